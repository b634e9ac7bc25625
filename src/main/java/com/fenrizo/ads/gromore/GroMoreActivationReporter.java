/*
 * Validates activation requests, sends them to the activation endpoint and passes outcomes to an
 * optional listener as skipped, success or failure. reportIfNeeded hands the work to
 * ActivationAutoReporter, together with a store and RxActivationTransport. report builds one
 * payload through ActivationPayloadBuilder and posts it with submitSingle. reportBatch normalizes
 * each item with prepareActivation and posts them all in one call. Input errors reach the listener
 * before any network call. Responses and transport errors are delivered from the RxFireAndForget
 * subscription on the shared API instance.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrizo.ads.gromore.internal.network.GroMoreNetworkServices;
import com.fenrizo.ads.gromore.internal.network.RxFireAndForget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Low-level internal activation reporter.
 */
final class GroMoreActivationReporter {

    /**
     * Log tag shared by every message in this class.
     */
    private static final String TAG = "GroMoreActivation";
    /**
     * Used only when a request gives no URL of its own, passed to GroMoreBaseUrlResolver with the
     * context.
     */
    private static final String ACTIVATION_PATH = "/api/v1/activation";
    private static final String ACTIVATION_BATCH_PATH = "/api/v1/activation/batch";
    private static final String DEFAULT_OS_TYPE = "android";
    /**
     * Equals 10^12, the smallest 13-digit number. A seconds value such as 1_700_000_000 falls
     * below it.
     */
    private static final long MIN_MILLIS_TIMESTAMP = 1_000_000_000_000L;

    // ==================== Network Layer ====================

    private static final GroMoreActivationApi API = GroMoreNetworkServices.createService(GroMoreActivationApi.class);

    /**
     * Only static entry points, so the class is never instantiated.
     */
    private GroMoreActivationReporter() {
    }

    /**
     * Unlike report, this path does not check consent itself. The flag only shapes the
     * ReportEnvironment, and the rest is left to ActivationAutoReporter.
     */
    static void reportIfNeeded(
            @NonNull Context context,
            @NonNull GroMoreActivationRequest request,
            @Nullable GroMoreActivationListener listener
    ) {
        // The null check runs despite @NonNull, so a Java caller passing null gets onFailure with
        // -1 instead of a crash.
        Context appContext = context == null ? null : context.getApplicationContext();
        if (appContext == null) {
            notifyFailure(listener, -1, "context == null");
            return;
        }
        if (request == null) {
            notifyFailure(listener, -1, "request == null");
            return;
        }

        ReportEnvironment environment = ReportEnvironment.fromCurrentSdk(
                appContext,
                request.isPrivacyConsentGranted()
        );
        // A fresh reporter and store are built on each call, with the clock injected as
        // System::currentTimeMillis.
        new ActivationAutoReporter(
                new ActivationStore(appContext),
                new ActivationPayloadBuilder(environment),
                new RxActivationTransport(),
                System::currentTimeMillis
        ).reportIfNeeded(request, listener);
    }

    static void report(
            @NonNull Context context,
            @NonNull GroMoreActivationRequest request,
            @Nullable GroMoreActivationListener listener
    ) {
        Context appContext = context == null ? null : context.getApplicationContext();
        if (appContext == null) {
            notifyFailure(listener, -1, "context == null");
            return;
        }
        if (request == null) {
            notifyFailure(listener, -1, "request == null");
            return;
        }
        // Without consent nothing is built or sent. The listener gets onSkipped with reason
        // "privacy_not_granted", not a failure.
        if (!request.isPrivacyConsentGranted()) {
            notifySkipped(listener, "privacy_not_granted");
            return;
        }

        // Consent is known to be granted at this point, so true is passed directly.
        ReportEnvironment environment = ReportEnvironment.fromCurrentSdk(appContext, true);
        ActivationPayloadBuilder.Payload payload = new ActivationPayloadBuilder(environment).build(
                request,
                null,
                true,
                true
        );
        // Build errors use code -1, the code the listener uses for invalid input.
        if (payload.error != null) {
            notifyFailure(listener, -1, payload.error);
            return;
        }
        submitSingle(payload.reportUrl, payload.request, listener);
    }

    static void reportBatch(
            @NonNull Context context,
            @NonNull List<GroMoreActivationRequest> requestList,
            @Nullable GroMoreActivationListener listener
    ) {
        Context appContext = context == null ? null : context.getApplicationContext();
        if (appContext == null) {
            notifyFailure(listener, -1, "context == null");
            return;
        }
        // A null or empty list fails at once with -1, and no request is sent.
        if (requestList == null || requestList.isEmpty()) {
            notifyFailure(listener, -1, "requestList is empty");
            return;
        }

        List<GroMoreActivationApi.ActivationRequest> payloads = new ArrayList<>();
        String requestUrl = null;
        for (int i = 0; i < requestList.size(); i++) {
            // Passing false turns off defaulting of a missing activationTime. Every batch item
            // needs its own 13-digit millisecond time, so 0 is rejected.
            PreparedActivation prepared = prepareActivation(appContext, requestList.get(i), false);
            // One bad item aborts the whole batch and nothing is sent. The message names its
            // index, e.g. "batch item 2 invalid: channel is required".
            if (prepared.error != null) {
                notifyFailure(listener, -1, "batch item " + i + " invalid: " + prepared.error);
                return;
            }
            payloads.add(prepared.toPayload(prepared.activationTime));
            // The batch posts to the first explicit reportUrl among the items, and later URLs are
            // ignored. Example: items with URLs null, A, B post to A.
            if (requestUrl == null) {
                requestUrl = ReportPayloadSanitizer.trimToNull(prepared.rawReportUrl);
            }
        }

        // The default batch path applies only when no item sets a URL. prepared.reportUrl is never
        // used here, because it points at the single-activation path.
        if (requestUrl == null) {
            requestUrl = GroMoreBaseUrlResolver.resolveEndpointUrl(appContext, null, ACTIVATION_BATCH_PATH);
        }
        // Checks the resolved default URL. Explicit item URLs already passed the same test in
        // prepareActivation.
        if (!isValidHttpUrl(requestUrl)) {
            notifyFailure(listener, -1, "batch activation requestUrl is invalid");
            return;
        }

        GroMoreLogger.i(TAG, "Report activation batch. endpoint=" + GroMoreLogger.safeEndpoint(requestUrl) + ", size=" + payloads.size());
        GroMoreLogger.requestBody(TAG, "Activation batch request", payloads);
        // Effectively final copy so the callbacks can capture it.
        String finalRequestUrl = requestUrl;
        RxFireAndForget.subscribe(
                RxFireAndForget.io(API.reportActivationBatch(finalRequestUrl, payloads)),
                response -> {
                    GroMoreLogger.responseBody(TAG, "Activation batch response", response);
                    if (response == null) {
                        notifyFailure(listener, -1, "batch activation response is null");
                    } else if (response.code == 200) {
                        GroMoreLogger.i(
                                TAG,
                                "Activation batch success. code=" + response.code +
                                        ", successCount=" + (response.data != null ? response.data.successCount : null) +
                                        ", failCount=" + (response.data != null ? response.data.failCount : null)
                        );
                        if (listener != null) {
                            // false marks the result as a network outcome rather than a skip.
                            listener.onSuccess(toResult(response, false));
                        }
                    } else {
                        GroMoreLogger.w(TAG, "Activation batch non-200. endpoint=" + GroMoreLogger.safeEndpoint(finalRequestUrl) + ", code=" + response.code);
                        notifyFailure(listener, response.code, GroMoreInternal.sanitizeMessage(response.message, "batch activation report failed"));
                    }
                },
                throwable -> {
                    GroMoreLogger.w(TAG, "Activation batch throwable. endpoint=" + GroMoreLogger.safeEndpoint(finalRequestUrl), throwable);
                    // Transport errors use code -1 and the throwable's message.
                    notifyFailure(listener, -1, throwable != null ? throwable.getMessage() : "batch activation report failed");
                }
        );
    }

    /**
     * Posts one payload, with the same null, 200 and error handling as the batch path.
     */
    private static void submitSingle(
            @NonNull String requestUrl,
            @NonNull GroMoreActivationApi.ActivationRequest payload,
            @Nullable GroMoreActivationListener listener
    ) {
        GroMoreLogger.i(TAG, "Report activation. endpoint=" + GroMoreLogger.safeEndpoint(requestUrl) + ", firstLaunchMode=false");
        GroMoreLogger.requestBody(TAG, "Activation request", payload);
        RxFireAndForget.subscribe(
                RxFireAndForget.io(API.reportActivation(requestUrl, payload)),
                response -> {
                    GroMoreLogger.responseBody(TAG, "Activation response", response);
                    if (response == null) {
                        notifyFailure(listener, -1, "activation response is null");
                    } else if (response.code == 200) {
                        GroMoreLogger.i(TAG, "Activation report success. code=" + response.code);
                        if (listener != null) {
                            listener.onSuccess(toResult(response, false));
                        }
                    } else {
                        GroMoreLogger.w(TAG, "Activation report non-200. endpoint=" + GroMoreLogger.safeEndpoint(requestUrl) + ", code=" + response.code);
                        notifyFailure(listener, response.code, GroMoreInternal.sanitizeMessage(response.message, "activation report failed"));
                    }
                },
                throwable -> {
                    GroMoreLogger.w(TAG, "Activation report throwable. endpoint=" + GroMoreLogger.safeEndpoint(requestUrl), throwable);
                    notifyFailure(listener, -1, throwable != null ? throwable.getMessage() : "activation report failed");
                }
        );
    }

    /**
     * Normalizes one request into a PreparedActivation, or an error naming the first rule it
     * broke. appId falls back to the environment's apiAppId. At least one device identifier is
     * required. channel and osType are lowercased. packageName falls back to the app's own
     * package.
     */
    private static PreparedActivation prepareActivation(@NonNull Context context, @Nullable GroMoreActivationRequest request, boolean allowMissingActivationTime) {
        if (request == null) {
            return PreparedActivation.error("request == null");
        }

        ReportEnvironment environment = ReportEnvironment.fromCurrentSdk(context, request.isPrivacyConsentGranted());
        // A non-empty appId on the request wins. The environment here is built with the request's
        // own consent flag.
        String appId = GroMoreHostConfig.firstNonEmpty(request.getAppId(), environment != null ? environment.apiAppId : null);
        if (appId == null) {
            return PreparedActivation.error("appId is required");
        }

        String oaid = ReportPayloadSanitizer.trimToNull(request.getOaid());
        String imeiMd5 = ReportPayloadSanitizer.trimToNull(request.getImeiMd5());
        String androidId = ReportPayloadSanitizer.trimToNull(request.getAndroidId());
        // The Android ID is read from system settings only when none was supplied and consent is
        // granted. Without consent, an item lacking both oaid and imeiMd5 fails.
        if (androidId == null && request.isPrivacyConsentGranted()) {
            androidId = resolveAndroidId(context);
        }
        // This check comes after the Android ID lookup, so a consenting device passes even when
        // the caller supplied no identifiers.
        if (oaid == null && imeiMd5 == null && androidId == null) {
            return PreparedActivation.error("at least one of oaid/imeiMd5/androidId is required");
        }

        String channel = ReportPayloadSanitizer.trimToNull(request.getChannel());
        if (channel == null) {
            return PreparedActivation.error("channel is required");
        }
        channel = channel.toLowerCase(Locale.US);

        String productName = ReportPayloadSanitizer.trimToNull(request.getProductName());
        if (productName == null) {
            return PreparedActivation.error("productName is required");
        }
        String bundleName = ReportPayloadSanitizer.trimToNull(request.getBundleName());
        if (bundleName == null) {
            return PreparedActivation.error("bundleName is required");
        }

        String packageName = ReportPayloadSanitizer.trimToNull(request.getPackageName());
        // Falls back to the app's own package name. The value may still be null, and it is then
        // sent as null.
        if (packageName == null && context != null) {
            packageName = ReportPayloadSanitizer.trimToNull(context.getPackageName());
        }

        String osType = ReportPayloadSanitizer.trimToNull(request.getOsType());
        // A missing osType becomes "android", and a supplied one is lowercased, e.g. "Android"
        // becomes "android".
        osType = osType == null ? DEFAULT_OS_TYPE : osType.toLowerCase(Locale.US);

        long activationTime = request.getActivationTime();
        // Worked cases: 1_700_000_000_000 passes, and 1_700_000_000 (seconds) is rejected. A value
        // of 0 or below is replaced by the current time only when allowMissingActivationTime is
        // true; otherwise it is rejected.
        if (activationTime < MIN_MILLIS_TIMESTAMP) {
            // A missing (non-positive) time may default to now only when allowed.
            if (!allowMissingActivationTime || activationTime > 0L) {
                return PreparedActivation.error("activationTime must be a 13-digit millisecond timestamp");
            }
            activationTime = System.currentTimeMillis();
        }

        // Only an explicitly given URL is validated here. The resolved default is not checked in
        // this method.
        String rawReportUrl = ReportPayloadSanitizer.trimToNull(request.getReportUrl());
        if (rawReportUrl != null && !isValidHttpUrl(rawReportUrl)) {
            return PreparedActivation.error("activation requestUrl is invalid");
        }
        // rawReportUrl keeps only the caller's choice, which the batch path reads. reportUrl adds
        // the default single-activation endpoint.
        String reportUrl = rawReportUrl;
        if (reportUrl == null) {
            reportUrl = GroMoreBaseUrlResolver.resolveEndpointUrl(context, null, ACTIVATION_PATH);
        }

        Map<String, Object> deviceInfo = request.getDeviceInfo();
        // An empty map becomes null. A non-empty one is copied into a LinkedHashMap that keeps its
        // order, so adding or removing keys in the caller's map later does not reach the payload.
        if (deviceInfo != null && deviceInfo.isEmpty()) {
            deviceInfo = null;
        } else if (deviceInfo != null) {
            deviceInfo = new LinkedHashMap<>(deviceInfo);
        }

        return PreparedActivation.success(
                rawReportUrl,
                reportUrl,
                appId,
                oaid,
                imeiMd5,
                androidId,
                channel,
                productName,
                bundleName,
                packageName,
                osType,
                activationTime,
                deviceInfo
        );
    }

    /**
     * Logs the code, then tells the listener if there is one. sanitizeMessage gets "activation
     * report failed" as its fallback.
     */
    private static void notifyFailure(@Nullable GroMoreActivationListener listener, int code, @Nullable String message) {
        GroMoreLogger.w(TAG, "Activation report failed. code=" + code);
        if (listener != null) {
            listener.onFailure(code, GroMoreInternal.sanitizeMessage(message, "activation report failed"));
        }
    }

    /**
     * A skip is delivered as a result flagged successful and skipped, with source "skipped" and
     * code 200, in the same argument order toResult uses. Callers therefore tell skips apart by
     * the flag, not by the code.
     */
    private static void notifySkipped(@Nullable GroMoreActivationListener listener, @Nullable String reason) {
        GroMoreLogger.i(TAG, "Activation report skipped.");
        if (listener != null) {
            listener.onSkipped(new GroMoreActivationResult(
                    true,
                    true,
                    "skipped",
                    200,
                    GroMoreInternal.sanitizeMessage(reason, "activation skipped"),
                    null,
                    null,
                    null,
                    System.currentTimeMillis()
            ));
        }
    }

    /**
     * Adapts the shared API to ActivationAutoReporter.Transport. It passes the response and any
     * error straight to the callback, without the logging or code checks that submitSingle does.
     */
    private static final class RxActivationTransport implements ActivationAutoReporter.Transport {
        @Override
        public void report(
                @NonNull String requestUrl,
                @NonNull GroMoreActivationApi.ActivationRequest payload,
                @NonNull ActivationAutoReporter.TransportCallback callback
        ) {
            RxFireAndForget.subscribe(
                    RxFireAndForget.io(API.reportActivation(requestUrl, payload)),
                    callback::onResponse,
                    callback::onError
            );
        }
    }

    /**
     * Result of prepareActivation. Either every normalized field is set and error is null, or only
     * error is set and activationTime is -1.
     */
    private static final class PreparedActivation {
        private final String rawReportUrl;
        private final String reportUrl;
        private final String appId;
        private final String oaid;
        private final String imeiMd5;
        private final String androidId;
        private final String channel;
        private final String productName;
        private final String bundleName;
        private final String packageName;
        private final String osType;
        private final long activationTime;
        private final Map<String, Object> deviceInfo;
        private final String error;

        private PreparedActivation(
                String rawReportUrl,
                String reportUrl,
                String appId,
                String oaid,
                String imeiMd5,
                String androidId,
                String channel,
                String productName,
                String bundleName,
                String packageName,
                String osType,
                long activationTime,
                @Nullable Map<String, Object> deviceInfo,
                @Nullable String error
        ) {
            this.rawReportUrl = rawReportUrl;
            this.reportUrl = reportUrl;
            this.appId = appId;
            this.oaid = oaid;
            this.imeiMd5 = imeiMd5;
            this.androidId = androidId;
            this.channel = channel;
            this.productName = productName;
            this.bundleName = bundleName;
            this.packageName = packageName;
            this.osType = osType;
            this.activationTime = activationTime;
            this.deviceInfo = deviceInfo;
            this.error = error;
        }

        static PreparedActivation error(String error) {
            return new PreparedActivation(null, null, null, null, null, null, null, null, null, null, null, -1L, null, error);
        }

        static PreparedActivation success(
                String rawReportUrl,
                String reportUrl,
                String appId,
                String oaid,
                String imeiMd5,
                String androidId,
                String channel,
                String productName,
                String bundleName,
                String packageName,
                String osType,
                long activationTime,
                @Nullable Map<String, Object> deviceInfo
        ) {
            return new PreparedActivation(
                    rawReportUrl,
                    reportUrl,
                    appId,
                    oaid,
                    imeiMd5,
                    androidId,
                    channel,
                    productName,
                    bundleName,
                    packageName,
                    osType,
                    activationTime,
                    deviceInfo,
                    null
            );
        }

        /**
         * The time is passed in instead of read from the field. The error and both URLs never
         * enter the wire payload.
         */
        GroMoreActivationApi.ActivationRequest toPayload(long finalActivationTime) {
            return new GroMoreActivationApi.ActivationRequest(
                    appId,
                    oaid,
                    imeiMd5,
                    androidId,
                    channel,
                    productName,
                    bundleName,
                    packageName,
                    osType,
                    finalActivationTime,
                    deviceInfo
            );
        }
    }

    /**
     * Any Throwable from the settings lookup yields null, so the device simply has no Android ID
     * for this report.
     */
    @Nullable
    private static String resolveAndroidId(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        try {
            return ReportPayloadSanitizer.trimToNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static boolean isValidHttpUrl(@Nullable String url) {
        return url != null && (url.startsWith("https://") || url.startsWith("http://"));
    }

    /**
     * The data block's message is preferred, with the top-level message as the fallback argument.
     * Counts are null when data is absent. success is code == 200, and source is "network" unless
     * skipped.
     */
    private static GroMoreActivationResult toResult(@NonNull GroMoreActivationApi.ActivationResponse response, boolean skipped) {
        GroMoreActivationApi.ActivationResponseData data = response.data;
        String message = data != null
                ? GroMoreInternal.sanitizeMessage(data.message, response.message)
                : response.message;
        return new GroMoreActivationResult(
                response.code == 200,
                skipped,
                skipped ? "skipped" : "network",
                response.code,
                GroMoreInternal.sanitizeMessage(message, "activation report success"),
                data != null ? data.totalCount : null,
                data != null ? data.successCount : null,
                data != null ? data.failCount : null,
                System.currentTimeMillis()
        );
    }
}
