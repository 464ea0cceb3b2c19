/*
 * Maps one JSON response holding a list of disabled student records and a staff list. Each Student
 * row carries admission, contact, guardian, parent, bank, identity, transport, hostel, fee and
 * term data, and each key is bound by its SerializedName annotation. Most fields are Strings. A
 * set of keys, including state, city, pincode, app_key, the fee values, seat_allocated and the
 * term values, are typed Object and take whatever JSON type arrives.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DisableStudentList {

    /**
     * Stays null when the key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("students")
    @Expose
    public List<Student> students = null;
    /**
     * Elements are untyped, so Gson turns each JSON object into a map of its keys, each number
     * into a Double and each string into a String.
     */
    @SerializedName("staff")
    @Expose
    public List<Object> staff = null;

    public class Student {

        @SerializedName("id")
        @Expose
        public String id;
        /**
         * admission_no and unq_adm_no are separate keys and are kept apart; neither is derived
         * from the other here.
         */
        @SerializedName("admission_no")
        @Expose
        public String admissionNo;
        @SerializedName("unq_adm_no")
        @Expose
        public String unqAdmNo;
        @SerializedName("roll_no")
        @Expose
        public String rollNo;
        @SerializedName("admission_date")
        @Expose
        public String admissionDate;
        @SerializedName("firstname")
        @Expose
        public String firstname;
        @SerializedName("lastname")
        @Expose
        public String lastname;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("mobileno")
        @Expose
        public String mobileno;
        @SerializedName("email")
        @Expose
        public String email;
        /**
         * Object-typed, so a JSON string stays a String, a number like 12 becomes the Double 12.0,
         * and null stays null. Callers check the type before casting.
         */
        @SerializedName("state")
        @Expose
        public Object state;
        @SerializedName("city")
        @Expose
        public Object city;
        @SerializedName("pincode")
        @Expose
        public Object pincode;
        /**
         * The guardian block runs through guardian_pic, with guardian_email placed after
         * is_active. Field order does not matter to Gson, since keys and not positions decide the
         * match.
         */
        @SerializedName("guardian_name")
        @Expose
        public String guardianName;
        @SerializedName("guardian_relation")
        @Expose
        public String guardianRelation;
        @SerializedName("guardian_phone")
        @Expose
        public String guardianPhone;
        @SerializedName("guardian_occupation")
        @Expose
        public String guardianOccupation;
        @SerializedName("guardian_address")
        @Expose
        public String guardianAddress;
        @SerializedName("guardian_is")
        @Expose
        public String guardianIs;
        @SerializedName("guardian_pic")
        @Expose
        public String guardianPic;
        @SerializedName("is_active")
        @Expose
        public String isActive;
        @SerializedName("guardian_email")
        @Expose
        public String guardianEmail;
        @SerializedName("blood_group")
        @Expose
        public String bloodGroup;
        @SerializedName("school_house_id")
        @Expose
        public String schoolHouseId;
        @SerializedName("school_id")
        @Expose
        public String schoolId;
        /**
         * Father and mother fields come in parallel pairs of name, phone, occupation and picture,
         * each bound to its own key.
         */
        @SerializedName("father_name")
        @Expose
        public String fatherName;
        @SerializedName("father_phone")
        @Expose
        public String fatherPhone;
        @SerializedName("father_occupation")
        @Expose
        public String fatherOccupation;
        @SerializedName("mother_name")
        @Expose
        public String motherName;
        @SerializedName("mother_phone")
        @Expose
        public String motherPhone;
        @SerializedName("mother_occupation")
        @Expose
        public String motherOccupation;
        @SerializedName("father_pic")
        @Expose
        public String fatherPic;
        @SerializedName("mother_pic")
        @Expose
        public String motherPic;
        @SerializedName("current_address")
        @Expose
        public String currentAddress;
        @SerializedName("permanent_address")
        @Expose
        public String permanentAddress;
        /**
         * Bank and identity numbers are Strings, so leading zeros in a value the JSON sends as
         * text are kept.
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
        @SerializedName("adhar_no")
        @Expose
        public String adharNo;
        @SerializedName("samagra_id")
        @Expose
        public String samagraId;
        /**
         * Short keys such as rte, rtf, ontc, rmtf and mtf bind only by their exact name.
         */
        @SerializedName("rte")
        @Expose
        public String rte;
        @SerializedName("height")
        @Expose
        public String height;
        @SerializedName("weight")
        @Expose
        public String weight;
        @SerializedName("measurement_date")
        @Expose
        public String measurementDate;
        @SerializedName("dob")
        @Expose
        public String dob;
        /**
         * app_key is Object while parent_app_key is String. A JSON object or array under
         * parent_app_key makes parsing fail, but app_key accepts it.
         */
        @SerializedName("app_key")
        @Expose
        public Object appKey;
        @SerializedName("parent_app_key")
        @Expose
        public String parentAppKey;
        @SerializedName("parent_id")
        @Expose
        public String parentId;
        @SerializedName("note")
        @Expose
        public String note;
        /**
         * Kept as the raw date text; no parsing happens here.
         */
        @SerializedName("disable_at")
        @Expose
        public String disableAt;
        @SerializedName("previous_school")
        @Expose
        public String previousSchool;
        @SerializedName("gender")
        @Expose
        public String gender;
        @SerializedName("category_id")
        @Expose
        public String categoryId;
        @SerializedName("bus_pass")
        @Expose
        public String busPass;
        @SerializedName("minority")
        @Expose
        public String minority;
        @SerializedName("religion")
        @Expose
        public  String religion;
        @SerializedName("tcnumber")
        @Expose
        public String tcnumber;
        /**
         * Keys such as studentenrollementid and collageregisterno are spelled exactly as the JSON
         * sends them. Changing the spelling in the annotation would stop them from binding.
         */
        @SerializedName("studentenrollementid")
        @Expose
        public String studentenrollementid;
        @SerializedName("dateofadmission")
        @Expose
        public String dateofadmission;
        @SerializedName("collageregisterno")
        @Expose
        public String collageregisterno;
        @SerializedName("physically_challenged")
        @Expose
        public String physicallyChallenged;
        @SerializedName("collageaddress")
        @Expose
        public String collageaddress;
        @SerializedName("tcissuedate")
        @Expose
        public String tcissuedate;
        @SerializedName("incomeCertificate")
        @Expose
        public String incomeCertificate;
        @SerializedName("castCertificationNo")
        @Expose
        public String castCertificationNo;
        @SerializedName("subcast")
        @Expose
        public String subcast;
        @SerializedName("cast")
        @Expose
        public String cast;
        @SerializedName("epass")
        @Expose
        public String epass;
        @SerializedName("ontc")
        @Expose
        public String ontc;
        @SerializedName("rtf")
        @Expose
        public String rtf;
        /**
         * Transport and hostel links are ids held as text and stay null when the key is absent.
         */
        @SerializedName("vehroute_id")
        @Expose
        public String vehrouteId;
        @SerializedName("route_id")
        @Expose
        public String routeId;
        @SerializedName("identification_mark")
        @Expose
        public String identificationMark;
        @SerializedName("hostel_room_id")
        @Expose
        public String hostelRoomId;
        @SerializedName("application_number")
        @Expose
        public String applicationNumber;
        /**
         * yearly_fee and the collected, pending and discount fee keys are Object, so a numeric fee
         * such as 2500 arrives as the Double 2500.0. Convert it before formatting or summing.
         */
        @SerializedName("yearly_fee")
        @Expose
        public Object yearlyFee;
        @SerializedName("reasonforleaving")
        @Expose
        public String reasonforleaving;
        @SerializedName("releavingdate")
        @Expose
        public String releavingdate;
        @SerializedName("tccollagename")
        @Expose
        public String tccollagename;
        @SerializedName("collected_fee")
        @Expose
        public Object collectedFee;
        @SerializedName("pending_fee")
        @Expose
        public Object pendingFee;
        @SerializedName("discount_fee")
        @Expose
        public Object discountFee;
        @SerializedName("rmtf")
        @Expose
        public String rmtf;
        @SerializedName("mtf")
        @Expose
        public String mtf;
        @SerializedName("firstlanguage")
        @Expose
        public String firstlanguage;
        @SerializedName("secondlanguage")
        @Expose
        public String secondlanguage;
        /**
         * seat_allocated and the three term values are also Object and may hold a String, Double,
         * Boolean, map, list or null, depending on the JSON.
         */
        @SerializedName("seat_allocated")
        @Expose
        public Object seatAllocated;
        @SerializedName("term_one")
        @Expose
        public Object termOne;
        @SerializedName("term_two")
        @Expose
        public Object termTwo;
        @SerializedName("term_three")
        @Expose
        public Object termThree;
        /**
         * Timestamps stay as raw strings; any date format conversion is left to callers.
         */
        @SerializedName("created_at")
        @Expose
        public String createdAt;
        @SerializedName("updated_at")
        @Expose
        public String updatedAt;

    }

}
