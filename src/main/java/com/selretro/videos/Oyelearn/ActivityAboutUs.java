/*
 * Shows the app's About screen with data fetched from the server. onCreate serializes an API
 * object with Gson, adds method_name "get_app_details", encodes it with API.toBase64 and, if the
 * network is up, starts the getAboutUs task. During the fetch the progress bar replaces the scroll
 * view; onPostExecute swaps them back and parses the ALL_IN_ONE_VIDEO array into mListItem.
 * setResult then fills the text views from the first entry, loads the logo through the app's
 * shared Picasso and renders the HTML description in a WebView with a bundled font. The toolbar's
 * up arrow returns via onBackPressed.
 */
package com.selretro.videos.Oyelearn;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selretro.R;
import com.selretro.utils.AppLog;
import com.selretro.utils.MyApp;
import com.selretro.utils.Utility;
import com.selretro.videos.item.ItemAbout;
import com.selretro.videos.util.API;
import com.selretro.videos.util.JsonUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityAboutUs extends AppCompatActivity {

    TextView txtAppName, txtVersion, txtCompany, txtEmail, txtWebsite, txtContact;
    ImageView imgAppLogo;
    Toolbar toolbar;
    WebView webView;
    JsonUtils jsonUtils;
    /**
     * Filled by onPostExecute; only the first entry is displayed.
     */
    ArrayList<ItemAbout> mListItem;
    ProgressBar mProgressBar;
    ScrollView mScrollView;
    String TAG = ActivityAboutUs.class.getSimpleName();
    /**
     * Kept so the background task's error path can read the stored userId.
     */
    Context context;


    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so Calligraphy can apply custom fonts to inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.menu_about));
        setSupportActionBar(toolbar);
        context = this;

        toolbar.setTitleTextAppearance(this, R.style.RobotoTextViewStyle);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        jsonUtils = new JsonUtils(this);
        jsonUtils.forceRTLIfSupported(getWindow());

        txtAppName = (TextView) findViewById(R.id.text_app_name);
        txtVersion = (TextView) findViewById(R.id.text_version);
        txtCompany = (TextView) findViewById(R.id.text_company);
        txtEmail = (TextView) findViewById(R.id.text_email);
        txtWebsite = (TextView) findViewById(R.id.text_website);
        txtContact = (TextView) findViewById(R.id.text_contact);
        imgAppLogo = (ImageView) findViewById(R.id.app_logo_about_us);
        webView = (WebView) findViewById(R.id.webView);
        // Transparent so the layout's background shows behind the description.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setDefaultFontSize(14);  //For Default Font Size
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

        mListItem = new ArrayList<>();

        API ob = new API();
        Gson gson = new Gson();
        // Turns the API object's fields into a JSON tree so method_name can be added beside them
        // before encoding.
        JsonElement element = gson.toJsonTree(ob);
        JsonObject jsonObject = element.getAsJsonObject();
        jsonObject.addProperty("method_name","get_app_details");
        if (JsonUtils.isNetworkAvailable(ActivityAboutUs.this)) {
            // The encoded payload goes to the task's constructor; the URL becomes params[0] in
            // doInBackground.
            new getAboutUs(API.toBase64(jsonObject.toString())).execute("https://media.example/api.php");
        } else {
            // Offline, no task starts, so the progress bar is never shown and the views keep their
            // layout defaults.
            showToast(getString(R.string.no_connect));
        }
    }

    private void setResult() {
        // Called only when mListItem is non-empty, so index 0 exists.
        ItemAbout item = mListItem.get(0);
        txtAppName.setText(item.getAppName());
        txtVersion.setText(item.getAppVersion());
        txtCompany.setText(item.getAppAuthor());
        txtEmail.setText(item.getAppEmail());
        txtWebsite.setText(item.getAppWebsite());
        txtContact.setText(item.getAppContact());

        Picasso picasso = MyApp.getInstance().getPicasso();
        // The server gives a logo file name, which is appended to the image base path.
        picasso.load("https://media.example/images/"+item.getAppLogo()).into(imgAppLogo);

        // Wraps the server's description HTML with an @font-face rule that points at a font
        // bundled in assets, drawn as grey, left-aligned text.
        String htmletedittext = "<html><head><style type=\"text/css\">@font-face {" +
                "font-family: MyFont;src: url(\"file:///android_asset/fonts/Montserrat-Medium_0.otf\")" +
                "}body{" +
                "font-family: MyFont;color: #797979;text-align:left}</style></head><body>" + item.getAppDescription() + "</body></html>";
        // No base URL is needed because the font is referenced by an absolute android_asset URL.
        webView.loadDataWithBaseURL(null, htmletedittext, "text/html;charset=UTF-8", "utf-8", null);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private class getAboutUs extends AsyncTask<String, Void, String> {
        /**
         * Encoded request body sent with the URL in doInBackground.
         */
        String base64;

        private getAboutUs(String base64){
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Content stays hidden until onPostExecute swaps these views back.
            mProgressBar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread and returns the raw response string.
            return JsonUtils.getJSONString(params[0], base64);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mProgressBar.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            // A null or empty response shows the no-data toast and leaves the fields blank.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.no_data));
            } else {
                try {
                    // getString throws if any of the eight keys is missing, which ends the loop;
                    // entries already added stay in mListItem.
                    JSONObject objArray = new JSONObject(result);
                    JSONArray mJsonArray = objArray.getJSONArray("ALL_IN_ONE_VIDEO");
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject mJsonItem = mJsonArray.getJSONObject(i);
                        ItemAbout itemAbout = new ItemAbout();
                        itemAbout.setAppName(mJsonItem.getString("app_name"));
                        itemAbout.setAppLogo(mJsonItem.getString("app_logo"));
                        itemAbout.setAppVersion(mJsonItem.getString("app_version"));
                        itemAbout.setAppAuthor(mJsonItem.getString("app_author"));
                        itemAbout.setAppEmail(mJsonItem.getString("app_email"));
                        itemAbout.setAppWebsite(mJsonItem.getString("app_website"));
                        itemAbout.setAppContact(mJsonItem.getString("app_contact"));
                        itemAbout.setAppDescription(mJsonItem.getString("app_description"));
                        mListItem.add(itemAbout);
                    }
                } catch (JSONException e) {
                    AppLog.e(TAG,e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    String userId = Utility.getSharedPreferences(context, "userId");
                    FirebaseCrashlytics.getInstance().setUserId(userId);
                }
                // Items parsed before a parse error are still shown.
                if (!mListItem.isEmpty()) {
                    setResult();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Makes the toolbar's up arrow behave like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
