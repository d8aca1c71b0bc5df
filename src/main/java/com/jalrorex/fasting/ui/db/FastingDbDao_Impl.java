/*
 * Implements the fasting record DAO on a RoomDatabase: the constructor prepares an insert adapter
 * and a delete adapter, writes run each adapter inside a transaction, and reads map every cursor
 * row onto a new FastingDbModel. Column lists, bind positions and cursor reads must follow the
 * FastingDbModel table created in FastingDb_Impl.
 */
package com.jalrorex.fasting.ui.db;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class FastingDbDao_Impl implements FastingDbDao {
  // Owning database; every statement, transaction and query here goes through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FastingDbModel> __insertionAdapterOfFastingDbModel;

  private final EntityDeletionOrUpdateAdapter<FastingDbModel> __deletionAdapterOfFastingDbModel;

  public FastingDbDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFastingDbModel = new EntityInsertionAdapter<FastingDbModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns key 0 into NULL so AUTOINCREMENT assigns a new key, and any other key
        // replaces the row holding it: a model with key 0 might be stored as key 7, and a later
        // model with key 7 overwrites that row.
        return "INSERT OR REPLACE INTO `FastingDbModel` (`key`,`fastingType`,`totalTime`,`startDateTime`,`endDateTime`,`notes`,`smilyId`,`fastingHours`,`eatingHours`,`shortDesc`,`fastingMethod`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FastingDbModel value) {
        // Positions count from 1 in the column order of the INSERT; nullable fields bind NULL when
        // unset.
        stmt.bindLong(1, value.key);
        if (value.fastingType == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.fastingType);
        }
        if (value.totalTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.totalTime);
        }
        if (value.startDateTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.startDateTime);
        }
        if (value.endDateTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.endDateTime);
        }
        if (value.notes == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.notes);
        }
        // smilyId and both hour values fill NOT NULL columns and are bound with no null check; the
        // hours are read through the model's getters.
        stmt.bindLong(7, value.smilyId);
        stmt.bindLong(8, value.getFastingHours());
        stmt.bindLong(9, value.getEatingHours());
        if (value.shortDesc == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.shortDesc);
        }
        if (value.fastingMethod == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.fastingMethod);
        }
      }
    };
    this.__deletionAdapterOfFastingDbModel = new EntityDeletionOrUpdateAdapter<FastingDbModel>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on key alone; the model's other fields play no part.
        return "DELETE FROM `FastingDbModel` WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FastingDbModel value) {
        stmt.bindLong(1, value.key);
      }
    };
  }

  // Returns the row id SQLite assigns, which equals the key for this INTEGER PRIMARY KEY table;
  // the change commits only if the insert returns, otherwise endTransaction rolls it back.
  @Override
  public long insert(FastingDbModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFastingDbModel.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteData(FastingDbModel model) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfFastingDbModel.handle(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FastingDbModel> getSavedFasting() {
    final String _sql = "SELECT * FROM fastingdbmodel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is closed and the statement released in the finally block, even if mapping
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by name once, before the loop; a missing column throws.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfFastingType = CursorUtil.getColumnIndexOrThrow(_cursor, "fastingType");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTime");
      final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
      final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateTime");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSmilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "smilyId");
      final int _cursorIndexOfFastingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "fastingHours");
      final int _cursorIndexOfEatingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "eatingHours");
      final int _cursorIndexOfShortDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDesc");
      final int _cursorIndexOfFastingMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "fastingMethod");
      // Presized with the row count.
      final List<FastingDbModel> _result = new ArrayList<FastingDbModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FastingDbModel _item;
        _item = new FastingDbModel();
        _item.key = _cursor.getInt(_cursorIndexOfKey);
        // Nullable columns are tested with isNull so a stored NULL stays null in the model.
        if (_cursor.isNull(_cursorIndexOfFastingType)) {
          _item.fastingType = null;
        } else {
          _item.fastingType = _cursor.getString(_cursorIndexOfFastingType);
        }
        if (_cursor.isNull(_cursorIndexOfTotalTime)) {
          _item.totalTime = null;
        } else {
          _item.totalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        }
        if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
          _item.startDateTime = null;
        } else {
          _item.startDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
        }
        if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
          _item.endDateTime = null;
        } else {
          _item.endDateTime = _cursor.getString(_cursorIndexOfEndDateTime);
        }
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _item.notes = null;
        } else {
          _item.notes = _cursor.getString(_cursorIndexOfNotes);
        }
        _item.smilyId = _cursor.getInt(_cursorIndexOfSmilyId);
        // The hours are restored through setters, matching the getters used when binding.
        _item.setFastingHours(_cursor.getInt(_cursorIndexOfFastingHours));
        _item.setEatingHours(_cursor.getInt(_cursorIndexOfEatingHours));
        if (_cursor.isNull(_cursorIndexOfShortDesc)) {
          _item.shortDesc = null;
        } else {
          _item.shortDesc = _cursor.getString(_cursorIndexOfShortDesc);
        }
        if (_cursor.isNull(_cursorIndexOfFastingMethod)) {
          _item.fastingMethod = null;
        } else {
          _item.fastingMethod = _cursor.getString(_cursorIndexOfFastingMethod);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty: every column maps to a number or a String, so no type converters apply.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
