/*
 * Loads one mediated feed ad through the Pangle SDK and renders it into a container the caller
 * supplies, reporting progress both to a GroMoreFeedListener and as status events routed through
 * the Bridge. Each load first resets earlier state through destroy, checks the SDK environment,
 * resolves the slot id, and then requests ads asynchronously. show only proceeds after a current
 * onFeedAdLoad has stored an ad. A generation counter, bumped by each destroy, lets callbacks from
 * a superseded request recognise themselves and drop or release their results. The listener,
 * current ad and slot id are shared mutable fields, so callbacks report to whichever listener the
 * latest load installed.
 */
package com.fenrizo.ads.gromore.internal.pangle;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.fenrizo.ads.gromore.GroMoreAdEvent;
import com.fenrizo.ads.gromore.GroMoreAdStatus;
import com.fenrizo.ads.gromore.GroMoreFeedListener;
import com.fenrizo.ads.gromore.GroMoreSdk;

import java.util.List;

public final class PangleFeedAd {
    private static final int DEFAULT_AD_COUNT = 1;
    private static final int DEFAULT_HEIGHT_DP = 320;
    /**
     * Zero or any non-positive width means no explicit width, so load falls back to the screen
     * width minus a margin.
     */
    private static final int DEFAULT_WIDTH_DP = 0;
    private static final boolean DEFAULT_MUTED = true;

    private final Bridge bridge;
    /**
     * Never null, because load replaces a null argument with a fresh default listener, so
     * callbacks can call it without checks.
     */
    private GroMoreFeedListener feedListener = new GroMoreFeedListener();
    /**
     * Set only by a current-generation onFeedAdLoad and cleared by destroy; show refuses to run
     * while it is null.
     */
    private TTFeedAd feedAd;
    private String activeSlotId;
    /**
     * Incremented by destroy; each load captures its value so that late SDK callbacks can tell
     * whether they still belong to the current request.
     */
    private int loadGeneration;

    public PangleFeedAd(Bridge bridge) {
        if (bridge == null) {
            throw new IllegalArgumentException("bridge == null");
        }
        this.bridge = bridge;
    }

    /**
     * Uses the configured feed slot id, the 320dp height, the screen-derived width, one ad, muted
     * playback and a default listener.
     */
    public void load(Activity activity) {
        load(activity, null, DEFAULT_WIDTH_DP, DEFAULT_HEIGHT_DP, DEFAULT_AD_COUNT, DEFAULT_MUTED, null);
    }

    public void load(Activity activity, GroMoreFeedListener listener) {
        load(activity, null, DEFAULT_WIDTH_DP, DEFAULT_HEIGHT_DP, DEFAULT_AD_COUNT, DEFAULT_MUTED, listener);
    }

    public void load(Activity activity,
                     String codeId,
                     int widthDp,
                     int heightDp,
                     int adCount,
                     boolean muted,
                     GroMoreFeedListener listener) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }

        // The listener is swapped before destroy and before the environment checks, so even a
        // failed precondition is reported to the new caller.
        feedListener = listener != null ? listener : new GroMoreFeedListener();
        // Bumps loadGeneration, which invalidates any request still in flight, and releases the
        // previously loaded ad.
        destroy();

        String safeCodeId;
        try {
            PangleAdEnvironment.ensureAdsEnabled();
            PangleAdEnvironment.ensureSdkReady();
            safeCodeId = PangleAdEnvironment.resolveSlotId(
                    codeId,
                    GroMoreSdk.getSlotConfig().getFeedCodeId(),
                    "Feed"
            );
        } catch (IllegalStateException e) {
            // Environment and slot-id failures are reported synchronously with code -1 and the
            // caller's raw codeId, because no resolved id exists yet.
            feedListener.onError(-1, e.getMessage());
            dispatchStatus(newEvent(GroMoreAdStatus.ERROR, codeId).setCode(-1).setMessage(e.getMessage()).build());
            return;
        }
        // Most show-time callbacks read this field when they fire; the impression report uses the
        // value captured by show. Load callbacks use the captured safeCodeId instead, so a later
        // destroy does not change what they report.
        activeSlotId = safeCodeId;
        // Captured after destroy's increment. Example: the counter is 3 before load, destroy makes
        // it 4, and a callback comparing 4 with 4 proceeds; a second load raises it to 5, so the
        // first request's callbacks return early.
        final int generation = loadGeneration;

        // Without an explicit width, use the screen width minus a 40dp margin.
        int widthPx = widthDp > 0
                ? PangleAdEnvironment.dpToPx(activity, widthDp)
                : PangleAdEnvironment.screenWidthPx(activity) - PangleAdEnvironment.dpToPx(activity, 40);
        int heightPx = PangleAdEnvironment.dpToPx(activity, heightDp);
        PangleAdEnvironment.pxToDp(activity, widthPx);

        // Width and height are both in pixels here; adCount is passed through as given, and the
        // mediation slot carries the muted flag.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(safeCodeId)
                .setImageAcceptedSize(widthPx, heightPx)
                .setAdCount(adCount)
                .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(muted).build())
                .build();

        // LOAD_START is dispatched before the request is issued, so observers see it ahead of any
        // load callback.
        dispatchStatus(newEvent(GroMoreAdStatus.LOAD_START, safeCodeId).build());
        PangleAdEnvironment.createAdNative(activity).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors from a superseded request are dropped so they cannot be attributed to the
                // current load.
                if (generation != loadGeneration) {
                    return;
                }
                // sanitizeMessage is given a fallback text to use in place of the SDK message as
                // it decides.
                String finalMessage = PangleAdEnvironment.sanitizeMessage(message, "Feed load failed.");
                feedListener.onError(code, finalMessage);
                dispatchStatus(newEvent(GroMoreAdStatus.ERROR, safeCodeId).setCode(code).setMessage(finalMessage).build());
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (generation != loadGeneration) {
                    // A later load or destroy has replaced this request, so its ads are released.
                    if (ads != null) {
                        for (TTFeedAd staleAd : ads) {
                            if (staleAd != null) {
                                staleAd.destroy();
                            }
                        }
                    }
                    return;
                }
                // A null or empty list counts as a failure with code -1, since there is nothing to
                // show.
                if (ads == null || ads.isEmpty()) {
                    String finalMessage = "Feed load returned no ad.";
                    feedListener.onError(-1, finalMessage);
                    dispatchStatus(newEvent(GroMoreAdStatus.ERROR, safeCodeId).setCode(-1).setMessage(finalMessage).build());
                    return;
                }

                // Only the first ad is kept, even when adCount asked for more.
                feedAd = ads.get(0);
                feedListener.onLoaded();
                dispatchStatus(newEvent(GroMoreAdStatus.LOAD_SUCCESS, safeCodeId).build());
            }
        });
    }

    /**
     * Attaches dislike and render callbacks to the loaded ad and starts rendering; the view enters
     * the container only when onRenderSuccess fires, so a true return means rendering began, not
     * that anything is visible.
     */
    public boolean show(Activity activity, ViewGroup container) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        if (container == null) {
            throw new IllegalArgumentException("container == null");
        }
        // Not ready covers a load still in flight as well as one that failed or was destroyed; the
        // error goes to the listener and the status stream, and false is returned.
        if (feedAd == null) {
            String finalMessage = "Feed ad is not ready.";
            feedListener.onError(-1, finalMessage);
            dispatchStatus(newEvent(GroMoreAdStatus.ERROR, activeSlotId).setCode(-1).setMessage(finalMessage).build());
            return false;
        }

        // Captured so the impression report names the ad and slot that were rendered even if a
        // later load replaces the fields; shownAd also supplies the fallback view on render
        // success.
        final TTFeedAd shownAd = feedAd;
        final String shownSlotId = activeSlotId;
        feedAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Picking a dislike reason clears the container, then reports CLOSED with the
                // option's position as code and its text as message.
                container.removeAllViews();
                feedListener.onClosed(value);
                dispatchStatus(newEvent(GroMoreAdStatus.CLOSED, activeSlotId)
                        .setCode(position)
                        .setMessage(value)
                        .build());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });

        feedAd.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onRenderFail(View view, String msg, int code) {
                String finalMessage = PangleAdEnvironment.sanitizeMessage(msg, "Feed render failed.");
                feedListener.onError(code, finalMessage);
                dispatchStatus(newEvent(GroMoreAdStatus.ERROR, activeSlotId).setCode(code).setMessage(finalMessage).build());
            }

            @Override
            public void onAdClick() {
                feedListener.onClicked();
                dispatchStatus(newEvent(GroMoreAdStatus.CLICKED, activeSlotId).build());
            }

            @Override
            public void onAdShow() {
                bridge.reportFeedAdShow(shownAd, shownSlotId);
                feedListener.onShown();
                dispatchStatus(newEvent(GroMoreAdStatus.SHOWN, activeSlotId).build());
            }

            @Override
            public void onRenderSuccess(View adView, float width, float height, boolean isExpressAd) {
                // The view passed by the SDK is preferred; the captured ad's getAdView is used
                // only when that argument is null.
                View finalView = adView != null ? adView : shownAd.getAdView();
                if (finalView == null) {
                    String finalMessage = "Feed view is null.";
                    feedListener.onError(-1, finalMessage);
                    dispatchStatus(newEvent(GroMoreAdStatus.ERROR, activeSlotId).setCode(-1).setMessage(finalMessage).build());
                    return;
                }

                // Clearing first leaves exactly one ad view in the container after each successful
                // render.
                container.removeAllViews();
                // In a FrameLayout the view is centred and keeps whatever size its own params
                // give; other containers rely on ViewGroup.addView's own handling of layout
                // parameters.
                if (container instanceof FrameLayout) {
                    ViewGroup.LayoutParams sourceParams = finalView.getLayoutParams();
                    FrameLayout.LayoutParams targetParams;
                    if (sourceParams instanceof FrameLayout.LayoutParams) {
                        // Copying existing FrameLayout params keeps their margins; only gravity is
                        // overwritten below.
                        targetParams = new FrameLayout.LayoutParams((FrameLayout.LayoutParams) sourceParams);
                    } else if (sourceParams != null) {
                        // Other parameter types contribute only their width and height.
                        targetParams = new FrameLayout.LayoutParams(sourceParams.width, sourceParams.height);
                    } else {
                        targetParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                        );
                    }
                    targetParams.gravity = Gravity.CENTER;
                    container.addView(finalView, targetParams);
                } else {
                    container.addView(finalView);
                }

                // The reported width and height are echoed into the event message for observers
                // that only see status events.
                feedListener.onRendered(width, height, isExpressAd);
                dispatchStatus(newEvent(GroMoreAdStatus.RENDER_SUCCESS, activeSlotId)
                        .setMessage("width=" + width + ", height=" + height + ", express=" + isExpressAd)
                        .build());
            }
        });
        feedAd.render();
        return true;
    }

    /**
     * Incrementing first invalidates every outstanding load callback even when no ad is held;
     * afterwards show reports not-ready with a null slot id.
     */
    public void destroy() {
        loadGeneration++;
        if (feedAd != null) {
            feedAd.destroy();
        }
        feedAd = null;
        activeSlotId = null;
    }

    private GroMoreAdEvent.Builder newEvent(GroMoreAdStatus status, String codeId) {
        return bridge.newEvent(status, codeId);
    }

    /**
     * Routes through the bridge together with the current feedListener, so events follow the
     * listener installed by the latest load.
     */
    private void dispatchStatus(GroMoreAdEvent event) {
        bridge.dispatchStatus(feedListener, event);
    }

    /**
     * Host-side hooks for building events, delivering each event with the listener, and the
     * impression report, which receives the ad as a plain Object.
     */
    public interface Bridge {
        GroMoreAdEvent.Builder newEvent(GroMoreAdStatus status, String codeId);

        void dispatchStatus(GroMoreFeedListener listener, GroMoreAdEvent event);

        void reportFeedAdShow(Object feedAd, String codeId);
    }
}
