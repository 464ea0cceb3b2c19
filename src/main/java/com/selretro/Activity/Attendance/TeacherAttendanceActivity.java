/*
 * Shows a staff attendance sheet for today. Each pick in the staff type spinner posts schoolId,
 * the type and today's date to the staffattendance endpoint, and the returned rows become both the
 * RecyclerView's data and attendedatastore. Row taps, mark-all-present and mark-all-holiday change
 * the status on those shared Result objects, and setCounts recomputes the four totals after each
 * change. Submit turns datatodislay into a JSON staffs array, mapping single letters to words, and
 * posts it to the addorupdate endpoint; a successful reply closes the screen. The side menu opens
 * the by-date and report screens.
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
import com.selretro.adapters.Attendance.TeacherAttendanceAdeter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes row-tap callbacks from TeacherAttendanceAdeter through onCartRowClicked, and clicks on the
 * screen's own views through onClick.
 */
public class TeacherAttendanceActivity extends AppCompatActivity implements TeacherAttendanceAdeter.AgroInfoAdapterListener, View.OnClickListener {

    ImageView back;
    Spinner spinnerclass, spinnersction;
    RecyclerView rv_listdata;
    TeacherAttendanceAdeter teacherAttendanceAdeter;
    /**
     * Body fields for the fetch. As a Hashtable it throws NullPointerException on a null value.
     * postStaffAttendance later replaces it with a HashMap, and any later fetch writes into
     * whichever map is current.
     */
    public Map<String, String> params = new Hashtable<>();
    public Map<String, String> headers = new HashMap<>();
    String TAG = "TeacherAttendanceActivity";
    ArrayList<String> data = new ArrayList<>();
    ArrayList<String> data1 = new ArrayList<>();
    LinearLayout ll_class, ll_section, ll_attendance_by_date, ll_attendance, ll_mark_as_holiday, ll_mark_as_present;
    /**
     * Step chosen by the last row tap, 1 to 4. It is recomputed from the badge text on every tap,
     * so its earlier value never affects the result.
     */
    int counter = 1;

    String claassId = "14", sectionId = "1";

    /**
     * Totals written only by setCounts, which resets them before each recount.
     */
    int a_count = 0, p_count = 0, h_count = 0, l_count = 0;
    TextView tv_date;
    /**
     * Starts as "Admin", but the spinner's first selection overwrites it before any fetch is sent.
     */
    String usertype = "Admin";

    Button btn_submit;

    /**
     * Rows from the last successful fetch. It stays empty until then, so the mark buttons change
     * nothing and submit posts an empty staffs array.
     */
    ArrayList<StaffAttendanceModel.Result> attendedatastore = new ArrayList<>();

    ImageView img_sidemenu;

    /**
     * Set to this activity in init and handed to every adapter built here.
     */
    TeacherAttendanceAdeter.AgroInfoAdapterListener listener;
    Context context;
    PopupMenu menu;
    PopupMenu popup;

    ArrayList<String> userTypes = new ArrayList<>();

    TextView tv_absent_count, tv_present_count, tv_holiday_count, tv_leave_count;

    int pos;

    /**
     * The list that submit posts. It holds the same Result objects as attendedatastore, either as
     * the same list or as a rebuilt copy of it.
     */
    ArrayList<StaffAttendanceModel.Result> datatodislay = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_attendance);

        init();

    }

    private void init() {
        this.context = this;

        spinnerclass = findViewById(R.id.spinnerclass);
        spinnersction = findViewById(R.id.spinnersction);
        rv_listdata = findViewById(R.id.rv_listdata);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setVisibility(View.VISIBLE);
        back = findViewById(R.id.back);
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
        btn_submit = findViewById(R.id.btn_submit);
        img_sidemenu = findViewById(R.id.img_sidemenu);

        ll_attendance_by_date = findViewById(R.id.ll_attendance_by_date);
        ll_attendance = findViewById(R.id.ll_attendance);
        // This screen shows the live attendance panel and keeps the by-date panel hidden.
        ll_attendance_by_date.setVisibility(View.GONE);
        ll_attendance.setVisibility(View.VISIBLE);

        // All of these views route through onClick, which picks the action by view id.
        ll_class.setOnClickListener(this);
        ll_section.setOnClickListener(this);
        ll_mark_as_holiday.setOnClickListener(this);
        ll_mark_as_present.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        img_sidemenu.setOnClickListener(this);


        for (int i = 0; i < 10; i++) {
            data.add("Data Number -- " + i);
        }


        // The staff type spinner's first selection loads the list.
        loadUserTypes();


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    /**
     * Builds the fetch body from the current date and sends it when the connectivity flag allows.
     */
    private void AttendenceData() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        // Day, short month name and four-digit year, using the default locale. Submit uses a
        // numeric month instead.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c);
        tv_date.setText(formattedDate);
        AppLog.e(TAG, "getFinanceData: formattedDate --->1---  " + formattedDate);
        params.put("schoolId", Constants.SchoolId);
        params.put("user_type", usertype);
        params.put("date", formattedDate);
        // Copies the map's current entries into a JSON object, so this call's three keys go into
        // the body.
        JSONObject parameters = new JSONObject(params);
        AppLog.e("params ", parameters.toString());
        // When offline, nothing is sent and the table and totals keep their previous rows.
        if (Constants.IsInternetConnected) {
            getAttendanceDataFromApi(parameters.toString());
        }
    }

    private void getAttendanceDataFromApi(String data) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        // User id and access token come from shared preferences. The log below prints only the
        // header names.
        headers.put("User-ID", Utility.getSharedPreferences(getApplicationContext(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getApplicationContext(), "accessToken"));
        AppLog.e("Headers", headers.keySet().toString());
        // The fetch and the submit both use POST, but each one passes its own listener class, so
        // the two responses never share a handler.
        AppService.getInstance(TeacherAttendanceActivity.this).processRequest("https://school-portal.example/api/v2/webservice/staffattendance", Request.Method.POST, headers, "application/json; charset=utf-8", data, new OnRequestCompleteListenerImpl());

    }

    /**
     * Handles replies to the fetch only. It replaces the stored rows, the totals and the adapter
     * in one pass.
     */
    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {

        @Override
        public void onResponseSuccess(int responseCode, String response) {
            Gson gson = new Gson();
            StaffAttendanceModel staffAttendanceModel = gson.fromJson(response, StaffAttendanceModel.class);
            // Gson returns null for an empty reply body. In that case the previous rows stay in
            // place.
            if (staffAttendanceModel != null) {


                Toast.makeText(TeacherAttendanceActivity.this, response, Toast.LENGTH_SHORT).show();

                // Keeps the fetched rows for later edits and for submit. The adapter is given the
                // same list, so the table and the stored rows hold the same Result objects.
                attendedatastore = (ArrayList<StaffAttendanceModel.Result>) staffAttendanceModel.getResults();
                // Aliases the fetched list instead of copying it, so a submit straight after a
                // fetch sends exactly the fetched rows.
                datatodislay = attendedatastore;
                // Recounts before the adapter is built, so the totals match the rows as they
                // arrived, including null statuses counted as present.
                setCounts();

                teacherAttendanceAdeter = new TeacherAttendanceAdeter(TeacherAttendanceActivity.this, staffAttendanceModel.getResults(), listener, "P");
                rv_listdata.setAdapter(teacherAttendanceAdeter);


            }
        }

        /**
         * Any error code leaves the current rows untouched and only shows a long toast.
         */
        @Override
        public void onResponseError(int responseCode, String error) {
            Toast.makeText(TeacherAttendanceActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the staff type spinner with a fixed list of seven labels. The spinner positions index
     * into userTypes.
     */
    private void loadUserTypes() {


        userTypes = new ArrayList<>();
        userTypes.add("Teacher");
        userTypes.add("Admin");
        userTypes.add("Super Admin");
        userTypes.add("Librarian");
        userTypes.add("Receptionist");
        userTypes.add("House Keeping ");
        userTypes.add("Accountant");


        String[] records = userTypes.toArray(new String[userTypes.size()]);
        // records[0] always exists here because the list was just filled with seven labels.
        AppLog.e(TAG, "init: classes --->  " + records[0]);


        // set classes data in spinner
        ArrayAdapter<String> adapter;

        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, records);

        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        spinnerclass.setAdapter(adapter);

        // The spinner reports its initial selection once it is laid out, which makes the first
        // fetch.
        spinnerclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // The spinner's positions follow the order of userTypes, so the label at that
                // position is what gets sent as user_type. The label "House Keeping " is sent with
                // its trailing space.
                usertype = userTypes.get(position);

                AttendenceData();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * pos and tv_a come from the adapter. pos indexes attendedatastore, and tv_a is the tapped
     * row's status badge.
     */
    @Override
    public void onCartRowClicked(int pos, TextView tv_a) {

        // Each tap moves the row from the status its badge shows to the next: present, absent,
        // holiday, leave, then present again.
        counter = ("PAHL".indexOf(tv_a.getText().toString()) + 1) % 4 + 1;
        // Worked steps: "P" is at index 0, so (1 % 4) + 1 = 2, absent. "L" is at index 3, so (4 %
        // 4) + 1 = 1, present. Badge text outside the four letters gives index -1, so (0 % 4) + 1
        // = 1 and the row becomes present.
        switch (counter) {
            case 1:
                // Stores a lowercase "p". setCounts and submit both compare ignoring case, so the
                // row still counts as present and is posted as "Present".
                setdata(pos, "p");
                tv_a.setText("P");
                tv_a.setBackground(getResources().getDrawable(R.drawable.round_present));
                break;

            case 2:
                setdata(pos, "A");
                tv_a.setText("A");
                tv_a.setBackground(getResources().getDrawable(R.drawable.round_absent));
                break;


            case 3:
                setdata(pos, "H");
                tv_a.setText("H");
                tv_a.setBackground(getResources().getDrawable(R.drawable.round_holiday));
                break;

            case 4:
                setdata(pos, "L");
                tv_a.setText("L");
                tv_a.setBackground(getResources().getDrawable(R.drawable.round_leave));

                break;
        }
        // Recounts all rows, not just the tapped one, so the totals always reflect every stored
        // status.
        setCounts();

    }

    /**
     * Sets the four totals from the rows' statuses, read as the adapter reads them: none, "P" or
     * "Present" present, "A" or "Absent" absent, "H", "Holiday" or "Half Day" holiday, anything
     * else leave.
     */
    private void setCounts() {
        // Resetting first lets each call recount from scratch. Without it, totals would pile up
        // across taps.
        a_count = 0;
        p_count = 0;
        h_count = 0;
        l_count = 0;
        for (StaffAttendanceModel.Result row : attendedatastore) {
            // A null status counts as present, which matches submit posting null as "Present".
            String status = row.getStaffAttendanceStatus() == null ? "P" : row.getStaffAttendanceStatus();
            if (status.equalsIgnoreCase("Present") || status.equalsIgnoreCase("P")) {
                p_count++;
            } else if (status.equalsIgnoreCase("Absent") || status.equalsIgnoreCase("A")) {
                a_count++;
            } else if (status.equalsIgnoreCase("Holiday") || status.equalsIgnoreCase("Half Day") || status.equalsIgnoreCase("H")) {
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

    /**
     * Writes the status into the shared Result object at pos, then rebuilds datatodislay from
     * every stored row. This list is what btn_submit posts.
     */
    private void setdata(int pos, String status) {


        // A fresh list is built on each call. Because the rows are shared objects, the edit is
        // also visible through attendedatastore and the adapter's list.
        datatodislay = new ArrayList<>();

        for (int i = 0; i < attendedatastore.size(); i++) {
            // If pos is outside the list, no row changes, but datatodislay is still rebuilt from
            // every row.
            if (i == pos) {

                attendedatastore.get(i).setStaffAttendanceStatus(status);
            }
            datatodislay.add(attendedatastore.get(i));

        }


    }

    @Override
    public void onClick(View view) {

        // Views with an id that has no case here do nothing when tapped.
        switch (view.getId()) {

            case R.id.img_sidemenu:


                popup = new PopupMenu(TeacherAttendanceActivity.this, ll_section);


                //creating a popup menu
                menu = new PopupMenu(this, view);
                menu.getMenu().add("Attendance By Date");
                menu.getMenu().add("Attendance Report");

                //adding click listener

                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        AppLog.e(TAG, "onMenuItemClick: item is --> " + item);
                        // Matches on the item title. Any title other than "Attendance By Date"
                        // opens the report screen.
                        if (item.toString().equals("Attendance By Date")) {
                            Intent intent = new Intent(TeacherAttendanceActivity.this, TeacherAttedanceByDateActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(TeacherAttendanceActivity.this, TeacherAttendanceReportActivity.class);
                            startActivity(intent);
                        }
                        // Returning true marks the click as handled.
                        return true;
                    }
                });
                //finally showing the menu
                menu.show();


                break;

            // Sets every fetched row to "P" and rebuilds both the display list and the adapter,
            // then the totals.
            case R.id.ll_mark_as_present:
                datatodislay = new ArrayList<>();

                for (int i = 0; i < attendedatastore.size(); i++) {

                    attendedatastore.get(i).setStaffAttendanceStatus( "P");
                    datatodislay.add(attendedatastore.get(i));

                }

                // A new adapter is built so that every badge redraws with the new status, not only
                // the rows that were visible.
                teacherAttendanceAdeter = new TeacherAttendanceAdeter(TeacherAttendanceActivity.this, datatodislay, listener, "P");
                rv_listdata.setAdapter(teacherAttendanceAdeter);


                setCounts();
                break;

            // Works the same way as mark-as-present but uses "H". On submit, "H" is posted as
            // "Holiday".
            case R.id.ll_mark_as_holiday:

                datatodislay = new ArrayList<>();

                for (int i = 0; i < attendedatastore.size(); i++) {
                    attendedatastore.get(i).setStaffAttendanceStatus("H");
                    datatodislay.add(attendedatastore.get(i));
                }

                teacherAttendanceAdeter = new TeacherAttendanceAdeter(TeacherAttendanceActivity.this, datatodislay, listener, "P");
                rv_listdata.setAdapter(teacherAttendanceAdeter);

                setCounts();
                break;

            case R.id.btn_submit:
                // A JSONException from the top-level fields is logged and recorded to Crashlytics
                // along with the stored user id. No request is sent in that case.
                try {
                    postStaffAttendance();
                } catch (JSONException e) {
                    AppLog.e(TAG, e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
                }
                // This toast appears whether or not the request was sent, and before any reply
                // arrives.
                Toast.makeText(TeacherAttendanceActivity.this, "submit", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void postStaffAttendance() throws JSONException {

        // Only the field is replaced here. The submit body itself is built from jsonObject and
        // never reads params.
        params = new HashMap<>();
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);


        // Numeric day-month-year. The line below swaps the on-screen date into this form as well.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");


        String formattedDate = df.format(c);
        tv_date.setText(formattedDate);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("schoolId", Constants.SchoolId);
        jsonObject.put("user_type", usertype);
        jsonObject.put("date", formattedDate);

        JSONArray jsonArray = new JSONArray();
        // Every fetched row is sent: datatodislay holds the fetched rows from the fetch on.
        for (int i = 0; i < datatodislay.size(); i++) {

            JSONObject staffJson = new JSONObject();


            try {
                // An id of "0" sends only staff_id. Any other id also sends attendance_id, for
                // example id "12" becomes {"staff_id": …, "attendance_id": "12"}.
                if (datatodislay.get(i).getId().equalsIgnoreCase("0")) {
                    staffJson.put("staff_id", datatodislay.get(i).getStaffId());
                }else {
                    staffJson.put("staff_id", datatodislay.get(i).getStaffId());
                    staffJson.put("attendance_id", datatodislay.get(i).getId());
                }



                String attendencetye = "Present";
                // Status is mapped from single letters: null or "P" becomes "Present", "A" becomes
                // "Absent", "H" becomes "Holiday", and any other value becomes "Leave".
                if (datatodislay.get(i).getStaffAttendanceStatus() == null) {
                    attendencetye = "Present";
                } else {
                    if (!datatodislay.get(i).getStaffAttendanceStatus().equalsIgnoreCase("P")) {

                        if (datatodislay.get(i).getStaffAttendanceStatus().equalsIgnoreCase("A")) {
                              attendencetye = "Absent";

                        }else if (datatodislay.get(i).getStaffAttendanceStatus().equalsIgnoreCase("H")) {
                              attendencetye = "Holiday";

                        }else {
                            attendencetye = "Leave";
                        }
                    }
                }

                staffJson.put("attendence_type", attendencetye);
                // A null remark is sent as an empty string, so the key is always present.
                staffJson.put("remark", datatodislay.get(i).getRemark() != null ? datatodislay.get(i).getRemark() : "");

            } catch (JSONException e) {
                AppLog.e(TAG, e);
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));

            }
            jsonArray.put(staffJson);

        }

        // The array keeps the order of datatodislay, which is the order of the fetched rows.
        jsonObject.put("staffs", jsonArray);

        AppLog.e(TAG, "getFinanceData: obj --->1---  " + jsonObject.toString());
        // When offline, nothing is posted. The screen stays open with the edits kept, so submit
        // can be tried again.
        if (Constants.IsInternetConnected) {

            PostAttendenceDataToApi(jsonObject.toString());

        }

    }

    /**
     * Sends the same headers as the fetch, but to the addorupdate endpoint and with its own reply
     * handler.
     */
    private void PostAttendenceDataToApi(String data) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getApplicationContext(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getApplicationContext(), "accessToken"));
        AppLog.e("Headers", headers.keySet().toString());
        AppService.getInstance(TeacherAttendanceActivity.this).processRequest("https://school-portal.example/api/v2/webservice/staffattendance_addorupdate", Request.Method.POST, headers, "application/json; charset=utf-8", data, new OnRequestCompleteListenerImpl1());

    }

    /**
     * Handles replies to submit only, kept apart from the fetch handler.
     */
    private class OnRequestCompleteListenerImpl1 implements OnRequestCompleteListener {

        @Override
        public void onResponseSuccess(int responseCode, String response) {
            // Closes the screen on any success reply without reading its code or body.
            finish();
        }

        @Override
        public void onResponseError(int responseCode, String error) {
            // On an error the screen and the edited rows stay, so the user can submit again.
            Toast.makeText(TeacherAttendanceActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }
}
