/*
 * Wraps Volley requests so each one shows a modal "Loading" dialog and reports its outcome to an
 * OnRequestCompleteListener. getInstance hands out one shared instance and rebinds it to the
 * calling Activity on every call. The callbacks use that activity for the dialog, string
 * resources, the stored userId and the login redirect. processRequest sends a string body with
 * caller-chosen headers and content type. processPostRequestWithFile sends a multipart POST of
 * text fields plus an optional file part, built with getFileData and getMimeType. Both show the
 * dialog before queuing, hide it in both the success and error callbacks, record failures in
 * Crashlytics and queue through MyApp with a 50-second timeout.
 */
package com.selretro.utils.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selretro.Activity.Login;
import com.selretro.R;
import com.selretro.utils.AppLog;
import com.selretro.utils.MyApp;
import com.selretro.utils.OnRequestCompleteListener;
import com.selretro.utils.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class AppService {

    /**
     * Read by the callbacks when they run, not when the request is made, so it is whatever
     * activity the latest getInstance call set.
     */
    private Activity activity;
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static AppService single_instance = null;
    /**
     * The dialog now showing; showProgress replaces it and hideProgress clears it once dismissed.
     */
    private ProgressDialog pDialog;


    /**
     * private constructor to prevent client from instantiating.
     */
    private AppService() {
    }

    /**
     * dynamic block to return single instance of this class.
     *
     * @param activity pass activity name and context
     * @return object
     */
    public static AppService getInstance(Activity activity) {

        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner check stops two threads that both saw null from each building one.
        if (single_instance == null) {
            synchronized (AppService.class) {
                if (single_instance == null) {
                    single_instance = new AppService();
                }
            }
        }

        // Runs on every call, not only on creation, so the shared instance always targets the
        // caller's activity.
        single_instance.setActivity(activity);

        return single_instance;
    }

    /**
     * To initialise acitivity
     *
     * @param activity to set Activity from getInstance
     */
    void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Method to show Progress bar.
     */
    private void showProgress() {
        // Dismisses a dialog left by an earlier request first, so only one shows and the old one
        // is not left on screen without a reference.
        hideProgress();
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Loading");
        // Not cancelable, so the user can't back out until a response or error callback hides it.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Method to hide Progress Bar.
     */
    private void hideProgress() {
        // Also covers the first call, when no dialog exists yet.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * @param url          string url of api
     * @param method       request method type [post, get]
     * @param paramBody    json to string
     * @param headerParams headers
     */
    public void processRequest(String url, int method, Map<String, String> headerParams, final String bodyContentType, final String paramBody, final OnRequestCompleteListener listener) {
        // Shown before queuing; both listeners below hide it.
        showProgress();

        AppLog.d("URL", url) ;
        StringRequest stringRequest = new StringRequest(method, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgress();
                // A null body is reported through onResponseError, still with status 200.
                if (response != null) {
                    listener.onResponseSuccess(HttpURLConnection.HTTP_OK, response);
                } else {
                    listener.onResponseError(HttpURLConnection.HTTP_OK, "No response available");
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                AppLog.e("Error", error);
                FirebaseCrashlytics.getInstance().recordException(error);
                String userId = Utility.getSharedPreferences(activity, "userId");
                FirebaseCrashlytics.getInstance().setUserId(userId);

                // Timeouts and connection failures carry no network response
                if (error.networkResponse == null) {
                    // Status 0 tells the listener that no HTTP status was received; the message is
                    // the VolleyError text.
                    listener.onResponseError(0, error.toString());
                    return;
                }

                // On 401 the listener gets the session-expired text first, then the login screen
                // is started from the current activity.
                if (error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    listener.onResponseError(error.networkResponse.statusCode, activity.getResources().getString(R.string.session_exp));
                    activity.startActivity(new Intent(activity, Login.class));
                } else if (error.networkResponse.statusCode == HttpURLConnection.HTTP_BAD_REQUEST
                        || error.networkResponse.statusCode == HttpURLConnection.HTTP_FORBIDDEN
                        || error instanceof ServerError) {
                    // A 400, a 403 or any error Volley reports as ServerError gets the generic
                    // contact-admin text instead of the server's message.
                    listener.onResponseError(error.networkResponse.statusCode, activity.getResources().getString(R.string.contact_admin));
                } else {
                    // Any other status passes the raw error text through.
                    listener.onResponseError(error.networkResponse.statusCode, error.toString());
                }
            }
        }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                AppLog.e("Headers", headerParams.keySet().toString());
                // The caller's map is returned unchanged, so every header comes from the caller.
                return headerParams;
            }

            @Override
            public String getBodyContentType() {
                // Must match how paramBody was built, for example a JSON string sent with a JSON
                // content type.
                return bodyContentType;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                try {
                    // A null body sends no body; otherwise the string is sent as UTF-8 bytes.
                    return paramBody == null ? null : paramBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    AppLog.e("Error", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    String userId = Utility.getSharedPreferences(activity, "userId");
                    FirebaseCrashlytics.getInstance().setUserId(userId);

                    // If encoding fails, the request still goes out, with no body.
                    return null;
                }
            }

            @Override
            public Request.Priority getPriority() {
                // IMMEDIATE priority puts this ahead of lower-priority requests waiting in the
                // shared queue.
                return Request.Priority.IMMEDIATE;
            }
        };

        // 50000 ms timeout per attempt; retry count and backoff use Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApp.getInstance().addToRequestQueue(stringRequest, "string_req");
    }


    /**
     * Sends a multipart POST: postParam supplies the text fields, and imageFile is attached under
     * the field name filePrefix with the file name filename.
     */
    public void processPostRequestWithFile(String url, final HashMap<String, String> postParam, final Map<String, String> headerParams,
                                           final File imageFile, final String filename, final String filePrefix,
                                           final OnRequestCompleteListener listener) {

        showProgress();

        AppLog.d("URL", url);

        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                hideProgress();
                // The body bytes become a String in the platform default charset, and success is
                // always reported as 200 whatever the actual code was.
                String result = new String(response.data);
                listener.onResponseSuccess(HttpURLConnection.HTTP_OK, result);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                // Timeouts and connection failures carry no network response
                int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
                // Unlike processRequest, there is no status-specific handling here: no login
                // redirect and no friendly messages, just the raw error text.
                listener.onResponseError(statusCode, error.toString());
                AppLog.e("Error", error);
                FirebaseCrashlytics.getInstance().recordException(error);
                String userId = Utility.getSharedPreferences(activity, "userId");
                FirebaseCrashlytics.getInstance().setUserId(userId);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Sent as the text fields of the multipart form.
                return postParam;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                AppLog.e("Headers", headerParams.keySet().toString());
                return headerParams;
            }


            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();

                byte[] fileData = getFileData(imageFile);
                // A missing, unreadable or empty file adds no file part, so the request goes out
                // with only the text fields.
                if (fileData != null && fileData.length > 0) {
                    // The type comes from the path's extension, for example "photo.jpg" gives
                    // "image/jpeg"; an unknown extension gives null.
                    DataPart dataPart = new DataPart(filename, fileData, getMimeType(imageFile.toString()));
                    params.put(filePrefix, dataPart);
                }
                return params;
            }

            @Override
            public Request.Priority getPriority() {
                return Request.Priority.IMMEDIATE;
            }
        };


        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the app-wide Volley queue under this tag.
        MyApp.getInstance().addToRequestQueue(multipartRequest, "multipart_req");
    }

    /**
     * Reads the whole file into a buffer sized by file.length(); any exception, including a null
     * file, returns null.
     */
    public byte[] getFileData(File file) {
        try {
            byte[] data = new byte[(int) file.length()];
            FileInputStream fileInputStream = new FileInputStream(file);
            fileInputStream.read(data);
            fileInputStream.close();
            return data;
        } catch (Exception e) {
            return null;
        }

    }

    private String getMimeType(String url) {
        // Takes the text after the last dot of the path and looks it up in Android's
        // extension-to-type table.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
