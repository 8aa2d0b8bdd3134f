/*
 * Holds SQL scripts, as string constants, that build the local tables for quest categories,
 * headers, items, answers and comments, steps and storage files. The class has no methods or
 * state, and running the scripts is left to callers. CREATE scripts without a DROP fail if the
 * table already exists. Scripts that start with DROP TABLE IF EXISTS wipe the table and its rows
 * on every run. RECREATE_ scripts rebuild an existing table in place by copying its rows out to a
 * table with a 2 suffix and then back.
 */
package renbevio.app.com.renbevio.main.dataLayer.createScripts;

/**
 * Names in square brackets are quoted identifiers, a form SQLite accepts alongside double quotes.
 */
public class CreateQuestScripts {
    /**
     * IsRepeatingCategory defaults to the text literal 'false' rather than 0, so code that reads
     * rows with no explicit value gets that string back.
     */
    public static final String CREATE_QUEST_CATEGORIES_TABLE =  "CREATE TABLE [QuestCategories] " +
            "([ID] varchar(100) PRIMARY KEY NOT NULL, [Name] varchar(100) NOT NULL, " +
            "[CalcFlag] SMALLINT, [IsRepeatingCategory] BOOLEAN DEFAULT('false')); ";

    /**
     * VisitTypes defaults to an empty string and IsMaster to 0, so rows inserted without these
     * columns still hold a value; the other optional columns are left NULL.
     */
    public static final String CREATE_QUEST_HEADER_TABLE="CREATE TABLE [QuestHeaders] ([ID] varchar(100) PRIMARY KEY NOT NULL, " +
            "[Name] varchar(100) NOT NULL, [VisitTypes] VARCHAR (1000) DEFAULT '', [loadPrevAnswer] BOOLEAN DEFAULT 'false' , " +
            "[questFilter] INTEGER , [MasterQuestHeaderId]  VARCHAR (100), [IsMaster] SMALLINT default 0, [questHeaderTypeId] INTEGER ); ";

    /**
     * The key is the triple (iD, tTExtID, channelSaleID), so one item id can appear in several
     * rows that differ by tTExtID or channelSaleID. The \n breaks only lay out the text and do not
     * change the SQL. The eq_delete_flag column defaults to 1 and isEnabled to 1, while the other
     * SMALLINT flags default to 0.
     */
    public static final String CREATE_QUEST_ITEMS_TABLE = "CREATE TABLE [QuestItems] ([iD] varchar(100) NOT NULL ,\n" +
            "            [questHeaderID] varchar(100) NOT NULL, [questCategoryID] varchar(100),[channelSaleID] varchar(100), \n" +
            "            [name] varchar(100) NOT NULL , [startDate] DATE NOT NULL , [endDate] DATE NOT NULL , \n" +
            "            [answerFormatID] varchar(100) NOT NULL, [photoReport] BOOLEAN , [tTExtID] varchar(100) NULL ,\n" +
            "            [answerRecommend] varchar(4000) NULL, [catWeight] DECIMAL(6,3), [activityFreq] varchar(10), \n" +
            "            [activityMeasure] varchar(3), [planCo] varchar(100), [activityDesc] SMALLINT, [activityTypeHQ] SMALLINT,\n" +
            "            [categoryName] varchar(500), [categoryNameEN] varchar(500), [categoryPSR2] varchar(500), [categoryRD] varchar(500),\n" +
            "            [brand] varchar(500),   [ProductCategoryId] varchar(500) , [RetailerId] varchar(500), [ProductCategoryName] varchar(500), " +
            "            [mnfct] varchar(100), [LinkItemTypeId] SMALLINT, [LinkItemName] VARCHAR (500), [LinkItemId] VARCHAR (500), " +
            "            [isNeedDL] SMALLINT DEFAULT(0), [isNeedIR] SMALLINT DEFAULT(0), [isNeedCS] SMALLINT DEFAULT(0), [sortID] SMALLINT DEFAULT(0), [category] varchar(500), " +
            "           [obligatoryFlag] SMALLINT, [eq_guid] varchar(100), [eq_delete_flag] SMALLINT default 1, [eq_order] SMALLINT DEFAULT(0), " +
            "            [isEnabled] SMALLINT DEFAULT(1),  [ProductPhotoName] VARCHAR (100), [ObligatoryCommentId] INTEGER, [ObligatoryCommentValue] REAL, " +
            "            [AutoAnswer] VARCHAR (4000),  [ProductEAN] VARCHAR (100), PRIMARY KEY (iD,tTExtID,channelSaleID));";


    /**
     * Answers are keyed by their own ID, not by visit and item, so the table itself does not stop
     * two answers for the same VisitID and QuestItemID. Sent and SentLastAnswer start at 0 for new
     * rows.
     */
    public static final String QUEST_ITEMS_ANSWERS_TABLE="CREATE TABLE [QuestAnswers] (" +
            "[ID] varchar(100) NOT NULL PRIMARY KEY, [VisitID] varchar(100) NOT NULL,  " +
            "[QuestItemID] varchar(100) NOT NULL,  [Answer] varchar(1024), " +
            "[Comments] varchar(1000), [Sent] SMALLINT DEFAULT(0), [questType] SMALLINT, " +
            "[eq_guid] varchar(100),  [urg_id] varchar(100), [SentLastAnswer] SMALLINT DEFAULT(0), " +
            "[isObligatory] SMALLINT DEFAULT(0));";

    /**
     * Creates the table and seeds it with six rows, IDs 1 to 6, in one script. The statements are
     * separated by semicolons, and the last INSERT has none. The IDs are written as numbers, but
     * the varchar column gives them text affinity, so they are stored as the strings '1' to '6'.
     */
    public static final String QUEST_ITEMS_ANSWER_FORMATS_SCRIPT="CREATE TABLE [AnswerFormats] ([ID] varchar(100) PRIMARY KEY NOT NULL , " +
            "[Name] varchar(100) NOT NULL );" +
            "INSERT INTO AnswerFormats (ID, Name) VALUES (1, 'Да/нет'); " +
            "INSERT INTO AnswerFormats (ID, Name) VALUES (2, 'Дата'); " +
            "INSERT INTO AnswerFormats (ID, Name) VALUES (3, 'Процент'); " +
            "INSERT INTO AnswerFormats (ID, Name) VALUES (4, 'Текст'); " +
            "INSERT INTO AnswerFormats (ID, Name) VALUES (5, 'Число дробное'); " +
            "INSERT INTO AnswerFormats (ID, Name) VALUES (6, 'Число целое')" ;

    /**
     * Comments are keyed by iD alone; questCategoryID is optional.
     */
    public static final String QUEST_ANSWERS_COMMENTS ="CREATE TABLE [QuestAnswerComments] " +
            "([iD] varchar(100) PRIMARY KEY NOT NULL, [questCategoryID] varchar(100), " +
            "[name] varchar(500));";

    /**
     * Has no primary key, so duplicate (visitID, questItemID, paID) rows are allowed. Unlike
     * CREATE_QUEST_ITEM_PA_TA below, this script fails if QItemPA already exists.
     */
    public static final String CREATE_QUEST_ITEM_PA_TABLE = "CREATE TABLE [QItemPA] " +
            "([visitID] varchar(100), [questItemID] varchar(100) NOT NULL,  [paID] varchar(100) NOT NULL); ";
    /**
     * Same columns as CREATE_QUEST_ITEM_PA_TABLE, but it drops QItemPA first, so every run
     * discards all rows it held.
     */
    public static final String CREATE_QUEST_ITEM_PA_TA ="DROP TABLE IF EXISTS QItemPA; CREATE TABLE [QItemPA] " +
            "([visitID] varchar(100), [questItemID] varchar(100) NOT NULL,  [paID] varchar(100) NOT NULL) ";


    /**
     * Drops and rebuilds the table on each run, so stored last answers must be reloaded
     * afterwards. The key (questItemId, ttId) allows one row per item and ttId pair, so a second
     * insert for the same pair fails unless the caller replaces the row.
     */
    public static final String CREATE_QUEST_LAST_ANSWERS = " DROP TABLE IF EXISTS LastAnswers; CREATE TABLE [LastAnswers] (" +
            "[questItemId] varchar(100) " +
            " NOT NULL ,  [ttId] varchar(100) NOT NULL, [begDate] DATETIME " +
            " NOT NULL, [questAnswerId] varchar(100) NOT NULL,  " +
            "[answerText] varchar(1024), [answerComment] varchar(512), [answerCreator] varchar(512), PRIMARY KEY (questItemId,ttId))";

    /**
     * A scratch table with the same columns and order as Steps in RECREATE_STEPS. It is dropped
     * and recreated empty on every run, and Done starts at 0.
     */
    public static final String CREATE_STEPS_TEMP = "DROP TABLE IF EXISTS StepsTemp;" +
            "CREATE TABLE StepsTemp (StepID VARCHAR(100) NOT NULL, StageID BIGINT NOT NULL,\n" +
            "            Name VARCHAR(100) NOT NULL, QuestHeaderID VARCHAR(100), QuestType SMALLINT,\n" +
            "            IsObligatory INT NOT NULL, SortID INT NOT NULL, [Done] SMALLINT DEFAULT(0))\n";

    /**
     * Has no key, so CodeBasic values may repeat.
     */
    public static final String QUEST_CATMATCHS = "CREATE TABLE [Catmatch] ([CodeBasic] varchar(100) NOT NULL, [NameRU] varchar(100));";

    /**
     * begDate, endDate and changeDateTime are all NOT NULL, so every file row must carry its dates
     * when inserted.
     */
    public static final String STORAGE_FILES = "CREATE TABLE [StorageFiles] ([iD] varchar(450) PRIMARY KEY NOT NULL," +
            " [FileName] varchar(450), [folderID]  varchar(200),  [begDate] DATE NOT NULL, " +
            "[endDate] DATE NOT NULL , [changeDateTime] DATETIME  NOT NULL);";

    /**
     * StorageFileID is the primary key, so each file can have at most one ChannelSaleID row here.
     */
    public static final String STORAGE_FILES_CHANELL_SALES = "CREATE TABLE [StorageFileChannelSales] ([StorageFileID]  varchar(100) PRIMARY KEY NOT NULL , [ChannelSaleID] varchar(100));";
    /**
     * Has no key, so a file may be linked to any number of TTExtID values, and the table is
     * dropped and emptied on each run.
     */
    public static final String STORAGE_FILES_TT = "DROP TABLE IF EXISTS StorageFileTT; CREATE TABLE [StorageFileTT] ([StorageFileID]  varchar(100) , [TTExtID] varchar(100));";
    /**
     * As with channel sales, StorageFileID is the key, so a file maps to at most one
     * QuestHeaderID.
     */
    public static final String STORAGE_FILE_QUEST_HEADER = "CREATE TABLE [StorageFileQuestHeaders] ([StorageFileID]  varchar(100) PRIMARY KEY NOT NULL, [QuestHeaderID] varchar(100));";

    /**
     * FolderName is optional and may be NULL.
     */
    public static final String STORAGE_FOLDERS = "CREATE TABLE [StorageFolders] ([ID] varchar(100) PRIMARY KEY NOT NULL, [FolderName]  varchar(100));";


    // Пересоздание таблиц: данные копируются во временную таблицу, таблица создаётся заново и данные возвращаются
    public static final String RECREATE_QUEST_ANSWERS="DROP TABLE IF EXISTS QuestAnswers2; " +
            " CREATE TABLE [QuestAnswers2] (" +
            "[ID] varchar(100) NOT NULL PRIMARY KEY, \n[VisitID] varchar(100) NOT NULL, \n[QuestItemID] varchar(100) NOT NULL," +
            "\n[Answer] varchar(1024), \n[Comments] varchar(500),\n[Sent] SMALLINT DEFAULT(0), [SentLastAnswer] SMALLINT DEFAULT(0), " +
            "[isObligatory] SMALLINT DEFAULT(0));\n" +
            "\nINSERT INTO QuestAnswers2 Select * From QuestAnswers;\n" +
            "DROP TABLE IF EXISTS QuestAnswers;     \n" +
            "\nCREATE TABLE [QuestAnswers] (" +
            "[ID] varchar(100) NOT NULL PRIMARY KEY, \n[VisitID] varchar(100) NOT NULL, \n[QuestItemID] varchar(100) NOT NULL," +
            "\n[Answer] varchar(1024), \n[Comments] varchar(1000),\n[Sent] SMALLINT DEFAULT(0), [SentLastAnswer] SMALLINT DEFAULT(0), " +
            "[isObligatory] SMALLINT DEFAULT(0));\n" +
            "\nINSERT INTO QuestAnswers Select * From QuestAnswers2;\n" +
            "DROP TABLE IF EXISTS QuestAnswers2 ";

    /**
     * Follows the same copy-out and copy-back pattern. INSERT ... SELECT * matches columns by
     * position, so the existing QuestCategories must have exactly these four columns in this
     * order. The copy step reads QuestCategories before anything is dropped, so the table must
     * already exist. The later DROP statements have no IF EXISTS.
     */
    public static final String RECREATE_QUEST_CATEGORIES="DROP TABLE  IF EXISTS QuestCategories2;" +
            "CREATE TABLE [QuestCategories2] " +
            "([ID] varchar(100) PRIMARY KEY NOT NULL, [Name] varchar(100) NOT NULL, " +
            "[CalcFlag] SMALLINT, [IsRepeatingCategory] BOOLEAN DEFAULT('false'));\n" +
            "INSERT INTO QuestCategories2 Select * From QuestCategories;\n" +
            "DROP TABLE QuestCategories;     \n" +
            "CREATE TABLE [QuestCategories] " +
            "([ID] varchar(100) PRIMARY KEY NOT NULL, [Name] varchar(100) NOT NULL, [CalcFlag] SMALLINT, [IsRepeatingCategory] BOOLEAN " +
            "DEFAULT('false'));\n" +

            "\nINSERT INTO QuestCategories Select * From QuestCategories2;\n" +
            "DROP TABLE QuestCategories2    ";

    /**
     * Rebuilds QuestAnswerComments through QuestAnswerComments2 with identical three-column
     * definitions. The positional SELECT * copy requires the current table to have exactly iD,
     * questCategoryID and name in that order. If any step fails partway, the rows remain in
     * whichever copy was last filled.
     */
    public static final String RECREATE_QUEST_ANSW_COM="DROP TABLE  IF EXISTS QuestAnswerComments2;" +
            "CREATE TABLE [QuestAnswerComments2] " +
            "([iD] varchar(100) PRIMARY KEY NOT NULL, [questCategoryID] varchar(100), " +
            "[name] varchar(500));\n" +
            "\nINSERT INTO QuestAnswerComments2 Select * From QuestAnswerComments;\n" +
            "DROP TABLE QuestAnswerComments;     \n" +

            "\nCREATE TABLE [QuestAnswerComments] " +
            "([iD] varchar(100) PRIMARY KEY NOT NULL, [questCategoryID] varchar(100), " +
            "[name] varchar(500));\n" +

            "\nINSERT INTO QuestAnswerComments Select * From QuestAnswerComments2;\n" +
            "DROP TABLE QuestAnswerComments2   ";

    /**
     * Both copies declare 25 columns ending in ProductEAN, with the same composite key (iD,
     * tTExtID, channelSaleID). Because SELECT * copies by position, the existing QuestItems must
     * have these 25 columns in this order when the script runs. Columns from
     * CREATE_QUEST_ITEMS_TABLE that are not listed here are absent from the rebuilt table.
     */
    public static final String RECREATE_QUEST_ITEMS=
            "     DROP TABLE  IF EXISTS QuestItems2;" +
            "   CREATE TABLE [QuestItems2] ([iD] varchar(100) NOT NULL ,\n" +
            "            [questHeaderID] varchar(100) NOT NULL, [questCategoryID] varchar(100),[channelSaleID] varchar(100), \n" +
            "            [name] varchar(100) NOT NULL , [startDate] DATE NOT NULL , [endDate] DATE NOT NULL , \n" +
            "            [answerFormatID] varchar(100) NOT NULL, [photoReport] BOOLEAN , [tTExtID] varchar(100) NULL ,\n" +
            "            [answerRecommend] varchar(4000) NULL, [catWeight] DECIMAL(6,3), [activityFreq] varchar(10), \n" +
            "            [activityMeasure] varchar(3), [planCo] varchar(100), [activityDesc] SMALLINT, [activityTypeHQ] SMALLINT,\n" +
            "            [categoryName] varchar(500), [categoryNameEN] varchar(500), [categoryPSR2] varchar(500), [categoryRD] varchar(500),\n" +
            "            [brand] varchar(500), [mnfct] varchar(100), [sortID] SMALLINT DEFAULT(0), [category] varchar(500), [obligatoryFlag] SMALLINT, " +
            "           [ProductEAN] VARCHAR (100), PRIMARY KEY (iD,tTExtID,channelSaleID));\n" +
            "INSERT INTO QuestItems2 Select * From QuestItems;\n" +
            "DROP TABLE IF EXISTS QuestItems;     \n" +

            "\nCREATE TABLE [QuestItems] ([iD] varchar(100) NOT NULL ,\n" +
            "            [questHeaderID] varchar(100) NOT NULL, [questCategoryID] varchar(100),[channelSaleID] varchar(100), \n" +
            "            [name] varchar(100) NOT NULL , [startDate] DATE NOT NULL , [endDate] DATE NOT NULL , \n" +
            "            [answerFormatID] varchar(100) NOT NULL, [photoReport] BOOLEAN , [tTExtID] varchar(100) NULL ,\n" +
            "            [answerRecommend] varchar(4000) NULL, [catWeight] DECIMAL(6,3), [activityFreq] varchar(10), \n" +
            "            [activityMeasure] varchar(3), [planCo] varchar(100), [activityDesc] SMALLINT, [activityTypeHQ] SMALLINT,\n" +
            "            [categoryName] varchar(500), [categoryNameEN] varchar(500), [categoryPSR2] varchar(500), [categoryRD] varchar(500),\n" +
            "            [brand] varchar(500), [mnfct] varchar(100), [sortID] SMALLINT DEFAULT(0), [category] varchar(500), [obligatoryFlag] SMALLINT, " +
            "           [ProductEAN] VARCHAR (100), PRIMARY KEY (iD,tTExtID,channelSaleID));\n" +

            "\nINSERT INTO QuestItems Select * From QuestItems2;\n" +
            "DROP TABLE QuestItems2  ";

    /**
     * Rebuilds Steps with its eight columns, ending in Done, which defaults to 0. Steps must
     * already exist with those columns in this order, because the copy uses SELECT * and the drops
     * of Steps and Steps2 have no IF EXISTS.
     */
    public static final String RECREATE_STEPS="DROP TABLE IF EXISTS Steps2;CREATE TABLE Steps2 (StepID VARCHAR(100) NOT NULL, StageID BIGINT NOT NULL,\n" +
            "             Name VARCHAR(100) NOT NULL, QuestHeaderID VARCHAR(100), QuestType SMALLINT, \n" +
            "            IsObligatory INT NOT NULL, SortID INT NOT NULL, [Done] SMALLINT DEFAULT(0));\n" +

            "\nINSERT INTO Steps2 Select * From Steps;\n" +
            "DROP TABLE Steps;     \n" +


            "\nCREATE TABLE Steps (StepID VARCHAR(100) NOT NULL, StageID BIGINT NOT NULL,\n" +
            "            Name VARCHAR(100) NOT NULL, QuestHeaderID VARCHAR(100), QuestType SMALLINT,\n" +
            "            IsObligatory INT NOT NULL, SortID INT NOT NULL, [Done] SMALLINT DEFAULT(0));\n" +

            "\n\nINSERT INTO Steps Select * From Steps2;\n" +
            "DROP TABLE Steps2    ";

    /**
     * Rebuilds StepsLogs through StepsLogs2 with nine columns keyed by ID. InProgress and Sent
     * default to 0 only for rows inserted later, because the copied rows keep their existing
     * values. The current StepsLogs must match this column count and order for the positional copy
     * to succeed.
     */
    public static final String RECREATE_STEPSLOG = "DROP TABLE  IF EXISTS StepsLogs2;" +
            "  CREATE TABLE StepsLogs2 ( [ID] VARCHAR(100) PRIMARY KEY NOT NULL, \n" +
            " [EmployeeExtID] VARCHAR(100), [StageID] INT, [StepID] VARCHAR(100),\n" +
            "              [BegDateTime] DATETIME, [EndDateTime] DATETIME, [VisitID] VARCHAR (100), [InProgress] SMALLINT DEFAULT(0),  [Sent] SMALLINT DEFAULT(0));\n" +

            "\nINSERT INTO StepsLogs2 Select * From StepsLogs;\n" +
            "DROP TABLE StepsLogs;     \n" +


            "\nCREATE TABLE StepsLogs ( [ID] VARCHAR(100) PRIMARY KEY NOT NULL, \n" +
            "             [EmployeeExtID] VARCHAR(100), [StageID] INT, [StepID] VARCHAR(100),\n" +
            "              [BegDateTime] DATETIME, [EndDateTime] DATETIME, [VisitID] VARCHAR (100), [InProgress] SMALLINT DEFAULT(0),  [Sent] SMALLINT DEFAULT(0));\n" +

            "\n\nINSERT INTO StepsLogs Select * From StepsLogs2;\n" +
            "DROP TABLE StepsLogs2    ";
}
