/*
 * Gson model of a reply with one result per staff member, giving that person's attendance status
 * and remark for the day. The screen can set each status before the list is sent back.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Staff attendance of one staff type on one day (staffattendance reply): one result per staff
 * member, id "0" and a null status when none was taken yet.
 */
public class StaffAttendanceModel {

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
         * The attendance record's id, which is "0" when no attendance has been taken for this
         * person that day.
         */
        @SerializedName("id")
        @Expose
        private String id;
        /**
         * The staff member's own id, kept separate from the attendance record id above.
         */
        @SerializedName("staff_id")
        @Expose
        private String staffId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("surname")
        @Expose
        private String surname;
        @SerializedName("employee_id")
        @Expose
        private String employeeId;
        /**
         * The status is null until attendance is taken; the setter below lets the screen fill it
         * in.
         */
        @SerializedName("staff_attendance_status")
        @Expose
        private String staffAttendanceStatus;
        @SerializedName("remark")
        @Expose
        private String remark;

        public String getId() {
            return id;
        }

        public String getStaffId() {
            return staffId;
        }

        public String getName() {
            return name;
        }

        public String getSurname() {
            return surname;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public String getStaffAttendanceStatus() {
            return staffAttendanceStatus;
        }

        /**
         * The only setter, so the status is the one field the screen changes before sending.
         */
        public void setStaffAttendanceStatus(String staffAttendanceStatus) {
            this.staffAttendanceStatus = staffAttendanceStatus;
        }

        public String getRemark() {
            return remark;
        }
    }
}
