/*
 * Base callback for ad lifecycle events. Every method is an empty no-op, so a subclass overrides
 * only the events it needs and ignores the rest.
 */
package com.fenrizo.ads;

public abstract class AdCallback {

    public void onLoaded() {
    }

    public void onRendered(float width, float height) {
    }

    public void onCached() {
    }

    public void onShown() {
    }

    public void onClicked() {
    }

    public void onReward() {
    }

    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
    }

    public void onSkipped() {
    }

    public void onClosed() {
    }

    public void onError(AdError error) {
    }
}
