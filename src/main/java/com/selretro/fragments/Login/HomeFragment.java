/*
 * Shows the students of a chosen class and section, with both choices filled from the server. init
 * first requests the class list, then the students for the current claassId and sectionId, and the
 * search row repeats the student request. The class response fills the class spinner. Picking a
 * class fills the section spinner from that class's sections, and each selection updates the ids
 * the next search sends. Both requests write into the shared params map, but each turns it into a
 * JSON string at once, so later changes to params do not alter a body already built.
 */
package com.selretro.fragments.Login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selretro.Globals;
import com.selretro.R;
import com.selretro.adapters.Login.StudentBirthdayData;
import com.selretro.models.ClassModel;
import com.selretro.models.ListOfStudentModel;
import com.selretro.models.SaveSectiondata;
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

public class HomeFragment extends Fragment {
    RecyclerView rv_listdata;
    public Map<String, String> headers = new HashMap<>();
    /**
     * A Hashtable, so every value put here must be non-null; a null Constants.SchoolId would throw
     * NullPointerException.
     */
    public Map<String, String> params = new Hashtable<>();
    ArrayList<String> data = new ArrayList<String>();
    StudentBirthdayData studentBirthdayData;
    Spinner spinnerclass, spinnersction;
    LinearLayout ll_serch;
    /**
     * Ids used by the first student request, replaced when the spinners report a selection.
     */
    String claassId = "14";
    String sectionId = "1";
    /**
     * Classes from the last class response, in spinner order, so a spinner position gives both the
     * class name and its id.
     */
    ArrayList<ClassModel.Result> calssdata = new ArrayList<>();
    String[] classes = {
            "1st",
            "2nd",
            "3rd",
            "4rd",
            "5th"

    };
    String[] section = {
            "A",
            "B",
            "C",
            "D",
            "E"
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.student_detail_screen, container, false);
        rv_listdata = view.findViewById(R.id.rv_listdata);
        spinnerclass = view.findViewById(R.id.spinnerclass);
        ll_serch = view.findViewById(R.id.ll_serch);
        spinnersction = view.findViewById(R.id.spinnersction);
        rv_listdata.setLayoutManager(new LinearLayoutManager(getActivity()));
        init();
        return view;
    }


    private void init() {

        // Each call writes all five keys before building its body, so neither request depends on
        // what the other left in params.
        classApi();
        ListOfStudentApi();

        ll_serch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListOfStudentApi();
            }
        });
    }

    private void ListOfStudentApi() {
        params.put("schoolId", Constants.SchoolId);
        params.put("class_id", claassId);
        params.put("section_id", sectionId);
        // search is always "search_filter" with an empty search_text, so only the class and
        // section narrow the list.
        params.put("search", "search_filter");
        params.put("search_text", "");

        JSONObject job = new JSONObject(params);
        AppLog.e("params ", job.toString());

        // Offline, nothing is sent and no message is shown.
        if (!Constants.IsInternetConnected) return;

        getListStudentDataFromApi(job.toString());
    }

    private void classApi() {
        params.put("schoolId", Constants.SchoolId);
        params.put("class_id", "");
        params.put("section_id", "");
        params.put("search", "search_filter");
        params.put("search_text", "");

        JSONObject job = new JSONObject(params);
        AppLog.e("params ", job.toString());

        if (!Constants.IsInternetConnected) return;

        getClassDataFromApi(job.toString());
    }

    private void getClassDataFromApi(String param) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        // Unlike the student request, this one sends no token or user id headers.
        AppService.getInstance(getActivity()).processRequest("https://school.example/api/v2/webservice/classes", Request.Method.POST,
                headers, "application/json; charset=utf-8", param, new OnRequestCompleteListenerImpl());

    }

    /**
     * Handles only the class response; the student response has its own listener.
     */
    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int status, String responseString) {
            ClassModel classModel;
            // The JsonSyntaxException is caught so that a malformed body takes the error path
            // instead of throwing.
            try {
                classModel = new Gson().fromJson(responseString, ClassModel.class);
            } catch (JsonSyntaxException e) {
                classModel = null;
            }
            // An empty or unreadable body, or one without results, is reported as a failed request.
            if (classModel == null || classModel.results == null) {
                onResponseError(status, responseString);
                return;
            }
            AppLog.e("Tag", "ClassModel--------" + classModel);
            AppLog.e("Tag", "ClassModel--------" + classModel.results.size());

            ArrayList<String> classlist = new ArrayList<>();

                calssdata = (ArrayList<ClassModel.Result>) classModel.results;
                for (int i = 0; i < calssdata.size(); i++) {
                    // Collects each class's name in the same order as calssdata.
                    classlist.add(calssdata.get(i)._class);
                }


            String[] classclassesx = classlist.toArray(new String[classlist.size()]);
            AppLog.e("TAG", "init: classes --->  " + classlist);

            ArrayAdapter aa = null;
            // Without a live activity, aa stays null and the spinner gets no adapter, so no
            // classes appear.
            if (getActivity() != null && Globals.isRunning(getActivity())) {
                aa = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, classclassesx);
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            }
            spinnerclass.setAdapter(aa);

            spinnerclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i is valid for calssdata because the adapter was built from it in
                    // the same order. The stored id is what the next search sends as class_id.
                    claassId = calssdata.get(i).id;
                    ((TextView) view).setTextColor(getActivity().getResources().getColor(R.color.white));


                    ArrayList<String> sectionlist = new ArrayList<>();
                    ArrayList<SaveSectiondata> sectionlistid = new ArrayList<>();
                    // vehicles holds the chosen class's sections. sectionlistid keeps each name
                    // with its id at the same index as the spinner entry, so position 1 yields the
                    // second section's id.
                    for (int j = 0; j < calssdata.get(i).vehicles.size(); j++) {
                        sectionlistid.add(new SaveSectiondata(calssdata.get(i).vehicles.get(j).section, calssdata.get(i).vehicles.get(j).sectionId));
                        sectionlist.add(calssdata.get(i).vehicles.get(j).section);
                    }

                    String[] sectionclassesx = sectionlist.toArray(new String[sectionlist.size()]);
                    ArrayAdapter aas = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, sectionclassesx);
                    aas.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // A fresh section adapter on each class pick resets the section spinner.
                    // sectionId changes only when a section is then reported selected.
                    spinnersction.setAdapter(aas);
                    spinnersction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Takes the id paired with the section name shown at this position.
                            sectionId = sectionlistid.get(i).getSectionid();
                            ((TextView) view).setTextColor(getActivity().getResources().getColor(R.color.white));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


        }

        @Override
        public void onResponseError(int status, String responseString) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void getListStudentDataFromApi(String param) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        // The token and user id are added only while the activity is live; otherwise the request
        // goes out with just the two client headers.
        if (getActivity() != null && Globals.isRunning(getActivity())) {
            headers.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));
            headers.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        }

        AppService.getInstance(getActivity()).processRequest("https://school.example/api/v2/webservice/students", Request.Method.POST,
                headers, "application/json; charset=utf-8", param, new OnRequestCompleteListenerImpl1());

    }

    private class OnRequestCompleteListenerImpl1 implements OnRequestCompleteListener {

        @Override
        public void onResponseSuccess(int status, String responseString) {
            // Nothing is caught here: a malformed body throws from fromJson, while an empty one
            // yields null and the list is left as it was.
            ListOfStudentModel listOfStudentModel = new Gson().fromJson(responseString, ListOfStudentModel.class);
            if (listOfStudentModel != null) {
                if (getActivity() != null) {
                    // Shows the raw response body as a short toast before the list is replaced.
                    Toast.makeText(getActivity(), String.valueOf(responseString), Toast.LENGTH_SHORT).show();
                }
                // Builds a fresh adapter from resultlist on every response, including each search.
                studentBirthdayData = new StudentBirthdayData(getActivity(), listOfStudentModel.resultlist);
                rv_listdata.setAdapter(studentBirthdayData);
            }
        }

        @Override
        public void onResponseError(int status, String responseString) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }

        }
    }

}
