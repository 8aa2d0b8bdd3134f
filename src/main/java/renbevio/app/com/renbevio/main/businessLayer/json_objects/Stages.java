/*
 * Keeps workflow stage flags in the Stages table, where each row ID carries a Done flag and an
 * InProgress flag, and maps id and name from JSON. Static helpers read the in-progress state or
 * set and clear the flags; exceptions go to ErrorHandler, and reads fall back to false or 0.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.createScripts.CreateDatabaseScript;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Stages {
    Stages() { }

    /**
     * When selectValue gives null or a non-number, Integer.parseInt throws and the catch leaves
     * the result false.
     */
    public static boolean stageIsInProgress(int stageNo) {
        boolean result = false;
        String sql = "SELECT InProgress FROM Stages WHERE ID =" + String.valueOf(stageNo);
        try {
            if(Integer.parseInt(Db.getInstance().selectValue(sql)) == 1) {
                result = true;
            }
        } catch(Exception e) {
            ErrorHandler.catchError("Exception", e);
        }
        return result;
    }
    /**
     * Takes the Db as an argument, unlike the other helpers. The query returns the ID column under
     * the alias InProgress, and column 0 is read, so the result is a stage ID, or 0 when no stage
     * is in progress.
     */
    public static int getInProgressStage(Db db) {
        int result = 0;
        try {
            Cursor cursor = db.selectSQL("SELECT ID InProgress FROM Stages WHERE  InProgress=1");

            if(cursor != null) {
                if (cursor.getCount() > 0) {
                    result = cursor.getInt(0);
                }
                cursor.close();
            }
        } catch(Exception e) {
            ErrorHandler.catchError("Exception", e);
        }
        return result;
    }
    public static void markStageDone(int stageNo) {
        String sql = "UPDATE Stages SET Done = 1 WHERE ID = " + String.valueOf(stageNo);

        try {
            Db.getInstance().execSQL(sql);
        } catch(Exception e) {
            ErrorHandler.catchError("Exception", e);
        }
    }

    public static void markStageProgress(int stageNo) {
        // Clears InProgress on all rows before setting it on stageNo, so the given stage ends up
        // the only one marked; both statements go through execScript as one script.
        String sql = "UPDATE Stages SET InProgress = 0; UPDATE Stages SET InProgress = 1 " +
                " WHERE ID = " + String.valueOf(stageNo);

        try {
            CreateDatabaseScript.execScript(Db.getInstance().getWritableDatabase(), sql);
        } catch(Exception e) {
            ErrorHandler.catchError("Exception", e);
        }
    }

    public static void markStageNotDone(int stageNo) {
        String sql = "UPDATE Stages SET Done = 0 WHERE ID = " + String.valueOf(stageNo);

        try {
            Db.getInstance().execSQL(sql);
        } catch(Exception e) {
            ErrorHandler.catchError("Exception", e);
        }
    }

    /**
     * Resets both flags on every stage in one statement.
     */
    public static void resetStages() {
        String sql = "UPDATE Stages SET Done = 0, InProgress = 0";
        try {
            Db.getInstance().execSQL(sql);
        } catch(Exception e) {
            ErrorHandler.catchError("Exception", e);
        }
    }

    public static class StagesList extends ArrayList<Stages> { }

    @JsonProperty("id")
    private Integer ID;
    @JsonProperty("name")
    private String Name;
}
