package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Monthly merch rating. The field names are the columns of the FEMerchRating table; rating 1 is
 * the best level and 3 the lowest.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FEMerchRating {

    @JsonProperty("id")
    private Integer id;
    @JsonProperty("year")
    private Integer year;
    @JsonProperty("month")
    private Integer month;
    @JsonProperty("fullName")
    private String fullName;
    @JsonProperty("route")
    private String route;
    @JsonProperty("storeCheckRes")
    private Double storeCheckRes;
    @JsonProperty("personalAchievementRes")
    private Double personalAchievementRes;
    @JsonProperty("initiativeRes")
    private Double initiativeRes;
    @JsonProperty("categoricalRes")
    private Double categoricalRes;
    @JsonProperty("otherRes")
    private Double otherRes;
    @JsonProperty("totalRes")
    private Double totalRes;
    @JsonProperty("rating")
    private Integer rating;
    @JsonProperty("recTrainingCount")
    private Integer recTrainingCount;
    @JsonProperty("trainingSubject")
    private String trainingSubject;
    @JsonProperty("recTrainingPlanCount")
    private Integer recTrainingPlanCount;
    @JsonProperty("recTrainingDoneCount")
    private Integer recTrainingDoneCount;
    @JsonProperty("recTrainingRemainCount")
    private Integer recTrainingRemainCount;
    @JsonProperty("recTrainingRemainSubject")
    private String recTrainingRemainSubject;

    /**
     * Rating of the latest month stored, or -1 when there is none.
     */
    public static int getMyRating() {
        int rating = -1;
        Cursor c = Db.getInstance().selectSQL("SELECT rating FROM FEMerchRating WHERE rating IS NOT NULL AND rating <> '' ORDER BY year DESC, month DESC LIMIT 1");
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    rating = c.getInt(0);
                }
            } catch (Exception e) {
                ErrorHandler.catchError("FEMerchRating.getMyRating", e);
            } finally {
                c.close();
            }
        }
        return rating;
    }

    /**
     * Every stored record, ordered by name; an empty list when there are none.
     */
    public static FEMerchRatingList getAllRatingRecords() {
        FEMerchRatingList list = new FEMerchRatingList();
        Cursor c = Db.getInstance().selectSQL("SELECT * FROM FEMerchRating ORDER BY fullName, year DESC, month DESC");
        if (c != null) {
            try {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    FEMerchRating f = new FEMerchRating();
                    f.id = c.getInt(c.getColumnIndex("id"));
                    f.year = c.getInt(c.getColumnIndex("year"));
                    f.month = c.getInt(c.getColumnIndex("month"));
                    f.fullName = c.getString(c.getColumnIndex("fullName"));
                    f.route = c.getString(c.getColumnIndex("route"));
                    f.storeCheckRes = c.getDouble(c.getColumnIndex("storeCheckRes"));
                    f.personalAchievementRes = c.getDouble(c.getColumnIndex("personalAchievementRes"));
                    f.initiativeRes = c.getDouble(c.getColumnIndex("initiativeRes"));
                    f.categoricalRes = c.getDouble(c.getColumnIndex("categoricalRes"));
                    f.otherRes = c.getDouble(c.getColumnIndex("otherRes"));
                    f.totalRes = c.getDouble(c.getColumnIndex("totalRes"));
                    f.rating = c.getInt(c.getColumnIndex("rating"));
                    f.recTrainingCount = c.getInt(c.getColumnIndex("recTrainingCount"));
                    f.trainingSubject = c.getString(c.getColumnIndex("trainingSubject"));
                    f.recTrainingPlanCount = c.getInt(c.getColumnIndex("recTrainingPlanCount"));
                    f.recTrainingDoneCount = c.getInt(c.getColumnIndex("recTrainingDoneCount"));
                    f.recTrainingRemainCount = c.getInt(c.getColumnIndex("recTrainingRemainCount"));
                    f.recTrainingRemainSubject = c.getString(c.getColumnIndex("recTrainingRemainSubject"));
                    list.add(f);
                }
            } catch (Exception e) {
                ErrorHandler.catchError("FEMerchRating.getAllRatingRecords", e);
            } finally {
                c.close();
            }
        }
        return list;
    }

    public String getFullName() {
        return fullName;
    }

    public String getRoute() {
        return route;
    }

    public Integer getRating() {
        return rating;
    }

    public Integer getRecTrainingPlanCount() {
        return recTrainingPlanCount;
    }

    public Integer getRecTrainingDoneCount() {
        return recTrainingDoneCount;
    }

    public Integer getRecTrainingRemainCount() {
        return recTrainingRemainCount;
    }

    public String getRecTrainingRemainSubject() {
        return recTrainingRemainSubject;
    }

    public static class FEMerchRatingList extends ArrayList<FEMerchRating> {}
}
