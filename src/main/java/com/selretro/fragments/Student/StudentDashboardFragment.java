/*
 * Builds the student home screen: it inflates the dashboard layout, binds the summary text views
 * and thirteen tile layouts, then, while the connection flag is set, posts three JSON requests
 * through AppService for this month's dashboard figures, the student profile and the fee totals.
 * Each request has its own listener that fills only its own views, so the replies may arrive in
 * any order and none waits on another. The student id, user id and access token are read from
 * shared preferences, and the dashboard reply writes class and section ids back there. The tiles
 * are wired after the requests are queued, and each opens another screen or a store page.
 */
package com.selretro.fragments.Student;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.selretro.Activity.AboutSchool;
import com.selretro.R;
import com.selretro.models.feedetails.Example;
import com.selretro.models.feedetails.FeeDetails;
import com.selretro.students.StudentClassTimetable;
import com.selretro.students.StudentDocuments;
import com.selretro.students.StudentDownloads;
import com.selretro.students.StudentExamSchedule_ExamList;
import com.selretro.students.StudentHostel;
import com.selretro.students.StudentLibraryBookIssued;
import com.selretro.students.StudentSubject;
import com.selretro.students.StudentTasks;
import com.selretro.students.StudentTeacher;
import com.selretro.students.StudentTransportRoutes;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.MyApp;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;
import com.selretro.videos.Oyelearn.SplashActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentDashboardFragment extends Fragment {
    /**
     * Application context taken in onCreateView; the tile intents, the preference reads and writes
     * in the listeners, and the error reports all use it, so it must be set before any click or
     * reply.
     */
    Context context;
    public Map<String, String> headers = new HashMap<>();
    /**
     * Body of the dashboard request, filled in onCreateView with the student id and the current
     * month's bounds. Being a Hashtable, a null value from preferences would throw on put rather
     * than be stored.
     */
    public Map<String, String> params = new Hashtable<>();

    private CircleImageView studentProfilePicCircleImageView;
    private TextView studentNameTextView, studentSectionTextView, attendancePercentTextView, paidTextView, balanceTextView;
    LinearLayout timetableOpt, downloadOpt, scheduleOpt, documentsOpt, subjectsOpt, teachersOpt, tasksOpt, libraryOpt, transportOpt, hostelsOpt, aboutOpt,videoOpen,playstore_redirecct;
    /**
     * Returns the first or last day of the month holding date, as yyyy-MM-dd. Only the exact
     * string "first" picks the first day; any other type picks the last, and a null type throws.
     * For a date in a 30-day month, "last" gives day 30, and in a leap-year February it gives day
     * 29.
     */
    public static String getDateOfMonth(Date date, String type) {
        Calendar aCal = Calendar.getInstance();
        aCal.setTime(date);
        if (type.equals("first"))
            aCal.set(Calendar.DATE, aCal.getActualMinimum(Calendar.DATE));
        else
            aCal.set(Calendar.DATE, aCal.getActualMaximum(Calendar.DATE));

        // Formats in the device's default time zone, the same one Calendar.getInstance used, so
        // the day does not shift between the two.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(aCal.getTime());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.student_dashboard_fragment, container, false);
        studentProfilePicCircleImageView = v.findViewById(R.id.studentProfilePicCircleImageView);
        studentNameTextView = v.findViewById(R.id.studentNameTextView);
        studentSectionTextView = v.findViewById(R.id.studentSectionTextView);
        attendancePercentTextView = v.findViewById(R.id.attendancePercentTextView);
        paidTextView = v.findViewById(R.id.paidTextView);
        balanceTextView = v.findViewById(R.id.balanceTextView);
        timetableOpt = v.findViewById(R.id.timetableOpt);
        downloadOpt = v.findViewById(R.id.downloadOpt);
        scheduleOpt = v.findViewById(R.id.scheduleOpt);
        documentsOpt = v.findViewById(R.id.documentsOpt);
        subjectsOpt = v.findViewById(R.id.subjectsOpt);
        teachersOpt = v.findViewById(R.id.teachersOpt);
        tasksOpt = v.findViewById(R.id.tasksOpt);
        libraryOpt = v.findViewById(R.id.libraryOpt);
        transportOpt = v.findViewById(R.id.transportOpt);
        hostelsOpt = v.findViewById(R.id.hostelsOpt);
        aboutOpt = v.findViewById(R.id.aboutOpt);
        videoOpen = v.findViewById(R.id.videoOpen);
        playstore_redirecct = v.findViewById(R.id.playstore_redirecct);

        // Profile body; its studentId entry is added only while online, and the body is sent only
        // in that case.
        Map<String, Object> payload = new Hashtable<>();

        // Only inside this block are the requests sent and the tiles given listeners.
        context = getActivity().getApplicationContext();
        if (context != null) {

            // Both bounds come from a fresh Date each, so the range always covers the whole
            // current month, from day 1 to its last day.
            params.put("student_id", Utility.getSharedPreferences(context, "studentId"));
            params.put("date_from", getDateOfMonth(new Date(), "first"));
            params.put("date_to", getDateOfMonth(new Date(), "last"));

            AppLog.e("params ", new JSONObject(params).toString());
            // Each request checks the flag at the moment it would be sent; offline, nothing is
            // sent and the views keep their layout defaults.
            if (Constants.IsInternetConnected) {
                getDataFromApi(new JSONObject(params).toString());
            }

            if (Constants.IsInternetConnected) {
                payload.put("studentId", Utility.getSharedPreferences(context, "studentId"));
            }
            JSONObject jsonObject = new JSONObject(payload);
            if (Constants.IsInternetConnected) {
                getStudentDataFromApi(jsonObject.toString());
            }

            // The fee body uses snake_case student_id, unlike the profile body's studentId, and
            // adds the school id from Constants.
            Map<String, Object> feesPayload = new Hashtable<>();
            feesPayload.put("student_id", Utility.getSharedPreferences(context, "studentId"));
            feesPayload.put("school_id", Constants.SchoolId);
            AppLog.e("params fees ", feesPayload.toString());
            JSONObject feesJsonObject = new JSONObject(feesPayload);
            if (Constants.IsInternetConnected) {
                getFeesDataFromApi(feesJsonObject.toString());
            }

            AppLog.e("STATUS", "onCreateView");
            // Listeners are set here, after the three requests are queued, so a tile can be tapped
            // before any reply comes back.
            enableOptions();
        }
        return v;
    }

    /**
     * Gives each tile a click listener. Twelve of them start one screen of the app with an
     * explicit intent built from the stored context; the store tile instead sends an implicit
     * ACTION_VIEW intent with a web URL, which the system hands to whichever app can open it.
     */
    private void enableOptions() {
    timetableOpt.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent timetableIntent = new Intent(context, StudentClassTimetable.class);
            startActivity(timetableIntent);
        }
    });

        downloadOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent downloadIntent = new Intent(context, StudentDownloads.class);
                startActivity(downloadIntent);
            }
        });

        scheduleOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent scheduleIntent = new Intent(context, StudentExamSchedule_ExamList.class);
                startActivity(scheduleIntent);
            }
        });

        documentsOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent documentsIntent = new Intent(context, StudentDocuments.class);
                startActivity(documentsIntent);
            }
        });

        subjectsOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent subjectsIntent = new Intent(context, StudentSubject.class);
                startActivity(subjectsIntent);
            }
        });

        teachersOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent teachersIntent = new Intent(context, StudentTeacher.class);
                startActivity(teachersIntent);
            }
        });

        tasksOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent tasksIntent = new Intent(context, StudentTasks.class);
                startActivity(tasksIntent);
            }
        });

        libraryOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent libraryIntent = new Intent(context, StudentLibraryBookIssued.class);
                startActivity(libraryIntent);
            }
        });

        transportOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent transportIntent = new Intent(context, StudentTransportRoutes.class);
                startActivity(transportIntent);
            }
        });

        hostelsOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent hostelsIntent = new Intent(context, StudentHostel.class);
                startActivity(hostelsIntent);
            }
        });

        aboutOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent aboutOptIntent = new Intent(context, AboutSchool.class);
                startActivity(aboutOptIntent);
            }
        });


        videoOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent videoIntent = new Intent(context, SplashActivity.class);
                startActivity(videoIntent);
            }
        });

        playstore_redirecct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startActivity throws if no installed app handles the view intent; the catch
                // turns that into a long toast and a Crashlytics report tagged with the user id.
                try {
                    Intent playStoreIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.videoapps&hl=en"));
                    startActivity(playStoreIntent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Unable to Connect Try Again...",
                            Toast.LENGTH_LONG).show();
                    AppLog.e("TAG", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
                }
            }
        });


    }

    /**
     * Posts the profile body with the same five headers as the other two calls. The user id and
     * access token are read from preferences on every call, so each newly created view sends
     * whatever values are stored at that moment.
     */
    private void getStudentDataFromApi(String jsonObject) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "AUTH_KEY_PLACEHOLDER");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));

        // Logs only the header names, not their values.
        AppLog.e("Headers", headers.keySet().toString());
        // The request runs asynchronously; StudentProfileResponseListener gets the outcome later,
        // on the callback path AppService uses.
        AppService.getInstance(getActivity()).processRequest("https://school-portal.example/api/v2/webservice/getStudentProfile", Request.Method.POST, headers, "application/json; charset=utf-8",
                jsonObject, new StudentProfileResponseListener());
    }

    /**
     * Posts the fee body built in onCreateView; FeeDetailsResponseListener fills the paid and
     * balance views from the reply.
     */
    private void getFeesDataFromApi(String jsonObject) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "AUTH_KEY_PLACEHOLDER");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));

        AppLog.e("Headers", headers.keySet().toString());
        AppService.getInstance(getActivity()).processRequest("https://school-portal.example/api/v2/webservice/getFeeDetails", Request.Method.POST, headers, "application/json; charset=utf-8",
                jsonObject, new FeeDetailsResponseListener());
    }


    /**
     * Posts the month-range body from params; DashboardResponseListener shows attendance and
     * stores the class and section ids from the reply.
     */
    private void getDataFromApi(String jsonObject) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "AUTH_KEY_PLACEHOLDER");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getActivity(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getActivity(), "accessToken"));

        AppLog.e("Headers", headers.keySet().toString());
        AppService.getInstance(getActivity()).processRequest("https://school-portal.example/api/v2/webservice/dashboard", Request.Method.POST, headers, "application/json; charset=utf-8",
                jsonObject, new DashboardResponseListener());
    }

    /**
     * Shows this month's attendance and stores the student's class and section ids, which the
     * screens opened from the tiles send; a parse failure is only logged and reported.
     */
    private class DashboardResponseListener implements OnRequestCompleteListener {
        /**
         * Expects a flat object holding attendance_percentage, class_id and section_id. Because
         * the text is set first, a reply lacking class_id still shows attendance but stores
         * neither id, since getString throws at the first missing key. For example, "87.5" appears
         * as "87.5 %".
         */
        @Override
        public void onResponseSuccess(int responseCode, String result) {
            try {
                AppLog.e("Result", result);

                JSONObject jData = new JSONObject(result);
                attendancePercentTextView.setText(jData.getString("attendance_percentage") + " %");
                // The ids are saved as strings under fixed preference keys, so a later reply
                // overwrites the earlier values.
                Utility.setSharedPreference(context, "classId", jData.getString("class_id"));
                Utility.setSharedPreference(context, "sectionId", jData.getString("section_id"));

            } catch (JSONException e) {
                // The exception is both logged and sent to Crashlytics, with the stored user id
                // set so the report can be tied to the account.
                AppLog.e("TAG", e);
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
            }

        }

        @Override
        public void onResponseError(int responseCode, String result) {
            // Every error response shows the invalidPassword string, whatever the cause, while
            // the fragment is attached.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fills the paid and balance views with the fee totals from the getFeeDetails reply; errors
     * show a toast while the fragment is attached.
     */
    private class FeeDetailsResponseListener implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responseCode, String result) {
            try {
                // Gson maps the reply onto the Example wrapper, then reads data and then fee
                // details. If either level is missing, the chain hits a null and throws, and the
                // catch below, which takes any Exception, covers that case and leaves both views
                // unchanged.
                FeeDetails feeDetails = new Gson().fromJson(result, Example.class).getData().getFeeDetails();
                // Each total is shown after a rupee sign and a space; a total of 1500 reads "₹
                // 1500", and a null total reads "₹ null".
                paidTextView.setText("₹ "+ feeDetails.getTotalPaid());
                balanceTextView.setText("₹ " + feeDetails.getTotalBalance());

            } catch (Exception e) {
                AppLog.e("TAG", e);
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
            }
        }

        @Override
        public void onResponseError(int responseCode, String result) {
            // Checking getActivity skips the toast once the fragment is detached, since a toast
            // needs a live context.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Fills the name, class and photo from the getStudentProfile reply; errors show a toast while
     * the fragment is attached.
     */
    private class StudentProfileResponseListener implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responseCode, String result) {
            try {
                AppLog.e("Result", result);

                JSONObject response = new JSONObject(result);
                // The fields sit under a nested student object; if it is absent, getJSONObject
                // throws and no view changes.
                JSONObject student = response.getJSONObject("student");

                // The first and last names are joined with one space, and the class and section
                // with " - ", so class "5" and section "A" show as "5 - A".
                studentNameTextView.setText(student.getString("firstname") +" "+student.getString("lastname"));
                studentSectionTextView.setText(student.getString("class") +" - " +student.getString("section"));
                // The image field holds a path relative to the portal host, which is prefixed to
                // it to build the full address handed to Picasso.
                String url = "https://school-portal.example/"+student.getString("image");

                // The placeholder is shown while the image loads, through the app's one Picasso.
                MyApp.getInstance().getPicasso().load(url).placeholder(R.drawable.placeholder_user).into(studentProfilePicCircleImageView);
            } catch (JSONException e) {
                // A missing name, class or image key stops the updates at that point, so views set
                // before it keep their new text.
                AppLog.e("TAG", e);
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
            }

        }

        @Override
        public void onResponseError(int responseCode, String result) {
            // All three listeners handle errors the same way, whatever the response code or body.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }
        }
    }


}
