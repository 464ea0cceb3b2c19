/*
 * Shows notifications in three tabs (today, weekly and all), each backed by a new
 * NotificationFragement placed in one container. A tap on a tab label shows that tab's indicator
 * view, hides the other two, and replaces the container's fragment with a fresh one whose
 * arguments carry the matching period. The back arrow and the system back button both close the
 * activity.
 */
package com.selretro.Activity.Staff;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selretro.R;
import com.selretro.fragments.Staff.NotificationFragement;

public class NotificationSmsListActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tv_today,tv_weekly,tv_all;
    ImageView actionBar_backBtn;

    /**
     * Indicator views paired with the three tab labels; setbackground keeps exactly one of them
     * visible at a time.
     */
    View vi_weekly,vi_today,vi_all;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_sms_list);
        init();
    }

    private void init() {
        tv_today = findViewById(R.id.tv_today);
        tv_weekly = findViewById(R.id.tv_weekly);
        tv_all = findViewById(R.id.tv_all);

        vi_weekly = findViewById(R.id.vi_weekly);
        vi_today = findViewById(R.id.vi_today);
        vi_all = findViewById(R.id.vi_all);

        actionBar_backBtn = findViewById(R.id.actionBar_backBtn);

        tv_all.setOnClickListener(this);
        tv_today.setOnClickListener(this);
        tv_weekly.setOnClickListener(this);
        actionBar_backBtn.setOnClickListener(this);
        // This must run after the listeners are attached: the simulated tap on the all tab is what
        // loads the first fragment, so without it the container would start empty.
        tv_all.performClick();

    }

    @Override
    public void onClick(View view) {
        // One handler serves all four clickable views, so each case is chosen by the id of the
        // view that was tapped.
        switch (view.getId()){
            case R.id.tv_today:
                setbackground(vi_today,vi_weekly,vi_all);
                loadFragment(new NotificationFragement(),R.id.frag_container,"today");
                break;
            case R.id.tv_weekly:
                setbackground(vi_weekly,vi_all,vi_today);
                loadFragment(new NotificationFragement(),R.id.frag_container,"weekly");
                break;
            case R.id.tv_all:
                setbackground(vi_all,vi_today,vi_weekly);
                loadFragment(new NotificationFragement(),R.id.frag_container,"all");
                break;
            case R.id.actionBar_backBtn:
                finish();
                break;

        }
    }
    /**
     * A new fragment is built on every tap, even when the same tab is tapped again. replace drops
     * whatever fragment the container held, so tabs never stack. Nothing is added to the back
     * stack, so back leaves the activity instead of stepping through earlier tabs.
     */
    private void loadFragment(Fragment fragment,int containerId,String period) {
        // The tab's period ("today", "weekly" or "all") tells the fragment which notices to ask for.
        Bundle args = new Bundle();
        args.putString("period", period);
        fragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction  = fragmentManager.beginTransaction();


        transaction.replace(containerId, fragment);
        transaction.commit();
    }



    /**
     * The first view is shown and the other two become GONE, so they take no layout space. Callers
     * must pass the three indicators with the selected one first.
     */
    private void setbackground(View visibleview,View hideview,View hideview1) {
        visibleview.setVisibility(View.VISIBLE);
        hideview.setVisibility(View.GONE);
        hideview1.setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
