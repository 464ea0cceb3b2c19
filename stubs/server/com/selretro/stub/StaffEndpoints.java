/*
 * Part of the school web service stand-in: the endpoints of the Staff area (the staff list, the
 * roles, the school's notices and the staff's leave requests). Kept in data.json under "staff",
 * "roles", "notices", "leave_types" and "leaves"; what the app submits is added in memory.
 */
package com.selretro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class StaffEndpoints {

    static void register(SchoolServer server) {
        JsonObject data = server.data;

        // Staff of the school; "search_full" with a type ("Admin", "Teacher") gives that type's
        // staff, "staff" gives all, any other text the staff whose name holds it.
        server.on("getStaffList", call -> {
            String text = call.text("search_text").trim().toLowerCase();
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("staff")) {
                JsonObject staff = e.getAsJsonObject();
                String name = (staff.get("name").getAsString() + " " + staff.get("surname").getAsString()).toLowerCase();
                if (staff.get("school_id").getAsString().equals(call.text("schoolId"))
                        && (text.equals("staff") || staff.get("user_type").getAsString().trim().equalsIgnoreCase(text)
                        || !text.isEmpty() && name.contains(text))) {
                    list.add(staff);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("resultlist", list);
            reply.addProperty("title", "Staff list");
            reply.addProperty("search_text", call.text("search_text"));
            reply.addProperty("searchby", call.text("search"));
            return reply;
        });

        server.on("roles", call -> {
            JsonObject reply = new JsonObject();
            reply.add("results", data.getAsJsonArray("roles"));
            reply.addProperty("title", "Roles");
            return reply;
        });

        // The school's notices of a period: "today", "weekly" (the last seven days) or all,
        // by their date, newest first.
        server.on("admin_notification", call -> {
            LocalDate today = LocalDate.now();
            List<JsonObject> notices = new ArrayList<>();
            for (JsonElement e : school(data, call) ? data.getAsJsonArray("notices") : new JsonArray()) {
                LocalDate date = LocalDate.parse(e.getAsJsonObject().get("date").getAsString());
                if (call.text("period").equals("today") ? date.equals(today)
                        : !call.text("period").equals("weekly") || !date.isAfter(today) && date.isAfter(today.minusDays(7))) {
                    notices.add(e.getAsJsonObject());
                }
            }
            notices.sort(Comparator.comparing((JsonObject n) -> n.get("date").getAsString()).reversed());
            JsonArray list = new JsonArray();
            notices.forEach(list::add);
            JsonObject reply = new JsonObject();
            reply.add("notificationlist", list);
            return reply;
        });

        // A new notice: its dates as the app writes them ("5-03-2026"), "visible" of "student",
        // "parent" and role ids, kept as the groups' lower-case names. A notice to a class with no
        // group ticked goes to its students and parents.
        server.on("admin_notification_addorupdate", call -> {
            if (!school(data, call)) {
                throw new SchoolServer.Fail(400, "unknown school");
            }
            JsonArray visibleTo = new JsonArray();
            for (JsonElement v : call.body.has("visible") ? call.body.getAsJsonArray("visible") : new JsonArray()) {
                JsonObject role = Data.byId(data, "roles", v.getAsString());
                visibleTo.add(role != null ? role.get("type").getAsString().toLowerCase() : v.getAsString());
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("id", String.valueOf(data.getAsJsonArray("notices").size() + 1));
            notice.addProperty("title", call.text("title"));
            notice.addProperty("message", call.text("message"));
            notice.addProperty("date", date(call.text("date")));
            notice.addProperty("publish_date", date(call.text("publish_date")));
            if (!call.text("class_id").isEmpty()) {
                notice.addProperty("class_id", call.text("class_id"));
                notice.addProperty("section_id", call.text("section_id"));
                if (visibleTo.size() == 0) {
                    visibleTo.add("student");
                    visibleTo.add("parent");
                }
            }
            notice.add("visible_to", visibleTo);
            data.getAsJsonArray("notices").add(notice);
            return status("Notification sent", notice.get("id").getAsString());
        });

        // The leave requests of the school's staff, in the shape ApprovedLeaveModel reads.
        server.on("leaverequest", call -> {
            JsonArray results = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("leaves")) {
                JsonObject leave = e.getAsJsonObject().deepCopy();
                JsonObject staff = Data.byId(data, "staff", leave.get("staff_id").getAsString());
                if (staff.get("school_id").getAsString().equals(call.text("schoolId"))) {
                    leave.addProperty("employee_id", staff.get("employee_id").getAsString());
                    leave.addProperty("name", staff.get("name").getAsString());
                    leave.addProperty("surname", staff.get("surname").getAsString());
                    leave.addProperty("type", Data.byId(data, "leave_types", leave.get("leave_type_id").getAsString()).get("type").getAsString());
                    results.add(leave);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("results", results);
            reply.addProperty("title", "Leave requests");
            reply.add("leaveTypes", data.getAsJsonArray("leave_types"));
            return reply;
        });

        // A staff member applies: type by name, dates as the form writes them ("5 - 3 - 2026").
        server.on("apply_leave", call -> {
            JsonObject staff = Data.byId(data, "staff", call.text("staff_id"));
            if (staff == null || !staff.get("school_id").getAsString().equals(call.text("schoolId"))) {
                throw new SchoolServer.Fail(400, "unknown staff member");
            }
            JsonObject type = null;
            for (JsonElement t : data.getAsJsonArray("leave_types")) {
                if (t.getAsJsonObject().get("type").getAsString().equalsIgnoreCase(call.text("leave_type"))) {
                    type = t.getAsJsonObject();
                }
            }
            if (type == null) {
                throw new SchoolServer.Fail(400, "unknown leave type");
            }
            String from = date(call.text("leave_from"));
            String to = date(call.text("leave_to"));
            long days = ChronoUnit.DAYS.between(LocalDate.parse(from), LocalDate.parse(to)) + 1;
            if (days < 1) {
                throw new SchoolServer.Fail(400, "the leave ends before it starts");
            }
            JsonObject leave = new JsonObject();
            leave.addProperty("id", String.valueOf(data.getAsJsonArray("leaves").size() + 1));
            leave.addProperty("staff_id", call.text("staff_id"));
            leave.addProperty("applied_by", call.text("staff_id"));
            leave.addProperty("leave_type_id", type.get("id").getAsString());
            leave.addProperty("leave_from", from);
            leave.addProperty("leave_to", to);
            leave.addProperty("leave_days", String.valueOf(days));
            leave.addProperty("employee_remark", call.text("reason"));
            leave.addProperty("admin_remark", "");
            leave.addProperty("status", "Pending");
            leave.addProperty("date", date(call.text("date")));
            leave.addProperty("document_file", "");
            data.getAsJsonArray("leaves").add(leave);
            return status("Leave applied", leave.get("id").getAsString());
        });

        // Approves or rejects a request: "status" is "Approved" or "Rejected".
        server.on("update_leave_status", call -> {
            JsonObject leave = Data.byId(data, "leaves", call.text("id"));
            if (leave == null) {
                throw new SchoolServer.Fail(404, "no leave request " + call.text("id"));
            }
            if (!call.text("status").equals("Approved") && !call.text("status").equals("Rejected")) {
                throw new SchoolServer.Fail(400, "status must be Approved or Rejected");
            }
            leave.addProperty("status", call.text("status"));
            return status("Leave " + call.text("status"), leave.get("id").getAsString());
        });
    }

    private static boolean school(JsonObject data, SchoolServer.Call call) {
        return call.text("schoolId").equals(data.getAsJsonObject("school").get("id").getAsString());
    }

    /** A date the app writes day first ("5-03-2026", "5 - 3 - 2026") as yyyy-MM-dd. */
    private static String date(String text) {
        try {
            return LocalDate.parse(text.replace(" ", ""), DateTimeFormatter.ofPattern("d-M-yyyy")).toString();
        } catch (DateTimeParseException e) {
            throw new SchoolServer.Fail(400, "invalid date " + text);
        }
    }

    private static JsonObject status(String message, String id) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "200");
        reply.addProperty("message", message);
        reply.addProperty("id", id);
        return reply;
    }
}
