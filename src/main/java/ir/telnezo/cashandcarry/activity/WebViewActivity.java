/*
 * Shows a server-hosted page in a WebView for one of several reports, chosen by intent extras. An
 * "order_id" or "order_state" extra loads the invoice page for that order. Otherwise "type"
 * selects the page: types 0–2 first ask the API for a path, sending the stored credentials, and
 * append that path to the base address. Type 3 loads a festival page keyed by the stored customer
 * code. The toolbar icon acts as back.
 */
package ir.telnezo.cashandcarry.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.application.Application;
import ir.telnezo.cashandcarry.network.APIHandler;
import ir.telnezo.cashandcarry.network.model.SignUpResponceModel;
import ir.telnezo.cashandcarry.network.model.getProductListRequestModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView webView;

    /**
     * Base address that report paths are appended to. A successful report response extends it
     * once, while type 3 replaces it.
     */
    private String url = "http://www.shop.example/mws/";
    private boolean hasOrder = false;
    private String orderId, orderState;

    /**
     * Stays 0 when no "type" extra is given, so the first report branch runs by default.
     */
    private int type;
    private TextView titleView;

    @Override
    public void onClick(View view) {

        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mande_factor_web_view);

        if (getIntent().getExtras() != null) {

            // Either key alone switches to the invoice page, and the invoice page takes precedence
            // over "type". An absent key leaves its field null, which concatenates as "null".
            if (getIntent().getExtras().containsKey("order_id") || getIntent().getExtras().containsKey("order_state")) {
                hasOrder = true;
                orderId = getIntent().getExtras().getString("order_id");
                orderState = getIntent().getExtras().getString("order_state");
            }

            if (getIntent().getExtras().containsKey("type")) {

                type = getIntent().getExtras().getInt("type");
            }
        }

        findViewById(R.id.menu_drawer).setOnClickListener(this);
        titleView = findViewById(R.id.activity_group_details_title);

        webView = findViewById(R.id.saman_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Starting at scale 1 with a wide viewport shows the page zoomed out. Zooming stays
        // available by pinch, because the on-screen controls are hidden.
        webView.setInitialScale(1);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // refuse pages with invalid certificates
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (hasOrder) {
            titleView.setText("فاکتورها");
            // Example: order_id "57" and order_state "2" give "factor_final.php?uid=57a2" after
            // the base address.
            url += "factor_final.php" + "?uid=" + orderId + "a" + orderState;
            Application.logDebug(this, url);
            webView.loadUrl(url);

        } else {

            // A type outside 0–3 loads nothing and leaves the title unset.
            switch (type) {

                case 0:
                    Application.showProgressDialog(this);
                    titleView.setText(getResources().getString(R.string.menu_mali_tasvie));
                    // The request carries the stored product date, username, hashed password and
                    // customer code. On code 0 the server's message is the page path to append and
                    // load; otherwise it is shown as an error. Cases 1 and 2 follow the same
                    // pattern with their own endpoints and titles.
                    APIHandler.getApiInterface().getFactor(new getProductListRequestModel(Application.getStoredString("productDate"), Application.getStoredString("userName"), Application.getStoredString("password"), Application.getStoredString("ccMoshtary")), new Callback<SignUpResponceModel>() {
                        @Override
                        public void success(SignUpResponceModel result, Response response) {

                            Application.dismissProgressDialog();
                            if (result.getResult().getCode() == 0) {
                                url += result.getResult().getMessage();
                                webView.loadUrl(url);
                            } else {
                                Application.showMessage(result.getResult().getMessage());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {

                            // The progress dialog shown before the request is dismissed on both
                            // outcomes, so it never stays on screen after a failure.
                            APIHandler.errorHandler(error, WebViewActivity.this);
                            Application.dismissProgressDialog();
                        }
                    });

                    break;
                case 1:
                    Application.showProgressDialog(this);
                    titleView.setText(getResources().getString(R.string.menu_mali_gozaresh_kharid));
                    APIHandler.getApiInterface().kharidReport(new getProductListRequestModel(Application.getStoredString("productDate"), Application.getStoredString("userName"), Application.getStoredString("password"), Application.getStoredString("ccMoshtary")), new Callback<SignUpResponceModel>() {
                        @Override
                        public void success(SignUpResponceModel result, Response response) {

                            Application.dismissProgressDialog();
                            if (result.getResult().getCode() == 0) {
                                url += result.getResult().getMessage();
                                webView.loadUrl(url);
                            } else {
                                Application.showMessage(result.getResult().getMessage());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {

                            APIHandler.errorHandler(error, WebViewActivity.this);
                            Application.dismissProgressDialog();
                        }
                    });

                    break;
                case 2:
                    Application.showProgressDialog(this);
                    titleView.setText(getResources().getString(R.string.menu_mali_gozaresh_check));
                    APIHandler.getApiInterface().checkReport(new getProductListRequestModel(Application.getStoredString("productDate"), Application.getStoredString("userName"), Application.getStoredString("password"), Application.getStoredString("ccMoshtary")), new Callback<SignUpResponceModel>() {
                        @Override
                        public void success(SignUpResponceModel result, Response response) {

                            Application.dismissProgressDialog();
                            if (result.getResult().getCode() == 0) {
                                url += result.getResult().getMessage();
                                webView.loadUrl(url);
                            } else {
                                Application.showMessage(result.getResult().getMessage());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {

                            APIHandler.errorHandler(error, WebViewActivity.this);
                            Application.dismissProgressDialog();
                        }
                    });
                    break;

                case 3:
                    titleView.setText(getResources().getString(R.string.jashnvare_condition));
                    // Replaces the base address entirely rather than appending to it, so no API
                    // request is needed for this page.
                    url = "http://www.shop.example/order/festival.php?code=" + Application.getStoredString("ccMoshtary");
                    webView.loadUrl(url);

                    break;
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_web_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The settings item is consumed without any action; other items go to the default
        // handling.
        if (id == R.id.action_settings)
            return true;

        return super.onOptionsItemSelected(item);
    }

}
