/*
 * Copies contract headers and their price rows from parsed objects into the ContractHeaders and
 * ContractPrices tables, and reads headers back per client with dates reformatted to
 * Convert.FORMAT_ANSWER_DATE. insert clears both tables, flattens each header and its nested
 * prices into parameter arrays, then writes headers before prices in one transaction; each price
 * row carries its parent header's id as contractId. fillContracts and getContractsForClient both
 * query ContractHeaders by a client's ExtID with single quotes doubled. fillContracts walks a list
 * of clients and adds an empty placeholder for a client with no rows, while getContractsForClient
 * returns only real rows and keeps NULL numeric columns as null.
 */
package renbevio.app.com.renbevio.main.businessLayer.helpers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.Clients;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.ContractHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.ContractPrices;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.VacuumTablesScript;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for ContractHeaders
 */

public class ContractH {

    public ContractH() {
    }

    /**
     * Returns true once every row is written and the transaction is committed, and false on any
     * exception, which is printed rather than rethrown. The list is cast unchecked, so an element
     * that is not a ContractHeaders throws ClassCastException in the loop below and the method
     * returns false.
     */
    public static boolean insert(List<?> _contracts) {

        try {

            // Clean previous data
            VacuumTablesScript.vacuumTable("ContractHeaders");
            // Clearing runs before and outside the transaction below, so it is not rolled back if
            // a later step fails.
            VacuumTablesScript.vacuumTable("ContractPrices");

            ArrayList<Object[]> contractHeadersList = new ArrayList<>();
            ArrayList<Object[]> contractPricesList = new ArrayList<>();

            List<ContractHeaders> contractHeadersItems = (List<ContractHeaders>)_contracts;

            // All rows are gathered before the database is touched, so a failure while reading the
            // objects, such as a header whose price list is null, returns false before any insert
            // runs.
            for (ContractHeaders contractItem : contractHeadersItems) {
                Object[] contractHeadersObj = new Object[] {
                        contractItem.getId(),
                        contractItem.getClientExtId(),
                        contractItem.getName(),
                        contractItem.getCode(),
                        contractItem.getContractDate(),
                        contractItem.getValidFrom(),
                        contractItem.getValidTo(),
                        contractItem.getForm(),
                        contractItem.getPaymentDelay(),
                        contractItem.getIsDefault(),
                        contractItem.getCreditLimit()
                };

                contractHeadersList.add(contractHeadersObj);

                // insert contract prices
                for (ContractPrices contractPriceItem : contractItem.getContractPrices()) {

                    // The parent header's id goes second so the price row links to its header
                    // through the contractId column.
                    Object[] contractPricesObj = new Object[]{
                            contractPriceItem.getId(),
                            contractItem.getId(),
                            contractPriceItem.getPriceHeaderId(),
                            contractPriceItem.getValidFrom(),
                            contractPriceItem.getValidTo()
                    };
                    contractPricesList.add(contractPricesObj);

                }

            }


            // Both insert loops run inside one transaction. endTransaction in finally commits only
            // if setTransactionSuccessful was reached; otherwise every insert here is rolled back
            // and the exception goes on to the outer catch.
            SQLiteDatabase db = Db.getInstance().getWritableDatabase();
            db.beginTransaction();
            try {

            // Just inserting contract headers
            for (Object[] elem : contractHeadersList) {
                // INSERT OR REPLACE means a repeated id keeps the later row. The array order must
                // match the eleven listed columns.
                Db.getInstance().getWritableDatabase().execSQL("INSERT OR REPLACE INTO ContractHeaders " +
                        "(id, clientExtId, name, code, contractDate, validFrom, validTo, form, paymentDelay," +
                        "isDefault, creditLimit) " +
                        "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", elem);
            }

            // Inserting contract prices
            for (Object[] elem : contractPricesList) {
                Db.getInstance().getWritableDatabase().execSQL("INSERT OR REPLACE INTO ContractPrices " +
                        "(id, contractId, priceHeaderId, validFrom, validTo) " +
                        "VALUES ( ?, ?, ?, ?, ?)", elem);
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

    /**
     * Get client contracts
     */
    public static List<ContractHeaders> fillContracts(List<Clients> _clientsList){
        // Runs one query per client in list order and appends the results, so the output groups
        // contracts by client. A null cursor skips that client entirely, with no placeholder.
        List<ContractHeaders> result = new ContractHeaders.ContractHeadersList();
        Cursor dbCursor;

        for (int i = 0; i < _clientsList.size(); i++) {
            // Prepare query to DB
            String clientExtId = _clientsList.get(i).getExtID();
            // String.format turns a null ExtID into the text null, so the query then looks for
            // clientExtId = 'null'. Doubling quotes turns a'b into a''b, which keeps the value
            // inside the literal.
            String SQL = String.format("SELECT * FROM ContractHeaders WHERE clientExtId = '%s'",
                    clientExtId == null ? null : clientExtId.replace("'", "''"));


            dbCursor = Db.getInstance().selectSQL(SQL);

            if (dbCursor == null) {
                continue;
            }
            try {
                // A client with rows gets one ContractHeaders per row. A client with none gets a
                // single placeholder, so each client with a cursor adds at least one entry. For
                // example, clients with 2, 0 and 1 contracts yield 2 + 1 + 1 = 4 entries.
                if (dbCursor.getCount() > 0) {
                    int indexId = dbCursor.getColumnIndex("id");
                    int indexClientExtId = dbCursor.getColumnIndex("clientExtId");
                    int indexName = dbCursor.getColumnIndex("name");
                    int indexCode = dbCursor.getColumnIndex("code");
                    int indexContractDate = dbCursor.getColumnIndex("contractDate");
                    int indexValidFrom = dbCursor.getColumnIndex("validFrom");
                    int indexValidTo = dbCursor.getColumnIndex("validTo");
                    int indexForm = dbCursor.getColumnIndex("form");
                    int indexPaymentDelay = dbCursor.getColumnIndex("paymentDelay");
                    int indexCreditLimit = dbCursor.getColumnIndex("creditLimit");
                    int indexIsDefault = dbCursor.getColumnIndex("isDefault");

                    // SimpleDateFormat is not thread-safe, so a new instance is made for each
                    // cursor rather than shared.
                    SimpleDateFormat fmtAnswerDate = new SimpleDateFormat(Convert.FORMAT_ANSWER_DATE);

                    for (int j = 0; j < dbCursor.getCount(); j++) {
                        dbCursor.moveToPosition(j);

                        ContractHeaders contract = new ContractHeaders();
                        contract.setId(dbCursor.getString(indexId));
                        contract.setClientExtId(dbCursor.getString(indexClientExtId));
                        contract.setName(dbCursor.getString(indexName));
                        contract.setCode(dbCursor.getString(indexCode));
                        contract.setForm(dbCursor.getInt(indexForm));
                        contract.setPaymentDelay(dbCursor.getInt(indexPaymentDelay));
                        contract.setCreditLimit(dbCursor.getDouble(indexCreditLimit));
                        contract.setIsDefault(dbCursor.getInt(indexIsDefault));

                        // The stored date text is parsed by Convert.getDateFromString and then
                        // reformatted. If that throws, the catch below logs the error, this
                        // client's remaining rows are skipped, and the rows already added stay in
                        // the result.
                        contract.setContractDate(fmtAnswerDate.format(Convert.getDateFromString(dbCursor.getString(indexContractDate)).getTime()));
                        contract.setValidFrom(fmtAnswerDate.format(Convert.getDateFromString(dbCursor.getString(indexValidFrom)).getTime()));
                        contract.setValidTo(fmtAnswerDate.format(Convert.getDateFromString(dbCursor.getString(indexValidTo)).getTime()));

                        result.add(contract);
                    }
                } else {
                    // Placeholder values are empty strings, form 1, and zero for payment delay,
                    // credit limit and the default flag.
                    ContractHeaders contract = new ContractHeaders();
                    contract.setId("");
                    contract.setClientExtId("");
                    contract.setName("");
                    contract.setCode("");
                    contract.setContractDate("");
                    contract.setValidFrom("");
                    contract.setValidTo("");
                    contract.setForm(1);
                    contract.setPaymentDelay(0);
                    contract.setCreditLimit(0.0);
                    contract.setIsDefault(0);

                    result.add(contract);
                }
            } catch (Exception ex) {
                ErrorHandler.catchError("Exception in ClientForm.fillContacts()", ex);
            } finally {
               // Closing in finally releases the cursor whether rows were read, a placeholder was
               // added or an exception was logged.
               dbCursor.close();
            }

        }

        return result;
    }

    /**
     * Returns an empty list when the cursor is null or the query finds no rows. Unlike
     * fillContracts, it never adds a placeholder.
     */
    public static List<ContractHeaders> getContractsForClient(Clients _client) {

        SimpleDateFormat fmtAnswerDate = new SimpleDateFormat(Convert.FORMAT_ANSWER_DATE);
        List<ContractHeaders> result = new ContractHeaders.ContractHeadersList();
        Cursor dbCursor;

        String clientExtId = _client.getExtID();
        String SQL = String.format("SELECT * FROM ContractHeaders WHERE clientExtId = '%s'",
                clientExtId == null ? null : clientExtId.replace("'", "''"));

        dbCursor = Db.getInstance().selectSQL(SQL);

        if (dbCursor == null)
            return result;

        try {

            if (dbCursor.moveToFirst()) {

                int indexId = dbCursor.getColumnIndex("id");
                int indexClientExtId = dbCursor.getColumnIndex("clientExtId");
                int indexName = dbCursor.getColumnIndex("name");
                int indexCode = dbCursor.getColumnIndex("code");
                int indexContractDate = dbCursor.getColumnIndex("contractDate");
                int indexValidFrom = dbCursor.getColumnIndex("validFrom");
                int indexValidTo = dbCursor.getColumnIndex("validTo");
                int indexForm = dbCursor.getColumnIndex("form");
                int indexPaymentDelay = dbCursor.getColumnIndex("paymentDelay");
                int indexCreditLimit = dbCursor.getColumnIndex("creditLimit");
                int indexIsDefault = dbCursor.getColumnIndex("isDefault");

                do {

                    ContractHeaders contractItem = new ContractHeaders();

                   contractItem.setId(dbCursor.getString(indexId));
                    contractItem.setClientExtId(dbCursor.getString(indexClientExtId));
                    contractItem.setName(dbCursor.getString(indexName));
                    contractItem.setCode(dbCursor.getString(indexCode));
                    // The nullable numeric columns are checked with isNull so that a NULL in the
                    // table stays null on the object instead of being read as a number. isDefault
                    // is read directly without that check.
                    contractItem.setForm(dbCursor.isNull(indexForm) ? null : dbCursor.getInt(indexForm));
                    contractItem.setPaymentDelay(dbCursor.isNull(indexPaymentDelay) ? null : dbCursor.getInt(indexPaymentDelay));
                    contractItem.setCreditLimit(dbCursor.isNull(indexCreditLimit) ? null : dbCursor.getDouble(indexCreditLimit));
                    contractItem.setIsDefault(dbCursor.getInt(indexIsDefault));

                    contractItem.setContractDate(fmtAnswerDate.format(Convert.getDateFromString(dbCursor.getString(indexContractDate)).getTime()));
                    contractItem.setValidFrom(fmtAnswerDate.format(Convert.getDateFromString(dbCursor.getString(indexValidFrom)).getTime()));
                    contractItem.setValidTo(fmtAnswerDate.format(Convert.getDateFromString(dbCursor.getString(indexValidTo)).getTime()));

                    result.add(contractItem);

                } while (dbCursor.moveToNext());

            }

        } catch (Exception ex) {
            ErrorHandler.catchError("Exception in ClientForm.fillContacts()", ex);
        } finally {
            dbCursor.close();
        }

        return result;
    }




}
