package com.selretro.models.feedetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The getFeeDetails reply: its data object holds the student's fee details.
 */
public class Example {

    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * Null when the reply has no "data" object.
     */
    public Data getData() {
        return data;
    }
}
