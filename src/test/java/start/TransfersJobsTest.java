/*
 * Drives the transfer screens end to end under Robolectric, as a user would, by visible text or
 * view id through AppHost. Each test signs in from the launch screen, then walks the value,
 * contact, confirmation and password steps. It ends by checking the receipt dialog and the balance
 * back on the dashboard. The helpers chain in the order the screens appear: transfer or value,
 * password, receiptHasItsBackground, then balanceShows. A new host is opened before every test and
 * closed after it, together with Koin, so no app state carries from one test to the next.
 */
package start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.DashboardActivity;
import com.eltevik.app.cobranca.shared.views.CustomSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

// Transfers and scheduled transfers through the app's screens, from the launch and sign-in, against the backend
// stand-in: Bruno's account (a-2002, not a digital bank account) sends to Ana's between accounts and to its bank
// domicile; Ana's (a-2001, a digital bank account) sends to other banks and keeps scheduled transfers.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHost.DEVICE)
public class TransfersJobsTest {
    private static final String ANA = "52998224725";
    private static final String BRUNO = "11144477735";
    /**
     * Opened anew by open before each test and closed by close after it; every helper acts through
     * it.
     */
    private AppHost host;

    @Before
    public void open() throws Exception {
        host = AppHost.open();
    }

    @After
    public void close() {
        host.close();
        // Stopped after the host closes so that the next test can start Koin again, since Koin
        // refuses a second start while one is running.
        GlobalContext.INSTANCE.stopKoin();
    }

    private void signIn(String cpf, String password) {
        // Every test must reach the dashboard here, or it fails before any transfer step runs.
        host.launch();
        host.signIn(cpf, password);
        assertTrue(host.reaches(DashboardActivity.class, 10));
    }

    /** Transferências, the value (digits as cents), Avançar: the contacts step. */
    private void transfer(String cents) {
        assertTrue(host.shows("Transferências", 10));
        host.tap("Transferências");
        value(cents);
    }

    /** The value (digits as cents), Avançar: the contacts step. */
    private void value(String cents) {
        assertTrue(host.shows("Qual é o valor da", 10));
        // The digits are read as cents, so "10050" becomes 100,50 and "100" becomes 1,00.
        host.type("edt_value", cents);
        host.tap("Avançar");
        // The contacts step's heading shows that the value was accepted; a refused value leaves
        // the screen as it is and fails here.
        assertTrue(host.shows("Para quem você quer", 10));
    }

    /** The password dialog, confirmed. */
    private void password(String password) {
        assertTrue(host.shows("Confirmação de senha", 10));
        host.type("edt_password", password);
        host.tap("btn_confirm");
    }

    /** The receipt shows as a dialog with its own background over the screen under it, its value on one line. */
    private void receiptHasItsBackground() {
        // Robolectric's most recently shown dialog, so this must run right after the receipt
        // appears and before any other dialog opens.
        android.app.Dialog receipt = ShadowDialog.getLatestDialog();
        assertNotNull(receipt.findViewById(R.id.root_view).getBackground());
        // A value that wrapped would count two or more lines.
        assertTrue(((android.widget.TextView) receipt.findViewById(R.id.txv_value)).getLineCount() == 1);
    }

    private void balanceShows(String text) {
        assertTrue(host.reaches(DashboardActivity.class, 10));
        // settle gives the dashboard time to reload the balance before toolbar_expand reveals it.
        host.settle(3);
        host.tap("toolbar_expand");
        assertTrue(host.shows(text, 10));
    }

    @Test
    public void aNewContactFoundByCpfIsSavedAndPaidNowAndAFavouriteIsPaidOnADate() {
        signIn(BRUNO, "Senha@456");
        transfer("10050");
        host.type("edt_cpf", "529.982.247-25");
        assertTrue(host.shows("Ana Comerciante", 10));
        host.tap("Adicionar aos contatos");
        host.type("Apelido", "Ana");
        host.tap("Transferir");
        assertTrue(host.shows("Data da transferência", 10));
        host.type("Descrição", "Aluguel");
        host.tap("Confirmar");
        password("Senha@456");
        assertTrue(host.shows("Transferência realizada com sucesso", 10));
        receiptHasItsBackground();
        host.tap("btn_confirm");
        // Worked number: the 800,00 that aWrongPasswordIsRefusedAndNothingMoves finds untouched,
        // less 100,50, gives 699,50.
        balanceShows("699,50");

        // the saved contact, starred, then paid on a date three days ahead
        transfer("2000");
        assertTrue(host.shows("Ana", 10));
        // The contact is starred and the app settles before the contact is tapped, so the
        // favourite is saved before the payment starts.
        host.tap("favorite_image");
        host.settle(2);
        host.tap("Ana");
        assertTrue(host.shows("Data da transferência", 10));
        host.tap("img_calendar");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        // Written as the date picker takes it, and kept so that the scheduled transfer's txv_date
        // can be checked against it at the end.
        String date = new SimpleDateFormat("dd/MM/yyyy").format(day.getTime());
        host.type("datePicker", date);
        host.tap("OK");
        host.tap("Confirmar");
        password("Senha@456");
        assertTrue(host.shows("Agendamento realizado com sucesso", 10));
        host.tap("btn_confirm");
        // A transfer scheduled for a later date takes nothing now, so the balance stays at 699,50.
        balanceShows("699,50");

        // the favourite is listed among the favourites too when the contacts load again
        transfer("100");
        // Splitting on the name's tag gives three pieces when the tag occurs twice: once among the
        // favourites and once in the contact list.
        assertTrue(host.until(() -> host.screen().split("#name: Ana").length == 3, 10));
        // Backs out of the transfer flow to the screen that offers Agendados.
        host.back();
        host.back();
        host.back();
        assertTrue(host.shows("Agendados", 10));
        host.tap("Agendados");
        assertTrue(host.shows("R$\u00a020,00", 10));
        assertTrue(host.screen().contains("txv_date: " + date));
    }

    @Test
    public void aTransferToTheOwnBankDomicileGoesToTheProfilesBankAccount() {
        signIn(BRUNO, "Senha@456");
        transfer("5000");
        host.tap("Transferir para minha conta");
        assertTrue(host.shows("56789-0", 10));
        host.tap("Confirmar");
        password("Senha@456");
        assertTrue(host.shows("Transferência realizada com sucesso", 10));
        assertTrue(host.shows("341 - Itaú Unibanco", 10));
        receiptHasItsBackground();
        host.tap("btn_confirm");
        // 800,00 less 50,00 gives 750,00.
        balanceShows("750,00");
    }

    @Test
    public void aTransferToAnAccountAtAnotherBankIsSavedWithTheContactAndItsReceiptShared() {
        signIn(ANA, "Senha@123");
        transfer("2550");
        // The CPF has no account in the app, so the flow offers Próximo to save an account at
        // another bank.
        host.type("edt_cpf", "390.533.447-05");
        assertTrue(host.shows("Próximo", 10));
        host.tap("Próximo");
        assertTrue(host.shows("Salvar conta", 10));
        // The bank list loads from the server; picking before it arrives would find no index, and
        // pick's assertion would fail.
        assertTrue(host.until(() -> spinner("csp_banks").getItemList() != null && !spinner("csp_banks").getItemList().isEmpty(), 10));
        pick("csp_banks", "237 - Bradesco");
        host.type("Nome", "Carla Souza");
        host.type("Agência", "0420");
        host.type("Número da conta", "98765");
        host.type("Dígito", "4");
        pick("csp_account_type", "Conta corrente");
        host.tap("Salvar conta");
        // Avançar goes on to the transfer-type step, which must show the number of the account
        // just saved.
        host.tap("Avançar");
        assertTrue(host.shows("Tipo de transferência", 10));
        assertTrue(host.shows("98765", 10));
        host.tap("Confirmar");
        password("Senha@123");
        assertTrue(host.shows("Carla Souza", 10));
        assertTrue(host.shows("237 - Bradesco", 10));
        // the receipt, once the server has answered
        assertTrue(host.shows("Compartilhar", 10));
        receiptHasItsBackground();
        host.tap("Compartilhar");
        host.tap("btn_confirm");
        balanceShows("1.494,85");

        // the saved contact lists its account, which a new transfer from the older screen picks, to its receipt
        host.open("BmpTransferActivity", Map.of());
        value("100");
        assertTrue(host.shows("Carla Souza", 10));
        host.tap("Carla Souza");
        // Tapping the saved contact lists its account, found here by its agency; img_arrow goes on
        // with that account.
        assertTrue(host.shows("0420", 10));
        host.tap("img_arrow");
        assertTrue(host.shows("Tipo de transferência", 10));
        host.tap("Confirmar");
        password("Senha@123");
        assertTrue(host.shows("Compartilhar", 10));
    }

    @Test
    public void aNewContactWithoutAnAccountHereShowsNoAccountOfTheOneLookedUpBefore() {
        signIn(ANA, "Senha@123");
        transfer("1000");
        // Ana herself, with her account here, then Carla, who has none
        host.type("edt_cpf", "529.982.247-25");
        // The first lookup, a CPF with an account here, fills the card with that account's code.
        assertTrue(host.shows("Cód. da conta: 123456-7", 10));
        host.type("edt_cpf", "284.160.520-50");
        assertTrue(host.shows("Carla Oficina", 10));
        // After the second lookup, the card must not keep the first account's code or agency from
        // the earlier answer.
        assertFalse(host.screen().contains("123456-7"));
        assertFalse(host.screen().contains("Agencia"));
    }

    @Test
    public void scheduledTransfersAreAuthorizedAndCancelledAndStaySo() {
        signIn(ANA, "Senha@123");
        assertTrue(host.shows("Agendados", 10));
        host.tap("Agendados");
        // The list has loaded once a 75,00 entry shows.
        assertTrue(host.shows("R$\u00a075,00", 10));
        // the first one's detail, authorized with the password
        host.tap("Transferência Eltevik");
        assertTrue(host.shows("Aluguel de janeiro", 10));
        host.tap("Autorizar");
        password("Senha@123");
        assertTrue(host.shows("Seu agendamento foi autorizado com sucesso", 10));
        host.tap("Entendi");
        // all the pending ones (the second), authorized with the password
        assertTrue(host.shows("R$\u00a075,00", 10));
        host.tap("marcar todos");
        host.tap("Autorizar");
        password("Senha@123");
        assertTrue(host.shows("autorizado", 10));
        host.tap("Entendi");
        // the first one, now authorized, cancelled from its detail with a reason
        assertTrue(host.reaches(DashboardActivity.class, 10));
        assertTrue(host.shows("Agendados", 10));
        host.tap("Agendados");
        assertTrue(host.shows("R$\u00a0150,00", 10));
        host.tap("Transferência Eltevik");
        assertTrue(host.shows("Aluguel de janeiro", 10));
        host.tap("Cancelar");
        // the reason's dialog draws its own background over its transparent window
        assertNotNull(AppHost.dialogBackground());
        // The cancel dialog takes the reason and the password in its own fields, with no separate
        // password dialog.
        host.type("Motivo", "Pago em dinheiro");
        host.type("Senha", "Senha@123");
        host.tap("Confirmar");
        assertTrue(host.shows("Seu agendamento foi cancelado com sucesso", 10));
        host.tap("Entendi");
        assertTrue(host.shows("R$\u00a075,00", 10));
        assertTrue(host.shows("R$\u00a040,00", 10));
        // Once the entry is cancelled, the 150,00 figure must be gone while the other amounts
        // still show.
        assertFalse(host.screen().contains("R$\u00a0150,00"));
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingMoves() {
        signIn(BRUNO, "Senha@456");
        transfer("10050");
        host.type("edt_cpf", "529.982.247-25");
        assertTrue(host.shows("Ana Comerciante", 10));
        host.tap("Transferir");
        host.tap("Confirmar");
        password("Errada@1");
        assertTrue(host.shows("Senha inválida.", 10));
        // Voltar closes the error. Each back then leaves one screen, with a settle in between so
        // that the next back acts on the screen that follows.
        host.tap("Voltar");
        host.back();
        host.settle(1);
        host.back();
        host.settle(1);
        host.back();
        // The refused password moved no money, so the starting 800,00 still shows.
        balanceShows("800,00");
    }

    /**
     * Searches every root view, so a spinner inside a dialog is found too. The first root that
     * holds a CustomSpinner with that id name wins, and finding none throws with the id.
     */
    private CustomSpinner spinner(String id) {
        for (android.view.View root : host.roots()) {
            // The id name is turned into the app's resource id at run time.
            android.view.View view = root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
            if (view instanceof CustomSpinner) return (CustomSpinner) view;
        }
        throw new IllegalArgumentException(id);
    }

    /** Picks an item of the spinner's drop-down, as a tap on it does. */
    private void pick(String id, String item) {
        CustomSpinner spinner = spinner(id);
        int index = -1;
        for (int i = 0; i < spinner.getItemList().size(); i++) {
            // The loop has no break, so when an item is repeated the last match is the one picked.
            if (String.valueOf(spinner.getItemList().get(i)).equals(item)) index = i;
        }
        // Fails with the item's text as the message when the list does not hold it.
        assertTrue(item, index >= 0);
        // the drop-down's list, as the tap on its row hands it to the field's listener
        android.widget.ListView list = new android.widget.ListView(spinner.getContext());
        list.setAdapter(spinner.getAutoCompleteTextView().getAdapter());
        // Calls the field's item listener as a row tap would, with both the position and the id
        // set to the index, without opening the popup.
        spinner.getAutoCompleteTextView().getOnItemClickListener().onItemClick(list, null, index, index);
        host.settle(0.5);
    }
}
