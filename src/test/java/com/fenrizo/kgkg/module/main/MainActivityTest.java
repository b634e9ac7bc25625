/*
 * Drives MainActivity under Robolectric from a fresh AppTestEnv state, moving time forward with
 * AdTestEnv.advance so the timed full-screen ad overlays, the notification permission request and
 * the toasts each happen at a known point. Each test builds the activity through create(), after
 * AppTestEnv.startAds when start() is used, and then reads the tab layout and pager it looked up.
 * Overlays are found by type among the views added to the content view after its first child. The
 * permission answer is given by calling onRequestPermissionsResult directly with the last recorded
 * request.
 */
package com.fenrizo.kgkg.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.module.fragment.rings.RingsToneFragment;
import com.fenrizo.kgkg.permission.TopPermissionPopup;
import com.fenrizo.kgkg.util.AdUtilKt;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import kotlin.Unit;

/** The main screen: four tabs, a page per tab behind the full-screen ad gate, the notification ask. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String NOTIFY = Manifest.permission.POST_NOTIFICATIONS;

    private Application app;
    /**
     * Reassigned by every create() call, so main, tabs and pager always refer to the most recently
     * built activity.
     */
    private MainActivity main;
    private CommonTabLayout tabs;
    private ViewPager2 pager;

    @Before
    public void setUp() {
        // The returned Application is kept so tests can grant permissions on its shadow.
        app = AppTestEnv.reset();
    }

    /** What the splash does: the ad SDK starts, then MainActivity. */
    private void start() {
        // Ads are started before the activity is created; the test that calls create() alone sees
        // no ad overlay when it switches tabs.
        AppTestEnv.startAds();
        create();
    }

    private void create() {
        // setup() takes the activity through create, start and resume, so the views looked up next
        // already exist.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs = main.findViewById(R.id.tabLayout);
        pager = main.findViewById(R.id.viewPager);
    }

    /** A view over the content: the stand-in full-screen ad (TextView) or the rationale popup. */
    private <T extends View> T over(Class<T> type) {
        ViewGroup content = main.findViewById(android.R.id.content);
        // Starts at 1 so the activity's own layout in slot 0 is never matched, only views placed
        // over it; the first view of the type wins, and null means none is shown.
        for (int i = 1; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        return null;
    }

    private TextView adOverlay() {
        TextView ad = over(TextView.class);
        // Any TextView found over the content must start with the ad text, so an unrelated
        // TextView fails here instead of passing as an ad.
        assertTrue(ad == null || ad.getText().toString().startsWith("ad stand-in\nfullScreen"));
        return ad;
    }

    private TopPermissionPopup popup() {
        return over(TopPermissionPopup.class);
    }

    private void clickTab(int index) {
        ((View) tabs.getTitleView(index).getParent().getParent()).performClick();
        AdTestEnv.advance(100L);
    }

    private int iconRes(int tab) {
        // getCreatedFromResId gives the resource the icon drawable was made from, so it can be
        // compared with R.drawable ids.
        return shadowOf(tabs.getIconView(tab).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsSwitchPagesBehindTheAdGateAndTheNotificationAskIsDeniedWithAToast() {
        start();
        String[] names = {"首页", "作品", "铃声", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], tabs.getTitleView(i).getText().toString());
        }
        assertEquals(R.drawable.tab1_select, iconRes(0));
        assertEquals(R.drawable.tab3_unselect, iconRes(2));
        // Swiping is off, so pages change only through the tabs.
        assertFalse(pager.isUserInputEnabled());

        // The first page's gate, then the ask 800 ms after the start, its rationale on top.
        assertNotNull(adOverlay());
        // Before 800 ms have passed, no permission has been requested and no rationale popup is
        // shown.
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertNull(popup());
        AdTestEnv.advance(800L);
        PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(NOTIFY, ask.requestedPermissions[0]);
        assertEquals("需要通知权限才能后台播放", ((TextView) popup().findViewById(R.id.tv_description)).getText().toString());
        // 1,500 ms more, 2,300 ms after the start in all, closes the first page's ad overlay.
        AdTestEnv.advance(1_500L);
        assertNull(adOverlay());

        clickTab(2);
        assertEquals(2, pager.getCurrentItem());
        // The shown page is the resumed one.
        assertTrue(main.getFragments().get(2) instanceof RingsToneFragment);
        assertTrue(main.getFragments().get(2).isResumed());
        assertFalse(main.getFragments().get(0).isResumed());
        assertEquals(R.drawable.tab3_select, iconRes(2));
        assertEquals(R.drawable.tab1_unselect, iconRes(0));
        // Switching to tab 2 opens that page's gate; 2,000 ms later it has closed and the pager is
        // still on page 2.
        assertNotNull(adOverlay());
        AdTestEnv.advance(2_000L);
        assertNull(adOverlay());
        assertEquals(2, pager.getCurrentItem());

        // A page's own gate with both callbacks: the ad closes and only the success one runs.
        StringBuilder ran = new StringBuilder();
        AdUtilKt.loadFullScreenAds(main.getFragments().get(2),
                () -> { ran.append("failure"); return Unit.INSTANCE; },
                () -> { ran.append("success"); return Unit.INSTANCE; });
        // 100 ms lets the overlay appear; after 2,000 ms more it closes, and the builder holds
        // only "success", so the failure lambda never ran.
        AdTestEnv.advance(100L);
        assertNotNull(adOverlay());
        AdTestEnv.advance(2_000L);
        assertNull(adOverlay());
        assertEquals("success", ran.toString());

        // The denial is delivered with the request code recorded at 800 ms; after 1,000 ms both
        // the denial toast and the rationale text as a toast have been shown and the popup is
        // gone.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AdTestEnv.advance(1_000L);
        assertTrue(ShadowToast.showedToast("通知权限未授权"));
        assertTrue(ShadowToast.showedToast("需要通知权限才能后台播放"));
        assertNull(popup());
    }

    @Test
    public void aGrantedPermissionIsNotAskedAgainAndTheCurrentTabRunsNoGate() {
        // Granting before start means no request is made even after 2,000 ms, so neither popup nor
        // toast appears.
        shadowOf(app).grantPermissions(NOTIFY);
        start();
        AdTestEnv.advance(2_000L);
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertNull(popup());
        assertNull(adOverlay());

        // Clicking tab 0, already selected, shows no overlay, while moving to tab 3 does.
        clickTab(0);
        assertNull(adOverlay());
        assertEquals(0, pager.getCurrentItem());
        clickTab(3);
        assertNotNull(adOverlay());
        assertEquals(3, pager.getCurrentItem());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aGrantAnswerClosesTheRationaleWithoutAToast() {
        start();
        AdTestEnv.advance(800L);
        PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(NOTIFY);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AdTestEnv.advance(1_000L);
        assertNull(popup());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutTheAdSdkTabsStillSwitchAndACancelledAskCountsAsDenied() {
        // Without startAds, tab 1 still switches and no overlay appears, yet the permission
        // request still comes at 800 ms.
        create();
        clickTab(1);
        assertEquals(1, pager.getCurrentItem());
        assertNull(adOverlay());
        AdTestEnv.advance(800L);
        PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        // Empty permission and result arrays, as a cancelled request gives, produce the same
        // denial toast as a refusal.
        main.onRequestPermissionsResult(ask.requestCode, new String[0], new int[0]);
        AdTestEnv.advance(1_000L);
        assertTrue(ShadowToast.showedToast("通知权限未授权"));
        assertNull(popup());
    }
}
