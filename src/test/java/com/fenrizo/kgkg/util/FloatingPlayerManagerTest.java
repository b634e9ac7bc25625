/*
 * Plays a song from the rings tab against a local song server, then opens the floating player and
 * drives it as a user would: the permission prompt, the shown title and artist, play and pause,
 * skipping to the next song, a drag and a tap. Robolectric's window manager shadow lists the views
 * added to it, and the test reaches the floating view through that list. Clock advances and
 * runUntil waits give the player time to move between states before each assertion.
 */
package com.fenrizo.kgkg.util;

import static com.fenrizo.kgkg.RingsTestEnv.imageOf;
import static com.fenrizo.kgkg.RingsTestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerImpl;

import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.RingsTestEnv;
import com.fenrizo.kgkg.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

/** The floating player, from its public call: the current song and its play/pause and next buttons. */
@RunWith(RobolectricTestRunner.class)
public class FloatingPlayerManagerTest {

    @Test
    public void showsTheCurrentSongAndItsButtonsPauseResumeAndSkip() throws Exception {
        AppTestEnv.reset();
        MainActivity main = RingsTestEnv.ringsTab();
        MockWebServer server = RingsTestEnv.songServer(60);
        try {
            RingsTestEnv.serveAll(main, server);
            RingsTestEnv.tapSong(main, 0);
            AdTestEnv.advance(500L);
            FloatingPlayerManager floating = new FloatingPlayerManager(main, RingsTestEnv.playVm(), main);

            floating.show(); // not allowed to draw over other apps yet: the system setting opens
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
            assertFalse(floating.isVisible());

            ShadowSettings.setCanDrawOverlays(true);
            floating.show();
            // The floating view is the last one added to the window manager, so the test takes the
            // end of its list.
            List<View> windows = ((ShadowWindowManagerImpl) shadowOf((WindowManagerImpl) main.getSystemService(MainActivity.WINDOW_SERVICE))).getViews();
            View view = windows.get(windows.size() - 1);
            AdTestEnv.advance(100L);
            assertEquals("青春的模样", text(view, R.id.tv_title));
            assertEquals("空抽屉", text(view, R.id.tv_artist));
            // The play button shows ic_played_icon while playing and ic_pause_icon while paused;
            // the waits poll until the player reaches each state.
            AppTestEnv.runUntil("playing", () -> imageOf(view, R.id.iv_play) == R.drawable.ic_played_icon, 5_000L);
            assertEquals(R.drawable.ic_played_icon, imageOf(view, R.id.iv_play));

            view.findViewById(R.id.iv_play).performClick();
            AppTestEnv.runUntil("paused", () -> imageOf(view, R.id.iv_play) == R.drawable.ic_pause_icon, 3_000L);
            view.findViewById(R.id.iv_play).performClick();
            AppTestEnv.runUntil("playing", () -> imageOf(view, R.id.iv_play) == R.drawable.ic_played_icon, 3_000L);
            // The heart button moves playback to the next song, whose title replaces the first.
            view.findViewById(R.id.iv_heart).performClick();
            AdTestEnv.advance(100L);
            assertEquals("夏日回忆", text(view, R.id.tv_title));

            // A drag moves the window with the finger (y counts up from the bottom) and keeps it shown.
            touch(view, MotionEvent.ACTION_DOWN, 100, 500);
            touch(view, MotionEvent.ACTION_MOVE, 130, 550);
            touch(view, MotionEvent.ACTION_UP, 130, 550);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            // Between down and move, the finger went 30 across and 50 down; the window ends at x
            // 30 and y 150.
            assertEquals(30, params.x);
            assertEquals(150, params.y);
            assertTrue(floating.isVisible());

            // A tap hides it.
            touch(view, MotionEvent.ACTION_DOWN, 100, 500);
            // A one-pixel move from down to up is still read as a tap, not a drag.
            touch(view, MotionEvent.ACTION_UP, 101, 500);
            AdTestEnv.advance(100L);
            assertFalse(floating.isVisible());
            // Hiding detaches the view from the window manager rather than only making it
            // invisible.
            assertFalse(view.isAttachedToWindow());
        } finally {
            // In finally, so the song server is handed back even after a failed assertion.
            RingsTestEnv.done(server);
        }
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event times of 0 and no meta state; only the action and position matter to
        // these checks.
        view.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, y, 0));
    }
}
