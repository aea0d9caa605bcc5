/*
 * Dialog without a title bar that shows one image. newInstance stores the image URL in the
 * arguments, and onCreate applies the dialog style and reads the URL back. onCreateView inflates
 * fragment_full_image, and onViewCreated hands the URL to the shared ImageLoader to load into
 * fullImageView.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import ir.telnezo.cashandcarry.R;

public class FullImageFragment extends DialogFragment {
    private static final String ARG_IMAGE_URL = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String imageUrl;

    public FullImageFragment() {
    }

    public static FullImageFragment newInstance(String imageUrl, String param2) {
        FullImageFragment fragment = new FullImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView imageView = view.findViewById(R.id.fullImageView);
        // onCreate runs before this and has already set imageUrl; when the fragment was built
        // without arguments, imageUrl is still null.
        ImageLoader.getInstance().displayImage(imageUrl, imageView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, before the dialog is built, so that the no-title style and
        // MyDialogTheme take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogTheme);
        if (getArguments() != null) {
            imageUrl = getArguments().getString(ARG_IMAGE_URL);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_full_image, container, false);
    }
}
