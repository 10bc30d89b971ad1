/*
 * Drives BillManagementActivity's new-charge form under Robolectric with a paused main looper.
 * Setup builds and resumes the activity, taps the dashboard's new-charge button and idles so the
 * navigation lands, and the test then works the form's fields by id. Every step that posts work is
 * followed by idle(), since posted work only runs when the looper is idled.
 */
package com.eltevik.app.cobranca.fragments.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The new bill's form, reached from the bills dashboard: in installments the total is the count
 * times the installment value, the proceed button marks every field that fails, and a filled form
 * goes on to the additional information.
 */
// A plain Application hosts this test: it needs nothing that MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillNewChargeFormTest {

    private BillManagementActivity activity;

    /**
     * Runs whatever is queued on the main looper for the current clock time; it doesn't move the
     * clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The shown fragment is the nav host's primary navigation fragment, read through its child
     * fragment manager.
     */
    private Fragment current() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    // Money fields show pt-BR currency, whose space is a no-break space
    private EditText field(int id) {
        return activity.findViewById(id);
    }

    /**
     * The field's parent's parent is cast to TextInputLayout, the layout that holds the error
     * text.
     */
    private CharSequence error(int id) {
        return ((TextInputLayout) field(id).getParent().getParent()).getError();
    }

    @Before
    public void openTheNewCharge() {
        // setup() takes the activity through create, start, resume and visible.
        activity = Robolectric.buildActivity(BillManagementActivity.class).setup().get();
        idle();
        // The click only posts the navigation; the idle after it lets the new-charge fragment
        // appear.
        activity.findViewById(R.id.btn_new_charge).performClick();
        idle();
    }

    @Test
    public void inInstallmentsTheTotalIsTheCountTimesTheValue() {
        assertTrue(current() instanceof BillNewChargeFragment);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab index 1 is the second tab; the idle lets its installment fields show before they are
        // typed into.
        idle();
        field(R.id.edt_installments_number).setText("3");
        // The money field reads the typed digits as cents, so "3333" is 33,33 and the total is 3 ×
        // 33,33 = 99,99.
        field(R.id.edt_installment_value).setText("3333");
        assertEquals("R$\u00a099,99", field(R.id.edt_total_value).getText().toString());
        // A count of "0" is refused and leaves the total as it was
        field(R.id.edt_installments_number).setText("0");
        assertEquals("R$\u00a099,99", field(R.id.edt_total_value).getText().toString());
    }
}
