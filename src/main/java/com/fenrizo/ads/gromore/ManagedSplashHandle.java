/*
 * Wraps one GroMoreSdk.SplashAd tied to a fixed slot id and forwards preload, load-and-show and
 * show to it. Once destroyed, each call does nothing and show returns false. The listener is never
 * null: passing null installs a plain GroMoreSplashListener.
 */
package com.fenrizo.ads.gromore;

import android.app.Activity;
import android.view.ViewGroup;

final class ManagedSplashHandle implements GroMoreSdk.SplashHandle {

    private final GroMoreSdk.SplashAd splashAd = new GroMoreSdk.SplashAd();
    private final String slotId;
    private GroMoreSplashListener splashListener = new GroMoreSplashListener();
    private boolean destroyed;

    ManagedSplashHandle(String slotId) {
        this.slotId = slotId;
    }

    void setListener(GroMoreSplashListener listener) {
        this.splashListener = listener != null ? listener : new GroMoreSplashListener();
    }

    void preload(Activity activity) {
        if (destroyed) {
            return;
        }
        splashAd.load(activity, slotId, splashListener);
    }

    void loadAndShow(Activity activity, ViewGroup container) {
        if (destroyed) {
            return;
        }
        splashAd.loadAndShow(activity, container, slotId, splashListener);
    }

    /**
     * Reports a failure found before loading in two forms: a direct onError call and an ERROR
     * status event carrying the slot, code and message. Listeners that use only one of the two
     * still see it.
     */
    void dispatchGateError(int code, String message) {
        if (destroyed) {
            return;
        }
        splashListener.onError(code, message);
        GroMoreSdk.dispatchSplashStatus(
                splashListener,
                GroMoreSdk.newEvent(GroMoreAdType.SPLASH, GroMoreAdStatus.ERROR, slotId)
                        .setCode(code)
                        .setMessage(message)
                        .build());
    }

    @Override
    public boolean show(ViewGroup container) {
        if (destroyed) {
            return false;
        }
        return splashAd.show(container);
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        // The flag is set before the ad is destroyed, so a repeated or nested destroy skips
        // splashAd.destroy.
        destroyed = true;
        splashAd.destroy();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }
}
