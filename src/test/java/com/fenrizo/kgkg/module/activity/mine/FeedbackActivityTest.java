/*
 * Tests the feedback form. The form is opened either from the Mine tab's feedback row or through
 * createIntent with an ad description. fill() types both fields and taps submit. The tests then
 * check the toast, whether the screen finished, and what the test report server recorded for
 * FEEDBACK requests. AdTestEnv.server() both records requests and can be set to fail them, and the
 * failure test also checks that the error code is logged.
 */
package com.fenrizo.kgkg.module.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.module.fragment.mine.MineFragmentTest;
import com.fenrizo.reportserver.ReportServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The feedback form: its required fields, the submit to the report server, and its answer. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * The application returned by the reset; its shadow records the form's start intent.
     */
    private Application app;

    @Before
    public void setUp() {
        app = AppTestEnv.reset();
    }

    /** The form as the Mine tab's feedback row opens it. */
    private FeedbackActivity openForm() {
        MineFragmentTest.mineTab(AppTestEnv.main().get()).findViewById(R.id.ll_feedback).performClick();
        Intent form = shadowOf(app).getNextStartedActivity();
        // The recorded intent is replayed into the built screen, so the form gets whatever extras
        // the Mine tab set.
        return Robolectric.buildActivity(FeedbackActivity.class, form).setup().get();
    }

    /**
     * Either field may be empty; submit then shows a toast instead of sending.
     */
    private static void fill(FeedbackActivity form, String content, String phone) {
        ((EditText) form.findViewById(R.id.et_feedback_content)).setText(content);
        ((EditText) form.findViewById(R.id.et_feedback_phone)).setText(phone);
        form.findViewById(R.id.tv_feedback_next).performClick();
    }

    @Test
    public void aFilledFormIsSubmittedAndTheScreenClosesWithTheSuccessMessage() {
        FeedbackActivity form = openForm();
        // Empty content is reported first; the next fill leaves only the phone empty.
        fill(form, "", "13800000000");
        assertEquals("请输入您的建议或意见", ShadowToast.getTextOfLatestToast());
        fill(form, "广告声音太大", "");
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        fill(form, "广告声音太大", "13800000000");
        // Submitting is asynchronous, so the test waits up to 5,000 ms for the screen to finish.
        AppTestEnv.runUntil("the answer", form::isFinishing, 5_000L);
        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
        // One request only: the two forms with an empty field sent nothing.
        assertEquals(1, AdTestEnv.server().received(ReportServer.FEEDBACK).size());
        JsonObject sent = AdTestEnv.server().received(ReportServer.FEEDBACK).get(0).body.getAsJsonObject();
        assertEquals("广告声音太大", sent.get("feedbackContent").getAsString());
        assertEquals("13800000000", sent.get("contact").getAsString());
        // Opened from the Mine tab with no ad description, the form sends "广告错误" as adIssue.
        assertEquals("广告错误", sent.get("adIssue").getAsString());
    }

    @Test
    public void aServerFailureIsLoggedWithItsCodeAndShownAndTheFormStaysOpen() {
        // FEEDBACK requests now fail with these two values; the log check below looks for the
        // second as "code:40001,".
        AdTestEnv.server().fail(ReportServer.FEEDBACK, 200, 40001);
        // As the ad-feedback prompt opens it, with the ad's description.
        AppTestEnv.startAds();
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class,
                FeedbackActivity.Companion.createIntent(app, "FULL_SCREEN 104174169 shown=5")).setup().get();
        // Clears earlier toasts, so the wait below ends only on the answer's toast.
        ShadowToast.reset();
        fill(form, "广告声音太大", "13800000000");
        AppTestEnv.runUntil("the answer", () -> ShadowToast.getTextOfLatestToast() != null, 5_000L);
        assertEquals("反馈提交失败", ShadowToast.getTextOfLatestToast());
        // On failure the form stays open, so the user can try again.
        assertFalse(form.isFinishing());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("code:40001,")));
        JsonObject sent = AdTestEnv.server().received(ReportServer.FEEDBACK).get(0).body.getAsJsonObject();
        // The description from the intent is forwarded unchanged as adIssue.
        assertEquals("FULL_SCREEN 104174169 shown=5", sent.get("adIssue").getAsString());
    }
}
