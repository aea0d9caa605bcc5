/*
 * Signs a customer in. Once both fields pass a non-empty check, it sends the username and an MD5
 * hex digest of the password to the API. On result code 0 it saves the customer's details and the
 * hashed password in Prefs and moves to MainActivity. A session that is already signed in skips
 * the form and forwards at once. The form also links to sign-up and to a help document opened
 * through a view intent.
 */
package ir.telnezo.cashandcarry.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.pixplicity.easyprefs.library.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.application.Application;
import ir.telnezo.cashandcarry.entity.User;
import ir.telnezo.cashandcarry.network.APIHandler;
import ir.telnezo.cashandcarry.network.model.SignInRequestModel;
import ir.telnezo.cashandcarry.network.model.SignInResponceModel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignInActivity extends AppCompatActivity implements View.OnClickListener {


    private EditText usernameField, passwordField;

    private Button signInButton, signUpButton;


    private User currentUser;

    /**
     * Because of &&, the password is not checked, and gets no error mark, while the username is
     * empty.
     */
    public boolean isInputValid() {
        return validateField("userName", usernameField)
                && validateField("password", passwordField);
    }

    /**
     * Both known field names apply the same rule: the text must be non-empty, and whitespace
     * counts as text. An unknown name is never valid, so the field gets the error mark and false
     * is returned.
     */
    public boolean validateField(String fieldName, EditText field) {

        boolean isValid = false;

        switch (fieldName) {

            case "userName":
                if (!field.getText().toString().equals("")) {
                    isValid = true;
                }
                break;
            case "password":
                if (!field.getText().toString().equals("")) {
                    isValid = true;
                }
                break;
        }

        if (!isValid) {

            field.setError("مقدار وارد شده قابل قبول نیست");
        }

        return isValid;
    }

    /**
     * Returns 32 lowercase hex characters for MD5's 16 bytes, or an empty string if the algorithm
     * is unavailable. getBytes() uses the default charset, which is UTF-8 on Android.
     */
    public String md5Hash(String message) {

        String md5 = "";

        try {

            MessageDigest digest = MessageDigest.getInstance("MD5");

            digest.update(message.getBytes());

            byte[] messageDigest = digest.digest();

            StringBuilder hexString = new StringBuilder();

            // two lowercase hex digits per byte
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps a negative byte to 0–255, so (byte)-1 gives "ff" instead
                // of a sign-extended "ffffffff". A byte of 10 gives "a", which is padded to "0a".
                String hex = Integer.toHexString(0xFF & messageDigest[i]);
                while (hex.length() < 2) hex = "0" + hex;
                hexString.append(hex);
            }

            md5 = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return md5;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.signup: {
                startActivity(new Intent(this, SignUpActivity.class));
                break;
            }
            case R.id.help: {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shop.example/helpmobile.pdf"));
                startActivity(browserIntent);
                break;
            }
            case R.id.signin: {

                if (isInputValid()) {
                    Application.showProgressDialog(this);
                    // The password is hashed here and again when stored. Both calls hash the same
                    // field text, so the saved value equals the one the server accepted.
                    APIHandler.getApiInterface().signIn(new SignInRequestModel(usernameField.getText().toString(), md5Hash(passwordField.getText().toString())), new Callback<SignInResponceModel>() {
                        @Override
                        public void success(SignInResponceModel signInResponceModel, Response response) {
                            Application.dismissProgressDialog();
                            // Code 0 means success. Any other code only shows the server's message
                            // and leaves the form as it is.
                            if (signInResponceModel.getResult().getCode() == 0) {
                                Application.showMessage(signInResponceModel.getResult().getMessage());
                                currentUser = signInResponceModel.getCustomer();
                                // WebViewActivity reads these same keys ("userName", "password",
                                // "ccMoshtary") to build its report requests.
                                Prefs.putBoolean("signedin", true);
                                Prefs.putString("ccMoshtary", currentUser.getCustomerId());
                                Prefs.putString("nameMoshtary", currentUser.getUsername());
                                Prefs.putString("nameMarkazPakhsh", currentUser.getMarkaz());
                                Prefs.putString("password", md5Hash(passwordField.getText().toString()));
                                Prefs.putString("userName", usernameField.getText().toString());
                                startActivity(new Intent(SignInActivity.this, MainActivity.class));
                                // finish removes the sign-in screen, so pressing back from
                                // MainActivity does not return here.
                                finish();
                            } else {
                                Application.showMessage(signInResponceModel.getResult().getMessage());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Application.dismissProgressDialog();

                            APIHandler.errorHandler(error, getApplicationContext());
                        }
                    });
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() does not end onCreate, so the layout and listeners below are still set up
        // before the activity closes.
        if (Application.isSignedIn()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        setContentView(R.layout.activity_signin);

        usernameField = findViewById(R.id.username);

        passwordField = findViewById(R.id.password);

        signInButton = findViewById(R.id.signin);
        signUpButton = findViewById(R.id.signup);

        findViewById(R.id.help).setOnClickListener(this);

        signInButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
    }
}
