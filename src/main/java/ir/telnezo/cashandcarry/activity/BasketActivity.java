/*
 * Shows the saved line items of one order, with its total fee and weighted collection days, all
 * read from OfflineOrderDao by order id. The order id and state arrive as intent extras. The state
 * decides whether the invoice button is shown, and that button forwards both extras to
 * WebViewActivity.
 */
package ir.telnezo.cashandcarry.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.OrderItemAdapter;
import app.database.dao.OfflineOrderDao;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.entity.OrderEntity;

import java.util.List;

public class BasketActivity extends AppCompatActivity implements View.OnClickListener {
    private Button viewFactorButton;
    private List<OrderEntity> orders;
    private ListView basketList;
    private OrderItemAdapter orderAdapter;
    private TextView debtView;
    private TextView totalPriceView;
    private ImageView backButton;
    private String orderId;
    private String orderState;
    private TextView titleView;

    /**
     * Requires initViews to have run first, because it fills views that initViews looks up.
     */
    void showOrders() {
        backButton.setOnClickListener(this);

        orders = OfflineOrderDao.getInstance(this).getByOrderId(orderId);
        orderAdapter = new OrderItemAdapter(this, orders);
        basketList.setAdapter(orderAdapter);

        totalPriceView.setText("جمع کل: " + OfflineOrderDao.getInstance(this).getTotalFee(orderId) + " ریال");
        // The collection-days figure is a weighted average over this order's items, as computed by
        // OfflineOrderDao for orderId.
        debtView.setText("مدت وصول:" + OfflineOrderDao.getInstance(this).getWeightedAverage(orderId) + " روز");
    }

    void initViews() {
        viewFactorButton = findViewById(R.id.activity_basket_view_factor);
        viewFactorButton.setOnClickListener(this);
        // Calls equals on orderState, so the intent must carry "order_state". Only state "0" hides
        // the invoice button, and INVISIBLE keeps its layout space.
        if (orderState.equals("0")) {
            viewFactorButton.setVisibility(View.INVISIBLE);
        } else {
            viewFactorButton.setVisibility(View.VISIBLE);
        }
        debtView = findViewById(R.id.activity_basket_vosool);
        totalPriceView = findViewById(R.id.activity_basket_total_price);
        backButton = findViewById(R.id.back);
        basketList = findViewById(R.id.basket_list);
        titleView = findViewById(R.id.title);
        titleView.setText("جزئیات درخواست شماره  " + orderId);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump interceptors apply to views inflated by this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_basket_view_factor:
                Intent intent = new Intent(this, WebViewActivity.class);
                // Passes the same id and state on, so the invoice screen shows the same order.
                intent.putExtra("order_id", orderId);
                intent.putExtra("order_state", orderState);
                startActivity(intent);
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket);
        if (getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString("order_id");
            orderState = getIntent().getExtras().getString("order_state");
        }
        initViews();
        showOrders();
    }
}
