package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.DashboardActivity;
import com.eltevik.app.cobranca.activity.TransactionAttachmentsActivity;
import com.eltevik.app.cobranca.activity.bill.BillDetailActivity;
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.textfield.TextInputLayout;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

// Bills from the start: the dashboard by period, a new bill with its attachment, a bill's detail with its PDF,
// re-emitting and cancelling an installment, and the older bill screens; against the backend stand-in with the seed
// account.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHost.DEVICE)
public class BillJobsTest {
    private AppHost host;

    @Before
    public void open() throws Exception {
        host = AppHost.open();
        host.launch();
        host.signIn("52998224725", "Senha@123");
        assertTrue(host.reaches(DashboardActivity.class, 10));
    }

    @After
    public void close() {
        host.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    /** The screen shows the text within ten seconds, amounts' no-break spaces read as spaces (else the failure says what it shows). */
    private void see(String text) {
        assertTrue(host.screen(), host.until(() -> shown(text), 10));
    }

    private boolean shown(String text) {
        return host.screen().replace('\u00a0', ' ').contains(text);
    }

    private void openBills() {
        host.tap("Vendas");
        see("Boleto");
        host.tap("Boleto");
        assertTrue(host.reaches(BillManagementActivity.class, 10));
    }

    @Test
    public void theDashboardCountsTheBillsOfEachPeriod() {
        openBills();
        // the seed's bills were issued in 2025: none this month, one paid and one overdue since the start
        see("Nova cobrança");
        assertTrue(!shown("boleto(s)"));
        host.tap("Desde o Início");
        see("350,00");
        assertTrue(shown("Pago"));
        assertTrue(shown("Vencido"));
        assertTrue(shown("89,90"));
    }

    @Test
    public void proceedingWithoutThePayersDocumentStaysOnTheFormWithTheFieldMarkedAndANewPayerGetsAnAddress() {
        openBills();
        host.tap("Nova cobrança");
        host.type("edt_total_value", "15000");
        host.type("Data", "10102030");
        host.tap("Continuar");
        see("Documento");
        TextInputLayout document = (TextInputLayout) host.current().findViewById(R.id.edt_document).getParent().getParent();
        assertEquals("O campo é obrigatório", String.valueOf(document.getError()));
        assertTrue(shown("À Vista"));

        // a new payer: the CEP shows with the additional information and its lookup fills the address
        host.type("Documento", "93541134780");
        // the payer lookup answers that it knows none (and clears the name and phone)
        host.settle(1);
        host.type("Nome", "Carla Nunes");
        host.type("Telefone", "11987654321");
        host.tap("Continuar");
        host.tap("cbx_additional_yes");
        host.type("edt_cep", "01310-100");
        see("Avenida Paulista");
        host.type("edt_address_number", "200");
        host.type("E-mail", "carla@example.com");
        host.tap("Continuar");
        see("Carla Nunes");
    }

    @Test
    public void aNewBillInInstallmentsIsKeptWithItsAttachmentAndShows() throws Exception {
        openBills();
        host.tap("Nova cobrança");
        // a known payer: the lookup fills the name and phone, by a CNPJ (its "/" sent in the path) as by a CPF
        host.type("Documento", "11222333000181");
        see("Padaria Sol");
        host.type("Documento", "39053344705");
        see("Mercearia Boa Vista");
        assertTrue(shown("(11) 97777-2222"));
        host.tap("Parcelado");
        host.type("edt_installments_number", "3");
        host.type("edt_installment_value", "5000");
        host.type("Data", "10102030");
        host.tap("Continuar");
        // the payer's address, then another CEP looked up
        see("Avenida Paulista");
        host.type("edt_cep", "20040-020");
        see("Avenida Rio Branco");
        host.type("edt_address_number", "45");
        assertTrue(shown("Centro"));
        host.tap("cbx_remember_yes");
        see("2%");
        host.tap("Continuar");
        see("Confirmar");
        assertTrue(shown("R$ 150,00"));
        host.tap("Confirmar");
        // the manifest's Picasso provider, which the platform would start (the attachment rows load with Picasso)
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                "com.eltevik.app.cobranca.com.squareup.picasso");

        // the attachments of the new bill: a PDF chosen with the document picker and sent
        assertTrue(host.reaches(TransactionAttachmentsActivity.class, 10));
        see("Contrato Compra e Venda");
        // the storage and camera permissions the user has allowed before
        AppHost.allowStorageAndCamera();
        ((RecyclerView) host.current().findViewById(R.id.rcv_files)).getChildAt(0).performClick();
        host.tap("Galeria");
        Activity attachments = host.current();
        Intent picker = null;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(attachments).getNextStartedActivityForResult()) != null; ) {
            if (Intent.ACTION_OPEN_DOCUMENT.equals(next.intent.getAction())) picker = next.intent;
        }
        assertNotNull(picker);
        File chosen = new File(attachments.getCacheDir(), "contrato.pdf");
        Files.write(chosen.toPath(), "%PDF-1.4 contrato".getBytes());
        shadowOf(attachments).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        host.tap("Continuar");
        see("Seus boletos foram");
        host.tap("Entendi");

        // its detail: three installments of R$ 50,00 and the attachment sent
        assertTrue(host.reaches(BillDetailActivity.class, 10));
        see("3x de R$ 50,00");
        // no Aceitar, which only a credit proposal shows, and the Parcelas tab holds all three installments
        assertTrue(!shown("Aceitar"));
        host.tap("Parcelas");
        see("3-3");
        assertTrue(!shown("Nenhuma parcela encontrada"));
        host.tap("Histórico");
        see("Anexo enviado: Contrato Compra e Venda");

        // the bill PDF of its Boletos tab loads under a dialog, which a back would close first
        assertTrue(host.until(() -> !shown("Carregando"), 10));
        // the bills dashboard of this month and the timeline show it
        host.back();
        assertTrue(host.reaches(DashboardActivity.class, 10));
        see("R$ 150,00");
        openBills();
        see("Aguardando pagamento");
        assertTrue(shown("3 parcela(s)"));
    }

    @Test
    public void aBillsDetailShowsItsPdfAndKeepsAReemittedAndACancelledInstallment() {
        // the overdue bill of the seed, from its timeline row
        see("Padaria Sol");
        host.tap("Padaria Sol");
        assertTrue(host.reaches(BillDetailActivity.class, 10));
        see("1x de R$ 89,90");

        // the PDF shown, and shared through the app's file provider
        host.tap("Boletos");
        PDFView pdf = host.current().findViewById(R.id.pdf_view);
        assertTrue("pages: " + pdf.getPageCount(), host.until(() -> pdf.getPageCount() == 1, 10));
        host.tap("Compartilhar");
        Intent chooser = shadowOf(AppHost.app()).peekNextStartedActivity();
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.eltevik.app.cobranca.provider", stream.getAuthority());

        // re-emitted with a new due date and value
        host.tap("Parcelas");
        see("Atrasada");
        host.tap("Atrasada");
        host.tap("reemit_button");
        host.type("due_date", "10/10/2030");
        host.type("value_field", "12000");
        host.tap("Confirmar");
        see("A vencer");
        assertTrue(shown("R$ 120,00"));
        assertTrue(shown("10/10/2030"));

        // then cancelled with a reason: the re-emitted row is bound closed (no fine of the late one on it), a tap opens it
        assertFalse(host.screen(), host.screen().contains("#fine_value"));
        host.tap("A vencer");
        host.tap("cancel_button");
        host.type("observation_field", "Cliente desistiu");
        host.tap("Confirmar");
        see("Cancelada");

        // opened again, the detail keeps both changes
        host.back();
        assertTrue(host.reaches(DashboardActivity.class, 10));
        see("Cancelado");
        host.tap("Padaria Sol");
        assertTrue(host.reaches(BillDetailActivity.class, 10));
        see("Histórico");
        host.tap("Histórico");
        see("Parcela 1 reemitida: R$ 120,00, vencimento 10/10/2030");
        host.tap("Parcelas");
        see("Cancelada");
        TextView value = host.current().findViewById(R.id.value_field);
        assertNotNull(value);
        assertEquals("R$ 120,00", value.getText().toString().replace('\u00a0', ' '));
        assertTrue(shown("10/10/2030"));
    }

    @Test
    public void theOlderBillScreensShowAndShareABillsPdf() {
        host.open("BillListActivity", java.util.Map.of("bundle.transaction_id", "t-5001"));
        PDFView pdf = host.current().findViewById(R.id.pdf_view);
        assertTrue("pages: " + pdf.getPageCount(), host.until(() -> pdf.getPageCount() == 1, 10));
        host.tap("Compartilhar");
        Intent chooser = shadowOf(AppHost.app()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        host.open("ProtectBillActivity", java.util.Map.of());
        see("Continuar");
    }

    @Test
    public void theOlderBillScreensCreateABillForANewPayerWithItsAttachmentsNext() {
        host.open("BillActivity", java.util.Map.of());
        host.tap("simple_bill_image");
        host.settle(1);
        host.tap("private_individual_image");
        see("Data de nascimento");
        host.type("cpf_field", "93541134780");
        host.type("name_field", "Carla Nunes");
        host.type("birthday_field", "12031990");
        host.tap("male_option");
        host.type("cell_phone_field", "1133334444");
        host.type("cellphone_field", "11987654321");
        host.type("email_field", "carla@example.com");
        host.type("postal_code_field", "01310100");
        see("Avenida Paulista");
        host.type("address_number_field", "200");
        host.type("installments_number_field", "2");
        host.type("installments_value_field", "5000");
        host.tap("Continuar");
        see("Dia 15");
        host.tap("Dia 15");
        host.type("first_payment_month_field", "Março");
        host.type("first_payment_year_field", "2030");
        host.tap("Continuar");
        see("Observações");
        host.type("observations_field", "Mensalidade");
        host.tap("Continuar");
        assertTrue(host.reaches(TransactionAttachmentsActivity.class, 10));
        see("Contrato Compra e Venda");

        // kept for the seed account's profile (the screens name its establishment), due monthly from 15/03/2030
        com.google.gson.JsonObject bill = null;
        for (var kept : host.backend.data().getAsJsonObject("bills").entrySet()) {
            if (kept.getValue().toString().contains("93541134780")) bill = kept.getValue().getAsJsonObject();
        }
        assertNotNull(bill);
        assertEquals("p-3001", bill.get("profileId").getAsString());
        assertEquals("Mensalidade", bill.get("observation").getAsString());
        assertEquals("2030-04-15", bill.getAsJsonArray("installments").get(1).getAsJsonObject().get("dueDate").getAsString());
        host.tap("Continuar");
        see("Seus boletos foram");
        host.tap("Entendi");
        assertTrue(host.reaches(BillDetailActivity.class, 10));
        see("2x de R$ 50,00");
        assertTrue(shown("Carla Nunes"));
    }
}
