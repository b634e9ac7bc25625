/*
 * Collects small helpers shared across the package: placeholder detection for configured ids,
 * message fallback, dp and px conversion, screen size, a readiness guard, a network check and slot
 * id selection.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

final class GroMoreInternal {

    private GroMoreInternal() {
    }

    /**
     * Null, blank and values starting with YOUR_ count as not configured; YOUR_SLOT_ID, for
     * example, is rejected.
     */
    static boolean isConfigured(String value) {
        return value != null && !value.trim().isEmpty() && !value.startsWith("YOUR_");
    }

    /**
     * A message with any non-space character is returned untrimmed; null or blank gives the
     * fallback.
     */
    static String sanitizeMessage(String message, String fallback) {
        return message == null || message.trim().isEmpty() ? fallback : message;
    }

    /**
     * At density 2.75, 16 dp becomes round(44.0) = 44 px, and pxToDp reverses it: 44 / 2.75 = 16.
     */
    static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    static int screenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int screenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Unlike GroMoreSdk.runWhenSdkReady, this throws instead of deferring the work.
     */
    static void ensureSdkReady() {
        if (!GroMoreSdk.isReady()) {
            throw new IllegalStateException("GroMore SDK is not ready yet.");
        }
    }

    static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            Network network = manager.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            if (capabilities == null) {
                return false;
            }
            // The active network must both offer internet and be validated, so a network stuck
            // behind a sign-in page counts as unavailable; any exception also gives false.
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * The explicit slotId wins, then requiredSlotId; (null, 123, Banner) returns 123, and two
     * unconfigured ids throw with the ad name in the message.
     */
    static String resolveSlotId(String slotId, String requiredSlotId, String adName) {
        if (isConfigured(slotId)) {
            return slotId;
        }
        if (isConfigured(requiredSlotId)) {
            return requiredSlotId;
        }
        throw new IllegalStateException(adName + " slot id is not configured.");
    }
}
