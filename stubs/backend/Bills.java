/*
 * Part of the backend stand-in (see Backend): bills and what their forms look up. Here so far: the CEP lookup that
 * the address forms call on the public CEP service's path (seed key "ceps": the addresses by CEP).
 */
package backend;

import com.google.gson.JsonObject;

final class Bills {
    private Bills() {
    }

    static void register(Backend backend) {
        // GET /ws/{cep}/json (the CEP service's base URL has no /v4/): getAddressByCep, the CEP service's answer (logradouro, bairro, localidade, uf)
        backend.route("GET", "/ws/([0-9]{8})/json", call -> {
            JsonObject address = backend.data.getAsJsonObject("ceps").getAsJsonObject(call.path.group(1));
            if (address == null) throw new Backend.Refusal(404, "NOT_FOUND", "CEP não encontrado");
            JsonObject answer = address.deepCopy();
            answer.addProperty("cep", call.path.group(1).substring(0, 5) + "-" + call.path.group(1).substring(5));
            return new Backend.Answer(200, answer);
        });
    }
}
