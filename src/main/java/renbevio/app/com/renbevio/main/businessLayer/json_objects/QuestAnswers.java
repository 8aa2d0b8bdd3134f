/*
 * Maps questionnaire answers between the local SQLite table QuestAnswers and a JSON shape for
 * export, and answers the completeness questions the UI asks about a visit's questionnaire. An
 * answer is created for one question item and is either bound to the current visit or marked
 * urgent; urgent answers are stored under VisitID '-1' with an urg_id, and instance methods then
 * insert, update or delete that single row by ID. getAllNewQuestAnswers is the export path: it
 * purges empty answers that have no photos, loads unsent visit answers joined with their item,
 * header and category, normalizes the values and refreshes recommendations per outlet. The
 * counting and ifCategory methods run aggregate queries through rawQuery, mostly scoped to the
 * current visit and to items active at the current time.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import renbevio.app.com.renbevio.main.activities.distributing.holders.QuestionEditViewHolder;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One answer row plus the item, header and category details joined in for export. Loaders fill
 * only the fields their query selects, so the other fields stay at their defaults.
 */
public class QuestAnswers {


	@JsonProperty("id")
	private String ID;

	@JsonProperty("visitId")
	private String VisitID;

    @JsonProperty("userGuid")
	private String userGuid;

	@JsonProperty("questItemId")
	private String QuestItemID;


	@JsonProperty("answer")
	private String Answer;


	@JsonProperty("comments")
	private String Comments;


    /**
     * Export flag read from the Sent column; getAllNewQuestAnswers and updateQiIDbyEquipment only
     * pick rows where it is 0.
     */
    private Integer Sent;

    @JsonProperty("questCategoryId")
    private String QuestCategoryID;

    @JsonProperty("answerFormatId")
    private String AnswerFormatID;

	/**
	 * Null when the item's LinkItemTypeId column holds 0 or NULL. It becomes 8 when the answer
	 * carries an eq_guid.
	 */
	@JsonProperty("linkItemTypeId")
	private Integer linkItemTypeId;

	@JsonProperty("linkItemId")
	private String linkItemId;

	/**
	 * Set to the answer's eq_guid during export, so answers on the same equipment share one group
	 * id.
	 */
	@JsonProperty("AnswerCategoryGroupId")
	private String answerCategoryGroupId;


	@JsonProperty("answerRecommend")
	private String AnswerRecommend;

    @JsonProperty("photos")
    public QuestPhotos.QuestPhotosList photos;

	/**
	 * Equipment guid stored on the answer row. When it is non-null it overrides the item link at
	 * export.
	 */
	private String eq_guid;

	/**
	 * Equipment guid of the joined QuestItems row. It is filled and written back only in
	 * updateQiIDbyEquipment.
	 */
	private String eq_guid_qi;

	/**
	 * Stored in the urg_id column. Together with VisitID '-1' it identifies an urgent answer.
	 */
	private String urgId;

	private boolean isUrgent;

	@JsonProperty("isObligatory")
	private boolean isObligatory;

	@JsonProperty("questType")
	private Integer questType;

	@JsonProperty("questItemName")
	private String QuestItemName;

	@JsonProperty("questHeader")
	private String QuestHeader;

	@JsonProperty("questHeaderID")
	private String QuestHeaderID;

	@JsonProperty("questHeaderTypeID")
	private Integer QuestHeaderTypeID;

	@JsonProperty("questCategory")
	private String QuestCategory;

	@JsonProperty("category")
	private String Category;

	@JsonProperty("brand")
	private String Brand;

	@JsonProperty("manufacturerName")
	private String ManufacturerName;

	public QuestAnswers(){

	}

	/**
	 * Builds an empty, not-yet-saved answer with a fresh random ID. For a non-urgent answer
	 * VisitID is taken from the current visit, so a current visit must be set; an urgent answer
	 * leaves VisitID null until insertAnswerToDb stores it as "-1".
	 */
	public QuestAnswers(String QuestItemID, boolean isUrgent, String urgId) {
		this.ID = UUID.randomUUID().toString();
		this.QuestItemID = QuestItemID;
		if(!isUrgent){
			this.VisitID = RenbevioContext.getInstance().getCurrentVisit().getId();
		}
		this.Answer = "";
		this.Comments= "";
		this.isUrgent = isUrgent;
		this.urgId = urgId;
		this.isObligatory = false;
	}

	/**
	 * Same as the three-argument constructor, except the obligatory flag is supplied by the caller
	 * instead of being forced to false.
	 */
	public QuestAnswers(String QuestItemID, boolean isUrgent, String urgId, boolean isObligatory) {
		this.ID = UUID.randomUUID().toString();
		this.QuestItemID = QuestItemID;
		if(!isUrgent){
			this.VisitID = RenbevioContext.getInstance().getCurrentVisit().getId();
		}
		this.Answer = "";
		this.Comments= "";
		this.isUrgent = isUrgent;
		this.urgId = urgId;
		this.isObligatory = isObligatory;
	}

	/**
	 * Removes every answer whose Answer and Comments are both empty or NULL and that has no photo
	 * file recorded under its ID. No visit filter is applied, so urgent answers are included. An
	 * answer with an empty value but at least one photo is kept.
	 */
	public static void deleteEmptyAnswersNoPhoto(){
		QuestAnswersList list = getAllEmptyAnswers();
		for(QuestAnswers answer : list){
			if(answer!=null){
				if (Files.getFilesOfPhotosByAnswID(answer.ID).size() == 0) {
					answer.deleteAnswerInDb();
				}

			}
		}
	}

    /**
     * Deletes all urgent answers stored for the given urg_id. Rows bound to a visit are untouched
     * because of the VisitID '-1' condition.
     */
    public static void deleteUrgAnswers(String urg_id) {
        try {
            String cmdSQL = "DELETE FROM QuestAnswers WHERE VisitID = '-1' and urg_id = ?";
            Db.getInstance().execSQL(cmdSQL, new Object[]{urg_id});
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }
	/**
	 * Only the ID of each row is loaded, because the caller needs nothing else to look up photos
	 * and delete the row.
	 */
	private static QuestAnswersList getAllEmptyAnswers(){
		QuestAnswersList answersList = new QuestAnswersList();
		Cursor cursor = Db.getInstance().selectSQL(" SELECT DISTINCT * FROM QuestAnswers WHERE " +
				"(Answer = '' OR Answer IS NULL) " +
				"  AND (Comments = '' OR Comments IS NULL) ");
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					QuestAnswers currentQuestAnswers = new QuestAnswers();
					currentQuestAnswers.ID = cursor.getString(cursor.getColumnIndex("ID"));
					answersList.add(currentQuestAnswers);
				}
			}
		}
		if (cursor != null) cursor.close();
		return answersList;
	}

	public static QuestAnswersList getOldAnswers() {
		QuestAnswersList answersList = new QuestAnswersList();
		return answersList;
	}

	/**
	 * Runs deleteEmptyAnswersNoPhoto first, so empty answers never reach the exported list. The
	 * query then keeps unsent, non-urgent answers. QuestHeaders is an inner join, so an answer
	 * whose item has no header is dropped. The categories table is a left join, so QuestCategory
	 * may be null. GROUP BY qa.Id leaves one row per answer even when the joins match several
	 * rows.
	 */
	static QuestAnswersList getAllNewQuestAnswers() {

        deleteEmptyAnswersNoPhoto();

		QuestAnswersList answersList = new QuestAnswersList();
		Cursor cursor = Db.getInstance().selectSQL(
				"SELECT DISTINCT qa.*, qi.category, qi.mnfct, qi.brand, qi.name ," +
						"qi.questCategoryID, qi.LinkItemTypeId, qi.LinkItemId ," +
						"  qi.answerFormatID, qi.answerRecommend, qh.Id as QuestHeaderID, " +
						" qh.Name as QuestHeader, qcat.Name as QuestCategory, " +
						"qh.questHeaderTypeId as QuestHeaderTypeID, qa.eq_guid  FROM QuestAnswers qa " +
						"      JOIN  QuestItems qi ON qi.iD = qa.QuestItemID " +
						"      LEFT JOIN QuestCategories qcat ON qi.questCategoryID = qcat.ID " +
						"      JOIN  QuestHeaders qh ON qi.questHeaderId = qh.Id" +
						"  WHERE Sent = 0 AND qa.VisitID !='-1' GROUP BY qa.Id;"
		);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					QuestAnswers currentQuestAnswers = new QuestAnswers();

					currentQuestAnswers.AnswerFormatID = cursor.getString(cursor.getColumnIndex("answerFormatID"));
					currentQuestAnswers.ID = cursor.getString(cursor.getColumnIndex("ID"));
					currentQuestAnswers.VisitID = cursor.getString(cursor.getColumnIndex("VisitID"));
					currentQuestAnswers.QuestItemID = cursor.getString(cursor.getColumnIndex("QuestItemID"));
					currentQuestAnswers.Answer = cursor.getString(cursor.getColumnIndex("Answer"));
					// Only for answer format "1" are the listed yes and no spellings, matched
					// case-insensitively, rewritten to "1" and "0". For example "YES" becomes "1"
					// and "no" becomes "0". Any other text is left unchanged.
					if (currentQuestAnswers.Answer != null && currentQuestAnswers.AnswerFormatID.equals("1")) {
						if (currentQuestAnswers.Answer.equalsIgnoreCase("Так") ||
								currentQuestAnswers.Answer.equalsIgnoreCase("Yes")||
								currentQuestAnswers.Answer.equalsIgnoreCase("Bəli") ||
								currentQuestAnswers.Answer.equalsIgnoreCase("Да")) {

							currentQuestAnswers.Answer = "1";
						}
						if (currentQuestAnswers.Answer.equalsIgnoreCase("Нет") ||
								currentQuestAnswers.Answer.equalsIgnoreCase("Ні") ||
								currentQuestAnswers.Answer.equalsIgnoreCase("No")||
								currentQuestAnswers.Answer.equalsIgnoreCase("Xeyr")) {

							currentQuestAnswers.Answer = "0";
						}
					}
					// Percent signs are removed for every format except 8 and 4. For example "75%"
					// becomes "75".
					if (currentQuestAnswers.Answer != null && !currentQuestAnswers.AnswerFormatID.equals("8") && !currentQuestAnswers.AnswerFormatID.equals("4")) {
						currentQuestAnswers.Answer = currentQuestAnswers.Answer.replace("%", "");
					}
					currentQuestAnswers.Comments = cursor.getString(cursor.getColumnIndex("Comments"));
					currentQuestAnswers.Sent = cursor.getInt(cursor.getColumnIndex("Sent"));

					// Every exported answer is stamped with the logged-in user's guid rather than
					// a value stored in the row.
					currentQuestAnswers.userGuid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();

					currentQuestAnswers.QuestItemName = cursor.getString(cursor.getColumnIndex("name"));
					currentQuestAnswers.QuestCategoryID = cursor.getString(cursor.getColumnIndex("questCategoryID"));
					currentQuestAnswers.AnswerRecommend = cursor.getString(cursor.getColumnIndex("answerRecommend"));
					currentQuestAnswers.QuestHeader = cursor.getString(cursor.getColumnIndex("QuestHeader"));
					currentQuestAnswers.QuestHeaderID = cursor.getString(cursor.getColumnIndex("QuestHeaderID"));

					currentQuestAnswers.QuestCategory = cursor.getString(cursor.getColumnIndex("QuestCategory"));
					currentQuestAnswers.QuestHeaderTypeID = cursor.getInt(cursor.getColumnIndex("QuestHeaderTypeID"));
					currentQuestAnswers.Category = cursor.getString(cursor.getColumnIndex("category"));
					currentQuestAnswers.Brand = cursor.getString(cursor.getColumnIndex("brand"));
					currentQuestAnswers.ManufacturerName = cursor.getString(cursor.getColumnIndex("mnfct"));
					currentQuestAnswers.eq_guid = cursor.getString(cursor.getColumnIndex("eq_guid"));
					currentQuestAnswers.questType = cursor.getInt(cursor.getColumnIndex("questType"));
					currentQuestAnswers.isObligatory = cursor.getInt(cursor.getColumnIndex("isObligatory"))==1;
					try {
						// A NULL LinkItemTypeId is read by getInt as 0, so 0 is treated as "no
						// link type" and exported as null.
						int LinkItemTypeIdFromDB = cursor.getInt(cursor.getColumnIndex("LinkItemTypeId"));
						if(LinkItemTypeIdFromDB == 0){
							currentQuestAnswers.linkItemTypeId = null;
						}else {
							currentQuestAnswers.linkItemTypeId = LinkItemTypeIdFromDB;
						}
						currentQuestAnswers.linkItemId = cursor.getString(cursor.getColumnIndex("LinkItemId"));
					}catch (Exception e){
						e.printStackTrace();
					}

					try {
						// answers bound to equipment are linked to it (link type 8)
						if(currentQuestAnswers.eq_guid!=null) {
							currentQuestAnswers.linkItemId = currentQuestAnswers.eq_guid;
							currentQuestAnswers.linkItemTypeId = 8;
							currentQuestAnswers.answerCategoryGroupId=currentQuestAnswers.eq_guid;
						}
					}catch (Exception e){
						e.printStackTrace();
					}

					answersList.add(currentQuestAnswers);
				}
			}
		}
		if (cursor != null) cursor.close();
		// Recommendations are replaced last, after all rows are built, with the outlet-specific
		// value where one exists.
		return updateAnswersRecommendByTTID(answersList);
	}


	/**
	 * Repairs unsent answers whose item is tied to equipment. Only answers that have no eq_guid of
	 * their own are changed. A failure on one answer is printed and the loop moves on to the next
	 * answer. Copied items are deleted only after the whole list has been processed.
	 */
	public static void updateQiIDbyEquipment(){
		try {
			QuestAnswersList answersList = new QuestAnswersList();
			Cursor cursor = Db.getInstance().selectSQL(
					" SELECT DISTINCT qa.*, qi.category, qi.mnfct, qi.brand, qi.name ," +
							"qi.questCategoryID, qi.LinkItemTypeId, qi.LinkItemId , " +
						" qi.answerFormatID, qi.answerRecommend, qa.eq_guid as QA_GUID, qi.eq_guid as QI_GUID FROM QuestAnswers qa " +
						"                      JOIN QuestItems qi ON qi.iD = qa.QuestItemID WHERE qi.eq_guid is not null AND qa.Sent = 0 GROUP BY qa.Id;"
			);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						cursor.moveToPosition(i);
						QuestAnswers currentQuestAnswers = new QuestAnswers();

						currentQuestAnswers.ID = cursor.getString(cursor.getColumnIndex("ID"));
						currentQuestAnswers.VisitID = cursor.getString(cursor.getColumnIndex("VisitID"));
						currentQuestAnswers.QuestItemID = cursor.getString(cursor.getColumnIndex("QuestItemID"));
						currentQuestAnswers.QuestCategoryID = cursor.getString(cursor.getColumnIndex("questCategoryID"));
						currentQuestAnswers.eq_guid = cursor.getString(cursor.getColumnIndex("QA_GUID"));
						currentQuestAnswers.eq_guid_qi = cursor.getString(cursor.getColumnIndex("QI_GUID"));
						answersList.add(currentQuestAnswers);
					}
				}
			}
			if (cursor != null) cursor.close();
		// The cursor is fully read and closed before any updates run, so the writes below never
		// touch the table while it is still being iterated.
		for(int i = 0; i<answersList.size(); i++){
			QuestAnswers currentAnswer = answersList.get(i);

			try {
				// strip the "++" suffix of copied items and categories and relink the answer
				if(currentAnswer.eq_guid == null) {
					if(currentAnswer.QuestItemID != null && !currentAnswer.QuestItemID.isEmpty() &&
							currentAnswer.QuestItemID.contains("++")){
						// The suffixed item row is deleted before the ID is trimmed, because after
						// the substring call the original ID is lost. Only the text before the
						// last "++" is kept; for example "a++b++c" becomes "a++b".
						QuestItems.deleteQIInDb(currentAnswer.QuestItemID);
						currentAnswer.QuestItemID = currentAnswer.QuestItemID
								.substring(0, currentAnswer.QuestItemID.lastIndexOf("++"));
					}
					if(currentAnswer.QuestCategoryID != null &&
                            currentAnswer.QuestCategoryID.contains("++")){

                        QuestCategories.deleteInDb(currentAnswer.QuestCategoryID);
						currentAnswer.QuestCategoryID = currentAnswer.QuestCategoryID
								.substring(0, currentAnswer.QuestCategoryID.lastIndexOf("++"));
					}
					// Writes the trimmed QuestItemID and the item's equipment guid (eq_guid_qi)
					// back onto the answer row.
					currentAnswer.updateAnswerInDbEQ();
					QuestItems.updateQIInDb(currentAnswer.QuestItemID);
					Files.updateQuestIDInDb(currentAnswer.QuestItemID);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		QuestItems.deleteCopiedItems();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For each answer it looks up a recommendation specific to the visit's outlet. A null lookup
	 * result keeps the recommendation that was loaded from the item join. The list is changed in
	 * place and returned.
	 */
	private static QuestAnswersList updateAnswersRecommendByTTID(QuestAnswersList answersList){
		if (answersList.size()> 0){
			for (int i = 0; i < answersList.size(); i++){
				String recomentToUpdate;
				QuestAnswers currentAnswer = answersList.get(i);
				recomentToUpdate = getAnswerRecomentByVisitIdAndTT(currentAnswer.VisitID, currentAnswer.QuestItemID);
				if (recomentToUpdate != null) currentAnswer.AnswerRecommend = recomentToUpdate;

			}
		}
		return answersList;
	}

	/**
	 * Returns the item's answerRecommend only when the item's TTExtID matches the TTExtID of the
	 * given visit. If several rows match, the first row is used. If none match, it returns null.
	 */
	private static String getAnswerRecomentByVisitIdAndTT(String visitID, String QuestItemID) {
		String recomentLocal = null;
		String sqlQ = "SELECT qi.answerRecommend FROM QuestItems as qi " +
				" WHERE qi.TTExtID =(SELECT vis.TTExtID FROM Visits as vis WHERE vis.ID = ?) " +
				"  AND qi.ID = ?;";
		Cursor cursor = rawQuery(sqlQ, visitID, QuestItemID);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToPosition(0);
				recomentLocal = cursor.getString(cursor.getColumnIndex("answerRecommend"));

			}
		}
		if (cursor != null) cursor.close();
		return recomentLocal;
	}

	/**
	 * For an urgent answer it also sets the object's own VisitID to "-1" before inserting.
	 * questType is written to the row but is not kept on the object. A failed insert is passed to
	 * ErrorHandler and is not rethrown.
	 */
	public void insertAnswerToDb(int questType) {
		try {
			// urgent answers are not bound to a visit
			if(isUrgent){
				VisitID="-1";
			}
			Object[] params = {ID, VisitID, QuestItemID, Answer, Comments, urgId, isObligatory? 1:0, questType};
			Db.getInstance().execSQL("INSERT INTO QuestAnswers (ID, VisitID, QuestItemID, Answer, Comments, urg_id, isObligatory, questType)  VALUES ( ?, ?, ?, ?, ?, ?, ?, ?)", params);
		} catch (Exception e) {
			ErrorHandler.catchError(e);
		}
	}

	/**
	 * Used only by updateQiIDbyEquipment, after the item ID has been trimmed.
	 */
	private void updateAnswerInDbEQ(){
		try {
			ContentValues cv = new ContentValues();
			cv.put("QuestItemID", QuestItemID);
			cv.put("eq_guid", eq_guid_qi);
			Db.getInstance().getWritableDatabase().update("QuestAnswers", cv, "ID = ?", new String[]{ID});
		} catch (Exception e) {
			ErrorHandler.catchError(e);
		}
	}

	/**
	 * Overwrites only the Answer column of this row. Comments are left untouched.
	 */
	public void updateAnswerInDb (String answerExt) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("Answer", answerExt);
			Db.getInstance().getWritableDatabase().update("QuestAnswers", cv, "ID = ?", new String[]{ID});
		} catch (Exception e) {
			ErrorHandler.catchError(e);
		}
	}

	public void deleteAnswerInDb() {
		try {
			String cmdSQL = "DELETE FROM QuestAnswers WHERE ID = ?";
			Db.getInstance().execSQL(cmdSQL, new Object[]{ID});
		} catch (Exception e) {
			ErrorHandler.catchError(e);
		}
	}


	/**
	 * Sets answer and comment together in one statement, so both columns change together.
	 */
	public void updateAnswerInDbAndCommentInDB(String answerExt, String commentExt) {
		try {
			Object[] params = {answerExt, commentExt, ID};
			Db.getInstance().execSQL("UPDATE QuestAnswers SET Answer = ?, Comments = ? WHERE ID = ?", params);
		} catch (Exception e) {
			ErrorHandler.catchError(e);
		}
	}

	public void updateCommentInDb(String commentExt) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("Comments", commentExt);
			Db.getInstance().getWritableDatabase().update("QuestAnswers", cv, "ID = ?", new String[]{ID});
		} catch (Exception e) {
			ErrorHandler.catchError(e);
		}
	}

	/**
	 * Returns null when there is no current visit or no stored answer for the item in that visit.
	 * If several rows match, the first is used.
	 */
	public static QuestAnswers findAnswerByVisitAndQuest(String questItemID) {
		QuestAnswers currentQuestAnswers = null;
		if(RenbevioContext.getInstance().getCurrentVisit()!=null){
			String sqlQ = "SELECT ID, VisitID, QuestItemID, Answer, Comments, Sent  FROM QuestAnswers  WHERE VisitID = ? AND QuestItemID = ?";
			Cursor cursor = rawQuery(sqlQ, RenbevioContext.getInstance().getCurrentVisit().getId(), questItemID);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToPosition(0);
					currentQuestAnswers = new QuestAnswers();
					currentQuestAnswers.ID = cursor.getString(cursor.getColumnIndex("ID"));
					currentQuestAnswers.VisitID = cursor.getString(cursor.getColumnIndex("VisitID"));
					currentQuestAnswers.QuestItemID = cursor.getString(cursor.getColumnIndex("QuestItemID"));
					currentQuestAnswers.Answer = cursor.getString(cursor.getColumnIndex("Answer"));
					currentQuestAnswers.Comments = cursor.getString(cursor.getColumnIndex("Comments"));
					currentQuestAnswers.Sent = cursor.getInt(cursor.getColumnIndex("Sent"));

				}
			}
			if (cursor != null) cursor.close();
		}
		return currentQuestAnswers;
	}

    /**
     * Looks up an urgent answer by item and urg_id. VisitID and Sent are not loaded here, so they
     * stay null on the result.
     */
    public static QuestAnswers findAnswerByVisitAndQuestUrg(String questItemID, String urg_id) {
        QuestAnswers currentQuestAnswers = null;
        String sqlQ = "SELECT ID, VisitID, QuestItemID, Answer, Comments  FROM QuestAnswers  WHERE VisitID = '-1' AND QuestItemID = ? and urg_id = ?";
        Cursor cursor = rawQuery(sqlQ, questItemID, urg_id);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(0);
                currentQuestAnswers = new QuestAnswers();
                currentQuestAnswers.ID = cursor.getString(cursor.getColumnIndex("ID"));
                currentQuestAnswers.QuestItemID = cursor.getString(cursor.getColumnIndex("QuestItemID"));
                currentQuestAnswers.Answer = cursor.getString(cursor.getColumnIndex("Answer"));
                currentQuestAnswers.Comments = cursor.getString(cursor.getColumnIndex("Comments"));
            }
        }
        if (cursor != null) cursor.close();
        return currentQuestAnswers;
    }


	/**
	 * Counts the distinct answers in one header and visit that have an empty value but do have a
	 * comment or a photo file. Photo files are matched by question ID and visit ID. IDs that are
	 * null or empty are skipped.
	 */
	public static int getCountItemWithoutAnswers(String questHeaderID, String visitID)
	{
		int rez = 0;
		String sqlQ = "select distinct qa.ID from QuestAnswers qa " +
				"JOIN  QuestItems qi ON qi.iD = qa.QuestItemID " +
				" left JOIN Files fi ON qa.QuestItemID = fi.QuestionID and qa.VisitID = fi.VisitID " +
				"where qi.questHeaderID = ? and qa.VisitID = ? " +
				"and (qa.Answer is '' or qa.Answer is null) " +
				"\n and ((qa.Comments is not '' and qa.Comments is not null) or qa.QuestItemID = fi.QuestionID)";

		Cursor cursor = rawQuery(sqlQ, questHeaderID, visitID);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("ID")))) {
						rez++;
					}
				}
			}
		}
		if (cursor != null) cursor.close();
		return rez;
	}

	/**
	 * Returns one item per brand because of GROUP BY brand, taken from two fixed header IDs and a
	 * fixed category value and ordered by sortID. Only iD, name and brand are filled in.
	 */
	public static QuestItems.QuestItemsList findQProducts() {
        QuestItems.QuestItemsList questItemsList = new QuestItems.QuestItemsList();
		Cursor cursor = Db.getInstance().selectSQL("" +
				"SELECT * from QuestItems qi WHERE " +
                "(qi.questHeaderID = '7c9d1df3-ee3d-4750-a1e2-d5e74065794e'" +
				" OR qi.questHeaderID = '265c8a6b-44a8-4ebc-a999-3dc78093ecfe')" +
				" AND category = 'товар' GROUP BY brand" +
				" ORDER BY sortID" +
				" ;");
		if (cursor != null) {
			if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    QuestItems currentQuestItemsItem = new QuestItems();

                    currentQuestItemsItem.iD = cursor.getString(cursor.getColumnIndex("iD"));
                    currentQuestItemsItem.name = cursor.getString(cursor.getColumnIndex("name"));
                    currentQuestItemsItem.brand = cursor.getString(cursor.getColumnIndex("brand"));
                    questItemsList.add(currentQuestItemsItem);
                }
			}
		}
		if (cursor != null) cursor.close();
		return questItemsList;
	}

	/**
	 * Returns the current visit's answers for the header whose value is exactly "-". The list is
	 * empty when there is no current visit.
	 */
	public static QuestAnswersList getMinusAnswerByVisitId(String questHeaderID) {
		QuestAnswersList answersList = new QuestAnswersList();
		if (RenbevioContext.getInstance().getCurrentVisit() != null) {
		String sqlQ = "SELECT answers.ID, answers.VisitID, answers.QuestItemID, answers.Answer, answers.Comments " +
				"FROM QuestAnswers answers " +
				"JOIN QuestItems items  " +
				"ON items.ID = answers.QuestItemID " +
				"AND items.questHeaderID = ? " +
				"AND answers.VisitID = ? " +
				"AND answers.Answer='-'";
		Cursor cursor = rawQuery(sqlQ, questHeaderID, RenbevioContext.getInstance().getCurrentVisit().getId());
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						cursor.moveToPosition(i);
						QuestAnswers currentQuestAnswers = new QuestAnswers();
						currentQuestAnswers.ID = cursor.getString(cursor.getColumnIndex("ID"));
						currentQuestAnswers.VisitID = cursor.getString(cursor.getColumnIndex("VisitID"));
						currentQuestAnswers.QuestItemID = cursor.getString(cursor.getColumnIndex("QuestItemID"));
						currentQuestAnswers.Answer = cursor.getString(cursor.getColumnIndex("Answer"));
						currentQuestAnswers.Comments = cursor.getString(cursor.getColumnIndex("Comments"));

						answersList.add(currentQuestAnswers);
					}
				}
			}
			if (cursor != null) cursor.close();
		}
		return answersList;
	}

	/**
	 * Counts the distinct items in a category, header and the current visit that have an answer
	 * and are active at the current time. When searchText is non-null, a row counts only if the
	 * uppercased concatenation of the six text columns plus searchString contains the uppercased
	 * searchText. For example, name "Cola" and searchText "col" match because "COLA..." contains
	 * "COL".
	 */
	public static int getCountOfAnsweredQByCategory(String questCategory, String searchString,String headerID,String searchText) {
		String sqlQ = "SELECT DISTINCT (QuestItems.ID) as count, " +
				"QuestItems.name as name, QuestItems.category as category,  " +
				"QuestItems.brand as brand,  " +
				"QuestItems.categoryName as categoryName,  " +
				"QuestItems.categoryNameEN as categoryNameEN," +
				" QuestItems.categoryRD as categoryRD " +
				" " +
				" FROM QuestAnswers " +
				"JOIN QuestItems ON QuestAnswers.QuestItemID = QuestItems.ID  " +
				"WHERE Answer IS NOT '' AND questHeaderID = ? " +
				"AND  questCategoryID = ? " +
				"AND  VisitID = ? " +
				" AND ? BETWEEN StartDate and EndDate;";

		int toReturn = 0;
		Cursor cursor = rawQuery(sqlQ, headerID, questCategory,
				RenbevioContext.getInstance().getCurrentVisit().getId(),
				Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance()));
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					if (searchText != null){
						if ((cursor.getString(cursor.getColumnIndex("name")).toUpperCase() +
								cursor.getString(cursor.getColumnIndex("category")).toUpperCase() +
								cursor.getString(cursor.getColumnIndex("brand")).toUpperCase() +
								cursor.getString(cursor.getColumnIndex("categoryName")).toUpperCase() +
								cursor.getString(cursor.getColumnIndex("categoryNameEN")).toUpperCase() +
								cursor.getString(cursor.getColumnIndex("categoryRD")).toUpperCase() +
								searchString.toUpperCase()).contains(searchText.toUpperCase()))
							toReturn = toReturn + 1;
					}
					else {
						toReturn = toReturn + 1;
					}
				}
			}
		}
		if (cursor != null) cursor.close();
		return toReturn;
	}

	/**
	 * Returns true when at least one obligatory item in the category is still unanswered in the
	 * current visit. Only items for this outlet (TTExtID equal to TTID) or for all outlets (empty
	 * TTExtID) that are active now are considered.
	 */
	public static boolean ifCategoryRequired(String questCategory, String questHeaderID, String TTID) {

		boolean toReturn = false;
		String sqlQ = "SELECT COUNT (DISTINCT (QuestItems.ID)) as count  " +
				"FROM QuestAnswers JOIN QuestItems ON QuestAnswers.QuestItemID = QuestItems.ID WHERE (Answer = '' OR Answer IS NULL ) " +
				"AND questHeaderID = ? AND obligatoryFlag = 1 " +
				"AND  (TTExtID = ? OR TTExtID ='' ) " +
				"AND   questCategoryID = ? AND  VisitID = ? " +
				" AND ? BETWEEN StartDate and EndDate;";


		Cursor cursor = rawQuery(sqlQ, questHeaderID, TTID, questCategory,
				RenbevioContext.getInstance().getCurrentVisit().getId(),
				Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance()));
		if (cursor != null) {
			// rawQuery has already moved the cursor to its single aggregate row, so column 0 can
			// be read directly.
			int ss = cursor.getInt(0);
			if (ss > 0) {
				toReturn = true;
			}
			cursor.close();
		}
		return toReturn;
	}

	/**
	 * The check runs only when the configured minimum is 0 or more; otherwise it returns false. It
	 * is true when a format-6 answer in the category has a numeric value at or below that minimum
	 * and has no comment. For example, with a minimum of 0, an answer of "0" with an empty comment
	 * makes it true.
	 */
	public static boolean ifCategoryReqIntegerQ(String questCategory, String questHeaderID, String TTID) {

		boolean toReturn = false;
		if (LocalSettings.getMinInputInteger() >= 0) {
			try {
				String sqlQ = "SELECT COUNT (DISTINCT (QuestItems.ID)) as count  " +
						"FROM QuestAnswers JOIN QuestItems ON QuestAnswers.QuestItemID = QuestItems.ID " +
						"WHERE ((CAST(Answer as decimal) <=" + String.valueOf(LocalSettings.getMinInputInteger()) + ") " +
						"AND (Answer IS NOT '') AND Comments = '')  " +
						"AND  answerFormatID = 6  " +
						"AND  questHeaderID = ? " +
						"AND  (TTExtID = ? OR TTExtID ='' ) " +
						"AND   questCategoryID = ? " +
						"AND  VisitID = ? " +
						" AND ? BETWEEN StartDate and EndDate;";


				Cursor cursor = rawQuery(sqlQ, questHeaderID, TTID, questCategory,
						RenbevioContext.getInstance().getCurrentVisit().getId(),
						Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance()));
				if (cursor != null) {
					int ss = cursor.getInt(0);
					if (ss > 0) {
						toReturn = true;
					}
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return toReturn;

	}

	/**
	 * Counts yes/no items (format 1) that still need attention. By default that means an
	 * obligatory item answered NO with no comment, or a photo-report item answered YES with no
	 * attached file. The two customer-specific branches below swap in a different query together
	 * with its own argument array. Each array must match its query's placeholders in order.
	 */
	public static boolean ifCategoryRequiredYesNOComments(String questCategory, String questHeaderID, String TTID) {

		boolean toReturn = false;
		String sqlQ = " SELECT COUNT (DISTINCT (qi.ID)) as count " +
				"      FROM QuestAnswers as qa " +
				"       JOIN QuestItems qi ON qa.QuestItemID = qi.ID " +
				"      LEFT JOIN Files f ON qa.ID = f.QuestionAnswerID " +
				"            WHERE qi.answerFormatID = 1  AND (TTExtID = ? OR TTExtID ='' ) " +
				"            AND (((qa.Comments = '' OR qa.Comments IS NULL ) AND qa.Answer = ?  ) " +
				"OR  ( qi.photoReport='true' And  qa.Answer = ? AND f.ExtID IS NULL)) " +
				" AND qi.questHeaderID = ? AND qi.obligatoryFlag = 1 AND  qi.questCategoryID = ? " +
				"AND  qa.VisitID = ? " +
				" AND ? BETWEEN qi.StartDate and qi.EndDate;";
		String[] args = {TTID, RenbevioContext.NO, RenbevioContext.YES, questHeaderID, questCategory,
				RenbevioContext.getInstance().getCurrentVisit().getId(),
				Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance())};
		// For this customer and any category other than "3", only a NO answer without a comment
		// counts. The obligatory flag, the photo rule and the date range are not applied.
		if (!questCategory.equals("3") && RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().equals(QuestionEditViewHolder.ATB_PG_NUMBER)) {
			sqlQ = " SELECT COUNT (DISTINCT (qi.ID)) as count " +
					" FROM QuestAnswers as qa " +
					"        JOIN QuestItems qi ON qa.QuestItemID = qi.ID " +
					"           WHERE qi.answerFormatID = 1  AND (TTExtID = ? OR TTExtID ='' ) " +
					"    AND ((qa.Comments = '' OR qa.Comments IS NULL ) AND qa.Answer = ? )" +
					"   AND qi.questHeaderID = ? AND  qi.questCategoryID = ? " +
					"AND  qa.VisitID = ?;";
			args = new String[]{TTID, RenbevioContext.NO, questHeaderID, questCategory,
					RenbevioContext.getInstance().getCurrentVisit().getId()};
		}
		// For this customer in category "3", a NO answer also counts when it has no file attached,
		// even if it has a comment.
		if (questCategory.equals("3") && RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().equals(QuestionEditViewHolder.ATB_PG_NUMBER)) {
			sqlQ = " SELECT COUNT (DISTINCT (qi.ID)) as count " +
					"      FROM QuestAnswers as qa " +
					"       JOIN QuestItems qi ON qa.QuestItemID = qi.ID " +
					"      LEFT JOIN Files f ON qa.ID = f.QuestionAnswerID " +
					"            WHERE qi.answerFormatID = 1  AND (TTExtID = ? OR TTExtID ='' ) " +
					"            AND (((qa.Comments = '' OR qa.Comments IS NULL OR f.ExtID IS NULL ) AND qa.Answer = ?) " +
					"OR  (qi.photoReport='true' And  qa.Answer = ? AND f.ExtID IS NULL)) " +
					" AND qi.questHeaderID = ? AND qi.obligatoryFlag = 1 AND  qi.questCategoryID = ? " +
					"AND  qa.VisitID = ? " +
					" AND ? BETWEEN qi.StartDate and qi.EndDate;";
			args = new String[]{TTID, RenbevioContext.NO, RenbevioContext.YES, questHeaderID, questCategory,
					RenbevioContext.getInstance().getCurrentVisit().getId(),
					Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance())};
		}



		Cursor cursor = rawQuery(sqlQ, args);
		if (cursor != null) {
			int ss = cursor.getInt(0);
			if (ss > 0) {
				toReturn = true;
			}
			cursor.close();
		}
		return toReturn;
	}

	/**
	 * Counts the distinct items in the category group that have an answer other than empty or "0"
	 * in the current visit.
	 */
	public static int getCountOfProductsInCategory(String categoryRD, String questHeaderID) {
		int toReturn = 0;
		String sqlQ = "SELECT COUNT (DISTINCT (QuestItems.ID)) as count  " +
				"FROM QuestAnswers JOIN QuestItems ON QuestAnswers.QuestItemID = QuestItems.ID " +
				"WHERE (Answer is NOT '0' AND Answer IS NOT '') " +
				"AND questHeaderID = ? AND  categoryRD = ? " +
				"AND  VisitID = ? " +
				" AND ? BETWEEN StartDate and EndDate;";

		Cursor cursor = rawQuery(sqlQ, questHeaderID, categoryRD,
				RenbevioContext.getInstance().getCurrentVisit().getId(),
				Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance()));
		if (cursor != null) {

			toReturn = cursor.getInt(0);
			cursor.close();

		}
		return toReturn;
	}

	/**
	 * Unlike the category count, this counts distinct answers rather than distinct items for the
	 * header.
	 */
	public static int getCountOfProductsInStep(String questHeaderID) {
		int toReturn = 0;
		String sqlQ = "SELECT COUNT( DISTINCT (QuestAnswers.ID)) " +
				"FROM QuestAnswers JOIN QuestItems ON QuestAnswers.QuestItemID = QuestItems.ID WHERE " +
				"(Answer is NOT '0' AND Answer IS NOT '') AND questHeaderID = ?" +
				" AND  VisitID = ? " +
				" AND ? BETWEEN StartDate and EndDate;";

		Cursor cursor = rawQuery(sqlQ, questHeaderID,
				RenbevioContext.getInstance().getCurrentVisit().getId(),
				Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance()));
		if (cursor != null) {

			toReturn = cursor.getInt(0);
			cursor.close();

		}
		return toReturn;
	}

	public static int getCountOfAnswers() {
		int toReturnCount = 0;
		Cursor cursor = Db.getInstance().selectSQL("SELECT COUNT(*) FROM QuestAnswers");
		if (cursor != null) {

			toReturnCount = cursor.getInt(0);
			cursor.close();

		}
		return toReturnCount;
	}

	/**
	 * Positions the cursor on its first row, so callers of single-row aggregates can read column 0
	 * at once. Any exception is passed to ErrorHandler and null is returned, which is why every
	 * caller checks the cursor for null.
	 */
	private static Cursor rawQuery(String sql, String... args) {
		try {
			Cursor cursor = Db.getInstance().getWritableDatabase().rawQuery(sql, args);
			if (cursor != null) cursor.moveToFirst();
			return cursor;
		} catch (Exception e) {
			ErrorHandler.catchError(e);
			return null;
		}
	}

	@JsonProperty("id")
	public String getID() {
		return ID;
	}

	@JsonProperty("id")
	public void setID(String ID) {
		this.ID = ID;
	}

	@JsonProperty("answer")
	public String getAnswer() {
		return Answer;
	}

	@JsonProperty("answer")
	public void setAnswer(String answer) {
		Answer = answer;
	}

	@JsonProperty("comments")
	public String getComments() {
		return Comments;
	}

	@JsonProperty("comments")
	public void setComments(String comments) {
		Comments = comments;
	}

	/**
	 * The accessors use the JSON name "questCategoryID", while the field annotation uses
	 * "questCategoryId".
	 */
	@JsonProperty("questCategoryID")
	public String getQuestCategoryID() {
		return QuestCategoryID;
	}

	@JsonProperty("questCategoryID")
	public void setQuestCategoryID(String questCategoryID) {
		QuestCategoryID = questCategoryID;
	}

	@JsonProperty("userGuid")
	public String getUserGuid() {
		return userGuid;
	}

	/**
	 * Named list type used by the loaders and by callers for sets of answers.
	 */
	public static class QuestAnswersList extends ArrayList<QuestAnswers> {
	}
}
