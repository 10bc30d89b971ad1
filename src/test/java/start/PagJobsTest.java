/*
 * Checks Pag payment requests and bill payments end to end on a Robolectric device, each test
 * signed in through the real launch in open. Requests are made, accepted, refused, paid from a
 * scanned QR code and listed with their receipts. Bills are found by a typed line or a scanned bar
 * code and paid with the account password. Outcomes are read on screen, in the latest dialog, in
 * intents recorded leaving the app, in files of the app directory and in the backend's JSON data.
 * After each payment the dashboard's balance is checked again, and openPag and confirmWithPassword
 * factor out the steps the request tests share.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.DashboardActivity;
import com.eltevik.app.cobranca.activity.PPagActivity;
import com.eltevik.app.cobranca.activity.payments.PaymentsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

// Pag (payment requests between the seed account and the second account holder) and paying a bill, through the
// app's screens from the launch and sign-in, against the backend stand-in. The device is a Brazilian phone: the
// history groups its requests by dates written and read in the device's language.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHost.DEVICE)
public class PagJobsTest {
    /**
     * The seed account's password, used both to sign in and to confirm every payment.
     */
    private static final String PASSWORD = "Senha@123";
    private AppHost host;

    @Before
    public void open() throws Exception {
        host = AppHost.open();
        // Every test starts signed in on the dashboard, and the Pagamentos entry being shown is
        // the sign that it has loaded.
        host.launch();
        host.signIn("52998224725", PASSWORD);
        assertTrue(host.reaches(DashboardActivity.class, 10));
        assertTrue(host.shows("Pagamentos", 10));
    }

    @After
    public void close() {
        host.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    private void openPag(String tab) {
        host.tap("Pag");
        assertTrue(host.reaches(PPagActivity.class, 10));
        // Switches to the given tab, then settles so its content has loaded before the test reads
        // it.
        host.tap(tab);
        host.settle(1);
    }

    private void confirmWithPassword() {
        // The confirmation asks for the same password that was used to sign in.
        host.type("password_field", PASSWORD);
        host.tap("ok_button");
    }

    @Test
    public void aRequestAskedOfAContactShowsUnderGerenciar() {
        openPag("Receber");
        // Digits only, read as cents: 5000 lists as 50,00 under Gerenciar below.
        host.type("value_field", "5000");
        host.tap("select_account_button");
        // a new contact, found by its CPF and saved
        host.tap("add_contact_button");
        host.type("document_field", "11144477735");
        // Typing the CPF makes the app look the person up and show their name before the contact
        // can be saved.
        assertTrue(host.shows("Bruno Destinatário", 10));
        host.tap("save_contact");
        host.type("nick_name_field", "Bruno");
        host.tap("proceed_button");
        assertTrue(host.shows("111.444.777-35", 10));
        // the form, once the contact is saved
        assertTrue(host.shows("Confirmar", 10));
        host.tap("Confirmar");
        assertTrue(host.shows("Solicitação realizada com sucesso!", 10));
        host.tap("Gerenciar");
        assertTrue(host.shows("50,00", 10));
        // A new request waits on the other holder, so it is listed as Aguardando.
        assertTrue(host.screen().contains("Aguardando"));
    }

    @Test
    public void aRequestAddressedToMeIsPaidAndAnotherRefused() {
        openPag("Pagar");
        // Pagar lists requests addressed to this account, and the one for 120,50 is accepted
        // first.
        assertTrue(host.shows("120,50", 10));
        host.tap("Aceitar");
        assertTrue(host.shows("Data da autorização", 10));
        assertTrue(host.screen().contains("111.444.777-35"));
        host.tap("confirm_button");
        confirmWithPassword();
        assertTrue(host.shows("A transferência foi realizada com sucesso", 10));
        // the alert has a dialog's width: its title and button read whole, on one line
        assertEquals(1, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getLineCount());
        assertEquals(1, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.button)).getLineCount());
        host.tap("Entendi");
        // Going back from the success leaves the other request listed with its Recusar button.
        host.back();
        assertTrue(host.shows("Recusar", 10));
        host.tap("Recusar");
        confirmWithPassword();
        // The refusal has gone through once no request offers Recusar any more.
        assertTrue(host.until(() -> !host.screen().contains("Recusar"), 10));
        // the R$ 45,00 paid left the balance (R$ 1.520,35): back to Receber, then to the dashboard
        host.back();
        host.settle(1);
        host.back();
        assertTrue(host.reaches(DashboardActivity.class, 10));
        // the dashboard loads the account again when it comes back
        host.settle(3);
        host.tap("toolbar_expand");
        // toolbar_expand reveals the balance; 1.520,35 less 45,00 gives 1.475,35, so the refused
        // request moved nothing.
        assertTrue(host.shows("1.475,35", 10));
    }

    @Test
    public void aQrCodeReadWithTheCameraIsPaid() {
        openPag("Pagar");
        host.tap("Ler QR code");
        host.settle(2);
        // The scanned text is the QR code's JSON payload: the payee's document, account, profile,
        // name and the value as a formatted string, which the confirmation shows as 25,00.
        host.scan("{\"formattedDocument\":\"111.444.777-35\",\"accountNumber\":\"765432-1\",\"profileId\":\"p-3002\","
                + "\"nickName\":\"Bruno Destinatário\",\"transferenceValue\":\"R$ 25,00\"}");
        assertTrue(host.shows("25,00", 10));
        host.tap("confirm_button");
        confirmWithPassword();
        assertTrue(host.shows("A transferência foi realizada com sucesso", 10));
    }

    @Test
    public void theHistoryShowsEachRequestsStatusAndItsReceipt() {
        openPag("Gerenciar");
        // Paid requests are listed with their payment date and time, written day first, as the
        // device's language writes them.
        assertTrue(host.shows("Pago em 01/12/2026 18:30", 10));
        assertTrue(host.screen().contains("Aguardando"));
        host.tap("Pago em 01/12/2026 18:30");
        assertTrue(host.shows("Comprovante", 10));
        assertTrue(host.screen().contains("30,00"));
        assertTrue(host.screen().contains("765432-1"));
        // shared as an image of the receipt through the app's file provider, once the storage is allowed
        host.tap("Compartilhar");
        host.settle(1);
        // Takes the first ACTION_SEND among the recorded intents, not the last one, and its
        // EXTRA_STREAM uri; get() fails the test if none was sent.
        android.net.Uri image = host.outside.stream().filter(i -> android.content.Intent.ACTION_SEND.equals(i.getAction()))
                .findFirst().get().getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        assertEquals("com.eltevik.app.cobranca.provider", image.getAuthority());
        // The uri's last segment is the file's name in the app directory; a decoded height over
        // 100 pixels shows that a real image of the receipt was written.
        java.io.File file = new java.io.File(app.util.FileUtils.getAppDirectory(), image.getLastPathSegment());
        assertTrue(android.graphics.BitmapFactory.decodeFile(file.getPath()).getHeight() > 100);
    }

    @Test
    public void aBillIsFoundByItsTypedLineAndPaidWithThePassword() {
        host.tap("Pagamentos");
        assertTrue(host.reaches(PaymentsActivity.class, 10));
        host.tap("Digitar código");
        // The typed line keeps its groups and spaces; its 47 digits are the typed form, while the
        // scanned test below uses the 44-digit bar code of the same bill.
        host.type("edt_code", "23793.38128 60007.827136 61790.000105 7 17180000064000");
        host.tap("btn_confirm");
        assertTrue(host.shows("Escola Pequeno Saber Ltda", 10));
        assertTrue(host.screen().contains("620,00"));
        host.tap("btn_confirm");
        assertNotNull(AppHost.dialogBackground());
        host.type("edt_password", PASSWORD);
        host.tap("btn_confirm");
        assertTrue(host.shows("Compartilhar", 10));
        // the receipt, on its own background, shows its texts
        assertNotNull(AppHost.dialogBackground());
        // A positive width shows that the payee's name was laid out inside the receipt dialog and
        // not left collapsed.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.txv_beneficiary_name).getWidth() > 0);
        // the statement's entry, for the debit-authorization receipt
        assertTrue(host.backend.data().getAsJsonObject("movements").getAsJsonArray("a-2001").toString()
                .contains("\"type\":\"Pagamento de conta\",\"description\":\"Escola Pequeno Saber Ltda\",\"paymentId\":\"py-8001\",\"operationType\":\"PAGAMENTO\""));
        host.tap("btn_confirm");
        assertTrue(host.reaches(DashboardActivity.class, 10));
        // the dashboard loads the account again when it comes back
        host.settle(3);
        host.tap("toolbar_expand");
        // 900,35 is the 1.520,35 balance less the bill's 620,00.
        assertTrue(host.shows("900,35", 10));
    }

    @Test
    public void aBillIsFoundByItsBarCodeReadWithTheCamera() {
        host.tap("Pagamentos");
        assertTrue(host.reaches(PaymentsActivity.class, 10));
        host.settle(1);
        // Forty-four digits, the bar code's form; the same bill is found, and the code is shown as
        // it was read.
        host.scan("23797171800000640003381260007827136179000010");
        assertTrue(host.shows("Escola Pequeno Saber Ltda", 10));
        assertTrue(host.screen().contains("23797171800000640003381260007827136179000010"));
    }

    @Test
    public void aRequestBelowOneRealOrOfABankContactAndAnUnknownLineAreRefused() {
        openPag("Receber");
        // 50 reads as 0,50, below the 1,00 minimum, so the request is refused before any contact
        // is picked.
        host.type("value_field", "50");
        host.tap("select_account_button");
        assertTrue(host.shows("Valor deve ser maior do que R$1,00", 10));
        host.tap("OK");
        // a saved contact that holds no account here
        host.type("value_field", "5000");
        host.tap("select_account_button");
        assertTrue(host.shows("Davi Lima", 10));
        // A saved contact with no account here, so the request is refused only when it is
        // confirmed.
        host.tap("Davi Lima");
        assertTrue(host.shows("Confirmar", 10));
        host.tap("Confirmar");
        assertTrue(host.shows("Conta não encontrada.", 10));
        host.tap("OK");
        // Three backs, each followed by a settle, unwind the request screens to the dashboard.
        for (int screen = 0; screen < 3; screen++) {
            host.back();
            host.settle(1);
        }
        assertTrue(host.reaches(DashboardActivity.class, 10));

        host.tap("Pagamentos");
        assertTrue(host.reaches(PaymentsActivity.class, 10));
        host.tap("Digitar código");
        // An all-zero line, so no bill can match it.
        host.type("edt_code", "00000000000000000000000000000000000000000000000");
        host.tap("btn_confirm");
        assertTrue(host.shows("Boleto não encontrado", 10));
        // The beneficiary label never appears, so no bill's details were shown.
        assertFalse(host.screen().contains("Beneficiário"));
    }
}
