package standin.handlers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.StandInServer;
import standin.StandInServer.Reply;

/**
 * Stand-in server handlers of the offline part: content packages downloaded for offline use (the
 * registered class that the content player's exit reloads is LearnHandlers' class detail). Data
 * key: contentPackages (contextId, files: each file's name and text), served as a zip at a link
 * the download-URL request hands out.
 */
public class DownloadHandlers implements StandInServer.Handlers {

    @Override
    public void register(StandInServer server) {
        // The link of a context's package, answered as plain text: a one-time path of its own.
        Map<String, String> links = new ConcurrentHashMap<>();
        server.route("GET", "/Saba/api/content/service/downloadurl/context/{context}/subscription/{subscription}", request -> {
            String context = request.params.get("context");
            if (StandInServer.findBy(server.list("contentPackages"), "contextId", context) == null) {
                throw Reply.error(404, "no package for context: " + context);
            }
            String link = server.newId("dlink");
            links.put(link, context);
            return "https://" + request.header("Host") + "/content/packages/" + link + "/content.zip";
        });

        // The package itself, a zip of its files, fetched without a session as a link is.
        server.openRoute("GET", "/content/packages/{link}/content.zip", request -> {
            String context = links.remove(request.params.get("link"));
            if (context == null) throw Reply.error(404, "no such link");
            Object files = StandInServer.findBy(server.list("contentPackages"), "contextId", context).get("files");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (Map.Entry<?, ?> file : ((Map<?, ?>) files).entrySet()) {
                    zip.putNextEntry(new ZipEntry(String.valueOf(file.getKey())));
                    zip.write(String.valueOf(file.getValue()).getBytes(StandardCharsets.UTF_8));
                }
            }
            return bytes.toByteArray();
        });
    }
}
