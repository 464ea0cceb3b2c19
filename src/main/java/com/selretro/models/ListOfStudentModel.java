/*
 * Maps a student search response. Besides the resultlist rows it carries a title and the searchby,
 * search_text, class_id and section_id values, all as Strings. Each Resultlist row joins a student
 * record with class and section names and ids, guardian and parent contacts, and bank and identity
 * fields. Both the outer class and the row class implement Serializable, so a parsed response or a
 * single row can go through Java serialization as long as its Object fields hold serializable
 * values.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListOfStudentModel implements Serializable {

    /**
     * Null when the key is absent, while an empty JSON array yields an empty list, so callers test
     * both.
     */
    @SerializedName("resultlist")
    @Expose
    public List<Resultlist> resultlist = null;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("searchby")
    @Expose
    public String searchby;
    @SerializedName("search_text")
    @Expose
    public String searchText;
    @SerializedName("class_id")
    @Expose
    public String classId;
    @SerializedName("section_id")
    @Expose
    public String sectionId;

    /**
     * A non-static inner class, so serializing a row also writes its hidden reference to the
     * enclosing ListOfStudentModel. Both types must therefore be Serializable.
     */
    public class Resultlist implements Serializable   {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("student_session_id")
        @Expose
        public String studentSessionId;
        @SerializedName("admission_no")
        @Expose
        public String admissionNo;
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
         * state, city and pincode are Object, so a JSON number such as 12345 becomes the Double
         * 12345.0 while a string stays a String. Convert them before display.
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
        @SerializedName("guardian_name")
        @Expose
        public String guardianName;
        @SerializedName("guardian_relation")
        @Expose
        public String guardianRelation;
        @SerializedName("guardian_phone")
        @Expose
        public String guardianPhone;
        @SerializedName("guardian_address")
        @Expose
        public String guardianAddress;
        @SerializedName("is_active")
        @Expose
        public String isActive;
        @SerializedName("created_at")
        @Expose
        public String createdAt;
        @SerializedName("updated_at")
        @Expose
        public String updatedAt;
        @SerializedName("father_name")
        @Expose
        public String fatherName;
        @SerializedName("mother_name")
        @Expose
        public String motherName;
        @SerializedName("father_phone")
        @Expose
        public String fatherPhone;
        @SerializedName("mother_phone")
        @Expose
        public String motherPhone;
        @SerializedName("gender")
        @Expose
        public String gender;
        @SerializedName("blood_group")
        @Expose
        public String bloodGroup;
        @SerializedName("religion")
        @Expose
        public String religion;
        @SerializedName("cast")
        @Expose
        public String cast;
        @SerializedName("category_id")
        @Expose
        public String categoryId;
        @SerializedName("current_address")
        @Expose
        public String currentAddress;
        @SerializedName("permanent_address")
        @Expose
        public String permanentAddress;
        @SerializedName("rte")
        @Expose
        public String rte;
        /**
         * section_id and class_id appear both here, per row, and on the outer object; Gson fills
         * each from its own key, independently of the other.
         */
        @SerializedName("section_id")
        @Expose
        public String sectionId;
        @SerializedName("category")
        @Expose
        public String category;
        @SerializedName("section")
        @Expose
        public String section;



        @SerializedName("ifsc_code")
        @Expose
        public String ifscCode;

        @SerializedName("bank_account_no")
        @Expose
        public String bankAccountNo;

        @SerializedName("bank_name")
        @Expose
        public String bankName;

        @SerializedName("adhar_no")
        @Expose
        public String adharNo;

        @SerializedName("class_id")
        @Expose
        public String classId;

        /**
         * The key class is reserved in Java, so the field is named _class; the annotation, not the
         * field name, decides the key.
         */
        @SerializedName("class")
        @Expose
        public String _class;

        /**
         * Typed Object here but String in the disabled-student row, so code shared between the two
         * must not assume a type.
         */
        @SerializedName("samagra_id")
        @Expose
        public Object samagraId;


        @SerializedName("dob")
        @Expose
        public String dob;


        @SerializedName("app_key")
        @Expose
        public Object appKey;

        @SerializedName("parent_app_key")
        @Expose
        public String parentAppKey;


    }

}
