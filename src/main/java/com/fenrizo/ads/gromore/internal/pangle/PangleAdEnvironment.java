/*
 * Shared helpers for the Pangle ad loaders. The readiness and ads-enabled checks throw
 * IllegalStateException, which the loaders catch and report as errors. The other helpers resolve
 * slot ids, supply fallback messages, and convert dp, px and screen size using the context's
 * display metrics.
 */
package com.fenrizo.ads.gromore.internal.pangle;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fenrizo.ads.gromore.GroMoreSdk;

final class PangleAdEnvironment {

    private static final String ADS_DISABLED_MESSAGE = "Ads are disabled.";

    private PangleAdEnvironment() {
    }

    static boolean isReady() {
        return GroMoreSdk.isReady();
    }

    static void ensureSdkReady() {
        if (!isReady()) {
            throw new IllegalStateException("GroMore SDK is not ready yet.");
        }
    }

    static void ensureAdsEnabled() {
        if (!GroMoreSdk.isAdsEnabled()) {
            throw new IllegalStateException(ADS_DISABLED_MESSAGE);
        }
    }

    /**
     * Checks that ads are enabled first, so no ad loader is created while they are off.
     */
    static TTAdNative createAdNative(Context context) {
        ensureAdsEnabled();
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * The requested id wins, then the configured one. For example, a null request with "123"
     * configured returns "123". When neither value passes isConfigured, the exception names the ad
     * type.
     */
    static String resolveSlotId(String requestedSlotId, String configuredSlotId, String adTypeName) {
        if (isConfigured(requestedSlotId)) {
            return requestedSlotId;
        }
        if (isConfigured(configuredSlotId)) {
            return configuredSlotId;
        }
        throw new IllegalStateException(adTypeName + " slot id is not configured.");
    }

    static String sanitizeMessage(String message, String fallback) {
        return message == null || message.trim().isEmpty() ? fallback : message;
    }

    /**
     * Scales by display density and rounds, so 320 dp at density 2.75 gives 880 px.
     */
    static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Divides in float before rounding, so 880 px at density 2.75 gives 320 dp.
     */
    static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    static int screenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int screenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static boolean isConfigured(String value) {
        return value != null && !value.trim().isEmpty() && !value.startsWith("YOUR_");
    }
}
