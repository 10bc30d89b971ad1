/*
 * Saves, changes, removes and reads rows of the Draft table. On the way in, each Draft's 62
 * properties become numbered statement parameters; on the way out, they become constructor
 * arguments again. The constructor builds four write statements that all share one RoomDatabase:
 * an insert and an update that set every column, a delete keyed on id, and a statement that
 * empties the table. Each write method checks the calling context, opens a transaction, acquires
 * its statement, binds and runs it, and commits only if nothing threw. The three read methods run
 * a SELECT, find every column's index by name, build Draft objects row by row, and release the
 * cursor and query in finally blocks.
 */
package app.cobranca.model;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import t4.EntityDeletionOrUpdateAdapter;
import t4.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements DraftDao. Every field is final and set once in the constructor, so an instance keeps
 * no per-call data between calls. Each method works only through __db and the statement holders
 * below. Callers supply Draft objects and get Draft objects back; nothing else about the table is
 * exposed.
 */
public final class DraftDaoImpl implements DraftDao {
    /**
     * The database that every statement below is tied to, and whose transaction each write method
     * begins and ends. The constructor hands this same instance to all four statement holders, so
     * they all act on one database.
     */
    public final RoomDatabase __db;

    /**
     * Holds the 62-parameter INSERT. insertAll acquires one statement from it per call and binds
     * each Draft into that statement in turn, so the bind method below defines how every property
     * reaches its column on insert.
     */
    public final EntityInsertionAdapter<Draft> __insertionAdapterOfDraft;

    /**
     * Removes one row by key. Only getDraftId of the Draft passed to delete is bound, so every
     * other property of that Draft has no effect on which row goes.
     */
    public final EntityDeletionOrUpdateAdapter<Draft> __deletionAdapterOfDraft;

    /**
     * Rewrites every column of the row whose id matches. It binds 63 parameters rather than 62
     * because the id appears once in the SET list and once more in the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<Draft> __updateAdapterOfDraft;

    /**
     * A statement with no parameters that empties the whole table; deleteAll is the one method
     * that uses it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Wires the same database into all four statement holders. The statement text for each holder
     * comes from its createQuery method rather than being passed in here.
     */
    public DraftDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // The column list in createQuery and the indexes in bind must stay in step: the Nth column
        // in the list is filled by bind index N. Adding a column therefore means inserting it in
        // both places, renumbering every later index, and doing the same in the update and the
        // three readers.
        this.__insertionAdapterOfDraft = new EntityInsertionAdapter<Draft>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict, such as a repeated key, fail this
                // statement and throw. Only the id slot is wrapped in nullif(?, 0). A draftId of 0
                // therefore reaches the table as NULL, which lets SQLite choose the key when id is
                // the table's integer primary key. Any other value, such as 7, is stored exactly
                // as given.
                return "INSERT OR ABORT INTO `Draft` (`date`,`transactionType`,`document`,`id`,`buyerId`,`birthday`,`cellphone`,`cellphoneId`,`zipCode`,`monthlyIncome`,`installmentAmount`,`installmentNumber`,`totalAmount`,`firstDueDate`,`name`,`gender`,`email`,`rg`,`issuer`,`issuerUf`,`nationality`,`birthState`,`birthCity`,`mothersName`,`maritalState`,`spousesName`,`spousesDocument`,`spousesIncome`,`addressId`,`address`,`addressNumber`,`addressComplement`,`addressNeighborhood`,`state`,`city`,`jobClass`,`professionId`,`establishmentName`,`admissionDate`,`jobSameAddress`,`jobAddressId`,`jobPostalCode`,`jobAddress`,`jobAddressNumber`,`jobAddressComplement`,`jobAddressNeighborhood`,`jobState`,`jobCity`,`patrimony`,`carLicensePlate`,`carYear`,`carFuelType`,`carModel`,`carRenavan`,`bestHourTocall`,`additionalPhone`,`referenceOneName`,`referenceOnePhone`,`referenceTwoName`,`referenceTwoPhone`,`observation`,`simulationId`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Draft entity) {
                // Each nullable getter is tested before binding, and a null property is written as
                // SQL NULL through bindNull. The stored row therefore keeps the difference between
                // a missing value and an empty string, and the readers restore that difference
                // with isNull.
                if (entity.getDate() == null) {
                    statement.bindNull(1);
                } else {
                    // Index 1 pairs with date, the first name in the column list. The value is
                    // bound as text, so whatever format the Draft holds is stored unchanged and
                    // read back with getString.
                    statement.bindString(1, entity.getDate());
                }
                // Index 2 is transactionType, second in the column list. Like most properties here
                // it is a String, so the null test and bindString pattern repeats.
                if (entity.getTransactionType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTransactionType());
                }
                // Index 3 is document. Indexes follow the column list strictly, so moving this
                // block without renumbering would put the document into another column.
                if (entity.getDocument() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDocument());
                }
                // draftId is bound without a null test because it is a primitive int. Its value 0
                // is the one case the nullif in the SQL turns into NULL; 5 would be inserted as id
                // 5.
                statement.bindLong(4, entity.getDraftId());
                // Index 5 is buyerId, the first column after id. From here the indexes run on one
                // by one to 62 with no gaps.
                if (entity.getBuyerId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getBuyerId());
                }
                // Index 6 is birthday. It is bound as text, so no date parsing or checking happens
                // in this class.
                if (entity.getBirthday() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getBirthday());
                }
                if (entity.getCellphone() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCellphone());
                }
                if (entity.getCellphoneId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getCellphoneId());
                }
                if (entity.getZipCode() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getZipCode());
                }
                // Index 10 is monthlyIncome. It is stored as a String, so values such as amounts
                // keep the exact text the Draft holds rather than being turned into numbers.
                if (entity.getMonthlyIncome() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getMonthlyIncome());
                }
                if (entity.getInstallmentAmount() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getInstallmentAmount());
                }
                if (entity.getInstallmentNumber() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getInstallmentNumber());
                }
                // getTotalAmountValue feeds the column named totalAmount. The property and column
                // names differ, so renaming either one must keep this pairing, and the readers'
                // lookup of totalAmount as well.
                if (entity.getTotalAmountValue() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getTotalAmountValue());
                }
                if (entity.getFirstDueDate() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getFirstDueDate());
                }
                // Index 15 is name. The personal and contact fields from here to index 20 are all
                // nullable Strings bound the same way.
                if (entity.getName() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getName());
                }
                if (entity.getGender() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getGender());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getEmail());
                }
                if (entity.getRg() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getRg());
                }
                if (entity.getIssuer() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getIssuer());
                }
                if (entity.getIssuerUf() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getIssuerUf());
                }
                // nationality is one of only two numeric nullable properties. A null Integer goes
                // to bindNull rather than being unboxed, which would throw.
                if (entity.getNationality() == null) {
                    statement.bindNull(21);
                } else {
                    // bindLong widens the Integer to a long: a nationality of 3 is stored as the
                    // integer 3 and later read back with getInt.
                    statement.bindLong(21, entity.getNationality());
                }
                if (entity.getBirthState() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getBirthState());
                }
                if (entity.getBirthCity() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getBirthCity());
                }
                if (entity.getMothersName() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getMothersName());
                }
                if (entity.getMaritalState() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getMaritalState());
                }
                if (entity.getSpousesName() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getSpousesName());
                }
                if (entity.getSpousesDocument() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getSpousesDocument());
                }
                if (entity.getSpousesIncome() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getSpousesIncome());
                }
                // Indexes 29 to 35 hold the home address group, from addressId to city, in the
                // same order as the column list.
                if (entity.getAddressId() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getAddressId());
                }
                if (entity.getAddress() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.getAddress());
                }
                if (entity.getAddressNumber() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.getAddressNumber());
                }
                if (entity.getAddressComplement() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, entity.getAddressComplement());
                }
                if (entity.getAddressNeighborhood() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.getAddressNeighborhood());
                }
                if (entity.getState() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, entity.getState());
                }
                if (entity.getCity() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, entity.getCity());
                }
                // Index 36 is jobClass, the first of the employment fields that run through index
                // 48.
                if (entity.getJobClass() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.getJobClass());
                }
                // professionId is the second numeric nullable property. It follows the same
                // null-then-bindLong path as nationality.
                if (entity.getProfessionId() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindLong(37, entity.getProfessionId());
                }
                if (entity.getEstablishmentName() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, entity.getEstablishmentName());
                }
                if (entity.getAdmissionDate() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, entity.getAdmissionDate());
                }
                // SQLite has no boolean type, so jobSameAddress passes through a nullable Integer.
                // True becomes 1, false becomes 0, and null stays null, so the column keeps three
                // distinct states.
                final Integer _tmp;
                if (entity.getJobSameAddress() == null) {
                    _tmp = null;
                } else {
                    // The ternary unboxes the Boolean. It is reached only after the null test
                    // above, which keeps a null property from throwing here.
                    _tmp = entity.getJobSameAddress() ? 1 : 0;
                }
                // The second null test reads the converted value. With true, the Integer is 1 and
                // is bound through bindLong; with null, the column gets SQL NULL.
                if (_tmp == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindLong(40, _tmp);
                }
                // Indexes 41 to 48 hold the job address group. It mirrors the home address group
                // but with a postal code column in place of zipCode.
                if (entity.getJobAddressId() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, entity.getJobAddressId());
                }
                if (entity.getJobPostalCode() == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, entity.getJobPostalCode());
                }
                if (entity.getJobAddress() == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, entity.getJobAddress());
                }
                if (entity.getJobAddressNumber() == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindString(44, entity.getJobAddressNumber());
                }
                if (entity.getJobAddressComplement() == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindString(45, entity.getJobAddressComplement());
                }
                if (entity.getJobAddressNeighborhood() == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, entity.getJobAddressNeighborhood());
                }
                if (entity.getJobState() == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindString(47, entity.getJobState());
                }
                if (entity.getJobCity() == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindString(48, entity.getJobCity());
                }
                // Indexes 49 to 54 cover patrimony and the car fields, all stored as text,
                // including carYear.
                if (entity.getPatrimony() == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindString(49, entity.getPatrimony());
                }
                if (entity.getCarLicensePlate() == null) {
                    statement.bindNull(50);
                } else {
                    statement.bindString(50, entity.getCarLicensePlate());
                }
                if (entity.getCarYear() == null) {
                    statement.bindNull(51);
                } else {
                    statement.bindString(51, entity.getCarYear());
                }
                if (entity.getCarFuelType() == null) {
                    statement.bindNull(52);
                } else {
                    statement.bindString(52, entity.getCarFuelType());
                }
                if (entity.getCarModel() == null) {
                    statement.bindNull(53);
                } else {
                    statement.bindString(53, entity.getCarModel());
                }
                if (entity.getCarRenavan() == null) {
                    statement.bindNull(54);
                } else {
                    statement.bindString(54, entity.getCarRenavan());
                }
                // getBestHourToCall fills the column spelled bestHourTocall with a lowercase c.
                // The readers look up that same spelling, so the spelling must change in every
                // place together.
                if (entity.getBestHourToCall() == null) {
                    statement.bindNull(55);
                } else {
                    statement.bindString(55, entity.getBestHourToCall());
                }
                if (entity.getAdditionalPhone() == null) {
                    statement.bindNull(56);
                } else {
                    statement.bindString(56, entity.getAdditionalPhone());
                }
                if (entity.getReferenceOneName() == null) {
                    statement.bindNull(57);
                } else {
                    statement.bindString(57, entity.getReferenceOneName());
                }
                if (entity.getReferenceOnePhone() == null) {
                    statement.bindNull(58);
                } else {
                    statement.bindString(58, entity.getReferenceOnePhone());
                }
                if (entity.getReferenceTwoName() == null) {
                    statement.bindNull(59);
                } else {
                    statement.bindString(59, entity.getReferenceTwoName());
                }
                if (entity.getReferenceTwoPhone() == null) {
                    statement.bindNull(60);
                } else {
                    statement.bindString(60, entity.getReferenceTwoPhone());
                }
                // Indexes 56 to 61 are the additional phone, the two references and the
                // observation, each a nullable String.
                if (entity.getObservation() == null) {
                    statement.bindNull(61);
                } else {
                    statement.bindString(61, entity.getObservation());
                }
                // simulationId is the last column, index 62, which matches the 62 placeholders in
                // the VALUES list. A 63rd column would need both a new placeholder and a new index
                // here.
                if (entity.getSimulationId() == null) {
                    statement.bindNull(62);
                } else {
                    statement.bindString(62, entity.getSimulationId());
                }
            }
        };
        // Only the primary key is bound, so a Draft carrying id 12 removes row 12 whatever its
        // other properties hold. An outdated copy of a Draft still removes the current row with
        // that id.
        this.__deletionAdapterOfDraft = new EntityDeletionOrUpdateAdapter<Draft>(__db) {
            @Override
            public String createQuery() {
                // Matches the row whose id equals the bound value. When nothing matches, the
                // statement changes nothing and raises no error.
                return "DELETE FROM `Draft` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Draft entity) {
                // Index 1 is the only placeholder. draftId is a primitive, so there is no null
                // branch; a Draft with id 0 targets a row with id 0.
                statement.bindLong(1, entity.getDraftId());
            }
        };
        // Overwrites every column, not just the changed ones. A Draft whose properties were left
        // null will erase the stored values for those columns.
        this.__updateAdapterOfDraft = new EntityDeletionOrUpdateAdapter<Draft>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT mirrors the insert: a constraint failure throws, and updateAll then
                // rolls back. The SET list keeps the insert's column order because bind below
                // reuses indexes 1 to 62, and the WHERE placeholder is index 63. Unlike the
                // insert, id uses a plain placeholder, so a draftId of 0 is written as 0 and only
                // matches a row whose id is 0.
                return "UPDATE OR ABORT `Draft` SET `date` = ?,`transactionType` = ?,`document` = ?,`id` = ?,`buyerId` = ?,`birthday` = ?,`cellphone` = ?,`cellphoneId` = ?,`zipCode` = ?,`monthlyIncome` = ?,`installmentAmount` = ?,`installmentNumber` = ?,`totalAmount` = ?,`firstDueDate` = ?,`name` = ?,`gender` = ?,`email` = ?,`rg` = ?,`issuer` = ?,`issuerUf` = ?,`nationality` = ?,`birthState` = ?,`birthCity` = ?,`mothersName` = ?,`maritalState` = ?,`spousesName` = ?,`spousesDocument` = ?,`spousesIncome` = ?,`addressId` = ?,`address` = ?,`addressNumber` = ?,`addressComplement` = ?,`addressNeighborhood` = ?,`state` = ?,`city` = ?,`jobClass` = ?,`professionId` = ?,`establishmentName` = ?,`admissionDate` = ?,`jobSameAddress` = ?,`jobAddressId` = ?,`jobPostalCode` = ?,`jobAddress` = ?,`jobAddressNumber` = ?,`jobAddressComplement` = ?,`jobAddressNeighborhood` = ?,`jobState` = ?,`jobCity` = ?,`patrimony` = ?,`carLicensePlate` = ?,`carYear` = ?,`carFuelType` = ?,`carModel` = ?,`carRenavan` = ?,`bestHourTocall` = ?,`additionalPhone` = ?,`referenceOneName` = ?,`referenceOnePhone` = ?,`referenceTwoName` = ?,`referenceTwoPhone` = ?,`observation` = ?,`simulationId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Draft entity) {
                // Indexes 1 to 62 line up with the SET list exactly as they line up with the
                // insert's column list. A column change must be made in the insert, the update and
                // the three readers alike.
                if (entity.getDate() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getDate());
                }
                if (entity.getTransactionType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTransactionType());
                }
                if (entity.getDocument() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDocument());
                }
                // Index 4 sets id to the Draft's own id, so the matched row's key is written back
                // unchanged.
                statement.bindLong(4, entity.getDraftId());
                if (entity.getBuyerId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getBuyerId());
                }
                if (entity.getBirthday() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getBirthday());
                }
                if (entity.getCellphone() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCellphone());
                }
                if (entity.getCellphoneId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getCellphoneId());
                }
                if (entity.getZipCode() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getZipCode());
                }
                if (entity.getMonthlyIncome() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getMonthlyIncome());
                }
                if (entity.getInstallmentAmount() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getInstallmentAmount());
                }
                if (entity.getInstallmentNumber() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getInstallmentNumber());
                }
                // As in the insert, getTotalAmountValue feeds totalAmount, here as the 13th SET
                // entry.
                if (entity.getTotalAmountValue() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getTotalAmountValue());
                }
                if (entity.getFirstDueDate() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getFirstDueDate());
                }
                if (entity.getName() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getName());
                }
                if (entity.getGender() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getGender());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getEmail());
                }
                if (entity.getRg() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getRg());
                }
                if (entity.getIssuer() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getIssuer());
                }
                if (entity.getIssuerUf() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getIssuerUf());
                }
                // nationality again goes through bindLong when present. A null Integer clears the
                // stored value to SQL NULL rather than leaving the old number.
                if (entity.getNationality() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, entity.getNationality());
                }
                if (entity.getBirthState() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getBirthState());
                }
                if (entity.getBirthCity() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getBirthCity());
                }
                if (entity.getMothersName() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getMothersName());
                }
                if (entity.getMaritalState() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getMaritalState());
                }
                if (entity.getSpousesName() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getSpousesName());
                }
                if (entity.getSpousesDocument() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getSpousesDocument());
                }
                if (entity.getSpousesIncome() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getSpousesIncome());
                }
                if (entity.getAddressId() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getAddressId());
                }
                if (entity.getAddress() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.getAddress());
                }
                if (entity.getAddressNumber() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.getAddressNumber());
                }
                if (entity.getAddressComplement() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, entity.getAddressComplement());
                }
                if (entity.getAddressNeighborhood() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.getAddressNeighborhood());
                }
                if (entity.getState() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, entity.getState());
                }
                if (entity.getCity() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, entity.getCity());
                }
                if (entity.getJobClass() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.getJobClass());
                }
                // professionId in the update: a Draft with professionId null removes any stored
                // profession id from the row.
                if (entity.getProfessionId() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindLong(37, entity.getProfessionId());
                }
                if (entity.getEstablishmentName() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, entity.getEstablishmentName());
                }
                if (entity.getAdmissionDate() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, entity.getAdmissionDate());
                }
                // Same mapping as in the insert: true is stored as 1, false as 0 and null as NULL.
                // A row written by either path reads back the same Boolean.
                final Integer _tmp;
                if (entity.getJobSameAddress() == null) {
                    _tmp = null;
                } else {
                    // Unboxing is safe here only because the null case was split off on the line
                    // above.
                    _tmp = entity.getJobSameAddress() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindLong(40, _tmp);
                }
                if (entity.getJobAddressId() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, entity.getJobAddressId());
                }
                if (entity.getJobPostalCode() == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, entity.getJobPostalCode());
                }
                if (entity.getJobAddress() == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, entity.getJobAddress());
                }
                if (entity.getJobAddressNumber() == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindString(44, entity.getJobAddressNumber());
                }
                if (entity.getJobAddressComplement() == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindString(45, entity.getJobAddressComplement());
                }
                if (entity.getJobAddressNeighborhood() == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, entity.getJobAddressNeighborhood());
                }
                if (entity.getJobState() == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindString(47, entity.getJobState());
                }
                if (entity.getJobCity() == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindString(48, entity.getJobCity());
                }
                if (entity.getPatrimony() == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindString(49, entity.getPatrimony());
                }
                if (entity.getCarLicensePlate() == null) {
                    statement.bindNull(50);
                } else {
                    statement.bindString(50, entity.getCarLicensePlate());
                }
                if (entity.getCarYear() == null) {
                    statement.bindNull(51);
                } else {
                    statement.bindString(51, entity.getCarYear());
                }
                if (entity.getCarFuelType() == null) {
                    statement.bindNull(52);
                } else {
                    statement.bindString(52, entity.getCarFuelType());
                }
                if (entity.getCarModel() == null) {
                    statement.bindNull(53);
                } else {
                    statement.bindString(53, entity.getCarModel());
                }
                if (entity.getCarRenavan() == null) {
                    statement.bindNull(54);
                } else {
                    statement.bindString(54, entity.getCarRenavan());
                }
                // The SET entry is spelled bestHourTocall, matching the insert and the readers.
                if (entity.getBestHourToCall() == null) {
                    statement.bindNull(55);
                } else {
                    statement.bindString(55, entity.getBestHourToCall());
                }
                if (entity.getAdditionalPhone() == null) {
                    statement.bindNull(56);
                } else {
                    statement.bindString(56, entity.getAdditionalPhone());
                }
                if (entity.getReferenceOneName() == null) {
                    statement.bindNull(57);
                } else {
                    statement.bindString(57, entity.getReferenceOneName());
                }
                if (entity.getReferenceOnePhone() == null) {
                    statement.bindNull(58);
                } else {
                    statement.bindString(58, entity.getReferenceOnePhone());
                }
                if (entity.getReferenceTwoName() == null) {
                    statement.bindNull(59);
                } else {
                    statement.bindString(59, entity.getReferenceTwoName());
                }
                if (entity.getReferenceTwoPhone() == null) {
                    statement.bindNull(60);
                } else {
                    statement.bindString(60, entity.getReferenceTwoPhone());
                }
                if (entity.getObservation() == null) {
                    statement.bindNull(61);
                } else {
                    statement.bindString(61, entity.getObservation());
                }
                // Index 62 closes the SET list. The next and final index belongs to the WHERE
                // clause, not to a column.
                if (entity.getSimulationId() == null) {
                    statement.bindNull(62);
                } else {
                    statement.bindString(62, entity.getSimulationId());
                }
                // Index 63 fills the WHERE clause with the same id as index 4. With a Draft whose
                // id is 9, row 9 is rewritten; if no row has id 9, nothing changes and no error is
                // raised.
                statement.bindLong(63, entity.getDraftId());
            }
        };
        // The table name is lowercase here, while the other write statements quote Draft. SQLite
        // compares table names without regard to case, so both refer to the same table.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause every row is removed. On an empty table the statement
                // simply affects zero rows.
                final String _query = "DELETE FROM draft";
                return _query;
            }
        };
    }

    /**
     * Inserts the given Drafts in argument order inside one transaction. If any insert throws, the
     * setTransactionSuccessful call is skipped and the rows already inserted in this call are
     * rolled back with the rest.
     */
    @Override
    public void insertAll(final Draft... draft) {
        // Both checks run before any transaction starts, so a call from the wrong context fails
        // without touching the database.
        __db.assertNotSuspendingTransaction();
        // Fails on the main thread unless the database was built to allow main-thread queries.
        __db.assertNotMainThread();
        // Paired with endTransaction in the outer finally. Without that pairing, a throwing insert
        // would leave the transaction open on this connection.
        __db.beginTransaction();
        try {
            // Acquired once for the whole batch. Each Draft is bound into this same statement, and
            // bind sets all 62 parameters every time, so no value from the previous Draft carries
            // over to the next.
            final SupportSQLiteStatement _stmt = __insertionAdapterOfDraft.acquire();
            try {
                // An empty call inserts nothing but still commits an empty transaction. A null
                // array or a null element throws inside the try, and the finally blocks still
                // release the statement and end the transaction.
                for (Draft _entity : draft) {
                    __insertionAdapterOfDraft.bind(_stmt, _entity);
                    // executeInsert returns the new row id, but the value is discarded here.
                    // Callers cannot learn the key SQLite chose for a Draft inserted with id 0
                    // from this method.
                    _stmt.executeInsert();
                }
            } finally {
                // Runs whether the loop finished or threw, so the statement is always handed back
                // before the transaction ends.
                __insertionAdapterOfDraft.release(_stmt);
            }
            // Reached only when every insert in the batch succeeded. Without this call,
            // endTransaction undoes the whole batch.
            __db.setTransactionSuccessful();
        } finally {
            // Commits if the transaction was marked successful and rolls back otherwise. Because
            // it sits in finally, the transaction never outlives the call.
            __db.endTransaction();
        }
    }

    /**
     * Deletes the row whose id equals draft.getDraftId(). A missing row is not an error. The
     * statement is given back on both paths: through release when execution throws, and through
     * release after it when it succeeds.
     */
    @Override
    public void delete(final Draft draft) {
        // Same context checks as insertAll, run before the transaction so that a failing check
        // leaves nothing to undo.
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        // Even a single delete runs inside a transaction, so it commits or rolls back by the same
        // rules as the other write methods, including when it is nested in a caller's transaction.
        __db.beginTransaction();
        try {
            // From here on, the statement must be given back exactly once on every path. The catch
            // below covers failure and the release after it covers success.
            final SupportSQLiteStatement _stmt = __deletionAdapterOfDraft.acquire();
            try {
                __deletionAdapterOfDraft.bind(_stmt, draft);
                // The count of affected rows is returned but ignored, so the caller cannot tell
                // whether a row was actually removed.
                _stmt.executeUpdateDelete();
            } catch (Throwable e) {
                __deletionAdapterOfDraft.release(_stmt);
                // Rethrowing skips setTransactionSuccessful, so the outer finally ends the
                // transaction without committing.
                throw e;
            }
            // the cached statement is free for reuse again
            __deletionAdapterOfDraft.release(_stmt);
            // Reached only after the delete ran and the statement was released. Marking success
            // here is what lets endTransaction commit.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // Checks for a suspending transaction first; the main-thread check comes only after the
        // statement is acquired.
        __db.assertNotSuspendingTransaction();
        // Acquired ahead of beginTransaction. The finally below releases it after
        // endTransaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Removes every row and ignores the returned count, so an empty table and a full one
            // look the same to the caller.
            _stmt.executeUpdateDelete();
            // If the delete threw, this line is skipped and the finally rolls the table back to
            // its earlier contents.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release comes after endTransaction and runs on both success and failure, so the
            // shared statement is never left in use.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Applies each Draft in argument order within one transaction. If two Drafts carry the same
     * id, the later one wins because it is written last, and both must succeed or neither is kept.
     */
    @Override
    public void updateAll(final Draft... draft) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // One statement serves the whole batch; each bind replaces all 63 parameters,
            // including the WHERE id.
            final SupportSQLiteStatement _stmt = __updateAdapterOfDraft.acquire();
            try {
                // An empty call commits an empty transaction, and a null element throws inside the
                // try while release and endTransaction still run.
                for (Draft _entity : draft) {
                    __updateAdapterOfDraft.bind(_stmt, _entity);
                    // A Draft whose id matches no row affects zero rows and raises no error, so
                    // updateAll never adds rows; missing rows must go through insertAll.
                    _stmt.executeUpdateDelete();
                }
            } finally {
                // Handed back whether or not an update threw, before the transaction is closed.
                __updateAdapterOfDraft.release(_stmt);
            }
            // Only reached when every update ran; otherwise the finally rolls back every row
            // changed by this call.
            __db.setTransactionSuccessful();
        } finally {
            // Ends the transaction in every case, committing only when the line above was reached.
            __db.endTransaction();
        }
    }

    /**
     * Reads every row into a new list. An empty table gives an empty list, never null. No ORDER BY
     * is given, so the list is in whatever order SQLite returns the rows.
     */
    @Override
    public List<Draft> getAll() {
        // SELECT * leaves column positions to the table. Every index is therefore looked up by
        // name below rather than assumed from the insert's column order.
        final String _sql = "SELECT * FROM draft";
        // The 0 is the number of bind arguments; the query object is handed back by release in the
        // finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The cursor is read inside the try so that it is closed and the query released whether
        // mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails at once if a named column is missing. A table lacking
            // any of these 62 columns fails before the first row is read, instead of yielding
            // half-filled Drafts.
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionType");
            final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
            // The column id supplies the constructor argument that the writers take from
            // getDraftId.
            final int _cursorIndexOfDraftId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBuyerId = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerId");
            final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            final int _cursorIndexOfCellphone = CursorUtil.getColumnIndexOrThrow(_cursor, "cellphone");
            final int _cursorIndexOfCellphoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellphoneId");
            final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
            final int _cursorIndexOfMonthlyIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "monthlyIncome");
            final int _cursorIndexOfInstallmentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "installmentAmount");
            final int _cursorIndexOfInstallmentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "installmentNumber");
            // The totalAmount column fills the constructor argument that bind reads back through
            // getTotalAmountValue.
            final int _cursorIndexOfTotalAmountValue = CursorUtil.getColumnIndexOrThrow(_cursor, "totalAmount");
            final int _cursorIndexOfFirstDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstDueDate");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfRg = CursorUtil.getColumnIndexOrThrow(_cursor, "rg");
            final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
            final int _cursorIndexOfIssuerUf = CursorUtil.getColumnIndexOrThrow(_cursor, "issuerUf");
            // nationality's index is used with getInt below, not getString, matching the bindLong
            // used when writing.
            final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
            final int _cursorIndexOfBirthState = CursorUtil.getColumnIndexOrThrow(_cursor, "birthState");
            final int _cursorIndexOfBirthCity = CursorUtil.getColumnIndexOrThrow(_cursor, "birthCity");
            final int _cursorIndexOfMothersName = CursorUtil.getColumnIndexOrThrow(_cursor, "mothersName");
            final int _cursorIndexOfMaritalState = CursorUtil.getColumnIndexOrThrow(_cursor, "maritalState");
            final int _cursorIndexOfSpousesName = CursorUtil.getColumnIndexOrThrow(_cursor, "spousesName");
            final int _cursorIndexOfSpousesDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "spousesDocument");
            final int _cursorIndexOfSpousesIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "spousesIncome");
            final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "addressNumber");
            final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "addressComplement");
            final int _cursorIndexOfAddressNeighborhood = CursorUtil.getColumnIndexOrThrow(_cursor, "addressNeighborhood");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfJobClass = CursorUtil.getColumnIndexOrThrow(_cursor, "jobClass");
            final int _cursorIndexOfProfessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "professionId");
            final int _cursorIndexOfEstablishmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "establishmentName");
            final int _cursorIndexOfAdmissionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "admissionDate");
            // The index for the only boolean-like column; its integer value is turned back into a
            // Boolean further down.
            final int _cursorIndexOfJobSameAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "jobSameAddress");
            final int _cursorIndexOfJobAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobAddressId");
            final int _cursorIndexOfJobPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jobPostalCode");
            final int _cursorIndexOfJobAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "jobAddress");
            final int _cursorIndexOfJobAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "jobAddressNumber");
            final int _cursorIndexOfJobAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "jobAddressComplement");
            final int _cursorIndexOfJobAddressNeighborhood = CursorUtil.getColumnIndexOrThrow(_cursor, "jobAddressNeighborhood");
            final int _cursorIndexOfJobState = CursorUtil.getColumnIndexOrThrow(_cursor, "jobState");
            final int _cursorIndexOfJobCity = CursorUtil.getColumnIndexOrThrow(_cursor, "jobCity");
            final int _cursorIndexOfPatrimony = CursorUtil.getColumnIndexOrThrow(_cursor, "patrimony");
            final int _cursorIndexOfCarLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "carLicensePlate");
            final int _cursorIndexOfCarYear = CursorUtil.getColumnIndexOrThrow(_cursor, "carYear");
            final int _cursorIndexOfCarFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "carFuelType");
            final int _cursorIndexOfCarModel = CursorUtil.getColumnIndexOrThrow(_cursor, "carModel");
            final int _cursorIndexOfCarRenavan = CursorUtil.getColumnIndexOrThrow(_cursor, "carRenavan");
            // Looked up with the lowercase c spelling that both writers use; a lookup with a
            // capital C would not match the writers' column name.
            final int _cursorIndexOfBestHourToCall = CursorUtil.getColumnIndexOrThrow(_cursor, "bestHourTocall");
            final int _cursorIndexOfAdditionalPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalPhone");
            final int _cursorIndexOfReferenceOneName = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceOneName");
            final int _cursorIndexOfReferenceOnePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceOnePhone");
            final int _cursorIndexOfReferenceTwoName = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceTwoName");
            final int _cursorIndexOfReferenceTwoPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceTwoPhone");
            final int _cursorIndexOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "observation");
            // The last of 62 lookups. The count here must match the writers' 62 columns, or a
            // Draft property would never be filled.
            final int _cursorIndexOfSimulationId = CursorUtil.getColumnIndexOrThrow(_cursor, "simulationId");
            // Sized to the cursor's row count so that adding never grows the backing array; with
            // 40 rows the list starts with room for exactly 40.
            final List<Draft> _result = new ArrayList<Draft>(_cursor.getCount());
            // The cursor starts before the first row, so the loop visits each row once and does
            // not run at all for an empty table.
            while (_cursor.moveToNext()) {
                // A fresh Draft is built for every row, so the returned objects share no state
                // with each other or with the cursor.
                final Draft _item;
                final String _tmpDate;
                // isNull is tested before each read, so a stored NULL becomes a null property,
                // mirroring the bindNull calls in the writers.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getString(_cursorIndexOfDate);
                }
                final String _tmpTransactionType;
                if (_cursor.isNull(_cursorIndexOfTransactionType)) {
                    _tmpTransactionType = null;
                } else {
                    _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
                }
                final String _tmpDocument;
                if (_cursor.isNull(_cursorIndexOfDocument)) {
                    _tmpDocument = null;
                } else {
                    _tmpDocument = _cursor.getString(_cursorIndexOfDocument);
                }
                final int _tmpDraftId;
                // No isNull test here, because draftId is a primitive int that cannot hold null;
                // the id column is read straight into it.
                _tmpDraftId = _cursor.getInt(_cursorIndexOfDraftId);
                final String _tmpBuyerId;
                if (_cursor.isNull(_cursorIndexOfBuyerId)) {
                    _tmpBuyerId = null;
                } else {
                    _tmpBuyerId = _cursor.getString(_cursorIndexOfBuyerId);
                }
                final String _tmpBirthday;
                if (_cursor.isNull(_cursorIndexOfBirthday)) {
                    _tmpBirthday = null;
                } else {
                    _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
                }
                final String _tmpCellphone;
                if (_cursor.isNull(_cursorIndexOfCellphone)) {
                    _tmpCellphone = null;
                } else {
                    _tmpCellphone = _cursor.getString(_cursorIndexOfCellphone);
                }
                final String _tmpCellphoneId;
                if (_cursor.isNull(_cursorIndexOfCellphoneId)) {
                    _tmpCellphoneId = null;
                } else {
                    _tmpCellphoneId = _cursor.getString(_cursorIndexOfCellphoneId);
                }
                final String _tmpZipCode;
                if (_cursor.isNull(_cursorIndexOfZipCode)) {
                    _tmpZipCode = null;
                } else {
                    _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
                }
                final String _tmpMonthlyIncome;
                if (_cursor.isNull(_cursorIndexOfMonthlyIncome)) {
                    _tmpMonthlyIncome = null;
                } else {
                    _tmpMonthlyIncome = _cursor.getString(_cursorIndexOfMonthlyIncome);
                }
                final String _tmpInstallmentAmount;
                if (_cursor.isNull(_cursorIndexOfInstallmentAmount)) {
                    _tmpInstallmentAmount = null;
                } else {
                    _tmpInstallmentAmount = _cursor.getString(_cursorIndexOfInstallmentAmount);
                }
                final String _tmpInstallmentNumber;
                if (_cursor.isNull(_cursorIndexOfInstallmentNumber)) {
                    _tmpInstallmentNumber = null;
                } else {
                    _tmpInstallmentNumber = _cursor.getString(_cursorIndexOfInstallmentNumber);
                }
                final String _tmpTotalAmountValue;
                if (_cursor.isNull(_cursorIndexOfTotalAmountValue)) {
                    _tmpTotalAmountValue = null;
                } else {
                    _tmpTotalAmountValue = _cursor.getString(_cursorIndexOfTotalAmountValue);
                }
                final String _tmpFirstDueDate;
                if (_cursor.isNull(_cursorIndexOfFirstDueDate)) {
                    _tmpFirstDueDate = null;
                } else {
                    _tmpFirstDueDate = _cursor.getString(_cursorIndexOfFirstDueDate);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpGender;
                if (_cursor.isNull(_cursorIndexOfGender)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getString(_cursorIndexOfGender);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpRg;
                if (_cursor.isNull(_cursorIndexOfRg)) {
                    _tmpRg = null;
                } else {
                    _tmpRg = _cursor.getString(_cursorIndexOfRg);
                }
                final String _tmpIssuer;
                if (_cursor.isNull(_cursorIndexOfIssuer)) {
                    _tmpIssuer = null;
                } else {
                    _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
                }
                final String _tmpIssuerUf;
                if (_cursor.isNull(_cursorIndexOfIssuerUf)) {
                    _tmpIssuerUf = null;
                } else {
                    _tmpIssuerUf = _cursor.getString(_cursorIndexOfIssuerUf);
                }
                // The value was written from an Integer through bindLong, so it fits the int that
                // getInt returns; a stored 3 comes back as 3.
                final Integer _tmpNationality;
                if (_cursor.isNull(_cursorIndexOfNationality)) {
                    _tmpNationality = null;
                } else {
                    _tmpNationality = _cursor.getInt(_cursorIndexOfNationality);
                }
                final String _tmpBirthState;
                if (_cursor.isNull(_cursorIndexOfBirthState)) {
                    _tmpBirthState = null;
                } else {
                    _tmpBirthState = _cursor.getString(_cursorIndexOfBirthState);
                }
                final String _tmpBirthCity;
                if (_cursor.isNull(_cursorIndexOfBirthCity)) {
                    _tmpBirthCity = null;
                } else {
                    _tmpBirthCity = _cursor.getString(_cursorIndexOfBirthCity);
                }
                final String _tmpMothersName;
                if (_cursor.isNull(_cursorIndexOfMothersName)) {
                    _tmpMothersName = null;
                } else {
                    _tmpMothersName = _cursor.getString(_cursorIndexOfMothersName);
                }
                final String _tmpMaritalState;
                if (_cursor.isNull(_cursorIndexOfMaritalState)) {
                    _tmpMaritalState = null;
                } else {
                    _tmpMaritalState = _cursor.getString(_cursorIndexOfMaritalState);
                }
                final String _tmpSpousesName;
                if (_cursor.isNull(_cursorIndexOfSpousesName)) {
                    _tmpSpousesName = null;
                } else {
                    _tmpSpousesName = _cursor.getString(_cursorIndexOfSpousesName);
                }
                final String _tmpSpousesDocument;
                if (_cursor.isNull(_cursorIndexOfSpousesDocument)) {
                    _tmpSpousesDocument = null;
                } else {
                    _tmpSpousesDocument = _cursor.getString(_cursorIndexOfSpousesDocument);
                }
                final String _tmpSpousesIncome;
                if (_cursor.isNull(_cursorIndexOfSpousesIncome)) {
                    _tmpSpousesIncome = null;
                } else {
                    _tmpSpousesIncome = _cursor.getString(_cursorIndexOfSpousesIncome);
                }
                final String _tmpAddressId;
                if (_cursor.isNull(_cursorIndexOfAddressId)) {
                    _tmpAddressId = null;
                } else {
                    _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
                }
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                final String _tmpAddressNumber;
                if (_cursor.isNull(_cursorIndexOfAddressNumber)) {
                    _tmpAddressNumber = null;
                } else {
                    _tmpAddressNumber = _cursor.getString(_cursorIndexOfAddressNumber);
                }
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                final String _tmpAddressNeighborhood;
                if (_cursor.isNull(_cursorIndexOfAddressNeighborhood)) {
                    _tmpAddressNeighborhood = null;
                } else {
                    _tmpAddressNeighborhood = _cursor.getString(_cursorIndexOfAddressNeighborhood);
                }
                final String _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getString(_cursorIndexOfState);
                }
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                final String _tmpJobClass;
                if (_cursor.isNull(_cursorIndexOfJobClass)) {
                    _tmpJobClass = null;
                } else {
                    _tmpJobClass = _cursor.getString(_cursorIndexOfJobClass);
                }
                // professionId is rebuilt exactly like nationality: a null Integer when the column
                // is NULL, otherwise the stored number.
                final Integer _tmpProfessionId;
                if (_cursor.isNull(_cursorIndexOfProfessionId)) {
                    _tmpProfessionId = null;
                } else {
                    _tmpProfessionId = _cursor.getInt(_cursorIndexOfProfessionId);
                }
                final String _tmpEstablishmentName;
                if (_cursor.isNull(_cursorIndexOfEstablishmentName)) {
                    _tmpEstablishmentName = null;
                } else {
                    _tmpEstablishmentName = _cursor.getString(_cursorIndexOfEstablishmentName);
                }
                final String _tmpAdmissionDate;
                if (_cursor.isNull(_cursorIndexOfAdmissionDate)) {
                    _tmpAdmissionDate = null;
                } else {
                    _tmpAdmissionDate = _cursor.getString(_cursorIndexOfAdmissionDate);
                }
                // jobSameAddress is rebuilt in two steps, first a nullable Integer and then a
                // Boolean, reversing the writers' conversion.
                final Boolean _tmpJobSameAddress;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfJobSameAddress)) {
                    _tmp = null;
                } else {
                    // getInt is only called once isNull has ruled out NULL, so the three stored
                    // states stay distinct.
                    _tmp = _cursor.getInt(_cursorIndexOfJobSameAddress);
                }
                if (_tmp == null) {
                    _tmpJobSameAddress = null;
                } else {
                    // Any nonzero value counts as true: 1 reads back as true and 0 as false, and a
                    // value such as 2 stored by other SQL would also read as true.
                    _tmpJobSameAddress = _tmp != 0;
                }
                final String _tmpJobAddressId;
                if (_cursor.isNull(_cursorIndexOfJobAddressId)) {
                    _tmpJobAddressId = null;
                } else {
                    _tmpJobAddressId = _cursor.getString(_cursorIndexOfJobAddressId);
                }
                final String _tmpJobPostalCode;
                if (_cursor.isNull(_cursorIndexOfJobPostalCode)) {
                    _tmpJobPostalCode = null;
                } else {
                    _tmpJobPostalCode = _cursor.getString(_cursorIndexOfJobPostalCode);
                }
                final String _tmpJobAddress;
                if (_cursor.isNull(_cursorIndexOfJobAddress)) {
                    _tmpJobAddress = null;
                } else {
                    _tmpJobAddress = _cursor.getString(_cursorIndexOfJobAddress);
                }
                final String _tmpJobAddressNumber;
                if (_cursor.isNull(_cursorIndexOfJobAddressNumber)) {
                    _tmpJobAddressNumber = null;
                } else {
                    _tmpJobAddressNumber = _cursor.getString(_cursorIndexOfJobAddressNumber);
                }
                final String _tmpJobAddressComplement;
                if (_cursor.isNull(_cursorIndexOfJobAddressComplement)) {
                    _tmpJobAddressComplement = null;
                } else {
                    _tmpJobAddressComplement = _cursor.getString(_cursorIndexOfJobAddressComplement);
                }
                final String _tmpJobAddressNeighborhood;
                if (_cursor.isNull(_cursorIndexOfJobAddressNeighborhood)) {
                    _tmpJobAddressNeighborhood = null;
                } else {
                    _tmpJobAddressNeighborhood = _cursor.getString(_cursorIndexOfJobAddressNeighborhood);
                }
                final String _tmpJobState;
                if (_cursor.isNull(_cursorIndexOfJobState)) {
                    _tmpJobState = null;
                } else {
                    _tmpJobState = _cursor.getString(_cursorIndexOfJobState);
                }
                final String _tmpJobCity;
                if (_cursor.isNull(_cursorIndexOfJobCity)) {
                    _tmpJobCity = null;
                } else {
                    _tmpJobCity = _cursor.getString(_cursorIndexOfJobCity);
                }
                final String _tmpPatrimony;
                if (_cursor.isNull(_cursorIndexOfPatrimony)) {
                    _tmpPatrimony = null;
                } else {
                    _tmpPatrimony = _cursor.getString(_cursorIndexOfPatrimony);
                }
                final String _tmpCarLicensePlate;
                if (_cursor.isNull(_cursorIndexOfCarLicensePlate)) {
                    _tmpCarLicensePlate = null;
                } else {
                    _tmpCarLicensePlate = _cursor.getString(_cursorIndexOfCarLicensePlate);
                }
                final String _tmpCarYear;
                if (_cursor.isNull(_cursorIndexOfCarYear)) {
                    _tmpCarYear = null;
                } else {
                    _tmpCarYear = _cursor.getString(_cursorIndexOfCarYear);
                }
                final String _tmpCarFuelType;
                if (_cursor.isNull(_cursorIndexOfCarFuelType)) {
                    _tmpCarFuelType = null;
                } else {
                    _tmpCarFuelType = _cursor.getString(_cursorIndexOfCarFuelType);
                }
                final String _tmpCarModel;
                if (_cursor.isNull(_cursorIndexOfCarModel)) {
                    _tmpCarModel = null;
                } else {
                    _tmpCarModel = _cursor.getString(_cursorIndexOfCarModel);
                }
                final String _tmpCarRenavan;
                if (_cursor.isNull(_cursorIndexOfCarRenavan)) {
                    _tmpCarRenavan = null;
                } else {
                    _tmpCarRenavan = _cursor.getString(_cursorIndexOfCarRenavan);
                }
                final String _tmpBestHourToCall;
                if (_cursor.isNull(_cursorIndexOfBestHourToCall)) {
                    _tmpBestHourToCall = null;
                } else {
                    _tmpBestHourToCall = _cursor.getString(_cursorIndexOfBestHourToCall);
                }
                final String _tmpAdditionalPhone;
                if (_cursor.isNull(_cursorIndexOfAdditionalPhone)) {
                    _tmpAdditionalPhone = null;
                } else {
                    _tmpAdditionalPhone = _cursor.getString(_cursorIndexOfAdditionalPhone);
                }
                final String _tmpReferenceOneName;
                if (_cursor.isNull(_cursorIndexOfReferenceOneName)) {
                    _tmpReferenceOneName = null;
                } else {
                    _tmpReferenceOneName = _cursor.getString(_cursorIndexOfReferenceOneName);
                }
                final String _tmpReferenceOnePhone;
                if (_cursor.isNull(_cursorIndexOfReferenceOnePhone)) {
                    _tmpReferenceOnePhone = null;
                } else {
                    _tmpReferenceOnePhone = _cursor.getString(_cursorIndexOfReferenceOnePhone);
                }
                final String _tmpReferenceTwoName;
                if (_cursor.isNull(_cursorIndexOfReferenceTwoName)) {
                    _tmpReferenceTwoName = null;
                } else {
                    _tmpReferenceTwoName = _cursor.getString(_cursorIndexOfReferenceTwoName);
                }
                final String _tmpReferenceTwoPhone;
                if (_cursor.isNull(_cursorIndexOfReferenceTwoPhone)) {
                    _tmpReferenceTwoPhone = null;
                } else {
                    _tmpReferenceTwoPhone = _cursor.getString(_cursorIndexOfReferenceTwoPhone);
                }
                final String _tmpObservation;
                if (_cursor.isNull(_cursorIndexOfObservation)) {
                    _tmpObservation = null;
                } else {
                    _tmpObservation = _cursor.getString(_cursorIndexOfObservation);
                }
                // simulationId is the last column read, in step with index 62 in the writers.
                final String _tmpSimulationId;
                if (_cursor.isNull(_cursorIndexOfSimulationId)) {
                    _tmpSimulationId = null;
                } else {
                    _tmpSimulationId = _cursor.getString(_cursorIndexOfSimulationId);
                }
                // The constructor takes the 62 values in the same order as the writers' column
                // list. Because most of them are Strings, swapping two arguments would still
                // compile but would fill the wrong properties.
                _item = new Draft(_tmpDate,_tmpTransactionType,_tmpDocument,_tmpDraftId,_tmpBuyerId,_tmpBirthday,_tmpCellphone,_tmpCellphoneId,_tmpZipCode,_tmpMonthlyIncome,_tmpInstallmentAmount,_tmpInstallmentNumber,_tmpTotalAmountValue,_tmpFirstDueDate,_tmpName,_tmpGender,_tmpEmail,_tmpRg,_tmpIssuer,_tmpIssuerUf,_tmpNationality,_tmpBirthState,_tmpBirthCity,_tmpMothersName,_tmpMaritalState,_tmpSpousesName,_tmpSpousesDocument,_tmpSpousesIncome,_tmpAddressId,_tmpAddress,_tmpAddressNumber,_tmpAddressComplement,_tmpAddressNeighborhood,_tmpState,_tmpCity,_tmpJobClass,_tmpProfessionId,_tmpEstablishmentName,_tmpAdmissionDate,_tmpJobSameAddress,_tmpJobAddressId,_tmpJobPostalCode,_tmpJobAddress,_tmpJobAddressNumber,_tmpJobAddressComplement,_tmpJobAddressNeighborhood,_tmpJobState,_tmpJobCity,_tmpPatrimony,_tmpCarLicensePlate,_tmpCarYear,_tmpCarFuelType,_tmpCarModel,_tmpCarRenavan,_tmpBestHourToCall,_tmpAdditionalPhone,_tmpReferenceOneName,_tmpReferenceOnePhone,_tmpReferenceTwoName,_tmpReferenceTwoPhone,_tmpObservation,_tmpSimulationId);
                // Rows are appended in cursor order, so the list keeps the order in which SQLite
                // returned them.
                _result.add(_item);
            }
            // The list is returned from inside the try; the finally below still runs before the
            // caller receives it.
            return _result;
        } finally {
            // The cursor is closed before the query is released, and both steps run even if
            // building a Draft threw.
            _cursor.close();
            // Hands the query object back once the cursor no longer needs it.
            _statement.release();
        }
    }

    /**
     * Returns the Draft whose id equals draftId, or null when no such row exists.
     */
    @Override
    public Draft getById(final int draftId) {
        // IN with a single placeholder matches exactly the rows whose id equals the bound value,
        // the same result as using =.
        final String _sql = "SELECT * FROM draft WHERE id IN (?)";
        // The 1 declares one bind argument, which is filled at index 1 just below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Statement parameters are numbered from 1, so the single placeholder in the IN list takes
        // index 1.
        int _argIndex = 1;
        // The int is widened to a long for binding; draftId 15 looks up the row with id 15.
        _statement.bindLong(_argIndex, draftId);
        __db.assertNotSuspendingTransaction();
        // The query runs only after the argument is bound, so the IN list never holds an empty
        // placeholder.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The same by-name lookups as in getAll, repeated because this method opens its own
            // cursor.
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionType");
            final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
            // Resolves the id column for the Draft's key, read without a null test further down.
            final int _cursorIndexOfDraftId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBuyerId = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerId");
            final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            final int _cursorIndexOfCellphone = CursorUtil.getColumnIndexOrThrow(_cursor, "cellphone");
            final int _cursorIndexOfCellphoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellphoneId");
            final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
            final int _cursorIndexOfMonthlyIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "monthlyIncome");
            final int _cursorIndexOfInstallmentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "installmentAmount");
            final int _cursorIndexOfInstallmentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "installmentNumber");
            final int _cursorIndexOfTotalAmountValue = CursorUtil.getColumnIndexOrThrow(_cursor, "totalAmount");
            final int _cursorIndexOfFirstDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstDueDate");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfRg = CursorUtil.getColumnIndexOrThrow(_cursor, "rg");
            final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
            final int _cursorIndexOfIssuerUf = CursorUtil.getColumnIndexOrThrow(_cursor, "issuerUf");
            final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
            final int _cursorIndexOfBirthState = CursorUtil.getColumnIndexOrThrow(_cursor, "birthState");
            final int _cursorIndexOfBirthCity = CursorUtil.getColumnIndexOrThrow(_cursor, "birthCity");
            final int _cursorIndexOfMothersName = CursorUtil.getColumnIndexOrThrow(_cursor, "mothersName");
            final int _cursorIndexOfMaritalState = CursorUtil.getColumnIndexOrThrow(_cursor, "maritalState");
            final int _cursorIndexOfSpousesName = CursorUtil.getColumnIndexOrThrow(_cursor, "spousesName");
            final int _cursorIndexOfSpousesDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "spousesDocument");
            final int _cursorIndexOfSpousesIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "spousesIncome");
            final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "addressNumber");
            final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "addressComplement");
            final int _cursorIndexOfAddressNeighborhood = CursorUtil.getColumnIndexOrThrow(_cursor, "addressNeighborhood");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfJobClass = CursorUtil.getColumnIndexOrThrow(_cursor, "jobClass");
            final int _cursorIndexOfProfessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "professionId");
            final int _cursorIndexOfEstablishmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "establishmentName");
            final int _cursorIndexOfAdmissionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "admissionDate");
            final int _cursorIndexOfJobSameAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "jobSameAddress");
            final int _cursorIndexOfJobAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobAddressId");
            final int _cursorIndexOfJobPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jobPostalCode");
            final int _cursorIndexOfJobAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "jobAddress");
            final int _cursorIndexOfJobAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "jobAddressNumber");
            final int _cursorIndexOfJobAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "jobAddressComplement");
            final int _cursorIndexOfJobAddressNeighborhood = CursorUtil.getColumnIndexOrThrow(_cursor, "jobAddressNeighborhood");
            final int _cursorIndexOfJobState = CursorUtil.getColumnIndexOrThrow(_cursor, "jobState");
            final int _cursorIndexOfJobCity = CursorUtil.getColumnIndexOrThrow(_cursor, "jobCity");
            final int _cursorIndexOfPatrimony = CursorUtil.getColumnIndexOrThrow(_cursor, "patrimony");
            final int _cursorIndexOfCarLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "carLicensePlate");
            final int _cursorIndexOfCarYear = CursorUtil.getColumnIndexOrThrow(_cursor, "carYear");
            final int _cursorIndexOfCarFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "carFuelType");
            final int _cursorIndexOfCarModel = CursorUtil.getColumnIndexOrThrow(_cursor, "carModel");
            final int _cursorIndexOfCarRenavan = CursorUtil.getColumnIndexOrThrow(_cursor, "carRenavan");
            // Uses the same bestHourTocall spelling as the writers and getAll.
            final int _cursorIndexOfBestHourToCall = CursorUtil.getColumnIndexOrThrow(_cursor, "bestHourTocall");
            final int _cursorIndexOfAdditionalPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalPhone");
            final int _cursorIndexOfReferenceOneName = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceOneName");
            final int _cursorIndexOfReferenceOnePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceOnePhone");
            final int _cursorIndexOfReferenceTwoName = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceTwoName");
            final int _cursorIndexOfReferenceTwoPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceTwoPhone");
            final int _cursorIndexOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "observation");
            final int _cursorIndexOfSimulationId = CursorUtil.getColumnIndexOrThrow(_cursor, "simulationId");
            // Declared final and assigned in exactly one of the two branches below, so the method
            // returns either a Draft or null.
            final Draft _result;
            // moveToFirst returns false on an empty result, which leads to the null branch. Only
            // the first row is read, which is enough when id identifies a single row.
            if (_cursor.moveToFirst()) {
                final String _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getString(_cursorIndexOfDate);
                }
                final String _tmpTransactionType;
                if (_cursor.isNull(_cursorIndexOfTransactionType)) {
                    _tmpTransactionType = null;
                } else {
                    _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
                }
                final String _tmpDocument;
                if (_cursor.isNull(_cursorIndexOfDocument)) {
                    _tmpDocument = null;
                } else {
                    _tmpDocument = _cursor.getString(_cursorIndexOfDocument);
                }
                final int _tmpDraftId;
                // The id is read back as a primitive; for a lookup of 15 that matched, it equals
                // 15.
                _tmpDraftId = _cursor.getInt(_cursorIndexOfDraftId);
                final String _tmpBuyerId;
                if (_cursor.isNull(_cursorIndexOfBuyerId)) {
                    _tmpBuyerId = null;
                } else {
                    _tmpBuyerId = _cursor.getString(_cursorIndexOfBuyerId);
                }
                final String _tmpBirthday;
                if (_cursor.isNull(_cursorIndexOfBirthday)) {
                    _tmpBirthday = null;
                } else {
                    _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
                }
                final String _tmpCellphone;
                if (_cursor.isNull(_cursorIndexOfCellphone)) {
                    _tmpCellphone = null;
                } else {
                    _tmpCellphone = _cursor.getString(_cursorIndexOfCellphone);
                }
                final String _tmpCellphoneId;
                if (_cursor.isNull(_cursorIndexOfCellphoneId)) {
                    _tmpCellphoneId = null;
                } else {
                    _tmpCellphoneId = _cursor.getString(_cursorIndexOfCellphoneId);
                }
                final String _tmpZipCode;
                if (_cursor.isNull(_cursorIndexOfZipCode)) {
                    _tmpZipCode = null;
                } else {
                    _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
                }
                final String _tmpMonthlyIncome;
                if (_cursor.isNull(_cursorIndexOfMonthlyIncome)) {
                    _tmpMonthlyIncome = null;
                } else {
                    _tmpMonthlyIncome = _cursor.getString(_cursorIndexOfMonthlyIncome);
                }
                final String _tmpInstallmentAmount;
                if (_cursor.isNull(_cursorIndexOfInstallmentAmount)) {
                    _tmpInstallmentAmount = null;
                } else {
                    _tmpInstallmentAmount = _cursor.getString(_cursorIndexOfInstallmentAmount);
                }
                final String _tmpInstallmentNumber;
                if (_cursor.isNull(_cursorIndexOfInstallmentNumber)) {
                    _tmpInstallmentNumber = null;
                } else {
                    _tmpInstallmentNumber = _cursor.getString(_cursorIndexOfInstallmentNumber);
                }
                final String _tmpTotalAmountValue;
                if (_cursor.isNull(_cursorIndexOfTotalAmountValue)) {
                    _tmpTotalAmountValue = null;
                } else {
                    _tmpTotalAmountValue = _cursor.getString(_cursorIndexOfTotalAmountValue);
                }
                final String _tmpFirstDueDate;
                if (_cursor.isNull(_cursorIndexOfFirstDueDate)) {
                    _tmpFirstDueDate = null;
                } else {
                    _tmpFirstDueDate = _cursor.getString(_cursorIndexOfFirstDueDate);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpGender;
                if (_cursor.isNull(_cursorIndexOfGender)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getString(_cursorIndexOfGender);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpRg;
                if (_cursor.isNull(_cursorIndexOfRg)) {
                    _tmpRg = null;
                } else {
                    _tmpRg = _cursor.getString(_cursorIndexOfRg);
                }
                final String _tmpIssuer;
                if (_cursor.isNull(_cursorIndexOfIssuer)) {
                    _tmpIssuer = null;
                } else {
                    _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
                }
                final String _tmpIssuerUf;
                if (_cursor.isNull(_cursorIndexOfIssuerUf)) {
                    _tmpIssuerUf = null;
                } else {
                    _tmpIssuerUf = _cursor.getString(_cursorIndexOfIssuerUf);
                }
                // nationality: a NULL column gives a null Integer, and any stored number comes
                // back through getInt.
                final Integer _tmpNationality;
                if (_cursor.isNull(_cursorIndexOfNationality)) {
                    _tmpNationality = null;
                } else {
                    _tmpNationality = _cursor.getInt(_cursorIndexOfNationality);
                }
                final String _tmpBirthState;
                if (_cursor.isNull(_cursorIndexOfBirthState)) {
                    _tmpBirthState = null;
                } else {
                    _tmpBirthState = _cursor.getString(_cursorIndexOfBirthState);
                }
                final String _tmpBirthCity;
                if (_cursor.isNull(_cursorIndexOfBirthCity)) {
                    _tmpBirthCity = null;
                } else {
                    _tmpBirthCity = _cursor.getString(_cursorIndexOfBirthCity);
                }
                final String _tmpMothersName;
                if (_cursor.isNull(_cursorIndexOfMothersName)) {
                    _tmpMothersName = null;
                } else {
                    _tmpMothersName = _cursor.getString(_cursorIndexOfMothersName);
                }
                final String _tmpMaritalState;
                if (_cursor.isNull(_cursorIndexOfMaritalState)) {
                    _tmpMaritalState = null;
                } else {
                    _tmpMaritalState = _cursor.getString(_cursorIndexOfMaritalState);
                }
                final String _tmpSpousesName;
                if (_cursor.isNull(_cursorIndexOfSpousesName)) {
                    _tmpSpousesName = null;
                } else {
                    _tmpSpousesName = _cursor.getString(_cursorIndexOfSpousesName);
                }
                final String _tmpSpousesDocument;
                if (_cursor.isNull(_cursorIndexOfSpousesDocument)) {
                    _tmpSpousesDocument = null;
                } else {
                    _tmpSpousesDocument = _cursor.getString(_cursorIndexOfSpousesDocument);
                }
                final String _tmpSpousesIncome;
                if (_cursor.isNull(_cursorIndexOfSpousesIncome)) {
                    _tmpSpousesIncome = null;
                } else {
                    _tmpSpousesIncome = _cursor.getString(_cursorIndexOfSpousesIncome);
                }
                final String _tmpAddressId;
                if (_cursor.isNull(_cursorIndexOfAddressId)) {
                    _tmpAddressId = null;
                } else {
                    _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
                }
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                final String _tmpAddressNumber;
                if (_cursor.isNull(_cursorIndexOfAddressNumber)) {
                    _tmpAddressNumber = null;
                } else {
                    _tmpAddressNumber = _cursor.getString(_cursorIndexOfAddressNumber);
                }
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                final String _tmpAddressNeighborhood;
                if (_cursor.isNull(_cursorIndexOfAddressNeighborhood)) {
                    _tmpAddressNeighborhood = null;
                } else {
                    _tmpAddressNeighborhood = _cursor.getString(_cursorIndexOfAddressNeighborhood);
                }
                final String _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getString(_cursorIndexOfState);
                }
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                final String _tmpJobClass;
                if (_cursor.isNull(_cursorIndexOfJobClass)) {
                    _tmpJobClass = null;
                } else {
                    _tmpJobClass = _cursor.getString(_cursorIndexOfJobClass);
                }
                final Integer _tmpProfessionId;
                if (_cursor.isNull(_cursorIndexOfProfessionId)) {
                    _tmpProfessionId = null;
                } else {
                    _tmpProfessionId = _cursor.getInt(_cursorIndexOfProfessionId);
                }
                final String _tmpEstablishmentName;
                if (_cursor.isNull(_cursorIndexOfEstablishmentName)) {
                    _tmpEstablishmentName = null;
                } else {
                    _tmpEstablishmentName = _cursor.getString(_cursorIndexOfEstablishmentName);
                }
                final String _tmpAdmissionDate;
                if (_cursor.isNull(_cursorIndexOfAdmissionDate)) {
                    _tmpAdmissionDate = null;
                } else {
                    _tmpAdmissionDate = _cursor.getString(_cursorIndexOfAdmissionDate);
                }
                // jobSameAddress is decoded here just as in getAll, so both readers agree on the
                // three states.
                final Boolean _tmpJobSameAddress;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfJobSameAddress)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfJobSameAddress);
                }
                if (_tmp == null) {
                    _tmpJobSameAddress = null;
                } else {
                    // A nonzero integer such as 1 becomes true, 0 becomes false, and a NULL column
                    // has already become null above.
                    _tmpJobSameAddress = _tmp != 0;
                }
                final String _tmpJobAddressId;
                if (_cursor.isNull(_cursorIndexOfJobAddressId)) {
                    _tmpJobAddressId = null;
                } else {
                    _tmpJobAddressId = _cursor.getString(_cursorIndexOfJobAddressId);
                }
                final String _tmpJobPostalCode;
                if (_cursor.isNull(_cursorIndexOfJobPostalCode)) {
                    _tmpJobPostalCode = null;
                } else {
                    _tmpJobPostalCode = _cursor.getString(_cursorIndexOfJobPostalCode);
                }
                final String _tmpJobAddress;
                if (_cursor.isNull(_cursorIndexOfJobAddress)) {
                    _tmpJobAddress = null;
                } else {
                    _tmpJobAddress = _cursor.getString(_cursorIndexOfJobAddress);
                }
                final String _tmpJobAddressNumber;
                if (_cursor.isNull(_cursorIndexOfJobAddressNumber)) {
                    _tmpJobAddressNumber = null;
                } else {
                    _tmpJobAddressNumber = _cursor.getString(_cursorIndexOfJobAddressNumber);
                }
                final String _tmpJobAddressComplement;
                if (_cursor.isNull(_cursorIndexOfJobAddressComplement)) {
                    _tmpJobAddressComplement = null;
                } else {
                    _tmpJobAddressComplement = _cursor.getString(_cursorIndexOfJobAddressComplement);
                }
                final String _tmpJobAddressNeighborhood;
                if (_cursor.isNull(_cursorIndexOfJobAddressNeighborhood)) {
                    _tmpJobAddressNeighborhood = null;
                } else {
                    _tmpJobAddressNeighborhood = _cursor.getString(_cursorIndexOfJobAddressNeighborhood);
                }
                final String _tmpJobState;
                if (_cursor.isNull(_cursorIndexOfJobState)) {
                    _tmpJobState = null;
                } else {
                    _tmpJobState = _cursor.getString(_cursorIndexOfJobState);
                }
                final String _tmpJobCity;
                if (_cursor.isNull(_cursorIndexOfJobCity)) {
                    _tmpJobCity = null;
                } else {
                    _tmpJobCity = _cursor.getString(_cursorIndexOfJobCity);
                }
                final String _tmpPatrimony;
                if (_cursor.isNull(_cursorIndexOfPatrimony)) {
                    _tmpPatrimony = null;
                } else {
                    _tmpPatrimony = _cursor.getString(_cursorIndexOfPatrimony);
                }
                final String _tmpCarLicensePlate;
                if (_cursor.isNull(_cursorIndexOfCarLicensePlate)) {
                    _tmpCarLicensePlate = null;
                } else {
                    _tmpCarLicensePlate = _cursor.getString(_cursorIndexOfCarLicensePlate);
                }
                final String _tmpCarYear;
                if (_cursor.isNull(_cursorIndexOfCarYear)) {
                    _tmpCarYear = null;
                } else {
                    _tmpCarYear = _cursor.getString(_cursorIndexOfCarYear);
                }
                final String _tmpCarFuelType;
                if (_cursor.isNull(_cursorIndexOfCarFuelType)) {
                    _tmpCarFuelType = null;
                } else {
                    _tmpCarFuelType = _cursor.getString(_cursorIndexOfCarFuelType);
                }
                final String _tmpCarModel;
                if (_cursor.isNull(_cursorIndexOfCarModel)) {
                    _tmpCarModel = null;
                } else {
                    _tmpCarModel = _cursor.getString(_cursorIndexOfCarModel);
                }
                final String _tmpCarRenavan;
                if (_cursor.isNull(_cursorIndexOfCarRenavan)) {
                    _tmpCarRenavan = null;
                } else {
                    _tmpCarRenavan = _cursor.getString(_cursorIndexOfCarRenavan);
                }
                final String _tmpBestHourToCall;
                if (_cursor.isNull(_cursorIndexOfBestHourToCall)) {
                    _tmpBestHourToCall = null;
                } else {
                    _tmpBestHourToCall = _cursor.getString(_cursorIndexOfBestHourToCall);
                }
                final String _tmpAdditionalPhone;
                if (_cursor.isNull(_cursorIndexOfAdditionalPhone)) {
                    _tmpAdditionalPhone = null;
                } else {
                    _tmpAdditionalPhone = _cursor.getString(_cursorIndexOfAdditionalPhone);
                }
                final String _tmpReferenceOneName;
                if (_cursor.isNull(_cursorIndexOfReferenceOneName)) {
                    _tmpReferenceOneName = null;
                } else {
                    _tmpReferenceOneName = _cursor.getString(_cursorIndexOfReferenceOneName);
                }
                final String _tmpReferenceOnePhone;
                if (_cursor.isNull(_cursorIndexOfReferenceOnePhone)) {
                    _tmpReferenceOnePhone = null;
                } else {
                    _tmpReferenceOnePhone = _cursor.getString(_cursorIndexOfReferenceOnePhone);
                }
                final String _tmpReferenceTwoName;
                if (_cursor.isNull(_cursorIndexOfReferenceTwoName)) {
                    _tmpReferenceTwoName = null;
                } else {
                    _tmpReferenceTwoName = _cursor.getString(_cursorIndexOfReferenceTwoName);
                }
                final String _tmpReferenceTwoPhone;
                if (_cursor.isNull(_cursorIndexOfReferenceTwoPhone)) {
                    _tmpReferenceTwoPhone = null;
                } else {
                    _tmpReferenceTwoPhone = _cursor.getString(_cursorIndexOfReferenceTwoPhone);
                }
                final String _tmpObservation;
                if (_cursor.isNull(_cursorIndexOfObservation)) {
                    _tmpObservation = null;
                } else {
                    _tmpObservation = _cursor.getString(_cursorIndexOfObservation);
                }
                final String _tmpSimulationId;
                if (_cursor.isNull(_cursorIndexOfSimulationId)) {
                    _tmpSimulationId = null;
                } else {
                    _tmpSimulationId = _cursor.getString(_cursorIndexOfSimulationId);
                }
                // Builds the single Draft from the 62 values in the writers' column order, exactly
                // as in getAll.
                _result = new Draft(_tmpDate,_tmpTransactionType,_tmpDocument,_tmpDraftId,_tmpBuyerId,_tmpBirthday,_tmpCellphone,_tmpCellphoneId,_tmpZipCode,_tmpMonthlyIncome,_tmpInstallmentAmount,_tmpInstallmentNumber,_tmpTotalAmountValue,_tmpFirstDueDate,_tmpName,_tmpGender,_tmpEmail,_tmpRg,_tmpIssuer,_tmpIssuerUf,_tmpNationality,_tmpBirthState,_tmpBirthCity,_tmpMothersName,_tmpMaritalState,_tmpSpousesName,_tmpSpousesDocument,_tmpSpousesIncome,_tmpAddressId,_tmpAddress,_tmpAddressNumber,_tmpAddressComplement,_tmpAddressNeighborhood,_tmpState,_tmpCity,_tmpJobClass,_tmpProfessionId,_tmpEstablishmentName,_tmpAdmissionDate,_tmpJobSameAddress,_tmpJobAddressId,_tmpJobPostalCode,_tmpJobAddress,_tmpJobAddressNumber,_tmpJobAddressComplement,_tmpJobAddressNeighborhood,_tmpJobState,_tmpJobCity,_tmpPatrimony,_tmpCarLicensePlate,_tmpCarYear,_tmpCarFuelType,_tmpCarModel,_tmpCarRenavan,_tmpBestHourToCall,_tmpAdditionalPhone,_tmpReferenceOneName,_tmpReferenceOnePhone,_tmpReferenceTwoName,_tmpReferenceTwoPhone,_tmpObservation,_tmpSimulationId);
            } else {
                // No row had the requested id; callers must handle null rather than expect an
                // exception.
                _result = null;
            }
            // Returned before the finally runs, so the cursor is closed only after the Draft is
            // built.
            return _result;
        } finally {
            // Closes the cursor and releases the query on every path, including a failed column
            // lookup.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the row with the highest id, or null when the table is empty.
     */
    @Override
    public Draft getLast() {
        // Sorting by id descending and keeping one row picks the largest id: with ids 3, 8 and 5
        // stored, the row with id 8 comes back. That row is the latest only when ids grow as rows
        // are added.
        final String _sql = "SELECT * FROM draft ORDER BY id DESC LIMIT 1";
        // No placeholders, so the argument count is 0 and nothing is bound before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs outside any transaction, like the other readers; the finally below closes the
        // cursor and releases the query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The same name-based lookups again; this method relies on no shared index table with
            // the other readers.
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionType");
            final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
            final int _cursorIndexOfDraftId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBuyerId = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerId");
            final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            final int _cursorIndexOfCellphone = CursorUtil.getColumnIndexOrThrow(_cursor, "cellphone");
            final int _cursorIndexOfCellphoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellphoneId");
            final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
            final int _cursorIndexOfMonthlyIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "monthlyIncome");
            final int _cursorIndexOfInstallmentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "installmentAmount");
            final int _cursorIndexOfInstallmentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "installmentNumber");
            final int _cursorIndexOfTotalAmountValue = CursorUtil.getColumnIndexOrThrow(_cursor, "totalAmount");
            final int _cursorIndexOfFirstDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstDueDate");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfRg = CursorUtil.getColumnIndexOrThrow(_cursor, "rg");
            final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
            final int _cursorIndexOfIssuerUf = CursorUtil.getColumnIndexOrThrow(_cursor, "issuerUf");
            final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
            final int _cursorIndexOfBirthState = CursorUtil.getColumnIndexOrThrow(_cursor, "birthState");
            final int _cursorIndexOfBirthCity = CursorUtil.getColumnIndexOrThrow(_cursor, "birthCity");
            final int _cursorIndexOfMothersName = CursorUtil.getColumnIndexOrThrow(_cursor, "mothersName");
            final int _cursorIndexOfMaritalState = CursorUtil.getColumnIndexOrThrow(_cursor, "maritalState");
            final int _cursorIndexOfSpousesName = CursorUtil.getColumnIndexOrThrow(_cursor, "spousesName");
            final int _cursorIndexOfSpousesDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "spousesDocument");
            final int _cursorIndexOfSpousesIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "spousesIncome");
            final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "addressNumber");
            final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "addressComplement");
            final int _cursorIndexOfAddressNeighborhood = CursorUtil.getColumnIndexOrThrow(_cursor, "addressNeighborhood");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfJobClass = CursorUtil.getColumnIndexOrThrow(_cursor, "jobClass");
            final int _cursorIndexOfProfessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "professionId");
            final int _cursorIndexOfEstablishmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "establishmentName");
            final int _cursorIndexOfAdmissionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "admissionDate");
            final int _cursorIndexOfJobSameAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "jobSameAddress");
            final int _cursorIndexOfJobAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobAddressId");
            final int _cursorIndexOfJobPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jobPostalCode");
            final int _cursorIndexOfJobAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "jobAddress");
            final int _cursorIndexOfJobAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "jobAddressNumber");
            final int _cursorIndexOfJobAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "jobAddressComplement");
            final int _cursorIndexOfJobAddressNeighborhood = CursorUtil.getColumnIndexOrThrow(_cursor, "jobAddressNeighborhood");
            final int _cursorIndexOfJobState = CursorUtil.getColumnIndexOrThrow(_cursor, "jobState");
            final int _cursorIndexOfJobCity = CursorUtil.getColumnIndexOrThrow(_cursor, "jobCity");
            final int _cursorIndexOfPatrimony = CursorUtil.getColumnIndexOrThrow(_cursor, "patrimony");
            final int _cursorIndexOfCarLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "carLicensePlate");
            final int _cursorIndexOfCarYear = CursorUtil.getColumnIndexOrThrow(_cursor, "carYear");
            final int _cursorIndexOfCarFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "carFuelType");
            final int _cursorIndexOfCarModel = CursorUtil.getColumnIndexOrThrow(_cursor, "carModel");
            final int _cursorIndexOfCarRenavan = CursorUtil.getColumnIndexOrThrow(_cursor, "carRenavan");
            final int _cursorIndexOfBestHourToCall = CursorUtil.getColumnIndexOrThrow(_cursor, "bestHourTocall");
            final int _cursorIndexOfAdditionalPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalPhone");
            final int _cursorIndexOfReferenceOneName = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceOneName");
            final int _cursorIndexOfReferenceOnePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceOnePhone");
            final int _cursorIndexOfReferenceTwoName = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceTwoName");
            final int _cursorIndexOfReferenceTwoPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceTwoPhone");
            final int _cursorIndexOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "observation");
            final int _cursorIndexOfSimulationId = CursorUtil.getColumnIndexOrThrow(_cursor, "simulationId");
            // Final and set in exactly one branch: a Draft when a row exists, null otherwise.
            final Draft _result;
            // LIMIT 1 leaves at most one row; an empty table makes moveToFirst return false and
            // the result null.
            if (_cursor.moveToFirst()) {
                final String _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getString(_cursorIndexOfDate);
                }
                final String _tmpTransactionType;
                if (_cursor.isNull(_cursorIndexOfTransactionType)) {
                    _tmpTransactionType = null;
                } else {
                    _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
                }
                final String _tmpDocument;
                if (_cursor.isNull(_cursorIndexOfDocument)) {
                    _tmpDocument = null;
                } else {
                    _tmpDocument = _cursor.getString(_cursorIndexOfDocument);
                }
                final int _tmpDraftId;
                // The id read here is the largest in the table, since the query sorted by id
                // descending.
                _tmpDraftId = _cursor.getInt(_cursorIndexOfDraftId);
                final String _tmpBuyerId;
                if (_cursor.isNull(_cursorIndexOfBuyerId)) {
                    _tmpBuyerId = null;
                } else {
                    _tmpBuyerId = _cursor.getString(_cursorIndexOfBuyerId);
                }
                final String _tmpBirthday;
                if (_cursor.isNull(_cursorIndexOfBirthday)) {
                    _tmpBirthday = null;
                } else {
                    _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
                }
                final String _tmpCellphone;
                if (_cursor.isNull(_cursorIndexOfCellphone)) {
                    _tmpCellphone = null;
                } else {
                    _tmpCellphone = _cursor.getString(_cursorIndexOfCellphone);
                }
                final String _tmpCellphoneId;
                if (_cursor.isNull(_cursorIndexOfCellphoneId)) {
                    _tmpCellphoneId = null;
                } else {
                    _tmpCellphoneId = _cursor.getString(_cursorIndexOfCellphoneId);
                }
                final String _tmpZipCode;
                if (_cursor.isNull(_cursorIndexOfZipCode)) {
                    _tmpZipCode = null;
                } else {
                    _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
                }
                final String _tmpMonthlyIncome;
                if (_cursor.isNull(_cursorIndexOfMonthlyIncome)) {
                    _tmpMonthlyIncome = null;
                } else {
                    _tmpMonthlyIncome = _cursor.getString(_cursorIndexOfMonthlyIncome);
                }
                final String _tmpInstallmentAmount;
                if (_cursor.isNull(_cursorIndexOfInstallmentAmount)) {
                    _tmpInstallmentAmount = null;
                } else {
                    _tmpInstallmentAmount = _cursor.getString(_cursorIndexOfInstallmentAmount);
                }
                final String _tmpInstallmentNumber;
                if (_cursor.isNull(_cursorIndexOfInstallmentNumber)) {
                    _tmpInstallmentNumber = null;
                } else {
                    _tmpInstallmentNumber = _cursor.getString(_cursorIndexOfInstallmentNumber);
                }
                final String _tmpTotalAmountValue;
                if (_cursor.isNull(_cursorIndexOfTotalAmountValue)) {
                    _tmpTotalAmountValue = null;
                } else {
                    _tmpTotalAmountValue = _cursor.getString(_cursorIndexOfTotalAmountValue);
                }
                final String _tmpFirstDueDate;
                if (_cursor.isNull(_cursorIndexOfFirstDueDate)) {
                    _tmpFirstDueDate = null;
                } else {
                    _tmpFirstDueDate = _cursor.getString(_cursorIndexOfFirstDueDate);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpGender;
                if (_cursor.isNull(_cursorIndexOfGender)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getString(_cursorIndexOfGender);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpRg;
                if (_cursor.isNull(_cursorIndexOfRg)) {
                    _tmpRg = null;
                } else {
                    _tmpRg = _cursor.getString(_cursorIndexOfRg);
                }
                final String _tmpIssuer;
                if (_cursor.isNull(_cursorIndexOfIssuer)) {
                    _tmpIssuer = null;
                } else {
                    _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
                }
                final String _tmpIssuerUf;
                if (_cursor.isNull(_cursorIndexOfIssuerUf)) {
                    _tmpIssuerUf = null;
                } else {
                    _tmpIssuerUf = _cursor.getString(_cursorIndexOfIssuerUf);
                }
                // nationality is decoded through getInt once isNull has ruled out NULL, as in the
                // other readers.
                final Integer _tmpNationality;
                if (_cursor.isNull(_cursorIndexOfNationality)) {
                    _tmpNationality = null;
                } else {
                    _tmpNationality = _cursor.getInt(_cursorIndexOfNationality);
                }
                final String _tmpBirthState;
                if (_cursor.isNull(_cursorIndexOfBirthState)) {
                    _tmpBirthState = null;
                } else {
                    _tmpBirthState = _cursor.getString(_cursorIndexOfBirthState);
                }
                final String _tmpBirthCity;
                if (_cursor.isNull(_cursorIndexOfBirthCity)) {
                    _tmpBirthCity = null;
                } else {
                    _tmpBirthCity = _cursor.getString(_cursorIndexOfBirthCity);
                }
                final String _tmpMothersName;
                if (_cursor.isNull(_cursorIndexOfMothersName)) {
                    _tmpMothersName = null;
                } else {
                    _tmpMothersName = _cursor.getString(_cursorIndexOfMothersName);
                }
                final String _tmpMaritalState;
                if (_cursor.isNull(_cursorIndexOfMaritalState)) {
                    _tmpMaritalState = null;
                } else {
                    _tmpMaritalState = _cursor.getString(_cursorIndexOfMaritalState);
                }
                final String _tmpSpousesName;
                if (_cursor.isNull(_cursorIndexOfSpousesName)) {
                    _tmpSpousesName = null;
                } else {
                    _tmpSpousesName = _cursor.getString(_cursorIndexOfSpousesName);
                }
                final String _tmpSpousesDocument;
                if (_cursor.isNull(_cursorIndexOfSpousesDocument)) {
                    _tmpSpousesDocument = null;
                } else {
                    _tmpSpousesDocument = _cursor.getString(_cursorIndexOfSpousesDocument);
                }
                final String _tmpSpousesIncome;
                if (_cursor.isNull(_cursorIndexOfSpousesIncome)) {
                    _tmpSpousesIncome = null;
                } else {
                    _tmpSpousesIncome = _cursor.getString(_cursorIndexOfSpousesIncome);
                }
                final String _tmpAddressId;
                if (_cursor.isNull(_cursorIndexOfAddressId)) {
                    _tmpAddressId = null;
                } else {
                    _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
                }
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                final String _tmpAddressNumber;
                if (_cursor.isNull(_cursorIndexOfAddressNumber)) {
                    _tmpAddressNumber = null;
                } else {
                    _tmpAddressNumber = _cursor.getString(_cursorIndexOfAddressNumber);
                }
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                final String _tmpAddressNeighborhood;
                if (_cursor.isNull(_cursorIndexOfAddressNeighborhood)) {
                    _tmpAddressNeighborhood = null;
                } else {
                    _tmpAddressNeighborhood = _cursor.getString(_cursorIndexOfAddressNeighborhood);
                }
                final String _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getString(_cursorIndexOfState);
                }
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                final String _tmpJobClass;
                if (_cursor.isNull(_cursorIndexOfJobClass)) {
                    _tmpJobClass = null;
                } else {
                    _tmpJobClass = _cursor.getString(_cursorIndexOfJobClass);
                }
                // professionId follows the same nullable Integer path as nationality.
                final Integer _tmpProfessionId;
                if (_cursor.isNull(_cursorIndexOfProfessionId)) {
                    _tmpProfessionId = null;
                } else {
                    _tmpProfessionId = _cursor.getInt(_cursorIndexOfProfessionId);
                }
                final String _tmpEstablishmentName;
                if (_cursor.isNull(_cursorIndexOfEstablishmentName)) {
                    _tmpEstablishmentName = null;
                } else {
                    _tmpEstablishmentName = _cursor.getString(_cursorIndexOfEstablishmentName);
                }
                final String _tmpAdmissionDate;
                if (_cursor.isNull(_cursorIndexOfAdmissionDate)) {
                    _tmpAdmissionDate = null;
                } else {
                    _tmpAdmissionDate = _cursor.getString(_cursorIndexOfAdmissionDate);
                }
                final Boolean _tmpJobSameAddress;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfJobSameAddress)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfJobSameAddress);
                }
                // The nullable Integer decides the Boolean: a NULL column gives null without any
                // unboxing.
                if (_tmp == null) {
                    _tmpJobSameAddress = null;
                } else {
                    // 1 becomes true and 0 false; any other nonzero number would also read as
                    // true.
                    _tmpJobSameAddress = _tmp != 0;
                }
                final String _tmpJobAddressId;
                if (_cursor.isNull(_cursorIndexOfJobAddressId)) {
                    _tmpJobAddressId = null;
                } else {
                    _tmpJobAddressId = _cursor.getString(_cursorIndexOfJobAddressId);
                }
                final String _tmpJobPostalCode;
                if (_cursor.isNull(_cursorIndexOfJobPostalCode)) {
                    _tmpJobPostalCode = null;
                } else {
                    _tmpJobPostalCode = _cursor.getString(_cursorIndexOfJobPostalCode);
                }
                final String _tmpJobAddress;
                if (_cursor.isNull(_cursorIndexOfJobAddress)) {
                    _tmpJobAddress = null;
                } else {
                    _tmpJobAddress = _cursor.getString(_cursorIndexOfJobAddress);
                }
                final String _tmpJobAddressNumber;
                if (_cursor.isNull(_cursorIndexOfJobAddressNumber)) {
                    _tmpJobAddressNumber = null;
                } else {
                    _tmpJobAddressNumber = _cursor.getString(_cursorIndexOfJobAddressNumber);
                }
                final String _tmpJobAddressComplement;
                if (_cursor.isNull(_cursorIndexOfJobAddressComplement)) {
                    _tmpJobAddressComplement = null;
                } else {
                    _tmpJobAddressComplement = _cursor.getString(_cursorIndexOfJobAddressComplement);
                }
                final String _tmpJobAddressNeighborhood;
                if (_cursor.isNull(_cursorIndexOfJobAddressNeighborhood)) {
                    _tmpJobAddressNeighborhood = null;
                } else {
                    _tmpJobAddressNeighborhood = _cursor.getString(_cursorIndexOfJobAddressNeighborhood);
                }
                final String _tmpJobState;
                if (_cursor.isNull(_cursorIndexOfJobState)) {
                    _tmpJobState = null;
                } else {
                    _tmpJobState = _cursor.getString(_cursorIndexOfJobState);
                }
                final String _tmpJobCity;
                if (_cursor.isNull(_cursorIndexOfJobCity)) {
                    _tmpJobCity = null;
                } else {
                    _tmpJobCity = _cursor.getString(_cursorIndexOfJobCity);
                }
                final String _tmpPatrimony;
                if (_cursor.isNull(_cursorIndexOfPatrimony)) {
                    _tmpPatrimony = null;
                } else {
                    _tmpPatrimony = _cursor.getString(_cursorIndexOfPatrimony);
                }
                final String _tmpCarLicensePlate;
                if (_cursor.isNull(_cursorIndexOfCarLicensePlate)) {
                    _tmpCarLicensePlate = null;
                } else {
                    _tmpCarLicensePlate = _cursor.getString(_cursorIndexOfCarLicensePlate);
                }
                final String _tmpCarYear;
                if (_cursor.isNull(_cursorIndexOfCarYear)) {
                    _tmpCarYear = null;
                } else {
                    _tmpCarYear = _cursor.getString(_cursorIndexOfCarYear);
                }
                final String _tmpCarFuelType;
                if (_cursor.isNull(_cursorIndexOfCarFuelType)) {
                    _tmpCarFuelType = null;
                } else {
                    _tmpCarFuelType = _cursor.getString(_cursorIndexOfCarFuelType);
                }
                final String _tmpCarModel;
                if (_cursor.isNull(_cursorIndexOfCarModel)) {
                    _tmpCarModel = null;
                } else {
                    _tmpCarModel = _cursor.getString(_cursorIndexOfCarModel);
                }
                final String _tmpCarRenavan;
                if (_cursor.isNull(_cursorIndexOfCarRenavan)) {
                    _tmpCarRenavan = null;
                } else {
                    _tmpCarRenavan = _cursor.getString(_cursorIndexOfCarRenavan);
                }
                final String _tmpBestHourToCall;
                if (_cursor.isNull(_cursorIndexOfBestHourToCall)) {
                    _tmpBestHourToCall = null;
                } else {
                    _tmpBestHourToCall = _cursor.getString(_cursorIndexOfBestHourToCall);
                }
                final String _tmpAdditionalPhone;
                if (_cursor.isNull(_cursorIndexOfAdditionalPhone)) {
                    _tmpAdditionalPhone = null;
                } else {
                    _tmpAdditionalPhone = _cursor.getString(_cursorIndexOfAdditionalPhone);
                }
                final String _tmpReferenceOneName;
                if (_cursor.isNull(_cursorIndexOfReferenceOneName)) {
                    _tmpReferenceOneName = null;
                } else {
                    _tmpReferenceOneName = _cursor.getString(_cursorIndexOfReferenceOneName);
                }
                final String _tmpReferenceOnePhone;
                if (_cursor.isNull(_cursorIndexOfReferenceOnePhone)) {
                    _tmpReferenceOnePhone = null;
                } else {
                    _tmpReferenceOnePhone = _cursor.getString(_cursorIndexOfReferenceOnePhone);
                }
                final String _tmpReferenceTwoName;
                if (_cursor.isNull(_cursorIndexOfReferenceTwoName)) {
                    _tmpReferenceTwoName = null;
                } else {
                    _tmpReferenceTwoName = _cursor.getString(_cursorIndexOfReferenceTwoName);
                }
                final String _tmpReferenceTwoPhone;
                if (_cursor.isNull(_cursorIndexOfReferenceTwoPhone)) {
                    _tmpReferenceTwoPhone = null;
                } else {
                    _tmpReferenceTwoPhone = _cursor.getString(_cursorIndexOfReferenceTwoPhone);
                }
                final String _tmpObservation;
                if (_cursor.isNull(_cursorIndexOfObservation)) {
                    _tmpObservation = null;
                } else {
                    _tmpObservation = _cursor.getString(_cursorIndexOfObservation);
                }
                final String _tmpSimulationId;
                if (_cursor.isNull(_cursorIndexOfSimulationId)) {
                    _tmpSimulationId = null;
                } else {
                    _tmpSimulationId = _cursor.getString(_cursorIndexOfSimulationId);
                }
                // Builds the Draft from the 62 values in the writers' column order, the same call
                // as in the other two readers.
                _result = new Draft(_tmpDate,_tmpTransactionType,_tmpDocument,_tmpDraftId,_tmpBuyerId,_tmpBirthday,_tmpCellphone,_tmpCellphoneId,_tmpZipCode,_tmpMonthlyIncome,_tmpInstallmentAmount,_tmpInstallmentNumber,_tmpTotalAmountValue,_tmpFirstDueDate,_tmpName,_tmpGender,_tmpEmail,_tmpRg,_tmpIssuer,_tmpIssuerUf,_tmpNationality,_tmpBirthState,_tmpBirthCity,_tmpMothersName,_tmpMaritalState,_tmpSpousesName,_tmpSpousesDocument,_tmpSpousesIncome,_tmpAddressId,_tmpAddress,_tmpAddressNumber,_tmpAddressComplement,_tmpAddressNeighborhood,_tmpState,_tmpCity,_tmpJobClass,_tmpProfessionId,_tmpEstablishmentName,_tmpAdmissionDate,_tmpJobSameAddress,_tmpJobAddressId,_tmpJobPostalCode,_tmpJobAddress,_tmpJobAddressNumber,_tmpJobAddressComplement,_tmpJobAddressNeighborhood,_tmpJobState,_tmpJobCity,_tmpPatrimony,_tmpCarLicensePlate,_tmpCarYear,_tmpCarFuelType,_tmpCarModel,_tmpCarRenavan,_tmpBestHourToCall,_tmpAdditionalPhone,_tmpReferenceOneName,_tmpReferenceOnePhone,_tmpReferenceTwoName,_tmpReferenceTwoPhone,_tmpObservation,_tmpSimulationId);
            } else {
                // Reached only for an empty table, since any stored row would have been the first
                // row of the sorted result.
                _result = null;
            }
            // The single Draft or null is returned once the finally below has run.
            return _result;
        } finally {
            // Closed on every path, whether or not a row was found.
            _cursor.close();
            // Releases the query last, after the cursor that used it is closed.
            _statement.release();
        }
    }
}
