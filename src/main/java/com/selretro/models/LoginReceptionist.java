/*
 * Deserializes a login response with Gson into status, message, id, role and token, plus a Record
 * describing the account's school, currency, timezone, date format, theme and language. The
 * Record's role_perm array becomes a list of RolePerm objects, each a permission with string flags
 * for view, edit, add and delete. Every field is matched by its @SerializedName key, and any key
 * absent from the JSON leaves its field null.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginReceptionist implements Serializable{

    /**
     * Integer, not int, so absence of the key reads as null.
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

    public class Record implements Serializable{
        @SerializedName("role_perm")
        @Expose
        public List<RolePerm> rolePerm = null;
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
        /**
         * Like every other Record value, this is copied verbatim from the JSON string, with no
         * trimming or validation.
         */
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
         * Holds the JSON key class under the legal name _class; as Object it may be a String, a
         * map, a list or a Double.
         */
        @SerializedName("class")
        @Expose
        public Object _class;
        @SerializedName("section")
        @Expose
        public Object section;
    }

    /**
     * Permission entry; its fields are all Strings, so a numeric or boolean flag is only usable
     * after the caller parses it.
     */
    public class RolePerm implements Serializable{
        @SerializedName("short_code")
        @Expose
        public String shortCode;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("permcatid")
        @Expose
        public String permcatid;
        @SerializedName("permgroup_short_code")
        @Expose
        public String permgroupShortCode;
        @SerializedName("permgroupname")
        @Expose
        public String permgroupname;
        @SerializedName("can_view")
        @Expose
        public String canView;
        @SerializedName("can_edit")
        @Expose
        public String canEdit;
        @SerializedName("can_add")
        @Expose
        public String canAdd;
        @SerializedName("can_delete")
        @Expose
        public String canDelete;

    }
}
