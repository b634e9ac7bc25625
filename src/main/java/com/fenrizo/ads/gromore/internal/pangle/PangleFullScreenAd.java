/*
 * Loads and shows a mediated full-screen video ad through the Pangle SDK. load installs the
 * listener, clears earlier state through destroy, checks the environment, resolves the slot id and
 * requests the ad asynchronously; show attaches interaction callbacks and starts playback. Results
 * reach both the GroMoreFullScreenListener and the Bridge's status dispatch. A generation counter,
 * bumped by destroy, lets stale load and cache callbacks recognise themselves, and either the load
 * callback or the cache callback can set the stored ad.
 */
package com.fenrizo.ads.gromore.internal.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.fenrizo.ads.gromore.GroMoreAdEvent;
import com.fenrizo.ads.gromore.GroMoreAdStatus;
import com.fenrizo.ads.gromore.GroMoreFullScreenListener;
import com.fenrizo.ads.gromore.GroMoreSdk;

public final class PangleFullScreenAd {
    private final Bridge bridge;
    private GroMoreFullScreenListener fullScreenListener = new GroMoreFullScreenListener();
    /**
     * Set by a current-generation load or cache callback and cleared by destroy; show needs it to
     * be non-null.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    private String activeSlotId;
    /**
     * Bumped by destroy and captured by each load, so callbacks can compare the two and drop
     * themselves once superseded.
     */
    private int loadGeneration;

    public PangleFullScreenAd(Bridge bridge) {
        if (bridge == null) {
            throw new IllegalArgumentException("bridge == null");
        }
        this.bridge = bridge;
    }

    /**
     * Uses the configured full-screen slot id and a default listener.
     */
    public void load(Activity activity) {
        load(activity, null, null);
    }

    public void load(Activity activity, GroMoreFullScreenListener listener) {
        load(activity, null, listener);
    }

    public void load(Activity activity, String codeId, GroMoreFullScreenListener listener) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }

        // Installed before destroy and before the checks, so precondition failures reach the new
        // listener.
        fullScreenListener = listener != null ? listener : new GroMoreFullScreenListener();
        // Releases the previous ad's mediation manager and bumps the generation.
        destroy();

        String safeCodeId;
        try {
            PangleAdEnvironment.ensureAdsEnabled();
            PangleAdEnvironment.ensureSdkReady();
            safeCodeId = PangleAdEnvironment.resolveSlotId(
                    codeId,
                    GroMoreSdk.getSlotConfig().getFullScreenCodeId(),
                    "Full screen"
            );
        } catch (IllegalStateException e) {
            // Reported synchronously with code -1 and the caller's raw codeId, since resolution
            // failed.
            fullScreenListener.onError(-1, e.getMessage());
            dispatchStatus(newEvent(GroMoreAdStatus.ERROR, codeId).setCode(-1).setMessage(e.getMessage()).build());
            return;
        }
        activeSlotId = safeCodeId;
        // Equals loadGeneration until the next load or destroy; each callback compares against it
        // before touching shared state.
        final int generation = loadGeneration;

        // Muted playback is fixed here, whereas the feed ad takes it as a parameter.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(safeCodeId)
                // 1 = vertical orientation
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(true).build())
                .build();

        dispatchStatus(newEvent(GroMoreAdStatus.LOAD_START, safeCodeId).build());
        PangleAdEnvironment.createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Stale errors are dropped so they cannot be attributed to the current load.
                if (generation != loadGeneration) {
                    return;
                }
                String finalMessage = PangleAdEnvironment.sanitizeMessage(message, "Full screen load failed.");
                fullScreenListener.onError(code, finalMessage);
                dispatchStatus(newEvent(GroMoreAdStatus.ERROR, safeCodeId).setCode(code).setMessage(finalMessage).build());
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // A result from a superseded load or after destroy() is released.
                if (generation != loadGeneration) {
                    // A stale ad is released through its mediation manager, the same path destroy
                    // uses, after a null check on the manager.
                    if (ad != null && ad.getMediationManager() != null) {
                        ad.getMediationManager().destroy();
                    }
                    return;
                }
                // Storing the ad here lets show proceed from this point; a later cache callback
                // may store the ad it receives in its place.
                fullScreenVideoAd = ad;
                fullScreenListener.onLoaded();
                dispatchStatus(newEvent(GroMoreAdStatus.LOAD_SUCCESS, safeCodeId).build());
            }

            // Left empty; the overload that receives the ad does the storing and reporting.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // Cache completion from a stale request is ignored without releasing anything.
                if (generation != loadGeneration) {
                    return;
                }
                fullScreenVideoAd = ad;
                fullScreenListener.onCached();
                dispatchStatus(newEvent(GroMoreAdStatus.CACHE_SUCCESS, safeCodeId).build());
            }
        });
    }

    public boolean show(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        // Covers a load still in flight, a failed load and a destroyed ad alike; false tells the
        // caller nothing was shown.
        if (fullScreenVideoAd == null) {
            String finalMessage = "Full screen ad is not ready.";
            fullScreenListener.onError(-1, finalMessage);
            dispatchStatus(newEvent(GroMoreAdStatus.ERROR, activeSlotId).setCode(-1).setMessage(finalMessage).build());
            return false;
        }

        // Attached on every show; these callbacks read fullScreenVideoAd and activeSlotId when
        // they fire rather than capturing them, so they report whatever the fields hold at that
        // moment.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                bridge.reportFullScreenAdShow(fullScreenVideoAd, activeSlotId);
                fullScreenListener.onShown();
                dispatchStatus(newEvent(GroMoreAdStatus.SHOWN, activeSlotId).build());
            }

            @Override
            public void onAdVideoBarClick() {
                fullScreenListener.onClicked();
                dispatchStatus(newEvent(GroMoreAdStatus.CLICKED, activeSlotId).build());
            }

            @Override
            public void onAdClose() {
                fullScreenListener.onClosed();
                dispatchStatus(newEvent(GroMoreAdStatus.CLOSED, activeSlotId).build());
            }

            @Override
            public void onVideoComplete() {
                fullScreenListener.onVideoComplete();
                dispatchStatus(newEvent(GroMoreAdStatus.VIDEO_COMPLETED, activeSlotId).build());
            }

            @Override
            public void onSkippedVideo() {
                // Skips carry a fixed message, since the SDK callback supplies no detail.
                fullScreenListener.onSkippedVideo();
                dispatchStatus(newEvent(GroMoreAdStatus.SKIPPED, activeSlotId)
                        .setMessage("Full screen video skipped by user.").build());
            }
        });
        // true means playback was requested, not that onAdShow has fired.
        fullScreenVideoAd.showFullScreenVideoAd(activity);
        return true;
    }

    /**
     * Releases the ad through its mediation manager when there is one, clears the slot id, and
     * bumps the generation so outstanding load and cache callbacks are dropped.
     */
    public void destroy() {
        if (fullScreenVideoAd != null && fullScreenVideoAd.getMediationManager() != null) {
            fullScreenVideoAd.getMediationManager().destroy();
        }
        fullScreenVideoAd = null;
        activeSlotId = null;
        loadGeneration++;
    }

    private GroMoreAdEvent.Builder newEvent(GroMoreAdStatus status, String codeId) {
        return bridge.newEvent(status, codeId);
    }

    private void dispatchStatus(GroMoreAdEvent event) {
        // Events go to the current fullScreenListener, so they follow the listener from the latest
        // load.
        bridge.dispatchStatus(fullScreenListener, event);
    }

    /**
     * Host-side hooks for building events, delivering them with the listener, and reporting the
     * impression with the ad passed as a plain Object.
     */
    public interface Bridge {
        GroMoreAdEvent.Builder newEvent(GroMoreAdStatus status, String codeId);

        void dispatchStatus(GroMoreFullScreenListener listener, GroMoreAdEvent event);

        void reportFullScreenAdShow(Object fullScreenVideoAd, String codeId);
    }
}
