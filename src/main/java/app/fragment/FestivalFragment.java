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

/**
 * Hosts a festival view built from a list of JashnvareEntity passed in the arguments.
 */
public class FestivalFragment extends Fragment {

    private static final String ARG_PARAM1 = "jashnvareEntity";

    public FestivalFragment() {
        // Required empty public constructor
    }

    public static FestivalFragment newInstance(List<JashnvareEntity> param1) {
        FestivalFragment fragment = new FestivalFragment();
        Bundle args = new Bundle();
        // The cast needs the caller to pass an ArrayList of Parcelable entities; any other List
        // type throws ClassCastException.
        args.putParcelableArrayList(ARG_PARAM1, (ArrayList<? extends Parcelable>) param1);
        fragment.l1(args);
        return fragment;
    }

    @Override
    public void b0(Activity activity) {
        super.b0(activity);
        try {
            // Only checks that the activity implements the listener
            OnFragmentInteractionListener listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            // The rethrown exception names the activity, so the host that is missing the interface
            // can be identified.
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void f0(Bundle savedInstanceState) {
        super.f0(savedInstanceState);
        if (s() != null) {
            s().getParcelableArrayList(ARG_PARAM1);
        }
    }

    @Override
    public View j0(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_jashnvare, container, false);


        return rootView;
    }

    @Override
    public void n0() {
        super.n0();
    }


    /**
     * Must be implemented by the activity that hosts this fragment.
     */
    public interface OnFragmentInteractionListener {
    }

}
