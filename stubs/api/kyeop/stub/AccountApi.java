// Part of the API stand-in (see ApiServer): the county tree, login and change_pin.
package kyeop.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Accounts live in data.accounts: {username, password, CustomerInfo{customer_id, AgentRole, CustomerRole, ...}}. */
class AccountApi {

    static void register(ApiServer api) {
        api.mis.put("get_counties_tree", req -> api.data.get("counties_tree"));
        api.mis.put("login", req -> {
            JsonObject account = api.first("accounts", "username", req.required("customer_username"));
            if (account == null || !account.get("password").getAsString().equals(req.required("customer_password"))) {
                return ApiServer.error("101", "Invalid username or password");
            }
            Map<String, Object> reply = ApiServer.ok();
            JsonObject info = account.getAsJsonObject("CustomerInfo");
            reply.put("CustomerId", info.get("customer_id").getAsString());
            reply.put("CustomerInfo", info);
            return reply;
        });
        api.mis.put("change_pin", req -> {
            JsonObject account = findById(api, req.required("customer_id"));
            if (account == null || !account.get("password").getAsString().equals(req.required("oldpassword"))) {
                Map<String, Object> reply = ApiServer.error("800", "Wrong old PIN");
                reply.put("password_change", "failed");
                return reply;
            }
            account.addProperty("password", req.required("newpassword"));
            Map<String, Object> reply = ApiServer.ok();
            reply.put("password_change", "success");
            return reply;
        });
    }

    /** The account whose CustomerInfo.customer_id is the given id, or null. */
    static JsonObject findById(ApiServer api, String customerId) {
        for (JsonElement e : api.data.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().getAsJsonObject("CustomerInfo").get("customer_id").getAsString().equals(customerId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
