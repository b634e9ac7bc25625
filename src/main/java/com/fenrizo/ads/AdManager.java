/*
 * Public entry point for requesting ads. Every load and show overload builds an AdRequest from a
 * scene when needed, wraps the caller's AdCallback with AdEventCallbacks.wrap so events also reach
 * the event sink, and delegates to the current AdProvider. The runAfterFullScreen and
 * runAfterReward methods instead pass a show function to the shared AdBusinessGate. Along with it
 * they pass whether the Activity is usable, a wait time and the follow-up Runnables. Instances
 * come only from the package-private constructors, and setProvider can swap the provider later.
 */
package com.fenrizo.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenrizo.ads.internal.AdBusinessGate;
import com.fenrizo.ads.internal.AdEventCallbacks;
import com.fenrizo.ads.internal.AdEventSink;
import com.fenrizo.ads.internal.AdEventSinks;
import com.fenrizo.ads.internal.AdProvider;
import com.fenrizo.ads.internal.HandlerAdGateScheduler;

public final class AdManager {

    /**
     * One gate per manager, scheduling through HandlerAdGateScheduler and shared by all runAfter
     * calls on this instance.
     */
    private final AdBusinessGate businessGate = new AdBusinessGate(new HandlerAdGateScheduler());

    private final AdEventSink eventSink;
    private AdProvider provider;

    /**
     * Uses AdEventSinks.feedback() as the event sink.
     */
    AdManager(AdProvider provider) {
        this(provider, AdEventSinks.feedback());
    }

    AdManager(AdProvider provider, AdEventSink eventSink) {
        // A null sink becomes AdEventSinks.none(), so withEvents never hands a null sink to the
        // wrapper.
        this.eventSink = eventSink == null ? AdEventSinks.none() : eventSink;
        setProvider(provider);
    }

    void setProvider(AdProvider provider) {
        // Rejecting null keeps provider non-null after construction. The load and show methods
        // rely on this because they dereference provider without checks.
        if (provider == null) {
            throw new IllegalArgumentException("provider == null");
        }
        this.provider = provider;
    }

    public AdHandle load(Activity activity, AdScene scene, AdCallback callback) {
        return load(activity, AdRequest.newBuilder(scene).build(), callback);
    }

    public AdHandle load(Activity activity, AdRequest request, AdCallback callback) {
        return provider.load(activity, request, withEvents(activity, request, callback));
    }

    public AdHandle load(Activity activity, ViewGroup container, AdScene scene, AdCallback callback) {
        return load(activity, container, AdRequest.newBuilder(scene).build(), callback);
    }

    public AdHandle load(Activity activity, ViewGroup container, AdRequest request, AdCallback callback) {
        return provider.load(activity, container, request, withEvents(activity, request, callback));
    }

    public AdHandle show(Activity activity, AdScene scene, AdCallback callback) {
        return show(activity, AdRequest.newBuilder(scene).build(), callback);
    }

    public AdHandle show(Activity activity, AdRequest request, AdCallback callback) {
        return provider.show(activity, request, withEvents(activity, request, callback));
    }

    public AdHandle show(Activity activity, ViewGroup container, AdScene scene, AdCallback callback) {
        return show(activity, container, AdRequest.newBuilder(scene).build(), callback);
    }

    public AdHandle show(Activity activity, ViewGroup container, AdRequest request, AdCallback callback) {
        return provider.show(activity, container, request, withEvents(activity, request, callback));
    }

    public void runAfterFullScreen(Activity activity, AdScene scene, Runnable runnable) {
        runAfterFullScreen(activity, scene, AdBusinessGate.DEFAULT_TIMEOUT_MILLIS, runnable);
    }

    public void runAfterFullScreen(Activity activity, AdScene scene, long waitMillis, Runnable next) {
        final AdRequest request = AdRequest.newBuilder(scene).build();
        // The Activity check is evaluated once, at call time. The lambda calls provider.show only
        // when the gate invokes it, using whichever provider is current at that moment and the
        // callback the gate supplies.
        businessGate.runAfterFullScreen(
                canAttemptAd(activity),
                callback -> provider.show(activity, request, withEvents(activity, request, callback)),
                waitMillis,
                next
        );
    }

    public void runAfterReward(Activity activity, AdScene scene, Runnable rewarded) {
        runAfterReward(activity, scene, rewarded, null);
    }

    public void runAfterReward(Activity activity, AdScene scene, Runnable rewarded, Runnable failure) {
        runAfterReward(activity, scene, AdBusinessGate.DEFAULT_TIMEOUT_MILLIS, rewarded, failure);
    }

    public void runAfterReward(
            Activity activity,
            AdScene scene,
            long waitMillis,
            Runnable rewarded,
            Runnable failure
    ) {
        final AdRequest request = AdRequest.newBuilder(scene).build();
        businessGate.runAfterReward(
                canAttemptAd(activity),
                callback -> provider.show(activity, request, withEvents(activity, request, callback)),
                waitMillis,
                rewarded,
                failure
        );
    }

    private AdCallback withEvents(Activity activity, AdRequest request, AdCallback callback) {
        return AdEventCallbacks.wrap(activity, request, callback, eventSink);
    }

    /**
     * An Activity that is null, finishing or destroyed is reported to the gate as unusable.
     */
    private static boolean canAttemptAd(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
