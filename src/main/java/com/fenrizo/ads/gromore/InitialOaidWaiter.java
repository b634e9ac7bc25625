/*
 * Blocks the calling thread, up to a timeout, until an OAID becomes available. waitForOaid first
 * reads the State and then the OaidStore cache. If neither has a value, it starts one asynchronous
 * Requester call, whose callback stores the result through State.update and releases a latch. It
 * then polls until a value appears or the deadline passes. Requester and State can be swapped; the
 * defaults route to UmengInitializer and GroMoreSdk.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class InitialOaidWaiter {

    static final long AD_SWITCH_TIMEOUT_MILLIS = 3000L;

    /**
     * Caps each wait between checks, so a value written by any other path is still seen within
     * about 50 ms.
     */
    private static final long POLL_MILLIS = 50L;

    interface Callback {
        void onOaid(String oaid);
    }

    interface Requester {
        boolean canRequest(GroMoreSdkConfig sdkConfig);

        void initialize(Context context, GroMoreSdkConfig sdkConfig);

        void request(Context context, GroMoreSdkConfig sdkConfig, Callback callback);
    }

    interface State {
        String current(Context context, GroMoreSdkConfig sdkConfig);

        String update(Context context, GroMoreSdkConfig sdkConfig, String oaid);
    }

    private final Requester requester;
    private final State state;

    /**
     * A null argument falls back to the default implementation instead of failing.
     */
    InitialOaidWaiter(Requester requester, State state) {
        this.requester = requester != null ? requester : new UmengRequester();
        this.state = state != null ? state : new RuntimeState();
    }

    static InitialOaidWaiter createDefault() {
        return new InitialOaidWaiter(new UmengRequester(), new RuntimeState());
    }

    boolean hasOaid(Context context, GroMoreSdkConfig sdkConfig) {
        return currentOaid(context, sdkConfig) != null;
    }

    /**
     * Returns at once, without starting a request, for a null context or a timeout of 0 or less.
     * Example: timeout 120 with nothing arriving waits 50, 50 and 20 ms, then reads once more.
     */
    String waitForOaid(Context context, GroMoreSdkConfig sdkConfig, long timeoutMillis) {
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null || timeoutMillis <= 0L) {
            return currentOaid(applicationContext, sdkConfig);
        }

        String current = currentOaid(applicationContext, sdkConfig);
        if (current != null) {
            return current;
        }

        CountDownLatch latch = new CountDownLatch(1);
        // The request is only started after the cheap checks above found nothing. If it could not
        // start, the loop still polls by sleeping.
        boolean requested = startRequest(applicationContext, sdkConfig, latch);
        long deadlineMillis = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            current = currentOaid(applicationContext, sdkConfig);
            if (current != null) {
                return current;
            }
            long remainingMillis = deadlineMillis - System.currentTimeMillis();
            if (remainingMillis <= 0L) {
                // One last read after the deadline, so a value stored during the final wait is not
                // lost.
                return currentOaid(applicationContext, sdkConfig);
            }
            waitForNextPoll(latch, requested, Math.min(POLL_MILLIS, remainingMillis));
        }
    }

    /**
     * Returns false when the requester declines or throws. On a throw the latch is released and a
     * warning is logged.
     */
    private boolean startRequest(Context context, GroMoreSdkConfig sdkConfig, CountDownLatch latch) {
        if (!requester.canRequest(sdkConfig)) {
            return false;
        }
        try {
            requester.initialize(context, sdkConfig);
            // The received value is forwarded to state.update as given, and releasing the latch
            // wakes the current wait early.
            requester.request(context, sdkConfig, oaid -> {
                state.update(context, sdkConfig, oaid);
                latch.countDown();
            });
            return true;
        } catch (Throwable e) {
            latch.countDown();
            GroMoreLogger.w("GroMoreOaid", sdkConfig, "Initial OAID request failed.", e);
            return false;
        }
    }

    /**
     * An interrupt does not end the wait loop. The interrupt flag is restored and polling
     * continues until the deadline.
     */
    private void waitForNextPoll(CountDownLatch latch, boolean requested, long timeoutMillis) {
        try {
            if (requested) {
                latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
            } else {
                Thread.sleep(timeoutMillis);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Throwable ignored) {
            // Best-effort throttle only.
        }
    }

    /**
     * A value from the State wins over the SharedPreferences cache. Blank values count as absent
     * in both.
     */
    private String currentOaid(Context context, GroMoreSdkConfig sdkConfig) {
        String hostOaid = ReportPayloadSanitizer.trimToNull(state.current(context, sdkConfig));
        if (hostOaid != null) {
            return hostOaid;
        }
        return ReportPayloadSanitizer.trimToNull(OaidStore.read(context));
    }

    private static final class RuntimeState implements State {
        @Override
        public String current(Context context, GroMoreSdkConfig sdkConfig) {
            return GroMoreSdk.resolveHostOaid(sdkConfig);
        }

        @Override
        public String update(Context context, GroMoreSdkConfig sdkConfig, String oaid) {
            return GroMoreSdk.updateAutoOaid(context, sdkConfig, oaid);
        }
    }

    private static final class UmengRequester implements Requester {
        @Override
        public boolean canRequest(GroMoreSdkConfig sdkConfig) {
            return UmengInitializer.canRequestOaid(sdkConfig);
        }

        @Override
        public void initialize(Context context, GroMoreSdkConfig sdkConfig) {
            UmengInitializer.initialize(context, sdkConfig);
        }

        @Override
        public void request(Context context, GroMoreSdkConfig sdkConfig, Callback callback) {
            UmengInitializer.requestOaid(context, sdkConfig, callback::onOaid);
        }
    }
}
