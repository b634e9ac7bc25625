/*
 * No-op base for draw-ad callbacks. Subclasses override only the events they need, and the entry
 * points use a bare instance when no listener is given.
 */
package com.fenrizo.ads.gromore;

public class GroMoreDrawListener {

    public void onLoaded() {
    }

    public void onRendered(float width, float height) {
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
