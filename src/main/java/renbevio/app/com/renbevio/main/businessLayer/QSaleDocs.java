package renbevio.app.com.renbevio.main.businessLayer;

import android.database.Cursor;
import android.text.TextUtils;

import renbevio.app.com.renbevio.main.adapters.adaptersItems.ProductElement;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Products;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.RemnantDocuments;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.RemnantDocumentsDetails;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.businessLayer.promo_actions.ActionBaseHelper;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.dataLayer.VacuumTablesScript;
import renbevio.app.com.renbevio.main.enums.OrderReasonTypes;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class QSaleDocs {
    /**
     * Passes a one-element list holding only TempOrderHeaders to
     * VacuumTablesScript.VacuumTableList. Both temp-header inserts and finishDocument call it
     * before anything else.
     */
    private static void clearTempHeaderTable(){
        List<String> list = new ArrayList<String>();
        list.add("TempOrderHeaders");
        VacuumTablesScript.VacuumTableList(list);
    }
    /**
     * Rewrites the temp header row whose ID equals aDoc.docId from the in-memory header. Code,
     * CreateDate, EmployeeExtID and VisitID are left untouched, and RGB comes from docRGB rather
     * than a fixed letter. The 18 SET placeholders are bound by position, so the params array must
     * keep exactly the same order as the SET list.
     */
    public static void updateTempDoc(DocSale aDoc) {
        String sql="";

        // The document date goes through Convert into the SQL date-string form. Every header write
        // in this class formats the date the same way.
        String mDate = Convert.dateToStringSqlFormat_WITHOUT_TrueTime(aDoc.mDocHeader.docDate);
        sql = "UPDATE TempOrderHeaders SET  " +
                " DocTypeID = ? , " +
                " TwinID =? , " +
                " DocDate=? , " +
                " UploadDate =? , " +
                " DelayLimit=? , " +
                " DocSum=? , " +
                " DocTaxSum=? , " +
                " TotalSum=? , " +
                " PrepSum=? , " +
                " PriceHeaderExtID=? , " +
                " Comments=? , " +
                " RGB=? , " +
                " Payment=? , " +
                " WarehouseExtID=? , " +
                " PromoDiscountSum=? , " +
                " DeliveryTimeFrom=? ,  " +
                " DeliveryTimeTo=? , " +
                " ContactExtID=? " +
                " WHERE ID='" + aDoc.docId + "'";
        // DocSum, DocTaxSum and TotalSum all receive the same totalAll value. PrepSum is 0,
        // UploadDate is an empty string and Payment is always "C".
        Object[] params = {
                aDoc.mDocHeader.docType,
                aDoc.mDocHeader.twinID,
                mDate,
                "",
                aDoc.mDocHeader.respite,
                aDoc.totalAll,
                aDoc.totalAll,
                aDoc.totalAll,
                0,
                aDoc.mDocHeader.price.id,
                aDoc.mDocHeader.comments,
                aDoc.mDocHeader.docRGB,
                "C",
                aDoc.mDocHeader.stockID,
                aDoc.totalPromoDiscountSum,
                Convert.timeToString(aDoc.mDocHeader.deliveryTimeFrom),
                Convert.timeToString(aDoc.mDocHeader.deliveryTimeTo),
                aDoc.mDocHeader.contactID
        };
        Db.getInstance().execSQL(sql, params);
    }

    /**
     * Generates two fresh UUIDs. docId becomes the temp header's ID and the first-form order's ID.
     * docId2 is kept for a non-edited document's second-form order in insertFinishDocSecondOrder.
     * CreateDate is stamped with the current time, and the new docId is returned.
     */
    public static String insertNewTempDoc(DocSale aDoc) {
        clearTempHeaderTable();
        aDoc.docId = UUID.randomUUID().toString();
        aDoc.docId2 = UUID.randomUUID().toString();
        String createDate = Convert.getSqlDateTimeFromCalendar();
        String mDate = Convert.dateToStringSqlFormat_WITHOUT_TrueTime(aDoc.mDocHeader.docDate);
        // The 23 listed columns match the 23 placeholders. Adding a column means adding a "?" and
        // a value at the same position in params.
        String sqlInsert = "INSERT into TempOrderHeaders " +
                "(ID, Code, DocTypeID, " +
                "TwinID, " +
                "EmployeeExtID,  " +
                "CreateDate, " +
                "DocDate, " +
                "UploadDate, " +
                "DelayLimit, " +
                "   DocSum, " +
                " DocTaxSum, " +
                " TotalSum," +
                " PrepSum, PriceHeaderExtID, Comments, RGB, Payment " +
                ", VisitID " +
                ", WarehouseExtID " +
                ", PromoDiscountSum, DeliveryTimeFrom, " +
                " DeliveryTimeTo, " +
                "ContactExtID) " +
                "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        // A new temp header always starts with RGB "G" and Payment "C". EmployeeExtID is the GUID
        // of the currently signed-in user from RenbevioContext.
        Object[] params = {
                aDoc.docId,
                aDoc.mDocHeader.code,
                aDoc.mDocHeader.docType,
                aDoc.mDocHeader.twinID,
                RenbevioContext.getInstance().getUserRenbevio().getUserGuid(),
                createDate,
                mDate,
                "",
                aDoc.mDocHeader.respite,
                aDoc.totalAll,
                aDoc.totalAll,
                aDoc.totalAll,
                0,
                aDoc.mDocHeader.price.id,
                aDoc.mDocHeader.comments,
                "G",
                "C",
                aDoc.mDocHeader.visitID,
                aDoc.mDocHeader.stockID,
                aDoc.totalPromoDiscountSum,
                Convert.timeToString(aDoc.mDocHeader.deliveryTimeFrom),
                Convert.timeToString(aDoc.mDocHeader.deliveryTimeTo),
                aDoc.mDocHeader.contactID
        };
        Db.getInstance().execSQL(sqlInsert, params);
        return aDoc.docId;
    }

    /**
     * Works like insertNewTempDoc but keeps the document's existing docId and the header's own
     * createDate instead of generating them. docId2 is not assigned here.
     */
    public static String insertOldTempDoc(DocSale aDoc) {
        clearTempHeaderTable();

        String mDate = Convert.dateToStringSqlFormat_WITHOUT_TrueTime(aDoc.mDocHeader.docDate);
        String sqlInsert = "INSERT into TempOrderHeaders " +
                "(ID, Code, DocTypeID, " +
                "TwinID, " +
                "EmployeeExtID,  " +
                "CreateDate, " +
                "DocDate, " +
                "UploadDate, " +
                "DelayLimit, " +
                "   DocSum, " +
                " DocTaxSum, " +
                " TotalSum," +
                " PrepSum, PriceHeaderExtID, Comments, RGB, Payment " +
                ", VisitID " +
                ", WarehouseExtID " +
                ", PromoDiscountSum, DeliveryTimeFrom, " +
                " DeliveryTimeTo, " +
                "ContactExtID) " +
                "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        // Differs from the new-document parameters only in CreateDate, which comes from the header
        // rather than the current time.
        Object[] params = {
                aDoc.docId,
                aDoc.mDocHeader.code,
                aDoc.mDocHeader.docType,
                aDoc.mDocHeader.twinID,
                RenbevioContext.getInstance().getUserRenbevio().getUserGuid(),
                aDoc.mDocHeader.createDate,
                mDate,
                "",
                aDoc.mDocHeader.respite,
                aDoc.totalAll,
                aDoc.totalAll,
                aDoc.totalAll,
                0,
                aDoc.mDocHeader.price.id,
                aDoc.mDocHeader.comments,
                "G",
                "C",
                aDoc.mDocHeader.visitID,
                aDoc.mDocHeader.stockID,
                aDoc.totalPromoDiscountSum,
                Convert.timeToString(aDoc.mDocHeader.deliveryTimeFrom),
                Convert.timeToString(aDoc.mDocHeader.deliveryTimeTo),
                aDoc.mDocHeader.contactID
        };
        Db.getInstance().execSQL(sqlInsert, params);
        return aDoc.docId;
    }

    /**
     * The query has no WHERE clause. It returns whatever ID selectValue yields from
     * TempOrderHeaders, so it depends on that table holding the single current header.
     */
    public static String getTempOrderID()
    {
        String id = Db.getInstance().selectValue("SELECT ID FROM TempOrderHeaders");
        return id;
    }

    /**
     * Returns, as a string rounded to two decimals, the money removed by the DiscountI percentage
     * across first-form lines with OrdersI > 0. The sum is (price -
     * price*(100-discount)/100)*quantity. Example: PriceI 10, DiscountI 15, OrdersI 3 gives (10 -
     * 8.5)*3 = 4.5.
     */
    public static String getDiscountI()
    {
        String sql = "";

        // With VAT enabled, each price is first multiplied by (1 + ItemTax), taken from Products
        // joined on ProductExtID. With ItemTax 0.2 the example becomes (12 - 10.2)*3 = 5.4. When
        // no line matches, SQL sum yields NULL, and callers turn a null result into "0".
        sql = (LocalSettings.isEnableVAT()) ?
                "SELECT round(sum((PriceI*(1 + p.ItemTax) - (PriceI*(1 + p.ItemTax)*(100-DiscountI)/100))*OrdersI),2) as Discount FROM TempOrderItems tmp LEFT JOIN Products p ON p.ProductID = tmp.ProductExtID  WHERE OrdersI > 0" :
                "SELECT round(sum((PriceI - PriceI*(100-DiscountI)/100)*OrdersI),2) as Discount FROM TempOrderItems WHERE OrdersI > 0";

        String discount = Db.getInstance().selectValue(sql);
        return discount;
    }

    /**
     * Same calculation as getDiscountI, but over the second-form columns PriceII, DiscountII and
     * OrdersII, restricted to lines with OrdersII > 0.
     */
    public static String getDiscountII()
    {
        String sql = "";

        sql = (LocalSettings.isEnableVAT()) ?
                "SELECT round(sum((PriceII*(1 + p.ItemTax) - (PriceII*(1 + p.ItemTax)*(100-DiscountII)/100))*OrdersII),2) as Discount FROM TempOrderItems tmp LEFT JOIN Products p ON p.ProductID = tmp.ProductExtID  WHERE OrdersII > 0" :
                "SELECT round(sum((PriceII - PriceII*(100-DiscountII)/100)*OrdersII),2) as Discount FROM TempOrderItems WHERE OrdersII > 0";

        String discount = Db.getInstance().selectValue(sql);
        return discount;

    }

    /**
     * Returns true when at least one OrderHeaders row has VisitID equal to the visit's id. The
     * inner join also requires the matching Visits row to exist. A null cursor counts as no
     * orders, and the cursor is closed in finally after counting.
     */
    public static boolean findOrdersByVisit(Visits aVisit)
    {
        String sql = "SELECT ordh.ID FROM OrderHeaders ordh join Visits vis ON vis.ID=ordh.VisitID AND vis.ID = '" + aVisit.getId() + "' LIMIT 1";
        Cursor cursor = Db.getInstance().selectSQL(sql);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Turns the temp document into permanent rows and links them, returning true. Any exception is
     * printed and false is returned. Rows written before the exception are not removed by this
     * method.
     */
    public static boolean finishDocument(DocSale aDoc, String docTwinGuid, final String docProm)
    {
        try
        {
            // Totals are recalculated first so the total1, total2, totalNoVat and totalVat fields
            // read by the order inserts match the current lines.
            aDoc.mDocDetails.calculateTotals();
            clearTempHeaderTable();
            // One timestamp is shared by every order created in this call, so all of them carry
            // the same CreateDate.
            String createDate = Convert.getSqlDateTimeFromCalendar();

            String firmOrderPromoIId = null;
            String firmOrderPromoIIId = null;

            // Promo orders must run before the regular orders. Each one sets the quantity of its
            // copied lines to 0 in TempOrderItems, so those lines drop out of the OrdersI > 0 and
            // OrdersII > 0 selects used afterwards.
            if(LocalSettings.isPromoProductsInSeparateOrder()) {
                firmOrderPromoIId = insertFinishPromoOrderI(aDoc, docProm, createDate);
                firmOrderPromoIIId = insertFinishPromoOrderII(aDoc, TextUtils.isEmpty(firmOrderPromoIId) ? docProm : null, createDate);
            }

            // The order insert methods return "" when they have no lines, and the remnant and
            // promo methods return null, so every later check uses TextUtils.isEmpty to cover
            // both.
            String firmRemnantId = insertFinishDocRemnants(aDoc, docTwinGuid);
            String firmOrderIId = insertFinishDocFirstOrder(aDoc, createDate);
            String firmOrderIIId = insertFinishDocSecondOrder(aDoc, createDate);

            // The first-form order points to the second-form order, the remnant document and its
            // own form's promo order. An absent ID is passed to %s as a Java null, which
            // String.format renders as the text null, so the column becomes SQL NULL rather than a
            // quoted string.
            if(!TextUtils.isEmpty(firmOrderIId))
            {
                String sql = String.format("UPDATE OrderHeaders SET idPairedOrderOtherForm = %s, idPairedRemnantDocument = %s, pairedPromoOrderId = %s WHERE ID = %s;",
                        TextUtils.isEmpty(firmOrderIIId) ? null : "'" + firmOrderIIId + "'",
                        TextUtils.isEmpty(firmRemnantId) ? null : "'" + firmRemnantId + "'",
                        TextUtils.isEmpty(firmOrderPromoIId) ? null : "'" + firmOrderPromoIId + "'",
                        "'" + firmOrderIId + "'");
                Db.getInstance().execSQL(sql);
            }
            // Mirror of the previous update: the second-form order points to the first-form order,
            // the shared remnant document and the form-II promo order.
            if(!TextUtils.isEmpty(firmOrderIIId))
            {
                String sql = String.format("UPDATE OrderHeaders SET idPairedOrderOtherForm = %s, idPairedRemnantDocument = %s, pairedPromoOrderId = %s WHERE ID = %s;",
                        TextUtils.isEmpty(firmOrderIId) ? null : "'" + firmOrderIId + "'",
                        TextUtils.isEmpty(firmRemnantId) ? null : "'" + firmRemnantId + "'",
                        TextUtils.isEmpty(firmOrderPromoIIId) ? null : "'" + firmOrderPromoIIId + "'",
                        "'" + firmOrderIIId + "'");
                Db.getInstance().execSQL(sql);
            }
            // The remnant document is linked back to both regular orders, either of which may be
            // NULL.
            if(!TextUtils.isEmpty(firmRemnantId))
            {
                String sql = String.format("UPDATE RemnantDocuments SET idPairedOrderFirstForm =%s, idPairedOrderSecondForm = %s WHERE id = %s;",
                        TextUtils.isEmpty(firmOrderIId) ? null : "'" + firmOrderIId + "'",
                        TextUtils.isEmpty(firmOrderIIId) ? null : "'" + firmOrderIIId + "'",
                        "'" + firmRemnantId + "'");
                Db.getInstance().execSQL(sql);
            }

            // Makes the promo link two-way: the form-I promo order's pairedPromoOrderId holds the
            // first-form order's ID. That order in turn stores the promo order's ID in the same
            // column.
            if(!TextUtils.isEmpty(firmOrderPromoIId))
            {
                String sql = String.format("UPDATE OrderHeaders SET pairedPromoOrderId = %s WHERE ID = %s;",
                        TextUtils.isEmpty(firmOrderIId) ? null : "'" + firmOrderIId + "'",
                        "'" + firmOrderPromoIId + "'");
                Db.getInstance().execSQL(sql);
            }

            // Same back-link for form II. It is set to NULL when no second-form order was written.
            if(!TextUtils.isEmpty(firmOrderPromoIIId))
            {
                String sql = String.format("UPDATE OrderHeaders SET pairedPromoOrderId = %s WHERE ID = %s;",
                        TextUtils.isEmpty(firmOrderIIId) ? null : "'" + firmOrderIIId + "'",
                        "'" + firmOrderPromoIIId + "'");
                Db.getInstance().execSQL(sql);
            }

            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the first-form order only when the product lookup for OrdersI returns any rows. It
     * then returns aDoc.docId, or "" when there is nothing to write. For an edited document, the
     * old header with the same ID is deleted first so the insert does not collide with it.
     */
    private static String insertFinishDocFirstOrder(DocSale aDoc, String createDate) {
        List<ProductElement> productsList = Products.getProductsByDocIDRGB(aDoc.docId,"OrdersI");
        if (productsList.size() > 0) {
            if(aDoc.isEdit()){
                String sql = String.format("delete from OrderHeaders where ID = '%s';",aDoc.docId);
                Db.getInstance().execSQL(sql);
            }
            // Overwrites the shared totalPromoDiscountSum with the form-I discount before it is
            // bound into PromoDiscountSum. A null query result is parsed as 0.
            String tempDiscount = QSaleDocs.getDiscountI();
            aDoc.totalPromoDiscountSum = Double.parseDouble(tempDiscount == null ? "0" : tempDiscount);

            String mDate = Convert.dateToStringSqlFormat_WITHOUT_TrueTime(aDoc.mDocHeader.docDate);

            // Same 23 columns as the temp header plus ExtStatus and Sent, giving 25 placeholders.
            String sqlInsert = "INSERT INTO OrderHeaders " +
                    "(ID, Code, DocTypeID, " +
                    "TwinID, " +
                    "EmployeeExtID,  " +
                    "CreateDate, " +
                    "DocDate, " +
                    "UploadDate, " +
                    "DelayLimit, " +
                    "   DocSum, " +
                    " DocTaxSum, " +
                    " TotalSum," +
                    " PrepSum, PriceHeaderExtID, Comments, RGB, Payment " +
                    ", VisitID " +
                    ", WarehouseExtID " +
                    ", PromoDiscountSum, DeliveryTimeFrom, " +
                    " DeliveryTimeTo, " +
                    "ContactExtID" +
                    ", ExtStatus, Sent) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            // The header takes the form-I split totals: totalNoVat1 into DocSum, totalVat1 into
            // DocTaxSum and total1 into TotalSum. RGB is fixed to "W". ExtStatus is the localized
            // readable text for state 'N', and Sent starts at 0.
            Object[] params = {
                    aDoc.docId,
                    aDoc.mDocHeader.code,
                    aDoc.mDocHeader.docType,
                    aDoc.mDocHeader.twinID,
                    RenbevioContext.getInstance().getUserRenbevio().getUserGuid(),
                    createDate,
                    mDate,
                    "",
                    aDoc.mDocHeader.respite,
                    aDoc.totalNoVat1,
                    aDoc.totalVat1,
                    aDoc.total1,
                    0,
                    aDoc.mDocHeader.price.id,
                    aDoc.mDocHeader.comments,
                    "W",
                    "C",
                    aDoc.mDocHeader.visitID,
                    aDoc.mDocHeader.stockID,
                    aDoc.totalPromoDiscountSum,
                    Convert.timeToString(aDoc.mDocHeader.deliveryTimeFrom),
                    Convert.timeToString(aDoc.mDocHeader.deliveryTimeTo),
                    aDoc.mDocHeader.contactID,
                    RenbevioContext.getInstance().getContext().getResources().getString(Document.getDocReadableStateResId('N')),
                    0
            };
            Db.getInstance().execSQL(sqlInsert, params);
            // Old item rows of an edited document are removed before the temp lines are copied in,
            // so the order does not end up with duplicate lines.
            if(aDoc.isEdit()){
                String sql1 = String.format("delete from OrderItems where OrderHeaderID = '%s';",aDoc.docId);
                Db.getInstance().execSQL(sql1);
            }
            // Copies every TempOrderItems line with OrdersI > 0. This select does not filter by
            // OrderHeaderID. The UUID column comes from the SQL expression text returned by
            // ActionBaseHelper.getRandomUUID(). The promo price is used only when the line has a
            // promo action and a nonzero, non-null PricePromoI; otherwise PriceI is used. For
            // example, PriceI 20 with PricePromoI 0 stays at 20.
            String select = " SELECT " + ActionBaseHelper.getRandomUUID() + " as UUID, '" + aDoc.docId + "', ProductExtID, OrdersI, \n " +
                    " CASE WHEN PromoActionIdI IS NOT NULL\n " +
                    "      THEN CASE WHEN PricePromoI = 0 or PricePromoI IS NULL\n " +
                    "                THEN PriceI\n " +
                    "                ELSE PricePromoI\n " +
                    "                END\n " +
                    "      ELSE PriceI\n " +
                    "      END AS Price, \n" +
                    "DiscountI, PromoActionIdI, TradePromoReason, 0 \n" +
                    "FROM TempOrderItems WHERE OrdersI > 0 ; ";
            RenbevioCursorWrapper cursor = null;

            try {
                cursor = new RenbevioCursorWrapper(select);
                if (cursor.moveToFirst()) {
                    DecimalFormat df = new DecimalFormat("#.00");
                    do {
                        float priceTemp = cursor.getFloat("Price");
                        float discount = cursor.getFloat("DiscountI");
                        // The stored Price is the unit price after the discount percentage,
                        // rounded to cents. For 9.99 at 5%: 9.99*95/100 = 9.4905, times 100 is
                        // 949.05, rounded to 949, divided by 100 gives 9.49. The Discount column
                        // still receives the raw percentage.
                        float cost = Math.round(priceTemp * (100 - discount) / 100 * 100) / 100f;
                        String strCost = ("" + cost).replaceAll(",",".");

                        // The cost is spliced into VALUES as a literal number, while every other
                        // value is bound through a placeholder.
                        String sql1 = "INSERT INTO OrderItems " +
                                "(ID, OrderHeaderID,  ProductExtID, Quantity, Price, Discount, PromoActionId, TradePromoReason, Sent) " +
                                "VALUES (?, ?, ?, ?, " + strCost + ", ?, ?, ?, ?)";

                        Object[] params1 = {
                                cursor.getString("UUID"),
                                aDoc.docId,
                                cursor.getString("ProductExtID"),
                                cursor.getFloat("OrdersI"),
                                discount,
                                cursor.getString("PromoActionIdI"),
                                cursor.getString("TradePromoReason"),
                                0
                        };

                        Db.getInstance().execSQL(sql1, params1);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return aDoc.docId;
        }
        return "";
    }

    /**
     * Writes the second-form order from lines with OrdersII > 0 and returns its ID, or "" when
     * there are none. finishDocument calls it after insertFinishDocFirstOrder, and the reuse check
     * below depends on that first-form order already having been written.
     */
    private static String insertFinishDocSecondOrder(DocSale aDoc, String createDate) {
        List<ProductElement> productsList = Products.getProductsByDocIDRGB(aDoc.docId,"OrdersII");
        if (productsList.size() > 0) {
            // An edited document's first-form order, written just before, keeps docId.
            boolean reuseDocId = aDoc.isEdit() && Products.getProductsByDocIDRGB(aDoc.docId, "OrdersI").isEmpty();
            if(reuseDocId){
                String sql = String.format("delete from OrderHeaders where ID = '%s';",aDoc.docId);
                Db.getInstance().execSQL(sql);
            }
            // Overwrites totalPromoDiscountSum with the form-II discount, replacing the form-I
            // value set just before.
            String tempDiscount = QSaleDocs.getDiscountII();
            aDoc.totalPromoDiscountSum = Double.parseDouble(tempDiscount == null ? "0" : tempDiscount);

            // When editing with no first-form order, the second-form order reuses docId. Otherwise
            // it uses docId2, which insertNewTempDoc created, or a new ID for an edited document.
            String id = reuseDocId ? aDoc.docId : aDoc.isEdit() ? UUID.randomUUID().toString() : aDoc.docId2;
            String mDate = Convert.dateToStringSqlFormat_WITHOUT_TrueTime(aDoc.mDocHeader.docDate);

            String sqlInsert = "INSERT INTO OrderHeaders " +
                    "(ID, Code, DocTypeID, " +
                    "TwinID, " +
                    "EmployeeExtID,  " +
                    "CreateDate, " +
                    "DocDate, " +
                    "UploadDate, " +
                    "DelayLimit, " +
                    "   DocSum, " +
                    " DocTaxSum, " +
                    " TotalSum," +
                    " PrepSum, PriceHeaderExtID, Comments, RGB, Payment " +
                    ", VisitID " +
                    ", WarehouseExtID " +
                    ", PromoDiscountSum, DeliveryTimeFrom, " +
                    " DeliveryTimeTo, " +
                    "ContactExtID" +
                    ", ExtStatus, Sent) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            // The second-form header uses totalNoVat2, totalVat2 and total2, the separate
            // comments2 text, and the fixed RGB "B".
            Object[] params = {
                    id,
                    aDoc.mDocHeader.code,
                    aDoc.mDocHeader.docType,
                    aDoc.mDocHeader.twinID,
                    RenbevioContext.getInstance().getUserRenbevio().getUserGuid(),
                    createDate,
                    mDate,
                    "",
                    aDoc.mDocHeader.respite,
                    aDoc.totalNoVat2,
                    aDoc.totalVat2,
                    aDoc.total2,
                    0,
                    aDoc.mDocHeader.price.id,
                    aDoc.mDocHeader.comments2,
                    "B",
                    "C",
                    aDoc.mDocHeader.visitID,
                    aDoc.mDocHeader.stockID,
                    aDoc.totalPromoDiscountSum,
                    Convert.timeToString(aDoc.mDocHeader.deliveryTimeFrom),
                    Convert.timeToString(aDoc.mDocHeader.deliveryTimeTo),
                    aDoc.mDocHeader.contactID,
                    RenbevioContext.getInstance().getContext().getResources().getString(Document.getDocReadableStateResId('N')),
                    0
            };
            Db.getInstance().execSQL(sqlInsert, params);
            // For an edited document this clears any existing items under the chosen ID. When id
            // is a fresh UUID, the delete matches nothing.
            if(aDoc.isEdit()){
                String sql = String.format("delete from OrderItems where OrderHeaderID = '%s';", id);
                Db.getInstance().execSQL(sql);
            }
            // Same line selection and promo-price fallback as the first-form copy, using the II
            // columns, and the chosen id as the header ID.
            String select = " SELECT " + ActionBaseHelper.getRandomUUID() + " as UUID, '" + id + "', ProductExtID, OrdersII, \n" +
                    " CASE WHEN PromoActionIdII IS NOT NULL\n " +
                    "      THEN CASE WHEN PricePromoII = 0 or PricePromoII IS NULL\n " +
                    "                THEN PriceII\n " +
                    "                ELSE PricePromoII\n " +
                    "                END\n " +
                    "      ELSE PriceII\n " +
                    "      END AS Price, \n" +
                    "DiscountII, PromoActionIdII, TradePromoReason, 0 \n" +
                    "FROM TempOrderItems WHERE OrdersII > 0 ; ";

            RenbevioCursorWrapper cursor = null;

            try {
                cursor = new RenbevioCursorWrapper(select);
                if (cursor.moveToFirst()) {
                    DecimalFormat df = new DecimalFormat("#.00");
                    do {
                        float priceTemp = cursor.getFloat("Price");
                        float discount = cursor.getFloat("DiscountII");
                        // Same cents rounding as the first-form order. For example, 12.5 at 10%
                        // gives 11.25.
                        float cost = Math.round(priceTemp * (100 - discount) / 100 * 100) / 100f;
                        String strCost = ("" + cost).replaceAll(",",".");
                        String sql1 = "INSERT INTO OrderItems " +
                                "(ID, OrderHeaderID,  ProductExtID, Quantity, Price, Discount, PromoActionId, TradePromoReason, Sent) " +
                                "VALUES (?, ?, ?, ?, " + strCost + ", ?, ?, ?, ?)";

                        Object[] params1 = {
                                cursor.getString("UUID"),
                                id,
                                cursor.getString("ProductExtID"),
                                cursor.getFloat("OrdersII"),
                                discount,
                                cursor.getString("PromoActionIdII"),
                                cursor.getString("TradePromoReason"),
                                0
                        };

                        Db.getInstance().execSQL(sql1, params1);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return id;
        }
        return "";
    }
    /**
     * Builds a remnant document from the temp lines of this docId whose Remnants value is neither
     * NULL nor empty, ordered by product name. It returns the remnant document's ID, or null when
     * there are no such lines or an exception occurs.
     */
    private static String insertFinishDocRemnants(DocSale aDoc, String docTwinGuid) {
        String select = String.format("SELECT * \nFROM TempOrderItems tio \nJOIN Products p ON p.ProductId = tio.ProductExtID \nWHERE tio.OrderHeaderID = '%s' AND tio.Remnants IS NOT NULL AND tio.Remnants != ''\nORDER BY p.Name ASC", aDoc.docId);

        Cursor cursor = null;
        String firmRemnantId = null;

        try {
            cursor = Db.getInstance().selectSQL(select);
            // The remnant document is created only when at least one qualifying line exists, so no
            // empty remnant document is ever written.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // Fixed document-type GUID handed to RemnantDocuments. The header's twinID is
                    // passed as null when it equals "0", and an empty string is passed as the last
                    // argument.
                    String docTypeGuid = "D5146B1A-8D20-4301-89F1-8E974EE62DCF";
                    firmRemnantId = RemnantDocuments.createNewOrReplaceDocument(docTypeGuid, docTwinGuid, aDoc.mDocHeader.twinID.equals("0") ? null : aDoc.mDocHeader.twinID, aDoc.mDocHeader.posId, aDoc.mDocHeader.visitID, "");

                    // Column indexes are resolved once before the loop. Each row then adds one
                    // detail with its product ID and its Remnants value read as a float.
                    int productId = cursor.getColumnIndex("ProductId");
                    int remnant = cursor.getColumnIndex("Remnants");
                    do {
                        RemnantDocumentsDetails.createNewOrReplaceDocumentDetail(firmRemnantId, cursor.getString(productId), cursor.getFloat(remnant));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Errors go through ErrorHandler.catchError instead of being printed. In that case
            // firmRemnantId keeps whatever value it had, or null if creation never ran.
            ErrorHandler.catchError("Exception in tree)", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return firmRemnantId;
    }

    /**
     * Creates a separate promo order from form-I lines that have a quantity, a promo action and
     * TradePromoReason equal to the BENEFIT id. It returns the order ID, or null when no line
     * qualifies; finishDocument relies on that null to pass docProm on to form II.
     */
    private static String insertFinishPromoOrderI(DocSale aDoc, String existedOrderId, String createDate) {

        String selectStr = " OrdersI > 0 and PromoActionIdI is not null and TradePromoReason = " + OrderReasonTypes.BENEFIT.id;

        String selectCount = "select count(*) from TempOrderItems where " + selectStr;
        // A count of 0 or less skips the whole method. No header is deleted or written in that
        // case.
        if (Db.getInstance().getDataIntValue(selectCount, 0) <= 0)
            return null;

        // The form letter comes from LocalSettings and falls back to "W" when it is empty. The
        // form-II variant falls back to "B".
        String formForSeparatePromoOrder = LocalSettings.getFormForSeparatePromoOrder();
        if(TextUtils.isEmpty(formForSeparatePromoOrder)) {
            formForSeparatePromoOrder = "W";
        }

        // For an edited document, the header with the given existing ID is deleted before a new
        // one is inserted.
        if(aDoc.isEdit()){
            String sql = String.format("delete from OrderHeaders where ID = '%s';", existedOrderId);
            Db.getInstance().execSQL(sql);
        }
        // An existing ID is reused so links stored elsewhere keep pointing at this order. When
        // existedOrderId is empty, a new UUID is generated.
        String orderId = TextUtils.isEmpty(existedOrderId) ? UUID.randomUUID().toString() : existedOrderId;
        String mDate = Convert.dateToStringSqlFormat_WITHOUT_TrueTime(aDoc.mDocHeader.docDate);

        String sqlInsert = "INSERT INTO OrderHeaders" +
                " (ID, Code, DocTypeID, " +
                "TwinID, " +
                "EmployeeExtID,  " +
                "CreateDate, " +
                "DocDate, " +
                "UploadDate, " +
                "DelayLimit, " +
                " DocSum, " +
                " DocTaxSum, " +
                " TotalSum," +
                " PrepSum, PriceHeaderExtID, Comments, RGB, Payment " +
                ", VisitID " +
                ", WarehouseExtID" +
                ", PromoDiscountSum, DeliveryTimeFrom, DeliveryTimeTo, " +
                "ContactExtID" +
                ", ExtStatus, IsPromoOrder, Sent)" +
                "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        // The promo header carries a fixed document-type GUID, zero sums and zero
        // PromoDiscountSum, an empty comment, and IsPromoOrder 1. The 26 values match the 26
        // columns.
        Object[] params = {
                orderId,
                aDoc.mDocHeader.code,
                "F407DEB1-8797-4DA4-AE2A-4DA43FCB4643",
                aDoc.mDocHeader.twinID,
                RenbevioContext.getInstance().getUserRenbevio().getUserGuid(),
                createDate,
                mDate,
                "",
                aDoc.mDocHeader.respite,
                0,
                0,
                0,
                0,
                aDoc.mDocHeader.price.id,
                "",
                formForSeparatePromoOrder,
                "C",
                aDoc.mDocHeader.visitID,
                aDoc.mDocHeader.stockID,
                0,
                Convert.timeToString(aDoc.mDocHeader.deliveryTimeFrom),
                Convert.timeToString(aDoc.mDocHeader.deliveryTimeTo),
                aDoc.mDocHeader.contactID,
                RenbevioContext.getInstance().getContext().getResources().getString(Document.getDocReadableStateResId('N')),
                1,
                0
        };

        Db.getInstance().execSQL(sqlInsert, params);

        if(aDoc.isEdit()){
            String sql = String.format("delete from OrderItems where OrderHeaderID = '%s';", orderId);
            Db.getInstance().execSQL(sql);
        }

        // Unlike the regular orders, Price here is PricePromoI as it stands, with no fallback to
        // PriceI.
        String select = " SELECT " + ActionBaseHelper.getRandomUUID() + " as UUID, '" + orderId + "', ProductExtID, OrdersI, PricePromoI AS Price, DiscountI, PromoActionIdI, TradePromoReason, 0 \n" +
                "FROM TempOrderItems WHERE " + selectStr;
        RenbevioCursorWrapper cursor = null;

        try {
            cursor = new RenbevioCursorWrapper(select);
            if (cursor.moveToFirst()) {
                DecimalFormat df = new DecimalFormat("#.00");
                do {
                    float priceTemp = cursor.getFloat("Price");
                    float discount = cursor.getFloat("DiscountI");
                    // Same cents rounding as the regular orders. For example, a promo price of 4
                    // at 0% stays 4.0.
                    float cost = Math.round(priceTemp * (100 - discount) / 100 * 100) / 100f;
                    String strCost = ("" + cost).replaceAll(",",".");

                    String sql1 = "INSERT INTO OrderItems " +
                            "(ID, OrderHeaderID,  ProductExtID, Quantity, Price, Discount, PromoActionId, TradePromoReason, Sent) " +
                            "VALUES (?, ?, ?, ?, " + strCost + ", ?, ?, ?, ?)";

                    Object[] params1 = {
                            cursor.getString("UUID"),
                            orderId,
                            cursor.getString("ProductExtID"),
                            cursor.getFloat("OrdersI"),
                            discount,
                            cursor.getString("PromoActionIdI"),
                            cursor.getString("TradePromoReason"),
                            0
                    };

                    Db.getInstance().execSQL(sql1, params1);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Must run after the copy above, because both use the same selectStr. Zeroing OrdersI
        // earlier would leave no rows to copy. After this step the first-form order no longer
        // picks these lines up.
        String sqlUpdate = "update TempOrderItems set OrdersI = 0 where " + selectStr;
        Db.getInstance().execSQL(sqlUpdate);

        return orderId;
    }

    /**
     * Form-II counterpart of insertFinishPromoOrderI. It filters on OrdersII, PromoActionIdII and
     * the BENEFIT reason, defaults the form to "B", and prices lines from PricePromoII.
     */
    private static String insertFinishPromoOrderII(DocSale aDoc, String existedOrderId, String createDate) {

        String selectStr = " OrdersII > 0 and PromoActionIdII is not null and TradePromoReason = " + OrderReasonTypes.BENEFIT.id;

        String selectCount = "select count(*) from TempOrderItems where " + selectStr;
        // With no qualifying form-II promo lines, null is returned and finishDocument stores no
        // form-II promo link.
        if (Db.getInstance().getDataIntValue(selectCount, 0) <= 0)
            return null;

        String formForSeparatePromoOrder = LocalSettings.getFormForSeparatePromoOrder();
        if(TextUtils.isEmpty(formForSeparatePromoOrder)) {
            formForSeparatePromoOrder = "B";
        }

        if(aDoc.isEdit()){
            String sql = String.format("delete from OrderHeaders where ID = '%s';", existedOrderId);
            Db.getInstance().execSQL(sql);
        }
        String orderId = TextUtils.isEmpty(existedOrderId) ? UUID.randomUUID().toString() : existedOrderId;
        String mDate = Convert.dateToStringSqlFormat_WITHOUT_TrueTime(aDoc.mDocHeader.docDate);

        String sqlInsert = "INSERT INTO OrderHeaders" +
                " (ID, Code, DocTypeID, " +
                "TwinID, " +
                "EmployeeExtID,  " +
                "CreateDate, " +
                "DocDate, " +
                "UploadDate, " +
                "DelayLimit, " +
                " DocSum, " +
                " DocTaxSum, " +
                " TotalSum," +
                " PrepSum, PriceHeaderExtID, Comments, RGB, Payment " +
                ", VisitID " +
                ", WarehouseExtID" +
                ", PromoDiscountSum, DeliveryTimeFrom, DeliveryTimeTo, " +
                "ContactExtID" +
                ", ExtStatus, IsPromoOrder, Sent)" +
                "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        // Identical to the form-I promo header apart from the ID and the default form letter.
        Object[] params = {
                orderId,
                aDoc.mDocHeader.code,
                "F407DEB1-8797-4DA4-AE2A-4DA43FCB4643",
                aDoc.mDocHeader.twinID,
                RenbevioContext.getInstance().getUserRenbevio().getUserGuid(),
                createDate,
                mDate,
                "",
                aDoc.mDocHeader.respite,
                0,
                0,
                0,
                0,
                aDoc.mDocHeader.price.id,
                "",
                formForSeparatePromoOrder,
                "C",
                aDoc.mDocHeader.visitID,
                aDoc.mDocHeader.stockID,
                0,
                Convert.timeToString(aDoc.mDocHeader.deliveryTimeFrom),
                Convert.timeToString(aDoc.mDocHeader.deliveryTimeTo),
                aDoc.mDocHeader.contactID,
                RenbevioContext.getInstance().getContext().getResources().getString(Document.getDocReadableStateResId('N')),
                1,
                0
        };

        Db.getInstance().execSQL(sqlInsert, params);

        if(aDoc.isEdit()){
            String sql = String.format("delete from OrderItems where OrderHeaderID = '%s';", orderId);
            Db.getInstance().execSQL(sql);
        }
        // Copies the qualifying form-II promo lines under orderId, taking PricePromoII as the
        // price.
        String select = " SELECT " + ActionBaseHelper.getRandomUUID() + " as UUID, '" + orderId + "', ProductExtID, OrdersII, PricePromoII AS Price, DiscountII, PromoActionIdII, TradePromoReason, 0 \n" +
            "FROM TempOrderItems WHERE " + selectStr;

        RenbevioCursorWrapper cursor = null;

        try {
            cursor = new RenbevioCursorWrapper(select);
            if (cursor.moveToFirst()) {
                DecimalFormat df = new DecimalFormat("#.00");
                do {
                    float priceTemp = cursor.getFloat("Price");
                    float discount = cursor.getFloat("DiscountII");
                    // Same rounding as the other orders: discounted price times 100, rounded, then
                    // divided by 100.
                    float cost = Math.round(priceTemp * (100 - discount) / 100 * 100) / 100f;
                    String strCost = ("" + cost).replaceAll(",",".");

                    String sql1 = "INSERT INTO OrderItems " +
                            "(ID, OrderHeaderID,  ProductExtID, Quantity, Price, Discount, PromoActionId, TradePromoReason, Sent) " +
                            "VALUES (?, ?, ?, ?, " + strCost + ", ?, ?, ?, ?)";

                    Object[] params1 = {
                            cursor.getString("UUID"),
                            orderId,
                            cursor.getString("ProductExtID"),
                            cursor.getFloat("OrdersII"),
                            discount,
                            cursor.getString("PromoActionIdII"),
                            cursor.getString("TradePromoReason"),
                            0
                    };

                    Db.getInstance().execSQL(sql1, params1);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Zeroes OrdersII on the copied promo lines so the second-form order inserted later in
        // finishDocument leaves them out.
        String sqlUpdate = "update TempOrderItems set OrdersII = 0 where " + selectStr;
        Db.getInstance().execSQL(sqlUpdate);

        return orderId;
    }
}
