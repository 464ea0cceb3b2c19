/*
 * Maps a document list response: an Integer status and a list of Result entries, each tying a
 * title, a doc name and a path to a student id.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DocumentList {

    /**
     * Null when the key is missing, so unboxing it without a check throws.
     */
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("result")
    @Expose
    public List<Result> result = null;

    public class Result {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("student_id")
        @Expose
        public String studentId;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("doc")
        @Expose
        public String doc;
        @SerializedName("path")
        @Expose
        public String path;

    }

}
