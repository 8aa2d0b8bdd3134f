/*
 * Writes a downloaded list of product groups into SQLite as three kinds of rows: a ProductGroups
 * row per group, a ProductsInGroups row per product membership, and a GridColumns row that shows
 * the group as a column. All rows are first collected as string arrays and then written inside one
 * transaction. Group columns use GridColumns IDs from 1000 upward. All of them are flagged deleted
 * first, and each group in the new list then gets the next ID with isDeleted 0, so only columns of
 * groups still present stay visible.
 */
package renbevio.app.com.renbevio.main.businessLayer.helpers;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.ProductGroups;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.ProductsInGroups;
import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;
import java.util.List;

public class ProductGroupsH {

    /**
     * The list must hold ProductGroups objects. The cast is unchecked, so any other element type
     * fails with ClassCastException when the loop reads it.
     */
    public static void insert(List<?> data) {

        // Runs outside the transaction. Example: with columns 1000 to 1004 from an earlier load
        // and three groups now, 1000 to 1002 are rewritten and 1003 and 1004 stay deleted.
        Db.getInstance().execSQL("UPDATE GridColumns SET isDeleted = 1 "
                + "WHERE ID >= " + 1000);

        System.out.println("START INSERT ProductGroups");
        long run = System.currentTimeMillis();

        // The next GridColumns ID goes up by one per group, so list order decides which ID each
        // group gets.
        int num = 1000;
        List<ProductGroups> trList = (List<ProductGroups>) data;
        ArrayList<String[]> csClData = new ArrayList<>();
        ArrayList<String[]> csPrClData = new ArrayList<>();
        ArrayList<String[]> csMrColData = new ArrayList<>();

        for (ProductGroups movement : trList) {

            String[] posMov = {
                    movement.getId() != null ? movement.getId() : "",
                    movement.getName() != null ? movement.getName() : "",
                    movement.getExtId() != null ? movement.getExtId() : "",
                    movement.getColor() != null ? movement.getColor() : "",
                    movement.getSortId() + "",
                    movement.getDescription() != null ? movement.getDescription() : "",
            };
            csClData.add(posMov);

            // Channel, retailer and ttExtId are taken as they are, without the empty-string
            // default used for the other fields.
            for (ProductsInGroups m : movement.getProductsInGroups()) {
                String[] docs = {
                        movement.getId() != null ? movement.getId() : "",
                        m.getProductId() != null ? m.getProductId() : "",
                        m.getChannelId(),
                        m.getRetailerId(),
                        m.getTtExtId()
                };
                csPrClData.add(docs);
            }

            // The order matches the GridColumns placeholders: Header, DbField, Description, the
            // name again for the Ordinal lookup, then ID. A group with id 7 gets DbField
            // "group_7".
            String[] grIn = {
                    movement.getName() != null ? movement.getName() : "",
                    movement.getId() != null ? "group_" + movement.getId() : "",
                    movement.getDescription() != null ? movement.getDescription() : "",
                    movement.getName() != null ? movement.getName() : "",
                    num + ""
            };
            csMrColData.add(grIn);

            num++;
        }

        SQLiteDatabase database = Db.getInstance().getWritableDatabase();
        database.beginTransaction();

        SQLiteStatement statement = database.compileStatement("INSERT OR REPLACE INTO ProductGroups (Id, Name, ExtId, Color, SortId, Description)"
                + " VALUES ( ?, ?, ?, ?, ?, ?)");
        for (String[] pos : csClData) {
            Db.getInstance().getWritableDatabase().execSQL("INSERT OR REPLACE INTO ProductGroups (Id, Name, ExtId, Color, SortId, Description)"
                    + " VALUES ( ?, ?, ?, ?, ?, ?)", pos);
        }

        statement = database.compileStatement("INSERT OR REPLACE INTO ProductsInGroups (groupId, productId, channelId, retailerId, ttExtId) values (?, ?, ?, ?, ?)");
        for (String[] mov : csPrClData) {
            Db.getInstance().getWritableDatabase().execSQL("INSERT OR REPLACE INTO ProductsInGroups (groupId, productId, channelId, retailerId, ttExtId) values (?, ?, ?, ?, ?)", mov);
        }

        // Ordinal is copied from an existing column whose Header matches the group name, else it
        // is -5, so a group reloaded under the same name keeps its position. SQLite LIKE ignores
        // ASCII case and treats % and _ in the name as wildcards.
        statement = database.compileStatement("INSERT OR REPLACE INTO GridColumns (SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, ID, Linked, Sent, isDeleted) "
                + "VALUES (2, ?, ?, ?, 16, coalesce((select Ordinal From GridColumns where Header LIKE ?), -5), 20, 776, ?, -1, 0, 0)");
        for (String[] movDoc : csMrColData) {
            Db.getInstance().getWritableDatabase().execSQL("INSERT OR REPLACE INTO GridColumns (SetID, Header, DbField, Description, DataType, Ordinal, Width, Flags, ID, Linked, Sent, isDeleted) "
                    + "VALUES (2, ?, ?, ?, 16, coalesce((select Ordinal From GridColumns where Header LIKE ?), -5), 20, 776, ?, -1, 0, 0)", movDoc);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
        // This is integer division by 1000, so a run under one second prints 0.
        System.out.println("END ProductGroups: duration - " + ((System.currentTimeMillis() - run) / 1000) + " sec");
    }

}
