/*
 * Shows products in a RecyclerView, reading each row's stock, price and prize data by product code
 * from several DAOs as the row is bound. Each ViewHolder handles every click in one switch on view
 * id. The order button opens a count dialog, whose own button validates the count, works out prize
 * and payment time and stores an OrderEntity offline; the star toggles the favourite; the prize
 * text opens a details dialog; the image URL is passed on. The open order dialog and its input
 * live in adapter fields shared by all holders, and results reach the screen through an optional
 * OrderListener.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.application.Application;
import ir.telnezo.cashandcarry.entity.OrderEntity;
import ir.telnezo.cashandcarry.entity.PaymentTime;
import ir.telnezo.cashandcarry.entity.Prize;
import ir.telnezo.cashandcarry.entity.Product;

import app.database.dao.DrugRepository;
import app.database.dao.KalaMojodiDao;
import app.database.dao.OfflineOrderDao;
import app.database.dao.PaymentTimeDao;
import app.database.dao.PriceDao;
import app.database.dao.PrizeRepository;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder>{
    private List<Product> products;
    /**
     * Used as a Context and, for the keyboard and window calls, cast to Activity, so it must be an
     * Activity.
     */
    private Context context;
    /**
     * Set each time an order dialog opens and read by that dialog's button handler, so it refers
     * to the most recently opened dialog.
     */
    private EditText countInput;
    private Dialog orderDialog;
    /**
     * May stay null; each use checks it first.
     */
    private OrderListener listener;

    public ProductAdapter(Context context, List<Product> products){
        this.context = context;
        this.products = products;
    }

    @Override
    public ProductAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new ViewHolder(inflater.inflate(R.layout.item_list_main_new,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(i);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return products==null?0:products.size();
    }

    public void setOrderListener(OrderListener listener){
        this.listener = listener;
    }

    /**
     * Binds one product row and also serves as the click listener for its button, star, image and
     * prize text, and for the order dialog's button.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView priceView;
        TextView titleView;
        TextView prizeView;
        TextView countView;
        Button orderButton;
        ImageView imageView;
        ImageView favoriteView;

        ViewHolder(View v){
            super(v);
            priceView = v.findViewById(R.id.main_list_item_price);
            titleView = v.findViewById(R.id.main_list_item_title);
            prizeView = v.findViewById(R.id.main_list_item_prize);
            countView = v.findViewById(R.id.main_list_item_count);
            orderButton = v.findViewById(R.id.main_list_item_button);
            favoriteView = v.findViewById(R.id.item_list_main_favorite);
            imageView = v.findViewById(R.id.main_list_item_image);
            // The image listener is set once here because it reads the position at click time; the
            // other listeners are set in bind together with position tags.
            imageView.setOnClickListener(this);
        }

        // prize of the last range that contains the ordered count
        private String calculatePrize(int position, String count){
            // The count has already passed Integer.valueOf in onClick, so it parses here. Ranges
            // are open at the start and closed at the end: with from 10, to 50, per 12 and 1
            // prize, a count of 30 matches, is at least 12, and gives 30 / 12 * 1 = 2 by integer
            // division; a count of 10 matches nothing and gives 0.
            int drugCount = Integer.valueOf(count);
            int prize = 0;
            List<Prize> prizeList = PrizeRepository.getInstance(context).getByCode(products.get(position).getProductCode());
            for (int i = 0 ; i < prizeList.size(); i++){
                if (drugCount > Double.parseDouble(prizeList.get(i).getFrom()) && drugCount <= Double.parseDouble(prizeList.get(i).getTo()))
                {
                    // A matching range whose per exceeds the count leaves any prize from an
                    // earlier range in place.
                    if (drugCount >= prizeList.get(i).getPer())
                    {
                        prize = drugCount / prizeList.get(i).getPer() * prizeList.get(i).getTedadDarsadJayeze();
                    }


                }
            }
            return String.valueOf(prize);
        }

        private String calculateTime(int position, String count){
            // Unlike the prize ranges, both bounds are inclusive; the last matching entry wins and
            // no match returns an empty string. For example, ranges 1 to 100 with time 30 and 101
            // to 500 with time 60 give 60 for a count of 150.
            int drugCount = Integer.valueOf(count);
            String time = "";
            List<PaymentTime> timeList = PaymentTimeDao.getInstance(context).getByCode(products.get(position)
                                                                                               .getProductCode());
            for (int i = 0; i < timeList.size(); i++){
                if (drugCount >= Integer.parseInt(timeList.get(i).getAmountFrom())
                            && drugCount <= Integer.parseInt(timeList.get(i).getAmountTo()))
                    time = timeList.get(i).getTime();
            }
            return time;
        }

        private void showOrderDialog(int position){
            orderDialog = new Dialog(context);
            orderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            orderDialog.setContentView(R.layout.dialog);
            countInput = orderDialog.findViewById(R.id.dialog_count);
            countInput.requestFocus();
            // Focuses the count field and forces the keyboard up; the cancel and dismiss listeners
            // below set the window back to a hidden keyboard state so the keyboard does not stay
            // after the dialog closes.
            InputMethodManager imm = (InputMethodManager)((Activity)context).getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(countInput,0);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            Button orderBtn = orderDialog.findViewById(R.id.dialog_order);
            // The position rides on the button's tag because the dialog_order case in onClick
            // reads it from there, not from the holder.
            orderBtn.setTag(position);
            orderBtn.setOnClickListener(this);
            orderDialog.show();
            orderDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    restoreSoftInputMode(context);
                }
            });
            orderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    restoreSoftInputMode(context);
                }
            });
        }

        /**
         * Casts the context to Activity, so any other context throws ClassCastException.
         */
        void restoreSoftInputMode(Context context){
            ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams
                                                                     .SOFT_INPUT_STATE_HIDDEN);
        }

        void bind(final int index){
             // A stock lookup whose result has no product code marks the item as out of stock, so
             // the order button is disabled and given a different background. Both branches set
             // the enabled state and background because a recycled row keeps the previous
             // product's settings.
             if(KalaMojodiDao.getInstance(context).getByCode(products.get(index)
                                                                      .getProductCode()).getProductCode() == null){
                 orderButton.setEnabled(false);
                 orderButton.setBackgroundResource(R.drawable.key_kharid_mojodi);

            } else {
                orderButton.setEnabled(true);
                orderButton.setBackgroundResource(R.drawable.kharid_buttom);
             }
            orderButton.setOnClickListener(this);
            orderButton.setTag(index);

            favoriteView.setOnClickListener(this);
            favoriteView.setTag(index);
            // A missing favourite flag is written back as 0 on the shared product object, so the
            // comparisons below never see null.
            if (products.get(index).getIsFavorite() == null)
                products.get(index).setIsFavorite("0");
            // Values other than 0 and 1 leave the icon as the recycled row had it.
            if (products.get(index).getIsFavorite().equals("0"))
                favoriteView.setImageResource(R.drawable.favorite);
            else if (products.get(index).getIsFavorite().equals("1"))
                favoriteView.setImageResource(R.drawable.favorite_selected);
            // The image URL is built from the product code; the image click case builds the same
            // URL.
            String url = "http://www.shop.example/pic_daroo/"+products.get(index).getProductCode()+".jpg";
            ImageLoader.getInstance().displayImage(url, imageView);
            titleView.setText(products.get(index).getpName());

            // The price shown is PriceDao's price1 for this product code.
            priceView.setText("قیمت "+PriceDao.getInstance(context).getByCode(products.get(index)
                                                                                       .getProductCode()).getPrice1()+" ریال");
            prizeView.setText("جایزه:");
            // A recycled row drops the previous product's prize link and gray colour.
            prizeView.setOnClickListener(null);
            prizeView.setTextColor(countView.getTextColors());
            final List<Prize> prizeList = PrizeRepository.getInstance(context).getByCode(products.get(index)
                                                                                                 .getProductCode());
            // Several prize ranges become an underlined link that opens the prize dialog; a single
            // range is written inline in gray with its per and prize count; none leaves only the
            // label.
            if (prizeList.size() != 0) {

                if (prizeList.size() > 1) {
                    SpannableString content = new SpannableString("مشاهده جوایز");
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    prizeView.append(content);
                    // action_bar tag holds the dialog type (0 payment times, 1 prizes), action0 the list
                    prizeView.setTag(R.id.action_bar, 1);
                    prizeView.setTag(R.id.action0, prizeList);
                    prizeView.setOnClickListener(this);
                } else {
                    prizeView.setTextColor(Color.GRAY);
                    prizeView.append("هر " + prizeList.get(0).getPer() + " تا " + prizeList.get(0).getTedadDarsadJayeze()
                                             + " عدد");
                }
            } else {
                prizeView.append("");
            }
            countView.setText("تعداد در بسته:");
            // The pack size from getPrdItem is appended after the label.
            countView.append(products.get(index).getPrdItem());
        }

        @Override
        public void onClick(View v) {
            // Every clickable view in the row and in the order dialog shares this handler; the
            // case is chosen by the clicked view's id, and positions come from tags or the adapter
            // position.
            switch (v.getId()){
                case R.id.main_list_item_button:
                    int position = (int) v.getTag();
                    showOrderDialog(position);
                   break;
                case R.id.dialog_order:
                    try {
                        // Empty input and a literal 0 are rejected, and counts above 2000 are
                        // rejected; text that Integer.valueOf cannot parse, including numbers
                        // beyond int range, lands in the catch below with the over-limit message.
                        // Every path ends by dismissing the dialog.
                        if(!countInput.getText().toString().equals("")
                               && !"0".equals(countInput.getText().toString())){
                            if(Integer.valueOf(countInput.getText().toString()) <= 2000){
                                position = (int) v.getTag();
                                // Prize and payment time are computed from the same text that
                                // passed the checks above, so their own parsing succeeds.
                                String prize = calculatePrize(position, countInput.getText().toString());
                                String time = calculateTime(position, countInput.getText().toString());

                                OrderEntity order = new OrderEntity(products.get(position).getProductCode(), countInput.getText().toString(),(PriceDao.getInstance(context).getByCode(products.get(position).getProductCode()).getPrice1()),prize,time);
                                // The order is only stored locally; the listener is told
                                // afterwards so the screen can react.
                                OfflineOrderDao.getInstance(context).insert(order);

                                Application.showMessage("سفارش " +
                                                                                                    "شما ذخیره شد " +
                                                                                                    "برای ارسال " +
                                                                                                    "نهایی به سفارشات جاری بروید");
                                if(listener != null)
                                    listener.onOrder();
                                orderDialog.dismiss();
                            } else {
                                Application.showMessage("تعداد درخواستی بیش تر از حد مجاز است");
                                orderDialog.dismiss();
                            }
                        }else {
                            Application.showMessage("تعداد درخواستی نمی تواند خالی یا عدد صفر باشد");
                            orderDialog.dismiss();
                        }
                    }catch (NumberFormatException ne){
                        Application.showMessage("تعداد درخواستی بیش تر از حد مجاز است");
                        orderDialog.dismiss();
                    }
                    break;
                case R.id.item_list_main_favorite :
                     int pos = (int) v.getTag();
                    // Flips the flag between 0 and 1, saves the whole product through
                    // DrugRepository, then rebinds every row so the star icon matches.
                    if (products.get(pos).getIsFavorite().equals("0"))
                    {
                        products.get(pos).setIsFavorite("1");
                        DrugRepository.getInstance(context).update(products.get(pos));
                        notifyDataSetChanged();
                    }
                    else if (products.get(pos).getIsFavorite().equals("1"))
                    {
                        products.get(pos).setIsFavorite("0");
                        DrugRepository.getInstance(context).update(products.get(pos));
                        notifyDataSetChanged();
                    }
                    break;

                case R.id.main_list_item_prize:
                    // The type and list were stored as tags in bind, and only prize views given a
                    // listener there reach this case.
                    int dialogType = (int) v.getTag(R.id.action_bar);
                    if (dialogType==0) {
                        // Payment-time entries are written one per line as from, to and time, with
                        // no newline after the last.
                        final List<PaymentTime> list = (List<PaymentTime>) v.getTag(R.id.action0);
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.forje_dialog);
                        TextView value = dialog.findViewById(R.id.prize_dialog_value);
                        for (int i = 0; i < list.size(); i++) {
                            if (i != list.size() - 1)
                                value.append("از " + list.get(i).getAmountFrom() + " تا " + list.get(i).getAmountTo() +
                                                     "     " + list.get(i).getTime() + " روز" +
                                                     "\n");
                            else
                                value.append("از " + list.get(i).getAmountFrom() + " تا " + list.get(i).getAmountTo() +
                                                     "     " + list.get(i).getTime() + " روز");
                        }
                        dialog.show();
                    }
                    else if(dialogType==1)
                    {
                    // Each prize range gets one line with from, to, per and prize count; the prize
                    // item's name is looked up by getCodeKalaJayeze of the last entry only.
                    final List<Prize> list = (List<Prize>) v.getTag(R.id.action0);
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.prize_dialog);
                    TextView value = dialog.findViewById(R.id.prize_dialog_value);
                    TextView name = dialog.findViewById(R.id.prize_dialog_name);
                    for (int i = 0; i < list.size(); i++) {
                        if (i != list.size() - 1)
                            value.append("از " + list.get(i).getFrom() + " تا " + list.get(i).getTo() +
                                                 "     هر " + list.get(i).getPer() + " تا " + list.get(i)
                                                                                                        .getTedadDarsadJayeze() + " عدد" +
                                                 "\n");
                        else {
                            value.append("از " + list.get(i).getFrom() + " تا " + list.get(i).getTo() +
                                                 "     هر " + list.get(i).getPer() + " تا " + list.get(i)
                                                                                                        .getTedadDarsadJayeze() + " عدد");
                            name.setText("نام جایزه: " + DrugRepository.getInstance(context).getByCode(list.get(i)
                                                                                                               .getCodeKalaJayeze()).getpName());
                        }

                    }
                    dialog.show();
                }
                    break;
                case R.id.main_list_item_image:
                    if (listener != null) {
                        // Uses the holder's current adapter position instead of a tag. When no
                        // listener is set, the break inside the if is skipped and control falls
                        // into default, which also just breaks.
                        final String url = "http://www.shop.example/pic_daroo/" + products.get(getAdapterPosition()).getProductCode() + ".jpg";
                        listener.onImageClick(url);
                        break;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Callbacks to the hosting screen: onOrder after an order is stored offline, onImageClick with
     * the product image URL.
     */
    public interface OrderListener{
        void onOrder();

        void onImageClick(final String url);
    }
}
