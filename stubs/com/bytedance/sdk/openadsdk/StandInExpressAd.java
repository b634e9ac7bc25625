/*
 * Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * Written for this project from the calls its ad library makes; it is not the vendor's code.
 * StandInExpressAd: express (banner) placeholder sized from the slot; once its view is attached it
 * reports onRenderSuccess and then onAdShow, one time.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class StandInExpressAd extends StandInAd implements TTNativeExpressAd {

    /**
     * Interaction type passed with onAdShow; the stand-in has no click target.
     */
    private static final int INTERACTION_TYPE_NONE = 0;

    private ExpressAdInteractionListener listener;
    private View expressView;
    private boolean shown;

    StandInExpressAd(Context context, AdSlot adSlot) {
        super(context, adSlot, "banner");
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The stand-in has no dislike dialog, so the callback is never called.
     */
    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    @Override
    public View getExpressAdView() {
        if (expressView == null) {
            expressView = newPlaceholder(slotWidthPx(), slotHeightPx());
            whenAttached(expressView, new Runnable() {
                @Override
                public void run() {
                    onShown();
                }
            });
        }
        return expressView;
    }

    private void onShown() {
        if (isDestroyed() || shown || listener == null) {
            return;
        }
        shown = true;
        listener.onRenderSuccess(expressView, pxToDp(slotWidthPx()), pxToDp(slotHeightPx()));
        listener.onAdShow(expressView, INTERACTION_TYPE_NONE);
    }
}
