/*
 * Stores order headers in the OrderHeaders table of a Room database and reads them back as Kotlin
 * Flows. The write path turns an OrderHeaderEntity into a row: a statement adapter binds 27
 * properties to the positional parameters of an INSERT OR REPLACE, inside one transaction. Both
 * read paths prepare a query once and wrap it in a Flow. That Flow runs a Callable on collection
 * and again whenever Room reports a change to OrderHeaders, and it maps cursor columns, found by
 * name, back to the entity's 27-argument constructor. The SQL column list, the bind indexes and
 * the constructor argument order must change together, and all paths use the one database handle.
 */
package renbevio.app.com.renbevio.main.clean.data.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import renbevio.app.com.renbevio.main.clean.data.local.entity.OrderHeaderEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * The warning suppression applies to every member of the class, including the anonymous adapter
 * and callables below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderHeaderDao_Impl implements OrderHeaderDao {
  // This handle supplies transactions for insert, runs the read queries and tracks table changes
  // for the Flows.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call, so the insert SQL is prepared
  // for each insert rather than assembled from strings each time.
  private final EntityInsertionAdapter<OrderHeaderEntity> __insertionAdapterOfOrderHeaderEntity;

  // The adapter is tied to the same database passed in here, so inserts and reads always go to one
  // database.
  public OrderHeaderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderHeaderEntity = new EntityInsertionAdapter<OrderHeaderEntity>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict, OR REPLACE deletes the existing row and inserts the new one
        // instead of failing. Saving an entity whose key already exists therefore overwrites every
        // column. The 27 placeholders pair by position with the 27 listed columns.
        return "INSERT OR REPLACE INTO `OrderHeaders` (`ID`,`Code`,`DocTypeID`,`TwinID`,`EmployeeExtID`,`CreateDate`,`DocDate`,`UploadDate`,`DelayLimit`,`DocSum`,`DocTaxSum`,`TotalSum`,`PrepSum`,`PriceHeaderExtID`,`Comments`,`RGB`,`Payment`,`VisitID`,`WarehouseExtID`,`PromoDiscountSum`,`DeliveryTimeFrom`,`DeliveryTimeTo`,`ContactExtID`,`ExtStatus`,`Sent`,`idPairedOrderOtherForm`,`idPairedRemnantDocument`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderHeaderEntity value) {
        // Each nullable String is checked first and bound with bindNull, because Android's SQLite
        // statements reject a null passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getDocTypeID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDocTypeID());
        }
        if (value.getTwinID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTwinID());
        }
        if (value.getEmployeeExtID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmployeeExtID());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreateDate());
        }
        if (value.getDocDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDocDate());
        }
        if (value.getUploadDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUploadDate());
        }
        // DelayLimit is a primitive with no null branch, so it is always written as an integer.
        // The read paths take it back with getInt.
        stmt.bindLong(9, value.getDelayLimit());
        // The four sums are primitive doubles bound as REAL values, so these columns never receive
        // NULL from this adapter.
        stmt.bindDouble(10, value.getDocSum());
        stmt.bindDouble(11, value.getDocTaxSum());
        stmt.bindDouble(12, value.getTotalSum());
        stmt.bindDouble(13, value.getPrepSum());
        if (value.getPriceHeaderExtID() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPriceHeaderExtID());
        }
        if (value.getComments() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getComments());
        }
        if (value.getRgb() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRgb());
        }
        if (value.getPayment() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPayment());
        }
        if (value.getVisitID() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getVisitID());
        }
        if (value.getWarehouseExtID() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getWarehouseExtID());
        }
        // PromoDiscountSum is a boxed Double, so it is checked for null before being unboxed into
        // bindDouble. Without the check, a null discount would throw NullPointerException instead
        // of storing NULL.
        if (value.getPromoDiscountSum() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getPromoDiscountSum());
        }
        if (value.getDeliveryTimeFrom() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDeliveryTimeFrom());
        }
        if (value.getDeliveryTimeTo() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDeliveryTimeTo());
        }
        if (value.getContactExtID() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getContactExtID());
        }
        if (value.getExtStatus() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getExtStatus());
        }
        // Sent is a boxed Integer that is widened to long for binding. A null Sent is stored as
        // NULL, and the read paths keep that apart from 0.
        if (value.getSent() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getSent());
        }
        // The last two columns are nullable Strings bound at 26 and 27, the final placeholders in
        // the statement.
        if (value.getIdPairedOrderOtherForm() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getIdPairedOrderOtherForm());
        }
        if (value.getIdPairedRemnantDocument() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getIdPairedRemnantDocument());
        }
      }
    };
  }

  @Override
  public long insert(final OrderHeaderEntity order) {
    __db.assertNotSuspendingTransaction();
    // Order matters: begin, insert, mark successful, then end in finally. If insertAndReturnId
    // throws, setTransactionSuccessful is skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfOrderHeaderEntity.insertAndReturnId(order);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<OrderHeaderEntity>> getAll() {
    // Rows come back in SQLite's ordering of the ID values. If those values are stored as text,
    // the order is by character, so "10" sorts before "9".
    final String _sql = "SELECT * FROM OrderHeaders ORDER BY ID";
    // The 0 means the query has no bind arguments; acquire takes a pooled statement that finalize
    // returns below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only changes to OrderHeaders trigger a re-run. The false argument means the query is not
    // wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"OrderHeaders"}, new Callable<List<OrderHeaderEntity>>() {
      @Override
      public List<OrderHeaderEntity> call() throws Exception {
        // The cursor is opened directly on the database, with no copying and no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once per run, before the row loop, so SELECT *
          // column order does not matter. If any named column is missing, getColumnIndexOrThrow
          // throws and the run fails.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfDocTypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "DocTypeID");
          final int _cursorIndexOfTwinID = CursorUtil.getColumnIndexOrThrow(_cursor, "TwinID");
          final int _cursorIndexOfEmployeeExtID = CursorUtil.getColumnIndexOrThrow(_cursor, "EmployeeExtID");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateDate");
          final int _cursorIndexOfDocDate = CursorUtil.getColumnIndexOrThrow(_cursor, "DocDate");
          final int _cursorIndexOfUploadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "UploadDate");
          final int _cursorIndexOfDelayLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "DelayLimit");
          final int _cursorIndexOfDocSum = CursorUtil.getColumnIndexOrThrow(_cursor, "DocSum");
          final int _cursorIndexOfDocTaxSum = CursorUtil.getColumnIndexOrThrow(_cursor, "DocTaxSum");
          final int _cursorIndexOfTotalSum = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSum");
          final int _cursorIndexOfPrepSum = CursorUtil.getColumnIndexOrThrow(_cursor, "PrepSum");
          final int _cursorIndexOfPriceHeaderExtID = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceHeaderExtID");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "Comments");
          final int _cursorIndexOfRgb = CursorUtil.getColumnIndexOrThrow(_cursor, "RGB");
          final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "Payment");
          final int _cursorIndexOfVisitID = CursorUtil.getColumnIndexOrThrow(_cursor, "VisitID");
          final int _cursorIndexOfWarehouseExtID = CursorUtil.getColumnIndexOrThrow(_cursor, "WarehouseExtID");
          final int _cursorIndexOfPromoDiscountSum = CursorUtil.getColumnIndexOrThrow(_cursor, "PromoDiscountSum");
          final int _cursorIndexOfDeliveryTimeFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "DeliveryTimeFrom");
          final int _cursorIndexOfDeliveryTimeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "DeliveryTimeTo");
          final int _cursorIndexOfContactExtID = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactExtID");
          final int _cursorIndexOfExtStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ExtStatus");
          final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "Sent");
          final int _cursorIndexOfIdPairedOrderOtherForm = CursorUtil.getColumnIndexOrThrow(_cursor, "idPairedOrderOtherForm");
          final int _cursorIndexOfIdPairedRemnantDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "idPairedRemnantDocument");
          // The list is sized to the row count, so an empty table emits an empty list rather than
          // null.
          final List<OrderHeaderEntity> _result = new ArrayList<OrderHeaderEntity>(_cursor.getCount());
          // Each row becomes one entity, added in cursor order so the list keeps the ORDER BY ID
          // sequence.
          while(_cursor.moveToNext()) {
            final OrderHeaderEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpDocTypeID;
            _tmpDocTypeID = _cursor.getString(_cursorIndexOfDocTypeID);
            final String _tmpTwinID;
            _tmpTwinID = _cursor.getString(_cursorIndexOfTwinID);
            final String _tmpEmployeeExtID;
            _tmpEmployeeExtID = _cursor.getString(_cursorIndexOfEmployeeExtID);
            final String _tmpCreateDate;
            _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            final String _tmpDocDate;
            _tmpDocDate = _cursor.getString(_cursorIndexOfDocDate);
            final String _tmpUploadDate;
            _tmpUploadDate = _cursor.getString(_cursorIndexOfUploadDate);
            final int _tmpDelayLimit;
            // DelayLimit is read as an int with no null check, so a NULL stored in this column
            // would come back as 0.
            _tmpDelayLimit = _cursor.getInt(_cursorIndexOfDelayLimit);
            final double _tmpDocSum;
            _tmpDocSum = _cursor.getDouble(_cursorIndexOfDocSum);
            final double _tmpDocTaxSum;
            _tmpDocTaxSum = _cursor.getDouble(_cursorIndexOfDocTaxSum);
            final double _tmpTotalSum;
            _tmpTotalSum = _cursor.getDouble(_cursorIndexOfTotalSum);
            final double _tmpPrepSum;
            _tmpPrepSum = _cursor.getDouble(_cursorIndexOfPrepSum);
            final String _tmpPriceHeaderExtID;
            _tmpPriceHeaderExtID = _cursor.getString(_cursorIndexOfPriceHeaderExtID);
            final String _tmpComments;
            _tmpComments = _cursor.getString(_cursorIndexOfComments);
            final String _tmpRgb;
            _tmpRgb = _cursor.getString(_cursorIndexOfRgb);
            final String _tmpPayment;
            _tmpPayment = _cursor.getString(_cursorIndexOfPayment);
            final String _tmpVisitID;
            _tmpVisitID = _cursor.getString(_cursorIndexOfVisitID);
            final String _tmpWarehouseExtID;
            _tmpWarehouseExtID = _cursor.getString(_cursorIndexOfWarehouseExtID);
            // PromoDiscountSum checks isNull first, because getDouble returns 0.0 for NULL.
            // Without it, a missing discount and a zero discount would look the same.
            final Double _tmpPromoDiscountSum;
            if (_cursor.isNull(_cursorIndexOfPromoDiscountSum)) {
              _tmpPromoDiscountSum = null;
            } else {
              _tmpPromoDiscountSum = _cursor.getDouble(_cursorIndexOfPromoDiscountSum);
            }
            final String _tmpDeliveryTimeFrom;
            _tmpDeliveryTimeFrom = _cursor.getString(_cursorIndexOfDeliveryTimeFrom);
            final String _tmpDeliveryTimeTo;
            _tmpDeliveryTimeTo = _cursor.getString(_cursorIndexOfDeliveryTimeTo);
            final String _tmpContactExtID;
            _tmpContactExtID = _cursor.getString(_cursorIndexOfContactExtID);
            final String _tmpExtStatus;
            _tmpExtStatus = _cursor.getString(_cursorIndexOfExtStatus);
            final Integer _tmpSent;
            // Sent uses the same null check, because getInt would turn NULL into 0.
            if (_cursor.isNull(_cursorIndexOfSent)) {
              _tmpSent = null;
            } else {
              _tmpSent = _cursor.getInt(_cursorIndexOfSent);
            }
            final String _tmpIdPairedOrderOtherForm;
            _tmpIdPairedOrderOtherForm = _cursor.getString(_cursorIndexOfIdPairedOrderOtherForm);
            final String _tmpIdPairedRemnantDocument;
            _tmpIdPairedRemnantDocument = _cursor.getString(_cursorIndexOfIdPairedRemnantDocument);
            // The arguments follow the same order as the INSERT columns, from ID first to
            // idPairedRemnantDocument last.
            _item = new OrderHeaderEntity(_tmpId,_tmpCode,_tmpDocTypeID,_tmpTwinID,_tmpEmployeeExtID,_tmpCreateDate,_tmpDocDate,_tmpUploadDate,_tmpDelayLimit,_tmpDocSum,_tmpDocTaxSum,_tmpTotalSum,_tmpPrepSum,_tmpPriceHeaderExtID,_tmpComments,_tmpRgb,_tmpPayment,_tmpVisitID,_tmpWarehouseExtID,_tmpPromoDiscountSum,_tmpDeliveryTimeFrom,_tmpDeliveryTimeTo,_tmpContactExtID,_tmpExtStatus,_tmpSent,_tmpIdPairedOrderOtherForm,_tmpIdPairedRemnantDocument);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a failed column lookup or row mapping still frees
          // it before the exception reaches the Flow.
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
  public Flow<OrderHeaderEntity> getById(final String id) {
    final String _sql = "SELECT * FROM OrderHeaders WHERE ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. Since "ID = NULL" is never true in SQL, that query matches no row and
    // the Flow emits null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Any change to OrderHeaders re-runs the lookup, including changes to rows other than the one
    // requested.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"OrderHeaders"}, new Callable<OrderHeaderEntity>() {
      @Override
      public OrderHeaderEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfDocTypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "DocTypeID");
          final int _cursorIndexOfTwinID = CursorUtil.getColumnIndexOrThrow(_cursor, "TwinID");
          final int _cursorIndexOfEmployeeExtID = CursorUtil.getColumnIndexOrThrow(_cursor, "EmployeeExtID");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateDate");
          final int _cursorIndexOfDocDate = CursorUtil.getColumnIndexOrThrow(_cursor, "DocDate");
          final int _cursorIndexOfUploadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "UploadDate");
          final int _cursorIndexOfDelayLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "DelayLimit");
          final int _cursorIndexOfDocSum = CursorUtil.getColumnIndexOrThrow(_cursor, "DocSum");
          final int _cursorIndexOfDocTaxSum = CursorUtil.getColumnIndexOrThrow(_cursor, "DocTaxSum");
          final int _cursorIndexOfTotalSum = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSum");
          final int _cursorIndexOfPrepSum = CursorUtil.getColumnIndexOrThrow(_cursor, "PrepSum");
          final int _cursorIndexOfPriceHeaderExtID = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceHeaderExtID");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "Comments");
          final int _cursorIndexOfRgb = CursorUtil.getColumnIndexOrThrow(_cursor, "RGB");
          final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "Payment");
          final int _cursorIndexOfVisitID = CursorUtil.getColumnIndexOrThrow(_cursor, "VisitID");
          final int _cursorIndexOfWarehouseExtID = CursorUtil.getColumnIndexOrThrow(_cursor, "WarehouseExtID");
          final int _cursorIndexOfPromoDiscountSum = CursorUtil.getColumnIndexOrThrow(_cursor, "PromoDiscountSum");
          final int _cursorIndexOfDeliveryTimeFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "DeliveryTimeFrom");
          final int _cursorIndexOfDeliveryTimeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "DeliveryTimeTo");
          final int _cursorIndexOfContactExtID = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactExtID");
          final int _cursorIndexOfExtStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ExtStatus");
          final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "Sent");
          final int _cursorIndexOfIdPairedOrderOtherForm = CursorUtil.getColumnIndexOrThrow(_cursor, "idPairedOrderOtherForm");
          final int _cursorIndexOfIdPairedRemnantDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "idPairedRemnantDocument");
          final OrderHeaderEntity _result;
          // Only the first matching row is mapped; any further rows with the same ID are ignored.
          // moveToFirst returns false when nothing matches, which leads to the null branch.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpDocTypeID;
            _tmpDocTypeID = _cursor.getString(_cursorIndexOfDocTypeID);
            final String _tmpTwinID;
            _tmpTwinID = _cursor.getString(_cursorIndexOfTwinID);
            final String _tmpEmployeeExtID;
            _tmpEmployeeExtID = _cursor.getString(_cursorIndexOfEmployeeExtID);
            final String _tmpCreateDate;
            _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            final String _tmpDocDate;
            _tmpDocDate = _cursor.getString(_cursorIndexOfDocDate);
            final String _tmpUploadDate;
            _tmpUploadDate = _cursor.getString(_cursorIndexOfUploadDate);
            final int _tmpDelayLimit;
            _tmpDelayLimit = _cursor.getInt(_cursorIndexOfDelayLimit);
            final double _tmpDocSum;
            _tmpDocSum = _cursor.getDouble(_cursorIndexOfDocSum);
            final double _tmpDocTaxSum;
            _tmpDocTaxSum = _cursor.getDouble(_cursorIndexOfDocTaxSum);
            final double _tmpTotalSum;
            _tmpTotalSum = _cursor.getDouble(_cursorIndexOfTotalSum);
            final double _tmpPrepSum;
            _tmpPrepSum = _cursor.getDouble(_cursorIndexOfPrepSum);
            final String _tmpPriceHeaderExtID;
            _tmpPriceHeaderExtID = _cursor.getString(_cursorIndexOfPriceHeaderExtID);
            final String _tmpComments;
            _tmpComments = _cursor.getString(_cursorIndexOfComments);
            final String _tmpRgb;
            _tmpRgb = _cursor.getString(_cursorIndexOfRgb);
            final String _tmpPayment;
            _tmpPayment = _cursor.getString(_cursorIndexOfPayment);
            final String _tmpVisitID;
            _tmpVisitID = _cursor.getString(_cursorIndexOfVisitID);
            final String _tmpWarehouseExtID;
            _tmpWarehouseExtID = _cursor.getString(_cursorIndexOfWarehouseExtID);
            final Double _tmpPromoDiscountSum;
            if (_cursor.isNull(_cursorIndexOfPromoDiscountSum)) {
              _tmpPromoDiscountSum = null;
            } else {
              _tmpPromoDiscountSum = _cursor.getDouble(_cursorIndexOfPromoDiscountSum);
            }
            final String _tmpDeliveryTimeFrom;
            _tmpDeliveryTimeFrom = _cursor.getString(_cursorIndexOfDeliveryTimeFrom);
            final String _tmpDeliveryTimeTo;
            _tmpDeliveryTimeTo = _cursor.getString(_cursorIndexOfDeliveryTimeTo);
            final String _tmpContactExtID;
            _tmpContactExtID = _cursor.getString(_cursorIndexOfContactExtID);
            final String _tmpExtStatus;
            _tmpExtStatus = _cursor.getString(_cursorIndexOfExtStatus);
            final Integer _tmpSent;
            if (_cursor.isNull(_cursorIndexOfSent)) {
              _tmpSent = null;
            } else {
              _tmpSent = _cursor.getInt(_cursorIndexOfSent);
            }
            final String _tmpIdPairedOrderOtherForm;
            _tmpIdPairedOrderOtherForm = _cursor.getString(_cursorIndexOfIdPairedOrderOtherForm);
            final String _tmpIdPairedRemnantDocument;
            _tmpIdPairedRemnantDocument = _cursor.getString(_cursorIndexOfIdPairedRemnantDocument);
            // The same column-to-constructor mapping as getAll, applied to the single row.
            _result = new OrderHeaderEntity(_tmpId,_tmpCode,_tmpDocTypeID,_tmpTwinID,_tmpEmployeeExtID,_tmpCreateDate,_tmpDocDate,_tmpUploadDate,_tmpDelayLimit,_tmpDocSum,_tmpDocTaxSum,_tmpTotalSum,_tmpPrepSum,_tmpPriceHeaderExtID,_tmpComments,_tmpRgb,_tmpPayment,_tmpVisitID,_tmpWarehouseExtID,_tmpPromoDiscountSum,_tmpDeliveryTimeFrom,_tmpDeliveryTimeTo,_tmpContactExtID,_tmpExtStatus,_tmpSent,_tmpIdPairedOrderOtherForm,_tmpIdPairedRemnantDocument);
          } else {
            // No matching row yields a null emission rather than an exception, so collectors must
            // handle null.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in finally whether or not a row matched or mapping threw.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
