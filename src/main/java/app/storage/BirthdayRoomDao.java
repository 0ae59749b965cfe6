/*
 * Stores birthday records in the SQLite table birthday_table through Room and implements
 * BirthdayDao. The constructor builds one statement adapter each for insert, delete and update,
 * all tied to the same RoomDatabase. Every write method wraps its adapter call in a transaction on
 * that database. The two finders bind one string argument to a pooled query and map each row's
 * eleven columns back onto a BirthdayRecord by column name. They close the cursor and release the
 * statement in a finally block. Strings are stored as text or NULL, and the three booleans as 1 or
 * 0.
 */
package app.storage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import birthday.bean.BirthdayRecord;

public final class BirthdayRoomDao implements BirthdayDao {
  /**
   * Shared by every method: writes open their transactions on it and reads run their queries
   * through it.
   */
  private final RoomDatabase __db;
  /**
   * Used by both insert and insertAll, so single and batch inserts share one SQL text and one
   * binding order.
   */
  private final EntityInsertionAdapter<BirthdayRecord> __insertionAdapterOfBirthdayRecord;
  private final EntityDeletionOrUpdateAdapter<BirthdayRecord> __deletionAdapterOfBirthdayRecord;
  private final EntityDeletionOrUpdateAdapter<BirthdayRecord> __updateAdapterOfBirthdayRecord;
  public BirthdayRoomDao(RoomDatabase database) {
    super();
    this.__db = database;
    this.__insertionAdapterOfBirthdayRecord = new EntityInsertionAdapter<BirthdayRecord>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a record whose autoId is still 0 into NULL, so the database assigns
        // its key instead of storing id 0. OR ABORT makes a constraint conflict throw and cancel
        // the statement.
        return "INSERT OR ABORT INTO `birthday_table` (`autoId`,`name`,`sex`,`birthday_timestamp`,`cell_phone_number`,`relation_type`,`friend_type`,`whether_to_add`,`portrait_path`,`is_gregorian`,`is_default`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BirthdayRecord value) {
        // Placeholder positions must follow the column order of the INSERT text: 1 is autoId, 2 to
        // 7 are the six strings, 8 is whether_to_add, 9 is portrait_path, and 10 and 11 are the
        // other two flags.
        stmt.bindLong(1, value.getAutoId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getSex() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSex());
        }
        if (value.getBirthdayTimestamp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBirthdayTimestamp());
        }
        if (value.getCellPhoneNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCellPhoneNumber());
        }
        if (value.getRelationType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRelationType());
        }
        if (value.getFriendType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFriendType());
        }
        // Booleans become integers, with true bound as 1 and false as 0. The finders read any
        // nonzero value back as true.
        final int _tmp = value.isWhetherToAdd() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getPortraitPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPortraitPath());
        }
        final int _tmp_1 = value.isGregorian() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2 = value.isDefault() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
      }
    };
    // Matches by autoId alone, so the record's other fields play no part in which row is removed.
    this.__deletionAdapterOfBirthdayRecord = new EntityDeletionOrUpdateAdapter<BirthdayRecord>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `birthday_table` WHERE `autoId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BirthdayRecord value) {
        stmt.bindLong(1, value.getAutoId());
      }
    };
    this.__updateAdapterOfBirthdayRecord = new EntityDeletionOrUpdateAdapter<BirthdayRecord>(database) {
      @Override
      public String createQuery() {
        // The same autoId is bound to both the SET and the WHERE placeholders, so the row keeps
        // its key while its ten other columns are overwritten. A record whose autoId matches no
        // row changes nothing.
        return "UPDATE OR ABORT `birthday_table` SET `autoId` = ?,`name` = ?,`sex` = ?,`birthday_timestamp` = ?,`cell_phone_number` = ?,`relation_type` = ?,`friend_type` = ?,`whether_to_add` = ?,`portrait_path` = ?,`is_gregorian` = ?,`is_default` = ? WHERE `autoId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BirthdayRecord value) {
        stmt.bindLong(1, value.getAutoId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getSex() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSex());
        }
        if (value.getBirthdayTimestamp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBirthdayTimestamp());
        }
        if (value.getCellPhoneNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCellPhoneNumber());
        }
        if (value.getRelationType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRelationType());
        }
        if (value.getFriendType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFriendType());
        }
        final int _tmp = value.isWhetherToAdd() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getPortraitPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPortraitPath());
        }
        final int _tmp_1 = value.isGregorian() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2 = value.isDefault() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        // Position 12 is the WHERE placeholder. Binding anything but the record's own autoId here
        // would update a different row, or none.
        stmt.bindLong(12, value.getAutoId());
      }
    };
  }

  /**
   * Empty because every mapped field is a string, int or boolean that SQLite stores directly, so
   * no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public BirthdayRecord findByTimestamp(final String timestamp) {
    // Rows are sorted by autoId from highest to lowest and only the first is read. When several
    // records share a timestamp, the one with the highest autoId wins: for rows with autoId 3 and
    // 7 the result is 7.
    final String _sql = "select * from birthday_table where birthday_timestamp = (?) order by autoId desc";
    // acquire takes a pooled statement sized for one argument. The finally block must release it
    // so the statement can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null timestamp is bound as SQL NULL. Since NULL = NULL is never true in SQL, the query
    // then finds no row and the method returns null.
    if (timestamp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timestamp);
    }
    // Room's check that this blocking query is not run from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read. A missing column throws
      // here, and the mapping does not depend on the order in which select * returns columns.
      final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfBirthdayTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_timestamp");
      final int _cursorIndexOfCellPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cell_phone_number");
      final int _cursorIndexOfRelationType = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_type");
      final int _cursorIndexOfFriendType = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_type");
      final int _cursorIndexOfWhetherToAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "whether_to_add");
      final int _cursorIndexOfPortraitPath = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_path");
      final int _cursorIndexOfIsGregorian = CursorUtil.getColumnIndexOrThrow(_cursor, "is_gregorian");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final BirthdayRecord _result;
      // moveToFirst returns false on an empty result, which makes the method return null rather
      // than an empty record.
      if(_cursor.moveToFirst()) {
        _result = new BirthdayRecord();
        _result.setAutoId(_cursor.getInt(_cursorIndexOfAutoId));
        final String _tmp;
        // Nullable text columns are checked with isNull first, so a stored NULL stays null on the
        // record.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSex)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSex);
        }
        _result.setSex(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBirthdayTimestamp)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfBirthdayTimestamp);
        }
        _result.setBirthdayTimestamp(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCellPhoneNumber)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCellPhoneNumber);
        }
        _result.setCellPhoneNumber(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRelationType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfRelationType);
        }
        _result.setRelationType(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfFriendType)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfFriendType);
        }
        _result.setFriendType(_tmp_5);
        final boolean _tmp_6;
        final int _tmp_7;
        // whether_to_add is read as an int and any nonzero value becomes true, so a stored 2 reads
        // as true.
        _tmp_7 = _cursor.getInt(_cursorIndexOfWhetherToAdd);
        _tmp_6 = _tmp_7 != 0;
        _result.setWhetherToAdd(_tmp_6);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfPortraitPath)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfPortraitPath);
        }
        _result.setPortraitPath(_tmp_8);
        final boolean _tmp_9;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsGregorian);
        _tmp_9 = _tmp_10 != 0;
        _result.setGregorian(_tmp_9);
        final boolean _tmp_11;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmp_11 = _tmp_12 != 0;
        _result.setDefault(_tmp_11);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the pooled statement returned
      // on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<BirthdayRecord> records) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. If any insert aborts on a conflict, the exception
    // skips setTransactionSuccessful and endTransaction rolls back every row. A list of five whose
    // third item conflicts leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBirthdayRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BirthdayRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one record, and its affected-row count is not passed back
      // to the caller.
      __updateAdapterOfBirthdayRecord.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BirthdayRecord> findByFriendType(final String friendType) {
    final String _sql = "select * from birthday_table where friend_type = (?) order by autoId desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in findByTimestamp, a null friend type binds SQL NULL, which matches no row, so the list
    // comes back empty.
    if (friendType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, friendType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfBirthdayTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_timestamp");
      final int _cursorIndexOfCellPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cell_phone_number");
      final int _cursorIndexOfRelationType = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_type");
      final int _cursorIndexOfFriendType = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_type");
      final int _cursorIndexOfWhetherToAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "whether_to_add");
      final int _cursorIndexOfPortraitPath = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_path");
      final int _cursorIndexOfIsGregorian = CursorUtil.getColumnIndexOrThrow(_cursor, "is_gregorian");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      // Sized to the cursor's row count. With no matches the loop never runs, and an empty list,
      // not null, is returned.
      final List<BirthdayRecord> _result = new ArrayList<BirthdayRecord>(_cursor.getCount());
      // Rows arrive from highest autoId to lowest, and the list keeps that order.
      while(_cursor.moveToNext()) {
        final BirthdayRecord _item;
        _item = new BirthdayRecord();
        _item.setAutoId(_cursor.getInt(_cursorIndexOfAutoId));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSex)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSex);
        }
        _item.setSex(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBirthdayTimestamp)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfBirthdayTimestamp);
        }
        _item.setBirthdayTimestamp(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCellPhoneNumber)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCellPhoneNumber);
        }
        _item.setCellPhoneNumber(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRelationType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfRelationType);
        }
        _item.setRelationType(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfFriendType)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfFriendType);
        }
        _item.setFriendType(_tmp_5);
        final boolean _tmp_6;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfWhetherToAdd);
        _tmp_6 = _tmp_7 != 0;
        _item.setWhetherToAdd(_tmp_6);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfPortraitPath)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfPortraitPath);
        }
        _item.setPortraitPath(_tmp_8);
        final boolean _tmp_9;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsGregorian);
        _tmp_9 = _tmp_10 != 0;
        _item.setGregorian(_tmp_9);
        final boolean _tmp_11;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmp_11 = _tmp_12 != 0;
        _item.setDefault(_tmp_11);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final BirthdayRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Wrapped in its own transaction like insertAll, so a conflict rolls back this single insert
      // and the exception reaches the caller.
      __insertionAdapterOfBirthdayRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
