package com.fenrizo.kgkg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.media3.session.MediaSessionService;

import com.fenrizo.ads.AdSdk;
import com.fenrizo.ads.gromore.AdTestEnv;
import com.fenrizo.kgkg.app.MyApplication;
import com.fenrizo.kgkg.module.main.MainActivity;
import com.fenrizo.kgkg.room.RoomManager;
import com.fenrizo.kgkg.service.PlaybackService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** The app under test, joined as its start joins it; shared by the app's job tests. */
public final class AppTestEnv {

    private static ServiceController<PlaybackService> session;

    private AppTestEnv() {
    }

    /**
     * Before each app test: the ad library's statics and the report server go back to a new
     * process's state, the database singleton and file go, and the media session service answers
     * bindService as the system would.
     */
    public static Application reset() {
        AdTestEnv.reset();
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(RoomManager.class, "INSTANCE", null);
        app.deleteDatabase("music_data_db");
        if (session != null) {
            session.destroy(); // the previous test's; media3 allows one session per id
        }
        Intent intent = new Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, PlaybackService.class.getName());
        session = Robolectric.buildService(PlaybackService.class, intent).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class), session.get().onBind(intent));
        return app;
    }

    /** What SplashActivity does once the privacy popup was accepted: the ad SDK starts. */
    public static void startAds() {
        MyApplication.Companion.getInstance().initGroMoreSdk();
        AdTestEnv.await("ad SDK ready", AdSdk::isReady);
    }

    /** The ad SDK started, then MainActivity as the splash opens it, with its first page shown. */
    public static ActivityController<MainActivity> main() {
        startAds();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The first page's full-screen ad gate: the stand-in ad shows, then closes after 1.5 s.
        AdTestEnv.advance(2_000L);
        return controller;
    }

    /**
     * Moves the main looper's clock on with real time (the app's IO threads and the stand-in
     * server take real time) until the condition holds; fails after maxMillis of it.
     */
    public static void runUntil(String what, BooleanSupplier condition, long maxMillis) {
        for (long ms = 0; !condition.getAsBoolean(); ms += 20) {
            if (ms > maxMillis) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            AdTestEnv.advance(20L);
        }
    }
}
