/*
 * Resets the grid column settings for set 2 in the GridColumns table. It sets or clears two flag
 * bits on selected rows and then scales stored column widths by the screen density taken from the
 * given context.
 */
package renbevio.app.com.renbevio.main.businessLayer.helpers;

import android.content.Context;

import renbevio.app.com.renbevio.main.dataLayer.Db;

/**
 * Helper class for GridColumns
 */

public class GridColumnsH {

    public GridColumnsH() {
    }

    public static void setDefaultValue(Context _context) {
        // SQLite gives & and | equal precedence and evaluates them left to right, so this is
        // (Flags | 1) & ~512: bit 1 is set and bit 512 is cleared. The next update does the
        // reverse, (Flags & ~1) | 512. A row that meets only one of the two WHERE conditions keeps
        // its flags.
        Db.getInstance().execSQL("update GridColumns set Flags = Flags |  1 & ~512 where SetID = 2 AND ID NOT IN (7, 8, 15," +
                "17, 13,14, 18,19, 179) and lower(DbField) != lower('group_F34A26D1-9724-41E7-89EB-EB241880B093');");

        Db.getInstance().execSQL("update GridColumns set Flags = Flags & ~1 |  512" +
                " where SetID = 2 AND ID     IN (7, 8, 15,17, 13,14, 18,19, 179) and lower(DbField) = lower('group_F34A26D1-9724-41E7-89EB-EB241880B093');");

        // Each width is a density-independent size times the display density; at density 2.0,
        // column 7 gets 366.66666. The float value is written directly into the SQL text.
        Db.getInstance().execSQL("update GridColumns set Width = " + _context.getResources().getDisplayMetrics().density * 183.33333F + " where ID = 7;");
        Db.getInstance().execSQL("update GridColumns set Width = " + _context.getResources().getDisplayMetrics().density * 33.333332F + " where ID = 8;");
        Db.getInstance().execSQL("update GridColumns set Width = " + _context.getResources().getDisplayMetrics().density * 33.333332F + " where ID IN (15, 17);");
        Db.getInstance().execSQL("update GridColumns set Width = " + _context.getResources().getDisplayMetrics().density * 21.666666F + " where ID IN (13, 14);");
        Db.getInstance().execSQL("update GridColumns set Width = " + _context.getResources().getDisplayMetrics().density * 45.0F + " where ID IN (18, 19);");
        Db.getInstance().execSQL("update GridColumns set Width = " + _context.getResources().getDisplayMetrics().density * 28.333334F + " where ID = 179;");

    }
}
