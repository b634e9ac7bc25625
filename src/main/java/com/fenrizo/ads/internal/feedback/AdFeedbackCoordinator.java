/*
 * Counts ad impressions and, once the count reaches the configured trigger interval, stores one
 * pending feedback event that is later shown as a dialog. Public entry points hop to the main
 * thread through runOnMain, and the lifecycle callbacks and dialog listeners also run there, so
 * the static fields are updated on that thread. A pending prompt is tried after a short delay for
 * inline ads, when onAdClosed is called, or whenever an activity resumes, provided initialize
 * registered the lifecycle callbacks. The dialog's actions dismiss it and may open the feedback
 * navigator, and disabling the config drops any pending or visible prompt.
 */
package com.fenrizo.ads.internal.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fenrizo.ads.AdCallback;
import com.fenrizo.ads.AdFeedbackConfig;
import com.fenrizo.ads.AdFeedbackEvent;
import com.fenrizo.ads.AdRequest;
import com.fenrizo.ads.AdType;
import com.fenrizo.ads.internal.AdEventCallbacks;
import com.fenrizo.ads.internal.AdEventSinks;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告反馈触发协调器。
 *
 * <p>广告展示达到配置的次数后记录一次待弹出的反馈，再由广告关闭或 Activity 恢复前台时兜底补展示。</p>
 */
public final class AdFeedbackCoordinator {
    /**
     * Wait before an inline ad tries to show the pending prompt, so the dialog is not raised in
     * the same frame as the impression.
     */
    private static final long INLINE_PROMPT_DELAY_MILLIS = 300L;
    /**
     * Main-looper handler used both by runOnMain and by the delayed show attempts.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static AdFeedbackConfig config;
    /**
     * Counted impressions since the last trigger; reset to 0 on trigger, on complain, by
     * resetCounter and when the config is disabled.
     */
    private static int shownCount;
    /**
     * True while pendingEvent waits for a usable host activity; cleared only once a dialog is
     * built, or if the event is missing.
     */
    private static boolean pendingPrompt;
    /**
     * True from the moment a dialog is committed until its dismiss listener or dismissActiveDialog
     * clears it; while set, impressions are not counted and no new dialog is built.
     */
    private static boolean dialogShowing;
    private static boolean lifecycleRegistered;
    /**
     * Last resumed activity, held weakly so it can still be collected; used as the fallback host
     * when the preferred activity cannot show a dialog.
     */
    private static WeakReference<Activity> resumedActivityRef = new WeakReference<>(null);
    private static AdFeedbackEvent pendingEvent;
    private static Dialog activeDialog;
    /**
     * Activity that hosts activeDialog, compared in onActivityDestroyed to dismiss the dialog with
     * its host.
     */
    private static WeakReference<Activity> activeDialogHostRef = new WeakReference<>(null);

    private AdFeedbackCoordinator() {
    }

    /**
     * 先登记生命周期兜底，再设置反馈配置。
     */
    public static void initialize(Context context, AdFeedbackConfig value) {
        // Registration runs at once on the calling thread, while the config goes through
        // runOnMain, so off the main thread it takes effect only when the posted task runs.
        registerLifecycleCallbacks(context);
        setConfig(value);
    }

    public static void setConfig(AdFeedbackConfig value) {
        runOnMain(() -> {
            config = value;
            // A null or disabled config clears the count and the pending event and dismisses any
            // dialog; re-enabling starts from whatever count is left.
            if (!isEnabled(value)) {
                clearPromptState();
            }
        });
    }

    public static AdFeedbackConfig getConfig() {
        return config;
    }

    /**
     * 重置计数不会取消当前已经展示的弹窗，只影响后续展示达到阈值的统计。
     */
    public static void resetCounter() {
        // Posted like onAdShown, so a reset from a background thread is ordered after impressions
        // posted before it.
        runOnMain(() -> shownCount = 0);
    }

    /**
     * 旧扩展入口，委托给 AdEventCallbacks 并使用反馈事件接收器。
     */
    @Deprecated
    public static AdCallback wrap(Activity activity, AdRequest request, AdCallback callback) {
        return AdEventCallbacks.wrap(activity, request, callback, AdEventSinks.feedback());
    }

    /**
     * 记录一次广告展示；非全屏展示时稍后尝试弹出反馈，否则等广告关闭或重新前台时再补展示。
     */
    public static void onAdShown(Activity activity, AdType adType, String placementId,
                                 boolean fullScreen) {
        // The posted task holds the activity until it runs on the main thread.
        runOnMain(() -> handleAdShown(activity, adType, placementId, fullScreen));
    }

    public static void onAdClosed(Activity activity) {
        // For full-screen ads this is the main point at which a prompt deferred in handleAdShown
        // becomes visible.
        runOnMain(() -> tryShowPending(activity));
    }

    private static void handleAdShown(Activity activity, AdType adType, String placementId,
                                      boolean fullScreen) {
        AdFeedbackConfig currentConfig = config;
        if (!isEnabled(currentConfig)) {
            return;
        }
        // While a prompt waits or a dialog is up, the impression is not counted; an inline ad only
        // schedules another attempt, which returns early if a dialog is already showing.
        if (pendingPrompt || dialogShowing) {
            if (!fullScreen) {
                MAIN_HANDLER.postDelayed(
                        () -> tryShowPending(activity), INLINE_PROMPT_DELAY_MILLIS);
            }
            return;
        }

        // Example: with triggerInterval 3, the third counted impression gives 3 >= 3, resets the
        // count to 0 and creates the event; an interval of 0 or less triggers on every counted
        // impression.
        shownCount++;
        int triggerInterval = currentConfig.getTriggerInterval();
        if (shownCount >= triggerInterval) {
            shownCount = 0;
            pendingPrompt = true;
            pendingEvent = new AdFeedbackEvent(
                    adType,
                    placementId,
                    triggerInterval,
                    triggerInterval,
                    System.currentTimeMillis());
        }
        // Full-screen impressions leave the prompt pending, so it appears after onAdClosed or the
        // next resume rather than over the ad.
        if (pendingPrompt && !fullScreen) {
            MAIN_HANDLER.postDelayed(() -> tryShowPending(activity), INLINE_PROMPT_DELAY_MILLIS);
        }
    }

    private static void tryShowPending(Activity preferredActivity) {
        AdFeedbackConfig currentConfig = config;
        // These early exits leave pendingPrompt set, so a later close or resume retries the same
        // event.
        if (!isEnabled(currentConfig) || !pendingPrompt || dialogShowing) {
            return;
        }
        // Falls back to the last resumed activity when the preferred one is null, finishing,
        // destroyed or rejected by the activity filter.
        Activity activity = resolveActivity(preferredActivity, currentConfig);
        if (activity == null) {
            return;
        }
        AdFeedbackEvent event = pendingEvent;
        if (event == null) {
            pendingPrompt = false;
            return;
        }

        Dialog dialog = createDialog(
                activity,
                event,
                createActions(activity, event),
                currentConfig);
        if (dialog == null) {
            return;
        }
        // State is committed before show() so that the dismiss listener and any re-entrant call
        // see this dialog as the active one.
        activeDialog = dialog;
        activeDialogHostRef = new WeakReference<>(activity);
        dialogShowing = true;
        pendingPrompt = false;
        pendingEvent = null;
        // dialogShowing goes back to false on any dismissal, including back press or outside
        // touch, which do not pass through the actions.
        dialog.setOnDismissListener(d -> {
            if (activeDialog == dialog) {
                activeDialog = null;
            }
            dialogShowing = false;
        });
        // If show() throws, for example because the host window is gone, the state is rolled back
        // and the same event stays pending for the next close or resume.
        try {
            dialog.show();
        } catch (RuntimeException ignored) {
            if (activeDialog == dialog) {
                activeDialog = null;
            }
            dialogShowing = false;
            pendingPrompt = true;
            pendingEvent = event;
        }
    }

    /**
     * 同一弹窗事件只允许一次操作落地，避免“投诉 + 取消”连续触发。
     */
    private static AdFeedbackConfig.DialogActions createActions(Activity activity,
                                                                AdFeedbackEvent event) {
        // Shared by both actions of this one dialog; compareAndSet lets only the first complain or
        // dismiss call take effect.
        AtomicBoolean consumed = new AtomicBoolean(false);
        return new AdFeedbackConfig.DialogActions() {
            @Override
            public void complain() {
                if (!consumed.compareAndSet(false, true)) {
                    return;
                }
                shownCount = 0;
                // The dialog is dismissed first, then the config and the host are read again, so a
                // config replaced while the dialog was open supplies the navigator and the filter,
                // and a gone host falls back to the resumed activity.
                dismissActiveDialog();
                AdFeedbackConfig currentConfig = config;
                AdFeedbackConfig.Navigator navigator =
                        currentConfig != null ? currentConfig.getNavigator() : null;
                Activity targetActivity = resolveActivity(activity, currentConfig);
                if (navigator != null && targetActivity != null) {
                    navigator.openFeedback(targetActivity, event);
                }
            }

            @Override
            public void dismiss() {
                if (!consumed.compareAndSet(false, true)) {
                    return;
                }
                // Unlike complain, a plain dismiss leaves shownCount untouched.
                dismissActiveDialog();
            }
        };
    }

    private static Dialog createDialog(Activity activity,
                                       AdFeedbackEvent event,
                                       AdFeedbackConfig.DialogActions actions,
                                       AdFeedbackConfig currentConfig) {
        // A custom factory receives the actions and must wire them itself; returning null falls
        // back to the built-in AlertDialog.
        AdFeedbackConfig.DialogFactory factory = currentConfig.getDialogFactory();
        if (factory != null) {
            Dialog custom = factory.createDialog(activity, event, actions);
            if (custom != null) {
                return custom;
            }
        }

        // Buttons get null listeners here; the click listeners set in the show listener replace
        // the default handling, so a tap dismisses only through the actions and their consumed
        // guard.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(currentConfig.getTitle())
                .setMessage(currentConfig.getMessage())
                .setPositiveButton(currentConfig.getComplaintText(), null)
                .setNegativeButton(currentConfig.getCancelText(), null)
                .create();
        // AlertDialog buttons exist only after the dialog is shown, hence the lookup inside the
        // show listener.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener(view -> actions.complain());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setOnClickListener(view -> actions.dismiss());
        });
        return dialog;
    }

    private static void dismissActiveDialog() {
        Dialog dialog = activeDialog;
        if (dialog == null) {
            dialogShowing = false;
            return;
        }
        // dismiss() leads to the listener set in tryShowPending, which clears activeDialog and
        // dialogShowing; a dialog that is not showing is cleared directly because no listener will
        // fire.
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            activeDialog = null;
            dialogShowing = false;
        }
    }

    private static Activity resolveActivity(Activity preferredActivity,
                                            AdFeedbackConfig currentConfig) {
        // The filter is applied to both candidates, so a filtered-out activity is never used as
        // the host.
        if (canShow(preferredActivity, currentConfig)) {
            return preferredActivity;
        }
        Activity resumedActivity = resumedActivityRef.get();
        return canShow(resumedActivity, currentConfig) ? resumedActivity : null;
    }

    private static boolean canShow(Activity activity, AdFeedbackConfig currentConfig) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        AdFeedbackConfig.ActivityFilter filter =
                currentConfig != null ? currentConfig.getActivityFilter() : null;
        return filter == null || filter.shouldShow(activity);
    }

    private static void clearPromptState() {
        shownCount = 0;
        pendingPrompt = false;
        pendingEvent = null;
        dismissActiveDialog();
    }

    private static boolean isEnabled(AdFeedbackConfig value) {
        return value != null && value.isEnabled();
    }

    private static void registerLifecycleCallbacks(Context context) {
        // Only the first call that has an Application context registers; a context without one
        // returns before the flag is set, so a later call can still register.
        if (context == null || lifecycleRegistered) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (!(appContext instanceof Application)) {
            return;
        }
        lifecycleRegistered = true;
        ((Application) appContext).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        // Every resume updates the fallback host and retries a prompt left pending
                        // by a full-screen ad or a failed show.
                        resumedActivityRef = new WeakReference<>(activity);
                        tryShowPending(activity);
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // Cleared only when the destroyed activity is the one referenced, since
                        // another activity may have resumed since.
                        if (resumedActivityRef.get() == activity) {
                            resumedActivityRef = new WeakReference<>(null);
                        }
                        // A dialog whose host is being destroyed is dismissed, which resets
                        // dialogShowing through the usual paths.
                        if (activeDialog != null && activeDialogHostRef.get() == activity) {
                            dismissActiveDialog();
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity,
                                                            Bundle outState) {
                    }
                });
    }

    private static void runOnMain(Runnable runnable) {
        // Runs inline on the main thread so the effect is visible to the caller at once; other
        // threads post and the work happens later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
