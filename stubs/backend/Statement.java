/*
 * Part of the backend stand-in (see Backend): the account statement and the financial agenda. The statement lists
 * the money that came in and left an account (data.movements[accountId], the seed's and what Backend.move records
 * for transfers, payments and Pag requests) by month or by the last days. The agenda lists what the account's
 * charges (its profile's timeline) are expected to bring in: each installment on its due date with its value.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Statement {
    private Statement() {
    }

    /** The agenda's dates as the app sends and reads them (days and months with or without the leading zero). */
    private static final DateTimeFormatter DAY_IN = DateTimeFormatter.ofPattern("d/M/yyyy");
    private static final DateTimeFormatter DAY_OUT = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** The agenda's statuses of an installment, in the order the dashboard sums them, with their colours. */
    private static final Map<String, String> COLORS = new LinkedHashMap<>();

    static {
        COLORS.put("Previsto", "#F9A825");
        COLORS.put("Confirmado", "#1565C0");
        COLORS.put("Recebido", "#2E7D32");
        COLORS.put("Vencido", "#C62828");
    }

    /** The charge types that bring money in, as the agenda's detail names them for the screen that opens each. */
    private static final Map<String, String> RECEIVABLE = Map.of(
            "TRANSACAO_BOLETO", "PAYMENT_SLIP",
            "TRANSACAO_CARTAO", "CREDIT_CARD",
            "TRANSACAO_CREDITO_PARCELADO", "INSTALLMENT_CREDIT");

    static void register(Backend backend) {
        // GET account_statement/{accountNumber}/{document}?isBankAccount&month&year&operationType (getExtract) or
        // ?isBankAccount&operationType&period (getExtractFiltered): the account's movements of that month, or of the
        // last `period` days; operationType CREDITO keeps the money in, DEBITO the money out
        backend.route("GET", "account_statement/([^/]+)/([^/]+)", call -> {
            JsonObject user = call.account();
            if (!user.get("document").getAsString().equals(Backend.digits(call.path.group(2)))) {
                throw new Backend.Refusal(403, "FORBIDDEN", "Documento não confere com o usuário conectado.");
            }
            String accountId = accountByNumber(backend, user, call.path.group(1));
            String operationType = call.query.get("operationType");
            String period = call.query.get("period");
            String month = call.query.get("month");
            String year = call.query.get("year");
            Instant since;
            String prefix;
            if (period != null) {
                since = Instant.now().minusSeconds(86400L * number(period, "period"));
                prefix = "";
            } else if (month != null && year != null) {
                since = Instant.EPOCH;
                prefix = String.format("%04d-%02d", number(year, "year"), number(month, "month"));
            } else {
                throw new Backend.Refusal(400, "INVALID", "Informe o mês ou o período.");
            }
            List<JsonObject> entries = new ArrayList<>();
            JsonArray movements = backend.data.has("movements") ? backend.data.getAsJsonObject("movements").getAsJsonArray(accountId) : null;
            if (movements != null) {
                for (JsonElement element : movements) {
                    JsonObject entry = element.getAsJsonObject();
                    String date = entry.get("date").getAsString();
                    int sign = entry.get("value").getAsBigDecimal().signum();
                    if (!date.startsWith(prefix) || Instant.parse(date).isBefore(since)) continue;
                    if ("CREDITO".equals(operationType) && sign < 0 || "DEBITO".equals(operationType) && sign > 0) continue;
                    entries.add(entry);
                }
            }
            // oldest first, as a statement reads
            entries.sort(Comparator.comparing(entry -> entry.get("date").getAsString()));
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject entry : entries) items.add(item(entry));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("message", "OK");
            // the app's ExtractResponse reads the list at the top of the answer
            body.put("items", items);
            return new Backend.Answer(200, body);
        });

        // GET financial_agenda/dashboard/{profileId}?initialDate&finalDate (getZenviMexDashboard): the installments
        // due in the period, summed by status and listed by day (one line a status and day)
        backend.route("GET", "financial_agenda/dashboard/([^/]+)", call -> {
            LocalDate from = day(call.query.get("initialDate"), "a data inicial");
            LocalDate until = day(call.query.get("finalDate"), "a data final");
            if (until.isBefore(from)) {
                throw new Backend.Refusal(400, "INVALID", "A data final deve ser posterior a data inicial");
            }
            Map<String, BigDecimal> totals = new LinkedHashMap<>();
            Map<String, Integer> counts = new LinkedHashMap<>();
            TreeMap<LocalDate, Map<String, BigDecimal>> byDay = new TreeMap<>();
            for (Map<String, Object> installment : installments(backend, call, call.path.group(1))) {
                LocalDate due = (LocalDate) installment.get("due");
                if (due.isBefore(from) || due.isAfter(until)) continue;
                String status = (String) installment.get("type");
                BigDecimal value = (BigDecimal) installment.get("amount");
                totals.merge(status, value, BigDecimal::add);
                counts.merge(status, 1, Integer::sum);
                byDay.computeIfAbsent(due, key -> new LinkedHashMap<>()).merge(status, value, BigDecimal::add);
            }
            List<Map<String, Object>> objects = new ArrayList<>();
            for (String status : COLORS.keySet()) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("title", status);
                entry.put("color", COLORS.get(status));
                int count = counts.getOrDefault(status, 0);
                entry.put("description", count + (count == 1 ? " parcela" : " parcelas"));
                entry.put("amount", Home.format(totals.getOrDefault(status, BigDecimal.ZERO)));
                objects.add(entry);
            }
            List<Map<String, Object>> paymentsByDay = new ArrayList<>();
            for (Map.Entry<LocalDate, Map<String, BigDecimal>> day : byDay.entrySet()) {
                List<Map<String, Object>> payments = new ArrayList<>();
                for (Map.Entry<String, BigDecimal> status : day.getValue().entrySet()) {
                    Map<String, Object> payment = new LinkedHashMap<>();
                    payment.put("date", DAY_OUT.format(day.getKey()));
                    payment.put("type", status.getKey());
                    payment.put("amount", Home.format(status.getValue()));
                    payment.put("color", COLORS.get(status.getKey()));
                    payments.add(payment);
                }
                paymentsByDay.add(Map.of("date", DAY_OUT.format(day.getKey()), "payments", payments));
            }
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("objects", objects);
            summary.put("paymentsByDay", paymentsByDay);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("message", "OK");
            // the app's FinancialPlanDashboard reads the summary at the top of the answer
            body.put("summary", summary);
            return new Backend.Answer(200, body);
        });

        // GET financial_agenda/payments_details_by_day/{profileId}?paymentDate (getZenviMexDayDetail): the
        // installments due that day, each with its charge (the detail screen that opens it and the charge's id)
        backend.route("GET", "financial_agenda/payments_details_by_day/([^/]+)", call -> {
            LocalDate date = day(call.query.get("paymentDate"), "a data");
            List<Map<String, Object>> transactions = new ArrayList<>();
            for (Map<String, Object> installment : installments(backend, call, call.path.group(1))) {
                if (!installment.get("due").equals(date)) continue;
                installment.remove("due");
                installment.put("value", Home.format((BigDecimal) installment.remove("amount")));
                transactions.add(installment);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("message", "OK");
            // the app's DayDetailResponse reads the list at the top of the answer
            body.put("transactions", transactions);
            return new Backend.Answer(200, body);
        });
    }

    /** The charge with this id in the timeline of one of the signed-in user's accounts, or a refusal. */
    static JsonObject charge(Backend backend, Backend.Call call, String id) {
        for (JsonElement account : call.account().getAsJsonArray("accountIds")) {
            String profileId = Home.profileId(backend.data.getAsJsonObject("merchants").getAsJsonObject(account.getAsString()));
            for (JsonObject charge : Home.timeline(backend, profileId)) {
                if (id.equals(charge.get("id").getAsString())) return charge;
            }
        }
        throw new Backend.Refusal(404, "NOT_FOUND", "Transação não encontrada.");
    }

    /** The charge's installments as the detail screens list them: number, value, due date (yyyy-MM-dd), situation. */
    static List<Map<String, Object>> installmentList(JsonObject charge) {
        List<Map<String, Object>> list = new ArrayList<>();
        int count = charge.has("installments") ? charge.get("installments").getAsInt() : 1;
        LocalDate first = Instant.parse(charge.get("dueDate").getAsString()).atZone(ZoneOffset.UTC).toLocalDate();
        for (int number = 1; number <= count; number++) {
            Map<String, Object> installment = new LinkedHashMap<>();
            installment.put("number", number);
            installment.put("value", charge.get("amount").getAsString());
            installment.put("dueDate", first.plusMonths(number - 1).toString());
            installment.put("situation", "Pago".equals(charge.get("status").getAsString()) ? "Pago" : "Em aberto");
            list.add(installment);
        }
        return list;
    }

    /** The charge's history as the detail screens list it: the day it was made. */
    static List<Map<String, Object>> history(JsonObject charge, String description) {
        LocalDate day = Instant.parse(charge.get("date").getAsString()).atZone(ZoneOffset.UTC).toLocalDate();
        return List.of(Map.of("date", DAY_OUT.format(day), "description", description));
    }

    /** The id of the signed-in user's account with this number, or a refusal. */
    private static String accountByNumber(Backend backend, JsonObject user, String accountNumber) {
        for (JsonElement id : user.getAsJsonArray("accountIds")) {
            JsonObject account = backend.data.getAsJsonObject("merchants").getAsJsonObject(id.getAsString()).getAsJsonObject("account");
            if (accountNumber.equals(account.get("accountNumber").getAsString())) return id.getAsString();
        }
        throw new Backend.Refusal(403, "FORBIDDEN", "Conta não pertence ao usuário conectado.");
    }

    /** A movement as the app's statement line: the entry's fields under the line's names, its value as money. */
    private static Map<String, Object> item(JsonObject entry) {
        Map<String, Object> item = new LinkedHashMap<>();
        BigDecimal value = entry.get("value").getAsBigDecimal();
        item.put("operationType", entry.has("operationType") ? entry.get("operationType").getAsString() : value.signum() < 0 ? "DEBITO" : "CREDITO");
        item.put("value", Home.format(value));
        item.put("date", entry.get("date").getAsString());
        item.put("category", entry.get("type").getAsString());
        item.put("description", entry.get("description").getAsString());
        for (String name : new String[]{"imageUrl", "name", "account", "agency", "bankType", "bankAccount", "accountNumber",
                "owner", "askedFromDocument", "askedDate", "peopleTax", "detail", "optionalInfo", "extraInfo"}) {
            if (entry.has(name) && !entry.get(name).isJsonNull()) item.put(name, entry.get(name).getAsString());
        }
        // a debit authorization shows its value and date on the receipt
        if (!item.containsKey("askedDate") && !isTransfer((String) item.get("operationType"))) item.put("askedDate", item.get("date"));
        return item;
    }

    private static boolean isTransfer(String operationType) {
        return List.of("DEBITO", "CREDITO", "C", "D", "DP").contains(operationType);
    }

    /**
     * The installments that the profile's charges bring in: a bill, card charge or installment credit of N
     * installments of `amount` falls due on its dueDate and then a month apart. Its status follows a simple rule: a
     * paid charge's installments are received ("Recebido"), an approved card charge's are confirmed by the card
     * network ("Confirmado"), any other past its due date is overdue ("Vencido") and the rest expected
     * ("Previsto"). Cancelled, refused and not yet contracted charges bring nothing, nor a proposal billed
     * ("Finalizada"), whose bill brings its own installments.
     */
    private static List<Map<String, Object>> installments(Backend backend, Backend.Call call, String profileId) {
        JsonObject user = call.account();
        boolean own = false;
        for (JsonElement id : user.getAsJsonArray("accountIds")) {
            own |= profileId.equals(Home.profileId(backend.data.getAsJsonObject("merchants").getAsJsonObject(id.getAsString())));
        }
        if (!own) throw new Backend.Refusal(403, "FORBIDDEN", "Perfil não pertence ao usuário conectado.");
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        List<Map<String, Object>> installments = new ArrayList<>();
        for (JsonObject charge : Home.timeline(backend, profileId)) {
            String kind = RECEIVABLE.get(charge.get("type").getAsString());
            String status = charge.get("status").getAsString();
            if (kind == null || !charge.has("dueDate") || !charge.has("amount")
                    || List.of("Cancelada", "Cancelado", "Reprovada", "Proposta pendente de contratação", "Expirado", "Finalizada").contains(status)) {
                continue;
            }
            LocalDate first = Instant.parse(charge.get("dueDate").getAsString()).atZone(ZoneOffset.UTC).toLocalDate();
            int count = charge.has("installments") ? charge.get("installments").getAsInt() : 1;
            BigDecimal amount = Home.money(charge.get("amount").getAsString());
            for (int number = 1; number <= count; number++) {
                LocalDate due = first.plusMonths(number - 1);
                String type = "Pago".equals(status) ? "Recebido"
                        : "TRANSACAO_CARTAO".equals(charge.get("type").getAsString()) && "Aprovada".equals(status) ? "Confirmado"
                        : due.isBefore(today) ? "Vencido" : "Previsto";
                Map<String, Object> installment = new LinkedHashMap<>();
                installment.put("due", due);
                installment.put("amount", amount);
                installment.put("transactionId", charge.get("id").getAsString());
                installment.put("transactionType", kind);
                installment.put("profileId", profileId);
                installment.put("buyerName", charge.get("buyerName").getAsString());
                installment.put("installmentNumber", number);
                installment.put("installments", count);
                installment.put("paymentDate", DAY_OUT.format(due));
                installment.put("type", type);
                installment.put("color", COLORS.get(type));
                installments.add(installment);
            }
        }
        return installments;
    }

    private static LocalDate day(String text, String name) {
        if (text == null) throw new Backend.Refusal(400, "INVALID", "Informe " + name + ".");
        try {
            return LocalDate.parse(text, DAY_IN);
        } catch (DateTimeParseException e) {
            throw new Backend.Refusal(400, "INVALID", "Data inválida: " + text);
        }
    }

    private static int number(String text, String name) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new Backend.Refusal(400, "INVALID", "Informe " + name + ".");
        }
    }
}
