/*
 * Maps an expense listing in which results holds one Result per expense row, with head id,
 * category, amount, date, note and invoice number read as Strings.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpenseModel {
    @SerializedName("results")
    @Expose
    public List<Result> results = null;

    public class Result {
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("exp_head_id")
        @Expose
        public String expHeadId;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("exp_category")
        @Expose
        public String expCategory;
        @SerializedName("amount")
        @Expose
        public String amount;
        @SerializedName("date")
        @Expose
        public String date;
        @SerializedName("note")
        @Expose
        public String note;
        /**
         * Typed Object, so Gson fills it with whatever JSON arrives, such as a String, a list, a
         * map or null.
         */
        @SerializedName("documents")
        @Expose
        public Object documents;
        @SerializedName("invoice_no")
        @Expose
        public String invoiceNo;
    }
}
