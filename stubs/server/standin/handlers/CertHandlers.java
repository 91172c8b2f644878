package standin.handlers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.StandInServer.Reply;

/**
 * Stand-in server handlers of the certifications, skills and instructor part: the attendance of a
 * class session (N5: the roster and marking learners present or absent). Data key: attendance
 * (one record a learner and session: id, classId, classSessionId, learnerId, fname, lname,
 * learnerName, registrationId, minutes: the attended minutes, 0 when absent).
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
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("hasMoreResults", false);
            answer.put("itemsPerPage", results.size());
            answer.put("results", listed(results));
            answer.put("startIndex", 1);
            answer.put("totalResults", results.size());
            return answer;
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
    }

    /** A list as this service writes it: the "list" marker, then the items. */
    private static List<Object> listed(List<Object> items) {
        List<Object> list = new ArrayList<>();
        list.add("list");
        list.add(items);
        return list;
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
