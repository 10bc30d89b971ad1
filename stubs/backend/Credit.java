/*
 * Part of the backend stand-in (see Backend): the credit charges of an account (payroll loans, installment credit).
 * Written here by the statement's issue for the timeline rows that open them; the credit issue holds the fuller one.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Credit {
    private Credit() {
    }

    static void register(Backend backend) {
        // GET consigned_loan/{id} (getPayrollLoan): a payroll loan of the signed-in user's accounts, with its buyer
        backend.route("GET", "consigned_loan/([a-z]+-[^/]+)", call -> detail(backend, call, "TRANSACAO_CREDITO_CONSIGNADO"));
        // GET installment_credit/{id} (getInstallmentCredit): an installment credit of the signed-in user's accounts
        backend.route("GET", "installment_credit/([a-z]+-[^/]+)", call -> detail(backend, call, "TRANSACAO_CREDITO_PARCELADO"));
    }

    /** The credit charge of this type as the detail screens read it: under "data", its installments and history. */
    private static Backend.Answer detail(Backend backend, Backend.Call call, String type) {
        JsonObject charge = Statement.charge(backend, call, call.path.group(1));
        if (!type.equals(charge.get("type").getAsString())) {
            throw new Backend.Refusal(404, "NOT_FOUND", "Crédito não encontrado.");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", charge.get("buyerName").getAsString());
        data.put("installments", charge.get("totalInstallments").getAsString());
        data.put("installmentsInfo", charge.get("installments").getAsInt() + " x " + charge.get("amount").getAsString());
        data.put("requestedValue", charge.get("totalValue").getAsString());
        data.put("status", charge.get("status").getAsString());
        data.put("statusColor", charge.get("color").getAsString());
        data.put("ownerId", charge.get("userId").getAsString());
        if (charge.has("buyer")) data.put("buyer", charge.get("buyer"));
        data.put("attachments", List.of());
        data.put("history", Statement.history(charge, "Proposta enviada"));
        data.put("installmentList", Statement.installmentList(charge));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("message", "OK");
        // the app's CreateBillResponse reads the credit under "data" at the top of the answer
        body.put("data", data);
        return new Backend.Answer(200, body);
    }
}
