package renbevio.app.com.renbevio.main.clean.data.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import renbevio.app.com.renbevio.main.clean.data.local.entity.ProductGroupsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Reads ProductGroups rows as ProductGroupsEntity; both reads are Flows that re-query after any
 * change to the table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductGroupsDao_Impl implements ProductGroupsDao {
  private final RoomDatabase __db;

  public ProductGroupsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Flow<ProductGroupsEntity> getById(final String id) {
    final String _sql = "SELECT * FROM ProductGroups WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ProductGroups"}, new Callable<ProductGroupsEntity>() {
      @Override
      public ProductGroupsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ProductGroupsEntity> _list = readAll(_cursor);
          final ProductGroupsEntity _result = _list.isEmpty() ? null : _list.get(0);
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
  public Flow<List<ProductGroupsEntity>> getAll() {
    final String _sql = "SELECT * FROM ProductGroups ORDER BY sortId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ProductGroups"}, new Callable<List<ProductGroupsEntity>>() {
      @Override
      public List<ProductGroupsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ProductGroupsEntity> _list = readAll(_cursor);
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

  private static List<ProductGroupsEntity> readAll(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "extId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
    final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "sortId");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
    final List<ProductGroupsEntity> _result = new ArrayList<ProductGroupsEntity>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final String _tmpId;
      _tmpId = _cursor.getString(_cursorIndexOfId);
      final String _tmpExtId;
      _tmpExtId = _cursor.getString(_cursorIndexOfExtId);
      final String _tmpName;
      _tmpName = _cursor.getString(_cursorIndexOfName);
      final String _tmpColor;
      _tmpColor = _cursor.getString(_cursorIndexOfColor);
      final Integer _tmpSortId;
      if (_cursor.isNull(_cursorIndexOfSortId)) {
        _tmpSortId = null;
      } else {
        _tmpSortId = _cursor.getInt(_cursorIndexOfSortId);
      }
      final String _tmpDescription;
      _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
      _result.add(new ProductGroupsEntity(_tmpId,_tmpExtId,_tmpName,_tmpColor,_tmpSortId,_tmpDescription));
    }
    return _result;
  }
}
