/*
 * Turns a GroMore ad-show callback into a realtime revenue upload. Each typed report method takes
 * the mediation manager from its ad and passes it, with an ad-type label, to one shared path. That
 * path reads the show eCPM, builds a payload from a freshly created report environment and hands
 * it to a RevenueReportQueue. A new queue object is made for every call, but the deduplicator,
 * transport, retry scheduler and stores it is given are static and shared by every call.
 * flushPending builds the same kind of queue and calls its flush instead of report.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.fenrizo.ads.gromore.internal.network.GroMoreNetworkServices;
import com.fenrizo.ads.gromore.internal.network.RxFireAndForget;

import java.io.File;

/**
 * GroMore SDK 实时收益上报器。
 */
final class GroMoreRealtimeRevenueReporter {

    static final String TAG = "GroMoreRevenue";
    /**
     * Created once when the class loads and used by every upload that goes through
     * RxRevenueTransport.
     */
    private static final GroMoreCollectorApi API =
            GroMoreNetworkServices.createService(GroMoreCollectorApi.class);
    private static final RevenueDeduplicator DEDUPLICATOR = new RevenueDeduplicator();
    private static final RevenueReportQueue.Transport TRANSPORT = new RxRevenueTransport();
    private static final RevenueReportQueue.RetryScheduler RETRY_SCHEDULER =
            new HandlerRetryScheduler();
    /**
     * Store returned by storeFor when no files directory can be found, for example with a null
     * context; its size is bounded by the default queue size.
     */
    private static RevenueStore fallbackStore = new RevenueStore.InMemory(
            RevenueReportQueue.DEFAULT_MAX_QUEUE_SIZE
    );
    /**
     * Created lazily by storeFor from the first context that has a files directory, then reused;
     * only read or written under storeFor's class lock.
     */
    private static RevenueStore persistentStore;

    private GroMoreRealtimeRevenueReporter() {
    }

    static void reportSplashAdShow(
            CSJSplashAd splashAd,
            String slotId,
            Context context,
            GroMoreSdkConfig config
    ) {
        if (splashAd == null) {
            return;
        }
        reportAdShow(splashAd.getMediationManager(), slotId, context, config, "splash");
    }

    /**
     * Accepts an untyped ad: anything that is not a CSJSplashAd, including null, is ignored
     * without a log line. The other Object overloads below follow the same rule for their own ad
     * types.
     */
    static void reportSplashAdShow(
            Object splashAd,
            String slotId,
            Context context,
            GroMoreSdkConfig config
    ) {
        if (splashAd instanceof CSJSplashAd) {
            reportSplashAdShow((CSJSplashAd) splashAd, slotId, context, config);
        }
    }

    static void reportRewardAdShow(
            TTRewardVideoAd rewardVideoAd,
            String slotId,
            Context context,
            GroMoreSdkConfig config
    ) {
        if (rewardVideoAd == null) {
            return;
        }
        reportAdShow(rewardVideoAd.getMediationManager(), slotId, context, config, "rewarded");
    }

    static void reportRewardAdShow(
            Object rewardVideoAd,
            String slotId,
            Context context,
            GroMoreSdkConfig config
    ) {
        if (rewardVideoAd instanceof TTRewardVideoAd) {
            reportRewardAdShow((TTRewardVideoAd) rewardVideoAd, slotId, context, config);
        }
    }

    static void reportFullScreenAdShow(
            TTFullScreenVideoAd fullScreenAd,
            String slotId,
            Context context,
            GroMoreSdkConfig config
    ) {
        if (fullScreenAd == null) {
            return;
        }
        reportAdShow(fullScreenAd.getMediationManager(), slotId, context, config, "fullScreen");
    }

    static void reportFullScreenAdShow(
            Object fullScreenAd,
            String slotId,
            Context context,
            GroMoreSdkConfig config
    ) {
        if (fullScreenAd instanceof TTFullScreenVideoAd) {
            reportFullScreenAdShow((TTFullScreenVideoAd) fullScreenAd, slotId, context, config);
        }
    }

    static void reportBannerAdShow(
            TTNativeExpressAd bannerAd,
            String slotId,
            Context context,
            GroMoreSdkConfig config
    ) {
        if (bannerAd == null) {
            return;
        }
        reportAdShow(bannerAd.getMediationManager(), slotId, context, config, "banner");
    }

    static void reportBannerAdShow(
            Object bannerAd,
            String slotId,
            Context context,
            GroMoreSdkConfig config
    ) {
        if (bannerAd instanceof TTNativeExpressAd) {
            reportBannerAdShow((TTNativeExpressAd) bannerAd, slotId, context, config);
        }
    }

    static void reportFeedAdShow(
            TTFeedAd feedAd,
            String slotId,
            Context context,
            GroMoreSdkConfig config
    ) {
        if (feedAd == null) {
            return;
        }
        reportAdShow(feedAd.getMediationManager(), slotId, context, config, "feed");
    }

    static void reportFeedAdShow(
            Object feedAd,
            String slotId,
            Context context,
            GroMoreSdkConfig config
    ) {
        if (feedAd instanceof TTFeedAd) {
            reportFeedAdShow((TTFeedAd) feedAd, slotId, context, config);
        }
    }

    static void reportDrawAdShow(
            TTDrawFeedAd drawAd,
            String slotId,
            Context context,
            GroMoreSdkConfig config
    ) {
        if (drawAd == null) {
            return;
        }
        reportAdShow(drawAd.getMediationManager(), slotId, context, config, "draw");
    }

    static void reportDrawAdShow(
            Object drawAd,
            String slotId,
            Context context,
            GroMoreSdkConfig config
    ) {
        if (drawAd instanceof TTDrawFeedAd) {
            reportDrawAdShow((TTDrawFeedAd) drawAd, slotId, context, config);
        }
    }

    private static void reportAdShow(
            MediationBaseManager mediationManager,
            String slotId,
            Context context,
            GroMoreSdkConfig config,
            String adType
    ) {
        // Without a config nothing is logged or uploaded, because both the debug log and the queue
        // need it.
        if (config == null) {
            return;
        }
        // The label is joined as is, so for "rewarded" this logs "onrewardedAdShow reached
        // realtime revenue reporter.".
        debugLog(config, "on" + adType + "AdShow reached realtime revenue reporter.");
        // A null mediation manager also yields null here, so those shows end at the skip log
        // below.
        MediationAdEcpmInfo showEcpm = resolveShowEcpm(mediationManager);
        if (showEcpm == null) {
            debugLog(config, "Skip realtime revenue upload: showEcpm is null.");
            return;
        }
        // The environment is rebuilt on every show rather than cached.
        ReportEnvironment environment = RevenueReportEnvironmentFactory.create(context, config);
        RevenuePayload payload = new RevenuePayloadBuilder(environment)
                .build(showEcpm, slotId, adType);
        // A fresh queue is made for every report; what carries over between reports is the shared
        // deduplicator, store, transport and scheduler passed in newQueue.
        newQueue(context, config).report(payload);
    }

    /**
     * Uses the same queue wiring as a report; a null config makes it a no-op.
     */
    static void flushPending(Context context, GroMoreSdkConfig config) {
        if (config == null) {
            return;
        }
        newQueue(context, config).flush();
    }

    /**
     * Retries use the default maximum count and a linear backoff that starts at the default delay
     * and is capped at the default maximum delay.
     */
    private static RevenueReportQueue newQueue(Context context, GroMoreSdkConfig config) {
        return new RevenueReportQueue(
                config,
                DEDUPLICATOR,
                storeFor(context),
                TRANSPORT,
                RevenueReportQueue.DEFAULT_MAX_RETRY_COUNT,
                RETRY_SCHEDULER,
                RevenueReportQueue.BackoffPolicy.linear(
                        RevenueReportQueue.DEFAULT_RETRY_DELAY_MILLIS,
                        RevenueReportQueue.DEFAULT_MAX_RETRY_DELAY_MILLIS
                )
        );
    }

    /**
     * Synchronized so that two concurrent first reports cannot create two file-backed stores over
     * the same file. A null context, or an application context or files directory that is null,
     * falls back to the in-memory store. Once the file store exists it is returned whichever
     * context asks.
     */
    private static synchronized RevenueStore storeFor(Context context) {
        Context appContext = context != null ? context.getApplicationContext() : null;
        File dir = appContext != null ? appContext.getFilesDir() : null;
        if (dir == null) {
            return fallbackStore;
        }
        if (persistentStore == null) {
            persistentStore = new RevenueStore.FileBacked(
                    new File(dir, "gromore_revenue_pending.json"),
                    RevenueReportQueue.DEFAULT_MAX_QUEUE_SIZE
            );
        }
        return persistentStore;
    }

    private static MediationAdEcpmInfo resolveShowEcpm(MediationBaseManager mediationManager) {
        if (mediationManager == null) {
            return null;
        }
        return mediationManager.getShowEcpm();
    }

    private static void debugLog(GroMoreSdkConfig config, String message) {
        GroMoreLogger.d(TAG, config, message);
    }

    /**
     * Sends one request through the collector API on the io scheduler and routes the success or
     * the error to the queue's callback.
     */
    private static final class RxRevenueTransport implements RevenueReportQueue.Transport {
        @Override
        public void upload(
                String appId,
                GroMoreCollectorApi.RealtimeRevenueRequest request,
                RevenueReportQueue.Callback callback
        ) {
            RxFireAndForget.subscribe(
                    RxFireAndForget.io(API.uploadRealtimeRevenue(appId, request)),
                    callback::onResponse,
                    callback::onFailure
            );
        }
    }

    private static final class HandlerRetryScheduler implements RevenueReportQueue.RetryScheduler {
        /**
         * Bound to the main looper, so scheduled retries run on the main thread whichever thread
         * scheduled them.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void schedule(Runnable task, long delayMs) {
            if (task != null) {
                // Negative delays are clamped to zero, and null tasks are dropped without error.
                handler.postDelayed(task, Math.max(0L, delayMs));
            }
        }
    }

}
