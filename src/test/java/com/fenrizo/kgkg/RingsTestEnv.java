package com.fenrizo.kgkg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.kgkg.adpater.HotSingRingsAdapter;
import com.fenrizo.kgkg.app.MyApplication;
import com.fenrizo.kgkg.app.PlayViewModel;
import com.fenrizo.kgkg.data.SongList;
import com.fenrizo.kgkg.module.fragment.rings.RingsToneFragment;
import com.fenrizo.kgkg.module.main.MainActivity;
import com.fenrizo.kgkg.service.PlaybackService;
import com.flyco.tablayout.CommonTabLayout;

import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** Shared by the ringtone job tests: the ringtone tab, the app-wide player, songs served here. */
public final class RingsTestEnv {

    private RingsTestEnv() {
    }

    /** The main screen with its third tab, the ringtone tab, tapped and that page's ad gate passed. */
    public static MainActivity ringsTab() {
        MainActivity main = AppTestEnv.main().get();
        CommonTabLayout tabs = main.findViewById(R.id.tabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        AdTestEnv.advance(2_000L);
        return main;
    }

    /** After a test with a song server: the server stops, view animations are Robolectric's again. */
    public static void done(MockWebServer server) throws Exception {
        ShadowView.setUseRealViewAnimations(false);
        server.shutdown();
    }

    /** Taps the play button of a row of the ringtone tab's hot list; returns that row's song. */
    public static SongList tapSong(MainActivity main, int row) {
        RecyclerView list = main.findViewById(R.id.hot_sing_recyclerView);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ivPlay).performClick();
        return ((HotSingRingsAdapter) list.getAdapter()).getItem(row);
    }

    /** The PlayViewModel of the application's ViewModelStore, the one every screen shares. */
    public static PlayViewModel playVm() {
        MyApplication app = MyApplication.Companion.getInstance();
        return new ViewModelProvider(app, ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(PlayViewModel.class);
    }

    /** The PlaybackService that AppTestEnv created and bound. */
    public static PlaybackService service() {
        ServiceController<PlaybackService> session = ReflectionHelpers.getStaticField(AppTestEnv.class, "session");
        return session.get();
    }

    /**
     * A server on 127.0.0.1 that answers any path with an MP3 song of that many seconds (silent
     * 32 kbps frames, 4000 bytes a second). No decoder runs here, so the player plays it on its own
     * clock, the looper's. Until done(), view animations are the platform's, which step only when
     * drawn: Robolectric's own would move that clock on with each frame of a spinning cover and
     * play the songs to their end at once.
     */
    public static MockWebServer songServer(int seconds) throws Exception {
        ShadowView.setUseRealViewAnimations(true);
        byte[] mp3 = new byte[seconds * 4_000];
        for (int i = 0; i + 104 <= mp3.length; i += 104) {
            mp3[i] = (byte) 0xFF;
            mp3[i + 1] = (byte) 0xFB;
            mp3[i + 2] = 0x10;
            mp3[i + 3] = (byte) 0xC0;
        }
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(new Buffer().write(mp3));
            }
        });
        server.start();
        return server;
    }

    /**
     * The ringtone tab's songs (its play list) now play from the server: their built-in https
     * addresses can't be reached here.
     */
    public static void serveAll(MainActivity main, MockWebServer server) {
        for (SongList song : ((RingsToneFragment) main.getFragments().get(2)).getMViewModel().getAllSongs()) {
            ReflectionHelpers.setField(song, "url", server.url("/" + song.getSongId() + ".mp3").toString());
        }
    }

    /** Settings.System.canWrite answers as the user chose on the system's settings page. */
    public static void allowWriteSettings(boolean allowed) {
        Application app = MyApplication.Companion.getInstance();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** The activity's topmost view of that class (popups sit over the content). */
    public static <T> T shown(Activity activity, Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        return null;
    }

    /** A finger down on the view at x 10, moved to toX, and up there. */
    public static void touch(View view, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root whose text is the given text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The resource an ImageView's drawable was made from. */
    public static int imageOf(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
