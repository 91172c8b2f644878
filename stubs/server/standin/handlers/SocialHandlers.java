package standin.handlers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

/**
 * Stand-in server handlers of the social part: groups (mine, new ones, join, leave, request to
 * join). Data keys: groups (id, name, description, visibility "public" or "private", pictureURL,
 * allowWorkspace, owner {id, name}, canStartDiscussion, canContributeFile, personDefaultGroup,
 * members: person ids, joinRequests: person ids, written).
 */
public class SocialHandlers implements StandInServer.Handlers {

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/Saba/api/platform/mobile/mygroups/{person}", request -> {
            String person = request.params.get("person");
            List<Object> mine = new ArrayList<>();
            for (Object group : server.list("groups")) {
                if (members(group).contains(person)) mine.add(group);
            }
            return NetHandlers.typedList(page(request, mine, person));
        });

        server.route("GET", "/Saba/api/platform/mobile/newgroups", request -> {
            String person = personId(request);
            List<Object> others = new ArrayList<>();
            for (Object group : server.list("groups")) {
                if (!members(group).contains(person)) others.add(group);
            }
            return NetHandlers.typedList(page(request, others, person));
        });

        server.route("POST", "/Saba/api/platform/mobile/group/{id}/member/add", request -> {
            Map<String, Object> group = group(server, request);
            if (!"public".equalsIgnoreCase(String.valueOf(group.get("visibility")))) {
                throw Reply.error(403, "A private group is joined on request.");
            }
            List<Object> members = members(group);
            String person = request.query.get("personId");
            if (!members.contains(person)) members.add(person);
            return "";
        });

        server.route("POST", "/Saba/api/platform/mobile/group/{id}/member/remove", request -> {
            members(group(server, request)).remove(request.query.get("personId"));
            return "";
        });

        server.route("POST", "/Saba/api/platform/mobile/group/{id}/member/sendrequesttojoin", request -> {
            Map<String, Object> group = group(server, request);
            List<Object> requests = listIn(group, "joinRequests");
            String person = request.query.get("personId");
            if (!requests.contains(person)) requests.add(person);
            return "";
        });
    }

    private static String personId(Request request) {
        return String.valueOf(NetHandlers.object(request.user().get("person")).get("id"));
    }

    private static Map<String, Object> group(StandInServer server, Request request) {
        Map<String, Object> group = StandInServer.findBy(server.list("groups"), "id", request.params.get("id"));
        if (group == null) throw Reply.error(404, "No such group.");
        return group;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listIn(Map<String, Object> record, String key) {
        Object value = record.get(key);
        if (!(value instanceof List)) {
            value = new ArrayList<>();
            record.put(key, value);
        }
        return (List<Object>) value;
    }

    private static List<Object> members(Object group) {
        return listIn(NetHandlers.object(group), "members");
    }

    /** preferences=limit:N,beginindex:M (M counts from 1), each group as the group list reads it. */
    private static List<Object> page(Request request, List<Object> groups, String person) {
        int limit = 20;
        int begin = 1;
        String preferences = request.query.get("preferences");
        if (preferences != null) {
            for (String part : preferences.split(",")) {
                String[] pair = part.split(":");
                if (pair.length == 2 && pair[0].equals("limit")) limit = Integer.parseInt(pair[1]);
                if (pair.length == 2 && pair[0].equals("beginindex")) begin = Integer.parseInt(pair[1]);
            }
        }
        List<Object> page = new ArrayList<>();
        for (int i = Math.max(0, begin - 1); i < groups.size() && page.size() < limit; i++) {
            page.add(groupEntry(NetHandlers.object(groups.get(i)), person));
        }
        return page;
    }

    private static Map<String, Object> groupEntry(Map<String, Object> group, String person) {
        boolean member = members(group).contains(person);
        boolean open = "public".equalsIgnoreCase(String.valueOf(group.get("visibility")));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", group.get("id"));
        detail.put("name", group.get("name"));
        detail.put("description", group.getOrDefault("description", ""));
        detail.put("visibility", group.getOrDefault("visibility", "public"));
        detail.put("allowWorkspace", Boolean.TRUE.equals(group.get("allowWorkspace")));
        detail.put("owner", group.getOrDefault("owner", new LinkedHashMap<>()));
        detail.put("canStartDiscussion", member && !Boolean.FALSE.equals(group.get("canStartDiscussion")));
        detail.put("canContributeFile", member && !Boolean.FALSE.equals(group.get("canContributeFile")));
        detail.put("personDefaultGroup", Boolean.TRUE.equals(group.get("personDefaultGroup")));
        Map<String, Object> actions = new LinkedHashMap<>();
        actions.put("join", !member && open);
        actions.put("leave", member);
        actions.put("requestToJoin", !member && !open && !listIn(group, "joinRequests").contains(person));
        actions.put("viewAll", member || open);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("pictureURL", group.getOrDefault("pictureURL", ""));
        entry.put("memberCount", members(group).size());
        entry.put("groupDetail", detail);
        entry.put("socialActions", actions);
        return entry;
    }
}
