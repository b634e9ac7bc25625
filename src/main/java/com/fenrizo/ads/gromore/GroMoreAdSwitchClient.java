/*
 * Fetches a remote on/off switch for ads and applies it through GroMoreSdk.setAdsEnabled,
 * reporting the outcome to an optional listener. fetchAndApply first applies the resolver's
 * initial decision on the calling thread. On the first eligible call with no OAID yet, it waits
 * for one on a new thread; otherwise it goes straight on to build the request. prepareRequest
 * merges explicit request values, SDK config, environment data and collected device signals into a
 * query map, which is sent through RxFireAndForget on the io scheduler. Responses and failures are
 * turned by AdSwitchResolver into Decisions that applyDecision carries out, and every exit path of
 * fetchPreparedAndApply ends with notifyTerminal.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fenrizo.ads.gromore.internal.network.GroMoreNetworkServices;
import com.fenrizo.ads.gromore.internal.network.RxFireAndForget;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

final class GroMoreAdSwitchClient {
    private static final String TAG = "GroMoreAdSwitch";

    /**
     * Created once when the class loads and shared by every fetch.
     */
    private static final GroMoreAdSwitchApi API =
            GroMoreNetworkServices.createService(GroMoreAdSwitchApi.class);
    /**
     * Process-wide one-shot flag: the first caller that reaches the compareAndSet in
     * shouldWaitForInitialOaid flips it, so at most one fetch ever waits for OAID and later
     * fetches go straight out even if OAID is still missing.
     */
    private static final AtomicBoolean INITIAL_OAID_WAIT_CONSUMED = new AtomicBoolean(false);
    private static final InitialOaidWaiter INITIAL_OAID_WAITER = InitialOaidWaiter.createDefault();

    private GroMoreAdSwitchClient() {
    }

    /**
     * Same as the four-argument overload with no terminal callback.
     */
    static void fetchAndApply(Context context, GroMoreAdSwitchRequest request, GroMoreAdSwitchListener listener) {
        fetchAndApply(context, request, listener, null);
    }

    static void fetchAndApply(Context context,
                              GroMoreAdSwitchRequest request,
                              GroMoreAdSwitchListener listener,
                              TerminalCallback callback) {
        // Only the application context goes on to the wait thread and the response lambda; a null
        // context stays null and later fails with "context == null".
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        // Applied before any waiting or network work, so the SDK gets a state at once; if the
        // resolver marks this decision for notification, the listener can see onResolved here and
        // again once the remote result arrives.
        applyDecision(AdSwitchResolver.resolveInitial(), listener);
        if (shouldWaitForInitialOaid(applicationContext, request)) {
            fetchAfterInitialOaidWait(applicationContext, request, listener, callback);
            return;
        }
        fetchPreparedAndApply(applicationContext, request, listener, callback);
    }

    /**
     * Runs the wait on its own thread so the caller is not blocked for the wait timeout; if the
     * thread cannot be started, the fetch runs at once on the calling thread with no wait.
     */
    private static void fetchAfterInitialOaidWait(Context context,
                                                  GroMoreAdSwitchRequest request,
                                                  GroMoreAdSwitchListener listener,
                                                  TerminalCallback callback) {
        try {
            new Thread(() -> {
                waitForInitialOaid(context);
                fetchPreparedAndApply(context, request, listener, callback);
            }, "GroMore-OAID-AdSwitch").start();
        } catch (Throwable throwable) {
            GroMoreLogger.w(TAG, "Start initial OAID wait thread failed; ad switch continues without waiting.", throwable);
            fetchPreparedAndApply(context, request, listener, callback);
        }
    }

    /**
     * The cheap checks come first and the compareAndSet comes last, so a call that has no context
     * or request, or already has an OAID, never uses up the one-time wait.
     */
    private static boolean shouldWaitForInitialOaid(Context context, GroMoreAdSwitchRequest request) {
        if (context == null || request == null) {
            return false;
        }
        if (ReportPayloadSanitizer.trimToNull(request.getOaid()) != null) {
            return false;
        }
        GroMoreSdkConfig config = resolveCurrentSdkConfig(context);
        if (INITIAL_OAID_WAITER.hasOaid(context, config)) {
            return false;
        }
        return INITIAL_OAID_WAIT_CONSUMED.compareAndSet(false, true);
    }

    /**
     * Blocks the current thread until the waiter returns or times out; the returned OAID is only
     * logged here, and prepareRequest reads the OAID again from the request or the collected
     * signals.
     */
    private static void waitForInitialOaid(Context context) {
        GroMoreSdkConfig config = resolveCurrentSdkConfig(context);
        GroMoreLogger.i(TAG, config, "Waiting up to 3000ms for OAID before first ad switch.");
        String oaid = INITIAL_OAID_WAITER.waitForOaid(context, config, InitialOaidWaiter.AD_SWITCH_TIMEOUT_MILLIS);
        if (ReportPayloadSanitizer.trimToNull(oaid) != null) {
            GroMoreLogger.i(TAG, config,
                    "First ad switch starts with OAID. oaid=" + ReportPayloadSanitizer.logId(config, oaid));
        } else {
            GroMoreLogger.w(TAG, config, "First ad switch starts without OAID after waiting.");
        }
    }

    /**
     * Returns null when no environment can be built from the current SDK; callers pass that null
     * config on as is.
     */
    private static GroMoreSdkConfig resolveCurrentSdkConfig(Context context) {
        ReportEnvironment environment = ReportEnvironment.fromCurrentSdk(context, false);
        return environment != null ? environment.sdkConfig : null;
    }

    /**
     * Each early failure uses code -1, goes through resolveWithFallback and then notifies the
     * terminal callback, so the caller hears back even when no request is sent.
     */
    private static void fetchPreparedAndApply(Context context,
                                              GroMoreAdSwitchRequest request,
                                              GroMoreAdSwitchListener listener,
                                              TerminalCallback callback) {
        if (context == null) {
            resolveWithFallback(-1, "context == null", listener);
            notifyTerminal(callback);
            return;
        }
        // A null result only means the request itself was null; every other validation failure
        // comes back with error set.
        PreparedRequest prepared = prepareRequest(context, request);
        if (prepared == null) {
            resolveWithFallback(-1, "ad switch request is invalid", listener);
            notifyTerminal(callback);
            return;
        }
        if (prepared.error != null) {
            GroMoreLogger.w(TAG, "Ad switch request is invalid.");
            resolveWithFallback(-1, prepared.error, listener);
            notifyTerminal(callback);
            return;
        }

        GroMoreLogger.i(TAG, "Request ad switch. endpoint=" + GroMoreLogger.safeEndpoint(prepared.requestUrl));
        // The log shows the query with OAID masked, while the request below sends the unmasked
        // map.
        GroMoreLogger.requestBody(TAG, "Ad switch request params", redactSensitiveQuery(prepared.queryMap));
        // Fire-and-forget: the subscription result is not kept here, so the call cannot be
        // cancelled from this class.
        RxFireAndForget.subscribe(
                RxFireAndForget.io(API.getAdSwitch(prepared.requestUrl, prepared.queryMap)),
                response -> {
                    GroMoreLogger.responseBody(TAG, "Ad switch response", response);
                    if (response == null) {
                        resolveWithFallback(-1, "ad switch response is null", listener);
                        notifyTerminal(callback);
                        return;
                    }
                    GroMoreLogger.i(TAG, "Ad switch response. code=" + response.code);
                    // Any body code other than 200, or a missing data block, counts as a failure
                    // and carries the server code, e.g. code 500 leads to onFailure(500, sanitized
                    // message).
                    if (response.code != 200 || response.data == null) {
                        GroMoreLogger.w(TAG, "Ad switch non-200 or empty data. code=" + response.code);
                        resolveWithFallback(response.code,
                                ReportPayloadSanitizer.sanitizeMessage(response.message, "ad switch request failed"),
                                listener);
                        notifyTerminal(callback);
                        return;
                    }
                    AdSwitchResolver.Decision decision = AdSwitchResolver.resolveRemote(buildNetworkResult(response));
                    applyDecision(decision, listener);
                    logResolved(decision.result);
                    notifyTerminal(callback);
                },
                throwable -> {
                    resolveWithFallback(-1, resolveFailureMessage(throwable, "ad switch request failed"), listener);
                    notifyTerminal(callback);
                }
        );
    }

    /**
     * The listener gets onFailure with the sanitized message first; then the resolver's failure
     * decision, given the current time, is applied and may also produce onResolved.
     */
    private static void resolveWithFallback(int code, String message, GroMoreAdSwitchListener listener) {
        String safeMessage = ReportPayloadSanitizer.sanitizeMessage(message, "ad switch request failed");
        GroMoreLogger.w(TAG, "Ad switch request failed. code=" + code);
        if (listener != null) {
            listener.onFailure(code, safeMessage);
        }
        AdSwitchResolver.Decision decision = AdSwitchResolver.resolveFailure(code, safeMessage, System.currentTimeMillis());
        applyDecision(decision, listener);
        if (decision.result != null) {
            logResolved(decision.result);
        }
    }

    /**
     * shouldApply and shouldNotify are checked on their own, so a decision can switch the SDK
     * without telling the listener, or the other way round.
     */
    private static void applyDecision(AdSwitchResolver.Decision decision, GroMoreAdSwitchListener listener) {
        if (decision == null) {
            return;
        }
        if (decision.shouldApply) {
            GroMoreSdk.setAdsEnabled(decision.adsEnabled);
        }
        if (decision.shouldNotify && listener != null && decision.result != null) {
            listener.onResolved(decision.result);
        }
    }

    private static void logResolved(GroMoreAdSwitchResult result) {
        if (result == null) {
            return;
        }
        GroMoreLogger.i(TAG, "Ad switch resolved. source=" + result.getSource()
                + ", adEnabled=" + result.isAdsEnabled()
                + ", mode=" + result.getMode()
                + ", reason=" + result.getDisabledReason()
                + ", ttl=" + result.getTtlSeconds());
    }

    /**
     * A throwing callback is caught so it cannot escape into the response handling or the wait
     * thread.
     */
    private static void notifyTerminal(TerminalCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            callback.onTerminal();
        } catch (Throwable ignored) {
            // Exceptions thrown by the callback are ignored.
        }
    }

    /**
     * Masks a copy so the map that is actually sent keeps the raw OAID; LinkedHashMap keeps the
     * key order for the log.
     */
    private static Map<String, String> redactSensitiveQuery(Map<String, String> queryMap) {
        if (queryMap == null || queryMap.isEmpty()) {
            return queryMap;
        }
        Map<String, String> redacted = new LinkedHashMap<>(queryMap);
        String oaid = redacted.get("oaid");
        if (oaid != null) {
            redacted.put("oaid", ReportPayloadSanitizer.logId(oaid));
        }
        return redacted;
    }

    /**
     * Each field is taken from the explicit request first, then from SDK config or environment,
     * then, for versions and package name, from the package manager; validation failures return a
     * PreparedRequest that carries only the URL and an error.
     */
    private static PreparedRequest prepareRequest(Context context, GroMoreAdSwitchRequest request) {
        if (request == null) {
            return null;
        }
        String requestUrl = ReportPayloadSanitizer.trimToNull(request.getRequestUrl());
        // A blank URL falls back to the default endpoint, but a non-blank URL that fails
        // validation is an error with no fallback.
        if (requestUrl != null && !ReportPayloadSanitizer.isValidHttpUrl(requestUrl)) {
            return new PreparedRequest(requestUrl, null, "ad switch requestUrl is invalid");
        }
        ReportEnvironment environment = ReportEnvironment.fromCurrentSdk(context, false);
        GroMoreSdkConfig sdkConfig = environment != null ? environment.sdkConfig : null;
        if (requestUrl == null) {
            requestUrl = new ReportEndpointResolver(environment).adSwitchUrl(null);
        }

        String track = firstNonEmpty(request.getTrack(), sdkConfig != null ? sdkConfig.getTrack() : null);
        String appMark = firstNonEmpty(request.getAppMark(), sdkConfig != null ? sdkConfig.getAppMark() : null);
        boolean hasPair = track != null && appMark != null;
        // Exactly one of track/appMark being set is an error; both missing is allowed if a package
        // name can be found.
        if ((track == null) != (appMark == null)) {
            return new PreparedRequest(requestUrl, null, "track and appMark must be configured together");
        }

        String packageName = firstNonEmpty(request.getPackageName(), environment != null ? environment.packageName : null);
        if (packageName == null) {
            packageName = ReportPayloadSanitizer.trimToNull(context.getPackageName());
        }
        // Needs at least one locator: the track+appMark pair, or a package name from the request,
        // the environment or the context.
        if (!hasPair && packageName == null) {
            return new PreparedRequest(requestUrl, null, "one locator is required: track+appMark or packageName");
        }

        // A missing or blank system becomes "android", and Locale.US lowercasing keeps results
        // like "Android" becoming "android" independent of the device locale.
        String system = ReportPayloadSanitizer.trimToNull(request.getSystem());
        system = system != null ? system : "android";
        system = system.toLowerCase(Locale.US);
        String channel = firstNonEmpty(request.getChannel(), sdkConfig != null ? sdkConfig.getChannel() : null);
        if (channel == null) {
            return new PreparedRequest(requestUrl, null, "channel is required");
        }
        // The channel is lowercased for the query too, e.g. "HuaWei" is sent as "huawei".
        String normalizedChannel = channel.toLowerCase(Locale.US);

        // versionCode falls back from the request to the environment to the package manager; a
        // zero or negative value is dropped from the query below.
        Integer versionCode = request.getVersionCode();
        if (versionCode == null && environment != null) {
            versionCode = environment.versionCode;
        }
        if (versionCode == null) {
            versionCode = resolveVersionCode(context);
        }
        String versionName = firstNonEmpty(request.getVersionName(),
                environment != null ? environment.versionName : null);
        if (versionName == null) {
            versionName = resolveVersionName(context);
        }

        Map<String, String> query = new LinkedHashMap<>();
        if (hasPair) {
            query.put("track", track);
            query.put("appMark", appMark);
        }
        String appId = firstNonEmpty(request.getAppId(), sdkConfig != null ? sdkConfig.getApiAppId() : null);
        if (appId != null) {
            query.put("appId", appId);
        }
        if (packageName != null) {
            query.put("packageName", packageName);
        }
        query.put("system", system);
        query.put("channel", normalizedChannel);
        if (versionCode != null && versionCode > 0) {
            query.put("versionCode", String.valueOf(versionCode));
        }
        if (versionName != null) {
            query.put("versionName", versionName);
        }

        // For each flag below, an explicit request value wins over the collected one, and a null
        // signals object defaults to 0.
        AdSwitchSignals autoSignals = AdSwitchSignalCollector.collect(context, sdkConfig);
        String oaid = firstNonEmpty(request.getOaid(), autoSignals != null ? autoSignals.getOaid() : null);
        if (oaid != null) {
            query.put("oaid", oaid);
        }
        putSignal(query, "vpnOn", firstNonNull(request.getVpnOn(),
                autoSignals != null ? autoSignals.getVpnOn() : 0));
        putSignal(query, "devMode", firstNonNull(request.getDevMode(),
                autoSignals != null ? autoSignals.getDevMode() : 0));
        putSignal(query, "usbMode", firstNonNull(request.getUsbMode(),
                autoSignals != null ? autoSignals.getUsbMode() : 0));
        putSignal(query, "noSim", firstNonNull(request.getNoSim(),
                autoSignals != null ? autoSignals.getNoSim() : 0));
        putSignal(query, "privacyRead", firstNonNull(request.getPrivacyRead(),
                autoSignals != null ? autoSignals.getPrivacyRead() : 0));
        putSignal(query, "chargingFull", firstNonNull(request.getChargingFull(),
                autoSignals != null ? autoSignals.getChargingFull() : 0));
        putSignal(query, "screenshot", firstNonNull(request.getScreenshot(),
                autoSignals != null ? autoSignals.getScreenshot() : 0));
        putSignal(query, "screenRecord", firstNonNull(request.getScreenRecord(),
                autoSignals != null ? autoSignals.getScreenRecord() : Integer.valueOf(0)));
        return new PreparedRequest(requestUrl, query, null);
    }

    /**
     * Only exactly 1 is sent as "1"; any other value, e.g. 2 or -1, is sent as "0".
     */
    private static void putSignal(Map<String, String> query, String name, Integer value) {
        if (query == null || name == null) {
            return;
        }
        query.put(name, value.intValue() == 1 ? "1" : "0");
    }

    /**
     * Any failure looking up the package yields null, which just leaves versionCode out of the
     * query.
     */
    private static Integer resolveVersionCode(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * A blank versionName from the package manager becomes null and is left out of the query.
     */
    private static String resolveVersionName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            String versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            return ReportPayloadSanitizer.trimToNull(versionName);
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * adEnabled counts as true only when the server sent true, so null or missing means disabled;
     * resolvedAt is the device clock, while serverTime is passed through unchanged.
     */
    private static GroMoreAdSwitchResult buildNetworkResult(GroMoreAdSwitchApi.AdSwitchResponse response) {
        GroMoreAdSwitchApi.AdSwitchData data = response.data;
        return new GroMoreAdSwitchResult(
                Boolean.TRUE.equals(data.adEnabled),
                GroMoreAdSwitchResult.SOURCE_NETWORK,
                response.code,
                ReportPayloadSanitizer.trimToNull(response.message),
                ReportPayloadSanitizer.trimToNull(data.mode),
                ReportPayloadSanitizer.trimToNull(data.modeLabel),
                ReportPayloadSanitizer.trimToNull(data.disabledReason),
                data.ttlSeconds,
                data.serverTime,
                System.currentTimeMillis()
        );
    }

    /**
     * A null throwable, or one whose message sanitizes to nothing usable, yields the fallback
     * text.
     */
    private static String resolveFailureMessage(Throwable throwable, String fallback) {
        if (throwable == null) {
            return fallback;
        }
        return ReportPayloadSanitizer.sanitizeMessage(throwable.getMessage(), fallback);
    }

    /**
     * Returns the first argument that is non-blank after trimming, already trimmed, e.g. (" ", "
     * ch1 ") gives "ch1"; all blank or null gives null.
     */
    private static String firstNonEmpty(String... values) {
        if (values == null) {
            return null;
        }
        for (String value : values) {
            String trimmed = ReportPayloadSanitizer.trimToNull(value);
            if (trimmed != null) {
                return trimmed;
            }
        }
        return null;
    }

    /**
     * Called once a fetch started by fetchAndApply has finished down any path, whether it
     * succeeded or failed.
     */
    interface TerminalCallback {
        void onTerminal();
    }

    private static Integer firstNonNull(Integer value, Integer fallback) {
        return value != null ? value : fallback;
    }

    /**
     * Either error is set and queryMap is null, or error is null and queryMap holds the full
     * query.
     */
    private static final class PreparedRequest {
        private final String requestUrl;
        private final Map<String, String> queryMap;
        private final String error;

        private PreparedRequest(String requestUrl, Map<String, String> queryMap, String error) {
            this.requestUrl = requestUrl;
            this.queryMap = queryMap;
            this.error = error;
        }
    }
}
