/*
 * Part of the backend stand-in (see Backend): the profile area's calls. Here so far only the documents of a
 * profile, which the account evolution also lists.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Profile {
    private Profile() {
    }

    static void register(Backend backend) {
        // GET account_management/attachments/{profileId} (getProfileAttachmentsData): the documents of a profile of
        // the signed-in user's accounts, from the seed's "profileAttachments"
        backend.route("GET", "account_management/attachments/([^/]+)", call -> {
            JsonObject user = call.account();
            String profileId = call.path.group(1);
            boolean own = false;
            for (JsonElement id : user.getAsJsonArray("accountIds")) {
                own |= profileId.equals(backend.data.getAsJsonObject("merchants").getAsJsonObject(id.getAsString())
                        .getAsJsonObject("account").get("profileId").getAsString());
            }
            if (!own) throw new Backend.Refusal(403, "FORBIDDEN", "Perfil não pertence ao usuário.");
            JsonObject attachments = backend.data.has("profileAttachments") ? backend.data.getAsJsonObject("profileAttachments") : new JsonObject();
            return Backend.ok(attachments.has(profileId) ? attachments.getAsJsonArray(profileId) : new JsonArray());
        });
    }
}
