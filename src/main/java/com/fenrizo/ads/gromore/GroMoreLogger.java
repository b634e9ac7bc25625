/*
 * Wraps android.util.Log so a line is written only when debug mode is on. That is decided by the
 * passed config, or by the global GroMoreSdk config when none is passed or it is null. Messages go
 * through safeMessage, request and response bodies are serialized to JSON with Gson, and endpoints
 * are cut down by safeEndpoint before logging.
 */
package com.fenrizo.ads.gromore;

import android.util.Log;

import com.google.gson.Gson;

import java.net.URI;

/**
 * SDK 内部日志工具。
 */
final class GroMoreLogger {

    /**
     * One Gson instance is reused for all bodies; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    private GroMoreLogger() {
    }

    /**
     * Any throwable from reading the global config turns debug logging off instead of propagating.
     */
    static boolean isDebugEnabled() {
        try {
            return GroMoreSdk.getConfig().isDebug();
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * A non-null config decides on its own; only a null config falls back to the global setting.
     */
    static boolean isDebugEnabled(GroMoreSdkConfig config) {
        return config != null ? config.isDebug() : isDebugEnabled();
    }

    static void d(String tag, String message) {
        if (isDebugEnabled()) {
            Log.d(tag, safeMessage(message));
        }
    }

    static void d(String tag, GroMoreSdkConfig config, String message) {
        if (isDebugEnabled(config)) {
            Log.d(tag, safeMessage(message));
        }
    }

    static void i(String tag, String message) {
        if (isDebugEnabled()) {
            Log.i(tag, safeMessage(message));
        }
    }

    static void i(String tag, GroMoreSdkConfig config, String message) {
        if (isDebugEnabled(config)) {
            Log.i(tag, safeMessage(message));
        }
    }

    static void w(String tag, String message) {
        if (isDebugEnabled()) {
            Log.w(tag, safeMessage(message));
        }
    }

    static void w(String tag, GroMoreSdkConfig config, String message) {
        if (isDebugEnabled(config)) {
            Log.w(tag, safeMessage(message));
        }
    }

    static void w(String tag, String message, Throwable throwable) {
        if (isDebugEnabled()) {
            Log.w(tag, safeMessage(message), throwable);
        }
    }

    static void w(
            String tag,
            GroMoreSdkConfig config,
            String message,
            Throwable throwable
    ) {
        if (isDebugEnabled(config)) {
            Log.w(tag, safeMessage(message), throwable);
        }
    }

    /**
     * Bodies are logged in full at debug level, with no truncation or filtering here.
     */
    static void requestBody(String tag, String label, Object body) {
        if (isDebugEnabled()) {
            Log.d(tag, safeMessage(label) + " body=" + rawBody(body));
        }
    }

    static void requestBody(String tag, GroMoreSdkConfig config, String label, Object body) {
        if (isDebugEnabled(config)) {
            Log.d(tag, safeMessage(label) + " body=" + rawBody(body));
        }
    }

    static void responseBody(String tag, String label, Object body) {
        if (isDebugEnabled()) {
            Log.d(tag, safeMessage(label) + " body=" + rawBody(body));
        }
    }

    static void responseBody(String tag, GroMoreSdkConfig config, String label, Object body) {
        if (isDebugEnabled(config)) {
            Log.d(tag, safeMessage(label) + " body=" + rawBody(body));
        }
    }

    /**
     * Keeps only the scheme, host and path, so port, user info, query and fragment stay out of the
     * log. Blank input gives the text null. An unparsable input, or one with none of the three
     * parts, gives [invalid-url].
     */
    static String safeEndpoint(String endpoint) {
        String trimmed = ReportPayloadSanitizer.trimToNull(endpoint);
        if (trimmed == null) {
            return "null";
        }
        try {
            URI uri = URI.create(trimmed);
            StringBuilder builder = new StringBuilder();
            if (uri.getScheme() != null) {
                builder.append(uri.getScheme()).append("://");
            }
            if (uri.getHost() != null) {
                builder.append(uri.getHost());
            }
            if (uri.getPath() != null) {
                builder.append(uri.getPath());
            }
            if (builder.length() > 0) {
                return builder.toString();
            }
        } catch (Throwable ignored) {
            return "[invalid-url]";
        }
        return "[invalid-url]";
    }

    /**
     * Null or blank messages become an empty string.
     */
    private static String safeMessage(String message) {
        String trimmed = ReportPayloadSanitizer.trimToNull(message);
        return trimmed != null ? trimmed : "";
    }

    /**
     * If Gson cannot serialize the body, its toString is logged instead.
     */
    private static String rawBody(Object body) {
        if (body == null) {
            return "null";
        }
        try {
            return GSON.toJson(body);
        } catch (Throwable ignored) {
            return String.valueOf(body);
        }
    }
}
