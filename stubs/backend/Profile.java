/*
 * Part of the backend stand-in (see Backend): the profile's data. Here only the bank account that a profile holds
 * (its bank domicile, where the transfers to the own account go), kept in data "bankAccounts" by profile id.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Profile {
    private Profile() {
    }

    static void register(Backend backend) {
        // GET account_management/bank_account/{profileId}: the profile's bank account (payload null when it has none)
        backend.route("GET", "account_management/bank_account/([^/]+)", call -> {
            String profileId = call.path.group(1);
            boolean own = false;
            for (JsonElement id : call.account().getAsJsonArray("accountIds")) {
                own |= profileId.equals(Home.profileId(backend.data.getAsJsonObject("merchants").getAsJsonObject(id.getAsString())));
            }
            if (!own) throw new Backend.Refusal(403, "FORBIDDEN", "Perfil não pertence ao usuário conectado.");
            JsonObject bankAccount = bankAccount(backend, profileId);
            Map<String, Object> payload = null;
            if (bankAccount != null) {
                payload = new LinkedHashMap<>();
                payload.put("bankAccount", bankAccount);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("message", "OK");
            body.put("payload", payload);
            return new Backend.Answer(200, body);
        });
    }

    /** The profile's bank account ({id, name, bankId, agencyNumber, accountNumber}), or null. */
    static JsonObject bankAccount(Backend backend, String profileId) {
        JsonObject all = backend.data.getAsJsonObject("bankAccounts");
        return all == null || !all.has(profileId) ? null : all.getAsJsonObject(profileId);
    }
}
