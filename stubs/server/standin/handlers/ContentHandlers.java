/*
 * Answers the device's content and assessment calls from lists in the server's data: reported
 * tracking data is normalized by keep and stored per user, context and subscription in
 * contentResults, which the sync route later reads back. Assessment attempts live in
 * assessmentAttempts, where POST attempt reuses the user's IN_PROGRESS attempt for a context or
 * opens a new one, PUT saves its responses, page and time, and finish scores it against the
 * questions' correct choices. The other routes record video views and tracked activities, serve
 * media decoded from Base64, and read two adapter pages from local files.
 */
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
        // Results played offline or online: each entry is one context's tracking data;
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

        // The registrations a sync refreshes, the body ["list", [registration ids]]: each
        // registered class (LearnHandlers.registration) under its id.
        server.route("POST", "/Saba/api/learning/enrollments/sections:regdetail,classdetail,actions,accessCode,learningassignments,instructors,courserelatedinfo", request -> {
            Object body = request.body();
            if (!(body instanceof List) || ((List<?>) body).size() < 2) throw Reply.error(400, "a list of registration ids is expected");
            Map<String, Object> answer = new LinkedHashMap<>();
            for (Object id : list(((List<?>) body).get(1))) {
                Map<String, Object> detail = LearnHandlers.registration(server, id);
                if (detail != null) answer.put(String.valueOf(id), detail);
            }
            return answer;
        });

        // The learner's results for the contexts the device names: what the server holds.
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

        // The SCORM adapter pages a SCO played online runs in: the app's own assets, under
        // the server's assetsURL (none, or one folder) + content/mobile/scorm_adapter/.
        for (String path : Arrays.asList("/content/mobile/scorm_adapter/{name}", "/{assets}/content/mobile/scorm_adapter/{name}")) {
            server.openRoute("GET", path, request -> {
                String name = request.params.get("name");
                if (!name.equals("scorm_adapter.html") && !name.equals("loading.html")) throw Reply.error(404, "no such page: " + name);
                return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/scorm_adapter", name)), "UTF-8");
            });
        }

        // Assessments: the attempt a tracking key opens (the learner's open one, or a
        // new one), its answers saved as the learner moves on, and its scoring when finished.
        server.route("POST", "/Saba/api/content/attempt", request -> {
            Map<String, Object> key = request.bodyObject();
            Map<String, Object> assessment = assessment(server, key.get("contextId"), key.get("subscriptionId"));
            Map<String, Object> attempt = null;
            for (Object item : server.list("assessmentAttempts")) {
                Map<String, Object> held = object(item);
                if (assessment.get("contextId").equals(held.get("contextId")) && "IN_PROGRESS".equals(held.get("status"))
                        && String.valueOf(request.user().get("username")).equals(held.get("username"))) {
                    attempt = held;
                }
            }
            if (attempt == null) {
                attempt = new LinkedHashMap<>();
                attempt.put("id", server.newId("atmpt"));
                attempt.put("username", request.user().get("username"));
                attempt.put("contextId", assessment.get("contextId"));
                attempt.put("subscriptionId", assessment.get("subscriptionId"));
                attempt.put("status", "IN_PROGRESS");
                attempt.put("currentPage", 0);
                attempt.put("timeSpent", 0);
                attempt.put("launchCount", 0);
                attempt.put("startedOn", System.currentTimeMillis());
                attempt.put("responses", new LinkedHashMap<>());
                server.list("assessmentAttempts").add(attempt);
            }
            attempt.put("launchCount", ((Number) attempt.get("launchCount")).intValue() + 1);
            return attemptJson(request, assessment, attempt);
        });
        server.route("PUT", "/Saba/api/content/attempt", request -> {
            save(server, request);
            return "";
        });
        server.route("PUT", "/Saba/api/content/attempt/finish", request -> {
            Map<String, Object> attempt = save(server, request);
            Map<String, Object> assessment = assessment(server, attempt.get("contextId"), attempt.get("subscriptionId"));
            double total = 0;
            double scored = 0;
            for (Object item : list(assessment.get("questions"))) {
                Map<String, Object> question = object(item);
                double weight = question.get("weight") == null ? 1 : ((Number) question.get("weight")).doubleValue();
                total += weight;
                String response = String.valueOf(object(attempt.get("responses")).get(String.valueOf(question.get("id"))));
                for (Object choice : list(question.get("choices"))) {
                    if (Boolean.TRUE.equals(object(choice).get("correct")) && response.equals(String.valueOf(object(choice).get("ordinal")))) {
                        scored += weight;
                    }
                }
            }
            double score = total == 0 ? 0 : Math.round(scored * 1000 / total) / 10.0;
            int passing = assessment.get("passingScore") == null ? 0 : ((Number) assessment.get("passingScore")).intValue();
            attempt.put("score", score);
            attempt.put("status", score >= passing ? "PASS" : "FAIL");
            attempt.put("completedOn", System.currentTimeMillis());
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("messages", messages(assessment));
            result.put("score", score);
            result.put("timeSpent", attempt.get("timeSpent"));
            result.put("topicScoreCard", null);
            result.put("reviewAllowed", true);
            result.put("status", attempt.get("status"));
            return result;
        });
        // A proctor signs in for a proctored test: the request carries the proctor's user and
        // password; a site user's own credentials authenticate the learner's open attempt.
        server.route("GET", "/Saba/api/content/exams/{context}/{subscription}/authenticate", request -> {
            Map<String, Object> assessment = assessment(server, request.params.get("context"), request.params.get("subscription"));
            Map<String, Object> proctor = StandInServer.findBy(server.list("users"), "username", request.header("user"));
            if (!Boolean.TRUE.equals(assessment.get("proctored")) || proctor == null
                    || !String.valueOf(proctor.get("password")).equals(request.header("password"))) {
                return "false";
            }
            for (Object item : server.list("assessmentAttempts")) {
                Map<String, Object> attempt = object(item);
                if (assessment.get("contextId").equals(attempt.get("contextId")) && "IN_PROGRESS".equals(attempt.get("status"))
                        && String.valueOf(request.user().get("username")).equals(attempt.get("username"))) {
                    attempt.put("proctor", proctor.get("username"));
                }
            }
            return "true";
        });
        // The learner's finished attempt, with the answers given, for its review.
        server.route("GET", "/Saba/api/content/attempt/review/{id}", request -> {
            Map<String, Object> attempt = StandInServer.findBy(server.list("assessmentAttempts"), "id", request.params.get("id"));
            if (attempt == null || !String.valueOf(request.user().get("username")).equals(attempt.get("username"))) {
                throw Reply.error(404, "no attempt " + request.params.get("id"));
            }
            return attemptJson(request, assessment(server, attempt.get("contextId"), attempt.get("subscriptionId")), attempt);
        });
        // A question's media file, fetched without a session as a link is. Data key
        // contentMedia: name, data (the file's bytes in Base64).
        server.openRoute("GET", "/content/media/{name}", request -> {
            Map<String, Object> media = StandInServer.findBy(server.list("contentMedia"), "name", request.params.get("name"));
            if (media == null) throw Reply.error(404, "no media " + request.params.get("name"));
            return java.util.Base64.getDecoder().decode(String.valueOf(media.get("data")));
        });
        // A Kaltura video's view, kept in videoViews: videoContentId, person.
        server.route("POST", "/Saba/api/common/videouser/createview", request -> {
            Map<String, Object> view = new LinkedHashMap<>();
            view.put("videoContentId", request.bodyObject().get("videoContentId"));
            view.put("person", object(request.user().get("person")).get("id"));
            server.list("videoViews").add(view);
            return "";
        });
        // What a user did with a video (PLAY, WATCH), kept in trackedActivities: resourceId,
        // lrst, action, person.
        server.route("POST", "/Saba/api/content/lrsws/trackActivity", request -> {
            Map<String, Object> body = request.bodyObject();
            Map<String, Object> activity = new LinkedHashMap<>();
            for (String key : new String[]{"resourceId", "lrst", "action"}) activity.put(key, body.get(key));
            activity.put("person", object(request.user().get("person")).get("id"));
            server.list("trackedActivities").add(activity);
            return "";
        });
    }

    /** The player's content for an assessment's context: its id, title and link (the player's launch URL). */
    static Map<String, Object> launched(StandInServer server, Request request) {
        Map<String, Object> assessment = assessment(server, request.params.get("context"), request.params.get("subscription"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("contentInvId", assessment.get("contextId"));
        content.put("title", assessment.get("name"));
        content.put("link", "https://" + request.header("Host") + "/Saba/api/content/attempt");
        return content;
    }

    /**
     * Data key assessments: contextId, subscriptionId, name, type (TEST or SURVEY), passingScore,
     * timeLimit (seconds for the whole exam, none without), proctored, introduction, conclusion, passing, failure, and questions (id, text, type,
     * mandatory, weight, fileName and mediaUrl of its media, choices: ordinal, text, correct). Attempts are kept in assessmentAttempts.
     */
    private static Map<String, Object> assessment(StandInServer server, Object contextId, Object subscriptionId) {
        Map<String, Object> assessment = StandInServer.findBy(server.list("assessments"), "contextId", contextId);
        if (assessment == null || !String.valueOf(assessment.get("subscriptionId")).equals(String.valueOf(subscriptionId))) {
            throw Reply.error(404, "no assessment in context " + contextId);
        }
        return assessment;
    }

    /** Keeps the answers, page and time of an open attempt that the device sends back (the attempt as launched). */
    private static Map<String, Object> save(StandInServer server, Request request) {
        Map<String, Object> sent = request.bodyObject();
        Map<String, Object> attempt = StandInServer.findBy(server.list("assessmentAttempts"), "id", sent.get("id"));
        if (attempt == null || !"IN_PROGRESS".equals(attempt.get("status"))
                || !String.valueOf(request.user().get("username")).equals(attempt.get("username"))) {
            throw Reply.error(404, "no open attempt " + sent.get("id"));
        }
        List<?> questions = list(object(sent.get("playerExam")).get("questions"));
        for (Object item : questions.size() > 1 ? list(questions.get(1)) : questions) {
            Object response = object(item).get("response");
            if (response != null && !"".equals(response) && !"null".equals(response)) {
                object(attempt.get("responses")).put(String.valueOf(object(item).get("id")), String.valueOf(response));
            }
        }
        if (sent.get("currentPage") instanceof Number) attempt.put("currentPage", sent.get("currentPage"));
        if (sent.get("timeSpent") instanceof Number) attempt.put("timeSpent", sent.get("timeSpent"));
        return attempt;
    }

    private static Map<String, Object> messages(Map<String, Object> assessment) {
        Map<String, Object> messages = new LinkedHashMap<>();
        messages.put("@type", "com.saba.assessment.Messages");
        for (String text : Arrays.asList("conclusion", "passing", "failure", "introduction")) {
            messages.put(text, assessment.getOrDefault(text, ""));
        }
        return messages;
    }

    private static Map<String, Object> typed(String type, Map<String, Object> fields) {
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("@type", type);
        value.putAll(fields);
        return value;
    }

    /** An attempt as the player reads it: the exam with its questions and the answers given so far. */
    private static Map<String, Object> attemptJson(Request request, Map<String, Object> assessment, Map<String, Object> attempt) {
        List<Object> questions = new ArrayList<>();
        for (Object item : list(assessment.get("questions"))) {
            Map<String, Object> question = object(item);
            List<Object> choices = new ArrayList<>();
            for (Object entry : list(question.get("choices"))) {
                Map<String, Object> choice = new LinkedHashMap<>();
                choice.put("@type", "com.saba.assessment.Choice");
                choice.put("choiceGroup", 0);
                choice.put("correct", Boolean.TRUE.equals(object(entry).get("correct")));
                choice.put("html", object(entry).get("text"));
                choice.put("ordinal", object(entry).get("ordinal"));
                choice.put("text", object(entry).get("text"));
                choices.add(choice);
            }
            Map<String, Object> shown = new LinkedHashMap<>();
            shown.put("choices", Arrays.asList("list", choices));
            shown.put("topic", java.util.Collections.singletonMap("name", ""));
            for (String text : Arrays.asList("fileName", "mediaUrl", "partsResult", "feedbackCommon", "feedbackCorrect", "feedbackWrong", "time", "result")) {
                shown.put(text, question.getOrDefault(text, ""));
            }
            shown.put("hint", null);
            shown.put("questionId", question.get("id"));
            shown.put("id", String.valueOf(question.get("id")));
            shown.put("html", question.get("text"));
            shown.put("text", question.get("text"));
            shown.put("latency", 0);
            shown.put("mandatory", Boolean.TRUE.equals(question.get("mandatory")));
            shown.put("type", question.get("type"));
            shown.put("weight", question.get("weight") == null ? 1 : question.get("weight"));
            shown.put("response", object(attempt.get("responses")).getOrDefault(String.valueOf(question.get("id")), ""));
            questions.add(shown);
        }
        Map<String, Object> exam = new LinkedHashMap<>();
        exam.put("@type", "com.saba.assessment.PlayerExam");
        exam.put("instrumentType", assessment.get("type"));
        exam.put("hideAnswersInReview", false);
        exam.put("messages", messages(assessment));
        exam.put("name", assessment.get("name"));
        exam.put("previousAllowed", true);
        exam.put("allowNavigation", true);
        exam.put("proctoringRequired", Boolean.TRUE.equals(assessment.get("proctored")));
        exam.put("showStructureHeader", false);
        Map<String, Object> control = new LinkedHashMap<>();
        control.put("hintAllowed", false);
        control.put("pauseAllowed", true);
        exam.put("questionControl", typed("com.saba.assessment.QuestionControl", control));
        exam.put("questionCount", questions.size());
        exam.put("questions", Arrays.asList("list", questions));
        Map<String, Object> review = new LinkedHashMap<>();
        for (String flag : Arrays.asList("showAnswers", "correctAllowed", "incorrectAllowed", "unansweredAllowed")) review.put(flag, true);
        review.put("mode", "ALWAYS");
        exam.put("review", typed("com.saba.assessment.Review", review));
        Map<String, Object> scoring = new LinkedHashMap<>();
        scoring.put("mustPass", assessment.get("passingScore") != null);
        scoring.put("passingScore", assessment.get("passingScore") == null ? 0 : assessment.get("passingScore"));
        scoring.put("showTopicResult", false);
        exam.put("scoring", typed("com.saba.assessment.Scoring", scoring));
        Map<String, Object> limit = new LinkedHashMap<>();
        limit.put("timeoutWarning", 0);
        limit.put("timeLimit", assessment.get("timeLimit") == null ? 0 : assessment.get("timeLimit"));
        limit.put("mode", assessment.get("timeLimit") == null ? "NONE" : "EXAM");
        exam.put("timeLimit", typed("com.saba.assessment.TimeLimit", limit));

        Map<String, Object> key = new LinkedHashMap<>();
        key.put("contextId", attempt.get("contextId"));
        key.put("subscriptionId", attempt.get("subscriptionId"));
        Map<String, Object> person = object(request.user().get("person"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("@type", assessment.get("type"));
        answer.put("completedOn", attempt.get("completedOn") == null ? null : date(attempt.get("completedOn")));
        answer.put("currentPage", attempt.get("currentPage"));
        answer.put("id", attempt.get("id"));
        answer.put("launchCount", attempt.get("launchCount"));
        answer.put("playerExam", exam);
        answer.put("startedOn", date(attempt.get("startedOn")));
        answer.put("status", attempt.get("status"));
        answer.put("studentId", person.get("id"));
        answer.put("studentName", person.get("fullName"));
        answer.put("timeSpent", attempt.get("timeSpent"));
        answer.put("trackingKey", typed("com.saba.assessment.tracking.TrackingKey", key));
        answer.put("versionNo", 1);
        return answer;
    }

    private static Map<String, Object> date(Object millis) {
        return typed("java.util.Date", java.util.Collections.singletonMap("time", millis));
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
     * Keeps a reported record as the server's own: synchronized now, its cluster flag a boolean (the
     * device sends 1 or 0 and reads a boolean back), with an object id of the
     * server's, empty optional numbers as none, and empty collections as empty lists.
     */
    @SuppressWarnings("unchecked")
    private static void keep(StandInServer server, Map<String, Object> record) {
        for (Map.Entry<String, Object> field : new ArrayList<>(record.entrySet())) {
            String key = field.getKey();
            Object value = field.getValue();
            if ("synchronized".equals(key)) {
                field.setValue(true);
            } else if ("cluster".equals(key) && value instanceof Number) {
                field.setValue(((Number) value).intValue() != 0);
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
