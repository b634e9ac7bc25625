package com.fenrizo.ads.gromore;

import android.app.Application;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Re-fetches the ad switch when the signals it reports change. Each trigger collects the signals
 * and compares their fingerprint with the last ones; a difference starts a fetch with the new
 * signals. While no server answer has arrived in this process, or the scheduler's last fetch
 * failed, an unchanged trigger (network, foreground, periodic...) also retries, at most once per
 * RETRY_INTERVAL_MILLIS, so an app started offline still gets the switch. One fetch runs at a
 * time; triggers during a fetch are folded into one re-check after it ends. Safe from any thread.
 */
final class AdSwitchRefreshScheduler {

    private static final String TAG = "GroMoreAdSwitch";
    private static final long RETRY_INTERVAL_MILLIS = 60 * 1000L;
    private static final AdSwitchRefreshScheduler INSTANCE = new AdSwitchRefreshScheduler();

    private final Object lock = new Object();
    private final AdSwitchBootstrap bootstrap = new AdSwitchBootstrap();
    private Application application;
    private GroMoreSdkConfig sdkConfig;
    private AdSwitchSignals.Fingerprint lastFingerprint;
    private boolean started;
    private boolean fetching;
    private String pendingReason;
    private boolean lastFetchFailed;
    /**
     * Elapsed-realtime of the last fetch, or of start, so the retry interval also covers the
     * startup request running at that moment.
     */
    private long lastAttemptAt;

    private AdSwitchRefreshScheduler() {
    }

    static AdSwitchRefreshScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * May be called repeatedly; each call keeps the latest application and config. Triggers while
     * not started are ignored: the startup request collects the signals itself.
     */
    void start(Application application, GroMoreSdkConfig sdkConfig) {
        if (application == null) {
            return;
        }
        synchronized (lock) {
            this.application = application;
            this.sdkConfig = sdkConfig;
            if (!started) {
                started = true;
                lastAttemptAt = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * Sets the baseline that later triggers compare with. Null is ignored.
     */
    void updateLastSignals(AdSwitchSignals signals) {
        if (signals == null) {
            return;
        }
        synchronized (lock) {
            lastFingerprint = signals.fingerprint();
        }
    }

    /**
     * Later triggers are ignored until the next start. A fetch already running still finishes and
     * applies its result.
     */
    void stop() {
        synchronized (lock) {
            started = false;
            application = null;
            sdkConfig = null;
            pendingReason = null;
        }
    }

    void trigger(String reason) {
        // Kept non-null, since a null pending reason means "nothing pending".
        String safeReason = ReportPayloadSanitizer.sanitizeMessage(reason, "unknown");
        try {
            Application application;
            GroMoreSdkConfig sdkConfig;
            synchronized (lock) {
                if (!started) {
                    return;
                }
                if (fetching) {
                    pendingReason = safeReason;
                    return;
                }
                application = this.application;
                sdkConfig = this.sdkConfig;
            }

            // Collected outside the lock: it reads system services and preferences.
            AdSwitchSignals signals = AdSwitchSignalCollector.collect(application, sdkConfig);
            AdSwitchSignals.Fingerprint fingerprint = signals.fingerprint();
            long now = SystemClock.elapsedRealtime();
            boolean changed;
            synchronized (lock) {
                // Re-checked: stop or another trigger may have come in while collecting.
                if (!started) {
                    return;
                }
                if (fetching) {
                    pendingReason = safeReason;
                    return;
                }
                changed = !fingerprint.equals(lastFingerprint);
                boolean retry = (lastFetchFailed || !AdSwitchResolver.hasRemoteResult())
                        && now - lastAttemptAt >= RETRY_INTERVAL_MILLIS;
                if (!changed && !retry) {
                    return;
                }
                fetching = true;
                lastFingerprint = fingerprint;
                lastAttemptAt = now;
            }
            fetch(application, sdkConfig, signals, safeReason, changed);
        } catch (Throwable throwable) {
            GroMoreLogger.w(TAG, "Ad switch refresh check failed.", throwable);
        }
    }

    /**
     * Ends in exactly one finishFetch, whether fetchAndApply reports its end or throws.
     */
    private void fetch(Application application,
                       GroMoreSdkConfig sdkConfig,
                       AdSwitchSignals signals,
                       String reason,
                       boolean changed) {
        final AtomicBoolean finished = new AtomicBoolean(false);
        final AtomicBoolean succeeded = new AtomicBoolean(false);
        try {
            GroMoreLogger.i(TAG, sdkConfig, "Refresh ad switch. reason=" + reason
                    + ", signalsChanged=" + changed);
            GroMoreAdSwitchClient.fetchAndApply(
                    application,
                    bootstrap.buildDefaultAdSwitchRequest(application, sdkConfig, signals),
                    new GroMoreAdSwitchListener() {
                        @Override
                        public void onResolved(GroMoreAdSwitchResult result) {
                            // Cache and default results also arrive here after a failure; only a
                            // network result counts as success.
                            if (result != null
                                    && GroMoreAdSwitchResult.SOURCE_NETWORK.equals(result.getSource())) {
                                succeeded.set(true);
                            }
                        }
                    },
                    new GroMoreAdSwitchClient.TerminalCallback() {
                        @Override
                        public void onTerminal() {
                            if (finished.compareAndSet(false, true)) {
                                finishFetch(!succeeded.get());
                            }
                        }
                    });
        } catch (Throwable throwable) {
            GroMoreLogger.w(TAG, "Ad switch refresh failed.", throwable);
            if (finished.compareAndSet(false, true)) {
                finishFetch(true);
            }
        }
    }

    /**
     * Runs on whatever thread ended the fetch. A trigger that came in meanwhile is re-checked now.
     */
    private void finishFetch(boolean failed) {
        String reason;
        synchronized (lock) {
            fetching = false;
            lastFetchFailed = failed;
            reason = pendingReason;
            pendingReason = null;
        }
        if (reason != null) {
            trigger(reason);
        }
    }
}
