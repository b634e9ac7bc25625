/*
 * Robolectric checks on the app's resources as the compiled R class sees them. One test inflates
 * each R.layout entry under the manifest's theme and counts them. The other reads the generated
 * public.xml and checks that every resource pinned there resolves, through its R field, back to
 * the same type and name.
 */
package com.fenrizo.kgkg;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The app's res/ as the code sees it through the committed R class. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLayoutInflatesWithTheManifestTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest must name AppTheme, because the inflation below uses that theme.
        assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so the activity's onCreate and every inflated layout see
        // it.
        controller.get().setTheme(app.getApplicationInfo().theme);
        AppCompatActivity activity = controller.setup().get();
        // This parent only supplies layout params; inflating with attachToRoot false leaves it
        // empty.
        FrameLayout parent = new FrameLayout(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            try {
                inflater.inflate(field.getInt(null), parent, false);
            } catch (RuntimeException e) {
                // The failing layout's field name is wrapped into the error, so the report names
                // the layout.
                throw new AssertionError("layout " + field.getName(), e);
            }
            count++;
        }
        // This is the number of layouts in R; adding or removing one changes it.
        assertEquals(56, count);
    }

    /**
     * The build (tools/r2public.py) pins each R.java field whose resource res/ holds, in its
     * public.xml; each of those must resolve to its own type and name. (The other fields' numbers
     * may fall on library resources: aapt numbers those freely.)
     */
    @Test
    public void pinnedIdsResolveToTheirNames() throws Exception {
        // The path is relative to the working directory, so the build must have generated this
        // file before the test runs.
        String publicXml = new String(Files.readAllBytes(Paths.get("target/generated-res/values/public.xml")), "UTF-8");
        Set<String> pinned = new HashSet<>();
        Matcher m = Pattern.compile("<public type=\"(\\w+)\" name=\"([\\w.]+)\"").matcher(publicXml);
        while (m.find()) {
            // Dots in resource names become underscores, which matches how R fields are named.
            pinned.add(m.group(1) + "/" + m.group(2).replace('.', '_'));
        }
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        // Each nested class of R is a resource type, and its simple name matches the type in
        // public.xml.
        for (Class<?> kind : R.class.getDeclaredClasses()) {
            for (Field field : kind.getFields()) {
                String name = kind.getSimpleName() + "/" + field.getName();
                if (pinned.contains(name)) {
                    int id = field.getInt(null);
                    assertEquals(name, res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_'));
                    checked++;
                }
            }
        }
        // Every pinned entry must match an R field; a pinned entry with no field makes this count
        // fall short.
        assertEquals(pinned.size(), checked);
    }
}
