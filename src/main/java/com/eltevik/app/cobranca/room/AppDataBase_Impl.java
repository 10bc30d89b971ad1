package com.eltevik.app.cobranca.room;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cobranca.model.DraftDao;
import app.cobranca.model.DraftDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.TableInfo;
import v4.TableInfoReader;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * mCallbacks and mDatabase are not declared here; they come from the superclass chain, and the
 * delegate below reads and sets them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Volatile so that a DAO assigned inside the lock in draftDao is seen fully built by threads
  // that read it outside the lock; it stays null until the first draftDao call.
  public volatile DraftDao _draftDao;

  // Builds the delegate first, then checks the context, and wraps both in a framework open helper
  // that routes create, open and schema checks through the delegate.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The 1 is the schema version. Raising it requires a matching migration in getAutoMigrations() unless the
    // builder allows destructive migration.
    final RoomOpenHelper _openHelperDelegate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Builds the table on a new database; the column list, the types and the single NOT NULL
      // autoincrement key must stay identical to the expected TableInfo in onValidateSchema.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // IF NOT EXISTS turns a repeat call on an existing table into a no-op instead of an error.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Draft` (`date` TEXT, `transactionType` TEXT, `document` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `buyerId` TEXT, `birthday` TEXT, `cellphone` TEXT, `cellphoneId` TEXT, `zipCode` TEXT, `monthlyIncome` TEXT, `installmentAmount` TEXT, `installmentNumber` TEXT, `totalAmount` TEXT, `firstDueDate` TEXT, `name` TEXT, `gender` TEXT, `email` TEXT, `rg` TEXT, `issuer` TEXT, `issuerUf` TEXT, `nationality` INTEGER, `birthState` TEXT, `birthCity` TEXT, `mothersName` TEXT, `maritalState` TEXT, `spousesName` TEXT, `spousesDocument` TEXT, `spousesIncome` TEXT, `addressId` TEXT, `address` TEXT, `addressNumber` TEXT, `addressComplement` TEXT, `addressNeighborhood` TEXT, `state` TEXT, `city` TEXT, `jobClass` TEXT, `professionId` INTEGER, `establishmentName` TEXT, `admissionDate` TEXT, `jobSameAddress` INTEGER, `jobAddressId` TEXT, `jobPostalCode` TEXT, `jobAddress` TEXT, `jobAddressNumber` TEXT, `jobAddressComplement` TEXT, `jobAddressNeighborhood` TEXT, `jobState` TEXT, `jobCity` TEXT, `patrimony` TEXT, `carLicensePlate` TEXT, `carYear` TEXT, `carFuelType` TEXT, `carModel` TEXT, `carRenavan` TEXT, `bestHourTocall` TEXT, `additionalPhone` TEXT, `referenceOneName` TEXT, `referenceOnePhone` TEXT, `referenceTwoName` TEXT, `referenceTwoPhone` TEXT, `observation` TEXT, `simulationId` TEXT)");
      }

      // Used when a destructive migration wipes the database: after dropping Draft it tells each
      // callback so they can react to the lost data, and a null callback list skips that step.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Draft`");
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Only relays the creation event to each registered callback; the tables themselves are
      // built in createAllTables.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Stored before the tracker is set up and before the callbacks run, so both see this open
        // database as the current one.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Sized for the 62 columns that follow, one for each column of the CREATE TABLE statement.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(62);
        _columns.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("transactionType", new TableInfo.Column("transactionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("document", new TableInfo.Column("document", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Only id is part of the key, with notNull true and primary-key position 1; every other
        // column has position 0 and allows null.
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("buyerId", new TableInfo.Column("buyerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("cellphone", new TableInfo.Column("cellphone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("cellphoneId", new TableInfo.Column("cellphoneId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("zipCode", new TableInfo.Column("zipCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("monthlyIncome", new TableInfo.Column("monthlyIncome", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("installmentAmount", new TableInfo.Column("installmentAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("installmentNumber", new TableInfo.Column("installmentNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("totalAmount", new TableInfo.Column("totalAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("firstDueDate", new TableInfo.Column("firstDueDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("rg", new TableInfo.Column("rg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("issuer", new TableInfo.Column("issuer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("issuerUf", new TableInfo.Column("issuerUf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("nationality", new TableInfo.Column("nationality", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("birthState", new TableInfo.Column("birthState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("birthCity", new TableInfo.Column("birthCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("mothersName", new TableInfo.Column("mothersName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("maritalState", new TableInfo.Column("maritalState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("spousesName", new TableInfo.Column("spousesName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("spousesDocument", new TableInfo.Column("spousesDocument", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("spousesIncome", new TableInfo.Column("spousesIncome", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("addressId", new TableInfo.Column("addressId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("addressNumber", new TableInfo.Column("addressNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("addressComplement", new TableInfo.Column("addressComplement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("addressNeighborhood", new TableInfo.Column("addressNeighborhood", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("jobClass", new TableInfo.Column("jobClass", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("professionId", new TableInfo.Column("professionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("establishmentName", new TableInfo.Column("establishmentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("admissionDate", new TableInfo.Column("admissionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("jobSameAddress", new TableInfo.Column("jobSameAddress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("jobAddressId", new TableInfo.Column("jobAddressId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("jobPostalCode", new TableInfo.Column("jobPostalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("jobAddress", new TableInfo.Column("jobAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("jobAddressNumber", new TableInfo.Column("jobAddressNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("jobAddressComplement", new TableInfo.Column("jobAddressComplement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("jobAddressNeighborhood", new TableInfo.Column("jobAddressNeighborhood", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("jobState", new TableInfo.Column("jobState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("jobCity", new TableInfo.Column("jobCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("patrimony", new TableInfo.Column("patrimony", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("carLicensePlate", new TableInfo.Column("carLicensePlate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("carYear", new TableInfo.Column("carYear", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("carFuelType", new TableInfo.Column("carFuelType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("carModel", new TableInfo.Column("carModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("carRenavan", new TableInfo.Column("carRenavan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("bestHourTocall", new TableInfo.Column("bestHourTocall", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("additionalPhone", new TableInfo.Column("additionalPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("referenceOneName", new TableInfo.Column("referenceOneName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("referenceOnePhone", new TableInfo.Column("referenceOnePhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("referenceTwoName", new TableInfo.Column("referenceTwoName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("referenceTwoPhone", new TableInfo.Column("referenceTwoPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("observation", new TableInfo.Column("observation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("simulationId", new TableInfo.Column("simulationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The entity declares no foreign keys, so any foreign key found on the live table makes
        // the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDraft = new TableInfo("Draft", _columns, _foreignKeys, _indices);

        // Columns as they exist in the database
        final Cursor _columnCursor = db.query("PRAGMA table_info(`Draft`)");
        final HashMap<String, TableInfo.Column> _existingColumns = new HashMap<String, TableInfo.Column>();
        try {
          // A cursor with no columns leaves the found map empty, so the table then compares as
          // lacking every expected column.
          if (_columnCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnCursor.getColumnIndex("name");
            final int _typeIndex = _columnCursor.getColumnIndex("type");
            final int _notNullIndex = _columnCursor.getColumnIndex("notnull");
            final int _pkIndex = _columnCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnCursor.getColumnIndex("dflt_value");
            while (_columnCursor.moveToNext()) {
              final String _name = _columnCursor.getString(_nameIndex);
              final String _type = _columnCursor.getString(_typeIndex);
              // SQLite reports notnull as 0 or 1, which becomes a boolean here; pk is the column's
              // 1-based position in the primary key, or 0 when the column is not part of it.
              final boolean _notNull = _columnCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnCursor.getInt(_pkIndex);
              final String _defaultValue = _columnCursor.getString(_defaultValueIndex);
              // Found columns are keyed by name, so the comparison matches columns by name and not
              // by their order in the table.
              _existingColumns.put(_name, new TableInfo.Column(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
          }
        } finally {
          // Closed in finally so that a failure while reading rows does not leak the cursor.
          _columnCursor.close();
        }

        // Foreign keys as they exist in the database
        final HashSet<TableInfo.ForeignKey> _existingForeignKeys = new HashSet<TableInfo.ForeignKey>();
        final Cursor _foreignKeyCursor = db.query("PRAGMA foreign_key_list(`Draft`)");
        try {
          final int _idIndex = _foreignKeyCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeyCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeyCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeyCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeyCursor.getColumnIndex("on_update");
          // Reads every column mapping of every foreign key up front; the loop below groups these
          // mappings by key id.
          final List<TableInfo.ForeignKeyWithSequence> _mappings = TableInfoReader.readForeignKeyFieldMappings(_foreignKeyCursor);
          final int _count = _foreignKeyCursor.getCount();
          for (int _position = 0; _position < _count; _position++) {
            _foreignKeyCursor.moveToPosition(_position);
            // foreign_key_list returns one row for each column of each key, numbered by seq, so
            // acting only on seq 0 adds each key once. Example: a two-column key has rows with seq
            // 0 and 1 under one id, and both column pairs come from the mappings that carry that
            // id.
            if (_foreignKeyCursor.getInt(_seqIndex) == 0) {
              final int _id = _foreignKeyCursor.getInt(_idIndex);
              final ArrayList<String> _columnNames = new ArrayList<String>();
              final ArrayList<String> _referenceColumnNames = new ArrayList<String>();
              for (TableInfo.ForeignKeyWithSequence _mapping : _mappings) {
                if (_mapping.getId() == _id) {
                  _columnNames.add(_mapping.getFrom());
                  _referenceColumnNames.add(_mapping.getTo());
                }
              }
              _existingForeignKeys.add(new TableInfo.ForeignKey(_foreignKeyCursor.getString(_tableIndex),
                  _foreignKeyCursor.getString(_onDeleteIndex), _foreignKeyCursor.getString(_onUpdateIndex),
                  _columnNames, _referenceColumnNames));
            }
          }
        } finally {
          _foreignKeyCursor.close();
        }

        // Indices as they exist in the database; null when they cannot be read
        HashSet<TableInfo.Index> _existingIndices = null;
        final Cursor _indexCursor = db.query("PRAGMA index_list(`Draft`)");
        try {
          final int _nameIndex = _indexCursor.getColumnIndex("name");
          final int _originIndex = _indexCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indexCursor.getColumnIndex("unique");
          // getColumnIndex gives -1 for an absent column; if any of these three is absent, the
          // found indices stay null.
          if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            final HashSet<TableInfo.Index> _readIndices = new HashSet<TableInfo.Index>();
            boolean _complete = true;
            while (_indexCursor.moveToNext()) {
              // Only indices whose origin is c, meaning they were made by CREATE INDEX, are
              // compared; indices SQLite builds for UNIQUE or PRIMARY KEY constraints are skipped.
              if (!"c".equals(_indexCursor.getString(_originIndex))) {
                continue;
              }
              final TableInfo.Index _index = TableInfoReader.readIndex(db, _indexCursor.getString(_nameIndex),
                  _indexCursor.getInt(_uniqueIndex) == 1);
              // One unreadable index abandons the whole scan, so a partial set is never passed on
              // as if it were complete.
              if (_index == null) {
                _complete = false;
                break;
              }
              _readIndices.add(_index);
            }
            if (_complete) {
              _existingIndices = _readIndices;
            }
          }
        } finally {
          _indexCursor.close();
        }

        // A null index set is passed in as it is, marking the indices as unknown rather than as
        // empty.
        final TableInfo _existingDraft = new TableInfo("Draft", _existingColumns, _existingForeignKeys, _existingIndices);
        if (!_infoDraft.equals(_existingDraft)) {
          // The message lists the expected and the found layouts in full, so a failed validation
          // shows which column differs.
          return new RoomOpenHelper.ValidationResult(false, "Draft(com.eltevik.app.cobranca.room.Draft).\n"
                  + " Expected:\n" + _infoDraft + "\n"
                  + " Found:\n" + _existingDraft);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dbeba2fbed1d1901a604de0ad567d940", "4fedd480a0cde1048aa14b98c80ed0fc");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Checked after the delegate is built but before any helper exists, so a missing context fails
    // at once with IllegalArgumentException.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Only the framework helper factory is supported here
    final FrameworkSQLiteOpenHelperFactory _factory = (FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory;
    return new FrameworkSQLiteOpenHelper(_context, _name, _openHelperDelegate, false);
  }

  // Watches only the Draft table; there are no shadow tables or views to map onto it, so both maps
  // stay empty.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Draft");
  }

  // Lists DraftDao with an empty converter list, so no type converter has to be supplied for it.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DraftDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  // Returns a new empty set because no auto-migration specs are required.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations exist; at schema version 1 there is no earlier version to migrate
  // from, so the supplied spec map goes unused.
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Double-checked lazy creation: the unsynchronized read serves the common case, and the second
  // null check inside the lock keeps two racing first calls from building two DraftDaoImpl
  // instances. Every later call returns that same instance.
  @Override
  public DraftDao draftDao() {
    if (_draftDao != null) {
      return _draftDao;
    } else {
      synchronized(this) {
        if(_draftDao == null) {
          _draftDao = new DraftDaoImpl(this);
        }
        return _draftDao;
      }
    }
  }
}
