/*
 * Builds a GroMore feed listener that forwards SDK events to the AdCallback behind the optional
 * LifecycleHook gate. Every event returns early when shouldDispatch refuses. Load, close and error
 * call the matching after method once the user callback has run, and render, show and click only
 * forward. The request matters only for the scene attached to errors.
 */
package com.fenrizo.ads.internal.gromore;

import com.fenrizo.ads.AdCallback;
import com.fenrizo.ads.AdRequest;
import com.fenrizo.ads.gromore.GroMoreFeedListener;

final class GroMoreFeedCallbackAdapter {

    private GroMoreFeedCallbackAdapter() {
    }

    static GroMoreFeedListener toListener(
            AdRequest request,
            AdCallback callback,
            GroMoreCallbackAdapter.LifecycleHook lifecycleHook
    ) {
        return new GroMoreFeedListener() {
            @Override
            public void onLoaded() {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                if (callback != null) {
                    callback.onLoaded();
                }
                if (lifecycleHook != null) {
                    lifecycleHook.afterLoaded();
                }
            }

            // The expressRender flag is dropped, so only width and height reach the callback,
            // which cannot tell express from non-express rendering.
            @Override
            public void onRendered(float width, float height, boolean expressRender) {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                if (callback != null) {
                    callback.onRendered(width, height);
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

            // The ext string is ignored. afterClosed follows the user callback so the hook reacts
            // once the app has seen the close.
            @Override
            public void onClosed(String ext) {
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

            @Override
            public void onError(int code, String message) {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                // The error is wrapped with the request's scene. afterError runs even when the
                // callback is null.
                GroMoreCallbackDispatch.notifyError(request, callback, code, message);
                if (lifecycleHook != null) {
                    lifecycleHook.afterError();
                }
            }
        };
    }
}
