/*
 * Part of the school web service stand-in: the endpoints of the student dashboard (profile, fees,
 * attendance of a date range with the student's class and section ids, homework and its
 * submissions, notices). Fees are kept in data.json under "fees", homework under "homework";
 * submissions are added in memory under "homework_submissions". Notices are read from "notices".
 */
package com.selretro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class StudentDashboardEndpoints {

    static void register(SchoolServer server) {
        JsonObject data = server.data;
        server.on("getStudentProfile", call -> {
            JsonObject student = student(data, call.text("studentId"), "");
            JsonObject profile = student.deepCopy();
            profile.addProperty("class", Data.className(data, student.get("class_id").getAsString()));
            profile.addProperty("section", Data.sectionName(data, student.get("class_id").getAsString(), student.get("section_id").getAsString()));
            JsonObject reply = new JsonObject();
            reply.add("student", profile);
            return reply;
        });
        server.on("getFeeDetails", call -> fees(data, call));
        server.on("dashboard", call -> {
            JsonObject student = Data.student(data, call.text("student_id"));
            double present = 0;
            int days = 0;
            for (JsonElement e : array(data, "student_attendance")) {
                JsonObject mark = e.getAsJsonObject();
                String date = mark.get("date").getAsString();
                if (student != null && mark.get("student_id").getAsString().equals(call.text("student_id"))
                        && date.compareTo(call.text("date_from")) >= 0 && date.compareTo(call.text("date_to")) <= 0) {
                    // A holiday is no school day.
                    String type = mark.get("attendence_type").getAsString();
                    days += type.equals("Holiday") ? 0 : 1;
                    present += type.equals("Present") ? 1 : 0;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("attendance_percentage", String.valueOf(days == 0 ? 0 : Math.round(present * 100 / days)));
            reply.addProperty("class_id", student == null ? "" : student.get("class_id").getAsString());
            reply.addProperty("section_id", student == null ? "" : student.get("section_id").getAsString());
            return reply;
        });
        server.on("getHomework", call -> {
            JsonObject student = student(data, call.text("student_id"), call.text("school_id"));
            JsonArray list = new JsonArray();
            for (JsonElement e : array(data, "homework")) {
                JsonObject homework = e.getAsJsonObject();
                if (sameClass(homework, student)) {
                    JsonObject staff = Data.byId(data, "staff", homework.get("created_by").getAsString());
                    JsonObject row = new JsonObject();
                    row.addProperty("id", homework.get("id").getAsString());
                    row.addProperty("description", homework.get("description").getAsString());
                    row.addProperty("subject", homework.get("subject").getAsString());
                    row.addProperty("created", homework.get("homework_date").getAsString());
                    row.addProperty("submission", homework.get("submit_date").getAsString());
                    row.addProperty("created_by_user", staff == null ? "" : staff.get("name").getAsString() + " " + staff.get("surname").getAsString());
                    row.addProperty("document", homework.get("document").getAsString());
                    row.addProperty("class", Data.className(data, student.get("class_id").getAsString()));
                    row.addProperty("section", Data.sectionName(data, student.get("class_id").getAsString(), student.get("section_id").getAsString()));
                    row.addProperty("status", submission(data, homework.get("id").getAsString(), student.get("id").getAsString()) == null ? "Pending" : "Submitted");
                    list.add(row);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("homeworklist", list);
            return reply;
        });
        server.on("store_homework", call -> {
            JsonObject student = student(data, call.text("student_id"), call.text("school_id"));
            JsonObject homework = Data.byId(data, "homework", call.text("homework_id"));
            if (homework == null || !sameClass(homework, student)) {
                throw new SchoolServer.Fail(404, "No homework " + call.text("homework_id") + " for this student");
            }
            byte[] file = call.files.get("userfile");
            if (file == null || file.length == 0) {
                throw new SchoolServer.Fail(400, "No file uploaded");
            }
            if (!data.has("homework_submissions")) {
                data.add("homework_submissions", new JsonArray());
            }
            JsonObject submission = submission(data, call.text("homework_id"), student.get("id").getAsString());
            if (submission == null) {
                submission = new JsonObject();
                submission.addProperty("homework_id", call.text("homework_id"));
                submission.addProperty("student_id", student.get("id").getAsString());
                data.getAsJsonArray("homework_submissions").add(submission);
            }
            submission.addProperty("file", call.text("userfile"));
            submission.addProperty("size", file.length);
            submission.addProperty("date", LocalDate.now().toString());
            return "Homework submitted";
        });
        server.on("notification", call -> {
            JsonObject student = Data.student(data, call.text("studentId"));
            List<JsonObject> notices = new ArrayList<>();
            for (JsonElement e : array(data, "notices")) {
                JsonObject notice = e.getAsJsonObject();
                boolean visible = false;
                for (JsonElement group : notice.getAsJsonArray("visible_to")) {
                    visible |= group.getAsString().equalsIgnoreCase(call.text("userType"));
                }
                if (visible && (student == null ? text(notice, "class_id").isEmpty() : sameClass(notice, student))) {
                    notices.add(notice);
                }
            }
            notices.sort(Comparator.comparing((JsonObject n) -> n.get("publish_date").getAsString()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject notice : notices) {
                JsonObject row = new JsonObject();
                row.addProperty("id", notice.get("id").getAsString());
                row.addProperty("title", notice.get("title").getAsString());
                row.addProperty("publish_date", notice.get("publish_date").getAsString());
                row.addProperty("message", notice.get("message").getAsString());
                list.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("notificationlist", list);
            return reply;
        });
    }

    /**
     * The fees of the asked student (of all the school's students when none is named): the totals
     * and each fee with its payments under data.fee_details, the payment setting and the totals
     * paid and remaining under grand_fee.
     */
    private static JsonObject fees(JsonObject data, SchoolServer.Call call) {
        List<String> students = new ArrayList<>();
        if (call.text("student_id").isEmpty()) {
            for (JsonElement e : data.getAsJsonArray("students")) {
                JsonObject s = e.getAsJsonObject();
                if (call.text("school_id").isEmpty() || s.get("school_id").getAsString().equals(call.text("school_id"))) {
                    students.add(s.get("id").getAsString());
                }
            }
        } else {
            students.add(student(data, call.text("student_id"), call.text("school_id")).get("id").getAsString());
        }
        double total = 0, discount = 0, fine = 0, paid = 0;
        JsonArray types = new JsonArray();
        for (JsonElement e : array(data, "fees")) {
            JsonObject fee = e.getAsJsonObject();
            if (!students.contains(fee.get("student_id").getAsString())) {
                continue;
            }
            double amount = fee.get("amount").getAsDouble(), feePaid = 0, feeDiscount = 0;
            for (JsonElement p : fee.getAsJsonArray("payments")) {
                feePaid += p.getAsJsonObject().get("amount").getAsDouble();
                feeDiscount += p.getAsJsonObject().get("discount").getAsDouble();
                fine += p.getAsJsonObject().get("fine").getAsDouble();
            }
            double balance = amount - feePaid - feeDiscount;
            JsonObject type = new JsonObject();
            type.addProperty("group", fee.get("group").getAsString());
            type.addProperty("due_date", fee.get("due_date").getAsString());
            type.addProperty("amount", money(amount));
            type.addProperty("paid", money(feePaid));
            type.addProperty("balance", money(balance));
            type.addProperty("status", balance <= 0 ? "Paid" : feePaid > 0 ? "Partial" : "Unpaid");
            type.add("payments", fee.getAsJsonArray("payments").deepCopy());
            types.add(type);
            total += amount;
            paid += feePaid;
            discount += feeDiscount;
        }
        JsonObject details = new JsonObject();
        details.addProperty("grand_total", money(total));
        details.addProperty("total_discount", money(discount));
        details.addProperty("total_fine", money(fine));
        details.addProperty("total_paid", money(paid));
        details.addProperty("total_balance", money(total - paid - discount));
        details.add("fee_types", types);
        JsonObject grand = new JsonObject();
        grand.addProperty("amount_paid", money(paid));
        grand.addProperty("amount_remaining", money(total - paid - discount));
        JsonObject reply = new JsonObject();
        reply.addProperty("pay_method", data.getAsJsonObject("school").get("pay_method").getAsString());
        reply.add("grand_fee", grand);
        JsonObject inner = new JsonObject();
        inner.add("fee_details", details);
        reply.add("data", inner);
        return reply;
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }

    /** The student with that id (of that school, when one is named); refused when there is none. */
    private static JsonObject student(JsonObject data, String id, String schoolId) {
        JsonObject student = Data.student(data, id);
        if (student == null || !(schoolId.isEmpty() || student.get("school_id").getAsString().equals(schoolId))) {
            throw new SchoolServer.Fail(404, "No student " + id);
        }
        return student;
    }

    /** Whether an entry for a class (and maybe a section) concerns the student; one naming no class concerns all. */
    private static boolean sameClass(JsonObject entry, JsonObject student) {
        return (text(entry, "class_id").isEmpty() || text(entry, "class_id").equals(student.get("class_id").getAsString()))
                && (text(entry, "section_id").isEmpty() || text(entry, "section_id").equals(student.get("section_id").getAsString()));
    }

    private static String text(JsonObject entry, String key) {
        return entry.has(key) && !entry.get(key).isJsonNull() ? entry.get(key).getAsString() : "";
    }

    private static JsonObject submission(JsonObject data, String homeworkId, String studentId) {
        for (JsonElement e : array(data, "homework_submissions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("homework_id").getAsString().equals(homeworkId) && s.get("student_id").getAsString().equals(studentId)) {
                return s;
            }
        }
        return null;
    }

    /** A top-level array of the data, empty when absent. */
    private static JsonArray array(JsonObject data, String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }
}
