/*
 * Stores and reads MaterialInfo rows through Room. insert and insertAll pass entities to one
 * shared insertion adapter inside a transaction. Each query acquires a pooled RoomSQLiteQuery,
 * binds at most one argument and runs it through DBUtil.query; the list queries then copy the
 * cursor column by column into new MaterialInfo objects. deleteById reuses a shared prepared
 * statement, which it acquires and releases on each call. Every method records the start time,
 * compares the elapsed time with a fixed long once the work is done, and asserts it is not inside
 * a suspending transaction before touching the database.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talratra.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MaterialDaoImpl implements MaterialDao {
  /**
   * Database that every transaction, query and statement in this class runs against; the adapter
   * and the shared statement are built on it too.
   */
  private final RoomDatabase __db;

  /**
   * Built once and shared by insert and insertAll; Room compiles its SQL from createQuery and
   * fills each row through bind.
   */
  private final EntityInsertionAdapter<MaterialInfo> __insertionAdapterOfMaterialInfo;

  /**
   * One compiled delete statement, reused across calls; it is handed out by acquire and must go
   * back through release after each use so that later calls can reacquire it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public MaterialDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMaterialInfo = new EntityInsertionAdapter<MaterialInfo>(__db) {
      @Override
      public String createQuery() {
        long time = System.currentTimeMillis();
        final String result = CipherUtil.decrypt("");
        long duration = System.currentTimeMillis()-time;
        long ANR = 1743591895990L;
        // Only prints the elapsed milliseconds when they exceed the fixed threshold; the returned
        // SQL is the same either way, and the same check closes every method below.
        if (duration > ANR) {
          System.out.println(duration+"");
        }
        return result;
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final MaterialInfo entity) {
        long time = System.currentTimeMillis();
        statement.bindLong(1, entity.id);
        final String sessionId = entity.sessionId;
        // A null string is bound with bindNull instead of being passed to bindString, so it is
        // stored as SQL NULL; the three string fields below do the same.
        if (sessionId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, sessionId);
        }
        final String sourceId = entity.sourceId;
        if (sourceId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, sourceId);
        }
        // requestId is read through its getter, which is called twice, so the value bound is the
        // one from the second call.
        if (entity.getRequestId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRequestId());
        }
        final String placementId = entity.placementId;
        if (placementId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, placementId);
        }
        // insertTime and insertDayInYear are primitives, so there is no null case; id was likewise
        // bound as a long from an int.
        statement.bindLong(6, entity.insertTime);
        statement.bindLong(7, entity.insertDayInYear);
        long duration = System.currentTimeMillis()-time;
        long ANR = 1743591895990L;
        if (duration > ANR) {
          System.out.println(duration+"");
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the second decrypt result is kept as the delete SQL; the first call's result is
        // discarded.
        long time = System.currentTimeMillis();
        CipherUtil.decrypt("");
        final String _query = CipherUtil.decrypt("");
        long duration = System.currentTimeMillis()-time;
        long ANR = 1743591895990L;
        if (duration > ANR) {
          System.out.println(duration+"");
        }
        return _query;
      }
    };
  }

  /**
   * Returns an empty list: every mapped column is a primitive or a String, so Room needs no type
   * converters for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    long time = System.currentTimeMillis();
    final List<Class<?>> result = Collections.emptyList();
    long duration = System.currentTimeMillis()-time;
    long ANR = 1743591895991L;
    if (duration > ANR) {
      System.out.println(duration+"");
    }
    return result;
  }

  @Override
  public void insert(final MaterialInfo material) {
    long time = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMaterialInfo.insert(material);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long duration = System.currentTimeMillis()-time;
      long ANR = 1743591895991L;
      if (duration > ANR) {
        System.out.println(duration+"");
      }
    }
  }

  @Override
  public List<MaterialInfo> findByKey(final String key) {
    long time = System.currentTimeMillis();
    CipherUtil.decrypt("");
    final String _sql = CipherUtil.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    // Passing false uses the cursor directly instead of copying it, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column, so the SQL must select all seven.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      // The list is presized from the row count; moveToNext starts before the first row, so each
      // row is visited exactly once.
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        // id comes back through getInt, while bind writes it with bindLong; a stored value outside
        // the int range would not survive the round trip.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // These null checks mirror bind, so a SQL NULL becomes a Java null on the entity.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to Room's shared query pool; after
      // release, _statement must not be touched.
      _cursor.close();
      _statement.release();
      long duration = System.currentTimeMillis()-time;
      long ANR = 1743591895991L;
      if (duration > ANR) {
        System.out.println(duration+"");
      }
    }
  }

  @Override
  public int deleteById(final int materialId) {
    long time = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts, and released in finally
    // after endTransaction, so it goes back to the shared slot even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, materialId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
      long duration = System.currentTimeMillis()-time;
      long ANR = 1743591895991L;
      if (duration > ANR) {
        System.out.println(duration+"");
      }
    }
  }

  @Override
  public int countByKey(final String key) {
    long time = System.currentTimeMillis();
    CipherUtil.decrypt("");
    final String _sql = CipherUtil.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long duration = System.currentTimeMillis()-time;
      long ANR = 1743591895991L;
      if (duration > ANR) {
        System.out.println(duration+"");
      }
    }
  }

  @Override
  public List<MaterialInfo> findByCode(final int code) {
    long time = System.currentTimeMillis();
    CipherUtil.decrypt("");
    final String _sql = CipherUtil.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, code);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long duration = System.currentTimeMillis()-time;
      long ANR = 1743591895991L;
      if (duration > ANR) {
        System.out.println(duration+"");
      }
    }
  }

  @Override
  public int countByValue(final String key) {
    long time = System.currentTimeMillis();
    CipherUtil.decrypt("");
    final String _sql = CipherUtil.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long duration = System.currentTimeMillis()-time;
      long ANR = 1743591895991L;
      if (duration > ANR) {
        System.out.println(duration+"");
      }
    }
  }

  @Override
  public void insertAll(final List<MaterialInfo> materials) {
    long time = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMaterialInfo.insert(materials);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long duration = System.currentTimeMillis()-time;
      long ANR = 1743591895991L;
      if (duration > ANR) {
        System.out.println(duration+"");
      }
    }
  }

  @Override
  public List<MaterialInfo> getAll() {
    long time = System.currentTimeMillis();
    CipherUtil.decrypt("");
    final String _sql = CipherUtil.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      // Every row is copied into a new MaterialInfo in cursor order; the list is empty, never
      // null, when the table has no rows.
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long duration = System.currentTimeMillis()-time;
      long ANR = 1743591895991L;
      if (duration > ANR) {
        System.out.println(duration+"");
      }
    }
  }
}
