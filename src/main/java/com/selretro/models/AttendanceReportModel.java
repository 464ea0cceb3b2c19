/*
 * Gson model of a month's attendance report, with one result per student. Each result holds the
 * student's identifiers and the month's count for each status.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Monthly attendance report of a class (getAttendenceRecords reply): one result per student with
 * the month's totals of each status.
 */
public class AttendanceReportModel {

    /**
     * Public fields with no getters, read directly; the list stays null when the reply has no
     * "results" field.
     */
    @SerializedName("results")
    @Expose
    public List<Result> results = null;

    public class Result {

        @SerializedName("firstname")
        @Expose
        public String firstname;
        @SerializedName("lastname")
        @Expose
        public String lastname;
        @SerializedName("admission_no")
        @Expose
        public String admissionNo;
        @SerializedName("roll_no")
        @Expose
        public String rollNo;
        @SerializedName("month")
        @Expose
        public String month;
        /**
         * The counts arrive as strings, so callers must parse them before doing arithmetic.
         */
        @SerializedName("present")
        @Expose
        public String present;
        @SerializedName("absent")
        @Expose
        public String absent;
        @SerializedName("holiday")
        @Expose
        public String holiday;
        @SerializedName("leave")
        @Expose
        public String leave;
    }
}
