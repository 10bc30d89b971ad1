/*
 * Part of the backend stand-in (see Backend): credit for a merchant's clients. Installment-credit proposals
 * ("crédito parcelado") with the lenders' offers, their acceptance and the installment bill; payroll loans
 * ("crédito consignado"): the covenants, the margin consult and its result, the loan proposal and its detail;
 * credit simulations. What these calls create is kept under the seed's "credit" key (by id) and shows in the
 * profile's timeline (Backend.addCharge). The decisions that a real lender makes by rules it doesn't show follow the
 * simple rules written at each route.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

final class Credit {
    private Credit() {
    }

    /** The lenders that answer an installment-credit proposal, with their monthly interest rate. */
    private static final String[][] LENDERS = {{"Banco Aurora", "0.029"}, {"Financeira Horizonte", "0.035"}, {"Crédito Vale", "0.042"}};
    /** The payroll loans' monthly rate and the terms offered after a margin consult. */
    private static final BigDecimal PAYROLL_RATE = new BigDecimal("0.018");
    private static final int[] PAYROLL_TERMS = {48, 72, 84};

    static void register(Backend backend) {
        // GET consigned_loan/health_insurance: the covenants whose employees or retirees may take a payroll loan
        backend.route("GET", "consigned_loan/health_insurance", call -> {
            call.account();
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("message", "OK");
            body.put("covenants", credit(backend).get("covenants"));
            return new Backend.Answer(200, body);
        });

        // POST consigned_loan/margin_search {document, name, requestedValue, covenantId, accountId, userId}: the
        // client's free margin with the covenant. Rule: the covenant knows the margin of its members (the seed's
        // "credit.margins", by CPF and covenant); the margin is released when the client is a member and the
        // installment of the requested value over the longest term (84 months at 1.8% a month) fits in it; else it
        // stays pending ("Pendente de ação": no margin for this value). The search is kept and shows in the timeline.
        backend.route("POST", "consigned_loan/margin_search", call -> {
            JsonObject merchant = ownAccount(backend, call);
            String document = Backend.digits(call.required("document"));
            if (!validCpf(document)) throw new Backend.Refusal(400, "INVALID_DOCUMENT", "CPF inválido.");
            String name = call.required("name");
            BigDecimal requested = new BigDecimal(call.required("requestedValue"));
            if (requested.signum() <= 0) throw new Backend.Refusal(400, "INVALID_VALUE", "O valor deve ser maior do que R$0,00");
            JsonObject covenant = covenant(backend, call.required("covenantId"));

            JsonObject memberships = credit(backend).getAsJsonObject("margins").getAsJsonObject(document);
            BigDecimal margin = memberships == null || !memberships.has(covenant.get("id").getAsString()) ? BigDecimal.ZERO
                    : memberships.get(covenant.get("id").getAsString()).getAsBigDecimal();
            BigDecimal longest = installment(requested, PAYROLL_RATE, PAYROLL_TERMS[PAYROLL_TERMS.length - 1]);
            boolean released = margin.signum() > 0 && longest.compareTo(margin) <= 0;

            String id = nextId(backend, "margin", "m-");
            JsonObject search = new JsonObject();
            search.addProperty("marginQueryId", id);
            search.addProperty("profileId", Home.profileId(merchant));
            search.addProperty("userId", call.account().get("userId").getAsString());
            search.addProperty("buyerDocument", Long.parseLong(document));
            search.addProperty("buyerName", name);
            search.addProperty("healthInsurance", covenant.get("code").getAsString());
            search.addProperty("covenantId", covenant.get("id").getAsString());
            search.addProperty("requestedAmount", requested);
            search.addProperty("availableMargin", margin);
            search.addProperty("status", released ? "Margem liberada" : "Pendente de ação");
            JsonArray proposals = new JsonArray();
            if (released) {
                for (int term : PAYROLL_TERMS) {
                    BigDecimal value = installment(requested, PAYROLL_RATE, term);
                    if (value.compareTo(margin) > 0) continue;
                    JsonObject proposal = new JsonObject();
                    proposal.addProperty("id", id + "-" + term);
                    proposal.addProperty("installmentNumber", term);
                    proposal.addProperty("installmentValue", value);
                    proposals.add(proposal);
                }
                JsonObject shortest = proposals.get(0).getAsJsonObject();
                search.addProperty("numberInstallments", shortest.get("installmentNumber").getAsInt());
                search.addProperty("valueInstallment", Home.format(shortest.get("installmentValue").getAsBigDecimal()));
                search.addProperty("totalValue", Home.format(requested));
                search.addProperty("observation", "Margem disponível de " + Home.format(margin) + " no convênio " + covenant.get("code").getAsString() + ".");
            } else {
                search.addProperty("observation", margin.signum() == 0
                        ? "Cliente sem margem no convênio " + covenant.get("code").getAsString() + "."
                        : "A parcela de " + Home.format(longest) + " excede a margem de " + Home.format(margin) + ".");
            }
            search.add("proposals", proposals);
            records(backend, "marginSearches").add(id, search);
            backend.addCharge(Home.profileId(merchant), row(id, call, "CONSULTA_MARGEM", search.get("status").getAsString(),
                    released ? "#2E7D32" : "#F9A825", name, Home.format(requested), 1, Home.format(requested)));
            return Backend.ok("Consulta de margem enviada.");
        });

        // GET consigned_loan/margin_search/{id}: a margin consult's result, with the installments that fit in it
        backend.route("GET", "consigned_loan/margin_search/([^/]+)", call -> {
            JsonObject search = owned(backend, call, "marginSearches", call.path.group(1), "Consulta de margem");
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("data", search);
            return new Backend.Answer(200, body);
        });

        // POST consigned_loan {applicant, covenantId, registration, requestedAmount, installments, installmentValue,
        // marginQueryId, availableMargin, lat, long}: a payroll-loan proposal. Rule: after a margin consult the
        // installment must fit in the released margin; the proposal then waits for the lender's analysis.
        backend.route("POST", "consigned_loan", call -> {
            // the app sends its user id under profileId here: the account named is the one checked
            JsonObject merchant = account(backend, call);
            JsonObject applicant = call.body.getAsJsonObject("applicant");
            if (applicant == null) throw new Backend.Refusal(400, "INVALID", "Informe o cliente.");
            String document = Backend.digits(string(applicant, "document"));
            if (!validCpf(document)) throw new Backend.Refusal(400, "INVALID_DOCUMENT", "CPF inválido.");
            JsonObject covenant = covenant(backend, call.required("covenantId"));
            String registration = call.required("registration");
            int installments = Integer.parseInt(call.required("installments").replaceAll("\\D", ""));
            BigDecimal installmentValue = money(call.field("installmentValue"));
            BigDecimal requested = money(call.field("requestedAmount"));
            String queryId = call.field("marginQueryId");
            if (queryId != null && !queryId.isEmpty()) {
                JsonObject search = owned(backend, call, "marginSearches", queryId, "Consulta de margem");
                if (!"Margem liberada".equals(search.get("status").getAsString())) {
                    throw new Backend.Refusal(400, "NO_MARGIN", "A consulta de margem deste cliente não liberou margem.");
                }
                if (installmentValue.compareTo(search.get("availableMargin").getAsBigDecimal()) > 0) {
                    throw new Backend.Refusal(400, "NO_MARGIN", "A parcela excede a margem disponível.");
                }
                if (requested.signum() == 0) requested = search.get("requestedAmount").getAsBigDecimal();
            }
            if (requested.signum() <= 0) throw new Backend.Refusal(400, "INVALID_VALUE", "Informe o valor solicitado.");
            if (installmentValue.signum() == 0) installmentValue = installment(requested, PAYROLL_RATE, installments);

            String id = nextId(backend, "payroll", "pl-");
            JsonObject loan = new JsonObject();
            loan.addProperty("id", id);
            loan.addProperty("profileId", Home.profileId(merchant));
            loan.addProperty("buyerId", "by-" + document);
            loan.add("applicant", applicant);
            loan.addProperty("covenantId", covenant.get("id").getAsString());
            loan.addProperty("covenant", covenant.get("code").getAsString());
            loan.addProperty("registration", registration);
            loan.addProperty("value", requested);
            loan.addProperty("installmentValue", installmentValue);
            loan.addProperty("installments", installments);
            loan.addProperty("marginQueryId", queryId);
            loan.addProperty("status", "Em análise");
            loan.addProperty("lat", call.body.has("lat") ? call.body.get("lat").getAsDouble() : 0);
            loan.addProperty("long", call.body.has("long") ? call.body.get("long").getAsDouble() : 0);
            loan.addProperty("date", Backend.now());
            loan.add("history", history("Proposta de crédito consignado enviada para análise"));
            records(backend, "payrollLoans").add(id, loan);
            backend.addCharge(Home.profileId(merchant), row(id, call, "TRANSACAO_CREDITO_CONSIGNADO", "Em análise", "#F9A825",
                    string(applicant, "name"), Home.format(requested), installments, Home.format(installmentValue)));

            JsonObject attachment = new JsonObject();
            attachment.addProperty("transactionId", id);
            attachment.addProperty("buyerId", "by-" + document);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("attachment", attachment);
            return dataAnswer(data);
        });

        // GET consigned_loan/{id}: a payroll loan's detail (its contract, client, history, installments). Rule: a loan
        // whose contract is in course keeps its first due date ("firstDueDate"); its installments are its count of its
        // installment value, one a month from that date. The covenant deducts each from the pay on its date: those
        // past it are paid ("Paga"), the others "A vencer". A loan still in analysis has no contract and no installments.
        backend.route("GET", "consigned_loan/([^/]+)", call -> {
            JsonObject loan = owned(backend, call, "payrollLoans", call.path.group(1), "Crédito consignado");
            JsonObject applicant = loan.getAsJsonObject("applicant");
            JsonObject contract = new JsonObject();
            contract.addProperty("id", loan.get("id").getAsString());
            contract.addProperty("buyerId", loan.get("buyerId").getAsString());
            contract.addProperty("value", loan.get("value").getAsBigDecimal());
            contract.addProperty("installmentValue", loan.get("installmentValue").getAsBigDecimal());
            contract.addProperty("installNumber", loan.get("installments").getAsInt());
            contract.addProperty("status", loan.get("status").getAsString());
            contract.addProperty("covenantId", loan.get("covenantId").getAsInt());
            contract.addProperty("contractNumber", loan.get("registration").getAsString());
            Map<String, Object> data = detail(backend, loan, string(applicant, "name"), "TRANSACAO_CREDITO_CONSIGNADO",
                    Home.format(loan.get("value").getAsBigDecimal()),
                    loan.get("installments").getAsInt() + "x de " + Home.format(loan.get("installmentValue").getAsBigDecimal()),
                    buyerInfo(applicant), "#F9A825");
            data.put("loanContract", contract);
            LocalDate first = date(string(loan, "firstDueDate"));
            data.put("installmentList", first == null ? new JsonArray() : monthly(first, loan.get("installments").getAsInt(),
                    Home.format(loan.get("installmentValue").getAsBigDecimal()),
                    due -> due.isAfter(LocalDate.now(ZoneOffset.UTC)) ? "A vencer" : "Paga"));
            return dataAnswer(data);
        });

        // POST installment_credit/ {buyer, totalAmount, numberInstallments, valueInstallment, dueDate, observation,
        // simulationId, marginQueryId, lat, long}: an installment-credit proposal, sent to the lenders. Rule: each
        // lender (LENDERS, with its monthly rate) offers the amount in the asked number of installments when its
        // installment (price table) is at most 30% of the client's monthly income; with no offer the proposal is
        // refused ("Reprovada"), else it waits for the merchant to accept one ("Proposta pendente de contratação").
        backend.route("POST", "installment_credit/", call -> {
            JsonObject merchant = ownAccount(backend, call);
            JsonObject buyer = call.body.getAsJsonObject("buyer");
            String document = buyerDocument(buyer);
            int count = Integer.parseInt(call.required("numberInstallments").replaceAll("\\D", ""));
            BigDecimal total = money(call.field("totalAmount"));
            if (total.signum() == 0) total = money(call.field("valueInstallment")).multiply(BigDecimal.valueOf(count));
            if (total.signum() <= 0 || count <= 0) throw new Backend.Refusal(400, "INVALID_VALUE", "Informe o valor e as parcelas.");
            BigDecimal income = money(string(buyer, "income"));

            String id = nextId(backend, "installment", "ic-");
            JsonArray offers = new JsonArray();
            for (int i = 0; i < LENDERS.length; i++) {
                BigDecimal rate = new BigDecimal(LENDERS[i][1]);
                BigDecimal value = installment(total, rate, count);
                if (value.compareTo(income.multiply(new BigDecimal("0.30"))) > 0) continue;
                BigDecimal paid = value.multiply(BigDecimal.valueOf(count));
                JsonObject offer = new JsonObject();
                offer.addProperty("proposalId", id + "-" + (i + 1));
                offer.addProperty("transactionId", id);
                offer.addProperty("description", LENDERS[i][0]);
                offer.addProperty("financial", LENDERS[i][0]);
                offer.addProperty("installmentNumber", count);
                offer.addProperty("installmentValue", Home.format(value));
                offer.addProperty("amountReleased", Home.format(total));
                offer.addProperty("value", Home.format(paid));
                offer.addProperty("tax", rate.multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString().replace('.', ',') + "% a.m.");
                // what the client pays back, the offer's total (the row's total_amount)
                offer.addProperty("netValue", Home.format(paid));
                offers.add(offer);
            }
            String status = offers.size() == 0 ? "Reprovada" : "Proposta pendente de contratação";
            JsonObject proposal = new JsonObject();
            proposal.addProperty("id", id);
            proposal.addProperty("profileId", Home.profileId(merchant));
            proposal.addProperty("buyerId", "by-" + document);
            proposal.add("buyer", buyer);
            proposal.addProperty("totalAmount", total);
            proposal.addProperty("numberInstallments", count);
            proposal.addProperty("dueDate", call.field("dueDate"));
            proposal.addProperty("observation", call.field("observation"));
            proposal.addProperty("bestHourToCall", call.field("bestHourToCall"));
            proposal.addProperty("simulationId", call.field("simulationId"));
            proposal.addProperty("marginQueryId", call.field("marginQueryId"));
            proposal.addProperty("lat", call.body.has("lat") ? call.body.get("lat").getAsDouble() : 0);
            proposal.addProperty("long", call.body.has("long") ? call.body.get("long").getAsDouble() : 0);
            proposal.addProperty("status", status);
            proposal.addProperty("date", Backend.now());
            proposal.add("proposals", offers);
            proposal.add("history", history("Proposta enviada para análise"));
            history(proposal, offers.size() == 0 ? "Nenhuma financeira aprovou a proposta"
                    : offers.size() + " proposta(s) de financeiras recebida(s)");
            records(backend, "installmentCredits").add(id, proposal);
            backend.addCharge(Home.profileId(merchant), row(id, call, "TRANSACAO_CREDITO_PARCELADO", status,
                    offers.size() == 0 ? "#C62828" : "#F9A825", string(buyer, "name"), Home.format(total), count,
                    Home.format(total.divide(BigDecimal.valueOf(count), 2, RoundingMode.HALF_UP))));

            JsonObject created = new JsonObject();
            created.addProperty("transactionId", id);
            created.addProperty("buyerId", "by-" + document);
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("message", status);
            payload.put("installmentCredit", created);
            return Backend.ok(payload);
        });

        // GET installment_credit/proposals/{id}: the lenders' offers for a proposal
        backend.route("GET", "installment_credit/proposals/([^/]+)", call -> {
            JsonObject proposal = owned(backend, call, "installmentCredits", call.path.group(1), "Proposta");
            return Backend.ok(proposal.get("proposals"));
        });

        // POST installment_credit/proposal {proposalId, profileId, userId, accountId}: the merchant accepts one
        // lender's offer; the proposal becomes a contract with that offer's installments, which its timeline row (the
        // agenda's) follows: their count, value and first due date
        backend.route("POST", "installment_credit/proposal", call -> {
            ownAccount(backend, call);
            String offerId = call.required("proposalId");
            JsonObject proposal = owned(backend, call, "installmentCredits", offerId.replaceFirst("-\\d+$", ""), "Proposta");
            JsonObject offer = null;
            for (JsonElement element : proposal.getAsJsonArray("proposals")) {
                if (element.getAsJsonObject().get("proposalId").getAsString().equals(offerId)) offer = element.getAsJsonObject();
            }
            if (offer == null) throw new Backend.Refusal(404, "NOT_FOUND", "Proposta da financeira não encontrada.");
            if (!proposal.get("status").getAsString().startsWith("Proposta pendente")) {
                throw new Backend.Refusal(400, "INVALID_STATUS", "Esta proposta já foi contratada ou encerrada.");
            }
            proposal.add("accepted", offer);
            status(backend, proposal, "Contrato em andamento", "#1565C0");
            JsonObject row = timelineRow(backend, proposal);
            if (row != null) {
                row.addProperty("installments", offer.get("installmentNumber").getAsInt());
                row.addProperty("totalInstallments", offer.get("installmentNumber").getAsString());
                row.addProperty("amount", offer.get("installmentValue").getAsString());
                row.addProperty("dueDate", Backend.date(firstDue(proposal).atStartOfDay(ZoneOffset.UTC).toInstant()));
            }
            history(proposal, "Proposta de " + offer.get("description").getAsString() + " aceita");
            return Backend.ok("Proposta aceita.");
        });

        // GET installment_credit/{id}: a proposal's detail: status, values of the accepted offer, client,
        // history, installments
        backend.route("GET", "installment_credit/([^/]+)", call -> {
            JsonObject proposal = owned(backend, call, "installmentCredits", call.path.group(1), "Proposta");
            JsonObject buyer = proposal.getAsJsonObject("buyer");
            BigDecimal total = proposal.get("totalAmount").getAsBigDecimal();
            int count = proposal.get("numberInstallments").getAsInt();
            JsonObject offer = proposal.has("accepted") ? proposal.getAsJsonObject("accepted") : null;
            Map<String, Object> data = detail(backend, proposal, string(buyer, "name"), "TRANSACAO_CREDITO_PARCELADO", Home.format(total),
                    count + "x de " + (offer != null ? offer.get("installmentValue").getAsString()
                            : Home.format(total.divide(BigDecimal.valueOf(count), 2, RoundingMode.HALF_UP))),
                    buyerInfo(buyer), proposal.get("color") == null ? "#F9A825" : proposal.get("color").getAsString());
            JsonArray installments = new JsonArray();
            if (offer != null) {
                data.put("releasedValue", offer.get("amountReleased").getAsString());
                data.put("taxes", offer.get("tax").getAsString());
                data.put("netValue", offer.get("amountReleased").getAsString());
                installments = monthly(firstDue(proposal), count, offer.get("installmentValue").getAsString(), due -> "A emitir");
            }
            data.put("installmentList", installments);
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("status", proposal.get("status").getAsString());
            summary.put("name", string(buyer, "name"));
            summary.put("installmentsNumber", count);
            summary.put("installmentAmount", Home.format(total.divide(BigDecimal.valueOf(count), 2, RoundingMode.HALF_UP)));
            summary.put("totalAmount", Home.format(total));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("data", data);
            body.put("proposal", summary);
            return new Backend.Answer(200, body);
        });

        // POST payment_slip/installment_credit {id, profileId (the establishment), includeBilling}: instead of a
        // lender's offer, the merchant charges the proposal's installments himself: one bill of the asked number of
        // installments of equal value (no interest), one a month from the first due date. A proposal already
        // contracted or billed can't be billed; the bill goes into the bills ("credit" keeps the link) and the
        // timeline, and the proposal ends ("Finalizada").
        backend.route("POST", "payment_slip/installment_credit", call -> {
            JsonObject merchant = ownAccount(backend, call);
            String establishment = call.required("profileId");
            if (!establishment.equals(merchant.getAsJsonObject("account").get("establishmentId").getAsString())) {
                throw new Backend.Refusal(403, "FORBIDDEN", "Estabelecimento não pertence ao usuário conectado.");
            }
            JsonObject proposal = owned(backend, call, "installmentCredits", call.required("id"), "Proposta");
            if (proposal.has("accepted") || proposal.has("billId")) {
                throw new Backend.Refusal(400, "INVALID_STATUS", "Esta proposta já foi contratada ou encerrada.");
            }
            JsonObject buyer = proposal.getAsJsonObject("buyer");
            int count = proposal.get("numberInstallments").getAsInt();
            BigDecimal total = proposal.get("totalAmount").getAsBigDecimal();
            BigDecimal each = total.divide(BigDecimal.valueOf(count), 2, RoundingMode.HALF_UP);
            // the bill as Bills makes one (its payer, installments, history and timeline row)
            JsonObject bill = Bills.create(backend, call, Home.profileId(merchant), buyer, Backend.digits(string(buyer, "document")),
                    firstDue(proposal), count, each);
            bill.addProperty("installmentCreditId", proposal.get("id").getAsString());
            proposal.addProperty("billId", bill.get("id").getAsString());
            status(backend, proposal, "Finalizada", "#2E7D32");
            history(proposal, "Boletos emitidos: " + count + "x de " + Home.format(each));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("name", string(buyer, "name"));
            data.put("installments", String.valueOf(count));
            data.put("requestedValue", Home.format(total));
            data.put("status", "Aguardando pagamento");
            return dataAnswer(data);
        });

        // POST credit_simulation {profileId, userId, accountId, buyer {document, name, birthday, income, address}}:
        // how much credit the client may get. Rule: a person must be 18 or older and earn at least R$ 1.000,00 a
        // month; the eligible value is six monthly incomes, at most R$ 30.000,00: below that cap it is pre-approved
        // ("Pré-aprovado"), at the cap the lenders analyse it ("Em análise"). A refused simulation answers an error (the
        // app's rejected screen) and is kept as "Reprovada".
        backend.route("POST", "credit_simulation", call -> {
            JsonObject merchant = ownAccount(backend, call);
            JsonObject buyer = call.body.getAsJsonObject("buyer");
            String document = buyerDocument(buyer);
            BigDecimal income = money(string(buyer, "income"));
            String refusal = null;
            if (document.length() == 11) {
                LocalDate birthday = date(string(buyer, "birthday"));
                if (birthday == null) throw new Backend.Refusal(400, "INVALID_DATE", "Data de nascimento inválida.");
                if (Period.between(birthday, LocalDate.now(ZoneOffset.UTC)).getYears() < 18) refusal = "Cliente menor de idade.";
            }
            if (refusal == null && income.compareTo(new BigDecimal("1000")) < 0) refusal = "Renda abaixo do mínimo de R$ 1.000,00.";
            BigDecimal cap = new BigDecimal("30000");
            BigDecimal eligible = refusal != null ? BigDecimal.ZERO : income.multiply(BigDecimal.valueOf(6)).min(cap);
            String status = refusal != null ? "Reprovada" : eligible.compareTo(cap) < 0 ? "Pré-aprovado" : "Em análise";

            String id = nextId(backend, "simulation", "s-");
            JsonObject simulation = new JsonObject();
            simulation.addProperty("simulationId", id);
            simulation.addProperty("profileId", Home.profileId(merchant));
            simulation.addProperty("document", string(buyer, "document"));
            simulation.addProperty("name", string(buyer, "name"));
            simulation.addProperty("birthday", string(buyer, "birthday"));
            simulation.addProperty("income", string(buyer, "income"));
            simulation.addProperty("eligibleValue", Home.format(eligible));
            simulation.addProperty("status", status);
            records(backend, "simulations").add(id, simulation);
            backend.addCharge(Home.profileId(merchant), row(id, call, "SIMULACAO", status, refusal != null ? "#C62828"
                    : "Pré-aprovado".equals(status) ? "#2E7D32" : "#F9A825", string(buyer, "name"), Home.format(eligible), 1, Home.format(eligible)));
            if (refusal != null) throw new Backend.Refusal(422, "SIMULATION_REFUSED", refusal);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("simulation", simulation);
            return new Backend.Answer(200, body);
        });

        // GET credit_simulation/{id}: a simulation made before
        backend.route("GET", "credit_simulation/([^/]+)", call -> {
            JsonObject simulation = owned(backend, call, "simulations", call.path.group(1), "Simulação");
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("simulation", simulation);
            return new Backend.Answer(200, body);
        });
    }

    // ---- the records ----

    private static JsonObject credit(Backend backend) {
        if (!backend.data.has("credit")) backend.data.add("credit", new JsonObject());
        return backend.data.getAsJsonObject("credit");
    }

    private static JsonObject records(Backend backend, String kind) {
        JsonObject credit = credit(backend);
        if (!credit.has(kind)) credit.add(kind, new JsonObject());
        return credit.getAsJsonObject(kind);
    }

    /** The next id of a kind ("ic-1", "ic-2", ...), counted in the data so that the seed's ids stay apart. */
    private static String nextId(Backend backend, String kind, String prefix) {
        JsonObject counters = records(backend, "counters");
        int next = counters.has(kind) ? counters.get(kind).getAsInt() + 1 : 1;
        counters.addProperty(kind, next);
        return prefix + next;
    }

    /** The account that the request names (or the user's current one), when the signed-in user may work on it. */
    private static JsonObject account(Backend backend, Backend.Call call) {
        JsonObject user = call.account();
        String accountId = call.field("accountId");
        if (accountId == null) accountId = user.get("accountId").getAsString();
        return Home.merchant(backend, call, accountId, user.get("userId").getAsString());
    }

    /** As account(), and the profile the request names (or its establishment) must be that account's. */
    private static JsonObject ownAccount(Backend backend, Backend.Call call) {
        JsonObject merchant = account(backend, call);
        String profileId = call.field("profileId");
        if (profileId != null && !profileId.equals(Home.profileId(merchant))
                && !profileId.equals(merchant.getAsJsonObject("account").get("establishmentId").getAsString())) {
            throw new Backend.Refusal(403, "FORBIDDEN", "Perfil não pertence ao usuário conectado.");
        }
        return merchant;
    }

    /** A record of one of the user's accounts' profiles, or a refusal (unknown, or another merchant's). */
    private static JsonObject owned(Backend backend, Backend.Call call, String kind, String id, String what) {
        JsonObject user = call.account();
        JsonObject record = records(backend, kind).getAsJsonObject(id);
        if (record == null) throw new Backend.Refusal(404, "NOT_FOUND", what + " não encontrada.");
        boolean own = false;
        for (JsonElement account : user.getAsJsonArray("accountIds")) {
            own |= record.get("profileId").getAsString()
                    .equals(Home.profileId(backend.data.getAsJsonObject("merchants").getAsJsonObject(account.getAsString())));
        }
        if (!own) throw new Backend.Refusal(403, "FORBIDDEN", what + " não pertence ao usuário conectado.");
        return record;
    }

    private static JsonObject covenant(Backend backend, String id) {
        for (JsonElement covenant : credit(backend).getAsJsonArray("covenants")) {
            if (covenant.getAsJsonObject().get("id").getAsString().equals(id)) return covenant.getAsJsonObject();
        }
        throw new Backend.Refusal(400, "INVALID_COVENANT", "Convênio desconhecido.");
    }

    /** A timeline row of this record, in the seed's shape. */
    private static JsonObject row(String id, Backend.Call call, String type, String status, String color, String buyer,
                                  String total, int installments, String amount) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("creditId", id);
        row.addProperty("userId", call.account().get("userId").getAsString());
        row.addProperty("type", type);
        row.addProperty("status", status);
        row.addProperty("color", color);
        row.addProperty("buyerName", buyer);
        row.addProperty("userDescription", call.account().get("userName").getAsString());
        row.addProperty("totalValue", total);
        row.addProperty("installments", installments);
        row.addProperty("totalInstallments", String.valueOf(installments));
        row.addProperty("amount", amount);
        row.addProperty("date", Backend.now());
        row.addProperty("dueDate", Backend.now());
        return row;
    }

    /** Changes a proposal's status, and its row's in the timeline. */
    private static void status(Backend backend, JsonObject record, String status, String color) {
        record.addProperty("status", status);
        record.addProperty("color", color);
        JsonObject row = timelineRow(backend, record);
        if (row != null) {
            row.addProperty("status", status);
            row.addProperty("color", color);
        }
    }

    /** A proposal's row in its merchant's timeline, or null when it has none. */
    private static JsonObject timelineRow(Backend backend, JsonObject record) {
        for (JsonObject row : Home.timeline(backend, record.get("profileId").getAsString())) {
            if (row.get("id").getAsString().equals(record.get("id").getAsString())) return row;
        }
        return null;
    }

    private static JsonArray history(String description) {
        JsonArray history = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("date", Backend.shown(Instant.now()));
        item.addProperty("description", description);
        history.add(item);
        return history;
    }

    private static void history(JsonObject record, String description) {
        record.getAsJsonArray("history").addAll(history(description));
    }

    /** The fields of a detail screen (BillResponse's data) that the credit details share. */
    private static Map<String, Object> detail(Backend backend, JsonObject record, String name, String type, String requested, String info,
                                              JsonObject buyer, String color) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", name);
        data.put("type", type);
        data.put("title", name);
        data.put("installmentsInfo", info);
        data.put("requestedValue", requested);
        data.put("status", record.get("status").getAsString());
        data.put("statusColor", color);
        data.put("observation", record.has("observation") && !record.get("observation").isJsonNull() ? record.get("observation").getAsString() : "");
        data.put("ownerId", record.get("profileId").getAsString());
        data.put("buyer", buyer);
        data.put("attachments", Profile.slots(backend, record.get("id").getAsString()));
        data.put("attachmentTypes", "");
        data.put("attachmentStatus", "");
        data.put("history", record.get("history"));
        data.put("latitude", record.get("lat").getAsDouble());
        data.put("longitude", record.get("long").getAsDouble());
        return data;
    }

    private static JsonObject buyerInfo(JsonObject buyer) {
        JsonObject info = new JsonObject();
        info.addProperty("document", string(buyer, "document"));
        String phone = string(buyer, "phone");
        info.addProperty("phone", phone == null ? firstPhone(buyer) : phone);
        info.addProperty("birthday", string(buyer, "birthday"));
        JsonObject address = buyer.has("address") && buyer.get("address").isJsonObject() ? buyer.getAsJsonObject("address") : null;
        info.addProperty("postalCode", address == null ? null : string(address, "zipcode"));
        // the references sent as {mainReference, secondaryReference}, each with its phones, as the list the detail reads
        JsonArray references = new JsonArray();
        JsonObject sent = buyer.has("references") && buyer.get("references").isJsonObject() ? buyer.getAsJsonObject("references") : new JsonObject();
        for (String which : new String[] {"mainReference", "secondaryReference"}) {
            if (!sent.has(which) || !sent.get(which).isJsonObject()) continue;
            JsonObject reference = new JsonObject();
            reference.addProperty("name", string(sent.getAsJsonObject(which), "name"));
            reference.addProperty("phoneNumber", firstPhone(sent.getAsJsonObject(which)));
            references.add(reference);
        }
        info.add("references", references);
        return info;
    }

    /** The first of a holder's phones as "(ddd) number", or null. */
    private static String firstPhone(JsonObject holder) {
        JsonArray phones = holder.has("phones") && holder.get("phones").isJsonArray() ? holder.getAsJsonArray("phones") : null;
        if (phones == null || phones.size() == 0) return null;
        JsonObject first = phones.get(0).getAsJsonObject();
        // the app sends the area code as typed, "(21)"
        return string(first, "ddd") == null ? string(first, "number") : "(" + Backend.digits(string(first, "ddd")) + ") " + string(first, "number");
    }

    // ---- values ----

    static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    /** "R$ 1.200,50", "1.200,50", "1200.5" or empty as a value. */
    static BigDecimal money(String text) {
        if (text == null || text.replaceAll("[^0-9]", "").isEmpty()) return BigDecimal.ZERO;
        if (text.contains(",")) return Home.money(text);
        return new BigDecimal(text.replaceAll("[^0-9.]", ""));
    }

    /** The fixed installment (price table) of a value over a number of months at a monthly rate. */
    static BigDecimal installment(BigDecimal value, BigDecimal rate, int months) {
        BigDecimal growth = BigDecimal.ONE.add(rate).pow(months, MathContext.DECIMAL64);
        return value.multiply(rate).multiply(growth).divide(growth.subtract(BigDecimal.ONE), 2, RoundingMode.HALF_UP);
    }

    /** The client's document (digits) of a request's buyer: a valid CPF or a CNPJ; else a refusal. */
    private static String buyerDocument(JsonObject buyer) {
        if (buyer == null) throw new Backend.Refusal(400, "INVALID", "Informe o cliente.");
        String document = Backend.digits(string(buyer, "document"));
        if (document == null || !(document.length() == 11 ? validCpf(document) : document.length() == 14)) {
            throw new Backend.Refusal(400, "INVALID_DOCUMENT", "Documento do cliente inválido.");
        }
        return document;
    }

    /** The answer {code: 200, data} that the credit screens read. */
    private static Backend.Answer dataAnswer(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("data", data);
        return new Backend.Answer(200, body);
    }

    /** "dd/MM/yyyy" or ISO "yyyy-MM-dd...", or null. */
    private static LocalDate date(String text) {
        if (text == null) return null;
        try {
            if (text.matches("\\d{2}/\\d{2}/\\d{4}")) return LocalDate.parse(text, DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            return LocalDate.parse(text.substring(0, Math.min(10, text.length())));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The proposal's first due date, or a month after it was made. */
    /** The count of installments of the value, one a month from the first due date, each in the situation of its date. */
    private static JsonArray monthly(LocalDate first, int count, String value, Function<LocalDate, String> situation) {
        JsonArray installments = new JsonArray();
        for (int i = 1; i <= count; i++) {
            LocalDate due = first.plusMonths(i - 1);
            JsonObject installment = new JsonObject();
            installment.addProperty("number", i);
            installment.addProperty("value", value);
            installment.addProperty("dueDate", due + "T00:00:00.000Z");
            installment.addProperty("situation", situation.apply(due));
            installments.add(installment);
        }
        return installments;
    }

    private static LocalDate firstDue(JsonObject proposal) {
        LocalDate due = date(string(proposal, "dueDate"));
        return due != null ? due : LocalDate.now(ZoneOffset.UTC).plusMonths(1);
    }

    static boolean validCpf(String cpf) {
        if (cpf == null || !cpf.matches("\\d{11}") || cpf.chars().distinct().count() == 1) return false;
        for (int length = 9; length <= 10; length++) {
            int sum = 0;
            for (int i = 0; i < length; i++) sum += (cpf.charAt(i) - '0') * (length + 1 - i);
            int digit = sum * 10 % 11 % 10;
            if (digit != cpf.charAt(length) - '0') return false;
        }
        return true;
    }
}
