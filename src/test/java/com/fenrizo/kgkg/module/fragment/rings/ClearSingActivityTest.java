/*
 * Drives the a-cappella recording screen under Robolectric, where the microphone permission,
 * MediaRecorder and clock are all simulated. Each test resets the app, builds ClearSingActivity,
 * either from the home entry or directly, and taps views through click(). click() also moves the
 * ad test clock on by 50 ms so that posted work runs. The current recorder is read by reflection,
 * and its shadow state shows whether recording, pausing, restarting, completing or leaving
 * released it. Saved works are checked through LrcFullActivityTest.records(), and in the first
 * test also through the Works tab's list.
 */
package com.fenrizo.kgkg.module.fragment.rings;

import static android.Manifest.permission.RECORD_AUDIO;
import static com.fenrizo.kgkg.module.activity.rings.LrcFullActivityTest.clickInDialog;
import static com.fenrizo.kgkg.module.activity.rings.LrcFullActivityTest.dialogTitle;
import static com.fenrizo.kgkg.module.activity.rings.LrcFullActivityTest.inDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.module.activity.rings.LrcFullActivityTest;
import com.fenrizo.kgkg.module.fragment.works.WorksFragmentTest;
import com.fenrizo.kgkg.module.main.MainActivity;
import com.fenrizo.kgkg.room.MusicRecordEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

/** A-cappella recording: the microphone, record, pause, resume, restart, complete, save. */
@RunWith(RobolectricTestRunner.class)
public class ClearSingActivityTest {

    /**
     * Fresh for each test from AppTestEnv.reset(). Tests use it to set permission answers and to
     * read the next started activity.
     */
    private Application app;
    /**
     * Each test assigns this before calling click(), time() or recorder(), since all three read
     * from it.
     */
    private ClearSingActivity activity;

    @Before
    public void setUp() {
        app = AppTestEnv.reset();
    }

    private void click(int id) {
        // The 50 ms advance lets handlers posted by the click run before the test asserts.
        activity.findViewById(id).performClick();
        AdTestEnv.advance(50L);
    }

    private String time() {
        // The elapsed-time label shows mm:ss once a take exists. Before any recording it keeps its
        // idle text, as aDeniedMicrophoneRecordsNothing checks.
        return ((TextView) activity.findViewById(R.id.tvRecord)).getText().toString();
    }

    private MediaRecorder recorder() {
        // This is null until a take starts, and a restart or a fresh take puts a new instance
        // here. Tests therefore capture the current recorder before acting on it.
        return ReflectionHelpers.getField(activity, "mediaRecorder");
    }

    /** Record, then the app's dialog, then the system's question answered. */
    private void recordAnswering(boolean grant) {
        // Without the permission, the first record tap shows the app's explanation dialog instead
        // of recording. Confirming that dialog leads to the system request, which is answered with
        // grant.
        click(R.id.ivRecord);
        assertEquals("该功能需要申请麦克风权限", dialogTitle());
        clickInDialog(R.id.btn_confirm);
        LrcFullActivityTest.answerMicrophone(activity, grant);
    }

    @Test
    public void recordsFromHomeSavesTheWorkAndItShowsOnTheWorksTab() throws Exception {
        MainActivity main = AppTestEnv.main().get();
        // The permission is denied first so the record tap goes through the explanation dialog in
        // recordAnswering.
        shadowOf(app).denyPermissions(RECORD_AUDIO);
        ArrayList<View> entry = new ArrayList<>();
        // The home fragment's entry is found by its content description, not by an id.
        main.getFragments().get(0).requireView().findViewsWithText(entry, "清唱", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        entry.get(0).performClick();
        // The activity is built from the very intent that the home click asked to start.
        activity = Robolectric.buildActivity(ClearSingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // Completing before any take has started only shows a toast.
        click(R.id.btnComplete);
        assertEquals("还没开始录制", ShadowToast.getTextOfLatestToast());
        recordAnswering(true);
        MediaRecorder recorder = recorder();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(recorder).getAudioSource());
        assertEquals("开始录制", ShadowToast.getTextOfLatestToast());
        // Worked timing: 3 s of recording shows 00:03, and 2 s paused keeps it there. Another 2 s
        // after resuming gives 00:05, so the counter adds up recording time only.
        AdTestEnv.advance(3_000L);
        assertEquals("00:03", time());
        click(R.id.ivRecord); // pause: the paused time doesn't count
        AdTestEnv.advance(2_000L);
        assertEquals("00:03", time());
        click(R.id.ivRecord); // resume
        AdTestEnv.advance(2_000L);
        assertEquals("00:05", time());

        // The output path is read from the shadow, which writes nothing itself. The file is
        // therefore created by hand so that the save step has something to store.
        File take = new File(shadowOf(recorder).getOutputPath());
        assertTrue(take.createNewFile()); // what the microphone wrote (the shadow writes none)
        click(R.id.btnComplete);
        // Completing releases the recorder before the save dialog appears.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        // The save dialog offers a generated name. The test keeps it to compare against both the
        // stored title and the list row.
        String name = ((TextView) inDialog(R.id.etFileName)).getText().toString();
        assertTrue(name, name.matches("清唱_\\d{4}_\\d{4}"));
        clickInDialog(R.id.btn_confirm);
        // Saving finishes asynchronously. runUntil advances time for up to 3 s until the activity
        // is finishing.
        AppTestEnv.runUntil("saved and closed", activity::isFinishing, 3_000L);
        MusicRecordEntity work = LrcFullActivityTest.records().get(0);
        assertEquals(take.getPath(), work.getLocalPath());
        assertEquals(name, work.getTitle());
        // The duration is compared in whole seconds: 5 s of recording, without the 2 s pause.
        assertEquals(5, work.getRecordDurationMs() / 1_000L);
        // Both kind flags are ints, with 1 for a-cappella and 0 for accompaniment on this work.
        assertEquals(1, work.isClearSing());
        assertEquals(0, work.isAccompaniment());

        View works = WorksFragmentTest.worksTab(main);
        // The take is listed under the a-cappella tab, not under the default song tab.
        works.findViewById(R.id.tvClearTab).performClick();
        AdTestEnv.advance(50L);
        RecyclerView list = works.findViewById(R.id.rv_works_list);
        AppTestEnv.runUntil("the work", () -> WorksFragmentTest.rows(list) == 1 && list.findViewHolderForAdapterPosition(0) != null, 5_000L);
        assertEquals(1, WorksFragmentTest.rows(list));
        // The title cell joins title and artist with a separator. An a-cappella work has an empty
        // artist, so the separator is left at the end.
        assertEquals(name + "  |  ", WorksFragmentTest.rowText(list, 0, R.id.tvTitle));
        assertEquals("00:05", WorksFragmentTest.rowText(list, 0, R.id.tvDuration));
    }

    @Test
    public void aDeniedMicrophoneRecordsNothing() {
        // The permission is denied here, and it is denied again at the system prompt.
        shadowOf(app).denyPermissions(RECORD_AUDIO);
        activity = Robolectric.buildActivity(ClearSingActivity.class).setup().get();
        recordAnswering(false);
        // No recorder is ever created, and the label keeps its idle text.
        assertNull(recorder());
        assertEquals("录制", time());
        click(R.id.btnComplete);
        assertEquals("还没开始录制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restartDropsTheTakeAPausedTakeEndsAtThePauseAndClosingStopsTheRecorder() throws Exception {
        // The permission is granted up front, so the first record tap starts recording with no
        // dialog.
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        activity = Robolectric.buildActivity(ClearSingActivity.class).setup().get();
        click(R.id.ivRecord);
        AdTestEnv.advance(2_000L);
        MediaRecorder first = recorder();
        File take = new File(shadowOf(first).getOutputPath());
        assertTrue(take.createNewFile());
        // Restart deletes the first take's file, releases its recorder and resets the counter to
        // 00:00. It then starts a second recorder at once.
        click(R.id.btnRestart);
        assertFalse(take.exists());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(first).getState());
        assertEquals("00:00", time());

        MediaRecorder second = recorder();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(second).getState());
        AdTestEnv.advance(2_000L);
        click(R.id.ivRecord); // pause
        AdTestEnv.advance(3_000L);
        take = new File(shadowOf(second).getOutputPath());
        assertTrue(take.createNewFile());
        // Completing while paused ends the take at the pause. 2 s recorded and then 3 s paused
        // leaves the counter at 00:02.
        click(R.id.btnComplete);
        assertEquals("00:02", time());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(second).getState());
        // Cancelling the save dialog keeps the stopped take's file until the next record tap
        // removes it.
        clickInDialog(R.id.btn_cancel);

        click(R.id.ivRecord); // a new take instead of the stopped one
        assertFalse(take.exists());
        MediaRecorder third = recorder();
        // Leaving through back releases the live third recorder. Since nothing was saved, no work
        // row exists.
        click(R.id.ivBack);
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(third).getState());
        assertTrue(LrcFullActivityTest.records().isEmpty());
    }
}
