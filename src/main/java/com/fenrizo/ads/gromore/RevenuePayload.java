/*
 * Immutable result of building a revenue report: either a ready request with its upload URL and
 * identifying ids, or only a failure reason. The queue checks isValid before uploading, keys
 * deduplication on uniqueKey and uses safeLogSummary for logs.
 */
package com.fenrizo.ads.gromore;

final class RevenuePayload {

    private final String uploadUrl;
    private final String requestId;
    private final String codeId;
    private final String adType;
    private final GroMoreCollectorApi.RealtimeRevenueRequest request;
    private final String error;

    private RevenuePayload(String uploadUrl, String requestId, String codeId, String adType,
            GroMoreCollectorApi.RealtimeRevenueRequest request, String error) {
        this.uploadUrl = uploadUrl;
        this.requestId = requestId;
        this.codeId = codeId;
        this.adType = adType;
        this.request = request;
        this.error = error;
    }

    static RevenuePayload valid(String uploadUrl, String requestId, String codeId, String adType,
            GroMoreCollectorApi.RealtimeRevenueRequest request) {
        return new RevenuePayload(uploadUrl, requestId, codeId, adType, request, null);
    }

    static RevenuePayload invalid(String reason) {
        return new RevenuePayload(null, null, null, null, null, reason);
    }

    boolean isValid() {
        // A payload made by valid() still fails here if its URL or request is null, so callers
        // need no separate null checks.
        return error == null && uploadUrl != null && request != null;
    }

    String uploadUrl() {
        return uploadUrl;
    }

    String adType() {
        return adType;
    }

    String requestId() {
        return requestId;
    }

    String codeId() {
        return codeId;
    }

    GroMoreCollectorApi.RealtimeRevenueRequest request() {
        return request;
    }

    String error() {
        // The stored reason goes through sanitizeMessage, with invalid_payload as its second
        // argument, before it reaches a log.
        return ReportPayloadSanitizer.sanitizeMessage(error, "invalid_payload");
    }

    String uniqueKey() {
        // Missing ids become empty strings, so requestId r1, codeId null, adType banner gives
        // r1||banner.
        return safeForKey(requestId) + "|" + safeForKey(codeId) + "|" + safeForKey(adType);
    }

    String safeLogSummary() {
        return "adType=" + safeForLog(adType) + ", valid=" + isValid()
                + (isValid() ? "" : ", reason=" + error());
    }

    private static String safeForKey(String value) {
        return value == null ? "" : value;
    }

    private static String safeForLog(String value) {
        // Blank or null ad types log as unknown.
        String text = ReportPayloadSanitizer.trimToNull(value);
        return text == null ? "unknown" : text;
    }
}
