package renbevio.app.com.renbevio.main.clean.data.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsDetailsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Reads RemnantDocumentsDetails rows as RemnantDocumentsDetailsEntity; the reads are Flows that re-
 * query after any change to the table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RemnantDocumentsDetailsDao_Impl implements RemnantDocumentsDetailsDao {
  private final RoomDatabase __db;

  public RemnantDocumentsDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Flow<RemnantDocumentsDetailsEntity> getByDocId(final String docId) {
    final String _sql = "SELECT * FROM RemnantDocumentsDetails WHERE RemnantDocID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (docId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docId);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"RemnantDocumentsDetails"}, new Callable<RemnantDocumentsDetailsEntity>() {
      @Override
      public RemnantDocumentsDetailsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<RemnantDocumentsDetailsEntity> _list = readAll(_cursor);
          final RemnantDocumentsDetailsEntity _result = _list.isEmpty() ? null : _list.get(0);
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<RemnantDocumentsDetailsEntity> getByProductId(final String productId) {
    final String _sql = "SELECT * FROM RemnantDocumentsDetails WHERE ProductId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"RemnantDocumentsDetails"}, new Callable<RemnantDocumentsDetailsEntity>() {
      @Override
      public RemnantDocumentsDetailsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<RemnantDocumentsDetailsEntity> _list = readAll(_cursor);
          final RemnantDocumentsDetailsEntity _result = _list.isEmpty() ? null : _list.get(0);
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<RemnantDocumentsDetailsEntity>> getAll() {
    final String _sql = "SELECT * FROM RemnantDocumentsDetails ORDER BY RemnantDocID";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"RemnantDocumentsDetails"}, new Callable<List<RemnantDocumentsDetailsEntity>>() {
      @Override
      public List<RemnantDocumentsDetailsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<RemnantDocumentsDetailsEntity> _list = readAll(_cursor);
          return _list;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private static List<RemnantDocumentsDetailsEntity> readAll(final Cursor _cursor) {
    final int _cursorIndexOfRemnantDocID = CursorUtil.getColumnIndexOrThrow(_cursor, "RemnantDocID");
    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductId");
    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Quantity");
    final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "Sent");
    final List<RemnantDocumentsDetailsEntity> _result = new ArrayList<RemnantDocumentsDetailsEntity>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final String _tmpRemnantDocID;
      _tmpRemnantDocID = _cursor.getString(_cursorIndexOfRemnantDocID);
      final String _tmpProductId;
      _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
      final Double _tmpQuantity;
      if (_cursor.isNull(_cursorIndexOfQuantity)) {
        _tmpQuantity = null;
      } else {
        _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
      }
      final Integer _tmpSent;
      if (_cursor.isNull(_cursorIndexOfSent)) {
        _tmpSent = null;
      } else {
        _tmpSent = _cursor.getInt(_cursorIndexOfSent);
      }
      _result.add(new RemnantDocumentsDetailsEntity(_tmpRemnantDocID,_tmpProductId,_tmpQuantity,_tmpSent));
    }
    return _result;
  }
}
