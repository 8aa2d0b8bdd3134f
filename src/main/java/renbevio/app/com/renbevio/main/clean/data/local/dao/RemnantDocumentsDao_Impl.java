package renbevio.app.com.renbevio.main.clean.data.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Reads RemnantDocuments rows as RemnantDocumentsEntity; both reads are Flows that re-query after
 * any change to the table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RemnantDocumentsDao_Impl implements RemnantDocumentsDao {
  private final RoomDatabase __db;

  public RemnantDocumentsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Flow<RemnantDocumentsEntity> getById(final String id) {
    final String _sql = "SELECT * FROM RemnantDocuments WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"RemnantDocuments"}, new Callable<RemnantDocumentsEntity>() {
      @Override
      public RemnantDocumentsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<RemnantDocumentsEntity> _list = readAll(_cursor);
          final RemnantDocumentsEntity _result = _list.isEmpty() ? null : _list.get(0);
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
  public Flow<List<RemnantDocumentsEntity>> getAll() {
    final String _sql = "SELECT * FROM RemnantDocuments ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"RemnantDocuments"}, new Callable<List<RemnantDocumentsEntity>>() {
      @Override
      public List<RemnantDocumentsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<RemnantDocumentsEntity> _list = readAll(_cursor);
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

  private static List<RemnantDocumentsEntity> readAll(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfDocTypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "DocTypeID");
    final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateDate");
    final int _cursorIndexOfTwinId = CursorUtil.getColumnIndexOrThrow(_cursor, "TwinId");
    final int _cursorIndexOfTtExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "TtExtId");
    final int _cursorIndexOfVisitID = CursorUtil.getColumnIndexOrThrow(_cursor, "VisitID");
    final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "Comment");
    final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "Sent");
    final int _cursorIndexOfIdPairedOrderFirstForm = CursorUtil.getColumnIndexOrThrow(_cursor, "idPairedOrderFirstForm");
    final int _cursorIndexOfIdPairedOrderSecondForm = CursorUtil.getColumnIndexOrThrow(_cursor, "idPairedOrderSecondForm");
    final List<RemnantDocumentsEntity> _result = new ArrayList<RemnantDocumentsEntity>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final String _tmpId;
      _tmpId = _cursor.getString(_cursorIndexOfId);
      final String _tmpDocTypeID;
      _tmpDocTypeID = _cursor.getString(_cursorIndexOfDocTypeID);
      final Double _tmpCreateDate;
      if (_cursor.isNull(_cursorIndexOfCreateDate)) {
        _tmpCreateDate = null;
      } else {
        _tmpCreateDate = _cursor.getDouble(_cursorIndexOfCreateDate);
      }
      final String _tmpTwinId;
      _tmpTwinId = _cursor.getString(_cursorIndexOfTwinId);
      final String _tmpTtExtId;
      _tmpTtExtId = _cursor.getString(_cursorIndexOfTtExtId);
      final String _tmpVisitID;
      _tmpVisitID = _cursor.getString(_cursorIndexOfVisitID);
      final String _tmpComment;
      _tmpComment = _cursor.getString(_cursorIndexOfComment);
      final Integer _tmpSent;
      if (_cursor.isNull(_cursorIndexOfSent)) {
        _tmpSent = null;
      } else {
        _tmpSent = _cursor.getInt(_cursorIndexOfSent);
      }
      final String _tmpIdPairedOrderFirstForm;
      _tmpIdPairedOrderFirstForm = _cursor.getString(_cursorIndexOfIdPairedOrderFirstForm);
      final String _tmpIdPairedOrderSecondForm;
      _tmpIdPairedOrderSecondForm = _cursor.getString(_cursorIndexOfIdPairedOrderSecondForm);
      _result.add(new RemnantDocumentsEntity(_tmpId,_tmpDocTypeID,_tmpCreateDate,_tmpTwinId,_tmpTtExtId,_tmpVisitID,_tmpComment,_tmpSent,_tmpIdPairedOrderFirstForm,_tmpIdPairedOrderSecondForm));
    }
    return _result;
  }
}
