/*
 * Creates splash ad handles for two flows: preloading into an activity, and loading and showing
 * straight into a container. Each flow makes a ManagedSplashHandle and wraps the caller's listener
 * so that no callback reaches it once the handle is destroyed. The actual work is deferred through
 * GroMoreSdk.runWhenSdkReady. A close, an ad error or a readiness error destroys the handle, and
 * shown and closed callbacks are also reported through GroMoreSdk. The handle is returned right
 * after the ready action is registered, whether or not that action has already run.
 */
package com.fenrizo.ads.gromore;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenrizo.ads.AdType;

/**
 * Splash public entrypoints used by {@link GroMoreSdk}.
 */
final class GroMoreSplashEntryPoints {

    private GroMoreSplashEntryPoints() {
    }

    /**
     * The short overloads pass a null slot override. This one also passes a null listener, which
     * the full overload replaces with an empty GroMoreSplashListener.
     */
    static GroMoreSdk.SplashHandle preloadSplashAd(Activity activity) {
        return preloadSplashAd(activity, null, null);
    }

    static GroMoreSdk.SplashHandle preloadSplashAd(Activity activity, GroMoreSplashListener listener) {
        return preloadSplashAd(activity, null, listener);
    }

    static GroMoreSdk.SplashHandle preloadSplashAd(
            final Activity activity,
            final String slotIdOverride,
            GroMoreSplashListener listener
    ) {
        // Only the activity is checked, so a null slotIdOverride or listener is allowed.
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }

        final ManagedSplashHandle handle = new ManagedSplashHandle(slotIdOverride);
        // The base listener class has only empty methods, so a plain instance works as a no-op
        // listener.
        final GroMoreSplashListener safeListener =
                listener == null ? new GroMoreSplashListener() : listener;
        // Every wrapped callback checks isDestroyed first. Events that arrive after a close, an
        // error or a destroy by the caller are dropped, including a second onClosed.
        handle.setListener(new GroMoreSplashListener() {
            @Override
            public void onLoaded() {
                if (handle.isDestroyed()) {
                    return;
                }
                safeListener.onLoaded();
            }

            @Override
            public void onRendered() {
                if (handle.isDestroyed()) {
                    return;
                }
                safeListener.onRendered();
            }

            @Override
            public void onShown() {
                if (handle.isDestroyed()) {
                    return;
                }
                safeListener.onShown();
                // Reported after the caller's listener has run. slotIdOverride is passed as the
                // code id, and it is null when no override was given.
                GroMoreSdk.reportAdShownEvent(activity, AdType.SPLASH, slotIdOverride, true);
            }

            @Override
            public void onClicked() {
                if (handle.isDestroyed()) {
                    return;
                }
                safeListener.onClicked();
            }

            @Override
            public void onClosed(int reason) {
                if (handle.isDestroyed()) {
                    return;
                }
                // Order matters here. The caller sees onClosed first, then the close is reported,
                // and then destroy turns any later callback into a no-op.
                safeListener.onClosed(reason);
                GroMoreSdk.reportAdClosedEvent(activity);
                handle.destroy();
            }

            @Override
            public void onError(int code, String message) {
                if (handle.isDestroyed()) {
                    return;
                }
                // An ad error reaches the caller but is not reported as a closed event. The handle
                // is only destroyed.
                safeListener.onError(code, message);
                handle.destroy();
            }

            @Override
            public void onStatusChanged(GroMoreAdEvent event) {
                if (handle.isDestroyed()) {
                    return;
                }
                safeListener.onStatusChanged(event);
            }
        });

        // The preload waits for SDK readiness. If the handle was destroyed in the meantime,
        // onReady does nothing.
        GroMoreSdk.runWhenSdkReady(new GroMoreReadyAction() {
            @Override
            public void onReady() {
                if (handle.isDestroyed()) {
                    return;
                }
                handle.preload(activity);
            }

            @Override
            public void onError(int code, String message) {
                if (handle.isDestroyed()) {
                    return;
                }
                // dispatchGateError runs while the handle is still live, and destroy comes only
                // afterwards.
                handle.dispatchGateError(code, message);
                handle.destroy();
            }
        });
        return handle;
    }

    static GroMoreSdk.AdHandle showSplashAd(Activity activity, ViewGroup adContainer) {
        return showSplashAd(activity, adContainer, null, null);
    }

    static GroMoreSdk.AdHandle showSplashAd(
            Activity activity,
            ViewGroup adContainer,
            GroMoreSplashListener listener
    ) {
        return showSplashAd(activity, adContainer, null, listener);
    }

    /**
     * Works like preloadSplashAd, but the container is also required, and once the SDK is ready
     * the handle loads and shows directly into that container.
     */
    static GroMoreSdk.AdHandle showSplashAd(
            final Activity activity,
            final ViewGroup adContainer,
            final String slotIdOverride,
            GroMoreSplashListener listener
    ) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        if (adContainer == null) {
            // The container is checked right away, before anything waits on readiness, so a null
            // container fails in the caller's thread.
            throw new IllegalArgumentException("container == null");
        }

        final ManagedSplashHandle handle = new ManagedSplashHandle(slotIdOverride);
        final GroMoreSplashListener safeListener =
                listener == null ? new GroMoreSplashListener() : listener;
        handle.setListener(new GroMoreSplashListener() {
            @Override
            public void onLoaded() {
                if (handle.isDestroyed()) {
                    return;
                }
                safeListener.onLoaded();
            }

            @Override
            public void onRendered() {
                if (handle.isDestroyed()) {
                    return;
                }
                safeListener.onRendered();
            }

            @Override
            public void onShown() {
                if (handle.isDestroyed()) {
                    return;
                }
                safeListener.onShown();
                GroMoreSdk.reportAdShownEvent(activity, AdType.SPLASH, slotIdOverride, true);
            }

            @Override
            public void onClicked() {
                if (handle.isDestroyed()) {
                    return;
                }
                safeListener.onClicked();
            }

            @Override
            public void onClosed(int reason) {
                if (handle.isDestroyed()) {
                    return;
                }
                safeListener.onClosed(reason);
                GroMoreSdk.reportAdClosedEvent(activity);
                handle.destroy();
            }

            @Override
            public void onError(int code, String message) {
                if (handle.isDestroyed()) {
                    return;
                }
                safeListener.onError(code, message);
                handle.destroy();
            }

            @Override
            public void onStatusChanged(GroMoreAdEvent event) {
                if (handle.isDestroyed()) {
                    return;
                }
                safeListener.onStatusChanged(event);
            }
        });

        GroMoreSdk.runWhenSdkReady(new GroMoreReadyAction() {
            @Override
            public void onReady() {
                if (handle.isDestroyed()) {
                    return;
                }
                // Uses the activity and container captured when showSplashAd was called, even if
                // readiness arrives later.
                handle.loadAndShow(activity, adContainer);
            }

            @Override
            public void onError(int code, String message) {
                if (handle.isDestroyed()) {
                    return;
                }
                handle.dispatchGateError(code, message);
                handle.destroy();
            }
        });
        return handle;
    }
}
