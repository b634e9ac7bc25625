/*
 * Lifecycle hooks that turn a load into an automatic show. Each hook lets callbacks through only
 * while its handle is not destroyed. Each shows the ad at its own moment and destroys the handle
 * on error or when the show call returns false. Full-screen ads show on the cache callback,
 * container ads on the load callback, and rewarded ads on whichever comes first of the cache
 * callback or a 300 ms post-load fallback. Closing destroys the handle at once, except for
 * rewarded, where destruction waits 5000 ms.
 */
package com.fenrizo.ads.internal.gromore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.fenrizo.ads.internal.AdDebugLogger;

import java.util.concurrent.atomic.AtomicBoolean;

final class GroMoreAutoShowLifecycle {
    private static final String TAG = "AdProvider";
    /**
     * Delay between the load callback and the fallback show, used only when no cache callback has
     * shown the ad by then.
     */
    private static final long REWARD_LOAD_AUTOSHOW_DELAY_MILLIS = 300L;

    private GroMoreAutoShowLifecycle() {
    }

    static GroMoreCallbackAdapter.LifecycleHook fullScreen(GroMoreAdHandleAdapter handle, Activity activity) {
        return new GroMoreCallbackAdapter.LifecycleHook() {
            @Override
            public boolean shouldDispatch() {
                return !handle.isDestroyed();
            }

            @Override
            public void afterCached() {
                // A refused show destroys the handle, which makes shouldDispatch false, so later
                // SDK events are not forwarded.
                if (!handle.show(activity)) {
                    handle.destroy();
                }
            }

            @Override
            public void afterClosed() {
                handle.destroy();
            }

            @Override
            public void afterError() {
                handle.destroy();
            }

            @Override
            public void afterLoaded() {
            }
        };
    }

    static GroMoreCallbackAdapter.LifecycleHook reward(GroMoreAdHandleAdapter handle, Activity activity) {
        // Main-looper handler, so the fallback show and the delayed destroy both run on the main
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        // Set by the first showOnce call; it is shared with the delayed fallback so the two paths
        // cannot both call show.
        AtomicBoolean shown = new AtomicBoolean(false);
        // Shows the ad at most once, whether triggered by the cache callback or the delayed fallback.
        Runnable showOnce = () -> {
            if (!shown.compareAndSet(false, true)) {
                return;
            }
            AdDebugLogger.d(TAG, "reward auto show requested.");
            if (!handle.show(activity)) {
                AdDebugLogger.w(TAG, "reward auto show failed; destroying handle.");
                handle.destroy();
            }
        };
        return new GroMoreCallbackAdapter.LifecycleHook() {
            @Override
            public boolean shouldDispatch() {
                return !handle.isDestroyed();
            }

            @Override
            public void afterLoaded() {
                // Example: loaded at t and cached at t+100 ms shows at t+100, and the task at
                // t+300 then finds shown set and does nothing. With no cache callback, the ad
                // shows at t+300 unless the handle was destroyed first.
                handler.postDelayed(() -> {
                    if (!handle.isDestroyed()) {
                        AdDebugLogger.d(TAG, "reward load callback reached without cache callback; trying delayed show.");
                        showOnce.run();
                    }
                }, REWARD_LOAD_AUTOSHOW_DELAY_MILLIS);
            }

            @Override
            public void afterCached() {
                showOnce.run();
            }

            @Override
            public void afterClosed() {
                // Destroy waits 5000 ms after close. Until then shouldDispatch stays true, so
                // events arriving after the close still reach the caller.
                handler.postDelayed(handle::destroy, 5000L);
            }

            @Override
            public void afterError() {
                handle.destroy();
            }
        };
    }

    static GroMoreCallbackAdapter.LifecycleHook container(
            GroMoreAdHandleAdapter handle,
            Activity activity,
            ViewGroup container
    ) {
        return new GroMoreCallbackAdapter.LifecycleHook() {
            @Override
            public boolean shouldDispatch() {
                return !handle.isDestroyed();
            }

            @Override
            public void afterLoaded() {
                // Container ads show on the load callback, so afterCached below does nothing for
                // them.
                if (!handle.show(activity, container)) {
                    handle.destroy();
                }
            }

            @Override
            public void afterClosed() {
                handle.destroy();
            }

            @Override
            public void afterError() {
                handle.destroy();
            }

            @Override
            public void afterCached() {
            }
        };
    }
}
