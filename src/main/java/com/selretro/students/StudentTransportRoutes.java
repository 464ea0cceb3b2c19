/*
 * Shows the transport routes for the logged-in student. onCreate places the screen in the drawer
 * layout, binds an adapter to two parallel lists and posts the stored student id to the
 * transport-route endpoint when connected. The listener reads a top-level array, storing each
 * route title and the raw JSON text of that route's vehicles. It then refreshes the adapter, or
 * shows a no-data toast when the array is empty.
 */
package com.selretro.students;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selretro.Activity.BaseActivity;
import com.selretro.R;
import com.selretro.adapters.Student.StudentTransportRouteAdapter;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentTransportRoutes extends BaseActivity {
    Context context;
    StudentTransportRouteAdapter adapter;
    ListView transportList;
    /**
     * Request body fields; a Hashtable refuses null values, so a null student id preference would
     * throw NullPointerException on put.
     */
    public Map<String, String> params = new Hashtable<>();
    public Map<String, String> headers = new HashMap<>();
    ArrayList<String> routeNameList = new ArrayList<>();
    /**
     * Holds each route's vehicles as the JSON text of its array, one string per route, aligned by
     * index with routeNameList.
     */
    ArrayList<String> vehicleArray = new ArrayList<>();
    String TAG = "StudentTransportRoutes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View child = inflater.inflate(R.layout.student_transport_routes_activity, null, false);
        // Inserted at index 0, before the children the drawer layout already holds; findViewById
        // below depends on this having happened first.
        mDrawerLayout.addView(child, 0);

        transportList = (ListView) findViewById(R.id.studentTransport_listView);
        adapter = new StudentTransportRouteAdapter(StudentTransportRoutes.this, routeNameList, vehicleArray);
        transportList.setAdapter(adapter);


        // The request body carries only the stored student id.
        params.put("student_id", Utility.getSharedPreferences(getApplicationContext(), "studentId"));
            JSONObject jsonParams = new JSONObject(params);
        AppLog.e("params ",jsonParams.toString());
        // Without a connection nothing is requested, and the list stays empty without a message.
        if (Constants.IsInternetConnected) {
            getDataFromApi(jsonParams.toString());
        }

    }

    /**
     * Sends the body with client, auth-key, user-id and token headers; only the header names are
     * logged.
     */
    private void getDataFromApi(String params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(this, "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(this, "accessToken"));
        AppLog.e("Headers", headers.keySet().toString());
        AppService mAppService = AppService.getInstance(this);
        mAppService.processRequest("https://school.example/api/v2/webservice/getTransportRoute", Request.Method.POST, headers, "application/json; charset=utf-8", params, new OnRequestCompleteListenerImpl());
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responseCode, String result){

            try {
                AppLog.e("Result", result);
                // The body must be a top-level JSON array; an object or any other text throws
                // JSONException.
                JSONArray json = new JSONArray(result);
                if (json.length()!= 0) {
                    for (int i = 0; i < json.length(); i++) {
                        routeNameList.add(json.getJSONObject(i).getString("route_title"));
                        // For an element with route_title R1 and an empty vehicles array, this
                        // adds R1 to one list and the text [] to the other.
                        vehicleArray.add(json.getJSONObject(i).getJSONArray("vehicles").toString());
                    }
                    // Entries are appended to earlier contents, and the adapter is refreshed once
                    // after the loop.
                    adapter.notifyDataSetChanged();

                }else {

                    // An empty array leaves the list empty and shows the noData string instead.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.noData), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Parse errors are logged and sent to Crashlytics with the stored user id; routes
                // added before the failure remain.
                AppLog.e(TAG, e);
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(StudentTransportRoutes.this, "userId"));
            }
        }

        @Override
        public void onResponseError(int responseCode, String error) {
            // Any error, regardless of its code, shows the invalidPassword string as a long toast.
            Toast.makeText(StudentTransportRoutes.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }
}
