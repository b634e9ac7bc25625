/*
 * Drives one Pangle splash ad at a time. load() and loadAndShow() reset state, and
 * waitForReadyAndLoad then checks config and ad enabling. It polls SDK readiness on the activity's
 * decor view up to ten times, 300 ms apart, before resolving the slot and requesting a splash ad
 * with the configured timeout. Render success stores the ad and its view and wires show, click and
 * close callbacks in prepareSplashAd. If loadAndShow gave a container, the ad is shown at once;
 * otherwise the caller invokes show(container) later. Each step reaches both the
 * GroMoreSplashListener and, through the Bridge, a GroMoreAdEvent. loadGeneration, bumped by
 * destroy(), lets retries and SDK callbacks of a superseded load drop out.
 */
package com.fenrizo.ads.gromore.internal.pangle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.fenrizo.ads.gromore.GroMoreAdEvent;
import com.fenrizo.ads.gromore.GroMoreAdStatus;
import com.fenrizo.ads.gromore.GroMoreSdk;
import com.fenrizo.ads.gromore.GroMoreSplashListener;

/** Pangle splash-slot implementation. */
public final class PangleSplashAd {
    /** Core callbacks needed by the Pangle splash helper. */
    public interface Bridge {
        GroMoreAdEvent.Builder newEvent(GroMoreAdStatus status, String slotId);

        void dispatchStatus(GroMoreSplashListener listener, GroMoreAdEvent event);

        /**
         * Called from onSplashAdShow with the CSJSplashAd typed as Object.
         */
        void reportSplashAdShow(Object ad, String slotId);
    }

    /**
     * Used only when ensureAdsEnabled() fails, so that case can be told apart from the -1 of other
     * local failures.
     */
    private static final int ADS_DISABLED_CODE = -2;
    /**
     * retryCount runs 0 to 10, giving 11 readiness checks and 10 waits of 300 ms, about 3 s in
     * total, before "not ready yet" is reported.
     */
    private static final int MAX_READY_RETRY_COUNT = 10;
    private static final int READY_RETRY_DELAY_MS = 300;

    private final Bridge bridge;
    private GroMoreSplashListener splashListener = new GroMoreSplashListener();
    /**
     * Set only by loadAndShow; the first render success of the matching load takes it and nulls
     * it.
     */
    private ViewGroup autoShowContainer;
    private CSJSplashAd splashAd;
    /**
     * Non-null only after a render success whose ad returned a view; show() needs both this and
     * splashAd.
     */
    private View splashView;
    /**
     * Set at render success, not at load start, so failures before render report null or the raw
     * override instead.
     */
    private String activeSlotId;
    /** Bumped by destroy() so callbacks from an earlier load can tell they are out of date. */
    private int loadGeneration;

    public PangleSplashAd(Bridge bridge) {
        if (bridge == null) {
            throw new IllegalArgumentException("bridge == null");
        }
        this.bridge = bridge;
    }

    /** Loads a Splash ad using the configured Splash slot. */
    public void load(Activity activity) {
        load(activity, null, null);
    }

    /** Loads a Splash ad using the configured Splash slot. */
    public void load(Activity activity, GroMoreSplashListener listener) {
        load(activity, null, listener);
    }

    /** Loads a Splash ad using an optional slot override. */
    public void load(Activity activity, String slotIdOverride, GroMoreSplashListener listener) {
        // No container is passed, so the ad is only rendered and then waits for show().
        startLoad(activity, slotIdOverride, listener, null);
    }

    /** Loads a Splash ad and shows it immediately after render success. */
    public void loadAndShow(Activity activity, ViewGroup container) {
        loadAndShow(activity, container, null, null);
    }

    /** Loads a Splash ad and shows it immediately after render success. */
    public void loadAndShow(Activity activity, ViewGroup container, GroMoreSplashListener listener) {
        loadAndShow(activity, container, null, listener);
    }

    /** Loads a Splash ad using an optional slot override and shows it immediately after render success. */
    public void loadAndShow(Activity activity, ViewGroup container, String slotIdOverride, GroMoreSplashListener listener) {
        // Checked before startLoad, so a null container throws without destroying the current ad.
        if (container == null) {
            throw new IllegalArgumentException("container == null");
        }
        startLoad(activity, slotIdOverride, listener, container);
    }

    // Sets the auto-show container after destroy() so that it survives the reset.
    private void startLoad(Activity activity, String slotIdOverride, GroMoreSplashListener listener,
            ViewGroup container) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        // Replaced before destroy(), so every error of this attempt, including the readiness
        // checks, goes to the new listener.
        splashListener = listener == null ? new GroMoreSplashListener() : listener;
        destroy();
        autoShowContainer = container;
        waitForReadyAndLoad(activity, slotIdOverride, 0);
    }

    private void waitForReadyAndLoad(Activity activity, String slotIdOverride, int retryCount) {
        try {
            // The result is not used; a thrown IllegalStateException ends the attempt with code
            // -1.
            GroMoreSdk.getConfig();
        } catch (IllegalStateException e) {
            splashListener.onError(-1, e.getMessage());
            dispatchStatus(errorEvent(GroMoreAdStatus.ERROR, slotIdOverride)
                    .setCode(-1)
                    .setMessage(e.getMessage())
                    .build());
            return;
        }

        try {
            PangleAdEnvironment.ensureAdsEnabled();
        } catch (IllegalStateException e) {
            splashListener.onError(ADS_DISABLED_CODE, e.getMessage());
            dispatchStatus(errorEvent(GroMoreAdStatus.ERROR, slotIdOverride)
                    .setCode(ADS_DISABLED_CODE)
                    .setMessage(e.getMessage())
                    .build());
            return;
        }

        // SDK not ready: fail once retryCount reaches MAX_READY_RETRY_COUNT, otherwise schedule
        // another check READY_RETRY_DELAY_MS later.
        if (!PangleAdEnvironment.isReady()) {
            if (retryCount >= MAX_READY_RETRY_COUNT) {
                splashListener.onError(-1, "GroMore SDK is not ready yet.");
                dispatchStatus(errorEvent(GroMoreAdStatus.ERROR, slotIdOverride)
                        .setCode(-1)
                        .setMessage("GroMore SDK is not ready yet.")
                        .build());
                return;
            }
            // A load() or destroy() during the delay bumps loadGeneration, and the posted retry
            // then does nothing.
            final int retryGeneration = loadGeneration;
            // View.postDelayed queues the retry on the UI thread, so the next check runs there.
            activity.getWindow().getDecorView().postDelayed(
                    () -> {
                        if (retryGeneration == loadGeneration) {
                            waitForReadyAndLoad(activity, slotIdOverride, retryCount + 1);
                        }
                    },
                    READY_RETRY_DELAY_MS
            );
            return;
        }

        final String slotId;
        try {
            slotId = PangleAdEnvironment.resolveSlotId(
                    slotIdOverride,
                    GroMoreSdk.getSlotConfig().getSplashCodeId(),
                    "Splash"
            );
        } catch (IllegalStateException e) {
            splashListener.onError(-1, e.getMessage());
            dispatchStatus(errorEvent(GroMoreAdStatus.ERROR, slotIdOverride)
                    .setCode(-1)
                    .setMessage(e.getMessage())
                    .build());
            return;
        }

        // The request asks for an image the full screen size, in pixels.
        int widthPx = PangleAdEnvironment.screenWidthPx(activity);
        int heightPx = PangleAdEnvironment.screenHeightPx(activity);
        PangleAdEnvironment.pxToDp(activity, widthPx);
        PangleAdEnvironment.pxToDp(activity, heightPx);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setImageAcceptedSize(widthPx, heightPx)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setExtraObject("show_adn_load_error_detail", true)
                        .build())
                .build();

        // Captured only when the request is actually made, after any readiness retries; a later
        // destroy() makes every callback below stale.
        final int generation = loadGeneration;
        dispatchStatus(newEvent(GroMoreAdStatus.LOAD_START, slotId).build());
        // The timeout is read from the GroMoreSdk config, whose availability was checked at the
        // top of this call.
        PangleAdEnvironment.createAdNative(activity)
                .loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd ad) {
                        // A stale render is released at once, because no field will hold it for
                        // destroy() to reach.
                        if (generation != loadGeneration) {
                            if (ad != null && ad.getMediationManager() != null) {
                                ad.getMediationManager().destroy();
                            }
                            return;
                        }
                        // Render success, not load success, is what stores the ad; show() reports
                        // not-ready until this point.
                        splashAd = ad;
                        activeSlotId = slotId;
                        prepareSplashAd(ad, slotId);
                        // Auto-show runs after prepareSplashAd. If that found no view, show() adds
                        // a second "not ready" error and returns false.
                        if (autoShowContainer != null) {
                            ViewGroup container = autoShowContainer;
                            // Nulled before show(), so the container is used only once per load.
                            autoShowContainer = null;
                            show(container);
                        }
                    }

                    @Override
                    public void onSplashLoadSuccess(CSJSplashAd ad) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Only reports; the ad and its view are taken from the render callback.
                        splashListener.onLoaded();
                        dispatchStatus(newEvent(GroMoreAdStatus.LOAD_SUCCESS, slotId).build());
                    }

                    @Override
                    public void onSplashLoadFail(CSJAdError error) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // The SDK message is sanitized with a fallback, while the code stays the
                        // SDK's own.
                        String message = PangleAdEnvironment.sanitizeMessage(error.getMsg(), "Splash load failed.");
                        splashListener.onError(error.getCode(), message);
                        dispatchStatus(newEvent(GroMoreAdStatus.ERROR, slotId)
                                .setCode(error.getCode())
                                .setMessage(message)
                                .build());
                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        String message = PangleAdEnvironment.sanitizeMessage(error.getMsg(), "Splash render failed.");
                        splashListener.onError(error.getCode(), message);
                        dispatchStatus(newEvent(GroMoreAdStatus.ERROR, slotId)
                                .setCode(error.getCode())
                                .setMessage(message)
                                .build());
                    }
                }, GroMoreSdk.getConfig().getSplashTimeoutMillis());
    }

    /**
     * Attaches the show, click and close listener before fetching the view. The captured slotId is
     * used rather than activeSlotId, so these events keep this load's slot even after destroy()
     * clears it.
     */
    private void prepareSplashAd(CSJSplashAd ad, final String slotId) {
        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                bridge.reportSplashAdShow(ad, slotId);
                splashListener.onShown();
                dispatchStatus(newEvent(GroMoreAdStatus.SHOWN, slotId).build());
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                splashListener.onClicked();
                dispatchStatus(newEvent(GroMoreAdStatus.CLICKED, slotId).build());
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                splashListener.onClosed(closeType);
                // The close type is passed both to the listener and in the event's code field.
                dispatchStatus(newEvent(GroMoreAdStatus.CLOSED, slotId).setCode(closeType).build());
            }
        });

        splashView = ad.getSplashView();
        // With a null view, splashAd stays set but show() still refuses, since it needs splashView
        // too.
        if (splashView == null) {
            splashListener.onError(-1, "Splash view is null.");
            dispatchStatus(newEvent(GroMoreAdStatus.ERROR, slotId)
                    .setCode(-1)
                    .setMessage("Splash view is null.")
                    .build());
            return;
        }
        splashListener.onRendered();
        dispatchStatus(newEvent(GroMoreAdStatus.RENDER_SUCCESS, slotId).build());
    }

    /** Shows the loaded Splash view in the provided container. */
    public boolean show(ViewGroup container) {
        if (container == null) {
            throw new IllegalArgumentException("container == null");
        }
        // Not ready before render success, after a null view, or after destroy(); the error uses
        // activeSlotId, which may be null.
        if (splashAd == null || splashView == null) {
            splashListener.onError(-1, "Splash ad is not ready.");
            dispatchStatus(newEvent(GroMoreAdStatus.ERROR, activeSlotId)
                    .setCode(-1)
                    .setMessage("Splash ad is not ready.")
                    .build());
            return false;
        }
        // An Android view can have only one parent and addView throws for a view that already has
        // one, so it is detached from any earlier parent first.
        if (splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        // The container is cleared, so the splash view becomes its only child.
        container.removeAllViews();
        container.addView(splashView);
        return true;
    }

    /** Removes the Splash view from its parent and releases the Pangle ad. */
    public void destroy() {
        // Takes the view off screen before the ad is released.
        if (splashView != null && splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        if (splashAd != null && splashAd.getMediationManager() != null) {
            splashAd.getMediationManager().destroy();
        }
        splashAd = null;
        splashView = null;
        autoShowContainer = null;
        activeSlotId = null;
        // Bumped even when nothing was loaded, which cancels pending readiness retries and makes
        // SDK callbacks of older loads stale.
        loadGeneration++;
    }

    private GroMoreAdEvent.Builder newEvent(GroMoreAdStatus status, String slotId) {
        return bridge.newEvent(status, slotId);
    }

    /**
     * Used for failures before a slot id is resolved; it builds the same event as newEvent.
     */
    private GroMoreAdEvent.Builder errorEvent(GroMoreAdStatus status, String slotId) {
        return newEvent(status, slotId);
    }

    private void dispatchStatus(GroMoreAdEvent event) {
        // Events always go out with the current splashListener, so a new load also redirects later
        // events from an earlier ad's callbacks.
        bridge.dispatchStatus(splashListener, event);
    }
}
