/*
 * Loads and shows one Pangle express banner at a time for each instance. load first calls destroy,
 * then checks that ads are enabled and the SDK is ready, resolves the slot id and requests a
 * banner. show sets the interaction and dislike callbacks and puts the express view into a
 * container. destroy bumps loadGeneration, and each load callback compares it with the value
 * captured at request time to ignore superseded requests. Every outcome goes to the current
 * GroMoreBannerListener and, as a GroMoreAdEvent, through the Bridge.
 */
package com.fenrizo.ads.gromore.internal.pangle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.fenrizo.ads.gromore.GroMoreAdEvent;
import com.fenrizo.ads.gromore.GroMoreAdStatus;
import com.fenrizo.ads.gromore.GroMoreBannerListener;
import com.fenrizo.ads.gromore.GroMoreSdk;

import java.util.List;

public final class PangleBannerAd {

    /**
     * Default requested size in dp, used by the short load overloads and converted to px for the
     * image size.
     */
    private static final int DEFAULT_WIDTH_DP = 320;
    private static final int DEFAULT_HEIGHT_DP = 150;

    private final Bridge bridge;
    /**
     * Never null, because load replaces a null listener with a new GroMoreBannerListener, so
     * callbacks call it without checks.
     */
    private GroMoreBannerListener bannerListener = new GroMoreBannerListener();
    private TTNativeExpressAd bannerAd;
    private String activeSlotId;
    /**
     * Incremented by every destroy; it is only tested for equality with a captured value, so
     * wrap-around after overflow does not matter.
     */
    private int loadGeneration;

    public PangleBannerAd(Bridge bridge) {
        if (bridge == null) {
            throw new IllegalArgumentException("bridge == null");
        }
        this.bridge = bridge;
    }

    public void load(Activity activity) {
        load(activity, null, DEFAULT_WIDTH_DP, DEFAULT_HEIGHT_DP, null);
    }

    public void load(Activity activity, GroMoreBannerListener listener) {
        load(activity, null, DEFAULT_WIDTH_DP, DEFAULT_HEIGHT_DP, listener);
    }

    public void load(
            Activity activity,
            String slotId,
            int widthDp,
            int heightDp,
            GroMoreBannerListener listener
    ) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }

        // Set before the checks below so that their failures reach the new listener, not the
        // previous one.
        bannerListener = listener == null ? new GroMoreBannerListener() : listener;
        // Releases any previous ad and bumps loadGeneration, so callbacks still pending from an
        // earlier load are ignored.
        destroy();
        final int generation = loadGeneration;

        final String resolvedSlotId;
        try {
            PangleAdEnvironment.ensureAdsEnabled();
            PangleAdEnvironment.ensureSdkReady();
            resolvedSlotId = PangleAdEnvironment.resolveSlotId(
                    slotId,
                    GroMoreSdk.getSlotConfig().getBannerCodeId(),
                    "Banner"
            );
        } catch (IllegalStateException exception) {
            // Failures here are reported with code -1 and the caller's slotId, which may be null,
            // since no id was resolved.
            bannerListener.onError(-1, exception.getMessage());
            dispatchStatus(
                    newEvent(GroMoreAdStatus.ERROR, slotId)
                            .setCode(-1)
                            .setMessage(exception.getMessage())
                            .build()
            );
            return;
        }

        activeSlotId = resolvedSlotId;
        // The image size is in px: the default 320 x 150 dp at density 3 becomes 960 x 450.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(resolvedSlotId)
                .setImageAcceptedSize(
                        PangleAdEnvironment.dpToPx(activity, widthDp),
                        PangleAdEnvironment.dpToPx(activity, heightDp)
                )
                .setMediationAdSlot(new MediationAdSlot.Builder().build())
                .build();

        dispatchStatus(
                newEvent(GroMoreAdStatus.LOAD_START, resolvedSlotId)
                        .build()
        );

        PangleAdEnvironment.createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failure from a load that destroy or a newer load superseded is dropped.
                if (generation != loadGeneration) {
                    return;
                }
                String safeMessage = PangleAdEnvironment.sanitizeMessage(message, "Banner load failed.");
                bannerListener.onError(code, safeMessage);
                dispatchStatus(
                        newEvent(GroMoreAdStatus.ERROR, resolvedSlotId)
                                .setCode(code)
                                .setMessage(safeMessage)
                                .build()
                );
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (generation != loadGeneration) {
                    // Stale ads are destroyed because no field keeps them.
                    if (ads != null) {
                        for (TTNativeExpressAd ad : ads) {
                            if (ad != null) {
                                ad.destroy();
                            }
                        }
                    }
                    return;
                }
                // A null or empty list counts as a failure with code -1.
                if (ads == null || ads.isEmpty()) {
                    bannerListener.onError(-1, "Banner load returned no ad.");
                    dispatchStatus(
                            newEvent(GroMoreAdStatus.ERROR, resolvedSlotId)
                                    .setCode(-1)
                                    .setMessage("Banner load returned no ad.")
                                    .build()
                    );
                    return;
                }
                // Only the first ad is kept; show displays it and destroy releases it.
                bannerAd = ads.get(0);
                bannerListener.onLoaded();
                dispatchStatus(
                        newEvent(GroMoreAdStatus.LOAD_SUCCESS, resolvedSlotId)
                                .build()
                );
            }
        });
    }

    /**
     * Returns false with an error event when no ad is loaded or it has no view. True means the
     * view was added, while render and impression results arrive later through the listener.
     */
    public boolean show(Activity activity, ViewGroup container) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        if (container == null) {
            throw new IllegalArgumentException("container == null");
        }
        if (bannerAd == null) {
            bannerListener.onError(-1, "Banner ad is not ready.");
            dispatchStatus(
                    newEvent(GroMoreAdStatus.ERROR, activeSlotId)
                            .setCode(-1)
                            .setMessage("Banner ad is not ready.")
                            .build()
            );
            return false;
        }

        // These callbacks use activeSlotId as it is when they fire, so after destroy() they report
        // a null slot. The impression report uses the ad and slot captured here.
        final TTNativeExpressAd shownAd = bannerAd;
        final String shownSlotId = activeSlotId;
        bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                bannerListener.onClicked();
                dispatchStatus(
                        newEvent(GroMoreAdStatus.CLICKED, activeSlotId)
                                .build()
                );
            }

            @Override
            public void onAdShow(View view, int type) {
                bridge.reportBannerAdShow(shownAd, shownSlotId);
                bannerListener.onShown();
                dispatchStatus(
                        newEvent(GroMoreAdStatus.SHOWN, activeSlotId)
                                .build()
                );
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                String safeMessage = PangleAdEnvironment.sanitizeMessage(message, "Banner render failed.");
                bannerListener.onError(code, safeMessage);
                dispatchStatus(
                        newEvent(GroMoreAdStatus.ERROR, activeSlotId)
                                .setCode(code)
                                .setMessage(safeMessage)
                                .build()
                );
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                bannerListener.onRendered(width, height);
                dispatchStatus(
                        newEvent(GroMoreAdStatus.RENDER_SUCCESS, activeSlotId)
                                .setMessage("width=" + width + ", height=" + height)
                                .build()
                );
            }
        });

        bannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Choosing a dislike reason removes the banner, and anything else, from the
                // container before the close is reported.
                container.removeAllViews();
                bannerListener.onClosed(value);
                dispatchStatus(
                        newEvent(GroMoreAdStatus.CLOSED, activeSlotId)
                                .setCode(position)
                                .setMessage(value)
                                .build()
                );
            }

            // Cancelling or opening the dislike dialog reports nothing.
            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });

        // A missing view is reported as an error with code -1; the callbacks set above remain
        // attached to the ad.
        View adView = bannerAd.getExpressAdView();
        if (adView == null) {
            bannerListener.onError(-1, "Banner view is null.");
            dispatchStatus(
                    newEvent(GroMoreAdStatus.ERROR, activeSlotId)
                            .setCode(-1)
                            .setMessage("Banner view is null.")
                            .build()
            );
            return false;
        }

        // Clears the container first so it holds only this banner's view.
        container.removeAllViews();
        container.addView(adView);
        return true;
    }

    /**
     * Also used by load to reset. With no ad loaded it still clears the slot and bumps
     * loadGeneration, so any load in flight is ignored when it returns.
     */
    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = null;
        activeSlotId = null;
        loadGeneration++;
    }

    private GroMoreAdEvent.Builder newEvent(GroMoreAdStatus status, String slotId) {
        return bridge.newEvent(status, slotId);
    }

    /**
     * Sends to whatever listener the field holds at dispatch time, so a later load redirects
     * callbacks from an ad shown earlier.
     */
    private void dispatchStatus(GroMoreAdEvent event) {
        bridge.dispatchStatus(bannerListener, event);
    }

    /**
     * Supplied by the caller: it builds events, delivers them with the listener, and receives the
     * ad object and slot id when the banner is shown.
     */
    public interface Bridge {
        GroMoreAdEvent.Builder newEvent(GroMoreAdStatus status, String slotId);

        void dispatchStatus(GroMoreBannerListener listener, GroMoreAdEvent event);

        void reportBannerAdShow(Object bannerAd, String slotId);
    }
}
