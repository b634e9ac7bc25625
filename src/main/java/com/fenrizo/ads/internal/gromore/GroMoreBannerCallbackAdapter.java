/*
 * Converts GroMore banner events into AdCallback calls. Each event is forwarded only while
 * GroMoreCallbackDispatch allows it for the given hook, and then the hook reacts to load, close
 * and error. The caller's callback runs before the hook in each of those three. So for an
 * auto-shown banner, the caller hears onLoaded before the show is attempted, and onClosed before
 * the handle is destroyed.
 */
package com.fenrizo.ads.internal.gromore;

import com.fenrizo.ads.AdCallback;
import com.fenrizo.ads.AdRequest;
import com.fenrizo.ads.gromore.GroMoreBannerListener;

final class GroMoreBannerCallbackAdapter {
    private GroMoreBannerCallbackAdapter() {
    }

    static GroMoreBannerListener toListener(
            AdRequest request,
            AdCallback callback,
            GroMoreCallbackAdapter.LifecycleHook lifecycleHook
    ) {
        return new GroMoreBannerListener() {
            @Override
            public void onLoaded() {
                // Callback and hook may each be null and are checked separately, so a null
                // callback still lets the hook show the banner.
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

            @Override
            public void onRendered(float widthDp, float heightDp) {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                if (callback != null) {
                    // Rendered size is passed through in dp; no hook step follows render, show or
                    // click.
                    callback.onRendered(widthDp, heightDp);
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
            public void onClosed(String reason) {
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
                // The error goes through the shared dispatcher together with the request. Then
                // afterError runs, which destroys the handle for every hook in
                // GroMoreAutoShowLifecycle.
                GroMoreCallbackDispatch.notifyError(request, callback, code, message);
                if (lifecycleHook != null) {
                    lifecycleHook.afterError();
                }
            }
        };
    }
}
