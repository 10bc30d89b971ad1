/*
 * Part of the backend stand-in (see Backend): what the drawer's information entries load: the help's questions by
 * type, the sales materials (each one's file served here too) and the account's invitation code.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Info {
    private Info() {
    }

    static void register(Backend backend) {
        // GET faq/types: the help's question types, each with its questions and answers
        backend.route("GET", "faq/types", call -> {
            call.account();
            return Backend.ok(backend.data.get("faq"));
        });

        // GET materials_management: the sales materials; a PDF's location is its file on this server
        backend.route("GET", "materials_management", call -> {
            call.account();
            List<JsonObject> materials = new ArrayList<>();
            for (JsonElement stored : backend.data.getAsJsonArray("materials")) {
                JsonObject material = stored.getAsJsonObject().deepCopy();
                if (material.get("fileType").getAsString().equals("PDF")) {
                    material.addProperty("location", backend.url() + "v4/materials_management/" + material.get("id").getAsString() + "/file");
                }
                materials.add(material);
            }
            return Backend.ok(materials);
        });

        // GET materials_management/{id}/file: a PDF material's file, made from its text
        backend.route("GET", "materials_management/([^/]+)/file", call -> {
            for (JsonElement stored : backend.data.getAsJsonArray("materials")) {
                JsonObject material = stored.getAsJsonObject();
                if (material.get("id").getAsString().equals(call.path.group(1))) {
                    List<String[]> rows = new ArrayList<>();
                    rows.add(new String[] {"Material", material.get("description").getAsString()});
                    rows.add(new String[] {"Conteúdo", material.get("location").getAsString()});
                    return new Backend.Answer(200, Pdf.page(material.get("description").getAsString(), rows));
                }
            }
            throw new Backend.Refusal(404, "NOT_FOUND", "Material não encontrado.");
        });

        // GET team_management/invitation/{profileId}: the profile's invitation code, made at its first request
        backend.route("GET", "team_management/invitation/([^/]+)", call -> {
            JsonObject user = call.account();
            String profileId = call.path.group(1);
            JsonObject merchant = null;
            for (JsonElement id : user.getAsJsonArray("accountIds")) {
                JsonObject candidate = backend.data.getAsJsonObject("merchants").getAsJsonObject(id.getAsString());
                if (profileId.equals(Home.profileId(candidate))) merchant = candidate;
            }
            if (merchant == null) throw new Backend.Refusal(403, "FORBIDDEN", "Perfil não pertence ao usuário conectado.");
            if (!backend.data.has("invitations")) backend.data.add("invitations", new JsonObject());
            JsonObject invitations = backend.data.getAsJsonObject("invitations");
            if (!invitations.has(profileId)) {
                // a code of nine digits (the sign-up's mask), drawn once per profile, that a sign-up takes as the house's
                // codes (Onboarding's invitations)
                String code = String.format("%09d", backend.random.nextInt(1_000_000_000));
                invitations.addProperty(profileId, code);
                backend.data.getAsJsonObject("onboarding").getAsJsonArray("invitations").add(code);
            }
            JsonObject account = merchant.getAsJsonObject("account");
            Map<String, Object> invitation = new LinkedHashMap<>();
            invitation.put("invitationId", "inv-" + profileId);
            invitation.put("name", account.get("name").getAsString());
            invitation.put("ownerInvitation", invitations.get(profileId).getAsString());
            invitation.put("agentInvitation", account.getAsJsonObject("agent").get("profileCode").getAsString());
            invitation.put("profileId", profileId);
            return Backend.ok(Map.of("invitations", invitation));
        });
    }
}
