/*
 * Implements StatDao over a Room database for Stat rows, with every SQL string supplied at runtime
 * by CipherUtil.decrypt. Writes take one of three paths: an insertion adapter that binds all seven
 * Stat fields, two shared statements reused through acquire and release, or statements compiled
 * per call with one placeholder per id. Each write runs in a transaction marked successful only
 * after the statement returns, so an exception leaves it uncommitted when endTransaction runs.
 * Reads map cursor rows back into Stat objects and close the cursor in finally.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class StatDaoImpl implements StatDao {
  private final RoomDatabase __db;

  /**
   * Converts Stat objects into bound insert statements; used by both insertStat and insertStats.
   */
  private final EntityInsertionAdapter<Stat> __insertionAdapterOfStat;

  /**
   * Shared statement run by deleteUploaded. Room reuses its compiled statement between calls, so
   * each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared statement run by resetUploadFlags, whatever its name suggests. It follows the same
   * acquire and release pairing.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Only builds the helper objects here. Each asks for its SQL through createQuery when a
   * statement is needed.
   */
  public StatDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStat = new EntityInsertionAdapter<Stat>(__db) {
      @Override
      public String createQuery() {
        long __startMs = System.currentTimeMillis();
        final String _result = CipherUtil.decrypt("");
        long __elapsedMs = System.currentTimeMillis() - __startMs;
        if (__elapsedMs > 1743591888580L) {
          System.out.println(__elapsedMs+"");
        }
        return _result;
      }

      // Called by the adapter for each entity it inserts. All binding is delegated to bindStat.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Stat entity) {
        long __startMs = System.currentTimeMillis();
        bindStat(statement, entity);
        long __elapsedMs = System.currentTimeMillis() - __startMs;
        if (__elapsedMs > 1743591888580L) {
          System.out.println(__elapsedMs+"");
        }
      }

      // Indexes 1 to 7 must follow the column order of the insert SQL: id, session id, event name,
      // content, cache time, upload-enabled and upload-success. A null string is bound as SQL
      // NULL, so null never reaches bindString. Booleans are stored as 1 or 0; for example,
      // uploadEnable true binds 1.
      public void bindStat(final SupportSQLiteStatement statement,
          final Stat entity) {
        long __startMs = System.currentTimeMillis();
        statement.bindLong(1, entity.id);
        if (entity.sessionId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.sessionId);
        }
        if (entity.eventName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.eventName);
        }
        if (entity.content == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.content);
        }
        statement.bindLong(5, entity.statCacheTime);
        final int _tmp = entity.uploadEnable ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.uploadSuccess ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        long __elapsedMs = System.currentTimeMillis() - __startMs;
        if (__elapsedMs > 1743591888580L) {
          System.out.println(__elapsedMs+"");
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        long __startMs = System.currentTimeMillis();
        CipherUtil.decrypt("");
        final String _query = CipherUtil.decrypt("");
        long __elapsedMs = System.currentTimeMillis() - __startMs;
        if (__elapsedMs > 1743591888580L) {
          System.out.println(__elapsedMs+"");
        }
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        long __startMs = System.currentTimeMillis();
        CipherUtil.decrypt("");
        final String _query = CipherUtil.decrypt("");
        long __elapsedMs = System.currentTimeMillis() - __startMs;
        if (__elapsedMs > 1743591888580L) {
          System.out.println(__elapsedMs+"");
        }
        return _query;
      }
    };
  }

  /**
   * Returns the shared immutable empty list, so any attempt to add to it throws
   * UnsupportedOperationException.
   */
  public static List<Class<?>> emptyClassList() {
    long __startMs = System.currentTimeMillis();
    final List<Class<?>> _returnValue = Collections.<Class<?>>emptyList();
    long __elapsedMs = System.currentTimeMillis() - __startMs;
    if (__elapsedMs > 1743591888581L) {
      System.out.println(__elapsedMs+"");
    }
    return _returnValue;
  }

  /**
   * The Room thread check runs before the transaction opens. The row is committed only if insert
   * returns without throwing.
   */
  @Override
  public void insertStat(final Stat stat) {
    long __startMs = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStat.insert(stat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long __elapsedMs = System.currentTimeMillis() - __startMs;
      if (__elapsedMs > 1743591888581L) {
        System.out.println(__elapsedMs+"");
      }
    }
  }

  /**
   * The SQL is built as a prefix, then one "?" per id separated by commas, then a suffix. Because
   * the text varies with list size, it is compiled on every call instead of coming from a shared
   * statement. For example, ["a", null] gives "?,?", with "a" bound at 1 and NULL at 2. An empty
   * list adds no placeholders.
   */
  @Override
  public void markUploading(final List<String> ids) {
    long __startMs = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(CipherUtil.decrypt(""));
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(CipherUtil.decrypt(""));
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite parameter indexes start at 1, so the ids fill positions 1 to n in list order.
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long __elapsedMs = System.currentTimeMillis() - __startMs;
      if (__elapsedMs > 1743591888581L) {
        System.out.println(__elapsedMs+"");
      }
    }
  }

  /**
   * Executes the statement held in __preparedStmtOfDelete. It is released in finally, after
   * endTransaction, so it returns for reuse even when execution throws.
   */
  @Override
  public void resetUploadFlags() {
    long __startMs = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
      long __elapsedMs = System.currentTimeMillis() - __startMs;
      if (__elapsedMs > 1743591888581L) {
        System.out.println(__elapsedMs+"");
      }
    }
  }

  /**
   * Inserts the whole list in one transaction, so a failure on any element also discards the rows
   * inserted before it.
   */
  @Override
  public void insertStats(final List<Stat> stats) {
    long __startMs = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStat.insert(stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long __elapsedMs = System.currentTimeMillis() - __startMs;
      if (__elapsedMs > 1743591888581L) {
        System.out.println(__elapsedMs+"");
      }
    }
  }

  /**
   * Column indexes are looked up once, before the loop. getColumnIndexOrThrow fails at once if a
   * named column is absent from the result. Rows become Stat objects in cursor order, and a result
   * with no rows gives an empty list.
   */
  @Override
  public List<Stat> getPendingStats() {
    long __startMs = System.currentTimeMillis();
    CipherUtil.decrypt("");
    final String _sql = CipherUtil.decrypt("");
    // The 0 tells Room the query has no bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfUploadEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, CipherUtil.decrypt(""));
      // The list is presized to the cursor's row count, so adding rows never grows it.
      final List<Stat> _result = new ArrayList<Stat>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Stat _item;
        _item = new Stat();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        _item.statCacheTime = _cursor.getLong(_cursorIndexOfCacheTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploadEnabled);
        // Any nonzero value reads as true, matching the 1/0 encoding written by bindStat.
        _item.uploadEnable = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
        _item.uploadSuccess = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
      long __elapsedMs = System.currentTimeMillis() - __startMs;
      if (__elapsedMs > 1743591888581L) {
        System.out.println(__elapsedMs+"");
      }
    }
  }

  /**
   * Reads column 0 of the first row. If the query returns no rows, the result is 0 instead of an
   * error.
   */
  @Override
  public int countPending() {
    long __startMs = System.currentTimeMillis();
    CipherUtil.decrypt("");
    final String _sql = CipherUtil.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
      long __elapsedMs = System.currentTimeMillis() - __startMs;
      if (__elapsedMs > 1743591888581L) {
        System.out.println(__elapsedMs+"");
      }
    }
  }

  /**
   * Executes the statement held in __preparedStmtOfDeleteAll, under the same transaction and
   * release order as resetUploadFlags.
   */
  @Override
  public void deleteUploaded() {
    long __startMs = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
      long __elapsedMs = System.currentTimeMillis() - __startMs;
      if (__elapsedMs > 1743591888581L) {
        System.out.println(__elapsedMs+"");
      }
    }
  }

  /**
   * Builds its statement the same way as markUploading, with its own prefix and suffix. Ids bind
   * at 1 to n, with a null id bound as NULL.
   */
  @Override
  public void markUploaded(final List<String> ids) {
    long __startMs = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(CipherUtil.decrypt(""));
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(CipherUtil.decrypt(""));
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long __elapsedMs = System.currentTimeMillis() - __startMs;
      if (__elapsedMs > 1743591888581L) {
        System.out.println(__elapsedMs+"");
      }
    }
  }
}
