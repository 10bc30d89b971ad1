/*
 * Part of the backend stand-in (see Backend): the profile and the team. A profile's personal data and bank account
 * (seed key "profiles", by profile id), the password change, the establishment's documents and every file upload
 * (seed key "attachments": the document slots of an establishment or a transaction, by its id, each slot with its
 * files; the files' bytes are kept in memory), and the team users of a company account with the access requests a
 * person answers (seed key "team", by the company's establishment id).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Profile {
    /** The profiles a team user may hold: code, description, disclaimer. */
    private static final String[][] FUNCTIONS = {
            {"MASTER", "Administrador", "Acesso a todas as funções da conta."},
            {"FINANCEIRO", "Financeiro", "Vê saldos, extrato e agenda financeira; faz transferências."},
            {"VENDEDOR", "Vendedor", "Cria cobranças e vê as próprias vendas."}};
    private static final AtomicInteger ids = new AtomicInteger(7000);
    /** The uploaded files' bytes, by file id. */
    static final Map<String, Backend.Upload> files = new ConcurrentHashMap<>();

    private Profile() {
    }

    static void register(Backend backend) {
        // GET account_management/personal_data/{profileId}: getPersonalData
        backend.route("GET", "account_management/personal_data/([^/]+)", call ->
                Backend.ok(profile(backend, call, call.path.group(1)).get("personalData")));

        // POST account_management/personal_data: savePersonalData (profileId holds the establishment id)
        backend.route("POST", "account_management/personal_data", call -> {
            JsonObject merchant = merchant(backend, call);
            String name = call.required("name");
            JsonObject saved = profile(backend, call, Home.profileId(merchant)).getAsJsonObject("personalData");
            saved.addProperty("name", name);
            String birthday = call.field("birthday");
            if (birthday != null) {
                String[] date = birthday.split("/");
                if (date.length != 3) throw new Backend.Refusal(400, "INVALID", "Data de nascimento inválida.");
                saved.addProperty("birthday", date[2] + "-" + date[1] + "-" + date[0]);
            }
            JsonArray phones = new JsonArray();
            int n = 0;
            for (JsonElement element : call.body.getAsJsonArray("phones")) {
                JsonObject phone = element.getAsJsonObject().deepCopy();
                if (!phone.has("phoneId")) phone.addProperty("phoneId", "ph-" + Home.profileId(merchant) + "-" + n);
                phone.addProperty("ddd", Backend.digits(phone.get("ddd").getAsString()));
                phone.addProperty("number", Backend.digits(phone.get("number").getAsString()));
                phones.add(phone);
                n++;
            }
            if (phones.size() == 0) throw new Backend.Refusal(400, "INVALID", "Informe um telefone.");
            saved.add("phones", phones);
            JsonObject sent = call.body.getAsJsonObject("address");
            JsonObject address = saved.getAsJsonObject("address");
            // the app sends the CEP under "localidade"
            address.addProperty("zipcode", Backend.digits(sent.get("localidade").getAsString()));
            for (String field : new String[]{"street", "number", "neighborhood", "complement", "cityCode"}) {
                if (sent.has(field)) address.add(field, sent.get(field));
            }
            JsonObject state = sent.getAsJsonObject("state").deepCopy();
            state.remove("cities");
            address.add("state", state);
            address.add("city", sent.get("city"));
            return Backend.ok(true);
        });

        // GET account_management/bank_account/{profileId}: getBankData
        backend.route("GET", "account_management/bank_account/([^/]+)", call -> {
            JsonObject profile = profile(backend, call, call.path.group(1));
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("bankAccount", profile.get("bankAccount"));
            return Backend.ok(payload);
        });

        // POST account_management/bank_account: saveBankData, a bank the server lists
        backend.route("POST", "account_management/bank_account", call -> {
            JsonObject merchant = merchant(backend, call);
            JsonObject profile = profile(backend, call, call.required("profileId"));
            if (profile != profile(backend, call, Home.profileId(merchant))) {
                throw new Backend.Refusal(403, "FORBIDDEN", "Perfil não pertence à conta.");
            }
            JsonObject bank = null;
            for (JsonElement known : backend.data.getAsJsonArray("banks")) {
                if (known.getAsJsonObject().get("bankId").getAsString().equals(call.required("bankId"))) bank = known.getAsJsonObject();
            }
            if (bank == null) throw new Backend.Refusal(400, "INVALID", "Banco desconhecido.");
            JsonObject account = new JsonObject();
            account.addProperty("id", "ba-" + Home.profileId(merchant));
            account.addProperty("name", bank.get("bankName").getAsString());
            account.addProperty("bankId", bank.get("bankId").getAsString());
            account.addProperty("agencyNumber", Backend.digits(call.required("agencyNumber")));
            account.addProperty("accountNumber", call.required("accountNumber"));
            profile.add("bankAccount", account);
            return Backend.ok(true);
        });

        // PUT account_management/password: updatePassword, the signed-in user's, given twice alike
        backend.route("PUT", "account_management/password", call -> {
            JsonObject user = call.account();
            merchant(backend, call);
            String password = call.required("password");
            if (!password.equals(call.required("passwordConfirmation"))) {
                throw new Backend.Refusal(400, "INVALID", "As senhas não conferem.");
            }
            if (password.equals(user.get("password").getAsString())) {
                throw new Backend.Refusal(400, "INVALID", "A nova senha deve ser diferente da senha atual.");
            }
            user.addProperty("password", password);
            return Backend.ok(true);
        });

        // GET account_management/attachments/{profileId}: getProfileAttachmentsData, the establishment's documents
        backend.route("GET", "account_management/attachments/([^/]+)", call -> {
            JsonObject merchant = null;
            for (JsonElement id : call.account().getAsJsonArray("accountIds")) {
                JsonObject m = backend.data.getAsJsonObject("merchants").getAsJsonObject(id.getAsString());
                if (Home.profileId(m).equals(call.path.group(1))) merchant = m;
            }
            if (merchant == null) throw new Backend.Refusal(403, "FORBIDDEN", "Perfil não pertence ao usuário conectado.");
            return Backend.ok(slots(backend, merchant.getAsJsonObject("account").get("establishmentId").getAsString()));
        });

        // POST upload (multipart): uploadImagesOnboarding (service ONBOARDING, the establishment's document),
        // uploadImagesTransactions / uploadImagesProposal (service TRANSACTION / PROPOSAL, a transaction's or
        // proposal's document) and uploadResendImageTransactions (with replacedFileId): the files go into the slot
        // under analysis; a replaced file leaves its slot
        backend.route("POST", "upload", call -> {
            call.account();
            if (call.files.isEmpty()) throw new Backend.Refusal(400, "INVALID", "Envie ao menos um arquivo.");
            String service = call.required("service");
            String owner = "ONBOARDING".equals(service) ? call.required("establishmentId")
                    : "PROPOSAL".equals(service) ? call.required("proposalId") : call.required("transactionId");
            if ("ONBOARDING".equals(service)) ownEstablishment(backend, call, owner);
            JsonObject slot = null;
            for (JsonElement element : slots(backend, owner)) {
                JsonObject candidate = element.getAsJsonObject();
                String id = call.field("attachmentId");
                String type = "ONBOARDING".equals(service) ? call.required("attachmentType") : call.required("attachmentTypeId");
                if (id != null ? id.equals(candidate.get("attachmentId").getAsString())
                        : type.equals(candidate.get("ONBOARDING".equals(service) ? "code" : "attachmentTypeId").getAsString())) {
                    slot = candidate;
                }
            }
            if (slot == null && !"ONBOARDING".equals(service) && call.field("attachmentId") == null) {
                // a transaction's or proposal's first file of a type (a card charge's, a proposal's) opens its slot, of
                // the type that the id names (a card charge's confirmation lists another transaction kind's types)
                slot = new JsonObject();
                for (Map.Entry<String, JsonElement> types : backend.data.getAsJsonObject("attachmentTypes").entrySet()) {
                    for (JsonElement type : types.getValue().getAsJsonArray()) {
                        if (type.getAsJsonObject().get("attachmentTypeId").getAsString().equals(call.required("attachmentTypeId"))) {
                            slot = type.getAsJsonObject().deepCopy();
                        }
                    }
                }
                slot.remove("locations");
                slot.addProperty("attachmentId", "as-" + owner + "-" + call.required("attachmentTypeId"));
                slot.addProperty("attachmentTypeId", call.required("attachmentTypeId"));
                slot.add("location", new JsonArray());
                slots(backend, owner).add(slot);
            }
            if (slot == null) throw new Backend.Refusal(404, "NOT_FOUND", "Documento desconhecido.");
            JsonArray locations = slot.getAsJsonArray("location");
            String replaced = call.field("replacedFileId");
            if (replaced != null && !locations.remove(find(locations, replaced))) {
                throw new Backend.Refusal(404, "NOT_FOUND", "Arquivo a substituir desconhecido.");
            }
            List<Map<String, Object>> sent = keep(backend, call, locations);
            status(slot);
            return Backend.ok(sent);
        });

        // GET upload/files/{id}: an uploaded file, as sent
        backend.route("GET", "upload/files/([^/]+)", call -> {
            Backend.Upload upload = files.get(call.path.group(1));
            if (upload == null) throw new Backend.Refusal(404, "NOT_FOUND", "Arquivo desconhecido.");
            return new Backend.Answer(200, upload);
        });

        // GET team_management/allowed_users_list/{legalEstablishmentId}/{userId}: getUsersManagement, the company's
        // users but those revoked or refused
        backend.route("GET", "team_management/allowed_users_list/([^/]+)/([^/]+)", call -> {
            String company = call.path.group(1);
            ownEstablishment(backend, call, company);
            JsonArray users = new JsonArray();
            for (JsonObject member : team(backend, company)) {
                String status = member.get("status").getAsString();
                if (!"ENCERRADO".equals(status) && !"RECUSADO".equals(status)) users.add(user(backend, company, member, false));
            }
            return Backend.ok(users);
        });

        // GET team_management/assignments_list/{physicalPersonEstablishmentId}: getFunctionsRequest, the requests
        // waiting for this person's answer
        backend.route("GET", "team_management/assignments_list/([^/]+)", call -> {
            ownEstablishment(backend, call, call.path.group(1));
            String userId = call.account().get("userId").getAsString();
            JsonArray requests = new JsonArray();
            for (Map.Entry<String, JsonElement> company : team(backend).entrySet()) {
                for (JsonElement member : company.getValue().getAsJsonArray()) {
                    JsonObject m = member.getAsJsonObject();
                    if (m.get("userId").getAsString().equals(userId) && "PENDENTE".equals(m.get("status").getAsString())) {
                        requests.add(user(backend, company.getKey(), m, true));
                    }
                }
            }
            return Backend.ok(requests);
        });

        // GET team_management/user/{document}: getUserByCpf, the person to add with the profiles to choose
        backend.route("GET", "team_management/user/([^/]+)", call -> {
            call.account();
            JsonObject person = Auth.account(backend, call.path.group(1));
            if (person == null) throw new Backend.Refusal(404, "NOT_FOUND", "Nenhum usuário com este CPF.");
            JsonObject member = new JsonObject();
            member.addProperty("id", "");
            member.addProperty("userId", person.get("userId").getAsString());
            member.addProperty("status", "");
            member.add("profiles", new JsonArray());
            return Backend.ok(user(backend, null, member, false));
        });

        // POST team_management/insert_access_to_establishment_account: addUserProfile, a request to the person
        backend.route("POST", "team_management/insert_access_to_establishment_account", call -> {
            String company = call.required("legalEstablishmentId");
            ownEstablishment(backend, call, company);
            String userId = call.required("physicalPersonId");
            if (person(backend, userId) == null) throw new Backend.Refusal(404, "NOT_FOUND", "Usuário não encontrado.");
            for (JsonObject member : team(backend, company)) {
                String status = member.get("status").getAsString();
                if (member.get("userId").getAsString().equals(userId) && !"ENCERRADO".equals(status) && !"RECUSADO".equals(status)) {
                    throw new Backend.Refusal(400, "ALREADY_MEMBER", "Este usuário já tem acesso ou uma solicitação pendente.");
                }
            }
            JsonArray codes = activeProfiles(call);
            if (codes.size() == 0) throw new Backend.Refusal(400, "INVALID", "Escolha ao menos uma função.");
            JsonObject member = new JsonObject();
            member.addProperty("id", "tu-" + ids.incrementAndGet());
            member.addProperty("userId", userId);
            member.addProperty("status", "PENDENTE");
            member.add("profiles", codes);
            team(backend).getAsJsonArray(company).add(member);
            return Backend.ok(null);
        });

        // PUT team_management/update_profile_permissions_to_establishment_account: updateUserProfile
        backend.route("PUT", "team_management/update_profile_permissions_to_establishment_account", call -> {
            JsonObject member = member(backend, call, call.required("legalEstablishmentId"));
            JsonArray codes = activeProfiles(call);
            if (codes.size() == 0) throw new Backend.Refusal(400, "INVALID", "Escolha ao menos uma função.");
            member.add("profiles", codes);
            return Backend.ok(null);
        });

        // PUT team_management/update_access_to_establishment_account: updateUserStatus (the company enables or
        // disables a user, the person accepts or refuses a request) and updateUserProfileAccess (the company revokes)
        backend.route("PUT", "team_management/update_access_to_establishment_account", call -> {
            String status = call.required("status");
            String establishment = call.field("legalEstablishmentId") != null ? call.field("legalEstablishmentId") : call.required("accountOperatorId");
            String userId = call.account().get("userId").getAsString();
            // the person answering a request names their own establishment
            for (Map.Entry<String, JsonElement> company : team(backend).entrySet()) {
                for (JsonElement m : company.getValue().getAsJsonArray()) {
                    JsonObject member = m.getAsJsonObject();
                    if (member.get("id").getAsString().equals(call.required("id")) && member.get("userId").getAsString().equals(userId)
                            && !company.getKey().equals(establishment)) {
                        ownEstablishment(backend, call, establishment);
                        if (!"PENDENTE".equals(member.get("status").getAsString())) {
                            throw new Backend.Refusal(400, "INVALID", "Esta solicitação já foi respondida.");
                        }
                        if (!"ATIVO".equals(status) && !"RECUSADO".equals(status)) throw new Backend.Refusal(400, "INVALID", "Resposta inválida.");
                        member.addProperty("status", status);
                        return Backend.ok(null);
                    }
                }
            }
            JsonObject member = member(backend, call, establishment);
            if (!List.of("ATIVO", "INATIVO", "ENCERRADO").contains(status)) throw new Backend.Refusal(400, "INVALID", "Situação inválida.");
            member.addProperty("status", status);
            return Backend.ok(null);
        });
    }

    /** The signed-in user's account named by the body's accountId. */
    private static JsonObject merchant(Backend backend, Backend.Call call) {
        return Home.merchant(backend, call, call.required("accountId"), call.account().get("userId").getAsString());
    }

    /** The profile record (seed "profiles") of one of the signed-in user's accounts; else a refusal. */
    private static JsonObject profile(Backend backend, Backend.Call call, String profileId) {
        for (JsonElement id : call.account().getAsJsonArray("accountIds")) {
            if (Home.profileId(backend.data.getAsJsonObject("merchants").getAsJsonObject(id.getAsString())).equals(profileId)) {
                JsonObject profile = backend.data.getAsJsonObject("profiles").getAsJsonObject(profileId);
                if (profile == null) throw new Backend.Refusal(404, "NOT_FOUND", "Perfil sem cadastro.");
                return profile;
            }
        }
        throw new Backend.Refusal(403, "FORBIDDEN", "Perfil não pertence ao usuário conectado.");
    }

    /** Refuses an establishment that none of the signed-in user's accounts has. */
    private static void ownEstablishment(Backend backend, Backend.Call call, String establishmentId) {
        for (JsonElement id : call.account().getAsJsonArray("accountIds")) {
            JsonObject account = backend.data.getAsJsonObject("merchants").getAsJsonObject(id.getAsString()).getAsJsonObject("account");
            if (account.get("establishmentId").getAsString().equals(establishmentId)) return;
        }
        throw new Backend.Refusal(403, "FORBIDDEN", "Estabelecimento não pertence ao usuário conectado.");
    }

    /** The call's uploaded files, each kept under a new id and listed in the slot's locations under analysis. */
    static List<Map<String, Object>> keep(Backend backend, Backend.Call call, JsonArray locations) {
        List<Map<String, Object>> sent = new java.util.ArrayList<>();
        for (Backend.Upload upload : call.files) {
            String id = "at-" + ids.incrementAndGet();
            files.put(id, upload);
            JsonObject file = new JsonObject();
            file.addProperty("id", id);
            file.addProperty("nome", upload.name);
            file.addProperty("mime", upload.type);
            file.addProperty("location", backend.url() + "v4/upload/files/" + id);
            file.addProperty("status", "PENDENTE");
            file.addProperty("createdAt", Backend.now());
            locations.add(file);
            sent.add(Map.of("attachmentId", id));
        }
        return sent;
    }

    /**
     * The document slots of an establishment, transaction or proposal (an empty list when it has none). Each slot's
     * "attachmentStatus" follows its newest file: approved, rejected, or else pending.
     */
    static JsonArray slots(Backend backend, String owner) {
        if (!backend.data.has("attachments")) backend.data.add("attachments", new JsonObject());
        JsonObject all = backend.data.getAsJsonObject("attachments");
        if (!all.has(owner)) all.add(owner, new JsonArray());
        for (JsonElement slot : all.getAsJsonArray(owner)) status(slot.getAsJsonObject());
        return all.getAsJsonArray(owner);
    }

    private static void status(JsonObject slot) {
        JsonArray locations = slot.getAsJsonArray("location");
        String newest = locations.size() == 0 ? "" : locations.get(locations.size() - 1).getAsJsonObject().get("status").getAsString();
        slot.addProperty("attachmentStatus", "APROVADO".equals(newest) ? "APPROVED" : "REPROVADO".equals(newest) ? "DISAPPROVED" : "PENDING");
    }

    /**
     * Whether the establishment has a document to mend: a mandatory slot without a file, or whose newest file was
     * rejected. Home's dashboard shows the pending-documents banner and the registration-status strip by it.
     */
    static boolean pendingDocuments(Backend backend, String establishmentId) {
        for (JsonElement element : slots(backend, establishmentId)) {
            JsonObject slot = element.getAsJsonObject();
            boolean mandatory = slot.has("mandatory") && slot.get("mandatory").getAsBoolean();
            String status = slot.get("attachmentStatus").getAsString();
            if (mandatory && (slot.getAsJsonArray("location").size() == 0 || "DISAPPROVED".equals(status))) return true;
        }
        return false;
    }

    private static JsonObject find(JsonArray locations, String id) {
        for (JsonElement location : locations) {
            if (location.getAsJsonObject().get("id").getAsString().equals(id)) return location.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject team(Backend backend) {
        if (!backend.data.has("team")) backend.data.add("team", new JsonObject());
        return backend.data.getAsJsonObject("team");
    }

    private static List<JsonObject> team(Backend backend, String company) {
        if (!team(backend).has(company)) team(backend).add(company, new JsonArray());
        List<JsonObject> members = new java.util.ArrayList<>();
        for (JsonElement member : team(backend).getAsJsonArray(company)) members.add(member.getAsJsonObject());
        return members;
    }

    /** The team record named by the body's id, in a company of the signed-in user; else a refusal. */
    private static JsonObject member(Backend backend, Backend.Call call, String company) {
        ownEstablishment(backend, call, company);
        for (JsonObject member : team(backend, company)) {
            if (member.get("id").getAsString().equals(call.required("id"))) return member;
        }
        throw new Backend.Refusal(404, "NOT_FOUND", "Usuário não encontrado na equipe.");
    }

    private static JsonObject person(Backend backend, String userId) {
        for (Map.Entry<String, JsonElement> account : backend.data.getAsJsonObject("accounts").entrySet()) {
            if (account.getValue().getAsJsonObject().get("userId").getAsString().equals(userId)) return account.getValue().getAsJsonObject();
        }
        return null;
    }

    /** The codes of the profiles marked active in the body's "profiles". */
    private static JsonArray activeProfiles(Backend.Call call) {
        JsonArray codes = new JsonArray();
        JsonElement profiles = call.body.get("profiles");
        if (profiles != null && profiles.isJsonArray()) {
            for (JsonElement p : profiles.getAsJsonArray()) {
                JsonObject profile = p.getAsJsonObject();
                if (profile.has("active") && profile.get("active").getAsBoolean()) codes.add(profile.get("profile").getAsString());
            }
        }
        return codes;
    }

    /**
     * A team record as the app's User: the person, its account, every profile (only those it holds, for a
     * request) marked active when the record holds it, and the company (when given). The record's id stands as the
     * user id that later calls send back.
     */
    private static JsonObject user(Backend backend, String company, JsonObject member, boolean onlyHeld) {
        JsonObject person = person(backend, member.get("userId").getAsString());
        JsonObject account = backend.data.getAsJsonObject("merchants").getAsJsonObject(person.get("accountIds").getAsJsonArray().get(0).getAsString());
        JsonObject user = new JsonObject();
        user.addProperty("name", person.get("userName").getAsString());
        user.addProperty("document", Long.parseLong(person.get("document").getAsString()));
        // an account not yet a digital bank account has no number (null)
        user.addProperty("accountNumber", Transfers.string(account.getAsJsonObject("account"), "accountNumber"));
        JsonArray profiles = new JsonArray();
        for (String[] function : FUNCTIONS) {
            boolean held = member.getAsJsonArray("profiles").contains(new com.google.gson.JsonPrimitive(function[0]));
            if (onlyHeld && !held) continue;
            JsonObject profile = new JsonObject();
            profile.addProperty("id", function[0]);
            profile.addProperty("profile", function[0]);
            profile.addProperty("description", function[1]);
            profile.addProperty("disclaimer", function[2]);
            profile.addProperty("active", held);
            profile.addProperty("enable", true);
            profiles.add(profile);
        }
        user.add("profiles", profiles);
        user.addProperty("active", "ATIVO".equals(member.get("status").getAsString()));
        user.addProperty("physicalPersonId", person.get("userId").getAsString());
        user.addProperty("userId", member.get("id").getAsString().isEmpty() ? person.get("userId").getAsString() : member.get("id").getAsString());
        user.addProperty("physicalPersonProfileId", Home.profileId(account));
        user.addProperty("status", member.get("status").getAsString());
        if (company != null) {
            for (JsonElement m : backend.data.getAsJsonObject("merchants").entrySet().stream().map(Map.Entry::getValue).toArray(JsonElement[]::new)) {
                JsonObject a = m.getAsJsonObject().getAsJsonObject("account");
                if (a.get("establishmentId").getAsString().equals(company)) {
                    user.addProperty("legalEstablishmentName", a.get("name").getAsString());
                    user.addProperty("legalEstablishmentDocument", Long.parseLong(a.get("document").getAsString()));
                    user.addProperty("legalEstablishmentId", company);
                }
            }
        }
        return user;
    }

    /** The profile's bank account ({id, name, bankId, agencyNumber, accountNumber}), or null. */
    static JsonObject bankAccount(Backend backend, String profileId) {
        JsonObject profile = backend.data.getAsJsonObject("profiles").getAsJsonObject(profileId);
        JsonElement account = profile == null ? null : profile.get("bankAccount");
        return account == null || account.isJsonNull() ? null : account.getAsJsonObject();
    }
}
