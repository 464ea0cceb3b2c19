/*
 * Loads one endpoint's records for the stored student and shows them as list rows. A subclass
 * fixes the endpoint, row layout and field-to-view pairs through the constructor. onCreate builds
 * the list and an adapter over the shared rows list, then posts the school and student ids, but
 * only while the connectivity flag is set. The reply listener copies each object of the reply's
 * result array into a row map, reformats date keys and refreshes the adapter, so the screen fills
 * only after the reply arrives.
 */
package com.selretro.students;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selretro.Activity.BaseActivity;
import com.selretro.R;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A student screen that lists the logged-in student's own records from one endpoint: the request
 * sends the school and the stored student, the reply's "result" array becomes the rows, each row
 * showing the named fields in the named views of its layout. Fields named "..._date" arrive as
 * "yyyy-MM-dd" and are shown in the user's date format.
 */
public abstract class StudentListActivity extends BaseActivity {
    ListView listView;
    SimpleAdapter adapter;
    /**
     * The adapter reads this list directly, so rows added here appear after notifyDataSetChanged;
     * nothing clears it, so each reply appends to what is already there.
     */
    ArrayList<Map<String, String>> rows = new ArrayList<>();
    private String endpoint;
    private int rowLayout;
    private String[] fields;
    private int[] views;
    /**
     * The runtime subclass's simple name, for example StudentHostel, used as the log tag.
     */
    String TAG = getClass().getSimpleName();

    /**
     * fields and views pair up by index, so both arrays need the same length; for StudentHostel,
     * fields[0] hostel_name fills the first view, the name text view.
     */
    StudentListActivity(String endpoint, int rowLayout, String[] fields, int[] views) {
        this.endpoint = endpoint;
        this.rowLayout = rowLayout;
        this.fields = fields;
        this.views = views;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View child = inflater.inflate(R.layout.studentscreens_list_activity, null, false);
        // Index 0 places the list before any children the base layout already holds.
        mDrawerLayout.addView(child, 0);

        listView = (ListView) findViewById(R.id.studentscreens_listView);
        adapter = new SimpleAdapter(this, rows, rowLayout, fields, views);
        listView.setAdapter(adapter);

        // params is inherited from the base activity; a studentId that was never stored is sent as
        // an empty string.
        params.put("schoolId", Constants.SchoolId);
        params.put("studentId", Utility.getSharedPreferences(getApplicationContext(), "studentId"));
        JSONObject jsonParams = new JSONObject(params);
        AppLog.e("params ", jsonParams.toString());
        // Without a connection no request is sent, and the list stays empty with no message.
        if (Constants.IsInternetConnected) {
            getDataFromApi(jsonParams.toString());
        }
    }

    private void getDataFromApi(String params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        // User-ID and Authorization come from the stored login and are empty when absent; only the
        // header names, not their values, reach the log.
        headers.put("User-ID", Utility.getSharedPreferences(this, "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(this, "accessToken"));
        AppLog.e("Headers", headers.keySet().toString());
        // The reply comes back through OnRequestCompleteListenerImpl, which is what fills rows.
        AppService.getInstance(this).processRequest("https://school.example/api/v2/webservice/" + endpoint, Request.Method.POST, headers, "application/json; charset=utf-8", params, new OnRequestCompleteListenerImpl());
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responseCode, String result) {
            try {
                AppLog.e("Result", result);
                // Throws JSONException when the reply is not an object or has no result array,
                // which skips the refresh and the empty-list message.
                JSONArray array = new JSONObject(result).getJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Map<String, String> row = new HashMap<>();
                    // Every key of the object is copied, not only the named fields; the adapter
                    // shows just the named ones.
                    for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // Only keys ending in _date, such as issue_date, are rewritten from
                        // yyyy-MM-dd to defaultDateFormat; a key like cost_per_bed keeps its text
                        // as sent.
                        row.put(key, key.endsWith("_date") ? Utility.parseDate("yyyy-MM-dd", defaultDateFormat, object.getString(key)) : object.getString(key));
                    }
                    rows.add(row);
                }
                adapter.notifyDataSetChanged();
                // Checked after the refresh, so the noData message shows only when no row exists
                // at all.
                if (rows.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.noData, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                AppLog.e(TAG, e);
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(StudentListActivity.this, "userId"));
            }
        }

        @Override
        public void onResponseError(int responseCode, String error) {
            // Every error, whatever its code, shows the invalidPassword message and leaves the
            // list unchanged.
            Toast.makeText(StudentListActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }
}
