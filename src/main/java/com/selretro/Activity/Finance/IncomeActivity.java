/*
 * Hosts the income screen as three tabs, All, Today and Weekly. Each tap replaces the fragment in
 * frag_container with a new income fragment and moves the indicator view to the selected tab. init
 * registers the tab clicks, then clicks All itself so that tab loads first. The header fills in
 * the stored user name, role and optional profile picture. Both the toolbar back button and the
 * device Back close the activity.
 */
package com.selretro.Activity.Finance;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selretro.R;
import com.selretro.adapters.Finance.FinanceDetailDataAdepter;
import com.selretro.fragments.Finance.IncomeAllFragement;
import com.selretro.fragments.Finance.IncomeTodayFragement;
import com.selretro.fragments.Finance.IncometoWeeklyFragement;
import com.selretro.utils.MyApp;
import com.selretro.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class IncomeActivity extends AppCompatActivity implements View.OnClickListener, FinanceDetailDataAdepter.AgroInfoAdapterListener {
    Fragment frag_container;
    FinanceDetailDataAdepter financeDetailDataAdepter;
    TextView tv_all, tv_today, tv_weekly, toolbar_title, tv_student_profile_pic, tv_student_profile_pic_data;
    View vi_all, vi_today, vi_weekly;
    ImageView actionBar_backBtn, img_student_pic;
    FinanceDetailDataAdepter.AgroInfoAdapterListener listener;
    RecyclerView rv_listdata;
    public Map<String, String> params = new Hashtable<String, String>();
    public Map<String, String> headers = new HashMap<String, String>();
    ArrayList<String> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance);
        init();
    }

    /**
     * Method to Initialize data and views
     */
    private void init() {
        listener = this;
        rv_listdata = findViewById(R.id.rv_listdata);
        toolbar_title = findViewById(R.id.toolbar_title);
        actionBar_backBtn = findViewById(R.id.actionBar_backBtn);
        img_student_pic = findViewById(R.id.img_student_pic);
        tv_student_profile_pic = findViewById(R.id.tv_student_profile_pic);
        tv_student_profile_pic_data = findViewById(R.id.tv_student_profile_pic_data);
        tv_all = findViewById(R.id.tv_all);
        tv_today = findViewById(R.id.tv_today);
        tv_weekly = findViewById(R.id.tv_weekly);
        vi_weekly = findViewById(R.id.vi_weekly);
        vi_today = findViewById(R.id.vi_today);
        vi_all = findViewById(R.id.vi_all);

        tv_all.setOnClickListener(this);
        tv_today.setOnClickListener(this);
        tv_weekly.setOnClickListener(this);
        // This call depends on the listener set just above; before that registration it would
        // reach no handler and frag_container would stay empty.
        tv_all.performClick();
        rv_listdata.setLayoutManager(new LinearLayoutManager(this));
        toolbar_title.setText("Income");

        // Picasso is asked for the image only when the stored value has characters other than
        // whitespace, showing placeholder_user while it loads. A blank value leaves the layout's
        // image in place.
        if (Utility.getSharedPreferences(this, "userImage").trim().length() > 0) {
            Picasso picasso = MyApp.getInstance().getPicasso();
            picasso.load(Utility.getSharedPreferences(this, "userImage")).placeholder(R.drawable.placeholder_user).into(img_student_pic);
        }
        // Name and role are set after the picture request starts; the two steps touch different
        // views, so their order has no effect.
        tv_student_profile_pic.setText(Utility.getSharedPreferences(this, "userName"));
        tv_student_profile_pic_data.setText(Utility.getSharedPreferences(this, "role"));

        // Routes the toolbar button through onBackPressed, so it behaves exactly like the device
        // Back key.
        actionBar_backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Every tap creates a fresh fragment, even for the tab already showing, and pushes a
            // back stack entry.
            case R.id.tv_all:
                // setbackground receives the selected tab's indicator first and the other two
                // after it.
                setbackground(vi_all, vi_today, vi_weekly);
                IncomeAllFragement allFragement = new IncomeAllFragement();
                FragmentTransaction allTransaction = getFragmentManager().beginTransaction();
                // replace drops the fragment currently in frag_container and adds the new one in
                // its place.
                allTransaction.replace(R.id.frag_container, allFragement);
                allTransaction.addToBackStack(null);
                allTransaction.commit();

                break;

            case R.id.tv_today:
                setbackground(vi_today, vi_weekly, vi_all);
                IncomeTodayFragement todayFragement = new IncomeTodayFragement();
                FragmentTransaction todayTransaction = getFragmentManager().beginTransaction();
                todayTransaction.replace(R.id.frag_container, todayFragement);
                todayTransaction.addToBackStack(null);
                todayTransaction.commit();

                break;
            case R.id.tv_weekly:
                setbackground(vi_weekly, vi_all, vi_today);
                IncometoWeeklyFragement weeklyFragement = new IncometoWeeklyFragement();
                FragmentTransaction weeklyTransaction = getFragmentManager().beginTransaction();
                weeklyTransaction.replace(R.id.frag_container, weeklyFragement);
                weeklyTransaction.addToBackStack(null);
                weeklyTransaction.commit();

                break;
        }
    }

    /**
     * Shows the first view and hides the other two.
     */
    private void setbackground(View visibleview, View hideview, View hideview1) {
        visibleview.setVisibility(View.VISIBLE);
        hideview.setVisibility(View.GONE);
        hideview1.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Calls finish without popping the fragment back stack, so the pushed tab entries are
        // discarded with the activity on the first Back press.
        finish();
    }

    @Override
    public void onExpenditureClick(int count) {

    }

    @Override
    public void onCollectionClick(int count) {

    }
}
