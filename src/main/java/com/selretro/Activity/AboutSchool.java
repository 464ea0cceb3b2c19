/*
 * Shows a school's details: on create it inflates the about-school layout into the inherited
 * drawer container, binds its text and image views, and, when the shared connectivity flag is set,
 * posts the school id as JSON. The reply is handled asynchronously by the inner listener, which
 * fills each text view from the response's "result" object and loads the logo URL into the image
 * view. With no connection no request is made and the views keep their layout contents.
 */
package com.selretro.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selretro.R;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.MyApp;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutSchool extends BaseActivity {
    private TextView addressTV;
    private TextView currentSessionTV;
    private TextView emailTV;
    private RelativeLayout nameLayout;
    private TextView nameTV;
    private TextView phoneTV;
    private TextView schoolCodeTV;
    private ImageView schoolLogoIV;
    private TextView sessionStartMonthTV;
    String TAG = "AboutSchool";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and attach set to false, so the view is added by hand on the
        // next line; index 0 places it before any children the container already holds.
        View layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.about_school_activity, null, false);
        this.mDrawerLayout.addView(layout, 0);
        this.nameTV = (TextView) findViewById(R.id.about_nameTV);
        this.addressTV = (TextView) findViewById(R.id.about_addressTV);
        this.emailTV = (TextView) findViewById(R.id.about_emailTV);
        this.phoneTV = (TextView) findViewById(R.id.about_phoneTV);
        this.schoolLogoIV = (ImageView) findViewById(R.id.about_logoIV);
        this.schoolCodeTV = (TextView) findViewById(R.id.about_schoolCodeTV);
        this.currentSessionTV = (TextView) findViewById(R.id.about_currentSessionTV);
        this.sessionStartMonthTV = (TextView) findViewById(R.id.about_sessionMonthTV);
        this.nameLayout = (RelativeLayout) findViewById(R.id.about_nameLay);
        // The params map is inherited; the school id is the only entry added here, so the JSON
        // body holds it plus whatever the inherited map already contains.
        this.params.put("schoolId", Constants.SchoolId);
        JSONObject payload = new JSONObject(this.params);
        if (Constants.IsInternetConnected) {
            getDataFromApi(payload.toString());
        }
    }

    /**
     * Sends the request as a POST with the payload as a JSON body; the reply arrives in the
     * listener below.
     */
    private void getDataFromApi(String payload) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "YOUR_CLIENT_SERVICE");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        // User id and token are read from shared preferences on each call, so the request carries
        // whatever was last stored under those keys.
        headers.put("User-ID", Utility.getSharedPreferences(getApplicationContext(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getApplicationContext(), "accessToken"));
        AppService.getInstance(this).processRequest("https://school-portal.example/api/v2/webservice/getAboutSchool", Request.Method.POST, headers, "application/json; charset=utf-8", payload, new OnRequestCompleteListenerImpl());
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int serviceCode, String result) {
            try {
                AppLog.e("Result", result);
                // Each getString throws if its key is missing, so a reply lacking, say, "email"
                // leaves the name set, every later field unchanged, and jumps to the catch.
                JSONObject mainObject = new JSONObject(result).getJSONObject("result");
                nameTV.setText(mainObject.getString("name"));
                emailTV.setText(mainObject.getString("email"));
                phoneTV.setText(mainObject.getString("phone"));
                addressTV.setText(mainObject.getString("address"));
                schoolCodeTV.setText(mainObject.getString("dise_code"));
                currentSessionTV.setText(mainObject.getString("session"));
                sessionStartMonthTV.setText(mainObject.getString("start_month_name"));
                String imageURL = mainObject.getString("image");
                // Picasso's fit waits until the image view is measured, then centerInside scales
                // the logo to lie within it without cropping.
                MyApp.getInstance().getPicasso().load(imageURL).fit().centerInside().into(schoolLogoIV);
            } catch (JSONException e) {
                // Parse failures are logged and sent to Crashlytics as non-fatal, tagged with the
                // stored user id; the screen shows nothing to the user.
                AppLog.e(TAG, e);
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(AboutSchool.this, "userId"));
            }
        }

        @Override
        public void onResponseError(int errorCode, String message) {
            // The same string resource is shown for every error; errorCode and message are not
            // used.
            Toast.makeText(AboutSchool.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }
}
