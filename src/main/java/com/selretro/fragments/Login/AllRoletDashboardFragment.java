/*
 * Builds a role-based dashboard of tiles for a logged-in staff user, opens a dialog of sub-items
 * for the tapped tile, and starts the activity that matches the chosen sub-item. onCreateView
 * reads the login record from the host activity's intent extras, picks a tile list by the role
 * string in Constants.WT_FROM, and shows the staff name, role and picture in a header. clickonitem
 * fills the shared subdata list for the tapped tile and passes it to showSubCategoryData, whose
 * adapter reports picks back to onCollectionClick, which reads the same subdata list by position.
 * When the device is marked online, onCreateView also posts a fee-details request whose listener
 * writes a payment-button flag to shared preferences and fills the paid and balance fields.
 */
package com.selretro.fragments.Login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selretro.Activity.Attendance.StudentAttedanceByDateActivity;
import com.selretro.Activity.Attendance.StudentAttendanceActivity;
import com.selretro.Activity.Attendance.TeacherAttendanceActivity;
import com.selretro.Activity.Attendance.TeacherAttendanceReportActivity;
import com.selretro.Activity.Finance.ExpenseActivity;
import com.selretro.Activity.Finance.IncomeActivity;
import com.selretro.Activity.Finance.SearchExpenseActivity;
import com.selretro.Activity.Finance.SearchIncomeActivity;
import com.selretro.Activity.Finance.pettycashActivity;
import com.selretro.Activity.Leave.LeaveActivity;
import com.selretro.Activity.Leave.LeaveRequestActivity;
import com.selretro.Activity.LoginOtp.AdminMessageActivity;
import com.selretro.Activity.LoginOtp.StudentDetailActivity;
import com.selretro.Activity.Staff.NotificationSmsListActivity;
import com.selretro.Activity.Staff.StaffListActicity;
import com.selretro.Globals;
import com.selretro.R;
import com.selretro.adapters.Login.RoleDashBoardAdepter;
import com.selretro.adapters.Login.SubCategoryAdepter;
import com.selretro.models.LoginAccountant;
import com.selretro.models.LoginAdmin;
import com.selretro.models.LoginHouseKeeping;
import com.selretro.models.LoginLibrarian;
import com.selretro.models.LoginReceptionist;
import com.selretro.models.LoginSuperAdmin;
import com.selretro.models.LoginTeacher;
import com.selretro.students.StudentDownloads;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.MyApp;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for both adapters: RoleDashBoardAdepter calls clickonitem with a tile
 * position, and SubCategoryAdepter calls onCollectionClick with a sub-item position.
 */
public class AllRoletDashboardFragment extends Fragment implements RoleDashBoardAdepter.Itemclicklistner, SubCategoryAdepter.AgroInfoAdapterListener {

    /**
     * Main grid of role tiles, given three columns in onCreateView.
     */
    RecyclerView rv_icon;

    RoleDashBoardAdepter roleDashBoardAdepter;

    /**
     * Extras of the host activity's intent, read in onCreateView and again in clickonitem to get
     * the serialized login record under the "data" key; both uses assume that key holds the class
     * matching Constants.WT_FROM.
     */
    Bundle bundle;

    SubCategoryAdepter.AgroInfoAdapterListener listener;

    private GridLayoutManager layoutManager;

    SubCategoryAdepter subCategoryAdepter;

    /**
     * The sub-category dialog last built by showSubCategoryData; onCollectionClick cancels this
     * same instance before navigating, so a sub-item click must follow a dialog shown here.
     */
    Dialog dialog;

    private CircleImageView studentProfilePicCircleImageView;
    private TextView studentNameTextView;
    private TextView studentSectionTextView;
    private TextView attendancePercentTextView;
    private TextView paidTextView;
    private TextView balanceTextView;

    /**
     * Application context taken in onCreateView; both request listeners use it for shared
     * preference reads and writes, so it must be set before any request is sent.
     */
    Context context;

    public Map<String, String> headers = new HashMap<String, String>();
    /**
     * Filled in onCreateView with the stored student id and the first and last day of the current
     * month, then logged as JSON.
     */
    public Map<String, String> params = new Hashtable<String, String>();


    /**
     * Tile labels in display order; tile position i in the main grid is data.get(i), so
     * clickonitem relies on this list staying the same between building the adapter and the tap.
     */
    ArrayList<String> data = new ArrayList<>();
    /**
     * Sub-item labels or short codes for the tile last tapped; onCollectionClick indexes it by the
     * position the sub-category adapter reports, which lines up because this same list is handed
     * to that adapter.
     */
    ArrayList<String> subdata = new ArrayList<>();

    /**
     * Twenty-three icon ids, all the same drawable, passed to the tile adapter together with data;
     * the count matches namearr, and both lengths are logged in onCreateView.
     */
    private Integer[] imagearr =
            {
                    R.drawable.timetable, R.drawable.timetable,
                    R.drawable.timetable, R.drawable.timetable,
                    R.drawable.timetable, R.drawable.timetable,
                    R.drawable.timetable, R.drawable.timetable,
                    R.drawable.timetable, R.drawable.timetable,
                    R.drawable.timetable, R.drawable.timetable,
                    R.drawable.timetable, R.drawable.timetable,
                    R.drawable.timetable, R.drawable.timetable, R.drawable.timetable,
                    R.drawable.timetable, R.drawable.timetable, R.drawable.timetable,
                    R.drawable.timetable, R.drawable.timetable, R.drawable.timetable
            };

    /**
     * Fixed tile list that forms the whole dashboard for "Super Admin"; each label is also a case
     * in the Super Admin branch of clickonitem that selects one of the sub arrays below.
     */
    private String[] namearr =
            {
                    "Student Information", "Fees Collection", "Income", "Expense", "Student Attendance"
                    , "Examination", "Academics", "Download Center",
                    "Library", "Inventory", "Transport", "Hostel", "Communicate",
                    "Reports", "System Settings", "Front CMS", "Front Office",
                    "Human Resource", "Homework", "Certificate",
                    "Calendar To Do List", "Dashboard and Widgets", "Manage School"
            };

    /********************** Sub Categary name Start ************/
    private String[] substudentdata =
            {
                    "Student", "Import Student", "Student Categories", "Student Houses",
                    "Student Report", "Student Parent Login Details", "Disable Student", "Guardian Report",
                    "Student History", "Student Login Credential", "Student Timeline"
            };


    /**
     * Sub-items for a Super Admin tile; onCollectionClick lowercases the chosen label before
     * matching, so "Collect Fees" is compared as "collect fees", and a label with no case there
     * only closes the dialog.
     */
    private String[] subfeescollection =
            {
                    "Collect Fees", "Fees Carry Forward", "Fees Master", "Fees Group",
                    "Fees Group Assign", "Fees Type", "Fees Discount", "Fees Discount Assign",
                    "Fees Statement", "Search Fees Payment",
                    "Search Due Fees", "Balance Fees Report"
            };

    /**
     * "Income" and "Search_Income" lowercase to "income" and "search_income", which open the
     * income and income search screens; "Income_Head" lowercases to "income_head", which only
     * shows a toast.
     */
    private String[] subincomedata =
            {
                    "Income", "Income_Head", "Search_Income"
            };

    /**
     * Same pattern as the income items: "expense" and "search_expense" open screens, while
     * "expense_head" shows a toast.
     */
    private String[] subexpensedata =
            {
                    "Expense", "Expense_Head", "Search_Expense"
            };

    /**
     * After lowercasing, "student attendance" and "attendance by date" match cases in
     * onCollectionClick; "student attendance report" has no case there.
     */
    private String[] substdattendancedata =
            {
                    "Student Attendance", "Student Attendance Report",
                    "Attendance By Date",

            };

    private String[] subexaminationdata =
            {
                    "Exam", "Marks Register", "Marks Grade", "Exam Schedule"
            };

    private String[] subAcademicsdata =
            {
                    "Class Timetable", "Assign Subject", "Subject", "Class",
                    "Section", "Promote Student", "Assign Class Teacher"
            };

    /**
     * Its single item, "upload_content", is already lowercase and opens the downloads screen.
     */
    private String[] subDownloadCenterdata =
            {
                    "upload_content"
            };

    private String[] subLibrarydata =
            {
                    "Books", "Issue Return Student", "Add Staff Member",
                    "Add Student"
            };

    private String[] subInventorydata =
            {
                    "Issue Item", "Item Stock", "Item", "Store", "Supplier",
                    "Item Category"
            };


    private String[] subTransportdata =
            {
                    "Routes", "Vehicle", "Assign Vehicle",
                    "Student Transport Report"
            };

    private String[] subHosteldata =
            {
                    "Hostel", "Room Type", "Hostel Rooms",
                    "Student Hostel Report"
            };


    /**
     * All three labels have lowercase cases in onCollectionClick; "Email / SMS" and "Email / SMS
     * Log" open the same list.
     */
    private String[] subCommunicatedata =
            {
                    "Notice Board", "Email / SMS", "Email / SMS Log"
            };


    private String[] subReportsdata =
            {
                    "Transaction Report", "User Log"
            };


    private String[] subSystemSettingsdata =
            {
                    "Languages", "General Setting", "Session Setting", "Notification Setting",
                    "SMS Setting", "Email Setting", "Front CMS Setting", "Payment Methods",
                    "User Status", "Backup", "Restore"
            };


    private String[] subFrontCMSdata =
            {
                    "Menus", "Media Manager", "Banner Images",
                    "Pages", "Gallery", "Event", "News"
            };

    private String[] subFrontOfficedata =
            {
                    "Admission Enquiry", "Follow Up Admission Enquiry",
                    "Visitor Book", "Phone Call Log", "Postal Dispatch",
                    "Postal Receive", "Complain", "Setup Font Office"
            };


    /**
     * Of these, "staff", "staff attendance", "staff attendance report", "approve leave request"
     * and "apply leave" match cases in onCollectionClick after lowercasing; the others close the
     * dialog without navigating.
     */
    private String[] subHumanResourcedata =
            {
                    "Staff", "Disable Staff", "Staff Attendance", "Staff Attendance Report", "Staff Payroll", "Payroll Report"
                    , "Approve Leave Request", "Apply Leave", "Leave Types", "Department", "Designation",
                    "Can See Other Users Profile", "Staff Timeline"
            };

    private String[] subHomeworkdata =
            {
                    "Homework", "Homework Evaluation", "Homework Report"
            };

    private String[] subCertificatedata =
            {
                    "Student Certificate", "Generate Certificate", "Student ID Card",
                    "Generate ID Card"
            };


    private String[] subCalendarTDoListdata =
            {
                    "Calendar To Do List"
            };


    private String[] subDashboardandWidgetsdata =
            {
                    "Quick Session Change", "Fees Collection And Expense Monthly Chart", "Fees Collection And Expense Yearly Chart",
                    "Monthly Fees Collection Widget", "Monthly Expense Widget", "Student Count Widget"
                    , "Staff Role Count Widget"
            };



    /********************** Sub Categary name End ************/


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the tile list for the role in Constants.WT_FROM, attaches the tile grid, fills the
     * header from Constants, and, when a context is available, prepares request fields and starts
     * the fee request. A role string that matches no case keeps the current data list before petty
     * cash is appended; on the first call that list is empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getActivity() must be non-null here, and the extras must exist for every role case
        // except Super Admin, since those cases read from bundle.
        bundle = getActivity().getIntent().getExtras();

        View view = inflater.inflate(R.layout.allrole_dashboard_fragment, container, false);

        rv_icon = view.findViewById(R.id.rv_icon);

        // Three columns: the twenty-four tiles a Super Admin gets, twenty-three names plus petty
        // cash, fill eight rows.
        rv_icon.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Tells RecyclerView that content changes do not change the grid's own size, so it can
        // skip re-measuring the view.
        rv_icon.setHasFixedSize(true);

        // A string switch compares with equals, so role names must match exactly, including case.
        switch (Constants.WT_FROM) {

            case "Admin":
                data = new ArrayList<>();
                // The cast must match the role; a record of another class under "data" throws
                // ClassCastException here.
                LoginAdmin loginAdmin = (LoginAdmin) bundle.getSerializable("data");
                AppLog.e("TAG", "onCreateView: -----> " + loginAdmin.record.rolePerm.size());
                // Reading element 0 for the log needs at least one permission entry; an empty
                // rolePerm list throws before the loop runs.
                AppLog.e("TAG", "onCreateView: -----> " + loginAdmin.record.rolePerm.get(0).permgroupname);
                // Keeps the first occurrence of each permission group name in server order: groups
                // [Income, Income, Expense] give tiles [Income, Expense]. The empty-list branch
                // adds without a check, which gives the same result as the contains test on an
                // empty list.
                for (int i = 0; i < loginAdmin.record.rolePerm.size(); i++) {
                    if (data.size() > 0) {
                        if (!data.contains(loginAdmin.record.rolePerm.get(i).permgroupname)) {
                            data.add(loginAdmin.record.rolePerm.get(i).permgroupname);
                        }
                    } else {
                        data.add(loginAdmin.record.rolePerm.get(i).permgroupname);
                    }
                }

                break;

            case "Teacher":

                data = new ArrayList<>();

                // Same distinct-group loop as the Admin case, run on the teacher record.
                LoginTeacher loginTeacher = (LoginTeacher) bundle.getSerializable("data");
                AppLog.e("TAG", "onCreateView: -----> " + loginTeacher.record.rolePerm.size());
                AppLog.e("TAG", "onCreateView: -----> " + loginTeacher.record.rolePerm.get(0).permgroupname);

                for (int i = 0; i < loginTeacher.record.rolePerm.size(); i++) {

                    if (data.size() > 0) {
                        if (!data.contains(loginTeacher.record.rolePerm.get(i).permgroupname)) {
                            data.add(loginTeacher.record.rolePerm.get(i).permgroupname);
                        }
                    } else {
                        data.add(loginTeacher.record.rolePerm.get(i).permgroupname);
                    }
                }

                break;

            case "Accountant":

                data = new ArrayList<>();

                // Same loop without the element-0 log, so an empty permission list here leaves
                // petty cash as the only tile instead of throwing.
                LoginAccountant loginAccountant = (LoginAccountant) bundle.getSerializable("data");

                for (int i = 0; i < loginAccountant.record.rolePerm.size(); i++) {

                    if (data.size() > 0) {
                        if (!data.contains(loginAccountant.record.rolePerm.get(i).permgroupname)) {
                            data.add(loginAccountant.record.rolePerm.get(i).permgroupname);
                        }
                    } else {
                        data.add(loginAccountant.record.rolePerm.get(i).permgroupname);
                    }
                }

                break;

            case "Librarian":

                data = new ArrayList<>();

                LoginLibrarian loginLibrarian = (LoginLibrarian) bundle.getSerializable("data");
                // The log reads element 0, so this role also needs at least one permission entry.
                AppLog.e("TAG", "onCreateView: -----> " + loginLibrarian.record.rolePerm.get(0).permgroupname);

                for (int i = 0; i < loginLibrarian.record.rolePerm.size(); i++) {

                    if (data.size() > 0) {
                        if (!data.contains(loginLibrarian.record.rolePerm.get(i).permgroupname)) {
                            data.add(loginLibrarian.record.rolePerm.get(i).permgroupname);
                        }
                    } else {
                        data.add(loginLibrarian.record.rolePerm.get(i).permgroupname);
                    }
                }

                break;

            case "Receptionist":

                data = new ArrayList<>();

                LoginReceptionist loginReceptionist = (LoginReceptionist) bundle.getSerializable("data");
                AppLog.e("TAG", "onCreateView: -----> " + loginReceptionist.record.rolePerm.get(0).permgroupname);

                for (int i = 0; i < loginReceptionist.record.rolePerm.size(); i++) {

                    if (data.size() > 0) {
                        if (!data.contains(loginReceptionist.record.rolePerm.get(i).permgroupname)) {
                            data.add(loginReceptionist.record.rolePerm.get(i).permgroupname);
                        }
                    } else {
                        data.add(loginReceptionist.record.rolePerm.get(i).permgroupname);
                    }
                }

                break;

            // The label carries a trailing space, so it matches only a role string with that exact
            // space; this case reads the record but adds no groups, leaving petty cash as the only
            // tile.
            case "House Keeping ":

                data = new ArrayList<>();

                LoginHouseKeeping loginHouseKeeping = (LoginHouseKeeping) bundle.getSerializable("data");

                break;

            case "Super Admin":

                data = new ArrayList<>();

                // Super Admin gets the fixed namearr labels instead of server permissions; copying
                // into an ArrayList is needed because Arrays.asList returns a fixed-size list, and
                // the petty cash add below would throw UnsupportedOperationException on it.
                data = new ArrayList<>(Arrays.asList(namearr));

                break;

        }


        AppLog.e("TAG", "onCreateView:imagearr--- " + imagearr.length + "  name arr --- " + namearr.length);

        // Appended for every role, after the switch, so it is always the last tile.
        data.add("Petty_cash");//show petty cash icon


        // The adapter receives this fragment as its click listener, so taps arrive in clickonitem
        // with the tile's index in data.
        roleDashBoardAdepter = new RoleDashBoardAdepter(getActivity(), imagearr, data,this);

        rv_icon.setAdapter(roleDashBoardAdepter);


        // student details

        studentProfilePicCircleImageView = view.findViewById(R.id.studentProfilePicCircleImageView);

        studentNameTextView = view.findViewById(R.id.studentNameTextView);
        studentSectionTextView = view.findViewById(R.id.studentSectionTextView);

        // Shows the role in parentheses, for example "(Teacher)", under the staff name taken from
        // Constants.
        studentSectionTextView.setText("(" + Constants.WT_FROM + ")");
        studentNameTextView.setText(Constants.StaffName);

        // Picasso
        String imageUrl = Constants.Staffprofile;
        Picasso p = MyApp.getInstance().getPicasso();
        // Loads the picture only for a non-blank URL; a null or whitespace-only
        // Constants.Staffprofile leaves the image view as inflated, and the placeholder shows
        // while a load is in progress.
        if (Constants.Staffprofile != null && Constants.Staffprofile.trim().length() > 0) {

            p.load(imageUrl)
                    .placeholder(R.drawable.placeholder_user)
                    .into(studentProfilePicCircleImageView);
        }

        // Bound here so the fee listener can later write paid and balance amounts into them.
        attendancePercentTextView = view.findViewById(R.id.attendancePercentTextView);
        paidTextView = view.findViewById(R.id.paidTextView);
        balanceTextView = view.findViewById(R.id.balanceTextView);


        Map<String, String> mParams = new Hashtable<String, String>();

        // The application context lives as long as the process, so the listeners can still reach
        // shared preferences after this fragment leaves its activity.
        context = getActivity().getApplicationContext();

        if (context != null) {

            params.put("student_id", Utility.getSharedPreferences(context, "studentId"));
            // Covers the whole current month, both ends formatted as yyyy-MM-dd by getDateOfMonth.
            params.put("date_from", getDateOfMonth(new Date(), "first"));
            params.put("date_to", getDateOfMonth(new Date(), "last"));

            AppLog.e("params ", new JSONObject(params).toString());

            // The student id goes into mParams only when online, while schoolId is added in both
            // cases.
            if (Constants.IsInternetConnected) {

                mParams.put("studentId", Utility.getSharedPreferences(context, "studentId"));
            }

            mParams.put("schoolId", Constants.SchoolId);


            JSONObject jsonParams = new JSONObject(mParams);

            Map<String, String> mFeesPaidParams = new Hashtable<String, String>();
            // The fee request body is a JSON object with the single key student_id, holding the
            // stored student id.
            mFeesPaidParams.put("student_id", Utility.getSharedPreferences(context, "studentId"));

            JSONObject jsonFeesPaidParams = new JSONObject(mFeesPaidParams);

            // No request is sent when Constants.IsInternetConnected is false, so the paid and
            // balance fields keep their layout text.
            if (Constants.IsInternetConnected) {

                getFeesDataFromApi(jsonFeesPaidParams.toString());
            }

            AppLog.e("STATUS", "onCreateView");

        }

        return view;

    }


    /**
     * Returns the first or last calendar day of date's month as yyyy-MM-dd, using the default time
     * zone and locale. "first" selects the minimum day, which is 1; any other value, not only
     * "last", selects the maximum, which follows the month: 30 for a 30-day month, 28 or 29 for
     * February.
     */
    public static String getDateOfMonth(Date date, String from) {


        Calendar calendar = Calendar.getInstance(); //get current date
        calendar.setTime(date);

        if (from.equals("first")) {
            // getActualMinimum and getActualMaximum read the month already set from date, so the
            // result depends on that month and on leap years.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));

        } else {
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }


        SimpleDateFormat sdf;
        // A new formatter on each call avoids sharing one SimpleDateFormat, which is not
        // thread-safe, between callers.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = sdf.format(calendar.getTime());

        return strDate;

    }

    /**
     * Posts params, a JSON string, to the fee details endpoint with service, content type, user id
     * and access token headers; the reply goes to OnRequestCompleteListenerImpl. getActivity()
     * must be non-null for the preference reads and the service lookup.
     */
    private void getFeesDataFromApi(String params) {



        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");

        // User id and token are read from shared preferences on each call, so a value stored after
        // an earlier request is picked up.
        headers.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));

        // only header names are logged, the values carry credentials
        AppLog.e("Headers", headers.keySet().toString());

        AppService aService = AppService.getInstance(getActivity());
        // POST with a JSON body; the body type is passed to processRequest as well as set in the
        // Content-Type header.
        aService.processRequest("https://api.school.example/api/v2/webservice/getFeeDetails", Request.Method.POST, headers, "application/json; charset=utf-8", params, new OnRequestCompleteListenerImpl());

    }


    /**
     * Handles the fee-details reply: writes the payment-button flag and fills the paid and balance
     * text views, which onCreateView binds before the request is sent.
     */
    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {

        @Override
        public void onResponseSuccess(int responseCode, String result) {

            if (result != null) {

                try {

                    AppLog.e("Result", result);

                    JSONObject jResult = new JSONObject(result);
                    // A pay_method of "0" stores false for showPaymentBtn; any other value stores
                    // true. A missing pay_method throws JSONException, which skips both the flag
                    // and the amounts.
                    if (jResult.getString("pay_method").equals("0")) {
                        AppLog.e("test", "testing");
                        Utility.setSharedPreferenceBoolean(context, "showPaymentBtn", false);

                    } else {
                        Utility.setSharedPreferenceBoolean(context, "showPaymentBtn", true);
                    }


                    // Amounts are shown as received after a rupee sign: an amount_paid of
                    // "1500.00" appears as "₹ 1500.00". If grand_fee or one of its keys is
                    // missing, the flag above is already saved but the text views that were not
                    // yet set keep their text.
                    JSONObject jData = jResult.getJSONObject("grand_fee");

                    paidTextView.setText("\u20B9 " + jData.getString("amount_paid"));
                    balanceTextView.setText("\u20B9 " + jData.getString("amount_remaining"));
                } catch (JSONException je) {
                    // Parse failures are logged and sent to Crashlytics, tagged with the stored
                    // user id; the views are not changed further.
                    AppLog.e("TAG", je);

                    FirebaseCrashlytics.getInstance().recordException(je);
                    FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
                }
            }

        }

        @Override
        public void onResponseError(int responseCode, String errorMsg) {
            // Any network or server error shows the invalid password message, whatever the cause;
            // nothing is shown once the fragment has left its activity.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts parameters to the dashboard endpoint with the same headers as getFeesDataFromApi;
     * OnRequestCompleteListenerImpl1 stores the class and section ids it returns.
     */
    private void getDataFromApi(String parameters) {

        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");

        headers.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));

        // only header names are logged, the values carry credentials
        AppLog.e("Headers", headers.keySet().toString());

        AppService aService = AppService.getInstance(getActivity());
        aService.processRequest("https://api.school.example/api/v2/webservice/dashboard", Request.Method.POST, headers
                , "application/json; charset=utf-8", parameters, new OnRequestCompleteListenerImpl1());


    }


    /**
     * Maps the tapped tile index to a list of sub-items and shows them in a dialog. For roles
     * backed by server permissions, the list holds the shortCode of every permission whose group
     * name equals the tile label ignoring case; for Super Admin it is one of the fixed sub arrays
     * chosen by label.
     */
    @Override
    public void clickonitem(int i) {


        // i must be a valid index into data; it comes from the tile adapter built on this same
        // list.
        AppLog.e("TAG", "clickonitem: i is  " + data.get(i));

        // A fresh list on each tap, so sub-items from an earlier tile never carry over.
        subdata = new ArrayList<>();

        // The petty cash tile, added for every role, offers its one item whatever the role.
        if (data.get(i).equals("Petty_cash")) {
            subdata.add("Petty_cash");
            showSubCategoryData(subdata);
            return;
        }

        // A role string with no case here, such as the house keeping label, opens no dialog for
        // any tile except petty cash.
        switch (Constants.WT_FROM) {

            case "Admin":

                // The record is read again from the extras on each tap rather than kept from
                // onCreateView.
                LoginAdmin loginAdmin = (LoginAdmin) bundle.getSerializable("data");
                AppLog.e("TAG", "onCreateView: -----> " + loginAdmin.record.rolePerm.get(0).permgroupname);

                // Collects every shortCode in the tapped group in server order, repeats included:
                // two entries in the tapped group with short codes a and b give [a, b].
                for (int j = 0; j < loginAdmin.record.rolePerm.size(); j++) {

                    if (data.get(i).equalsIgnoreCase(loginAdmin.record.rolePerm.get(j).permgroupname)) {

                        AppLog.e("TAG", "clickonitem: ------" + loginAdmin.record.rolePerm.get(j).shortCode);
                        subdata.add(loginAdmin.record.rolePerm.get(j).shortCode);

                    }
                }

                // Called even when no entry matched, which shows a dialog with no items.
                showSubCategoryData(subdata);

                break;

            case "Teacher":

                LoginTeacher loginTeacher = (LoginTeacher) bundle.getSerializable("data");
                AppLog.e("TAG", "onCreateView: -----> " + loginTeacher.record.rolePerm.get(0).permgroupname);

                for (int j = 0; j <loginTeacher.record.rolePerm.size(); j++) {

                     if (data.get(i).equalsIgnoreCase(loginTeacher.record.rolePerm.get(j).permgroupname)) {

                         AppLog.e("TAG", "clickonitem: ------" + loginTeacher.record.rolePerm.get(j).shortCode);
                         subdata.add(loginTeacher.record.rolePerm.get(j).shortCode);
                     }
                }

                showSubCategoryData(subdata);

                break;

            case "Accountant":
                LoginAccountant loginAccountant = (LoginAccountant) bundle.getSerializable("data");
                AppLog.e("TAG", "onCreateView: -----> " + loginAccountant.record.rolePerm.get(0).permgroupname);

                for (int j = 0; j < loginAccountant.record.rolePerm.size(); j++) {

                    if (data.get(i).equalsIgnoreCase(loginAccountant.record.rolePerm.get(j).permgroupname)) {

                        AppLog.e("TAG", "clickonitem: ------" + loginAccountant.record.rolePerm.get(j).shortCode);
                        subdata.add(loginAccountant.record.rolePerm.get(j).shortCode);

                    }

                }

                showSubCategoryData(subdata);

                break;

            case "Librarian":
                LoginLibrarian loginLibrarian = (LoginLibrarian) bundle.getSerializable("data");
                AppLog.e("TAG", "onCreateView: -----> " + loginLibrarian.record.rolePerm.get(0).permgroupname);

                for (int j = 0; j < loginLibrarian.record.rolePerm.size(); j++) {

                    if (data.get(i).equalsIgnoreCase(loginLibrarian.record.rolePerm.get(j).permgroupname)) {

                        AppLog.e("TAG", "clickonitem: ------" + loginLibrarian.record.rolePerm.get(j).shortCode);
                        subdata.add(loginLibrarian.record.rolePerm.get(j).shortCode);

                    }

                }

                showSubCategoryData(subdata);

                break;

            case "Receptionist":
                LoginReceptionist loginReceptionist = (LoginReceptionist) bundle.getSerializable("data");

                for (int j = 0; j <loginReceptionist.record.rolePerm.size(); j++) {

                    if (data.get(i).equalsIgnoreCase(loginReceptionist.record.rolePerm.get(j).permgroupname)) {

                        AppLog.e("TAG", "clickonitem: ------" + loginReceptionist.record.rolePerm.get(j).shortCode);
                        subdata.add(loginReceptionist.record.rolePerm.get(j).shortCode);

                    }

                }

                showSubCategoryData(subdata);

                break;

            case "Super Admin":

                // The cast needs the extras to hold a LoginSuperAdmin; the record is not read
                // beyond that.
                LoginSuperAdmin loginSuperAdmin = (LoginSuperAdmin) bundle.getSerializable("data");
                AppLog.e("TAG", "onCreateView: -----> " + data.get(i));

                // Compares the tapped label with every label; since namearr has no repeats, only j
                // equal to i matches, so the inner switch sets subdata once.
                for (int j = 0; j < data.size(); j++) {

                    if (data.get(i).equalsIgnoreCase(data.get(j))) {

                        AppLog.e("TAG", "clickonitem: ------" + data.get(j));

                        switch (data.get(j)) {

                            case "Student Information":
                                subdata = new ArrayList<>(Arrays.asList(substudentdata));
                                break;

                            case "Fees Collection":
                                subdata = new ArrayList<>(Arrays.asList(subfeescollection));
                                break;


                            case "Income":
                                subdata = new ArrayList<>(Arrays.asList(subincomedata));
                                break;


                            case "Expense":
                                subdata = new ArrayList<>(Arrays.asList(subexpensedata));
                                break;


                            case "Student Attendance":
                                subdata = new ArrayList<>(Arrays.asList(substdattendancedata));
                                break;


                            case "Examination":
                                subdata = new ArrayList<>(Arrays.asList(subexaminationdata));
                                break;


                            case "Academics":
                                subdata = new ArrayList<>(Arrays.asList(subAcademicsdata));
                                break;


                            case "Download Center":
                                subdata = new ArrayList<>(Arrays.asList(subDownloadCenterdata));
                                break;


                            case "Library":
                                subdata = new ArrayList<>(Arrays.asList(subLibrarydata));
                                break;


                            case "Inventory":
                                subdata = new ArrayList<>(Arrays.asList(subInventorydata));
                                break;


                            case "Transport":
                                subdata = new ArrayList<>(Arrays.asList(subTransportdata));
                                break;


                            case "Hostel":
                                subdata = new ArrayList<>(Arrays.asList(subHosteldata));
                                break;


                            case "Communicate":
                                subdata = new ArrayList<>(Arrays.asList(subCommunicatedata));
                                break;


                            case "Reports":
                                subdata = new ArrayList<>(Arrays.asList(subReportsdata));
                                break;


                            case "System Settings":
                                subdata = new ArrayList<>(Arrays.asList(subSystemSettingsdata));
                                break;


                            case "Front CMS":
                                subdata = new ArrayList<>(Arrays.asList(subFrontCMSdata));
                                break;


                            case "Front Office":
                                subdata = new ArrayList<>(Arrays.asList(subFrontOfficedata));
                                break;


                            case "Human Resource":
                                subdata = new ArrayList<>(Arrays.asList(subHumanResourcedata));
                                break;

                            case "Homework":
                                subdata = new ArrayList<>(Arrays.asList(subHomeworkdata));
                                break;


                            case "Certificate":
                                subdata = new ArrayList<>(Arrays.asList(subCertificatedata));
                                break;


                            case "Calendar To Do List":
                                subdata = new ArrayList<>(Arrays.asList(subCalendarTDoListdata));
                                break;


                            case "Dashboard and Widgets":
                                subdata = new ArrayList<>(Arrays.asList(subDashboardandWidgetsdata));
                                break;


                            // "Manage School" gives an empty list, so the size check below shows
                            // no dialog for it.
                            case "Manage School":

                                subdata = new ArrayList<>();
                                break;

                            case "Petty_cash":

                                subdata = new ArrayList<>();
                                subdata.add("Petty_cash");

                                break;

                            default:
                                break;
                        }
                    }
                }

                // Only the Super Admin branch skips the dialog for an empty list; the other
                // branches show it regardless.
                if (subdata.size() > 0) {
                    showSubCategoryData(subdata);
                }

                break;

        }

    }

    /**
     * Builds and shows a centered, full-width, untitled dialog with a transparent background
     * holding a three-column grid of subData, with this fragment as the adapter's listener.
     * Because it is cancelable, the back key closes it without a pick.
     */
    private void showSubCategoryData(ArrayList<String> subData) {

        // A new Dialog is made only when the activity is non-null and Globals.isRunning reports it
        // running; otherwise the steps below act on the dialog already held in the field.
        if (getActivity() != null && Globals.isRunning(getActivity())) {
            dialog = new Dialog(getActivity());
        }
        // requestWindowFeature has to come before setContentView, since Android refuses feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_sub_category);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears only the blur-behind bit and keeps every other window flag as it was.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        // Full width across the screen; WRAP_CONTENT height sizes the window to the grid's
        // content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RecyclerView rv_listData = dialog.findViewById(R.id.rv_listdata);

        rv_listData.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_listData.setHasFixedSize(true);
        // A transparent window background leaves only what the inflated layout draws visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        subCategoryAdepter = new SubCategoryAdepter(getActivity(), subData, this);
        rv_listData.setAdapter(subCategoryAdepter);

        dialog.show();

    }




    /**
     * Closes the sub-category dialog and starts the activity for the chosen sub-item. The label is
     * lowercased before matching, so Super Admin labels with spaces ("Apply Leave" becomes "apply
     * leave") and underscore forms ("apply_leave") reach the same case; a label with no case only
     * closes the dialog.
     */
    @Override
    public void onCollectionClick(int position) {


        // position indexes subdata, which must still be the list given to the dialog's adapter;
        // clickonitem replaces it on each tile tap.
        AppLog.e("TAG", "onCollectionClick: position----------->  " + subdata.get(position));

        // The dialog closes before any navigation or toast, including for labels with no case.
        dialog.cancel();
        switch (subdata.get(position).toLowerCase()) {

            case "student":

                Intent intencol = new Intent(getActivity(), StudentDetailActivity.class);
                startActivity(intencol);

                break;

            case "income":

                Intent i = new Intent(getActivity(), IncomeActivity.class);
                startActivity(i);

                break;
            case "search_income":

                Intent j = new Intent(getActivity(), SearchIncomeActivity.class);
                startActivity(j);

                break;

            case "upload_content":

                Intent up = new Intent(getActivity(), StudentDownloads.class);
                startActivity(up);

                break;

            // Head items show a toast and open no screen.
            case "income_head":

                Toast.makeText(getActivity(), "Comming soon..", Toast.LENGTH_LONG).show();

                break;


            case "staff":

                Intent intent = new Intent(getActivity(), StaffListActicity.class);
                startActivity(intent);

                break;

            // Reached from the petty cash tile, whose dialog holds only "Petty_cash", lowercased
            // here to "petty_cash".
            case "petty_cash":
                Intent intentP = new Intent(getActivity(), pettycashActivity.class);
                startActivity(intentP);

                Toast.makeText(getActivity(), "Comming soon..", Toast.LENGTH_LONG).show();


                break;

            case "search_expense":

                Intent k = new Intent(getActivity(), SearchExpenseActivity.class);
                startActivity(k);


                break;

            case "expense_head":

                Toast.makeText(getActivity(), "Comming soon..", Toast.LENGTH_LONG).show();

                break;

            case "expense":

                Intent l = new Intent(getActivity(), ExpenseActivity.class);
                startActivity(l);

                break;

            case "attendance by date":
            case "attendance_by_date":
                Intent abd = new Intent(getActivity(), StudentAttedanceByDateActivity.class);
                startActivity(abd);

                break;

            case "staff attendance":
            case "staff_attendance":
                Intent ide = new Intent(getActivity(), TeacherAttendanceActivity.class);
                startActivity(ide);

                break;

            case "student_attendance":
            case "student attendance":
                Intent sta = new Intent(getActivity(), StudentAttendanceActivity.class);
                startActivity(sta);

                break;

            case "staff attendance report":
            case "staff_attendance_report":
                Intent tea = new Intent(getActivity(), TeacherAttendanceReportActivity.class);
                startActivity(tea);

                break;

            case "approve leave request":
            case "approve_leave_request":

                Intent Arq = new Intent(getActivity(), LeaveRequestActivity.class);
                startActivity(Arq);

                break;


            case "apply_leave":
            case "apply leave":

                Intent AL = new Intent(getActivity(), LeaveActivity.class);
                startActivity(AL);

                break;

            case "notice_board":
            case "notice board":

                Intent NB = new Intent(getActivity(), AdminMessageActivity.class);
                startActivity(NB);

                break;


            // "email_sms_log", "email / sms" and "email / sms log" open the same list.
            case "email_sms_log":
            case "email / sms":
            case "email / sms log":

                Intent ES = new Intent(getActivity(), NotificationSmsListActivity.class);
                startActivity(ES);

                break;

            default:
                break;

        }

    }

    /**
     * Handles the dashboard reply by storing class_id and section_id in shared preferences through
     * the application context.
     */
    private class OnRequestCompleteListenerImpl1 implements OnRequestCompleteListener {

        @Override
        public void onResponseSuccess(int responseCode, String result) {

            try {

                AppLog.e("Result", result);

                // Both keys are required; a missing key throws JSONException, and if only
                // section_id is missing, class_id has already been saved.
                JSONObject jData = new JSONObject(result);

                Utility.setSharedPreference(context, "classId", jData.getString("class_id"));
                Utility.setSharedPreference(context, "sectionId", jData.getString("section_id"));


            } catch (JSONException je) {
                // Parse failures are logged and sent to Crashlytics with the stored user id; no
                // preference is written after the failing key.
                AppLog.e("TAG", je);

                FirebaseCrashlytics.getInstance().recordException(je);

                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
            }


        }

        /**
         * Shows the same invalid password toast as the fee listener for any error, and only while
         * the fragment is still attached to an activity.
         */
        @Override
        public void onResponseError(int responseCode, String errorMsg) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }
        }
    }
}
