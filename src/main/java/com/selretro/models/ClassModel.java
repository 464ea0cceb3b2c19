/*
 * Maps a class listing. Each Result gives a class id and name plus a nested vehicles list of
 * Vehicle entries, and each entry carries the class, section and school ids for one class-section
 * pairing.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassModel {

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
        /**
         * The JSON key class is a Java keyword, so the field is named _class. Renaming the field
         * does not change the JSON mapping, because the annotation string fixes the key.
         */
        @SerializedName("class")
        @Expose
        public String _class;
        /**
         * Null when the key is absent.
         */
        @SerializedName("vehicles")
        @Expose
        public List<Vehicle> vehicles = null;

    }

    public class Vehicle {

        @SerializedName("class_section_id")
        @Expose
        public String classSectionId;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("class_id")
        @Expose
        public String classId;
        @SerializedName("section_id")
        @Expose
        public String sectionId;
        @SerializedName("school_id")
        @Expose
        public String schoolId;
        @SerializedName("is_active")
        @Expose
        public String isActive;
        @SerializedName("created_at")
        @Expose
        public String createdAt;
        @SerializedName("updated_at")
        @Expose
        public String updatedAt;
        @SerializedName("section")
        @Expose
        public String section;

    }

}
