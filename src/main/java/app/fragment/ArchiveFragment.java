package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.adapters.ArchiveAdapter;
import app.database.dao.ArchiveDao;
import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.activity.BasketActivity;
import ir.telnezo.cashandcarry.application.Application;
import ir.telnezo.cashandcarry.entity.ArchiveEntity;
import ir.telnezo.cashandcarry.network.APIHandler;
import ir.telnezo.cashandcarry.network.model.FactorRequestModel;
import ir.telnezo.cashandcarry.network.model.FactorResponceModel;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists archived orders and asks the server for the current status of those still in state "0".
 */
public class ArchiveFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private ListView archiveList;
    private ArchiveAdapter adapter;

    List<ArchiveEntity> archives = new ArrayList<>();

    public ArchiveFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ArchiveFragment.
     */

    public static ArchiveFragment newInstance() {
        return new ArchiveFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        archives = ArchiveDao.getInstance(getActivity()).getAll();
        adapter = new ArchiveAdapter(getActivity(), archives);
        archiveList.setAdapter(adapter);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        archives = ArchiveDao.getInstance(getActivity()).getAll();

        // Only orders in state "0" are checked; their ids must parse as integers, or
        // Integer.valueOf throws NumberFormatException.
        List<Integer> sentOrderIds = new ArrayList<>();
        for (ArchiveEntity archive : archives) {
            if (archive.getState().equals("0"))
                sentOrderIds.add(Integer.valueOf(archive.getOrderId()));
        }

        // Uses the same stored credential keys as the order request in BasketFragment.
        FactorRequestModel model = new FactorRequestModel(
                Application.getStoredString("userName"),
                Application.getStoredString("password"),
                Application.getStoredString("ccMoshtary"),
                sentOrderIds
        );

        // The callback runs later, after onCreateView has set the list up, so success can reload
        // it.
        APIHandler.getApiInterface().factorStatus(model, new Callback<FactorResponceModel>() {
            @Override
            public void success(FactorResponceModel factorResponceModel, Response response) {
                // Code 0 means success; any other code shows the server message and leaves the
                // stored archive untouched.
                if (factorResponceModel.getResult().getCode() == 0) {
                    List<ArchiveEntity> entityList = factorResponceModel.getDarkhastfactor();
                    // A server row with no date keeps the date stored locally for the same order
                    // id; a server date always wins.
                    if (entityList != null)
                        for (int i = 0 ; i < entityList.size() ; i++)
                            for (int j = 0 ; j < archives.size() ; j++)
                                if (entityList.get(i).getOrderId().equals(archives.get(j).getOrderId())) // Same order as the stored one
                                    if (entityList.get(i).getDate() == null) // If This factor have no date
                                        entityList.get(i).setDate(archives.get(j).getDate()); // Get date of factor request

                    // The server's answer is written back with insertAll, and the list shown is
                    // reloaded from it, so a tapped row is the order it shows.
                    ArchiveDao.getInstance(getActivity()).insertAll(entityList);
                    reloadArchives();
                } else {
                    Application.showMessage(factorResponceModel.getResult().getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                APIHandler.errorHandler(error, Application.appContext);
            }
        });

        adapter = new ArchiveAdapter(getActivity(), archives);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_archive, container, false);
        archiveList = rootView.findViewById(R.id.archive_list);
        archiveList.setAdapter(adapter);
        archiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BasketActivity.class);
                // The order id and state come from the tapped row of the current archives list.
                intent.putExtra("order_id", archives.get(position).getOrderId());
                intent.putExtra("order_state", archives.get(position).getState());
                startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * Needs archiveList, so call only after onCreateView has run, or it throws NullPointerException.
     */
    public void reloadArchives() {
        archives = ArchiveDao.getInstance(getActivity()).getAll();
        adapter = new ArchiveAdapter(getActivity(), archives);
        archiveList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
    }
}
