/*
 * Sends activation, realtime revenue and feedback reports over HTTP to a local ReportServer and
 * checks both what arrives there and what the listeners hear. Most tests start the app with
 * AdTestEnv and record every listener callback as a string in the shared heard list. The revenue
 * queue test needs no app start: it builds RevenueReportQueue directly, with a fake transport and
 * a hand-run retry scheduler. Payload checks are made through both the public SDK calls and
 * RevenuePayloadBuilder.
 */
package com.fenrizo.ads.gromore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.fenrizo.ads.AdCallback;
import com.fenrizo.ads.AdFeedbackSubmitListener;
import com.fenrizo.ads.AdFeedbackSubmitRequest;
import com.fenrizo.ads.AdFeedbackSubmitResult;
import com.fenrizo.ads.AdScene;
import com.fenrizo.ads.AdSdk;
import com.fenrizo.kgkg.BuildConfig;
import com.fenrizo.reportserver.ReportServer;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs 3-5 (activation, realtime revenue and feedback reports, through HTTP to the report-server
 * stand-in) and the rules they rest on: the revenue queue's dedup, retry and size limits, and the
 * payload checks made before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReportsTest {

    private final ReportServer server = AdTestEnv.server();
    private final Application app = AdTestEnv.app();
    /**
     * Listener answers can arrive off the test thread, hence the synchronized list.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        AdTestEnv.reset();
        // A fixed Android id, so the activation body can be compared against it below.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @Test
    public void activationIsReportedOncePerKeyAndOnCallerRequest() {
        AdTestEnv.startApp(AdTestEnv.appConfig());
        AdTestEnv.await("auto activation", () -> server.count(ReportServer.ACTIVATION) == 1);
        JsonObject sent = server.received(ReportServer.ACTIVATION).get(0).body.getAsJsonObject();
        assertEquals(BuildConfig.API_APP_ID, sent.get("appId").getAsString());
        assertEquals("a1b2c3d4e5f60718", sent.get("androidId").getAsString());
        assertEquals("8", sent.get("bundleName").getAsString());
        // The test expects this cache key: package name, channel, the product name sent, and
        // bundle "8".
        String key = "com.fenrizo.kgkg|huawei|" + sent.get("productName").getAsString() + "|8";
        AdTestEnv.await("stored as reported", () -> app.getSharedPreferences("gromore_activation_cache", 0)
                .getBoolean("reported_" + key, false));

        // The next process start sends nothing for the same key.
        AdTestEnv.reset();
        AdTestEnv.startApp(AdTestEnv.appConfig());
        // The preference written above survives AdTestEnv.reset, so this explicit call is skipped.
        GroMoreSdk.reportActivationIfNeeded(app, consented().build(), listener());
        AdTestEnv.await("skip", () -> heard.size() == 1);
        assertEquals("skipped already_reported", heard.get(0));

        // A caller's own reports always go out.
        GroMoreSdk.reportActivation(app, consented().setOaid("oaid-1").build(), listener());
        long now = System.currentTimeMillis();
        // One request holding two items, so its listener hears "success 2".
        GroMoreSdk.reportActivationBatch(app, Arrays.asList(batchItem("oaid-2", now), batchItem("oaid-3", now)), listener());
        AdTestEnv.await("caller reports", () -> heard.size() == 3);
        // The two success answers can arrive in either order, hence containsAll.
        assertTrue(heard.containsAll(Arrays.asList("success 1", "success 2")));
        // reset() cleared the server, so this single activation is the caller's oaid-1 report; the
        // second start's automatic activation sent nothing.
        assertEquals(1, server.count(ReportServer.ACTIVATION));
        assertEquals(1, server.count(ReportServer.ACTIVATION_BATCH));
        assertEquals("oaid-1", server.received(ReportServer.ACTIVATION).get(0).body.getAsJsonObject().get("oaid").getAsString());
    }

    @Test
    public void shownAdPostsRevenueAndAFailedPostIsRetried() {
        AdTestEnv.startApp(AdTestEnv.appConfig());
        // Every revenue post fails with 500 until the server is reset.
        server.fail(ReportServer.REVENUE, 500, 500);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The code id is the banner slot from appConfig.
        AdSdk.manager().show(activity, container, AdScene.banner("104174168"), new AdCallback() {
        });
        File pending = new File(app.getFilesDir(), "gromore_revenue_pending.json");
        // read() returns "" until the pending file exists, so the wait keeps polling rather than
        // failing.
        AdTestEnv.await("failed post kept for retry", () -> read(pending).contains("\"retryCount\":1"));
        JsonObject sent = server.received(ReportServer.REVENUE).get(0).body.getAsJsonObject();
        assertEquals("104174168", sent.get("codeId").getAsString());
        assertEquals("IMPRESSION", sent.get("eventType").getAsString());
        assertTrue(sent.get("ecpm").getAsBigDecimal().signum() > 0);

        // The retry is posted to the main looper, 30 s on.
        AdTestEnv.await("retry scheduled", () -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis()
                >= SystemClock.uptimeMillis() + 29_000L);
        // Clears the failure rule and the received list, so the count below covers only the retry.
        server.reset();
        AdTestEnv.advance(30_000L);
        AdTestEnv.await("retried post", () -> server.count(ReportServer.REVENUE) == 1 && read(pending).equals("[]"));
        // The retry resends the same body as the first attempt.
        assertEquals(sent, server.received(ReportServer.REVENUE).get(0).body);
    }

    @Test
    public void feedbackIsSubmittedAndFailuresReachTheListener() {
        AdTestEnv.startApp(AdTestEnv.appConfig());
        // As FeedbackActivity submits it.
        GroMoreSdk.submitFeedback(new AdFeedbackSubmitRequest.Builder().setFeedbackContent("too many ads")
                .setContact("13800000000").setAdIssue("广告错误").build(), feedbackListener());
        AdSdk.submitFeedback(new AdFeedbackSubmitRequest.Builder().setFeedbackContent("again").build(), feedbackListener());
        AdTestEnv.await("two answers", () -> heard.size() == 2);
        // Code 200 from the server, and a server timestamp present on both answers.
        assertEquals("[success 200 true, success 200 true]", heard.toString());
        JsonObject sent = server.received(ReportServer.FEEDBACK).get(0).body.getAsJsonObject();
        assertEquals("huawei", sent.get("channel").getAsString());
        assertEquals("com.fenrizo.kgkg", sent.get("packageName").getAsString());

        // Content that is only blank is refused locally; the count of three at the end shows it
        // was never sent.
        AdSdk.submitFeedback(new AdFeedbackSubmitRequest.Builder().setFeedbackContent(" ").build(), feedbackListener());
        AdTestEnv.await("empty content", () -> heard.size() == 3);
        assertEquals("failure -1 feedbackContent is required", heard.get(2));
        // The server answers this submission with 429, and the listener reports that code.
        server.fail(ReportServer.FEEDBACK, 200, 429);
        AdSdk.submitFeedback(new AdFeedbackSubmitRequest.Builder().setFeedbackContent("late").build(), feedbackListener());
        AdTestEnv.await("server refusal", () -> heard.size() == 4);
        assertTrue(heard.get(3).startsWith("failure 429 "));
        assertEquals(3, server.received(ReportServer.FEEDBACK).size());
    }

    @Test
    public void revenueQueueSkipsDuplicatesRetriesTwiceAndKeepsTwenty() {
        RevenuePayloadBuilder builder = new RevenuePayloadBuilder(ReportEnvironment.from(app, sdkConfig("api-1"), true));
        List<String> uploads = new ArrayList<>();
        List<Long> delays = new ArrayList<>();
        List<Runnable> retries = new ArrayList<>();
        // What the transport does: answer 200, fail, or never answer.
        String[] mode = {"ok"};
        // Holds at most 20 pending entries.
        RevenueStore store = new RevenueStore.InMemory(20);
        // The fake transport records each URL. In mode "none" it never calls back, so entries stay
        // pending.
        RevenueReportQueue.Transport transport = (url, request, callback) -> {
            uploads.add(url);
            if (mode[0].equals("fail")) {
                callback.onFailure(new IOException("offline"));
            } else if (mode[0].equals("ok")) {
                GroMoreCollectorApi.RealtimeRevenueResponse response = new GroMoreCollectorApi.RealtimeRevenueResponse();
                response.code = 200;
                callback.onResponse(response);
            }
        };
        // Retries are captured instead of posted, so the test runs them itself and reads their
        // delays.
        RevenueReportQueue queue = new RevenueReportQueue(sdkConfig("api-1"), new RevenueDeduplicator(), store,
                transport, 3, (task, delay) -> {
                    retries.add(task);
                    delays.add(delay);
                }, RevenueReportQueue.BackoffPolicy.linear(30_000L, 300_000L));

        queue.report(builder.build(ecpm("req-1"), null, "banner"));
        queue.report(builder.build(ecpm("req-1"), null, "banner"));
        // The second report has the same request id, so the deduplicator drops it.
        assertEquals(1, uploads.size());

        // Three attempts in all, 30 s then 60 s apart; then the entry is dropped.
        mode[0] = "fail";
        queue.report(builder.build(ecpm("req-2"), null, "banner"));
        retries.get(0).run();
        retries.get(1).run();
        // One upload from the first report plus three attempts for req-2.
        assertEquals(4, uploads.size());
        // Linear backoff: 30 s after the first failure, 60 s after the second, with a cap of 300
        // s.
        assertEquals(Arrays.asList(30_000L, 60_000L), delays);
        // After its third failed attempt the entry leaves the store.
        assertTrue(store.listPending().isEmpty());

        // Unanswered entries wait in the store; the 21st pushes out the oldest.
        mode[0] = "none";
        for (int i = 0; i < 21; i++) {
            queue.report(builder.build(ecpm("wait-" + i), null, "banner"));
        }
        // Uploads reach 25 here (4 plus 21), but the store keeps 20 entries, so wait-0 is pushed
        // out.
        assertEquals(20, store.listPending().size());
        // The key joins request id, slot id and "banner".
        assertEquals("wait-1|slot-1|banner", store.listPending().get(0).key());

        // The app's file store lists fresh entries, and each report builds a new queue: an entry
        // still awaiting its answer is not sent again.
        RevenueStore file = new RevenueStore.FileBacked(new File(app.getFilesDir(), "revenue_test.json"), 20);
        // The file store is separate from the in-memory one, so only file-1 is pending there; this
        // report is upload 26.
        new RevenueReportQueue(sdkConfig("api-1"), new RevenueDeduplicator(), file, transport).report(builder.build(ecpm("file-1"), null, "banner"));
        new RevenueReportQueue(sdkConfig("api-1"), new RevenueDeduplicator(), file, transport).flush();
        // Still 26, so the flush did not send file-1 again.
        assertEquals(26, uploads.size());
    }

    @Test
    public void invalidPayloadsFailBeforeAnyRequest() {
        AdTestEnv.startApp(AdTestEnv.appConfig());
        // No consent was given, so the report is skipped rather than failed.
        GroMoreSdk.reportActivation(app, new GroMoreActivationRequest.Builder().build(), listener());
        // Ten digits, while the check asks for thirteen.
        GroMoreSdk.reportActivation(app, consented().setActivationTime(1_700_000_000L).build(), listener());
        // The second item has no channel, so the error names item 1.
        GroMoreSdk.reportActivationBatch(app, Arrays.asList(batchItem("oaid-2", System.currentTimeMillis()),
                consented().setOaid("oaid-3").build()), listener());
        // Without consent the device's Android id is not read, so nothing identifies the device.
        GroMoreSdk.reportActivationBatch(app, Collections.singletonList(new GroMoreActivationRequest.Builder()
                .setChannel("huawei").setProductName("kgkg").setBundleName("8")
                .setActivationTime(System.currentTimeMillis()).build()), listener());
        // One character over the 500 limit.
        AdSdk.submitFeedback(new AdFeedbackSubmitRequest.Builder().setFeedbackContent(repeat('x', 501)).build(), feedbackListener());
        AdTestEnv.await("answers", () -> heard.size() == 5);
        // The list is compared in order.
        assertEquals(Arrays.asList(
                "skipped privacy_not_granted",
                "failure -1 activationTime must be a 13-digit millisecond timestamp",
                "failure -1 batch item 1 invalid: channel is required",
                "failure -1 batch item 0 invalid: at least one of oaid/imeiMd5/androidId is required",
                "failure -1 feedbackContent must be <= 500 characters"), heard);

        RevenuePayloadBuilder builder = new RevenuePayloadBuilder(ReportEnvironment.from(app, sdkConfig("api-1"), true));
        // A null request id.
        assertEquals("missing_request_id", builder.build(ecpm(null), null, "banner").error());
        // A price of "n/a" is not a valid ecpm.
        assertEquals("invalid_ecpm", builder.build(new MediationAdEcpmInfo("slot-1", "r", "n/a", "pangle", "banner"), null, "banner").error());
        // The API app id is null.
        assertEquals("missing_app_id", new RevenuePayloadBuilder(ReportEnvironment.from(app, sdkConfig(null), true))
                .build(ecpm("r"), null, "banner").error());
        // Only the automatic activation of the start may have gone out.
        assertTrue(server.received(ReportServer.ACTIVATION).size() <= 1);
        // None of the invalid batches or feedback reached the server.
        assertTrue(server.received(ReportServer.ACTIVATION_BATCH).isEmpty());
        assertTrue(server.received(ReportServer.FEEDBACK).isEmpty());
    }

    /**
     * Consent granted, with no other fields, so each test adds only what it needs.
     */
    private static GroMoreActivationRequest.Builder consented() {
        return new GroMoreActivationRequest.Builder().setPrivacyConsentGranted(true);
    }

    /**
     * Sets every field the batch check asks for, so a batch of these passes.
     */
    private static GroMoreActivationRequest batchItem(String oaid, long time) {
        return consented().setOaid(oaid).setChannel("huawei").setProductName("kgkg").setBundleName("8")
                .setActivationTime(time).build();
    }

    /** What the ad SDK gives for a shown ad of slot-1. */
    private static MediationAdEcpmInfo ecpm(String requestId) {
        // Price "12.50" gives a positive ecpm, which the valid-payload cases need.
        return new MediationAdEcpmInfo("slot-1", requestId, "12.50", "pangle", "banner");
    }

    /**
     * Only the API app id varies, so a null can trigger missing_app_id.
     */
    private static GroMoreSdkConfig sdkConfig(String apiAppId) {
        return new GroMoreSdkConfig.Builder("app-1", "kgkg").setApiAppId(apiAppId).setChannel("huawei").build();
    }

    private GroMoreActivationListener listener() {
        return new GroMoreActivationListener() {
            @Override
            public void onSuccess(GroMoreActivationResult result) {
                heard.add("success " + result.getSuccessCount());
            }

            @Override
            public void onSkipped(GroMoreActivationResult result) {
                heard.add("skipped " + result.getMessage());
            }

            @Override
            public void onFailure(int code, String message) {
                heard.add("failure " + code + " " + message);
            }
        };
    }

    private AdFeedbackSubmitListener feedbackListener() {
        return new AdFeedbackSubmitListener() {
            @Override
            public void onSuccess(AdFeedbackSubmitResult result) {
                heard.add("success " + result.getCode() + " " + (result.getServerTimestamp() != null));
            }

            @Override
            public void onFailure(int code, String message) {
                heard.add("failure " + code + " " + message);
            }
        };
    }

    /**
     * Returns "" when the file is missing or cannot be read, so awaits keep polling.
     */
    private static String read(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            return "";
        }
    }

    private static String repeat(char c, int count) {
        char[] chars = new char[count];
        Arrays.fill(chars, c);
        return new String(chars);
    }
}
