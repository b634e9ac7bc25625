/*
 * Tests the K-song rankings screen opened from Home's entry 2. It checks the headers and first
 * rows of both RankingSectionViews against HomeFragmentTest.SONGS and taps row tags to check
 * singing. It then follows each 查看全部 into its full-chart activity, where assertFullChart checks
 * ranks, colours, song rows, singing and the back button. A second test builds RankingSectionView
 * directly, with and without a Robolectric attribute set, to check how it reads and defaults its
 * header.
 */
package com.fenrizo.kgkg.module.activity.home;

import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.SONGS;
import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.assertCover;
import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.assertSings;
import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.entry;
import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.home;
import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.open;
import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.module.activity.home.view.RankingSectionView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** K-song rankings: two charts from Home's 排行榜, each with its full chart behind 查看全部. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RankingsSongsActivityTest {

    @Before
    public void setUp() {
        AppTestEnv.reset();
    }

    private static View row(RecyclerView list, int position) {
        // Rows must be laid out (the h1200dp qualifier helps), or the holder is null and this
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A chart's header: subtitle, icon (0: none) and the see-all text. */
    private static void assertHeader(RankingSectionView chart, String subtitle, int icon, String seeAll) {
        assertEquals(subtitle, text(chart.findViewById(R.id.tv_subtitle)));
        Drawable shown = ((ImageView) chart.findViewById(R.id.iv_icon)).getDrawable();
        // The icon is compared by the resource it was created from; with no drawable the expected
        // value is 0.
        assertEquals(icon, shown == null ? 0 : shadowOf(shown).getCreatedFromResId());
        assertEquals(seeAll, text(chart.findViewById(R.id.tv_see_all)));
    }

    /** A full chart: ranks from 01 (the top three highlighted), each row sings its song. */
    private static void assertFullChart(Activity chart, String title, int sing) {
        assertEquals(title, text(chart.findViewById(R.id.tvTitle)));
        RecyclerView list = chart.findViewById(R.id.rvSongs);
        assertEquals(10, list.getAdapter().getItemCount());
        // Checks the first four rows; ranks are zero-padded, so i = 0 shows "01".
        for (int i = 0; i < 4; i++) {
            TextView rank = row(list, i).findViewById(R.id.tvRank);
            assertEquals("0" + (i + 1), text(rank));
            // Ranks 01 to 03 use #00E07A and rank 04 uses #111111.
            assertEquals(Color.parseColor(i < 3 ? "#00E07A" : "#111111"), rank.getCurrentTextColor());
            assertEquals(SONGS.get(i).getTitle(), text(row(list, i).findViewById(R.id.tvSongName)));
            assertEquals(SONGS.get(i).getArtist(), text(row(list, i).findViewById(R.id.tvArtist)));
        }
        // Rank 10 has two digits and gets no padding.
        assertEquals("10", text(row(list, 9).findViewById(R.id.tvRank)));
        // The row index and the expected SONGS index are the same value.
        row(list, sing).findViewById(R.id.tvGoSing).performClick();
        assertSings(SONGS.get(sing));
        ((ViewGroup) chart.findViewById(R.id.headerView)).getChildAt(0).performClick();
        assertTrue(chart.isFinishing());
    }

    @Test
    public void twoChartsSingTheirSongsAndSeeAllOpensEachFullChart() {
        entry(home(), 2).performClick();
        RankingsSongsActivity rankings = open(RankingsSongsActivity.class);
        RankingSectionView hot = rankings.findViewById(R.id.rv_hot);
        RankingSectionView rising = rankings.findViewById(R.id.rv_rising);
        assertHeader(hot, "热歌榜", R.drawable.ic_home_hot_icon, "查看全部");
        assertHeader(rising, "飙升榜", R.drawable.ic_home_fire_icon, "查看全部");
        // Both charts list the same songs in SONGS order.
        for (RankingSectionView chart : new RankingSectionView[]{hot, rising}) {
            RecyclerView songs = chart.getRecyclerView();
            assertEquals(10, songs.getAdapter().getItemCount());
            for (int i = 0; i < 3; i++) {
                View row = row(songs, i);
                assertEquals("0" + (i + 1), text(row.findViewById(R.id.tvRank)));
                assertEquals(SONGS.get(i).getTitle(), text(row.findViewById(R.id.tvTitle)));
                assertEquals(SONGS.get(i).getArtist(), text(row.findViewById(R.id.tvArtist)));
            }
            // Row 1 shows SONGS.get(1), whose cover is ic_song_music_2.
            assertCover(R.drawable.ic_song_music_2, row(songs, 1).findViewById(R.id.ivCover));
        }
        // In the section rows the tag view is the sing action.
        row(hot.getRecyclerView(), 1).findViewById(R.id.tvTag).performClick();
        assertSings(SONGS.get(1));
        row(rising.getRecyclerView(), 2).findViewById(R.id.tvTag).performClick();
        assertSings(SONGS.get(2));

        hot.findViewById(R.id.tv_see_all).performClick();
        // The hot chart's full view sings row 3; the rising one below sings row 0.
        assertFullChart(open(KSongHotRankActivity.class), "热歌榜", 3);
        rising.findViewById(R.id.tv_see_all).performClick();
        assertFullChart(open(KSongRisingRankActivity.class), "飙升榜", 0);
    }

    @Test
    public void aChartReadsItsAttributesAndFallsBackWithoutThem() {
        // With no attributes the subtitle is empty, there is no icon and the see-all text is 查看全部.
        assertHeader(new RankingSectionView(RuntimeEnvironment.getApplication()), "", 0, "查看全部");
        // Each of the three attributes overrides its default; the icon is given as a drawable
        // reference string.
        assertHeader(new RankingSectionView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.subtitle, "新歌榜")
                .addAttribute(R.attr.imgSrc, "@drawable/ic_home_fire_icon")
                .addAttribute(R.attr.showAllText, "更多")
                .build()), "新歌榜", R.drawable.ic_home_fire_icon, "更多");
    }
}
