/*
 * Callbacks a request uses to report its reply text or failure.
 */
package com.selretro.utils;

public interface OnRequestCompleteListener {
    void onResponseSuccess(int responseCode, String result);

    void onResponseError(int responseCode, String message);
}
