/*
 * Works out HTTP endpoint URLs. A full configured URL wins. Otherwise a base URL is read from the
 * host app's BuildConfig string fields in priority order, falling back to a built-in default.
 * Trailing slashes are then stripped and a path is appended.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;

final class GroMoreBaseUrlResolver {

    static final String DEFAULT_BASE_URL = "https://track.collector.example";

    private static final String FIELD_GROMORE_BASE_URL = "GROMORE_BASE_URL";
    private static final String FIELD_TRACK_BASE_URL = "TRACK_BASE_URL";
    private static final String FIELD_BASE_URL = "BASE_URL";

    private GroMoreBaseUrlResolver() {
    }

    static String resolveBaseUrl(Context context) {
        String baseUrl = readHostBuildConfig(context, FIELD_GROMORE_BASE_URL);
        if (!isValidHttpUrl(baseUrl)) {
            baseUrl = readHostBuildConfig(context, FIELD_TRACK_BASE_URL);
        }
        if (!isValidHttpUrl(baseUrl)) {
            baseUrl = readHostBuildConfig(context, FIELD_BASE_URL);
        }
        if (!isValidHttpUrl(baseUrl)) {
            baseUrl = DEFAULT_BASE_URL;
        }
        return normalizeBaseUrl(baseUrl);
    }

    /**
     * A valid configured URL is returned trimmed but with its slashes untouched. Any other value,
     * including a relative path, falls back to the base URL plus path.
     */
    static String resolveEndpointUrl(Context context, String configuredUrl, String path) {
        String normalizedConfiguredUrl = ReportPayloadSanitizer.trimToNull(configuredUrl);
        if (isValidHttpUrl(normalizedConfiguredUrl)) {
            return normalizedConfiguredUrl;
        }
        return join(resolveBaseUrl(context), path);
    }

    // Reads a string constant from the host app's BuildConfig via reflection.
    private static String readHostBuildConfig(Context context, String fieldName) {
        if (context == null || fieldName == null) {
            return null;
        }
        // Every failure yields null, including a missing class or field, a non-public field
        // (getField sees only public ones) and a non-static field (get(null) needs a static one).
        try {
            Class<?> buildConfigClass = Class.forName(context.getPackageName() + ".BuildConfig");
            Object value = buildConfigClass.getField(fieldName).get(null);
            if (!(value instanceof String)) {
                return null;
            }
            return ReportPayloadSanitizer.trimToNull((String) value);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static String join(String baseUrl, String path) {
        if (baseUrl == null) {
            return null;
        }
        if (path == null || path.isEmpty()) {
            return baseUrl;
        }
        // One slash joins the parts either way: "revenue" and "/revenue" both give base +
        // "/revenue".
        if (path.startsWith("/")) {
            return baseUrl + path;
        }
        return baseUrl + "/" + path;
    }

    private static String normalizeBaseUrl(String baseUrl) {
        String normalized = ReportPayloadSanitizer.trimToNull(baseUrl);
        if (normalized == null) {
            return null;
        }
        while (normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized;
    }

    private static boolean isValidHttpUrl(String url) {
        // Prefix test only and case-sensitive, so an upper-case scheme is rejected.
        return url != null && (url.startsWith("https://") || url.startsWith("http://"));
    }
}
