/*
 * Part of the backend stand-in (see Backend): the bills (boletos) of an account's charges. Written here by the
 * statement's issue for the timeline and the agenda rows that open a bill; the bills' issue holds the fuller one.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Bills {
    private Bills() {
    }

    static void register(Backend backend) {
        // GET payment_slip/{id} (getBill): the bill of a charge of the signed-in user's accounts, with its installments
        backend.route("GET", "payment_slip/(?!pdf$)([^/]+)", call -> {
            JsonObject charge = Statement.charge(backend, call, call.path.group(1));
            if (!"TRANSACAO_BOLETO".equals(charge.get("type").getAsString())) {
                throw new Backend.Refusal(404, "NOT_FOUND", "Boleto não encontrado.");
            }
            Map<String, Object> bill = new LinkedHashMap<>();
            bill.put("name", charge.get("buyerName").getAsString());
            bill.put("installmentCount", charge.get("totalInstallments").getAsString());
            bill.put("requestedValue", charge.get("totalValue").getAsString());
            bill.put("attachments", List.of());
            bill.put("history", Statement.history(charge, "Boleto emitido"));
            bill.put("installments", Statement.installmentList(charge));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("message", "OK");
            // the app's CreateBillResponse reads the bill at the top of the answer
            body.put("bill", bill);
            return new Backend.Answer(200, body);
        });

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
