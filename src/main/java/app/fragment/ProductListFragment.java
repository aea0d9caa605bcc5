/*
 * Lists products for a browsing mode and lets the user add them to the offline order basket. The
 * mode comes from the "status" argument, and only status "15" exposes the advanced search panel.
 * onCreate builds the spinner data once, and onCreateView wires the views and runs the first
 * query. After that, typing, the advanced search button and the reset button each run a new
 * DrugRepository query and install a fresh ProductAdapter with this fragment as its OrderListener.
 * The host activity must implement OnBasketListener, which the basket icon uses. The total-price
 * and collection-days labels are read again from OfflineOrderDao after each order.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ProductAdapter;
import app.adapters.StringSpinnerAdapter;
import app.database.dao.CompanyDao;
import app.database.dao.DrugRepository;
import app.database.dao.OfflineOrderDao;

import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.entity.Company;
import ir.telnezo.cashandcarry.entity.DarmaniEntity;
import ir.telnezo.cashandcarry.entity.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Each search builds a new ProductAdapter, so every such path must call setOrderListener(this)
 * again or orders from the new list stop refreshing the totals.
 */
public class ProductListFragment extends Fragment implements ProductAdapter.OrderListener, View.OnClickListener {

    private static final String STATUS = "status";
    private static List<Product> products;
    private View rootView;
    private ProductAdapter adapter;
    private OnBasketListener listener;
    /**
     * "0" is the default when no status argument is supplied, and it is passed unchanged to every
     * searchProducts call.
     */
    private String status = "0";
    private EditText nameEdit;
    private EditText codeEdit;
    private EditText searchEdit;
    private Spinner groupSpinner;
    private Spinner companySpinner;
    private ImageView advanceSearchIcon;
    private StringSpinnerAdapter groupAdapter;
    private StringSpinnerAdapter companyAdapter;
    private List<String> companyNames = new ArrayList<>();
    private List<String> companyCodes = new ArrayList<>();
    private List<String> groupNames = new ArrayList<>();
    private Button searchButton;
    private Button resetButton;
    /**
     * Holds the last typed query, so a recreated view repeats the same search in onCreateView
     * instead of showing an unfiltered list.
     */
    private String searchText = "";
    private RecyclerView recyclerView;
    private LinearLayout advancePanel;
    private TextView priceView;
    private TextView debtView;

    public static ProductListFragment newInstance() {
        return new ProductListFragment();
    }

    @Override
    public void onResume() {
        // Re-registers this fragment on the current adapter when returning to the screen. The null
        // check covers a resume before any adapter has been built.
        if (adapter != null)
            adapter.setOrderListener(this);
        super.onResume();
    }

    /**
     * Requires onCreateView to have run, since priceView and debtView are only assigned there.
     */
    public void refreshTotals() {
        priceView.setText("جمع کل: " + OfflineOrderDao.getInstance(getActivity()).getTotalPrice() + " ریال");
        debtView.setText("مدت وصول:" + OfflineOrderDao.getInstance(getActivity()).getWeightedTotal() + " روز");
    }

    public interface OnBasketListener {
        void showBasket();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnBasketListener. Otherwise attaching fails with a
            // ClassCastException that names the activity.
            listener = (OnBasketListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnBasketListener");
        }
    }

    @Override
    public void onOrder() {
        // Called back by the adapter after an order changes. It re-reads both totals from
        // OfflineOrderDao, so the labels always show the stored basket rather than a local count.
        priceView.setText("جمع کل: " + OfflineOrderDao.getInstance(getActivity()).getTotalPrice() + " ریال");
        debtView.setText("مدت وصول:" + OfflineOrderDao.getInstance(getActivity()).getWeightedTotal() + " روز");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(STATUS)) {
            status = getArguments().getString(STATUS);
        }
        List<DarmaniEntity> groups = DrugRepository.getInstance(getActivity()).getDarmaniList();
        // Index 0 is the "all" entry. onClick treats position 0 as no group filter, so real groups
        // start at index 1.
        groupNames.add("همه");
        for (DarmaniEntity d : groups) {
            groupNames.add(d.getDarmaniName());
        }
        groupAdapter = new StringSpinnerAdapter(getActivity(), groupNames);

        List<Company> companies = CompanyDao.getInstance(getActivity()).getAll();
        // companyNames and companyCodes are parallel lists indexed by spinner position. With
        // companies A (code "7") and B (code "9"), names are [all, A, B] and codes are ["-1", "7",
        // "9"], so picking position 2 searches code "9" and position 0 sends "-1".
        companyNames.add("همه");
        companyCodes.add("-1");
        for (Company company : companies) {
            companyNames.add(company.getCompanyName());
            companyCodes.add(company.getCompanyCode());
        }
        companyAdapter = new StringSpinnerAdapter(getActivity(), companyNames);
    }

    @Override
    public void onImageClick(String imageUrl) {
        FullImageFragment.newInstance(imageUrl, "").show(getFragmentManager(), "fullImage");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);

        recyclerView = rootView.findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));

        rootView.findViewById(R.id.imageView).setOnClickListener(this);
        codeEdit = rootView.findViewById(R.id.advance_search_code);
        nameEdit = rootView.findViewById(R.id.advance_search_name);

        groupSpinner = rootView.findViewById(R.id.advance_search_shape);
        // The adapters were built in onCreate, which runs before onCreateView, so they exist here.
        groupSpinner.setAdapter(groupAdapter);
        companySpinner = rootView.findViewById(R.id.advance_search_tolid_spinner);
        companySpinner.setAdapter(companyAdapter);
        searchButton = rootView.findViewById(R.id.advance_search_btn);
        searchButton.setOnClickListener(this);
        searchEdit = rootView.findViewById(R.id.fragment_list_searchText);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchText = s.toString();
                // Every keystroke runs a full query and replaces the adapter, rather than
                // filtering the current list.
                products = DrugRepository.getInstance(getActivity()).searchProducts(1, searchText, status);
                adapter = new ProductAdapter(getActivity(), products);
                adapter.setOrderListener(ProductListFragment.this);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // advancePanel is assigned later in this method; this callback only runs on a
                // later text change, by which time the field is set.
                if (advancePanel.getVisibility() != View.VISIBLE) {
                    advancePanel.setVisibility(View.VISIBLE);
                    advancePanel.setVisibility(View.GONE);
                }
            }
        });
        priceView = rootView.findViewById(R.id.fragment_list_price);
        debtView = rootView.findViewById(R.id.fragment_list_vosool);
        priceView.setText("جمع کل: " + OfflineOrderDao.getInstance(getActivity()).getTotalPrice() + " ریال");
        debtView.setText("مدت وصول:" + OfflineOrderDao.getInstance(getActivity()).getWeightedTotal() + " روز");
        resetButton = rootView.findViewById(R.id.advance_reset_btn);
        resetButton.setOnClickListener(this);

        advanceSearchIcon = rootView.findViewById(R.id.advance_search);
        advancePanel = rootView.findViewById(R.id.advance_layout);
        advanceSearchIcon.setOnClickListener(this);
        advancePanel.setVisibility(View.GONE);
        // The advanced search icon is shown only for status "15". For every other status the panel
        // cannot be opened.
        if (!status.equals("15")) {
            advanceSearchIcon.setVisibility(View.GONE);
        } else {
            advanceSearchIcon.setVisibility(View.VISIBLE);
        }

        products = DrugRepository.getInstance(getActivity()).searchProducts(1, searchText, status);
        adapter = new ProductAdapter(getActivity(), products);
        adapter.setOrderListener(this);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View v) {
        // An empty string means no group filter.
        String group = "";
        switch (v.getId()) {
            case R.id.advance_search_btn:
                // Position 0 is the "all" entry, so group stays empty and no group filter is
                // applied. Any other position sends that group's display name, not an id.
                if (groupSpinner.getSelectedItemPosition() != 0) {
                    group = groupNames.get(groupSpinner.getSelectedItemPosition());
                }
                products = DrugRepository.getInstance(getActivity()).advancedSearch(codeEdit.getText().toString(), nameEdit.getText().toString(),
                        companyCodes.get(companySpinner.getSelectedItemPosition()), group);
                adapter = new ProductAdapter(getActivity(), products);
                adapter.setOrderListener(this);
                recyclerView.setAdapter(adapter);
                break;
            case R.id.advance_search:
                if (advancePanel.getVisibility() != View.VISIBLE) {
                    advancePanel.setVisibility(View.VISIBLE);
                } else {
                    advancePanel.setVisibility(View.GONE);
                }
                break;
            case R.id.advance_reset_btn:
                groupSpinner.setSelection(0);
                companySpinner.setSelection(0);
                // Clearing codeEdit and nameEdit does not touch searchEdit, so its TextWatcher
                // does not fire. The list is reloaded below with an empty query, while searchText
                // keeps its old value.
                codeEdit.setText("");
                nameEdit.setText("");
                products = DrugRepository.getInstance(getActivity()).searchProducts(1, "", status);
                adapter = new ProductAdapter(getActivity(), products);
                adapter.setOrderListener(this);
                recyclerView.setAdapter(adapter);
                break;
            case R.id.imageView:
                // listener is set in onAttach and set to null in onDetach(), so this click depends on
                // the fragment being attached.
                listener.showBasket();

                break;
        }
    }
}
