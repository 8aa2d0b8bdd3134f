/*
 * Builds SQL text and runs queries against the local database through Db's shared instance. Date
 * helpers turn a Date into day strings and BETWEEN clauses for other queries to splice in. Several
 * methods read the SyncServices table and return SyncServices lists, some in a fixed order, some
 * narrowed to names present in ServiceSearcherHelper's request-services map. insertTempItemsTable
 * fills TempOrderItems in one INSERT ... SELECT from products, remains, prices and, with trade
 * promo, existing order lines. Each cursor is closed in a finally block or after use, and most
 * query failures go to ErrorHandler and leave an empty or partial result.
 */
package renbevio.app.com.renbevio.main.businessLayer;

import android.database.Cursor;
import android.database.DatabaseUtils;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncServices;
import renbevio.app.com.renbevio.main.communication.ServiceSearcherHelper;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.enums.OrderReasonTypes;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Q {

    public static final char RECORD_STATE_UNKNOWN = 'U';

    /**
     * The time zone is chosen in three cases: UTC when the setting is "0" and isNeedTime is on,
     * the named zone when isNeedTime is on and the setting is anything else, and the device
     * default when isNeedTime is off. A late-evening UTC instant can therefore format as the next
     * day in a zone ahead of UTC.
     */
    public static String getSqlDay(Date date) {
        SimpleDateFormat sqlFormat = new SimpleDateFormat("yyyy-MM-dd");
        String timeZone = LocalSettings.getTimeZone();

        if (timeZone.equals("0") && LocalSettings.isNeedTime()) {
            sqlFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (LocalSettings.isNeedTime() && !timeZone.equals("0")) {
            sqlFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        return sqlFormat.format(date);
    }

    /**
     * Appends a midnight time with a 'T' separator, so the result is an ISO-style timestamp at the
     * start of the day returned by getSqlDay.
     */
    public static String getSqlDayStart(Date date) {
        return getSqlDay(date) + "T00:00:00";
    }

    public static String getSqlDayEnd(Date date) {
        return getSqlDay(date) + "T23:59:59";
    }

    /**
     * Returns a clause with leading and trailing spaces, for example " BETWEEN 'dayT00:00:00' AND
     * 'dayT23:59:59' ", so callers can put it straight after a column name. Values compare as
     * text, so the stored format must match the 'T' separator.
     */
    public static String getSqlBetweenDayStartAndEnd(Date date) {
        return " BETWEEN '" + getSqlDayStart(date) + "' AND '" + getSqlDayEnd(date) + "' ";
    }
    /**
     * Same range as the method above, but with a space in place of 'T', for columns whose stored
     * timestamps use a space separator.
     */
    public static String getSqlBetweenDayStartAndEnd_No_T(Date date) {
        return " BETWEEN '" + getSqlDay(date) + " 00:00:00" + "' AND '" + getSqlDay(date) + " " +
                "23:59:59" +
                "' ";
    }

    /**
     * Builds the UPDATE text and does not run it. The positional %n$s markers fill in the four
     * ints in order, and Sent is reset to 0 each time.
     */
    public static String columnInfo_getUpdateCommandText(int ordinal, int width, int flags, int ID){
        String commandText;
        commandText = String.format("UPDATE GridColumns SET Ordinal = %1$s, Width = %2$s, Flags =%3$s, Sent = 0  WHERE ID = %4$s", ordinal,  width, flags, ID);
        return commandText;
    }
    public static List<SyncServices> getSyncServiceListByTypeID (int typeID) {

          // Sets SyncStatus to -1 on every row of the table, not only rows of typeID, before the
          // list is read.
          Db.getInstance().execSQL("UPDATE SyncServices SET SyncStatus = -1");
        List<SyncServices> syncList = new ArrayList<>();
        // Leaves out personal-assignment, blob-key, storage-file and last-answer services, which
        // other methods here return. QueryOrder sets the order of the returned list, and Name
        // breaks ties.
        String query = "select * from SyncServices where SyncTypeID =" + typeID + " " +
                "AND Name NOT LIKE '%PersonalAssignments%' " +
                " AND Name NOT LIKE 'BlobKey' " +
                "AND Name NOT LIKE 'StorageFiles' " +
                " AND Name NOT LIKE 'PersonalAssignmentsKey' " +
                "AND Name NOT LIKE '%LastAnswers%' " +
                "ORDER BY QueryOrder, Name";
        Cursor cursor = Db.getInstance().selectSQL(query);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                int nameColIndex = cursor.getColumnIndex("Name");
                int urlColIndex = cursor.getColumnIndex("Url");
                int SyncTypeIDColIndex = cursor.getColumnIndex("SyncTypeID");
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    // Rows with an empty Url are skipped. A null Url throws inside the loop, and
                    // the catch block then returns only the rows gathered before it.
                    if (!cursor.getString(urlColIndex).equals("")) {
                        SyncServices syncServices =
                                new SyncServices(cursor.getLong(SyncTypeIDColIndex),
                                        cursor.getString(nameColIndex),
                                        cursor.getString(urlColIndex));
                        // For type 1, a service is added only if the request-services map has an
                        // entry under its name. Every other type adds all rows that pass the
                        // filters above.
                        if(typeID != 1) {
                            syncList.add(syncServices);
                        }else {

                            if(ServiceSearcherHelper.getRequestServices().get(syncServices.getName()) != null)
                                syncList.add(syncServices);
                        }

                    }
                }
            }
        }
        catch (Exception e){
            ErrorHandler.catchError("Exception in sql for sync", e);
        }
        finally {
            if(cursor != null)
                cursor.close();
        }
        return syncList;
    }

    public static String getUrlForQA() {

        // The type ID is fixed at 32, and the first matching row supplies the Url. With no match,
        // or on a query error, the result stays "".
        String query = "select * from SyncServices where SyncTypeID =" +
                32 +
                " AND Name LIKE '%CreateQuestAnswers%'";
        Cursor cursor = Db.getInstance().selectSQL(query);
        String answer = "";
        try {
            if (cursor != null && cursor.getCount() > 0) {
                int urlColIndex = cursor.getColumnIndex("Url");
                cursor.moveToPosition(0);
                answer = cursor.getString(urlColIndex);
            }
        }
        catch (Exception e){
            ErrorHandler.catchError("Exception in sql for sync", e);
        }
        finally {
            if(cursor != null)
                cursor.close();
        }
        return answer;
    }
    public static List<SyncServices> getSyncServiceListByTypeIDForSendBack (int typeID) {
        List<SyncServices> syncList = new ArrayList<>();
        List<String> syncQueriesList = new ArrayList<>();
        try {
            // Only rows of this typeID get SyncStatus -1 here, and a failure is printed but does
            // not stop the method.
            Db.getInstance().execSQL("UPDATE SyncServices SET SyncStatus = -1 where SyncTypeID = " + typeID);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The list position sets the order in which services are returned. The urgent-result
        // service is looked up under SyncTypeID 0 whatever typeID is passed, and it comes first.
        syncQueriesList.add("select * from SyncServices " +
                "where SyncTypeID = 0 AND Name LIKE '%UrgentPostResult%'");//To urgent service
        syncQueriesList.add("select * from SyncServices " +
                "where SyncTypeID =" + typeID +
                " AND Name LIKE '%CreateVisit%'");
        syncQueriesList.add("select * from SyncServices " +
                "where SyncTypeID =" + typeID +
                " AND Name LIKE '%CreateContact%'");
        syncQueriesList.add("select * from SyncServices " +
                "where SyncTypeID =" + typeID +
                " AND Name LIKE '%PostLastAnswers%'");
        syncQueriesList.add("select * from SyncServices " +
                "where SyncTypeID =" + typeID +
                " AND Name LIKE '%CreateOrderHeader%'");
        syncQueriesList.add("select * from SyncServices " +
                "where SyncTypeID =" + typeID +
                " AND Name LIKE '%CreateOrders%'");
        syncQueriesList.add("select * from SyncServices " +
                "where SyncTypeID =" + typeID +
                " AND Name LIKE '%CreateQuestAnswers%'");
        syncQueriesList.add("select * from SyncServices " +
                "where SyncTypeID =" + typeID +
                " AND Name LIKE '%StepsLogs%'");
        syncQueriesList.add("select * from SyncServices " +
                "where SyncTypeID =" + typeID +
                " AND Name LIKE '%RemnantDocuments%'");


        syncQueriesList.add("select * from SyncServices " +
                "where SyncTypeID =" + typeID +
                " AND Name LIKE '%GPSBackgroundLogs%'");

        syncQueriesList.add("select * from SyncServices " +
                "where SyncTypeID =" + typeID +
                " AND Name LIKE '%ReturnDocuments%'");
        syncQueriesList.add("select * from SyncServices " +
                "where SyncTypeID =" + typeID +
                " AND Name LIKE '%Payment%'");

        // Each query runs only when Db has an instance. Only the first row of each result is used,
        // so at most one service per name pattern is added, and patterns with no match are
        // skipped. An error in one query is reported, and the loop moves on to the next.
        for(int i = 0; i < syncQueriesList.size(); i++) {
            if (Db.getInstance() != null) {
                Cursor cursor = Db.getInstance().selectSQL(syncQueriesList.get(i));
                try {
                    if (cursor != null && cursor.getCount() > 0) {
                        int nameColIndex = cursor.getColumnIndex("Name");
                        int urlColIndex = cursor.getColumnIndex("Url");
                        int SyncTypeIDColIndex = cursor.getColumnIndex("SyncTypeID");

                        cursor.moveToPosition(0);
                        if (!cursor.getString(urlColIndex).equals("")) {
                            SyncServices syncServices =
                                    new SyncServices(cursor.getLong(SyncTypeIDColIndex), cursor.getString(nameColIndex),
                                            cursor.getString(urlColIndex));
                            // For type 1, the request-services map filters the list in the same
                            // way as getSyncServiceListByTypeID.
                            if (typeID != 1) {
                                syncList.add(syncServices);
                            } else {

                                if (ServiceSearcherHelper.getRequestServices().get(syncServices.getName()) != null)
                                    syncList.add(syncServices);
                            }
                        }
                    }
                } catch (Exception e) {
                    ErrorHandler.catchError("Exception in sql for sync", e);
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
        }
        return syncList;
    }
    public static List<SyncServices> getSyncServiceListByTypeForTT  (int typeID) {
        // Resets SyncStatus on every row, as getSyncServiceListByTypeID does.
        Db.getInstance().execSQL("UPDATE SyncServices SET SyncStatus = -1");
       List<SyncServices> syncList = new ArrayList<>();
        // Differs from the getSyncServiceListByTypeID filter in two ways: last-answer services are
        // dropped only when the answer log is disabled, and storage-file services are not
        // excluded.
        String query = "SELECT * " +

                "\nFROM SyncServices " +
                "\nWHERE SyncTypeID =" + typeID + " " +
                "\n      AND Name NOT LIKE '%PersonalAssignments%' " +
                "      AND Name NOT LIKE 'BlobKey' " +
                (!LocalSettings.isEnableAnswerLog()?
                        "AND Name NOT LIKE '%LastAnswers%'" : "" ) +
                "      AND Name NOT LIKE 'PersonalAssignmentsKey' " +
                "\nORDER BY QueryOrder, Name";
        Cursor cursor = Db.getInstance().selectSQL(query);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                int nameColIndex = cursor.getColumnIndex("Name");
                int urlColIndex = cursor.getColumnIndex("Url");
                int SyncTypeIDColIndex = cursor.getColumnIndex("SyncTypeID");
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    if (!cursor.getString(urlColIndex).equals("")) {
                       SyncServices syncServices =
                                new SyncServices(cursor.getLong(SyncTypeIDColIndex),
                                        cursor.getString(nameColIndex),
                                        cursor.getString(urlColIndex));
                        if(typeID != 1) {
                            syncList.add(syncServices);
                        }else {

                            if(ServiceSearcherHelper.getRequestServices().get(syncServices.getName()) != null)
                                syncList.add(syncServices);
                        }

                    }
                }
            }
        }
        catch (Exception e){
            ErrorHandler.catchError("Exception in sql for sync", e);
        }
        finally {
            if(cursor != null)
                cursor.close();
        }
        // After the typed list is built, addPASync may append the trade-point assignment service
        // to the end.
        return addPASync(syncList);
    }
    /**
     * Adds to the given list in place and returns that same list. The service is matched by name
     * under any SyncTypeID, and the first row is used. It is given SyncTypeID 256 whatever the
     * stored value is, and it is added only if the request-services map has its name.
     */
    private static List<SyncServices> addPASync( List<SyncServices> syncList){
        String query = "select * from SyncServices where Name " +
                " LIKE 'PersonalAssignmentsTradepoints' ";
        Cursor cursor = Db.getInstance().selectSQL(query);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                int nameColIndex = cursor.getColumnIndex("Name");
                int urlColIndex = cursor.getColumnIndex("Url");
                cursor.moveToPosition(0);
                if (!cursor.getString(urlColIndex).equals("")) {
                    SyncServices syncServices =
                            new SyncServices(256L, cursor.getString(nameColIndex),
                                    cursor.getString(urlColIndex));
                    if (ServiceSearcherHelper.getRequestServices().get(syncServices.getName()) != null)
                        syncList.add(syncServices);
                }
            }
        }
        catch (Exception e){
            ErrorHandler.catchError("Exception in sql for sync", e);
        }
        finally {
            if(cursor != null)
                cursor.close();
        }
        return syncList;
    }
    public static List<SyncServices> getSyncServiceListByTypeIDandPAAndFiles (int typeID) {
        List<SyncServices> syncList = new ArrayList<>();

        // Returns personal-assignment and storage-file services of this type, plus last-answer
        // services when the answer log is enabled. The assignment key is excluded. There is no
        // SyncStatus reset and no request-services filter, and rows are sorted by Url.
        String query = "select * from SyncServices where SyncTypeID =" + typeID +
            " AND (Name LIKE '%PersonalAssignments%' "+
            " OR Name LIKE '%StorageFiles%' "+
                (LocalSettings.isEnableAnswerLog() ? "OR Name LIKE '%LastAnswers%'" : "" ) +
                " ) "+
                " AND Name NOT LIKE 'PersonalAssignmentsKey' " +
                "ORDER by url";

        Cursor cursor = Db.getInstance().selectSQL(query);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                int nameColIndex = cursor.getColumnIndex("Name");
                int urlColIndex = cursor.getColumnIndex("Url");
                int SyncTypeIDColIndex = cursor.getColumnIndex("SyncTypeID");
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    if (!cursor.getString(urlColIndex).equals("")) {
                        syncList.add(new SyncServices(cursor.getLong(SyncTypeIDColIndex), cursor.getString
                                (nameColIndex), cursor.getString(urlColIndex)) );
                    }
                }
            }
        }
        catch (Exception e){
            ErrorHandler.catchError("Exception in sql for sync", e);
        }
        finally {
            if(cursor != null)
                cursor.close();
        }
        return syncList;
    }

    /**
     * Returns at most one storage-file service, taken from the first row under SyncTypeID 256. It
     * is included only when its name is in the request-services map.
     */
    public static List<SyncServices> getSyncFilesAll(){
        List<SyncServices> syncList = new ArrayList<>();
        List<String> syncQueriesList = new ArrayList<>();

        // The list holds a single query, and the loop runs once.
        syncQueriesList.add("select * from SyncServices " +
                "where SyncTypeID = 256 AND Name LIKE '%StorageFiles%'");
        for(int i = 0; i < syncQueriesList.size(); i++) {

            Cursor cursor = Db.getInstance().selectSQL(syncQueriesList.get(i));
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    int nameColIndex = cursor.getColumnIndex("Name");
                    int urlColIndex = cursor.getColumnIndex("Url");
                    int SyncTypeIDColIndex = cursor.getColumnIndex("SyncTypeID");

                    cursor.moveToPosition(0);
                    if (!cursor.getString(urlColIndex).equals("")) {
                        SyncServices syncServices =
                                new SyncServices(cursor.getLong(SyncTypeIDColIndex), cursor.getString(nameColIndex),
                                        cursor.getString(urlColIndex));

                            if (ServiceSearcherHelper.getRequestServices().get(syncServices.getName()) != null)
                                syncList.add(syncServices);

                    }
                }
            } catch (Exception e) {
                ErrorHandler.catchError("Exception in sql for sync", e);
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return syncList;
    }
    /**
     * Builds and runs one INSERT ... SELECT that writes a TempOrderItems row for each product that
     * has both a Remains row for warehouseExtID and a PriceItems row for priceExtId. Both are
     * inner joins. Any failure goes to ErrorHandler and is not rethrown.
     */
    public static void insertTempItemsTable(String warehouseExtID, String priceExtId,
                                            String orderExtId, char orderTypeExtId, boolean
                                         tradePromo, ArrayList<String> productIds) {

        try {
            String promoQuery = null;
            // Without trade promo, both promo prices come from the price list, there is no promo
            // action, and all four Q and D values are 0.
            String promoDefaultPart = String.format(", pi.PricePromo as PricePromoI, " +
                    "pi.PricePromo as PricePromoII, null as PromoActionId, 0 as Q1, 0 as D1, 0 as" +
                    " Q2, 0 as D2");
            promoQuery = promoDefaultPart;
            if (tradePromo) {
                // With trade promo, a line whose TradePromoReason equals NEED_SET gets a NULL
                // promo price. Any other line takes the existing order price, or the price-list
                // promo price when there is no order line.
                String promoReasonPart = ", CASE WHEN oi.TradePromoReason = " +
                        OrderReasonTypes.NEED_SET.id + "\n" +
                        "    THEN NULL " +
                        "\n    ELSE coalesce(oi.Price, coalesce(pi.PricePromo, oi.Price))\n" +
                        "    END PricePromoI " + "\n, CASE WHEN oi.TradePromoReason = " +
                        OrderReasonTypes.NEED_SET.id + "\n" +
                        "    THEN NULL " + "\n    " +
                        "ELSE coalesce(oi" +
                        ".Price, coalesce(pi.PricePromo, oi.Price))\n" +
                        "    END PricePromoII, \n";
                // Order type 'W' puts the existing line quantity and discount into Q1/D1 and zeros
                // Q2/D2. Every other type does the reverse. ifnull makes products missing from the
                // order read 0.
                if (orderTypeExtId == 'W') {
                    promoQuery = promoReasonPart + "oi.PromoActionId, ifnull(oi.Quantity, 0) as " +
                            "Q1, ifnull(oi.Discount, 0) as D1, 0 as Q2, 0 as D2";
                } else {
                    promoQuery = promoReasonPart + "oi.PromoActionId, 0 as Q1, 0 as D1, ifnull(oi" +
                            ".Quantity, 0) as Q2, ifnull(oi.Discount, 0) as D2";
                }
            }

            StringBuilder builder = new StringBuilder();
            String rdsConnection = "";
            // A null productIds adds no WHERE clause, so every joined product is inserted.
            // Otherwise each ID is quoted through sqlLiteral and joined with commas.
            if (productIds != null) {
                builder.append(" WHERE p.ProductID IN (");
                String space = "";
                for (String product : productIds) {
                    builder.append(space);
                    space = ",";
                    builder.append(sqlLiteral(product));
                }
                builder.append(") \n");

            }


            String query = "INSERT INTO TempOrderItems (UUID, OrderHeaderID, ProductExtID, Name, " +
                    "Amount, OrdersI, DiscountI, OrdersII, DiscountII, PriceI, PriceII, " +
                    "PricePromoI, PricePromoII, PromoActionId" + ((orderTypeExtId ==
                    'W') ? "I" : "II") +
                    ", PromoActionId" + ((orderTypeExtId == 'W') ?
                    "II" : "I") +
                    " " + ", RowSumI, " + "RowSumII, " + "EAN, TradePromoReason" + " ) " + "\n" +

                    "SELECT UUID, " +
                    sqlLiteral(orderExtId) + " " + ", x.ProductID, x.Name, x.Amount, x.Q1, x.D1, x.Q2,"
                    + " x.D2, x.PriceI, x.PriceII, \n" +
                    "       CASE WHEN x.PromoActionId IS NULL or x.PromoActionId = '' " +
                    "\n            THEN 0 \n" + "            ELSE x.PricePromoI " +
                    "\n            END PricePromoI, \n" +
                    "       CASE WHEN x.PromoActionId IS NULL or x.PromoActionId = '' " +
                    "\n            THEN 0 \n" + "            ELSE x.PricePromoII" +
                    " \n            END PricePromoII, \n" + "       x.PromoActionId, null, "+
                    "(x.Q1 * coalesce(x.PricePromoI, x.PriceI)), (x.Q2 * coalesce(x.PricePromoII," +
                    " x.PriceII)), "+
                    "x.EAN, " + (tradePromo ? "x.TradePromoReason" : "null") + " \n";
            // getRandomUUID inserts an SQL expression rather than a value, so SQLite evaluates it
            // once per selected row and each row gets its own UUID.
            query += "FROM (SELECT " + getRandomUUID() + " AS UUID, \n" +
                    "              p.ProductID,  p.Name, p.EAN, ifnull(r.Amount,0) as Amount, " +
                    "pi.Price as PriceI, pi.Price as PriceII " + promoQuery + "," +
                    " " + (tradePromo ? "oi.TradePromoReason" : "null") + "\n" +
                    "      FROM Products p " + "\n" +
                    String.format ("      JOIN Remains r ON r.ProductID = p.ProductID " +
                            "AND" +
                            " " + "r.WarehouseExtID = %s \n", sqlLiteral(warehouseExtID)) +
                    String.format ("      JOIN " +
                            "PriceItems " +
                            "pi ON pi" +
                            ".ProductID = p.ProductID AND pi.PriceHeaderID = %s \n",
                            sqlLiteral(priceExtId)) +
                    (tradePromo ? String.format("      LEFT JOIN OrderItems oi ON oi" +
                            ".OrderHeaderID = %s and p.ProductID "
                            + "= oi.ProductExtID \n", sqlLiteral(orderExtId)): rdsConnection) +
                    builder.toString() +") as x;";

            Db.getInstance().execSQL(query);

        } catch (Exception e) {
            ErrorHandler.catchError("Exception in sql for tempTableProducts", e);
        }
    }

    /**
     * The name is wrapped in % wildcards and quoted, so any name containing it matches, and only
     * the first row is used. Returns null when nothing matches. Errors are not caught here.
     */
    public static SyncServices getSyncServiceByName(String name, int typeID) {
        SyncServices service = null;

        Cursor cursor = Db.getInstance().selectSQL("select * from SyncServices where SyncTypeID = " + typeID + " AND " +
                                                           "Name LIKE " + sqlLiteral("%" + name + "%"));
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToPosition(0);
            service = new SyncServices(cursor.getLong(cursor.getColumnIndex("SyncTypeID")), cursor.getString
                    (cursor.getColumnIndex("Name")),
                                              cursor.getString(cursor.getColumnIndex("Url")));
        }

        if (cursor != null) {
            cursor.close();
        }
        return service;
    }


    /**
     * Exact name match under SyncTypeID 1. Returns "" when there is no row or the query fails, and
     * errors are only printed.
     */
    public static String urls_getRating() {
        String url = "";
        try {
            Cursor cursor = Db.getInstance().selectSQL("select Url from"
                                                               + " SyncServices where SyncTypeID = 1 AND "
                                                               + "Name = 'FEMerchRating'");

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToPosition(0);
                url = cursor.getString(cursor.getColumnIndex("Url"));
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
        /**
         * The whole expression is wrapped in lower(). The fourth group starts with one character
         * picked from 'AB89' by abs(random()) % 4, and the third group begins with '4'.
         */
        public static String getRandomUUID()
        {
            // SQLite expression that builds a random version-4 UUID string
            return "(lower(hex( randomblob(4)) " + "|| '-' || hex( randomblob" +
                    "(2)) || " + "'-' || '4' || substr( hex( randomblob(2)), 2)" +
                    " || '-' || substr('AB89', 1 + " + "(abs(random()) % 4) , 1) " +
                    " || " + "substr(hex(randomblob(2)), 2) || '-' || hex" +
                    "(randomblob(6))))";
        }

    /**
     * String.valueOf turns a null into the text null, so a null argument becomes the quoted
     * literal 'null'. sqlEscapeString adds the surrounding quotes and doubles any quotes inside.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns the query text only. The caller runs it and reads the Name and Value columns.
     */
    public static String settings_get () {

        String commandText = "SELECT Name, Value FROM Settings";
        return commandText;
    }

    /**
     * Returns query text for the SyncTypeID 0 services. Unlike the methods above, it does not run
     * the query.
     */
    public static String urls_get() {
        String commandText = "SELECT Name, Url FROM SyncServices WHERE SyncTypeID = 0";
        return commandText;
    }
}
