/*
 * Builds the app's custom views by hand inside a bare Activity themed with AppTheme and drives
 * them directly. The spinner test opens CustomSpinner's drop-down and completes with the second
 * row. The radio-group test checks that RadioGroupPlus keeps one checked button among buttons
 * nested in a row, including one added after the row joined the group.
 */
package com.eltevik.app.cobranca.shared.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.eltevik.app.cobranca.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

// A plain Application hosts this test: it needs nothing that MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomViewsTest {

    private Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before any view is made from this activity, so the custom views read
        // AppTheme's attributes.
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    @Test
    public void spinnerReportsTheItemPickedFromItsList() {
        Activity activity = activity();
        CustomSpinner spinner = new CustomSpinner(activity);
        activity.setContentView(spinner);
        spinner.setItemList(Arrays.asList("SP", "RJ", "MG"));
        // Starts at -2 so that any report, even -1, shows; the array lets the lambda write it.
        int[] reported = {-2};
        spinner.setOnItemClickListener(position -> reported[0] = position);

        AutoCompleteTextView field = spinner.getAutoCompleteTextView();
        field.showDropDown();
        // The drop-down's list is built on the looper, so the looper must run before a row can be
        // selected.
        ShadowLooper.idleMainLooper();
        field.setListSelection(1);
        // Completing takes the selected row, position 1, which is "RJ".
        field.performCompletion();

        assertEquals(1, reported[0]);
        assertEquals("RJ", spinner.getSelectedItem());
        assertEquals("RJ", field.getText().toString());
    }

    @Test
    public void radioGroupChecksOneNestedButtonAtATime() {
        Activity activity = activity();
        RadioGroupPlus group = new RadioGroupPlus(activity);
        LinearLayout row = new LinearLayout(activity);
        RadioButton first = new RadioButton(activity);
        UncheckableRadioButton second = new UncheckableRadioButton(activity);
        first.setId(11);
        second.setId(12);
        row.addView(first);
        group.addView(row);
        // The second button joins the row after the row is already in the group, so the group must
        // also follow buttons added later.
        row.addView(second);

        first.performClick();
        assertEquals(11, group.getCheckedRadioButtonId());
        second.performClick();
        assertEquals(12, group.getCheckedRadioButtonId());
        // Checking the second button unchecked the first.
        assertFalse(first.isChecked());
        second.performClick();
        // A second click on the checked UncheckableRadioButton clears it, leaving no id (-1).
        assertEquals(-1, group.getCheckedRadioButtonId());
        group.check(11);
        assertTrue(first.isChecked());
        // check(-1) clears the group, unchecking the first button.
        group.check(-1);
        assertFalse(first.isChecked());
    }
}
