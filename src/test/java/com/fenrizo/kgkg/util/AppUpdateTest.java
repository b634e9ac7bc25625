/*
 * Drives the app update check from end to end against a local MockWebServer. A version file leads
 * to a dialog, and confirm leads to a download, a signature comparison and an installer intent,
 * while each failure ends in a log line or toast with no install. setUp starts the server, routes
 * the checker's HTTP client to it by reflection and gives the installed package a known signer;
 * check() then runs one round until a dialog or an ending log appears. Each test ends by asserting
 * how many version and APK fetches its steps made on the shared server.
 */
package com.fenrizo.kgkg.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.NetworkUtils;
import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The app update check, checkAppUpdate(): the version file, the update dialog, the APK download,
 * its check and the hand-over to the installer. The update server can't be had: MockWebServer on
 * 127.0.0.1 serves the version file (the checker's client is pointed at it) and the APK (its URL is
 * the version file's downloadUrl). The Mine tab's 版本升级 makes the call (MineFragmentTest); here
 * it is made on a screen of the test's own, the ad SDK not started.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * The device's network state: this machine has no DNS or ping for utilcode's check. Set for all
     * tests in robolectric.properties, so that no test's check leaves this machine; off by default.
     */
    @Implements(NetworkUtils.class)
    public static class Network {
        /**
         * Read by the shadow in place of the real network probe; setUp turns it on before each
         * test, and one test turns it off to take the no-network path.
         */
        public static boolean available;

        @Implementation
        protected static boolean isAvailable() {
            return available;
        }
    }

    private static final byte[] APK = "PK\3\4 the new version".getBytes();
    /**
     * The signer given to the installed package in setUp; an archive registered with this signer
     * passes the checker's comparison, and another signer fails it.
     */
    private static final Signature SIGNER = new Signature("0a1b2c3d");

    private final MockWebServer server = new MockWebServer();
    /** What the server answers for the version file and for the APK. */
    private MockResponse versionAnswer;
    /**
     * Replaced by a 500 answer in the failure test, so later APK requests in that test fail.
     */
    private MockResponse apkAnswer = new MockResponse().setBody(new Buffer().write(APK));
    private Application app;
    private FragmentActivity screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Network.available = true;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Routing by path suffix lets one server answer both fetches: the APK URL given in
                // the version file ends in .apk, and every other path gets the version file.
                return request.getPath().endsWith(".apk") ? apkAnswer : versionAnswer;
            }
        });
        server.start();
        pointCheckerAt(server);
        // The installed package's signatures are what the downloaded archive's signer is compared
        // with.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{SIGNER};
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The version file's fixed https URL goes to the test server, path and all. */
    public static void pointCheckerAt(MockWebServer server) throws Exception {
        // The interceptor keeps the path and query and swaps scheme, host and port, so the fixed
        // https address of the version file is fetched as http from the local server; the first
        // test asserts the path that arrives.
        OkHttpClient toServer = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(server.getHostName()).port(server.getPort()).build())
                .build())).build();
        // The client is a Kotlin lazy property, so its static backing field holds the lazy object;
        // writing that object's stored value makes the property return the redirecting client
        // instead of building its own.
        Field delegate = AppUpdateChecker.class.getDeclaredField("client$delegate");
        delegate.setAccessible(true);
        Object lazy = delegate.get(null);
        Field value = lazy.getClass().getDeclaredField("_value");
        value.setAccessible(true);
        value.set(lazy, toServer);
    }

    /**
     * A version file with one channel entry in which only versionCode, forceUpdate and downloadUrl
     * vary; the tests use 2 as a newer version and 1 as one that is not.
     */
    public static String versionFile(int versionCode, boolean force, String downloadUrl) {
        return "{\"huawei\":{\"versionCode\":" + versionCode + ",\"versionName\":\"1.1.0\",\"updateContent\":\"修复已知问题\","
                + "\"downloadUrl\":\"" + downloadUrl + "\",\"forceUpdate\":" + force + ",\"fileSize\":\"20MB\"}}";
    }

    /** Serves the answer, runs the check until it ends, and returns the update dialog if one shows. */
    private Dialog check(MockResponse answer) {
        versionAnswer = answer;
        // Clearing dialogs and logs first means the wait below can end only on this round's dialog
        // or log line, not on one left by an earlier round.
        ShadowDialog.reset();
        ShadowLog.clear();
        ExtKtKt.checkAppUpdate(screen);
        // Ends on a shown dialog, the up-to-date log or a check-failed log, and fails the test
        // after 5000 ms; a round with no dialog returns null.
        AppTestEnv.runUntil("the check", () -> ShadowDialog.getLatestDialog() != null || ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg.contains("已是最新版本") || l.msg.contains("版本检查失败: ")), 5_000L);
        return ShadowDialog.getLatestDialog();
    }

    private Dialog offer(boolean force, String downloadUrl) {
        return check(new MockResponse().setBody(versionFile(2, force, downloadUrl)));
    }

    /** The APK as the platform reads it: this app's package, signed by the given signer. */
    private File downloadedApk(Signature signer) {
        // This is the file the checker saves to, as the content URI and the byte comparison in the
        // first test show; registering archive info at its path makes the package manager report
        // the given signer for it.
        File apk = new File(app.getExternalCacheDir(), "updates/app_update.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{signer};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        return apk;
    }

    private static String toast() {
        // Null when no toast has shown; otherwise the text of the message view of the latest one.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aNewerVersionIsOfferedThenDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        Dialog dialog = offer(false, server.url("/app.apk").toString());
        assertEquals("/app-version/raw/master/version.json", server.takeRequest().getPath());
        assertEquals("发现新版本 1.1.0", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());

        // Registered before the click so that, once the download lands, the signature check finds
        // the installed signer.
        File apk = downloadedApk(SIGNER);
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
        AppTestEnv.runUntil("the installer", () -> shadowOf(app).peekNextStartedActivity() != null, 5_000L);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a file-provider content URI with read permission granted, not
        // as a file path.
        assertEquals("content://com.fenrizo.kgkg.fileprovider/updates/app_update.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertEquals("下载完成，准备安装", toast());
    }

    @Test
    public void cancelClosesTheScreenOnlyOnAForcedUpdate() {
        offer(false, "").findViewById(R.id.btnCancel).performClick();
        assertFalse(screen.isFinishing());
        offer(true, "").findViewById(R.id.btnCancel).performClick();
        assertTrue(screen.isFinishing());
        // Each offer fetched only the version file; neither cancel made an APK request.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void nothingIsOfferedWhenTheFileHasNoNewerVersionForTheChannelOrCannotBeRead() {
        String[][] cases = {
                {versionFile(1, false, ""), "已是最新版本"},
                {versionFile(2, false, "").replace("huawei", "xiaomi"), "版本检查失败: 未找到渠道 huawei 的版本信息"},
                {null, "版本检查失败: 请求失败: 404"}};
        for (String[] c : cases) {
            // A null case stands for a 404 answer; in every case no dialog shows, and the expected
            // log line names why.
            assertNull(check(c[0] == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(c[0])));
            assertTrue(c[1], ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(c[1])));
        }
        Network.available = false;
        assertNull(check(new MockResponse().setBody(versionFile(2, false, ""))));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("版本检查失败: 网络不可用")));
        // Three requests for four checks: with the network off, the check fails before asking the
        // server.
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void aDownloadThatFailsOrIsSignedByAnotherIsNeverInstalled() {
        // With an empty download address, the confirm click only toasts, and no APK request is
        // made.
        offer(false, "").findViewById(R.id.btnConfirm).performClick();
        assertEquals("下载地址无效", toast());

        // The archive reports a different signer from the installed package, so the downloaded
        // file is rejected, logged and deleted.
        File apk = downloadedApk(new Signature("ffee"));
        offer(false, server.url("/app.apk").toString()).findViewById(R.id.btnConfirm).performClick();
        AppTestEnv.runUntil("the check of the APK", () -> "下载失败".equals(toast()), 5_000L);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("安装包签名与当前应用不一致")));
        assertFalse(apk.exists());

        apkAnswer = new MockResponse().setResponseCode(500);
        offer(false, server.url("/app.apk").toString()).findViewById(R.id.btnConfirm).performClick();
        assertEquals("开始下载...", toast());
        AppTestEnv.runUntil("the failed download", () -> "下载失败".equals(toast()), 5_000L);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Three version fetches plus two APK fetches; the empty-address round made none.
        assertEquals(5, server.getRequestCount());
    }
}
