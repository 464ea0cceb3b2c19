/*
 * Gson model of a student's fee totals plus one FeeType per fee. All amounts arrive as strings, so
 * they must be parsed before any arithmetic.
 */
package com.selretro.models.feedetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The student's fee totals and one entry per fee type.
 */
public class FeeDetails {

    /**
     * The overall totals are given by the reply itself and are not computed from the fee types.
     */
    @SerializedName("grand_total")
    @Expose
    private String grandTotal;
    @SerializedName("total_discount")
    @Expose
    private String totalDiscount;
    @SerializedName("total_fine")
    @Expose
    private String totalFine;
    @SerializedName("total_paid")
    @Expose
    private String totalPaid;
    @SerializedName("total_balance")
    @Expose
    private String totalBalance;
    /**
     * Each entry also carries its own payments, so the model forms a tree: totals, then fees, then
     * payments.
     */
    @SerializedName("fee_types")
    @Expose
    private List<FeeType> feeTypes;

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public String getTotalFine() {
        return totalFine;
    }

    public String getTotalPaid() {
        return totalPaid;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public List<FeeType> getFeeTypes() {
        return feeTypes;
    }
}
