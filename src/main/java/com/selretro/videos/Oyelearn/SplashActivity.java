/*
 * Shows the splash layout, then posts a step on the main looper, delayed by one second, that opens
 * ActivityAboutUs and finishes the splash, so going back from the about page skips it.
 */
package com.selretro.videos.Oyelearn;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.selretro.R;

/**
 * The video module's splash: shows for a second, then opens the module's about page.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, ActivityAboutUs.class));
                finish();
            }
        }, 1000);
    }
}
