/*
 * Builds the GroMore splash listener, which takes no LifecycleHook and so forwards every SDK event
 * to the AdCallback with no dispatch check or follow-up. A null callback turns each event into a
 * no-op.
 */
package com.fenrizo.ads.internal.gromore;

import com.fenrizo.ads.AdCallback;
import com.fenrizo.ads.AdRequest;
import com.fenrizo.ads.gromore.GroMoreSplashListener;

final class GroMoreSplashCallbackAdapter {

    private GroMoreSplashCallbackAdapter() {
    }

    static GroMoreSplashListener toListener(AdRequest request, AdCallback callback) {
        return new GroMoreSplashListener() {
            @Override
            public void onLoaded() {
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            // The SDK's splash render event carries no size, so zero width and height are passed.
            @Override
            public void onRendered() {
                if (callback != null) {
                    callback.onRendered(0f, 0f);
                }
            }

            @Override
            public void onShown() {
                if (callback != null) {
                    callback.onShown();
                }
            }

            @Override
            public void onClicked() {
                if (callback != null) {
                    callback.onClicked();
                }
            }

            // The close reason is discarded because AdCallback.onClosed takes no arguments.
            @Override
            public void onClosed(int reason) {
                if (callback != null) {
                    callback.onClosed();
                }
            }

            // Goes through GroMoreCallbackDispatch so the AdError carries the request's scene.
            @Override
            public void onError(int code, String message) {
                GroMoreCallbackDispatch.notifyError(request, callback, code, message);
            }
        };
    }
}
