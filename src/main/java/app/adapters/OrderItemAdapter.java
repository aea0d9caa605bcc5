/*
 * Shows a read-only list of order lines using the basket row layout, with the edit icon removed
 * and the delete area hidden. Each row takes the product name and unit price by product code from
 * the repositories. It shows the stored prize as it is rather than working it out from prize
 * ranges. The total is the count times the unit price.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.database.dao.DrugRepository;
import app.database.dao.PriceDao;

import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.entity.OrderEntity;
import ir.telnezo.cashandcarry.view.MyCustomItem2;

import java.util.ArrayList;
import java.util.List;

public class OrderItemAdapter extends BaseAdapter implements View.OnClickListener
        , View.OnFocusChangeListener {
    private final LayoutInflater inflater;
    private List<OrderEntity> orders;//data source of list view
    private Context context;
    private RelativeLayout deleteLayout;//to delete items of list
    MyCustomItem2 prizeView;
    MyCustomItem2 priceView;
    MyCustomItem2 countView;
    private TextView productNameText;
    private TextView numberText;
    private ArrayList<TextView> textViews = new ArrayList<>();
    MyCustomItem2 rateView;


    public OrderItemAdapter(Context context, List<OrderEntity> orders) {
        this.context = context;
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);//inflate R.layout.item_list_basket layout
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
        // Inflates a new row on every call and does not reuse convertView.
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
        ImageView edit = item.findViewById(R.id.edit);
        // GONE removes the edit icon from the layout. INVISIBLE, set below, keeps the delete
        // area's space but hides it, and its click listener here does nothing.
        edit.setVisibility(View.GONE);


        textViews.add(priceView.getTextView());

        deleteLayout.setTag(position);
        deleteLayout.setOnClickListener(this);
        deleteLayout.setVisibility(View.INVISIBLE);
        // A null product from getByCode makes getpName throw, and the NumberFormatException catch
        // below does not handle that.
        productNameText.setText(DrugRepository.getInstance(context).getByCode(orders.get(position).getProductCode()).getpName());
        numberText = item.findViewById(R.id.text_num);
        // Position is zero-based, so the first row reads "1".
        numberText.setText(position + 1 + "");
        try {
            prizeView.setName("جایزه");
            prizeView.setValue(orders.get(position).getPrize());
            countView.setName("تعداد");
            countView.setValue(orders.get(position).getCount());
            rateView.setName("فی");
            rateView.setValue(PriceDao.getInstance(context).getByCode(orders.get(position).getProductCode()).getPrice1() + " ریال");
            priceView.setName("قیمت");
            // Both the count and the unit price must be integer strings. For count "3" and price
            // "1500" the row shows 4500 followed by the unit suffix, while a bad number shows
            // "null" instead.
            priceView.setValue((Integer.parseInt(orders.get(position).getCount())
                    * Integer.parseInt(PriceDao.getInstance(context).getByCode(orders.get(position).getProductCode()).getPrice1())) + " ریال");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            priceView.setValue("null");
        }
        return item;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int index = (int) v.getTag();
        EditText editText = (EditText) v;
    }

    @Override
    public void onClick(View v) {
    }
}
