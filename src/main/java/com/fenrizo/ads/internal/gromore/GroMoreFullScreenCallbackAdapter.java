/*
 * Builds a GroMore full-screen listener that forwards SDK events to the AdCallback, with each
 * event dropped when the optional LifecycleHook refuses dispatch. Unlike the draw and feed
 * listeners, loading does not notify the hook; readiness reaches it through afterCached after
 * onCached. A close and a skip both end in afterClosed, and an error ends in afterError. Show and
 * click only forward.
 */
package com.fenrizo.ads.internal.gromore;

import com.fenrizo.ads.AdCallback;
import com.fenrizo.ads.AdRequest;
import com.fenrizo.ads.gromore.GroMoreFullScreenListener;

final class GroMoreFullScreenCallbackAdapter {

    private GroMoreFullScreenCallbackAdapter() {
    }

    static GroMoreFullScreenListener toListener(
            AdRequest request,
            AdCallback callback,
            GroMoreCallbackAdapter.LifecycleHook lifecycleHook
    ) {
        return new GroMoreFullScreenListener() {
            // Forwards the load without calling afterLoaded, so a hook in this format never sees
            // afterLoaded.
            @Override
            public void onLoaded() {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onCached() {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                if (callback != null) {
                    callback.onCached();
                }
                // afterCached runs after callback.onCached, and it is the only readiness signal
                // this listener gives the hook.
                if (lifecycleHook != null) {
                    lifecycleHook.afterCached();
                }
            }

            @Override
            public void onShown() {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                if (callback != null) {
                    callback.onShown();
                }
            }

            @Override
            public void onClicked() {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                if (callback != null) {
                    callback.onClicked();
                }
            }

            @Override
            public void onClosed() {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                if (callback != null) {
                    callback.onClosed();
                }
                if (lifecycleHook != null) {
                    lifecycleHook.afterClosed();
                }
            }

            // A skip reaches the app as onSkipped but reaches the hook as afterClosed. If the SDK
            // also sends onClosed, afterClosed runs again unless shouldDispatch has turned false
            // in between.
            @Override
            public void onSkippedVideo() {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                if (callback != null) {
                    callback.onSkipped();
                }
                if (lifecycleHook != null) {
                    lifecycleHook.afterClosed();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                // Uses the request's scene for the AdError. A null callback drops the error, but
                // afterError still runs.
                GroMoreCallbackDispatch.notifyError(request, callback, code, message);
                if (lifecycleHook != null) {
                    lifecycleHook.afterError();
                }
            }
        };
    }
}
