/*
 * Sends an activation report at most once per report key, with the time and network injected
 * through Clock and Transport. reportIfNeeded checks the request, privacy consent and any given
 * timestamp, then derives a key and skips keys the store already marks as reported. It picks a
 * stable activation time, builds the payload and records it as pending before sending, so a later
 * attempt for the same key can reuse that time. Only a response code of 200 marks the key reported
 * and clears pending. Each outcome reaches the listener as exactly one of onSuccess, onSkipped or
 * onFailure, with sanitized messages.
 */
package com.fenrizo.ads.gromore;

final class ActivationAutoReporter {
    private static final String TAG = "GroMoreActivation";

    /**
     * Consulted only when neither the request nor the pending store holds a valid millisecond
     * timestamp.
     */
    interface Clock {
        long currentTimeMillis();
    }

    /**
     * Delivers the request asynchronously and should answer through exactly one of the callback's
     * methods.
     */
    interface Transport {
        void report(String requestUrl,
                    GroMoreActivationApi.ActivationRequest request,
                    TransportCallback callback);
    }

    interface TransportCallback {
        void onResponse(GroMoreActivationApi.ActivationResponse response);

        void onError(Throwable throwable);
    }

    private final ActivationStore store;
    private final ActivationPayloadBuilder payloadBuilder;
    private final Transport transport;
    private final Clock clock;

    ActivationAutoReporter(ActivationStore store,
                           ActivationPayloadBuilder payloadBuilder,
                           Transport transport,
                           Clock clock) {
        this.store = store;
        this.payloadBuilder = payloadBuilder;
        this.transport = transport;
        this.clock = clock;
    }

    void reportIfNeeded(GroMoreActivationRequest requestData,
                        GroMoreActivationListener listener) {
        if (requestData == null) {
            notifyFailure(listener, -1, "request == null");
            return;
        }
        // Missing consent counts as a skip, not a failure, and nothing is stored or sent.
        if (!requestData.isPrivacyConsentGranted()) {
            notifySkipped(listener, "privacy_not_granted");
            return;
        }
        // Zero or negative means unset and is allowed through to be filled in later; only a
        // positive value below MIN_MILLIS_TIMESTAMP is rejected.
        if (requestData.getActivationTime() > 0
                && requestData.getActivationTime() < ActivationPayloadBuilder.MIN_MILLIS_TIMESTAMP) {
            notifyFailure(listener, -1, "activationTime must be a 13-digit millisecond timestamp");
            return;
        }

        String reportKey = payloadBuilder.resolveReportKey(requestData);
        if (reportKey == null) {
            // The payload is built here only to obtain its error text explaining why no key could
            // be derived.
            ActivationPayloadBuilder.Payload invalidPayload = payloadBuilder.build(requestData, null, false, true);
            notifyFailure(listener, -1, invalidPayload.error);
            return;
        }
        // Deduplication point: once a key is marked reported, every later call for that key ends
        // as a skip.
        if (store.isReported(reportKey)) {
            notifySkipped(listener, "already_reported");
            return;
        }

        Long activationTime = resolveStableActivationTime(requestData, reportKey);
        ActivationPayloadBuilder.Payload payload = payloadBuilder.build(requestData, activationTime, false, true);
        if (payload.error != null) {
            notifyFailure(listener, -1, payload.error);
            return;
        }
        // Stored before sending and kept on any failure, so a retry after an error or a non-200
        // response reports the same activation time.
        store.savePending(reportKey, payload.activationTime);

        GroMoreLogger.i(TAG, "Report activation. endpoint="
                + GroMoreLogger.safeEndpoint(payload.reportUrl)
                + ", firstLaunchMode=true");
        GroMoreLogger.requestBody(TAG, "Activation request", payload.request);
        transport.report(payload.reportUrl, payload.request, new TransportCallback() {
            @Override
            public void onResponse(GroMoreActivationApi.ActivationResponse response) {
                GroMoreLogger.responseBody(TAG, "Activation response", response);
                if (response == null) {
                    notifyFailure(listener, -1, "activation response is null");
                    return;
                }
                // Only 200 counts as success; markReported comes before clearPending, and any
                // other code is passed on as the failure's error code.
                if (response.code == 200) {
                    store.markReported(reportKey);
                    store.clearPending(reportKey);
                    if (listener != null) {
                        listener.onSuccess(toResult(response, false));
                    }
                    return;
                }
                notifyFailure(listener, response.code,
                        ReportPayloadSanitizer.sanitizeMessage(response.message, "activation report failed"));
            }

            @Override
            public void onError(Throwable throwable) {
                // Transport errors use code -1 and the exception message, or a default text when
                // the throwable is null.
                notifyFailure(listener, -1,
                        throwable != null ? throwable.getMessage() : "activation report failed");
            }
        });
    }

    /**
     * Prefers the request's own time, then a pending time from an earlier attempt, then the clock.
     * Example: a request with time 0 whose earlier attempt saved a valid pending time gets that
     * saved time back, not a new one.
     */
    private Long resolveStableActivationTime(GroMoreActivationRequest requestData,
                                             String reportKey) {
        long requestedTime = requestData.getActivationTime();
        if (requestedTime >= ActivationPayloadBuilder.MIN_MILLIS_TIMESTAMP) {
            return requestedTime;
        }

        Long pendingTime = store.readPendingTime(reportKey);
        if (pendingTime != null
                && pendingTime >= ActivationPayloadBuilder.MIN_MILLIS_TIMESTAMP) {
            return pendingTime;
        }

        return clock.currentTimeMillis();
    }

    /**
     * Logs only the code, not the message; the listener receives the message sanitized with a
     * default text.
     */
    private static void notifyFailure(GroMoreActivationListener listener,
                                      int errorCode,
                                      String message) {
        GroMoreLogger.w(TAG, "Activation report failed. code=" + errorCode);
        if (listener != null) {
            listener.onFailure(errorCode, ReportPayloadSanitizer.sanitizeMessage(message, "activation report failed"));
        }
    }

    /**
     * Builds a result marked successful and skipped, with code 200, source "skipped" and no
     * counts, timestamped by system time rather than the injected Clock.
     */
    private static void notifySkipped(GroMoreActivationListener listener,
                                      String reason) {
        GroMoreLogger.i(TAG, "Activation report skipped.");
        if (listener != null) {
            listener.onSkipped(new GroMoreActivationResult(
                    true,
                    true,
                    "skipped",
                    200,
                    ReportPayloadSanitizer.sanitizeMessage(reason, "activation skipped"),
                    null,
                    null,
                    null,
                    System.currentTimeMillis()
            ));
        }
    }

    /**
     * Prefers the data's message over the top-level one; success mirrors code 200, and the three
     * counts are null when data is absent.
     */
    private static GroMoreActivationResult toResult(GroMoreActivationApi.ActivationResponse response,
                                                    boolean skipped) {
        GroMoreActivationApi.ActivationResponseData data = response.data;
        String message = data != null ? ReportPayloadSanitizer.sanitizeMessage(data.message, response.message) : response.message;
        return new GroMoreActivationResult(
                response.code == 200,
                skipped,
                skipped ? "skipped" : "network",
                response.code,
                ReportPayloadSanitizer.sanitizeMessage(message, "activation report success"),
                data != null ? data.totalCount : null,
                data != null ? data.successCount : null,
                data != null ? data.failCount : null,
                System.currentTimeMillis()
        );
    }
}
