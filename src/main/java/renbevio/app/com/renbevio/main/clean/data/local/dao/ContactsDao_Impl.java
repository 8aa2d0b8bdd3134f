package renbevio.app.com.renbevio.main.clean.data.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import renbevio.app.com.renbevio.main.clean.data.local.entity.ContactsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Reads Contacts rows as ContactsEntity; both reads are Flows that re-query after any change to
 * the table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactsDao_Impl implements ContactsDao {
  private final RoomDatabase __db;

  public ContactsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Flow<ContactsEntity> getById(final String id) {
    final String _sql = "SELECT * FROM Contacts WHERE ExtID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Contacts"}, new Callable<ContactsEntity>() {
      @Override
      public ContactsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContactsEntity> _list = readAll(_cursor);
          final ContactsEntity _result = _list.isEmpty() ? null : _list.get(0);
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
  public Flow<List<ContactsEntity>> getAll() {
    final String _sql = "SELECT * FROM Contacts ORDER BY ExtID";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Contacts"}, new Callable<List<ContactsEntity>>() {
      @Override
      public List<ContactsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContactsEntity> _result = readAll(_cursor);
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

  private static List<ContactsEntity> readAll(final Cursor _cursor) {
    final int _cursorIndexOfExtID = CursorUtil.getColumnIndexOrThrow(_cursor, "ExtID");
    final int _cursorIndexOfTwinID = CursorUtil.getColumnIndexOrThrow(_cursor, "TwinID");
    final int _cursorIndexOfFio = CursorUtil.getColumnIndexOrThrow(_cursor, "FIO");
    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "Position");
    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "Phone");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
    final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "Comments");
    final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "Sent");
    final List<ContactsEntity> _result = new ArrayList<ContactsEntity>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final String _tmpExtID;
      _tmpExtID = _cursor.getString(_cursorIndexOfExtID);
      final String _tmpTwinID;
      _tmpTwinID = _cursor.getString(_cursorIndexOfTwinID);
      final String _tmpFio;
      _tmpFio = _cursor.getString(_cursorIndexOfFio);
      final String _tmpPosition;
      _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
      final String _tmpPhone;
      _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
      final String _tmpEmail;
      _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
      final String _tmpComments;
      _tmpComments = _cursor.getString(_cursorIndexOfComments);
      final Integer _tmpSent;
      if (_cursor.isNull(_cursorIndexOfSent)) {
        _tmpSent = null;
      } else {
        _tmpSent = _cursor.getInt(_cursorIndexOfSent);
      }
      _result.add(new ContactsEntity(_tmpExtID,_tmpTwinID,_tmpFio,_tmpPosition,_tmpPhone,_tmpEmail,_tmpComments,_tmpSent));
    }
    return _result;
  }
}
