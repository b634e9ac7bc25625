/*
 * A Robolectric test that opens the personal ringtones screen from the ringtone tab by its label,
 * builds it from the started intent and advances past its ad gate. It then checks that the list
 * holds ten songs and that the first three rows show the expected titles and each gets a cover
 * drawable.
 */
package com.fenrizo.kgkg.module.activity.rings;

import static com.fenrizo.kgkg.RingsTestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.RingsTestEnv;
import com.fenrizo.kgkg.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The personal ringtones list opened from the ringtone tab. */
@RunWith(RobolectricTestRunner.class)
public class SingSongsActivityTest {

    @Test
    public void listsTheBuiltInSongsWithTheirCovers() {
        AppTestEnv.reset();
        MainActivity main = RingsTestEnv.ringsTab();
        RingsTestEnv.withText(main.findViewById(android.R.id.content), "个人铃声").performClick();
        SingSongsActivity songs = Robolectric.buildActivity(SingSongsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Two seconds for the screen's full-screen ad gate to show and close.
        AdTestEnv.advance(2_000L);
        RecyclerView list = songs.findViewById(R.id.rvSongs);
        assertEquals(10, list.getAdapter().getItemCount());
        String[] titles = {"青春的模样", "夏日回忆", "夏日汽水日记"};
        for (int i = 0; i < titles.length; i++) {
            // row is an effectively final copy of i so that the runUntil lambda can capture it.
            // Covers are set after a row is bound, so each one is waited for.
            int row = i;
            assertEquals(titles[i], text(list.getChildAt(row), R.id.tvTitle));
            AppTestEnv.runUntil("cover " + i, () -> ((ImageView) list.getChildAt(row).findViewById(R.id.ivCover)).getDrawable() != null, 3_000L);
        }
    }
}
