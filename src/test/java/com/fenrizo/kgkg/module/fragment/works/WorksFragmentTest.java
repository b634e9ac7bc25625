/*
 * Covers the Works tab. Works inserted directly into the Room database appear in a list split
 * between song and a-cappella tabs, a work plays from its local file through the fragment's
 * PlayViewModel player, and a manage mode selects and deletes works. Each test writes silent files
 * and stores rows with save(). open() then switches MainActivity to its second tab and caches the
 * fragment, page and list. The static helpers worksTab, rows, rowText and silence are also used by
 * other tests. setUp turns real view animations on and tearDown turns them off.
 */
package com.fenrizo.kgkg.module.fragment.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.adpater.WorksListAdapter;
import com.fenrizo.kgkg.app.PlayViewModel;
import com.fenrizo.kgkg.module.activity.rings.LrcFullActivityTest;
import com.fenrizo.kgkg.module.main.MainActivity;
import com.fenrizo.kgkg.room.MusicRecordEntity;
import com.fenrizo.kgkg.room.MusicRepository;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** The Works tab: saved works by kind, playing one from its file, select and delete. */
@RunWith(RobolectricTestRunner.class)
public class WorksFragmentTest {

    /**
     * A fixed save time used as both timestamps of every saved work. The date cell is checked
     * against this same value formatted in the default locale.
     */
    private static final long SAVED = 1_700_000_000_000L;

    private Application app;
    private WorksFragment fragment;
    private View works;
    /**
     * Set by open(): works is the tab's page and list is its works list.
     */
    private RecyclerView list;

    @After
    public void tearDown() {
        // Turns real view animations back off after each test, undoing what setUp did.
        ShadowView.setUseRealViewAnimations(false);
    }

    @Before
    public void setUp() {
        app = AppTestEnv.reset();
        // Robolectric's own view animations move the clock on with each frame of a spinning
        // cover, which would play a take to its end at once (see RingsTestEnv.songServer).
        ShadowView.setUseRealViewAnimations(true);
    }

    /** MainActivity's second tab, tapped; its page's view. */
    public static View worksTab(MainActivity main) {
        // The tab strip's first child holds the tab views, and index 1 among them is the second
        // tab.
        CommonTabLayout tabs = main.findViewById(R.id.tabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        AdTestEnv.advance(2_000L); // the tab's ad gate
        // Returns the view of MainActivity's second fragment.
        return main.getFragments().get(1).requireView();
    }

    /** The list's works (with none, the adapter's one item is its empty view). */
    public static int rows(RecyclerView list) {
        // Counts the adapter's data rather than its item count, so an empty view never counts as a
        // row.
        return ((WorksListAdapter) list.getAdapter()).getData().size();
    }

    public static String rowText(RecyclerView list, int row, int id) {
        // Throws if the row has no view holder yet. Tests wait for one with runUntil before
        // calling this.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private View row(int row, int id) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static int drawnFrom(View image) {
        // Returns the resource id the shadow recorded for the image's drawable, so icons can be
        // compared by id.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private void clickText(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Uses the first match, then climbs to the nearest ancestor that has a click listener.
        works.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AdTestEnv.advance(50L);
    }

    private void click(View view) {
        view.performClick();
        AdTestEnv.advance(50L);
    }

    private File silence(String name) throws Exception {
        // Ten seconds of silence written into the app's external files directory.
        return silence(new File(app.getExternalFilesDir(null), name), 10);
    }

    /**
     * Seconds of silent MP3 frames. No decoder runs here, so the player plays it on the looper's
     * clock (as RingsTestEnv's songs), and a take lasts as long as the test lets time pass.
     */
    public static File silence(File file, int seconds) throws Exception {
        // Creates any missing parent directories so that opening the output stream can succeed.
        file.getParentFile().mkdirs();
        // The file holds 4,000 bytes per second, so 10 seconds makes 40,000 bytes.
        byte[] mp3 = new byte[seconds * 4_000];
        // A header is written only where a whole 104-byte frame fits. For 40,000 bytes that gives
        // 384 headers, the last one at 39,832, followed by 64 zero bytes. Every other byte stays
        // zero.
        for (int i = 0; i + 104 <= mp3.length; i += 104) {
            mp3[i] = (byte) 0xFF;
            mp3[i + 1] = (byte) 0xFB;
            mp3[i + 2] = 0x10;
            mp3[i + 3] = (byte) 0xC0;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(mp3);
        }
        return file;
    }

    /**
     * A work as the karaoke (clear 0: takes of song "1", with its cover) or the a-cappella screen
     * (clear 1) stores it.
     */
    private static void save(File file, String title, String artist, int cover, long ms, int clear) {
        // An a-cappella work gets an empty cover and "clear_" plus its title, where a karaoke take
        // gets its cover id as text and "1". The last two flags are clear and 1 - clear, so for
        // clear 0 or 1 exactly one of them is 1.
        MusicRecordEntity work = new MusicRecordEntity(file.getPath(), title, artist, "", clear == 1 ? "" : String.valueOf(cover),
                "", clear == 1 ? "clear_" + title : "1", SAVED, SAVED, ms, clear, 1 - clear);
        // Inserts the row through the record DAO, using LrcFullActivityTest.query.
        LrcFullActivityTest.query(c -> MusicRepository.Companion.getMusicRecordDao().insertMusicRecord(work, c));
    }

    private void open() {
        MainActivity main = AppTestEnv.main().get();
        works = worksTab(main);
        // The second fragment is the WorksFragment, and player() scopes its view model to it.
        fragment = (WorksFragment) main.getFragments().get(1);
        list = works.findViewById(R.id.rv_works_list);
    }

    private ExoPlayer player() {
        // Gets the PlayViewModel stored for the fragment through the Android factory. The
        // assertions show its player is the one the rows' play buttons drive.
        return new ViewModelProvider(fragment, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(PlayViewModel.class).getPlayer();
    }

    private String count() {
        // The selection counter, which shows how many rows are selected.
        return ((TextView) works.findViewById(R.id.tv_selected_count)).getText().toString();
    }

    @Test
    public void listsWorksByKindPlaysOneAndDeletesTheSelected() throws Exception {
        // Two karaoke works and one a-cappella work are saved, and the song tab lists only the
        // first two.
        File song = silence("a.mp3");
        save(song, "歌A", "空抽屉", R.drawable.ic_song_music_1, 31_000L, 0);
        save(silence("b.mp3"), "歌B", "南街", R.drawable.ic_song_music_2, 65_000L, 0);
        save(silence("c.mp3"), "清唱_0101_0900", "", 0, 5_000L, 1);
        open();

        // Waits for two rows and a laid-out second holder before reading any cells.
        AppTestEnv.runUntil("the works", () -> rows(list) == 2 && list.findViewHolderForAdapterPosition(1) != null, 5_000L);
        assertEquals(2, rows(list));
        assertEquals("歌A  |  空抽屉", rowText(list, 0, R.id.tvTitle));
        // Durations show as mm:ss of whole seconds: 31,000 ms gives 00:31 and 65,000 ms gives
        // 01:05.
        assertEquals("00:31", rowText(list, 0, R.id.tvDuration));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault()).format(new Date(SAVED)), rowText(list, 0, R.id.tvDate));
        assertEquals("歌B  |  南街", rowText(list, 1, R.id.tvTitle));
        assertEquals("01:05", rowText(list, 1, R.id.tvDuration));
        AppTestEnv.runUntil("the covers", () -> ((ImageView) row(0, R.id.ivCover)).getDrawable() != null
                && ((ImageView) row(1, R.id.ivCover)).getDrawable() != null, 3_000L);

        // The a-cappella row has no artist and shows the app icon as its cover.
        click(works.findViewById(R.id.tvClearTab));
        assertEquals(1, rows(list));
        assertEquals("清唱_0101_0900  |  ", rowText(list, 0, R.id.tvTitle));
        assertEquals(R.drawable.app_icon, drawnFrom(row(0, R.id.ivCover)));
        click(works.findViewById(R.id.tvSongTab));

        // Playing loads the work's file URI. Tapping again pauses it, which leaves playWhenReady
        // false and shows the row's pause icon.
        click(row(0, R.id.iv_play));
        AppTestEnv.runUntil("the work playing", () -> player().isPlaying()
                && drawnFrom(row(0, R.id.iv_play)) == R.drawable.ic_rings_tone_played, 3_000L);
        assertEquals(Uri.fromFile(song), player().getCurrentMediaItem().localConfiguration.uri);
        assertEquals(R.drawable.ic_rings_tone_played, drawnFrom(row(0, R.id.iv_play)));
        click(row(0, R.id.iv_play));
        assertFalse(player().getPlayWhenReady());
        assertEquals(R.drawable.ic_pause_icon, drawnFrom(row(0, R.id.iv_play)));

        // Manage mode swaps each row's play button for a checkbox.
        clickText("管理");
        assertEquals(View.VISIBLE, row(0, R.id.iv_check).getVisibility());
        assertEquals(View.GONE, row(0, R.id.iv_play).getVisibility());
        // Deleting with nothing selected only shows a toast.
        clickText("删除");
        assertEquals("请选择要删除的作品", ShadowToast.getTextOfLatestToast());
        // The click goes to the parent of the select-all checkbox. Selecting both rows shows a
        // count of 2 and marks each row.
        click((View) works.findViewById(R.id.cb_select_all).getParent());
        assertEquals("全选2项", count());
        assertEquals(R.drawable.ic_works_song_select, drawnFrom(row(1, R.id.iv_check)));
        // Deleting removes both song rows but keeps the a-cappella record. Leaving manage mode
        // hides the counter and shows the manage label again.
        clickText("删除");
        AppTestEnv.runUntil("the rows gone", () -> rows(list) == 0
                && LrcFullActivityTest.records().size() == 1 && !works.findViewById(R.id.tv_selected_count).isShown(), 3_000L);
        assertEquals(1, LrcFullActivityTest.records().get(0).isClearSing());
        ArrayList<View> manage = new ArrayList<>();
        works.findViewsWithText(manage, "管理", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, manage.get(0).getVisibility());
    }

    @Test
    public void selectionFollowsTapsAndTabsAndDeletingOneTakeKeepsTheOther() throws Exception {
        save(silence("a.mp3"), "歌A", "空抽屉", R.drawable.ic_song_music_1, 31_000L, 0);
        // This file is never written, so playing that work reports a missing file.
        save(new File(app.getFilesDir(), "gone.mp4"), "歌B", "南街", R.drawable.ic_song_music_2, 40_000L, 0);
        open();

        AppTestEnv.runUntil("the works", () -> rows(list) == 2 && list.findViewHolderForAdapterPosition(1) != null, 5_000L);
        click(row(1, R.id.iv_play));
        assertEquals("录制文件不存在", ShadowToast.getTextOfLatestToast());
        click(row(0, R.id.iv_play));
        AppTestEnv.runUntil("the work playing", () -> player().isPlaying(), 3_000L);
        click(works.findViewById(R.id.tvClearTab)); // another tab stops it
        assertFalse(player().isPlaying());
        click(works.findViewById(R.id.tvSongTab));

        clickText("管理");
        // Tapping either a row or its checkbox toggles the row. Select-all shows as selected only
        // while every row is.
        click(row(0, R.id.itemRoot));
        assertEquals("全选1项", count());
        click(row(1, R.id.iv_check));
        assertEquals("全选2项", count());
        assertEquals(R.drawable.ic_works_song_select, drawnFrom(works.findViewById(R.id.cb_select_all)));
        click(row(0, R.id.itemRoot));
        assertEquals("全选1项", count());
        assertEquals(R.drawable.ic_works_song_un_select, drawnFrom(works.findViewById(R.id.cb_select_all)));
        // From a partial selection, select-all selects both rows. A second click clears all of
        // them.
        click((View) works.findViewById(R.id.cb_select_all).getParent());
        click((View) works.findViewById(R.id.cb_select_all).getParent()); // all were selected: none
        assertEquals("全选0项", count());
        click(row(0, R.id.itemRoot));
        click(works.findViewById(R.id.tvClearTab)); // another tab drops the selection
        assertEquals("全选0项", count());
        click(works.findViewById(R.id.tvSongTab));

        // Only the second row is selected before deleting. The first work, which shares song "1",
        // stays in both the list and the database.
        click(row(1, R.id.itemRoot));
        clickText("删除"); // one take of song "1": the other stays
        AppTestEnv.runUntil("one row left", () -> rows(list) == 1 && !works.findViewById(R.id.tv_selected_count).isShown(), 3_000L);
        assertEquals("歌A  |  空抽屉", rowText(list, 0, R.id.tvTitle));
        assertEquals(1, LrcFullActivityTest.records().size());
        assertFalse(works.findViewById(R.id.tv_selected_count).isShown());
    }
}
