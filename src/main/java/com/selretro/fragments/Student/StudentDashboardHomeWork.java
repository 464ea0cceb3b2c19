/*
 * Shows a student's homework list fetched from the getHomework web service and lets the student
 * upload an image as a submission for one entry. onCreateView calls loadData, which binds a
 * RecyclerView adapter to eleven parallel string lists and posts the student and school ids.
 * OnRequestCompleteListenerImpl refills those same list objects in place and notifies the adapter.
 * Tapping a row reaches onClick through the adapter's callback, which stores the homework id and
 * opens the image picker with request code 1. onActivityResult resolves the picked file,
 * doRequestForUploadHomework posts it, and OnRequestCompleteListenerImpl1 then fetches the list
 * again.
 */
package com.selretro.fragments.Student;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selretro.Globals;
import com.selretro.R;
import com.selretro.adapters.Student.StudentHomeworkAdapter;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.FilePath;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentDashboardHomeWork extends Fragment implements StudentHomeworkAdapter.Clicklistner {
    /**
     * Request body for the list call. loadData fills it, and the upload listener reuses it to
     * refetch, so it must hold student_id and school_id before an upload completes. Hashtable
     * rejects null values, so a null preference value would throw on put.
     */
    public Map<String, String> params = new Hashtable<>();
    public Map<String, String> headers = new HashMap<>();
    RecyclerView homeworkListView;
    StudentHomeworkAdapter adapter;
    Context context;
    /**
     * Every reply to the list request replaces the contents of the lists below.
     */
    ArrayList<String> homeworkIdList = new ArrayList<>();
    ArrayList<String> homeworkTitleList = new ArrayList<>();
    ArrayList<String> homeworkSubjectNameList = new ArrayList<>();
    ArrayList<String> homeworkHomeworkDateList = new ArrayList<>();
    ArrayList<String> homeworkSubmissionDateList = new ArrayList<>();
    ArrayList<String> homeworkEvaluationDateList = new ArrayList<>();
    ArrayList<String> homeworkEvaluationByList = new ArrayList<>();
    ArrayList<String> homeworkCreatedByList = new ArrayList<>();
    ArrayList<String> homeworkDocumentList = new ArrayList<>();
    ArrayList<String> homeworkClassList = new ArrayList<>();
    ArrayList<String> homeworkStatusList = new ArrayList<>();
    /**
     * Id of the homework last tapped, set in onClick and read when the picked file is uploaded; it
     * is "0" until a row is tapped.
     */
    String homeid = "0";
    StudentHomeworkAdapter.Clicklistner clicklistner;
    /**
     * Target pattern for displayed dates, read from the dateFormat preference in loadData only
     * while isRunning holds; otherwise it stays null.
     */
    public String defaultDateFormat ;
    String TAG = StudentDashboardHomeWork.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Binds the adapter to the field lists, then posts the list request when the fragment is
     * attached and a connection is flagged.
     */
    private void loadData()
    {
        clicklistner = this;
        // The adapter receives these list objects, and the response handler refills the same
        // objects in place before calling notifyDataSetChanged, so the lists must never be
        // reassigned.
        adapter = new StudentHomeworkAdapter(getActivity(), homeworkIdList, homeworkTitleList, homeworkSubjectNameList, homeworkHomeworkDateList, homeworkSubmissionDateList, homeworkEvaluationDateList, homeworkEvaluationByList, homeworkCreatedByList, homeworkDocumentList, homeworkClassList, homeworkStatusList, clicklistner);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        homeworkListView.setLayoutManager(layoutManager);
        homeworkListView.setItemAnimator(new DefaultItemAnimator());
        homeworkListView.setAdapter(adapter);
        // The date format is read before the request is sent, because the response handler uses it
        // to convert every date.
        if( isRunning()) {
            defaultDateFormat = Utility.getSharedPreferences(getActivity(), "dateFormat");
        }
        FragmentActivity activity = getActivity();
        context = activity;
        if (activity != null) {
            params.put("student_id", Utility.getSharedPreferences(activity,"studentId"));
            params.put("school_id", Constants.SchoolId);

            JSONObject jsonParams = new JSONObject(params);
            AppLog.e("params ", jsonParams.toString());
            // With no connection no request is made and the list keeps whatever rows it already
            // had.
            if (Constants.IsInternetConnected) {
                getDataFromApi(jsonParams.toString());
            }
        }
    }
    /**
     * True only while the fragment is attached and Globals reports its activity as running; false
     * when detached.
     */
    public boolean isRunning() {
        return getActivity() != null && Globals.isRunning(getActivity());

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.student_homework_activity, container, false);
        homeworkListView = (RecyclerView) view.findViewById(R.id.studentHomework_listview);
        // Loading runs on every view creation; the reply replaces the rows kept on the fragment.
        loadData();
        return view;
    }

    // Remembers the chosen homework and lets the user pick an image to upload for it
    @Override
    public void onClick(String homeworkId) {
        homeid = homeworkId;
        Intent GalIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 is the value onActivityResult checks before starting the upload.
        startActivityForResult(GalIntent, 1);
    }

    private void getDataFromApi(String postData) {
        // The user id and access token come from shared preferences on each call, so they reflect
        // the current login.
        Map<String, String> header = new HashMap<>();
        header.put("Client-Service", "smartschool");
        header.put("Auth-Key", "AUTH_KEY_PLACEHOLDER");
        header.put("Content-Type", "application/json");
        header.put("User-ID", Utility.getSharedPreferences(getActivity(),"userId"));
        header.put("Authorization", Utility.getSharedPreferences(getActivity(),"accessToken"));

        AppLog.e("Headers", header.keySet().toString());
        AppService.getInstance(getActivity()).processRequest("https://school.example/api/v2/webservice/getHomework", Request.Method.POST, header, "application/json; charset=utf-8", postData, new OnRequestCompleteListenerImpl());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with code 1 leads to an upload; a cancelled pick or any other
        // code does nothing.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Uri selectedImageUri = data.getData();
                // Any exception while resolving the path or starting the upload is caught and
                // printed, and nothing is sent.
                try {
                    String path = FilePath.getPath(getActivity(), selectedImageUri);
                    File file = new File(path);

                    doRequestForUploadHomework(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void doRequestForUploadHomework(File file) {
        // FilenameUtils.getName keeps the last path segment, so /storage/DCIM/a.jpg gives a.jpg,
        // which is sent as the name of the userfile part.
        String fileName = FilenameUtils.getName("" + file);
        // This local map shadows the params field and adds homework_id, which the list request
        // body does not carry.
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("school_id", Constants.SchoolId);
        params.put("student_id", Utility.getSharedPreferences(getActivity(), "studentId"));
        params.put("homework_id", homeid);
        // No extra headers are set for the upload request.
        HashMap<String, String> headerparams = new HashMap<String, String>();
        if (Constants.IsInternetConnected) {
            AppService.getInstance(getActivity()).processPostRequestWithFile("https://school.example/api/v2/webservice/store_homework", params, headerparams, file, fileName, "userfile", new OnRequestCompleteListenerImpl1());
        }
    }

    private class OnRequestCompleteListenerImpl1 implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responseCode, String response) {
            // The raw server response is shown to the user as it arrives, and the list is
            // fetched again so that it shows the submission, while the fragment is attached.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), response, Toast.LENGTH_LONG).show();
                // Uses the params field built in loadData, not the upload map, so the refetch body
                // holds only student_id and school_id.
                getDataFromApi(new JSONObject(params).toString());
            }
            AppLog.e(TAG, "result is ---" + response);

        }

        @Override
        public void onResponseError(int responseCode, String errorMessage) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(),
                        R.string.invalidPassword, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responseCode, String response) {
        try {
            AppLog.e("Result", response);
            JSONObject jsonObject = new JSONObject(response);
            AppLog.e("TAG", "onResponse: homework result -->  " + response);
            JSONArray array = jsonObject.getJSONArray("homeworklist");
            // An empty homeworklist leaves the previous rows untouched and only shows the noData
            // message.
            if (array.length() != 0) {
                for (ArrayList<String> list : Arrays.asList(homeworkIdList, homeworkTitleList, homeworkSubjectNameList,
                        homeworkHomeworkDateList, homeworkSubmissionDateList, homeworkEvaluationDateList, homeworkEvaluationByList,
                        homeworkCreatedByList, homeworkDocumentList, homeworkClassList, homeworkStatusList)) {
                    list.clear();
                }
                // Each pass adds exactly one entry to every one of the eleven lists, so index i
                // refers to the same homework in each.
                for (int i = 0; i < array.length(); i++) {
                    homeworkIdList.add(array.getJSONObject(i).getString("id"));
                    homeworkTitleList.add(array.getJSONObject(i).getString("description"));
                    homeworkSubjectNameList.add(array.getJSONObject(i).getString("subject"));
                    homeworkHomeworkDateList.add(Utility.parseDate("yyyy-MM-dd" ,defaultDateFormat ,array.getJSONObject(i).getString("created")));
                    homeworkSubmissionDateList.add(Utility.parseDate("yyyy-MM-dd" ,defaultDateFormat ,array.getJSONObject(i).getString("submission")));
                    homeworkCreatedByList.add(array.getJSONObject(i).getString("created_by_user"));
                    // The evaluator is always the literal string "null".
                    homeworkEvaluationByList.add("null");

                    // Document is shown as "<homework id><original extension>"
                    String docs = array.getJSONObject(i).getString("document");
                    String docNew = "";
                    if (!docs.isEmpty()) {
                        // For "sheet.pdf" on id 12 the result is "12.pdf"; a name without a dot
                        // gives just "12".
                        String ext = docs.lastIndexOf(".") < 0 ? "" : docs.substring(docs.lastIndexOf("."));
                        docNew = array.getJSONObject(i).getString("id") + ext;
                    }
                    homeworkDocumentList.add(docNew);
                    homeworkClassList.add(array.getJSONObject(i).getString("class") + " " + array.getJSONObject(i).getString("section"));
                    // status is added before the evaluation date, so when getString throws on a
                    // missing status neither list has grown yet, and the catch adds one entry to
                    // each.
                    try {
                        homeworkStatusList.add(array.getJSONObject(i).getString("status"));
                        homeworkEvaluationDateList.add("null");
                    } catch (JSONException e) {
                        homeworkEvaluationDateList.add("");
                        homeworkStatusList.add("Not-Evaluated");
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.noData), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            AppLog.e("TAG",e);
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
        }
        }

        @Override
        public void onResponseError(int responseCode, String errorMessage) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(),
                        R.string.invalidPassword, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
