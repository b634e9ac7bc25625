/*
 * Checks every layout that the data-binding mapper knows. The test reads the mapper's private id
 * table by reflection and derives the expected Impl class name from each layout's resource entry
 * name. It checks that the mapper resolves the layout's tag back to the same id, inflates the
 * layout through DataBindingUtil, and then checks the binding class, the root's link to its
 * binding and every public view field of the generated Binding.
 */
package com.fenrizo.kgkg.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.DataBinderMapperImpl;
import com.fenrizo.kgkg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Every layout of the app's data-binding mapper, bound to its own Impl. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * The roots stay detached, so no pending bindings run (some Impls call their page's methods,
     * and no page is set here); the views that the Binding exposes must all be found.
     */
    @Test
    public void everyMappedLayoutBindsToItsImpl() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup() creates it, so the app's theme applies
        // to later inflation.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        // The parent only supplies layout params; inflating with attach false keeps each root
        // detached.
        FrameLayout parent = new FrameLayout(activity);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        SparseIntArray layouts = ReflectionHelpers.getStaticField(DataBinderMapperImpl.class, "INTERNAL_LAYOUT_ID_LOOKUP");
        // Pins the number of mapped layouts, so adding or removing one fails here.
        assertEquals(51, layouts.size());
        for (int i = 0; i < layouts.size(); i++) {
            int id = layouts.keyAt(i);
            String name = activity.getResources().getResourceEntryName(id);
            StringBuilder impl = new StringBuilder(getClass().getPackage().getName()).append('.');
            // Each underscore part is capitalised and joined; for example "item_song" becomes
            // "ItemSongBindingImpl" in this package.
            for (String part : name.split("_")) {
                impl.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            impl.append("BindingImpl");
            // The mapper keys layouts by tags of the form "layout/<name>_0"; the layout name
            // labels the failure.
            assertEquals(name, id, mapper.getLayoutId("layout/" + name + "_0"));

            ViewDataBinding binding;
            try {
                binding = DataBindingUtil.inflate(inflater, id, parent, false);
            } catch (RuntimeException e) {
                // Wrapping the error names the layout that failed to inflate.
                throw new AssertionError("layout " + name, e);
            }
            assertEquals(impl.toString(), binding.getClass().getName());
            // The root carries its binding, so looking it up from the root returns the same
            // object.
            assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
            // The Impl's superclass is the Binding class, whose public View fields are the views
            // the layout exposes; a null field means a view was not found.
            for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (Modifier.isPublic(field.getModifiers()) && View.class.isAssignableFrom(field.getType())) {
                    assertNotNull(name + "." + field.getName(), field.get(binding));
                }
            }
        }
    }
}
