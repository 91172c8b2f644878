package standin.handlers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

/**
 * Stand-in server handlers of the content part: the results of content played on the device, and
 * the registrations a sync refreshes (from classDetails, by registrationId). Data key:
 * contentResults (one a learner and learning context: username, contextID, subscriptionID,
 * trackingData as the server keeps it, learnerAttempts, lastSynchronizedOn: when a sync last sent it back). A reported result replaces the one held
 * for its context; the sync answers what the server holds for each context it names.
 */
public class ContentHandlers implements StandInServer.Handlers {

    /** Fields the device reads as optional numbers: the server keeps an empty one as none. */
    private static final List<String> OPTIONAL = Arrays.asList("scoreRaw", "scoreMin", "scoreMax", "masteryScore",
            "progressMeasure", "completionThreshold", "time", "finishedOn", "weighting", "latency", "resultValue");

    @Override
    public void register(StandInServer server) {
        // Results played offline or online (U3, E1): each entry is one context's tracking data;
        // the server keeps it as synchronized and answers a status per context.
        server.route("POST", "/Saba/api/content/service/reportResult", request -> {
            Object reported = request.bodyObject().get("contentResultData");
            if (!(reported instanceof List)) throw Reply.error(400, "contentResultData is expected");
            List<Object> statuses = new ArrayList<>();
            for (Object item : (List<?>) reported) {
                Map<String, Object> tracking = object(item);
                Map<String, Object> context = object(tracking.get("learnerContext"));
                if (context.get("contextID") == null || context.get("subscriptionID") == null) {
                    throw Reply.error(400, "a learner context is expected");
                }
                keep(server, tracking);
                Map<String, Object> held = held(server, request, context);
                if (held == null) {
                    held = new LinkedHashMap<>();
                    held.put("username", request.user().get("username"));
                    held.put("contextID", context.get("contextID"));
                    held.put("subscriptionID", context.get("subscriptionID"));
                    server.list("contentResults").add(held);
                }
                held.put("trackingData", tracking);
                held.put("learnerAttempts", list(object(tracking.get("contentAttempts")).get("contentAttempt")).size());
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("status", new LinkedHashMap<>(java.util.Collections.singletonMap("responseStatusEnum", "SUCCESS_MESSAGE")));
                status.put("learningContext", context);
                statuses.add(status);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("responseData", statuses);
            return answer;
        });

        // The registrations a sync refreshes (U3), the body ["list", [registration ids]]: each
        // registered class of classDetails under its id.
        server.route("POST", "/Saba/api/learning/enrollments/sections:regdetail,classdetail,actions,accessCode,learningassignments,instructors,courserelatedinfo", request -> {
            Object body = request.body();
            if (!(body instanceof List) || ((List<?>) body).size() < 2) throw Reply.error(400, "a list of registration ids is expected");
            Map<String, Object> answer = new LinkedHashMap<>();
            for (Object id : list(((List<?>) body).get(1))) {
                Map<String, Object> detail = StandInServer.findBy(server.list("classDetails"), "registrationId", id);
                if (detail != null) answer.put(String.valueOf(id), detail);
            }
            return answer;
        });

        // The learner's results for the contexts the device names (U3): what the server holds.
        server.route("POST", "/Saba/api/content/service/sync", request -> {
            Object contexts = request.bodyObject().get("learningContext");
            if (!(contexts instanceof List)) throw Reply.error(400, "learningContext is expected");
            List<Object> results = new ArrayList<>();
            for (Object context : (List<?>) contexts) {
                Map<String, Object> held = held(server, request, object(context));
                if (held == null) continue;
                held.put("lastSynchronizedOn", System.currentTimeMillis());
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("trackingData", held.get("trackingData"));
                result.put("learnerData", new LinkedHashMap<>(java.util.Collections.singletonMap("learnerAttempts", held.get("learnerAttempts"))));
                results.add(result);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("contentResultData", results);
            return answer;
        });
    }

    private static Map<String, Object> held(StandInServer server, Request request, Map<String, Object> context) {
        for (Object item : server.list("contentResults")) {
            Map<String, Object> held = object(item);
            if (String.valueOf(request.user().get("username")).equals(held.get("username"))
                    && String.valueOf(context.get("contextID")).equals(held.get("contextID"))
                    && String.valueOf(context.get("subscriptionID")).equals(held.get("subscriptionID"))) {
                return held;
            }
        }
        return null;
    }

    /**
     * Keeps a reported record as the server's own: synchronized now, with an object id of the
     * server's, empty optional numbers as none, and empty collections as empty lists.
     */
    @SuppressWarnings("unchecked")
    private static void keep(StandInServer server, Map<String, Object> record) {
        for (Map.Entry<String, Object> field : new ArrayList<>(record.entrySet())) {
            String key = field.getKey();
            Object value = field.getValue();
            if ("synchronized".equals(key)) {
                field.setValue(true);
            } else if ("lastSynchronizedOn".equals(key)) {
                field.setValue(System.currentTimeMillis());
            } else if ("sabaObjectID".equals(key) && value == null) {
                field.setValue(server.newId("cmiob"));
            } else if (OPTIONAL.contains(key) && "".equals(value)) {
                field.setValue(null);
            } else if ("interactions".equals(key) && value == null) {
                field.setValue(new LinkedHashMap<>(java.util.Collections.singletonMap("cmiinteraction", new ArrayList<>())));
            } else if ("result".equals(key) && object(value).get("resultEnum") == null) {
                field.setValue(null);
            } else if (value instanceof Map) {
                keep(server, (Map<String, Object>) value);
            } else if (value instanceof List) {
                for (Object item : (List<?>) value) {
                    if (item instanceof Map) keep(server, (Map<String, Object>) item);
                }
            }
        }
        for (String text : Arrays.asList("exit", "suspendData", "lessonLocation")) {
            if (record.containsKey("lessonMode") && record.get(text) == null) record.put(text, "");
        }
    }

    private static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> object(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }
}
