// Part of the API stand-in (see ApiServer): the background upload of offline work (rest_action=sync_data).
package kyeop.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * data={"complaintsBatch":[...],"usersBatch":[...]}: each user becomes a youth of its customer_id
 * (as register_user does), each complaint a complaint of its customer_id. Replies with the counts
 * stored and the reason for each entry refused.
 */
class SyncApi {

    static void register(ApiServer api) {
        api.mis.put("sync_data", req -> {
            JsonObject data = JsonParser.parseString(req.required("data")).getAsJsonObject();
            int users = 0, complaints = 0;
            List<String> refused = new ArrayList<>();
            if (data.has("usersBatch")) {
                for (JsonElement e : data.getAsJsonArray("usersBatch")) {
                    Map<String, String> fields = new HashMap<>();
                    for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                        fields.put(f.getKey(), f.getValue().getAsString());
                    }
                    try {
                        YouthsApi.addYouth(api, fields);
                        users++;
                    } catch (IllegalArgumentException reason) {
                        refused.add(reason.getMessage());
                    }
                }
            }
            if (data.has("complaintsBatch")) {
                for (JsonElement e : data.getAsJsonArray("complaintsBatch")) {
                    try {
                        ComplaintsApi.addComplaint(api, e.getAsJsonObject());
                        complaints++;
                    } catch (IllegalArgumentException reason) {
                        refused.add(reason.getMessage());
                    }
                }
            }
            Map<String, Object> reply = ApiServer.ok();
            reply.put("users_stored", users);
            reply.put("complaints_stored", complaints);
            reply.put("refused", refused);
            return reply;
        });
    }
}
