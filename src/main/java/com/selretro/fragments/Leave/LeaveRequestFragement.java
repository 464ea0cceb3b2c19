/*
 * Lists the school's leave requests and opens one in detail when tapped. On every resume,
 * getLeaveDetail builds a JSON body holding only the school id. If the activity is live and the
 * device online, it posts that body. The response listener parses the results into leaves and
 * hands them to a new adapter. The adapter calls back onviewclick with a position in that same
 * list, and the matching request is passed to LeaveDetailActivity.
 */
package com.selretro.fragments.Leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.selretro.Activity.Leave.LeaveDetailActivity;
import com.selretro.Globals;
import com.selretro.R;
import com.selretro.adapters.Leave.LeaveRequestAdeter;
import com.selretro.models.ApprovedLeaveModel;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the adapter's listener so that row taps come back through onviewclick.
 */
public class LeaveRequestFragement extends Fragment implements LeaveRequestAdeter.AgroInfoAdapterListener {
    Context context;
    RecyclerView rv_listdata;
    LeaveRequestAdeter leaveRequestAdeter;

    public Map<String, String> headers = new HashMap<>();
    /**
     * A Hashtable, so a null Constants.SchoolId would make put throw NullPointerException.
     */
    public Map<String, String> params = new Hashtable<>();
    ArrayList<String> data = new ArrayList<String>();
    /**
     * Replaced on each successful load. onviewclick indexes it, so positions match the adapter
     * built from this same list.
     */
    ArrayList<ApprovedLeaveModel.Result> leaves = new ArrayList<>();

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
        View view = inflater.inflate(R.layout.petty_cash_received_fragemnt, container, false);
        context = getActivity();
        init(view);
        return view;
    }

    private void init(View view) {

        rv_listdata = view.findViewById(R.id.rv_listdata);
        // The adapter is attached only after the first successful response, so the list stays
        // empty until then.
        rv_listdata.setLayoutManager(new LinearLayoutManager(context));

        // Appends ten labels, "Data Number -- 0" through "Data Number -- 9", to data.
        for (int i=0;i<10;i++){
            data.add("Data Number -- "+i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded on every return, so a request approved or rejected on its detail screen shows
        // its new status.
        getLeaveDetail();
    }

    private void getLeaveDetail() {
        params.put("schoolId", Constants.SchoolId);

        // The body is built and logged before the checks below, so it appears in the log even when
        // no request follows.
        JSONObject job = new JSONObject(params);
        AppLog.e("params ", job.toString());

        if (getActivity() == null || !Globals.isRunning(getActivity())) return;
        // Offline or detached, the load is skipped without a message and the previously shown list
        // stays.
        if (!Constants.IsInternetConnected) return;

        getLeaveRequestsFromApi(job.toString());


    }

    private void getLeaveRequestsFromApi(String param) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));
        // Only the header names are logged, not the token or user id values.
        AppLog.e("Headers", headers.keySet().toString());



        AppService.getInstance(getActivity()).processRequest("https://school.example/api/v2/webservice/leaverequest", Request.Method.POST,
                headers, "application/json; charset=utf-8", param, new OnRequestCompleteListenerImpl());


    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int status, String responseString) {
            // Gson maps the body onto ApprovedLeaveModel and casts its results list to ArrayList.
            // The adapter is rebuilt on each load rather than updated.
            leaves = (ArrayList<ApprovedLeaveModel.Result>) new Gson().fromJson(responseString, ApprovedLeaveModel.class).results;
            leaveRequestAdeter = new LeaveRequestAdeter(context, leaves, LeaveRequestFragement.this);
            rv_listdata.setAdapter(leaveRequestAdeter);
        }

        @Override
        public void onResponseError(int status, String responseString) {
            // Every failure shows the invalidPassword message, whatever the status, unless the
            // fragment has already left its activity.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onviewclick(int pos) {
        // The tapped request goes to the detail screen under "data".
        Intent intent = new Intent(getActivity(), LeaveDetailActivity.class);
        intent.putExtra("data", leaves.get(pos));
        startActivity(intent);

    }
}
