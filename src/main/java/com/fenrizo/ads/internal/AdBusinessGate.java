/*
 * Holds back a caller's follow-up work until an ad shown through an AdOperation has finished, then
 * destroys the ad handle. runAfterFullScreen runs one next action, while runAfterReward picks
 * between a reward action and a failure action. Both post a timeout on the AdGateScheduler before
 * calling show, and the ad callbacks cancel it once the ad is shown or finished. HandleBox copes
 * with callbacks that arrive before show returns its handle, and OnceAction or the completed flag
 * let each call run only one outcome.
 */
package com.fenrizo.ads.internal;

import com.fenrizo.ads.AdCallback;
import com.fenrizo.ads.AdError;
import com.fenrizo.ads.AdHandle;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Executes business actions after a full-screen or reward ad closes.
 */
public final class AdBusinessGate {
    private static final String TAG = "AdRewardGate";

    public static final long DEFAULT_TIMEOUT_MILLIS = 5000L;
    /**
     * Grace period after onClosed in which a late onReward or a verified onRewardVerify still
     * counts as a reward; once it passes without one, the failure action runs.
     */
    public static final long REWARD_CLOSE_GRACE_MILLIS = 5000L;

    private final AdGateScheduler scheduler;

    /**
     * Rejects a null scheduler because both gate methods post their timeouts through it.
     */
    public AdBusinessGate(AdGateScheduler scheduler) {
        if (scheduler == null) {
            throw new IllegalArgumentException("scheduler == null");
        }
        this.scheduler = scheduler;
    }

    /**
     * When disabled or given no operation, runs nextAction at once and shows nothing. Otherwise
     * the first of close, skip, error, a throw from show, or the timeout firing before onShown
     * destroys the handle and runs nextAction; OnceAction drops every later trigger.
     */
    public void runAfterFullScreen(boolean enabled,
                                   AdOperation operation,
                                   long timeoutMillis,
                                   Runnable nextAction) {
        if (!enabled || operation == null) {
            run(nextAction);
            return;
        }
        final OnceAction onceAction = new OnceAction(nextAction);
        final HandleBox handleBox = new HandleBox();
        final AtomicBoolean shown = new AtomicBoolean(false);
        // Posted before show so a slow or silent ad still releases the caller after timeoutMillis;
        // once onShown has set shown, this does nothing and the gate waits for a close, skip or
        // error.
        final AdGateScheduler.Cancellable timeout = scheduler.postDelayed(() -> {
            if (!shown.get()) {
                handleBox.destroy();
                onceAction.run();
            }
        }, timeoutMillis);

        try {
            // The handle is stored only after show returns, so a callback fired inside show finds
            // HandleBox empty and its destroy is deferred until set.
            handleBox.set(operation.show(new AdCallback() {
                @Override
                public void onShown() {
                    shown.set(true);
                    timeout.cancel();
                }

                @Override
                public void onClosed() {
                    timeout.cancel();
                    handleBox.destroy();
                    onceAction.run();
                }

                @Override
                public void onSkipped() {
                    timeout.cancel();
                    handleBox.destroy();
                    onceAction.run();
                }

                @Override
                public void onError(AdError error) {
                    timeout.cancel();
                    handleBox.destroy();
                    onceAction.run();
                }
            }));
        } catch (Throwable throwable) {
            // A throw from show means no callback can be relied on, so the caller is released
            // here.
            timeout.cancel();
            handleBox.destroy();
            onceAction.run();
        }
    }

    /**
     * The disabled or null-operation path counts as failure, so failedAction runs. A reward comes
     * from onReward or from onRewardVerify with verify true and runs rewardedAction at once, even
     * before the ad closes. Skip, error, a throw from show, a timeout before onShown, or a close
     * with no reward within REWARD_CLOSE_GRACE_MILLIS lead to failedAction.
     */
    public void runAfterReward(boolean enabled,
                               AdOperation operation,
                               long timeoutMillis,
                               Runnable rewardedAction,
                               Runnable failedAction) {
        if (!enabled || operation == null) {
            run(failedAction);
            return;
        }

        final HandleBox handleBox = new HandleBox();
        final AtomicBoolean shown = new AtomicBoolean(false);
        // Ignores repeated onClosed calls and tells finishRewarded whether the ad is already gone
        // so its handle can be destroyed.
        final AtomicBoolean closed = new AtomicBoolean(false);
        final AtomicBoolean rewarded = new AtomicBoolean(false);
        // Shared by both outcomes; whichever compareAndSet wins first decides, so a reward after a
        // failure, or a failure after a reward, runs no second action.
        final AtomicBoolean completed = new AtomicBoolean(false);
        final CancellableBox closeTimeout = new CancellableBox();

        final AdGateScheduler.Cancellable timeout = scheduler.postDelayed(() -> {
            if (!shown.get()) {
                debug("Reward gate timeout before ad shown; failure action will run.");
                completeWithDestroy(completed, handleBox, failedAction);
            }
        }, timeoutMillis);

        // Can run several times, from onReward, onRewardVerify and onClosed. The handle is
        // destroyed only once closed is set, so a reward that arrives while the ad is still on
        // screen runs rewardedAction but leaves the ad open; the later onClosed sees rewarded and
        // calls this again, which now only destroys the handle.
        final Runnable finishRewarded = () -> {
            timeout.cancel();
            closeTimeout.cancel();
            rewarded.set(true);
            if (completed.compareAndSet(false, true)) {
                debug("Reward earned; reward action will run.");
                run(rewardedAction);
            }
            if (closed.get()) {
                handleBox.destroy();
            }
        };

        // Cancels both timers so neither fires another failure path, then completes as failure; if
        // the reward already won, completeWithDestroy does nothing but the handle is still
        // destroyed.
        final Runnable finishFailed = () -> {
            timeout.cancel();
            closeTimeout.cancel();
            debug("Reward not earned; failure action will run.");
            completeWithDestroy(completed, handleBox, failedAction);
            handleBox.destroy();
        };

        try {
            handleBox.set(operation.show(new AdCallback() {
                @Override
                public void onShown() {
                    debug("Reward ad callback: onShown.");
                    shown.set(true);
                    timeout.cancel();
                }

                @Override
                public void onReward() {
                    debug("Reward ad callback: onReward.");
                    rewarded.set(true);
                    finishRewarded.run();
                }

                @Override
                public void onRewardVerify(boolean verify, int rewardAmount, String rewardName) {
                    debug("Reward ad callback: onRewardVerify valid=" + verify
                            + ", amount=" + rewardAmount
                            + ", rewardName=" + safe(rewardName));
                    // An unverified result is only logged; it does not fail the gate, leaving the
                    // outcome to close, skip, error or timeout.
                    if (verify) {
                        rewarded.set(true);
                        finishRewarded.run();
                    }
                }

                @Override
                public void onClosed() {
                    // Only the first onClosed is handled.
                    if (!closed.compareAndSet(false, true)) {
                        return;
                    }
                    debug("Reward ad callback: onClosed. rewardEarned=" + rewarded.get());
                    // Reward already seen, as with onReward then onClosed: finishRewarded finds
                    // completed set, so it only destroys the handle.
                    if (rewarded.get()) {
                        finishRewarded.run();
                        return;
                    }
                    // No reward yet, so wait out the grace period: with a close at 0 ms and
                    // onRewardVerify(true) at 1200 ms, finishRewarded cancels this timer and the
                    // reward action runs; with no reward by 5000 ms, finishFailed runs.
                    closeTimeout.set(scheduler.postDelayed(() -> {
                        if (!rewarded.get()) {
                            debug("Reward close grace elapsed without reward callback.");
                            finishFailed.run();
                        }
                    }, REWARD_CLOSE_GRACE_MILLIS));
                }

                @Override
                public void onSkipped() {
                    debug("Reward ad callback: onSkipped.");
                    finishFailed.run();
                }

                @Override
                public void onError(AdError error) {
                    // A null error is logged as code 0 with an empty message.
                    debug("Reward ad callback: onError code=" + (error != null ? error.getCode() : 0)
                            + ", message=" + safe(error != null ? error.getMessage() : null));
                    finishFailed.run();
                }
            }));
        } catch (Throwable throwable) {
            timeout.cancel();
            closeTimeout.cancel();
            debug("Reward gate failed before callback dispatch; failure action will run.");
            completeWithDestroy(completed, handleBox, failedAction);
        }
    }

    /**
     * Destroys the handle and runs the action only for the caller that flips completed first;
     * every later caller does nothing.
     */
    private static void completeWithDestroy(AtomicBoolean completed,
                                            HandleBox handleBox,
                                            Runnable action) {
        if (completed.compareAndSet(false, true)) {
            handleBox.destroy();
            run(action);
        }
    }

    /**
     * Skips null and already destroyed handles, so the repeated destroy calls from several
     * callbacks do no extra work.
     */
    private static void destroy(AdHandle handle) {
        if (handle != null && !handle.isDestroyed()) {
            handle.destroy();
        }
    }

    private static void run(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    private static void debug(String message) {
        AdDebugLogger.d(TAG, message);
    }

    /**
     * Turns null into an empty string and trims, so log lines never print the word null.
     */
    private static String safe(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Starts an ad that reports to the given callback and returns its handle; the gate accepts a
     * null handle and callbacks that arrive before show returns.
     */
    public interface AdOperation {
        AdHandle show(AdCallback callback);
    }

    /**
     * Runs its delegate on the first run call and ignores every later one.
     */
    private static final class OnceAction implements Runnable {
        private final Runnable delegate;
        private boolean invoked;

        private OnceAction(Runnable delegate) {
            this.delegate = delegate;
        }

        @Override
        public void run() {
            if (invoked) {
                return;
            }
            invoked = true;
            AdBusinessGate.run(delegate);
        }
    }

    /**
     * A destroy before any handle is stored sets destroyWhenSet, so the handle is destroyed as
     * soon as set receives it; for example, onError fired inside show calls destroy on an empty
     * box, then set destroys the handle show returns.
     */
    private static final class HandleBox {
        private AdHandle handle;
        private boolean destroyWhenSet;

        private void set(AdHandle value) {
            handle = value;
            if (destroyWhenSet) {
                AdBusinessGate.destroy(value);
            }
        }

        private void destroy() {
            if (handle == null) {
                destroyWhenSet = true;
                return;
            }
            AdBusinessGate.destroy(handle);
        }
    }

    /**
     * Holds the close grace timer; set cancels any earlier timer first, and cancel clears the
     * reference so a second cancel does nothing.
     */
    private static final class CancellableBox {
        private AdGateScheduler.Cancellable cancellable;

        private void set(AdGateScheduler.Cancellable value) {
            cancel();
            cancellable = value;
        }

        private void cancel() {
            if (cancellable != null) {
                cancellable.cancel();
                cancellable = null;
            }
        }
    }
}
