/*
 * Bridges GroMore SDK listener events to the app's AdCallback and builds the AdError values those
 * callbacks receive. Each public to*Listener method passes a null LifecycleHook to its
 * package-private overload, which hands the request, callback and hook to a per-format adapter
 * that creates the listener. A null hook forwards every event. Internal callers can supply a hook
 * that the draw, feed, full-screen and reward listeners consult before each event and notify after
 * load, cache, error or close. Splash listeners take no hook.
 */
package com.fenrizo.ads.internal.gromore;

import com.fenrizo.ads.AdCallback;
import com.fenrizo.ads.AdError;
import com.fenrizo.ads.AdRequest;
import com.fenrizo.ads.AdScene;
import com.fenrizo.ads.gromore.GroMoreBannerListener;
import com.fenrizo.ads.gromore.GroMoreDrawListener;
import com.fenrizo.ads.gromore.GroMoreFeedListener;
import com.fenrizo.ads.gromore.GroMoreFullScreenListener;
import com.fenrizo.ads.gromore.GroMoreRewardListener;
import com.fenrizo.ads.gromore.GroMoreSplashListener;

/**
 * GroMore listener bridge.
 *
 * <p>This adapter is stateless: each listener captures the {@link AdRequest}
 * and {@link AdCallback} it was created with and forwards SDK callbacks
 * straight to the user callback after a lifecycle check.
 */
public final class GroMoreCallbackAdapter {

    /** SDK implementation is not connected yet. */
    static final int ERROR_NOT_CONNECTED = -9001;

    private GroMoreCallbackAdapter() {
    }

    /**
     * Copies the scene's type and code id into the error so the callback can tell which placement
     * failed. A null scene yields null for both, while code and message pass through unchanged.
     */
    public static AdError toAdError(int code, String message, AdScene scene) {
        return new AdError(
                code,
                message,
                scene != null ? scene.getType() : null,
                scene != null ? scene.getCodeId() : null
        );
    }

    /**
     * Always uses ERROR_NOT_CONNECTED with a fixed message. A null request gives an error whose
     * scene type and code id are both null.
     */
    public static AdError notConnectedError(AdRequest request) {
        return toAdError(
                ERROR_NOT_CONNECTED,
                "Ad implementation is not connected yet.",
                request != null ? request.getScene() : null
        );
    }

    /**
     * With a null callback the error is dropped and nothing else reports it.
     */
    public static void notifyError(AdCallback callback, AdError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    public static GroMoreSplashListener toSplashListener(AdRequest request, AdCallback callback) {
        return GroMoreSplashCallbackAdapter.toListener(request, callback);
    }

    /**
     * Passing a null hook means the listener never suppresses an event and triggers no lifecycle
     * follow-up.
     */
    public static GroMoreRewardListener toRewardListener(AdRequest request, AdCallback callback) {
        return toRewardListener(request, callback, null);
    }

    static GroMoreRewardListener toRewardListener(AdRequest request, AdCallback callback, LifecycleHook lifecycleHook) {
        return GroMoreRewardCallbackAdapter.toListener(request, callback, lifecycleHook);
    }

    public static GroMoreFullScreenListener toFullScreenListener(AdRequest request, AdCallback callback) {
        return toFullScreenListener(request, callback, null);
    }

    static GroMoreFullScreenListener toFullScreenListener(AdRequest request, AdCallback callback, LifecycleHook lifecycleHook) {
        return GroMoreFullScreenCallbackAdapter.toListener(request, callback, lifecycleHook);
    }

    public static GroMoreBannerListener toBannerListener(AdRequest request, AdCallback callback) {
        return toBannerListener(request, callback, null);
    }

    static GroMoreBannerListener toBannerListener(AdRequest request, AdCallback callback, LifecycleHook lifecycleHook) {
        return GroMoreBannerCallbackAdapter.toListener(request, callback, lifecycleHook);
    }

    public static GroMoreFeedListener toFeedListener(AdRequest request, AdCallback callback) {
        return toFeedListener(request, callback, null);
    }

    static GroMoreFeedListener toFeedListener(AdRequest request, AdCallback callback, LifecycleHook lifecycleHook) {
        return GroMoreFeedCallbackAdapter.toListener(request, callback, lifecycleHook);
    }

    public static GroMoreDrawListener toDrawListener(AdRequest request, AdCallback callback) {
        return toDrawListener(request, callback, null);
    }

    static GroMoreDrawListener toDrawListener(AdRequest request, AdCallback callback, LifecycleHook lifecycleHook) {
        return GroMoreDrawCallbackAdapter.toListener(request, callback, lifecycleHook);
    }

    /**
     * shouldDispatch is checked at the start of each event, and a false return drops that event
     * entirely. The after methods run only after the user callback has been invoked, so a hook
     * that turns shouldDispatch false inside afterClosed or afterError silences every later event
     * from the same listener.
     */
    interface LifecycleHook {
        boolean shouldDispatch();
        void afterLoaded();
        void afterCached();
        void afterError();
        void afterClosed();
    }
}
