/*
 * Loads the study material download links for the current login and lists them. onCreate assembles
 * the request body, choosing class and section or a student id, and sends it through
 * getDataFromApi only when Constants reports a connection. The listener appends the parsed entries
 * to assignmentItemsList, the list the adapter from onCreateView displays, and sorts it. When the
 * server reports failure, it shows the server's own error text.
 */
package com.selretro.fragments.Student;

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

public class StudentDownloadStudyMaterialFragment extends Fragment {
    StudentDownloadsAdapter adapter;
    Context context;
    ListView listView;
    /**
     * As a Hashtable this rejects null values with NullPointerException, so every preference value
     * put here must be non-null. The serialized key order is the table's hash order.
     */
    public Map<String, String> params = new Hashtable();
    public Map<String, String> headers = new HashMap();
    /**
     * The adapter reads this very list, so appending to it and notifying the adapter is how
     * results reach the screen.
     */
    ArrayList<AssignmentItem> assignmentItemsList = new ArrayList<>();

    /**
     * The adapter is assigned only in onCreateView, so there is none to release when no view was made.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            this.adapter.myOnDestroy();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context outlives the activity, and the listener uses it for preferences,
        // date format and toasts after the response arrives.
        this.context = getActivity().getApplicationContext();
        AppLog.e("TAGF", "onCreate: StudentDownloadStudyMaterialFragment----------------------");
        if (this.context != null) {
            // The comparison ignores case, so "Student" also takes the class/section branch. Any
            // other value sends studentId without trimming.
            if (Constants.WT_FROM.equalsIgnoreCase("student")) {
                this.params.put("tag", "Study Material");
                this.params.put("schoolId", Constants.SchoolId);
                this.params.put("classId", Utility.getSharedPreferences(this.context, "classId").trim());
                this.params.put("sectionId", Utility.getSharedPreferences(this.context, "sectionId").trim());
            } else {
                this.params.put("tag", "Study Material");
                this.params.put("schoolId", Constants.SchoolId);
                this.params.put("studentId", Utility.getSharedPreferences(this.context, "studentId"));
            }
            JSONObject jsonParams = new JSONObject(this.params);
            AppLog.e("params ", jsonParams.toString());
            // Offline, no request is made here, and the fragment keeps its empty list.
            if (Constants.IsInternetConnected) {
                getDataFromApi(jsonParams.toString());
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_student_download_assignment, container, false);
        this.listView = (ListView) rootView.findViewById(R.id.fragment_studentDownload_assignment_listview);
        // If the response came back before the view was made, the list already holds its items and
        // they render now.
        this.adapter = new StudentDownloadsAdapter(getActivity(), this.assignmentItemsList);
        this.listView.setAdapter(this.adapter);
        return rootView;
    }

    private void getDataFromApi(String postData) {
        Map<String, String> header = new HashMap<>();
        header.put("Client-Service", "smartschool");
        header.put("Auth-Key", "YOUR_AUTH_KEY");
        header.put("Content-Type", "application/json");
        // Both values come from stored login data and go out unchanged as header values.
        header.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        header.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));
        AppLog.e("Headers", header.keySet().toString());
        // The JSON string from onCreate is the POST body. The listener is an inner class, so it
        // reaches this fragment's list, adapter and context.
        AppService.getInstance(getActivity()).processRequest("https://school.example/api/v2/webservice/getDownloadsLinks", Request.Method.POST, header, "application/json; charset=utf-8", postData, new OnRequestCompleteListenerImpl());
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        public void onResponseSuccess(int code, String result) {
            try {
                AppLog.e("Result", result);
                AppLog.e("TAG", "onResponse: result --->  " + result);
                JSONObject jobj = new JSONObject(result);
                AppLog.e("TAG", "onResponse: result --->  1---" + result);
                // A missing success key throws JSONException here and skips to the catch block.
                String success = jobj.getString("success");
                AppLog.e("TAG", "onResponse: result --->  2---");
                if (success.equals("1")) {
                    AppLog.e("TAG", "onResponse: result --->  3---");
                    JSONArray jsonArray = jobj.getJSONArray("data");
                    AppLog.e("length-----", jsonArray.length() + "..");
                    int i = 0;
                    // Each entry needs id, title, note, created_at and file. If one is absent in
                    // entry i, entries 0 to i-1 stay appended but the sort and the notify below
                    // are skipped.
                    while (i < jsonArray.length()) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // The server timestamp pattern yyyy-MM-dd HH:mm:ss is converted to the
                        // dateFormat the user stored.
                        assignmentItemsList.add(new AssignmentItem(object.getString("id"), object.getString("title"), object.getString("note"), Utility.parseDate("yyyy-MM-dd HH:mm:ss", Utility.getSharedPreferences(context, "dateFormat"), object.getString("created_at")), object.getString("file")));
                        i++;
                    }
                    if (assignmentItemsList.size() > 0) {
                        // The sort uses AssignmentItem's own Comparable ordering and runs once
                        // after all entries are added.
                        Collections.sort(assignmentItemsList);
                        // A null adapter means onCreateView has not run yet, and it will display
                        // the sorted list when it does.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // This branch covers any success value other than "1". A reply without
                    // errorMsg throws and ends in the catch with no toast.
                    Toast.makeText(context, jobj.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                AppLog.e("TAG", e);
                FirebaseCrashlytics.getInstance().recordException(e);
                // The exception is recorded first, and the stored userId is set on Crashlytics
                // after that.
                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
            }
        }

        public void onResponseError(int code, String message) {
            if (getActivity() != null) {
                // A network-level failure always shows the same string resource, and only while an
                // activity is attached.
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }
        }
    }
}
