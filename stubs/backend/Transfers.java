/*
 * Part of the backend stand-in (see Backend): the transfers area's calls. Here so far only the list of banks,
 * which the sign-up's bank account step also reads.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class Transfers {
    private Transfers() {
    }

    static void register(Backend backend) {
        // GET banks (getBanks): the banks an account may be held at, from the seed's "banks"; the answer
        // (BankAccountResponse) carries them beside the code, with no payload
        backend.route("GET", "banks", call -> {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("message", "OK");
            body.put("banks", backend.data.getAsJsonArray("banks"));
            return new Backend.Answer(200, body);
        });
    }
}
