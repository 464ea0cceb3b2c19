/*
 * Shows the school's income entries from the first of May of last year to the first of May of this
 * year, together with their total. Creating the view binds the list and the total label and starts
 * the fetch at once. getFinanceData writes the date range into the shared params map and turns it
 * into a JSON body. When the connection flag is set, getDataFinanceIncomeFromApi posts that body
 * with session headers. The inner listener then parses the reply with Gson, sums the amounts into
 * the label and hands the results to a new adapter.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class IncomeAllFragement extends Fragment {
    Context context;
    /**
     * Request fields are kept here and overwritten key by key on each fetch. A Hashtable throws
     * NullPointerException on a null value, so every put must be given a non-null string.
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
        // The application context, not the activity, is kept and later passed to the layout
        // manager and the adapter. getActivity() is called without a null check, so this relies on
        // the fragment being attached while its view is created.
        context = getActivity().getApplicationContext();
        init(vw);
        return vw;

    }


    private void init(View vw) {
        rv_listdata = vw.findViewById(R.id.rv_listdata);
        amount = vw.findViewById(R.id.amount);

        rv_listdata.setLayoutManager(new LinearLayoutManager(context));
        // The fetch starts on every view creation, so recreating the view sends a new request.
        getFinanceData();
    }

    private void getFinanceData() {

        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        System.out.println("Current time => " + date);

        // Only the year is formatted here; the day and month of the range are fixed text added
        // when the params are filled.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        String formattedDate2 = formatter.format(date);
        AppLog.e("ALL","getFinanceData: formattedDate --->1---  01-May-" + formattedDate2);


        Calendar cal = Calendar.getInstance();     // creates calendar
        cal.setTime(new Date());               // sets calendar time/date
        // Stepping back one year and keeping only the year gives the previous calendar year, so a
        // run in year Y yields Y-1 here and Y above.
        cal.add(Calendar.YEAR, -1);      // goes back one year


        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy");
        String formattedDate = formatter2.format(cal.getTime());
        AppLog.e("ALL","getFinanceData: formattedDate --->2--  01-May-" + formattedDate);



        params.put("schoolId", Constants.SchoolId);
        // In dd-MM-yyyy form, a run in year Y asks for 01-05-(Y-1) to 01-05-Y. The span ends on
        // the first of May of the current year whatever today's month is.
        params.put("date_from", "01-05-" + formattedDate);
        params.put("date_to", "01-05-" + formattedDate2);
        params.put("income_info_type", "");

        JSONObject jsonObject = new JSONObject(params);
        AppLog.e("params ", jsonObject.toString());
        // When the flag is false nothing is sent and no message is shown, so the list stays
        // without an adapter and the total keeps its layout text.
        if (Constants.IsInternetConnected) {
            getDataFinanceIncomeFromApi(jsonObject.toString());
        }
    }


    /**
     * Sorts the given list in place. The comparator swaps its arguments, so the results end in
     * descending order under the date field's own compareTo.
     */
    private void sortArray(ArrayList<IncomeModel.Result> dateStrings) {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        // newest first
        Collections.sort(dateStrings, new Comparator<IncomeModel.Result>() {
            @Override
            public int compare(IncomeModel.Result o1, IncomeModel.Result o2) {
                return (o2.date.compareTo(o1.date));
            }
        });
    }


    /**
     * Builds a fresh header map on each call from the stored user id and access token. It then
     * hands the JSON body and a new listener to the shared AppService instance.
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
            // The reply can arrive after the fragment has left its activity, so the toast shows
            // only while getActivity() is non-null.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "All ---> " + responseObj, Toast.LENGTH_SHORT).show();
            }
            AppLog.e("TAG", "onResponse:IncomeModel gs is  --->  " + incomeModel);
            AppLog.e("TAG", "onResponse IncomeModel: gs is amount   --->  " + incomeModel.results.size());
            // Each amount string is parsed and added: amounts 1200.00 and 350.50 give 1550.5, and
            // an empty result list gives 0.0. A missing or non-numeric amount makes parseDouble
            // throw, which ends the callback before the label or the list changes.
            Double commitedAmount =0.0;
            // Amounts are money with decimals (e.g. "1500.00"), summed as the expense tabs do.
            for (int i=0; i<incomeModel.results.size(); i++){
                commitedAmount = commitedAmount+ Double.parseDouble(incomeModel.results.get(i).amount);
            }
            // String.valueOf on the Double prints Java's default form, so the total shows as
            // 1550.5, with no currency sign or fixed number of decimals.
            amount.setText(String.valueOf(commitedAmount));
            // Each reply creates a new adapter that replaces the earlier one, so the list shows
            // only the latest results.
            incomeAllAdepter = new IncomeAllAdepter(context, incomeModel.results);
            rv_listdata.setAdapter(incomeAllAdepter);


        }

        /**
         * Every failure, whatever its service code, ends in the same long toast from the
         * invalidPassword string. The list and the total are left as they were.
         */
        @Override
        public void onResponseError(int serviceCode, String responseObj) {

            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }


        }

    }
}
