/*
 * Pairs a two-page ViewPager with the tabs: page 0 is HomeFragment titled Student and page 1 is
 * MovieFragment titled Disable Student. setupWithViewPager builds the tabs from these titles.
 */
package com.selretro.Activity.LoginOtp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selretro.R;
import com.selretro.fragments.Login.HomeFragment;
import com.selretro.fragments.Login.MovieFragment;

/**
 * Student details for staff: the students of a chosen class and section in one tab, the disabled
 * students in the other.
 */
public class StudentDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staffdash_student_detail_activity);
        ViewPager viewPager = findViewById(R.id.staffdash_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the other
        // is held at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields MovieFragment; getCount limits positions to 0
                // and 1.
                return position == 0 ? new HomeFragment() : new MovieFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Student" : "Disable Student";
            }
        });
        ((TabLayout) findViewById(R.id.staffdash_tabs)).setupWithViewPager(viewPager);
    }
}
