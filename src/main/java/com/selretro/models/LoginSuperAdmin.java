/*
 * Maps a login response through Gson into status, message, id, role and token plus a Record of
 * school, locale and display settings. Unlike a Record carrying role_perm, this one has no
 * permission list; instead it holds other_schools, a list of OtherSchool entries giving each
 * school's id, name and primary marker.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginSuperAdmin implements Serializable {

    /**
     * Boxed, so a missing status key yields null rather than 0.
     */
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("role")
    @Expose
    public String role;
    @SerializedName("token")
    @Expose
    public String token;
    @SerializedName("record")
    @Expose
    public Record record;

    public class Language implements Serializable{

        @SerializedName("lang_id")
        @Expose
        public String langId;
        @SerializedName("language")
        @Expose
        public String language;

    }

    public class OtherSchool implements Serializable{

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        /**
         * A String rather than a boolean, so whatever marks the primary school must be compared as
         * text.
         */
        @SerializedName("primary")
        @Expose
        public String primary;

    }

    public class Record implements Serializable{

        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("staff_id")
        @Expose
        public String staffId;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("role")
        @Expose
        public String role;
        @SerializedName("primary_school_id")
        @Expose
        public String primarySchoolId;
        @SerializedName("sch_name")
        @Expose
        public String schName;
        @SerializedName("currency_symbol")
        @Expose
        public String currencySymbol;
        @SerializedName("timezone")
        @Expose
        public String timezone;
        @SerializedName("date_format")
        @Expose
        public String dateFormat;
        @SerializedName("language")
        @Expose
        public Language language;
        @SerializedName("theme")
        @Expose
        public String theme;
        @SerializedName("is_rtl")
        @Expose
        public String isRtl;
        /**
         * Stays null when the key is absent, as opposed to an empty list for an empty JSON array.
         */
        @SerializedName("other_schools")
        @Expose
        public List<OtherSchool> otherSchools = null;
        /**
         * class is reserved in Java, hence _class; Object receives any JSON shape, with numbers as
         * Double.
         */
        @SerializedName("class")
        @Expose
        public Object _class;
        @SerializedName("section")
        @Expose
        public Object section;

    }

}
