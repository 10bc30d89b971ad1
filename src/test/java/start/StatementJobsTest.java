package start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.eltevik.app.cobranca.activity.DashboardActivity;
import com.eltevik.app.cobranca.activity.bill.BillDetailActivity;
import com.eltevik.app.cobranca.activity.credit_card.CreditCardDetailActivity;
import com.eltevik.app.cobranca.activity.extract.ExtractActivity;
import com.eltevik.app.cobranca.activity.extract.ExtractReceiptActivity;
import com.eltevik.app.cobranca.activity.financial_plan.ZenviMexActivity;
import com.eltevik.app.cobranca.activity.timeline.TimeLineActivity;
import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.util.FileUtils;

// The statement, the financial agenda and the timeline with its filter, from the dashboard of the seed account,
// against the backend stand-in's movements and charges.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StatementJobsTest {
    private AppHost host;

    @Before
    public void open() throws Exception {
        host = AppHost.open();
        host.launch();
        assertTrue(host.reaches(SignInActivity.class, 10));
        host.type("CPF", "52998224725");
        host.type("Senha", "Senha@123");
        host.tap("Entrar");
        assertTrue(host.reaches(DashboardActivity.class, 10));
        assertTrue(host.shows("Extrato", 10));
    }

    @After
    public void close() {
        host.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void theStatementFilteredShowsTheAccountsDebitsAndAReceiptIsShared() {
        host.tap("Extrato");
        assertTrue(host.reaches(ExtractActivity.class, 10));
        host.tap("Filtrar");
        host.settle(1);
        host.tap("Saídas");
        host.tap("Selecionar período");
        host.type("days_field", "800");
        host.tap("filter_button");
        assertTrue(host.shows("Transferência enviada", 10));
        assertTrue(host.shows("-R$ 129,65", 10));
        assertFalse(host.screen().contains("Transferência recebida"));

        host.tap("Transferência enviada");
        assertTrue(host.reaches(ExtractReceiptActivity.class, 10));
        assertTrue(host.shows("Divisão do aluguel", 10));
        assertTrue(host.shows("Bruno Destinatário", 10));
        host.tap("Compartilhar");
        host.settle(1);
        // the receipt's picture, saved for the share sheet
        File[] saved = FileUtils.getAppDirectory().listFiles((dir, name) -> name.startsWith("Comprovante_"));
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }
}
