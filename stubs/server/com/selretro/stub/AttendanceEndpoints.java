/*
 * Part of the school web service stand-in: the endpoints of the Attendance area (classes, sections,
 * student and staff attendance of a day and what is submitted for it, the monthly report). Kept in
 * data.json under "student_attendance" and "staff_attendance"; submissions add to them in memory.
 */
package com.selretro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class AttendanceEndpoints {
    /** The day forms the app sends: "05-Mar-2026" (load), "05-03-2026" / "5-3-2026" (submit, picker). */
    private static final List<DateTimeFormatter> DATES = Arrays.asList(
            new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("d-MMM-yyyy").toFormatter(Locale.ENGLISH),
            DateTimeFormatter.ofPattern("d-M-yyyy"), DateTimeFormatter.ISO_LOCAL_DATE);
    private static final List<String> TYPES = Arrays.asList("Present", "Absent", "Holiday", "Leave");

    static void register(SchoolServer server) {
        JsonObject data = server.data;
        server.on("classes", call -> {
            JsonArray results = new JsonArray();
            for (JsonObject c : classes(data, call)) {
                JsonObject result = new JsonObject();
                result.addProperty("id", c.get("id").getAsString());
                result.addProperty("class", c.get("class").getAsString());
                JsonArray vehicles = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("sections")) {
                    JsonObject s = e.getAsJsonObject();
                    if (call.text("section_id").isEmpty() || call.text("section_id").equals(s.get("section_id").getAsString())) {
                        JsonObject v = new JsonObject();
                        v.addProperty("class_id", c.get("id").getAsString());
                        v.addProperty("section_id", s.get("section_id").getAsString());
                        v.addProperty("section", s.get("section").getAsString());
                        vehicles.add(v);
                    }
                }
                result.add("vehicles", vehicles);
                results.add(result);
            }
            return results(results);
        });
        server.on("sections", call -> {
            Map<String, JsonObject> sections = new LinkedHashMap<>();
            for (JsonObject c : classes(data, call)) {
                for (JsonElement e : c.getAsJsonArray("sections")) {
                    JsonObject s = e.getAsJsonObject();
                    JsonObject section = new JsonObject();
                    section.addProperty("id", s.get("section_id").getAsString());
                    section.addProperty("school_id", call.text("schoolId"));
                    section.addProperty("section", s.get("section").getAsString());
                    section.addProperty("is_active", "yes");
                    sections.putIfAbsent(s.get("section_id").getAsString(), section);
                }
            }
            JsonArray results = new JsonArray();
            sections.values().forEach(results::add);
            return results(results);
        });
        server.on("stuattendence", call -> {
            String date = day(call.text("date"));
            JsonArray results = new JsonArray();
            for (JsonObject student : members(data, call, "students")) {
                if (student.get("class_id").getAsString().equals(call.text("class_id"))
                        && student.get("section_id").getAsString().equals(call.text("section_id"))) {
                    JsonObject mark = mark(data, "student_attendance", "student_id", student.get("id").getAsString(), date);
                    JsonObject row = new JsonObject();
                    row.addProperty("attendence_id", mark == null ? "0" : mark.get("id").getAsString());
                    row.addProperty("student_session_id", student.get("student_session_id").getAsString());
                    row.addProperty("firstname", student.get("firstname").getAsString());
                    row.addProperty("lastname", student.get("lastname").getAsString());
                    row.addProperty("roll_no", student.get("roll_no").getAsString());
                    row.addProperty("key", mark == null ? null : mark.get("attendence_type").getAsString());
                    row.addProperty("remark", mark == null ? "" : mark.get("remark").getAsString());
                    results.add(row);
                }
            }
            return results(results);
        });
        server.on("stuattendence_addorupdate", call -> {
            String date = day(call.text("date"));
            List<JsonObject> students = members(data, call, "students");
            for (JsonElement e : call.body.getAsJsonArray("students")) {
                JsonObject row = e.getAsJsonObject();
                JsonObject student = null;
                for (JsonObject s : students) {
                    if (s.get("student_session_id").getAsString().equals(row.get("student_id").getAsString())) {
                        student = s;
                    }
                }
                if (student == null) {
                    throw new SchoolServer.Fail(404, "No student " + row.get("student_id").getAsString());
                }
                save(data, "student_attendance", "student_id", student.get("id").getAsString(), date, row);
            }
            return LoginEndpoints.reply("200", "Attendance saved");
        });
        server.on("staffattendance", call -> {
            String date = day(call.text("date"));
            JsonArray results = new JsonArray();
            for (JsonObject staff : members(data, call, "staff")) {
                if (call.text("user_type").isEmpty() || staff.get("role").getAsString().trim().equalsIgnoreCase(call.text("user_type").trim())) {
                    JsonObject mark = mark(data, "staff_attendance", "staff_id", staff.get("id").getAsString(), date);
                    JsonObject row = new JsonObject();
                    row.addProperty("id", mark == null ? "0" : mark.get("id").getAsString());
                    row.addProperty("staff_id", staff.get("id").getAsString());
                    row.addProperty("name", staff.get("name").getAsString());
                    row.addProperty("surname", staff.get("surname").getAsString());
                    row.addProperty("employee_id", staff.get("employee_id").getAsString());
                    row.addProperty("staff_attendance_status", mark == null ? null : mark.get("attendence_type").getAsString());
                    row.addProperty("remark", mark == null ? "" : mark.get("remark").getAsString());
                    results.add(row);
                }
            }
            return results(results);
        });
        server.on("staffattendance_addorupdate", call -> {
            String date = day(call.text("date"));
            List<JsonObject> staffs = members(data, call, "staff");
            for (JsonElement e : call.body.getAsJsonArray("staffs")) {
                JsonObject row = e.getAsJsonObject();
                String id = row.get("staff_id").getAsString();
                if (staffs.stream().noneMatch(s -> s.get("id").getAsString().equals(id))) {
                    throw new SchoolServer.Fail(404, "No staff member " + id);
                }
                save(data, "staff_attendance", "staff_id", id, date, row);
            }
            return LoginEndpoints.reply("200", "Attendance saved");
        });
        server.on("getAttendenceRecords", call -> {
            String month = call.text("year") + "-" + call.text("month") + "-";
            String monthName = LocalDate.parse(month + "01").getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + call.text("year");
            JsonArray results = new JsonArray();
            for (JsonObject student : members(data, call, "students")) {
                if (student.get("class_id").getAsString().equals(call.text("class_id"))
                        && (call.text("section_id").isEmpty() || student.get("section_id").getAsString().equals(call.text("section_id")))) {
                    int[] counts = new int[TYPES.size()];
                    for (JsonElement e : data.getAsJsonArray("student_attendance")) {
                        JsonObject mark = e.getAsJsonObject();
                        if (mark.get("student_id").getAsString().equals(student.get("id").getAsString()) && mark.get("date").getAsString().startsWith(month)) {
                            counts[TYPES.indexOf(mark.get("attendence_type").getAsString())]++;
                        }
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("student_id", student.get("id").getAsString());
                    row.addProperty("firstname", student.get("firstname").getAsString());
                    row.addProperty("lastname", student.get("lastname").getAsString());
                    row.addProperty("admission_no", student.get("admission_no").getAsString());
                    row.addProperty("roll_no", student.get("roll_no").getAsString());
                    row.addProperty("month", monthName);
                    row.addProperty("present", counts[0]);
                    row.addProperty("absent", counts[1]);
                    row.addProperty("holiday", counts[2]);
                    row.addProperty("leave", counts[3]);
                    results.add(row);
                }
            }
            return results(results);
        });
    }

    private static JsonObject results(JsonArray results) {
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        return reply;
    }

    /** The school's classes the request asks for: all, or the one of class_id, or those whose name holds search_text. */
    private static List<JsonObject> classes(JsonObject data, SchoolServer.Call call) {
        List<JsonObject> out = new java.util.ArrayList<>();
        if (!call.text("schoolId").equals(data.getAsJsonObject("school").get("id").getAsString())) {
            return out;
        }
        for (JsonElement e : data.getAsJsonArray("classes")) {
            JsonObject c = e.getAsJsonObject();
            if ((call.text("class_id").isEmpty() || call.text("class_id").equals(c.get("id").getAsString()))
                    && c.get("class").getAsString().toLowerCase().contains(call.text("search_text").toLowerCase())) {
                out.add(c);
            }
        }
        return out;
    }

    /** The students or staff of the request's school. */
    private static List<JsonObject> members(JsonObject data, SchoolServer.Call call, String array) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get("school_id").getAsString().equals(call.text("schoolId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The request's day as yyyy-MM-dd; a day in none of the app's forms is refused. */
    private static String day(String text) {
        for (DateTimeFormatter format : DATES) {
            try {
                return LocalDate.parse(text.trim(), format).toString();
            } catch (RuntimeException ignored) {
                // try the next form
            }
        }
        throw new SchoolServer.Fail(400, "Invalid date " + text);
    }

    /** The attendance kept for that person on that day, or null. */
    private static JsonObject mark(JsonObject data, String array, String key, String id, String date) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            JsonObject mark = e.getAsJsonObject();
            if (mark.get(key).getAsString().equals(id) && mark.get("date").getAsString().equals(date)) {
                return mark;
            }
        }
        return null;
    }

    /** Adds or updates the person's attendance of that day from a submitted row. */
    private static void save(JsonObject data, String array, String key, String id, String date, JsonObject row) {
        String type = row.has("attendence_type") ? row.get("attendence_type").getAsString() : "";
        if (!TYPES.contains(type)) {
            throw new SchoolServer.Fail(400, "Invalid attendance type " + type);
        }
        JsonObject mark = mark(data, array, key, id, date);
        if (mark == null) {
            int next = 0;
            for (JsonElement e : data.getAsJsonArray(array)) {
                next = Math.max(next, e.getAsJsonObject().get("id").getAsInt());
            }
            mark = new JsonObject();
            mark.addProperty("id", String.valueOf(next + 1));
            mark.addProperty(key, id);
            mark.addProperty("date", date);
            data.getAsJsonArray(array).add(mark);
        }
        mark.addProperty("attendence_type", type);
        mark.addProperty("remark", row.has("remark") ? row.get("remark").getAsString() : "");
    }
}
