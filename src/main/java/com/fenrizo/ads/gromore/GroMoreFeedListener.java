/*
 * No-op base for feed callbacks, whose onRendered adds an expressRender flag. Subclasses override
 * only the events they need, and entry points otherwise use a bare instance.
 */
package com.fenrizo.ads.gromore;

public class GroMoreFeedListener {

    public void onLoaded() {
    }

    public void onRendered(float width, float height, boolean expressRender) {
    }

    public void onShown() {
    }

    public void onClicked() {
    }

    public void onClosed(String sourceType) {
    }

    public void onError(int code, String message) {
    }

    public void onStatusChanged(GroMoreAdEvent event) {
    }
}
