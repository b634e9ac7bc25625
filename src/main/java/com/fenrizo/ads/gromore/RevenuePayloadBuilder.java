/*
 * Turns an ad SDK eCPM callback into a RevenuePayload for the realtime revenue endpoint. build
 * adapts the SDK object to EcpmInfoSource, resolves the upload URL, then validates request id,
 * code id, eCPM and app id in that order, returning an invalid payload named after the first
 * failing check. Device identifiers come from SDK config values first and from the device only
 * with privacy consent. Device info, endpoint and clock are injected through the second
 * constructor; the first builds defaults from the environment.
 */
package com.fenrizo.ads.gromore;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.math.BigDecimal;
import java.util.Map;

final class RevenuePayloadBuilder {

    private static final String CHANNEL_GROMORE = "gromore";
    private static final String EVENT_TYPE_IMPRESSION = "IMPRESSION";
    /**
     * Each payload reports exactly one impression.
     */
    private static final int DEFAULT_IMPRESSION_COUNT = 1;

    private final ReportEnvironment environment;
    private final DeviceInfoSource deviceInfoSource;
    private final ReportEndpointResolver endpointResolver;
    private final Clock clock;

    RevenuePayloadBuilder(ReportEnvironment environment) {
        this(
                environment,
                new EnvironmentDeviceInfoSource(environment),
                new ReportEndpointResolver(environment),
                new Clock() {
                    @Override
                    public long currentTimeMillis() {
                        return System.currentTimeMillis();
                    }
                }
        );
    }

    RevenuePayloadBuilder(ReportEnvironment environment,
            DeviceInfoSource deviceInfoSource,
            ReportEndpointResolver endpointResolver,
            Clock clock) {
        this.environment = environment;
        this.deviceInfoSource = deviceInfoSource;
        this.endpointResolver = endpointResolver;
        this.clock = clock;
    }

    RevenuePayload build(MediationAdEcpmInfo ecpmInfo, String codeId, String adType) {
        // Checked before wrapping because the adapter dereferences its delegate on every getter,
        // so a wrapped null would throw inside the other overload.
        if (ecpmInfo == null) {
            return RevenuePayload.invalid("ecpm_info_null");
        }
        return build(new MediationEcpmInfoSource(ecpmInfo), codeId, adType);
    }

    RevenuePayload build(EcpmInfoSource ecpmInfo, String codeId, String adType) {
        if (ecpmInfo == null) {
            return RevenuePayload.invalid("ecpm_info_null");
        }
        // The resolver is asked with null; the resulting URL must pass isValidHttpUrl or nothing
        // else is built.
        String uploadUrl = endpointResolver.revenueUrl(null);
        if (!ReportPayloadSanitizer.isValidHttpUrl(uploadUrl)) {
            return RevenuePayload.invalid("invalid_upload_url");
        }
        String requestId = ReportPayloadSanitizer.trimToNull(ecpmInfo.requestId());
        // An explicit codeId wins; the SDK slot id is used only when codeId is empty, e.g. codeId
        // null and slotId 9001 gives 9001.
        String realCodeId = firstNonEmpty(codeId, ecpmInfo.slotId());
        // Parsed up front but checked last of the three, so an input with no request id and a bad
        // eCPM reports missing_request_id.
        BigDecimal ecpm = parseEcpm(ecpmInfo.ecpm());
        if (requestId == null) {
            return RevenuePayload.invalid("missing_request_id");
        }
        if (realCodeId == null) {
            return RevenuePayload.invalid("missing_code_id");
        }
        if (ecpm == null) {
            return RevenuePayload.invalid("invalid_ecpm");
        }
        // Every environment read is null-guarded; with a null environment a build that got this
        // far stops here as missing_app_id.
        String apiAppId = environment != null ? environment.apiAppId : null;
        if (apiAppId == null) {
            return RevenuePayload.invalid("missing_app_id");
        }
        // The SDK-configured OAID wins; the device OAID is read only with privacy consent,
        // otherwise the field stays null.
        String googleAdId = firstNonEmpty(
                GroMoreSdk.resolveRealtimeRevenueOaid(sdkConfig()),
                hasPrivacyConsent() ? deviceInfoSource.oaid() : null
        );
        // The Android ID is likewise consent-gated and is also the fallback device id when the
        // config supplies none.
        String androidId = hasPrivacyConsent() ? deviceInfoSource.androidId() : null;
        String deviceId = firstNonEmpty(GroMoreSdk.resolveRealtimeRevenueDeviceId(sdkConfig()), androidId);
        String userId = GroMoreSdk.resolveRealtimeRevenueUserId(sdkConfig());
        // Ids are kept both on the payload, for the dedup key and logs, and inside the request,
        // where the raw slot id is sent apart from the resolved code id; BigDecimal keeps the eCPM
        // exact, optional SDK strings are trimmed to null and custom data goes through
        // filterEmpty.
        return RevenuePayload.valid(
                uploadUrl,
                requestId,
                realCodeId,
                adType,
                new GroMoreCollectorApi.RealtimeRevenueRequest(
                        apiAppId,
                        requestId,
                        realCodeId,
                        ReportPayloadSanitizer.trimToNull(ecpmInfo.slotId()),
                        CHANNEL_GROMORE,
                        ReportPayloadSanitizer.trimToNull(ecpmInfo.subChannel()),
                        ecpm,
                        DEFAULT_IMPRESSION_COUNT,
                        EVENT_TYPE_IMPRESSION,
                        environment != null ? environment.packageName : null,
                        environment != null ? environment.versionName : null,
                        googleAdId,
                        deviceId,
                        androidId,
                        userId,
                        ReportPayloadSanitizer.trimToNull(ecpmInfo.sdkName()),
                        ReportPayloadSanitizer.trimToNull(ecpmInfo.customSdkName()),
                        ReportPayloadSanitizer.trimToNull(ecpmInfo.ritType()),
                        ReportPayloadSanitizer.trimToNull(ecpmInfo.segmentId()),
                        ReportPayloadSanitizer.trimToNull(ecpmInfo.abTestId()),
                        ReportPayloadSanitizer.trimToNull(ecpmInfo.scenarioId()),
                        ReportPayloadSanitizer.trimToNull(ecpmInfo.levelTag()),
                        ecpmInfo.reqBiddingType(),
                        ReportPayloadSanitizer.filterEmpty(ecpmInfo.customData()),
                        clock.currentTimeMillis()
                )
        );
    }

    private boolean hasPrivacyConsent() {
        // False when there is no environment, so a missing environment never exposes device
        // identifiers.
        return environment != null && environment.hasPrivacyConsent();
    }

    private GroMoreSdkConfig sdkConfig() {
        return environment != null ? environment.sdkConfig : null;
    }

    /**
     * Returns null for blank or unparseable text: 12.50 becomes BigDecimal 12.50 with its scale
     * kept, while abc hits NumberFormatException and yields null.
     */
    private static BigDecimal parseEcpm(String ecpm) {
        String text = ReportPayloadSanitizer.trimToNull(ecpm);
        if (text == null) {
            return null;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Trims both values and returns the first non-null one, or null when both are empty.
     */
    private static String firstNonEmpty(String first, String second) {
        String value = ReportPayloadSanitizer.trimToNull(first);
        return value == null ? ReportPayloadSanitizer.trimToNull(second) : value;
    }

    private static String firstNonEmpty(String first, String second, String third) {
        String value = firstNonEmpty(first, second);
        return value == null ? ReportPayloadSanitizer.trimToNull(third) : value;
    }

    /**
     * Time source for the request timestamp, replaceable through the second constructor.
     */
    interface Clock {
        long currentTimeMillis();
    }

    /**
     * Read-only view of the eCPM fields build needs, letting build run on data that is not the SDK
     * class.
     */
    interface EcpmInfoSource {
        String requestId();

        String slotId();

        String ecpm();

        String subChannel();

        String sdkName();

        String customSdkName();

        String ritType();

        String segmentId();

        String abTestId();

        String scenarioId();

        String levelTag();

        Integer reqBiddingType();

        Map<String, String> customData();
    }

    /**
     * Supplies raw device identifiers; build consults them only when privacy consent is present.
     */
    interface DeviceInfoSource {
        String androidId();

        String oaid();
    }

    /**
     * Adapter that forwards each EcpmInfoSource getter one-to-one to the SDK MediationAdEcpmInfo.
     */
    private static final class MediationEcpmInfoSource implements EcpmInfoSource {
        private final MediationAdEcpmInfo delegate;

        MediationEcpmInfoSource(MediationAdEcpmInfo delegate) {
            this.delegate = delegate;
        }

        @Override
        public String requestId() {
            return delegate.getRequestId();
        }

        @Override
        public String slotId() {
            return delegate.getSlotId();
        }

        @Override
        public String ecpm() {
            return delegate.getEcpm();
        }

        @Override
        public String subChannel() {
            return delegate.getSubChannel();
        }

        @Override
        public String sdkName() {
            return delegate.getSdkName();
        }

        @Override
        public String customSdkName() {
            return delegate.getCustomSdkName();
        }

        @Override
        public String ritType() {
            return delegate.getRitType();
        }

        @Override
        public String segmentId() {
            return delegate.getSegmentId();
        }

        @Override
        public String abTestId() {
            return delegate.getAbTestId();
        }

        @Override
        public String scenarioId() {
            return delegate.getScenarioId();
        }

        @Override
        public String levelTag() {
            return delegate.getLevelTag();
        }

        @Override
        public Integer reqBiddingType() {
            return delegate.getReqBiddingType();
        }

        @Override
        public Map<String, String> customData() {
            return delegate.getCustomData();
        }
    }

    /**
     * Default device source, delegating both identifiers to a DeviceInfoProvider built from the
     * same environment.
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
    }
}
