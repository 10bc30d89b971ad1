/*
 * Part of the backend stand-in (see Backend): the bills area's calls. Here so far only the CEP lookup, which the
 * app asks of the public CEP service (its base URL, like every other, goes through the base-URL setting).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

final class Bills {
    private Bills() {
    }

    static void register(Backend backend) {
        // GET /ws/{cep}/json (getAddressByCep; the CEP service's path has no /v4/): the address of a CEP from the
        // seed's "ceps", in the CEP service's own form (no envelope); an unknown CEP answers {"erro": true}, as that service does
        backend.route("GET", "/ws/(\\d{8})/json", call -> {
            JsonObject address = backend.data.getAsJsonObject("ceps").getAsJsonObject(call.path.group(1));
            if (address == null) return new Backend.Answer(200, Map.of("erro", true));
            JsonObject answer = address.deepCopy();
            answer.addProperty("cep", call.path.group(1).replaceFirst("(\\d{5})(\\d{3})", "$1-$2"));
            return new Backend.Answer(200, answer);
        });
    }
}
