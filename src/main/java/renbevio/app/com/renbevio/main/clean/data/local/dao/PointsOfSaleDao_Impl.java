/*
 * Stores and reads point-of-sale records in the PointsOfSale table through a RoomDatabase supplied
 * by the caller. Writes go through one insertion adapter built in the constructor. It binds 27
 * entity properties to positional parameters and lets SQLite replace any existing row that
 * collides on a key, and insert wraps that in a transaction and returns the row id. Reads return
 * coroutine Flows: each query is prepared once when getAll or getById is called, and its Callable
 * re-runs the query whenever the table changes. Each cursor row is mapped back into a
 * PointsOfSaleEntity with the same column-to-type rules the writer uses, including the 0/1
 * encoding of wasVisitThisMonth.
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

import renbevio.app.com.renbevio.main.clean.data.local.entity.PointsOfSaleEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements PointsOfSaleDao with hand-written SQLite binding and cursor mapping, so the column
 * names, parameter indices and constructor argument order below must stay in step with each other
 * and with PointsOfSaleEntity.
 */
public final class PointsOfSaleDao_Impl implements PointsOfSaleDao {
  /**
   * Shared by the insertion adapter, the insert transaction and both Flow queries, so every
   * operation runs against the same database and the same invalidation tracker.
   */
  private final RoomDatabase __db;
  /**
   * Created once per DAO and reused for every insert; it holds the SQL and the binding logic for
   * one entity.
   */
  private final EntityInsertionAdapter<PointsOfSaleEntity> __insertionAdapterOfPointsOfSaleEntity;

  /**
   * The database must be open-able by the caller; nothing is queried here, only the adapter is
   * prepared.
   */
  public PointsOfSaleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPointsOfSaleEntity = new EntityInsertionAdapter<PointsOfSaleEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the parameter positions used in bind: ExtID is 1 and Banner is 27.
        // Adding, removing or reordering a column means changing the SQL, every index in bind and
        // the read paths together. INSERT OR REPLACE deletes a conflicting row and inserts the new
        // one instead of failing.
        return "INSERT OR REPLACE INTO `PointsOfSale` (`ExtID`,`Name`,`LegalAddress`,`StreetAddress`,`Address_1`,`Address_2`,`Address_3`,`Address_4`,`Customer_ISIS`,`TimeInTT`,`RecTimeBeg`,`RecTimeEnd`,`Latitude`,`Longitude`,`RetailerId`,`Assortformat`,`BranchID`,`BranchName`,`Customer`,`RD`,`RD_ISIS`,`Segment`,`RecDays`,`Recurrence`,`ChannelSaleID`,`wasVisitThisMonth`,`Banner`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PointsOfSaleEntity value) {
        // Each nullable property is checked first and bound as SQL NULL when absent, because the
        // typed bind methods take non-null values.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLegalAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLegalAddress());
        }
        if (value.getStreetAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStreetAddress());
        }
        if (value.getAddress1() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddress1());
        }
        if (value.getAddress2() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddress2());
        }
        if (value.getAddress3() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress3());
        }
        if (value.getAddress4() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress4());
        }
        if (value.getCustomerISIS() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCustomerISIS());
        }
        // TimeInTT is an Integer property stored with bindLong; the read paths bring it back with
        // getInt.
        if (value.getTimeInTT() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getTimeInTT());
        }
        // The scheduled visit window bounds are stored as REAL values through bindDouble, so
        // fractional values survive the round trip.
        if (value.getRecTimeBeg() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getRecTimeBeg());
        }
        if (value.getRecTimeEnd() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getRecTimeEnd());
        }
        // Coordinates are stored as doubles. A missing coordinate stays NULL rather than becoming
        // 0.0, so a point with no position is not placed at 0,0.
        if (value.getLatitude() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getLongitude());
        }
        if (value.getRetailerId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRetailerId());
        }
        if (value.getAssortFormat() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAssortFormat());
        }
        if (value.getBranchID() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBranchID());
        }
        if (value.getBranchName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getBranchName());
        }
        if (value.getCustomer() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCustomer());
        }
        if (value.getRD() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getRD());
        }
        if (value.getRD_ISIS() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRD_ISIS());
        }
        if (value.getSegment() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSegment());
        }
        // RecDays and Recurrence are Integer properties stored through bindLong, like TimeInTT.
        if (value.getRecDays() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getRecDays());
        }
        if (value.getRecurrence() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getRecurrence());
        }
        if (value.getChannelSaleID() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getChannelSaleID());
        }
        // SQLite has no boolean type, so wasVisitThisMonth is turned into an Integer first. true
        // becomes 1, false becomes 0, and null stays null so the column gets NULL rather than a
        // false value.
        final Integer _tmp;
        if (value.getWasVisitThisMonth() == null) {
          _tmp = null;
        } else {
          _tmp = value.getWasVisitThisMonth() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp);
        }
        // Banner is the last of the 27 parameters; a bind index beyond the placeholder count would
        // make the statement fail.
        if (value.getBanner() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getBanner());
        }
      }
    };
  }

  @Override
  public long insert(final PointsOfSaleEntity pos) {
    // Room's check that this blocking call is not made from inside a coroutine-based transaction.
    // It throws in that case instead of running the insert.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction, so a REPLACE that deletes an old row and inserts a
    // new one is committed as one unit.
    __db.beginTransaction();
    try {
      // Binds the entity through the adapter, executes it and returns the SQLite row id of the
      // inserted row. With REPLACE, this is the id of the freshly inserted row, not the one it
      // displaced.
      final long _result = __insertionAdapterOfPointsOfSaleEntity.insertAndReturnId(pos);
      // Only marked successful after the insert returns. If insertAndReturnId throws, the finally
      // block ends the transaction unmarked and SQLite rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction, on success or exception, so the database is not left inside
      // an open transaction.
      __db.endTransaction();
    }
  }

  /**
   * Returns a Flow that emits the full list of points of sale, and emits a new list each time the
   * PointsOfSale table changes.
   */
  @Override
  public Flow<List<PointsOfSaleEntity>> getAll() {
    // Rows are sorted by ExtID using SQLite's comparison for that column's stored values, so the
    // emitted order is stable between emissions.
    final String _sql = "SELECT * FROM PointsOfSale ORDER BY ExtID";
    // Zero bound arguments. The statement is taken from Room's pool and kept for the Flow's
    // lifetime, then returned in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means the query is not wrapped in a transaction. The table-name array tells
    // Room's invalidation tracker which table triggers a re-query; inserts through this DAO touch
    // that table and so cause a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"PointsOfSale"}, new Callable<List<PointsOfSaleEntity>>() {
      @Override
      public List<PointsOfSaleEntity> call() throws Exception {
        // Runs the shared statement; null means no cancellation signal is passed. The same
        // statement object is executed again on every emission.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, before the loop.
          // getColumnIndexOrThrow fails fast if a column is missing or renamed, rather than
          // reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ExtID");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfLegalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "LegalAddress");
          final int _cursorIndexOfStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "StreetAddress");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address_1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address_2");
          final int _cursorIndexOfAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address_3");
          final int _cursorIndexOfAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address_4");
          final int _cursorIndexOfCustomerISIS = CursorUtil.getColumnIndexOrThrow(_cursor, "Customer_ISIS");
          final int _cursorIndexOfTimeInTT = CursorUtil.getColumnIndexOrThrow(_cursor, "TimeInTT");
          final int _cursorIndexOfRecTimeBeg = CursorUtil.getColumnIndexOrThrow(_cursor, "RecTimeBeg");
          final int _cursorIndexOfRecTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "RecTimeEnd");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
          final int _cursorIndexOfRetailerId = CursorUtil.getColumnIndexOrThrow(_cursor, "RetailerId");
          final int _cursorIndexOfAssortFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "Assortformat");
          final int _cursorIndexOfBranchID = CursorUtil.getColumnIndexOrThrow(_cursor, "BranchID");
          final int _cursorIndexOfBranchName = CursorUtil.getColumnIndexOrThrow(_cursor, "BranchName");
          final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "Customer");
          final int _cursorIndexOfRD = CursorUtil.getColumnIndexOrThrow(_cursor, "RD");
          final int _cursorIndexOfRDISIS = CursorUtil.getColumnIndexOrThrow(_cursor, "RD_ISIS");
          final int _cursorIndexOfSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "Segment");
          final int _cursorIndexOfRecDays = CursorUtil.getColumnIndexOrThrow(_cursor, "RecDays");
          final int _cursorIndexOfRecurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "Recurrence");
          final int _cursorIndexOfChannelSaleID = CursorUtil.getColumnIndexOrThrow(_cursor, "ChannelSaleID");
          final int _cursorIndexOfWasVisitThisMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "wasVisitThisMonth");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "Banner");
          // Pre-sized to the row count. An empty table yields an empty list, never null.
          final List<PointsOfSaleEntity> _result = new ArrayList<PointsOfSaleEntity>(_cursor.getCount());
          // Walks every row from the start; each iteration builds one independent entity.
          while (_cursor.moveToNext()) {
            final PointsOfSaleEntity _item;
            final String _tmpId;
            // Text columns are read directly with getString. Numeric columns below check isNull
            // first, because getInt and getDouble return primitives that cannot represent NULL.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLegalAddress;
            _tmpLegalAddress = _cursor.getString(_cursorIndexOfLegalAddress);
            final String _tmpStreetAddress;
            _tmpStreetAddress = _cursor.getString(_cursorIndexOfStreetAddress);
            final String _tmpAddress1;
            _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
            final String _tmpAddress2;
            _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
            final String _tmpAddress3;
            _tmpAddress3 = _cursor.getString(_cursorIndexOfAddress3);
            final String _tmpAddress4;
            _tmpAddress4 = _cursor.getString(_cursorIndexOfAddress4);
            final String _tmpCustomerISIS;
            _tmpCustomerISIS = _cursor.getString(_cursorIndexOfCustomerISIS);
            final Integer _tmpTimeInTT;
            // A NULL TimeInTT becomes a null Integer. Without the check, a missing value would be
            // indistinguishable from a stored 0.
            if (_cursor.isNull(_cursorIndexOfTimeInTT)) {
              _tmpTimeInTT = null;
            } else {
              // Values written through bindLong from an Integer property fit in the int range, so
              // reading with getInt returns the same number.
              _tmpTimeInTT = _cursor.getInt(_cursorIndexOfTimeInTT);
            }
            final Double _tmpRecTimeBeg;
            if (_cursor.isNull(_cursorIndexOfRecTimeBeg)) {
              _tmpRecTimeBeg = null;
            } else {
              _tmpRecTimeBeg = _cursor.getDouble(_cursorIndexOfRecTimeBeg);
            }
            final Double _tmpRecTimeEnd;
            if (_cursor.isNull(_cursorIndexOfRecTimeEnd)) {
              _tmpRecTimeEnd = null;
            } else {
              _tmpRecTimeEnd = _cursor.getDouble(_cursorIndexOfRecTimeEnd);
            }
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final String _tmpRetailerId;
            _tmpRetailerId = _cursor.getString(_cursorIndexOfRetailerId);
            final String _tmpAssortFormat;
            _tmpAssortFormat = _cursor.getString(_cursorIndexOfAssortFormat);
            final String _tmpBranchID;
            _tmpBranchID = _cursor.getString(_cursorIndexOfBranchID);
            final String _tmpBranchName;
            _tmpBranchName = _cursor.getString(_cursorIndexOfBranchName);
            final String _tmpCustomer;
            _tmpCustomer = _cursor.getString(_cursorIndexOfCustomer);
            final String _tmpRD;
            _tmpRD = _cursor.getString(_cursorIndexOfRD);
            final String _tmpRD_ISIS;
            _tmpRD_ISIS = _cursor.getString(_cursorIndexOfRDISIS);
            final String _tmpSegment;
            _tmpSegment = _cursor.getString(_cursorIndexOfSegment);
            final Integer _tmpRecDays;
            if (_cursor.isNull(_cursorIndexOfRecDays)) {
              _tmpRecDays = null;
            } else {
              _tmpRecDays = _cursor.getInt(_cursorIndexOfRecDays);
            }
            final Integer _tmpRecurrence;
            if (_cursor.isNull(_cursorIndexOfRecurrence)) {
              _tmpRecurrence = null;
            } else {
              _tmpRecurrence = _cursor.getInt(_cursorIndexOfRecurrence);
            }
            final String _tmpChannelSaleID;
            _tmpChannelSaleID = _cursor.getString(_cursorIndexOfChannelSaleID);
            // Reverses the boolean encoding used in bind.
            final Boolean _tmpWasVisitThisMonth;
            final Integer _tmp;
            // NULL is detected before getInt so that an unknown visit state stays null instead of
            // turning into false.
            if (_cursor.isNull(_cursorIndexOfWasVisitThisMonth)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfWasVisitThisMonth);
            }
            if (_tmp == null) {
              _tmpWasVisitThisMonth = null;
            } else {
              // Any non-zero value counts as true. For example, a stored 1 gives true, 0 gives
              // false, and NULL gives null.
              _tmpWasVisitThisMonth = _tmp != 0;
            }
            final String _tmpBanner;
            _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
            // Arguments follow the entity constructor's parameter order, which matches the column
            // order in the INSERT. Swapping two same-typed arguments here would compile but
            // silently mix up the fields.
            _item = new PointsOfSaleEntity(_tmpId,_tmpName,_tmpLegalAddress,_tmpStreetAddress,_tmpAddress1,_tmpAddress2,_tmpAddress3,_tmpAddress4,_tmpCustomerISIS,_tmpTimeInTT,_tmpRecTimeBeg,_tmpRecTimeEnd,_tmpLatitude,_tmpLongitude,_tmpRetailerId,_tmpAssortFormat,_tmpBranchID,_tmpBranchName,_tmpCustomer,_tmpRD,_tmpRD_ISIS,_tmpSegment,_tmpRecDays,_tmpRecurrence,_tmpChannelSaleID,_tmpWasVisitThisMonth,_tmpBanner);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so an exception during mapping still frees the cursor before the
          // error propagates to the Flow collector.
          _cursor.close();
        }
      }

      // The pooled statement is reused across emissions, so it cannot be released after each call.
      // It is returned to Room's pool only when this Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Flow of the single point of sale whose ExtID equals posId, re-emitted whenever the
   * PointsOfSale table changes.
   */
  @Override
  public Flow<PointsOfSaleEntity> getById(final String posId) {
    // Equality on ExtID; duplicate ExtID values, if present, would all match, but only the first
    // row is used below.
    final String _sql = "SELECT * FROM PointsOfSale WHERE ExtID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite parameters are 1-based, and this query has exactly one placeholder.
    int _argIndex = 1;
    // A null posId binds NULL. In SQL, ExtID = NULL is never true, so such a Flow always emits
    // null.
    if (posId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, posId);
    }
    // Unlike getAll, this Callable returns one entity or null rather than a list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"PointsOfSale"}, new Callable<PointsOfSaleEntity>() {
      @Override
      public PointsOfSaleEntity call() throws Exception {
        // The id is bound once, before the Flow is created, so every re-run looks up the same
        // posId.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column lookups and per-column conversions mirror getAll exactly. A change to the
          // column set must be made in both places and in the INSERT binding.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ExtID");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfLegalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "LegalAddress");
          final int _cursorIndexOfStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "StreetAddress");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address_1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address_2");
          final int _cursorIndexOfAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address_3");
          final int _cursorIndexOfAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address_4");
          final int _cursorIndexOfCustomerISIS = CursorUtil.getColumnIndexOrThrow(_cursor, "Customer_ISIS");
          final int _cursorIndexOfTimeInTT = CursorUtil.getColumnIndexOrThrow(_cursor, "TimeInTT");
          final int _cursorIndexOfRecTimeBeg = CursorUtil.getColumnIndexOrThrow(_cursor, "RecTimeBeg");
          final int _cursorIndexOfRecTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "RecTimeEnd");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
          final int _cursorIndexOfRetailerId = CursorUtil.getColumnIndexOrThrow(_cursor, "RetailerId");
          final int _cursorIndexOfAssortFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "Assortformat");
          final int _cursorIndexOfBranchID = CursorUtil.getColumnIndexOrThrow(_cursor, "BranchID");
          final int _cursorIndexOfBranchName = CursorUtil.getColumnIndexOrThrow(_cursor, "BranchName");
          final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "Customer");
          final int _cursorIndexOfRD = CursorUtil.getColumnIndexOrThrow(_cursor, "RD");
          final int _cursorIndexOfRDISIS = CursorUtil.getColumnIndexOrThrow(_cursor, "RD_ISIS");
          final int _cursorIndexOfSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "Segment");
          final int _cursorIndexOfRecDays = CursorUtil.getColumnIndexOrThrow(_cursor, "RecDays");
          final int _cursorIndexOfRecurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "Recurrence");
          final int _cursorIndexOfChannelSaleID = CursorUtil.getColumnIndexOrThrow(_cursor, "ChannelSaleID");
          final int _cursorIndexOfWasVisitThisMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "wasVisitThisMonth");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "Banner");
          final PointsOfSaleEntity _result;
          // Only the first matching row is mapped. If there is no match, for example because the
          // row was never inserted or no longer exists, the branch below yields null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLegalAddress;
            _tmpLegalAddress = _cursor.getString(_cursorIndexOfLegalAddress);
            final String _tmpStreetAddress;
            _tmpStreetAddress = _cursor.getString(_cursorIndexOfStreetAddress);
            final String _tmpAddress1;
            _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
            final String _tmpAddress2;
            _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
            final String _tmpAddress3;
            _tmpAddress3 = _cursor.getString(_cursorIndexOfAddress3);
            final String _tmpAddress4;
            _tmpAddress4 = _cursor.getString(_cursorIndexOfAddress4);
            final String _tmpCustomerISIS;
            _tmpCustomerISIS = _cursor.getString(_cursorIndexOfCustomerISIS);
            final Integer _tmpTimeInTT;
            // Same null-preserving rule as getAll: numeric NULLs become null wrappers, not zeros.
            if (_cursor.isNull(_cursorIndexOfTimeInTT)) {
              _tmpTimeInTT = null;
            } else {
              _tmpTimeInTT = _cursor.getInt(_cursorIndexOfTimeInTT);
            }
            final Double _tmpRecTimeBeg;
            if (_cursor.isNull(_cursorIndexOfRecTimeBeg)) {
              _tmpRecTimeBeg = null;
            } else {
              _tmpRecTimeBeg = _cursor.getDouble(_cursorIndexOfRecTimeBeg);
            }
            final Double _tmpRecTimeEnd;
            if (_cursor.isNull(_cursorIndexOfRecTimeEnd)) {
              _tmpRecTimeEnd = null;
            } else {
              _tmpRecTimeEnd = _cursor.getDouble(_cursorIndexOfRecTimeEnd);
            }
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final String _tmpRetailerId;
            _tmpRetailerId = _cursor.getString(_cursorIndexOfRetailerId);
            final String _tmpAssortFormat;
            _tmpAssortFormat = _cursor.getString(_cursorIndexOfAssortFormat);
            final String _tmpBranchID;
            _tmpBranchID = _cursor.getString(_cursorIndexOfBranchID);
            final String _tmpBranchName;
            _tmpBranchName = _cursor.getString(_cursorIndexOfBranchName);
            final String _tmpCustomer;
            _tmpCustomer = _cursor.getString(_cursorIndexOfCustomer);
            final String _tmpRD;
            _tmpRD = _cursor.getString(_cursorIndexOfRD);
            final String _tmpRD_ISIS;
            _tmpRD_ISIS = _cursor.getString(_cursorIndexOfRDISIS);
            final String _tmpSegment;
            _tmpSegment = _cursor.getString(_cursorIndexOfSegment);
            final Integer _tmpRecDays;
            if (_cursor.isNull(_cursorIndexOfRecDays)) {
              _tmpRecDays = null;
            } else {
              _tmpRecDays = _cursor.getInt(_cursorIndexOfRecDays);
            }
            final Integer _tmpRecurrence;
            if (_cursor.isNull(_cursorIndexOfRecurrence)) {
              _tmpRecurrence = null;
            } else {
              _tmpRecurrence = _cursor.getInt(_cursorIndexOfRecurrence);
            }
            final String _tmpChannelSaleID;
            _tmpChannelSaleID = _cursor.getString(_cursorIndexOfChannelSaleID);
            final Boolean _tmpWasVisitThisMonth;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfWasVisitThisMonth)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfWasVisitThisMonth);
            }
            // Same decoding as getAll: NULL gives null, 0 gives false, and anything else gives
            // true.
            if (_tmp == null) {
              _tmpWasVisitThisMonth = null;
            } else {
              _tmpWasVisitThisMonth = _tmp != 0;
            }
            final String _tmpBanner;
            _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
            // Same constructor argument order as getAll and the INSERT column list.
            _result = new PointsOfSaleEntity(_tmpId,_tmpName,_tmpLegalAddress,_tmpStreetAddress,_tmpAddress1,_tmpAddress2,_tmpAddress3,_tmpAddress4,_tmpCustomerISIS,_tmpTimeInTT,_tmpRecTimeBeg,_tmpRecTimeEnd,_tmpLatitude,_tmpLongitude,_tmpRetailerId,_tmpAssortFormat,_tmpBranchID,_tmpBranchName,_tmpCustomer,_tmpRD,_tmpRD_ISIS,_tmpSegment,_tmpRecDays,_tmpRecurrence,_tmpChannelSaleID,_tmpWasVisitThisMonth,_tmpBanner);
          } else {
            // The Flow emits null for a missing row instead of throwing, so collectors must handle
            // an absent point of sale.
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so a failing row mapping does not leak the cursor.
          _cursor.close();
        }
      }

      // Releases the pooled statement only when this Callable is collected, since every table
      // change re-runs the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
