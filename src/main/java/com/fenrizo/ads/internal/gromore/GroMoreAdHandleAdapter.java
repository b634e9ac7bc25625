/*
 * Wraps one GroMoreSdk ad object behind AdHandle: each named factory rejects null and fills
 * exactly one field, while unsupported fills none. show and destroy check the fields in a fixed
 * order and act on the non-null one. show(Activity) serves ads needing only an activity and puts
 * splash ads into the activity's content view; show(Activity, ViewGroup) serves view-based ads and
 * falls back to show(Activity). A local flag makes destroy run once and turns later show calls
 * into false.
 */
package com.fenrizo.ads.internal.gromore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenrizo.ads.AdHandle;
import com.fenrizo.ads.gromore.GroMoreSdk;

/**
 * 把 GroMoreSdk 的各类广告句柄适配到 AdHandle。
 */
public final class GroMoreAdHandleAdapter implements AdHandle {
    private final GroMoreSdk.SplashHandle splashHandle;
    private final GroMoreSdk.SplashAd splashAd;
    private final GroMoreSdk.RewardedAd rewardedAd;
    private final GroMoreSdk.FullScreenAd fullScreenAd;
    private final GroMoreSdk.BannerAd bannerAd;
    private final GroMoreSdk.FeedAd feedAd;
    private final GroMoreSdk.DrawAd drawAd;
    private final GroMoreSdk.AdHandle legacyHandle;
    /**
     * Set by destroy; isDestroyed also reports the SDK's own state for the splash and legacy
     * handles.
     */
    private boolean destroyed;

    public static GroMoreAdHandleAdapter unsupported() {
        // With every field null, both show methods return false and destroy only sets the flag.
        return new GroMoreAdHandleAdapter(null, null, null, null, null, null, null, null);
    }

    public static GroMoreAdHandleAdapter splash(GroMoreSdk.SplashHandle handle) {
        if (handle == null) {
            throw new IllegalArgumentException("splashHandle == null");
        }
        return new GroMoreAdHandleAdapter(handle, null, null, null, null, null, null, null);
    }

    public static GroMoreAdHandleAdapter splashAd(GroMoreSdk.SplashAd ad) {
        if (ad == null) {
            throw new IllegalArgumentException("splashAd == null");
        }
        return new GroMoreAdHandleAdapter(null, ad, null, null, null, null, null, null);
    }

    public static GroMoreAdHandleAdapter legacy(GroMoreSdk.AdHandle handle) {
        if (handle == null) {
            throw new IllegalArgumentException("legacyHandle == null");
        }
        return new GroMoreAdHandleAdapter(null, null, null, null, null, null, null, handle);
    }

    public static GroMoreAdHandleAdapter rewarded(GroMoreSdk.RewardedAd ad) {
        if (ad == null) {
            throw new IllegalArgumentException("rewardedAd == null");
        }
        return new GroMoreAdHandleAdapter(null, null, ad, null, null, null, null, null);
    }

    public static GroMoreAdHandleAdapter fullScreen(GroMoreSdk.FullScreenAd ad) {
        if (ad == null) {
            throw new IllegalArgumentException("fullScreenAd == null");
        }
        return new GroMoreAdHandleAdapter(null, null, null, ad, null, null, null, null);
    }

    public static GroMoreAdHandleAdapter banner(GroMoreSdk.BannerAd ad) {
        if (ad == null) {
            throw new IllegalArgumentException("bannerAd == null");
        }
        return new GroMoreAdHandleAdapter(null, null, null, null, ad, null, null, null);
    }

    public static GroMoreAdHandleAdapter feed(GroMoreSdk.FeedAd ad) {
        if (ad == null) {
            throw new IllegalArgumentException("feedAd == null");
        }
        return new GroMoreAdHandleAdapter(null, null, null, null, null, ad, null, null);
    }

    public static GroMoreAdHandleAdapter draw(GroMoreSdk.DrawAd ad) {
        if (ad == null) {
            throw new IllegalArgumentException("drawAd == null");
        }
        return new GroMoreAdHandleAdapter(null, null, null, null, null, null, ad, null);
    }

    private GroMoreAdHandleAdapter(GroMoreSdk.SplashHandle splashHandle,
                                   GroMoreSdk.SplashAd splashAd,
                                   GroMoreSdk.RewardedAd rewardedAd,
                                   GroMoreSdk.FullScreenAd fullScreenAd,
                                   GroMoreSdk.BannerAd bannerAd,
                                   GroMoreSdk.FeedAd feedAd,
                                   GroMoreSdk.DrawAd drawAd,
                                   GroMoreSdk.AdHandle legacyHandle) {
        this.splashHandle = splashHandle;
        this.splashAd = splashAd;
        this.rewardedAd = rewardedAd;
        this.fullScreenAd = fullScreenAd;
        this.bannerAd = bannerAd;
        this.feedAd = feedAd;
        this.drawAd = drawAd;
        this.legacyHandle = legacyHandle;
    }

    @Override
    public boolean show(Activity activity) {
        // A destroyed wrapper, or an SDK-side destroyed splash or legacy handle, never reaches the
        // SDK.
        if (isDestroyed()) {
            return false;
        }
        if (splashHandle != null) {
            // Splash ads need a container; a null activity or a non-ViewGroup content view yields
            // false without calling the SDK.
            ViewGroup container = defaultContainer(activity);
            return container != null && splashHandle.show(container);
        }
        if (splashAd != null) {
            ViewGroup container = defaultContainer(activity);
            return container != null && splashAd.show(container);
        }
        if (rewardedAd != null) {
            return rewardedAd.show(activity);
        }
        if (fullScreenAd != null) {
            return fullScreenAd.show(activity);
        }
        // Banner, feed, draw, legacy and unsupported handles have no activity-only path and end
        // here.
        return false;
    }

    @Override
    public boolean show(Activity activity, ViewGroup container) {
        if (isDestroyed()) {
            return false;
        }
        if (splashHandle != null) {
            // Unlike show(Activity), the caller's container is used as given instead of the
            // activity's content view.
            return splashHandle.show(container);
        }
        if (splashAd != null) {
            return splashAd.show(container);
        }
        if (bannerAd != null) {
            return bannerAd.show(activity, container);
        }
        if (feedAd != null) {
            return feedAd.show(activity, container);
        }
        if (drawAd != null) {
            return drawAd.show(activity, container);
        }
        // Rewarded, full-screen, legacy and unsupported handles ignore the container and go
        // through show(Activity).
        return show(activity);
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        // The flag is set before any SDK destroy call, so a repeat or re-entrant call returns at
        // once.
        destroyed = true;
        // The factories fill one field at most, so at most one of these SDK destroy calls runs.
        if (splashHandle != null) {
            splashHandle.destroy();
        }
        if (splashAd != null) {
            splashAd.destroy();
        }
        if (rewardedAd != null) {
            rewardedAd.destroy();
        }
        if (fullScreenAd != null) {
            fullScreenAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (feedAd != null) {
            feedAd.destroy();
        }
        if (drawAd != null) {
            drawAd.destroy();
        }
        if (legacyHandle != null) {
            legacyHandle.destroy();
        }
    }

    @Override
    public boolean isDestroyed() {
        // A handle destroyed on the SDK side counts as destroyed even if destroy() was never
        // called here.
        return destroyed
                || (splashHandle != null && splashHandle.isDestroyed())
                || (legacyHandle != null && legacyHandle.isDestroyed());
    }

    private static ViewGroup defaultContainer(Activity activity) {
        // Same lookup as GroMoreAdContainers.defaultContainer.
        if (activity == null) {
            return null;
        }
        View content = activity.findViewById(android.R.id.content);
        return content instanceof ViewGroup ? (ViewGroup) content : null;
    }
}
