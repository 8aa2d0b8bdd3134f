/*
 * Expands each downloaded ProductForTtByChannel record into one (PosId, ProductId) row per
 * product. All rows are written to ProductForTtByChannel in a single transaction, and null ids are
 * stored as empty strings.
 */
package renbevio.app.com.renbevio.main.businessLayer.helpers;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.ProductForTtByChannel;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.VacuumTablesScript;

import java.util.ArrayList;
import java.util.List;

public class ProductForTtByChannelH {

    public static void insert(List<?> objects){
        VacuumTablesScript.vacuumTable("ProductForTtByChannel");
        System.out.println("START INSERT ProductForTtByChannel");
        long start = System.currentTimeMillis();
        ArrayList<String[]> list = new ArrayList<>();
        for (ProductForTtByChannel prod : (List<ProductForTtByChannel>) objects) {
            // A record holding products A and B under one tTId yields two rows. getProducts must
            // not return null, and an empty list adds no rows.
            for (String productId : prod.getProducts()) {
                list.add(new String[]{prod.gettTId() != null ? prod.gettTId() : "", productId != null ? productId : ""});
            }
        }

        SQLiteDatabase database = Db.getInstance().getWritableDatabase();
        database.beginTransaction();
        // INSERT OR REPLACE makes a pair that clashes with an existing row on a unique key replace
        // that row instead of failing the transaction.
        SQLiteStatement insertStatement = database.compileStatement("INSERT OR REPLACE INTO ProductForTtByChannel (PosId, ProductId) values (?, ?);");
        for (String[] rowItems : list) {
            insertStatement.bindAllArgsAsStrings(rowItems);
            insertStatement.executeInsert();
            insertStatement.clearBindings();
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        System.out.println("END ProductForTtByChannel: duration - " + (System.currentTimeMillis() - start) / 1000 + " sec");
    }
}
