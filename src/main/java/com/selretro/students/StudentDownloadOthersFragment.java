/*
 * Lists the "Other Download" entries for the current student inside a fragment. onCreate builds
 * the request body from the login type and stored preferences, then posts it only when
 * Constants.IsInternetConnected is set. onCreateView hands assignmentItemsList to a
 * StudentDownloadsAdapter. The response listener appends parsed AssignmentItem rows to that same
 * list, sorts it and asks the adapter to redraw, so the list is the state that links the request
 * to the view. Request errors show a toast, while JSON errors are logged and sent to Crashlytics.
 */
package com.selretro.students;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selretro.R;
import com.selretro.adapters.Student.StudentDownloadsAdapter;
import com.selretro.models.AssignmentItem;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentDownloadOthersFragment extends Fragment {
    /**
     * Hashtable rejects null keys and values, so every put into params needs a non-null value or
     * it throws NullPointerException.
     */
    public Map<String, String> params = new Hashtable<>();
    public Map<String, String> headers = new HashMap<>();
    StudentDownloadsAdapter adapter;
    ListView listView;
    String TAG = StudentDownloadOthersFragment.class.getSimpleName();

    Context context;

    /**
     * Filled only by the response listener, which appends to it and never clears it, and read by
     * the adapter built in onCreateView.
     */
    ArrayList<AssignmentItem> assignmentItemsList = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreateView builds the adapter, so there is none when no view was made.
        if (adapter != null) {
            adapter.myOnDestroy();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preference reads here and in the listener's error path go through this application
        // context.
        context = getActivity().getApplicationContext();
        AppLog.e("TAGF", "onCreate: StudentDownloadOthersFragment----------------------");
        if (context != null) {

            // A student login sends its class and section. Any other login sends the stored
            // student id under "studentId". The server reads these exact key names.
            if (Constants.WT_FROM.equalsIgnoreCase("student")) {
                params.put("tag", "Other Download");
                params.put("schoolId", Constants.SchoolId);
                params.put("classId", Utility.getSharedPreferences(context, "classId").trim());
                params.put("sectionId", Utility.getSharedPreferences(context, "sectionId").trim());
            } else {
                params.put("schoolId", Constants.SchoolId);
                params.put("studentId", Utility.getSharedPreferences(context, "studentId"));
                params.put("tag", "Other Download");
            }


            // new JSONObject(Map) turns the params into one flat JSON object used as the POST
            // body, for example {"tag":"Other Download","schoolId":...}.
            JSONObject jsonParams = new JSONObject(params);
            AppLog.e("params ", jsonParams.toString());
            // With the flag unset, no request is made and the list stays empty, since nothing here
            // retries later.
            if (Constants.IsInternetConnected) {
                getDataFromApi(jsonParams.toString());
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_download_assignment, container, false);
        listView = (ListView) view.findViewById(R.id.fragment_studentDownload_assignment_listview);

        adapter = new StudentDownloadsAdapter(getActivity(), assignmentItemsList);
        listView.setAdapter(adapter);

        return view;
    }

    private void getDataFromApi(String postData) {

        // The headers are rebuilt on each call, so User-ID and Authorization carry whatever is
        // stored in preferences at that moment.
        Map<String, String> header = new HashMap<>();
        header.put("Client-Service", "smartschool");
        header.put("Auth-Key", "YOUR_AUTH_KEY");
        header.put("Content-Type", "application/json");
        header.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        header.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));

        // Only the header names are logged; the values hold credentials
        AppLog.e("Headers", header.keySet().toString());

        // The body is sent as a JSON POST, and the outcome is delivered to
        // OnRequestCompleteListenerImpl.
        AppService.getInstance(getActivity()).processRequest("https://school-portal.example/api/v2/webservice/getDownloadsLinks", Request.Method.POST,
                header, "application/json; charset=utf-8", postData, new OnRequestCompleteListenerImpl());
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {

        @Override
        public void onResponseSuccess(int responseCode, String result) {

            try {

                AppLog.e("Result", result);

                JSONObject resultObj = new JSONObject(result);

                // "success" is read as a string and compared with "1". A missing key throws
                // JSONException and lands in the catch. Any other value leaves the list unchanged
                // with no message.
                if (resultObj.getString("success").equals("1")) {
                    JSONArray downloadArray = resultObj.getJSONArray("data");
                    AppLog.e("length", downloadArray.length() + "..");

                    for (int i = 0; i < downloadArray.length(); i++) {
                        JSONObject object = downloadArray.getJSONObject(i);

                        // getString throws if any of id, title, note, created_at or file is
                        // missing. The loop then stops with the earlier rows already added, and
                        // the sort and redraw below are skipped. created_at is converted from
                        // "yyyy-MM-dd HH:mm:ss" into the user's stored dateFormat.
                        assignmentItemsList.add(new AssignmentItem(
                                object.getString("id"),
                                object.getString("title"),
                                object.getString("note"),
                                Utility.parseDate("yyyy-MM-dd HH:mm:ss", Utility.getSharedPreferences(context, "dateFormat"), object.getString("created_at")),
                                object.getString("file")
                        ));
                    }
                    // Sorts the whole list by AssignmentItem's natural order, which also reorders
                    // rows added by any earlier response.
                    Collections.sort(assignmentItemsList);
                    // onCreate runs before onCreateView, so a response can arrive while adapter is
                    // still null. The rows then stay in assignmentItemsList, which onCreateView
                    // later passes to the adapter.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

            } catch (JSONException e) {
                AppLog.e(TAG, e);
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
            }
        }

        @Override
        public void onResponseError(int responseCode, String error) {
            // Every request error shows the invalid-password message, whatever the cause, while
            // the fragment is attached.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }
        }
    }
}
