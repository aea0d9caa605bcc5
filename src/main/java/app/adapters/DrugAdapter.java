/*
 * Lists either drug shapes or darmani entries, each as a name with a picture loaded by URL. The
 * showDarmani flag, fixed at construction, decides which list is used. Only the list that matches
 * the flag is set, so getCount, getItem and getView all branch on the flag. Rows use the same
 * view-holder pattern and layout as the company list.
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
import ir.telnezo.cashandcarry.entity.DarmaniEntity;
import ir.telnezo.cashandcarry.entity.DrugShapeEntity;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class DrugAdapter extends BaseAdapter implements View.OnClickListener {
    private List<DrugShapeEntity> shapes;
    private List<DarmaniEntity> darmani;
    /**
     * This flag stays false for the shapes constructor; only the three-argument constructor can
     * set it.
     */
    private boolean showDarmani = false;

    private LayoutInflater inflater;

    public DrugAdapter(Context context, List<DrugShapeEntity> shapes) {

        this.shapes = shapes;
        inflater = LayoutInflater.from(context);
    }

    /**
     * With showDarmani false, shapes is null, so getCount would throw.
     */
    public DrugAdapter(Context context, List<DarmaniEntity> darmani, boolean showDarmani) {

        this.darmani = darmani;
        inflater = LayoutInflater.from(context);
        this.showDarmani = showDarmani;
    }

    @Override
    public int getCount() {
        if (showDarmani) {
            return darmani.size();
        } else
            return shapes.size();
    }

    @Override
    public Object getItem(int position) {
        if (showDarmani) {
            return darmani.get(position);
        } else
            return shapes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrugViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_details_list_item, parent, false);
            holder = new DrugViewHolder();
            holder.nameView = convertView.findViewById(R.id.group_details_list_item_textView);
            holder.imageView = convertView.findViewById(R.id.group_details_list_item_imageView);
            convertView.setTag(holder);
        } else {
            holder = (DrugViewHolder) convertView.getTag();
        }
        if (showDarmani) {
            // Entries whose name is a single space or contains this word are removed while they
            // are drawn. The list is the reference passed to the constructor, so the caller's list
            // shrinks too.
            if (darmani.get(position).getDarmaniName().equals(" ") || darmani.get(position).getDarmaniName().contains("طیور")) {
                darmani.remove(position);
                this.notifyDataSetChanged();
                // The last entry was removed: the redraw leaves this row out.
                if (position == darmani.size())
                    return convertView;
            }
            // After a removal, position points at the entry that followed the removed one, and
            // that entry is drawn into this row without being checked itself.
            holder.nameView.setText(darmani.get(position).getDarmaniName());
            ImageLoader.getInstance().displayImage("http://www.catalog.example/pic_darmani/" +
                    darmani.get(position).getDarmaniShape() + ".jpg", holder.imageView);
        } else {
            // Shape rows build the picture URL from the shape image name.
            holder.nameView.setText(shapes.get(position).getShapeName());
            ImageLoader.getInstance().displayImage("http://www.catalog.example/pic_shape/" +
                    shapes.get(position).getShapeImage() + ".jpg", holder.imageView);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * This holder is cached in each row's tag on first inflation, so recycled rows skip
     * findViewById.
     */
    class DrugViewHolder {
        TextView nameView;
        ImageView imageView;
    }
}
