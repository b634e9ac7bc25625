/*
 * Robolectric tests for two device guards. The first checks that FLAG_SECURE on screen windows
 * follows the report server's ad switch: it is set while ads are on, cleared on open screens when
 * the switch goes off, and set again on every open screen when it comes back. The second builds up
 * emulator traits one at a time and checks DeviceSecurity's score, its evidence order, and whether
 * the screen finishes itself. Both tests share the server and app from AdTestEnv, which is reset
 * before each test.
 */
package com.fenrizo.ads.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.WindowManager;

import com.fenrizo.ads.AdSdk;
import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.ads.gromore.internal.adswitch.AdSwitchScreenBehaviorTracker;
import com.fenrizo.reportserver.ReportServer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

/** Job 10 (screen-capture guard) and job 11 (virtual machine detection). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecurityTest {

    /**
     * The report server whose ad switch the first test flips.
     */
    private final ReportServer server = AdTestEnv.server();
    private final Application app = AdTestEnv.app();

    @Before
    public void setUp() {
        AdTestEnv.reset();
    }

    @Test
    public void secureScreensFollowTheCaptureBlockingSwitch() {
        // Off, the default: a screen that secures its own window keeps it secure through its resume.
        ActivityController<AdTestEnv.Screen> own = Robolectric.buildActivity(AdTestEnv.Screen.class).create();
        // The flag is set before start and resume so the test can check that resume, with the
        // switch off, leaves a flag the screen set itself in place.
        own.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        assertTrue(secure(own.start().resume().get()));

        AdTestEnv.startApp(AdTestEnv.appConfig());
        Activity first = Robolectric.buildActivity(AdTestEnv.Screen.class).setup().get();
        assertTrue(secure(first));

        // The ad switch turns ads, and capture blocking, off: the open screen is released.
        server.setAdEnabled(false);
        // After this call the open screen's flag is expected to clear, but not at once, so await
        // polls for it.
        AdSdk.markPrivacyPolicyReadFull(app);
        AdTestEnv.await("flag cleared", () -> !secure(first));
        Activity second = Robolectric.buildActivity(AdTestEnv.Screen.class).setup().get();
        assertFalse(secure(second));

        server.setAdEnabled(true);
        // Both screens must regain the flag, including the one created while ads were off, so the
        // switch updates existing windows and not only new ones.
        AdSwitchScreenBehaviorTracker.getInstance().markScreenshot(app);
        AdTestEnv.await("flag set again", () -> secure(first) && secure(second));
    }

    @Test
    public void virtualMachineIsScoredFromTheBuildAndEndsTheScreen() {
        // Robolectric's own device has no emulator trait.
        AdTestEnv.Screen screen = Robolectric.buildActivity(AdTestEnv.Screen.class).setup().get();
        assertEquals(0, DeviceSecurity.detectVirtualMachine(app).getScore());
        assertFalse(screen.exitIfVirtualMachine());
        assertFalse(screen.isFinishing());

        // One strong property alone is enough.
        ShadowSystemProperties.override("ro.kernel.qemu", "1");
        // With only this property set, the score is 3, which reaches the threshold by itself.
        assertEquals(3, DeviceSecurity.detectVirtualMachine(app).getScore());
        // This turns the property back off so the scores below come only from the Build fields.
        ShadowSystemProperties.override("ro.kernel.qemu", "0");
        // A fingerprint marker (1) and an x86 ABI (1) stay below the threshold of 3 ...
        ShadowBuild.setFingerprint("generic/sdk_phone_x86/generic_x86:11/RSR1.201013.001/6903271:userdebug/test-keys");
        ShadowBuild.setSupportedAbis(new String[]{"x86"});
        // The fingerprint marker and the x86 ABI give 1 + 1 = 2, which is below 3, so the device
        // is not a virtual machine yet.
        assertFalse(DeviceSecurity.isVirtualMachine(app));
        // ... an emulator model and hardware add 2 each.
        ShadowBuild.setModel("Android SDK built for x86");
        ShadowBuild.setHardware("ranchu");
        VirtualMachineDetectionResult result = DeviceSecurity.detectVirtualMachine(app);
        // Fingerprint 1 + model 2 + hardware 2 + x86 ABI 1 = 6.
        assertEquals(6, result.getScore());
        // The keys are compared as an ordered list, so the evidence map must keep the order in
        // which the checks ran.
        assertEquals(Arrays.asList("build.fingerprint", "build.model", "build.hardware", "build.x86Abi"),
                Arrays.asList(result.getEvidence().keySet().toArray()));
        assertTrue(screen.exitIfVirtualMachine());
        assertTrue(screen.isFinishing());
    }

    private static boolean secure(Activity activity) {
        // This masks out the FLAG_SECURE bit of the window's flags and ignores every other flag.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }
}
