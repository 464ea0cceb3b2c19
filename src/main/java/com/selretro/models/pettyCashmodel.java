/*
 * Maps a JSON results array through Gson into Result rows, each one a petty cash entry: voucher,
 * school, source and destination accounts, amount, date and description. Several keys here are
 * camelCase, not snake_case, so each @SerializedName must match the server's spelling exactly.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class pettyCashmodel {

    @SerializedName("results")
    @Expose
    public List<Result> results = null;

    public class Result {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("voucherNumber")
        @Expose
        public String voucherNumber;
        @SerializedName("school_id")
        @Expose
        public String schoolId;
        @SerializedName("accountNumber")
        @Expose
        public String accountNumber;
        @SerializedName("toaccountNumber")
        @Expose
        public String toaccountNumber;
        /**
         * A String, so arithmetic requires the caller to parse it first.
         */
        @SerializedName("amount")
        @Expose
        public String amount;
        @SerializedName("date")
        @Expose
        public String date;
        @SerializedName("bankDescription")
        @Expose
        public String bankDescription;

    }
}
