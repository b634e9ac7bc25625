/*
 * Wraps the Pangle rewarded-video flow for one ad at a time. load() first resets earlier state
 * through destroy(). It then checks the environment, resolves a slot id and requests an ad, and
 * the load callbacks store that ad. show() attaches an interaction listener and plays the stored
 * ad. Each lifecycle step is reported twice: once to the caller's GroMoreRewardListener, and once
 * as a GroMoreAdEvent that the Bridge builds and dispatches along with that same listener. The
 * loadGeneration counter is bumped by every destroy(), so callbacks from a superseded load can see
 * they are stale and drop out; callers need load(), then the loaded or cached callback, then
 * show().
 */
package com.fenrizo.ads.gromore.internal.pangle;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.fenrizo.ads.gromore.GroMoreAdEvent;
import com.fenrizo.ads.gromore.GroMoreAdStatus;
import com.fenrizo.ads.gromore.GroMoreRevenueImpact;
import com.fenrizo.ads.gromore.GroMoreRewardListener;
import com.fenrizo.ads.gromore.GroMoreSdk;

/** Pangle rewarded-slot implementation. */
public final class PangleRewardedAd {
    /** Core callbacks needed by the Pangle rewarded helper. */
    public interface Bridge {
        /**
         * Returns a builder that already carries the status and slot id; callers here add a code,
         * message or reward fields before build().
         */
        GroMoreAdEvent.Builder newEvent(GroMoreAdStatus status, String slotId);

        void dispatchStatus(GroMoreRewardListener listener, GroMoreAdEvent event);

        /**
         * Called from onAdShow with the TTRewardVideoAd typed as Object, so the signature carries
         * no Pangle type.
         */
        void reportRewardAdShow(Object ad, String slotId);
    }

    private final Bridge bridge;
    /**
     * Never null: load() swaps a null argument for a fresh GroMoreRewardListener, so callbacks
     * call it without checks.
     */
    private GroMoreRewardListener rewardListener = new GroMoreRewardListener();
    /**
     * Set by the current load's loaded or cached callback and cleared by destroy(); show() refuses
     * to play while it is null.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Slot id of the latest load that passed validation; null before any such load and after
     * destroy(). Show-time events use it.
     */
    private String activeSlotId;
    /**
     * Each load captures this value; destroy() increments it, so a late callback whose captured
     * value differs knows a newer load or destroy() has taken over.
     */
    private int loadGeneration;

    public PangleRewardedAd(Bridge bridge) {
        if (bridge == null) {
            throw new IllegalArgumentException("bridge == null");
        }
        this.bridge = bridge;
    }

    /** Loads a rewarded ad using the configured rewarded slot. */
    public void load(Activity activity) {
        // Passes a null override, so resolveSlotId gets only the configured reward code id; a null
        // listener is replaced in the three-argument load().
        load(activity, null, null);
    }

    /** Loads a rewarded ad using the configured rewarded slot. */
    public void load(Activity activity, GroMoreRewardListener listener) {
        load(activity, null, listener);
    }

    /** Loads a rewarded ad using an optional slot override. */
    public void load(Activity activity, String slotIdOverride, GroMoreRewardListener listener) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        // The listener is replaced before validation, so even the validation error below reaches
        // the new listener rather than the previous one.
        rewardListener = listener == null ? new GroMoreRewardListener() : listener;
        destroy();
        // Captured after destroy() bumped the counter. For example, the counter is 3, destroy()
        // makes it 4 and this load captures 4; a second load() makes it 5, and this load's
        // callbacks then return early.
        final int generation = loadGeneration;

        final String slotId;
        try {
            // A failure in any of these three calls arrives as IllegalStateException; its message
            // becomes both the listener error and the ERROR event, and no ad request is made.
            PangleAdEnvironment.ensureAdsEnabled();
            PangleAdEnvironment.ensureSdkReady();
            slotId = PangleAdEnvironment.resolveSlotId(
                    slotIdOverride,
                    GroMoreSdk.getSlotConfig().getRewardCodeId(),
                    "Reward"
            );
        } catch (IllegalStateException e) {
            rewardListener.onError(-1, e.getMessage());
            // No slot id was resolved, so the event carries the raw override, which may be null.
            dispatchStatus(newEvent(GroMoreAdStatus.ERROR, slotIdOverride)
                    .setCode(-1)
                    .setMessage(e.getMessage())
                    .build());
            return;
        }
        // Recorded before the request finishes, so a show() called too early reports its ERROR
        // against this slot.
        activeSlotId = slotId;

        // Asks the mediation layer for a fixed reward of 100 "Coins"; the values actually granted
        // arrive later through onRewardVerify and onRewardArrived.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setRewardName("Coins")
                        .setRewardAmount(100)
                        .build())
                .build();

        // LOAD_START is sent synchronously, before the asynchronous request; every later load
        // event comes from the listener below.
        dispatchStatus(newEvent(GroMoreAdStatus.LOAD_START, slotId).build());
        PangleAdEnvironment.createAdNative(activity)
                .loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    // Load callbacks use the captured slotId and read rewardListener when they
                    // fire. Those of a load that a later load() or destroy() superseded are dropped.
                    @Override
                    public void onError(int code, String message) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // The SDK message goes through sanitizeMessage with a fallback text, and
                        // the same text reaches both the listener and the event; the code is the
                        // SDK's own.
                        String safeMessage = PangleAdEnvironment.sanitizeMessage(message, "Reward load failed.");
                        rewardListener.onError(code, safeMessage);
                        dispatchStatus(newEvent(GroMoreAdStatus.ERROR, slotId)
                                .setCode(code)
                                .setMessage(safeMessage)
                                .build());
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        // A result from a superseded load or after destroy() is released.
                        if (generation != loadGeneration) {
                            // The stale ad is released at once, because no field holds it for a
                            // later destroy() to reach.
                            if (ad != null && ad.getMediationManager() != null) {
                                ad.getMediationManager().destroy();
                            }
                            return;
                        }
                        rewardVideoAd = ad;
                        rewardListener.onLoaded();
                        dispatchStatus(newEvent(GroMoreAdStatus.LOAD_SUCCESS, slotId).build());
                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ad) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Replaces the stored ad with the cached instance, so one load can produce
                        // onLoaded followed by onCached.
                        rewardVideoAd = ad;
                        rewardListener.onCached();
                        dispatchStatus(newEvent(GroMoreAdStatus.CACHE_SUCCESS, slotId).build());
                    }

                    @Override
                    public void onRewardVideoCached() {
                        // The Pangle TT wrapper uses the ad-arg cached callback.
                    }
                });
    }

    /** Shows the cached rewarded ad. */
    public boolean show(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        // Covers show() before any successful load and after destroy(): it reports ERROR with the
        // last active slot id, which may be null, and returns false without touching the SDK.
        if (rewardVideoAd == null) {
            rewardListener.onError(-1, "Reward ad is not ready.");
            dispatchStatus(newEvent(GroMoreAdStatus.ERROR, activeSlotId)
                    .setCode(-1)
                    .setMessage("Reward ad is not ready.")
                    .build());
            return false;
        }

        // Set on every show() call. These callbacks have no generation check, and they read
        // activeSlotId and rewardListener when they fire, not when show() ran.
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The impression is reported to the bridge before the listener and the SHOWN
                // event.
                bridge.reportRewardAdShow(rewardVideoAd, activeSlotId);
                rewardListener.onShown();
                dispatchStatus(newEvent(GroMoreAdStatus.SHOWN, activeSlotId).build());
            }

            @Override
            public void onAdVideoBarClick() {
                rewardListener.onClicked();
                dispatchStatus(newEvent(GroMoreAdStatus.CLICKED, activeSlotId).build());
            }

            @Override
            public void onAdClose() {
                rewardListener.onClosed();
                dispatchStatus(newEvent(GroMoreAdStatus.CLOSED, activeSlotId).build());
            }

            @Override
            public void onVideoComplete() {
                rewardListener.onVideoComplete();
                dispatchStatus(newEvent(GroMoreAdStatus.VIDEO_COMPLETED, activeSlotId).build());
            }

            @Override
            public void onVideoError() {
                rewardListener.onVideoError();
                // The playback error callback carries no code, so the event uses -1 and a fixed
                // message.
                dispatchStatus(newEvent(GroMoreAdStatus.ERROR, activeSlotId)
                        .setCode(-1)
                        .setMessage("Reward video playback error.")
                        .build());
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message) {
                rewardListener.onRewardVerify(rewardVerify, rewardAmount, rewardName, code, message);
                // The verify flag decides the revenue impact: true gives POSITIVE_SIGNAL and false
                // gives NEGATIVE_SIGNAL. The SDK's code and message are carried as they arrive.
                dispatchStatus(newEvent(GroMoreAdStatus.REWARD_VERIFY, activeSlotId)
                        .setRewardValid(rewardVerify)
                        .setRewardAmount(rewardAmount)
                        .setRewardName(rewardName)
                        .setCode(code)
                        .setMessage(message)
                        .setRevenueImpact(rewardVerify ? GroMoreRevenueImpact.POSITIVE_SIGNAL : GroMoreRevenueImpact.NEGATIVE_SIGNAL)
                        .build());
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                rewardListener.onRewardArrived(isRewardValid, rewardType, extraInfo);
                // A valid arrival is marked CONFIRMED_REWARD and an invalid one NEGATIVE_SIGNAL;
                // rewardType and extraInfo ride along on the event.
                dispatchStatus(newEvent(GroMoreAdStatus.REWARD_ARRIVED, activeSlotId)
                        .setRewardValid(isRewardValid)
                        .setRewardType(rewardType)
                        .setExtraInfo(extraInfo)
                        .setRevenueImpact(isRewardValid ? GroMoreRevenueImpact.CONFIRMED_REWARD : GroMoreRevenueImpact.NEGATIVE_SIGNAL)
                        .build());
            }

            @Override
            public void onSkippedVideo() {
                rewardListener.onSkippedVideo();
                // SKIPPED carries only a message, with no code.
                dispatchStatus(newEvent(GroMoreAdStatus.SKIPPED, activeSlotId)
                        .setMessage("Reward video skipped by user.")
                        .build());
            }
        });
        // Returns true once play is requested; whether the ad really appeared is reported later
        // through onAdShow.
        rewardVideoAd.showRewardVideoAd(activity);
        return true;
    }

    /** Releases the cached Pangle rewarded ad. */
    public void destroy() {
        // The mediation manager is null-checked before release, since the ad may not expose one.
        if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
            rewardVideoAd.getMediationManager().destroy();
        }
        rewardVideoAd = null;
        activeSlotId = null;
        // Bumped even when no ad was held, so every callback of an in-flight load becomes stale.
        loadGeneration++;
    }

    private GroMoreAdEvent.Builder newEvent(GroMoreAdStatus status, String slotId) {
        return bridge.newEvent(status, slotId);
    }

    private void dispatchStatus(GroMoreAdEvent event) {
        // Events always go out with the current rewardListener, so a later load() also redirects
        // events from an earlier show's callbacks.
        bridge.dispatchStatus(rewardListener, event);
    }
}
