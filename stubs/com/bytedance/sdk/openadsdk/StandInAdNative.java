/*
 * Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * Written for this project from the calls its ad library makes; it is not the vendor's code.
 * StandInAdNative: answers every load on the main thread, with placeholder ads or, for a request
 * without a code id, with an error.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the real SDK, which requests ads from its servers and can report no fill or network
 * errors, this stub builds local placeholders, so every load that has a context and a non-blank
 * code id succeeds.
 */
final class StandInAdNative implements TTAdNative {

    /**
     * Stand-in code for a request it rejects (no context, no slot or a blank code id).
     */
    static final int ERROR_INVALID_REQUEST = 40000;
    /**
     * At most this many ads per list, whatever the slot's ad count.
     */
    private static final int MAX_AD_COUNT = 3;

    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadSplashAd(final AdSlot adSlot, final CSJSplashAdListener listener, int timeoutMillis) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                String error = checkRequest(adSlot);
                if (error != null) {
                    listener.onSplashLoadFail(new CSJAdError(ERROR_INVALID_REQUEST, error));
                    return;
                }
                StandInSplashAd ad = new StandInSplashAd(context, adSlot);
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                String error = checkRequest(adSlot);
                if (error != null) {
                    listener.onError(ERROR_INVALID_REQUEST, error);
                    return;
                }
                StandInRewardVideoAd ad = new StandInRewardVideoAd(context, adSlot);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        });
    }

    @Override
    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                String error = checkRequest(adSlot);
                if (error != null) {
                    listener.onError(ERROR_INVALID_REQUEST, error);
                    return;
                }
                StandInFullScreenVideoAd ad = new StandInFullScreenVideoAd(context, adSlot);
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    @Override
    public void loadBannerExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                String error = checkRequest(adSlot);
                if (error != null) {
                    listener.onError(ERROR_INVALID_REQUEST, error);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < adCount(adSlot); i++) {
                    ads.add(new StandInExpressAd(context, adSlot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    @Override
    public void loadFeedAd(final AdSlot adSlot, final FeedAdListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                String error = checkRequest(adSlot);
                if (error != null) {
                    listener.onError(ERROR_INVALID_REQUEST, error);
                    return;
                }
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < adCount(adSlot); i++) {
                    ads.add(new StandInFeedAd(context, adSlot, "feed"));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    @Override
    public void loadDrawFeedAd(final AdSlot adSlot, final DrawFeedAdListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                String error = checkRequest(adSlot);
                if (error != null) {
                    listener.onError(ERROR_INVALID_REQUEST, error);
                    return;
                }
                List<TTDrawFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < adCount(adSlot); i++) {
                    ads.add(new StandInFeedAd.Draw(context, adSlot));
                }
                listener.onDrawFeedAdLoad(ads);
            }
        });
    }

    /**
     * Null when the request can be served, else the error message.
     */
    private String checkRequest(AdSlot adSlot) {
        if (context == null) {
            return "ad stand-in: context == null.";
        }
        if (adSlot == null || adSlot.getCodeId() == null || adSlot.getCodeId().trim().isEmpty()) {
            return "ad stand-in: code id is empty.";
        }
        return null;
    }

    private static int adCount(AdSlot adSlot) {
        return Math.max(1, Math.min(adSlot.getAdCount(), MAX_AD_COUNT));
    }
}
