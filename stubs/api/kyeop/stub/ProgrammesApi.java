// Part of the API stand-in (see ApiServer): programmes, routes, students and session attendance.
package kyeop.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * data.programmes: {program_id, program_name, provider_id, route_id, program_sessions[], students[]};
 * data.attendance: what record_session_attendance stored.
 */
class ProgrammesApi {

    static void register(ApiServer api) {
        api.mis.put("get_sp_programs", req -> programs(api, "provider_id", req.required("customer_id")));
        api.mne.put("get_route_programs", req -> programs(api, "route_id", req.required("route_id")));
        api.mne.put("get_routes", req -> {
            Map<String, Object> reply = new java.util.LinkedHashMap<>();
            reply.put("status", 100);
            reply.put("routes", api.where("routes", "agent_id", req.required("customer_id")));
            return reply;
        });
        api.mis.put("get_program_students", req -> {
            req.required("customer_id");
            JsonObject programme = api.first("programmes", "program_id", req.required("program_id"));
            if (programme == null) {
                return ApiServer.error("101", "Unknown programme");
            }
            Map<String, Object> reply = ApiServer.ok();
            reply.put("students", programme.get("students"));
            return reply;
        });
        api.portal.put("record_session_attendance", req -> {
            JsonObject programme = api.first("programmes", "program_id", req.required("program_id"));
            String sessionId = req.required("session_id");
            if (programme == null || !hasSession(programme, sessionId)) {
                return ApiServer.error("101", "Unknown programme or session");
            }
            JsonObject record = new JsonObject();
            record.addProperty("program_id", programme.get("program_id").getAsString());
            record.addProperty("session_id", sessionId);
            record.addProperty("customer_id", req.required("customer_id"));
            record.add("attendance", JsonParser.parseString(req.required("attendance")).getAsJsonArray());
            api.data.getAsJsonArray("attendance").add(record);
            return ApiServer.ok();
        });
    }

    /** The programmes whose key matches, without their students, shaped as ProgramsModel. */
    private static Map<String, Object> programs(ApiServer api, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : api.where("programmes", key, value)) {
            JsonObject out = new JsonObject();
            out.add("program_id", p.get("program_id"));
            out.add("program_name", p.get("program_name"));
            out.add("program_sessions", p.get("program_sessions"));
            list.add(out);
        }
        Map<String, Object> reply = ApiServer.ok();
        reply.put("status", 100);
        reply.put("programs", list);
        return reply;
    }

    private static boolean hasSession(JsonObject programme, String sessionId) {
        JsonArray sessions = programme.getAsJsonArray("program_sessions");
        for (JsonElement s : sessions) {
            if (s.getAsJsonObject().get("session_id").getAsString().equals(sessionId)) {
                return true;
            }
        }
        return false;
    }
}
