/*
 * Loads the licenses stored for a client from the Licenses table, optionally narrowed to one point
 * of sale, into Licenses objects whose validity dates are reformatted to
 * Convert.FORMAT_ANSWER_DATE. The query is built as text with single quotes doubled in both ids.
 * The cursor is then walked row by row and closed in finally.
 */
package renbevio.app.com.renbevio.main.businessLayer.helpers;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.Clients;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Licenses;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Helper class for Licenses
 */

public class LicenseH {

    public LicenseH() {

    }

    public static List<Licenses> getLicensesForClient(Clients _client, PointsOfSale _pointsOfSale) {

       SimpleDateFormat fmtAnswerDate = new SimpleDateFormat(Convert.FORMAT_ANSWER_DATE);

        List<Licenses> result = new Licenses.LicensesList();
        Cursor dbCursor;
        String clientExtId = _client.getExtID();
        // A null ExtID is formatted as the text null, so the filter becomes clientExtId = 'null'.
        // Doubling quotes turns a'b into a''b, which keeps the value inside the literal.
        String SQL = String.format("SELECT * FROM Licenses WHERE clientExtId = '%s'",
                clientExtId == null ? null : clientExtId.replace("'", "''"));

        // With no point of sale, the client's licenses for every sale point are returned.
        if (_pointsOfSale != null) {
            String salePointExtId = _pointsOfSale.getExtID();
            SQL += String.format(" AND salePointExtId = '%s'",
                    salePointExtId == null ? null : salePointExtId.replace("'", "''"));
        }

        dbCursor = Db.getInstance().selectSQL(SQL);

        // A null cursor yields an empty list, and so does a query that finds no rows.
        if (dbCursor == null) {
            return result;
        }

        try {

            if (dbCursor.moveToFirst()) {

                int indexId = dbCursor.getColumnIndex("id");
                int indexExtId = dbCursor.getColumnIndex("extId");
                int indexClientExtId = dbCursor.getColumnIndex("clientExtId");
                int indexSalePoindExtId = dbCursor.getColumnIndex("salePointExtId");
                int indexDescript = dbCursor.getColumnIndex("descript");
                int indexValidFrom = dbCursor.getColumnIndex("validFrom");
                int indexValidTill = dbCursor.getColumnIndex("validTill");

                do {

                    Licenses licenses = new Licenses();

                    licenses.id = dbCursor.getString(indexId);
                    licenses.extId = dbCursor.getString(indexExtId);
                    licenses.clientExtId = dbCursor.getString(indexClientExtId);
                    licenses.salePointExtId = dbCursor.getString(indexSalePoindExtId);
                    licenses.descript = dbCursor.getString(indexDescript);

                    // If a date fails to parse, the catch logs the exception and the loop stops,
                    // so the list keeps only the licenses read before that row.
                    licenses.validFrom = fmtAnswerDate.format(Convert.getDateFromString(dbCursor.getString(indexValidFrom)).getTime());
                    licenses.validTill = fmtAnswerDate.format(Convert.getDateFromString(dbCursor.getString(indexValidTill)).getTime());

                    result.add(licenses);

                } while (dbCursor.moveToNext());

            }

        } catch (Exception ex) {
            ErrorHandler.catchError("Exception in ClientForm.fillContacts()", ex);
        } finally {
            dbCursor.close();
        }

        return  result;
    }

}
