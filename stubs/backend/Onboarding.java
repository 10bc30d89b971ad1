/*
 * Part of the backend stand-in (see Backend): sign-up (onboarding), the terms, and the evolution of a merchant
 * account to a digital bank account. A sign-up is kept under "signups" by its document (CPF or CNPJ, digits) with
 * its status, which moves NEW → STARTED (contact data, SMS code sent) → INITIAL_STATE (code confirmed) → CREATED
 * (registration form) → UPLOADED (documents) → BANKED (bank account) → FINISHED (password set: the sign-up becomes
 * a user in "accounts" and a merchant account in "merchants", which sign in like any other).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Onboarding {
    private Onboarding() {
    }

    static void register(Backend backend) {
        // GET onboarding/eltevik_code (getSignupCode): an invitation code of the house (nine digits, the app's
        // mask) for who has none; it is valid for a sign-up from then on
        backend.route("GET", "onboarding/eltevik_code", call -> {
            String code = String.format("%09d", backend.random.nextInt(1_000_000_000));
            area(backend).getAsJsonArray("invitations").add(code);
            return Backend.ok(Map.of("code", code));
        });

        // POST onboarding/verify_establishment_progress (sendInvitationCode) {document, establishmentType,
        // invitation}: where the sign-up of this document stands (NEW when none is under way)
        backend.route("POST", "onboarding/verify_establishment_progress", call -> {
            String document = Backend.digits(call.required("document"));
            JsonObject signup = signups(backend).getAsJsonObject(document);
            if (signup == null && Auth.account(backend, document) != null) {
                throw new Backend.Refusal(409, "ALREADY_REGISTERED", "Documento já cadastrado. Faça o login com seu usuário.");
            }
            if (signup == null) {
                String invitation = checkedInvitation(backend, call);
                Map<String, Object> payload = new LinkedHashMap<>();
                payload.put("status", "NEW");
                payload.put("document", document);
                payload.put("establishmentType", call.field("establishmentType"));
                payload.put("invitation", invitation);
                return Backend.ok(payload);
            }
            return Backend.ok(payload(signup));
        });

        // POST onboarding/send_initial_info (sendInitialInfo) {document, name, email, phone, invitation}: starts the
        // sign-up with its contact data and sends a four-digit code by SMS to the phone
        backend.route("POST", "onboarding/send_initial_info", call -> {
            String document = Backend.digits(call.required("document"));
            if (Auth.account(backend, document) != null) {
                throw new Backend.Refusal(409, "ALREADY_REGISTERED", "Documento já cadastrado. Faça o login com seu usuário.");
            }
            JsonObject signup = signups(backend).getAsJsonObject(document);
            if (signup == null) {
                signup = new JsonObject();
                signup.addProperty("document", document);
                // the contact call names no kind of establishment: a CNPJ (14 digits) is a company
                signup.addProperty("establishmentType", document.length() == 14
                        ? "ESTABELECIMENTO_PESSOA_JURIDICA" : "ESTABELECIMENTO_PESSOA_FISICA");
                signup.addProperty("invitation", checkedInvitation(backend, call));
                signups(backend).add(document, signup);
            } else if (!"STARTED".equals(status(signup))) {
                throw new Backend.Refusal(409, "INVALID_STATUS", "Este cadastro já passou desta etapa.");
            }
            signup.addProperty("email", call.required("email"));
            if (call.body.get("phone") == null || !call.body.get("phone").isJsonObject()) {
                throw new Backend.Refusal(400, "INVALID", "Informe phone.");
            }
            signup.add("phone", call.body.getAsJsonObject("phone"));
            if (call.field("name") != null) signup.addProperty("name", call.field("name"));
            signup.addProperty("status", "STARTED");
            sendSms(backend, signup);
            return Backend.ok(payload(signup));
        });

        // POST onboarding/resend_sms_code (resendSms) {document}: a new code to the sign-up's phone
        backend.route("POST", "onboarding/resend_sms_code", call -> {
            JsonObject signup = signup(backend, call, "STARTED");
            sendSms(backend, signup);
            return Backend.ok(payload(signup));
        });

        // POST onboarding/validate_sms (validateSms) {document, code}: the code sent confirms the phone
        backend.route("POST", "onboarding/validate_sms", call -> {
            JsonObject signup = signup(backend, call, "STARTED");
            if (!call.required("code").equals(signup.get("smsCode").getAsString())) {
                throw new Backend.Refusal(400, "INVALID_CODE", "Código inválido. Confira o código que enviamos por SMS.");
            }
            signup.remove("smsCode");
            signup.addProperty("status", "INITIAL_STATE");
            return Backend.ok(payload(signup));
        });

        // POST onboarding/insert_new_establishment (sendSignupForm) {document, name, birthday, rg, mothersName,
        // jobId, monthlyIncome, address, ...}: the registration data; the establishment and its profile are
        // created
        backend.route("POST", "onboarding/insert_new_establishment", call -> {
            JsonObject signup = signup(backend, call, "INITIAL_STATE");
            signup.addProperty("name", call.required("name"));
            for (Map.Entry<String, JsonElement> field : call.body.entrySet()) {
                if (!field.getKey().equals("document") && !field.getKey().equals("code")) signup.add(field.getKey(), field.getValue());
            }
            int number = nextNumber(backend);
            signup.addProperty("establishmentId", "e-" + (4000 + number));
            signup.addProperty("profile", "p-" + (3000 + number));
            signup.addProperty("accountId", "a-" + (2000 + number));
            signup.addProperty("userId", "u-" + (1000 + number));
            signup.addProperty("status", "CREATED");
            return Backend.ok(payload(signup));
        });

        // POST onboarding/insert_user_bank_account (sendBankAccount) {bankId, branch, account, establishmentId}:
        // the bank account that receives the sales, of a bank the server lists
        backend.route("POST", "onboarding/insert_user_bank_account", call -> {
            JsonObject signup = byEstablishment(backend, call.required("establishmentId"));
            if (!List.of("CREATED", "UPLOADED").contains(status(signup))) {
                throw new Backend.Refusal(409, "INVALID_STATUS", "Este cadastro não está na etapa da conta bancária.");
            }
            String bankId = call.required("bankId");
            boolean known = false;
            for (JsonElement bank : backend.data.getAsJsonArray("banks")) {
                known |= bank.getAsJsonObject().get("bankId").getAsString().equals(bankId);
            }
            if (!known) throw new Backend.Refusal(400, "INVALID_BANK", "Banco desconhecido.");
            JsonObject bank = new JsonObject();
            bank.addProperty("bankId", bankId);
            bank.addProperty("agency", call.required("branch"));
            bank.addProperty("accountNumber", call.required("account"));
            signup.add("bank", bank);
            signup.addProperty("status", "BANKED");
            return Backend.ok(null);
        });

        // POST upload (multipart, uploadImagesOnboarding) {attachmentType, service ONBOARDING, establishmentId, files}
        // of a sign-up's establishment, which has no session yet: the step's photos become the establishment's
        // document of that type, under analysis; the other uploads go on to Profile's route
        backend.route("POST", "upload", call -> {
            String establishmentId = call.field("establishmentId");
            JsonObject signup = find(backend, "establishmentId", establishmentId);
            if (!"ONBOARDING".equals(call.field("service")) || signup == null || !List.of("CREATED", "UPLOADED").contains(status(signup))) return null;
            if (call.files.isEmpty()) throw new Backend.Refusal(400, "INVALID", "Envie ao menos um arquivo.");
            JsonObject slot = slot(backend, establishmentId, call.required("attachmentType"));
            List<Map<String, Object>> sent = Profile.keep(backend, call, slot.getAsJsonArray("location"));
            signup.addProperty("status", "UPLOADED");
            return Backend.ok(sent);
        });

        // GET onboarding/verify_establishment/{profileId} (getIfIsRegistered): whether the sign-up's document
        // already has a user, whose password then stays
        backend.route("GET", "onboarding/verify_establishment/([^/]+)", call -> {
            JsonObject signup = byField(backend, "profile", call.path.group(1));
            return Backend.ok(Auth.account(backend, signup.get("document").getAsString()) != null);
        });

        // POST onboarding/update_user_email (changeEmail) {email, emailConfirmation, token}: the token is the
        // sign-up's establishment id
        backend.route("POST", "onboarding/update_user_email", call -> {
            JsonObject signup = byEstablishment(backend, call.required("token"));
            String email = call.required("email").trim();
            if (!email.equals(call.required("emailConfirmation").trim())) {
                throw new Backend.Refusal(400, "INVALID", "Os e-mails devem ser iguais");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Backend.Refusal(400, "INVALID", "E-mail inválido.");
            signup.addProperty("email", email);
            return Backend.ok(Map.of("email", email));
        });

        // POST onboarding/finish_onboarding (finishOnboard) {establishmentId, profile, password, status}: the
        // password of the new user (or the current one of a user who has one) ends the sign-up; the account is
        // created, pending the documents when none were sent
        backend.route("POST", "onboarding/finish_onboarding", call -> {
            JsonObject signup = byEstablishment(backend, call.required("establishmentId"));
            if (!signup.get("profile").getAsString().equals(call.required("profile"))) {
                throw new Backend.Refusal(400, "INVALID", "Perfil não confere com o cadastro.");
            }
            if (!List.of("CREATED", "UPLOADED", "BANKED").contains(status(signup))) {
                throw new Backend.Refusal(409, "INVALID_STATUS", "Este cadastro não está na etapa de confirmação.");
            }
            String password = call.required("password");
            JsonObject user = Auth.account(backend, signup.get("document").getAsString());
            if (user != null && !user.get("password").getAsString().equals(password)) {
                throw new Backend.Refusal(401, "INVALID_CREDENTIALS", "Senha atual inválida.");
            }
            createAccount(backend, signup, user, password);
            signup.addProperty("status", "FINISHED");
            return Backend.ok(null);
        });
        // GET terms/ (getTerms): the terms of use a sign-up accepts, from the seed's "terms"
        backend.route("GET", "terms/", call -> termsAnswer(terms(backend, "signup")));

        // POST terms/accept (acceptTerms, sendAcceptedTerms) {document, terms [{termId, seconds}], lat, long}: every
        // term of the list is accepted, by a sign-up (its document) or by a signed-in account's holder (the
        // evolution's terms); the acceptance is kept with the time each term was read and where
        backend.route("POST", "terms/accept", call -> {
            String document = Backend.digits(call.required("document"));
            JsonObject signup = signups(backend).getAsJsonObject(document);
            JsonObject holder;
            JsonArray required;
            if (signup != null) {
                holder = signup;
                required = terms(backend, "signup");
            } else {
                JsonObject user = call.account();
                JsonObject account = backend.data.getAsJsonObject("merchants")
                        .getAsJsonObject(user.get("accountId").getAsString()).getAsJsonObject("account");
                if (!document.equals(user.get("document").getAsString()) && !document.equals(account.get("document").getAsString())) {
                    throw new Backend.Refusal(403, "FORBIDDEN", "Documento não pertence à conta.");
                }
                holder = account;
                required = terms(backend, account.get("establishmentType").getAsString());
            }
            JsonArray accepted = call.body.has("terms") && call.body.get("terms").isJsonArray()
                    ? call.body.getAsJsonArray("terms") : new JsonArray();
            for (JsonElement term : required) {
                boolean found = false;
                for (JsonElement given : accepted) {
                    found |= term.getAsJsonObject().get("id").getAsString().equals(given.getAsJsonObject().get("termId").getAsString());
                }
                if (!found) throw new Backend.Refusal(400, "TERMS_NOT_ACCEPTED", "Aceite todos os termos para continuar.");
            }
            JsonObject acceptance = new JsonObject();
            acceptance.add("terms", accepted);
            acceptance.add("lat", call.body.get("lat"));
            acceptance.add("long", call.body.get("long"));
            acceptance.addProperty("date", Backend.now());
            holder.add("acceptedTerms", acceptance);
            return Backend.ok(null);
        });
        // GET terms/evolve/{establishmentType} (BmpRalveRenApi.getTerms): the terms of the digital account for a
        // person or a company
        backend.route("GET", "terms/evolve/([A-Z_]+)", call -> {
            call.account();
            return termsAnswer(terms(backend, call.path.group(1)));
        });

        // GET user/establishment_data/{establishmentId} (BmpRalveRenApi.getEstablishmentData): the registration
        // data of the signed-in user's establishment
        backend.route("GET", "user/establishment_data/([^/]+)", call -> {
            JsonObject account = ownEstablishment(backend, call, call.path.group(1));
            JsonObject data = account.has("establishmentData") ? account.getAsJsonObject("establishmentData").deepCopy() : new JsonObject();
            data.addProperty("establishmentId", account.get("establishmentId").getAsString());
            data.addProperty("accountId", account.get("accountId").getAsString());
            data.addProperty("userId", account.get("userId").getAsString());
            data.addProperty("id", account.get("establishmentId").getAsString());
            return Backend.ok(data);
        });

        // PUT user/establishment_data (BmpRalveRenApi.updateUserInfo) {id (the establishment), income, occupation,
        // phone, mobile, email, zipcode, street, addressNumber, neighborhood, cityId, ...}: the registration data,
        // checked as a bank checks them before it opens an account
        backend.route("PUT", "user/establishment_data", call -> {
            String establishmentId = call.field("establishmentId") != null ? call.field("establishmentId") : call.required("id");
            JsonObject account = ownEstablishment(backend, call, establishmentId);
            for (String field : new String[]{"email", "mobileDdd", "mobileNumber", "zipcode", "street", "addressNumber",
                    "neighborhood", "cityId", "occupation", "income"}) {
                call.required(field);
            }
            if (Backend.digits(call.required("zipcode")).length() != 8) throw new Backend.Refusal(400, "INVALID", "CEP inválido.");
            JsonObject data = call.body.deepCopy();
            for (String field : new String[]{"establishmentId", "accountId", "userId", "id"}) data.remove(field);
            account.add("establishmentData", data);
            return Backend.ok(null);
        });

        // POST bmp/create_account (createBmpAccount) {userId, accountId, document, creationType, historyType}: the
        // merchant account that may evolve becomes a digital bank account, once its holder accepted the
        // account's terms; its number follows the rule of the new accounts (see createAccount)
        backend.route("POST", "bmp/create_account", call -> {
            JsonObject user = call.account();
            String accountId = call.required("accountId");
            boolean own = false;
            for (JsonElement id : user.getAsJsonArray("accountIds")) own |= id.getAsString().equals(accountId);
            if (!own || !user.get("userId").getAsString().equals(call.required("userId"))
                    || !user.get("document").getAsString().equals(Backend.digits(call.required("document")))) {
                throw new Backend.Refusal(403, "FORBIDDEN", "Conta não pertence ao usuário.");
            }
            JsonObject merchant = backend.data.getAsJsonObject("merchants").getAsJsonObject(accountId);
            JsonObject migration = merchant.getAsJsonObject("accountMigration");
            JsonObject account = merchant.getAsJsonObject("account");
            if (migration.get("isBankAccount").getAsBoolean() || !migration.get("canEvolve").getAsBoolean()) {
                throw new Backend.Refusal(409, "CANNOT_EVOLVE", "Esta conta não pode ser evoluída.");
            }
            if (!account.has("acceptedTerms")) {
                throw new Backend.Refusal(400, "TERMS_NOT_ACCEPTED", "Aceite os termos da conta digital para continuar.");
            }
            JsonObject bank = new JsonObject();
            bank.addProperty("agency", "0001");
            bank.addProperty("accountNumber", accountNumber(accountId));
            account.add("bank", bank);
            account.addProperty("accountNumber", bank.get("accountNumber").getAsString());
            migration.addProperty("isBankAccount", true);
            migration.addProperty("canEvolve", false);
            migration.addProperty("mandatoryEvolve", false);
            return Backend.ok(null);
        });
    }

    /** An account number: six digits from the account id and a check digit (their sum modulo 10). */
    private static String accountNumber(String accountId) {
        String digits = String.format("%06d", Integer.parseInt(accountId.substring(2)) * 37);
        int check = 0;
        for (char digit : digits.toCharArray()) check += digit - '0';
        return digits + "-" + (check % 10);
    }

    /** The merchant account of an establishment of the signed-in user's, or a refusal. */
    private static JsonObject ownEstablishment(Backend backend, Backend.Call call, String establishmentId) {
        JsonObject user = call.account();
        for (JsonElement id : user.getAsJsonArray("accountIds")) {
            JsonObject account = backend.data.getAsJsonObject("merchants").getAsJsonObject(id.getAsString()).getAsJsonObject("account");
            if (account.get("establishmentId").getAsString().equals(establishmentId)) return account;
        }
        throw new Backend.Refusal(403, "FORBIDDEN", "Estabelecimento não pertence ao usuário.");
    }

    /** The area's data: the invitations issued and the sign-ups by document. */
    private static JsonObject area(Backend backend) {
        if (!backend.data.has("onboarding")) backend.data.add("onboarding", new JsonObject());
        JsonObject area = backend.data.getAsJsonObject("onboarding");
        if (!area.has("invitations")) area.add("invitations", new JsonArray());
        if (!area.has("signups")) area.add("signups", new JsonObject());
        return area;
    }

    /** The terms of a kind ("signup", or an establishment type for the evolution) from the seed's "terms". */
    private static JsonArray terms(Backend backend, String kind) {
        JsonArray terms = backend.data.getAsJsonObject("terms").getAsJsonArray(kind);
        if (terms == null) throw new Backend.Refusal(404, "NOT_FOUND", "Termos não encontrados.");
        return terms;
    }

    /** The terms answer (TermsResponse) carries its items beside the code, with no payload. */
    private static Backend.Answer termsAnswer(JsonArray items) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("message", "OK");
        body.put("items", items);
        return new Backend.Answer(200, body);
    }

    private static JsonObject signups(Backend backend) {
        return area(backend).getAsJsonObject("signups");
    }

    private static String status(JsonObject signup) {
        return signup.get("status").getAsString();
    }

    /** The invitation of the call, if it is one the house issued (seed or eltevik_code). */
    private static String checkedInvitation(Backend backend, Backend.Call call) {
        String invitation = call.required("invitation").trim();
        for (JsonElement known : area(backend).getAsJsonArray("invitations")) {
            if (known.getAsString().equals(invitation)) return invitation;
        }
        throw new Backend.Refusal(400, "INVALID_INVITATION", "Código de convite inválido.");
    }

    /** The sign-up of the call's document, at the given status. */
    private static JsonObject signup(Backend backend, Backend.Call call, String status) {
        JsonObject signup = signups(backend).getAsJsonObject(Backend.digits(call.required("document")));
        if (signup == null) throw new Backend.Refusal(404, "NOT_FOUND", "Cadastro não encontrado.");
        if (!status.equals(status(signup))) {
            throw new Backend.Refusal(409, "INVALID_STATUS", "Este cadastro não está nesta etapa.");
        }
        return signup;
    }

    private static JsonObject byEstablishment(Backend backend, String establishmentId) {
        return byField(backend, "establishmentId", establishmentId);
    }

    private static JsonObject byField(Backend backend, String field, String value) {
        JsonObject signup = find(backend, field, value);
        if (signup == null) throw new Backend.Refusal(404, "NOT_FOUND", "Cadastro não encontrado.");
        return signup;
    }

    /** The sign-up whose field has this value, or null. */
    private static JsonObject find(Backend backend, String field, String value) {
        for (Map.Entry<String, JsonElement> entry : signups(backend).entrySet()) {
            JsonElement own = entry.getValue().getAsJsonObject().get(field);
            if (own != null && own.getAsString().equals(value)) return entry.getValue().getAsJsonObject();
        }
        return null;
    }

    private static void sendSms(Backend backend, JsonObject signup) {
        String code = String.format("%04d", backend.random.nextInt(10_000));
        signup.addProperty("smsCode", code);
        System.out.println("[backend] SMS to " + phone(signup) + ": código de cadastro " + code);
    }

    /** The sign-up's phone as the accounts keep it, "(41) 99876-1234", from its area and number sent as digits. */
    private static String phone(JsonObject signup) {
        JsonObject phone = signup.getAsJsonObject("phone");
        String number = Backend.digits(phone.get("number").getAsString());
        return "(" + Backend.digits(phone.get("ddd").getAsString()) + ") " + number.substring(0, number.length() - 4) + "-" + number.substring(number.length() - 4);
    }

    static String smsCode(Backend backend, String document) {
        JsonObject signup = signups(backend).getAsJsonObject(document);
        return signup == null || !signup.has("smsCode") ? null : signup.get("smsCode").getAsString();
    }

    private static int nextNumber(Backend backend) {
        JsonObject area = area(backend);
        int number = area.has("lastNumber") ? area.get("lastNumber").getAsInt() + 1 : 10;
        area.addProperty("lastNumber", number);
        return number;
    }

    /** The establishment's document slot of this type, made (mandatory, with no file yet) when it has none. */
    private static JsonObject slot(Backend backend, String establishmentId, String type) {
        JsonArray slots = Profile.slots(backend, establishmentId);
        for (JsonElement candidate : slots) {
            if (candidate.getAsJsonObject().get("code").getAsString().equals(type)) return candidate.getAsJsonObject();
        }
        JsonObject slot = new JsonObject();
        slot.addProperty("attachmentId", "as-" + establishmentId.substring(2) + "-" + (slots.size() + 1));
        slot.addProperty("attachmentType", type);
        slot.addProperty("code", type);
        slot.addProperty("mandatory", true);
        slot.add("location", new JsonArray());
        slots.add(slot);
        return slot;
    }

    /** What the sign-up's status answers carry. */
    private static Map<String, Object> payload(JsonObject signup) {
        Map<String, Object> payload = new LinkedHashMap<>();
        for (String field : new String[]{"status", "document", "establishmentType", "invitation", "email", "phone",
                "establishmentId", "profile"}) {
            payload.put(field, signup.get(field));
        }
        return payload;
    }

    /**
     * The finished sign-up's merchant account, and its user (new, or the person's existing user, who gets the
     * account): an establishment that sells, whose documents and bank data may still be pending.
     */
    private static void createAccount(Backend backend, JsonObject signup, JsonObject user, String password) {
        String accountId = signup.get("accountId").getAsString();
        String document = signup.get("document").getAsString();
        boolean company = document.length() == 14;
        String name = signup.get("name").getAsString();
        if (user == null) {
            JsonObject seedUser = Auth.account(backend, "52998224725");
            user = new JsonObject();
            user.addProperty("document", signup.get("document").getAsString());
            user.addProperty("password", password);
            user.addProperty("phone", phone(signup));
            user.addProperty("email", signup.get("email").getAsString());
            user.addProperty("userId", signup.get("userId").getAsString());
            user.addProperty("userName", signup.get("name").getAsString());
            user.addProperty("userType", company ? "PESSOA_JURIDICA" : "PESSOA_FISICA");
            user.addProperty("accountId", accountId);
            user.addProperty("linked", true);
            user.add("accountIds", new JsonArray());
            // the owner of a new account has the master profile, with the features of a merchant account
            user.add("featureProfiles", seedUser.get("featureProfiles").deepCopy());
            user.add("features", seedUser.get("features").deepCopy());
            backend.data.getAsJsonObject("accounts").add(signup.get("document").getAsString(), user);
        }
        user.getAsJsonArray("accountIds").add(accountId);

        JsonObject account = new JsonObject();
        account.addProperty("accountId", accountId);
        account.addProperty("userId", user.get("userId").getAsString());
        account.addProperty("profileId", signup.get("profile").getAsString());
        account.addProperty("establishmentId", signup.get("establishmentId").getAsString());
        account.addProperty("document", document);
        account.addProperty("establishmentType", company ? "PESSOA_JURIDICA" : "PESSOA_FISICA");
        account.addProperty("type", company ? "LTDA" : "MEI");
        account.addProperty("name", name);
        account.addProperty("accountNumber", accountNumber(accountId));
        account.addProperty("isLinked", true);
        account.addProperty("isSignupComplete", true);
        // documents not sent (the photos skipped) leave the establishment pending: each one's slot waits for its file
        // (the photo steps: a selfie, the ID, then a company's constitutive act and power of attorney, a person's
        // proof of address)
        boolean uploaded = true;
        for (String type : company ? new String[]{"SELFIE", "ID", "CONSTITUTIVE_ACT", "POWER_OF_ATTORNEY"}
                : new String[]{"SELFIE", "ID", "PROOF_OF_ADDRESS"}) {
            uploaded &= slot(backend, signup.get("establishmentId").getAsString(), type).getAsJsonArray("location").size() > 0;
        }
        account.addProperty("establishmentStatus", uploaded ? "ATIVO" : "PENDENTE");
        account.addProperty("createdAt", Backend.now());
        if (signup.has("bank")) account.add("bank", signup.get("bank"));
        account.add("restrictions", new JsonArray());
        JsonObject merchant = new JsonObject();
        merchant.add("account", account);
        JsonObject migration = new JsonObject();
        migration.addProperty("isBankAccount", false);
        migration.addProperty("canEvolve", false);
        migration.addProperty("mandatoryEvolve", false);
        migration.add("limitDate", null);
        migration.addProperty("isPendingAttachments", !uploaded);
        merchant.add("accountMigration", migration);
        JsonObject balance = new JsonObject();
        balance.addProperty("availableBalance", 0);
        balance.addProperty("blockedBalance", 0);
        balance.addProperty("receivable", 0);
        merchant.add("balance", balance);
        backend.data.getAsJsonObject("merchants").add(accountId, merchant);

        // the profile that Meu perfil reads (see Profile): the name, birthday, phone and address given at sign-up, and
        // the bank account that receives the sales
        String profileId = signup.get("profile").getAsString();
        JsonObject personal = new JsonObject();
        personal.addProperty("profileId", profileId);
        personal.addProperty("name", name);
        String[] birthday = signup.get("birthday").getAsString().split("/");
        personal.addProperty("birthday", birthday[2] + "-" + birthday[1] + "-" + birthday[0]);
        JsonObject phone = signup.getAsJsonObject("phone").deepCopy();
        phone.addProperty("phoneId", "ph-" + profileId + "-0");
        phone.addProperty("ddd", Backend.digits(phone.get("ddd").getAsString()));
        phone.addProperty("number", Backend.digits(phone.get("number").getAsString()));
        phone.addProperty("type", "CELLPHONE");
        JsonArray phones = new JsonArray();
        phones.add(phone);
        personal.add("phones", phones);
        JsonObject address = signup.getAsJsonObject("address").deepCopy();
        address.addProperty("id", "ad-" + profileId);
        address.addProperty("addressId", "ad-" + profileId);
        address.addProperty("zipcode", Backend.digits(address.get("zipcode").getAsString()));
        personal.add("address", address);
        JsonObject profile = new JsonObject();
        profile.add("personalData", personal);
        if (signup.has("bank")) {
            JsonObject bank = signup.getAsJsonObject("bank");
            JsonObject bankAccount = new JsonObject();
            bankAccount.addProperty("id", "ba-" + profileId);
            for (JsonElement known : backend.data.getAsJsonArray("banks")) {
                if (known.getAsJsonObject().get("bankId").equals(bank.get("bankId"))) bankAccount.add("name", known.getAsJsonObject().get("bankName"));
            }
            bankAccount.add("bankId", bank.get("bankId"));
            bankAccount.addProperty("agencyNumber", Backend.digits(bank.get("agency").getAsString()));
            bankAccount.add("accountNumber", bank.get("accountNumber"));
            profile.add("bankAccount", bankAccount);
        }
        backend.data.getAsJsonObject("profiles").add(profileId, profile);
    }
}
