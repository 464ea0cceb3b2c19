/*
 * Fetches the stored student's fee details and shows the totals and a per-fee-type list. Once the
 * fragment has an activity, onCreateView finds the total fields, sets up the RecyclerView and
 * posts the student and school ids as JSON. The response listener checks that the body is JSON,
 * maps it with Gson, writes five totals prefixed with a rupee sign, and attaches a new adapter
 * over the fee types. Any failure while handling the response is logged and reported to
 * Crashlytics, and the screen keeps whatever was set before the failure.
 */
package com.selretro.fragments.Student;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.selretro.Globals;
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

public class StudentDashboardFees extends Fragment {

    /**
     * Request body fields; the Hashtable throws on a null value, so the stored student id must
     * exist.
     */
    public Map<String, String> params = new Hashtable<String, String>();
    public Map<String, String> headers = new HashMap<>();
    ArrayList<String> feesIdList = new ArrayList<String>();
    ArrayList<String> feesTypeList = new ArrayList<String>();
    ArrayList<String> remainingAmountList = new ArrayList<String>();
    ArrayList<String> dueDateList = new ArrayList<String>();
    ArrayList<String> amountList = new ArrayList<String>();
    ArrayList<String> paidAmountList = new ArrayList<String>();
    ArrayList<String> feesStatusList = new ArrayList<String>();
    ArrayList<String> feesDepositIdList = new ArrayList<String>();
    ArrayList<String> feesDetails = new ArrayList<>();
    /**
     * Total fields written by the response listener; they must be found in onCreateView before a
     * response arrives.
     */
    TextView grandAmountTV, fineTV, discountTV, paidAmountTV, balanceAmountTV, feesPaidStatusTV;
    StudentFeesAdapterNew adapter;
    RecyclerView feesList;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.students_fees_activity, container, false);
        // Views are looked up whether or not an activity is present, so the listener always has
        // them to write to.
        feesList = (RecyclerView) view.findViewById(R.id.studentFees_listview);
        grandAmountTV = (TextView) view.findViewById(R.id.grandAmountTV);
        fineTV = (TextView) view.findViewById(R.id.fineTV);
        discountTV = (TextView) view.findViewById(R.id.discountTV);
        paidAmountTV = (TextView) view.findViewById(R.id.paidAmountTV);
        balanceAmountTV = view.findViewById(R.id.balanceAmountTV);

        context = getActivity();

        // Without an activity, no layout manager is set and no request is sent.
        if (context != null) {

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            feesList.setLayoutManager(layoutManager);
            feesList.setItemAnimator(new DefaultItemAnimator());

            // This endpoint expects snake_case keys, student_id and school_id.
            params.put("student_id", Utility.getSharedPreferences(context, "studentId"));
            params.put("school_id", Constants.SchoolId);
            JSONObject jsonObject = new JSONObject(params);
            AppLog.e("params ", jsonObject.toString());

            // Offline, the totals keep their layout defaults and the list has no adapter.
            if (Constants.IsInternetConnected) {
                getDataFromApi(jsonObject.toString());
            }

        }
        return view;
    }

    /**
     * Creates a fresh header map per call, hiding the headers field. User-ID and Authorization
     * come from shared preferences.
     */
    private void getDataFromApi(String jsonObject) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));

        // Only header names are logged; values carry credentials
        AppLog.e("Headers", headers.keySet().toString());

        // Posts the JSON body; the result arrives in OnRequestCompleteListenerImpl.
        AppService.getInstance(getActivity()).processRequest("https://api.school.example/api/v2/webservice/getFeeDetails",
                Request.Method.POST, headers, "application/json; charset=utf-8", jsonObject, new OnRequestCompleteListenerImpl());
    }

    /**
     * False when detached; otherwise Globals.isRunning decides.
     */
    public boolean isRunning(){
        if (getActivity() != null){
            return Globals.isRunning(getActivity());
        } else return false;
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responseCode, String result) {
            // Catches every Exception, not just JSON errors, so a Gson mapping error or a null
            // anywhere along example.getData().getFeeDetails() ends up in the catch block.
            try {
                AppLog.e("Result", result);
                // Fails early if the response is not valid JSON
                new JSONObject(result);
                Gson gson = new Gson();
                // Gson maps the whole body onto Example; the fee details sit under
                // data.feeDetails.
                Example example = gson.fromJson(result, Example.class);
                FeeDetails feeDetails = example.getData().getFeeDetails();
                // Each total is shown as the rupee sign, a space and the value exactly as the
                // model returns it, with no number formatting.
                grandAmountTV.setText("₹ " + feeDetails.getGrandTotal());
                discountTV.setText("₹ " + feeDetails.getTotalDiscount());
                fineTV.setText("₹ " + feeDetails.getTotalFine());
                paidAmountTV.setText("₹ " + feeDetails.getTotalPaid());
                balanceAmountTV.setText("₹ " + feeDetails.getTotalBalance());

                List<FeeType> listFees = new ArrayList<FeeType>();
                listFees.clear();
                // The fee types are copied into a new list, which the adapter receives.
                listFees.addAll(feeDetails.getFeeTypes());

                // A new adapter is created and attached for each response, replacing any earlier
                // one rather than updating it.
                StudentFeesAdapterNew studentFeesAdapterNew = new StudentFeesAdapterNew(getActivity(), listFees);
                feesList.setAdapter(studentFeesAdapterNew);

            } catch (Exception e) {
                // Totals written before an exception keep their new text even though the list may
                // not be updated.
                AppLog.e("TAG", e);
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
            }
        }

        @Override
        public void onResponseError(int responseCode, String error) {
            // Every request error shows the invalidPassword text while the fragment is attached.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }
        }
    }
    
}
