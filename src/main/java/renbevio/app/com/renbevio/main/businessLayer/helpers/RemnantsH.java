/*
 * Copies remnant documents and their detail lines from a parsed list into SQLite. Rows are first
 * flattened into string arrays. They are then written in one transaction that reuses one compiled
 * statement per table. Each detail row carries its document's id as RemnantDocID, and every loaded
 * row is stored with Sent set to 1.
 */
package renbevio.app.com.renbevio.main.businessLayer.helpers;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.RemnantDocuments;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.RemnantDocumentsDetails;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.VacuumTablesScript;

import java.util.ArrayList;
import java.util.List;

public class RemnantsH {

    public static void insert(List<?> data) {

        // This runs before the rows are built, outside the transaction, and only for the document
        // table.
        VacuumTablesScript.vacuumTable("RemnantDocuments");

        System.out.println("START INSERT RemnantDocuments");
        long run = System.currentTimeMillis();

        List<RemnantDocuments> trList = (List<RemnantDocuments>) data;
        ArrayList<String[]> docData = new ArrayList<>();
        ArrayList<String[]> docDetData = new ArrayList<>();

        for (RemnantDocuments movement : trList) {

            String[] posMov = {
                    movement.getId() != null ? movement.getId() : "",
                    movement.getTwinId() != null ? movement.getTwinId() : "",
                    movement.getTtExtId() != null ? movement.getTtExtId() : "",
                    movement.getDocTypeID() != null ? movement.getDocTypeID() : "",
                    movement.getCreateDate() != null ? movement.getCreateDate() : "",
                    "1"
            };

            docData.add(posMov);

            for (RemnantDocumentsDetails m : movement.getDocumentsDetails()) {

                String[] movement_cur = {
                        movement.getId() != null ? movement.getId() : "",
                        m.getProductId() != null ? m.getProductId() : "",
                        "" + m.getQuantity(),
                        "1"
                };

                docDetData.add(movement_cur);
            }
        }

        SQLiteDatabase database = Db.getInstance().getWritableDatabase();
        database.beginTransaction();

        SQLiteStatement statement = database.compileStatement("INSERT OR REPLACE INTO RemnantDocuments (id, twinId, ttExtId, docTypeId, createDate, Sent) " +
                "values (?, ?, ?, ?, ?, ?)");
        for (String[] mov : docData) {
            // The array order must match the placeholders: id, twinId, ttExtId, docTypeId,
            // createDate, Sent. clearBindings below resets the statement so no value carries over
            // to the next row.
            statement.bindAllArgsAsStrings(mov);
            statement.executeInsert();
            statement.clearBindings();
        }

        statement = database.compileStatement("INSERT OR REPLACE INTO RemnantDocumentsDetails (RemnantDocID, productId, quantity, Sent) values (?, ?, ?, ?)");
        for (String[] mov : docDetData) {
            statement.bindAllArgsAsStrings(mov);
            statement.executeInsert();
            statement.clearBindings();
        }

        database.setTransactionSuccessful();
        database.endTransaction();
        // Whole seconds only; a load shorter than one second reports 0.
        System.out.println("END RemnantDocuments: duration - " + ((System.currentTimeMillis() - run) / 1000) + " sec");
    }
}
