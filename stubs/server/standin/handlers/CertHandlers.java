/*
 * Registers routes that read and change the server's in-memory data lists (attendance, offerings,
 * registrations, certifications, skills, skillAssessments, meetings and others), with each handler
 * finding records by id through findBy. Each handler answers with maps built by small helpers such
 * as listed, resultsPage and date. Several routes share records: a walk-in order and the marking
 * of results add attendance records through addToRoster, and the roster search, the
 * incomplete-learner check and the learner detail then read those records. An order for a
 * certification path sets the learner's entry and adds registrations, which the path progress
 * route then finds through each offering's courseId. A missing or invalid record is answered by
 * throwing a Reply error with status 400, 403 or 404.
 */
package standin.handlers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.StandInServer.Reply;

/**
 * Stand-in server handlers of the certifications, skills and instructor part: the attendance of a
 * class session (the roster and marking learners present or absent; access code and bulk
 * attendance, on the sessions of the offerings data, see SocialHandlers; a class delivered or
 * cancelled; a learner's results mark the same records), and one skill's detail,
 * its rating and its past assessments. Data keys: attendance (one record a learner and
 * session: id, classId, classSessionId, learnerId, fname, lname, learnerName, registrationId,
 * minutes: the attended minutes, 0 when absent; walkIn: registered by a walk-in order); skills (as the skill list reads them, see
 * SocialHandlers, and for the detail: description, shortDescription, assessmentModel: 0 rated on
 * the level scale, 1 through behavioural indicators, levels: [{name, description, value}],
 * indicators: [text], attachments: [{id, attachmentName, fileExtension, mimeType, url,
 * isUrlAttachment}]); meetings (a new one is written as SocialHandlers reads them, with guid
 * = id); timeZones (the site's zones: id, name, displayName); skillAssessments (written by a rating: person, skill, level, levelName,
 * maximumLevel, comments, assessedBy {id, name}, on: epoch milliseconds, status: 100 pending, 200
 * approved, 300 rejected, pending when absent); certifications (id,
 * title, type CERTIFICATION or CURRICULUM, description, imageURL, validTill, actions: action keys such as
 * CERT_CURRICULUM_REGISTERPATH (those of registering are left out for a registered learner), oneClickRegEnabled, paths: [{id, name, defaultPath,
 * recertificationTrack, modules: [{id, name, required, reqdNoOfItems, interventions: [{id,
 * elementId, name, type}]}]}], learners: {person id: {name, regId, status, intStatus, percent,
 * pathId, assignedOn and targetDate: epoch milliseconds, assignedBy, needRecert}}; an order
 * sets the learner's regId, pathId, status and orderId, and adds a registration for each class
 * picked); programs (the blended programs of a
 * path: id, displayName, pathId); a path's suggested classes, the classes to pick from and its progress come from the
 * offerings (by courseId: an intervention's elementId), registrations and orders data.
 */
public class CertHandlers implements StandInServer.Handlers {

    @Override
    public void register(StandInServer server) {
        // The roster of one session: the conditions name the class (class_id) and the session
        // (timeelement_id).
        server.route("POST", "/Saba/api/learning/enrollments/offeringAttendence/search", request -> {
            Map<String, Object> query = request.bodyObject();
            String classId = null;
            String sessionId = null;
            Object conditions = query.get("conditions");
            if (conditions instanceof List && ((List<?>) conditions).size() > 1 && ((List<?>) conditions).get(1) instanceof List) {
                for (Object item : (List<?>) ((List<?>) conditions).get(1)) {
                    Map<String, Object> condition = NetHandlers.object(item);
                    if ("class_id".equals(condition.get("name"))) classId = String.valueOf(condition.get("value"));
                    if ("timeelement_id".equals(condition.get("name"))) sessionId = String.valueOf(condition.get("value"));
                }
            }
            if (classId == null || sessionId == null) throw Reply.error(400, "class_id and timeelement_id are required");
            List<Object> results = new ArrayList<>();
            for (Object item : server.list("attendance")) {
                Map<String, Object> record = NetHandlers.object(item);
                if (classId.equals(String.valueOf(record.get("classId"))) && sessionId.equals(String.valueOf(record.get("classSessionId")))) {
                    results.add(learner(record));
                }
            }
            return resultsPage(results);
        });

        // Marks learners of a session: the body is ["list", [records]], each with the attended
        // minutes as ["java.math.BigDecimal", minutes].
        server.route("POST", "/Saba/api/learning/enrollments/{classId}/attendance", request -> {
            Object body = request.body();
            if (!(body instanceof List) || ((List<?>) body).size() < 2 || !(((List<?>) body).get(1) instanceof List)) {
                throw Reply.error(400, "a list of attendance records is expected");
            }
            String classId = request.params.get("classId");
            for (Object item : (List<?>) ((List<?>) body).get(1)) {
                Map<String, Object> mark = NetHandlers.object(item);
                Map<String, Object> record = StandInServer.findBy(server.list("attendance"), "id", mark.get("id"));
                if (record == null || !classId.equals(String.valueOf(record.get("classId")))) {
                    throw Reply.error(404, "No such attendance record: " + mark.get("id"));
                }
                Object duration = mark.get("durationInMinutes");
                Object minutes = duration instanceof List && ((List<?>) duration).size() > 1 ? ((List<?>) duration).get(1) : 0;
                record.put("minutes", minutes instanceof Number ? ((Number) minutes).doubleValue() : Double.parseDouble(String.valueOf(minutes)));
            }
            return new LinkedHashMap<String, Object>();
        });

        // The instructor's access code of a session: learners who enter it are marked
        // present. The session is one of the class's sessions in the offerings data.
        server.route("POST", "/Saba/api/learning/offering/generateAccessCode", request -> {
            Map<String, Object> session = session(server, request.bodyObject());
            if (session.get("accessCode") == null) {
                session.put("accessCode", String.valueOf(100000 + Math.floorMod(server.newId("").hashCode(), 900000)));
            }
            session.put("hasInstructorGeneratedAccessCode", true);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("accessCode", session.get("accessCode"));
            return answer;
        });

        // Bulk attendance: every learner of the session attended the whole session. The
        // answer is the message the app shows, as text.
        server.route("POST", "/Saba/api/learning/enrollments/learnersBulkAttendance", request -> {
            Map<String, Object> body = request.bodyObject();
            Map<String, Object> session = session(server, body);
            double minutes = session.get("duration") instanceof Number ? ((Number) session.get("duration")).doubleValue() : 60;
            String sessionId = String.valueOf(session.getOrDefault("assignmentId", session.get("id")));
            int marked = 0;
            for (Object item : server.list("attendance")) {
                Map<String, Object> record = NetHandlers.object(item);
                if (String.valueOf(body.get("offeringId")).equals(String.valueOf(record.get("classId")))
                        && sessionId.equals(String.valueOf(record.get("classSessionId")))) {
                    record.put("minutes", minutes);
                    marked++;
                }
            }
            session.put("sessionConducted", true);
            return "Attendance was marked for " + marked + (marked == 1 ? " learner." : " learners.");
        });

        // A walk-in: the instructor's order (markWalkIn) registers a person of the
        // users data to the class, on the roster of each of its sessions. A learner already on the
        // class is refused; a full class (maxSeats) is a warning that forceRegister overrides.
        server.route("POST", "/Saba/api/learning/order", request -> {
            Map<String, Object> body = request.bodyObject();
            Map<String, Object> item = NetHandlers.object(LoginHandlers.list(LoginHandlers.list(body.get("cartItems")).get(1)).get(0));
            String classId = String.valueOf(item.get("partId"));
            Map<String, Object> offering = StandInServer.findBy(server.list("offerings"), "id", classId);
            Map<String, Object> person = SocialHandlers.person(server, item.get("learnerId"));
            java.util.Set<Object> learners = rosterLearners(server, classId);
            int seats = offering != null && offering.get("maxSeats") instanceof Number ? ((Number) offering.get("maxSeats")).intValue() : 0;
            List<Object> errors = new ArrayList<>();
            List<Object> warnings = new ArrayList<>();
            if (offering == null || person.isEmpty()) {
                errors.add(problem("140101", "No such class or learner."));
            } else if (learners.contains(person.get("id"))) {
                errors.add(problem("140102", person.get("fullName") + " is already registered."));
            } else if (seats > 0 && learners.size() >= seats && !(Boolean.TRUE.equals(body.get("forceRegister"))
                    && LoginHandlers.list(item.get("warningsToIgnore")).toString().contains("140103"))) {
                warnings.add(problem("140103", "The class is full."));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("errors", listed(errors));
            answer.put("warnings", listed(warnings));
            if (!errors.isEmpty() || !warnings.isEmpty()) return answer;
            String registrationId = server.newId("regdw");
            for (Object session : LoginHandlers.list(offering.get("sessions"))) {
                Map<String, Object> record = addToRoster(server, classId, NetHandlers.object(session).getOrDefault("assignmentId", NetHandlers.object(session).get("id")),
                        person.get("id"), person.get("firstName"), person.get("lastName"), person.get("fullName"), registrationId);
                record.put("walkIn", Boolean.TRUE.equals(body.get("markWalkIn")));
            }
            answer.put("orderId", server.newId("order"));
            return answer;
        });

        // Class actions: an instructor marks the class delivered or cancels it.
        server.route("POST", "/Portal/api/learning/offering/{id}/changeClassStatus", request -> {
            Map<String, Object> offering = StandInServer.findBy(server.list("offerings"), "id", request.params.get("id"));
            if (offering == null) throw Reply.error(404, "No such class.");
            Object action = request.bodyObject().get("actionName");
            if ("kDeliveredStatus".equals(action)) {
                offering.put("status", "Delivered normal");
                offering.put("statusNumValue", 200);
            } else if ("kCancelledStatus".equals(action)) {
                offering.put("status", "Cancelled");
                offering.put("statusNumValue", 500);
            } else {
                throw Reply.error(400, "Unknown action: " + action);
            }
            // The e-signature comes in headers: the audit's context and the reason given.
            if (request.header("auditContext") != null) {
                Map<String, Object> audit = new LinkedHashMap<>();
                audit.put("resource", offering.get("id"));
                audit.put("action", action);
                audit.put("context", request.header("auditContext"));
                audit.put("reason", request.header("auditReason"));
                server.list("audits").add(audit);
            }
            return new LinkedHashMap<String, Object>();
        });

        // Before learners are marked complete: the learners of the class who missed a
        // session (no attended minutes), by name.
        server.route("GET", "/Portal/api/learning/enrollments/getIncompleteSessionLearner/{classId}", request -> {
            List<Object> names = new ArrayList<>();
            for (Object item : server.list("attendance")) {
                Map<String, Object> record = NetHandlers.object(item);
                boolean absent = !(record.get("minutes") instanceof Number) || ((Number) record.get("minutes")).doubleValue() <= 0;
                if (request.params.get("classId").equals(String.valueOf(record.get("classId"))) && absent
                        && !names.contains(record.get("learnerName"))) {
                    names.add(record.get("learnerName"));
                }
            }
            return NetHandlers.typedList(names);
        });

        // Whether the marking of learners' results is still running for the class.
        server.route("GET", "/Portal/api/learning/enrollments/{classId}/learnerresultsstatus", request -> {
            Map<String, Object> offering = StandInServer.findBy(server.list("offerings"), "id", request.params.get("classId"));
            if (offering == null) throw Reply.error(404, "No such class.");
            List<Object> status = new ArrayList<>();
            status.add("com.garrinix.learning.ProcessingStatus");
            status.add(Boolean.TRUE.equals(offering.get("learnersMarked")) ? "NEVER_RUN" : "NOT_RUNNING");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("processingStatus", status);
            return answer;
        });

        // Marks the class's learners complete (the third class action).
        server.route("PUT", "/Portal/api/learning/offering/{classId}/changestatus", request -> {
            Map<String, Object> offering = StandInServer.findBy(server.list("offerings"), "id", request.params.get("classId"));
            if (offering == null) throw Reply.error(404, "No such class.");
            offering.put("learnersMarked", true);
            return new LinkedHashMap<String, Object>();
        });

        registerSkills(server);
        registerResults(server);
        registerCertifications(server);
        registerMeetingCreation(server);
    }

    private static void registerResults(StandInServer server) {
        // A class's learners and their results, or one learner's (registration_id),
        // from the registrations data.
        server.route("POST", "/Saba/api/learning/offering/offeringLearners/search", request -> {
            Map<String, Object> conditions = new LinkedHashMap<>();
            Object given = request.bodyObject().get("conditions");
            if (given instanceof List && ((List<?>) given).size() > 1) {
                for (Object item : list(((List<?>) given).get(1))) {
                    Map<String, Object> condition = NetHandlers.object(item);
                    conditions.put(String.valueOf(condition.get("name")), condition.get("value"));
                }
            }
            if (conditions.get("class_id") == null) throw Reply.error(400, "class_id is required");
            List<Object> results = new ArrayList<>();
            for (Object item : server.list("registrations")) {
                Map<String, Object> registration = NetHandlers.object(item);
                if (!conditions.get("class_id").equals(registration.get("classId"))) continue;
                if (conditions.get("registration_id") != null && !conditions.get("registration_id").equals(registration.get("id"))) continue;
                results.add(conditions.get("registration_id") != null ? learnerDetail(server, registration) : learnerResult(registration));
            }
            return resultsPage(results);
        });

        // Marks results: per registration the completion status, score and grade, and
        // the minutes attended per session, into the learner's attendance record of that session
        // (the one that the roster marks), made when she has none yet.
        server.route("POST", "/Saba/api/learning/enrollments/{classId}/markcompleteall", request -> {
            Map<String, Object> body = request.bodyObject();
            Map<String, Object> attendance = NetHandlers.object(NetHandlers.object(body.get("resultAttendanceAndCreditUpdate")).get("attendanceData"));
            Object entries = body.get("inputCompletionInfo");
            for (Object item : entries instanceof List && ((List<?>) entries).size() > 1 ? list(((List<?>) entries).get(1)) : new ArrayList<>()) {
                Map<String, Object> entry = NetHandlers.object(item);
                Map<String, Object> registration = StandInServer.findBy(server.list("registrations"), "id", entry.get("registrationId"));
                if (registration == null) throw Reply.error(404, "No such registration: " + entry.get("registrationId"));
                registration.put("completion", number(entry.get("status")));
                registration.put("score", entry.get("score"));
                registration.put("grade", entry.get("grade"));
                for (Map.Entry<String, Object> session : attendance.entrySet()) {
                    if (!(session.getValue() instanceof List)) continue;
                    Map<String, Object> record = attendance(server, registration, session.getKey());
                    if (record == null) {
                        record = addToRoster(server, registration.get("classId"), session.getKey(), registration.get("learnerId"), registration.get("fname"),
                                registration.get("lname"), registration.get("fname") + " " + registration.get("lname"), registration.get("id"));
                    }
                    record.put("minutes", number(((List<?>) session.getValue()).get(1)));
                }
            }
            return new LinkedHashMap<String, Object>();
        });

        // Cancels registrations: NO_SHOW gives 604, a drop 600; the e-signature comes in
        // headers.
        server.route("PUT", "/Saba/api/learning/enrollments/{classId}/changestatus", request -> {
            Map<String, Object> body = request.bodyObject();
            Object ids = body.get("registrationIds");
            for (Object id : ids instanceof List && ((List<?>) ids).size() > 1 ? list(((List<?>) ids).get(1)) : new ArrayList<>()) {
                Map<String, Object> registration = StandInServer.findBy(server.list("registrations"), "id", id);
                if (registration == null) throw Reply.error(404, "No such registration: " + id);
                registration.put("status", "NO_SHOW".equals(body.get("status")) ? 604 : 600);
                registration.put("cancelReason", body.get("reason"));
                if (request.header("auditContext") != null) {
                    Map<String, Object> audit = new LinkedHashMap<>();
                    audit.put("resource", id);
                    audit.put("action", body.get("status"));
                    audit.put("context", request.header("auditContext"));
                    audit.put("reason", request.header("auditReason"));
                    server.list("audits").add(audit);
                }
            }
            return new LinkedHashMap<String, Object>();
        });
    }

    /**
     * A row of a class's results. Registration keys: id, classId, learnerId, fname, lname, status
     * (100 registered, 600 cancelled, 604 no-show), completion (100 not evaluated, 200 successful,
     * 400 unsuccessful), score, grade, actions (what the instructor may do: LEARNER_EDIT,
     * CHANGE_REGISTRATION_STATUS), dropOptions (NO_SHOW, DROP_REGISTRATION,
     * DROP_REGISTRATION_WITHOUT_LATE_FEE), dropCharge (what
     * dropping it costs, read by the order that CommerceHandlers answers for it).
     */
    private static Map<String, Object> learnerResult(Map<String, Object> registration) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", reference(registration.get("id"), null));
        result.put("learner", reference(registration.get("learnerId"), registration.get("fname") + " " + registration.get("lname")));
        result.put("offeringId", reference(registration.get("classId"), null));
        result.put("learnerFirstName", registration.get("fname"));
        result.put("learnerLastName", registration.get("lname"));
        result.put("registrationStatus", registration.getOrDefault("status", 100));
        result.put("orderApprovalStatus", 0);
        result.put("canViewLearnerResult", "true");
        Map<String, Object> completion = new LinkedHashMap<>();
        completion.put("key", registration.getOrDefault("completion", 100));
        result.put("completionStatus", completion);
        result.put("score", registration.get("score") == null ? 0 : Double.parseDouble(String.valueOf(registration.get("score"))));
        result.put("grade", registration.getOrDefault("grade", ""));
        return result;
    }

    /** One learner's registration, as the result detail reads it. */
    private static Map<String, Object> learnerDetail(StandInServer server, Map<String, Object> registration) {
        Map<String, Object> detail = learnerResult(registration);
        detail.put("score", ((Number) detail.get("score")).intValue());
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("registrationStatus", registration.getOrDefault("status", 100));
        detail.put("registrationStatus", status);
        Map<String, Object> attendance = new LinkedHashMap<>();
        attendance.put("@type", "map");
        Map<String, Object> offering = StandInServer.findBy(server.list("offerings"), "id", registration.get("classId"));
        int attended = 0;
        List<?> sessions = offering == null ? new ArrayList<>() : list(offering.get("sessions"));
        for (Object item : sessions) {
            Object id = NetHandlers.object(item).getOrDefault("assignmentId", NetHandlers.object(item).get("id"));
            Map<String, Object> record = attendance(server, registration, id);
            int minutes = record == null || !(record.get("minutes") instanceof Number) ? 0 : ((Number) record.get("minutes")).intValue();
            if (minutes > 0) attended++;
            attendance.put(String.valueOf(id), (minutes / 60) + ":" + String.format("%02d", minutes % 60));
        }
        detail.put("attendanceMap", attendance);
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("AttendedSessionCount", attended);
        counts.put("TotalSessionCount", sessions.size());
        detail.put("attendanceCountMap", counts);
        List<Object> actions = new ArrayList<>();
        for (Object key : list(registration.get("actions"))) {
            Map<String, Object> action = new LinkedHashMap<>();
            action.put("actionKey", key);
            actions.add(action);
        }
        detail.put("possibleActions", listed(actions));
        detail.put("actionsOnRegistration", NetHandlers.typedList(new ArrayList<>(list(registration.get("dropOptions")))));
        return detail;
    }

    /** Adds a learner's record of a session, not marked yet (0 minutes), to the attendance roster. */
    private static Map<String, Object> addToRoster(StandInServer server, Object classId, Object sessionId, Object learnerId,
                                                   Object fname, Object lname, Object learnerName, Object registrationId) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", server.newId("att"));
        record.put("classId", classId);
        record.put("classSessionId", sessionId);
        record.put("learnerId", learnerId);
        record.put("fname", fname);
        record.put("lname", lname);
        record.put("learnerName", learnerName);
        record.put("registrationId", registrationId);
        record.put("minutes", 0);
        server.list("attendance").add(record);
        return record;
    }

    /** The learners on the class's attendance roster. */
    static java.util.Set<Object> rosterLearners(StandInServer server, Object classId) {
        java.util.Set<Object> learners = new java.util.HashSet<>();
        for (Object record : server.list("attendance")) {
            if (String.valueOf(classId).equals(String.valueOf(NetHandlers.object(record).get("classId")))) learners.add(NetHandlers.object(record).get("learnerId"));
        }
        return learners;
    }

    /** The registration's attendance record of that session, or null. */
    private static Map<String, Object> attendance(StandInServer server, Map<String, Object> registration, Object sessionId) {
        for (Object item : server.list("attendance")) {
            Map<String, Object> record = NetHandlers.object(item);
            if (String.valueOf(registration.get("id")).equals(String.valueOf(record.get("registrationId")))
                    && String.valueOf(sessionId).equals(String.valueOf(record.get("classSessionId")))) return record;
        }
        return null;
    }

    private static Map<String, Object> reference(Object id, Object name) {
        Map<String, Object> reference = new LinkedHashMap<>();
        reference.put("id", id);
        reference.put("displayName", name == null ? id : name);
        return reference;
    }

    private static void registerMeetingCreation(StandInServer server) {
        // The site's time zones (timeZones: [{id, name, displayName}]), which the app reads at its start.
        server.route("GET", "/Saba/api/platform/mobile/timezone", request -> {
            List<Object> zones = new ArrayList<>();
            for (Object each : server.list("timeZones")) {
                Map<String, Object> zone = NetHandlers.object(each);
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("id", zone.get("id"));
                detail.put("nonLocalizedName", zone.get("name"));
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("detail", detail);
                entry.put("displayName", zone.get("displayName"));
                zones.add(entry);
            }
            return new ArrayList<>(Arrays.asList("list", zones));
        });

        // The blank meeting that the app fills in before it creates one.
        server.route("GET", "/Saba/api/platform/mobile/events/emeeting/template", request -> {
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("name", "");
            event.put("description", "");
            event.put("uninvitedAttendEnabled", false);
            Map<String, Object> meeting = new LinkedHashMap<>();
            meeting.put("timeZone", "");
            meeting.put("startTime", 0);
            meeting.put("stopTime", 0);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("event", event);
            answer.put("meeting", meeting);
            return answer;
        });

        // Creates the meeting, led by the signed-in user, from the filled template.
        server.route("POST", "/Saba/api/platform/mobile/events/emeeting", request -> {
            Map<String, Object> body = request.bodyObject();
            Map<String, Object> event = NetHandlers.object(body.get("event"));
            Map<String, Object> times = NetHandlers.object(body.get("meeting"));
            if (event.get("name") == null || String.valueOf(event.get("name")).trim().isEmpty()) throw Reply.error(400, "The meeting needs a name.");
            if (!(times.get("startTime") instanceof Number) || !(times.get("stopTime") instanceof Number)
                    || ((Number) times.get("startTime")).longValue() >= ((Number) times.get("stopTime")).longValue()) {
                throw Reply.error(400, "The meeting must end after it starts.");
            }
            String id = server.newId("evnt");
            Map<String, Object> meeting = new LinkedHashMap<>();
            meeting.put("id", id);
            meeting.put("guid", id);
            meeting.put("name", event.get("name"));
            meeting.put("description", event.getOrDefault("description", ""));
            meeting.put("startDate", ((Number) times.get("startTime")).longValue());
            meeting.put("endDate", ((Number) times.get("stopTime")).longValue());
            meeting.put("timeZoneID", times.get("timeZone"));
            meeting.put("uninvitedAttendEnabled", Boolean.TRUE.equals(event.get("uninvitedAttendEnabled")));
            meeting.put("createdBy", NetHandlers.object(request.user().get("person")).get("id"));
            meeting.put("joinUrl", "https://localhost.localdomain/meeting/" + id);
            meeting.put("attendees", new ArrayList<>());
            server.list("meetings").add(meeting);
            Map<String, Object> created = new LinkedHashMap<>();
            created.put("guid", id);
            Map<String, Object> conference = new LinkedHashMap<>();
            conference.put("joinUrl", meeting.get("joinUrl"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("meeting", created);
            answer.put("confExt", conference);
            return answer;
        });

        // One meeting's conference details: dial-in numbers and codes, and whether uninvited
        // people may attend. Meeting keys: confCallNum, confCallAltNum, confCallHostCode,
        // confCallInstructions.
        server.route("GET", "/Saba/api/platform/mobile/events/emeeting/{id}", request -> {
            Map<String, Object> meeting = StandInServer.findBy(server.list("meetings"), "id", request.params.get("id"));
            if (meeting == null) throw Reply.error(404, "No such meeting.");
            Map<String, Object> conference = new LinkedHashMap<>();
            for (String key : new String[]{"confCallHostCode", "confCallNum", "confCallAltNum", "confCallInstructions", "joinUrl"}) {
                conference.put(key, meeting.get(key) == null ? "" : String.valueOf(meeting.get(key)));
            }
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("name", meeting.get("name"));
            event.put("uninvitedAttendEnabled", Boolean.TRUE.equals(meeting.get("uninvitedAttendEnabled")));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("event", event);
            answer.put("confExt", conference);
            return answer;
        });

        // Enrolls people in the meeting: the body is ["list", [users]], each with extUserGuid
        // (the person id) and displayName.
        server.route("POST", "/Saba/api/platform/mobile/events/{guid}/enrollment", request -> {
            Map<String, Object> meeting = StandInServer.findBy(server.list("meetings"), "guid", request.params.get("guid"));
            if (meeting == null) throw Reply.error(404, "No such meeting.");
            Object body = request.body();
            List<?> users = body instanceof List && ((List<?>) body).size() > 1 ? list(((List<?>) body).get(1)) : new ArrayList<>();
            @SuppressWarnings("unchecked")
            List<Object> attendees = (List<Object>) meeting.computeIfAbsent("attendees", key -> new ArrayList<>());
            for (Object item : users) {
                Map<String, Object> user = NetHandlers.object(item);
                Map<String, Object> attendee = new LinkedHashMap<>();
                attendee.put("id", user.get("extUserGuid"));
                attendee.put("name", user.get("displayName"));
                attendees.add(attendee);
            }
            return new LinkedHashMap<String, Object>();
        });
    }

    private static void registerCertifications(StandInServer server) {
        // A certification or curriculum with its paths, modules and interventions (the
        // registration screen asks for it under /Saba).
        StandInServer.Route learningEvent = request -> {
            Map<String, Object> cert = certification(server, request.params.get("id"));
            Map<String, Object> learner = NetHandlers.object(NetHandlers.object(cert.get("learners")).get(request.query.get("learnerId")));
            Map<String, Object> answer = new LinkedHashMap<>();
            Map<String, Object> domain = new LinkedHashMap<>();
            domain.put("id", "domin000000000000001");
            domain.put("displayName", "world");
            answer.put("securityDomain", domain);
            List<Object> paths = new ArrayList<>();
            for (Object p : list(cert.get("paths"))) {
                Map<String, Object> path = NetHandlers.object(p);
                List<Object> modules = new ArrayList<>();
                int moduleNo = 0;
                for (Object m : list(path.get("modules"))) {
                    Map<String, Object> module = NetHandlers.object(m);
                    List<Object> interventions = new ArrayList<>();
                    int itemNo = 0;
                    for (Object i : list(module.get("interventions"))) {
                        Map<String, Object> item = NetHandlers.object(i);
                        Map<String, Object> element = new LinkedHashMap<>();
                        element.put("id", item.get("elementId"));
                        element.put("displayName", item.get("name"));
                        Map<String, Object> entry = new LinkedHashMap<>();
                        entry.put("required", !Boolean.FALSE.equals(item.get("required")));
                        entry.put("learningInterventionElement", element);
                        entry.put("learningEventType", item.getOrDefault("type", "COURSE"));
                        entry.put("imageURL", item.getOrDefault("imageURL", ""));
                        entry.put("waiver", false);
                        entry.put("name", item.get("name"));
                        entry.put("sequence", ++itemNo);
                        entry.put("id", item.get("id"));
                        entry.put("addToOrder", false);
                        interventions.add(entry);
                    }
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("required", !Boolean.FALSE.equals(module.get("required")));
                    entry.put("learningInterventions", listed(interventions));
                    entry.put("reqdNoOfItems", module.get("reqdNoOfItems") == null ? interventions.size() : number(module.get("reqdNoOfItems")));
                    entry.put("waiver", false);
                    entry.put("name", module.get("name"));
                    entry.put("sequence", ++moduleNo);
                    entry.put("id", module.get("id"));
                    modules.add(entry);
                }
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("learningModules", listed(modules));
                entry.put("defaultPath", Boolean.TRUE.equals(path.get("defaultPath")));
                entry.put("recertificationTrack", Boolean.TRUE.equals(path.get("recertificationTrack")));
                entry.put("name", path.get("name"));
                entry.put("id", path.get("id"));
                paths.add(entry);
            }
            answer.put("paths", listed(paths));
            answer.put("title", cert.get("title"));
            answer.put("validTill", cert.get("validTill") == null ? 0 : number(cert.get("validTill")));
            answer.put("notifyBefore", 0);
            answer.put("availableFrom", date(cert.get("availableFrom")));
            answer.put("recurring", false);
            answer.put("discontinued", false);
            answer.put("targetDays", 0);
            answer.put("completed", learner.get("percent") != null && number(learner.get("percent")) >= 100);
            answer.put("learningEventType", cert.getOrDefault("type", "CERTIFICATION"));
            answer.put("publishToCatalog", true);
            answer.put("imageURL", cert.getOrDefault("imageURL", ""));
            answer.put("learningEventId", cert.get("id"));
            answer.put("pastCreditDays", 0);
            answer.put("historyLookupPolicy", "");
            answer.put("learnerCreditsString", "");
            answer.put("recertWindow", 0);
            Map<String, Object> stats = new LinkedHashMap<>();
            stats.put("registrationsCount", NetHandlers.object(cert.get("learners")).size());
            stats.put("learningEventId", cert.get("id"));
            int completedCount = 0;
            for (Object held : NetHandlers.object(cert.get("learners")).values()) {
                if (number(NetHandlers.object(held).get("percent")) >= 100) completedCount++;
            }
            stats.put("completedCount", completedCount);
            stats.put("completedThisYear", 0);
            answer.put("consumptionStats", stats);
            answer.put("registered", learner.get("regId") != null);
            List<Object> actions = new ArrayList<>();
            for (Object key : list(cert.get("actions"))) {
                // A registered learner is offered no registration again.
                if (learner.get("regId") != null && String.valueOf(key).contains("REGISTER")) continue;
                Map<String, Object> action = new LinkedHashMap<>();
                action.put("actionKey", key);
                action.put("primaryAction", false);
                action.put("enabled", true);
                action.put("reference", cert.get("id"));
                actions.add(action);
            }
            answer.put("actions", listed(actions));
            answer.put("id", cert.get("id"));
            answer.put("owner", cert.getOrDefault("owner", ""));
            answer.put("description", cert.getOrDefault("description", ""));
            answer.put("version", cert.getOrDefault("version", "1"));
            answer.put("status", "Active");
            answer.put("auditReason", "");
            answer.put("oneClickRegEnabled", Boolean.TRUE.equals(cert.get("oneClickRegEnabled")));
            return answer;
        };
        // The person's goals that a learning item (here a certification) is linked to, from the
        // goals data (GoalsHandlers: holderId, title, status, dueDate, learning: [{id}]).
        server.route("GET", "/Saba/api/platform/mobile/dashboard/alneVio/{person}/{learning}", request -> {
            List<Object> items = new ArrayList<>();
            for (Object item : server.list("goals")) {
                Map<String, Object> goal = NetHandlers.object(item);
                if (!request.params.get("person").equals(String.valueOf(goal.get("holderId")))) continue;
                if (StandInServer.findBy(new ArrayList<>(list(goal.get("learning"))), "id", request.params.get("learning")) == null) continue;
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("itemId", goal.get("id"));
                entry.put("itemName", goal.get("title"));
                entry.put("itemStatus", String.valueOf(goal.getOrDefault("status", "")));
                entry.put("itemDisplayStatus", String.valueOf(goal.getOrDefault("status", "")));
                entry.put("dueDate", date(goal.get("dueDate")));
                entry.put("actId", goal.get("id"));
                entry.put("hyperConnected", false);
                items.add(entry);
            }
            return listed(items);
        });
        server.route("GET", "/Portal/api/learning/learningevents/{id}", learningEvent);
        server.route("GET", "/Saba/api/learning/learningevents/{id}", learningEvent);

        // The blended programs of a path: those of the programs data whose pathId is the
        // search's ownerId.
        server.route("POST", "/Saba/api/platform/programs/search", request -> {
            Object owner = NetHandlers.object(request.bodyObject().get("findCondition")).get("value");
            List<Object> programs = new ArrayList<>();
            for (Object item : server.list("programs")) {
                Map<String, Object> program = NetHandlers.object(item);
                if (owner == null || !owner.equals(program.get("pathId"))) continue;
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("id", program.get("id"));
                entry.put("displayName", program.getOrDefault("displayName", program.get("name")));
                programs.add(entry);
            }
            return listed(programs);
        });
        // The class suggested for each course of the path, by course id: its one class
        // (offerings data, by courseId) that isn't cancelled; of several, the learner selects one.
        server.route("GET", "/Saba/api/learning/learningevents/{id}/path/{path}/learner/{learner}/suggestedOfferings", request -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("@type", "map");
            for (Map<String, Object> course : pathCourses(certification(server, request.params.get("id")), request.params.get("path"))) {
                List<Object> classes = openClasses(server, course.get("elementId"));
                for (Object item : classes.size() == 1 ? classes : new ArrayList<>()) {
                    Map<String, Object> offering = NetHandlers.object(item);
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("offeringId", offering.get("id"));
                    entry.put("eventId", offering.getOrDefault("offeringNumber", offering.get("id")));
                    entry.put("learningEventId", course.get("elementId"));
                    entry.put("courseName", course.get("name"));
                    entry.put("deliveryType", named(offering.get("deliveryType")));
                    entry.put("language", named(offering.get("language")));
                    entry.put("location", named(offering.get("location")));
                    answer.put(String.valueOf(course.get("elementId")), entry);
                }
            }
            return answer;
        });

        // The classes a learner may pick for one course of the path (Select or Change class):
        // the search names the course as offrgTempId; its classes are the offerings of that
        // courseId that aren't cancelled.
        server.route("POST", "/Saba/api/learning/offering/search", request -> {
            String courseId = condition(request.bodyObject(), "offrgTempId");
            List<Object> results = new ArrayList<>();
            for (Object item : openClasses(server, courseId)) {
                Map<String, Object> offering = NetHandlers.object(item);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("id", offering.get("id"));
                result.put("partNo", offering.getOrDefault("offeringNumber", offering.get("id")));
                result.put("offTemp", new LinkedHashMap<>(java.util.Collections.singletonMap("id", courseId)));
                result.put("delivery", named(offering.get("deliveryType")));
                result.put("language", named(offering.get("language")));
                result.put("location", named(offering.get("location")));
                results.add(result);
            }
            return resultsPage(results);
        });

        // Registering for a certification's path: each cart item names the learner, the
        // event and its path; the learner is then registered, with a new registration id, and
        // in each class picked for a selected course of the path (registrations data).
        server.route("POST", "/Portal/api/learning/order", request -> {
            String orderId = server.newId("order");
            for (Object item : list(list(NetHandlers.object(request.body()).get("cartItems")).get(1))) {
                Map<String, Object> cartItem = NetHandlers.object(item);
                Map<String, Object> event = NetHandlers.object(cartItem.get("event"));
                Map<String, Object> learners = NetHandlers.object(certification(server, String.valueOf(event.get("id"))).get("learners"));
                Map<String, Object> learner = NetHandlers.object(learners.computeIfAbsent(String.valueOf(cartItem.get("learnerId")), id -> new LinkedHashMap<String, Object>()));
                learner.put("regId", server.newId("regdw"));
                learner.put("pathId", NetHandlers.object(list(list(event.get("paths")).get(1)).get(0)).get("id"));
                learner.put("status", "Registered");
                learner.put("orderId", orderId);
                for (Object path : list(list(event.get("paths")).get(1))) {
                    for (Object module : list(list(NetHandlers.object(path).get("learningModules")).get(1))) {
                        for (Object choice : list(list(NetHandlers.object(module).get("learningInterventions")).get(1))) {
                            Object classId = NetHandlers.object(choice).get("selectedLearningItem");
                            if (!Boolean.TRUE.equals(NetHandlers.object(choice).get("selected"))
                                    || StandInServer.findBy(server.list("offerings"), "id", classId) == null) continue;
                            Map<String, Object> registration = new LinkedHashMap<>();
                            registration.put("id", server.newId("regst"));
                            registration.put("classId", classId);
                            registration.put("learnerId", cartItem.get("learnerId"));
                            server.list("registrations").add(registration);
                        }
                    }
                }
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("orderNumber", orderId);
            detail.put("orderStatus", "Confirmed");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("orderId", orderId);
            answer.put("orderDetail", detail);
            return answer;
        });

        // The learner's standing in the certification: status, path, progress and who assigned it.
        server.route("GET", "/Portal/api/learning/heldlearningevent/learner/{learner}/sections:(basicdetail,percentcompleted,requirers)", request -> {
            Map<String, Object> cert = certification(server, request.query.get("certificationid"));
            Map<String, Object> learner = NetHandlers.object(NetHandlers.object(cert.get("learners")).get(request.params.get("learner")));
            Map<String, Object> basic = new LinkedHashMap<>();
            basic.put("type", cert.getOrDefault("type", "CERTIFICATION"));
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("intStatus", learner.get("intStatus") == null ? 400 : number(learner.get("intStatus")));
            status.put("description", learner.getOrDefault("status", "Assigned"));
            status.put("key", String.valueOf(learner.get("intStatus") == null ? 400 : number(learner.get("intStatus"))));
            basic.put("status", status);
            if (learner.get("regId") != null) basic.put("id", learner.get("regId"));
            if (learner.get("pathId") != null) {
                Map<String, Object> path = new LinkedHashMap<>();
                path.put("id", learner.get("pathId"));
                path.put("displayName", learner.get("pathId"));
                basic.put("path", path);
            }
            if (learner.get("targetDate") != null) basic.put("targetDate", date(learner.get("targetDate")));
            basic.put("need_recert", Boolean.TRUE.equals(learner.get("needRecert")));
            basic.put("assignedOnDate", date(learner.get("assignedOn")));
            basic.put("owner", person(request.params.get("learner"), String.valueOf(learner.getOrDefault("name", ""))));
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("basicdetail", basic);
            entry.put("percentcompleted", learner.get("percent") == null ? 0 : number(learner.get("percent")));
            List<Object> requirers = new ArrayList<>();
            if (learner.get("assignedBy") != null) {
                Map<String, Object> requirer = new LinkedHashMap<>();
                requirer.put("id", "req" + request.params.get("learner"));
                requirer.put("required", true);
                Map<String, Object> source = person(String.valueOf(learner.get("assignedBy")), String.valueOf(learner.get("assignedBy")));
                requirer.put("source", source);
                Map<String, Object> assignment = new LinkedHashMap<>();
                assignment.put("id", "asgn" + request.params.get("learner"));
                requirer.put("assignment", assignment);
                requirer.put("assignee", person(request.params.get("learner"), String.valueOf(learner.getOrDefault("name", ""))));
                Map<String, Object> event = new LinkedHashMap<>();
                event.put("id", cert.get("id"));
                event.put("displayName", cert.get("title"));
                requirer.put("learningEvent", event);
                requirer.put("assignedOn", date(learner.get("assignedOn")));
                requirers.add(requirer);
            }
            entry.put("requirers", listed(requirers));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("@type", "map");
            answer.put(String.valueOf(cert.get("id")), entry);
            return answer;
        });

        // The learner's registrations in the courses of one path, by course id: those of the
        // registrations data (completed when their completion is 200) and those the learner's
        // placed orders made (in progress).
        server.route("GET", "/Portal/api/learning/heldlearningevent/{id}/path/{path}/progress", request -> {
            // The id names the certification (with the learner in the query) or the learner's
            // registration in it.
            String learnerId = request.query.getOrDefault("learnerId", "");
            Map<String, Object> cert = StandInServer.findBy(server.list("certifications"), "id", request.params.get("id"));
            for (Object item : cert == null ? server.list("certifications") : new ArrayList<>()) {
                for (Map.Entry<String, Object> held : NetHandlers.object(NetHandlers.object(item).get("learners")).entrySet()) {
                    if (request.params.get("id").equals(String.valueOf(NetHandlers.object(held.getValue()).get("regId")))) {
                        cert = NetHandlers.object(item);
                        learnerId = held.getKey();
                    }
                }
            }
            Map<String, Object> completed = new LinkedHashMap<>();
            completed.put("@type", "map");
            Map<String, Object> inProgress = new LinkedHashMap<>();
            inProgress.put("@type", "map");
            for (Map<String, Object> course : cert == null ? new ArrayList<Map<String, Object>>() : pathCourses(cert, request.params.get("path"))) {
                String courseId = String.valueOf(course.get("elementId"));
                for (Object item : server.list("registrations")) {
                    Map<String, Object> registration = NetHandlers.object(item);
                    Map<String, Object> offering = StandInServer.findBy(server.list("offerings"), "id", registration.get("classId"));
                    if (offering == null || !courseId.equals(String.valueOf(offering.get("courseId"))) || !learnerId.equals(String.valueOf(registration.get("learnerId")))) continue;
                    boolean done = number(registration.get("completion")) == 200;
                    add(done ? completed : inProgress, courseId, progress(registration.get("id"), offering, courseId, done));
                }
                for (Object order : server.list("orders")) {
                    Object items = NetHandlers.object(order).get("orderItems");
                    for (Object item : items instanceof List && ((List<?>) items).size() > 1 ? list(((List<?>) items).get(1)) : new ArrayList<>()) {
                        Map<String, Object> orderItem = NetHandlers.object(item);
                        Map<String, Object> offering = NetHandlers.object(orderItem.get("partDetail"));
                        Object regId = NetHandlers.object(orderItem.get("registration")).get("id");
                        if (regId == null || NetHandlers.object(orderItem.get("registration")).get("dropped") != null
                                || !courseId.equals(String.valueOf(offering.get("courseId"))) || !learnerId.equals(String.valueOf(orderItem.get("learnerId")))) continue;
                        add(inProgress, courseId, progress(regId, offering, courseId, false));
                    }
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("learnerId", learnerId);
            answer.put("completedRegistrations", completed);
            answer.put("inprogressRegistrations", inProgress);
            answer.put("learningEventId", request.params.get("id"));
            answer.put("heldLearningEventId", request.params.get("id"));
            answer.put("pathId", request.params.get("path"));
            return answer;
        });
    }

    /** The interventions of every module of the certification's path (id, elementId: the course id, name). */
    private static List<Map<String, Object>> pathCourses(Map<String, Object> cert, String pathId) {
        List<Map<String, Object>> courses = new ArrayList<>();
        for (Object p : list(cert.get("paths"))) {
            if (!String.valueOf(pathId).equals(String.valueOf(NetHandlers.object(p).get("id")))) continue;
            for (Object m : list(NetHandlers.object(p).get("modules"))) {
                for (Object i : list(NetHandlers.object(m).get("interventions"))) courses.add(NetHandlers.object(i));
            }
        }
        return courses;
    }

    /** One registration of a path's progress, as the registration screen reads it. */
    private static Map<String, Object> progress(Object registrationId, Map<String, Object> offering, String courseId, boolean completed) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("assignmentId", registrationId);
        entry.put("offeringId", offering.get("id"));
        entry.put("eventId", offering.getOrDefault("offeringNumber", offering.get("id")));
        entry.put("learningEventId", courseId);
        entry.put("completed", completed);
        entry.put("completedByEquivalent", false);
        entry.put("mandatory", true);
        entry.put("assignedOn", date(null));
        entry.put("status", completed ? 200 : 100);
        entry.put("statusDescription", completed ? "Successful" : "Registered");
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("name", completed ? "COMPLETED_SUCCESSFULLY" : "REGISTERED");
        status.put("statusValue", completed ? "200" : "100");
        entry.put("courseEnrollmentStatus", status);
        return entry;
    }

    /** Adds the entry to the key's typed list in the map. */
    @SuppressWarnings("unchecked")
    private static void add(Map<String, Object> map, String key, Map<String, Object> entry) {
        List<Object> typed = (List<Object>) map.computeIfAbsent(key, k -> listed(new ArrayList<>()));
        ((List<Object>) typed.get(1)).add(entry);
    }

    /** A name as the learning services write one: {displayName}, from a name or such a map. */
    private static Map<String, Object> named(Object value) {
        if (value instanceof Map) return NetHandlers.object(value);
        Map<String, Object> named = new LinkedHashMap<>();
        named.put("displayName", value == null ? "" : String.valueOf(value));
        return named;
    }

    private static Map<String, Object> certification(StandInServer server, String id) {
        Map<String, Object> cert = StandInServer.findBy(server.list("certifications"), "id", id);
        if (cert == null) throw Reply.error(404, "No such certification or curriculum.");
        return cert;
    }

    /** A person reference as the learning services write it. */
    private static Map<String, Object> person(String id, String name) {
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("sourceType", "person");
        type.put("listId", "");
        type.put("key", "person");
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("sourceType", "person");
        person.put("activitySourceType", type);
        person.put("id", id);
        person.put("displayName", name);
        return person;
    }

    /** The session that a body's offeringId and sessionId name, taught by its instructorId. */
    private static Map<String, Object> session(StandInServer server, Map<String, Object> body) {
        Map<String, Object> offering = StandInServer.findBy(server.list("offerings"), "id", body.get("offeringId"));
        if (offering == null) throw Reply.error(404, "No such class.");
        if (!list(offering.get("instructors")).contains(body.get("instructorId"))) {
            throw Reply.error(403, "Only an instructor of the class can do this.");
        }
        for (Object item : list(offering.get("sessions"))) {
            Map<String, Object> session = NetHandlers.object(item);
            if (String.valueOf(body.get("sessionId")).equals(String.valueOf(session.getOrDefault("assignmentId", session.get("id"))))) {
                return session;
            }
        }
        throw Reply.error(404, "No such session.");
    }

    private static void registerSkills(StandInServer server) {
        // One skill of one person, with its scale, indicators and groups.
        server.route("GET", "/Kestrel/api/competencies/detail/{skill}", request -> {
            Map<String, Object> skill = skill(server, request.query.get("person"), request.params.get("skill"));
            Map<String, Object> detail = new LinkedHashMap<>();
            for (String key : new String[]{"id", "name", "sourceType", "sourceName", "description", "shortDescription"}) {
                detail.put(key, skill.get(key) == null ? (key.startsWith("source") ? null : "") : String.valueOf(skill.get(key)));
            }
            int held = number(skill.get("heldLevel"));
            int required = number(skill.get("requiredLevel"));
            detail.put("heldLevel", held);
            detail.put("requiredLevel", required);
            detail.put("maximumLevel", number(skill.get("maximumLevel")));
            detail.put("pendingApproval", Boolean.TRUE.equals(skill.get("pendingApproval")));
            Map<String, Object> progress = new LinkedHashMap<>();
            progress.put("key", held > required ? "ABOVEAVERAGE" : held == required ? "AVERAGE" : "BELOWAVERAGE");
            detail.put("progress", progress);
            detail.put("assessmentModel", number(skill.get("assessmentModel")));
            List<Object> actions = new ArrayList<>();
            actions.add("COMPETENCY_ASSESS_HELD_LEVEL");
            detail.put("actions", NetHandlers.typedList(actions));
            List<Object> levels = new ArrayList<>();
            for (Object item : list(skill.get("levels"))) {
                Map<String, Object> level = NetHandlers.object(item);
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("name", String.valueOf(level.get("name")));
                entry.put("description", level.get("description") == null ? "" : String.valueOf(level.get("description")));
                entry.put("value", number(level.get("value")));
                levels.add(entry);
            }
            detail.put("proficiencyLevels", NetHandlers.typedList(levels));
            detail.put("behaviouralDescriptors", NetHandlers.typedList(new ArrayList<>(list(skill.get("indicators")))));
            Map<String, Object> groups = new LinkedHashMap<>();
            groups.put("@type", "map");
            groups.putAll(NetHandlers.object(skill.get("groups")));
            detail.put("groups", groups);
            detail.put("attachmentList", NetHandlers.typedList(new ArrayList<>(list(skill.get("attachments")))));
            return detail;
        });

        // Rates the skill: the level becomes the person's held level and joins the history.
        server.route("POST", "/Kestrel/api/people/{person}/competencies/{skill}", request -> {
            Map<String, Object> skill = skill(server, request.params.get("person"), request.params.get("skill"));
            Map<String, Object> body = request.bodyObject();
            if (!(body.get("competencyLevelValue") instanceof Number)) throw Reply.error(400, "competencyLevelValue is required");
            int level = number(body.get("competencyLevelValue"));
            if (level < 1 || level > number(skill.get("maximumLevel"))) throw Reply.error(400, "The level is outside the skill's scale.");
            skill.put("heldLevel", level);
            Map<String, Object> assessment = new LinkedHashMap<>();
            assessment.put("person", request.params.get("person"));
            assessment.put("skill", request.params.get("skill"));
            assessment.put("level", level);
            for (Object item : list(skill.get("levels"))) {
                if (number(NetHandlers.object(item).get("value")) == level) assessment.put("levelName", NetHandlers.object(item).get("name"));
            }
            assessment.put("maximumLevel", number(skill.get("maximumLevel")));
            assessment.put("comments", body.get("comments") == null ? "" : String.valueOf(body.get("comments")));
            Map<String, Object> person = NetHandlers.object(request.user().get("person"));
            Map<String, Object> assessedBy = new LinkedHashMap<>();
            assessedBy.put("id", person.get("id"));
            assessedBy.put("name", person.get("fullName") == null ? request.user().get("username") : person.get("fullName"));
            assessment.put("assessedBy", assessedBy);
            assessment.put("on", System.currentTimeMillis());
            server.list("skillAssessments").add(assessment);
            return new LinkedHashMap<String, Object>();
        });

        // The past assessments of the skill, newest first, one page at a time.
        server.route("GET", "/Kestrel/api/people/{person}/competencies/{skill}/assessmentsPast", request -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Object item : server.list("skillAssessments")) {
                Map<String, Object> assessment = NetHandlers.object(item);
                if (request.params.get("person").equals(String.valueOf(assessment.get("person")))
                        && request.params.get("skill").equals(String.valueOf(assessment.get("skill")))) {
                    mine.add(assessment);
                }
            }
            mine.sort((a, b) -> Long.compare(((Number) b.getOrDefault("on", 0L)).longValue(), ((Number) a.getOrDefault("on", 0L)).longValue()));
            int page = Math.max(1, Integer.parseInt(request.query.getOrDefault("pageNum", "1")));
            int size = Math.max(1, Integer.parseInt(request.query.getOrDefault("pageSize", "10")));
            List<Object> results = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                Map<String, Object> assessment = mine.get(i);
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("comments", assessment.get("comments"));
                Map<String, Object> method = new LinkedHashMap<>();
                // Rated by the person themself, or by another (their manager).
                boolean self = request.params.get("person").equals(String.valueOf(NetHandlers.object(assessment.get("assessedBy")).get("id")));
                method.put("name", self ? "Self assessment" : "Manager assessment");
                entry.put("assessmentMethod", method);
                entry.put("maximumProficiencyLevel", number(assessment.get("maximumLevel")));
                entry.put("status", assessment.get("status") == null ? 100 : number(assessment.get("status")));
                entry.put("assessedBy", assessment.get("assessedBy"));
                Map<String, Object> level = new LinkedHashMap<>();
                level.put("name", assessment.get("levelName") == null ? "" : assessment.get("levelName"));
                level.put("value", number(assessment.get("level")));
                entry.put("assessmentLevel", level);
                entry.put("acquiredOnDate", date(assessment.get("on")));
                results.add(entry);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("hasMoreRecords", mine.size() > page * size);
            answer.put("currentPageNumber", page);
            answer.put("searchResults", results);
            return answer;
        });
    }

    private static Map<String, Object> skill(StandInServer server, String person, String id) {
        for (Object item : server.list("skills")) {
            Map<String, Object> skill = NetHandlers.object(item);
            if (String.valueOf(skill.get("person")).equals(person) && String.valueOf(skill.get("id")).equals(id)) return skill;
        }
        throw Reply.error(404, "No such skill.");
    }

    private static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : new ArrayList<>();
    }

    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : value == null ? 0 : Integer.parseInt(String.valueOf(value));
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
        return date;
    }

    /** The classes of the course (offerings data, by courseId) that aren't cancelled. */
    private static List<Object> openClasses(StandInServer server, Object courseId) {
        List<Object> classes = new ArrayList<>();
        for (Object item : server.list("offerings")) {
            Map<String, Object> offering = NetHandlers.object(item);
            if (String.valueOf(courseId).equals(String.valueOf(offering.get("courseId"))) && !"Cancelled".equals(offering.get("status"))) classes.add(item);
        }
        return classes;
    }

    /** The value of the named condition of a SearchQuery body: {conditions: [type, [{name, value}]]}. */
    private static String condition(Map<String, Object> query, String name) {
        for (Object item : list(list(query.get("conditions")).size() > 1 ? list(query.get("conditions")).get(1) : null)) {
            if (name.equals(NetHandlers.object(item).get("name"))) return String.valueOf(NetHandlers.object(item).get("value"));
        }
        return null;
    }

    /** A list as this service writes it: the "list" marker, then the items. */
    private static List<Object> listed(List<Object> items) {
        List<Object> list = new ArrayList<>();
        list.add("list");
        list.add(items);
        return list;
    }

    /** One page holding every result, the way the learner searches answer. */
    private static Map<String, Object> resultsPage(List<Object> results) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("hasMoreResults", false);
        answer.put("itemsPerPage", results.size());
        answer.put("results", listed(results));
        answer.put("startIndex", 1);
        answer.put("totalResults", results.size());
        return answer;
    }

    /** An order's error or warning, as the order reply lists them. */
    static Map<String, Object> problem(String id, String text) {
        Map<String, Object> problem = new LinkedHashMap<>();
        problem.put("id", id);
        problem.put("displayName", text);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("errWarnObj", problem);
        return entry;
    }

    /** A roster entry as the app reads it. */
    private static Map<String, Object> learner(Map<String, Object> record) {
        Map<String, Object> entry = new LinkedHashMap<>();
        for (String key : new String[]{"id", "classId", "classSessionId", "learnerId", "fname", "lname", "learnerName", "registrationId"}) {
            entry.put(key, record.get(key));
        }
        double minutes = record.get("minutes") instanceof Number ? ((Number) record.get("minutes")).doubleValue() : 0;
        List<Object> duration = new ArrayList<>();
        duration.add("java.math.BigDecimal");
        duration.add(minutes);
        entry.put("durationInMinutes", duration);
        entry.put("durationString", minutes > 0 ? ((int) minutes / 60) + ":" + String.format("%02d", (int) minutes % 60) : "0:00");
        return entry;
    }
}
