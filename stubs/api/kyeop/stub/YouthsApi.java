// Part of the API stand-in (see ApiServer): intakes, youth registration and the agent's youths.
package kyeop.stub;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * data.intakes: {id, name, county_id}; data.youths: the registered youths, keyed as the app's
 * CustomersList (county: the one named, else their intake's), with agent_id (the agent who registered them) and a numeric afyapoa_id, which
 * is also the youth's customer_id.
 */
class YouthsApi {

    /** register_user (and sync_data) parameter -> CustomersList key, where the two differ. */
    private static final String[][] KEYS = {
            {"reg_fname", "firstname"}, {"reg_mname", "middlename"}, {"reg_lname", "surname"}, {"reg_dob", "dob"},
            {"reg_email", "email"}, {"reg_idno", "reg_idno"}, {"reg_phone", "phone"}, {"reg_phone", "mobile_phone"},
            {"postal_address", "postal_address"}, {"postal_code", "postal_code"}, {"post_code", "postal_code"},
            {"landmark", "landmark"}, {"physical_street", "address_street"}, {"physical_address", "physical_address"},
            {"gender", "gender"}, {"marital_status", "marital_status"}, {"kin_full_names", "next_of_kin"},
            {"kin_email", "cemail"}, {"kin_idno", "kin_idno"}, {"kin_phone", "next_of_kin_phone"},
            {"user_kin_relation", "relationship"}, {"intake_id", "intake_id"}, {"sub_county", "sub_county"},
            {"level_of_education", "edu_level"}, {"employment_status", "in_employment"},
            {"employment_nature", "employment_nature"}, {"employment_contract", "employment_nature"},
            {"self_employed", "self_employed"}, {"in_school", "in_school"}, {"months_in_employment", "months_in_employment"},
            {"self_employed_how_long", "self_employed_how_long"}, {"business_registered", "business_registered"},
            {"start_business", "start_business"}, {"business_kind", "business_kind"}, {"interest_training", "interest_training"},
            {"been_to_school", "edu_in_school"}, {"year_last_in_school", "year_last_in_school"},
            {"join_college", "join_college"}, {"training_available", "training_available"}, {"interest_type", "interest_type"},
            {"in_disability", "in_disability"}, {"dissabilities", "disability_type"}, {"card_disability", "card_disability"},
            {"disabilty_member_no", "disabilty_member_no"}, {"affect_ability_work", "affect_ability_work"},
            {"affect_how", "affect_how"}, {"origin_ward", "ward"}, {"location_id", "location"},
            {"sub_location_id", "sub_location"}, {"origin_county", "origincounty"}, {"origin_subcounty", "originsubcounty"},
            {"id_type", "id_type"}, {"kyeop_communicate", "kyeop_communicate"}, {"latitude", "latitude"},
            {"longitude", "longitude"}, {"source", "source"}, {"children_under_4", "children_under_4"},
            {"children_number", "children_number"}, {"passport", "passport"}, {"county", "county"},
            {"bank_branch", "bank_branch"}, {"account_name", "account_name"}, {"account_number", "account_number"},
            {"banks", "bank"}, {"kin_bank", "kin_bank"}, {"kin_bank_branch", "kin_bank_branch"},
            {"kin_account_name", "kin_account_name"}, {"kin_account_number", "kin_account_number"},
            {"name_of_school", "name_of_school"}, {"year_completed", "completion_date"}};

    static void register(ApiServer api) {
        api.mis.put("get_intakes", req -> {
            req.required("customer_id");
            Map<String, Object> reply = ApiServer.ok();
            reply.put("intakes", api.data.get("intakes"));
            return reply;
        });
        api.mis.put("register_user", req -> {
            JsonObject youth = addYouth(api, req.params);
            Map<String, Object> reply = ApiServer.ok();
            reply.put("customer_id", youth.get("afyapoa_id").getAsString());
            reply.put("response_text", youth.get("firstname").getAsString() + " " + youth.get("surname").getAsString()
                    + " registered successfully");
            reply.put("balance", "0");
            return reply;
        });
        api.mis.put("get_agent_customers", req -> {
            Map<String, Object> reply = ApiServer.ok();
            reply.put("customers", api.where("youths", "agent_id", req.required("customer_id")));
            return reply;
        });
    }

    /**
     * Stores a youth from register_user or sync_data fields. The names, phone and agent
     * (customer_id) are required; a national ID may be registered once.
     * @throws IllegalArgumentException with the reason, when a field is missing or the ID is taken
     */
    static JsonObject addYouth(ApiServer api, Map<String, String> fields) {
        for (String required : new String[]{"reg_fname", "reg_lname", "reg_phone", "customer_id"}) {
            if (fields.get(required) == null || fields.get(required).trim().isEmpty()) {
                throw new IllegalArgumentException("Missing " + required);
            }
        }
        String idNo = fields.get("reg_idno");
        if (idNo != null && !idNo.isEmpty() && api.first("youths", "reg_idno", idNo) != null) {
            throw new IllegalArgumentException("A youth with national ID " + idNo + " is already registered");
        }
        JsonObject youth = new JsonObject();
        for (String[] key : KEYS) {
            String value = fields.get(key[0]);
            if (value != null && !youth.has(key[1])) {
                youth.addProperty(key[1], value);
            }
        }
        JsonObject intake = youth.has("county") || !youth.has("intake_id") ? null
                : api.first("intakes", "id", youth.get("intake_id").getAsString());
        if (intake != null) {
            // the county of the youth's intake, where the registration names no county
            youth.addProperty("county", intake.get("county_id").getAsString());
        }
        int next = 1000 + api.data.getAsJsonArray("youths").size() + 1;
        youth.addProperty("afyapoa_id", String.valueOf(next));
        youth.addProperty("customer_id", String.valueOf(next));
        youth.addProperty("agent_id", fields.get("customer_id"));
        api.data.getAsJsonArray("youths").add(youth);
        return youth;
    }
}
