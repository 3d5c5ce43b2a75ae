// Part of the API stand-in (see ApiServer): complaints.
package kyeop.stub;

import com.google.gson.JsonObject;

import java.util.Map;

/** data.complaints: {id, source_name, category, source_phone, agent_id, ...}. */
class ComplaintsApi {

    static void register(ApiServer api) {
        api.mis.put("get_complaints", req -> {
            Map<String, Object> reply = ApiServer.ok();
            reply.put("complaints", api.where("complaints", "agent_id", req.required("customer_id")));
            return reply;
        });
    }

    /** Stores a complaint sent by sync_data (ComplaintsBatch keys) for its agent. */
    static JsonObject addComplaint(ApiServer api, JsonObject batch) {
        for (String required : new String[]{"customer_id", "source_names", "description"}) {
            if (!batch.has(required) || batch.get(required).getAsString().trim().isEmpty()) {
                throw new IllegalArgumentException("Missing " + required);
            }
        }
        JsonObject complaint = batch.deepCopy();
        complaint.addProperty("id", String.valueOf(5000 + api.data.getAsJsonArray("complaints").size() + 1));
        complaint.addProperty("source_name", batch.get("source_names").getAsString());
        complaint.addProperty("category", batch.has("category_id") ? batch.get("category_id").getAsString() : "");
        complaint.addProperty("agent_id", batch.get("customer_id").getAsString());
        api.data.getAsJsonArray("complaints").add(complaint);
        return complaint;
    }
}
