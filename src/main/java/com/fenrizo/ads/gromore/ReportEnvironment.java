/*
 * Fixed snapshot of the app and config identity used to build reports. from trims each config
 * string to null and reads the package name and version from PackageManager. A null context or
 * config just leaves the dependent fields null. The *Or accessors return the stored value or, if
 * it is blank, the trimmed fallback.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

final class ReportEnvironment {

    final Context appContext;
    final GroMoreSdkConfig sdkConfig;
    final String appId;
    final String apiAppId;
    final String appName;
    final String channel;
    final String packageName;
    final String versionName;
    final Integer versionCode;
    final boolean privacyConsentGranted;

    private ReportEnvironment(
            Context appContext,
            GroMoreSdkConfig sdkConfig,
            String appId,
            String apiAppId,
            String appName,
            String channel,
            String packageName,
            String versionName,
            Integer versionCode,
            boolean privacyConsentGranted) {
        this.appContext = appContext;
        this.sdkConfig = sdkConfig;
        this.appId = appId;
        this.apiAppId = apiAppId;
        this.appName = appName;
        this.channel = channel;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.privacyConsentGranted = privacyConsentGranted;
    }

    /**
     * The app context is taken once and reused for the package lookups. With a null sdkConfig, all
     * four config-derived fields stay null.
     */
    static ReportEnvironment from(Context context, GroMoreSdkConfig sdkConfig, boolean privacyConsentGranted) {
        Context appContext = context != null ? context.getApplicationContext() : null;
        String packageName = resolvePackageName(appContext);
        return new ReportEnvironment(
                appContext,
                sdkConfig,
                ReportPayloadSanitizer.trimToNull(sdkConfig != null ? sdkConfig.getAppId() : null),
                ReportPayloadSanitizer.trimToNull(sdkConfig != null ? sdkConfig.getApiAppId() : null),
                ReportPayloadSanitizer.trimToNull(sdkConfig != null ? sdkConfig.getAppName() : null),
                ReportPayloadSanitizer.trimToNull(sdkConfig != null ? sdkConfig.getChannel() : null),
                packageName,
                resolveVersionName(appContext, packageName),
                resolveVersionCode(appContext, packageName),
                privacyConsentGranted);
    }

    /**
     * If GroMoreSdk.getConfig throws, the snapshot is built without a config instead of failing.
     */
    static ReportEnvironment fromCurrentSdk(Context context, boolean privacyConsentGranted) {
        try {
            return from(context, GroMoreSdk.getConfig(), privacyConsentGranted);
        } catch (Throwable ignored) {
            return from(context, null, privacyConsentGranted);
        }
    }

    boolean hasPrivacyConsent() {
        return privacyConsentGranted;
    }

    /**
     * Example: appId null with fallback " a " gives "a". If both are blank, the result is null.
     */
    String appIdOr(String fallback) {
        String value = ReportPayloadSanitizer.trimToNull(appId);
        return value != null ? value : ReportPayloadSanitizer.trimToNull(fallback);
    }

    String appNameOr(String fallback) {
        String value = ReportPayloadSanitizer.trimToNull(appName);
        return value != null ? value : ReportPayloadSanitizer.trimToNull(fallback);
    }

    String channelOr(String fallback) {
        String value = ReportPayloadSanitizer.trimToNull(channel);
        return value != null ? value : ReportPayloadSanitizer.trimToNull(fallback);
    }

    String packageNameOr(String fallback) {
        String value = ReportPayloadSanitizer.trimToNull(packageName);
        return value != null ? value : ReportPayloadSanitizer.trimToNull(fallback);
    }

    private static String resolvePackageName(Context context) {
        if (context == null) {
            return null;
        }
        return ReportPayloadSanitizer.trimToNull(context.getPackageName());
    }

    private static String resolveVersionName(Context context, String packageName) {
        PackageInfo packageInfo = resolvePackageInfo(context, packageName);
        return packageInfo != null ? ReportPayloadSanitizer.trimToNull(packageInfo.versionName) : null;
    }

    /**
     * From API 28 the long version code is used, which also carries versionCodeMajor in its high
     * bits. Values above Integer.MAX_VALUE clamp, e.g. 3000000000 becomes 2147483647.
     */
    private static Integer resolveVersionCode(Context context, String packageName) {
        PackageInfo packageInfo = resolvePackageInfo(context, packageName);
        if (packageInfo == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            long longVersionCode = packageInfo.getLongVersionCode();
            return longVersionCode > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) longVersionCode;
        }
        return packageInfo.versionCode;
    }

    /**
     * Any lookup failure, including an unknown package, yields null, so the version fields simply
     * stay empty.
     */
    private static PackageInfo resolvePackageInfo(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
