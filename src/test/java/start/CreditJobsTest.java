package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltevik.app.cobranca.activity.DashboardActivity;
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditActivity;
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditDetailActivity;
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditProposesActivity;
import com.eltevik.app.cobranca.activity.TransactionAttachmentsActivity;
import com.eltevik.app.cobranca.activity.photos.CameraActivity;
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanConsultMarginActivity;
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanConsultMarginSuccessActivity;
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanMarginApprovedActivity;
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanDetailActivity;
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanOptionsActivity;
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanSendProposeActivity;
import com.eltevik.app.cobranca.activity.simulation.SimulationActivity;
import com.eltevik.app.cobranca.activity.timeline.TimeLineActivity;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// Credit for the merchant's clients from the sales tab and the timeline: installment-credit proposals, payroll
// loans and credit simulations, against the backend stand-in with its seed account.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHost.DEVICE)
public class CreditJobsTest {
    /**
     * A fresh host per test, created in open and released in close; no test shares it with
     * another.
     */
    private AppHost host;

    @Before
    public void open() throws Exception {
        // The order matters: the app is launched before signing in, and the dashboard must be
        // reached before any test taps on it.
        host = AppHost.open();
        host.launch();
        host.signIn("52998224725", "Senha@123");
        assertTrue(host.reaches(DashboardActivity.class, 10));
        // Waiting for a seed timeline name makes sure the dashboard has loaded its data before the
        // tab switch; settle(1) then lets the sales tab finish showing.
        assertTrue(host.shows("Padaria Sol", 10));
        host.tap("Vendas");
        host.settle(1);
    }

    @After
    public void close() {
        // The host is closed before Koin is stopped, so nothing still running in the app looks up
        // a dependency after its container is gone.
        host.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    private JsonObject credit(String kind, String id) {
        return host.backend.data().getAsJsonObject("credit").getAsJsonObject(kind).getAsJsonObject(id);
    }

    /** The whole timeline, from the sales tab's "see more". */
    private void timeline() {
        // Needs the sales tab on screen, where btn_see_more lives. The wait for a seed row
        // confirms that the list has loaded before the caller taps a name in it.
        host.tap("btn_see_more");
        assertTrue(host.reaches(TimeLineActivity.class, 10));
        assertTrue(host.shows("Carla Mendes", 10));
    }

    /**
     * Indexed by LocalDate.getMonthValue() - 1, so months 1 to 12 map to entries 0 to 11. The
     * names must match the labels that the wizard's month field offers.
     */
    private static final String[] MONTHS = {"Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto",
            "Setembro", "Outubro", "Novembro", "Dezembro"};

    /** The wizard's first step, from the sales tab: the purchase of a client that the merchant's list knows. */
    private void purchase() {
        host.tap("Crédito parcelado");
        assertTrue(host.reaches(InstallmentCreditActivity.class, 10));
        host.settle(1);
        // This document belongs to a client on the merchant's list. The wait for that client's
        // amount shows that the lookup has filled the form before the remaining fields are typed.
        host.type("edt_document", "12345678909");
        assertTrue(host.shows("4.500,00", 10));
        host.type("edt_postal_code", "01310100");
        host.type("edt_best_hour_to_call", "1000");
        host.type("installment_amount_field", "25000");
        host.type("installments_number_field", "12");
        // the first payment on the 10th (the day picked when none is), one to two months ahead
        LocalDate now = LocalDate.now();
        // The 10th of next month is kept only when it falls after the date one month ahead. Typed
        // on the 5th, it stays next month's 10th; on the 10th or 20th it moves one month further.
        // On the 31st, plusMonths clamps to the next month's last day, and the 10th of that month
        // is not after it, so the 10th of the month after is used.
        LocalDate first = now.plusMonths(1).withDayOfMonth(10);
        if (!first.isAfter(now.plusMonths(1))) first = first.plusMonths(1);
        host.type("csp_first_payment_month_field", MONTHS[first.getMonthValue() - 1]);
        host.type("csp_first_payment_year_field", String.valueOf(first.getYear()));
        host.tap("btn_proceed");
        // Passing the screen text as the message makes a stalled wizard report what it is showing.
        assertTrue(host.screen(), host.shows("Nome da mãe", 10));
    }

    @Test
    public void aProposalLeftMidwayReopensFromItsDraftRow() {
        // Leaving after the first step keeps a draft. Relaunching and reopening the timeline then
        // tests that its "Rascunho" row restores what was typed, with the CEP shown formatted
        // although it was typed as bare digits.
        purchase();
        host.back();
        host.launch();
        assertTrue(host.reaches(DashboardActivity.class, 10));
        host.tap("Vendas");
        host.settle(1);
        timeline();
        host.tap("Rascunho");
        assertTrue(host.reaches(InstallmentCreditActivity.class, 10));
        assertTrue(host.screen(), host.shows("12345678909", 10));
        assertTrue(host.shows("01310-100", 10));
    }

    @Test
    public void anInstallmentCreditProposalIsSentToTheLenders() {
        purchase();
        host.type("edt_client_email", "marina@example.com");
        host.type("edt_rg", "123456789");
        host.type("edt_issuer", "SSP");
        host.type("csp_uf_issuer", "SP");
        host.type("csp_nationality", "Brasil");
        host.type("csp_birth_state", "GO");
        host.type("csp_birth_city", "Aparecida de Goiânia");
        host.type("edt_mothers_name", "Helena Costa");
        host.type("spn_marital_state", "Casado(a)");
        host.type("edt_spouses_name", "Paulo Costa");
        host.type("edt_spouses_document", "39053344705");
        host.tap("rdb_female_option");
        host.tap("btn_proceed");
        // the address, from the CEP typed on the first step
        assertTrue(host.screen(), host.shows("Avenida Paulista", 10));
        host.type("edt_address_number", "1000");
        host.tap("btn_proceed");
        assertTrue(host.screen(), host.shows("Mesmo endereço residencial", 10));
        // back to the address and the personal data, which keep what was typed, and on again
        host.back();
        assertTrue(host.screen(), host.shows("Avenida Paulista", 10));
        host.back();
        assertTrue(host.screen(), host.shows("Paulo Costa", 10));
        // the birth city chosen, not the shorter name inside it listed before it (Goiânia)
        assertTrue(host.screen(), host.shows("Aparecida de Goiânia", 1));
        // Two proceeds are needed to get past the personal-data page and then the address page
        // again.
        host.tap("btn_proceed");
        host.tap("btn_proceed");
        assertTrue(host.screen(), host.shows("Mesmo endereço residencial", 10));
        // a business owner at the home address: the admission date and establishment, hidden then, aren't asked for
        host.type("csp_jobs_class", "Empresário");
        host.tap("Mesmo endereço residencial");
        host.tap("btn_proceed");
        assertTrue(host.screen(), host.shows("Documento de identidade", 10));
        // back, and retired instead
        host.back();
        assertTrue(host.screen(), host.shows("Mesmo endereço residencial", 10));
        host.type("csp_jobs_class", "Aposentado");
        host.tap("btn_proceed");
        // the documents: sent later
        assertTrue(host.screen(), host.shows("Documento de identidade", 10));
        host.tap("btn_proceed");
        host.tap("Continuar");
        // a reference under "Dados adicionais", on the confirmation and the detail
        host.tap("btn_add_additional_data");
        host.type("edt_reference_name_one", "Ana Souza");
        host.type("edt_reference_phone_one", "11988887777");
        host.tap("btn_proceed");
        assertTrue(host.screen(), host.shows("Ana Souza - (11) 98888-7777", 10));
        host.tap("btn_send_to_review");
        // Twice the usual wait is allowed, because sending the proposal for review has to finish
        // before the detail opens.
        assertTrue(host.reaches(InstallmentCreditDetailActivity.class, 20));
        assertTrue(host.shows("Proposta pendente de contratação", 10));
        assertTrue(host.screen(), host.shows("Ana Souza", 10));
        // The new proposal is kept as "ic-1". The buyer's name was never typed in this test, so it
        // must come from the known client's record found by the document.
        JsonObject proposal = credit("installmentCredits", "ic-1");
        assertEquals(3, proposal.getAsJsonArray("proposals").size());
        assertEquals("Marina Costa", proposal.getAsJsonObject("buyer").get("name").getAsString());
    }

    @Test
    public void aProposalsLenderOfferIsAcceptedFromItsDetail() {
        // Carla Mendes's seed row opens the pending proposal "ic-9001", which both acceptance
        // tests start from.
        timeline();
        host.tap("Carla Mendes");
        assertTrue(host.reaches(InstallmentCreditDetailActivity.class, 10));
        assertTrue(host.shows("Proposta pendente de contratação", 10));
        host.tap("accept_button");
        assertTrue(host.reaches(InstallmentCreditProposesActivity.class, 10));
        assertTrue(host.shows("Financeira Horizonte", 10));
        host.tap("contract_button");
        assertTrue(host.shows("Sua proposta foi aceita com sucesso", 10));
        JsonObject proposal = credit("installmentCredits", "ic-9001");
        assertEquals("Contrato em andamento", proposal.get("status").getAsString());
        assertEquals("ic-9001-1", proposal.getAsJsonObject("accepted").get("proposalId").getAsString());
        // the history's new date in the form the detail shows
        assertTrue(proposal.getAsJsonArray("history").get(1).getAsJsonObject().get("date").getAsString().matches("\\d{2}/\\d{2}/\\d{4} \\d{2}:\\d{2}"));

        // the agenda: the contract's installments (12x R$ 299,59 from 10/07/2025)
        host.launch();
        assertTrue(host.reaches(DashboardActivity.class, 10));
        host.agenda("01/07/2025", "15/07/2025");
        assertTrue(host.screen(), host.shows("10/07/2025", 10));
        assertTrue(host.screen(), host.shows("299,59", 10));
    }

    @Test
    public void aProposalsInstallmentsBecomeABill() {
        timeline();
        host.tap("Carla Mendes");
        assertTrue(host.reaches(InstallmentCreditDetailActivity.class, 10));
        assertTrue(host.shows("Proposta pendente de contratação", 10));
        host.tap("accept_button");
        assertTrue(host.reaches(InstallmentCreditProposesActivity.class, 10));
        // This path does not sign a single offer: it turns the accepted installments into a bill,
        // which the final assertions find through the proposal's billId.
        host.tap("btn_contract");
        host.tap("cbx_remember_yes");
        host.tap("btn_create_bill");
        assertTrue(host.shows("emitidos com sucesso", 10));
        // a bill as the bills screens read it
        JsonObject bill = host.backend.data().getAsJsonObject("bills")
                .getAsJsonObject(credit("installmentCredits", "ic-9001").get("billId").getAsString());
        assertEquals("ic-9001", bill.get("installmentCreditId").getAsString());
        assertEquals(12, bill.getAsJsonArray("installments").size());
        assertEquals("Finalizada", credit("installmentCredits", "ic-9001").get("status").getAsString());
    }

    @Test
    public void aSimulationReopensOnTheScreenOfItsStatusAndSimulatesAgain() {
        timeline();
        host.tap("Lúcia Ramos");
        assertTrue(host.reaches(SimulationActivity.class, 10));
        // in analysis: the confirmation with the client's data
        assertTrue(host.shows("070.680.938-68", 10));
        // Closing the simulation must land back on the timeline, the screen it was opened from,
        // before the next row is tapped.
        host.tap("img_close");
        assertTrue(host.reaches(TimeLineActivity.class, 10));

        host.tap("Pedro Lima");
        assertTrue(host.reaches(SimulationActivity.class, 10));
        host.type("edt_document", "74185296355");
        // a new client: the app looks the document up under a loading dialog, and its answer clears the other fields
        assertTrue(host.until(() -> !host.screen().contains("Carregando"), 10));
        host.type("edt_name", "Helena Prado");
        host.type("edt_birthday", "14/03/1985");
        host.type("edt_cep", "01310-100");
        host.type("edt_address_number", "1000");
        host.type("edt_income", "250000");
        host.tap("btn_simulate");
        // the confirmation, with the timeline button
        assertTrue(host.shows("Ir para o histórico", 10));
        JsonObject simulation = credit("simulations", "s-1");
        assertEquals("Pré-aprovado", simulation.get("status").getAsString());
        // The app formats amounts with no-break spaces, so they are replaced before comparing with
        // a plain-space string.
        assertEquals("R$ 15.000,00", simulation.get("eligibleValue").getAsString().replace('\u00a0', ' '));
        // pre-approved, below the cap: its row opens the success screen with the products to offer
        host.tap("Ir para o histórico");
        assertTrue(host.reaches(TimeLineActivity.class, 10));
        assertTrue(host.screen(), host.shows("Helena Prado", 10));
        host.tap("Helena Prado");
        assertTrue(host.reaches(SimulationActivity.class, 10));
        assertTrue(host.screen(), host.shows("Crédito parcelado", 10));
    }

    @Test
    public void aPreApprovedSimulationOffersTheProductsWithTheClient() {
        timeline();
        host.tap("Marina Costa");
        assertTrue(host.reaches(SimulationActivity.class, 10));
        assertTrue(host.shows("123.456.789-09", 10));
        // The product card hands the simulation's client to the installment-credit wizard, whose
        // lookup then shows that client's amount.
        host.tap("crv_installment_credit");
        assertTrue(host.reaches(InstallmentCreditActivity.class, 10));
        // the client's data that the merchant's client list holds
        assertTrue(host.screen(), host.shows("4.500,00", 10));
    }

    @Test
    public void aMarginConsultLeadsToAPayrollLoanProposalAndItsDetail() {
        host.tap("Crédito consignado");
        assertTrue(host.reaches(PayrollLoanOptionsActivity.class, 10));
        host.tap("consult_margin_button");
        assertTrue(host.reaches(PayrollLoanConsultMarginActivity.class, 10));
        host.settle(1);
        host.type("edt_document", "86288366757");
        host.type("edt_name", "Otávio Nunes");
        // Typed as a plain string of digits, in the same way the test types every other amount
        // field.
        host.type("edt_requested_value", "1000000");
        host.tap("btn_consult_margin");
        assertTrue(host.reaches(PayrollLoanConsultMarginSuccessActivity.class, 10));
        // Checking the store right after the success screen shows the search was kept as "m-1"
        // before the timeline is opened.
        assertEquals("Margem liberada", credit("marginSearches", "m-1").get("status").getAsString());

        // the kept search, from the timeline: its result and the products that follow it
        host.tap("btn_go_to_timeline");
        assertTrue(host.reaches(TimeLineActivity.class, 10));
        assertTrue(host.shows("Otávio Nunes", 10));
        host.tap("Otávio Nunes");
        assertTrue(host.reaches(PayrollLoanMarginApprovedActivity.class, 10));
        assertTrue(host.shows("650,00", 10));
        host.tap("btn_go_payroll_loan");
        assertTrue(host.reaches(PayrollLoanSendProposeActivity.class, 10));
        host.settle(1);
        host.type("birthday_field", "03/09/1979");
        host.type("cell_phone_field", "1133334444");
        host.type("cellphone_field", "11987654321");
        host.type("postal_code_field", "01310-100");
        assertTrue(host.screen(), host.shows("Avenida Paulista", 10));
        host.type("address_number_field", "1000");
        host.type("registration_field", "INSS-778899");
        host.tap("proceed_button");
        assertTrue(host.reaches(TransactionAttachmentsActivity.class, 10));
        // every document the loan asks for, the pay slip too
        assertTrue(host.screen(), host.shows("Contracheque", 10));
        JsonObject loan = credit("payrollLoans", "pl-1");
        // The loan is tied to the margin search made earlier in this test, which is why the two
        // runs of the flow share one id.
        assertEquals("m-1", loan.get("marginQueryId").getAsString());
        assertEquals(48, loan.get("installments").getAsInt());
        // the pay slip first, the second slot's file: storage and camera aren't allowed yet, so once they are the
        // camera takes it for that slot; then the identity document from the gallery
        host.tap("img_file 2");
        // The first Galeria tap has to go through the permission grant; in this test it ends on
        // CameraActivity, and button_save brings the file back to the attachments screen.
        host.tap("Galeria");
        assertTrue(host.reaches(CameraActivity.class, 10));
        host.settle(1);
        host.tap("btn_take_picture");
        host.settle(2);
        host.tap("button_save");
        assertTrue(host.reaches(TransactionAttachmentsActivity.class, 10));
        // With the permissions allowed by then, this tap on the first slot's file picks from the
        // gallery without any camera step, and settle lets the choice land before continuing.
        host.tap("img_file");
        host.tap("Galeria");
        host.settle(1);
        host.tap("Continuar");
        assertTrue(host.shows("Sua proposta foi enviada", 10));

        // the loan's detail from its timeline row
        host.launch();
        assertTrue(host.reaches(DashboardActivity.class, 10));
        host.tap("Vendas");
        host.settle(1);
        // The new loan's row is tapped straight on the sales tab's timeline preview, not the full
        // timeline.
        host.tap("Otávio Nunes");
        assertTrue(host.reaches(PayrollLoanDetailActivity.class, 10));
        assertTrue(host.screen(), host.shows("48x de", 10));
        // in analysis: no contract, no installments
        host.tap("Parcelas");
        assertTrue(host.screen(), host.shows("Nenhuma parcela encontrada", 10));
        host.tap("Anexos");
        assertTrue(host.screen(), host.shows("Contracheque", 10));
    }

    @Test
    public void theSeedsPayrollLoanRowOpensItsRecord() {
        timeline();
        // The filter panel is opened, the payroll-loan filter is chosen, and the panel is tapped
        // again before the list is read, so only rows of that kind are looked for.
        host.tap("filter_button");
        host.settle(1);
        host.tap("payroll_loan");
        host.tap("filter_button");
        assertTrue(host.shows("Carla Souza", 10));
        host.tap("Carla Souza");
        assertTrue(host.reaches(PayrollLoanDetailActivity.class, 10));
        assertTrue(host.screen(), host.shows("390.533.447-05", 10));
        // its contract's installments, one a month from 05/07/2025
        host.tap("Parcelas");
        assertTrue(host.screen(), host.shows("05/08/2025", 10));
    }

    @Test
    public void aMarginConsultWithoutCpfStaysOnTheFormWithTheFieldMarked() {
        host.tap("Crédito consignado");
        assertTrue(host.reaches(PayrollLoanOptionsActivity.class, 10));
        host.tap("consult_margin_button");
        assertTrue(host.reaches(PayrollLoanConsultMarginActivity.class, 10));
        host.settle(1);
        host.type("edt_name", "Rafael Souza");
        host.type("edt_requested_value", "1000000");
        host.tap("btn_consult_margin");
        host.settle(1);
        assertTrue(host.current() instanceof PayrollLoanConsultMarginActivity);
        // The EditText sits two levels below its TextInputLayout, which holds the error, hence the
        // two getParent calls.
        com.google.android.material.textfield.TextInputLayout layout = (com.google.android.material.textfield.TextInputLayout)
                host.current().findViewById(com.eltevik.app.cobranca.R.id.edt_document).getParent().getParent();
        assertTrue(layout.getError() != null);
        // No "m-1" in the store shows the consult never reached the backend, not just that the
        // screen stayed put.
        assertTrue(!host.backend.data().getAsJsonObject("credit").getAsJsonObject("marginSearches").has("m-1"));
    }
}
