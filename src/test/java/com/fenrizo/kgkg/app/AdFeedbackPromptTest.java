/*
 * Tests the app's ad-feedback prompt under Robolectric. Each test resets the app through
 * AppTestEnv and drives ad shows by switching main-screen pages with MineFragmentTest.tab.
 * prompt() then finds the app's own dialog among the shown dialogs, and complain() taps it and
 * reads the ad description that reaches the feedback screen. The splash test also lets a second
 * start's splash ad be the fifth show. It then checks that the prompt stays hidden on the web and
 * feedback screens and appears once a main screen is created.
 */
package com.fenrizo.kgkg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.constants.CommonConstants;
import com.fenrizo.kgkg.module.activity.mine.FeedbackActivity;
import com.fenrizo.kgkg.module.fragment.mine.MineFragmentTest;
import com.fenrizo.kgkg.module.main.MainActivity;
import com.fenrizo.kgkg.module.splash.SplashActivity;
import com.fenrizo.kgkg.util.AdConfigConstant;
import com.fenrizo.kgkg.util.SpUtil;
import com.fenrizo.kgkg.web.OpenWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app's ad-feedback prompt: its own dialog after five ad shows, and where it may show. */
@RunWith(RobolectricTestRunner.class)
public class AdFeedbackPromptTest {

    /**
     * The application returned by the reset; its shadow records which activities the app started.
     */
    private Application app;

    @Before
    public void setUp() {
        app = AppTestEnv.reset();
    }

    /** The app's own prompt (dialog_ad_feedback) if it is showing. */
    private static Dialog prompt() {
        // Only the latest dialog is checked, so an older prompt under a newer dialog is not found.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The complain view tells the app's prompt apart from any other dialog; a dismissed prompt
        // also yields null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.adFeedbackComplain) != null ? dialog : null;
    }

    /** Taps "complain"; returns the description that the feedback screen is opened with. */
    private String complain(Dialog prompt) {
        prompt.findViewById(R.id.adFeedbackComplain).performClick();
        // The tap must dismiss the prompt before the feedback screen is looked up.
        assertFalse(prompt.isShowing());
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The ad description travels in the "extra_ad_issue" extra; null if the intent lacks it.
        return feedback.getStringExtra("extra_ad_issue");
    }

    @Test
    public void theFifthAdShowBringsTheAppsPromptAndComplainOpensTheFeedbackScreen() {
        MainActivity main = AppTestEnv.main().get();
        // Switching to pages 1 to 3 leaves the show count one short of five, as the null check
        // that follows confirms.
        for (int page = 1; page <= 3; page++) {
            MineFragmentTest.tab(main, page);
        }
        assertNull(prompt());
        MineFragmentTest.tab(main, 0);
        // The description joins the ad kind, the INTERSTITIAL_AD constant and the show count, here
        // 5.
        assertEquals("FULL_SCREEN " + AdConfigConstant.INTERSTITIAL_AD + " shown=5", complain(prompt()));
    }

    @Test
    public void noProblemClosesThePromptAndOpensNothing() {
        MainActivity main = AppTestEnv.main().get();
        for (int page = 1; page <= 4; page++) {
            // page % 4 turns the fourth switch into page 0, so this is the same sequence as the
            // first test and the prompt is due.
            MineFragmentTest.tab(main, page % 4);
        }
        // Drops earlier starts, so the final check sees only what the cancel tap starts.
        shadowOf(app).clearNextStartedActivities();
        Dialog prompt = prompt();
        prompt.findViewById(R.id.adFeedbackCancel).performClick();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPromptDueOnTheSplashWaitsPastTheWebAndFeedbackScreensForTheMainScreen() {
        MainActivity main = AppTestEnv.main().get();
        for (int page = 1; page <= 3; page++) {
            MineFragmentTest.tab(main, page);
        }
        // A second start: its splash ad is the fifth show.
        SpUtil.INSTANCE.spPutBoolean("isFirst", false);
        // setup() runs the splash through create, start and resume.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The ad SDK is ready already: the splash runs on the main looper's clock alone.
        AdTestEnv.advance(10_000L);
        assertEquals(MainActivity.class.getName(), nextScreen());
        // The main screen is only an intent here and no MainActivity has been built, so nothing
        // shows the prompt yet.
        assertNull(prompt());

        OpenWebActivity.Companion.start(app, "用户协议", CommonConstants.USER_AGREEMENT);
        // Building the web screen from the recorded intent gives it the title and link extras.
        Robolectric.buildActivity(OpenWebActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertNull(prompt());
        Robolectric.buildActivity(FeedbackActivity.class).setup();
        assertNull(prompt());
        // Only a created main screen shows the pending prompt, and its description starts with the
        // splash ad's kind.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(complain(prompt()).startsWith("SPLASH "));
    }

    /** The next screen started, past the system's permission requests. */
    private String nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // An implicit intent has no component, and it yields null just as an empty queue does.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }
}
