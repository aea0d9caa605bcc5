/*
 * Shows a three-tab pager (order archive, basket, product list) under a drawer menu. Its title and
 * starting tab come from the "status" extra that onCreate reads. onCreate must set status before
 * calling initViews, because the title, the starting tab and the product-list page's arguments all
 * depend on it. Every page change calls notifyDataSetChanged, which makes the adapter's
 * getItemPosition refresh each attached fragment. Drawer entries either switch tabs or open other
 * activities, and ProductListFragment reaches the basket tab through showBasket.
 */
package ir.telnezo.cashandcarry.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.fragment.ArchiveFragment;
import app.fragment.BasketFragment;
import app.fragment.ProductListFragment;

import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.application.Application;

public class PagerActivity extends FragmentActivity implements View.OnClickListener, ProductListFragment.OnBasketListener {

    private DrawerLayout drawerLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private TextView titleView;

    private ImageView menuIcon;
    /**
     * Stays empty when the intent has no "status" extra. An empty value matches none of the title
     * checks and so gets the default title; it also leads to the product-list tab.
     */
    private String status = "";

    /**
     * Needs the activity_pager layout already inflated. The pager gets its adapter before the tab
     * strip is bound to it, since the strip builds its tabs from that adapter.
     */
    void initViews() {

        titleView = findViewById(R.id.activity_group_details_title);

        // Prefixes are tested before the exact values, so the later "1" and "14" checks only see
        // strings that no prefix branch took. For "11" and "12" the title is the rest of the
        // string, e.g. "11Drinks" gives "Drinks".
        if (status.startsWith("11")) {
            titleView.setText(status.substring(2));
        } else if (status.startsWith("17")) {
            titleView.setText("دندانپزشکی");
        } else if (status.startsWith("16")) {
            titleView.setText("لیست مورد علاقه من");
        } else if (status.startsWith("12")) {
            titleView.setText(status.substring(2));
        } else if (status.startsWith("AA")) {
            // The title is whatever follows the first "BB": "AA7BBDrinks" has indexOf 3, so
            // substring(5) gives "Drinks". With no "BB", indexOf is -1 and only the first
            // character is dropped.
            titleView.setText(status.substring(status.indexOf("BB") + 2));
        } else if (status.startsWith("13")) {
            titleView.setText(status.substring(status.indexOf("BB") + 2));
        } else if (status.equals("1")) {
            titleView.setText("محصولات پیشنهادی");
        } else if (status.equals("4")) {
            titleView.setText(getResources().getString(R.string.group_kala));
        } else if (status.equals("14")) {
            titleView.setText("محصولات جشنواره");
        } else {
            titleView.setText("لیست همه محصولات");
        }
        menuIcon = findViewById(R.id.menu_drawer);
        menuIcon.setOnClickListener(this);
        drawerLayout = findViewById(R.id.drawer);

        viewPager = findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The tab index follows getItem's order: "2" opens the archive (0), "3" the basket (1),
        // and anything else the product list (2).
        if (this.status != null) {
            if (this.status.equals("2")) {
                viewPager.setCurrentItem(0);
            } else if (this.status.equals("3"))
                viewPager.setCurrentItem(1);
            else
                viewPager.setCurrentItem(2);
        } else
            viewPager.setCurrentItem(2);

        tabStrip = findViewById(R.id.slidingTab);
        tabStrip.setShouldExpand(true);

        tabStrip.setIndicatorHeight(8);
        // The strip reads its tabs and titles from the pager's adapter, so it is attached only
        // after setAdapter; all titles here are empty strings.
        tabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Makes the adapter run getItemPosition again for every attached fragment, which
                // is how the visible tab and its neighbours reload their data after a swipe.
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        findViewById(R.id.menu_new_sefaresh).setOnClickListener(this);
        findViewById(R.id.menu_archive_sefaresh).setOnClickListener(this);
        findViewById(R.id.menu_jari_sefaresh).setOnClickListener(this);
        findViewById(R.id.menu_archive_factor).setOnClickListener(this);
        findViewById(R.id.menu_mali_gozaresh_kharid).setOnClickListener(this);
        findViewById(R.id.menu_mali_gozaresh_check).setOnClickListener(this);
        findViewById(R.id.menu_update).setOnClickListener(this);
        findViewById(R.id.menu_exit).setOnClickListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void showBasket() {
        viewPager.setCurrentItem(1);
    }


    /**
     * Builds the three pages on demand and keeps a reference to the last instance created for
     * each. FragmentPagerAdapter calls getItem only when the fragment manager does not already
     * hold that page's fragment.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Tab Titles for Each Page
         */
        private final String[] tabTitles = new String[]{"", "", ""};     // Sliding Tab Titles

        ProductListFragment newOrderFragment;
        BasketFragment jariFragment;
        ArchiveFragment archiveFragment;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);

        }


        /**
         * Serves as a refresh hook, not for repositioning. Each cast succeeds only for its own
         * fragment type, and a ClassCastException skips the rest, so exactly one reload method
         * runs per fragment. Returning the inherited result keeps every page in place, so no
         * fragment is recreated.
         */
        @Override
        public int getItemPosition(Object object) {

            try {
                ProductListFragment orderFragment = (ProductListFragment) object;
                if (orderFragment != null) {
                    orderFragment.refreshTotals();
                }
            } catch (Exception ignored) {

            }

            try {
                BasketFragment jariFragment = (BasketFragment) object;
                if (jariFragment != null) {
                    jariFragment.reloadBasket();
                }
            } catch (Exception ignored) {
            }

            try {
                ArchiveFragment archiveFragment = (ArchiveFragment) object;
                if (archiveFragment != null) {
                    archiveFragment.reloadArchives();
                }
            } catch (Exception ignored) {
            }

            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // position must be 0–2; any other value throws ArrayIndexOutOfBoundsException.
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    archiveFragment = ArchiveFragment.newInstance();
                    return archiveFragment;
                case 1:
                    jariFragment = BasketFragment.newInstance();


                    return jariFragment;

                case 2:
                    // The product list receives the activity's status through its arguments, so it
                    // sees the same value that chose the title and the starting tab.
                    Bundle bundle = new Bundle();

                    bundle.putString("status", status);
                    newOrderFragment = ProductListFragment.newInstance();
                    newOrderFragment.setArguments(bundle);

                    return newOrderFragment;

                default:
                    return null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            // The menu icon acts as back rather than as a drawer toggle.
            case R.id.menu_drawer:
                onBackPressed();
                break;
            case R.id.menu_new_sefaresh:
                // The tab indices match getItem: 2 is the product list, 0 the archive, 1 the
                // basket. The drawer closes after each switch.
                viewPager.setCurrentItem(2);
                drawerLayout.closeDrawers();
                break;
            case R.id.menu_archive_sefaresh:
                viewPager.setCurrentItem(0);
                drawerLayout.closeDrawers();
                break;
            case R.id.menu_jari_sefaresh:
                viewPager.setCurrentItem(1);
                drawerLayout.closeDrawers();
                break;
            case R.id.menu_archive_factor:
                i = new Intent(this, WebViewActivity.class);
                startActivity(i);
                break;

            case R.id.imageView:
            case R.id.imageView2:
                i = new Intent(this, BasketActivity.class);
                startActivity(i);
                break;
            case R.id.menu_exit:
                // The session ends before sign-in starts, because SignInActivity forwards straight
                // to MainActivity while Application.isSignedIn() is true.
                Application.logout();
                i = new Intent(this, SignInActivity.class);
                // A new task for the sign-in screen, so back does not return to the signed-in screens.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        // The nested check reads "status" only when the extras exist and contain that key;
        // otherwise the empty default stays.
        if (getIntent().getExtras() != null)
            if (getIntent().getExtras().containsKey("status")) {
                status = getIntent().getStringExtra("status");
            }
        initViews();
    }

}
