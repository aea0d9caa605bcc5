/*
 * Shows one slider image loaded from the server by its picture name. When the slide is linked to a
 * known company, a tap reports that company to a SliderClickListener. The Slider travels in the
 * fragment arguments, while the listener is held only in a field.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.database.dao.CompanyDao;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.entity.Company;
import ir.telnezo.cashandcarry.entity.Slider;

public class SliderFragment extends Fragment {

    private static final String SLIDER = "slider";


    /**
     * Not kept in the arguments: a fragment restored with its screen gets it again from setListener.
     */
    private SliderClickListener listener;


    private Slider slider;
    public SliderFragment() {
    }

    static public Fragment newInstance(Slider slider, SliderClickListener listener) {
        SliderFragment fragment = new SliderFragment();
        Bundle args = new Bundle();
        // Slider is stored as a Parcelable so that the system can rebuild the fragment with its
        // data.
        args.putParcelable(SLIDER, slider);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    public void setListener(SliderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without arguments slider stays null, and the image URL built below depends on it.
            slider = getArguments().getParcelable(SLIDER);
        }

        View view = inflater.inflate(R.layout.fragment_slider, container, false);
        ImageView imageView= view.findViewById(R.id.fragment_slider_imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A company code of 0 marks a slide with no company link, so the tap is ignored.
                if(slider.getCmpCode()==0)
                {
                    return;
                }
                if (listener != null) {
                    // The lookup uses the numeric code as a string. A result whose company code is
                    // null is treated as not found, and the tap is dropped.
                    Company company = CompanyDao.getInstance(getActivity()).getByCode(String.valueOf(slider.getCmpCode()));
                    if(company.getCompanyCode()==null)
                    {
                        return;
                    }
                    listener.onCompanySelected(slider.getCmpCode(),company.getCompanyName());
                }
            }
        });
        // The URL is the fixed slider path plus the slide's picture name, and ImageLoader loads it
        // into the view.
        ImageLoader.getInstance().displayImage("http://www.app-server.example/slider/"+slider.getPicture(),imageView);
        return view;
    }

    public interface SliderClickListener
    {
        void onCompanySelected(int code,String name);
    }
}
