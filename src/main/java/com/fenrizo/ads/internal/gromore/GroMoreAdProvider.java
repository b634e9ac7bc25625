/*
 * Routes an ad request to the GroMore SDK by its scene type. Each call creates a fresh SDK ad
 * object and a GroMoreAdHandleAdapter, and returns that handle at once while loading continues
 * asynchronously. The load overloads only fetch. The show overloads also attach a
 * GroMoreAutoShowLifecycle hook, so SDK callbacks display the ad and later destroy its handle. A
 * request that needs a missing container, or has an unrecognised type, is reported through the
 * callback as an error and gets an unsupported handle. Splash is the exception: it waits for SDK
 * readiness under a timeout, and its listener is wrapped so events stop once the handle is
 * destroyed.
 */
package com.fenrizo.ads.internal.gromore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.fenrizo.ads.AdCallback;
import com.fenrizo.ads.AdConfig;
import com.fenrizo.ads.AdHandle;
import com.fenrizo.ads.AdRequest;
import com.fenrizo.ads.gromore.GroMoreAdEvent;
import com.fenrizo.ads.gromore.GroMoreSdk;
import com.fenrizo.ads.gromore.GroMoreSplashListener;
import com.fenrizo.ads.internal.AdDebugLogger;
import com.fenrizo.ads.internal.AdProvider;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GroMoreAdProvider implements AdProvider {
    private static final String TAG = "AdProvider";
    /**
     * Error code sent to the splash listener when the SDK has not become ready before
     * SPLASH_READY_TIMEOUT_MILLIS. It sits beside the -9002 code used for a missing container.
     */
    private static final int SPLASH_READY_TIMEOUT_CODE = -9003;
    /**
     * Measured from the moment the splash request is made, not from any SDK event.
     */
    private static final long SPLASH_READY_TIMEOUT_MILLIS = 5000L;
    private static final String SPLASH_READY_TIMEOUT_MESSAGE = "GroMore SDK ready timeout.";

    private final AdConfig config;

    public GroMoreAdProvider(AdConfig config) {
        this.config = config;
    }

    public AdConfig getConfig() {
        return config;
    }

    @Override
    public AdHandle load(Activity activity, AdRequest request, AdCallback callback) {
        // Without a container, splash, rewarded, full-screen and banner are only fetched. Feed and
        // draw are refused here: a feed request ends in a -9002 error and an unsupported handle,
        // and no SDK call is made.
        if (GroMoreAdRequests.isSplash(request)) {
            return loadSplash(activity, request, callback);
        }
        if (GroMoreAdRequests.isRewarded(request)) {
            return loadRewarded(activity, request, callback);
        }
        if (GroMoreAdRequests.isFullScreen(request)) {
            return loadFullScreen(activity, request, callback);
        }
        if (GroMoreAdRequests.isBanner(request)) {
            return loadBanner(activity, request, callback);
        }
        if (GroMoreAdRequests.isFeed(request)) {
            return missingContainer(request, callback, "Feed container is required.");
        }
        if (GroMoreAdRequests.isDraw(request)) {
            return missingContainer(request, callback, "Draw container is required.");
        }
        // Every other type ends here, including a null request or null scene, since typeOf then
        // yields null and no test above matches.
        return notConnected(request, callback);
    }

    @Override
    public AdHandle load(Activity activity, ViewGroup container, AdRequest request, AdCallback callback) {
        // In this overload feed and draw become loadable. Types with no branch here, such as
        // rewarded and full-screen, fall through to the container-less load.
        if (GroMoreAdRequests.isSplash(request)) {
            return loadSplash(activity, request, callback);
        }
        if (GroMoreAdRequests.isBanner(request)) {
            return loadBanner(activity, request, callback);
        }
        if (GroMoreAdRequests.isFeed(request)) {
            return loadFeed(activity, request, callback);
        }
        if (GroMoreAdRequests.isDraw(request)) {
            return loadDraw(activity, request, callback);
        }
        // The container is not forwarded on this fallback path.
        return load(activity, request, callback);
    }

    @Override
    public AdHandle show(Activity activity, AdRequest request, AdCallback callback) {
        if (GroMoreAdRequests.isSplash(request)) {
            // A splash shown without a caller container uses the activity's default one. If
            // GroMoreAdContainers finds none, the caller gets a -9002 error instead of the
            // IllegalArgumentException that showSplash throws on null.
            ViewGroup defaultContainer = GroMoreAdContainers.defaultContainer(activity);
            if (defaultContainer == null) {
                return missingContainer(request, callback, "Splash container is required.");
            }
            return showSplash(activity, defaultContainer, request, callback);
        }
        if (GroMoreAdRequests.isRewarded(request)) {
            return showRewarded(activity, request, callback);
        }
        if (GroMoreAdRequests.isFullScreen(request)) {
            return showFullScreen(activity, request, callback);
        }
        if (GroMoreAdRequests.isBanner(request)) {
            // Banner, feed and draw can only be shown into a container, so this overload refuses
            // all three.
            return missingContainer(request, callback, "Banner container is required.");
        }
        if (GroMoreAdRequests.isFeed(request)) {
            return missingContainer(request, callback, "Feed container is required.");
        }
        if (GroMoreAdRequests.isDraw(request)) {
            return missingContainer(request, callback, "Draw container is required.");
        }
        return notConnected(request, callback);
    }

    @Override
    public AdHandle show(Activity activity, ViewGroup container, AdRequest request, AdCallback callback) {
        if (GroMoreAdRequests.isSplash(request)) {
            // Checked here so that a missing splash container becomes a callback error rather than
            // the exception thrown inside showSplash.
            if (container == null) {
                return missingContainer(request, callback, "Splash container is required.");
            }
            return showSplash(activity, container, request, callback);
        }
        if (GroMoreAdRequests.isBanner(request)) {
            return showBanner(activity, container, request, callback);
        }
        if (GroMoreAdRequests.isFeed(request)) {
            return showFeed(activity, container, request, callback);
        }
        if (GroMoreAdRequests.isDraw(request)) {
            return showDraw(activity, container, request, callback);
        }
        // Rewarded, full-screen and unrecognised types take no container and are delegated to the
        // container-less show.
        return show(activity, request, callback);
    }

    private AdHandle notConnected(AdRequest request, AdCallback callback) {
        // Reports the not-connected error built from the request and hands back the adapter's
        // unsupported handle; no SDK object is created.
        GroMoreCallbackAdapter.notifyError(callback, GroMoreCallbackAdapter.notConnectedError(request));
        return GroMoreAdHandleAdapter.unsupported();
    }

    private AdHandle missingContainer(AdRequest request, AdCallback callback, String message) {
        // A null request yields a null scene here instead of a NullPointerException, so the caller
        // still receives the -9002 error.
        GroMoreCallbackAdapter.notifyError(callback, GroMoreCallbackAdapter.toAdError(
                -9002,
                message,
                request != null ? request.getScene() : null
        ));
        return GroMoreAdHandleAdapter.unsupported();
    }

    private AdHandle loadSplash(Activity activity, AdRequest request, AdCallback callback) {
        // Unlike the other ad types, splash throws at once on a null activity instead of reporting
        // through the callback.
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        GroMoreSdk.SplashAd ad = new GroMoreSdk.SplashAd();
        // The handle exists before the SDK is ready, so the caller can destroy it early. The load
        // is deferred until runSplashWhenSdkReady lets it run. The readiness error and the timeout
        // both report through this same wrapped listener.
        GroMoreAdHandleAdapter handle = GroMoreAdHandleAdapter.splashAd(ad);
        GroMoreSplashListener listener = splashListener(request, callback, handle);
        runSplashWhenSdkReady(handle, listener, () -> ad.load(
                activity,
                GroMoreAdRequests.codeId(request),
                listener
        ));
        return handle;
    }

    private AdHandle showSplash(Activity activity, ViewGroup container, AdRequest request, AdCallback callback) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        if (container == null) {
            throw new IllegalArgumentException("container == null");
        }
        GroMoreSdk.SplashAd ad = new GroMoreSdk.SplashAd();
        GroMoreAdHandleAdapter handle = GroMoreAdHandleAdapter.splashAd(ad);
        GroMoreSplashListener listener = splashListener(request, callback, handle);
        // Same deferral as loadSplash, but loadAndShow fetches and displays into the container in
        // one SDK call, so no auto-show hook is attached.
        runSplashWhenSdkReady(handle, listener, () -> ad.loadAndShow(
                activity,
                container,
                GroMoreAdRequests.codeId(request),
                listener
        ));
        return handle;
    }

    // Runs the action once the SDK is ready; whichever of ready, error or timeout comes first wins.
    private void runSplashWhenSdkReady(
            GroMoreAdHandleAdapter handle,
            GroMoreSplashListener listener,
            Runnable action
    ) {
        // Bound to the main looper, so the timeout fires on the main thread whichever thread calls
        // this method.
        Handler handler = new Handler(Looper.getMainLooper());
        // Shared by the timeout and both SDK callbacks; compareAndSet lets only the first of the
        // three act, even if they race. Example: if the SDK is ready at 1200 ms, onReady wins,
        // cancels the timeout and runs the action. If readiness comes at 6000 ms, the timeout
        // already claimed the flag at 5000 ms and reported -9003, so the late onReady returns
        // without loading.
        AtomicBoolean finished = new AtomicBoolean(false);
        Runnable timeout = () -> {
            // A handle destroyed before the deadline ends the wait silently. The flag is still
            // set, so a later ready or error callback also does nothing, and no timeout error
            // reaches the caller.
            if (handle.isDestroyed()) {
                finished.compareAndSet(false, true);
                return;
            }
            if (!finished.compareAndSet(false, true)) {
                return;
            }
            AdDebugLogger.w(TAG, "splash ready timeout before SDK ready.");
            // Goes through the wrapping splash listener, so the caller sees -9003 and the handle
            // is then destroyed.
            listener.onError(SPLASH_READY_TIMEOUT_CODE, SPLASH_READY_TIMEOUT_MESSAGE);
        };
        handler.postDelayed(timeout, SPLASH_READY_TIMEOUT_MILLIS);
        GroMoreSdk.runWhenSdkReady(new GroMoreSdk.ReadyCallback() {
            @Override
            public void onReady() {
                if (!finished.compareAndSet(false, true)) {
                    return;
                }
                // The flag alone would already make a late timeout return; removing the runnable
                // also drops it from the main queue.
                handler.removeCallbacks(timeout);
                // When the handle was destroyed while waiting, the action is skipped, not queued
                // for later.
                if (!handle.isDestroyed()) {
                    action.run();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!finished.compareAndSet(false, true)) {
                    return;
                }
                handler.removeCallbacks(timeout);
                // A readiness error reaches the caller only if the handle is still live; otherwise
                // it is swallowed.
                if (!handle.isDestroyed()) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    private GroMoreSplashListener splashListener(
            AdRequest request,
            AdCallback callback,
            GroMoreAdHandleAdapter handle
    ) {
        // The caller's callback is converted once. The wrapper below drops every event after the
        // handle is destroyed, whether the caller or this wrapper destroyed it.
        GroMoreSplashListener delegate = GroMoreCallbackAdapter.toSplashListener(request, callback);
        return new GroMoreSplashListener() {
            @Override
            public void onLoaded() {
                if (!handle.isDestroyed()) {
                    delegate.onLoaded();
                }
            }

            @Override
            public void onRendered() {
                if (!handle.isDestroyed()) {
                    delegate.onRendered();
                }
            }

            @Override
            public void onShown() {
                if (!handle.isDestroyed()) {
                    delegate.onShown();
                }
            }

            @Override
            public void onClicked() {
                if (!handle.isDestroyed()) {
                    delegate.onClicked();
                }
            }

            @Override
            public void onClosed(int dismissType) {
                if (handle.isDestroyed()) {
                    return;
                }
                // The caller hears the close before destroy, so the terminal event still gets
                // through. After destroy, any later SDK event is dropped by the checks above.
                delegate.onClosed(dismissType);
                handle.destroy();
            }

            @Override
            public void onError(int code, String message) {
                if (handle.isDestroyed()) {
                    return;
                }
                // Same order as onClosed: report first, then destroy, so at most one of close or
                // error passes once the handle reports destroyed.
                delegate.onError(code, message);
                handle.destroy();
            }

            @Override
            public void onStatusChanged(GroMoreAdEvent event) {
                if (!handle.isDestroyed()) {
                    delegate.onStatusChanged(event);
                }
            }
        };
    }

    private AdHandle loadRewarded(Activity activity, AdRequest request, AdCallback callback) {
        GroMoreSdk.RewardedAd ad = new GroMoreSdk.RewardedAd();
        GroMoreAdHandleAdapter handle = GroMoreAdHandleAdapter.rewarded(ad);
        // Load only: this listener has no lifecycle hook, so nothing shows or destroys the ad
        // automatically, and the caller owns the returned handle.
        ad.load(
                activity,
                GroMoreAdRequests.codeId(request),
                GroMoreCallbackAdapter.toRewardListener(request, callback)
        );
        return handle;
    }

    private AdHandle showRewarded(Activity activity, AdRequest request, AdCallback callback) {
        GroMoreSdk.RewardedAd ad = new GroMoreSdk.RewardedAd();
        GroMoreAdHandleAdapter handle = GroMoreAdHandleAdapter.rewarded(ad);
        // The hook gets the same handle that is returned. It can show and destroy the ad from SDK
        // callbacks, while the caller can still destroy it early and stop dispatch.
        ad.load(
                activity,
                GroMoreAdRequests.codeId(request),
                GroMoreCallbackAdapter.toRewardListener(
                        request,
                        callback,
                        GroMoreAutoShowLifecycle.reward(handle, activity)
                )
        );
        return handle;
    }

    private AdHandle loadFullScreen(Activity activity, AdRequest request, AdCallback callback) {
        GroMoreSdk.FullScreenAd ad = new GroMoreSdk.FullScreenAd();
        GroMoreAdHandleAdapter handle = GroMoreAdHandleAdapter.fullScreen(ad);
        ad.load(
                activity,
                GroMoreAdRequests.codeId(request),
                GroMoreCallbackAdapter.toFullScreenListener(request, callback)
        );
        return handle;
    }

    private AdHandle showFullScreen(Activity activity, AdRequest request, AdCallback callback) {
        GroMoreSdk.FullScreenAd ad = new GroMoreSdk.FullScreenAd();
        GroMoreAdHandleAdapter handle = GroMoreAdHandleAdapter.fullScreen(ad);
        // Same pattern as showRewarded, but the full-screen hook shows only on the cache callback,
        // with no delayed fallback.
        ad.load(
                activity,
                GroMoreAdRequests.codeId(request),
                GroMoreCallbackAdapter.toFullScreenListener(
                        request,
                        callback,
                        GroMoreAutoShowLifecycle.fullScreen(handle, activity)
                )
        );
        return handle;
    }

    private AdHandle loadBanner(Activity activity, AdRequest request, AdCallback callback) {
        GroMoreSdk.BannerAd ad = new GroMoreSdk.BannerAd();
        GroMoreAdHandleAdapter handle = GroMoreAdHandleAdapter.banner(ad);
        // Width and height come from the request through bannerRequest. No container is attached,
        // so displaying is left to the caller.
        ad.load(
                activity,
                GroMoreAdRequests.bannerRequest(request),
                GroMoreCallbackAdapter.toBannerListener(request, callback)
        );
        return handle;
    }

    private AdHandle showBanner(Activity activity, ViewGroup container, AdRequest request, AdCallback callback) {
        GroMoreSdk.BannerAd ad = new GroMoreSdk.BannerAd();
        GroMoreAdHandleAdapter handle = GroMoreAdHandleAdapter.banner(ad);
        // The container hook shows the banner into the container as soon as it loads, and destroys
        // the handle if that show returns false.
        ad.load(
                activity,
                GroMoreAdRequests.bannerRequest(request),
                GroMoreCallbackAdapter.toBannerListener(
                        request,
                        callback,
                        GroMoreAutoShowLifecycle.container(handle, activity, container)
                )
        );
        return handle;
    }

    private AdHandle loadFeed(Activity activity, AdRequest request, AdCallback callback) {
        GroMoreSdk.FeedAd ad = new GroMoreSdk.FeedAd();
        GroMoreAdHandleAdapter handle = GroMoreAdHandleAdapter.feed(ad);
        // Feed requests also carry ad count and mute, taken from the request by feedRequest.
        ad.load(
                activity,
                GroMoreAdRequests.feedRequest(request),
                GroMoreCallbackAdapter.toFeedListener(request, callback)
        );
        return handle;
    }

    private AdHandle showFeed(Activity activity, ViewGroup container, AdRequest request, AdCallback callback) {
        GroMoreSdk.FeedAd ad = new GroMoreSdk.FeedAd();
        GroMoreAdHandleAdapter handle = GroMoreAdHandleAdapter.feed(ad);
        // Auto-shown on load into the container, the same way as showBanner.
        ad.load(
                activity,
                GroMoreAdRequests.feedRequest(request),
                GroMoreCallbackAdapter.toFeedListener(
                        request,
                        callback,
                        GroMoreAutoShowLifecycle.container(handle, activity, container)
                )
        );
        return handle;
    }

    private AdHandle loadDraw(Activity activity, AdRequest request, AdCallback callback) {
        GroMoreSdk.DrawAd ad = new GroMoreSdk.DrawAd();
        GroMoreAdHandleAdapter handle = GroMoreAdHandleAdapter.draw(ad);
        // Built by drawRequest with the same fields as a feed request.
        ad.load(
                activity,
                GroMoreAdRequests.drawRequest(request),
                GroMoreCallbackAdapter.toDrawListener(request, callback)
        );
        return handle;
    }

    private AdHandle showDraw(Activity activity, ViewGroup container, AdRequest request, AdCallback callback) {
        GroMoreSdk.DrawAd ad = new GroMoreSdk.DrawAd();
        GroMoreAdHandleAdapter handle = GroMoreAdHandleAdapter.draw(ad);
        // Auto-shown on load into the container through the same container hook as banner and
        // feed.
        ad.load(
                activity,
                GroMoreAdRequests.drawRequest(request),
                GroMoreCallbackAdapter.toDrawListener(
                        request,
                        callback,
                        GroMoreAutoShowLifecycle.container(handle, activity, container)
                )
        );
        return handle;
    }
}
