/*
 * Part of the backend stand-in (see Backend): card charges and payment links. The card's brand is found from its
 * number, the card settings (brands, billing types, fees, anticipation limit) are the seed's "cardSettings", the
 * operation values are computed from the total, the count and the fees, a charge is kept in "cards" and goes into the
 * profile's timeline with its receipt made as a PDF, and a payment link is kept in "paymentLinks" and in the timeline,
 * expires after some days and can be issued again. The rules a real server keeps to itself are stated where applied.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Cards {
    private Cards() {
    }

    /** How many days a payment link can be paid before it expires. */
    private static final int LINK_DAYS = 7;

    static void register(Backend backend) {
        // GET credit_card/flag/{creditCardNumber}: the brand of the card, found from its first digits (BIN ranges);
        // a number whose brand isn't found is refused
        backend.route("GET", "credit_card/flag/([^/]+)", call -> {
            call.account();
            return Backend.ok(brand(backend, call.path.group(1)));
        });

        // GET credit_card/brands_billing_type: the brands accepted and the ways an installment charge is computed
        backend.route("GET", "credit_card/brands_billing_type", call -> {
            call.account();
            JsonObject settings = settings(backend);
            JsonArray flags = new JsonArray();
            for (JsonElement brand : settings.getAsJsonArray("brands")) {
                JsonObject flag = new JsonObject();
                flag.add("typeFlag", brand.getAsJsonObject().get("typeFlag"));
                flag.add("flag", brand.getAsJsonObject().get("flag"));
                flags.add(flag);
            }
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("billingTypes", settings.get("billingTypes"));
            payload.put("flags", flags);
            return Backend.ok(payload);
        });

        // GET credit_card/anticipation_value_limit: what the signed-in user's account may still anticipate: the
        // account's anticipation limit less what its anticipated card charges already took
        backend.route("GET", "credit_card/anticipation_value_limit", call -> {
            JsonObject user = call.account();
            BigDecimal limit = anticipationLeft(backend, user.get("accountId").getAsString());
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("limitValue", limit);
            info.put("message", "O valor máximo para antecipar o recebimento é " + Home.format(limit) + ".");
            return new Backend.Answer(200, Map.of("limitValueInfo", info));
        });

        // GET credit_card/operation_values?creditCardType&billingType&creditCardBrand&totalValue&installmentNumber&
        // installmentValue&anticipated&creditCardValidThru&profileId: the installments, the fees and what the account
        // receives, computed from the total (or the installment value), the count and the brand's fees
        backend.route("GET", "credit_card/operation_values", call -> {
            JsonObject user = call.account();
            String profileId = call.query.get("profileId");
            if (profileId != null) ownProfile(backend, user, profileId);
            Operation operation = operation(backend, call.query.get("creditCardType"), call.query.get("billingType"),
                    call.query.get("creditCardBrand"), call.query.get("totalValue"), call.query.get("installmentNumber"),
                    call.query.get("installmentValue"), Boolean.parseBoolean(call.query.get("anticipated")), LocalDate.now(ZoneOffset.UTC));
            return Backend.ok(operation.payload());
        });

        // GET credit_card/voucher?transactionId=: the charge's receipt, a PDF made from the charge
        backend.route("GET", "credit_card/voucher", call -> {
            JsonObject card = ownCard(backend, call, call.query.get("transactionId"));
            return new Backend.Answer(200, receipt(backend, card));
        });

        // GET credit_card/{id}: the charge as its detail screen shows it
        backend.route("GET", "credit_card/([^/]+)", call -> {
            JsonObject card = ownCard(backend, call, call.path.group(1));
            return new Backend.Answer(200, Map.of("data", detail(backend, card)));
        });

        // POST credit_card (PaymentRequest): charges the card; the charge is kept, its buyer joins the profile's
        // buyers, it goes into the timeline and what the account receives into its amount to receive
        backend.route("POST", "credit_card", call -> {
            JsonObject user = call.account();
            // the account (and so the profile) comes from the account id, checked against the session's user
            String accountId = call.required("accountId");
            JsonObject merchant = Home.merchant(backend, call, accountId, user.get("userId").getAsString());
            String profileId = Home.profileId(merchant);
            JsonObject body = call.body;
            if (body.get("cards") == null || !body.get("cards").isJsonArray() || body.getAsJsonArray("cards").isEmpty()) {
                throw new Backend.Refusal(400, "INVALID", "Informe o cartão.");
            }
            JsonObject card = body.getAsJsonArray("cards").get(0).getAsJsonObject();
            String number = Backend.digits(text(card, "creditCardNumber"));
            if (number == null || number.isEmpty()) throw new Backend.Refusal(400, "INVALID", "Informe o número do cartão.");
            String brand = brand(backend, number);
            String provider = text(card, "provider");
            if (provider != null && !provider.equalsIgnoreCase(brand)) {
                throw new Backend.Refusal(400, "INVALID_BRAND", "A bandeira informada não é a do cartão.");
            }
            LocalDate today = LocalDate.now(ZoneOffset.UTC);
            checkCard(number, text(card, "validThru"), text(card, "cvv"), today);
            JsonObject buyerIn = body.get("buyer") != null && body.get("buyer").isJsonObject() ? body.getAsJsonObject("buyer") : new JsonObject();
            String document = Backend.digits(text(buyerIn, "document"));
            String name = text(buyerIn, "name");
            if (document == null || (document.length() != 11 && document.length() != 14) || name == null || name.isBlank()) {
                throw new Backend.Refusal(400, "INVALID", "Informe o nome e o CPF ou CNPJ do cliente.");
            }
            // the older payer screen sends the charge's kind as its billing type
            String type = call.field("transactionType");
            String billingType = call.field("billingType");
            if (type == null) {
                type = billingType;
                billingType = "PARCELADO".equals(type) ? "VALOR_PARCELA" : null;
            }
            String count = Backend.digits(text(card, "numberInstallments"));
            boolean anticipate = body.has("antecipate") && body.get("antecipate").getAsBoolean();
            String total = call.field("totalAmount");
            Operation operation = operation(backend, type, billingType, brand, total, count,
                    text(card, "valueInstallment"), anticipate, today);
            if (anticipate && operation.total.compareTo(anticipationLeft(backend, accountId)) > 0) {
                throw new Backend.Refusal(400, "ANTICIPATION_LIMIT", "O valor passa do limite para antecipar o recebimento.");
            }
            JsonObject buyer = keepBuyer(backend, profileId, buyerIn, document);

            String id = newId(backend, "cards", "k-", 7001);
            Instant now = Instant.now();
            JsonObject charge = new JsonObject();
            charge.addProperty("id", id);
            charge.addProperty("accountId", accountId);
            charge.addProperty("profileId", profileId);
            charge.addProperty("userId", user.get("userId").getAsString());
            charge.addProperty("type", type);
            charge.addProperty("billingType", billingType);
            charge.addProperty("brand", brand);
            charge.addProperty("cardEnd", number.substring(number.length() - 4));
            charge.addProperty("holder", text(card, "creditCardName"));
            charge.addProperty("buyerId", buyer.get("id").getAsString());
            charge.addProperty("buyerName", name);
            charge.addProperty("buyerDocument", document);
            charge.addProperty("total", operation.total);
            charge.addProperty("installmentValue", operation.installment);
            charge.addProperty("count", operation.count);
            charge.addProperty("fees", operation.fees);
            charge.addProperty("released", operation.released);
            charge.addProperty("releasedDate", operation.releasedDate.toString());
            charge.addProperty("anticipated", anticipate);
            // the issuer's authorization: a code made for the charge
            charge.addProperty("authorization", UUID.randomUUID().toString().substring(0, 6).toUpperCase());
            charge.addProperty("status", "Aprovada");
            charge.addProperty("date", Backend.date(now));
            charge.addProperty("observation", call.field("observation"));
            charge.add("latitude", body.has("lat") ? body.get("lat") : JsonNull.INSTANCE);
            charge.add("longitude", body.has("long") ? body.get("long") : JsonNull.INSTANCE);
            charge.add("installments", operation.installments());
            store(backend, "cards").add(id, charge);

            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("creditId", id);
            row.addProperty("userId", user.get("userId").getAsString());
            row.addProperty("type", "TRANSACAO_CARTAO");
            row.addProperty("status", "Aprovada");
            row.addProperty("color", "#1565C0");
            row.addProperty("buyerName", name);
            row.addProperty("userDescription", user.get("userName").getAsString());
            row.addProperty("totalValue", Home.format(operation.total));
            row.addProperty("installments", operation.count);
            row.addProperty("totalInstallments", String.valueOf(operation.count));
            row.addProperty("amount", Home.format(operation.installment));
            row.addProperty("date", Backend.date(now));
            row.addProperty("dueDate", operation.releasedDate + "T00:00:00.000Z");
            backend.addCharge(profileId, row);

            // what the charge pays the account is to be received
            JsonObject balance = merchant.getAsJsonObject("balance");
            balance.addProperty("receivable", balance.get("receivable").getAsBigDecimal().add(operation.released));

            JsonObject creditCard = new JsonObject();
            creditCard.addProperty("id", id);
            creditCard.addProperty("buyerId", buyer.get("id").getAsString());
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("creditCard", creditCard);
            payload.put("message", "Transação aprovada.");
            return Backend.ok(payload);
        });

        // POST payment_link (PaymentLinkRequest): a link the customer pays by card, cash or in 2 to 12 installments;
        // it is kept with its address and goes into the timeline
        backend.route("POST", "payment_link", call -> {
            JsonObject user = call.account();
            String accountId = call.required("accountId");
            JsonObject merchant = Home.merchant(backend, call, accountId, user.get("userId").getAsString());
            String name = call.required("name").trim();
            String chargeType = call.required("chargeType");
            int count = call.body.has("installments") ? call.body.get("installments").getAsInt() : 1;
            if ("CREDITO_A_VISTA".equals(chargeType)) {
                count = 1;
            } else if (!"PARCELADO".equals(chargeType)) {
                throw new Backend.Refusal(400, "INVALID", "Forma de cobrança desconhecida: " + chargeType);
            } else if (count < 2 || count > 12) {
                throw new Backend.Refusal(400, "INVALID", "O número de parcelas deve ser de 2 a 12.");
            }
            BigDecimal total = money(call.required("totalAmount"));
            if (total.signum() <= 0) throw new Backend.Refusal(400, "INVALID", "O valor deve ser maior do que zero.");
            boolean anticipate = call.body.has("anticipateReceipt") && call.body.get("anticipateReceipt").getAsBoolean();
            if (anticipate && total.compareTo(anticipationLeft(backend, accountId)) > 0) {
                throw new Backend.Refusal(400, "ANTICIPATION_LIMIT", "O valor passa do limite para antecipar o recebimento.");
            }
            String id = newId(backend, "paymentLinks", "l-", 6001);
            Instant now = Instant.now();
            JsonObject link = new JsonObject();
            link.addProperty("id", id);
            link.addProperty("accountId", accountId);
            link.addProperty("profileId", Home.profileId(merchant));
            link.addProperty("userId", user.get("userId").getAsString());
            link.addProperty("customerName", name);
            link.addProperty("chargeType", chargeType);
            link.addProperty("calculationType", call.field("calculationType"));
            link.addProperty("total", total);
            link.addProperty("installments", count);
            link.addProperty("anticipate", anticipate);
            link.addProperty("observations", call.field("observations"));
            link.addProperty("createdAt", Backend.date(now));
            issue(link, now);
            store(backend, "paymentLinks").add(id, link);

            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("creditId", id);
            row.addProperty("userId", user.get("userId").getAsString());
            row.addProperty("type", "LINK_PAGAMENTO");
            row.addProperty("buyerName", name);
            row.addProperty("userDescription", user.get("userName").getAsString());
            row.addProperty("totalValue", Home.format(total));
            row.addProperty("installments", count);
            row.addProperty("totalInstallments", count > 1 ? String.valueOf(count) : null);
            row.addProperty("amount", Home.format(total.divide(BigDecimal.valueOf(count), 2, RoundingMode.HALF_EVEN)));
            row.addProperty("date", Backend.date(now));
            backend.addCharge(Home.profileId(merchant), row);
            status(backend, link);
            return new Backend.Answer(200, Map.of("paymentLink", linkPayload(backend, link)));
        });

        // GET payment_link/{id}: the link, with its address and whether it has expired
        backend.route("GET", "payment_link/([^/]+)", call -> {
            JsonObject link = ownLink(backend, call, call.path.group(1));
            status(backend, link);
            return new Backend.Answer(200, Map.of("paymentLink", linkPayload(backend, link)));
        });

        // PUT payment_link {paymentLinkId, status: "EXPIRADO"}: an expired link is issued again with a new address
        // and a new expiry; a link still valid is refused
        backend.route("PUT", "payment_link", call -> {
            JsonObject link = ownLink(backend, call, call.required("paymentLinkId"));
            if (!"EXPIRADO".equals(call.required("status"))) {
                throw new Backend.Refusal(400, "INVALID", "Situação desconhecida: " + call.field("status"));
            }
            status(backend, link);
            if (!"Expirado".equals(link.get("status").getAsString())) {
                throw new Backend.Refusal(400, "LINK_ACTIVE", "Este link ainda não expirou.");
            }
            issue(link, Instant.now());
            status(backend, link);
            return new Backend.Answer(200, Map.of("paymentLink", linkPayload(backend, link)));
        });
    }

    // ---- cards ----

    private static JsonObject settings(Backend backend) {
        return backend.data.getAsJsonObject("cardSettings");
    }

    /** The brand (its typeFlag) whose BIN prefixes start the number; refused when none does. */
    static String brand(Backend backend, String cardNumber) {
        String number = Backend.digits(cardNumber);
        String found = null;
        int longest = 0;
        for (JsonElement element : settings(backend).getAsJsonArray("brands")) {
            JsonObject brand = element.getAsJsonObject();
            for (JsonElement prefix : brand.getAsJsonArray("prefixes")) {
                String p = prefix.getAsString();
                // the longest prefix wins (an Elo BIN starting with 4 is Elo, not Visa)
                if (number.startsWith(p) && p.length() > longest) {
                    longest = p.length();
                    found = brand.get("typeFlag").getAsString();
                }
            }
        }
        if (found == null || number.length() < 13 || number.length() > 19) {
            throw new Backend.Refusal(400, "CARD_BRAND_NOT_FOUND", "Não encontramos a bandeira deste cartão.");
        }
        return found;
    }

    /**
     * The issuer's check of the card: the number's check digit (Luhn), a validity (MM/YY or MM/YYYY) not past, a
     * security code of 3 or 4 digits; any failure is a refused transaction.
     */
    private static void checkCard(String number, String validThru, String cvv, LocalDate today) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        String valid = Backend.digits(validThru);
        boolean expired = true;
        if (valid != null && (valid.length() == 4 || valid.length() == 6)) {
            int month = Integer.parseInt(valid.substring(0, 2));
            int year = Integer.parseInt(valid.substring(2));
            if (year < 100) year += 2000;
            expired = month < 1 || month > 12 || LocalDate.of(year, month, 1).plusMonths(1).isBefore(today.plusDays(1));
        }
        String code = Backend.digits(cvv);
        if (sum % 10 != 0 || expired || code == null || code.length() < 3 || code.length() > 4) {
            throw new Backend.Refusal(400, "CARD_REFUSED", "Transação não autorizada: confira o número, a validade e o código do cartão.");
        }
    }

    /** The operation values of one charge. */
    private static final class Operation {
        BigDecimal total;
        BigDecimal buyerValue;
        BigDecimal installment;
        int count;
        BigDecimal fees;
        BigDecimal anticipation;
        BigDecimal released;
        LocalDate releasedDate;
        LocalDate first;
        BigDecimal brandFee;
        int spreadFee;

        JsonArray installments() {
            JsonArray list = new JsonArray();
            for (int i = 1; i <= count; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("number", String.valueOf(i));
                item.addProperty("value", installment.toPlainString());
                item.addProperty("previewDate", first.plusMonths(i - 1).toString());
                list.add(item);
            }
            return list;
        }

        Map<String, Object> payload() {
            Map<String, Object> feesDetail = new LinkedHashMap<>();
            BigDecimal spreadValue = percent(total, BigDecimal.valueOf(spreadFee));
            feesDetail.put("spreadFee", spreadFee);
            feesDetail.put("spreadValue", spreadValue);
            feesDetail.put("brandFee", brandFee);
            feesDetail.put("brandValue", fees.subtract(spreadValue));
            feesDetail.put("costFee", brandFee.add(BigDecimal.valueOf(spreadFee)));
            feesDetail.put("costValue", fees);
            feesDetail.put("antecipationValue", anticipation);
            feesDetail.put("releasedDate", releasedDate + "T12:00:00");
            feesDetail.put("releasedValue", released);
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("installmentValue", installment);
            payload.put("releasedDate", releasedDate + "T12:00:00");
            payload.put("releasedValue", released);
            payload.put("installments", installments());
            payload.put("buyerValue", buyerValue);
            payload.put("totalValue", total);
            payload.put("fees", feesDetail);
            return payload;
        }
    }

    /**
     * The rule for the values (the real server's is its own): the brand's fee for the kind of charge (the seed's
     * cardSettings.fees, in percent) plus the spread, both on the sale's total, are the fees. VALOR_TOTAL divides the
     * typed total by the count, VALOR_PARCELA multiplies the typed installment by it, TAXA_AO_CLIENTE puts the fees on
     * the buyer (he pays the total plus the fees). Without anticipation the account receives the total less the fees
     * 30 days after the last installment's month starts; with it, the next day, less the anticipation fee
     * (cardSettings.anticipationFee percent a month, on each installment, for each month it is brought forward).
     */
    private static Operation operation(Backend backend, String type, String billingType, String brand, String totalText,
                                       String countText, String installmentText, boolean anticipate, LocalDate today) {
        JsonObject settings = settings(backend);
        if (type == null || !settings.getAsJsonObject("fees").has(type)) {
            throw new Backend.Refusal(400, "INVALID", "Tipo de cobrança desconhecido: " + type);
        }
        boolean knownBrand = false;
        for (JsonElement b : settings.getAsJsonArray("brands")) knownBrand |= b.getAsJsonObject().get("typeFlag").getAsString().equals(brand);
        if (!knownBrand) throw new Backend.Refusal(400, "INVALID", "Bandeira desconhecida: " + brand);
        Operation op = new Operation();
        op.count = "CREDITO_A_VISTA".equals(type) ? 1 : Integer.parseInt(countText == null || countText.isEmpty() ? "0" : countText);
        int min = "PARCELADO".equals(type) ? 2 : 1;
        if (op.count < min || op.count > 12) {
            throw new Backend.Refusal(400, "INVALID", "O número de parcelas deve ser de " + min + " a 12.");
        }
        BigDecimal count = BigDecimal.valueOf(op.count);
        boolean byInstallment = "MENSALISTA".equals(type) || "VALOR_PARCELA".equals(billingType);
        if (byInstallment) {
            op.installment = money(installmentText);
            op.total = op.installment.multiply(count).setScale(2, RoundingMode.HALF_EVEN);
        } else {
            op.total = money(totalText);
            op.installment = op.total.divide(count, 2, RoundingMode.HALF_EVEN);
        }
        if (op.total.signum() <= 0) throw new Backend.Refusal(400, "INVALID", "O valor deve ser maior do que zero.");
        op.brandFee = settings.getAsJsonObject("fees").get(type).getAsBigDecimal();
        op.spreadFee = settings.get("spreadFee").getAsInt();
        op.fees = percent(op.total, op.brandFee.add(BigDecimal.valueOf(op.spreadFee)));
        op.buyerValue = op.total;
        BigDecimal net = op.total.subtract(op.fees);
        if ("TAXA_AO_CLIENTE".equals(billingType)) {
            op.buyerValue = op.total.add(op.fees);
            op.installment = op.buyerValue.divide(count, 2, RoundingMode.HALF_EVEN);
            net = op.total;
        }
        op.first = today.plusDays(30);
        op.anticipation = BigDecimal.ZERO.setScale(2);
        if (anticipate) {
            BigDecimal monthly = net.divide(count, 2, RoundingMode.HALF_EVEN);
            BigDecimal rate = settings.get("anticipationFee").getAsBigDecimal();
            for (int i = 1; i <= op.count; i++) op.anticipation = op.anticipation.add(percent(monthly, rate.multiply(BigDecimal.valueOf(i))));
            op.releasedDate = today.plusDays(1);
        } else {
            op.releasedDate = op.first.plusMonths(op.count - 1);
        }
        op.released = net.subtract(op.anticipation);
        return op;
    }

    private static BigDecimal percent(BigDecimal value, BigDecimal rate) {
        return value.multiply(rate).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_EVEN);
    }

    /** What the account may still anticipate: its limit less the anticipated card charges' totals. */
    private static BigDecimal anticipationLeft(Backend backend, String accountId) {
        BigDecimal left = settings(backend).getAsJsonObject("anticipationLimits").get(accountId) == null
                ? BigDecimal.ZERO : settings(backend).getAsJsonObject("anticipationLimits").get(accountId).getAsBigDecimal();
        for (Map.Entry<String, JsonElement> entry : store(backend, "cards").entrySet()) {
            JsonObject card = entry.getValue().getAsJsonObject();
            if (card.get("accountId").getAsString().equals(accountId) && card.get("anticipated").getAsBoolean()) {
                left = left.subtract(card.get("total").getAsBigDecimal());
            }
        }
        return left.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_EVEN);
    }

    /** The charge, when it is one of the signed-in user's accounts; else a refusal. */
    private static JsonObject ownCard(Backend backend, Backend.Call call, String id) {
        JsonObject user = call.account();
        JsonElement card = id == null ? null : store(backend, "cards").get(id);
        if (card == null) throw new Backend.Refusal(404, "NOT_FOUND", "Transação não encontrada.");
        ownAccount(user, card.getAsJsonObject().get("accountId").getAsString());
        return card.getAsJsonObject();
    }

    /** The charge as CreditCardDetailActivity reads it (CreateBillResponse.Data). */
    private static Map<String, Object> detail(Backend backend, JsonObject card) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        BigDecimal installment = card.get("installmentValue").getAsBigDecimal();
        List<Map<String, Object>> installments = new ArrayList<>();
        for (JsonElement element : card.getAsJsonArray("installments")) {
            JsonObject item = element.getAsJsonObject();
            LocalDate due = LocalDate.parse(item.get("previewDate").getAsString());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("number", item.get("number").getAsString());
            row.put("value", Home.format(new BigDecimal(item.get("value").getAsString())));
            row.put("dueDate", due.toString());
            row.put("previewDate", due.toString());
            // the issuer pays each installment on its date: those past it are paid
            row.put("situation", due.isAfter(today) ? "a vencer" : "paga");
            installments.add(row);
        }
        List<Map<String, Object>> history = new ArrayList<>();
        String date = Backend.shown(Instant.parse(card.get("date").getAsString()));
        history.add(Map.of("date", date, "description", "Transação aprovada (autorização " + card.get("authorization").getAsString() + ")"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", card.get("buyerName").getAsString());
        data.put("type", card.get("type").getAsString());
        data.put("title", "Cartão de crédito");
        data.put("subtitle", card.get("buyerName").getAsString());
        data.put("installments", card.get("count").getAsInt() + "x de " + Home.format(installment));
        data.put("requestedValue", Home.format(card.get("total").getAsBigDecimal()));
        data.put("releasedValue", Home.format(card.get("released").getAsBigDecimal()));
        data.put("taxes", Home.format(card.get("fees").getAsBigDecimal()));
        data.put("netValue", Home.format(card.get("released").getAsBigDecimal()));
        data.put("status", card.get("status").getAsString());
        data.put("observation", card.has("observation") && !card.get("observation").isJsonNull() ? card.get("observation").getAsString() : null);
        data.put("ownerId", card.get("buyerId").getAsString());
        // the files sent for the charge, kept in its document slots (Profile's upload route)
        data.put("attachments", Profile.slots(backend, card.get("id").getAsString()));
        data.put("history", history);
        data.put("installmentList", installments);
        data.put("latitude", card.get("latitude").isJsonNull() ? 0.0 : card.get("latitude").getAsDouble());
        data.put("longitude", card.get("longitude").isJsonNull() ? 0.0 : card.get("longitude").getAsDouble());
        return data;
    }

    /** The receipt of the charge, a PDF. */
    private static byte[] receipt(Backend backend, JsonObject card) {
        JsonObject account = backend.data.getAsJsonObject("merchants").getAsJsonObject(card.get("accountId").getAsString()).getAsJsonObject("account");
        String kind = switch (card.get("type").getAsString()) {
            case "CREDITO_A_VISTA" -> "À vista";
            case "MENSALISTA" -> "Recorrente";
            default -> "Parcelado";
        };
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"Estabelecimento", account.get("name").getAsString()});
        rows.add(new String[]{"Transação", card.get("id").getAsString()});
        rows.add(new String[]{"Data", Backend.shown(Instant.parse(card.get("date").getAsString()))});
        rows.add(new String[]{"Forma de pagamento", "Cartão de crédito - " + kind});
        rows.add(new String[]{"Bandeira", card.get("brand").getAsString()});
        rows.add(new String[]{"Cartão", "**** **** **** " + card.get("cardEnd").getAsString()});
        rows.add(new String[]{"Cliente", card.get("buyerName").getAsString()});
        rows.add(new String[]{"Parcelas", card.get("count").getAsInt() + "x de " + Home.format(card.get("installmentValue").getAsBigDecimal())});
        rows.add(new String[]{"Valor total", Home.format(card.get("total").getAsBigDecimal())});
        rows.add(new String[]{"Autorização", card.get("authorization").getAsString()});
        rows.add(new String[]{"Situação", card.get("status").getAsString()});
        return Pdf.page("Comprovante de venda", rows);
    }

    // ---- payment links ----

    /** A new address and a new expiry for the link. */
    private static void issue(JsonObject link, Instant now) {
        link.addProperty("token", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        link.addProperty("expiresAt", Backend.date(now.plus(LINK_DAYS, ChronoUnit.DAYS)));
    }

    /** The link's status from its expiry, written also into its timeline row. */
    private static void status(Backend backend, JsonObject link) {
        String status = Instant.parse(link.get("expiresAt").getAsString()).isBefore(Instant.now()) ? "Expirado" : "Aguardando pagamento";
        link.addProperty("status", status);
        JsonArray rows = backend.data.getAsJsonObject("timeline").getAsJsonArray(link.get("profileId").getAsString());
        if (rows == null) return;
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get("id").getAsString().equals(link.get("id").getAsString())) {
                row.getAsJsonObject().addProperty("status", status);
                row.getAsJsonObject().addProperty("color", "Expirado".equals(status) ? "#C62828" : "#F9A825");
                row.getAsJsonObject().addProperty("dueDate", link.get("expiresAt").getAsString());
            }
        }
    }

    private static Map<String, Object> linkPayload(Backend backend, JsonObject link) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("id", link.get("id").getAsString());
        // the address the customer opens to pay, on this server
        payload.put("url", backend.url() + "pagamento/" + link.get("token").getAsString());
        payload.put("customerName", link.get("customerName").getAsString());
        payload.put("amount", Home.format(link.get("total").getAsBigDecimal()));
        payload.put("chargeType", link.get("chargeType").getAsString());
        payload.put("installments", link.get("installments").getAsInt());
        payload.put("status", link.get("status").getAsString());
        return payload;
    }

    private static JsonObject ownLink(Backend backend, Backend.Call call, String id) {
        JsonObject user = call.account();
        JsonElement link = store(backend, "paymentLinks").get(id);
        if (link == null) throw new Backend.Refusal(404, "NOT_FOUND", "Link de pagamento não encontrado.");
        ownAccount(user, link.getAsJsonObject().get("accountId").getAsString());
        return link.getAsJsonObject();
    }

    // ---- shared ----

    /**
     * The profile's buyer (the seed's "buyers", as the bills keep them) with this document, added from the charge's
     * buyer when new: document in digits, birthday as yyyy-MM-dd.
     */
    private static JsonObject keepBuyer(Backend backend, String profileId, JsonObject sent, String document) {
        JsonObject all = store(backend, "buyers");
        if (!all.has(profileId)) all.add(profileId, new JsonArray());
        for (JsonElement buyer : all.getAsJsonArray(profileId)) {
            if (document.equals(buyer.getAsJsonObject().get("document").getAsString())) return buyer.getAsJsonObject();
        }
        JsonObject kept = sent.deepCopy();
        kept.addProperty("id", "b-by-" + Long.toString(Math.abs(backend.random.nextLong()), 36).substring(0, 8));
        kept.addProperty("document", document);
        kept.addProperty("buyerType", document.length() == 11 ? "PESSOA_FISICA" : "PESSOA_JURIDICA");
        String[] birthday = text(sent, "birthday") == null ? new String[0] : text(sent, "birthday").split("/");
        if (birthday.length == 3) kept.addProperty("birthday", birthday[2] + "-" + birthday[1] + "-" + birthday[0]);
        all.getAsJsonArray(profileId).add(kept);
        return kept;
    }

    private static void ownAccount(JsonObject user, String accountId) {
        for (JsonElement id : user.getAsJsonArray("accountIds")) if (id.getAsString().equals(accountId)) return;
        throw new Backend.Refusal(403, "FORBIDDEN", "Transação não pertence ao usuário conectado.");
    }

    private static void ownProfile(Backend backend, JsonObject user, String profileId) {
        for (JsonElement id : user.getAsJsonArray("accountIds")) {
            if (profileId.equals(Home.profileId(backend.data.getAsJsonObject("merchants").getAsJsonObject(id.getAsString())))) return;
        }
        throw new Backend.Refusal(403, "FORBIDDEN", "Perfil não pertence ao usuário conectado.");
    }

    private static JsonObject store(Backend backend, String key) {
        if (!backend.data.has(key)) backend.data.add(key, new JsonObject());
        return backend.data.getAsJsonObject(key);
    }

    private static String newId(Backend backend, String key, String prefix, int first) {
        int n = first + store(backend, key).size();
        while (store(backend, key).has(prefix + n)) n++;
        return prefix + n;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** "R$ 1.200,50", "1.200,50", "1200,5" or "1200.5" as 1200.50. */
    static BigDecimal money(String text) {
        if (text == null) throw new Backend.Refusal(400, "INVALID", "Informe o valor.");
        String plain = text.replaceAll("[^0-9,.]", "");
        if (plain.contains(",")) plain = plain.replace(".", "").replace(',', '.');
        if (plain.isEmpty()) throw new Backend.Refusal(400, "INVALID", "Informe o valor.");
        return new BigDecimal(plain).setScale(2, RoundingMode.HALF_EVEN);
    }
}
