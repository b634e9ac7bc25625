/*
 * Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * Written for this project from the calls its ad library makes; it is not the vendor's code.
 * StandInRewardVideoAd: show() covers the activity with a placeholder and fires onAdShow, then
 * after a second onVideoComplete, onRewardVerify(true, ...) and onRewardArrived(true, ...), then
 * onAdClose, when the placeholder is removed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

final class StandInRewardVideoAd extends StandInAd implements TTRewardVideoAd {

    static final long VIDEO_MILLIS = 1000L;
    static final long CLOSE_MILLIS = 1500L;
    /**
     * Reward type of the base reward.
     */
    private static final int REWARD_TYPE_BASE = 0;

    private RewardAdInteractionListener listener;

    StandInRewardVideoAd(Context context, AdSlot adSlot) {
        super(context, adSlot, "rewarded");
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The callbacks go to the listener set when show is called. Once started, playback runs to the
     * close even if the ad is destroyed meanwhile, so a waiting caller always hears the close.
     */
    @Override
    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener target = listener;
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
                if (target == null) {
                    return;
                }
                MediationAdSlot mediationAdSlot = adSlot.getMediationAdSlot();
                String rewardName = mediationAdSlot != null ? mediationAdSlot.getRewardName() : null;
                int rewardAmount = mediationAdSlot != null ? mediationAdSlot.getRewardAmount() : 0;
                target.onVideoComplete();
                target.onRewardVerify(true, rewardAmount, rewardName, 0, "");
                target.onRewardArrived(true, REWARD_TYPE_BASE, new Bundle());
            }
        }, VIDEO_MILLIS);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                uncover(overlay);
                if (target != null) {
                    target.onAdClose();
                }
            }
        }, CLOSE_MILLIS);
    }
}
