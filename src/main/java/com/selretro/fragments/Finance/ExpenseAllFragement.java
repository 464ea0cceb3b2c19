/*
 * Shows the expenses recorded over a one-year span and their total. onCreateView inflates the
 * layout and takes the application context; init binds the list and total views and starts the
 * fetch. getFinanceExpenseData builds the JSON body from the params field, and
 * getDataFinanceExpenseFromApi posts it with the stored access token and user id. The reply
 * reaches OnRequestCompleteListenerImpl, which fills in the total and the list adapter. When
 * Constants.IsInternetConnected is false nothing is requested, and both views stay empty.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class ExpenseAllFragement extends Fragment {

    /**
     * This is a Hashtable, so putting a null value, such as a null Constants.SchoolId, throws
     * NullPointerException. The same map is reused, so a later fetch overwrites the keys instead
     * of adding new ones.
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
        // getActivity() must be non-null at this point. The layout manager and the adapter both
        // receive the application context, not the activity.
        context = getActivity().getApplicationContext();
        init(view);
        return view;
    }


    private void init(View view) {

        rv_listdata = (RecyclerView) view.findViewById(R.id.rv_listdata);
        amount = (TextView) view.findViewById(R.id.amount);
        // The layout manager is set before the fetch starts, so the adapter attached in the
        // callback can lay out rows straight away.
        rv_listdata.setLayoutManager(new LinearLayoutManager(context));
        getFinanceExpenseData();

    }

    private void getFinanceExpenseData() {
        Calendar calander = Calendar.getInstance();
        Date today = calander.getTime();
        System.out.println("Current time => " + today);
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        String formatedDate = yearFormat.format(today);
        AppLog.e("TAG", "getFinanceData: formattedDate --->1---  " + formatedDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.YEAR, -1);
        Date lastYearDate = cal.getTime();
        // Only the year is formatted from each calendar. Subtracting one year from a fresh
        // calendar gives the previous year's number.
        String lastDate = yearFormat.format(lastYearDate);
        AppLog.e("TAG", "getFinanceData: formattedDate --->2--  " + lastDate);

        params.put("schoolId", Constants.SchoolId);
        // The fixed "01-05-" prefix is joined to each year, so for a current year N the body
        // carries 01-05-(N-1) and 01-05-N, whatever today's day and month are.
        params.put("date_from", "01-05-"+lastDate);
        params.put("date_to", "01-05-"+formatedDate);
        // expense_info_type is sent as an empty string rather than left out of the body.
        params.put("expense_info_type", "");
        JSONObject json = new JSONObject(params);
        AppLog.e("params ", json.toString());
        // Without a connection the request is skipped and no message is shown.
        if (Constants.IsInternetConnected) {
            getDataFinanceExpenseFromApi(json.toString());
        }

    }

    private void getDataFinanceExpenseFromApi(String requestBody) {

        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("Client-Service", "smartschool");
        requestHeaders.put("Auth-Key", "YOUR_AUTH_KEY");
        // The access token and user id are read from shared preferences written elsewhere; the
        // fragment must still be attached for getActivity() to supply them.
        requestHeaders.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));
        requestHeaders.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));

        // The content type is passed as its own argument rather than through the headers map. One
        // listener instance receives either the success or the error callback.
        AppService.getInstance(getActivity()).processRequest("https://api.school-backend.example/api/v2/webservice/expense", Request.Method.POST, requestHeaders, "application/json; charset=utf-8", requestBody, new OnRequestCompleteListenerImpl());

    }


    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responseCode, String result) {
            // Sums the amount strings of all results. A non-numeric amount throws
            // NumberFormatException. An empty body or a reply without results lists nothing, and an
            // empty list shows 0.0.
            ExpenseModel gs = new Gson().fromJson(result, ExpenseModel.class);
            if (gs == null || gs.results == null) {
                return;
            }
            AppLog.e("TAG", "onResponse: ExpenseModel gs is  --->  " + gs);
            AppLog.e("TAG", "onResponse: ExpenseModel gs is amount   --->  " + gs.results.size());
            // The loop adds each amount string as a double; for example, amounts "120" and "30.5"
            // make the total text "150.5".
            Double damount = 0.0;
            for (int i = 0; i < gs.results.size(); i++) {
                damount = damount + Double.parseDouble(gs.results.get(i).amount);
            }
            amount.setText(String.valueOf(damount));
            // A new adapter replaces any earlier one, so the list shows only this reply's results.
            expenseAllAdepter = new ExpenseAllAdepter(context, gs.results);
            rv_listdata.setAdapter(expenseAllAdepter);
        }

        @Override
        public void onResponseError(int responseCode, String volleyError) {
            // This check avoids a crash when the fragment has detached before the error arrives.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }

        }
    }
}
