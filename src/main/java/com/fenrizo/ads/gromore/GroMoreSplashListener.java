/*
 * Base splash callback class whose methods are all empty. Callers override only the events they
 * need, and the entry points use a plain instance as the no-op listener.
 */
package com.fenrizo.ads.gromore;

public class GroMoreSplashListener {

    public void onLoaded() {
    }

    public void onRendered() {
    }

    public void onShown() {
    }

    public void onClicked() {
    }

    public void onClosed(int interactionType) {
    }

    public void onError(int code, String message) {
    }

    /**
     * 统一广告状态事件回调。默认空实现。
     */
    public void onStatusChanged(GroMoreAdEvent event) {
    }
}
