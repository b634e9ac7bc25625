package com.fenrizo.ads.gromore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fenrizo.ads.AdConfig;
import com.fenrizo.ads.AdError;
import com.fenrizo.ads.AdFeedbackConfig;
import com.fenrizo.ads.AdSdk;
import com.fenrizo.ads.gromore.internal.network.RxFireAndForget;
import com.fenrizo.ads.internal.feedback.AdFeedbackCoordinator;
import com.fenrizo.ads.security.ScreenCaptureGuard;
import com.fenrizo.ads.security.SecureBaseActivity;
import com.fenrizo.kgkg.BuildConfig;
import com.fenrizo.reportserver.ReportServer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support for the ad library: the report-server stand-in on report.port (one per JVM, since
 * BuildConfig points the library at that port once), a reset of the library's process-wide state
 * as a new process would have it, the app's AdConfig, and waits that run the main looper.
 */
public final class AdTestEnv {

    private static ReportServer server;

    private AdTestEnv() {
    }

    /** An app screen: the app's activities extend SecureBaseActivity. */
    public static class Screen extends SecureBaseActivity {
        public boolean exitIfVirtualMachine() {
            return exitAppIfVirtualMachine();
        }
    }

    public static synchronized ReportServer server() {
        if (server == null) {
            try {
                server = ReportServer.start(Integer.getInteger("report.port"));
            } catch (Exception e) {
                throw new AssertionError("report server stand-in did not start", e);
            }
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Run before each test. The library keeps its state in statics, which outlive a test in the
     * sandbox; this puts them back to a new process's values and resets the server.
     */
    public static void reset() {
        server().reset();
        try {
            // The previous test's background work (OAID waits, HTTP exchanges) ends first.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().startsWith("GroMore-OAID-")) {
                    thread.join(5_000L);
                }
            }
            Set<?> inFlight = (Set<?>) field(RxFireAndForget.class, "IN_FLIGHT").get(null);
            long deadline = System.currentTimeMillis() + 5_000L;
            while (!inFlight.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(5L);
            }
            AdSwitchSignalMonitor.getInstance().stop();
            copyFresh(field(GroMoreSdk.class, "RUNTIME_STATE").get(null));
            copyFresh(AdSwitchRefreshScheduler.getInstance());
            for (Class<?> type : new Class<?>[]{AdSwitchResolver.class, AdSwitchSignalCollector.class,
                    UmengInitializer.class, TTAdSdk.class, ScreenCaptureGuard.class, AdFeedbackCoordinator.class}) {
                for (Field f : type.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(null, f.getType() == boolean.class ? (Object) false : f.getType() == int.class ? (Object) 0 : null);
                    }
                }
            }
            UmengInitializer.resetOaidRequestStateForTesting();
            field(AdFeedbackCoordinator.class, "resumedActivityRef").set(null, new WeakReference<>(null));
            field(AdFeedbackCoordinator.class, "activeDialogHostRef").set(null, new WeakReference<>(null));
            ((Set<?>) field(ScreenCaptureGuard.class, "KNOWN_ACTIVITIES").get(null)).clear();
            field(GroMoreRealtimeRevenueReporter.class, "persistentStore").set(null, null);
            // The first ad-switch request of a process waits up to 3 s for an OAID that Umeng
            // never gives under Robolectric; no test is about that wait.
            ((AtomicBoolean) field(GroMoreAdSwitchClient.class, "INITIAL_OAID_WAIT_CONSUMED").get(null)).set(true);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The AdConfig that MyApplication.initGroMoreSdk builds, with the given feedback config. */
    public static AdConfig appConfig(AdFeedbackConfig feedbackConfig) {
        Context context = app();
        GroMoreSlotConfig slotConfig = new GroMoreSlotConfig.Builder()
                .setSplashCodeId("104175603")
                .setRewardCodeId("104175220")
                .setFullScreenCodeId("104174169")
                .setBannerCodeId("104174168")
                .build();
        return new AdConfig.Builder()
                .setAppId(BuildConfig.GROMORE_APP_ID)
                .setAppName(context.getString(context.getResources().getIdentifier("app_name", "string", context.getPackageName())))
                .setDebug(false)
                .setLogEnabled(false)
                .setAdsEnabled(true)
                .setUseMediation(true)
                .setUmengAppKey(BuildConfig.UMENG_APP_KEY)
                .setChannel("huawei")
                .setTrack("quanminkge")
                .setAppMark("8")
                .setSlotConfig(slotConfig)
                .setApiAppId(BuildConfig.API_APP_ID)
                .setFeedbackConfig(feedbackConfig)
                .build();
    }

    /** MyApplication's own feedback config: a prompt every 5 shows, no navigation here. */
    public static AdConfig appConfig() {
        return appConfig(new AdFeedbackConfig.Builder().setTriggerInterval(5).setNavigator((activity, event) -> {
        }).build());
    }

    /** initializeAndStart, then waits for the start callback and returns what it heard. */
    public static String startApp(AdConfig config) {
        AtomicReference<String> outcome = initializeAndStart(config);
        await("start callback", () -> outcome.get() != null);
        return outcome.get();
    }

    /**
     * AdSdk.initialize, then AdSdk.start, as MyApplication.initGroMoreSdk does; the reference gets
     * what the start callback hears: "success" or "code message".
     */
    public static AtomicReference<String> initializeAndStart(AdConfig config) {
        AtomicReference<String> outcome = new AtomicReference<>();
        AdSdk.initialize(app(), config);
        AdSdk.start(new AdSdk.StartCallback() {
            @Override
            public void onSuccess() {
                outcome.set("success");
            }

            @Override
            public void onFailure(AdError error) {
                outcome.set(error.getCode() + " " + error.getMessage());
            }
        });
        return outcome;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5L);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Gives a singleton the field values of a newly made instance. */
    private static void copyFresh(Object target) throws ReflectiveOperationException {
        Constructor<?> constructor = target.getClass().getDeclaredConstructor();
        constructor.setAccessible(true);
        Object fresh = constructor.newInstance();
        for (Field f : target.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                f.set(target, f.get(fresh));
            }
        }
    }
}
