/*
 * Part of the backend stand-in (see Backend): what the dashboard loads when it opens: the user with the account it
 * works on, its features, restrictions and account migration; the account chosen as the current one; the balance
 * with the sales summary and the amount to receive; the timeline of the account's charges, short or filtered.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Home {
    private Home() {
    }

    static void register(Backend backend) {
        // GET user/balance/{accountId}/{userId}: the balances, the sales so far and the amount to receive
        backend.route("GET", "user/balance/([^/]+)/([^/]+)", call -> {
            JsonObject merchant = merchant(backend, call, call.path.group(1), call.path.group(2));
            JsonObject balance = merchant.getAsJsonObject("balance");
            BigDecimal available = balance.get("availableBalance").getAsBigDecimal();
            BigDecimal blocked = balance.get("blockedBalance").getAsBigDecimal();
            Map<String, Object> amounts = new LinkedHashMap<>();
            amounts.put("availableBalance", available);
            amounts.put("balance", available);
            amounts.put("blockedBalance", blocked);
            amounts.put("totalBalance", available.add(blocked));

            // the sales: the account's charges in its timeline, counted and summed
            BigDecimal sold = BigDecimal.ZERO;
            List<JsonObject> charges = timeline(backend, profileId(merchant));
            for (JsonObject charge : charges) sold = sold.add(money(charge.get("totalValue").getAsString()));
            Map<String, Object> sales = new LinkedHashMap<>();
            sales.put("amount", format(sold));
            sales.put("total", charges.size());

            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("amounts", amounts);
            payload.put("receivable", Map.of("receivable", format(balance.get("receivable").getAsBigDecimal())));
            // the app reads the summary one level down, under this spelling
            payload.put("transactionsAmount", Map.of("transacionsAmount", sales));
            return Backend.ok(payload);
        });

        // GET user/{accountId}/{userId}: the account the user works on, with the user's features and accounts
        backend.route("GET", "user/([^/]+)/([^/]+)", call -> {
            JsonObject merchant = merchant(backend, call, call.path.group(1), call.path.group(2));
            JsonObject user = call.account();
            JsonArray accounts = new JsonArray();
            for (JsonElement id : user.getAsJsonArray("accountIds")) {
                accounts.add(merchants(backend).getAsJsonObject(id.getAsString()).get("account"));
            }
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("userId", user.get("userId"));
            profile.put("document", user.get("document"));
            profile.put("accountId", call.path.group(1));
            profile.put("accounts", accounts);
            profile.put("featureProfiles", user.get("featureProfiles"));
            profile.put("features", user.get("features"));
            // documents to mend (Profile) show the pending-documents banner and the registration-status strip
            boolean pending = Profile.pendingDocuments(backend, merchant.getAsJsonObject("account").get("establishmentId").getAsString());
            JsonObject account = merchant.getAsJsonObject("account").deepCopy();
            account.addProperty("isSignupComplete", !pending);
            JsonObject migration = merchant.getAsJsonObject("accountMigration").deepCopy();
            migration.addProperty("isPendingAttachments", pending);
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("accountId", call.path.group(1));
            payload.put("account", account);
            payload.put("user", profile);
            payload.put("accountMigration", migration);
            return Backend.ok(payload);
        });

        // PUT user/current_user {document, accountId}: the account the user goes on with, also at the next sign-in
        backend.route("PUT", "user/current_user", call -> {
            JsonObject user = call.account();
            if (!user.get("document").getAsString().equals(Backend.digits(call.required("document")))) {
                throw new Backend.Refusal(403, "FORBIDDEN", "Documento não confere com o usuário conectado.");
            }
            String accountId = call.required("accountId");
            merchant(backend, call, accountId, user.get("userId").getAsString());
            user.addProperty("accountId", accountId);
            return Backend.ok(null);
        });

        // GET timeline/{profileId}?userId=&limit= (getShortTimeLine...) and ?userId=&name=&situation=&operationType=
        // &period= (getTimeLine..., getTimeLineFiltered...): the profile's charges, newest first; with userId, that
        // user's only; name, a part of the name of the user who charged; situation, the status group; operationType,
        // the charge's type; period, the charges of the last days
        backend.route("GET", "timeline/([^/]+)", call -> {
            JsonObject user = call.account();
            String profileId = call.path.group(1);
            boolean own = false;
            for (JsonElement id : user.getAsJsonArray("accountIds")) {
                own |= profileId.equals(profileId(merchants(backend).getAsJsonObject(id.getAsString())));
            }
            if (!own) throw new Backend.Refusal(403, "FORBIDDEN", "Perfil não pertence ao usuário conectado.");
            List<JsonObject> charges = timeline(backend, profileId);
            String userId = call.query.get("userId");
            if (userId != null) charges.removeIf(charge -> !userId.equals(charge.get("userId").getAsString()));
            String name = call.query.get("name");
            if (name != null) {
                charges.removeIf(charge -> !charge.get("userDescription").getAsString().toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT)));
            }
            String situation = call.query.get("situation");
            if (situation != null) charges.removeIf(charge -> !situation.equals(situation(charge.get("status").getAsString())));
            String type = call.query.get("operationType");
            if (type != null) charges.removeIf(charge -> !type.equals(charge.get("type").getAsString()));
            String period = call.query.get("period");
            if (period != null) {
                String since = Instant.now().minus(Integer.parseInt(period), ChronoUnit.DAYS).toString();
                charges.removeIf(charge -> charge.get("date").getAsString().compareTo(since) < 0);
            }
            charges.sort(Comparator.comparing((JsonObject charge) -> charge.get("date").getAsString()).reversed());
            String limit = call.query.get("limit");
            if (limit != null && Integer.parseInt(limit) < charges.size()) {
                charges = charges.subList(0, Integer.parseInt(limit));
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("message", "OK");
            // the app's AccountListResponse reads the list at the top of the answer
            body.put("transactions", charges);
            return new Backend.Answer(200, body);
        });
    }

    /**
     * The filter's situation of a charge's status: a paid, approved or finished charge is "Finalizada", one that
     * waits for a payment or an action "Pendente", a cancelled or expired one "Cancelada", a refused one "Reprovada";
     * the credit statuses ("Contrato em Andamento", "Aguardando Contratação") are their own situation.
     */
    static String situation(String status) {
        switch (status) {
            case "Pago": case "Paga": case "Aprovada": case "Finalizada": case "Margem liberada":
                return "Finalizada";
            case "Aguardando pagamento": case "Pendente": case "Pendente de ação": case "Ativo":
                return "Pendente";
            case "Cancelado": case "Cancelada": case "Expirado":
                return "Cancelada";
            case "Reprovada": case "Recusada": case "Margem recusada":
                return "Reprovada";
            default:
                return status;
        }
    }

    private static JsonObject merchants(Backend backend) {
        return backend.data.getAsJsonObject("merchants");
    }

    /** The account, when the signed-in user is this user and may work on it; else a refusal. */
    static JsonObject merchant(Backend backend, Backend.Call call, String accountId, String userId) {
        JsonObject user = call.account();
        boolean allowed = false;
        for (JsonElement id : user.getAsJsonArray("accountIds")) allowed |= id.getAsString().equals(accountId);
        if (!user.get("userId").getAsString().equals(userId) || !allowed) {
            throw new Backend.Refusal(403, "FORBIDDEN", "Conta não pertence ao usuário conectado.");
        }
        return merchants(backend).getAsJsonObject(accountId);
    }

    static String profileId(JsonObject merchant) {
        return merchant.getAsJsonObject("account").get("profileId").getAsString();
    }

    /** A copy of the profile's list of charges (empty when it has none). */
    static List<JsonObject> timeline(Backend backend, String profileId) {
        List<JsonObject> charges = new ArrayList<>();
        JsonArray stored = backend.data.getAsJsonObject("timeline").getAsJsonArray(profileId);
        if (stored != null) for (JsonElement charge : stored) charges.add(charge.getAsJsonObject());
        return charges;
    }

    /** "R$ 1.200,50" as 1200.50. */
    static BigDecimal money(String text) {
        return new BigDecimal(text.replaceAll("[^0-9,]", "").replace(',', '.'));
    }

    /** 1200.5 as "R$ 1.200,50". */
    static String format(BigDecimal value) {
        return NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(value);
    }
}
