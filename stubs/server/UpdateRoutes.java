package server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's answers for the older updater's version.xml (the newest row of "appVersions") and the files
 * it names, and for pictures: each row of "updateFiles" by its path, with HTTP Range support; each ranged request is
 * noted in "fileRequests".
 */
final class UpdateRoutes {

    private UpdateRoutes() {
    }

    static void install(StubServer server) {
        server.openRoute("update/app/version.xml", call -> {
            List<Map<String, Object>> versions = server.table("appVersions");
            Map<String, Object> v = versions.get(versions.size() - 1);
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update>\n");
            for (String field : Arrays.asList("version", "name", "apatch", "removeApatch", "commonusr", "commonpwd")) {
                xml.append("  <").append(field).append('>').append(v.get(field)).append("</").append(field).append(">\n");
            }
            xml.append("  <url>").append(server.url()).append("update/app/").append(v.get("name")).append("</url>\n");
            return xml.append("</update>\n").toString();
        });
        for (Map<String, Object> row : server.table("updateFiles")) {
            final String path = (String) row.get("path");
            server.openRoute(path, call -> serveFile(server, path, call.headers.getFirst("Range")));
        }
    }

    private static Object serveFile(StubServer server, String path, String range) {
        byte[] data = null;
        for (Map<String, Object> row : server.table("updateFiles")) {
            if (path.equals(row.get("path"))) {
                data = row.containsKey("base64") ? Base64.getDecoder().decode((String) row.get("base64"))
                        : ((String) row.get("text")).getBytes(StandardCharsets.UTF_8);
            }
        }
        if (data == null) {
            return new StubServer.Status(404, StubServer.fail("not found: " + path));
        }
        if (range == null || !range.startsWith("bytes=")) {
            return data;
        }
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("path", path);
        request.put("range", range);
        server.table("fileRequests").add(request);
        // Only a single "first-last" or "first-" range is read, with the end clipped to the data.
        // HTTP also allows a suffix range such as bytes=-500, meaning the last 500 bytes, and a
        // list of several ranges, but this stub does not parse either. It also gives no 416 answer
        // for a start past the end.
        String[] ends = range.substring(6).split("-", -1);
        int from = Integer.parseInt(ends[0]);
        int to = ends[1].isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(ends[1]), data.length - 1);
        return new StubServer.Status(206, Arrays.copyOfRange(data, from, to + 1));
    }
}
