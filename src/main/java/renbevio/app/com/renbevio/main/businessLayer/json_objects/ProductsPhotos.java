/*
 * Stores and looks up product photo records in the ProductsPhotos table through the shared Db
 * singleton. The lookups match on product external ID or on EAN and return the stored device path
 * of the first matching row, or an empty string. The deletes remove records by path, or prune rows
 * tied to products that are absent or that have no photo name. insertOrUpdateProductPhoto writes
 * one record per call inside a transaction. Most failures are logged and swallowed rather than
 * thrown, so callers see only an empty path or a false result.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

/**
 * Класс для фото
 */
public class ProductsPhotos {

    /**
     * The three fields mirror the table's columns, but the static methods work on the table
     * directly and never read them.
     */
    private String PExtID;
    private String EAN;
    private String PhotoPath;


    /**
     * Returns the PhotoPath of the first row whose PExtID matches, or an empty string when nothing
     * matches or the read throws. The cursor is closed in finally either way.
     */
    public static String getProductPhotoPath(String pExtID) {
        String PhotoPath = "";
        String query = "SELECT PhotoPath FROM ProductsPhotos WHERE PExtID = ?";
        Cursor c = Db.getInstance().getWritableDatabase().rawQuery(query, new String[]{pExtID});
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    c.moveToPosition(0);
                    PhotoPath = c.getString(c.getColumnIndex("PhotoPath"));
                }
            } catch (Exception e) {
                ErrorHandler.catchError("Exception in select photoPath)", e);
            } finally {
                c.close();
            }
        }
        return PhotoPath;
    }


    /**
     * Works like getProductPhotoPath but matches on EAN, so when several records share an EAN only
     * the first row returned is used.
     */
    public static String getProductPhotoFotOOSByEAN(String ean) {
        String PhotoPath = "";
        String query = "SELECT PhotoPath FROM ProductsPhotos WHERE EAN = ?";
        Cursor c = Db.getInstance().getWritableDatabase().rawQuery(query, new String[]{ean});
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    c.moveToPosition(0);
                    PhotoPath = c.getString(c.getColumnIndex("PhotoPath"));
                }
            } catch (Exception e) {
                ErrorHandler.catchError("Exception in select photoPath)", e);
            } finally {
                c.close();
            }
        }
        return PhotoPath;
    }

    /**
     * Удаление записи о фото из бд
     * @param PhotoPath путь на устройтсве
     */
    public static void DeleteProductPhoto(String PhotoPath) {
        // Removes every record with exactly this path. A failure is only printed, so the caller
        // cannot tell whether a row was removed.
        try {
            final String query = "DELETE FROM ProductsPhotos WHERE PhotoPath = ?";
            Db.getInstance().execSQL(query, new Object[]{PhotoPath});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Удаление из бд записей о фото товаров, которых нет в Products
     */
    public static void DeleteUnrealFilesFromDBIfNotinProducts() {
        try {
            final String query = "DELETE From ProductsPhotos WHERE PExtID NOT IN (SELECT DISTINCT ExtID FROM Products);";
            Db.getInstance().execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void DeleteUnrealFilesFromDB() {
        try {
            // The WHERE clause tests the value of the scalar subquery. When no product with this
            // ExtID has a NULL PhotoName, the subquery yields NULL and the photo row is kept.
            final String query = "DELETE FROM ProductsPhotos Where (SELECT ExtID FROM Products WHERE Products.ExtID = ProductsPhotos.PExtID AND Products.PhotoName isNULL);";
            Db.getInstance().execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Добавление или замена записи о фото в бд
     * @param products Товар
     * @param filename Путь на устройстве
     * @return Успешно / Неуспешно выполнение добавления файла в бд
     */
    public static boolean insertOrUpdateProductPhoto(Products products, String filename) {
        try {
            SQLiteDatabase db = Db.getInstance().getWritableDatabase();
            // setTransactionSuccessful is reached only if executeInsert does not throw. Otherwise
            // endTransaction rolls the insert back and the outer catch returns false.
            db.beginTransaction();
            try {
                // INSERT OR REPLACE deletes any row that conflicts on a unique key of the table
                // and then inserts the new one, so where such a key exists, repeated calls update
                // the record instead of duplicating it.
                SQLiteStatement st = db.compileStatement("INSERT OR REPLACE INTO ProductsPhotos (PExtID, EAN, PhotoPath)  VALUES(?,?,?);");
                try {
                    st.bindAllArgsAsStrings(new String[]{
                            products.getProductId(), products.getEan(), filename});
                    st.executeInsert();
                    st.clearBindings();
                } finally {
                    st.close();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }



}
