/*
 * Lists the school's petty cash transfer entries, with no total. Creating the view binds the list
 * and starts the fetch. getPettyCashData fills the shared params map with the school id and fixed
 * report and transfer values. When the connection flag is set, getDataPettyCashDataFromApi posts
 * that map as JSON with session headers to the petty cash endpoint. The inner listener parses the
 * reply into pettyCashmodel and hands its results to a new adapter.
 */
package com.selretro.fragments.Finance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/**
 * Unlike the income tabs, this class extends the AndroidX Fragment, so it has to be hosted through
 * a FragmentActivity's fragment manager.
 */
public class PettyCasgReceivedFragement extends Fragment {
    Context context;
    /**
     * A Hashtable rejects null values; Constants.SchoolId starts as "" and is never null.
     */
    public Map<String, String> params =
            new Hashtable<String, String>();
    public Map<String, String> headers = new HashMap<String, String>();

    RecyclerView rv_listdata;
    PettyCashReceiveAdeter pettyCashReceiveAdeter;
    ArrayList<pettyCashmodel> data = new ArrayList<>();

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
        // The application context is kept for the layout manager and the adapter. getActivity() is
        // not null-checked, so this relies on the fragment being attached.
        context = getActivity().getApplicationContext();
        init(vw);
        return vw;

    }


    private void init(View vw) {

        // The layout is the same one the income tabs inflate, but only the list is bound here, so
        // its amount view keeps its layout text.
        rv_listdata = vw.findViewById(R.id.rv_listdata);


        rv_listdata.setLayoutManager(new LinearLayoutManager(context));
        // The fetch runs on every view creation.
        getPettyCashData();
    }

    private void getPettyCashData() {

        // retrieveType and pcEntityType are fixed, so every request from this screen asks for the
        // same kind of entries; only the school id can vary.
        params.put("schoolId", Constants.SchoolId);
        params.put("retrieveType", "report");
        params.put("pcEntityType", "transfer");

        JSONObject jsonObject = new JSONObject(params);
        AppLog.e("params ", jsonObject.toString());
        // When the connection flag is false no request is made and no message is shown.
        if (Constants.IsInternetConnected) {
            getDataPettyCashDataFromApi(jsonObject.toString());
        }
    }


    /**
     * Headers are rebuilt on each call from the stored user id and access token. The request goes
     * to the petty cash endpoint rather than the income one.
     */
    private void getDataPettyCashDataFromApi(String params) {

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "AUTH_KEY_PLACEHOLDER");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));

        AppLog.e("Headers", headers.keySet().toString());
        AppService appService = AppService.getInstance(getActivity());
        appService.processRequest("https://school-api.example/api/v2/webservice/pettycash", Request.Method.POST, headers, "application/json; charset=utf-8", params,
                new OnRequestCompleteListenerImpl()
        );
    }

    private class OnRequestCompleteListenerImpl implements
            OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int serviceCode, String responseObj) {


            // Gson gives null for an empty body and leaves results null when the field is absent:
            // such a reply lists nothing.
            pettyCashmodel pettyCashmodel = new Gson().fromJson(responseObj, pettyCashmodel.class);
            if (pettyCashmodel == null || pettyCashmodel.results == null) {
                return;
            }
            AppLog.e("TAG", "onResponse:pettyCashmodel gs is  --->  " + pettyCashmodel);
            AppLog.e("TAG", "onResponse pettyCashmodel: gs is amount   --->  " + pettyCashmodel.results.size());
            // Each reply creates a new adapter that replaces the earlier one. On success no toast
            // or total is shown; only the list changes.
            pettyCashReceiveAdeter = new PettyCashReceiveAdeter(context, pettyCashmodel.results);
            rv_listdata.setAdapter(pettyCashReceiveAdeter);

        }

        /**
         * Every failure, whatever its service code, shows the same long invalidPassword toast and
         * leaves the list as it was.
         */
        @Override
        public void onResponseError(int serviceCode, String responseObj) {

            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }


        }

    }


}
