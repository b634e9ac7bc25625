/*
 * Chooses the URL for activation, ad-switch and revenue reports. An explicit http(s) URL wins;
 * otherwise GroMoreBaseUrlResolver builds one from the app context and a fixed path. For ad-switch
 * and revenue, the config's URL stands in when the argument is blank.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;

final class ReportEndpointResolver {

    private static final String ACTIVATION_PATH = "/api/v1/activation";
    private static final String ACTIVATION_BATCH_PATH = "/api/v1/activation/batch";
    private final Context appContext;
    private final GroMoreSdkConfig sdkConfig;

    ReportEndpointResolver(ReportEnvironment environment) {
        this.appContext = environment != null ? environment.appContext : null;
        this.sdkConfig = environment != null ? environment.sdkConfig : null;
    }

    String activationUrl(String origin) {
        return resolveEndpointUrl(origin, ACTIVATION_PATH);
    }

    String activationBatchUrl(String origin) {
        return resolveEndpointUrl(origin, ACTIVATION_BATCH_PATH);
    }

    String adSwitchUrl(String origin) {
        String explicitUrl = ReportPayloadSanitizer.trimToNull(origin);
        if (explicitUrl == null && sdkConfig != null) {
            explicitUrl = ReportPayloadSanitizer.trimToNull(sdkConfig.getAdSwitchRequestUrl());
        }
        return resolveEndpointUrl(
                explicitUrl,
                "/api/client/config/ad-switch");
    }

    String revenueUrl(String endpointUrl) {
        String explicitUrl = ReportPayloadSanitizer.trimToNull(endpointUrl);
        if (explicitUrl == null && sdkConfig != null) {
            explicitUrl = ReportPayloadSanitizer.trimToNull(sdkConfig.getRealtimeRevenueUploadUrl());
        }
        return resolveEndpointUrl(
                explicitUrl,
                "/api/v1/android/ad/realtime/revenue");
    }

    private String resolveEndpointUrl(String explicitUrl, String path) {
        String explicit = ReportPayloadSanitizer.trimToNull(explicitUrl);
        if (ReportPayloadSanitizer.isValidHttpUrl(explicit)) {
            return explicit;
        }
        return GroMoreBaseUrlResolver.resolveEndpointUrl(appContext, null, path);
    }
}
