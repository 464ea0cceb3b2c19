package com.selretro.videos.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.selretro.utils.AppLog;
import com.selretro.utils.MyApp;
import com.selretro.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Network helpers of the video module.
 */
public class JsonUtils {
    private final Context context;

    public JsonUtils(Context context) {
        this.context = context;
    }

    /** Lays the window out right to left when the app's language is written that way. */
    public void forceRTLIfSupported(Window window) {
        // Only switches to right to left; a left-to-right locale leaves the window as it is.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return Utility.isConnectingToInternet(context);
    }

    /**
     * Posts the Base64 payload as the form field "data" to the URL (its host replaced by the
     * school.server setting when that is set) and returns the reply, or null when the call fails.
     */
    public static String getJSONString(String url, String base64Payload) {
        HttpURLConnection connection = null;
        try {
            // Passing through rewriteUrl makes the school.server setting reach this direct
            // connection as it reaches Volley requests.
            connection = (HttpURLConnection) new URL(MyApp.rewriteUrl(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                // The Base64 text is URL-encoded because its '+', '/' and '=' carry meaning in a
                // form body.
                out.write(("data=" + URLEncoder.encode(base64Payload, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // A status of 400 or above makes getInputStream throw, so error replies return null.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return reply.toString("UTF-8");
        } catch (Exception e) {
            AppLog.e("JsonUtils", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
