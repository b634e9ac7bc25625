/*
 * Checks PlaybackService with the rings tab open: its first MediaSession wraps the same player as
 * PlayViewModel, playing a song starts the service, and notification 100 carries previous, play or
 * pause, and next actions. tap() finds an action by title and passes its saved intent straight to
 * onStartCommand, then advances 200 ms, so tests drive the player as the notification does.
 * tearDown hands the server to RingsTestEnv.done after each test.
 */
package com.fenrizo.kgkg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.media3.session.MediaSession;

import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.RingsTestEnv;
import com.fenrizo.kgkg.app.PlayViewModel;
import com.fenrizo.kgkg.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import okhttp3.mockwebserver.MockWebServer;

/** The playback service: its media session, its notification and the actions on it, the play order. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {

    private Application app;
    private MockWebServer server;
    private MainActivity main;
    private PlaybackService service;
    private PlayViewModel playVm;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = AppTestEnv.reset();
        main = RingsTestEnv.ringsTab();
        service = RingsTestEnv.service();
        playVm = RingsTestEnv.playVm();
        // The shadow notification manager lets tests read posted notifications by id.
        notifications = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() throws Exception {
        RingsTestEnv.done(server);
    }

    private String current() {
        return playVm.getCurrentSong().getValue().getTitle();
    }

    /** The notification action with that title, tapped: its intent reaches the service. */
    private void tap(String action) {
        for (Notification.Action a : notifications.getNotification(100).actions) {
            if (action.contentEquals(a.title)) {
                service.onStartCommand(shadowOf(a.actionIntent).getSavedIntent(), 0, 1);
                AdTestEnv.advance(200L);
                return;
            }
        }
        // A missing action title fails the test with an error that names it.
        throw new AssertionError("no action " + action);
    }

    @Test
    public void playingStartsTheServiceWhoseSessionAndNotificationControlTheAppWidePlayer() throws Exception {
        MediaSession session = service.getSessions().get(0);
        assertSame(playVm.getPlayer(), session.getPlayer());
        // Besides the media notification controller, a controller from the app's own package must
        // be connected.
        assertTrue(session.getConnectedControllers().stream().anyMatch(c ->
                !session.isMediaNotificationController(c) && app.getPackageName().equals(c.getPackageName())));

        server = RingsTestEnv.songServer(60);
        RingsTestEnv.serveAll(main, server);
        // Clearing earlier started services means getNextStartedService returns the one started by
        // the tap.
        shadowOf(app).clearStartedServices();
        RingsTestEnv.tapSong(main, 2);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PlaybackService.class.getName(), started.getComponent().getClassName());
        // Waits until notification 100 shows the tapped song and the pause action in the middle
        // slot.
        AppTestEnv.runUntil("the notification", () -> notifications.getNotification(100) != null
                && "夏日汽水日记".equals(notifications.getNotification(100).extras.getString(Notification.EXTRA_TITLE))
                && "暂停".contentEquals(notifications.getNotification(100).actions[1].title), 5_000L);
        Notification shown = notifications.getNotification(100);
        assertEquals("晾衣绳", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("上一首", shown.actions[0].title.toString());
        assertEquals("下一首", shown.actions[2].title.toString());
        // The media session's own notification shows the song's cover.
        AppTestEnv.runUntil("the cover", () -> notifications.getNotification(1001) != null
                && notifications.getNotification(1001).getLargeIcon() != null, 5_000L);

        tap("下一首");
        assertEquals("城市末班车", current());
        tap("上一首");
        // Next and then previous return to the same song.
        assertEquals("夏日汽水日记", current());
        // The notification follows the player a moment later (its cover loads off the main thread).
        AppTestEnv.runUntil("playing", () -> playVm.getPlayer().isPlaying()
                && "暂停".contentEquals(notifications.getNotification(100).actions[1].title), 3_000L);
        tap("暂停");
        assertFalse(playVm.getPlayer().getPlayWhenReady());
        // After pausing, the middle action changes to play a moment later, and tapping it sets
        // playWhenReady again.
        AppTestEnv.runUntil("the play action", () -> "播放".contentEquals(notifications.getNotification(100).actions[1].title), 3_000L);
        tap("播放");
        assertTrue(playVm.getPlayer().getPlayWhenReady());
    }

    @Test
    public void aSongThatEndsGivesWayToTheNextAndTheListWrapsAtBothEnds() throws Exception {
        server = RingsTestEnv.songServer(2);
        RingsTestEnv.serveAll(main, server);
        RingsTestEnv.tapSong(main, 0);
        AdTestEnv.advance(500L);
        assertEquals("青春的模样", current());
        // With this server the current song changes to the next title on its own, within 5,000 ms.
        AppTestEnv.runUntil("the next song", () -> "夏日回忆".equals(current()), 5_000L);

        AppTestEnv.runUntil("the notification", () -> notifications.getNotification(100) != null, 3_000L);
        tap("上一首");
        tap("上一首");
        // Two previous taps from the second song wrap past the first song to the last one in the
        // list.
        assertEquals("二十七楼", current());
        // When the last song ends, playback wraps forward to the first song again.
        AppTestEnv.runUntil("the first song again", () -> "青春的模样".equals(current()), 5_000L);
        assertNotNull(playVm.getPlayer().getCurrentMediaItem());
    }
}
