/*
 * Part of the backend stand-in (see Backend): what the bills share with the other charges: the profile's buyers
 * (payers; the seed's "buyers", by profile id) and the attachment types of each kind of transaction (the seed's
 * "attachmentTypes", by transaction type).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Bills {
    private Bills() {
    }

    static void register(Backend backend) {
        // GET buyer/{profileId}/{document} (getBuyer): the profile's payer with this CPF/CNPJ (masked or not); none
        // known answers an empty payload, and the form then asks for the payer's data
        backend.route("GET", "buyer/([^/]+)/([^/]+)", call -> {
            JsonObject user = call.account();
            String profileId = call.path.group(1);
            boolean own = false;
            for (JsonElement id : user.getAsJsonArray("accountIds")) {
                own |= profileId.equals(Home.profileId(backend.data.getAsJsonObject("merchants").getAsJsonObject(id.getAsString())));
            }
            if (!own) throw new Backend.Refusal(403, "FORBIDDEN", "Perfil não pertence ao usuário conectado.");
            String document = Backend.digits(call.path.group(2));
            JsonArray buyers = backend.data.getAsJsonObject("buyers").getAsJsonArray(profileId);
            JsonObject found = null;
            if (buyers != null) {
                for (JsonElement buyer : buyers) {
                    if (document.equals(buyer.getAsJsonObject().get("document").getAsString())) found = buyer.getAsJsonObject();
                }
            }
            return Backend.ok(found);
        });

        // GET upload/attachment_types?transactionType= (getAttachmentsList): the attachment types of a transaction kind
        backend.route("GET", "upload/attachment_types", call -> {
            call.account();
            JsonArray types = backend.data.getAsJsonObject("attachmentTypes").getAsJsonArray(call.query.get("transactionType"));
            if (types == null) throw new Backend.Refusal(404, "UNKNOWN_TYPE", "Tipo de transação desconhecido.");
            return Backend.ok(types);
        });
    }
}
