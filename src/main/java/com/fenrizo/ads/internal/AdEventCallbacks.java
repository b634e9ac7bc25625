/*
 * Wraps an app's AdCallback so each callback is passed through unchanged while show and close are
 * also reported, once each, to an AdEventSink. wrap builds the wrapper, and typeOf and codeIdOf
 * read the ad type and code id from the request's scene for the shown report. shouldWaitForClose
 * tells the sink whether that ad type ends with a close callback.
 */
package com.fenrizo.ads.internal;

import android.app.Activity;

import com.fenrizo.ads.AdCallback;
import com.fenrizo.ads.AdError;
import com.fenrizo.ads.AdRequest;
import com.fenrizo.ads.AdScene;
import com.fenrizo.ads.AdType;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdEventCallbacks {
    private AdEventCallbacks() {}

    /**
     * Returns an already wrapped callback as it is, so wrapping twice never reports events twice.
     * A null sink becomes the no-op sink; a null callback is allowed, and then only the sink hears
     * of events.
     */
    public static AdCallback wrap(Activity activity,
                                  AdRequest request,
                                  AdCallback callback,
                                  AdEventSink eventSink) {
        if (callback instanceof EventForwardingCallback) {
            return callback;
        }
        AdEventSink sink = eventSink != null ? eventSink : AdEventSinks.none();
        return new EventForwardingCallback(activity, request, callback, sink);
    }

    /**
     * Splash, rewarded and full-screen ads give true; any other type, or null, gives false.
     */
    static boolean shouldWaitForClose(AdType type) {
        return type == AdType.SPLASH
                || type == AdType.REWARDED
                || type == AdType.FULL_SCREEN;
    }

    private static final class EventForwardingCallback extends AdCallback {
        private final Activity activity;
        private final AdRequest request;
        private final AdCallback delegate;
        private final AdEventSink eventSink;
        /**
         * Each flag lets its sink report happen once, even if the same callback arrives again.
         */
        private final AtomicBoolean shownReported = new AtomicBoolean(false);
        private final AtomicBoolean closedReported = new AtomicBoolean(false);

        private EventForwardingCallback(Activity activity,
                                        AdRequest request,
                                        AdCallback delegate,
                                        AdEventSink eventSink) {
            this.activity = activity;
            this.request = request;
            this.delegate = delegate;
            this.eventSink = eventSink;
        }

        @Override
        public void onLoaded() {
            if (delegate != null) {
                delegate.onLoaded();
            }
        }

        @Override
        public void onCached() {
            if (delegate != null) {
                delegate.onCached();
            }
        }

        @Override
        public void onRendered(float width, float height) {
            if (delegate != null) {
                delegate.onRendered(width, height);
            }
        }

        /**
         * The delegate hears every onShown but the sink only the first; a request without a scene
         * reports a null type and code id, with adWillClose false.
         */
        @Override
        public void onShown() {
            if (delegate != null) {
                delegate.onShown();
            }
            if (shownReported.compareAndSet(false, true)) {
                AdType type = typeOf(request);
                eventSink.onAdShown(
                        activity,
                        type,
                        codeIdOf(request),
                        shouldWaitForClose(type)
                );
            }
        }

        @Override
        public void onClicked() {
            if (delegate != null) {
                delegate.onClicked();
            }
        }

        /**
         * Close and skip both end the ad and share one close report, so whichever comes first
         * sends it.
         */
        @Override
        public void onClosed() {
            if (delegate != null) {
                delegate.onClosed();
            }
            reportClosed();
        }

        @Override
        public void onSkipped() {
            if (delegate != null) {
                delegate.onSkipped();
            }
            reportClosed();
        }

        @Override
        public void onReward() {
            if (delegate != null) {
                delegate.onReward();
            }
        }

        @Override
        public void onRewardVerify(boolean valid, int amount, String rewardName) {
            if (delegate != null) {
                delegate.onRewardVerify(valid, amount, rewardName);
            }
        }

        @Override
        public void onError(AdError error) {
            if (delegate != null) {
                delegate.onError(error);
            }
        }

        private void reportClosed() {
            if (closedReported.compareAndSet(false, true)) {
                eventSink.onAdClosed(activity);
            }
        }
    }

    /**
     * A null request or scene gives null here and in codeIdOf.
     */
    private static AdType typeOf(AdRequest request) {
        AdScene scene = request != null ? request.getScene() : null;
        return scene != null ? scene.getType() : null;
    }

    private static String codeIdOf(AdRequest request) {
        AdScene scene = request != null ? request.getScene() : null;
        return scene != null ? scene.getCodeId() : null;
    }
}
