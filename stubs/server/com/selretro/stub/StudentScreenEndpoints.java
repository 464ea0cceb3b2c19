/* Part of the school web service stand-in: the endpoints of the StudentScreen area (the screens behind the student dashboard's tiles). */
package com.selretro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class StudentScreenEndpoints {

    static void register(SchoolServer server) {
        JsonObject data = server.data;
        server.on("getAboutSchool", call -> {
            JsonObject school = data.getAsJsonObject("school");
            if (!school.get("id").getAsString().equals(call.text("schoolId"))) {
                throw new SchoolServer.Fail(404, "No such school");
            }
            return wrap("result", pick(school, "name", "email", "phone", "address", "dise_code", "session", "start_month_name", "image"));
        });
        // The teachers of every subject taught in a section with that id.
        server.on("getTeachersList", call -> {
            JsonArray teachers = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("subjects")) {
                JsonObject subject = e.getAsJsonObject();
                JsonObject staff = Data.byId(data, "staff", subject.get("staff_id").getAsString());
                JsonObject teacher = pick(staff, "name", "surname", "designation", "qualification", "email", "contact_no");
                if (is(subject, "school_id", call.text("schoolId")) && is(subject, "section_id", call.text("sectionId")) && !teachers.contains(teacher)) {
                    teachers.add(teacher);
                }
            }
            return wrap("result", teachers);
        });
        // The student's own route with its vehicles, as a top-level array (empty without a route).
        server.on("getTransportRoute", call -> {
            JsonObject student = Data.student(data, call.text("student_id"));
            JsonArray routes = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("transport_routes")) {
                if (student != null && student.has("route_id") && is(e.getAsJsonObject(), "id", student.get("route_id").getAsString())
                        && is(e.getAsJsonObject(), "school_id", student.get("school_id").getAsString())) {
                    routes.add(pick(e.getAsJsonObject(), "route_title", "vehicles"));
                }
            }
            return routes;
        });
        // One download tab: {tag, schoolId, classId, sectionId} (student login) or {tag, schoolId, studentId}.
        server.on("getDownloadsLinks", call -> {
            String classId = call.text("classId"), sectionId = call.text("sectionId");
            JsonObject student = Data.student(data, call.text("studentId"));
            if (student != null) {
                classId = student.get("class_id").getAsString();
                sectionId = student.get("section_id").getAsString();
            }
            JsonArray links = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("downloads")) {
                JsonObject link = e.getAsJsonObject();
                if (is(link, "tag", call.text("tag")) && is(link, "school_id", call.text("schoolId")) && is(link, "class_id", classId)
                        && (is(link, "section_id", sectionId) || is(link, "section_id", ""))) {
                    links.add(pick(link, "id", "title", "note", "created_at", "file"));
                }
            }
            return success(links, "No " + call.text("tag") + " found");
        });
        server.on("getExamSchedule", call -> {
            JsonObject exam = Data.byId(data, "exams", call.text("examId"));
            return success(exam == null ? new JsonArray() : exam.getAsJsonArray("schedule"), "No schedule found for this exam");
        });

        // The screens that list the student's own records, asked with {schoolId, studentId}; reply {"result": [...]}.
        server.on("getClassTimetable", call -> ofClass(data, call, "timetable", "day", "subject", "start_time", "end_time", "room_no"));
        server.on("getClassSubjects", call -> {
            JsonArray subjects = ofClass(data, call, "subjects", "name", "code", "type", "staff_id").getAsJsonArray("result");
            for (JsonElement e : subjects) {
                JsonObject subject = e.getAsJsonObject();
                JsonObject staff = Data.byId(data, "staff", subject.remove("staff_id").getAsString());
                subject.add("subject", subject.remove("name"));
                subject.addProperty("teacher", staff.get("name").getAsString() + " " + staff.get("surname").getAsString());
            }
            return wrap("result", subjects);
        });
        server.on("getExamList", call -> {
            JsonArray exams = ofClass(data, call, "exams", "id", "name", "schedule").getAsJsonArray("result");
            for (JsonElement e : exams) {
                JsonObject exam = e.getAsJsonObject();
                String first = null, last = null;
                for (JsonElement paper : exam.remove("schedule").getAsJsonArray()) {
                    String date = paper.getAsJsonObject().get("date_of_exam").getAsString();
                    first = first == null || date.compareTo(first) < 0 ? date : first;
                    last = last == null || date.compareTo(last) > 0 ? date : last;
                }
                exam.addProperty("start_date", first);
                exam.addProperty("end_date", last);
            }
            return wrap("result", exams);
        });
        server.on("getStudentTasks", call -> ofStudent(data, call, "tasks", "title", "description", "start_date", "end_date"));
        server.on("getLibraryBooksIssued", call -> ofStudent(data, call, "library_issues", "book_title", "author", "book_no", "issue_date", "return_date"));
        server.on("getStudentDocuments", call -> ofStudent(data, call, "student_documents", "id", "title", "doc"));
        server.on("getStudentHostel", call -> {
            JsonObject student = student(data, call);
            JsonArray result = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("hostels")) {
                for (JsonElement room : e.getAsJsonObject().getAsJsonArray("rooms")) {
                    if (student != null && student.has("hostel_room_id") && is(room.getAsJsonObject(), "id", student.get("hostel_room_id").getAsString())
                            && is(e.getAsJsonObject(), "school_id", student.get("school_id").getAsString())) {
                        JsonObject stay = pick(e.getAsJsonObject(), "hostel_name", "type", "address");
                        room.getAsJsonObject().entrySet().forEach(field -> stay.add(field.getKey(), field.getValue()));
                        stay.remove("id");
                        result.add(stay);
                    }
                }
            }
            return wrap("result", result);
        });
    }

    /** The student asked about, when they are of the school asked about; else null. */
    private static JsonObject student(JsonObject data, SchoolServer.Call call) {
        JsonObject student = Data.student(data, call.text("studentId"));
        return student != null && is(student, "school_id", call.text("schoolId")) ? student : null;
    }

    /** The entries of the array that belong to the student's school, class and section. */
    private static JsonObject ofClass(JsonObject data, SchoolServer.Call call, String array, String... fields) {
        JsonObject student = student(data, call);
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(array)) {
            JsonObject entry = e.getAsJsonObject();
            if (student != null && is(entry, "school_id", student.get("school_id").getAsString())
                    && is(entry, "class_id", student.get("class_id").getAsString()) && is(entry, "section_id", student.get("section_id").getAsString())) {
                result.add(pick(entry, fields));
            }
        }
        return wrap("result", result);
    }

    /** The entries of the array that are the student's own. */
    private static JsonObject ofStudent(JsonObject data, SchoolServer.Call call, String array, String... fields) {
        JsonObject student = student(data, call);
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (student != null && is(e.getAsJsonObject(), "student_id", student.get("id").getAsString())) {
                result.add(pick(e.getAsJsonObject(), fields));
            }
        }
        return wrap("result", result);
    }

    private static boolean is(JsonObject entry, String key, String value) {
        return entry.has(key) && entry.get(key).getAsString().equals(value);
    }

    private static JsonObject pick(JsonObject entry, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            out.add(field, entry.get(field).deepCopy());
        }
        return out;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.add(key, value);
        return reply;
    }

    /** {"success": "1", "data": [...]}, or {"success": "0", "errorMsg": ...} when there is nothing. */
    private static JsonObject success(JsonArray rows, String errorMsg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", rows.size() > 0 ? "1" : "0");
        if (rows.size() > 0) {
            reply.add("data", rows);
        } else {
            reply.addProperty("errorMsg", errorMsg);
        }
        return reply;
    }
}
