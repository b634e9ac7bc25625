/*
 * Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * Written for this project from the calls its ad library makes; it is not the vendor's code.
 * TTAdSdk: init records the call, start succeeds on the main thread, no network is used.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    /**
     * Code passed to Callback.fail when start runs before init.
     */
    private static final int ERROR_NOT_INITIALIZED = 4000;
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private static volatile boolean initialized;
    private static volatile boolean ready;

    private TTAdSdk() {
    }

    /**
     * The config is accepted as is; the stand-in has nothing to configure.
     */
    public static void init(Context context, TTAdConfig config) {
        initialized = true;
    }

    /**
     * Answers on the main thread: success after init, fail without it. A null callback is allowed.
     */
    public static void start(final Callback callback) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    if (callback != null) {
                        callback.fail(ERROR_NOT_INITIALIZED, "ad stand-in: TTAdSdk.init was not called.");
                    }
                    return;
                }
                ready = true;
                if (callback != null) {
                    callback.success();
                }
            }
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
