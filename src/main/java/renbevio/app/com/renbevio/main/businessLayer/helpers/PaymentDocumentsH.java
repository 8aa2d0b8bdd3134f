/*
 * Reads, saves, deletes and bulk-loads rows of the Payments table, mapping each row to a Payments
 * object field by field. save writes locally created payments with sent = 0, and
 * getAllNewNotSendDocuments later collects them. insert loads downloaded payments with sent = 1,
 * so that collection leaves them out. In every read and write the contractHeaderId column maps to
 * the object's ContractExtId. Failures in getById, save and getAllNewNotSendDocuments are printed
 * and swallowed rather than thrown.
 */
package renbevio.app.com.renbevio.main.businessLayer.helpers;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.Payments;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.dataLayer.VacuumTablesScript;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentDocumentsH {

    /**
     * Never returns null. When no row matches or the read fails, a Payments object with unset
     * fields is returned.
     */
    public static Payments getById(final String idDocument) {
        Payments item = new Payments();
        RenbevioCursorWrapper cursorWrapper = null;
        try {
            // The id is quoted by sqlEscapeString, and only the first matching row is read.
            cursorWrapper = new RenbevioCursorWrapper("select * from Payments where id = " + DatabaseUtils.sqlEscapeString(String.valueOf(idDocument)));
            if (cursorWrapper.moveToFirst()) {
                item.setId(cursorWrapper.getString("id"));
                item.setVisitId(cursorWrapper.getString("visitId"));
                item.setClientId(cursorWrapper.getString("clientId"));
                item.setTtExtId(cursorWrapper.getString("ttExtId"));
                item.setDocInvoiceId(cursorWrapper.getString("docInvoiceId"));
                item.setContractExtId(cursorWrapper.getString("contractHeaderId"));
                item.setContactExtId(cursorWrapper.getString("contactExtId"));
                item.setPaymentType(cursorWrapper.getInt("paymentType"));
                item.setAmount(cursorWrapper.getDouble("amount"));
                item.setComment(cursorWrapper.getString("comment"));
                item.setCreateDateTime(cursorWrapper.getString("createDateTime"));
                item.setBalanceId(cursorWrapper.getString("balanceId"));
            }
            // Closed here and again in finally, so the cursor is released even when a getter
            // throws.
            cursorWrapper.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorWrapper != null) {
                cursorWrapper.close();
            }
        }

        return item;
    }

    /**
     * Writes one payment, replacing any row it clashes with on a unique key. createDateTime is
     * always the current time from TimeUtils, not the object's own value. sent is 0, so the
     * payment counts as unsent.
     */
    public static void save(Payments doc) {
        try {
            // The 13 values follow the column order of the statement below and are bound
            // positionally by execSQL.
            Object[] bindArgs = {
                    doc.getId(),
                    doc.getVisitId(),
                    doc.getClientId(),
                    doc.getTtExtId(),
                    doc.getDocInvoiceId(),
                    doc.getContractExtId(),
                    doc.getContactExtId(),
                    doc.getPaymentType(),
                    doc.getAmount(),
                    doc.getComment(),
                    TimeUtils.getDefFormatCurTime(),
                    doc.getBalanceId(),
                    0
            };
            Db.getInstance().execSQL("INSERT OR REPLACE INTO Payments (id, visitId, clientId, ttExtId, docInvoiceId, contractHeaderId, contactExtId, paymentType, amount, comment, createDateTime, balanceId, sent) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", bindArgs);
        }catch (Exception e){
            // A failed write is only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }

    public static void delete(Payments doc) {
        // Deletes by id only; the other fields of doc are ignored.
        Db.getInstance().execSQL("DELETE FROM Payments WHERE id = ?;", new Object[]{doc.getId()});
    }

    /**
     * Returns every unsent payment, or an empty list when there are none; userGuid comes from the
     * current session, not from the row.
     */
    public static ArrayList<Payments> getAllNewNotSendDocuments() {
        Payments.PaymentsList list = new Payments.PaymentsList();
        String query = String.format("select * from Payments where Sent = 0");
        RenbevioCursorWrapper cursorWrapper = null;
        try {
            cursorWrapper = new RenbevioCursorWrapper(query);
            if (cursorWrapper.moveToFirst()) {
                do {
                    Payments item = new Payments();
                    item.setId(cursorWrapper.getString("id"));
                    item.setVisitId(cursorWrapper.getString("visitId"));
                    item.setClientId(cursorWrapper.getString("clientId"));
                    item.setTtExtId(cursorWrapper.getString("ttExtId"));
                    item.setDocInvoiceId(cursorWrapper.getString("docInvoiceId"));
                    item.setContractExtId(cursorWrapper.getString("contractHeaderId"));
                    item.setContactExtId(cursorWrapper.getString("contactExtId"));
                    item.setPaymentType(cursorWrapper.getInt("paymentType"));
                    item.setAmount(cursorWrapper.getDouble("amount"));
                    item.setComment(cursorWrapper.getString("comment"));
                    item.setCreateDateTime(cursorWrapper.getString("createDateTime"));
                    item.setBalanceId(cursorWrapper.getString("balanceId"));
                    item.userGuid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();
                    list.add(item);
                } while (cursorWrapper.moveToNext());
            }
            cursorWrapper.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorWrapper != null) {
                cursorWrapper.close();
            }
        }
        return list;
    }

    /**
     * Loads downloaded payments in one transaction and marks each row sent = 1, so
     * getAllNewNotSendDocuments leaves them out.
     */
    public static void insert(List<?> objects){
        VacuumTablesScript.vacuumTable("Payments");
        System.out.println("START INSERT Payments");
        long start = System.currentTimeMillis();
        ArrayList<String[]> list = new ArrayList<>();
        // Unchecked cast: a list of another element type throws ClassCastException here, before
        // anything is written.
        for (Payments emp : (List<Payments>) objects) {
            // The 12 slots follow the column list of the statement below, which puts ttExtId last,
            // unlike save; paymentType is not among them.
            String[] rowItems = new String[12];
            rowItems[0] = emp.getId() != null ? emp.getId() : "";
            rowItems[1] = emp.getVisitId() != null ? emp.getVisitId() : "";
            rowItems[2] = emp.getClientId() != null ? emp.getClientId() : "";
            rowItems[3] = emp.getDocInvoiceId() != null ? emp.getDocInvoiceId() : "";
            rowItems[4] = emp.getContractExtId() != null ? emp.getContractExtId() : "";
            rowItems[5] = emp.getContactExtId() != null ? emp.getContactExtId() : "";
            // Amount gets no empty-string fallback, unlike the text fields; string concatenation
            // turns it into text.
            rowItems[6] = emp.getAmount() + "";
            rowItems[7] = emp.getComment() != null ? emp.getComment() : "";
            rowItems[8] = emp.getCreateDateTime() != null ? emp.getCreateDateTime() : "";
            rowItems[9] = emp.getBalanceId() != null ? emp.getBalanceId() : "";
            rowItems[10] = emp.getTtExtId() != null ? emp.getTtExtId() : "";
            rowItems[11] = "1";
            list.add(rowItems);
        }

        SQLiteDatabase database = Db.getInstance().getWritableDatabase();
        database.beginTransaction();
        SQLiteStatement insertStatement = database.compileStatement("INSERT OR REPLACE INTO Payments (id, visitId, clientId, docInvoiceId, contractHeaderId, contactExtId, amount, comment, createDateTime, balanceId, ttExtId, sent) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        for (String[] rowItems : list) {
            insertStatement.bindAllArgsAsStrings(rowItems);
            insertStatement.executeInsert();
            insertStatement.clearBindings();
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        // Duration is in whole seconds because integer division turns 2500 ms into 2.
        System.out.println("END Payments: duration - " + (System.currentTimeMillis() - start) / 1000 + " sec");
    }

}
