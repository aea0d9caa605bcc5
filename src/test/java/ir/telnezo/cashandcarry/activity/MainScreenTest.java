/*
 * Drives MainActivity against the shop server. It covers the catalogue sync and its stored
 * settings, failed and refused replies, the version check with its update download, the company
 * slider, the tiles and drawer items, refresh, logout and the about dialog. Results arrive
 * asynchronously on the main looper, so most tests go through syncedMain or waitUntil. Tests that
 * change the server, by stopping it or setting its versions, restore it in a finally block so
 * later tests in the same JVM still reach a working server. alert and tapSlide read whichever
 * dialogs and slides are showing, which is why alert takes the latest one.
 */
package ir.telnezo.cashandcarry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.database.dao.CompanyDao;
import app.database.dao.DrugRepository;
import app.database.dao.KalaMojodiDao;
import app.database.dao.PrizeRepository;
import app.fragment.FestivalFragment;
import app.fragment.SliderFragment;
import ir.telnezo.cashandcarry.AppTest;
import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.application.Application;
import ir.telnezo.cashandcarry.entity.Company;
import ir.telnezo.cashandcarry.entity.JashnvareEntity;
import ir.telnezo.cashandcarry.entity.Slider;
import shopserver.ShopServer;

public class MainScreenTest extends AppTest {

    private static AlertDialog alert() {
        // The latest showing alert: a festival dialog from another screen's sync may open after it.
        AlertDialog alert = null;
        // Dialogs are listed in the order they were shown, so the last showing AlertDialog wins;
        // the result is null when none shows.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof AlertDialog && dialog.isShowing())
                alert = (AlertDialog) dialog;
        return alert;
    }

    /** Taps the main screen's slide of the company and returns the intent that the tap started. */
    private static Intent tapSlide(MainActivity main, int company) {
        // Every slide fragment whose Slider argument carries the company code is tapped.
        for (Fragment slide : main.getSupportFragmentManager().getFragments())
            if (slide instanceof SliderFragment && ((Slider) slide.getArguments().getParcelable("slider")).getCmpCode() == company)
                slide.getView().findViewById(R.id.fragment_slider_imageView).performClick();
        // Null when no matching slide started anything.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertSignInInANewTask(Intent intent) {
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());
        // Compared with equals, so the intent may carry no flags beyond these two.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    @Test
    public void syncStoresEveryListShowsTheFestivalDialogAndASecondSyncSendsNothingNew() throws Exception {
        MainActivity main = syncedMain();
        assertEquals(5, DrugRepository.getInstance(main).searchProducts(1, "", "").size());
        assertEquals(3, CompanyDao.getInstance(main).getAll().size());
        assertEquals(3, PrizeRepository.getInstance(main).getByCode("2001").size());
        assertTrue(KalaMojodiDao.getInstance(main).getTotalFestival() > 0);
        // Both sync times the server sends are kept in Prefs.
        assertEquals("2026-11-20 10:00", Prefs.getString("productDate", ""));
        assertEquals("2026-11-10 11:00", Prefs.getString("paymentTimeDate", ""));
        // After the sync the festival dialog is showing.
        assertNotNull(shownDialog(R.id.jashnvare_dialog_enter));

        shownDialog(R.id.jashnvare_dialog_enter).findViewById(R.id.jashnvare_dialog_enter).performClick();
        Intent festival = shadowOf(main).getNextStartedActivity();
        // The festival dialog's enter button opens the product list with status 14.
        assertEquals("14", festival.getStringExtra("status"));

        // With the products deleted, the second sync brings none back, so it receives none of the
        // products already sent, while the three companies remain.
        DrugRepository.getInstance(main).deleteAll();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !Application.progressDialog.isShowing());
        assertEquals(0, DrugRepository.getInstance(again).searchProducts(1, "", "").size());
        assertEquals(3, CompanyDao.getInstance(again).getAll().size());
    }

    @Test
    public void aServerFailureShowsTheLoadErrorAndRetrySyncsAgain() throws Exception {
        signedIn();
        // The port is kept because the app's base URL, built once, still points at it.
        int port = server.port();
        server.stop();
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits for the error alert whose positive button carries the retry text.
            waitUntil(() -> alert() != null && "تلاش دوباره".contentEquals(alert().getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        } finally {
            // Restarted in finally so a failed wait does not leave later tests without a server.
            server = ShopServer.start(port);
        }
        // Retrying against the restarted server syncs all five products.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> DrugRepository.getInstance(main).searchProducts(1, "", "").size() == 5);

        server.stop();
        try {
            MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitUntil(() -> alert() != null);
            // The error alert's negative button finishes the screen.
            alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(other.isFinishing());
        } finally {
            server = ShopServer.start(port);
        }
    }

    @Test
    public void aNonZeroResultShowsTheServersMessage() throws Exception {
        signedIn();
        // With a wrong stored password the sync is refused, and the server's message is shown as a
        // toast.
        Prefs.putString("password", "wrong");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> !Application.progressDialog.isShowing());
        assertEquals("نام کاربری یا رمز عبور اشتباه است", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCheckAnswersZeroOneAndTwo() throws Exception {
        MainActivity upToDate = syncedMain();
        // The festival fragment is placed in the container once the festival list arrives.
        waitUntil(() -> upToDate.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FestivalFragment);
        // The festival list survives the parcel that the screen's saved state goes through.
        Parcel parcel = Parcel.obtain();
        // The arguments go through a parcel and back, as the screen's saved state would.
        upToDate.getSupportFragmentManager().findFragmentById(R.id.container).getArguments().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        // Without this class loader the JashnvareEntity items could not be read back from the
        // bundle.
        restored.setClassLoader(FestivalFragment.class.getClassLoader());
        assertEquals("2002", ((JashnvareEntity) restored.getParcelableArrayList("jashnvareEntity").get(0)).getCode());
        // A screen left before its festival list arrives still takes it.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        waitUntil(() -> left.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof FestivalFragment);
        try {
            // With this version pair the alert hides its negative button, 0 being View.VISIBLE,
            // and shows the unsupported-version message.
            server.setVersions(6, 8);
            MainActivity old = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitUntil(() -> alert() != null && alert().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != 0);
            AlertDialog mandatory = alert();
            assertEquals("این نسخه دیگر پشتیبانی نمی شود. لطفا نسخه جدید را نصب کنید",
                    ((TextView) mandatory.findViewById(android.R.id.message)).getText().toString());
            mandatory.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Accepting enqueues exactly one DownloadManager request for the new package and
            // finishes the screen.
            assertEquals(1, shadowOf((DownloadManager) old.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
            assertEquals("https://downloads.example/apk/cashandcarry-8.apk", shadowOf(shadowOf(
                    (DownloadManager) old.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0)).getUri().toString());
            assertTrue(old.isFinishing());

            // With this pair the negative button stays visible, and tapping it leaves the screen
            // open.
            server.setVersions(3, 8);
            MainActivity optional = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitUntil(() -> optional.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FestivalFragment);
            waitUntil(() -> alert() != null && alert().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == 0);
            alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(optional.isFinishing());
        } finally {
            // Restored even on failure so later tests are not left with the update alerts.
            server.setVersions(3, 5);
        }
    }

    @Test
    public void theSliderAdvancesEverySixSecondsAndATapOpensTheCompanysProducts() throws Exception {
        MainActivity main = syncedMain();
        ViewPager slider = main.findViewById(R.id.slider);
        // One slide for each of the three synced companies.
        waitUntil(() -> slider.getAdapter().getCount() == 3);
        // Advancing the looper clock by six seconds fires the slider's timer once, moving from
        // item 0 to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, slider.getCurrentItem());

        Company company = CompanyDao.getInstance(main).getByCode("102");
        Intent products = tapSlide(main, 102);
        assertEquals(PagerActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("AA102BB" + company.getCompanyName(), products.getStringExtra("status"));

        // The slides restored with a recreated screen still open the company's products.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ((ViewPager) screen.get().findViewById(R.id.slider)).getAdapter().getCount() == 3);
        // recreate destroys the screen and builds a new one from its saved state; the restored
        // slides must still carry their Slider argument.
        MainActivity recreated = screen.recreate().get();
        waitUntil(() -> ((ViewPager) recreated.findViewById(R.id.slider)).getAdapter().getCount() == 3);
        assertEquals("AA102BB" + company.getCompanyName(), tapSlide(recreated, 102).getStringExtra("status"));
    }

    @Test
    public void tilesAndDrawerItemsOpenTheirScreens() throws Exception {
        MainActivity main = syncedMain();
        // Each row pairs a view id with the expected status extra, and null means the intent
        // carries no status.
        Object[][] pager = {{R.id.activity_main_archive, "14"}, {R.id.activity_main_product_list, "15"},
                {R.id.activity_favorite_product_list, "16"}, {R.id.activity_main_new_order, null},
                {R.id.menu_new_sefaresh, null}, {R.id.activity_main_sabad, "3"}, {R.id.menu_jari_sefaresh, "3"},
                {R.id.menu_archive_sefaresh, "2"}};
        for (Object[] row : pager) {
            click(main, (Integer) row[0]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(PagerActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(row[1], intent.getStringExtra("status"));
        }
        Object[][] groups = {{R.id.activity_kala_group, "1"}, {R.id.activity_main_shape_linear, "2"},
                {R.id.activity_main_tamin_konande, "3"}, {R.id.activity_main_sabad_vije, "10"}};
        for (Object[] row : groups) {
            click(main, (Integer) row[0]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(GroupDetailsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(row[1], intent.getStringExtra("daste"));
        }
        int[] pages = {R.id.menu_archive_factor, R.id.menu_mali_gozaresh_kharid, R.id.menu_mali_gozaresh_check};
        // The WebView type is the index in pages: 0, 1 and 2.
        for (int type = 0; type < pages.length; type++) {
            click(main, pages[type]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("type", -1));
        }
        // The sync's festival dialog is still showing; its show button opens WebViewActivity with
        // type 3.
        shownDialog(R.id.jashnvare_dialog_show).findViewById(R.id.jashnvare_dialog_show).performClick();
        assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void refreshClearsTheSyncedDataAndSyncsAgain() throws Exception {
        MainActivity main = syncedMain();
        // An extra company the server does not send, together with the deleted products, shows
        // that refresh both clears and refills the data.
        CompanyDao.getInstance(main).insertAll(java.util.Collections.singletonList(new Company("999", "x", "x", 0)));
        DrugRepository.getInstance(main).deleteAll();
        click(main, R.id.menu_update);
        waitUntil(() -> !Application.progressDialog.isShowing());
        assertEquals(5, DrugRepository.getInstance(main).searchProducts(1, "", "").size());
        assertEquals(3, CompanyDao.getInstance(main).getAll().size());
        // The missing company comes back as an entity whose code is null, so the code is what gets
        // checked.
        assertNull(CompanyDao.getInstance(main).getByCode("999").getCompanyCode());
    }

    @Test
    public void logoutClearsTheStoredDataAndOpensSignIn() throws Exception {
        MainActivity main = syncedMain();
        click(main, R.id.menu_exit);
        assertFalse(Application.isSignedIn());
        assertEquals("", Application.getStoredString("ccMoshtary"));
        assertEquals("شما از سیستم خارج شدید", ShadowToast.getTextOfLatestToast());
        assertSignInInANewTask(shadowOf(main).getNextStartedActivity());
        // The exit item on PagerActivity also leads to sign-in in a new task.
        PagerActivity pager = start(PagerActivity.class, new Intent());
        click(pager, R.id.menu_exit);
        assertSignInInANewTask(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void theAboutDialogShowsTheVersionNameAndLink() throws Exception {
        MainActivity main = syncedMain();
        click(main, R.id.menu_about);
        Dialog about = shownDialog(R.id.about_dialog_release);
        // The version name 1.5 is formatted into the dialog_line3 string.
        assertEquals(String.format(main.getString(R.string.dialog_line3), "1.5"),
                ((TextView) about.findViewById(R.id.about_dialog_release)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.about_dialog_link)).getText().toString().contains("www.company.example"));
    }
}
