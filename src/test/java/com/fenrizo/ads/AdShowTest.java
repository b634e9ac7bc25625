/*
 * Robolectric tests of the ad manager's public calls, then of AdBusinessGate on its own. The first
 * four tests start the app through AdTestEnv and move time on with AdTestEnv.advance. Along the
 * way they check when the full-screen and reward gates run their actions, what placeholder text
 * the splash, banner, feed and draw ads leave in their containers, and when the feedback dialog
 * opens and navigates. The last test drives a gate by hand through the AdCallback each operation
 * receives, with StubHandle recording whether the ad was destroyed.
 */
package com.fenrizo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.ads.gromore.GroMoreSdk;
import com.fenrizo.ads.gromore.GroMoreSplashListener;
import com.fenrizo.ads.internal.AdBusinessGate;
import com.fenrizo.ads.internal.HandlerAdGateScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs 6-9: the full-screen and reward gates, splash/banner/feed/draw placeholders and the ad
 * feedback prompt, through the library's public calls and the ad SDK stand-in; then the gate rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdShowTest {

    /**
     * Count how often the business action (next) and the failure action (failed) ran; JUnit builds
     * a new instance per test, so each test starts them at 0.
     */
    private final AtomicInteger next = new AtomicInteger();
    private final AtomicInteger failed = new AtomicInteger();

    @Before
    public void setUp() {
        AdTestEnv.reset();
    }

    @Test
    public void fullScreenGateRunsNextOnceAfterTheAdCloses() {
        AdTestEnv.startApp(AdTestEnv.appConfig());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdk.manager().runAfterFullScreen(activity, AdScene.fullScreen("104174169"), next::incrementAndGet);
        // 100 ms in, the interstitial's placeholder, naming the scene type and code id, sits under
        // android.R.id.content, and next has not run yet.
        AdTestEnv.advance(100L);
        assertEquals("ad stand-in\nfullScreen · 104174169", standIn(activity.findViewById(android.R.id.content)));
        assertEquals(0, next.get());
        // By 1600 ms the ad has closed: next has run once and the placeholder is gone.
        AdTestEnv.advance(1500L);
        assertEquals(1, next.get());
        assertNull(standIn(activity.findViewById(android.R.id.content)));
        // Ten more seconds bring no second run, so nothing fires after the close.
        AdTestEnv.advance(10_000L);
        assertEquals(1, next.get());
    }

    @Test
    public void rewardGateRunsTheRewardOnVerifyAndTheFailureOnError() {
        AdTestEnv.startApp(AdTestEnv.appConfig());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdk.manager().runAfterReward(activity, AdScene.reward("104175220"), next::incrementAndGet, failed::incrementAndGet);
        AdTestEnv.advance(100L);
        assertEquals(0, next.get());
        // The reward is verified by 1100 ms and next runs once; failed is still 0 ten seconds
        // later.
        AdTestEnv.advance(1000L);
        assertEquals(1, next.get());
        AdTestEnv.advance(10_000L);
        assertEquals(0, failed.get());

        // With ads switched off, the same call runs the failure action within 100 ms and never the
        // reward action, leaving next at 1.
        GroMoreSdk.setAdsEnabled(false);
        AdSdk.manager().runAfterReward(activity, AdScene.reward("104175220"), next::incrementAndGet, failed::incrementAndGet);
        AdTestEnv.advance(100L);
        assertEquals(1, failed.get());
        assertEquals(1, next.get());
    }

    @Test
    public void splashBannerFeedAndDrawShowTheirPlaceholders() {
        AdTestEnv.startApp(AdTestEnv.appConfig());
        AdTestEnv.Screen activity = Robolectric.buildActivity(AdTestEnv.Screen.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        // boxes[0] to boxes[3] take the splash, banner, feed and draw ads, in that order.
        FrameLayout[] boxes = new FrameLayout[4];
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = new FrameLayout(activity);
            root.addView(boxes[i]);
        }
        activity.setContentView(root);

        // As BaseMiniSplashActivity does it: preload, show into its container once rendered.
        List<String> splash = new ArrayList<>();
        // A one-element array lets the listener reach the handle, which is only assigned after
        // preloadSplashAd returns.
        GroMoreSdk.SplashHandle[] handle = new GroMoreSdk.SplashHandle[1];
        handle[0] = GroMoreSdk.preloadSplashAd(activity, new GroMoreSplashListener() {
            @Override
            public void onLoaded() {
                splash.add("loaded");
            }

            @Override
            public void onRendered() {
                splash.add("rendered");
                // The splash is shown into boxes[0] only once it has rendered, which gives the
                // loaded, rendered, shown order checked below.
                handle[0].show(boxes[0]);
            }

            @Override
            public void onShown() {
                splash.add("shown");
            }

            @Override
            public void onClosed(int closeType) {
                splash.add("closed");
            }

            @Override
            public void onError(int code, String message) {
                splash.add("error " + code);
            }
        });
        List<String> events = new ArrayList<>();
        AdSdk.manager().show(activity, boxes[1], AdScene.banner("104174168"), recorder("banner", events));
        AdSdk.manager().show(activity, boxes[2], AdScene.feed("feed-1"), recorder("feed", events));
        AdSdk.manager().show(activity, boxes[3], AdScene.draw("draw-1"), recorder("draw", events));
        // These load calls use the same recorder names as the shows, and containsAll checks
        // neither order nor count. So the event check does not tell which call gave each entry,
        // the two error -9002 ones included.
        AdSdk.manager().load(activity, AdScene.feed("feed-1"), recorder("feed", events));
        AdSdk.manager().load(activity, AdScene.draw("draw-1"), recorder("draw", events));
        AdTestEnv.advance(100L);

        assertEquals(Arrays.asList("loaded", "rendered", "shown"), splash);
        // The test passes no splash code id; this one comes from preloadSplashAd with the app
        // config.
        assertEquals("ad stand-in\nsplash · 104175603", standIn(boxes[0]));
        assertEquals("ad stand-in\nbanner · 104174168", standIn(boxes[1]));
        assertEquals("ad stand-in\nfeed · feed-1", standIn(boxes[2]));
        assertEquals("ad stand-in\ndraw · draw-1", standIn(boxes[3]));
        assertTrue(events.containsAll(Arrays.asList("banner loaded", "banner shown", "feed loaded", "feed shown",
                "draw loaded", "draw shown", "feed error -9002", "draw error -9002")));
        // 3000 ms later the splash has closed and its placeholder has left boxes[0].
        AdTestEnv.advance(3000L);
        assertEquals(Arrays.asList("loaded", "rendered", "shown", "closed"), splash);
        assertNull(standIn(boxes[0]));
    }

    @Test
    public void feedbackPromptOpensOverTheNextResumedScreenAndComplainNavigates() {
        List<Dialog> dialogs = new ArrayList<>();
        List<Activity> hosts = new ArrayList<>();
        List<AdFeedbackConfig.DialogActions> actions = new ArrayList<>();
        List<String> navigated = new ArrayList<>();
        // With a trigger interval of 2, the prompt follows the second full-screen ad. The factory
        // records each host and action set and always returns the first dialog it made.
        AdFeedbackConfig feedback = new AdFeedbackConfig.Builder()
                .setTriggerInterval(2)
                .setDialogFactory((activity, event, dialogActions) -> {
                    hosts.add(activity);
                    actions.add(dialogActions);
                    dialogs.add(new Dialog(activity));
                    return dialogs.get(0);
                })
                .setNavigator((activity, event) -> navigated.add(activity.getClass().getSimpleName()
                        + " " + event.getAdType() + " " + event.getCodeId() + " " + event.getShownCount()))
                .build();
        AdTestEnv.startApp(AdTestEnv.appConfig(feedback));
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdk.manager().runAfterFullScreen(first, AdScene.fullScreen("104174169"), next::incrementAndGet);
        AdTestEnv.advance(2000L);
        // The second interstitial leads on to the next screen, as the app's screens do.
        AdSdk.manager().runAfterFullScreen(first, AdScene.fullScreen("104174169"), first::finish);
        AdTestEnv.advance(2000L);
        // The screen finishes when the second ad closes, yet no dialog has been made: the prompt
        // waits for a screen to resume.
        assertTrue(first.isFinishing());
        assertTrue(dialogs.isEmpty());

        // Setting up the next screen resumes it, and the prompt opens over it with that screen as
        // host.
        AdTestEnv.Screen second = Robolectric.buildActivity(AdTestEnv.Screen.class).setup().get();
        assertEquals(1, dialogs.size());
        assertTrue(dialogs.get(0).isShowing());
        assertSame(second, hosts.get(0));
        // complain calls the navigator with the host's simple name, the ad type, the code id and
        // the shown count 2. It also dismisses the dialog.
        actions.get(0).complain();
        assertEquals(Arrays.asList("Screen FULL_SCREEN 104174169 2"), navigated);
        assertFalse(dialogs.get(0).isShowing());
    }

    @Test
    public void gatesRunTheirActionOnceOnCloseErrorOrTimeout() {
        // A gate used directly; the test relies on AdTestEnv.advance running the timers of its
        // HandlerAdGateScheduler.
        AdBusinessGate gate = new AdBusinessGate(new HandlerAdGateScheduler());
        List<AdCallback> callbacks = new ArrayList<>();
        List<AdHandle> handles = new ArrayList<>();
        // Each operation call records its callback and returns a new StubHandle, so
        // callbacks.get(i) and handles.get(i) belong to the same ad.
        AdBusinessGate.AdOperation operation = callback -> {
            callbacks.add(callback);
            handles.add(new StubHandle());
            return handles.get(handles.size() - 1);
        };

        // No ad shows: next runs at the timeout and the ad is let go.
        gate.runAfterFullScreen(true, operation, 5000L, next::incrementAndGet);
        // The 5000 ms timeout fires exactly at 5000: nothing at 4999, then next once at 5000, with
        // the handle destroyed.
        AdTestEnv.advance(4999L);
        assertEquals(0, next.get());
        AdTestEnv.advance(1L);
        assertEquals(1, next.get());
        assertTrue(handles.get(0).isDestroyed());
        // Once shown there is no timeout; the close runs next, once.
        gate.runAfterFullScreen(true, operation, 5000L, next::incrementAndGet);
        // Once shown, the ad waits 60 s with no timeout. The close runs next (2), and the later
        // error changes nothing.
        callbacks.get(1).onShown();
        AdTestEnv.advance(60_000L);
        callbacks.get(1).onClosed();
        callbacks.get(1).onError(new AdError(-1, "late"));
        assertEquals(2, next.get());
        // A screen that cannot show an ad goes on at once.
        gate.runAfterFullScreen(false, operation, 5000L, next::incrementAndGet);
        assertEquals(3, next.get());

        // Reward: a close without reward fails after the 5 s grace, unless the reward comes within it.
        gate.runAfterReward(true, operation, 5000L, next::incrementAndGet, failed::incrementAndGet);
        callbacks.get(2).onShown();
        callbacks.get(2).onClosed();
        // The reward arrives 4000 ms after the close, inside the 5000 ms grace, so next runs (4).
        AdTestEnv.advance(4000L);
        callbacks.get(2).onRewardVerify(true, 1, "coin");
        gate.runAfterReward(true, operation, 5000L, next::incrementAndGet, failed::incrementAndGet);
        callbacks.get(3).onShown();
        callbacks.get(3).onClosed();
        // This close gets no reward, so 5000 ms later the failure runs (1).
        AdTestEnv.advance(5000L);
        assertEquals(Arrays.asList(4, 1), Arrays.asList(next.get(), failed.get()));
        // Skip or error fails at once, and only one outcome counts.
        gate.runAfterReward(true, operation, 5000L, next::incrementAndGet, failed::incrementAndGet);
        // The skip fails at once (2); the reward after it is ignored.
        callbacks.get(4).onSkipped();
        callbacks.get(4).onRewardVerify(true, 1, "coin");
        assertEquals(Arrays.asList(4, 2), Arrays.asList(next.get(), failed.get()));
        // A reward mid-play, then a skip with no close: the reward counts and the ad is let go.
        gate.runAfterReward(true, operation, 5000L, next::incrementAndGet, failed::incrementAndGet);
        callbacks.get(5).onShown();
        callbacks.get(5).onRewardVerify(true, 1, "coin");
        // The verified reward alone leaves the handle alive. After the skip the handle is
        // destroyed, next is 5 and failed is still 2.
        assertFalse(handles.get(5).isDestroyed());
        callbacks.get(5).onSkipped();
        assertTrue(handles.get(5).isDestroyed());
        assertEquals(Arrays.asList(5, 2), Arrays.asList(next.get(), failed.get()));
    }

    /**
     * Logs each event as the name plus the event word, and errors with their code, for example
     * "feed error -9002".
     */
    private static AdCallback recorder(String name, List<String> events) {
        return new AdCallback() {
            @Override
            public void onLoaded() {
                events.add(name + " loaded");
            }

            @Override
            public void onShown() {
                events.add(name + " shown");
            }

            @Override
            public void onClosed() {
                events.add(name + " closed");
            }

            @Override
            public void onError(AdError error) {
                events.add(name + " error " + error.getCode());
            }
        };
    }

    /** The text of the ad stand-in's placeholder inside the view, or null. */
    private static String standIn(View view) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("ad stand-in")) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = standIn(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * show always reports success and destroy only sets a flag, so the gate alone decides when the
     * ad is let go.
     */
    private static final class StubHandle implements AdHandle {
        private boolean destroyed;

        @Override
        public boolean show(Activity activity) {
            return true;
        }

        @Override
        public boolean show(Activity activity, ViewGroup container) {
            return true;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }

        @Override
        public boolean isDestroyed() {
            return destroyed;
        }
    }
}
