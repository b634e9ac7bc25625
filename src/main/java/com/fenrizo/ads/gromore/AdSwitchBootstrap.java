/*
 * Builds default ad-switch requests from the SDK config, with build-config fallbacks, and starts
 * an ad-switch fetch. startDefaultAdSwitchSync builds a request, logs, and hands it to
 * GroMoreAdSwitchClient.fetchAndApply with a listener that calls onReady only on resolution. On
 * failure it only logs the code, so the caller's listener is never told. The three-argument
 * overload adds device signals onto the same base builder.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;

final class AdSwitchBootstrap {

    interface Listener {

        void onReady();
    }

    /**
     * listener may be null; the failure message is not logged, only the code.
     */
    void startDefaultAdSwitchSync(
            final Context appContext,
            final GroMoreSdkConfig sdkConfig,
            final Listener listener
    ) {
        GroMoreAdSwitchRequest request = buildDefaultAdSwitchRequest(appContext, sdkConfig);
        GroMoreLogger.i("GroMoreAdSwitch", sdkConfig, "Auto sync ad switch.");
        GroMoreAdSwitchClient.fetchAndApply(
                appContext,
                request,
                new GroMoreAdSwitchListener() {
                    @Override
                    public void onResolved(GroMoreAdSwitchResult result) {
                        if (listener != null) {
                            listener.onReady();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        GroMoreLogger.w(
                                "GroMoreAdSwitch",
                                sdkConfig,
                                "Auto ad switch request failed. code=" + code);
                    }
                });
    }

    GroMoreAdSwitchRequest buildDefaultAdSwitchRequest(Context context, GroMoreSdkConfig config) {
        return buildDefaultAdSwitchRequestBuilder(context, config).build();
    }

    GroMoreAdSwitchRequest buildDefaultAdSwitchRequest(
            Context context,
            GroMoreSdkConfig config,
            AdSwitchSignals signals
    ) {
        GroMoreAdSwitchRequest.Builder builder = buildDefaultAdSwitchRequestBuilder(context, config);
        // Null signals leave those fields unset, so the result matches the two-argument overload.
        if (signals != null) {
            builder.setOaid(signals.getOaid())
                    .setVpnOn(signals.getVpnOn())
                    .setDevMode(signals.getDevMode())
                    .setUsbMode(signals.getUsbMode())
                    .setNoSim(signals.getNoSim())
                    .setPrivacyRead(signals.getPrivacyRead())
                    .setChargingFull(signals.getChargingFull())
                    .setScreenshot(signals.getScreenshot())
                    .setScreenRecord(signals.getScreenRecord());
        }
        return builder.build();
    }

    private GroMoreAdSwitchRequest.Builder buildDefaultAdSwitchRequestBuilder(
            Context context,
            GroMoreSdkConfig config
    ) {
        // Priority: the config's channel, then MARKET_CHANNEL, then CHANNEL from build config,
        // then "unknown". Unlike the activation payload, the channel is not lowercased here.
        String channel = GroMoreHostConfig.firstNonEmpty(
                config != null ? config.getChannel() : null,
                GroMoreHostConfig.readBuildConfig(context, "MARKET_CHANNEL"),
                GroMoreHostConfig.readBuildConfig(context, "CHANNEL"),
                "unknown");
        String track = GroMoreHostConfig.firstNonEmpty(
                config != null ? config.getTrack() : null,
                GroMoreHostConfig.readBuildConfig(context, "TRACK"));
        String appMark = GroMoreHostConfig.firstNonEmpty(
                config != null ? config.getAppMark() : null,
                GroMoreHostConfig.readBuildConfig(context, "APP_MARK"));
        GroMoreAdSwitchRequest.Builder builder = new GroMoreAdSwitchRequest.Builder()
                .setChannel(channel)
                .setAppId(config != null ? config.getApiAppId() : null)
                .setPackageName(context != null ? context.getPackageName() : null);
        // track and appMark are sent only as a pair: track "t1" with a blank appMark leaves both
        // unset.
        if (ReportPayloadSanitizer.trimToNull(track) != null
                && ReportPayloadSanitizer.trimToNull(appMark) != null) {
            builder.setTrack(track);
            builder.setAppMark(appMark);
        }
        return builder;
    }
}
