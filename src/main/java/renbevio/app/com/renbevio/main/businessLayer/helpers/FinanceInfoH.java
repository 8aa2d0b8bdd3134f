/*
 * Stores one FinanceInfo record, holding an account number and a tax code, in the FinanceInfo
 * table and reads the first stored row back. insert clears the table and then writes the row
 * through a compiled statement inside a transaction. getFirst reads that row into a new
 * FinanceInfo.
 */
package renbevio.app.com.renbevio.main.businessLayer.helpers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.FinanceInfo;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.VacuumTablesScript;

import java.util.ArrayList;

/**
 * Helper class for FinanceInfo
 */

public class FinanceInfoH {

    public FinanceInfoH() {
    }

    public static void insert(FinanceInfo _contracts) {

        VacuumTablesScript.vacuumTable("FinanceInfo");

        ArrayList<String[]> financeInfoObjList = new ArrayList<>();

        // A null field is stored as an empty string, so the row never holds NULL for either
        // column, and every value is bound as text.
        String[] valuesList = {_contracts.getAccountNumber() != null ? _contracts.getAccountNumber() : "",
            _contracts.getTaxCode() != null ? _contracts.getTaxCode() : ""};
        financeInfoObjList.add(valuesList);

        SQLiteStatement stmt;

        SQLiteDatabase db = Db.getInstance().getWritableDatabase();
        db.beginTransaction();

        stmt = db.compileStatement("INSERT OR REPLACE INTO " +
                "FinanceInfo (accountNumber, taxCode) values (?, ?)");

        // The list holds exactly one row, so this loop runs once. clearBindings resets the
        // statement before any further row would be bound.
        for (String[] elem : financeInfoObjList) {
            stmt.bindAllArgsAsStrings(elem);
            stmt.executeInsert();
            stmt.clearBindings();
        }
        stmt.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns an empty FinanceInfo when the table has no rows or the cursor is null, and returns
     * null only when reading throws. The cursor is closed in every case.
     */
    public static FinanceInfo getFirst() {

        Cursor dbCursor = null;
        FinanceInfo result = new FinanceInfo();

        String SQL = "SELECT * \n" +
                "FROM FinanceInfo LIMIT 1";

        try {
            dbCursor = Db.getInstance().selectSQL(SQL);
            if (dbCursor != null && dbCursor.moveToFirst()) {
                result.setAccountNumber(dbCursor.getString(dbCursor.getColumnIndex("accountNumber")));
                result.setTaxCode(dbCursor.getString(dbCursor.getColumnIndex("taxCode")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (dbCursor != null && !dbCursor.isClosed()) {
                dbCursor.close();
            }
        }

        return result;

    }


}
