/*
 * Supplies device identifiers and a device description map for reports, reading context, config
 * and consent from a ReportEnvironment that may be null. Values supplied by the host through
 * GroMoreSdk take precedence and are looked up on every call. Values read locally are resolved
 * once and cached, including a null result. Privacy consent gates androidId and the locally read
 * oaid, but not a host oaid or a custom device id.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;

import java.util.LinkedHashMap;
import java.util.Map;

final class DeviceInfoProvider {

    private final ReportEnvironment environment;
    private String oaid;
    private String androidId;
    /**
     * Separate flags let a null lookup result stay cached, so a failed read is not retried.
     */
    private boolean oaidResolved;
    private boolean androidIdResolved;
    /**
     * Built on first call and kept; callers receive a copy.
     */
    private Map<String, Object> deviceInfo;

    DeviceInfoProvider(ReportEnvironment environment) {
        this.environment = environment;
    }

    /**
     * Consent is checked first, so without it even a host-supplied id is withheld. The Settings
     * lookup happens at most once per instance.
     */
    String androidId() {
        if (!hasPrivacyConsent()) {
            return null;
        }
        String hostAndroidId =
                ReportPayloadSanitizer.trimToNull(GroMoreSdk.resolveHostAndroidId(sdkConfig()));
        if (hostAndroidId != null) {
            return hostAndroidId;
        }
        if (!androidIdResolved) {
            androidId = resolveAndroidId(appContext());
            androidIdResolved = true;
        }
        return androidId;
    }

    /**
     * A host oaid is returned before the consent check. Only the OaidStore read depends on
     * consent, and that read is cached after the first attempt.
     */
    String oaid() {
        String hostOaid =
                ReportPayloadSanitizer.trimToNull(GroMoreSdk.resolveHostOaid(sdkConfig()));
        if (hostOaid != null) {
            return hostOaid;
        }
        if (!hasPrivacyConsent()) {
            return null;
        }
        if (!oaidResolved) {
            oaid = ReportPayloadSanitizer.trimToNull(OaidStore.read(appContext()));
            oaidResolved = true;
        }
        return oaid;
    }

    /**
     * A configured custom id wins; otherwise this falls back to androidId with its consent rule,
     * so the result can be null.
     */
    String deviceId() {
        String customDeviceId =
                ReportPayloadSanitizer.trimToNull(
                        GroMoreSdk.resolveRealtimeRevenueDeviceId(sdkConfig()));
        if (customDeviceId != null) {
            return customDeviceId;
        }
        return androidId();
    }

    /**
     * Network type is captured on the first call only, because the map is cached; later network
     * changes do not show here. Returning a copy keeps callers from altering the cache.
     */
    Map<String, Object> deviceInfo() {
        if (deviceInfo == null) {
            Map<String, Object> values = new LinkedHashMap<>();
            putIfNotNull(values, "os", "android");
            putIfNotNull(values, "sdkInt", Build.VERSION.SDK_INT);
            putIfNotNull(values, "release", ReportPayloadSanitizer.trimToNull(Build.VERSION.RELEASE));
            putIfNotNull(values, "brand", ReportPayloadSanitizer.trimToNull(Build.BRAND));
            putIfNotNull(values, "manufacturer", ReportPayloadSanitizer.trimToNull(Build.MANUFACTURER));
            putIfNotNull(values, "model", ReportPayloadSanitizer.trimToNull(Build.MODEL));
            putIfNotNull(values, "packageName", environment != null ? environment.packageName : null);
            putIfNotNull(values, "versionName", environment != null ? environment.versionName : null);
            putIfNotNull(values, "versionCode", environment != null ? environment.versionCode : null);
            putIfNotNull(values, "sdkVersion", resolveSdkVersion());
            putIfNotNull(values, "networkType", resolveNetworkType(appContext()));
            deviceInfo = values;
        }
        return deviceInfo.isEmpty() ? null : new LinkedHashMap<>(deviceInfo);
    }

    private boolean hasPrivacyConsent() {
        return environment != null && environment.hasPrivacyConsent();
    }

    private Context appContext() {
        return environment != null ? environment.appContext : null;
    }

    private GroMoreSdkConfig sdkConfig() {
        return environment != null ? environment.sdkConfig : null;
    }

    private static String resolveAndroidId(Context context) {
        if (context == null) {
            return null;
        }
        try {
            String value =
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return ReportPayloadSanitizer.trimToNull(value);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * The order of checks decides the label: a network that has both Wi-Fi and cellular transports
     * reports "wifi". The result is "none" with no active network, "unknown" without capabilities,
     * and null on failure.
     */
    private static String resolveNetworkType(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return null;
            }
            Network network = cm.getActiveNetwork();
            if (network == null) {
                return "none";
            }
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities == null) {
                return "unknown";
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return "wifi";
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return "cellular";
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return "ethernet";
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                return "bluetooth";
            }
            return "other";
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static String resolveSdkVersion() {
        try {
            // Reads the Implementation-Version of this class's package; any failure, including
            // missing package info, yields null.
            return ReportPayloadSanitizer.trimToNull(DeviceInfoProvider.class.getPackage().getImplementationVersion());
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Skipping null values means the map never holds a null entry.
     */
    private static void putIfNotNull(Map<String, Object> target, String key, Object value) {
        if (target == null || key == null || value == null) {
            return;
        }
        target.put(key, value);
    }
}
