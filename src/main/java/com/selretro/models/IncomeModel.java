/*
 * Maps an income listing in which each Result holds an income head id, an income category, an
 * amount, a date, a note, documents and an invoice number, all as Strings.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IncomeModel {
    @SerializedName("results")
    @Expose
    public List<IncomeModel.Result> results = null;

    public class Result {
        @SerializedName("id")
        @Expose
        public String id;

        @SerializedName("inc_head_id")
        @Expose
        public String incHeadId;

        @SerializedName("name")
        @Expose
        public String name;

        @SerializedName("income_category")
        @Expose
        public String incomeCategory;

        /**
         * Kept as text, so a JSON number such as 1500 becomes "1500" and sums need a parse first.
         */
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
         * Typed String, so a JSON object or array under this key makes parsing fail.
         */
        @SerializedName("documents")
        @Expose
        public String documents;


        @SerializedName("invoice_no")
        @Expose
        public String invoiceNo;

    }
}
