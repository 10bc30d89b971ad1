/*
 * Walks the app's onboarding flows end to end on a Robolectric device. These are recovering a
 * password by e-mail, a new person's sign-up through SMS code, form, terms, document photo and
 * password, resuming an unfinished sign-up at its bank-account step, and evolving a merchant
 * account into a digital one. Each test gets a fresh AppHost, fills fields and taps views by label
 * or id, and reads one-time codes straight from the host's backend rather than from any message.
 * Results are checked on screen and in the backend's JSON data. Two helpers reach widgets a tap
 * cannot: loaded polls a RecyclerView for items, and pick fires a CustomSpinner's item listener
 * directly.
 */
package start;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.activity.BmpRalveRenActivity;
import com.eltevik.app.cobranca.activity.DashboardActivity;
import com.eltevik.app.cobranca.activity.forgot_password.ForgotPasswordCodeActivity;
import com.eltevik.app.cobranca.activity.forgot_password.ForgotPasswordNewActivity;
import com.eltevik.app.cobranca.activity.photos.CameraActivity;
import com.eltevik.app.cobranca.activity.photos.PhotosActivity;
import com.eltevik.app.cobranca.activity.signup.BankAccountActivity;
import com.eltevik.app.cobranca.activity.signup.ChangeEmailActivity;
import com.eltevik.app.cobranca.activity.signup.SignupAccountTypeActivity;
import com.eltevik.app.cobranca.activity.signup.SignupConfirmationActivity;
import com.eltevik.app.cobranca.activity.signup.SignupContactActivity;
import com.eltevik.app.cobranca.activity.signup.SignupFormActivity;
import com.eltevik.app.cobranca.activity.signup.SignupSmsCodeActivity;
import com.eltevik.app.cobranca.activity.signup.SignupSuccessActivity;
import com.eltevik.app.cobranca.activity.terms.TermsActivity;
import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity;
import com.eltevik.app.cobranca.shared.views.CustomSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

// Sign-up, the older password recovery by e-mail and the upgrade to a digital account, through the app's screens
// against the backend stand-in.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHost.DEVICE)
public class OnboardingJobsTest {
    /**
     * Created anew before each test and closed after it.
     */
    private AppHost host;

    @Before
    public void open() throws Exception {
        host = AppHost.open();
    }

    @After
    public void close() {
        host.close();
        // Stops the global Koin context, so the next test's setup begins without one.
        GlobalContext.INSTANCE.stopKoin();
    }

    private void signIn(String cpf, String password) {
        host.signIn(cpf, password);
    }

    /** The sign-up's last step: its password, twice, then the success screen. */
    private void finish(String password) {
        // Must be called on the confirmation screen; both password fields get the same value, and
        // the helper asserts that the success screen follows.
        host.type("Senha", password);
        host.type("Repetir senha", password);
        host.tap("Concluir");
        assertTrue(host.reaches(SignupSuccessActivity.class, 10));
    }

    @Test
    public void aPasswordRecoveredByEMailSignsIn() {
        host.launch();
        assertTrue(host.reaches(SignInActivity.class, 10));
        // Opened directly by class name with no extras, not through the sign-in screen.
        host.open("ForgotPasswordEmailActivity", Map.of());
        host.type("E-mail", "ana@comerciante.com.br");
        host.tap("Entrar");
        assertTrue(host.reaches(ForgotPasswordCodeActivity.class, 10));
        // The code comes from what the backend issued for the account with this CPF, the same
        // account that signs in below.
        host.type("Código", host.backend.recoveryCode("52998224725"));
        host.tap("Entrar");
        assertTrue(host.reaches(ForgotPasswordNewActivity.class, 10));
        host.type("Senha", "Email@2024");
        host.type("Confirmar senha", "Email@2024");
        host.tap("Entrar");
        assertTrue(host.shows("Senha alterada com sucesso!", 10));
        host.tap("Entendi");

        // Signing in with the new password shows that the recovery replaced the stored one.
        signIn("52998224725", "Email@2024");
        assertTrue(host.reaches(DashboardActivity.class, 10));
    }

    /** From the sign-in's "Cadastre-se" to the SMS code screen of a new person sign-up with a code of the house. */
    private void startSignup(String cpf) {
        host.launch();
        assertTrue(host.reaches(SignInActivity.class, 10));
        host.tap("Cadastre-se");
        assertTrue(host.reaches(SignupAccountTypeActivity.class, 10));
        host.tap("Pessoa física");
        host.type("CPF", cpf);
        host.tap("Não tenho código");
        // The (?s) flag lets . span line breaks, so the regex finds a standalone run of exactly
        // nine digits anywhere in the screen's text, the code this option produces.
        assertTrue(host.until(() -> host.screen().matches("(?s).*\\b\\d{9}\\b.*"), 10));
        host.tap("Entrar");
        assertTrue(host.reaches(SignupContactActivity.class, 10));
        host.type("Celular", "11987654321");
        host.type("E-mail", "davi@exemplo.com.br");
        host.tap("Continuar");
        assertTrue(host.reaches(SignupSmsCodeActivity.class, 10));
        // On failure the screen's text is the message; the phone must read back formatted, with
        // the area code in parentheses and a hyphen after five digits.
        assertTrue(host.screen(), host.shows("(11) 98765-4321", 10));
    }

    @Test
    public void aNewPersonSignsUpAndSendsTheFirstDocumentPhoto() {
        startSignup("39053344705");
        String code = host.backend.signupCode("39053344705");
        // The code has one field per digit, from edt_code_01 to edt_code_04, each given one
        // character of the backend's code; for a code of 5831 they get 5, 8, 3 and 1.
        for (int i = 0; i < 4; i++) host.type("edt_code_0" + (i + 1), code.substring(i, i + 1));
        host.tap("Continuar");
        assertTrue(host.reaches(SignupFormActivity.class, 10));
        host.type("Nome completo", "Davi Souza");
        host.type("Data de nascimento", "15031990");
        host.type("RG", "123456789");
        host.type("Nome da mãe", "Maria Souza");
        pick("job_field", "Administrador");
        host.type("Renda mensal", "350000");
        // the CEP fills the address, the state and the city
        host.type("CEP", "01310100");
        assertTrue(host.shows("Avenida Paulista", 10));
        host.type("Número", "1000");
        // the terms open on their own screen, each accepted in turn
        host.tap("Li e aceito os termos de uso");
        assertTrue(host.reaches(TermsActivity.class, 10));
        // The terms load into the list; the test waits for items before the two taps accept the
        // two terms in turn.
        assertTrue(host.until(() -> loaded("recycler_view"), 10));
        host.tap("Aceitar");
        host.tap("Aceitar");
        assertTrue(host.reaches(SignupFormActivity.class, 10));
        host.tap("Continuar");
        assertTrue(host.reaches(PhotosActivity.class, 10));
        assertTrue(host.shows("Abrir a câmera", 10));
        // the first document's photo, taken with the camera and kept, goes up; the next document may be skipped
        host.tap("Abrir a câmera");
        assertTrue(host.reaches(CameraActivity.class, 10));
        host.settle(1);
        host.tap("btn_take_picture");
        host.settle(2);
        host.tap("button_save");
        assertTrue(host.reaches(PhotosActivity.class, 10));
        // The upload counts as done once the backend's attachments mention an IMG_ file, the
        // camera photo's name.
        assertTrue(host.until(() -> host.backend.data().get("attachments").toString().contains("IMG_"), 10));
        assertTrue(host.shows("Pular", 10));
        // the other documents skipped: the account waits for them
        host.tap("Pular");
        assertTrue(host.reaches(SignupConfirmationActivity.class, 10));
        finish("Davi@2024");
        // The merchant made by this sign-up stays PENDENTE because the remaining documents were
        // skipped.
        assertTrue(host.backend.data().getAsJsonObject("merchants").getAsJsonObject("a-2011").toString().contains("\"establishmentStatus\":\"PENDENTE\""));
    }

    @Test
    public void aWrongSmsCodeStaysOnTheCodeScreen() {
        startSignup("71428793860");
        String code = host.backend.signupCode("71428793860");
        // Chooses a code that can never match: 1111, unless the real code is 1111, in which case
        // 2222.
        String wrong = code.equals("1111") ? "2222" : "1111";
        for (int i = 0; i < 4; i++) host.type("edt_code_0" + (i + 1), wrong.substring(i, i + 1));
        host.tap("Continuar");
        assertTrue(host.shows("Código inválido. Confira o código que enviamos por SMS.", 10));
        assertTrue(host.current() instanceof SignupSmsCodeActivity);
    }

    @Test
    public void anUnfinishedSignupResumesAtItsStepAndSignsInWhenFinished() {
        host.launch();
        assertTrue(host.reaches(SignInActivity.class, 10));
        host.tap("Cadastre-se");
        assertTrue(host.reaches(SignupAccountTypeActivity.class, 10));
        host.tap("Pessoa física");
        host.type("CPF", "16899535009");
        // Typing an existing code instead of tapping Não tenho código continues a sign-up the
        // backend already holds.
        host.type("Código", "482913605");
        host.tap("Entrar");
        // its documents were sent: the bank account comes next, of a bank the server lists
        assertTrue(host.reaches(BankAccountActivity.class, 10));
        // The spinner's entries come from the server, so pick waits until this one is listed.
        pick("bank_field", "341 - Itaú Unibanco");
        host.type("Agência", "1234");
        host.type("Conta corrente", "567890");
        host.tap("Continuar");
        assertTrue(host.reaches(SignupConfirmationActivity.class, 10));
        assertTrue(host.shows("elisa@exemplo.com.br", 10));
        host.tap("Alterar e-mail");
        assertTrue(host.reaches(ChangeEmailActivity.class, 10));
        host.type("E-mail", "elisa.prado@exemplo.com.br");
        host.type("Confirme o e-mail", "elisa.prado@exemplo.com.br");
        host.tap("Salvar");
        assertTrue(host.reaches(SignupConfirmationActivity.class, 10));
        assertTrue(host.shows("elisa.prado@exemplo.com.br", 10));
        finish("Elisa@2024");
        // finish stops on the success screen; this second tap leaves it so the sign-in can follow.
        host.tap("Concluir");

        signIn("16899535009", "Elisa@2024");
        assertTrue(host.reaches(DashboardActivity.class, 10));
        assertTrue(host.shows("Elisa Prado", 10));
        // the new account's profile (Meu perfil) holds its sign-up data
        assertTrue(host.backend.data().getAsJsonObject("profiles").get("p-3010").toString().contains("\"accountNumber\":\"567890\""));
    }

    @Test
    public void aMerchantAccountEvolvesToADigitalAccount() {
        host.launch();
        signIn("28416052050", "Senha@789");
        // the dashboard opens the evolution itself; skipped, its banner opens it again
        assertTrue(host.reaches(BmpRalveRenActivity.class, 10));
        host.tap("Pular");
        assertTrue(host.reaches(DashboardActivity.class, 10));
        assertTrue(host.shows("Toque aqui para evoluir sua conta.", 10));
        host.tap("Toque aqui para evoluir sua conta.");
        assertTrue(host.reaches(BmpRalveRenActivity.class, 10));
        host.tap("Evoluir");
        // the registration data as the server holds them, one changed
        assertTrue(host.shows("carla@oficina.com.br", 10));
        // The one changed field is typed over the value the server sent.
        host.type("Número", "910");
        host.tap("Confirmar");
        assertTrue(host.shows("Documento de identificação", 10));
        host.tap("Confirmar");
        // the terms of the digital account, one a page
        assertTrue(host.until(() -> loaded("rcv_terms"), 10));
        host.tap("Aceitar");
        host.tap("Avançar");
        assertTrue(host.shows("Sua conta foi evoluída com sucesso", 10));
        host.tap("Fechar");
        // a bank account now: its agency and number show on the dashboard
        assertTrue(host.reaches(DashboardActivity.class, 10));
        // The agency and account are shown only once the account has evolved; the dashboard is
        // reloaded after Fechar.
        assertTrue(host.shows("Ag: 0001  Conta: 074148-4", 10));
    }

    /** Whether the shown list with this id has its items. */
    private boolean loaded(String id) {
        // The id is looked up by name through the resources, so views are found by the same
        // strings the tests use.
        View view = host.current().findViewById(host.current().getResources().getIdentifier(id, "id", host.current().getPackageName()));
        // The instanceof check makes a missing view, or a view of another type, count as not
        // loaded, just as an absent adapter or an empty list does.
        return view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0;
    }

    /** Picks an item of a spinner's drop-down (once the list has it), as a tap on it does. */
    private void pick(String id, String item) {
        // Polls until the spinner is on screen and its list holds an entry whose string form
        // equals the item; if the wait gives up, the message names the id and the item.
        assertTrue(id + ": " + item, host.until(() -> spinner(id) != null && spinner(id).getItemList() != null
                && spinner(id).getItemList().stream().anyMatch(option -> String.valueOf(option).equals(item)), 10));
        CustomSpinner spinner = spinner(id);
        int index = 0;
        while (!String.valueOf(spinner.getItemList().get(index)).equals(item)) index++;
        // A throwaway ListView carries the auto-complete's adapter, so the listener gets a parent
        // holding the same items the drop-down would have.
        ListView list = new ListView(spinner.getContext());
        list.setAdapter(spinner.getAutoCompleteTextView().getAdapter());
        // Calls the listener that a tap on the drop-down would call, with the index as both
        // position and id, instead of tapping a popup.
        spinner.getAutoCompleteTextView().getOnItemClickListener().onItemClick(list, null, index, index);
        host.settle(0.5);
    }

    private CustomSpinner spinner(String id) {
        View view = host.current().findViewById(host.current().getResources().getIdentifier(id, "id", host.current().getPackageName()));
        // Null when the id is unknown or names a view of another type, which pick's wait treats as
        // not ready yet.
        return view instanceof CustomSpinner ? (CustomSpinner) view : null;
    }
}
