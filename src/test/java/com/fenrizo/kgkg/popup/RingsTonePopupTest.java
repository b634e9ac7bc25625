/*
 * Opens RingsTonePopup through PopUtils.showRingsTonePop on the rings tab of MainActivity and
 * follows it through playback, lyric display, seeking by a tapped lyric line, download into the
 * song store queried through MusicRepository, and closing. Songs and lyrics are served by
 * MockWebServer. The second test feeds lyric fields of several forms and reads the board through
 * lines(), which flattens every TextView under a view into "text/" pieces.
 */
package com.fenrizo.kgkg.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.RingsTestEnv;
import com.fenrizo.kgkg.app.PlayViewModel;
import com.fenrizo.kgkg.data.SongList;
import com.fenrizo.kgkg.module.activity.rings.GlowLyricBoardView;
import com.fenrizo.kgkg.module.activity.rings.GlowLyricBoardViewTest;
import com.fenrizo.kgkg.module.activity.rings.LrcFullActivityTest;
import com.fenrizo.kgkg.module.fragment.rings.RingsToneFragment;
import com.fenrizo.kgkg.module.main.MainActivity;
import com.fenrizo.kgkg.room.MusicRepository;
import com.fenrizo.kgkg.room.MusicSongEntity;
import com.fenrizo.kgkg.util.PopUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The ringtone popup with glowing lyrics, from its public call PopUtils.showRingsTonePop. */
@RunWith(RobolectricTestRunner.class)
public class RingsTonePopupTest {

    @Test
    public void playsItsSongWithItsLyricsAndTimeATappedLineSeeksThereAndDownloadStoresIt() throws Exception {
        AppTestEnv.reset();
        MainActivity main = RingsTestEnv.ringsTab();
        MockWebServer server = RingsTestEnv.songServer(60);
        // The finally block hands the server to RingsTestEnv.done even when an assertion fails.
        try {
            RingsTestEnv.serveAll(main, server);
            // The first song that the rings fragment's view model loaded from the server.
            SongList song = ((RingsToneFragment) main.getFragments().get(2)).getMViewModel().getAllSongs().get(0);
            PopUtils.Companion.showRingsTonePop(main, song);
            RingsTonePopup popup = RingsTestEnv.shown(main, RingsTonePopup.class);
            PlayViewModel playVm = RingsTestEnv.playVm();
            // Showing the popup makes this song's URL the current item of the shared player.
            assertEquals(song.getUrl(), playVm.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
            // While it plays, the popup's refresh leaves the looper idle between its turns.
            AppTestEnv.runUntil("the song playing", () -> playVm.getPlayer().isPlaying(), 5_000L);

            AppTestEnv.runUntil("the cover", () -> ((ImageView) popup.findViewById(R.id.ivAlbumArt)).getDrawable() != null, 3_000L);
            GlowLyricBoardView lyrics = popup.findViewById(R.id.lyricBoardView);
            assertNotNull(RingsTestEnv.withText(lyrics, "书包里装着昨天的试卷"));

            playVm.pause(); // say, from the notification
            RingsTestEnv.withText(lyrics, "我们说好明天还要见面").performClick();
            assertEquals(19_000L, playVm.getPlayer().getCurrentPosition());
            // The tapped line's time, 19,000 ms, becomes the position, and playWhenReady is set
            // again, so the tap also resumes after the pause.
            assertTrue(playVm.getPlayer().getPlayWhenReady());
            GlowLyricBoardViewTest.assertLitLineStandsOut(lyrics);
            // 19,000 ms shows as 00:19 in the current time text.
            AppTestEnv.runUntil("the time", () -> "00:19".equals(RingsTestEnv.text(popup, R.id.tvCurrentTime)), 3_000L);

            popup.findViewById(R.id.iv_download).performClick();
            AdTestEnv.advance(6_100L); // the download's progress
            AppTestEnv.runUntil("已下载", () -> RingsTestEnv.withText(popup, "已下载") != null, 3_000L);
            // The stored entity for the song id has the song's URL, which shows the download was
            // saved.
            assertEquals(song.getUrl(), LrcFullActivityTest.<MusicSongEntity>query(c -> MusicRepository.Companion.getMusicSongDao()
                    .getMusicSongListBySongId(song.getSongId(), c)).getUrl());

            popup.findViewById(R.id.ivBack).performClick();
            AdTestEnv.advance(500L);
            // After the back click and 500 ms, no popup of this type is found.
            assertNull(RingsTestEnv.shown(main, RingsTonePopup.class));
        } finally {
            RingsTestEnv.done(server);
        }
    }

    /**
     * Depth-first over the tree: a TextView adds its text and "/", a ViewGroup adds its children
     * in order, and any other view adds nothing.
     */
    private static String lines(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "/";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(lines(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void lyricsComeInlineOrFromTheirAddressOnceAndOtherwiseTheHintShows() throws Exception {
        AppTestEnv.reset();
        MainActivity main = RingsTestEnv.ringsTab();
        MockWebServer server = new MockWebServer();
        // Only /words.lrc answers, with a one-line lyric; any other path gets a 500.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().equals("/words.lrc") ? new MockResponse().setBody("[00:01.00]网上的歌词") : new MockResponse().setResponseCode(500);
            }
        });
        server.start();
        // In the first case the line with two tags shows at 1 s and 3 s, giving 1 s, 2 s, 3 s as
        // "副歌/主歌/副歌/", and the [ti:] line adds nothing; a 500 answer falls back to the hint.
        String[][] cases = {
                {"[00:03.00][00:01.00]副歌\n[00:02.00]主歌\n[ti:歌名]", "副歌/主歌/副歌/"},
                {"没有时间标签", "暂无歌词/"},
                // An address ending in .lrc is fetched, not taken for a bundled file.
                {server.url("/words.lrc").toString(), "网上的歌词/"},
                {server.url("/words.lrc").toString(), "网上的歌词/"},
                {server.url("/gone").toString(), "暂无歌词/"},
        };
        for (String[] lyric : cases) {
            // A new SongList for each case, with the case's lyric field as the fifth argument.
            PopUtils.Companion.showRingsTonePop(main, new SongList("歌", "人", "https://songs.example/a.mp3", R.drawable.ic_song_music_1, lyric[0], "s", "", false));
            RingsTonePopup popup = RingsTestEnv.shown(main, RingsTonePopup.class);
            AppTestEnv.runUntil(lyric[1], () -> lyric[1].equals(lines(popup.findViewById(R.id.lyricBoardView))), 3_000L);
            // Each popup is dismissed and given 500 ms before the next case shows one.
            popup.dismiss();
            AdTestEnv.advance(500L);
        }
        // Two requests in all: the first .lrc fetch and /gone.
        assertEquals(2, server.getRequestCount()); // the second time from the cache
        server.shutdown();
    }
}
