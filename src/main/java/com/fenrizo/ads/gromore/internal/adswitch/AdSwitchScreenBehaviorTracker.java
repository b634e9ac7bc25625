/*
 * Tracks whether a screenshot or screen recording has been seen in the app, keeping a sticky 0/1
 * flag for each in memory and in SharedPreferences so it survives restarts. start() creates a
 * private handler thread whose executor delivers platform callbacks. It also registers activity
 * lifecycle callbacks that attach a per-activity screenshot callback, and registers one
 * screen-recording callback for the whole app. Detections go through markScreenshot or
 * markScreenRecord to the setters, which update the flag under the lock, persist it, and notify
 * the Listener outside the lock only when the value changed. stop() copies and clears all state
 * under the lock, then unregisters everything and quits the thread outside it.
 */
package com.fenrizo.ads.gromore.internal.adswitch;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.WindowManager;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** Collects screenshot and screen-recording behavior signals. */
public final class AdSwitchScreenBehaviorTracker {

  /**
   * Receives changed flag values as 0 or 1. Platform screenshot detections arrive on the tracker's
   * handler thread. Direct marks, and a recording already visible at registration, arrive on the
   * caller's thread.
   */
  public interface Listener {

    void onScreenshotChanged(int state);

    void onScreenRecordChanged(int state);
  }

  /**
   * Flags are stored as booleans under the two keys below and read back as 1 or 0.
   */
  private static final String PREFS_NAME = "gromore_ad_switch_signals";
  private static final String KEY_SCREENSHOT = "screenshot";
  private static final String KEY_SCREEN_RECORD = "screen_record";

  private static final AdSwitchScreenBehaviorTracker INSTANCE = new AdSwitchScreenBehaviorTracker();

  /**
   * Guards every mutable field below. Platform registration and listener calls are made outside
   * it.
   */
  private final Object lock = new Object();
  /**
   * Keyed by reference identity, mapping each started activity to the screen-capture callback
   * registered on it, so stop() or the lifecycle can unregister it.
   */
  private final Map<Activity, Object> screenshotCallbacks = new IdentityHashMap<>();

  private Context appContext;
  private Application application;
  private HandlerThread handlerThread;
  private Handler handler;
  private Executor callbackExecutor;
  private ActivityLifecycleCallbacks lifecycleCallbacks;
  private Object screenRecordingCallback;
  private WindowManager screenRecordingWindowManager;
  private Listener listener;
  /**
   * started means the thread, executor and lifecycle object exist. The two registered flags are
   * claimed under the lock before the platform call and released again if that call fails or is
   * skipped.
   */
  private boolean started;
  private boolean lifecycleRegistered;
  private boolean screenRecordingRegistered;
  /**
   * Both reported values stay 0 or 1, because the setters normalize their input.
   */
  private int reportedScreenshot;
  private int reportedScreenRecord;

  private AdSwitchScreenBehaviorTracker() {}

  public static AdSwitchScreenBehaviorTracker getInstance() {
    return INSTANCE;
  }

  /** Starts global screenshot observation and best-effort screen-recording observation. */
  public void start(Context context, Listener listener) {
    try {
      // A null context, or one whose application context is not an Application, makes start()
      // return without touching any state.
      Context applicationContext = context != null ? context.getApplicationContext() : null;
      if (!(applicationContext instanceof Application)) {
        return;
      }

      Application application = (Application) applicationContext;
      boolean registerLifecycle;
      boolean registerScreenRecording;
      synchronized (lock) {
        appContext = applicationContext;
        this.application = application;
        this.listener = listener;
        // Merges persisted flags into memory with max, so an in-memory 1 is never lowered here.
        loadPersistedFlagsLocked(applicationContext);

        // A repeated start() reuses the existing thread and executor but still replaces the
        // listener and context above.
        if (!started) {
          handlerThread = new HandlerThread("AdSwitchScreenBehaviorTracker");
          handlerThread.start();
          handler = new Handler(handlerThread.getLooper());
          callbackExecutor = new HandlerExecutor(handler);
          lifecycleCallbacks = new ScreenBehaviorLifecycleCallbacks();
          started = true;
        }

        // Claims each registration under the lock so two concurrent start() calls register only
        // once. The platform calls below run after the lock is released, because the recording
        // registration can synchronously run markScreenRecord and the listener.
        registerLifecycle = !lifecycleRegistered;
        if (registerLifecycle) {
          lifecycleRegistered = true;
        }
        registerScreenRecording = !screenRecordingRegistered;
        if (registerScreenRecording) {
          screenRecordingRegistered = true;
        }
      }

      if (registerLifecycle) {
        // On failure this resets lifecycleRegistered, so a later start() retries.
        registerLifecycleCallbacks(application);
      }
      if (registerScreenRecording) {
        registerScreenRecordingCallback(applicationContext);
      }
    } catch (Throwable ignored) {
    }
  }

  /** Stops all callbacks and clears volatile listener/runtime references. */
  public void stop() {
    Application applicationToUnregister;
    ActivityLifecycleCallbacks callbacksToUnregister;
    WindowManager windowManagerToUnregister;
    Object screenRecordingCallbackToUnregister;
    // A fresh map receives a copy of the callbacks, so they can be unregistered outside the lock
    // after the shared map is cleared.
    Map<Activity, Object> screenshotCallbacksToUnregister = new IdentityHashMap<>();
    HandlerThread handlerThreadToQuit;
    try {
      synchronized (lock) {
        // Never started: only references and in-memory flags are dropped. Persisted flags are left
        // as they are.
        if (!started) {
          appContext = null;
          application = null;
          listener = null;
          reportedScreenshot = 0;
          reportedScreenRecord = 0;
          return;
        }

        applicationToUnregister = application;
        callbacksToUnregister = lifecycleCallbacks;
        windowManagerToUnregister = screenRecordingWindowManager;
        screenRecordingCallbackToUnregister = screenRecordingCallback;
        screenshotCallbacksToUnregister.putAll(screenshotCallbacks);
        screenshotCallbacks.clear();

        if (handler != null) {
          // Drops detection runnables already posted but not yet run, so none of them marks a flag
          // after stop().
          handler.removeCallbacksAndMessages(null);
        }
        handlerThreadToQuit = handlerThread;

        appContext = null;
        application = null;
        listener = null;
        handlerThread = null;
        handler = null;
        callbackExecutor = null;
        lifecycleCallbacks = null;
        screenRecordingWindowManager = null;
        screenRecordingCallback = null;
        started = false;
        lifecycleRegistered = false;
        screenRecordingRegistered = false;
        // Only memory is reset. Preferences keep any true flag, so a later getter or start()
        // reloads it as 1.
        reportedScreenshot = 0;
        reportedScreenRecord = 0;
      }

      unregisterLifecycleCallbacks(applicationToUnregister, callbacksToUnregister);
      unregisterScreenRecordingCallback(
          windowManagerToUnregister, screenRecordingCallbackToUnregister);
      unregisterScreenshotCallbacks(screenshotCallbacksToUnregister);
      if (handlerThreadToQuit != null) {
        // The thread is quit last, after every callback that posts to its handler has been
        // unregistered.
        handlerThreadToQuit.quitSafely();
      }
    } catch (Throwable ignored) {
    }
  }

  /** Returns the latest reported screenshot state from memory or persisted storage. */
  public int getReportedScreenshot(Context context) {
    try {
      synchronized (lock) {
        // A 1 in memory skips the preferences read. A 0 still checks storage: after stop() zeroed
        // memory while the file holds true, the read returns 1 and caches it again.
        if (reportedScreenshot == 1) {
          return 1;
        }
      }

      // With a null context readFlag returns 0, so the result is then only the in-memory value.
      int state = readFlag(context, KEY_SCREENSHOT);
      if (state == 1) {
        synchronized (lock) {
          reportedScreenshot = 1;
        }
      }
      return state;
    } catch (Throwable ignored) {
    }
    return 0;
  }

  /** Returns the latest reported screen-recording state from memory or persisted storage. */
  public int getReportedScreenRecord(Context context) {
    try {
      synchronized (lock) {
        if (reportedScreenRecord == 1) {
          return 1;
        }
      }

      int state = readFlag(context, KEY_SCREEN_RECORD);
      if (state == 1) {
        synchronized (lock) {
          reportedScreenRecord = 1;
        }
      }
      return state;
    } catch (Throwable ignored) {
    }
    return 0;
  }

  /** Marks one screenshot as reported without resetting a previous positive state. */
  public boolean markScreenshot(Context context) {
    // Returns true only when the flag actually moves from 0 to 1. Later marks return false, but
    // still rewrite the preference.
    return setReportedScreenshot(context, 1);
  }

  /** Marks one screen recording as reported without resetting a previous positive state. */
  public boolean markScreenRecord(Context context) {
    return setReportedScreenRecord(context, 1);
  }

  private void registerLifecycleCallbacks(Application application) {
    try {
      ActivityLifecycleCallbacks callbacks;
      synchronized (lock) {
        callbacks = lifecycleCallbacks;
      }
      // stop() may run between start() releasing the lock and this call, nulling the callbacks.
      // The claim is then released instead of registering null.
      if (callbacks == null) {
        synchronized (lock) {
          lifecycleRegistered = false;
        }
        return;
      }
      application.registerActivityLifecycleCallbacks(callbacks);
    } catch (Throwable ignored) {
      // Releases the claim so a later start() can try again.
      synchronized (lock) {
        lifecycleRegistered = false;
      }
    }
  }

  private void unregisterLifecycleCallbacks(
      Application application, ActivityLifecycleCallbacks callbacks) {
    try {
      if (application == null || callbacks == null) {
        return;
      }
      application.unregisterActivityLifecycleCallbacks(callbacks);
    } catch (Throwable ignored) {
    }
  }

  private void registerScreenshotCallback(final Activity activity) {
    try {
      // Screen-capture callbacks need API level 34 and the DETECT_SCREEN_CAPTURE permission, which
      // is checked at runtime.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || activity == null) {
        return;
      }
      if (!hasPermission(activity, "android.permission.DETECT_SCREEN_CAPTURE")) {
        return;
      }

      Executor executor;
      synchronized (lock) {
        // This runs on both onStart and onResume, so the containsKey check makes the second call a
        // no-op.
        if (!started || screenshotCallbacks.containsKey(activity)) {
          return;
        }
        executor = callbackExecutor;
      }
      if (executor == null) {
        return;
      }

      // Registered outside the lock. The platform delivers each capture through the handler
      // executor, which then calls markScreenshot on the handler thread.
      Object callback =
          Api34ScreenCapture.register(
              activity,
              executor,
              new Runnable() {
                @Override
                public void run() {
                  markScreenshot(activity);
                }
              });

      // Checks again, because stop() or a parallel registration may have run while the lock was
      // free. A callback that loses is unregistered at once so none stays attached untracked.
      synchronized (lock) {
        if (started && !screenshotCallbacks.containsKey(activity)) {
          screenshotCallbacks.put(activity, callback);
          return;
        }
      }
      Api34ScreenCapture.unregister(activity, callback);
    } catch (Throwable ignored) {
    }
  }

  private void unregisterScreenshotCallback(Activity activity) {
    try {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || activity == null) {
        return;
      }
      Object callback;
      synchronized (lock) {
        // Removing under the lock ensures that stop() and the lifecycle never both unregister the
        // same callback.
        callback = screenshotCallbacks.remove(activity);
      }
      if (callback != null) {
        Api34ScreenCapture.unregister(activity, callback);
      }
    } catch (Throwable ignored) {
    }
  }

  private void unregisterScreenshotCallbacks(Map<Activity, Object> callbacks) {
    try {
      if (callbacks == null || callbacks.isEmpty()) {
        return;
      }
      for (Map.Entry<Activity, Object> entry : callbacks.entrySet()) {
        // Each entry has its own try, so one failing unregister does not skip the remaining
        // activities.
        try {
          Activity activity = entry.getKey();
          Object callback = entry.getValue();
          if (activity == null || callback == null) {
            continue;
          }
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Api34ScreenCapture.unregister(activity, callback);
          }
        } catch (Throwable ignored) {
        }
      }
    } catch (Throwable ignored) {
    }
  }

  private void registerScreenRecordingCallback(final Context context) {
    try {
      // Recording callbacks need API level 35 and DETECT_SCREEN_RECORDING. Every early exit
      // releases the claim, so a later start() can retry, for example once the permission is
      // granted.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM || context == null) {
        synchronized (lock) {
          screenRecordingRegistered = false;
        }
        return;
      }
      if (!hasPermission(context, "android.permission.DETECT_SCREEN_RECORDING")) {
        synchronized (lock) {
          screenRecordingRegistered = false;
        }
        return;
      }

      WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      Executor executor;
      synchronized (lock) {
        executor = callbackExecutor;
      }
      if (windowManager == null || executor == null) {
        synchronized (lock) {
          screenRecordingRegistered = false;
        }
        return;
      }

      // The runnable captures the application context passed in by start(). registration may run
      // it synchronously if a recording is already visible.
      Object callback =
          Api35ScreenRecording.register(
              windowManager,
              executor,
              new Runnable() {
                @Override
                public void run() {
                  markScreenRecord(context);
                }
              });

      synchronized (lock) {
        // Stored only while still started. If stop() ran meanwhile, the fresh callback is removed
        // below instead of being kept.
        if (started) {
          screenRecordingWindowManager = windowManager;
          screenRecordingCallback = callback;
          return;
        }
      }
      unregisterScreenRecordingCallback(windowManager, callback);
    } catch (Throwable ignored) {
      synchronized (lock) {
        screenRecordingRegistered = false;
      }
    }
  }

  private void unregisterScreenRecordingCallback(WindowManager windowManager, Object callback) {
    try {
      if (windowManager == null
          || callback == null
          || Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        return;
      }
      Api35ScreenRecording.unregister(windowManager, callback);
    } catch (Throwable ignored) {
    }
  }

  private boolean setReportedScreenshot(Context context, int state) {
    // Any state other than 1 becomes 0, for example 5 becomes 0.
    int normalized = state == 1 ? 1 : 0;
    try {
      // Resolved before taking the lock. A null context falls back to the context saved by
      // start(), and is null after stop(), in which case nothing is persisted.
      Context persistenceContext = resolvePersistenceContext(context);
      Listener callback;
      synchronized (lock) {
        // An unchanged value is still written to keep the file in step with memory, but the method
        // returns false and the listener is not called.
        if (reportedScreenshot == normalized) {
          persistFlag(persistenceContext, KEY_SCREENSHOT, normalized);
          return false;
        }
        reportedScreenshot = normalized;
        callback = listener;
      }
      // Persisting and notifying happen outside the lock, so a listener that calls back into the
      // tracker never runs while holding it.
      persistFlag(persistenceContext, KEY_SCREENSHOT, normalized);
      if (callback != null) {
        callback.onScreenshotChanged(normalized);
      }
      return true;
    } catch (Throwable ignored) {
    }
    return false;
  }

  private boolean setReportedScreenRecord(Context context, int state) {
    // Same flow as the screenshot setter, applied to KEY_SCREEN_RECORD and onScreenRecordChanged.
    int normalized = state == 1 ? 1 : 0;
    try {
      Context persistenceContext = resolvePersistenceContext(context);
      Listener callback;
      synchronized (lock) {
        if (reportedScreenRecord == normalized) {
          persistFlag(persistenceContext, KEY_SCREEN_RECORD, normalized);
          return false;
        }
        reportedScreenRecord = normalized;
        callback = listener;
      }
      persistFlag(persistenceContext, KEY_SCREEN_RECORD, normalized);
      if (callback != null) {
        callback.onScreenRecordChanged(normalized);
      }
      return true;
    } catch (Throwable ignored) {
    }
    return false;
  }

  private void loadPersistedFlagsLocked(Context context) {
    // Called only while holding the lock, from start(). max keeps a 1 from either side: memory 1
    // and file 0 gives 1, and memory 0 and file 1 gives 1.
    reportedScreenshot = Math.max(reportedScreenshot, readFlag(context, KEY_SCREENSHOT));
    reportedScreenRecord = Math.max(reportedScreenRecord, readFlag(context, KEY_SCREEN_RECORD));
  }

  private Context resolvePersistenceContext(Context context) {
    Context applicationContext =
        context != null ? context.getApplicationContext() : null;
    // Prefers the caller's application context and otherwise uses the one saved by start().
    if (applicationContext != null) {
      return applicationContext;
    }
    synchronized (lock) {
      return appContext;
    }
  }

  private static int readFlag(Context context, String key) {
    try {
      SharedPreferences preferences = preferences(context);
      // A missing key, a null context, or a thrown exception all read as 0.
      return preferences != null && preferences.getBoolean(key, false) ? 1 : 0;
    } catch (Throwable ignored) {
    }
    return 0;
  }

  private static void persistFlag(Context context, String key, int state) {
    try {
      SharedPreferences preferences = preferences(context);
      if (preferences != null) {
        // apply() writes asynchronously. Only state 1 is stored as true.
        preferences.edit().putBoolean(key, state == 1).apply();
      }
    } catch (Throwable ignored) {
    }
  }

  private static SharedPreferences preferences(Context context) {
    try {
      // Always goes through the application context, so activity and application contexts resolve
      // to the same private file.
      Context applicationContext = context != null ? context.getApplicationContext() : null;
      return applicationContext != null
          ? applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
          : null;
    } catch (Throwable ignored) {
    }
    return null;
  }

  private static boolean hasPermission(Context context, String permission) {
    try {
      // A null context, a null permission name, or an exception all count as not granted.
      return context != null
          && permission != null
          && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    } catch (Throwable ignored) {
    }
    return false;
  }

  /**
   * Gives each activity a screenshot callback from onStart or onResume until onStop or onDestroy,
   * so only started activities are observed.
   */
  private final class ScreenBehaviorLifecycleCallbacks implements ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
      registerScreenshotCallback(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
      registerScreenshotCallback(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {
      unregisterScreenshotCallback(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
      unregisterScreenshotCallback(activity);
    }
  }

  private static final class HandlerExecutor implements Executor {
    private final Handler handler;

    private HandlerExecutor(Handler handler) {
      this.handler = handler;
    }

    @Override
    public void execute(Runnable runnable) {
      // Runs each runnable asynchronously on the tracker's handler thread. A null runnable is
      // ignored.
      if (runnable != null && handler != null) {
        handler.post(runnable);
      }
    }
  }

  /**
   * Activity.ScreenCaptureCallback is referenced only inside this class, which is reached only
   * after the API-34 checks.
   */
  private static final class Api34ScreenCapture {

    private static Object register(
        Activity activity, Executor executor, final Runnable onScreenCaptured) {
      Activity.ScreenCaptureCallback callback =
          new Activity.ScreenCaptureCallback() {
            @Override
            public void onScreenCaptured() {
              if (onScreenCaptured != null) {
                onScreenCaptured.run();
              }
            }
          };
      activity.registerScreenCaptureCallback(executor, callback);
      return callback;
    }

    private static void unregister(Activity activity, Object callback) {
      // A null activity or an object of another type is ignored.
      if (activity != null && callback instanceof Activity.ScreenCaptureCallback) {
        activity.unregisterScreenCaptureCallback((Activity.ScreenCaptureCallback) callback);
      }
    }
  }

  private static final class Api35ScreenRecording {

    private static Object register(
        WindowManager windowManager, Executor executor, final Runnable onScreenRecordVisible) {
      Consumer<Integer> callback =
          new Consumer<Integer>() {
            @Override
            public void accept(Integer visibility) {
              // A null value or any value other than 1 is ignored. No transition away from 1 is
              // reported back.
              if (visibility != null && visibility == 1 && onScreenRecordVisible != null) {
                onScreenRecordVisible.run();
              }
            }
          };
      // The add call returns the current value. A 1 here runs the runnable immediately on the
      // calling thread, so a recording already in progress is counted.
      int visibility = windowManager.addScreenRecordingCallback(executor, callback);
      if (visibility == 1 && onScreenRecordVisible != null) {
        onScreenRecordVisible.run();
      }
      return callback;
    }

    private static void unregister(WindowManager windowManager, Object callback) {
      if (windowManager != null && callback instanceof Consumer) {
        // Unchecked cast. The shown callers pass only Consumers created by register above.
        windowManager.removeScreenRecordingCallback((Consumer<Integer>) callback);
      }
    }
  }
}
