/*
 * Feeds a list widget from SabadVije entries, one row each showing the entry's getSharh text. Rows
 * are recycled: a row is inflated only when none is passed in, and its child views are cached in
 * an ItemHolder stored as the view's tag.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.entity.SabadVije;

import java.util.List;

public class GroupDetailsAdapter extends BaseAdapter {
    private List<SabadVije> items;
    private LayoutInflater inflater;

    public GroupDetailsAdapter(Context context, List<SabadVije> items){
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemHolder itemHolder;

        if(view == null){
            view = inflater.inflate(R.layout.group_details_list_item, viewGroup, false);
            itemHolder = new ItemHolder();
            itemHolder.textView = view.findViewById(R.id.group_details_list_item_textView);
            itemHolder.imageView = view.findViewById(R.id.group_details_list_item_imageView);
            view.setTag(itemHolder);
        } else
            itemHolder = (ItemHolder) view.getTag();

       itemHolder.textView.setText(items.get(i).getSharh());
        // The image is hidden on every bind, including recycled rows, so no row shows it.
        itemHolder.imageView.setVisibility(View.GONE);
        return view;
    }

    class ItemHolder{
        TextView textView;
        ImageView imageView;
    }
}
