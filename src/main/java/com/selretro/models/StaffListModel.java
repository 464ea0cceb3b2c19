/*
 * Maps a JSON staff listing through Gson: a list of Resultlist entries, one per staff member,
 * alongside title, search_text and searchby strings. Each entry carries identity, contact, job,
 * pay, bank, document and social-profile fields, all as Strings taken verbatim from the JSON keys
 * named in @SerializedName. Nothing is parsed or validated, so numbers and dates are left for the
 * caller to convert, and any key the server omits leaves its field null. Both classes implement
 * Serializable, and a Resultlist instance, being non-static, keeps a reference to an enclosing
 * StaffListModel.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StaffListModel implements Serializable {

    /**
     * Null until Gson finds the resultlist key; an empty JSON array gives an empty list, so a
     * caller has to handle both cases.
     */
    @SerializedName("resultlist")
    @Expose
    public List<Resultlist> resultlist = null;
    @SerializedName("title")
    @Expose
    public String title;
    /**
     * Sent at the top level beside resultlist, not inside each entry.
     */
    @SerializedName("search_text")
    @Expose
    public String searchText;
    @SerializedName("searchby")
    @Expose
    public String searchby;


    public class Resultlist implements Serializable  {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("employee_id")
        @Expose
        public String employeeId;
        @SerializedName("user_id")
        @Expose
        public String userId;
        @SerializedName("user_type")
        @Expose
        public String userType;
        @SerializedName("school_id")
        @Expose
        public String schoolId;
        @SerializedName("name")
        @Expose
        public String name;
        /**
         * Text as the server sends it, not a boolean; compare it as a String.
         */
        @SerializedName("is_active")
        @Expose
        public String isActive;
        @SerializedName("surname")
        @Expose
        public String surname;
        @SerializedName("father_name")
        @Expose
        public String fatherName;
        @SerializedName("mother_name")
        @Expose
        public String motherName;
        @SerializedName("designation")
        @Expose
        public String designation;
        @SerializedName("contact_no")
        @Expose
        public String contactNo;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("emergency_contact_no")
        @Expose
        public String emergencyContactNo;
        @SerializedName("local_address")
        @Expose
        public String localAddress;
        @SerializedName("permanent_address")
        @Expose
        public String permanentAddress;
        @SerializedName("department")
        @Expose
        public String department;
        @SerializedName("qualification")
        @Expose
        public String qualification;
        @SerializedName("shift")
        @Expose
        public String shift;
        @SerializedName("payscale")
        @Expose
        public String payscale;
        /**
         * Amount kept as a String; a caller converting it must handle a null value and text that
         * fails to parse.
         */
        @SerializedName("basic_salary")
        @Expose
        public String basicSalary;
        @SerializedName("epf_no")
        @Expose
        public String epfNo;
        @SerializedName("contract_type")
        @Expose
        public String contractType;
        @SerializedName("location")
        @Expose
        public String location;
        @SerializedName("work_exp")
        @Expose
        public String workExp;
        /**
         * These document fields hold whatever String the server sends, often a file name or path,
         * and nothing here resolves or checks it.
         */
        @SerializedName("resume")
        @Expose
        public String resume;
        @SerializedName("joining_letter")
        @Expose
        public String joiningLetter;
        @SerializedName("resignation_letter")
        @Expose
        public String resignationLetter;
        @SerializedName("other_document_name")
        @Expose
        public String otherDocumentName;
        @SerializedName("other_document_file")
        @Expose
        public String otherDocumentFile;
        @SerializedName("linkedin")
        @Expose
        public String linkedin;
        @SerializedName("facebook")
        @Expose
        public String facebook;
        @SerializedName("twitter")
        @Expose
        public String twitter;
        @SerializedName("instagram")
        @Expose
        public String instagram;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("password")
        @Expose
        public String password;
        @SerializedName("gender")
        @Expose
        public String gender;
        @SerializedName("marital_status")
        @Expose
        public String maritalStatus;
        /**
         * Dates are unparsed Strings in whatever format the server uses; converting them is left
         * to the caller.
         */
        @SerializedName("dob")
        @Expose
        public String dob;
        @SerializedName("date_of_joining")
        @Expose
        public String dateOfJoining;
        @SerializedName("date_of_leaving")
        @Expose
        public String dateOfLeaving;
        @SerializedName("account_title")
        @Expose
        public String accountTitle;
        /**
         * Kept as a String, so leading zeros and characters are preserved as sent.
         */
        @SerializedName("bank_account_no")
        @Expose
        public String bankAccountNo;
        @SerializedName("bank_name")
        @Expose
        public String bankName;
        @SerializedName("ifsc_code")
        @Expose
        public String ifscCode;
        @SerializedName("bank_branch")
        @Expose
        public String bankBranch;
        @SerializedName("note")
        @Expose
        public String note;
        /**
         * Any String the server returns, taken as is.
         */
        @SerializedName("verification_code")
        @Expose
        public String verificationCode;

    }
}
