/*
 * Maps a login response to Java objects through Gson: status, message, id, role and token at the
 * top, and a Record carrying school, locale and display settings. The Record also lists RolePerm
 * entries, one per permission, each with view, edit, add and delete flags. Record, Language and
 * RolePerm are inner classes that implement Serializable alongside the outer class, since each
 * inner instance holds a reference to an enclosing instance.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginLibrarian implements Serializable {

    /**
     * Boxed Integer; if the key is missing this stays null, not 0.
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

    public class Language implements Serializable {

        @SerializedName("lang_id")
        @Expose
        public String langId;
        @SerializedName("language")
        @Expose
        public String language;

    }

    public class Record implements Serializable {

        /**
         * The element type lets Gson build typed RolePerm objects; if role_perm is absent the
         * field stays null, so check it before iterating.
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
         * The JSON key class cannot be a Java field name, hence _class; being Object, it receives
         * a String, a map, a list or a Double, depending on what the server sends.
         */
        @SerializedName("class")
        @Expose
        public Object _class;
        @SerializedName("section")
        @Expose
        public Object section;

    }

    /**
     * One permission row; the can_* flags are Strings exactly as sent, so callers compare them as
     * text rather than as booleans.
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
        /**
         * Any value arrives as text; a missing key leaves this null, which a plain equals call on
         * it would throw on.
         */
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
