/*
 * Part of the school web service stand-in: the endpoints of the StaffDashboard area (the students of
 * a class and section for staff, the disabled students and staff of the caller's school). The
 * disabled students are kept in data.json under "disabled_students".
 */
package com.selretro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class StaffDashboardEndpoints {

    static void register(SchoolServer server) {
        JsonObject data = server.data;
        server.on("students", call -> {
            JsonArray resultlist = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("students")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("school_id").getAsString().equals(call.text("schoolId"))
                        && s.get("class_id").getAsString().equals(call.text("class_id"))
                        && s.get("section_id").getAsString().equals(call.text("section_id"))) {
                    JsonObject row = s.deepCopy();
                    row.addProperty("class", Data.className(data, call.text("class_id")));
                    row.addProperty("section", Data.sectionName(data, call.text("class_id"), call.text("section_id")));
                    resultlist.add(row);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("resultlist", resultlist);
            reply.addProperty("title", "Student List");
            reply.addProperty("searchby", call.text("search"));
            reply.addProperty("search_text", call.text("search_text"));
            reply.addProperty("class_id", call.text("class_id"));
            reply.addProperty("section_id", call.text("section_id"));
            return reply;
        });
        server.on("getDisableStudentStaffList", call -> {
            // The caller's school, from the staff record of the User-ID it sends.
            String school = null;
            for (JsonElement e : data.getAsJsonArray("staff")) {
                if (e.getAsJsonObject().get("user_id").getAsString().equals(call.headers.get("user-id"))) {
                    school = e.getAsJsonObject().get("school_id").getAsString();
                }
            }
            JsonArray students = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("disabled_students")) {
                if (e.getAsJsonObject().get("school_id").getAsString().equals(school)) {
                    students.add(e);
                }
            }
            JsonArray staff = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("staff")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("school_id").getAsString().equals(school) && !s.get("is_active").getAsString().equals("1")) {
                    staff.add(s);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("students", students);
            reply.add("staff", staff);
            return reply;
        });
    }
}
