/*
 * Writes debug and warning lines to the Android log only when debug is on in the GroMore config,
 * or debug or logging is on in the AdSdk config; null tags and messages become empty strings.
 */
package com.fenrizo.ads.internal;

import android.util.Log;

import com.fenrizo.ads.AdConfig;
import com.fenrizo.ads.AdSdk;
import com.fenrizo.ads.gromore.GroMoreSdk;
import com.fenrizo.ads.gromore.GroMoreSdkConfig;

public final class AdDebugLogger {
    private AdDebugLogger() {
    }

    public static void d(String tag, String message) {
        if (isEnabled()) {
            Log.d(safe(tag), safe(message));
        }
    }

    public static void w(String tag, String message) {
        if (isEnabled()) {
            Log.w(safe(tag), safe(message));
        }
    }

    /**
     * Checks GroMore first, then AdSdk; each lookup is wrapped so a throw or a null config just
     * means logging is off, never an exception in the ad flow.
     */
    private static boolean isEnabled() {
        try {
            GroMoreSdkConfig gromore = GroMoreSdk.getConfig();
            if (gromore != null && gromore.isDebug()) {
                return true;
            }
        } catch (Throwable ignored) {
            // Logging must never affect ad flow.
        }
        try {
            AdConfig config = AdSdk.getConfig();
            return config != null
                    && (config.isDebug() || config.isLogEnabled());
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static String safe(String value) {
        return value == null ? "" : value.trim();
    }
}
