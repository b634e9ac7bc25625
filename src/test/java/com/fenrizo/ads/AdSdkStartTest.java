/*
 * Robolectric tests of AdSdk.initialize and AdSdk.start with the app's config, checking how the
 * start outcome depends on the report server's ad-switch answer: it waits for it, survives its
 * failure, and obeys its switch-off. setUp resets AdTestEnv before each test. Each test then sets
 * the server (hold, fail or setAdEnabled), starts, and checks the outcome together with
 * TTAdSdk.isSdkReady, AdSdk.isAdsEnabled and ScreenCaptureGuard.isCaptureBlockingEnabled.
 */
package com.fenrizo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.ads.security.ScreenCaptureGuard;
import com.fenrizo.reportserver.ReportServer;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 1 and [build] item 7: AdSdk.initialize + AdSdk.start with the app's config, through the
 * library, the ad SDK stand-in and the report-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdSdkStartTest {

    /**
     * The server AdTestEnv answers through; its hold, fail and setAdEnabled settings decide what
     * the ad-switch request gets back.
     */
    private final ReportServer server = AdTestEnv.server();

    @Before
    public void setUp() {
        AdTestEnv.reset();
    }

    @Test
    public void startWaitsForTheAdSwitchAndSucceeds() {
        // hold(true) keeps the answer back, so 1000 ms after the ad-switch request has arrived,
        // start still has no outcome and the SDK is not ready.
        server.hold(true);
        AtomicReference<String> outcome = AdTestEnv.initializeAndStart(AdTestEnv.appConfig());
        AdTestEnv.await("ad-switch request", () -> !server.received(ReportServer.AD_SWITCH).isEmpty());
        AdTestEnv.advance(1000L);
        assertNull(outcome.get());
        assertFalse(TTAdSdk.isSdkReady());

        // Only once the answer goes out does start finish, ready the SDK, enable ads and turn
        // capture blocking on.
        server.hold(false);
        AdTestEnv.await("start callback", () -> outcome.get() != null);
        assertEquals("success", outcome.get());
        assertTrue(TTAdSdk.isSdkReady());
        assertTrue(AdSdk.isAdsEnabled());
        assertTrue(ScreenCaptureGuard.isCaptureBlockingEnabled());
        // The first ad-switch request's query carries the config's channel, track and appMark:
        // huawei, quanminkge and 8.
        Map<String, String> query = server.received(ReportServer.AD_SWITCH).get(0).query;
        assertEquals("huawei", query.get("channel"));
        assertEquals("quanminkge", query.get("track"));
        assertEquals("8", query.get("appMark"));
    }

    @Test
    public void failedSwitchRequestStillLetsStartFinishOnTheLocalConfig() {
        server.fail(ReportServer.AD_SWITCH, 500, 500);
        // startApp returns the outcome itself, and the failed switch request does not turn it into
        // a failure.
        assertEquals("success", AdTestEnv.startApp(AdTestEnv.appConfig()));
        // No server answer in this process: the resolver keeps the local config (ads on) and
        // applies nothing, so capture blocking stays as it was.
        assertTrue(TTAdSdk.isSdkReady());
        assertTrue(AdSdk.isAdsEnabled());
        assertFalse(ScreenCaptureGuard.isCaptureBlockingEnabled());
    }

    @Test
    public void switchOffReportsAdsDisabledAndLeavesCaptureBlockingOff() {
        // The answer will switch ads off; holding it lets start be called and left waiting before
        // the answer arrives.
        server.setAdEnabled(false);
        server.hold(true);
        AtomicReference<String> queued = AdTestEnv.initializeAndStart(AdTestEnv.appConfig());
        AdTestEnv.await("ad-switch request", () -> !server.received(ReportServer.AD_SWITCH).isEmpty());
        server.hold(false);
        AdTestEnv.await("start callback", () -> queued.get() != null);
        assertEquals("-2 Ads are disabled.", queued.get());
        // A start after the answer hears the same.
        AtomicReference<String> later = new AtomicReference<>();
        AdSdk.start(new AdSdk.StartCallback() {
            @Override
            public void onSuccess() {
                later.set("success");
            }

            @Override
            public void onFailure(AdError error) {
                later.set(error.getCode() + " " + error.getMessage());
            }
        });
        // later is checked with no await, so a start made after the answer reports its failure
        // before AdSdk.start returns: code -2 and its message, joined by a space.
        assertEquals("-2 Ads are disabled.", later.get());
        assertFalse(AdSdk.isAdsEnabled());
        // With ads switched off the SDK never becomes ready and capture blocking stays off.
        assertFalse(TTAdSdk.isSdkReady());
        assertFalse(ScreenCaptureGuard.isCaptureBlockingEnabled());
    }
}
