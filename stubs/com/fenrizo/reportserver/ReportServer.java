/*
 * Stand-in for the ad service's report server (activation, activation batch, ad switch, realtime
 * revenue, feedback submit). That server belongs to the ad service and can't be had, so this is a
 * small working replacement written for this project from what the ad library sends and reads
 * (com.fenrizo.ads.gromore.*Api); it is not the service's code. A plain HTTP server on 127.0.0.1
 * that computes each answer from the request:
 * - ad switch: adEnabled from its own setting (default true); keeps the signals it was sent;
 * - activation, activation batch and realtime revenue: count what they accept and answer code 400
 *   with a message for what the library's own rules call invalid; revenue counts each impression
 *   (requestId|codeId|ritType) once and answers a repeat as a duplicate;
 * - feedback: answers with the server's timestamp.
 * Answers use the library's envelope {code, message, data{...}}. Every request is kept for
 * inspection. Run: java com.fenrizo.reportserver.ReportServer [port] (else -Dreport.port, else 8080),
 * then point the app at it with -Dgromore.baseUrl=http://127.0.0.1:PORT.
 */
package com.fenrizo.reportserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public final class ReportServer {

    public static final String ACTIVATION = "/api/v1/activation";
    public static final String ACTIVATION_BATCH = "/api/v1/activation/batch";
    public static final String AD_SWITCH = "/api/client/config/ad-switch";
    public static final String REVENUE = "/api/v1/android/ad/realtime/revenue";
    public static final String FEEDBACK = "/api/client/feedback/submit";

    /** Content limit of feedbackContent and adIssue, as the library checks it. */
    private static final int MAX_TEXT_LENGTH = 500;
    private static final long MIN_MILLIS_TIMESTAMP = 1_000_000_000_000L;
    private static final Gson GSON = new Gson();

    /** One request as received: query parameters and JSON body. */
    public static final class Received {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final JsonElement body;
        /** Accepted and counted as a new activation, revenue impression or feedback. */
        public volatile boolean counted;

        Received(String method, String path, Map<String, String> query, JsonElement body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final Set<String> revenueKeys = ConcurrentHashMap.newKeySet();
    /** Path to {HTTP status, code}: every request on the path is answered so until reset. */
    private final Map<String, int[]> failures = new ConcurrentHashMap<>();
    private volatile boolean adEnabled = true;
    /** While set, answers wait (up to 30 s) until hold(false). */
    private volatile CountDownLatch held;

    private ReportServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1:port; the handler threads are daemons. */
    public static ReportServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ReportServer reportServer = new ReportServer(httpServer);
        httpServer.createContext("/", reportServer::handle);
        httpServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "report-server");
            thread.setDaemon(true);
            return thread;
        }));
        httpServer.start();
        return reportServer;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("report.port", 8080);
        ReportServer reportServer = start(port);
        System.out.println("Report server stand-in on http://127.0.0.1:" + reportServer.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** What the ad switch answers from now on. */
    public void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
    }

    /** Answers every request on path with this HTTP status and code until reset. */
    public void fail(String path, int httpStatus, int code) {
        failures.put(path, new int[]{httpStatus, code});
    }

    /** Holds every answer back until hold(false), e.g. to see what a client does meanwhile. */
    public void hold(boolean on) {
        CountDownLatch previous = held;
        held = on ? new CountDownLatch(1) : null;
        if (previous != null) {
            previous.countDown();
        }
    }

    /** Forgets requests, counts and failures; the ad switch answers enabled again. */
    public void reset() {
        hold(false);
        received.clear();
        revenueKeys.clear();
        failures.clear();
        adEnabled = true;
    }

    public List<Received> received(String path) {
        return received.stream().filter(request -> request.path.equals(path)).collect(Collectors.toList());
    }

    /** Requests on path that were accepted and counted. */
    public int count(String path) {
        return (int) received(path).stream().filter(request -> request.counted).count();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement body;
        try {
            body = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            body = null;
        }
        Received request = new Received(exchange.getRequestMethod(), path, parseQuery(exchange.getRequestURI().getRawQuery()), body);
        received.add(request);
        CountDownLatch latch = held;
        if (latch != null) {
            try {
                latch.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        int[] failure = failures.get(path);
        JsonObject answer = failure != null
                ? envelope(failure[1], "report server stand-in: forced failure", null)
                : answer(request);
        int code = answer.get("code").getAsInt();
        int status = failure != null ? failure[0] : code == 404 ? 404 : 200;
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(Received request) {
        switch (request.method + " " + request.path) {
            case "GET " + AD_SWITCH:
                return adSwitch(request);
            case "POST " + ACTIVATION:
                return activation(request, false);
            case "POST " + ACTIVATION_BATCH:
                return activation(request, true);
            case "POST " + REVENUE:
                return revenue(request);
            case "POST " + FEEDBACK:
                return feedback(request);
            default:
                return envelope(404, "no such endpoint", null);
        }
    }

    private JsonObject adSwitch(Received request) {
        Map<String, String> query = request.query;
        if (!present(query.get("channel"))) {
            return envelope(400, "channel is required", null);
        }
        if (!present(query.get("packageName")) && !(present(query.get("track")) && present(query.get("appMark")))) {
            return envelope(400, "one locator is required: track+appMark or packageName", null);
        }
        boolean enabled = adEnabled;
        JsonObject data = new JsonObject();
        data.addProperty("mode", enabled ? "normal" : "off");
        data.addProperty("modeLabel", enabled ? "ads on" : "ads off");
        data.addProperty("adEnabled", enabled);
        if (!enabled) {
            data.addProperty("disabledReason", "switched off on the report server");
        }
        data.addProperty("ttlSeconds", 300);
        data.addProperty("serverTime", System.currentTimeMillis());
        request.counted = true;
        return envelope(200, "ok", data);
    }

    private JsonObject activation(Received request, boolean batch) {
        List<JsonElement> items = new ArrayList<>();
        if (batch && request.body != null && request.body.isJsonArray()) {
            request.body.getAsJsonArray().forEach(items::add);
        } else if (!batch && request.body != null) {
            items.add(request.body);
        }
        if (items.isEmpty()) {
            return envelope(400, "no activation in the request", null);
        }
        for (int i = 0; i < items.size(); i++) {
            String error = activationError(items.get(i));
            if (error != null) {
                return envelope(400, batch ? "item " + i + ": " + error : error, null);
            }
        }
        request.counted = true;
        JsonObject data = new JsonObject();
        data.addProperty("successCount", items.size());
        data.addProperty("failCount", 0);
        data.addProperty("totalCount", items.size());
        data.addProperty("message", items.size() + " activation(s) recorded");
        JsonObject answer = envelope(200, "ok", data);
        answer.addProperty("success", true);
        return answer;
    }

    /** The library's own rules (GroMoreActivationReporter, ActivationPayloadBuilder). */
    private static String activationError(JsonElement item) {
        JsonObject json = item.isJsonObject() ? item.getAsJsonObject() : new JsonObject();
        String missing = missing(json, "appId", "channel", "productName", "bundleName");
        if (missing != null) {
            return missing + " is required";
        }
        if (missing(json, "oaid") != null && missing(json, "imeiMd5") != null && missing(json, "androidId") != null) {
            return "at least one of oaid/imeiMd5/androidId is required";
        }
        BigDecimal time = decimal(json.get("activationTime"));
        if (time == null || time.longValue() < MIN_MILLIS_TIMESTAMP) {
            return "activationTime must be a 13-digit millisecond timestamp";
        }
        return null;
    }

    private JsonObject revenue(Received request) {
        JsonObject json = object(request);
        String missing = missing(json, "appId", "requestId", "codeId");
        if (missing != null) {
            return envelope(400, missing + " is required", null);
        }
        if (decimal(json.get("ecpm")) == null) {
            return envelope(400, "ecpm must be a number", null);
        }
        String requestId = string(json, "requestId");
        boolean fresh = revenueKeys.add(requestId + "|" + string(json, "codeId") + "|" + string(json, "ritType"));
        request.counted = fresh;
        JsonObject data = new JsonObject();
        data.addProperty("requestId", requestId);
        data.addProperty("message", fresh ? "recorded" : "duplicate");
        return envelope(200, "ok", data);
    }

    private JsonObject feedback(Received request) {
        JsonObject json = object(request);
        String missing = missing(json, "packageName", "channel", "feedbackContent");
        if (missing != null) {
            return envelope(400, missing + " is required", null);
        }
        for (String field : new String[]{"feedbackContent", "adIssue"}) {
            String value = string(json, field);
            if (value != null && value.length() > MAX_TEXT_LENGTH) {
                return envelope(400, field + " must be <= " + MAX_TEXT_LENGTH + " characters", null);
            }
        }
        request.counted = true;
        JsonObject data = new JsonObject();
        data.addProperty("feedbackId", count(FEEDBACK));
        JsonObject answer = envelope(200, "ok", data);
        answer.addProperty("timestamp", System.currentTimeMillis());
        return answer;
    }

    private static JsonObject envelope(int code, String message, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        for (String pair : rawQuery == null || rawQuery.isEmpty() ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static JsonObject object(Received request) {
        return request.body != null && request.body.isJsonObject() ? request.body.getAsJsonObject() : new JsonObject();
    }

    /** The first of the fields that is absent or blank, or null. */
    private static String missing(JsonObject json, String... fields) {
        for (String field : fields) {
            if (!present(string(json, field))) {
                return field;
            }
        }
        return null;
    }

    private static String string(JsonObject json, String field) {
        JsonElement value = json.get(field);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private static BigDecimal decimal(JsonElement value) {
        try {
            return value != null && value.isJsonPrimitive() ? value.getAsBigDecimal() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean present(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
