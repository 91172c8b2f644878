/*
 * Registers HTTP routes for the goals, profile, check-in, notes-board and review screens, all
 * answered from records kept in the server's data under named lists such as goals, checkins,
 * boardTasks and reviews. Each route finds its record through lookup helpers such as goal, review,
 * checkIn and boardTask, which throw a 404 reply when the id matches nothing, then changes the
 * record in place or copies fields into answer maps. Answers are built with typed, which gives a
 * list marker followed by the items, and with map, which gives a one-key map. Check-ins and the
 * board share state: a task added from a check-in is stored as a board task and also as a topic on
 * the person's open conversation, and openConversation creates that conversation when none is
 * open.
 */
package standin.handlers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

/**
 * Stand-in server handlers of the goals, check-ins, reviews and profile screens.
 *
 * Data keys:
 * goals: goal assignments with id, holderId, title, description, category, categoryId, status,
 *   statusId, percentage, weight, startDate, dueDate, overdue, archived, isActiveYear, assignedBy,
 *   visibleTo, excludeFromReviews, actions (action keys), custom (label/value), parent and children
 *   (goal ids), learning (type, id, name, status, statusCode, statusId, dueDate) and progress
 *   (entries with id, actor, pictureUrl, percentCompleted, comment, commentDate, commentTime; the
 *   newest first); a created goal also has definitionId, and custom holds the custom values sent (as text: a
 *   real's number, a date's date, a time's time);
 * goalConfig: the goal settings (description: boolean, defaultVisibilitySeq, visibilities: gVizId,
 *   gVizName, gVizPolicyDescSeq, gVizEnable); goalCategories: id, displayName, hasWeight, tagName;
 *   goalCustomFields: the custom fields of a goal definition (name, displayName, type, display,
 *   isRequired, choices: a choice-list field's choices, name and displayName, which the meta gives as an
 *   href that answers them), which the goal-definition meta answers with an empty sampleData;
 * profiles: people with id and elements (the lists of the profile response: personList,
 *   educationList, languageList, ...); connections: [follower, followee] pairs, which the social
 *   handlers' connection list reads too; pqScores: person id -> score;
 * profileFunctions and coreProfile: the profile metadata (privacy settings); profilePictures:
 *   person id -> the uploaded picture's bytes;
 * checkins: conversations with conversationId, userId, userName, managerId, managerName, status
 *   (100 not started, 200 started, 300 ended), startDate and endDate (milliseconds or null),
 *   summaryComment, actions (can_start, can_end, can_add_topic, can_edit) and topics (topicId,
 *   assocId: its association with the conversation, the topicId when missing; type goal, task or
 *   note, topicComment: set as the check-in ends, createdOn in milliseconds, item: the goal (goalId,
 *   goalName, dueDate, startDate), the task (id, subject, siloId, siloName, ownerId, ownerName) or
 *   the note (id, title, description));
 * silos: the notes board's folders (id, siloname, type, seqnum, isenabled); boardTasks: its notes
 *   and tasks (id, subject, note, siloId, ownerId, ownerName, coOwnerId: named from the users'
 *   person records, isPrivate, archived, dueDate, createdOn and updatedOn in milliseconds,
 *   contributors: user ids, named from the users' person records, comments: id, author (the
 *   poster's person id), content and postedOn, written; attachments: id, name, contentType,
 *   content: the bytes sent, createdId and createdByName, written);
 * reviews: performance reviews with id, name, reviewerId, revieweeId, revieweeName, status,
 *   cycleId, cycleState, description, totalRaters, completedRaters, pendingApproval, periodStart,
 *   periodEnd and dueDate in milliseconds, itemCount, raters (id, personId, name, status, comments,
 *   finalComments, score, ratingLevelName), roles, actions (UI
 *   action keys) policies (name -> boolean) and
 *   feedback (itemId, raterId, comments, ratingLevelId: what the raters saved), goalWeight (set when
 *   goals weigh in it), goals (the goal ids added to it) and sections (id, name, type, description,
 *   policies: name -> boolean, items: id, name, description).
 */
public class GoalsHandlers implements StandInServer.Handlers {

    private static final String GOALS = "/Saba/api/performance/goals";

    @Override
    public void register(StandInServer server) {
        registerGoals(server);
        registerProfile(server);
        registerCheckIns(server);
        registerBoard(server);
        registerReviews(server);
    }

    /** The performance reviews a person rates, as the follow-up to-do list reads them. */
    private void registerReviews(StandInServer server) {
        server.route("POST", "/Saba/api/common/todocontroller/detail/{id}", request -> {
            if (!"followup".equals(request.query.get("context"))) throw Reply.error(400, "unknown context");
            List<Object> found = new ArrayList<>();
            for (Object item : server.list("reviews")) {
                Map<String, Object> review = NetHandlers.object(item);
                if (!request.params.get("id").equals(text(review.get("reviewerId")))) continue;
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("total_rater_count", number(review.get("totalRaters")));
                info.put("completed_rater_count", number(review.get("completedRaters")));
                info.put("status", review.get("status"));
                info.put("period_start_date", date(number(review.get("periodStart"))));
                info.put("period_end_date", date(number(review.get("periodEnd"))));
                info.put("revieweeName", text(review.get("revieweeName")));
                info.put("reviewer_id", text(review.get("reviewerId")));
                info.put("reviewee_id", text(review.get("revieweeId")));
                info.put("cycle_state", text(review.get("cycleState")));
                Map<String, Object> category = new LinkedHashMap<>();
                category.put("categoryName", "REVIEWS");
                category.put("key", "REVIEWS");
                category.put("displayName", "Reviews");
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("itemType", "REVIEWS");
                row.put("additionalInfo", info);
                row.put("todoDefinitionId", text(review.get("id")));
                row.put("itemId", text(review.get("id")));
                row.put("dueDate", review.get("dueDate") == null ? null : date(number(review.get("dueDate"))));
                row.put("itemStatus", text(review.get("status")));
                row.put("secondaryInfo", text(review.get("revieweeName")));
                row.put("itemName", text(review.get("name")));
                row.put("pendingApproval", Boolean.TRUE.equals(review.get("pendingApproval")));
                row.put("overdue", review.get("dueDate") != null && number(review.get("dueDate")) < System.currentTimeMillis());
                row.put("todoCategory", category);
                row.put("itemDisplayStatus", text(review.get("status")));
                found.add(row);
            }
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("hasMoreRecords", false);
            response.put("totalRecords", found.size());
            response.put("searchResults", typed(found));
            return response;
        });

        // The review, its milestones, its raters (the signed-in person's own entry too), its UI
        // actions, approvers and policies.
        server.route("GET", "/Saba/api/performance/reviews/{id}", request -> {
            Map<String, Object> review = review(server, request.params.get("id"));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("id", review.get("id"));
            detail.put("name", text(review.get("name")));
            detail.put("description", text(review.get("description")));
            detail.put("startDate", map("DateWithLocale", date(number(review.get("periodStart")))));
            detail.put("endDate", map("DateWithLocale", date(number(review.get("periodEnd")))));
            detail.put("dueDate", map("DateWithLocale", date(number(review.get("dueDate")))));
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("listId", "sysli000000000000106");
            state.put("key", text(review.get("status")));
            state.put("displayName", text(review.get("status")));
            detail.put("reviewState", state);
            detail.put("reviewee", idName(review.get("revieweeId"), review.get("revieweeName")));
            detail.put("reviewCycle", idName(review.get("cycleId"), review.get("cycleState")));
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("pictureURL", "");
            card.put("fullName", text(review.get("revieweeName")));
            List<Object> raters = new ArrayList<>();
            Map<String, Object> mine = null;
            for (Object item : list(review.get("raters"))) {
                Map<String, Object> rater = NetHandlers.object(item);
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("id", rater.get("id"));
                entry.put("pictureURL", "");
                entry.put("status", map("name", text(rater.get("status"))));
                entry.put("party", map("displayName", text(rater.get("name"))));
                raters.add(map("reviewRaterDetail", entry));
                if (me(request).equals(text(rater.get("personId")))) mine = entry;
            }
            Map<String, Object> actions = new LinkedHashMap<>();
            for (Object action : list(review.get("actions"))) actions.put(text(action), true);
            Map<String, Object> approvers = new LinkedHashMap<>();
            approvers.put("approvalMethod", "NONE");
            approvers.put("approvers", typed(new ArrayList<>()));
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("reviewDetail", detail);
            response.put("revieweeProfileCard", card);
            response.put("reviewRaterDetails", typed(raters));
            response.put("userRoles", typed(list(review.get("roles"))));
            response.put("loggedInPersonRaterDetail", mine);
            response.put("reviewUIActions", actions);
            response.put("reviewApprovers", approvers);
            response.put("policies", review.get("policies") == null ? new LinkedHashMap<>() : review.get("policies"));
            return map("RestReviewDetail", response);
        });

        // A rater's comments and rating on review items, kept on the review by item and rater.
        StandInServer.Route feedback = request -> {
            Map<String, Object> review = review(server, request.params.get("id"));
            List<Object> stored = new ArrayList<>(list(review.get("feedback")));
            List<Object> sent = list(request.bodyObject().get("feedbackList"));
            for (Object item : sent.size() == 2 && sent.get(1) instanceof List ? list(sent.get(1)) : sent) {
                Map<String, Object> entry = NetHandlers.object(item);
                Map<String, Object> kept = new LinkedHashMap<>();
                kept.put("itemId", text(NetHandlers.object(entry.get("observable")).get("id")));
                kept.put("raterId", text(NetHandlers.object(entry.get("reviewRater")).get("id")));
                kept.put("comments", text(entry.get("comments")));
                if (entry.get("ratingLevel") != null) kept.put("ratingLevelId", text(NetHandlers.object(entry.get("ratingLevel")).get("id")));
                stored.removeIf(old -> NetHandlers.object(old).get("itemId").equals(kept.get("itemId"))
                        && NetHandlers.object(old).get("raterId").equals(kept.get("raterId")));
                stored.add(kept);
            }
            review.put("feedback", stored);
            return map("feedbackList", typed(stored));
        };
        server.route("PUT", "/Saba/api/performance/reviews/{id}/feedback", feedback);

        // The signed-in rater's score: the share of the review's items they have answered.
        server.route("GET", "/Saba/api/performance/reviews/{id}/raterScore", request -> {
            Map<String, Object> review = review(server, request.params.get("id"));
            Map<String, Object> rater = null;
            for (Object item : list(review.get("raters"))) {
                if (me(request).equals(text(NetHandlers.object(item).get("personId")))) rater = NetHandlers.object(item);
            }
            if (rater == null) throw Reply.error(403, "not a rater of this review");
            long answered = 0;
            for (Object item : list(review.get("feedback"))) {
                if (text(rater.get("id")).equals(text(NetHandlers.object(item).get("raterId")))) answered++;
            }
            Map<String, Object> score = new LinkedHashMap<>();
            score.put("comments", text(rater.get("comments")));
            score.put("feedbackScore", rater.get("score") == null ? null : text(rater.get("score")));
            score.put("ratingLevelName", rater.get("ratingLevelName"));
            Map<String, Object> raterScore = new LinkedHashMap<>();
            raterScore.put("finalizationComments", text(rater.get("finalComments")));
            raterScore.put("percentCompletion", answered * 100 / Math.max(1, number(review.get("itemCount"))));
            raterScore.put("reviewScore", map("DEFAULT", score));
            return map("Map", map("RaterScore", raterScore));
        });
        server.route("PUT", "/Saba/api/performance/reviewcontroller/{id}/feedback", feedback);
        server.route("POST", "/Saba/api/performance/reviews/{id}/feedback", feedback);

        // The review's sections, each with its items and what the raters saved on them.
        server.route("GET", "/Saba/api/performance/reviewcontroller/{id}/sections", request -> {
            Map<String, Object> review = review(server, request.params.get("id"));
            List<Object> sections = new ArrayList<>();
            for (Object section : list(review.get("sections"))) {
                sections.add(sectionJson(review, NetHandlers.object(section), sections.size() + 1));
            }
            return map("Collection", typed(sections));
        });

        // The sections that keep the signed-in rater from submitting: those whose policy asks for
        // every item and that hold an item the rater left without comments.
        server.route("GET", "/Saba/api/performance/reviews/{id}/validation/sections", request -> {
            Map<String, Object> review = review(server, request.params.get("id"));
            String raterId = text(myRater(review, request).get("id"));
            List<Object> failing = new ArrayList<>();
            for (Object item : list(review.get("sections"))) {
                Map<String, Object> section = NetHandlers.object(item);
                if (!Boolean.TRUE.equals(NetHandlers.object(section.get("policies")).get("EACH_ITEM_REQUIRED"))) continue;
                for (Object sectionItem : list(section.get("items"))) {
                    if (feedback(review, text(NetHandlers.object(sectionItem).get("id")), raterId) == null) {
                        failing.add(text(section.get("name")));
                        break;
                    }
                }
            }
            return typed(failing);
        });

        // A rater's new state (COMPLETE when the rater submits); only the signed-in rater's own.
        server.route("PUT", "/Saba/api/performance/reviews/{id}/raters/{raterId}", request -> {
            Map<String, Object> review = review(server, request.params.get("id"));
            Map<String, Object> rater = myRater(review, request);
            if (!text(rater.get("id")).equals(request.params.get("raterId"))) throw Reply.error(403, "not the signed-in rater");
            rater.put("status", text(NetHandlers.object(request.bodyObject().get("reviewRaterState")).get("key")));
            review.put("completedRaters", list(review.get("raters")).stream()
                    .filter(other -> "COMPLETE".equals(NetHandlers.object(other).get("status"))).count());
            return rater;
        });
    }

    /** The signed-in person's rater entry on the review. */
    private static Map<String, Object> myRater(Map<String, Object> review, Request request) {
        for (Object item : list(review.get("raters"))) {
            if (me(request).equals(text(NetHandlers.object(item).get("personId")))) return NetHandlers.object(item);
        }
        throw Reply.error(403, "not a rater of this review");
    }

    /** What the rater saved on the review item, or null. */
    private static Map<String, Object> feedback(Map<String, Object> review, String itemId, String raterId) {
        for (Object item : list(review.get("feedback"))) {
            Map<String, Object> saved = NetHandlers.object(item);
            if (itemId.equals(saved.get("itemId")) && raterId.equals(saved.get("raterId"))) return saved;
        }
        return null;
    }

    /** A review section as the sections answer carries it: its detail, its policies and its items. */
    private static Map<String, Object> sectionJson(Map<String, Object> review, Map<String, Object> section, int sequence) {
        String id = text(section.get("id"));
        Map<String, Object> locale = map("id", "local000000000000001");
        Map<String, Object> owner = map("id", text(review.get("id")));
        owner.put("locale", locale);
        Map<String, Object> description = new LinkedHashMap<>();
        description.put("attributeName", "description");
        description.put("fullDescription", text(section.get("description")));
        description.put("shortDescription", text(section.get("description")));
        description.put("componentName", "ReviewSection");
        description.put("instanceId", id);
        description.put("valueModified", false);
        Map<String, Object> policies = new LinkedHashMap<>();
        for (Map.Entry<String, Object> policy : NetHandlers.object(section.get("policies")).entrySet()) {
            Map<String, Object> value = map("value", policy.getValue());
            value.put("description", policy.getKey());
            policies.put(policy.getKey(), value);
        }
        List<Object> items = new ArrayList<>();
        for (Object entry : list(section.get("items"))) {
            Map<String, Object> item = NetHandlers.object(entry);
            Map<String, Object> itemDetail = new LinkedHashMap<>();
            itemDetail.put("id", text(item.get("id")));
            itemDetail.put("type", "Item");
            itemDetail.put("componentName", "Item");
            itemDetail.put("displayName", text(item.get("name")));
            itemDetail.put("description", text(item.get("description")));
            itemDetail.put("owner", map("id", id));
            itemDetail.put("section", map("id", id));
            itemDetail.put("subject", map("id", text(item.get("id"))));
            itemDetail.put("weight", 0);
            itemDetail.put("weightPercentage", 0.0);
            itemDetail.put("sortOrder", items.size() + 1);
            List<Object> observations = new ArrayList<>();
            for (Object saved : list(review.get("feedback"))) {
                Map<String, Object> kept = NetHandlers.object(saved);
                if (!text(item.get("id")).equals(kept.get("itemId"))) continue;
                Map<String, Object> observation = new LinkedHashMap<>();
                observation.put("@type", "com.garrinix.review.ReviewFeedback");
                observation.put("comments", text(kept.get("comments")));
                observation.put("commentsVisible", true);
                String raterName = "";
                for (Object rater : list(review.get("raters"))) {
                    if (text(NetHandlers.object(rater).get("id")).equals(kept.get("raterId"))) raterName = text(NetHandlers.object(rater).get("name"));
                }
                observation.put("rater", idName(kept.get("raterId"), raterName));
                observation.put("directRatingLevel", idName(kept.get("ratingLevelId"), ""));
                observations.add(observation);
            }
            Map<String, Object> itemObservations = map("itemObservations", typed(observations));
            itemObservations.put("itemRatingLevels", typed(new ArrayList<>()));
            Map<String, Object> row = map("itemDetail", itemDetail);
            row.put("itemObservations", itemObservations);
            items.add(row);
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", id);
        detail.put("reference", map("id", id));
        detail.put("name", text(section.get("name")));
        detail.put("locale", locale);
        detail.put("owner", owner);
        detail.put("ownerType", "Review");
        detail.put("weight", 0);
        detail.put("weightPercentage", 0.0);
        detail.put("description", description);
        detail.put("itemCount", items.size());
        detail.put("sequence", sequence);
        detail.put("sectionType", java.util.Arrays.asList("sectionType", text(section.get("type"))));
        detail.put("parentSectionId", "");
        detail.put("flags", text(section.get("description")));
        detail.put("policyValueMap", policies);
        Map<String, Object> json = map("reviewSectionDetail", detail);
        json.put("restReviewItemDetails", typed(items));
        return json;
    }

    private void registerGoals(StandInServer server) {
        server.route("GET", GOALS + "/goallist/search", request -> {
            Map<String, String> q = clauses(request.query.get("q"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Object item : server.list("goals")) {
                Map<String, Object> goal = NetHandlers.object(item);
                if (!text(goal.get("holderId")).equals(q.get("holder_id"))) continue;
                if (q.containsKey("status_id") && !text(goal.get("statusId")).equals(q.get("status_id"))) continue;
                if (q.containsKey("category_id") && !text(goal.get("categoryId")).equals(q.get("category_id"))) continue;
                boolean archived = Boolean.TRUE.equals(goal.get("archived"));
                if (q.containsKey("isArchived") != archived) continue;
                if (q.containsKey("isActiveYear") && !Boolean.TRUE.equals(goal.get("isActiveYear"))) continue;
                found.add(goal);
            }
            String sortKey = request.query.containsKey("sort_asc") ? request.query.get("sort_asc") : request.query.get("sort_desc");
            if (sortKey != null) {
                Comparator<Map<String, Object>> order = Comparator.comparing(g -> text(g.get(sortKey)));
                found.sort(request.query.containsKey("sort_desc") ? order.reversed() : order);
            }
            int start = Integer.parseInt(request.query.getOrDefault("startIndex", "1"));
            int count = Integer.parseInt(request.query.getOrDefault("count", "10"));
            int from = Math.min(found.size(), Math.max(0, start - 1));
            int to = Math.min(found.size(), from + count);
            List<Object> results = new ArrayList<>();
            for (Map<String, Object> goal : found.subList(from, to)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("itemId", goal.get("id"));
                row.put("itemName", goal.get("title"));
                row.put("startDate", goal.get("startDate"));
                row.put("dueDate", goal.get("dueDate"));
                row.put("assigneeId", goal.get("holderId"));
                row.put("itemDisplayStatus", goal.get("status"));
                row.put("weight", text(goal.get("weight")));
                row.put("overdue", text(goal.get("overdue")));
                row.put("percentage", goal.get("percentage"));
                row.put("statusId", goal.get("statusId"));
                results.add(row);
            }
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("results", typed(results));
            response.put("hasMoreResults", to < found.size());
            return map("SearchResponse", response);
        });

        server.route("GET", GOALS + "/goalDetail/{id}", request -> {
            Map<String, Object> goal = goal(server, request.params.get("id"));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("goalBasic", goalBasic(goal));
            Map<String, Object> structure = new LinkedHashMap<>();
            Map<String, Object> parent = goal.get("parent") == null ? null : structureEntry(server, text(goal.get("parent")));
            structure.put("parent", parent);
            List<Object> children = new ArrayList<>();
            for (Object child : list(goal.get("children"))) children.add(structureEntry(server, text(child)));
            structure.put("children", typed(children));
            detail.put("goalStructure", structure);
            List<Object> learning = new ArrayList<>();
            for (Object item : list(goal.get("learning"))) learning.add(learning(NetHandlers.object(item)));
            if (!learning.isEmpty()) detail.put("goalAssociation", map("learning", typed(learning)));
            List<Object> progress = list(goal.get("progress"));
            int count = Integer.parseInt(request.query.getOrDefault("progressCount", "10"));
            detail.put("goalProgress", typed(progressEntries(progress.subList(0, Math.min(count, progress.size())))));
            return map("Map", detail);
        });

        server.route("GET", GOALS + "/progressDetail/{progressId}/next/{count}", request -> {
            String progressId = request.params.get("progressId");
            int count = Integer.parseInt(request.params.get("count"));
            for (Object item : server.list("goals")) {
                List<Object> progress = list(NetHandlers.object(item).get("progress"));
                for (int i = 0; i < progress.size(); i++) {
                    if (progressId.equals(text(NetHandlers.object(progress.get(i)).get("id")))) {
                        List<Object> next = progress.subList(i + 1, Math.min(progress.size(), i + 1 + count));
                        return map("List", typed(progressEntries(next)));
                    }
                }
            }
            throw Reply.error(404, "no such progress entry");
        });

        // Track progress: a new progress entry with the percentage, comment and status.
        server.route("POST", GOALS + "/{id}/progress", request -> {
            Map<String, Object> goal = goal(server, request.params.get("id"));
            Map<String, Object> body = request.bodyObject();
            String comment = text(body.get("comment"));
            if (comment.trim().isEmpty()) throw Reply.error(400, "A comment is required.");
            Object percentage = body.get("percentageCompleted");
            goal.put("percentage", percentage);
            Object status = NetHandlers.object(body.get("goalStatus")).get("id");
            if (status != null && !text(status).isEmpty() && !text(status).startsWith("gstts")) goal.put("status", status);
            Map<String, Object> person = NetHandlers.object(request.user().get("person"));
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", server.newId("gprog"));
            entry.put("actor", person.get("fullName") != null ? person.get("fullName") : request.user().get("username"));
            entry.put("pictureUrl", person.get("photoUrl"));
            entry.put("percentCompleted", percentage);
            entry.put("comment", comment);
            entry.put("commentDate", body.containsKey("commentDate") ? body.get("commentDate") : java.time.LocalDate.now().toString());
            entry.put("commentTime", java.time.LocalTime.now().withNano(0).toString());
            List<Object> progress = new ArrayList<>(list(goal.get("progress")));
            progress.add(0, entry);
            goal.put("progress", progress);
            return new LinkedHashMap<>();
        });

        // Mark complete (overwritePercentage), on hold (gstts...1001) or active again (gstts...1000).
        server.route("PUT", GOALS + "/{id}/progress", request -> {
            Map<String, Object> goal = goal(server, request.params.get("id"));
            Map<String, Object> body = request.bodyObject();
            String statusId = text(NetHandlers.object(body.get("goalStatus")).get("id"));
            if (body.containsKey("overwritePercentage") && !"gstts000000000001002".equals(statusId)) {
                goal.put("statusId", statusId);
                goal.put("status", "gstts000000000001001".equals(statusId) ? "On hold" : "Active");
                swapAction(goal, "gstts000000000001001".equals(statusId) ? "GOAL_MARKINACTIVE" : "GOAL_MARKACTIVE",
                        "gstts000000000001001".equals(statusId) ? "GOAL_MARKACTIVE" : "GOAL_MARKINACTIVE");
            } else {
                goal.put("statusId", statusId);
                goal.put("status", "Completed");
                if (Boolean.TRUE.equals(body.get("overwritePercentage"))) goal.put("percentage", 100);
                List<Object> actions = new ArrayList<>(list(goal.get("actions")));
                actions.remove("GOAL_MARKCOMPLETE");
                goal.put("actions", actions);
            }
            return new LinkedHashMap<>();
        });

        // Archive or unarchive.
        server.route("PUT", GOALS + "/{id}", request -> {
            Map<String, Object> goal = goal(server, request.params.get("id"));
            boolean archived = Boolean.TRUE.equals(NetHandlers.object(request.bodyObject().get("goalAssignmentDetail")).get("archived"));
            goal.put("archived", archived);
            swapAction(goal, archived ? "GOAL_ARCHIVED" : "GOAL_UNARCHIVED", archived ? "GOAL_UNARCHIVED" : "GOAL_ARCHIVED");
            return new LinkedHashMap<>();
        });

        server.route("DELETE", GOALS + "/{id}", request -> {
            server.list("goals").remove(goal(server, request.params.get("id")));
            return new LinkedHashMap<>();
        });

        // Creating a goal: the site's goal settings, categories and custom fields, then the goal.
        server.route("GET", "/Nimbus/api/performance/goals/{domain}/getGoalConfigPolicies", request -> {
            Map<String, Object> config = new LinkedHashMap<>(NetHandlers.object(server.data().get("goalConfig")));
            config.put("goalVisibilityPoliciesList", typed(list(config.remove("visibilities"))));
            return map("GoalConfigurationPolicyDTO", config);
        });
        server.route("GET", GOALS + "/category/weight", request -> map("Collection", typed(server.list("goalCategories"))));
        // The goal definition's meta as the form reads it: {sampleData: {customValues}, attributes}, no value set; a
        // choice-list field's choices as the href at which the form asks for them.
        server.route("GET", "/Saba/api/component/goal-definition/meta", request -> {
            Map<String, Object> meta = map("sampleData", map("customValues", new LinkedHashMap<>()));
            List<Object> fields = new ArrayList<>();
            for (Object item : server.list("goalCustomFields")) {
                Map<String, Object> field = new LinkedHashMap<>(NetHandlers.object(item));
                if (field.get("choices") != null) field.put("choices", map("href", "https://" + request.header("Host") + "/Saba/api/component/goal-definition/choices/" + field.get("name")));
                fields.add(field);
            }
            meta.put("attributes", typed(fields));
            return meta;
        });
        // A choice-list field's choices (["list", [{name, displayName}]]), as ChoiceListDeserializer reads them.
        server.route("GET", "/Saba/api/component/goal-definition/choices/{name}", request -> {
            Map<String, Object> field = StandInServer.findBy(server.list("goalCustomFields"), "name", request.params.get("name"));
            if (field == null || field.get("choices") == null) throw Reply.error(404, "No such choice list.");
            return typed(list(field.get("choices")));
        });
        server.route("POST", GOALS, request -> {
            Map<String, Object> body = request.bodyObject();
            Map<String, Object> assignment = NetHandlers.object(body.get("goalAssignmentDetail"));
            Map<String, Object> definition = NetHandlers.object(body.get("goalDefinitionDetail"));
            if (text(definition.get("title")).trim().isEmpty()) throw Reply.error(400, "A title is required.");
            String categoryId = text(NetHandlers.object(definition.get("goalCategory")).get("id"));
            Map<String, Object> category = StandInServer.findBy(server.list("goalCategories"), "id", categoryId);
            Map<String, Object> goal = new LinkedHashMap<>();
            goal.put("id", server.newId("gasgn"));
            goal.put("definitionId", server.newId("gdefn"));
            goal.put("holderId", text(NetHandlers.object(assignment.get("assignee")).get("id")));
            goal.put("title", definition.get("title"));
            goal.put("description", text(definition.get("description")));
            goal.put("categoryId", categoryId);
            goal.put("category", category == null ? "" : category.get("displayName"));
            goal.put("status", "Active");
            goal.put("statusId", text(NetHandlers.object(assignment.get("goalAssignmentStatus")).get("id")));
            goal.put("percentage", 0);
            goal.put("weight", text(definition.get("weight")));
            goal.put("startDate", text(NetHandlers.object(assignment.get("startDate")).get("date")));
            goal.put("dueDate", text(NetHandlers.object(assignment.get("dueDate")).get("date")));
            goal.put("excludeFromReviews", !Boolean.TRUE.equals(definition.get("pullInReview")));
            goal.put("isActiveYear", true);
            goal.put("archived", false);
            goal.put("actions", new ArrayList<>(java.util.Arrays.asList("GOAL_TRACKPROGRESS", "GOAL_MARKCOMPLETE", "GOAL_ARCHIVED")));
            // The custom values sent (["list", [{name, value}]]), under the labels of their fields, each as the text of
            // what it stands for: a real's number (["java.math.BigDecimal", number]), a date's date and a time's time
            // ({@type: date, time, date}).
            List<Object> sent = list(definition.get("definitionCustomValues"));
            List<Object> custom = new ArrayList<>();
            for (Object item : list(sent.size() > 1 ? sent.get(1) : null)) {
                Map<String, Object> value = NetHandlers.object(item);
                Map<String, Object> field = StandInServer.findBy(server.list("goalCustomFields"), "name", value.get("name"));
                Map<String, Object> entry = map("label", field == null ? value.get("name") : field.get("displayName"));
                Object kept = value.get("value");
                if (kept instanceof List) kept = list(kept).get(1);
                if (kept instanceof Map) kept = NetHandlers.object(kept).get(field != null && "time".equals(field.get("type")) ? "time" : "date");
                entry.put("value", kept == null ? null : text(kept));
                custom.add(entry);
            }
            goal.put("custom", custom);
            server.list("goals").add(goal);
            Map<String, Object> wrapper = new LinkedHashMap<>();
            wrapper.put("goalDefinition", map("id", goal.get("definitionId")));
            wrapper.put("goalAssignment", map("id", goal.get("id")));
            return map("GoalReferenceWrapper", wrapper);
        });

        // Adding a new goal to reviews: the open reviews of the person, then the chosen ones.
        server.route("GET", "/Nimbus/api/performance/reviews/reviewee/{id}", request -> {
            Map<String, Object> reviews = new LinkedHashMap<>();
            reviews.put("@type", "map");
            for (Object item : server.list("reviews")) {
                Map<String, Object> review = NetHandlers.object(item);
                if (!request.params.get("id").equals(text(review.get("revieweeId")))) continue;
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("displayName", text(review.get("name")));
                entry.put("weight", review.get("goalWeight") == null ? "0" : text(review.get("goalWeight")));
                entry.put("isWeighted", review.get("goalWeight") != null);
                Map<String, Object> state = new LinkedHashMap<>();
                state.put("displayName", text(review.get("status")));
                state.put("listId", "sysli000000000003009");
                entry.put("reviewState", state);
                reviews.put(text(review.get("id")), entry);
            }
            return map("Map", reviews);
        });
        server.route("POST", "/Nimbus/api/performance/reviews/goal", request -> {
            Map<String, Object> body = request.bodyObject();
            String goalId = text(NetHandlers.object(NetHandlers.object(body.get("goalReferenceWrapper")).get("goalAssignment")).get("id"));
            goal(server, goalId);
            List<Object> chosen = list(list(body.get("reviewDataList")).size() > 1 ? list(body.get("reviewDataList")).get(1) : null);
            if (chosen.isEmpty()) throw Reply.error(400, "No review is chosen.");
            for (Object item : chosen) {
                Map<String, Object> review = review(server, text(NetHandlers.object(item).get("reviewId")));
                List<Object> goals = new ArrayList<>(list(review.get("goals")));
                goals.add(goalId);
                review.put("goals", goals);
            }
            return new LinkedHashMap<>();
        });
    }

    private void registerProfile(StandInServer server) {
        StandInServer.Route profile = request -> {
            Map<String, Object> person = StandInServer.findBy(server.list("profiles"), "id", request.params.get("id"));
            if (person == null) throw Reply.error(404, "no such person");
            Map<String, Object> elements = NetHandlers.object(person.get("elements"));
            if (request.path.endsWith("profile:Team")) {
                elements = map("teamList", elements.get("teamList"));
            }
            return map("profile", map("elements", elements));
        };
        server.route("GET", "/Saba/api/people/{id}/profile:(Person,Education,Centra,ImInfo,Objective,CoreProfile,Language,JobInfo,Team,HRInfo,SecondaryAddress,CareerInterest,OptionalRoles,RequiredRoles,InternalWorkHistory,ExternalWorkHistory)", profile);
        server.route("GET", "/Saba/api/people/{id}/profile:Team", profile);

        server.route("GET", "/Saba/api/people/{id}/getProfileMetaData/(ProfileFunctions,CoreProfileElement)", request -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ProfileFunctions", server.list("profileFunctions"));
            answer.put("CoreProfile", server.list("coreProfile"));
            return answer;
        });

        server.route("GET", "/Saba/api/social/people/{id}/follow", request ->
                map("following", follow(server, request) != null));
        server.route("POST", "/Saba/api/social/people/{id}/follow", request -> {
            if (follow(server, request) == null) {
                server.list("connections").add(new ArrayList<>(java.util.Arrays.asList(me(request), request.params.get("id"))));
            }
            return map("following", true);
        });
        server.route("DELETE", "/Saba/api/social/people/{id}/follow", request -> {
            server.list("connections").remove(follow(server, request));
            return map("following", false);
        });

        server.route("POST", "/Saba/api/common/dna/pq", request -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            for (Object id : list(request.bodyObject().get("personList"))) {
                Object score = NetHandlers.object(server.data().get("pqScores")).get(text(id));
                answer.put(text(id), score == null ? "0" : text(score));
            }
            return answer;
        });

        // The person's QR code: its image is at this server, and holds the person's id.
        server.route("GET", "/Saba/api/people/{id}/qrcode", request ->
                map("qrCodeUrl", "https://" + request.header("Host") + "/Saba/api/people/" + request.params.get("id") + "/qrcode.png"));
        // An image view loads it without the session.
        server.openRoute("GET", "/Saba/api/people/{id}/qrcode.png", request -> {
            firstPerson(server, request.params.get("id"));
            com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(request.params.get("id"), com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 200; y++) image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return png.toByteArray();
        });

        // A new picture: the multipart upload's file part, kept as sent; both picture URLs of the
        // person point at it, versioned so that an image cache doesn't show the one before.
        String picture = "/Saba/api/businesscomponent/common/profile/{id}/profilePicture";
        server.route("PUT", picture, request -> {
            Map<String, Object> person = firstPerson(server, request.params.get("id"));
            StandInServer.FilePart file = request.filePart();
            byte[] image = file == null ? null : file.content;
            if (image == null || image.length == 0) throw Reply.error(400, "no picture was sent");
            pictures(server).put(request.params.get("id"), image);
            String url = "https://" + request.header("Host") + request.path + "?v=" + server.newId("");
            person.put("photoUrl", url);
            person.put("imageUrl", url);
            return new LinkedHashMap<>();
        });
        // An image view loads it without the session.
        server.openRoute("GET", picture, request -> {
            byte[] image = pictures(server).get(request.params.get("id"));
            if (image == null) throw Reply.error(404, "no picture");
            return image;
        });
        server.route("DELETE", picture, request -> {
            pictures(server).remove(request.params.get("id"));
            Map<String, Object> person = firstPerson(server, request.params.get("id"));
            person.remove("photoUrl");
            person.remove("imageUrl");
            return new LinkedHashMap<>();
        });
    }

    private void registerCheckIns(StandInServer server) {
        String conversation = "/Saba/api/performance/conversation";

        server.route("GET", conversation + "/getAllConversationAgendaItems", request -> {
            Map<String, Object> open = openConversation(server, request.query.get("employeeId"));
            Map<String, Object> dto = new LinkedHashMap<>();
            List<Object> topics = new ArrayList<>();
            for (Object topic : list(open.get("topics"))) topics.add(topicJson(NetHandlers.object(topic)));
            dto.put("checkInTopicDTOS", typed(topics));
            dto.put("checkInConversationDTO", conversationJson(open, false));
            return map("CheckinAgendaConversationDTO", dto);
        });

        server.route("GET", conversation + "/getPastCheckIns/{userId}", request -> {
            List<Object> past = new ArrayList<>();
            for (Object item : server.list("checkins")) {
                Map<String, Object> c = NetHandlers.object(item);
                if (request.params.get("userId").equals(text(c.get("userId"))) && c.get("endDate") != null) {
                    past.add(conversationJson(c, true));
                }
            }
            return map("List", typed(past));
        });

        server.route("GET", conversation + "/getCheckInSummary/{id}", request ->
                map("CheckInConversationDTO", conversationJson(checkIn(server, request.params.get("id")), true)));

        // Starts a conversation, or ends it with the summary comment and the topics' comments
        // (checkInTopicAssociationDTOS: each topic's association id, comment and revisit status).
        server.route("POST", conversation + "/processConversation/{id}", request -> {
            Map<String, Object> c = checkIn(server, request.params.get("id"));
            if (Boolean.parseBoolean(request.query.get("isEndConversation"))) {
                Object body = request.body();
                if (body instanceof Map && ((Map<?, ?>) body).get("summaryComment") != null) {
                    c.put("summaryComment", ((Map<?, ?>) body).get("summaryComment"));
                }
                List<Object> sent = list(body instanceof Map ? ((Map<?, ?>) body).get("checkInTopicAssociationDTOS") : null);
                for (Object item : sent.size() > 1 ? list(sent.get(1)) : sent) {
                    Map<String, Object> association = NetHandlers.object(item);
                    Map<String, Object> topic = null;
                    for (Object t : list(c.get("topics"))) {
                        if (text(association.get("mAssociationId")).equals(assocId(NetHandlers.object(t)))) topic = NetHandlers.object(t);
                    }
                    if (topic == null) throw Reply.error(404, "no such topic in the check-in");
                    topic.put("topicComment", text(association.get("mTopicComment")));
                    topic.put("revisitStatus", text(association.get("revisitStatus")));
                }
                c.put("status", 300);
                c.put("endDate", System.currentTimeMillis());
                c.put("actions", new ArrayList<>());
            } else {
                c.put("status", 200);
                c.put("startDate", System.currentTimeMillis());
                List<Object> actions = new ArrayList<>();
                actions.add("can_end");
                actions.add("can_add_topic");
                actions.add("can_edit");
                c.put("actions", actions);
            }
            return map("CheckInConversationDTO", conversationJson(c, true));
        });

        // A new note on the person's open conversation.
        server.route("POST", conversation + "/createNote/{userId}", request -> {
            Map<String, Object> body = request.bodyObject();
            if (text(body.get("title")).trim().isEmpty()) throw Reply.error(400, "A title is required.");
            Map<String, Object> note = new LinkedHashMap<>();
            note.put("id", server.newId("cnote"));
            note.put("title", body.get("title"));
            note.put("description", text(body.get("description")));
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("topicId", server.newId("ctopc"));
            topic.put("type", "note");
            topic.put("createdOn", System.currentTimeMillis());
            topic.put("item", note);
            List<Object> topics = new ArrayList<>(list(openConversation(server, request.params.get("userId")).get("topics")));
            topics.add(topic);
            openConversation(server, request.params.get("userId")).put("topics", topics);
            return noteJson(note);
        });

        server.route("PUT", conversation + "/updateNote/{noteId}", request -> {
            Map<String, Object> note = note(server, request.params.get("noteId"));
            Map<String, Object> body = request.bodyObject();
            if (text(body.get("title")).trim().isEmpty()) throw Reply.error(400, "A title is required.");
            note.put("title", body.get("title"));
            note.put("description", text(body.get("description")));
            return noteJson(note);
        });

        server.route("DELETE", conversation + "/deleteNote/{noteId}", request -> {
            for (Object item : server.list("checkins")) {
                List<Object> topics = new ArrayList<>(list(NetHandlers.object(item).get("topics")));
                if (topics.removeIf(t -> request.params.get("noteId").equals(text(NetHandlers.object(NetHandlers.object(t).get("item")).get("id"))))) {
                    NetHandlers.object(item).put("topics", topics);
                    return 0;
                }
            }
            throw Reply.error(404, "no such note");
        });
    }

    /** The person's conversation that has not ended; a new one when there is none. */
    private static Map<String, Object> openConversation(StandInServer server, String userId) {
        for (Object item : server.list("checkins")) {
            Map<String, Object> c = NetHandlers.object(item);
            if (text(c.get("userId")).equals(userId) && c.get("endDate") == null) return c;
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("conversationId", server.newId("ccnvr"));
        c.put("userId", userId);
        c.put("status", 100);
        List<Object> actions = new ArrayList<>();
        actions.add("can_start");
        actions.add("can_add_topic");
        c.put("actions", actions);
        c.put("topics", new ArrayList<>());
        server.list("checkins").add(c);
        return c;
    }

    private static Map<String, Object> checkIn(StandInServer server, String id) {
        Map<String, Object> c = StandInServer.findBy(server.list("checkins"), "conversationId", id);
        if (c == null) throw Reply.error(404, "no such check-in");
        return c;
    }

    private static Map<String, Object> note(StandInServer server, String noteId) {
        for (Object item : server.list("checkins")) {
            for (Object topic : list(NetHandlers.object(item).get("topics"))) {
                Map<String, Object> note = NetHandlers.object(NetHandlers.object(topic).get("item"));
                if ("note".equals(NetHandlers.object(topic).get("type")) && noteId.equals(text(note.get("id")))) return note;
            }
        }
        throw Reply.error(404, "no such note");
    }

    /** A note as the note screens read it back (NoteBean). */
    private static Map<String, Object> noteJson(Map<String, Object> note) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("noteId", note.get("id"));
        json.put("title", note.get("title"));
        json.put("description", note.get("description"));
        json.put("visible", true);
        return json;
    }

    private static Map<String, Object> conversationJson(Map<String, Object> c, boolean withTopics) {
        Map<String, Object> json = new LinkedHashMap<>();
        for (String key : new String[]{"conversationId", "userId", "userName", "managerId", "managerName"}) {
            json.put(key, text(c.get(key)));
        }
        json.put("userProfilePicUrl", text(c.get("userPicture")));
        json.put("mgrProfilePicURL", text(c.get("managerPicture")));
        json.put("checkInConversationStatus", c.get("status") == null ? 100 : c.get("status"));
        json.put("topicCount", list(c.get("topics")).size());
        json.put("commentCount", (int) list(c.get("topics")).stream().filter(topic -> !text(NetHandlers.object(topic).get("topicComment")).trim().isEmpty()).count());
        if (c.get("summaryComment") != null) json.put("summaryComment", c.get("summaryComment"));
        long minutes = 0;
        if (c.get("startDate") != null && c.get("endDate") != null) {
            minutes = (((Number) c.get("endDate")).longValue() - ((Number) c.get("startDate")).longValue()) / 60000;
        }
        json.put("days", (int) (minutes / 1440));
        json.put("hours", (int) (minutes % 1440 / 60));
        json.put("minutes", (int) (minutes % 60));
        json.put("duration", 0.0);
        if (c.get("startDate") != null) json.put("startDate", map("DateWithLocale", date(((Number) c.get("startDate")).longValue())));
        if (c.get("endDate") != null) json.put("endDate", map("DateWithLocale", date(((Number) c.get("endDate")).longValue())));
        if (withTopics) {
            List<Object> topics = new ArrayList<>();
            for (Object topic : list(c.get("topics"))) {
                Map<String, Object> t = topicJson(NetHandlers.object(topic));
                t.put("assocId", assocId(NetHandlers.object(topic)));
                topics.add(t);
            }
            json.put("checkInTopics", typed(topics));
        }
        json.put("actions", typed(list(c.get("actions"))));
        return json;
    }

    /** The id of a topic's association with its conversation, which the summary's topics carry: its assocId, else its topicId. */
    private static String assocId(Map<String, Object> topic) {
        return text(topic.get(topic.get("assocId") != null ? "assocId" : "topicId"));
    }

    private static Map<String, Object> topicJson(Map<String, Object> topic) {
        String type = text(topic.get("type"));
        Map<String, Object> item = NetHandlers.object(topic.get("item"));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("topicId", topic.get("topicId"));
        json.put("assocId", text(topic.get("assocId")));
        json.put("canDelete", "note".equals(type));
        json.put("topicType", "goal".equals(type) ? 100 : "task".equals(type) ? 300 : 500);
        json.put("revisitStatus", 200);
        json.put("topicComment", text(topic.get("topicComment")));
        long createdOn = topic.get("createdOn") instanceof Number ? ((Number) topic.get("createdOn")).longValue() : 0L;
        json.put("topicCreatedOn", map("DateWithLocale", date(createdOn)));
        Map<String, Object> checkInItem = new LinkedHashMap<>();
        if ("goal".equals(type)) {
            checkInItem.put("goalId", item.get("goalId"));
            checkInItem.put("goalName", item.get("goalName"));
            checkInItem.put("dueDate", map("DateWithLocale", date(number(item.get("dueDate")))));
            checkInItem.put("startDate", map("DateWithLocale", date(number(item.get("startDate")))));
            checkInItem.put("hasNote", false);
            checkInItem.put("daysDueIn", (int) ((number(item.get("dueDate")) - System.currentTimeMillis()) / 86400000L));
            for (String key : new String[]{"noteCount", "skillCount", "learningCount"}) checkInItem.put(key, 0);
            checkInItem.put("complete", Boolean.TRUE.equals(item.get("complete")));
            checkInItem.put("mandatory", false);
        } else if ("task".equals(type)) {
            for (String key : new String[]{"id", "subject", "siloName", "siloId", "ownerName", "ownerId"}) checkInItem.put(key, text(item.get(key)));
        } else {
            checkInItem.put("id", item.get("id"));
            checkInItem.put("title", item.get("title"));
            checkInItem.put("description", text(item.get("description")));
            checkInItem.put("canEdit", true);
        }
        json.put("checkInItem", checkInItem);
        return json;
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    /** A date as the app reads it (DateWithLocale): milliseconds and the text in UTC. */
    private static Map<String, Object> date(long millis) {
        java.time.ZonedDateTime time = java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneOffset.UTC);
        Map<String, Object> date = new LinkedHashMap<>();
        date.put("date", millis);
        // The date and the time as written in the user's locale (en_US).
        date.put("locale", time.format(java.time.format.DateTimeFormatter.ofPattern("MMM d, yyyy", java.util.Locale.US)));
        date.put("timeInLocale", time.format(java.time.format.DateTimeFormatter.ofPattern("h:mm a", java.util.Locale.US)));
        date.put("dateInUserTimeZone", time.toLocalDate().toString());
        date.put("timeInUserTimeZone", String.format("%02d:%02d", time.getHour(), time.getMinute()));
        return date;
    }

    private void registerBoard(StandInServer server) {
        String brilalor = "/Saba/api/performance/brilalor";

        server.route("GET", brilalor + "/silos", request -> map("List", typed(server.list("silos"))));

        // The board's notes: "archived" lists the archived ones, "shared_view" the ones the user
        // contributes to, any other field the user's own.
        server.route("POST", "/Saba/api/platform/brilalorTaskDashboard/searchWithContext", request -> {
            // The person's condition comes last; the board filter's conditions (subject, privacy)
            // come before it.
            List<Object> conditions = list(list(NetHandlers.object(request.bodyObject().get("findCondition")).get("conditionList")).get(1));
            Map<String, Object> condition = NetHandlers.object(conditions.get(conditions.size() - 1));
            String userId = text(condition.get("value"));
            boolean shared = "shared_view".equals(text(condition.get("attributeName")));
            String subject = null;
            String isPrivate = null;
            for (Object c : conditions) {
                Map<String, Object> filter = NetHandlers.object(c);
                if ("subject".equals(filter.get("attributeName"))) subject = text(filter.get("value")).toLowerCase();
                if ("is_private".equals(filter.get("attributeName"))) isPrivate = text(filter.get("value"));
            }
            boolean archived = "archived".equals(request.query.get("context"));
            List<Object> found = new ArrayList<>();
            for (Object item : server.list("boardTasks")) {
                Map<String, Object> task = NetHandlers.object(item);
                if (archived != Boolean.TRUE.equals(task.get("archived"))) continue;
                if (subject != null && !text(task.get("subject")).toLowerCase().contains(subject)) continue;
                if (isPrivate != null && ("1".equals(isPrivate) || Boolean.parseBoolean(isPrivate)) != Boolean.TRUE.equals(task.get("isPrivate"))) continue;
                boolean mine = userId.equals(text(task.get("ownerId")));
                boolean contributes = false;
                for (Object c : list(task.get("contributors"))) contributes |= userId.equals(text(NetHandlers.object(c).get("userId")));
                if (shared ? contributes && !mine : mine) found.add(taskJson(server, task));
            }
            List<Object> answer = new ArrayList<>();
            answer.add("java.util.ArrayList");
            answer.add(found);
            return answer;
        });

        server.route("GET", brilalor + "/task/{id}/getdetail", request ->
                map("RestBrilalorTaskDTO", taskJson(server, boardTask(server, request.params.get("id")))));

        StandInServer.Route save = request -> {
            Map<String, Object> body = request.bodyObject();
            Map<String, Object> detail = NetHandlers.object(body.get("brilalorTaskDetail"));
            if (text(detail.get("subject")).trim().isEmpty()) throw Reply.error(400, "A subject is required.");
            Map<String, Object> task = detail.get("id") == null || text(detail.get("id")).isEmpty()
                    ? null : StandInServer.findBy(server.list("boardTasks"), "id", text(detail.get("id")));
            if (task == null) {
                task = new LinkedHashMap<>();
                task.put("id", server.newId("brtsk"));
                task.put("ownerId", text(detail.get("ownerId")).isEmpty() ? me(request) : text(detail.get("ownerId")));
                task.put("ownerName", NetHandlers.object(request.user().get("person")).get("fullName"));
                task.put("createdOn", System.currentTimeMillis());
                server.list("boardTasks").add(task);
            }
            task.put("subject", detail.get("subject"));
            task.put("note", text(detail.get("note")));
            task.put("isPrivate", Boolean.TRUE.equals(detail.get("isPrivate")));
            if (detail.get("siloId") != null && !text(detail.get("siloId")).isEmpty()) task.put("siloId", detail.get("siloId"));
            if (detail.get("coOwnerId") != null) task.put("coOwnerId", detail.get("coOwnerId"));
            task.put("updatedOn", System.currentTimeMillis());
            List<Object> contributors = new ArrayList<>();
            for (Object u : list(list(body.get("brilalorUserDetail")).size() > 1 ? list(body.get("brilalorUserDetail")).get(1) : null)) {
                Map<String, Object> user = NetHandlers.object(u);
                if ("CONTRIBUTOR".equals(user.get("userType"))) contributors.add(map("userId", user.get("userId")));
            }
            if (!contributors.isEmpty() || "PUT".equals(request.method)) task.put("contributors", contributors);
            return text(task.get("id"));
        };
        server.route("POST", brilalor + "/task", save);
        server.route("PUT", brilalor + "/task", save);

        server.route("DELETE", brilalor + "/removetask/{id}", request -> {
            server.list("boardTasks").remove(boardTask(server, request.params.get("id")));
            return new LinkedHashMap<>();
        });

        server.route("PUT", brilalor + "/movetask", request -> {
            Map<String, Object> body = request.bodyObject();
            Map<String, Object> task = boardTask(server, text(body.containsKey("taskId") ? body.get("taskId") : body.get("id")));
            task.put("siloId", body.get("siloId"));
            return new LinkedHashMap<>();
        });

        server.route("PUT", brilalor + "/task/{id}/changeduedate", request -> {
            Object body = request.body();
            Object time = body instanceof Map ? ((Map<?, ?>) body).get("time") : body;
            boardTask(server, request.params.get("id")).put("dueDate", time instanceof Number ? time : java.time.LocalDate.parse(text(time)).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli());
            return new LinkedHashMap<>();
        });

        server.route("GET", brilalor + "/istaskprivate", request -> map("Boolean", String.valueOf(Boolean.TRUE.equals(server.data().get("tasksPrivateByDefault")))));

        // A comment (the body is its text) posted on a task's detail, added with its poster to the task's comments.
        server.route("POST", "/Nimbus/api/nimbussocial/discussion/comment/{id}", request -> {
            Map<String, Object> task = boardTask(server, request.params.get("id"));
            Map<String, Object> comment = map("id", server.newId("comnt"));
            comment.put("author", me(request));
            comment.put("content", request.bodyText.trim());
            comment.put("postedOn", System.currentTimeMillis());
            List<Object> comments = new ArrayList<>(list(task.get("comments")));
            comments.add(comment);
            task.put("comments", comments);
            return "";
        });

        // A task's attachments, each a CustomMap of the file's id, name, extension, type and uRL (the
        // route below) and of who added it.
        server.route("GET", brilalor + "/{id}/getAttachments", request -> {
            List<Object> found = new ArrayList<>();
            for (Object item : list(boardTask(server, request.params.get("id")).get("attachments"))) {
                Map<String, Object> attachment = NetHandlers.object(item);
                String name = text(attachment.get("name"));
                Map<String, Object> dto = new LinkedHashMap<>();
                dto.put("id", text(attachment.get("id")));
                dto.put("name", name);
                dto.put("extension", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
                dto.put("uRL", "https://" + request.header("Host") + brilalor + "/" + request.params.get("id") + "/" + text(attachment.get("id")) + "/content");
                dto.put("createdId", text(attachment.get("createdId")));
                dto.put("createdByName", text(attachment.get("createdByName")));
                dto.put("resourceStream", map("contentType", text(attachment.get("contentType"))));
                found.add(map("CustomMap", dto));
            }
            return map("ArrayList", typed(found));
        });

        // A task attachment's file, at the uRL its list gives (the app downloads it without a certificate).
        server.openRoute("GET", brilalor + "/{id}/{attachmentId}/content", request ->
                LearnHandlers.attachmentFile(list(boardTask(server, request.params.get("id")).get("attachments")), request.params.get("attachmentId")));

        // A file added to a task: the multipart body's file part, its type told by its name.
        server.route("POST", brilalor + "/{id}/addAttachment", request -> {
            Map<String, Object> task = boardTask(server, request.params.get("id"));
            StandInServer.FilePart file = request.filePart();
            if (file == null) throw Reply.error(400, "A file is required.");
            Map<String, Object> attachment = new LinkedHashMap<>();
            attachment.put("id", server.newId("attch"));
            attachment.put("name", file.name);
            attachment.put("contentType", file.contentType());
            attachment.put("content", file.content);
            attachment.put("createdId", me(request));
            attachment.put("createdByName", NetHandlers.object(request.user().get("person")).get("fullName"));
            List<Object> attachments = new ArrayList<>(list(task.get("attachments")));
            attachments.add(attachment);
            task.put("attachments", attachments);
            return text(attachment.get("id"));
        });

        server.route("DELETE", brilalor + "/{id}/{attachmentId}/deleteAttachment", request -> {
            Map<String, Object> task = boardTask(server, request.params.get("id"));
            List<Object> attachments = new ArrayList<>(list(task.get("attachments")));
            if (!attachments.removeIf(a -> request.params.get("attachmentId").equals(text(NetHandlers.object(a).get("id"))))) {
                throw Reply.error(404, "No such attachment.");
            }
            task.put("attachments", attachments);
            return "";
        });

        // A task's comments as its detail reads them: the task as an activity-stream resource.
        server.route("GET", "/Nimbus/api/activitystream/resource/{id}", request -> {
            Map<String, Object> task = boardTask(server, request.params.get("id"));
            Map<String, Object> resource = map("id", task.get("id"));
            resource.put("object", map("comments", SocialHandlers.interactions(server, list(task.get("comments")), true)));
            return resource;
        });

        // A task added from a check-in: a board task, and a task topic on the agenda it was added to.
        server.route("POST", "/Nimbus/api/performance/conversation/checkinFromConversation/{userId}", request -> {
            Map<String, Object> detail = NetHandlers.object(request.bodyObject().get("brilalorTaskDetail"));
            if (text(detail.get("subject")).trim().isEmpty()) throw Reply.error(400, "A subject is required.");
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("id", server.newId("brtsk"));
            task.put("subject", detail.get("subject"));
            task.put("note", text(detail.get("note")).trim());
            task.put("ownerId", request.params.get("userId"));
            task.put("ownerName", NetHandlers.object(request.user().get("person")).get("fullName"));
            task.put("coOwnerId", detail.get("coOwnerId"));
            task.put("siloId", text(detail.get("siloId")));
            task.put("isPrivate", false);
            task.put("createdOn", System.currentTimeMillis());
            task.put("updatedOn", System.currentTimeMillis());
            server.list("boardTasks").add(task);
            String agendaOf = detail.get("coOwnerId") != null ? text(detail.get("coOwnerId")) : request.params.get("userId");
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("topicId", server.newId("ctopc"));
            topic.put("type", "task");
            topic.put("createdOn", System.currentTimeMillis());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", task.get("id"));
            item.put("subject", task.get("subject"));
            item.put("siloId", task.get("siloId"));
            item.put("ownerId", task.get("ownerId"));
            item.put("ownerName", task.get("ownerName"));
            topic.put("item", item);
            Map<String, Object> open = openConversation(server, agendaOf);
            List<Object> topics = new ArrayList<>(list(open.get("topics")));
            topics.add(topic);
            open.put("topics", topics);
            return text(task.get("id"));
        });
    }

    private static Map<String, Object> boardTask(StandInServer server, String id) {
        Map<String, Object> task = StandInServer.findBy(server.list("boardTasks"), "id", id);
        if (task == null) throw Reply.error(404, "no such note");
        return task;
    }

    /** A board note as the board, the note detail and the task detail read it (RestBrilalorTaskDTO). */
    private static Map<String, Object> taskJson(StandInServer server, Map<String, Object> task) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("checkinAttachmentsCount", list(task.get("attachments")).size());
        json.put("checkinCommentsCount", list(task.get("comments")).size());
        List<Object> users = new ArrayList<>();
        users.add(user(task, text(task.get("ownerId")), task.get("ownerName"), "OWNER"));
        if (task.get("coOwnerId") != null && !text(task.get("coOwnerId")).isEmpty()) users.add(user(task, text(task.get("coOwnerId")),
                SocialHandlers.person(server, task.get("coOwnerId")).get("fullName"), "CO_OWNER"));
        for (Object c : list(task.get("contributors"))) {
            Map<String, Object> contributor = NetHandlers.object(c);
            users.add(user(task, text(contributor.get("userId")), SocialHandlers.person(server, contributor.get("userId")).get("fullName"), "CONTRIBUTOR"));
        }
        json.put("brilalorUserDetail", typed(users));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("siloId", text(task.get("siloId")));
        Map<String, Object> silo = StandInServer.findBy(server.list("silos"), "id", text(task.get("siloId")));
        detail.put("siloName", silo == null ? "" : text(silo.get("siloname")));
        detail.put("id", text(task.get("id")));
        detail.put("createdId", text(task.get("ownerId")));
        detail.put("ownerName", text(task.get("ownerName")));
        detail.put("ownerId", text(task.get("ownerId")));
        detail.put("updatedBy", text(task.get("ownerName")));
        detail.put("isPrivate", Boolean.TRUE.equals(task.get("isPrivate")));
        detail.put("note", text(task.get("note")));
        detail.put("timeStamp", text(task.get("updatedOn")));
        detail.put("subject", text(task.get("subject")));
        detail.put("updatedOn", dateBoth(number(task.get("updatedOn"))));
        detail.put("createdOn", dateBoth(number(task.get("createdOn"))));
        detail.put("dueDate", task.get("dueDate") == null ? null : dateBoth(number(task.get("dueDate"))));
        json.put("brilalorTaskDetail", detail);
        List<Object> actions = new ArrayList<>();
        for (String key : new String[]{"CAN_EDIT_CHECKIN", "CAN_CHANGE_DUE_DATE", "CAN_MOVE_CHECKIN", "CAN_MARK_CHECKIN_PRIVATE",
                "CAN_MODIFY_CHECKIN_ATTACHMENTS", "CAN_MODIFY_CHECKIN_COMMENTS", "CAN_DELETE_CHECKIN",
                Boolean.TRUE.equals(task.get("archived")) ? "CAN_UNARCHIVE_CHECKIN" : "CAN_ARCHIVE_CHECKIN"}) {
            actions.add(map("actionKey", key));
        }
        json.put("actions", typed(actions));
        return json;
    }

    private static Map<String, Object> user(Map<String, Object> task, String userId, Object name, String type) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("fullName", text(name));
        user.put("imageURL", "");
        user.put("taskId", text(task.get("id")));
        user.put("userId", userId);
        user.put("userType", type);
        user.put("watchFlag", false);
        return user;
    }

    /** A date readable both directly and under DateWithLocale, as the board's parsers differ. */
    private static Map<String, Object> dateBoth(long millis) {
        Map<String, Object> date = new LinkedHashMap<>(date(millis));
        date.put("DateWithLocale", date(millis));
        return date;
    }

    /** The uploaded profile pictures: person id -> image bytes. */
    @SuppressWarnings("unchecked")
    private static Map<String, byte[]> pictures(StandInServer server) {
        return (Map<String, byte[]>) server.data().computeIfAbsent("profilePictures", key -> new LinkedHashMap<String, byte[]>());
    }

    private static Map<String, Object> firstPerson(StandInServer server, String id) {
        Map<String, Object> profile = StandInServer.findBy(server.list("profiles"), "id", id);
        if (profile == null) throw Reply.error(404, "no such person");
        List<Object> people = list(NetHandlers.object(profile.get("elements")).get("personList"));
        if (people.isEmpty()) throw Reply.error(404, "no such person");
        return NetHandlers.object(people.get(0));
    }

    private static String me(Request request) {
        return text(NetHandlers.object(request.user().get("person")).get("id"));
    }

    /** The [follower, followee] pair of the signed-in user and the person of the path, or null. */
    private static Object follow(StandInServer server, Request request) {
        for (Object pair : server.list("connections")) {
            List<Object> ids = list(pair);
            if (ids.size() == 2 && me(request).equals(text(ids.get(0))) && request.params.get("id").equals(text(ids.get(1)))) {
                return pair;
            }
        }
        return null;
    }

    private static Map<String, Object> review(StandInServer server, String id) {
        Map<String, Object> review = StandInServer.findBy(server.list("reviews"), "id", id);
        if (review == null) throw Reply.error(404, "no such review");
        return review;
    }

    private static Map<String, Object> idName(Object id, Object name) {
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("id", text(id));
        value.put("displayName", text(name));
        return value;
    }

    private static Map<String, Object> goal(StandInServer server, String id) {
        Map<String, Object> goal = StandInServer.findBy(server.list("goals"), "id", id);
        if (goal == null) throw Reply.error(404, "no such goal");
        return goal;
    }

    private static void swapAction(Map<String, Object> goal, String remove, String add) {
        List<Object> actions = new ArrayList<>(list(goal.get("actions")));
        actions.remove(remove);
        if (!actions.contains(add)) actions.add(add);
        goal.put("actions", actions);
    }

    /** The goal's own fields as attributes (name, label, value), its custom fields and actions. */
    private static Map<String, Object> goalBasic(Map<String, Object> goal) {
        String[][] fields = {{"title", "Title", "title"}, {"shortDescription", "Description", "description"},
                {"goalCategory", "Category", "category"}, {"assignedBy", "Assigned by", "assignedBy"},
                {"startDate", "Start date", "startDate"}, {"dueDate", "Due date", "dueDate"},
                {"createdOn", "Created on", "startDate"}, {"assignedTo", "Assigned to", "holderName"},
                {"goalStatus", "Status", "status"}, {"visibleTo", "Visible to", "visibleTo"},
                {"excludeFromReviews", "Exclude from reviews", "excludeFromReviews"},
                {"weight", "Weight", "weight"}, {"goalProgress", "Progress", "percentage"},
                {"assignmentId", "Assignment", "id"}};
        List<Object> attributes = new ArrayList<>();
        for (String[] field : fields) {
            if (goal.get(field[2]) == null) continue;
            Map<String, Object> attribute = new LinkedHashMap<>();
            attribute.put("name", field[0]);
            attribute.put("label", field[1]);
            attribute.put("value", text(goal.get(field[2])));
            attributes.add(attribute);
        }
        List<Object> actions = new ArrayList<>();
        for (Object key : list(goal.get("actions"))) actions.add(map("actionKey", key));
        Map<String, Object> basic = new LinkedHashMap<>();
        basic.put("attributes", typed(attributes));
        basic.put("customAttributes", typed(list(goal.get("custom"))));
        basic.put("actions", typed(actions));
        return basic;
    }

    private static Map<String, Object> structureEntry(StandInServer server, String goalId) {
        Map<String, Object> goal = goal(server, goalId);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", goalId);
        entry.put("attributeList", map("title", map("value", goal.get("title"))));
        return entry;
    }

    private static Map<String, Object> learning(Map<String, Object> item) {
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("name", map("value", item.get("name")));
        attributes.put("statusName", map("value", item.get("status")));
        attributes.put("dueDate", map("value", item.get("dueDate") == null ? "" : item.get("dueDate")));
        attributes.put("type", map("value", item.get("type")));
        attributes.put("statusCode", map("value", item.get("statusCode")));
        attributes.put("statusId", map("value", item.get("statusId")));
        Map<String, Object> learning = new LinkedHashMap<>();
        learning.put("attributeList", attributes);
        Map<String, Object> itemRef = new LinkedHashMap<>();
        itemRef.put("type", map("name", item.get("type")));
        itemRef.put("reference", map("id", item.get("id")));
        learning.put("item", itemRef);
        return learning;
    }

    private static List<Object> progressEntries(List<Object> progress) {
        List<Object> entries = new ArrayList<>();
        for (Object item : progress) {
            Map<String, Object> p = NetHandlers.object(item);
            Map<String, Object> attributes = new LinkedHashMap<>();
            for (String key : new String[]{"actor", "pictureUrl", "percentCompleted", "comment", "commentDate", "commentTime"}) {
                attributes.put(key, map("value", p.get(key)));
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", p.get("id"));
            entry.put("attributeList", attributes);
            entries.add(entry);
        }
        return entries;
    }

    /** The clauses of a search query such as "(holder_id==u1,status_id==3)". */
    private static Map<String, String> clauses(String q) {
        Map<String, String> clauses = new LinkedHashMap<>();
        if (q == null) return clauses;
        String inner = q.startsWith("(") && q.endsWith(")") ? q.substring(1, q.length() - 1) : q;
        for (String clause : inner.split(",")) {
            int eq = clause.indexOf("==");
            if (eq > 0) clauses.put(clause.substring(0, eq), clause.substring(eq + 2));
        }
        return clauses;
    }

    /** A list the way the server writes lists: a marker, then the items. */
    private static List<Object> typed(List<?> items) {
        List<Object> list = new ArrayList<>();
        list.add("list");
        list.add(new ArrayList<>(items));
        return list;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }

    private static String text(Object value) {
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) return String.valueOf(((Double) value).longValue());
        return value == null ? "" : String.valueOf(value);
    }
}
