/*
 * Drives the profile screens (personal data, password, documents, bank data) and the company's
 * team management through AppHost after a real launch and sign-in, then checks both what the
 * screens show and what the backend's data object holds. Each test gets a fresh AppHost from
 * open() and releases it in close(), so nothing carries over between tests. The helpers build on
 * one another: openProfile launches, signs in through signIn, opens the drawer through drawer, and
 * taps one profile option. Record checks read the backend's data by collection key and id,
 * directly or through data().
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.DashboardActivity;
import com.eltevik.app.cobranca.activity.bill.BillDetailActivity;
import com.eltevik.app.cobranca.activity.my_profile.ChangePasswordActivity;
import com.eltevik.app.cobranca.activity.photos.CameraActivity;
import com.eltevik.app.cobranca.activity.my_profile.ProfileActivity;
import com.eltevik.app.cobranca.activity.my_profile.ProfileAttachmentsActivity;
import com.eltevik.app.cobranca.activity.my_profile.ProfilePersonalDataActivity;
import com.eltevik.app.cobranca.activity.users_management.FunctionsManagementActivity;
import com.eltevik.app.cobranca.activity.users_management.UsersManagementActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

// The profile (personal data, password, documents) and the team users, from the launch and sign-in, against the
// backend stand-in.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHost.DEVICE)
public class ProfileJobsTest {
    /**
     * Created anew for every test in open() and released in close(); every helper uses it, so none
     * may run outside a test.
     */
    private AppHost host;

    @Before
    public void open() throws Exception {
        host = AppHost.open();
    }

    @After
    public void close() {
        host.close();
        // Clears Koin's global context after the host is closed, so the next test's AppHost.open
        // does not find this test's definitions still registered.
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Types the credentials, then waits for the dashboard and its toolbar account number, each
     * with a limit of 10. A refused sign-in therefore fails here rather than at a later tap.
     */
    private void signIn(String cpf, String password) {
        host.signIn(cpf, password);
        assertTrue(host.reaches(DashboardActivity.class, 10));
        assertTrue(host.shows("toolbar_account_number", 10));
        // the toolbar takes in the user's data and features
        host.settle(2);
    }

    /** Opens the drawer and one of its entries. */
    private void drawer(String entry) {
        // The drawer is opened from the toolbar's navigation button, which is found by this label.
        host.tap("Navegar para cima");
        // Runs at most 20 rounds of a frame plus a 0.1 settle while the entry's text is absent. If
        // it never appears, the loop just ends and the tap below is tried anyway.
        for (int i = 0; i < 20 && !host.screen().contains(entry); i++) {
            host.frame();
            host.settle(0.1);
        }
        host.tap(entry);
    }

    /**
     * Always signs in with the first seed account, so the option passed must be one that account's
     * profile screen offers; the option must be shown before it is tapped.
     */
    private void openProfile(String option) {
        host.launch();
        signIn("52998224725", "Senha@123");
        drawer("Meu perfil");
        assertTrue(host.reaches(ProfileActivity.class, 10));
        assertTrue(host.shows(option, 10));
        host.tap(option);
    }

    /**
     * Gson's getAsJsonObject returns null for a missing member, so an unknown key makes the second
     * lookup throw a NullPointerException here instead of failing an assertion.
     */
    private JsonObject data(String key, String id) {
        return host.backend.data().getAsJsonObject(key).getAsJsonObject(id);
    }

    @Test
    public void personalDataChangedWithTheCepLookupAreSavedAndShownAgain() {
        openProfile("Dados pessoais");
        assertTrue(host.reaches(ProfilePersonalDataActivity.class, 10));
        // The form opens filled from the stored profile, so this street proves the saved address
        // was loaded before any typing.
        assertTrue(host.shows("Avenida Paulista", 10));
        host.type("name_field", "Ana Souza Comerciante");
        // The new street checked next is never typed, so it can only come from the postal-code
        // lookup filling the form.
        host.type("postal_code_field", "20040-002");
        assertTrue(host.shows("Rua da Assembleia", 10));
        host.type("address_number_field", "55");
        host.tap("save_button");
        assertTrue(host.reaches(ProfileActivity.class, 10));
        // The city is likewise never typed, so its value in the saved record shows that the
        // lookup's result, not just the typed fields, was sent on save.
        JsonObject address = data("profiles", "p-3001").getAsJsonObject("personalData").getAsJsonObject("address");
        assertEquals("Rio de Janeiro", address.getAsJsonObject("city").get("name").getAsString());

        // Reopening the form checks that the saved name and street are read back from the profile,
        // not kept from the closed screen.
        host.tap("Dados pessoais");
        assertTrue(host.reaches(ProfilePersonalDataActivity.class, 10));
        assertTrue(host.shows("Ana Souza Comerciante", 10));
        assertTrue(host.shows("Rua da Assembleia", 10));
    }

    @Test
    public void aRepeatedPasswordThatDiffersStaysOnTheForm() {
        openProfile("Alterar senha");
        assertTrue(host.reaches(ChangePasswordActivity.class, 10));
        host.type("password_field", "Nova@2025");
        host.type("confirm_password_field", "Nova@2026");
        host.tap("save_button");
        // Both the message and the current activity are asserted: the form must report the
        // mismatch and stay open rather than move on.
        assertTrue(host.shows("Os campos de senha devem ser iguais", 5));
        assertTrue(host.current() instanceof ChangePasswordActivity);
    }

    @Test
    public void aChangedPasswordSignsInAfterSigningOut() {
        openProfile("Alterar senha");
        assertTrue(host.reaches(ChangePasswordActivity.class, 10));
        host.type("password_field", "Nova@2025");
        host.type("confirm_password_field", "Nova@2025");
        host.tap("save_button");
        assertTrue(host.shows("Sua nova senha foi cadastrada com sucesso", 10));
        // Dismissing the success dialog is what takes the user back to the profile screen.
        host.tap("Entendi");
        assertTrue(host.reaches(ProfileActivity.class, 10));
        host.back();
        assertTrue(host.reaches(DashboardActivity.class, 10));
        // After signing out, the old password must be refused with the server's message before the
        // new one is accepted.
        drawer("Sair");
        host.signIn("52998224725", "Senha@123");
        assertTrue(host.shows("CPF ou senha inválidos.", 10));
        // The error dialog must be dismissed before signIn can type into the form again.
        host.tap("Ok");
        signIn("52998224725", "Nova@2025");
    }

    @Test
    public void aDocumentPickedFromTheBannerGoesUpAndIsUnderAnalysis() {
        host.launch();
        signIn("52998224725", "Senha@123");
        // The banner is shown on the dashboard for the seed account whose document slot still
        // needs a file.
        assertTrue(host.shows("Toque aqui para regularizar", 10));
        host.tap("Toque aqui para regularizar");
        assertTrue(host.reaches(ProfileAttachmentsActivity.class, 10));
        assertTrue(host.shows("RG ou CNH", 10));
        // the user allowed the storage and the camera before (the first answer opens the camera, see the camera's job)
        AppHost.allowStorageAndCamera();
        // The file button offers Câmera and Galeria; with both permissions already granted,
        // Galeria leads straight to the picked file.
        host.tap("img_file");
        host.tap("Galeria");
        // The first slot in the attachments list under e-4001 is the one this upload must fill.
        JsonObject slot = host.backend.data().getAsJsonObject("attachments").getAsJsonArray("e-4001").get(0).getAsJsonObject();
        // The slot starts with one entry in location, so a size of 2 marks the upload done; status
        // and file name are read only after it.
        assertTrue(host.until(() -> slot.getAsJsonArray("location").size() == 2, 10));
        assertEquals("PENDING", slot.get("attachmentStatus").getAsString());
        // The new entry sits at index 1, after the slot's earlier one, and must carry the picked
        // image's name.
        assertEquals("documento.png", slot.getAsJsonArray("location").get(1).getAsJsonObject().get("nome").getAsString());
    }

    @Test
    public void aPhotoTakenWithTheCameraIsReviewedAndGoesUp() {
        host.launch();
        signIn("52998224725", "Senha@123");
        assertTrue(host.shows("Toque aqui para regularizar", 10));
        host.tap("Toque aqui para regularizar");
        assertTrue(host.shows("RG ou CNH", 10));
        host.tap("img_file");
        host.tap("Câmera");
        assertTrue(host.reaches(CameraActivity.class, 10));
        // the first photo is thrown away on its review and the camera opens again; the second is kept
        host.settle(1);
        host.tap("btn_take_picture");
        host.settle(2);
        // Cancelling the review throws the first photo away; only the photo confirmed with
        // button_save is uploaded.
        host.tap("button_cancel");
        host.settle(1);
        host.tap("btn_take_picture");
        host.settle(2);
        host.tap("button_save");
        assertTrue(host.reaches(ProfileAttachmentsActivity.class, 10));
        JsonObject slot = host.backend.data().getAsJsonObject("attachments").getAsJsonArray("e-4001").get(0).getAsJsonObject();
        assertTrue(host.until(() -> slot.getAsJsonArray("location").size() == 2, 10));
        // Only the .jpg extension of the uploaded entry is checked for the camera's file.
        assertTrue(slot.getAsJsonArray("location").get(1).getAsJsonObject().get("nome").getAsString().endsWith(".jpg"));
    }

    @Test
    public void aBillsRejectedFileIsResentAndItsRowShowsTheNewOneUnderAnalysis() {
        host.launch();
        signIn("52998224725", "Senha@123");
        // the user allowed the storage and the camera before (the first answer opens the camera)
        AppHost.allowStorageAndCamera();
        host.tap("Mercearia Boa Vista");
        assertTrue(host.reaches(BillDetailActivity.class, 10));
        // Reenviar is shown for the bill's rejected file; tapping it reveals the rejection reason
        // checked next.
        assertTrue(host.shows("Reenviar", 10));
        host.tap("Reenviar");
        assertTrue(host.shows("O pedido não mostra o valor da venda.", 10));
        // btn_resend offers the same Câmera and Galeria choice; with permissions granted, Galeria
        // picks the file and returns to the bill.
        host.tap("btn_resend");
        host.tap("Galeria");
        assertTrue(host.reaches(BillDetailActivity.class, 10));
        // The slot's location must end up with exactly one entry, the new file, so the rejected
        // file is replaced rather than kept beside it.
        JsonArray files = host.backend.data().getAsJsonObject("attachments").getAsJsonArray("t-5001").get(0).getAsJsonObject().getAsJsonArray("location");
        assertTrue(host.until(() -> files.size() == 1 && files.get(0).getAsJsonObject().get("nome").getAsString().equals("documento.png"), 10));
        assertEquals("PENDENTE", files.get(0).getAsJsonObject().get("status").getAsString());
        // The screen must drop the Reenviar action and list the file under its category once the
        // bill reloads.
        assertTrue(host.until(() -> !host.screen().contains("Reenviar") && host.screen().contains("Outros - Transação"), 10));
        // Row 1 of the files list is taken as the resent file; Robolectric's shadow records the
        // resource a drawable was created from, which must be the under-analysis badge.
        android.view.View cell = ((RecyclerView) host.current().findViewById(R.id.rcv_files)).getChildAt(1);
        assertEquals(R.drawable.ic_under_analysis, org.robolectric.Shadows.shadowOf(((ImageView) cell.findViewById(R.id.img_badge)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theCompanysTeamUsersAreEnabledEditedRevokedAndAdded() {
        host.launch();
        signIn("52998224725", "Senha@123");
        // Team management is reached from the company account, so the drawer switches to it first
        // and the account number confirms the switch.
        drawer("Ana Comércio Ltda");
        assertTrue(host.shows("223344-5", 10));
        // the dashboard takes in the company account's data
        host.settle(2);
        drawer("Gestão de usuários");
        assertTrue(host.reaches(UsersManagementActivity.class, 10));
        assertTrue(host.shows("Bruno Destinatário", 10));
        // Flipping the member's status toggle must set their team record to ATIVO.
        host.tap("tgb_status");
        // The first team entry under e-4003 is the member edited through the rest of this test.
        JsonObject member = host.backend.data().getAsJsonObject("team").getAsJsonArray("e-4003").get(0).getAsJsonObject();
        assertTrue(host.until(() -> "ATIVO".equals(member.get("status").getAsString()), 10));

        host.tap("Bruno Destinatário");
        assertTrue(host.shows("Atualizar usuário", 10));
        host.tap("FINANCEIRO");
        host.tap("Atualizar usuário");
        // Ticking FINANCEIRO and updating must leave the member with two profiles in the record
        // before the success dialog is checked.
        assertTrue(host.until(() -> member.getAsJsonArray("profiles").size() == 2, 10));
        assertTrue(host.shows("Solicitação enviada com sucesso!", 10));
        host.tap("Entendi");
        assertTrue(host.shows("FINANCEIRO", 10));
        host.tap("Bruno Destinatário");
        // The first btn_revoke opens a confirmation dialog, checked to have a background; the
        // second tap, inside that dialog, sends the revoke that sets ENCERRADO.
        host.tap("btn_revoke");
        assertNotNull(AppHost.dialogBackground());
        host.tap("btn_revoke");
        assertTrue(host.until(() -> "ENCERRADO".equals(member.get("status").getAsString()), 10));
        // The result dialog's ok button is matched by id here, and that dialog too must have a
        // background before it is dismissed.
        assertTrue(host.shows("#btn_ok", 10));
        assertNotNull(AppHost.dialogBackground());
        host.tap("btn_ok");

        host.tap("Adicionar");
        // An unknown CPF shows a not-found message, which must be dismissed before a second CPF is
        // typed into the same field.
        host.type("edt_cpf", "000.000.001-91");
        assertTrue(host.shows("Nenhum usuário com este CPF.", 10));
        host.tap("Ok");
        // a person whose account is not yet a digital bank account (no account number)
        host.type("edt_cpf", "284.160.520-50");
        assertTrue(host.shows("Carla Oficina", 10));
        host.tap("MASTER");
        // The MASTER role is chosen before btn_add, so the request sent carries it and the
        // reloaded list shows it.
        host.tap("btn_add");
        assertTrue(host.shows("Solicitação enviada com sucesso!", 10));
        host.tap("Entendi");
        // the list, loaded again, shows the new request
        host.back();
        drawer("Gestão de usuários");
        assertTrue(host.shows("MASTER", 10));
    }

    @Test
    public void aPersonAcceptsTheCompanysRequestAndTheCompanySeesTheUserActive() {
        host.launch();
        signIn("11144477735", "Senha@456");
        drawer("Minhas funções");
        assertTrue(host.reaches(FunctionsManagementActivity.class, 10));
        assertTrue(host.shows("Ana Comércio Ltda", 10));
        // The second seed account accepts the company's request; this acceptance is what the
        // company later sees as an active member.
        host.tap("Aceitar");
        assertTrue(host.shows("Você aceitou a solicitação", 10));
        host.tap("Ok");
        host.back();
        // the dashboard loads the user again as it comes back
        host.settle(2);
        drawer("Sair");

        // Signing in again as the first account and switching to the company shows the team as the
        // company now sees it.
        signIn("52998224725", "Senha@123");
        drawer("Ana Comércio Ltda");
        assertTrue(host.shows("223344-5", 10));
        // the dashboard takes in the company account's data
        host.settle(2);
        drawer("Gestão de usuários");
        assertTrue(host.shows("Bruno Destinatário", 10));
        // The screen text marks a checked toggle with [x] before its id; it is checked through
        // until, as it may show after the member's name.
        assertTrue(host.until(() -> host.screen().contains("[x] #tgb_status"), 10));
    }

    @Test
    public void theCompanysBankDataAreChangedAndSaved() {
        host.launch();
        signIn("52998224725", "Senha@123");
        drawer("Ana Comércio Ltda");
        assertTrue(host.shows("223344-5", 10));
        // the dashboard takes in the company account's data
        host.settle(2);
        drawer("Meu perfil");
        // The bank data option is reached after the switch, so it edits the company account's
        // profile.
        assertTrue(host.shows("Dados bancários", 10));
        host.tap("Dados bancários");
        assertTrue(host.shows("Itaú Unibanco", 10));
        host.type("bank_branch_field", "0777");
        host.type("current_account_field", "98765-4");
        host.tap("save_button");
        assertTrue(host.reaches(ProfileActivity.class, 10));
        host.tap("Dados bancários");
        assertTrue(host.shows("98765-4", 10));
        // The branch is checked in the saved record under p-3003, while the account number is
        // checked on screen after reopening.
        assertEquals("0777", data("profiles", "p-3003").getAsJsonObject("bankAccount").get("agencyNumber").getAsString());
        host.back();
        assertTrue(host.reaches(ProfileActivity.class, 10));
        host.tap("Dados pessoais");
        assertTrue(host.reaches(ProfilePersonalDataActivity.class, 10));
        // The personal data screen must show the company's name, so the profile opened still
        // belongs to the switched account.
        assertTrue(host.shows("Ana Comércio Ltda", 10));
    }
}
