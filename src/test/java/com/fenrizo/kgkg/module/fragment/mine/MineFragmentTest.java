/*
 * Robolectric tests of the Mine tab of the main activity. They cover the user name shown from the
 * device's Android ID, the rows that open web pages and feedback or only toast, the version row's
 * update check against a MockWebServer, and choosing an avatar after the gallery permission.
 * Permission prompts here are answered by reading the platform's request-permissions intents from
 * the started-activity queue and sending results back with receiveResult. main() therefore answers
 * the request the main screen makes at start before any test goes on. Switching tabs clicks the
 * tab layout's own child views and then advances 2 s for the ad gate.
 */
package com.fenrizo.kgkg.module.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.constants.CommonConstants;
import com.fenrizo.kgkg.constants.IntentConstants;
import com.fenrizo.kgkg.module.activity.mine.FeedbackActivity;
import com.fenrizo.kgkg.module.main.MainActivity;
import com.fenrizo.kgkg.util.AppUpdateTest;
import com.fenrizo.kgkg.util.SpUtil;
import com.fenrizo.kgkg.web.OpenWebActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The Mine tab: the user name, the avatar from the gallery, and the rows' pages and messages. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * The one permission the avatar click asks for.
     */
    private static final String GALLERY = Manifest.permission.READ_MEDIA_IMAGES;
    /**
     * The platform's request-permissions intent carries the asked names and the grant results
     * under these extra keys, which the helpers read and write by these literal strings.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    private Application app;

    @Before
    public void setUp() {
        app = AppTestEnv.reset();
        // A fixed Android ID, which the Mine tab shows as the user name.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0e12ab47d8");
    }

    /** Clicks a tab; the page change runs the full-screen ad gate, whose stand-in ad closes. */
    public static void tab(MainActivity main, int index) {
        // The tab layout's first child holds the tab views, so index picks a tab by its position.
        CommonTabLayout tabs = main.findViewById(R.id.tabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        AdTestEnv.advance(2_000L);
    }

    /** The fourth tab, Mine. */
    public static View mineTab(MainActivity main) {
        tab(main, 3);
        // Fragment 3 is Mine, matching tab index 3.
        return main.getFragments().get(3).requireView();
    }

    private Intent clickAndNextScreen(View mine, int row) {
        mine.findViewById(row).performClick();
        // Returns null when the row started nothing. A returned intent is taken off the queue.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Answers the system's pending permission requests as the user would: each asks for its
     * permissions, which are granted or not, and the activity hears the answer.
     */
    private void answerPermissionRequests(MainActivity main, boolean granted) {
        // Peeks before taking, so a started activity that is not a permission request (no NAMES
        // extra) stays queued for the test. Granting marks the names on the shadow app and leaves
        // results as zeros, which equal PERMISSION_GRANTED; denying fills them with
        // PERMISSION_DENIED. receiveResult then delivers the answer to the activity.
        for (Intent request; (request = shadowOf(app).peekNextStartedActivity()) != null && request.hasExtra(NAMES); ) {
            shadowOf(app).getNextStartedActivity();
            String[] names = request.getStringArrayExtra(NAMES);
            int[] results = new int[names.length];
            if (granted) {
                shadowOf(app).grantPermissions(names);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(NAMES, names).putExtra(RESULTS, results));
        }
    }

    /** The Mine tab, the notification request of the main screen answered (granted). */
    private MainActivity main() {
        MainActivity main = AppTestEnv.main().get();
        answerPermissionRequests(main, true);
        return main;
    }

    /** Clicks the avatar; the system asks for the gallery, and the user answers. */
    private void avatarWithGalleryAnswer(MainActivity main, View mine, boolean granted) {
        mine.findViewById(R.id.iv_avatar).performClick();
        // The request must name the gallery permission alone. Peek leaves it queued for
        // answerPermissionRequests to take.
        assertEquals(Collections.singletonList(GALLERY), Arrays.asList(shadowOf(app).peekNextStartedActivity().getStringArrayExtra(NAMES)));
        answerPermissionRequests(main, granted);
    }

    /** What the avatar view was last asked to show, as Glide's request names it. */
    private static String avatarRequest(View mine) {
        // Glide keeps its request in this view tag. String.valueOf turns a missing tag into
        // "null", which the denial test checks.
        Object request = mine.findViewById(R.id.iv_avatar).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        return String.valueOf(request);
    }

    @Test
    public void theTabShowsTheDeviceIdAndItsRowsOpenThePagesTheFeedbackAndTheMessages() {
        View mine = mineTab(main());
        assertEquals("5f3a9c0e12ab47d8", ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());

        // Both agreement rows open OpenWebActivity with a title extra and the URL from
        // CommonConstants.
        Intent privacy = clickAndNextScreen(mine, R.id.ll_privacy_policy);
        assertEquals(OpenWebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私协议", privacy.getStringExtra("titleStr"));
        assertEquals(CommonConstants.PRIVACY_POLICY, privacy.getStringExtra(IntentConstants.Companion.getURL()));
        Intent agreement = clickAndNextScreen(mine, R.id.ll_user_agreement);
        assertEquals("用户协议", agreement.getStringExtra("titleStr"));
        assertEquals(CommonConstants.USER_AGREEMENT, agreement.getStringExtra(IntentConstants.Companion.getURL()));
        assertEquals(FeedbackActivity.class.getName(), clickAndNextScreen(mine, R.id.ll_feedback).getComponent().getClassName());

        // These two rows start no screen and only show a toast: the contact value string and a
        // fixed text.
        int[] rows = {R.id.ll_contact, R.id.ll_account};
        String[] messages = {app.getString(R.string.mine_contact_value), "账号管理"};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        // Every started intent was taken by clickAndNextScreen, so an empty queue shows the toast
        // rows started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theVersionRowShowsTheAppsVersionAndOffersANewerOneOrSaysItIsTheLatest() throws Exception {
        View mine = mineTab(main());
        assertEquals("1.0.0", ((TextView) mine.findViewById(R.id.tv_version)).getText().toString());

        // Two queued answers: the first, with version code 2, is offered as a newer version, and
        // the second, with code 1, is not.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(AppUpdateTest.versionFile(2, false, "")));
        server.enqueue(new MockResponse().setBody(AppUpdateTest.versionFile(1, false, "")));
        server.start();
        // The checker is pointed at the local server and the network is reported available before
        // the first click.
        AppUpdateTest.pointCheckerAt(server);
        AppUpdateTest.Network.available = true;
        // Cleared so the wait cannot see an earlier dialog.
        ShadowDialog.reset();
        mine.findViewById(R.id.ll_version).performClick();
        // The dialog appears only after the server has answered, hence the wait.
        AppTestEnv.runUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null, 5_000L);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.1.0", ((TextView) update.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tvContent)).getText().toString());
        update.findViewById(R.id.btnCancel).performClick();

        // Cleared so the wait below sees only the answer to the second click.
        ShadowToast.reset();
        mine.findViewById(R.id.ll_version).performClick();
        AppTestEnv.runUntil("the answer", () -> ShadowToast.getLatestToast() != null, 5_000L);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // Each of the two clicks made exactly one request.
        assertEquals(2, server.getRequestCount());
        server.shutdown();
    }

    @Test
    public void aPickedAvatarIsStoredShownAndShownAgainOnTheNextStart() {
        MainActivity main = main();
        View mine = mineTab(main);
        avatarWithGalleryAnswer(main, mine, true);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(picker, 0)); // declared in the manifest
        // Building the picker from its intent shows that it starts without finishing at once.
        assertFalse(Robolectric.buildActivity(PictureSelectorSupporterActivity.class, picker).setup().get().isFinishing());

        // What the picture selector hands back: first a pick without a file path, then a photo.
        OnResultCallbackListener<LocalMedia> selector = SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
        // A choice with no real path leaves the stored avatarPath empty.
        selector.onResult(new ArrayList<>(Collections.singletonList(LocalMedia.create())));
        assertEquals("", SpUtil.INSTANCE.spGetString("avatarPath", ""));
        String path = app.getCacheDir() + "/picked.jpg";
        LocalMedia picked = LocalMedia.create();
        picked.setRealPath(path);
        // A choice with a real path is stored under avatarPath and shown at once through Glide.
        selector.onResult(new ArrayList<>(Collections.singletonList(picked)));
        assertEquals(path, SpUtil.INSTANCE.spGetString("avatarPath", ""));
        assertTrue(avatarRequest(mine), avatarRequest(mine).contains("model=" + path));

        // A new MainActivity reads the stored path on start and shows the same avatar.
        View next = mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(avatarRequest(next), avatarRequest(next).contains("model=" + path));
    }

    @Test
    public void aDeniedGalleryPermissionShowsItsMessageAndOpensNothing() {
        MainActivity main = main();
        View mine = mineTab(main);
        // A denial shows its toast, starts no picker and never asks Glide for an image, so the
        // avatar tag is absent.
        avatarWithGalleryAnswer(main, mine, false);
        assertEquals("权限被拒绝，无法选择头像", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("null", avatarRequest(mine));
    }
}
