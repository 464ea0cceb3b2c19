package com.selretro.students;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.selretro.Activity.BaseActivity;
import com.selretro.R;
import com.selretro.fragments.Student.StudentDownloadAssignmentFragment;
// Named here so that it wins over the copy of the same name in this package.
import com.selretro.fragments.Student.StudentDownloadOthersFragment;
import com.selretro.fragments.Student.StudentDownloadStudyMaterialFragment;
import com.selretro.fragments.Student.StudentDownloadSyllabusFragment;

/**
 * The download centre: tabs Assignments, Study Material, Syllabus and Other Download, each a
 * platform fragment that lists its own kind, shown through the platform fragment manager.
 */
public class StudentDownloads extends BaseActivity {
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, then added at index 0 so the drawer stays above it.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View child = inflater.inflate(R.layout.studentscreens_downloads_activity, null, false);
        mDrawerLayout.addView(child, 0);

        tabLayout = (TabLayout) findViewById(R.id.studentDownloads_tabLayout);
        // Fires only when the selection changes; the tab already selected at start is never
        // reported.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the current tab again does not reload it.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab is shown explicitly, because the listener never fires for the initial
        // selection.
        showTab(0);
    }

    private void showTab(int position) {
        // A new fragment for every switch; any position above 2 gets Other Download.
        Fragment tab = position == 0 ? new StudentDownloadAssignmentFragment()
                : position == 1 ? new StudentDownloadStudyMaterialFragment()
                : position == 2 ? new StudentDownloadSyllabusFragment()
                : new StudentDownloadOthersFragment();
        // Replacing drops the previous tab's fragment, so its list is loaded again each time that
        // tab is chosen.
        getFragmentManager().beginTransaction().replace(R.id.studentDownloads_container, tab).commit();
    }
}
