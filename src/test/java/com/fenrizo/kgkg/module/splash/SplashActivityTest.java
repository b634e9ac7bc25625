/*
 * Runs SplashActivity from a fresh AppTestEnv state through the first-start privacy dialog, the
 * splash ad container and the start of MainActivity, and checks the stored isFirst flag after each
 * path. popupButton waits up to 2,000 ms for the latest dialog before reading a button from it,
 * since the dialog may appear after setup returns.
 */
package com.fenrizo.kgkg.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.module.main.MainActivity;
import com.fenrizo.kgkg.util.SpUtil;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: the privacy popup on a first start, the splash ads, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = AppTestEnv.reset();
    }

    private View popupButton(int id) {
        AppTestEnv.runUntil("privacy popup", () -> ShadowDialog.getLatestDialog() != null, 2_000L);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void firstStartAcceptedLandsOnTheMainScreenWithFourTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        popupButton(R.id.tvConfirm).performClick();
        // Waits first for the splash container to become visible, then up to 15,000 ms for a
        // started activity; peek leaves that intent queued so getNextStartedActivity can still
        // take it.
        AppTestEnv.runUntil("the splash ad", () -> splash.findViewById(R.id.fl_splash_container).getVisibility() == View.VISIBLE, 5_000L);
        AppTestEnv.runUntil("the main screen", () -> shadowOf(app).peekNextStartedActivity() != null, 15_000L);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Accepting stores isFirst as false; the default true would be returned if nothing had
        // been stored.
        assertFalse(SpUtil.INSTANCE.spGetBoolean("isFirst", true));

        // The intent the splash sent is used to build MainActivity, which shows the four tab
        // titles in order.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        String[] names = {"首页", "作品", "铃声", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], tabs.getTitleView(i).getText().toString());
        }
    }

    @Test
    public void rejectingThePrivacyPopupClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        popupButton(R.id.tvCancel).performClick();
        assertTrue(splash.isFinishing());
        // Cancelling finishes the splash without starting any activity and leaves isFirst reading
        // true.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(SpUtil.INSTANCE.spGetBoolean("isFirst", true));
    }

    @Test
    public void aSecondStartSkipsThePopup() {
        // With isFirst already false, no dialog is ever shown; this is checked only once the main
        // screen has started, so a late dialog would still be caught.
        SpUtil.INSTANCE.spPutBoolean("isFirst", false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppTestEnv.runUntil("the main screen", () -> shadowOf(app).peekNextStartedActivity() != null, 15_000L);
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
