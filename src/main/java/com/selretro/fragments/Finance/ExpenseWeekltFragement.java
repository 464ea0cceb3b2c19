/*
 * Shows the expenses for the current Sunday-to-Saturday week and their total. onCreateView
 * inflates the layout, keeps the application context and calls init, which binds the views and
 * starts the fetch. getFinanceExpenseData walks a calendar across the week to find its first and
 * last days, puts them with the school id in the shared params map, and posts the JSON through
 * getDataFinanceExpenseFromApi. OnRequestCompleteListenerImpl toasts the raw reply and then fills
 * in the total and the list. When Constants.IsInternetConnected is false, nothing is requested.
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
import com.selretro.adapters.Finance.ExpenseAllAdepter;
import com.selretro.models.ExpenseModel;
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

public class ExpenseWeekltFragement extends Fragment {

    /**
     * Since this is a Hashtable, a null value throws NullPointerException on put; the dates set
     * below are never null, but the school id is not checked.
     */
    public Map<String, String> params = new Hashtable<>();
    public Map<String, String> headers = new HashMap<>();
    ArrayList<pettyCashmodel> data = new ArrayList<>();
    Context context;
    ExpenseAllAdepter expenseAllAdepter;
    RecyclerView rv_listdata;
    TextView amount;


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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.petty_cash_received_fragemnt, container, false);
        // getActivity() must be non-null here. The application context is what the layout manager
        // and the adapter receive.
        context = getActivity().getApplicationContext();
        init(view);
        return view;
    }


    private void init(View view) {

        rv_listdata = (RecyclerView) view.findViewById(R.id.rv_listdata);
        amount = (TextView) view.findViewById(R.id.amount);
        rv_listdata.setLayoutManager(new LinearLayoutManager(context));
        getFinanceExpenseData();

    }

    private void getFinanceExpenseData() {
        // Both dates start as null; the seven passes below always set both, so they are filled
        // before the put calls.
        String startDate = null, endDate = null;
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();
        // Walk the current week from Sunday to Saturday, whatever day the locale starts weeks on
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        // With Sunday as the first day of the week, setting DAY_OF_WEEK to SUNDAY moves to the
        // Sunday of the week containing today; on a Wednesday, for example, it steps back three
        // days.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // Pass 0 records the Sunday start and pass 6 the Saturday end. Because the add runs on
        // every pass, the calendar finishes on the following Sunday, which is not used.
        for (int i = 0; i < 7; i++)
        {
            System.out.println(dateFormat.format(cal.getTime()));
            if(i==0)
            startDate = dateFormat.format(cal.getTime());
            else if(i==6)
                endDate = dateFormat.format(cal.getTime());
            cal.add(Calendar.DATE, 1);
        }

        params.put("schoolId", Constants.SchoolId);
        // The range always spans seven days, so days later in the week than today are included
        // even though they have not happened yet.
        params.put("date_from", startDate);
        params.put("date_to", endDate);
        params.put("expense_info_type", "");
        // Dates go in dd-MM-yyyy form, the same layout the daily view sends.
        JSONObject json = new JSONObject(params);
        AppLog.e("params ", json.toString());
        // When there is no connection, no request is made and no message is shown.
        if (Constants.IsInternetConnected) {
            getDataFinanceExpenseFromApi(json.toString());
        }

    }

    private void getDataFinanceExpenseFromApi(String requestBody) {

        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("Client-Service", "smartschool");
        requestHeaders.put("Auth-Key", "YOUR_AUTH_KEY");
        // Content-Type is set in the headers and is also passed as the content type argument to
        // processRequest.
        requestHeaders.put("Content-Type", "application/json");
        requestHeaders.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        requestHeaders.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));
        // Only the header names are logged, never the token or the user id.
        AppLog.e("Headers", requestHeaders.keySet().toString());
        AppService.getInstance(getActivity()).processRequest("https://api.school-backend.example/api/v2/webservice/expense", Request.Method.POST, requestHeaders, "application/json; charset=utf-8", requestBody, new OnRequestCompleteListenerImpl());

    }


    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responseCode, String result) {
            // Totals each result's amount string. Non-numeric amounts throw, an empty body or a
            // reply without results lists nothing, and no results gives 0.0.
            ExpenseModel gs = new Gson().fromJson(result, ExpenseModel.class);
            if (gs == null || gs.results == null) {
                return;
            }
            // The raw reply is toasted only while an activity is still attached.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Weekly ---> " + result, Toast.LENGTH_SHORT).show();
            }

            AppLog.e("TAG", "onResponse: ExpenseModel gs is  --->  " + gs);
            AppLog.e("TAG", "onResponse: ExpenseModel gs is amount   --->  " + gs.results.size());
            // For example, amounts "40", "12.5" and "7.5" sum to the text "60.0". A malformed
            // amount makes parseDouble throw before the views are updated.
            Double damount = 0.0;
            for (int i = 0; i < gs.results.size(); i++) {
                damount = damount + Double.parseDouble(gs.results.get(i).amount);
            }
            amount.setText(String.valueOf(damount));
            // Each reply gets a new adapter, so the list shows only the latest results.
            expenseAllAdepter = new ExpenseAllAdepter(context, gs.results);
            rv_listdata.setAdapter(expenseAllAdepter);
        }

        @Override
        public void onResponseError(int responseCode, String volleyError) {

            // The attach check stops a reply that arrives after the fragment has detached from
            // crashing the app.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }

        }
    }
}
