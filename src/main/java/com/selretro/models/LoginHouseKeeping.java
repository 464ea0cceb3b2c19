/*
 * Holds a login response as Gson maps it from JSON: top-level status, message, id, role and token
 * fields, plus a Record with the account's school, locale and display settings, whose language is
 * a nested Language. Each JSON key reaches its field only through the @SerializedName string, so a
 * Java field can be renamed freely, but changing that string stops the key from mapping.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginHouseKeeping implements Serializable{

    /**
     * Boxed Integer, so a response without a status key leaves this null rather than 0, and
     * unboxing it without a check throws.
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

    public class Language  implements Serializable{

        @SerializedName("lang_id")
        @Expose
        public String langId;
        @SerializedName("language")
        @Expose
        public String language;

    }

    public class Record  implements Serializable{
        @SerializedName("role_perm")
        @Expose
        public List<Object> rolePerm = null;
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
         * Named _class because class is a reserved word; as Object it holds whatever JSON shape
         * arrives: a String, a map, a list, or a Double for any number.
         */
        @SerializedName("class")
        @Expose
        public Object _class;
        @SerializedName("section")
        @Expose
        public Object section;

    }
}
