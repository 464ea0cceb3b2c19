/*
 * The student dashboard: four fragments paged by a ViewPager whose tab titles come from a parallel
 * array of string resources. The layout is placed inside the base activity's drawer layout, and a
 * TabLayout is bound to the pager.
 */
package com.selretro.students;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selretro.Activity.BaseActivity;
import com.selretro.R;
import com.selretro.fragments.Student.StudentDashboardAttendance;
import com.selretro.fragments.Student.StudentDashboardFees;
import com.selretro.fragments.Student.StudentDashboardFragment;
import com.selretro.fragments.Student.StudentDashboardHomeWork;

/**
 * The student's (or a parent's chosen child's) dashboard: home, homework, fees and notices as tabs.
 */
public class StudentDashboard extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with attachToRoot false and then added at index 0, so it becomes the drawer
        // layout's first child, the content view, and the drawer panel stays on top.
        View v = getLayoutInflater().inflate(R.layout.student_dashboard_activity, mDrawerLayout, false);
        mDrawerLayout.addView(v, 0);

        // tabs and titles are matched by index, so both arrays must stay the same length.
        final Fragment[] tabs = {new StudentDashboardFragment(), new StudentDashboardHomeWork(),
                new StudentDashboardFees(), new StudentDashboardAttendance()};
        final int[] titles = {R.string.student_tab_home, R.string.student_tab_homework,
                R.string.student_tab_fees, R.string.student_tab_notices};
        ViewPager pager = v.findViewById(R.id.student_pager);
        // All tabs stay alive, so each loads its data once, when the dashboard opens.
        pager.setOffscreenPageLimit(tabs.length - 1);
        // With this behaviour only the visible tab reaches the resumed state; the other tabs kept
        // alive stop at started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the same instance each time. The pager calls getItem only when its
                // fragment manager holds no fragment yet for that position.
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Resolves the title resource at the same index as the tab.
                return getString(titles[position]);
            }
        });
        ((TabLayout) v.findViewById(R.id.student_tabs)).setupWithViewPager(pager);
    }
}
