/*
 * Lets the user search income entries between two dates, filtered by the text in the type field,
 * and lists the results. init sets both dates to today and runs a first search. After that, the
 * date fields open pickers that only store a new date, and the search row sends again.
 * getFinanceData fills the shared params map and passes JSON text to getDataFinanceIncomeFromApi,
 * which posts it with session headers. OnRequestCompleteListenerImpl parses the reply into
 * IncomeModel and either shows its results in rv_listdata or clears the list.
 */
package com.selretro.Activity.Finance;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.selretro.R;
import com.selretro.adapters.Finance.IncomeAllAdepter;
import com.selretro.models.IncomeModel;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class SearchIncomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the four request fields across searches; every search overwrites the same keys. As a
     * Hashtable, it throws NullPointerException if any value is null.
     */
    public Map<String, String> params = new Hashtable<String, String>();
    public Map<String, String> headers = new HashMap<String, String>();
    TextView et_from, et_to;
    EditText et_income;
    LinearLayout et_search;
    RecyclerView rv_listdata;
    ImageView actionBar_backBtn;
    IncomeAllAdepter incomeAllAdepter;
    /**
     * Value for date_from, in dd-MM-yyyy: today at start, then whatever the from picker last
     * stored.
     */
    String formdate;
    /**
     * Value for date_to, in the same form, changed only by the to picker.
     */
    String todate;
    String TAG = SearchIncomeActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_income);
        init();
    }

    private void init() {
        et_from = (TextView) findViewById(R.id.et_from);
        et_income = (EditText) findViewById(R.id.et_income);
        actionBar_backBtn = (ImageView) findViewById(R.id.actionBar_backBtn);
        et_to = (TextView) findViewById(R.id.et_to);
        et_search = (LinearLayout) findViewById(R.id.et_search);
        rv_listdata = (RecyclerView) findViewById(R.id.rv_listdata);
        rv_listdata.setLayoutManager(new LinearLayoutManager(this));


        // onClick below routes these three views by id.
        et_search.setOnClickListener(this);
        et_from.setOnClickListener(this);
        et_to.setOnClickListener(this);

        actionBar_backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Date c = Calendar.getInstance().getTime();


        // dd-MM-yyyy, the form the income tabs and the date pickers send.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        formdate = df.format(c);
        todate = df.format(c);
        // Searches at once, so the screen opens on today's income for the type field's current
        // text.
        getFinanceData();
    }


    /**
     * Refreshes all four fields in params before serialising, so each request carries the latest
     * dates and text. When Constants.IsInternetConnected is false, nothing is sent and the list is
     * left as it was, with no message.
     */
    private void getFinanceData() {
        params.put("schoolId", Constants.SchoolId);
        params.put("date_from", formdate);
        params.put("date_to", todate);
        params.put("income_info_type", et_income.getText().toString());
        JSONObject request = new JSONObject(params);
        AppLog.e("params ", request.toString());
        if (Constants.IsInternetConnected)
            getDataFinanceIncomeFromApi(request.toString());
    } // end getFinanceData

    /**
     * params here is the JSON body string and shadows the map field. Headers are rebuilt on each
     * call, so the user id and access token are read from shared preferences for every request.
     */
    private void getDataFinanceIncomeFromApi(final String params) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Client-Service", "YOUR_CLIENT_SERVICE");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(this.getApplicationContext(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(this.getApplicationContext(), "accessToken"));

        AppLog.e("Headers", headers.keySet().toString());

        // Each request gets its own OnRequestCompleteListenerImpl, which handles the reply.
        AppService.getInstance(SearchIncomeActivity.this).processRequest("https://school-api.example/api/v2/webservice/income", Request.Method.POST, headers, "application/json; charset=utf-8", params, new OnRequestCompleteListenerImpl());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                getFinanceData();
                break;
            case R.id.et_from:

                // A new Calendar per click means the picker opens on today, not on the last date
                // chosen.
                final Calendar c1 = Calendar.getInstance();
                int mYear = c1.get(Calendar.YEAR); // current year
                int mMonth = c1.get(Calendar.MONTH); // current month
                int mDay = c1.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(SearchIncomeActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                AppLog.e(TAG, "onDateSet------ : " + mYear + "---" + mMonth + " == " + mDay);
                                // The display text counts months from 1, since monthOfYear counts
                                // from 0, and pads nothing: day 5 of monthOfYear 2 reads "5 - 3 -
                                // " and then the year. Choosing a date does not start a search.
                                et_from.setText(dayOfMonth + " - "
                                        + (monthOfYear + 1) + " - " + year);
                                // The stored form is dd-MM-yyyy, as the first search sends it, for
                                // example "05-03-" followed by the year.
                                formdate = String.format("%02d-%02d-%d", dayOfMonth, monthOfYear + 1, year);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.setTitle("Select date");
                datePickerDialog.show();
                break;
            case R.id.et_to:

                // Mirrors the from case; the chosen date goes into todate.
                final Calendar c = Calendar.getInstance();
                int mYea11 = c.get(Calendar.YEAR); // current year
                int mMonth1 = c.get(Calendar.MONTH); // current month
                int mDay1 = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog1 = new DatePickerDialog(SearchIncomeActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                AppLog.e(TAG, "onDateSet------ : " + mYea11 + "---" + mMonth1 + " == " + mDay1);
                                et_to.setText(dayOfMonth + " - "
                                        + (monthOfYear + 1) + " - " + year);
                                todate = String.format("%02d-%02d-%d", dayOfMonth, monthOfYear + 1, year);

                            }
                        }, mYea11, mMonth1, mDay1);
                datePickerDialog1.setTitle("Select date");
                datePickerDialog1.show();
                break;
            default:
                break;
        }
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {

        public OnRequestCompleteListenerImpl() {
        }

        @Override
        public void onResponseSuccess(int statusCode, String result) {
            IncomeModel incomeModel;
            Gson gs = new Gson();
            incomeModel = gs.fromJson(result, IncomeModel.class);
            if (incomeModel == null || incomeModel.results == null) {
                // An empty body or a reply without results: nothing was found, so the list empties.
                rv_listdata.setAdapter(null);
                return;
            }
            AppLog.e(TAG, "onResponse:IncomeModel gs is  --->  " + incomeModel);
            AppLog.e(TAG, "onResponse IncomeModel: gs is amount   --->  " + incomeModel.results.size());
            // Each successful reply gets a new adapter that replaces the earlier rows entirely, so
            // an empty results list shows an empty list.
            incomeAllAdepter = new IncomeAllAdepter(SearchIncomeActivity.this, incomeModel.results);
            rv_listdata.setAdapter(incomeAllAdepter);
        }

        @Override
        public void onResponseError(int statusCode, String result) {
            // Errors show a long toast and keep the rows from the last successful search.
            Toast.makeText(SearchIncomeActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();

        }


    }
}
