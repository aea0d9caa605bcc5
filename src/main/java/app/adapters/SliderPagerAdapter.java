/*
 * Supplies SliderFragment pages to a ViewPager, one per Slider, and relays a page's click to a
 * SlideClickListener. setSlides stores the list and listener together and refreshes the pager;
 * until it is called the count is zero and no page is made. The adapter itself is the listener
 * each fragment calls, and onCompanySelected passes code and name on.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.fragment.SliderFragment;

import ir.telnezo.cashandcarry.entity.Slider;

import java.util.List;

public class SliderPagerAdapter extends FragmentStatePagerAdapter implements SliderFragment.SliderClickListener{
    private SlideClickListener listener;
    private List<Slider> slides;

    public SliderPagerAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public void onCompanySelected(int code, String name){
        // A click with no listener set is dropped.
        if(listener != null)
            listener.onSlideClick(code, name);
    }

    public void setSlides(List<Slider> slides, SlideClickListener listener){
        this.slides = slides;
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return slides==null?0:slides.size();
    }

    @Override
    public Fragment getItem(int i) {
        return SliderFragment.newInstance(slides.get(i), this);
    }

    /**
     * A slide restored with its screen is not made by getItem, so it is given this adapter here.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SliderFragment fragment = (SliderFragment) super.instantiateItem(container, position);
        fragment.setListener(this);
        return fragment;
    }

    public interface SlideClickListener{
        void onSlideClick(int companyCode, String companyName);
    }
}
