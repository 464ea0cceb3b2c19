/*
 * Lets a user compose a notice with a title, message, date and publish date, pick recipients
 * either as groups or as one class and section, and post it to the server. init wires the rows'
 * clicks to onClick and starts two requests: RolesListener fills the group spinner and
 * getroleIdsArray, and ClassesListener fills the index-aligned classesList and calssdata. onClick
 * opens the popups and date pickers that set the labels and the claassId and sectionId fields.
 * Send, when the send-through label reads Notification, runs sendNotification, which builds a JSON
 * body from that state for sendNotificationApicall to post; a success closes the activity.
 */
package com.selretro.fragments.Login;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selretro.Activity.LoginOtp.MultiSelectionSpinner;
import com.selretro.Globals;
import com.selretro.R;
import com.selretro.models.ClassModel;
import com.selretro.models.GetroleId;
import com.selretro.models.SaveSectiondata;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends Fragment implements View.OnClickListener  {

    TextView tv_title,tv_select,tv_class,tv_section,tv_date,tv_message_to,tv_send_through,tv_publish_date;
    ArrayList<ClassModel.Result> calssdata = new ArrayList<>();
    /**
     * The section row and its divider view_section start hidden and appear only in Class mode;
     * ll_class, ll_section, ll_select, ll_message_to and ll_send_through each open a popup from
     * onClick.
     */
    LinearLayout ll_select,ll_class,ll_date,ll_publish_date,ll_message_to,ll_section,ll_send,ll_close,ll_send_through;
    ArrayList<String> classesList = new ArrayList<>();
    /**
     * Section names of the class picked last, in reply order; onClick's section popup lists them.
     */
    ArrayList<String> sectionlist = new ArrayList<>();
    PopupMenu menu,popup;
    View view_section;
    Context context;
    MultiSelectionSpinner spinner;
    /**
     * Default ids used until the user picks a class or section; a Class-mode notice sends the
     * latest pick.
     */
    String claassId = "14";
    String sectionId = "1";
    /**
     * Holds a name and id pair per section of the class picked last, at the same index as its name
     * in sectionlist, so a section picked by name finds its id at that position.
     */
    ArrayList<SaveSectiondata> sectionlistid=new ArrayList<>();

    EditText et_message,et_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that the fragment takes part in the host's options menu; no menu items are
        // handled in the shown code.
        setHasOptionsMenu(true);
    }


    public MessageFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.admin_message_fragment, container, false);
        // Kept for the popup menus built in onClick; it is set before init, so it is in place
        // before the first click.
        context = getActivity();
        init(rootView);
        return rootView;
    }

    private void init(View rootView) {
        tv_title = rootView.findViewById(R.id.tv_title);
        // The heading is set in code, not taken from the layout.
        tv_title.setText("Send SMS & Notification");

        spinner =rootView.findViewById(R.id.input1);

        ll_send_through = rootView.findViewById(R.id.ll_send_through);

        ll_section = rootView.findViewById(R.id.ll_section);
        // Group mode is assumed at start, so the section row and its divider stay hidden until the
        // Group/Class popup picks Class.
        ll_section.setVisibility(View.GONE);
        view_section = rootView.findViewById(R.id.view_section);
        view_section.setVisibility(View.GONE);
        ll_message_to = rootView.findViewById(R.id.ll_message_to);

        ll_class = rootView.findViewById(R.id.ll_class);
        ll_select = rootView.findViewById(R.id.ll_select);

        ll_date = rootView.findViewById(R.id.ll_date);
        ll_publish_date = rootView.findViewById(R.id.ll_publish_date);

        tv_date = rootView.findViewById(R.id.tv_date);
        tv_publish_date = rootView.findViewById(R.id.tv_publish_date);

        et_title = rootView.findViewById(R.id.et_title);

        tv_class = rootView.findViewById(R.id.tv_class);

        ll_send = rootView.findViewById(R.id.ll_send);

        ll_close = rootView.findViewById(R.id.ll_close);

        tv_select = rootView.findViewById(R.id.tv_select);
        tv_message_to = rootView.findViewById(R.id.tv_message_to);
        tv_section = rootView.findViewById(R.id.tv_section);
        tv_send_through = rootView.findViewById(R.id.tv_send_through);

        et_message = rootView.findViewById(R.id.et_message);
        ll_select.setOnClickListener(this);
        ll_class.setOnClickListener(this);

        ll_message_to.setOnClickListener(this);
        ll_section.setOnClickListener(this);

        ll_send_through.setOnClickListener(this);

        et_message.setOnClickListener(this);


        ll_date.setOnClickListener(this);
        ll_publish_date.setOnClickListener(this);

        ll_send.setOnClickListener(this);

        ll_close.setOnClickListener(this);

        // Both requests start at once with no order between replies; until the classes reply
        // arrives the class popup is empty, and until the roles reply arrives the spinner has no
        // items.
        getDataFromApi();
        getClassesFromApi();

}

    /**
     * Replaced by each roles reply; sendNotification uses it to turn a chosen role type name into
     * that role's id.
     */
    List<GetroleId.Result> getroleIdsArray = new ArrayList<>();
    private void getDataFromApi() {

        Map<String,String> mHeaders = new HashMap<>();
        mHeaders.put("Client-Service", "smartschool");
        mHeaders.put("Auth-Key", "YOUR_AUTH_KEY");
        mHeaders.put("Content-Type", "application/json");
        // User-ID and Authorization come from shared preferences under "userId" and "accessToken",
        // so both must be stored before this screen opens.
        mHeaders.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        mHeaders.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));

        // A GET with no content type and no body; RolesListener handles the reply.
        AppService.getInstance(getActivity()).processRequest("https://school-api.example/api/v2/webservice/roles", Request.Method.GET, mHeaders, null, null, new RolesListener());

    }

    /**
     * Body fields for the classes request; only "schoolId" is put before it is sent.
     */
    public Map<String, String> params = new Hashtable<>();
    public Map<String, String> headers = new HashMap<>();

    /**
     * Loads the school's classes with their sections for the Class mode's popups.
     */
    private void getClassesFromApi() {

        Map<String,String> mHeaders = new HashMap<>();
        mHeaders.put("Client-Service", "smartschool");
        mHeaders.put("Auth-Key", "YOUR_AUTH_KEY");
        mHeaders.put("Content-Type", "application/json");
        mHeaders.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        mHeaders.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));

        // new JSONObject(params) turns the map into a one-field object, so the posted body is
        // {"schoolId": ...} with the value of Constants.SchoolId.
        params.put("schoolId", Constants.SchoolId);
        AppService.getInstance(getActivity()).processRequest("https://school-api.example/api/v2/webservice/classes", Request.Method.POST, mHeaders, "application/json; charset=utf-8", new JSONObject(params).toString(), new ClassesListener());
    }

    private class ClassesListener implements OnRequestCompleteListener{

        @Override
        public void onResponseSuccess(int responseCode, String pResult) {
            ClassModel classModel;
            try {
                // A malformed body throws JsonSyntaxException, caught below; Gson returns null for
                // an empty body, and both end up in the check that follows.
                classModel = new Gson().fromJson(pResult, ClassModel.class);
            } catch (JsonSyntaxException e) {
                classModel = null;
            }
            // An empty or unreadable body, or one without results, is reported as a failed request.
            if (classModel == null || classModel.results == null) {
                onResponseError(responseCode, pResult);
                return;
            }
            // classesList is filled in the order of calssdata, so a name's position gives its class.
            calssdata = (ArrayList<ClassModel.Result>) classModel.results;
            for (int i = 0; i < calssdata.size(); i++) {
                // Appends each class name to classesList, which is not cleared here.
                classesList.add(calssdata.get(i)._class);
            }
        }

        @Override
        public void onResponseError(int responseCode, String pErrorResult) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(),R.string.invalidPassword,Toast.LENGTH_LONG).show();
            }
        }
    }



    private class RolesListener implements OnRequestCompleteListener{

        @Override
        public void onResponseSuccess(int responseCode, String pResult) {
            AppLog.e("getDataFromApi", "onResponse:  result --->  "+pResult);

            // The role list is swapped out whole, so sendNotification always maps names against
            // the latest reply.
            getroleIdsArray = new ArrayList<>();
            GetroleId rolesIdData = new Gson().fromJson(pResult,GetroleId.class);

            getroleIdsArray = rolesIdData.results;

            List<String> categories = new ArrayList<String>();
            // Student and Parent always come first, then every role marked active, in reply order;
            // for example, roles Teacher with isActive "1" and Admin with isActive "0" give
            // Student, Parent, Teacher.
            categories.add("Student");
            categories.add("Parent");

            for (int i = 0; i < rolesIdData.results.size(); i++) {

                // isActive is a string, compared to "1" case-insensitively, so any other value,
                // such as "0", leaves the role out of the spinner.
                if (rolesIdData.results.get(i).isActive.equalsIgnoreCase("1")){
                    categories.add(rolesIdData.results.get(i).type);
                }
            }


            spinner.setItems(categories);

            // Repaints the spinner's selected text white on every layout pass of the spinner's
            // tree; each roles reply adds one more listener, none is removed.
            spinner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ((TextView) spinner.getSelectedView()).setTextColor(Color.WHITE);
                }
            });

        }

        @Override
        public void onResponseError(int responseCode, String pErrorResult) {
            // Any failure of the roles call shows the invalid-password message, whatever the
            // cause, while the fragment is still in its activity.
            if (getActivity() != null) {
                Toast.makeText(getActivity(),R.string.invalidPassword,Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the tapped view's id; an id with no case does nothing.
        switch (v.getId()){

            case R.id.ll_class:
                popup = new PopupMenu(context, ll_class);
                menu = new PopupMenu(context, v);
                // classesList and calssdata must stay index-aligned: the position of a matching
                // name selects the entry in calssdata. Both are filled by the classes reply.
                for (int i=0; i<classesList.size();i++){
                    // Menu items are added in classesList order, so each item's title is the class
                    // name at that index.
                    menu.getMenu().add(classesList.get(i));
                }
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        AppLog.e("TAG", "onMenuItemClick: item is --->  " + item);


                        for (int i=0;i<classesList.size();i++){
                            if (classesList.get(i).toString().equalsIgnoreCase(item.toString())){
                                // Matching is by name, case-insensitive; if two classes share a
                                // name the later index wins. Picking the name at index 1 sets
                                // claassId to calssdata.get(1).id.
                                claassId = calssdata.get(i).id;
                            }
                        }

                        // Fresh lists on each class pick, so the section popup shows only the
                        // latest class's sections; sectionId keeps its earlier value until a
                        // section is picked.
                        sectionlist = new ArrayList<>();
                        sectionlistid = new ArrayList<>();
                        for (int i=0;i<classesList.size();i++){
                            if (classesList.get(i).toString().equalsIgnoreCase(item.toString())){
                                for (int j=0;j<calssdata.get(i).vehicles.size();j++){

                                    // Each entry of the picked class's vehicles list adds a name
                                    // and id pair to sectionlistid and its name to sectionlist at
                                    // the same index, keeping the two aligned.
                                    sectionlistid.add(new SaveSectiondata(calssdata.get(i).vehicles.get(j).section,calssdata.get(i).vehicles.get(j).sectionId));
                                    sectionlist.add(calssdata.get(i).vehicles.get(j).section);
                                }
                            }
                        }

                        // The label shows the picked name; claassId already holds its id.
                        tv_class.setText(item.toString());
                        return true;
                    }
                });
                menu.show();
                break;

            case R.id.ll_select:

                popup = new PopupMenu(context, ll_select);
                menu = new PopupMenu(context, v);
                // The two modes; the picked title is stored in tv_select, which sendNotification
                // reads to choose how recipients are sent.
                menu.getMenu().add("Group");
                menu.getMenu().add("Class");
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        AppLog.e("TAG", "onMenuItemClick: item is --->  " + item);

                        // "Class" shows the class and section rows and hides the group spinner;
                        // any other pick, i.e. "Group", does the reverse. ll_message_to is hidden
                        // in both branches.
                        if (item.toString().equalsIgnoreCase("Class")){

                            ll_section.setVisibility(View.VISIBLE);
                            ll_class.setVisibility(View.VISIBLE);
                            view_section.setVisibility(View.VISIBLE);
                            view_section.setVisibility(View.VISIBLE);

                            ll_message_to.setVisibility(View.GONE);
                            spinner.setVisibility(View.GONE);

                        }else{
                            ll_message_to.setVisibility(View.GONE);
                            spinner.setVisibility(View.VISIBLE);

                            ll_section.setVisibility(View.GONE);
                            ll_class.setVisibility(View.GONE);
                            view_section.setVisibility(View.GONE);
                            view_section.setVisibility(View.GONE);

                        }
                        tv_select.setText(item.toString());
                        return true;
                    }
                });
                menu.show();

                break;

            case R.id.ll_section:
                popup = new PopupMenu(context, ll_section);
                menu = new PopupMenu(context, v);
                // Empty until a class has been picked, so tapping the section row first shows an
                // empty popup.
                for (int i=0; i<sectionlist.size();i++){
                    menu.getMenu().add(sectionlist.get(i));
                }
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        for (int i=0;i<sectionlist.size();i++){
                            if (sectionlist.get(i).toString().equalsIgnoreCase(item.toString())){
                                // The name's index in sectionlist picks its pair in sectionlistid,
                                // which is why the two lists must be filled together.
                                sectionId = sectionlistid.get(i).getSectionid();
                            }
                        }

                        tv_section.setText(item.toString());
                        return true;
                    }
                });
                menu.show();

                break;

            case R.id.ll_message_to:

                popup = new PopupMenu(context, ll_message_to);
                menu = new PopupMenu(context, v);
                // These choices only change tv_message_to's text; sendNotification does not read
                // that label.
                menu.getMenu().add("Student");
                menu.getMenu().add("Admin");
                menu.getMenu().add("Teacher");
                menu.getMenu().add("Super Admin");

                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        AppLog.e("TAG", "onMenuItemClick: item is --->  " + item);

                        tv_message_to.setText(item.toString());
                        return true;
                    }
                });
                menu.show();

                break;

            case R.id.ll_send_through:

                popup = new PopupMenu(context, ll_send_through);
                menu = new PopupMenu(context, v);
                menu.getMenu().add("SMS");
                menu.getMenu().add("Notification");

                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        AppLog.e("TAG", "onMenuItemClick: item is --->  " + item);

                        // This label decides at Send whether a notice is posted: only
                        // "Notification" leads to sendNotification.
                        tv_send_through.setText(item.toString());
                        return true;
                    }
                });
                menu.show();

                break;

            case R.id.et_message:

                // The message box becomes focusable on touch only when tapped, then takes focus so
                // typing goes into it.
                et_message.setFocusableInTouchMode(true);
                et_message.requestFocus();

                break;

            case R.id.ll_date:

                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // The picker opens on today's date, and only while getActivity is non-null and
                // Globals.isRunning reports true for it.
                if (getActivity() != null && Globals.isRunning(getActivity())) {
                    // date picker dialog
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                    // DatePicker months count from 0, so 1 is added; a one-digit
                                    // month gets a leading zero but the day does not, so day 5 of
                                    // month index 2 gives "5-03-" then the year.
                                    int nextmonth = monthOfYear + 1;

                                    String selectedMonth = String.valueOf(nextmonth);
                                    if (String.valueOf(nextmonth).length() == 1){
                                        selectedMonth="0"+selectedMonth;
                                    }
                                    // The d-MM-yyyy text shown here is the exact "date" value
                                    // sendNotification posts.
                                    tv_date.setText(dayOfMonth + "-" + selectedMonth + "-" + year);
                                }
                            }, mYear, mMonth, mDay);
                    datePickerDialog.show();
                }

                break;

            case R.id.ll_publish_date:

                final Calendar c1 = Calendar.getInstance();
                int mYear1 = c1.get(Calendar.YEAR); // current year
                int mMonth1 = c1.get(Calendar.MONTH); // current month
                int mDay1 = c1.get(Calendar.DAY_OF_MONTH); // current day

                // Same guard and same formatting as the date row, but the result goes to the
                // publish date label.
                if (getActivity() != null && Globals.isRunning(getActivity())) {
                    // date picker dialog
                    final DatePickerDialog datePickerDialog1 = new DatePickerDialog(getActivity(),
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                    int nextmonth = monthOfYear + 1;

                                    String selectedMonth = String.valueOf(nextmonth);
                                    if (String.valueOf(nextmonth).length() == 1){
                                        selectedMonth="0"+selectedMonth;
                                    }

                                      // This label's text is posted as "publish_date".
                                      tv_publish_date.setText(dayOfMonth + "-" + selectedMonth + "-" + year);

                                }
                            }, mYear1, mMonth1, mDay1);
                    datePickerDialog1.show();
                }



                break;

            case R.id.ll_close:
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;

            case R.id.ll_send:

                // Only a send-through label reading "Notification" posts anything; with "SMS" or
                // no pick the Send tap does nothing.
                if (tv_send_through.getText().equals("Notification")){
                    try {
                        sendNotification();
                    } catch (JSONException e) {
                        // A JSONException from building the body is logged and recorded to
                        // Crashlytics, and the notice is not sent.
                        AppLog.e("TAG", e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
                    }
                }

        }
    }

    private void sendNotification() throws JSONException {

        // Every field is read from the screen as shown, so untouched date labels are posted with
        // whatever text the layout gave them.
        JSONObject jObjpe = new JSONObject();

        jObjpe.put("schoolId", Constants.SchoolId);
        jObjpe.put("title", et_title.getText().toString());
        jObjpe.put("message", et_message.getText().toString());
        jObjpe.put("date", tv_date.getText().toString());

        jObjpe.put("publish_date", tv_publish_date.getText().toString());
        JSONArray studentIdlist = new JSONArray();

        // Student and Parent are sent as their lowercase names; any other pick is sent as the id
        // of each role whose type matches it. For example, Parent and Teacher, where role Teacher
        // has id 3, give ["parent", 3].
        for (int i=0;i<spinner.getSelectedStrings().size();i++){
            if (spinner.getSelectedStrings().get(i).equalsIgnoreCase("Student") || spinner.getSelectedStrings().get(i).equalsIgnoreCase("Parent")){
                studentIdlist.put(spinner.getSelectedStrings().get(i).toLowerCase());
            }else {
                for (int j=0;j<getroleIdsArray.size();j++){
                    if (spinner.getSelectedStrings().get(i).equalsIgnoreCase(getroleIdsArray.get(j).type)){
                        studentIdlist.put(getroleIdsArray.get(j).id);
                    }
                }
            }
        }

        params = new HashMap<>();

        // A Class-mode notice names the chosen class and section instead of the groups, whose
        // spinner that mode hides: picks left there from Group mode are not sent.
        if (tv_select.getText().toString().equalsIgnoreCase("Class")) {
            // claassId and sectionId are the latest picks or, if none were made, their starting
            // values.
            jObjpe.put("class_id", claassId);
            jObjpe.put("section_id", sectionId);
            studentIdlist = new JSONArray();
        }

        // The recipient array is added last, after the role loop has filled it (a Class-mode
        // notice's is empty), under the key "visible".
        jObjpe.put("visible", studentIdlist);

        // The object is serialized once here; sendNotificationApicall posts the string unchanged.
        sendNotificationApicall( jObjpe.toString());
    }

    /**
     * jsonBody is the ready JSON body; it is posted as UTF-8 JSON with the same headers as the
     * roles call.
     */
    private void sendNotificationApicall(String jsonBody) {

        Map<String,String> mHeaders = new HashMap<>();
        mHeaders.put("Client-Service", "smartschool");
        mHeaders.put("Auth-Key", "YOUR_AUTH_KEY");
        mHeaders.put("Content-Type", "application/json");
        mHeaders.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        mHeaders.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));

        // The reply goes to SendNotificationListener, which closes the activity on success.
        AppService.getInstance(getActivity()).processRequest("https://school-api.example/api/v2/webservice/admin_notification_addorupdate", Request.Method.POST, mHeaders, "application/json; charset=utf-8", jsonBody, new SendNotificationListener());
    }
    private class SendNotificationListener implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responseCode, String pResult) {

            // The raw server response is shown to the user, then the activity closes, ending this
            // screen on any success; a screen the user has already left needs neither.
            if (getActivity() != null) {
                Toast.makeText(getActivity(),"resp,onse is "+pResult,Toast.LENGTH_LONG).show();

                AppLog.e("TAG", "onResponse: ---->   " + pResult);
                getActivity().finish();
            }

        }

        @Override
        public void onResponseError(int responseCode, String pErrorResult) {
            if (getActivity() != null) {
                // Any failure shows the invalid-password message and keeps the screen open, so the
                // user can send again.
                Toast.makeText(getActivity(),R.string.invalidPassword,Toast.LENGTH_LONG).show();
            }

        }
    }

}
