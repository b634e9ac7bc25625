/*
 * Groups the per-ad-type event plumbing behind one object bound to a single GroMoreRuntimeState.
 * Status events are built and routed to listeners by a GroMoreAdEventDispatcher created over that
 * same state. Shown and closed events go to whatever AdEventSink the state returns at the moment
 * of the call. Each revenue report hands the ad object and code id to a static
 * GroMoreRealtimeRevenueReporter method, together with the state's application context and config.
 */
package com.fenrizo.ads.gromore;

import android.app.Activity;

import com.fenrizo.ads.AdType;
import com.fenrizo.ads.internal.AdEventSink;

final class GroMoreSdkAdEvents {

    private final GroMoreRuntimeState state;
    private final GroMoreAdEventDispatcher dispatcher;

    GroMoreSdkAdEvents(GroMoreRuntimeState state) {
        this.state = state;
        // The dispatcher gets the same state object this class holds, so both read from one place
        // instead of two separate sources.
        this.dispatcher = new GroMoreAdEventDispatcher(state);
    }

    GroMoreAdEvent.Builder newEvent(GroMoreAdType adType, GroMoreAdStatus status, String slotId) {
        return dispatcher.newEvent(adType, status, slotId);
    }

    void dispatchSplashStatus(GroMoreSplashListener listener, GroMoreAdEvent event) {
        dispatcher.dispatchSplashStatus(listener, event);
    }

    void dispatchRewardStatus(GroMoreRewardListener listener, GroMoreAdEvent event) {
        dispatcher.dispatchRewardStatus(listener, event);
    }

    void dispatchFullScreenStatus(GroMoreFullScreenListener listener, GroMoreAdEvent event) {
        dispatcher.dispatchFullScreenStatus(listener, event);
    }

    void dispatchBannerStatus(GroMoreBannerListener listener, GroMoreAdEvent event) {
        dispatcher.dispatchBannerStatus(listener, event);
    }

    void dispatchFeedStatus(GroMoreFeedListener listener, GroMoreAdEvent event) {
        dispatcher.dispatchFeedStatus(listener, event);
    }

    void dispatchDrawStatus(GroMoreDrawListener listener, GroMoreAdEvent event) {
        dispatcher.dispatchDrawStatus(listener, event);
    }

    void reportAdShownEvent(Activity activity, AdType adType, String codeId, boolean adWillClose) {
        // The sink is fetched from the state on each call rather than kept in a field here.
        state.getAdEventSink().onAdShown(activity, adType, codeId, adWillClose);
    }

    void reportAdClosedEvent(Activity activity) {
        state.getAdEventSink().onAdClosed(activity);
    }

    void setAdEventSinkForTesting(AdEventSink adEventSink) {
        // Forwards to the shared state, which is also where reportAdShownEvent and
        // reportAdClosedEvent read the sink from.
        state.setAdEventSinkForTesting(adEventSink);
    }

    void reportSplashAdShow(Object ad, String adCodeId) {
        // The OrNull getters are used, so the reporter can receive a null context or config. The
        // six report methods differ only in which static reporter method they call.
        GroMoreRealtimeRevenueReporter.reportSplashAdShow(
                ad,
                adCodeId,
                state.getApplicationContextOrNull(),
                state.getConfigOrNull()
        );
    }

    void reportRewardAdShow(Object ad, String adCodeId) {
        GroMoreRealtimeRevenueReporter.reportRewardAdShow(
                ad,
                adCodeId,
                state.getApplicationContextOrNull(),
                state.getConfigOrNull()
        );
    }

    void reportFullScreenAdShow(Object ad, String adCodeId) {
        GroMoreRealtimeRevenueReporter.reportFullScreenAdShow(
                ad,
                adCodeId,
                state.getApplicationContextOrNull(),
                state.getConfigOrNull()
        );
    }

    void reportBannerAdShow(Object ad, String adCodeId) {
        GroMoreRealtimeRevenueReporter.reportBannerAdShow(
                ad,
                adCodeId,
                state.getApplicationContextOrNull(),
                state.getConfigOrNull()
        );
    }

    void reportFeedAdShow(Object ad, String adCodeId) {
        GroMoreRealtimeRevenueReporter.reportFeedAdShow(
                ad,
                adCodeId,
                state.getApplicationContextOrNull(),
                state.getConfigOrNull()
        );
    }

    void reportDrawAdShow(Object ad, String adCodeId) {
        GroMoreRealtimeRevenueReporter.reportDrawAdShow(
                ad,
                adCodeId,
                state.getApplicationContextOrNull(),
                state.getConfigOrNull()
        );
    }
}
