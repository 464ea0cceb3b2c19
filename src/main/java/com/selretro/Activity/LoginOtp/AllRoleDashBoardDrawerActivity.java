package com.selretro.Activity.LoginOtp;

import android.os.Bundle;
import android.view.View;

import com.selretro.Activity.BaseActivity;
import com.selretro.R;
import com.selretro.fragments.Login.AllRoletDashboardFragment;

/**
 * The staff dashboard: a drawer screen whose content is AllRoletDashboardFragment, which reads the
 * login model from this activity's "data" extra.
 */
public class AllRoleDashBoardDrawerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getLayoutInflater().inflate(R.layout.staffdash_drawer_content, null, false);
        // Index 0 keeps the drawer panel above the dashboard.
        mDrawerLayout.addView(content, 0);
        // After recreation the fragment manager restores the dashboard, and adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.staffdash_container, new AllRoletDashboardFragment()).commit();
        }
    }
}
