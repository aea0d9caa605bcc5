/*
 * Feeds a ListView with one row per archived order, showing a 1-based row number, the order id,
 * the date and a status label. Each getView call inflates a fresh row instead of reusing
 * convertView, then rebinds the MyCustomItem2 fields to that row's children.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.entity.ArchiveEntity;
import ir.telnezo.cashandcarry.view.MyCustomItem2;

import java.util.ArrayList;
import java.util.List;

public class ArchiveAdapter extends BaseAdapter implements View.OnClickListener {
    private final LayoutInflater inflater;
    private List<ArchiveEntity> archives;//data source of list view
    /**
     * These fields point at the views of the row inflated most recently; each getView call
     * overwrites them, so they only reflect the last row bound.
     */
    MyCustomItem2 stateView;
    MyCustomItem2 dateView;
    MyCustomItem2 orderIdView;
    private TextView numberText;
    private ArrayList<TextView> textViews = new ArrayList<>();

    public ArchiveAdapter(Context context, List<ArchiveEntity> archives) {
        this.archives = archives;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return archives.size();
    }

    @Override
    public Object getItem(int position) {
        return archives.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final View item = inflater.inflate(R.layout.item_list_archive, null);
        stateView = item.findViewById(R.id.item1);
        dateView = item.findViewById(R.id.item2);
        orderIdView = item.findViewById(R.id.item4);
        textViews.add(stateView.getTextView());
        numberText = item.findViewById(R.id.text_num);
        // The sum is computed before the empty-string concatenation, so position 0 shows "1", not
        // "01".
        numberText.setText(position + 1 + "");
        orderIdView.setName("شماره درخواست");
        orderIdView.setValue(archives.get(position).getOrderId());
        dateView.setName("تاریخ");
        dateView.setValue(archives.get(position).getDate());
        stateView.setName("وضعیت");
        // Only the exact string "0" selects the first status label; any other state, including an
        // empty one, gets the second, and a null state throws here.
        if (archives.get(position).getState().equals("0"))
            stateView.setValue("ارسال شده");
        else stateView.setValue("فاکتور شده");
        return item;
    }

    @Override
    public void onClick(View v) {
    }


}
