/*
 * Part of the backend stand-in (see Backend): Pag, the payment requests between account holders, kept in the seed's
 * "pagRequests" (who asks, who is asked, the value, the status CREATED / APROVADA / RECUSADA, the dates): asking,
 * the requests to pay, paying or refusing one with the password, paying an account holder directly (its QR code),
 * the history; and paying a bill (boleto) of the seed's "paymentSlips", found only by a bar code or typed line that
 * it holds, with the password. Money moves with Backend.move, which refuses a debit above the balance.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Pag {
    /** UTC, as every timestamp the backend writes (Backend.date), so a payment reads the same time here and in the statement. */
    private static final ZoneId ZONE = ZoneOffset.UTC;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

    private Pag() {
    }

    static void register(Backend backend) {
        // GET ppag/management/{profileId} (getPPagExtract): every request the profile made or was asked, each with
        // the other side's name and its status
        backend.route("GET", "ppag/management/([^/]+)", call -> {
            String profileId = Transfers.profileId(Transfers.ownerOfProfile(backend, call, call.path.group(1)));
            List<Object> items = new ArrayList<>();
            for (JsonElement stored : backend.data.getAsJsonArray("pagRequests")) {
                JsonObject request = stored.getAsJsonObject();
                boolean asked = profileId.equals(request.get("profileRequesterId").getAsString());
                if (asked || profileId.equals(request.get("profileRequestedId").getAsString())) {
                    items.add(Map.of("request", answer(backend, request, asked)));
                }
            }
            return Backend.ok(items);
        });

        // GET ppag/{profileId}?status= (getRequestedTransfers): the requests addressed to the profile, of that status
        backend.route("GET", "ppag/([^/]+)", call -> {
            String profileId = Transfers.profileId(Transfers.ownerOfProfile(backend, call, call.path.group(1)));
            String status = call.query.get("status");
            List<Object> items = new ArrayList<>();
            for (JsonElement stored : backend.data.getAsJsonArray("pagRequests")) {
                JsonObject request = stored.getAsJsonObject();
                if (profileId.equals(request.get("profileRequestedId").getAsString())
                        && (status == null || status.equals(request.get("status").getAsString()))) {
                    items.add(Map.of("request", answer(backend, request, false)));
                }
            }
            return Backend.ok(items);
        });

        // POST ppag (requestPPagTransfer) {value, profileRequesterId, profileRequestedId}: asks another account
        // holder for the value; kept as CREATED for the one asked
        backend.route("POST", "ppag", call -> {
            String requester = Transfers.profileId(Transfers.ownerOfProfile(backend, call, call.required("profileRequesterId")));
            String requested = call.field("profileRequestedId");
            if (requested == null || merchantOfProfile(backend, requested) == null) throw new Backend.Refusal(404, "NOT_FOUND", "Conta não encontrada.");
            if (requested.equals(requester)) throw new Backend.Refusal(400, "INVALID", "Não é possível solicitar a si mesmo.");
            BigDecimal value = Home.money(call.required("value"));
            if (value.compareTo(BigDecimal.ONE) < 0) throw new Backend.Refusal(400, "INVALID", "Valor deve ser maior do que R$1,00");
            JsonObject request = new JsonObject();
            request.addProperty("id", "pg-" + (7001 + backend.data.getAsJsonArray("pagRequests").size()));
            request.addProperty("value", Home.format(value));
            request.addProperty("profileRequesterId", requester);
            request.addProperty("profileRequestedId", requested);
            request.addProperty("status", "CREATED");
            request.addProperty("requestDate", ZonedDateTime.now(ZONE).format(DATE));
            request.add("paymentDate", null);
            backend.data.getAsJsonArray("pagRequests").add(request);
            return Backend.ok(null);
        });

        // PUT ppag (changeRequestStatus) {requestId, status, password, profileId}: the one asked pays (APROVADA: the
        // value leaves its account and reaches the requester's) or refuses (RECUSADA) a request still CREATED
        backend.route("PUT", "ppag", call -> {
            String profileId = Transfers.profileId(Transfers.ownerOfProfile(backend, call, call.required("profileId")));
            checkPassword(call);
            String requestId = call.required("requestId");
            JsonObject request = null;
            for (JsonElement stored : backend.data.getAsJsonArray("pagRequests")) {
                if (requestId.equals(stored.getAsJsonObject().get("id").getAsString())) request = stored.getAsJsonObject();
            }
            if (request == null || !profileId.equals(request.get("profileRequestedId").getAsString())) {
                throw new Backend.Refusal(404, "NOT_FOUND", "Solicitação não encontrada.");
            }
            if (!"CREATED".equals(request.get("status").getAsString())) {
                throw new Backend.Refusal(400, "INVALID", "Esta solicitação já foi respondida.");
            }
            String status = call.required("status");
            if ("APROVADA".equals(status)) {
                pay(backend, profileId, request.get("profileRequesterId").getAsString(), Home.money(request.get("value").getAsString()), requestId);
                request.addProperty("paymentDate", ZonedDateTime.now(ZONE).format(DATE));
            } else if (!"RECUSADA".equals(status)) {
                throw new Backend.Refusal(400, "INVALID", "Situação inválida.");
            }
            request.addProperty("status", status);
            return Backend.ok(null);
        });

        // POST ppag/pay (pPagTransfer) {value, profilePayerId, profileReceiverId, password}: pays an account holder
        // directly (the value read from its QR code); kept in the history as a request already paid
        backend.route("POST", "ppag/pay", call -> {
            String payer = Transfers.profileId(Transfers.ownerOfProfile(backend, call, call.required("profilePayerId")));
            checkPassword(call);
            String receiver = call.required("profileReceiverId");
            if (merchantOfProfile(backend, receiver) == null || receiver.equals(payer)) {
                throw new Backend.Refusal(404, "NOT_FOUND", "Conta não encontrada.");
            }
            BigDecimal value = Home.money(call.required("value"));
            if (value.signum() <= 0) throw new Backend.Refusal(400, "INVALID", "Informe o valor.");
            String id = "pg-" + (7001 + backend.data.getAsJsonArray("pagRequests").size());
            pay(backend, payer, receiver, value, id);
            String now = ZonedDateTime.now(ZONE).format(DATE);
            JsonObject request = new JsonObject();
            request.addProperty("id", id);
            request.addProperty("value", Home.format(value));
            request.addProperty("profileRequesterId", receiver);
            request.addProperty("profileRequestedId", payer);
            request.addProperty("status", "APROVADA");
            request.addProperty("requestDate", now);
            request.addProperty("paymentDate", now);
            backend.data.getAsJsonArray("pagRequests").add(request);
            return Backend.ok(null);
        });

        // GET bmp/payment_slip/{userId}/{profileId}?barCode= | ?typedLine= (getPaymentDataFromBarCode,
        // getPaymentDataFromCode): the bill with that bar code or typed line, with what is due today
        backend.route("GET", "bmp/payment_slip/([^/]+)/([^/]+)", call -> {
            JsonObject merchant = ownAccount(backend, call, call.path.group(1), call.path.group(2));
            String barCode = Backend.digits(call.query.get("barCode"));
            String typedLine = Backend.digits(call.query.get("typedLine"));
            JsonObject slip = null;
            for (JsonElement stored : backend.data.getAsJsonArray("paymentSlips")) {
                JsonObject candidate = stored.getAsJsonObject();
                if (candidate.get("barcode").getAsString().equals(barCode) || candidate.get("typedLine").getAsString().equals(typedLine)) {
                    slip = candidate;
                }
            }
            if (slip == null) throw new Backend.Refusal(404, "NOT_FOUND", "Boleto não encontrado. Confira o código digitado.");
            if (!slip.get("paymentId").isJsonNull()) throw new Backend.Refusal(400, "ALREADY_PAID", "Este boleto já foi pago.");
            return Backend.ok(payment(merchant, slip, null));
        });

        // POST bmp/payment_slip/pay (doPayment) {userId, accountId, profileId, barcode, value, description, password}:
        // pays the bill from the account; the value must be what is due
        backend.route("POST", "bmp/payment_slip/pay", call -> {
            String accountId = call.required("accountId");
            JsonObject merchant = ownAccount(backend, call, call.required("userId"), call.required("profileId"));
            if (!accountId.equals(merchant.getAsJsonObject("account").get("accountId").getAsString())) {
                throw new Backend.Refusal(403, "FORBIDDEN", "Conta não pertence ao usuário conectado.");
            }
            checkPassword(call);
            String barCode = Backend.digits(call.required("barcode"));
            JsonObject slip = null;
            for (JsonElement stored : backend.data.getAsJsonArray("paymentSlips")) {
                if (stored.getAsJsonObject().get("barcode").getAsString().equals(barCode)) slip = stored.getAsJsonObject();
            }
            if (slip == null) throw new Backend.Refusal(404, "NOT_FOUND", "Boleto não encontrado.");
            if (!slip.get("paymentId").isJsonNull()) throw new Backend.Refusal(400, "ALREADY_PAID", "Este boleto já foi pago.");
            BigDecimal total = total(slip);
            if (total.compareTo(new BigDecimal(call.required("value")).setScale(2, RoundingMode.HALF_UP)) != 0) {
                throw new Backend.Refusal(400, "INVALID", "Valor diferente do valor a pagar.");
            }
            String paymentId = "py-" + (8001 + paidCount(backend));
            JsonObject entry = entry(backend, accountId, "Pagamento de conta", slip.get("beneficiaryName").getAsString());
            entry.addProperty("paymentId", paymentId);
            // the debit-authorization receipt's fields (see Backend.move)
            entry.addProperty("operationType", "PAGAMENTO");
            entry.addProperty("owner", slip.get("beneficiaryName").getAsString());
            entry.addProperty("accountNumber", Bills.digitableLine(barCode));
            entry.addProperty("askedFromDocument", Transfers.formatDocument(merchant.getAsJsonObject("account").get("document").getAsString()));
            entry.addProperty("askedDate", entry.get("date").getAsString());
            backend.move(accountId, total.negate(), entry);
            slip.addProperty("paymentId", paymentId);
            slip.addProperty("paidAt", Backend.now());
            return Backend.ok(payment(merchant, slip, call.field("description")));
        });
    }

    /** The request as the app reads it; name, document and account are the other side's: the one asked when the profile asked. */
    private static Map<String, Object> answer(Backend backend, JsonObject request, boolean asked) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> field : request.entrySet()) answer.put(field.getKey(), field.getValue());
        JsonObject requester = merchantOfProfile(backend, request.get("profileRequesterId").getAsString()).getAsJsonObject("account");
        JsonObject requested = merchantOfProfile(backend, request.get("profileRequestedId").getAsString()).getAsJsonObject("account");
        answer.put("requester", party(requester));
        answer.put("requested", party(requested));
        JsonObject other = asked ? requested : requester;
        answer.put("name", other.get("name").getAsString());
        // the other side's document and account, which the history's receipt shows
        answer.put("document", Transfers.formatDocument(other.get("document").getAsString()));
        answer.put("account", other.get("accountNumber").getAsString());
        String status = request.get("status").getAsString();
        answer.put("status", "APROVADA".equals(status) ? "Paga" : "RECUSADA".equals(status) ? "Recusada" : "Aguardando");
        answer.put("color", "APROVADA".equals(status) ? "#2E7D32" : "RECUSADA".equals(status) ? "#C62828" : "#F9A825");
        return answer;
    }

    private static Map<String, Object> party(JsonObject account) {
        Map<String, Object> party = new LinkedHashMap<>();
        party.put("account", account.get("accountNumber").getAsString());
        party.put("document", Transfers.formatDocument(account.get("document").getAsString()));
        party.put("name", account.get("name").getAsString());
        party.put("profileId", account.get("profileId").getAsString());
        return party;
    }

    /** The value leaves the payer's account (refused above its balance) and reaches the receiver's. */
    private static void pay(Backend backend, String payerProfile, String receiverProfile, BigDecimal value, String requestId) {
        JsonObject payer = merchantOfProfile(backend, payerProfile).getAsJsonObject("account");
        JsonObject receiver = merchantOfProfile(backend, receiverProfile).getAsJsonObject("account");
        String payerAccount = payer.get("accountId").getAsString();
        String receiverAccount = receiver.get("accountId").getAsString();
        JsonObject out = entry(backend, payerAccount, "Pag enviado", "Pag para " + receiver.get("name").getAsString());
        out.addProperty("requestId", requestId);
        // the other side, for the transfer receipt (see Backend.move)
        out.addProperty("operationType", "DEBITO");
        out.addProperty("name", receiver.get("name").getAsString());
        out.addProperty("account", receiver.get("accountNumber").getAsString());
        backend.move(payerAccount, value.negate(), out);
        JsonObject in = entry(backend, receiverAccount, "Pag recebido", "Pag de " + payer.get("name").getAsString());
        in.addProperty("requestId", requestId);
        in.addProperty("operationType", "CREDITO");
        in.addProperty("name", payer.get("name").getAsString());
        in.addProperty("account", payer.get("accountNumber").getAsString());
        backend.move(receiverAccount, value, in);
    }

    private static JsonObject entry(Backend backend, String accountId, String type, String description) {
        int count = 0;
        if (backend.data.has("movements")) {
            for (Map.Entry<String, JsonElement> list : backend.data.getAsJsonObject("movements").entrySet()) {
                count += list.getValue().getAsJsonArray().size();
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", "mv-" + (9001 + count));
        entry.addProperty("date", Backend.now());
        entry.addProperty("type", type);
        entry.addProperty("description", description);
        return entry;
    }

    private static void checkPassword(Backend.Call call) {
        if (!call.account().get("password").getAsString().equals(call.required("password"))) {
            throw new Backend.Refusal(401, "INVALID_PASSWORD", "Senha incorreta.");
        }
    }

    static JsonObject merchantOfProfile(Backend backend, String profileId) {
        for (Map.Entry<String, JsonElement> entry : backend.data.getAsJsonObject("merchants").entrySet()) {
            if (profileId.equals(Home.profileId(entry.getValue().getAsJsonObject()))) return entry.getValue().getAsJsonObject();
        }
        return null;
    }

    /** The signed-in user's account of this profile, when the user is this one; else a refusal. */
    private static JsonObject ownAccount(Backend backend, Backend.Call call, String userId, String profileId) {
        JsonObject merchant = merchantOfProfile(backend, Transfers.profileId(Transfers.ownerOfProfile(backend, call, profileId)));
        if (!call.account().get("userId").getAsString().equals(userId)) {
            throw new Backend.Refusal(403, "FORBIDDEN", "Usuário diferente do conectado.");
        }
        return merchant;
    }

    private static int paidCount(Backend backend) {
        int count = 0;
        for (JsonElement slip : backend.data.getAsJsonArray("paymentSlips")) count += slip.getAsJsonObject().get("paymentId").isJsonNull() ? 0 : 1;
        return count;
    }

    /**
     * What is due: the value less the discount; a bill paid after its due date adds a 2% fine and 1% interest a
     * month, counted by the day (the rule of this stand-in).
     */
    private static BigDecimal total(JsonObject slip) {
        return slip.get("value").getAsBigDecimal().subtract(slip.get("discount").getAsBigDecimal())
                .add(fine(slip)).add(fees(slip)).setScale(2, RoundingMode.HALF_UP);
    }

    private static long daysLate(JsonObject slip) {
        return Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(slip.get("dueDate").getAsString()), LocalDate.now(ZONE)));
    }

    private static BigDecimal fine(JsonObject slip) {
        return daysLate(slip) > 0 ? slip.get("value").getAsBigDecimal().multiply(new BigDecimal("0.02")).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
    }

    private static BigDecimal fees(JsonObject slip) {
        return slip.get("value").getAsBigDecimal().multiply(new BigDecimal("0.01")).multiply(BigDecimal.valueOf(daysLate(slip)))
                .divide(new BigDecimal(30), 2, RoundingMode.HALF_UP);
    }

    /** The agency's check digit: modulo 11 of its digits weighted 5, 4, 3, 2 from the left (the rule of this stand-in). */
    private static String agencyDigit(String agency) {
        int sum = 0;
        for (int i = 0; i < agency.length(); i++) sum += (agency.charAt(i) - '0') * (5 - i % 4);
        int digit = 11 - sum % 11;
        return digit >= 10 ? "0" : String.valueOf(digit);
    }

    /** The bill as the app's Payment reads it; the payer is the account that pays. */
    private static Map<String, Object> payment(JsonObject merchant, JsonObject slip, String description) {
        JsonObject account = merchant.getAsJsonObject("account");
        String[] number = account.getAsJsonObject("bank").get("accountNumber").getAsString().split("-");
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("description", description);
        payment.put("beneficiaryName", slip.get("beneficiaryName").getAsString());
        payment.put("beneficiaryDocument", slip.get("beneficiaryDocument").getAsString());
        payment.put("bankCode", slip.get("bankCode").getAsString());
        payment.put("bankName", slip.get("bankName").getAsString());
        payment.put("value", slip.get("value").getAsBigDecimal());
        payment.put("discount", slip.get("discount").getAsBigDecimal());
        payment.put("fees", fees(slip));
        payment.put("fine", fine(slip));
        payment.put("total", total(slip));
        // the app reads the due date as yyyy-MM-dd'T'hh:mm:ss.SSSSSS
        payment.put("dueDate", slip.get("dueDate").getAsString() + "T12:00:00.000000");
        payment.put("payerName", account.get("name").getAsString());
        payment.put("agency", account.getAsJsonObject("bank").get("agency").getAsString());
        payment.put("agencyDigit", agencyDigit(account.getAsJsonObject("bank").get("agency").getAsString()));
        payment.put("accountNumber", number[0]);
        payment.put("accountDigit", number.length > 1 ? number[1] : "");
        payment.put("barcode", slip.get("barcode").getAsString());
        return payment;
    }
}
