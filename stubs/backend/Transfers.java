/*
 * Part of the backend stand-in (see Backend): contacts (the account holders and bank accounts a user keeps to send
 * money to, with favourites), the banks, transfers between accounts, to the account's own bank domicile and to
 * accounts at other banks, now or on a date, and the scheduled transfers (list, detail, authorize, cancel).
 * Contacts are kept in data "contacts" by the owner's profile id; transfers in data "transfers" by the account id
 * that sends them; the banks are data "banks".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Transfers {
    private Transfers() {
    }

    /** The bank of this institution's own accounts (the digital accounts of its holders), in the banks list. */
    static final String OWN_BANK = "274";

    static void register(Backend backend) {
        // GET contact/contacts_favorites/{profileId}: the profile's contacts, and among them the favourites
        backend.route("GET", "contact/contacts_favorites/([^/]+)", call -> {
            JsonObject owner = ownerOfProfile(backend, call, call.path.group(1));
            JsonArray all = contacts(backend, profileId(owner));
            JsonArray favorites = new JsonArray();
            for (JsonElement contact : all) {
                if (contact.getAsJsonObject().get("favorite").getAsBoolean()) favorites.add(contact);
            }
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("contacts", all);
            payload.put("favoriteContacts", favorites);
            return Backend.ok(payload);
        });

        // GET contact/{document}[?isBankAccount=true]: the account holder with this CPF/CNPJ, as a contact to send
        // money to (null when there is none); with isBankAccount=true, with the holder's account at this bank
        backend.route("GET", "contact/([0-9]+)", call -> {
            call.account();
            JsonObject holder = holderByDocument(backend, call.path.group(1));
            JsonObject contact = null;
            if (holder != null) {
                contact = target(holder);
                // an account that is a digital bank account here has its bank fields
                if ("true".equals(call.query.get("isBankAccount")) && holder.getAsJsonObject("accountMigration").get("isBankAccount").getAsBoolean()) {
                    contact.addProperty("isBankAccount", true);
                    bankFields(backend, contact, holder);
                    JsonObject own = new JsonObject();
                    for (String field : new String[]{"bankId", "agency", "agencyDigit", "accountNumber", "accountDigit", "accountType"}) {
                        copy(contact, field, own, field);
                    }
                    addBankAccount(backend, contact, own);
                }
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("message", "OK");
            // the app's ContactLookupResponse reads the contact at the top of the answer
            body.put("contact", contact == null ? JsonNull.INSTANCE : contact);
            return new Backend.Answer(200, body);
        });

        // POST contact/ {ownerProfileId | profileId | sourceAccountId, contactProfileId | targetUserId |
        // accountNumber, bankAccount?, nickname | tag, favorite}: saves a contact of the signed-in user's account
        backend.route("POST", "contact/?", call -> {
            JsonObject owner = current(backend, call);
            JsonObject holder = null;
            String target = first(call.field("contactProfileId"), call.field("targetUserId"));
            if (target != null) holder = holderByProfile(backend, target);
            else if (call.field("accountNumber") != null) holder = holderByAccountNumber(backend, call.field("accountNumber"));
            JsonObject bankAccount = call.body.has("bankAccount") && call.body.get("bankAccount").isJsonObject()
                    ? call.body.getAsJsonObject("bankAccount") : null;
            if ((target != null || call.field("accountNumber") != null) && holder == null) {
                throw new Backend.Refusal(404, "NOT_FOUND", "Conta do contato não encontrada.");
            }
            String nickname = first(call.field("nickname"), call.field("tag"), call.field("name"));
            JsonObject contact = holder != null ? target(holder) : new JsonObject();
            // a contact with a name only (a person at another bank) gets its bank accounts later (PUT contact/)
            if (holder == null && bankAccount == null) {
                if (call.field("name") == null) throw new Backend.Refusal(400, "INVALID", "Informe o contato.");
                contact.addProperty("name", call.field("name"));
                contact.addProperty("isBankAccount", false);
            }
            if (bankAccount != null) addBankAccount(backend, contact, bankAccount);
            if (nickname == null || nickname.isBlank()) nickname = string(contact, "name");
            if (nickname == null || nickname.isBlank()) throw new Backend.Refusal(400, "INVALID", "Informe o apelido do contato.");
            for (JsonElement saved : contacts(backend, profileId(owner))) {
                if (sameTarget(saved.getAsJsonObject(), contact)) {
                    // the app knows this refusal by the word "duplicate" in the error's message
                    throw new Backend.Refusal(409, "DUPLICATE", "duplicate: contato já cadastrado.");
                }
            }
            contact.addProperty("id", "ct-" + (5001 + count(backend, "contacts")));
            contact.addProperty("nickName", nickname);
            contact.addProperty("favorite", call.body.has("favorite") && call.body.get("favorite").getAsBoolean());
            contacts(backend, profileId(owner)).add(contact);
            return contactAnswer(contact);
        });

        // PUT contact/ {id, favorite, nickName?, bank fields?}: changes a contact of the signed-in user's account (a
        // star makes it a favourite; the bank account form fills its bank account)
        backend.route("PUT", "contact/?", call -> {
            JsonObject owner = current(backend, call);
            String id = call.required("id");
            JsonObject contact = null;
            for (JsonElement saved : contacts(backend, profileId(owner))) {
                if (id.equals(string(saved.getAsJsonObject(), "id"))) contact = saved.getAsJsonObject();
            }
            if (contact == null) throw new Backend.Refusal(404, "NOT_FOUND", "Contato não encontrado.");
            if (call.body.has("favorite")) contact.addProperty("favorite", call.body.get("favorite").getAsBoolean());
            String nickName = call.field("nickName");
            if (nickName != null && !nickName.isBlank()) contact.addProperty("nickName", nickName);
            // the bank account form sends the account to add under "account"
            if (call.body.has("account") && call.body.get("account").isJsonObject()) {
                addBankAccount(backend, contact, call.body.getAsJsonObject("account"));
            }
            return contactAnswer(contact);
        });

        // GET contact/bank_accounts/{contactId}: the bank accounts of the contact (the ones saved with it)
        backend.route("GET", "contact/bank_accounts/([^/]+)", call -> {
            JsonObject owner = current(backend, call);
            for (JsonElement saved : contacts(backend, profileId(owner))) {
                JsonObject contact = saved.getAsJsonObject();
                if (call.path.group(1).equals(string(contact, "id"))) {
                    return Backend.ok(contact.has("bankAccounts") ? contact.getAsJsonArray("bankAccounts") : new JsonArray());
                }
            }
            throw new Backend.Refusal(404, "NOT_FOUND", "Contato não encontrado.");
        });

        // GET banks: the banks that a transfer can go to (also read by the sign-up's bank step, before any session)
        backend.route("GET", "banks", call -> {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("message", "OK");
            // the app's BankAccountResponse reads the list at the top of the answer
            body.put("banks", backend.data.getAsJsonArray("banks"));
            return new Backend.Answer(200, body);
        });

        registerTransfers(backend);
    }

    /**
     * The transfers: a transfer on today's date is made at once (the money leaves the sender's balance, and reaches the
     * receiver's when it is an account here); on a later date it is kept as a schedule "AGENDADA" that the account's
     * users authorize ("APROVADA", or "PROGRAMADA" for the bank domicile) or cancel; an authorized schedule is made on
     * its day, when the account's transfers are next read. Every transfer and status change needs the signed-in user's
     * password.
     */
    static void registerTransfers(Backend backend) {
        // GET date?query={date}: the day a transfer asked for this date is made on (the day asked; a past day is
        // refused), as the app reads it
        backend.route("GET", "date", call -> {
            call.account();
            LocalDate day = day(call.query.get("query"));
            if (day.isBefore(LocalDate.now())) throw new Backend.Refusal(400, "INVALID_DATE", "A data escolhida não pode ser no passado.");
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("message", "OK");
            // the app's ScheduleResponse reads the date at the top of the answer
            body.put("date", stamp(day, LocalTime.NOON));
            return new Backend.Answer(200, body);
        });

        // POST transfer/ {accountId, value, password, transferDate, identification; accountNumber (between accounts,
        // "TCP") or destinationAccount (isBankAccount: an account at a bank, "TED"/"TEF")}: a transfer
        backend.route("POST", "transfer/?", call -> {
            JsonObject sender = sender(backend, call);
            BigDecimal value = value(call);
            JsonObject transfer = new JsonObject();
            JsonObject receiver = null;
            JsonObject destination = call.body.has("destinationAccount") && call.body.get("destinationAccount").isJsonObject()
                    ? call.body.getAsJsonObject("destinationAccount") : null;
            if (call.body.has("isBankAccount") && call.body.get("isBankAccount").getAsBoolean() && destination != null) {
                String bankId = string(destination, "bankId");
                String agency = string(destination, "agency");
                String number = string(destination, "accountNumber");
                if (bankId == null || agency == null || number == null) {
                    throw new Backend.Refusal(400, "INVALID", "Informe o banco, a agência e a conta de destino.");
                }
                String full = number + (string(destination, "accountDigit") == null ? "" : "-" + string(destination, "accountDigit"));
                // an account at this bank is credited here; one at another bank leaves (TED)
                if (OWN_BANK.equals(bankId)) {
                    receiver = holderByAccountNumber(backend, full);
                    if (receiver == null) throw new Backend.Refusal(404, "NOT_FOUND", "Conta de destino não encontrada.");
                }
                String name = first(string(destination, "beneficiaryName"), receiver == null ? null : accountName(receiver));
                String document = first(string(destination, "beneficiaryDocument"),
                        receiver == null ? null : formatDocument(string(receiver.getAsJsonObject("account"), "document")));
                if (name == null || document == null) throw new Backend.Refusal(400, "INVALID", "Informe o nome e o documento do favorecido.");
                fill(transfer, "TRANSFERENCIA_OUTRA_INSTITUICAO", "Transferência", name, document, full);
                transfer.addProperty("bankName", bankName(backend, bankId));
                transfer.addProperty("bankBranch", agency);
                transfer.addProperty("bankAccount", full);
            } else {
                String number = call.required("accountNumber");
                receiver = holderByAccountNumber(backend, number);
                if (receiver == null) throw new Backend.Refusal(404, "NOT_FOUND", "Conta de destino não encontrada.");
                fill(transfer, "TRANSFERENCIA_ENTRE_CONTAS", "Transferência Eltevik", accountName(receiver),
                        formatDocument(string(receiver.getAsJsonObject("account"), "document")),
                        string(receiver.getAsJsonObject("account"), "accountNumber"));
            }
            if (receiver != null) {
                if (receiver == sender) throw new Backend.Refusal(400, "SAME_ACCOUNT", "Escolha uma conta diferente da sua.");
                transfer.addProperty("destinationAccountId", accountId(receiver));
            }
            return transferAnswer(backend, call, sender, transfer, value);
        });

        // POST transfer/bank_domicile {accountId, bankDomicileId, value, password, transferDate, identification}: a
        // transfer to the bank account that the account's profile holds
        backend.route("POST", "transfer/bank_domicile", call -> {
            JsonObject sender = sender(backend, call);
            BigDecimal value = value(call);
            JsonObject bankAccount = Profile.bankAccount(backend, profileId(sender));
            if (bankAccount == null || !call.required("bankDomicileId").equals(string(bankAccount, "id"))) {
                throw new Backend.Refusal(404, "NOT_FOUND", "Dados bancários não encontrados.");
            }
            JsonObject transfer = new JsonObject();
            fill(transfer, "TRANSFERENCIA_CONTA_DOMICILIO", "Transferência", string(bankAccount, "name"),
                    formatDocument(string(sender.getAsJsonObject("account"), "document")), string(bankAccount, "accountNumber"));
            transfer.addProperty("bankName", bankName(backend, string(bankAccount, "bankId")));
            transfer.addProperty("bankBranch", string(bankAccount, "agencyNumber"));
            transfer.addProperty("bankAccount", string(bankAccount, "accountNumber"));
            transfer.addProperty("bankDomicileId", string(bankAccount, "id"));
            return transferAnswer(backend, call, sender, transfer, value);
        });

        // GET transfer/list/{accountId}: the account's transfers on a date (those due are made first)
        backend.route("GET", "transfer/list/([^/]+)", call -> {
            JsonObject account = own(backend, call, call.path.group(1));
            runDue(backend, account);
            JsonArray schedules = new JsonArray();
            for (JsonElement transfer : transfers(backend, accountId(account))) {
                if (transfer.getAsJsonObject().get("scheduled").getAsBoolean()) schedules.add(transfer);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("message", "OK");
            // the app's ScheduleListResponse reads the list at the top of the answer
            body.put("schedules", schedules);
            return new Backend.Answer(200, body);
        });

        // GET transfer/details_between_accounts/{id}, transfer/details_bank_domicile/{id}: one scheduled transfer
        backend.route("GET", "transfer/details_(between_accounts|bank_domicile)/([^/]+)", call -> {
            JsonObject transfer = find(backend, call, call.path.group(2));
            boolean domicile = "TRANSFERENCIA_CONTA_DOMICILIO".equals(string(transfer, "type"));
            if (domicile != call.path.group(1).equals("bank_domicile")) {
                throw new Backend.Refusal(404, "NOT_FOUND", "Transferência não encontrada.");
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("message", "OK");
            // the app's ScheduleResult reads the schedule at the top of the answer
            body.put("schedule", transfer);
            return new Backend.Answer(200, body);
        });

        // PUT transfer {password, reason?, transfers: [{id, type, status}]}: authorizes ("APROVADA", "PROGRAMADA") or
        // cancels ("CANCELADA", "CANCELADO_ESTABELECIMENTO", "REPROVADA") scheduled transfers; all or none change
        backend.route("PUT", "transfer/?", call -> {
            checkPassword(call);
            JsonArray changes = call.body.has("transfers") ? call.body.getAsJsonArray("transfers") : new JsonArray();
            if (changes.isEmpty()) throw new Backend.Refusal(400, "INVALID", "Selecione ao menos um agendamento.");
            List<Runnable> apply = new ArrayList<>();
            for (JsonElement element : changes) {
                JsonObject change = element.getAsJsonObject();
                String id = string(change, "id");
                if (id == null) throw new Backend.Refusal(400, "INVALID", "Informe o agendamento.");
                JsonObject transfer = find(backend, call, id);
                String status = string(change, "status");
                String now = string(transfer, "status");
                boolean open = now.equals("AGENDADA") || now.equals("APROVADA") || now.equals("PROGRAMADA");
                if (status == null || !open) throw new Backend.Refusal(400, "INVALID_STATUS", "Agendamento " + id + " não pode mais ser alterado.");
                switch (status) {
                    case "APROVADA":
                    case "PROGRAMADA":
                        if (!now.equals("AGENDADA")) throw new Backend.Refusal(400, "INVALID_STATUS", "Agendamento " + id + " já autorizado.");
                        break;
                    case "CANCELADA":
                    case "CANCELADO_ESTABELECIMENTO":
                    case "REPROVADA":
                        break;
                    default:
                        throw new Backend.Refusal(400, "INVALID_STATUS", "Situação desconhecida: " + status);
                }
                String reason = call.field("reason");
                apply.add(() -> {
                    transfer.addProperty("status", status);
                    if (reason != null) transfer.addProperty("reason", reason);
                });
            }
            apply.forEach(Runnable::run);
            return Backend.ok(null);
        });
    }

    // ---- transfers ----

    /** The transfers that this account sent, kept in data "transfers" (created empty). */
    static JsonArray transfers(Backend backend, String accountId) {
        if (!backend.data.has("transfers")) backend.data.add("transfers", new JsonObject());
        JsonObject all = backend.data.getAsJsonObject("transfers");
        if (!all.has(accountId)) all.add(accountId, new JsonArray());
        return all.getAsJsonArray(accountId);
    }

    /** The sending account of the body's accountId, the signed-in user's, after the password check. */
    private static JsonObject sender(Backend backend, Backend.Call call) {
        JsonObject account = own(backend, call, call.required("accountId"));
        checkPassword(call);
        return account;
    }

    private static void checkPassword(Backend.Call call) {
        String password = call.field("password");
        if (password == null || !password.equals(call.account().get("password").getAsString())) {
            throw new Backend.Refusal(401, "INVALID_PASSWORD", "Senha inválida.");
        }
    }

    /** The account, when the signed-in user may work on it; else a refusal. */
    private static JsonObject own(Backend backend, Backend.Call call, String accountId) {
        for (JsonElement id : call.account().getAsJsonArray("accountIds")) {
            if (id.getAsString().equals(accountId)) return merchants(backend).getAsJsonObject(accountId);
        }
        throw new Backend.Refusal(403, "FORBIDDEN", "Conta não pertence ao usuário conectado.");
    }

    /** A transfer of one of the signed-in user's accounts, by id. */
    private static JsonObject find(Backend backend, Backend.Call call, String id) {
        for (JsonElement accountId : call.account().getAsJsonArray("accountIds")) {
            for (JsonElement transfer : transfers(backend, accountId.getAsString())) {
                if (id.equals(string(transfer.getAsJsonObject(), "id"))) return transfer.getAsJsonObject();
            }
        }
        throw new Backend.Refusal(404, "NOT_FOUND", "Transferência não encontrada.");
    }

    private static void fill(JsonObject transfer, String type, String category, String name, String document, String account) {
        transfer.addProperty("type", type);
        transfer.addProperty("category", category);
        transfer.addProperty("destinationName", name);
        transfer.addProperty("destinationDocument", document);
        transfer.addProperty("destinationAccountNumber", account);
    }

    /**
     * Keeps the transfer and answers it: made now when its date is today, else scheduled. The value may not pass the
     * available balance, now or when it is scheduled.
     */
    private static Backend.Answer transferAnswer(Backend backend, Backend.Call call, JsonObject sender, JsonObject transfer,
                                                BigDecimal value) {
        String asked = call.field("transferDate");
        LocalDate day = asked == null ? LocalDate.now() : day(asked);
        if (day.isBefore(LocalDate.now())) throw new Backend.Refusal(400, "INVALID_DATE", "A data escolhida não pode ser no passado.");
        boolean scheduled = day.isAfter(LocalDate.now());
        BigDecimal available = sender.getAsJsonObject("balance").get("availableBalance").getAsBigDecimal();
        if (value.compareTo(available) > 0) throw new Backend.Refusal(400, "INSUFFICIENT_BALANCE", "Saldo insuficiente.");
        JsonObject user = call.account();
        transfer.addProperty("id", "tr-" + (6001 + count(backend, "transfers")));
        transfer.addProperty("accountId", accountId(sender));
        transfer.addProperty("amount", value);
        transfer.addProperty("date", scheduled ? stamp(day, LocalTime.NOON) : stamp(LocalDate.now(), LocalTime.now()));
        transfer.addProperty("userName", user.get("userName").getAsString());
        transfer.addProperty("identification", call.field("identification") == null ? "" : call.field("identification"));
        transfer.addProperty("isChecked", false);
        for (String field : new String[]{"bankName", "bankBranch", "bankAccount"}) {
            if (!transfer.has(field)) transfer.addProperty(field, "");
        }
        transfer.addProperty("scheduled", scheduled);
        transfer.addProperty("status", scheduled ? "AGENDADA" : "FINALIZADA");
        if (!scheduled) make(backend, transfer);
        transfers(backend, accountId(sender)).add(transfer);

        JsonObject voucher = new JsonObject();
        voucher.addProperty("status", string(transfer, "status"));
        voucher.addProperty("name", string(transfer, "destinationName"));
        voucher.addProperty("bank", string(transfer, "bankName"));
        voucher.addProperty("agency", string(transfer, "bankBranch"));
        voucher.addProperty("account", string(transfer, "destinationAccountNumber"));
        voucher.addProperty("document", string(transfer, "destinationDocument"));
        voucher.addProperty("createdBy", string(transfer, "userName"));
        JsonObject detail = new JsonObject();
        detail.addProperty("id", string(transfer, "id"));
        detail.addProperty("transferId", string(transfer, "id"));
        detail.addProperty("status", string(transfer, "status"));
        detail.addProperty("type", string(transfer, "type"));
        detail.addProperty("amountTransferred", value);
        detail.addProperty("value", value.toPlainString());
        detail.addProperty("transferDate", string(transfer, "date"));
        detail.addProperty("efetivationDate", string(transfer, "date"));
        detail.addProperty("identification", string(transfer, "identification"));
        detail.addProperty("identificationOfExtract", string(transfer, "identification"));
        detail.addProperty("userName", string(transfer, "userName"));
        detail.addProperty("beneficiaryName", string(transfer, "destinationName"));
        detail.addProperty("beneficiaryDocument", string(transfer, "destinationDocument"));
        detail.addProperty("beneficiaryBankName", string(transfer, "bankName"));
        detail.addProperty("beneficiaryAgency", string(transfer, "bankBranch"));
        detail.addProperty("beneficiaryAccountNumber", string(transfer, "bankAccount"));
        detail.add("transferVoucher", voucher);
        return Backend.ok(Map.of("message", scheduled ? "Transferência agendada." : "Transferência realizada.", "transfer", detail));
    }

    /** Moves the transfer's money: out of the sender's balance and, for an account here, into the receiver's. */
    private static void make(Backend backend, JsonObject transfer) {
        BigDecimal value = transfer.get("amount").getAsBigDecimal();
        String sender = string(transfer, "accountId");
        String receiver = string(transfer, "destinationAccountId");
        String description = first(string(transfer, "identification"), "Transferência para " + string(transfer, "destinationName"));
        backend.move(sender, value.negate(), movement(backend, transfer, "Transferência enviada", description));
        if (receiver != null) {
            String from = accountName(merchants(backend).getAsJsonObject(sender));
            backend.move(receiver, value, movement(backend, transfer, "Transferência recebida", "Transferência de " + from));
        }
    }

    private static JsonObject movement(Backend backend, JsonObject transfer, String type, String description) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", "mv-" + (7001 + count(backend, "movements")));
        entry.addProperty("date", Backend.now());
        entry.addProperty("type", type);
        entry.addProperty("description", description);
        entry.addProperty("transferId", string(transfer, "id"));
        entry.addProperty("name", string(transfer, "destinationName"));
        return entry;
    }

    /**
     * Makes the account's authorized schedules whose day has come; one the balance can't pay then is refused
     * ("REPROVADA") and nothing moves.
     */
    private static void runDue(Backend backend, JsonObject account) {
        for (JsonElement element : transfers(backend, accountId(account))) {
            JsonObject transfer = element.getAsJsonObject();
            String status = string(transfer, "status");
            if (!(status.equals("APROVADA") || status.equals("PROGRAMADA")) || day(string(transfer, "date")).isAfter(LocalDate.now())) continue;
            try {
                make(backend, transfer);
                transfer.addProperty("status", "FINALIZADA");
            } catch (Backend.Refusal refusal) {
                transfer.addProperty("status", "REPROVADA");
                transfer.addProperty("reason", refusal.getMessage());
            }
        }
    }

    /** The day of a date as the app sends it: "2026-12-20T…" or "20/12/2026". */
    private static LocalDate day(String text) {
        if (text == null) throw new Backend.Refusal(400, "INVALID_DATE", "Informe a data.");
        try {
            if (text.matches("\\d{2}/\\d{2}/\\d{4}.*")) return LocalDate.parse(text.substring(0, 10), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            return LocalDate.parse(text.substring(0, 10));
        } catch (RuntimeException e) {
            throw new Backend.Refusal(400, "INVALID_DATE", "Data inválida: " + text);
        }
    }

    /** A local date and time as the app's screens parse it ("yyyy-MM-dd'T'hh:mm:ss.SSSSSS"). */
    private static String stamp(LocalDate day, LocalTime time) {
        return LocalDateTime.of(day, time).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS"));
    }

    private static String accountName(JsonObject merchant) {
        return string(merchant.getAsJsonObject("account"), "name");
    }

    // ---- contacts ----

    /** The contact list of a profile, kept in data "contacts" (created empty). */
    static JsonArray contacts(Backend backend, String profileId) {
        if (!backend.data.has("contacts")) backend.data.add("contacts", new JsonObject());
        JsonObject all = backend.data.getAsJsonObject("contacts");
        if (!all.has(profileId)) all.add(profileId, new JsonArray());
        return all.getAsJsonArray(profileId);
    }

    /** A holder's account as a contact: who it is and its account number here. */
    private static JsonObject target(JsonObject holder) {
        JsonObject account = holder.getAsJsonObject("account");
        JsonObject contact = new JsonObject();
        contact.addProperty("name", string(account, "name"));
        contact.addProperty("document", string(account, "document"));
        contact.addProperty("formattedDocument", formatDocument(string(account, "document")));
        contact.addProperty("profileId", string(account, "profileId"));
        contact.addProperty("contactProfileId", string(account, "profileId"));
        contact.addProperty("accountId", string(account, "accountId"));
        contact.addProperty("userId", string(account, "userId"));
        contact.addProperty("accountNumber", string(account, "accountNumber"));
        contact.addProperty("isBankAccount", false);
        return contact;
    }

    /** The holder's account at this bank, in the contact's bank fields ("123456-7" as number 123456, digit 7). */
    private static void bankFields(Backend backend, JsonObject contact, JsonObject holder) {
        JsonObject bank = holder.getAsJsonObject("account").getAsJsonObject("bank");
        String[] number = string(bank, "accountNumber").split("-");
        contact.addProperty("bankId", OWN_BANK);
        contact.addProperty("bankName", bankName(backend, OWN_BANK));
        contact.addProperty("agency", string(bank, "agency"));
        contact.addProperty("agencyDigit", "0");
        contact.addProperty("accountNumber", number[0]);
        contact.addProperty("accountDigit", number.length > 1 ? number[1] : "0");
        contact.addProperty("accountType", "PAGAMENTO");
    }

    /**
     * Adds a bank account ({bankId, agency, agencyDigit?, accountNumber, accountDigit, type | accountType,
     * beneficiaryName?, beneficiaryDocument?}) to the contact's accounts, unless it is there; the contact's own bank
     * fields show the last one added.
     */
    private static void addBankAccount(Backend backend, JsonObject contact, JsonObject given) {
        JsonObject account = new JsonObject();
        for (String field : new String[]{"bankId", "agency", "agencyDigit", "accountNumber", "accountDigit"}) copy(given, field, account, field);
        if (string(account, "bankId") == null || string(account, "agency") == null || string(account, "accountNumber") == null) {
            throw new Backend.Refusal(400, "INVALID", "Informe o banco, a agência e a conta.");
        }
        account.addProperty("bankName", bankName(backend, string(account, "bankId")));
        account.addProperty("accountType", first(string(given, "accountType"), string(given, "type"), "CONTA_CORRENTE"));
        account.addProperty("type", string(account, "accountType"));
        account.addProperty("beneficiaryName", first(string(given, "beneficiaryName"), string(contact, "name")));
        account.addProperty("beneficiaryDocument", first(string(given, "beneficiaryDocument"), string(contact, "formattedDocument")));
        if (!contact.has("bankAccounts")) contact.add("bankAccounts", new JsonArray());
        for (JsonElement saved : contact.getAsJsonArray("bankAccounts")) {
            if (sameAccount(saved.getAsJsonObject(), account)) return;
        }
        contact.getAsJsonArray("bankAccounts").add(account);
        for (String field : new String[]{"bankId", "bankName", "agency", "agencyDigit", "accountNumber", "accountDigit", "accountType"}) {
            copy(account, field, contact, field);
        }
        if (string(contact, "name") == null) contact.addProperty("name", string(account, "beneficiaryName"));
        contact.addProperty("isBankAccount", true);
    }

    private static boolean sameAccount(JsonObject one, JsonObject other) {
        return string(one, "bankId").equals(string(other, "bankId")) && string(one, "agency").equals(string(other, "agency"))
                && string(one, "accountNumber").equals(string(other, "accountNumber"));
    }

    /** The same account holder here, or the same bank account. */
    private static boolean sameTarget(JsonObject saved, JsonObject contact) {
        String accountId = string(contact, "accountId");
        if (accountId != null) return accountId.equals(string(saved, "accountId"));
        return string(contact, "bankId") != null && string(saved, "bankId") != null && sameAccount(saved, contact);
    }

    private static Backend.Answer contactAnswer(JsonObject contact) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("message", "OK");
        // the app's ContactResponse reads the contact under "data"
        body.put("data", Map.of("contact", contact));
        return new Backend.Answer(200, body);
    }

    // ---- accounts ----

    static JsonObject merchants(Backend backend) {
        return backend.data.getAsJsonObject("merchants");
    }

    /** The account the signed-in user works on now. */
    static JsonObject current(Backend backend, Backend.Call call) {
        return merchants(backend).getAsJsonObject(call.account().get("accountId").getAsString());
    }

    /** The account of this profile, when the signed-in user may work on it; else a refusal. */
    static JsonObject ownerOfProfile(Backend backend, Backend.Call call, String profileId) {
        for (JsonElement id : call.account().getAsJsonArray("accountIds")) {
            JsonObject merchant = merchants(backend).getAsJsonObject(id.getAsString());
            if (profileId.equals(profileId(merchant))) return merchant;
        }
        throw new Backend.Refusal(403, "FORBIDDEN", "Perfil não pertence ao usuário conectado.");
    }

    static String profileId(JsonObject merchant) {
        return Home.profileId(merchant);
    }

    static String accountId(JsonObject merchant) {
        return string(merchant.getAsJsonObject("account"), "accountId");
    }

    static JsonObject holderByDocument(Backend backend, String document) {
        return holder(backend, "document", Backend.digits(document));
    }

    static JsonObject holderByProfile(Backend backend, String profileId) {
        return holder(backend, "profileId", profileId);
    }

    /** By the account number, with or without its dash ("765432-1" or "7654321"). */
    static JsonObject holderByAccountNumber(Backend backend, String number) {
        for (Map.Entry<String, JsonElement> entry : merchants(backend).entrySet()) {
            JsonObject merchant = entry.getValue().getAsJsonObject();
            String own = string(merchant.getAsJsonObject("account"), "accountNumber");
            if (own != null && Backend.digits(own).equals(Backend.digits(number))) return merchant;
        }
        return null;
    }

    private static JsonObject holder(Backend backend, String field, String value) {
        for (Map.Entry<String, JsonElement> entry : merchants(backend).entrySet()) {
            JsonObject merchant = entry.getValue().getAsJsonObject();
            if (value != null && value.equals(string(merchant.getAsJsonObject("account"), field))) return merchant;
        }
        return null;
    }

    static String bankName(Backend backend, String bankId) {
        for (JsonElement bank : backend.data.getAsJsonArray("banks")) {
            if (bank.getAsJsonObject().get("bankId").getAsString().equals(bankId)) {
                return bank.getAsJsonObject().get("bankName").getAsString();
            }
        }
        throw new Backend.Refusal(400, "INVALID_BANK", "Banco desconhecido: " + bankId);
    }

    // ---- small helpers ----

    /** How many records there are under this key of data, over all owners (for the next id). */
    static int count(Backend backend, String key) {
        int n = 0;
        if (backend.data.has(key)) {
            for (Map.Entry<String, JsonElement> entry : backend.data.getAsJsonObject(key).entrySet()) {
                n += entry.getValue().getAsJsonArray().size();
            }
        }
        return n;
    }

    static String string(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static void copy(JsonObject from, String field, JsonObject to, String as) {
        String value = string(from, field);
        if (value != null) to.addProperty(as, value);
    }

    static String first(String... values) {
        for (String value : values) if (value != null && !value.isBlank()) return value;
        return null;
    }

    /** 52998224725 as 529.982.247-25; 11222333000181 as 11.222.333/0001-81. */
    static String formatDocument(String document) {
        if (document == null) return null;
        if (document.length() == 11) return document.replaceFirst("(\\d{3})(\\d{3})(\\d{3})(\\d{2})", "$1.$2.$3-$4");
        if (document.length() == 14) return document.replaceFirst("(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})", "$1.$2.$3/$4-$5");
        return document;
    }

    static BigDecimal value(Backend.Call call) {
        String value = call.required("value");
        BigDecimal amount = new BigDecimal(value).setScale(2, java.math.RoundingMode.HALF_UP);
        if (amount.signum() <= 0) throw new Backend.Refusal(400, "INVALID_VALUE", "Informe um valor maior que zero.");
        return amount;
    }
}
