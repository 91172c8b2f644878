package standin.handlers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

/**
 * Stand-in server handlers of the login part: support-admin sign-in, password policy, forgot and
 * reset password with secret questions, MPIN activation and certificates, terms of use, the landing
 * page preference and the devices registered for push. Data keys: users (username, password,
 * person {email, ...}, needChangePassword, secretQuestions: [{id, name, displayName, answer}], supportAdmin,
 * mpinCode: the activation code of the user's MPIN), passwordConfig, termsAudit (written),
 * preferences (written), devices (id, ownerId, token, uuid, deviceName), deviceLimit, sentMessages
 * (id, parent, sender, content, recipients: person ids; written), mobileUsage (moduleType,
 * contentFormat, date, personId, deviceIdentifier, deviceType; written).
 */
public class LoginHandlers implements StandInServer.Handlers {

    @Override
    public void register(StandInServer server) {
        server.openRoute("GET", "/Saba/api/login/proxylogin", request -> {
            Map<String, Object> admin = user(server, request.header("user"));
            if (admin == null || !Boolean.TRUE.equals(admin.get("supportAdmin"))
                    || !String.valueOf(admin.get("password")).equals(request.header("password"))
                    || user(server, request.header("username")) == null) {
                throw Reply.error(401, "The username or password is wrong.");
            }
            return certificate(server.signIn(request.header("username")));
        });

        server.openRoute("GET", "/Saba/api/platform/auth/password/config", request -> object(server.data().get("passwordConfig")));

        server.openRoute("GET", "/Saba/api/platform/auth/password/secretquestions/{user}", request -> {
            Map<String, Object> user = userByNameOrEmail(server, request.params.get("user"));
            List<Object> questions = user == null ? new ArrayList<>() : list(user.get("secretQuestions"));
            if (questions.isEmpty()) throw Reply.error(404, "No secret questions are set.");
            List<Object> shown = new ArrayList<>();
            for (Object q : questions) {
                Map<String, Object> question = new LinkedHashMap<>(object(q));
                question.remove("answer");
                shown.add(question);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("emailId", object(user.get("person")).get("email"));
            answer.put("userName", user.get("username"));
            answer.put("noOfSecurityQuestion", shown.size());
            answer.put("securityQuestionDTOList", NetHandlers.typedList(shown));
            return answer;
        });

        // Forgot password: the answers must match; the new password is set when one is sent,
        // otherwise a reset mail is recorded.
        server.openRoute("PUT", "/Saba/api/platform/auth/password", request -> {
            Map<String, Object> body = request.bodyObject();
            Map<String, Object> user = userByNameOrEmail(server, (String) body.get("userName"));
            if (user == null) throw Reply.error(400, "No such user.");
            Object sent = body.get("securityQuestionDTOList");
            if (sent != null) {
                for (Object q : list(list(sent).get(1))) {
                    Map<String, Object> given = object(q);
                    Map<String, Object> stored = StandInServer.findBy(list(user.get("secretQuestions")), "id", given.get("id"));
                    if (stored == null || !String.valueOf(stored.get("answer")).equalsIgnoreCase(String.valueOf(given.get("answer")))) {
                        throw Reply.error(400, "The answers are not correct.");
                    }
                }
            }
            if (body.get("password") != null) {
                user.put("password", body.get("password"));
            } else {
                server.list("passwordMails").add(user.get("username"));
            }
            return "";
        });

        // First sign-in that must change the password: chosen questions, answers and the new password.
        server.route("PUT", "/Saba/api/platform/auth/password/secretquestions", request -> {
            Map<String, Object> body = request.bodyObject();
            String password = (String) body.get("password");
            if (password == null || password.isEmpty()) throw Reply.error(400, "A password is required.");
            List<Object> questions = new ArrayList<>();
            for (Object q : list(body.get("securityQuestionDTOList"))) {
                Map<String, Object> question = object(q);
                if (question.get("answer") == null || String.valueOf(question.get("answer")).isEmpty()) {
                    throw Reply.error(400, "Every question needs an answer.");
                }
                questions.add(new LinkedHashMap<>(question));
            }
            Map<String, Object> user = request.user();
            user.put("password", password);
            user.put("secretQuestions", questions);
            user.put("needChangePassword", false);
            return new LinkedHashMap<>();
        });

        // MPIN: the activation code gives a token object, which later buys certificates.
        server.openRoute("POST", "/Saba/api/login/mpin/generatetoken", request -> {
            String code = request.header("activation-token");
            for (Object u : server.list("users")) {
                Map<String, Object> user = object(u);
                if (code != null && code.equals(user.get("mpinCode"))) {
                    String token = server.newId("mpin");
                    user.put("mpinToken", token);
                    Map<String, Object> answer = new LinkedHashMap<>();
                    answer.put("token", token);
                    answer.put("deviceId", request.header("device-id"));
                    answer.put("username", user.get("username"));
                    return answer;
                }
            }
            throw Reply.error(400, "The activation code is not valid.");
        });

        server.openRoute("POST", "/Saba/api/login/mpin/generateCert", request -> {
            Object token = request.bodyObject().get("token");
            Map<String, Object> user = StandInServer.findBy(server.list("users"), "mpinToken", token);
            if (user == null) throw Reply.error(401, "The MPIN token is no longer valid.");
            return certificate(server.signIn((String) user.get("username")));
        });

        server.openRoute("DELETE", "/Saba/api/{scope}/mpin/{token}/revoke", request -> {
            Map<String, Object> user = StandInServer.findBy(server.list("users"), "mpinToken", request.params.get("token"));
            if (user != null) user.remove("mpinToken");
            return new LinkedHashMap<>();
        });

        server.route("POST", "/Saba/api/learning/termscondition/createaudit/{id}", request -> audit(server, request, true));
        server.route("POST", "/Saba/api/learning/termscondition/createaudit/decline/{id}", request -> audit(server, request, false));

        server.route("POST", "/Saba/api/people/setPreference/{person}/{preference}/{value}",
                request -> preference(server, request, request.params.get("value")));
        // A workspace as landing page: the value is the page's id, a slash and the workspace's id.
        server.route("POST", "/Saba/api/people/setPreference/{person}/{preference}/{value}/{workspace}",
                request -> preference(server, request, request.params.get("value") + "/" + request.params.get("workspace")));

        // Device verification: the attestation's signature must be the SHA-256 of its signed part,
        // as the attestation stand-in (stubs/lib, SafetyNetClient) signs it.
        server.openRoute("POST", "/Saba/api/platform/device/verify", request -> {
            String[] parts = String.valueOf(request.bodyObject().get("signedAttestation")).split("\\.");
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((parts[0] + "." + (parts.length > 1 ? parts[1] : ""))
                    .getBytes(StandardCharsets.UTF_8));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("isValidSignature", parts.length == 3 && parts[2].equals(Base64.getEncoder().encodeToString(digest)));
            return answer;
        });

        server.route("POST", "/Saba/api/platform/pushnotification/", request -> registerDevice(server, request));

        server.route("GET", "/Portal/api/platform/pushnotification/user/devices", request -> {
            Object owner = object(request.user().get("person")).get("id");
            List<Object> mine = new ArrayList<>();
            for (Object d : server.list("devices")) {
                if (String.valueOf(owner).equals(String.valueOf(object(d).get("ownerId")))) mine.add(d);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("deviceCount", server.data().getOrDefault("deviceLimit", 3));
            answer.put("devices", NetHandlers.typedList(mine));
            return answer;
        });

        server.route("POST", "/Portal/api/platform/pushnotification/", request -> registerDevice(server, request));

        server.route("DELETE", "/Portal/api/platform/pushnotification/{id}", request -> {
            Map<String, Object> device = StandInServer.findBy(server.list("devices"), "id", request.params.get("id"));
            if (device == null) throw Reply.error(404, "No such device.");
            server.list("devices").remove(device);
            return new LinkedHashMap<>();
        });

        // Sign-out forgets this device's push token.
        server.route("DELETE", "/Saba/api/platform/pushnotification/{token}", request -> {
            Map<String, Object> device = StandInServer.findBy(server.list("devices"), "token", request.params.get("token"));
            if (device == null) throw Reply.error(404, "No such device.");
            server.list("devices").remove(device);
            return new LinkedHashMap<>();
        });

        // A new message, or a reply to the message "parent": kept with its sender.
        server.route("POST", "/Saba/api/message/send", request -> message(server, request));
        server.route("POST", "/Saba/api/message/reply", request -> {
            if (request.bodyObject().get("parent") == null) throw Reply.error(400, "A reply needs the message it answers.");
            return message(server, request);
        });

        // Usage analytics: one event, or a batch of the events the app stored; each kept as a
        // usage row with the person and device that sent it.
        server.route("POST", "/Portal/api/analytics/mobileUsage", request -> {
            Map<String, Object> row = new LinkedHashMap<>(request.bodyObject());
            row.remove("@type");
            server.list("mobileUsage").add(row);
            return new LinkedHashMap<>();
        });
        server.route("POST", "/Saba/api/analytics/mobileUsage/batched", request -> {
            Map<String, Object> body = request.bodyObject();
            for (Object adoption : list(list(body.get("adoptions")).get(1))) {
                Map<String, Object> row = new LinkedHashMap<>(object(adoption));
                row.remove("@type");
                for (String key : new String[]{"personId", "deviceIdentifier", "deviceType"}) row.put(key, body.get(key));
                server.list("mobileUsage").add(row);
            }
            return new LinkedHashMap<>();
        });
    }

    private static Object message(StandInServer server, Request request) {
        Map<String, Object> body = request.bodyObject();
        List<Object> recipients = list(body.get("recipients"));
        if (recipients.size() < 2 || list(recipients.get(1)).isEmpty() || String.valueOf(body.get("content")).trim().isEmpty()) {
            throw Reply.error(400, "A message needs a recipient and some text.");
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", server.newId("msgth"));
        message.put("parent", body.get("parent"));
        message.put("sender", request.user().get("username"));
        message.put("content", body.get("content"));
        List<Object> to = new ArrayList<>();
        for (Object r : list(recipients.get(1))) to.add(object(r).get("sabaId"));
        message.put("recipients", to);
        server.list("sentMessages").add(message);
        return message;
    }

    /** Registers the signed-in user's device for push, within the site's device limit. */
    private static Object registerDevice(StandInServer server, Request request) {
        Map<String, Object> body = request.bodyObject();
        Object owner = object(request.user().get("person")).get("id");
        int count = 0;
        for (Object d : server.list("devices")) {
            if (String.valueOf(owner).equals(String.valueOf(object(d).get("ownerId")))) count++;
        }
        if (count >= ((Number) server.data().getOrDefault("deviceLimit", 3)).intValue()) {
            throw Reply.error(400, "The device limit is reached.");
        }
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("id", server.newId("pncli"));
        device.put("ownerId", owner);
        device.put("token", body.get("token"));
        device.put("uuid", body.get("uuid"));
        device.put("deviceName", body.get("deviceName"));
        server.list("devices").add(device);
        return device;
    }

    private static Object audit(StandInServer server, Request request, boolean accepted) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("tncId", request.params.get("id"));
        entry.put("username", request.user().get("username"));
        entry.put("accepted", accepted);
        server.list("termsAudit").add(entry);
        return new LinkedHashMap<>();
    }

    /** Keeps the person's preference, in preferences by person id and preference id. */
    private static Object preference(StandInServer server, Request request, String value) {
        Map<String, Object> preferences = object(server.data().get("preferences"));
        server.data().put("preferences", preferences);
        Map<String, Object> ofPerson = object(preferences.get(request.params.get("person")));
        preferences.put(request.params.get("person"), ofPerson);
        ofPerson.put(request.params.get("preference"), value);
        return "true";
    }

    private static Map<String, Object> certificate(String token) {
        Map<String, Object> certificate = new LinkedHashMap<>();
        certificate.put("certificate", token);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("sabaCertificate", certificate);
        answer.put("needChangePassword", false);
        return answer;
    }

    private static Map<String, Object> user(StandInServer server, String username) {
        return username == null ? null : StandInServer.findBy(server.list("users"), "username", username);
    }

    private static Map<String, Object> userByNameOrEmail(StandInServer server, String name) {
        Map<String, Object> user = user(server, name);
        if (user != null || name == null) return user;
        // A user's e-mail address is the user's person's.
        for (Object u : server.list("users")) {
            if (name.equals(object(object(u).get("person")).get("email"))) return object(u);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }

    static Map<String, Object> object(Object value) {
        return NetHandlers.object(value);
    }
}
