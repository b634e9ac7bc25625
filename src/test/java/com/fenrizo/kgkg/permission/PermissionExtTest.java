/*
 * Calls PermissionExt on a plain AppCompatActivity, with each callback appending its name to one
 * builder so the order and number of callbacks can be asserted as a single string. answer() turns
 * the shadow application's current grants into the result array for the last recorded request,
 * delivers it through onRequestPermissionsResult, and waits 500 ms. popup() scans every child of
 * the content view for a TopPermissionPopup and returns null when there is none.
 */
package com.fenrizo.kgkg.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.ads.gromore.AdTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * PermissionExt: granted permissions call back at once; otherwise the reason shows at the top
 * while the system asks, and the answer (the shadow application's grants) picks the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionExtTest {

    /**
     * Requested together; one denial among them is enough to run onDenied, as
     * oneDenialToastsAndRunsOnDenied shows.
     */
    private static final List<String> BOTH = Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);

    private Application app;
    private AppCompatActivity activity;
    /**
     * JUnit makes a new test object for each test method, so every test starts with an empty
     * builder.
     */
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() {
        app = AppTestEnv.reset();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private Function0<Unit> call(String name) {
        // A Kotlin Function0 that returns Unit.INSTANCE, so a Java lambda fits where the Kotlin
        // code takes a () -> Unit.
        return () -> {
            calls.append(name);
            return Unit.INSTANCE;
        };
    }

    private TopPermissionPopup popup() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Unlike the main screen lookup, index 0 is included here; the first match wins.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TopPermissionPopup) {
                return (TopPermissionPopup) content.getChildAt(i);
            }
        }
        return null;
    }

    /** The system's answer to the last request, as the shadow application grants. */
    private void answer() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // Each result is the activity's checkSelfPermission for the name at the same index, so
            // a grant or denial on the shadow application becomes PERMISSION_GRANTED or
            // PERMISSION_DENIED in the right slot.
            results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        AdTestEnv.advance(500L); // the popup slides away
    }

    @Test
    public void alreadyGrantedRunsAtOnceWithoutAsking() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With the permission already granted, onGranted runs before the call returns, and no
        // popup or request is made.
        PermissionExt.INSTANCE.requestPermissionWithNoDescription(activity, Manifest.permission.RECORD_AUDIO, "录音", call("denied"), call("granted"));
        assertEquals("granted", calls.toString());
        assertNull(popup());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void grantedAfterAskingShowsTheReasonThenRunsOnAllGranted() {
        PermissionExt.INSTANCE.requestPermissionsWithDescription(activity, BOTH, "需要录音和相册权限", "权限被拒绝", call("denied"), call("granted"));
        assertEquals("需要录音和相册权限", ((TextView) popup().findViewById(R.id.tv_description)).getText().toString());
        // Both permissions are requested in list order, and no callback has run while the request
        // is pending.
        assertArrayEquals(BOTH.toArray(), shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals("", calls.toString());

        shadowOf(app).grantPermissions(BOTH.toArray(new String[0]));
        answer();
        assertEquals("granted", calls.toString());
        assertNull(popup());
        // Success shows no toast at all, so the latest toast text is null.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneDenialToastsAndRunsOnDenied() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // One granted and one denied give a mixed result array, which runs onDenied and toasts the
        // denial text.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        PermissionExt.INSTANCE.requestPermissionsWithDescription(activity, BOTH, "需要录音和相册权限", "权限被拒绝", call("denied"), call("granted"));
        answer();
        assertEquals("denied", calls.toString());
        assertEquals("权限被拒绝", ShadowToast.getTextOfLatestToast());
        assertNull(popup());

        // Without a description: onDeny only, no toast.
        PermissionExt.INSTANCE.requestPermissionWithNoDescription(activity, Manifest.permission.RECORD_AUDIO, "录音", call(" onDeny"), call(" onGranted"));
        answer();
        assertEquals("denied onDeny", calls.toString());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
