/*
 * Shows a list of strings in a Spinner, using one layout for the closed spinner and another for
 * each row of its drop-down. Both view methods inflate a fresh view on every call and ignore
 * convertView, so no row is recycled.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.telnezo.cashandcarry.R;

import java.util.List;

public class StringSpinnerAdapter extends BaseAdapter {
    List<String> items;
    LayoutInflater inflater;

    public StringSpinnerAdapter(Context context, List<String> items){
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.spinner_item, parent, false);
        ((TextView) view.findViewById(R.id.spinner_list_item)).setText(items.get(position));
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner shows the selected item through this header layout.
        View view = inflater.inflate(R.layout.spiner_head_layout, parent, false);
        ((TextView) view.findViewById(R.id.spinner_title)).setText(items.get(position));
        return view;
    }


}
