/*
 * Drives ad SDK startup on top of a shared GroMoreRuntimeState. preInitialize validates the config
 * and records it in the state, then applies any cached OAID, starts the ad-switch sync, the signal
 * monitor and report setup. When the default ad-switch sync finishes, onDefaultAdSwitchReady may
 * call start. start asks the state for a StartAction and either answers the caller at once or runs
 * PangleSdkInitializer.start, whose result is sent to the listeners returned by finishStart.
 * setAdsEnabled and runWhenSdkReady both lead back into start, and runWhenSdkReady turns the
 * state's gate exceptions into error callbacks.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;

import com.fenrizo.ads.gromore.internal.pangle.PangleSdkInitializer;
import com.fenrizo.ads.security.ScreenCaptureGuard;

final class GroMoreStartupCoordinator {

    private final GroMoreRuntimeState state;
    private final AdSwitchBootstrap adSwitchBootstrap;
    private final ActivationBootstrap activationBootstrap;
    /**
     * One PangleSdkInitializer::init reference is handed to every state call that may initialize
     * the SDK, so the state, not this class, decides when init runs.
     */
    private final GroMoreRuntimeState.SdkInitializer sdkInitializer;

    GroMoreStartupCoordinator(
            GroMoreRuntimeState state,
            AdSwitchBootstrap adSwitchBootstrap,
            ActivationBootstrap activationBootstrap) {
        this.state = state;
        this.adSwitchBootstrap = adSwitchBootstrap;
        this.activationBootstrap = activationBootstrap;
        this.sdkInitializer = PangleSdkInitializer::init;
    }

    /**
     * validateConfig throws IllegalArgumentException before the state is touched. The cached OAID
     * is applied, tagged "startup_pre_ad_switch", before the ad-switch sync, monitor and report
     * setup start.
     */
    void preInitialize(Context context, GroMoreSdkConfig sdkConfig) {
        validateConfig(context, sdkConfig);
        // Only the application context is passed on, and the later steps use the context and
        // config the state returns rather than the raw arguments.
        GroMoreRuntimeState.PreInitializeResult result = state.preInitialize(
                context.getApplicationContext(),
                sdkConfig,
                sdkInitializer);
        activationBootstrap.applyCachedOaid(
                result.getApplicationContext(),
                result.getConfig(),
                "startup_pre_ad_switch");
        // The state decides whether a sync is needed. Its completion callback is
        // onDefaultAdSwitchReady, which may initialize and start the SDK.
        if (result.shouldStartAdSwitchSync()) {
            adSwitchBootstrap.startDefaultAdSwitchSync(
                    result.getApplicationContext(),
                    result.getConfig(),
                    this::onDefaultAdSwitchReady);
        }
        AdSwitchSignalMonitor.getInstance().start(
                result.getApplicationContext(),
                result.getConfig());
        activationBootstrap.startDefaultReportSetup(
                result.getApplicationContext(),
                result.getConfig());
    }

    /**
     * Screen-capture blocking follows the ads flag. Turning ads on after initialization runs
     * start(null) so the SDK starts and queued listeners get a result.
     */
    void setAdsEnabled(boolean enabled) {
        ScreenCaptureGuard.setCaptureBlockingEnabled(enabled);
        state.setAdsEnabled(enabled, sdkInitializer);
        if (enabled && state.isInitialized()) {
            start(null);
        }
    }

    /**
     * prepareStart gets this listener, the current SDK readiness and the initializer. Whether the
     * listener is queued for a later finishStart is the state's choice.
     */
    void start(GroMoreInitListener listener) {
        GroMoreRuntimeState.StartAction action = state.prepareStart(
                listener,
                PangleSdkInitializer.isSdkReady(),
                sdkInitializer);
        // With NONE there is nothing to do. With NOTIFY_SUCCESS the SDK is already up (or ads are
        // off), so only this caller and any starts still queued are told. Otherwise every queued
        // listener gets the SDK result through finishStart.
        if (action == GroMoreRuntimeState.StartAction.NONE) {
            return;
        }
        if (action == GroMoreRuntimeState.StartAction.NOTIFY_SUCCESS) {
            // With ads off, this caller and the starts queued during the ad-switch sync (which
            // nothing else releases) hear the "ads disabled" error instead.
            if (!state.isAdsEnabled()) {
                if (listener != null) {
                    listener.onFailure(GroMoreSdk.ADS_DISABLED_CODE, GroMoreSdk.ADS_DISABLED_MESSAGE);
                }
                notifyStartFailure(GroMoreSdk.ADS_DISABLED_CODE, GroMoreSdk.ADS_DISABLED_MESSAGE);
                return;
            }
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        // Only reached when the state asks for a real start. Both outcomes go through finishStart.
        // An empty failure message is replaced by "GroMore SDK start failed.".
        PangleSdkInitializer.start(new PangleSdkInitializer.StartCallback() {
            @Override
            public void onSuccess() {
                GroMoreStartupCoordinator.this.notifyStartSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                GroMoreStartupCoordinator.this.notifyStartFailure(code, GroMoreInternal.sanitizeMessage(
                        message,
                        "GroMore SDK start failed."));
            }
        });
    }

    /**
     * A null action is ignored. Gate failures surface as IllegalStateException and are mapped to
     * -1 or -2 by resolveGateErrorCode. While an ad-switch auto sync is pending, the ads-enabled
     * check is left to dispatchReadyAfterStart instead of being made now.
     */
    void runWhenSdkReady(GroMoreReadyAction action) {
        if (action == null) {
            return;
        }
        try {
            state.ensureInitialized();
            if (state.isAdSwitchAutoSyncPending()) {
                start(new GroMoreInitListener() {
                    @Override
                    public void onSuccess() {
                        GroMoreStartupCoordinator.this.dispatchReadyAfterStart(action);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        action.onError(code, GroMoreInternal.sanitizeMessage(
                                message,
                                "GroMore SDK start failed."));
                    }
                });
                return;
            }
            state.ensureAdsEnabled();
        } catch (IllegalStateException e) {
            action.onError(resolveGateErrorCode(e.getMessage()), GroMoreInternal.sanitizeMessage(
                    e.getMessage(),
                    "GroMore SDK is not initialized."));
            return;
        }
        // Fast path: with the SDK ready, onReady runs synchronously on the caller's thread.
        if (PangleSdkInitializer.isSdkReady()) {
            action.onReady();
            return;
        }
        start(new GroMoreInitListener() {
            @Override
            public void onSuccess() {
                GroMoreStartupCoordinator.this.dispatchReadyAfterStart(action);
            }

            @Override
            public void onFailure(int code, String message) {
                action.onError(code, GroMoreInternal.sanitizeMessage(
                        message,
                        "GroMore SDK start failed."));
            }
        });
    }

    /**
     * Hands success to each listener the state released through finishStart.
     */
    private void notifyStartSuccess() {
        for (GroMoreInitListener listener : state.finishStart()) {
            listener.onSuccess();
        }
    }

    /**
     * Also used for the ads-disabled path in start, which is how queued starts get released there.
     */
    private void notifyStartFailure(int code, String message) {
        for (GroMoreInitListener listener : state.finishStart()) {
            listener.onFailure(code, message);
        }
    }

    /**
     * Called when the default ad-switch sync completes. start runs only when the state reports it
     * initialized in response.
     */
    private void onDefaultAdSwitchReady() {
        if (state.markAdSwitchReadyAndMaybeInit(sdkInitializer)) {
            start(null);
        }
    }

    /**
     * Rechecks the ads flag after a successful start, because ads may have been switched off
     * meanwhile. An empty message becomes "Ads are disabled.".
     */
    private void dispatchReadyAfterStart(GroMoreReadyAction action) {
        try {
            state.ensureAdsEnabled();
        } catch (IllegalStateException e) {
            action.onError(resolveGateErrorCode(e.getMessage()), GroMoreInternal.sanitizeMessage(
                    e.getMessage(),
                    "Ads are disabled."));
            return;
        }
        action.onReady();
    }

    /**
     * Compares the exact text: "Ads are disabled." gives -2. Any other message, including null,
     * gives -1.
     */
    private int resolveGateErrorCode(String message) {
        return "Ads are disabled.".equals(message)
                ? -2
                : -1;
    }

    /**
     * Null context or config is always rejected. When the config has ads off, app id and name go
     * unchecked, so an incomplete config is accepted. With ads on, an app name of "  " is rejected
     * as empty.
     */
    private void validateConfig(Context context, GroMoreSdkConfig sdkConfig) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        if (sdkConfig == null) {
            throw new IllegalArgumentException("sdkConfig == null");
        }
        if (!state.isAdsEnabled(sdkConfig)) {
            return;
        }
        if (!GroMoreInternal.isConfigured(sdkConfig.getAppId())) {
            throw new IllegalArgumentException(
                    "GroMore app id is not configured.");
        }
        if (sdkConfig.getAppName() == null || sdkConfig.getAppName().trim().isEmpty()) {
            throw new IllegalArgumentException("GroMore app name is empty.");
        }
    }
}
