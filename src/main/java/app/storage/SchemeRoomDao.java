/*
 * Stores scheme records in scheme_table through Room and implements SchemeDao with a batch insert
 * and a full read. insertAll binds each record through one insertion adapter inside a single
 * transaction. getAll maps every row back through SchemeRecord's three-argument constructor, from
 * highest autoId to lowest.
 */
package app.storage;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import birthday.bean.SchemeRecord;

public final class SchemeRoomDao implements SchemeDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<SchemeRecord> __insertionAdapterOfSchemeRecord;
  public SchemeRoomDao(RoomDatabase database) {
    super();
    this.__db = database;
    this.__insertionAdapterOfSchemeRecord = new EntityInsertionAdapter<SchemeRecord>(database) {
      @Override
      public String createQuery() {
        // An autoId of 0 is inserted as NULL through nullif so the database assigns the key.
        // Positions 1 to 3 follow this column list, and null strings are bound as SQL NULL.
        return "INSERT OR ABORT INTO `scheme_table` (`autoId`,`scheme_timestamp`,`scheme_name`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SchemeRecord value) {
        stmt.bindLong(1, value.getAutoId());
        if (value.getSchemeTimestamp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSchemeTimestamp());
        }
        if (value.getSchemeName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSchemeName());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<SchemeRecord> schemes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records go in one transaction, so one conflicting row aborts the insert and rolls back
      // the entire list.
      __insertionAdapterOfSchemeRecord.insert(schemes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SchemeRecord> getAll() {
    final String _sql = "select * from scheme_table order by autoId desc";
    // The query has no arguments, so the pooled statement is acquired with zero bind slots, and it
    // must still be released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
      final int _cursorIndexOfSchemeTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_timestamp");
      final int _cursorIndexOfSchemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_name");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<SchemeRecord> _result = new ArrayList<SchemeRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SchemeRecord _item;
        final int _tmpAutoId;
        _tmpAutoId = _cursor.getInt(_cursorIndexOfAutoId);
        final String _tmpMSchemeTimestamp;
        if (_cursor.isNull(_cursorIndexOfSchemeTimestamp)) {
          _tmpMSchemeTimestamp = null;
        } else {
          _tmpMSchemeTimestamp = _cursor.getString(_cursorIndexOfSchemeTimestamp);
        }
        final String _tmpMSchemeName;
        if (_cursor.isNull(_cursorIndexOfSchemeName)) {
          _tmpMSchemeName = null;
        } else {
          _tmpMSchemeName = _cursor.getString(_cursorIndexOfSchemeName);
        }
        // Values are read into locals first because this mapping builds each record through its
        // constructor, in the order autoId, timestamp, name, rather than through setters.
        _item = new SchemeRecord(_tmpAutoId,_tmpMSchemeTimestamp,_tmpMSchemeName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
