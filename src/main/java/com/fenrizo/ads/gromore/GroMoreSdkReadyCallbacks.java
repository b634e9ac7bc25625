/*
 * Adapts the public GroMoreSdk.ReadyCallback to the internal GroMoreReadyAction and passes every
 * readiness request to the startup coordinator. The coordinator decides when onReady or onError
 * runs.
 */
package com.fenrizo.ads.gromore;

final class GroMoreSdkReadyCallbacks {

    private final GroMoreStartupCoordinator startupCoordinator;

    GroMoreSdkReadyCallbacks(GroMoreStartupCoordinator startupCoordinator) {
        this.startupCoordinator = startupCoordinator;
    }

    void runWhenSdkReady(final GroMoreSdk.ReadyCallback callback) {
        // A null callback is dropped before it reaches the coordinator.
        if (callback == null) {
            return;
        }

        runWhenSdkReady(new GroMoreReadyAction() {
            @Override
            public void onReady() {
                callback.onReady();
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    void runWhenSdkReady(GroMoreReadyAction readyAction) {
        startupCoordinator.runWhenSdkReady(readyAction);
    }
}
