/*
 * Robolectric tests of the ringtone rankings screen, reached from the main activity's ringtone
 * tab, and of RingsRankRepository, which builds its sections. The first test opens the screen and
 * reads each of its three section rows. It opens each section's detail list through next, which
 * builds the activity last started and advances past its ad gate. It then plays, switches and
 * pauses rows in one list through the shared PlayViewModel. The second test calls the repository
 * directly with a one-song catalogue to check how sections are filled and the fallback title for
 * an unknown type.
 */
package com.fenrizo.kgkg.module.activity.rings;

import static com.fenrizo.kgkg.RingsTestEnv.imageOf;
import static com.fenrizo.kgkg.RingsTestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.RingsTestEnv;
import com.fenrizo.kgkg.app.PlayViewModel;
import com.fenrizo.kgkg.data.RingsRankSection;
import com.fenrizo.kgkg.data.SongList;
import com.fenrizo.kgkg.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The ringtone rankings: three sections with their top three, each opening its list that plays. */
@RunWith(RobolectricTestRunner.class)
public class RingsRankActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        AppTestEnv.reset();
        // Each test starts on the ringtone tab of a freshly reset main activity.
        main = RingsTestEnv.ringsTab();
    }

    /** The activity the given one started, built and past its ad gate. */
    private <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        // Takes the intent the given activity last started, builds and sets it up, then advances 2
        // s so the screen's ad gate shows and closes.
        T activity = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
        AdTestEnv.advance(2_000L);
        return activity;
    }

    private static String top3(View row) {
        // A section row's second child holds its texts. Children 1 to 3 are the top three lines,
        // joined with single spaces, so the result reads like the strings in tops below.
        ViewGroup texts = (ViewGroup) ((ViewGroup) row).getChildAt(1);
        return ((TextView) texts.getChildAt(1)).getText() + " " + ((TextView) texts.getChildAt(2)).getText() + " " + ((TextView) texts.getChildAt(3)).getText();
    }

    @Test
    public void threeSectionsShowTheirTopThreeAndOpenTheirListWhoseRowsPlayAndPause() {
        // Finds the entry by its visible text anywhere under the main content view.
        RingsTestEnv.withText(main.findViewById(android.R.id.content), "铃声排行").performClick();
        RingsRankActivity ranks = next(main, RingsRankActivity.class);
        RecyclerView sections = ranks.findViewById(R.id.rvRanks);
        assertEquals(3, sections.getAdapter().getItemCount());
        // These arrays are indexed by section position, in the order the rows appear.
        String[] tops = {"1  青春的模样 2  夏日回忆 3  夏日汽水日记", "1  夏日回忆 2  夏日汽水日记 3  城市末班车", "1  关东煮 2  粉笔字 3  二十七楼"};
        String[] names = {"飙升榜", "热歌榜", "最新榜"};
        int[] headers = {R.drawable.bg_rings_rising_rank_header, R.drawable.bg_rings_hot_rank_header, R.drawable.bg_rings_new_rank_header};
        RingsRankDetailActivity[] lists = new RingsRankDetailActivity[3];
        for (int i = 0; i < 3; i++) {
            View row = sections.getChildAt(i);
            assertEquals(tops[i], top3(row));
            // The last section opens through its "查看全部".
            (i < 2 ? row : row.findViewById(R.id.tvSeeAll)).performClick();
            lists[i] = next(ranks, RingsRankDetailActivity.class);
            assertEquals(names[i], text(lists[i].getWindow().getDecorView(), R.id.tvTitle));
            // The header is checked by the drawable resource its background was created from.
            assertEquals(headers[i], shadowOf(lists[i].findViewById(R.id.headerView).getBackground()).getCreatedFromResId());
        }
        RecyclerView newest = lists[2].findViewById(R.id.rvSongs);
        // The newest list starts with the song shown third in that section's top three.
        assertEquals("二十七楼", text(newest.getChildAt(0), R.id.tvTitle));

        RecyclerView songs = lists[1].findViewById(R.id.rvSongs);
        assertEquals("夏日回忆", text(songs.getChildAt(0), R.id.tvTitle));
        // List rows play through the app's shared PlayViewModel, so the current song and the
        // player state are read there.
        PlayViewModel playVm = RingsTestEnv.playVm();
        // Play on a row makes that song current and starts the player, and its icon switches to
        // the played drawable.
        songs.getChildAt(0).findViewById(R.id.ivPlay).performClick();
        AdTestEnv.advance(100L);
        assertEquals("夏日回忆", playVm.getCurrentSong().getValue().getTitle());
        assertTrue(playVm.getPlayer().getPlayWhenReady());
        assertEquals(R.drawable.ic_rings_tone_played, imageOf(songs.getChildAt(0), R.id.ivPlay));
        // Playing another row moves the player to that song, and the first row's icon goes back to
        // the pause drawable.
        songs.getChildAt(1).findViewById(R.id.ivPlay).performClick();
        AdTestEnv.advance(100L);
        assertEquals("夏日汽水日记", playVm.getPlayer().getCurrentMediaItem().mediaMetadata.title.toString());
        assertEquals(R.drawable.ic_rings_tone_pause, imageOf(songs.getChildAt(0), R.id.ivPlay));
        assertEquals(R.drawable.ic_rings_tone_played, imageOf(songs.getChildAt(1), R.id.ivPlay));
        // A second click on the row that is playing pauses the player and turns its icon back.
        songs.getChildAt(1).findViewById(R.id.ivPlay).performClick();
        AdTestEnv.advance(100L);
        assertFalse(playVm.getPlayer().getPlayWhenReady());
        assertEquals(R.drawable.ic_rings_tone_pause, imageOf(songs.getChildAt(1), R.id.ivPlay));
    }

    @Test
    public void aShortCatalogueStillFillsEachSectionAndAnUnknownTypeReadsAsRising() {
        // A catalogue of one song, with an empty audio address and an empty lyric file name.
        SongList only = new SongList("甲", "乙", "", R.drawable.ic_song_music_1, "", "1", "", false);
        // Each section is filled from this one-song list, so each equals it exactly.
        List<RingsRankSection> sections = RingsRankRepository.INSTANCE.sections(Collections.singletonList(only));
        for (RingsRankSection section : sections) {
            assertEquals(Collections.singletonList(only), section.getSongs());
        }
        // A null or unknown type falls back to the rising section's title.
        assertEquals("飙升榜", RingsRankRepository.INSTANCE.title(null));
        assertEquals("飙升榜", RingsRankRepository.INSTANCE.title("unknown"));
    }
}
