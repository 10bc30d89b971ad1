/*
 * Part of the backend stand-in (see Backend): the card charges of an account. Written here by the statement's issue
 * for the timeline and the agenda rows that open a card charge; the cards' issue holds the fuller one.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Cards {
    private Cards() {
    }

    static void register(Backend backend) {
        // GET credit_card/{id} (getCreditCard): a card charge of the signed-in user's accounts, with its installments;
        // one of a single installment is paid at once (CREDITO_A_VISTA), the others in installments (PARCELADO)
        backend.route("GET", "credit_card/(?!voucher$)([^/]+)", call -> {
            JsonObject charge = Statement.charge(backend, call, call.path.group(1));
            if (!"TRANSACAO_CARTAO".equals(charge.get("type").getAsString())) {
                throw new Backend.Refusal(404, "NOT_FOUND", "Cobrança no cartão não encontrada.");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("name", charge.get("buyerName").getAsString());
            data.put("type", charge.get("installments").getAsInt() > 1 ? "PARCELADO" : "CREDITO_A_VISTA");
            data.put("installments", charge.get("totalInstallments").getAsString());
            data.put("requestedValue", charge.get("totalValue").getAsString());
            data.put("status", charge.get("status").getAsString());
            data.put("statusColor", charge.get("color").getAsString());
            data.put("attachments", List.of());
            data.put("history", Statement.history(charge, "Cobrança no cartão"));
            data.put("installmentList", Statement.installmentList(charge));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("message", "OK");
            // the app's CreateBillResponse reads the charge under "data" at the top of the answer
            body.put("data", data);
            return new Backend.Answer(200, body);
        });

        // GET payment_link/{id} (getPaymentLink): a payment link of the signed-in user's accounts, with its address
        backend.route("GET", "payment_link/([^/]+)", call -> {
            JsonObject charge = Statement.charge(backend, call, call.path.group(1));
            if (!"LINK_PAGAMENTO".equals(charge.get("type").getAsString())) {
                throw new Backend.Refusal(404, "NOT_FOUND", "Link de pagamento não encontrado.");
            }
            int installments = charge.get("installments").getAsInt();
            Map<String, Object> link = new LinkedHashMap<>();
            link.put("id", charge.get("id").getAsString());
            link.put("url", backend.url() + "pay/" + charge.get("id").getAsString());
            link.put("customerName", charge.get("buyerName").getAsString());
            link.put("amount", charge.get("totalValue").getAsString());
            link.put("chargeType", installments > 1 ? "PARCELADO" : "CREDITO_A_VISTA");
            link.put("installments", installments);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("message", "OK");
            // the app's PaymentLinkResponse reads the link at the top of the answer
            body.put("paymentLink", link);
            return new Backend.Answer(200, body);
        });
    }
}
