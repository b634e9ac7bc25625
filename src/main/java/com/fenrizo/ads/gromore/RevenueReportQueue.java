/*
 * Uploads valid revenue payloads to the collector, deduplicating them, keeping them in a
 * RevenueStore and retrying failures. report validates and deduplicates a payload, enqueues an
 * Entry and calls flush; flush uploads every pending entry through the Transport, and the callback
 * removes the entry on code 200 or counts a retry, dropping it at the limit. Double uploads are
 * blocked per object by markInFlight and across instances by a static key set. Retries run through
 * the injected RetryScheduler, which by default does nothing.
 */
package com.fenrizo.ads.gromore;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class RevenueReportQueue {

    static final int DEFAULT_MAX_RETRY_COUNT = 3;
    static final int DEFAULT_MAX_QUEUE_SIZE = 20;
    static final long DEFAULT_RETRY_DELAY_MILLIS = 30_000L;
    static final long DEFAULT_MAX_RETRY_DELAY_MILLIS = 5L * 60L * 1000L;

    private final GroMoreSdkConfig sdkConfig;
    private final RevenueDeduplicator deduplicator;
    private final RevenueStore store;
    private final Transport transport;
    /**
     * Total attempts per entry, at least 1; an entry is dropped when its failure count reaches
     * this value.
     */
    private final int maxRetryCount;
    private final RetryScheduler retryScheduler;
    private final BackoffPolicy backoffPolicy;
    // Keys of uploads awaiting an answer. Static, since each report builds a new queue and a
    // file-backed store lists fresh entries that markInFlight alone cannot tell apart.
    private static final Set<String> IN_FLIGHT_KEYS = new HashSet<>();
    /**
     * Set while flush walks the pending list; a flush started meanwhile returns at once and leaves
     * new entries for a later flush.
     */
    private boolean flushing;
    /**
     * Limits each queue to one pending scheduled retry at a time.
     */
    private boolean retryScheduled;

    RevenueReportQueue(GroMoreSdkConfig sdkConfig, RevenueDeduplicator deduplicator, RevenueStore store,
            Transport transport) {
        this(sdkConfig, deduplicator, store, transport, DEFAULT_MAX_RETRY_COUNT);
    }

    RevenueReportQueue(GroMoreSdkConfig sdkConfig, RevenueDeduplicator deduplicator, RevenueStore store,
            Transport transport, int maxRetryCount) {
        this(sdkConfig, deduplicator, store, transport, maxRetryCount, RetryScheduler.NONE,
                BackoffPolicy.linear(DEFAULT_RETRY_DELAY_MILLIS, DEFAULT_MAX_RETRY_DELAY_MILLIS));
    }

    RevenueReportQueue(GroMoreSdkConfig sdkConfig, RevenueDeduplicator deduplicator, RevenueStore store,
            Transport transport, int maxRetryCount, RetryScheduler retryScheduler, BackoffPolicy backoffPolicy) {
        this.sdkConfig = sdkConfig;
        this.deduplicator = deduplicator;
        this.store = store;
        this.transport = transport;
        this.maxRetryCount = Math.max(1, maxRetryCount);
        this.retryScheduler = retryScheduler != null ? retryScheduler : RetryScheduler.NONE;
        this.backoffPolicy = backoffPolicy != null ? backoffPolicy
                : BackoffPolicy.linear(DEFAULT_RETRY_DELAY_MILLIS, DEFAULT_MAX_RETRY_DELAY_MILLIS);
    }

    void report(RevenuePayload payload) {
        if (payload == null || !payload.isValid()) {
            debugLog("Realtime revenue skipped. reason=" + (payload != null ? payload.error() : "payload_null"));
            return;
        }
        // Duplicates still trigger a flush so entries left pending by earlier failures get another
        // chance.
        if (deduplicator.seen(payload.uniqueKey())) {
            debugLog("Realtime revenue skipped. reason=duplicate, " + payload.safeLogSummary());
            flush();
            return;
        }
        // Marked before enqueueing, so a repeat of the same key is rejected even while the first
        // is still pending.
        deduplicator.mark(payload.uniqueKey());
        store.enqueue(new Entry(payload));
        flush();
    }

    void flush() {
        synchronized (this) {
            if (flushing) {
                return;
            }
            flushing = true;
        }

        // flushing is reset once the upload calls return, not when their callbacks run, so with an
        // asynchronous transport uploads may still be outstanding when the next flush starts.
        List<Entry> entries = store.listPending();
        if (entries.isEmpty()) {
            finishFlush();
            return;
        }
        for (Entry entry : entries) {
            upload(entry);
        }
        finishFlush();
    }

    private void upload(final Entry entry) {
        // Each entry object is claimed once and stays claimed until a failure clears it.
        if (!entry.markInFlight()) {
            return;
        }
        synchronized (IN_FLIGHT_KEYS) {
            if (!IN_FLIGHT_KEYS.add(entry.key())) {
                return;
            }
        }
        final RevenuePayload payload = entry.payload();
        GroMoreLogger.i("GroMoreRevenue", sdkConfig, "Realtime revenue request. endpoint="
                + GroMoreLogger.safeEndpoint(payload.uploadUrl()) + ", adType=" + payload.adType());
        GroMoreLogger.requestBody("GroMoreRevenue", sdkConfig, "Realtime revenue request", payload.request());
        transport.upload(payload.uploadUrl(), payload.request(), new Callback() {
            @Override
            public void onResponse(GroMoreCollectorApi.RealtimeRevenueResponse response) {
                GroMoreLogger.responseBody("GroMoreRevenue", sdkConfig, "Realtime revenue response", response);
                // Only a non-null response with code 200 counts as success; any other code takes
                // the same failure path as a transport error.
                if (response != null && response.code == 200) {
                    // Removed from the store before the key is released, so no flush can pick it
                    // up again in between.
                    store.remove(entry);
                    releaseInFlight(entry);
                    GroMoreLogger.i("GroMoreRevenue", sdkConfig, "Realtime revenue response. endpoint="
                            + GroMoreLogger.safeEndpoint(payload.uploadUrl()));
                    return;
                }
                handleUploadFailure(entry, payload, null);
            }

            @Override
            public void onFailure(Throwable error) {
                handleUploadFailure(entry, payload, error);
            }
        });
    }

    private void handleUploadFailure(Entry entry, RevenuePayload payload, Throwable error) {
        // With the default limit 3, the first failure stores count 1, the second count 2, and the
        // third reaches 3 and drops the entry: three attempts in all.
        int nextRetryCount = entry.retryCount() + 1;
        if (nextRetryCount >= maxRetryCount) {
            store.drop(entry);
            releaseInFlight(entry);
            debugLog("Realtime revenue dropped. reason=max_retry, " + payload.safeLogSummary());
            return;
        }
        // Store and entry get the new count before the in-flight marks are cleared, so a released
        // entry already carries it.
        store.updateRetryCount(entry, nextRetryCount);
        entry.setRetryCount(nextRetryCount);
        entry.clearInFlight();
        releaseInFlight(entry);
        GroMoreLogger.w("GroMoreRevenue", sdkConfig, "Realtime revenue upload failed. endpoint="
                + GroMoreLogger.safeEndpoint(payload.uploadUrl()) + ", retryCount=" + nextRetryCount, error);
        scheduleRetry(nextRetryCount);
    }

    private synchronized void finishFlush() {
        flushing = false;
    }

    private void releaseInFlight(Entry entry) {
        synchronized (IN_FLIGHT_KEYS) {
            IN_FLIGHT_KEYS.remove(entry.key());
        }
    }

    private void scheduleRetry(int retryCount) {
        synchronized (this) {
            if (retryScheduled) {
                return;
            }
            retryScheduled = true;
        }
        // The delay uses the count of the failure that triggered scheduling; with defaults count 1
        // waits 30000 ms and count 2 waits 60000 ms.
        long delayMillis = backoffPolicy.delayMillis(retryCount);
        retryScheduler.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (RevenueReportQueue.this) {
                    // Cleared before flushing so a failure during this flush can schedule the next
                    // retry.
                    retryScheduled = false;
                }
                flush();
            }
        }, delayMillis);
    }

    private void debugLog(String message) {
        GroMoreLogger.d("GroMoreRevenue", sdkConfig, message);
    }

    interface Transport {
        void upload(String url, GroMoreCollectorApi.RealtimeRevenueRequest request, Callback callback);
    }

    interface Callback {
        void onResponse(GroMoreCollectorApi.RealtimeRevenueResponse response);

        void onFailure(Throwable error);
    }

    interface RetryScheduler {
        /**
         * Default scheduler discards the task, so without a real scheduler retries wait for the
         * next report or flush call.
         */
        RetryScheduler NONE = new RetryScheduler() {
            @Override
            public void schedule(Runnable task, long delayMillis) {
            }
        };

        void schedule(Runnable task, long delayMillis);
    }

    interface BackoffPolicy {
        /**
         * Delay is base times the retry count, at least one step, capped at max: with base 30000
         * and max 300000, count 12 gives 300000 instead of 360000; a negative base becomes 0.
         */
        static BackoffPolicy linear(final long baseDelayMillis, final long maxDelayMillis) {
            final long base = Math.max(0L, baseDelayMillis);
            final long max = Math.max(base, maxDelayMillis);
            return new BackoffPolicy() {
                @Override
                public long delayMillis(int retryCount) {
                    long scaled = base * Math.max(1, retryCount);
                    return Math.min(max, scaled);
                }
            };
        }

        long delayMillis(int retryCount);
    }

    /**
     * Queue item pairing a payload with its retry count and an in-flight flag; the flag is per
     * object, not per key.
     */
    static final class Entry {
        private final RevenuePayload payload;
        private int retryCount;
        private boolean inFlight;

        Entry(RevenuePayload payload) {
            this.payload = payload;
        }

        Entry(RevenuePayload payload, int retryCount) {
            this.payload = payload;
            this.retryCount = Math.max(0, retryCount);
        }

        RevenuePayload payload() {
            return payload;
        }

        String key() {
            // A null payload maps to the empty key, so all such entries share one in-flight slot.
            return payload != null ? payload.uniqueKey() : "";
        }

        int retryCount() {
            return retryCount;
        }

        void increaseRetry() {
            retryCount++;
        }

        void setRetryCount(int retryCount) {
            this.retryCount = Math.max(0, retryCount);
        }

        synchronized boolean markInFlight() {
            if (inFlight) {
                return false;
            }
            inFlight = true;
            return true;
        }

        synchronized void clearInFlight() {
            inFlight = false;
        }
    }
}
