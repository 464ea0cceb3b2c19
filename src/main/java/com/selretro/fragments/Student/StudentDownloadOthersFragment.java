/*
 * Fetches the download links tagged as other downloads from the web service and shows them in a
 * list. onCreate builds a JSON body from shared preferences and Constants, and getDataFromApi
 * posts it with login headers. The inner listener turns each returned entry into an AssignmentItem
 * in assignmentItemsList, which is the same list instance the adapter wraps. onDestroy passes the
 * adapter its own cleanup call.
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

/**
 * Lists the "Other Download" entries for the current student. The request is built and sent in
 * onCreate, but the list and adapter exist only after onCreateView; a response that comes first
 * fills the item list, which the adapter shows once it is built.
 */
public class StudentDownloadOthersFragment extends Fragment {
    ListView listView;
    StudentDownloadsAdapter adapter;
    /**
     * These are the request body fields. A Hashtable throws NullPointerException on a null value,
     * so a preference read that returned null would fail inside onCreate. JSON key order follows
     * hash order, not the order of the put calls.
     */
    public Map<String, String> params = new Hashtable();
    public Map<String, String> headers = new HashMap();
    Context context;
    /**
     * The adapter built in onCreateView shares this list by reference, so items the listener
     * appends show through it without a new list being handed over.
     */
    ArrayList<AssignmentItem> assignmentItemsList = new ArrayList<>();

    /**
     * The adapter is created in onCreateView, so there is none to release when no view was made.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            this.adapter.myOnDestroy();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holding the application context lets the listener read preferences and parse dates even
        // when getActivity() returns null after detach.
        this.context = getActivity().getApplicationContext();
        AppLog.e("TAGF", "onCreate: StudentDownloadOthersFragment----------------------");
        if (this.context != null) {
            // A student login filters by the stored class and section, both trimmed. Any other
            // WT_FROM value sends the stored studentId instead.
            if (Constants.WT_FROM.equalsIgnoreCase("student")) {
                this.params.put("tag", "Other Download");
                this.params.put("schoolId", Constants.SchoolId);
                this.params.put("classId", Utility.getSharedPreferences(this.context, "classId").trim());
                this.params.put("sectionId", Utility.getSharedPreferences(this.context, "sectionId").trim());
            } else {
                this.params.put("tag", "Other Download");
                this.params.put("schoolId", Constants.SchoolId);
                this.params.put("studentId", Utility.getSharedPreferences(this.context, "studentId"));
            }
            JSONObject jsonParams = new JSONObject(this.params);
            AppLog.e("params ", jsonParams.toString());
            // With no connection no request is sent, and this method makes no later attempt, so
            // the list stays empty for this fragment instance.
            if (Constants.IsInternetConnected) {
                getDataFromApi(jsonParams.toString());
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_student_download_assignment, container, false);
        this.listView = (ListView) rootView.findViewById(R.id.fragment_studentDownload_assignment_listview);
        // Items the response already added before this runs appear at once. Later ones reach the
        // screen through notifyDataSetChanged in the listener.
        this.adapter = new StudentDownloadsAdapter(getActivity(), this.assignmentItemsList);
        this.listView.setAdapter(this.adapter);
        return rootView;
    }

    private void getDataFromApi(String postData) {
        // This local map holds the request headers. The unused headers field is not consulted.
        Map<String, String> header = new HashMap<>();
        header.put("Client-Service", "smartschool");
        header.put("Auth-Key", "YOUR_AUTH_KEY");
        header.put("Content-Type", "application/json");
        // User-ID and Authorization are read through the activity, so this must run while the
        // fragment is attached, which holds when it is called from onCreate.
        header.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        header.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));
        AppLog.e("Headers", header.keySet().toString());
        AppService.getInstance(getActivity()).processRequest("https://school.example/api/v2/webservice/getDownloadsLinks", Request.Method.POST, header, "application/json; charset=utf-8", postData, new OnRequestCompleteListenerImpl());
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        public void onResponseSuccess(int code, String result) {
            try {
                AppLog.e("Result", result);
                JSONObject jobj = new JSONObject(result);
                // getString throws if success is absent, and control lands in the catch. A numeric
                // 1 also reads as "1". Any other value leaves the list untouched and shows
                // nothing.
                if (jobj.getString("success").equals("1")) {
                    JSONArray jsonArray = jobj.getJSONArray("data");
                    AppLog.e("length", jsonArray.length() + "..");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // created_at is reformatted from yyyy-MM-dd HH:mm:ss into the user's
                        // dateFormat preference. A missing key stops the loop: with three entries
                        // where the second lacks note, only the first is appended, and it is
                        // neither sorted nor redrawn.
                        assignmentItemsList.add(new AssignmentItem(object.getString("id"), object.getString("title"), object.getString("note"), Utility.parseDate("yyyy-MM-dd HH:mm:ss", Utility.getSharedPreferences(context, "dateFormat"), object.getString("created_at")), object.getString("file")));
                    }
                    // An empty data array skips both the sort and the redraw.
                    if (assignmentItemsList.size() > 0) {
                        // Order depends on AssignmentItem's natural ordering: newest upload first.
                        Collections.sort(assignmentItemsList);
                        // The adapter is null until onCreateView runs; the adapter built there
                        // then picks up the filled list.
                        if (adapter != null) {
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
                // Every transport error shows the same fixed string resource. The check skips the
                // toast once the fragment has no activity.
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }
        }
    }
}
