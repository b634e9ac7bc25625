/*
 * Loads and shows a rewarded ad once the GroMore SDK is ready and relays its events to a caller's
 * listener. The call returns a ManagedAdHandle at once; the load waits on
 * GroMoreSdk.runWhenSdkReady, and the ad is shown automatically when it reports cached. Every
 * relayed event first checks whether the handle is destroyed, so once the caller destroys it, or
 * the ad reaches an ending event, the listener hears nothing more. Close, video error, skip and
 * errors all end by destroying the handle, which destroys the ad.
 */
package com.fenrizo.ads.gromore;

import android.app.Activity;
import android.os.Bundle;

import com.fenrizo.ads.AdType;

/**
 * 激励广告入口。
 */
final class GroMoreRewardEntryPoints {

    private GroMoreRewardEntryPoints() {
    }

    /**
     * 展示激励广告并丢弃结果。
     */
    static GroMoreSdk.AdHandle showRewardedAd(Activity activity) {
        // With a null listener a no-op listener is used, but shown and closed events are still
        // reported to GroMoreSdk.
        return showRewardedAd(activity, null, null);
    }

    /**
     * 展示激励广告并订阅生命周期事件。
     */
    static GroMoreSdk.AdHandle showRewardedAd(
            Activity activity,
            GroMoreRewardListener listener
    ) {
        return showRewardedAd(activity, null, listener);
    }

    /**
     * 展示激励广告。
     *
     * @param activity 当前 Activity
     * @param slotId 激励广告位
     * @param listener 激励广告事件回调，可为 {@code null}
     * @return 激励广告操作句柄
     */
    static GroMoreSdk.AdHandle showRewardedAd(
            final Activity activity,
            final String slotId,
            GroMoreRewardListener listener
    ) {
        // Checked synchronously, so a null activity fails at the call site rather than after the
        // SDK becomes ready.
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        final GroMoreSdk.RewardedAd rewardedAd = new GroMoreSdk.RewardedAd();
        final GroMoreRewardListener targetListener =
                listener != null ? listener : new GroMoreRewardListener();
        // Destroying the handle destroys the ad; the handle's destroyed flag is what every
        // callback below checks.
        final ManagedAdHandle handle = new ManagedAdHandle(new DestroyAction() {
            @Override
            public void destroy() {
                rewardedAd.destroy();
            }
        });
        // If the caller destroys the handle before the SDK is ready, onReady returns without
        // loading.
        GroMoreSdk.runWhenSdkReady(new GroMoreReadyAction() {
            @Override
            public void onReady() {
                if (handle.isDestroyed()) {
                    return;
                }
                // This inner listener wraps targetListener so that each event can be gated on the
                // handle and paired with reporting or cleanup.
                rewardedAd.load(activity, slotId, new GroMoreRewardListener() {
                    @Override
                    public void onLoaded() {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        targetListener.onLoaded();
                    }

                    @Override
                    public void onCached() {
                        // The ad was cached after the caller destroyed the handle, so nothing is
                        // forwarded and the ad is never shown.
                        if (handle.isDestroyed()) {
                            handle.destroy();
                            return;
                        }
                        targetListener.onCached();
                        // The ad is shown as soon as it is cached; if show returns false the
                        // handle is destroyed and the listener gets no error callback.
                        if (!rewardedAd.show(activity)) {
                            handle.destroy();
                        }
                    }

                    @Override
                    public void onShown() {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        targetListener.onShown();
                        // Reports the show to GroMoreSdk with the rewarded type and the slot id as
                        // passed, which may be null.
                        GroMoreSdk.reportAdShownEvent(
                                activity,
                                AdType.REWARDED,
                                slotId,
                                true
                        );
                    }

                    @Override
                    public void onClicked() {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        targetListener.onClicked();
                    }

                    @Override
                    public void onClosed() {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        targetListener.onClosed();
                        // The close is reported before the handle is destroyed; after that, late
                        // callbacks such as a reward arriving after close are dropped.
                        GroMoreSdk.reportAdClosedEvent(activity);
                        handle.destroy();
                    }

                    @Override
                    public void onVideoComplete() {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        targetListener.onVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        targetListener.onVideoError();
                        GroMoreSdk.reportAdClosedEvent(activity);
                        // A video error is handled like a close: the closed event is reported and
                        // the ad is torn down.
                        handle.destroy();
                    }

                    @Override
                    public void onRewardVerify(
                            boolean rewardVerify,
                            int rewardAmount,
                            String rewardName,
                            int code,
                            String message
                    ) {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        targetListener.onRewardVerify(
                                rewardVerify,
                                rewardAmount,
                                rewardName,
                                code,
                                message
                        );
                    }

                    @Override
                    public void onRewardArrived(
                            boolean isRewardValid,
                            int rewardType,
                            Bundle extraInfo
                    ) {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        targetListener.onRewardArrived(isRewardValid, rewardType, extraInfo);
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        targetListener.onSkippedVideo();
                        GroMoreSdk.reportAdClosedEvent(activity);
                        // Skipping also ends the ad, reporting a close just as onClosed does.
                        handle.destroy();
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        targetListener.onError(code, message);
                        // Load or show errors destroy the handle without reporting a closed event.
                        handle.destroy();
                    }

                    @Override
                    public void onStatusChanged(GroMoreAdEvent event) {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        targetListener.onStatusChanged(event);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                // SDK readiness failed: the error goes to onError and also as an ERROR status
                // event with the same code and message, then the handle is destroyed.
                if (handle.isDestroyed()) {
                    return;
                }
                targetListener.onError(code, message);
                GroMoreSdk.dispatchRewardStatus(
                        targetListener,
                        GroMoreSdk.newEvent(
                                GroMoreAdType.REWARDED,
                                GroMoreAdStatus.ERROR,
                                slotId
                        ).setCode(code).setMessage(message).build()
                );
                handle.destroy();
            }
        });
        // Returned before loading starts, so the caller can cancel at any point.
        return handle;
    }
}
