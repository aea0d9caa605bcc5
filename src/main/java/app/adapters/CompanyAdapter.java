/*
 * Lists companies by name, each with a picture loaded by URL, one row per list entry. Rows are
 * recycled through a view holder kept in each row's tag, so views are looked up only when a row is
 * first inflated.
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
import ir.telnezo.cashandcarry.entity.Company;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class CompanyAdapter extends BaseAdapter {
    /**
     * Each picture URL is this prefix followed by the company code and ".jpg".
     */
    private static String imageBaseUrl = "http://www.catalog.example/company_pic/";
    private List<Company> companies;
    private LayoutInflater inflater;

    public CompanyAdapter(Context context, List<Company> companies) {
        this.companies = companies;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return companies.size();
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompanyViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the parent's layout params without
            // adding the row to it; the ListView adds the row itself.
            convertView = inflater.inflate(R.layout.group_details_list_item, parent, false);
            holder = new CompanyViewHolder();
            holder.nameView = convertView.findViewById(R.id.group_details_list_item_textView);
            holder.imageView = convertView.findViewById(R.id.group_details_list_item_imageView);
            convertView.setTag(holder);
        } else {
            holder = (CompanyViewHolder) convertView.getTag();
        }
        holder.nameView.setText(companies.get(position).getCompanyName());
        // The library requires the ImageLoader singleton to be set up with init before this call
        // runs.
        ImageLoader.getInstance().displayImage(imageBaseUrl + companies.get(position).getCompanyCode() + ".jpg", holder.imageView);
        return convertView;
    }

    class CompanyViewHolder {
        TextView nameView;
        ImageView imageView;
    }
}
