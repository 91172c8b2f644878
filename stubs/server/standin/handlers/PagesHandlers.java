package standin.handlers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

/**
 * Stand-in server handlers of the pages and approvals side of the social part: a workspace page's
 * attachments (data key pages: attachments [{id, name, extension, contentType, content: the file's
 * text}]), listed in the page's detail as the page parser reads them and downloaded one by one;
 * and the enrollment and transcript approvals of the message center, which record the action on
 * the request (data key inbox: the message whose objectId the path names gets actionTaken APPROVE
 * or REJECT and auditReason).
 */
public class PagesHandlers implements StandInServer.Handlers {

    @Override
    public void register(StandInServer server) {
        // A page attachment's file, at the address its page gives (the app sends no certificate with it).
        server.openRoute("GET", "/Saba/api/sabasocial/page/{id}/attachment/{attachment}", request -> {
            Map<String, Object> page = StandInServer.findBy(server.list("pages"), "id", request.params.get("id"));
            Map<String, Object> attachment = page == null ? null
                    : StandInServer.findBy(listIn(page, "attachments"), "id", request.params.get("attachment"));
            if (attachment == null) throw Reply.error(404, "No such attachment.");
            return String.valueOf(attachment.getOrDefault("content", "")).getBytes(StandardCharsets.UTF_8);
        });

        server.route("PUT", "/Saba/api/learning/enrollments/{id}/{action}", request -> approval(server, request));
        server.route("PUT", "/Saba/api/learning/transcript/{id}/{action}", request -> approval(server, request));
    }

    /** The page's attachments as its detail lists them ("pageAttachments"), each with the address of its file. */
    public static Object attachments(Request request, Map<String, Object> page) {
        List<Object> list = new ArrayList<>();
        for (Object item : listIn(page, "attachments")) {
            Map<String, Object> attachment = NetHandlers.object(item);
            Map<String, Object> stream = new LinkedHashMap<>();
            stream.put("contentType", attachment.getOrDefault("contentType", "text/plain"));
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("id", attachment.get("id"));
            map.put("name", attachment.getOrDefault("name", ""));
            map.put("uRL", "https://" + request.header("Host") + "/Saba/api/sabasocial/page/" + page.get("id") + "/attachment/" + attachment.get("id"));
            map.put("extension", attachment.getOrDefault("extension", ""));
            map.put("resourceStream", stream);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("CustomMap", map);
            list.add(entry);
        }
        return NetHandlers.typedList(list);
    }

    /** Approves or rejects the request about that enrollment or transcript. */
    private static Object approval(StandInServer server, Request request) {
        String action = request.params.get("action");
        if (!action.equals("approve") && !action.equals("reject")) throw Reply.error(400, "approve or reject is expected.");
        Map<String, Object> message = StandInServer.findBy(server.list("inbox"), "objectId", request.params.get("id"));
        if (message == null) throw Reply.error(404, "No such request.");
        message.put("actionTaken", action.toUpperCase());
        message.put("auditReason", request.bodyObject().get("auditReason"));
        message.put("unread", false);
        return "";
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listIn(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (!(value instanceof List)) {
            value = new ArrayList<>();
            map.put(key, value);
        }
        return (List<Object>) value;
    }
}
