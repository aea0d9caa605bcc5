/*
 * Shows the shopping basket as a list of order rows and lets the user delete a row or change its
 * count. Each row looks up the product name, unit price and prize ranges by product code, then
 * computes the prize and the total price. Clicks from the delete area, the edit icon and the count
 * dialog's order button all reach onClick, which tells them apart by view id and reads the row
 * position from the view tag. Changes go to OfflineOrderDao and the shared orders list, then to
 * the BasketListener, and the list is redrawn.
 */
package app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.database.dao.DrugRepository;
import app.database.dao.OfflineOrderDao;
import app.database.dao.PriceDao;
import app.database.dao.PrizeRepository;

import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.application.Application;
import ir.telnezo.cashandcarry.entity.OrderEntity;
import ir.telnezo.cashandcarry.entity.Prize;
import ir.telnezo.cashandcarry.view.MyCustomItem2;

import java.util.ArrayList;
import java.util.List;

public class BasketAdapter extends BaseAdapter implements View.OnClickListener {

    private final LayoutInflater inflater;
    private List<OrderEntity> orders;//data source of list view
    private Context context;
    /**
     * Both the delete and the count-edit paths call this listener, so it must be set through
     * setListener before either completes.
     */
    private BasketListener listener;
    private RelativeLayout deleteLayout;//to delete items of list
    MyCustomItem2 prizeView;
    MyCustomItem2 priceView;
    private Dialog countDialog;
    private EditText countInput;
    MyCustomItem2 countView;
    private TextView productNameText;
    private TextView numberText;
    private ArrayList<TextView> textViews = new ArrayList<>();
    MyCustomItem2 rateView;
    ImageView editButton;


    public BasketAdapter(Context context, List<OrderEntity> orders) {
        this.context = context;
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);//inflate R.layout.item_list_basket layout
    }

    /**
     * Opens a count-entry dialog for the row at tag and brings up the keyboard. The tag is stored
     * on the order button, and this adapter is that button's listener, so onClick knows which row
     * to update. The cancel and dismiss listeners are registered after show, and each one sets the
     * window's keyboard state back to hidden.
     */
    private void showCountDialog(int tag) {
        countDialog = new Dialog(context);
        countDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        countDialog.setContentView(R.layout.dialog);
        countInput = countDialog.findViewById(R.id.dialog_count);
        countInput.requestFocus();
        // The context is cast to Activity here and in resetSoftInputMode, so the adapter must be
        // built with an Activity context or the cast throws.
        InputMethodManager imm = (InputMethodManager) ((Activity) context)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(countInput, 0);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        Button order = countDialog.findViewById(R.id.dialog_order);
        order.setTag(tag);
        order.setOnClickListener(this);
        countDialog.show();

        countDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                resetSoftInputMode(context);
            }
        });
        countDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resetSoftInputMode(context);
            }
        });
    }
    public void resetSoftInputMode(Context context) {
        ((Activity) context).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    /**
     * Calls onAttach on the new listener at once, so passing null throws here.
     */
    public void setListener(BasketListener listener) {
        this.listener = listener;
        listener.onAttach();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View item = inflater.inflate(R.layout.item_list_basket, null);
        //product name
        productNameText = item.findViewById(R.id.item_list_basket_product_name);
        //delete button
        deleteLayout = item.findViewById(R.id.item_list_basket_delete);
        //row of list
        priceView = item.findViewById(R.id.item1);
        prizeView = item.findViewById(R.id.item2);
        rateView = item.findViewById(R.id.item4);
        countView = item.findViewById(R.id.item3);
        editButton = item.findViewById(R.id.edit);


        textViews.add(priceView.getTextView());

        // The position is kept in the tag so that onClick can tell which order to delete; it is
        // read back with an int cast.
        deleteLayout.setTag(position);
        deleteLayout.setOnClickListener(this);
        productNameText.setText(DrugRepository.getInstance(context).getByCode(orders.get(position).getProductCode()).getpName());
        numberText = item.findViewById(R.id.text_num);
        numberText.setText(position + 1 + "");
        try {
            prizeView.setName("جایزه");
            // The count is parsed as a double for the range checks. A non-numeric count jumps to
            // the catch, which leaves the remaining labels unset and shows the price as "null".
            double orderCount = Double.parseDouble(orders.get(position).getCount());
            int prize = 0;
            // the last matching prize range decides the prize count
            for (Prize prizeRange : PrizeRepository.getInstance(context).getByCode(orders.get(position).getProductCode())) {
                // A range matches when from <= count <= to, with both ends inclusive. It gives a
                // prize only once count reaches per, as (count / per) * tedadDarsadJayeze
                // truncated toward zero. For example, count 25 in a range of 10 to 50 with per 10
                // and amount 1 gives (int) 2.5 = 2.
                if ((orderCount >= Double.parseDouble(prizeRange.getFrom())) && (orderCount <= Double.parseDouble(prizeRange.getTo()))) {
                    if (orderCount >= prizeRange.getPer()) {
                        prize = (int) ((orderCount / prizeRange.getPer()) * prizeRange.getTedadDarsadJayeze());
                    }
                }
            }
            prizeView.setValue("" + prize);

            countView.setName("تعداد");
            countView.setValue(orders.get(position).getCount());
            editButton.setTag(position);
            editButton.setOnClickListener(this);
            rateView.setName("فی");
            rateView.setValue(PriceDao.getInstance(context).getByCode(orders.get(position).getProductCode()).getPrice1() + " ریال");
            priceView.setName("قیمت");
            // The total uses int parsing for both count and price. A fractional count such as
            // "2.5" passes the prize loop but reaches the catch here.
            priceView.setValue((Integer.parseInt(orders.get(position).getCount())
                    * Integer.parseInt(PriceDao.getInstance(context).getByCode(orders.get(position).getProductCode()).getPrice1())) + " ریال");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            priceView.setValue("null");
        }
        return item;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.item_list_basket_delete:
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(context.getResources().getString(R.string.delete_dialog));
                builder.setCancelable(true);
                builder.setPositiveButton("بله",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This is the position that getView stored on the delete area when
                                // that row was drawn.
                                int position = (int) v.getTag();

                                // The stored record is removed by product code before the
                                // in-memory entry. The listener then hears of the change, and the
                                // list redraws with the shorter data.
                                OfflineOrderDao.getInstance(context).deleteByCode(orders.get(position).getProductCode());
                                orders.remove(position);
                                listener.onDataChanged();
                                notifyDataSetChanged();
                            }
                        });
                builder.setNegativeButton("خیر",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
                break;
            case R.id.edit:
                int tag = (int) v.getTag();
                showCountDialog(tag);
                break;
            case R.id.dialog_order:
                try {

                    // The check compares the text only, so an entry such as "00" passes it and
                    // goes on to parsing.
                    if (countInput.getText().toString().equals("") || "0".equals(countInput.getText().toString())) {
                        Application.showMessage("تعداد درخواستی نمی تواند خالی یا عدد صفر باشد");
                        countDialog.dismiss();
                    } else {
                        // Text that is not an integer, or is too large for int, throws
                        // NumberFormatException and gets the over-limit message in the catch
                        // below.
                        int value = Integer.valueOf(countInput.getText().toString());
                        // Counts up to 2000 inclusive are accepted. The typed text, not the parsed
                        // value, is saved as the count and inserted through OfflineOrderDao, and
                        // then the listener is told which position changed.
                        if (value <= 2000) {
                            int position = (int) v.getTag();
                            orders.get(position).setCount(countInput.getText().toString());
                            OfflineOrderDao.getInstance(context).insert(orders.get(position));
                            listener.onItemEdited(position);
                            this.notifyDataSetChanged();
                            countDialog.dismiss();
                        } else {
                            Application.showMessage("تعداد درخواستی بیش تر از حد مجاز است");
                            countDialog.dismiss();
                        }
                    }
                } catch (NumberFormatException e) {
                    Application.showMessage("تعداد درخواستی بیش تر از حد مجاز است");
                    countDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Callback for the basket's owner: onAttach runs inside setListener, onDataChanged runs after
     * a row is deleted, and onItemEdited gets the row index after a count change is saved.
     */
    public interface BasketListener {
        public void onDataChanged();

        public void onAttach();

        public void onItemEdited(int position);
    }
}
