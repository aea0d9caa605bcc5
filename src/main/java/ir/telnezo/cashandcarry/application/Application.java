/*
 * Sets up process-wide services when the app starts, and gives the rest of the code static helpers
 * for logging, toasts, one shared progress dialog and stored preferences. onCreate captures
 * appContext, builds the Prefs store, installs a default font through ViewPump and configures the
 * shared ImageLoader. The helpers that read prefs or show toasts rely on onCreate having run
 * first.
 */
package ir.telnezo.cashandcarry.application;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.pixplicity.easyprefs.library.Prefs;

import io.github.inflationx.viewpump.ViewPump;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import ir.telnezo.cashandcarry.R;

@SuppressWarnings("WeakerAccess")
public class Application extends android.app.Application {
	/**
	 * Captured in onCreate and passed to every Toast, so showToast, showMessage and logout only
	 * work after onCreate has run.
	 */
	public static Context appContext;
	/**
	 * The one dialog shared by every caller: showProgressDialog replaces it only when it is null
	 * or hidden, and dismissProgressDialog closes it.
	 */
	public static ProgressDialog progressDialog;
	
	public static void logDebug(Context context, String message){
		// The tag is the simple class name of the passed context; for example, an activity class
		// named MainActivity logs under the tag MainActivity.
		Log.d(context.getClass().getSimpleName(), message);
	}
	
	public static void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/**
	 * Gives the empty string when the key was never stored or was wiped by logout.
	 */
	public static String getStoredString(String key){
		return Prefs.getString(key, "");
	}
	
	/**
	 * Reads the "signedin" flag, which is false when it is unset, including right after logout
	 * clears all prefs.
	 */
	public static boolean isSignedIn(){
		return Prefs.getBoolean("signedin", false);
	}
	
	public static void showProgressDialog(Context context){
		// A call made while the dialog is still showing does nothing, so overlapping requests
		// leave a single modal, indeterminate dialog that one dismiss closes.
		if(progressDialog == null || !progressDialog.isShowing())
			progressDialog = ProgressDialog.show(context, "لطفا صبر کنید", "ارتباط با سرور....", true);
	}
	
	
	public static void logout() {
		// Removes every stored preference, not only the sign-in flag, then confirms with a long
		// toast.
		Prefs.clear();
		showToast("شما از سیستم خارج شدید", true);
	}

	/**
	 * show a long toast with the given message
	 */
	public static void showMessage(String message) {
		showToast(message, true);
	}
	
	public static void showToast(String message,boolean isLong){
		Toast.makeText(appContext, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		// Prefs is built before anything can call getStoredString, isSignedIn or logout, since all
		// three read from it.
		new Prefs.Builder()
				.setContext(this)
				.setMode(MODE_PRIVATE)
				.setPrefsName(getPackageName())
				.setUseDefaultSharedPreference(true)
				.build();
		ViewPump.Builder builder = ViewPump.builder();
		// Every view inflated through ViewPump gets this default font unless the view sets the
		// fontPath attribute.
		builder
				.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
						.setDefaultFontPath("BKOODB.ttf")
						.setFontAttrId(R.attr.fontPath)
						.build()));
		ViewPump.init(builder.build());
		
		// These defaults apply to any display request without its own options: cache in memory and
		// on disk, follow EXIF orientation, scale to the exact target size and decode as
		// ARGB_8888.
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.considerExifParams(true);
		optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
		optionsBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
		DisplayImageOptions options = optionsBuilder.build();

		ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(appContext);
		// Uses three loader threads at priority 4, just below Thread.NORM_PRIORITY (5), and takes
		// tasks in the order they were queued.
		configBuilder.threadPoolSize(3);
		configBuilder.threadPriority(4);
		configBuilder.tasksProcessingOrder(QueueProcessingType.FIFO);
		// Keeps only one decoded size per image URI in the memory cache.
		configBuilder.denyCacheImageMultipleSizesInMemory();
		configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// The false argument turns off the decoder's logging.
		configBuilder.imageDecoder(new BaseImageDecoder(false));
		configBuilder.defaultDisplayImageOptions(options);
		ImageLoaderConfiguration config = configBuilder.build();
		// The singleton must be initialised here, once, before any code asks it to load or display
		// an image.
		ImageLoader.getInstance().init(config);
	}

}
