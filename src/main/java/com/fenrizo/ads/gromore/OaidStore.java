/*
 * Keeps a single OAID string in private SharedPreferences. Both methods use the application
 * context, treat blank as absent and swallow any error, returning null or false.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;
import android.content.SharedPreferences;

final class OaidStore {

    private static final String PREFS_NAME = "gromore_oaid_cache";
    private static final String KEY_OAID = "oaid";

    private OaidStore() {
    }

    static String read(Context context) {
        Context appContext = context != null ? context.getApplicationContext() : null;
        if (appContext == null) {
            return null;
        }
        try {
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return ReportPayloadSanitizer.trimToNull(prefs.getString(KEY_OAID, null));
        } catch (Throwable ignored) {
            return null;
        }
    }

    static boolean save(Context context, String oaid) {
        Context appContext = context != null ? context.getApplicationContext() : null;
        String sanitized = ReportPayloadSanitizer.trimToNull(oaid);
        if (appContext == null || sanitized == null) {
            return false;
        }
        try {
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // apply() writes asynchronously, so true means the edit was queued, not that it
            // reached disk.
            prefs.edit().putString(KEY_OAID, sanitized).apply();
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
