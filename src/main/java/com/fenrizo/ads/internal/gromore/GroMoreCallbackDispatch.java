/*
 * Shared by the hooked listeners: a null hook always allows dispatch, and an SDK code and message
 * are wrapped into an AdError carrying the request's scene before it reaches the callback.
 */
package com.fenrizo.ads.internal.gromore;

import com.fenrizo.ads.AdCallback;
import com.fenrizo.ads.AdRequest;

final class GroMoreCallbackDispatch {

    private GroMoreCallbackDispatch() {
    }

    static boolean shouldDispatch(GroMoreCallbackAdapter.LifecycleHook lifecycleHook) {
        return lifecycleHook == null || lifecycleHook.shouldDispatch();
    }

    static void notifyError(AdRequest request, AdCallback callback, int code, String message) {
        GroMoreCallbackAdapter.notifyError(
                callback,
                GroMoreCallbackAdapter.toAdError(
                        code,
                        message,
                        request != null ? request.getScene() : null
                )
        );
    }
}
