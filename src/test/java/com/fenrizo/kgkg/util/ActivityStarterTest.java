/*
 * Checks that activities started through the app's starter helpers receive what their callers put
 * in the intent, from three kinds of caller in turn: an activity, a fragment attached to it, and
 * the application. Robolectric records each start on the caller's shadow instead of launching it,
 * and getNextStartedActivity takes the oldest recorded intent, so each check reads the intent of
 * the start just made.
 */
package com.fenrizo.kgkg.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.data.SongList;
import com.fenrizo.kgkg.module.activity.rings.LrcFullActivity;
import com.fenrizo.kgkg.web.OpenWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ActivityStarter: the extras that its callers add reach the activity it starts. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStarterTest {

    @Test
    public void extrasReachTheStartedActivityFromAnActivityAFragmentOrTheApp() {
        Application app = AppTestEnv.reset();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SongList song = new SongList("歌", "人", "https://example.com/a.mp3", R.drawable.ic_song_music_1, "music_1.lrc", "7", "", false);
        LrcFullActivity.Companion.startActivity(activity, song);
        // The recorded intent names the target class, and the song comes back under the song_list
        // key, compared by equals.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LrcFullActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(song, intent.getSerializableExtra("song_list"));

        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so it has a host when the start is made, and
        // the start is recorded on that host activity.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        OpenWebActivity.Companion.start(fragment, "用户协议", "https://example.com/agreement.html");
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenWebActivity.class.getName(), intent.getComponent().getClassName());
        // Building the page from the recorded intent and reading its title checks the extra as the
        // started activity itself reads it.
        OpenWebActivity web = Robolectric.buildActivity(OpenWebActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());

        // Not from an activity: the new activity needs a task of its own.
        ActivityStarter.Companion.create(app).startActivity(OpenWebActivity.class);
        assertNotEquals(0, shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
