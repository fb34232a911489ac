// Stand-in server (not rebuilt, see README): one small HTTP server on 127.0.0.1 that plays the app's backend and
// Aliyun OSS storage, neither of which can be had here. Every path the app uses is
// hidden (""), so requests are told apart by what they carry; replies use the envelopes the app parses, whose
// keys are hidden too (""). The answers come from a small data set held here and from what the app sent.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    /** The bucket named in the storage credentials the backend hands out. */
    public static final String BUCKET = "bucket";

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** The last object uploaded: an effect's result is the uploaded media itself. */
    private volatile String lastUpload;
    private final FuncsData.I2VTasks i2v = new FuncsData.I2VTasks();
    /** The effect tasks taken (face change, dual face): process id -> the result's URL. */
    private final Map<String, String> effects = new ConcurrentHashMap<>();
    private final AtomicInteger effectsTaken = new AtomicInteger();
    private HttpServer server;
    private String baseUrl;

    /** Starts on 127.0.0.1 at [port] (0: a free one); returns the base URL, ending in "/". */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** What an upload stored under [key], or null. */
    public byte[] stored(String key) {
        return objects.get("/" + key);
    }

    public static void main(String[] args) throws Exception {
        String url = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + url);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/" + BUCKET + "/")) path = path.substring(BUCKET.length() + 1); // path-style OSS
            switch (ex.getRequestMethod()) {
                case "PUT": // OSS PutObject
                    objects.put(path, body);
                    lastUpload = path;
                    ex.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
                    ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
                    send(ex, 200, "", new byte[0]);
                    return;
                case "GET":
                case "HEAD":
                    byte[] obj = objects.get(path);
                    if (obj == null) obj = DataSet.media(path);
                    if (obj == null) obj = HomeData.media(path);
                    if (obj == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    else send(ex, 200, DataSet.contentType(path), obj);
                    return;
                default:
                    String text = new String(body, StandardCharsets.UTF_8);
                    JsonElement json = parse(text);
                    if (json != null && json.isJsonObject() && !sentByNet(ex)) {
                        sendJson(ex, backendReply(json.getAsJsonObject()));
                    } else { // Net's form or empty posts
                        JsonElement reply = FuncsData.list(text, baseUrl);
                        if (reply == null && missingUpload(new Gson().toJsonTree(text)) == null) reply = i2v.reply(text, baseUrl);
                        if (reply == null && json != null && json.isJsonObject()) reply = netEnvelope(effectTask(json.getAsJsonObject()));
                        if (reply == null) reply = netReply(text);
                        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                    }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The backend's JSON replies ({"": data} when served, {"": code} when not; the code key is hidden). */
    private JsonObject backendReply(JsonObject body) {
        JsonObject reply = new JsonObject();
        String missing = missingUpload(body);
        if (missing != null) {
            reply.addProperty("", 404);
            return reply;
        }
        JsonElement home = HomeData.reply(body, baseUrl);
        if (home == null) home = VipData.reply(body);
        if (home == null) home = effectTask(body);
        if (home != null && home.isJsonNull()) reply.addProperty("", 404); // what was asked for is not held
        else reply.add("", home != null ? home : data());
        return reply;
    }

    /**
     * The data every backend call may ask for: paths and body keys are hidden, so the storage credentials
     * (OSS STS), the face-detection key, the making quota left and the device's account come in one reply; each caller's bean takes its own fields.
     */
    private JsonObject data() {
        JsonObject d = new JsonObject();
        d.addProperty("bucket", BUCKET);
        d.addProperty("endpoint", baseUrl.substring(0, baseUrl.length() - 1));
        d.addProperty("accessKeyId", "sts-" + Long.toHexString(System.currentTimeMillis()));
        d.addProperty("accessKeySecret", "secret");
        d.addProperty("securityToken", "token");
        d.addProperty("tmpSecretId", "tc-" + Long.toHexString(System.currentTimeMillis()));
        d.addProperty("tmpSecretKey", "secret");
        d.addProperty("token", "token");
        d.addProperty("totalNum", DataSet.MAKING_QUOTA);
        d.addProperty("remainNum", i2v.remaining());
        HomeData.widget(d, baseUrl);
        if (lastUpload != null) {
            // the one-call effects' result (age, hair, cartoon, art filter) is the upload itself
            d.addProperty("resultUrl", baseUrl + lastUpload.substring(1));
            // the nature mode's effects answer the image itself, as Base64
            d.addProperty("resultImage", Base64.getEncoder().encodeToString(objects.get(lastUpload)));
        }
        DataSet.account(d);
        return d;
    }

    /**
     * An effect task (face change, dual face), told apart by its body's one value (its keys are hidden): a submit
     * carries the list of its photos' items (objects) and gets a new task, whose result is the upload made last before
     * it (the items' keys are hidden too, so no photo URL is left in them); a poll carries the task's process id and
     * gets that task, done (status 2 with the result as video and image), or JsonNull (the failure reply) for an id
     * never given. Null for other bodies.
     */
    private JsonElement effectTask(JsonObject body) {
        if (body.size() != 1) return null;
        JsonElement only = body.entrySet().iterator().next().getValue();
        JsonObject d = new JsonObject();
        if (only.isJsonArray() && only.getAsJsonArray().size() > 0) {
            for (JsonElement item : only.getAsJsonArray()) if (!item.isJsonObject()) return null;
            String upload = lastUpload;
            if (upload == null) return JsonNull.INSTANCE;
            String id = "job-" + effectsTaken.incrementAndGet();
            effects.put(id, baseUrl + upload.substring(1));
            d.addProperty("jobId", id);
            d.addProperty("processId", id);
            d.addProperty("processTime", 2);
            return d;
        }
        if (!only.isJsonPrimitive() || !only.getAsJsonPrimitive().isString() || only.getAsString().isEmpty()) return null;
        String url = effects.get(only.getAsString());
        if (url == null) return JsonNull.INSTANCE;
        d.addProperty("jobStatusCode", 2);
        d.addProperty("resultUrl", url);
        JsonObject video = new JsonObject();
        video.addProperty("videoUrl", url);
        video.addProperty("width", 720);
        video.addProperty("height", 1280);
        video.addProperty("frame", 1);
        d.add("videoInfo", video);
        return d;
    }

    /** A reply in Net's envelope: [data]'s fields beside a true success flag, JsonNull as the failure reply. */
    private static JsonObject netEnvelope(JsonElement data) {
        if (data == null) return null;
        if (data.isJsonNull()) return FuncsData.failure("not found");
        JsonObject r = data.getAsJsonObject();
        r.addProperty("", true);
        return r;
    }

    /** Net (form) replies: the data's fields beside a true success flag (Net's converter parses the whole). */
    private JsonObject netReply(String form) {
        JsonObject reply = data();
        boolean served = missingUpload(new Gson().toJsonTree(form)) == null;
        reply.addProperty("", served);
        if (!served) reply.addProperty("msg", "upload not found");
        return reply;
    }

    /** A URL of this server named in the request whose object was never uploaded (nor is in the data set). */
    private String missingUpload(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                String r = missingUpload(m.getValue());
                if (r != null) return r;
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                String r = missingUpload(x);
                if (r != null) return r;
            }
        } else if (e.getAsJsonPrimitive().isString()) {
            String s = java.net.URLDecoder.decode(e.getAsString(), StandardCharsets.UTF_8);
            String host = baseUrl.substring("http://".length());
            int at = s.indexOf(host);
            if (at >= 0) {
                String key = s.substring(at + host.length() - 1).split("[&\\s\"]")[0];
                if (DataSet.media(key) == null && !objects.containsKey(key)) return key;
            }
        }
        return null;
    }

    /** Net's requests go out through OkHttp, the backend's JSON calls through Volley. */
    private static boolean sentByNet(HttpExchange ex) {
        String agent = ex.getRequestHeaders().getFirst("User-Agent");
        return agent != null && agent.startsWith("okhttp");
    }

    private static JsonElement parse(String text) {
        try {
            return text.isEmpty() ? null : JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void sendJson(HttpExchange ex, JsonObject reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        if (!type.isEmpty()) ex.getResponseHeaders().add("Content-Type", type);
        ex.getResponseHeaders().add("Cache-Control", "no-store");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02X", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
