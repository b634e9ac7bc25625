/*
 * Opens the first-start privacy dialog from SplashActivity in setUp, then taps the clickable spans
 * in its content text and checks the OpenWebActivity intent each span starts. The second test
 * reads a policy page to the bottom using OpenWebActivityTest helpers, accepts the dialog, and
 * waits for the ad switch request to reach the report server before checking the recorded
 * privacy-read value.
 */
package com.fenrizo.kgkg.popup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.constants.CommonConstants;
import com.fenrizo.kgkg.constants.IntentConstants;
import com.fenrizo.kgkg.module.splash.SplashActivity;
import com.fenrizo.kgkg.web.OpenWebActivity;
import com.fenrizo.kgkg.web.OpenWebActivityTest;
import com.fenrizo.reportserver.ReportServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The privacy popup of a first start: the links in its text open the two policy pages. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyPopupTest {

    private Application app;
    private Dialog popup;

    @Before
    public void setUp() {
        app = AppTestEnv.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppTestEnv.runUntil("privacy popup", () -> ShadowDialog.getLatestDialog() != null, 2_000L);
        popup = ShadowDialog.getLatestDialog();
    }

    /** Taps the link over the given words of the popup's text; returns the screen it opens. */
    private Intent tapLink(String words) {
        TextView text = popup.findViewById(R.id.tvContent);
        // Every ClickableSpan whose covered text equals words is clicked; if none matches, nothing
        // starts and the method returns null.
        Spanned spanned = (Spanned) text.getText();
        for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString().equals(words)) {
                link.onClick(text);
            }
        }
        // getNextStartedActivity removes the intent from the queue, so each loop turn in the test
        // sees only the intent its own link started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theTwoLinksOpenTheUserAgreementAndThePrivacyPolicy() {
        // Each row holds the span text, the expected titleStr extra and the expected URL constant.
        String[][] links = {
                {"《用户协议》", "用户协议", CommonConstants.USER_AGREEMENT},
                {"《隐私政策》", "隐私协议", CommonConstants.PRIVACY_POLICY}};
        for (String[] link : links) {
            Intent page = tapLink(link[0]);
            assertEquals(OpenWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(link[1], page.getStringExtra("titleStr"));
            assertEquals(link[2], page.getStringExtra(IntentConstants.Companion.getURL()));
        }
    }

    @Test
    public void aPolicyReadFromThePopupCountsOnceTheAdsStart() {
        // The policy page is built from the intent the link started, as a user reaching it from
        // the popup would.
        OpenWebActivity page = Robolectric.buildActivity(OpenWebActivity.class, tapLink("《隐私政策》")).setup().get();
        OpenWebActivityTest.scrollToTheBottom(page);
        page.onBackPressed();
        popup.findViewById(R.id.tvConfirm).performClick();
        // lastPrivacyRead is checked only once the ad switch request has been recorded, up to
        // 5,000 ms after the confirm click.
        AppTestEnv.runUntil("the ad switch asked", () -> !AdTestEnv.server().received(ReportServer.AD_SWITCH).isEmpty(), 5_000L);
        assertEquals("1", OpenWebActivityTest.lastPrivacyRead());
    }
}
