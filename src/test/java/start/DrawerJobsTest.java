/*
 * Drives the signed-in app through its navigation drawer and a few standalone screens on a
 * Robolectric device. Each outcome is checked on screen and in what the host recorded: intents
 * sent outside the app, files written, notifications posted and values held by the host's backend.
 * Each test gets a fresh AppHost from open and tears it down in close. Most tests first sign in
 * and open the drawer with signInAndOpenTheDrawer, then pick an entry with drawer, which waits for
 * the entry's text before tapping it.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.eltevik.app.cobranca.activity.DashboardActivity;
import com.eltevik.app.cobranca.activity.ReferSomeoneActivity;
import com.eltevik.app.cobranca.activity.faq.FaqActivity;
import com.eltevik.app.cobranca.activity.materials.MaterialsActivity;
import com.eltevik.app.cobranca.activity.materials.ShowMaterialActivity;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import app.util.FileUtils;

// The drawer's entries, help, materials, the invitation, the generic success screen and the version check, through
// the app's screens against the backend stand-in.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHost.DEVICE)
public class DrawerJobsTest {
    /**
     * Created anew before each test and closed after it, so no screen, session or recorded intent
     * carries over between tests.
     */
    private AppHost host;

    @Before
    public void open() throws Exception {
        host = AppHost.open();
    }

    @After
    public void close() {
        // Cleared first, so a later test in the same JVM does not start with the version the
        // update test set.
        System.clearProperty("backend.version");
        host.close();
        // Stops the global Koin context, so each test's setup begins without one left running from
        // the previous test.
        GlobalContext.INSTANCE.stopKoin();
    }

    private void signInAndOpenTheDrawer() {
        host.launch();
        host.signIn("52998224725", "Senha@123");
        // Waits for the dashboard and then for the account's name, so the account has loaded
        // before the drawer is opened.
        assertTrue(host.reaches(DashboardActivity.class, 10));
        assertTrue(host.shows("Padaria Sol", 10));
        // the drawer's entries follow the user's features, loaded with the account
        host.settle(2);
        // The toolbar's up button is found by its content description; tapping it slides the
        // drawer open.
        host.tap("Navegar para cima");
    }

    /** Taps a drawer entry once the drawer has slid open (it moves as the screen is drawn). */
    private void drawer(String entry) {
        // The loop ends when the entry's text is on screen or after 20 rounds of one frame and a
        // 0.1 settle, and the tap below is made either way.
        for (int i = 0; i < 20 && !host.screen().contains(entry); i++) {
            host.frame();
            host.settle(0.1);
        }
        host.tap(entry);
    }

    private Intent lastOutside() {
        // The most recent intent the host recorded leaving the app; callers use it right after the
        // action that sends one, so the record must not be empty.
        return host.outside.get(host.outside.size() - 1);
    }

    @Test
    public void signingOutClearsTheSessionAndTheNextStartOpensTheSignIn() {
        signInAndOpenTheDrawer();
        drawer("Sair");
        assertTrue(host.reaches(SignInActivity.class, 10));
        // A second launch shows that the sign-out persisted: the app starts at the sign-in instead
        // of the dashboard.
        host.launch();
        host.settle(3);
        assertTrue(host.current() instanceof SignInActivity);
    }

    @Test
    public void helpListsTheServersQuestionsAndStartsWhatsApp() {
        signInAndOpenTheDrawer();
        drawer("Ajuda");
        assertTrue(host.reaches(FaqActivity.class, 10));
        assertTrue(host.shows("Como emito um boleto?", 10));
        host.tap("whatsapp_button");
        host.settle(0.5);
        // The help button sends an outside link to WhatsApp's send endpoint instead of opening a
        // screen of the app.
        assertTrue(lastOutside().getDataString().startsWith("https://api.whatsapp.com/send"));
    }

    @Test
    public void aMaterialIsDownloadedWithItsNotificationAndShared() throws Exception {
        signInAndOpenTheDrawer();
        drawer("Materiais");
        assertTrue(host.reaches(MaterialsActivity.class, 10));
        assertTrue(host.shows("Guia de vendas", 10));
        host.tap("Guia de vendas");
        assertTrue(host.reaches(ShowMaterialActivity.class, 10));
        host.tap("download_button");
        assertTrue(host.shows("Download concluído", 10));
        // The download lands in the app directory, named after the material's title plus .pdf.
        File file = new File(FileUtils.getAppDirectory(), "Guia de vendas.pdf");
        // ISO-8859-1 maps each byte to one char, so the check sees the file's raw leading bytes.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        NotificationManager notifications = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted, the download's.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        host.tap("share_button");
        host.settle(0.5);
        // The recorded intent carries the real send as its EXTRA_INTENT, the way a chooser wraps
        // it.
        Intent share = lastOutside().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/materials_management/mt-1/file"));
    }

    @Test
    public void theInvitationCodeIsTheServersAndIsShared() {
        signInAndOpenTheDrawer();
        drawer("Indicar alguém");
        assertTrue(host.reaches(ReferSomeoneActivity.class, 10));
        // The code shows up in the backend for this profile only after the screen has asked for
        // it, so the test waits for it first.
        assertTrue(host.until(() -> host.backend.invitationCode("p-3001") != null, 10));
        String code = host.backend.invitationCode("p-3001");
        // nine digits, as a sign-up takes it
        assertTrue(code.matches("\\d{9}"));
        assertTrue(host.shows(code, 10));
        host.tap("invite_share");
        host.settle(0.5);
        Intent share = lastOutside().getParcelableExtra(Intent.EXTRA_INTENT);
        // Falls back to the recorded intent itself when it wraps no EXTRA_INTENT, so either a
        // direct send or a chooser passes.
        assertTrue((share != null ? share : lastOutside()).getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }

    @Test
    public void aboutOpensTheCompanysPageInACustomTab() {
        signInAndOpenTheDrawer();
        drawer("Sobre");
        host.settle(0.5);
        assertEquals("http://www.company.example", lastOutside().getDataString());
        // This extra marks the launch as a Custom Tabs session rather than a plain view intent.
        assertTrue(lastOutside().hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void theSuccessScreenShowsItsMessageAndGoesBackToTheDashboard() {
        signInAndOpenTheDrawer();
        // The screen is opened directly by class name with its message extra, not through any flow
        // of the app.
        host.open("SuccessActivity", Map.of("bundle.message", "Cobrança enviada"));
        assertTrue(host.shows("Cobrança enviada", 5));
        host.tap("finish_button");
        assertTrue(host.reaches(DashboardActivity.class, 10));
    }

    @Test
    public void aNewerPublishedVersionAsksToUpdateAndLetsTheUserGoOn() {
        // Set before the launch so the version check sees 9.9 as the published version.
        System.setProperty("backend.version", "9.9");
        host.launch();
        assertTrue(host.shows("desatualizada", 10));
        host.tap("Baixar");
        host.settle(0.5);
        assertTrue(lastOutside().getDataString().startsWith("https://play.google.com/store/apps/details"));
        // the store's page leaves the app where it was: the next start asks again
        host.launch();
        assertTrue(host.shows("desatualizada", 10));
        host.tap("Não, quero continuar");
        assertTrue(host.reaches(SignInActivity.class, 10));
    }
}
