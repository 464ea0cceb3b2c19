/*
 * Maps a titled list of role Result entries, each with an id, a type and an is_active flag kept as
 * text; results stays null when that key is absent.
 */
package com.selretro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetroleId {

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
        @SerializedName("type")
        @Expose
        public String type;
        @SerializedName("is_active")
        @Expose
        public String isActive;

    }


}
