package standin.handlers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

/**
 * Stand-in server handlers of the learning part: the learning list and its row actions, and the
 * learning catalog (landing lists, categories, category detail). Data keys:
 * enrollments (learning-list entries as the list returns them, each with the assigneeId of its
 * learner), actions (reference id -> list of action keys offered for that item),
 * catalogEvents (learning events, each with relTypes: featured, new or popular), catalogCategories
 * (id, name, imageURL, featured, parentId, and items: the learning items of the category with
 * title, rating and a createdOn order number), courses (learning events by id, with requirers:
 * learnerId, assignedBy, assignedOn, targetDate), offerings (each
 * with the courseId of its course), classDetails (a registered class by registrationId; a placed
 * order's registration is served as one too), offerings' sessions (assignmentId, accessCode,
 * attendedLearners: the learners an attendance code marked present), attachments (id, ownerId,
 * name, contentType, content: the file's text), tasks (id, name, taskNo, description, objectives,
 * taskReferences) and taskModules (a learner's task: regModId, taskId, status, signedOff, actions,
 * evaluators), registrationMeta (custom fields of a registration), drops (registrationId and the
 * customValues sent with each drop), heldChecklists (held checklists by id) and
 * evaluatorNotifications (heldChecklistId and the evaluatorIds sent with each notify).
 */
public class LearnHandlers implements StandInServer.Handlers {

    @Override
    public void register(StandInServer server) {
        // The learning list of one learner.
        server.route("GET", "/Saba/api/common/todocontroller/detail/{employeeId}", request -> {
            String employeeId = request.params.get("employeeId");
            List<Object> entries = new ArrayList<>();
            for (Object item : server.list("enrollments")) {
                if (employeeId.equals(String.valueOf(object(item).get("assigneeId")))) {
                    entries.add(item);
                }
            }
            // The registrations that the learner's placed orders made, as the list reads them.
            for (Object order : server.list("orders")) {
                for (Object item : items(order, "orderItems")) {
                    Object id = object(object(item).get("registration")).get("id");
                    if (!employeeId.equals(String.valueOf(object(item).get("learnerId"))) || !heldRegistration(item)) continue;
                    Map<String, Object> offering = object(object(item).get("partDetail"));
                    Map<String, Object> course = StandInServer.findBy(server.list("courses"), "id", offering.get("courseId"));
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("assigneeId", employeeId);
                    entry.put("itemType", "COURSE");
                    entry.put("itemName", course == null ? offering.get("name") : course.get("title"));
                    entry.put("itemId", id);
                    entry.put("overdue", false);
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("courseEnrollmentStatus", object(object(registration(server, id).get("registrationInfo")).get("enrollmentStatus")));
                    info.put("current_status", "PENDINGACTION");
                    info.put("isRegistration", true);
                    info.put("isMobileEnabled", true);
                    entry.put("additionalInfo", info);
                    entries.add(entry);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("searchResults", list(entries));
            return answer;
        });

        // The actions each listed item offers: the body lists ControlData entries by reference.
        server.route("POST", "/Saba/api/common/actions/mobileCompatibleActions", request -> {
            Object body = request.body();
            if (!(body instanceof List) || ((List<?>) body).size() < 2 || !(((List<?>) body).get(1) instanceof List)) {
                throw Reply.error(400, "a list of control data is expected");
            }
            Map<String, Object> offered = object(server.data().get("actions"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("@type", "map");
            for (Object control : (List<?>) ((List<?>) body).get(1)) {
                String reference = String.valueOf(object(control).get("reference"));
                List<Object> keys = new ArrayList<>();
                Object known = offered.get(reference);
                if (known instanceof List) {
                    for (Object key : (List<?>) known) {
                        Map<String, Object> action = new LinkedHashMap<>();
                        action.put("actionKey", key);
                        keys.add(action);
                    }
                }
                answer.put(reference, list(keys));
            }
            return answer;
        });

        // Landing lists of the catalog: featured, new or popular learning events, paged (the
        // catalog request posts for them).
        server.route("POST", "/Saba/api/learning/learningevents/landingPageEvents", request -> {
            String relation = request.query.get("learningRelType");
            List<Object> events = new ArrayList<>();
            for (Object event : server.list("catalogEvents")) {
                Object types = object(event).get("relTypes");
                if (types instanceof List && ((List<?>) types).contains(relation)) {
                    events.add(event);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("searchResults", list(page(events, request, "pageNo", "pageRecords")));
            return answer;
        });

        // Featured or other top-level categories of the catalog, paged.
        server.route("GET", "/Saba/api/learning/mobile/browsecatalog/category", request -> {
            boolean featured = "true".equals(request.query.get("featured"));
            List<Object> categories = new ArrayList<>();
            for (Object category : server.list("catalogCategories")) {
                Map<String, Object> map = object(category);
                if (map.get("parentId") == null && featured == Boolean.TRUE.equals(map.get("featured"))) {
                    categories.add(summary(map));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("categories", list(page(categories, request, "startPage", "count")));
            return answer;
        });

        // One category: its learning items in the asked order, and its sub-categories.
        server.route("GET", "/Saba/api/learning/mobile/browsecatalog/category/{id}", request -> {
            Map<String, Object> category = StandInServer.findBy(server.list("catalogCategories"), "id", request.params.get("id"));
            if (category == null) {
                throw Reply.error(404, "no such category: " + request.params.get("id"));
            }
            List<Object> items = new ArrayList<>();
            Object own = category.get("items");
            if (own instanceof List) {
                items.addAll((List<?>) own);
            }
            Comparator<Object> order = order(request.query.get("sortBy"));
            if (order != null) {
                items.sort(order);
            }
            List<Object> children = new ArrayList<>();
            for (Object other : server.list("catalogCategories")) {
                if (String.valueOf(category.get("id")).equals(String.valueOf(object(other).get("parentId")))) {
                    children.add(summary(object(other)));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("categoryName", category.get("name"));
            answer.put("learningItems", list(page(items, request, "startPage", "count")));
            answer.put("subCategories", list(children));
            return answer;
        });

        // Course detail: the course as a learning event, from courses by id.
        server.route("GET", "/Saba/api/learning/learningevents/{id}/sections:basicdetail,relations,consumer,socialprofile", request -> {
            Map<String, Object> course = StandInServer.findBy(server.list("courses"), "id", request.params.get("id"));
            if (course == null) {
                throw Reply.error(404, "no such course: " + request.params.get("id"));
            }
            // The server always writes the description, the image (a course without one has the
            // default course image, which the app shows as no image) and whether the course recurs.
            Map<String, Object> answer = new LinkedHashMap<>(course);
            answer.putIfAbsent("description", "");
            answer.putIfAbsent("imageURL", "https://" + request.header("Host") + "/Saba/images/CoursesEcommerce.png");
            answer.putIfAbsent("recurring", false);
            return answer;
        });

        // Who required the course of the learner: the course's requirers whose learnerId is
        // the learner, each with the name of who assigned it, assignedOn and targetDate (epoch ms).
        server.route("GET", "/Saba/api/learning/heldlearningevent/learner/{learner}/sections:(requirers)", request -> {
            String courseId = request.query.get("certificationid");
            Map<String, Object> course = StandInServer.findBy(server.list("courses"), "id", courseId);
            if (course == null) {
                throw Reply.error(404, "no such course: " + courseId);
            }
            List<Object> requirers = new ArrayList<>();
            Object known = course.get("requirers");
            for (Object item : known instanceof List ? (List<?>) known : new ArrayList<>()) {
                Map<String, Object> requirer = object(item);
                if (!request.params.get("learner").equals(String.valueOf(requirer.get("learnerId")))) continue;
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("source", new LinkedHashMap<>(Collections.singletonMap("displayName", requirer.get("assignedBy"))));
                entry.put("learningEvent", new LinkedHashMap<>(Collections.singletonMap("displayName", course.get("title"))));
                if (requirer.get("assignedOn") != null) entry.put("assignedOn", date(requirer.get("assignedOn")));
                if (requirer.get("targetDate") != null) entry.put("targetDate", date(requirer.get("targetDate")));
                requirers.add(entry);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put(courseId, new LinkedHashMap<>(Collections.singletonMap("requirers", list(requirers))));
            return answer;
        });

        // The learner's status in each course that a search listed (the body is ["list", [course
        // ids]]): REGISTERED with a held registration in one of its classes (from the orders),
        // NEW when it is required of the learner (its requirers); a course with neither is left out.
        server.route("POST", "/Portal/api/learning/course/getcoursestatus", request -> {
            String learnerId = request.query.get("learnerId");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("@type", "map");
            Object body = request.body();
            for (Object id : body instanceof List && ((List<?>) body).size() > 1 && ((List<?>) body).get(1) instanceof List ? (List<?>) ((List<?>) body).get(1) : new ArrayList<>()) {
                String status = null;
                Map<String, Object> course = StandInServer.findBy(server.list("courses"), "id", id);
                Object known = course == null ? null : course.get("requirers");
                if (known instanceof List && StandInServer.findBy(new ArrayList<>((List<?>) known), "learnerId", learnerId) != null) status = "NEW";
                for (Object order : server.list("orders")) {
                    for (Object item : items(order, "orderItems")) {
                        if (heldRegistration(item) && String.valueOf(learnerId).equals(String.valueOf(object(item).get("learnerId")))
                                && String.valueOf(id).equals(String.valueOf(object(object(item).get("partDetail")).get("courseId")))) {
                            status = "REGISTERED";
                        }
                    }
                }
                if (status != null) answer.put(String.valueOf(id), new LinkedHashMap<>(Collections.singletonMap("name", status)));
            }
            return answer;
        });

        // The offerings of a course: the search names the course as offrgTempId.
        server.route("POST", "/Saba/api/learning/offering/availableOfferingsNew/search", request -> {
            String courseId = condition(request.body(), "offrgTempId");
            // An offering that the learner's placed order registered for carries that registration.
            String learner = String.valueOf(object(request.user().get("person")).get("id"));
            List<Object> found = new ArrayList<>();
            for (Object offering : server.list("offerings")) {
                if (courseId == null || !courseId.equals(String.valueOf(object(offering).get("courseId")))) continue;
                Map<String, Object> entry = new LinkedHashMap<>(object(offering));
                for (Object order : server.list("orders")) {
                    for (Object item : items(order, "orderItems")) {
                        if (!heldRegistration(item) || !learner.equals(String.valueOf(object(item).get("learnerId")))
                                || !String.valueOf(entry.get("id")).equals(String.valueOf(object(object(item).get("partDetail")).get("id")))) continue;
                        Object id = object(object(item).get("registration")).get("id");
                        entry.put("registrationId", id);
                        entry.put("courseEnrollmentStatus", object(object(registration(server, id).get("registrationInfo")).get("enrollmentStatus")));
                    }
                }
                found.add(entry);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("results", list(page(found, request, "startPage", "count")));
            return answer;
        });

        // One offering with its sessions and content: the class detail before
        // registration, from offerings by id.
        server.route("GET", "/Saba/api/learning/offering/{id}/sections:learningassignments", request -> {
            Map<String, Object> offering = StandInServer.findBy(server.list("offerings"), "id", request.params.get("id"));
            if (offering == null) {
                throw Reply.error(404, "no such offering: " + request.params.get("id"));
            }
            return offering;
        });

        // A registered class: its registration, class detail, assignments and instructors,
        // by registration id; the class detail and the content player's exit name the
        // sections in two orders.
        StandInServer.Route registered = request -> {
            Map<String, Object> detail = registration(server, request.params.get("id"));
            if (detail == null) {
                throw Reply.error(404, "no such registration: " + request.params.get("id"));
            }
            // Per session of the class: attendance can be marked once its instructor has made a
            // code, and the learner has attended once the code was accepted for them.
            Map<String, Object> answer = new LinkedHashMap<>(detail);
            Map<String, Object> accessCodes = new LinkedHashMap<>();
            Map<String, Object> attendance = new LinkedHashMap<>();
            Map<String, Object> user = request.user();
            Object learner = user == null ? null : object(user.get("person")).get("id");
            Map<String, Object> offering = StandInServer.findBy(server.list("offerings"), "id", object(detail.get("classDetail")).get("id"));
            Object sessions = offering == null ? null : offering.get("sessions");
            for (Object item : sessions instanceof List ? (List<?>) sessions : new ArrayList<>()) {
                Map<String, Object> session = object(item);
                Object id = session.getOrDefault("assignmentId", session.get("id"));
                Object attended = session.get("attendedLearners");
                accessCodes.put(String.valueOf(id), new LinkedHashMap<>(Collections.singletonMap("showMarkAttendance", session.get("accessCode") != null)));
                attendance.put(String.valueOf(id), new LinkedHashMap<>(Collections.singletonMap("hasAttended", attended instanceof List && ((List<?>) attended).contains(learner))));
            }
            answer.put("detailsOfAccessCode", accessCodes);
            answer.put("detailsOfAttendance", attendance);
            // A task of the class that the learner marked complete reads as the list's code
            // 200 with its module's sign-off: completed when signed off, else pending evaluation.
            List<Object> assignments = new ArrayList<>();
            for (Object item : items(detail, "learningAssignments")) {
                Map<String, Object> assignment = new LinkedHashMap<>(object(item));
                // each names its registration (regId), which a download of its content keeps
                assignment.putIfAbsent("regId", request.params.get("id"));
                Map<String, Object> module = StandInServer.findBy(server.list("taskModules"), "regModId", assignment.get("regModId"));
                if (module != null && "COMPLETED_SUCCESSFULLY".equals(module.get("status"))) {
                    assignment.put("completionStatus", 200);
                    assignment.put("signedOff", Boolean.TRUE.equals(module.get("signedOff")));
                }
                assignments.add(assignment);
            }
            if (!assignments.isEmpty()) answer.put("learningAssignments", list(assignments));
            return answer;
        };
        server.route("GET", "/Saba/api/learning/enrollments/{id}/sections:regdetail,classdetail,actions,learningassignments,instructors,accesscode,courserelatedinfo", registered);
        server.route("GET", "/Saba/api/learning/enrollments/{id}/sections:regdetail,classdetail,actions,accessCode,learningassignments,instructors,courserelatedinfo", registered);

        // The contents of a registration, in one section: its class's learning assignments.
        server.route("GET", "/Saba/api/learning/enrollments/toc/{id}", request -> {
            Map<String, Object> detail = registration(server, request.params.get("id"));
            if (detail == null) throw Reply.error(404, "no such registration: " + request.params.get("id"));
            Map<String, Object> section = new LinkedHashMap<>();
            section.put("activities", list(items(detail, "learningAssignments")));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("sections", list(new ArrayList<>(Collections.singletonList(section))));
            return answer;
        });

        // Dropping a registration: the learner's list loses the item and the class
        // detail is gone; an empty reply, as the drop request expects.
        server.route("POST", "/Saba/api/learning/enrollments/{id}/drop", request -> {
            String id = request.params.get("id");
            Map<String, Object> detail = registration(server, id);
            Map<String, Object> entry = StandInServer.findBy(server.list("enrollments"), "itemId", id);
            if (detail == null && entry == null) {
                throw Reply.error(404, "no such registration: " + id);
            }
            server.list("classDetails").remove(detail);
            server.list("enrollments").remove(entry);
            // A registration that an order made is dropped in its order's item.
            Map<String, Object> ordered = orderItem(server, id);
            if (ordered != null) object(ordered.get("registration")).put("dropped", true);
            // The custom field values sent with the drop, kept with the dropped registration.
            Map<String, Object> drop = new LinkedHashMap<>();
            drop.put("registrationId", id);
            drop.put("customValues", request.bodyText.trim().isEmpty() ? new ArrayList<>() : items(Collections.singletonMap("v", request.body()), "v"));
            server.list("drops").add(drop);
            return "";
        });

        // The custom fields of a registration or drop: registrationMeta as the order screens
        // read it, {sampleData: {customValues: {name: value}}, attributes: [{name, type, ...}]}.
        server.route("GET", "/Saba/api/component/Registrations/meta", request -> {
            Object meta = server.data().get("registrationMeta");
            return meta == null ? new LinkedHashMap<>() : meta;
        });
        // A held checklist: its items, evaluators and comments, from heldChecklists by id.
        server.route("GET", "/Saba/api/common/heldchecklist/{id}", request -> heldChecklist(server, request.params.get("id")));

        // A comment on a held checklist or on one of its items, the body ["list", [text]]:
        // kept first among the comments of the one the path names, owned by the user who wrote it;
        // an empty reply, as the comment request expects.
        server.route("POST", "/Saba/api/common/heldchecklist/{id}/comment", request -> {
            String id = request.params.get("id");
            Map<String, Object> target = StandInServer.findBy(server.list("heldChecklists"), "id", id);
            for (Object checklist : server.list("heldChecklists")) {
                Object items = object(checklist).get("itemDetails");
                if (target == null && items instanceof List && ((List<?>) items).size() > 1) {
                    target = StandInServer.findBy(new ArrayList<>((List<?>) ((List<?>) items).get(1)), "id", id);
                }
            }
            if (target == null) throw Reply.error(404, "no such checklist or item: " + id);
            Object body = request.body();
            Object texts = body instanceof List && ((List<?>) body).size() > 1 ? ((List<?>) body).get(1) : null;
            Object text = texts instanceof List && !((List<?>) texts).isEmpty() ? ((List<?>) texts).get(0) : null;
            if (text == null || String.valueOf(text).trim().isEmpty()) throw Reply.error(400, "A comment is required.");
            Map<String, Object> person = object(object(request.user()).get("person"));
            Map<String, Object> owner = new LinkedHashMap<>();
            owner.put("id", person.get("id"));
            owner.put("name", person.get("fullName"));
            owner.put("type", "Person");
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("id", server.newId("hcmnt"));
            comment.put("comment", text);
            comment.put("canEdit", true);
            comment.put("owner", owner);
            comment.put("createdOn", date(System.currentTimeMillis()));
            Object comments = target.get("comments");
            if (!(comments instanceof List) || ((List<?>) comments).size() < 2) {
                comments = list(new ArrayList<>());
                target.put("comments", comments);
            }
            @SuppressWarnings("unchecked")
            List<Object> entries = (List<Object>) ((List<?>) comments).get(1);
            entries.add(0, comment);
            return "";
        });

        // An edited comment, by its id, the body ["list", [text]].
        server.route("PUT", "/Saba/api/common/heldchecklist/{id}/comment", request -> {
            Object body = request.body();
            Object texts = body instanceof List && ((List<?>) body).size() > 1 ? ((List<?>) body).get(1) : null;
            Object text = texts instanceof List && !((List<?>) texts).isEmpty() ? ((List<?>) texts).get(0) : null;
            if (text == null || String.valueOf(text).trim().isEmpty()) throw Reply.error(400, "A comment is required.");
            for (Object checklist : server.list("heldChecklists")) {
                List<Object> holders = new ArrayList<>(items(checklist));
                holders.add(checklist);
                for (Object holder : holders) {
                    Map<String, Object> comment = StandInServer.findBy(items(holder, "comments"), "id", request.params.get("id"));
                    if (comment != null) {
                        comment.put("comment", text);
                        return "";
                    }
                }
            }
            throw Reply.error(404, "no such comment: " + request.params.get("id"));
        });

        // Marks of items of a held checklist: ["list", [{heldChecklistItemStatus,
        // heldChecklistItem: {id}}]]; the share of evaluated items becomes its percentComplete, and
        // the checklist comes back.
        server.route("POST", "/Saba/api/common/heldchecklist/{id}/checklistitem", request -> {
            Map<String, Object> checklist = heldChecklist(server, request.params.get("id"));
            Object body = request.body();
            Object marks = body instanceof List && ((List<?>) body).size() > 1 ? ((List<?>) body).get(1) : null;
            for (Object mark : marks instanceof List ? (List<?>) marks : new ArrayList<>()) {
                Object itemId = object(object(mark).get("heldChecklistItem")).get("id");
                Map<String, Object> item = StandInServer.findBy(items(checklist), "id", itemId);
                if (item == null) throw Reply.error(404, "no such checklist item: " + itemId);
                item.put("status", object(mark).get("heldChecklistItemStatus"));
            }
            int evaluated = 0;
            for (Object item : items(checklist)) {
                if (!"NOT_EVALUATED".equals(object(item).get("status"))) evaluated++;
            }
            checklist.put("percentComplete", Arrays.asList("java.lang.Integer", items(checklist).isEmpty() ? 0 : evaluated * 100 / items(checklist).size()));
            return checklist;
        });

        // The rating of one item, {rating: {id} or null}: a level of the checklist's rating scale.
        server.route("PUT", "/Saba/api/component/heldchecklist/{id}/heldChecklistItems/{itemId}", request -> {
            Map<String, Object> checklist = heldChecklist(server, request.params.get("id"));
            Map<String, Object> item = StandInServer.findBy(items(checklist), "id", request.params.get("itemId"));
            if (item == null) throw Reply.error(404, "no such checklist item: " + request.params.get("itemId"));
            Object chosen = request.bodyObject().get("rating");
            Map<String, Object> level = null;
            if (chosen != null) {
                level = StandInServer.findBy(items(object(checklist.get("checklist")).get("rating"), "ratingLevels"), "id", object(chosen).get("id"));
                if (level == null) throw Reply.error(400, "no such rating level: " + object(chosen).get("id"));
            }
            item.put("rating", level);
            return "";
        });

        // The evaluation of a held checklist: {heldChecklistStatus}.
        server.route("POST", "/Saba/api/common/heldchecklist/{id}/complete", request -> {
            Map<String, Object> checklist = heldChecklist(server, request.params.get("id"));
            Object status = request.bodyObject().get("heldChecklistStatus");
            if (!"SUCCESSFUL".equals(status) && !"UNSUCCESSFUL".equals(status)) throw Reply.error(400, "Not a final status: " + status);
            checklist.put("status", status);
            return new LinkedHashMap<>();
        });

        // Evaluators of a held checklist told to evaluate it, the body ["java.util.ArrayList",
        // [id, ...]]: kept in evaluatorNotifications with the checklist's id; an empty reply, as the
        // notify request expects.
        server.route("POST", "/Saba/api/common/heldchecklist/{id}/notifyevalutor", request -> {
            Map<String, Object> checklist = heldChecklist(server, request.params.get("id"));
            Object body = request.body();
            Object ids = body instanceof List && ((List<?>) body).size() > 1 ? ((List<?>) body).get(1) : null;
            if (!(ids instanceof List) || ((List<?>) ids).isEmpty()) throw Reply.error(400, "Select an evaluator.");
            Map<String, Object> notification = new LinkedHashMap<>();
            notification.put("heldChecklistId", checklist.get("id"));
            notification.put("evaluatorIds", new ArrayList<>((List<?>) ids));
            server.list("evaluatorNotifications").add(notification);
            return "";
        });

        // Attachments of a checklist, a task or another owner, from attachments: {id,
        // ownerId, name, contentType, content}. The list names the owner in the path, or in the
        // query (ownerId) when it asks for a parent's.
        server.route("GET", "/Saba/api/platform/attachments/{ownerId}", request -> attachmentList(server, request, request.params.get("ownerId")));
        server.route("GET", "/Saba/api/platform/attachments", request -> attachmentList(server, request, request.query.get("ownerId")));

        // A file added to the owner the path names: a multipart body with one file part,
        // whose name and extension give the attachment's name and type; the owner's list comes back.
        server.route("POST", "/Saba/api/platform/attachments/attachment/bulk/{ownerId}", request -> {
            StandInServer.FilePart file = request.filePart();
            if (file == null) throw Reply.error(400, "A file is required.");
            Map<String, Object> attachment = new LinkedHashMap<>();
            attachment.put("id", server.newId("attch"));
            attachment.put("ownerId", request.params.get("ownerId"));
            attachment.put("name", file.name);
            attachment.put("contentType", file.contentType());
            attachment.put("content", file.content);
            server.list("attachments").add(attachment);
            return attachmentList(server, request, request.params.get("ownerId"));
        });

        // Deleting an attachment; an empty reply.
        server.route("DELETE", "/Saba/api/platform/attachments/content/{id}", request -> {
            Map<String, Object> attachment = StandInServer.findBy(server.list("attachments"), "id", request.params.get("id"));
            if (attachment == null) throw Reply.error(404, "No such attachment.");
            server.list("attachments").remove(attachment);
            return "";
        });

        // An attachment's file, at the url its list gives (the app downloads it without a certificate).
        server.openRoute("GET", "/Saba/api/platform/attachments/content/{id}", request -> attachmentFile(server.list("attachments"), request.params.get("id")));

        // A learner's task: its registration module, from taskModules by regModId (with
        // taskId, status, signedOff and the ids of the actions it offers: 4 mark complete, 18
        // request an evaluation, 19 add a file), as the one entry of a list; the first two are
        // offered no more once the task is complete.
        server.route("GET", "/Saba/api/learning/enrollments/assignments/{regModId}", request -> {
            Map<String, Object> module = taskModule(server, request.params.get("regModId"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("@type", "com.garrinix.learning.services.activities.RegistrationModule");
            answer.put("regModId", module.get("regModId"));
            answer.put("assignmentId", module.get("taskId"));
            answer.put("signedOff", Boolean.TRUE.equals(module.get("signedOff")));
            answer.put("regModuleStatus", module.get("status"));
            List<Object> actions = new ArrayList<>();
            Object offered = module.get("actions");
            for (Object id : offered instanceof List ? (List<?>) offered : new ArrayList<>()) {
                int action = (int) number(id);
                if ("COMPLETED_SUCCESSFULLY".equals(module.get("status")) && (action == 4 || action == 18)) continue;
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("id", action);
                entry.put("name", action == 4 ? "markComplete" : action == 18 ? "requestEvaluation" : "addAttachment");
                actions.add(entry);
            }
            answer.put("actions", list(actions));
            return list(new ArrayList<>(Collections.singletonList(answer)));
        });

        // The task itself, from tasks by id: name, taskNo, description, objectives,
        // taskReferences, isURL, launchURL.
        server.route("GET", "/Saba/api/learning/task/{id}", request -> {
            Map<String, Object> task = StandInServer.findBy(server.list("tasks"), "id", request.params.get("id"));
            if (task == null) throw Reply.error(404, "No such task.");
            return task;
        });

        // Who may evaluate the learner's task: the module's evaluators (id, fullName), the one
        // asked with the time it was asked.
        server.route("GET", "/Saba/api/learning/enrollments/assignments/{regModId}/evaluators", request -> {
            Map<String, Object> module = taskModule(server, request.params.get("regModId"));
            Object evaluators = module.get("evaluators");
            List<Object> found = new ArrayList<>();
            for (Object item : evaluators instanceof List ? (List<?>) evaluators : new ArrayList<>()) {
                Map<String, Object> evaluator = new LinkedHashMap<>(object(item));
                evaluator.put("roles", list(new ArrayList<>(Arrays.asList("Evaluator"))));
                if (String.valueOf(evaluator.get("id")).equals(String.valueOf(module.get("requestedEvaluator")))) {
                    evaluator.put("requestedOn", date(module.get("requestedOn")));
                }
                found.add(evaluator);
            }
            return list(found);
        });

        // Marking the task complete, the body {evaluatorIds: ["list", [id]]}: marked by the
        // learner it is done and signed off; named to an evaluator, it waits for that evaluation.
        server.route("PUT", "/Saba/api/learning/enrollments/assignments/action/{regModId}", request -> {
            if (!"markComplete".equals(request.query.get("action"))) throw Reply.error(400, "Unknown action.");
            Map<String, Object> module = taskModule(server, request.params.get("regModId"));
            List<Object> evaluators = items(request.bodyObject(), "evaluatorIds");
            if (evaluators.isEmpty() || evaluators.get(0) == null || String.valueOf(evaluators.get(0)).trim().isEmpty()) {
                throw Reply.error(400, "Select an evaluator.");
            }
            Object learner = object(object(request.user()).get("person")).get("id");
            module.put("status", "COMPLETED_SUCCESSFULLY");
            module.put("signedOff", String.valueOf(learner).equals(String.valueOf(evaluators.get(0))));
            module.put("requestedEvaluator", evaluators.get(0));
            module.put("requestedOn", System.currentTimeMillis());
            return new LinkedHashMap<>();
        });

        // A learner's attendance code for a session: the code the instructor generated
        // for that session of the offering marks the learner present; another is refused.
        server.route("POST", "/Saba/api/learning/offering/validateAccessCode", request -> {
            Map<String, Object> body = request.bodyObject();
            Map<String, Object> offering = StandInServer.findBy(server.list("offerings"), "id", body.get("offeringId"));
            if (offering == null) throw Reply.error(404, "No such class.");
            Object sessions = offering.get("sessions");
            for (Object item : sessions instanceof List ? (List<?>) sessions : new ArrayList<>()) {
                Map<String, Object> session = object(item);
                if (String.valueOf(body.get("sessionId")).equals(String.valueOf(session.getOrDefault("assignmentId", session.get("id"))))) {
                    if (session.get("accessCode") == null || !session.get("accessCode").equals(body.get("accessCode"))) {
                        throw Reply.error(400, "The attendance code is not valid.");
                    }
                    Object attended = session.get("attendedLearners");
                    if (!(attended instanceof List)) {
                        attended = new ArrayList<>();
                        session.put("attendedLearners", attended);
                    }
                    @SuppressWarnings("unchecked")
                    List<Object> learners = (List<Object>) attended;
                    if (!learners.contains(body.get("learnerId"))) learners.add(body.get("learnerId"));
                    Map<String, Object> answer = new LinkedHashMap<>();
                    answer.put("hasAttended", true);
                    return answer;
                }
            }
            throw Reply.error(404, "No such session.");
        });
    }

    /**
     * A registered class by registration id: classDetails' entry, or else the registration that a
     * placed order made for its class (the order's item holds the registration and the class), as
     * the class detail reads it; null for neither.
     */
    static Map<String, Object> registration(StandInServer server, Object id) {
        Map<String, Object> detail = StandInServer.findBy(server.list("classDetails"), "registrationId", id);
        if (detail != null) return detail;
        Map<String, Object> item = orderItem(server, id);
        if (item == null) return null;
        Map<String, Object> offering = object(item.get("partDetail"));
        // One that waits for its order's payment (105) names its class and gives nothing of it.
        boolean unpaid = object(item.get("registration")).get("unpaid") != null;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", new LinkedHashMap<>(Collections.singletonMap("id", id)));
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("name", unpaid ? "PAYMENT_INITIATED" : "REGISTERED");
        status.put("statusValue", unpaid ? "105" : "300");
        if (unpaid) info.put("statusDescription", "Payment initiated");
        info.put("enrollmentStatus", status);
        info.put("canViewLearnerResult", false);
        detail = new LinkedHashMap<>();
        detail.put("registrationId", id);
        detail.put("classDetail", offering);
        detail.put("registrationInfo", info);
        detail.put("instructors", list(new ArrayList<>()));
        // A registered class may be dropped, an unpaid one not.
        detail.put("actionsForRegistration", list(unpaid ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(Collections.singletonMap("actionKey", "REGISTRATION_DROP")))));
        detail.put("learningAssignments", unpaid ? list(new ArrayList<>()) : offering.getOrDefault("learningAssignments", list(new ArrayList<>())));
        return detail;
    }

    /** The item of a placed order that holds the registration of that id, not dropped, for a class, paid or not; null for none. */
    private static Map<String, Object> orderItem(StandInServer server, Object id) {
        for (Object order : server.list("orders")) {
            for (Object item : items(order, "orderItems")) {
                if (orderedRegistration(item) && String.valueOf(id).equals(String.valueOf(object(object(item).get("registration")).get("id")))) {
                    return object(item);
                }
            }
        }
        return null;
    }

    /** Whether an order's item holds a registration (a paid order's), not dropped, for a class. */
    static boolean heldRegistration(Object item) {
        return orderedRegistration(item) && object(object(item).get("registration")).get("unpaid") == null;
    }

    /** Whether an order's item holds a registration, paid or waiting for its payment, not dropped, for a class. */
    private static boolean orderedRegistration(Object item) {
        Map<String, Object> registration = object(object(item).get("registration"));
        return registration.get("id") != null && registration.get("dropped") == null && !object(object(item).get("partDetail")).isEmpty();
    }

    /** The bytes of the attachment with that id in attachments (its content: bytes sent, or text). */
    static byte[] attachmentFile(List<Object> attachments, String id) {
        Map<String, Object> attachment = StandInServer.findBy(attachments, "id", id);
        if (attachment == null) throw Reply.error(404, "No such attachment.");
        Object content = attachment.getOrDefault("content", "");
        return content instanceof byte[] ? (byte[]) content : String.valueOf(content).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The owner's attachments as the attachment list reads them: ["list", [AttachmentDTO]]. */
    private static List<Object> attachmentList(StandInServer server, Request request, String ownerId) {
        List<Object> found = new ArrayList<>();
        for (Object item : server.list("attachments")) {
            Map<String, Object> attachment = object(item);
            if (ownerId == null || !ownerId.equals(String.valueOf(attachment.get("ownerId")))) continue;
            String name = String.valueOf(attachment.get("name"));
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("@type", "AttachmentDTO");
            dto.put("id", attachment.get("id"));
            dto.put("owner-id", ownerId);
            dto.put("attachment-name", name);
            dto.put("fileExtension", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
            dto.put("is-private", Boolean.TRUE.equals(attachment.get("private")));
            dto.put("is-url", false);
            dto.put("url", "https://" + request.header("Host") + "/Saba/api/platform/attachments/content/" + attachment.get("id"));
            dto.put("mime-type", attachment.getOrDefault("contentType", "application/octet-stream"));
            found.add(dto);
        }
        return list(found);
    }

    private static Map<String, Object> taskModule(StandInServer server, String regModId) {
        Map<String, Object> module = StandInServer.findBy(server.list("taskModules"), "regModId", regModId);
        if (module == null) throw Reply.error(404, "No such task of the learner.");
        return module;
    }

    private static Map<String, Object> heldChecklist(StandInServer server, String id) {
        Map<String, Object> checklist = StandInServer.findBy(server.list("heldChecklists"), "id", id);
        if (checklist == null) throw Reply.error(404, "no such checklist: " + id);
        return checklist;
    }

    /** The items of a held checklist. */
    private static List<Object> items(Object checklist) {
        return items(checklist, "itemDetails");
    }

    /** The entries of a typed list ["list", [...]] that the holder keeps under the key; none without it. */
    @SuppressWarnings("unchecked")
    private static List<Object> items(Object holder, String key) {
        Object typed = object(holder).get(key);
        Object entries = typed instanceof List && ((List<?>) typed).size() > 1 ? ((List<?>) typed).get(1) : null;
        return entries instanceof List ? (List<Object>) entries : new ArrayList<>();
    }

    /** The value of the named condition of a SearchQuery body: {conditions: ["list", [{name, value}]]}. */
    private static String condition(Object body, String name) {
        Object conditions = object(body).get("conditions");
        if (!(conditions instanceof List) || ((List<?>) conditions).size() < 2) return null;
        Object entries = ((List<?>) conditions).get(1);
        if (!(entries instanceof List)) return null;
        for (Object entry : (List<?>) entries) {
            if (name.equals(object(entry).get("name"))) {
                return String.valueOf(object(entry).get("value"));
            }
        }
        return null;
    }

    private static Comparator<Object> order(String sortBy) {
        if (sortBy == null) return null;
        Comparator<Object> byTitle = Comparator.comparing(item -> String.valueOf(object(item).get("title")).toLowerCase());
        Comparator<Object> byRating = Comparator.comparingDouble(item -> number(object(item).get("rating")));
        Comparator<Object> byAdded = Comparator.comparingDouble(item -> number(object(item).get("createdOn")));
        switch (sortBy) {
            case "NameAlphaAZ":
                return byTitle;
            case "NameAlphaZA":
                return byTitle.reversed();
            case "RatingHighToLow":
                return byRating.reversed();
            case "RatingLowToHigh":
                return byRating;
            case "RecentlyAdded":
                return byAdded.reversed();
            default:
                return null;
        }
    }

    /** The page that the query names (1-based page number, page size); everything without them. */
    private static List<Object> page(List<Object> items, Request request, String pageKey, String sizeKey) {
        int size = (int) number(request.query.get(sizeKey));
        if (size <= 0) return items;
        int pageNo = Math.max(1, (int) number(request.query.get(pageKey)));
        int from = Math.min(items.size(), (pageNo - 1) * size);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    private static Map<String, Object> summary(Map<String, Object> category) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", category.get("id"));
        answer.put("name", category.get("name"));
        answer.put("imageURL", category.get("imageURL"));
        return answer;
    }

    /** A date as the server writes it, from epoch milliseconds, in the user's (here UTC) zone. */
    private static Map<String, Object> date(Object epochMillis) {
        java.util.Date time = new java.util.Date((long) number(epochMillis));
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.text.SimpleDateFormat hour = new java.text.SimpleDateFormat("HH:mm");
        day.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        hour.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        Map<String, Object> date = new LinkedHashMap<>();
        date.put("date", time.getTime());
        // The date and the time as written in the user's locale (en_US).
        java.text.SimpleDateFormat written = new java.text.SimpleDateFormat("MMM d, yyyy", java.util.Locale.US);
        java.text.SimpleDateFormat writtenTime = new java.text.SimpleDateFormat("h:mm a", java.util.Locale.US);
        written.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        writtenTime.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        date.put("locale", written.format(time));
        date.put("timeInLocale", writtenTime.format(time));
        date.put("dateInUserTimeZone", day.format(time));
        date.put("timeInUserTimeZone", hour.format(time));
        return date;
    }

    /** The server's typed-list form: ["list", [...]]. */
    private static List<Object> list(List<Object> items) {
        return new ArrayList<>(Arrays.asList("list", items));
    }

    private static double number(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return value == null ? 0 : Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> object(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }
}
