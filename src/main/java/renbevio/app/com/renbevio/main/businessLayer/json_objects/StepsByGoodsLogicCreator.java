/*
 * Temporarily reorganises a point of sale's survey items so that they are grouped by goods rather
 * than by their original headers, and later undoes that change. createStepsByGoods first copies
 * the Steps and QuestItems tables into StepsTemp and QuestItemsTemp. It then creates new steps,
 * headers and categories keyed by each item's linked goods or product category, and moves the
 * items under them. While the temp tables hold the original rows, the getOriginal* helpers and
 * updateQIbyMaster read the item's first header, category and obligatory flag from them.
 * returnOldQI copies the temp tables back, keeps the done marks of steps that have no header, and
 * clears the "item_by_cat" preference.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.preference.PreferenceManager;
import android.util.Log;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.StepDrawerItem;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.createScripts.CreateDatabaseScript;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.LinkedList;
import java.util.List;

/**
 * Has no fields of its own: every method is static and works through the Db singleton, so the temp
 * tables are the only state shared between calls.
 */
public class StepsByGoodsLogicCreator {

    /**
     * Runs after RECREATE_QUEST_ITEMS has filled QuestItemsTemp. It rebuilds QuestItems from that
     * copy, so both tables start the regrouping with identical rows.
     */
    private static final String
            CREATE_NESTEPS_QUEST_ITEMS =
            " DELETE FROM QuestItems; INSERT INTO QuestItems Select * From QuestItemsTemp;";

    /**
     * Drops and recreates StepsTemp with the column order of Steps, because the trailing "Select
     * *" copies by position. A change to the Steps schema must be mirrored here or the insert
     * fails or shifts values.
     */
    private static final String
            STEPS_TO_TEMP =
            "DROP TABLE IF EXISTS StepsTemp;CREATE TABLE StepsTemp (" +
                    "StepID VARCHAR(100) NOT NULL, StageID BIGINT NOT NULL,\n" +
                    "             Name VARCHAR(100) NOT NULL, QuestHeaderID VARCHAR(100), QuestType SMALLINT, \n" +
                    "            IsObligatory INT NOT NULL, SortID INT NOT NULL, [Done] SMALLINT DEFAULT(0));\n" +
                    "INSERT INTO StepsTemp Select * From Steps;";

    /**
     * Recreates QuestItemsTemp column by column in QuestItems order and copies every row. The
     * composite primary key (iD, tTExtID, channelSaleID) means one item id may appear several
     * times for different outlets or channels. That is why several lookups below use DISTINCT.
     */
    private static final String
            RECREATE_QUEST_ITEMS =
            "DROP TABLE IF EXISTS QuestItemsTemp;   CREATE TABLE [QuestItemsTemp] ([iD] varchar(100) NOT NULL ," +
                    "                     [questHeaderID] varchar(100) NOT NULL, [questCategoryID] varchar(100)," +
                    "[channelSaleID] varchar(100),                      [name] varchar(100) NOT NULL , " +
                    "[startDate] DATE NOT NULL , [endDate] DATE NOT NULL ,                     " +
                    "[answerFormatID] varchar(100) NOT NULL, [photoReport] BOOLEAN , " +
                    "[tTExtID] varchar(100) NULL ,                     [answerRecommend] " +
                    "varchar(4000) NULL, [catWeight] DECIMAL(6,3), [activityFreq] varchar(10)," +
                    "                      [activityMeasure] varchar(3), [planCo] varchar(100), " +
                    "[activityDesc] SMALLINT, [activityTypeHQ] SMALLINT," +
                    "                     [categoryName] varchar(500), [categoryNameEN] varchar(500), " +
                    "[categoryPSR2] varchar(500), [categoryRD] varchar(500)," +
                    "                     [brand] varchar(500),   [ProductCategoryId] varchar(500) , " +
                    "[RetailerId] varchar(500), [ProductCategoryName] varchar(500)," +
                    "                     [mnfct] varchar(100), [LinkItemTypeId] SMALLINT, " +
                    "[LinkItemName] VARCHAR (500), [LinkItemId] VARCHAR (500)," +
                    "                     [isNeedDL] SMALLINT DEFAULT(0), [isNeedIR] SMALLINT DEFAULT(0), " +
                    "[isNeedCS] SMALLINT DEFAULT(0), [sortID] SMALLINT DEFAULT(0), [category] varchar(500)," +
                    "                     [obligatoryFlag] SMALLINT, [eq_guid] varchar(100), " +
                    "[eq_delete_flag] SMALLINT default 1, [eq_order] SMALLINT DEFAULT(0)," +
                    "                      [isEnabled] SMALLINT DEFAULT(1),  [ProductPhotoName] VARCHAR (100), " +
                    "[ObligatoryCommentId] INTEGER, [ObligatoryCommentValue] REAL," +
                    "                     [AutoAnswer] VARCHAR (4000),  [ProductEAN] VARCHAR (100), " +
                    "PRIMARY KEY (iD,tTExtID,channelSaleID)); " +
                    "INSERT INTO QuestItemsTemp Select * From QuestItems;";

    /**
     * Overwrites the regrouped Steps with the backup, which discards every step inserted by
     * insertNewStep and insertNewStepByQi.
     */
    private static final String
            RETURN_OLD_STEPS =
            " DELETE FROM Steps; INSERT INTO Steps Select * From StepsTemp";

    /**
     * Restores QuestItems and then empties QuestItemsTemp. After this runs, the getOriginal*
     * lookups find no rows and fall back to their defaults.
     */
    private static final String
            RETURN_OLD_QUEST_ITEMS =
            " DELETE FROM QuestItems;  INSERT INTO QuestItems Select * From QuestItemsTemp;  DELETE FROM QuestItemsTemp";


    // Backs up steps and quest items into temp tables, then regroups the items into steps by goods.
    public static void createStepsByGoods() {
        try {
            CreateDatabaseScript.execScript(Db.getInstance().getWritableDatabase(), STEPS_TO_TEMP);
            CreateDatabaseScript.execScript(Db.getInstance().getWritableDatabase(), RECREATE_QUEST_ITEMS);
            CreateDatabaseScript.execScript(Db.getInstance().getWritableDatabase(), CREATE_NESTEPS_QUEST_ITEMS);
            createStepsByQIGoods();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Restores the original quest items and steps from the temp tables, keeping done marks of non-quest steps.
    public static void returnOldQI() {
        try {
            // QuestItems is restored first. Done marks are then copied into StepsTemp before
            // RETURN_OLD_STEPS overwrites Steps. Reversing the last two steps would lose marks set
            // on header-less steps while the goods grouping was active.
            CreateDatabaseScript.execScript(Db.getInstance().getWritableDatabase(), RETURN_OLD_QUEST_ITEMS);
            getAllNotQuestSteps();
            CreateDatabaseScript.execScript(Db.getInstance().getWritableDatabase(), RETURN_OLD_STEPS);
            PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext()).edit()
                    .putBoolean("item_by_cat", false).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the value in single quotes and doubles any embedded quote, so that it can be spliced
     * into SQL text. For example, a'b becomes 'a''b'. A null value is turned into the text "null"
     * by String.valueOf before escaping.
     */
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns the item's original header id only when that header is a master (isMAster = 1),
     * otherwise null. The WHERE condition on qh also drops items whose header row is missing,
     * despite the LEFT JOIN.
     */
    private static String getDefFilterByHeader(QuestItems qItem) {
        String gHhead = null;
        try {
            String sql = "SELECT qi.questHeaderID, qh.isMAster FROM QuestItemsTemp qi " +
                    "LEFT JOIN QuestHeaders qh ON qh.ID = qi.questHeaderID \n WHERE qi.iD = "
                    + quote(qItem.iD) + " AND qh.isMAster = 1;";
            Cursor cursor = Db.getInstance().selectSQL(sql);
            if (cursor != null) {
                if (cursor.getCount() > 0)
                    gHhead = cursor.getString(0);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gHhead;
    }

    /**
     * Reads the original header's name from QuestItemsTemp. updateQI and updateQIAttributes use it
     * to prefix item names. It returns null when the item has no row in the temp table.
     */
    private static String getOriginalGHHeader(String qiId) {
        String gHhead = null;
        try {
            String sql = "SELECT DISTINCT qh.Name FROM QuestItemsTemp qi LEFT JOIN QuestHeaders qh ON qh.ID = qi.questHeaderID WHERE qi.iD = " + quote(qiId) + ";";
            Cursor cursor = Db.getInstance().selectSQL(sql);
            if (cursor != null && cursor.getCount() > 0) {
                gHhead = cursor.getString(0);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gHhead;
    }

    /**
     * True when the first distinct isMAster value found for the item's original header is greater
     * than zero. It is false when there is no row or an exception occurs.
     */
    public static boolean isOriginalMaster(QuestItems qItem) {
        boolean result = false;
        int iMaster = 0;
        try {
            String sql = "SELECT DISTINCT qh.isMAster FROM QuestItemsTemp qi LEFT JOIN QuestHeaders qh ON qh.ID = qi.questHeaderID " +
                    " WHERE qi.iD = " + quote(qItem.iD) + ";";
            Cursor cursor = Db.getInstance().selectSQL(sql);
            if (cursor != null && cursor.getCount() > 0) {
                iMaster = cursor.getInt(0);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (iMaster > 0) result = true;
        return result;
    }

    /**
     * Returns the header id the item had before regrouping, or an empty string when QuestItemsTemp
     * has no row for it.
     */
    public static String getOriginalMaster(String qiID) {
        String original = "";
        try {
            String sql = "SELECT qi.questHeaderID FROM QuestItemsTemp qi " +
                    " WHERE qi.iD = " + quote(qiID) + ";";
            Cursor cursor = Db.getInstance().selectSQL(sql);
            if (cursor != null && cursor.getCount() > 0) {
                original = cursor.getString(0);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return original;
    }

    /**
     * Returns the category id the item had before regrouping, or null when there is no row.
     * updateQI and updateQIAttributes may have changed that field in QuestItems.
     */
    public static String getOriginalCat(String qiID) {
        String original = null;
        try {
            String sql = "SELECT qi.questCategoryID FROM QuestItemsTemp qi " +
                    " WHERE qi.iD = " + quote(qiID) + ";";
            Cursor cursor = Db.getInstance().selectSQL(sql);
            if (cursor != null && cursor.getCount() > 0) {
                original = cursor.getString(0);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return original;
    }

    /**
     * Returns the original obligatory flag, or 0 when the item is absent. updateQIbyMaster uses it
     * to restore the flag when items are re-enabled.
     */
    private static int getOriginalObl(String qiID) {
        int obligatoryFlag = 0;
        try {
            String sql = "SELECT DISTINCT qi.obligatoryFlag FROM QuestItemsTemp qi " +
                    " WHERE qi.iD = " + quote(qiID) + ";";
            Cursor cursor = Db.getInstance().selectSQL(sql);
            if (cursor != null && cursor.getCount() > 0) {
                obligatoryFlag = cursor.getInt(0);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obligatoryFlag;
    }

    /**
     * Enables or disables, as a group, all goods-linked items (LinkItemTypeId 1) whose original
     * header is a child of the given item's master header and which share its LinkItemId. It
     * changes the database and the childItems list together, so the caller's list stays in step
     * without a reload. Nothing happens when the given item's original header is not a master.
     */
    public static void updateQIbyMaster(QuestItems questItems, int filterSet, List<QuestItems> childItems) {
        try {
            String gHhead = getDefFilterByHeader(questItems);
            if (gHhead != null) {
                Log.d("master_original", gHhead);
                // Ids are collected first and the cursor is closed before any update runs. The
                // updates below issue their own queries through the same Db instance.
                LinkedList<String> toUpdate = new LinkedList<>();
                String sql = " SELECT DISTINCT qi.id as id  FROM QuestItemsTemp qi LEFT JOIN QuestHeaders qh ON qh.ID = qi.questHeaderID " +
                        "  WHERE  LinkItemId = " + quote(questItems.LinkItemId) + " AND LinkItemTypeId = 1 AND qh.MasterQuestHeaderId = " + quote(gHhead) + ";";
                Cursor cursor = Db.getInstance().selectSQL(sql);
                if (cursor != null) {
                    try {
                        if (cursor.getCount() > 0) {
                            for (int i = 0; i < cursor.getCount(); i++) {
                                cursor.moveToPosition(i);

                                toUpdate.add(cursor.getString(cursor.getColumnIndex("id")));
                            }
                        }
                    } catch (Exception e) {
                        ErrorHandler.catchError("Exception", e);
                    } finally {
                        cursor.close();
                    }
                }
                // obl is set only when filterSet is 1; otherwise it keeps its initial 0. For
                // example, filterSet 0 writes isEnabled 0 and obligatoryFlag 0 to every matched
                // item, while filterSet 1 writes isEnabled 1 and each item's original flag.
                int obl = 0;
                for (int i = 0; i < toUpdate.size(); i++) {
                    if (filterSet == 1)
                        obl = getOriginalObl(toUpdate.get(i));
                    // Must run before the item is marked enabled or disabled. It fills in the auto
                    // answer on disable and clears it on enable, so a disabled item still carries
                    // an answer for the current visit.
                    updateAutoAnswer(toUpdate.get(i), filterSet);
                    updateObligatoryAndEnabled(toUpdate.get(i), filterSet, obl);
                    for (int j = 0; j < childItems.size(); j++) {
                        // Header rows in childItems are skipped, and an id can match more than one
                        // entry. Each match gets the same enabled state and flag that were written
                        // to the database.
                        if (!childItems.get(j).isHeader && childItems.get(j).iD.equals(toUpdate.get(i))) {
                            childItems.get(j).isEnabled = filterSet;
                            childItems.get(j).obligatoryFlag = obl;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * Changes only an existing answer row of the current visit, and only for items that had a
     * non-empty AutoAnswer in the backup. filterSet 0 stores the auto answer with the fixed auto
     * comment. Any other value blanks both the answer and the comment.
     */
    private static void updateAutoAnswer(String iD, int filterSet) {
        try {
            String autoAnswer = getAutoAnswer(iD);
            if (!autoAnswer.isEmpty()) {
                String answerID = getAnswerByQiIdandVis(iD);
                if (!answerID.isEmpty()) {
                    ContentValues cv = new ContentValues();
                    if (filterSet == 0) {
                        cv.put("Answer", autoAnswer);
                        cv.put("Comments", RenbevioContext.AUTO_COMMENT);

                    } else {
                        cv.put("Answer", "");
                        cv.put("Comments", "");
                    }
                    Db.getInstance().getWritableDatabase().update("QuestAnswers", cv, "ID = ?", new String[]{answerID});

                }
            }
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * Writes both columns for every QuestItems row with this id, which covers all outlet and
     * channel variants of the item.
     */
    private static void updateObligatoryAndEnabled(String s, int filterSet, int obl) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("obligatoryFlag", obl);
            cv.put("isEnabled", filterSet);
            Db.getInstance().getWritableDatabase().update("QuestItems", cv, "iD = ?", new String[]{String.valueOf(s)});

        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * Both filters start with an always-present "questHeaderID = ''" term, so the OR chain is
     * valid SQL even with no headers. For headers H1 and H2, filterQH becomes "qi.questHeaderID =
     * '' OR qi.questHeaderID = 'H1' OR qi.questHeaderID = 'H2'". filterQI is the same without the
     * alias, for use in update clauses on QuestItems.
     */
    private static void createStepsByQIGoods() {
        StringBuilder filterQH = new StringBuilder("qi.questHeaderID = ''");
        StringBuilder filterQI = new StringBuilder("questHeaderID = ''");
        LinkedList<StepDrawerItem> qHeads = Steps.getHeadersInTT();
        for (int i = 0; i < qHeads.size(); i++) {
            filterQH.append(" OR qi.questHeaderID = ").append(quote(qHeads.get(i).getQuestHeaderID()));
            filterQI.append(" OR questHeaderID = ").append(quote(qHeads.get(i).getQuestHeaderID()));
        }
        QuestItems.QuestItemsList qLIst = new QuestItems.QuestItemsList();
        try {
            // Selects the items under those headers that apply to the current point of sale. An
            // item applies when it matches its external id or its sale channel, or when both
            // fields are empty or both are null. Only goods links (type 1) and product-category
            // links (type 4) are read. Rows come ordered by the SortID of the step that owns each
            // item's header, and that value is later used to place the new steps.
            String sql =
                    "SELECT  qi.*, qh.IsMaster as IsMaster, st.SortID as qhSort FROM QuestItems qi \n " +
                            "LEFT JOIN QuestHeaders qh ON qh.ID = qi.questHeaderID  " +
                            "LEFT JOIN Steps st ON st.QuestHeaderID = qi.questHeaderID " +
                            "WHERE (" + filterQH + ")  AND ((tTExtID =  " +
                            quote(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID()) +
                            " OR channelSaleID = " + quote(RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID()) + ")  OR " +
                            "(tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL)) " +
                            "AND ((LinkItemTypeId = 1) OR (LinkItemTypeId = 4)) " +
                            "ORDER by qhSort";
            Cursor c = Db.getInstance().selectSQL(sql);
            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    QuestItems qItems = new QuestItems();
                    qItems.iD = c.getString(c.getColumnIndex("iD"));
                    qItems.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                    qItems.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                    qItems.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                    qItems.name = c.getString(c.getColumnIndex("name"));
                    qItems.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                    qItems.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                    qItems.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                    // Boolean.parseBoolean is true only for the text "true" in any case, so any
                    // other stored form of photoReport reads as false.
                    qItems.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                    qItems.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                    qItems.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                    qItems.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                    qItems.activityFreq = c.getString(c.getColumnIndex("activityFreq"));
                    qItems.activityMeasure = c.getString(c.getColumnIndex("activityMeasure"));
                    qItems.planCo = c.getString(c.getColumnIndex("planCo"));
                    qItems.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                    qItems.activityTypeHQ = c.getInt(c.getColumnIndex("activityTypeHQ"));
                    qItems.categoryName = c.getString(c.getColumnIndex("categoryName"));
                    qItems.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                    qItems.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                    qItems.categoryRD = c.getString(c.getColumnIndex("categoryRD"));
                    qItems.brand = c.getString(c.getColumnIndex("brand"));
                    qItems.mnfct = c.getString(c.getColumnIndex("mnfct"));
                    qItems.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                    qItems.LinkItemName = c.getString(c.getColumnIndex("LinkItemName"));
                    qItems.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                    qItems.ProductCategoryId = c.getString(c.getColumnIndex("ProductCategoryId"));
                    qItems.ProductCategoryName = c.getString(c.getColumnIndex("ProductCategoryName"));
                    qItems.RetailerId = c.getString(c.getColumnIndex("RetailerId"));
                    qItems.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                    qItems.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                    qItems.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));
                    qItems.sortID = c.getInt(c.getColumnIndex("sortID"));
                    qItems.category = c.getString(c.getColumnIndex("category"));
                    qItems.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                    qItems.sortStep = c.getInt(c.getColumnIndex("qhSort"));
                    qItems.isMaster = c.getInt(c.getColumnIndex("IsMaster"));
                    qLIst.add(qItems);
                }
            }
            if (c != null) c.close();
            // First pass. A type 4 item gets a step and header keyed by its LinkItemId, created
            // once and reused by later items with the same link, and is moved under it. A type 1
            // item registers its goods as a category. Every item is then renamed when it has a
            // product category name.
            for (int i = 0; i < qLIst.size(); i++) {
                QuestItems questItem = qLIst.get(i);
                if (questItem.LinkItemTypeId == 4) {
                    if (!ifExistStepByCatProd(questItem)) {
                        insertNewStep(questItem);
                        insertNewQHeader(questItem);
                    }
                    // updateQI runs even when the step already existed, so every item sharing a
                    // LinkItemId ends up under the same new header.
                    updateQI(questItem, filterQI);
                } else {
                    insertNewCategories(questItem);
                }
                // Both updateQI and this call build the name from the in-memory questItem.name,
                // which was loaded before any update. The header prefix is therefore written once
                // and never stacked, for example "Header: Item".
                updateQIAttributes(questItem);
            }
            // Second pass, after every type 4 item has moved. Master items get sortID -1. Type 1
            // items that have a product category get a step and header keyed by ProductCategoryId,
            // and are moved there unless they have already left the original headers.
            for (int i = 0; i < qLIst.size(); i++) {
                QuestItems questItem = qLIst.get(i);
                if (questItem.isMaster == 1) {
                    updateQISortID(questItem);
                }
                if (questItem.LinkItemTypeId == 1)
                    if ((questItem.ProductCategoryId != null && !questItem.ProductCategoryId.isEmpty())) {
                        if (!ifExistStep(questItem)) {
                            insertNewStepByQi(questItem);
                            insertNewQHeaderByQi(questItem);
                        }
                        updateQIByCats(questItem, filterQI);
                    }
            }
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * Creates a step whose StepID and QuestHeaderID are both the product category id, which links
     * it to the header from insertNewQHeaderByQi. StageID 8, QuestType 2 and IsObligatory 1 are
     * fixed. SortID is one less than the originating step's sort, so for qhSort 5 the new step
     * gets 4. INSERT OR REPLACE overwrites a row that conflicts on a key.
     */
    private static void insertNewStepByQi(QuestItems questItem) {
        try {
            Object[] params = new Object[]{
                    questItem.ProductCategoryId,
                    8,
                    RenbevioContext.getInstance().getContext().getString(R.string.cat_to_step_name) + " " + questItem.ProductCategoryName,
                    questItem.ProductCategoryId,
                    2,
                    1,
                    questItem.sortStep - 1
            };
            Db.getInstance().execSQL("INSERT OR REPLACE INTO Steps (StepID, StageID, Name, QuestHeaderID, QuestType, IsObligatory, SortID) " +
                    " VALUES ( ?, ?, ?, ?, ?, ?, ?) ", params);
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * Same as insertNewStepByQi, but the step is keyed and named by the item's LinkItemId and
     * LinkItemName.
     */
    private static void insertNewStep(QuestItems questItem) {
        try {
            Object[] params = new Object[]{
                    questItem.LinkItemId,
                    8,
                    RenbevioContext.getInstance().getContext().getString(R.string.cat_to_step_name) + " " + questItem.LinkItemName,
                    questItem.LinkItemId,
                    2,
                    1,
                    questItem.sortStep - 1
            };
            Db.getInstance().execSQL("INSERT OR REPLACE INTO Steps (StepID, StageID, Name, QuestHeaderID, QuestType, IsObligatory, SortID) " +
                    " VALUES ( ?, ?, ?, ?, ?, ?, ?) ", params);
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * Registers the linked goods as a quest category with CalcFlag 0. Repeated calls for the same
     * LinkItemId replace the row rather than failing.
     */
    private static void insertNewCategories(QuestItems questItem) {
        try {
            Object[] params = new Object[]{
                    questItem.LinkItemId,
                    questItem.LinkItemName,
                    0
            };
            Db.getInstance().execSQL("INSERT OR REPLACE INTO QuestCategories (ID, Name, CalcFlag) " +
                    " VALUES ( ?, ?, ?) ", params);
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * The new header copies visit types, previous-answer loading, filter, type and master settings
     * from the item's current header. Items moved under it therefore behave like they did under
     * the original header. The header id equals the step id created by insertNewStep.
     */
    private static void insertNewQHeader(QuestItems questItem) {
        QuestHeaders qHead = QuestHeaders.getGhById(questItem.getQuestHeaderID());
        try {
            Object[] params = new Object[]{
                    questItem.LinkItemId,
                    questItem.LinkItemName,
                    qHead.getVisitTypes(),
                    qHead.loadPrevAnswer,
                    qHead.questFilter,
                    qHead.questHeaderTypeId,
                    qHead.IsMaster,
                    qHead.MasterQuestHeaderId
            };
            Db.getInstance().execSQL("INSERT OR REPLACE INTO QuestHeaders (ID, Name, VisitTypes, loadPrevAnswer, " +
                    "questFilter, questHeaderTypeId, IsMaster, MasterQuestHeaderId) " +
                    " VALUES (?, ?, ?, ?, ?, ?, ?, ?) ", params);
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * Like insertNewQHeader, but keyed and named by the product category, matching the step from
     * insertNewStepByQi.
     */
    private static void insertNewQHeaderByQi(QuestItems questItem) {
        QuestHeaders qHead = QuestHeaders.getGhById(questItem.getQuestHeaderID());
        try {
            Object[] params = new Object[]{
                    questItem.ProductCategoryId,
                    questItem.ProductCategoryName,
                    qHead.getVisitTypes(),
                    qHead.loadPrevAnswer,
                    qHead.questFilter,
                    qHead.questHeaderTypeId,
                    qHead.IsMaster,
                    qHead.MasterQuestHeaderId
            };
            Db.getInstance().execSQL("INSERT OR REPLACE INTO QuestHeaders (ID, Name, VisitTypes, loadPrevAnswer, " +
                    "questFilter, questHeaderTypeId, IsMaster, MasterQuestHeaderId) " +
                    " VALUES (?, ?, ?, ?, ?, ?, ?, ?) ", params);
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * Skipped when the product category name is null or empty, so such items keep their name and
     * category. For goods links (type 1), questCategoryID becomes the LinkItemId that
     * insertNewCategories registered.
     */
    private static void updateQIAttributes(QuestItems questItem) {
        try {
            if (questItem.ProductCategoryName != null && !questItem.ProductCategoryName.isEmpty()) {
                ContentValues cv = new ContentValues();
                cv.put("name", getOriginalGHHeader(questItem.iD) + ": " + questItem.name);

                if (questItem.LinkItemTypeId == 1)
                    cv.put("questCategoryID", questItem.LinkItemId);

                String whereClause = "(id = ?)";
                String[] whereArgs = new String[]{ questItem.iD };

                Db.getInstance().getWritableDatabase().update("QuestItems", cv, whereClause, whereArgs);
            }
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * Applies to every row with this id, and is called only for items whose original header is a
     * master.
     */
    private static void updateQISortID(QuestItems questItem) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("sortID", -1);
            String whereClause = "(id = ?)";
            String[] whereArgs = new String[]{questItem.iD};
            Db.getInstance().getWritableDatabase().update("QuestItems", cv, whereClause, whereArgs);
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * Matches the exact and the lower-cased product category id, so a step stored in either case
     * counts as existing. The caller guarantees that ProductCategoryId is non-null before the
     * toLowerCase call.
     */
    private static boolean ifExistStep(QuestItems questItems) {
        int stepn = 0;
        String sql = "SELECT COUNT(*) FROM Steps WHERE StepID =  " + quote(questItems.ProductCategoryId) + " OR StepID = " + quote(questItems.ProductCategoryId.toLowerCase());
        Cursor cursor = Db.getInstance().selectSQL(sql);
        if (cursor != null) {
            stepn = cursor.getInt(0);
            cursor.close();
        }
        boolean isExist = false;
        if (stepn > 0)
            isExist = true;
        return isExist;
    }

    /**
     * Reads the backed-up AutoAnswer, so it depends on QuestItemsTemp still being filled. It
     * returns an empty string when the cursor is null.
     */
    private static String getAutoAnswer(String qiId) {
        String autoAnswer = "";
        try {
            String sql = "select distinct AutoAnswer from  QuestItemsTemp where iD =" + quote(qiId);
            Cursor c = Db.getInstance().selectSQL(sql);
            if (c != null) {
                autoAnswer = c.getString(0);
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return autoAnswer;
    }

    /**
     * Returns the ID of the first answer row for this item in the current visit, or an empty
     * string when there is none. updateAutoAnswer treats the empty string as "nothing to update".
     */
    private static String getAnswerByQiIdandVis(String iD) {
        String stringAnswer = "";
        try {
            String sql = "SELECT ID, VisitID, QuestItemID, Answer, Comments, Sent " +
                    " FROM QuestAnswers " +
                    " WHERE VisitID = " + quote(RenbevioContext.getInstance().getCurrentVisit().getId()) +
                    " AND QuestItemID = " + quote(iD);
            Cursor c = Db.getInstance().selectSQL(sql);
            if (c != null) {
                if (c.getCount() > 0)
                    stringAnswer = c.getString(0);
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringAnswer;
    }

    /**
     * Counts steps whose id equals the LinkItemId exactly. Unlike ifExistStep, it does not also
     * try a lower-cased form.
     */
    private static boolean ifExistStepByCatProd(QuestItems questItems) {
        int stepn = 0;
        String sql = "SELECT COUNT(*) FROM Steps WHERE StepID =  " + quote(questItems.LinkItemId);
        Cursor cursor = Db.getInstance().selectSQL(sql);
        if (cursor != null) {
            stepn = cursor.getInt(0);
            cursor.close();
        }
        boolean isExist = false;
        if (stepn > 0)
            isExist = true;
        return isExist;
    }

    /**
     * Collects the ids of completed steps that have no quest header, meaning steps the regrouping
     * does not create. It closes the cursor before updating StepsTemp, and an empty result leaves
     * StepsTemp unchanged.
     */
    private static void getAllNotQuestSteps() {
        LinkedList<StepDrawerItem> stdItems = new LinkedList<>();
        Cursor c = Db.getInstance().selectSQL("SELECT * FROM Steps WHERE (questHeaderID IS NULL OR questHeaderID = '') AND Done = 1 ");
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    int columnIndex = c.getColumnIndex("StepID");
                    for (int i = 0; i < c.getCount(); i++) {
                        c.moveToPosition(i);
                        StepDrawerItem stp = new StepDrawerItem();
                        stp.setStepId(c.getString(columnIndex));
                        stdItems.add(stp);
                    }
                }
            } catch (Exception e) {
                ErrorHandler.catchError("Exception", e);
            } finally {
                c.close();
            }
        }

        for (int i = 0; i < stdItems.size(); i++) {
            markStepDoneTemp(stdItems.get(i).getStepId());
        }
    }

    /**
     * Only rows in the stage given by getCodeOfSteps are marked. A matching id in another stage
     * keeps the done value it had in the backup.
     */
    private static void markStepDoneTemp(String stpId) {
        String sql = "UPDATE StepsTemp SET Done = 1 WHERE StepID = ? AND StageID = " + RenbevioContext.getInstance().getCodeOfSteps();
        try {
            Db.getInstance().execSQL(sql, new Object[]{String.valueOf(stpId)});
        } catch (Exception e) {
            ErrorHandler.catchError("Exception", e);
        }
    }

    /**
     * The filterQI clause limits the move to rows still under one of the original headers.
     * Together with the ProductCategoryId and id checks, this means an item is moved at most once,
     * and other outlet variants with a different category are left alone.
     */
    private static void updateQIByCats(QuestItems questItem, StringBuilder filterQI) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("questHeaderID", questItem.ProductCategoryId);
            Db.getInstance().getWritableDatabase().update("QuestItems ", cv, "(" + filterQI + ") AND " +
                    " (ProductCategoryId = ?) and (id = ?)",
                    new String[]{String.valueOf(questItem.ProductCategoryId), String.valueOf(questItem.iD)});
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * Moves the item under the new header keyed by its LinkItemId, clears its category and
     * prefixes its name with the original header name. It also matches rows whose
     * ProductCategoryId equals that LinkItemId. The filterQI clause stops the update from touching
     * rows that have already left the original headers.
     */
    private static void updateQI(QuestItems questItem, StringBuilder filterQI) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("questHeaderID", questItem.LinkItemId);
            cv.put("questCategoryID", "");
            cv.put("name", getOriginalGHHeader(questItem.iD) + ": " + questItem.name);

            Db.getInstance().getWritableDatabase().update("QuestItems", cv, "(" + filterQI + ") AND " +
                    "((LinkItemId = ?) " +
                    " OR ( ProductCategoryId = ?)) and (id = ?)",
                    new String[]{String.valueOf(questItem.LinkItemId), String.valueOf(questItem.LinkItemId),
                            String.valueOf(questItem.iD)});
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }
}
