/*
 * Reads and writes return documents and their detail lines. For local edits,
 * createNewOrReplaceDocument finds or creates the header for a visit and twin and returns its id,
 * which callers then pass to the detail methods; rows written this way get Sent 0.
 * getAllNewNotSendReturnDocumentsForSend gathers the Sent 0 headers with their details for upload.
 * insert loads documents from a list with Sent 1. Most SQL is built by concatenation, with text
 * values passed through escapeSql first.
 */
package renbevio.app.com.renbevio.main.businessLayer.helpers;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.ReturnDocuments;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.ReturnDocumentsDetails;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.dataLayer.VacuumTablesScript;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ReturnDocumentsH {
    /**
     * Returns the id of the document for a visit and twin, or null when none matches. TwinId is
     * compared with =, so only documents whose TwinId equals the given text are found.
     */
    public static String findDocByVisitTwin(String currVisitID, String currTwinId) {
        String query = "SELECT id FROM ReturnDocuments WHERE VisitID = '" + escapeSql(currVisitID) + "' " +
                "      AND TwinId = '" + escapeSql(currTwinId) + "'";
        return Db.getInstance().getDataStringValue(query, null);
    }

    /**
     * Deletes the header and then every detail line with the same id. The two statements run
     * separately, not in one transaction.
     */
    public static void removeDocById(String currID) {
        String query = "DELETE FROM ReturnDocuments WHERE id = '" + escapeSql(currID) + "';";
        Db.getInstance().execSQL(query);
        removeDocDetailById(currID);
    }

    public static void removeDocDetailById(String currID) {
        String query = "DELETE FROM ReturnDocumentsDetails WHERE ReturnDocID = '" + escapeSql(currID) + "';";
        Db.getInstance().execSQL(query);
    }

    /**
     * A line is identified by document, product and reason together, so the same product under
     * another reason stays.
     */
    public static void removeDocDetail(String currID, String ProductId, int reasonId) {
        String query = "DELETE FROM ReturnDocumentsDetails WHERE ReturnDocID = '" + escapeSql(currID) + "' " +
                "AND ProductId = '" + escapeSql(ProductId) + "' AND ReasonId = " + reasonId + ";";

        Db.getInstance().execSQL(query);
    }

    /**
     * Adds a line with Sent 0 for a numeric document id. The float quantity goes into the SQL in
     * its Java text form.
     */
    public static void createNewDocumentDetail(long currReturnDocId, String currID, float realQuantity) {
        String query = "INSERT INTO ReturnDocumentsDetails ( ReturnDocID, ProductId, Quantity, Sent) VALUES (" +
                "" + currReturnDocId + ", '" + escapeSql(currID) + "', " + realQuantity + ", 0)";
        Db.getInstance().execSQL(query);

    }

    /**
     * Writes one detail line with Sent 0. If the new row conflicts with a table constraint, the
     * old row is replaced.
     */
    public static void createNewOrReplaceDocumentDetail(String currDocId, String ProductId, double realQuantity, int reasonId) {
        String numInput = "#";
        DecimalFormat decFormatNumber = new DecimalFormat(numInput);
        String quantity;
        long intPart = (long) realQuantity;
        double prePart = realQuantity - intPart;
        // keep at most three decimals and avoid float artefacts in the written value
        if (prePart > 0) {
            double daFactor = Math.round(prePart * 1000);
            if (daFactor >= 1000) {
                intPart++;
                daFactor = 0;
            }
            quantity = "" + (daFactor / 1000);
            quantity = (intPart + "." + quantity.substring(quantity.indexOf(".") + 1));
        } else {
            quantity = decFormatNumber.format(realQuantity);
        }

        String query = "" +
                "INSERT OR REPLACE INTO ReturnDocumentsDetails ( ReturnDocID, ProductId, Quantity, ReasonId, Sent) " +
                "VALUES ('" + escapeSql(currDocId) + "', '" + escapeSql(ProductId) + "', " + quantity
                + ", " + (reasonId == 0 ? "'null'" : reasonId) + ", 0)";

        Db.getInstance().execSQL(query);
    }

    // without an id the document of the visit and twin is looked up and replaced
    public static String createNewOrReplaceDocument(String currDocType, String currID, String currTwinId, String currVisitID, String currComment, String currContact) {
        // With an empty twin the lookup uses IS NULL, because = never matches NULL in SQL.
        // getDataStringValue returns "" when no row matches, which leads to a new UUID below.
        if (TextUtils.isEmpty(currID)) {
            String query = "select id from ReturnDocuments where VisitID = '" + escapeSql(currVisitID) + "' " +
                    "      AND TwinId " + (TextUtils.isEmpty(currTwinId) ? "IS NULL" : ("= '" + escapeSql(currTwinId) + "'"));

            currID = Db.getInstance().getDataStringValue(query, "");
        }

        // no existing document found: generate a new id
        if (TextUtils.isEmpty(currID))
            currID = UUID.randomUUID().toString();

        // A null contact or comment becomes SQL NULL, while an empty string is stored as an empty
        // string.
        String currContactValue = (currContact == null) ? "NULL" : ("'" + escapeSql(currContact) + "'");

        // Each call sets CreateDate to the current time and Sent to 0, so a replaced document is
        // listed again for sending. For an empty twin the Java null is concatenated unquoted and
        // lands as SQL NULL.
        String query = "" +
                "INSERT OR REPLACE INTO ReturnDocuments ( id, DocTypeID, CreateDate, TwinId, VisitID, Sent, Comment, Contact)\n" +
                " VALUES ('" + escapeSql(currID) + "', '" + escapeSql(currDocType) + "', '" + TimeUtils.getDefFormatCurTime() + "' , "
                + (TextUtils.isEmpty(currTwinId) ? null : ("'" + escapeSql(currTwinId) + "'")) + ", '"
                + escapeSql(currVisitID)
                + "', 0, "
                + (currComment == null ? "NULL" : ("'" + escapeSql(currComment) + "'"))
                + ", " + currContactValue + ")";

        Db.getInstance().execSQL(query);

        return currID;
    }

    /**
     * Builds the upload list from every document with Sent 0. If an exception occurs, it is
     * printed and the documents read so far are returned.
     */
    public static ReturnDocuments.ReturnDocumentsList getAllNewNotSendReturnDocumentsForSend() {
        RenbevioCursorWrapper cursor = null;
        ReturnDocuments.ReturnDocumentsList movements = new ReturnDocuments.ReturnDocumentsList();
        try {
            String sql = String.format("select * from ReturnDocuments where Sent = 0");
            cursor = new RenbevioCursorWrapper(sql);

            if (cursor.moveToFirst()) {
                do {
                    ReturnDocuments movement = new ReturnDocuments();
                    movement.setId(cursor.getString("id"));
                    // Employee id and user guid come from the current session, not from the stored
                    // row.
                    movement.setEmployeeExtId(RenbevioContext.getInstance().getUserRenbevio().getEmployeeID());
                    movement.setDocTypeID(cursor.getString("DocTypeID"));
                    movement.setCreateDate(cursor.getString("CreateDate"));
                    // Every space in the stored time becomes T. A null CreateDate throws here and
                    // ends the list early.
                    movement.setCreateDate(movement.getCreateDate().replace(" ", "T"));
                    movement.setTwinId(cursor.getString("TwinId"));
                    movement.setVisitID(cursor.getString("VisitID"));
                    movement.setComment(cursor.getString("Comment"));
                    movement.setContact(cursor.getString("Contact"));
                    movement.setUserGuid(RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
                    // The detail lines of each document are read by a separate query keyed on its
                    // id.
                    movement.setDocumentsDetails(ReturnDocumentsDetails.getAllNewNotSendReturnDocumentDetailsForDocIdForSend(movement.getId()));

                    movements.add(movement);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return movements;
    }

    // insert return documents with their details in db
    public static void insert(List<?> data) {

        // This runs before the rows are built, outside the transaction, and only for the header
        // table.
        VacuumTablesScript.vacuumTable("ReturnDocuments");

        System.out.println("START INSERT ReturnDocuments");
        long run = System.currentTimeMillis();

        List<ReturnDocuments> trList = (List<ReturnDocuments>) data;
        ArrayList<String[]> docData = new ArrayList<>();
        ArrayList<String[]> docDetData = new ArrayList<>();

        for (ReturnDocuments movement : trList) {

            // The order matches the insert column list, with twinId at index 3, which is checked
            // below. Loaded rows get Sent 1, so they are not listed as unsent.
            String[] posMov = {
                    movement.getId() != null ? movement.getId() : "" ,
                    movement.getDocTypeID() != null ? movement.getDocTypeID() : "" ,
                    movement.getCreateDate() != null ? movement.getCreateDate() : "" ,
                    movement.getTwinId() != null ? movement.getTwinId() : "",
                    movement.getVisitID() != null ? movement.getVisitID() : "",
                    movement.getContact() != null ? movement.getContact() : "",
                    movement.getComment() != null ? movement.getComment() : "",
                    "1"
            };

            docData.add(posMov);

            for(ReturnDocumentsDetails m : movement.getDocumentsDetails()) {

                // reasonId and quantity become their Java text forms, so for example a reason of 0
                // is bound as "0".
                String[] movement_cur = {
                        movement.getId() != null ? movement.getId() : "" ,
                        m.getProductId() != null ? m.getProductId() : "",
                        m.getReasonId() + "",
                        m.getQuantity() + "",
                        "1"
                };

                docDetData.add(movement_cur);
            }
        }

        SQLiteDatabase database = Db.getInstance().getWritableDatabase();
        database.beginTransaction();

        SQLiteStatement statement = database.compileStatement( "INSERT OR REPLACE INTO ReturnDocuments (id, docTypeID, createDate, twinId, visitID, contact, comment, sent) " +
                "values (?, ?, ?, ?, ?, ?, ?, ?)");
        for (String[] mov : docData) {
            statement.bindAllArgsAsStrings(mov);
            // bindAllArgsAsStrings binds "" for an empty twin. bindNull(4) then overwrites the
            // fourth parameter (counted from 1), twinId, so the row stores NULL and the IS NULL
            // lookup in createNewOrReplaceDocument finds it.
            if (TextUtils.isEmpty(mov[3]))
                statement.bindNull(4);
            statement.executeInsert();
            statement.clearBindings();
        }

        statement = database.compileStatement( "INSERT OR REPLACE INTO ReturnDocumentsDetails (returnDocID, productId, reasonId, quantity, sent) values (?, ?, ?, ?, ?)");
        for (String[] mov : docDetData) {
            statement.bindAllArgsAsStrings(mov );
            statement.executeInsert();
            statement.clearBindings();
        }

        database.setTransactionSuccessful();
        database.endTransaction();

        System.out.println("END ReturnDocuments: duration - " + ((System.currentTimeMillis() - run) / 1000) + " sec");
    }

    // doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        // Example: it's becomes it''s. A null input is returned as null, which string
        // concatenation turns into the text null.
        return value == null ? null : value.replace("'", "''");
    }
}
