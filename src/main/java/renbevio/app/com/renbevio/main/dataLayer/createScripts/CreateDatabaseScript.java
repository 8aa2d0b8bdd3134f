/*
 * Builds and seeds the local SQLite schema from SQL held in string constants.
 * createRenbevioDatabase takes one writable database handle, opens a single transaction and runs
 * the constants in a fixed order. It sends single statements to db.execSQL and multi-statement
 * strings to execScript, which splits them on semicolons. The transaction commits only if none of
 * the direct execSQL calls throws. Many public constants pair a DROP with a CREATE, or copy rows
 * through a staging table, so running one of them again replaces that table.
 * create_products_level_table stands apart: it fills ProductsLevel from the parent links stored in
 * Products.
 */
package renbevio.app.com.renbevio.main.dataLayer.createScripts;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

/**
 * SQL text for the local SQLite schema, one constant per table, executed by createRenbevioDatabase.
 * SQLite enforces neither the VARCHAR lengths nor the DECIMAL precision written here. It maps type
 * names such as MONEY, DATETIME, DATE, TIME and BOOLEAN to NUMERIC affinity, so values are stored
 * as given. Square brackets around names act as identifier quotes. Strings holding more than one
 * statement must run through execScript.
 */
public  class CreateDatabaseScript{

    /**
     * Flattens the Products tree into ProductsLevel with one INSERT ... SELECT. It reads
     * Products.ParentExtID and Products.NestingLevel, which only CREATE_PRODUCTS_TABLE declares;
     * UPDATE_PRODUCTS_TABLE, the Products definition that createRenbevioDatabase runs, has neither
     * column. ProductsLevel must already exist. createRenbevioDatabase does not call this method.
     * Because ExtProductID is the primary key of ProductsLevel, two paths that resolve to the same
     * ExtID make the whole statement abort under SQLite's default conflict handling, and no rows
     * are kept.
     */
    public static void create_products_level_table(){
        // The try covers only the one statement. Any SQL error, such as a missing table or column
        // or a key conflict, lands in the catch below, and the method still returns normally.
        try{
        // l1 holds the roots, meaning rows whose ParentExtID is NULL or ''. Each left join adds
        // one child level, so every result row is one root-to-descendant path of at most ten
        // nodes, with NULLs where the path ends early. A node with three children yields three
        // rows. The CASE tests l10 first and works down to l1, so ExtID is the deepest node on the
        // path with NestingLevel 255, and NULL if no node has it. ifnull keeps all nine '-'
        // separators. For a root named A with a child named B, NameName is 'A-B' followed by eight
        // hyphens.
        Db.getInstance().execSQL("INSERT INTO ProductsLevel (ExtProductID, NameName)\n" +
                "select case \n" +
                "   when l10.NestingLevel=255 then l10.ExtID\n" +
                "   when l9.NestingLevel=255 then l9.ExtID\n" +
                "   when l8.NestingLevel=255 then l8.ExtID\n" +
                "   when l7.NestingLevel=255 then l7.ExtID\n" +
                "   when l6.NestingLevel=255 then l6.ExtID\n" +
                "   when l5.NestingLevel=255 then l5.ExtID\n" +
                "   when l4.NestingLevel=255 then l4.ExtID\n" +
                "   when l3.NestingLevel=255 then l3.ExtID\n" +
                "   when l2.NestingLevel=255 then l2.ExtID\n" +
                "   when l1.NestingLevel=255 then l1.ExtID\n" +
                "    end \n" +
                "    \n" +
                " ExtID,(ifnull(l1.Name,'')||'-'||ifnull(l2.Name,'')||'-'||ifnull(l3.Name,'')||'-'||ifnull(l4.Name,'')||'-'||ifnull(l5.Name,'')||'-'||\n" +
                "       ifnull(l6.Name,'')||'-'||ifnull(l7.Name,'')||'-'||ifnull(l8.Name,'')||'-'||ifnull(l9.Name,'')||'-'||ifnull(l10.Name,'')) as NameName \n" +
                "       \n" +
                "from (select ExtID, Name, ParentExtID, NestingLevel from Products  where ParentExtID IS NULL OR (Products.ParentExtID='')) l1\n" +
                "    \n" +
                "  left join (select ExtID, Name, ParentExtID, NestingLevel from Products) l2  on l2.ParentExtID  = l1.ExtID  \n" +
                "  left join (select ExtID, Name, ParentExtID, NestingLevel from Products) l3  on l3.ParentExtID  = l2.ExtID\n" +
                "  left join (select ExtID, Name, ParentExtID, NestingLevel from Products) l4  on l4.ParentExtID  = l3.ExtID\n" +
                "  left join (select ExtID, Name, ParentExtID, NestingLevel from Products) l5  on l5.ParentExtID  = l4.ExtID\n" +
                "  left join (select ExtID, Name, ParentExtID, NestingLevel from Products) l6  on l6.ParentExtID  = l5.ExtID\n" +
                "  left join (select ExtID, Name, ParentExtID, NestingLevel from Products) l7  on l7.ParentExtID  = l6.ExtID\n" +
                "  left join (select ExtID, Name, ParentExtID, NestingLevel from Products) l8  on l8.ParentExtID  = l7.ExtID\n" +
                "  left join (select ExtID, Name, ParentExtID, NestingLevel from Products) l9  on l9.ParentExtID  = l8.ExtID\n" +
                "  left join (select ExtID, Name, ParentExtID, NestingLevel from Products) l10 on l10.ParentExtID = l9.ExtID;\n");
    }catch (Exception e){
            // The message and the exception go to ErrorHandler.catchError, and nothing is
            // rethrown. A caller sees the same return whether the insert succeeded or failed.
            ErrorHandler.catchError("Exception in create ProductLevelTable)", e);
        }
    }

    /**
     * ParamID is declared BIGINT, not INTEGER. SQLite only makes an exact INTEGER PRIMARY KEY an
     * alias for the rowid, so every insert has to supply ParamID itself, and NOT NULL rejects a
     * missing one.
     */
    private static final String CREATE_PARAMS_TABLE =
            "CREATE TABLE Params (" +
                    " ParamID BIGINT NOT NULL " +
                    ", ParamName VARCHAR (100) NOT NULL " +
                    ", ParamValue VARCHAR (100) " +
                    ", CONSTRAINT PK_Params PRIMARY KEY ( ParamID ) " +
                    ");";

    /**
     * ExtID is the primary key, so a second plain INSERT with the same ExtID fails. The tab
     * character before LegalAddress is ordinary whitespace to the SQL parser.
     */
    private static final String CREATE_CLIENTS_TABLE =
            "CREATE TABLE Clients (" +
                    " ExtID VARCHAR(100) PRIMARY KEY " +
                    ",Name VARCHAR (100)" +
                    ", LegalAddress\tVARCHAR(100)" +
                    ",StreetAddress VARCHAR(100)" +
                    ",RegNumb VARCHAR(100)" +
                    ", RegDate DATETIME " +
                    ",SubjCode VARCHAR(100)" +
                    ", BankInfo VARCHAR(100)" +
                    ");";

    /**
     * Creates the table PointsOfSale; the constant's name does not match the table name. ExtID is
     * the key, so each point appears once. A row inserted without Recurrence gets 2, and
     * wasVisitThisMonth has no default, so it stays NULL until it is written.
     */
    private static final String  CREATE_TT_TABLE=
            "CREATE TABLE PointsOfSale ("+
                    " ExtID VARCHAR(100) PRIMARY KEY"+
                    ", Name VARCHAR (100)"+
                    ", LegalAddress\tVARCHAR(500)"+
                    ",  StreetAddress VARCHAR(500)"+
                    ", Address_1 VARCHAR(500)"+
                    ",  Address_2 VARCHAR(500)"+
                    ",  Address_3 VARCHAR(500)"+
                    ",  Address_4 VARCHAR(500)"+
                    ",  Customer_ISIS VARCHAR(500)"+
                    ",  TimeInTT SMALLINT"+
                    ",  RecTimeBeg TIME"+
                    ",  RecTimeEnd TIME"+
                    ", Latitude DECIMAL(18,15)"+
                    ", Longitude DECIMAL(18,15)"+
                    ", RetailerId  VARCHAR (100)"+
                    ",  Assortformat  VARCHAR (100)"+
                    ",   BranchID  VARCHAR (100)"+
                    ",   BranchName  VARCHAR (100)"+
                    ",   Customer  VARCHAR (100)"+
                    ",  RD  VARCHAR (100)"+
                    ",  RD_ISIS  VARCHAR (100)"+
                    ",  Segment  VARCHAR (100)"+
                    ", RecDays SMALLINT" +
                    ",  Recurrence SMALLINT DEFAULT(2)"+
                    ",  ChannelSaleID VARCHAR(100)"+
                    ", wasVisitThisMonth  INTEGER "+
                    ", Banner VARCHAR(100)"+
                    ");";

    /**
     * Employees has no primary key and no NOT NULL columns, so duplicate ExtID rows and empty rows
     * are both accepted. Reads by ExtID may return more than one row.
     */
    private static final String CREATE_EMPLOEES_TABLE =
            "CREATE TABLE Employees (" +
                    " ExtID VARCHAR(100) " +
                    ", Name VARCHAR (100)" +
                    ", Email VARCHAR(100)" +
                    ",OrgStructName VARCHAR(100)"+
                    ");";

    /**
     * ParentExtID stores the ExtID of another OrgStruct row by value. There is no key or foreign
     * key, so neither uniqueness nor a valid parent is checked.
     */
    private static final String CREATE_ORGSTRUCT_TABLE =
            "CREATE TABLE OrgStruct (" +
                    " ExtID VARCHAR(100) " +
                    ", Name VARCHAR (100)" +
                    ", LegalAddress VARCHAR(100)" +
                    ",StreetAddress VARCHAR(100)" +
                    ", Phone VARCHAR(100)" +
                    ", ParentExtID VARCHAR(100)"+
                    ");";

    /**
     * Only two columns and no constraints, so repeated ExtIDs are stored as separate rows.
     */
    private static final String CREATE_WAREHOUSES_TABLE =
            "CREATE TABLE Warehouses (" +
                    "ExtID VARCHAR(100)" +
                    ",Name VARCHAR (100)" +
                    ");";

    /**
     * Holds two statements, the table and the ex_idx1 index on Id, so it has to go through
     * execScript; createRenbevioDatabase does this. Id is not a key, so duplicate Ids are allowed.
     * The index only speeds up lookups by Id. Index names are global within a SQLite database, so
     * ex_idx1 cannot be reused for another table.
     */
    public static final String CREATE_REMAINS_TABLE =
            "CREATE TABLE Remains (" +
                    " Id VARCHAR(100) " +
                    ",WarehouseExtID VARCHAR(100)" +
                    ",WarehouseName VARCHAR(100)" +
                    ", ProductName VARCHAR(100)" +
                    ", ProductId VARCHAR(100)" +
                    ",  Amount FLOAT"+
                    ");" +
                    "CREATE INDEX ex_idx1 " +
                    "ON Remains(Id);";

    /**
     * A single statement, which createRenbevioDatabase runs with db.execSQL. Neither column is a
     * key.
     */
    public static final String CREATE_PRICE_HEADERS_TABLE =
            "CREATE TABLE PriceHeaders " +
                    "(Id VARCHAR(100) " +
                    ",Name VARCHAR (100)" +
                    ");";

    /**
     * The DROP runs first, so executing this script again discards every stored price. The
     * composite key allows one DefaultPrice per PriceHeaderID and TwinID pair. The final CREATE
     * has no closing semicolon, but splitting still returns it as the last piece.
     */
    public static final String CREATE_PRICE_FOR_TWIN_TABLE =
            "DROP TABLE IF EXISTS PriceForTwins;" +
                    " CREATE TABLE [PriceForTwins] (\n" +
                    " [PriceHeaderID] VARCHAR (100) , \n" +
                    " [TwinID] VARCHAR (100) , \n" +
                    " [DefaultPrice] INT , \n" +
                    " PRIMARY KEY ([PriceHeaderID], [TwinID]))";


    /**
     * Price and PricePromo are declared MONEY. Id is not unique; the price_idx index only speeds
     * up lookups by Id. The second statement means this string needs execScript.
     */
    public static final String CREATE_PRICE_ITEMS_TABLE =
            "CREATE TABLE PriceItems " +
                    "( Id VARCHAR(100) " +
                    ", PriceHeaderId VARCHAR(100) " +
                    ", PriceHeaderName VARCHAR(100) " +
                    ", ProductId VARCHAR(100) " +
                    ", ProductName VARCHAR(100) " +
                    ", Price MONEY "+
                    ", PricePromo MONEY "+
                    ");"+
                    " CREATE INDEX price_idx " +
                    "ON PriceItems(Id);";

    /**
     * This is the target of create_products_level_table. NameName is declared wide enough for ten
     * joined names plus their nine hyphens. ExtProductID is the key, and level_idx1 is created on
     * that same column in a second statement, so the string runs through execScript.
     */
    private static final String CREATE_PRODUCTS_LEVEL_TABLE =
            "CREATE TABLE ProductsLevel " +
                    "( ExtProductID VARCHAR(100)" +
                    " PRIMARY KEY"+
                    ", NameName  VARCHAR(4000)  "+
                    "); " +
                    "CREATE INDEX level_idx1 " +
                    "ON ProductsLevel(ExtProductID);";

    /**
     * This is the only Products definition here with ParentExtID and NestingLevel, which the tree
     * query in create_products_level_table depends on. createRenbevioDatabase does not run it; it
     * runs UPDATE_PRODUCTS_TABLE instead. The string holds two statements because of name_idx1.
     */
    private static final String CREATE_PRODUCTS_TABLE =
            "CREATE TABLE Products (" +
                    " ExtID VARCHAR(100) PRIMARY KEY " +
                    ",ParentExtID  VARCHAR(100)" +
                    ", NestingLevel INT" +
                    ", Name VARCHAR (100)" +
                    ", PerPack MONEY" +
                    ",PerCase INT" +
                    ", PerPall INT" +
                    ",UnitWeight FLOAT" +
                    ", Volume INT " +
                    ",  ShelfLife SMALLINT" +
                    ", ItemTax FLOAT" +
                    ", ItemExt VARCHAR(100)" +
                    ", License VARCHAR(100)" +
                    ", EAN VARCHAR(100)" +
                    ", PhotoName VARCHAR(300)" +
                    ", PhotoChangeDateTime  DATETIME" +
                    ",  UnitFactor SMALLINT" +
                    ", CategoryName VARCHAR(100)" +
                    ",  FindName VARCHAR(300)" +
                    "); " +
                    "CREATE INDEX name_idx1 " +
                    "ON Products(ExtID);";

    /**
     * TwinID is NOT NULL, so every contact must name a twin. Sent defaults to 1 here, while most
     * other Sent columns in this schema default to 0.
     */
    private static final String CREATE_CONTACTS_TABLE =
            "CREATE TABLE Contacts " +
                    "( ExtID VARCHAR(100) " +
                    "PRIMARY KEY" +
                    ", TwinID VARCHAR(100) NOT NULL"+
                    ", FIO VARCHAR(100)"+
                    ", Position VARCHAR(100) "+
                    ", Phone VARCHAR(100)"+
                    ", Email VARCHAR(100)"+
                    ", Comments VARCHAR(100)"+
                    ",  [Sent] SMALLINT DEFAULT(1) "+
                    ");";

    /**
     * Defines ContractHeaders with only ExtID and Name. CREATE_TABLE_CONTRACT_HEADERS defines a
     * table with the same name and other columns, and createRenbevioDatabase runs only that one.
     * This plain CREATE fails if the table already exists.
     */
    public static final String CREATE_CONTRACT_HEADER_TABLE =
            "CREATE TABLE ContractHeaders " +
                    "( ExtID VARCHAR(100)" +
                    ", Name VARCHAR(100)" +
                    ");";

    /**
     * The DROP comes first, so rerunning the script empties the table. ID is the key and ExtID is
     * a separate column with no uniqueness check. The newlines inside the string are whitespace to
     * SQLite.
     */
    public static final String CREATE_GROUPS_OF_PRODUCTS_TABLE =
            "DROP TABLE IF EXISTS GroupsOfProducts; " +
                 " \nCREATE TABLE [GroupsOfProducts] ( \n[ID] VARCHAR(100), \n[ExtID] VARCHAR(100), \n[Name] VARCHAR (255),\nPRIMARY KEY ([ID]));";

    /**
     * Bare names and bracketed ones refer to the same column, and identifiers are case-insensitive
     * in SQLite, so [id] in the key is the id column. The table is dropped first, so rerunning the
     * script clears all licenses.
     */
    public static final String CREATE_LICENSES_TABLE =
    "DROP TABLE IF EXISTS Licenses; \n" +
            "CREATE TABLE Licenses (id              VARCHAR(100),"+
                                    "extId           VARCHAR(100),"+
                                    "clientExtId     VARCHAR(100),"+
                                    "salePointExtId  VARCHAR(100),"+
                                    "descript        VARCHAR(255),"+
                                    "validFrom       DATETIME,"+
                                    "validTill       DATETIME,"+
                                    "PRIMARY KEY ([id]));";

    /**
     * FinanceInfo has no key, so any number of rows can be stored, including identical ones.
     */
    public static final String CREATE_FINANCE_INFO_TABLE =
            "DROP TABLE IF EXISTS FinanceInfo; " +
            " \nCREATE TABLE [FinanceInfo] (\n[accountNumber] VARCHAR(100), \n[taxCode] VARCHAR(100));";

    /**
     * Same shape as GroupsOfProducts, with ID as the key and ExtID unconstrained. Rerunning the
     * script drops every stored category.
     */
    public static final String CREATE_CATEGORIES_OF_PRODUCTS_TABLE =
            "DROP TABLE IF EXISTS CategoriesOfProducts; " +
                    " \nCREATE TABLE [CategoriesOfProducts] ( \n[ID] VARCHAR(100), \n[ExtID] VARCHAR(100), \n[Name] VARCHAR (255),\nPRIMARY KEY ([ID]));";

    /**
     * iD is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when an insert omits it and
     * does not reuse the numbers of deleted rows. extID is stored separately and is not unique.
     * The leading DROP means rerunning the script clears all invoices.
     */
    public static final String CREATE_INVOICES_TABLE =
    "DROP TABLE IF EXISTS Invoices; " +
            "CREATE TABLE Invoices ( iD INTEGER PRIMARY KEY AUTOINCREMENT" +
                                 ",  extID VARCHAR(100)"+
                                 ",  docTypeID VARCHAR(100)"+
                                 ", docStatusID VARCHAR(100)"+
                                 ",  contractHeaderExtID  VARCHAR(100)"+
                                 ", invSum MONEY"+
                                 ", invDebSum MONEY"+
                                 ", invDate DATETIME" +
                                 ",  invDelayDate DATETIME" +
                                 ", orderHeaderID VARCHAR(100)"+
                                 ", employeeExtID VARCHAR(100)"+
                                 ", tTExtID VARCHAR(100)"+
                                 ",  employeeName VARCHAR(100)"+
                                 ",  clientExtID VARCHAR(100)"+
                                 ", clientName VARCHAR(100)" +
                                 ");";

    /**
     * Like Invoices, rows get an automatic iD. Nothing makes the combination of employee, point,
     * client and contract unique, so several balance rows can exist for the same combination.
     */
    public static final String CREATE_BALANCES_TABLE =
    "DROP TABLE IF EXISTS Balances;" +
            "CREATE TABLE Balances (iD INTEGER PRIMARY KEY AUTOINCREMENT" +
                                 ",  employeeExtID VARCHAR(100)" +
                                 ",  tTExtID VARCHAR(100)" +
                                 ", clientExtID VARCHAR(100)" +
                                 ",  contractHeaderExtID  VARCHAR(100)" +
                                 ", balance MONEY" +
                                 ", balanceOverdue MONEY" +
                                 ", balanceDate DATETIME" +
                                 ", limitOverdue  BOOLEAN" +
                                 ");";

    /**
     * ID is text, NOT NULL and the primary key, so the caller must supply a unique ID. Sent
     * defaults to 0. The script has no DROP, so createRenbevioDatabase's direct execSQL fails, and
     * the whole transaction rolls back, if CollectMoney already exists.
     */
    private static final String CREATE_COLLECT_MONEY_TABLE =
            "CREATE TABLE CollectMoney ([ID] VARCHAR(100) NOT NULL PRIMARY KEY" +
                    ", [CollectDate] DATE" +
                    ", [CollectSum] MONEY" +
                    ", [Comments] VARCHAR(10000)" +
                    ", [InvoiceID] VARCHAR(100)" +
                    ", [ClientExtID] VARCHAR(100)" +
                    ", [TTExtID] VARCHAR(100)" +
                    ", [EmployeeExtID] VARCHAR(100)" +
                    ",  [Sent] SMALLINT DEFAULT(0)" +
                    "); ";

    /**
     * Creates QuantityBySalePoints, with no key. equipmentQuantity defaults to 0 when an insert
     * omits it.
     */
    public static final String CREATE_EQPOINTS_TABLE =
    "DROP TABLE IF EXISTS QuantityBySalePoints; " +
            "CREATE TABLE QuantityBySalePoints  " +
            "([salePointExtId] VARCHAR(100)" +
            ",  [equipmentQuantity] SMALLINT DEFAULT(0)" +
            ");";

    /**
     * id is assigned by AUTOINCREMENT. time is NOT NULL, so every insert has to supply it. The
     * date-time columns other than time are varchar, so they hold whatever text is written and
     * compare as strings. sent defaults to 0.
     */
    public static final String CREATE_GPS_LOGING_TABLE =
    "DROP TABLE IF EXISTS GPSLog; " +
            "CREATE TABLE [GPSLog] ([id] INTEGER PRIMARY KEY  AUTOINCREMENT" +
                                    ", [extid] varchar(100)" +
                                    ", [statusMessage] varchar(100)" +
                                    ", [begDeviceDateTime] varchar(100)" +
                                    ", [endDeviceDateTime] varchar(100)" +
                                    ", [serverDateTime] varchar(100)" +
                                    ", [satelliteDateTime] varchar(100) " +
                                    ", [model_phone] varchar(10000)" +
                                    ", [time] DATETIME NOT NULL " +
                                    ", [user_id] varchar(100)"+
                                    ", [cheme] varchar(10)"+
                                    ", [visit_id] varchar(100)"+
                                    ", [accuracy_mode] SMALLINT"+
                                    ", [accuracy_met] SMALLINT"+
                                    ", [status] SMALLINT"+
                                    ", [gps_type] SMALLINT"+
                                    ",   [latitude] DECIMAL(18,15)" +
                                    ", [longitude] DECIMAL(18,15)" +
                                    ", [tt_latitude] DECIMAL(18,15)" +
                                    ", [tt_longitude] DECIMAL(18,15)" +
                                    ", [distance] DECIMAL(18,15)" +
                                    ", [sent] SMALLINT DEFAULT(0)"+
                                    ", [isFinishVis] SMALLINT" +
                                    ", [tt_id] varchar(100)"+
                                    ",[tt_name]  varchar(1000)"+
                                    ");";


    /**
     * Creates GPSBackgroundLogs, a table name that differs from the constant's name. id is text,
     * NOT NULL and the key, so callers generate it. sent defaults to 0.
     */
    public static final String CREATE_GPS_LOGING_FOREGROUND =
    "DROP TABLE IF EXISTS GPSBackgroundLogs; " +
            " CREATE TABLE [GPSBackgroundLogs] ([id] varchar(100) PRIMARY KEY NOT NULL" +
                                                ",  [eventDateTime] varchar(100)" +
                                                ", [serverDateTime] varchar(100)" +
                                                ", [visitId] varchar(100)" +
                                                ", [stageId] SMALLINT"+
                                                ", [stepId] SMALLINT"+
                                                ",  [eventLatitude] DECIMAL(18,15)" +
                                                ", [eventLongitude] DECIMAL(18,15)" +
                                                ", [sent] SMALLINT DEFAULT(0)"+");";

    /**
     * FilePath is UNIQUE by itself as well as part of the composite key, so a path can appear only
     * once in the whole table, whatever its ExtID or questItemId. begDate is NOT NULL but defaults
     * to 0, so an insert that omits it stores 0 instead of failing.
     */
    public static final String CREATE_LAST_FILES_TABLE =
            "DROP TABLE IF EXISTS LastAnswerFiles; " +
            " \nCREATE TABLE [LastAnswerFiles] ( \n" +
            "[ExtID] VARCHAR(100), \n" +
            "[FilePath] VARCHAR (4000) NOT NULL UNIQUE ,\n" +
            "[questItemId] VARCHAR (100) ,\n" +
            "[Load] smallint DEFAULT(0),\n" +
            "[begDate] DATE NOT NULL DEFAULT(0),\n" +
            "PRIMARY KEY ([ExtID], [questItemId], [FilePath]));";

    /**
     * SyncLogger has no key, so each sync attempt adds a row. sent and inProgress both default to
     * 0.
     */
    public static final String CREATE_SYNCLOGER_TABLE =
            "DROP TABLE IF EXISTS SyncLogger; "
                    +"CREATE TABLE SyncLogger "
                    +" (syncGuid VARCHAR(40) "
                    + ",  logId VARCHAR(100) "
                    + ", connectionType VARCHAR (50)"
                    + ", userGuid VARCHAR(100) "
                    + ", deviceModel VARCHAR(100) "
                    + ", mobileClientVersion VARCHAR(100)"
                    + ", imei VARCHAR(17) "
                    + ", login VARCHAR(100) "
                    + ", beginDate  DATETIME"
                    + ", status VARCHAR(512)"
                    + ",  userName VARCHAR(200)"
                    + ", schemaName VARCHAR(5) "
                    + ",  sent SMALLINT DEFAULT(0) "
                    + ", inProgress  SMALLINT DEFAULT(0)"
                    + ");";

    /**
     * FakeEvent has no key. sent defaults to 0, and the other columns stay NULL when omitted.
     */
    public static final String CREATE_FAKEEVENT_TABLE =
            "DROP TABLE IF EXISTS FakeEvent; "
                    + "CREATE TABLE FakeEvent "
                    + " (visitId VARCHAR(100)"
                    + ", employeeId VARCHAR(100)"
                    + ", fakeEventId SMALLINT "
                    + ",  eventDescription VARCHAR(4000)"
                    + ", sent SMALLINT DEFAULT(0)"
                    + ");";

    /**
     * id is a text primary key, so each role id is stored once. Rerunning the script drops all
     * roles.
     */
    public static final String CREATE_WEBROLES_TABLE =
            "DROP TABLE IF EXISTS WebRoles; "
                    + "CREATE TABLE WebRoles (id VARCHAR(100) PRIMARY KEY "
                    + ", name VARCHAR (100)"
                    + ");";

    /**
     * id is the key. isDefault is declared BOOLEAN and keeps whatever value the loader writes.
     */
    public static final String CREATE_ASSGNMENTS_TYPES_TABLE =
            "DROP TABLE IF EXISTS AssignmentTypes; "
                    + "CREATE TABLE AssignmentTypes (id VARCHAR(100) PRIMARY KEY "
                    + ", name VARCHAR (100)"
                    + ", isDefault BOOLEAN"
                    + ");";

    /**
     * Has no DROP and runs through db.execSQL, so an existing table makes the whole transaction
     * roll back. tradePointId, title, startDate and endDate must be supplied. Most text columns
     * default to '', so they read back as empty strings; questAnswerId, extID, visitId, source and
     * execFileLog have no default and read back as NULL. sent defaults to 1.
     */
    private static final String CREATE_ASSIGNMENTS_TABLE =
            "CREATE TABLE [PersonalAssignments] ([id] varchar(100) PRIMARY KEY, [clientId] varchar(100)," +
                    "             [tradePointId] varchar(100000) NOT NULL, [title]  varchar(4000) NOT NULL, [description] varchar(10000)," +
                    "             [startDate]  DATETIME  NOT NULL,  [endDate]  DATETIME  NOT NULL, [createdBy] varchar(100) , [assignedTo] varchar(100), createdAt DATETIME," +
                    "             [status] varchar(100) , [createdByFio] varchar(100),  [comment]  varchar(4000), [executedTime]  DATETIME" +
                    ", [sent] SMALLINT DEFAULT(1)" +
                    ", [createFilesList] VARCHAR (5000) DEFAULT '' " +
                    ",  [execFilesList] varchar (5000) DEFAULT ''" +
                    ", [editable] SMALLINT DEFAULT(0)" +
                    ", [needPhotoReport] smallint DEFAULT(0)" +
                    ", [type]  varchar (100) DEFAULT '' " +
                    ", [parentId]  VARCHAR (100) DEFAULT '' " +
                    ", [toExec] SMALLINT DEFAULT(0)" +
                    ",[execUserFIO] varchar(100)  DEFAULT ''" +
                    ", [webRoleId]  varchar(100) DEFAULT ''" +
                    ",  [execUserId] varchar(100)  DEFAULT '' " +
                    ", [questAnswerId]  varchar (100)" +
                    ",  [extID]  varchar(100)" +
                    ", [visitId]  varchar (100)" +
                    ", [source]  VARCHAR (100) " +
                    ", [execFileLog]  VARCHAR (4000) " +
                    ", [validateTime]  varchar (100) DEFAULT ''" +
                    ", [subjectId]  VARCHAR (100) DEFAULT ''" +
                    ");";

    /**
     * Creates FEMerchRating with an automatic id. In '[recTrainingRemainCount]INTEGER' the closing
     * bracket already ends the name, so the missing space still parses. The DECIMAL(5,2) result
     * columns store values as given.
     */
    public static final String RATING_TABLE =
            " DROP TABLE IF EXISTS FEMerchRating; " +
                    " CREATE TABLE [FEMerchRating] ([id] INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", [year] INTEGER " +
                    ", [month] INTEGER" +
                    ",  [fullName] VARCHAR(1000)" +
                    ", [route] VARCHAR(1000)" +
                    ", [storeCheckRes] DECIMAL(5,2)" +
                    ", [personalAchievementRes] DECIMAL(5,2)" +
                    ",  [initiativeRes] DECIMAL(5,2)" +
                    ", [categoricalRes] DECIMAL(5,2)" +
                    ", [otherRes] DECIMAL(5,2)" +
                    ", [totalRes] DECIMAL(5,2)" +
                    ",  [rating] INTEGER" +
                    ", [recTrainingCount] INTEGER" +
                    ", [trainingSubject] VARCHAR(1000)" +
                    ",  [recTrainingPlanCount] INTEGER" +
                    ", [recTrainingDoneCount] INTEGER" +
                    ", [recTrainingRemainCount]INTEGER" +
                    ", [recTrainingRemainSubject] VARCHAR(1000) " +
                    ");";

    /**
     * An insert must supply ID, TwinID, EmployeeExtID, CreateDate, DocDate, DelayLimit, DocSum,
     * DocTaxSum, TotalSum, PrepSum, WarehouseExtID, DeliveryTimeFrom and DeliveryTimeTo, or the
     * NOT NULL checks reject it. ExtStatus defaults to '', Sent to 0 and IsPromoOrder to 0. The
     * last four columns hold ids of related documents by value.
     */
    public static final String CREATE_ORDER_HEADERS_TABLE =
            "CREATE TABLE OrderHeaders (ID VARCHAR(100) PRIMARY KEY"+
                    ", Code VARCHAR(100)"+
                    ", DocTypeID VARCHAR(100)"+
                    ", TwinID  VARCHAR(100) "+
                    " NOT NULL"+
                    ", EmployeeExtID VARCHAR(100) NOT NULL"+
                    ", CreateDate DATETIME NOT NULL"+
                    ", DocDate  DATETIME"+
                    " NOT NULL"+
                    ", UploadDate DATETIME"+
                    ", DelayLimit SMALLINT NOT NULL"+
                    ", DocSum MONEY NOT NULL"+
                    ", DocTaxSum MONEY" +
                    " NOT NULL"+
                    ", TotalSum MONEY NOT NULL"+
                    ", PrepSum MONEY NOT NULL"+
                    ", PriceHeaderExtID VARCHAR(100)"+
                    ", Comments VARCHAR(100)"+
                    ", RGB CHAR(1)" +
                    ", Payment CHAR(1)"+
                    ", VisitID VARCHAR(100)"+
                    ", WarehouseExtID VARCHAR(100)" +
                    " NOT NULL"+
                    ", PromoDiscountSum MONEY"+
                    ", DeliveryTimeFrom TIME NOT NULL"+
                    ", DeliveryTimeTo TIME NOT NULL"+
                    ", ContactExtID VARCHAR(100)" +
                    ", ExtStatus VARCHAR(100) DEFAULT ('')" +
                    ", [Sent] SMALLINT DEFAULT(0)" +
                    ", [idPairedOrderOtherForm] VARCHAR(100)" +
                    ", [idPairedRemnantDocument] VARCHAR(100)" +
                    ", [pairedPromoOrderId] VARCHAR(100)" +
                    ",[IsPromoOrder] INT DEFAULT(0)"+
                    ");";

    /**
     * These are the first 25 columns of OrderHeaders, in the same order but without the four
     * pairing and promo columns. RECREATE_ORDER_HEADERS_TABLE builds an identical OrderHeaders2 as
     * its staging table.
     */
    public static final String CREATE_ORDER_HEADERS_2_TABLE =
            "CREATE TABLE OrderHeaders2 (ID VARCHAR(100) PRIMARY KEY"+
                    ", Code VARCHAR(100)"+
                    ", DocTypeID VARCHAR(100)"+
                    ", TwinID  VARCHAR(100) "+
                    " NOT NULL"+
                    ", EmployeeExtID VARCHAR(100) NOT NULL"+
                    ", CreateDate DATETIME NOT NULL"+
                    ", DocDate  DATETIME"+
                    " NOT NULL"+
                    ",UploadDate DATETIME"+
                    ", DelayLimit SMALLINT NOT NULL"+
                    ", DocSum MONEY NOT NULL"+
                    ",  DocTaxSum MONEY" +
                    " NOT NULL"+
                    ",  TotalSum MONEY NOT NULL"+
                    ", PrepSum MONEY NOT NULL"+
                    ", PriceHeaderExtID VARCHAR(100)"+
                    ", Comments VARCHAR(100)"+
                    ", RGB CHAR(1)" +
                    ", Payment CHAR(1)"+
                    ", VisitID VARCHAR(100)"+
                    ", WarehouseExtID  VARCHAR(100)" +
                    " NOT NULL"+
                    ", PromoDiscountSum MONEY"+
                    ", DeliveryTimeFrom TIME NOT NULL"+
                    ", DeliveryTimeTo TIME NOT NULL"+
                    ",  ContactExtID  VARCHAR(100)"+
                    ", ExtStatus VARCHAR(100) DEFAULT ('')"+
                    ", [Sent] SMALLINT DEFAULT(0) " +
                    ");";


    /**
     * Creates OrderItems. Quantity, Price and Discount are NOT NULL. OrderHeaderID holds an
     * OrderHeaders.ID by value, with no foreign key, so items can outlive their header.
     */
    public static final String CREATE_ORDER_ITEMS_NEW_TABLE =
            "CREATE TABLE OrderItems (ID VARCHAR(100) PRIMARY KEY"+
                    ", OrderHeaderID VARCHAR(100)"+
                    ", ProductExtID  VARCHAR(100)"+
                    ", Quantity FLOAT"+
                    " NOT NULL"+
                    ", Price MONEY"+
                    " NOT NULL"+
                    ", Discount MONEY"+
                    " NOT NULL"+
                    ", PromoActionId VARCHAR(100)"+
                    ", [Sent] SMALLINT DEFAULT(0)" +
                    ",[TradePromoReason] INT"+
                    ");";


    /**
     * Steps has no key, so a StepID can repeat. StepID, StageID, Name, IsObligatory and SortID
     * must be supplied, and Done defaults to 0. StepsTemp, created later in
     * createRenbevioDatabase, uses the same columns.
     */
    private static final String CREATE_STEPS =
            "CREATE TABLE Steps "+
              "(StepID VARCHAR(100)"+
                    " NOT NULL"+
                    ", StageID BIGINT"+
                    " NOT NULL"+
                    ", Name VARCHAR(100)"+
                    " NOT NULL"+
                    ", QuestHeaderID VARCHAR(100)"+
                    ", QuestType SMALLINT" +
                    ",  IsObligatory INT"+
                    " NOT NULL"+
                    ", SortID INT"+
                    " NOT NULL"+
                    ", [Done] SMALLINT DEFAULT(0)"+
                    ");";



    /**
     * ExtID and FilePath are each unique, so a file path can be registered only once. TypeID is
     * NOT NULL with a default of 2, so omitting it stores 2 rather than failing. Sent, SentAzure,
     * resCopy, Direction and Series default to 0, while SerialNumber stays NULL.
     */
    private static final String CREATE_FILES_TABLE =
            "CREATE TABLE [Files] " +
                    "( ExtID VARCHAR(100) " +
                      "PRIMARY KEY NOT NULL"+
                    ", [FilePath] VARCHAR (4000)"+
                    " NOT NULL"+
                    " UNIQUE"+
                    " , [FileDescr] VARCHAR (100)"+
                    ", [QuestionID] VARCHAR (100)" +
                    ",[QuestionAnswerID] VARCHAR (100)" +
                    ", [LastMod]  DOUBLE" +
                    ", [VisitID] VARCHAR (100)" +
                    ", [Sent] smallint DEFAULT(0)" +
                    ", [SentAzure] smallint DEFAULT(0)" +
                    ", [TypeID] smallint" +
                    " NOT NULL DEFAULT(2)" +
                    ", [resCopy] SMALLINT DEFAULT(0)"+
                    ", [AddDate] DATETIME" +
                    ", [Points] VARCHAR (100)" +
                    ", [SeriesIndent]  REAL" +
                    ", [Direction]  INTEGER DEFAULT(0)" +
                    ", [Series]  INTEGER DEFAULT(0)" +
                    ", [SerialNumber]  INTEGER" +
                    ");";

    /**
     * The table and its six seed rows are one script, so they need execScript. ID is not a key, so
     * if the script ran on a table that already existed, the CREATE would fail and execScript
     * would stop before the inserts. Done and InProgress start at 0 for every seeded stage.
     */
    private static final String CREATE_STAGES =
            "CREATE TABLE Stages "+
                    "(ID BIGINT"+
                    " NOT NULL" +
                    ", Name VARCHAR(100)" +
                    " NOT NULL" +
                    ",  [Done] SMALLINT DEFAULT(0)"+
                    ",  [InProgress] SMALLINT DEFAULT(0)" +
                    "); "+
            "INSERT INTO Stages (ID, Name) VALUES (1, 'Подготовка к маршруту'); " +
                    "INSERT INTO Stages (ID, Name) VALUES (2, 'Маршрут'); " +
                    "INSERT INTO Stages (ID, Name) VALUES (4, 'Подготовка к визиту'); " +
                    "INSERT INTO Stages (ID, Name) VALUES (8, 'Визит'); " +
                    "INSERT INTO Stages (ID, Name) VALUES (16, 'Итоги визита'); " +
                    "INSERT INTO Stages (ID, Name) VALUES (32, 'Итоги маршрута') ";

                    /**
                     * ID is a text key that callers supply. InProgress, Sent and isFake default to
                     * 0. The string has no closing semicolon, which db.execSQL accepts for a
                     * single statement.
                     */
                    private static final String CREATE_STEPS_LOG_TABLE =
            "CREATE TABLE StepsLogs "+
                    "( [ID] VARCHAR(100)" +
                    " PRIMARY KEY NOT NULL"+
                    ",  [EmployeeExtID] VARCHAR(100)" +
                    ", [StageID] INT" +
                    ", [StepID] VARCHAR(100)" +
                    ", [BegDateTime] DATETIME" +
                    ", [EndDateTime] DATETIME" +
                    ", [VisitID] VARCHAR (100)"+
                    ",  [InProgress] SMALLINT DEFAULT(0)"+
                    ",  [ProductCategoryId]  VARCHAR (500)" +
                    ",  [Sent] SMALLINT DEFAULT(0)" +
                    ", [isFake] SMALLINT DEFAULT(0)"+
                    ")";

    /**
     * Copies orders into a staging table, rebuilds OrderHeaders with four extra columns, and
     * copies them back. The SELECT * into OrderHeaders2 works only when the existing OrderHeaders
     * has exactly its 25 columns in the same order. The copy back names those 25 columns, so the
     * three pairing ids start as NULL and IsPromoOrder as 0. If a step fails after OrderHeaders is
     * dropped, execScript stops, and the rows survive only in OrderHeaders2.
     */
    public static final String RECREATE_ORDER_HEADERS_TABLE =
            "DROP TABLE IF EXISTS OrderHeaders2;  " +
                    "CREATE TABLE OrderHeaders2 (ID VARCHAR(100) PRIMARY KEY"+
                    ", Code VARCHAR(100)"+
                    ", DocTypeID VARCHAR(100)"+
                    ", TwinID  VARCHAR(100) "+
                    " NOT NULL"+
                    ", EmployeeExtID VARCHAR(100) NOT NULL"+
                    ", CreateDate DATETIME NOT NULL"+
                    ", DocDate  DATETIME"+
                    " NOT NULL"+
                    ",UploadDate DATETIME"+
                    ", DelayLimit SMALLINT NOT NULL"+
                    ", DocSum MONEY NOT NULL"+
                    ",  DocTaxSum MONEY" +
                    " NOT NULL"+
                    ",  TotalSum MONEY NOT NULL"+
                    ", PrepSum MONEY NOT NULL"+
                    ", PriceHeaderExtID VARCHAR(100)"+
                    ", Comments VARCHAR(100)"+
                    ", RGB CHAR(1)" +
                    ", Payment CHAR(1)"+
                    ", VisitID VARCHAR(100)"+
                    ", WarehouseExtID  VARCHAR(100)" +
                    " NOT NULL"+
                    ", PromoDiscountSum MONEY"+
                    ", DeliveryTimeFrom TIME NOT NULL"+
                    ", DeliveryTimeTo TIME NOT NULL"+
                    ",  ContactExtID  VARCHAR(100)"+
                    ", ExtStatus VARCHAR(100) DEFAULT ('')"+
                    ", [Sent] SMALLINT DEFAULT(0) " +
                    ");" +
                    "\nINSERT INTO OrderHeaders2 Select * From OrderHeaders;" +
                    "\nDROP TABLE IF EXISTS OrderHeaders; " +
                    "    \n\nCREATE TABLE OrderHeaders (ID VARCHAR(100) PRIMARY KEY"+
                    ", Code VARCHAR(100)"+
                    ", DocTypeID VARCHAR(100)"+
                    ", TwinID  VARCHAR(100) "+
                    " NOT NULL"+
                    ", EmployeeExtID VARCHAR(100)" +
                    " NOT NULL"+
                    ", CreateDate DATETIME" +
                    " NOT NULL"+
                    ", DocDate  DATETIME" +
                    " NOT NULL"+
                    ", UploadDate DATETIME" +
                    ", DelayLimit SMALLINT " +
                    "NOT NULL"+
                    ", DocSum MONEY" +
                    " NOT NULL"+
                    ", DocTaxSum MONEY" +
                    " NOT NULL"+
                    ", TotalSum MONEY"+
                    " NOT NULL"+
                    ", PrepSum MONEY"+
                    " NOT NULL"+
                    ", PriceHeaderExtID VARCHAR(100)" +
                    ", Comments VARCHAR(100)"+
                    ", RGB CHAR(1)"+
                    ", Payment CHAR(1)"+
                    ", VisitID VARCHAR(100)"+
                    ", WarehouseExtID VARCHAR(100)" +
                    " NOT NULL"+
                    ", PromoDiscountSum MONEY" +
                    ", DeliveryTimeFrom TIME NOT NULL"+
                    ", DeliveryTimeTo TIME NOT NULL"+
                    ", ContactExtID VARCHAR(100)"+
                    ", ExtStatus VARCHAR(100) DEFAULT ('')"+
                    ", [Sent] SMALLINT DEFAULT(0)" +
                    ", [idPairedOrderOtherForm] VARCHAR(100)" +
                    ", [idPairedRemnantDocument] VARCHAR(100)" +
                    ", [pairedPromoOrderId] VARCHAR(100)" +
                    ",[IsPromoOrder] INT DEFAULT(0)"+
                    ");" +
                    "\nINSERT INTO OrderHeaders (ID, Code, DocTypeID, TwinID, EmployeeExtID, CreateDate, DocDate, UploadDate, DelayLimit, DocSum, DocTaxSum, TotalSum, PrepSum, PriceHeaderExtID, Comments, RGB, Payment, VisitID, WarehouseExtID, PromoDiscountSum, DeliveryTimeFrom, DeliveryTimeTo, ContactExtID, ExtStatus, [Sent]) Select * From OrderHeaders2;" +
                    "\nDROP TABLE IF EXISTS OrderHeaders2 " ;



    /**
     * Drops Products and creates it again empty; the old rows are not copied. ProductId is now the
     * key, and ExtID becomes an ordinary column. Links to sub-brand, brand, manufacturer, group
     * and category are stored as id columns. ParentExtID and NestingLevel are not part of this
     * layout.
     */
    public static final String UPDATE_PRODUCTS_TABLE = "DROP TABLE IF EXISTS Products;\n" +
            "CREATE TABLE Products (\n" +
            "    ProductId           VARCHAR (100) PRIMARY KEY,\n" +
            "    ExtID               VARCHAR (100),\n" +
            "    Name                VARCHAR (100),\n" +
            "    SubBrandId          VARCHAR (100),\n" +
            "    PerPack             MONEY,\n" +
            "    PerCase             INT,\n" +
            "    PerPall             INT,\n" +
            "    UnitWeight          FLOAT,\n" +
            "    Volume              INT,\n" +
            "    ShelfLife           SMALLINT,\n" +
            "    ItemTax             FLOAT,\n" +
            "    ItemExt             VARCHAR (100),\n" +
            "    License             VARCHAR (100),\n" +
            "    EAN                 VARCHAR (100),\n" +
            "    PhotoName           VARCHAR (300),\n" +
            "    PhotoChangeDateTime DATETIME,\n" +
            "    UnitFactor          SMALLINT,\n" +
            "    CategoryName        VARCHAR (100),\n" +
            "    FindName            VARCHAR (300), \n" +
            "    IsNew               INTEGER, \n" +
            "    UnitId              INT, \n" +
            "    Quantity            FLOAT, \n" +
            "    GroupId             VARCHAR (100),\n" +
            "    CategoryId          VARCHAR (100),    SortId              INT,\n" +
            "    ManufacturerId      VARCHAR (100),\n" +
            "    BrandId             VARCHAR (100)\n" +
            ");";

    /**
     * Moves user rows through Users2. The first SELECT * needs Users to have exactly the ten
     * columns of Users2, and the rebuilt Users has those ten, without the subjectId column that
     * CREATE_USER_TABLE adds. Users has no key or unique column, so OR REPLACE never finds a
     * conflict and every row is simply inserted.
     */
    public static final String UPDATE_USER_TABLE = "DROP TABLE IF EXISTS Users2;" +
            "CREATE TABLE [Users2] ([UserName] varchar(100),[UserGuid] varchar(100),\n" +
            "           EmployeeID varchar(100), [Login] varchar(100), [FirmName] varchar(100), [RoleName] varchar(1000), [Password] varchar(100), [RoleID]  VARCHAR (1000) DEFAULT '', [Phone] varchar(100), [SchemaName] varchar(100));\n" +
            "   INSERT INTO Users2 Select * From Users;  DROP TABLE IF EXISTS Users;" +
            "CREATE TABLE [Users] ([UserName] varchar(100),[UserGuid] varchar(100),\n" +
            "           EmployeeID varchar(100), [Login] varchar(100), [FirmName] varchar(100), [RoleName] varchar(1000), [Password] varchar(100), [RoleID]  VARCHAR (1000) DEFAULT '', [Phone] varchar(100), [SchemaName] varchar(100));\n" +
            " INSERT OR REPLACE INTO Users Select * From Users2; DROP TABLE Users2;";

    /**
     * Manufacturers is one level of a by-value chain: Brands.ManufacturerId and
     * Products.ManufacturerId hold its id. There are no foreign keys, so ids that do not match are
     * not rejected.
     */
    public static final String CREATE_MANUFACTURER_TABLE =
            "DROP TABLE IF EXISTS Manufacturers; " +
            "CREATE TABLE [Manufacturers] (\n" +
            " [id] VARCHAR (100) , \n" +
            " [Name] VARCHAR (100) , \n" +
            " PRIMARY KEY ([id]))";

    /**
     * ManufacturerId stores a Manufacturers.id by value. Rerunning the script drops every brand.
     */
    public static final String CREATE_BRANDS_TABLE =
            "DROP TABLE IF EXISTS Brands; " +
            "CREATE TABLE [Brands] (\n" +
            " [id] VARCHAR (100) , \n" +
            " [Name] VARCHAR (100) , \n" +
            " [ManufacturerId] VARCHAR (100) , \n" +
            " PRIMARY KEY ([id]))";

    /**
     * BrandId stores a Brands.id by value, completing the manufacturer, brand and sub-brand chain
     * that Products refers to through SubBrandId.
     */
    public static final String CREATE_SUB_BRANDS_TABLE =
            "DROP TABLE IF EXISTS SubBrands; " +
            "CREATE TABLE [SubBrands] (\n" +
            " [id] VARCHAR (100) , \n" +
            " [Name] VARCHAR (100) , \n" +
            " [BrandId] VARCHAR (100) , \n" +
            " PRIMARY KEY ([id]))";

    /**
     * The composite key allows one recommended Quantity per TwinId and ProductId pair. A second
     * insert for the same pair fails unless it uses a replacing insert.
     */
    public static final String CREATE_RECOMMENDED_ORDER_TABLE =
            "DROP TABLE IF EXISTS RecommendedOrders; " +
            "CREATE TABLE [RecommendedOrders] (\n" +
            "    [TwinId]     VARCHAR(100),\n" +
            "    [ProductId]  VARCHAR(100),\n" +
            "    [Quantity]   FLOAT,\n" +
            "    PRIMARY KEY ([TwinId], [ProductId]));";

    /**
     * Each row is a PosId and ProductID pair, and the composite key stops a pair from being stored
     * twice.
     */
    public static final String CREATE_PRODUCT_OF_SALES_CHANNEL_TABLE =
            "DROP TABLE IF EXISTS ProductForTtByChannel; " +
            "CREATE TABLE [ProductForTtByChannel] (\n" +
            " [PosId] VARCHAR(100) , \n" +
            " [ProductID] VARCHAR(100) , \n" +
            " PRIMARY KEY (PosId, ProductID))";

    /**
     * Sent has no default here, so an omitted value reads back as NULL, not 0. The two
     * idPairedOrder columns hold order ids by value, and OrderHeaders.idPairedRemnantDocument
     * points back in the other direction.
     */
    public static final String CREATE_REMNANT_DOCUMENTS_TABLE =
            "DROP TABLE IF EXISTS RemnantDocuments; " +
            "CREATE TABLE [RemnantDocuments] (\n" +
            "[id] VARCHAR (100) , \n" +
            "[DocTypeID] VARCHAR (100) , \n" +
            "[CreateDate] DATETIME , \n" +
            "[TwinId] VARCHAR(100) , \n" +
            "[TtExtId] VARCHAR(100) , \n" +
            "[VisitID] VARCHAR (100), \n" +
            "[Comment] VARCHAR (255), \n" +
            "[Sent] SMALLINT, \n" +
            "[idPairedOrderFirstForm] VARCHAR(100), \n" +
            "[idPairedOrderSecondForm] VARCHAR(100), \n" +
            "PRIMARY KEY (id))";



    /**
     * Same pattern as RemnantDocuments. id is the key, and Sent has no default, so it is NULL
     * until written.
     */
    public static final String CREATE_RETURN_DOCUMENTS_TABLE =
    "DROP TABLE IF EXISTS ReturnDocuments; " +
            "CREATE TABLE [ReturnDocuments] (\n" +
            " [id] VARCHAR (100) , \n" +
            " [DocTypeID] VARCHAR (100) , \n" +
            " [CreateDate] DATETIME , \n" +
            " [TwinId] VARCHAR(100) , \n" +
            " [VisitID] VARCHAR (100), \n" +
            " [Contact] VARCHAR (255), \n" +
            " [Comment] VARCHAR (255), \n" +
            " [Sent] SMALLINT, \n" +
            " PRIMARY KEY (id))";

    /**
     * The composite key allows one Quantity per remnant document and product.
     */
    public static final String CREATE_REMNANT_DOCUMENTS_DETAILS_TABLE =
    "DROP TABLE IF EXISTS RemnantDocumentsDetails; " +
            "CREATE TABLE [RemnantDocumentsDetails] (\n" +
            " [RemnantDocID] VARCHAR (100) , \n" +
            " [ProductId] VARCHAR (100) , \n" +
            " [Quantity] FLOAT , \n" +
            " [Sent] SMALLINT, \n" +
            " PRIMARY KEY ([RemnantDocID], [ProductId]))";

    /**
     * The key is ReturnDocID and ProductId, so a product appears once per return.
     * createRenbevioDatabase builds the _v2 layout instead, and both scripts drop the same table,
     * so the last one run decides the columns.
     */
    public static final String CREATE_RETURN_DOCUMENTS_DETAILS_TABLE =
    "DROP TABLE IF EXISTS ReturnDocumentsDetails; " +
            "CREATE TABLE [ReturnDocumentsDetails] (\n" +
            " [ReturnDocID] VARCHAR (100) , \n" +
            " [ProductId] VARCHAR (100) , \n" +
            " [Quantity] FLOAT , \n" +
            " [Sent] SMALLINT, \n" +
            " PRIMARY KEY ([ReturnDocID], [ProductId]))";

    /**
     * Adding ReasonId to the key lets one product appear in the same return document once for each
     * reason. ReasonId is INT, so a numeric reason id stays a number.
     */
    public static final String CREATE_RETURN_DOCUMENTS_DETAILS_TABLE_v2 =
            "DROP TABLE IF EXISTS ReturnDocumentsDetails; " +
            "CREATE TABLE [ReturnDocumentsDetails] (\n" +
            " [ReturnDocID] VARCHAR (100) , \n" +
            " [ProductId] VARCHAR (100) , \n" +
            " [ReasonId] INT,\n" +
            " [Quantity] FLOAT , \n" +
            " [Sent] SMALLINT, " +
            " PRIMARY KEY ([ReturnDocID], [ProductId], [ReasonId]))";

    /**
     * ID is declared INT rather than INTEGER, so it is not a rowid alias and each reason must
     * carry its own ID. Rerunning the script drops all reasons.
     */
    public static final String CREATE_RETURN_REASON_TABLE =
    "DROP TABLE IF EXISTS ReturnReasons; " +
            "\nCREATE TABLE ReturnReasons (ID INT, Name VARCHAR(100)," +
            "PRIMARY KEY ([ID]));";

    /**
     * Bracketed type names such as [int] and [varchar] are read as ordinary type names, so the
     * columns get the usual affinities. SyncTypeID is the key. Eleven seed rows follow, each with
     * a name, a description, a URL path and a size label, separated by semicolons so execScript
     * runs them one by one.
     */
    private static final String CREATE_SYNC_TYPES_TABLE = "DROP TABLE IF EXISTS SyncTypes; " +
            "CREATE TABLE SyncTypes ( [SyncTypeID] [int] NOT NULL " +
            ", [SyncTypeName] [varchar] ( 50 ) NOT NULL " +
            ", [SyncTypeDescr] [varchar] ( 100 ) NULL " +
            ", [SyncURL] [varchar] ( 100 ) NOT NULL " +
            ", [SyncDataQnt] [varchar] ( 50 ) NULL " +
            ", CONSTRAINT [PK_SyncTypes] PRIMARY KEY ( [SyncTypeID] ASC ) " +
            ");"+
            "INSERT INTO SyncTypes (SyncTypeID, SyncTypeName, SyncTypeDescr, SyncURL, SyncDataQnt) " +
            "VALUES (1, 'Полный приём', 'Принять все данные', '/recieve', '~ 1.6 Mb');\n"+
            "INSERT INTO SyncTypes (SyncTypeID, SyncTypeName, SyncTypeDescr, SyncURL, SyncDataQnt) " +
            "VALUES (2, 'Частичный приём', 'Прием данных изменившихся с последнего приёма', '/recieve', '~ 0.4 Mb');\n"+
            "INSERT INTO SyncTypes (SyncTypeID, SyncTypeName, SyncTypeDescr, SyncURL, SyncDataQnt) " +
            "VALUES (4, 'Синхронизация сальдо', 'Принять данные по долгам клиентов', '/recieve', '~ 0.2 Mb');\n" +
            "INSERT INTO SyncTypes (SyncTypeID, SyncTypeName, SyncTypeDescr, SyncURL, SyncDataQnt) " +
            "VALUES (8, 'Синхронизация остатков', 'Обновить остатки товаров на складе', '/recieve', '~ 0.1 Mb');\n"+
            "INSERT INTO SyncTypes (SyncTypeID, SyncTypeName, SyncTypeDescr, SyncURL, SyncDataQnt) " +
            "VALUES (32, 'Отправка всех данных', 'Отправить все созданные в устройстве данные с момента полного приёма данных', " +
            "'/upload', '~ 0.3 Mb');\n" +
            "INSERT INTO SyncTypes (SyncTypeID, SyncTypeName, SyncTypeDescr, SyncURL, SyncDataQnt) " +
            "VALUES (64, 'Отправка неотправленных', 'Отправить созданные в устройстве данные', '/upload', '~ 0.01 Mb');\n"+
            "INSERT INTO SyncTypes (SyncTypeID, SyncTypeName, SyncTypeDescr, SyncURL, SyncDataQnt) " +
            "VALUES (128, 'Получить медиа-данные', 'Принять фотографии новинок', '/syncmedia', '~ 5 Mb');\n" +
            "INSERT INTO SyncTypes (SyncTypeID, SyncTypeName, SyncTypeDescr, SyncURL, SyncDataQnt) " +
            "VALUES (256, 'Обновление версии', 'Обновление версии', '/update', '~ 5 Mb');\n" +
            "INSERT INTO SyncTypes (SyncTypeID, SyncTypeName, SyncTypeDescr, SyncURL, SyncDataQnt) " +
            "VALUES (512, 'Отправить медиа-данные', 'Отправить медиа-данные', '/uploadmediafile', '~ 5 Mb');\n" +
            "INSERT INTO SyncTypes (SyncTypeID, SyncTypeName, SyncTypeDescr, SyncURL, SyncDataQnt) " +
            "VALUES (1024, 'Переустановка текущей версии', 'Переустановка текущей версии', '/update', '~ 5 Mb');\n" +
            "INSERT INTO SyncTypes (SyncTypeID, SyncTypeName, SyncTypeDescr, SyncURL, SyncDataQnt) " +
            "VALUES (2048, 'Получить справку', 'Получить справку', '/synchelp', '~ 5 Mb');";

    /**
     * Every SyncTypeID used here (1, 32 and 64) is seeded by CREATE_SYNC_TYPES_TABLE. The same
     * rows are also written inline in createRenbevioDatabase.
     */
    public static final String CREATE_SYNCTABLES_TABLE = " DROP TABLE IF EXISTS SyncTables;" +
            " CREATE TABLE SyncTables "+
            "( SyncTypeID int "+
            ", SyncTableName varchar(100) );\n"+
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Visits');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'OrderHeaders');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'OrderItems');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'ProductsLevel');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Steps');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Stages');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'SalerRoutes');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'QuestAnswers');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Files');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'SyncLog');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'VisitEndReasons');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Catmatch');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'QItemPA');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'LastAnswers');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'QuestHeaders');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'GPSLog');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'StorageFileChannelSales');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'StorageFileTT');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'StepsLogs');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'StorageFileQuestHeaders');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Invoices');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'FakeEvent');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Balances');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'GPSBackgroundLogs');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'ProductForTtByChannel');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'RemnantDocuments');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'RemnantDocumentsDetails');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'OrderHeaders');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'OrderItems');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'PersonalAssignments');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'FEMerchRating');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'LastOrderAndVisits');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'AttributesForMK');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (32, 'Clients');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (64, 'Clients');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (32, 'Files');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (64, 'Files');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Payments');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'UrgentActivity');\n" +
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'QuestItemsUrgent');\n"+
            "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Licenses')";

    /**
     * Matches the SyncServices statement that createRenbevioDatabase passes inline. QueryOrder is
     * NOT NULL with a default of 0, so rows inserted without it sort first when ordered by
     * QueryOrder. There is no DROP, so a second CREATE fails.
     */
    public static final String CREATE_SYNCSERVICE_TABLE =
            "CREATE TABLE SyncServices (Name VARCHAR (100) " +
            ", Url VARCHAR (100) " +
            ", [SyncTypeID] smallint NOT NULL" +
            ", QueryOrder INTEGER DEFAULT 0 NOT NULL" +
            ", SyncStatus INTEGER" +
            ");";


    /**
     * The key names [ID] while the column is [id]; SQLite matches identifiers without regard to
     * case, so they are the same column. GiftChoiseAbility defaults to 0, and the other columns
     * stay NULL when omitted.
     */
    public static final String CREATE_TABLE_TRADE_PROMO_ACTION =
    "DROP TABLE IF EXISTS TradePromoActions; \n" +
            "CREATE TABLE [TradePromoActions] (\n" +
            "[id] VARCHAR (100) ,\n" +
            "[Name] VARCHAR (100),\n" +
            "[Description] VARCHAR (100),\n" +
            "[StartDate] DATETIME,\n" +
            "[EndDate] DATETIME,\n" +
            "[ExtId] VARCHAR (100),\n" +
            "[Type] INTEGER,\n" +
            "[NeedBuy] FLOAT,\n" +
            "[Priority] INTEGER,\n" +
            "[TotalQnt] FLOAT,\n" +
    "[GiftChoiseAbility] INT DEFAULT(0),\n" +
            "PRIMARY KEY ([ID]));";

    /**
     * Each row links one promo action to one twin, and the composite key stops the same link from
     * being stored twice.
     */
    public static final String CREATE_TABLE_TRADE_TWIN_PROMO_ACTION =
    "DROP TABLE IF EXISTS TradeTwinPromoActions; \n" +
            "CREATE TABLE [TradeTwinPromoActions] (\n" +
            "[PromoActionId] VARCHAR(100),\n" +
            "[TwinId] VARCHAR(100),\n" +
            "PRIMARY KEY ([PromoActionId], [TwinId]));";

    /**
     * PromoActionId is BIGINT here but VARCHAR in TradePromoActions. Under integer affinity a
     * numeric-looking id is stored as an integer, while any other id stays text. The key allows
     * one NeedOrder per action and product.
     */
    public static final String CREATE_TABLE_TRADE_PROMO_NEED_SET =
    "DROP TABLE IF EXISTS TradePromoNeedSets; \n" +
            "CREATE TABLE [TradePromoNeedSets] (\n" +
            "[PromoActionId] BIGINT,\n" +
            "[ProductId] VARCHAR (100),\n" +
            "[NeedOrder] DOUBLE,\n" +
            "PRIMARY KEY ([PromoActionId], [ProductId]));";

    /**
     * The composite key allows one benefit row per promo action and product. That row holds
     * Discount, GiftPrice and GiftQnt together.
     */
    public static final String CREATE_TABLE_TRADE_PROMO_BENEFIT =
    "DROP TABLE IF EXISTS TradePromoBenefits; \n" +
            "CREATE TABLE [TradePromoBenefits] (\n" +
            "[PromoActionId] VARCHAR (100),\n" +
            "[ProductId] VARCHAR (100),\n" +
            "[Discount] DOUBLE,\n" +
            "[GiftPrice] DOUBLE,\n" +
            "[GiftQnt] DOUBLE,\n" +
            "PRIMARY KEY ([PromoActionId], [ProductId]));";

    /**
     * id is TEXT NOT NULL and is the key, named [Id] in the constraint; case does not matter.
     * sortId is an INTEGER, so numeric sorting works on it directly.
     */
    public static final String CREATE_TABLE_PRODUCT_GROUPS =
    "DROP TABLE IF EXISTS ProductGroups; \n" +
            "CREATE TABLE [ProductGroups] (\n" +
            "[id] TEXT NOT NULL,\n" +
            "[extId] TEXT,\n" +
            "[name] TEXT,\n" +
            "[color] TEXT,\n" +
            "[sortId] INTEGER,\n" +
            "[description] TEXT,\n" +
            "PRIMARY KEY ([Id]));";

    /**
     * The key is groupId, ProductId and ttExtId. channelId and retailerId are not part of it, so
     * the same group, product and point cannot be stored twice with different channel or retailer
     * values.
     */
    public static final String CREATE_TABLE_PRODUCTS_IN_GROUPS =
    "DROP TABLE IF EXISTS ProductsInGroups; \n" +
            "CREATE TABLE [ProductsInGroups] (\n" +
            "[groupId] VARCHAR (100),\n" +
            "[productId] VARCHAR (100),\n" +
            "[channelId] VARCHAR (100),\n" +
            "[retailerId] VARCHAR (100),\n" +
            "[ttExtId] VARCHAR (100),\n" +
            "PRIMARY KEY ([groupId], [ProductId], [ttExtId]));";

    /**
     * id is the key. sent has no default, so a new payment reads NULL until it is marked, while
     * paymentType defaults to 0. amount is DOUBLE, so sums are floating point.
     */
    public static final String CREATE_TABLE_PAYMENTS =
    "DROP TABLE IF EXISTS Payments; \n" +
            "CREATE TABLE [Payments] (\n" +
            "[id] VARCHAR (100),\n" +
            "[visitId] VARCHAR (100),\n" +
            "[clientId] VARCHAR (100),\n" +
            "[docInvoiceId] VARCHAR (100),\n" +
            "[contractHeaderId] VARCHAR (100),\n" +
            "[contactExtId] VARCHAR (100),\n" +
            "[amount] DOUBLE,\n" +
            "[comment] VARCHAR (255),\n" +
            "[createDateTime] DATETIME,\n" +
            "[balanceId] VARCHAR (100),\n" +
            "[sent] INTEGER,\n" +
            "[ttExtId] VARCHAR (100),\n" +
            "[paymentType] INTEGER DEFAULT(0),\n" +
            "PRIMARY KEY ([id]));";

    /**
     * ProductUnits has no key, so unit ids can repeat. Both names and the short names stay NULL
     * when omitted.
     */
    public static final String CREATE_TABLE_PRODUCT_UNITS =
    "DROP TABLE IF EXISTS ProductUnits; \n" +
            "CREATE TABLE [ProductUnits] (\n" +
            "[id] INT,\n" +
            "[name] VARCHAR (100), [shortName] VARCHAR (100));";

    /**
     * This is the ContractHeaders layout that createRenbevioDatabase runs, keyed by id. form,
     * paymentDelay and isDefault are integers, and creditLimit is DOUBLE.
     */
    public static final String CREATE_TABLE_CONTRACT_HEADERS =
    "DROP TABLE IF EXISTS ContractHeaders; \n" +
            "CREATE TABLE [ContractHeaders] (\n" +
            "[id] VARCHAR (100),\n" +
            "[clientExtId] VARCHAR (100),\n" +
            "[name] VARCHAR (100),\n" +
            "[code] VARCHAR (100),\n" +
            "[contractDate] DATETIME,\n" +
            "[validFrom] DATETIME,\n" +
            "[validTo] DATETIME,\n" +
            "[form] INTEGER,\n" +
            "[paymentDelay] INTEGER,\n" +
            "[creditLimit] DOUBLE,\n" +
            "[isDefault] INTEGER,\n" +
            "PRIMARY KEY ([id]));";

    /**
     * Each row ties a contract to a price header for a validFrom to validTo window, and id is the
     * only key. Windows for the same contract are not checked for overlap.
     */
    public static final String CREATE_TABLE_CONTRACT_PRICES =
    "DROP TABLE IF EXISTS ContractPrices; \n" +
            "CREATE TABLE [ContractPrices] (\n" +
            "[id] VARCHAR (100),\n" +
            "[contractId] VARCHAR (100),\n" +
            "[priceHeaderId] VARCHAR (100),\n" +
            "[validFrom] DATETIME,\n" +
            "[validTo] DATETIME,\n" +
            "PRIMARY KEY ([id]));";

    /**
     * Creates AttributesForMK with no key, so each attribute of a point is a separate row.
     * showInSalerRoutes defaults to 0 when omitted.
     */
    public static final String CREATE_TABLE_POINT_ATTRIBUTES =
    "DROP TABLE IF EXISTS AttributesForMK; \n" +
            "CREATE TABLE [AttributesForMK] (\n" +
            "[attributeId] VARCHAR (100),\n" +
            "[salePointId] VARCHAR (100),\n" +
            "[value] VARCHAR (100),\n" +
            "[originalName] VARCHAR (100),\n" +
            "[localizedName] VARCHAR (100),\n" +
            "[sortId] INTEGER,\n" +
            "[showInSalerRoutes] INTEGER default 0);";

    /**
     * lastOrderDate and lastVisitDate are VARCHAR, so they sort and compare as text and only order
     * by time if written in a sortable format. extId is not unique.
     */
    public static final String CREATE_TABLE_VISIT_ORDER_INFO =
    "DROP TABLE IF EXISTS LastOrderAndVisits; \n" +
            "CREATE TABLE [LastOrderAndVisits] (\n" +
            "[extId] VARCHAR (100),\n" +
            "[lastOrderDate] VARCHAR (100), [lastVisitDate] VARCHAR (100));";

    /**
     * Holds the first 23 columns of OrderHeaders, without ExtStatus and Sent, and with no key or
     * NOT NULL checks, so a row can be saved with any column missing.
     */
    private static final String CREATE_TEMP_ORDER_HEADERS_TABLE =
        "CREATE TABLE TempOrderHeaders (ID VARCHAR(100)"+
                    ", Code VARCHAR(100)"+
                    ", DocTypeID VARCHAR(100)"+
                    ", TwinID  VARCHAR(100)"+
                    ", EmployeeExtID VARCHAR(100)"+
                    ", CreateDate DATETIME"+
                    ", DocDate  DATETIME"+
                    " ,UploadDate DATETIME"+
                    ", DelayLimit SMALLINT"+
                    ", DocSum MONEY"+
                    ",  DocTaxSum MONEY" +
                    ",  TotalSum MONEY "+
                    ", PrepSum MONEY"+
                    ", PriceHeaderExtID VARCHAR(100)"+
                    ", Comments VARCHAR(100)"+
                    ", RGB CHAR(1)" +
                    ", Payment CHAR(1)"+
                    ", VisitID VARCHAR(100)"+
                    ", WarehouseExtID  VARCHAR(100) " +
                    ", PromoDiscountSum MONEY"+
                    ", DeliveryTimeFrom TIME"+
                    ", DeliveryTimeTo TIME"+
                    ", ContactExtID  VARCHAR(100)"+
                    ");";



    public static final String CREATE_TEMP_ORDER_ITEMS_TABLE =
            "CREATE TABLE TempOrderItems ( " +
                    "ID INTEGER PRIMARY KEY AUTOINCREMENT"+
                    ", UUID VARCHAR(100)"+
                    ", OrderHeaderID VARCHAR(100) "+
                    ", Name VARCHAR(100)"+
                    ", ProductExtID  VARCHAR(100)"+
                    ", OrdersI Float"+
                    ",  OrdersII Float"+
                    ", Remnants Float"+
                    ", PriceI MONEY"+
                    ", PriceII MONEY"+
                    ", PricePromoI MONEY"+
                    ", PricePromoII MONEY"+
                    ", DiscountI DOUBLE"+
                    ", DiscountII DOUBLE"+
                    ", Amount FLOAT"+
                    ", RowSumI MONEY"+
                    ",  RowSumII MONEY"+
                    ", EAN VARCHAR(100)"+
                    ", PromoActionIdI VARCHAR(100)"+
                    ",PromoActionIdII VARCHAR(100)"+
                    ",TradePromoReason INT"+
                    ");";



    /**
     * The key is pAid and filePath, so the same file can be attached to different pAid values.
     * type is NOT NULL with a default of 0, and sent and sentAzure start at 0.
     */
    public static final String CREATE_PA_FILES_TABLE = " DROP TABLE IF EXISTS FilesPA; " +
            "CREATE TABLE [FilesPA] " +
            "( extID VARCHAR(100) "+
            "NOT NULL" +
            ",  pAid VARCHAR(100) "+
            "NOT NULL" +
            ", [filePath] VARCHAR (4000) "+
            "NOT NULL " +
            ", [azurePath] VARCHAR (4000) " +
            ", [sent] smallint DEFAULT(0)" +
            ", [type] smallint" +
            " NOT NULL DEFAULT(0)" +
            ", [sentAzure] smallint DEFAULT(0) " +
            ", PRIMARY KEY (pAid,filePath)" +
            ");";

    /**
     * The key visit_id and isFinishVis allows at most one battery row for each pair. time is NOT
     * NULL and must be supplied. A second plain insert for the same pair fails.
     */
    public static final String CREATE_BATTERY_LOGING_TABLE =
            "DROP TABLE IF EXISTS BatLog; " +
                    "CREATE TABLE [BatLog] (" +
                    " [model_phone] varchar(10000)" +
                    ", [time] DATETIME NOT NULL " +
                    ", [user_id] varchar(100)"+
                    ", [cheme] varchar(10)"+
                    ", [visit_id] varchar(100)"+
                    ", [capacity]  DECIMAL(18,15)"+
                    ",   [battery_level] DECIMAL(18,15)" +
                    ", [sent] SMALLINT DEFAULT(0)"+
                    ", [isFinishVis] SMALLINT" +
                    ",[battery_heath]  varchar(100) "+
                    ", PRIMARY KEY (visit_id, isFinishVis)" +
                    ")";


    /**
     * DocTypes has no key, and an insert may omit both columns.
     */
    private static final String CREATE_TYPE_DOCS_TABLE =
            "CREATE TABLE DocTypes "+
                    "( ID VARCHAR(100) "+
                    " " +
                    ",Name VARCHAR (100)" +
                    ");";

    /**
     * Runs before CREATE_SETTINGS_TABLE in createRenbevioDatabase, so every run of that method
     * deletes all stored settings.
     */
    private static final String DROP_SETTINGS_TABLE = "DROP TABLE IF EXISTS Settings;";

    /**
     * Name is NOT NULL and is the key, so each setting name is stored once. Value and Descript may
     * be NULL.
     */
    private static final String CREATE_SETTINGS_TABLE =
            "CREATE TABLE Settings (" +
                    " Name VARCHAR (100) PRIMARY KEY NOT NULL " +
                    ", Value VARCHAR (100)" +
                    ", Descript VARCHAR (100) " +
                    ");";

    /**
     * The three seed rows pass ExtID and PlanUnitID as numbers. Text affinity on those VARCHAR
     * columns stores them as the text '1', '2', '3' and '1'. ProductExtID and TTExtID are seeded
     * as ''. Amount and FactAmount are NOT NULL, so any later insert must give both.
     */
    private static final String CREATE_PLANS_TABLE =
            "CREATE TABLE Plans (" +
                    " ExtID VARCHAR(100) NOT NULL" +
                    ", Name VARCHAR(100)" +
                    ",  EmployeeExtID VARCHAR(100) NOT NULL " +
                    ", BegDate DATE NOT NULL" +
                    ", EndDate DATE NOT NULL" +
                    ", WorkDays INT NOT NULL" +
                    ",  PlanUnitID  VARCHAR(100) NOT NULL" +
                    ", Amount MONEY  NOT NULL" +
                    ", FactAmount MONEY  NOT NULL" +
                    ",  ProductExtID  VARCHAR(100)" +
                    ", TTExtID VARCHAR(100)" +
                    ");" +
                    "INSERT INTO Plans (ExtID, Name, EmployeeExtID, BegDate, EndDate, WorkDays, PlanUnitID, Amount, FactAmount, ProductExtID, TTExtID) " +
                    "VALUES (1, 'Общие продажи', '52793182-0346-41E0-AF32-A082C6B03FA2', '2016-03-15', '2016-04-15', 20, 1, 34600.15, 10000,'','');" +
                    "INSERT INTO Plans (ExtID, Name, EmployeeExtID, BegDate, EndDate, WorkDays, PlanUnitID, Amount, FactAmount, ProductExtID, TTExtID) " +
                    "VALUES (2, 'Продажи СКЮ', '52793182-0346-41E0-AF32-A082C6B03FA2', '2016-03-15', '2016-04-15', 20, 1, 1600, 2000,'','');" +
                    "INSERT INTO Plans (ExtID, Name, EmployeeExtID, BegDate, EndDate, WorkDays, PlanUnitID, Amount, FactAmount, ProductExtID, TTExtID) " +
                    "VALUES (3, 'Продажи в ларьки', '52793182-0346-41E0-AF32-A082C6B03FA2', '2016-03-15', '2016-04-15', 20, 1, 12750, 1500,'','');";


    /**
     * Creates the whole schema in one transaction on one handle. Calls made directly through
     * db.execSQL throw on error, jump to the catch and roll back everything. Calls through
     * execScript only print their errors, so the method carries on and still commits. Most plain
     * CREATE statements lack IF NOT EXISTS, so a second run against the same database fails at the
     * first direct CREATE of an existing table and rolls back.
     */
    public static void createRenbevioDatabase(){
        // Starts as null so the finally block can tell whether a handle was ever obtained before
        // calling endTransaction on it.
        SQLiteDatabase db = null ;
        try {
            // Runs before the handle is taken. If it throws, db is still null, so the finally
            // block skips endTransaction.
            Db.getInstance().createDataBase();
            // Every statement below runs on this handle. execScript receives it as a parameter and
            // does not look up its own.
            db = Db.getInstance().getWritableDatabase();
            // Everything up to setTransactionSuccessful commits or rolls back as one unit when
            // endTransaction runs in the finally block.
            db.beginTransaction();

            // SyncTypes is built first, but nothing enforces it: SyncTables and SyncServices hold
            // SyncTypeID values with no foreign key.
            execScript(db, CREATE_SYNC_TYPES_TABLE);

            // SyncTables has no key, and its rows are plain data, so listing tables such as
            // Visits, which are created later in this method, is allowed. Clients appears only
            // under types 32 and 64, and Files under 1, 32 and 64.
            execScript(db, " DROP TABLE IF EXISTS SyncTables; CREATE TABLE SyncTables ( SyncTypeID int , SyncTableName varchar(100) );\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Visits');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'OrderHeaders');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'OrderItems');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'ProductsLevel');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Steps');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Stages');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'SalerRoutes');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'QuestAnswers');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Files');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'SyncLog');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'VisitEndReasons');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Catmatch');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'QItemPA');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'LastAnswers');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'QuestHeaders');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'GPSLog');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'StorageFileChannelSales');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'StorageFileTT');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'StepsLogs');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'StorageFileQuestHeaders');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Invoices');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'FakeEvent');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Balances');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'GPSBackgroundLogs');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'ProductForTtByChannel');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'RemnantDocuments');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'RemnantDocumentsDetails');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'OrderHeaders');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'OrderItems');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'PersonalAssignments');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'FEMerchRating');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'LastOrderAndVisits');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'AttributesForMK');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (32, 'Clients');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (64, 'Clients');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (32, 'Files');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (64, 'Files');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Payments');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'UrgentActivity');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'QuestItemsUrgent');\n" +
                    "INSERT INTO SyncTables (SyncTypeID, SyncTableName) VALUES (1, 'Licenses')");

            // A single statement sent through execScript, so a failure, for example an existing
            // table, is only printed and the transaction continues.
            execScript(db,"CREATE TABLE SyncServices (Name VARCHAR (100) , Url VARCHAR (100) , [SyncTypeID] smallint NOT NULL, QueryOrder INTEGER DEFAULT 0 NOT NULL, SyncStatus INTEGER);");
            // Styles is created without a DROP. If the table exists, the CREATE fails and
            // execScript stops before the three INSERTs, so the seed rows are not duplicated.
            // FontColor and BackgroundColor are signed ints stored as given, and ImageIndex is
            // NULL in all three rows.
            execScript(db,"CREATE TABLE Styles ( StyleID [BIGINT] NOT NULL, StyleName [NVARCHAR] (50) NULL, Font [NVARCHAR] (30) NULL, FontStyle [SMALLINT] NULL, FontColor [INT] NULL, BackgroundColor [INT] NULL, ImageIndex [SMALLINT] NULL, PaintPriority [SMALLINT] NULL );\n"+
                    "INSERT INTO Styles (StyleID, StyleName, Font, FontStyle, FontColor, BackgroundColor, ImageIndex, PaintPriority) VALUES (1, 'Style Инициативы', 'Arial', 0, -15990784, -2752539, NULL, 4);\n"+
                    " INSERT INTO Styles (StyleID, StyleName, Font, FontStyle, FontColor, BackgroundColor, ImageIndex, PaintPriority) VALUES (2, 'Style Новинки', 'Arial', 0, -15990784, -2752539, NULL, 4);\n"+
                    "INSERT INTO Styles (StyleID, StyleName, Font, FontStyle, FontColor, BackgroundColor, ImageIndex, PaintPriority) VALUES (3, 'Style Unavailable', 'Arial', 0, -10592674, -1184275, NULL, 0);");

            // GridColumns is rebuilt and seeded for sets 1, 2, 4 and 5. ID is the key, so seed IDs
            // must be unique across this call and the next one. Flags is written as 'DEFAULT - 1',
            // a unary minus, so an omitted value becomes -1. Ordinal values are stored as given,
            // including negative ones.
            execScript(db,"DROP TABLE IF EXISTS GridColumns;\n" +
                    "CREATE TABLE GridColumns ( ID [BIGINT] NOT NULL, SetID [INT] NOT NULL, Header [VARCHAR] ( 100 ) NOT NULL, DbField [VARCHAR] ( 100 ) NULL, Description [VARCHAR] ( 100 ) NULL, DataType INT , Ordinal [INT] NOT NULL, Width [INT] NOT NULL, Flags [INT] NOT NULL DEFAULT - 1, Linked [SMALLINT] NULL, Sent SMALLINT DEFAULT ( 0 ), isDeleted SMALLINT DEFAULT ( 0 ), CONSTRAINT [PK_GridColumns] PRIMARY KEY ( ID ) );\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (1, 1, 'header_extid', 'ExtID', 'description_extid', 12, 0, 60, 8, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (20, 1, 'header_extbusid', 'ExtBusID', 'description_extbusid', 12, 1, 60, 8, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (2, 1, 'header_name', 'Name', 'description_name', 12, 2, 230, 8, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (3, 1, 'header_amount', 'Amount', 'description_amount', 8, 4, 50, 0, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (4, 1, 'header_price', 'Price', 'description_price', 999, 4, 579, 0, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (5, 1, 'header_ean', 'EAN', 'description_ean', 12, 5, 637, 0, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (6, 2, 'header_extid_', 'ExtID', 'description_extid_', 12, -4, 46, 520, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (21, 2, 'header_extbusid_', 'ExtBusID', 'description_extbusid_', 12, -3, 60, 520, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (7, 2, 'header_name_', 'Name', 'description_name_', 12, -2, 191, 520, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (8, 2, 'header_amount_', 'Amount', 'description_amount_', 8, -1, 106, 512, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (10, 2, 'header_ean_', 'EAN', 'description_ean_', 12, 10, 85, 512, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (11, 2, 'header_discounti', 'DiscountI', 'description_discounti', 8, 1, 69, 579, 1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (12, 2, 'header_discountii', 'DiscountII', 'description_discountii', 8, 0, 70, 579, 2, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (13, 2, 'header_ordersi', 'OrdersI', 'description_ordersi', 8, 8, 50, 515, 1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (14, 2, 'header_ordersii', 'OrdersII', 'description_ordersii', 8, 9, 58, 515, 2, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (15, 2, 'header_pricei', 'PriceI', 'description_pricei', 999, 6, 90, 581, 1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (17, 2, 'header_priceii', 'PriceII', 'description_priceii', 999, 7, 84, 581, 2, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (18, 2, 'header_rowsumi', 'RowSumI', 'description_rowsumi', 8, 11, 132, 581, 1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (19, 2, 'header_rowsumii', 'RowSumII', 'description_rowsumii', 8, 12, 97, 581, 2, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (161, 2, 'header_pricepromoi', 'PricePromoI', 'description_pricepromoi', 999, 8, 90, 0, 1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (162, 2, 'header_pricepromoii', 'PricePromoII', 'description_pricepromoii', 999, 9, 90, 0, 2, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (163, 2, 'header_promoactioni', 'PromoActionI', 'description_promoactioni', 12, 8, 90, 0, 1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (164, 2, 'header_promoactionii', 'PromoActionII', 'description_promoactionii', 12, 9, 90, 0, 2, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (179, 2, 'header_remnants', 'Remnants', 'description_remnants', 8, 13, 50, 2, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (148, 4, 'header_extid__', 'extID', 'description_extid__', 12, 1, 50, 0, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (149, 4, 'header_invdate', 'invDate', 'description_invdate', 91, 1, 100, 0, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (150, 4, 'header_invdelaydate', 'invDelayDate', 'description_invdelaydate', 91, 2, 140, 0, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (151, 4, 'header_invsum', 'invSum', 'description_invsum', 999, 4, 64, 0, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (152, 4, 'header_invdebsum', 'invDebSum', 'description_invdebsum', 999, 5, 60, 0, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (153, 4, 'header_clientname', 'clientName', 'description_clientname', 12, 7, 40, 0, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (154, 4, 'header_employeename', 'employeeName', 'description_employeename', 12, 8, 80, 0, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (155, 5, 'header_name__', 'name', 'description_name__', 12, 1, 50, 0, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (156, 5, 'header_obliq', 'obliq', 'description_obliq', 91, 1, 100, 0, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (157, 5, 'header_answerrecommend', 'answerRecommend', 'description_answerrecommend', 12, 2, 140, 0, -1, 0, 0);\n" +
                    "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (158, 5, 'header_invsum_', 'invSum', 'description_invsum_', 999, 4, 64, 0, -1, 0, 0);");
            // Appends the SetID 3 rows to the table created just above, so it must run after that
            // call. The statements are joined with no whitespace but still split on each ';'. A
            // duplicate ID would stop this call at that row, and the later rows would be skipped.
            execScript(db, "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (166, 3, 'header_id', 'ID', 'description_id', 12, 0, 50, 1, -1, 0, 0);"+ "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (167, 3, 'header_sent', 'SentStatus', 'description_sent', 12, 1, 80, 512, -1, 0, 0);"+"INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (168, 3, 'header_doctype', 'DocType', 'description_doctype', 12, 2, 60, 512, -1, 0, 0);"+"INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (169, 3, 'header_pos_address', 'PosStreetAddress', 'description_pos_address', 12, 3, 140, 512, -1, 0, 0);"+"INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (170, 3, 'header_client_name', 'ClientName', 'description_client_name', 12, 4, 240, 512, -1, 0, 0);"+ "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (180, 3, 'header_price_name', 'PriceName', 'description_price_name', 12, 5, 240, 1, -1, 0, 0);"+ "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (171, 3, 'header_client_legal_address', 'ClientLegalAddress', 'description_client_legal_address', 12, 6, 240, 1, -1, 0, 0);"+"INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (172, 3, 'header_extstatus', 'ExtStatus', 'description_extstatus', 12, 7, 150,  1, -1, 0, 0);"+"INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (173, 3, 'header_totalsum', 'TotalSum', 'description_totalsum', 999, 8, 70, 512, -1, 0, 0);"+"INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (174, 3, 'header_createdate', 'CreateDate', 'description_createdate', 91, 9, 150, 512, -1, 0, 0);"+"INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (175, 3, 'header_docdate', 'DocDate', 'description_docdate', 91, 10, 150, 1, -1, 0, 0);"+ "INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (176, 3, 'header_form', 'OrderForm', 'header_form_desc', 12, 11, 50, 1, -1, 0, 0);"+"INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (177, 3, 'header_comments', 'Comments', 'description_comments', 12, 12, 240, 512, -1, 0, 0);"+"INSERT INTO GridColumns (ID, SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, Linked, Sent, isDeleted) VALUES (178, 3, 'header_employeeextid', 'Employee', 'description_employeeextid', 12, 13, 100, 1,  -1, 0, 0);");

            // The drop and create run through db.execSQL, so a failure in either aborts the whole
            // method.
            db.execSQL(DROP_SETTINGS_TABLE);
            db.execSQL(CREATE_SETTINGS_TABLE);
            // CREATE_SYNC_LOG_TABLE is declared further down; static final strings initialise when
            // the class loads, so their order in the file does not matter.
            db.execSQL(CREATE_SYNC_LOG_TABLE);

            // ProductsPhotos comes with its index in the same string, which is why this call uses
            // execScript and not db.execSQL.
            execScript(db,CREATE_PRODUCTS_PHOTO_TABLE);
            // Single-statement tables from here on mostly use db.execSQL, where a failure rolls
            // back everything done so far.
            db.execSQL(CREATE_TYPE_DOCS_TABLE);
            db.execSQL(CREATE_ROUTE_TABLE);
            // This Users layout has eleven columns, ending with subjectId.
            db.execSQL(CREATE_USER_TABLE);
            db.execSQL(CREATE_FILES_TABLE);
            db.execSQL(CREATE_PARAMS_TABLE);
            db.execSQL(CREATE_CLIENTS_TABLE);
            // Creates PointsOfSale.
            db.execSQL(CREATE_TT_TABLE);
            db.execSQL(CREATE_EMPLOEES_TABLE);
            db.execSQL(CREATE_ORGSTRUCT_TABLE);
            db.execSQL(CREATE_WAREHOUSES_TABLE);
            // Remains and the two calls below each carry a CREATE INDEX as well, so they go
            // through execScript.
            execScript(db, CREATE_REMAINS_TABLE);
            db.execSQL(CREATE_PRICE_HEADERS_TABLE);
            execScript(db, CREATE_PRICE_ITEMS_TABLE);
            execScript(db, CREATE_PRODUCTS_LEVEL_TABLE);
            db.execSQL(CREATE_CONTACTS_TABLE);
            // Starts with a DROP, which makes it a two-statement script.
            execScript(db, CREATE_TABLE_PRODUCT_UNITS);
            db.execSQL(CREATE_CHANNEL_SALES_TABLE);
            db.execSQL(CREATE_TWINS_TABLE);
            // Visits gets the layout with ID as its primary key.
            db.execSQL(CREATE_VISITS_TABLE_NEW);

            db.execSQL(CREATE_VISIT_END_REASONS_TABLE);

            // A single statement sent through execScript, so a failure here is only printed.
            execScript(db, CREATE_VISIT_TYPES_TABLE);
            // Creates Stages and inserts its six rows in one script.
            execScript(db, CREATE_STAGES);
            execScript(db, CREATE_STEPS);
            execScript(db, CREATE_PLAN_UNITS_TABLE);
            // Creates Plans together with its three seed rows.
            execScript(db, CREATE_PLANS_TABLE);

            // OrderHeaders gets its full layout at once here, so RECREATE_ORDER_HEADERS_TABLE is
            // not needed on a fresh database.
            db.execSQL(CREATE_ORDER_HEADERS_TABLE);
            // The two Temp tables have no DROP, so a leftover copy aborts the transaction.
            db.execSQL(CREATE_TEMP_ORDER_HEADERS_TABLE);
            db.execSQL(CREATE_TEMP_ORDER_ITEMS_TABLE);
            db.execSQL(CREATE_ORDER_ITEMS_NEW_TABLE);

            // Each of the following scripts drops its table before creating it.
            execScript(db,CREATE_RECOMMENDED_ORDER_TABLE);
            execScript(db,CREATE_PRODUCT_OF_SALES_CHANNEL_TABLE);

            execScript(db,CREATE_REMNANT_DOCUMENTS_TABLE);
            execScript(db,CREATE_REMNANT_DOCUMENTS_DETAILS_TABLE );

            execScript(db,CREATE_RETURN_DOCUMENTS_TABLE);
            // Uses the _v2 return details layout, with ReasonId in the key.
            execScript(db,CREATE_RETURN_DOCUMENTS_DETAILS_TABLE_v2 );
            execScript(db,CREATE_RETURN_REASON_TABLE);

            // loadPrevAnswer defaults to the text 'false'. NUMERIC affinity cannot turn that into
            // a number, so it is stored as text, and a test such as loadPrevAnswer = 0 does not
            // match it. IsMaster defaults to 0.
            db.execSQL("CREATE TABLE [QuestHeaders] ([ID] varchar(100) PRIMARY KEY NOT NULL" +
                    ", [Name] varchar(100) NOT NULL" +
                    ", [VisitTypes] VARCHAR (1000) DEFAULT ''" +
                    ", [loadPrevAnswer] BOOLEAN DEFAULT 'false' " +
                    ", [questFilter] INTEGER " +
                    ", [MasterQuestHeaderId]  VARCHAR (100)" +
                    ", [IsMaster] SMALLINT default 0" +
                    ", [questHeaderTypeId] INTEGER " +
                    "); ");
            // QItemPA has no key, so the same item and PA pair can be stored more than once.
            db.execSQL("CREATE TABLE [QItemPA] ([visitID] varchar(100)" +
                    ", [questItemID] varchar(100) NOT NULL" +
                    ",  [paID] varchar(100) NOT NULL" +
                    "); ");
            // The key is iD, tTExtID and channelSaleID, so one question item can have a separate
            // row for each point and channel. isEnabled and eq_delete_flag default to 1, and the
            // isNeed flags, sortID and eq_order default to 0.
            db.execSQL("CREATE TABLE [QuestItems] ([iD] varchar(100) NOT NULL ,\n" +
                    "            [questHeaderID] varchar(100) NOT NULL, [questCategoryID] varchar(100),[channelSaleID] varchar(100), \n" +
                    "            [name] varchar(100) NOT NULL , [startDate] DATE NOT NULL , [endDate] DATE NOT NULL , \n" +
                    "            [answerFormatID] varchar(100) NOT NULL, [photoReport] BOOLEAN , [tTExtID] varchar(100) NULL ,\n" +
                    "            [answerRecommend] varchar(4000) NULL, [catWeight] DECIMAL(6,3), [activityFreq] varchar(10), \n" +
                    "            [activityMeasure] varchar(3), [planCo] varchar(100), [activityDesc] SMALLINT, [activityTypeHQ] SMALLINT,\n" +
                    "            [categoryName] varchar(500), [categoryNameEN] varchar(500), [categoryPSR2] varchar(500), [categoryRD] varchar(500),\n" +
                    "            [brand] varchar(500),   [ProductCategoryId] varchar(500) , [RetailerId] varchar(500), [ProductCategoryName] varchar(500)," +
                    "             [mnfct] varchar(100), [LinkItemTypeId] SMALLINT, [LinkItemName] VARCHAR (500), [LinkItemId] VARCHAR (500)," +
                    "             [isNeedDL] SMALLINT DEFAULT(0), [isNeedIR] SMALLINT DEFAULT(0), [isNeedCS] SMALLINT DEFAULT(0), [sortID] SMALLINT DEFAULT(0), [category] varchar(500)," +
                    "            [obligatoryFlag] SMALLINT, [eq_guid] varchar(100), [eq_delete_flag] SMALLINT default 1, [eq_order] SMALLINT DEFAULT(0)," +
                    "             [isEnabled] SMALLINT DEFAULT(1),  [ProductPhotoName] VARCHAR (100), [ObligatoryCommentId] INTEGER, [ObligatoryCommentValue] REAL," +
                    "             [AutoAnswer] VARCHAR (4000),  [ProductEAN] VARCHAR (100), PRIMARY KEY (iD,tTExtID,channelSaleID));");
            // IsRepeatingCategory defaults to the text 'false', which stays text under NUMERIC
            // affinity, like loadPrevAnswer above.
            db.execSQL("CREATE TABLE [QuestCategories] ([ID] varchar(100) PRIMARY KEY NOT NULL" +
                    ", [Name] varchar(100) NOT NULL" +
                    ", [CalcFlag] SMALLINT" +
                    ", [IsRepeatingCategory] BOOLEAN DEFAULT('false')" +
                    "); ");
            // IDs 1 to 6 are written as numbers into a varchar key, so they are stored as the text
            // '1' to '6', and lookups must use text ids. A failing CREATE stops the inserts.
            execScript(db,"CREATE TABLE [AnswerFormats] ([ID] varchar(100) PRIMARY KEY NOT NULL , [Name] varchar(100) NOT NULL );" +
                    "INSERT INTO AnswerFormats (ID, Name) VALUES (1, 'Да/нет'); " +
                    "INSERT INTO AnswerFormats (ID, Name) VALUES (2, 'Дата'); " +
                    "INSERT INTO AnswerFormats (ID, Name) VALUES (3, 'Процент'); " +
                    "INSERT INTO AnswerFormats (ID, Name) VALUES (4, 'Текст'); " +
                    "INSERT INTO AnswerFormats (ID, Name) VALUES (5, 'Число дробное'); " +
                    "INSERT INTO AnswerFormats (ID, Name) VALUES (6, 'Число целое')");

            // VisitID and QuestItemID are required. Sent, SentAzure-style flags such as
            // SentLastAnswer, and isObligatory default to 0. Answer holds up to the declared 1024
            // characters only as a declaration; SQLite stores longer text as it is.
            db.execSQL("CREATE TABLE [QuestAnswers] ([ID] varchar(100) NOT NULL PRIMARY KEY" +
                    ", [VisitID] varchar(100) NOT NULL" +
                    ",  [QuestItemID] varchar(100) NOT NULL" +
                    ",  [Answer] varchar(1024)" +
                    ", [Comments] varchar(1000)" +
                    ", [Sent] SMALLINT DEFAULT(0)" +
                    ", [questType] SMALLINT" +
                    ", [eq_guid] varchar(100)" +
                    ",  [urg_id] varchar(100)" +
                    ", [SentLastAnswer] SMALLINT DEFAULT(0)" +
                    ", [isObligatory] SMALLINT DEFAULT(0)" +
                    ");");
            // The key questItemId and ttId keeps one last answer per question item and point. All
            // four identifying and date columns are NOT NULL.
            execScript(db," DROP TABLE IF EXISTS LastAnswers; " +
                    "CREATE TABLE [LastAnswers] ([questItemId] varchar(100)  NOT NULL " +
                    ",  [ttId] varchar(100) NOT NULL" +
                    ", [begDate] DATETIME  NOT NULL" +
                    ", [questAnswerId] varchar(100) NOT NULL" +
                    ",  [answerText] varchar(1024)" +
                    ", [answerComment] varchar(512)" +
                    ", [answerCreator] varchar(512)" +
                    ", PRIMARY KEY (questItemId,ttId))");
            // begDate, endDate and changeDateTime are all NOT NULL, so each stored file needs its
            // validity window and change time.
            db.execSQL("CREATE TABLE [StorageFiles] ([iD] varchar(450) PRIMARY KEY NOT NULL" +
                    ", [FileName] varchar(450)" +
                    ", [folderID]  varchar(200)" +
                    ",  [begDate] DATE NOT NULL" +
                    ", [endDate] DATE NOT NULL " +
                    ", [changeDateTime] DATETIME  NOT NULL" +
                    ");");
            db.execSQL("CREATE TABLE [StorageFolders] ([ID] varchar(100) PRIMARY KEY NOT NULL" +
                    ", [FolderName]  varchar(100)" +
                    ");");
            // StorageFileID is the key, so each file maps to at most one channel.
            db.execSQL("CREATE TABLE [StorageFileChannelSales] ([StorageFileID]  varchar(100) PRIMARY KEY NOT NULL " +
                    ", [ChannelSaleID] varchar(100)" +
                    ");");
            // Unlike its neighbours, this table has no key and is dropped first, so a file can be
            // linked to any number of points.
            execScript(db,"DROP TABLE IF EXISTS StorageFileTT; " +
                    "CREATE TABLE [StorageFileTT] ([StorageFileID]  varchar(100) " +
                    ", [TTExtID] varchar(100)" +
                    ");");
            // StorageFileID is the key, so a file links to at most one quest header.
            db.execSQL("CREATE TABLE [StorageFileQuestHeaders] ([StorageFileID]  varchar(100) PRIMARY KEY NOT NULL" +
                    ", [QuestHeaderID] varchar(100)" +
                    ");");
            db.execSQL("CREATE TABLE [QuestAnswerComments] ([iD] varchar(100) PRIMARY KEY NOT NULL" +
                    ", [questCategoryID] varchar(100)" +
                    ", [name] varchar(500)" +
                    ");");
            // CodeBasic is required but not unique.
            db.execSQL("CREATE TABLE [Catmatch] ([CodeBasic] varchar(100) NOT NULL" +
                    ", [NameRU] varchar(100)" +
                    ");");
            db.execSQL(CREATE_STEPS_LOG_TABLE);
            // Invoices and Balances drop and rebuild their tables, so they go through execScript.
            execScript(db,CREATE_INVOICES_TABLE);
            execScript(db,CREATE_BALANCES_TABLE);
            // CollectMoney has no DROP and uses db.execSQL, so an existing table rolls back the
            // whole run.
            db.execSQL(CREATE_COLLECT_MONEY_TABLE);

            // PersonalAssignments is created directly; an existing table aborts the transaction.
            db.execSQL(CREATE_ASSIGNMENTS_TABLE);

            // The logging tables below all start with a DROP, so each call is a two-statement
            // script.
            execScript(db,CREATE_GPS_LOGING_TABLE);
            execScript(db,CREATE_PA_FILES_TABLE);
            execScript(db,CREATE_BATTERY_LOGING_TABLE);
            execScript(db,CREATE_WEBROLES_TABLE);
            execScript(db,CREATE_SYNCLOGER_TABLE);

            // FEMerchRating is dropped and rebuilt here.
            execScript(db,RATING_TABLE);
            execScript(db,CREATE_ASSGNMENTS_TYPES_TABLE );
            execScript(db,CREATE_FAKEEVENT_TABLE );


            // PriceForTwins, then the manufacturer, brand and sub-brand tables, come before
            // Products, which refers to them only by id values.
            execScript(db,CREATE_PRICE_FOR_TWIN_TABLE);
            execScript(db,CREATE_MANUFACTURER_TABLE);
            execScript(db,CREATE_BRANDS_TABLE);
            execScript(db,CREATE_SUB_BRANDS_TABLE);
            // No Products table has been created earlier in this method, so DROP TABLE IF EXISTS
            // does nothing and this simply creates the ProductId-keyed layout.
            execScript(db,UPDATE_PRODUCTS_TABLE);

            // The four promo tables share PromoActionId values by name only; their creation order
            // has no effect on the data.
            execScript(db,CREATE_TABLE_TRADE_PROMO_ACTION);
            execScript(db,CREATE_TABLE_TRADE_TWIN_PROMO_ACTION);
            execScript(db,CREATE_TABLE_TRADE_PROMO_NEED_SET);
            execScript(db,CREATE_TABLE_TRADE_PROMO_BENEFIT);
            execScript(db,CREATE_TABLE_PRODUCT_GROUPS);
            execScript(db,CREATE_TABLE_PRODUCTS_IN_GROUPS);
            execScript(db,CREATE_TABLE_PAYMENTS);
            // StepsTemp has the same columns as Steps. The trailing newline after the closing
            // parenthesis stays in the final piece, and execSQL accepts it as whitespace.
            execScript(db,"DROP TABLE IF EXISTS StepsTemp;"+
                    "CREATE TABLE StepsTemp (StepID VARCHAR(100) " +
                    "NOT NULL" +
                    ", StageID BIGINT" +
                    " NOT NULL" +
                    ",\n            Name VARCHAR(100)" +
                    " NOT NULL" +
                    ", QuestHeaderID VARCHAR(100)" +
                    ", QuestType SMALLINT" +
                    ",\n            IsObligatory INT" +
                    " NOT NULL" +
                    ", SortID INT" +
                    " NOT NULL" +
                    ", [Done] SMALLINT DEFAULT(0))\n");
            execScript(db,CREATE_GPS_LOGING_FOREGROUND);
            execScript(db,CREATE_EQPOINTS_TABLE);
            // LastAnswerFiles keeps FilePath unique across the whole table.
            execScript(db,CREATE_LAST_FILES_TABLE);
            execScript(db,CREATE_TABLE_VISIT_ORDER_INFO);
            execScript(db,CREATE_TABLE_POINT_ATTRIBUTES);
            // Creates the ContractHeaders layout keyed by id, so CREATE_CONTRACT_HEADER_TABLE is
            // never used here.
            execScript(db,CREATE_TABLE_CONTRACT_HEADERS);
            execScript(db,CREATE_TABLE_CONTRACT_PRICES);
            execScript(db,CREATE_GROUPS_OF_PRODUCTS_TABLE);
            execScript(db,CREATE_CATEGORIES_OF_PRODUCTS_TABLE);
            execScript(db,CREATE_LICENSES_TABLE);
            // status defaults to 2, and questItemQty, preparationTimeMin, isStatSent and
            // isResultsSent default to 0. id is the key.
            execScript(db,"DROP TABLE IF EXISTS UrgentActivity; " +
                    " \nCREATE TABLE [UrgentActivity] (\n" +
                    "[id] VARCHAR(100), \n" +
                    "[name] VARCHAR(100), \n" +
                    "[questHeaderId] VARCHAR (100),\n" +
                    "[beginDateTime] DATETIME, \n" +
                    "[endDateTime] DATETIME, \n" +
                    "[questItemQty] smallint DEFAULT(0),\n" +
                    "[preparationTimeMin] smallint DEFAULT(0),\n" +
                    "[caption] VARCHAR(128), \n" +
                    "[body] VARCHAR(5000), \n" +
                    "[status] smallint DEFAULT(2), \n" +
                    "[beginDateTimeWork] DATETIME, \n" +
                    "[isStatSent] smallint DEFAULT(0), \n" +
                    "[isResultsSent] smallint DEFAULT(0), \n" +
                    "PRIMARY KEY ([id]));");
            // startDate and endDate are VARCHAR here, unlike the DATE columns of QuestItems, so
            // they compare as text.
            execScript(db,"DROP TABLE IF EXISTS QuestItemsUrgent; " +
                    "CREATE TABLE [QuestItemsUrgent] ([id] varchar(100) PRIMARY KEY NOT NULL ,\n" +
                    "[name] varchar(500) NULL, [answerRecommend] varchar(4000) NULL, [answerFormatId] varchar(100),[brand] varchar(500) NULL, \n" +
                    "[category] VARCHAR(500), \n" +
                    "[endDate] VARCHAR(100), \n" +
                    "[obligatoryFlag] smallint DEFAULT(0), \n" +
                    "[photoReport] BOOLEAN, \n" +
                    "[planCo] VARCHAR(500), \n" +
                    "[questCategoryId] VARCHAR(100), \n" +
                    "[autoAnswer] VARCHAR (4000), \n" +
                    "[questHeaderId] VARCHAR(100), \n" +
                    "[sortId] smallint DEFAULT(0), \n" +
                    "[startDate] VARCHAR(100));");
            // FinanceInfo is the last table, so reaching setTransactionSuccessful means every
            // direct execSQL call above returned.
            execScript(db,CREATE_FINANCE_INFO_TABLE);

            // Reached only when no direct call threw. Failures that execScript swallowed do not
            // prevent the commit.
            db.setTransactionSuccessful();
        }catch (Exception e){
            // The error is printed and logged, but not rethrown, so the caller cannot tell that
            // the schema was rolled back.
            e.printStackTrace();

            Log.e("RENBEVIO_log",e.getMessage());
        }finally {
            // db stays null if createDataBase or getWritableDatabase threw, and then no
            // transaction was started.
            if (db != null) {
                // Commits if setTransactionSuccessful ran, and otherwise rolls back every
                // statement since beginTransaction.
                db.endTransaction();
            }
        }

    }

    // процедура разбивает скрипт с помощью ; (делитель)
    // их них составляет SQL-команды и исполняет
    public synchronized static void execScript(SQLiteDatabase db, String script) {
        // One try covers the whole loop, so the first failing piece stops all the pieces after it
        // in the same script.
        try {
            // String.split treats this as a regular expression, and ';' has no special meaning
            // there, so every semicolon splits, including one inside a quoted literal. Seed text
            // therefore must not contain ';'.
            final String delimiter = ";";
            String command = "";
            // Java's split drops trailing empty strings, so a script ending in ';' produces no
            // final empty command.
            String[] arrayOfString = script.split(delimiter);
            // Pieces run in the order they appear in the script, so a CREATE runs before the
            // INSERTs that follow it.
            for (int i = 0; i < arrayOfString.length; i++) {
                command = arrayOfString[i];
                // Each piece runs on the caller's handle, inside whatever transaction the caller
                // has open. Leading spaces and newlines in a piece are ignored by SQLite.
                db.execSQL(command);
            }
        } catch (Exception exc) {
            // The exception is only printed. The caller cannot tell a partly applied script from a
            // complete one, and createRenbevioDatabase goes on to mark its transaction successful.
            exc.printStackTrace();
        }
    }

    /**
     * SyncTime, SyncType and SyncUrl are required, while Bytes and Result may be NULL.
     */
    private static final String CREATE_SYNC_LOG_TABLE =
            "CREATE TABLE [SyncLog] (" +
                    "[SyncTime] DATETIME " +
                    "NOT NULL" +
                    ", [SyncType] INT " +
                    "NOT NULL" +
                    ", [SyncUrl] VARCHAR " +
                    "(10000)" +
                    " NOT NULL" +
                    ", [Bytes] INT" +
                    ", [Result] VARCHAR (100)" +
                    ");";

    /**
     * PExtID is the key, and the photoP_idx index on the same column comes in a second statement,
     * so this string needs execScript.
     */
    private static final String CREATE_PRODUCTS_PHOTO_TABLE =
            "CREATE TABLE ProductsPhotos " +
                    "( PExtID VARCHAR(100)" +
                    " PRIMARY KEY" +
                    ", EAN VARCHAR(100)"+
                    ", PhotoPath VARCHAR(300)"+
                    "); " +
                    "CREATE INDEX photoP_idx " +
                    "ON ProductsPhotos(PExtID);";

    /**
     * ID is assigned by AUTOINCREMENT. TTExtID and RouteDate are required. Visited defaults to 0
     * and Sync to 1.
     */
    private static final String CREATE_ROUTE_TABLE =
            "CREATE TABLE [SalerRoutes] ([ID] INTEGER PRIMARY KEY  AUTOINCREMENT, [TimeOnPoint] smallint, [ArrivalTime] TIME , [DepartureTime]  TIME , [TTExtID] varchar(100) NOT NULL, [RouteDate]  DATETIME  NOT NULL, [TTSortID] SMALLINT , [Visited] SMALLINT DEFAULT(0) , [Sync] INTEGER DEFAULT 1); ";

    /**
     * Eleven columns, ending with subjectId. No column is a key, so the same user can be stored
     * twice. RoleID defaults to ''.
     */
    private static final String CREATE_USER_TABLE =
            "CREATE TABLE [Users] (" +
                    "[UserName] varchar(100)" +
                    "," +
                    "[UserGuid] varchar(100)" +
                    "," +
                    " EmployeeID varchar(100)" +
                    ", [Login] varchar(100)," +
                    " [FirmName] varchar(100)," +
                    " [RoleName] varchar(1000)," +
                    " [Password] varchar(100)," +
                    " [RoleID]  VARCHAR (1000) DEFAULT ''," +
                    " [Phone] varchar(100)," +
                    " [SchemaName] varchar(100), "+
                    "[subjectId] varchar(100)"+
                    ");";

    /**
     * ID is required but not unique. There is no closing semicolon, and execScript runs the string
     * as one piece.
     */
    private static final String CREATE_PLAN_UNITS_TABLE =
            "CREATE TABLE PlanUnits " +
                    "( ID VARCHAR(100) " +
                    "NOT NULL"+
                    ",  Name VARCHAR(100)" +
                    ") ";

    /**
     * ID is a required text key. TimeInTT is an INT, so a time-in-point value stays numeric.
     */
    private static final String CREATE_CHANNEL_SALES_TABLE =
            "CREATE TABLE ChannelSales " +
                    "( ID VARCHAR(100) " +
                    "NOT NULL" +
                    " PRIMARY KEY" +
                    ", Name VARCHAR(100)"+
                    ", TimeInTT INT" +
                    ");";



    /**
     * Each twin id is unique and stores a ClientExtID and TTExtID pair. Columns named TwinID or
     * TwinId in other tables, such as OrderHeaders and RecommendedOrders, hold these ids by value.
     */
    private static final String CREATE_TWINS_TABLE =
            "CREATE TABLE Twins " +
                    "( ID VARCHAR(100)" +
                    " NOT NULL"+
                    " PRIMARY KEY"+
                    ", ClientExtID VARCHAR(100)"+
                    ", TTExtID VARCHAR(100)"+
                    ");";



    /**
     * No key on ID. createRenbevioDatabase builds CREATE_VISITS_TABLE_NEW instead.
     */
    private static final String CREATE_VISITS_TABLE =
            "CREATE TABLE Visits (ID VARCHAR(100), TTExtID VARCHAR(100), EmployeeExtID VARCHAR(100), BegDate DATETIME " +
                    "NOT NULL" +
                    ", EndDate DATETIME " +
                    "NOT NULL" +
                    ", VisitTypeMS BIGINT"+
                    ", VisitEndReasonID  VARCHAR(100)"+
                    ", UploadDate DATETIME DEFAULT NULL"+
                    ", SessionID VARCHAR(100)"+
                    ", [GPSMatched]  SMALLINT DEFAULT(0)" +
                    ", Start_latitude DECIMAL(18,15)" +
                    ", Start_longitude DECIMAL(18,15)" +
                    ", Finish_latitude DECIMAL(18,15)" +
                    ", TimeInRoad INT"+
                    ",  Finish_longitude DECIMAL(18,15)" +
                    ",  [Active] SMALLINT DEFAULT(1)"+
                    ",  [StartBatteryLevel]  DOUBLE"+
                    ",  [EndBatteryLevel]  DOUBLE"+
                    ",  [resCopy] SMALLINT DEFAULT(0)"+
                    ",  [updateSalePointCoordinates] SMALLINT DEFAULT(0)" +
                    ", [Sent] SMALLINT DEFAULT(0));";

    /**
     * BegDate and EndDate must be supplied. Active defaults to 1, and GPSMatched, resCopy,
     * updateSalePointCoordinates and Sent default to 0. UploadDate is NULL until it is set.
     */
    public static final String CREATE_VISITS_TABLE_NEW =
            "CREATE TABLE Visits " +
                            "( ID VARCHAR(100) PRIMARY KEY" +
                            ", TTExtID VARCHAR(100)"+
                            ", EmployeeExtID VARCHAR(100)"+
                            ", BegDate DATETIME NOT NULL" +
                            ", EndDate DATETIME NOT NULL" +
                            ", VisitTypeMS BIGINT"+
                            ", VisitEndReasonID VARCHAR(100)"+
                            ", UploadDate DATETIME DEFAULT NULL"+
                            ", SessionID VARCHAR(100)"+
                            ", [GPSMatched]  SMALLINT DEFAULT(0)" +
                            ", Start_latitude DECIMAL(18,15)" +
                            ", Start_longitude DECIMAL(18,15)" +
                            ",Finish_latitude DECIMAL(18,15)" +
                            ", TimeInRoad INT"+
                            ", Finish_longitude DECIMAL(18,15)" +
                            ", [Active] SMALLINT DEFAULT(1)"+
                            ", [StartBatteryLevel] DOUBLE"+
                            ", [EndBatteryLevel] DOUBLE"+
                            ", [resCopy] SMALLINT DEFAULT(0)"+
                            ", [updateSalePointCoordinates] SMALLINT DEFAULT(0)" +
                            ", [Sent] SMALLINT DEFAULT(0));";


    /**
     * Name is required, but ID has no key or NOT NULL check, so reasons can share an ID.
     */
    private static final String CREATE_VISIT_END_REASONS_TABLE =
            "CREATE TABLE VisitEndReasons (ID VARCHAR(100)" +
                    ", Name VARCHAR(100)" +
                    " NOT NULL);";

    /**
     * ID is required but not unique. displayOnMC defaults to 1, so a newly inserted visit type
     * counts as shown unless the loader sets it otherwise.
     */
    private static final String CREATE_VISIT_TYPES_TABLE =
            "CREATE TABLE VisitTypes (ID " +
                    "[BIGINT] NOT NULL" +
                    ", Name VARCHAR(100)" +
                    ", [displayOnMC] Boolean DEFAULT(1)"+
                    ");";


}
