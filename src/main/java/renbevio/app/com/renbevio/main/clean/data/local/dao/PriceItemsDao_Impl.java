package renbevio.app.com.renbevio.main.clean.data.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import renbevio.app.com.renbevio.main.clean.data.local.entity.PriceItemsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Reads and writes PriceItems rows as PriceItemsEntity. The write is a replacing insert, and both
 * reads are Flows that re-query after any change to the table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PriceItemsDao_Impl implements PriceItemsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PriceItemsEntity> __insertionAdapterOfPriceItemsEntity;

  public PriceItemsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPriceItemsEntity = new EntityInsertionAdapter<PriceItemsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PriceItems` (`Id`,`PriceHeaderId`,`PriceHeaderName`,`ProductId`,`ProductName`,`Price`,`PricePromo`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PriceItemsEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPriceHeaderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPriceHeaderId());
        }
        if (value.getPriceHeaderName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPriceHeaderName());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductId());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductName());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getPrice());
        }
        if (value.getPricePromo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getPricePromo());
        }
      }
    };
  }

  @Override
  public long insert(final PriceItemsEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPriceItemsEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<PriceItemsEntity> getById(final String id) {
    final String _sql = "SELECT * FROM PriceItems WHERE Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"PriceItems"}, new Callable<PriceItemsEntity>() {
      @Override
      public PriceItemsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PriceItemsEntity> _list = readAll(_cursor);
          final PriceItemsEntity _result = _list.isEmpty() ? null : _list.get(0);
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
  public Flow<List<PriceItemsEntity>> getAll() {
    final String _sql = "SELECT * FROM PriceItems ORDER BY Id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"PriceItems"}, new Callable<List<PriceItemsEntity>>() {
      @Override
      public List<PriceItemsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PriceItemsEntity> _list = readAll(_cursor);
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

  private static List<PriceItemsEntity> readAll(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
    final int _cursorIndexOfPriceHeaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceHeaderId");
    final int _cursorIndexOfPriceHeaderName = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceHeaderName");
    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductId");
    final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductName");
    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
    final int _cursorIndexOfPricePromo = CursorUtil.getColumnIndexOrThrow(_cursor, "PricePromo");
    final List<PriceItemsEntity> _result = new ArrayList<PriceItemsEntity>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final String _tmpId;
      _tmpId = _cursor.getString(_cursorIndexOfId);
      final String _tmpPriceHeaderId;
      _tmpPriceHeaderId = _cursor.getString(_cursorIndexOfPriceHeaderId);
      final String _tmpPriceHeaderName;
      _tmpPriceHeaderName = _cursor.getString(_cursorIndexOfPriceHeaderName);
      final String _tmpProductId;
      _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
      final String _tmpProductName;
      _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
      final Double _tmpPrice;
      if (_cursor.isNull(_cursorIndexOfPrice)) {
        _tmpPrice = null;
      } else {
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
      }
      final Double _tmpPricePromo;
      if (_cursor.isNull(_cursorIndexOfPricePromo)) {
        _tmpPricePromo = null;
      } else {
        _tmpPricePromo = _cursor.getDouble(_cursorIndexOfPricePromo);
      }
      _result.add(new PriceItemsEntity(_tmpId,_tmpPriceHeaderId,_tmpPriceHeaderName,_tmpProductId,_tmpProductName,_tmpPrice,_tmpPricePromo));
    }
    return _result;
  }
}
