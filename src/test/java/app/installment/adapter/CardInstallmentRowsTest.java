/*
 * Builds an InstallmentAdapter over two installments parsed by Gson from a JSON constant, and
 * binds a fresh view holder for each test. It then checks the row texts and the expand toggle
 * driven by clicks on the row. The first installment is paid and carries a payment object and a
 * transfer date; the second has neither. The activity is fully set up so the adapter can inflate
 * its rows.
 */
package app.installment.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.account.model.Installment;

/**
 * The installments tab of a card charge's detail: a row shows number, value, due date and situation,
 * and a tap on a row with a payment opens and closes its payment details.
 */
// A plain Application hosts this test: it needs nothing that MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardInstallmentRowsTest {

    /**
     * Dates are year-month-day here, and the rows are expected to show them day first.
     */
    private static final String INSTALLMENTS = "["
            + "{\"number\":\"1\",\"value\":\"R$ 100,00\",\"dueDate\":\"2024-03-10\",\"situation\":\"Paga\","
            + "\"transferDate\":\"2024-03-12\",\"payment\":{\"payDate\":\"2024-03-09\",\"total\":\"R$ 97,50\"}},"
            + "{\"number\":\"2\",\"value\":\"R$ 100,00\",\"dueDate\":\"2024-04-10\",\"situation\":\"A vencer\"}]";

    private InstallmentAdapter adapter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Installment> installments = new Gson().fromJson(INSTALLMENTS, new TypeToken<List<Installment>>() {}.getType());
        adapter = new InstallmentAdapter(activity, installments);
    }

    private InstallmentAdapter.InstallmentViewHolder bound(int position) {
        // Each call inflates a new holder into a throwaway parent with view type 0, so no state
        // carries between tests or calls.
        FrameLayout parent = new FrameLayout(adapter.activity);
        InstallmentAdapter.InstallmentViewHolder holder =
                (InstallmentAdapter.InstallmentViewHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void aRowShowsItsInstallmentOfTheCountAndItsDatesDayFirst() {
        InstallmentAdapter.InstallmentViewHolder holder = bound(0);
        // The number is followed by the size of the list, 2 here, with a dash between them.
        assertEquals("1-2", holder.installmentView.getText().toString());
        assertEquals("R$ 100,00", holder.valueView.getText().toString());
        assertEquals("10/03/2024", holder.dueDateView.getText().toString());
        assertEquals("Paga", holder.situationView.getText().toString());
    }

    @Test
    public void tappingAPaidRowOpensItsPaymentDetailsAndTappingAgainClosesThem() {
        InstallmentAdapter.InstallmentViewHolder holder = bound(0);
        assertEquals(View.GONE, holder.payDateGroup.getVisibility());

        // A click on the row flips expanded and shows all three detail groups together.
        holder.itemView.performClick();
        assertTrue(holder.expanded);
        assertEquals(View.VISIBLE, holder.payDateGroup.getVisibility());
        assertEquals(View.VISIBLE, holder.transferDateGroup.getVisibility());
        assertEquals(View.VISIBLE, holder.transferValueGroup.getVisibility());
        // The pay date and total come from the nested payment, the transfer date from the
        // installment itself.
        assertEquals("09/03/2024", holder.payDateValue.getText().toString());
        assertEquals("12/03/2024", holder.transferDateValue.getText().toString());
        assertEquals("R$ 97,50", holder.transferValueValue.getText().toString());

        // A second click hides the groups again.
        holder.itemView.performClick();
        assertFalse(holder.expanded);
        assertEquals(View.GONE, holder.payDateGroup.getVisibility());
        assertEquals(View.GONE, holder.transferValueGroup.getVisibility());
    }

    @Test
    public void aRowWithoutPaymentHidesItsArrowAndStaysClosed() {
        InstallmentAdapter.InstallmentViewHolder holder = bound(1);
        // INVISIBLE rather than GONE keeps the arrow's space in a row without payment, and a click
        // there changes nothing.
        assertEquals(View.INVISIBLE, holder.expandImage.getVisibility());
        holder.itemView.performClick();
        assertFalse(holder.expanded);
        assertEquals(View.GONE, holder.payDateGroup.getVisibility());
    }
}
