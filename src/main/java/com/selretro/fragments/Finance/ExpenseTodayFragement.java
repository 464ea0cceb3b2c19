/*
 * Shows today's expenses and their total. onCreateView inflates the layout, keeps the application
 * context and calls init, which binds the list and total views and starts the fetch.
 * getFinanceExpenseData puts today's date in both ends of the range in the shared params map, and
 * getDataFinanceExpenseFromApi posts the JSON with the stored token and user id. The reply is
 * handled by OnRequestCompleteListenerImpl, which briefly toasts the raw body and then fills in
 * the total and the list. When Constants.IsInternetConnected is false, no request is made.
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

public class ExpenseTodayFragement extends Fragment {

    /**
     * Because this is a Hashtable, a null value such as a null school id throws
     * NullPointerException on put. Keys are overwritten each time the view is created.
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
        // The fragment must be attached here; the application context, not the activity, goes to
        // the layout manager and the adapter.
        context = getActivity().getApplicationContext();
        init(view);
        return view;
    }


    private void init(View view) {

        rv_listdata = (RecyclerView) view.findViewById(R.id.rv_listdata);
        amount = (TextView) view.findViewById(R.id.amount);
        // The layout manager is attached before the request, so the adapter set later in the
        // callback can show rows.
        rv_listdata.setLayoutManager(new LinearLayoutManager(context));
        getFinanceExpenseData();

    }

    private void getFinanceExpenseData() {
        Calendar calander = Calendar.getInstance();
        Date today = calander.getTime();
        System.out.println("Current time => " + today);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // Today is formatted as dd-MM-yyyy in the device's default time zone, and the same string
        // is used for both ends, so the range covers a single day.
        String formatedDate = dateFormat.format(today);
        AppLog.e("TAG", "getFinanceData: formattedDate --->1---  " + formatedDate);
        params.put("schoolId", Constants.SchoolId);
        params.put("date_from", formatedDate);
        params.put("date_to", formatedDate);
        params.put("expense_info_type", "");
        JSONObject json = new JSONObject(params);
        AppLog.e("params ", json.toString());
        // When offline the fetch is skipped silently, leaving the total and the list blank.
        if (Constants.IsInternetConnected) {
            getDataFinanceExpenseFromApi(json.toString());
        }

    }

    private void getDataFinanceExpenseFromApi(String requestBody) {

        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("Client-Service", "smartschool");
        requestHeaders.put("Auth-Key", "YOUR_AUTH_KEY");
        // Content-Type is sent as a header as well as being passed as the content type argument
        // below.
        requestHeaders.put("Content-Type", "application/json");
        requestHeaders.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        requestHeaders.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));
        // Only the header names are logged; the token and user id values are not.
        AppLog.e("Headers", requestHeaders.keySet().toString());
        AppService.getInstance(getActivity()).processRequest("https://api.school-backend.example/api/v2/webservice/expense", Request.Method.POST, requestHeaders, "application/json; charset=utf-8", requestBody, new OnRequestCompleteListenerImpl());

    }


    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responseCode, String result) {
            // Parses the response and sums each result's amount string. A bad number throws, an
            // empty body or a reply without results lists nothing, and an empty list shows 0.0.
            ExpenseModel gs = new Gson().fromJson(result, ExpenseModel.class);
            if (gs == null || gs.results == null) {
                return;
            }
            // The raw reply text is toasted only while the fragment still has an activity.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Today ---> " + result, Toast.LENGTH_SHORT).show();
            }

            AppLog.e("TAG", "onResponse: ExpenseModel gs is  --->  " + gs);
            AppLog.e("TAG", "onResponse: ExpenseModel gs is amount   --->  " + gs.results.size());
            // For example, results with amounts "10", "20" and "5" produce the text "35.0". A
            // non-numeric amount throws from parseDouble.
            Double damount = 0.0;
            for (int i = 0; i < gs.results.size(); i++) {
                damount = damount + Double.parseDouble(gs.results.get(i).amount);
            }
            amount.setText(String.valueOf(damount));
            // A fresh adapter is built for each reply, so earlier rows are replaced rather than
            // added to.
            expenseAllAdepter = new ExpenseAllAdepter(context, gs.results);
            rv_listdata.setAdapter(expenseAllAdepter);
        }

        @Override
        public void onResponseError(int responseCode, String volleyError) {

            // Guarding on getActivity() keeps a late error from crashing a detached fragment.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }

        }
    }
}
