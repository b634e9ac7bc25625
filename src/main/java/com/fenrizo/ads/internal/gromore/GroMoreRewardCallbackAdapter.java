/*
 * Builds the GroMore reward listener, which forwards SDK events to the AdCallback, writes a debug
 * line with the placement code id for each event that passes the gate, and turns reward
 * confirmation into at most one onReward call. Two SDK events can confirm a reward, onRewardVerify
 * and onRewardArrived, and they share one AtomicBoolean per listener, so whichever valid event
 * first wins compareAndSet triggers onReward. The two error paths, onError and onVideoError, both
 * go through notifyRewardError and share its gate, log line and afterError.
 */
package com.fenrizo.ads.internal.gromore;

import android.os.Bundle;

import com.fenrizo.ads.AdCallback;
import com.fenrizo.ads.AdRequest;
import com.fenrizo.ads.AdScene;
import com.fenrizo.ads.gromore.GroMoreRewardListener;
import com.fenrizo.ads.internal.AdDebugLogger;

import java.util.concurrent.atomic.AtomicBoolean;

final class GroMoreRewardCallbackAdapter {

    /**
     * Tag passed to AdDebugLogger for every line this adapter writes.
     */
    private static final String TAG = "AdCallback";

    private GroMoreRewardCallbackAdapter() {
    }

    static GroMoreRewardListener toListener(
            AdRequest request,
            AdCallback callback,
            GroMoreCallbackAdapter.LifecycleHook lifecycleHook
    ) {
        // Ensures onReward() fires at most once per listener.
        final AtomicBoolean dispatched = new AtomicBoolean(false);
        return new GroMoreRewardListener() {
            @Override
            public void onLoaded() {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                // Logging comes after the gate, so events suppressed by the hook leave no debug
                // trace.
                debugReward(request, "onLoaded");
                if (callback != null) {
                    callback.onLoaded();
                }
                if (lifecycleHook != null) {
                    lifecycleHook.afterLoaded();
                }
            }

            @Override
            public void onCached() {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                debugReward(request, "onCached");
                if (callback != null) {
                    callback.onCached();
                }
                if (lifecycleHook != null) {
                    lifecycleHook.afterCached();
                }
            }

            @Override
            public void onShown() {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                debugReward(request, "onShown");
                if (callback != null) {
                    callback.onShown();
                }
            }

            @Override
            public void onClicked() {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                debugReward(request, "onClicked");
                if (callback != null) {
                    callback.onClicked();
                }
            }

            @Override
            public void onClosed() {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                debugReward(request, "onClosed");
                if (callback != null) {
                    callback.onClosed();
                }
                if (lifecycleHook != null) {
                    lifecycleHook.afterClosed();
                }
            }

            // A skip reaches the app as onSkipped, but the hook gets afterClosed, the same as for
            // a normal close.
            @Override
            public void onSkippedVideo() {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                debugReward(request, "onSkippedVideo");
                if (callback != null) {
                    callback.onSkipped();
                }
                if (lifecycleHook != null) {
                    lifecycleHook.afterClosed();
                }
            }

            // Playback failure carries no SDK code or message, so the fixed code -1 and a fixed
            // text are reported through the same path as onError.
            @Override
            public void onVideoError() {
                notifyRewardError(request, callback, lifecycleHook, -1, "Reward video playback error.");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                // The SDK code and msg are only logged. rewardName reaches the callback
                // unmodified, although the log shows it trimmed.
                debugReward(
                        request,
                        "onRewardVerify valid=" + rewardVerify
                                + ", amount=" + rewardAmount
                                + ", rewardName=" + safe(rewardName)
                                + ", errorCode=" + code
                                + ", errorMessage=" + safe(msg)
                );
                // onRewardVerify is forwarded even when invalid, but onReward fires only for a
                // valid result. For example, a valid verify followed by a valid arrival gives one
                // onReward, because the second compareAndSet(false, true) fails. An invalid verify
                // followed by a valid arrival lets onRewardArrived deliver it.
                if (callback != null) {
                    callback.onRewardVerify(rewardVerify, rewardAmount, rewardName);
                    if (rewardVerify && dispatched.compareAndSet(false, true)) {
                        callback.onReward();
                    }
                }
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
                    return;
                }
                debugReward(
                        request,
                        "onRewardArrived rewardValid=" + isRewardValid
                                + ", rewardType=" + rewardType
                );
                // The null check comes before compareAndSet, so the flag is set only when onReward
                // is actually called.
                if (isRewardValid && callback != null && dispatched.compareAndSet(false, true)) {
                    callback.onReward();
                }
            }

            @Override
            public void onError(int code, String message) {
                notifyRewardError(request, callback, lifecycleHook, code, message);
            }
        };
    }

    /**
     * Returns early when the hook refuses dispatch. Otherwise it logs, forwards an AdError with
     * the request's scene, then calls afterError, which runs even when the callback is null.
     */
    private static void notifyRewardError(
            AdRequest request,
            AdCallback callback,
            GroMoreCallbackAdapter.LifecycleHook lifecycleHook,
            int code,
            String message
    ) {
        if (!GroMoreCallbackDispatch.shouldDispatch(lifecycleHook)) {
            return;
        }
        debugReward(request, "onError code=" + code + ", message=" + safe(message));
        GroMoreCallbackDispatch.notifyError(request, callback, code, message);
        if (lifecycleHook != null) {
            lifecycleHook.afterError();
        }
    }

    /**
     * A null request or scene logs an empty codeId instead of throwing.
     */
    private static void debugReward(AdRequest request, String message) {
        AdScene scene = request != null ? request.getScene() : null;
        AdDebugLogger.d(TAG, "reward callback: " + safe(message) + ", codeId=" + safe(scene != null ? scene.getCodeId() : null));
    }

    /**
     * Null becomes an empty string and surrounding whitespace is trimmed, so "  x " becomes "x"
     * and an all-blank string becomes empty.
     */
    private static String safe(String value) {
        if (value == null) {
            return "";
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() ? "" : trimmed;
    }
}
