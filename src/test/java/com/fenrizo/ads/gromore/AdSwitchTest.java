/*
 * Checks that the ad switch is queried again when its signals change, and how the answers are
 * applied. Each test starts the app through AdTestEnv and reads the requests that the shared
 * ReportServer received, most often the query map of the last one. Waits go through
 * AdTestEnv.await, which runs the main looper, so callbacks posted there also run. reset() in
 * setUp clears the server and the library's static state, so every test begins with no earlier
 * requests.
 */
package com.fenrizo.ads.gromore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;

import com.fenrizo.ads.AdSdk;
import com.fenrizo.ads.gromore.internal.adswitch.AdSwitchScreenBehaviorTracker;
import com.fenrizo.ads.security.ScreenCaptureGuard;
import com.fenrizo.reportserver.ReportServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 2 (ad-switch signals re-query the switch) and the rules it rests on: the resolver's
 * decisions after a failed request and the refresh scheduler's re-query rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdSwitchTest {

    private final ReportServer server = AdTestEnv.server();
    private final Application app = AdTestEnv.app();

    @Before
    public void setUp() {
        AdTestEnv.reset();
    }

    @Test
    public void signalChangesRequeryTheSwitchAndApplyItsAnswer() {
        // Start sends the first ad-switch request, made before the privacy policy is marked read.
        assertEquals("success", AdTestEnv.startApp(AdTestEnv.appConfig()));
        assertEquals("0", lastQuery().get("privacyRead"));

        server.setAdEnabled(false);
        // Marking the policy read is the signal here, and the server now answers "off", so the SDK
        // turns ads off without capture blocking.
        AdSdk.markPrivacyPolicyReadFull(app);
        AdTestEnv.await("ads off", () -> !AdSdk.isAdsEnabled());
        assertEquals("1", lastQuery().get("privacyRead"));
        assertFalse(ScreenCaptureGuard.isCaptureBlockingEnabled());

        server.setAdEnabled(true);
        // What the activity's screen-capture callback does on a screenshot.
        AdSwitchScreenBehaviorTracker.getInstance().markScreenshot(app);
        AdTestEnv.await("ads on", AdSdk::isAdsEnabled);
        assertEquals("1", lastQuery().get("screenshot"));
        assertTrue(ScreenCaptureGuard.isCaptureBlockingEnabled());
        // Three requests: one at start, one for the privacy flag and one for the screenshot.
        assertEquals(3, server.count(ReportServer.AD_SWITCH));
    }

    @Test
    public void failedRequestReusesTheLastAnswerOfTheProcess() {
        server.setAdEnabled(false);
        AdTestEnv.startApp(AdTestEnv.appConfig());
        // The local flag is forced on so the assertion below shows that the cached "off" answer,
        // not this flag, decides the result.
        GroMoreSdk.setAdsEnabled(true);
        server.fail(ReportServer.AD_SWITCH, 200, 503);
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        GroMoreSdk.syncAdsEnabledFromRemote(app, new GroMoreAdSwitchRequest.Builder().build(),
                new GroMoreAdSwitchListener() {
                    @Override
                    public void onResolved(GroMoreAdSwitchResult result) {
                        heard.add(result.getSource() + " " + result.isAdsEnabled() + " " + result.getResponseCode());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        heard.add("failure " + code);
                    }
                });
        AdTestEnv.await("resolved", () -> heard.size() == 2);
        // The listener first hears the failure and then a result from the cache, which still
        // carries the failed response code 503.
        assertEquals("[failure 503, cache false 503]", heard.toString());
        assertFalse(AdSdk.isAdsEnabled());
    }

    @Test
    public void schedulerRequeriesOnChangedSignalsOrToRetryAFailure() throws InterruptedException {
        assertEquals("success", AdTestEnv.startApp(AdTestEnv.appConfig()));
        AdSwitchRefreshScheduler scheduler = AdSwitchRefreshScheduler.getInstance();
        // Unchanged signals with a server answer in hand: a network change asks nothing.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The scheduler must have registered a network callback, or the loop below would prove
        // nothing.
        assertFalse(shadowOf(connectivity).getNetworkCallbacks().isEmpty());
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        // Only the start's request exists, because nothing in the signals changed.
        assertRequests(1);

        // A change starts a fetch; triggers during it fold into one re-check after it.
        server.fail(ReportServer.AD_SWITCH, 500, 500);
        server.hold(true);
        AdSwitchScreenBehaviorTracker.getInstance().markScreenshot(app);
        AdTestEnv.await("second request", () -> server.received(ReportServer.AD_SWITCH).size() == 2);
        AdSdk.markPrivacyPolicyReadFull(app);
        scheduler.trigger("network");
        scheduler.trigger("foreground");
        // The privacy change and both triggers come while the held request runs, so no second
        // request starts alongside it.
        assertRequests(2);
        server.hold(false);
        AdTestEnv.await("third request", () -> server.received(ReportServer.AD_SWITCH).size() == 3);
        // The single follow-up request carries the privacy change made during the held fetch.
        assertEquals("1", lastQuery().get("privacyRead"));
        assertRequests(3);

        // After a failed fetch an unchanged trigger retries, once a minute at most.
        scheduler.trigger("foreground");
        // Straight after the failed third request, a trigger with unchanged signals sends nothing.
        assertRequests(3);
        AdTestEnv.advance(61_000L);
        // After 61 s, an activity coming to the foreground is enough to retry.
        Robolectric.buildActivity(Activity.class).setup();
        assertRequests(4);
    }

    /**
     * Throws IndexOutOfBoundsException if no ad-switch request has been received yet.
     */
    private Map<String, String> lastQuery() {
        List<ReportServer.Received> requests = server.received(ReportServer.AD_SWITCH);
        return requests.get(requests.size() - 1).query;
    }

    /** Waits for the expected ad-switch requests, then checks that no more come. */
    private void assertRequests(int expected) throws InterruptedException {
        AdTestEnv.await(expected + " requests", () -> server.received(ReportServer.AD_SWITCH).size() >= expected);
        // The 300 ms pause leaves room for a late, unwanted request to arrive, so the exact count
        // below can catch it.
        Thread.sleep(300L);
        assertEquals(expected, server.received(ReportServer.AD_SWITCH).size());
    }
}
