/*
 * Starts the Umeng SDK once per app key and fetches the device OAID at most once per process,
 * sharing one result among concurrent callers. All state is static and guarded by LOCK, while SDK
 * calls and callbacks run outside the lock. requestOaid either answers at once from the cache,
 * joins the running request by queueing its callback, or starts the request. finishOaidRequest
 * stores the result and notifies each queued callback, and the test hooks can swap the request
 * source and reset the state.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.ArrayList;
import java.util.List;

// 在库内完成友盟 init 与 OAID 拉取。
final class UmengInitializer {
    private static final String TAG = "GroMoreUmeng";
    private static final Object LOCK = new Object();

    /**
     * Paired with initializedAppKey, this records the key of the last init attempt, so a repeat
     * call with the same key returns early.
     */
    private static boolean initialized;
    private static String initializedAppKey;
    /**
     * Stays true after the request ends, so a request that returned no OAID is not repeated.
     * oaidRequestInFlight is true only until the result arrives.
     */
    private static boolean oaidRequestStarted;
    private static boolean oaidRequestInFlight;
    private static String cachedOaid;
    private static OaidRequestSource oaidRequestSource = new UmengOaidRequestSource();
    /**
     * Callbacks waiting for the running request. They are guarded by LOCK and drained by
     * finishOaidRequest.
     */
    private static final List<Callback> pendingOaidCallbacks = new ArrayList<>();

    interface Callback {
        void onOaid(String oaid);
    }

    interface OaidRequestSource {
        void request(Context appContext, GroMoreSdkConfig config, Callback callback);
    }

    private UmengInitializer() {
    }

    static void initialize(Context context, GroMoreSdkConfig config) {
        Context appContext = context == null ? null : context.getApplicationContext();
        String appKey = appKey(config);
        if (appContext == null || appKey == null) {
            return;
        }
        synchronized (LOCK) {
            // The flags are set before the SDK calls, so a concurrent caller with the same key
            // returns early instead of initializing twice. A different key runs init again.
            if (initialized && appKey.equals(initializedAppKey)) {
                return;
            }
            initialized = true;
            initializedAppKey = appKey;
        }

        String channel = ReportPayloadSanitizer.trimToNull(config == null ? null : config.getChannel());
        String pushSecret = ReportPayloadSanitizer.trimToNull(config == null ? null : config.getUmengPushSecret());
        try {
            // Grants the privacy policy, then preInit, then init, all with the same key and
            // channel.
            UMConfigure.submitPolicyGrantResult(appContext, true);
            UMConfigure.preInit(appContext, appKey, channel);
            UMConfigure.init(appContext, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
            GroMoreLogger.i(TAG, config, "Umeng initialized.");
        } catch (Throwable t) {
            synchronized (LOCK) {
                // The flags are cleared on failure, so a later call with the same key tries again.
                initialized = false;
                initializedAppKey = null;
            }
            GroMoreLogger.w(TAG, config, "Umeng initialize failed.", t);
        }
    }

    static boolean canRequestOaid(GroMoreSdkConfig config) {
        return appKey(config) != null;
    }

    static void requestOaid(Context context, GroMoreSdkConfig config, Callback callback) {
        Context appContext = context == null ? null : context.getApplicationContext();
        // Without a context or an app key the callback gets null at once, and the request state is
        // left unchanged.
        if (appContext == null || !canRequestOaid(config)) {
            notifyCallback(callback, null);
            return;
        }

        String completedOaid;
        boolean callFinished = false;
        boolean shouldStartRequest = false;
        OaidRequestSource source = null;
        // Four cases: a cached OAID answers now; a running request queues the callback; a finished
        // request without an OAID answers null now; otherwise this call starts the single request
        // and queues its own callback. A null callback is never queued but can still start the
        // request.
        synchronized (LOCK) {
            completedOaid = cachedOaid;
            if (completedOaid != null) {
                callFinished = true;
            } else if (oaidRequestInFlight) {
                addPendingOaidCallback(callback);
            } else if (oaidRequestStarted) {
                callFinished = true;
            } else {
                oaidRequestStarted = true;
                oaidRequestInFlight = true;
                addPendingOaidCallback(callback);
                source = oaidRequestSource;
                shouldStartRequest = true;
            }
        }

        // Callbacks run after the lock is released, so caller code never runs while LOCK is held.
        if (callFinished) {
            notifyCallback(callback, completedOaid);
            return;
        }
        if (!shouldStartRequest) {
            return;
        }

        try {
            // finishOaidRequest is passed as the callback, so the result goes through the cache
            // and the waiting queue.
            source.request(appContext, config, UmengInitializer::finishOaidRequest);
        } catch (Throwable t) {
            GroMoreLogger.w(TAG, config, "Umeng OAID request failed.", t);
            // A synchronous failure still finishes the request: queued callbacks get null and
            // started stays set.
            finishOaidRequest(null);
        }
    }

    static void setOaidRequestSourceForTesting(OaidRequestSource source) {
        synchronized (LOCK) {
            oaidRequestSource = source == null ? new UmengOaidRequestSource() : source;
        }
    }

    static void resetOaidRequestStateForTesting() {
        synchronized (LOCK) {
            oaidRequestStarted = false;
            oaidRequestInFlight = false;
            cachedOaid = null;
            pendingOaidCallbacks.clear();
            oaidRequestSource = new UmengOaidRequestSource();
        }
    }

    private static String appKey(GroMoreSdkConfig config) {
        return ReportPayloadSanitizer.trimToNull(config == null ? null : config.getUmengAppKey());
    }

    private static void addPendingOaidCallback(Callback callback) {
        if (callback != null) {
            pendingOaidCallbacks.add(callback);
        }
    }

    private static void finishOaidRequest(String oaid) {
        // Null or blank counts as no result. The cache is left null and the waiters receive null.
        String sanitizedOaid = ReportPayloadSanitizer.trimToNull(oaid);
        List<Callback> callbacks;
        synchronized (LOCK) {
            if (sanitizedOaid != null) {
                cachedOaid = sanitizedOaid;
            }
            oaidRequestInFlight = false;
            // Snapshot and clear under the lock, then notify outside it, so a callback that calls
            // requestOaid again cannot change the list being iterated.
            callbacks = new ArrayList<>(pendingOaidCallbacks);
            pendingOaidCallbacks.clear();
        }
        for (Callback callback : callbacks) {
            notifyCallback(callback, sanitizedOaid);
        }
    }

    private static void notifyCallback(Callback callback, String oaid) {
        if (callback != null) {
            callback.onOaid(oaid);
        }
    }

    private static final class UmengOaidRequestSource implements OaidRequestSource {
        @Override
        public void request(Context appContext, GroMoreSdkConfig config, Callback callback) {
            // Passes the SDK's OAID through unchanged. Trimming and caching happen in the callback
            // it was given.
            UMConfigure.getOaid(appContext, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    notifyCallback(callback, oaid);
                }
            });
        }
    }
}
