/*
 * Holds a leave listing parsed by Gson. The top level carries a title, a list of leave Result rows
 * and a list of LeaveType entries, and each field is filled from the JSON key named in its
 * SerializedName annotation. Every value, including ids, dates and day counts, arrives as a
 * String, so callers parse numbers and dates themselves.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ApprovedLeaveModel implements Serializable {

    /**
     * Stays null when the response has no results key, so a caller must null-check before
     * iterating.
     */
    @SerializedName("results")
    @Expose
    public List<Result> results = null;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("leaveTypes")
    @Expose
    public List<LeaveType> leaveTypes = null;

    public class LeaveType {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("type")
        @Expose
        public String type;
        @SerializedName("school_id")
        @Expose
        public String schoolId;
        /**
         * Held as text, so any activity check is a string comparison, not a boolean test.
         */
        @SerializedName("is_active")
        @Expose
        public String isActive;

    }

    public class Result implements Serializable {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("employee_id")
        @Expose
        public String employeeId;
        @SerializedName("applied_by")
        @Expose
        public String appliedBy;
        @SerializedName("staff_id")
        @Expose
        public String staffId;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("surname")
        @Expose
        public String surname;
        @SerializedName("leave_type_id")
        @Expose
        public String leaveTypeId;
        @SerializedName("type")
        @Expose
        public String type;
        @SerializedName("leave_from")
        @Expose
        public String leaveFrom;
        @SerializedName("leave_to")
        @Expose
        public String leaveTo;
        /**
         * Gson reads a JSON number into a String field as its text, so a value of 3 becomes "3"
         * and arithmetic needs an explicit parse.
         */
        @SerializedName("leave_days")
        @Expose
        public String leaveDays;
        @SerializedName("employee_remark")
        @Expose
        public String employeeRemark;
        @SerializedName("admin_remark")
        @Expose
        public String adminRemark;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("date")
        @Expose
        public String date;
        @SerializedName("document_file")
        @Expose
        public String documentFile;

    }
}
