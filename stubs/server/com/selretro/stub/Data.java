/* Part of the school web service stand-in: lookups in its data shared by the endpoints. */
package com.selretro.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Data {

    /** The student with that id, or null. */
    static JsonObject student(JsonObject data, String id) {
        return byId(data, "students", id);
    }

    /** The element of a top-level array whose "id" is the given one, or null. */
    static JsonObject byId(JsonObject data, String array, String id) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String className(JsonObject data, String classId) {
        JsonObject c = byId(data, "classes", classId);
        return c == null ? "" : c.get("class").getAsString();
    }

    static String sectionName(JsonObject data, String classId, String sectionId) {
        JsonObject c = byId(data, "classes", classId);
        if (c != null) {
            for (JsonElement s : c.getAsJsonArray("sections")) {
                if (s.getAsJsonObject().get("section_id").getAsString().equals(sectionId)) {
                    return s.getAsJsonObject().get("section").getAsString();
                }
            }
        }
        return "";
    }
}
