package com.fenrizo.ads.internal;

/**
 * Small scheduler boundary for gate timeouts.
 */
public interface AdGateScheduler {
    /**
     * The returned Cancellable removes the runnable if it has not run yet.
     */
    Cancellable postDelayed(Runnable runnable, long delayMillis);

    interface Cancellable {
        void cancel();
    }
}
