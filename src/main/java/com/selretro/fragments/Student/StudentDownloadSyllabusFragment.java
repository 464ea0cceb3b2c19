/*
 * Requests the syllabus download links for the signed-in student and fills a list with them.
 * onCreate reads identifiers from shared preferences into a JSON body and, when online, hands it
 * to getDataFromApi, which posts it with login headers. The inner listener parses each entry into
 * an AssignmentItem, appends it to the list shared with the adapter, sorts the list and refreshes
 * the adapter if one exists. A reply whose success is not "1" is ignored without a message.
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

public class StudentDownloadSyllabusFragment extends Fragment {
    StudentDownloadsAdapter adapter;
    Context context;
    ListView listView;
    /**
     * A Hashtable throws NullPointerException on null values, and its iteration order, not the put
     * order below, sets the JSON key order.
     */
    public Map<String, String> params = new Hashtable();
    public Map<String, String> headers = new HashMap();
    /**
     * This is one list instance shared with the adapter. Results are appended to it, and nothing
     * else replaces it.
     */
    ArrayList<AssignmentItem> assignmentItemsList = new ArrayList<>();

    /**
     * The adapter is set only in onCreateView, so there is none to release when no view was made.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            this.adapter.myOnDestroy();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is attached during onCreate, so the call here does not see a detached
        // fragment.
        this.context = getActivity().getApplicationContext();
        AppLog.e("TAGF", "onCreate: StudentDownloadSyllabusFragment----------------------");
        if (this.context != null) {
            // Student logins send class and section, both trimmed. Every other login sends
            // studentId, in a different put order than the sibling fragments, which has no effect
            // on the Hashtable.
            if (Constants.WT_FROM.equalsIgnoreCase("student")) {
                this.params.put("tag", "Syllabus");
                this.params.put("schoolId", Constants.SchoolId);
                this.params.put("classId", Utility.getSharedPreferences(this.context, "classId").trim());
                this.params.put("sectionId", Utility.getSharedPreferences(this.context, "sectionId").trim());
            } else {
                this.params.put("schoolId", Constants.SchoolId);
                this.params.put("studentId", Utility.getSharedPreferences(this.context, "studentId"));
                this.params.put("tag", "Syllabus");
            }
            JSONObject jsonParams = new JSONObject(this.params);
            AppLog.e("params ", jsonParams.toString());
            // Without a connection the request is skipped and the list remains empty.
            if (Constants.IsInternetConnected) {
                getDataFromApi(jsonParams.toString());
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_student_download_assignment, container, false);
        this.listView = (ListView) rootView.findViewById(R.id.fragment_studentDownload_assignment_listview);
        // The adapter wraps assignmentItemsList directly, so items added before this line show as
        // soon as the list is attached.
        this.adapter = new StudentDownloadsAdapter(getActivity(), this.assignmentItemsList);
        this.listView.setAdapter(this.adapter);
        return rootView;
    }

    private void getDataFromApi(String postData) {
        Map<String, String> header = new HashMap<>();
        header.put("Client-Service", "smartschool");
        header.put("Auth-Key", "YOUR_AUTH_KEY");
        header.put("Content-Type", "application/json");
        // These header values are read through the activity rather than the stored context.
        header.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        header.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));
        AppLog.e("Headers", header.keySet().toString());
        // The endpoint is the same one the other download fragments use; only the tag in postData
        // tells the server to return syllabus entries.
        AppService.getInstance(getActivity()).processRequest("https://school.example/api/v2/webservice/getDownloadsLinks", Request.Method.POST, header, "application/json; charset=utf-8", postData, new OnRequestCompleteListenerImpl());
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        public void onResponseSuccess(int code, String result) {
            try {
                AppLog.e("Result", result);
                AppLog.e("TAG", "onResponse: result --->  " + result);
                JSONObject jobj = new JSONObject(result);
                // On Android, getString also turns a numeric 1 into "1". A missing key throws and
                // falls to the catch.
                if (jobj.getString("success").equals("1")) {
                    JSONArray jsonArray = jobj.getJSONArray("data");
                    AppLog.e("length", jsonArray.length() + "..");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // A missing field in any entry aborts the loop with earlier entries
                        // already appended, and those are not sorted or redrawn.
                        assignmentItemsList.add(new AssignmentItem(object.getString("id"), object.getString("title"), object.getString("note"), Utility.parseDate("yyyy-MM-dd HH:mm:ss", Utility.getSharedPreferences(context, "dateFormat"), object.getString("created_at")), object.getString("file")));
                    }
                    // If data is empty, the sort and notify are skipped, since nothing changed.
                    if (assignmentItemsList.size() > 0) {
                        Collections.sort(assignmentItemsList);
                        if (adapter != null) {
                            // This is reached only after onCreateView; before that, the adapter
                            // built later reads the already sorted list.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (JSONException e) {
                AppLog.e("TAG", e);
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
            }
        }

        public void onResponseError(int code, String message) {
            if (getActivity() != null) {
                // Any error callback shows the same fixed message, and only while the fragment
                // still has an activity.
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }
        }
    }
}
