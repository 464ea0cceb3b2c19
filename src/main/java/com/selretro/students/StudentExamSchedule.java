/*
 * Shows the exam schedule for the exam id passed in the launching intent. onCreate inflates the
 * screen into the drawer layout, posts {"examId": ...} when connected and attaches a RecyclerView
 * adapter over examScheduleItemsList. The listener fills that list with ExamScheduleItem rows,
 * sorts it and notifies the adapter. If the server reports failure, its errorMsg is shown, and any
 * request error shows a fixed message.
 */
package com.selretro.students;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selretro.Activity.BaseActivity;
import com.selretro.R;
import com.selretro.adapters.Student.StudentExamScheduleAdapter;
import com.selretro.models.ExamScheduleItem;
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

public class StudentExamSchedule extends BaseActivity {

    public Map<String, String> params = new Hashtable<>();
    public Map<String, String> headers = new HashMap<>();
    RecyclerView scheduleList;
    StudentExamScheduleAdapter adapter;

    String TAG="StudentExamSchedule";

    /**
     * The backing list shared by the adapter and the response listener. The listener only ever
     * appends to it.
     */
    ArrayList<ExamScheduleItem> examScheduleItemsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.student_exam_schedule_activity, null, false);
        // The inflated screen is added as child 0 of mDrawerLayout, so it is drawn beneath that
        // layout's other children.
        mDrawerLayout.addView(v, 0);


        // This lookup only finds the RecyclerView because the inflated view was added to the
        // activity's hierarchy just above.
        scheduleList = (RecyclerView) findViewById(R.id.studentExamSchedule_scheduleListview);

        // getStringExtra returns null when no "examId" extra was sent, and Hashtable.put then
        // throws NullPointerException, so a caller must always supply it.
        params.put("examId", getIntent().getStringExtra("examId"));

        JSONObject jsonParams = new JSONObject(params);
        AppLog.e("params ", jsonParams.toString());
        if (Constants.IsInternetConnected) {
            getDataFromApi(jsonParams.toString());
        }

        // The listener calls adapter.notifyDataSetChanged with no null check, so it depends on the
        // response being delivered after this assignment has run.
        adapter = new StudentExamScheduleAdapter(this, examScheduleItemsList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        scheduleList.setLayoutManager(mLayoutManager);
        scheduleList.setItemAnimator(new DefaultItemAnimator());
        scheduleList.setAdapter(adapter);
    }


    private void getDataFromApi(String postData) {

        Map<String, String> header = new HashMap<>();
        header.put("Client-Service", "smartschool");
        header.put("Auth-Key", "YOUR_AUTH_KEY");
        header.put("Content-Type", "application/json");
        header.put("User-ID", Utility.getSharedPreferences(this, "userId"));
        header.put("Authorization", Utility.getSharedPreferences(this, "accessToken"));

        // Only the header names are logged; the values hold credentials
        AppLog.e("Headers", header.keySet().toString());

        AppService.getInstance(this).processRequest("https://school-portal.example/api/v2/webservice/getExamSchedule", Request.Method.POST,
                header, "application/json; charset=utf-8", postData, new OnRequestCompleteListenerImpl());
    }


    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {

        @Override
        public void onResponseSuccess(int responseCode, String result) {

            String date, startTime, endTime, subName, roomNo;

            try {

                AppLog.e("Result", result);

                JSONObject resultObj = new JSONObject(result);

                if (resultObj.getString("success").equals("1")) {
                    JSONArray scheduleArray = resultObj.getJSONArray("data");

                    for (int i = 0; i < scheduleArray.length(); i++) {
                        JSONObject object = scheduleArray.getJSONObject(i);

                        subName = object.getString("name");
                        // date_of_exam arrives as "yyyy-MM-dd" and is reformatted into
                        // defaultDateFormat for display. The start and end times are passed
                        // through unchanged from start_to and end_from.
                        date = Utility.parseDate("yyyy-MM-dd", defaultDateFormat, object.getString("date_of_exam"));
                        startTime = object.getString("start_to");
                        endTime = object.getString("end_from");
                        roomNo = object.getString("room_no");

                        examScheduleItemsList.add(new ExamScheduleItem(subName, date, startTime, endTime, roomNo));
                    }

                    // Orders the rows by ExamScheduleItem's natural ordering before the redraw.
                    Collections.sort(examScheduleItemsList);
                    adapter.notifyDataSetChanged();
                } else {

                    // If errorMsg is missing from a failed response, getString throws, and the
                    // catch below records it instead of showing a toast.
                    Toast.makeText(getApplicationContext(), resultObj.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                }


            } catch (JSONException e) {
                AppLog.e(TAG, e);
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(StudentExamSchedule.this, "userId"));
            }
        }

        @Override
        public void onResponseError(int responseCode, String error) {
            // Any request error, whatever its code, shows the invalid-password message.
            Toast.makeText(StudentExamSchedule.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }
}
