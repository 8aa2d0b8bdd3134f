package renbevio.app.com.renbevio;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Inflates every layout in the build through its binding class, so a layout that lacks a view the code binds fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingsTest {

    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        // an activity's inflater, so that <fragment> tags inflate too
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        File[] files = new File("target/classes/renbevio/app/com/renbevio/databinding").listFiles();
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (File f : files) {
            String name = f.getName();
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> c = Class.forName("renbevio.app.com.renbevio.databinding." + name.replace(".class", ""));
            ViewGroup parent = new FrameLayout(inflater.getContext());
            try {
                Object binding;
                try {
                    Method m = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    binding = m.invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException e) {
                    // a <merge> layout: it needs its parent
                    binding = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
                }
                Object again = c.getMethod("bind", android.view.View.class)
                        .invoke(null, ((ViewBinding) binding).getRoot());
                assertTrue(again instanceof ViewBinding);
                bound++;
            } catch (InvocationTargetException e) {
                Throwable root = e.getCause();
                while (root.getCause() != null) {
                    root = root.getCause();
                }
                failures.add(c.getSimpleName() + ": " + e.getCause().getMessage() + " <- " + root);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        assertTrue(bound > 200);
    }
}
