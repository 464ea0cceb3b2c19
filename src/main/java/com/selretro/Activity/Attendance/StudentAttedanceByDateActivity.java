/*
 * Shows the attendance of one class section on one day without allowing edits. The screen first
 * posts for the school's classes. That reply fills the class spinner, and a chosen class fills the
 * section spinner from its vehicles list. Each section choice or date pick posts claassId,
 * sectionId and formdate for attendance. That reply recounts four totals from the row keys and
 * hands the rows to StudentAttendanceAdeter. Both requests share the params map and these three
 * fields, and the teacher attendance layout is reused with its entry controls hidden.
 */
package com.selretro.Activity.Attendance;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.selretro.R;
import com.selretro.adapters.Attendance.StudentAttendanceAdeter;
import com.selretro.models.AttendanceModel;
import com.selretro.models.ClassModel;
import com.selretro.models.SaveSectiondata;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/**
 * Read-only student attendance of a chosen class and section on a chosen date (today at first),
 * with the four totals; the student counterpart of TeacherAttedanceByDateActivity.
 */
public class StudentAttedanceByDateActivity extends AppCompatActivity implements StudentAttendanceAdeter.AgroInfoAdapterListener {
    TextView tv_date, tv_holiday_count, tv_leave_count, tv_present_count, tv_absent_count;
    RecyclerView rv_listdata;
    Spinner spinnerclass, spinnersction;
    public Map<String, String> params = new Hashtable<>();
    String TAG = "StudentAttedanceByDateActivity";
    /**
     * formdate starts as today with a short month name, but the picker replaces it with unpadded
     * numbers, so the server may get either form; claassId and sectionId stay empty strings until
     * a spinner selection sets them.
     */
    String formdate, claassId = "", sectionId = "";
    /**
     * Totals of the latest attendance reply, reset at the start of each parse so a new date or
     * section never adds to the old counts.
     */
    int a_count = 0, p_count = 0, h_count = 0, l_count = 0;
    ArrayList<ClassModel.Result> calssdata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The teacher attendance layout is shared; init() hides what this screen does not use.
        setContentView(R.layout.activity_teacher_attendance);
        init();
    }

    private void init() {
        spinnerclass = findViewById(R.id.spinnerclass);
        spinnersction = findViewById(R.id.spinnersction);
        rv_listdata = findViewById(R.id.rv_listdata);
        rv_listdata.setLayoutManager(new LinearLayoutManager(this));
        tv_date = findViewById(R.id.tv_date);
        tv_holiday_count = findViewById(R.id.tv_holiday_count);
        tv_leave_count = findViewById(R.id.tv_leave_count);
        tv_absent_count = findViewById(R.id.tv_absent_count);
        tv_present_count = findViewById(R.id.tv_present_count);
        // Hides the submit button, the side menu and two panels of the shared layout.
        findViewById(R.id.btn_submit).setVisibility(View.GONE);
        findViewById(R.id.img_sidemenu).setVisibility(View.GONE);
        findViewById(R.id.ll_attendance_by_date).setVisibility(View.GONE);
        findViewById(R.id.ll_attendance).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("Attendance By Date");
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        // SimpleDateFormat uses the device's default locale, so the month abbreviation follows the
        // device language.
        formdate = new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime());
        tv_date.setText(formdate);
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today, not on the date last picked.
                final Calendar c = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(StudentAttedanceByDateActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based.
                        tv_date.setText(dayOfMonth + " - " + (monthOfYear + 1) + " - " + year);
                        // The server gets day-month-year without zero padding, e.g. dayOfMonth 5
                        // with monthOfYear 2 starts "5-3-", while the label above puts spaces
                        // around the dashes.
                        formdate = (dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        // Reloads at once with the current class and section, which are still
                        // empty strings if no spinner selection has happened.
                        AttendenceData();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dialog.setTitle("Select date");
                dialog.show();
            }
        });
        // Starts the chain: the class reply sets up the spinners, and their selections trigger the
        // first attendance load.
        classApi();
    }

    private void classApi() {
        // Writes into the shared params map, with empty class and section filters for the class
        // list.
        params.put("schoolId", Constants.SchoolId);
        params.put("class_id", "");
        params.put("section_id", "");
        params.put("search", "search_filter");
        params.put("search_text", "");
        JSONObject jsonBody = new JSONObject(params);
        AppLog.e("params ", jsonBody.toString());
        // When offline nothing is sent and nothing is shown, so the spinners stay empty.
        if (Constants.IsInternetConnected) {
            AppService.getInstance(this).processRequest("https://api.school.example/api/v2/webservice/classes", Request.Method.POST,
                    headers(), "application/json; charset=utf-8", jsonBody.toString(), new OnRequestCompleteListenerImpl1());
        }
    }

    /** Loads the chosen section's attendance of formdate. */
    private void AttendenceData() {
        // params still holds the search and search_text entries put by classApi, so this body
        // carries them too; class_id, section_id and date are overwritten each call.
        params.put("schoolId", Constants.SchoolId);
        params.put("class_id", claassId);
        params.put("section_id", sectionId);
        params.put("date", formdate);
        JSONObject jsonBody = new JSONObject(params);
        AppLog.e("params ", jsonBody.toString());
        if (Constants.IsInternetConnected) {
            AppService.getInstance(this).processRequest("https://api.school.example/api/v2/webservice/stuattendence", Request.Method.POST,
                    headers(), "application/json; charset=utf-8", jsonBody.toString(), new OnRequestCompleteListenerImpl2());
        }
    }

    /**
     * Built fresh per request, so the user id and access token are read from shared preferences at
     * send time; only the header names are logged.
     */
    private Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getApplicationContext(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getApplicationContext(), "accessToken"));
        AppLog.e("Headers", headers.keySet().toString());
        return headers;
    }

    // Read-only: a tap on a row changes nothing.
    @Override
    public void onCartRowClicked(int postion, TextView txtStatus) {
    }

    private class OnRequestCompleteListenerImpl2 implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responceCode, String response) {
            AttendanceModel attendanceModel = new Gson().fromJson(response, AttendanceModel.class);
            if (attendanceModel != null) {
                // Counts restart for each reply; e.g. keys Present, Present, Half Day, Leave and
                // null give present 2, absent 0, holiday 1, leave 1.
                a_count = 0;
                p_count = 0;
                h_count = 0;
                l_count = 0;
                // Rows with no attendance taken that day count nowhere.
                for (AttendanceModel.Result row : attendanceModel.getResults()) {
                    if (row.getKey() != null) {
                        switch (row.getKey()) {
                            case "Present":
                                p_count++;
                                break;
                            case "Absent":
                                a_count++;
                                break;
                            case "Holiday":
                            // Half Day shares the holiday total; a key outside these five adds to
                            // no total.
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
                tv_holiday_count.setText(String.valueOf(h_count));
                // A new adapter per reply replaces the whole list; this activity is the row
                // listener, whose clicks do nothing.
                rv_listdata.setAdapter(new StudentAttendanceAdeter(StudentAttedanceByDateActivity.this, attendanceModel.getResults(), StudentAttedanceByDateActivity.this, "P"));
            }
        }

        @Override
        public void onResponseError(int errorCode, String errorMessage) {
            // Any failure shows the invalidPassword string, and the totals and list keep their
            // previous contents.
            Toast.makeText(StudentAttedanceByDateActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the class spinner; choosing a class fills the section spinner from its vehicles, and
     * choosing a section loads its attendance.
     */
    private class OnRequestCompleteListenerImpl1 implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responceCode, String response) {
            ClassModel classModel = new Gson().fromJson(response, ClassModel.class);
            if (classModel == null) {
                return;
            }
            // The cast relies on Gson filling a List field with an ArrayList, its default for
            // List.
            calssdata = (ArrayList<ClassModel.Result>) classModel.results;
            ArrayList<String> classdata = new ArrayList<>();
            for (int j = 0; j < calssdata.size(); j++) {
                classdata.add(calssdata.get(j)._class);
            }
            ArrayAdapter<String> classAdapter = new ArrayAdapter<>(StudentAttedanceByDateActivity.this, android.R.layout.simple_spinner_item, classdata);
            classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerclass.setAdapter(classAdapter);
            // A Spinner reports its initial selection once it has items, so the first class and
            // then its first section load without a tap.
            spinnerclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    claassId = calssdata.get(position).id;
                    ArrayList<String> sectiondata = new ArrayList<>();
                    // Names and ids are added in the same order, so a section spinner position
                    // maps straight back to its id.
                    ArrayList<SaveSectiondata> sectionlistid = new ArrayList<>();
                    for (ClassModel.Vehicle vehicle : calssdata.get(position).vehicles) {
                        sectionlistid.add(new SaveSectiondata(vehicle.section, vehicle.sectionId));
                        sectiondata.add(vehicle.section);
                    }
                    ArrayAdapter<String> sectionAdapter = new ArrayAdapter<>(StudentAttedanceByDateActivity.this, android.R.layout.simple_spinner_item, sectiondata);
                    sectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnersction.setAdapter(sectionAdapter);
                    // A new listener is set on each class choice and captures that class's
                    // sectionlistid. If the class has no vehicles, the section spinner is empty
                    // and no attendance load starts from it.
                    spinnersction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            sectionId = sectionlistid.get(position).getSectionid();
                            // Each section choice reloads with whatever date formdate holds.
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
            Toast.makeText(StudentAttedanceByDateActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }
}
