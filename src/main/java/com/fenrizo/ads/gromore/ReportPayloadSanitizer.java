/*
 * Static string helpers shared by the report and OAID code: blank-to-null trimming, a prefix-only
 * URL check, message fallbacks, map filtering and ID masking for logs.
 */
package com.fenrizo.ads.gromore;

import java.util.LinkedHashMap;
import java.util.Map;

final class ReportPayloadSanitizer {

    private ReportPayloadSanitizer() {
    }

    static String trimToNull(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

    static boolean isValidHttpUrl(String value) {
        String sanitized = trimToNull(value);
        return sanitized != null
                && (sanitized.startsWith("https://") || sanitized.startsWith("http://"));
    }

    /**
     * Returns "" only when both message and fallback are blank.
     */
    static String sanitizeMessage(String message, String fallback) {
        String sanitized = trimToNull(message);
        if (sanitized != null) {
            return sanitized;
        }
        String fallbackSanitized = trimToNull(fallback);
        return fallbackSanitized != null ? fallbackSanitized : "";
    }

    /**
     * Keys and values are trimmed, and entries with either side blank are dropped. Two keys that
     * trim alike keep the later value at the first key's position. Returns null rather than an
     * empty map.
     */
    static Map<String, String> filterEmpty(Map<String, String> source) {
        if (source == null || source.isEmpty()) {
            return null;
        }
        Map<String, String> target = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : source.entrySet()) {
            String key = trimToNull(entry.getKey());
            String value = trimToNull(entry.getValue());
            if (key != null && value != null) {
                target.put(key, value);
            }
        }
        return target.isEmpty() ? null : target;
    }

    /**
     * Examples: "abcd" gives "****", "abcdefg" gives "a****g", and "abcdefghij" gives
     * "abcd****ghij". Short IDs show fewer characters so masking still hides most of them.
     */
    static String maskId(String raw) {
        String sanitized = trimToNull(raw);
        if (sanitized == null) {
            return "null";
        }
        int length = sanitized.length();
        if (length <= 4) {
            return "****";
        }
        if (length <= 8) {
            return sanitized.substring(0, 1) + "****" + sanitized.substring(length - 1);
        }
        return sanitized.substring(0, 4) + "****" + sanitized.substring(length - 4);
    }

    /**
     * With debug logging on the full ID is shown; otherwise maskId applies. A blank input gives
     * the literal "null".
     */
    static String logId(String raw) {
        String sanitized = trimToNull(raw);
        if (sanitized == null) {
            return "null";
        }
        return GroMoreLogger.isDebugEnabled() ? sanitized : maskId(sanitized);
    }

    /**
     * Same as logId(String), but the debug check goes through the given config.
     */
    static String logId(GroMoreSdkConfig sdkConfig, String raw) {
        String sanitized = trimToNull(raw);
        if (sanitized == null) {
            return "null";
        }
        return GroMoreLogger.isDebugEnabled(sdkConfig) ? sanitized : maskId(sanitized);
    }
}
