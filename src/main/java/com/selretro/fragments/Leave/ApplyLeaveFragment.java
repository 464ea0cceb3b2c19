/*
 * Collects a leave application in a repurposed notice form and posts it as JSON. init binds the
 * views, relabels four tap rows as leave type, from date, to date and apply date, and routes every
 * tap to onClick. Three of the rows open a date picker that writes the chosen day back into that
 * row's text. The type row opens a two-item menu. Send copies the row texts and the reason into
 * params and hands their JSON to applyLeave, whose response listener closes the activity on
 * success or shows a toast on failure.
 */
package com.selretro.fragments.Leave;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.selretro.Globals;
import com.selretro.R;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the click listener for all six rows and the reason field, so onClick dispatches on the
 * tapped view's id.
 */
public class ApplyLeaveFragment extends Fragment implements View.OnClickListener {
    Context context;
    TextView tv_title,tv_select,tv_message_to,tv_send_through,tv_section;
    LinearLayout ll_send_through,ll_message_to,ll_select,ll_section,ll_send,ll_close;
    PopupMenu popup, menu;
    EditText et_message;
    View view_section;

    /**
     * Hold today's date, refreshed just before each picker opens and used as its starting
     * selection.
     */
    int mYear, mMonth, mDay;
    Calendar mcurrentDate;
    DatePickerDialog mDatePicker;
    /**
     * Reused across sends, and each send overwrites the same seven keys. Being a Hashtable, it
     * throws NullPointerException on a null value, so Constants.SchoolId and Constants.StaffId
     * must be non-null when Send is tapped.
     */
    public Map<String, String> params = new Hashtable<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.admin_message_fragment, container, false);
        // Set before init, because onClick later builds the leave-type menu from this context.
        context = getActivity();
        init(view);
        return view;
    }

    private void init(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("Apply Leave");

        ll_send_through = view.findViewById(R.id.ll_send_through);
        ll_section = view.findViewById(R.id.ll_section);
        view_section = view.findViewById(R.id.view_section);
        ll_message_to = view.findViewById(R.id.ll_message_to);
        ll_select = view.findViewById(R.id.ll_select);

        tv_select = view.findViewById(R.id.tv_select);
        tv_message_to = view.findViewById(R.id.tv_message_to);
        tv_section = view.findViewById(R.id.tv_section);
        tv_send_through = view.findViewById(R.id.tv_send_through);

        et_message = view.findViewById(R.id.et_message);
        ll_send = view.findViewById(R.id.ll_send);
        ll_close = view.findViewById(R.id.ll_close);

        // The form's rows: the leave type, the from, to and apply dates, and the reason; the
        // notice rows of the shared layout are hidden.
        tv_select.setHint("Leave type");
        tv_message_to.setHint("From date");
        tv_section.setHint("To date");
        tv_send_through.setHint("Apply date");
        et_message.setHint("Reason");
        // These ids belong to the shared layout; if any were missing, findViewById would return
        // null and this line would throw.
        for (int id : new int[]{R.id.input1, R.id.ll_date, R.id.ll_publish_date, R.id.et_title}) {
            view.findViewById(id).setVisibility(View.GONE);
        }

        ll_send.setOnClickListener(this);
        ll_close.setOnClickListener(this);
        ll_select.setOnClickListener(this);
        ll_message_to.setOnClickListener(this);
        ll_section.setOnClickListener(this);
        ll_send_through.setOnClickListener(this);
        et_message.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Turning on touch-mode focus and then requesting focus lets a tap move input into the
            // reason field.
            case R.id.et_message:
                et_message.setFocusableInTouchMode(true);
                et_message.requestFocus();
                break;

            case R.id.ll_message_to:
                // The picker opens on today's date every time, not on the date chosen before.
                mcurrentDate=Calendar.getInstance();
                mYear=mcurrentDate.get(Calendar.YEAR);
                mMonth=mcurrentDate.get(Calendar.MONTH);
                mDay=mcurrentDate.get(Calendar.DAY_OF_MONTH);
                // Without a live activity the tap does nothing, though the date fields above have
                // already been refreshed.
                if (getActivity() == null || !Globals.isRunning(getActivity())) return;
                mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        // The picker's month is zero-based, hence the +1. Day 7 with month index
                        // 11 shows as "7 - 12 - " followed by the year, and this text is sent
                        // unchanged as leave_from.
                        tv_message_to.setText(selectedday + " - " + (selectedmonth + 1) +" - "+selectedyear);
                    }
                },mYear, mMonth, mDay);
                mDatePicker.setTitle("Select date");
                mDatePicker.show();
                break;

            case R.id.ll_section:


                mcurrentDate=Calendar.getInstance();
                mYear=mcurrentDate.get(Calendar.YEAR);
                mMonth=mcurrentDate.get(Calendar.MONTH);
                mDay=mcurrentDate.get(Calendar.DAY_OF_MONTH);
                if (getActivity() == null || !Globals.isRunning(getActivity())) return;
                mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        // Same format as the from date; this text becomes leave_to.
                        tv_section.setText(selectedday + " - " + (selectedmonth + 1) +" - "+selectedyear);
                    }
                },mYear, mMonth, mDay);
                mDatePicker.setTitle("Select date");
                mDatePicker.show();

                break;

            case R.id.ll_select:
                popup = new PopupMenu(context, ll_send_through);
                // Anchored to the tapped row, so the menu opens at the leave-type field.
                menu = new PopupMenu(context, v);
                menu.getMenu().add("Sick Leave");
                menu.getMenu().add("Casual Leave");
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        AppLog.e("TAG", "onMenuItemClick: item is --->  " + item );
                        // Shows the chosen item's string form, the same value that is logged
                        // above; Send later posts it as leave_type.
                        tv_select.setText(item.toString());
                        return true;
                    }
                });
                menu.show();


                break;

            case R.id.ll_send_through:
                mcurrentDate=Calendar.getInstance();
                mYear=mcurrentDate.get(Calendar.YEAR);
                mMonth=mcurrentDate.get(Calendar.MONTH);
                mDay=mcurrentDate.get(Calendar.DAY_OF_MONTH);
                if (getActivity() == null || !Globals.isRunning(getActivity())) return;
                // Declared locally, so it is separate from the mDatePicker field that the other
                // two rows use; its text becomes the date parameter.
                DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        tv_send_through.setText(selectedday + " - " + (selectedmonth + 1) +" - "+selectedyear);
                    }
                },mYear, mMonth, mDay);
                mDatePicker.setTitle("Select date");
                mDatePicker.show();
                break;

            // No field is checked before sending: empty rows go out as empty strings. Offline, the
            // tap does nothing and shows no message.
            case R.id.ll_send:
                params.put("schoolId", Constants.SchoolId);
                params.put("staff_id", Constants.StaffId);
                params.put("leave_type", tv_select.getText().toString());
                params.put("leave_from", tv_message_to.getText().toString());
                params.put("leave_to", tv_section.getText().toString());
                params.put("date", tv_send_through.getText().toString());
                params.put("reason", et_message.getText().toString());
                if (Constants.IsInternetConnected) {
                    applyLeave(new JSONObject(params).toString());
                }
                break;

            case R.id.ll_close:
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;

        }
    }

    /**
     * Posts the JSON body with the client headers plus the user id and access token read from
     * shared preferences under "userId" and "accessToken". The result arrives on
     * OnRequestCompleteListenerImpl.
     */
    private void applyLeave(String param) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));

        AppService.getInstance(getActivity()).processRequest("https://school.example/api/v2/webservice/apply_leave", Request.Method.POST,
                headers, "application/json; charset=utf-8", param, new OnRequestCompleteListenerImpl());
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int status, String responseString) {
            // Any success, whatever its body, shows a confirmation and closes the host activity.
            Toast.makeText(getActivity(), "Leave applied", Toast.LENGTH_LONG).show();
            getActivity().finish();
        }

        @Override
        public void onResponseError(int status, String responseString) {
            // Every failure reuses the invalidPassword string, whatever the status.
            Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }

}
