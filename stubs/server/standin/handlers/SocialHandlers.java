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
 * Stand-in server handlers of the social part: groups (mine, new ones, join, leave, request to
 * join) and the message center (messages by type, read and approve or reject actions). Data keys:
 * groups (id, name, description, visibility "public" or "private", pictureURL, allowWorkspace,
 * owner {id, name}, canStartDiscussion, canContributeFile, personDefaultGroup, members: person ids,
 * joinRequests: person ids, written); inbox (id, type "REQUESTS", "NOTIFICATIONS" or "PRIVATEMESSAGE"
 * (the message type the list filters by and the app reads), subject, description, verb,
 * objectType, objectId, sender {id, name, image}, recipients: person ids (the inbox and its
 * counts list a message to its recipients; one without goes to whoever asks), publishedOn: epoch
 * milliseconds, unread, actions: e.g. ["APPROVE", "REJECT"], actionTaken, written); skills (person:
 * person id, id, name, groupName, sourceType, sourceName, heldLevel, requiredLevel, maximumLevel,
 * pendingApproval, sources, groups, plans: maps of key to label); meetings (id, name, description,
 * startDate and endDate: epoch milliseconds, createdBy: person id, attendees: [{id, name, jobTitle,
 * pictureURL}], joinUrl, playbackUrl: set once recorded, timeZoneID, and the other event fields);
 * impressions (imprId, comments, submittedBy and submittedFor: person ids, submittedOn: epoch
 * milliseconds, badge: badge id, impressionScope, value, transferPoints, ackMessage, ackOn,
 * written); badges (id, name, displayName, iconURL, description); impressionRules (nps, reward:
 * booleans, question: the rating question, "@Name@" for the person); a person's rewardPoints (left
 * to give); offerings (id, offeringNumber, name,
 * location, status, statusNumValue, startDate and endDate: epoch milliseconds, instructors: person
 * ids, language, deliveryType, facility, maxSeats, registeredCount, sessions: [{id, title,
 * startDate, endDate: epoch milliseconds, startTime, endTime, duration, sessionConducted,
 * hasInstructorGeneratedAccessCode}]: a session's attendance count is its learners marked present
 * in the attendance data (see CertHandlers), the registered count, unless given, the learners there); connections ([person id, person id] pairs; people are the users' person records);
 * workspaces (id, name, shortName, owner: person id, members: person ids, createdOn and updatedOn:
 * epoch milliseconds, updatedBy, avgRating, totalPageCount, text, announcementText, coOwners
 * and contributors: person ids, parent: a workspace id); pages, tags and shares (at their routes); stream (id, verb, actor: person
 * id, objectType, objectId, displayName, content, url, groupId, postedOn: epoch milliseconds,
 * written by a posted discussion topic or a link contributed to groups, with likes: person ids
 * and comments, written; actions: what the user may do, LIKE, COMMENT and SHARE unless given; video: the
 * videoContentMetadata of a video entry);
 * channels (id, name, description, visibility, pictureURL, owner {id, name}, createdOn: epoch
 * milliseconds, averageRating); announcements (teamId: a group id, or absent for the site's,
 * description: HTML).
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

        // One group with what the signed-in user may do in it (expand=all).
        server.route("GET", "/Saba/api/platform/mobile/group/{id}", request -> {
            Map<String, Object> group = group(server, request);
            Map<String, Object> entry = groupEntry(group, personId(request));
            NetHandlers.object(entry.get("groupDetail")).put("allowAnnouncement", Boolean.TRUE.equals(group.get("allowAnnouncement")));
            Map<String, Object> social = new LinkedHashMap<>();
            social.put("averageRating", group.get("averageRating") == null ? 0 : number(group.get("averageRating")));
            social.put("totalComments", 0);
            social.put("totalPeopleRated", 0);
            social.put("totalViewCount", 0);
            entry.put("socialProfileDetail", social);
            return entry;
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

        registerInbox(server);
        registerSkills(server);
        registerMeetings(server);
        registerImpressions(server);
        registerPersonSearch(server);
        registerConnections(server);
        registerStream(server);
        registerFeedback(server);
        registerPages(server);
        registerVideos(server);
        server.data().putIfAbsent("activities", new ResourceActivities(server));

        // The announcement of a group (teamId), or of the site when no teamId is given.
        server.route("GET", "/Saba/api/sabasocial/channel/announcements", request -> {
            String team = request.query.get("teamId");
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("description", null);
            for (Object item : server.list("announcements")) {
                Map<String, Object> announcement = NetHandlers.object(item);
                Object owner = announcement.get("teamId");
                if (team == null ? owner == null : team.equals(String.valueOf(owner))) detail.put("description", announcement.get("description"));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("AnnouncementDetail", detail);
            return answer;
        });

        // The video channels the user can see.
        server.route("GET", "/Saba/api/sabasocial/channel/getallchannel/{login}", request -> {
            List<Object> channels = new ArrayList<>();
            for (Object item : server.list("channels")) {
                Map<String, Object> entry = channelEntry(NetHandlers.object(item));
                channels.add(entry);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ArrayList", NetHandlers.typedList(channels));
            return answer;
        });

        // One channel in full (after the literal channel paths, which it would otherwise match).
        server.route("GET", "/Saba/api/sabasocial/channel/{id}", request -> {
            Map<String, Object> channel = StandInServer.findBy(server.list("channels"), "id", request.params.get("id"));
            if (channel == null) throw Reply.error(404, "No such channel.");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("RestChannelFullDetail", channelEntry(channel));
            return answer;
        });

        // Workspaces whose name holds the query ("all", or "myworkspaces": owned or joined), newest
        // first for "recentlycreated", else by name; 30 a page, beginindex counting from 1.
        server.route("POST", "/Saba/api/sabasocial/workspace/additionalinfo", request -> {
            Map<String, String> preferences = preferences(request);
            String person = personId(request);
            String query = "";
            Object conditions = request.bodyObject().get("conditions");
            if (conditions instanceof List && !((List<?>) conditions).isEmpty()) {
                query = String.valueOf(NetHandlers.object(((List<?>) conditions).get(0)).getOrDefault("value", ""));
            }
            boolean mine = "myworkspaces".equals(preferences.get("selectioncriteria"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Object item : server.list("workspaces")) {
                Map<String, Object> workspace = NetHandlers.object(item);
                String name = String.valueOf(workspace.getOrDefault("name", ""));
                if (!name.toLowerCase().contains(query.toLowerCase())) continue;
                if (mine && !person.equals(String.valueOf(workspace.get("owner"))) && !listIn(workspace, "members").contains(person)) continue;
                found.add(workspace);
            }
            if ("recentlycreated".equals(preferences.get("sortorder"))) {
                found.sort((a, b) -> Long.compare(((Number) b.getOrDefault("createdOn", 0L)).longValue(), ((Number) a.getOrDefault("createdOn", 0L)).longValue()));
            } else {
                found.sort((a, b) -> String.valueOf(a.get("name")).compareToIgnoreCase(String.valueOf(b.get("name"))));
            }
            int limit = preferences.containsKey("limit") ? Integer.parseInt(preferences.get("limit")) : 30;
            int begin = preferences.containsKey("beginindex") ? Integer.parseInt(preferences.get("beginindex")) : 1;
            List<Object> page = new ArrayList<>();
            for (int i = Math.max(0, begin - 1); i < found.size() && page.size() < limit; i++) {
                Map<String, Object> workspace = found.get(i);
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", workspace.get("id"));
                bean.put("name", workspace.getOrDefault("name", ""));
                bean.put("shortName", workspace.getOrDefault("shortName", ""));
                bean.put("avgRating", workspace.getOrDefault("avgRating", 0));
                bean.put("totalPageCount", workspace.getOrDefault("totalPageCount", 0));
                bean.put("updatedBy", workspace.getOrDefault("updatedBy", ""));
                bean.put("updatedOn", updatedOn(workspace));
                page.add(bean);
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("List", NetHandlers.typedList(page));
            map.put("hasMoreRecords", Math.max(0, begin - 1) + limit < found.size());
            map.put("currentPage", (Math.max(0, begin - 1) / Math.max(1, limit)) + 1);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("HashMap", map);
            return answer;
        });

        // One class with its sessions, as the instructor's class detail reads it.
        server.route("GET", "/Portal/api/learning/offering/mobileGet/{id}/{sections}", request -> {
            Map<String, Object> offering = StandInServer.findBy(server.list("offerings"), "id", request.params.get("id"));
            if (offering == null) throw Reply.error(404, "No such class.");
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("id", offering.get("id"));
            detail.put("name", offering.getOrDefault("name", ""));
            detail.put("partNo", offering.getOrDefault("offeringNumber", ""));
            detail.put("status", offering.getOrDefault("status", ""));
            detail.put("statusNumValue", offering.get("statusNumValue") == null ? 100 : number(offering.get("statusNumValue")));
            detail.put("language", displayName(offering.getOrDefault("language", "English")));
            detail.put("location", displayName(offering.getOrDefault("location", "")));
            detail.put("deliveryType", displayName(offering.getOrDefault("deliveryType", "Instructor-led")));
            detail.put("facility", offering.get("facility") == null ? null : displayName(offering.get("facility")));
            detail.put("max_book", offering.get("maxSeats") == null ? 0 : number(offering.get("maxSeats")));
            // The class price ({amount}, as CommerceHandlers reads it), its amount a number at index 1.
            Object amount = offering.get("price") instanceof Map ? NetHandlers.object(offering.get("price")).get("amount") : null;
            if (amount != null) detail.put("price", java.util.Collections.singletonMap("amount", java.util.Arrays.asList("java.math.BigDecimal",
                    Double.parseDouble(String.valueOf(amount instanceof List ? ((List<?>) amount).get(1) : amount)))));
            // Registered: the given count, else the learners on the class's attendance roster.
            detail.put("registeredCount", offering.get("registeredCount") == null ? CertHandlers.rosterLearners(server, offering.get("id")).size() : number(offering.get("registeredCount")));
            detail.put("startDate", date(offering.get("startDate")));
            detail.put("endDate", date(offering.get("endDate")));
            detail.put("actions", NetHandlers.typedList(new ArrayList<>()));
            detail.put("cancelActionAffectedLearnerCout", 0);
            detail.put("deliveredActionAffectedLearnerCount", 0);
            List<Object> sessions = new ArrayList<>();
            for (Object item : listIn(offering, "sessions")) {
                Map<String, Object> session = NetHandlers.object(item);
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("assignmentType", 0);
                entry.put("id", session.get("id"));
                entry.put("assignmentId", session.getOrDefault("assignmentId", session.get("id")));
                entry.put("title", session.getOrDefault("title", ""));
                entry.put("ownerId", offering.get("id"));
                entry.put("startDate", date(session.get("startDate")));
                entry.put("endDate", date(session.get("endDate")));
                entry.put("startTime", session.getOrDefault("startTime", ""));
                entry.put("endTime", session.getOrDefault("endTime", ""));
                entry.put("duration", session.get("duration") == null ? 0 : number(session.get("duration")));
                entry.put("durationString", session.getOrDefault("durationString", ""));
                entry.put("sessionConducted", Boolean.TRUE.equals(session.get("sessionConducted")));
                // The session's learners marked present (attended minutes above 0).
                int attended = 0;
                for (Object marked : server.list("attendance")) {
                    Map<String, Object> record = NetHandlers.object(marked);
                    if (String.valueOf(offering.get("id")).equals(String.valueOf(record.get("classId")))
                            && String.valueOf(entry.get("assignmentId")).equals(String.valueOf(record.get("classSessionId")))
                            && record.get("minutes") instanceof Number && ((Number) record.get("minutes")).doubleValue() > 0) attended++;
                }
                entry.put("attendanceCount", attended);
                entry.put("hasInstructorGeneratedAccessCode", Boolean.TRUE.equals(session.get("hasInstructorGeneratedAccessCode")));
                sessions.add(entry);
            }
            detail.put("learningAssignments", NetHandlers.typedList(sessions));
            return detail;
        });

        // The classes that the signed-in user teaches.
        server.route("POST", "/Saba/api/learning/offering/resourceOfferings/search", request -> {
            String person = personId(request);
            List<Object> results = new ArrayList<>();
            for (Object item : server.list("offerings")) {
                Map<String, Object> offering = NetHandlers.object(item);
                if (!listIn(offering, "instructors").contains(person)) continue;
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("id", offering.get("id"));
                entry.put("offeringNumber", offering.getOrDefault("offeringNumber", ""));
                entry.put("name", offering.getOrDefault("name", ""));
                Map<String, Object> location = new LinkedHashMap<>();
                location.put("displayName", offering.getOrDefault("location", ""));
                entry.put("location", location);
                entry.put("status", offering.getOrDefault("status", ""));
                entry.put("statusNumValue", offering.get("statusNumValue") == null ? 100 : number(offering.get("statusNumValue")));
                entry.put("startDate", date(offering.get("startDate")));
                entry.put("endDate", date(offering.get("endDate")));
                results.add(entry);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("results", NetHandlers.typedList(results));
            return answer;
        });

        server.route("POST", "/Saba/api/platform/mobile/group/{id}/member/sendrequesttojoin", request -> {
            Map<String, Object> group = group(server, request);
            List<Object> requests = listIn(group, "joinRequests");
            String person = request.query.get("personId");
            if (!requests.contains(person)) requests.add(person);
            return "";
        });
    }

    private static void registerInbox(StandInServer server) {
        // The signed-in user's messages.
        // preferences=type:ALL|REQUESTS|NOTIFICATIONS|PRIVATEMESSAGE,read:false,pending:true,...
        server.route("GET", "/Saba/api/inbox/messages", request -> {
            Map<String, String> preferences = preferences(request);
            String type = preferences.getOrDefault("type", "ALL");
            List<Object> alerts = new ArrayList<>();
            for (Object item : server.list("inbox")) {
                Map<String, Object> message = NetHandlers.object(item);
                if (!mine(message, request) || !type.equals("ALL") && !type.equals(message.get("type"))) continue;
                if ("false".equals(preferences.get("read")) && !Boolean.TRUE.equals(message.get("unread"))) continue;
                if ("true".equals(preferences.get("pending")) && message.get("actionTaken") != null) continue;
                alerts.add(alert(server, request, message));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("alertDetails", NetHandlers.typedList(alerts));
            answer.put("nextPageToken", "");
            answer.put("nextPage", false);
            answer.put("prevPageToken", "");
            answer.put("lastAccessedToken", 0);
            return answer;
        });

        // One message, as its detail reads it (registered after "messages", which it would match).
        server.route("GET", "/Saba/api/inbox/{id}", request -> {
            Map<String, Object> message = StandInServer.findBy(server.list("inbox"), "id", request.params.get("id"));
            if (message == null) throw Reply.error(404, "No such message.");
            return alert(server, request, message);
        });

        // READ marks the message read; any other action (APPROVE, REJECT) is recorded as taken.
        server.route("POST", "/Saba/api/inbox/{id}/action/", request -> {
            Map<String, Object> message = StandInServer.findBy(server.list("inbox"), "id", request.params.get("id"));
            if (message == null) throw Reply.error(404, "No such message.");
            String action = String.valueOf(request.bodyObject().get("action"));
            if (action.equals("READ")) {
                message.put("unread", false);
            } else {
                message.put("actionTaken", action);
                message.put("unread", false);
            }
            return "";
        });
    }

    private static void registerSkills(StandInServer server) {
        // A person's skills, with the level each stands at against the required one, the counts
        // of those levels and the filter choices (each list starts with its "all" entry).
        server.route("GET", "/Saba/api/competencies/list", request -> {
            String person = request.query.get("person");
            List<Object> skills = new ArrayList<>();
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, Object> groups = new LinkedHashMap<>();
            Map<String, Object> sources = new LinkedHashMap<>();
            Map<String, Object> plans = new LinkedHashMap<>();
            groups.put("allGroups", "All groups");
            sources.put("allSource", "All sources");
            plans.put("allPlan", "All plans");
            for (Object item : server.list("skills")) {
                Map<String, Object> skill = NetHandlers.object(item);
                if (!String.valueOf(skill.get("person")).equals(person)) continue;
                int held = number(skill.get("heldLevel"));
                int required = number(skill.get("requiredLevel"));
                String level = held > required ? "ABOVEAVERAGE" : held == required ? "AVERAGE" : "BELOWAVERAGE";
                counts.merge(level, 1, Integer::sum);
                Map<String, Object> entry = new LinkedHashMap<>(skill);
                entry.remove("person");
                Map<String, Object> progress = new LinkedHashMap<>();
                progress.put("key", level);
                entry.put("progress", progress);
                for (String key : new String[]{"sources", "groups", "plans"}) {
                    entry.put(key, new LinkedHashMap<>(NetHandlers.object(skill.get(key))));
                }
                entry.putIfAbsent("pendingApproval", false);
                entry.putIfAbsent("groupName", null);
                groups.putAll(NetHandlers.object(skill.get("groups")));
                sources.putAll(NetHandlers.object(skill.get("sources")));
                plans.putAll(NetHandlers.object(skill.get("plans")));
                skills.add(entry);
            }
            List<Object> summary = new ArrayList<>();
            for (Map.Entry<String, Integer> count : counts.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("key", count.getKey());
                item.put("count", count.getValue());
                summary.add(item);
            }
            Map<String, Object> filters = new LinkedHashMap<>();
            filters.put("groups", NetHandlers.typedList(keyValues(groups)));
            filters.put("source", NetHandlers.typedList(keyValues(sources)));
            filters.put("plan", NetHandlers.typedList(keyValues(plans)));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", NetHandlers.typedList(skills));
            answer.put("summary", NetHandlers.typedList(summary));
            answer.put("filters", filters);
            return answer;
        });
    }

    private static void registerMeetings(StandInServer server) {
        // The user's meetings (created or attended) that have not ended, soonest first.
        server.route("GET", "/Saba/api/platform/mobile/events/upcoming", request ->
                NetHandlers.typedList(events(server, personId(request), false)));
        // The user's meetings that have a recording.
        server.route("GET", "/Saba/api/platform/mobile/events/recordings", request ->
                NetHandlers.typedList(events(server, personId(request), true)));
    }

    private static List<Object> events(StandInServer server, String person, boolean recordings) {
        List<Map<String, Object>> chosen = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Object item : server.list("meetings")) {
            Map<String, Object> meeting = NetHandlers.object(item);
            boolean mine = person.equals(String.valueOf(meeting.get("createdBy")));
            for (Object attendee : listIn(meeting, "attendees")) {
                if (person.equals(String.valueOf(NetHandlers.object(attendee).get("id")))) mine = true;
            }
            if (!mine) continue;
            boolean recorded = meeting.get("playbackUrl") != null && !String.valueOf(meeting.get("playbackUrl")).isEmpty();
            if (recordings ? !recorded : ((Number) meeting.getOrDefault("endDate", now)).longValue() < now) continue;
            chosen.add(meeting);
        }
        chosen.sort((a, b) -> Long.compare(((Number) a.getOrDefault("startDate", 0L)).longValue(), ((Number) b.getOrDefault("startDate", 0L)).longValue()));
        List<Object> events = new ArrayList<>();
        for (Map<String, Object> meeting : chosen) {
            Map<String, Object> event = new LinkedHashMap<>();
            for (String key : new String[]{"sabaId", "name", "serverName", "description", "password", "createdBy", "guid",
                    "alternateEventId", "subjectName", "guestAttendUrl", "costCenterName", "domainName", "leaderName",
                    "playbackUrl", "timeZoneID", "joinUrl", "classId"}) {
                event.put(key, meeting.get(key) == null ? "" : String.valueOf(meeting.get(key)));
            }
            event.put("sabaId", meeting.getOrDefault("id", ""));
            for (String key : new String[]{"status", "eventType", "userRoles", "alternateEventType", "enrollmentCount",
                    "enrollmentLimit", "enrollmentType"}) {
                event.put(key, meeting.get(key) == null ? 0 : number(meeting.get(key)));
            }
            for (String key : new String[]{"uninvitedAttendEnabled", "autoSelectionEnabled", "virtualClassRoom"}) {
                event.put(key, Boolean.TRUE.equals(meeting.get(key)));
            }
            event.put("startDate", date(meeting.get("startDate")));
            event.put("endDate", date(meeting.get("endDate")));
            List<Object> attendees = new ArrayList<>();
            for (Object attendee : listIn(meeting, "attendees")) {
                Map<String, Object> a = NetHandlers.object(attendee);
                Map<String, Object> entry = new LinkedHashMap<>();
                for (String key : new String[]{"id", "name", "jobTitle", "pictureURL"}) entry.put(key, a.getOrDefault(key, ""));
                attendees.add(entry);
            }
            event.put("attendees", NetHandlers.typedList(attendees));
            events.add(event);
        }
        return events;
    }

    private static void registerImpressions(StandInServer server) {
        // FindCriteria on submitted_by (sent) or submitted_for (received), newest first, 10 a page.
        server.route("POST", "/Saba/api/platform/searchImpression/searchWithMeta", request -> {
            Map<String, Object> condition = firstCondition(request.bodyObject());
            String attribute = String.valueOf(condition.get("attributeName"));
            String value = String.valueOf(condition.get("value"));
            String key = attribute.equals("submitted_by") ? "submittedBy" : "submittedFor";
            List<Map<String, Object>> found = new ArrayList<>();
            for (Object item : server.list("impressions")) {
                Map<String, Object> impression = NetHandlers.object(item);
                if (value.equals(String.valueOf(impression.get(key)))) found.add(impression);
            }
            found.sort((a, b) -> Long.compare(((Number) b.getOrDefault("submittedOn", 0L)).longValue(), ((Number) a.getOrDefault("submittedOn", 0L)).longValue()));
            int pageNum = request.query.get("pageNum") == null ? 1 : Integer.parseInt(request.query.get("pageNum"));
            int pageSize = request.query.get("pageSize") == null ? 10 : Integer.parseInt(request.query.get("pageSize"));
            int from = Math.max(0, (pageNum - 1) * pageSize);
            List<Object> page = new ArrayList<>();
            for (int i = from; i < found.size() && page.size() < pageSize; i++) page.add(impressionJson(server, found.get(i)));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("hasMoreRecords", from + pageSize < found.size());
            answer.put("searchResults", NetHandlers.typedList(page));
            return answer;
        });

        server.route("GET", "/Saba/api/performance/mobile/impression/{id}", request -> {
            Map<String, Object> impression = StandInServer.findBy(server.list("impressions"), "imprId", request.params.get("id"));
            if (impression == null) throw Reply.error(404, "No such impression.");
            return impressionJson(server, impression);
        });

        // The leave-impression form's rules for a person: the site's badges, the rating question,
        // the NPS and reward rules, and the reward points that person has left to give.
        server.route("GET", "/Saba/api/performance/impression/getImprQuestionAndRating", request -> {
            Map<String, Object> rules = NetHandlers.object(server.data().get("impressionRules"));
            Map<String, Object> detail = new LinkedHashMap<>();
            if (rules.get("question") != null) {
                Map<String, Object> question = new LinkedHashMap<>();
                question.put("questionText", rules.get("question"));
                detail.put("impressionQuestion", NetHandlers.typedList(new ArrayList<>(java.util.Collections.singletonList(question))));
            }
            detail.put("impressionRewardBRStatus", Boolean.TRUE.equals(rules.get("reward")));
            detail.put("availableRewardPoints", rewardPoints(server, request.query.get("personId")));
            detail.put("npsBRStatus", Boolean.TRUE.equals(rules.get("nps")));
            List<Object> badges = new ArrayList<>();
            for (Object item : server.list("badges")) {
                Map<String, Object> badge = new LinkedHashMap<>();
                for (String key : new String[]{"id", "name", "displayName", "iconURL", "description"}) {
                    badge.put(key, NetHandlers.object(item).getOrDefault(key, ""));
                }
                badges.add(badge);
            }
            detail.put("badgeList", NetHandlers.typedList(badges));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ImpressionQuestionAndRatingDetail", detail);
            return answer;
        });

        // One impression for each person it is for, from the signed-in user; reward points given
        // leave the author's rewardPoints.
        server.route("POST", "/Saba/api/performance/person/profile/impression", request -> {
            Map<String, Object> body = request.bodyObject();
            List<?> persons = (List<?>) ((List<?>) body.get("submittedForPersons")).get(1);
            if (persons.isEmpty()) throw Reply.error(400, "Nobody to leave the impression for.");
            int given = body.get("transferPoints") instanceof Number ? ((Number) body.get("transferPoints")).intValue() : 0;
            if (given > rewardPoints(server, personId(request))) throw Reply.error(400, "Not that many reward points left.");
            if (given > 0) person(server, personId(request)).put("rewardPoints", rewardPoints(server, personId(request)) - given);
            for (Object person : persons) {
                Map<String, Object> impression = new LinkedHashMap<>();
                impression.put("imprId", server.newId("imprs"));
                impression.put("comments", body.get("comments"));
                impression.put("submittedBy", personId(request));
                impression.put("submittedFor", NetHandlers.object(person).get("id"));
                impression.put("submittedOn", System.currentTimeMillis());
                impression.put("impressionScope", body.get("impressionScope"));
                if (body.get("badge") != null) impression.put("badge", NetHandlers.object(body.get("badge")).get("id"));
                if (body.get("value") != null) impression.put("value", body.get("value"));
                impression.put("transferPoints", body.get("transferPoints"));
                server.list("impressions").add(impression);
            }
            return "";
        });

        // Only the person an impression is for thanks its author.
        server.route("POST", "/Saba/api/performance/person/profile/impression/acknowledge", request -> {
            Map<String, Object> body = request.bodyObject();
            Map<String, Object> impression = StandInServer.findBy(server.list("impressions"), "imprId", body.get("impressionId"));
            if (impression == null) throw Reply.error(404, "No such impression.");
            if (!personId(request).equals(String.valueOf(impression.get("submittedFor")))) {
                throw Reply.error(403, "Only the person the impression is for acknowledges it.");
            }
            impression.put("ackMessage", body.get("ackMessage"));
            impression.put("ackOn", System.currentTimeMillis());
            return "";
        });
    }

    /** A person of the users data by id; empty for none. */
    static Map<String, Object> person(StandInServer server, Object id) {
        for (Map<String, Object> person : people(server)) {
            if (String.valueOf(id).equals(String.valueOf(person.get("id")))) return person;
        }
        return new LinkedHashMap<>();
    }

    private static int rewardPoints(StandInServer server, Object personId) {
        Object points = person(server, personId).get("rewardPoints");
        return points instanceof Number ? ((Number) points).intValue() : 0;
    }

    private static void registerPersonSearch(StandInServer server) {
        // People whose name holds search_text (LI), less the person_id list (NI).
        server.route("POST", "/Saba/api/platform/personSearchWithPicture/search", request -> {
            List<?> conditions = (List<?>) ((List<?>) NetHandlers.object(request.bodyObject().get("findCondition")).get("conditionList")).get(1);
            List<String> excluded = new ArrayList<>();
            String text = "";
            for (Object c : conditions) {
                Map<String, Object> condition = NetHandlers.object(c);
                if ("person_id".equals(condition.get("attributeName")) && condition.get("value") instanceof List) {
                    for (Object id : (List<?>) ((List<?>) condition.get("value")).get(1)) excluded.add(String.valueOf(id));
                }
                if ("search_text".equals(condition.get("attributeName"))) text = String.valueOf(condition.get("value")).toLowerCase();
            }
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> person : people(server)) {
                String id = String.valueOf(person.get("id"));
                if (excluded.contains(id) || !String.valueOf(person.get("fullName")).toLowerCase().contains(text)) continue;
                Map<String, Object> idObject = new LinkedHashMap<>();
                idObject.put("id", id);
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("id", idObject);
                entry.put("fullName", person.getOrDefault("fullName", ""));
                entry.put("fname", person.getOrDefault("firstName", ""));
                entry.put("lname", person.getOrDefault("lastName", ""));
                entry.put("pictureURL", person.getOrDefault("pictureURL", ""));
                found.add(entry);
            }
            return NetHandlers.typedList(found);
        });
    }

    private static Map<String, Object> firstCondition(Map<String, Object> criteria) {
        List<?> conditions = (List<?>) NetHandlers.object(criteria.get("findCondition")).get("conditionList");
        List<?> list = (List<?>) conditions.get(1);
        return list.isEmpty() ? new LinkedHashMap<>() : NetHandlers.object(list.get(0));
    }

    private static Map<String, Object> personRef(StandInServer server, Object id) {
        Map<String, Object> ref = new LinkedHashMap<>();
        ref.put("id", id);
        ref.put("displayName", "");
        for (Object user : server.list("users")) {
            Map<String, Object> person = NetHandlers.object(NetHandlers.object(user).get("person"));
            if (String.valueOf(id).equals(String.valueOf(person.get("id")))) ref.put("displayName", person.get("fullName"));
        }
        return ref;
    }

    private static Map<String, Object> impressionJson(StandInServer server, Map<String, Object> impression) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("imprId", impression.get("imprId"));
        json.put("comments", impression.getOrDefault("comments", ""));
        json.put("submittedBy", personRef(server, impression.get("submittedBy")));
        json.put("submittedFor", personRef(server, impression.get("submittedFor")));
        json.put("submittedByPictureURL", "");
        json.put("submittedForPictureURL", "");
        json.put("submittedOn", date(impression.get("submittedOn")));
        Map<String, Object> badge = impression.get("badge") == null ? null
                : StandInServer.findBy(server.list("badges"), "id", impression.get("badge"));
        json.put("badge", badge);
        if (impression.get("ackMessage") != null) {
            Map<String, Object> ack = new LinkedHashMap<>();
            ack.put("ackMessage", impression.get("ackMessage"));
            ack.put("submittedOn", date(impression.get("ackOn")));
            json.put("impressionAcknowledgeDetail", ack);
        }
        return json;
    }

    private static void registerConnections(StandInServer server) {
        // The people the person is connected with.
        server.route("GET", "/Saba/api/platform/mobile/connection/{person}", request -> {
            String person = request.params.get("person");
            List<Object> people = new ArrayList<>();
            for (Map<String, Object> other : people(server)) {
                if (connected(server, person, String.valueOf(other.get("id")))) people.add(card(other));
            }
            return NetHandlers.typedList(page(people, preferences(request)));
        });

        // Everyone else the person is not yet connected with.
        server.route("GET", "/Saba/api/platform/mobile/suggestedconnections", request -> {
            String person = request.query.get("personId");
            List<Object> people = new ArrayList<>();
            for (Map<String, Object> other : people(server)) {
                String id = String.valueOf(other.get("id"));
                if (id.equals(person) || connected(server, person, id)) continue;
                Map<String, Object> target = new LinkedHashMap<>();
                target.put("id", id);
                target.put("displayName", other.getOrDefault("fullName", ""));
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("target", target);
                card.put("guid", id);
                card.put("pictureURL", other.getOrDefault("pictureURL", ""));
                card.put("jobTitle", other.getOrDefault("businessCardTitle", ""));
                people.add(card);
            }
            return NetHandlers.typedList(page(people, preferences(request)));
        });
    }

    /**
     * The members of a group, a page of cards as the connections list has them. GET
     * .../group/{team}/member is RecruitingHandlers' route, which hands here what isn't a hiring team.
     */
    static Object groupMembers(StandInServer server, Request request, String groupId) {
        Map<String, Object> group = StandInServer.findBy(server.list("groups"), "id", groupId);
        if (group == null) throw Reply.error(404, "No such group.");
        List<Object> cards = new ArrayList<>();
        for (Map<String, Object> person : people(server)) {
            if (members(group).contains(person.get("id"))) cards.add(card(person));
        }
        return NetHandlers.typedList(page(cards, preferences(request)));
    }

    private static Map<String, Object> card(Map<String, Object> person) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", person.get("id"));
        card.put("guid", person.get("id"));
        card.put("pictureURL", person.getOrDefault("pictureURL", ""));
        card.put("name", person.getOrDefault("fullName", ""));
        card.put("jobTitle", person.getOrDefault("businessCardTitle", ""));
        return card;
    }

    private static List<Map<String, Object>> people(StandInServer server) {
        List<Map<String, Object>> people = new ArrayList<>();
        for (Object user : server.list("users")) {
            people.add(NetHandlers.object(NetHandlers.object(user).get("person")));
        }
        return people;
    }

    private static boolean connected(StandInServer server, String a, String b) {
        for (Object pair : server.list("connections")) {
            List<?> ids = (List<?>) pair;
            if (ids.size() == 2 && ((a.equals(String.valueOf(ids.get(0))) && b.equals(String.valueOf(ids.get(1))))
                    || (b.equals(String.valueOf(ids.get(0))) && a.equals(String.valueOf(ids.get(1)))))) {
                return true;
            }
        }
        return false;
    }

    /** limit:N,beginindex:M of the preferences; beginindex counts from 1. */
    private static List<Object> page(List<Object> items, Map<String, String> preferences) {
        int limit = preferences.containsKey("limit") ? Integer.parseInt(preferences.get("limit")) : 20;
        int begin = preferences.containsKey("beginindex") ? Integer.parseInt(preferences.get("beginindex")) : 1;
        List<Object> page = new ArrayList<>();
        for (int i = Math.max(0, begin - 1); i < items.size() && page.size() < limit; i++) page.add(items.get(i));
        return page;
    }

    private static void registerStream(StandInServer server) {
        // The activity stream, newest first: everyone's for "me", the signed-in user; a person's own
        // entries for another id.
        server.route("GET", "/Saba/api/activitystream/person/{person}", request -> streamPage(server, request, null));

        // The feed of one group: what was posted to it.
        server.route("GET", "/Saba/api/activitystream/group/{id}", request -> streamPage(server, request, request.params.get("id")));

        // An item shared with chosen people is kept (data key shares: id, itemId, sharedBy,
        // sharingTo: person ids, message, sharedOn: epoch milliseconds).
        server.route("POST", "/Saba/api/sabasocial/share", request -> {
            Map<String, Object> body = request.bodyObject();
            Object to = body.get("sharingToList");
            List<Object> people = to instanceof List && ((List<?>) to).size() > 1 && ((List<?>) to).get(1) instanceof List
                    ? new ArrayList<>((List<?>) ((List<?>) to).get(1)) : new ArrayList<>();
            if (body.get("itemId") == null || people.isEmpty()) throw Reply.error(400, "An item and at least one person are needed.");
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("id", server.newId("share"));
            share.put("itemId", body.get("itemId"));
            share.put("sharedBy", personId(request));
            share.put("sharingTo", people);
            share.put("message", body.getOrDefault("message", ""));
            share.put("sharedOn", System.currentTimeMillis());
            server.list("shares").add(share);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", share.get("id"));
            return answer;
        });

        // The signed-in user's tags (data key tags: tagId, name, owner: person id).
        server.route("GET", "/Saba/api/sabasocial/socialWeb20Service/getMyTags/", request -> {
            List<Object> mine = new ArrayList<>();
            for (Object item : server.list("tags")) {
                Map<String, Object> tag = NetHandlers.object(item);
                if (personId(request).equals(String.valueOf(tag.get("owner")))) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("tagId", tag.get("tagId"));
                    entry.put("name", tag.get("name"));
                    mine.add(entry);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("Collection", NetHandlers.typedList(mine));
            return answer;
        });

        // A status posted to a group becomes a discussion in the stream.
        server.route("POST", "/Saba/api/sabasocial/discussion/discussiontopic", request -> {
            Map<String, Object> body = request.bodyObject();
            String subject = String.valueOf(body.getOrDefault("subject", "")).trim();
            if (subject.isEmpty()) throw Reply.error(400, "A status needs some text.");
            Map<String, Object> activity = new LinkedHashMap<>();
            activity.put("id", server.newId("dscus"));
            activity.put("verb", "POST");
            activity.put("actor", personId(request));
            activity.put("objectType", "DISCUSSION");
            activity.put("objectId", activity.get("id"));
            activity.put("displayName", subject);
            activity.put("content", subject);
            activity.put("url", "");
            activity.put("groupId", NetHandlers.object(body.get("group")).get("id"));
            activity.put("postedOn", System.currentTimeMillis());
            server.list("stream").add(activity);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", activity.get("id"));
            return answer;
        });

        // A link contributed to groups (recommendationList ["list", [group ids]]) becomes a URL
        // entry in the stream of each of them.
        server.route("POST", "/Saba/api/learning/socialWeb20Service/urlcontribution/", request -> {
            Map<String, Object> body = request.bodyObject();
            Object to = body.get("recommendationList");
            List<?> groups = to instanceof List && ((List<?>) to).size() > 1 && ((List<?>) to).get(1) instanceof List
                    ? (List<?>) ((List<?>) to).get(1) : new ArrayList<>();
            String url = String.valueOf(body.getOrDefault("url", "")).trim();
            if (url.isEmpty() || groups.isEmpty()) throw Reply.error(400, "A link and at least one group are needed.");
            String resource = server.newId("url");
            for (Object id : groups) {
                Map<String, Object> activity = new LinkedHashMap<>();
                activity.put("id", server.newId("entry"));
                activity.put("verb", "POST");
                activity.put("actor", personId(request));
                activity.put("objectType", "URL");
                activity.put("objectId", resource);
                activity.put("displayName", body.getOrDefault("name", url));
                activity.put("content", body.getOrDefault("description", ""));
                activity.put("url", url);
                activity.put("groupId", id);
                activity.put("postedOn", System.currentTimeMillis());
                server.list("stream").add(activity);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", resource);
            return answer;
        });
    }

    private static Map<String, Object> streamPage(StandInServer server, Request request, String groupId) {
        Map<String, String> preferences = preferences(request);
        // objecttype:a-b- keeps the entries of those object types ("all" keeps every one).
        List<String> types = new ArrayList<>(java.util.Arrays.asList(preferences.getOrDefault("objecttype", "all").toLowerCase().split("-")));
        List<Map<String, Object>> activities = new ArrayList<>();
        for (Object item : server.list("stream")) {
            Map<String, Object> activity = NetHandlers.object(item);
            String person = request.params.get("person");
            if ((groupId == null || groupId.equals(String.valueOf(activity.get("groupId"))))
                    && (person == null || "me".equals(person) || person.equals(String.valueOf(activity.get("actor"))))
                    && (types.contains("all") || types.contains(String.valueOf(activity.getOrDefault("objectType", "DISCUSSION")).toLowerCase()))) activities.add(activity);
        }
        activities.sort((a, b) -> Long.compare(((Number) b.getOrDefault("postedOn", 0L)).longValue(), ((Number) a.getOrDefault("postedOn", 0L)).longValue()));
        int limit = preferences.containsKey("limit") ? Integer.parseInt(preferences.get("limit")) : 10;
        List<Object> entries = new ArrayList<>();
        for (int i = 0; i < activities.size() && entries.size() < limit; i++) entries.add(streamEntry(server, activities.get(i)));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("nextPage", activities.size() > limit);
        answer.put("lastAccessedToken", System.currentTimeMillis());
        answer.put("nextPageToken", "");
        answer.put("totalItems", activities.size());
        answer.put("totalPageItems", entries.size());
        answer.put("totalPages", 1);
        answer.put("asEntryDetails", NetHandlers.typedList(entries));
        return answer;
    }

    private static void registerFeedback(StandInServer server) {
        // Like (feedbackType LIKE) of a stream entry by the signed-in user.
        server.route("POST", "/Saba/api/activitystream/entry/{id}/feedback", request -> {
            Map<String, Object> entry = streamItem(server, request.params.get("id"));
            if (!"LIKE".equals(request.bodyObject().get("feedbackType"))) throw Reply.error(400, "Only LIKE is known.");
            List<Object> likes = listIn(entry, "likes");
            if (!likes.contains(personId(request))) likes.add(personId(request));
            return "";
        });
        // A comment or like on a resource (a video's comment box sends it by the video's id): a
        // COMMENT adds the content to the resource's comments.
        server.route("POST", "/Saba/api/activitystream/resource/{id}/feedback", request -> {
            Map<String, Object> resource = streamItem(server, request.params.get("id"));
            Map<String, Object> body = request.bodyObject();
            if ("LIKE".equals(body.get("feedbackType"))) {
                if (!listIn(resource, "likes").contains(personId(request))) listIn(resource, "likes").add(personId(request));
                return "";
            }
            String text = body.get("content") == null ? "" : String.valueOf(body.get("content")).trim();
            if (!"COMMENT".equals(body.get("feedbackType")) || text.isEmpty()) throw Reply.error(400, "A comment needs some text.");
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("id", server.newId("cmmnt"));
            comment.put("author", personId(request));
            comment.put("content", text);
            comment.put("postedOn", System.currentTimeMillis());
            listIn(resource, "comments").add(comment);
            return "";
        });

        server.route("DELETE", "/Saba/api/sabasocial/socialWeb20Service/unlike/{id}", request -> {
            listIn(streamItem(server, request.params.get("id")), "likes").remove(personId(request));
            return "";
        });

        // A comment (the body is its text) on a discussion of the stream.
        server.route("POST", "/Saba/api/sabasocial/discussion/comment/{id}", request -> {
            String text = request.bodyText == null ? "" : request.bodyText.trim();
            if (text.isEmpty()) throw Reply.error(400, "A comment needs some text.");
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("id", server.newId("cmmnt"));
            comment.put("author", personId(request));
            comment.put("content", text);
            comment.put("postedOn", System.currentTimeMillis());
            listIn(streamItem(server, request.params.get("id")), "comments").add(comment);
            return "";
        });

        // A discussion of the stream with its full text.
        server.route("GET", "/Saba/api/sabasocial/discussion/{id}", request -> {
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("description", streamItem(server, request.params.get("id")).getOrDefault("content", ""));
            Map<String, Object> full = new LinkedHashMap<>();
            full.put("restDiscussionDetail", detail);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("RestDiscussionFullDetail", full);
            return answer;
        });

        // A file, blog post, idea or issue (a stored activity's object or a stream entry) with its full
        // text; a file also with its name (the last part of its url) and its file, its content's text.
        for (String name : new String[]{"File", "BlogPost", "Idea", "Issue"}) {
            String type = name.toLowerCase();
            server.route("GET", "/Saba/api/sabasocial/" + type + "/{id}", request -> {
                Map<String, Object> object = socialObject(server, request.params.get("id"));
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("description", object.getOrDefault("content", ""));
                if (type.equals("file")) {
                    String fileName = String.valueOf(object.getOrDefault("url", "")).replaceAll(".*/", "");
                    detail.put("fileName", fileName);
                    detail.put("fileType", fileName.replaceAll(".*\\.", ""));
                    detail.put("fileSize", fileContent(object).length);
                    detail.put("url", "https://" + request.header("Host") + "/Saba/api/sabasocial/file/" + request.params.get("id") + "/content");
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("Rest" + name + "Detail", java.util.Collections.singletonMap(Character.toLowerCase(name.charAt(0)) + name.substring(1) + "Detail", detail));
                return answer;
            });
        }
        // The file at the address its detail gives (the app sends its certificate only in the query, deepLinkCertificate).
        server.openRoute("GET", "/Saba/api/sabasocial/file/{id}/content", request -> fileContent(socialObject(server, request.params.get("id"))));
        registerVideoPlayer(server);
    }

    /**
     * The video service as the stream's player uses it: a stand-in with no real player. Data keys
     * videoService ({accountId, playerId, metricStatus: "NO_METRIC_ERROR" or the message to show,
     * socialLrs: whether video events are also saved as feeds}); videoUsage (written: id, the
     * posted fields, person).
     */
    private static void registerVideoPlayer(StandInServer server) {
        server.route("GET", "/Saba/api/content/marketplace/videovendor/isMetricEventAllowed", request ->
                String.valueOf(videoService(server).getOrDefault("metricStatus", "NO_METRIC_ERROR")));

        // The player settings of a video, with a session token made for this request.
        server.route("POST", "/Saba/api/content/marketplace/videovendor/getVideoSessionToken", request -> {
            Map<String, Object> body = request.bodyObject();
            Map<String, Object> service = videoService(server);
            if (service.get("accountId") == null) throw Reply.error(400, "No video service is configured.");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("videoId", body.get("videoId"));
            answer.put("playerFrameId", body.get("playerFrameId"));
            answer.put("playerId", service.get("playerId"));
            answer.put("accountId", service.get("accountId"));
            answer.put("token", server.newId("token"));
            return answer;
        });

        // INSERT makes a usage record; UPDATE (with the record's id) changes it.
        server.route("POST", "/Saba/api/common/videocontentplayer/mobile/updateVideoContentUsage", request -> {
            Map<String, Object> body = request.bodyObject();
            Map<String, Object> usage = body.get("id") == null ? null : StandInServer.findBy(server.list("videoUsage"), "id", body.get("id"));
            if (usage == null) {
                if (!"INSERT".equals(body.get("action"))) throw Reply.error(404, "No such usage record.");
                usage = new LinkedHashMap<>();
                usage.put("id", server.newId("vidwd"));
                usage.put("person", personId(request));
                server.list("videoUsage").add(usage);
            }
            for (String key : new String[]{"videocontent_id", "source_id", "videocontentmeta_id", "watch_duration", "video_completion_status", "action"}) {
                usage.put(key, body.get(key));
            }
            // The record's id as it is: the player keeps it for its updates.
            return String.valueOf(usage.get("id"));
        });

        server.route("GET", "/Saba/api/sabasocial/socialLrs/checkSocialLRS/{id}", request ->
                String.valueOf(Boolean.TRUE.equals(videoService(server).get("socialLrs"))));
    }

    private static Map<String, Object> videoService(StandInServer server) {
        Object service = server.data().get("videoService");
        return service == null ? new LinkedHashMap<>() : NetHandlers.object(service);
    }

    /** The stream entry with that id or object id. */
    /**
     * Workspace detail and pages: data keys workspaces (see above; also text, announcementText,
     * coOwners and contributors: person ids, parent: a workspace id) and pages (id, workspace, name,
     * description, status, createdBy: person id, createdOn and updatedOn: epoch milliseconds,
     * averageRating, editors and viewers: person ids).
     */
    private static void registerPages(StandInServer server) {
        server.route("GET", "/Saba/api/sabasocial/workspace/{id}", request -> {
            Map<String, Object> workspace = StandInServer.findBy(server.list("workspaces"), "id", request.params.get("id"));
            if (workspace == null) throw Reply.error(404, "No such workspace.");
            Map<String, Object> detail = new LinkedHashMap<>();
            for (String key : new String[]{"id", "name", "text", "announcementText", "avgRating", "totalPageCount"}) {
                detail.put(key, workspace.getOrDefault(key, key.equals("avgRating") || key.equals("totalPageCount") ? (Object) 0 : ""));
            }
            detail.put("owner", userInfo(server, workspace.get("owner"), "Owner"));
            detail.put("coOwners", userInfos(server, listIn(workspace, "coOwners"), "Owner"));
            detail.put("contributors", userInfos(server, listIn(workspace, "contributors"), "Contributor"));
            List<Object> children = new ArrayList<>();
            for (Object item : server.list("workspaces")) {
                Map<String, Object> child = NetHandlers.object(item);
                if (String.valueOf(workspace.get("id")).equals(String.valueOf(child.get("parent")))) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("id", child.get("id"));
                    bean.put("name", child.getOrDefault("name", ""));
                    bean.put("totalPageCount", child.getOrDefault("totalPageCount", 0));
                    bean.put("updatedOn", updatedOn(child));
                    children.add(bean);
                }
            }
            detail.put("childWorkspaces", children);
            detail.put("updatedOn", updatedOn(workspace));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("RestWorkspaceDetail", detail);
            return answer;
        });

        // The pages of a workspace, 30 a page: "popular" by rating, else newest first.
        server.route("GET", "/Saba/api/sabasocial/page/{selection}/additionalinfo/{workspace}", request -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Object item : server.list("pages")) {
                Map<String, Object> page = NetHandlers.object(item);
                if (request.params.get("workspace").equals(String.valueOf(page.get("workspace")))) found.add(page);
            }
            if (request.params.get("selection").toLowerCase().contains("popular")) {
                found.sort((a, b) -> Double.compare(((Number) b.getOrDefault("averageRating", 0)).doubleValue(), ((Number) a.getOrDefault("averageRating", 0)).doubleValue()));
            } else {
                found.sort((a, b) -> Long.compare(((Number) b.getOrDefault("updatedOn", 0L)).longValue(), ((Number) a.getOrDefault("updatedOn", 0L)).longValue()));
            }
            Map<String, String> preferences = preferences(request);
            int begin = preferences.containsKey("beginindex") ? Integer.parseInt(preferences.get("beginindex")) : 0;
            int limit = preferences.containsKey("limit") ? Integer.parseInt(preferences.get("limit")) : 30;
            List<Object> list = new ArrayList<>();
            for (int i = Math.max(0, begin); i < found.size() && list.size() < limit; i++) list.add(pageEntry(server, found.get(i)));
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("List", NetHandlers.typedList(list));
            map.put("hasMoreRecords", Math.max(0, begin) + limit < found.size());
            map.put("currentPage", Math.max(0, begin) / Math.max(1, limit) + 1);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("HashMap", map);
            return answer;
        });

        server.route("GET", "/Saba/api/sabasocial/page/{id}", request -> {
            Map<String, Object> page = StandInServer.findBy(server.list("pages"), "id", request.params.get("id"));
            if (page == null) throw Reply.error(404, "No such page.");
            Map<String, Object> detail = pageEntry(server, page);
            detail.put("description", page.getOrDefault("description", ""));
            detail.put("owner", userInfo(server, page.get("createdBy"), "Owner"));
            detail.put("author", String.valueOf(personRef(server, page.get("createdBy")).get("displayName")));
            List<Object> people = new ArrayList<>();
            people.addAll(userInfos(server, listIn(page, "editors"), "Editor"));
            people.addAll(userInfos(server, listIn(page, "viewers"), "Viewer"));
            detail.put("recommendationList", NetHandlers.typedList(people));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("pageDetail", detail);
            answer.put("socialProfileDetail", detail.get("socialProfileDetail"));
            answer.put("pageAttachments", PagesHandlers.attachments(request, page));
            // What the signed-in user may do: like unless already liked, unlike if so.
            boolean liked = listIn(page, "likes").contains(personId(request));
            Map<String, Object> actions = new LinkedHashMap<>();
            actions.put("comment", true);
            actions.put("like", !liked);
            actions.put("share", true);
            actions.put("unlike", liked);
            answer.put("socialActions", actions);
            Map<String, Object> wrapped = new LinkedHashMap<>();
            wrapped.put("RestPageDetail", answer);
            return wrapped;
        });
    }

    /**
     * The videos of a channel (data key videos: id, channel: a channel id, name, type (VIDEO, or
     * VIDEOCONTENT with its videoContentMetadata: videoContentId, vendorType, id), description: the
     * embed code, owner: person id, createdOn: epoch milliseconds, likes: person ids, comments:
     * written by the resource feedback route as the stream's are) and a channel's subscribers (its
     * members: person ids).
     */
    private static void registerVideos(StandInServer server) {
        server.route("GET", "/Saba/api/sabasocial/video/getAllVideoAndCentraForChannel", request -> {
            Map<String, String> preferences = preferences(request);
            List<Object> found = new ArrayList<>();
            for (Object item : server.list("videos")) {
                Map<String, Object> video = NetHandlers.object(item);
                if (String.valueOf(video.get("channel")).equals(preferences.get("teamid"))) found.add(videoEntry(server, video, personId(request)));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("List", NetHandlers.typedList(page(found, preferences)));
            return answer;
        });
        server.route("POST", "/Saba/api/sabasocial/channel/{id}/members/{person}", request -> {
            List<Object> members = listIn(channel(server, request), "members");
            if (!members.contains(request.params.get("person"))) members.add(request.params.get("person"));
            return "";
        });
        server.route("POST", "/Saba/api/sabasocial/channel/{id}/exMembers/{person}", request -> {
            listIn(channel(server, request), "members").remove(request.params.get("person"));
            return "";
        });
        // Whether the person may subscribe to the channel or unsubscribe from it, as plain text.
        server.route("GET", "/Saba/api/sabasocial/channel/status/{id}/{person}", request ->
                listIn(channel(server, request), "members").contains(request.params.get("person")) ? "can_unsubscribe" : "can_subscribe");
        // A video's Open Graph image, the thumbnail of its row in the channel's list: where it is,
        // at this server, and the image itself, a plain picture that this server draws.
        server.route("GET", "/Saba/api/sabasocial/opengraph/image/{id}", request -> {
            if (StandInServer.findBy(server.list("videos"), "id", request.params.get("id")) == null) throw Reply.error(404, "No such video.");
            Map<String, Object> thumbnail = new LinkedHashMap<>();
            thumbnail.put("smallImageURL", "https://" + request.header("Host") + "/Saba/api/sabasocial/opengraph/thumbnail/" + request.params.get("id"));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("imageThumbnailDetail", thumbnail);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("OpenGraphDetail", detail);
            return answer;
        });
        // An image view loads it without the session.
        server.openRoute("GET", "/Saba/api/sabasocial/opengraph/thumbnail/{id}", request -> {
            if (StandInServer.findBy(server.list("videos"), "id", request.params.get("id")) == null) throw Reply.error(404, "No such video.");
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 160; x++) {
                for (int y = 0; y < 90; y++) image.setRGB(x, y, 0x455A64);
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return png.toByteArray();
        });
        // A like of a video by the signed-in user.
        server.route("POST", "/Saba/api/sabasocial/socialWeb20Service/like/{id}", request -> {
            Map<String, Object> video = StandInServer.findBy(server.list("videos"), "id", request.params.get("id"));
            if (video == null) throw Reply.error(404, "No such video.");
            List<Object> likes = listIn(video, "likes");
            if (!likes.contains(personId(request))) likes.add(personId(request));
            return "";
        });
    }

    private static Map<String, Object> channel(StandInServer server, Request request) {
        Map<String, Object> channel = StandInServer.findBy(server.list("channels"), "id", request.params.get("id"));
        if (channel == null) throw Reply.error(404, "No such channel.");
        return channel;
    }

    private static Map<String, Object> videoEntry(StandInServer server, Map<String, Object> video, String person) {
        Map<String, Object> owner = new LinkedHashMap<>();
        owner.put("id", video.get("owner"));
        owner.put("name", personRef(server, video.get("owner")).get("displayName"));
        Map<String, Object> created = new LinkedHashMap<>();
        created.put("DateWithLocale", date(video.get("createdOn")));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", video.get("id"));
        detail.put("name", video.getOrDefault("name", ""));
        detail.put("type", video.getOrDefault("type", "VIDEO"));
        detail.put("description", video.getOrDefault("description", ""));
        detail.put("owner", owner);
        detail.put("createdOn", created);
        boolean liked = listIn(video, "likes").contains(person);
        Map<String, Object> actions = new LinkedHashMap<>();
        actions.put("like", !liked);
        actions.put("unlike", liked);
        actions.put("comment", true);
        actions.put("share", true);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("@type", "com.garrinix.resource.RestVideoDetail");
        entry.put("videoDetail", detail);
        if (video.containsKey("videoContentMetadata")) entry.put("videoContentMetadata", video.get("videoContentMetadata"));
        entry.put("socialActions", actions);
        return entry;
    }

    private static Map<String, Object> channelEntry(Map<String, Object> channel) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", channel.get("id"));
        detail.put("name", channel.getOrDefault("name", ""));
        detail.put("description", channel.getOrDefault("description", ""));
        detail.put("visibility", channel.getOrDefault("visibility", "public"));
        detail.put("owner", channel.getOrDefault("owner", new LinkedHashMap<>()));
        Map<String, Object> created = new LinkedHashMap<>();
        created.put("DateWithLocale", date(channel.get("createdOn")));
        detail.put("createdOn", created);
        Map<String, Object> social = new LinkedHashMap<>();
        social.put("averageRating", channel.get("averageRating") == null ? 0 : number(channel.get("averageRating")));
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("pictureURL", channel.getOrDefault("pictureURL", ""));
        entry.put("channelDetail", detail);
        entry.put("socialProfileDetail", social);
        return entry;
    }

    private static Map<String, Object> pageEntry(StandInServer server, Map<String, Object> page) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", page.get("id"));
        entry.put("name", page.getOrDefault("name", ""));
        entry.put("type", "PAGE");
        entry.put("status", page.getOrDefault("status", "published"));
        entry.put("statusDisplayName", page.getOrDefault("status", "published"));
        Map<String, Object> creator = new LinkedHashMap<>();
        creator.put("id", page.get("createdBy"));
        creator.put("name", personRef(server, page.get("createdBy")).get("displayName"));
        creator.put("type", "PERSON");
        entry.put("createdBy", creator);
        Map<String, Object> created = new LinkedHashMap<>();
        created.put("DateWithLocale", date(page.get("createdOn")));
        entry.put("createdOn", created);
        Map<String, Object> updated = new LinkedHashMap<>();
        updated.put("DateWithLocale", date(page.getOrDefault("updatedOn", page.get("createdOn"))));
        entry.put("updatedOn", updated);
        Map<String, Object> social = new LinkedHashMap<>();
        social.put("averageRating", page.getOrDefault("averageRating", 0));
        social.put("totalPeopleRated", 0);
        social.put("totalComments", 0);
        social.put("totalViewCount", 0);
        entry.put("socialProfileDetail", social);
        return entry;
    }

    private static Map<String, Object> userInfo(StandInServer server, Object personId, String role) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", personId);
        info.put("name", personRef(server, personId).get("displayName"));
        info.put("pictureUrl", "");
        info.put("role", role);
        info.put("type", "PERSON");
        return info;
    }

    private static List<Object> userInfos(StandInServer server, List<Object> personIds, String role) {
        List<Object> infos = new ArrayList<>();
        for (Object id : personIds) infos.add(userInfo(server, id, role));
        return infos;
    }

    /** The stream entry, page or video with that id (or a stream entry with that object id). */
    private static Map<String, Object> streamItem(StandInServer server, String id) {
        for (String key : new String[]{"stream", "pages", "videos"}) {
            for (Object item : server.list(key)) {
                Map<String, Object> entry = NetHandlers.object(item);
                if (id.equals(String.valueOf(entry.get("id"))) || id.equals(String.valueOf(entry.get("objectId")))) return entry;
            }
        }
        throw Reply.error(404, "No such activity.");
    }

    /** A shared file's bytes: its object's content, the text that its detail gives as description. */
    private static byte[] fileContent(Map<String, Object> object) {
        return String.valueOf(object.getOrDefault("content", "")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The object of the stored activity (data key activities) with that resource id, else the stream entry. */
    private static Map<String, Object> socialObject(StandInServer server, String id) {
        Map<String, Object> entry = StandInServer.findBy(server.list("activities"), "resourceId", id);
        Map<String, Object> object = entry == null ? null : NetHandlers.object(NetHandlers.object(entry.get("activity")).get("object"));
        return object != null && object.containsKey("displayName") ? object : streamItem(server, id);
    }

    /**
     * The activity entries (data key activities: resourceId, activity) that the resource route
     * (/Saba/api/activitystream/resource/{id}, DashHandlers) looks up: those stored, then one for
     * each page, video and stream entry (by its object id), built when read from its likes and
     * comments as they stand (a stream entry in full, as the stream gives it).
     */
    private static final class ResourceActivities extends ArrayList<Object> {
        private final transient StandInServer server;

        ResourceActivities(StandInServer server) {
            this.server = server;
        }

        @Override
        public java.util.Iterator<Object> iterator() {
            List<Object> all = new ArrayList<>(java.util.Arrays.asList(toArray()));
            for (String key : new String[]{"pages", "videos", "stream"}) {
                for (Object item : server.list(key)) {
                    Map<String, Object> resource = NetHandlers.object(item);
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("resourceId", resource.getOrDefault("objectId", resource.get("id")));
                    entry.put("activity", "stream".equals(key) ? streamEntry(server, resource) : resourceActivity(server, resource));
                    all.add(entry);
                }
            }
            return all.iterator();
        }
    }

    /** A resource's activity: its id, and its comments and likes as the social parsers read them. */
    private static Map<String, Object> resourceActivity(StandInServer server, Map<String, Object> resource) {
        Map<String, Object> object = new LinkedHashMap<>();
        object.put("comments", interactions(server, listIn(resource, "comments"), true));
        object.put("likes", interactions(server, listIn(resource, "likes"), false));
        Map<String, Object> activity = new LinkedHashMap<>();
        activity.put("id", resource.get("id"));
        activity.put("object", object);
        return activity;
    }

    private static Map<String, Object> author(StandInServer server, Object personId) {
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("url", "");
        Map<String, Object> author = new LinkedHashMap<>();
        author.put("internalId", personId);
        author.put("name", personRef(server, personId).get("displayName"));
        author.put("image", image);
        return author;
    }

    private static Map<String, Object> streamEntry(StandInServer server, Map<String, Object> activity) {
        Map<String, Object> person = personRef(server, activity.get("actor"));
        Map<String, Object> actor = new LinkedHashMap<>();
        actor.put("internalId", person.get("id"));
        actor.put("name", person.get("displayName"));
        // The actor's image is left out for a person without a picture.
        for (Object user : server.list("users")) {
            Map<String, Object> record = NetHandlers.object(NetHandlers.object(user).get("person"));
            Object picture = record.get("pictureUrl");
            if (person.get("id").equals(record.get("id")) && picture != null && !"".equals(picture)) {
                Map<String, Object> image = new LinkedHashMap<>();
                image.put("url", picture);
                actor.put("image", image);
            }
        }
        Map<String, Object> object = new LinkedHashMap<>();
        object.put("objectType", activity.getOrDefault("objectType", "DISCUSSION"));
        object.put("objectId", activity.getOrDefault("objectId", activity.get("id")));
        object.put("ownerId", activity.get("actor"));
        object.put("comments", interactions(server, listIn(activity, "comments"), true));
        object.put("likes", interactions(server, listIn(activity, "likes"), false));
        object.put("shares", interactions(server, new ArrayList<>(), false));
        object.put("displayName", activity.getOrDefault("displayName", ""));
        object.put("content", activity.getOrDefault("content", ""));
        object.put("url", activity.getOrDefault("url", ""));
        if (activity.get("video") != null) object.put("videoContentMetadata", activity.get("video"));
        long ageMillis = Math.max(0, System.currentTimeMillis() - ((Number) activity.getOrDefault("postedOn", System.currentTimeMillis())).longValue());
        Map<String, Object> age = new LinkedHashMap<>();
        age.put("weeks", (int) (ageMillis / 604800000L));
        age.put("days", (int) (ageMillis / 86400000L % 7));
        age.put("hrs", (int) (ageMillis / 3600000L % 24));
        age.put("min", (int) (ageMillis / 60000L % 60));
        age.put("sec", (int) (ageMillis / 1000L % 60));
        List<Object> actions = new ArrayList<>(activity.get("actions") instanceof List ? (List<?>) activity.get("actions") : Arrays.asList("LIKE", "COMMENT", "SHARE"));
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", activity.get("id"));
        entry.put("verb", activity.getOrDefault("verb", "POST"));
        entry.put("age", age);
        entry.put("actions", NetHandlers.typedList(actions));
        entry.put("actor", actor);
        entry.put("object", object);
        if (activity.get("groupId") != null) {
            Map<String, Object> group = StandInServer.findBy(server.list("groups"), "id", activity.get("groupId"));
            if (group != null) {
                Map<String, Object> target = new LinkedHashMap<>();
                target.put("targetId", group.get("id"));
                target.put("displayName", group.get("name"));
                entry.put("target", target);
            }
        }
        return entry;
    }

    /** Comments (records with author, content, postedOn) or likes (person ids) as the feed parser reads them. */
    static Map<String, Object> interactions(StandInServer server, List<Object> items, boolean comments) {
        List<Object> details = new ArrayList<>();
        for (Object item : items) {
            Map<String, Object> entry = new LinkedHashMap<>();
            if (comments) {
                Map<String, Object> comment = NetHandlers.object(item);
                Map<String, Object> none = new LinkedHashMap<>();
                none.put("totalItems", 0);
                none.put("details", NetHandlers.typedList(new ArrayList<>()));
                Map<String, Object> age = new LinkedHashMap<>();
                for (String unit : new String[]{"weeks", "days", "hrs", "min", "sec"}) age.put(unit, 0);
                entry.put("id", comment.get("id"));
                entry.put("valid", 1);
                entry.put("createdOn", date(comment.get("postedOn")));
                entry.put("content", comment.get("content"));
                entry.put("siblingId", comment.get("id"));
                entry.put("parent", "");
                entry.put("rating", "0");
                entry.put("age", age);
                entry.put("type", "COMMENT");
                entry.put("likes", none);
                entry.put("author", author(server, comment.get("author")));
            } else {
                entry.put("author", author(server, item));
            }
            details.add(entry);
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("totalItems", details.size());
        summary.put("details", NetHandlers.typedList(details));
        return summary;
    }

    private static Map<String, Object> displayName(Object value) {
        Map<String, Object> named = new LinkedHashMap<>();
        named.put("displayName", value);
        return named;
    }

    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
    }

    private static List<Object> keyValues(Map<String, Object> map) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("key", e.getKey());
            item.put("value", e.getValue());
            list.add(item);
        }
        return list;
    }

    private static Map<String, String> preferences(Request request) {
        Map<String, String> preferences = new LinkedHashMap<>();
        String text = request.query.get("preferences");
        if (text != null) {
            for (String part : text.split(",")) {
                int colon = part.indexOf(':');
                if (colon > 0) preferences.put(part.substring(0, colon), part.substring(colon + 1));
            }
        }
        return preferences;
    }

    /** A workspace's last change as its rows and detail read it: {DateWithLocale}, from updatedOn, else createdOn. */
    private static Map<String, Object> updatedOn(Map<String, Object> workspace) {
        Map<String, Object> updated = new LinkedHashMap<>();
        updated.put("DateWithLocale", date(workspace.getOrDefault("updatedOn", workspace.get("createdOn"))));
        return updated;
    }

    private static Map<String, Object> date(Object epochMillis) {
        long time = epochMillis instanceof Number ? ((Number) epochMillis).longValue() : System.currentTimeMillis();
        Map<String, Object> date = new LinkedHashMap<>();
        date.put("date", time);
        // The date and the time as written in the user's locale (en_US).
        date.put("locale", new java.text.SimpleDateFormat("MMM d, yyyy", java.util.Locale.US).format(new java.util.Date(time)));
        date.put("timeInLocale", new java.text.SimpleDateFormat("h:mm a", java.util.Locale.US).format(new java.util.Date(time)));
        date.put("dateInUserTimeZone", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(time)));
        date.put("timeInUserTimeZone", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(time)));
        date.put("formatted", date.get("dateInUserTimeZone") + " " + date.get("timeInUserTimeZone"));
        return date;
    }

    /** One message the way the message list reads an alert, with its recipients as participants. */
    private static Map<String, Object> alert(StandInServer server, Request request, Map<String, Object> message) {
        Map<String, Object> sender = NetHandlers.object(message.get("sender"));
        Map<String, Object> actor = new LinkedHashMap<>();
        actor.put("guid", sender.getOrDefault("id", ""));
        actor.put("internalId", sender.getOrDefault("id", ""));
        actor.put("name", sender.getOrDefault("name", ""));
        actor.put("image", sender.getOrDefault("image", ""));
        Map<String, Object> object = new LinkedHashMap<>();
        object.put("objectType", message.getOrDefault("objectType", "PERSON"));
        object.put("objectId", message.getOrDefault("objectId", message.get("id")));
        object.put("displayName", message.getOrDefault("subject", ""));
        object.put("description", message.getOrDefault("description", ""));
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("verb", message.getOrDefault("verb", "MESSAGE"));
        event.put("object", object);
        event.put("actor", actor);
        List<Object> recipients = new ArrayList<>();
        Object ids = message.get("recipients");
        for (Object id : ids instanceof List ? (List<?>) ids : java.util.Collections.singletonList(personId(request))) {
            Map<String, Object> person = person(server, id);
            Map<String, Object> recipient = new LinkedHashMap<>();
            recipient.put("guid", String.valueOf(id));
            recipient.put("internalId", String.valueOf(id));
            recipient.put("name", person.getOrDefault("fullName", ""));
            recipient.put("image", person.getOrDefault("pictureUrl", ""));
            recipients.add(recipient);
        }
        event.put("recipients", NetHandlers.typedList(recipients));
        Map<String, Object> age = new LinkedHashMap<>();
        for (String unit : new String[]{"weeks", "days", "hrs", "min", "sec"}) age.put(unit, 0);
        Map<String, Object> alert = new LinkedHashMap<>();
        alert.put("id", message.get("id"));
        alert.put("messageType", message.getOrDefault("messageType", message.getOrDefault("type", "NOTIFICATIONS")));
        alert.put("type", message.getOrDefault("type", "NOTIFICATIONS"));
        alert.put("event", event);
        alert.put("publishedOn", date(message.get("publishedOn")));
        alert.put("updated", date(message.get("publishedOn")));
        if (!Boolean.TRUE.equals(message.get("unread"))) alert.put("readOn", date(message.get("publishedOn")));
        if (message.get("actionTaken") != null) {
            Map<String, Object> taken = new LinkedHashMap<>();
            taken.put("action", message.get("actionTaken"));
            alert.put("actionTaken", taken);
        }
        List<Object> actions = new ArrayList<>();
        if (message.get("actionTaken") == null && message.get("actions") instanceof List) actions.addAll((List<?>) message.get("actions"));
        alert.put("actions", NetHandlers.typedList(actions));
        alert.put("age", age);
        return alert;
    }

    /** Whether the inbox message is the signed-in user's: one of its recipients, or it names none. */
    static boolean mine(Map<String, Object> message, Request request) {
        return !(message.get("recipients") instanceof List) || ((List<?>) message.get("recipients")).stream()
                .anyMatch(id -> personId(request).equals(String.valueOf(id)));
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
