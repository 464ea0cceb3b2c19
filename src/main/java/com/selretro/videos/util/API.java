package com.selretro.videos.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The video service's request: Gson turns it into the JSON object to which each call adds its
 * method_name; the JSON travels Base64-encoded.
 */
public class API {

    /**
     * NO_WRAP keeps the result on one line, with no line breaks inserted every 76 characters.
     */
    public static String toBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
