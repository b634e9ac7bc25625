/*
 * Static helpers that turn a GroMoreSdkConfig into Pangle TTAdConfig and MediationConfig objects
 * and drive the SDK's two-step startup: init() with the built config, then start(). start() adapts
 * the SDK's success or failure callback to an optional StartCallback and does nothing when that
 * callback is null. isSdkReady() simply asks the SDK.
 */
package com.fenrizo.ads.gromore.internal.pangle;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;
import com.fenrizo.ads.gromore.GroMoreSdkConfig;

/** Initializes and starts the Pangle TT core SDK. */
public final class PangleSdkInitializer {
    /** Callback for {@link TTAdSdk#start(TTAdSdk.Callback)}. */
    public interface StartCallback {
        void onSuccess();

        void onFailure(int code, String message);
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private PangleSdkInitializer() {
    }

    public static boolean isSdkReady() {
        return TTAdSdk.isSdkReady();
    }

    public static void init(Context context, GroMoreSdkConfig config) {
        TTAdSdk.init(context, buildAdConfig(config));
    }

    public static void start(StartCallback callback) {
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void fail(int code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }

    /**
     * App id, name, debug flag and mediation switch come straight from the config; the mediation
     * config is built and attached whatever useMediation says.
     */
    public static TTAdConfig buildAdConfig(GroMoreSdkConfig config) {
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(config.getAppId())
                .appName(config.getAppName())
                .debug(config.isDebug())
                .setMediationConfig(buildMediationConfig(config))
                .useMediation(config.isUseMediation());
        return builder.build();
    }

    public static MediationConfig buildMediationConfig(GroMoreSdkConfig config) {
        MediationConfigUserInfoForSegment segment = new MediationConfigUserInfoForSegment();
        // Only the channel is set on the segment user info.
        segment.setChannel(config.getChannel());
        return new MediationConfig.Builder()
                .setMediationConfigUserInfoForSegment(segment)
                .build();
    }
}
