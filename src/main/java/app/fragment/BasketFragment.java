/*
 * Shows the rows held by OfflineOrderDao in a list and keeps two labels, the DAO's total price and
 * its weighted total, current whenever the adapter reports a change. Pressing send posts the
 * stored credentials, both totals and the shown rows to the server. On success it stamps the
 * returned order id onto each row, records an archive entry in state "0" and empties the shown
 * list. Every label refresh re-queries the DAO rather than summing basketItems, so the labels
 * follow what is stored, not what is on screen.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.files.DateHelper;
import app.adapters.BasketAdapter;
import app.database.dao.ArchiveDao;
import app.database.dao.OfflineOrderDao;
import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.application.Application;
import ir.telnezo.cashandcarry.entity.ArchiveEntity;
import ir.telnezo.cashandcarry.entity.CustomerOrder;
import ir.telnezo.cashandcarry.entity.OrderEntity;
import ir.telnezo.cashandcarry.network.APIHandler;
import ir.telnezo.cashandcarry.network.model.SendOrderRequestModel;
import ir.telnezo.cashandcarry.network.model.SignUpResponceModel;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BasketFragment extends Fragment implements BasketAdapter.BasketListener, View.OnClickListener {

    private View rootView;
    private ListView basketList;
    private Button sendButton;
    private TextView totalPriceView, durationView;
    private BasketAdapter adapter;
    /**
     * This is the same list instance that is handed to the adapter, so clearing it and calling
     * notifyDataSetChanged empties the visible list without building a new adapter. It is first
     * set in onCreateView, and onClick depends on that having happened.
     */
    private List<OrderEntity> basketItems;

    public BasketFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment BasketFragment.
     */

    public static BasketFragment newInstance() {
        return new BasketFragment();
    }

    /**
     * Rebuilds and reattaches the adapter; it needs basketList, so call only after onCreateView has run.
     */
    public void reloadBasket() {
        basketItems = OfflineOrderDao.getInstance(getActivity()).getAll();
        adapter = new BasketAdapter(getActivity(), basketItems);
        adapter.setListener(this);
        basketList.setAdapter(adapter);
    }

    @Override
    public void onDataChanged() {
        // Called by the adapter after its data changes; both figures are read fresh from the DAO
        // instead of being cached here.
        totalPriceView.setText("جمع کل: " + OfflineOrderDao.getInstance(getActivity()).getTotalPrice() + " ریال");
        durationView.setText("مدت وصول:" + OfflineOrderDao.getInstance(getActivity()).getWeightedTotal() +  " روز");
    }

    @Override
    public void onAttach() {
        // Part of the BasketListener callbacks. It touches the label views, so it works only once
        // onCreateView has assigned them.
        totalPriceView.setText("جمع کل: " + OfflineOrderDao.getInstance(getActivity()).getTotalPrice() + " ریال");
        durationView.setText("مدت وصول:" + OfflineOrderDao.getInstance(getActivity()).getWeightedTotal() +  " روز");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemEdited(int position) {
        // The position is ignored because both totals are recomputed over the whole stored basket.
        totalPriceView.setText("جمع کل: " + OfflineOrderDao.getInstance(getActivity()).getTotalPrice() + " ریال");
        durationView.setText("مدت وصول:" + OfflineOrderDao.getInstance(getActivity()).getWeightedTotal() +  " روز");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_basket, container, false);
        basketList = rootView.findViewById(R.id.basket_list);
        durationView = rootView.findViewById(R.id.activity_basket_vosool);
        totalPriceView = rootView.findViewById(R.id.activity_basket_total_price);
        sendButton = rootView.findViewById(R.id.fragment_basket_send_button);
        sendButton.setOnClickListener(this);

        // The labels are filled from the DAO before the list is attached, so they are correct even
        // for an empty basket.
        totalPriceView.setText("جمع کل: " + OfflineOrderDao.getInstance(getActivity()).getTotalPrice() + " ریال");
        durationView.setText("مدت وصول:" + OfflineOrderDao.getInstance(getActivity()).getWeightedTotal() +  " روز");

        basketItems = OfflineOrderDao.getInstance(getActivity()).getAll();
        adapter = new BasketAdapter(getActivity(), basketItems);
        adapter.setListener(this);
        basketList.setAdapter(adapter);
        return rootView;
    }


    @Override
    public void onClick(View v) {
        // An empty basket never reaches the server or shows the progress dialog; the user only
        // sees a message.
        if (basketItems.size() == 0) {
            Application.showMessage("سبد خرید شما خالی است");
            return;
        }
        // Declared final so the asynchronous callback below can use them.
        final DateHelper dateHelper = new DateHelper();
        final ArchiveEntity archive = new ArchiveEntity();

        // The dialog opens before the request is sent, and both the success path and the failure
        // path dismiss it.
        Application.showProgressDialog(getActivity());
        SendOrderRequestModel requestModel = new SendOrderRequestModel(
                new CustomerOrder(
                        Application.getStoredString("userName"),
                        Application.getStoredString("password"),
                        Application.getStoredString("ccMoshtary"),
                        OfflineOrderDao.getInstance(getActivity()).getTotalPrice(),
                        OfflineOrderDao.getInstance(getActivity()).getWeightedTotal()
                ),
                basketItems
        );

        // The request runs asynchronously and the callback arrives later, so the button can be
        // pressed again while a send is still in flight.
        APIHandler.getApiInterface().setOrder(requestModel, new Callback<SignUpResponceModel>() {
            @Override
            public void success(SignUpResponceModel signUpResponceModel, Response response) {
                Application.dismissProgressDialog();
                // Code 0 means the order was accepted, and in that case the result's message field
                // carries the new order id instead of text.
                if (signUpResponceModel.getResult().getCode() == 0) {
                    String orderId = signUpResponceModel.getResult().getMessage();
                    // Each stored row is rewritten with the order id, which ties the basket rows
                    // to the archived order.
                    for (OrderEntity orderEntity : basketItems) {
                        orderEntity.setOrderId(orderId);
                        OfflineOrderDao.getInstance(getActivity()).update(orderEntity);
                    }

                    // State "0" is the value ArchiveFragment picks out when it asks the server for
                    // order status, so this order is checked on the next archive load.
                    archive.setState("0");
                    archive.setOrderId(orderId);
                    // The date comes from the moment the response arrives, not the moment send was
                    // pressed.
                    archive.setDate(dateHelper.getCurrentDate());
                    ArchiveDao.getInstance(getActivity()).insert(archive);

                    // Only the in-memory list is cleared here; the labels below still read their
                    // totals from the DAO.
                    basketItems.clear();
                    adapter.notifyDataSetChanged();
                    totalPriceView.setText("جمع کل: " + OfflineOrderDao.getInstance(getActivity()).getTotalPrice() + " ریال");
                    durationView.setText("مدت وصول:" + OfflineOrderDao.getInstance(getActivity()).getWeightedTotal() +  " روز");
                    Application.showMessage("سفارش شما در سیستم فروش شرکت نمونه با موفقیت ثبت گرید. شما می توانید در بخش آرشیو سفارشات از آخرین وضعیت سفارش مطلع شده پس از صدور فاکتور , فاکتور نهایی آن را ملاحظه نمایید.");
                } else {
                    // For a nonzero code, the server's message is shown as is.
                    Application.showMessage(signUpResponceModel.getResult().getMessage());
                }
            }
            @Override
            public void failure(RetrofitError error) {
                // The progress dialog is dismissed after the error has been handled, so a network
                // failure does not leave the dialog open.
                APIHandler.errorHandler(error, getActivity());
                Application.dismissProgressDialog();
            }
        });
    }
}
