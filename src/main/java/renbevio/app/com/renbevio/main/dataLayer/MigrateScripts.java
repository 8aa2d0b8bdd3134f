/*
 * Applies versioned schema and reference-data upgrades to the app's SQLite database, one static
 * method per version step. Every method takes an already open SQLiteDatabase and returns
 * RES_EMPTY_OK when it finishes. The 2_x methods catch SQLiteException and return its text
 * instead; the 900-range methods let exceptions reach the caller. The steps use a few repeated
 * patterns: guarded ALTER TABLE ADD COLUMN, DROP-then-CREATE scripts passed to
 * CreateDatabaseScript.execScript, table rebuilds through a _temp copy, and rows added to or
 * removed from SyncTables and GridColumns. Later steps read columns that earlier steps add, so the
 * methods assume the steps run in version order.
 */
package renbevio.app.com.renbevio.main.dataLayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import renbevio.app.com.renbevio.main.dataLayer.createScripts.CreateDatabaseScript;

/**
 * Holds no instance state; RES_EMPTY_OK is its only field and all methods are static. Each method
 * returns either RES_EMPTY_OK or an exception's text, so a caller can tell success from failure by
 * comparing the result with the empty string.
 */
public class MigrateScripts
{
	// An empty result means the migration succeeded; otherwise the error text is returned
	private final static String RES_EMPTY_OK = "";

	/**
	 * Rebuilds SyncServices so that QueryOrder gets an INTEGER type. The data moves out to
	 * SyncServices_temp, the table is recreated, and the rows are copied back with a cast.
	 */
	public static String upgradeVersion_2_40_0(SQLiteDatabase db)
	{
		try
		{
			// Removes any SyncServices_temp left behind by an earlier run that stopped partway, so
			// the CREATE on the next line does not fail because the table already exists.
			db.execSQL("DROP TABLE IF EXISTS SyncServices_temp;");
			// QueryOrder is declared here with no type name, only DEFAULT 0 NOT NULL. SQLite
			// accepts this and keeps each copied value in the storage class it arrived with.
			db.execSQL("CREATE TABLE SyncServices_temp (Name VARCHAR (100) , Url VARCHAR (100) , [SyncTypeID] smallint NOT NULL, QueryOrder DEFAULT 0 NOT NULL, SyncStatus INTEGER);");
			// SELECT * copies by position, so SyncServices must have exactly these five columns in
			// this order. Any other column count raises SQLiteException, which the catch below
			// returns as text.
			db.execSQL("INSERT INTO SyncServices_temp Select * From SyncServices;");
			db.execSQL("DROP TABLE IF EXISTS SyncServices;");
			db.execSQL("CREATE TABLE SyncServices (Name VARCHAR (100) , Url VARCHAR (100) , [SyncTypeID] smallint NOT NULL, QueryOrder INTEGER DEFAULT 0 NOT NULL, SyncStatus INTEGER);");
			// CAST(QueryOrder AS INTEGER) normalises the copied values as they move into the typed
			// column. For example, the text '3' becomes the integer 3 and the text '2.0' becomes
			// 2.
			db.execSQL("INSERT INTO SyncServices (Name, Url, SyncTypeID, QueryOrder, SyncStatus) Select Name, Url, SyncTypeID, CAST(QueryOrder AS INTEGER), SyncStatus From SyncServices_temp;");
			db.execSQL("DROP TABLE IF EXISTS SyncServices_temp;");
			
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			// ex.toString() gives the exception class name followed by its message. That text, not
			// the empty string, becomes the result, and this is how every 2_x step reports a
			// failure.
			ex.printStackTrace();
			return ex.toString();
		}
		
	}

	/**
	 * Recreates ProductsInGroups from scratch, so any rows it held before are discarded.
	 */
	public static String upgradeVersion_2_40_1(SQLiteDatabase db)
	{
		try
		{
			String sql = "";

			// The script text holds a DROP and a CREATE in one string. It therefore goes to
			// CreateDatabaseScript.execScript rather than db.execSQL, which runs a single
			// statement.
			sql = "DROP TABLE IF EXISTS ProductsInGroups; ";
			sql += "\nCREATE TABLE [ProductsInGroups] (\n[groupId] VARCHAR (100),\n";
			sql += "[productId] VARCHAR (100),\n";
			sql += "[channelId] VARCHAR (100),\n";
			sql += "[retailerId] VARCHAR (100),\n";
			sql += "[ttExtId] VARCHAR (100),\n";
			// SQLite identifiers are case-insensitive, so [ProductId] in the key refers to the
			// productId column declared above. The key makes each (groupId, productId, ttExtId)
			// triple unique.
			sql += "PRIMARY KEY ([groupId], [ProductId], [ttExtId]));";

			CreateDatabaseScript.execScript(db, sql);		

			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}

	/**
	 * Recreates ContractHeaders and creates ContractPrices as empty tables. ContractItems is
	 * dropped as well.
	 */
	public static String upgradeVersion_2_40_2(SQLiteDatabase db)
	{
		try
		{
			// ContractHeaders is dropped again at the start of its script below. IF EXISTS lets
			// that second drop pass when the table is already gone.
			db.execSQL("DROP TABLE IF EXISTS ContractHeaders;");		 
			db.execSQL("DROP TABLE IF EXISTS ContractItems;");		 
			
			String sql = "";

			sql = "DROP TABLE IF EXISTS ContractHeaders; ";
			sql += "\nCREATE TABLE [ContractHeaders] (\n[id] VARCHAR (100),\n";
			sql += "[clientExtId] VARCHAR (100),\n";
			sql += "[name] VARCHAR (100),\n";
			sql += "[code] VARCHAR (100),\n";
			sql += "[contractDate] DATETIME,\n";
			sql += "[validFrom] DATETIME,\n";
			sql += "[validTo] DATETIME,\n";
			sql += "[form] INTEGER,\n";
			sql += "[paymentDelay] INTEGER,\n";
			sql += "[creditLimit] DOUBLE,\n";
			sql += "[isDefault] INTEGER,\n";
			sql += "PRIMARY KEY ([id]));";

			CreateDatabaseScript.execScript(db, sql);		

			// ContractPrices uses the same DROP-then-CREATE pattern, so running this step again
			// empties the table.
			sql = "DROP TABLE IF EXISTS ContractPrices; ";
			sql += "\nCREATE TABLE [ContractPrices] (\n[id] VARCHAR (100),\n";
			sql += "[contractId] VARCHAR (100),\n";
			sql += "[priceHeaderId] VARCHAR (100),\n";
			sql += "[validFrom] DATETIME,\n";
			sql += "[validTo] DATETIME,\n";
			sql += "PRIMARY KEY ([id]));";

			CreateDatabaseScript.execScript(db, sql);		
			
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}	
	
	/**
	 * Deletes the SyncTables rows for nineteen table names. A name with no matching row simply
	 * deletes nothing, so this step does not fail on a database that lacks some of them.
	 */
	public static String upgradeVersion_2_40_3(SQLiteDatabase db)
	{
		try
		{
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'PointsOfSale'");		 
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'Clients'");		 
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'Twins'");		 
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'Contacts'");		 
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'Warehouses'");		 
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'PriceForTwins'");		 
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'PriceHeaders'");		 
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'PriceItems'");		 
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'Manufacturers'");		 
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'Brands'");		 
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'SubBrands'");		 
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'Products'");		 
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'Remains'");		 
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'TradeTwinPromoActions'");		 
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'TradePromoActions'");		 
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'TradePromoBenefits'");		 
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'TradePromoNeedSets'");		 
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'ProductGroups'");		 
			db.execSQL("DELETE FROM SyncTables WHERE SyncTableName = 'ProductsInGroups'");		 
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}					

	/**
	 * Recreates Payments with its full column set. Existing payment rows are discarded by the
	 * DROP.
	 */
	public static String upgradeVersion_2_40_4(SQLiteDatabase db)
	{
		try
		{
			String sql = "";

			sql = "DROP TABLE IF EXISTS Payments; ";
			sql += "\nCREATE TABLE [Payments] (\n[id] VARCHAR (100),\n";
			sql += "[visitId] VARCHAR (100),\n";
			sql += "[clientId] VARCHAR (100),\n";
			sql += "[docInvoiceId] VARCHAR (100),\n";
			sql += "[contractHeaderId] VARCHAR (100),\n";
			sql += "[contactExtId] VARCHAR (100),\n";
			sql += "[amount] DOUBLE,\n";
			sql += "[comment] VARCHAR (255),\n";
			sql += "[createDateTime] DATETIME,\n";
			sql += "[balanceId] VARCHAR (100),\n";
			sql += "[sent] INTEGER,\n";
			sql += "[ttExtId] VARCHAR (100),\n";
			// paymentType gets 0 when an insert leaves it out. upgradeVersion_904 guards an ALTER
			// for this same column.
			sql += "[paymentType] INTEGER DEFAULT(0),\n";
			sql += "PRIMARY KEY ([id]));";

			CreateDatabaseScript.execScript(db, sql);		
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}		
	
	public static String upgradeVersion_2_40_5(SQLiteDatabase db)
	{
		try
		{
			// Adds a SyncTables row with SyncTypeID 1 for the Payments table that the previous
			// step creates.
			db.execSQL("INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Payments');");		 
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}	
	
	/**
	 * Replaces the column set with SetID 3 in GridColumns, creates ProductForTtByChannel,
	 * LastOrderAndVisits and AttributesForMK and registers the last two in SyncTables, then adds
	 * optional columns to VisitTypes, StepsLogs and PointsOfSale.
	 */
	public static String upgradeVersion_2_41_0(SQLiteDatabase db)
	{
		try
		{
			// Clearing every SetID 3 row first lets the inserts below reuse IDs 166 to 180 without
			// clashing with older rows in that set.
			db.execSQL("DELETE FROM GridColumns WHERE SetID = 3");
			// The string gathers fourteen INSERT statements, IDs 166 to 178 plus 180. Their
			// Ordinal values run 0 to 13 without gaps; ID 180 takes Ordinal 5, between 170 at 4
			// and 171 at 6. The numeric DataType, Width and Flags values are stored as given.
			String sql = "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (166,  3, 'header_id',                     'ID',                    'description_id',                     12,    0,    50,    1,    -1,   0,   0);";
			sql = sql + "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (167,  3, 'header_sent',                   'SentStatus',            'description_sent',                   12,    1,    80,  512,    -1,   0,   0);";
			sql = sql + "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (168,  3, 'header_doctype',                'DocType',               'description_doctype',                12,    2,    60,  512,    -1,   0,   0);";
			sql = sql + "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (169,  3, 'header_pos_address',            'PosStreetAddress',      'description_pos_address',            12,    3,   140,  512,    -1,   0,   0);";
			sql = sql + "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (170,  3, 'header_client_name',            'ClientName',            'description_client_name',            12,    4,   240,  512,    -1,   0,   0);";
			sql = sql + "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (180,  3, 'header_price_name',             'PriceName',             'description_price_name',             12,    5,   240,    1,    -1,   0,   0);";
			sql = sql + "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (171,  3, 'header_client_legal_address',   'ClientLegalAddress',    'description_client_legal_address',   12,    6,   240,    1,    -1,   0,   0);";
			sql = sql + "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (172,  3, 'header_extstatus',              'ExtStatus',             'description_extstatus',              12,    7,   150,    1,    -1,   0,   0);";
			sql = sql + "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (173,  3, 'header_totalsum',               'TotalSum',              'description_totalsum',               999,    8,   70,  512,    -1,   0,   0);";
			sql = sql + "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (174,  3, 'header_createdate',             'CreateDate',            'description_createdate',              91,    9,  150,  512,    -1,   0,   0);";
			sql = sql + "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (175,  3, 'header_docdate',                'DocDate',               'description_docdate',                91,   10,  150,    1,    -1,   0,   0);";
			sql = sql + "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (176,  3, 'header_form',                   'OrderForm',             'header_form_desc',                   12,   11,   50,    1,    -1,   0,   0);";
			sql = sql + "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (177,  3, 'header_comments',               'Comments',              'description_comments',               12,   12,   240,  512,    -1,   0,   0);";
			sql = sql + "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (178,  3, 'header_employeeextid',          'Employee',              'description_employeeextid',          12,   13,   100,   1,    -1,   0,   0);";
			// The concatenated statements are run as one script through execScript, not one by one
			// through execSQL.
			CreateDatabaseScript.execScript(db, sql);

			// The composite key makes each (PosId, ProductID) pair unique.
			sql = "DROP TABLE IF EXISTS ProductForTtByChannel; ";
			sql += "CREATE TABLE [ProductForTtByChannel] (\n [PosId] VARCHAR(100) , \n";
			sql += " [ProductID] VARCHAR(100) , \n";
			sql += " PRIMARY KEY (PosId, ProductID))";
			CreateDatabaseScript.execScript(db, sql);

			// Each ALTER in this method runs only when Db.isColumnExists returns false for that
			// table and column. SQLite rejects ADD COLUMN for a name that is already present.
			if (!Db.isColumnExists("VisitTypes", "displayOnMC", db))
				db.execSQL("ALTER TABLE VisitTypes ADD displayOnMC Boolean DEFAULT(1);");

			if (!Db.isColumnExists("StepsLogs", "isFake", db))
				db.execSQL("ALTER TABLE StepsLogs ADD [isFake] SMALLINT DEFAULT(0);");

			sql = "DROP TABLE IF EXISTS LastOrderAndVisits; ";
			sql += "\nCREATE TABLE [LastOrderAndVisits] (\n[extId] VARCHAR (100),\n[lastOrderDate] VARCHAR (100), [lastVisitDate] VARCHAR (100));";

			CreateDatabaseScript.execScript(db, sql);

			// The SyncTables row is added only after LastOrderAndVisits has been created by the
			// script above.
			db.execSQL("INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'LastOrderAndVisits');");

			sql = "DROP TABLE IF EXISTS AttributesForMK; ";
			sql += "\nCREATE TABLE [AttributesForMK] (\n[attributeId] VARCHAR (100),\n[salePointId] VARCHAR (100),\n[value] VARCHAR (100),\n[originalName] VARCHAR (100),\n[localizedName] VARCHAR (100),\n[sortId] INTEGER,\n[showInSalerRoutes] INTEGER default 0);";

			CreateDatabaseScript.execScript(db, sql);

			db.execSQL("INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'AttributesForMK');");
			
			// Eight PointsOfSale columns are added one at a time, each behind its own check. A
			// repeated run therefore adds only the columns that are still missing.
			if (!Db.isColumnExists("PointsOfSale", "RecDays", db))
				db.execSQL("ALTER TABLE PointsOfSale ADD COLUMN  [RecDays]  INTEGER");

			if (!Db.isColumnExists("PointsOfSale", "Assortformat", db))
				db.execSQL("ALTER TABLE PointsOfSale ADD COLUMN  [Assortformat]  VARCHAR (100)");
			
			if (!Db.isColumnExists("PointsOfSale", "BranchID", db))
				db.execSQL("ALTER TABLE PointsOfSale ADD COLUMN  [BranchID]  VARCHAR (100)");
			
			if (!Db.isColumnExists("PointsOfSale", "BranchName", db))
				db.execSQL("ALTER TABLE PointsOfSale ADD COLUMN  [BranchName]  VARCHAR (100)");
			
			if (!Db.isColumnExists("PointsOfSale", "Customer", db))
				db.execSQL("ALTER TABLE PointsOfSale ADD COLUMN  [Customer]  VARCHAR (100)");
			
			if (!Db.isColumnExists("PointsOfSale", "RD", db))
				db.execSQL("ALTER TABLE PointsOfSale ADD COLUMN  [RD]  VARCHAR (100)");
			
			if (!Db.isColumnExists("PointsOfSale", "RD_ISIS", db))
				db.execSQL("ALTER TABLE PointsOfSale ADD COLUMN  [RD_ISIS]  VARCHAR (100)");
			
			if (!Db.isColumnExists("PointsOfSale", "Segment", db))
				db.execSQL("ALTER TABLE PointsOfSale ADD COLUMN  [Segment]  VARCHAR (100)");
			

			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}		

	/**
	 * Adds Remnants to TempOrderItems. Existing rows read NULL for it, since no default is
	 * declared.
	 */
	public static String upgradeVersion_2_41_1(SQLiteDatabase db)
	{
		try
		{

			db.execSQL("ALTER TABLE TempOrderItems ADD COLUMN  [Remnants] Float");
			
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}	
	
	public static String upgradeVersion_2_41_2(SQLiteDatabase db)
	{
		try
		{
			// ID 179 joins set 2 at Ordinal 13. OR REPLACE turns a uniqueness conflict into a
			// replacement of the old row instead of an error, so running this statement again does
			// not fail on such a conflict.
			String sql = "INSERT OR REPLACE INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (179,  2, 'header_remnants',               'Remnants',              'description_remnants',               8,     13,  50,   2,   -1,  0, 0);";

			db.execSQL(sql);

			
			// Remnants may already exist from upgradeVersion_2_41_1. In that case the guard skips
			// this ALTER.
			if (!Db.isColumnExists("TempOrderItems", "Remnants", db))
				db.execSQL("ALTER TABLE TempOrderItems ADD COLUMN  [Remnants] Float");
			db.execSQL("ALTER TABLE OrderHeaders ADD COLUMN [idPairedOrderOtherForm] VARCHAR(100)");
			db.execSQL("ALTER TABLE OrderHeaders ADD COLUMN [idPairedRemnantDocument] VARCHAR(100)");
			db.execSQL("ALTER TABLE RemnantDocuments ADD COLUMN  [idPairedOrderFirstForm] VARCHAR(100)");
			db.execSQL("ALTER TABLE RemnantDocuments ADD COLUMN  [idPairedOrderSecondForm] VARCHAR(100)");
			
			// execFileLog is added as VARCHAR (4000). SQLite stores text of any length regardless
			// of the declared size.
			if (!Db.isColumnExists("PersonalAssignments", "execFileLog", db))
				db.execSQL("ALTER TABLE PersonalAssignments ADD COLUMN  [execFileLog]  VARCHAR (4000)");
			
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}	
	
	/**
	 * Rebuilds OrderItems with a new ID primary key and a TradePromoReason column, then adds
	 * optional columns to TempOrderItems, QuestItems and QuestItemsTemp.
	 */
	public static String upgradeVersion_2_43_0(SQLiteDatabase db)
	{
		try
		{
			// Dropping a leftover OrderItems_temp first keeps the next CREATE from failing after
			// an interrupted run.
			db.execSQL("DROP TABLE IF EXISTS OrderItems_temp;");
			db.execSQL("CREATE TABLE OrderItems_temp (OrderHeaderID VARCHAR(100), ProductExtID  VARCHAR(100), Quantity FLOAT NOT NULL, Price MONEY NOT NULL, Discount MONEY NOT NULL, PromoActionId VARCHAR(100), [Sent] SMALLINT DEFAULT(0));");
			// SELECT * copies by position, so OrderItems must hold exactly these seven columns in
			// this order before the rebuild.
			db.execSQL("INSERT INTO OrderItems_temp Select * From OrderItems;");
			db.execSQL("DROP TABLE IF EXISTS OrderItems;");
			// The new ID column has no default value, so the INSERT that follows must supply one
			// for every row. It builds 8-4-4-4-12 hex groups from randomblob. In the fourth group,
			// abs(random()) % 4 gives 0 to 3; adding 1 selects the 1st to 4th character of 'AB89'.
			// TradePromoReason is not listed in that INSERT, so copied rows get NULL for it.
			db.execSQL("CREATE TABLE OrderItems (ID VARCHAR(100) PRIMARY KEY, OrderHeaderID VARCHAR(100), ProductExtID  VARCHAR(100), Quantity FLOAT NOT NULL, Price MONEY NOT NULL, Discount MONEY NOT NULL, PromoActionId VARCHAR(100), [Sent] SMALLINT DEFAULT(0),[TradePromoReason] INT);");
			// Each copied row gets a random version-4 UUID as its new ID
			db.execSQL("INSERT INTO OrderItems (ID, OrderHeaderID, ProductExtID , Quantity, Price, Discount, PromoActionId, [Sent]) Select (lower(hex( randomblob(4)) || '-' || hex( randomblob(2)) || '-' || '4' || substr( hex( randomblob(2)), 2) || '-' || substr('AB89', 1 + (abs(random()) % 4) , 1)  || substr(hex(randomblob(2)), 2) || '-' || hex(randomblob(6)))), OrderHeaderID, ProductExtID , Quantity, Price, Discount, PromoActionId, [Sent] From OrderItems_temp;");
			db.execSQL("DROP TABLE IF EXISTS OrderItems_temp;");
			
			
			// UUID is added here because upgradeVersion_2_54_0 later copies this column when it
			// rebuilds TempOrderItems.
			if (!Db.isColumnExists("TempOrderItems", "UUID", db))
				db.execSQL("ALTER TABLE TempOrderItems ADD COLUMN  [UUID]  VARCHAR (100)");

			
			if (!Db.isColumnExists("QuestItems", "ProductPhotoName", db))
				db.execSQL("ALTER TABLE QuestItems ADD COLUMN  [ProductPhotoName] VARCHAR (100)");
			
			// The && stops evaluation early, so the column check and the ALTER run only when
			// Db.doesTableExist reports QuestItemsTemp as present.
			if (Db.doesTableExist(db, "QuestItemsTemp") && !Db.isColumnExists("QuestItemsTemp", "ProductPhotoName", db))
				db.execSQL("ALTER TABLE QuestItemsTemp ADD COLUMN  [ProductPhotoName] VARCHAR (100)");
			
			return RES_EMPTY_OK;
			
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
		
	}
	
	public static String upgradeVersion_2_45_0(SQLiteDatabase db)
	{
		try
		{
			
			// Payments as created by upgradeVersion_2_40_4 already declares ttExtId. The ALTER
			// runs only when the guard returns false.
			if (!Db.isColumnExists("Payments", "ttExtId", db))
				db.execSQL("ALTER TABLE Payments ADD ttExtId VARCHAR (100);");
			
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}		
	}
	
	public static String upgradeVersion_2_45_1(SQLiteDatabase db)
	{
		try
		{
			
			// GroupsOfProducts and CategoriesOfProducts share the same layout, with ID, ExtID and
			// Name, and both are keyed on ID. Each script empties its table when rerun.
			String sql = "DROP TABLE IF EXISTS GroupsOfProducts; ";
			sql += " \nCREATE TABLE [GroupsOfProducts] ( \n[ID] VARCHAR(100), ";
			sql += "\n[ExtID] VARCHAR(100), ";
			sql += "\n[Name] VARCHAR (255),";
			sql += "\nPRIMARY KEY ([ID]));";

			CreateDatabaseScript.execScript(db, sql);		

			sql = "DROP TABLE IF EXISTS CategoriesOfProducts; ";
			sql += " \nCREATE TABLE [CategoriesOfProducts] ( \n[ID] VARCHAR(100), ";
			sql += "\n[ExtID] VARCHAR(100), ";
			sql += "\n[Name] VARCHAR (255),";
			sql += "\nPRIMARY KEY ([ID]));";

			CreateDatabaseScript.execScript(db, sql);					
						
			// GroupId and CategoryId are added to Products as plain text columns. Nothing here
			// links them to the two tables above.
			if (!Db.isColumnExists("Products", "GroupId", db))
				db.execSQL("ALTER TABLE Products ADD COLUMN  [GroupId]  VARCHAR (100)");
			
			if (!Db.isColumnExists("Products", "CategoryId", db))
				db.execSQL("ALTER TABLE Products ADD COLUMN  [CategoryId]  VARCHAR (100)");
			
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}		
	}

	public static String upgradeVersion_2_46_0(SQLiteDatabase db)
	{
		try
		{
			// Adds Quantity, UnitId and SortId to Products and recreates ProductUnits.
			// ProductUnits has no primary key, so duplicate ids are accepted.
			if (!Db.isColumnExists("Products", "Quantity", db))
				db.execSQL("ALTER TABLE Products ADD COLUMN  [Quantity]  FLOAT");
			
			if (!Db.isColumnExists("Products", "UnitId", db))
				db.execSQL("ALTER TABLE Products ADD COLUMN  [UnitId]  INT");
			
			String sql = "DROP TABLE IF EXISTS ProductUnits; ";
			sql += "\nCREATE TABLE [ProductUnits] (\n[id] INT,\n[name] VARCHAR (100), [shortName] VARCHAR (100));";

			CreateDatabaseScript.execScript(db, sql);		
				
			if (!Db.isColumnExists("Products", "SortId", db))
				db.execSQL("ALTER TABLE Products ADD COLUMN  [SortId] INT");

			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}
	
	public static String upgradeVersion_2_46_1(SQLiteDatabase db)
	{
		try
		{
			// Repeats the QuestItems and QuestItemsTemp steps from upgradeVersion_2_43_0. Both are
			// guarded, so a database that already has the columns passes through unchanged.
			if (!Db.isColumnExists("QuestItems", "ProductPhotoName", db))
				db.execSQL("ALTER TABLE QuestItems ADD COLUMN  [ProductPhotoName] VARCHAR (100)");
				
			if (Db.doesTableExist(db, "QuestItemsTemp") && !Db.isColumnExists("QuestItemsTemp", "ProductPhotoName", db))
				db.execSQL("ALTER TABLE QuestItemsTemp ADD COLUMN  [ProductPhotoName] VARCHAR (100)");
		
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}
	
	public static String upgradeVersion_2_47_0(SQLiteDatabase db)
	{
		try
		{
			// ReturnReasons is recreated with ID as its key, so any existing reasons are
			// discarded.
			String sql = "DROP TABLE IF EXISTS ReturnReasons; ";
			sql += "\nCREATE TABLE ReturnReasons (ID INT, Name VARCHAR(100),PRIMARY KEY ([ID]));";
			CreateDatabaseScript.execScript(db, sql);	
				
			// Four Files columns are added. Series is the only one that gets a default, 0; the
			// others are NULL on existing rows.
			if (!Db.isColumnExists("Files", "SeriesLeftIndent", db))
				db.execSQL("ALTER TABLE Files ADD COLUMN  [SeriesLeftIndent]  REAL");
			
			if (!Db.isColumnExists("Files", "SeriesRightIndent", db))
				db.execSQL("ALTER TABLE Files ADD COLUMN  [SeriesRightIndent]  REAL");
			
			if (!Db.isColumnExists("Files", "Series", db))
				db.execSQL("ALTER TABLE Files ADD COLUMN  [Series]  INTEGER default 0");
			
			if (!Db.isColumnExists("Files", "SerialNumber", db))
				db.execSQL("ALTER TABLE Files ADD COLUMN  [SerialNumber]  INTEGER");
							
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}
	
	public static String upgradeVersion_2_47_1(SQLiteDatabase db)
	{
		try
		{
			// Rebuilds ReturnDocumentsDetails so that ReasonId becomes part of its primary key,
			// moving the rows through ReturnDocumentsDetails_temp.
			db.execSQL("DROP TABLE IF EXISTS ReturnDocumentsDetails_temp;");
			db.execSQL("CREATE TABLE [ReturnDocumentsDetails_temp] (ReturnDocID VARCHAR (100) , ProductId VARCHAR (100) ,Quantity FLOAT , Sent SMALLINT)");
			// SELECT * needs ReturnDocumentsDetails to have exactly the four columns of the temp
			// table, in the same order.
			db.execSQL("INSERT INTO ReturnDocumentsDetails_temp Select * From ReturnDocumentsDetails;");
			
			String query = "DROP TABLE IF EXISTS ReturnDocumentsDetails; CREATE TABLE [ReturnDocumentsDetails] (\n";
			query += " [ReturnDocID] VARCHAR (100) , \n";
			query += " [ProductId] VARCHAR (100) , \n";
			query += " [ReasonId] INT,\n";
			query += " [Quantity] FLOAT , \n";
			query += " [Sent] SMALLINT,  PRIMARY KEY ([ReturnDocID], [ProductId], [ReasonId]))";
			// The query starts with a DROP followed by the CREATE, so it is run through
			// execScript.
			CreateDatabaseScript.execScript(db, query);
			
			// Every copied row gets a NULL ReasonId. SQLite allows NULL in a non-INTEGER primary
			// key column and treats NULLs as distinct, so two rows with the same ReturnDocID and
			// ProductId both load.
			db.execSQL("INSERT INTO ReturnDocumentsDetails (ReturnDocID, ProductId, ReasonId, Quantity, Sent) Select ReturnDocID, ProductId, null, Quantity, Sent From ReturnDocumentsDetails_temp;");
			db.execSQL("DROP TABLE IF EXISTS ReturnDocumentsDetails_temp;");
			
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}
	
	public static String upgradeVersion_2_48_0(SQLiteDatabase db)
	{
		try
		{
			
			// Rebuilds Visits with the column set and constraints listed below. The copy back
			// names its columns, so their order in Visits_temp does not matter.
			db.execSQL("DROP TABLE IF EXISTS Visits_temp;");
			// CREATE TABLE AS SELECT copies the columns and rows but not the keys, NOT NULL rules
			// or defaults; those come back only with the CREATE below.
			db.execSQL("CREATE TABLE Visits_temp AS SELECT * FROM Visits;");
			db.execSQL("DROP TABLE Visits;");
			// The new table makes ID a primary key and requires BegDate and EndDate. A copied row
			// with a duplicate ID or a NULL in either date makes the INSERT fail, and the catch
			// returns the error.
			String query = "CREATE TABLE Visits ( "
					+ "ID VARCHAR(100) PRIMARY KEY, "
					+ "TTExtID VARCHAR(100), "
					+ "EmployeeExtID VARCHAR(100), "
					+ "BegDate DATETIME NOT NULL, "
					+ "EndDate DATETIME NOT NULL, "
					+ "VisitTypeMS BIGINT, "
					+ "VisitEndReasonID VARCHAR(100), "
					+ "UploadDate DATETIME DEFAULT NULL, "
					+ "SessionID VARCHAR(100), "
					+ "[GPSMatched]  SMALLINT DEFAULT(0), "
			        + "Start_latitude DECIMAL(18,15), "
			        + "Start_longitude DECIMAL(18,15),"
			        + "Finish_latitude DECIMAL(18,15), "
			        + "TimeInRoad INT, "
			        + "Finish_longitude DECIMAL(18,15), "
			        + "[Active] SMALLINT DEFAULT(1), "
			        + "[StartBatteryLevel] DOUBLE, "
			        + "[EndBatteryLevel] DOUBLE, "
			        + "[resCopy] SMALLINT DEFAULT(0), "
			        + "[updateSalePointCoordinates] SMALLINT DEFAULT(0), "
					+ "[Sent] SMALLINT DEFAULT(0) "
					+ ");";
			CreateDatabaseScript.execScript(db, query);
			// All 21 named columns must exist in Visits_temp, and therefore in the old Visits. A
			// column missing there raises SQLiteException.
			db.execSQL("INSERT INTO Visits (ID, TTExtID, EmployeeExtID, BegDate, EndDate, VisitTypeMS, VisitEndReasonID, UploadDate, SessionID, GPSMatched, Start_latitude, Start_longitude, Finish_latitude, TimeInRoad, Finish_longitude, Active, StartBatteryLevel, EndBatteryLevel, resCopy, updateSalePointCoordinates, Sent)" +
            		"SELECT ID, TTExtID, EmployeeExtID, BegDate, EndDate, VisitTypeMS, VisitEndReasonID, UploadDate, SessionID, GPSMatched, Start_latitude, Start_longitude, Finish_latitude, TimeInRoad, Finish_longitude, Active, StartBatteryLevel, EndBatteryLevel, resCopy, updateSalePointCoordinates, Sent " +
            		"FROM Visits_temp;");
			db.execSQL("DROP TABLE IF EXISTS Visits_temp;");
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}
	
	public static String upgradeVersion_2_48_1(SQLiteDatabase db)
	{
		try
		{
			
			// Adds NeedBuy and TotalQnt to TradePromoActions and TradePromoReason to
			// TempOrderItems and OrderItems.
			if (!Db.isColumnExists("TradePromoActions", "NeedBuy", db))
				db.execSQL("ALTER TABLE TradePromoActions ADD COLUMN  [NeedBuy] FLOAT");
			
			if (!Db.isColumnExists("TradePromoActions", "TotalQnt", db))
				db.execSQL("ALTER TABLE TradePromoActions ADD COLUMN  [TotalQnt] FLOAT");
						
			if (!Db.isColumnExists("TempOrderItems", "TradePromoReason", db))
				db.execSQL("ALTER TABLE TempOrderItems ADD COLUMN  [TradePromoReason] INT");
			
			// OrderItems as rebuilt by upgradeVersion_2_43_0 already declares TradePromoReason.
			// The ALTER runs only when the guard returns false.
			if (!Db.isColumnExists("OrderItems", "TradePromoReason", db))
				db.execSQL("ALTER TABLE OrderItems ADD COLUMN  [TradePromoReason] INT");
						
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}
	
	public static String upgradeVersion_2_49_0(SQLiteDatabase db)
	{
		try
		{
			// Licenses is recreated and keyed on id. The following step registers it in
			// SyncTables.
			String query = "DROP TABLE IF EXISTS Licenses; ";
			query += "\nCREATE TABLE Licenses ("
					+ "id              VARCHAR(100),"
					+ "extId           VARCHAR(100),"
					+ "clientExtId     VARCHAR(100),"
					+ "salePointExtId  VARCHAR(100),"
					+ "descript        VARCHAR(255),"
					+ "validFrom       DATETIME,"
					+ "validTill       DATETIME,"
					+ "PRIMARY KEY ([id]));";

			CreateDatabaseScript.execScript(db, query);			
			
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}
	
	public static String upgradeVersion_2_49_1(SQLiteDatabase db)
	{
		try
		{
			// Adds a SyncTables row with SyncTypeID 1 for Licenses, after upgradeVersion_2_49_0
			// has created that table.
			db.execSQL("INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Licenses');");		
			
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}
	
	public static String upgradeVersion_2_50_0(SQLiteDatabase db)
	{
		try
		{
			// Adds ManufacturerId and BrandId to Products and the two ObligatoryComment columns to
			// QuestItems, each behind its own guard.
			if (!Db.isColumnExists("Products", "ManufacturerId", db))
				db.execSQL("ALTER TABLE Products ADD COLUMN  [ManufacturerId]  VARCHAR (100)");
			
			if (!Db.isColumnExists("Products", "BrandId", db))
				db.execSQL("ALTER TABLE Products ADD COLUMN  [BrandId]  VARCHAR (100)");
			
			if (!Db.isColumnExists("QuestItems", "ObligatoryCommentId", db))
				db.execSQL("ALTER TABLE QuestItems ADD COLUMN  [ObligatoryCommentId]  INT");
			
			if (!Db.isColumnExists("QuestItems", "ObligatoryCommentValue", db))
				db.execSQL("ALTER TABLE QuestItems ADD COLUMN  [ObligatoryCommentValue]  REAL");
			
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}
		
	public static String upgradeVersion_2_50_1(SQLiteDatabase db)
	{
		try
		{
			// Sets DataType 999 on GridColumns rows 15 and 17. This is the same code that
			// upgradeVersion_2_41_0 gives to the TotalSum column of set 3. Rows with other IDs are
			// untouched.
			db.execSQL("UPDATE GridColumns SET DataType = 999 WHERE ID in (15, 17);");
			
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}

	public static String upgradeVersion_2_51_0(SQLiteDatabase db)
	{
		try
		{
			// Registers UrgentActivity and QuestItemsUrgent in SyncTables. No table is created in
			// this step.
			db.execSQL("INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'UrgentActivity');");
			db.execSQL("INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'QuestItemsUrgent');");
			
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}
	
	public static String upgradeVersion_2_51_1(SQLiteDatabase db)
	{
		try
		{
			// Adds urg_id to QuestAnswers, recreates UrgentActivity and QuestItemsUrgent,
			// registers both in SyncTables, and adds AutoAnswer, questType and DefaultPrice
			// columns.
			if (!Db.isColumnExists("QuestAnswers", "urg_id", db))
				db.execSQL("ALTER TABLE QuestAnswers ADD COLUMN  [urg_id] VARCHAR (100)");
			
			// UrgentActivity is dropped and recreated, so its rows are lost. Unless given, status
			// starts at 2 and the counters and sent flags start at 0.
			String query = "DROP TABLE IF EXISTS UrgentActivity;  ";
			query += "\nCREATE TABLE [UrgentActivity] (\n";
			query += "[id] VARCHAR(100), ";
			query += "\n[name] VARCHAR(100), ";
			query += "\n[questHeaderId] VARCHAR (100),";
			query += "\n[beginDateTime] DATETIME, ";
			query += "\n[endDateTime] DATETIME, ";
			query += "\n[questItemQty] smallint DEFAULT(0),";
			query += "\n[preparationTimeMin] smallint DEFAULT(0),";
			query += "\n[caption] VARCHAR(128), ";
			query += "\n[body] VARCHAR(5000), ";
			query += "\n[status] smallint DEFAULT(2), ";
			query += "\n[beginDateTimeWork] DATETIME, ";
			query += "\n[isStatSent] smallint DEFAULT(0), ";
			query += "\n[isResultsSent] smallint DEFAULT(0), ";
			query += "\nPRIMARY KEY ([id]));";

			CreateDatabaseScript.execScript(db, query);		
			
			// The script contains the DROP and CREATE on one line, so it goes through execScript
			// like the others.
			query = "DROP TABLE IF EXISTS QuestItemsUrgent; ";
			query += "CREATE TABLE [QuestItemsUrgent] ([id] varchar(100) PRIMARY KEY NOT NULL ,\n" 
					+ "[name] varchar(500) NULL, [answerRecommend] varchar(4000) NULL, [answerFormatId] varchar(100)," 
					+ "[brand] varchar(500) NULL, \n"
					+ "[category] VARCHAR(500), \n"
					+ "[endDate] VARCHAR(100), \n"
					+ "[obligatoryFlag] smallint DEFAULT(0), \n"
					+ "[photoReport] BOOLEAN, \n"
					+ "[planCo] VARCHAR(500), \n"
					+ "[questCategoryId] VARCHAR(100), \n"
					+ "[autoAnswer] VARCHAR (4000), \n"
					+ "[questHeaderId] VARCHAR(100), \n"
					+ "[sortId] smallint DEFAULT(0), \n"
					+ "[startDate] VARCHAR(100));";
			CreateDatabaseScript.execScript(db, query);	
			
			// These SyncTables inserts repeat those in upgradeVersion_2_51_0.
			db.execSQL("INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'UrgentActivity');");
			db.execSQL("INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'QuestItemsUrgent');");	
			
			if (!Db.isColumnExists("QuestItems", "AutoAnswer", db))
				db.execSQL("ALTER TABLE QuestItems ADD COLUMN  [AutoAnswer] VARCHAR (4000)");
			
			if (!Db.isColumnExists("QuestAnswers", "questType", db))
				db.execSQL("ALTER TABLE QuestAnswers ADD COLUMN  [questType] SMALLINT");

			// This inner try catches a failure of the DefaultPrice step, prints it and goes on.
			// The method still returns RES_EMPTY_OK, and the outer catch never sees that
			// exception.
			try
			{
				if (!Db.isColumnExists("PriceForTwins", "DefaultPrice", db))
					db.execSQL("ALTER TABLE PriceForTwins ADD COLUMN  [DefaultPrice] INT");
			}
			catch(SQLiteException ex)
			{
				ex.printStackTrace();
			}

			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}

	public static String upgradeVersion_2_54_0(SQLiteDatabase db)
	{
		try{
			// Adds Files columns, repeats the UrgentActivity steps of upgradeVersion_2_51_1,
			// rebuilds TempOrderItems, and adds columns to AttributesForMK, TradePromoActions,
			// QuestCategories and LastAnswerFiles.
			if (!Db.isColumnExists("Files", "SeriesIndent", db))
				db.execSQL("ALTER TABLE Files ADD COLUMN  [SeriesIndent]  REAL");

			if (!Db.isColumnExists("Files", "Direction", db))
				db.execSQL("ALTER TABLE Files ADD COLUMN  [Direction]  INTEGER default 0");

			if (!Db.isColumnExists("QuestAnswers", "urg_id", db))
				db.execSQL("ALTER TABLE QuestAnswers ADD COLUMN  [urg_id] VARCHAR (100)");

			// Recreating UrgentActivity and QuestItemsUrgent here empties both tables again, even
			// when upgradeVersion_2_51_1 has already built them.
			String query = "DROP TABLE IF EXISTS UrgentActivity;  ";
			query += "\nCREATE TABLE [UrgentActivity] (\n";
			query += "[id] VARCHAR(100), ";
			query += "\n[name] VARCHAR(100), ";
			query += "\n[questHeaderId] VARCHAR (100),";
			query += "\n[beginDateTime] DATETIME, ";
			query += "\n[endDateTime] DATETIME, ";
			query += "\n[questItemQty] smallint DEFAULT(0),";
			query += "\n[preparationTimeMin] smallint DEFAULT(0),";
			query += "\n[caption] VARCHAR(128), ";
			query += "\n[body] VARCHAR(5000), ";
			query += "\n[status] smallint DEFAULT(2), ";
			query += "\n[beginDateTimeWork] DATETIME, ";
			query += "\n[isStatSent] smallint DEFAULT(0), ";
			query += "\n[isResultsSent] smallint DEFAULT(0), ";
			query += "\nPRIMARY KEY ([id]));";

			CreateDatabaseScript.execScript(db, query);

			query = "DROP TABLE IF EXISTS QuestItemsUrgent; ";
			query += "CREATE TABLE [QuestItemsUrgent] ([id] varchar(100) PRIMARY KEY NOT NULL ,\n"
					+ "[name] varchar(500) NULL, [answerRecommend] varchar(4000) NULL, [answerFormatId] varchar(100),"
					+ "[brand] varchar(500) NULL, \n"
					+ "[category] VARCHAR(500), \n"
					+ "[endDate] VARCHAR(100), \n"
					+ "[obligatoryFlag] smallint DEFAULT(0), \n"
					+ "[photoReport] BOOLEAN, \n"
					+ "[planCo] VARCHAR(500), \n"
					+ "[questCategoryId] VARCHAR(100), \n"
					+ "[autoAnswer] VARCHAR (4000), \n"
					+ "[questHeaderId] VARCHAR(100), \n"
					+ "[sortId] smallint DEFAULT(0), \n"
					+ "[startDate] VARCHAR(100));";
			CreateDatabaseScript.execScript(db, query);

			db.execSQL("INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'UrgentActivity');");
			db.execSQL("INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'QuestItemsUrgent');");

			if (!Db.isColumnExists("QuestItems", "AutoAnswer", db))
				db.execSQL("ALTER TABLE QuestItems ADD COLUMN  [AutoAnswer] VARCHAR (4000)");

			if (!Db.isColumnExists("QuestAnswers", "questType", db))
				db.execSQL("ALTER TABLE QuestAnswers ADD COLUMN  [questType] SMALLINT");

			// AttributesForMK as created in upgradeVersion_2_41_0 already has showInSalerRoutes.
			// The ALTER runs only when the guard returns false.
			if (!Db.isColumnExists("AttributesForMK", "showInSalerRoutes", db))
				db.execSQL("ALTER TABLE AttributesForMK ADD COLUMN  [showInSalerRoutes]  INTEGER default 0");


			// The TempOrderItems rebuild copies data out with CREATE TABLE AS SELECT, which
			// carries no key or AUTOINCREMENT. The new table below restores both.
			db.execSQL("DROP TABLE IF EXISTS TempOrderItems_temp;");
			db.execSQL("CREATE TABLE TempOrderItems_temp AS SELECT * FROM TempOrderItems;");
			db.execSQL("DROP TABLE TempOrderItems;");
			// With AUTOINCREMENT, IDs copied in explicitly are kept and recorded in
			// sqlite_sequence. New rows then get IDs above the largest copied one: if the top
			// copied ID is 57, the next insert gets 58 or more.
			query = "CREATE TABLE TempOrderItems (ID               INTEGER       PRIMARY KEY AUTOINCREMENT,\n"
					+ "UUID             VARCHAR (100),\n"
					+ "OrderHeaderID    VARCHAR (100),\n"
					+ "Name             VARCHAR (100),\n"
					+ "ProductExtID     VARCHAR (100),\n"
					+ "OrdersI          FLOAT,\n"
					+ "OrdersII         FLOAT,\n"
					+ "Remnants         FLOAT,\n"
					+ "PriceI           MONEY,\n"
					+ "PriceII          MONEY,\n"
					+ "PricePromoI      MONEY,\n"
					+ "PricePromoII     MONEY,\n"
					+ "DiscountI        DOUBLE,\n"
					+ "DiscountII       DOUBLE,\n"
					+ "Amount           FLOAT,\n"
					+ "RowSumI          MONEY,\n"
					+ "RowSumII         MONEY,\n"
					+ "EAN              VARCHAR (100),\n"
					+ "PromoActionIdI   VARCHAR (100),\n"
					+ "PromoActionIdII  VARCHAR (100),\n"
					+ "TradePromoReason INT);";
			db.execSQL(query);

			// The SELECT names UUID, Remnants and TradePromoReason, which earlier upgrades add to
			// TempOrderItems. If any of them is missing from the copied table, SQLiteException is
			// raised and returned.
			db.execSQL("INSERT INTO TempOrderItems (ID, UUID, OrderHeaderID, Name, ProductExtID, OrdersI, OrdersII, Remnants, PriceI, PriceII, PricePromoI, PricePromoII, DiscountI, DiscountII, Amount, RowSumI, RowSumII, EAN, PromoActionIdI, PromoActionIdII, TradePromoReason) \n" +
					"SELECT ID, UUID, OrderHeaderID, Name, ProductExtID, OrdersI, OrdersII, Remnants, PriceI, PriceII, PricePromoI, PricePromoII, DiscountI, DiscountII, Amount, RowSumI, RowSumII, EAN, PromoActionIdI, PromoActionIdII, TradePromoReason \n" +
					"FROM TempOrderItems_temp;");
			db.execSQL("DROP TABLE IF EXISTS TempOrderItems_temp;");

			if (!Db.isColumnExists("TradePromoActions", "GiftChoiseAbility", db))
				db.execSQL("ALTER TABLE TradePromoActions ADD COLUMN  [GiftChoiseAbility]  INT DEFAULT(0)");

			if (!Db.isColumnExists("QuestCategories", "IsRepeatingCategory", db))
				db.execSQL("ALTER TABLE QuestCategories ADD COLUMN  [IsRepeatingCategory] BOOLEAN DEFAULT('false')");

			if (!Db.isColumnExists("LastAnswerFiles", "begDate", db))
				db.execSQL("ALTER TABLE LastAnswerFiles ADD COLUMN  [begDate] VARCHAR (100)");


			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}
	}

	public static String upgradeVersion_2_54_1(SQLiteDatabase db)
	{
		try
		{
			// Adds subjectId to PersonalAssignments and Users, and isNeedCS, default 0, to
			// QuestItems.
			if (!Db.isColumnExists("PersonalAssignments", "subjectId", db))
				db.execSQL("ALTER TABLE PersonalAssignments ADD COLUMN  [subjectId]  VARCHAR (100)");

			if (!Db.isColumnExists("Users", "subjectId", db))
				db.execSQL("ALTER TABLE Users ADD COLUMN  [subjectId]  VARCHAR (100)");

			if (!Db.isColumnExists("QuestItems", "isNeedCS", db))
				db.execSQL("ALTER TABLE QuestItems ADD COLUMN  [isNeedCS] SMALLINT DEFAULT(0)");

			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}
	}

	public static String upgradeVersion_2_55_0(SQLiteDatabase db)
	{
		try
		{
			// Adds isObligatory to QuestAnswers. Existing rows get the default 0.
			if (!Db.isColumnExists("QuestAnswers", "isObligatory", db))
				db.execSQL("ALTER TABLE QuestAnswers ADD COLUMN  [isObligatory] SMALLINT DEFAULT(0)");

			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}
	}
	
	public static String upgradeVersion_2_58_0(SQLiteDatabase db)
	{
		try
		{
			// ContractHeaders as created by upgradeVersion_2_40_2 already has isDefault. The ALTER
			// runs only when the guard returns false.
			if (!Db.isColumnExists("ContractHeaders", "isDefault", db))
				db.execSQL("ALTER TABLE ContractHeaders ADD COLUMN  [isDefault] INTEGER DEFAULT(0)");
			
			if (!Db.isColumnExists("LastAnswers", "answerCreator", db))
				db.execSQL("ALTER TABLE LastAnswers ADD COLUMN  [answerCreator]  VARCHAR (512)");
			
			return RES_EMPTY_OK;
		}
		catch (SQLiteException ex)
		{
			ex.printStackTrace();
			return ex.toString();
		}				
	}
	
	/**
	 * Unlike the 2_x steps, this method and those after it have no catch. A SQLiteException
	 * propagates to the caller, and when the method returns at all, the result is RES_EMPTY_OK.
	 */
	public static String upgradeVersion_900(SQLiteDatabase db)
	{
		if (!Db.isColumnExists("QuestItems", "ProductEAN", db))
			db.execSQL("ALTER TABLE QuestItems ADD COLUMN  [ProductEAN]  VARCHAR (100)");
		
		return RES_EMPTY_OK;
	}

	public static String upgradeVersion_901(SQLiteDatabase db)
	{
		// Counts the GridColumns rows with id 180. If rawQuery returns null, rowsCount stays 0 and
		// the insert branch below runs.
		Cursor c = db.rawQuery("SELECT * FROM GridColumns WHERE id = 180", null);
		int rowsCount = 0;
		// The cursor is closed right after reading its count, so none stays open during the
		// updates below.
		if (c != null)
		{
			rowsCount = c.getCount();
			c.close();
		}
		
		// Insert the price name column only if it is missing, shifting the following columns
		if (rowsCount == 0)
		{
			// Example: where IDs 171 to 178 sit at Ordinals 5 to 12, each moves up by one to 6
			// through 13. The new row 180 then takes Ordinal 5, giving the same layout that
			// upgradeVersion_2_41_0 writes.
			db.execSQL("update GridColumns set Ordinal = 6 where id = 171;");
			db.execSQL("update GridColumns set Ordinal = 7 where id = 172;");
			db.execSQL("update GridColumns set Ordinal = 8 where id = 173;");
			db.execSQL("update GridColumns set Ordinal = 9 where id = 174;");
			db.execSQL("update GridColumns set Ordinal = 10 where id = 175;");
			db.execSQL("update GridColumns set Ordinal = 11 where id = 176;");
			db.execSQL("update GridColumns set Ordinal = 12 where id = 177;");
			db.execSQL("update GridColumns set Ordinal = 13 where id = 178;");
			db.execSQL("INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (180,  3, 'header_price_name',             'PriceName',             'description_price_name',             12,    5,   240,    1,    -1,   0,   0);");
		}
				
		return RES_EMPTY_OK;
	}
	
	public static String upgradeVersion_902(SQLiteDatabase db)
	{
		// pairedPromoOrderId and IsPromoOrder are added to OrderHeaders. IsPromoOrder defaults to
		// 0 on existing rows.
		if (!Db.isColumnExists("OrderHeaders", "pairedPromoOrderId", db))
			db.execSQL("ALTER TABLE OrderHeaders ADD COLUMN [pairedPromoOrderId] VARCHAR(100)");
		
		if (!Db.isColumnExists("OrderHeaders", "IsPromoOrder", db))
			db.execSQL("ALTER TABLE OrderHeaders ADD COLUMN [IsPromoOrder] INT DEFAULT(0)");

		return RES_EMPTY_OK;
	}

	public static String upgradeVersion_904(SQLiteDatabase db)
	{
		// Payments as created by upgradeVersion_2_40_4 already has paymentType. The ALTER runs
		// only when the guard returns false.
		if (!Db.isColumnExists("Payments", "paymentType", db))
			db.execSQL("ALTER TABLE Payments ADD COLUMN  [paymentType]  INTEGER DEFAULT(0)");

		// FinanceInfo is recreated with no key, so each run leaves it empty and accepting
		// duplicate rows.
		String query = "DROP TABLE IF EXISTS FinanceInfo; ";
		query += "\nCREATE TABLE [FinanceInfo] (\n[accountNumber] VARCHAR(100), \n[taxCode] VARCHAR(100));";

		CreateDatabaseScript.execScript(db, query);
		
		return RES_EMPTY_OK;
	}

	public static String upgradeVersion_905(SQLiteDatabase db)
	{
		// Priority is added to TradePromoActions with no default, so existing rows read NULL.
		if (!Db.isColumnExists("TradePromoActions", "Priority", db))
			db.execSQL("ALTER TABLE TradePromoActions ADD COLUMN [Priority] INTEGER");

		return RES_EMPTY_OK;
	}
}
