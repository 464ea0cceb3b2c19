/*
 * Shows a new MessageFragment in the root content view with no layout of its own; replace runs on
 * every onCreate, so a recreated activity gets a fresh composer.
 */
package com.selretro.Activity.LoginOtp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selretro.fragments.Login.MessageFragment;

/**
 * The staff dashboard's notice board: hosts the message composer.
 */
public class AdminMessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new MessageFragment()).commit();
    }
}
