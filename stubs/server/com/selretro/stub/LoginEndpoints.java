/* Part of the school web service stand-in: login, forgot_password and validate_otp. */
package com.selretro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class LoginEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(SchoolServer server) {
        Map<String, JsonObject> codes = new HashMap<>();
        server.on("login", call -> login(server.data, call));
        server.on("forgot_password", call -> {
            JsonObject account = null;
            for (JsonElement e : server.data.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("phone").getAsString().equals(call.text("phone"))
                        && a.get("usertype").getAsString().equalsIgnoreCase(call.text("usertype"))
                        && (!"parent".equals(call.text("usertype")) || a.get("username").getAsString().equals(call.text("username")))) {
                    account = a;
                }
            }
            if (account == null) {
                return reply("404", "No account has that phone number");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(call.text("phone"), account);
            account.addProperty("otp", code);
            // Stands in for the text message that would carry the code.
            System.out.println("SMS to " + call.text("phone") + ": your verification code is " + code);
            return reply("200", "A verification code has been sent to your phone");
        });
        server.on("validate_otp", call -> {
            JsonObject account = codes.get(call.text("phone"));
            if (account == null || !account.has("otp") || !account.get("otp").getAsString().equals(call.text("otp"))) {
                return reply("400", "Invalid verification code");
            }
            account.remove("otp");
            codes.remove(call.text("phone"));
            System.out.println("SMS to " + call.text("phone") + ": your username is " + account.get("username").getAsString()
                    + " and your password is " + account.get("password").getAsString());
            return reply("200", "Code verified: your login details have been sent to your phone");
        });
    }

    static JsonObject reply(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject login(JsonObject data, SchoolServer.Call call) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (account.get("username").getAsString().equals(call.text("username"))
                    && account.get("password").getAsString().equals(call.text("password"))) {
                return loggedIn(data, account);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "401");
        reply.addProperty("errorMsg", "Invalid username or password");
        return reply;
    }

    private static JsonObject loggedIn(JsonObject data, JsonObject account) {
        JsonObject school = data.getAsJsonObject("school");
        JsonObject record = account.getAsJsonObject("record").deepCopy();
        record.addProperty("role", account.get("role").getAsString());
        record.addProperty("primary_school_id", school.get("id").getAsString());
        record.addProperty("sch_name", school.get("name").getAsString());
        record.addProperty("currency_symbol", school.get("currency_symbol").getAsString());
        record.addProperty("date_format", school.get("date_format").getAsString());
        record.addProperty("timezone", school.get("timezone").getAsString());
        record.add("language", school.get("language"));
        record.addProperty("is_rtl", school.get("is_rtl").getAsString());
        if (record.has("parent_childs")) {
            JsonArray children = new JsonArray();
            for (JsonElement child : record.getAsJsonArray("parent_childs")) {
                JsonObject student = Data.student(data, child.getAsJsonObject().get("student_id").getAsString());
                JsonObject c = new JsonObject();
                c.addProperty("student_id", student.get("id").getAsString());
                c.addProperty("name", student.get("firstname").getAsString() + " " + student.get("lastname").getAsString());
                c.addProperty("class", Data.className(data, student.get("class_id").getAsString()));
                c.addProperty("section", Data.sectionName(data, student.get("class_id").getAsString(), student.get("section_id").getAsString()));
                c.addProperty("image", student.get("image").getAsString());
                children.add(c);
            }
            record.add("parent_childs", children);
        } else if (record.has("student_id")) {
            JsonObject student = Data.student(data, record.get("student_id").getAsString());
            record.addProperty("class_id", student.get("class_id").getAsString());
            record.addProperty("section_id", student.get("section_id").getAsString());
            record.addProperty("className", Data.className(data, student.get("class_id").getAsString()));
            record.addProperty("sectionName", Data.sectionName(data, student.get("class_id").getAsString(), student.get("section_id").getAsString()));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "200");
        reply.addProperty("message", "Successfully logged in");
        reply.addProperty("id", account.get("id").getAsString());
        reply.addProperty("token", UUID.randomUUID().toString());
        reply.addProperty("role", account.get("role").getAsString());
        reply.add("record", record);
        return reply;
    }
}
