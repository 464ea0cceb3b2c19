/*
 * Maps an admin login response with the same shape as the accountant login. The top level holds
 * status, message, token, role and id, and a Record holds school, user, class, section, role_perm,
 * image, currency symbol, timezone, language, RTL flag, theme and date format. Record, RolePerm
 * and Language all implement Serializable, as does the outer class, so an instance can be written
 * with Java serialization.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginAdmin implements Serializable {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("token")
    @Expose
    public String token;
    @SerializedName("role")
    @Expose
    public String role;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("record")
    @Expose
    public Record record;

    public class Record  implements Serializable {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("staff_id")
        @Expose
        public String staffId;
        @SerializedName("sch_name")
        @Expose
        public String schName;
        @SerializedName("role")
        @Expose
        public String role;
        @SerializedName("primary_school_id")
        @Expose
        public String primarySchoolId;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("class")
        @Expose
        public Object _class;
        @SerializedName("section")
        @Expose
        public Object section;
        /**
         * Null when role_perm is absent, while an empty array gives an empty list, so permission
         * checks must handle both.
         */
        @SerializedName("role_perm")
        @Expose
        public List<RolePerm> rolePerm = null;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("currency_symbol")
        @Expose
        public String currencySymbol;
        @SerializedName("timezone")
        @Expose
        public String timezone;
        /**
         * A nested object with lang_id and language; null when the response omits the key.
         */
        @SerializedName("language")
        @Expose
        public Language language;
        /**
         * is_rtl and theme are raw text, so any layout-direction decision compares strings.
         */
        @SerializedName("is_rtl")
        @Expose
        public String isRtl;
        @SerializedName("theme")
        @Expose
        public String theme;
        /**
         * Kept as the pattern text from the response and not applied here.
         */
        @SerializedName("date_format")
        @Expose
        public String dateFormat;

    }

    public class RolePerm  implements Serializable {

        @SerializedName("permcatid")
        @Expose
        public String permcatid;
        @SerializedName("permgroupname")
        @Expose
        public String permgroupname;
        @SerializedName("permgroup_short_code")
        @Expose
        public String permgroupShortCode;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("short_code")
        @Expose
        public String shortCode;
        /**
         * The four can_ flags are Strings, and Gson turns a JSON true into the text "true", so
         * compare them as text.
         */
        @SerializedName("can_view")
        @Expose
        public String canView;
        @SerializedName("can_add")
        @Expose
        public String canAdd;
        @SerializedName("can_edit")
        @Expose
        public String canEdit;
        @SerializedName("can_delete")
        @Expose
        public String canDelete;

    }

    public class Language   implements Serializable {

        @SerializedName("lang_id")
        @Expose
        public String langId;
        @SerializedName("language")
        @Expose
        public String language;

    }


}
