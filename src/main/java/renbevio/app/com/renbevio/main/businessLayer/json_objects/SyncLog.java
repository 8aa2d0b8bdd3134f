package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

/**
 * One row of the local SyncLog table: when a sync ran, its type flags, the URL (or app version,
 * or error text) it concerns, and its result ("ok" or "fail").
 */
public class SyncLog {

    private String SyncTime;
    private Integer SyncType;
    private String SyncUrl;
    private String Result;

    public String getSyncTime() {
        return SyncTime;
    }

    public void setSyncTime(String syncTime) {
        SyncTime = syncTime;
    }

    public void setSyncType(Integer syncType) {
        SyncType = syncType;
    }

    public void setSyncUrl(String syncUrl) {
        SyncUrl = syncUrl;
    }

    public void setResult(String result) {
        Result = result;
    }

    public void insertLogToDB() {
        try {
            Db.getInstance().execSQL("INSERT INTO SyncLog (SyncTime, SyncType, SyncUrl, Result) VALUES (?, ?, ?, ?)",
                    new Object[]{SyncTime, SyncType, SyncUrl == null ? "" : SyncUrl, Result});
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in SyncLog::insertLogToDB", e);
        }
    }

    /**
     * The latest successful sync, or null when there is none.
     */
    public static SyncLog getLastDateSync() {
        SyncLog syncLog = null;
        Cursor cursor = null;
        try {
            cursor = Db.getInstance().getReadableDatabase().rawQuery(
                    "SELECT SyncTime, SyncType, SyncUrl, Result FROM SyncLog WHERE Result = ? ORDER BY SyncTime DESC LIMIT 1",
                    new String[]{"ok"});
            if (cursor.moveToFirst()) {
                syncLog = new SyncLog();
                syncLog.SyncTime = cursor.getString(cursor.getColumnIndex("SyncTime"));
                syncLog.SyncType = cursor.getInt(cursor.getColumnIndex("SyncType"));
                syncLog.SyncUrl = cursor.getString(cursor.getColumnIndex("SyncUrl"));
                syncLog.Result = cursor.getString(cursor.getColumnIndex("Result"));
            }
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in SyncLog::getLastDateSync", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return syncLog;
    }
}
