/*
 * Shows the school's income entries for the current Sunday-to-Saturday week, with their total.
 * Creating the view binds the list and the total label and starts the fetch. getFinanceData moves
 * a calendar to this week's Sunday and steps through seven days, keeping the first and the last as
 * the range. It writes them into the params map. When the connection flag is set,
 * getDataFinanceIncomeFromApi posts the JSON body with session headers. The inner listener parses
 * the reply, sums the amounts into the label and sets a new adapter on the list.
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
import com.selretro.adapters.Finance.IncomeAllAdepter;
import com.selretro.models.IncomeModel;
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

public class IncometoWeeklyFragement extends Fragment {
    Context context;
    /**
     * Keys are overwritten on each fetch, and a null value put into this Hashtable would throw.
     */
    public Map<String, String> params =
            new Hashtable<String, String>();
    public Map<String, String> headers = new HashMap<String, String>();

    RecyclerView rv_listdata;
    IncomeAllAdepter incomeAllAdepter;
    ArrayList<pettyCashmodel> data = new ArrayList<>();
    TextView amount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // To specify that this fragment handles menu events.
        setHasOptionsMenu(true);

        AppLog.e("TAG", "init: IncometoWeeklyFragement -----onCreate-----------");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        AppLog.e("TAG", "init: IncometoWeeklyFragement ---onAttach-------------");


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vw = inflater.inflate(R.layout.petty_cash_received_fragemnt, container, false);
        // The application context is stored for the layout manager and the adapter. getActivity()
        // is used without a null check, so the fragment must be attached here.
        context = getActivity().getApplicationContext();
        init(vw);
        return vw;

    }


    private void init(View vw) {

        rv_listdata = vw.findViewById(R.id.rv_listdata);
        amount = vw.findViewById(R.id.amount);

        rv_listdata.setLayoutManager(new LinearLayoutManager(context));
        // Each view creation recomputes the week from the current time and sends a new request.
        getFinanceData();
    }

    private void getFinanceData() {
        Calendar cal = Calendar.getInstance(); // locale-specific
        // Moves to the Sunday that starts the current week. The week is made to start on Sunday,
        // so a Monday-first locale does not move it to the Sunday that ends its week.
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        // This is the same dd-MM-yyyy form the other income tabs send.
        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

        // Both strings are set during the seven passes below. That matters because putting a null
        // into the Hashtable params would throw.
        String datestart = null;
        String dateend = null;



        // walk the seven days starting at Sunday; first and last give the range
        for (int i = 0; i < 7; i++) {
            System.out.println(formatter.format(cal.getTime()));

            // Only pass 0 and pass 6 are kept. If Sunday falls on day 10, the start is 10 and the
            // end is 16, six days later, so the range runs Sunday to Saturday.
            if(i==0){
                datestart = formatter.format(cal.getTime());
            }
            if(i==6){
                dateend = formatter.format(cal.getTime());
            }

            // add carries over month and year ends, so a week that starts on day 29 of a 30-day
            // month ends on day 5 of the next month.
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }





        params.put("schoolId", Constants.SchoolId);
        params.put("date_from", datestart);
        params.put("date_to", dateend);
        params.put("income_info_type", "");

        JSONObject jsonObject = new JSONObject(params);
        AppLog.e("params ", jsonObject.toString());
        // When the connection flag is false nothing is sent and no message appears.
        if (Constants.IsInternetConnected) {
            getDataFinanceIncomeFromApi(jsonObject.toString());
        }
    }


    /**
     * A fresh header map is built on each call from the stored user id and access token, then the
     * body goes to the shared AppService with a new listener.
     */
    private void getDataFinanceIncomeFromApi(String params) {

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "AUTH_KEY_PLACEHOLDER");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));

        AppLog.e("Headers", headers.keySet().toString());
        AppService appService = AppService.getInstance(getActivity());
        appService.processRequest("https://school-api.example/api/v2/webservice/income", Request.Method.POST, headers, "application/json; charset=utf-8", params,
                new OnRequestCompleteListenerImpl()
        );
    }

    private class OnRequestCompleteListenerImpl implements
            OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int serviceCode, String responseObj) {

            IncomeModel incomeModel = new Gson().fromJson(responseObj, IncomeModel.class);
            // An empty body or a reply without results lists nothing.
            if (incomeModel == null || incomeModel.results == null) {
                return;
            }
            // The reply may land after the fragment has been detached, so the toast is shown only
            // while getActivity() is non-null.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Weekly--->" + responseObj, Toast.LENGTH_SHORT).show();
            }
            AppLog.e("TAG", "onResponse:IncomeModel gs is  --->  " + incomeModel);
            AppLog.e("TAG", "onResponse IncomeModel: gs is amount   --->  " + incomeModel.results.size());
            // The amounts are added in reply order: 75.25 and 24.75 give 100.0, which displays as
            // 100.0, and an empty list gives 0.0. A null or non-numeric amount throws inside
            // parseDouble before the label or the list changes.
            Double commitedAmount =0.0;
            for (int i=0; i<incomeModel.results.size(); i++){
                // Amounts are money with decimals (e.g. "1500.00"), summed as the expense tabs do.
                commitedAmount = commitedAmount+ Double.parseDouble(incomeModel.results.get(i).amount);
            }
            amount.setText(String.valueOf(commitedAmount));
            // A new adapter replaces the earlier one, so only this reply's results are listed.
            incomeAllAdepter = new IncomeAllAdepter(context, incomeModel.results);
            rv_listdata.setAdapter(incomeAllAdepter);
        }

        /**
         * Every error, whatever its service code, shows the same long invalidPassword toast and
         * leaves the list and the total unchanged.
         */
        @Override
        public void onResponseError(int serviceCode, String responseObj) {

            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }


        }

    }


}
