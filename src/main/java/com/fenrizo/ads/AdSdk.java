/*
 * A static entry point that holds the application context and ad configuration, and passes work to
 * the ad provider, the shared AdManager, AdFeedbackCoordinator and GroMoreSdk. initialize must run
 * before the config-dependent calls. It rebuilds the provider from the config and swaps it into
 * the one AdManager, sets up feedback, then hands GroMoreSdk a translated config. start forwards
 * GroMore's startup outcome to an optional callback. The feedback submission overloads all funnel
 * into one method that falls back to the stored application context.
 */
package com.fenrizo.ads;

import android.content.Context;

import com.fenrizo.ads.gromore.GroMoreSdk;
import com.fenrizo.ads.internal.AdProvider;
import com.fenrizo.ads.internal.AdProviderFactory;
import com.fenrizo.ads.internal.feedback.AdFeedbackCoordinator;

public final class AdSdk {
    private static Context applicationContext;
    private static boolean initialized;

    /**
     * Built with a null config when the class loads, so MANAGER has a provider before initialize
     * runs; initialize later replaces it.
     */
    private static AdProvider provider = AdProviderFactory.createDefaultProvider(null);
    /**
     * Final, so manager() returns the same instance before and after initialize; only its provider
     * changes.
     */
    private static final AdManager MANAGER = new AdManager(provider);
    private static AdConfig config;

    private AdSdk() {
    }

    public static void initialize(Context context, AdConfig adConfig) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        if (adConfig == null) {
            throw new IllegalArgumentException("adConfig == null");
        }
        // Storing the application context rather than the caller's context keeps this static field
        // from holding on to a short-lived context such as an Activity.
        applicationContext = context.getApplicationContext();
        config = adConfig;
        provider = AdProviderFactory.createDefaultProvider(adConfig);
        // Swaps the new provider into the existing manager instead of creating a new one, so
        // references already obtained from manager() see the new provider.
        MANAGER.setProvider(provider);
        AdFeedbackCoordinator.initialize(applicationContext, adConfig.getFeedbackConfig());
        GroMoreSdk.initialize(applicationContext, toGroMoreSdkConfig(adConfig));
        // Set last, so a throw from any earlier step leaves isInitialized() false on a first call.
        initialized = true;
    }

    public static void start() {
        start(null);
    }

    /**
     * Does not check isInitialized(); it always calls GroMoreSdk.start. A null callback means the
     * outcome is dropped.
     */
    public static void start(StartCallback callback) {
        GroMoreSdk.start(new com.fenrizo.ads.gromore.GroMoreInitListener() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (callback != null) {
                    // Wraps GroMore's int code and message in an AdError so callers see one error
                    // type.
                    callback.onFailure(new AdError(errorCode, message));
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady() {
        return GroMoreSdk.isReady();
    }

    public static boolean isAdsEnabled() {
        // Catches any Throwable, including Errors, and reports ads as disabled instead of
        // propagating.
        try {
            return GroMoreSdk.isAdsEnabled();
        } catch (Throwable throwable) {
            return false;
        }
    }

    public static void markPrivacyPolicyReadFull(Context context) {
        try {
            // Any Throwable from GroMore is swallowed, so callers get no signal that marking
            // failed.
            GroMoreSdk.markPrivacyPolicyReadFull(context);
        } catch (Throwable ignored) {
        }
    }

    public static AdConfig getConfig() {
        return config;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setFeedbackConfig(Context context, AdFeedbackConfig config) {
        // With a context the coordinator is fully re-initialized; without one only its config is
        // replaced.
        if (context != null) {
            AdFeedbackCoordinator.initialize(context, config);
        } else {
            AdFeedbackCoordinator.setConfig(config);
        }
    }

    public static void setFeedbackConfig(AdFeedbackConfig config) {
        AdFeedbackCoordinator.setConfig(config);
    }

    public static AdFeedbackConfig getFeedbackConfig() {
        return AdFeedbackCoordinator.getConfig();
    }

    public static void resetFeedbackCounter() {
        AdFeedbackCoordinator.resetCounter();
    }

    public static void submitFeedback(AdFeedbackSubmitRequest request) {
        submitFeedback(request, null);
    }

    public static void submitFeedback(AdFeedbackSubmitRequest request, AdFeedbackSubmitListener listener) {
        submitFeedback(applicationContext, request, listener);
    }

    public static void submitFeedback(Context context, AdFeedbackSubmitRequest request) {
        submitFeedback(context, request, null);
    }

    public static void submitFeedback(Context context, AdFeedbackSubmitRequest request,
                                      AdFeedbackSubmitListener listener) {
        // A null context falls back to the stored application context, which is still null if
        // initialize has not run.
        GroMoreSdk.submitFeedback(context == null ? applicationContext : context, request, listener);
    }

    public static AdManager manager() {
        return MANAGER;
    }

    /**
     * Copies each AdConfig field one-to-one into the GroMore builder; appId and appName go to the
     * builder constructor and the rest are optional setters.
     */
    static com.fenrizo.ads.gromore.GroMoreSdkConfig toGroMoreSdkConfig(AdConfig config) {
        return new com.fenrizo.ads.gromore.GroMoreSdkConfig.Builder(
                config.getAppId(),
                config.getAppName()
        )
                .setApiAppId(config.getApiAppId())
                .setChannel(config.getChannel())
                .setDebug(config.isDebug())
                .setAdsEnabled(config.isAdsEnabled())
                .setSlotConfig(config.getSlotConfig())
                .setSplashTimeoutMillis(config.getSplashTimeoutMillis())
                .setUseMediation(config.isUseMediation())
                .setUmengAppKey(config.getUmengAppKey())
                .setUmengPushSecret(config.getUmengPushSecret())
                .setTrack(config.getTrack())
                .setAppMark(config.getAppMark())
                .setAdSwitchRequestUrl(config.getAdSwitchRequestUrl())
                .setRealtimeRevenueUploadUrl(config.getRealtimeRevenueUploadUrl())
                .setRealtimeRevenueOaid(config.getRealtimeRevenueOaid())
                .setRealtimeRevenueDeviceId(config.getRealtimeRevenueDeviceId())
                .setRealtimeRevenueUserId(config.getRealtimeRevenueUserId())
                .build();
    }

    /**
     * Receives the result of start; failures arrive as an AdError built from GroMore's code and
     * message.
     */
    public interface StartCallback {
        void onSuccess();

        void onFailure(AdError error);
    }
}
