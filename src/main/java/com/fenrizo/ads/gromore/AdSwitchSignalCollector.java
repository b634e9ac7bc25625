package com.fenrizo.ads.gromore;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fenrizo.ads.gromore.internal.adswitch.AdSwitchChargingFullTracker;
import com.fenrizo.ads.gromore.internal.adswitch.AdSwitchScreenBehaviorTracker;

/**
 * Reads the current ad switch signals. Every read is guarded on its own: a failed read, a missing
 * permission or a null context gives 0 (or a null oaid) for that signal only.
 */
final class AdSwitchSignalCollector {

    /**
     * Same preferences file as the screen behavior flags.
     */
    private static final String PREFS_NAME = "gromore_ad_switch_signals";
    private static final String KEY_PRIVACY_READ = "privacy_read";

    private static final Object LOCK = new Object();
    /**
     * Null until set in this process; then it wins over the stored value. privacyReadSaved is false
     * while a value set without a context still has to be written.
     */
    private static Boolean privacyRead;
    private static boolean privacyReadSaved;

    private AdSwitchSignalCollector() {
    }

    /**
     * Kept in memory at once, so it holds even before SDK init or without a context, and stored
     * when a context is given (else on the next collect with one).
     */
    static void setPrivacyRead(Context context, boolean read) {
        synchronized (LOCK) {
            privacyRead = read;
            privacyReadSaved = false;
        }
        savePrivacyReadIfPending(context);
    }

    static AdSwitchSignals collect(Context context, GroMoreSdkConfig sdkConfig) {
        Context appContext = resolveAppContext(context);
        return new AdSwitchSignals(
                readOaid(appContext, sdkConfig),
                readVpnOn(appContext),
                readGlobalFlag(appContext, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED),
                readGlobalFlag(appContext, Settings.Global.ADB_ENABLED),
                readNoSim(appContext),
                readPrivacyRead(appContext),
                readChargingFull(),
                readScreenshot(appContext),
                readScreenRecord(appContext));
    }

    /**
     * The host OAID (config, override or auto) first, then the cached one, as the initial OAID
     * wait reads it.
     */
    private static String readOaid(Context context, GroMoreSdkConfig sdkConfig) {
        try {
            return GroMoreHostConfig.firstNonEmpty(
                    GroMoreSdk.resolveHostOaid(sdkConfig),
                    OaidStore.read(context));
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * 1 when the active network runs over a VPN. Needs ACCESS_NETWORK_STATE.
     */
    private static int readVpnOn(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm != null ? cm.getActiveNetwork() : null;
            NetworkCapabilities capabilities = network != null ? cm.getNetworkCapabilities(network) : null;
            return capabilities != null
                    && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? 1 : 0;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Developer options (devMode) and USB debugging (usbMode) are Settings.Global integers, 0 when
     * off or unset.
     */
    private static int readGlobalFlag(Context context, String name) {
        if (context == null) {
            return 0;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            return resolver != null && Settings.Global.getInt(resolver, name, 0) != 0 ? 1 : 0;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * 1 only for a SIM state of "absent"; unknown or transitional states count as a SIM.
     */
    private static int readNoSim(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT ? 1 : 0;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    private static int readPrivacyRead(Context context) {
        try {
            savePrivacyReadIfPending(context);
            synchronized (LOCK) {
                if (privacyRead != null) {
                    return privacyRead ? 1 : 0;
                }
            }
            SharedPreferences prefs = preferences(context);
            return prefs != null && prefs.getBoolean(KEY_PRIVACY_READ, false) ? 1 : 0;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    private static int readChargingFull() {
        try {
            return AdSwitchChargingFullTracker.getInstance().getReportedChargingFull();
        } catch (Throwable ignored) {
            return 0;
        }
    }

    private static int readScreenshot(Context context) {
        try {
            return AdSwitchScreenBehaviorTracker.getInstance().getReportedScreenshot(context);
        } catch (Throwable ignored) {
            return 0;
        }
    }

    private static int readScreenRecord(Context context) {
        try {
            return AdSwitchScreenBehaviorTracker.getInstance().getReportedScreenRecord(context);
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Writes the in-memory flag once a context is available. apply() writes asynchronously.
     */
    private static void savePrivacyReadIfPending(Context context) {
        try {
            boolean value;
            synchronized (LOCK) {
                if (privacyRead == null || privacyReadSaved) {
                    return;
                }
                value = privacyRead;
            }
            SharedPreferences prefs = preferences(context);
            if (prefs == null) {
                return;
            }
            prefs.edit().putBoolean(KEY_PRIVACY_READ, value).apply();
            synchronized (LOCK) {
                // A newer value set meanwhile stays pending.
                if (privacyRead != null && privacyRead == value) {
                    privacyReadSaved = true;
                }
            }
        } catch (Throwable ignored) {
        }
    }

    private static SharedPreferences preferences(Context context) {
        Context appContext = resolveAppContext(context);
        return appContext != null ? appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
    }

    private static Context resolveAppContext(Context context) {
        try {
            return context != null ? context.getApplicationContext() : null;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
