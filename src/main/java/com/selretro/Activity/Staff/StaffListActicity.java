/*
 * Lists a school's staff from a web service and lets the user filter them by role. getStaffDetail
 * fills the shared params map with the school id, the caller's role, a search mode and the role
 * label currently shown in tv_user_type. It turns the map into a JSON body and posts it through
 * AppService when Constants reports a connection. The response listener parses the reply with Gson
 * into StaffListModel and puts a new adapter on the RecyclerView. Picking Admin, Teacher or staff
 * from the popup writes that label into tv_user_type and repeats the request, so the label's text
 * is what drives the filter.
 */
package com.selretro.Activity.Staff;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.selretro.R;
import com.selretro.adapters.Staff.StaffListDataAdepter;
import com.selretro.models.StaffListModel;
import com.selretro.utils.AppLog;
import com.selretro.utils.Constants;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;
import com.selretro.utils.service.AppService;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class StaffListActicity extends AppCompatActivity {
    RecyclerView rv_listdata;
    StaffListDataAdepter staffListDataAdepter;
    public Map<String, String> headers = new HashMap<>();
    /**
     * A Hashtable rejects null values, so every value put here, including the Constants fields,
     * must be non-null or put throws NullPointerException. Keys are the same on each request, so
     * each call overwrites the last values.
     */
    public Map<String, String> params = new Hashtable<>();
    Context context;
    ImageView back;
    PopupMenu menu;
    TextView tv_user_type;
    String usertype;
    String TAG = "StaffListActicity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_list_acticity);
        init();
    }

    private void init() {
        context = this;
        tv_user_type = findViewById(R.id.tv_user_type);
        rv_listdata = findViewById(R.id.rv_listdata);
        rv_listdata.setLayoutManager(new LinearLayoutManager(this));
        back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The first request runs before any menu choice, using whatever text the layout gives
        // tv_user_type.
        getStaffDetail();

        tv_user_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The menu is rebuilt on every tap, so its three items are never added twice to
                // the same menu.
                menu = new PopupMenu(StaffListActicity.this, view);
                menu.getMenu().add("Admin");
                menu.getMenu().add("Teacher");
                menu.getMenu().add("staff");

                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        AppLog.e(TAG, "onMenuItemClick: item is --> " + item);

                        // The label must be set before getStaffDetail runs, because getStaffDetail
                        // reads search_text back from this TextView.
                        tv_user_type.setText(item.toString());
                        usertype = item.toString();
                        getStaffDetail();

                        return true;
                    }
                });
                menu.show();

            }
        });

    }

    private void getStaffDetail() {
        params.put("schoolId", Constants.SchoolId);
        params.put("rolename", Constants.WT_FROM);
        params.put("search", "search_full");
        params.put("search_text", tv_user_type.getText().toString());

        JSONObject jsonObject = new JSONObject(params);
        AppLog.e("params ", jsonObject.toString());
        // When offline, nothing is sent and no message appears; the list keeps whatever adapter it
        // already had.
        if (Constants.IsInternetConnected) {
            getListStaffDataFromApi(jsonObject.toString());
        }

    }

    /**
     * The body arrives already serialized. The user id and access token come from shared
     * preferences on every call, so a changed session is picked up without restarting this screen.
     */
    private void getListStaffDataFromApi(String jsonObject) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Service", "smartschool");
        headers.put("Auth-Key", "YOUR_AUTH_KEY");
        headers.put("Content-Type", "application/json");
        headers.put("User-ID", Utility.getSharedPreferences(getApplicationContext(), "userId"));
        headers.put("Authorization", Utility.getSharedPreferences(getApplicationContext(), "accessToken"));

        AppService appService = AppService.getInstance(this);
        appService.processRequest("https://school.example/api/v2/webservice/getStaffList", Request.Method.POST, headers,
                "application/json; charset=utf-8", jsonObject, new OnRequestCompleteListenerImpl());
    }

    private class OnRequestCompleteListenerImpl implements OnRequestCompleteListener {

        @Override
        public void onResponseSuccess(int responseCode, String response) {

            Gson gson = new Gson();
            // Gson returns null for an empty body, hence the check. A malformed body would throw
            // JsonSyntaxException instead.
            StaffListModel model = gson.fromJson(response, StaffListModel.class);
            if (model != null) {
                // A new adapter replaces the old one, so each response replaces the whole list
                // rather than appending to it.
                staffListDataAdepter = new StaffListDataAdepter(StaffListActicity.this, model.resultlist);
                rv_listdata.setAdapter(staffListDataAdepter);
            }

        }

        @Override
        public void onResponseError(int responseCode, String error) {
            // Any failure only shows a long toast; the list on screen stays as it was.
            Toast.makeText(StaffListActicity.this, R.string.invalidPassword, Toast.LENGTH_LONG).show();
        }
    }
}
