/*
 * Exercises the ringtone tab of MainActivity against a MockWebServer, using helpers from
 * RingsTestEnv. setUp resets the app, opens the tab, starts the server and looks up the hot list;
 * tearDown passes the server to RingsTestEnv.done. Tests tap rows, then advance the ad clock or
 * call runUntil until the shared PlayViewModel player, the floating bar, the full-screen
 * LeftToRightPopup, the download dialog, Room rows or toasts catch up. Setting a ringtone goes
 * through a choice dialog. When writing system settings isn't allowed, a permission dialog appears
 * instead and opens the system settings screen.
 */
package com.fenrizo.kgkg.module.fragment.rings;

import static com.fenrizo.kgkg.RingsTestEnv.imageOf;
import static com.fenrizo.kgkg.RingsTestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.RingsTestEnv;
import com.fenrizo.kgkg.adpater.HotSingRingsAdapter;
import com.fenrizo.kgkg.app.PlayViewModel;
import com.fenrizo.kgkg.data.SongList;
import com.fenrizo.kgkg.module.activity.rings.RingsRankActivity;
import com.fenrizo.kgkg.module.activity.rings.SingSongsActivity;
import com.fenrizo.kgkg.module.main.MainActivity;
import com.fenrizo.kgkg.popup.LeftToRightPopup;
import com.fenrizo.kgkg.room.RoomManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

/** The ringtone tab: its hot list and links, the player bar, its full-screen player, setting a ringtone. */
@RunWith(RobolectricTestRunner.class)
public class RingsToneFragmentTest {

    private Application app;
    private MockWebServer server;
    private MainActivity main;
    /**
     * The hot-sing list, looked up once per test. rowIcon reads its play icons.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = AppTestEnv.reset();
        main = RingsTestEnv.ringsTab();
        server = RingsTestEnv.songServer(60);
        list = main.findViewById(R.id.hot_sing_recyclerView);
    }

    @After
    public void tearDown() throws Exception {
        RingsTestEnv.done(server);
    }

    private int rowIcon(int row) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        // Returns 0 while the row has no view holder, so runUntil conditions keep waiting instead
        // of throwing.
        return holder == null ? 0 : imageOf(holder.itemView, R.id.ivPlay);
    }

    @Test
    public void hotListPlaysAndPausesTheTappedSongAndLinksOpenTheRankingsAndTheSongs() {
        // The adapter's data is the song list in display order. Each title is followed by a space,
        // which is why the expected string ends with one.
        List<SongList> songs = ((HotSingRingsAdapter) list.getAdapter()).getData();
        StringBuilder titles = new StringBuilder();
        songs.forEach(song -> titles.append(song.getTitle()).append(' '));
        assertEquals("青春的模样 夏日回忆 夏日汽水日记 城市末班车 麦田里的守望者 晚点列车 老唱片机 关东煮 ", titles.toString());
        assertEquals("夏日回忆", text(list.getChildAt(1), R.id.tvTitle));
        RingsTestEnv.serveAll(main, server);
        PlayViewModel playVm = RingsTestEnv.playVm();

        // Tapping a row loads its URL into the shared player. The tapped row gets the played icon
        // and the other row keeps the pause icon.
        RingsTestEnv.tapSong(main, 1);
        assertEquals(songs.get(1).getUrl(), playVm.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        AppTestEnv.runUntil("song 2 playing", () -> rowIcon(1) == R.drawable.ic_rings_tone_played, 3_000L);
        assertEquals(R.drawable.ic_rings_tone_pause, rowIcon(0));

        // A second tap on the playing row pauses it rather than restarting it.
        RingsTestEnv.tapSong(main, 1);
        AppTestEnv.runUntil("song 2 paused", () -> rowIcon(1) == R.drawable.ic_rings_tone_pause, 3_000L);
        assertFalse(playVm.getPlayer().getPlayWhenReady());

        // Tapping another row moves playback and the played icon to that row, and the view model's
        // current song follows.
        RingsTestEnv.tapSong(main, 0);
        AppTestEnv.runUntil("song 1 playing", () -> rowIcon(0) == R.drawable.ic_rings_tone_played, 3_000L);
        assertEquals(R.drawable.ic_rings_tone_pause, rowIcon(1));
        assertEquals("青春的模样", playVm.getCurrentSong().getValue().getTitle());

        // Both links are found by their text from the root view. Each one starts its activity,
        // which is read back from the shadow's started-activity queue in click order.
        RingsTestEnv.withText(list.getRootView(), "铃声排行").performClick();
        assertEquals(RingsRankActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        RingsTestEnv.withText(list.getRootView(), "个人铃声").performClick();
        assertEquals(SingSongsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void barShowsTheSongAndOpensThePlayerThatSeeksPausesAndDownloads() {
        RingsTestEnv.serveAll(main, server);
        // The bar is taken as the parent of the set-ringtone button.
        View bar = (View) main.findViewById(R.id.iv_set_rings).getParent();
        RingsTestEnv.tapSong(main, 2);
        // Waits for the title, playback and a loaded cover all together, so the later steps start
        // from a fully shown bar.
        AppTestEnv.runUntil("the bar", () -> "夏日汽水日记".equals(text(bar, R.id.tv_title)) && RingsTestEnv.playVm().getPlayer().isPlaying()
                && ((ImageView) bar.findViewById(R.id.iv_cover)).getDrawable() != null, 3_000L);
        assertEquals("晾衣绳", text(bar, R.id.tv_artist));

        RingsTestEnv.touch(bar, 50f); // a drag only moves the bar
        assertNull(RingsTestEnv.shown(main, LeftToRightPopup.class));
        // The smaller touch value counts as a tap and opens the full-screen player.
        RingsTestEnv.touch(bar, 10f);
        LeftToRightPopup popup = RingsTestEnv.shown(main, LeftToRightPopup.class);
        assertEquals("夏日汽水日记", text(popup, R.id.tvSongTitle));

        // Worked numbers: a 1:00 song at 0:03 shows seek progress 5, which is 3 of 60 seconds on a
        // 0–100 scale.
        AppTestEnv.runUntil("0:03", () -> "0:03".equals(text(popup, R.id.tvCurrentTime)), 5_000L);
        SeekBar seekBar = popup.findViewById(R.id.seekBar);
        assertEquals("1:00", text(popup, R.id.tvTotalTime));
        assertEquals("0:03", text(popup, R.id.tvCurrentTime));
        assertEquals(5, seekBar.getProgress());
        // Touching the middle of the seek bar seeks to half of 1:00, which is 0:30.
        RingsTestEnv.touch(seekBar, seekBar.getWidth() / 2f);
        AppTestEnv.runUntil("0:30", () -> "0:30".equals(text(popup, R.id.tvCurrentTime)), 3_000L);
        assertEquals("0:30", text(popup, R.id.tvCurrentTime));

        // Each play/pause click swaps the icon only once the player's state has changed, hence the
        // waits.
        popup.findViewById(R.id.ivPlayPause).performClick();
        AppTestEnv.runUntil("paused", () -> imageOf(popup, R.id.ivPlayPause) == R.drawable.ic_song_pause_icon, 3_000L);
        popup.findViewById(R.id.ivPlayPause).performClick();
        AppTestEnv.runUntil("playing", () -> imageOf(popup, R.id.ivPlayPause) == R.drawable.ic_song_played_icon, 3_000L);

        // After 3 s the download dialog's progress is about 50, within 2. After 3.1 s more the
        // dialog closes and the label shows the downloaded text.
        popup.findViewById(R.id.ll_download).performClick();
        AdTestEnv.advance(3_000L);
        Dialog downloading = ShadowDialog.getLatestDialog();
        assertTrue(downloading.isShowing());
        assertEquals(50, ((ProgressBar) downloading.findViewById(R.id.progress_bar)).getProgress(), 2);
        AdTestEnv.advance(3_100L);
        AppTestEnv.runUntil("downloaded", () -> "已下载".equals(text(popup, R.id.tvDownload)), 3_000L);
        assertFalse(downloading.isShowing());

        // Another song downloaded keeps its own row.
        popup.findViewById(R.id.ivBack).performClick();
        // A different song is tapped and the player reopened, to check that the second download
        // adds a row of its own.
        RingsTestEnv.tapSong(main, 3);
        AdTestEnv.advance(500L);
        RingsTestEnv.touch(bar, 10f);
        LeftToRightPopup second = RingsTestEnv.shown(main, LeftToRightPopup.class);
        second.findViewById(R.id.ll_download).performClick();
        AdTestEnv.advance(6_100L);
        AppTestEnv.runUntil("downloaded", () -> "已下载".equals(text(second, R.id.tvDownload)), 3_000L);
        // The rows are read directly from the music_song table, ordered by title. Both songs are
        // present, and each stored url points at the mock server.
        Cursor rows = RoomManager.Companion.getInstance().getOpenHelper().getReadableDatabase()
                .query("select title, url from music_song order by title");
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("城市末班车", rows.getString(0));
        rows.moveToNext();
        assertEquals("夏日汽水日记", rows.getString(0));
        assertTrue(rows.getString(1).startsWith(server.url("/").toString()));
        rows.close();
    }

    @Test
    public void barSetsTheSongAsAlarmOnceTheSystemSettingAllowsIt() {
        RingsTestEnv.serveAll(main, server);
        View setRings = main.findViewById(R.id.iv_set_rings);
        RingsTestEnv.tapSong(main, 0);
        AdTestEnv.advance(500L);

        // With writing not allowed, choosing the phone ringtone shows the permission dialog.
        // Confirming it opens the system's manage-write-settings screen for this package.
        RingsTestEnv.allowWriteSettings(false);
        setRings.performClick();
        AdTestEnv.advance(100L);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set_phone_ringtone).performClick();
        AdTestEnv.advance(100L);
        Dialog permission = ShadowDialog.getLatestDialog();
        assertEquals("该功能需要开启修改系统设置权限", text(permission.getWindow().getDecorView(), R.id.tv_title));
        permission.findViewById(R.id.btn_confirm).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:com.fenrizo.kgkg", settings.getDataString());

        RingsTestEnv.allowWriteSettings(true);
        Uri stored = Uri.parse("content://media/external_primary/audio/media/1");
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // The shadow content resolver routes writes for the stored URI into this in-memory stream,
        // so the test can count the copied bytes.
        shadowOf(app.getContentResolver()).registerOutputStream(stored, file);
        setRings.performClick();
        AdTestEnv.advance(100L);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set_alarm_ringtone).performClick();
        // The toast is the only signal that setting the ringtone finished, and runUntil waits up
        // to 5 s for it.
        AppTestEnv.runUntil("the answer", () -> ShadowToast.getLatestToast() != null, 5_000L);
        assertEquals("设置闹钟铃声成功", ShadowToast.getTextOfLatestToast());
        // The stored media URI becomes the default alarm, and the stream holds 240,000 copied
        // bytes.
        assertEquals(stored, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
        assertEquals(240_000, file.size());
    }

    @Test
    public void playerSetsAPhoneRingtoneAndShowsWhyASongThatCannotBeFetchedFails() {
        SongList song = RingsTestEnv.tapSong(main, 1); // its https address can't be reached here
        AdTestEnv.advance(500L);
        RingsTestEnv.touch((View) main.findViewById(R.id.iv_set_rings).getParent(), 10f);
        // This time the ringtone button used is the one inside the full-screen player, not the one
        // on the bar.
        RingsTestEnv.shown(main, LeftToRightPopup.class).findViewById(R.id.iv_rings_tone).performClick();
        AdTestEnv.advance(100L);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set_phone_ringtone).performClick();
        AppTestEnv.runUntil("the answer", () -> ShadowToast.getLatestToast() != null, 5_000L);
        // The failure toast starts with a fixed prefix followed by the reason, and no default
        // ringtone is set.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("设置铃声失败: "));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertTrue(song.getUrl().startsWith("https://"));
    }
}
