// Part of the API stand-in (see ApiServer): questionnaires, their context lists and uploaded answers.
package kyeop.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * data.forms: {form_id, form_name, form_type, form_questions[]}; data.mne_programs: {id, name,
 * cycle, form_type, sessions[], youths[], classes[]}; data.answers: every AnswerModel uploaded.
 */
class FormsApi {

    static void register(ApiServer api) {
        api.mne.put("get_forms", req -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            JsonObject body = req.json().getAsJsonObject();
            if (!body.has("user_id") || body.get("user_id").getAsString().isEmpty()) {
                reply.put("status", "400");
                return reply;
            }
            List<JsonObject> forms = new ArrayList<>();
            for (JsonElement e : api.data.getAsJsonArray("forms")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.add("form_id", f.get("form_id"));
                out.add("form_name", f.get("form_name"));
                out.add("form_type", f.get("form_type"));
                forms.add(out);
            }
            reply.put("status", "100");
            reply.put("forms", forms);
            return reply;
        });
        api.mne.put("get_form_details", req -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            JsonObject body = req.json().getAsJsonObject();
            JsonObject form = body.has("form_id") ? api.first("forms", "form_id", body.get("form_id").getAsString()) : null;
            if (form == null) {
                reply.put("status", 404);
                reply.put("message", "Form not found");
                return reply;
            }
            reply.put("status", 100);
            reply.put("message", "success");
            reply.put("form_questions", form.get("form_questions"));
            return reply;
        });
        // BaseQuestions sends ["{\"id\": 1, \"answer\":[...]}", ...], ViewOfflineAnswer ["[...]", null, ...]
        api.mne.put("upload_form", req -> {
            int stored = 0;
            for (JsonElement item : req.json().getAsJsonArray()) {
                if (item.isJsonNull()) {
                    continue;
                }
                JsonElement parsed = JsonParser.parseString(item.getAsString());
                JsonArray answers = parsed.isJsonObject() ? parsed.getAsJsonObject().getAsJsonArray("answer") : parsed.getAsJsonArray();
                for (JsonElement answer : answers) {
                    api.data.getAsJsonArray("answers").add(answer);
                    stored++;
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("message", stored > 0 ? "success" : "No answers received");
            return reply;
        });
        api.mis.put("get_mne_programs", req -> {
            String cycle = req.required("cycle");
            String formType = req.required("form_type");
            req.required("customer_id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : api.data.getAsJsonArray("mne_programs")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("cycle").getAsString().equals(cycle) && p.get("form_type").getAsString().equals(formType)) {
                    JsonObject out = new JsonObject();
                    out.add("id", p.get("id"));
                    out.add("name", p.get("name"));
                    list.add(out);
                }
            }
            return list(list);
        });
        for (String part : new String[]{"sessions", "youths", "classes"}) {
            api.mis.put("get_program_" + part, req -> {
                JsonObject programme = api.first("mne_programs", "id", req.required("program_id"));
                return programme == null ? ApiServer.error("404", "Unknown programme") : list(programme.get(part));
            });
        }
    }

    private static Map<String, Object> list(Object list) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("response_code", 100);
        reply.put("list", list);
        return reply;
    }
}
