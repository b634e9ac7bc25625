/*
 * Wraps the runtime state and the OAID coordinator behind a single object, and most of its methods
 * only forward. The logic it adds is choosing between the remote and local ads switches, trimming
 * the host Android id, and passing the Pangle SDK readiness flag into the state's ready check.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;

import com.fenrizo.ads.gromore.internal.pangle.PangleSdkInitializer;

final class GroMoreSdkRuntimeAccess {

    private final GroMoreRuntimeState state;
    private final OaidCoordinator oaidCoordinator;

    GroMoreSdkRuntimeAccess(GroMoreRuntimeState state, OaidCoordinator oaidCoordinator) {
        this.state = state;
        this.oaidCoordinator = oaidCoordinator;
    }

    void setRealtimeRevenueOaid(String oaid) {
        state.setRealtimeRevenueOaid(oaid);
    }

    void setRealtimeRevenueDeviceId(String deviceId) {
        state.setRealtimeRevenueDeviceId(deviceId);
    }

    void setRealtimeRevenueUserId(String userId) {
        state.setRealtimeRevenueUserId(userId);
    }

    String updateAutoOaid(Context context, GroMoreSdkConfig config, String callbackOaid) {
        return oaidCoordinator.updateAutoOaid(context, config, callbackOaid);
    }

    /**
     * A remote value wins whenever one is present, even false. Otherwise the local config flag
     * applies, and a null config means off. For example, remote FALSE with local true gives false,
     * and remote null with local true gives true.
     */
    boolean resolveAdsEnabled(GroMoreSdkConfig config, Boolean remoteAdsEnabled) {
        if (remoteAdsEnabled != null) {
            return remoteAdsEnabled;
        }
        return config != null && config.isAdsEnabled();
    }

    boolean isLocalAdsConfigEnabled() {
        return state.isLocalAdsConfigEnabled();
    }

    String resolveRealtimeRevenueOaid(GroMoreSdkConfig config) {
        return state.resolveRealtimeRevenueOaid(config);
    }

    String resolveRealtimeRevenueDeviceId(GroMoreSdkConfig config) {
        return state.resolveRealtimeRevenueDeviceId(config);
    }

    String resolveRealtimeRevenueUserId(GroMoreSdkConfig config) {
        return state.resolveRealtimeRevenueUserId(config);
    }

    String resolveHostOaid(GroMoreSdkConfig config) {
        return state.resolveHostOaid(config);
    }

    String resolveHostAndroidId(GroMoreSdkConfig config) {
        // Unlike the other resolve methods, this reads only the config and never the state. It
        // returns null for a null config, and otherwise the Android id after
        // ReportPayloadSanitizer.trimToNull.
        return config == null ? null : ReportPayloadSanitizer.trimToNull(config.getAndroidId());
    }

    void setAutoOaidForTesting(String oaid) {
        state.setAutoOaidForTesting(oaid);
    }

    boolean isInitialized() {
        return state.isInitialized();
    }

    boolean isStartInProgress() {
        return state.isStartInProgress();
    }

    boolean isReady() {
        // Readiness combines the state's own check with whether the Pangle SDK reports itself
        // ready at the moment of the call.
        return state.isReady(PangleSdkInitializer.isSdkReady());
    }

    boolean isAdsEnabled() {
        // Calls ensureInitialized before reading the flag, which none of the other getters here
        // do.
        state.ensureInitialized();
        return state.isAdsEnabled();
    }

    GroMoreSdkConfig getConfig() {
        return state.getConfig();
    }

    Context getApplicationContextOrNull() {
        return state.getApplicationContextOrNull();
    }
}
