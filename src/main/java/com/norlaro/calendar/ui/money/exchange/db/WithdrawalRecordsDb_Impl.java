/*
 * Backs WithdrawalRecordsDb with Room. createOpenHelper builds a version 1 RoomOpenHelper whose
 * delegate creates, drops, opens and validates the single withdrawal_records_history table as Room
 * creates, opens or migrates the file. createInvalidationTracker ties observers to that table, and
 * clearAllTables empties it. getDao builds one WithdrawalRecordsDao_Impl on first use and shares
 * it with every later caller.
 */
package com.norlaro.calendar.ui.money.exchange.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.WithdrawalRecordsDao;
import dao.WithdrawalRecordsDao_Impl;

/**
 * Room's implementation of WithdrawalRecordsDb, written by hand in the form Room's compiler
 * generates (Room.databaseBuilder finds it by the _Impl suffix). The table follows
 * WithdrawalRecordsEntity: every column is NOT NULL, id autoincrements.
 */
public final class WithdrawalRecordsDb_Impl extends WithdrawalRecordsDb {
  /**
   * The table name that validation, invalidation and the mismatch message use; the SQL strings
   * spell it out literally, so they must change along with it.
   */
  private static final String TABLE = "withdrawal_records_history";
  /**
   * Written to room_master_table when the file is created and passed as both the current and the
   * legacy hash, so an existing file opens only when it holds exactly this value; a schema change
   * needs a new hash and a higher version.
   */
  private static final String IDENTITY_HASH = "5d0b3c7e1a9f4e2b8c6d0a1f3e5b7c9d";

  /**
   * getDao reads this field outside the lock, so volatile is what makes a DAO set by one thread
   * visible to the others.
   */
  private volatile WithdrawalRecordsDao _withdrawalRecordsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs only for a new file; AUTOINCREMENT keeps SQLite from reusing the id of a deleted
        // row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `withdrawal_records_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `coins` INTEGER NOT NULL, `queue` INTEGER NOT NULL, `time` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Room calls this only for a destructive fallback; every record is lost, and each
        // registered callback is then told through onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `withdrawal_records_history`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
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
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, SQL type, NOT NULL, position in the primary key (1 for id, 0
        // for the rest), default value and origin.
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("coins", new TableInfo.Column("coins", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("queue", new TableInfo.Column("queue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo(TABLE, _columns,
            new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // If the live table differs from the expected one in columns, keys or indexes, the result
        // is a failure listing both, and Room then aborts the open or migration.
        final TableInfo _existing = TableInfo.read(db, TABLE);
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, TABLE + "(WithdrawalRecordsEntity).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
        .builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow or view tables, so observed queries refresh only after writes to this
    // one table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLE);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `withdrawal_records_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves the committed delete from the write-ahead log into the main file.
      // VACUUM then shrinks the file, but only when no caller's transaction is still open, since
      // SQLite refuses to vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Pairs the DAO with the converters its implementation reports, so Room can require them from
    // the builder.
    _typeConvertersMap.put(WithdrawalRecordsDao.class, WithdrawalRecordsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migration specs here and, below, no auto-migrations, so leaving version 1
    // takes a manual Migration or a destructive fallback.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  @NonNull
  public WithdrawalRecordsDao getDao() {
    // The unlocked read serves the usual case; the second null check under the lock stops two
    // threads that both saw null from building two DAOs.
    if (_withdrawalRecordsDao != null) {
      return _withdrawalRecordsDao;
    } else {
      synchronized (this) {
        if (_withdrawalRecordsDao == null) {
          _withdrawalRecordsDao = new WithdrawalRecordsDao_Impl(this);
        }
        return _withdrawalRecordsDao;
      }
    }
  }
}
