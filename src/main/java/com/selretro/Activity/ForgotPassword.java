/*
 * Starts password recovery: the user picks an account type from a popup menu and enters a phone or
 * id, plus a username for parent accounts in a row shown only then. Submit validates the inputs,
 * builds a JSON body and posts it with auth headers; the inner listener reads the reply. A status
 * of "200" opens the OTP validation screen carrying the type, phone and username, while any other
 * status shows the server's message. The usertype field is shared state: set by the menu, then
 * read both when building the request and when handling the response.
 */
package com.selretro.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selretro.Activity.LoginOtp.ValidateOTPActivity;
import com.selretro.R;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity {
    EditText emailET;
    EditText et_email_username;
    LinearLayout forgotPassword_userlayput;
    LinearLayout ll_user_type;
    PopupMenu menu;
    PopupMenu popup;
    RelativeLayout submitBtn;
    TextView tv_user_type;
    String usertype;
    public Map<String, String> params = new Hashtable<>();
    public Map<String, String> headers = new HashMap<>();
    String TAG = "ForgotPassword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_activity);
        this.submitBtn = (RelativeLayout) findViewById(R.id.btn_submit_fp);
        this.forgotPassword_userlayput = (LinearLayout) findViewById(R.id.forgotPassword_userlayput);
        this.emailET = (EditText) findViewById(R.id.et_email_fp);
        this.et_email_username = (EditText) findViewById(R.id.et_email_username);
        this.ll_user_type = (LinearLayout) findViewById(R.id.ll_user_type);
        this.tv_user_type = (TextView) findViewById(R.id.tv_user_type);
        int currentapiVersion = Build.VERSION.SDK_INT;
        // The status bar colour is set only from API 21 onward.
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.textHeading));
        }
        // A random number from 0 to 10 is appended as a query string, so the URL text varies
        // between calls, for example ending in "?7".
        String logoUrl = Utility.getSharedPreferences(this, "appLogo") + "?" + new Random().nextInt(11);
        AppLog.e("appLogo", logoUrl);
        this.ll_user_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup = new PopupMenu(ForgotPassword.this, ll_user_type);
                // The menu is rebuilt on every tap with three fixed labels, and the label text
                // itself becomes the user type.
                menu = new PopupMenu(ForgotPassword.this, v);
                menu.getMenu().add("student");
                menu.getMenu().add("Parent/Guardian");
                menu.getMenu().add("staff");
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        AppLog.e(TAG, "onMenuItemClick: item is --> " + item);
                        // A MenuItem's toString returns its title, so the chosen label, for
                        // example "staff", is both shown and stored.
                        tv_user_type.setText(item.toString());
                        usertype = item.toString();
                        // The username field is only needed for parent accounts
                        if (usertype.equalsIgnoreCase("Parent/Guardian")) {
                            forgotPassword_userlayput.setVisibility(View.VISIBLE);
                            return true;
                        }
                        // Any other choice hides the username row again, so switching away from
                        // parent removes it from view.
                        forgotPassword_userlayput.setVisibility(View.GONE);
                        return true;
                    }
                });
                menu.show();
            }
        });
        this.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed before the check, so a field holding only spaces counts as
                // empty.
                if (emailET.getText().toString().trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter id or password", Toast.LENGTH_SHORT).show();
                } else if (usertype == null || usertype.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please select login type", Toast.LENGTH_SHORT).show();
                } else if (Utility.isConnectingToInternet(ForgotPassword.this)) {
                    // Parents are sent as "parent" with username and phone; other types send the
                    // menu label as is, so phone "12345" with "staff" gives
                    // {"phone":"12345","usertype":"staff"}.
                    if (usertype.equalsIgnoreCase("Parent/Guardian")) {
                        params = new HashMap<>();
                        params.put("username", et_email_username.getText().toString());
                        params.put("phone", emailET.getText().toString());
                        params.put("usertype", "parent");
                    } else {
                        params = new HashMap<>();
                        params.put("phone", emailET.getText().toString());
                        params.put("usertype", usertype);
                    }
                    JSONObject payload = new JSONObject(params);
                    AppLog.e("params ", payload.toString());
                    // Both this flag and the check above must hold; if the flag is false nothing
                    // is sent and no message appears.
                    if (Constants.IsInternetConnected) {
                        getDataFromApi(payload.toString());
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please connect to internet and try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getDataFromApi(String payload) {
        // A local map, so the headers field keeps its own contents; user id and token are read
        // from shared preferences on each request.
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "YOUR_CLIENT_SERVICE");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getApplicationContext(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getApplicationContext(), "accessToken"));
        // Only header names are logged, not their values.
        AppLog.e("Headers", headers.keySet().toString());
        AppService.getInstance(this).processRequest("https://school-portal.example/api/v2/webservice/forgot_password", Request.Method.POST, headers, "application/json; charset=utf-8", payload, new OnRequestCompleteListenerImpl());
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int serviceCode, String result) {
            try {
                AppLog.e("Result", result);
                JSONObject object = new JSONObject(result);
                // status is read as a string, and org.json turns a numeric 200 into "200", so
                // either form passes.
                if (object.getString("status").equals("200")) {
                    Intent intent = new Intent(ForgotPassword.this, ValidateOTPActivity.class);
                    // Same mapping as the request, so the OTP screen receives "parent" rather than
                    // the menu label.
                    if (usertype.equalsIgnoreCase("Parent/Guardian")) {
                        intent.putExtra("usertype", "parent");
                    } else {
                        intent.putExtra("usertype", usertype);
                    }
                    intent.putExtra("phone", emailET.getText().toString());
                    // The username is passed for every type, read from the field even when it is
                    // hidden, so it may be empty or hold earlier text.
                    intent.putExtra("username", et_email_username.getText().toString());
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                    // A refusal also stores false under the "isLoggegIn" key in shared
                    // preferences.
                    Utility.setSharedPreferenceBoolean(getApplicationContext(), "isLoggegIn", false);
                }
            } catch (JSONException e) {
                // A reply that is not JSON or lacks "status" or "message" ends here: the error is
                // logged and reported to Crashlytics with the stored user id, and nothing is
                // shown.
                AppLog.e(TAG, e);
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(ForgotPassword.this, "userId"));
            }
        }

        @Override
        public void onResponseError(int errorCode, String message) {
            // Every error callback shows the same string resource; errorCode and message are
            // ignored.
            Toast.makeText(ForgotPassword.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }
}
