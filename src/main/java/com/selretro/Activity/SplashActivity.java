/*
 * Shows a fullscreen splash screen and applies any saved language. After a two-second delay it
 * either opens the login screen or replays the stored username and password against the login web
 * service. On success, the response listener saves the account details in shared preferences and
 * in static fields of Constants, then routes by role. Students, and parents with exactly one
 * child, go to StudentDashboard. Other parents get a bottom sheet for choosing a child. Staff
 * roles have the whole response parsed by Gson into a role model that is passed to
 * AllRoleDashBoardDrawerActivity. Connectivity is checked through Constants.IsInternetConnected
 * both at start and when the delay ends, and being offline, a rejected login, an unparsable body
 * or a request error leads to openLogin.
 */
package com.selretro.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.selretro.Activity.LoginOtp.AllRoleDashBoardDrawerActivity;
import com.selretro.R;
import com.selretro.adapters.Login.LoginChildListAdapter;
import com.selretro.models.LoginAccountant;
import com.selretro.models.LoginAdmin;
import com.selretro.models.LoginHouseKeeping;
import com.selretro.models.LoginLibrarian;
import com.selretro.models.LoginReceptionist;
import com.selretro.models.LoginSuperAdmin;
import com.selretro.models.LoginTeacher;
import com.selretro.students.StudentDashboard;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.MyApp;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {
    /**
     * Delay in milliseconds that Handler.postDelayed waits before deciding where to go, so 2000
     * keeps the splash up for two seconds.
     */
    private static final int SPLASH_TIME_OUT = 2000;

    /**
     * The four child lists run in parallel: index i in each holds the name, id, image and "class -
     * section" of the same entry from parent_childs. They are filled in the same loop pass and
     * handed together to LoginChildListAdapter, so they must always be cleared and appended
     * together.
     */
    ArrayList<String> childNameList = new ArrayList<>();
    ArrayList<String> childIdList = new ArrayList<>();
    ArrayList<String> childImageList = new ArrayList<>();
    ArrayList<String> childClassList = new ArrayList<>();
    /**
     * Assigned in onCreate before anything reads it; the crash handler in onCreate uses it to read
     * the stored userId.
     */
    Context context;

    /**
     * Log tag shared by the AppLog calls in this activity and by the Crashlytics error paths.
     */
    String TAG = "SplashActivity";

    /**
     * Filled with child names alongside the parallel lists, using the platform single-choice row
     * layout; it is cleared before each refill so a repeated login doesn't append the same names
     * again.
     */
    ArrayAdapter<String> childListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws; the
        // fullscreen flag hides the status bar while the splash shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_activity);
        context = SplashActivity.this;

        // Starts false, so if reading the flag throws a NullPointerException the error is only
        // logged and reported to Crashlytics (tagged with the stored userId) and the default
        // locale is kept.
        Boolean isLocale = false;
        try {
            isLocale = Utility.getSharedPreferencesBoolean(getApplicationContext(), "isLocaleSet");
        } catch (NullPointerException e) {
            AppLog.e(TAG, e);

            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
        }
        // The saved langCode affects resources loaded from here on, such as the toast text below
        // and the screens started later.
        if (isLocale) {
            setLocale(Utility.getSharedPreferences(getApplicationContext(), "langCode"));
        }

        // Created before any request can finish, because the response listener clears and fills it
        // in the multiple-child branch.
        childListAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);

        // When offline at start, the no-connection toast shows and the login screen opens at once,
        // without waiting for the splash delay.
        if (Constants.IsInternetConnected) {
            splash();
        } else {
            Toast.makeText(getApplicationContext(), R.string.no_connect, Toast.LENGTH_LONG).show();
            openLogin();
        }
    }

    /**
     * Posts one Runnable through a Handler created on the main thread, so run() executes on the UI
     * thread after SPLASH_TIME_OUT. It can therefore start activities and show toasts directly.
     * Connectivity is checked again inside because it may change during the two seconds.
     */
    private void splash() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Both log lines read the login flag and user name kept by MyApp, the same values
                // the branch below depends on.
                AppLog.e(TAG, "GET IS lOGIN --->  " + MyApp.getContext().getIsLogin());
                AppLog.e(TAG, "GET IS lOGIN  u--->  " + MyApp.getContext().getUserName());
                // The MyApp login flag alone decides the path: when it is false, the user is sent
                // to Login with no toast and no request.
                if (MyApp.getContext().getIsLogin()) {

                    // Log in again with the stored credentials
                    Map<Object, Object> params = new Hashtable<>();
                    // Hashtable rejects null keys and values, so a null stored username or
                    // password throws NullPointerException here instead of sending the request.
                    params.put("username", MyApp.getContext().getUserName());
                    params.put("password", MyApp.getContext().getPassword());
                    // The device token is always sent as an empty string on this automatic
                    // re-login.
                    params.put("deviceToken", "");

                    // JSONObject(Map) turns the three entries into a body such as
                    // {"username":"u","password":"p","deviceToken":""}, which is sent as a string.
                    JSONObject payload = new JSONObject(params);

                    if (Constants.IsInternetConnected) {
                        getDataFromApi(payload.toString());
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.no_connect, Toast.LENGTH_LONG).show();
                        openLogin();
                    }
                } else {
                    // No stored login: go straight to the login screen and finish the splash so
                    // Back doesn't return to it.
                    Intent intent = new Intent(getApplicationContext(), Login.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Sends the JSON payload as a POST body with content type application/json and two fixed
     * request headers through the AppService singleton. The outcome arrives asynchronously in
     * OnRequestCompleteListenerImpl, which decides the next screen.
     */
    private void getDataFromApi(String payload) {
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("Client-Service", "smartschool");
        parms.put("Auth-Key", "YOUR_AUTH_KEY");

        AppService.getInstance(SplashActivity.this)
                .processRequest("https://school-api.example/api/v2/webservice/login", Request.Method.POST, parms,
                        "application/json; charset=utf-8", payload,
                        new OnRequestCompleteListenerImpl());

    }

    /**
     * Receives the login outcome from AppService. A successful parse routes to a role-specific
     * screen, while a server refusal, a JSONException or a request error returns to Login through
     * openLogin.
     */
    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {

        @Override
        public void onResponseSuccess(int responseCode, String result) {
            // Only HTTP 200 is parsed; any other code handed to this method is ignored.
            if (responseCode == 200) {
                try {

                    JSONObject response = new JSONObject(result);
                    // The body carries its own status field, separate from the HTTP code.
                    // getString also turns a numeric 200 into "200", so either form matches.
                    if (response.getString("status").equals("200")) {
                        // The login flag is set before parsing starts, so later code sees the user
                        // as logged in once the server has accepted the credentials.
                        MyApp.getContext().setIsLogin(true);
                        JSONObject userDetailObject = response.getJSONObject("record");
                        // The id and token come from the top level of the response; the school,
                        // currency, role, date format, language, image and username come from
                        // record. Any missing key throws JSONException, which the catch below
                        // turns into the invalid-password toast and a return to Login.
                        Utility.setSharedPreference(getApplicationContext(), "userId",
                                response.getString("id"));
                        Utility.setSharedPreference(getApplicationContext(), "accessToken",
                                response.getString("token"));
                        Utility.setSharedPreference(getApplicationContext(), "schoolName",
                                userDetailObject.getString("sch_name"));
                        Utility.setSharedPreference(getApplicationContext(), "currencySymbol",
                                userDetailObject.getString("currency_symbol"));
                        Utility.setSharedPreference(getApplicationContext(), "role",
                                userDetailObject.getString("role"));

                        // Converts the server's date letters to Java pattern letters in three
                        // passes. For example, "d-m-Y" becomes "d-MM-Y", then "dd-MM-Y", then
                        // "dd-MM-yyyy". Other characters pass through unchanged, and m is replaced
                        // before d, so the inserted MM is never rewritten.
                        String dateFormat =
                                userDetailObject.getString("date_format").replace("m", "MM")
                                        .replace("d", "dd").replace("Y", "yyyy");

                        Utility.setSharedPreference(getApplicationContext(), "dateFormat",
                                dateFormat);

                        Utility.setSharedPreference(getApplicationContext(), "language",
                                userDetailObject.getString("language"));

                        // The image value is logged, then read again and stored as userImage.
                        AppLog.e("Image", "onResponse: image is ------->? " +
                                userDetailObject.getString("image"));
                        String image = userDetailObject.getString("image");
                        Utility.setSharedPreference(getApplicationContext(), "userImage",
                                image);
                        Utility.setSharedPreference(getApplicationContext(), "userName",
                                userDetailObject.getString("username"));
                        Utility.setSharedPreference(getApplicationContext(),
                                "schoolName",
                                userDetailObject.getString("sch_name"));

                        // Constants.SchoolId is a static shared with the rest of the app, and it
                        // is set for every role; most role branches below overwrite it with the
                        // same school id from their own parse.
                        Constants.SchoolId = userDetailObject.getString("primary_school_id");

                        // The branch chooses on the top-level role field, while the stored role
                        // preference comes from record. Matching is exact and case-sensitive, and
                        // the first match wins.
                        if (response.getString("role").equals("parent")) {
                            // Only parent accounts read parent_childs; a missing array throws
                            // JSONException and ends in Login.
                            JSONArray childArray = userDetailObject.getJSONArray("parent_childs");

                            // WT_FROM records the role for other screens; each branch sets it to
                            // the string it matched, or to Accountant in the final branch.
                            Constants.WT_FROM = "parent";

                            AppLog.e("childArray", "onResponse: childArray ----------> " +
                                    childArray.length());
                            // Exactly one child is selected automatically and the dashboard opens.
                            // Zero children, or two or more, go to the else branch, which shows
                            // the chooser, and with zero children that list is empty.
                            if (childArray.length() == 1) {
                                Utility.setSharedPreferenceBoolean(getApplicationContext(),
                                        "isLoggegIn", true);
                                Utility.setSharedPreferenceBoolean(getApplicationContext(),
                                        "hasMultipleChild", false);
                                Utility.setSharedPreference(getApplicationContext(), "studentId",
                                        childArray.getJSONObject(0).getString("student_id"));
                                // The stored classSection joins the two values with " - ", so
                                // class "5" and section "A" give "5 - A". The same raw class and
                                // section values are also stored as classId and sectionId.
                                Utility.setSharedPreference(getApplicationContext(),
                                        "classSection",
                                        childArray.getJSONObject(0).getString("class") +
                                                " - " + childArray.getJSONObject(0).getString(
                                                "section"));
                                Utility.setSharedPreference(getApplicationContext(), "studentName",
                                        childArray.getJSONObject(0).getString("name"));
                                Utility.setSharedPreference(getApplicationContext(),
                                        "studentImage",
                                        childArray.getJSONObject(0).getString("image"));
                                Utility.setSharedPreference(getApplicationContext(), "classId",
                                        childArray.getJSONObject(0).getString("class"));
                                Utility.setSharedPreference(getApplicationContext(), "sectionId",
                                        childArray.getJSONObject(0).getString("section"));
                                Intent intent = new Intent(getApplicationContext(),
                                        StudentDashboard.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // Marks the account as multi-child so other screens know a child
                                // still has to be picked.
                                Utility.setSharedPreferenceBoolean(getApplicationContext(),
                                        "hasMultipleChild", true);
                                // Clearing all five collections first keeps the parallel lists
                                // aligned and free of entries from an earlier response.
                                childNameList.clear();
                                childIdList.clear();
                                childImageList.clear();
                                childClassList.clear();
                                childListAdapter.clear();
                                for (int i = 0; i < childArray.length(); i++) {
                                    childNameList.add(childArray.getJSONObject(i).getString("name"));
                                    childIdList.add(
                                            childArray.getJSONObject(i).getString("student_id"));
                                    childImageList
                                            .add(childArray.getJSONObject(i).getString("image"));
                                    childClassList.add(
                                            childArray.getJSONObject(i).getString("class") + " - " +
                                                    childArray.getJSONObject(i)
                                                            .getString("section"));
                                    childListAdapter
                                            .add(childArray.getJSONObject(i).getString("name"));

                                }
                                // Tells the name adapter that its contents changed after the bulk
                                // add.
                                childListAdapter.notifyDataSetChanged();
                                // The splash activity is not finished here, so it stays beneath
                                // the bottom sheet while a child is chosen.
                                showChildList();
                            }

                            AppLog.e("CHILD ARRAY LENGTH", childArray.length() + "..");

                        } else if (response.getString("role").equals("student")) {
                            // Student accounts read their class and section names and ids directly
                            // from record, with no child list, and then open StudentDashboard.
                            Constants.WT_FROM = "student";
                            Constants.SchoolId = userDetailObject.getString("primary_school_id");
                            Utility.setSharedPreferenceBoolean(getApplicationContext(),
                                    "isLoggegIn", true);
                            // For example, className "5" and sectionName "A" are stored as "5 -
                            // A"; the ids go to classId and sectionId.
                            Utility.setSharedPreference(getApplicationContext(), "classSection",
                                    userDetailObject.getString("className") + " - " +
                                            userDetailObject.getString("sectionName"));
                            Utility.setSharedPreference(getApplicationContext(), "studentId",
                                    userDetailObject.getString("student_id"));
                            Utility.setSharedPreference(getApplicationContext(), "classId",
                                    userDetailObject.getString("class_id"));
                            Utility.setSharedPreference(getApplicationContext(), "sectionId",
                                    userDetailObject.getString("section_id"));
                            Intent i = new Intent(getApplicationContext(), StudentDashboard.class);
                            startActivity(i);
                            finish();
                        } else if (response.getString("role").equals("Teacher")) {
                            getPreferences(MODE_PRIVATE);
                            // Each staff branch follows the same steps: set WT_FROM, parse the
                            // whole raw result with Gson into that role's model, copy the school
                            // id, staff id, username and image into Constants, and pass the model
                            // as the serializable extra "data".
                            Constants.WT_FROM = "Teacher";
                            LoginTeacher loginTeacher =
                                    new Gson().fromJson(result, LoginTeacher.class);
                            // These reads go through the Gson model, not JSONObject; a record
                            // missing from the body leaves the model's record field null.
                            Constants.SchoolId = loginTeacher.record.primarySchoolId;
                            Constants.StaffId = loginTeacher.record.staffId;
                            Constants.StaffName = loginTeacher.record.username;
                            Constants.Staffprofile = loginTeacher.record.image;
                            AppLog.e("TAG", "onResponse: loginTeacher --> " +
                                    loginTeacher.record.rolePerm.size());

                            // The drawer activity reads the role model from the extras under the
                            // key "data"; putSerializable requires the model types to be
                            // Serializable.
                            Intent i = new Intent(getApplicationContext(),
                                    AllRoleDashBoardDrawerActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable("data", loginTeacher);
                            i.putExtras(b);

                            startActivity(i);
                            finish();

                        } else if (response.getString("role").equals("Admin")) {

                            // Same steps as the Teacher branch, using LoginAdmin.
                            Constants.WT_FROM = "Admin";
                            AppLog.e("TAG", "onResponse: Admin---------------->");
                            LoginAdmin loginAdmin = new Gson().fromJson(result, LoginAdmin.class);
                            Constants.SchoolId = loginAdmin.record.primarySchoolId;
                            Constants.StaffId = loginAdmin.record.staffId;
                            Constants.StaffName = loginAdmin.record.username;
                            Constants.Staffprofile = loginAdmin.record.image;

                            Intent i = new Intent(getApplicationContext(),
                                    AllRoleDashBoardDrawerActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable("data", loginAdmin);
                            i.putExtras(b);

                            startActivity(i);
                            finish();


                        } else if (response.getString("role").equals("Super Admin")) {

                            // Same steps as the Teacher branch, using LoginSuperAdmin.
                            Constants.WT_FROM = "Super Admin";
                            AppLog.e("TAG", "onResponse: Super Admin---------------->");

                            LoginSuperAdmin loginSuperAdmin =
                                    new Gson().fromJson(result, LoginSuperAdmin.class);
                            Constants.SchoolId = loginSuperAdmin.record.primarySchoolId;
                            Constants.StaffId = loginSuperAdmin.record.staffId;
                            Constants.StaffName = loginSuperAdmin.record.username;
                            Constants.Staffprofile = loginSuperAdmin.record.image;

                            Intent i = new Intent(getApplicationContext(),
                                    AllRoleDashBoardDrawerActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable("data", loginSuperAdmin);
                            i.putExtras(b);

                            startActivity(i);
                            finish();

                        } else if (response.getString("role").equals("Librarian")) {

                            // Same steps as the Teacher branch, using LoginLibrarian.
                            Constants.WT_FROM = "Librarian";
                            AppLog.e("TAG", "onResponse: Librarian Admin---------------->");

                            LoginLibrarian loginLibrarian =
                                    new Gson().fromJson(result, LoginLibrarian.class);
                            Constants.SchoolId = loginLibrarian.record.primarySchoolId;
                            Constants.StaffId = loginLibrarian.record.staffId;
                            Constants.StaffName = loginLibrarian.record.username;
                            Constants.Staffprofile = loginLibrarian.record.image;

                            Intent i = new Intent(getApplicationContext(),
                                    AllRoleDashBoardDrawerActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable("data", loginLibrarian);
                            i.putExtras(b);

                            startActivity(i);
                            finish();
                        } else if (response.getString("role").equals("Receptionist")) {
                            // Same steps as the Teacher branch, using LoginReceptionist.
                            Constants.WT_FROM = "Receptionist";
                            AppLog.e("TAG", "onResponse: Receptionist---------------->");

                            LoginReceptionist loginReceptionist =
                                    new Gson().fromJson(result, LoginReceptionist.class);
                            Constants.SchoolId = loginReceptionist.record.primarySchoolId;
                            Constants.StaffId = loginReceptionist.record.staffId;
                            Constants.StaffName = loginReceptionist.record.username;
                            Constants.Staffprofile = loginReceptionist.record.image;

                            Intent i = new Intent(getApplicationContext(),
                                    AllRoleDashBoardDrawerActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable("data", loginReceptionist);
                            i.putExtras(b);

                            startActivity(i);
                            finish();
                        } else if (response.getString("role").equals("House Keeping ")) {
                            // The role check is an exact equals, so it matches only "House Keeping
                            // " with its trailing space, and WT_FROM stores that same string.
                            Constants.WT_FROM = "House Keeping ";
                            AppLog.e("TAG", "onResponse: Receptionist---------------->");

                            LoginHouseKeeping loginHouseKeeping =
                                    new Gson().fromJson(result, LoginHouseKeeping.class);
                            Constants.SchoolId = loginHouseKeeping.record.primarySchoolId;
                            Constants.StaffId = loginHouseKeeping.record.staffId;
                            Constants.StaffName = loginHouseKeeping.record.username;
                            Constants.Staffprofile = loginHouseKeeping.record.image;

                            Intent i = new Intent(getApplicationContext(),
                                    AllRoleDashBoardDrawerActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable("data", loginHouseKeeping);
                            i.putExtras(b);

                            startActivity(i);
                            finish();
                        } else {

                            // Any role not matched above, including an unexpected or empty one,
                            // takes the Accountant path and is parsed as LoginAccountant.
                            Constants.WT_FROM = "Accountant";
                            AppLog.e("TAG", "onResponse: Accountant---------------->");

                            LoginAccountant loginAccountant =
                                    new Gson().fromJson(result, LoginAccountant.class);
                            Constants.SchoolId = loginAccountant.record.primarySchoolId;
                            Constants.StaffId = loginAccountant.record.staffId;
                            Constants.StaffName = loginAccountant.record.username;
                            Constants.Staffprofile = loginAccountant.record.image;

                            Intent i = new Intent(getApplicationContext(),
                                    AllRoleDashBoardDrawerActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable("data", loginAccountant);
                            i.putExtras(b);

                            startActivity(i);
                            finish();
                        }
                    } else {
                        // The server refused the login: its errorMsg is shown and the stored
                        // logged-in preference is cleared before returning to Login. A missing
                        // errorMsg throws JSONException, which is handled by the catch below.
                        Toast.makeText(getApplicationContext(), response.getString("errorMsg"),
                                Toast.LENGTH_SHORT).show();
                        Utility.setSharedPreferenceBoolean(getApplicationContext(), "isLoggegIn",
                                false);
                        openLogin();
                    }
                } catch (JSONException e) {

                    // Any JSON problem is logged and sent to Crashlytics with the stored userId,
                    // then treated as a bad password, so the user returns to Login.
                    AppLog.e(TAG, e);

                    FirebaseCrashlytics.getInstance().recordException(e);
                    FirebaseCrashlytics.getInstance()
                            .setUserId(Utility.getSharedPreferences(SplashActivity.this, "userId"));
                    Toast.makeText(SplashActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
                    openLogin();
                }
            }
        }

        @Override
        public void onResponseError(int responseCode, String message) {
            // Every request failure shows the same invalid-password message, whatever the code or
            // message, and returns to Login.
            Toast.makeText(SplashActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
            openLogin();
        }
    }

    /**
     * A failed login, or one that can't be tried offline, leaves the splash for the login screen,
     * from which the user can try again; the toast already shown tells why.
     */
    private void openLogin() {
        startActivity(new Intent(getApplicationContext(), Login.class));
        finish();
    }

    /**
     * Builds and shows a bottom sheet that lists the children, using the parallel lists filled by
     * the listener. The local adapter here is a LoginChildListAdapter and hides the ArrayAdapter
     * field of the same name.
     */
    private void showChildList() {

        AppLog.e("childArray", "onResponse: showChildList ----------> ");
        // A null parent means the layout's root parameters are not applied; the sheet supplies the
        // container.
        View view =
                getLayoutInflater().inflate(R.layout.fragment_login_bottom_sheet, null);
        // setMinimumHeight takes pixels, so the sheet is at least 500 px tall even when the list
        // is empty.
        view.setMinimumHeight(500);

        TextView header = (TextView) view.findViewById(R.id.login_bottomSheet_header);
        ImageView crossBtn = (ImageView) view.findViewById(R.id.login_bottomSheet_crossBtn);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.login_bottomSheet_listview);

        header.setText(getString(R.string.childList));

        AppLog.e("ImageList", childImageList.toString());
        AppLog.e("Class List", childClassList.toString());
        AppLog.e("ID List", childIdList.toString());
        // The four lists are passed in the adapter's order: ids, names, class-sections, images.
        // Passing them in a different order would show the wrong data in each row.
        LoginChildListAdapter childListAdapter =
                new LoginChildListAdapter(SplashActivity.this, childIdList, childNameList,
                        childClassList, childImageList);
        // A vertical LinearLayoutManager is required; without one, a RecyclerView lays out no
        // rows.
        listView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setAdapter(childListAdapter);

        // Declared final so the anonymous click listener below can capture it.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(SplashActivity.this);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();

        // The cross button only dismisses the sheet; no child is selected and the splash stays
        // open.
        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Builds a Locale from the language code, such as "en", and makes it the JVM default. It then
     * writes it into this activity's resource configuration, so strings loaded from getResources
     * afterwards use that language.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        AppLog.e("Status", "Locale updated!");

    }
}
