/*
 * Turns app lifecycle, default-network, charging-full, screenshot, screen-record and privacy-read
 * events into refresh requests on the shared AdSwitchRefreshScheduler, each tagged with a reason
 * string. start creates a background HandlerThread and the callback objects once. It then starts
 * the scheduler and both trackers and registers the callbacks. stop tears all of that down and
 * resets every flag, so a later start builds everything again. Mutable state is guarded by lock,
 * and system registration calls run after the lock is released. While any activity is started, a
 * periodic trigger repeats every five minutes, and triggers are serialized on the handler thread.
 */
package com.fenrizo.ads.gromore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.fenrizo.ads.gromore.internal.adswitch.AdSwitchChargingFullTracker;
import com.fenrizo.ads.gromore.internal.adswitch.AdSwitchScreenBehaviorTracker;

/**
 * 广告开关信号变化监听器
 */
final class AdSwitchSignalMonitor {

    /**
     * 5 * 60 * 1000 = 300000 ms between periodic triggers while the app is in the foreground.
     */
    private static final long LOW_FREQUENCY_CHECK_MILLIS = 5 * 60 * 1000L;
    /**
     * Built eagerly from the scheduler and tracker singletons; getInstance hands out this one
     * object.
     */
    private static final AdSwitchSignalMonitor INSTANCE =
            new AdSwitchSignalMonitor(
                    AdSwitchRefreshScheduler.getInstance(),
                    AdSwitchChargingFullTracker.getInstance(),
                    AdSwitchScreenBehaviorTracker.getInstance());

    /**
     * Guards every mutable field below; methods copy what they need under it and call the handler,
     * scheduler or system services outside it.
     */
    private final Object lock = new Object();
    private final AdSwitchRefreshScheduler refreshScheduler;
    private final AdSwitchChargingFullTracker chargingFullTracker;
    private final AdSwitchScreenBehaviorTracker screenBehaviorTracker;
    private Application application;
    private GroMoreSdkConfig sdkConfig;
    /**
     * handlerThread and handler exist only from the first start until stop; while handler is null,
     * trigger calls the scheduler inline on the caller's thread.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    private ConnectivityManager.NetworkCallback networkCallback;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private boolean started;
    /**
     * Set to true in start before registering, and reset to false if registration fails, so a
     * later start retries.
     */
    private boolean networkRegistered;
    private boolean lifecycleRegistered;
    /**
     * foreground turns true on the first started activity and false when the started set empties;
     * periodicScheduled stops a second periodic runnable from being posted.
     */
    private boolean foreground;
    private boolean periodicScheduled;
    private int startedActivityCount;
    /**
     * Weak keys let a collected activity drop out of the set; startedActivityCount is always
     * reassigned from its size.
     */
    private final Set<Activity> startedActivities =
            Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    /**
     * A single shared instance, so removeCallbacks can cancel the pending periodic post.
     */
    private final Runnable periodicRunnable =
            new Runnable() {
                @Override
                public void run() {
                    onPeriodicCheck();
                }
            };

    /**
     * The new value is ignored; any change requests a refresh tagged "chargingFull".
     */
    private final AdSwitchChargingFullTracker.Listener chargingFullListener =
            new AdSwitchChargingFullTracker.Listener() {
                @Override
                public void onChargingFullChanged(int chargingFull) {
                    trigger("chargingFull");
                }
            };

    /**
     * Screenshot and screen-record changes each request a refresh with their own reason; the
     * reported values are not used here.
     */
    private final AdSwitchScreenBehaviorTracker.Listener screenBehaviorListener =
            new AdSwitchScreenBehaviorTracker.Listener() {
                @Override
                public void onScreenshotChanged(int screenshot) {
                    trigger("screenshot");
                }

                @Override
                public void onScreenRecordChanged(int screenRecord) {
                    trigger("screenRecord");
                }
            };

    private AdSwitchSignalMonitor(
            AdSwitchRefreshScheduler refreshScheduler,
            AdSwitchChargingFullTracker chargingFullTracker,
            AdSwitchScreenBehaviorTracker screenBehaviorTracker) {
        this.refreshScheduler = refreshScheduler;
        this.chargingFullTracker = chargingFullTracker;
        this.screenBehaviorTracker = screenBehaviorTracker;
    }

    static AdSwitchSignalMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Can be called again while started: it replaces application and sdkConfig and restarts the
     * scheduler and trackers. Only the first call creates the thread and seeds the scheduler.
     * Callbacks are registered only when not already registered. A context without an Application
     * makes it a no-op, and any throwable is swallowed.
     */
    void start(Context context, GroMoreSdkConfig sdkConfig) {
        try {
            Application application = resolveApplication(context);
            if (application == null) {
                return;
            }

            boolean firstStart;
            boolean registerNetworkCallback;
            boolean registerLifecycleCallbacks;
            // Decisions are made under the lock, and the registrations they lead to run after it
            // is released.
            synchronized (lock) {
                this.application = application;
                this.sdkConfig = sdkConfig;
                firstStart = !started;
                if (firstStart) {
                    handlerThread = new HandlerThread("AdSwitchSignalMonitor");
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                    networkCallback = new MonitorNetworkCallback();
                    lifecycleCallbacks = new MonitorLifecycleCallbacks();
                    started = true;
                }
                // Flags are claimed here so that a concurrent start does not register twice; the
                // register methods clear them again on failure.
                registerNetworkCallback = !networkRegistered;
                registerLifecycleCallbacks = !lifecycleRegistered;
                if (registerNetworkCallback) {
                    networkRegistered = true;
                }
                if (registerLifecycleCallbacks) {
                    lifecycleRegistered = true;
                }
            }

            // The scheduler is started on every call, not just the first.
            refreshScheduler.start(application, sdkConfig);
            if (firstStart) {
                // Only on first start, the scheduler receives a snapshot collected right now as
                // its last signals.
                refreshScheduler.updateLastSignals(AdSwitchSignalCollector.collect(application, sdkConfig));
            }
            chargingFullTracker.start(application, chargingFullListener);
            screenBehaviorTracker.start(application, screenBehaviorListener);

            // Registering the default network callback normally delivers the current network at
            // once, which produces an early "network" trigger.
            if (registerLifecycleCallbacks) {
                registerLifecycleCallbacks(application);
            }
            if (registerNetworkCallback) {
                registerNetworkCallback(application);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Does nothing if not started. References are captured and fields cleared under the lock, then
     * callbacks are unregistered and trackers and scheduler stopped outside it. Any throwable is
     * swallowed.
     */
    void stop() {
        try {
            Application application;
            Application.ActivityLifecycleCallbacks lifecycleCallbacks;
            ConnectivityManager.NetworkCallback networkCallback;
            HandlerThread handlerThread;
            synchronized (lock) {
                if (!started) {
                    return;
                }
                application = this.application;
                lifecycleCallbacks = this.lifecycleCallbacks;
                networkCallback = this.networkCallback;
                if (handler != null) {
                    // Drops queued trigger posts and the pending periodic runnable before the
                    // thread is released.
                    handler.removeCallbacksAndMessages(null);
                }
                handlerThread = this.handlerThread;
                this.application = null;
                this.sdkConfig = null;
                this.handlerThread = null;
                handler = null;
                this.networkCallback = null;
                this.lifecycleCallbacks = null;
                // Resetting every flag and the activity set lets the next start recreate the
                // thread and register the callbacks anew.
                started = false;
                networkRegistered = false;
                lifecycleRegistered = false;
                foreground = false;
                periodicScheduled = false;
                startedActivityCount = 0;
                startedActivities.clear();
            }

            unregisterLifecycleCallbacks(application, lifecycleCallbacks);
            unregisterNetworkCallback(application, networkCallback);
            chargingFullTracker.stop();
            screenBehaviorTracker.stop();
            refreshScheduler.stop();

            if (handlerThread != null) {
                // quitSafely ends the looper after messages that are already due; the queue was
                // emptied above.
                handlerThread.quitSafely();
            }
        } catch (Throwable ignored) {
        }
    }

    void notifyPrivacyRead(Context context) {
        setPrivacyRead(context, true);
    }

    /**
     * Stores the flag through AdSwitchSignalCollector, then requests a refresh. Before start or
     * after stop, the trigger runs inline.
     */
    void setPrivacyRead(Context context, boolean read) {
        try {
            AdSwitchSignalCollector.setPrivacyRead(context, read);
            trigger("privacyRead");
        } catch (Throwable ignored) {
        }
    }

    /**
     * The callback is read under the lock. A missing ConnectivityManager, a null callback or a
     * thrown error resets networkRegistered, so the next start tries again.
     */
    private void registerNetworkCallback(Application application) {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager.NetworkCallback networkCallback;
            synchronized (lock) {
                networkCallback = this.networkCallback;
            }
            if (cm != null && networkCallback != null) {
                // Follows only the system default network, so switching between Wi-Fi and cellular
                // fires callbacks.
                cm.registerDefaultNetworkCallback(networkCallback);
            } else {
                synchronized (lock) {
                    networkRegistered = false;
                }
            }
        } catch (Throwable ignored) {
            synchronized (lock) {
                networkRegistered = false;
            }
        }
    }

    private void unregisterNetworkCallback(
            Application application, ConnectivityManager.NetworkCallback networkCallback) {
        // Nothing to undo when start never set these, for example when stop races with a failed
        // start.
        if (application == null || networkCallback == null) {
            return;
        }

        try {
            ConnectivityManager cm =
                    (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                cm.unregisterNetworkCallback(networkCallback);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same pattern as the network registration: a null callback or a thrown error clears
     * lifecycleRegistered.
     */
    private void registerLifecycleCallbacks(Application application) {
        try {
            Application.ActivityLifecycleCallbacks lifecycleCallbacks;
            synchronized (lock) {
                lifecycleCallbacks = this.lifecycleCallbacks;
            }
            if (lifecycleCallbacks != null) {
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            } else {
                synchronized (lock) {
                    lifecycleRegistered = false;
                }
            }
        } catch (Throwable ignored) {
            synchronized (lock) {
                lifecycleRegistered = false;
            }
        }
    }

    private void unregisterLifecycleCallbacks(
            Application application, Application.ActivityLifecycleCallbacks lifecycleCallbacks) {
        if (application == null || lifecycleCallbacks == null) {
            return;
        }

        try {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Called once per background-to-foreground transition. The periodic chain is armed first, then
     * one immediate "foreground" refresh is requested.
     */
    private void onAppForeground() {
        try {
            schedulePeriodicCheck();
            trigger("foreground");
        } catch (Throwable ignored) {
        }
    }

    /**
     * Flags are cleared under the lock, so a periodic run already executing sees foreground false
     * and stops. The pending post is removed afterwards.
     */
    private void onAppBackground() {
        try {
            Handler handler;
            synchronized (lock) {
                foreground = false;
                periodicScheduled = false;
                handler = this.handler;
            }
            if (handler != null) {
                handler.removeCallbacks(periodicRunnable);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Runs on the handler thread. periodicScheduled is cleared first so the reschedule below can
     * post again. The chain ends once stopped or backgrounded.
     */
    private void onPeriodicCheck() {
        try {
            boolean shouldTrigger;
            synchronized (lock) {
                periodicScheduled = false;
                shouldTrigger = started && foreground;
            }
            if (!shouldTrigger) {
                return;
            }

            trigger("periodic");
            schedulePeriodicCheck();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Posts only when started, in the foreground and not already pending. Removing before posting
     * keeps at most one periodic runnable queued.
     */
    private void schedulePeriodicCheck() {
        try {
            Handler handler;
            synchronized (lock) {
                if (!started || !foreground || periodicScheduled) {
                    return;
                }
                handler = this.handler;
                if (handler == null) {
                    return;
                }
                periodicScheduled = true;
            }

            handler.removeCallbacks(periodicRunnable);
            handler.postDelayed(periodicRunnable, LOW_FREQUENCY_CHECK_MILLIS);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Posting to the handler runs scheduler triggers one at a time on the background thread.
     * Without a handler, before start or after stop, the call is made directly on the caller's
     * thread.
     */
    private void trigger(final String reason) {
        try {
            Handler handler;
            synchronized (lock) {
                handler = this.handler;
            }
            if (handler == null) {
                refreshScheduler.trigger(reason);
                return;
            }

            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            refreshScheduler.trigger(reason);
                        }
                    });
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns null for a null context, or when the application context is not an Application
     * instance.
     */
    private Application resolveApplication(Context context) {
        try {
            Context appContext = context != null ? context.getApplicationContext() : null;
            return appContext instanceof Application ? (Application) appContext : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Availability, loss and capability changes all report "network". Capability changes can
     * arrive repeatedly for the same network.
     */
    private final class MonitorNetworkCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            trigger("network");
        }

        @Override
        public void onLost(Network network) {
            trigger("network");
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            trigger("network");
        }
    }

    private final class MonitorLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        /**
         * The set ignores a second start of the same activity. Example: A starts, so size is 1 and
         * foreground flips to true, calling onAppForeground; then B starts, so size is 2 with no
         * call.
         */
        @Override
        public void onActivityStarted(Activity activity) {
            try {
                boolean becameForeground;
                synchronized (lock) {
                    startedActivities.add(activity);
                    startedActivityCount = startedActivities.size();
                    becameForeground = !foreground;
                    if (becameForeground) {
                        foreground = true;
                    }
                }
                if (becameForeground) {
                    onAppForeground();
                }
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            try {
                boolean becameBackground;
                synchronized (lock) {
                    // Only activities counted at start are removed, so a stop without a matching
                    // start, e.g. for an activity started before registration, leaves the count.
                    startedActivities.remove(activity);
                    startedActivityCount = startedActivities.size();
                    // Continuing the example: A stops, leaving 1; B stops, leaving 0 while
                    // foreground is true, so onAppBackground runs once.
                    becameBackground = startedActivityCount == 0 && foreground;
                }
                if (becameBackground) {
                    onAppBackground();
                }
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
