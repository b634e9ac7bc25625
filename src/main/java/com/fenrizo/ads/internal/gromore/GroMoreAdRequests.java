/*
 * Null-safe helpers that read an AdRequest. The type tests compare the scene's AdType, and the
 * builders turn the request into GroMore banner, feed and draw requests keyed by the scene's code
 * id. A null request or null scene makes every type test false and the code id null, never an
 * exception.
 */
package com.fenrizo.ads.internal.gromore;

import com.fenrizo.ads.AdRequest;
import com.fenrizo.ads.AdScene;
import com.fenrizo.ads.AdType;
import com.fenrizo.ads.gromore.GroMoreSdk;

final class GroMoreAdRequests {
    private GroMoreAdRequests() {
    }

    static boolean isSplash(AdRequest request) {
        return typeOf(request) == AdType.SPLASH;
    }

    static boolean isRewarded(AdRequest request) {
        return typeOf(request) == AdType.REWARDED;
    }

    static boolean isFullScreen(AdRequest request) {
        return typeOf(request) == AdType.FULL_SCREEN;
    }

    static boolean isBanner(AdRequest request) {
        return typeOf(request) == AdType.BANNER;
    }

    static boolean isFeed(AdRequest request) {
        return typeOf(request) == AdType.FEED;
    }

    static boolean isDraw(AdRequest request) {
        return typeOf(request) == AdType.DRAW;
    }

    static String codeId(AdRequest request) {
        // The code id is the SDK slot id in every builder below. It is null when the request or
        // its scene is null, and that null is passed on unchecked.
        AdScene scene = request != null ? request.getScene() : null;
        return scene != null ? scene.getCodeId() : null;
    }

    static GroMoreSdk.BannerRequest bannerRequest(AdRequest request) {
        GroMoreSdk.BannerRequest.Builder builder = new GroMoreSdk.BannerRequest.Builder()
                .setSlotId(codeId(request));
        // With a null request only the slot id is set, and the size stays at the builder's
        // defaults.
        if (request != null) {
            builder.setWidthDp(request.getWidthDp());
            builder.setHeightDp(request.getHeightDp());
        }
        return builder.build();
    }

    static GroMoreSdk.FeedRequest feedRequest(AdRequest request) {
        GroMoreSdk.FeedRequest.Builder builder = new GroMoreSdk.FeedRequest.Builder()
                .setSlotId(codeId(request));
        if (request != null) {
            builder.setWidthDp(request.getWidthDp());
            builder.setHeightDp(request.getHeightDp());
            // Feed and draw also carry ad count and mute; the banner builder sets neither.
            builder.setAdCount(request.getAdCount());
            builder.setMuted(request.isMuted());
        }
        return builder.build();
    }

    static GroMoreSdk.DrawRequest drawRequest(AdRequest request) {
        GroMoreSdk.DrawRequest.Builder builder = new GroMoreSdk.DrawRequest.Builder()
                .setSlotId(codeId(request));
        if (request != null) {
            builder.setWidthDp(request.getWidthDp());
            builder.setHeightDp(request.getHeightDp());
            builder.setAdCount(request.getAdCount());
            builder.setMuted(request.isMuted());
        }
        return builder.build();
    }

    private static AdType typeOf(AdRequest request) {
        // A null result matches no AdType constant, so every isX test above returns false.
        AdScene scene = request != null ? request.getScene() : null;
        return scene != null ? scene.getType() : null;
    }
}
