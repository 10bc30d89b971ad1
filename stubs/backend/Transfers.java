/*
 * Part of the backend stand-in (see Backend): the contacts of a profile (the account holders it pays and asks money
 * from), kept in the data's "contacts" (by profile id): the list with the favourites, the lookup of an account holder
 * by CPF/CNPJ, and saving a new contact. (Minimal, for the Pag requests; the transfers' area owns these calls.)
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Transfers {
    private Transfers() {
    }

    static void register(Backend backend) {
        // GET contact/contacts_favorites/{profileId} (getContacts): the profile's contacts and, apart, its favourites
        backend.route("GET", "contact/contacts_favorites/([^/]+)", call -> {
            JsonArray all = contacts(backend, ownProfile(backend, call, call.path.group(1)));
            JsonArray favorites = new JsonArray();
            for (JsonElement contact : all) {
                if (contact.getAsJsonObject().get("favorite").getAsBoolean()) favorites.add(contact);
            }
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("contacts", all);
            payload.put("favoriteContacts", favorites);
            return Backend.ok(payload);
        });

        // GET contact/{document} (getContact): the account holder with this CPF/CNPJ, as a contact to save or use
        backend.route("GET", "contact/([0-9.\\-/]+)", call -> {
            call.account();
            JsonObject merchant = merchantByDocument(backend, Backend.digits(call.path.group(1)));
            if (merchant == null) throw new Backend.Refusal(404, "NOT_FOUND", "Não existe conta para esse CPF/CNPJ.");
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("message", "OK");
            // the app's ContactLookupResponse reads the contact at the top of the answer
            body.put("contact", contactOf(merchant, null));
            return new Backend.Answer(200, body);
        });

        // POST contact/ (createContact) {profileId, userId, accountId, accountNumber, nickname}: saves the account
        // holder of that account number as a contact of the profile; the same account twice is refused
        backend.route("POST", "contact/", call -> {
            String profileId = ownProfile(backend, call, call.required("profileId"));
            // the account number as typed: its digits (the form's mask may place the hyphen elsewhere)
            String accountNumber = Backend.digits(call.required("accountNumber"));
            JsonObject merchant = null;
            for (Map.Entry<String, JsonElement> entry : backend.data.getAsJsonObject("merchants").entrySet()) {
                JsonObject account = entry.getValue().getAsJsonObject().getAsJsonObject("account");
                if (accountNumber.equals(Backend.digits(account.get("accountNumber").getAsString()))) merchant = entry.getValue().getAsJsonObject();
            }
            if (merchant == null) throw new Backend.Refusal(404, "NOT_FOUND", "Conta não encontrada.");
            JsonArray list = contacts(backend, profileId);
            for (JsonElement saved : list) {
                if (accountNumber.equals(Backend.digits(saved.getAsJsonObject().get("accountNumber").getAsString()))) {
                    // the app tells this case by the word "duplicate" in the message
                    throw new Backend.Refusal(409, "DUPLICATE", "Contato duplicate: já está na lista.");
                }
            }
            String nickname = call.field("nickname");
            JsonObject contact = contactOf(merchant, nickname == null || nickname.isBlank() ? null : nickname);
            contact.addProperty("id", "ct-" + (6001 + count(backend)));
            list.add(contact);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 200);
            body.put("message", "OK");
            // the app's ContactResponse reads the saved contact under "data"
            body.put("data", Map.of("contact", contact));
            return new Backend.Answer(200, body);
        });
    }

    /** The profile, when it is one of the signed-in user's accounts; else a refusal. */
    static String ownProfile(Backend backend, Backend.Call call, String profileId) {
        for (JsonElement id : call.account().getAsJsonArray("accountIds")) {
            if (profileId.equals(Home.profileId(backend.data.getAsJsonObject("merchants").getAsJsonObject(id.getAsString())))) {
                return profileId;
            }
        }
        throw new Backend.Refusal(403, "FORBIDDEN", "Perfil não pertence ao usuário conectado.");
    }

    /** The merchant account whose holder has this document, or null. */
    static JsonObject merchantByDocument(Backend backend, String document) {
        for (Map.Entry<String, JsonElement> entry : backend.data.getAsJsonObject("merchants").entrySet()) {
            JsonObject merchant = entry.getValue().getAsJsonObject();
            if (merchant.getAsJsonObject("account").get("document").getAsString().equals(document)) return merchant;
        }
        return null;
    }

    private static JsonArray contacts(Backend backend, String profileId) {
        if (!backend.data.has("contacts")) backend.data.add("contacts", new JsonObject());
        JsonObject all = backend.data.getAsJsonObject("contacts");
        if (!all.has(profileId)) all.add(profileId, new JsonArray());
        return all.getAsJsonArray(profileId);
    }

    private static int count(Backend backend) {
        int count = 0;
        for (Map.Entry<String, JsonElement> entry : backend.data.getAsJsonObject("contacts").entrySet()) {
            count += entry.getValue().getAsJsonArray().size();
        }
        return count;
    }

    /** The account holder of this merchant account as a contact. */
    private static JsonObject contactOf(JsonObject merchant, String nickname) {
        JsonObject account = merchant.getAsJsonObject("account");
        String document = account.get("document").getAsString();
        JsonObject contact = new JsonObject();
        contact.addProperty("favorite", false);
        contact.addProperty("nickName", nickname != null ? nickname : account.get("name").getAsString());
        contact.addProperty("name", account.get("name").getAsString());
        contact.addProperty("document", document);
        contact.addProperty("formattedDocument", document.length() == 11
                ? document.replaceFirst("(\\d{3})(\\d{3})(\\d{3})(\\d{2})", "$1.$2.$3-$4")
                : document.replaceFirst("(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})", "$1.$2.$3/$4-$5"));
        contact.addProperty("accountNumber", account.get("accountNumber").getAsString());
        contact.addProperty("profileId", account.get("profileId").getAsString());
        contact.addProperty("contactProfileId", account.get("profileId").getAsString());
        contact.addProperty("userId", account.get("userId").getAsString());
        contact.addProperty("accountId", account.get("accountId").getAsString());
        contact.addProperty("isBankAccount", true);
        return contact;
    }
}
