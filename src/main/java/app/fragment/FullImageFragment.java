package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import c.b.a.b.d_2;
import ir.telnezo.cashandcarry.R;

/**
 * Dialog that shows a single image full size; its URL is the first argument.
 */
public class FullImageFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String imageUrl;

    public FullImageFragment() {
    }

    public static FullImageFragment newInstance(String param1, String param2) {
        FullImageFragment fragment = new FullImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The arguments go into a Bundle so they survive when the fragment is re-created.
        fragment.l1(args);
        return fragment;
    }
    @Override
    public void E0(View view, Bundle savedInstanceState) {
        super.E0(view, savedInstanceState);
        ImageView imageView = (ImageView) view.findViewById(R.id.fullImageView);
        d_2.g().e(imageUrl, imageView);
    }

    @Override
    public void f0(Bundle savedInstanceState) {
        super.f0(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogTheme);
        // With no arguments, imageUrl stays null.
        if (s() != null) {
            imageUrl = s().getString(ARG_PARAM1);
            s().getString(ARG_PARAM2);
        }
    }

    @Override
    public View j0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_full_image, container, false);
    }
}
