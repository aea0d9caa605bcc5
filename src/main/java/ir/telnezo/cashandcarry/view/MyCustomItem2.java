/*
 * A two-cell row view like MyCustomItem, but it inflates my_custom_item2, forces black text in
 * both cells and caps the value at one line. No background is set at construction, so the layout's
 * own background shows until setInvertColor is first called.
 */
package ir.telnezo.cashandcarry.view;

import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.telnezo.cashandcarry.R;

public class MyCustomItem2 extends RelativeLayout {

    private Context context;

    private TextView nameTextView;
    private TextView valueTextView;

    public MyCustomItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    private void setupView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.my_custom_item2, this);
        nameTextView = view.findViewById(R.id.textView);
        // Black is applied in code, so it overrides any text colour the layout gives this cell.
        nameTextView.setTextColor(Color.BLACK);

        valueTextView = view.findViewById(R.id.textView1);
        valueTextView.setTextColor(Color.BLACK);
        // With at most one line, a long value never makes the cell grow taller.
        valueTextView.setMaxLines(1);
    }

    public String getName() {
        return nameTextView.getText().toString();
    }

    /**
     * Despite its name, this returns the value cell, not the name cell.
     */
    public TextView getTextView() {
        return valueTextView;
    }

    public String getValue() {
        return valueTextView.getText().toString();
    }

    /**
     * true gives both cells color2 and false gives them color2_light.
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
