/*
 * onCreate reads the Result from the "data" extra and prints its fields into one text view. Either
 * button posts the school id, the leave id and a status chosen by the pressed button to
 * update_leave_status. On success a toast echoes the status kept in params and the screen closes;
 * on failure it stays open for another try.
 */
package com.selretro.Activity.Leave;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.selretro.R;
import com.selretro.models.ApprovedLeaveModel;
import com.selretro.utils.Constants;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/**
 * One leave request in full, as LeaveRequestFragement hands it over under "data", with approve and
 * reject.
 */
public class LeaveDetailActivity extends AppCompatActivity implements View.OnClickListener {
    ApprovedLeaveModel.Result leave;
    public Map<String, String> params = new Hashtable<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_leave_detail);
        // The caller must put a Result under "data"; every later step reads leave.
        leave = (ApprovedLeaveModel.Result) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.staff_leave_text)).setText("Name: " + leave.name + " " + leave.surname
                + "\nLeave type: " + leave.type + "\nFrom: " + leave.leaveFrom + "\nTo: " + leave.leaveTo
                + "\nDays: " + leave.leaveDays + "\nApplied on: " + leave.date + "\nRemarks: " + leave.employeeRemark
                + "\nStatus: " + leave.status);
        findViewById(R.id.staff_approve).setOnClickListener(this);
        findViewById(R.id.staff_reject).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        params.put("schoolId", Constants.SchoolId);
        params.put("id", leave.id);
        // Any view other than the approve button counts as a reject, and only these two buttons
        // have this listener.
        params.put("status", v.getId() == R.id.staff_approve ? "Approved" : "Rejected");

        // Headers are read from shared preferences on each tap, so the token current at tap time
        // is sent.
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getApplicationContext(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getApplicationContext(), "accessToken"));

        // Offline, the tap does nothing and the screen stays open.
        if (Constants.IsInternetConnected) {
            AppService.getInstance(this).processRequest("https://school.example/api/v2/webservice/update_leave_status", Request.Method.POST, headers,
                    "application/json; charset=utf-8", new JSONObject(params).toString(), new OnRequestCompleteListenerImpl());
        }
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responseCode, String response) {
            // params holds the status of the last tap, so the toast reads e.g. "Leave Approved".
            Toast.makeText(LeaveDetailActivity.this, "Leave " + params.get("status"), Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        public void onResponseError(int responseCode, String error) {
            Toast.makeText(LeaveDetailActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }
}
