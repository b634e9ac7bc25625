/*
 * Immutable settings for the ad feedback prompt, built through the nested Builder, together with
 * the hook interfaces a host app can supply. These hooks are a per-Activity filter, a factory
 * producing the Dialog, the actions that dialog can trigger, and a navigator that opens feedback
 * for an AdFeedbackEvent. The four texts start with non-null defaults and their setters refuse
 * null, so their getters never return null. The three hooks default to null, and their getters may
 * return null.
 */
package com.fenrizo.ads;

import android.app.Activity;
import android.app.Dialog;

public final class AdFeedbackConfig {

    /**
     * Default trigger interval. setTriggerInterval replaces it only with a positive value.
     */
    public static final int DEFAULT_TRIGGER_INTERVAL = 5;

    public interface Navigator {
        void openFeedback(Activity activity, AdFeedbackEvent event);
    }

    public interface ActivityFilter {
        boolean shouldShow(Activity activity);
    }

    /**
     * Passed to DialogFactory.createDialog so that a custom dialog can report the user's choice
     * back through complain() or dismiss().
     */
    public interface DialogActions {
        void complain();

        void dismiss();
    }

    public interface DialogFactory {
        Dialog createDialog(Activity activity, AdFeedbackEvent event, DialogActions actions);
    }

    private final boolean enabled;
    private final int triggerInterval;
    private final String title;
    private final String message;
    private final String complaintText;
    private final String cancelText;
    private final ActivityFilter activityFilter;
    private final Navigator navigator;
    private final DialogFactory dialogFactory;

    private AdFeedbackConfig(Builder builder) {
        this.enabled = builder.enabled;
        this.triggerInterval = builder.triggerInterval;
        this.title = builder.title;
        this.message = builder.message;
        this.complaintText = builder.complaintText;
        this.cancelText = builder.cancelText;
        this.activityFilter = builder.activityFilter;
        this.navigator = builder.navigator;
        this.dialogFactory = builder.dialogFactory;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getTriggerInterval() {
        return triggerInterval;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getComplaintText() {
        return complaintText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public ActivityFilter getActivityFilter() {
        return activityFilter;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public DialogFactory getDialogFactory() {
        return dialogFactory;
    }

    public static final class Builder {
        /**
         * Feedback is enabled unless setEnabled(false) is called.
         */
        private boolean enabled = true;
        private int triggerInterval = DEFAULT_TRIGGER_INTERVAL;
        private String title = "广告体验不佳？";
        private String message = "你可以向我们反馈广告问题。";
        private String complaintText = "投诉";
        private String cancelText = "暂不";
        private ActivityFilter activityFilter;
        private Navigator navigator;
        private DialogFactory dialogFactory;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setTriggerInterval(int triggerInterval) {
            // Zero or negative intervals are ignored, so the value stays at least 1. For example,
            // setTriggerInterval(0) on a fresh builder keeps 5.
            if (triggerInterval > 0) {
                this.triggerInterval = triggerInterval;
            }
            return this;
        }

        public Builder setTitle(String title) {
            // The four text setters all ignore null. A null argument keeps the default or the last
            // non-null text rather than clearing it.
            if (title != null) {
                this.title = title;
            }
            return this;
        }

        public Builder setMessage(String message) {
            if (message != null) {
                this.message = message;
            }
            return this;
        }

        public Builder setComplaintText(String complaintText) {
            if (complaintText != null) {
                this.complaintText = complaintText;
            }
            return this;
        }

        public Builder setCancelText(String cancelText) {
            if (cancelText != null) {
                this.cancelText = cancelText;
            }
            return this;
        }

        public Builder setActivityFilter(ActivityFilter activityFilter) {
            // The hook setters accept null, which clears a previously set hook.
            this.activityFilter = activityFilter;
            return this;
        }

        public Builder setNavigator(Navigator navigator) {
            this.navigator = navigator;
            return this;
        }

        public Builder setDialogFactory(DialogFactory dialogFactory) {
            this.dialogFactory = dialogFactory;
            return this;
        }

        public AdFeedbackConfig build() {
            return new AdFeedbackConfig(this);
        }
    }
}
