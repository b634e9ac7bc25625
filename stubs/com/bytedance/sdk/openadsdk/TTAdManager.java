/*
 * Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * Written for this project from the calls its ad library makes; it is not the vendor's code.
 * TTAdManager: hands out the stand-in TTAdNative.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {

    TTAdManager() {
    }

    /**
     * The context (an Activity in every caller) is used to build the placeholder views.
     */
    public TTAdNative createAdNative(Context context) {
        return new StandInAdNative(context);
    }
}
