/*
 * No @Config application is given, so Robolectric starts the manifest's MyApplication before each
 * test with fresh app storage. One test goes through the Room database that MyApplication keeps in
 * a static field, and the other through the Koin container it starts. stopContainer must run after
 * every test, because the next test's MyApplication starts Koin again and Koin allows only one
 * running global container.
 */
package com.eltevik.app.cobranca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.auth.ForgotPasswordViewModel;
import app.auth.SignInViewModel;
import app.cobranca.model.Draft;
import app.cobranca.model.DraftDao;
import kotlin.jvm.JvmClassMappingKt;
import repository.ForgotPasswordRepository;
import repository.LoginRepository;

// The manifest's application, MyApplication, starts here as it does on a device.
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @After
    public void stopContainer() {
        // Without stopping Koin here, the next MyApplication would find the global container
        // already started.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void theDatabaseStoresAndReadsBackADraft() {
        Context context = ApplicationProvider.getApplicationContext();
        assertTrue(context instanceof MyApplication);
        // MyApplication.database is a static field that the application fills at startup; the name
        // check ties it to the file checked at the end.
        assertEquals("eltevik_db", MyApplication.database.getOpenHelper().getDatabaseName());

        DraftDao dao = MyApplication.database.dao();
        // The JSON keys must match Draft's field names for Gson to fill them; the total goes in as
        // totalAmount and is read back through getTotalAmountValue.
        Draft draft = new Gson().fromJson(
                "{\"date\":\"2024-05-10\",\"transactionType\":\"INSTALLMENT_CREDIT\",\"document\":\"123.456.789-09\","
                        + "\"name\":\"Maria\",\"totalAmount\":\"1500.00\"}", Draft.class);
        dao.insertAll(draft);

        List<Draft> drafts = dao.getAll();
        // Storage is fresh for each test, so this insert is the only row, and getLast must return
        // that same row.
        assertEquals(1, drafts.size());
        Draft stored = drafts.get(0);
        assertEquals("2024-05-10", stored.getDate());
        assertEquals("INSTALLMENT_CREDIT", stored.getTransactionType());
        assertEquals("123.456.789-09", stored.getDocument());
        assertEquals("Maria", stored.getName());
        assertEquals("1500.00", stored.getTotalAmountValue());
        assertEquals(stored, dao.getLast());
        // A file under the app's database path with this name shows that the database is kept on
        // disk, not only in memory.
        assertTrue(context.getDatabasePath("eltevik_db").exists());
    }

    @Test
    public void theContainerServesTheLoginAndForgotPasswordViewModels() {
        // The container that MyApplication started during this test.
        Koin koin = GlobalContext.INSTANCE.get();

        // From Java, koin.get needs a KClass plus a qualifier and parameters, both null here.
        SignInViewModel signIn = koin.get(JvmClassMappingKt.getKotlinClass(SignInViewModel.class), null, null);
        assertTrue(signIn.getRepository() instanceof LoginRepository);
        // a factory: each request builds a new view model on the one repository
        SignInViewModel another = koin.get(JvmClassMappingKt.getKotlinClass(SignInViewModel.class), null, null);
        assertNotSame(signIn, another);
        // The two view models are different objects but were built on equal repositories.
        assertEquals(signIn.getRepository(), another.getRepository());

        ForgotPasswordViewModel forgot = koin.get(JvmClassMappingKt.getKotlinClass(ForgotPasswordViewModel.class), null, null);
        assertTrue(forgot.getRepository() instanceof ForgotPasswordRepository);
    }
}
