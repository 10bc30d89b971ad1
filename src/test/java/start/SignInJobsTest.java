/*
 * Runs the app's start, sign-in, sign-out and password recovery through its screens with AppHost,
 * one fresh host per test that is closed with Koin stopped afterwards. Every test begins with
 * host.launch, which shows the splash; the splash then moves on to the sign-in or, when a session
 * is saved, to the dashboard. All attempts use the single CPF constant, so only the password
 * differs between them. Recovery takes its confirmation code from the backend's recoveryCode
 * rather than from any screen.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltevik.app.cobranca.activity.DashboardActivity;
import com.eltevik.app.cobranca.activity.SplashActivity;
import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.ForgotPasswordActivity;
import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// The start, sign-in and password recovery through the app's screens, from MyApplication and the launcher activity,
// against the backend stand-in with its seed account.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHost.DEVICE)
public class SignInJobsTest {
    /**
     * The seed account's CPF in digits only; after a sign-out the sign-in screen shows it masked.
     */
    private static final String CPF = "52998224725";
    private AppHost host;

    @Before
    public void open() throws Exception {
        host = AppHost.open();
    }

    @After
    public void close() {
        host.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Only types the credentials and asserts nothing, since some tests expect the sign-in to be
     * refused and check the outcome themselves.
     */
    private void signIn(String password) {
        host.signIn(CPF, password);
    }

    @Test
    public void theStartShowsTheSplashChecksTheVersionAndOpensTheSignIn() {
        host.launch();
        // Checked at once after launch, with no wait, so the splash must be the first activity
        // shown.
        assertTrue(host.current() instanceof SplashActivity);
        assertTrue(host.reaches(SignInActivity.class, 10));
        assertTrue(host.screen().contains("Esqueci minha senha"));
    }

    @Test
    public void theStartWithASavedSessionOpensTheDashboard() {
        host.launch();
        signIn("Senha@123");
        assertTrue(host.reaches(DashboardActivity.class, 10));

        // The second launch finds the session saved by the sign-in above and goes from the splash
        // to the dashboard without the form.
        host.launch();
        assertTrue(host.current() instanceof SplashActivity);
        assertTrue(host.reaches(DashboardActivity.class, 10));
        assertTrue(host.shows("Ana Comerciante", 10));
    }

    @Test
    public void aWrongPasswordShowsTheServersError() {
        host.launch();
        signIn("Errada@123");
        assertTrue(host.shows("CPF ou senha inválidos.", 10));
        assertTrue(host.current() instanceof SignInActivity);
    }

    @Test
    public void theRightPasswordOpensTheDashboardOfTheAccount() {
        host.launch();
        signIn("Senha@123");
        assertTrue(host.reaches(DashboardActivity.class, 10));
        assertTrue(host.shows("Ag: 0001  Conta: 123456-7", 10));
        // the options of the account's features, and its charges
        assertTrue(host.shows("Extrato", 10));
        assertTrue(host.shows("Padaria Sol", 10));
        host.tap("toolbar_expand");
        // The amount is checked after the toolbar is expanded by its button.
        assertTrue(host.shows("1.520,35", 10));

        // after Sair the sign-in shows the saved CPF once, masked, and signs in with the password alone
        host.tap("Navegar para cima");
        // Each round draws a frame before reading the screen, limit 5; the result is not asserted,
        // so a missing Sair shows up at the tap.
        host.until(() -> { host.frame(); return host.screen().contains("Sair"); }, 5);
        host.tap("Sair");
        assertTrue(host.shows("529.982.247-25", 10));
        host.type("Senha", "Senha@123");
        host.tap("Entrar");
        assertTrue(host.reaches(DashboardActivity.class, 10));
    }

    @Test
    public void aRecoveredPasswordSignsIn() {
        host.launch();
        assertTrue(host.reaches(SignInActivity.class, 10));
        host.tap("Esqueci minha senha");
        assertTrue(host.reaches(ForgotPasswordActivity.class, 10));
        host.type("CPF", CPF);
        host.tap("Recuperar senha");
        assertTrue(host.shows("Código de confirmação", 10));
        host.tap("Reenviar código");
        // The screen's text is passed as the assertion message, so a failure prints what was shown
        // instead.
        assertTrue(host.screen(), host.shows("Reenviamos o código de confirmação para (11) 99999-0000", 10));
        host.tap("Ok");

        String code = host.backend.recoveryCode(CPF);
        assertEquals(4, code.length());
        // Each digit is typed on its own into a field found by the text 0, so the code's fields
        // are filled in the code's order.
        for (char digit : code.toCharArray()) host.type("0", String.valueOf(digit));
        host.tap("Recuperar senha");
        assertTrue(host.shows("Crie uma nova senha de acesso", 10));
        // the first field is labelled by its placeholder only
        host.type("******", "Nova@2024");
        // while the two differ (the second still empty), Atualizar is disabled and its tap does nothing
        host.tap("Atualizar");
        // With a limit of 3, the success text must not appear in that time for the disabled
        // button.
        assertFalse(host.shows("Senha alterada", 3));
        host.type("Repita a nova senha", "Nova@2024");
        // the first field changed after they matched (it shows its text as dots): they differ again, Atualizar is disabled
        host.type("\u2022", "Nova@2025");
        host.tap("Atualizar");
        assertFalse(host.shows("Senha alterada", 3));
        // Once the first field matches the second again, Atualizar is enabled and the change goes
        // through.
        host.type("\u2022", "Nova@2024");
        host.tap("Atualizar");
        assertTrue(host.shows("Senha alterada com sucesso!", 10));
        host.tap("Fazer login");

        // The password used before recovery must now be refused, and only the new one opens the
        // dashboard.
        signIn("Senha@123");
        assertTrue(host.shows("CPF ou senha inválidos.", 10));
        host.tap("Ok");
        signIn("Nova@2024");
        assertTrue(host.reaches(DashboardActivity.class, 10));
    }
}
