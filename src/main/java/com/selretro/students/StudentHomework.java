/*
 * Fetches the signed-in student's homework from the school web service and shows it in a
 * RecyclerView, then uploads a photo as the submission for a tapped item. onCreate builds an
 * adapter over eleven parallel lists and posts the student and school ids as JSON. The success
 * listener appends one entry per list for each returned row and then notifies the adapter. Tapping
 * a row stores its id in homeid. The camera (request 1) or gallery (request 2) result then reaches
 * onActivityResult, which uploads the file for that stored id.
 */
package com.selretro.students;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selretro.Activity.BaseActivity;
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
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the adapter's click listener, so row taps arrive in onClick(String) below.
 */
public class StudentHomework extends BaseActivity implements StudentHomeworkAdapter.Clicklistner
{
    RecyclerView homeworkListView;
    StudentHomeworkAdapter adapter;
    public String defaultDateFormat;
    StudentHomeworkAdapter.Clicklistner clicklistner;
    /**
     * Only onCreate uses this map; the upload and fetch methods declare locals named params and
     * headers that shadow these fields. Hashtable refuses null values, so a null preference result
     * would throw at put.
     */
    public Map<String, String> params = new Hashtable<String, String>();
    public Map<String, String> headers = new HashMap<String, String>();
    /**
     * Index i of every list describes the same homework; the adapter reads these same list
     * objects.
     */
    ArrayList<String> homeworkIdList;
    ArrayList<String> homeworkTitleList;
    ArrayList<String> homeworkSubjectNameList;
    ArrayList<String> homeworkHomeworkDateList;
    ArrayList<String> homeworkSubmissionDateList;
    ArrayList<String> homeworkEvaluationDateList;
    ArrayList<String> homeworkEvaluationByList;
    ArrayList<String> homeworkCreatedByList;
    ArrayList<String> homeworkDocumentList;
    ArrayList<String> homeworkClassList;
    ArrayList<String> homeworkStatusList;
    /**
     * Holds the id of the last tapped homework between onClick and the upload; it stays "0" until
     * a row is tapped.
     */
    String homeid = "0";
    String TAG = StudentHomework.class.getSimpleName();

    /**
     * The lists are created here, before onCreate runs, because the adapter is built from these
     * references and must never see null.
     */
    public StudentHomework()
    {
                homeworkIdList=new ArrayList<String>();
                homeworkTitleList=new ArrayList<String>();
                homeworkSubjectNameList=new ArrayList<String>();
                homeworkHomeworkDateList=new ArrayList<String>();
                homeworkSubmissionDateList=new ArrayList<String>();
                homeworkEvaluationDateList=new ArrayList<String>();
                homeworkEvaluationByList=new ArrayList<String>();
                homeworkCreatedByList=new ArrayList<String>();
                homeworkDocumentList=new ArrayList<String>();
                homeworkClassList=new ArrayList<String>();
                homeworkStatusList=new ArrayList<String>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView=inflater.inflate(R.layout.student_homework_activity,null,false);

        // The inflated layout has no parent of its own, so it is inserted as the first child of
        // the drawer layout provided by the base activity.
        mDrawerLayout.addView(contentView,0);

        clicklistner=this;
        homeworkListView = (RecyclerView) findViewById(R.id.studentHomework_listview);
        // Target format for every date shown; the server dates are converted into it in the
        // response listener.
        defaultDateFormat = Utility.getSharedPreferences(getApplicationContext(), "dateFormat");
        // The adapter keeps references to the field lists, so appending to them and calling
        // notifyDataSetChanged is enough to show new rows.
        adapter = new StudentHomeworkAdapter(this,homeworkIdList,homeworkTitleList,homeworkSubjectNameList,homeworkHomeworkDateList,homeworkSubmissionDateList,homeworkEvaluationDateList,homeworkEvaluationByList,homeworkCreatedByList,homeworkDocumentList,homeworkClassList,homeworkStatusList,clicklistner);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        homeworkListView.setLayoutManager(mLayoutManager);
        homeworkListView.setItemAnimator(new DefaultItemAnimator());
        homeworkListView.setAdapter(adapter);

        params.put("student_id", Utility.getSharedPreferences(getApplicationContext(), "studentId"));
        params.put("school_id", Constants.SchoolId);
        // The body becomes an object with the keys student_id and school_id, built from the map
        // above.
        JSONObject homework = new JSONObject(params);
        AppLog.e("params home ", homework.toString());

        // Without a connection no request is made and the list simply stays empty, with no
        // message.
        if (Constants.IsInternetConnected)
        {
            getDataFromApi(homework.toString());
        }

    }

    @Override
    public void onClick(String homeworkId)
    {
        // Saved first so that whichever image result arrives later is uploaded against this
        // homework.
        homeid=homeworkId;
        selectImage();
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, 2);
    }

    private void selectImage()
    {
        final CharSequence[] options = { "Take Photo", "Choose from Gallery","Cancel" };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int item)
            {

                // Choices are matched by their label text, so the strings here must match the
                // options array exactly.
                if (options[item].equals("Take Photo"))
                {
                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full image to temp.jpg in the external storage root;
                    // onActivityResult rebuilds this same path for request 1 because the result
                    // intent does not carry it. Each capture overwrites the previous file.
                    File f = new File(android.os.Environment.getExternalStorageDirectory(), "temp.jpg");
                    takePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                    startActivityForResult(takePicture, 1);

                }
                else if (options[item].equals("Choose from Gallery"))
                {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto , 2);
                }
                else if (options[item].equals("Cancel"))
                {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so nothing is uploaded.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 1)
            {
                File f = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                doRequestForUploadHomework(f);
            }
            else if (requestCode == 2)
            {
                // The gallery returns a content URI, which FilePath turns into a file path before
                // the upload.
                String uriPath = FilePath.getPath(this, data.getData());
                File f = new File(uriPath);
                doRequestForUploadHomework(f);
            }
        }
    }

    private void doRequestForUploadHomework(File f)
    {
        // Keeps only the last path segment, so "/storage/emulated/0/temp.jpg" gives "temp.jpg" as
        // the uploaded file name.
        String fileName= FilenameUtils.getName(f+"");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("school_id", Constants.SchoolId);
        params.put("student_id", Utility.getSharedPreferences(getApplicationContext(), "studentId"));
        params.put("homework_id", homeid);
        HashMap<String, String> headers = new HashMap<>();
        if (Constants.IsInternetConnected)
        {
            // The ids travel as form fields and the image as the part named "userfile"; the
            // headers map is empty here.
            AppService.getInstance(this).processPostRequestWithFile("https://school-portal.example/api/v2/webservice/store_homework", params, headers, f, fileName,"userfile", new OnRequestCompleteListenerImpl1());
        }

    }

    /**
     * Handles the upload reply: success is only logged and the list is not reloaded, and an error
     * shows a toast.
     */
    private class OnRequestCompleteListenerImpl1 implements OnRequestCompleteListener
    {
        @Override
        public void onResponseSuccess(int statusCode, String s) {

            AppLog.e(TAG, "result is ---" + s);

        }


        @Override
        public void onResponseError(int statusCode, String s) {
            Toast.makeText(StudentHomework.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Here params is the JSON body string from onCreate; the headers are built fresh on each call
     * from stored user id and access token.
     */
    private void getDataFromApi(String params)
    {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "YOUR_CLIENT_SERVICE");
        headers.put("Auth-Key","YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(this, "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(this, "accessToken"));
        // Only header names are logged; the values carry credentials
        AppLog.e("Headers", headers.keySet().toString());

        // Posts the JSON body, and the reply is parsed by OnRequestCompleteListenerImpl below.
        AppService.getInstance(StudentHomework.this).processRequest("https://school-portal.example/api/v2/webservice/getHomework", Request.Method.POST, headers, "application/json; charset=utf-8",params, new OnRequestCompleteListenerImpl());
    }

        /**
         * Parses the homework list reply and fills the shared lists that the adapter displays.
         */
        private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
            @Override
            public void onResponseSuccess(int statusCode, String s) {
                try {
                    AppLog.e("Result", s);
                    JSONObject result = new JSONObject(s);
                    AppLog.e("TAG", "onResponse: homework result -->  "+s);
                    // If "homeworklist" is missing or not an array this throws to the outer catch,
                    // so nothing is added and no toast appears.
                    JSONArray resultArray = result.getJSONArray("homeworklist");

                    if (resultArray.length() != 0)
                    {
                        // Each row that completes appends exactly one entry to every one of the
                        // eleven lists, which keeps index i aligned across them.
                        for (int i = 0; i < resultArray.length(); i++)
                        {

                            homeworkIdList.add(resultArray.getJSONObject(i).getString("id"));
                            homeworkTitleList.add(resultArray.getJSONObject(i).getString("description"));
                            homeworkSubjectNameList.add(resultArray.getJSONObject(i).getString("subject"));
                            // Server dates arrive as yyyy-MM-dd and are reformatted with the
                            // stored format before display.
                            homeworkHomeworkDateList.add(Utility.parseDate("yyyy-MM-dd", defaultDateFormat, resultArray.getJSONObject(i).getString("created")));
                            homeworkSubmissionDateList.add(Utility.parseDate("yyyy-MM-dd", defaultDateFormat, resultArray.getJSONObject(i).getString("submission")));
                            homeworkCreatedByList.add(resultArray.getJSONObject(i).getString("created_by_user"));
                            // Every row gets the literal string "null" here; the response is not
                            // read for this value.
                            homeworkEvaluationByList.add("null");
                            String fileUrl=resultArray.getJSONObject(i).getString("document");
                            if (!fileUrl.isEmpty())
                            {
                                // The document name shown is the homework id plus the extension of
                                // the remote file, so "files/sheet.pdf" for id 17 becomes
                                // "17.pdf". A URL without a dot gives just the id.
                                String fileExtension = fileUrl.lastIndexOf(".") < 0 ? "" : fileUrl.substring(fileUrl.lastIndexOf("."));
                                final String fileName = resultArray.getJSONObject(i).getString("id") + "" + fileExtension;

                                homeworkDocumentList.add(fileName);
                            }
                            else
                            {
                                homeworkDocumentList.add("");
                            }

                            // Class and section are joined with one space, so "8" and "B" give "8
                            // B".
                            homeworkClassList.add(resultArray.getJSONObject(i).getString("class") + " " + resultArray.getJSONObject(i).getString("section"));
                            // The status is read first, so if "status" is missing the catch adds
                            // the row's only evaluation date, and the status falls back to
                            // "Not-Evaluated".
                            try {
                                homeworkStatusList.add(resultArray.getJSONObject(i).getString("status"));
                                homeworkEvaluationDateList.add("null");
                            } catch (JSONException e) {
                                homeworkEvaluationDateList.add("");
                                homeworkStatusList.add("Not-Evaluated");
                                AppLog.e("StudentHomework", e);
                                FirebaseCrashlytics.getInstance().recordException(e);
                                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(StudentHomework.this, "userId"));
                            }

                        }
                        // Called once after the whole loop, so the adapter redraws a single time
                        // for all rows.
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty array leaves the lists untouched and only shows the no-data
                        // toast.
                        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.noData), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A row with a missing field stops the loop here; rows already appended stay
                    // in the lists, but notifyDataSetChanged is skipped, so they appear only after
                    // some later redraw.
                    AppLog.e("TAG", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(StudentHomework.this, "userId"));
                }
            }

            @Override
            public void onResponseError(int statusCode, String s) {
                // Any error status shows the same string resource, whatever the status code or
                // message body.
                Toast.makeText(StudentHomework.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }
        }
}
