/*
 * Drives the card-charge and payment-link screens end to end under Robolectric, each test starting
 * from a signed-in dashboard that open prepares and close tears down. Steps go through the host's
 * taps and typing, while the shows and reaches helpers wait for screen text or for the activity on
 * top and fail with the screen dump. Outcomes are checked on screen, in saved files, in started
 * intents or in host.backend's data. sendInstallmentForm fills the installment form for the
 * shorter tests, and receipt pulls the saved PDF out of the detail's receipt fragment once that
 * fragment is ready.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.DashboardActivity;
import com.eltevik.app.cobranca.activity.TransactionAttachmentsActivity;
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity;
import com.eltevik.app.cobranca.activity.credit_card.CreditCardDetailActivity;
import com.eltevik.app.cobranca.activity.credit_card.CreditCardPayerDataActivity;
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkExpiredActivity;
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkFormActivity;
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.account.model.Applicant;
import creditcard.callbacks.CreditCardReceiptFragment;

// Card charges and payment links from the start, through the app's screens, against the backend stand-in.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHost.DEVICE)
public class CardsJobsTest {
    /**
     * One host per test, made in open and closed in close.
     */
    private AppHost host;

    @Before
    public void open() throws Exception {
        // Open, launch and sign-in must run in this order, so that every test begins on the
        // dashboard.
        host = AppHost.open();
        host.launch();
        host.signIn("52998224725", "Senha@123");
        // Sign-in counts as done only when the dashboard is on top and a seed merchant's name has
        // appeared, so no test starts against a half-loaded home screen.
        reaches(DashboardActivity.class, 10);
        shows("Padaria Sol", 10);
    }

    @After
    public void close() {
        host.close();
        // Koin's global context outlives the test; stopping it after the host closes lets the next
        // test's app start Koin again, which fails while a context is still started.
        GlobalContext.INSTANCE.stopKoin();
    }

    /** Waits until the screen shows the text; else fails with what it shows. */
    private void shows(String text, double seconds) {
        // amounts are formatted with a no-break space after "R$"
        assertTrue(text + " not in:\n" + host.screen(), host.until(() -> host.screen().replace('\u00a0', ' ').contains(text), seconds));
    }

    /** Waits until this screen is on top; else fails with what the screen shows. */
    private void reaches(Class<? extends android.app.Activity> screen, double seconds) {
        // The screen dump in the message shows what was on top when the wait ran out, which is
        // usually the quickest way to see where a flow went astray.
        assertTrue(screen.getSimpleName() + " not reached:\n" + host.screen(), host.reaches(screen, seconds));
    }

    /** The installment card form, 1.200,00 in 3, with this card number (or none), sent on to the client's screen. */
    private void sendInstallmentForm(String cardNumber) {
        // Same path as the first test: the sales tab, then the card option, then a wait for the
        // form's total label before anything is typed.
        host.tap("Vendas");
        host.tap("Cartão de crédito");
        reaches(CreditCardActivity.class, 10);
        shows("Valor total da venda", 10);
        // A null number leaves the card field empty, and the refusal test relies on that.
        if (cardNumber != null) host.type("edt_card_number", cardNumber);
        // Amounts are typed in cents: 120000 becomes 1.200,00, and three installments give
        // 1.200,00 / 3 = 400,00, which must show before the rest of the form is filled.
        host.type("edt_editable_amount", "120000");
        host.type("edt_installment", "3");
        shows("400,00", 10);
        host.type("edt_due_date", "122030");
        host.type("edt_security_code", "123");
        // Proceeding hands the form to the client screen, where the callers go on from.
        host.tap("btn_proceed");
    }

    /** The receipt the detail shows: the PDF file the app saved from the server's answer. */
    private byte[] receipt() throws Exception {
        // The cast holds only when the caller is already on the detail screen.
        CreditCardDetailActivity detail = (CreditCardDetailActivity) host.current();
        // Polls for up to 15 seconds until a receipt fragment has a listener on its share button.
        assertTrue(host.until(() -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                // the share button is wired once the PDF is saved and shown
                if (f instanceof CreditCardReceiptFragment && ((CreditCardReceiptFragment) f).shareButton.hasOnClickListeners()) return true;
            }
            return false;
        }, 15));
        // A second pass over the fragments reaches the same receipt fragment, checks it shows one
        // page and reads the bytes of its pdfFile.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof CreditCardReceiptFragment) {
                // the receipt is shown, one page
                assertEquals(1, ((CreditCardReceiptFragment) f).pdfView.getPageCount());
                return Files.readAllBytes(((CreditCardReceiptFragment) f).pdfFile.toPath());
            }
        }
        // Reached only if no receipt fragment is among the fragments after the wait, which fails
        // the calling test.
        throw new AssertionError();
    }

    @Test
    public void aCardChargedInInstallmentsIsKeptAndItsDetailShowsItsReceipt() throws Exception {
        host.tap("Vendas");
        host.tap("Cartão de crédito");
        reaches(CreditCardActivity.class, 10);
        shows("Valor total da venda", 10);
        host.type("edt_card_number", "4111111111111111");
        host.type("edt_editable_amount", "120000");
        // Four installments first, then three: the value must change from 1.200,00 / 4 = 300,00 to
        // 400,00, so a value computed only once would fail the second wait.
        host.type("edt_installment", "4");
        // the server computes the installments from the total, the count and the fees, each time the count changes
        shows("300,00", 10);
        host.type("edt_installment", "3");
        shows("400,00", 10);
        host.type("edt_due_date", "122030");
        host.type("edt_security_code", "123");
        host.tap("btn_proceed");

        // the client is found by the document
        shows("(Documento)", 10);
        // The client's name appearing confirms the lookup finished before the form proceeds.
        host.type("edt_document", "52601815906");
        shows("João Pereira", 10);
        host.tap("btn_proceed");

        shows("3 x R$ 400,00", 10);
        // a file for the first document listed goes with the charge; its row on the detail's Anexos is named by its type
        shows("Comprovante de residência", 10);
        // Permissions are granted first, so tapping the file slot leads straight to the gallery
        // choice.
        AppHost.allowStorageAndCamera();
        host.tap("img_file");
        host.tap("Galeria");
        // The one-second settle gives the picked file time to land in its slot before the charge
        // is generated.
        host.settle(1);
        host.tap("btn_payment_generate");
        reaches(CreditCardDetailActivity.class, 15);
        shows("3x de R$ 400,00", 10);
        // The one-second wait is enough because the detail is already loaded by the line before.
        shows("R$ 1.200,00", 1);
        host.tap("Anexos");
        shows("Documento de identidade", 10);
        // ISO-8859-1 maps each byte to exactly one char, so startsWith("%PDF") checks the file's
        // first four bytes.
        String pdf = new String(receipt(), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"));
        // the new charge joins the seed's one for the same client on the sales timeline
        host.back();
        reaches(DashboardActivity.class, 10);
        host.tap("Vendas");
        // A split with limit -1 keeps trailing empty pieces, so two occurrences of the client's
        // name give three pieces: the seed charge's row and the new one.
        assertTrue(host.screen(), host.until(() -> host.screen().split("João Pereira", -1).length == 3, 10));
    }

    @Test
    public void aCashChargeWithAnticipationIsReceivedTheNextDay() {
        host.tap("Vendas");
        host.tap("Cartão de crédito");
        reaches(CreditCardActivity.class, 10);
        // The cash tab swaps the form's total label, which the next wait looks for.
        host.tap("À Vista");
        shows("Valor total", 10);
        host.type("edt_card_number", "5555555555554444");
        // the brand found from the number replaces the one chosen
        shows("Mastercard", 10);
        host.tap("OK");
        host.tap("Antecipar recebimento");
        // 50000 in cents is 500,00.
        host.type("edt_total_value", "50000");
        host.type("edt_due_date", "122030");
        host.type("edt_security_code", "123");
        // 500,00 less 3,49 % of fees less 1,99 % for a month brought forward
        shows("472,95", 10);
        host.tap("btn_proceed");
        // Name, birthday and phone are typed by hand here, unlike the installment test, where the
        // lookup fills the name.
        host.type("edt_document", "08301661305");
        host.type("edt_name", "Marina Costa");
        host.type("edt_birthday", "01021990");
        host.type("edt_cell_phone", "11912345678");
        host.tap("btn_proceed");
        shows("À vista", 10);
        host.tap("btn_payment_generate");
        reaches(CreditCardDetailActivity.class, 15);
        shows("Cartão de Crédito A Vista", 10);
        shows("Marina Costa", 10);
    }

    @Test
    public void aRecurringChargeListsItsMonthlyInstallments() {
        host.tap("Vendas");
        host.tap("Cartão de crédito");
        reaches(CreditCardActivity.class, 10);
        host.tap("Recorrente");
        shows("Valor da parcela", 10);
        host.type("edt_card_number", "4111111111111111");
        // 9990 in cents is 99,90 per month, over six months.
        host.type("edt_installment_value", "9990");
        host.type("edt_installment", "6");
        host.type("edt_due_date", "122030");
        host.type("edt_security_code", "123");
        // one row a month, computed by the server
        shows("Data Prevista", 10);
        shows("R$ 99,90", 1);
        // the user reads the values a while (the form's delayed checks of each edit run out)
        host.settle(2);
        host.tap("btn_proceed");
        host.type("edt_document", "52601815906");
        shows("João Pereira", 10);
        host.tap("btn_proceed");
        shows("Recorrente", 10);
        shows("6 x R$ 99,90", 1);
        host.tap("btn_payment_generate");
        reaches(CreditCardDetailActivity.class, 15);
        shows("Cartão de Crédito Mensalista", 10);
        // The total is 6 × 99,90 = 599,40.
        shows("R$ 599,40", 10);
    }

    @Test
    public void aCardRowOfTheTimelineOpensItsDetailWithItsReceiptAndInstallments() throws Exception {
        // The seed's card charge row on the dashboard, tapped by its client's name.
        host.tap("João Pereira");
        reaches(CreditCardDetailActivity.class, 10);
        shows("Cartão de Crédito Parcelado", 10);
        String pdf = new String(receipt(), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"));
        host.tap("Compartilhar");
        // peekNextStartedActivity returns the last started intent without removing it; sharing
        // goes through a chooser.
        Intent share = shadowOf(AppHost.app()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        host.tap("Parcelas");
        shows("1-3", 10);
        shows("paga", 1);
    }

    @Test
    public void theOlderPayerScreenFindsThePayerAndChargesTheCard() throws Exception {
        // no screen of the app starts this one: it is started as another component would, with its extras
        Applicant buyer = new Applicant();
        // The buyer travels as a Serializable inside the nested "bundle" extra, alongside the flow
        // extra that the screen reads.
        buyer.setId("b-by-0101");
        buyer.setDocument("52601815906");
        Bundle bundle = new Bundle();
        bundle.putSerializable("buyer", buyer);
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context and not from an activity.
        AppHost.app().startActivity(new Intent(AppHost.app(), CreditCardPayerDataActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("credit_flow_controll", "PARCELADO").putExtra("bundle", bundle));
        reaches(CreditCardPayerDataActivity.class, 10);
        // The name in capitals shows that the screen looked the payer up from the buyer's
        // document.
        shows("JOÃO PEREIRA", 10);
        host.type("email_field", "joao.pereira@example.com");
        host.type("installments_number_field", "2");
        // 25000 in cents is 250,00, in two installments.
        host.type("value_field", "25000");
        host.type("card_holder_field", "JOAO PEREIRA");
        host.type("card_number_field", "5555555555554444");
        host.type("due_date_field", "122030");
        host.type("security_code_field", "321");
        host.tap("Continuar");
        reaches(TransactionAttachmentsActivity.class, 15);
        shows("Comprovante de venda", 10);

        // a sale receipt from the document picker is sent, kept for the new charge and served where its location says
        AppHost.allowStorageAndCamera();
        host.tap("img_file");
        host.tap("Galeria");
        host.settle(1);
        host.tap("Continuar");
        shows("Sua proposta foi enviada", 10);
        // The charge this flow created is taken as the first card key with the "k-" prefix; get()
        // throws when there is none, failing the test.
        String charge = host.backend.data().getAsJsonObject("cards").keySet().stream().filter(id -> id.startsWith("k-")).findFirst().get();
        // Attachments are kept per charge id; the first slot is the one just sent.
        com.google.gson.JsonObject slot = host.backend.data().getAsJsonObject("attachments").getAsJsonArray(charge).get(0).getAsJsonObject();
        assertEquals("Comprovante de venda", slot.get("attachmentType").getAsString());
        // The file is fetched from the first location's URL and compared byte for byte with
        // AppHost.document().
        try (java.io.InputStream file = new java.net.URL(slot.getAsJsonArray("location").get(0).getAsJsonObject().get("location").getAsString()).openStream()) {
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(AppHost.document().toPath()), file.readAllBytes()));
        }
    }

    @Test
    public void aPaymentLinkInInstallmentsIsCreatedAndShared() {
        host.tap("Vendas");
        host.tap("Link de pagamento");
        reaches(PaymentLinkFormActivity.class, 10);
        // This field is found by its hint text rather than by its id.
        host.type("Nome do cliente", "Rafael Lima");
        // the user picks the charge type in the dropdown
        ((Spinner) host.current().findViewById(R.id.spn_charge_type)).setSelection(1);
        host.settle(0.5);
        host.type("edt_editable_amount", "60000");
        host.type("edt_installment", "4");
        // 60000 in cents is 600,00, and 600,00 / 4 = 150,00.
        shows("150,00", 10);
        host.tap("Gerar link");
        reaches(PaymentLinkSuccessActivity.class, 10);
        shows("600,00 (em 4 x) para o Cliente: Rafael Lima", 10);
        shows(host.backend.url() + "pagamento/", 1);
        host.tap("btn_share");
        Intent share = shadowOf(AppHost.app()).peekNextStartedActivity();
        // The chooser carries the real share intent in EXTRA_INTENT, and its text must hold the
        // link under the backend's URL.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(host.backend.url() + "pagamento/"));
        host.tap("img_url_copy");
        assertTrue(host.shows("Link copiado", 5));
    }

    @Test
    public void theExpiredLinkOfTheTimelineIsIssuedAgain() {
        host.tap("Carla Nunes");
        reaches(PaymentLinkExpiredActivity.class, 10);
        // The old link's code shows here, and its absence after reissuing proves the new link
        // differs from it.
        shows("c7e41a09b2d5", 10);
        host.tap("Gerar novo link");
        reaches(PaymentLinkSuccessActivity.class, 10);
        shows("Carla Nunes", 10);
        shows(host.backend.url() + "pagamento/", 1);
        assertFalse(host.screen().contains("c7e41a09b2d5"));
    }

    @Test
    public void aCardChargeWithoutTheCardNumberIsRefusedOnTheForm() {
        sendInstallmentForm(null);
        // The form's own check refuses the charge, and the total label still being shown proves
        // the screen did not move on.
        shows("O campo de cartão é obrigatório", 5);
        shows("Valor total da venda", 1);
    }

    @Test
    public void theClientScreenLooksUpEachDocumentTyped() {
        sendInstallmentForm("4111111111111111");
        host.type("edt_document", "52601815906");
        shows("João Pereira", 10);
        // the document erased and another client's typed: that one is looked up too
        host.type("edt_document", "");
        host.type("edt_document", "39053344705");
        shows("Mercearia Boa Vista", 10);
    }
}
