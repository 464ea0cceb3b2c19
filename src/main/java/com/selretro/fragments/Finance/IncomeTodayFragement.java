/*
 * Shows the school's income entries for the current day and their total, following the same flow
 * as the other income tabs. Creating the view binds the list and the total label. getFinanceData
 * then puts today's date into the params map as both ends of the range. When the connection flag
 * is set, getDataFinanceIncomeFromApi posts the JSON body with session headers. The inner listener
 * parses the reply, sums the amounts into the label and sets a new adapter on the list.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class IncomeTodayFragement extends Fragment {
    Context context;
    /**
     * The same keys are overwritten on each fetch, and as a Hashtable this map throws on any null
     * value.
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
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vw = inflater.inflate(R.layout.petty_cash_received_fragemnt, container, false);
        // The application context is kept for the layout manager and the adapter. getActivity() is
        // not null-checked here, so the fragment must be attached when its view is created.
        context = getActivity().getApplicationContext();
        init(vw);
        return vw;

    }


    private void init(View vw) {

        AppLog.e("TAG", "init: IncomeTodayFragement ----------------");
        rv_listdata = vw.findViewById(R.id.rv_listdata);
        amount = vw.findViewById(R.id.amount);

        rv_listdata.setLayoutManager(new LinearLayoutManager(context));
        // Each view creation sends a fresh request for the current day.
        getFinanceData();
    }

    private void getFinanceData() {
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        System.out.println("Current time => " + today);

        // This is the same dd-MM-yyyy form the other income tabs send, so day 7 of month 3 becomes
        // 07-03 followed by the year.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = formatter.format(today);
        AppLog.e("Today","getFinanceData: formattedDate --->1---  " + formattedDate);

        params.put("schoolId", Constants.SchoolId);
        // Both bounds take the same string, so the request covers one calendar day.
        params.put("date_from",formattedDate );
        params.put("date_to", formattedDate);
        params.put("income_info_type", "");

        JSONObject jsonObject = new JSONObject(params);
        AppLog.e("params ", jsonObject.toString());
        // Without the connection flag no request is made and the screen stays empty, with no
        // message shown.
        if (Constants.IsInternetConnected) {
            getDataFinanceIncomeFromApi(jsonObject.toString());
        }
    }


    /**
     * Headers are rebuilt on each call from the stored user id and access token before the body
     * goes to the shared AppService.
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
            // The toast is shown only while the fragment still has an activity, since the reply
            // may come back after it has been detached.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Today-->" + responseObj, Toast.LENGTH_SHORT).show();
            }
            AppLog.e("TAG", "onResponse:IncomeModel gs is  --->  " + incomeModel);
            AppLog.e("TAG", "onResponse IncomeModel: gs is amount   --->  " + incomeModel.results.size());

            // The amounts are summed in reply order: 200.00 and 300.50 give 500.5, and an empty
            // list gives 0.0. An amount that is null or not a number makes parseDouble throw
            // before the label and the list are touched.
            Double commitedAmount =0.0;
            // Amounts are money with decimals (e.g. "1500.00"), summed as the expense tabs do.
            for (int i=0; i<incomeModel.results.size(); i++){
                commitedAmount = commitedAmount+ Double.parseDouble(incomeModel.results.get(i).amount);
            }
            // The Double's default string form is shown, so a total of 500.5 appears as 500.5.
            amount.setText(String.valueOf(commitedAmount));
            // A new adapter replaces any earlier one, so only the latest reply is listed.
            incomeAllAdepter = new IncomeAllAdepter(context, incomeModel.results);
            rv_listdata.setAdapter(incomeAllAdepter);
        }

        /**
         * The same long invalidPassword toast is shown for every error code, and the existing list
         * is kept.
         */
        @Override
        public void onResponseError(int serviceCode, String responseObj) {

            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }


        }

    }
}
