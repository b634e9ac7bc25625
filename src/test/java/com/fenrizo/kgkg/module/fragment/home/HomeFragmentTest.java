/*
 * Robolectric tests of the Home tab, together with static helpers that tests of the screens Home
 * opens also call. Each test resets the app and takes Home as the main activity's first fragment.
 * It checks the hot-song strip and the song list against SONGS, orders songs through the app's own
 * save function and waits for the ordered-count label to follow the database. Opening a screen is
 * checked in two steps: started takes and checks the next started intent, and open builds that
 * activity and expects its full-screen ad to show at 100 ms and be gone 2 s later. The class runs
 * on a 1200dp-tall screen, and the tests read list rows by child index.
 */
package com.fenrizo.kgkg.module.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.R.id;
import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.data.SongList;
import com.fenrizo.kgkg.module.activity.home.OrderedAccompanimentActivity;
import com.fenrizo.kgkg.module.activity.home.RankingsSongsActivity;
import com.fenrizo.kgkg.module.activity.home.SingingSkillListActivity;
import com.fenrizo.kgkg.module.activity.rings.LrcFullActivity;
import com.fenrizo.kgkg.module.activity.rings.SaveOrderedSongKt;
import com.fenrizo.kgkg.module.fragment.rings.ClearSingActivity;
import com.fenrizo.kgkg.room.MusicRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The Home tab; its helpers also serve the tests of the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HomeFragmentTest {

    /** The built-in songs, as every screen's view model lists them. */
    public static final List<SongList> SONGS = new HomeViewModel().getLocalSongList();

    private HomeFragment home;

    @Before
    public void setUp() {
        AppTestEnv.reset();
    }

    /** Orders a song through the app's own path (what LrcFullActivity's "order" does). */
    public static void order(SongList song, String pending) {
        try {
            // Calls the suspend saveOrderedSong through runBlocking, so the row is written before
            // the method returns. pending is stored as given: "1" or "0" in these tests.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> SaveOrderedSongKt.saveOrderedSong(song, pending, c));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The Home tab of a started app. */
    public static HomeFragment home() {
        return (HomeFragment) AppTestEnv.main().get().getFragments().get(0);
    }

    /** Home's entry buttons: 清唱, 已点伴奏, 排行榜, 唱歌技巧. */
    public static View entry(HomeFragment home, int index) {
        // ll_root's first child is the row of entry buttons. The first entry is wrapped in a
        // container, so its first child is returned instead; the others are returned as they are.
        ViewGroup row = (ViewGroup) ((ViewGroup) home.requireView().findViewById(R.id.ll_root)).getChildAt(0);
        View entry = row.getChildAt(index);
        return index == 0 ? ((ViewGroup) entry).getChildAt(0) : entry;
    }

    /**
     * The screen the last click opened, asserted to be the given one, built from that intent; its
     * full-screen ad gate shows and closes.
     */
    public static <T extends Activity> T open(Class<T> screen) {
        // Advances 100 ms to check the ad is on top, then another 2 s to check it has closed, so
        // the caller gets the screen past its ad gate.
        T activity = Robolectric.buildActivity(screen, started(screen)).setup().get();
        AdTestEnv.advance(100L);
        assertTrue(adShown(activity));
        AdTestEnv.advance(2_000L);
        assertFalse(adShown(activity));
        return activity;
    }

    private static boolean adShown(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ad counts as showing when the content view's last, topmost child is a TextView whose
        // text starts with the given prefix.
        View top = content.getChildAt(content.getChildCount() - 1);
        return top instanceof TextView && text(top).startsWith("ad stand-in\nfullScreen");
    }

    public static Intent started(Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent from the queue, so each started intent is
        // checked only once. An empty queue fails with the expected screen's name.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The click opened the full-lyrics screen with this song. */
    public static void assertSings(SongList song) {
        // Compares the song_list extra with the given song using equals.
        assertEquals(song, started(LrcFullActivity.class).getSerializableExtra("song_list"));
    }

    /** The image view shows (once Glide has loaded it) the given drawable. */
    public static void assertCover(int drawable, View cover) {
        // Waits until a drawable is set, then checks that Glide's request stored in the view's tag
        // names the drawable id as its model. The trailing comma keeps a check for id 12 from
        // matching a request for 123.
        AppTestEnv.runUntil("the cover", () -> ((ImageView) cover).getDrawable() != null, 3_000L);
        String request = String.valueOf(cover.getTag(id.glide_custom_view_target_tag));
        assertTrue(request, request.contains("model=" + drawable + ","));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void homeListsTheBuiltInSongsCountsOrderedOnesAndOpensEachScreen() {
        home = home();
        View root = home.requireView();
        RecyclerView hot = root.findViewById(R.id.rv_hot_songs);
        RecyclerView list = root.findViewById(R.id.rv_song_list);
        // Both lists show all ten built-in songs.
        assertEquals(10, hot.getAdapter().getItemCount());
        assertEquals(10, list.getAdapter().getItemCount());
        String[][] shown = {{"青春的模样", "空抽屉"}, {"夏日回忆", "南街"}, {"夏日汽水日记", "晾衣绳"}};
        int[] covers = {R.drawable.ic_song_music_1, R.drawable.ic_song_music_2, R.drawable.ic_song_music_3};
        for (int i = 0; i < 3; i++) {
            // A hot card's first child is its cover and its second child its title.
            ViewGroup card = (ViewGroup) hot.getChildAt(i);
            assertEquals(shown[i][0], text(card.getChildAt(1)));
            assertCover(covers[i], card.getChildAt(0));
            View row = list.getChildAt(i);
            assertEquals(shown[i][0], text(row.findViewById(R.id.tvTitle)));
            assertEquals(shown[i][1], text(row.findViewById(R.id.tvArtist)));
            assertCover(covers[i], row.findViewById(R.id.ivCover));
        }

        TextView count = root.findViewById(R.id.tv_rankings);
        // Two orders, one pending and one not, both count, so the label counts ordered rows
        // whatever their pending value.
        assertEquals("已点0", text(count));
        order(SONGS.get(0), "1");
        order(SONGS.get(4), "0");
        AppTestEnv.runUntil("已点2", () -> text(count).equals("已点2"), 3_000L);

        // Indexed in step with entry, whose positions 0 to 3 are these four screens.
        Class<?>[] screens = {ClearSingActivity.class, OrderedAccompanimentActivity.class, RankingsSongsActivity.class, SingingSkillListActivity.class};
        for (int i = 0; i < 4; i++) {
            entry(home, i).performClick();
            started(screens[i].asSubclass(Activity.class));
        }
        // A hot card click and a list row's go-sing button both open the lyrics screen with that
        // row's song.
        hot.getChildAt(1).performClick();
        assertSings(SONGS.get(1));
        list.getChildAt(2).findViewById(R.id.tv_goSing).performClick();
        assertSings(SONGS.get(2));
    }

    @Test
    public void orderingASongAgainKeepsOneRowAndTheCountFollowsDeletes() {
        home = home();
        TextView count = home.requireView().findViewById(R.id.tv_rankings);
        // Ordering the same song twice still counts once, so with SONGS.get(7) the label reaches
        // 2.
        order(SONGS.get(3), "1");
        order(SONGS.get(3), "0");
        order(SONGS.get(7), "1");
        AppTestEnv.runUntil("已点2", () -> text(count).equals("已点2"), 3_000L);
        try {
            // Removing song id "8" through the DAO leaves one ordered row, and the label follows
            // with no other action from the test.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> MusicRepository.Companion.getMusicSongDao().deleteSongBySongId("8", c));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        AppTestEnv.runUntil("已点1", () -> text(count).equals("已点1"), 3_000L);
    }
}
