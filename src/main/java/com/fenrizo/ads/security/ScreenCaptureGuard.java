/*
 * Controls FLAG_SECURE on activity windows, gated by a static volatile switch that is off by
 * default. prevent(Activity) records the activity in a weak set and adds the flag only while the
 * switch is on, while allow and setBlocked(false) clear the flag whatever the switch says.
 * Changing the switch through setCaptureBlockingEnabled reapplies the new state to every recorded
 * activity on the main thread. install registers lifecycle callbacks that call prevent on create,
 * start and resume and drop the activity on destroy, and the returned Registration removes those
 * callbacks again.
 */
package com.fenrizo.ads.security;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 截屏/录屏阻断工具。
 *
 * <p>Android 的 {@code FLAG_SECURE} 可以阻止截屏、录屏，并把窗口内容在系统最近任务
 * 预览中隐藏。调用方也可以继续使用自己的业务
 * Activity 继承关系，不需要把页面强制统一到某个基类。</p>
 */
public final class ScreenCaptureGuard {

    /**
     * 全局策略开关。关闭后会拒绝给后续调用添加新的阻断标志，并向已经接管过的
     * Activity 申请清除自己添加过的阻断标志。
     */
    private static volatile boolean captureBlockingEnabled;
    /**
     * Returned by install for a null Application: uninstall does nothing and isInstalled reports
     * false, so callers can handle the result the same way either way.
     */
    private static final Registration NO_OP_REGISTRATION = new Registration() {
        @Override
        public void uninstall() {
        }

        @Override
        public boolean isInstalled() {
            return false;
        }
    };

    /**
     * Guards KNOWN_ACTIVITIES and the compare-and-set of the switch; the WeakHashMap-backed set is
     * not thread-safe on its own.
     */
    private static final Object LOCK = new Object();
    /**
     * Weak keys let destroyed activities be collected even if onActivityDestroyed never removes
     * them. Membership comes only from prevent(Activity), so activities touched only through allow
     * or setBlocked are not reapplied when the switch changes.
     */
    private static final Set<Activity> KNOWN_ACTIVITIES =
            Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    private ScreenCaptureGuard() {
    }

    /**
     * 阻止该 Activity 窗口被截屏、录屏或在最近任务预览中暴露。
     */
    public static void prevent(Activity activity) {
        if (activity == null) {
            return;
        }
        // Recorded even while the switch is off, so a later setCaptureBlockingEnabled(true) can
        // add the flag to this activity.
        remember(activity);
        prevent(activity.getWindow());
    }

    /**
     * 阻止该 Window 被截屏、录屏或在最近任务预览中暴露。
     */
    public static void prevent(Window window) {
        setBlocked(window, true);
    }

    /**
     * 允许该 Activity 的窗口被系统采集。
     */
    public static void allow(Activity activity) {
        if (activity != null) {
            allow(activity.getWindow());
        }
    }

    /**
     * 允许该 Window 被系统采集。
     */
    public static void allow(Window window) {
        setBlocked(window, false);
    }

    /**
     * 按参数设置 Activity 的截屏保护。
     */
    public static void setBlocked(Activity activity, boolean blocked) {
        if (activity != null) {
            setBlocked(activity.getWindow(), blocked);
        }
    }

    /**
     * 按参数设置 Window 的截屏保护。
     */
    public static void setBlocked(Window window, boolean blocked) {
        if (window == null) {
            return;
        }
        // With the global switch off, which is the default, a request to block adds nothing and
        // leaves the window's own flags as they are. prevent only has effect after
        // setCaptureBlockingEnabled(true).
        if (blocked && captureBlockingEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else if (!blocked) {
            // Clearing ignores the switch and removes FLAG_SECURE whatever set it, including flags
            // added outside this class.
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * 设置本工具执行阻断策略的全局开关。默认关闭。
     *
     * @param enabled true 表示允许 {@link #prevent(Activity)} 等调用添加截屏保护；
     *                false 表示清除所有已接管窗口的截屏保护，并拒绝继续添加。
     */
    public static void setCaptureBlockingEnabled(boolean enabled) {
        boolean changed;
        synchronized (LOCK) {
            // The comparison and the write happen under one lock, so of two concurrent calls with
            // the same new value only one sees a change.
            changed = captureBlockingEnabled != enabled;
            captureBlockingEnabled = enabled;
        }
        // Setting the same value again does no work; only a real change walks the known
        // activities.
        if (changed) {
            applyToKnownActivitiesOnMainThread();
        }
    }

    /**
     * @return 当前本工具是否允许添加截屏保护标志。
     */
    public static boolean isCaptureBlockingEnabled() {
        return captureBlockingEnabled;
    }

    /**
     * 注册生命周期回调，保护该 Application 后续创建的所有 Activity。
     */
    public static Registration install(Application application) {
        if (application == null) {
            return NO_OP_REGISTRATION;
        }
        // Each call registers a new, independent callbacks object; installing twice means prevent
        // runs twice per event until both handles are uninstalled.
        SecureLifecycleCallbacks callbacks = new SecureLifecycleCallbacks(application);
        application.registerActivityLifecycleCallbacks(callbacks);
        return callbacks;
    }

    private static void remember(Activity activity) {
        synchronized (LOCK) {
            KNOWN_ACTIVITIES.add(activity);
        }
    }

    private static void forget(Activity activity) {
        synchronized (LOCK) {
            KNOWN_ACTIVITIES.remove(activity);
        }
    }

    /**
     * The set is copied under the lock and the flags are changed outside it, so window calls never
     * run while LOCK is held.
     */
    private static void applyToKnownActivitiesOnMainThread() {
        final List<Activity> activities;
        synchronized (LOCK) {
            if (KNOWN_ACTIVITIES.isEmpty()) {
                return;
            }
            activities = new ArrayList<>(KNOWN_ACTIVITIES);
        }
        Runnable apply = new Runnable() {
            @Override
            public void run() {
                for (Activity activity : activities) {
                    if (activity != null) {
                        // The current switch decides between adding and clearing the flag, so
                        // one pass serves both enabling and disabling.
                        setBlocked(activity, captureBlockingEnabled);
                    }
                }
            }
        };
        // Window flags are changed on the main thread, directly if already there and otherwise by
        // posting. In the posted case the switch is read when the task runs, so the latest value
        // wins if it flipped again meanwhile.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            apply.run();
        } else {
            new Handler(Looper.getMainLooper()).post(apply);
        }
    }

    /**
     * 生命周期注册句柄。
     */
    public interface Registration {

        /** 取消生命周期注册。已创建 Activity 的窗口标志不会被主动清除。 */
        void uninstall();

        /** @return 本注册句柄是否仍然有效。 */
        boolean isInstalled();
    }

    /**
     * Acts as both the lifecycle listener and its own Registration handle; the handle is the very
     * object that was registered, so uninstall can unregister exactly it.
     */
    private static final class SecureLifecycleCallbacks
            implements Application.ActivityLifecycleCallbacks, Registration {

        private Application application;
        private boolean installed = true;

        private SecureLifecycleCallbacks(Application application) {
            this.application = application;
        }

        /**
         * Applied at create, start and resume, so a flag cleared by allow in between is added back
         * at the next start or resume while the switch is on.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            prevent(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            prevent(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            prevent(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        /**
         * Drops the activity from the reapply set; its window flags are left as they are.
         */
        @Override
        public void onActivityDestroyed(Activity activity) {
            forget(activity);
        }

        @Override
        public void uninstall() {
            // Later calls return early, so uninstall can be called more than once; nulling the
            // field afterwards stops the handle from keeping the Application reachable.
            if (!installed || application == null) {
                return;
            }
            application.unregisterActivityLifecycleCallbacks(this);
            application = null;
            installed = false;
        }

        @Override
        public boolean isInstalled() {
            return installed;
        }
    }
}
