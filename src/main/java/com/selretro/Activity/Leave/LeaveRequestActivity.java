package com.selretro.Activity.Leave;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selretro.fragments.Leave.LeaveRequestFragement;

/**
 * The staff dashboard's "approve leave request": hosts the list of the school's leave requests.
 */
public class LeaveRequestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every create, so after recreation a fresh list replaces the restored
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new LeaveRequestFragement()).commit();
    }
}
