/*
 * Shows a list of notices for the period passed in the fragment arguments. onCreateView inflates
 * the notice layout, hides the heading logo and, once the fragment has an activity, calls
 * loadData. loadData binds an adapter over four parallel string lists and posts a JSON body to the
 * admin notification endpoint. The response listener runs later and appends one entry per notice
 * to each list in the same order, formatting the publish date with the user's stored date format,
 * before telling the adapter to redraw. The request goes out only when
 * Constants.IsInternetConnected is true.
 */
package com.selretro.fragments.Staff;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selretro.Globals;
import com.selretro.R;
import com.selretro.adapters.Student.StudentNotificationAdapter;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragement extends Fragment {

    /**
     * Fields for the request body; a Hashtable throws NullPointerException on a null key or value,
     * so every value put here must be non-null.
     */
    public Map<String, String> params = new Hashtable<String, String>();
    public Map<String, String> headers = new HashMap<>();
    /**
     * Parallel lists read by the adapter by index: position k in each list belongs to the same
     * notice, so they must always grow together.
     */
    ArrayList<String> noticeTitleId = new ArrayList<String>();
    ArrayList<String> noticeTitleList = new ArrayList<String>();
    ArrayList<String> noticeDateList = new ArrayList<String>();
    ArrayList<String> noticeDescList = new ArrayList<String>();
    StudentNotificationAdapter adapter;
    ListView notificationList;
    LinearLayout headingLogo;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registers the fragment for options menu callbacks from its activity.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Needs notificationList to be set already, so it runs only from onCreateView. The adapter is
     * bound before the request, so the listener only has to fill the shared lists and call
     * notifyDataSetChanged.
     */
    private void loadData() {
        adapter = new StudentNotificationAdapter(getActivity(), noticeTitleId, noticeTitleList, noticeDateList, noticeDescList);
        notificationList.setAdapter(adapter);
        // The request body is the school id and the tab's period, serialized from params as a
        // JSON object.
        params.put("schoolId", Constants.SchoolId);
        // The fragment must be created with arguments that hold a non-null "period"; a missing
        // value fails here through getArguments() or the Hashtable.
        params.put("period", getArguments().getString("period"));
        JSONObject jsonObject = new JSONObject(params);

        // When offline no request is sent, and the list stays empty with no retry from this class.
        if(Constants.IsInternetConnected) {
            getDataFromApi(jsonObject.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.student_notice_board_activity, container, false);

        notificationList = view.findViewById(R.id.studentNotice_listview);
        headingLogo = view.findViewById(R.id.headingLogo);
        // The heading logo is removed from layout entirely, not just hidden, so it takes no space.
        headingLogo.setVisibility(View.GONE);

        context = getActivity();

        // getActivity() is null once the fragment is detached; without an activity no adapter is
        // built and no request is sent.
        if (context != null) {
            loadData();
        }
        return view;
    }

    /**
     * Builds fresh headers on each call; this local map hides the headers field. User-ID and
     * Authorization come from shared preferences saved elsewhere under "userId" and "accessToken".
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

        // Posts the JSON body; the outcome arrives in OnRequestCompleteListenerImpl, not as a
        // return value.
        AppService.getInstance(getActivity()).processRequest("https://api.school.example/api/v2/webservice/admin_notification",
                Request.Method.POST, headers, "application/json; charset=utf-8", jsonObject, new OnRequestCompleteListenerImpl());
    }

    /**
     * Reports false whenever the fragment has no activity; otherwise the answer comes from
     * Globals.isRunning.
     */
    public boolean isRunning(){
        if (getActivity() != null){
            return Globals.isRunning(getActivity());
        } else return false;
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {
        @Override
        public void onResponseSuccess(int responseCode, String result) {

            // A null body is ignored, leaving the list unchanged.
            if(result != null){
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray noticeboardArray = jsonObject.getJSONArray("notificationlist");
                    AppLog.e("length", noticeboardArray.length()+"..");
                    // Each notice adds one item to each of the four lists, so a response with two
                    // notices adds two rows.
                    for(int k = 0; k < noticeboardArray.length(); k++) {
                        noticeTitleId.add(noticeboardArray.getJSONObject(k).getString("id"));
                        noticeTitleList.add(noticeboardArray.getJSONObject(k).getString("title"));

                        // The publish date is read in yyyy-MM-dd form and rewritten into the
                        // pattern the user stored under "dateFormat".
                        String inDateFormat = "yyyy-MM-dd";
                        String stringDate = noticeboardArray.getJSONObject(k).getString("publish_date");
                        String dateFormat = Utility.getSharedPreferences(context, "dateFormat");

                        String newDateFormat = Utility.parseDate(inDateFormat, dateFormat, stringDate);

                        noticeDateList.add(newDateFormat);
                        noticeDescList.add(noticeboardArray.getJSONObject(k).getString("message"));
                    }
                    // Redraws the list from the lists filled above; the adapter holds the same
                    // list objects.
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    // If parsing fails partway, rows added before the bad entry stay in the lists,
                    // but the adapter is not told to redraw.
                    AppLog.e("TAG", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    FirebaseCrashlytics.getInstance().setUserId(Utility.getSharedPreferences(context, "userId"));
                }
            }
        }

        @Override
        public void onResponseError(int responseCode, String error) {
            // Every request error shows the same invalidPassword text, whatever the cause, unless
            // the fragment has already left its activity.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.invalidPassword, Toast.LENGTH_LONG).show();
            }
        }
    }

}
