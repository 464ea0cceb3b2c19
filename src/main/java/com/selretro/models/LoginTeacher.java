/*
 * Maps a login response via Gson into status, message, id, role and token plus a Record of school,
 * locale and display settings and a permission list. Here Language and RolePerm are declared
 * inside Record, not beside it, so outside code names them LoginTeacher.Record.Language and
 * LoginTeacher.Record.RolePerm. Each of these nested classes is non-static and implements
 * Serializable, and each instance holds a reference to its enclosing instance.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginTeacher implements Serializable {

    /**
     * Integer so that a missing status reads as null instead of 0.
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

    public class Record implements Serializable {

        /**
         * RolePerm here resolves to Record.RolePerm, the class declared inside Record; an absent
         * key leaves the list null.
         */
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
        /**
         * Resolves to the Language nested in Record, so a Language object from another model class
         * cannot be assigned here.
         */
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
         * Stores the JSON key class, which is reserved in Java; as Object it can hold a String, a
         * map, a list or a Double.
         */
        @SerializedName("class")
        @Expose
        public Object _class;
        @SerializedName("section")
        @Expose
        public Object section;

        public class Language implements Serializable {
            @SerializedName("lang_id")
            @Expose
            public String langId;
            @SerializedName("language")
            @Expose
            public String language;


        }

        /**
         * A permission row whose flags are Strings exactly as the server sends them; parse or
         * compare them as text.
         */
        public class RolePerm implements Serializable {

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
}
