/*
 * Shows the student's fee totals and one row per fee type. onCreate inflates the screen into the
 * drawer layout, finds the total TextViews and the RecyclerView, and posts student_id and
 * school_id when connected. The listener parses the whole response with Gson into Example, writes
 * five totals prefixed with a rupee sign, and sets a new StudentFeesAdapterNew built from the fee
 * types. Any exception on that path is logged and reported to Crashlytics.
 */
package com.selretro.students;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.selretro.Activity.BaseActivity;
import com.selretro.R;
import com.selretro.adapters.Student.StudentFeesAdapterNew;
import com.selretro.models.feedetails.Example;
import com.selretro.models.feedetails.FeeDetails;
import com.selretro.models.feedetails.FeeType;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StudentFees extends BaseActivity {
    StudentFeesAdapterNew adapter;
    RecyclerView feesList;
    TextView grandAmountTV,fineTV,discountTV,paidAmountTV,balanceAmountTV,feesPaidStatusTV ;
    Context context;
    public Map<String, String> params = new Hashtable<>();
    public Map<String, String> headers = new HashMap<>();

    ArrayList<String> feesIdList = new ArrayList<>();
    ArrayList<String> feesTypeList = new ArrayList<>();
    ArrayList<String> remainingAmountList = new ArrayList<>();
    ArrayList<String> dueDateList = new ArrayList<>();
    ArrayList<String> amountList = new ArrayList<>();
    ArrayList<String> paidAmountList = new ArrayList<>();
    ArrayList<String> feesStatusList = new ArrayList<>();
    ArrayList<String> feesDepositIdList = new ArrayList<>();
    ArrayList<String> feesDetails = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.students_fees_activity, null, false);
        mDrawerLayout.addView(v, 0);
        feesList = (RecyclerView) findViewById(R.id.studentFees_listview);
        grandAmountTV = findViewById(R.id.grandAmountTV);
        fineTV = findViewById(R.id.fineTV);
        discountTV = findViewById(R.id.discountTV);
        paidAmountTV = findViewById(R.id.paidAmountTV);
        balanceAmountTV = findViewById(R.id.balanceAmountTV);
        // All the list setup and the request sit inside the null check on this context, so a null
        // context leaves the screen with no layout manager and no data.
        context = getApplicationContext();
        if (context != null) {



            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            feesList.setLayoutManager(mLayoutManager);
            feesList.setItemAnimator(new DefaultItemAnimator());
            // This endpoint expects snake_case keys. Because params is a Hashtable, a null stored
            // studentId would throw NullPointerException on this put.
            params.put("student_id", Utility.getSharedPreferences(context, "studentId"));
            params.put("school_id", Constants.SchoolId);


            JSONObject jsonParams = new JSONObject(params);
            AppLog.e("params ", jsonParams.toString());
            if (Constants.IsInternetConnected) {
                getDataFromApi(jsonParams.toString());
            }
        }


    }

    private void getDataFromApi(String postData) {

        Map<String, String> header = new HashMap<>();
        header.put("Client-Service", "smartschool");
        header.put("Auth-Key", "YOUR_AUTH_KEY");
        header.put("Content-Type", "application/json");
        header.put("User-ID", Utility.getSharedPreferences(this, "userId"));
        header.put("Authorization", Utility.getSharedPreferences(this, "accessToken"));

        // Only the header names are logged; the values hold credentials
        AppLog.e("Headers", header.keySet().toString());

        // The body is sent as a JSON POST to the fee-details endpoint, and the outcome is
        // delivered to OnRequestCompleteListenerImpl.
        AppService.getInstance(this).processRequest("https://school-portal.example/api/v2/webservice/getFeeDetails", Request.Method.POST,
                header, "application/json; charset=utf-8", postData, new OnRequestCompleteListenerImpl());
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {

        @Override
        public void onResponseSuccess(int responseCode, String result) {

            // The catch is for Exception rather than JSONException. Gson reports malformed JSON
            // with runtime exceptions, and absent objects come back as null, so a response with no
            // data object fails at getData() or getFeeDetails() with a NullPointerException that
            // this catch handles.
            try {

                AppLog.e("Result", result);
                Gson gson = new Gson();
                // Gson fills Example's fields by matching JSON names. Unknown JSON fields are
                // ignored, and absent ones stay null.
                Example example = gson.fromJson(result, Example.class);
                FeeDetails feeDetails=example.getData().getFeeDetails();
                // Each total is joined as text after the rupee sign, so a grand total of 1500
                // shows "₹ 1500", and a null value shows "₹ null".
                grandAmountTV.setText("₹ "+feeDetails.getGrandTotal());
                discountTV.setText("₹ "+feeDetails.getTotalDiscount());
                fineTV.setText("₹ "+feeDetails.getTotalFine());
                paidAmountTV.setText("₹ "+feeDetails.getTotalPaid());
                balanceAmountTV.setText("₹ "+feeDetails.getTotalBalance());
                List<FeeType> feeTypeList=new ArrayList<>();
                feeTypeList.clear();
                // If the response has no fee type array, addAll throws NullPointerException. The
                // totals written above then stay visible, but the list is not replaced.
                feeTypeList.addAll(feeDetails.getFeeTypes());
                // A new adapter is built on each successful response and replaces the earlier one,
                // so rows from a previous response are not kept.
                StudentFeesAdapterNew sfan=new StudentFeesAdapterNew(StudentFees.this,feeTypeList);
                feesList.setAdapter(sfan);

            } catch (Exception e) {
                AppLog.e("TAG", e);
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
            }
        }

        @Override
        public void onResponseError(int responseCode, String error) {
            // Any request error, whatever its code, shows the invalid-password message.
            Toast.makeText(StudentFees.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }

}
