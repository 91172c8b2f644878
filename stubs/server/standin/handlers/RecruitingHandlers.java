package standin.handlers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.StandInServer.Reply;

/**
 * Stand-in server handlers of the recruiting part. Data keys: requisitions (as the recruiting
 * screens read them: requisitionInfo {requisitionId, ...}, requisitionCandidateSummary, plus
 * recruiterIds, summary, teamMembers and candidates), where each candidate has id (the
 * requisition-candidate id), statusKey, status, experienceRating, potentialRating; interviews
 * (interviewerIds, requisitionId, attendeeId, attendUrl); rejectReasons.
 */
public class RecruitingHandlers implements StandInServer.Handlers {

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/Saba/api/recruiting/person/{person}/requisitions-mobile", request -> {
            List<Object> mine = new ArrayList<>();
            for (Object r : server.list("requisitions")) {
                if (LoginHandlers.list(LoginHandlers.object(r).get("recruiterIds")).contains(request.params.get("person"))) mine.add(r);
            }
            return page(mine);
        });

        server.route("GET", "/Saba/api/recruiting/requisition/person/interviews", request -> {
            Object me = LoginHandlers.object(request.user().get("person")).get("id");
            List<Object> mine = new ArrayList<>();
            for (Object i : server.list("interviews")) {
                if (LoginHandlers.list(LoginHandlers.object(i).get("interviewerIds")).contains(me)) mine.add(i);
            }
            return page(mine);
        });

        server.route("GET", "/Saba/api/recruiting/requisition/interviews", request -> {
            List<Object> found = new ArrayList<>();
            for (Object i : server.list("interviews")) {
                Map<String, Object> interview = LoginHandlers.object(i);
                if (String.valueOf(interview.get("requisitionId")).equals(request.query.get("jobRequisitionId"))
                        && String.valueOf(interview.get("attendeeId")).equals(request.query.get("attendee"))) found.add(i);
            }
            return page(found);
        });

        // Candidates of a requisition in one status tab ("all" lists every one), and of those, when
        // the find criteria hold a searchString condition, the ones whose name contains it.
        server.route("POST", "/Saba/api/recruiting/requisition/{req}/candidates/{tab}", request -> {
            Object condition = request.bodyText.isEmpty() ? null : LoginHandlers.object(request.body()).get("findCondition");
            String search = condition == null ? "" : String.valueOf(LoginHandlers.object(condition).get("value")).toLowerCase();
            List<Object> found = new ArrayList<>();
            for (Object c : candidates(requisition(server, request.params.get("req")))) {
                String tab = request.params.get("tab");
                String name = String.valueOf(LoginHandlers.object(LoginHandlers.object(c).get("candidate")).get("displayName"));
                if (("all".equalsIgnoreCase(tab) || tab.equals(LoginHandlers.object(c).get("statusKey")))
                        && name.toLowerCase().contains(search)) found.add(c);
            }
            return page(found);
        });

        server.route("GET", "/Saba/api/component/job-requisition/{req}", request -> requisition(server, request.params.get("req")).get("summary"));

        // The marketplace services, whose job-posting feature names the job boards (data key jobBoardServices).
        server.route("GET", "/Saba/api/platform/marketplace/{service}/service/list", request -> server.list("jobBoardServices"));

        server.route("GET", "/Saba/api/platform/mobile/group/{team}/member", request -> {
            for (Object r : server.list("requisitions")) {
                Map<String, Object> requisition = LoginHandlers.object(r);
                if (request.params.get("team").equals(LoginHandlers.object(requisition.get("requisitionInfo")).get("teamId"))) {
                    return requisition.get("teamMembers");
                }
            }
            return SocialHandlers.groupMembers(server, request, request.params.get("team"));
        });

        server.route("POST", "/Saba/api/recruiting/requisition/rate/{candidate}", request -> {
            Map<String, Object> candidate = candidate(server, request.params.get("candidate"));
            candidate.put("experienceRating", rating(request.query.get("experiencerating")));
            candidate.put("potentialRating", rating(request.query.get("potentialrating")));
            // The text posted with the rating is a comment on the candidate's activity.
            if (!request.bodyText.isEmpty()) comment(server, request, request.params.get("candidate"), request.bodyText);
            return candidate;
        });

        server.route("GET", "/Saba/api/list/listi000000000012003/values", request -> server.data().get("rejectReasons"));

        server.route("POST", "/Portal/api/recruiting/requisition-candidate/{candidate}/status/{status}", request -> {
            Map<String, Object> candidate = candidate(server, request.params.get("candidate"));
            // An audited action (a rejection) carries its e-signature in headers: the reason, and
            // the signer's password when the audit asks for one.
            String esign = request.header("esign");
            if (esign != null && !esign.equals(request.user().get("password"))) {
                throw Reply.error(400, "The e-signature password is wrong.");
            }
            if (request.header("auditContext") != null) {
                server.list("audits").add(map("resource", request.params.get("candidate"), "action", request.params.get("status"),
                        "context", request.header("auditContext"), "reason", request.header("auditReason"),
                        "signedBy", LoginHandlers.object(request.user().get("person")).get("id")));
            }
            candidate.put("status", map("key", request.params.get("status"), "displayName", request.params.get("status")));
            candidate.put("statusKey", request.params.get("status"));
            if (!request.bodyText.isEmpty()) candidate.put("statusReason", request.bodyText);
            return "";
        });

        server.route("POST", "/Portal/api/recruiting/requisition-candidate/{candidate}/sub-status", request -> {
            Map<String, Object> candidate = candidate(server, request.params.get("candidate"));
            candidate.put("subStatus", request.query.getOrDefault("subStatus", "REVIEWED"));
            return candidate;
        });

        server.route("GET", "/Saba/api/recruiting/requisition/centra-event/{event}/attend-url", request -> {
            Map<String, Object> interview = StandInServer.findBy(server.list("interviews"), "eventId", request.params.get("event"));
            if (interview == null) throw Reply.error(404, "No such interview.");
            // The link itself, as text: the app opens the whole answer.
            return String.valueOf(interview.getOrDefault("attendUrl", ""));
        });
    }

    private static Map<String, Object> rating(String stars) {
        Map<String, Object> rating = new LinkedHashMap<>();
        // A typed value, as the server writes one: ["java.lang.Integer", stars].
        rating.put("rating", java.util.Arrays.asList("java.lang.Integer", Integer.parseInt(stars)));
        return rating;
    }

    /** Adds a comment by the signed-in user to the activity of the resource (data key activities). */
    private static void comment(StandInServer server, StandInServer.Request request, String resourceId, String text) {
        Map<String, Object> entry = StandInServer.findBy(server.list("activities"), "resourceId", resourceId);
        if (entry == null) {
            entry = new LinkedHashMap<>();
            entry.put("resourceId", resourceId);
            entry.put("activity", new LinkedHashMap<>());
            server.list("activities").add(entry);
        }
        Map<String, Object> activity = LoginHandlers.object(entry.get("activity"));
        activity.putIfAbsent("id", server.newId("actvt"));
        Map<String, Object> object = LoginHandlers.object(activity.computeIfAbsent("object", k -> new LinkedHashMap<>()));
        Map<String, Object> comments = LoginHandlers.object(object.computeIfAbsent("comments", k -> new LinkedHashMap<>()));
        if (LoginHandlers.list(comments.get("details")).size() < 2) comments.put("details", NetHandlers.typedList(new ArrayList<>()));
        Map<String, Object> person = LoginHandlers.object(request.user().get("person"));
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", server.newId("comnt"));
        comment.put("valid", 1);
        comment.put("parent", resourceId);
        comment.put("type", "comment");
        comment.put("siblingId", "");
        comment.put("content", text);
        comment.put("author", map("internalId", person.get("id"), "name", person.get("fullName"),
                "image", map("url", String.valueOf(person.getOrDefault("pictureUrl", "")))));
        comment.put("age", map("weeks", 0, "days", 0, "hrs", 0, "min", 0, "sec", 0));
        comment.put("createdOn", DashHandlers.date(System.currentTimeMillis()));
        comment.put("likes", map("totalItems", 0, "details", NetHandlers.typedList(new ArrayList<>())));
        LoginHandlers.list(LoginHandlers.list(comments.get("details")).get(1)).add(comment);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Map<String, Object> requisition(StandInServer server, String id) {
        for (Object r : server.list("requisitions")) {
            Map<String, Object> requisition = LoginHandlers.object(r);
            if (id.equals(String.valueOf(LoginHandlers.object(requisition.get("requisitionInfo")).get("requisitionId")))) return requisition;
        }
        throw Reply.error(404, "No such requisition: " + id);
    }

    private static List<Object> candidates(Map<String, Object> requisition) {
        return LoginHandlers.list(requisition.get("candidates"));
    }

    static Map<String, Object> candidate(StandInServer server, String id) {
        for (Object r : server.list("requisitions")) {
            Map<String, Object> candidate = StandInServer.findBy(candidates(LoginHandlers.object(r)), "id", id);
            if (candidate != null) return candidate;
        }
        throw Reply.error(404, "No such candidate: " + id);
    }

    /** One page holding every item, the way the search services answer. */
    private static Map<String, Object> page(List<Object> items) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("currentPageNumber", 1);
        answer.put("pageSize", Math.max(1, items.size()));
        answer.put("totalRecords", items.size());
        answer.put("hasMoreRecords", false);
        answer.put("totalCountIncorrect", false);
        answer.put("searchResults", NetHandlers.typedList(items));
        return answer;
    }
}
