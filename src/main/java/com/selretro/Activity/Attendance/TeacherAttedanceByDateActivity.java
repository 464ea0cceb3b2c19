/*
 * Shows one day's staff attendance for a chosen class and section. On start it posts a class
 * lookup and a section lookup and fills two spinners from the replies. It then posts an attendance
 * request whenever a section is selected or a date is picked. All three requests build their JSON
 * body from the one shared params map, so keys put by an earlier request stay in later bodies
 * unless overwritten. Each attendance reply is tallied by status into four counters and handed to
 * a RecyclerView adapter, with claassId, sectionId and formdate as the selection state every
 * attendance request reads.
 */
package com.selretro.Activity.Attendance;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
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
import com.selretro.adapters.Attendance.TeacherAttendanceAdeter;
import com.selretro.models.ClassModel;
import com.selretro.models.SaveSectiondata;
import com.selretro.models.SectionModel;
import com.selretro.models.StaffAttendanceModel;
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
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as both the row listener passed to each attendance adapter and the click listener for the
 * layouts wired in init.
 */
public class TeacherAttedanceByDateActivity extends AppCompatActivity implements TeacherAttendanceAdeter.AgroInfoAdapterListener, View.OnClickListener {
    TextView tv_date, tv_holiday_count, tv_leave_count, tv_present_count, tv_absent_count, tv_toolbar_title;
    RecyclerView rv_listdata;
    TeacherAttendanceAdeter teacherAttendanceAdeter;
    TeacherAttendanceAdeter.AgroInfoAdapterListener listener;
    PopupMenu popup;
    PopupMenu menu;
    LinearLayout ll_mark_as_holiday, ll_mark_as_present, ll_class, ll_section, ll_absent, ll_half_day, ll_later, ll_Present;
    LinearLayout ll_count, ll_attendance_by_date, ll_attendance;
    ImageView img_sidemenu;
    Spinner spinnerclass, spinnersction;
    Button btn_submit;
    /**
     * Hashtable rejects null keys and values, so every value put here (SchoolId, WT_FROM, the ids
     * and formdate) must be non-null or put throws NullPointerException. The map is never cleared,
     * so each body is the union of everything put so far.
     */
    public Map<String, String> params = new Hashtable<>();
    /**
     * Each request method builds its own local headers map, which shadows this field.
     */
    public Map<String, String> headers = new HashMap<>();
    ArrayList<String> data = new ArrayList<>();
    Context context;
    String TAG = "TeacherAttedanceByDateActivity";
    /**
     * formdate is what the attendance request sends as date: it starts as the dd-MMM-yyyy text
     * shown at launch and after a pick becomes day-month-year with a numeric, unpadded month.
     * claassId and sectionId are the values sent if attendance is requested before any spinner
     * selection replaces them.
     */
    String formdate, claassId = "14", sectionId = "1";
    /**
     * Status tallies, reset to zero at the start of each attendance reply before counting.
     */
    int a_count = 0, p_count = 0, h_count = 0, l_count = 0;
    ArrayList<StaffAttendanceModel.Result> attendedatastore = new ArrayList<StaffAttendanceModel.Result>();
    /**
     * Class rows from the last class reply; class spinner positions index into this list, and the
     * sections handler checks whether it is empty.
     */
    ArrayList<ClassModel.Result> calssdata = new ArrayList<ClassModel.Result>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_attendance);
        init();
    }

    private void init() {
        context = this;
        spinnerclass = findViewById(R.id.spinnerclass);
        spinnersction = findViewById(R.id.spinnersction);
        rv_listdata = findViewById(R.id.rv_listdata);
        rv_listdata.setLayoutManager(new LinearLayoutManager(this));
        ll_class = findViewById(R.id.ll_class);
        ll_section = findViewById(R.id.ll_section);
        listener = this;
        tv_date = findViewById(R.id.tv_date);
        ll_mark_as_holiday = findViewById(R.id.ll_mark_as_holiday);
        ll_mark_as_present = findViewById(R.id.ll_mark_as_present);
        tv_holiday_count = findViewById(R.id.tv_holiday_count);
        tv_leave_count = findViewById(R.id.tv_leave_count);
        tv_absent_count = findViewById(R.id.tv_absent_count);
        tv_present_count = findViewById(R.id.tv_present_count);
        ll_count = findViewById(R.id.ll_count);
        ll_count.setVisibility(View.VISIBLE);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setVisibility(View.GONE);
        img_sidemenu = findViewById(R.id.img_sidemenu);
        ll_attendance_by_date = findViewById(R.id.ll_attendance_by_date);
        ll_attendance_by_date.setVisibility(View.GONE);
        ll_attendance = findViewById(R.id.ll_attendance);
        ll_attendance.setVisibility(View.GONE);
        ll_half_day = findViewById(R.id.ll_half_day);
        ll_later = findViewById(R.id.ll_later);
        ll_absent = findViewById(R.id.ll_absent);
        ll_Present = findViewById(R.id.ll_Present);
        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText("Attendance By Date");

        // Each of these views routes taps to this activity's onClick.
        ll_class.setOnClickListener(this);
        ll_section.setOnClickListener(this);
        ll_mark_as_holiday.setOnClickListener(this);
        ll_mark_as_present.setOnClickListener(this);
        img_sidemenu.setOnClickListener(this);
        ll_half_day.setOnClickListener(this);
        ll_later.setOnClickListener(this);
        ll_absent.setOnClickListener(this);
        ll_Present.setOnClickListener(this);
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        // The launch date uses an abbreviated month name in the device's default locale, so day 5
        // of the third month starts as 05-Mar- in an English locale.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c);
        formdate = formattedDate;
        tv_date.setText(formattedDate);

        for (int i = 0; i < 10; i++) {
            data.add("Data Number -- " + i);
        }

        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Use the current date as the default date in the picker
                final Calendar c = Calendar.getInstance();
                // The picker opens on today's date each time, not on the last picked date.
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // Create a new instance of DatePickerDialog
                DatePickerDialog dialog = new DatePickerDialog(TeacherAttedanceByDateActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        AppLog.e(TAG, "onDateSet------ : " + mYear + "---" + mMonth + " == " + mDay);
                        // DatePicker months are zero-based, so monthOfYear 2 is shown and sent as
                        // 3. The label uses spaced dashes, while formdate, which the request
                        // sends, has none.
                        tv_date.setText(dayOfMonth + " - " + (monthOfYear + 1) + " - " + year);
                        formdate = (dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        // Picking a date immediately re-requests attendance with the current
                        // claassId and sectionId.
                        AttendenceData();
                    }
                }, mYear, mMonth, mDay);
                dialog.setTitle("Select date");
                dialog.show();
            }
        });
        // Both lookups are sent back to back. Once the class list has arrived, the chosen class's
        // sections fill the section spinner, and a later sections response is not applied.
        classApi();
        SectionApi();
    }

    /**
     * Posts the section lookup. Because it runs right after classApi, its body also carries the
     * class_id, section_id, search and search_text keys that classApi left in params. Nothing is
     * sent when the connectivity flag is false.
     */
    private void SectionApi() {
        params.put("schoolId", Constants.SchoolId);
        // JSONObject copies the map's entries at construction, so later puts to params do not
        // change this body.
        final JSONObject jsonBody = new JSONObject(params);
        AppLog.e("params ", jsonBody.toString());
        if (Constants.IsInternetConnected) {
            getSectionDataFromApi(jsonBody.toString());
        }
    }

    /**
     * Posts the class lookup with empty class and section filters and the search_filter mode; like
     * the section lookup, it is skipped when the connectivity flag is false.
     */
    private void classApi() {
        params.put("schoolId", Constants.SchoolId);
        params.put("class_id", "");
        params.put("section_id", "");
        params.put("search", "search_filter");
        params.put("search_text", "");
        final JSONObject jsonBody = new JSONObject(params);
        AppLog.e("params ", jsonBody.toString());
        if (Constants.IsInternetConnected) {
            getClassDataFromApi(jsonBody.toString());
        }
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onCartRowClicked(int postion, TextView txtStatus) {
    }

    /**
     * Builds the attendance body from the shared params and the current selection, overwriting the
     * class_id and section_id left by the lookups. Unlike the lookups it sends without checking
     * the connectivity flag. Every call starts a new request and each reply replaces the counters
     * and the list, so with several requests in flight the last reply handled decides what is
     * shown.
     */
    private void AttendenceData() {
        AppLog.e(TAG, "getFinanceData: formattedDate --->1---  " + formdate);
        params.put("schoolId", Constants.SchoolId);
        params.put("user_type", Constants.WT_FROM);
        params.put("class_id", claassId);
        params.put("section_id", sectionId);
        params.put("date", formdate);
        final JSONObject jsonBody = new JSONObject(params);
        AppLog.e("params ", jsonBody.toString());
        getAttendanceDataFromApi(jsonBody.toString());
    }

    private void getAttendanceDataFromApi(String param) {
        // The three request methods send the same five headers. User-ID and Authorization are read
        // from shared preferences under userId and accessToken at send time, so a newly stored
        // value is used on the next request.
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getApplicationContext(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getApplicationContext(), "accessToken"));
        AppLog.e("Headers", headers.keySet().toString());
        // The reply goes to OnRequestCompleteListenerImpl2, which fills the counters and the list.
        AppService.getInstance(this).processRequest("https://api.school.example/api/v2/webservice/staffattendance", Request.Method.POST,
                headers, "application/json; charset=utf-8", param, new OnRequestCompleteListenerImpl2());
    }

    private void getClassDataFromApi(String param) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getApplicationContext(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getApplicationContext(), "accessToken"));
        AppLog.e("Headers", headers.keySet().toString());
        // The reply goes to OnRequestCompleteListenerImpl1, which fills the class spinner.
        AppService.getInstance(this).processRequest("https://api.school.example/api/v2/webservice/classes", Request.Method.POST,
                headers, "application/json; charset=utf-8", param, new OnRequestCompleteListenerImpl1());
    }

    private void getSectionDataFromApi(String param) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getApplicationContext(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getApplicationContext(), "accessToken"));
        AppLog.e("Headers", headers.keySet().toString());
        // The reply goes to OnRequestCompleteListenerImpl, which fills the section spinner only
        // while no class list is held.
        AppService.getInstance(this).processRequest("https://api.school.example/api/v2/webservice/sections", Request.Method.POST,
                headers, "application/json; charset=utf-8", param, new OnRequestCompleteListenerImpl());
    }

    /**
     * Handles the attendance reply: tallies statuses, updates the four counters and swaps in a new
     * adapter over the reply's results.
     */
    private class OnRequestCompleteListenerImpl2 implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responceCode, String response) {
            StaffAttendanceModel attendanceModel = new Gson().fromJson(response, StaffAttendanceModel.class);
            // A null model, as from an empty body, leaves the previous counters and list on
            // screen.
            if (attendanceModel != null) {
                a_count = 0;
                p_count = 0;
                h_count = 0;
                l_count = 0;
                // Shows the raw response text as a toast.
                Toast.makeText(TeacherAttedanceByDateActivity.this, response, Toast.LENGTH_SHORT).show();
                attendedatastore = (ArrayList<StaffAttendanceModel.Result>) attendanceModel.getResults();
                for (int i = 0; i < attendedatastore.size(); i++) {
                    // Null statuses are skipped because switching on a null String throws
                    // NullPointerException, and values matching none of the five cases are not
                    // counted. For example, Present, Present, Absent, Half Day and null give
                    // p_count 2, a_count 1, h_count 1 and l_count 0.
                    if (attendedatastore.get(i).getStaffAttendanceStatus() != null) {
                        switch (attendedatastore.get(i).getStaffAttendanceStatus()) {
                            case "Present":
                                p_count++;
                                break;
                            case "Absent":
                                a_count++;
                                break;
                            case "Holiday":
                            case "Half Day":
                                h_count++;
                                break;
                            case "Leave":
                                l_count++;
                                break;
                        }
                    }
                }
                tv_present_count.setText(String.valueOf(p_count));
                tv_absent_count.setText(String.valueOf(a_count));
                tv_leave_count.setText(String.valueOf(l_count));
                // The holiday label shows the "Holiday" and "Half Day" count (h_count). For
                // example, 3 "Holiday" rows give 3 on the holiday counter.
                tv_holiday_count.setText(String.valueOf(h_count));
                // A fresh adapter is built for each reply over the reply's results, with this
                // activity as its row listener.
                teacherAttendanceAdeter = new TeacherAttendanceAdeter(TeacherAttedanceByDateActivity.this, attendanceModel.getResults(), listener, "P");
                rv_listdata.setAdapter(teacherAttendanceAdeter);
            }
        }

        @Override
        public void onResponseError(int errorCode, String errorMessage) {
            // Every error, whatever its code, shows the same invalidPassword message.
            Toast.makeText(TeacherAttedanceByDateActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles the class reply: lists class names in the class spinner and, on each class
     * selection, rebuilds the section spinner from that class's own section rows.
     */
    private class OnRequestCompleteListenerImpl1 implements OnRequestCompleteListener {

        @Override
        public void onResponseSuccess(int responceCode, String response) {
            ClassModel classModel = new Gson().fromJson(response, ClassModel.class);
            AppLog.e(TAG, "ClassModel--------" + classModel);
            // An empty response body parses to null and leaves the class spinner empty.
            if (classModel == null) {
                return;
            }
            AppLog.e(TAG, "ClassModel--------" + classModel.results.size());
            ArrayList<String> classdata = new ArrayList<String>();
            // The names are added in the same order as calssdata, so a class spinner position is
            // also an index into calssdata.
            calssdata = (ArrayList<ClassModel.Result>) classModel.results;
            for (int j = 0; j < calssdata.size(); j++) {
                classdata.add(calssdata.get(j)._class);
            }
            String[] classes = classdata.toArray(new String[classdata.size()]);
            if (classes.length > 0) {
                AppLog.e(TAG, "init: classes --->  " + classes[0]);
            }
            ArrayAdapter<String> classAdapter = new ArrayAdapter<String>(TeacherAttedanceByDateActivity.this, android.R.layout.simple_spinner_item, classes);
            classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Setting an adapter normally makes Android report an initial selection of position 0
            // once the spinner is laid out. That fills the sections and, through them, requests
            // attendance without a tap.
            spinnerclass.setAdapter(classAdapter);
            spinnerclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Selecting a class replaces claassId but does not request attendance itself;
                    // the request follows from the section spinner's selection.
                    claassId = calssdata.get(position).id;
                    ArrayList<String> sectiondata = new ArrayList<String>();
                    ArrayList<SaveSectiondata> sectionlistid = new ArrayList<SaveSectiondata>();
                    // sectionlistid and sectiondata are filled in step from vehicles, so a section
                    // spinner position picks the matching name and sectionId. A class with no
                    // vehicles gets an empty section spinner and keeps the previous sectionId.
                    for (int j = 0; j < calssdata.get(position).vehicles.size(); j++) {
                        sectionlistid.add(new SaveSectiondata(calssdata.get(position).vehicles.get(j).section, calssdata.get(position).vehicles.get(j).sectionId));
                        sectiondata.add(calssdata.get(position).vehicles.get(j).section);
                    }
                    String[] section = sectiondata.toArray(new String[sectiondata.size()]);
                    ArrayAdapter<String> sectionAdapter = new ArrayAdapter<String>(TeacherAttedanceByDateActivity.this, android.R.layout.simple_spinner_item, section);
                    sectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnersction.setAdapter(sectionAdapter);
                    spinnersction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Takes the sectionid of the chosen entry, then requests attendance
                            // for the class and section now selected.
                            sectionId = (sectionlistid.get(position).getSectionid());
                            AttendenceData();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        @Override
        public void onResponseError(int errorCode, String errorMessage) {
            Toast.makeText(TeacherAttedanceByDateActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles the sections reply, which is used only while no class list has been stored: fills
     * the section spinner from every returned section.
     */
    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {

        @Override
        public void onResponseSuccess(int responceCode, String response) {
            SectionModel sectionModel = new Gson().fromJson(response, SectionModel.class);
            if (sectionModel == null || !calssdata.isEmpty()) {
                return;
            }
            ArrayList<String> sectiondata = new ArrayList<String>();
            for (int j = 0; j < sectionModel.results.size(); j++) {
                sectiondata.add(sectionModel.results.get(j).section);
            }
            String[] section = sectiondata.toArray(new String[sectiondata.size()]);
            ArrayAdapter<String> sectionAdapter = new ArrayAdapter<String>(TeacherAttedanceByDateActivity.this, android.R.layout.simple_spinner_item, section);
            sectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnersction.setAdapter(sectionAdapter);
            spinnersction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Results are listed in reply order, so position indexes sectionModel.results
                    // directly. The id field is read here, whereas the class rows supply
                    // sectionId.
                    sectionId = sectionModel.results.get(position).id;
                    AttendenceData();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }

        @Override
        public void onResponseError(int errorCode, String errorMessage) {
            // As with the other lookups, every error shows the invalidPassword message.
            Toast.makeText(TeacherAttedanceByDateActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }
}
