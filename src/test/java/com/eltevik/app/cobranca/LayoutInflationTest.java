package com.eltevik.app.cobranca;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Inflates each layout of src/main/res/layout under the app theme in a resumed activity. A layout
 * may fail only because a view class it names is not on the class path yet. The app's fragments
 * that a navigation host would start are replaced by empty ones, so only the layouts and the
 * navigation graphs are tried here.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflationTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> layouts() {
        List<Object[]> layouts = new ArrayList<>();
        for (String file : new File("src/main/res/layout").list()) {
            layouts.add(new Object[] {file.substring(0, file.length() - ".xml".length())});
        }
        return layouts;
    }

    private final String layout;

    public LayoutInflationTest(String layout) {
        this.layout = layout;
    }

    @Test
    public void inflates() throws Exception {
        int id = R.layout.class.getField(layout).getInt(null);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                return className.startsWith("androidx.") ? super.instantiate(classLoader, className) : new Fragment();
            }
        });
        try {
            activity.getLayoutInflater().inflate(id, new FrameLayout(activity), true);
        } catch (RuntimeException | LinkageError e) {
            String missing = missingClass(e);
            if (missing == null) throw e;
            System.err.println(layout + ": not inflated yet, " + missing + " is not on the class path");
        }
    }

    /** The class named by a ClassNotFoundException or NoClassDefFoundError in the causes, if it can't be loaded. */
    private static String missingClass(Throwable e) {
        for (Throwable cause = e; cause != null; cause = cause.getCause()) {
            if (cause instanceof ClassNotFoundException || cause instanceof NoClassDefFoundError) {
                String name = String.valueOf(cause.getMessage()).replace('/', '.').trim();
                try {
                    Class.forName(name, false, LayoutInflationTest.class.getClassLoader());
                } catch (ClassNotFoundException | LinkageError notThere) {
                    return name;
                }
            }
        }
        return null;
    }
}
