/*
 * Static helpers over one private preferences file, the device's connectivity state and date
 * reformatting. Preference getters return an empty string or false for keys never stored. Setters
 * use apply, which updates memory at once and writes to disk in the background.
 */
package com.selretro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utility {
    private static final String PREFS = "school_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferences(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setSharedPreference(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getSharedPreferencesBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setSharedPreferenceBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Rewrites a date from one pattern to another; a value that doesn't parse is returned as it is. */
    public static String parseDate(String inPattern, String outPattern, String value) {
        // A null value, or a null or empty output pattern, returns the value unchanged, so callers
        // need no guard of their own.
        if (value == null || outPattern == null || outPattern.isEmpty()) {
            return value;
        }
        try {
            // parse reads from the start of the value and ignores any text after the match, so a
            // trailing time is dropped; an invalid pattern throws IllegalArgumentException, which
            // is caught below.
            return new SimpleDateFormat(outPattern, Locale.getDefault())
                    .format(new SimpleDateFormat(inPattern, Locale.getDefault()).parse(value));
        } catch (ParseException | IllegalArgumentException e) {
            AppLog.e("Utility", e);
            return value;
        }
    }
}
