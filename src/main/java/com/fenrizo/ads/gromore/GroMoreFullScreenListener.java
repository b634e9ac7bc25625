/*
 * Base full-screen ad listener whose every callback only writes a debug log under the tag GroMore;
 * callers subclass it and override the events they need.
 */
package com.fenrizo.ads.gromore;

public class GroMoreFullScreenListener {
    public void onLoaded() {
        GroMoreLogger.d("GroMore", "onLoaded");
    }
    public void onCached() {
        GroMoreLogger.d("GroMore", "onCached");
    }
    public void onShown() {
        GroMoreLogger.d("GroMore", "onShown");
    }
    public void onClicked() {
        GroMoreLogger.d("GroMore", "onClicked");
    }
    public void onClosed() {
        GroMoreLogger.d("GroMore", "onClosed");
    }
    public void onVideoComplete() {
        GroMoreLogger.d("GroMore", "onVideoComplete");
    }
    public void onSkippedVideo() {
        GroMoreLogger.d("GroMore", "onSkippedVideo");
    }
    public void onError(int code, String message) {
        // Only the code is logged; the message is left out.
        GroMoreLogger.d("GroMore", "onError: code=" + code);
    }
    public void onStatusChanged(GroMoreAdEvent event) {
        GroMoreLogger.d("GroMore", "onStatusChanged");
    }
}
