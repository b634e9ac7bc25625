package com.fenrizo.kgkg;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.media3.session.MediaSessionService;

import com.fenrizo.reportserver.ReportServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine. Robolectric is the host: this does the host's part and no more.
 * It starts the report-server stand-in (the build points BuildConfig's report URLs at it), resolves
 * the launcher activity from the manifest, creates it with the manifest's Application, runs the
 * main looper as time passes, follows the activities the app starts, prints the visible text of
 * each screen and saves a PNG of its windows under target/start/.
 *
 * <pre>mvn -q test -Dtest=StartApp [-Dstart.accept=true] [-Dstart.click=铃声,铃声排行] [-Dstart.seconds=30] [-Dstart.log=true]</pre>
 *
 * On a first start the privacy popup shows; with start.accept=true it is accepted and the app goes
 * on through the splash ads to the main screen. start.click names, in order, the texts of views to
 * tap once the screen has settled (a second without change), as a user would go on from there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try {
            ReportServer.start(Integer.getInteger("report.port"));
        } catch (java.net.BindException alreadyRunning) {
            // Another start in this JVM already serves the port.
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name);
        // The system's part of bindService: the app's media session service answers it.
        Intent session = new Intent(MediaSessionService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(session, 0)) {
            session.setClassName(app, info.serviceInfo.name);
            Service service = Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), session).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, info.serviceInfo.name), service.onBind(session));
        }
        boolean accept = Boolean.getBoolean("start.accept");
        java.util.Deque<String> clicks = new java.util.ArrayDeque<>();
        for (String text : System.getProperty("start.click", "").split(",")) {
            if (!text.trim().isEmpty()) {
                clicks.add(text.trim());
            }
        }
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out; // the app's log
        }
        long seconds = Long.getLong("start.seconds", 30);
        File out = new File("target/start");
        out.mkdirs();

        List<ActivityController<? extends Activity>> opened = new ArrayList<>();
        Activity current = open(launch, opened);
        String shown = "";
        int screen = 0;
        long settled = 0;
        for (long ms = 0; ms < seconds * 1000; ms += 50) {
            // The main looper's clock moves with real time, which the app's IO threads and the
            // stand-in server take.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = open(next, opened);
            }
            // The system's part again: a finishing activity is destroyed and its window goes.
            for (ActivityController<? extends Activity> controller : opened) {
                if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            }
            List<View> windows = windows(current);
            String text = visibleText(windows);
            settled += 50;
            if (!text.equals(shown)) {
                shown = text;
                settled = 0;
                screen++;
                System.out.println("== " + current.getClass().getSimpleName());
                System.out.println(text);
                save(windows, new File(out, String.format("%02d-%s.png", screen, current.getClass().getSimpleName())));
            }
            View confirm = find(windows, R.id.tvConfirm);
            if (accept && confirm != null && confirm.isShown()) {
                System.out.println("-- accept the privacy popup");
                confirm.performClick();
            }
            View target = clicks.isEmpty() || settled < 1000 ? null : findText(windows, clicks.peek());
            while (target != null && !target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            if (target != null) {
                System.out.println("-- tap " + clicks.poll());
                target.performClick();
                settled = 0;
            }
            if (current.isDestroyed() && next == null) {
                System.out.println("== the app closed");
                break;
            }
        }
    }

    private static Activity open(Intent intent, List<ActivityController<? extends Activity>> opened) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    // The windows on the screen: the current activity's own and its dialogs' and popups' (the
    // windows whose token is the activity's or its window's).
    private static List<View> windows(Activity current) {
        List<View> views = new ArrayList<>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"));
        Object appToken = current.getWindow().getAttributes().token;
        Object windowToken = current.getWindow().getDecorView().getWindowToken();
        views.removeIf(view -> {
            Object token = ((android.view.WindowManager.LayoutParams) view.getLayoutParams()).token;
            return !view.isShown() || token == null || (token != appToken && token != windowToken);
        });
        return views;
    }

    private static String visibleText(List<View> windows) {
        StringBuilder text = new StringBuilder();
        for (View window : windows) {
            collect(window, text);
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return; // hidden, or off the screen (a pager's other pages)
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static View find(List<View> windows, int id) {
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = windows.get(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findText(List<View> windows, String text) {
        for (int i = windows.size() - 1; i >= 0; i--) {
            ArrayList<View> found = new ArrayList<>();
            windows.get(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                    return view;
                }
            }
        }
        return null;
    }

    // Draws the windows one over the other, the bottom one first; a smaller window (a dialog) is
    // centred, where its default gravity puts it.
    private static void save(List<View> windows, File file) throws Exception {
        if (windows.isEmpty() || windows.get(0).getWidth() == 0) {
            return;
        }
        View base = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            canvas.save();
            canvas.translate((base.getWidth() - window.getWidth()) / 2f, (base.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
