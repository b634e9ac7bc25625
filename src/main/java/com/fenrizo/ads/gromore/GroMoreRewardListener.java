/*
 * Base class of no-op callbacks for a rewarded ad; callers override only the events they need, and
 * GroMoreRewardEntryPoints uses a plain instance when no listener is given.
 */
package com.fenrizo.ads.gromore;

import android.os.Bundle;

/**
 * 激励广告回调，默认空实现用于 GroMore SDK 运行时。
 */
public class GroMoreRewardListener {

    /**
     * 激励广告已加载。
     */
    public void onLoaded() {
    }

    /**
     * 广告已加载完成并可展示。
     */
    public void onCached() {
    }

    /**
     * 激励广告已展示。
     */
    public void onShown() {
    }

    /**
     * 激励广告被点击。
     */
    public void onClicked() {
    }

    /**
     * 激励广告已关闭。
     */
    public void onClosed() {
    }

    /**
     * 激励视频播放完成。
     */
    public void onVideoComplete() {
    }

    /**
     * 激励视频播放异常。
     */
    public void onVideoError() {
    }

    /**
     * 激励校验回调。
     */
    public void onRewardVerify(
            boolean verified,
            int amount,
            String name,
            int errorCode,
            String errorMessage
    ) {
    }

    /**
     * Receives reward arrival values as forwarded from the ad, unchanged.
     */
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
    }

    /**
     * Called when the user skips; in GroMoreRewardEntryPoints it is followed by a closed event
     * report and teardown of the ad.
     */
    public void onSkippedVideo() {
    }

    /**
     * 激励广告错误。
     */
    public void onError(int code, String message) {
    }

    /**
     * 激励广告状态变化。
     */
    public void onStatusChanged(GroMoreAdEvent event) {
    }
}
