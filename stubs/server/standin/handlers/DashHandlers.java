package standin.handlers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

/**
 * Stand-in server handlers of the dashboard, LXP and search part. Data keys:
 * dashboards (per userId: summary, learnings, goals, totalLearnings, totalGoals, as the summary
 * answer; without one, the counts and ring items of the user's enrollments and goals), lxpRibbons (the ribbon list: endpoint, ribbonID, interestName, ribbonType),
 * lxpContents (content items: contentInvId, title, tags, ribbons: the ribbon endpoints that list
 * them, ratings: the rating comments), lxpProgress (per username: contentInvId to INPROGRESS or
 * COMPLETED), userTags (per username: tag names), popularTags (tag names), recommendations (TIM
 * ribbons: id, title, items with recommendationId), activities (per resource id: the activity
 * entry; a comment without createdOn is dated from its postedOn), launched (recommendation ids that were opened), feeds (the posted feed entries),
 * playerEvents (the LXP player's events),
 * personSummaries (per id: the to-do summary of the Me page), benchmarks
 * (the benchmark list), benchmarkInsights (per name) and benchmarkDetails (per file), pulse (the LearnersQuestionDTO answer)
 * and pulseResponses (the answers posted, with username and surveyId), searchIndex (searchable
 * resources: name, resource_type and the other columns of a search row) and searchCategories
 * (the category answer).
 */
public class DashHandlers implements StandInServer.Handlers {

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/Saba/api/platform/mobile/dashboard/summary/{userId}", request -> {
            Map<String, Object> dashboard = StandInServer.findBy(server.list("dashboards"), "userId", request.params.get("userId"));
            if (dashboard != null) return dashboard;
            // None stored: the counts of the user's learning-list entries (enrollments, see
            // LearnHandlers; completed when their current_status is COMPLETED) and goals.
            String userId = request.params.get("userId");
            if (SocialHandlers.person(server, userId).isEmpty()) throw Reply.error(404, "No such person: " + userId);
            // The rings hold the learning not yet completed and the goals not archived, as the
            // summary parser reads their items.
            int completed = 0;
            int inProgress = 0;
            List<Object> learnings = new ArrayList<>();
            for (Object item : server.list("enrollments")) {
                if (!userId.equals(String.valueOf(object(item).get("assigneeId")))) continue;
                Map<String, Object> info = object(object(item).get("additionalInfo"));
                if ("COMPLETED".equals(info.get("current_status"))) {
                    completed++;
                    continue;
                }
                inProgress++;
                boolean overdue = Boolean.TRUE.equals(object(item).get("overdue"));
                Object statusKey = object(info.get("courseEnrollmentStatus")).get("name");
                learnings.add(ringItem(object(item).get("itemId"), object(item).get("itemName"), object(item).get("itemType"),
                        overdue ? "600" : "200", statusKey != null ? statusKey : info.get("current_status"), overdue ? "Overdue" : "In progress"));
            }
            int goals = 0;
            int onHold = 0;
            int active = 0;
            List<Object> goalItems = new ArrayList<>();
            for (Object item : server.list("goals")) {
                Map<String, Object> goal = object(item);
                if (!userId.equals(String.valueOf(goal.get("holderId")))) continue;
                goals++;
                if ("gstts000000000001001".equals(goal.get("statusId"))) onHold++;
                if ("gstts000000000001000".equals(goal.get("statusId"))) active++;
                if (Boolean.TRUE.equals(goal.get("archived"))) continue;
                Map<String, Object> ring = ringItem(goal.get("id"), goal.get("title"), "GOAL", goal.get("statusId"), goal.get("statusId"), goal.get("status"));
                Object due = goal.get("dueDate");
                ring.put("dueDate", due instanceof Number ? date(((Number) due).longValue())
                        : due == null || !due.toString().matches("\\d{4}-\\d{2}-\\d{2}.*") ? new LinkedHashMap<>()
                        : date(java.time.LocalDate.parse(due.toString().substring(0, 10)).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
                goalItems.add(ring);
            }
            Map<String, Object> tab = planTab("learning", count("100", completed, "Completed"), count("300", inProgress, "In progress"));
            // The goals tab counts the goals on hold and the active ones by their status ids.
            Map<String, Object> goalTab = planTab("goals", count("gstts000000000001001", onHold, "On hold"),
                    count("gstts000000000001000", active, "Active"));
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("planTabs", java.util.Arrays.asList("java.util.ArrayList", java.util.Arrays.asList(tab, goalTab)));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("userId", userId);
            answer.put("totalLearnings", completed + inProgress);
            answer.put("totalGoals", goals);
            answer.put("summary", summary);
            answer.put("learnings", java.util.Arrays.asList("java.util.ArrayList", learnings));
            answer.put("goals", java.util.Arrays.asList("java.util.ArrayList", goalItems));
            return answer;
        });

        // LXP home: the ribbon list, the user's interests, and each ribbon's content.
        server.route("GET", "/Skillway/api/common/lxp/content/getRibbonMeta", request -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ribbonMeta", server.list("lxpRibbons"));
            answer.put("userProgressInfo", new LinkedHashMap<>(userMap(server, "lxpProgress", request)));
            return answer;
        });
        server.route("GET", "/Acme/api/common/lxp/tag/getUserTags", request -> userList(server, "userTags", request));
        server.route("GET", "/Skillway/api/common/lxp/content/getInProgressContent", request -> page(server, request, progressed(server, request, "INPROGRESS")));
        server.route("GET", "/Skillway/api/common/lxp/content/getCompletedContent", request -> page(server, request, progressed(server, request, "COMPLETED")));
        server.route("GET", "/Skillway/api/common/lxp/content/getContentFromTags", request -> page(server, request, tagged(server, request)));
        server.route("GET", "/Portal/api/common/lxp/content/getContentFromTags", request -> page(server, request, tagged(server, request)));
        server.route("GET", "/Skillway/api/common/lxp/content/{ribbon}", request -> {
            List<Object> contents = new ArrayList<>();
            for (Object content : server.list("lxpContents")) {
                List<Object> ribbons = LoginHandlers.list(object(content).get("ribbons"));
                if (ribbons.contains(request.path) || ribbons.contains(request.params.get("ribbon"))) contents.add(content);
            }
            return page(server, request, contents);
        });

        // LXP content detail, ratings, launch and completion.
        server.route("GET", "/Portal/api/common/lxp/content/getLEPVendorContentMetadata", request -> content(server, request.query.get("contentInvId")));
        server.route("GET", "/Portal/api/common/lxp/content/getListUserContentRatingComment", request -> {
            List<Object> list = new ArrayList<>();
            list.add("java.util.ArrayList");
            list.add(LoginHandlers.list(content(server, request.query.get("contentInvId")).get("ratings")));
            return list;
        });
        server.route("GET", "/Saba/api/content/contentinventory/lxpLaunch", request -> {
            String id = content(server, request.query.get("contentInvId")).get("contentInvId").toString();
            userMap(server, "lxpProgress", request).putIfAbsent(id, "INPROGRESS");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("contextId", "ctx-" + id);
            answer.put("subscriptionId", "sub-" + id);
            return answer;
        });
        server.route("PUT", "/Saba/api/common/lxp/content/view", request -> {
            userMap(server, "lxpProgress", request).putIfAbsent(content(server, request.query.get("contentInvId")).get("contentInvId").toString(), "INPROGRESS");
            return "";
        });
        StandInServer.Route saveFeed = request -> {
            Map<String, Object> feed = request.bodyObject();
            server.list("feeds").add(feed);
            if ("completed".equals(feed.get("action")) && feed.get("resourceId") != null) {
                userMap(server, "lxpProgress", request).put(content(server, feed.get("resourceId").toString()).get("contentInvId").toString(), "COMPLETED");
            }
            return "";
        };
        server.route("POST", "/Portal/api/content/lrsws/save/feed", saveFeed);
        server.route("POST", "/Saba/api/content/lrsws/save/feed", saveFeed);

        // The LXP player: the launched content's table of contents (the content itself), its
        // launch URL (the content's link), and the player's events, kept in playerEvents.
        server.route("GET", "/Saba/api/content/player/toc/context/{context}/subscription/{subscription}", request -> {
            Map<String, Object> content = launched(server, request);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", content.get("contentInvId"));
            item.put("title", content.get("title"));
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("contentItem", item);
            List<Object> children = new ArrayList<>();
            children.add(child);
            Map<String, Object> root = new LinkedHashMap<>();
            root.put("children", typed("list", children));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("contentItem", root);
            return answer;
        });
        server.route("GET", "/Saba/api/content/player/launchurl/context/{context}/subscription/{subscription}/activity/{activity}", request -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("launchURL", launched(server, request).get("link"));
            return answer;
        });
        server.route("POST", "/Saba/api/content/playerevent/raiseevent/event/{event}/context/{context}/subscription/{subscription}/activity/{activity}", request -> {
            launched(server, request);
            Map<String, Object> event = new LinkedHashMap<>(request.params);
            event.put("username", request.user().get("username"));
            server.list("playerEvents").add(event);
            return "";
        });

        // TIM recommendations: listed, opened (launched) and discarded.
        server.route("GET", "/Portal/api/common/recommendations", request -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("recommendations", server.list("recommendations"));
            return answer;
        });
        server.route("GET", "/Portal/api/common/recommendations/launch/{id}", request -> {
            recommendation(server, request.params.get("id"));
            server.list("launched").add(request.params.get("id"));
            return "";
        });
        server.route("DELETE", "/Portal/api/common/recommendations/{id}", request -> {
            String id = request.params.get("id");
            recommendation(server, id);
            for (Object ribbon : server.list("recommendations")) {
                LoginHandlers.list(object(ribbon).get("items")).removeIf(item -> id.equals(String.valueOf(object(item).get("recommendationId"))));
            }
            return "";
        });
        server.route("GET", "/Saba/api/activitystream/resource/{id}", request -> {
            Map<String, Object> activity = StandInServer.findBy(server.list("activities"), "resourceId", request.params.get("id"));
            if (activity != null) {
                // Each comment has the date it was made (createdOn, as the server always writes
                // it): one stored without it is dated from its postedOn (epoch milliseconds), else
                // from when it is first read.
                Map<String, Object> comments = object(object(object(activity.get("activity")).get("object")).get("comments"));
                List<Object> details = LoginHandlers.list(comments.get("details"));
                for (Object comment : LoginHandlers.list(details.size() > 1 ? details.get(1) : null)) {
                    Map<String, Object> stored = object(comment);
                    if (!(stored.get("createdOn") instanceof Map) || object(stored.get("createdOn")).get("dateInUserTimeZone") == null) {
                        Object posted = stored.get("postedOn") != null ? stored.get("postedOn") : object(stored.get("createdOn")).get("date");
                        stored.put("createdOn", date(posted instanceof Number ? ((Number) posted).longValue() : System.currentTimeMillis()));
                    }
                }
                return activity.get("activity");
            }
            // A candidate has no activity until the first comment on it: then it has none yet.
            RecruitingHandlers.candidate(server, request.params.get("id"));
            Map<String, Object> none = new LinkedHashMap<>();
            none.put("totalItems", 0);
            none.put("details", NetHandlers.typedList(new ArrayList<>()));
            Map<String, Object> object = new LinkedHashMap<>();
            object.put("comments", none);
            object.put("likes", none);
            Map<String, Object> empty = new LinkedHashMap<>();
            empty.put("id", request.params.get("id"));
            empty.put("object", object);
            return empty;
        });

        // Me-time interests: popular tags by page, and saving the user's choice.
        server.route("GET", "/Acme/api/common/lxp/tag/getPopularLXPTagsForMobile", request -> {
            String name = request.query.getOrDefault("tagName", "");
            int[] paging = paging(request, 100);
            List<Object> chosen = userList(server, "userTags", request);
            List<Object> matches = new ArrayList<>();
            for (Object tag : server.list("popularTags")) {
                if (name.isEmpty() || "null".equals(name) || tag.toString().toLowerCase().contains(name.toLowerCase())) matches.add(tag);
            }
            int from = Math.min(matches.size(), (paging[0] - 1) * paging[1]);
            int to = Math.min(matches.size(), from + paging[1]);
            List<Object> tags = new ArrayList<>();
            for (Object tag : matches.subList(from, to)) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("name", tag);
                entry.put("selected", chosen.contains(tag));
                tags.add(entry);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("pageno", typed("int", paging[0]));
            answer.put("hasMore", to < matches.size());
            answer.put("tags", typed("java.util.ArrayList", tags));
            return answer;
        });
        server.route("POST", "/Acme/api/common/lxp/tag/updateTagFromUserAccount", request -> {
            Object body = request.body();
            if (!(body instanceof List)) throw Reply.error(400, "a list of tags is expected");
            List<Object> tags = userList(server, "userTags", request);
            tags.clear();
            tags.addAll(LoginHandlers.list(body));
            return "true";
        });
        // Me page, benchmarks and the pulse survey.
        server.route("GET", "/Saba/api/common/todocontroller/summary/{id}", request -> {
            Map<String, Object> summary = StandInServer.findBy(server.list("personSummaries"), "id", request.params.get("id"));
            if (summary == null) throw Reply.error(404, "no summary for " + request.params.get("id"));
            return summary.get("summary");
        });
        server.route("GET", "/Saba/api/common/benchmarks", request -> server.data().getOrDefault("benchmarks", new LinkedHashMap<>()));
        server.route("POST", "/Saba/api/common/benchmarks/insights/{name}", request -> {
            Object insight = object(server.data().get("benchmarkInsights")).get(request.params.get("name"));
            if (insight == null) throw Reply.error(404, "no insights for " + request.params.get("name"));
            return insight;
        });
        server.route("POST", "/Saba/api/common/benchmarks/{file}", request -> {
            Object detail = object(server.data().get("benchmarkDetails")).get(request.params.get("file"));
            if (detail == null) throw Reply.error(404, "no benchmark detail " + request.params.get("file"));
            return detail;
        });
        server.route("GET", "/Saba/api/performance/sabapulse/learnerquestions", request -> {
            Map<String, Object> pulse = object(server.data().get("pulse"));
            Map<String, Object> dto = new LinkedHashMap<>(object(pulse.get("LearnersQuestionDTO")));
            // Once the user has answered the current survey, the questions are offered again only
            // when it opens anew.
            for (Object response : server.list("pulseResponses")) {
                Map<String, Object> answered = object(response);
                if (String.valueOf(request.user().get("username")).equals(answered.get("username"))
                        && String.valueOf(dto.get("currentConfigId")).equals(answered.get("surveyId"))) {
                    dto.put("canUserProvideFeedback", false);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>(pulse);
            answer.put("LearnersQuestionDTO", dto);
            return answer;
        });
        // The path names the person who answers; each dimension's answers name the survey.
        server.route("POST", "/Saba/api/performance/sabapulse/setLearnerResponse/{person}", request -> {
            Object body = request.body();
            if (!(body instanceof List) || LoginHandlers.list(LoginHandlers.list(body).get(1)).isEmpty()) throw Reply.error(400, "no answers");
            List<Object> dimensions = LoginHandlers.list(LoginHandlers.list(body).get(1));
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("username", request.user().get("username"));
            response.put("surveyId", object(dimensions.get(0)).get("configId"));
            response.put("answers", dimensions);
            server.list("pulseResponses").add(response);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("LearnerResponseMessageDTO", new LinkedHashMap<>());
            return answer;
        });

        // Global search: the categories, suggestions while typing, and the search itself.
        server.route("GET", "/Portal/api/platform/globalsearch/category", request -> server.data().getOrDefault("searchCategories", new LinkedHashMap<>()));
        server.route("GET", "/Portal/api/platform/autoSuggest", request -> {
            String text = request.query.getOrDefault("searchText", "").toLowerCase();
            List<Object> items = new ArrayList<>();
            for (Object entry : server.list("searchIndex")) {
                Map<String, Object> item = object(entry);
                if (items.size() < 10 && String.valueOf(item.get("name")).toLowerCase().contains(text)) {
                    Map<String, Object> suggestion = new LinkedHashMap<>();
                    suggestion.put("resourceId", item.get("id"));
                    suggestion.put("resourceName", item.get("name"));
                    suggestion.put("resourceType", item.get("resource_type"));
                    items.add(suggestion);
                }
            }
            return typed("java.util.ArrayList", items);
        });
        StandInServer.Route search = request -> {
            String text = "";
            String type = "";
            for (Object condition : LoginHandlers.list(LoginHandlers.list(request.bodyObject().get("conditions")).get(1))) {
                Map<String, Object> c = object(condition);
                if ("name_sort".equals(c.get("name"))) text = String.valueOf(c.get("value")).toLowerCase();
                if ("resource_type".equals(c.get("name"))) type = String.valueOf(c.get("value"));
            }
            List<Object> rows = new ArrayList<>();
            for (Object entry : server.list("searchIndex")) {
                Map<String, Object> item = object(entry);
                boolean typeMatches = type.isEmpty() || "null".equals(type) || "ALL".equals(type) || ("," + type + ",").contains("," + item.get("resource_type") + ",");
                if (typeMatches && String.valueOf(item.get("name")).toLowerCase().contains(text)) {
                    Map<String, Object> vals = new LinkedHashMap<>();
                    vals.put("colNames", new ArrayList<>(item.keySet()));
                    vals.put("resultSet", typed("list", new ArrayList<>(item.values())));
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("vals", vals);
                    rows.add(row);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("results", typed("java.util.Arrays$ArrayList", rows));
            return answer;
        };
        server.route("POST", "/Portal/api/social/search", search);
        server.route("POST", "/Saba/api/social/search", search);
    }

    /** One page of contents, by the paging the app appends ("preferences=pageno:1,pagesize:12"). */
    private static Map<String, Object> page(StandInServer server, Request request, List<Object> contents) {
        int[] paging = paging(request, 12);
        int from = Math.min(contents.size(), (paging[0] - 1) * paging[1]);
        int to = Math.min(contents.size(), from + paging[1]);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("contentCount", contents.size());
        answer.put("hasMoreContent", to < contents.size());
        answer.put("lxpContents", new ArrayList<>(contents.subList(from, to)));
        return answer;
    }

    private static int[] paging(Request request, int size) {
        int[] paging = {1, size};
        String preferences = request.query.get("preferences");
        if (preferences != null) {
            for (String part : preferences.split(",")) {
                String[] pair = part.split(":");
                if (pair.length == 2 && "pageno".equals(pair[0])) paging[0] = Math.max(1, Integer.parseInt(pair[1]));
                if (pair.length == 2 && "pagesize".equals(pair[0])) paging[1] = Math.max(1, Integer.parseInt(pair[1]));
            }
        }
        return paging;
    }

    private static List<Object> progressed(StandInServer server, Request request, String state) {
        Map<String, Object> progress = userMap(server, "lxpProgress", request);
        List<Object> contents = new ArrayList<>();
        for (Object content : server.list("lxpContents")) {
            if (state.equals(progress.get(String.valueOf(object(content).get("contentInvId"))))) contents.add(content);
        }
        return contents;
    }

    private static List<Object> tagged(StandInServer server, Request request) {
        String tag = request.query.getOrDefault("tags", "");
        List<Object> contents = new ArrayList<>();
        for (Object content : server.list("lxpContents")) {
            if (LoginHandlers.list(object(content).get("tags")).contains(tag)) contents.add(content);
        }
        return contents;
    }

    private static Map<String, Object> content(StandInServer server, String id) {
        Map<String, Object> content = StandInServer.findBy(server.list("lxpContents"), "contentInvId", id);
        if (content == null) throw Reply.error(404, "no content " + id);
        return content;
    }

    /** The content that the launch gave the request's context to ("ctx-" and the content id), else a class's assessment. */
    private static Map<String, Object> launched(StandInServer server, Request request) {
        String context = request.params.get("context");
        if (!context.startsWith("ctx-")) return ContentHandlers.launched(server, request);
        return content(server, context.substring(4));
    }

    private static Map<String, Object> recommendation(StandInServer server, String id) {
        for (Object ribbon : server.list("recommendations")) {
            Map<String, Object> item = StandInServer.findBy(LoginHandlers.list(object(ribbon).get("items")), "recommendationId", id);
            if (item != null) return item;
        }
        throw Reply.error(404, "no recommendation " + id);
    }

    /** The signed-in user's entry of a per-user map in the data, made empty when missing. */
    private static Map<String, Object> userMap(StandInServer server, String key, Request request) {
        Map<String, Object> all = object(server.data().computeIfAbsent(key, k -> new LinkedHashMap<>()));
        return object(all.computeIfAbsent(String.valueOf(request.user().get("username")), k -> new LinkedHashMap<>()));
    }

    private static List<Object> userList(StandInServer server, String key, Request request) {
        Map<String, Object> all = object(server.data().computeIfAbsent(key, k -> new LinkedHashMap<>()));
        return LoginHandlers.list(all.computeIfAbsent(String.valueOf(request.user().get("username")), k -> new ArrayList<>()));
    }

    /** A tab of the summary's plan: its category and its counts. */
    @SafeVarargs
    private static Map<String, Object> planTab(String categoryKey, Map<String, Object>... counts) {
        Map<String, Object> tab = new LinkedHashMap<>();
        tab.put("categoryKey", categoryKey);
        tab.put("summary", java.util.Arrays.asList("java.util.ArrayList", java.util.Arrays.asList(counts)));
        return tab;
    }

    /** One count of a plan tab: its key, the number and the name it is shown under. */
    private static Map<String, Object> count(String key, int count, String displayName) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("key", key);
        entry.put("count", count);
        entry.put("displayName", displayName);
        return entry;
    }

    /** One item of a dashboard ring (learnings or goals of the summary). */
    private static Map<String, Object> ringItem(Object id, Object name, Object type, Object status, Object statusKey, Object displayStatus) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("itemId", id == null ? "" : String.valueOf(id));
        item.put("itemName", name == null ? "" : String.valueOf(name));
        item.put("itemType", type == null ? "" : String.valueOf(type));
        item.put("itemStatus", status == null ? "" : String.valueOf(status));
        item.put("itemStatusKey", statusKey == null ? "" : String.valueOf(statusKey));
        item.put("itemDisplayStatus", displayStatus == null ? "" : String.valueOf(displayStatus));
        item.put("hyperConnected", false);
        item.put("actId", id == null ? "" : String.valueOf(id));
        return item;
    }

    private static List<Object> typed(String type, Object value) {
        List<Object> list = new ArrayList<>();
        list.add(type);
        list.add(value);
        return list;
    }

    private static Map<String, Object> object(Object value) {
        return NetHandlers.object(value);
    }

    /** A date as the app reads it (LocalizedDate): milliseconds, and the date and time as the user's locale writes them. */
    static Map<String, Object> date(long millis) {
        java.util.Date time = new java.util.Date(millis);
        Map<String, Object> date = new LinkedHashMap<>();
        date.put("date", millis);
        date.put("locale", new java.text.SimpleDateFormat("MMM d, yyyy", java.util.Locale.US).format(time));
        date.put("timeInLocale", new java.text.SimpleDateFormat("h:mm a", java.util.Locale.US).format(time));
        date.put("dateInUserTimeZone", new java.text.SimpleDateFormat("yyyy-MM-dd").format(time));
        date.put("timeInUserTimeZone", new java.text.SimpleDateFormat("HH:mm").format(time));
        return date;
    }
}
