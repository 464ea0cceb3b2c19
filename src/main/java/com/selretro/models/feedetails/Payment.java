/*
 * Gson model of one payment toward a fee. It holds the payment id, the date in yyyy-MM-dd, the
 * mode, and the amount, discount and fine, all as strings from the reply.
 */
package com.selretro.models.feedetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One payment made towards a fee: its date (yyyy-MM-dd), mode and amounts.
 */
public class Payment {

    @SerializedName("payment_id")
    @Expose
    private String paymentId;
    /**
     * Raw yyyy-MM-dd text, not yet converted to the user's date format.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("mode")
    @Expose
    private String mode;
    /**
     * Amount, discount and fine are strings and must be parsed before being summed.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("discount")
    @Expose
    private String discount;
    @SerializedName("fine")
    @Expose
    private String fine;

    public String getPaymentId() {
        return paymentId;
    }

    public String getDate() {
        return date;
    }

    public String getMode() {
        return mode;
    }

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFine() {
        return fine;
    }
}
