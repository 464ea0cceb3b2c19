/*
 * The "data" object of the fee details reply, which wraps the student's fee details.
 */
package com.selretro.models.feedetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("fee_details")
    @Expose
    private FeeDetails feeDetails;

    public FeeDetails getFeeDetails() {
        return feeDetails;
    }
}
