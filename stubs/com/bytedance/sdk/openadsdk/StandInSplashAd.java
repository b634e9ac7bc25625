/*
 * Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * Written for this project from the calls its ad library makes; it is not the vendor's code.
 * StandInSplashAd: full-size placeholder; onSplashAdShow once its view is attached, then
 * onSplashAdClose with the skip type about three seconds later.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

final class StandInSplashAd extends StandInAd implements CSJSplashAd {

    private static final long SHOW_MILLIS = 3000L;
    /**
     * Close type reported when the splash ends, as for a tap on "skip".
     */
    private static final int CLOSE_TYPE_SKIP = 1;

    private SplashAdListener listener;
    private View splashView;

    StandInSplashAd(Context context, AdSlot adSlot) {
        super(context, adSlot, "splash");
    }

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public View getSplashView() {
        if (splashView == null) {
            splashView = newPlaceholder(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            whenAttached(splashView, new Runnable() {
                @Override
                public void run() {
                    onShown();
                }
            });
        }
        return splashView;
    }

    private void onShown() {
        if (isDestroyed()) {
            return;
        }
        if (listener != null) {
            listener.onSplashAdShow(this);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash destroyed or taken off the screen in the meantime does not close again.
                if (isDestroyed() || !splashView.isAttachedToWindow()) {
                    return;
                }
                if (listener != null) {
                    listener.onSplashAdClose(StandInSplashAd.this, CLOSE_TYPE_SKIP);
                }
            }
        }, SHOW_MILLIS);
    }
}
