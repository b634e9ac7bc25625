/*
 * Assembles an activation report payload from a request, filling gaps from the report environment
 * and a device info source, and derives the report key that names a report. build first runs
 * resolveFields for the shared text fields, then collects device identifiers only under privacy
 * consent, checks the activation time, strips identifier entries from extra device info when
 * consent is absent, and wraps it all in a Payload. Failures come back as values carrying a
 * message rather than as exceptions. resolveReportKey runs the same field resolution, so it yields
 * the same key that build puts in a successful Payload.
 */
package com.fenrizo.ads.gromore;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class ActivationPayloadBuilder {

    /**
     * Smallest accepted activation time: 1000000000000 is the smallest 13-digit number, so a
     * seconds-based value such as 1700000000 falls below it and is rejected.
     */
    static final long MIN_MILLIS_TIMESTAMP = 1000000000000L;
    private static final String DEFAULT_OS_TYPE = "android";
    private static final String DEFAULT_CHANNEL = "unknown";

    private final ReportEnvironment environment;
    private final DeviceInfoSource deviceInfoSource;
    private final ReportEndpointResolver endpointResolver;

    /**
     * Builds the device info source and endpoint resolver from the same environment. The
     * environment may be null, and every use of it in this class checks for that.
     */
    ActivationPayloadBuilder(ReportEnvironment environment) {
        this(
                environment,
                new EnvironmentDeviceInfoSource(environment),
                new ReportEndpointResolver(environment)
        );
    }

    ActivationPayloadBuilder(
            ReportEnvironment environment,
            DeviceInfoSource deviceInfoSource,
            ReportEndpointResolver endpointResolver
    ) {
        this.environment = environment;
        this.deviceInfoSource = deviceInfoSource;
        this.endpointResolver = endpointResolver;
    }

    /**
     * explicitActivationTime overrides the request's own time when non-null.
     * allowCurrentTimeFallback lets an unset request time become the current time.
     * requireDeviceIdentifier makes the build fail unless at least one of oaid, imeiMd5 or
     * androidId resolves.
     */
    Payload build(
            GroMoreActivationRequest activationRequest,
            Long explicitActivationTime,
            boolean allowCurrentTimeFallback,
            boolean requireDeviceIdentifier
    ) {
        Fields fields = resolveFields(activationRequest);
        if (fields.error != null) {
            return Payload.error(fields.error);
        }
        String oaid = null;
        String imeiMd5 = null;
        String androidId = null;
        // Without consent all three identifiers stay null, so with requireDeviceIdentifier set the
        // build always fails. Trimmed request values win; a blank androidId or oaid falls back to
        // the device info source, but imeiMd5 has no fallback.
        if (hasPrivacyConsent()) {
            androidId = ReportPayloadSanitizer.trimToNull(activationRequest.getAndroidId());
            if (androidId == null) {
                androidId = deviceInfoSource.androidId();
            }
            oaid = ReportPayloadSanitizer.trimToNull(activationRequest.getOaid());
            if (oaid == null) {
                oaid = deviceInfoSource.oaid();
            }
            imeiMd5 = ReportPayloadSanitizer.trimToNull(activationRequest.getImeiMd5());
        }
        if (requireDeviceIdentifier && oaid == null && imeiMd5 == null && androidId == null) {
            return Payload.error("at least one of oaid/imeiMd5/androidId is required");
        }

        Long activationTime = resolveActivationTime(activationRequest, explicitActivationTime, allowCurrentTimeFallback);
        if (activationTime == null) {
            return Payload.error("activationTime must be a 13-digit millisecond timestamp");
        }

        // Extra device info comes only from the request map, copied and stripped of identifier
        // keys when consent is missing.
        Map<String, Object> deviceInfo = resolveDeviceInfo(activationRequest);
        GroMoreActivationApi.ActivationRequest request = new GroMoreActivationApi.ActivationRequest(
                fields.appId,
                oaid,
                imeiMd5,
                androidId,
                fields.channel,
                fields.productName,
                fields.bundleName,
                fields.packageName,
                fields.osType,
                activationTime,
                deviceInfo
        );
        // The key comes from the resolved fields, so the same request gives the same key here and
        // in resolveReportKey.
        return Payload.success(
                fields.rawReportUrl,
                fields.reportUrl,
                buildReportKey(fields.packageName, fields.channel, fields.productName, fields.bundleName),
                activationTime.longValue(),
                request
        );
    }

    /**
     * Returns null whenever field resolution fails, for example on a null request or a missing
     * appId or productName.
     */
    String resolveReportKey(GroMoreActivationRequest activationRequest) {
        Fields fields = resolveFields(activationRequest);
        if (fields.error != null) {
            return null;
        }
        return buildReportKey(fields.packageName, fields.channel, fields.productName, fields.bundleName);
    }

    /**
     * Checks run in a fixed order (null request, URL, appId, productName, appMark), and the first
     * failure is returned. packageName may stay null without error and becomes an empty key
     * segment.
     */
    private Fields resolveFields(GroMoreActivationRequest activationRequest) {
        if (activationRequest == null) {
            return Fields.error("request == null");
        }
        String rawReportUrl = ReportPayloadSanitizer.trimToNull(activationRequest.getReportUrl());
        // An absent or blank URL is allowed and reaches activationUrl as null; only a non-blank
        // URL must pass isValidHttpUrl.
        if (rawReportUrl != null && !ReportPayloadSanitizer.isValidHttpUrl(rawReportUrl)) {
            return Fields.error("activation requestUrl is invalid");
        }
        String reportUrl = endpointResolver.activationUrl(rawReportUrl);
        String appId = resolveAppId(activationRequest);
        if (appId == null) {
            return Fields.error("appId is required");
        }
        String packageName = firstNonNull(
                ReportPayloadSanitizer.trimToNull(activationRequest.getPackageName()),
                environment != null ? environment.packageName : null
        );
        // Falls back to the environment's channel and then "unknown", so it is never null.
        // Lowercasing with Locale.US keeps the result the same whatever the device's default
        // locale, e.g. "Huawei" becomes "huawei".
        String channel = firstNonNull(
                ReportPayloadSanitizer.trimToNull(activationRequest.getChannel()),
                environment != null ? environment.channel : null,
                DEFAULT_CHANNEL
        ).toLowerCase(Locale.US);
        String productName = firstNonNull(
                ReportPayloadSanitizer.trimToNull(activationRequest.getProductName()),
                environment != null ? environment.appName : null
        );
        if (productName == null) {
            return Fields.error("productName is required");
        }
        // bundleName never comes from the request, only from the SDK config or the APP_MARK build
        // config value.
        String bundleName = resolveAppMark();
        if (bundleName == null) {
            return Fields.error("appMark is required");
        }
        String osType = firstNonNull(ReportPayloadSanitizer.trimToNull(activationRequest.getOsType()), DEFAULT_OS_TYPE)
                .toLowerCase(Locale.US);
        return Fields.success(rawReportUrl, reportUrl, appId, channel, productName, bundleName, packageName, osType);
    }

    /**
     * Explicit time 1700000000 gives null and is never replaced by the current time. Request time
     * 1700000000000 is accepted. Request time 0 with the fallback flag gives the current time.
     * Request time 1700000000 gives null even with the fallback, because it is positive.
     */
    private Long resolveActivationTime(
            GroMoreActivationRequest activationRequest,
            Long explicitActivationTime,
            boolean allowCurrentTimeFallback
    ) {
        if (explicitActivationTime != null) {
            return explicitActivationTime.longValue() < MIN_MILLIS_TIMESTAMP ? null : explicitActivationTime;
        }
        long activationTime = activationRequest.getActivationTime();
        if (activationTime >= MIN_MILLIS_TIMESTAMP) {
            return Long.valueOf(activationTime);
        }
        if (allowCurrentTimeFallback && activationTime <= 0L) {
            return Long.valueOf(System.currentTimeMillis());
        }
        return null;
    }

    private Map<String, Object> resolveDeviceInfo(GroMoreActivationRequest activationRequest) {
        Map<String, Object> deviceInfo = copyOrNull(activationRequest.getDeviceInfo());
        if (!hasPrivacyConsent()) {
            deviceInfo = removeDeviceIdentifiers(deviceInfo);
        }
        return deviceInfo;
    }

    private boolean hasPrivacyConsent() {
        return environment != null && environment.hasPrivacyConsent();
    }

    private String resolveAppMark() {
        return GroMoreHostConfig.firstNonEmpty(
                environment != null && environment.sdkConfig != null ? environment.sdkConfig.getAppMark() : null,
                GroMoreHostConfig.readBuildConfig(environment != null ? environment.appContext : null, "APP_MARK")
        );
    }

    private String resolveAppId(GroMoreActivationRequest request) {
        return GroMoreHostConfig.firstNonEmpty(
                request != null ? request.getAppId() : null,
                environment != null ? environment.apiAppId : null
        );
    }

    /**
     * Turns an empty map into null, so an empty map and no map are sent the same way. The copy
     * keeps the removals below off the caller's map.
     */
    private static Map<String, Object> copyOrNull(Map<String, Object> source) {
        return source == null || source.isEmpty() ? null : new LinkedHashMap<String, Object>(source);
    }

    /**
     * Removes both camelCase and snake_case spellings. Returns null when nothing is left, e.g. a
     * map holding only "oaid" becomes null.
     */
    private static Map<String, Object> removeDeviceIdentifiers(Map<String, Object> source) {
        if (source == null || source.isEmpty()) {
            return null;
        }
        Map<String, Object> sanitized = new LinkedHashMap<String, Object>(source);
        sanitized.remove("oaid");
        sanitized.remove("androidId");
        sanitized.remove("android_id");
        sanitized.remove("imei");
        sanitized.remove("imeiMd5");
        sanitized.remove("imei_md5");
        sanitized.remove("deviceId");
        sanitized.remove("device_id");
        return sanitized.isEmpty() ? null : sanitized;
    }

    /**
     * Joins four segments with "|", e.g. "com.example.app|huawei|Demo|mark". A null packageName
     * gives "|huawei|Demo|mark".
     */
    private static String buildReportKey(String packageName, String channel, String productName, String bundleName) {
        return safeForKey(packageName)
                + "|"
                + safeForKey(channel)
                + "|"
                + safeForKey(productName)
                + "|"
                + safeForKey(bundleName);
    }

    private static String safeForKey(String value) {
        return value == null ? "" : value;
    }

    private static String firstNonNull(String value, String fallback) {
        return value != null ? value : fallback;
    }

    /**
     * Only when both value and fallback are null does defaultValue apply.
     */
    private static String firstNonNull(String value, String fallback, String defaultValue) {
        if (value != null) {
            return value;
        }
        return fallback != null ? fallback : defaultValue;
    }

    /**
     * Supplies the androidId and oaid fallbacks that build uses when the request leaves them
     * blank.
     */
    interface DeviceInfoSource {

        String androidId();

        String oaid();

        Map<String, Object> deviceInfo();
    }

    /**
     * Adapter that forwards each call to a DeviceInfoProvider built from the environment.
     */
    private static final class EnvironmentDeviceInfoSource implements DeviceInfoSource {

        private final DeviceInfoProvider delegate;

        EnvironmentDeviceInfoSource(ReportEnvironment environment) {
            this.delegate = new DeviceInfoProvider(environment);
        }

        @Override
        public String androidId() {
            return delegate.androidId();
        }

        @Override
        public String oaid() {
            return delegate.oaid();
        }

        @Override
        public Map<String, Object> deviceInfo() {
            return delegate.deviceInfo();
        }
    }

    /**
     * Either a success, with error null, or an error, with the other references null and
     * activationTime -1. Callers should test error first.
     */
    static final class Payload {

        final String rawReportUrl;
        final String reportUrl;
        final String reportKey;
        final long activationTime;
        final GroMoreActivationApi.ActivationRequest request;
        final String error;

        private Payload(
                String rawReportUrl,
                String reportUrl,
                String reportKey,
                long activationTime,
                GroMoreActivationApi.ActivationRequest request,
                String error
        ) {
            this.rawReportUrl = rawReportUrl;
            this.reportUrl = reportUrl;
            this.reportKey = reportKey;
            this.activationTime = activationTime;
            this.request = request;
            this.error = error;
        }

        static Payload success(
                String rawReportUrl,
                String reportUrl,
                String reportKey,
                long activationTime,
                GroMoreActivationApi.ActivationRequest request
        ) {
            return new Payload(rawReportUrl, reportUrl, reportKey, activationTime, request, null);
        }

        static Payload error(String error) {
            return new Payload(null, null, null, -1L, null, error);
        }
    }

    /**
     * Same success-or-error shape as Payload; it carries the resolved text fields between
     * resolveFields and its two callers.
     */
    private static final class Fields {

        final String rawReportUrl;
        final String reportUrl;
        final String appId;
        final String channel;
        final String productName;
        final String bundleName;
        final String packageName;
        final String osType;
        final String error;

        private Fields(
                String rawReportUrl,
                String reportUrl,
                String appId,
                String channel,
                String productName,
                String bundleName,
                String packageName,
                String osType,
                String error
        ) {
            this.rawReportUrl = rawReportUrl;
            this.reportUrl = reportUrl;
            this.appId = appId;
            this.channel = channel;
            this.productName = productName;
            this.bundleName = bundleName;
            this.packageName = packageName;
            this.osType = osType;
            this.error = error;
        }

        static Fields success(
                String rawReportUrl,
                String reportUrl,
                String appId,
                String channel,
                String productName,
                String bundleName,
                String packageName,
                String osType
        ) {
            return new Fields(rawReportUrl, reportUrl, appId, channel, productName, bundleName, packageName, osType, null);
        }

        static Fields error(String error) {
            return new Fields(null, null, null, null, null, null, null, null, error);
        }
    }
}
