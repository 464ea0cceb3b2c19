/*
 * Lists assignment download links for the signed-in user, fetched once from the getDownloadsLinks
 * web service when the fragment is created. onCreate builds the request body, keyed by class and
 * section when Constants.WT_FROM is "student" and by student id otherwise, and posts it.
 * onCreateView binds a ListView adapter to assignmentItemsList. The response listener appends
 * parsed AssignmentItem objects to that shared list, sorts it and notifies the adapter if one
 * exists, and onDestroy calls the adapter's own teardown.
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

public class StudentDownloadAssignmentFragment extends Fragment {
    public Map<String, String> params = new Hashtable<>();
    public Map<String, String> headers = new HashMap<>();
    ListView listView;
    Context context;
    StudentDownloadsAdapter adapter;
    /**
     * Shared between the response listener, which appends and sorts, and the adapter, which is
     * given this same list object.
     */
    ArrayList<AssignmentItem> assignmentItemsList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is called directly, so onCreate expects the fragment to be attached; the
        // application context is used for the preference reads here and in the listener.
        context = getActivity().getApplicationContext();

        AppLog.e("TAGF", "onCreate: StudentDownloadAssignmentFragment----------------------");
        if (context != null) {
            // The comparison ignores case, so "Student" also selects the class and section body.
            // classId and sectionId are trimmed of surrounding spaces.
            if(Constants.WT_FROM.equalsIgnoreCase("student")) {
                params.put("tag", "Assignments");
                params.put("schoolId", Constants.SchoolId);
                params.put("classId", Utility.getSharedPreferences(context, "classId").trim());
                params.put("sectionId", Utility.getSharedPreferences(context, "sectionId").trim());
            } else {
                params.put("schoolId", Constants.SchoolId);
                params.put("studentId", Utility.getSharedPreferences(context, "studentId"));
                params.put("tag", "Assignments");
            }
            JSONObject jsonParams = new JSONObject(params);
            AppLog.e("params ", jsonParams.toString());
            if (Constants.IsInternetConnected) {
                // The request starts in onCreate, before onCreateView has built the adapter; a
                // response that arrives first is shown by the adapter built later.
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

    /**
     * The user id and access token are read from shared preferences on each call.
     */
    private void getDataFromApi(String postData) {
        Map<String, String> header = new HashMap<>();
        header.put("Client-Service", "smartschool");
        header.put("Auth-Key", "AUTH_KEY_PLACEHOLDER");
        header.put("Content-Type", "application/json");
        header.put("User-ID", Utility.getSharedPreferences(getActivity(),"userId"));
        header.put("Authorization", Utility.getSharedPreferences(getActivity(),"accessToken")

        );

        AppLog.e("Headers", header.keySet().toString());
        AppService.getInstance(getActivity()).processRequest("https://school.example/api/v2/webservice/getDownloadsLinks"
                , Request.Method.POST,
                header, "application/json; charset=utf-8", postData, new OnRequestCompleteListenerImpl());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is created only in onCreateView, so there is none when no view was made.
        if (adapter != null) {
            adapter.myOnDestroy();
        }
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responseCode, String response) {
            try {
                AppLog.i("check", "~~~ result: " + response);
                AppLog.e("TAG", "onResponse: result --->  " + response);
                JSONObject jsonObject = new JSONObject(response);
                // Any success value other than the string "1" leaves the list unchanged and shows
                // no message.
                if(jsonObject.getString("success").equals("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    AppLog.e("length",jsonArray.length()+"..");
                    // Items are appended to earlier ones rather than replacing them; because the
                    // request is made once per onCreate, each item is added once. created_at is
                    // parsed from yyyy-MM-dd HH:mm:ss into the saved dateFormat.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject finalObject = jsonArray.getJSONObject(i);
                        assignmentItemsList.add(new AssignmentItem(finalObject.getString("id"),finalObject.getString("title"),
                                finalObject.getString("note"),Utility.parseDate("yyyy-MM-dd HH:mm:ss"
                                        ,Utility.getSharedPreferences(context, "dateFormat") ,finalObject.getString("created_at")),finalObject.getString("file")));
                    }
                    if(assignmentItemsList.size()>0) {
                        // Sorts by AssignmentItem's natural ordering, which Collections.sort
                        // requires the class to define.
                        Collections.sort(assignmentItemsList);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed reply or a missing key stops parsing and is sent to Crashlytics with
                // the user id; items already appended stay in the list.
                AppLog.e("TAG",e);
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
            }
        }

        @Override
        public void onResponseError(int responseCode, String errorMessage) {
            // Any request failure shows the invalidPassword message while the fragment is attached.
            if (getActivity() != null) {
                Toast.makeText(getActivity(),
                        R.string.invalidPassword, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

}
