/*
 * Returns the quest items of one quest header for the current point of sale, choosing one of five
 * filters by an integer code. Codes 1 and 2, and any value outside 1–4, hand over to QuestItems.
 * Codes 3 and 4 run their own SQL query over QuestItems joined with categories, this visit's
 * answers and attached files, then walk the cursor row by row. For each row they apply an optional
 * case-insensitive text search, fill a QuestItems object from the columns, and run a tree of rules
 * to decide whether the item goes into the list. The rules look at answer format, obligatory flag,
 * recommended answer, customer code, category, comments and photo file, and they read the
 * RenbevioContext singleton both in the query and inside the rules.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.activities.distributing.holders.QuestionEditViewHolder;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.Calendar;

/**
 * Builds quest item lists for the current point of sale, with answer-based PG filtering on top of
 * QuestItems. Both PG filters read the current visit and point of sale from RenbevioContext, so both
 * must be set before either filter is called.
 */
public class QuestItemsPG {


    /**
     * Dispatches on filterType: 1 calls QuestItems.questItemsSelectObligatory, 2 compares against
     * the last visit, 3 and 4 run the answered and unanswered filters below, and any other value,
     * including 0 or a negative number, returns every item matched by point of sale or channel.
     * searchText is passed through unchanged to whichever filter runs; null means no text search.
     */
    public static QuestItems.QuestItemsList getQuestItemsByCurrentTTorChannelPG(String questHeaderId, String searchText, int filterType) {

        switch (filterType) {
            case 1:
                return QuestItems.questItemsSelectObligatory(questHeaderId, searchText);
            case 2:
                // The last-visit time is looked up for the current point of sale's ExtID and this
                // quest header before the QuestItems filter runs, so a point of sale must be set
                // in RenbevioContext for this case too.
                return QuestItems.questItemsByCurrentAndLastVisitFilter(questHeaderId, searchText, GetLastAnswers.getLastVisitTime(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID(), questHeaderId));
            case 3:
                return questItemsByCurrentTTorChannelHaveAnswerPG(questHeaderId, searchText);
            case 4:
                return questItemsByCurrentTTorChannelNOAnswerPG(questHeaderId, searchText);
            default:
                return QuestItems.questItemsByCurrentTTorChannel(questHeaderId, searchText);
        }
    }



    /**
     * Lists items of the header that already have an acceptable answer in the current visit. The
     * SQL keeps targeted, currently active rows whose Answer is not the empty string. The Java
     * rules then decide, per item, whether the answer, comments and photo file are enough for it
     * to count. Returns an empty list when nothing matches or the query fails.
     */
    private static QuestItems.QuestItemsList questItemsByCurrentTTorChannelHaveAnswerPG(String questHeaderId, String searchText) {
        // ATB PG
        QuestItems.QuestItemsList qplm = new QuestItems.QuestItemsList();
        // Declared outside the try so the finally block can close it whatever happens inside.
        Cursor c = null;
        QuestItems qp;
        try {

            // Values are spliced into the SQL text as quoted literals. Because the VisitID
            // condition sits in WHERE, only items that have an answer row for the current visit
            // come back, even though QuestAnswers is LEFT JOINed. The targeting clause admits
            // items aimed at this point's ExtID, at its sales channel, or at neither (both columns
            // empty or both NULL). The current time, formatted by Convert, must lie between
            // startDate and endDate, and GROUP BY qi.iD keeps one row per item when several
            // answers or files join to it.
            String sql = "SELECT qi.*,qa.Answer, qa.Comments, fi.ExtID as fileID, qc.Name as cName  FROM QuestItems qi " +
                    "  LEFT JOIN QuestCategories qc ON qc.ID = qi.questCategoryID  " +
                    "  LEFT JOIN QuestAnswers  qa ON qa.QuestItemID = qi.iD   " +
                    "  LEFT JOIN Files fi ON fi.QuestionAnswerID = qa.ID" +
                    "  WHERE " +

                    "(QuestHeaderID =  '" + questHeaderId + "') AND " +
                    "(qa.VisitID = '"+ RenbevioContext.getInstance().getCurrentVisit().getId() +"') "+

                    " AND qa.Answer IS NOT '' " + // Есть ответ пользователя
                    " AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' " +
                    "OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID() + "') " +
                    "OR (tTExtID = '' AND channelSaleID = '') " +
                    "OR (tTExtID IS NULL AND channelSaleID IS NULL)) " +
                    "AND '" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance()) + "' BETWEEN startDate and endDate" +
                    " GROUP BY qi.iD "+
                    "ORDER BY sortID;";

            // A null cursor or a cursor with zero rows skips the loop, and the empty list is
            // returned.
            c = Db.getInstance().selectSQL(sql);
            if ((c != null) && (c.getCount() > 0)) {
                // Rows are visited by absolute position, so the cursor's starting position does
                // not matter.
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    String cat_Name = null;
                    // With a search text, a row is kept only if the text occurs in the upper-cased
                    // concatenation of name, category, brand, categoryName, categoryNameEN,
                    // categoryRD and the category table's name. The fields are joined without
                    // separators, so a match may span two of them: name "COLA" and category
                    // "DRINKS" give "COLADRINKS…", which contains "ADR".
                    if (searchText != null) {
                         // cName comes from the LEFT JOINed QuestCategories row and is null when
                         // questCategoryID has no matching category, hence the null check before
                         // upper-casing.
                         cat_Name = c.getString(c.getColumnIndex("cName"));
                        if (cat_Name != null)
                            cat_Name = cat_Name.toUpperCase();
                        // The six item columns must be non-null here, since only cName is checked.
                        // A null makes toUpperCase throw, which leaves the loop through the catch
                        // block and returns only the items added so far.
                        if ((c.getString(c.getColumnIndex("name")).toUpperCase()
                                + c.getString(c.getColumnIndex("category")).toUpperCase()
                                + c.getString(c.getColumnIndex("brand")).toUpperCase()
                                + c.getString(c.getColumnIndex("categoryName")).toUpperCase()
                                + c.getString(c.getColumnIndex("categoryNameEN")).toUpperCase()
                                + c.getString(c.getColumnIndex("categoryRD")).toUpperCase()
                                + (cat_Name == null ? "" : cat_Name))
                                .contains(searchText.toUpperCase())) {


                            // A new object is built for each row that passes the search and is
                            // filled column by column. The rules below read answerFormatID,
                            // obligatoryFlag, answerRecommend, questCategoryID and photoReport
                            // from it.
                            qp = new QuestItems();
                            qp.cat_Name = c.getString(c.getColumnIndex("cName"));
                            qp.iD = c.getString(c.getColumnIndex("iD"));
                            qp.name = c.getString(c.getColumnIndex("name"));
                            qp.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                            qp.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                            qp.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                            qp.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                            qp.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                            qp.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                            qp.category = c.getString(c.getColumnIndex("category"));
                            qp.brand = c.getString(c.getColumnIndex("brand"));
                            // parseBoolean yields true only for the text "true" in any letter
                            // case. Null, "1" or "yes" all give false, and then every rule below
                            // that asks for photoReport rejects the item.
                            qp.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                            qp.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                            qp.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                            qp.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                            qp.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                            qp.sortID = c.getInt(c.getColumnIndex("sortID"));
                            qp.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                            qp.categoryName = c.getString(c.getColumnIndex("categoryName"));
                            qp.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                            qp.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                            qp.categoryRD = c.getString(c.getColumnIndex("categoryRD"));
                            qp.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                            qp.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                            qp.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));
                            qp.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                            qp.eq_order = c.getInt(c.getColumnIndex("eq_order"));

                            // Answer, Comments and fileID come from the joined answer and file
                            // rows and are kept in locals; they are not stored on the item.
                            String answer = c.getString(c.getColumnIndex("Answer"));
                            String comments = c.getString(c.getColumnIndex("Comments"));
                            // Null answers and comments become empty strings so the
                            // equalsIgnoreCase and isEmpty tests below need no null checks.
                            if (answer == null)
                                answer = "";
                            if (comments == null)
                                comments = "";
                            // A non-null fileID means a file row was joined to the answer; the
                            // photo rules treat that as the photo being present.
                            String fileId = c.getString(c.getColumnIndex("fileID"));
                            qp.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                            qp.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                            qp.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                            qp.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                            // From here the item is added only when a rule path accepts it.
                            // answerFormatID and answerRecommend must be non-null, since equals is
                            // called on them directly. Format "1" with obligatoryFlag 1 compares
                            // the answer with RenbevioContext.YES and NO; every other combination
                            // goes to the else branch further down.
                            if (qp.answerFormatID.equals("1") && qp.obligatoryFlag == 1) {
                                // For the customer whose Customer_ISIS equals ATB_PG_NUMBER,
                                // outside category 3, no photo is needed: only the answer and the
                                // comments are checked.
                                if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().equals(QuestionEditViewHolder.ATB_PG_NUMBER) && !(qp.getQuestCategoryID().equals("3"))) {
                                    // answerRecommend counts as recommended when it is "1" or
                                    // "yes" in any case. Recommended items accept a YES outright
                                    // and a NO only with comments; the rest accept only a YES with
                                    // comments. Example: recommended, answer NO, empty comments,
                                    // so nothing is added.
                                    if (qp.answerRecommend.equals("1") || qp.answerRecommend.equalsIgnoreCase("yes")) {
                                        if (answer.equalsIgnoreCase(RenbevioContext.NO) && !comments.isEmpty())
                                            qplm.add(qp);
                                        if (answer.equalsIgnoreCase(RenbevioContext.YES))
                                            qplm.add(qp);
                                    } else if (answer.equalsIgnoreCase(RenbevioContext.YES) && !comments.isEmpty())
                                        qplm.add(qp);

                                } else {

                                    // Other customers, and category 3 for any customer: the
                                    // outcome depends on whether Customer_ISIS is longer than
                                    // three characters, which requires it to be non-null.
                                    if (qp.answerRecommend.equals("1") || qp.answerRecommend.equalsIgnoreCase("yes")) {
                                        if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().length() > 3) {
                                            // Categories 1–6 and 12–14 need a non-empty answer, a
                                            // joined file and photoReport true, whatever the
                                            // answer says. Other categories accept a NO with
                                            // comments, or a YES with a file and photoReport.
                                            if (qp.getQuestCategoryID().equals("1") || qp.getQuestCategoryID().equals("2")
                                                    || qp.getQuestCategoryID().equals("3") || qp.getQuestCategoryID().equals("4")
                                                    || qp.getQuestCategoryID().equals("5") || qp.getQuestCategoryID().equals("6")
                                                    || qp.getQuestCategoryID().equals("12") || qp.getQuestCategoryID().equals("13") || qp.getQuestCategoryID().equals("14")) {
                                                if ((!answer.isEmpty() && fileId != null && qp.photoReport))
                                                    qplm.add(qp);

                                            } else {
                                                if (answer.equalsIgnoreCase(RenbevioContext.NO) && !comments.isEmpty())
                                                    qplm.add(qp);
                                                if (answer.equalsIgnoreCase(RenbevioContext.YES) && fileId != null && qp.photoReport)
                                                    qplm.add(qp);
                                            }
                                        } else {
                                            // For codes of three characters or fewer, category 3
                                            // with a YES, a file and photoReport is added here.
                                            // The YES test two steps below excludes exactly this
                                            // case, so the item is not added twice. Any other YES
                                            // is added there, and a NO needs comments. Example:
                                            // category 5, answer YES, no file: skipped here, added
                                            // below.
                                            if (qp.getQuestCategoryID().equals("3")) {
                                                if ((fileId != null && qp.photoReport && answer.equalsIgnoreCase(RenbevioContext.YES)))
                                                    qplm.add(qp);

                                            }

                                            if (answer.equalsIgnoreCase(RenbevioContext.NO) && !comments.isEmpty())
                                                qplm.add(qp);
                                            if (answer.equalsIgnoreCase(RenbevioContext.YES) && !(qp.getQuestCategoryID().equals("3") && fileId != null && qp.photoReport))
                                                qplm.add(qp);
                                        }
                                    } else {
                                        // Not recommended: a YES needs comments, while a NO needs
                                        // a joined file and photoReport true.
                                        if (answer.equalsIgnoreCase(RenbevioContext.YES) && !comments.isEmpty())
                                            qplm.add(qp);
                                        if (answer.equalsIgnoreCase(RenbevioContext.NO) && fileId != null && qp.photoReport)
                                            qplm.add(qp);
                                    }
                                }

                            } else {

                                // For formats other than "1" with obligatoryFlag 1, the answer is
                                // never compared with YES or NO; only file presence is checked,
                                // and only in some categories. Format "1" items whose flag is not
                                // 1 skip this block.
                                if (!qp.answerFormatID.equals("1") && qp.obligatoryFlag == 1) {
                                    if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().equals(QuestionEditViewHolder.ATB_PG_NUMBER) && !(qp.getQuestCategoryID().equals("3"))) {
                                        // The ATB_PG_NUMBER customer, outside category 3, gets
                                        // every such item added.
                                        qplm.add(qp);

                                    } else {
                                        // For longer customer codes, categories 1–6 and 12–14 need
                                        // a non-empty answer, a file and photoReport; items in
                                        // other categories are added as they are.
                                        if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().length() > 3) {
                                            if (qp.getQuestCategoryID().equals("1") || qp.getQuestCategoryID().equals("2")
                                                    || qp.getQuestCategoryID().equals("3") || qp.getQuestCategoryID().equals("4")
                                                    || qp.getQuestCategoryID().equals("5") || qp.getQuestCategoryID().equals("6")
                                                    || qp.getQuestCategoryID().equals("12") || qp.getQuestCategoryID().equals("13") || qp.getQuestCategoryID().equals("14")) {
                                                if ((!answer.isEmpty() && fileId != null && qp.photoReport))
                                                    qplm.add(qp);

                                            } else {
                                                qplm.add(qp);

                                            }
                                        } else {
                                            // For codes of three characters or fewer, only
                                            // category 3 asks for answer, file and photoReport;
                                            // items in other categories are added.
                                            if (qp.getQuestCategoryID().equals("3")) {
                                                if ((!answer.isEmpty() && fileId != null && qp.photoReport))
                                                    qplm.add(qp);

                                            } else {
                                                qplm.add(qp);
                                            }
                                        }
                                    }
                                }
                                // Items with obligatoryFlag 0 are added whatever their format and
                                // answer. The block above needs flag 1, so no item is added by
                                // both, and any flag other than 0 or 1 leaves the item out.
                                if (qp.obligatoryFlag == 0) {
                                    qplm.add(qp);
                                }
                            }

                        }
                    } else {

                        // Without a search text, every row is built the same way and run through
                        // the same rule tree as in the search branch above. A change to the rules
                        // has to be made in both copies.
                        qp = new QuestItems();
                        qp.iD = c.getString(c.getColumnIndex("iD"));
                        qp.name = c.getString(c.getColumnIndex("name"));
                        qp.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                        qp.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                        qp.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                        qp.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                        qp.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                        qp.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                        qp.category = c.getString(c.getColumnIndex("category"));
                        qp.brand = c.getString(c.getColumnIndex("brand"));
                        qp.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                        qp.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                        qp.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                        qp.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                        qp.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                        qp.sortID = c.getInt(c.getColumnIndex("sortID"));
                        qp.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                        qp.categoryName = c.getString(c.getColumnIndex("categoryName"));
                        qp.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                        qp.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                        qp.categoryRD = c.getString(c.getColumnIndex("categoryRD"));
                        qp.cat_Name = c.getString(c.getColumnIndex("cName"));

                        // Same null-to-empty handling as above; fileId stays null when no file row
                        // joined.
                        String answer = c.getString(c.getColumnIndex("Answer"));
                        String comments = c.getString(c.getColumnIndex("Comments"));
                        String fileId = c.getString(c.getColumnIndex("fileID"));
                        if (answer == null)
                            answer = "";
                        if (comments == null)
                            comments = "";

                        qp.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                        qp.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                        qp.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));
                        qp.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                        qp.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));
                        qp.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                        qp.eq_order = c.getInt(c.getColumnIndex("eq_order"));

                        qp.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                        qp.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));

                        if (qp.answerFormatID.equals("1") && qp.obligatoryFlag == 1) {
                            // Example: ATB_PG_NUMBER customer, category 2, recommended, answer
                            // YES, empty comments: added at the YES test.
                            if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().equals(QuestionEditViewHolder.ATB_PG_NUMBER) && !(qp.getQuestCategoryID().equals("3"))) {
                                if (qp.answerRecommend.equals("1") || qp.answerRecommend.equalsIgnoreCase("yes")) {
                                    if (answer.equalsIgnoreCase(RenbevioContext.NO) && !comments.isEmpty())
                                        qplm.add(qp);
                                    if (answer.equalsIgnoreCase(RenbevioContext.YES))
                                        qplm.add(qp);
                                } else if (answer.equalsIgnoreCase(RenbevioContext.YES) && !comments.isEmpty())
                                    qplm.add(qp);

                            } else {

                                if (qp.answerRecommend.equals("1") || qp.answerRecommend.equalsIgnoreCase("yes")) {
                                    // Example: five-character customer code, category 4, answer
                                    // NO, a file joined and photoReport true: added, because the
                                    // listed categories ignore which answer was given.
                                    if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().length() > 3) {
                                        if (qp.getQuestCategoryID().equals("1") || qp.getQuestCategoryID().equals("2")
                                                || qp.getQuestCategoryID().equals("3") || qp.getQuestCategoryID().equals("4")
                                                || qp.getQuestCategoryID().equals("5") || qp.getQuestCategoryID().equals("6")
                                                || qp.getQuestCategoryID().equals("12") || qp.getQuestCategoryID().equals("13") || qp.getQuestCategoryID().equals("14")) {
                                            if ((!answer.isEmpty() && fileId != null && qp.photoReport))
                                                qplm.add(qp);

                                        } else {
                                            if (answer.equalsIgnoreCase(RenbevioContext.NO) && !comments.isEmpty())
                                                qplm.add(qp);
                                            if (answer.equalsIgnoreCase(RenbevioContext.YES) && fileId != null && qp.photoReport)
                                                qplm.add(qp);
                                        }
                                    } else {
                                        // Example: short customer code, category 3, answer YES, no
                                        // file: not added here, but added by the YES test two
                                        // steps below.
                                        if (qp.getQuestCategoryID().equals("3")) {
                                            if ((fileId != null && qp.photoReport && answer.equalsIgnoreCase(RenbevioContext.YES)))
                                                qplm.add(qp);

                                        }

                                        if (answer.equalsIgnoreCase(RenbevioContext.NO) && !comments.isEmpty())
                                            qplm.add(qp);
                                        if (answer.equalsIgnoreCase(RenbevioContext.YES) && !(qp.getQuestCategoryID().equals("3") && fileId != null && qp.photoReport))
                                            qplm.add(qp);
                                    }
                                } else {
                                    // Example: not recommended, answer NO, no file joined: not
                                    // added, even when comments are present.
                                    if (answer.equalsIgnoreCase(RenbevioContext.YES) && !comments.isEmpty())
                                        qplm.add(qp);
                                    if (answer.equalsIgnoreCase(RenbevioContext.NO) && fileId != null && qp.photoReport)
                                        qplm.add(qp);
                                }
                            }

                        } else {

                            // Example: format "2", obligatory, customer code longer than three
                            // characters, category 7: added without looking at the answer or
                            // files.
                            if (!qp.answerFormatID.equals("1") && qp.obligatoryFlag == 1) {
                                if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().equals(QuestionEditViewHolder.ATB_PG_NUMBER) && !(qp.getQuestCategoryID().equals("3"))) {
                                    qplm.add(qp);

                                } else {
                                    if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().length() > 3) {
                                        if (qp.getQuestCategoryID().equals("1") || qp.getQuestCategoryID().equals("2")
                                                || qp.getQuestCategoryID().equals("3") || qp.getQuestCategoryID().equals("4")
                                                || qp.getQuestCategoryID().equals("5") || qp.getQuestCategoryID().equals("6")
                                                || qp.getQuestCategoryID().equals("12") || qp.getQuestCategoryID().equals("13") || qp.getQuestCategoryID().equals("14")) {
                                            if ((!answer.isEmpty() && fileId != null && qp.photoReport))
                                                qplm.add(qp);

                                        } else {
                                            qplm.add(qp);

                                        }
                                    } else {
                                        if (qp.getQuestCategoryID().equals("3")) {
                                            if ((!answer.isEmpty() && fileId != null && qp.photoReport))
                                                qplm.add(qp);

                                        } else {
                                            qplm.add(qp);
                                        }
                                    }
                                }
                            }
                            // This branch is also reached by format "1" items with flag 0, which
                            // are added here.
                            if (qp.obligatoryFlag == 0) {
                                qplm.add(qp);
                            }
                        }


                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from an unset context value or a null column, is passed
            // to ErrorHandler, and the list collected so far is still returned.
            ErrorHandler.catchError(e);
        } finally {
            // The cursor is closed on both the normal path and the exception path.
            if (c != null)
                c.close();
        }
        // Never null; the list may be empty or partial.
        return qplm;
    }

    /**
     * Lists items of the header that still lack a satisfactory answer in the current visit. The
     * SQL is the answered filter's query without the non-empty Answer test. The rules below keep
     * items whose answer is empty, or that lack the comments or photo file their rule path asks
     * for.
     */
    private static QuestItems.QuestItemsList questItemsByCurrentTTorChannelNOAnswerPG(String questHeaderId, String searchText) {
        // ATB PG
        QuestItems.QuestItemsList qplm = new QuestItems.QuestItemsList();
        Cursor c = null;
        QuestItems qp;
        try {


            // WHERE still requires a QuestAnswers row for the current visit, as in the answered
            // filter. An empty or NULL Answer in that row is what lets an item count as unanswered
            // below.
            String sql = "SELECT qi.*,qa.Answer, qa.Comments, fi.ExtID as fileID, qc.Name as cName  FROM QuestItems qi " +
                    "  LEFT JOIN QuestCategories qc ON qc.ID = qi.questCategoryID  " +
                    "  LEFT JOIN QuestAnswers  qa ON qa.QuestItemID = qi.iD   " +
                    "  LEFT JOIN Files  fi ON fi.QuestionAnswerID = qa.ID" +
                    "  WHERE " +

                    "(QuestHeaderID =  '" + questHeaderId + "') AND " +
                    "(qa.VisitID = '"+ RenbevioContext.getInstance().getCurrentVisit().getId() +"') "+

                    " AND ((tTExtID =  '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "' " +
                    "OR channelSaleID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getChannelSaleID() + "') " +
                    "OR (tTExtID = '' AND channelSaleID = '') " +
                    "OR (tTExtID IS NULL AND channelSaleID IS NULL)) " +
                    "AND '" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance()) + "' BETWEEN startDate and endDate" +
                    " GROUP BY qi.iD "+
                    "ORDER BY sortID;";


            c = Db.getInstance().selectSQL(sql);
            if ((c != null) && (c.getCount() > 0)) {

                // Rows are read by absolute position, as in the answered filter.
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);



                    String cat_Name = null;
                    // The search runs over the same seven fields as in the answered filter and has
                    // the same non-null requirement on the six item columns.
                    if (searchText != null) {
                         cat_Name = c.getString(c.getColumnIndex("cName"));
                        if (cat_Name != null)
                            cat_Name = cat_Name.toUpperCase();
                        if ((c.getString(c.getColumnIndex("name")).toUpperCase()
                                + c.getString(c.getColumnIndex("category")).toUpperCase()
                                + c.getString(c.getColumnIndex("brand")).toUpperCase()
                                + c.getString(c.getColumnIndex("categoryName")).toUpperCase()
                                + c.getString(c.getColumnIndex("categoryNameEN")).toUpperCase()
                                + c.getString(c.getColumnIndex("categoryRD")).toUpperCase()
                                + (cat_Name == null ? "" : cat_Name))
                                .contains(searchText.toUpperCase())) {


                            // The field list matches the answered filter's, in a different order.
                            // cat_Name may be null when no category row joined.
                            qp = new QuestItems();
                            qp.iD = c.getString(c.getColumnIndex("iD"));
                            qp.name = c.getString(c.getColumnIndex("name"));
                            qp.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                            qp.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                            qp.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                            qp.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                            qp.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                            qp.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                            qp.category = c.getString(c.getColumnIndex("category"));
                            qp.brand = c.getString(c.getColumnIndex("brand"));
                            qp.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                            qp.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                            qp.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                            qp.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                            qp.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                            qp.sortID = c.getInt(c.getColumnIndex("sortID"));
                            qp.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                            qp.categoryName = c.getString(c.getColumnIndex("categoryName"));
                            qp.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                            qp.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                            qp.categoryRD = c.getString(c.getColumnIndex("categoryRD"));
                            qp.cat_Name = c.getString(c.getColumnIndex("cName"));
                            qp.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                            qp.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                            qp.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));
                            qp.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                            qp.eq_order = c.getInt(c.getColumnIndex("eq_order"));

                            qp.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                            String answer = c.getString(c.getColumnIndex("Answer"));
                            String comments = c.getString(c.getColumnIndex("Comments"));
                            // Null Answer and Comments become empty, so an answer row whose Answer
                            // is NULL is treated as unanswered.
                            if (answer == null)
                                answer = "";
                            if (comments == null)
                                comments = "";
                            // A null fileId here is the missing-photo condition the rules below
                            // look for.
                            String fileId = c.getString(c.getColumnIndex("fileID"));
                            qp.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                            qp.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                            qp.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));





                            // Format "1", obligatory: an empty answer is listed at once. Otherwise
                            // the tests look for a NO or YES given without comments, or for
                            // photoReport items with no file joined.
                            if (qp.answerFormatID.equals("1") && qp.obligatoryFlag == 1) {

                                if (answer.isEmpty()) {
                                    qplm.add(qp);


                                } else {

                                    // ATB_PG_NUMBER customer outside category 3: recommended items
                                    // are listed when answered NO without comments, the others
                                    // when answered YES without comments. A recommended YES is not
                                    // listed on this path.
                                    if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().equals(QuestionEditViewHolder.ATB_PG_NUMBER) && !(qp.getQuestCategoryID().equals("3"))) {
                                        if (qp.answerRecommend.equals("1") || qp.answerRecommend.equalsIgnoreCase("yes")) {
                                            if (answer.equalsIgnoreCase(RenbevioContext.NO) && comments.isEmpty())
                                                qplm.add(qp);

                                        } else if (answer.equalsIgnoreCase(RenbevioContext.YES) && comments.isEmpty()) {
                                            qplm.add(qp);

                                        }
                                    } else {
                                        if (qp.answerRecommend.equals("1") || qp.answerRecommend.equalsIgnoreCase("yes")) {
                                            // Longer customer codes: categories 1–6 and 12–14 are
                                            // listed when photoReport is true and no file joined,
                                            // whatever the answer. Other categories are listed
                                            // when a NO lacks comments or a YES lacks a needed
                                            // file.
                                            if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().length() > 3) {
                                                if (qp.getQuestCategoryID().equals("1") || qp.getQuestCategoryID().equals("2")
                                                        || qp.getQuestCategoryID().equals("3") || qp.getQuestCategoryID().equals("4")
                                                        || qp.getQuestCategoryID().equals("5") || qp.getQuestCategoryID().equals("6")
                                                        || qp.getQuestCategoryID().equals("12") || qp.getQuestCategoryID().equals("13") || qp.getQuestCategoryID().equals("14")) {
                                                    if (fileId == null && qp.photoReport)
                                                        qplm.add(qp);
                                                } else {

                                                    if (answer.equalsIgnoreCase(RenbevioContext.NO) && comments.isEmpty())
                                                        qplm.add(qp);
                                                    if (answer.equalsIgnoreCase(RenbevioContext.YES) && fileId == null && qp.photoReport)
                                                        qplm.add(qp);
                                                }
                                            } else {

                                                // Short customer codes, recommended: only a NO
                                                // without comments is listed. A YES is not listed in
                                                // any category, including 3.
                                                if (answer.equalsIgnoreCase(RenbevioContext.NO) && comments.isEmpty())
                                                    qplm.add(qp);
                                            }

                                        } else {
                                            // Not recommended: listed for a YES without comments,
                                            // or for a NO with photoReport true and no file.
                                            if (answer.equalsIgnoreCase(RenbevioContext.YES) && comments.isEmpty())
                                                qplm.add(qp);
                                            if (answer.equalsIgnoreCase(RenbevioContext.NO) && fileId == null && qp.photoReport)
                                                qplm.add(qp);

                                        }
                                    }

                                }

                            } else {
                                // For every other format and flag combination, an empty answer is
                                // enough to list the item, including items with obligatoryFlag 0.
                                if (answer.isEmpty()) {
                                    qplm.add(qp);
                                } else {
                                    // An answered item reaches the rules only when it is
                                    // obligatory and its format is not "1". Answered
                                    // non-obligatory items, and answered format "1" items with
                                    // other flags, are left out.
                                    if (!qp.answerFormatID.equals("1") && qp.obligatoryFlag == 1) {
                                        if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().equals(QuestionEditViewHolder.ATB_PG_NUMBER) && !(qp.getQuestCategoryID().equals("3"))) {
                                            // answered ATB PG items outside category 3 are not listed
                                        } else {
                                            // Longer codes: the listed categories need photoReport
                                            // true with no file. Other categories are not listed
                                            // once answered.
                                            if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().length() > 3) {
                                                if (qp.getQuestCategoryID().equals("1") || qp.getQuestCategoryID().equals("2")
                                                        || qp.getQuestCategoryID().equals("3") || qp.getQuestCategoryID().equals("4")
                                                        || qp.getQuestCategoryID().equals("5") || qp.getQuestCategoryID().equals("6")
                                                        || qp.getQuestCategoryID().equals("12") || qp.getQuestCategoryID().equals("13") || qp.getQuestCategoryID().equals("14")) {
                                                    if (fileId == null && qp.photoReport)
                                                        qplm.add(qp);
                                                }
                                            } else {

                                                // Short codes: only category 3 is checked, for
                                                // photoReport true without a file.
                                                if (qp.getQuestCategoryID().equals("3")) {
                                                    if (fileId == null && qp.photoReport)
                                                        qplm.add(qp);
                                                }
                                            }
                                        }

                                    }

                                }
                            }


                        }
                    } else {

                        // The unfiltered branch repeats the construction and rules of the search
                        // branch above; keep both copies in step.
                        qp = new QuestItems();
                        qp.iD = c.getString(c.getColumnIndex("iD"));
                        qp.name = c.getString(c.getColumnIndex("name"));
                        qp.questCategoryID = c.getString(c.getColumnIndex("questCategoryID"));
                        qp.questHeaderID = c.getString(c.getColumnIndex("questHeaderID"));
                        qp.startDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("startDate")));
                        qp.endDate = Convert.getDateFromStringWithTime(c.getString(c.getColumnIndex("endDate")));
                        qp.activityDesc = c.getInt(c.getColumnIndex("activityDesc"));
                        qp.obligatoryFlag = c.getInt(c.getColumnIndex("obligatoryFlag"));
                        qp.category = c.getString(c.getColumnIndex("category"));
                        qp.brand = c.getString(c.getColumnIndex("brand"));
                        qp.photoReport = Boolean.parseBoolean(c.getString(c.getColumnIndex("photoReport")));
                        qp.tTExtID = c.getString(c.getColumnIndex("tTExtID"));
                        qp.channelSaleID = c.getString(c.getColumnIndex("channelSaleID"));
                        qp.answerFormatID = c.getString(c.getColumnIndex("answerFormatID"));
                        qp.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                        qp.sortID = c.getInt(c.getColumnIndex("sortID"));
                        qp.catWeight = c.getDouble(c.getColumnIndex("catWeight"));
                        qp.categoryName = c.getString(c.getColumnIndex("categoryName"));
                        qp.categoryNameEN = c.getString(c.getColumnIndex("categoryNameEN"));
                        qp.categoryPSR2 = c.getString(c.getColumnIndex("categoryPSR2"));
                        qp.categoryRD = c.getString(c.getColumnIndex("categoryRD"));
                        qp.cat_Name = c.getString(c.getColumnIndex("cName"));
                        qp.isNeedIR = c.getInt(c.getColumnIndex("isNeedIR"));
                        qp.isNeedDL = c.getInt(c.getColumnIndex("isNeedDL"));
                        qp.isNeedCS = c.getInt(c.getColumnIndex("isNeedCS"));
                        qp.eq_guid = c.getString(c.getColumnIndex("eq_guid"));
                        qp.eq_order = c.getInt(c.getColumnIndex("eq_order"));

                        qp.isEnabled = c.getInt(c.getColumnIndex("isEnabled"));
                        String answer = c.getString(c.getColumnIndex("Answer"));
                        String comments = c.getString(c.getColumnIndex("Comments"));
                        // fileId is read before the null normalization; it is not replaced by an
                        // empty string, so null still means no file joined.
                        String fileId = c.getString(c.getColumnIndex("fileID"));
                        if (answer == null)
                            answer = "";
                        if (comments == null)
                            comments = "";
                        qp.eq_delete_flag = c.getInt(c.getColumnIndex("eq_delete_flag"));
                        qp.LinkItemId = c.getString(c.getColumnIndex("LinkItemId"));
                        qp.LinkItemTypeId = c.getInt(c.getColumnIndex("LinkItemTypeId"));




                        // Example: format "1", obligatory, Answer NULL in the database: normalized
                        // to empty and listed here.
                        if (qp.answerFormatID.equals("1") && qp.obligatoryFlag == 1) {


                            if (answer.isEmpty()) {
                                qplm.add(qp);


                            } else {

                                // Example: ATB_PG_NUMBER customer, category 2, not recommended,
                                // answer YES, comments present: not listed, because comments were
                                // given.
                                if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().equals(QuestionEditViewHolder.ATB_PG_NUMBER) && !(qp.getQuestCategoryID().equals("3"))) {
                                    if (qp.answerRecommend.equals("1") || qp.answerRecommend.equalsIgnoreCase("yes")) {
                                        if (answer.equalsIgnoreCase(RenbevioContext.NO) && comments.isEmpty())
                                            qplm.add(qp);

                                    } else if (answer.equalsIgnoreCase(RenbevioContext.YES) && comments.isEmpty()) {
                                        qplm.add(qp);

                                    }
                                } else {
                                    if (qp.answerRecommend.equals("1") || qp.answerRecommend.equalsIgnoreCase("yes")) {
                                        // Example: six-character customer code, category 9,
                                        // recommended, answer YES, photoReport true, file joined:
                                        // not listed, since nothing is missing.
                                        if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().length() > 3) {
                                            if (qp.getQuestCategoryID().equals("1") || qp.getQuestCategoryID().equals("2")
                                                    || qp.getQuestCategoryID().equals("3") || qp.getQuestCategoryID().equals("4")
                                                    || qp.getQuestCategoryID().equals("5") || qp.getQuestCategoryID().equals("6")
                                                    || qp.getQuestCategoryID().equals("12") || qp.getQuestCategoryID().equals("13") || qp.getQuestCategoryID().equals("14")) {
                                                if (fileId == null && qp.photoReport)
                                                    qplm.add(qp);
                                            } else {

                                                if (answer.equalsIgnoreCase(RenbevioContext.NO) && comments.isEmpty())
                                                    qplm.add(qp);
                                                if (answer.equalsIgnoreCase(RenbevioContext.YES) && fileId == null && qp.photoReport)
                                                    qplm.add(qp);
                                            }
                                        } else {

                                            // Example: short code, category 3, recommended, answer
                                            // YES, no file: not listed, because this path only
                                            // checks a NO without comments.
                                            if (answer.equalsIgnoreCase(RenbevioContext.NO) && comments.isEmpty())
                                                qplm.add(qp);
                                        }

                                    } else {
                                        // Example: not recommended, answer NO, photoReport false:
                                        // not listed, whether or not a file joined.
                                        if (answer.equalsIgnoreCase(RenbevioContext.YES) && comments.isEmpty())
                                            qplm.add(qp);
                                        if (answer.equalsIgnoreCase(RenbevioContext.NO) && fileId == null && qp.photoReport)
                                            qplm.add(qp);

                                    }
                                }

                            }

                        } else {
                            // Example: format "3", obligatoryFlag 0, empty answer: listed. The
                            // same item with any answer is not listed.
                            if (answer.isEmpty()) {
                                qplm.add(qp);
                            } else {
                                if (!qp.answerFormatID.equals("1") && qp.obligatoryFlag == 1) {
                                    if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().equals(QuestionEditViewHolder.ATB_PG_NUMBER) && !(qp.getQuestCategoryID().equals("3"))) {
                                        // answered ATB PG items outside category 3 are not listed
                                    } else {
                                        if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().length() > 3) {
                                            if (qp.getQuestCategoryID().equals("1") || qp.getQuestCategoryID().equals("2")
                                                    || qp.getQuestCategoryID().equals("3") || qp.getQuestCategoryID().equals("4")
                                                    || qp.getQuestCategoryID().equals("5") || qp.getQuestCategoryID().equals("6")
                                                    || qp.getQuestCategoryID().equals("12") || qp.getQuestCategoryID().equals("13") || qp.getQuestCategoryID().equals("14")) {
                                                // Example: longer code, category 12, format "2",
                                                // obligatory, answered, photoReport true, fileID
                                                // null: listed.
                                                if (fileId == null && qp.photoReport)
                                                    qplm.add(qp);
                                            }
                                        } else {

                                            // Example: short code, category 4, format "2",
                                            // obligatory, answered: not listed, since only
                                            // category 3 is checked here.
                                            if (qp.getQuestCategoryID().equals("3")) {
                                                if (fileId == null && qp.photoReport)
                                                    qplm.add(qp);
                                            }
                                        }
                                    }

                                }
                            }
                        }


                    }
                }
            }
        } catch (Exception e) {

            // Errors are reported and the method goes on to return whatever was collected before
            // the failure.
            ErrorHandler.catchError(e);
        } finally {
            // The cursor is closed whether the loop finished or threw.
            if (c != null)
                c.close();
        }
        // Never null; items appear in the sortID order of the query.
        return qplm;
    }



}
