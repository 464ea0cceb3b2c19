/*
 * Searches expense records between two dates, filtered by the text in the type field, and lists
 * what the server returns. On creation both dates start at today and one search runs at once.
 * After that, the from and to fields open date pickers that only store a new date, and a tap on
 * the search row sends a new request. Each search builds JSON from the shared params map and posts
 * it with session headers read from shared preferences. The nested listener turns the reply into
 * an ExpenseModel whose results fill the RecyclerView, or clears the list.
 */
package com.selretro.Activity.Finance;

import android.app.DatePickerDialog;
import android.content.Context;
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
import com.selretro.adapters.Finance.ExpenseAllAdepter;
import com.selretro.models.ExpenseModel;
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

public class SearchExpenseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request fields reused by every search; each call overwrites the same four keys. Being a
     * Hashtable, it throws NullPointerException on any null value, such as a null school id.
     */
    public Map<String, String> params = new Hashtable<String, String>();
    public Map<String, String> headers = new HashMap<String, String>();
    TextView et_from, et_to, toolbar_title;
    EditText et_income;
    LinearLayout et_search;
    RecyclerView rv_listdata;
    ImageView actionBar_backBtn;
    ExpenseAllAdepter expenseAllAdepter;
    /**
     * Start date sent as date_from, in dd-MM-yyyy; set to today in init and replaced by the from
     * picker.
     */
    String formdate;
    /**
     * End date sent as date_to, in the same form, replaced by the to picker.
     */
    String todate;
    Context context;
    String TAG = SearchExpenseActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_income);
        init();
    }

    private void init() {
        context = this;
        actionBar_backBtn = (ImageView) findViewById(R.id.actionBar_backBtn);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Expense");
        et_from = (TextView) findViewById(R.id.et_from);
        et_income = (EditText) findViewById(R.id.et_income);
        et_to = (TextView) findViewById(R.id.et_to);
        et_search = (LinearLayout) findViewById(R.id.et_search);
        rv_listdata = (RecyclerView) findViewById(R.id.rv_listdata);
        rv_listdata.setLayoutManager(new LinearLayoutManager(this));


        // The activity itself handles these three views; onClick tells them apart by view id.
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

        // This pattern gives a two-digit day and month and a four-digit year, joined by dashes, the
        // form the expense tabs and the date pickers send.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        formdate = df.format(c);
        todate = df.format(c);
        // First search, with today as both bounds and the type field's current text, so the list
        // opens on today's expenses.
        getFinanceExpenseData();
    }

    /**
     * Copies the school id, both stored dates and the typed expense type into params, then
     * serialises them to JSON text. When Constants.IsInternetConnected is false nothing is sent,
     * and the list keeps its previous rows with no message to the user.
     */
    private void getFinanceExpenseData() {
        params.put("schoolId", Constants.SchoolId);
        params.put("date_from", formdate);
        params.put("date_to", todate);
        params.put("expense_info_type", et_income.getText().toString());
        JSONObject request = new JSONObject(params);
        AppLog.e("params ", request.toString());
        if (Constants.IsInternetConnected)
            getDataFinanceExpenseFromApi(request.toString());
    }

    /**
     * The params argument is the JSON body text and hides the map field of the same name. Headers
     * are built fresh on each call, so the user id and access token are read from shared
     * preferences for every request.
     */
    private void getDataFinanceExpenseFromApi(final String params) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Client-Service", "YOUR_CLIENT_SERVICE");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(this.getApplicationContext(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(this.getApplicationContext(), "accessToken"));

        AppLog.e("Headers", headers.keySet().toString());

        // A new listener instance goes with each request and updates rv_listdata when the reply
        // comes back.
        AppService.getInstance(SearchExpenseActivity.this).processRequest("https://school-api.example/api/v2/webservice/expense", Request.Method.POST, headers, "application/json; charset=utf-8", params, new OnRequestCompleteListenerImpl());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Searches again with the dates last picked and the type field's current text.
            case R.id.et_search:
                getFinanceExpenseData();
                break;
            case R.id.et_from:

                // A new Calendar is read on each click, so the dialog opens on today's date, not
                // on the date picked before.
                final Calendar c1 = Calendar.getInstance();
                int mYear = c1.get(Calendar.YEAR); // current year
                int mMonth = c1.get(Calendar.MONTH); // current month
                int mDay = c1.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(SearchExpenseActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                AppLog.e(TAG, "onDateSet------ : " + mYear + "---" + mMonth + " == " + mDay);
                                // The visible text is spaced and unpadded, for example day 5 in
                                // monthOfYear 2 shows "5 - 3 - " and then the year. monthOfYear
                                // counts from 0, hence the +1. Picking a date does not start a
                                // search.
                                et_from.setText(dayOfMonth + " - "
                                        + (monthOfYear + 1) + " - " + year);
                                // The stored value is dd-MM-yyyy, as the first search sends it.
                                // For example, day 5 in monthOfYear 2 gives "05-03-" followed by
                                // the year.
                                formdate = String.format("%02d-%02d-%d", dayOfMonth, monthOfYear + 1, year);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.setTitle("Select date");
                datePickerDialog.show();
                break;
            case R.id.et_to:

                // Same steps as the from case, but the picked date goes into todate.
                final Calendar c = Calendar.getInstance();
                int mYea11 = c.get(Calendar.YEAR); // current year
                int mMonth1 = c.get(Calendar.MONTH); // current month
                int mDay1 = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog1 = new DatePickerDialog(SearchExpenseActivity.this,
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
            ExpenseModel expenseModel;
            Gson gs = new Gson();
            expenseModel = gs.fromJson(result, ExpenseModel.class);
            if (expenseModel == null || expenseModel.results == null) {
                // An empty body or a reply without results: nothing was found, so the list empties.
                rv_listdata.setAdapter(null);
                return;
            }
            AppLog.e(TAG, "onResponse: ExpenseModel gs is  --->  " + expenseModel);
            AppLog.e(TAG, "onResponse: ExpenseModel gs is amount   --->  " + expenseModel.results.size());
            // total of all returned expense amounts
            Double amount = 0.0;
            for (int i = 0; i < expenseModel.results.size(); i++) {
                // parseDouble throws NumberFormatException on text that is not a number, which
                // ends this method before the adapter is set. For example, amounts "120.50" and
                // "30" sum to 150.5.
                amount = amount + Double.parseDouble(expenseModel.results.get(i).amount);
            }
            // A new adapter replaces the old one on each successful search, so the list shows only
            // this reply's rows.
            expenseAllAdepter = new ExpenseAllAdepter(SearchExpenseActivity.this, expenseModel.results);
            rv_listdata.setAdapter(expenseAllAdepter);
        }

        @Override
        public void onResponseError(int statusCode, String result) {
            // Any failed request shows this long toast and leaves the current list as it was.
            Toast.makeText(SearchExpenseActivity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();

        }


    }
}
