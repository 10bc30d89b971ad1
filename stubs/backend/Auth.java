/*
 * Part of the backend stand-in (see Backend): the version check, sign-in, password recovery and the push token.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class Auth {
    private Auth() {
    }

    static void register(Backend backend) {
        // GET auth/versions?platform=ANDROID: the app version each platform should run
        backend.route("GET", "auth/versions", call -> {
            String platform = call.query.getOrDefault("platform", "");
            JsonElement version = backend.data.getAsJsonObject("versions").get(platform.toUpperCase());
            if (version == null) throw new Backend.Refusal(404, "NOT_FOUND", "Plataforma desconhecida: " + platform);
            // the setting backend.version stands for a newer version published in the store
            String published = System.getProperty("backend.version", "");
            if (!published.isEmpty()) {
                version = version.deepCopy();
                version.getAsJsonObject().addProperty("productionVersion", published);
            }
            return Backend.ok(version);
        });

        // POST auth: CPF and password give a session token and the user
        backend.route("POST", "auth", call -> {
            JsonObject account = account(backend, call.required("document"));
            if (account == null || !account.get("password").getAsString().equals(call.required("password"))) {
                throw new Backend.Refusal(401, "INVALID_CREDENTIALS", "CPF ou senha inválidos.");
            }
            String token = UUID.randomUUID().toString();
            backend.sessions.put(token, account);
            Map<String, Object> user = new LinkedHashMap<>();
            for (String field : new String[]{"userId", "userName", "userType", "accountId", "linked"}) {
                user.put(field, account.get(field));
            }
            // the account the user last went on with (PUT user/current_user)
            user.put("accountNumber", backend.data.getAsJsonObject("merchants").getAsJsonObject(account.get("accountId").getAsString())
                    .getAsJsonObject("account").get("accountNumber"));
            user.put("userDocument", account.get("document").getAsString());
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("token", token);
            payload.put("user", user);
            return Backend.ok(payload);
        });

        // POST auth/forgot_password {cpf}: a four-digit code (the app's code screen has four digit fields) goes to
        // the account's phone; the older screens send {email} instead, and the code goes to that e-mail
        backend.route("POST", "auth/forgot_password", call -> {
            String cpf = recoveryCpf(backend, call);
            JsonObject account = account(backend, cpf);
            if (account == null) throw new Backend.Refusal(404, "NOT_FOUND", "CPF não cadastrado.");
            String code = String.format("%04d", backend.random.nextInt(10_000));
            backend.recoveryCodes.put(cpf, code);
            if (call.field("cpf") == null) {
                // the older screens read the answer as a token payload, with no token yet
                System.out.println("[backend] E-mail to " + account.get("email").getAsString() + ": código de recuperação " + code);
                return Backend.ok(Map.of("sentTo", account.get("email").getAsString()));
            }
            System.out.println("[backend] SMS to " + account.get("phone").getAsString() + ": código de recuperação " + code);
            // the payload is where the code went: the app writes its own sentence before it
            return Backend.ok(account.get("phone").getAsString());
        });

        // POST auth/verify_hashcode {code, cpf}: the right code gives a recovery token
        backend.route("POST", "auth/verify_hashcode", call -> {
            String cpf = recoveryCpf(backend, call);
            String code = backend.recoveryCodes.get(cpf);
            if (code == null || !code.equals(call.required("code"))) {
                throw new Backend.Refusal(400, "INVALID_CODE", "Código inválido.");
            }
            backend.recoveryCodes.remove(cpf);
            String token = UUID.randomUUID().toString();
            backend.recoveryTokens.put(token, cpf);
            return Backend.ok(Map.of("token", token));
        });

        // POST auth/change_password {token, cpf, password}: the recovery token sets a new password once
        backend.route("POST", "auth/change_password", call -> {
            String cpf = recoveryCpf(backend, call);
            String token = call.required("token");
            if (!cpf.equals(backend.recoveryTokens.get(token))) {
                throw new Backend.Refusal(401, "INVALID_TOKEN", "Código expirado. Peça um novo código.");
            }
            backend.recoveryTokens.remove(token);
            JsonObject account = account(backend, cpf);
            account.addProperty("password", call.required("password"));
            backend.sessions.values().removeIf(session -> session == account);
            return Backend.ok(Map.of("token", token));
        });

        // PUT auth/fcm_token {token, profileId, userId, accountId}: the device's push token
        backend.route("PUT", "auth/fcm_token", call -> {
            JsonObject account = call.account();
            account.addProperty("pushToken", call.required("token"));
            return Backend.ok(null);
        });
    }

    /** The CPF a recovery call names: its "cpf", or the CPF of the account with its "email" (the older screens). */
    private static String recoveryCpf(Backend backend, Backend.Call call) {
        if (call.field("cpf") != null || call.field("email") == null) return Backend.digits(call.required("cpf"));
        for (Map.Entry<String, JsonElement> entry : backend.data.getAsJsonObject("accounts").entrySet()) {
            JsonElement email = entry.getValue().getAsJsonObject().get("email");
            if (email != null && email.getAsString().equalsIgnoreCase(call.field("email").trim())) return entry.getKey();
        }
        throw new Backend.Refusal(404, "NOT_FOUND", "E-mail não cadastrado.");
    }

    static JsonObject account(Backend backend, String document) {
        return backend.data.getAsJsonObject("accounts").getAsJsonObject(Backend.digits(document));
    }
}
