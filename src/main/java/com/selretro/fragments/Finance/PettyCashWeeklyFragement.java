/*
 * Loads the current week's petty-cash transfer records, Sunday through Saturday, from the
 * pettycash web service and shows them as a list under their summed amount. init binds the views
 * and calls getPettyCashData. That method finds the week's first and last day on a Calendar, puts
 * them into the params map with the fixed keys and, when online, passes the JSON body to
 * getDataPettyCashDataFromApi. The reply is handled by OnRequestCompleteListenerImpl, which parses
 * it with Gson, totals the amounts into the amount TextView and sets a new adapter on rv_listdata.
 */
package com.selretro.fragments.Finance;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.selretro.R;
import com.selretro.adapters.Finance.PettyCashReceiveAdeter;
import com.selretro.models.pettyCashmodel;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/**
 * Same request and display as the other tabs, limited to the current week's first and last day.
 */
public class PettyCashWeeklyFragement extends Fragment {
    RecyclerView rv_listdata;
    PettyCashReceiveAdeter pettyCashReceiveAdeter;
    Context context;
    TextView amount;

    /**
     * A Hashtable throws NullPointerException on a null key or value, so every value put here must
     * be non-null, including Constants.SchoolId.
     */
    public Map<String, String> params = new Hashtable<String, String>();
    public Map<String, String> headers = new HashMap<>();
    ArrayList<pettyCashmodel> data = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.petty_cash_received_fragemnt, container, false);
        // The application context is kept for the layout manager and the adapter. getActivity()
        // must be non-null here, which holds while the fragment creates its view.
        context = getActivity().getApplicationContext();

        init(v);
        return v;
    }

    private void init(View v) {

        rv_listdata=v.findViewById(R.id.rv_listdata);
        amount=v.findViewById(R.id.amount);
        rv_listdata.setLayoutManager(new LinearLayoutManager(context));

        getPettyCashData();
    }

    private void getPettyCashData() {
        // Setting DAY_OF_WEEK to SUNDAY moves to the Sunday of the current week. The week is made
        // to start on Sunday, so that Sunday is never after today, whatever the locale.
        Calendar calendar = Calendar.getInstance();
        int firstDayOfWeek = Calendar.SUNDAY;
        calendar.setFirstDayOfWeek(firstDayOfWeek);
        calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
        // Seven steps cover Sunday through Saturday. daysCount 0 records the start and daysCount 6
        // the end, and the last add moves the calendar on to the next Sunday, which is not read.
        int days = 7;
        String weekStartDate = null, weekEndDate = null;

        // walk the current week day by day, starting on Sunday
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        for (int daysCount = 0; daysCount < days; daysCount++) {

            System.out.println(dateFormat.format(calendar.getTime()));

            if (daysCount == 0) {
                weekStartDate = dateFormat.format(calendar.getTime());
            } else if (daysCount == 6) {
                weekEndDate = dateFormat.format(calendar.getTime());
            }
            // add(Calendar.DATE, 1) rolls over month and year ends. For example, a Sunday on the
            // 29th of a 30-day month gives the 5th of the next month as the end date.
            calendar.add(Calendar.DATE, 1);
        }


        params.put("schoolId", Constants.SchoolId);
        params.put("retrieveType", "report");
        params.put("pcEntityType", "transfer");
        // Both dates start as null, but the loop always assigns them at daysCount 0 and 6, so
        // these puts do not throw.
        params.put("date_from", weekStartDate);
        params.put("date_to", weekEndDate);

        JSONObject parent = new JSONObject(params);
        AppLog.e("params ",parent.toString());

        // Offline, nothing is sent and no message is shown, so the list stays empty.
        if (Constants.IsInternetConnected) {
            getDataPettyCashDataFromApi(parent.toString());
        }

    }

    private void getDataPettyCashDataFromApi(String params) {

        // Headers are built fresh for each request, and User-ID and Authorization are read from
        // shared preferences at call time.
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service","YOUR_CLIENT_SERVICE");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));
        AppLog.e("Headers",  headers.keySet().toString());


        AppService mAppService = AppService.getInstance(getActivity());
        // processRequest receives the URL, method, headers, body content type, JSON body and a new
        // listener; the outcome arrives in onResponseSuccess or onResponseError.
        mAppService.processRequest("https://api.school.example/api/v2/webservice/pettycash", Request.Method.POST, headers, "application/json; charset=utf-8", params, new OnRequestCompleteListenerImpl());


    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {

        @Override
        public void onResponseSuccess(int statuscode, String result) {
            // Amounts are money with decimals (e.g. "1500.00"). An empty results list shows 0.0.
            pettyCashmodel temp = new Gson().fromJson(result, pettyCashmodel.class);
            // An empty body or a reply without results lists nothing.
            if (temp == null || temp.results == null) {
                return;
            }
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Weekly ---> "+result, Toast.LENGTH_SHORT).show();
            }
            AppLog.e("TAG", "onResponse:pettyCashmodel gs is  --->  "+temp);
            AppLog.e("TAG", "onResponse pettyCashmodel: gs is amount   --->  "+temp.results.size());


            // Worked example: amounts "100", "20.5" and "0.25" total 120.75, shown as "120.75". A
            // null amount throws NullPointerException and a non-numeric one NumberFormatException,
            // ending the callback before the list is set.
            Double totalAmount  = 0.0;
            for(int i=0; i < temp.results.size(); i++) {


                totalAmount  = totalAmount + Double.parseDouble(temp.results.get(i).amount);
            }
            amount.setText(String.valueOf(totalAmount));


            // A new adapter is made for each reply, so the list shows only the latest result.
            pettyCashReceiveAdeter = new PettyCashReceiveAdeter(context, temp.results);
            rv_listdata.setAdapter(pettyCashReceiveAdeter);
        }

        @Override
        public void onResponseError(int statuscode, String result) {
            // Every error status shows the same invalidPassword string resource; statuscode and
            // result are not read.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }
        }
    }
}
