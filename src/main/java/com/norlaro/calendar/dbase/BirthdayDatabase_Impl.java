/*
 * Opens the app's database file at schema version 1 through RoomOpenHelper. On a new file,
 * createAllTables builds both tables and records IDENTITY_HASH. On an existing file, the stored
 * hash is checked, or else onValidateSchema compares the live columns with the expected ones and
 * fails the open on any difference. onOpen keeps the connection and starts the invalidation
 * tracker, which watches both tables. Each DAO is built lazily, at most once, against this
 * instance.
 */
package com.norlaro.calendar.dbase;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.storage.BirthdayDao;
import app.storage.BirthdayRoomDao;
import app.storage.SchemeDao;
import app.storage.SchemeRoomDao;

/**
 * The database class Room looks up by name (BirthdayDatabase + "_Impl") when getDatabase builds
 * BirthdayDatabase: it creates birthday_table and scheme_table (the columns of BirthdayRecord and
 * SchemeRecord, in the order BirthdayRoomDao and SchemeRoomDao bind them), checks the schema of an
 * existing file, and hands out those two DAO implementations.
 */
public final class BirthdayDatabase_Impl extends BirthdayDatabase {
  /**
   * Written into room_master_table at creation and passed twice to RoomOpenHelper below; on open,
   * a stored hash that differs from it makes the open fail rather than use a file with another
   * schema.
   */
  private static final String IDENTITY_HASH = "05323b3ebcede909775782832f3d85e3";

  /**
   * Volatile so that a DAO built inside the lock in birthdayDao is seen fully built by threads
   * that read it without the lock.
   */
  private volatile BirthdayDao _birthdayDao;

  private volatile SchemeDao _schemeDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 is the schema version; a file at another version goes through RoomOpenHelper's
    // migration handling, and this class declares no auto-migrations.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column names, types and NOT NULL flags must agree with onValidateSchema: autoId, seven
        // TEXT columns and three INTEGER flags.
        db.execSQL("CREATE TABLE IF NOT EXISTS `birthday_table` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `sex` TEXT NOT NULL, `birthday_timestamp` TEXT NOT NULL, `cell_phone_number` TEXT NOT NULL, `relation_type` TEXT NOT NULL, `friend_type` TEXT NOT NULL, `whether_to_add` INTEGER NOT NULL, `portrait_path` TEXT NOT NULL, `is_gregorian` INTEGER NOT NULL, `is_default` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `scheme_table` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scheme_timestamp` TEXT NOT NULL, `scheme_name` TEXT NOT NULL)");
        // The master table and its hash row are created in the same pass, so a fresh file already
        // carries the identity that later opens check.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `birthday_table`");
        db.execSQL("DROP TABLE IF EXISTS `scheme_table`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks hear of the destructive migration only after both tables are gone.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored before the tracker starts so the tracker and the callbacks that
        // follow work on an open, tracked database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Capacity 11 is the column count added below: 1 autoId + 7 TEXT + 3 INTEGER. autoId has
        // primary-key position 1; every other column has 0, meaning it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsBirthdayTable = new HashMap<String, TableInfo.Column>(11);
        _columnsBirthdayTable.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        for (String _text : Arrays.asList("name", "sex", "birthday_timestamp", "cell_phone_number", "relation_type", "friend_type", "portrait_path")) {
          _columnsBirthdayTable.put(_text, new TableInfo.Column(_text, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        for (String _flag : Arrays.asList("whether_to_add", "is_gregorian", "is_default")) {
          _columnsBirthdayTable.put(_flag, new TableInfo.Column(_flag, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        final TableInfo _infoBirthdayTable = new TableInfo("birthday_table", _columnsBirthdayTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // TableInfo.read takes the columns, foreign keys and indices from the file itself, and
        // equals compares them with the expected set; an extra, missing or retyped column fails
        // here.
        final TableInfo _existingBirthdayTable = TableInfo.read(db, "birthday_table");
        if (!_infoBirthdayTable.equals(_existingBirthdayTable)) {
          // A false result fails the open with this expected-versus-found text; scheme_table is
          // not checked once birthday_table has failed.
          return new RoomOpenHelper.ValidationResult(false, "birthday_table(birthday.bean.BirthdayRecord).\n"
                  + " Expected:\n" + _infoBirthdayTable + "\n"
                  + " Found:\n" + _existingBirthdayTable);
        }
        final HashMap<String, TableInfo.Column> _columnsSchemeTable = new HashMap<String, TableInfo.Column>(3);
        _columnsSchemeTable.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchemeTable.put("scheme_timestamp", new TableInfo.Column("scheme_timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchemeTable.put("scheme_name", new TableInfo.Column("scheme_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoSchemeTable = new TableInfo("scheme_table", _columnsSchemeTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingSchemeTable = TableInfo.read(db, "scheme_table");
        if (!_infoSchemeTable.equals(_existingSchemeTable)) {
          return new RoomOpenHelper.ValidationResult(false, "scheme_table(birthday.bean.SchemeRecord).\n"
                  + " Expected:\n" + _infoSchemeTable + "\n"
                  + " Found:\n" + _existingSchemeTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The factory from the configuration builds the helper with this name and callback, so every
    // create, open and validate step runs through RoomOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views; writes to either named table notify the observers
    // registered on it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "birthday_table", "scheme_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the deletes, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `birthday_table`");
      _db.execSQL("DELETE FROM `scheme_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction whether or not the deletes committed; a FULL checkpoint moves
      // write-ahead log pages into the main file, and the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // when it initialises that they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BirthdayDao.class, BirthdayRoomDao.getRequiredConverters());
    _typeConvertersMap.put(SchemeDao.class, SchemeRoomDao.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public BirthdayDao birthdayDao() {
    // Double-checked: the unlocked read serves the usual case, and the second check under the lock
    // stops two threads from each building a BirthdayRoomDao.
    if (_birthdayDao != null) {
      return _birthdayDao;
    } else {
      synchronized (this) {
        if (_birthdayDao == null) {
          _birthdayDao = new BirthdayRoomDao(this);
        }
        return _birthdayDao;
      }
    }
  }

  @Override
  public SchemeDao schemeDao() {
    // The same pattern as birthdayDao, locking on the same object.
    if (_schemeDao != null) {
      return _schemeDao;
    } else {
      synchronized (this) {
        if (_schemeDao == null) {
          _schemeDao = new SchemeRoomDao(this);
        }
        return _schemeDao;
      }
    }
  }
}
