/*
 * Clears local sync tables before an update, either wholesale or by age. VacuumForUpdates reads
 * the table names registered for a sync type, and vacuumTable takes a single name. Both send each
 * name through the same checks. Visits (only while blob sync is enabled), order, remnant, return
 * and payment tables lose only rows older than a date cutoff. Every other table is emptied
 * completely. Every method gets the shared database through Db.getInstance(). Failures are logged
 * or printed and never rethrown to the caller.
 */
package renbevio.app.com.renbevio.main.dataLayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VacuumTablesScript {
    /**
     * Looks up every SyncTableName row whose SyncTypeID equals typeId and vacuums each one in
     * turn; if the cursor is null or holds no rows, nothing is deleted.
     */
    public static void VacuumForUpdates(int typeId){
        String select = String.format("select SyncTableName from SyncTables where SyncTypeID = %1s", typeId);
        Cursor cursor = Db.getInstance().selectSQL(select);
        if (cursor != null){
            try {
                if (cursor.getCount() > 0){
                    if (cursor.moveToFirst()){
                        do {
                            // Each table has its own try, so an error on one name is reported and
                            // the loop moves on to the next row.
                            try {
                                String tableName = cursor.getString(0);
                                // When blob sync is disabled, Visits matches none of the checks
                                // and falls through to the final branch, which deletes every row.
                                if (!TextUtils.isEmpty(tableName) && tableName.equals("Visits") && LocalSettings.isEnableSyncToBlob()){
                                    VacuumTableVisits();
                                }else if (!TextUtils.isEmpty(tableName) && (tableName.equals("OrderHeaders") || tableName.equals("OrderItems"))){
                                    // Both names of a pair map to one method, so a type listing
                                    // OrderHeaders and OrderItems runs it twice; the second run
                                    // finds no rows past the cutoff.
                                    VacuumTableOrderHeaders();
                                }else if (!TextUtils.isEmpty(tableName) && (tableName.equals("RemnantDocuments") || tableName.equals("RemnantDocumentsDetails"))){
                                    VacuumTableRemnantDocuments();
                                }else if (!TextUtils.isEmpty(tableName) && (tableName.equals("ReturnDocuments") || tableName.equals("ReturnDocumentsDetails"))){
                                    VacuumTableReturnDocuments();
                                }else if (!TextUtils.isEmpty(tableName) && tableName.equals("Payments")){
                                    VacuumTablePayments();
                                }else {
                                    // Any name not matched above is emptied completely, with no
                                    // date filter.
                                    Db.getInstance().execSQL("DELETE FROM " + tableName);
                                    Log.d("CLEAR TABLE----", tableName);
                                }
                            }catch (Exception ex){
                                ErrorHandler.catchError("Exception in ::VACUUM for sync", ex);
                            }
                        }while (cursor.moveToNext());
                    }
                }
            }catch (Exception ex){
                ErrorHandler.catchError("Exception in VACUUM for sync", ex);
            }finally {
                cursor.close();
            }
        }
    }

    /**
     * Deletes all rows from each named table in list order. One try covers the whole loop, so the
     * first failing table stops the tables after it. Nothing runs when canOpenDatabase() is false.
     */
    public static void VacuumTableList(List<String> tableName) {
        try {
            if (Db.getInstance().canOpenDatabase()){
                SQLiteDatabase db = Db.getInstance().getWritableDatabase();
                for (String table : tableName) {
                    db.execSQL("DELETE FROM " + table);
                    Log.d("CLEAR TABLE FOR UPDATE-", table);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Keeps visits whose EndDate is not before the cutoff, which is one day back from now. Run on
     * the 10th, the cutoff string comes from Q.getSqlDayEnd for the 9th, and rows with an older
     * EndDate are removed.
     */
    public static void VacuumTableVisits() {
        try {
            if (Db.getInstance().canOpenDatabase()){
                SQLiteDatabase db = Db.getInstance().getWritableDatabase();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -1);
                String day = Q.getSqlDayEnd(calendar.getTime());
                // The cutoff is compared as a quoted string, so EndDate values must be stored in
                // the same text form that Q.getSqlDayEnd produces.
                db.execSQL("DELETE FROM Visits WHERE EndDate<'" + day + "'");
                Log.d("CLEAR TABLE FOR UPDATE-", "Visits");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Same age purge as Visits but with a three-day cutoff on createDate. Running on the 10th
     * builds the cutoff from the 7th.
     */
    public static void VacuumTableOrderHeaders() {
        try {
            if (Db.getInstance().canOpenDatabase()){
                SQLiteDatabase db = Db.getInstance().getWritableDatabase();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -3);
                String day = Q.getSqlDayEnd(calendar.getTime());
                // Items are deleted first because their subquery selects the old headers; deleting
                // headers first would leave those items with nothing to match.
                db.execSQL("DELETE FROM OrderItems WHERE OrderHeaderID in (SELECT id FROM OrderHeaders WHERE createDate<'" +day+ "')");
                db.execSQL("DELETE FROM OrderHeaders WHERE createDate<'"+ day +"'");
                Log.d("CLEAR TABLE FOR UPDATE-", "OrderHeaders");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static void VacuumTableRemnantDocuments() {
        try {
            if (Db.getInstance().canOpenDatabase()){
                SQLiteDatabase db = Db.getInstance().getWritableDatabase();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -3);
                String day = Q.getSqlDayEnd(calendar.getTime());
                // Details before documents, for the same reason as the order items.
                db.execSQL("DELETE FROM RemnantDocumentsDetails WHERE RemnantDocID in (SELECT id FROM RemnantDocuments WHERE createDate<'" +day+ "')");
                db.execSQL("DELETE FROM RemnantDocuments WHERE createDate<'"+ day +"'" );
                Log.d("CLEAR TABLE FOR UPDATE-", "RemnantDocuments");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static void VacuumTableReturnDocuments() {
        try {
            if (Db.getInstance().canOpenDatabase()){
                SQLiteDatabase db = Db.getInstance().getWritableDatabase();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -3);
                String day = Q.getSqlDayEnd(calendar.getTime());
                db.execSQL("DELETE FROM ReturnDocumentsDetails WHERE ReturnDocID in (SELECT id FROM ReturnDocuments WHERE createDate<'" +day+ "')");
                db.execSQL("DELETE FROM ReturnDocuments WHERE createDate<'"+ day +"'");
                Log.d("CLEAR TABLE FOR UPDATE-", "ReturnDocuments");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Payments has no child table and is filtered on createDateTime rather than createDate.
     */
    public static void VacuumTablePayments() {
        try {
            if (Db.getInstance().canOpenDatabase()){
                SQLiteDatabase db = Db.getInstance().getWritableDatabase();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -3);
                String day = Q.getSqlDayEnd(calendar.getTime());
                db.execSQL("DELETE FROM Payments WHERE createDateTime<'"+ day +"'");
                Log.d("CLEAR TABLE FOR UPDATE-", "Payments");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Single-table form of the dispatch in VacuumForUpdates. It lacks the empty-name check, and
     * the Visits rule still depends on the blob-sync setting.
     */
    public static void vacuumTable(String tableName){
        if (tableName.equals("Visits") && LocalSettings.isEnableSyncToBlob()){
            VacuumTableVisits();
        }else if (tableName.equals("OrderHeaders") || tableName.equals("OrderItems")){
            VacuumTableOrderHeaders();
        }else if (tableName.equals("RemnantDocuments") || tableName.equals("RemnantDocumentsDetails")){
            VacuumTableRemnantDocuments();
        }else if (tableName.equals("ReturnDocuments") || tableName.equals("ReturnDocumentsDetails")){
            VacuumTableReturnDocuments();
        }else if (tableName.equals("Payments")){
            VacuumTablePayments();
        }else {
            // Unmatched names are wrapped in a one-item list so VacuumTableList does the full
            // delete.
            List<String> tables = new ArrayList<>();
            tables.add(tableName);
            VacuumTableList(tables);
        }
    }
}
