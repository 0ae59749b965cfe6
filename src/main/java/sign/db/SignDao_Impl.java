/*
 * Reads and writes sign_history rows for SignDao. insert runs one OR IGNORE statement inside its
 * own transaction. findByDate runs a one-parameter select and maps its first row to a SignEntity,
 * or returns null when there is no row. The insertion adapter is built once in the constructor and
 * reused by every insert.
 */
package sign.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norlaro.calendar.ui.money.sign.db.SignEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for sign_history, written by hand in the form Room's compiler generates. Bind indexes
 * follow the column order of the INSERT text.
 */
public final class SignDao_Impl implements SignDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<SignEntity> __insertionAdapterOfSignEntity;

  public SignDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE: a second row for the same day is dropped and the first one stays.
    this.__insertionAdapterOfSignEntity = new EntityInsertionAdapter<SignEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `sign_history` (`yymmdd`,`time`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SignEntity entity) {
        statement.bindString(1, entity.getYymmdd());
        statement.bindLong(2, entity.getTime());
      }
    };
  }

  @Override
  public void insert(final SignEntity entity) {
    // Room throws here if a blocking DAO call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSignEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached, so an exception from
      // insert rolls the row back.
      __db.endTransaction();
    }
  }

  @Override
  public SignEntity findByDate(final String yymmdd) {
    final String _sql = "select * from sign_history where yymmdd =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null key binds SQL NULL, and "yymmdd = NULL" matches no row, so the result is null.
    if (yymmdd == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, yymmdd);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of select * does not matter. A missing
      // column throws.
      final int _cursorIndexOfYymmdd = CursorUtil.getColumnIndexOrThrow(_cursor, "yymmdd");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final SignEntity _result;
      // Only the first row is read; a date matching several rows gives the first one the cursor
      // returns.
      if (_cursor.moveToFirst()) {
        _result = new SignEntity(_cursor.getString(_cursorIndexOfYymmdd), _cursor.getLong(_cursorIndexOfTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both run even when mapping throws. The cursor is closed and the statement goes back to
      // Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
