package com.selretro.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selretro.R;
import com.selretro.utils.Utility;

import java.util.Hashtable;
import java.util.Map;

/**
 * Base of the student screens: its content is a drawer layout, beneath whose panel each screen
 * adds its own layout at index 0.
 */
public class BaseActivity extends AppCompatActivity {
    protected DrawerLayout mDrawerLayout;
    protected Map<String, String> params = new Hashtable<>();
    protected String defaultDateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate first, because mDrawerLayout is null until then.
        setContentView(R.layout.base_activity);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // The date format is read once here, so a later change shows only in screens created
        // afterwards.
        defaultDateFormat = Utility.getSharedPreferences(getApplicationContext(), "dateFormat");
    }
}
