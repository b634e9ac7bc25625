/*
 * Loads a Pangle draw feed ad, sized from the given dp or from the screen, and shows it by
 * rendering into a container. load resets through destroy, checks that ads are enabled and the SDK
 * is ready, resolves the slot id, computes the express size and requests ads. show sets the
 * dislike and render callbacks and starts rendering; the view is added to the container only once
 * onRenderSuccess fires. destroy bumps loadGeneration so that load callbacks ignore superseded
 * requests. Outcomes go to the current GroMoreDrawListener and, as GroMoreAdEvent values, through
 * the Bridge.
 */
package com.fenrizo.ads.gromore.internal.pangle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.fenrizo.ads.gromore.GroMoreAdEvent;
import com.fenrizo.ads.gromore.GroMoreAdStatus;
import com.fenrizo.ads.gromore.GroMoreDrawListener;
import com.fenrizo.ads.gromore.GroMoreSdk;

import java.util.List;

public final class PangleDrawAd {

    /**
     * A width or height of zero makes load derive that size from the screen.
     */
    private static final int DEFAULT_WIDTH_DP = 0;
    private static final int DEFAULT_HEIGHT_DP = 0;
    /**
     * One ad is requested by default, and only the first result is kept.
     */
    private static final int DEFAULT_AD_COUNT = 1;
    private static final boolean DEFAULT_MUTED = true;

    private final Bridge bridge;
    private GroMoreDrawListener drawListener = new GroMoreDrawListener();
    private TTDrawFeedAd drawAd;
    private String activeSlotId;
    private int loadGeneration;

    public PangleDrawAd(Bridge bridge) {
        if (bridge == null) {
            throw new IllegalArgumentException("bridge == null");
        }
        this.bridge = bridge;
    }

    public void load(Activity activity) {
        load(activity, null, DEFAULT_WIDTH_DP, DEFAULT_HEIGHT_DP, DEFAULT_AD_COUNT, DEFAULT_MUTED, null);
    }

    public void load(Activity activity, GroMoreDrawListener listener) {
        load(activity, null, DEFAULT_WIDTH_DP, DEFAULT_HEIGHT_DP, DEFAULT_AD_COUNT, DEFAULT_MUTED, listener);
    }

    public void load(
            Activity activity,
            String slotId,
            int widthDp,
            int heightDp,
            int adCount,
            boolean muted,
            GroMoreDrawListener listener
    ) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }

        // The listener is set before destroy and validation, so early errors reach it. Callbacks
        // read the drawListener and activeSlotId fields when they fire; the impression report and
        // the fallback view use the ad and slot that show captured.
        drawListener = listener == null ? new GroMoreDrawListener() : listener;
        // Releases the previous ad and bumps loadGeneration before the capture below, so older
        // pending callbacks see a mismatch.
        destroy();
        final int generation = loadGeneration;

        final String resolvedSlotId;
        try {
            PangleAdEnvironment.ensureAdsEnabled();
            PangleAdEnvironment.ensureSdkReady();
            resolvedSlotId = PangleAdEnvironment.resolveSlotId(
                    slotId,
                    GroMoreSdk.getSlotConfig().getDrawCodeId(),
                    "Draw"
            );
        } catch (IllegalStateException exception) {
            // Failures before a request is made are reported with code -1 and the caller's slotId,
            // which may be null.
            drawListener.onError(-1, exception.getMessage());
            dispatchStatus(
                    newEvent(GroMoreAdStatus.ERROR, slotId)
                            .setCode(-1)
                            .setMessage(exception.getMessage())
                            .build()
            );
            return;
        }

        activeSlotId = resolvedSlotId;

        // Example at density 3 on a 1080 px wide screen with widthDp 0: width starts at 1080 px,
        // the cap is max(1080 - 144, 840) = 936, so width becomes 936 px, or 312 dp. An explicit
        // widthDp is used as given and is not capped.
        int effectiveWidthPx = widthDp > 0
                ? PangleAdEnvironment.dpToPx(activity, widthDp)
                : PangleAdEnvironment.screenWidthPx(activity);
        int maxFeedWidthPx = Math.max(
                effectiveWidthPx - PangleAdEnvironment.dpToPx(activity, 48),
                PangleAdEnvironment.dpToPx(activity, 280)
        );
        if (widthDp <= 0) {
            effectiveWidthPx = Math.min(effectiveWidthPx, maxFeedWidthPx);
        }

        // With heightDp 0 on a 2340 px tall screen at density 3: min(1200, max(2340 - 660, 0)) =
        // 1200 px, or 400 dp. The subtraction is floored at 0 on short screens.
        int effectiveHeightPx = heightDp > 0
                ? PangleAdEnvironment.dpToPx(activity, heightDp)
                : Math.min(
                PangleAdEnvironment.dpToPx(activity, 400),
                Math.max(
                        PangleAdEnvironment.screenHeightPx(activity) - PangleAdEnvironment.dpToPx(activity, 220),
                        0
                )
        );
        // On the derived path this happens when the screen is at most 220 dp tall. The height then
        // falls back to the smaller of the screen height and 400 dp.
        if (effectiveHeightPx <= 0) {
            effectiveHeightPx = Math.min(
                    PangleAdEnvironment.screenHeightPx(activity),
                    PangleAdEnvironment.dpToPx(activity, 400)
            );
        }

        // Sizes were worked out in px and are rounded back to dp here; 936 px at density 3 gives
        // 312.
        int effectiveWidthDp = PangleAdEnvironment.pxToDp(activity, effectiveWidthPx);
        int effectiveHeightDp = PangleAdEnvironment.pxToDp(activity, effectiveHeightPx);

        // Express view size is given in dp.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(resolvedSlotId)
                .setExpressViewAcceptedSize(effectiveWidthDp, effectiveHeightDp)
                .setAdCount(adCount)
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMuted(muted)
                                .build()
                )
                .build();

        dispatchStatus(
                newEvent(GroMoreAdStatus.LOAD_START, resolvedSlotId)
                        .build()
        );

        PangleAdEnvironment.createAdNative(activity).loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors from a superseded load are dropped.
                if (generation != loadGeneration) {
                    return;
                }
                String safeMessage = PangleAdEnvironment.sanitizeMessage(message, "Draw load failed.");
                drawListener.onError(code, safeMessage);
                dispatchStatus(
                        newEvent(GroMoreAdStatus.ERROR, resolvedSlotId)
                                .setCode(code)
                                .setMessage(safeMessage)
                                .build()
                );
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // A result from a superseded load is destroyed and not reported.
                if (generation != loadGeneration) {
                    if (ads != null) {
                        for (TTDrawFeedAd staleAd : ads) {
                            if (staleAd != null) {
                                staleAd.destroy();
                            }
                        }
                    }
                    return;
                }
                // A null or empty list is reported as a failure with code -1.
                if (ads == null || ads.isEmpty()) {
                    drawListener.onError(-1, "Draw load returned no ad.");
                    dispatchStatus(
                            newEvent(GroMoreAdStatus.ERROR, resolvedSlotId)
                                    .setCode(-1)
                                    .setMessage("Draw load returned no ad.")
                                    .build()
                    );
                    return;
                }
                // Only the first ad is stored; show renders it and destroy releases it.
                drawAd = ads.get(0);
                drawListener.onLoaded();
                dispatchStatus(
                        newEvent(GroMoreAdStatus.LOAD_SUCCESS, resolvedSlotId)
                                .build()
                );
            }
        });
    }

    /**
     * Returns false with an error event if no ad is loaded. True only means rendering was started;
     * the view is added later in onRenderSuccess.
     */
    public boolean show(Activity activity, ViewGroup container) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        if (container == null) {
            throw new IllegalArgumentException("container == null");
        }
        if (drawAd == null) {
            drawListener.onError(-1, "Draw ad is not ready.");
            dispatchStatus(
                    newEvent(GroMoreAdStatus.ERROR, activeSlotId)
                            .setCode(-1)
                            .setMessage("Draw ad is not ready.")
                            .build()
            );
            return false;
        }

        final TTDrawFeedAd shownAd = drawAd;
        final String shownSlotId = activeSlotId;
        drawAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // A chosen dislike reason empties the container before the close is reported.
                container.removeAllViews();
                drawListener.onClosed(value);
                dispatchStatus(
                        newEvent(GroMoreAdStatus.CLOSED, activeSlotId)
                                .setCode(position)
                                .setMessage(value)
                                .build()
                );
            }

            // Cancelling or showing the dislike dialog reports nothing.
            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });

        // Set before render() is called below, so the render outcome is delivered here.
        drawAd.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onRenderFail(View view, String message, int code) {
                String safeMessage = PangleAdEnvironment.sanitizeMessage(message, "Draw render failed.");
                drawListener.onError(code, safeMessage);
                dispatchStatus(
                        newEvent(GroMoreAdStatus.ERROR, activeSlotId)
                                .setCode(code)
                                .setMessage(safeMessage)
                                .build()
                );
            }

            @Override
            public void onAdClick() {
                drawListener.onClicked();
                dispatchStatus(
                        newEvent(GroMoreAdStatus.CLICKED, activeSlotId)
                                .build()
                );
            }

            @Override
            public void onAdShow() {
                bridge.reportDrawAdShow(shownAd, shownSlotId);
                drawListener.onShown();
                dispatchStatus(
                        newEvent(GroMoreAdStatus.SHOWN, activeSlotId)
                                .build()
                );
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean external) {
                View actualView = view != null ? view : shownAd.getAdView();
                // With neither view available, the failure is reported as code -1 and nothing is
                // added.
                if (actualView == null) {
                    drawListener.onError(-1, "Draw view is null.");
                    dispatchStatus(
                            newEvent(GroMoreAdStatus.ERROR, activeSlotId)
                                    .setCode(-1)
                                    .setMessage("Draw view is null.")
                                    .build()
                    );
                    return;
                }

                // Any earlier content, such as a previous render, is removed first.
                container.removeAllViews();
                if (container instanceof FrameLayout) {
                    // The view's own layout params are copied, not changed, and the copy is
                    // centred in the FrameLayout.
                    ViewGroup.LayoutParams existingLayoutParams = actualView.getLayoutParams();
                    FrameLayout.LayoutParams layoutParams;
                    if (existingLayoutParams instanceof FrameLayout.LayoutParams) {
                        // Copying FrameLayout params keeps margins and gravity, and gravity is
                        // then overwritten with CENTER.
                        layoutParams = new FrameLayout.LayoutParams((FrameLayout.LayoutParams) existingLayoutParams);
                    } else if (existingLayoutParams != null) {
                        // Other param types keep only their width and height.
                        layoutParams = new FrameLayout.LayoutParams(
                                existingLayoutParams.width,
                                existingLayoutParams.height
                        );
                    } else {
                        // Without params, the view wraps its content.
                        layoutParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                    }
                    layoutParams.gravity = android.view.Gravity.CENTER;
                    container.addView(actualView, layoutParams);
                } else {
                    // Other containers add the view with its own params or the container's
                    // defaults.
                    container.addView(actualView);
                }
                // onRendered and RENDER_SUCCESS follow attachment of the view, and the event
                // message also records the external flag as express.
                drawListener.onRendered(width, height);
                dispatchStatus(
                        newEvent(GroMoreAdStatus.RENDER_SUCCESS, activeSlotId)
                                .setMessage("width=" + width + ", height=" + height + ", express=" + external)
                                .build()
                );
            }
        });

        // Starts rendering; results arrive in the listener set above.
        drawAd.render();
        return true;
    }

    /**
     * With no ad loaded it still clears the slot and bumps loadGeneration; load calls it first, so
     * each load starts with no ad.
     */
    public void destroy() {
        if (drawAd != null) {
            drawAd.destroy();
        }
        drawAd = null;
        activeSlotId = null;
        // Only equality with a captured value is tested, so wrap-around after overflow does not
        // matter.
        loadGeneration++;
    }

    private GroMoreAdEvent.Builder newEvent(GroMoreAdStatus status, String slotId) {
        return bridge.newEvent(status, slotId);
    }

    /**
     * Reads drawListener when called, so events from an earlier ad reach whichever listener the
     * latest load set.
     */
    private void dispatchStatus(GroMoreAdEvent event) {
        bridge.dispatchStatus(drawListener, event);
    }

    /**
     * Caller-supplied hooks: they build events, deliver them with the listener, and receive the ad
     * and slot id on each impression.
     */
    public interface Bridge {
        GroMoreAdEvent.Builder newEvent(GroMoreAdStatus status, String slotId);

        void dispatchStatus(GroMoreDrawListener listener, GroMoreAdEvent event);

        void reportDrawAdShow(Object drawAd, String slotId);
    }
}
