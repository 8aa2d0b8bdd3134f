/*
 * Represents comment options for questionnaire answers, each tied to a question category; they are
 * deserialized from JSON and read back from the QuestAnswerComments table. The static readers
 * build either full objects or bare name lists, for all categories or for one. A counter reports
 * how many rows a category has. Every reader returns an empty list or zero rather than null when
 * nothing matches, and closes its cursor after reading.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Комментарии к ответам анкеты
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestAnswerComments {

    @JsonProperty("questCategoryID")
    private String questCategoryID;
    /**
     * The JSON key id is stored in the iD field, and the readers fetch it from the column named
     * iD.
     */
    @JsonProperty("id")
    private String iD;
    @JsonProperty("name")
    private String name;


    /**
     * Jackson uses this no-argument constructor before it fills the annotated fields.
     */
    public QuestAnswerComments() {
    }

    public static class QuestAnswerCommentsList extends ArrayList<QuestAnswerComments> {
    }

    /**
     * Reads every row through Db.selectSQL and copies the three columns into new objects in cursor
     * order. An empty table yields an empty list.
     */
    public static QuestAnswerCommentsList getAllAnswerFormatsList() {
        QuestAnswerCommentsList listAnswerFormat = new QuestAnswerCommentsList();
        String query = "SELECT * FROM  QuestAnswerComments";
        Cursor mAttributeList = Db.getInstance().selectSQL(query);
        if (mAttributeList != null && mAttributeList.getCount() > 0) {
            for (int i = 0; i < mAttributeList.getCount(); i++) {
                mAttributeList.moveToPosition(i);
                QuestAnswerComments answerFormat = new QuestAnswerComments();
                answerFormat.iD = mAttributeList.getString(mAttributeList.getColumnIndex("iD"));
                answerFormat.questCategoryID = mAttributeList.getString(mAttributeList.getColumnIndex("questCategoryID"));
                answerFormat.name = mAttributeList.getString(mAttributeList.getColumnIndex("name"));
                listAnswerFormat.add(answerFormat);
            }
        }
        if (mAttributeList != null) {
            mAttributeList.close();
        }
        return listAnswerFormat;
    }


    /**
     * получить из бд список комментариев для категории
     */
    public static QuestAnswerCommentsList getAnswerFormatsListByCatID(String categoryId) {
        QuestAnswerCommentsList listAnswerFormat = new QuestAnswerCommentsList();
        String query = "SELECT * FROM  QuestAnswerComments WHERE questCategoryID = ?";
        // Only rows of the given category are read. The columns are copied the same way as in
        // getAllAnswerFormatsList.
        Cursor mAttributeList = Db.getInstance().getWritableDatabase().rawQuery(query, new String[]{categoryId});
        if (mAttributeList != null && mAttributeList.getCount() > 0) {
            for (int i = 0; i < mAttributeList.getCount(); i++) {
                mAttributeList.moveToPosition(i);
                QuestAnswerComments answerFormat = new QuestAnswerComments();
                answerFormat.iD = mAttributeList.getString(mAttributeList.getColumnIndex("iD"));
                answerFormat.questCategoryID = mAttributeList.getString(mAttributeList.getColumnIndex("questCategoryID"));
                answerFormat.name = mAttributeList.getString(mAttributeList.getColumnIndex("name"));
                listAnswerFormat.add(answerFormat);
            }
        }
        if (mAttributeList != null) {
            mAttributeList.close();
        }
        return listAnswerFormat;
    }

    /**
     * получить из бд названия комментариев для категории в виде Array<String>
     */
    public static ArrayList<String> getAnswerFormatsNameArrayByCatID(String categoryId) {
        ArrayList<String> listAnswerFormat = new ArrayList<>();
        // GROUP BY name folds rows with the same name into one, so each name appears only once.
        // For example, rows named A, A and B give the list [A, B].
        String query = "SELECT * FROM  QuestAnswerComments WHERE questCategoryID = ? GROUP BY name";
        Cursor mAttributeList = Db.getInstance().getWritableDatabase().rawQuery(query, new String[]{categoryId});
        if (mAttributeList != null && mAttributeList.getCount() > 0) {
            for (int i = 0; i < mAttributeList.getCount(); i++) {
                mAttributeList.moveToPosition(i);
                listAnswerFormat.add(mAttributeList.getString(mAttributeList.getColumnIndex("name")));
            }
        }
        if (mAttributeList != null) {
            mAttributeList.close();
        }
        return listAnswerFormat;
    }



    /**
     * получить из бд названия всех комментариев в виде Array<String>
     */
    public static ArrayList<String> getAnswerFormatsNameArrayByCatID() {
        ArrayList<String> listAnswerFormat = new ArrayList<>();
        String query = "SELECT * FROM  QuestAnswerComments GROUP BY name";
        Cursor mAttributeList = Db.getInstance().selectSQL(query);
        if (mAttributeList != null && mAttributeList.getCount() > 0) {
            for (int i = 0; i < mAttributeList.getCount(); i++) {
                mAttributeList.moveToPosition(i);
                listAnswerFormat.add(mAttributeList.getString(mAttributeList.getColumnIndex("name")));
            }
        }
        if (mAttributeList != null) {
            mAttributeList.close();
        }
        return listAnswerFormat;
    }


    /**
     * Функция для получения количества комментариев категории в БД
     */
    public static int getAnswerFormatsNameCount(String questCategoryID) {
        // COUNT(*) counts rows, not distinct names. For rows named A, A and B it returns 3, while
        // getAnswerFormatsNameArrayByCatID returns only two names.
        String query = "SELECT  COUNT(*) FROM  QuestAnswerComments WHERE questCategoryID = ?";
        Cursor c = Db.getInstance().getWritableDatabase().rawQuery(query, new String[]{questCategoryID});
        int count = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                count = c.getInt(0);
            }
            c.close();
        }
        return count;
    }



    public String getiD() {
        return iD;
    }

    public void setiD(String iD) {
        this.iD = iD;
    }

    public String getQuestCategoryID() {
        return questCategoryID;
    }

    public void setQuestCategoryID(String questCategoryID) {
        this.questCategoryID = questCategoryID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
