/*
 * Fragment built from a list of JashnvareEntity items, which are passed as a parcelable argument.
 * newInstance packs the list into the argument Bundle. onAttach rejects any host activity that
 * does not implement OnFragmentInteractionListener, and onCreateView inflates the
 * fragment_jashnvare layout.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.entity.JashnvareEntity;

import java.util.ArrayList;
import java.util.List;

public class FestivalFragment extends Fragment {

    private static final String ARG_JASHNVARE_LIST = "jashnvareEntity";

    public FestivalFragment() {
        // Required empty public constructor
    }

    /**
     * The list is cast to ArrayList before it is stored, so passing any other List implementation
     * throws ClassCastException here.
     */
    public static FestivalFragment newInstance(List<JashnvareEntity> jashnvareList) {
        FestivalFragment fragment = new FestivalFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_JASHNVARE_LIST, (ArrayList<? extends Parcelable>) jashnvareList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for a host without the interface; it is rethrown with
        // the activity's string form so the crash names the host at fault.
        try {
            // Only checks that the activity implements the listener
            OnFragmentInteractionListener listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getParcelableArrayList(ARG_JASHNVARE_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_jashnvare, container, false);


        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Must be implemented by the activity that hosts this fragment.
     */
    public interface OnFragmentInteractionListener {
    }

}
