/*
 * Part of the backend stand-in (see Backend): the merchant's bills and what their forms look up. Here only the
 * look-ups that the credit screens share with the bill forms: a client (buyer) of the merchant by document, the
 * address of a CEP (the public ViaCEP service, whose base URL goes to this server too) and the kinds of documents
 * that a kind of transaction asks for.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Bills {
    private Bills() {
    }

    static void register(Backend backend) {
        // GET buyer/{profileId}/{document}: the merchant's client with this document (the seed's "buyers", by
        // profile and document digits); an unknown client answers no payload, and the form is typed in full
        backend.route("GET", "buyer/([^/]+)/([^/]+)", call -> {
            JsonObject user = call.account();
            String profileId = call.path.group(1);
            boolean own = false;
            for (var id : user.getAsJsonArray("accountIds")) {
                own |= profileId.equals(Home.profileId(backend.data.getAsJsonObject("merchants").getAsJsonObject(id.getAsString())));
            }
            if (!own) throw new Backend.Refusal(403, "FORBIDDEN", "Perfil não pertence ao usuário conectado.");
            JsonObject buyers = backend.data.has("buyers") ? backend.data.getAsJsonObject("buyers").getAsJsonObject(profileId) : null;
            String document = Backend.digits(call.path.group(2));
            return Backend.ok(buyers == null ? null : buyers.get(document));
        });

        // GET upload/attachment_types?transactionType=: the documents a transaction of this kind asks for (the
        // seed's "attachmentTypes", by kind)
        backend.route("GET", "upload/attachment_types", call -> {
            call.account();
            String kind = call.query.getOrDefault("transactionType", "");
            JsonObject types = backend.data.getAsJsonObject("attachmentTypes");
            if (types == null || !types.has(kind)) throw new Backend.Refusal(404, "NOT_FOUND", "Tipo de transação desconhecido: " + kind);
            return Backend.ok(types.get(kind));
        });

        // GET /ws/{cep}/json (ViaCEP keeps no /v4/ in its path): ViaCEP's address of a CEP (the seed's "ceps"); an unknown CEP answers {"erro": true}
        backend.route("GET", "/ws/([0-9-]+)/json", call -> {
            JsonObject ceps = backend.data.getAsJsonObject("ceps");
            JsonObject address = ceps == null ? null : ceps.getAsJsonObject(Backend.digits(call.path.group(1)));
            if (address == null) {
                Map<String, Object> error = new LinkedHashMap<>();
                error.put("erro", true);
                return new Backend.Answer(200, error);
            }
            JsonObject answer = address.deepCopy();
            answer.addProperty("cep", call.path.group(1));
            return new Backend.Answer(200, answer);
        });
    }
}
