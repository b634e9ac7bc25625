/*
 * Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * Written for this project from the calls its ad library makes; it is not the vendor's code.
 * StandInFeedAd: feed placeholder sized from the slot; render() answers onRenderSuccess on the main
 * thread and onAdShow follows, one time, once the view is attached. The nested Draw is the draw ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

class StandInFeedAd extends StandInAd implements TTFeedAd {

    private MediationExpressRenderListener renderListener;
    private View adView;
    private boolean shown;

    StandInFeedAd(Context context, AdSlot adSlot, String kind) {
        super(context, adSlot, kind);
    }

    /**
     * The stand-in has no dislike dialog, so the callback is never called.
     */
    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    @Override
    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    @Override
    public void render() {
        final MediationExpressRenderListener target = renderListener;
        post(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed() || target == null) {
                    return;
                }
                final View view = getAdView();
                target.onRenderSuccess(view, pxToDp(slotWidthPx()), pxToDp(slotHeightPx()), true);
                whenAttached(view, new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed() || shown) {
                            return;
                        }
                        shown = true;
                        target.onAdShow();
                    }
                });
            }
        });
    }

    @Override
    public View getAdView() {
        if (adView == null) {
            adView = newPlaceholder(slotWidthPx(), slotHeightPx());
        }
        return adView;
    }

    static final class Draw extends StandInFeedAd implements TTDrawFeedAd {

        Draw(Context context, AdSlot adSlot) {
            super(context, adSlot, "draw");
        }
    }
}
