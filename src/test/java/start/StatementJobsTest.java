/*
 * Walks the statement with its month strip, filter and receipt share, the agenda over a period,
 * and the timeline with its filter, asserting what each screen shows. open() launches, signs in
 * the seed account and waits for the dashboard and its Extrato option, so every test starts from
 * the same signed-in dashboard. chooseMonth works on ExtractActivity's monthList and its item
 * views directly, clicking items itself rather than tapping text. close() releases the host and
 * stops Koin so the next test starts a new app.
 */
package start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.eltevik.app.cobranca.activity.DashboardActivity;
import com.eltevik.app.cobranca.activity.bill.BillDetailActivity;
import com.eltevik.app.cobranca.activity.credit_card.CreditCardDetailActivity;
import com.eltevik.app.cobranca.activity.extract.ExtractActivity;
import com.eltevik.app.cobranca.activity.extract.ExtractFilterActivity;
import com.eltevik.app.cobranca.activity.extract.ExtractReceiptActivity;
import com.eltevik.app.cobranca.activity.financial_plan.ZenviMexActivity;
import com.eltevik.app.cobranca.activity.timeline.TimeLineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;

import java.io.File;

import app.util.FileUtils;

// The statement, the financial agenda and the timeline with its filter, from the dashboard of the seed account,
// against the backend stand-in's movements and charges.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHost.DEVICE)
public class StatementJobsTest {
    private AppHost host;

    @Before
    public void open() throws Exception {
        host = AppHost.open();
        // Signing in here means each test begins on the dashboard, after the Extrato option is on
        // screen.
        host.launch();
        host.signIn("52998224725", "Senha@123");
        assertTrue(host.reaches(DashboardActivity.class, 10));
        assertTrue(host.shows("Extrato", 10));
    }

    @After
    public void close() {
        host.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void theStatementShowsTheChosenMonthFiltersItAndSharesAReceipt() {
        host.tap("Extrato");
        assertTrue(host.reaches(ExtractActivity.class, 10));
        chooseMonth("Jun.", "2025");
        // the selected month reads on one line
        assertTrue(((TextView) ((ExtractActivity) host.current()).selectedMonthView.findViewById(R.id.month)).getLineCount() == 1);
        assertTrue(host.shows("Boleto recebido", 10));
        assertTrue(host.shows("Pagamento de conta", 10));
        // Read once without waiting, after the expected rows are in, so the month shown excludes
        // this movement.
        assertFalse(host.screen().contains("Transferência recebida"));

        // the debits of the last 800 days
        host.tap("Filtrar");
        host.settle(1);
        host.tap("Saídas");
        // Saídas picks debits, and the period option is chosen before the days field is filled.
        host.tap("Selecionar período");
        // with no number of days yet, the filter stays open
        host.tap("filter_button");
        host.settle(1);
        // The empty days field keeps the filter screen open after the tap.
        assertTrue(host.current() instanceof ExtractFilterActivity);
        host.type("days_field", "800");
        host.tap("filter_button");
        assertTrue(host.shows("Transferência enviada", 10));
        // The received payment is a credit, so it must be gone once only debits are shown.
        assertFalse(host.screen().contains("Boleto recebido"));

        host.tap("Transferência enviada");
        assertTrue(host.reaches(ExtractReceiptActivity.class, 10));
        assertTrue(host.shows("Divisão do aluguel", 10));
        assertTrue(host.shows("Bruno Destinatário", 10));
        host.tap("Compartilhar");
        host.settle(1);
        // the receipt's picture, saved for the share sheet
        File[] saved = FileUtils.getAppDirectory().listFiles((dir, name) -> name.startsWith("Comprovante_"));
        // listFiles returns null when the directory is missing, which the null check covers;
        // exactly one non-empty receipt file must exist.
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }

    /** Taps the oldest month the strip shows until it shows this one, then taps it. */
    private void chooseMonth(String month, String year) {
        // Up to 20 rounds, each reading the strip's visible children again, since each click and
        // settle can change which months are shown.
        for (int tries = 0; tries < 20; tries++) {
            RecyclerView strip = ((ExtractActivity) host.current()).monthList;
            View oldest = null;
            for (int i = 0; i < strip.getChildCount(); i++) {
                View item = strip.getChildAt(i);
                String shown = ((TextView) item.findViewById(R.id.month)).getText() + " " + ((TextView) item.findViewById(R.id.year)).getText();
                // A child matches when its month and year texts, joined by a space, equal the
                // wanted pair.
                if (shown.equals(month + " " + year)) {
                    item.performClick();
                    host.settle(2);
                    return;
                }
                // The child with the highest adapter position is taken as the oldest: with
                // children at positions 3, 4 and 5 and no match, the one at 5 is clicked.
                if (oldest == null || strip.getChildAdapterPosition(item) > strip.getChildAdapterPosition(oldest)) oldest = item;
            }
            // The strip must show at least one item, or oldest is still null here.
            oldest.performClick();
            host.settle(2);
        }
        // Reached only after 20 rounds without a match, failing the test with the month it sought.
        throw new AssertionError("the strip never showed " + month + " " + year);
    }

    @Test
    public void theAgendaShowsThePeriodsReceiptsByDayAndADayOpensItsBill() {
        // The period is given as start and end dates in day/month/year form.
        host.agenda("01/06/2025", "30/06/2025");
        assertTrue(host.reaches(ZenviMexActivity.class, 10));
        assertTrue(host.shows("10/06/2025", 10));
        assertTrue(host.shows("20/06/2025", 10));
        // An overdue status must show among the period's days.
        assertTrue(host.shows("Vencido", 10));

        // Tapping Recebido lists the received charges, one of which opens its bill.
        host.tap("Recebido");
        assertTrue(host.shows("Mercearia Boa Vista", 10));
        host.tap("Mercearia Boa Vista");
        assertTrue(host.reaches(BillDetailActivity.class, 10));
        assertTrue(host.shows("Mercearia Boa Vista", 10));
        assertTrue(host.shows("350,00", 10));
    }

    @Test
    public void anAgendaPeriodEndingBeforeItStartsIsRefused() {
        host.agenda("30/06/2025", "01/06/2025");
        assertTrue(host.shows("A data final deve ser posterior a data inicial", 5));
        // The form's from-date field is still on screen, so the refused period does not leave the
        // form.
        assertTrue(host.screen().contains("edt_from_date"));
    }

    @Test
    public void theTimelineIsFilteredByTheServerAndARowOpensItsCharge() {
        host.tap("Ver mais");
        assertTrue(host.reaches(TimeLineActivity.class, 10));
        assertTrue(host.shows("Padaria Sol", 10));
        host.tap("Filtrar");
        host.settle(1);
        host.tap("Cartão");
        host.tap("filter_button");
        assertTrue(host.reaches(TimeLineActivity.class, 10));
        // The first row must disappear once the card filter's result replaces the list.
        assertTrue(host.until(() -> !host.screen().contains("Padaria Sol"), 10));
        assertTrue(host.shows("João Pereira", 10));

        host.tap("João Pereira");
        // A card row opens the credit card detail rather than a bill.
        assertTrue(host.reaches(CreditCardDetailActivity.class, 10));
        assertTrue(host.shows("Cartão de Crédito Parcelado", 10));
        assertTrue(host.shows("1.200,00", 10));
    }
}
