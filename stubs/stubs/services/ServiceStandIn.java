/*
 * Stand-in for the four remote services the app calls, none of which can be reached here: Cloud
 * Vision text detection (v1/images:annotate, done by Debian's tesseract), the translate endpoint
 * (translate_a/t, done by Debian's apertium, English <-> Spanish), the key config that
 * volley.KeyApi reads, and the ad service that ads.Ads_SplashActivity calls. One HTTP server on
 * 127.0.0.1 at a free port; each path is the code's own path under the base URL that start()
 * returns, so the settings are: prima.vision.url = base, prima.translate.url = base +
 * "translate_a/t?", prima.keys.url = base + "dictboxapp/photo_translate_config.json",
 * prima.host.url = base + "prank_adservice/".
 */
package stubs.services;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServiceStandIn {

    /** The keys this stand-in hands out; KeyApi removes the character inserted at index 11. */
    static final String TRANSLATE_KEY = "standin-translate-key";
    static final String VISION_KEY = "standin-vision-key";

    private static final String[] AD_IDS = {"f_native_ad_id1", "f_native_ad_id2", "f_interstial_ad_id1",
            "f_interstial_ad_id2", "f_banner_ad_id", "g_reward_ad_id", "g_native_ad_id1", "g_native_ad_id2",
            "g_interstial_ad_id1", "g_interstial_ad_id2", "g_banner_ad_id", "start_app_id"};

    private static final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    private static String base;

    interface Service { String answer(String query, String body) throws Exception; }

    /** Starts the server once and returns its base URL, e.g. http://127.0.0.1:PORT/. */
    public static synchronized String start() throws IOException {
        if (base != null) return base;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve(server, "/v1/images:annotate", ServiceStandIn::annotate);
        serve(server, "/translate_a/t", (query, body) -> translate(form(query)));
        serve(server, "/dictboxapp/photo_translate_config.json", (query, body) ->
                "{\"translate_key\":" + str(withExtra(TRANSLATE_KEY)) + ",\"vision_key\":" + str(withExtra(VISION_KEY)) + "}");
        serve(server, "/prank_adservice/getalladswithadid.php", (query, body) -> ads());
        serve(server, "/prank_adservice/updatedownloadcount.php", (query, body) ->
                "{\"success\":1,\"count\":" + downloads.merge(String.valueOf(form(body).get("packagename")), 1, Integer::sum) + "}");
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
        server.start();
        return base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void serve(HttpServer server, String path, Service service) {
        server.createContext(path, exchange -> {
            int status = 200;
            String answer;
            try {
                answer = service.answer(exchange.getRequestURI().getRawQuery(),
                        new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                status = 400;
                answer = "{\"error\":" + str(String.valueOf(e.getMessage())) + "}";
            } catch (Exception e) {
                status = 500;
                answer = "{\"error\":" + str(String.valueOf(e)) + "}";
            }
            send(exchange, status, answer);
        });
    }

    private static void send(HttpExchange exchange, int status, String answer) throws IOException {
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Vision: tesseract's words (TSV level 5) grouped into lines by block, paragraph and line. */
    private static String annotate(String query, String body) throws Exception {
        // Only the first "content" in the body is read, and the requested features and the key in
        // the query are ignored, so a request holding several images gets one response; Cloud
        // Vision answers each image of a request in turn and refuses a call without a valid key.
        Matcher m = Pattern.compile("\"content\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        if (!m.find()) throw new IllegalArgumentException("no image content");
        byte[] image = Base64.getDecoder().decode(m.group(1).replace('-', '+').replace('_', '/').replaceAll("\\s", ""));
        Path file = Files.createTempFile("vision", ".img");
        String tsv;
        try {
            Files.write(file, image);
            // Text is read as English only, whereas Cloud Vision detects text in many languages
            // and adds a locale to the first annotation.
            tsv = run(null, "tesseract", file.toString(), "stdout", "-l", "eng", "tsv");
        } finally {
            Files.delete(file);
        }
        List<String> lines = new ArrayList<>();
        StringBuilder words = new StringBuilder();
        String lineKey = null;
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = 0, maxY = 0;
        for (String row : tsv.split("\n")) {
            String[] c = row.split("\t", -1);
            if (c.length < 12 || !c[0].equals("5") || c[11].trim().isEmpty()) continue;
            String word = c[11].trim();
            int x = Integer.parseInt(c[6]), y = Integer.parseInt(c[7]);
            int x2 = x + Integer.parseInt(c[8]), y2 = y + Integer.parseInt(c[9]);
            String key = c[2] + "/" + c[3] + "/" + c[4];
            if (key.equals(lineKey)) {
                lines.set(lines.size() - 1, lines.get(lines.size() - 1) + " " + word);
            } else {
                lines.add(word);
                lineKey = key;
            }
            words.append(",{\"description\":").append(str(word)).append(",\"boundingPoly\":").append(poly(x, y, x2, y2)).append("}");
            minX = Math.min(minX, x); minY = Math.min(minY, y); maxX = Math.max(maxX, x2); maxY = Math.max(maxY, y2);
        }
        if (lines.isEmpty()) return "{\"responses\":[{}]}";
        return "{\"responses\":[{\"textAnnotations\":[{\"description\":" + str(String.join("\n", lines))
                + ",\"boundingPoly\":" + poly(minX, minY, maxX, maxY) + "}" + words + "]}]}";
    }

    private static String poly(int x, int y, int x2, int y2) {
        return "{\"vertices\":[{\"x\":" + x + ",\"y\":" + y + "},{\"x\":" + x2 + ",\"y\":" + y + "},{\"x\":"
                + x2 + ",\"y\":" + y2 + "},{\"x\":" + x + ",\"y\":" + y2 + "}]}";
    }

    /** Translate: the app's language keys en and es become apertium's modes eng-spa and spa-eng. */
    private static String translate(Map<String, String> params) throws Exception {
        Map<String, String> codes = new HashMap<>();
        codes.put("en", "eng");
        codes.put("es", "spa");
        String sl = codes.get(params.get("sl")), tl = codes.get(params.get("tl"));
        // Only English and Spanish, in either direction, are translated, and any other pair gets a
        // 400 error, while the public translate service handles many languages.
        if (sl == null || tl == null || sl.equals(tl))
            throw new IllegalArgumentException("unsupported pair " + params.get("sl") + "-" + params.get("tl"));
        String trans = run(String.valueOf(params.get("q")), "apertium", "-u", sl + "-" + tl).trim();
        return "{\"sentences\":[{\"trans\":" + str(trans) + "}]}";
    }

    private static String ads() {
        StringBuilder data = new StringBuilder();
        for (String id : AD_IDS) data.append(data.length() == 0 ? "" : ",").append(str(id)).append(":").append(str("standin-" + id));
        return "{\"success\":1,\"is_ad_screen_active\":\"NO\",\"ad_data\":{" + data + "}}";
    }

    private static String withExtra(String key) {
        return key.substring(0, 11) + "x" + key.substring(11);
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (encoded == null) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static String run(String input, String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectError(new File("/dev/null")).start();
        try (OutputStream in = process.getOutputStream()) {
            if (input != null) in.write(input.getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) throw new IOException(command[0] + " failed");
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String str(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch == '\n') b.append("\\n");
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }
}
