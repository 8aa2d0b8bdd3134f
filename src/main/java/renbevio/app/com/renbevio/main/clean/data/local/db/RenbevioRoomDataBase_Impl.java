/*
 * Sets up and manages the SQLite store behind RenbevioRoomDataBase using Room. createOpenHelper
 * gives Room a RoomOpenHelper delegate that creates, drops and validates twelve tables.
 * createInvalidationTracker registers those same twelve tables for change notification, and
 * clearAllTables empties them. Room calls the delegate while it opens the file: createAllTables on
 * a fresh file, onValidateSchema to compare each live table with the expected shape, and onOpen to
 * keep the handle and start tracking. The nine DAO getters each build one implementation bound to
 * this database on first use and cache it in a volatile field, so later callers share that
 * instance.
 */
package renbevio.app.com.renbevio.main.clean.data.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import renbevio.app.com.renbevio.main.clean.data.local.dao.ContactsDao;
import renbevio.app.com.renbevio.main.clean.data.local.dao.ContactsDao_Impl;
import renbevio.app.com.renbevio.main.clean.data.local.dao.DiscountProgramDao;
import renbevio.app.com.renbevio.main.clean.data.local.dao.DiscountProgramDao_Impl;
import renbevio.app.com.renbevio.main.clean.data.local.dao.OrderHeaderDao;
import renbevio.app.com.renbevio.main.clean.data.local.dao.OrderHeaderDao_Impl;
import renbevio.app.com.renbevio.main.clean.data.local.dao.PointsOfSaleDao;
import renbevio.app.com.renbevio.main.clean.data.local.dao.PointsOfSaleDao_Impl;
import renbevio.app.com.renbevio.main.clean.data.local.dao.PriceItemsDao;
import renbevio.app.com.renbevio.main.clean.data.local.dao.PriceItemsDao_Impl;
import renbevio.app.com.renbevio.main.clean.data.local.dao.ProductGroupsDao;
import renbevio.app.com.renbevio.main.clean.data.local.dao.ProductGroupsDao_Impl;
import renbevio.app.com.renbevio.main.clean.data.local.dao.ProductsDao;
import renbevio.app.com.renbevio.main.clean.data.local.dao.ProductsDao_Impl;
import renbevio.app.com.renbevio.main.clean.data.local.dao.RemnantDocumentsDao;
import renbevio.app.com.renbevio.main.clean.data.local.dao.RemnantDocumentsDao_Impl;
import renbevio.app.com.renbevio.main.clean.data.local.dao.RemnantDocumentsDetailsDao;
import renbevio.app.com.renbevio.main.clean.data.local.dao.RemnantDocumentsDetailsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The concrete database class. It supplies the DAO accessors declared by RenbevioRoomDataBase and
 * the schema hooks RoomDatabase asks for. One instance owns the open helper, the invalidation
 * tracker and every cached DAO.
 */
@SuppressWarnings("unchecked")
public final class RenbevioRoomDataBase_Impl extends RenbevioRoomDataBase {
  /**
   * Cached order-header DAO, null until orderHeaderDao first runs. Volatile, so a thread that
   * reads it as non-null outside the lock also sees a fully constructed object.
   */
  private volatile OrderHeaderDao _orderHeaderDao;

  /**
   * Cached product-group DAO, filled lazily by productGroupsDao under the lock on this.
   */
  private volatile ProductGroupsDao _productGroupsDao;

  /**
   * Cached remnant-document DAO, filled lazily by remnantDocumentsDao.
   */
  private volatile RemnantDocumentsDao _remnantDocumentsDao;

  /**
   * Cached products DAO, filled lazily by productsDao.
   */
  private volatile ProductsDao _productsDao;

  /**
   * Cached price-item DAO, filled lazily by priceItemsDao.
   */
  private volatile PriceItemsDao _priceItemsDao;

  /**
   * Cached point-of-sale DAO, filled lazily by pointsOfSaleDao.
   */
  private volatile PointsOfSaleDao _pointsOfSaleDao;

  /**
   * Cached contacts DAO, filled lazily by contactsDao.
   */
  private volatile ContactsDao _contactsDao;

  /**
   * Cached DAO for remnant-document detail rows, filled lazily by remnantDocumentsDetailsDao.
   */
  private volatile RemnantDocumentsDetailsDao _remnantDocumentsDetailsDao;

  /**
   * Cached discount-program DAO, filled lazily by discountProgramDao.
   */
  private volatile DiscountProgramDao _discountProgramDao;

  /**
   * RoomDatabase calls this once during init with the builder's configuration. The returned helper
   * opens every connection, and the delegate built here decides what happens on create, open,
   * validation and version change.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(905) passes the schema version. When the file on disk records a different version,
    // RoomOpenHelper runs the configured migrations, or calls dropAllTables then createAllTables
    // if destructive fallback applies. The two strings passed after the delegate are the identity
    // hash, identical to the one written into room_master_table below, and the legacy hash;
    // RoomOpenHelper checks the stored hash against them on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(905) {
      // Runs only on a brand-new file. IF NOT EXISTS makes each statement a no-op if the table is
      // already present. The types and NOT NULL flags here must agree exactly with the
      // TableInfo.Column entries in onValidateSchema, or the very next open fails validation.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // 27 columns with ID as the primary key. The four sums and DelayLimit are NOT NULL, so
        // inserting a row without DocSum fails with a constraint error, while Sent, Code or
        // PromoDiscountSum may be left NULL. Dates here are TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderHeaders` (`ID` TEXT NOT NULL, `Code` TEXT, `DocTypeID` TEXT, `TwinID` TEXT NOT NULL, `EmployeeExtID` TEXT NOT NULL, `CreateDate` TEXT NOT NULL, `DocDate` TEXT NOT NULL, `UploadDate` TEXT, `DelayLimit` INTEGER NOT NULL, `DocSum` REAL NOT NULL, `DocTaxSum` REAL NOT NULL, `TotalSum` REAL NOT NULL, `PrepSum` REAL NOT NULL, `PriceHeaderExtID` TEXT, `Comments` TEXT, `RGB` TEXT, `Payment` TEXT, `VisitID` TEXT, `WarehouseExtID` TEXT NOT NULL, `PromoDiscountSum` REAL, `DeliveryTimeFrom` TEXT NOT NULL, `DeliveryTimeTo` TEXT NOT NULL, `ContactExtID` TEXT, `ExtStatus` TEXT, `Sent` INTEGER, `idPairedOrderOtherForm` TEXT, `idPairedRemnantDocument` TEXT, PRIMARY KEY(`ID`))");
        // Six columns, and only the primary key id is required; a group row may carry nothing but
        // its id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductGroups` (`id` TEXT NOT NULL, `extId` TEXT, `name` TEXT, `color` TEXT, `sortId` INTEGER, `description` TEXT, PRIMARY KEY(`id`))");
        // CreateDate is REAL here, unlike the TEXT CreateDate of OrderHeaders, so the two tables
        // store their creation dates in different forms. Every column except id may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RemnantDocuments` (`id` TEXT NOT NULL, `DocTypeID` TEXT, `CreateDate` REAL, `TwinId` TEXT, `TtExtId` TEXT, `VisitID` TEXT, `Comment` TEXT, `Sent` INTEGER, `idPairedOrderFirstForm` TEXT, `idPairedOrderSecondForm` TEXT, PRIMARY KEY(`id`))");
        // 27 columns keyed by ProductId. PerPack and Quantity are REAL while PerCase and PerPall
        // are INTEGER, so only the per-pack figure can hold fractions.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Products` (`ProductId` TEXT NOT NULL, `ExtID` TEXT, `Name` TEXT, `SubBrandId` TEXT, `PerPack` REAL, `PerCase` INTEGER, `PerPall` INTEGER, `UnitWeight` REAL, `Volume` INTEGER, `ShelfLife` INTEGER, `ItemTax` REAL, `ItemExt` TEXT, `License` TEXT, `EAN` TEXT, `PhotoName` TEXT, `PhotoChangeDateTime` REAL, `UnitFactor` INTEGER, `CategoryName` TEXT, `FindName` TEXT, `IsNew` INTEGER, `UnitId` INTEGER, `Quantity` REAL, `GroupId` TEXT, `CategoryId` TEXT, `SortId` INTEGER, `ManufacturerId` TEXT, `BrandId` TEXT, PRIMARY KEY(`ProductId`))");
        // Keyed by its own Id, with ProductId and PriceHeaderId as plain nullable text. Nothing
        // here stops two rows from pairing the same product and price header.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PriceItems` (`Id` TEXT NOT NULL, `PriceHeaderId` TEXT, `PriceHeaderName` TEXT, `ProductId` TEXT, `ProductName` TEXT, `Price` REAL, `PricePromo` REAL, PRIMARY KEY(`Id`))");
        // Recurrence has DEFAULT 2, so an insert that leaves the column out stores 2 rather than
        // NULL. Latitude, Longitude and the RecTime pair are REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PointsOfSale` (`ExtID` TEXT NOT NULL, `Name` TEXT, `LegalAddress` TEXT, `StreetAddress` TEXT, `Address_1` TEXT, `Address_2` TEXT, `Address_3` TEXT, `Address_4` TEXT, `Customer_ISIS` TEXT, `TimeInTT` INTEGER, `RecTimeBeg` REAL, `RecTimeEnd` REAL, `Latitude` REAL, `Longitude` REAL, `RetailerId` TEXT, `Assortformat` TEXT, `BranchID` TEXT, `BranchName` TEXT, `Customer` TEXT, `RD` TEXT, `RD_ISIS` TEXT, `Segment` TEXT, `RecDays` INTEGER, `Recurrence` INTEGER DEFAULT 2, `ChannelSaleID` TEXT, `wasVisitThisMonth` INTEGER, `Banner` TEXT, PRIMARY KEY(`ExtID`))");
        // Sent defaults to 1 when an insert omits it. TwinID is NOT NULL alongside the ExtID key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Contacts` (`ExtID` TEXT NOT NULL, `TwinID` TEXT NOT NULL, `FIO` TEXT, `Position` TEXT, `Phone` TEXT, `Email` TEXT, `Comments` TEXT, `Sent` INTEGER DEFAULT 1, PRIMARY KEY(`ExtID`))");
        // Composite primary key: at most one row per (RemnantDocID, ProductId) pair. For example,
        // a second insert of document D with product P conflicts with the first rather than adding
        // a line.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RemnantDocumentsDetails` (`RemnantDocID` TEXT NOT NULL, `ProductId` TEXT NOT NULL, `Quantity` REAL, `Sent` INTEGER, PRIMARY KEY(`RemnantDocID`, `ProductId`))");
        // Every column but description, priority and contractHeaderId is NOT NULL. clientIds and
        // salePointIds each hold a single TEXT value per program, and beginDate and endDate are
        // TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DiscountProgram` (`Id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `discountProgramTypeId` INTEGER NOT NULL, `priority` INTEGER, `clientIds` TEXT NOT NULL, `contractHeaderId` TEXT, `salePointIds` TEXT NOT NULL, `beginDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `linkItemTypeId` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        // discountProgramId links to DiscountProgram by value only. No FOREIGN KEY clause exists,
        // so SQLite neither checks the link nor removes these rows with their program.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DiscountProgramLinks` (`id` TEXT NOT NULL, `discountProgramId` TEXT NOT NULL, `discount` REAL NOT NULL, PRIMARY KEY(`id`))");
        // Rows carry a sumMin to sumMax range with its discount. All are REAL and NOT NULL; the
        // schema leaves it to the code that writes them whether ranges overlap or min stays below
        // max.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DiscountProgramOrderAmount` (`id` TEXT NOT NULL, `discountProgramId` TEXT NOT NULL, `sumMin` REAL NOT NULL, `sumMax` REAL NOT NULL, `discount` REAL NOT NULL, PRIMARY KEY(`id`))");
        // Same shape as the order-amount table, but over a daysMin to daysMax range, and here
        // discount is INTEGER rather than REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DiscountProgramPaymentDelay` (`id` TEXT NOT NULL, `discountProgramId` TEXT NOT NULL, `daysMin` INTEGER NOT NULL, `daysMax` INTEGER NOT NULL, `discount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's own bookkeeping table. It is not one of the entity tables and is left out of
        // drop, clear and invalidation tracking.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one row and overwrites any earlier hash,
        // so a recreated database always records the current schema identity.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2e2cc32bace8a668708eda235f924c6d')");
      }

      // Used for destructive migration. Drops the twelve entity tables but not room_master_table,
      // whose row the following createAllTables replaces. Registered callbacks hear about it only
      // after every drop has run.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets the drop succeed on a file where some tables were never created.
        _db.execSQL("DROP TABLE IF EXISTS `OrderHeaders`");
        _db.execSQL("DROP TABLE IF EXISTS `ProductGroups`");
        _db.execSQL("DROP TABLE IF EXISTS `RemnantDocuments`");
        _db.execSQL("DROP TABLE IF EXISTS `Products`");
        _db.execSQL("DROP TABLE IF EXISTS `PriceItems`");
        _db.execSQL("DROP TABLE IF EXISTS `PointsOfSale`");
        _db.execSQL("DROP TABLE IF EXISTS `Contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `RemnantDocumentsDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `DiscountProgram`");
        _db.execSQL("DROP TABLE IF EXISTS `DiscountProgramLinks`");
        _db.execSQL("DROP TABLE IF EXISTS `DiscountProgramOrderAmount`");
        _db.execSQL("DROP TABLE IF EXISTS `DiscountProgramPaymentDelay`");
        // mCallbacks may be null, so each callback loop here is guarded. The index loop with a
        // cached size walks the list without an iterator.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only after createAllTables on a new file, and only forwards to registered callbacks.
      // No rows are seeded here.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the tracker is set up and before callbacks run, so whatever
        // a callback does goes through a database object that is already in place.
        mDatabase = _db;
        // Prepares the tracker's bookkeeping on this connection, so writes to the tables named in
        // createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes any full-text-search sync triggers Room created before migration steps run. None
      // of the tables defined here is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the twelve tables one after another. For each it builds the expected TableInfo and
      // compares it with TableInfo.read on the live file. It returns at the first mismatch, so a
      // failure report names one table even when several differ. RoomOpenHelper turns a false
      // result into an exception that aborts the open.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // The capacity of 27 equals the column count. The Column arguments are name, type,
        // notNull, position in the primary key (1 for ID, 0 for every non-key column), and default
        // value.
        final HashMap<String, TableInfo.Column> _columnsOrderHeaders = new HashMap<String, TableInfo.Column>(27);
        // The only key column, so a key position of 1 here and 0 everywhere else in this map
        // mirrors PRIMARY KEY(`ID`).
        _columnsOrderHeaders.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("Code", new TableInfo.Column("Code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("DocTypeID", new TableInfo.Column("DocTypeID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("TwinID", new TableInfo.Column("TwinID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("EmployeeExtID", new TableInfo.Column("EmployeeExtID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("CreateDate", new TableInfo.Column("CreateDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("DocDate", new TableInfo.Column("DocDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("UploadDate", new TableInfo.Column("UploadDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Marked notNull to mirror the NOT NULL on DelayLimit; dropping the flag here without
        // changing the CREATE statement makes validation fail.
        _columnsOrderHeaders.put("DelayLimit", new TableInfo.Column("DelayLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("DocSum", new TableInfo.Column("DocSum", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("DocTaxSum", new TableInfo.Column("DocTaxSum", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("TotalSum", new TableInfo.Column("TotalSum", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("PrepSum", new TableInfo.Column("PrepSum", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("PriceHeaderExtID", new TableInfo.Column("PriceHeaderExtID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("Comments", new TableInfo.Column("Comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("RGB", new TableInfo.Column("RGB", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("Payment", new TableInfo.Column("Payment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("VisitID", new TableInfo.Column("VisitID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("WarehouseExtID", new TableInfo.Column("WarehouseExtID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("PromoDiscountSum", new TableInfo.Column("PromoDiscountSum", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("DeliveryTimeFrom", new TableInfo.Column("DeliveryTimeFrom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("DeliveryTimeTo", new TableInfo.Column("DeliveryTimeTo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("ContactExtID", new TableInfo.Column("ContactExtID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("ExtStatus", new TableInfo.Column("ExtStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Sent is notNull false, matching the nullable INTEGER column in the CREATE statement.
        _columnsOrderHeaders.put("Sent", new TableInfo.Column("Sent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("idPairedOrderOtherForm", new TableInfo.Column("idPairedOrderOtherForm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderHeaders.put("idPairedRemnantDocument", new TableInfo.Column("idPairedRemnantDocument", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty set means the table is expected to have no foreign keys.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderHeaders = new HashSet<TableInfo.ForeignKey>(0);
        // Likewise, no indices are expected, so an index added to this table outside the entity
        // definition makes the comparison fail.
        final HashSet<TableInfo.Index> _indicesOrderHeaders = new HashSet<TableInfo.Index>(0);
        // Expected shape assembled from the entity definition, for comparison with what the file
        // really holds.
        final TableInfo _infoOrderHeaders = new TableInfo("OrderHeaders", _columnsOrderHeaders, _foreignKeysOrderHeaders, _indicesOrderHeaders);
        final TableInfo _existingOrderHeaders = TableInfo.read(_db, "OrderHeaders");
        // Any difference in columns, their types, nullability, key positions, foreign keys or
        // indices counts as a mismatch.
        if (!_infoOrderHeaders.equals(_existingOrderHeaders)) {
          // The message names the table and its entity class, then prints the expected and the
          // found structure, to show which column drifted.
          return new RoomOpenHelper.ValidationResult(false, "OrderHeaders(renbevio.app.com.renbevio.main.clean.data.local.entity.OrderHeaderEntity).\n"
                  + " Expected:\n" + _infoOrderHeaders + "\n"
                  + " Found:\n" + _existingOrderHeaders);
        }
        // Six columns, the same count as the CREATE statement for ProductGroups.
        final HashMap<String, TableInfo.Column> _columnsProductGroups = new HashMap<String, TableInfo.Column>(6);
        // id is the single key column, at position 1.
        _columnsProductGroups.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductGroups.put("extId", new TableInfo.Column("extId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductGroups.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductGroups.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductGroups.put("sortId", new TableInfo.Column("sortId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductGroups.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // As for OrderHeaders, no foreign keys and no indices are expected on this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductGroups = new TableInfo("ProductGroups", _columnsProductGroups, _foreignKeysProductGroups, _indicesProductGroups);
        // The live table's shape is read just before the comparison, with no caching between
        // opens.
        final TableInfo _existingProductGroups = TableInfo.read(_db, "ProductGroups");
        if (!_infoProductGroups.equals(_existingProductGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "ProductGroups(renbevio.app.com.renbevio.main.clean.data.local.entity.ProductGroupsEntity).\n"
                  + " Expected:\n" + _infoProductGroups + "\n"
                  + " Found:\n" + _existingProductGroups);
        }
        // Ten columns for RemnantDocuments.
        final HashMap<String, TableInfo.Column> _columnsRemnantDocuments = new HashMap<String, TableInfo.Column>(10);
        _columnsRemnantDocuments.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemnantDocuments.put("DocTypeID", new TableInfo.Column("DocTypeID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Expected as REAL, matching the CREATE statement; changing the entity to a text date
        // would need a migration of the live table.
        _columnsRemnantDocuments.put("CreateDate", new TableInfo.Column("CreateDate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemnantDocuments.put("TwinId", new TableInfo.Column("TwinId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemnantDocuments.put("TtExtId", new TableInfo.Column("TtExtId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemnantDocuments.put("VisitID", new TableInfo.Column("VisitID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemnantDocuments.put("Comment", new TableInfo.Column("Comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable INTEGER, unlike Contacts where Sent also carries a default.
        _columnsRemnantDocuments.put("Sent", new TableInfo.Column("Sent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemnantDocuments.put("idPairedOrderFirstForm", new TableInfo.Column("idPairedOrderFirstForm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemnantDocuments.put("idPairedOrderSecondForm", new TableInfo.Column("idPairedOrderSecondForm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRemnantDocuments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRemnantDocuments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRemnantDocuments = new TableInfo("RemnantDocuments", _columnsRemnantDocuments, _foreignKeysRemnantDocuments, _indicesRemnantDocuments);
        // Read and compared in the same way as the tables before it.
        final TableInfo _existingRemnantDocuments = TableInfo.read(_db, "RemnantDocuments");
        if (!_infoRemnantDocuments.equals(_existingRemnantDocuments)) {
          return new RoomOpenHelper.ValidationResult(false, "RemnantDocuments(renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsEntity).\n"
                  + " Expected:\n" + _infoRemnantDocuments + "\n"
                  + " Found:\n" + _existingRemnantDocuments);
        }
        // 27 columns for Products, all nullable except the key.
        final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(27);
        // ProductId is the primary key, at position 1.
        _columnsProducts.put("ProductId", new TableInfo.Column("ProductId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("ExtID", new TableInfo.Column("ExtID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("SubBrandId", new TableInfo.Column("SubBrandId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("PerPack", new TableInfo.Column("PerPack", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("PerCase", new TableInfo.Column("PerCase", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("PerPall", new TableInfo.Column("PerPall", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("UnitWeight", new TableInfo.Column("UnitWeight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("Volume", new TableInfo.Column("Volume", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("ShelfLife", new TableInfo.Column("ShelfLife", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("ItemTax", new TableInfo.Column("ItemTax", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("ItemExt", new TableInfo.Column("ItemExt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("License", new TableInfo.Column("License", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("EAN", new TableInfo.Column("EAN", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("PhotoName", new TableInfo.Column("PhotoName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL, as in the CREATE statement; any value this column holds is stored as a
        // floating-point number.
        _columnsProducts.put("PhotoChangeDateTime", new TableInfo.Column("PhotoChangeDateTime", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("UnitFactor", new TableInfo.Column("UnitFactor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("CategoryName", new TableInfo.Column("CategoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("FindName", new TableInfo.Column("FindName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // INTEGER with no NOT NULL, so the column can hold NULL besides numeric values.
        _columnsProducts.put("IsNew", new TableInfo.Column("IsNew", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("UnitId", new TableInfo.Column("UnitId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("Quantity", new TableInfo.Column("Quantity", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("GroupId", new TableInfo.Column("GroupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("CategoryId", new TableInfo.Column("CategoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("SortId", new TableInfo.Column("SortId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("ManufacturerId", new TableInfo.Column("ManufacturerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("BrandId", new TableInfo.Column("BrandId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Products, too, expects no foreign keys, so GroupId and CategoryId are not tied to other
        // tables by SQLite.
        final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProducts = new TableInfo("Products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final TableInfo _existingProducts = TableInfo.read(_db, "Products");
        if (!_infoProducts.equals(_existingProducts)) {
          return new RoomOpenHelper.ValidationResult(false, "Products(renbevio.app.com.renbevio.main.clean.data.local.entity.ProductsEntity).\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
        // Seven columns, and only Id is required.
        final HashMap<String, TableInfo.Column> _columnsPriceItems = new HashMap<String, TableInfo.Column>(7);
        _columnsPriceItems.put("Id", new TableInfo.Column("Id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceItems.put("PriceHeaderId", new TableInfo.Column("PriceHeaderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceItems.put("PriceHeaderName", new TableInfo.Column("PriceHeaderName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceItems.put("ProductId", new TableInfo.Column("ProductId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceItems.put("ProductName", new TableInfo.Column("ProductName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Price and PricePromo are nullable REAL, so a row may have one, both or neither.
        _columnsPriceItems.put("Price", new TableInfo.Column("Price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceItems.put("PricePromo", new TableInfo.Column("PricePromo", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPriceItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPriceItems = new HashSet<TableInfo.Index>(0);
        // Expected shape for PriceItems.
        final TableInfo _infoPriceItems = new TableInfo("PriceItems", _columnsPriceItems, _foreignKeysPriceItems, _indicesPriceItems);
        final TableInfo _existingPriceItems = TableInfo.read(_db, "PriceItems");
        if (!_infoPriceItems.equals(_existingPriceItems)) {
          return new RoomOpenHelper.ValidationResult(false, "PriceItems(renbevio.app.com.renbevio.main.clean.data.local.entity.PriceItemsEntity).\n"
                  + " Expected:\n" + _infoPriceItems + "\n"
                  + " Found:\n" + _existingPriceItems);
        }
        // 27 columns for PointsOfSale.
        final HashMap<String, TableInfo.Column> _columnsPointsOfSale = new HashMap<String, TableInfo.Column>(27);
        // ExtID rather than an id column is the key here.
        _columnsPointsOfSale.put("ExtID", new TableInfo.Column("ExtID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("LegalAddress", new TableInfo.Column("LegalAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("StreetAddress", new TableInfo.Column("StreetAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("Address_1", new TableInfo.Column("Address_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("Address_2", new TableInfo.Column("Address_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("Address_3", new TableInfo.Column("Address_3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("Address_4", new TableInfo.Column("Address_4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("Customer_ISIS", new TableInfo.Column("Customer_ISIS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // TimeInTT is INTEGER, while the RecTimeBeg and RecTimeEnd pair below are REAL.
        _columnsPointsOfSale.put("TimeInTT", new TableInfo.Column("TimeInTT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("RecTimeBeg", new TableInfo.Column("RecTimeBeg", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("RecTimeEnd", new TableInfo.Column("RecTimeEnd", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("Latitude", new TableInfo.Column("Latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("Longitude", new TableInfo.Column("Longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("RetailerId", new TableInfo.Column("RetailerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("Assortformat", new TableInfo.Column("Assortformat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("BranchID", new TableInfo.Column("BranchID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("BranchName", new TableInfo.Column("BranchName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("Customer", new TableInfo.Column("Customer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("RD", new TableInfo.Column("RD", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("RD_ISIS", new TableInfo.Column("RD_ISIS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("Segment", new TableInfo.Column("Segment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("RecDays", new TableInfo.Column("RecDays", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Default kept as the text "2" to mirror DEFAULT 2 in the CREATE statement. Changing
        // either one alone can make the default comparison fail.
        _columnsPointsOfSale.put("Recurrence", new TableInfo.Column("Recurrence", "INTEGER", false, 0, "2", TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("ChannelSaleID", new TableInfo.Column("ChannelSaleID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable INTEGER with no default, so rows that never set it read back NULL.
        _columnsPointsOfSale.put("wasVisitThisMonth", new TableInfo.Column("wasVisitThisMonth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointsOfSale.put("Banner", new TableInfo.Column("Banner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPointsOfSale = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPointsOfSale = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPointsOfSale = new TableInfo("PointsOfSale", _columnsPointsOfSale, _foreignKeysPointsOfSale, _indicesPointsOfSale);
        // Read and compared in the same way as the tables before it.
        final TableInfo _existingPointsOfSale = TableInfo.read(_db, "PointsOfSale");
        if (!_infoPointsOfSale.equals(_existingPointsOfSale)) {
          return new RoomOpenHelper.ValidationResult(false, "PointsOfSale(renbevio.app.com.renbevio.main.clean.data.local.entity.PointsOfSaleEntity).\n"
                  + " Expected:\n" + _infoPointsOfSale + "\n"
                  + " Found:\n" + _existingPointsOfSale);
        }
        // Eight columns for Contacts.
        final HashMap<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(8);
        _columnsContacts.put("ExtID", new TableInfo.Column("ExtID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // TwinID is required even though it is not part of the key.
        _columnsContacts.put("TwinID", new TableInfo.Column("TwinID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("FIO", new TableInfo.Column("FIO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("Position", new TableInfo.Column("Position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("Phone", new TableInfo.Column("Phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("Email", new TableInfo.Column("Email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("Comments", new TableInfo.Column("Comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Default "1", matching DEFAULT 1 on Sent in the CREATE statement; an omitted Sent is
        // stored as 1.
        _columnsContacts.put("Sent", new TableInfo.Column("Sent", "INTEGER", false, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContacts = new TableInfo("Contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        final TableInfo _existingContacts = TableInfo.read(_db, "Contacts");
        // Any drift in Contacts stops the open here, before the remaining tables are checked.
        if (!_infoContacts.equals(_existingContacts)) {
          return new RoomOpenHelper.ValidationResult(false, "Contacts(renbevio.app.com.renbevio.main.clean.data.local.entity.ContactsEntity).\n"
                  + " Expected:\n" + _infoContacts + "\n"
                  + " Found:\n" + _existingContacts);
        }
        // Four columns, two of them forming the key.
        final HashMap<String, TableInfo.Column> _columnsRemnantDocumentsDetails = new HashMap<String, TableInfo.Column>(4);
        // Key position 1: RemnantDocID is the first column of the composite primary key.
        _columnsRemnantDocumentsDetails.put("RemnantDocID", new TableInfo.Column("RemnantDocID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 2: ProductId is second. Swapping the positions would describe a different
        // key order and fail against PRIMARY KEY(`RemnantDocID`, `ProductId`).
        _columnsRemnantDocumentsDetails.put("ProductId", new TableInfo.Column("ProductId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Quantity is nullable REAL, so a detail row can exist with no quantity.
        _columnsRemnantDocumentsDetails.put("Quantity", new TableInfo.Column("Quantity", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemnantDocumentsDetails.put("Sent", new TableInfo.Column("Sent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRemnantDocumentsDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRemnantDocumentsDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRemnantDocumentsDetails = new TableInfo("RemnantDocumentsDetails", _columnsRemnantDocumentsDetails, _foreignKeysRemnantDocumentsDetails, _indicesRemnantDocumentsDetails);
        // Read and compared in the same way as the tables before it.
        final TableInfo _existingRemnantDocumentsDetails = TableInfo.read(_db, "RemnantDocumentsDetails");
        if (!_infoRemnantDocumentsDetails.equals(_existingRemnantDocumentsDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "RemnantDocumentsDetails(renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsDetailsEntity).\n"
                  + " Expected:\n" + _infoRemnantDocumentsDetails + "\n"
                  + " Found:\n" + _existingRemnantDocumentsDetails);
        }
        // Eleven columns; this and the next three tables point at entity classes named with a
        // Table suffix.
        final HashMap<String, TableInfo.Column> _columnsDiscountProgram = new HashMap<String, TableInfo.Column>(11);
        // The key column is named Id with a capital I, unlike the lowercase id of the three child
        // tables.
        _columnsDiscountProgram.put("Id", new TableInfo.Column("Id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscountProgram.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscountProgram.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // discountProgramTypeId and linkItemTypeId are required INTEGER columns.
        _columnsDiscountProgram.put("discountProgramTypeId", new TableInfo.Column("discountProgramTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // priority is the only nullable INTEGER in this table.
        _columnsDiscountProgram.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscountProgram.put("clientIds", new TableInfo.Column("clientIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscountProgram.put("contractHeaderId", new TableInfo.Column("contractHeaderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Required TEXT; must stay notNull true to match the CREATE statement.
        _columnsDiscountProgram.put("salePointIds", new TableInfo.Column("salePointIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // beginDate and endDate are both required TEXT.
        _columnsDiscountProgram.put("beginDate", new TableInfo.Column("beginDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscountProgram.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscountProgram.put("linkItemTypeId", new TableInfo.Column("linkItemTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscountProgram = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscountProgram = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscountProgram = new TableInfo("DiscountProgram", _columnsDiscountProgram, _foreignKeysDiscountProgram, _indicesDiscountProgram);
        final TableInfo _existingDiscountProgram = TableInfo.read(_db, "DiscountProgram");
        if (!_infoDiscountProgram.equals(_existingDiscountProgram)) {
          return new RoomOpenHelper.ValidationResult(false, "DiscountProgram(renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramTable).\n"
                  + " Expected:\n" + _infoDiscountProgram + "\n"
                  + " Found:\n" + _existingDiscountProgram);
        }
        // Three columns, all required.
        final HashMap<String, TableInfo.Column> _columnsDiscountProgramLinks = new HashMap<String, TableInfo.Column>(3);
        _columnsDiscountProgramLinks.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscountProgramLinks.put("discountProgramId", new TableInfo.Column("discountProgramId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // discount is REAL here, as in the order-amount table.
        _columnsDiscountProgramLinks.put("discount", new TableInfo.Column("discount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscountProgramLinks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscountProgramLinks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscountProgramLinks = new TableInfo("DiscountProgramLinks", _columnsDiscountProgramLinks, _foreignKeysDiscountProgramLinks, _indicesDiscountProgramLinks);
        final TableInfo _existingDiscountProgramLinks = TableInfo.read(_db, "DiscountProgramLinks");
        // Any drift in DiscountProgramLinks stops the open here.
        if (!_infoDiscountProgramLinks.equals(_existingDiscountProgramLinks)) {
          return new RoomOpenHelper.ValidationResult(false, "DiscountProgramLinks(renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramLinksTable).\n"
                  + " Expected:\n" + _infoDiscountProgramLinks + "\n"
                  + " Found:\n" + _existingDiscountProgramLinks);
        }
        // Five columns, all required.
        final HashMap<String, TableInfo.Column> _columnsDiscountProgramOrderAmount = new HashMap<String, TableInfo.Column>(5);
        _columnsDiscountProgramOrderAmount.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscountProgramOrderAmount.put("discountProgramId", new TableInfo.Column("discountProgramId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // sumMin and sumMax are both NOT NULL REAL, so each row must state both ends of its range.
        _columnsDiscountProgramOrderAmount.put("sumMin", new TableInfo.Column("sumMin", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscountProgramOrderAmount.put("sumMax", new TableInfo.Column("sumMax", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscountProgramOrderAmount.put("discount", new TableInfo.Column("discount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscountProgramOrderAmount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscountProgramOrderAmount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscountProgramOrderAmount = new TableInfo("DiscountProgramOrderAmount", _columnsDiscountProgramOrderAmount, _foreignKeysDiscountProgramOrderAmount, _indicesDiscountProgramOrderAmount);
        final TableInfo _existingDiscountProgramOrderAmount = TableInfo.read(_db, "DiscountProgramOrderAmount");
        // Any drift in DiscountProgramOrderAmount stops the open here.
        if (!_infoDiscountProgramOrderAmount.equals(_existingDiscountProgramOrderAmount)) {
          return new RoomOpenHelper.ValidationResult(false, "DiscountProgramOrderAmount(renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramOrderAmountTable).\n"
                  + " Expected:\n" + _infoDiscountProgramOrderAmount + "\n"
                  + " Found:\n" + _existingDiscountProgramOrderAmount);
        }
        // Five columns, all required.
        final HashMap<String, TableInfo.Column> _columnsDiscountProgramPaymentDelay = new HashMap<String, TableInfo.Column>(5);
        _columnsDiscountProgramPaymentDelay.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscountProgramPaymentDelay.put("discountProgramId", new TableInfo.Column("discountProgramId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscountProgramPaymentDelay.put("daysMin", new TableInfo.Column("daysMin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscountProgramPaymentDelay.put("daysMax", new TableInfo.Column("daysMax", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Expected INTEGER, unlike the REAL discount of the other two child tables. The entity
        // field type has to keep producing INTEGER affinity to pass.
        _columnsDiscountProgramPaymentDelay.put("discount", new TableInfo.Column("discount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscountProgramPaymentDelay = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscountProgramPaymentDelay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscountProgramPaymentDelay = new TableInfo("DiscountProgramPaymentDelay", _columnsDiscountProgramPaymentDelay, _foreignKeysDiscountProgramPaymentDelay, _indicesDiscountProgramPaymentDelay);
        final TableInfo _existingDiscountProgramPaymentDelay = TableInfo.read(_db, "DiscountProgramPaymentDelay");
        // The last table checked. A mismatch here means every earlier table already matched.
        if (!_infoDiscountProgramPaymentDelay.equals(_existingDiscountProgramPaymentDelay)) {
          return new RoomOpenHelper.ValidationResult(false, "DiscountProgramPaymentDelay(renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramPaymentDelayTable).\n"
                  + " Expected:\n" + _infoDiscountProgramPaymentDelay + "\n"
                  + " Found:\n" + _existingDiscountProgramPaymentDelay);
        }
        // Reached only when all twelve tables matched, which lets the open go ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Left empty: onPreMigrate only removes FTS sync triggers, and none of the tables defined
      // here needs them restored.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "2e2cc32bace8a668708eda235f924c6d", "000655a3f59a4977d3811fd7566303c3");
    // The configuration carries the context, the file name and the callback that drives the
    // delegate. A null name gives an in-memory database, as with the framework SQLiteOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is whichever one the builder configured; the helper it returns has not opened
    // the file yet.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Change observers only hear about the tables named here. A new entity table must be added to
   * this list as well as to the create, drop, validate and clear steps.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS tables or views exist in this schema.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names match the twelve created in createAllTables, in the same order.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OrderHeaders","ProductGroups","RemnantDocuments","Products","PriceItems","PointsOfSale","Contacts","RemnantDocumentsDetails","DiscountProgram","DiscountProgramLinks","DiscountProgramOrderAmount","DiscountProgramPaymentDelay");
  }

  /**
   * Deletes every row from all twelve tables in one transaction, so all are emptied or, if a
   * DELETE throws, none are. Table structures and room_master_table stay in place.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because the
    // deletes and VACUUM can take a long time.
    super.assertNotMainThread();
    // Opening the writable database may itself trigger creation or migration through the delegate,
    // if the file has not been opened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses Room's beginTransaction rather than _db's, so the invalidation tracker syncs first
      // and can notify observers of the cleared tables once the transaction ends.
      super.beginTransaction();
      // DELETE without WHERE removes all rows. No foreign keys link the tables, so the order of
      // the twelve statements does not matter.
      _db.execSQL("DELETE FROM `OrderHeaders`");
      _db.execSQL("DELETE FROM `ProductGroups`");
      _db.execSQL("DELETE FROM `RemnantDocuments`");
      _db.execSQL("DELETE FROM `Products`");
      _db.execSQL("DELETE FROM `PriceItems`");
      _db.execSQL("DELETE FROM `PointsOfSale`");
      _db.execSQL("DELETE FROM `Contacts`");
      _db.execSQL("DELETE FROM `RemnantDocumentsDetails`");
      _db.execSQL("DELETE FROM `DiscountProgram`");
      _db.execSQL("DELETE FROM `DiscountProgramLinks`");
      _db.execSQL("DELETE FROM `DiscountProgramOrderAmount`");
      _db.execSQL("DELETE FROM `DiscountProgramPaymentDelay`");
      // Without this call, endTransaction in the finally block rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed, even when a DELETE throws. The exception
      // still propagates after this cleanup.
      super.endTransaction();
      // A full WAL checkpoint writes logged pages back into the main file. The cursor is closed at
      // once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped if a caller still holds an outer
      // transaction; the file then keeps its freed pages.
      if (!_db.inTransaction()) {
        // Rebuilds the file to release the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The unlocked read serves the common case, and the locked second
   * check makes racing threads build only one instance.
   */
  @Override
  public OrderHeaderDao orderHeaderDao() {
    // Fast path: once set, the field never goes back to null, so no lock is needed.
    if (_orderHeaderDao != null) {
      return _orderHeaderDao;
    } else {
      // Every getter locks on this, so first-time creation of different DAOs is also serialized.
      synchronized(this) {
        // Re-checked under the lock because another thread may have created the DAO after the
        // unlocked read.
        if(_orderHeaderDao == null) {
          // The DAO receives this database and runs its queries through it.
          _orderHeaderDao = new OrderHeaderDao_Impl(this);
        }
        // Returned inside the lock so the caller gets the instance this thread saw or stored.
        return _orderHeaderDao;
      }
    }
  }

  /**
   * Same pattern as orderHeaderDao, caching the product-group DAO.
   */
  @Override
  public ProductGroupsDao productGroupsDao() {
    if (_productGroupsDao != null) {
      return _productGroupsDao;
    } else {
      synchronized(this) {
        // The second null test stops a racing thread from replacing an instance already handed
        // out.
        if(_productGroupsDao == null) {
          _productGroupsDao = new ProductGroupsDao_Impl(this);
        }
        return _productGroupsDao;
      }
    }
  }

  /**
   * Same pattern, caching the remnant-document DAO.
   */
  @Override
  public RemnantDocumentsDao remnantDocumentsDao() {
    if (_remnantDocumentsDao != null) {
      return _remnantDocumentsDao;
    } else {
      synchronized(this) {
        // Checked again under the shared lock before constructing.
        if(_remnantDocumentsDao == null) {
          _remnantDocumentsDao = new RemnantDocumentsDao_Impl(this);
        }
        return _remnantDocumentsDao;
      }
    }
  }

  /**
   * Same pattern, caching the products DAO.
   */
  @Override
  public ProductsDao productsDao() {
    if (_productsDao != null) {
      return _productsDao;
    } else {
      synchronized(this) {
        // Checked again under the shared lock before constructing.
        if(_productsDao == null) {
          _productsDao = new ProductsDao_Impl(this);
        }
        return _productsDao;
      }
    }
  }

  /**
   * Same pattern, caching the price-item DAO.
   */
  @Override
  public PriceItemsDao priceItemsDao() {
    if (_priceItemsDao != null) {
      return _priceItemsDao;
    } else {
      synchronized(this) {
        // Checked again under the shared lock before constructing.
        if(_priceItemsDao == null) {
          _priceItemsDao = new PriceItemsDao_Impl(this);
        }
        return _priceItemsDao;
      }
    }
  }

  /**
   * Same pattern, caching the point-of-sale DAO.
   */
  @Override
  public PointsOfSaleDao pointsOfSaleDao() {
    if (_pointsOfSaleDao != null) {
      return _pointsOfSaleDao;
    } else {
      synchronized(this) {
        // Checked again under the shared lock before constructing.
        if(_pointsOfSaleDao == null) {
          _pointsOfSaleDao = new PointsOfSaleDao_Impl(this);
        }
        return _pointsOfSaleDao;
      }
    }
  }

  /**
   * Same pattern, caching the contacts DAO.
   */
  @Override
  public ContactsDao contactsDao() {
    if (_contactsDao != null) {
      return _contactsDao;
    } else {
      synchronized(this) {
        // Checked again under the shared lock before constructing.
        if(_contactsDao == null) {
          _contactsDao = new ContactsDao_Impl(this);
        }
        return _contactsDao;
      }
    }
  }

  /**
   * Same pattern, caching the DAO for remnant-document detail rows.
   */
  @Override
  public RemnantDocumentsDetailsDao remnantDocumentsDetailsDao() {
    if (_remnantDocumentsDetailsDao != null) {
      return _remnantDocumentsDetailsDao;
    } else {
      synchronized(this) {
        // Checked again under the shared lock before constructing.
        if(_remnantDocumentsDetailsDao == null) {
          _remnantDocumentsDetailsDao = new RemnantDocumentsDetailsDao_Impl(this);
        }
        return _remnantDocumentsDetailsDao;
      }
    }
  }

  /**
   * Same pattern, caching the discount-program DAO.
   */
  @Override
  public DiscountProgramDao discountProgramDao() {
    if (_discountProgramDao != null) {
      return _discountProgramDao;
    } else {
      synchronized(this) {
        // Checked again under the shared lock before constructing.
        if(_discountProgramDao == null) {
          _discountProgramDao = new DiscountProgramDao_Impl(this);
        }
        return _discountProgramDao;
      }
    }
  }
}
