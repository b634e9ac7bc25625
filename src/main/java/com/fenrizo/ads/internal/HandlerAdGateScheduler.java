/*
 * Runs gate timers on the main thread's Looper; negative delays become zero, and a null runnable
 * gets a no-op Cancellable with nothing posted.
 */
package com.fenrizo.ads.internal;

import android.os.Handler;
import android.os.Looper;

public final class HandlerAdGateScheduler implements AdGateScheduler {
    @Override
    public Cancellable postDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return () -> {};
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(runnable, Math.max(0L, delayMillis));
        // Cancelling removes only this runnable from this handler.
        return () -> handler.removeCallbacks(runnable);
    }
}
