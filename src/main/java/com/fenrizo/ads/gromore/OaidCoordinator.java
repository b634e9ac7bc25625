/*
 * Feeds OAID values from UmengInitializer and the SharedPreferences cache into the runtime state.
 * updateAutoOaid applies a non-blank value, persists it, and triggers an ad-switch refresh when
 * the resolved host OAID changes. A blank value instead falls back to the cache, then to the
 * state's current auto OAID. applyCachedOaid applies the cached value alone and logs the given
 * reason.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;

final class OaidCoordinator {

    private final GroMoreRuntimeState state;

    OaidCoordinator(GroMoreRuntimeState state) {
        this.state = state;
    }

    String updateAutoOaid(Context context, GroMoreSdkConfig sdkConfig, String umengOaid) {
        String sanitized = ReportPayloadSanitizer.trimToNull(umengOaid);
        // Fallback order for a blank input: cached value (already applied by applyCachedOaid),
        // then state.currentAutoOaid(), else null. Example: input "  " with nothing cached and a
        // current auto OAID "X" returns "X".
        if (sanitized == null) {
            String cached = applyCachedOaid(
                    context,
                    sdkConfig,
                    "umeng_empty");
            if (cached == null) {
                cached = state.currentAutoOaid();
            }
            if (cached != null) {
                state.applyAutoOaid(cached);
                GroMoreLogger.w("GroMoreOaid", sdkConfig,
                        "Umeng OAID empty or failed; using cached OAID. oaid="
                                + ReportPayloadSanitizer.logId(sdkConfig, cached));
            } else {
                GroMoreLogger.w("GroMoreOaid", sdkConfig,
                        "Umeng OAID empty or failed; no cached OAID available.");
            }
            return cached;
        }

        // The resolved host OAID is compared rather than the raw input. null to "X" or "X" to "Y"
        // triggers a refresh; "X" to "X" does not.
        String beforeSdkOaid = state.resolveHostOaid(sdkConfig);
        state.applyAutoOaid(sanitized);
        String afterSdkOaid = state.resolveHostOaid(sdkConfig);
        // A failed save is only logged and does not change the return value.
        boolean cacheSaved = OaidStore.save(context, sanitized);
        GroMoreLogger.i("GroMoreOaid", sdkConfig,
                "Umeng OAID resolved; applied to activation/revenue and cacheSaved=" + cacheSaved
                        + ". oaid=" + ReportPayloadSanitizer.logId(sdkConfig, sanitized));
        boolean oaidChanged = beforeSdkOaid == null
                ? afterSdkOaid != null
                : !beforeSdkOaid.equals(afterSdkOaid);
        if (oaidChanged) {
            AdSwitchRefreshScheduler.getInstance().trigger(
                    "oaid");
        }
        return sanitized;
    }

    /**
     * With nothing cached, returns null and leaves the state untouched.
     */
    String applyCachedOaid(Context context, GroMoreSdkConfig sdkConfig, String reason) {
        String cached = OaidStore.read(context);
        if (cached == null) {
            return null;
        }
        state.applyAutoOaid(cached);
        GroMoreLogger.i("GroMoreOaid", sdkConfig,
                "Cached OAID applied. reason="
                        + ReportPayloadSanitizer.sanitizeMessage(reason, "unknown")
                        + ", oaid=" + ReportPayloadSanitizer.logId(sdkConfig, cached));
        return cached;
    }
}
