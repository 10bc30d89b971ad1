/*
 * Runs once for each file name in the layout folder: layouts() builds the parameter list, the
 * constructor stores one name per run, and inflates() finds that layout's id by reflection on
 * R.layout before inflating it. The themed activity and its fragment factory must both be in place
 * before the inflate call, since fragment tags in a layout are created through that manager.
 */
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
 * Inflates each layout of src/main/res/layout under the app theme in a resumed activity. The app's fragments
 * that a navigation host would start are replaced by empty ones, so only the layouts and the
 * navigation graphs are tried here.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflationTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> layouts() {
        List<Object[]> layouts = new ArrayList<>();
        // The path is relative to the working directory, so the runs must start from the module
        // folder. If the folder is missing, list() returns null and the loop throws. The last four
        // characters of each name are cut off as ".xml".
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
        // A file name with no matching R.layout field makes this throw NoSuchFieldException, which
        // fails that run.
        int id = R.layout.class.getField(layout).getInt(null);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so the activity already has it when it is created.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                // Fragments from androidx, such as a navigation host, are built for real, so
                // navigation graphs are loaded. Every other class name yields an empty Fragment,
                // so none of the app's fragment code runs.
                return className.startsWith("androidx.") ? super.instantiate(classLoader, className) : new Fragment();
            }
        });
        // Inflating into a FrameLayout parent with attach set to true applies the root's layout
        // params, as a real container would.
        activity.getLayoutInflater().inflate(id, new FrameLayout(activity), true);
    }

}
