/*
 * Gson model of one fee: its group, due date in yyyy-MM-dd, amount, paid, balance and status. The
 * payments made toward it are held in a nested list.
 */
package com.selretro.models.feedetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One fee of the student (its group, due date yyyy-MM-dd, amounts and status) with its payments.
 */
public class FeeType {

    @SerializedName("group")
    @Expose
    private String group;
    /**
     * Arrives as yyyy-MM-dd text; a screen has to convert it to the user's format before showing
     * it.
     */
    @SerializedName("due_date")
    @Expose
    private String dueDate;
    /**
     * Amount, paid and balance are all strings straight from the reply.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("paid")
    @Expose
    private String paid;
    @SerializedName("balance")
    @Expose
    private String balance;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the reply has no "payments" field.
     */
    @SerializedName("payments")
    @Expose
    private List<Payment> payments;

    public String getGroup() {
        return group;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaid() {
        return paid;
    }

    public String getBalance() {
        return balance;
    }

    public String getStatus() {
        return status;
    }

    public List<Payment> getPayments() {
        return payments;
    }
}
