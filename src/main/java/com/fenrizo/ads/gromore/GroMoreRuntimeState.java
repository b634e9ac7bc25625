/*
 * Holds the GroMore runtime flags behind one lock and decides when the SDK may be initialized and
 * started. On its first call, preInitialize records context and config and opens an ad-switch sync
 * window during which start requests wait; markAdSwitchReadyAndMaybeInit closes that window.
 * prepareStart tells the caller whether to start the SDK, report success or do nothing, and queues
 * listeners that finishStart hands back in one batch. The initializer is not called again once a
 * call has returned, and it runs only when ads resolve as enabled from config and the runtime
 * override. The state also resolves the OAID, device id and user id for revenue reports from
 * overrides, config and an auto-detected OAID.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;

import com.fenrizo.ads.internal.AdEventSink;
import com.fenrizo.ads.internal.AdEventSinks;

import java.util.ArrayList;
import java.util.List;

/**
 * GroMore 运行时状态机。
 *
 * <p>集中管理 init/start/adSwitch/autoOAID 之间的推进条件。</p>
 */
final class GroMoreRuntimeState {

    interface SdkInitializer {
        void init(Context applicationContext, GroMoreSdkConfig config);
    }

    enum StartAction {
        NONE,
        NOTIFY_SUCCESS,
        START_SDK
    }

    static final class PreInitializeResult {
        private final Context applicationContext;
        private final GroMoreSdkConfig config;
        private final boolean shouldStartAdSwitchSync;

        PreInitializeResult(
                Context applicationContext,
                GroMoreSdkConfig config,
                boolean shouldStartAdSwitchSync
        ) {
            this.applicationContext = applicationContext;
            this.config = config;
            this.shouldStartAdSwitchSync = shouldStartAdSwitchSync;
        }

        Context getApplicationContext() {
            return applicationContext;
        }

        GroMoreSdkConfig getConfig() {
            return config;
        }

        boolean shouldStartAdSwitchSync() {
            return shouldStartAdSwitchSync;
        }
    }

    private Context applicationContext;
    private GroMoreSdkConfig config;
    /**
     * Boxed so that null means setAdsEnabled was never called; it is passed with the config to
     * GroMoreSdk.resolveAdsEnabled.
     */
    private Boolean adsEnabledOverride;
    private boolean initialized;
    private boolean sdkInitTriggered;
    private boolean startInProgress;
    private boolean adSwitchAutoSyncStarted;
    private boolean autoActivationStarted;
    /**
     * Starts true so that no sync counts as pending before preInitialize opens one; pending means
     * started and not yet ready.
     */
    private boolean adSwitchAutoSyncReady = true;
    private String autoOaid;
    private String realtimeRevenueOaidOverride;
    private String realtimeRevenueDeviceIdOverride;
    private String realtimeRevenueUserIdOverride;
    /**
     * Listeners waiting for a start, whether queued during the ad-switch sync or behind a start
     * already in progress.
     */
    private final List<GroMoreInitListener> pendingStartListeners = new ArrayList<>();
    private AdEventSink adEventSink = AdEventSinks.feedback();

    synchronized PreInitializeResult preInitialize(
            Context context,
            GroMoreSdkConfig sdkConfig,
            SdkInitializer sdkInitializer
    ) {
        applicationContext = context;
        config = sdkConfig;
        initialized = true;

        // Only the first call opens the sync window and skips init; later calls go straight to
        // maybeInit, even while that window is still open.
        boolean shouldStartAdSwitchSync = !adSwitchAutoSyncStarted;
        if (shouldStartAdSwitchSync) {
            adSwitchAutoSyncStarted = true;
            adSwitchAutoSyncReady = false;
        } else {
            maybeInitSdkIfNeededLocked(sdkInitializer);
        }
        return new PreInitializeResult(applicationContext, config, shouldStartAdSwitchSync);
    }

    synchronized void setAdsEnabled(boolean enabled, SdkInitializer sdkInitializer) {
        // Before preInitialize the value is only stored; afterwards, turning ads on can trigger
        // SDK init, even while the ad-switch sync is pending.
        adsEnabledOverride = enabled;
        if (initialized) {
            maybeInitSdkIfNeededLocked(sdkInitializer);
        }
    }

    synchronized void setRealtimeRevenueOaid(String oaid) {
        realtimeRevenueOaidOverride = oaid;
    }

    synchronized void setRealtimeRevenueDeviceId(String deviceId) {
        realtimeRevenueDeviceIdOverride = deviceId;
    }

    synchronized void setRealtimeRevenueUserId(String userId) {
        realtimeRevenueUserIdOverride = userId;
    }

    /**
     * Throws if not initialized. During a pending ad-switch sync the listener is queued. When ads
     * are disabled or skipStartIfAttached is set, NOTIFY_SUCCESS is returned without queuing, and
     * the coordinator reports "ads disabled" when ads are off.
     */
    synchronized StartAction prepareStart(
            GroMoreInitListener listener,
            boolean skipStartIfAttached,
            SdkInitializer sdkInitializer
    ) {
        ensureInitializedLocked();

        if (isAdSwitchAutoSyncPendingLocked()) {
            if (listener != null) {
                pendingStartListeners.add(listener);
            }
            return StartAction.NONE;
        }

        // SDK init is tried here as well, so a start after the sync window closes initializes the
        // SDK if no earlier call did.
        maybeInitSdkIfNeededLocked(sdkInitializer);
        if (!isAdsEnabledLocked()) {
            return StartAction.NOTIFY_SUCCESS;
        }
        if (skipStartIfAttached) {
            return StartAction.NOTIFY_SUCCESS;
        }

        // Example: two callers arrive before the first start finishes. Both listeners are queued,
        // the first caller gets START_SDK and the second NONE, and finishStart returns both.
        if (listener != null) {
            pendingStartListeners.add(listener);
        }
        if (startInProgress) {
            return StartAction.NONE;
        }

        startInProgress = true;
        return StartAction.START_SDK;
    }

    /**
     * Clears startInProgress and returns a copy before clearing the queue, so each listener is
     * handed back once per start.
     */
    synchronized List<GroMoreInitListener> finishStart() {
        startInProgress = false;
        List<GroMoreInitListener> listeners = new ArrayList<>(pendingStartListeners);
        pendingStartListeners.clear();
        return listeners;
    }

    /**
     * True when any start listener is still queued, such as those held back during the sync.
     */
    synchronized boolean markAdSwitchReadyAndMaybeInit(SdkInitializer sdkInitializer) {
        adSwitchAutoSyncReady = true;
        maybeInitSdkIfNeededLocked(sdkInitializer);
        return !pendingStartListeners.isEmpty();
    }

    synchronized boolean isAdSwitchAutoSyncPending() {
        return isAdSwitchAutoSyncPendingLocked();
    }

    /**
     * Returns true only on the first call, so exactly one caller begins auto activation.
     */
    synchronized boolean beginAutoActivationIfNeeded() {
        if (autoActivationStarted) {
            return false;
        }
        autoActivationStarted = true;
        return true;
    }

    synchronized boolean isAdsEnabled() {
        return isAdsEnabledLocked();
    }

    synchronized boolean isAdsEnabled(GroMoreSdkConfig candidateConfig) {
        return GroMoreSdk.resolveAdsEnabled(candidateConfig, adsEnabledOverride);
    }

    /**
     * Reads only the config flag and ignores the runtime override; a missing config counts as
     * enabled.
     */
    synchronized boolean isLocalAdsConfigEnabled() {
        return config == null || config.isAdsEnabled();
    }

    synchronized boolean isInitialized() {
        return initialized;
    }

    synchronized boolean isStartInProgress() {
        return startInProgress;
    }

    /**
     * Example: with ads disabled, an initialized state with a config is ready even when sdkReady
     * is false.
     */
    synchronized boolean isReady(boolean sdkReady) {
        return initialized
                && config != null
                && (sdkReady || !isAdsEnabledLocked());
    }

    synchronized Context getApplicationContextOrNull() {
        return applicationContext;
    }

    synchronized GroMoreSdkConfig getConfigOrNull() {
        return config;
    }

    synchronized GroMoreSdkConfig getConfig() {
        ensureInitializedLocked();
        return config;
    }

    synchronized void ensureInitialized() {
        ensureInitializedLocked();
    }

    synchronized void ensureAdsEnabled() {
        ensureInitializedLocked();
        if (!isAdsEnabledLocked()) {
            throw new IllegalStateException("Ads are disabled.");
        }
    }

    synchronized String resolveRealtimeRevenueOaid(GroMoreSdkConfig candidateConfig) {
        // The override is used only if trimToNull returns non-null. Otherwise the config's
        // realtime OAID, then its general OAID, then the auto OAID are offered to firstNonEmpty in
        // that order.
        String override = ReportPayloadSanitizer.trimToNull(realtimeRevenueOaidOverride);
        if (override != null) {
            return override;
        }
        return GroMoreHostConfig.firstNonEmpty(
                candidateConfig != null ? candidateConfig.getRealtimeRevenueOaid() : null,
                candidateConfig != null ? candidateConfig.getOaid() : null,
                autoOaid
        );
    }

    synchronized String resolveRealtimeRevenueDeviceId(GroMoreSdkConfig candidateConfig) {
        String override = ReportPayloadSanitizer.trimToNull(realtimeRevenueDeviceIdOverride);
        if (override != null) {
            return override;
        }
        return GroMoreHostConfig.firstNonEmpty(
                candidateConfig != null ? candidateConfig.getRealtimeRevenueDeviceId() : null,
                candidateConfig != null ? candidateConfig.getDeviceId() : null
        );
    }

    synchronized String resolveRealtimeRevenueUserId(GroMoreSdkConfig candidateConfig) {
        String override = ReportPayloadSanitizer.trimToNull(realtimeRevenueUserIdOverride);
        if (override != null) {
            return override;
        }
        return GroMoreHostConfig.firstNonEmpty(
                candidateConfig != null ? candidateConfig.getRealtimeRevenueUserId() : null,
                candidateConfig != null ? candidateConfig.getUserId() : null
        );
    }

    /**
     * Unlike resolveRealtimeRevenueOaid, the override is passed untrimmed and the config's general
     * OAID comes before its realtime OAID.
     */
    synchronized String resolveHostOaid(GroMoreSdkConfig candidateConfig) {
        return GroMoreHostConfig.firstNonEmpty(
                realtimeRevenueOaidOverride,
                candidateConfig != null ? candidateConfig.getOaid() : null,
                candidateConfig != null ? candidateConfig.getRealtimeRevenueOaid() : null,
                autoOaid
        );
    }

    synchronized String currentAutoOaid() {
        return autoOaid;
    }

    /**
     * A null result from trimToNull is ignored, so a later null or blank value never clears an
     * OAID stored earlier.
     */
    synchronized void applyAutoOaid(String oaid) {
        String normalized = ReportPayloadSanitizer.trimToNull(oaid);
        if (normalized == null) {
            return;
        }
        autoOaid = normalized;
    }

    synchronized void setAutoOaidForTesting(String oaid) {
        // Unlike applyAutoOaid, this can clear the stored value.
        autoOaid = ReportPayloadSanitizer.trimToNull(oaid);
    }

    synchronized AdEventSink getAdEventSink() {
        return adEventSink;
    }

    synchronized void setAdEventSinkForTesting(AdEventSink sink) {
        // Null restores the default from AdEventSinks.feedback().
        adEventSink = sink != null ? sink : AdEventSinks.feedback();
    }

    /**
     * The caller must hold the lock. Skips when init already ran, when context or config is
     * missing, or when ads resolve as disabled. The flag is set only after init returns, so an
     * exception from init leaves init to be tried again.
     */
    private void maybeInitSdkIfNeededLocked(SdkInitializer sdkInitializer) {
        if (sdkInitTriggered || applicationContext == null || config == null) {
            return;
        }
        if (!isAdsEnabledLocked()) {
            return;
        }
        sdkInitializer.init(applicationContext, config);
        sdkInitTriggered = true;
    }

    private boolean isAdSwitchAutoSyncPendingLocked() {
        return adSwitchAutoSyncStarted && !adSwitchAutoSyncReady;
    }

    private boolean isAdsEnabledLocked() {
        return GroMoreSdk.resolveAdsEnabled(config, adsEnabledOverride);
    }

    /**
     * All three must be set; preInitialize sets them, but a null context or config passed there
     * still fails this check.
     */
    private void ensureInitializedLocked() {
        if (!initialized || config == null || applicationContext == null) {
            throw new IllegalStateException("GroMore SDK is not initialized.");
        }
    }
}
