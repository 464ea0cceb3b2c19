/*
 * Shows a teacher's monthly attendance report for one class. Startup first posts a request for the
 * class list. When the list arrives, its names fill the class spinner, and each spinner selection
 * stores that class's id and posts a report request for the stored class, year and month. The
 * month and year popup menus change those stored values and post the report again. Both requests
 * build their JSON body from the same params map, so keys put for the class request stay in later
 * report bodies. Each report reply refills data, the list the RecyclerView adapter shows.
 */
package com.selretro.Activity.Attendance;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.selretro.R;
import com.selretro.adapters.Attendance.TeacherAttendanceReportAdeter;
import com.selretro.models.AttendanceReportModel;
import com.selretro.models.ClassModel;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class TeacherAttendanceReportActivity extends AppCompatActivity implements View.OnClickListener, TeacherAttendanceReportAdeter.AgroInfoAdapterListener {
    TeacherAttendanceReportAdeter teacherAttendanceReportAdeter;
    /**
     * Request body fields shared by the class request and every report request. A Hashtable
     * rejects null values, so each value put here must be non-null or put throws
     * NullPointerException.
     */
    public Map<String, String> params = new Hashtable<String, String>();
    public Map<String, String> headers = new HashMap<String, String>();
    /**
     * Rows of the latest report. The adapter is given this same list object, so it is cleared and
     * refilled in place rather than replaced.
     */
    ArrayList<AttendanceReportModel.Result> data = new ArrayList<>();
    RecyclerView rv_listdata;
    Spinner spinnerclass;
    PopupMenu menu, popup;
    TextView tv_month, tv_year;
    LinearLayout ll_month, ll_year, ll_class;
    EditText et_search;
    String TAG = TeacherAttendanceReportActivity.class.getSimpleName();
    /**
     * Defaults of the first report request, made when the class spinner reports its first class,
     * before the user chooses a month or year: this month of this year. month stays two-digit
     * ("01") to match the labels in the month menu.
     */
    String claassId = "14", year = new SimpleDateFormat("yyyy", Locale.ENGLISH).format(new Date()),
            month = new SimpleDateFormat("MM", Locale.ENGLISH).format(new Date());
    String sectionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_attendance_report);
        init();
    }

    /**
     * Method to Initialize data and views
     */
    private void init() {
        spinnerclass = findViewById(R.id.spinnerclass);

        ll_class = findViewById(R.id.ll_class);
        ll_month = findViewById(R.id.ll_month);
        ll_year = findViewById(R.id.ll_year);
        tv_month = findViewById(R.id.tv_month);
        tv_year = findViewById(R.id.tv_year);
        // The labels start from the default month and year, so they show what the first report
        // request sends.
        tv_month.setText(month);
        tv_year.setText(year);
        et_search = findViewById(R.id.et_search);

        rv_listdata = findViewById(R.id.rv_listdata);
        rv_listdata.setLayoutManager(new LinearLayoutManager(this));

        // onClick has cases only for ll_month and ll_year, so a tap on ll_class matches none and
        // does nothing there.
        ll_class.setOnClickListener(this);
        ll_month.setOnClickListener(this);
        ll_year.setOnClickListener(this);


        // The class spinner's first selection makes the first report request.
        classApi();
        // The adapter shows the rows of the latest report reply.
        teacherAttendanceReportAdeter = new TeacherAttendanceReportAdeter(this, data, this);
        rv_listdata.setAdapter(teacherAttendanceReportAdeter);
    }

    /**
     * Sends only when Constants.IsInternetConnected is true; otherwise nothing is sent and the
     * list keeps its rows. Because params is shared, the body also carries the section_id, search
     * and search_text keys that classApi put, while class_id is overwritten with the selected
     * class's id.
     */
    private void getStudentAttendenceRreport() {
        params.put("schoolId", Constants.SchoolId);
        params.put("class_id", claassId);
        params.put("year", year);
        params.put("month", month);

        JSONObject json = new JSONObject(params);
        AppLog.e("params ", json.toString());
        if (Constants.IsInternetConnected)
            getAttendanceDatarEPORTFromApi(json.toString());
    }

    /**
     * The user id and access token headers are read from shared preferences on each call, so they
     * reflect whatever is stored at request time.
     */
    private void getAttendanceDatarEPORTFromApi(String params) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getApplicationContext(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getApplicationContext(), "accessToken"));

        // Only header names are logged, not their values.
        AppLog.e("Headers", headers.keySet().toString());
        // The result is delivered to OnRequestCompleteListenerImpl, which lists its rows.
        AppService.getInstance(this).processRequest("https://school-api.example/api/v2/webservice/getAttendenceRecords", Request.Method.POST, headers, "application/json; charset=utf-8", params, new OnRequestCompleteListenerImpl());

    }

    /**
     * Requests the full class list, sending class_id, section_id and both search fields empty.
     * When not connected nothing is sent, the spinner stays empty and no report is ever requested.
     */
    private void classApi() {
        params.put("schoolId", Constants.SchoolId);
        params.put("class_id", "");
        params.put("section_id", "");
        params.put("search", "");
        params.put("search_text", "");
        JSONObject json = new JSONObject(params);
        AppLog.e("params ", json.toString());
        if (Constants.IsInternetConnected)
            getClassDataFromApi(json.toString());
    }


    /**
     * Uses the same headers as the report request. The reply goes to
     * OnRequestCompleteListenerImpl1, which fills the class spinner.
     */
    private void getClassDataFromApi(String params) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getApplicationContext(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getApplicationContext(), "accessToken"));

        AppLog.e("Headers", headers.keySet().toString());
        AppService.getInstance(this).processRequest("https://school-api.example/api/v2/webservice/classes", Request.Method.POST, headers, "application/json; charset=utf-8", params, new OnRequestCompleteListenerImpl1());
    }

    // Response listener for the attendance report request
    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responseCode, String response) {
            // Gson yields null for an empty body. In that case the current rows stay; otherwise
            // the new results replace them.
            AttendanceReportModel reportModel = new Gson().fromJson(response, AttendanceReportModel.class);
            if (reportModel != null) {
                data.clear();
                data.addAll(reportModel.results);
                teacherAttendanceReportAdeter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseError(int responseCode, String error) {
            // Any error shows the R.string.invalidPassword toast and leaves the current rows in
            // place.
            Toast.makeText(TeacherAttendanceReportActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Offers months "01" to "12". Choosing one stores it and sends a new report request.
            case R.id.ll_month:
                popup = new PopupMenu(this, ll_month);
                menu = new PopupMenu(this, view);
                menu.getMenu().add("01");
                menu.getMenu().add("02");
                menu.getMenu().add("03");
                menu.getMenu().add("04");
                menu.getMenu().add("05");
                menu.getMenu().add("06");
                menu.getMenu().add("07");
                menu.getMenu().add("08");
                menu.getMenu().add("09");
                menu.getMenu().add("10");
                menu.getMenu().add("11");
                menu.getMenu().add("12");
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        AppLog.e(TAG, "onMenuItemClick: item is --->  " + item);
                        tv_month.setText(item.toString());
                        // month keeps the item's two-digit text. For example, choosing "03" sends
                        // "month":"03" together with the current class_id and year.
                        month = item.toString();
                        getStudentAttendenceRreport();
                        return true;
                    }
                });
                menu.show();
                break;
            // The years from 2019 to this year are offered. Choosing one sends a new report
            // request.
            case R.id.ll_year:
                popup = new PopupMenu(this, ll_month);
                menu = new PopupMenu(this, view);
                // The upper bound is read on each tap and is inclusive. When the calendar year is
                // Y there are Y − 2018 items, with the newest last.
                for (int y = 2019; y <= Calendar.getInstance().get(Calendar.YEAR); y++) {
                    menu.getMenu().add(String.valueOf(y));
                }
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        AppLog.e(TAG, "onMenuItemClick: item is --->  " + item);
                        tv_year.setText(item.toString());
                        year = item.toString();
                        getStudentAttendenceRreport();
                        return true;
                    }
                });
                menu.show();
                break;
        }
    }

    @Override
    public void onCartRowClicked(int count) {
        AppLog.e(TAG, "onCartRowClicked===================: ");
    }

    /**
     * Response listener for the class list request. It fills the class spinner and links each
     * selection to a report request.
     */
    private class OnRequestCompleteListenerImpl1 implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responseCode, String response) {

            // An empty response body parses to null and leaves the class spinner empty.
            ClassModel classModel = new Gson().fromJson(response, ClassModel.class);
            AppLog.e(TAG, "ClassModel--------" + classModel);
            if (classModel == null) {
                return;
            }
            AppLog.e(TAG, "ClassModel--------" + classModel.results.size());

            // Names are copied in results order, so spinner position i names results.get(i).
            // onItemSelected relies on this to look up the matching id.
            ArrayList<String> classes = new ArrayList<>();
            for (int i = 0; i < classModel.results.size(); i++) {
                classes.add(classModel.results.get(i)._class);
            }

            String[] classess = classes.toArray(new String[classes.size()]);
            // The guard keeps the log from indexing an empty array when the reply has no classes.
            if (classess.length > 0) {
                AppLog.e(TAG, "init: classes --->  " + classess[0]);
            }

            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(TeacherAttendanceReportActivity.this, android.R.layout.simple_spinner_item, classess);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // With an empty list nothing is selected, so no report is requested and claassId keeps
            // its default.
            spinnerclass.setAdapter(spinnerArrayAdapter);
            spinnerclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // classModel is the reply this listener handled, so the id comes from the same
                    // results the names came from. Each later selection resends the report with
                    // the current month and year.
                    claassId = classModel.results.get(i).id;
                    getStudentAttendenceRreport();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        @Override
        public void onResponseError(int responseCode, String error) {
            // A failed class request shows the same toast and leaves the spinner as it was.
            Toast.makeText(TeacherAttendanceReportActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }
}
