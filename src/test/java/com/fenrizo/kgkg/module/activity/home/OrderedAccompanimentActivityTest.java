/*
 * Tests the ordered-accompaniment screen, opened from Home's entry 1. Songs are put in place
 * either through HomeFragmentTest.order or straight through the Room DAO. The screen reads the
 * database off the main thread, so every list check polls through assertRows until the titles
 * match or 3 seconds pass. The tall h1200dp qualifier lets several rows be laid out at once, and
 * the row and title helpers depend on that because they read view holders. The tests cover the all
 * and pending tabs, the empty view, recommendation paging and the 去唱 buttons.
 */
package com.fenrizo.kgkg.module.activity.home;

import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.SONGS;
import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.assertCover;
import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.assertSings;
import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.entry;
import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.home;
import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.open;
import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.order;
import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.started;
import static com.fenrizo.kgkg.module.fragment.home.HomeFragmentTest.text;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.room.MusicRepository;
import com.fenrizo.kgkg.room.MusicSongEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Ordered accompaniment: the ordered songs from Room by tab, recommendations, 去唱, the empty view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrderedAccompanimentActivityTest {

    /**
     * Set by each test before any helper reads from it.
     */
    private OrderedAccompanimentActivity screen;

    @Before
    public void setUp() {
        AppTestEnv.reset();
    }

    private View row(int list, int position) {
        // A row that is not laid out has no view holder, and this call then throws.
        return ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The titles a list shows once laid out. */
    private List<String> titles(int list) {
        List<String> titles = new ArrayList<>();
        RecyclerView view = screen.findViewById(list);
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(i);
            // A row's title is the first child of its second child group; rows not laid out give
            // null, so an early read fails the match and the wait goes on.
            titles.add(holder == null ? null : text(((ViewGroup) ((ViewGroup) holder.itemView).getChildAt(1)).getChildAt(0)));
        }
        return titles;
    }

    /** Waits for the list to show these titles (the database read runs off the main thread). */
    private void assertRows(int list, String... titles) {
        // The condition is rechecked until it holds or 3,000 ms pass; the joined titles label a
        // timeout.
        AppTestEnv.runUntil(Arrays.toString(titles), () -> titles(list).equals(Arrays.asList(titles)), 3_000L);
    }

    private void assertOrdered(String... titles) {
        assertRows(R.id.rvOrdered, titles);
        // The empty view shows exactly when no title is expected, and the list is gone in that
        // same case.
        assertEquals(titles.length == 0, screen.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(titles.length == 0, screen.findViewById(R.id.rvOrdered).getVisibility() == View.GONE);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void tabsListOrderedAndPendingSongsRecommendationsChangeAndRowsSing() {
        order(SONGS.get(5), "0");
        // The pending tab later keeps only this song, the one ordered with "1".
        order(SONGS.get(0), "1");
        entry(home(), 1).performClick();
        screen = open(OrderedAccompanimentActivity.class);
        assertOrdered("晚点列车", "青春的模样");
        // The first row shows SONGS.get(5), whose cover is ic_song_music_6.
        assertCover(R.drawable.ic_song_music_6, ((ViewGroup) row(R.id.rvOrdered, 0)).getChildAt(0));
        click(R.id.tvPending);
        assertOrdered("青春的模样");
        // The selected tab turns black and the other turns darker_gray.
        assertEquals(Color.BLACK, ((TextView) screen.findViewById(R.id.tvPending)).getCurrentTextColor());
        assertEquals(screen.getColor(android.R.color.darker_gray), ((TextView) screen.findViewById(R.id.tvAll)).getCurrentTextColor());
        click(R.id.tvAll);
        assertOrdered("晚点列车", "青春的模样");
        // Row 1 of the all tab is SONGS.get(0), so its 去唱 sings that song.
        row(R.id.rvOrdered, 1).findViewById(R.id.tvGoSing).performClick();
        assertSings(SONGS.get(0));

        assertRows(R.id.rvRecommend, "青春的模样", "夏日回忆", "夏日汽水日记");
        // Each refresh moves the three recommendations on by three, from the first three titles to
        // the next three.
        click(R.id.tvRefresh);
        assertRows(R.id.rvRecommend, "城市末班车", "麦田里的守望者", "晚点列车");
        row(R.id.rvRecommend, 1).findViewById(R.id.tvGoSing).performClick();
        // Row 1 of the second page is SONGS.get(4).
        assertSings(SONGS.get(4));
    }

    @Test
    public void theEmptyViewShowsWithNothingOrderedOrNothingPending() {
        entry(home(), 1).performClick();
        ActivityController<OrderedAccompanimentActivity> controller =
                Robolectric.buildActivity(OrderedAccompanimentActivity.class, started(OrderedAccompanimentActivity.class)).setup();
        screen = controller.get();
        assertOrdered();
        // Ordered while the screen is in the background: it reads again when it comes back.
        controller.pause().stop();
        order(SONGS.get(2), "0");
        controller.restart().start().resume();
        assertOrdered("夏日汽水日记");
        // The one song was ordered with "0" and is not pending, so the pending tab is empty and
        // the empty view returns.
        click(R.id.tvPending);
        assertOrdered();
    }

    @Test
    public void recommendationsWrapAroundAndAStoredCoverThatIsNoDrawableShowsTheAppIcon() throws Exception {
        // runBlocking lets Java call the suspending DAO insert; the lambda passes the continuation
        // c on.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> MusicRepository.Companion.getMusicSongDao()
                .insertMusicSong(new MusicSongEntity("x", "外来歌", "某人", "", "null", "", "x", "1"), c));
        entry(home(), 1).performClick();
        screen = open(OrderedAccompanimentActivity.class);
        // A song inserted directly into the DAO also appears in the ordered list.
        assertOrdered("外来歌");
        // The stored cover names no drawable, so the row falls back to the app icon.
        assertCover(R.drawable.app_icon, ((ViewGroup) row(R.id.rvOrdered, 0)).getChildAt(0));
        for (int i = 0; i < 3; i++) {
            click(R.id.tvRefresh);
        }
        // After three refreshes the window runs past the end and wraps, so the first two
        // recommendations follow 二十七楼.
        assertRows(R.id.rvRecommend, "二十七楼", "青春的模样", "夏日回忆");
    }
}
