/*
 * Acts as the static entry point for the ad integration. At class load it wires one shared
 * runtime-state object into an OAID coordinator, a runtime accessor, an activation bootstrap, a
 * startup coordinator, a ready-callback holder and an ad-event helper, and the public methods
 * forward to these or to static helper classes. Startup has two steps: preInitialize takes the
 * context and config, and start takes the init listener; initialize runs them in that order. Each
 * nested ad class owns a Pangle delegate whose bridge sends event creation, status dispatch and
 * show reporting back through the shared event helper.
 */
package com.fenrizo.ads.gromore;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.fenrizo.ads.AdFeedbackSubmitListener;
import com.fenrizo.ads.AdFeedbackSubmitRequest;
import com.fenrizo.ads.AdType;
import com.fenrizo.ads.gromore.internal.pangle.PangleBannerAd;
import com.fenrizo.ads.gromore.internal.pangle.PangleDrawAd;
import com.fenrizo.ads.gromore.internal.pangle.PangleFeedAd;
import com.fenrizo.ads.gromore.internal.pangle.PangleFullScreenAd;
import com.fenrizo.ads.gromore.internal.pangle.PangleRewardedAd;
import com.fenrizo.ads.gromore.internal.pangle.PangleSplashAd;
import com.fenrizo.ads.internal.AdEventSink;

import java.util.List;

/**
 * GroMore integration facade.
 */
public final class GroMoreSdk {

    private static final long AUTO_ACTIVATION_OAID_TIMEOUT_MILLIS = 5_000L;
    static final int ADS_DISABLED_CODE = -2;
    static final String ADS_DISABLED_MESSAGE = "Ads are disabled.";
    /**
     * Every coordinator built below receives this same object, so state recorded by one is what
     * the others and markPrivacyPolicyReadFull read. Static initializers run top to bottom, so
     * this field must stay declared before the fields that use it, or they would receive null.
     */
    private static final GroMoreRuntimeState RUNTIME_STATE = new GroMoreRuntimeState();
    /**
     * RUNTIME_ACCESS and ACTIVATION_BOOTSTRAP both receive this one coordinator instance, so the
     * public setters and the activation path share the OAID state it holds.
     */
    private static final OaidCoordinator OAID_COORDINATOR
            = new OaidCoordinator(RUNTIME_STATE);
    private static final GroMoreSdkRuntimeAccess RUNTIME_ACCESS
            = new GroMoreSdkRuntimeAccess(RUNTIME_STATE, OAID_COORDINATOR);
    private static final ActivationBootstrap ACTIVATION_BOOTSTRAP
            = new ActivationBootstrap(RUNTIME_STATE, OAID_COORDINATOR);
    /**
     * The startup coordinator alone gets an AdSwitchBootstrap, created fresh here and shared with
     * no other field. It also receives the activation bootstrap built just above, so that field
     * must be declared first.
     */
    private static final GroMoreStartupCoordinator STARTUP_COORDINATOR
            = new GroMoreStartupCoordinator(RUNTIME_STATE,
            new AdSwitchBootstrap(),
            ACTIVATION_BOOTSTRAP);
    /**
     * Built from STARTUP_COORDINATOR, so ready callbacks are tied to the same startup run that
     * preInitialize and start drive.
     */
    private static final GroMoreSdkReadyCallbacks READY_CALLBACKS
            = new GroMoreSdkReadyCallbacks(STARTUP_COORDINATOR);
    /**
     * The package-level forwarders use this field, and so do the nested ad classes' bridges, which
     * call it directly for per-format show reporting.
     */
    private static final GroMoreSdkAdEvents AD_EVENTS
            = new GroMoreSdkAdEvents(RUNTIME_STATE);

    /**
     * No instances are made; all state lives in the static fields above.
     */
    private GroMoreSdk() {
    }

    // Public startup facade.
    public static void preInitialize(Context context, GroMoreSdkConfig config) {
        // Only hands context and config to the startup coordinator; the init listener is supplied
        // separately through start.
        STARTUP_COORDINATOR.preInitialize(context, config);
    }

    public static void initialize(Context context, GroMoreSdkConfig config) {
        // Passes a null listener down, so callers of this overload get no init callback from this
        // layer.
        initialize(context, config, null);
    }

    /**
     * Runs preInitialize before start. Callers who need to do something between the two steps can
     * call them separately, in the same order.
     */
    public static void initialize(Context context, GroMoreSdkConfig config, GroMoreInitListener listener) {
        preInitialize(context, config);
        start(listener);
    }

    public static void setAdsEnabled(boolean enabled) {
        // Sends the host-side switch to the startup coordinator, while isAdsEnabled reads through
        // RUNTIME_ACCESS; both are built on the same shared state object.
        STARTUP_COORDINATOR.setAdsEnabled(enabled);
    }

    public static void setRealtimeRevenueOaid(String oaid) {
        // Each of these three identifier setters only forwards to RUNTIME_ACCESS; any null or
        // blank handling happens there.
        RUNTIME_ACCESS.setRealtimeRevenueOaid(oaid);
    }

    public static void setRealtimeRevenueDeviceId(String deviceId) {
        RUNTIME_ACCESS.setRealtimeRevenueDeviceId(deviceId);
    }

    public static void setRealtimeRevenueUserId(String userId) {
        RUNTIME_ACCESS.setRealtimeRevenueUserId(userId);
    }

    /**
     * Records that the privacy policy was read in full, in up to two places. The static collector
     * is marked first, even before initialization. Once the SDK is initialized and a context is
     * available, the signal monitor is also started with the stored config and then flagged. Any
     * Throwable is swallowed, and the catch block repeats the collector call, so the flag is still
     * recorded when the monitor path fails.
     */
    public static void markPrivacyPolicyReadFull(Context context) {
        Context safeContext = null;
        try {
            if (context != null) {
                // Reduced to the application context. A null argument leaves safeContext null, and
                // the collector below is still called with that null.
                safeContext = context.getApplicationContext();
            }
            // Always mark intent even when a path fails below.
            AdSwitchSignalCollector.setPrivacyRead(safeContext, true);
            // Before initialization, the collector flag is the only effect and the monitor is
            // never started.
            if (!RUNTIME_STATE.isInitialized()) {
                return;
            }
            // Prefers the application context stored at startup and falls back to the caller's
            // only when none is stored. If both are null, the monitor step is skipped.
            Context appContext = RUNTIME_STATE.getApplicationContextOrNull();
            if (appContext == null) {
                appContext = safeContext;
            }
            if (appContext == null) {
                return;
            }

            // The config may be null here; it is passed to start unchanged.
            GroMoreSdkConfig config = RUNTIME_STATE.getConfigOrNull();
            AdSwitchSignalMonitor monitor = AdSwitchSignalMonitor.getInstance();
            // The monitor is started before its flag is set, so setPrivacyRead acts on a started
            // monitor that uses the same chosen context.
            monitor.start(appContext, config);
            monitor.setPrivacyRead(appContext, true);
        } catch (Throwable ignored) {
            // A failure anywhere in the monitor path lands here and the collector call is
            // repeated. If that repeated call throws as well, the second throwable escapes the
            // method.
            AdSwitchSignalCollector.setPrivacyRead(safeContext, true);
        }
    }

    // Optional ad-switch sync and activation reporting.
    public static void syncAdsEnabledFromRemote(Context context, GroMoreAdSwitchRequest request) {
        // Passes a null listener to the three-argument form.
        syncAdsEnabledFromRemote(context, request, null);
    }

    public static void syncAdsEnabledFromRemote(Context context,
                                                GroMoreAdSwitchRequest request,
                                                GroMoreAdSwitchListener listener) {
        // Fetching the remote switch and applying it are both left to GroMoreAdSwitchClient; the
        // facade keeps no part of the result.
        GroMoreAdSwitchClient.fetchAndApply(context, request, listener);
    }

    public static void reportActivationIfNeeded(Context context, GroMoreActivationRequest request) {
        // The IfNeeded, single and batch variants each pass straight to the matching
        // GroMoreActivationReporter method. Any condition implied by the IfNeeded name is applied
        // there, not in this class.
        reportActivationIfNeeded(context, request, null);
    }

    public static void reportActivationIfNeeded(Context context,
                                                GroMoreActivationRequest request,
                                                GroMoreActivationListener listener) {
        GroMoreActivationReporter.reportIfNeeded(context, request, listener);
    }

    public static void reportActivation(Context context, GroMoreActivationRequest request) {
        reportActivation(context, request, null);
    }

    public static void reportActivation(Context context,
                                        GroMoreActivationRequest request,
                                        GroMoreActivationListener listener) {
        GroMoreActivationReporter.report(context, request, listener);
    }

    /**
     * The list is passed on exactly as given; null or empty lists are not filtered here.
     */
    public static void reportActivationBatch(Context context, List<GroMoreActivationRequest> requests) {
        reportActivationBatch(context, requests, null);
    }

    public static void reportActivationBatch(Context context,
                                             List<GroMoreActivationRequest> requests,
                                             GroMoreActivationListener listener) {
        GroMoreActivationReporter.reportBatch(context, requests, listener);
    }

    public static void submitFeedback(AdFeedbackSubmitRequest request) {
        submitFeedback(request, null);
    }

    public static void submitFeedback(AdFeedbackSubmitRequest request, AdFeedbackSubmitListener listener) {
        // Uses the application context held in runtime state, which can be null before
        // initialization; that null is handed to the reporter rather than rejected here.
        submitFeedback(RUNTIME_ACCESS.getApplicationContextOrNull(), request, listener);
    }

    public static void submitFeedback(Context context, AdFeedbackSubmitRequest request) {
        submitFeedback(context, request, null);
    }

    public static void submitFeedback(Context context,
                                      AdFeedbackSubmitRequest request,
                                      AdFeedbackSubmitListener listener) {
        // Context, request and listener go to GroMoreFeedbackReporter as given, including the null
        // listener supplied by the shorter overloads.
        GroMoreFeedbackReporter.submit(context, request, listener);
    }

    public static void start() {
        start(null);
    }

    public static void start(GroMoreInitListener listener) {
        // Begins the startup run on the coordinator. It can be called on its own after
        // preInitialize, and the listener may be null, as start() passes.
        STARTUP_COORDINATOR.start(listener);
    }

    /**
     * Package-level hooks for the rest of the package. Each forwards to RUNTIME_ACCESS with its
     * arguments unchanged; the facade adds no caching or defaults.
     */
    static String updateAutoOaid(Context context, GroMoreSdkConfig config, String rawOaid) {
        return RUNTIME_ACCESS.updateAutoOaid(context, config, rawOaid);
    }

    static boolean resolveAdsEnabled(GroMoreSdkConfig config, Boolean remoteEnabled) {
        return RUNTIME_ACCESS.resolveAdsEnabled(config, remoteEnabled);
    }

    static boolean isLocalAdsConfigEnabled() {
        return RUNTIME_ACCESS.isLocalAdsConfigEnabled();
    }

    static String resolveRealtimeRevenueOaid(GroMoreSdkConfig config) {
        return RUNTIME_ACCESS.resolveRealtimeRevenueOaid(config);
    }

    static String resolveRealtimeRevenueDeviceId(GroMoreSdkConfig config) {
        return RUNTIME_ACCESS.resolveRealtimeRevenueDeviceId(config);
    }

    static String resolveRealtimeRevenueUserId(GroMoreSdkConfig config) {
        return RUNTIME_ACCESS.resolveRealtimeRevenueUserId(config);
    }

    static String resolveHostOaid(GroMoreSdkConfig config) {
        return RUNTIME_ACCESS.resolveHostOaid(config);
    }

    static String resolveHostAndroidId(GroMoreSdkConfig config) {
        return RUNTIME_ACCESS.resolveHostAndroidId(config);
    }

    /**
     * Testing hook that seeds the automatic OAID value through RUNTIME_ACCESS.
     */
    static void setAutoOaidForTesting(String autoOaid) {
        RUNTIME_ACCESS.setAutoOaidForTesting(autoOaid);
    }

    /**
     * The state queries below read, through RUNTIME_ACCESS, the shared runtime state the
     * coordinators write; each is a point-in-time read and may change right after it returns.
     */
    public static boolean isInitialized() {
        return RUNTIME_ACCESS.isInitialized();
    }

    public static boolean isStartInProgress() {
        return RUNTIME_ACCESS.isStartInProgress();
    }

    public static boolean isReady() {
        return RUNTIME_ACCESS.isReady();
    }

    public static boolean isAdsEnabled() {
        return RUNTIME_ACCESS.isAdsEnabled();
    }

    public static GroMoreSdkConfig getConfig() {
        return RUNTIME_ACCESS.getConfig();
    }

    public static GroMoreSlotConfig getSlotConfig() {
        // Dereferences getConfig without a null check, so it depends on getConfig returning a
        // config object.
        return getConfig().getSlotConfig();
    }

    // Shared event and ready-callback helpers.
    static GroMoreAdEvent.Builder newEvent(GroMoreAdType adType, GroMoreAdStatus status, String slotId) {
        // Event helpers forward to AD_EVENTS. The nested ad classes reach them through their
        // bridges, which fix the ad type for each format.
        return AD_EVENTS.newEvent(adType, status, slotId);
    }

    static void dispatchSplashStatus(GroMoreSplashListener listener, GroMoreAdEvent event) {
        AD_EVENTS.dispatchSplashStatus(listener, event);
    }

    static void dispatchRewardStatus(GroMoreRewardListener listener, GroMoreAdEvent event) {
        AD_EVENTS.dispatchRewardStatus(listener, event);
    }

    static void dispatchFullScreenStatus(GroMoreFullScreenListener listener, GroMoreAdEvent event) {
        AD_EVENTS.dispatchFullScreenStatus(listener, event);
    }

    static void dispatchBannerStatus(GroMoreBannerListener listener, GroMoreAdEvent event) {
        AD_EVENTS.dispatchBannerStatus(listener, event);
    }

    static void dispatchFeedStatus(GroMoreFeedListener listener, GroMoreAdEvent event) {
        AD_EVENTS.dispatchFeedStatus(listener, event);
    }

    static void dispatchDrawStatus(GroMoreDrawListener listener, GroMoreAdEvent event) {
        AD_EVENTS.dispatchDrawStatus(listener, event);
    }

    public static void runWhenSdkReady(ReadyCallback callback) {
        // The public form takes a ReadyCallback and the package form takes a GroMoreReadyAction;
        // both go to READY_CALLBACKS, which is bound to the startup coordinator.
        READY_CALLBACKS.runWhenSdkReady(callback);
    }

    static void runWhenSdkReady(GroMoreReadyAction action) {
        READY_CALLBACKS.runWhenSdkReady(action);
    }

    static void reportAdShownEvent(Activity activity, AdType adType, String codeId, boolean adWillClose) {
        // Shown and closed reporting for an Activity goes to AD_EVENTS, with adWillClose forwarded
        // as given.
        AD_EVENTS.reportAdShownEvent(activity, adType, codeId, adWillClose);
    }

    static void reportAdClosedEvent(Activity activity) {
        AD_EVENTS.reportAdClosedEvent(activity);
    }

    // Internal bridge only, not part of the public API.
    static void setAdEventSinkForTesting(AdEventSink adEventSink) {
        // Lets tests inject an AdEventSink into the shared AD_EVENTS instance.
        AD_EVENTS.setAdEventSinkForTesting(adEventSink);
    }

    static void reportAdShownEventForTesting(Activity activity,
                                             AdType adType,
                                             String codeId,
                                             boolean adWillClose) {
        // This test alias and the closed-event one below call the same package-level reporters, so
        // tests exercise the production path.
        reportAdShownEvent(activity, adType, codeId, adWillClose);
    }

    static void reportAdClosedEventForTesting(Activity activity) {
        reportAdClosedEvent(activity);
    }

    public static SplashHandle preloadSplashAd(Activity activity) {
        // Every ad entry point below forwards to GroMoreAdEntryPoints with the same arguments. For
        // overloads without a slot id or listener, GroMoreAdEntryPoints decides what to use, and
        // the facade adds no checks of its own.
        return GroMoreAdEntryPoints.preloadSplashAd(activity);
    }

    public static SplashHandle preloadSplashAd(Activity activity, GroMoreSplashListener listener) {
        return GroMoreAdEntryPoints.preloadSplashAd(activity, listener);
    }

    public static SplashHandle preloadSplashAd(Activity activity,
                                               String slotId,
                                               GroMoreSplashListener listener) {
        return GroMoreAdEntryPoints.preloadSplashAd(activity, slotId, listener);
    }

    public static AdHandle showSplashAd(Activity activity, ViewGroup container) {
        return GroMoreAdEntryPoints.showSplashAd(activity, container);
    }

    public static AdHandle showSplashAd(Activity activity,
                                        ViewGroup container,
                                        GroMoreSplashListener listener) {
        return GroMoreAdEntryPoints.showSplashAd(activity, container, listener);
    }

    public static AdHandle showSplashAd(Activity activity,
                                        ViewGroup container,
                                        String slotId,
                                        GroMoreSplashListener listener) {
        return GroMoreAdEntryPoints.showSplashAd(activity, container, slotId, listener);
    }

    public static AdHandle showRewardedAd(Activity activity) {
        return GroMoreAdEntryPoints.showRewardedAd(activity);
    }

    public static AdHandle showRewardedAd(Activity activity, GroMoreRewardListener listener) {
        return GroMoreAdEntryPoints.showRewardedAd(activity, listener);
    }

    public static AdHandle showRewardedAd(Activity activity,
                                          String slotId,
                                          GroMoreRewardListener listener) {
        return GroMoreAdEntryPoints.showRewardedAd(activity, slotId, listener);
    }

    public static AdHandle showFullScreenAd(Activity activity) {
        return GroMoreAdEntryPoints.showFullScreenAd(activity);
    }

    public static AdHandle showFullScreenAd(Activity activity, GroMoreFullScreenListener listener) {
        return GroMoreAdEntryPoints.showFullScreenAd(activity, listener);
    }

    public static AdHandle showFullScreenAd(Activity activity,
                                            String slotId,
                                            GroMoreFullScreenListener listener) {
        return GroMoreAdEntryPoints.showFullScreenAd(activity, slotId, listener);
    }

    public static AdHandle showBannerAd(Activity activity, ViewGroup container) {
        // The banner, feed and draw entry points also accept request objects built with the nested
        // builders below; a null request is passed through here, not replaced.
        return GroMoreAdEntryPoints.showBannerAd(activity, container);
    }

    public static AdHandle showBannerAd(Activity activity,
                                        ViewGroup container,
                                        GroMoreBannerListener listener) {
        return GroMoreAdEntryPoints.showBannerAd(activity, container, listener);
    }

    public static AdHandle showBannerAd(Activity activity,
                                        ViewGroup container,
                                        BannerRequest request,
                                        GroMoreBannerListener listener) {
        return GroMoreAdEntryPoints.showBannerAd(activity, container, request, listener);
    }

    public static AdHandle showFeedAd(Activity activity, ViewGroup container) {
        return GroMoreAdEntryPoints.showFeedAd(activity, container);
    }

    public static AdHandle showFeedAd(Activity activity,
                                      ViewGroup container,
                                      GroMoreFeedListener listener) {
        return GroMoreAdEntryPoints.showFeedAd(activity, container, listener);
    }

    public static AdHandle showFeedAd(Activity activity,
                                      ViewGroup container,
                                      FeedRequest request,
                                      GroMoreFeedListener listener) {
        return GroMoreAdEntryPoints.showFeedAd(activity, container, request, listener);
    }

    public static AdHandle showDrawAd(Activity activity, ViewGroup container) {
        return GroMoreAdEntryPoints.showDrawAd(activity, container);
    }

    public static AdHandle showDrawAd(Activity activity,
                                      ViewGroup container,
                                      GroMoreDrawListener listener) {
        return GroMoreAdEntryPoints.showDrawAd(activity, container, listener);
    }

    public static AdHandle showDrawAd(Activity activity,
                                      ViewGroup container,
                                      DrawRequest request,
                                      GroMoreDrawListener listener) {
        return GroMoreAdEntryPoints.showDrawAd(activity, container, request, listener);
    }

    /**
     * Instance-based splash API. Each SplashAd creates its own PangleSplashAd when constructed.
     * Its bridge builds events with the SPLASH type, routes status events through
     * dispatchSplashStatus and sends show reports straight to AD_EVENTS. Every public method
     * delegates one-to-one, so the rules on ordering load, show and destroy are those of the
     * delegate.
     */
    public static final class SplashAd {
        private final PangleSplashAd delegate = new PangleSplashAd(new PangleSplashAd.Bridge() {
            @Override
            public GroMoreAdEvent.Builder newEvent(GroMoreAdStatus status, String slotId) {
                return GroMoreSdk.newEvent(GroMoreAdType.SPLASH, status, slotId);
            }

            @Override
            public void dispatchStatus(GroMoreSplashListener listener, GroMoreAdEvent event) {
                GroMoreSdk.dispatchSplashStatus(listener, event);
            }

            @Override
            public void reportSplashAdShow(Object ad, String tag) {
                // This anonymous class can reach the private AD_EVENTS field because it is nested
                // inside GroMoreSdk.
                GroMoreSdk.AD_EVENTS.reportSplashAdShow(ad, tag);
            }
        });

        public void load(Activity activity) {
            delegate.load(activity);
        }

        public void load(Activity activity, GroMoreSplashListener listener) {
            delegate.load(activity, listener);
        }

        public void load(Activity activity, String slotId, GroMoreSplashListener listener) {
            delegate.load(activity, slotId, listener);
        }

        public void loadAndShow(Activity activity, ViewGroup container) {
            delegate.loadAndShow(activity, container);
        }

        public void loadAndShow(Activity activity, ViewGroup container, GroMoreSplashListener listener) {
            delegate.loadAndShow(activity, container, listener);
        }

        public void loadAndShow(Activity activity,
                                ViewGroup container,
                                String slotId,
                                GroMoreSplashListener listener) {
            delegate.loadAndShow(activity, container, slotId, listener);
        }

        public boolean show(ViewGroup container) {
            // Returns the delegate's result unchanged; the facade does not record whether showing
            // succeeded.
            return delegate.show(container);
        }

        public void destroy() {
            // Destroys only this instance's own delegate; other SplashAd instances hold separate
            // delegates and are not affected.
            delegate.destroy();
        }
    }

    /**
     * Same wiring as SplashAd, with events typed REWARDED.
     */
    public static final class RewardedAd {
        private final PangleRewardedAd delegate = new PangleRewardedAd(new PangleRewardedAd.Bridge() {
            @Override
            public GroMoreAdEvent.Builder newEvent(GroMoreAdStatus status, String slotId) {
                return GroMoreSdk.newEvent(GroMoreAdType.REWARDED, status, slotId);
            }

            @Override
            public void dispatchStatus(GroMoreRewardListener listener, GroMoreAdEvent event) {
                GroMoreSdk.dispatchRewardStatus(listener, event);
            }

            @Override
            public void reportRewardAdShow(Object ad, String tag) {
                GroMoreSdk.AD_EVENTS.reportRewardAdShow(ad, tag);
            }
        });

        public void load(Activity activity) {
            delegate.load(activity);
        }

        public void load(Activity activity, GroMoreRewardListener listener) {
            delegate.load(activity, listener);
        }

        public void load(Activity activity, String slotId, GroMoreRewardListener listener) {
            delegate.load(activity, slotId, listener);
        }

        public boolean show(Activity activity) {
            // Takes the Activity rather than a container; the result is the delegate's.
            return delegate.show(activity);
        }

        public void destroy() {
            delegate.destroy();
        }
    }

    /**
     * Same pattern again, with events typed FULL_SCREEN and show taking an Activity.
     */
    public static final class FullScreenAd {
        private final PangleFullScreenAd delegate = new PangleFullScreenAd(new PangleFullScreenAd.Bridge() {
            @Override
            public GroMoreAdEvent.Builder newEvent(GroMoreAdStatus status, String slotId) {
                return GroMoreSdk.newEvent(GroMoreAdType.FULL_SCREEN, status, slotId);
            }

            @Override
            public void dispatchStatus(GroMoreFullScreenListener listener, GroMoreAdEvent event) {
                GroMoreSdk.dispatchFullScreenStatus(listener, event);
            }

            @Override
            public void reportFullScreenAdShow(Object ad, String tag) {
                GroMoreSdk.AD_EVENTS.reportFullScreenAdShow(ad, tag);
            }
        });

        public void load(Activity activity) {
            delegate.load(activity);
        }

        public void load(Activity activity, GroMoreFullScreenListener listener) {
            delegate.load(activity, listener);
        }

        public void load(Activity activity, String slotId, GroMoreFullScreenListener listener) {
            delegate.load(activity, slotId, listener);
        }

        public boolean show(Activity activity) {
            return delegate.show(activity);
        }

        public void destroy() {
            delegate.destroy();
        }
    }

    /**
     * Immutable banner options. The private constructor means instances come only from Builder,
     * and the package-visible getters limit reading to this package.
     */
    public static final class BannerRequest {
        private final String slotId;
        private final int widthDp;
        private final int heightDp;

        private BannerRequest(Builder builder) {
            this.slotId = builder.slotId;
            this.widthDp = builder.widthDp;
            this.heightDp = builder.heightDp;
        }

        String getSlotId() {
            return slotId;
        }

        int getWidthDp() {
            return widthDp;
        }

        int getHeightDp() {
            return heightDp;
        }

        public static final class Builder {
            /**
             * Stays null unless set; BannerAd.load passes a null slot id to the delegate
             * unchanged.
             */
            private String slotId;
            /**
             * Defaults to 320 by 150 dp. The size setters keep the previous value for zero or
             * negative input, so setWidthDp(0) leaves 320 and setHeightDp(-1) leaves 150.
             */
            private int widthDp = 320;
            private int heightDp = 150;

            public Builder setSlotId(String slotId) {
                this.slotId = slotId;
                return this;
            }

            public Builder setWidthDp(int widthDp) {
                if (widthDp > 0) {
                    this.widthDp = widthDp;
                }
                return this;
            }

            public Builder setHeightDp(int heightDp) {
                if (heightDp > 0) {
                    this.heightDp = heightDp;
                }
                return this;
            }

            public BannerRequest build() {
                // Copies the builder's current values, so later setter calls on the same builder
                // do not change requests already built.
                return new BannerRequest(this);
            }
        }
    }

    /**
     * Immutable feed options built only through Builder; unlike BannerRequest it also carries an
     * ad count and a mute flag.
     */
    public static final class FeedRequest {
        private final String slotId;
        private final int widthDp;
        private final int heightDp;
        private final int adCount;
        private final boolean muted;

        private FeedRequest(Builder builder) {
            this.slotId = builder.slotId;
            this.widthDp = builder.widthDp;
            this.heightDp = builder.heightDp;
            this.adCount = builder.adCount;
            this.muted = builder.muted;
        }

        String getSlotId() {
            return slotId;
        }

        int getWidthDp() {
            return widthDp;
        }

        int getHeightDp() {
            return heightDp;
        }

        int getAdCount() {
            return adCount;
        }

        boolean isMuted() {
            return muted;
        }

        public static final class Builder {
            private String slotId;
            /**
             * Width defaults to 0 and its setter accepts 0, while height must be positive and
             * defaults to 320. For example, setWidthDp(0) stores 0 but setHeightDp(0) keeps 320.
             */
            private int widthDp = 0;
            private int heightDp = 320;
            /**
             * Starts at one ad, and setAdCount ignores values below 1, so setAdCount(0) keeps the
             * current count. Muting stays on unless setMuted(false) is called.
             */
            private int adCount = 1;
            private boolean muted = true;

            public Builder setSlotId(String slotId) {
                this.slotId = slotId;
                return this;
            }

            public Builder setWidthDp(int widthDp) {
                if (widthDp >= 0) {
                    this.widthDp = widthDp;
                }
                return this;
            }

            public Builder setHeightDp(int heightDp) {
                if (heightDp > 0) {
                    this.heightDp = heightDp;
                }
                return this;
            }

            public Builder setAdCount(int adCount) {
                if (adCount > 0) {
                    this.adCount = adCount;
                }
                return this;
            }

            public Builder setMuted(boolean muted) {
                this.muted = muted;
                return this;
            }

            public FeedRequest build() {
                return new FeedRequest(this);
            }
        }
    }

    /**
     * Immutable draw options with the same fields as FeedRequest but different size defaults.
     */
    public static final class DrawRequest {
        private final String slotId;
        private final int widthDp;
        private final int heightDp;
        private final int adCount;
        private final boolean muted;

        private DrawRequest(Builder builder) {
            this.slotId = builder.slotId;
            this.widthDp = builder.widthDp;
            this.heightDp = builder.heightDp;
            this.adCount = builder.adCount;
            this.muted = builder.muted;
        }

        String getSlotId() {
            return slotId;
        }

        int getWidthDp() {
            return widthDp;
        }

        int getHeightDp() {
            return heightDp;
        }

        int getAdCount() {
            return adCount;
        }

        boolean isMuted() {
            return muted;
        }

        public static final class Builder {
            private String slotId;
            /**
             * Both sizes default to 0 and both setters accept 0, so a default DrawRequest gives
             * the delegate 0 by 0; only negative values are ignored.
             */
            private int widthDp = 0;
            private int heightDp = 0;
            private int adCount = 1;
            private boolean muted = true;

            public Builder setSlotId(String slotId) {
                this.slotId = slotId;
                return this;
            }

            public Builder setWidthDp(int widthDp) {
                if (widthDp >= 0) {
                    this.widthDp = widthDp;
                }
                return this;
            }

            public Builder setHeightDp(int heightDp) {
                if (heightDp >= 0) {
                    this.heightDp = heightDp;
                }
                return this;
            }

            public Builder setAdCount(int adCount) {
                // Same rule as the feed builder: any count below 1 keeps the current value.
                if (adCount > 0) {
                    this.adCount = adCount;
                }
                return this;
            }

            public Builder setMuted(boolean muted) {
                this.muted = muted;
                return this;
            }

            public DrawRequest build() {
                return new DrawRequest(this);
            }
        }
    }

    /**
     * Banner wrapper that owns a PangleBannerAd whose bridge builds BANNER events. The request
     * overload unpacks the request into plain arguments for the delegate.
     */
    public static final class BannerAd {
        private final PangleBannerAd delegate = new PangleBannerAd(new PangleBannerAd.Bridge() {
            @Override
            public GroMoreAdEvent.Builder newEvent(GroMoreAdStatus status, String slotId) {
                return GroMoreSdk.newEvent(GroMoreAdType.BANNER, status, slotId);
            }

            @Override
            public void dispatchStatus(GroMoreBannerListener listener, GroMoreAdEvent event) {
                GroMoreSdk.dispatchBannerStatus(listener, event);
            }

            @Override
            public void reportBannerAdShow(Object ad, String tag) {
                GroMoreSdk.AD_EVENTS.reportBannerAdShow(ad, tag);
            }
        });

        public void load(Activity activity) {
            delegate.load(activity);
        }

        public void load(Activity activity, GroMoreBannerListener listener) {
            delegate.load(activity, listener);
        }

        public void load(Activity activity, BannerRequest request, GroMoreBannerListener listener) {
            // A null request is replaced with the builder defaults, so load(activity, null,
            // listener) asks the delegate for a null slot id at 320 by 150 dp.
            BannerRequest safeRequest = request == null ? new BannerRequest.Builder().build() : request;
            delegate.load(
                    activity,
                    safeRequest.getSlotId(),
                    safeRequest.getWidthDp(),
                    safeRequest.getHeightDp(),
                    listener
            );
        }

        public boolean show(Activity activity, ViewGroup container) {
            // Needs both the Activity and the target container; the boolean comes from the
            // delegate.
            return delegate.show(activity, container);
        }

        public void destroy() {
            delegate.destroy();
        }
    }

    /**
     * Feed wrapper that builds FEED events and unpacks FeedRequest into slot, size, count and mute
     * arguments.
     */
    public static final class FeedAd {
        private final PangleFeedAd delegate = new PangleFeedAd(new PangleFeedAd.Bridge() {
            @Override
            public GroMoreAdEvent.Builder newEvent(GroMoreAdStatus status, String slotId) {
                return GroMoreSdk.newEvent(GroMoreAdType.FEED, status, slotId);
            }

            @Override
            public void dispatchStatus(GroMoreFeedListener listener, GroMoreAdEvent event) {
                GroMoreSdk.dispatchFeedStatus(listener, event);
            }

            @Override
            public void reportFeedAdShow(Object ad, String tag) {
                GroMoreSdk.AD_EVENTS.reportFeedAdShow(ad, tag);
            }
        });

        public void load(Activity activity) {
            delegate.load(activity);
        }

        public void load(Activity activity, GroMoreFeedListener listener) {
            delegate.load(activity, listener);
        }

        public void load(Activity activity, FeedRequest request, GroMoreFeedListener listener) {
            // A null request becomes the feed defaults: null slot id, width 0, height 320, one ad,
            // muted.
            FeedRequest safeRequest = request == null ? new FeedRequest.Builder().build() : request;
            delegate.load(
                    activity,
                    safeRequest.getSlotId(),
                    safeRequest.getWidthDp(),
                    safeRequest.getHeightDp(),
                    safeRequest.getAdCount(),
                    safeRequest.isMuted(),
                    listener
            );
        }

        public boolean show(Activity activity, ViewGroup container) {
            return delegate.show(activity, container);
        }

        public void destroy() {
            delegate.destroy();
        }
    }

    /**
     * Draw wrapper that builds DRAW events and unpacks DrawRequest the same way FeedAd unpacks its
     * request.
     */
    public static final class DrawAd {
        private final PangleDrawAd delegate = new PangleDrawAd(new PangleDrawAd.Bridge() {
            @Override
            public GroMoreAdEvent.Builder newEvent(GroMoreAdStatus status, String slotId) {
                return GroMoreSdk.newEvent(GroMoreAdType.DRAW, status, slotId);
            }

            @Override
            public void dispatchStatus(GroMoreDrawListener listener, GroMoreAdEvent event) {
                GroMoreSdk.dispatchDrawStatus(listener, event);
            }

            @Override
            public void reportDrawAdShow(Object ad, String tag) {
                GroMoreSdk.AD_EVENTS.reportDrawAdShow(ad, tag);
            }
        });

        public void load(Activity activity) {
            delegate.load(activity);
        }

        public void load(Activity activity, GroMoreDrawListener listener) {
            delegate.load(activity, listener);
        }

        public void load(Activity activity, DrawRequest request, GroMoreDrawListener listener) {
            // A null request becomes the draw defaults: null slot id, 0 by 0 dp, one ad, muted.
            DrawRequest safeRequest = request == null ? new DrawRequest.Builder().build() : request;
            delegate.load(
                    activity,
                    safeRequest.getSlotId(),
                    safeRequest.getWidthDp(),
                    safeRequest.getHeightDp(),
                    safeRequest.getAdCount(),
                    safeRequest.isMuted(),
                    listener
            );
        }

        public boolean show(Activity activity, ViewGroup container) {
            return delegate.show(activity, container);
        }

        public void destroy() {
            delegate.destroy();
        }
    }

    /**
     * Public callback passed to runWhenSdkReady; onError carries a numeric code and a message.
     */
    public interface ReadyCallback {
        void onReady();

        void onError(int code, String message);
    }

    /**
     * Handle returned by the show entry points; lets the caller check whether the ad was destroyed
     * and destroy it.
     */
    public interface AdHandle {
        boolean isDestroyed();

        void destroy();
    }

    /**
     * Returned by preloadSplashAd; adds show so a preloaded splash can be placed into a container
     * afterwards, with the boolean giving the result.
     */
    public interface SplashHandle extends AdHandle {
        boolean show(ViewGroup container);
    }

}
