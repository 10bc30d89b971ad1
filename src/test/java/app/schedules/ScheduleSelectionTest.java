/*
 * Drives CheckableScheduleAdapter through its selection calls and records every total that it
 * reports through its callback. Each test builds an adapter from Schedule values that differ only
 * in id, amount and checked flag. It then calls toggleAll, clearSelection or the getters and
 * compares the selection and the latest reported total with sums worked out by hand. The totals
 * list is the one piece of state the callback and lastTotal share.
 */
package app.schedules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eltevik.app.cobranca.rest.model.transfer.Schedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

// The selection of the scheduled-transfer lists (pending and authorized tabs): "marcar todos" /
// "desmarcar todos" and the total that the screens show. A plain Application hosts this test: it needs nothing that MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleSelectionTest {

    /**
     * Only id, amount and checked vary between schedules; every other constructor value is the
     * same fixed text, so the selection logic is all that the tests can tell apart.
     */
    private static Schedule schedule(String id, double amount, boolean checked) {
        return new Schedule("Ana", "123.456.789-09", "operador", "1234-5", "TRANSFERENCIA_ENTRE_CONTAS",
                "Transferência Eltevik", "2026-03-10T10:00:00.000000", amount, "AGENDADA", "account-1", id,
                "aluguel", checked, "Banco", "0001", "1234-5");
    }

    /**
     * Every total the adapter has reported, oldest first. JUnit makes a new test instance for each
     * test method, so the list starts empty in each test.
     */
    private final List<Double> totals = new ArrayList<>();

    private CheckableScheduleAdapter adapter(Schedule... schedules) {
        // The callback is a Kotlin function that returns Unit, so the Java lambda must return
        // Unit.INSTANCE.
        return new CheckableScheduleAdapter(Arrays.asList(schedules), total -> {
            totals.add(total);
            return Unit.INSTANCE;
        });
    }

    /**
     * Throws IndexOutOfBoundsException if the adapter has reported no total yet, so each call also
     * proves that a report happened.
     */
    private double lastTotal() {
        return totals.get(totals.size() - 1);
    }

    @Test
    public void selectAllChecksEveryScheduleWhenSomeAreLeftAndClearsThemWhenAllAreChecked() {
        CheckableScheduleAdapter adapter = adapter(schedule("1", 10.10, true), schedule("2", 20.20, false),
                schedule("3", 5.0, false));

        // One of the three schedules is checked, so toggleAll checks them all: 10.10 + 20.20 + 5.0
        // = 35.30. The comparison allows 1e-9 because double sums are not exact.
        adapter.toggleAll();
        assertEquals(3, adapter.getSelectedSchedules().size());
        assertEquals(35.30, lastTotal(), 1e-9);

        // All three are checked now, so the same call unchecks every schedule and reports a total
        // of 0.
        adapter.toggleAll();
        assertTrue(adapter.getSelectedSchedules().isEmpty());
        assertEquals(0.0, lastTotal(), 0.0);
    }

    @Test
    public void theTotalAndTheSelectionFollowTheCheckedSchedulesOnly() {
        Schedule first = schedule("1", 10.10, true);
        Schedule second = schedule("2", 20.20, false);
        Schedule third = schedule("3", 7.5, true);
        CheckableScheduleAdapter adapter = adapter(first, second, third);

        // Only the checked schedules count: 10.10 + 7.5 = 17.6, and the unchecked 20.20 is left
        // out. The selected list keeps the adapter's order.
        assertEquals(17.6, adapter.getSelectedTotal(), 1e-9);
        assertEquals(Arrays.asList(first, third), adapter.getSelectedSchedules());

        // lastTotal is read right after this call and had no earlier report in this test, so
        // clearSelection must report its 0.0 through the callback.
        adapter.clearSelection();
        assertTrue(adapter.getSelectedSchedules().isEmpty());
        assertEquals(0.0, lastTotal(), 0.0);
    }
}
