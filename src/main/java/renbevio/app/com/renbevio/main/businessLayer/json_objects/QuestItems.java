/*
 * Maps one questionnaire item from JSON through the Gson key names on its fields, and acts as the
 * data-access layer for the QuestItems table in the local SQLite database reached through Db. Most
 * static readers build a SQL string with three limits: a header id, the current point of sale from
 * RenbevioContext (matched by outlet id or sales channel, or rows with neither set), and the
 * current time falling between startDate and endDate. They then copy each cursor row into a new
 * QuestItems and, when a filter is given, keep only rows whose uppercased text fields contain it.
 * Answer-aware readers join QuestAnswers, Files and LastAnswers to keep items by answer state, and
 * getQuestItemsByCurrentTTorChannelEqip dispatches among them by a numeric filter id.
 * insertCopyOfQuestEQ makes copies whose ids end in "++" plus a copy number, the eq_order max
 * readers report the highest such number, and deleteCopiedItems removes copies again.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.createScripts.CreateDatabaseScript;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class QuestItems {
    /**
     * Compared as a string throughout: "1" is the format treated as yes/no by the answer-state
     * readers and the yes/no selectors, "6" is what getAllReqQuestByNumber selects, and "8" has
     * its answerRecommend list shuffled by questItemsReshuffleForTest14.
     */
    @SerializedName("AnswerFormatID")
    public String answerFormatID;
    /**
     * Used in two ways: for format "8" it holds a semicolon-separated list that the reshuffle
     * writes back in random order, and for mandatory yes/no items the value "1" decides whether NO
     * needs a comment and YES a photo file, or the other way round.
     */
    @SerializedName("AnswerRecommend")
    public String answerRecommend;
    @SerializedName("Activity_typeHQ")
    public Integer activityTypeHQ;
    @SerializedName("Activity_freq")
    public String activityFreq;
    @SerializedName("Activity_measure")
    public String activityMeasure;
    @SerializedName("Activity_desc")
    public Integer activityDesc;
    @SerializedName("Plan_co")
    public String planCo;
    /**
     * The value 1 is the mandatory marker tested by the SQL selectors and by the answer-state
     * rules; updateOblByTrade rewrites it in the database for one item at one outlet.
     */
    @SerializedName("ObligatoryFlag")
    public Integer obligatoryFlag;
    /**
     * A primitive int, so a JSON document without this key leaves 0;
     * getAllReqQuestByObligatoryComment selects only rows where the stored value is above 0.
     */
    @SerializedName("ObligatoryCommentId")
    public int ObligatoryCommentId;
    @SerializedName("ObligatoryCommentValue")
    public double ObligatoryCommentValue;

    /**
     * Not in the column list copied by insertCopyOfQuestEQ, so a copy does not take this value
     * from its source row.
     */
    @SerializedName("AutoAnswer")
    public String AutoAnswer;
    @SerializedName("IsNeedIR")
    public Integer isNeedIR;
    @SerializedName("IsNeedDL")
    public Integer isNeedDL;
    @SerializedName("IsNeedCS")
    public Integer isNeedCS;
    @SerializedName("Cat_weight")
    public Double catWeight;
    /**
     * Outlet id an item is limited to. With channelSaleID it drives the scope test in most
     * queries: a row applies when tTExtID equals the outlet's ext id or channelSaleID equals its
     * channel, or when both are '' or both are NULL. A row with one '' and one NULL matches none
     * of these branches unless the outlet's own ids are ''.
     */
    @SerializedName("TTExtID")
    public String tTExtID;
    /**
     * Stored and compared as text: the readers test the formatted current time BETWEEN startDate
     * and endDate, which orders correctly only while both columns hold that same textual format.
     */
    @SerializedName("EndDate")
    public String endDate;
    /**
     * Key for every update and delete here. Copies made by insertCopyOfQuestEQ get this id with
     * "++" and the copy number appended, for example "Q1" becomes "Q1++2".
     */
    @SerializedName("ID")
    public String iD;
    @SerializedName("Name")
    public String name;
    @SerializedName("QuestHeaderID")
    public String questHeaderID;
    @SerializedName("QuestCategoryID")
    public String questCategoryID;
    @SerializedName("StartDate")
    public String startDate;
    /**
     * Read back with Boolean.parseBoolean on the stored text, so only "true" in any letter case
     * gives true; a stored "1" or a NULL both give false.
     */
    @SerializedName("PhotoReport")
    public Boolean photoReport;
    @SerializedName("Category")
    public String category;
    @SerializedName("Mnfct")
    public String mnfct;
    @SerializedName("CategoryName")
    public String categoryName;
    @SerializedName("CategoryNameEN")
    public String categoryNameEN;
    @SerializedName("CategoryPSR2")
    public String categoryPSR2;
    @SerializedName("CategoryRD")
    public String categoryRD;
    @SerializedName("Brand")
    public String brand;
    @SerializedName("ChannelSaleID")
    public String channelSaleID;
    /**
     * Every list reader that sorts orders by this column; questItemsReshuffleForTest14 overwrites
     * it with random values for the items it loads.
     */
    @SerializedName("SortID")
    public Integer sortID;

    /**
     * An item counts in getCountOfQuestForGoodsMode only when this is neither NULL nor '', and
     * getCountQGoodsInStep matches it, or LinkItemId, against the id it is given.
     */
    @SerializedName("ProductCategoryId")
    public String ProductCategoryId;
    @SerializedName("RetailerId")
    public String RetailerId;
    @SerializedName("ProductCategoryName")
    public String ProductCategoryName;
    @SerializedName("ProductPhotoName")
    public String ProductPhotoName;
    /**
     * getCountQGoodsByGH counts rows of type 4 without further tests and rows of type 1 only when
     * ProductCategoryId is set.
     */
    @SerializedName("LinkItemTypeId")
    public Integer LinkItemTypeId;
    @SerializedName("LinkItemName")
    public String LinkItemName;
    @SerializedName("LinkItemId")
    public String LinkItemId;
    /**
     * Part of the text the filtered readers search, except in getAllReqQuestByNumber, so a filter
     * can match this value.
     */
    @SerializedName("ProductEAN")
    public String ProductEAN;

    public int isEnabled;

    /**
     * These flags and counters are not read from any cursor in this class; they keep their initial
     * values unless code outside the readers sets them on the instance.
     */
    public boolean isHeader = false;

    public int isMaster;
    public int sortStep;
    public boolean isPanelDown = false;
    public boolean isAddUser = false;
    /**
     * The "" defaults last only on instances not built by the LastAnswers readers; those assign
     * c.getString directly, which is null when the LEFT JOIN finds no last answer for the outlet.
     */
    public String last_answerText = "";
    public String last_answerComment = "";
    public String last_answerCreator = "";
    /**
     * Filled from the joined QuestCategories.Name (selected as cName), not from the item's own
     * categoryName column, and null when the join finds no category row.
     */
    public String cat_Name = "";
    /**
     * Timestamp of the joined LastAnswers row; questItemsByCurrentAndLastVisitFilter matches it
     * exactly against the value it receives.
     */
    public long begDate;
    /**
     * Counts every row in the table regardless of header, outlet, date or copy status. Column 0 is
     * read with no move call first, and a null cursor leaves the result at 0.
     */
    public static int getCountOfQ(){
        int count = 0;
        String query = "SELECT COUNT(*) FROM QuestItems";

        Cursor c = Db.getInstance().selectSQL(query);

        if (c != null) {
            count = c.getInt(0);
            c.close();
        }
        return count;
    }

    /**
     * The query both filters on one id and groups by id, so it yields at most one row and the list
     * holds zero or one photo name. Null or empty names are skipped, and an exception is printed
     * and the list built so far returned.
     */
    public static ArrayList<String> getPhotoGoods(String id){
        ArrayList<String> phNames = new ArrayList<>();
        String query = "SELECT ProductPhotoName FROM QuestItems WHERE id =  '" + id+ "' GROUP BY id";

        try{
         Cursor c = Db.getInstance().selectSQL(query);
            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    String phName = c.getString(c.getColumnIndex("ProductPhotoName"));
                    if(!TextUtils.isEmpty(phName)) {
                        phNames.add(phName);
                    }
                }
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phNames;
    }

    /**
     * Runs over the whole table with one row per distinct id. Copies made by insertCopyOfQuestEQ
     * do not carry ProductPhotoName, so their rows give null and are skipped by the empty check.
     */
    public static ArrayList<String> getPhotoGoods(){
        ArrayList<String> phNames = new ArrayList<>();
        String query = "SELECT ProductPhotoName FROM QuestItems " + " GROUP BY id";

        try{
            Cursor c = Db.getInstance().selectSQL(query);
            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    String phName = c.getString(c.getColumnIndex("ProductPhotoName"));
                    if(!TextUtils.isEmpty(phName)) {
                        phNames.add(phName);
                    }
                }
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phNames;
    }

    /**
     * Counts all rows of one header with no outlet or date limit, copies included. It has no try
     * block, so a database error reaches the caller.
     */
    static int getCountOfQuestByHeader(String headerID){
        int count = 0;
        String query = "SELECT COUNT(*) FROM QuestItems WHERE questHeaderID =  '" + headerID + "'";

        Cursor c = Db.getInstance().selectSQL(query);

        if (c != null) {
            count = c.getInt(0);
            c.close();
        }
        return count;
    }


    /**
     * Counts a header's rows that apply to the given outlet under the tTExtID/channelSaleID rule,
     * without the date window. A null pos throws inside the try, and the method then returns 0.
     */
    static int getCountOfQuestByHeaderAndPointOfSale(String questHeaderID, PointsOfSale pos){

        int count = 0;
        try {
            String query = "SELECT COUNT(*) FROM  QuestItems WHERE (QuestHeaderID =  '" + questHeaderID + "') AND ((tTExtID =  '" + pos.getExtID() + "' OR channelSaleID = '" + pos.getChannelSaleID() + "')  OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL))";

            Cursor c = Db.getInstance().selectSQL(query);
            if (c != null) {
                count = c.getInt(0);
                c.close();
            }
        }catch (Exception e){
            e.printStackTrace();

        }
        return count;
    }

    /**
     * Adds to the outlet count the condition that ProductCategoryId be set. IS NOT '' is SQLite's
     * null-aware inequality, so together with IS NOT NULL only rows naming a product category are
     * counted.
     */
    static int getCountOfQuestForGoodsMode(String questHeaderID, PointsOfSale pos){
        int count = 0;
        try {
        String query = "SELECT COUNT(*) FROM  QuestItems WHERE (QuestHeaderID =  '" + questHeaderID + "') AND ((tTExtID =  '" + pos.getExtID() + "' OR channelSaleID = '" + pos.getChannelSaleID() + "')  OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL))" +
                " AND (ProductCategoryId IS NOT NULL AND ProductCategoryId IS NOT '')";

        Cursor c = Db.getInstance().selectSQL(query);
        if (c != null) {
            count = c.getInt(0);
            c.close();
        }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Counts rows across all headers and outlets whose ProductCategoryId or LinkItemId equals the
     * given id; count(iD) leaves out rows whose iD is NULL.
     */
    static  int getCountQGoodsInStep(String iD){
        int count = 0;
        try {
            String query =  " SELECT count(iD) From QuestItems WHERE ProductCategoryId = '"+ iD+ "' OR LinkItemId = '" + iD + "'";
            Cursor c = Db.getInstance().selectSQL(query);
            if (c != null) {
                count = c.getInt(0);
                c.close();
            }
        }catch (Exception e){
            e.printStackTrace();

        }
        return count;
    }

    /**
     * Within one header, counts rows of LinkItemTypeId 4 plus rows of type 1 whose
     * ProductCategoryId is not ''. A NULL ProductCategoryId makes != '' evaluate to NULL, so such
     * type 1 rows drop out. Example: type 1 with "X", type 1 with '', and type 4 with NULL give a
     * count of 2.
     */
    public static int getCountQGoodsByGH(String iD){
        int count = 0;
        try {
            String query =  "SELECT count(iD) From QuestItems WHERE questHeaderID = '"+ iD+ "'" +
                    " AND ((LinkItemTypeId = 1 AND ProductCategoryId !='') OR (LinkItemTypeId = 4))";
            Cursor c = Db.getInstance().selectSQL(query);
            if (c != null) {
                count = c.getInt(0);
                c.close();
            }
        }catch (Exception e){
            e.printStackTrace();

        }
        return count;
    }

    /**
     * Runs the same query as getCountOfQ: the total number of rows in the table.
     */
    public static int getCount(){
        int count = 0;
        String query = "SELECT COUNT(*) FROM QuestItems";

        Cursor c = Db.getInstance().selectSQL(query);

        if (c != null) {
            count = c.getInt(0);
            c.close();
        }
        return count;
    }

    /**
     * Removes Steps rows of the header, not QuestItems rows. The DELETE is sent through selectSQL,
     * the query path, and any cursor it returns is closed straight away.
     */
    public static void deleteStepWithoutQuest(String questHeaderID){
        String query = "DELETE FROM Steps WHERE questHeaderID =  '" + questHeaderID + "'";
        Cursor c = Db.getInstance().selectSQL(query);

        if (c != null) {
            c.close();
        }
    }

    /**
     * Deletes the rows of one fixed header id that carry no outlet id (tTExtID '' or NULL),
     * leaving that header's outlet-specific rows. There is no try block, so a database error
     * reaches the caller.
     */
    public static void deletePGQuestionsWithoutTTExtID() {
        Db.getInstance().execSQL("DELETE FROM QuestItems WHERE questHeaderID = '0EBC83F2-DA7E-41AA-B59F-D852E9D88788' AND " +
                "(QuestItems.tTExtID = '' OR QuestItems.tTExtID IS NULL)");
    }

    /**
     * filterID chooses the reader: 1 mandatory items only, 2 items answered at the last visit to
     * the current outlet, 3 items answered for the current visit with their comment or photo
     * conditions met, 4 items unanswered or missing those conditions, and any other value every
     * scoped item. With onlyLocal set, filter and filterID are both ignored.
     */
    public static QuestItemsList getQuestItemsByCurrentTTorChannelEqip(String questHedaerID, String filter, int filterID, boolean onlyLocal) {
        // when onlyLocal is true only the original items (eq_order == 0) are returned
        if(!onlyLocal) {
            QuestItemsList questItemsList;
            switch (filterID) {
                case 1:
                    questItemsList = questItemsSelectObligatory(questHedaerID, filter);
                    break;
                case 2:
                    // The last visit time for this header at the current outlet is looked up
                    // before the reader runs and outside any try, so a missing current point of
                    // sale throws to the caller.
                    questItemsList = questItemsByCurrentAndLastVisitFilter(questHedaerID, filter, GetLastAnswers.getLastVisitTime(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID(), questHedaerID));
                    break;
                case 3:
                    questItemsList = questItemsByCurrentTTorChannelHaveAnswer(questHedaerID, filter);
                    break;
                case 4:
                    questItemsList = questItemsByCurrentTTorChannelNOAnswer(questHedaerID, filter);
                    break;
                default:
                    questItemsList = questItemsByCurrentTTorChannel(questHedaerID, filter);
                    break;
            }

            // For headers of type 16 the chosen list is reduced to rows with eq_order other than
            // 0. Example: items with eq_order 0, 1 and 2 come back as the 1 and 2 rows only.
            if (QuestHeaders.getHederTypeID(questHedaerID) == 16) {
                QuestItemsList questItemsList1 = new QuestItemsList();
                for (QuestItems qi : questItemsList) {
                    if (qi.eq_order != 0)
                        questItemsList1.add(qi);
                }

                return questItemsList1;
            }else
                return questItemsList;
        }else{
            // An empty filter rather than null sends each row through the filtered branch; every
            // string contains "", so no row is dropped there.
            QuestItemsList questItemsList = questItemsByCurrentTTorChannel(questHedaerID, "");
            QuestItemsList questOnlyAll = new QuestItemsList();
            for (QuestItems qi : questItemsList)
                if(qi.eq_order == 0)
                    questOnlyAll.add(qi);
            return questOnlyAll;
        }
    }

    /**
     * Same dispatch as the non-local path of getQuestItemsByCurrentTTorChannelEqip but without the
     * type 16 step, so rows with any eq_order are returned.
     */
    public static QuestItemsList getQuestItemsByCurrentTTorChannel(String questHeaderID, String filter, int filterID){
        switch (filterID) {
            case 1:
                return questItemsSelectObligatory(questHeaderID, filter);

            case 2:
               // Case 2 reads the current point of sale outside any try block, so a missing one
               // throws to the caller instead of giving an empty list.
               return questItemsByCurrentAndLastVisitFilter(questHeaderID, filter,GetLastAnswers.getLastVisitTime(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID(), questHeaderID));

            case 3:
              return questItemsByCurrentTTorChannelHaveAnswer(questHeaderID, filter);

            case 4: //NO Answers from Users
               return  questItemsByCurrentTTorChannelNOAnswer(questHeaderID, filter);

            default:
               return questItemsByCurrentTTorChannel(questHeaderID, filter);
        }
    }


    /**
     * Keeps items answered for the current visit. Because the WHERE clause tests qa.VisitID, the
     * LEFT JOIN to QuestAnswers acts like an inner join and items with no answer row for this
     * visit drop out. GROUP BY qi.iD leaves one line per item when an answer has several files or
     * an item has several answer rows. Any exception goes to ErrorHandler and the items gathered
     * so far are returned.
     */
    private static QuestItemsList questItemsByCurrentTTorChannelHaveAnswer(String questHedaerID, String filter){

        QuestItemsList questItems = new QuestItemsList();
        try {
            // qa.Answer IS NOT '' is the null-aware form, so an answer row whose Answer is NULL
            // still passes this test and reaches the Java checks.
            String query = " SELECT qi.*," +
                    "qa.Answer, qa.Comments, fi.ExtID as fileID, qc.Name as cName " +
                    " FROM QuestItems qi " +
                    " LEFT JOIN QuestCategories qc ON qc.ID = qi.questCategoryID " +
                    "  LEFT JOIN QuestAnswers  qa ON qa.QuestItemID = qi.iD " +
                    "   LEFT JOIN Files fi ON fi.QuestionAnswerID = qa.ID " +
                    " WHERE (QuestHeaderID =  '" + questHedaerID + "') AND (qa.VisitID = '" + RenbevioContext.getInstance().getCurrentVisit().getId() + "')  AND qa.Answer IS NOT ''  AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID()
                    + "') OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL)) AND '" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance())
                    + "' BETWEEN startDate and endDate GROUP BY qi.iD ORDER BY sortID;";



            Cursor c = Db.getInstance().selectSQL(query);

            if (c != null && c.getCount() > 0 ) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    // A null filter skips text matching; the filtered branch copies the same
                    // fields and applies the same answer rules, but only after the substring test
                    // passes.
                    if(filter == null) {
                        QuestItems qItem = new QuestItems();
                        qItem.iD = c.getString(c.getColumnIndex("iD"));
                        qItem.name = c.getString(c.getColumnIndex("name"));
                        qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                        qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                        qItem.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                        qItem.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                        qItem.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                        qItem.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                        qItem.category = c.getString(c.getColumnIndex("category"));
                        qItem.brand = c.getString(c.getColumnIndex("brand"));
                        qItem.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                        qItem.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                        qItem.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                        qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                        qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                        qItem.sortID = c.getInt(c.getColumnIndex("sortID"));
                        qItem.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                        qItem.categoryName = c.getString(c.getColumnIndex("categoryName"));
                        qItem.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                        qItem.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                        qItem.categoryRD = c.getString(c.getColumnIndex("categoryRD"));
                        qItem.cat_Name = c.getString(c.getColumnIndex("cName"));
                        // Answer and Comments come from the joined answer row and fileID from a
                        // Files row pointing at it; fileID is NULL when no file is attached.
                        String answerYesNO = c.getString(c.getColumnIndex("Answer"));
                        String answerComment = c.getString(c.getColumnIndex("Comments"));
                        String answerFile = c.getString(c.getColumnIndex("fileID"));

                        qItem.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                        qItem.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                        qItem.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));
                        qItem.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                        qItem.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));

                        qItem.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                        qItem.eq_order = c.getInt(c.getColumnIndex("eq_order"));
                        qItem.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                        qItem.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                        qItem.ObligatoryCommentId = c.getInt(c.getColumnIndex("ObligatoryCommentId"));
                        qItem.ObligatoryCommentValue = c.getDouble(c.getColumnIndex("ObligatoryCommentValue"));
                        qItem.AutoAnswer = c.getString(c.getColumnIndex("AutoAnswer"));
                        qItem.ProductEAN = c.getString(c.getColumnIndex("ProductEAN"));

                        // equals on a NULL answerFormatID throws; the catch then ends the whole
                        // read and returns the items collected before this row.
                        boolean isYesNO = qItem.answerFormatID.equals("1") ? true : false;
                        // For mandatory yes/no items the answer counts only with its follow-up.
                        // With answerRecommend "1", NO needs a non-empty comment and YES needs a
                        // file only when photoReport is true; otherwise YES and NO swap roles.
                        // Example: recommend "1", answer YES, photoReport true, fileID NULL gives
                        // no add. Any answer text other than YES or NO is not added, and a NULL
                        // answer or comment throws here.
                        if (isYesNO  && qItem.obligatoryFlag == 1) { //add only with "Yes" - "No" AND mandatory
                            if(qItem.answerRecommend.equals("1") ){
                                if (answerYesNO.equalsIgnoreCase(RenbevioContext.NO) && !answerComment.isEmpty()) {
                                    questItems.add(qItem);

                                } else if (answerYesNO.equalsIgnoreCase(RenbevioContext.YES) && qItem.photoReport == false) {
                                    questItems.add(qItem);
                                } else if (answerYesNO.equalsIgnoreCase(RenbevioContext.YES) && answerFile != null && qItem.photoReport == true){
                                    questItems.add(qItem);
                                }
                            }else{
                                if (answerYesNO.equalsIgnoreCase(RenbevioContext.YES) && !answerComment.isEmpty()) {
                                    questItems.add(qItem);

                                } else if (answerYesNO.equalsIgnoreCase(RenbevioContext.NO) && qItem.photoReport == false) {
                                    questItems.add(qItem);
                                } else if (answerYesNO.equalsIgnoreCase(RenbevioContext.NO) && answerFile != null && qItem.photoReport == true){
                                    questItems.add(qItem);
                                }
                            }
                        } else
                            questItems.add(qItem);
                    }else{

                        // The search text joins the uppercased name, category, brand,
                        // categoryName, categoryNameEN, categoryRD, ProductEAN and joined category
                        // name with no separator; categoryPSR2 is not searched. With no separator
                        // a filter can also match across a boundary: name "AB" followed by
                        // category "CD" contains "BC".
                        String categoryName = c.getString (c.getColumnIndex("cName"));
                        if(categoryName!=null)
                            categoryName = categoryName.toUpperCase();

                        String lookFor = upperOrEmpty(c.getString (c.getColumnIndex("name")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("category")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("brand")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("categoryName")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("categoryNameEN")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("categoryRD")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("ProductEAN")))
                                + (categoryName == null ? "" : categoryName );

                        boolean isContained = lookFor.contains(filter.toUpperCase());

                        if(isContained) {

                            QuestItems qItem = new QuestItems();
                            qItem.cat_Name = c.getString(c.getColumnIndex("cName"));
                            qItem.iD = c.getString(c.getColumnIndex("iD"));
                            qItem.name = c.getString(c.getColumnIndex("name"));
                            qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                            qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                            qItem.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                            qItem.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                            qItem.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                            qItem.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                            qItem.category = c.getString(c.getColumnIndex("category"));
                            qItem.brand = c.getString(c.getColumnIndex("brand"));
                            qItem.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                            qItem.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                            qItem.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                            qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                            qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                            qItem.sortID = c.getInt(c.getColumnIndex("sortID"));
                            qItem.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                            qItem.categoryName = c.getString(c.getColumnIndex("categoryName"));
                            qItem.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                            qItem.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                            qItem.categoryRD = c.getString(c.getColumnIndex("categoryRD"));

                            qItem.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                            qItem.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                            qItem.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));


                            qItem.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                            qItem.eq_order= c.getInt(c.getColumnIndex("eq_order"));
                            String answerYesNO = c.getString(c.getColumnIndex("Answer"));
                            String answerComment = c.getString(c.getColumnIndex("Comments"));
                            String answerFile = c.getString(c.getColumnIndex("fileID"));
                            qItem.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                            qItem.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                            qItem.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                            qItem.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                            qItem.ObligatoryCommentId = c.getInt(c.getColumnIndex("ObligatoryCommentId"));
                            qItem.ObligatoryCommentValue = c.getDouble(c.getColumnIndex("ObligatoryCommentValue"));
                            qItem.AutoAnswer = c.getString(c.getColumnIndex("AutoAnswer"));
                            qItem.ProductEAN = c.getString(c.getColumnIndex("ProductEAN"));
                            boolean isYesNO = qItem.answerFormatID.equals("1") ? true : false;
                            if (isYesNO  && qItem.obligatoryFlag == 1) { //add only with "Yes" - "No" AND mandatory
                                if(qItem.answerRecommend.equals("1") ){
                                    if (answerYesNO.equalsIgnoreCase(RenbevioContext.NO) && !answerComment.isEmpty()) {
                                        questItems.add(qItem);

                                    } else if (answerYesNO.equalsIgnoreCase(RenbevioContext.YES) && qItem.photoReport == false) {
                                        questItems.add(qItem);
                                    } else if (answerYesNO.equalsIgnoreCase(RenbevioContext.YES) && answerFile != null && qItem.photoReport == true){
                                        questItems.add(qItem);
                                    }
                                }else{
                                    if (answerYesNO.equalsIgnoreCase(RenbevioContext.YES) && !answerComment.isEmpty()) {
                                        questItems.add(qItem);

                                    } else if (answerYesNO.equalsIgnoreCase(RenbevioContext.NO) && qItem.photoReport == false) {
                                        questItems.add(qItem);
                                    } else if (answerYesNO.equalsIgnoreCase(RenbevioContext.NO) && answerFile != null && qItem.photoReport == true){
                                        questItems.add(qItem);
                                    }
                                }
                            } else
                                questItems.add(qItem);
                        }
                    }
                }
            }
            if (c != null) {
                c.close();
            }

        } catch (Exception e) {
           ErrorHandler.catchError(e);
        }

        return questItems;
    }

    /**
     * Reads the scoped, date-valid mandatory items of a header joined only to QuestCategories, so
     * answer state plays no part; each row read is kept unless the text filter rejects it. There
     * is no GROUP BY.
     */
    static QuestItemsList questItemsSelectObligatory(String questHedaerID, String filter){

        QuestItemsList questItems = new QuestItemsList();
        try {
            String query = " SELECT qi.*, qc.Name as cName " +
                    " FROM QuestItems qi " +
                    " LEFT JOIN QuestCategories qc ON qc.ID = qi.questCategoryID " +
                    " WHERE (QuestHeaderID =  '" + questHedaerID + "') AND obligatoryFlag = 1 " +
                    " AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID() + "') " +
                    " OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL))  " +
                    " AND '" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance()) + "' BETWEEN startDate and endDate ORDER BY sortID;";



            Cursor c = Db.getInstance().selectSQL(query);

            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);

                    // A null filter keeps every row; otherwise the same concatenated search text
                    // as the other readers decides.
                    if (filter == null) {
                        QuestItems qItem = new QuestItems();
                        qItem.iD = c.getString(c.getColumnIndex("iD"));
                        qItem.name = c.getString(c.getColumnIndex("name"));
                        qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                        qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                        qItem.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                        qItem.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                        qItem.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                        qItem.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                        qItem.category = c.getString(c.getColumnIndex("category"));
                        qItem.brand = c.getString(c.getColumnIndex("brand"));
                        qItem.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                        qItem.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                        qItem.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                        qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                        qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                        qItem.sortID = c.getInt(c.getColumnIndex("sortID"));
                        qItem.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                        qItem.categoryName = c.getString(c.getColumnIndex("categoryName"));
                        qItem.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                        qItem.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                        qItem.categoryRD = c.getString(c.getColumnIndex("categoryRD"));
                        qItem.cat_Name = c.getString(c.getColumnIndex("cName"));

                        qItem.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                        qItem.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                        qItem.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));


                        qItem.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                        qItem.eq_order = c.getInt(c.getColumnIndex("eq_order"));
                        qItem.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                        qItem.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                        qItem.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                        qItem.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                        qItem.ObligatoryCommentId = c.getInt(c.getColumnIndex("ObligatoryCommentId"));
                        qItem.ObligatoryCommentValue = c.getDouble(c.getColumnIndex("ObligatoryCommentValue"));
                        qItem.AutoAnswer = c.getString(c.getColumnIndex("AutoAnswer"));
                        qItem.ProductEAN = c.getString(c.getColumnIndex("ProductEAN"));
                        questItems.add(qItem);
                    } else {

                        String categoryName = c.getString(c.getColumnIndex("cName"));
                        if (categoryName != null)
                            categoryName = categoryName.toUpperCase();

                        String lookFor = upperOrEmpty(c.getString(c.getColumnIndex("name")))
                                + upperOrEmpty(c.getString(c.getColumnIndex("category")))
                                + upperOrEmpty(c.getString(c.getColumnIndex("brand")))
                                + upperOrEmpty(c.getString(c.getColumnIndex("categoryName")))
                                + upperOrEmpty(c.getString(c.getColumnIndex("categoryNameEN")))
                                + upperOrEmpty(c.getString(c.getColumnIndex("categoryRD")))
                                + upperOrEmpty(c.getString(c.getColumnIndex("ProductEAN")))
                                + (categoryName == null ? "" : categoryName);

                        boolean isContained = lookFor.contains(filter.toUpperCase());

                        if (isContained) {
                            QuestItems qItem = new QuestItems();
                            qItem.iD = c.getString(c.getColumnIndex("iD"));
                            qItem.name = c.getString(c.getColumnIndex("name"));
                            qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                            qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                            qItem.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                            qItem.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                            qItem.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                            qItem.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                            qItem.category = c.getString(c.getColumnIndex("category"));
                            qItem.brand = c.getString(c.getColumnIndex("brand"));
                            qItem.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                            qItem.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                            qItem.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                            qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                            qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                            qItem.sortID = c.getInt(c.getColumnIndex("sortID"));
                            qItem.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                            qItem.categoryName = c.getString(c.getColumnIndex("categoryName"));
                            qItem.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                            qItem.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                            qItem.categoryRD = c.getString(c.getColumnIndex("categoryRD"));
                            qItem.cat_Name = c.getString(c.getColumnIndex("cName"));

                            qItem.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                            qItem.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                            qItem.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));


                            qItem.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                            qItem.eq_order = c.getInt(c.getColumnIndex("eq_order"));
                            qItem.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                            qItem.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                            qItem.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                            qItem.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                            qItem.ObligatoryCommentId = c.getInt(c.getColumnIndex("ObligatoryCommentId"));
                            qItem.ObligatoryCommentValue = c.getDouble(c.getColumnIndex("ObligatoryCommentValue"));
                            qItem.AutoAnswer = c.getString(c.getColumnIndex("AutoAnswer"));
                            qItem.ProductEAN = c.getString(c.getColumnIndex("ProductEAN"));
                            questItems.add(qItem);
                        }
                    }
                }
            }
            if (c != null) {
                c.close();
            }

        } catch (Exception e) {
           ErrorHandler.catchError(e);
        }

        return questItems;
    }

    /**
     * Same joins and current-visit condition as the have-answer reader, without the Answer IS NOT
     * '' test, and keeps the complementary cases. Items with no answer row for this visit are
     * already removed by the WHERE clause, so "unanswered" here means an answer row whose Answer
     * is empty. Any exception goes to ErrorHandler and the list gathered so far is returned.
     */
    private static QuestItemsList questItemsByCurrentTTorChannelNOAnswer(String questHedaerID, String filter){

        QuestItemsList questItems = new QuestItemsList();
        try {
            String query = " SELECT qi.*," +
                    "qa.Answer, qa.Comments, fi.ExtID as fileID, qc.Name as cName " +
                    " FROM QuestItems qi " +
                    " LEFT JOIN QuestCategories qc ON qc.ID = qi.questCategoryID " +
                    "  LEFT JOIN QuestAnswers  qa ON qa.QuestItemID = qi.iD " +
                    "   LEFT JOIN Files  fi ON fi.QuestionAnswerID = qa.ID " +
                    " WHERE (QuestHeaderID =  '" + questHedaerID + "') " +
                    " AND (qa.VisitID = '" + RenbevioContext.getInstance().getCurrentVisit().getId() + "')  " +
                    " AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID()+ "') " +
                    " OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL)) " +
                    " AND '" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance())
                    + "' BETWEEN startDate and endDate GROUP BY qi.iD ORDER BY sortID;";



            Cursor c = Db.getInstance().selectSQL(query);

            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);

                    if (filter == null) {
                        QuestItems qItem = new QuestItems();

                        qItem.iD = c.getString(c.getColumnIndex("iD"));
                        qItem.name = c.getString(c.getColumnIndex("name"));
                        qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                        qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                        qItem.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                        qItem.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                        qItem.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                        qItem.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                        qItem.category = c.getString(c.getColumnIndex("category"));
                        qItem.brand = c.getString(c.getColumnIndex("brand"));
                        qItem.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                        qItem.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                        qItem.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                        qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                        qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                        qItem.sortID = c.getInt(c.getColumnIndex("sortID"));
                        qItem.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                        qItem.categoryName = c.getString(c.getColumnIndex("categoryName"));
                        qItem.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                        qItem.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                        qItem.categoryRD = c.getString(c.getColumnIndex("categoryRD"));
                        qItem.cat_Name = c.getString(c.getColumnIndex("cName"));

                        qItem.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                        qItem.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                        qItem.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));


                        qItem.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                        qItem.eq_order = c.getInt(c.getColumnIndex("eq_order"));
                        qItem.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                        String answerYesNO = c.getString(c.getColumnIndex("Answer"));
                        String answerComment = c.getString(c.getColumnIndex("Comments"));
                        String answerFile = c.getString(c.getColumnIndex("fileID"));
                        qItem.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                        qItem.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                        qItem.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                        qItem.ObligatoryCommentId = c.getInt(c.getColumnIndex("ObligatoryCommentId"));
                        qItem.ObligatoryCommentValue = c.getDouble(c.getColumnIndex("ObligatoryCommentValue"));
                        qItem.AutoAnswer = c.getString(c.getColumnIndex("AutoAnswer"));
                        qItem.ProductEAN = c.getString(c.getColumnIndex("ProductEAN"));

                        boolean isYesNO = qItem.answerFormatID.equals("1") ? true : false;
                        // For mandatory yes/no items: an empty answer is listed; with
                        // answerRecommend "1", NO without a comment or YES with photoReport true
                        // and no file is listed; otherwise YES without a comment or NO with
                        // photoReport true and no file. Example: recommend "1", answer YES,
                        // photoReport false gives no add.
                        if (isYesNO && qItem.obligatoryFlag == 1) { //add only with "Yes" - "No" AND mandatory
                            // isEmpty on a NULL Answer throws, and the catch then returns the
                            // items collected before this row.
                            if (answerYesNO.isEmpty())
                                questItems.add(qItem);
                            else {
                                if (qItem.answerRecommend.equals("1")) {
                                    if (answerYesNO.equalsIgnoreCase(RenbevioContext.NO) && answerComment.isEmpty()) {
                                        questItems.add(qItem);

                                    }
                                    if (answerYesNO.equalsIgnoreCase(RenbevioContext.YES) && answerFile == null && qItem.photoReport == true) {
                                        questItems.add(qItem);
                                    }
                                } else {
                                    if (answerYesNO.equalsIgnoreCase(RenbevioContext.YES) && answerComment.isEmpty()) {
                                        questItems.add(qItem);

                                    }
                                    if (answerYesNO.equalsIgnoreCase(RenbevioContext.NO) && answerFile == null && qItem.photoReport == true){
                                        questItems.add(qItem);
                                    }
                                }
                            }
                        } else
                            if(answerYesNO.isEmpty())
                                questItems.add(qItem);
                    } else {

                        String categoryName = c.getString(c.getColumnIndex("cName"));
                        if(categoryName!=null)
                            categoryName = categoryName.toUpperCase();

                        String lookFor = upperOrEmpty(c.getString (c.getColumnIndex("name")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("category")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("brand")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("categoryName")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("categoryNameEN")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("categoryRD")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("ProductEAN")))
                                + (categoryName == null ? "" : categoryName );

                        boolean isContained = lookFor.contains(filter.toUpperCase());
                        if (isContained) {

                            QuestItems qItem = new QuestItems();

                            qItem.iD = c.getString(c.getColumnIndex("iD"));
                            qItem.name = c.getString(c.getColumnIndex("name"));
                            qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                            qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                            qItem.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                            qItem.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                            qItem.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                            qItem.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                            qItem.category = c.getString(c.getColumnIndex("category"));
                            qItem.brand = c.getString(c.getColumnIndex("brand"));
                            qItem.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                            qItem.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                            qItem.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                            qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                            qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                            qItem.sortID = c.getInt(c.getColumnIndex("sortID"));
                            qItem.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                            qItem.categoryName = c.getString(c.getColumnIndex("categoryName"));
                            qItem.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                            qItem.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                            qItem.categoryRD = c.getString(c.getColumnIndex("categoryRD"));

                            qItem.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                            qItem.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                            qItem.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));

                            qItem.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                            qItem.eq_order = c.getInt(c.getColumnIndex("eq_order"));
                            String answerYesNO = c.getString(c.getColumnIndex("Answer"));
                            String answerComment = c.getString(c.getColumnIndex("Comments"));
                            String answerFile = c.getString(c.getColumnIndex("fileID"));
                            qItem.cat_Name = c.getString(c.getColumnIndex("cName"));
                            qItem.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                            qItem.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                            qItem.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                            qItem.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                            qItem.ObligatoryCommentId = c.getInt(c.getColumnIndex("ObligatoryCommentId"));
                            qItem.ObligatoryCommentValue = c.getDouble(c.getColumnIndex("ObligatoryCommentValue"));
                            qItem.AutoAnswer = c.getString(c.getColumnIndex("AutoAnswer"));
                            qItem.ProductEAN = c.getString(c.getColumnIndex("ProductEAN"));


                            boolean isYesNO = qItem.answerFormatID.equals("1") ? true : false;
                            // In the filtered branch the empty-answer add is not followed by else,
                            // so the YES/NO checks also run on that row.
                            if (isYesNO && qItem.obligatoryFlag == 1) { //add only with "Yes" - "No" AND mandatory

                                if (answerYesNO.isEmpty())
                                    questItems.add(qItem);
                                if (qItem.answerRecommend.equals("1")) {
                                    if (answerYesNO.equalsIgnoreCase(RenbevioContext.NO) && answerComment.isEmpty()) {
                                        questItems.add(qItem);

                                    }
                                    if (answerYesNO.equalsIgnoreCase(RenbevioContext.YES) && answerFile == null && qItem.photoReport == true) {
                                        questItems.add(qItem);
                                    }
                                } else {
                                    if (answerYesNO.equalsIgnoreCase(RenbevioContext.YES) && answerComment.isEmpty()) {
                                        questItems.add(qItem);

                                    }
                                    if (answerYesNO.equalsIgnoreCase(RenbevioContext.NO) && answerFile == null && qItem.photoReport == true) {
                                        questItems.add(qItem);
                                    }
                                }

                            } else
                                if (answerYesNO.isEmpty())
                                    questItems.add(qItem);
                        }
                    }
                }
            }
            if (c != null) {
                c.close();
            }

        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }

        return questItems;
    }

    public void setAnswerRecommend(String answerRecommend) {
        this.answerRecommend = answerRecommend;
    }

    /**
     * Loads the date-valid items for the current outlet whose header has questHeaderTypeId 14,
     * then gives each a random sortID and, for format "8", rewrites answerRecommend with its parts
     * in random order. Only the database rows change; the loaded list is discarded when the method
     * ends. The WHERE test on gh makes the LEFT JOIN act like an inner join, so items whose header
     * row is missing are not loaded.
     */
    public static void questItemsReshuffleForTest14(){


        QuestItemsList questItems = new QuestItemsList();
        try {
            String query = "  SELECT qi.* FROM QuestItems qi" +
                    " LEFT JOIN QuestHeaders gh ON gh.ID = qi.questHeaderID" +
                    " WHERE gh.questHeaderTypeId = 14 " +
                    " AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID() + "')" +
                    "  OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL)) " +
                    " AND '" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance())
                    + "' BETWEEN startDate and endDate GROUP BY qi.iD ORDER BY sortID;";


            Cursor c = Db.getInstance().selectSQL(query);

            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                        QuestItems qItem = new QuestItems();
                        qItem.iD = c.getString(c.getColumnIndex("iD"));
                        qItem.name = c.getString(c.getColumnIndex("name"));
                        qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                        qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                        qItem.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                        qItem.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                        qItem.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                        qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                        qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                        qItem.sortID = c.getInt(c.getColumnIndex("sortID"));
                        questItems.add(qItem);
                }
            }
            if (c != null) {
                c.close();
            }

        } catch (Exception e) {
            ErrorHandler.catchError(e);
            // A failed load returns here, so no item's order or answer list is changed.
            return;
        }


        // Random orders run from 0 to the item count inclusive: with 3 items max is 4, and (int)(4
        // × Math.random()) gives 0, 1, 2 or 3. Values can repeat, so two items may share a sortID.
        int max = questItems.size() +1;

        try {


            for (int i = 0; i < questItems.size(); i++) {
                 double nextDouble = (max * Math.random());

                 QuestItems qItem = questItems.get(i);

                // Each item's new order is written before its answer list is handled, so an error
                // in the answer step does not undo the order.
                updateItemOrder((int) nextDouble, qItem);

                // A NULL answerFormatID throws here, and the outer catch stops the loop, so later
                // items keep their old order.
                if(qItem.getAnswerFormatID().equals("8")){

                    try {
                        // String.split drops trailing empty parts, so "A;B;C;" gives three parts
                        // and the endsWith check restores the final separator, for example
                        // "C;A;B;". A value of only separators such as ";;" gives no parts and is
                        // skipped; a NULL value throws and is printed by the inner catch.
                        String[] split = qItem.answerRecommend.split(";");

                        if(split.length>0) {

                            // Arrays.asList returns a fixed-size view of the split array, which
                            // Collections.shuffle can reorder because it only swaps elements.
                            List answers = Arrays.asList(split);

                            Collections.shuffle(answers);
                            StringBuilder builder = new StringBuilder();
                            builder.append(answers.get(0));

                            for (int y = 1; y < answers.size(); y++) {
                                builder.append(";");
                                builder.append(answers.get(y));
                            }
                            if(qItem.getAnswerRecommend().endsWith(";"))
                                builder.append(";");

                            updateItemOrderRecAnswer(builder.toString(), qItem);

                        }
                    }catch (Exception e){              e.printStackTrace();                   }

                }

            }

        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }



    }

    /**
     * Binds the new list and the id as arguments; only the row with exactly that ID changes, so
     * copies with a "++" suffix keep their own value. Errors are printed and not passed on.
     */
    private static void updateItemOrderRecAnswer(String answers, QuestItems qItem) {
        try {
            String updateUser = "UPDATE QuestItems SET answerRecommend = ?" + " WHERE ID = ?";
            Object[] args = {answers, qItem.getiD()};
            Db.getInstance().execSQL(updateUser, args);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes the given value into eq_guid of the row whose ID equals this instance's iD; the
     * in-memory eq_guid field is left as it was.
     */
    public void updateQI_eqGUID(String answers) {
        try {
            String updateUser = "UPDATE QuestItems SET eq_guid =?" + " WHERE ID = ?";
            Object[] args = {answers, getiD()};
            Db.getInstance().execSQL(updateUser, args);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets eq_guid to NULL for one id, which also takes that row out of the set deleteCopiedItems
     * looks at.
     */
    static void updateQIInDb(String id){
        try {
            String updateUser = "UPDATE QuestItems SET eq_guid =?" + " WHERE ID = ?";
            Object[] args = {null, id};
            Db.getInstance().execSQL(updateUser, args);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets questCategoryID to '' on the row whose ID is newID; insertCopyOfQuestEQ passes the
     * copy's id, not this item's.
     */
    private void updateQICategory(String newID) {
        try {
            String updateUser = "UPDATE QuestItems SET questCategoryID =?" + " WHERE ID = ?";
            Object[] args = {"", newID};
            Db.getInstance().execSQL(updateUser, args);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes the given integer into sortID of the item's row by id; a failure is printed and the
     * caller carries on.
     */
    private static void updateItemOrder(int nextDouble, QuestItems qItem) {
        try {
            String updateUser = "UPDATE QuestItems SET sortID =?" + " WHERE ID = ?";
            Object[] args = {nextDouble, qItem.getiD()};
            Db.getInstance().execSQL(updateUser, args);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns the highest eq_order among the header's items that apply to the current outlet,
     * without the date window. A result of 0 is raised to 1, so callers see 1 both when no row has
     * a positive eq_order and when the highest copy number is 1. An exception leaves the starting
     * value 1.
     */
    public static int questItemsByCurrent(String questHeaderID){
        int lastEqOrder = 1;
        try {
            String query = " SELECT max(qi.eq_order) FROM QuestItems qi " +
                    "  LEFT JOIN QuestCategories qc " +
                    " ON qc.ID = qi.questCategoryID" +
                    " WHERE (QuestHeaderID =  '" + questHeaderID + "') " +
                    " AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID()
                    + "') OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL)); ";



            Cursor c = Db.getInstance().selectSQL(query);

            if (c != null ) {
                lastEqOrder = c.getInt(0);
                c.close();
            }

        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }

        if(lastEqOrder == 0)
            lastEqOrder = 1;

        return lastEqOrder;
    }

    /**
     * questCategoryID LIKE '%value%' matches any category id that contains the given text, so
     * copies whose category id is the source id plus "++n" are included. Example: "C7" matches
     * "C7", "C7++1" and "C7++2", and the method returns 2 if those are the highest orders; any
     * other id containing "C7" is matched as well.
     */
    public static int questItemsByCurrentCategory(String questHeaderID, String curCategory){
        int lastEqOrder = 1;
        try {
            String query = " SELECT max(qi.eq_order) FROM QuestItems qi " +
                    "  LEFT JOIN QuestCategories qc " +
                    " ON qc.ID = qi.questCategoryID" +
                    " WHERE (QuestHeaderID =  '" + questHeaderID + "' AND questCategoryID like '%"+curCategory+"%') " +
                    " AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID()
                    + "') OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL)); ";



            Cursor c = Db.getInstance().selectSQL(query);

            if (c != null ) {
                lastEqOrder = c.getInt(0);
                c.close();
            }

        } catch (Exception e) {
           ErrorHandler.catchError(e);
        }

        if(lastEqOrder == 0)
            lastEqOrder = 1;

        return lastEqOrder;
    }

    /**
     * Same max as questItemsByCurrent, but starting at 0 and without raising 0 to 1, so 0 means no
     * positive eq_order was found or the query failed, and any other value is the highest copy
     * number.
     */
    public static int questItemsHaveCopiesByTTEQ(String questHeaderID){
        int lastEqOrder = 0;
        try {
            String query = " SELECT max(qi.eq_order) FROM QuestItems qi " +
                    "  LEFT JOIN QuestCategories qc " +
                    " ON qc.ID = qi.questCategoryID" +
                    " WHERE (QuestHeaderID =  '" + questHeaderID + "') " +
                    " AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID()
                    + "') OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL)); ";



            Cursor c = Db.getInstance().selectSQL(query);

            if (c != null ) {
                lastEqOrder = c.getInt(0);
                c.close();
            }

        } catch (Exception e) {
           ErrorHandler.catchError(e);
        }

        return lastEqOrder;
    }

    /**
     * Full scoped, date-valid list for the header, with each item joined to its category name and
     * to the LastAnswers row for the current outlet. GROUP BY qi.iD leaves one line per item when
     * several last answers exist. Both branches copy the same fields, including last answer text,
     * comment, creator and begDate.
     */
    public static QuestItemsList questItemsByCurrentTTorChannel(String questHedaerID, String filter){

        QuestItemsList questItems = new QuestItemsList();
        Cursor c = null;
        try {
            // The outlet test on LastAnswers sits in the ON clause, not the WHERE clause, so items
            // with no last answer at this outlet still appear, with null last-answer fields.
            String query = " SELECT la.answerText, la.answerComment, la.begDate, la.answerCreator," +
                    " qi.*, qc.Name as cName " +
                    " FROM QuestItems qi " +
                    "  LEFT JOIN QuestCategories qc " +
                    " ON qc.ID = qi.questCategoryID" +
                    " LEFT JOIN LastAnswers la ON la.questItemId = qi.iD AND la.ttId ='"+ RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() +"' "+
                    " WHERE (QuestHeaderID =  '" + questHedaerID + "') " +
                    " AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID()
                    + "') OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL)) AND '" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance())
                    + "' BETWEEN startDate and endDate GROUP BY qi.iD ORDER BY sortID;";



            c = Db.getInstance().selectSQL(query);

            if (c != null && c.getCount() > 0 ) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);

                    if(filter == null) {
                        QuestItems qItem = new QuestItems();
                        qItem.iD = c.getString(c.getColumnIndex("iD"));
                        qItem.name = c.getString(c.getColumnIndex("name"));
                        qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                        qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                        qItem.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                        qItem.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                        qItem.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                        qItem.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                        qItem.category = c.getString(c.getColumnIndex("category"));
                        qItem.brand = c.getString(c.getColumnIndex("brand"));
                        qItem.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                        qItem.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                        qItem.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                        qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                        qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                        qItem.sortID = c.getInt(c.getColumnIndex("sortID"));
                        qItem.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                        qItem.categoryName = c.getString(c.getColumnIndex("categoryName"));
                        qItem.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                        qItem.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                        qItem.categoryRD = c.getString(c.getColumnIndex("categoryRD"));

                        qItem.last_answerText = c.getString(c.getColumnIndex("answerText"));
                        qItem.begDate = c.getLong(c.getColumnIndex("begDate"));
                        qItem.last_answerComment = c.getString(c.getColumnIndex("answerComment"));
                        qItem.cat_Name = c.getString(c.getColumnIndex("cName"));

                        qItem.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                        qItem.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                        qItem.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));

                        qItem.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                        qItem.eq_order = c.getInt(c.getColumnIndex("eq_order"));
                        qItem.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));

                        qItem.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                        qItem.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                        qItem.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                        qItem.ObligatoryCommentId = c.getInt(c.getColumnIndex("ObligatoryCommentId"));
                        qItem.ObligatoryCommentValue = c.getDouble(c.getColumnIndex("ObligatoryCommentValue"));
                        qItem.AutoAnswer = c.getString(c.getColumnIndex("AutoAnswer"));
                        qItem.last_answerCreator = c.getString(c.getColumnIndex("answerCreator"));
                        qItem.ProductEAN = c.getString(c.getColumnIndex("ProductEAN"));
                        questItems.add(qItem);
                    }else{

                        String categoryName = c.getString (c.getColumnIndex("cName"));
                        if(categoryName!=null)
                            categoryName = categoryName.toUpperCase();

                        String lookFor = upperOrEmpty(c.getString (c.getColumnIndex("name")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("category")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("brand")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("categoryName")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("categoryNameEN")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("categoryRD")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("ProductEAN")))
                                + (categoryName == null ? "" : categoryName );

                        boolean isContained = lookFor.contains(filter.toUpperCase());

                        if(isContained) {

                            QuestItems qItem = new QuestItems();
                            qItem.iD = c.getString(c.getColumnIndex("iD"));
                            qItem.name = c.getString(c.getColumnIndex("name"));
                            qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                            qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                            qItem.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                            qItem.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                            qItem.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                            qItem.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                            qItem.category = c.getString(c.getColumnIndex("category"));
                            qItem.brand = c.getString(c.getColumnIndex("brand"));
                            qItem.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                            qItem.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                            qItem.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                            qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                            qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                            qItem.sortID = c.getInt(c.getColumnIndex("sortID"));
                            qItem.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                            qItem.categoryName = c.getString(c.getColumnIndex("categoryName"));
                            qItem.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                            qItem.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                            qItem.categoryRD = c.getString(c.getColumnIndex("categoryRD"));
                            qItem.last_answerText = c.getString(c.getColumnIndex("answerText"));
                            qItem.last_answerComment = c.getString(c.getColumnIndex("answerComment"));
                            qItem.begDate = c.getLong(c.getColumnIndex("begDate"));
                            qItem.cat_Name = c.getString(c.getColumnIndex("cName"));

                            qItem.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                            qItem.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                            qItem.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));

                            qItem.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                            qItem.eq_order = c.getInt(c.getColumnIndex("eq_order"));
                            qItem.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                            qItem.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                            qItem.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                            qItem.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                            qItem.ObligatoryCommentId = c.getInt(c.getColumnIndex("ObligatoryCommentId"));
                            qItem.ObligatoryCommentValue = c.getDouble(c.getColumnIndex("ObligatoryCommentValue"));
                            qItem.AutoAnswer = c.getString(c.getColumnIndex("AutoAnswer"));
                            qItem.last_answerCreator = c.getString(c.getColumnIndex("answerCreator"));
                            qItem.ProductEAN = c.getString(c.getColumnIndex("ProductEAN"));
                            questItems.add(qItem);
                        }
                    }
                }
            }
            if (c != null) {
                c.close();
            }

        } catch (Exception e) {
            ErrorHandler.catchError(e);
        } finally {
            // The finally block closes the cursor also when the loop throws, so a failed read does
            // not leave it open.
            if (c != null) {
                c.close();
            }
        }

        return questItems;
    }

    /**
     * Turns NULL columns into "" so the search text never holds the word "null". toUpperCase uses
     * the default locale on both the columns and the filter, so both sides are converted the same
     * way.
     */
    private static String upperOrEmpty(String value) {
        return value == null ? "" : value.toUpperCase();
    }

    /**
     * Keeps only items with a LastAnswers row for the current outlet whose begDate equals the
     * given value exactly; la.answerText IS NOT NULL in WHERE removes the items the join missed.
     * begDate is written into the SQL text, so a null Long becomes the literal null, = null never
     * holds, and the list comes back empty. Example: 42 selects only answers stored with begDate
     * 42.
     */
    public static QuestItemsList questItemsByCurrentAndLastVisitFilter(String questHedaerID, String filter, Long begDate){

        QuestItemsList questItems = new QuestItemsList();
        try {
            String query = " SELECT la.answerText, la.answerComment, la.begDate, la.answerCreator," +
                    " qi.*, qc.Name as cName " +
                    " FROM QuestItems qi " +
                    "  LEFT JOIN QuestCategories qc " +
                    " ON qc.ID = qi.questCategoryID" +
                    " LEFT JOIN LastAnswers la ON la.questItemId = qi.iD AND la.begDate = "+ begDate +" AND la.ttId ='"+ RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() +"' "+
                    " WHERE la.answerText IS NOT NULL AND (QuestHeaderID =  '" + questHedaerID + "') " +
                    " AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID()
                    + "') OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL)) AND '" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance())
                    + "' BETWEEN startDate and endDate GROUP BY qi.iD ORDER BY sortID;";



            Cursor c = Db.getInstance().selectSQL(query);

            if (c != null && c.getCount() > 0 ) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);

                    if(filter == null) {
                        QuestItems qItem = new QuestItems();
                        qItem.iD = c.getString(c.getColumnIndex("iD"));
                        qItem.name = c.getString(c.getColumnIndex("name"));
                        qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                        qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                        qItem.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                        qItem.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                        qItem.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                        qItem.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                        qItem.category = c.getString(c.getColumnIndex("category"));
                        qItem.brand = c.getString(c.getColumnIndex("brand"));
                        qItem.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                        qItem.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                        qItem.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                        qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                        qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                        qItem.sortID = c.getInt(c.getColumnIndex("sortID"));
                        qItem.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                        qItem.categoryName = c.getString(c.getColumnIndex("categoryName"));
                        qItem.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                        qItem.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                        qItem.categoryRD = c.getString(c.getColumnIndex("categoryRD"));

                        qItem.last_answerText = c.getString(c.getColumnIndex("answerText"));
                        qItem.last_answerComment = c.getString(c.getColumnIndex("answerComment"));
                        qItem.begDate = c.getLong(c.getColumnIndex("begDate"));
                        qItem.cat_Name = c.getString(c.getColumnIndex("cName"));

                        qItem.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                        qItem.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                        qItem.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));

                        qItem.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                        qItem.eq_order = c.getInt(c.getColumnIndex("eq_order"));
                        qItem.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                        qItem.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                        qItem.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                        qItem.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                        qItem.ObligatoryCommentId = c.getInt(c.getColumnIndex("ObligatoryCommentId"));
                        qItem.ObligatoryCommentValue = c.getDouble(c.getColumnIndex("ObligatoryCommentValue"));
                        qItem.AutoAnswer = c.getString(c.getColumnIndex("AutoAnswer"));
                        qItem.last_answerCreator = c.getString(c.getColumnIndex("answerCreator"));
                        qItem.ProductEAN = c.getString(c.getColumnIndex("ProductEAN"));
                        questItems.add(qItem);
                    }else{

                        String categoryName = c.getString (c.getColumnIndex("cName"));
                        if(categoryName!=null)
                            categoryName = categoryName.toUpperCase();

                        String lookFor = upperOrEmpty(c.getString (c.getColumnIndex("name")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("category")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("brand")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("categoryName")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("categoryNameEN")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("categoryRD")))
                                + upperOrEmpty(c.getString (c.getColumnIndex("ProductEAN")))
                                + (categoryName == null ? "" : categoryName );

                        boolean isContained = lookFor.contains(filter.toUpperCase());

                        if(isContained) {

                            QuestItems qItem = new QuestItems();
                            qItem.iD = c.getString(c.getColumnIndex("iD"));
                            qItem.name = c.getString(c.getColumnIndex("name"));
                            qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                            qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                            qItem.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                            qItem.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                            qItem.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                            qItem.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                            qItem.category = c.getString(c.getColumnIndex("category"));
                            qItem.brand = c.getString(c.getColumnIndex("brand"));
                            qItem.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                            qItem.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                            qItem.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                            qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                            qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                            qItem.sortID = c.getInt(c.getColumnIndex("sortID"));
                            qItem.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                            qItem.categoryName = c.getString(c.getColumnIndex("categoryName"));
                            qItem.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                            qItem.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                            qItem.categoryRD = c.getString(c.getColumnIndex("categoryRD"));
                            qItem.last_answerText = c.getString(c.getColumnIndex("answerText"));
                            qItem.last_answerComment = c.getString(c.getColumnIndex("answerComment"));
                            qItem.begDate = c.getLong(c.getColumnIndex("begDate"));
                            qItem.cat_Name = c.getString(c.getColumnIndex("cName"));

                            qItem.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                            qItem.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                            qItem.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));

                            qItem.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                            qItem.eq_order = c.getInt(c.getColumnIndex("eq_order"));
                            qItem.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                            qItem.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                            qItem.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                            qItem.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                            qItem.ObligatoryCommentId = c.getInt(c.getColumnIndex("ObligatoryCommentId"));
                            qItem.ObligatoryCommentValue = c.getDouble(c.getColumnIndex("ObligatoryCommentValue"));
                            qItem.AutoAnswer = c.getString(c.getColumnIndex("AutoAnswer"));
                            qItem.last_answerCreator = c.getString(c.getColumnIndex("answerCreator"));
                            qItem.ProductEAN = c.getString(c.getColumnIndex("ProductEAN"));
                            questItems.add(qItem);
                        }
                    }
                }
            }
            if (c != null) {
                c.close();
            }

        } catch (Exception e) {
           ErrorHandler.catchError(e);
        }

        return questItems;
    }

    /**
     * Same scope rule but for the given pos rather than the context's current outlet, with no
     * joins, no GROUP BY and no text filter, so the last-answer and cat_Name fields keep their
     * defaults. A null pos throws inside the try and an empty list is returned.
     */
    public static   QuestItemsList getAllQuestItemsByCurrentTTorChannelForOOS(String questHedaerID, PointsOfSale pos){

        QuestItemsList questItems = new QuestItemsList();
        try {
            String query = "SELECT * FROM  QuestItems " +
                    " WHERE (QuestHeaderID =  '" + questHedaerID + "') AND ((tTExtID =  '" + pos.getExtID() + "' OR channelSaleID = '" + pos.getChannelSaleID() + "') " +
                    " OR (tTExtID = '' AND channelSaleID = '') " +
                    " OR (tTExtID IS NULL AND channelSaleID IS NULL)) AND '" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance())
                    + "' BETWEEN startDate and endDate ORDER BY sortID;";

            Cursor c = Db.getInstance().selectSQL(query);

            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);

                    QuestItems qItem = new QuestItems();
                    qItem.iD = c.getString(c.getColumnIndex("iD"));
                    qItem.name = c.getString(c.getColumnIndex("name"));
                    qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                    qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                    qItem.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                    qItem.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                    qItem.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                    qItem.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                    qItem.category = c.getString(c.getColumnIndex("category"));
                    qItem.brand = c.getString(c.getColumnIndex("brand"));
                    qItem.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                    qItem.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                    qItem.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                    qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                    qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                    qItem.sortID = c.getInt(c.getColumnIndex("sortID"));
                    qItem.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                    qItem.categoryName = c.getString(c.getColumnIndex("categoryName"));
                    qItem.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                    qItem.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                    qItem.categoryRD = c.getString(c.getColumnIndex("categoryRD"));

                    qItem.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                    qItem.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                    qItem.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));

                    qItem.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                    qItem.eq_order = c.getInt(c.getColumnIndex("eq_order"));
                    qItem.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                    qItem.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                    qItem.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                    qItem.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                    qItem.ObligatoryCommentId = c.getInt(c.getColumnIndex("ObligatoryCommentId"));
                    qItem.ObligatoryCommentValue = c.getDouble(c.getColumnIndex("ObligatoryCommentValue"));
                    qItem.AutoAnswer = c.getString(c.getColumnIndex("AutoAnswer"));
                    qItem.ProductEAN = c.getString(c.getColumnIndex("ProductEAN"));
                    questItems.add(qItem);
                }
            }
            if (c != null) {
                c.close();
            }

        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }

        return questItems;
    }

    /**
     * Collects the ids of rows with eq_guid set and closes the cursor before any delete, so rows
     * are not removed while the cursor is still being read. Then it deletes each id containing
     * "++", the suffix insertCopyOfQuestEQ gives copies. Example: "Q1" and "Q1++2", both with
     * eq_guid, lose only "Q1++2"; a "++" row whose eq_guid was cleared by updateQIInDb stays.
     */
    static void deleteCopiedItems() {
        QuestItemsList questItems = new QuestItemsList();

            String query = "SELECT qi.iD FROM QuestItems qi" +
                        " WHERE qi.eq_guid is not null ";

            try {
                Cursor c = Db.getInstance().selectSQL(query);

                if (c != null && c.getCount() > 0) {
                    for (int i = 0; i < c.getCount(); i++) {
                        c.moveToPosition(i);

                        QuestItems qItem = new QuestItems();
                        qItem.iD = c.getString(c.getColumnIndex("iD"));
                        questItems.add(qItem);
                    }
                }
                if (c != null) {
                    c.close();
                }

                for (QuestItems qi : questItems){
                    if(qi.iD!=null && qi.iD.contains("++")){
                        deleteQIInDb(qi.getiD());
                    }
                }
            } catch (Exception e) {
               ErrorHandler.catchError(e);
            }

    }

    /**
     * Mandatory format-1 items of the header for the current outlet and date. The query has no
     * ORDER BY, so rows come in whatever order SQLite returns them, and brand is not read, so it
     * stays null on these instances.
     */
    public static  QuestItemsList getAllYesNoQuestByHeader(String questHedaerID){

        QuestItemsList questItems = new QuestItemsList();
        try {
                String query = "SELECT * FROM  QuestItems WHERE  obligatoryFlag = 1 AND answerFormatID = 1 AND (questHeaderID =  '" + questHedaerID + "')" +
                        " AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' " +
                        "OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID() + "') " +
                        "OR (tTExtID = '' AND channelSaleID = '') " +
                        "OR (tTExtID IS NULL AND channelSaleID IS NULL))" +
                        "AND ('" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance()) + "' BETWEEN startDate and endDate)";


            Cursor c = Db.getInstance().selectSQL(query);

            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);

                    QuestItems qItem = new QuestItems();
                        qItem.iD = c.getString(c.getColumnIndex("iD"));
                        qItem.name = c.getString(c.getColumnIndex("name"));
                        qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                        qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                        qItem.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                        qItem.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                        qItem.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                        qItem.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                        qItem.category = c.getString(c.getColumnIndex("category"));
                        qItem.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                        qItem.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                        qItem.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                        qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                        qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                        qItem.sortID = c.getInt(c.getColumnIndex("sortID"));
                        qItem.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                        qItem.categoryName = c.getString(c.getColumnIndex("categoryName"));
                        qItem.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                        qItem.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                        qItem.categoryRD = c.getString(c.getColumnIndex("categoryRD"));

                        qItem.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                        qItem.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                        qItem.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));

                        qItem.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                        qItem.eq_order = c.getInt(c.getColumnIndex("eq_order"));
                        qItem.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                        qItem.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                        qItem.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                        qItem.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                        qItem.ObligatoryCommentId = c.getInt(c.getColumnIndex("ObligatoryCommentId"));
                        qItem.ObligatoryCommentValue = c.getDouble(c.getColumnIndex("ObligatoryCommentValue"));
                        qItem.AutoAnswer = c.getString(c.getColumnIndex("AutoAnswer"));
                        qItem.ProductEAN = c.getString(c.getColumnIndex("ProductEAN"));
                        questItems.add(qItem);
                }
            }
            if (c != null) {
                c.close();
            }

        } catch (Exception e) {
           ErrorHandler.catchError(e);
        }

        return questItems;
}

    /**
     * Deletes by this instance's iD: the item row, its QuestAnswers rows, the QuestCategories row
     * with its category id when that is set, and Files rows whose QuestionID is the item id. The
     * four deletes run one after another with no transaction and no catch here, so an exception
     * midway leaves the earlier deletes in place and reaches the caller.
     */
    public void delQantasAllInfoAboutQuestion(){
        Db db = Db.getInstance();
        String[] itemArgs = {iD};

        db.getWritableDatabase().delete("QuestItems", "iD = ?", itemArgs);
        db.getWritableDatabase().delete("QuestAnswers", "QuestItemID = ?", itemArgs);
        if (questCategoryID != null)
            db.getWritableDatabase().delete("QuestCategories", "ID = ?", new String[]{questCategoryID});
        db.getWritableDatabase().delete("Files", "QuestionID = ?", itemArgs);
    }


    /**
     * Sets obligatoryFlag to state only on the row with this iD and the given tTExtID; rows that
     * match by channel, or have a NULL or different tTExtID, are unchanged, as is the in-memory
     * field. Errors go to ErrorHandler.
     */
    public void updateOblByTrade(int state, String tradeExtID) {
        try {
            String whereArgs = "iD = ? AND " + " tTExtID = ?";
            ContentValues values = new ContentValues();
            values.put("obligatoryFlag", state);
            Db.getInstance().getWritableDatabase().update("QuestItems", values, whereArgs, new String[]{iD, tradeExtID});
        }catch (Exception ex){
            ErrorHandler.catchError(ex);
        }
    }

    /**
     * Derives the copy's ids from orderID: iD "Q1" with category "C7" and orderID 2 gives "Q1++2"
     * and "C7++2". Apostrophes are removed from the category part, and a null category gives
     * "++2", which the five-argument form then clears.
     */
    public void insertCopyOfQuestEQ(int orderID, String eq_guid, int isDeleted) {
        try {
        insertCopyOfQuestEQ(orderID, eq_guid, isDeleted,
                iD + "++" + orderID,
                (questCategoryID == null ? "" : questCategoryID.replace("'","")) + "++" + orderID);

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Copies the row whose ID is this iD with INSERT … SELECT, replacing ID, questCategoryID,
     * name, eq_delete_flag, eq_guid and eq_order. The other listed columns come from the source
     * row; columns not listed, such as AutoAnswer, isEnabled and ProductPhotoName, are not carried
     * over. The name comes from this instance, not from the row, and a missing source row means
     * nothing is inserted.
     */
    public void insertCopyOfQuestEQ(int orderID, String eq_guid, int isDeleted, String newId, String newCategoryId) {
        try {

            String query = "INSERT INTO QuestItems(iD,questHeaderID, questCategoryID,channelSaleID,name,startDate,endDate,answerFormatID,photoReport,\n" +
                    "    tTExtID, answerRecommend, catWeight, activityFreq,activityMeasure, planCo, activityDesc, activityTypeHQ,categoryName,\n" +
                    "    categoryNameEN, categoryPSR2, categoryRD, brand, ProductCategoryId, RetailerId, ProductCategoryName, mnfct, LinkItemTypeId," +
                    "    LinkItemName, LinkItemId, isNeedDL, ObligatoryCommentId, ObligatoryCommentValue, " +
                    "    isNeedIR,IsNeedCS,sortID,ProductEAN, category, eq_delete_flag, obligatoryFlag, eq_guid, eq_order) " +
                    "    SELECT ? ," +
                    "questHeaderID, ?,channelSaleID,?,startDate,endDate,answerFormatID,photoReport,\n" +
                    "    tTExtID, answerRecommend, catWeight, activityFreq,activityMeasure, planCo, activityDesc, activityTypeHQ,categoryName,\n" +
                    "    categoryNameEN, categoryPSR2, categoryRD, brand, ProductCategoryId, RetailerId, ProductCategoryName, mnfct, " +
                    "    LinkItemTypeId, LinkItemName, LinkItemId, isNeedDL, ObligatoryCommentId, ObligatoryCommentValue, \n" +
                    "    isNeedIR,IsNeedCS,sortID,ProductEAN, category, ?, obligatoryFlag, ?, ? " +
                    "FROM QuestItems " +
                    "WHERE iD = ?;";
            // The argument order must follow the placeholders: new id, category id, name,
            // isDeleted, eq_guid, orderID, then the source id for the WHERE clause.
            Object[] args = {newId, newCategoryId, name, isDeleted, eq_guid, orderID, this.iD};

            Db.getInstance().execSQL(query, args);
            // When this item has no category, the copy's derived category id (such as "++2") is
            // reset to '' so the copy has none either.
            if(TextUtils.isEmpty(questCategoryID))
                updateQICategory(newId);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * All format-1 items of the header that apply to the current outlet and date, mandatory or
     * not; like the other selectors it reads no brand and applies no ORDER BY.
     */
    public static QuestItemsList getAllYesNoNorequeredHeader(String questHedaerID){

        QuestItemsList questItems = new QuestItemsList();
        try {
            String query = "SELECT * FROM  QuestItems WHERE  answerFormatID = 1 AND (questHeaderID =  '" + questHedaerID + "')" +
                    " AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' " +
                    "OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID() + "') " +
                    "OR (tTExtID = '' AND channelSaleID = '') " +
                    "OR (tTExtID IS NULL AND channelSaleID IS NULL))" +
                    "AND ('" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance()) + "' BETWEEN startDate and endDate)";


            Cursor c = Db.getInstance().selectSQL(query);

            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);

                    QuestItems qItem = new QuestItems();
                    qItem.iD = c.getString(c.getColumnIndex("iD"));
                    qItem.name = c.getString(c.getColumnIndex("name"));
                    qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                    qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                    qItem.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                    qItem.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                    qItem.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                    qItem.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                    qItem.category = c.getString(c.getColumnIndex("category"));
                    qItem.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                    qItem.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                    qItem.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                    qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                    qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                    qItem.sortID = c.getInt(c.getColumnIndex("sortID"));
                    qItem.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                    qItem.categoryName = c.getString(c.getColumnIndex("categoryName"));
                    qItem.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                    qItem.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                    qItem.categoryRD = c.getString(c.getColumnIndex("categoryRD"));

                    qItem.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                    qItem.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                    qItem.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));

                    qItem.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                    qItem.eq_order = c.getInt(c.getColumnIndex("eq_order"));
                    qItem.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                    qItem.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                    qItem.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                    qItem.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                    qItem.ObligatoryCommentId = c.getInt(c.getColumnIndex("ObligatoryCommentId"));
                    qItem.ObligatoryCommentValue = c.getDouble(c.getColumnIndex("ObligatoryCommentValue"));
                    qItem.AutoAnswer = c.getString(c.getColumnIndex("AutoAnswer"));
                    qItem.ProductEAN = c.getString(c.getColumnIndex("ProductEAN"));
                    questItems.add(qItem);
                }
            }
            if (c != null) {
                c.close();
            }

        } catch (Exception e) {
           ErrorHandler.catchError(e);
        }

        return questItems;
    }
    /**
     * Deletes only the row with exactly this ID; its answers and files stay, unlike with
     * delQantasAllInfoAboutQuestion. Errors go to ErrorHandler.
     */
    public static void deleteQIInDb(String id){
        try {
            String query = "DELETE FROM QuestItems WHERE ID = ?";
            Object[] args = {id};
            Db.getInstance().execSQL(query, args);
        }catch (Exception e){
           ErrorHandler.catchError(e);
        }
    }

    /**
     * Mandatory items of every format except 1 for the header, outlet and date. A NULL
     * answerFormatID makes != 1 evaluate to NULL, so such rows are left out.
     */
    public static  QuestItemsList getAllReqQuestByHeader(String questHedaerID){

        QuestItemsList questItems = new QuestItemsList();
        try {
            String query = "SELECT * FROM  QuestItems WHERE obligatoryFlag = 1  AND answerFormatID != 1 AND" +
                    " (questHeaderID =  '" + questHedaerID + "') AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID() +
                    "') OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL))" +
                    "AND ('" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance()) + "' BETWEEN startDate and endDate)";

            Cursor c = Db.getInstance().selectSQL(query);

            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);

                    QuestItems qItem = new QuestItems();
                    qItem.iD = c.getString(c.getColumnIndex("iD"));
                    qItem.name = c.getString(c.getColumnIndex("name"));
                    qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                    qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                    qItem.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                    qItem.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                    qItem.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                    qItem.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                    qItem.category = c.getString(c.getColumnIndex("category"));
                    qItem.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                    qItem.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                    qItem.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                    qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                    qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                    qItem.sortID = c.getInt(c.getColumnIndex("sortID"));
                    qItem.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                    qItem.categoryName = c.getString(c.getColumnIndex("categoryName"));
                    qItem.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                    qItem.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                    qItem.categoryRD = c.getString(c.getColumnIndex("categoryRD"));

                    qItem.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                    qItem.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                    qItem.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));

                    qItem.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                    qItem.eq_order = c.getInt(c.getColumnIndex("eq_order"));
                    qItem.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                    qItem.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                    qItem.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                    qItem.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                    qItem.ObligatoryCommentId = c.getInt(c.getColumnIndex("ObligatoryCommentId"));
                    qItem.ObligatoryCommentValue = c.getDouble(c.getColumnIndex("ObligatoryCommentValue"));
                    qItem.AutoAnswer = c.getString(c.getColumnIndex("AutoAnswer"));
                    qItem.ProductEAN = c.getString(c.getColumnIndex("ProductEAN"));
                    questItems.add(qItem);
                }
            }
            if (c != null) {
                c.close();
            }

        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }

        return questItems;
    }

    /**
     * True when at least one mandatory item of the header applies to the current outlet and date;
     * no row contents are read. A query error goes to ErrorHandler and false is returned.
     */
    public static boolean getRequestITems(String questHedaerID){

        boolean fit = false;
        try {
            String query = "SELECT * FROM  QuestItems WHERE obligatoryFlag = 1 AND" +
                    " (questHeaderID =  '" + questHedaerID + "') AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID() +
                    "') OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL))" +
                    "AND ('" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance()) + "' BETWEEN startDate and endDate)";

            Cursor c = Db.getInstance().selectSQL(query);

            if (c != null && c.getCount() > 0) {
               fit = true;
            }
            if (c != null) {
                c.close();
            }

        } catch (Exception e) {
          ErrorHandler.catchError(e);
        }

        return fit;
    }
    /**
     * True when any item of the header in scope and date has questCategoryID 1 or 2; it reads no
     * rows and returns false on error.
     */
    public static boolean getRequestITemsPGSuper(String questHedaerID){

        boolean fit = false;
        try {
            String query = "SELECT * FROM  QuestItems WHERE (questCategoryID = 1 or questCategoryID = 2) AND (questHeaderID =  '" + questHedaerID + "') AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID() +
                    "') OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL))" +
                    "AND ('" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance()) + "' BETWEEN startDate and endDate)";

            Cursor c = Db.getInstance().selectSQL(query);

            if (c != null && c.getCount() > 0) {
                fit = true;
            }
            if (c != null) {
                c.close();
            }

        } catch (Exception e) {
           ErrorHandler.catchError(e);
        }

        return fit;
    }


    /**
     * Format-6 items of the header in scope and date, mandatory or not. The search text here
     * leaves out ProductEAN and the joined category name that the other readers include, and the
     * filter is applied after the item has been built.
     */
    public static  QuestItemsList getAllReqQuestByNumber(String questHedaerID, String filter){

        QuestItemsList questItems = new QuestItemsList();
        try {
            String query = "SELECT * FROM  QuestItems WHERE answerFormatID = 6 AND" +
                    " (questHeaderID =  '" + questHedaerID + "') AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID() +
                    "') OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL))" +
                    "AND ('" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance()) + "' BETWEEN startDate and endDate)";

            Cursor c = Db.getInstance().selectSQL(query);

            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);

                    QuestItems qItem = new QuestItems();
                    qItem.iD = c.getString(c.getColumnIndex("iD"));
                    qItem.name = c.getString(c.getColumnIndex("name"));
                    qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                    qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                    qItem.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                    qItem.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                    qItem.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                    qItem.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                    qItem.category = c.getString(c.getColumnIndex("category"));
                    qItem.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                    qItem.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                    qItem.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                    qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                    qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                    qItem.sortID = c.getInt(c.getColumnIndex("sortID"));
                    qItem.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                    qItem.categoryName = c.getString(c.getColumnIndex("categoryName"));
                    qItem.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                    qItem.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                    qItem.categoryRD = c.getString(c.getColumnIndex("categoryRD"));

                    qItem.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                    qItem.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                    qItem.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));

                    qItem.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                    qItem.eq_order = c.getInt(c.getColumnIndex("eq_order"));
                    qItem.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                    qItem.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                    qItem.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                    qItem.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                    qItem.ObligatoryCommentId = c.getInt(c.getColumnIndex("ObligatoryCommentId"));
                    qItem.ObligatoryCommentValue = c.getDouble(c.getColumnIndex("ObligatoryCommentValue"));
                    qItem.AutoAnswer = c.getString(c.getColumnIndex("AutoAnswer"));
                    qItem.ProductEAN = c.getString(c.getColumnIndex("ProductEAN"));

                    if(filter != null) {
                        String lookFor = upperOrEmpty(c.getString(c.getColumnIndex("name")))
                                + upperOrEmpty(c.getString(c.getColumnIndex("category")))
                                + upperOrEmpty(c.getString(c.getColumnIndex("brand")))
                                + upperOrEmpty(c.getString(c.getColumnIndex("categoryName")))
                                + upperOrEmpty(c.getString(c.getColumnIndex("categoryNameEN")))
                                + upperOrEmpty(c.getString(c.getColumnIndex("categoryRD")));

                        boolean isContained = lookFor.contains(filter.toUpperCase());

                        if(isContained)
                            questItems.add(qItem);
                    }else
                        questItems.add(qItem);
                }
            }
            if (c != null) {
                c.close();
            }

        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }

        return questItems;
    }

    /**
     * Selects the same rows as getAllYesNoQuestByHeader: mandatory, format 1, in scope and date,
     * with the same fields filled.
     */
    public static QuestItemsList getAllReqQuestByHeaderNYes(String questHedaerID){

        QuestItemsList questItems = new QuestItemsList();
        try {
            String query = "SELECT * FROM  QuestItems WHERE obligatoryFlag = 1  AND answerFormatID = 1 AND" +
                    " (questHeaderID =  '" + questHedaerID + "') AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID() +
                    "') OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL))" +
                    "AND ('" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance()) + "' BETWEEN startDate and endDate)";
            Cursor c = Db.getInstance().selectSQL(query);

            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);

                    QuestItems qItem = new QuestItems();
                    qItem.iD = c.getString(c.getColumnIndex("iD"));
                    qItem.name = c.getString(c.getColumnIndex("name"));
                    qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                    qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                    qItem.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                    qItem.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                    qItem.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                    qItem.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                    qItem.category = c.getString(c.getColumnIndex("category"));
                    qItem.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                    qItem.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                    qItem.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                    qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                    qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                    qItem.sortID = c.getInt(c.getColumnIndex("sortID"));
                    qItem.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                    qItem.categoryName = c.getString(c.getColumnIndex("categoryName"));
                    qItem.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                    qItem.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                    qItem.categoryRD = c.getString(c.getColumnIndex("categoryRD"));

                    qItem.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                    qItem.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                    qItem.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));

                    qItem.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                    qItem.eq_order = c.getInt(c.getColumnIndex("eq_order"));
                    qItem.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                    qItem.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                    qItem.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                    qItem.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                    qItem.ObligatoryCommentId = c.getInt(c.getColumnIndex("ObligatoryCommentId"));
                    qItem.ObligatoryCommentValue = c.getDouble(c.getColumnIndex("ObligatoryCommentValue"));
                    qItem.AutoAnswer = c.getString(c.getColumnIndex("AutoAnswer"));
                    qItem.ProductEAN = c.getString(c.getColumnIndex("ProductEAN"));
                    questItems.add(qItem);
                }
            }
            if (c != null) {
                c.close();
            }

        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }

        return questItems;
    }

    /**
     * Mandatory items of any format for the header, outlet and date, with no ORDER BY.
     */
    public static  QuestItemsList getAllReqQuestByHeaderMODERN(String questHedaerID){

        QuestItemsList questItems = new QuestItemsList();
        try {
            String query = "SELECT * FROM  QuestItems WHERE obligatoryFlag = 1  AND" +
                    " (questHeaderID =  '" + questHedaerID + "') AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID() +
                    "') OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL))" +
                    "AND ('" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance()) + "' BETWEEN startDate and endDate)";
            Cursor c = Db.getInstance().selectSQL(query);

            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);

                    QuestItems qItem = new QuestItems();
                    qItem.iD = c.getString(c.getColumnIndex("iD"));
                    qItem.name = c.getString(c.getColumnIndex("name"));
                    qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                    qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                    qItem.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                    qItem.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                    qItem.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                    qItem.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                    qItem.category = c.getString(c.getColumnIndex("category"));
                    qItem.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                    qItem.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                    qItem.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                    qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                    qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                    qItem.sortID = c.getInt(c.getColumnIndex("sortID"));
                    qItem.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                    qItem.categoryName = c.getString(c.getColumnIndex("categoryName"));
                    qItem.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                    qItem.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                    qItem.categoryRD = c.getString(c.getColumnIndex("categoryRD"));

                    qItem.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                    qItem.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                    qItem.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));

                    qItem.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                    qItem.eq_order = c.getInt(c.getColumnIndex("eq_order"));
                    qItem.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                    qItem.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                    qItem.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                    qItem.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                    qItem.ObligatoryCommentId = c.getInt(c.getColumnIndex("ObligatoryCommentId"));
                    qItem.ObligatoryCommentValue = c.getDouble(c.getColumnIndex("ObligatoryCommentValue"));
                    qItem.AutoAnswer = c.getString(c.getColumnIndex("AutoAnswer"));
                    qItem.ProductEAN = c.getString(c.getColumnIndex("ProductEAN"));
                    questItems.add(qItem);
                }
            }
            if (c != null) {
                c.close();
            }

        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }

        return questItems;
    }


    /**
     * Items of the header in scope and date whose ObligatoryCommentId is above 0. Only id, name,
     * category, header, answerRecommend, format and the two obligatory-comment values are filled;
     * every other field keeps its default.
     */
    public static QuestItemsList getAllReqQuestByObligatoryComment( String questHedaerID  ){
        QuestItemsList questItems = new QuestItemsList();

        try {
            String query = "SELECT * FROM  QuestItems WHERE ObligatoryCommentId > 0 AND" +
                    " (questHeaderID =  '" + questHedaerID + "') AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID() +
                    "') OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL))" +
                    "AND ('" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance()) + "' BETWEEN startDate and endDate)";


            Cursor c = Db.getInstance().selectSQL(query);

            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);

                    QuestItems qItem = new QuestItems();
                    qItem.iD = c.getString(c.getColumnIndex("iD"));
                    qItem.name = c.getString(c.getColumnIndex("name"));
                    qItem.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                    qItem.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                    qItem.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                    qItem.ObligatoryCommentId = c.getInt(c.getColumnIndex("ObligatoryCommentId"));
                    qItem.ObligatoryCommentValue = c.getDouble(c.getColumnIndex("ObligatoryCommentValue"));
                    qItem.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                    questItems.add(qItem);

                }
            }
            if (c != null) {
                c.close();
            }

        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }

        return questItems;
    }

    public String getiD() {
        return iD;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuestHeaderID() {
        return questHeaderID;
    }

    public String getQuestCategoryID() {
        return questCategoryID;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Boolean getPhotoReport() {
        return photoReport;
    }

    public String getChannelSaleID() {
        return channelSaleID;
    }

    public String getAnswerFormatID() {
        return answerFormatID;
    }

    public String getAnswerRecommend() {
        return answerRecommend;
    }

    public String getCategory() {
        return category;
    }

    public String getBrand() {
        return brand;
    }

    public Integer getActivityDesc() {
        return activityDesc;
    }

    public String gettTExtID() {
        return tTExtID;
    }

    public int getEq_order() {
        return eq_order;
    }

    public void setEq_order(int eq_order) {
        this.eq_order = eq_order;
    }

    /**
     * Copy number: 0 on the rows the onlyLocal path returns as originals, and set to orderID by
     * insertCopyOfQuestEQ; the max readers report the highest value for a header.
     */
    public int eq_order;

    public String getEq_guid() {
        return eq_guid;
    }

    public void setEq_guid(String eq_guid) {
        this.eq_guid = eq_guid;
    }

    /**
     * A non-null value in the database puts a row in the set deleteCopiedItems checks;
     * updateQI_eqGUID writes it and updateQIInDb clears it.
     */
    public String eq_guid;
    /**
     * Receives the isDeleted argument of insertCopyOfQuestEQ; no query in this class filters on
     * it.
     */
    public int eq_delete_flag;

    public int getEq_delete_flag() {
        return eq_delete_flag;
    }

    /**
     * List type returned by the readers. contains, indexOf and remove use QuestItems.equals, so
     * they match items by iD.
     */
    public static class QuestItemsList extends ArrayList<QuestItems> {
    }

    /**
     * Two items are equal when their iD strings are equal. A null or non-QuestItems argument
     * throws, as does calling it on an instance whose iD is null.
     */
    @Override
    public boolean equals(Object o) {
        if(iD.equals(((QuestItems)o).iD)) {
            return true;
        }
        return false;
    }
}
