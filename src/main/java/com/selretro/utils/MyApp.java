/*
 * Application object that the app's screens reach through a static instance set in onCreate. It
 * keeps Constants.IsInternetConnected current by checking at startup and again on each
 * connectivity broadcast. It builds one Volley queue and one Picasso loader on first use and
 * stores the login state in shared preferences through Utility.
 */
package com.selretro.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

public class MyApp extends Application {
    /**
     * Null until onCreate runs, so getInstance and getContext return null before then.
     */
    private static MyApp instance;
    private RequestQueue requestQueue;
    private Picasso picasso;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Constants.IsInternetConnected = Utility.isConnectingToInternet(this);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Constants.IsInternetConnected = Utility.isConnectingToInternet(context);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static MyApp getInstance() {
        return instance;
    }

    public static MyApp getContext() {
        return instance;
    }

    /** The request URL with its scheme and host replaced by the system property school.server, when that is set. */
    public static String rewriteUrl(String url) {
        String server = System.getProperty("school.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int hostEnd = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (hostEnd < 0 ? "" : url.substring(hostEnd));
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        if (requestQueue == null) {
            // The rewriter runs on each request as it is sent and reads the property every time,
            // so a server set after the queue is built still applies.
            requestQueue = Volley.newRequestQueue(this, new HurlStack(MyApp::rewriteUrl));
        }
        // The tag lets callers cancel this request together with others that carry the same tag.
        request.setTag(tag);
        requestQueue.add(request);
    }

    /** The app's one image loader, shared by every screen and list so that its threads and cache are built once. */
    public Picasso getPicasso() {
        if (picasso == null) {
            picasso = new Picasso.Builder(this).build();
        }
        return picasso;
    }

    /**
     * False until setIsLogin has stored a value.
     */
    public boolean getIsLogin() {
        return Utility.getSharedPreferencesBoolean(this, "isLoggegIn");
    }

    public void setIsLogin(boolean isLogin) {
        Utility.setSharedPreferenceBoolean(this, "isLoggegIn", isLogin);
    }

    public String getUserName() {
        return Utility.getSharedPreferences(this, "loginUserName");
    }

    public void setUserName(String userName) {
        Utility.setSharedPreference(this, "loginUserName", userName);
    }

    public String getPassword() {
        return Utility.getSharedPreferences(this, "loginPassword");
    }

    public void setPassword(String password) {
        Utility.setSharedPreference(this, "loginPassword", password);
    }
}
