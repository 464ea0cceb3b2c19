/*
 * Runs a screen for taking today's attendance for one class section. It starts by posting to the
 * classes endpoint and fills the class spinner from the reply. Choosing a class fills the section
 * spinner from that class's entries, and choosing a section posts today's date to the attendance
 * endpoint and lists the returned students. Tapping a row's badge moves that student to the next
 * status, and the two bulk buttons set every row to present or to holiday; each change recounts
 * the four totals. Submit sends every row to the add-or-update endpoint and closes the screen on
 * success. The class and section ids, the shared params map and the roster lists are fields read
 * and written across these steps.
 */
package com.selretro.Activity.Attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.google.firebase.crashlytics.FirebaseCrashlytics;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentAttendanceActivity extends AppCompatActivity implements StudentAttendanceAdeter.AgroInfoAdapterListener, View.OnClickListener {
    RecyclerView rv_listdata;
    /**
     * Shared by classApi and AttendenceData and never cleared between them, so the attendance body
     * also carries the search and search_text keys put there by classApi. A Hashtable throws
     * NullPointerException on a null value, so Constants.SchoolId and both ids must be non-null
     * when put.
     */
    public Map<String, String> params = new Hashtable<String, String>();
    public Map<String, String> headers = new HashMap<String, String>();

    ImageView back, img_sidemenu;
    TextView tv_date, tv_holiday_count, tv_leave_count, tv_absent_count, tv_present_count;
    StudentAttendanceAdeter studentAttendanceAdeter;
    Context context;
    String TAG = "StudentAttendanceActivity";
    LinearLayout ll_class, ll_section, ll_mark_as_present, ll_mark_as_holiday, ll_attendance_by_date, ll_attendance;
    Spinner spinnerclass, spinnersction;
    ArrayList<String> data = new ArrayList<String>();
    ArrayList<String> data1 = new ArrayList<String>();
    StudentAttendanceAdeter.AgroInfoAdapterListener listener;
    int counter = 1;
    Button btn_submit;
    /**
     * Ids sent with every load and submit; the class and section spinner listeners overwrite them
     * when a class and then a section are chosen.
     */
    String claassId = "14", sectionId = "1";
    /**
     * Running totals that setCounts rebuilds from the rows on every call, so they never drift from
     * the marks actually stored.
     */
    int a_count = 0, p_count = 0, h_count = 0, l_count = 0;
    /**
     * Roster rows as returned by the last attendance load; every marking path writes its status
     * keys into these model objects.
     */
    ArrayList<AttendanceModel.Result> attendedatastore = new ArrayList<>();
    ArrayList<ClassModel.Result> calssdata = new ArrayList<>();
    /**
     * List handed to the adapter and walked on submit; it is rebuilt from attendedatastore on each
     * change, so it always holds the same row objects in the same order.
     */
    ArrayList<AttendanceModel.Result> datatodislay = new ArrayList<>();
    PopupMenu menu;
    PopupMenu popup;
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_attendance);
        // All views are looked up in init, so layout inflation must come first or every
        // findViewById returns null.
        init();
    }

    private void init() {
        context = this;
        spinnerclass = (Spinner) findViewById(R.id.spinnerclass);
        spinnersction = (Spinner) findViewById(R.id.spinnersction);
        rv_listdata = (RecyclerView) findViewById(R.id.rv_listdata);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setVisibility(View.VISIBLE);
        back = (ImageView) findViewById(R.id.back);
        rv_listdata.setLayoutManager(new LinearLayoutManager(this));
        ll_class = (LinearLayout) findViewById(R.id.ll_class);
        ll_section = (LinearLayout) findViewById(R.id.ll_section);
        listener = this;
        tv_date = (TextView) findViewById(R.id.tv_date);
        ll_mark_as_holiday = (LinearLayout) findViewById(R.id.ll_mark_as_holiday);
        ll_mark_as_present = (LinearLayout) findViewById(R.id.ll_mark_as_present);
        tv_holiday_count = (TextView) findViewById(R.id.tv_holiday_count);
        tv_leave_count = (TextView) findViewById(R.id.tv_leave_count);
        tv_absent_count = (TextView) findViewById(R.id.tv_absent_count);
        tv_present_count = (TextView) findViewById(R.id.tv_present_count);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        img_sidemenu = (ImageView) findViewById(R.id.img_sidemenu);

        ll_attendance_by_date = (LinearLayout) findViewById(R.id.ll_attendance_by_date);
        ll_attendance_by_date.setVisibility(View.GONE);
        ll_attendance = (LinearLayout) findViewById(R.id.ll_attendance);
        // Shows the mark-and-submit panel and hides the by-date panel, which share one layout with
        // the other attendance screens.
        ll_attendance.setVisibility(View.VISIBLE);

        ll_class.setOnClickListener(this);
        ll_section.setOnClickListener(this);
        ll_mark_as_holiday.setOnClickListener(this);
        ll_mark_as_present.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        img_sidemenu.setOnClickListener(this);
        for (int i = 0; i < 10; i++) {
            data.add("Data Number -- " + i);
        }
        // Starts the only request made on open; the attendance list loads only after the class and
        // section spinners report a selection.
        classApi();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void AttendenceData() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // Pattern with a short month name, whose text follows the device locale; submit uses a
        // numeric month instead and rewrites the date label in that form.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c);
        tv_date.setText(formattedDate);
        params.put("schoolId", Constants.SchoolId);
        params.put("class_id", claassId);
        params.put("section_id", sectionId);
        params.put("date", formattedDate);

        JSONObject parameters = new JSONObject(params);
        AppLog.e("params ", parameters.toString());
        // With no connection nothing is sent and no message is shown, so the list keeps its old
        // rows.
        if (Constants.IsInternetConnected) {
            getAttendanceDataFromApi(parameters.toString());
        }
    }

    private void getAttendanceDataFromApi(String requestBodyJSON) {
        // Local map that shadows the headers field, so each request builds its headers afresh.
        Map<String, String> headers = new HashMap<String, String>();

        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        // User id and access token come from shared preferences under the keys userId and
        // accessToken.
        headers.put("User-ID", Utility.getSharedPreferences(getApplicationContext(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getApplicationContext(), "accessToken"));

        // Logs a copy without the Authorization entry so the access token is not written to the
        // log, while the request still gets the full map.
        Map<String, String> loggedHeaders = new HashMap<String, String>(headers);
        loggedHeaders.remove("Authorization");
        AppLog.e("Headers", loggedHeaders.toString());
        // The attendance reply is handled by OnRequestCompleteListenerImpl2, which replaces the
        // roster.
        AppService.getInstance(this).processRequest("https://school.example/api/v2/webservice/stuattendence", Request.Method.POST,
                headers, "application/json; charset=utf-8", requestBodyJSON, new OnRequestCompleteListenerImpl2());
    }

    private void classApi() {
        params.put("schoolId", Constants.SchoolId);
        // Empty class and section ids with the search filter ask the classes endpoint for the
        // whole list rather than one class.
        params.put("class_id", "");
        params.put("section_id", "");
        params.put("search", "search_filter");
        params.put("search_text", "");
        JSONObject parameters = new JSONObject(params);
        AppLog.e("params ", parameters.toString());
        if (Constants.IsInternetConnected) {
            getClassDataFromApi(parameters.toString());
        }
    }

    private void getClassDataFromApi(String requestBodyJSON) {
        Map<String, String> headers = new HashMap<String, String>();

        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getApplicationContext(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getApplicationContext(), "accessToken"));

        Map<String, String> loggedHeaders = new HashMap<String, String>(headers);
        loggedHeaders.remove("Authorization");
        AppLog.e("Headers", loggedHeaders.toString());
        // The reply is handled by OnRequestCompleteListenerImpl, which builds both spinners.
        AppService.getInstance(this).processRequest("https://school.example/api/v2/webservice/classes", Request.Method.POST,
                headers, "application/json; charset=utf-8", requestBodyJSON, new OnRequestCompleteListenerImpl());
    }

    // Each tap moves the row from the status its badge shows to the next: P, A, H, L, then P.
    @Override
    public void onCartRowClicked(int pos, TextView view) {
        // Worked example: for badge "L", indexOf gives 3, (3 + 1) % 4 is 0 and adding 1 gives case
        // 1, so the row goes back to P. Text not found in "PAHL", such as "Present", gives -1 and
        // then case 1, so it also becomes P.
        counter = ("PAHL".indexOf(view.getText().toString()) + 1) % 4 + 1;
        switch (counter) {
            case 1:
                // Writes a lowercase "p"; setCounts and the submit mapping both compare ignoring
                // case, so it still counts and sends as present.
                setdata(pos, "p");
                view.setText("P");
                view.setBackground(getResources().getDrawable(R.drawable.round_present));
                break;
            case 2:
                setdata(pos, "A");
                view.setText("A");
                view.setBackground(getResources().getDrawable(R.drawable.round_absent));
                break;
            case 3:
                setdata(pos, "H");
                view.setText("H");
                view.setBackground(getResources().getDrawable(R.drawable.round_holiday));
                break;
            case 4:
                setdata(pos, "L");
                view.setText("L");
                view.setBackground(getResources().getDrawable(R.drawable.round_leave));
                break;
        }
        // Counts are recomputed from every row, not adjusted by one, so repeated taps on the same
        // row cannot skew the totals.
        setCounts();
    }

    /**
     * Sets the four totals from the rows' statuses, read as the adapter reads them: none, "P" or
     * "Present" present, "A" or "Absent" absent, "H", "F", "Holiday" or "Half Day" holiday,
     * anything else leave.
     */
    private void setCounts() {
        a_count = 0;
        p_count = 0;
        h_count = 0;
        l_count = 0;
        for (AttendanceModel.Result row : attendedatastore) {
            // A null, empty or whitespace-only key counts as present. Example: keys null, "A", "F"
            // and "X" give present 1, absent 1, holiday 1 and leave 1.
            String key = row.getKey() == null || row.getKey().trim().length() <= 0 ? "P" : row.getKey();
            if (key.equalsIgnoreCase("Present") || key.equalsIgnoreCase("P")) {
                p_count++;
            } else if (key.equalsIgnoreCase("Absent") || key.equalsIgnoreCase("A")) {
                a_count++;
            } else if (key.equalsIgnoreCase("Holiday") || key.equalsIgnoreCase("Half Day") || key.equalsIgnoreCase("H") || key.equalsIgnoreCase("F")) {
                h_count++;
            } else {
                l_count++;
            }
        }
        tv_present_count.setText(String.valueOf(p_count));
        tv_absent_count.setText(String.valueOf(a_count));
        tv_holiday_count.setText(String.valueOf(h_count));
        tv_leave_count.setText(String.valueOf(l_count));
    }

    private void setdata(int pos, String key) {
        // Rebuilds the list from attendedatastore and changes only the row at pos; a pos outside
        // the roster changes nothing. The adapter is not replaced, so the badge the caller updates
        // is what shows the new mark.
        datatodislay = new ArrayList<>();
        for (int j = 0; j < attendedatastore.size(); j++) {
            if (j == pos) {
                attendedatastore.get(j).setKey(key);
            }
            datatodislay.add(attendedatastore.get(j));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sets every loaded row to "H" and the totals to match.
            case R.id.ll_mark_as_holiday:
                datatodislay = new ArrayList<>();
                for (int i = 0; i < attendedatastore.size(); i++) {
                    attendedatastore.get(i).setKey("H");
                    datatodislay.add(attendedatastore.get(i));
                }
                // A fresh adapter is set so every visible badge is redrawn with the new status,
                // which a per-row tap does not need.
                studentAttendanceAdeter = new StudentAttendanceAdeter(StudentAttendanceActivity.this, datatodislay, listener, "P");
                rv_listdata.setAdapter(studentAttendanceAdeter);

                setCounts();
                break;
            // Same as the holiday case, but every row is set to "P".
            case R.id.ll_mark_as_present:
                datatodislay = new ArrayList<>();
                for (int i = 0; i < attendedatastore.size(); i++) {
                    attendedatastore.get(i).setKey("P");
                    datatodislay.add(attendedatastore.get(i));
                }
                studentAttendanceAdeter = new StudentAttendanceAdeter(StudentAttendanceActivity.this, datatodislay, listener, "P");
                rv_listdata.setAdapter(studentAttendanceAdeter);

                setCounts();
                break;
            case R.id.btn_submit:
                try {
                    // A JSONException thrown while building the body is logged and reported to
                    // Crashlytics with the user id, and no request is sent.
                    postStudentAttendece();
                } catch (JSONException e) {
                    AppLog.e(TAG,e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));

                }

                // Shown every time the button is pressed, even when no request was sent because
                // the body failed or there was no connection.
                Toast.makeText(this, "submit", Toast.LENGTH_SHORT).show();

                break;
            case R.id.img_sidemenu:
                // This popup is anchored to the section row but never shown; only menu below is
                // displayed.
                popup = new PopupMenu(StudentAttendanceActivity.this, ll_section);
                menu = new PopupMenu(StudentAttendanceActivity.this, v);
                menu.getMenu().add("Attendance By Date");
                menu.getMenu().add("Attendance Report");
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        AppLog.e(TAG, "onMenuItemClick: item is --> " + item);
                        // Items are matched by their title text, so any item other than
                        // "Attendance By Date", here the report entry, opens the report screen.
                        if (item.toString().equals("Attendance By Date")) {
                            Intent intent = new Intent(StudentAttendanceActivity.this, TeacherAttedanceByDateActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(StudentAttendanceActivity.this, TeacherAttendanceReportActivity.class);
                            startActivity(intent);
                        }
                        return true;
                    }
                });
                menu.show();
                break;
        }
    }


    private void postStudentAttendece() throws JSONException {
        // Replaces the shared Hashtable with an empty HashMap; the submit body below is built in
        // its own JSONObject and does not use params.
        params = new HashMap<String, String>();
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        SimpleDateFormat df2 = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate2 = df2.format(c);
        // The date label is rewritten with a numeric month, and the same string is the date the
        // server receives.
        tv_date.setText(formattedDate2);
        JSONObject attendanceJson = new JSONObject();
        attendanceJson.put("schoolId", Constants.SchoolId);
        attendanceJson.put("class_id", claassId);
        attendanceJson.put("section_id", sectionId);
        attendanceJson.put("date", formattedDate2);
        JSONArray array = new JSONArray();
        // Every loaded row is sent: datatodislay holds the roster's rows from the load on.
        for (int i = 0; i < datatodislay.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Each row needs a non-null attendance id, since equalsIgnoreCase is called on it.
                // A row whose id is "0" is sent with only student_id, and any other id is sent as
                // attendence_id as well, so the server receives that row's existing id.
                if (datatodislay.get(i).getAttendenceId().equalsIgnoreCase("0")) {
                    jsonObject.put("student_id", datatodislay.get(i).getStudentSessionId());
                } else {
                    jsonObject.put("student_id", datatodislay.get(i).getStudentSessionId());
                    jsonObject.put("attendence_id", datatodislay.get(i).getAttendenceId());
                }
                // A null key or "P" maps to Present, "A" to Absent and "H" to "Holiday". Anything
                // else maps to Leave. The match ignores case, so the lowercase "p" written by
                // setdata also maps to Present.
                jsonObject.put("attendence_type",
                        (datatodislay.get(i).getKey() == null || datatodislay.get(i).getKey().equalsIgnoreCase("P")) ? "Present" :
                                (datatodislay.get(i).getKey().equalsIgnoreCase("A")) ? "Absent" :
                                        (datatodislay.get(i).getKey().equalsIgnoreCase("H")) ? "Holiday" : "Leave");
                jsonObject.put("remark", datatodislay.get(i).getRemark() != null ? datatodislay.get(i).getRemark() : "");
            } catch (JSONException e) {
                // A failure on one row is logged and that row's partly filled object is still
                // added, so the array keeps one entry per loaded row.
                AppLog.e(TAG,e);
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
            }
            array.put(jsonObject);

        }
        // Sent as one body holding the school, class, section and date once, with all student rows
        // under "students".
        attendanceJson.put("students", array);
        AppLog.e(TAG, "getFinanceData: obj --->1---  " + attendanceJson.toString());
        // As with loading, no connection means the marks are built but never sent, with no message
        // beyond the earlier toast.
        if (Constants.IsInternetConnected) {
            PostAttendenceDataToApi(attendanceJson.toString());
        }
    }

    private void PostAttendenceDataToApi(String requestBodyJSON) {
        Map<String, String> headers = new HashMap<String, String>();

        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getApplicationContext(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getApplicationContext(), "accessToken"));

        Map<String, String> loggedHeaders = new HashMap<String, String>(headers);
        loggedHeaders.remove("Authorization");
        AppLog.e("Headers", loggedHeaders.toString());
        AppService.getInstance(this).processRequest("https://school.example/api/v2/webservice/stuattendence_addorupdate", Request.Method.POST,
                headers, "application/json; charset=utf-8", requestBodyJSON, new OnRequestCompleteListenerImpl1());
    }

    /**
     * Handles the submit reply: success closes the screen, and an error leaves it open with every
     * mark still set, so submitting again resends the same rows.
     */
    private class OnRequestCompleteListenerImpl1 implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int response_code, String result) {
            finish();
        }

        @Override
        public void onResponseError(int response_code, String result) {
            Toast.makeText(StudentAttendanceActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Handles the classes reply and wires the two spinners that lead to loading the roster.
     */
    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int response_code, String result) {
            Gson gson = new Gson();
            ClassModel classModel = gson.fromJson(result, ClassModel.class);
            AppLog.e(TAG, "ClassModel--------" + classModel);
            // An empty response body parses to null and leaves the class spinner empty.
            if (classModel == null) {
                return;
            }
            AppLog.e(TAG, "ClassModel--------" + classModel.results.size());
            ArrayList<String> classes = new ArrayList<>();
            // The cast holds because Gson builds List fields as ArrayList; calssdata keeps the
            // same order as the spinner, so a spinner position is also an index into it.
            calssdata = (ArrayList<ClassModel.Result>) classModel.results;
            for (int i = 0; i < calssdata.size(); i++) {
                classes.add(calssdata.get(i)._class);
            }

            String[] array = classes.toArray(new String[classes.size()]);
            if (array.length > 0) {
                AppLog.e(TAG, "init: classes --->  " + array[0]);
            }

            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>
                    (StudentAttendanceActivity.this, android.R.layout.simple_spinner_item, array);
            spinnerArrayAdapter.setDropDownViewResource
                    (android.R.layout.simple_spinner_dropdown_item);

            // Setting the adapter makes the spinner report its first item, so the first class,
            // then its first section, is chosen and the roster loads without a tap.
            spinnerclass.setAdapter(spinnerArrayAdapter);

            spinnerclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only the class id is set here; sectionId keeps its old value until the
                    // section spinner reports a selection.
                    claassId = calssdata.get(i).id;


                    ArrayList<SaveSectiondata> sectionlistid = new ArrayList<>();
                    ArrayList<String> sec = new ArrayList<>();
                    // Section names and ids are read from each class entry's vehicles list;
                    // sectionlistid and sec are filled in the same order, so one index picks a
                    // name and its id.
                    for (int j = 0; j < calssdata.get(i).vehicles.size(); j++) {
                        sectionlistid.add(new SaveSectiondata(calssdata.get(i).vehicles.get(j).section, calssdata.get(i).vehicles.get(j).sectionId));
                        sec.add(calssdata.get(i).vehicles.get(j).section);
                    }
                    String[] sectiondata = sec.toArray(new String[sec.size()]);

                    ArrayAdapter<String> sectionarrayadpter1 = new ArrayAdapter<String>
                            (StudentAttendanceActivity.this, android.R.layout.simple_spinner_item, sectiondata);
                    sectionarrayadpter1.setDropDownViewResource
                            (android.R.layout.simple_spinner_dropdown_item);

                    // A class with no entries in its list gets an empty section spinner, which
                    // reports no selection, so no roster is loaded for it.
                    spinnersction.setAdapter(sectionarrayadpter1);
                    spinnersction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            sectionId = sectionlistid.get(i).getSectionid();
                            // Each section selection starts a new load for today with the current
                            // class and section ids.
                            AttendenceData();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        @Override
        public void onResponseError(int response_code, String result) {
            // The same message is shown for a failed classes request, and both spinners stay
            // empty.
            Toast.makeText(StudentAttendanceActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }

    private class OnRequestCompleteListenerImpl2 implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int response_code, String result) {
            Gson gson = new Gson();
            AttendanceModel attendanceModel = gson.fromJson(result, AttendanceModel.class);
            // A reply that parses to null, such as an empty body, leaves the previous roster and
            // counts in place.
            if (attendanceModel != null) {
                // attendedatastore, datatodislay and the adapter share the same result list, so
                // marks set on the models show in the rows and are all submitted.
                attendedatastore = (ArrayList<AttendanceModel.Result>) attendanceModel.getResults();
                datatodislay = attendedatastore;
                setCounts();
                studentAttendanceAdeter = new StudentAttendanceAdeter(StudentAttendanceActivity.this, attendanceModel.getResults(), listener, "P");
                rv_listdata.setAdapter(studentAttendanceAdeter);
            }
        }

        @Override
        public void onResponseError(int response_code, String result) {
            // On a failed load the list still shows whatever was loaded for the last section.
            Toast.makeText(StudentAttendanceActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }
}
