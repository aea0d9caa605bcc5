package ir.telnezo.cashandcarry.network;

import android.content.Context;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.AndroidLog;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedByteArray;

/**
 * <p/>
 * this class handles API calling procedure
 */
public class APIHandler {

	/**
	 * Built once on first use and then shared by every interface instance.
	 */
	private static RestAdapter restAdapter;

	public static final String API_URL = "https://api.shop.example/mws";

	/**
	 * this method handles possible errors thrown by Retrofit.
	 *
	 * @param error Retrofit error
	 */
	public static void errorHandler(final RetrofitError error, final Context context) {

		// Only 600 (network failure) or 400 (any other failure) comes back here.
		final int errorStatus = APIHandler.getErrorStatus(error);

		// Statuses not listed show nothing to the user. Toast needs a Looper thread, which holds
		// for Retrofit callbacks on Android.
		switch (errorStatus) {
			case 400:
			case 500:
				try {
					// The body is expected to be JSON with an "error" message. A null response, a
					// body that is not a TypedByteArray, invalid JSON or a missing key all fall to
					// the generic toast below.
					final String responseString = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());

					final JSONObject jsonObject = new JSONObject(responseString);

					Toast.makeText(context, jsonObject.getString("error"), Toast.LENGTH_LONG).show();

				} catch (final Exception exception) {
					Toast.makeText(context, "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0632 \u0633\u0631\u0648\u0631", Toast.LENGTH_LONG).show();
				}

				break;

			// 600 is this class's marker for network errors, not an HTTP status.
			case 600:
				Toast.makeText(context, "\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631. \u0644\u0637\u0641\u0627 \u0627\u0631\u062a\u0628\u0627\u0637 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u0646\u0645\u0627\u06cc\u06cc\u062f.", Toast.LENGTH_LONG).show();
				break;
		}
	}

	/**
	 * this function returns the created interface
	 *
	 * @return created interface or null in the case of error
	 */
	public static API getApiInterface() {

		try {
			// Lazy creation. The adapter is built on the first call only.
			if (restAdapter == null) {
				restAdapter = APIHandler.getRestAdapter();
			}

			// Each call returns a fresh proxy over the shared adapter.
			return restAdapter.create(API.class);
		} catch (final Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * this method returns error status of Retrofit error.
	 *
	 * @param retrofitError Retrofit error thrown by Retrofit library.
	 * @return 600 for network errors, otherwise 400
	 */
	public static int getErrorStatus(final RetrofitError retrofitError) {

		// Network errors cover failures where no HTTP response arrived, such as timeouts and an
		// unreachable host.
		if (retrofitError.isNetworkError()) {
			return 600;
		} else {
			return 400;
		}
	}

	/**
	 * create a singleton rest adapter, then return it. The system property "api.url", when set,
	 * replaces API_URL as the endpoint.
	 *
	 * @return configured rest adapter
	 */
	private static RestAdapter getRestAdapter() {

		if (APIHandler.restAdapter == null) {
			final ObjectMapper objectMapper = new ObjectMapper();
			// Extra keys from the server are ignored instead of failing the whole parse.
			objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

			final JacksonConverter jacksonConverter = new JacksonConverter(objectMapper);

			// bodies carry usernames and passwords, so they are not logged
			APIHandler.restAdapter = new RestAdapter.Builder().setConverter(jacksonConverter).setEndpoint(System.getProperty("api.url", APIHandler.API_URL))
				.setLogLevel(RestAdapter.LogLevel.BASIC).setLog(new AndroidLog("YOUR_LOG_TAG")).build();
		}
		return APIHandler.restAdapter;
	}
}
