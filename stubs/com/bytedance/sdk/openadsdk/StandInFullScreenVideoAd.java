/*
 * Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * Written for this project from the calls its ad library makes; it is not the vendor's code.
 * StandInFullScreenVideoAd: show() covers the activity with a placeholder and fires onAdShow,
 * then after a second onVideoComplete, then onAdClose, when the placeholder is removed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class StandInFullScreenVideoAd extends StandInAd implements TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    StandInFullScreenVideoAd(Context context, AdSlot adSlot) {
        super(context, adSlot, "fullScreen");
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Same timing and rules as the rewarded stand-in, without the reward.
     */
    @Override
    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener target = listener;
        final View overlay = coverActivity(activity);
        post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onAdShow();
                }
            }
        });
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onVideoComplete();
                }
            }
        }, StandInRewardVideoAd.VIDEO_MILLIS);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                uncover(overlay);
                if (target != null) {
                    target.onAdClose();
                }
            }
        }, StandInRewardVideoAd.CLOSE_MILLIS);
    }
}
