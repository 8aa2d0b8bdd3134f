/*
 * Stores and reads product rows in the SQLite table Products through Room. The constructor builds
 * one EntityInsertionAdapter whose bind method maps 27 entity properties to the positional
 * parameters of an INSERT OR REPLACE statement, and insert runs that adapter inside a transaction.
 * getAll and getById return Kotlin Flows from CoroutinesRoom.createFlow, which run their Callable
 * again whenever Room reports the Products table changed. Each Callable turns cursor columns back
 * into the 27-argument ProductsEntity constructor. Column names, bind positions and constructor
 * argument order must stay aligned in all three places, or values land in the wrong property.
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

import renbevio.app.com.renbevio.main.clean.data.local.entity.ProductsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductsDao_Impl implements ProductsDao {
  // The shared database handle. The insertion adapter uses it to compile its statement, insert
  // uses it for transactions, and both Flows use it to run queries and watch for table changes.
  private final RoomDatabase db;

  // Built once per DAO instance, so every call to insert reuses the same compiled insert statement
  // instead of preparing the SQL again.
  private final EntityInsertionAdapter<ProductsEntity> __insertionAdapterOfProductsEntity;

  public ProductsDao_Impl(final RoomDatabase __db) {
    this.db = __db;
    // The anonymous subclass pairs the SQL text with the binding code. The column list in
    // createQuery and the parameter numbers in bind must match one for one.
    this.__insertionAdapterOfProductsEntity = new EntityInsertionAdapter<ProductsEntity>(__db) {
      @Override
      public String createQuery() {
        // Under SQLite's OR REPLACE rule, a new row that breaks a uniqueness constraint replaces
        // the conflicting row instead of failing. The 27 placeholders are numbered 1 to 27 in the
        // order the columns are listed.
        return "INSERT OR REPLACE INTO `Products` (`ProductId`,`ExtID`,`Name`,`SubBrandId`,`PerPack`,`PerCase`,`PerPall`,`UnitWeight`,`Volume`,`ShelfLife`,`ItemTax`,`ItemExt`,`License`,`EAN`,`PhotoName`,`PhotoChangeDateTime`,`UnitFactor`,`CategoryName`,`FindName`,`IsNew`,`UnitId`,`Quantity`,`GroupId`,`CategoryId`,`SortId`,`ManufacturerId`,`BrandId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ProductsEntity value) {
        if (value.getProductId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductId());
        }
        if (value.getExtId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExtId());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductName());
        }
        if (value.getSubBrandId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubBrandId());
        }
        if (value.getPerPack() == null) {
          stmt.bindNull(5);
        } else {
          // PerPack is bound as a double, while PerCase and PerPall below are bound as longs. The
          // read path uses the same split: getDouble for PerPack and getInt for the other two.
          stmt.bindDouble(5, value.getPerPack());
        }
        if (value.getPerCase() == null) {
          stmt.bindNull(6);
        } else {
          // The Integer is unboxed and widened to long for bindLong. The null check above must
          // stay in place, because unboxing a null throws NullPointerException.
          stmt.bindLong(6, value.getPerCase());
        }
        if (value.getPerPall() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getPerPall());
        }
        if (value.getUnitWeight() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getUnitWeight());
        }
        if (value.getVolume() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getVolume());
        }
        if (value.getShelfLife() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getShelfLife());
        }
        if (value.getItemTax() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getItemTax());
        }
        if (value.getItemExt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getItemExt());
        }
        if (value.getLicense() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLicense());
        }
        if (value.getEAN() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEAN());
        }
        if (value.getPhotoName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPhotoName());
        }
        if (value.getPhotoChangeDateTime() == null) {
          stmt.bindNull(16);
        } else {
          // PhotoChangeDateTime is written with bindDouble and read back with getDouble. Changing
          // the property type means changing both this bind call and the read code in both
          // queries.
          stmt.bindDouble(16, value.getPhotoChangeDateTime());
        }
        if (value.getUnitFactor() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getUnitFactor());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCategoryName());
        }
        if (value.getFindName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFindName());
        }
        // SQLite has no boolean type, so the nullable Boolean becomes an Integer first. true gives
        // 1, false gives 0, and null stays null, so all three states survive the round trip.
        final Integer _tmp;
        if (value.isNew() == null) {
          _tmp = null;
        } else {
          _tmp = value.isNew() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(20);
        } else {
          // The third state is stored as SQL NULL rather than collapsed into 0. This keeps
          // "unknown" separate from false when the row is read back.
          stmt.bindLong(20, _tmp);
        }
        if (value.getUnitId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getUnitId());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getQuantity());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getGroupId());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCategoryId());
        }
        if (value.getSortId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getSortId());
        }
        if (value.getManufacturerId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getManufacturerId());
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getBrandId());
        }
      }
    };
  }

  @Override
  public long insert(final ProductsEntity entity) {
    // Room's check that this blocking call is not running inside a coroutine-based transaction. It
    // runs before any transaction is opened here.
    db.assertNotSuspendingTransaction();
    // The insert is wrapped in a transaction. setTransactionSuccessful is reached only if
    // insertAndReturnId returns normally, so an exception leaves the transaction unmarked and
    // endTransaction rolls it back.
    db.beginTransaction();
    try {
      // Returns the row id that SQLite reports for the written row. With OR REPLACE, that row may
      // have taken the place of an earlier conflicting one.
      long _result = __insertionAdapterOfProductsEntity.insertAndReturnId(entity);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on failure alike. Without it the transaction would stay open on this
      // connection.
      db.endTransaction();
    }
  }

  @Override
  public Flow<List<ProductsEntity>> getAll() {
    // SQLite identifiers are case-insensitive, so productId refers to the ProductId column. Order
    // follows SQLite's comparison of the stored values; for text values "10" sorts before "9".
    final String _sql = "SELECT * FROM Products ORDER BY productId";
    // Takes a pooled statement with zero bind arguments. It is kept for the whole life of the
    // Flow, because the Callable may run many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query does not need its own transaction. The table array makes Room run call
    // again after writes to Products, including writes made by insert.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Products"}, new Callable<List<ProductsEntity>>() {
      @Override
      public List<ProductsEntity> call() throws Exception {
        // Runs the acquired statement with no cancellation signal. A new cursor is opened on each
        // emission.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final Cursor cursor = _cursor;
        try {
          // Column indexes are looked up by name once per query, before the row loop.
          // getColumnIndexOrThrow throws if a named column is missing, so renaming a column
          // without updating these strings fails at read time.
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(cursor, "ProductId");
          final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(cursor, "ExtID");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
          final int _cursorIndexOfSubBrandId = CursorUtil.getColumnIndexOrThrow(cursor, "SubBrandId");
          final int _cursorIndexOfPerPack = CursorUtil.getColumnIndexOrThrow(cursor, "PerPack");
          final int _cursorIndexOfPerCase = CursorUtil.getColumnIndexOrThrow(cursor, "PerCase");
          final int _cursorIndexOfPerPall = CursorUtil.getColumnIndexOrThrow(cursor, "PerPall");
          final int _cursorIndexOfUnitWeight = CursorUtil.getColumnIndexOrThrow(cursor, "UnitWeight");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(cursor, "Volume");
          final int _cursorIndexOfShelfLife = CursorUtil.getColumnIndexOrThrow(cursor, "ShelfLife");
          final int _cursorIndexOfItemTax = CursorUtil.getColumnIndexOrThrow(cursor, "ItemTax");
          final int _cursorIndexOfItemExt = CursorUtil.getColumnIndexOrThrow(cursor, "ItemExt");
          final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(cursor, "License");
          final int _cursorIndexOfEAN = CursorUtil.getColumnIndexOrThrow(cursor, "EAN");
          final int _cursorIndexOfPhotoName = CursorUtil.getColumnIndexOrThrow(cursor, "PhotoName");
          final int _cursorIndexOfPhotoChangeDateTime = CursorUtil.getColumnIndexOrThrow(cursor, "PhotoChangeDateTime");
          final int _cursorIndexOfUnitFactor = CursorUtil.getColumnIndexOrThrow(cursor, "UnitFactor");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "CategoryName");
          final int _cursorIndexOfFindName = CursorUtil.getColumnIndexOrThrow(cursor, "FindName");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(cursor, "IsNew");
          final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(cursor, "UnitId");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(cursor, "Quantity");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "GroupId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "CategoryId");
          final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(cursor, "SortId");
          final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(cursor, "ManufacturerId");
          final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(cursor, "BrandId");
          // The list is sized from the cursor's row count, so it does not have to grow while rows
          // are added.
          final List<ProductsEntity> _result = new ArrayList<ProductsEntity>(cursor.getCount());
          while (cursor.moveToNext()) {
            final ProductsEntity _item;
            final String _tmpProductId;
            // getString yields null for an SQL NULL, so string columns need no isNull check.
            // Numeric columns below do check, because getInt or getDouble would turn NULL into 0.
            _tmpProductId = cursor.getString(_cursorIndexOfProductId);
            final String _tmpExtId;
            _tmpExtId = cursor.getString(_cursorIndexOfExtId);
            final String _tmpProductName;
            _tmpProductName = cursor.getString(_cursorIndexOfProductName);
            final String _tmpSubBrandId;
            _tmpSubBrandId = cursor.getString(_cursorIndexOfSubBrandId);
            final Double _tmpPerPack;
            if (cursor.isNull(_cursorIndexOfPerPack)) {
              _tmpPerPack = null;
            } else {
              _tmpPerPack = cursor.getDouble(_cursorIndexOfPerPack);
            }
            final Integer _tmpPerCase;
            // For example, a row whose PerCase is NULL produces a null Integer here rather than 0,
            // which matches how bind writes a null PerCase.
            if (cursor.isNull(_cursorIndexOfPerCase)) {
              _tmpPerCase = null;
            } else {
              _tmpPerCase = cursor.getInt(_cursorIndexOfPerCase);
            }
            final Integer _tmpPerPall;
            if (cursor.isNull(_cursorIndexOfPerPall)) {
              _tmpPerPall = null;
            } else {
              _tmpPerPall = cursor.getInt(_cursorIndexOfPerPall);
            }
            final Double _tmpUnitWeight;
            if (cursor.isNull(_cursorIndexOfUnitWeight)) {
              _tmpUnitWeight = null;
            } else {
              _tmpUnitWeight = cursor.getDouble(_cursorIndexOfUnitWeight);
            }
            final Integer _tmpVolume;
            if (cursor.isNull(_cursorIndexOfVolume)) {
              _tmpVolume = null;
            } else {
              _tmpVolume = cursor.getInt(_cursorIndexOfVolume);
            }
            final Integer _tmpShelfLife;
            if (cursor.isNull(_cursorIndexOfShelfLife)) {
              _tmpShelfLife = null;
            } else {
              _tmpShelfLife = cursor.getInt(_cursorIndexOfShelfLife);
            }
            final Double _tmpItemTax;
            if (cursor.isNull(_cursorIndexOfItemTax)) {
              _tmpItemTax = null;
            } else {
              _tmpItemTax = cursor.getDouble(_cursorIndexOfItemTax);
            }
            final String _tmpItemExt;
            _tmpItemExt = cursor.getString(_cursorIndexOfItemExt);
            final String _tmpLicense;
            _tmpLicense = cursor.getString(_cursorIndexOfLicense);
            final String _tmpEAN;
            _tmpEAN = cursor.getString(_cursorIndexOfEAN);
            final String _tmpPhotoName;
            _tmpPhotoName = cursor.getString(_cursorIndexOfPhotoName);
            final Double _tmpPhotoChangeDateTime;
            if (cursor.isNull(_cursorIndexOfPhotoChangeDateTime)) {
              _tmpPhotoChangeDateTime = null;
            } else {
              _tmpPhotoChangeDateTime = cursor.getDouble(_cursorIndexOfPhotoChangeDateTime);
            }
            final Integer _tmpUnitFactor;
            if (cursor.isNull(_cursorIndexOfUnitFactor)) {
              _tmpUnitFactor = null;
            } else {
              _tmpUnitFactor = cursor.getInt(_cursorIndexOfUnitFactor);
            }
            final String _tmpCategoryName;
            _tmpCategoryName = cursor.getString(_cursorIndexOfCategoryName);
            final String _tmpFindName;
            _tmpFindName = cursor.getString(_cursorIndexOfFindName);
            final Integer _tmp;
            // IsNew is read as a nullable Integer first and then converted, which mirrors the
            // conversion in bind.
            if (cursor.isNull(_cursorIndexOfIsNew)) {
              _tmp = null;
            } else {
              _tmp = cursor.getInt(_cursorIndexOfIsNew);
            }
            final Boolean _tmpIsNew;
            if (_tmp == null) {
              _tmpIsNew = null;
            } else {
              // Any nonzero value counts as true. 1 gives true, 0 gives false, and a stored 2
              // would also give true.
              _tmpIsNew = _tmp != 0;
            }
            final Integer _tmpUnitId;
            if (cursor.isNull(_cursorIndexOfUnitId)) {
              _tmpUnitId = null;
            } else {
              _tmpUnitId = cursor.getInt(_cursorIndexOfUnitId);
            }
            final Double _tmpQuantity;
            if (cursor.isNull(_cursorIndexOfQuantity)) {
              _tmpQuantity = null;
            } else {
              _tmpQuantity = cursor.getDouble(_cursorIndexOfQuantity);
            }
            final String _tmpGroupId;
            _tmpGroupId = cursor.getString(_cursorIndexOfGroupId);
            final String _tmpCategoryId;
            _tmpCategoryId = cursor.getString(_cursorIndexOfCategoryId);
            final Integer _tmpSortId;
            if (cursor.isNull(_cursorIndexOfSortId)) {
              _tmpSortId = null;
            } else {
              _tmpSortId = cursor.getInt(_cursorIndexOfSortId);
            }
            final String _tmpManufacturerId;
            _tmpManufacturerId = cursor.getString(_cursorIndexOfManufacturerId);
            final String _tmpBrandId;
            _tmpBrandId = cursor.getString(_cursorIndexOfBrandId);
            // Arguments are passed by position, so this order must match the ProductsEntity
            // constructor exactly. Swapping two arguments of the same type would compile but mix
            // up the fields.
            _item = new ProductsEntity(_tmpProductId,_tmpExtId,_tmpProductName,_tmpSubBrandId,_tmpPerPack,_tmpPerCase,_tmpPerPall,_tmpUnitWeight,_tmpVolume,_tmpShelfLife,_tmpItemTax,_tmpItemExt,_tmpLicense,_tmpEAN,_tmpPhotoName,_tmpPhotoChangeDateTime,_tmpUnitFactor,_tmpCategoryName,_tmpFindName,_tmpIsNew,_tmpUnitId,_tmpQuantity,_tmpGroupId,_tmpCategoryId,_tmpSortId,_tmpManufacturerId,_tmpBrandId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor after each emission, even if mapping throws, so repeated re-queries
          // do not leak cursors.
          cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<ProductsEntity> getById(final String id) {
    final String _sql = "SELECT * FROM Products WHERE ProductId = ?";
    // One placeholder is reserved. The id is bound here once, and the same binding is reused on
    // every re-query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      // A null id binds SQL NULL. Because ProductId = NULL is never true in SQL, the Flow then
      // always emits null, even for rows whose ProductId is NULL.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Same re-query mechanism as getAll. Any write to Products triggers a new lookup, even one
    // that touches other products.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Products"}, new Callable<ProductsEntity>() {
      @Override
      public ProductsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final Cursor cursor = _cursor;
        try {
          // The same name-based column lookup as in getAll. Any change to the column set has to be
          // applied to both queries.
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(cursor, "ProductId");
          final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(cursor, "ExtID");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
          final int _cursorIndexOfSubBrandId = CursorUtil.getColumnIndexOrThrow(cursor, "SubBrandId");
          final int _cursorIndexOfPerPack = CursorUtil.getColumnIndexOrThrow(cursor, "PerPack");
          final int _cursorIndexOfPerCase = CursorUtil.getColumnIndexOrThrow(cursor, "PerCase");
          final int _cursorIndexOfPerPall = CursorUtil.getColumnIndexOrThrow(cursor, "PerPall");
          final int _cursorIndexOfUnitWeight = CursorUtil.getColumnIndexOrThrow(cursor, "UnitWeight");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(cursor, "Volume");
          final int _cursorIndexOfShelfLife = CursorUtil.getColumnIndexOrThrow(cursor, "ShelfLife");
          final int _cursorIndexOfItemTax = CursorUtil.getColumnIndexOrThrow(cursor, "ItemTax");
          final int _cursorIndexOfItemExt = CursorUtil.getColumnIndexOrThrow(cursor, "ItemExt");
          final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(cursor, "License");
          final int _cursorIndexOfEAN = CursorUtil.getColumnIndexOrThrow(cursor, "EAN");
          final int _cursorIndexOfPhotoName = CursorUtil.getColumnIndexOrThrow(cursor, "PhotoName");
          final int _cursorIndexOfPhotoChangeDateTime = CursorUtil.getColumnIndexOrThrow(cursor, "PhotoChangeDateTime");
          final int _cursorIndexOfUnitFactor = CursorUtil.getColumnIndexOrThrow(cursor, "UnitFactor");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "CategoryName");
          final int _cursorIndexOfFindName = CursorUtil.getColumnIndexOrThrow(cursor, "FindName");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(cursor, "IsNew");
          final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(cursor, "UnitId");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(cursor, "Quantity");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "GroupId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "CategoryId");
          final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(cursor, "SortId");
          final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(cursor, "ManufacturerId");
          final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(cursor, "BrandId");
          final ProductsEntity _result;
          // Only the first row is mapped. If several rows share the same ProductId, the rest are
          // ignored, and which one comes first is not fixed because the query has no ORDER BY.
          if (cursor.moveToFirst()) {
            final String _tmpProductId;
            _tmpProductId = cursor.getString(_cursorIndexOfProductId);
            final String _tmpExtId;
            _tmpExtId = cursor.getString(_cursorIndexOfExtId);
            final String _tmpProductName;
            _tmpProductName = cursor.getString(_cursorIndexOfProductName);
            final String _tmpSubBrandId;
            _tmpSubBrandId = cursor.getString(_cursorIndexOfSubBrandId);
            final Double _tmpPerPack;
            // Same rule as in getAll: numeric columns are checked for NULL so that a missing value
            // is not read as 0.
            if (cursor.isNull(_cursorIndexOfPerPack)) {
              _tmpPerPack = null;
            } else {
              _tmpPerPack = cursor.getDouble(_cursorIndexOfPerPack);
            }
            final Integer _tmpPerCase;
            if (cursor.isNull(_cursorIndexOfPerCase)) {
              _tmpPerCase = null;
            } else {
              _tmpPerCase = cursor.getInt(_cursorIndexOfPerCase);
            }
            final Integer _tmpPerPall;
            if (cursor.isNull(_cursorIndexOfPerPall)) {
              _tmpPerPall = null;
            } else {
              _tmpPerPall = cursor.getInt(_cursorIndexOfPerPall);
            }
            final Double _tmpUnitWeight;
            if (cursor.isNull(_cursorIndexOfUnitWeight)) {
              _tmpUnitWeight = null;
            } else {
              _tmpUnitWeight = cursor.getDouble(_cursorIndexOfUnitWeight);
            }
            final Integer _tmpVolume;
            if (cursor.isNull(_cursorIndexOfVolume)) {
              _tmpVolume = null;
            } else {
              _tmpVolume = cursor.getInt(_cursorIndexOfVolume);
            }
            final Integer _tmpShelfLife;
            if (cursor.isNull(_cursorIndexOfShelfLife)) {
              _tmpShelfLife = null;
            } else {
              _tmpShelfLife = cursor.getInt(_cursorIndexOfShelfLife);
            }
            final Double _tmpItemTax;
            if (cursor.isNull(_cursorIndexOfItemTax)) {
              _tmpItemTax = null;
            } else {
              _tmpItemTax = cursor.getDouble(_cursorIndexOfItemTax);
            }
            final String _tmpItemExt;
            _tmpItemExt = cursor.getString(_cursorIndexOfItemExt);
            final String _tmpLicense;
            _tmpLicense = cursor.getString(_cursorIndexOfLicense);
            final String _tmpEAN;
            _tmpEAN = cursor.getString(_cursorIndexOfEAN);
            final String _tmpPhotoName;
            _tmpPhotoName = cursor.getString(_cursorIndexOfPhotoName);
            final Double _tmpPhotoChangeDateTime;
            if (cursor.isNull(_cursorIndexOfPhotoChangeDateTime)) {
              _tmpPhotoChangeDateTime = null;
            } else {
              _tmpPhotoChangeDateTime = cursor.getDouble(_cursorIndexOfPhotoChangeDateTime);
            }
            final Integer _tmpUnitFactor;
            if (cursor.isNull(_cursorIndexOfUnitFactor)) {
              _tmpUnitFactor = null;
            } else {
              _tmpUnitFactor = cursor.getInt(_cursorIndexOfUnitFactor);
            }
            final String _tmpCategoryName;
            _tmpCategoryName = cursor.getString(_cursorIndexOfCategoryName);
            final String _tmpFindName;
            _tmpFindName = cursor.getString(_cursorIndexOfFindName);
            final Integer _tmp;
            if (cursor.isNull(_cursorIndexOfIsNew)) {
              _tmp = null;
            } else {
              _tmp = cursor.getInt(_cursorIndexOfIsNew);
            }
            final Boolean _tmpIsNew;
            // A NULL IsNew stays null, and 0 or nonzero becomes false or true, matching getAll.
            if (_tmp == null) {
              _tmpIsNew = null;
            } else {
              _tmpIsNew = _tmp != 0;
            }
            final Integer _tmpUnitId;
            if (cursor.isNull(_cursorIndexOfUnitId)) {
              _tmpUnitId = null;
            } else {
              _tmpUnitId = cursor.getInt(_cursorIndexOfUnitId);
            }
            final Double _tmpQuantity;
            if (cursor.isNull(_cursorIndexOfQuantity)) {
              _tmpQuantity = null;
            } else {
              _tmpQuantity = cursor.getDouble(_cursorIndexOfQuantity);
            }
            final String _tmpGroupId;
            _tmpGroupId = cursor.getString(_cursorIndexOfGroupId);
            final String _tmpCategoryId;
            _tmpCategoryId = cursor.getString(_cursorIndexOfCategoryId);
            final Integer _tmpSortId;
            if (cursor.isNull(_cursorIndexOfSortId)) {
              _tmpSortId = null;
            } else {
              _tmpSortId = cursor.getInt(_cursorIndexOfSortId);
            }
            final String _tmpManufacturerId;
            _tmpManufacturerId = cursor.getString(_cursorIndexOfManufacturerId);
            final String _tmpBrandId;
            _tmpBrandId = cursor.getString(_cursorIndexOfBrandId);
            // The constructor call must keep the same argument order as in getAll. The two
            // mappings are separate copies, so a change to one must be made in the other as well.
            _result = new ProductsEntity(_tmpProductId,_tmpExtId,_tmpProductName,_tmpSubBrandId,_tmpPerPack,_tmpPerCase,_tmpPerPall,_tmpUnitWeight,_tmpVolume,_tmpShelfLife,_tmpItemTax,_tmpItemExt,_tmpLicense,_tmpEAN,_tmpPhotoName,_tmpPhotoChangeDateTime,_tmpUnitFactor,_tmpCategoryName,_tmpFindName,_tmpIsNew,_tmpUnitId,_tmpQuantity,_tmpGroupId,_tmpCategoryId,_tmpSortId,_tmpManufacturerId,_tmpBrandId);
          } else {
            // No matching row emits null rather than throwing, so collectors must handle a null
            // product.
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor on every emission, including when no row matched or mapping threw.
          cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Gives the statement and its bound id back to Room's pool once this Callable is
        // garbage-collected.
        _statement.release();
      }
    });
  }
}
