/*
 * Loads petty-cash transfer records for a school from the pettycash web service and shows them as
 * a list under their summed amount. onCreateView inflates the layout and calls init, which binds
 * the RecyclerView and the total TextView and then calls getPettyCashData. That method fills the
 * params map, turns it into a JSON body and, when Constants.IsInternetConnected is true, hands it
 * to getDataPettyCashDataFromApi, which posts it through AppService. The reply reaches
 * OnRequestCompleteListenerImpl, which parses it with Gson, writes the total into amount and sets
 * a new adapter on rv_listdata.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class PettyCashAllFragement extends Fragment {
    RecyclerView rv_listdata;
    PettyCashReceiveAdeter pettyCashReceiveAdeter;
    Context context;
    TextView amount;

    /**
     * A Hashtable throws NullPointerException on a null key or value, so Constants.SchoolId must
     * be set before getPettyCashData runs. As a field, it keeps its entries between calls, and
     * each call overwrites the same keys.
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
        // The application context is kept for the layout manager and for the adapter built in the
        // response callback. getActivity() must be non-null here, which holds while the fragment
        // is creating its view.
        context = getActivity().getApplicationContext();

        init(v);
        return v;
    }

    private void init(View v) {

        rv_listdata = v.findViewById(R.id.rv_listdata);
        amount = v.findViewById(R.id.amount);
        rv_listdata.setLayoutManager(new LinearLayoutManager(context));

        // The request starts on every view creation, so a recreated view sends a new request and
        // its reply replaces the adapter.
        getPettyCashData();
    }

    private void getPettyCashData() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c);
        AppLog.e("TAG", "getFinanceData: formattedDate --->1---  " + formattedDate);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_YEAR, -365);
        AppLog.e("TAG", "getFinanceData: formattedDate --->2--  " + df.format(calendar.getTime()));


        params.put("schoolId", Constants.SchoolId);
        params.put("retrieveType", "report");
        params.put("pcEntityType", "transfer");

        JSONObject parent = new JSONObject(params);
        AppLog.e("params ", parent.toString());

        // Offline, nothing is sent and no message is shown, so the list stays empty and amount
        // keeps its layout text.
        if (Constants.IsInternetConnected) {
            getDataPettyCashDataFromApi(parent.toString());
        }


    }

    private void getDataPettyCashDataFromApi(String params) {

        // Headers are built fresh for each request, and User-ID and Authorization are read from
        // shared preferences at call time, so a newly stored token is used on the next request.
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "YOUR_CLIENT_SERVICE");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));
        AppLog.e("Headers", headers.keySet().toString());

        AppService mAppService = AppService.getInstance(getActivity());
        // processRequest receives the URL, method, headers, body content type, JSON body and a new
        // listener; the outcome arrives in onResponseSuccess or onResponseError.
        mAppService.processRequest("https://api.school.example/api/v2/webservice/pettycash", Request.Method.POST, headers, "application/json; charset=utf-8", params, new OnRequestCompleteListenerImpl());


    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {

        @Override
        public void onResponseSuccess(int statuscode, String result) {
            // Amounts are money with decimals (e.g. "1500.00"). An empty results list gives a
            // total of 0.0 and an empty list.
            pettyCashmodel temp = new Gson().fromJson(result, pettyCashmodel.class);
            // An empty body or a reply without results lists nothing.
            if (temp == null || temp.results == null) {
                return;
            }
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "aLL ---> " + result, Toast.LENGTH_SHORT).show();
            }
            AppLog.e("TAG", "onResponse:pettyCashmodel gs is  --->  " + temp);
            AppLog.e("TAG", "onResponse pettyCashmodel: gs is amount   --->  " + temp.results.size());


            // Worked example: amounts "1500.00" and "250.50" sum to 1750.5, which String.valueOf
            // shows as "1750.5". A null amount throws NullPointerException and a non-numeric one
            // NumberFormatException, ending the callback before the list is set.
            Double totalAmount = 0.0;
            for (int i = 0; i < temp.results.size(); i++) {


                totalAmount = totalAmount + Double.parseDouble(temp.results.get(i).amount);
            }
            amount.setText(String.valueOf(totalAmount));


            // A new adapter is made for each reply instead of updating the old one, so the list
            // always shows the latest result.
            pettyCashReceiveAdeter = new PettyCashReceiveAdeter(context, temp.results);
            rv_listdata.setAdapter(pettyCashReceiveAdeter);
        }

        @Override
        public void onResponseError(int statuscode, String result) {
            if (getActivity() != null) {
                // Every error, whatever its status code, shows the same invalidPassword string
                // resource; statuscode and result are not read.
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }
        }
    }
}
