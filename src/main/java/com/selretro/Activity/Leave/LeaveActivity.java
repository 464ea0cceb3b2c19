/*
 * Fills the root content view with a new ApplyLeaveFragment and no layout of its own; replace runs
 * on every onCreate, so a recreated activity gets a fresh form.
 */
package com.selretro.Activity.Leave;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selretro.fragments.Leave.ApplyLeaveFragment;

/**
 * The staff dashboard's "apply leave": hosts the leave form.
 */
public class LeaveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new ApplyLeaveFragment()).commit();
    }
}
