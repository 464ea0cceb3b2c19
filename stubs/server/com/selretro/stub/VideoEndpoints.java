/*
 * Part of the school web service stand-in: the video module's service, /api.php. Its request is
 * the form field "data": Base64 of a JSON object whose method_name names the call. The module's
 * details are kept in data.json under "video_app".
 */
package com.selretro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

class VideoEndpoints {

    static void register(SchoolServer server) {
        server.on("api.php", call -> {
            JsonObject request;
            try {
                request = JsonParser.parseString(new String(Base64.getDecoder().decode(call.text("data")), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new SchoolServer.Fail(400, "Invalid request");
            }
            String method = request.has("method_name") ? request.get("method_name").getAsString() : "";
            if (!method.equals("get_app_details")) {
                throw new SchoolServer.Fail(400, "Unknown method " + method);
            }
            JsonArray items = new JsonArray();
            items.add(server.data.getAsJsonObject("video_app").deepCopy());
            JsonObject reply = new JsonObject();
            reply.add("ALL_IN_ONE_VIDEO", items);
            return reply;
        });
    }
}
