/*
 * Part of the school web service stand-in: the endpoints of the Finance area, income, expense and
 * pettycash. Each entry of data.json's "income", "expenses" and "petty_cash" is dated "days_ago"
 * days before the day the server answers; replies hold the school's entries in the requested date
 * range (both ends included, dd-MM-yyyy as every finance screen sends it), newest first.
 */
package com.selretro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class FinanceEndpoints {

    static void register(SchoolServer server) {
        // income / expense: schoolId, date_from, date_to and the search text (*_info_type), which
        // matches the entry's category or name.
        server.on("income", call -> entries(server.data, "income", call, "income_category", call.text("income_info_type")));
        server.on("expense", call -> entries(server.data, "expenses", call, "exp_category", call.text("expense_info_type")));
        // pettycash: schoolId, pcEntityType (the kind of voucher) and, from the Today and Weekly
        // tabs, date_from and date_to.
        server.on("pettycash", call -> entries(server.data, "petty_cash", call, "entity_type", ""));
    }

    private static JsonObject entries(JsonObject data, String key, SchoolServer.Call call, String typeField, String search) {
        LocalDate from = date(call.text("date_from"));
        LocalDate to = date(call.text("date_to"));
        String entityType = call.text("pcEntityType");
        String text = search.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject entry = e.getAsJsonObject();
            LocalDate day = LocalDate.now().minusDays(entry.get("days_ago").getAsInt());
            if (!entry.get("school_id").getAsString().equals(call.text("schoolId"))
                    || (from != null && day.isBefore(from)) || (to != null && day.isAfter(to))
                    || (!entityType.isEmpty() && !entityType.equals(entry.get(typeField).getAsString()))
                    || (!text.isEmpty() && !(entry.get(typeField).getAsString() + " " + entry.get("name").getAsString())
                            .toLowerCase(Locale.ROOT).contains(text))) {
                continue;
            }
            JsonObject result = entry.deepCopy();
            result.remove("days_ago");
            result.addProperty("date", day.toString());
            found.add(result);
        }
        found.sort(Comparator.comparing((JsonObject r) -> r.get("date").getAsString()).reversed());
        JsonArray results = new JsonArray();
        found.forEach(results::add);
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        return reply;
    }

    /** The day a screen sent, or null when it sent none. */
    private static LocalDate date(String text) {
        return text.isEmpty() ? null : LocalDate.parse(text, DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }
}
