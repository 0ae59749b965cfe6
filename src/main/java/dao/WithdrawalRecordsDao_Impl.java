/*
 * Implements the withdrawal DAO directly against a RoomDatabase. The constructor builds one
 * insertion adapter that holds the INSERT text and binds an entity's four fields. insert runs that
 * adapter inside a transaction. getAll runs the ordered SELECT and turns each cursor row into a
 * new entity. Both calls first assert that they are not inside a suspending transaction.
 */
package dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norlaro.calendar.ui.money.exchange.db.WithdrawalRecordsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for withdrawal_records_history, written by hand in the form Room's compiler generates.
 * Bind indexes follow the column order of the INSERT text.
 */
public final class WithdrawalRecordsDao_Impl implements WithdrawalRecordsDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<WithdrawalRecordsEntity> __insertionAdapterOfWithdrawalRecordsEntity;

  public WithdrawalRecordsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWithdrawalRecordsEntity = new EntityInsertionAdapter<WithdrawalRecordsEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0): an id of 0 (a new record) becomes NULL, so SQLite assigns the next id.
        return "INSERT OR ABORT INTO `withdrawal_records_history` (`id`,`coins`,`queue`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WithdrawalRecordsEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCoins());
        statement.bindLong(3, entity.getQueue());
        statement.bindLong(4, entity.getTime());
      }
    };
  }

  @Override
  public void insert(final WithdrawalRecordsEntity record) {
    __db.assertNotSuspendingTransaction();
    // The commit happens only if setTransactionSuccessful is reached. If the adapter throws, for
    // example when OR ABORT rejects a duplicate non-zero id, endTransaction in the finally block
    // rolls the work back and the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWithdrawalRecordsEntity.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WithdrawalRecordsEntity> getAll() {
    // Must stay the same text as the @Query on the interface, so that both declare the same row
    // order.
    final String _sql = "select * from withdrawal_records_history order by time desc, id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false and null mean the cursor is not copied into memory first and has no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by name, so the column order of select * does not matter; a
      // missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCoins = CursorUtil.getColumnIndexOrThrow(_cursor, "coins");
      final int _cursorIndexOfQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "queue");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<WithdrawalRecordsEntity> _result = new ArrayList<WithdrawalRecordsEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The constructor order is id, coins, queue, time; id is read as an int and the other
        // three as longs.
        _result.add(new WithdrawalRecordsEntity(
            _cursor.getInt(_cursorIndexOfId),
            _cursor.getLong(_cursorIndexOfCoins),
            _cursor.getLong(_cursorIndexOfQueue),
            _cursor.getLong(_cursorIndexOfTime)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
