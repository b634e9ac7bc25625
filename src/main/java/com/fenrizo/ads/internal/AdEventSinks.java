/*
 * Provides two shared AdEventSink instances: one that ignores every event, used by
 * AdEventCallbacks.wrap when no sink is given, and one that forwards shown and closed events
 * unchanged to AdFeedbackCoordinator.
 */
package com.fenrizo.ads.internal;

import android.app.Activity;

import com.fenrizo.ads.AdType;
import com.fenrizo.ads.internal.feedback.AdFeedbackCoordinator;

public final class AdEventSinks {
    private static final AdEventSink NONE = new AdEventSink() {
        @Override
        public void onAdShown(Activity activity, AdType type, String codeId, boolean adWillClose) {
        }

        @Override
        public void onAdClosed(Activity activity) {
        }
    };

    private static final AdEventSink FEEDBACK = new AdEventSink() {
        @Override
        public void onAdShown(Activity activity,
                              AdType type,
                              String codeId,
                              boolean adWillClose) {
            AdFeedbackCoordinator.onAdShown(activity, type, codeId, adWillClose);
        }

        @Override
        public void onAdClosed(Activity activity) {
            AdFeedbackCoordinator.onAdClosed(activity);
        }
    };

    private AdEventSinks() {}

    public static AdEventSink none() {
        return NONE;
    }

    public static AdEventSink feedback() {
        return FEEDBACK;
    }
}
