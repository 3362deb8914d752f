// Stand-in for the app's own link-resolving backend (BuildConfig.BASE_URL): GET /?q=<text> reads
// coordinates out of a shared map link or text and answers {"status":200,"place":{...}} or
// {"status":404,"msg":...}, always with HTTP code 200 so the app reads the status from the body.
package server;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResolverServer {
    private static final String NUM = "(-?\\d{1,3}(?:\\.\\d+)?)";
    private static final String DEC = "(-?\\d{1,3}\\.\\d+)";
    /** Where coordinates may stand, most telling first; a bare pair needs decimals. */
    private static final Pattern[] COORDS = {
            pair("[?&](?:q|query|daddr|destination)=", NUM), pair("[?&](?:ll|sll|center)=", NUM),
            pair("@", NUM), pair("geo:", NUM), pair("", DEC)};
    private static final Pattern LABEL = Pattern.compile("\\s*\\(([^)]+)\\)");
    private static final Pattern STARTS_WITH_COORDS = pair("^\\s*", NUM);
    private static final Pattern Q_NAME = Pattern.compile("[?&](?:q|query)=([^&#]+)");
    private static final Pattern PLACE_NAME = Pattern.compile("/place/([^/@?#]+)");

    private static Pattern pair(String key, String num) {
        return Pattern.compile(key + "(?<![\\w.])" + num + "\\s*,\\s*" + num + "(?![\\d.])");
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ResolverServer listening on port " + server.getAddress().getPort());
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free port); stop it with stop(0).
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ResolverServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String q = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String part : query == null ? new String[0] : query.split("&")) {
            if (part.startsWith("q=")) q = decode(part.substring(2));
        }
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(resolve(q));
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The response body for a shared text or link.
     */
    static Map<String, Object> resolve(String q) {
        Map<String, Object> res = new LinkedHashMap<>();
        String text = q == null ? "" : decode(q);
        for (Pattern p : COORDS) {
            Matcher m = p.matcher(text);
            while (m.find()) {
                double lat = Double.parseDouble(m.group(1)), lng = Double.parseDouble(m.group(2));
                if (Math.abs(lat) > 90 || Math.abs(lng) > 180 || (lat == 0 && lng == 0)) continue;
                Map<String, Object> place = new LinkedHashMap<>();
                place.put("lat", lat);
                place.put("lng", lng);
                String name = name(text, m);
                if (name != null) place.put("name", name);
                place.put("hasName", name != null);
                res.put("status", 200);
                res.put("place", place);
                return res;
            }
        }
        res.put("status", 404);
        res.put("msg", "No coordinates found in: " + text);
        return res;
    }

    /**
     * The place name the text gives: a label after the coordinates, a q= that is not
     * coordinates, or the /place/Name/ path segment; null if none.
     */
    private static String name(String text, Matcher coords) {
        Matcher m = LABEL.matcher(text).region(coords.end(), text.length());
        if (m.lookingAt()) return m.group(1).trim();
        m = Q_NAME.matcher(text);
        while (m.find()) {
            String v = m.group(1).trim();
            if (!v.isEmpty() && !STARTS_WITH_COORDS.matcher(v).find()) return v;
        }
        m = PLACE_NAME.matcher(text);
        return m.find() ? m.group(1).trim() : null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s;
        }
    }
}
