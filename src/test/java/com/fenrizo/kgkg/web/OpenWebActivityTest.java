package com.fenrizo.kgkg.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.constants.CommonConstants;
import com.fenrizo.kgkg.module.fragment.mine.MineFragmentTest;
import com.fenrizo.reportserver.ReportServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The web pages: page and title, back through the history, a policy read to its bottom. */
@RunWith(RobolectricTestRunner.class)
public class OpenWebActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = AppTestEnv.reset();
    }

    /** The page that a row of the Mine tab opens. */
    private OpenWebActivity openFromMine(int row) {
        MineFragmentTest.mineTab(AppTestEnv.main().get()).findViewById(row).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(OpenWebActivity.class, page).setup().get();
    }

    /** The privacyRead flag of the last ad-switch request. */
    public static String lastPrivacyRead() {
        List<ReportServer.Received> asked = AdTestEnv.server().received(ReportServer.AD_SWITCH);
        return asked.get(asked.size() - 1).query.get("privacyRead");
    }

    /** The user scrolls the page; with the shadow's empty page any scroll reaches the bottom. */
    public static void scrollToTheBottom(OpenWebActivity page) {
        WebView web = page.findViewById(R.id.webview);
        web.scrollTo(0, 400);
        assertFalse(web.canScrollVertically(1));
    }

    @Test
    public void aPageLoadsWithItsTitleAndBackWalksItsHistoryThenCloses() {
        OpenWebActivity page = openFromMine(R.id.ll_user_agreement);
        WebView web = page.findViewById(R.id.webview);
        TextView title = page.findViewById(R.id.tvTitle);
        assertEquals("用户协议", title.getText().toString());
        assertEquals(CommonConstants.USER_AGREEMENT, shadowOf(web).getLastLoadedUrl());

        // The shadow keeps no history of its own: the loaded page, then a link followed in it.
        shadowOf(web).pushEntryToHistory(CommonConstants.USER_AGREEMENT);
        shadowOf(web).pushEntryToHistory("https://www.policy-host.example/contact.html");
        ((ViewGroup) title.getParent()).getChildAt(0).performClick();
        assertEquals(CommonConstants.USER_AGREEMENT, web.getUrl());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void readingAPolicyToItsBottomMarksThePrivacyPolicyRead() {
        OpenWebActivity page = openFromMine(R.id.ll_privacy_policy);
        assertEquals("0", lastPrivacyRead());
        scrollToTheBottom(page);
        AppTestEnv.runUntil("the ad switch asked again", () -> "1".equals(lastPrivacyRead()), 5_000L);
    }

    @Test
    public void anotherPageReadToItsBottomMarksNothing() {
        OpenWebActivity.Companion.start(app, "帮助", "https://www.policy-host.example/help.html");
        scrollToTheBottom(Robolectric.buildActivity(OpenWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get());
        // Marking stores the flag at once, ahead of any ad-switch request.
        assertFalse(app.getSharedPreferences("gromore_ad_switch_signals", 0).getBoolean("privacy_read", false));
    }
}
