/*
 * Models questionnaire categories that are loaded from JSON and stored in the QuestCategories
 * table, and builds the category lists a questionnaire screen shows. The main list readers take a
 * menuItem switch. Value 0 returns real categories joined with the questionnaire's items, while 1
 * and 2 derive pseudo-categories from the items' brand or category column. A parallel reader does
 * the same over the urgent items table. These two readers drop repeated IDs through equals, which
 * compares only iD, so the first row for each ID in sort order wins. The writers insert or replace
 * rows, including numbered copies of a category, and a Builder assembles the instance for a
 * single-row read.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Категории в анкете
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestCategories {

    @JsonProperty("id")
    private String iD;
    @JsonProperty("name")
    private String name;
    @JsonProperty("calcFlag")
    private int calcFlag;
    @JsonProperty("isRepeatingCategory")
    private boolean isRepeatingCategory;
    /**
     * checked and idForOOS have no JSON mapping and are not written to the table. checked starts
     * false, and idForOOS is filled only by the OOS reader or by the Builder.
     */
    private boolean checked;
    private String idForOOS;


    public QuestCategories() {
        checked = false;
    }

    public static class QuestCategoriesList extends ArrayList<QuestCategories> {
    }


    /**
     * Вернуть из БД все категории
     *
     * @param qHeaderID ID Анкеты
     */
    public static QuestCategoriesList getAllQuestCategoriesList(String qHeaderID, int menuItem) {

        QuestCategoriesList categoriesList = new QuestCategoriesList();
        String query = "";
        if (menuItem == 0) {
            query = "SELECT  qc.ID, qc.Name, qc.CalcFlag, qc.IsRepeatingCategory, qi.sortID " +
                    "FROM QuestCategories qc " +
                    "JOIN QuestItems qi ON qc.ID = qi.questCategoryID " +
                    "  WHERE qi.questHeaderID = ? ORDER BY qi.sortID, qc.ID;";
        }

        if (menuItem == 1) {
            query = "SELECT qi.brand as ID,  qi.brand as Name, 0 as CalcFlag, 'false' as IsRepeatingCategory FROM QuestItems qi " +
                    "   WHERE qi.questHeaderID = ?  ORDER BY qi.sortID;";
        }

        else if (menuItem == 2) {
            query = "SELECT qi.category as ID,  qi.category as Name, 0 as CalcFlag, 'false' as IsRepeatingCategory  FROM QuestItems qi " +
                    "   WHERE qi.questHeaderID = ?  ORDER BY qi.sortID;";
        }

        Cursor c = null;
        try {
            c = Db.getInstance().getWritableDatabase().rawQuery(query, new String[]{qHeaderID});
            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    QuestCategories category = new QuestCategories();
                    category.iD = c.getString(c.getColumnIndex("ID"));
                    category.name = c.getString(c.getColumnIndex("Name"));
                    category.calcFlag = c.getInt(c.getColumnIndex("CalcFlag"));
                    // The index check keeps a missing IsRepeatingCategory column from failing the
                    // read. Boolean.parseBoolean turns the stored text 'true' or 'false' into the
                    // flag.
                    final int index = c.getColumnIndex("IsRepeatingCategory");
                    if (index != -1)
                        category.isRepeatingCategory = Boolean.parseBoolean(c.getString(index));

                    // contains relies on equals comparing only iD, so just the first row for each
                    // ID is kept. For example, items with sortID 1 in X, 2 in Y and 3 in X give
                    // [X, Y].
                    if (!categoriesList.contains(category))
                        categoriesList.add(category);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return categoriesList;
    }

    /**
     * Mirrors getAllQuestCategoriesList over QuestItemsUrgent. For menuItem 0, rows are ordered by
     * sortID alone, without the ID tiebreak.
     */
    public static QuestCategoriesList getAllUrgentQuestCategoriesList(String questHeaderID, int menuItem) {
        QuestCategoriesList categoriesList = new QuestCategoriesList();
        String query = "";
        if (menuItem == 0) {
            query = "SELECT  qc.ID, qc.Name, qc.CalcFlag, qi.sortID, qc.IsRepeatingCategory " +
                    "FROM QuestCategories qc " +
                    "JOIN QuestItemsUrgent qi ON qc.ID = qi.questCategoryID " +
                    "  WHERE qi.questHeaderID = ? ORDER BY qi.sortID;";
        }

        if (menuItem == 1) {
            query = "SELECT qi.brand as ID,  qi.brand as Name, 0 as CalcFlag, 'false' as IsRepeatingCategory  FROM QuestItemsUrgent qi " +
                    "   WHERE qi.questHeaderID = ?  ORDER BY qi.sortID;";
        }

        else if (menuItem == 2) {
            query = "SELECT qi.category as ID,  qi.category as Name, 0 as CalcFlag, 'false' as IsRepeatingCategory  FROM QuestItemsUrgent qi " +
                    "   WHERE qi.questHeaderID = ?  ORDER BY qi.sortID;";
        }

        try {
            Cursor c = Db.getInstance().getWritableDatabase().rawQuery(query, new String[]{questHeaderID});
            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    QuestCategories category = new QuestCategories();
                    category.iD = c.getString(c.getColumnIndex("ID"));
                    category.name = c.getString(c.getColumnIndex("Name"));
                    category.calcFlag = c.getInt(c.getColumnIndex("CalcFlag"));
                    final int index = c.getColumnIndex("IsRepeatingCategory");
                    if (index != -1)
                        category.isRepeatingCategory = Boolean.parseBoolean(c.getString(index));

                    if (!categoriesList.contains(category))
                        categoriesList.add(category);
                }
            }
            if (c != null)
                c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return categoriesList;
    }


    /**
     * Вставка новых категорий в БД
     */
    public static void insertNewCategory(QuestItems item, int serial, boolean angle) {
        try {
            // IsRepeatingCategory is not listed, so a replaced row gets that column's default
            // rather than its earlier value.
            final String SQL = "INSERT OR REPLACE INTO QuestCategories (ID, Name, CalcFlag) "
                    + " VALUES ( ?, ?, ?) ";
            // The ID appends ++ and the serial to the base category ID, and angle shifts the
            // visible number down by one. For example, category C7 named Shelf with serial 3 and
            // angle true becomes ID C7++3 with the name Shelf 2.
            Object[] bindArgs = new Object[]{item.questCategoryID + "++" + serial,
                    angle ? item.cat_Name + " " + (serial - 1) : item.cat_Name + " " + serial, 0};
            Db.getInstance().execSQL(SQL, bindArgs);
        } catch (Exception ex) {
            ErrorHandler.catchError(ex);
        }

    }


    /**
     * Вставка новых категорий в БД с флагом повторения
     */
    public static void insertNewCategory(QuestCategories questCategory) {

        try {
            final String SQL = "INSERT OR REPLACE INTO QuestCategories (ID, Name, CalcFlag, IsRepeatingCategory) "
                    + " VALUES ( ?, ?, ?, ?) ";
            // The flag is stored as the text true or false, the form the readers turn back into a
            // boolean with Boolean.parseBoolean.
            Object[] bindArgs = new Object[]{questCategory.iD, questCategory.name, questCategory.calcFlag,
                    String.valueOf(questCategory.isRepeatingCategory)};
            Db.getInstance().execSQL(SQL, bindArgs);
        } catch (Exception ex) {
            ErrorHandler.catchError(ex);
        }
    }


    /**
     * Вернуть категории для ОOС
     * @param questHeaderID ID анкеты
     */
    public static QuestCategoriesList getAllQuestCategoriesForOOS(String questHeaderID, PointsOfSale pos) {
        // Matches the questionnaire's items that target this point by tTExtID or channelSaleID, or
        // that target no point at all, with both columns empty or both NULL. GROUP BY categoryRD
        // returns one row per categoryRD. That value is kept in idForOOS, with questCategoryID as
        // iD and categoryName as the name.
        QuestCategoriesList categoriesList = new QuestCategoriesList();
        String query = "SELECT categoryRD, categoryName, questCategoryID  FROM  QuestItems WHERE (questHeaderID = ?) AND ((tTExtID = ? OR channelSaleID = ?) " +
                "OR (tTExtID = '' AND channelSaleID = '') OR (tTExtID IS NULL AND channelSaleID IS NULL)) GROUP BY categoryRD; ";
        Cursor c = Db.getInstance().getWritableDatabase().rawQuery(query, new String[]{
                String.valueOf(questHeaderID), String.valueOf(pos.getExtID()), String.valueOf(pos.getChannelSaleID())});
        if (c != null && c.getCount() > 0) {
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                QuestCategories category = new QuestCategories();
                category.iD = c.getString(c.getColumnIndex("questCategoryID"));
                category.name = c.getString(c.getColumnIndex("categoryName"));
                category.idForOOS = c.getString(c.getColumnIndex("categoryRD"));
                categoriesList.add(category);
            }
        }
        if (c != null)
            c.close();
        return categoriesList;
    }

    /**
     * удаление категории из БД
     */
    public static void deleteInDb(String quesID) {
        try {
            final String SQL = "DELETE FROM QuestCategories WHERE ID = ?";
            Db.getInstance().execSQL(SQL, new Object[]{quesID});
        } catch (Exception ex) {
            ErrorHandler.catchError(ex);
        }
    }

    /**
     * Returns null when no row matches or a read throws. A found row is assembled through the
     * Builder, which leaves checked false and idForOOS null.
     */
    public static QuestCategories getQuestCategoriesByID(String quesID) {
        QuestCategories category = null;

        String query = "SELECT  * FROM QuestCategories WHERE ID = ?;";

        Cursor c = null;
        try {
            c = Db.getInstance().getWritableDatabase().rawQuery(query, new String[]{quesID});
            if (c != null && c.getCount() > 0) {
                c.moveToPosition(0);

                category = builder()
                        .iD(c.getString(c.getColumnIndex("ID")))
                        .name(c.getString(c.getColumnIndex("Name")))
                        .calcFlag(c.getInt(c.getColumnIndex("CalcFlag")))
                        .isRepeatingCategory(Boolean.parseBoolean(c.getString(c.getColumnIndex("IsRepeatingCategory"))))
                        .build();
            }
            if (c != null)
                c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return category;
    }


    /**
     * Equality rests only on iD, and two null IDs count as equal. The list readers depend on this
     * to drop repeated IDs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuestCategories)) return false;

        QuestCategories that = (QuestCategories) o;
        return iD == null ? that.iD == null : iD.equals(that.iD);
    }

    /**
     * Hashes the same single field that equals compares, so the two stay consistent.
     */
    @Override
    public int hashCode() {
        return iD.hashCode();
    }

    public int getCalcFlag() {
        return calcFlag;
    }


    /**
     * Вернуть название категории
     *
     * @param catID ID категории
     */
    public static String getNameCategoriaByID(String catID) {
        // Returns an empty string rather than null when no category has this ID.
        String catName = "";
        String query = "SELECT Name FROM  QuestCategories WHERE ID = ?";
        Cursor c = Db.getInstance().getWritableDatabase().rawQuery(query, new String[]{catID});
        if (c != null && c.getCount() > 0) {
            c.moveToPosition(0);
            catName = c.getString(c.getColumnIndex("Name"));
        }
        if (c != null)
            c.close();
        return catName;
    }

    public String getiD() {
        return iD;
    }

    public void setiD(String iD) {
        this.iD = iD;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdForOOS() {
        return idForOOS;
    }

    public void setIdForOOS(String idForOOS) {
        this.idForOOS = idForOOS;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isRepeatingCategory() {
        return isRepeatingCategory;
    }

    public void setIsRepeatingCategory(boolean isRepeatingCategory) {
        this.isRepeatingCategory = isRepeatingCategory;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects values in its own fields and copies all six into a fresh instance on build, so one
     * builder can produce several instances.
     */
    public static class Builder {
        private String iD;
        private String name;
        private int calcFlag;
        private boolean isRepeatingCategory;
        private String idForOOS;
        private boolean checked;


        public Builder() {
        }

        public Builder iD(String iD) {
            this.iD = iD;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder calcFlag(int calcFlag) {
            this.calcFlag = calcFlag;
            return this;
        }

        public Builder isRepeatingCategory(boolean isRepeatingCategory) {
            this.isRepeatingCategory = isRepeatingCategory;
            return this;
        }

        /**
         * numSerial fills idForOOS.
         */
        public Builder numSerial(String numSerial) {
            this.idForOOS = numSerial;
            return this;
        }

        public Builder checked(boolean checked) {
            this.checked = checked;
            return this;
        }


        public QuestCategories build() {
            QuestCategories questCategories = new QuestCategories();

            questCategories.iD = iD;
            questCategories.name = name;
            questCategories.calcFlag = calcFlag;
            questCategories.isRepeatingCategory = isRepeatingCategory;
            questCategories.idForOOS = idForOOS;
            questCategories.checked = checked;
            return questCategories;
        }
    }
}
