/*
 * Registers a customer by mobile number. When the number passes a format check, it sends the
 * national ID field's text, an empty second value and the mobile number to the sign-up API. It
 * shows the server's message whatever the result code, and the screen stays open afterwards; the
 * back button returns to the previous screen.
 */
package ir.telnezo.cashandcarry.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.application.Application;
import ir.telnezo.cashandcarry.network.APIHandler;
import ir.telnezo.cashandcarry.network.model.SignUpRequestModel;
import ir.telnezo.cashandcarry.network.model.SignUpResponceModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {


    EditText nationalIdField, mobileField;

    Button signUpButton, backButton;

    public boolean isInputValid() {

        return validateField("mobile", mobileField);

    }

    /**
     * Check-digit test for a 10-character string. The first nine digits are weighted 10 down to 2
     * and the sum is taken mod 11. The tenth digit must equal that remainder when it is 0 or 1,
     * and 11 minus the remainder otherwise. Example: "1234567891" gives 1·10+2·9+…+9·2 = 210, and
     * 210 mod 11 = 1, so the last digit must be 1. A non-digit character makes Integer.parseInt
     * throw NumberFormatException.
     */
    boolean isValidNationalId(String val) {
        if (val.length() != 10) {
            return false;
        }
        int digit10 = Integer.parseInt(String.valueOf(val.charAt(9)));

        int sum = Integer.parseInt(String.valueOf(val.charAt(8))) * 2 + Integer.parseInt(String.valueOf(val.charAt(7))) * 3 + Integer.parseInt(String.valueOf(val.charAt(6))) * 4 + Integer.parseInt(String.valueOf(val.charAt(5))) * 5 + Integer.parseInt(String.valueOf(val.charAt(4))) * 6 + Integer.parseInt(String.valueOf(val.charAt(3))) * 7 + Integer.parseInt(String.valueOf(val.charAt(2))) * 8 + Integer.parseInt(String.valueOf(val.charAt(1))) * 9 + Integer.parseInt(String.valueOf(val.charAt(0))) * 10;

        sum = sum % 11;
        if (sum < 2) {

            return (sum == digit10);
        } else {
            return (((11 - sum) == digit10));
        }
    }

    /**
     * The length is read before the switch; only the "mobile" rule uses it. An unknown field name
     * is never valid and gets the error mark.
     */
    public boolean validateField(String fieldName, EditText field) {

        boolean isValid = false;

        int length = field.getText().length();

        switch (fieldName) {

            case "nationalId":

                if (isValidNationalId(field.getText().toString())) {
                    isValid = true;
                }
                break;
            case "mobile":
                // Accepts exactly 11 characters that start with "09", e.g. "09121234567". A
                // 10-character number fails even when it starts with "09".
                if (length == 11 && field.getText().toString().startsWith("09")) {
                    isValid = true;
                }
                break;
        }

        if (!isValid) {

            field.setError("مقدار وارد شده قابل قبول نیست");
        }

        return isValid;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.signup_back: {

                onBackPressed();
                break;
            }
            case R.id.signin: {

                if (isInputValid()) {

                    Application.showProgressDialog(this);

                    // The second constructor argument is always an empty string here.
                    APIHandler.getApiInterface().signUp(new SignUpRequestModel(nationalIdField.getText().toString(), "", mobileField.getText().toString()), new Callback<SignUpResponceModel>() {
                        @Override
                        public void success(SignUpResponceModel signUpResponceModel, Response response) {

                            Application.dismissProgressDialog();
                            // Both result codes only show the server's message; a successful
                            // sign-up does not close or leave this screen.
                            if (signUpResponceModel.getResult().getCode() == 0) {

                                Application.showMessage(signUpResponceModel.getResult().getMessage());
                            } else {
                                Application.showMessage(signUpResponceModel.getResult().getMessage());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {

                            Application.dismissProgressDialog();
                            APIHandler.errorHandler(error, SignUpActivity.this);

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

        setContentView(R.layout.activity_signup);

        nationalIdField = findViewById(R.id.nationalId);
        mobileField = findViewById(R.id.mobile);

        // In this layout the sign-up button has the id R.id.signin, which is why onClick handles
        // it under that case.
        signUpButton = findViewById(R.id.signin);
        backButton = findViewById(R.id.signup_back);


        backButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
    }
}
