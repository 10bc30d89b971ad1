/*
 * Part of the backend stand-in (see Backend): transfers and contacts. Here so far: the banks that bank data and
 * transfers choose from (seed key "banks").
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class Transfers {
    private Transfers() {
    }

    static void register(Backend backend) {
        // GET banks: getBanks, the banks the server knows (the app reads the list at the top of the answer)
        backend.route("GET", "banks", call -> {
            call.account();
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("message", "OK");
            body.put("banks", backend.data.getAsJsonArray("banks"));
            return new Backend.Answer(200, body);
        });
    }
}
