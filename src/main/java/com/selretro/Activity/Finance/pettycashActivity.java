/*
 * Shows the petty cash screen: the signed-in user's name, role and picture from shared
 * preferences, and three tabs that each swap a different fragment into frag_container. init wires
 * the views and listeners, then clicks the All tab in code so that its fragment is shown first.
 * Each tab click shows that tab's marker view, hides the other two and commits a replace
 * transaction. Back closes the activity in one press.
 */
package com.selretro.Activity.Finance;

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
import com.selretro.fragments.Finance.PettyCashAllFragement;
import com.selretro.fragments.Finance.PettyCashTodayFragement;
import com.selretro.fragments.Finance.PettyCashWeeklyFragement;
import com.selretro.utils.MyApp;
import com.selretro.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Implements the adapter's listener with empty handlers, so collection and expenditure clicks do
 * nothing on this screen.
 */
public class pettycashActivity extends AppCompatActivity implements View.OnClickListener, FinanceDetailDataAdepter.AgroInfoAdapterListener {

    public Map<String, String> params = new Hashtable<String, String>();
    /**
     * Set to the activity itself in init, through the adapter callback interface it implements.
     */
    FinanceDetailDataAdepter.AgroInfoAdapterListener listener;
    public Map<String, String> headers = new HashMap<String, String>();
    ArrayList<String> data = new ArrayList<>();
    RecyclerView rv_listdata;
    ImageView img_student_pic, actionBar_backBtn;
    TextView toolbar_title, tv_student_profile_pic, tv_student_profile_pic_data, tv_all, tv_today, tv_weekly;
    View vi_today, vi_all, vi_weekly;
    FinanceDetailDataAdepter financeDetailDataAdepter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance);
        init();
    }

    private void init() {
        listener = this;
        rv_listdata = (RecyclerView) findViewById(R.id.rv_listdata);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        actionBar_backBtn = (ImageView) findViewById(R.id.actionBar_backBtn);
        img_student_pic = (ImageView) findViewById(R.id.img_student_pic);
        tv_student_profile_pic = (TextView) findViewById(R.id.tv_student_profile_pic);
        tv_student_profile_pic_data = (TextView) findViewById(R.id.tv_student_profile_pic_data);
        tv_student_profile_pic.setText(Utility.getSharedPreferences(this, "userName"));
        tv_student_profile_pic_data.setText(Utility.getSharedPreferences(this, "role"));
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_weekly = (TextView) findViewById(R.id.tv_weekly);
        vi_weekly = (View) findViewById(R.id.vi_weekly);
        vi_today = (View) findViewById(R.id.vi_today);
        vi_all = (View) findViewById(R.id.vi_all);
        tv_all.setOnClickListener(this);
        tv_today.setOnClickListener(this);
        tv_weekly.setOnClickListener(this);
        // This call must come after the listeners above are set, or it would find no handler and
        // no fragment would load. It runs onClick for tv_all, which shows the All marker and loads
        // PettyCashAllFragement.
        tv_all.performClick();
        rv_listdata.setLayoutManager(new LinearLayoutManager(this));
        toolbar_title.setText("Petty Cash");
        // The picture loads only when the stored userImage is non-blank after trimming; otherwise
        // the image view keeps its layout default. Picasso shows the placeholder until the load
        // finishes.
        if (Utility.getSharedPreferences(this, "userImage").trim().length() > 0)
            MyApp.getInstance().getPicasso().load(Utility.getSharedPreferences(this, "userImage")).placeholder(R.drawable.placeholder_user).into(img_student_pic);

        actionBar_backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onCollectionClick(int position) {

    }

    @Override
    public void onExpenditureClick(int position) {
    }

    /**
     * Each branch passes the selected tab's marker first to setbackground, then replaces whatever
     * fragment is in frag_container. It uses the platform android.app FragmentManager, so the tab
     * fragments must be platform fragments.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                setbackground(vi_all, vi_today, vi_weekly);
                PettyCashAllFragement financeDetail = new PettyCashAllFragement();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.frag_container, financeDetail);
                // Each tab click adds a back stack entry, but onBackPressed below finishes the
                // activity, so the back key does not pop these entries.
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case R.id.tv_today:
                setbackground(vi_today, vi_weekly, vi_all);
                PettyCashTodayFragement financeToday = new PettyCashTodayFragement();
                FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
                transaction1.replace(R.id.frag_container, financeToday);
                transaction1.addToBackStack(null);
                transaction1.commit();
                break;
            case R.id.tv_weekly:
                setbackground(vi_weekly, vi_all, vi_today);
                PettyCashWeeklyFragement financeWeekly = new PettyCashWeeklyFragement();
                FragmentTransaction transaction2 = getFragmentManager().beginTransaction();
                transaction2.replace(R.id.frag_container, financeWeekly);
                transaction2.addToBackStack(null);
                transaction2.commit();
                break;
            default:
                break;
        }
    }

    /**
     * The first argument is shown and the other two are hidden. The callers pass the selected
     * tab's view first.
     */
    private void setbackground(View visibleview, View hideview, View hideview1) {
        visibleview.setVisibility(View.VISIBLE);
        hideview.setVisibility(View.GONE);
        hideview1.setVisibility(View.GONE);
    }

    /**
     * Replaces the default behaviour, which would pop the fragment back stack first, and closes
     * the screen in one press.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
