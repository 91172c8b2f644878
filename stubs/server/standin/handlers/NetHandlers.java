package standin.handlers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

/**
 * Stand-in server handlers of the network part: site config, sign-in and sign-out, the common
 * data after sign-in and the start-up requests of the main screen. Data keys: siteconfig, users
 * (username, password, person: the Person record of the profile), common, ecommerce,
 * benchmarksEnabled, businessRules (rule id -> value), inbox (messages with type and unread),
 * team (entries with basicProfile, whose managerId or alternateManagerId
 * names the manager, and timeZoneJavaId).
 */
public class NetHandlers implements StandInServer.Handlers {

    @Override
    public void register(StandInServer server) {
        server.openRoute("GET", "/Saba/api/siteconfig", request -> server.data().get("siteconfig"));

        server.openRoute("GET", "/Saba/api/login/mobile", request -> {
            Map<String, Object> user = StandInServer.findBy(server.list("users"), "username", request.header("user"));
            if (user == null || !String.valueOf(user.get("password")).equals(request.header("password"))) {
                throw Reply.error(401, "The username or password is wrong.");
            }
            Map<String, Object> certificate = new LinkedHashMap<>();
            certificate.put("certificate", server.signIn((String) user.get("username")));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("sabaCertificate", certificate);
            answer.put("needChangePassword", Boolean.TRUE.equals(user.get("needChangePassword")));
            return answer;
        });

        server.openRoute("PUT", "/Saba/api/login/logout", request -> {
            server.signOut(request.certificate());
            return new LinkedHashMap<>();
        });

        server.route("GET", "/Saba/api/platform/mobile/common", request -> {
            Map<String, Object> answer = new LinkedHashMap<>(object(server.data().get("common")));
            Map<String, Object> person = object(request.user().get("person"));
            Map<String, Object> owner = new LinkedHashMap<>();
            owner.put("id", person.get("id"));
            List<Object> people = new ArrayList<>();
            people.add(person);
            Map<String, Object> elements = new LinkedHashMap<>();
            elements.put("Person", people);
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("owner", owner);
            profile.put("elements", elements);
            answer.put("profile", profile);
            return answer;
        });

        server.route("GET", "/Saba/api/platform/mobile/ecommerce/br", request -> server.data().get("ecommerce"));

        server.route("GET", "/Saba/api/common/benchmarks/enabled",
                request -> String.valueOf(Boolean.TRUE.equals(server.data().get("benchmarksEnabled"))));

        server.route("GET", "/Saba/api/platform/security/businessrules", request -> {
            String rule = request.query.get("businessrule");
            Object value = object(server.data().get("businessRules")).get(rule.substring(0, rule.indexOf(':')));
            Map<String, Object> answer = new LinkedHashMap<>();
            if (value != null) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("brvalue", value);
                answer.put(rule, entry);
            }
            return answer;
        });

        // The signed-in user's unread messages of each filter, at the positions the message center
        // reads: all, notifications, requests, private (a message's type, as the inbox list filters it).
        server.route("GET", "/Saba/api/inbox/unread/count", request -> {
            List<Object> totals = new ArrayList<>();
            for (String type : new String[]{"ALL", "NOTIFICATIONS", "REQUESTS", "PRIVATEMESSAGE"}) {
                int total = 0;
                for (Object message : server.list("inbox")) {
                    Map<String, Object> m = object(message);
                    if (SocialHandlers.mine(m, request) && Boolean.TRUE.equals(m.get("unread")) && (type.equals("ALL") || type.equals(m.get("type")))) total++;
                }
                Map<String, Object> count = new LinkedHashMap<>();
                count.put("total", total);
                totals.add(count);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("filterList", typedList(totals));
            return answer;
        });

        server.route("POST", "/Saba/api/platform/getTeamPlanCount/searchWithMeta", request -> {
            String key = "alternateManager".equals(request.query.get("context")) ? "alternateManagerId" : "managerId";
            String managerId = conditionValue(request.bodyObject());
            int pageNum = Integer.parseInt(request.query.getOrDefault("pageNum", "1"));
            int pageSize = Integer.parseInt(request.query.getOrDefault("pageSize", "20"));
            List<Object> team = new ArrayList<>();
            for (Object entry : server.list("team")) {
                Map<String, Object> profile = object(object(entry).get("basicProfile"));
                if (managerId == null || !managerId.equals(profile.get(key))) continue;
                // Each member with the time zone (GMT unless given) and the size of the member's own team.
                Map<String, Object> member = new LinkedHashMap<>(object(entry));
                Map<String, Object> basic = new LinkedHashMap<>(profile);
                basic.putIfAbsent("timeZoneJavaId", "GMT");
                int directs = 0;
                for (Object other : server.list("team")) {
                    if (String.valueOf(profile.get("personId")).equals(object(object(other).get("basicProfile")).get("managerId"))) directs++;
                }
                basic.put("directTeamCount", directs);
                member.put("basicProfile", basic);
                team.add(member);
            }
            int from = Math.min(team.size(), Math.max(0, pageNum - 1) * pageSize);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("totalRecords", String.valueOf(team.size()));
            answer.put("searchResults", typedList(new ArrayList<>(team.subList(from, Math.min(team.size(), from + pageSize)))));
            return answer;
        });
    }

    /** The value of the first condition of a FindCriteria body. */
    private static String conditionValue(Map<String, Object> criteria) {
        List<?> conditions = (List<?>) object(criteria.get("findCondition")).get("conditionList");
        List<?> list = (List<?>) conditions.get(1);
        return list.isEmpty() ? null : String.valueOf(object(list.get(0)).get("value"));
    }

    /** A list the way the server writes Java lists: the type name, then the items. */
    static List<Object> typedList(List<Object> items) {
        List<Object> list = new ArrayList<>();
        list.add("java.util.ArrayList");
        list.add(items);
        return list;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> object(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }
}
