/*
 * Part of the backend stand-in (see Backend): bills (boletos). The payers a profile has billed and the lookup of one
 * by CPF/CNPJ, the CEP lookup (the public postal-code service's answer, from the seed's CEPs), the emission fees, a
 * bill created for a payer (single or in monthly installments, each installment a payment slip with its bar code and
 * digitable line), its detail and PDF, an installment re-emitted (new due date or value) or cancelled, the bills
 * dashboard by status for a period, and the attachment types of a transaction with the upload of its files.
 * Kept in backend.data: "buyers" (by profile id), "ceps", "paymentSlipFees", "attachmentTypes" (by transaction
 * type) and "bills" (by bill id, which is also the id of its row in the timeline); the uploaded files are kept by Profile.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Bills {
    private static final DateTimeFormatter BR = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final String[][] STATUSES = {
            {"Aguardando pagamento", "#F9A825"}, {"Pago", "#2E7D32"}, {"Vencido", "#C62828"}, {"Cancelado", "#616161"}};

    private Bills() {
    }

    static void register(Backend backend) {
        // GET buyer/list/{profileId} (getBuyers): the payers the profile has billed
        backend.route("GET", "buyer/list/([^/]+)", call -> {
            String profileId = ownProfile(backend, call, call.path.group(1));
            Map<String, Object> body = envelope();
            body.put("buyers", buyers(backend, profileId));
            return new Backend.Answer(200, body);
        });

        // GET buyer/{profileId}/{document} (getBuyer): the profile's payer with this CPF/CNPJ (masked or not); none
        // known answers an empty payload, and the form then asks for the payer's data
        backend.route("GET", "buyer/([^/]+)/([^/]+)", call -> {
            String profileId = ownProfile(backend, call, call.path.group(1));
            String document = Backend.digits(call.path.group(2));
            if (!validDocument(document)) throw new Backend.Refusal(400, "INVALID_DOCUMENT", "CPF/CNPJ inválido.");
            return Backend.ok(findBuyer(backend, profileId, document));
        });

        // GET {cep}/json (getAddressByCep, the public CEP service): the street, district, city and state of a CEP;
        // an unknown one answers {"erro": true} as that service does
        backend.route("GET", "/?(?:ws/|v4/)?(\\d{5}-?\\d{3})/json/?", call -> {
            JsonObject ceps = backend.data.getAsJsonObject("ceps");
            String cep = Backend.digits(call.path.group(1));
            // The seed's CEPs are the only ones known here, so any other well-formed CEP gets the
            // not-found answer, unlike the public service, which returns the address of any
            // existing CEP.
            if (!ceps.has(cep)) return new Backend.Answer(200, Map.of("erro", true));
            JsonObject address = ceps.getAsJsonObject(cep).deepCopy();
            address.addProperty("cep", cep.substring(0, 5) + "-" + cep.substring(5));
            return new Backend.Answer(200, address);
        });

        // GET payment_slip/emission_fees (getFees): what each bill costs with the reminder/collection service
        // (first) and without it (second), from the seed's fee table
        backend.route("GET", "payment_slip/emission_fees", call -> {
            call.account();
            Map<String, Object> body = envelope();
            body.put("fees", backend.data.get("paymentSlipFees"));
            return new Backend.Answer(200, body);
        });

        // GET payment_slip/dashboard/{profileId}?initialDate&finalDate (getBillsDashboard): the bills issued in the
        // period (dd/MM/yyyy, both ends included; none = since the start), one heading for each status they have, with
        // the count of bills and installments and the amount (cancelled installments left out)
        backend.route("GET", "payment_slip/dashboard/([^/]+)", call -> {
            String profileId = ownProfile(backend, call, call.path.group(1));
            LocalDate from = call.query.get("initialDate") == null ? null : date(call.query.get("initialDate"));
            LocalDate to = call.query.get("finalDate") == null ? null : date(call.query.get("finalDate"));
            Map<String, BigDecimal[]> byStatus = new LinkedHashMap<>();
            for (String[] status : STATUSES) byStatus.put(status[0], new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
            for (JsonObject bill : bills(backend, profileId)) {
                LocalDate issued = Instant.parse(bill.get("createdAt").getAsString()).atZone(ZoneId.systemDefault()).toLocalDate();
                if (from != null && issued.isBefore(from) || to != null && issued.isAfter(to)) continue;
                BigDecimal[] sums = byStatus.get(status(bill));
                sums[0] = sums[0].add(BigDecimal.ONE);
                // a cancelled bill counts what it was issued for
                boolean cancelled = "Cancelado".equals(status(bill));
                int installments = 0;
                for (JsonElement element : bill.getAsJsonArray("installments")) {
                    if (cancelled || !"Cancelada".equals(situation(element.getAsJsonObject()))) installments++;
                }
                sums[1] = sums[1].add(BigDecimal.valueOf(installments));
                sums[2] = sums[2].add(cancelled ? issued(bill) : total(bill));
            }
            List<Object> dashboards = new ArrayList<>();
            for (String[] status : STATUSES) {
                BigDecimal[] sums = byStatus.get(status[0]);
                if (sums[0].signum() == 0) continue;
                Map<String, Object> entry = Map.of("title", sums[0].intValue() + " boleto(s)", "color", status[1],
                        "description", sums[1].intValue() + " parcela(s)", "amount", Home.format(sums[2]));
                dashboards.add(Map.of("name", status[0], "objects", List.of(entry)));
            }
            Map<String, Object> body = envelope();
            body.put("dashboards", dashboards);
            return new Backend.Answer(200, body);
        });

        // POST payment_slip/ (createBill, BilletRequest): a bill for the payer, its installments due monthly from the
        // due date; a new payer joins the profile's payers; the bill goes into the timeline
        backend.route("POST", "payment_slip/?", call -> {
            String profileId = ownProfile(backend, call, call.required("profileId"));
            JsonObject buyer = call.body.getAsJsonObject("buyer");
            String document = buyer == null ? null : Backend.digits(string(buyer, "document"));
            if (!validDocument(document)) throw new Backend.Refusal(400, "INVALID_DOCUMENT", "CPF/CNPJ do pagador inválido.");
            if (string(buyer, "name") == null || string(buyer, "name").isBlank()) {
                throw new Backend.Refusal(400, "INVALID", "Informe o nome do pagador.");
            }
            LocalDate due = date(call.required("dueDate"));
            if (due.isBefore(LocalDate.now())) throw new Backend.Refusal(400, "INVALID_DUE_DATE", "A data de vencimento já passou.");
            int count = call.field("numberInstallments") == null || call.field("numberInstallments").isBlank()
                    ? 1 : Integer.parseInt(call.field("numberInstallments").trim());
            if (count < 1 || count > 36) throw new Backend.Refusal(400, "INVALID", "O número de parcelas vai de 1 a 36.");
            BigDecimal total = Home.money(call.required("totalAmount"));
            BigDecimal each = call.field("valueInstallment") == null || count == 1
                    ? total.divide(BigDecimal.valueOf(count), 2, RoundingMode.HALF_UP) : Home.money(call.field("valueInstallment"));
            if (total.signum() <= 0 || each.signum() <= 0) throw new Backend.Refusal(400, "INVALID_VALUE", "O valor deve ser maior do que zero.");
            return billAnswer(backend, create(backend, call, profileId, buyer, document, due, count, each));
        });

        // GET payment_slip/pdf?paymentSlipId= (getBillPdf): the bill's PDF (a bill id: all its installments; an
        // installment's id: that one)
        backend.route("GET", "payment_slip/pdf", call -> {
            String slipId = call.query.get("paymentSlipId");
            if (slipId == null) throw new Backend.Refusal(400, "INVALID", "Informe o boleto.");
            JsonObject bill = ownBill(backend, call, slipId.replaceFirst("^(b-\\d+|t-\\d+)-\\d+$", "$1"));
            String payerDocument = bill.getAsJsonObject("buyer").get("document").getAsString();
            List<String[]> rows = new ArrayList<>();
            rows.add(new String[]{"Beneficiário", merchantName(backend, bill)});
            rows.add(new String[]{"Pagador", bill.getAsJsonObject("buyer").get("name").getAsString() + " (" + payerDocument + ")"});
            for (JsonElement element : bill.getAsJsonArray("installments")) {
                JsonObject installment = element.getAsJsonObject();
                if (!slipId.equals(bill.get("id").getAsString()) && !slipId.equals(installment.get("paymentSlipId").getAsString())) continue;
                rows.add(new String[]{"Parcela " + installment.get("number").getAsString(), installment.get("value").getAsString()
                        + ", vencimento " + LocalDate.parse(installment.get("dueDate").getAsString()).format(BR)
                        + ", " + situation(installment)});
                rows.add(new String[]{"Linha digitável", digitableLine(barcode(bill, installment))});
            }
            return new Backend.Answer(200, Pdf.page("Boleto " + bill.get("id").getAsString(), rows));
        });

        // POST payment_slip/update (updateBill, BilletRequest): an installment re-emitted with a new due date and,
        // when given, a new value
        backend.route("POST", "payment_slip/update", call -> {
            JsonObject[] found = installment(backend, call, call.required("paymentSlipId"));
            JsonObject installment = found[1];
            if (!"A vencer".equals(situation(installment)) && !"Atrasada".equals(situation(installment))) {
                throw new Backend.Refusal(400, "NOT_OPEN", "Esta parcela não pode ser reemitida.");
            }
            LocalDate due = date(call.required("dueDate"));
            if (due.isBefore(LocalDate.now())) throw new Backend.Refusal(400, "INVALID_DUE_DATE", "A data de vencimento já passou.");
            installment.addProperty("dueDate", due.toString());
            String amount = call.field("paymentSlipAmount");
            if (amount != null && !amount.replaceAll("[^0-9]", "").isEmpty()) {
                BigDecimal value = Home.money(amount);
                if (value.signum() <= 0) throw new Backend.Refusal(400, "INVALID_VALUE", "O valor deve ser maior do que zero.");
                installment.addProperty("value", Home.format(value));
            }
            installment.addProperty("situation", "A vencer");
            history(found[0], "Parcela " + installment.get("number").getAsString() + " reemitida: " + installment.get("value").getAsString()
                    + ", vencimento " + due.format(BR));
            refreshCharge(backend, found[0]);
            return billAnswer(backend, found[0]);
        });

        // POST payment_slip/cancel (cancelBill, BilletRequest): an open installment cancelled, with the reason given
        backend.route("POST", "payment_slip/cancel", call -> {
            JsonObject[] found = installment(backend, call, call.required("paymentSlipId"));
            JsonObject installment = found[1];
            if ("Cancelada".equals(situation(installment)) || "Paga".equals(situation(installment))) {
                throw new Backend.Refusal(400, "NOT_OPEN", "Esta parcela não pode ser cancelada.");
            }
            installment.addProperty("situation", "Cancelada");
            history(found[0], "Parcela " + installment.get("number").getAsString() + " cancelada: " + call.required("observation"));
            refreshCharge(backend, found[0]);
            return billAnswer(backend, found[0]);
        });

        // GET payment_slip/{id} (getBill): the bill with its installments, history and attachments
        backend.route("GET", "payment_slip/([^/]+)", call -> billAnswer(backend, ownBill(backend, call, call.path.group(1))));

        // GET upload/attachment_types?transactionType= (getAttachmentsList): the attachment types of a transaction kind
        backend.route("GET", "upload/attachment_types", call -> {
            call.account();
            JsonArray types = backend.data.getAsJsonObject("attachmentTypes").getAsJsonArray(call.query.get("transactionType"));
            if (types == null) throw new Backend.Refusal(404, "UNKNOWN_TYPE", "Tipo de transação desconhecido.");
            return Backend.ok(types);
        });

        // POST upload, multipart (uploadImagesTransactions): the files of one attachment type of a bill, kept (Profile's
        // keep, which serves them) and listed under the bill's attachments; an upload for no bill is another owner's (a
        // card charge's, a proposal's...), and a resend (uploadResendImageTransactions, with replacedFileId) goes to the
        // bill's document slots (both left to the next route)
        backend.route("POST", "upload", call -> {
            if (!call.contentType.contains("boundary=")) {
                throw new Backend.Refusal(400, "INVALID", "Envie os arquivos como multipart/form-data.");
            }
            if (call.field("transactionId") == null || !backend.data.getAsJsonObject("bills").has(call.field("transactionId").trim())) return null;
            JsonObject bill = ownBill(backend, call, call.field("transactionId").trim());
            if (call.field("replacedFileId") != null) return null;
            String typeId = call.field("attachmentTypeId") == null ? null : call.field("attachmentTypeId").trim();
            JsonObject type = null;
            for (JsonElement each : backend.data.getAsJsonObject("attachmentTypes").getAsJsonArray("PAYMENT_SLIP")) {
                if (each.getAsJsonObject().get("attachmentTypeId").getAsString().equals(typeId)) type = each.getAsJsonObject();
            }
            if (type == null) throw new Backend.Refusal(400, "UNKNOWN_TYPE", "Tipo de anexo desconhecido.");
            JsonArray locations = new JsonArray();
            Profile.keep(backend, call, locations);
            if (locations.size() == 0) throw new Backend.Refusal(400, "NO_FILE", "Escolha um arquivo.");
            JsonObject attachment = type.deepCopy();
            attachment.addProperty("attachmentId", "at-" + bill.get("id").getAsString() + "-" + typeId);
            attachment.addProperty("attachmentStatus", "PENDING");
            attachment.addProperty("attachmentCreatedAt", Backend.now());
            attachment.add("location", locations);
            JsonArray attachments = bill.getAsJsonArray("attachments");
            for (int i = attachments.size() - 1; i >= 0; i--) {
                if (typeId.equals(attachments.get(i).getAsJsonObject().get("attachmentTypeId").getAsString())) {
                    attachment.get("location").getAsJsonArray().addAll(attachments.get(i).getAsJsonObject().getAsJsonArray("location"));
                    attachments.remove(i);
                }
            }
            attachments.add(attachment);
            history(bill, "Anexo enviado: " + type.get("attachmentTypeDescription").getAsString());
            return Backend.ok(null);
        });
    }

    /**
     * A bill for the payer (a new one joins the profile's payers) of count installments of each value, due monthly
     * from the due date, with its row in the timeline; the call's user makes it, and its body gives the account and
     * the bill's options. Credit bills an installment-credit proposal with it too.
     */
    static JsonObject create(Backend backend, Backend.Call call, String profileId, JsonObject buyer, String document,
                             LocalDate due, int count, BigDecimal each) {
        JsonObject user = call.account();
        JsonObject payer = findBuyer(backend, profileId, document);
        if (payer == null) {
            payer = buyer.deepCopy();
            payer.addProperty("id", "b-by-" + Long.toString(Math.abs(backend.random.nextLong()), 36).substring(0, 8));
            payer.addProperty("document", document);
            payer.addProperty("buyerType", document.length() == 11 ? "PESSOA_FISICA" : "PESSOA_JURIDICA");
            JsonObject buyers = backend.data.getAsJsonObject("buyers");
            if (!buyers.has(profileId)) buyers.add(profileId, new JsonArray());
            buyers.getAsJsonArray(profileId).add(payer);
        }

        String id = "b-" + (7001 + backend.data.getAsJsonObject("bills").size());
        JsonObject bill = new JsonObject();
        bill.addProperty("id", id);
        bill.addProperty("profileId", profileId);
        bill.addProperty("accountId", call.field("accountId"));
        bill.addProperty("userId", user.get("userId").getAsString());
        bill.addProperty("createdAt", Backend.now());
        bill.add("buyer", payer);
        bill.addProperty("observation", call.field("observation"));
        bill.addProperty("includeBilling", Boolean.parseBoolean(call.field("includeBilling")));
        bill.addProperty("includeAdditionalInformation", Boolean.parseBoolean(call.field("includeAdditionalInformation")));
        bill.addProperty("lat", call.body.has("lat") ? call.body.get("lat").getAsDouble() : 0);
        bill.addProperty("long", call.body.has("long") ? call.body.get("long").getAsDouble() : 0);
        JsonArray installments = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject installment = new JsonObject();
            installment.addProperty("number", String.valueOf(i + 1));
            installment.addProperty("paymentSlipId", id + "-" + (i + 1));
            installment.addProperty("value", Home.format(each));
            installment.addProperty("dueDate", due.plusMonths(i).toString());
            installment.addProperty("situation", "A vencer");
            installments.add(installment);
        }
        bill.add("installments", installments);
        bill.add("history", new JsonArray());
        bill.add("attachments", new JsonArray());
        history(bill, "Boleto emitido: " + count + " parcela(s) de " + Home.format(each));
        backend.data.getAsJsonObject("bills").add(id, bill);

        JsonObject charge = new JsonObject();
        charge.addProperty("id", id);
        charge.addProperty("creditId", id);
        charge.addProperty("userId", user.get("userId").getAsString());
        charge.addProperty("type", "TRANSACAO_BOLETO");
        charge.addProperty("buyerName", payer.get("name").getAsString());
        charge.addProperty("userDescription", user.get("userName").getAsString());
        charge.addProperty("totalValue", Home.format(each.multiply(BigDecimal.valueOf(count))));
        charge.addProperty("installments", count);
        charge.addProperty("totalInstallments", String.valueOf(count));
        charge.addProperty("amount", Home.format(each));
        charge.addProperty("date", bill.get("createdAt").getAsString());
        charge.addProperty("dueDate", Backend.date(due.atStartOfDay(ZoneId.of("UTC")).toInstant()));
        backend.addCharge(profileId, charge);
        refreshCharge(backend, bill);
        return bill;
    }

    private static Map<String, Object> envelope() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("message", "OK");
        return body;
    }

    /**
     * The profile id, when it (or, as the older bill screens send it, its establishment's id) is one of the signed-in
     * user's accounts' profiles; else a refusal.
     */
    private static String ownProfile(Backend backend, Backend.Call call, String profileId) {
        JsonObject user = call.account();
        for (JsonElement id : user.getAsJsonArray("accountIds")) {
            JsonObject merchant = backend.data.getAsJsonObject("merchants").getAsJsonObject(id.getAsString());
            if (merchant != null && (profileId.equals(Home.profileId(merchant))
                    || profileId.equals(string(merchant.getAsJsonObject("account"), "establishmentId")))) {
                return Home.profileId(merchant);
            }
        }
        throw new Backend.Refusal(403, "FORBIDDEN", "Perfil não pertence ao usuário conectado.");
    }

    private static JsonObject ownBill(Backend backend, Backend.Call call, String id) {
        JsonObject bill = backend.data.getAsJsonObject("bills").getAsJsonObject(id);
        if (bill == null) throw new Backend.Refusal(404, "NOT_FOUND", "Boleto não encontrado.");
        ownProfile(backend, call, bill.get("profileId").getAsString());
        return bill;
    }

    /** The bill and its installment with this payment-slip id, for the signed-in user. */
    private static JsonObject[] installment(Backend backend, Backend.Call call, String slipId) {
        JsonObject bill = ownBill(backend, call, slipId.replaceFirst("-\\d+$", ""));
        for (JsonElement element : bill.getAsJsonArray("installments")) {
            if (slipId.equals(element.getAsJsonObject().get("paymentSlipId").getAsString())) {
                return new JsonObject[]{bill, element.getAsJsonObject()};
            }
        }
        throw new Backend.Refusal(404, "NOT_FOUND", "Parcela não encontrada.");
    }

    private static List<JsonObject> bills(Backend backend, String profileId) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : backend.data.getAsJsonObject("bills").entrySet()) {
            if (profileId.equals(entry.getValue().getAsJsonObject().get("profileId").getAsString())) {
                list.add(entry.getValue().getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonArray buyers(Backend backend, String profileId) {
        JsonArray buyers = backend.data.getAsJsonObject("buyers").getAsJsonArray(profileId);
        return buyers == null ? new JsonArray() : buyers;
    }

    private static JsonObject findBuyer(Backend backend, String profileId, String document) {
        for (JsonElement buyer : buyers(backend, profileId)) {
            if (document.equals(buyer.getAsJsonObject().get("document").getAsString())) return buyer.getAsJsonObject();
        }
        return null;
    }

    /** A CPF (11 digits) or CNPJ (14) with its two check digits right. */
    static boolean validDocument(String digits) {
        if (digits == null || digits.length() != 11 && digits.length() != 14 || digits.chars().distinct().count() == 1) return false;
        int[] weights = digits.length() == 11 ? new int[]{11, 10, 9, 8, 7, 6, 5, 4, 3, 2} : new int[]{6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
        for (int check = 0; check < 2; check++) {
            int length = digits.length() - 2 + check;
            int sum = 0;
            for (int i = 0; i < length; i++) {
                sum += (digits.charAt(i) - '0') * weights[weights.length - length + i];
            }
            int digit = sum % 11 < 2 ? 0 : 11 - sum % 11;
            if (digits.charAt(length) - '0' != digit) return false;
        }
        return true;
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), BR);
        } catch (DateTimeParseException e) {
            throw new Backend.Refusal(400, "INVALID_DATE", "Data inválida: " + text + ".");
        }
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** An installment's situation today: an open one past its due date is late. */
    private static String situation(JsonObject installment) {
        String situation = installment.get("situation").getAsString();
        if ("A vencer".equals(situation) && LocalDate.parse(installment.get("dueDate").getAsString()).isBefore(LocalDate.now())) {
            return "Atrasada";
        }
        return situation;
    }

    /** The bill's status from its installments: all cancelled, all paid or cancelled, any late, else waiting. */
    private static String status(JsonObject bill) {
        boolean allCancelled = true, allSettled = true, late = false;
        for (JsonElement element : bill.getAsJsonArray("installments")) {
            String situation = situation(element.getAsJsonObject());
            allCancelled &= situation.equals("Cancelada");
            allSettled &= situation.equals("Cancelada") || situation.equals("Paga");
            late |= situation.equals("Atrasada");
        }
        return allCancelled ? "Cancelado" : allSettled ? "Pago" : late ? "Vencido" : "Aguardando pagamento";
    }

    /** The sum of the installments that are not cancelled. */
    private static BigDecimal total(JsonObject bill) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement element : bill.getAsJsonArray("installments")) {
            if (!"Cancelada".equals(situation(element.getAsJsonObject()))) {
                total = total.add(Home.money(element.getAsJsonObject().get("value").getAsString()));
            }
        }
        return total;
    }

    private static BigDecimal issued(JsonObject bill) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement element : bill.getAsJsonArray("installments")) {
            sum = sum.add(Home.money(element.getAsJsonObject().get("value").getAsString()));
        }
        return sum;
    }

    private static void history(JsonObject bill, String description) {
        JsonObject item = new JsonObject();
        item.addProperty("date", Backend.shown(Instant.now()));
        item.addProperty("description", description);
        bill.getAsJsonArray("history").add(item);
    }

    /** The bill's row in the timeline follows its status and amount. */
    private static void refreshCharge(Backend backend, JsonObject bill) {
        JsonArray timeline = backend.data.getAsJsonObject("timeline").getAsJsonArray(bill.get("profileId").getAsString());
        if (timeline == null) return;
        String status = status(bill);
        for (JsonElement element : timeline) {
            JsonObject charge = element.getAsJsonObject();
            if (!bill.get("id").getAsString().equals(charge.get("id").getAsString())) continue;
            charge.addProperty("status", status);
            for (String[] kind : STATUSES) if (kind[0].equals(status)) charge.addProperty("color", kind[1]);
            charge.addProperty("totalValue", Home.format(total(bill)));
        }
    }

    private static String merchantName(Backend backend, JsonObject bill) {
        for (Map.Entry<String, JsonElement> entry : backend.data.getAsJsonObject("merchants").entrySet()) {
            JsonObject account = entry.getValue().getAsJsonObject().getAsJsonObject("account");
            if (bill.get("profileId").getAsString().equals(account.get("profileId").getAsString())) {
                return account.get("name").getAsString() + " (" + account.get("document").getAsString() + ")";
            }
        }
        return "";
    }

    /** The answer of the bill calls: the bill as the detail shows it, and its contract (id and payer) in data. */
    private static Backend.Answer billAnswer(Backend backend, JsonObject bill) {
        JsonArray installments = new JsonArray();
        BigDecimal requested = BigDecimal.ZERO;
        JsonObject first = null;
        for (JsonElement element : bill.getAsJsonArray("installments")) {
            JsonObject installment = element.getAsJsonObject().deepCopy();
            String situation = situation(installment);
            installment.addProperty("situation", situation);
            BigDecimal value = Home.money(installment.get("value").getAsString());
            requested = requested.add(value);
            if ("Atrasada".equals(situation)) {
                // late: a 2% fine and 1% interest a month (pro rata by day) on the installment's value
                long days = ChronoUnit.DAYS.between(LocalDate.parse(installment.get("dueDate").getAsString()), LocalDate.now());
                BigDecimal fine = value.multiply(new BigDecimal("0.02")).setScale(2, RoundingMode.HALF_UP);
                BigDecimal interest = value.multiply(new BigDecimal("0.01")).multiply(BigDecimal.valueOf(days))
                        .divide(BigDecimal.valueOf(30), 2, RoundingMode.HALF_UP);
                JsonObject payment = new JsonObject();
                payment.addProperty("fine", Home.format(fine));
                payment.addProperty("interest", Home.format(interest));
                payment.addProperty("total", Home.format(value.add(fine).add(interest)));
                installment.add("payment", payment);
            }
            if (first == null && !"Cancelada".equals(situation) && !"Paga".equals(situation)) first = element.getAsJsonObject();
            installments.add(installment);
        }
        if (first == null) first = bill.getAsJsonArray("installments").get(0).getAsJsonObject();
        JsonObject view = new JsonObject();
        view.addProperty("name", bill.getAsJsonObject("buyer").get("name").getAsString());
        view.addProperty("installmentCount", installments.size() + "x de " + first.get("value").getAsString());
        view.addProperty("requestedValue", Home.format(requested));
        String barcode = barcode(bill, first);
        view.addProperty("barcode", barcode);
        view.addProperty("digitableLine", digitableLine(barcode));
        // the bill's document slots (Profile's, where a rejected file is resent) and the files sent with the bill
        JsonArray attachments = Profile.slots(backend, bill.get("id").getAsString()).deepCopy();
        attachments.addAll(bill.getAsJsonArray("attachments"));
        view.add("attachments", attachments);
        view.add("history", bill.get("history"));
        view.add("installments", installments);
        view.addProperty("latitude", bill.get("lat").getAsDouble());
        view.addProperty("longitude", bill.get("long").getAsDouble());
        JsonObject contract = new JsonObject();
        contract.addProperty("id", bill.get("id").getAsString());
        contract.addProperty("buyerId", bill.getAsJsonObject("buyer").get("id").getAsString());
        contract.addProperty("accountId", string(bill, "accountId"));
        contract.addProperty("value", requested);
        contract.addProperty("installmentValue", Home.money(first.get("value").getAsString()));
        contract.addProperty("installNumber", installments.size());
        contract.addProperty("firstDue", first.get("dueDate").getAsString());
        contract.addProperty("status", status(bill));
        Map<String, Object> body = envelope();
        body.put("bill", view);
        body.put("data", Map.of("name", bill.getAsJsonObject("buyer").get("name").getAsString(), "loanContract", contract));
        return new Backend.Answer(200, body);
    }

    /**
     * The installment's bar code (44 digits, the bank slip layout): bank 000, currency 9, check digit (modulo 11),
     * due factor (days since 07/10/1997, from 22/02/2025 counted again from 1000), value in cents (10 digits) and
     * a free field of 25 digits from the slip's id.
     */
    private static String barcode(JsonObject bill, JsonObject installment) {
        long factor = ChronoUnit.DAYS.between(LocalDate.of(1997, 10, 7), LocalDate.parse(installment.get("dueDate").getAsString()));
        if (factor > 9999) factor = factor - 9000;
        String cents = Home.money(installment.get("value").getAsString()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
        // In the real bank slip layout the 25-digit free field is defined by the issuing bank.
        // This stub fills it with the slip id's digits, padded with zeros on the left: "b-7001-2"
        // gives 20 zeros followed by 70012.
        String free = String.format("%25s", Backend.digits(installment.get("paymentSlipId").getAsString())).replace(' ', '0');
        // In the real layout the bar code starts with the three-digit code of the issuing bank.
        // This stub always writes 000 there, followed by currency code 9.
        String body = "0009" + String.format("%04d", factor) + String.format("%10s", cents).replace(' ', '0') + free;
        int sum = 0, weight = 2;
        for (int i = body.length() - 1; i >= 0; i--) {
            sum += (body.charAt(i) - '0') * weight;
            weight = weight == 9 ? 2 : weight + 1;
        }
        int digit = 11 - sum % 11;
        if (digit == 0 || digit > 9) digit = 1;
        return body.substring(0, 4) + digit + body.substring(4);
    }

    /** The digitable line of a bar code: three fields with their modulo-10 check digits, the check digit, the rest. */
    static String digitableLine(String barcode) {
        String[] fields = {barcode.substring(0, 4) + barcode.substring(19, 24), barcode.substring(24, 34), barcode.substring(34, 44)};
        StringBuilder line = new StringBuilder();
        for (String field : fields) {
            int sum = 0;
            for (int i = field.length() - 1, weight = 2; i >= 0; i--, weight = 3 - weight) {
                int product = (field.charAt(i) - '0') * weight;
                sum += product / 10 + product % 10;
            }
            String withDigit = field + (10 - sum % 10) % 10;
            line.append(withDigit, 0, 5).append('.').append(withDigit.substring(5)).append(' ');
        }
        return line.append(barcode.charAt(4)).append(' ').append(barcode, 5, 19).toString();
    }
}
