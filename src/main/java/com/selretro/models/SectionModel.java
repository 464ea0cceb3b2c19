/*
 * Maps a JSON list of sections and a title through Gson; each Result row keeps every value,
 * including flags and timestamps, as a raw String.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SectionModel {

    @SerializedName("results")
    @Expose
    public List<Result> results = null;
    @SerializedName("title")
    @Expose
    public String title;




    public class Result {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("school_id")
        @Expose
        public String schoolId;
        @SerializedName("section")
        @Expose
        public String section;
        /**
         * Text, not boolean; null if the key is missing.
         */
        @SerializedName("is_active")
        @Expose
        public String isActive;
        @SerializedName("created_at")
        @Expose
        public String createdAt;
        @SerializedName("updated_at")
        @Expose
        public String updatedAt;

    }

}
