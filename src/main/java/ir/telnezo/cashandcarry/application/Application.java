package ir.telnezo.cashandcarry.application;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import c.b.a.b.c_2;
import c.b.a.b.e_2;
import c.b.a.b.j.d_2;
import c.b.a.b.j.g;
import c.c.a.a.a_2;

import app.viewpump.f_2;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import ir.telnezo.cashandcarry.R;

/**
 * Holds process-wide state in static fields, so every screen shares one context and one progress
 * dialog.
 */
@SuppressWarnings("WeakerAccess")
public class Application extends android.app.Application {
	/**
	 * Assigned in onCreate. showToast reads it, so toasts only work after the application has been
	 * created.
	 */
	public static Context appContext;
	/**
	 * Shared by all screens. Only the calls in this class replace or dismiss it.
	 */
	public static ProgressDialog progressDialog;
	
	public static void logDebug(Context context, String message){
		Log.d(context.getClass().getSimpleName(), message);
	}
	
	public static void dismissProgressDialog() {
		// Checking isShowing makes repeated dismiss calls harmless.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	public static String getStoredString(String key){
		return a_2.e(key, "");
	}
	
	public static boolean isSignedIn(){
		return a_2.c("signedin", false);
	}
	
	public static void showProgressDialog(Context context){
		// A new dialog is created only when none is showing, so repeated calls never stack
		// dialogs. The last argument makes it indeterminate.
		if(progressDialog == null || !progressDialog.isShowing())
			progressDialog = ProgressDialog.show(context, "لطفا صبر کنید", "ارتباط با سرور....", true);
	}
	
	
	public static void logout() {
		a_2.b();
		showToast("شما از سیستم خارج شدید", true);
	}

	/**
	 * show a long toast with the given message
	 */
	public static void showMessage(String message) {
		showToast(message, true);
	}
	
	public static void showToast(String message,boolean isLong){
		// Uses the application context, so callers need not pass an Activity.
		Toast.makeText(appContext, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come first: the static helpers and the configuration builder below both read
		// appContext.
		appContext = getApplicationContext();
		new a_2.a_3()
				.b(this)
				.c(0)
				.d(getPackageName())
				.e(true)
				.a();
		f_2.a_2 builder = f_2.c();
		builder
				.a(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
						.setDefaultFontPath("BKOODB.ttf")
						.setFontAttrId(R.attr.fontPath)
						.build()));
		f_2.e(builder.b());
		
		c_2.b_2 optionsBuilder = new c_2.b_2();
		optionsBuilder.w(true);
		optionsBuilder.v(true);
		optionsBuilder.z(true);
		optionsBuilder.y(d_2.EXACTLY);
		optionsBuilder.t(Bitmap.Config.ARGB_8888);
		c_2 options = optionsBuilder.u();

		e_2.b_2 configBuilder = new e_2.b_2(appContext);
		configBuilder.A(3);
		configBuilder.B(4);
		configBuilder.z(g.FIFO);
		configBuilder.v();
		configBuilder.y(new c.b.a.a.b.d.c_2());
		configBuilder.w(new c.b.a.b.k.a_2(false));
		configBuilder.u(options);
		e_2 config = configBuilder.t();
		c.b.a.b.d_2.g().h(config);
	}

}
