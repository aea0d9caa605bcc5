/*
 * A two-cell row view that inflates its own layout into itself and exposes a name cell and a value
 * cell as plain strings. Both cells start on the light background colour, and setInvertColor later
 * switches them together between that and the darker one. The Context from construction is kept so
 * that later recolouring can still resolve colour resources.
 */
package ir.telnezo.cashandcarry.view;

import android.app.Service;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.telnezo.cashandcarry.R;

public class MyCustomItem extends RelativeLayout {

    private Context context;

    private TextView nameTextView;
    private TextView valueTextView;

    /**
     * The two-argument constructor is the one used when the view is declared in an XML layout; no
     * code-only constructor is provided.
     */
    public MyCustomItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    private void setupView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children straight into this
        // RelativeLayout, so lookups through view reach the same children.
        View view = inflater.inflate(R.layout.my_custom_item1, this);
        nameTextView = view.findViewById(R.id.textView);
        valueTextView = view.findViewById(R.id.textView1);
        nameTextView.setBackgroundColor(context.getResources().getColor(R.color.color2_light));
        valueTextView.setBackgroundColor(context.getResources().getColor(R.color.color2_light));
    }

    public String getName() {
        return nameTextView.getText().toString();
    }

    public String getValue() {
        return valueTextView.getText().toString();
    }

    /**
     * Hands out the live value TextView so callers can style it beyond plain text.
     */
    public TextView getValueTextView() {
        return valueTextView;
    }

    /**
     * true selects color2 for both cells; false goes back to color2_light, the state set up at
     * construction.
     */
    public void setInvertColor(boolean isInvert) {
        if (isInvert) {
            nameTextView.setBackgroundColor(context.getResources().getColor(R.color.color2));
            valueTextView.setBackgroundColor(context.getResources().getColor(R.color.color2));
        } else {
            nameTextView.setBackgroundColor(context.getResources().getColor(R.color.color2_light));
            valueTextView.setBackgroundColor(context.getResources().getColor(R.color.color2_light));
        }
    }

    public void setName(String str) {
        nameTextView.setText(str);
    }

    public void setValue(String str) {
        valueTextView.setText(str);
    }
}
