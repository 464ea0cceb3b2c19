/*
 * Loads today's petty-cash transfer records from the pettycash web service, then shows their
 * summed amount and lists them. init binds the views and calls getPettyCashData, which fills the
 * params map with today's date and, when online, passes the JSON body to
 * getDataPettyCashDataFromApi. That method sends the POST and then shows progressDoalog. Both
 * listener methods dismiss that dialog before anything else, so the dialog field is the state
 * shared between sending and receiving.
 */
package com.selretro.fragments.Finance;

import android.app.Fragment;
import android.app.ProgressDialog;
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

/**
 * Same request and display as the "all" tab, limited to today, with a blocking progress dialog
 * while the call is in flight.
 */
public class PettyCashTodayFragement extends Fragment {
    RecyclerView rv_listdata;
    PettyCashReceiveAdeter pettyCashReceiveAdeter;
    Context context;
    TextView amount;
    /**
     * Null until the first request is sent; both listener methods check for null before dismissing
     * it.
     */
    ProgressDialog progressDoalog;

    /**
     * A Hashtable throws NullPointerException on a null key or value, so Constants.SchoolId must
     * be set before getPettyCashData runs. Later calls overwrite the same keys.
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

    /**
     * The body holds schoolId, retrieveType, pcEntityType and today as both ends of the date range.
     * The request goes out only when Constants.IsInternetConnected is true.
     */
    private void getPettyCashData() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => "+c);


        // SimpleDateFormat uses the device's default time zone, so today is the device's calendar
        // day. The pattern zero-pads day and month; for example, the seventh day of the third
        // month gives 07-03 followed by the four-digit year.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c);


        AppLog.e("TAG", "getFinanceData: formattedDate --->1---  "+formattedDate);
        params.put("schoolId", Constants.SchoolId);
        params.put("retrieveType", "report");
        params.put("pcEntityType", "transfer");
        // The same string for date_from and date_to asks for the range from today to today.
        params.put("date_from", formattedDate);
        params.put("date_to", formattedDate);

        JSONObject parent = new JSONObject(params);
        AppLog.e("params ",parent.toString());

        // Offline, no request is sent and no dialog appears, because the dialog is created only in
        // getDataPettyCashDataFromApi.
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
        mAppService.processRequest("https://api.school.example/api/v2/webservice/pettycash", Request.Method.POST, headers, "application/json; charset=utf-8", params, new OnRequestCompleteListenerImpl());

        // A new dialog is built after processRequest returns, one per request. Because
        // setCancelable(false) stops the user from closing it, it stays up until a listener method
        // calls dismiss.
        progressDoalog=new ProgressDialog(getActivity());

        progressDoalog.setMessage("Loading");
        progressDoalog.setCancelable(false);
        progressDoalog.show();


    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {

        @Override
        public void onResponseSuccess(int statuscode, String result) {
            // Dismissing before parsing closes the dialog even when the reply is empty and the
            // method returns early below.
            if (progressDoalog != null) {
                progressDoalog.dismiss();
            }
            pettyCashmodel temp = new Gson().fromJson(result, pettyCashmodel.class);
            // An empty body or a reply without results lists nothing.
            if (temp == null || temp.results == null) {
                return;
            }
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Today ---> "+result, Toast.LENGTH_SHORT).show();
            }
            AppLog.e("TAG", "onResponse:pettyCashmodel gs is  --->  "+temp);
            AppLog.e("TAG", "onResponse pettyCashmodel: gs is amount   --->  "+temp.results.size());



            // Amounts are money with decimals (e.g. "1500.00"). An empty list gives 0.0.
            Double totalAmount  = 0.0;
            // Worked example: amounts "40.00" and "12.75" give 52.75, shown as "52.75". A null or
            // non-numeric amount throws and ends the callback before the list is set.
            for(int i=0; i < temp.results.size(); i++) {


                totalAmount  = totalAmount + Double.parseDouble(temp.results.get(i).amount);
            }
            amount.setText(String.valueOf(totalAmount));


            // A new adapter per reply makes the list match the latest result.
            pettyCashReceiveAdeter = new PettyCashReceiveAdeter(context, temp.results);
            rv_listdata.setAdapter(pettyCashReceiveAdeter);
        }

        @Override
        public void onResponseError(int statuscode, String result) {
            // Without this dismiss, a failed request would leave the non-cancelable dialog
            // covering the screen.
            if (progressDoalog != null) {
                progressDoalog.dismiss();
            }
            if (getActivity() != null) {
                // Every error status shows the same invalidPassword string resource; statuscode
                // and result are not read.
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }
        }
    }
}
