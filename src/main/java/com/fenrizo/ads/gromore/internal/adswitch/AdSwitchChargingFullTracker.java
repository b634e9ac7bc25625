/*
 * Reports whether the device has stayed plugged in, charging or full, and at full battery level
 * without a break for ten minutes, as 1 or 0 to a single listener. start creates a background
 * HandlerThread and registers a receiver for battery-changed and power connect/disconnect
 * broadcasts on it. Each broadcast becomes an EvaluateRunnable on that thread. Evaluation reads a
 * battery snapshot, records when the current charging-and-full run began, and schedules a delayed
 * confirmation that rereads the battery before reporting 1. Any break resets the run and reports 0
 * if 1 had been reported. State shared with the handler thread is guarded by lock, and most
 * methods catch and discard any Throwable instead of propagating it.
 */
package com.fenrizo.ads.gromore.internal.adswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.HandlerThread;

public final class AdSwitchChargingFullTracker {
    /**
     * Called on the tracker's background thread, outside the lock, and only when the reported
     * value actually changes; the argument is always 0 or 1.
     */
    public interface Listener {
        void onChargingFullChanged(int chargingFull);
    }

    // How long the device must stay charging and full before it is reported as such.
    private static final long CONFIRM_MILLIS = 10 * 60 * 1000L;
    /**
     * Eagerly created single instance, so every caller shares one thread, receiver, listener and
     * state.
     */
    private static final AdSwitchChargingFullTracker INSTANCE = new AdSwitchChargingFullTracker();

    private final Object lock = new Object();
    /**
     * Used only to read the sticky battery broadcast; it is never registered with a real receiver.
     */
    private final IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    private Context appContext;
    private Listener listener;
    private HandlerThread handlerThread;
    private Handler handler;
    private BroadcastReceiver receiver;
    /**
     * Guards start so that repeated calls never create a second thread or receiver.
     */
    private boolean started = false;

    private boolean currentlyChargingAndFull = false;
    /**
     * Wall-clock start of the current charging-and-full run, or 0 when there is no run.
     */
    private long chargingFullSince = 0L;
    /**
     * Last value handed to the listener; setReportedChargingFull compares against it to suppress
     * duplicate notifications.
     */
    private int reportedChargingFull = 0;

    private AdSwitchChargingFullTracker() {
    }

    public static AdSwitchChargingFullTracker getInstance() {
        return INSTANCE;
    }

    /**
     * A null context, or one whose application context is null, makes this return without doing
     * anything. A repeat call only replaces the context and listener and re-evaluates.
     */
    public void start(Context context, Listener listener) {
        final Context resolved;
        try {
            resolved = context != null ? context.getApplicationContext() : null;
            if (resolved == null) return;
            synchronized (lock) {
                appContext = resolved;
                this.listener = listener;
                if (started) {
                    // Already running: post a fresh evaluation with no intent, which reads the
                    // sticky battery broadcast.
                    postEvaluate(null);
                    return;
                }
                handlerThread = new HandlerThread("AdSwitchChargingFullTracker");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
                receiver = new BatteryReceiver();
                started = true;
            }
            // Registered outside the lock, after started is set, so onReceive is delivered on the
            // new handler thread.
            registerBatteryReceiver(resolved);
            postEvaluate(null);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Fields are captured and cleared under the lock, then the receiver is unregistered and the
     * thread quit outside it. The reported value is reset to 0 without notifying, because the
     * listener is cleared first.
     */
    public void stop() {
        Context contextToUnregister = null;
        BroadcastReceiver receiverToUnregister = null;
        HandlerThread threadToQuit = null;
        try {
            synchronized (lock) {
                if (!started) return;
                contextToUnregister = appContext;
                receiverToUnregister = receiver;
                if (handler != null) {
                    // Cancels a pending ten-minute confirmation so it cannot fire after shutdown.
                    handler.removeCallbacks(confirmRunnable);
                }
                threadToQuit = handlerThread;
                appContext = null;
                listener = null;
                handlerThread = null;
                handler = null;
                receiver = null;
                started = false;
                currentlyChargingAndFull = false;
                chargingFullSince = 0L;
                reportedChargingFull = 0;
            }
            unregisterBatteryReceiver(contextToUnregister, receiverToUnregister);
            if (threadToQuit != null) {
                threadToQuit.quitSafely();
            }
        } catch (Throwable ignored) {
        }
    }

    public int getReportedChargingFull() {
        try {
            synchronized (lock) {
                // Normalizes to 1 only when exactly 1 was stored; anything else reads as 0.
                return reportedChargingFull == 1 ? 1 : 0;
            }
        } catch (Throwable ignored) {
            return 0;
        }
    }

    public boolean isCurrentlyChargingAndFull() {
        try {
            synchronized (lock) {
                return currentlyChargingAndFull;
            }
        } catch (Throwable ignored) {
            return false;
        }
    }

    public long getChargingFullSince() {
        try {
            synchronized (lock) {
                return chargingFullSince;
            }
        } catch (Throwable ignored) {
            return 0L;
        }
    }

    private void registerBatteryReceiver(Context context) {
        try {
            final BroadcastReceiver localReceiver;
            final Handler localHandler;
            synchronized (lock) {
                localReceiver = receiver;
                localHandler = handler;
            }
            if (localReceiver == null) return;
            // POWER_CONNECTED carries no battery extras, so readBatterySnapshot falls back to the
            // sticky battery broadcast for that action.
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            context.registerReceiver(localReceiver, filter, null, localHandler);
        } catch (Throwable ignored) {
        }
    }

    private void unregisterBatteryReceiver(Context context, BroadcastReceiver localReceiver) {
        try {
            if (context == null || localReceiver == null) return;
            context.unregisterReceiver(localReceiver);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Silently dropped when the tracker is not started, since handler is then null.
     */
    private void postEvaluate(Intent intent) {
        try {
            final Handler localHandler;
            synchronized (lock) {
                localHandler = handler;
            }
            if (localHandler == null) return;
            localHandler.post(new EvaluateRunnable(intent));
        } catch (Throwable ignored) {
        }
    }

    private void evaluate(Intent intent) {
        try {
            final Context context;
            synchronized (lock) {
                context = appContext;
            }
            final BatterySnapshot snapshot = readBatterySnapshot(context, intent);
            // A null snapshot means no battery data was available; the current state is left
            // untouched rather than treated as a break.
            if (snapshot == null) return;
            if (snapshot.chargingAndFull) {
                onChargingAndFull(System.currentTimeMillis());
            } else {
                onChargingOrFullBroken();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Starts a run on the first charging-and-full sighting and reports 1 once ten minutes have
     * passed. Otherwise it reschedules confirmRunnable for the remaining time. For example, a run
     * started at 0 and a broadcast at minute 4 give a delay of 6 minutes.
     */
    private void onChargingAndFull(long nowMillis) {
        try {
            final boolean shouldReport;
            final Handler localHandler;
            synchronized (lock) {
                if (!currentlyChargingAndFull) {
                    currentlyChargingAndFull = true;
                    chargingFullSince = nowMillis;
                }
                // On the call that starts a run the difference is 0, so that call never reports
                // immediately.
                shouldReport = nowMillis - chargingFullSince >= CONFIRM_MILLIS;
                localHandler = handler;
            }
            if (shouldReport) {
                setReportedChargingFull(1);
                return;
            }
            if (localHandler == null) return;
            // Removing before posting keeps at most one confirmation pending, however many
            // broadcasts arrive.
            localHandler.removeCallbacks(confirmRunnable);
            final long delay;
            synchronized (lock) {
                delay = Math.max(0L, CONFIRM_MILLIS - (nowMillis - chargingFullSince));
            }
            localHandler.postDelayed(confirmRunnable, delay);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Any snapshot that is not charging and full ends the run and cancels the confirmation. It
     * reports 0 only if 1 had been reported, so repeated breaks cause no notifications.
     */
    private void onChargingOrFullBroken() {
        try {
            final boolean shouldReportFalse;
            final Handler localHandler;
            synchronized (lock) {
                currentlyChargingAndFull = false;
                chargingFullSince = 0L;
                shouldReportFalse = reportedChargingFull == 1;
                localHandler = handler;
            }
            if (localHandler != null) {
                localHandler.removeCallbacks(confirmRunnable);
            }
            if (shouldReportFalse) {
                setReportedChargingFull(0);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Runs when the delay expires. It rereads the sticky battery broadcast instead of trusting the
     * last broadcast, so a missed change still breaks the run.
     */
    private void confirmChargingFull() {
        try {
            final Context context;
            synchronized (lock) {
                context = appContext;
            }
            final BatterySnapshot snapshot = readBatterySnapshot(context, null);
            if (snapshot == null || !snapshot.chargingAndFull) {
                onChargingOrFullBroken();
                return;
            }
            final boolean reported;
            synchronized (lock) {
                // Requires a live run with a real start time. If the run restarted in the meantime
                // and is younger than ten minutes, onChargingAndFull reschedules for the
                // remainder.
                reported = currentlyChargingAndFull && chargingFullSince > 0L
                        && System.currentTimeMillis() - chargingFullSince >= CONFIRM_MILLIS;
            }
            if (reported) {
                setReportedChargingFull(1);
            } else {
                onChargingAndFull(System.currentTimeMillis());
            }
        } catch (Throwable ignored) {
        }
    }

    private final Runnable confirmRunnable = new Runnable() {
        @Override
        public void run() {
            confirmChargingFull();
        }
    };

    private void setReportedChargingFull(int chargingFull) {
        final int normalized = chargingFull == 1 ? 1 : 0;
        try {
            final Listener localListener;
            synchronized (lock) {
                // Unchanged values return early. The listener is copied under the lock and invoked
                // after releasing it, so a callback never runs while holding lock.
                if (reportedChargingFull == normalized) return;
                reportedChargingFull = normalized;
                localListener = listener;
            }
            if (localListener != null) {
                localListener.onChargingFullChanged(normalized);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * A disconnect maps straight to false. A BATTERY_CHANGED intent is used as is; any other or
     * null intent falls back to the sticky broadcast, and null is returned when none is available.
     */
    private BatterySnapshot readBatterySnapshot(Context context, Intent intent) {
        try {
            final String action = intent != null ? intent.getAction() : null;
            if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                return new BatterySnapshot(false);
            }

            Intent batteryIntent = Intent.ACTION_BATTERY_CHANGED.equals(action) ? intent : null;
            if (batteryIntent == null && context != null) {
                // Registering a null receiver returns the current sticky broadcast without
                // registering anything.
                batteryIntent = context.registerReceiver(null, batteryFilter);
            }
            if (batteryIntent == null) return null;

            final int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            final int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            final int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A missing plugged extra defaults to 0, which is treated as unplugged and so never
            // counts as charging.
            final int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            final boolean full = isFull(level, scale);
            // All three conditions must hold. Level 100, scale 100, plugged and status FULL gives
            // true; level 99 with the same values gives false.
            final boolean charging = plugged != 0
                    && (status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL)
                    && full;
            return new BatterySnapshot(charging);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * A missing level (-1) is never full. A missing or zero scale falls back to a percentage
     * threshold of 100. Otherwise the level must reach the scale, so level 50 with scale 50 counts
     * as full.
     */
    private boolean isFull(int level, int scale) {
        if (level < 0) return false;
        if (scale <= 0) return level >= 100;
        return level >= scale;
    }

    private static final class BatterySnapshot {
        private final boolean chargingAndFull;

        private BatterySnapshot(boolean chargingAndFull) {
            this.chargingAndFull = chargingAndFull;
        }
    }

    private final class EvaluateRunnable implements Runnable {
        /**
         * Carries the broadcast that triggered evaluation, or null for an evaluation that should
         * read the sticky broadcast.
         */
        private final Intent intent;

        private EvaluateRunnable(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            evaluate(intent);
        }
    }

    private final class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                postEvaluate(intent);
            } catch (Throwable ignored) {
            }
        }
    }
}
