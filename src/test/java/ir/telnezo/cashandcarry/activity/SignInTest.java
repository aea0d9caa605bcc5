/*
 * Covers the way into the app: the launcher activity, signing in and the values it stores, local
 * refusal of empty or malformed fields, the help link, sign-up, and the MD5 and national-ID
 * helpers. Only launch() goes through the package's launch intent; the sign-up checks start
 * SignUpActivity directly. Tests that reach the server wait on a toast or on the activity
 * finishing, because the reply arrives after the click returns.
 */
package ir.telnezo.cashandcarry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ir.telnezo.cashandcarry.AppTest;
import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.application.Application;

public class SignInTest extends AppTest {

    /**
     * Resolves the activity from the package's own launch intent instead of naming it, so the
     * first test can prove the launcher really is SignInActivity. setup() drives that activity
     * through create, start and resume.
     */
    private static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
    }

    /**
     * The cast assumes the id belongs to an EditText. A wrong id fails here rather than typing
     * somewhere else.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Launches the app and signs in as ali with the password. */
    private static Activity signIn(String password) throws Exception {
        Activity activity = launch();
        type(activity, R.id.username, "ali");
        type(activity, R.id.password, password);
        // The click only starts signing in. Callers must wait for the outcome themselves.
        click(activity, R.id.signin);
        return activity;
    }

    @Test
    public void startSetsUpTheAppAndShowsTheSignInScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        assertTrue(Application.appContext != null);
        assertTrue(ImageLoader.getInstance().isInited());
        Activity activity = launch();
        assertTrue(activity instanceof SignInActivity);
        assertTrue(activity.findViewById(R.id.username) instanceof EditText);
        assertFalse(Application.isSignedIn());
    }

    @Test
    public void signInStoresTheCustomerAndOpensTheMainScreen() throws Exception {
        Activity activity = signIn("1234");
        // The sign-in screen finishes once the reply is handled, so the stored values can only be
        // read safely after this wait.
        waitUntil(() -> activity.isFinishing());
        assertTrue(Application.isSignedIn());
        assertEquals("3001", Application.getStoredString("ccMoshtary"));
        // What is stored under "password" is the MD5 of "1234", the same value
        // md5HashIsLowercaseHex checks, not the typed text.
        assertEquals("81aaec388138a8a2b5d0e79943c660c6", Application.getStoredString("password"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once signed in, a fresh launch is already finishing, so the app does not stay on the
        // sign-in screen.
        assertTrue(launch().isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        Activity activity = signIn("4321");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("نام کاربری یا رمز عبور اشتباه است", ShadowToast.getTextOfLatestToast());
        assertFalse(Application.isSignedIn());
        // getNextStartedActivity gives null here, so a failed sign-in opens no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldIsRefusedWithAnErrorOnIt() throws Exception {
        Activity activity = launch();
        type(activity, R.id.username, "ali");
        click(activity, R.id.signin);
        // Only the empty password field gets the error; the filled username keeps none.
        assertNull(((EditText) activity.findViewById(R.id.username)).getError());
        assertEquals("مقدار وارد شده قابل قبول نیست", ((EditText) activity.findViewById(R.id.password)).getError().toString());
        // No progress dialog was set, so the refusal happens before the step that shows progress.
        assertNull(Application.progressDialog);
    }

    @Test
    public void md5HashIsLowercaseHex() throws Exception {
        SignInActivity activity = (SignInActivity) launch();
        // The digest comes out as 32 lowercase hex digits. Empty input still yields a fixed digest
        // rather than an error.
        assertEquals("81aaec388138a8a2b5d0e79943c660c6", activity.md5Hash("1234"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", activity.md5Hash(""));
    }

    @Test
    public void theHelpButtonOpensTheHelpPdf() throws Exception {
        Activity activity = launch();
        click(activity, R.id.help);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.shop.example/helpmobile.pdf", intent.getDataString());
    }

    @Test
    public void signUpSendsAValidMobileAndShowsTheServersMessage() throws Exception {
        Activity activity = launch();
        click(activity, R.id.signup);
        // Robolectric only records the intent that the sign-in screen fired, so the test starts
        // SignUpActivity from that same intent.
        SignUpActivity signUp = start(SignUpActivity.class, shadowOf(activity).getNextStartedActivity());
        type(signUp, R.id.nationalId, "0499370899");
        type(signUp, R.id.mobile, "09351112233");
        click(signUp, R.id.signin);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("درخواست ثبت نام شما ثبت شد. پس از بررسی با شما تماس گرفته می شود", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpRefusesAMobileThatIsNotElevenDigitsFrom09() throws Exception {
        SignUpActivity signUp = start(SignUpActivity.class, new Intent());
        // The first number has ten digits; the second has eleven but starts with 08. Each must
        // leave the same error on the mobile field.
        for (String mobile : new String[]{"0935111223", "08351112233"}) {
            type(signUp, R.id.mobile, mobile);
            click(signUp, R.id.signin);
            assertEquals("مقدار وارد شده قابل قبول نیست", ((EditText) signUp.findViewById(R.id.mobile)).getError().toString());
        }
        assertNull(Application.progressDialog);
    }

    @Test
    public void nationalIdChecksItsCheckDigit() {
        SignUpActivity signUp = start(SignUpActivity.class, new Intent());
        // The values fit the common Iranian check-digit rule. The first nine digits, weighted 10
        // down to 2, sum to 266; 266 mod 11 = 2, and 11 − 2 = 9 is the last digit. Changing that
        // digit to 8 fails, and nine digits fail outright.
        assertTrue(signUp.isValidNationalId("0499370899"));
        assertFalse(signUp.isValidNationalId("0499370898"));
        assertFalse(signUp.isValidNationalId("049937089"));
    }
}
