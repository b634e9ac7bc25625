/*
 * Keeps activation reporting state in a private SharedPreferences file through a Backend
 * abstraction. Two layouts are kept side by side: shared slots (a report key, a pending time, a
 * reported flag) that describe the most recently written key, and per-key entries whose names
 * append the report key to a prefix. Reads consult the shared slots only when their stored key
 * matches, then fall back to the per-key entries; writes update both. With a null key or backend,
 * every method does nothing and returns false or null.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;
import android.content.SharedPreferences;

final class ActivationStore {

    private static final String PREFS_NAME = "gromore_activation_cache";
    private static final String KEY_PENDING_TIME = "activation_pending_time";
    private static final String KEY_REPORTED = "activation_reported";
    private static final String KEY_REPORT_KEY = "activation_report_key";
    private static final String KEY_PENDING_TS_PREFIX = "pending_activation_time_";
    private static final String KEY_REPORTED_PREFIX = "reported_";

    private final Backend backend;

    ActivationStore(Context context) {
        this(new SharedPreferencesBackend(context));
    }

    ActivationStore(Backend backend) {
        this.backend = backend;
    }

    /**
     * True if the shared slots hold this key with the flag set, or if the per-key flag is set.
     * After markReported("a") then markReported("b"), the shared slots describe "b", but "a" still
     * reports true through "reported_a".
     */
    boolean isReported(String reportKey) {
        if (reportKey == null || backend == null) {
            return false;
        }
        boolean reportedLegacy = reportKey.equals(backend.getString(KEY_REPORT_KEY, null))
                && backend.getBoolean(KEY_REPORTED, false);
        return reportedLegacy || backend.getBoolean(KEY_REPORTED_PREFIX + reportKey, false);
    }

    /**
     * The -1 default marks a missing value, and any non-positive stored value counts as absent. A
     * matching shared slot takes precedence over the per-key entry.
     */
    Long readPendingTime(String reportKey) {
        if (reportKey == null || backend == null) {
            return null;
        }
        if (reportKey.equals(backend.getString(KEY_REPORT_KEY, null))) {
            long legacy = backend.getLong(KEY_PENDING_TIME, -1L);
            if (legacy > 0L) {
                return Long.valueOf(legacy);
            }
        }
        long value = backend.getLong(KEY_PENDING_TS_PREFIX + reportKey, -1L);
        return value > 0L ? Long.valueOf(value) : null;
    }

    /**
     * Ignores non-positive times. Resets only the shared reported flag, so a key already marked
     * keeps isReported true through its per-key flag.
     */
    void savePending(String reportKey, long activationTime) {
        if (reportKey == null || activationTime <= 0L || backend == null) {
            return;
        }
        backend.putString(KEY_REPORT_KEY, reportKey);
        backend.putLong(KEY_PENDING_TIME, activationTime);
        backend.putBoolean(KEY_REPORTED, false);
        backend.putLong(KEY_PENDING_TS_PREFIX + reportKey, activationTime);
    }

    /**
     * When the shared slots move to a different key, the old shared pending time is dropped so it
     * is not read as this key's. Per-key pending entries are left in place.
     */
    void markReported(String reportKey) {
        if (reportKey == null || backend == null) {
            return;
        }
        if (!reportKey.equals(backend.getString(KEY_REPORT_KEY, null))) {
            backend.remove(KEY_PENDING_TIME);
        }
        backend.putString(KEY_REPORT_KEY, reportKey);
        backend.putBoolean(KEY_REPORTED, true);
        backend.putBoolean(KEY_REPORTED_PREFIX + reportKey, true);
    }

    /**
     * Clears the shared pending time only if it belongs to this key, so another key's pending time
     * survives.
     */
    void clearPending(String reportKey) {
        if (reportKey == null || backend == null) {
            return;
        }
        if (reportKey.equals(backend.getString(KEY_REPORT_KEY, null))) {
            backend.remove(KEY_PENDING_TIME);
        }
        backend.remove(KEY_PENDING_TS_PREFIX + reportKey);
    }

    interface Backend {

        boolean getBoolean(String key, boolean defaultValue);

        long getLong(String key, long defaultValue);

        String getString(String key, String defaultValue);

        void putBoolean(String key, boolean value);

        void putLong(String key, long value);

        void putString(String key, String value);

        void remove(String key);
    }

    /**
     * With a null context, reads return their defaults and writes are dropped. Each write is its
     * own apply() call: in-memory values change at once, and the disk write happens in the
     * background.
     */
    private static final class SharedPreferencesBackend implements Backend {

        private final SharedPreferences preferences;

        SharedPreferencesBackend(Context context) {
            this.preferences = context != null
                    ? context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    : null;
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            return preferences != null ? preferences.getBoolean(key, defaultValue) : defaultValue;
        }

        @Override
        public long getLong(String key, long defaultValue) {
            return preferences != null ? preferences.getLong(key, defaultValue) : defaultValue;
        }

        @Override
        public String getString(String key, String defaultValue) {
            return preferences != null ? preferences.getString(key, defaultValue) : defaultValue;
        }

        @Override
        public void putBoolean(String key, boolean value) {
            if (preferences != null) {
                preferences.edit().putBoolean(key, value).apply();
            }
        }

        @Override
        public void putLong(String key, long value) {
            if (preferences != null) {
                preferences.edit().putLong(key, value).apply();
            }
        }

        @Override
        public void putString(String key, String value) {
            if (preferences != null) {
                preferences.edit().putString(key, value).apply();
            }
        }

        @Override
        public void remove(String key) {
            if (preferences != null) {
                preferences.edit().remove(key).apply();
            }
        }
    }
}
