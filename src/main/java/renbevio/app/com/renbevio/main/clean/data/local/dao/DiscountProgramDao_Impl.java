/*
 * Stores and reads discount programs in a local Room/SQLite database, with three kinds of child
 * rows for each program: links, order-amount tiers and payment-delay tiers, each keyed by
 * discountProgramId. Writes go through four insertion adapters, one per table, and each insert
 * method wraps its single row in a transaction. The two read methods return coroutine Flows that
 * rerun their query whenever any of the four tables changes. Each read makes two passes over the
 * program cursor. The first pass collects program Ids into three maps. The three fetch helpers
 * then fill those maps in batched IN queries, and the second pass builds the entities from the
 * filled maps.
 */
package renbevio.app.com.renbevio.main.clean.data.local.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import renbevio.app.com.renbevio.main.clean.data.local.converter.Converters;
import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramEntity;
import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramLinksTable;
import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramOrderAmountTable;
import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramPaymentDelayTable;
import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements DiscountProgramDao on top of one RoomDatabase; all reads and writes share that
 * database and its transaction state.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DiscountProgramDao_Impl implements DiscountProgramDao {
  // The database every statement, cursor and transaction in this class runs against; it is passed
  // in by the constructor and never replaced.
  private final RoomDatabase __db;
  // Writes one program row; the REPLACE conflict rule means inserting an existing Id overwrites
  // that row instead of failing.
  private final EntityInsertionAdapter<DiscountProgramTable> __insertionAdapterOfDiscountProgramTable;

  // Writes one row of DiscountProgramLinks; the fetch helper for links reads these rows back by
  // discountProgramId.
  private final EntityInsertionAdapter<DiscountProgramLinksTable> __insertionAdapterOfDiscountProgramLinksTable;

  // Writes one order-amount tier; its discountProgramId ties the tier to its program for the
  // batched read-back.
  private final EntityInsertionAdapter<DiscountProgramOrderAmountTable> __insertionAdapterOfDiscountProgramOrderAmountTable;

  // Writes one payment-delay tier; its discountProgramId ties the tier to its program for the
  // batched read-back.
  private final EntityInsertionAdapter<DiscountProgramPaymentDelayTable> __insertionAdapterOfDiscountProgramPaymentDelayTable;

  // Turns the clientIds and salePointIds lists into a single string column on write
  // (fromArrayList) and back into a list on read (fromString), so both directions must use this
  // same instance's format.
  private final Converters converters = new Converters();

  // Builds all four adapters eagerly against the given database; the adapters compile their
  // statements lazily and reuse them across inserts.
  public DiscountProgramDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the program fields by position, 1 to 11, in the same order as the column list in
    // createQuery; reordering either side without the other would store values in the wrong
    // columns.
    this.__insertionAdapterOfDiscountProgramTable = new EntityInsertionAdapter<DiscountProgramTable>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any row that conflicts on a unique key and inserts the new
        // one, so a re-synced program fully replaces the stored copy.
        return "INSERT OR REPLACE INTO `DiscountProgram` (`Id`,`name`,`description`,`discountProgramTypeId`,`priority`,`clientIds`,`contractHeaderId`,`salePointIds`,`beginDate`,`endDate`,`linkItemTypeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscountProgramTable value) {
        // Each nullable String is bound as SQL NULL when absent, because bindString does not
        // accept a null value.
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
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        // discountProgramTypeId is a primitive int here, so it is always bound as a number and
        // never as NULL.
        stmt.bindLong(4, value.getDiscountProgramTypeId());
        // priority is a boxed Integer: null becomes SQL NULL, and any other value is widened to a
        // long for binding.
        if (value.getPriority() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPriority());
        }
        // The clientIds list is flattened to one string by the converter; if the converter yields
        // null, the column gets NULL rather than an empty string.
        final String _tmp = converters.fromArrayList(value.getClientIds());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getContractHeaderId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContractHeaderId());
        }
        // salePointIds goes through the same converter as clientIds, so both columns share one
        // text format.
        final String _tmp_1 = converters.fromArrayList(value.getSalePointIds());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.getBeginDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBeginDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEndDate());
        }
        // The eleventh and last placeholder; the count of bound positions must equal the eleven
        // question marks in the query.
        stmt.bindLong(11, value.getLinkItemTypeId());
      }
    };
    // Writes a link row with three positional values: id, discountProgramId and the value in
    // position 3.
    this.__insertionAdapterOfDiscountProgramLinksTable = new EntityInsertionAdapter<DiscountProgramLinksTable>(__db) {
      @Override
      public String createQuery() {
        // Same REPLACE rule as the program table: an existing link id is overwritten rather than
        // duplicated.
        return "INSERT OR REPLACE INTO `DiscountProgramLinks` (`id`,`discountProgramId`,`discount`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscountProgramLinksTable value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDiscountProgramId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDiscountProgramId());
        }
        stmt.bindDouble(3, value.getDiscountProgramTypeId());
      }
    };
    // Order-amount tiers store sumMin, sumMax and discount as REAL values bound with bindDouble.
    this.__insertionAdapterOfDiscountProgramOrderAmountTable = new EntityInsertionAdapter<DiscountProgramOrderAmountTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DiscountProgramOrderAmount` (`id`,`discountProgramId`,`sumMin`,`sumMax`,`discount`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscountProgramOrderAmountTable value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDiscountProgramId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDiscountProgramId());
        }
        // The primitive doubles are bound directly, with no null check needed.
        stmt.bindDouble(3, value.getSumMin());
        stmt.bindDouble(4, value.getSumMax());
        stmt.bindDouble(5, value.getDiscount());
      }
    };
    // Payment-delay tiers store daysMin, daysMax and discount as whole numbers bound with
    // bindLong.
    this.__insertionAdapterOfDiscountProgramPaymentDelayTable = new EntityInsertionAdapter<DiscountProgramPaymentDelayTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DiscountProgramPaymentDelay` (`id`,`discountProgramId`,`daysMin`,`daysMax`,`discount`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscountProgramPaymentDelayTable value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDiscountProgramId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDiscountProgramId());
        }
        // The three primitive ints are widened to long for binding, so no value is lost.
        stmt.bindLong(3, value.getDaysMin());
        stmt.bindLong(4, value.getDaysMax());
        stmt.bindLong(5, value.getDiscount());
      }
    };
  }

  // Inserts one program row and returns the row id SQLite reports for it, or -1 if nothing was
  // inserted.
  @Override
  public long insertProgramTable(final DiscountProgramTable program) {
    // Throws if called from inside a suspending Room transaction, where blocking calls would be
    // run on the wrong thread.
    __db.assertNotSuspendingTransaction();
    // The transaction is committed only if setTransactionSuccessful runs. Any exception from the
    // insert skips that call, and the finally block then rolls the transaction back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDiscountProgramTable.insertAndReturnId(program);
      // Marks the transaction for commit before the value is returned; endTransaction in the
      // finally block does the actual commit.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure, so the database is never left with an open transaction
      // from this call.
      __db.endTransaction();
    }
  }

  // Same single-row transaction pattern as insertProgramTable, applied to the links table.
  @Override
  public long insertProgramLinks(final DiscountProgramLinksTable discountProgramLinks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDiscountProgramLinksTable.insertAndReturnId(discountProgramLinks);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same single-row transaction pattern, applied to the order-amount table; returns the new row
  // id.
  @Override
  public long insertProgramOrderAmountTable(
      final DiscountProgramOrderAmountTable discountProgramOrderAmountTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDiscountProgramOrderAmountTable.insertAndReturnId(discountProgramOrderAmountTable);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same single-row transaction pattern, applied to the payment-delay table; returns the new row
  // id.
  @Override
  public long insertProgramPaymentDelayTable(
      final DiscountProgramPaymentDelayTable discountProgramPaymentDelayTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDiscountProgramPaymentDelayTable.insertAndReturnId(discountProgramPaymentDelayTable);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default insert for a whole entity inside one outer transaction. Any
  // transactions the default code opens through this database then nest inside it, so all its
  // writes commit or roll back together.
  @Override
  public long insert(final DiscountProgramEntity entity) {
    // Opened before delegating, so every write the default implementation makes through this
    // database joins this transaction.
    __db.beginTransaction();
    try {
      // Passes this DAO as the receiver, so the default implementation's calls come back into the
      // insert methods of this class.
      long _result = DiscountProgramDao.DefaultImpls.insert(this, entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns a Flow of every program with its three child lists, ordered by Id; a new list is
  // emitted each time any of the four observed tables changes.
  @Override
  public Flow<List<DiscountProgramEntity>> getAll() {
    // The query takes no arguments, so the statement is acquired with zero bind slots and reused
    // on every re-run of the flow.
    final String _sql = "SELECT * FROM DiscountProgram ORDER BY Id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names the child tables as well as DiscountProgram, so a change to a tier or
    // link alone also re-runs this query. The true flag asks Room to run the callable in a
    // transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"DiscountProgramLinks","DiscountProgramOrderAmount","DiscountProgramPaymentDelay","DiscountProgram"}, new Callable<List<DiscountProgramEntity>>() {
      @Override
      public List<DiscountProgramEntity> call() throws Exception {
        // The program query and the three child queries all run inside this transaction, so they
        // see one consistent state of the database.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Each required column is looked up by name, and the lookup throws if a column is
            // missing; the child helpers instead use lookups that return -1.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfDiscountProgramTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "discountProgramTypeId");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfClientIds = CursorUtil.getColumnIndexOrThrow(_cursor, "clientIds");
            final int _cursorIndexOfContractHeaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "contractHeaderId");
            final int _cursorIndexOfSalePointIds = CursorUtil.getColumnIndexOrThrow(_cursor, "salePointIds");
            final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDate");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfLinkItemTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkItemTypeId");
            // The three maps go from program Id to a child list. They are filled with empty lists
            // in the first pass and populated by the fetch helpers before any entity is built.
            final ArrayMap<String, ArrayList<DiscountProgramLinksTable>> _collectionDiscountProgramLinks = new ArrayMap<String, ArrayList<DiscountProgramLinksTable>>();
            final ArrayMap<String, ArrayList<DiscountProgramOrderAmountTable>> _collectionOrderAmount = new ArrayMap<String, ArrayList<DiscountProgramOrderAmountTable>>();
            final ArrayMap<String, ArrayList<DiscountProgramPaymentDelayTable>> _collectionPaymentDelay = new ArrayMap<String, ArrayList<DiscountProgramPaymentDelayTable>>();
            // The first pass only collects keys. A repeated Id finds the list already put and
            // reuses it, so each distinct Id has one list per child table.
            while (_cursor.moveToNext()) {
              // A NULL Id yields a null key, which ArrayMap allows. The helpers then bind it as
              // NULL, and an IN test never matches NULL, so that program's child lists stay empty.
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<DiscountProgramLinksTable> _tmpDiscountProgramLinksCollection = _collectionDiscountProgramLinks.get(_tmpKey);
              if (_tmpDiscountProgramLinksCollection == null) {
                _tmpDiscountProgramLinksCollection = new ArrayList<DiscountProgramLinksTable>();
                _collectionDiscountProgramLinks.put(_tmpKey, _tmpDiscountProgramLinksCollection);
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              ArrayList<DiscountProgramOrderAmountTable> _tmpOrderAmountCollection = _collectionOrderAmount.get(_tmpKey_1);
              if (_tmpOrderAmountCollection == null) {
                _tmpOrderAmountCollection = new ArrayList<DiscountProgramOrderAmountTable>();
                _collectionOrderAmount.put(_tmpKey_1, _tmpOrderAmountCollection);
              }
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              ArrayList<DiscountProgramPaymentDelayTable> _tmpPaymentDelayCollection = _collectionPaymentDelay.get(_tmpKey_2);
              if (_tmpPaymentDelayCollection == null) {
                _tmpPaymentDelayCollection = new ArrayList<DiscountProgramPaymentDelayTable>();
                _collectionPaymentDelay.put(_tmpKey_2, _tmpPaymentDelayCollection);
              }
            }
            // Rewinds the cursor to before the first row so that the second pass starts again from
            // row 0.
            _cursor.moveToPosition(-1);
            // The three helpers add child rows into the very ArrayList objects held in the maps.
            // The maps must be filled before the second pass reads them.
            __fetchRelationshipDiscountProgramLinksAseffieAppComRenbevioMainCleanDataLocalEntityDiscountProgramLinksTable(_collectionDiscountProgramLinks);
            __fetchRelationshipDiscountProgramOrderAmountAseffieAppComRenbevioMainCleanDataLocalEntityDiscountProgramOrderAmountTable(_collectionOrderAmount);
            __fetchRelationshipDiscountProgramPaymentDelayAseffieAppComRenbevioMainCleanDataLocalEntityDiscountProgramPaymentDelayTable(_collectionPaymentDelay);
            // Sized to the row count, since the second pass adds exactly one entity per program
            // row.
            final List<DiscountProgramEntity> _result = new ArrayList<DiscountProgramEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final DiscountProgramTable _tmpProgramTable;
              // A row whose eleven columns are all NULL yields a null program table, while the
              // child lists are still attached. Any one non-null column is enough to build the
              // table.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDiscountProgramTypeId) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfClientIds) && _cursor.isNull(_cursorIndexOfContractHeaderId) && _cursor.isNull(_cursorIndexOfSalePointIds) && _cursor.isNull(_cursorIndexOfBeginDate) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfLinkItemTypeId)) {
                _tmpProgramTable = null;
              } else {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                final int _tmpDiscountProgramTypeId;
                _tmpDiscountProgramTypeId = _cursor.getInt(_cursorIndexOfDiscountProgramTypeId);
                final Integer _tmpPriority;
                // priority is read as a boxed value, so a NULL column stays null instead of
                // becoming 0.
                if (_cursor.isNull(_cursorIndexOfPriority)) {
                  _tmpPriority = null;
                } else {
                  _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                }
                final List<String> _tmpClientIds;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfClientIds);
                // The stored string is turned back into a list by the same converter that wrote
                // it.
                _tmpClientIds = converters.fromString(_tmp);
                final String _tmpContractHeaderId;
                _tmpContractHeaderId = _cursor.getString(_cursorIndexOfContractHeaderId);
                final List<String> _tmpSalePointIds;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfSalePointIds);
                _tmpSalePointIds = converters.fromString(_tmp_1);
                final String _tmpBeginDate;
                _tmpBeginDate = _cursor.getString(_cursorIndexOfBeginDate);
                final String _tmpEndDate;
                _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
                final int _tmpLinkItemTypeId;
                _tmpLinkItemTypeId = _cursor.getInt(_cursorIndexOfLinkItemTypeId);
                _tmpProgramTable = new DiscountProgramTable(_tmpId,_tmpName,_tmpDescription,_tmpDiscountProgramTypeId,_tmpPriority,_tmpClientIds,_tmpContractHeaderId,_tmpSalePointIds,_tmpBeginDate,_tmpEndDate,_tmpLinkItemTypeId);
              }
              // Looks the lists up again by the row's Id. A key with no list gets a fresh empty
              // list, so the entity never receives a null list.
              ArrayList<DiscountProgramLinksTable> _tmpDiscountProgramLinksCollection_1 = _collectionDiscountProgramLinks.get(_cursor.getString(_cursorIndexOfId));
              if (_tmpDiscountProgramLinksCollection_1 == null) {
                _tmpDiscountProgramLinksCollection_1 = new ArrayList<DiscountProgramLinksTable>();
              }
              ArrayList<DiscountProgramOrderAmountTable> _tmpOrderAmountCollection_1 = _collectionOrderAmount.get(_cursor.getString(_cursorIndexOfId));
              if (_tmpOrderAmountCollection_1 == null) {
                _tmpOrderAmountCollection_1 = new ArrayList<DiscountProgramOrderAmountTable>();
              }
              ArrayList<DiscountProgramPaymentDelayTable> _tmpPaymentDelayCollection_1 = _collectionPaymentDelay.get(_cursor.getString(_cursorIndexOfId));
              if (_tmpPaymentDelayCollection_1 == null) {
                _tmpPaymentDelayCollection_1 = new ArrayList<DiscountProgramPaymentDelayTable>();
              }
              _result.add(new DiscountProgramEntity(_tmpProgramTable,_tmpDiscountProgramLinksCollection_1,_tmpOrderAmountCollection_1,_tmpPaymentDelayCollection_1));
            }
            // The read-only transaction is marked successful so that endTransaction closes it
            // cleanly once the result is returned.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Ends the transaction even if cursor reading or entity building throws.
          __db.endTransaction();
        }
      }

      // The statement goes back to Room's pool only when this callable is garbage-collected,
      // because the flow may re-run the same bound query at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a Flow of the single program with the given Id, together with its child lists. It
  // emits null while no row matches and re-emits whenever any of the four tables changes.
  @Override
  public Flow<DiscountProgramEntity> getById(final String programId) {
    final String _sql = "SELECT * FROM DiscountProgram WHERE Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once, when the flow is created. A null programId is bound as NULL, and
    // Id = NULL matches no row, so every emission is null.
    if (programId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, programId);
    }
    // Same four-table observation as getAll, so a change to any child table re-queries this
    // program.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"DiscountProgramLinks","DiscountProgramOrderAmount","DiscountProgramPaymentDelay","DiscountProgram"}, new Callable<DiscountProgramEntity>() {
      @Override
      public DiscountProgramEntity call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfDiscountProgramTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "discountProgramTypeId");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfClientIds = CursorUtil.getColumnIndexOrThrow(_cursor, "clientIds");
            final int _cursorIndexOfContractHeaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "contractHeaderId");
            final int _cursorIndexOfSalePointIds = CursorUtil.getColumnIndexOrThrow(_cursor, "salePointIds");
            final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDate");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfLinkItemTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkItemTypeId");
            final ArrayMap<String, ArrayList<DiscountProgramLinksTable>> _collectionDiscountProgramLinks = new ArrayMap<String, ArrayList<DiscountProgramLinksTable>>();
            final ArrayMap<String, ArrayList<DiscountProgramOrderAmountTable>> _collectionOrderAmount = new ArrayMap<String, ArrayList<DiscountProgramOrderAmountTable>>();
            final ArrayMap<String, ArrayList<DiscountProgramPaymentDelayTable>> _collectionPaymentDelay = new ArrayMap<String, ArrayList<DiscountProgramPaymentDelayTable>>();
            // Even for one program, the keys are gathered from every returned row, using the same
            // two-pass layout as getAll.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<DiscountProgramLinksTable> _tmpDiscountProgramLinksCollection = _collectionDiscountProgramLinks.get(_tmpKey);
              if (_tmpDiscountProgramLinksCollection == null) {
                _tmpDiscountProgramLinksCollection = new ArrayList<DiscountProgramLinksTable>();
                _collectionDiscountProgramLinks.put(_tmpKey, _tmpDiscountProgramLinksCollection);
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              ArrayList<DiscountProgramOrderAmountTable> _tmpOrderAmountCollection = _collectionOrderAmount.get(_tmpKey_1);
              if (_tmpOrderAmountCollection == null) {
                _tmpOrderAmountCollection = new ArrayList<DiscountProgramOrderAmountTable>();
                _collectionOrderAmount.put(_tmpKey_1, _tmpOrderAmountCollection);
              }
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              ArrayList<DiscountProgramPaymentDelayTable> _tmpPaymentDelayCollection = _collectionPaymentDelay.get(_tmpKey_2);
              if (_tmpPaymentDelayCollection == null) {
                _tmpPaymentDelayCollection = new ArrayList<DiscountProgramPaymentDelayTable>();
                _collectionPaymentDelay.put(_tmpKey_2, _tmpPaymentDelayCollection);
              }
            }
            // Rewinds so that moveToFirst below reads the first row after the child lists are
            // filled.
            _cursor.moveToPosition(-1);
            __fetchRelationshipDiscountProgramLinksAseffieAppComRenbevioMainCleanDataLocalEntityDiscountProgramLinksTable(_collectionDiscountProgramLinks);
            __fetchRelationshipDiscountProgramOrderAmountAseffieAppComRenbevioMainCleanDataLocalEntityDiscountProgramOrderAmountTable(_collectionOrderAmount);
            __fetchRelationshipDiscountProgramPaymentDelayAseffieAppComRenbevioMainCleanDataLocalEntityDiscountProgramPaymentDelayTable(_collectionPaymentDelay);
            final DiscountProgramEntity _result;
            // Only the first row becomes the result. If the cursor is empty, the result is null
            // rather than an exception.
            if(_cursor.moveToFirst()) {
              final DiscountProgramTable _tmpProgramTable;
              // The same all-columns-NULL rule as in getAll decides whether the program table
              // inside the entity is null.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDiscountProgramTypeId) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfClientIds) && _cursor.isNull(_cursorIndexOfContractHeaderId) && _cursor.isNull(_cursorIndexOfSalePointIds) && _cursor.isNull(_cursorIndexOfBeginDate) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfLinkItemTypeId)) {
                _tmpProgramTable = null;
              } else {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                final int _tmpDiscountProgramTypeId;
                _tmpDiscountProgramTypeId = _cursor.getInt(_cursorIndexOfDiscountProgramTypeId);
                final Integer _tmpPriority;
                if (_cursor.isNull(_cursorIndexOfPriority)) {
                  _tmpPriority = null;
                } else {
                  _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                }
                final List<String> _tmpClientIds;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfClientIds);
                _tmpClientIds = converters.fromString(_tmp);
                final String _tmpContractHeaderId;
                _tmpContractHeaderId = _cursor.getString(_cursorIndexOfContractHeaderId);
                final List<String> _tmpSalePointIds;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfSalePointIds);
                _tmpSalePointIds = converters.fromString(_tmp_1);
                final String _tmpBeginDate;
                _tmpBeginDate = _cursor.getString(_cursorIndexOfBeginDate);
                final String _tmpEndDate;
                _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
                final int _tmpLinkItemTypeId;
                _tmpLinkItemTypeId = _cursor.getInt(_cursorIndexOfLinkItemTypeId);
                _tmpProgramTable = new DiscountProgramTable(_tmpId,_tmpName,_tmpDescription,_tmpDiscountProgramTypeId,_tmpPriority,_tmpClientIds,_tmpContractHeaderId,_tmpSalePointIds,_tmpBeginDate,_tmpEndDate,_tmpLinkItemTypeId);
              }
              // A missing list is replaced by an empty one, so the returned entity always has
              // non-null child lists.
              ArrayList<DiscountProgramLinksTable> _tmpDiscountProgramLinksCollection_1 = _collectionDiscountProgramLinks.get(_cursor.getString(_cursorIndexOfId));
              if (_tmpDiscountProgramLinksCollection_1 == null) {
                _tmpDiscountProgramLinksCollection_1 = new ArrayList<DiscountProgramLinksTable>();
              }
              ArrayList<DiscountProgramOrderAmountTable> _tmpOrderAmountCollection_1 = _collectionOrderAmount.get(_cursor.getString(_cursorIndexOfId));
              if (_tmpOrderAmountCollection_1 == null) {
                _tmpOrderAmountCollection_1 = new ArrayList<DiscountProgramOrderAmountTable>();
              }
              ArrayList<DiscountProgramPaymentDelayTable> _tmpPaymentDelayCollection_1 = _collectionPaymentDelay.get(_cursor.getString(_cursorIndexOfId));
              if (_tmpPaymentDelayCollection_1 == null) {
                _tmpPaymentDelayCollection_1 = new ArrayList<DiscountProgramPaymentDelayTable>();
              }
              _result = new DiscountProgramEntity(_tmpProgramTable,_tmpDiscountProgramLinksCollection_1,_tmpOrderAmountCollection_1,_tmpPaymentDelayCollection_1);
            } else {
              // No matching row: the flow emits null for this run of the query.
              _result = null;
            }
            // Marked successful even for a null result, since the transaction only reads.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Fills each program's list of links in place. It queries DiscountProgramLinks for all keys of
  // the map and appends each row to the list stored under that row's discountProgramId.
  private void __fetchRelationshipDiscountProgramLinksAseffieAppComRenbevioMainCleanDataLocalEntityDiscountProgramLinksTable(
      final ArrayMap<String, ArrayList<DiscountProgramLinksTable>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means no query; the lists (there are none) are left as they are.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in batches so the IN clause stays within SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Copies entries into sub-maps of at most MAX_BIND_PARAMETER_CNT keys and calls itself on
      // each one. With N as that limit, a map of 2N+5 keys produces calls of N, N and 5 keys.
      ArrayMap<String, ArrayList<DiscountProgramLinksTable>> _tmpInnerMap = new ArrayMap<String, ArrayList<DiscountProgramLinksTable>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The sub-map holds the same ArrayList objects as the caller's map, so rows the recursive
        // call adds land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Flushes a sub-map as soon as it reaches the limit, then starts a fresh one, so no single
        // query binds more than the limit.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipDiscountProgramLinksAseffieAppComRenbevioMainCleanDataLocalEntityDiscountProgramLinksTable(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<DiscountProgramLinksTable>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch. When the count is an exact multiple of the limit, _tmpIndex
      // is 0 here and nothing more is sent.
      if (_tmpIndex > 0) {
        __fetchRelationshipDiscountProgramLinksAseffieAppComRenbevioMainCleanDataLocalEntityDiscountProgramLinksTable(_tmpInnerMap);
      }
      return;
    }
    // Builds one IN list with one placeholder per key; for 3 keys the clause reads IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`discountProgramId`,`discount` FROM `DiscountProgramLinks` WHERE `discountProgramId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's iteration order starting at index 1, so the bind count matches
    // the placeholder count exactly.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The query runs through the same database. Inside getAll and getById it therefore joins their
    // open transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "discountProgramId");
      // If the key column is absent from the result, no row can be matched to a program, so the
      // method returns and leaves every list empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These lookups return -1 instead of throwing. A missing column then gives null for strings
      // or 0 for numbers in the built row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfDiscountProgramId = CursorUtil.getColumnIndex(_cursor, "discountProgramId");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndex(_cursor, "discount");
      while(_cursor.moveToNext()) {
        // A row whose discountProgramId is not a key of the map is skipped; one that matches is
        // appended, so a program with 4 links gets a list of 4.
        final ArrayList<DiscountProgramLinksTable> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final String _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpDiscountProgramId;
          if (_cursorIndexOfDiscountProgramId == -1) {
            _tmpDiscountProgramId = null;
          } else {
            _tmpDiscountProgramId = _cursor.getString(_cursorIndexOfDiscountProgramId);
          }
          final double _tmpDiscount;
          if (_cursorIndexOfDiscount == -1) {
            _tmpDiscount = 0;
          } else {
            _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
          }
          final DiscountProgramLinksTable _item_1 = new DiscountProgramLinksTable(_tmpId,_tmpDiscountProgramId,_tmpDiscount);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each program's order-amount tiers in place, with the same batching, key binding and
  // append-to-shared-list rules as the links helper.
  private void __fetchRelationshipDiscountProgramOrderAmountAseffieAppComRenbevioMainCleanDataLocalEntityDiscountProgramOrderAmountTable(
      final ArrayMap<String, ArrayList<DiscountProgramOrderAmountTable>> _map) {
    // An empty map returns at once without running a query.
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in batches so the IN clause stays within SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<DiscountProgramOrderAmountTable>> _tmpInnerMap = new ArrayMap<String, ArrayList<DiscountProgramOrderAmountTable>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipDiscountProgramOrderAmountAseffieAppComRenbevioMainCleanDataLocalEntityDiscountProgramOrderAmountTable(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<DiscountProgramOrderAmountTable>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipDiscountProgramOrderAmountAseffieAppComRenbevioMainCleanDataLocalEntityDiscountProgramOrderAmountTable(_tmpInnerMap);
      }
      return;
    }
    // Selects the five tier columns for every program key in this batch, with one placeholder per
    // key.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`discountProgramId`,`sumMin`,`sumMax`,`discount` FROM `DiscountProgramOrderAmount` WHERE `discountProgramId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a discountProgramId column no row can be matched to a list, so the lists stay
      // empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "discountProgramId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfDiscountProgramId = CursorUtil.getColumnIndex(_cursor, "discountProgramId");
      final int _cursorIndexOfSumMin = CursorUtil.getColumnIndex(_cursor, "sumMin");
      final int _cursorIndexOfSumMax = CursorUtil.getColumnIndex(_cursor, "sumMax");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndex(_cursor, "discount");
      while(_cursor.moveToNext()) {
        // Rows whose program is not in this batch are ignored; matched rows are appended in cursor
        // order, which this query does not sort.
        final ArrayList<DiscountProgramOrderAmountTable> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final String _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpDiscountProgramId;
          if (_cursorIndexOfDiscountProgramId == -1) {
            _tmpDiscountProgramId = null;
          } else {
            _tmpDiscountProgramId = _cursor.getString(_cursorIndexOfDiscountProgramId);
          }
          // Each sum is read as a double, and an absent column gives 0.0.
          final double _tmpSumMin;
          if (_cursorIndexOfSumMin == -1) {
            _tmpSumMin = 0;
          } else {
            _tmpSumMin = _cursor.getDouble(_cursorIndexOfSumMin);
          }
          final double _tmpSumMax;
          if (_cursorIndexOfSumMax == -1) {
            _tmpSumMax = 0;
          } else {
            _tmpSumMax = _cursor.getDouble(_cursorIndexOfSumMax);
          }
          final double _tmpDiscount;
          if (_cursorIndexOfDiscount == -1) {
            _tmpDiscount = 0;
          } else {
            _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
          }
          final DiscountProgramOrderAmountTable _item_1 = new DiscountProgramOrderAmountTable(_tmpId,_tmpDiscountProgramId,_tmpSumMin,_tmpSumMax,_tmpDiscount);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each program's payment-delay tiers in place, with the same batching and matching rules
  // as the other two helpers.
  private void __fetchRelationshipDiscountProgramPaymentDelayAseffieAppComRenbevioMainCleanDataLocalEntityDiscountProgramPaymentDelayTable(
      final ArrayMap<String, ArrayList<DiscountProgramPaymentDelayTable>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in batches so the IN clause stays within SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<DiscountProgramPaymentDelayTable>> _tmpInnerMap = new ArrayMap<String, ArrayList<DiscountProgramPaymentDelayTable>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipDiscountProgramPaymentDelayAseffieAppComRenbevioMainCleanDataLocalEntityDiscountProgramPaymentDelayTable(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<DiscountProgramPaymentDelayTable>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipDiscountProgramPaymentDelayAseffieAppComRenbevioMainCleanDataLocalEntityDiscountProgramPaymentDelayTable(_tmpInnerMap);
      }
      return;
    }
    // Selects the five payment-delay columns for every program key in this batch; the clause ends
    // with a closing parenthesis after the placeholders.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`discountProgramId`,`daysMin`,`daysMax`,`discount` FROM `DiscountProgramPaymentDelay` WHERE `discountProgramId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A missing key column ends the method early, with all lists left empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "discountProgramId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfDiscountProgramId = CursorUtil.getColumnIndex(_cursor, "discountProgramId");
      final int _cursorIndexOfDaysMin = CursorUtil.getColumnIndex(_cursor, "daysMin");
      final int _cursorIndexOfDaysMax = CursorUtil.getColumnIndex(_cursor, "daysMax");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndex(_cursor, "discount");
      while(_cursor.moveToNext()) {
        // Only rows whose discountProgramId is among this batch's keys are turned into tiers; the
        // others are skipped.
        final ArrayList<DiscountProgramPaymentDelayTable> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final String _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpDiscountProgramId;
          if (_cursorIndexOfDiscountProgramId == -1) {
            _tmpDiscountProgramId = null;
          } else {
            _tmpDiscountProgramId = _cursor.getString(_cursorIndexOfDiscountProgramId);
          }
          // daysMin and daysMax are read as ints, and an absent column gives 0.
          final int _tmpDaysMin;
          if (_cursorIndexOfDaysMin == -1) {
            _tmpDaysMin = 0;
          } else {
            _tmpDaysMin = _cursor.getInt(_cursorIndexOfDaysMin);
          }
          final int _tmpDaysMax;
          if (_cursorIndexOfDaysMax == -1) {
            _tmpDaysMax = 0;
          } else {
            _tmpDaysMax = _cursor.getInt(_cursorIndexOfDaysMax);
          }
          // discount in this table is read with getInt and stored as an int, unlike the double
          // discount in the order-amount tiers.
          final int _tmpDiscount;
          if (_cursorIndexOfDiscount == -1) {
            _tmpDiscount = 0;
          } else {
            _tmpDiscount = _cursor.getInt(_cursorIndexOfDiscount);
          }
          final DiscountProgramPaymentDelayTable _item_1 = new DiscountProgramPaymentDelayTable(_tmpId,_tmpDiscountProgramId,_tmpDaysMin,_tmpDaysMax,_tmpDiscount);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closes the child cursor on every path, including the early return when the key column is
      // missing.
      _cursor.close();
    }
  }
}
