/*
 * Gson model of a reply with one result per student, giving that student's attendance status and
 * remark for the day. The screen can change a student's status through setKey before the list is
 * sent back.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Student attendance of one class section on one day (stuattendence reply): one result per
 * student, key holding the day's status ("Present", "Absent", "Holiday", "Leave") or null when
 * none was taken yet.
 */
public class AttendanceModel {

    /**
     * Stays null when the reply has no "results" field.
     */
    @SerializedName("results")
    @Expose
    private List<Result> results = null;

    public List<Result> getResults() {
        return results;
    }

    public class Result {

        /**
         * The reply's spelling "attendence" is kept in both the JSON name and the getter.
         */
        @SerializedName("attendence_id")
        @Expose
        private String attendenceId;
        @SerializedName("student_session_id")
        @Expose
        private String studentSessionId;
        @SerializedName("firstname")
        @Expose
        private String firstname;
        @SerializedName("lastname")
        @Expose
        private String lastname;
        @SerializedName("roll_no")
        @Expose
        private String rollNo;
        /**
         * The day's status for this student, or null when no attendance has been taken yet.
         */
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("remark")
        @Expose
        private String remark;

        public String getAttendenceId() {
            return attendenceId;
        }

        public String getStudentSessionId() {
            return studentSessionId;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getRollNo() {
            return rollNo;
        }

        public String getKey() {
            return key;
        }

        /**
         * The only setter, so the status is the one field the screen can change.
         */
        public void setKey(String key) {
            this.key = key;
        }

        public String getRemark() {
            return remark;
        }
    }
}
