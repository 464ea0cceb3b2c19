/*
 * Fetches a list from the server with the stored user id and access token and shows its students
 * entries in a vertical RecyclerView. onCreateView sets the layout manager and calls init, which
 * starts the GET request; DisableListListener parses the reply with Gson and sets a new
 * DisableDataAdepter on the list, or shows the invalid-password message on failure.
 */
package com.selretro.fragments.Login;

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
import com.selretro.Globals;
import com.selretro.R;
import com.selretro.adapters.Login.DisableDataAdepter;
import com.selretro.models.DisableStudentList;
import com.selretro.utils.AppLog;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class MovieFragment extends Fragment  {

    DisableDataAdepter disableDataAdepter;
    public Map<String, String> params = new Hashtable<>();
    public Map<String, String> headers = new HashMap<>();
    ArrayList<String> data = new ArrayList<>();
    RecyclerView rv_listdata;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    public MovieFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.student_detail_disable_list, container, false);

        rv_listdata = rootView.findViewById(R.id.rv_listdata);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The layout manager is set before init starts the request, so it is in place when the
        // reply sets the adapter.
        rv_listdata.setLayoutManager(layoutManager);

        init();

        return rootView;
    }

    private void init() {

        for (int i=0;i<10;i++){
            data.add("Data Number -- "+i);
        }
        getDataFromApi();
    }
    
    private void getDataFromApi() {

        Map<String,String> mHeaders = new HashMap<>();
        mHeaders.put("Client-Service", "smartschool");
        mHeaders.put("Auth-Key", "YOUR_AUTH_KEY");
        mHeaders.put("Content-Type", "application/json");
        mHeaders.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        mHeaders.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));

        // A GET with no body; DisableListListener handles the reply.
        AppService.getInstance(getActivity()).processRequest("https://school-api.example/api/v2/webservice/getDisableStudentStaffList", Request.Method.GET, mHeaders, null, null, new DisableListListener());
    }
    
    private class DisableListListener implements OnRequestCompleteListener{

        @Override
        public void onResponseSuccess(int responseCode, String pResult) {
            // A null body is ignored and leaves the list empty; any other body is parsed into
            // DisableStudentList.
            if (pResult != null){

                DisableStudentList studentList = new Gson().fromJson(pResult,DisableStudentList.class);


                // Each success builds a new adapter over studentList.students and replaces the one
                // shown before.
                disableDataAdepter = new DisableDataAdepter(getActivity(),studentList.students);
                rv_listdata.setAdapter(disableDataAdepter);
            }
        }

        @Override
        public void onResponseError(int responseCode, String pErrorResult) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(),R.string.invalidPassword,Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * True only while the fragment is attached to an activity and Globals.isRunning reports that
     * activity as running.
     */
    public boolean isRunning() {
        if (getActivity() != null && Globals.isRunning(getActivity())) {
            return true;
        } else {
            return false;
        }
    }

}
