/*
 * Shows the teachers of the student's section in a list. onCreate inflates the screen into the
 * inherited drawer layout and binds an adapter to five parallel string lists. It then builds a
 * JSON body from the school id and the stored section id, and posts it to the teacher-list
 * endpoint when a connection is flagged. The response listener fills the lists from the result
 * array and refreshes the adapter. Parse failures go to the log and Crashlytics, and request
 * errors show a toast.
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
import com.selretro.adapters.Student.StudentTeacherAdapter;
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

public class StudentTeacher extends BaseActivity {
    Context context;
    StudentTeacherAdapter adapter;
    ListView teacherList;
    /**
     * Request body fields; a Hashtable refuses null values, so put throws NullPointerException if
     * a stored preference comes back null.
     */
    public Map<String, String> params = new Hashtable<>();
    public Map<String, String> headers = new HashMap<>();
    /**
     * Parallel lists: entry i of each describes the same teacher, because every loop pass over the
     * response adds one item to all five.
     */
    ArrayList<String> teacherNameList=new ArrayList<>();
    ArrayList<String> teacherdesignation=new ArrayList<>();
    ArrayList<String> teacherdepartment=new ArrayList<>();
    ArrayList<String> teacherEmailList=new ArrayList<>();
    ArrayList<String> teacherContactList=new ArrayList<>();
    String TAG = StudentTeacher.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View child = inflater.inflate(R.layout.student_teacher_activity, null, false);
        // Inserted at index 0, so the screen content comes before the children the drawer layout
        // already holds.
        mDrawerLayout.addView(child, 0);

        // Looked up only after the child view has been added, so the ListView is already part of
        // this activity's view hierarchy.
        teacherList=(ListView) findViewById(R.id.studentTeacher_listView);
        adapter=new StudentTeacherAdapter(StudentTeacher.this, teacherNameList, teacherdesignation, teacherdepartment,teacherEmailList,teacherContactList);

        teacherList.setAdapter(adapter);
        
        params.put("schoolId", Constants.SchoolId);
        params.put("sectionId",Utility.getSharedPreferences(getApplicationContext(), "sectionId"));
        AppLog.i("check","~~~ classId: "+Utility.getSharedPreferences(getApplicationContext(), "classId")+" sectionId: "+ Utility.getSharedPreferences(getApplicationContext(), "sectionId"));
        JSONObject jsonParams = new JSONObject(params);
        AppLog.i("check","~~~ obj: "+jsonParams);
        // With no connection no request is made, and the list stays empty without any message.
        if (Constants.IsInternetConnected) {
            getDataFromApi(jsonParams.toString());
        }

    }
    /**
     * Posts the JSON body with client, auth-key, user-id and token headers built fresh for each
     * call; only the header names are logged, never their values.
     */
    private void getDataFromApi(String params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID",Utility.getSharedPreferences(this,"userId"));
        headers.put("Authorization",Utility.getSharedPreferences(this, "accessToken"));
        AppLog.e("Headers",headers.keySet().toString());
        AppService mAppService = AppService.getInstance(this);
        // The listener is called back with either the success or the failure of this one request.
        mAppService.processRequest("https://school.example/api/v2/webservice/getTeachersList", Request.Method.POST, headers, "application/json; charset=utf-8", params, new OnRequestCompleteListenerImpl());
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responseCode, String result){

            try {
                AppLog.i("check", "~~~ result: " + result);
                JSONObject json = new JSONObject(result);
                if (result != null) {
                    // Expects an object whose result key holds an array; a missing key or a body
                    // that is not a JSON object throws JSONException, which is caught below.
                    JSONArray teacherArray=json.getJSONArray("result");
                    AppLog.e("length",teacherArray.length()+"..");
                    for(int i=0;i<teacherArray.length();i++)
                    {
                        // The full name joins name and surname with one space, e.g. name A and
                        // surname B give "A B".
                        teacherNameList.add(teacherArray.getJSONObject(i).getString("name")+" "+teacherArray.getJSONObject(i).getString("surname"));
                        teacherdesignation.add(teacherArray.getJSONObject(i).getString("designation"));
                        // The qualification field fills the list that the adapter receives in the
                        // department position.
                        teacherdepartment.add(teacherArray.getJSONObject(i).getString("qualification"));
                        teacherEmailList.add(teacherArray.getJSONObject(i).getString("email"));
                        teacherContactList.add(teacherArray.getJSONObject(i).getString("contact_no"));

                    }
                    // Rows are appended to the existing list contents rather than replacing them,
                    // and the adapter is refreshed once after the whole loop.
                    adapter.notifyDataSetChanged();
                }else {
                    String errorMessage = json.getString("errorMsg");
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Parse errors are logged and recorded with Crashlytics along with the stored user
                // id; rows added before the failure stay in the lists.
                AppLog.e(TAG, e);
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
            }
        }

        @Override
        public void onResponseError(int responseCode, String error) {
            // Every error, whatever its response code, shows the invalidPassword string as a long
            // toast.
            Toast.makeText(StudentTeacher.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }
}
