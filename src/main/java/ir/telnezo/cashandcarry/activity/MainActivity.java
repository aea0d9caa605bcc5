/*
 * Builds the app's home screen, sends its buttons and drawer items to other activities, and keeps
 * a local database in step with the server. onCreate reads the installed version, starts a version
 * check, binds the views and then calls loadAllData. loadAllData starts the slider request and a
 * chain of seven list requests, each issued from the previous one's success callback. Each step
 * keeps its list and a loaded flag in fields and moves a date key in Prefs to the value the server
 * returned; saveFetchedData writes the lists to the DAOs only when the last step succeeds. A
 * failure stops the chain and offers a full resync through clearCacheAndReload, and the version
 * answer chooses between an optional update dialog, a mandatory one, and loading the festival
 * list.
 */
package ir.telnezo.cashandcarry.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pixplicity.easyprefs.library.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.common.core.FileUtils;
import app.adapters.SliderPagerAdapter;
import app.common.core.data.dao.BasketDao;
import app.database.dao.CompanyDao;
import app.database.dao.DrugRepository;
import app.database.dao.KalaMojodiDao;
import app.database.dao.PaymentTimeDao;
import app.database.dao.PriceDao;
import app.database.dao.PrizeRepository;
import app.database.dao.SabadVijeRepository;
import app.fragment.FestivalFragment;

import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.application.Application;
import ir.telnezo.cashandcarry.entity.Company;
import ir.telnezo.cashandcarry.entity.JashnvareEntity;
import ir.telnezo.cashandcarry.entity.KalaMojodi;
import ir.telnezo.cashandcarry.entity.PaymentTime;
import ir.telnezo.cashandcarry.entity.Price;
import ir.telnezo.cashandcarry.entity.Prize;
import ir.telnezo.cashandcarry.entity.Product;
import ir.telnezo.cashandcarry.entity.SabadVije;
import ir.telnezo.cashandcarry.entity.Slider;
import ir.telnezo.cashandcarry.entity.Version;
import ir.telnezo.cashandcarry.network.APIHandler;
import ir.telnezo.cashandcarry.network.model.GetCompanyListResponceModel;
import ir.telnezo.cashandcarry.network.model.GetJashnvareResponseModel;
import ir.telnezo.cashandcarry.network.model.GetKalaMojodiListResponce;
import ir.telnezo.cashandcarry.network.model.GetPaymentTimeListResponce;
import ir.telnezo.cashandcarry.network.model.GetPriceListResponceModel;
import ir.telnezo.cashandcarry.network.model.GetPrizeListResponceModel;
import ir.telnezo.cashandcarry.network.model.GetProductListResponceModel;
import ir.telnezo.cashandcarry.network.model.GetSabadVijeResponceModel;
import ir.telnezo.cashandcarry.network.model.GetSliderResponseModel;
import ir.telnezo.cashandcarry.network.model.VersionServiceRequestModel;
import ir.telnezo.cashandcarry.network.model.VersionServiceResponceModel;
import ir.telnezo.cashandcarry.network.model.getProductListRequestModel;

import java.io.File;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as the click listener for every button and drawer item bound in initViews, as the slide
 * listener passed to SliderPagerAdapter.setSlides, and as the host listener for FestivalFragment.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, SliderPagerAdapter.SlideClickListener,
        FestivalFragment.OnFragmentInteractionListener {


    private ViewPager sliderPager;
    private TextView distributionCenterView;

    /**
     * Nothing in this class changes this field after the initialiser, so the drawer opens every
     * time the options menu is created.
     */
    private boolean drawerAutoOpen = true;
    private DrawerLayout drawerLayout;
    private RelativeLayout rightDrawer;
    private TextView drawerUserName;
    /**
     * These lists are filled by the success callbacks in loadAllData and held until
     * saveFetchedData writes them out. Each stays null until its request succeeds, and
     * saveFetchedData checks for null before it touches the matching table.
     */
    private List<Product> products;
    private List<Company> companies;
    private List<Price> prices;
    private List<Prize> prizes;
    private List<KalaMojodi> stockItems;
    private List<PaymentTime> paymentTimes;
    private List<SabadVije> specialBaskets;
    /**
     * Set from the slider response. autoSlideTask reads its size, and the task is only posted
     * after this field has been assigned.
     */
    private List<Slider> sliders;
    /**
     * Created empty in initViews; the loadSliders callback fills it, so initViews must run before
     * that response can arrive.
     */
    private SliderPagerAdapter sliderAdapter;
    /**
     * Created in onCreate on the main thread, so autoSlideTask runs on the main thread and can
     * move the pager directly.
     */
    private Handler handler;

    /**
     * Each flag is set to true by its step in loadAllData, and the final step checks all seven
     * before saving. Nothing in this class resets them, so after one complete run they stay true
     * through later reloads.
     */
    private boolean productsLoaded = false;
    private boolean companiesLoaded = false;
    private boolean pricesLoaded = false;
    private boolean prizesLoaded = false;
    private boolean stockLoaded = false;
    private boolean paymentTimesLoaded = false;
    private boolean specialBasketsLoaded = false;
    private FragmentManager fragmentManager;
    /**
     * Both stay empty strings if the package lookup in onCreate fails; an empty code is then sent
     * to the version check, and the about dialog shows an empty version name.
     */
    private String versionCode = "";
    private String versionName = "";

    // Advances the slider every 6 seconds, wrapping back to the first slide.
    private Runnable autoSlideTask = new Runnable() {

        // Posted by loadSliders, the task re-posts itself, so one post keeps the slider moving
        // until onDestroy removes the pending run.
        public void run() {
            int currentPage = sliderPager.getCurrentItem();
            // With 4 slides the pages go 0, 1, 2, 3 and then from 3 back to 0. With an empty list
            // size() - 1 is -1, so the next page is always 0.
            int nextPage = currentPage < sliders.size() - 1 ? currentPage + 1 : 0;

            sliderPager.setCurrentItem(nextPage, true);

            // Re-posting at the end keeps exactly one pending run per chain; loadSliders removes
            // any pending run before it posts, so a second chain does not start.
            handler.postDelayed(autoSlideTask, 6000);
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump before the activity uses it, so view inflation in
        // this activity goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * For company code 25 and name "Alpha" the extra becomes "AA25BBAlpha", so PagerActivity gets
     * both values packed into the one status string.
     */
    @Override
    public void onSlideClick(int companyCode, String companyName) {
        Intent intent = new Intent(this, PagerActivity.class);
        // The slide's company code and name are passed together as "AA<code>BB<name>".
        intent.putExtra("status", "AA" + companyCode + "BB" + companyName);
        this.startActivity(intent);
    }

    /**
     * Shown by loadAllData after a complete save when the stock table reports festival items. The
     * dialog can be closed with back or an outside tap, because it is cancelable.
     */
    private void showJashnvareDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.jashnvare_dialog);
        dialog.setCancelable(true);

        // This image opens WebViewActivity with type 3 and leaves the dialog open behind it.
        ImageView jashnvareUrl = dialog.findViewById(R.id.jashnvare_dialog_show);
        jashnvareUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, WebViewActivity.class).putExtra("type", 3));
            }
        });

        // This image opens PagerActivity with the same status extra as the archive button on the
        // home screen, and then closes the dialog.
        ImageView listImage = dialog.findViewById(R.id.jashnvare_dialog_enter);
        listImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PagerActivity.class);
                intent.putExtra("status", "14");
                startActivity(intent);
                dialog.dismiss();
            }
        });

        // The window background is made transparent after setContentView, so only the drawn
        // content of jashnvare_dialog shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Every failure callback in the loadAllData chain shows this dialog. It cannot be dismissed
     * with back or an outside tap, so the user has to pick one of the two buttons.
     */
    private void showLoadError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("توجه");
        builder.setMessage("خطایی در دریافت اطلاعات رخ داده است.");
        builder.setCancelable(false);
        builder.setPositiveButton("تلاش دوباره", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The retry is a full resync rather than a repeat of the failed request: every
                // table is cleared and every list is downloaded again from the start.
                clearCacheAndReload();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("خروج", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The other button finishes the activity and leaves the progress state to the
                // caller, which dismisses it right after showing this dialog.
                finish();
            }
        });
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    /**
     * Removing the date keys makes loadAllData seed each one with 2000-01-01 00:00 again, so every
     * list request asks for the full data set. Both the retry button of showLoadError and the
     * update item in the drawer call this method.
     */
    private void clearCacheAndReload() {
        Prefs.remove("productDate");
        Prefs.remove("companyDate");
        Prefs.remove("priceDate");
        Prefs.remove("prizeDate");
        Prefs.remove("kalaMojudiDate");
        Prefs.remove("paymentTimeDate");
        Prefs.remove("SabadVijeDate");

        // All local tables are emptied, the basket included, so whatever the basket held is gone
        // after a resync. Both image caches are also cleared before the reload starts.
        CompanyDao.getInstance(this).deleteAll();
        KalaMojodiDao.getInstance(this).deleteAll();
        PaymentTimeDao.getInstance(this).deleteAll();
        PriceDao.getInstance(this).deleteAll();
        PrizeRepository.getInstance(this).deleteAll();
        DrugRepository.getInstance(this).deleteAll();
        SabadVijeRepository.getInstance(this).deleteAll();
        BasketDao.getInstance(this).deleteAll();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();

        loadAllData();
    }

    /**
     * Finishes the activity directly instead of calling the superclass method.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Dispatches on the view id, and an id with no case does nothing. A home button and a drawer
     * item that share a case open the same screen with the same extras.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_main_archive:
                Intent festivalIntent = new Intent(MainActivity.this, PagerActivity.class);
                festivalIntent.putExtra("status", "14");
                startActivity(festivalIntent);
                break;
            case R.id.activity_main_product_list:
                Intent searchIntent = new Intent(MainActivity.this, PagerActivity.class);
                searchIntent.putExtra("status", "15");
                startActivity(searchIntent);
                break;
            // This case starts PagerActivity without any status extra, unlike the other
            // PagerActivity cases.
            case R.id.activity_main_new_order:
            case R.id.menu_new_sefaresh:
                Intent newOrderIntent = new Intent(MainActivity.this, PagerActivity.class);
                startActivity(newOrderIntent);
                break;
            case R.id.activity_favorite_product_list:
                Intent favoritesIntent = new Intent(MainActivity.this, PagerActivity.class);
                favoritesIntent.putExtra("status", "16");
                startActivity(favoritesIntent);
                break;
            case R.id.activity_main_sabad:
            case R.id.menu_jari_sefaresh:
                Intent basketIntent = new Intent(MainActivity.this, PagerActivity.class);
                basketIntent.putExtra("status", "3");
                startActivity(basketIntent);
                break;

            // The GroupDetailsActivity cases differ only in the "daste" extra: "1" for the goods
            // group button, "2" for the shape button, "3" for the supplier button and "10" for the
            // special basket button.
            case R.id.activity_main_shape_linear:
                Intent shapesIntent = new Intent(MainActivity.this, GroupDetailsActivity.class);
                shapesIntent.putExtra("daste","2");
                startActivity(shapesIntent);
                break;

            case R.id.activity_main_tamin_konande:
                Intent companiesIntent = new Intent(MainActivity.this, GroupDetailsActivity.class);
                companiesIntent.putExtra("daste","3");
                startActivity(companiesIntent);
                break;
            case R.id.activity_kala_group:
                Intent groupsIntent = new Intent(MainActivity.this, GroupDetailsActivity.class);
                groupsIntent.putExtra("daste","1");
                startActivity(groupsIntent);
                break;
            case R.id.activity_main_sabad_vije:
                Intent specialBasketsIntent = new Intent(MainActivity.this, GroupDetailsActivity.class);
                specialBasketsIntent.putExtra("daste","10");
                startActivity(specialBasketsIntent);
                break;
            case R.id.menu_drawer:
                drawerLayout.openDrawer(rightDrawer);
                break;

            case R.id.menu_archive_sefaresh:
                Intent historyIntent = new Intent(MainActivity.this, PagerActivity.class);
                historyIntent.putExtra("status", "2");
                startActivity(historyIntent);
                break;
            // The three report items open WebViewActivity with types 0, 1 and 2; the festival
            // dialog uses type 3.
            case R.id.menu_archive_factor:
                startActivity(new Intent(MainActivity.this, WebViewActivity.class).putExtra("type", 0));
                break;
            case R.id.menu_mali_gozaresh_kharid:
                startActivity(new Intent(MainActivity.this, WebViewActivity.class).putExtra("type", 1));
                break;
            case R.id.menu_mali_gozaresh_check:
                startActivity(new Intent(MainActivity.this, WebViewActivity.class).putExtra("type", 2));
                break;
            // Same full resync as the retry button in showLoadError: date keys removed, tables and
            // image caches cleared, then everything fetched again.
            case R.id.menu_update:
                clearCacheAndReload();
                break;
            case R.id.menu_exit:
                // Clears the signed-in state through Application.logout before the sign-in screen
                // starts.
                Application.logout();
                // A new task for the sign-in screen, so back does not return to the signed-in screens.
                startActivity(new Intent(MainActivity.this, SignInActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            case R.id.menu_about:
                showAboutDialog();
                break;
        }
    }

    /**
     * The steps run in order. Version lookup, FileUtils setup, handler, version request, view
     * binding, then the data load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        fragmentManager = getSupportFragmentManager();

        // The version code read here is what checkVersion sends to the server. If the lookup
        // throws, both fields keep their empty defaults.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);
            versionName = String.valueOf(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // FileUtils is given a "dd" folder under the external cache directory before any other
        // work starts.
        FileUtils.init(this, new File(this.getExternalCacheDir() + File.separator + "dd"));

        // The handler must exist before loadAllData, because loadSliders posts autoSlideTask on it
        // when the slider response arrives.
        handler = new Handler();

        // checkVersion only starts a request. Its callback arrives after initViews and loadAllData
        // have run, so the update dialog or festival fragment appears over a screen that is
        // already bound.
        checkVersion(versionCode);
        // initViews must run before loadAllData, since the slider callback uses sliderAdapter and
        // onCreateOptionsMenu uses drawerLayout and rightDrawer.
        initViews();
        loadAllData();

    }

    @Override
    protected void onDestroy() {
        // Removing the pending run stops autoSlideTask from moving a pager whose activity is being
        // destroyed.
        handler.removeCallbacks(autoSlideTask);
        super.onDestroy();
    }

    /**
     * Opens the right drawer whenever the framework creates the options menu. Returning false
     * means no options menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (drawerAutoOpen) {
            drawerLayout.openDrawer(rightDrawer);
        }
        return false;
    }

    // Fetches each data set in turn; everything is saved once the whole chain has succeeded.
    void loadAllData() {

        // Any date key that is missing or empty is seeded with 2000-01-01 00:00, so the first
        // request for that list asks for everything after that date. After a success the key holds
        // the message the server returned, and the next call sends that value instead.
        if (Application.getStoredString("productDate").equals("")) {
            Prefs.putString("productDate", "2000-01-01 00:00");
        }
        if (Application.getStoredString("companyDate").equals("")) {
            Prefs.putString("companyDate", "2000-01-01 00:00");
        }
        if (Application.getStoredString("priceDate").equals("")) {
            Prefs.putString("priceDate", "2000-01-01 00:00");
        }
        if (Application.getStoredString("prizeDate").equals("")) {
            Prefs.putString("prizeDate", "2000-01-01 00:00");
        }
        if (Application.getStoredString("kalaMojudiDate").equals("")) {
            Prefs.putString("kalaMojudiDate", "2000-01-01 00:00");
        }
        if (Application.getStoredString("paymentTimeDate").equals("")) {
            Prefs.putString("paymentTimeDate", "2000-01-01 00:00");
        }
        if (Application.getStoredString("SabadVijeDate").equals("")) {
            Prefs.putString("SabadVijeDate", "2000-01-01 00:00");
        }

        // The slider request runs on its own. It neither waits for the chain below nor affects it,
        // and it starts before the progress dialog appears.
        loadSliders();

        // The progress dialog stays up until one of three things happens: a step returns a
        // non-zero code, a request fails, or the last step saves the data.
        Application.showProgressDialog(this);

        // Every request in the chain sends the stored user name, password and customer code
        // together with the date key for that list.
        APIHandler.getApiInterface().getProductList(new getProductListRequestModel(
                Application.getStoredString("productDate"), Application.getStoredString("userName"),
                Application.getStoredString("password"), Application.getStoredString("ccMoshtary")), new Callback<GetProductListResponceModel>() {
            @Override
            public void success(GetProductListResponceModel getProductListResponceModel, Response response) {

                // Result code 0 means success. Any other code stops the chain, shows the server's
                // message and dismisses the progress dialog; lists already fetched in this run are
                // not saved.
                if (getProductListResponceModel.getResult().getCode() == 0) {
                    products = getProductListResponceModel.getDrug();
                    productsLoaded = true;
                    // The date key moves forward as soon as this step succeeds, before
                    // saveFetchedData writes anything.
                    Prefs.putString("productDate", getProductListResponceModel.getResult().getMessage());

                    // Each request starts only inside the previous success, so the order is fixed:
                    // products, companies, prices, prizes, special baskets, stock, payment times.
                    APIHandler.getApiInterface().getCompanyList(new getProductListRequestModel(Application.getStoredString("companyDate"),
                            Application.getStoredString("userName"), Application.getStoredString("password"), Application.getStoredString("ccMoshtary")),
                            new Callback<GetCompanyListResponceModel>() {
                                @Override
                                public void success(GetCompanyListResponceModel getCompanyResponce, Response response) {

                                    if (getCompanyResponce.getResult().getCode() == 0) {
                                        companies = getCompanyResponce.getCompany();
                                        companiesLoaded = true;
                                        Prefs.putString("companyDate", getCompanyResponce.getResult().getMessage());

                                        APIHandler.getApiInterface().getPriceList(new getProductListRequestModel(Application.getStoredString("priceDate"),
                                                Application.getStoredString("userName"), Application.getStoredString("password"), Application.getStoredString("ccMoshtary")),
                                                new Callback<GetPriceListResponceModel>() {
                                                    @Override
                                                    public void success(GetPriceListResponceModel getPriceList, Response response) {

                                                        if (getPriceList.getResult().getCode() == 0) {
                                                            prices = getPriceList.getPrices();
                                                            pricesLoaded = true;
                                                            Prefs.putString("priceDate", getPriceList.getResult().getMessage());

                                                            APIHandler.getApiInterface().getPrizeList(new getProductListRequestModel(Application.getStoredString("prizeDate"),
                                                                    Application.getStoredString("userName"), Application.getStoredString("password"), Application.getStoredString("ccMoshtary")),
                                                                    new Callback<GetPrizeListResponceModel>() {
                                                                        @Override
                                                                        public void success(GetPrizeListResponceModel getPrizeListResponceModel, Response response) {
                                                                            if (getPrizeListResponceModel.getResult().getCode() == 0) {
                                                                                prizes = getPrizeListResponceModel.getPrizes();
                                                                                prizesLoaded = true;
                                                                                Prefs.putString("prizeDate", getPrizeListResponceModel.getResult().getMessage());
                                                                                // Special baskets are fetched before stock here,
                                                                                // even though saveFetchedData handles them in its
                                                                                // own order.
                                                                                APIHandler.getApiInterface().getSabadVije(new getProductListRequestModel(Application.getStoredString("SabadVijeDate"),
                                                                                        Application.getStoredString("userName"), Application.getStoredString("password"), Application.getStoredString("ccMoshtary")),
                                                                                        new Callback<GetSabadVijeResponceModel>() {
                                                                                            @Override
                                                                                            public void success(GetSabadVijeResponceModel getSabadVijeResponceModel, Response response) {
                                                                                                if (getSabadVijeResponceModel.getResult().getCode() == 0) {
                                                                                                    specialBaskets = getSabadVijeResponceModel.getSabadvijeh();
                                                                                                    specialBasketsLoaded = true;
                                                                                                    Prefs.putString("SabadVijeDate", getSabadVijeResponceModel.getResult().getMessage());
                                                                                                    APIHandler.getApiInterface().getKalaMojodiList(new getProductListRequestModel(Application.getStoredString("kalaMojudiDate"),
                                                                                                                    Application.getStoredString("userName"), Application.getStoredString("password"), Application.getStoredString("ccMoshtary")),
                                                                                                            new Callback<GetKalaMojodiListResponce>() {
                                                                                                                @Override
                                                                                                                public void success(GetKalaMojodiListResponce getKalaMojodiListResponce, Response response) {
                                                                                                                    if (getKalaMojodiListResponce.getResult().getCode() == 0) {
                                                                                                                        stockItems = getKalaMojodiListResponce.getMojodi();
                                                                                                                        stockLoaded = true;
                                                                                                                        Prefs.putString("kalaMojudiDate", getKalaMojodiListResponce.getResult().getMessage());

                                                                                                                        APIHandler.getApiInterface().getPaymentTimeList(new getProductListRequestModel(Application.getStoredString("paymentTimeDate"),
                                                                                                                                        Application.getStoredString("userName"), Application.getStoredString("password"), Application.getStoredString("ccMoshtary")),
                                                                                                                                new Callback<GetPaymentTimeListResponce>() {
                                                                                                                                    @Override
                                                                                                                                    public void success(GetPaymentTimeListResponce getPaymentTimeListResponce, Response response) {
                                                                                                                                        if (getPaymentTimeListResponce.getResult().getCode() == 0) {
                                                                                                                                            paymentTimes = getPaymentTimeListResponce.getPaymenttime();
                                                                                                                                            paymentTimesLoaded = true;
                                                                                                                                            Prefs.putString("paymentTimeDate", getPaymentTimeListResponce.getResult().getMessage());

                                                                                                                                            // All seven flags are already set when this runs,
                                                                                                                                            // because each step is reached only after the
                                                                                                                                            // earlier ones succeeded.
                                                                                                                                            if (productsLoaded && companiesLoaded
                                                                                                                                                    && pricesLoaded && prizesLoaded
                                                                                                                                                    && stockLoaded && paymentTimesLoaded && specialBasketsLoaded) {
                                                                                                                                                // saveFetchedData runs first, so the festival count
                                                                                                                                                // below is read from the stock rows just written.
                                                                                                                                                saveFetchedData();
                                                                                                                                                // A positive festival count from the stock table
                                                                                                                                                // brings up the festival dialog; with zero the
                                                                                                                                                // progress dialog simply closes.
                                                                                                                                                if (KalaMojodiDao.getInstance(MainActivity.this).getTotalFestival() > 0)
                                                                                                                                                    showJashnvareDialog();
                                                                                                                                                Application.dismissProgressDialog();
                                                                                                                                            }

                                                                                                                                        } else{
                                                                                                                                            Application.showMessage(getPaymentTimeListResponce.getResult().getMessage());
                                                                                                                                            Application.dismissProgressDialog();
                                                                                                                                        }

                                                                                                                                    }

                                                                                                                                    @Override
                                                                                                                                    public void failure(RetrofitError error) {
                                                                                                                                        showLoadError();
                                                                                                                                        Application.dismissProgressDialog();
                                                                                                                                    }
                                                                                                                                });

                                                                                                                    } else{
                                                                                                                        Application.showMessage(getKalaMojodiListResponce.getResult().getMessage());
                                                                                                                        Application.dismissProgressDialog();
                                                                                                                    }
                                                                                                                }

                                                                                                                @Override
                                                                                                                public void failure(RetrofitError error) {
                                                                                                                    // Every failure in the chain shows the retry dialog,
                                                                                                                    // dismisses the progress dialog and passes the error
                                                                                                                    // to APIHandler.errorHandler with the application
                                                                                                                    // context.
                                                                                                                    showLoadError();
                                                                                                                    Application.dismissProgressDialog();
                                                                                                                    APIHandler.errorHandler(error, getApplicationContext());
                                                                                                                }
                                                                                                            });
                                                                                                } else{
                                                                                                    Application.showMessage(getSabadVijeResponceModel.getResult().getMessage());
                                                                                                    Application.dismissProgressDialog();
                                                                                                }

                                                                                            }

                                                                                            @Override
                                                                                            public void failure(RetrofitError error) {
                                                                                                showLoadError();
                                                                                                Application.dismissProgressDialog();
                                                                                                APIHandler.errorHandler(error, getApplicationContext());
                                                                                            }
                                                                                        });
                                                                            }
                                                                            else{
                                                                                Application.showMessage(getPrizeListResponceModel.getResult().getMessage());
                                                                                Application.dismissProgressDialog();
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void failure(RetrofitError error) {
                                                                            showLoadError();
                                                                            Application.dismissProgressDialog();
                                                                            APIHandler.errorHandler(error, getApplicationContext());
                                                                        }
                                                                    });
                                                        } else{
                                                            Application.showMessage(getPriceList.getResult().getMessage());
                                                            Application.dismissProgressDialog();
                                                        }

                                                    }

                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                        showLoadError();
                                                        Application.dismissProgressDialog();
                                                        APIHandler.errorHandler(error, getApplicationContext());
                                                    }
                                                });

                                    } else{
                                        Application.showMessage(getCompanyResponce.getResult().getMessage());
                                        Application.dismissProgressDialog();
                                    }


                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    showLoadError();
                                    Application.dismissProgressDialog();
                                    APIHandler.errorHandler(error, getApplicationContext());
                                }
                            });
                } else{
                    Application.dismissProgressDialog();
                    Application.showMessage(getProductListResponceModel.getResult().getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showLoadError();
                Application.dismissProgressDialog();
                APIHandler.errorHandler(error, getApplicationContext());
            }
        });

    }

    /**
     * Binds every home button and drawer item to onClick and stores the drawer views that
     * onCreateOptionsMenu and the menu_drawer case use. It also shows the stored nameMoshtary
     * value both on the home screen and in the drawer header.
     */
    void initViews() {
        findViewById(R.id.activity_main_archive).setOnClickListener(this);
        findViewById(R.id.activity_main_sabad).setOnClickListener(this);
        findViewById(R.id.activity_main_new_order).setOnClickListener(this);
        findViewById(R.id.activity_main_tamin_konande).setOnClickListener(this);
        findViewById(R.id.activity_main_shape_linear).setOnClickListener(this);
        findViewById(R.id.activity_kala_group).setOnClickListener(this);
        findViewById(R.id.activity_main_sabad_vije).setOnClickListener(this);
        findViewById(R.id.menu_drawer).setOnClickListener(this);

        findViewById(R.id.activity_main_product_list).setOnClickListener(this);
        findViewById(R.id.activity_favorite_product_list).setOnClickListener(this);

        drawerLayout = findViewById(R.id.drawer);
        rightDrawer = findViewById(R.id.rightDrawer);

        findViewById(R.id.menu_new_sefaresh).setOnClickListener(this);
        findViewById(R.id.menu_archive_sefaresh).setOnClickListener(this);
        findViewById(R.id.menu_jari_sefaresh).setOnClickListener(this);
        findViewById(R.id.menu_archive_factor).setOnClickListener(this);
        findViewById(R.id.menu_mali_gozaresh_kharid).setOnClickListener(this);
        findViewById(R.id.menu_mali_gozaresh_check).setOnClickListener(this);
        findViewById(R.id.menu_update).setOnClickListener(this);
        findViewById(R.id.menu_exit).setOnClickListener(this);
        findViewById(R.id.menu_about).setOnClickListener(this);

        TextView usernameTextView = findViewById(R.id.usernameTextView);
        usernameTextView.setText(Application.getStoredString("nameMoshtary"));

        drawerUserName = findViewById(R.id.menu_drawer_user);
        drawerUserName.setText(Application.getStoredString("nameMoshtary"));

        sliderPager = findViewById(R.id.slider);
        // The adapter starts with no slides; loadSliders fills it through setSlides once the
        // slider response arrives.
        sliderAdapter = new SliderPagerAdapter(getSupportFragmentManager());
        sliderPager.setAdapter(sliderAdapter);

        // Shows the menu_markaz label, two spaces, and then the stored nameMarkazPakhsh value.
        distributionCenterView = findViewById(R.id.activity_basket_total_price);
        distributionCenterView.setText(getResources().getString(R.string.menu_markaz) + "  "
                + Application.getStoredString("nameMarkazPakhsh"));

    }

    /**
     * Only checkVersion calls this, for version codes "0" and "2". It sends the product date key
     * with the stored credentials.
     */
    private void loadJashnvare() {
        String productDate = Application.getStoredString("productDate");
        String userName = Application.getStoredString("userName");
        String password = Application.getStoredString("password");
        String ccMoshtary = Application.getStoredString("ccMoshtary");

        APIHandler.getApiInterface().getJashnvare(new getProductListRequestModel(
                productDate, userName, password, ccMoshtary), new Callback<GetJashnvareResponseModel>() {
            @Override
            public void success(GetJashnvareResponseModel jashnvareResponseModel, Response response) {

                // On code 0, a non-empty productprize list adds a FestivalFragment and a null or
                // empty list does nothing. A non-zero code shows the server's message instead.
                if (jashnvareResponseModel.getResult().getCode()==0){
               List<JashnvareEntity> productprize = jashnvareResponseModel.getProductprize();
                if (productprize != null) {
                    if (productprize.size() > 0) {
                        showJashnvareFragment(productprize);
                    }
                }
                }else
                Application.showMessage(jashnvareResponseModel.getResult().getMessage());

            }

            @Override
            public void failure(RetrofitError error) {
                APIHandler.errorHandler(error, MainActivity.this);
            }
        });
    }
    /**
     * Uses the product date key and credentials, like the list requests. A non-zero code or a
     * failure leaves the slider unchanged; only the failure is logged.
     */
    private void loadSliders() {
        String productDate = Application.getStoredString("productDate");
        String userName = Application.getStoredString("userName");
        String password = Application.getStoredString("password");
        String ccMoshtary = Application.getStoredString("ccMoshtary");

        APIHandler.getApiInterface().getSlider(new getProductListRequestModel(
                productDate, userName, password, ccMoshtary), new Callback<GetSliderResponseModel>() {
            @Override
            public void success(GetSliderResponseModel sliderResponseModel, Response response) {

                if (sliderResponseModel.getResult().getCode()==0){
                sliders = sliderResponseModel.getSlider();
                // Slides are handed over with this activity as their click listener, so a tap
                // comes back through onSlideClick.
                sliderAdapter.setSlides(sliders, MainActivity.this);

                // Removing first means a reload through clearCacheAndReload does not start a
                // second auto-slide chain.
                handler.removeCallbacks(autoSlideTask);
                handler.postDelayed(autoSlideTask, 6000);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Sends the stored customer code with the installed version code. Code "0" goes straight to
     * the festival list, and "1" shows the mandatory update dialog and skips it. Code "2" shows
     * the optional dialog and then loads the festival list, and any other code does nothing.
     */
    private void checkVersion(String code) {

        APIHandler.getApiInterface().versionCheck(new VersionServiceRequestModel(
                Application.getStoredString("ccMoshtary"), code), new Callback<VersionServiceResponceModel>() {
            @Override
            public void success(VersionServiceResponceModel versionResponseModel, Response response) {

                Version version = versionResponseModel.getResultversion();
                if (version.getCode().equals("0")) {
                    loadJashnvare();

                } else if (version.getCode().equals("1")) {
                    showUpdateDialog(version.getCode(), version.getMessage(), version.getUpdateURL());

                } else if (version.getCode().equals("2")) {
                    showUpdateDialog(version.getCode(), version.getMessage(), version.getUpdateURL());
                    loadJashnvare();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Application.dismissProgressDialog();
                APIHandler.errorHandler(error, MainActivity.this);

            }
        });

    }

    /**
     * Each call adds a new FestivalFragment to the container view on top of what is already there;
     * nothing here removes an earlier one.
     */
    private void showJashnvareFragment(List<JashnvareEntity> jashnvareList) {
        FestivalFragment festivalFragment = FestivalFragment.newInstance(jashnvareList);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container, festivalFragment);
        // The list may arrive after the screen was left and its state saved.
        transaction.commitAllowingStateLoss();
    }

    // Writes the fetched lists into the local database.
    private void saveFetchedData() {
        // Special baskets, companies, prizes and stock replace their tables, since each is cleared
        // before insert. Products, prices and payment times are inserted without a delete, so a
        // date-limited response is added to the rows already stored, and insertAll decides what
        // happens to duplicates.
        if (specialBaskets != null) {
            // This branch also clears the stock table; the table is filled again below only when
            // stockItems is not null.
            KalaMojodiDao.getInstance(this).deleteAll();
            SabadVijeRepository.getInstance(getApplicationContext()).deleteAll();
            SabadVijeRepository.getInstance(getApplicationContext()).insertAll(specialBaskets);
        }
        if (products != null) {
            DrugRepository.getInstance(getApplicationContext()).insertAll(products);
        }
        if (companies != null) {
            CompanyDao.getInstance(getApplicationContext()).deleteAll();
            CompanyDao.getInstance(getApplicationContext()).insertAll(companies);
        }
        if (prices != null) {
            PriceDao.getInstance(getApplicationContext()).insertAll(prices);
        }
        if (prizes != null) {
            PrizeRepository.getInstance(getApplicationContext()).deleteAll();
            PrizeRepository.getInstance(getApplicationContext()).insertAll(prizes);
        }
        if (stockItems != null) {
            KalaMojodiDao.getInstance(getApplication()).deleteAll();
            KalaMojodiDao.getInstance(getApplicationContext()).insertAll(stockItems);
        }
        if (paymentTimes != null) {
            PaymentTimeDao.getInstance(getApplicationContext()).insertAll(paymentTimes);
        }
    }

    /**
     * Fills the release line by formatting versionName into the dialog_line3 string, then makes
     * the link line tappable.
     */
    private void showAboutDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.about_dialog);
        dialog.setCancelable(true);

        TextView releaseMessage = dialog.findViewById(R.id.about_dialog_release);
        releaseMessage.setText(String.format(getResources().getString(R.string.dialog_line3), versionName));

        TextView linkText = dialog.findViewById(R.id.about_dialog_link);
        linkText.setClickable(true);
        // LinkMovementMethod makes the link span respond to taps; Html.fromHtml below turns the
        // anchor markup into that span.
        linkText.setMovementMethod(LinkMovementMethod.getInstance());

        String text = "<a href='http://www.company.example'> www.company.example </a>";

        linkText.setText(Html.fromHtml(text));

        dialog.show();
    }

    /**
     * Code "2" gives an upgrade button and a cancel button. Code "1" gives only the upgrade
     * button, on a dialog that cannot be cancelled. For any other code the dialog shows just the
     * title and message. Both upgrade buttons build the same DownloadManager request.
     */
    private void showUpdateDialog(String code, String message, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        builder.setTitle(getResources().getString(R.string.versionAlert));
        builder.setMessage(message);

        if (code.equals("2")) {
            builder.setPositiveButton("ارتقا", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    // The url goes through Uri.encode, so it is added as one escaped path segment:
                    // "app v2.apk" becomes "app%20v2.apk", and any slash becomes %2F.
                    DownloadManager.Request request = new DownloadManager.Request(
                            Uri.parse("https://downloads.example/apk/" + Uri.encode(url)));

                    // The download may use Wi-Fi or mobile data but not roaming. The file name is
                    // fixed, so every download lands under the same name in the public Downloads
                    // folder, and the notification stays after the download completes.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                            .setAllowedOverRoaming(false).setTitle("دانلود نسخه جدید")
                            .setDescription("نصب در پوشه دانلودها")
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "cashandcarry.apk")
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


                    // enqueue only starts the download; nothing in this class opens or installs
                    // the file once it finishes.
                    downloadManager.enqueue(request);
                }
            });
            builder.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else if (code.equals("1")){
            // Mandatory update: the dialog cannot be dismissed and the app closes after the download starts.
            builder.setCancelable(false);
            builder.setPositiveButton("ارتقا", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(
                            Uri.parse("https://downloads.example/apk/" + Uri.encode(url)));

                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                            .setAllowedOverRoaming(false).setTitle("دانلود نسخه جدید")
                            .setDescription("نصب در پوشه دانلودها")
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "cashandcarry.apk")
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


                    // The same request as the optional case, but here the activity finishes right
                    // after the download is queued.
                    downloadManager.enqueue(request);
                    // Finishing closes this screen while DownloadManager carries on with the
                    // download on its own.
                    MainActivity.this.finish();
                }
            });
        }
        // The alert icon is set for every code, including codes that add no buttons.
        builder.setIcon(android.R.drawable.ic_dialog_alert);

        builder.show();
    }
}
