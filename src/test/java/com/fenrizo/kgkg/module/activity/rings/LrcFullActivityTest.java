/*
 * Robolectric tests that drive the full-lyrics karaoke screen from end to end. Each test opens it
 * from Home's first hot-song card, grants the microphone, runs the three-second countdown and
 * records over the accompaniment the player has queued, then listens back, names the take and
 * stores it as a work row. Each test starts from AppTestEnv.reset(). openFromHome keeps the
 * ActivityController in screen and the built activity in activity, and the click, text, player and
 * recorder helpers then read these. Time moves only through AdTestEnv.advance and
 * AppTestEnv.runUntil, so each click is followed by a short advance that lets posted work run. The
 * dialog, microphone, DAO query and records helpers are public static and can be called from other
 * test classes.
 */
package com.fenrizo.kgkg.module.activity.rings;

import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.app.PlayViewModel;
import com.fenrizo.kgkg.data.SongList;
import com.fenrizo.kgkg.module.fragment.works.WorksFragmentTest;
import com.fenrizo.kgkg.room.MusicRecordEntity;
import com.fenrizo.kgkg.room.MusicRepository;
import com.fenrizo.kgkg.room.MusicSongEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

/** Karaoke: a song from Home, its lyrics, the countdown, the take with the accompaniment, saving. */
@RunWith(RobolectricTestRunner.class)
public class LrcFullActivityTest {

    /**
     * The remote audio of Home's first song. The audio never loads in these tests, so the tests
     * only compare this value with the URI of the player's current media item.
     */
    private static final String SONG_URL = "https://cdn1.suno.ai/36e9f358-2c93-4ffd-82d2-aef82c64671a.mp3";

    private Application app;
    /**
     * Lets a test drive lifecycle steps such as pause, stop, start and resume on the same
     * instance. It is set only by openFromHome, so tests that build the screen another way leave
     * it null.
     */
    private ActivityController<LrcFullActivity> screen;
    private LrcFullActivity activity;

    @After
    public void tearDown() {
        // The animation switch is static on ShadowView, so it is set back to off after each test
        // and cannot carry into the next one.
        ShadowView.setUseRealViewAnimations(false);
    }

    @Before
    public void setUp() {
        // reset returns the application that the tests later use for started-activity queues and
        // permission grants.
        app = AppTestEnv.reset();
        // Robolectric's own view animations move the clock on with each frame of a spinning
        // cover, which would play a take to its end at once (see RingsTestEnv.songServer).
        ShadowView.setUseRealViewAnimations(true);
    }

    /** Home's first hot-song card (青春的模样, music_1.lrc), tapped; then the screen's ad gate. */
    private void openFromHome() {
        // Home is the main activity's first fragment. Clicking its first hot-song card only queues
        // an intent, and the next line builds and sets up LrcFullActivity from that intent.
        RecyclerView hot = AppTestEnv.main().get().getFragments().get(0).requireView().findViewById(R.id.rv_hot_songs);
        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen = Robolectric.buildActivity(LrcFullActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        activity = screen.get();
        // Two seconds let the screen's full-screen ad gate show and close before any button is
        // touched.
        AdTestEnv.advance(2_000L);
    }

    private void click(int id) {
        // The 50 ms advance after each click lets the handler posts and animations that the click
        // started run before the test asserts.
        activity.findViewById(id).performClick();
        AdTestEnv.advance(50L);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The open dialog's view. */
    public static View inDialog(int id) {
        // Uses the latest dialog Robolectric saw and fails if it has already closed, so callers
        // only reach views of a dialog that is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    public static void clickInDialog(int id) {
        inDialog(id).performClick();
        AdTestEnv.advance(50L);
    }

    public static String dialogTitle() {
        return ((TextView) inDialog(R.id.tv_title)).getText().toString();
    }

    /** The system's question for the microphone, asked by the screen, answered. */
    public static void answerMicrophone(Activity screen, boolean grant) {
        // Checks that the screen asked for exactly RECORD_AUDIO. The permission is granted on the
        // shadow application only when grant is true, and the stored request code then goes to
        // onRequestPermissionsResult, so the screen's own handler decides what follows.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[] {RECORD_AUDIO}, asked.requestedPermissions);
        if (grant) {
            shadowOf(screen.getApplication()).grantPermissions(RECORD_AUDIO);
        }
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        AdTestEnv.advance(50L);
    }

    private ExoPlayer player() {
        // Uses the activity as the ViewModelStoreOwner with the same factory, so it returns the
        // PlayViewModel the screen already holds rather than a new one.
        return new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(PlayViewModel.class).getPlayer();
    }

    private ShadowMediaRecorder recorder() {
        // Each call reads the private mediaRecorder field at that moment. Tests that check a
        // recorder after it is released therefore take the shadow first and keep it.
        MediaRecorder recorder = ReflectionHelpers.getField(activity, "mediaRecorder");
        return shadowOf(recorder);
    }

    /** With the microphone granted: sing, record, then the 3-2-1 countdown. */
    private void startTake() {
        // Granting before the record button skips the app's permission dialog and the system
        // request. The 3 s advance then covers the countdown's three one-second steps.
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        click(R.id.btnSing);
        click(R.id.recordPlay);
        AdTestEnv.advance(3_000L);
    }

    /**
     * The song has played 31 s (its remote audio can't load here, so the player is moved there),
     * and the take's file holds 10 s of sound (the recorder's shadow writes none).
     */
    private File sing31Seconds() throws Exception {
        // The player position is what the screen records as the sung time: the saved work later
        // shows 31 000 ms, just over the 30-second minimum that complete checks.
        player().seekTo(31_000L);
        // Writes 10 s of silence at the recorder's output path. The file then exists for playback
        // after complete and for the re-record test to see it deleted.
        return WorksFragmentTest.silence(new File(recorder().getOutputPath()), 10);
    }

    /** A DAO call, waited for. */
    public static <T> T query(Function1<Continuation<? super T>, Object> dao) {
        try {
            // runBlocking lets Java code call a suspend DAO method: the lambda hands runBlocking's
            // continuation to the DAO and returns its result once it resumes. An interruption
            // becomes an AssertionError, so callers need no throws clause.
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> dao.invoke(cont));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static List<MusicRecordEntity> records() {
        return query(c -> MusicRepository.Companion.getMusicRecordDao().getMusicRecordList(c));
    }

    /** Home's first song as stored among the ordered songs, or null. */
    private static MusicSongEntity orderedSong() {
        // Song id "1" is Home's first song. Its isPending string is "0" once a take has started
        // and "1" after leaving a take under 30 s.
        return query(c -> MusicRepository.Companion.getMusicSongDao().getMusicSongListBySongId("1", c));
    }

    @Test
    public void singsATakeFromHomeAndSavesItAsAWork() throws Exception {
        openFromHome();
        // music_1.lrc yields 12 board lines, the first being the opening lyric line.
        String[] lines = GlowLyricBoardViewTest.boardLines(activity.lyricBoardView);
        assertEquals(12, lines.length);
        assertEquals("书包里装着昨天的试卷", lines[0]);

        // Sing shows the record panel. Record without the permission first shows the app's own
        // permission dialog, and its confirm leads to the system request answered below.
        click(R.id.btnSing);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_view).getVisibility());
        click(R.id.recordPlay);
        assertEquals("需要权限", dialogTitle());
        clickInDialog(R.id.btn_confirm);
        answerMicrophone(activity, true);
        // Each digit stays for one second of advance. After 3, 2 and 1 the countdown hides and
        // recording starts.
        for (String n : new String[] {"3", "2", "1"}) {
            assertEquals(n, text(R.id.tvCountdown));
            AdTestEnv.advance(1_000L);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.llCountdown).getVisibility());
        // When the countdown ends the recorder is recording from the microphone, and the player
        // has the song's remote URI with playWhenReady set.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder().getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder().getAudioSource());
        assertEquals(Uri.parse(SONG_URL), player().getCurrentMediaItem().localConfiguration.uri);
        assertTrue(player().getPlayWhenReady());
        // The ordered-song row for this song appears only after some run time, hence the wait. It
        // is stored as not pending, "0", because a take is under way.
        AppTestEnv.runUntil("the ordered song", () -> orderedSong() != null, 3_000L);
        assertEquals("0", orderedSong().isPending());

        // Pause and resume (the song can't load here, so the player never reports playing).
        click(R.id.recordPlay);
        assertEquals("暂停", text(R.id.tvPlay));
        click(R.id.recordPlay);
        assertEquals("播放", text(R.id.tvPlay));

        // The volume seek bar maps to the player volume as progress / 100. It starts at 100, so
        // one DPAD_LEFT step gives 99 and a volume of 0.99.
        click(R.id.record_volume);
        SeekBar volume = activity.findViewById(R.id.tuningSeekBar);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tuningPanel).getVisibility());
        assertEquals(100, volume.getProgress());
        volume.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(99, volume.getProgress());
        assertEquals(0.99f, player().getVolume(), 0.001f);
        click(R.id.tuningMask);
        assertEquals(View.GONE, activity.findViewById(R.id.tuningPanel).getVisibility());

        click(R.id.btnComplete); // 0 s sung
        // With the position still 0 s, complete shows the under-30-seconds dialog and pauses the
        // player. Cancel leaves the take paused, and the dialog's confirm resumes play.
        assertEquals("录制时长低于30秒", dialogTitle());
        assertFalse(player().getPlayWhenReady());
        clickInDialog(R.id.btn_cancel); // the take stays paused, and play resumes it
        click(R.id.recordPlay);
        assertEquals("播放", text(R.id.tvPlay));
        assertTrue(player().getPlayWhenReady());
        click(R.id.btnComplete);
        clickInDialog(R.id.btn_confirm); // 继续录制
        assertTrue(player().getPlayWhenReady());

        File take = sing31Seconds();
        AdTestEnv.advance(50L);
        // After 50 ms the lyric board has moved to the line for the 31 s position, which has to be
        // drawn apart from the other lines.
        GlowLyricBoardViewTest.assertLitLineStandsOut(activity.lyricBoardView);
        // Taken before complete, because complete releases this recorder and its state is checked
        // afterwards.
        ShadowMediaRecorder recorder = recorder();
        // Now past 30 s, complete stops and releases the recorder and opens the complete view,
        // whose finish label reads 保存.
        click(R.id.btnComplete);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.completeView).getVisibility());
        assertEquals("保存", text(R.id.tvFinish));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        // The take is a local file, so unlike the remote song it reaches STATE_READY. It must not
        // start playing until 试听 is pressed.
        AppTestEnv.runUntil("the take loaded", () -> player().getPlaybackState() == Player.STATE_READY, 3_000L);
        assertFalse(player().isPlaying()); // until 试听
        click(R.id.completePlay); // 试听
        AppTestEnv.runUntil("the take playing", () -> player().isPlaying(), 3_000L);
        // The current-time label leaves 00:00 once the take's position advances, which shows the
        // listen-back is really running.
        AppTestEnv.runUntil("the time moving", () -> !"00:00".equals(text(R.id.completeCurrentTime)), 3_000L);
        assertEquals(Uri.fromFile(take), player().getCurrentMediaItem().localConfiguration.uri);
        click(R.id.completePlay);
        assertFalse(player().getPlayWhenReady());

        click(R.id.completeBtnComplete);
        // The name field starts as the song's title. A name of spaces only is refused with a toast
        // and the dialog stays open, so the same field is edited and confirmed again.
        EditText name = (EditText) inDialog(R.id.etFileName);
        assertEquals("青春的模样", name.getText().toString());
        name.setText(" ");
        clickInDialog(R.id.btn_confirm);
        assertEquals("Please enter a file name", ShadowToast.getTextOfLatestToast());
        name.setText("我的青春");
        clickInDialog(R.id.btn_confirm);
        AdTestEnv.advance(3_000L); // the save's progress
        AppTestEnv.runUntil("the saved work", () -> !records().isEmpty(), 3_000L);
        // The saved work keeps the take's path, the typed title, the song's artist, the cover as
        // its drawable id in string form and the 31 000 ms player position. It is marked as sung
        // with accompaniment: clear-sing 0, accompaniment 1.
        MusicRecordEntity work = records().get(0);
        assertEquals(take.getPath(), work.getLocalPath());
        assertEquals("我的青春", work.getTitle());
        assertEquals("空抽屉", work.getArtist());
        assertEquals(String.valueOf(R.drawable.ic_song_music_1), work.getPic());
        assertEquals(31_000L, work.getRecordDurationMs());
        assertEquals(0, work.isClearSing());
        assertEquals(1, work.isAccompaniment());
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSongWhoseLyricFileIsMissingShowsTheHint() {
        // This test skips openFromHome, so the ads are started directly and the screen is built
        // from a hand-made intent that carries the song in its song_list extra.
        AppTestEnv.startAds();
        // The lyric file named here is not among the app's files, so the board shows a single hint
        // line.
        SongList song = new SongList("歌", "人", SONG_URL, R.drawable.ic_song_music_2, "music_99.lrc", "2", "", false);
        activity = Robolectric.buildActivity(LrcFullActivity.class, new Intent(app, LrcFullActivity.class).putExtra("song_list", song)).setup().get();
        assertArrayEquals(new String[] {"暂无歌词"}, GlowLyricBoardViewTest.boardLines(activity.lyricBoardView));
    }

    @Test
    public void buttonsBeforeATakeLeavingPausesItAndBackAsksFirst() throws Exception {
        openFromHome();
        click(R.id.btnSing);
        // Before record is pressed, both complete and the record button only toast the same
        // message.
        click(R.id.btnComplete);
        assertEquals("还没开始录制", ShadowToast.getTextOfLatestToast());
        // Clears the toast so the second check cannot pass on the first toast.
        ShadowToast.reset();
        click(R.id.btnRecord);
        assertEquals("还没开始录制", ShadowToast.getTextOfLatestToast());

        startTake();
        screen.pause().stop(); // another app comes to the front
        // Leaving the foreground pauses the take. Coming back does not resume it until play is
        // clicked.
        assertEquals("暂停", text(R.id.tvPlay));
        screen.start().resume();
        click(R.id.recordPlay); // resumes
        assertEquals("播放", text(R.id.tvPlay));

        // Back from the toolbar and the system back press both ask before leaving. Cancel keeps
        // the screen open and the recorder recording.
        click(R.id.ivBack);
        assertEquals("是否退出录制", dialogTitle());
        clickInDialog(R.id.btn_cancel);
        assertFalse(activity.isFinishing());
        ShadowMediaRecorder recorder = recorder();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());

        activity.onBackPressed();
        AdTestEnv.advance(50L);
        assertEquals("是否退出录制", dialogTitle());
        // Confirm finishes the screen and releases the recorder that was kept above.
        clickInDialog(R.id.btn_confirm);
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        // Left under 30 s: the song stays ordered as still to sing.
        AppTestEnv.runUntil("the pending song", () -> orderedSong() != null && "1".equals(orderedSong().isPending()), 3_000L);
    }

    @Test
    public void reRecordDropsTheTakeAndStartsAnotherWithoutACountdown() throws Exception {
        openFromHome();
        startTake();
        File take = sing31Seconds();
        click(R.id.btnComplete);
        // Re-record from the complete view deletes the take file and starts a new recording at
        // once. It skips the countdown and goes back to the remote song at position 0, and the
        // record panel returns with its 完成 label.
        click(R.id.completeRecord);
        assertEquals("你要重唱这首歌吗？", dialogTitle());
        clickInDialog(R.id.btn_confirm);
        assertFalse(take.exists());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder().getState());
        assertEquals(View.GONE, activity.findViewById(R.id.completeView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llCountdown).getVisibility());
        assertEquals(0L, player().getCurrentPosition());
        assertEquals(Uri.parse(SONG_URL), player().getCurrentMediaItem().localConfiguration.uri); // not the take
        assertEquals("完成", text(R.id.tvFinish));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_view).getVisibility());
    }
}
