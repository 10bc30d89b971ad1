/*
 * Checks DraftDao's insert, read, update and delete paths on an AppDataBase built by hand from
 * AppDataBase_Impl. Every executor is Runnable::run, so each DAO call finishes before it returns
 * and no waiting is needed. A new database is made for each test and closed afterwards, and the
 * drafts differ only in their document.
 */
package app.cobranca.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import androidx.test.core.app.ApplicationProvider;

import com.eltevik.app.cobranca.room.AppDataBase;
import com.eltevik.app.cobranca.room.AppDataBase_Impl;
import com.google.gson.Gson;

import database.DatabaseConfiguration;
import database.RoomDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A plain Application hosts this test: it needs nothing that MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DraftDaoTest {
    private AppDataBase database;
    private DraftDao dao;

    @Before
    public void open() {
        // opened as MyApplication opens it, without a name: in memory
        DatabaseConfiguration configuration = new DatabaseConfiguration(ApplicationProvider.getApplicationContext(),
                null, new FrameworkSQLiteOpenHelperFactory(), new RoomDatabase.MigrationContainer(), null, true, 2,
                Runnable::run, Runnable::run, false, true, false, null, null, null, null, null, null);
        AppDataBase_Impl impl = new AppDataBase_Impl();
        impl.setOpenHelper(impl.createOpenHelper(configuration));
        impl.setQueryExecutor(Runnable::run);
        // Robolectric runs the test on the main thread, so main-thread queries are allowed here.
        impl.setAllowMainThreadQueries(true);
        database = impl;
        dao = database.dao();
    }

    @After
    public void close() {
        database.close();
    }

    // Kotlin's default arguments aren't reachable from Java: the draft is read from its JSON form
    private static Draft draft(String document) {
        Draft draft = new Gson().fromJson("{\"date\": \"2024-01-02T10:00:0.000Z\","
                + " \"transactionType\": \"TRANSACAO_CREDITO_PARCELADO\"}", Draft.class);
        // Each setter fills a field the JSON leaves out; only the document varies, so it tells the
        // two drafts apart.
        draft.setDocument(document);
        draft.setTotalAmountValue("1.200,00");
        draft.setInstallmentNumber("12");
        draft.setNationality(1000);
        draft.setProfessionId(42);
        draft.setJobSameAddress(false);
        draft.setBestHourToCall("10:00");
        draft.setAddressComplement("apto 3");
        draft.setCarRenavan("12345678901");
        draft.setSimulationId("sim-1");
        return draft;
    }

    @Test
    public void aDraftIsUpdatedFoundByIdAndDeletedByItsId() {
        dao.insertAll(draft("111.111.111-11"), draft("222.222.222-22"));
        // The first row of getAll is taken to be the first draft inserted, which the document
        // assertion below confirms.
        Draft first = dao.getAll().get(0);

        first.setName("Maria");
        first.setObservation("ligar à tarde");
        // updateAll matches the row by the id it got on insert, so the name and observation change
        // while the document stays.
        dao.updateAll(first);
        Draft updated = dao.getById(first.getDraftId());
        assertEquals("Maria", updated.getName());
        assertEquals("ligar à tarde", updated.getObservation());
        assertEquals("111.111.111-11", updated.getDocument());
        // getLast must give the second draft inserted.
        assertEquals("222.222.222-22", dao.getLast().getDocument());

        dao.delete(updated);
        // After the delete, the other draft remains, and deleteAll then empties the table.
        assertNull(dao.getById(first.getDraftId()));
        assertEquals(1, dao.getAll().size());
        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());
    }
}
