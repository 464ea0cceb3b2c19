/*
 * Sends the entered code to validate_otp, together with the usertype, phone and username this
 * screen got as extras, then acts on the JSON reply. The reply's message is toasted first. Only a
 * status of "200" opens Login and closes this screen; any other status leaves the user here to
 * retry. A reply that is not JSON or lacks those keys is logged and reported to Crashlytics with
 * the stored user id.
 */
package com.selretro.Activity.LoginOtp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selretro.Activity.Login;
import com.selretro.R;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Second step of the forgotten password: the one-time code sent to the phone is checked. */
public class ValidateOTPActivity extends AppCompatActivity {
    EditText otpET;
    String TAG = "ValidateOTPActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.validate_otp_activity);
        otpET = (EditText) findViewById(R.id.otp_codeET);
        Button submitBtn = (Button) findViewById(R.id.otp_submitBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a blank code is refused here; its length and format are left to the server.
                if (otpET.getText().toString().trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), R.string.otp_enter_code, Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> params = new HashMap<>();
                // Extras missing from the starting intent become null values in this map.
                params.put("usertype", getIntent().getStringExtra("usertype"));
                params.put("phone", getIntent().getStringExtra("phone"));
                params.put("username", getIntent().getStringExtra("username"));
                params.put("otp", otpET.getText().toString().trim());
                // Offline, nothing is sent and no message is shown.
                if (Constants.IsInternetConnected) {
                    getDataFromApi(new JSONObject(params).toString());
                }
            }
        });
    }

    private void getDataFromApi(String payload) {
        // Only the client headers are sent; no User-ID or Authorization is added on this request.
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        AppService.getInstance(this).processRequest("https://school-portal.example/api/v2/webservice/validate_otp", Request.Method.POST, headers, "application/json; charset=utf-8", payload, new OnRequestCompleteListenerImpl());
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int serviceCode, String result) {
            try {
                JSONObject object = new JSONObject(result);
                Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_LONG).show();
                // getString turns a number into text, so a status sent as the number 200 or the
                // string "200" both pass.
                if (object.getString("status").equals("200")) {
                    Intent intent = new Intent(ValidateOTPActivity.this, Login.class);
                    // If a Login is already in the task, CLEAR_TOP closes the screens above it
                    // rather than stacking a second login.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            } catch (JSONException e) {
                AppLog.e(TAG, e);
                FirebaseCrashlytics.getInstance().recordException(e);
                // Attaches the stored user id to later Crashlytics reports.
                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(ValidateOTPActivity.this, "userId"));
            }
        }

        @Override
        public void onResponseError(int errorCode, String message) {
            Toast.makeText(ValidateOTPActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }
}
