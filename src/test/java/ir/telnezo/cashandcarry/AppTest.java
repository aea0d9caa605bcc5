/*
 * Base for every screen test: it starts one shop server per JVM, points the app at it and, before
 * each test, drops the database singletons so that each test's new Application opens its own
 * database. The static helpers are used in order. signedIn writes the session preferences, and
 * syncedMain opens MainActivity and waits on its progress dialog until the catalogue is stored.
 * start, fragment, shownDialog, text and click then drive the screens. Network callbacks arrive on
 * the main looper, so waitUntil and settle both idle it in a polling loop with short sleeps.
 */
package ir.telnezo.cashandcarry;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.database.OrderDatabaseHelper;
import app.database.dao.DrugRepository;
import ir.telnezo.cashandcarry.activity.MainActivity;
import ir.telnezo.cashandcarry.application.Application;
import shopserver.ShopServer;

/**
 * Runs the app under Robolectric against the stand-in shop server, which one sandbox shares: the
 * app builds its RestAdapter once, on the first call, from the "api.url" setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static so one server lives across all tests; since the base URL is read only once, a test
     * that stops it must restart it on the same port.
     */
    protected static ShopServer server;

    @Before
    public void startServerAndForgetDatabase() throws Exception {
        // Port 0 lets the server take any free port, and the property is set only on the first run
        // because later values would not be read.
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("api.url", server.url());
        }
        // Each test has a new Application and data folder; the DAOs keep the last one's database.
        for (String name : new String[]{"app.database.OrderDatabaseHelper", "app.database.dao.ArchiveDao",
                "app.database.dao.CompanyDao", "app.database.dao.KalaMojodiDao", "app.database.dao.OfflineOrderDao",
                "app.database.dao.PaymentTimeDao", "app.database.dao.PriceDao", "app.database.dao.DrugRepository",
                "app.database.dao.PrizeRepository", "app.database.dao.SabadVijeRepository",
                "app.common.core.data.dao.BasketDao"}) {
            // Each listed class keeps its singleton in a static field named instance, reached by
            // reflection because it is not public; clearing it drops the previous test's object.
            java.lang.reflect.Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            // Only the database helper is closed; the DAOs are merely dropped.
            if (instance.get(null) instanceof OrderDatabaseHelper)
                ((OrderDatabaseHelper) instance.get(null)).close();
            instance.set(null, null);
        }
        // Cleared so a progress dialog left from the previous test cannot satisfy a later wait on
        // it.
        Application.progressDialog = null;
    }

    /** Lets the calls still under way deliver their callbacks here, not into the next test. */
    @After
    public void settle() throws InterruptedException {
        // Ten rounds of idling with 20 ms sleeps give background calls about 200 ms to post their
        // results.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Stores what SignInActivity stores when customer "ali" (password 1234) signs in. */
    protected static void signedIn() {
        Prefs.putBoolean("signedin", true);
        Prefs.putString("ccMoshtary", "3001");
        Prefs.putString("nameMoshtary", "داروخانه دکتر علوی");
        Prefs.putString("nameMarkazPakhsh", "مرکز پخش تهران");
        Prefs.putString("password", "81aaec388138a8a2b5d0e79943c660c6");
        Prefs.putString("userName", "ali");
    }

    /** Idles the main looper, where Retrofit delivers its callbacks, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for at most 10 seconds, and the condition is checked once more after
        // the loop so the test fails only if it still does not hold.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Signs in and opens the main screen, which syncs the catalogue; returns once it is stored. */
    protected static MainActivity syncedMain() throws InterruptedException {
        signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sync's progress dialog going away marks the end of the sync;
        // Application.progressDialog is read with no null check, so MainActivity's setup must have
        // set it.
        waitUntil(() -> !Application.progressDialog.isShowing());
        // Fails early if the sync stored no products.
        assertTrue(DrugRepository.getInstance(main).searchProducts(1, "", "").size() > 0);
        return main;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The class is set on the caller's intent, so callers pass only extras; setup takes the
        // activity through to the resumed state.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The showing dialog that holds the view. */
    protected static Dialog shownDialog(int viewId) {
        // Searches every dialog shown so far, skipping dismissed ones; a null result lets tests
        // assert that no dialog opened.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(viewId) != null)
                return dialog;
        return null;
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return type.cast(fragment);
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idling after the click runs posted work, so any started intent or dialog is recorded
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
