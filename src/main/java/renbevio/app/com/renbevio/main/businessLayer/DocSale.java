package renbevio.app.com.renbevio.main.businessLayer;

import android.database.Cursor;
import android.text.format.Time;
import android.util.Log;
import android.util.SparseArray;

import renbevio.app.com.renbevio.main.activities.ProductsFilterDialog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.ProductGroups;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Twins;
import renbevio.app.com.renbevio.main.controlls.DataGrid;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.dialogs.SortOrderDialog;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.C;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DocSale {

    final public boolean isEditable = true;
    /**
     * Set only by DocSaleHeader(String) when the order row is found; every details UPDATE filters
     * TempOrderItems by this value, quoted as a string literal.
     */
    public String docId = "";
    public String docId2 = "";

    /**
     * Set only by the boolean constructor; it chooses whether the header takes its visit and
     * address from the temporary context or the current one.
     */
    private boolean isTemp = false;

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Becomes true only when DocSaleHeader(String) finds the stored order, so it stays false for
     * documents built by the boolean constructor.
     */
    private boolean isEdit = false;

    public boolean isTemp() {
        return isTemp;
    }

    /**
     * Inner (non-static) class: it reads docId and mDocHeader.posId and writes the total fields of
     * the enclosing DocSale.
     */
    public class DocSaleDetails {

        /**
         * Moves the quantities and discounts of one form into the other form's columns, both in
         * the database and in the grid's cached edited rows, inside one transaction. For example,
         * with fromFormI true, a row with OrdersI=5 and DiscountI=10 ends with OrdersII=5,
         * DiscountII=10, OrdersI=0 and DiscountI=0. Values already in the target columns are
         * overwritten, not added to.
         */
        public void moveBetweenForms(boolean fromFormI, DataGrid grid) {
            try {
                Db.getInstance().beginTransaction();
                String columnFromOrders = fromFormI ? "OrdersI" : "OrdersII";
                String columnToOrders = fromFormI ? "OrdersII" : "OrdersI";
                String columnFromDiscount = fromFormI ? "DiscountI" : "DiscountII";
                String columnToDiscount = fromFormI ? "DiscountII" : "DiscountI";

                // The copy must run before the zeroing statement below, or the target would
                // receive zeros. coalesce turns a null source quantity into 0, but the discount is
                // copied as it is, so a null discount stays null.
                String sql = String.format("UPDATE TempOrderItems SET %s=coalesce(%s, 0), %s=%s " +
                                "WHERE OrderHeaderID='%s' ", columnToOrders, columnFromOrders, columnToDiscount, columnFromDiscount,
                        docId);
                Db.getInstance().execSQL(sql);

                sql = String.format("UPDATE TempOrderItems SET %s=0, %s=0 " +
                                "WHERE OrderHeaderID='%s' ", columnFromOrders, columnFromDiscount,
                        docId);
                Db.getInstance().execSQL(sql);


                // Editable indexes locate each database column inside the Object[] rows kept by
                // grid.getEditedValues(). Any exception from here to the commit is logged and
                // rethrown as a RuntimeException, and commitTransaction is then skipped.
                int indexFromOrderColumn = grid.getColumns().getColumnByDbField(columnFromOrders).getEditableIndex();
                int indexToOrderColumn = grid.getColumns().getColumnByDbField(columnToOrders).getEditableIndex();
                int indexFromDiscountColumn = grid.getColumns().getColumnByDbField(columnFromDiscount).getEditableIndex();
                int indexToDiscountColumn = grid.getColumns().getColumnByDbField(columnToDiscount).getEditableIndex();

                // Only rows held in the grid's edited-values cache change in memory; the two
                // UPDATEs above cover every row of the document.
                for (Object[] o : asList(grid.getEditedValues())) {
                    // The source quantity is normalised to a double with default 0.0, matching the
                    // coalesce in the SQL, while the discount object is copied unchanged, as in
                    // the SQL.
                    o[indexToOrderColumn] = Convert.toDouble(o[indexFromOrderColumn], 0.0);
                    o[indexToDiscountColumn] = o[indexFromDiscountColumn];
                    o[indexFromOrderColumn] = 0.0;
                    o[indexFromDiscountColumn] = 0.0;
                }

                Db.getInstance().commitTransaction();
            } catch (Exception e) {
                ErrorHandler.catchError("Exception in DocSale.moveBetweenForms", e);
                throw new RuntimeException(e);
            } finally {
                Db.getInstance().endTransaction();
            }
        }

        /**
         * Copies the SparseArray values into a list in ascending key order. A null array gives
         * null.
         */
        private <C> List<C> asList(SparseArray<C> sparseArray) {
            if (sparseArray == null) return null;
            List<C> arrayList = new ArrayList<>(sparseArray.size());
            for (int i = 0; i < sparseArray.size(); i++)
                arrayList.add(sparseArray.valueAt(i));
            return arrayList;
        }

        /**
         * Writes every editable column of one grid row back to TempOrderItems using bound
         * parameters. The row argument serves both as the key into the edited-values SparseArray
         * and as the item ID in the WHERE clause, so grid rows are keyed by TempOrderItems.ID. If
         * OrdersI and DiscountI are the editable columns, the statement is "UPDATE TempOrderItems
         * SET OrdersI=?,DiscountI=? WHERE OrderHeaderID='<docId>' AND ID='<row>'". Nothing happens
         * when the row has no cached edits.
         */
        public void updateRowInDb(DataGrid grid, int row) {
            Object[] changedValues = grid.getEditedValues().get(row);
            if (changedValues != null) {
                int colCount = grid.getColumns().getLength();
                int updColCount = grid.getColumns().getNumEditableColumns();
                StringBuilder sql = new StringBuilder(1024);
                sql.append("UPDATE TempOrderItems SET ");
                // Sized by the editable column count, so the number of columns that report
                // isEditable must match getNumEditableColumns, and each editable index must fall
                // inside changedValues.
                Object[] dbVaues = new Object[updColCount];
                int dbValuesCount = 0;
                for (int col = 0; col < colCount; col++) {
                    DataGrid.ColumnInfo colInfo = grid.getColumns().getColumn(col);
                    if (colInfo.isEditable()) {
                        // Puts a comma before every assignment except the first.
                        if (dbValuesCount != 0) sql.append(",");
                        sql.append(String.format("%s=?", colInfo.getDbField()));
                        dbVaues[dbValuesCount] = changedValues[colInfo.getEditableIndex()];
                        dbValuesCount++;
                    }
                }
                // docId is quoted as a string literal and the row id as a quoted number.
                sql.append(String.format(" WHERE OrderHeaderID='%s' AND ID='%d'", docId, row));
                Db.getInstance().execSQL(sql.toString(), dbVaues);
            }
        }

        /**
         * Returns true when at least one TempOrderItems row has this product for the given header.
         * ocID is inserted unquoted as a number, unlike docId in the other queries.
         */
        public boolean checkRowExist(long ocID, String prodID) {
            String sql = "select COUNT(*) from TempOrderItems where ProductExtID = '" + prodID
                    + "' and OrderHeaderID = " + ocID;
            return Db.getInstance().getDataLongValue(sql, 0) != 0;
        }

        /**
         * Per-VAT-rate accumulator of net sums used inside calculateTotals and keyed by ItemTax.
         */
        private class Total {
            double noVatPromo;
            double noVatAll;
            double noVat1;
            double noVat2;
            double noVatWithoutDiscount;
        }

        /**
         * Resets every outer total, then walks each TempOrderItems row joined to Products. Each
         * row's net amount per form is its unit price after discount, rounded by
         * Convert.roundUpMoney, times the quantity. Net amounts are grouped by VAT rate, and VAT
         * is computed once per rate on the group sum, so rounding happens per rate rather than per
         * row. After the cursor, totalItems is counted again by a separate query.
         */
        public void calculateTotals() {
            totalAll = 0d;
            total1 = 0d;
            total2 = 0d;
            totalVat1 = 0d;
            totalVat2 = 0d;
            totalNoVat1 = 0d;
            totalNoVat2 = 0d;
            totalItems = 0;
            totalCases = 0d;
            totalPalettes = 0d;
            totalOrders = 0d;
            totalMSU = 0d;
            totalPromoDiscountSum = 0d;
            // The join condition also carries the quantity test; because null<>0 is not true, rows
            // with both quantities zero or null drop out.
            Cursor cs = Db.getInstance().selectSQL("SELECT * FROM " +
                    "TempOrderItems t JOIN Products p ON t.ProductExtID = p.ProductID AND (t.OrdersI<>0 OR t.OrdersII<>0)");
            if (cs != null) {
                try {
                    // With no rows, the totals keep the zeros set above, except totalItems, which
                    // the final count query sets.
                    if (cs.getCount() > 0) {
                        Map<Double, Total> totalMap = new HashMap<>();
                        double ax3 = 0, ax4 = 0, roundSum = 0;
                        for (int i = 0; i < cs.getCount(); i++) {
                            cs.moveToPosition(i);
                            double ax1 = cs.getDouble(cs.getColumnIndex("OrdersI"));
                            double ax2 = cs.getDouble(cs.getColumnIndex("OrdersII"));
                            double discountI = cs.getDouble(cs.getColumnIndex("DiscountI"));
                            double discountII = cs.getDouble(cs.getColumnIndex("DiscountII"));
                            double priceNoPromo = cs.getDouble(cs.getColumnIndex("PricePromoI"));
                            if (priceNoPromo == 0)
                                priceNoPromo = cs.getDouble(cs.getColumnIndex("PriceI"));
                            double vatRate = cs.getDouble(cs.getColumnIndex("ItemTax"));
                            int perPall = cs.getInt(cs.getColumnIndex("PerPall"));
                            int totalCase = cs.getInt(cs.getColumnIndex("PerCase"));
                            // Example: discountI 10, price 50 and ax1 3 give (100-10)/100*50 =
                            // 45.0; that is passed through roundUpMoney and multiplied by 3,
                            // giving 135 when 45.0 is already a money value.
                            double noVat1 = Convert.roundUpMoney((100 - discountI) / 100 * priceNoPromo) * ax1;
                            double noVat2 = Convert.roundUpMoney((100 - discountII) / 100 * priceNoPromo) * ax2;
                            // Cases and pallets are fractional: 30 units with PerCase 12 add 2.5
                            // cases. A zero pack size is skipped, which keeps Infinity out of the
                            // double sums.
                            if (totalCase != 0) totalCases += ((ax1 + ax2) / totalCase);
                            if (perPall != 0) totalPalettes += ((ax1 + ax2) / perPall);
                            ax3 += ax1;
                            ax4 += ax2;
                            // Adds the quantity divided by 1000, so 2500 units add 2.5.
                            totalMSU += ((ax1 + ax2) / 1000);
                            double noVatPromo = (priceNoPromo) * (ax1 + ax2);

                            totalNoVat1 += noVat1;
                            totalNoVat2 += noVat2;
                            double totalsum = noVat1 + noVat2;
                            roundSum += totalsum;
                            // Rows whose ItemTax values are exactly equal as doubles share one
                            // bucket.
                            Total total = totalMap.get(vatRate);
                            if (total == null) {
                                total = new Total();
                                totalMap.put(vatRate, total);
                            }
                            total.noVat1 += noVat1;
                            total.noVat2 += noVat2;
                            total.noVatAll += totalsum;
                            total.noVatWithoutDiscount += noVatPromo;
                        }
                        // This row count is overwritten by the count query after the cursor block.
                        totalItems = cs.getCount();
                        totalOrders = ax3 + ax4;
                        // ItemTax is used as a fraction: two rows at rate 0.2 with net 10.00 and
                        // 5.50 give roundUpMoney(15.50*0.2), which is 3.10 when no further
                        // rounding applies.
                        for (Double vatRate : totalMap.keySet()) {
                            double multiplyByVatRate = vatRate;
                            Total total = totalMap.get(vatRate);
                            // With VAT disabled, both VAT totals receive 0, so total1 equals
                            // totalNoVat1 and total2 equals totalNoVat2.
                            if (LocalSettings.isEnableVAT()) { // Check VAT
                                totalVat1 += Convert.roundUpMoney(total.noVat1 * vatRate);
                                totalVat2 += Convert.roundUpMoney(total.noVat2 * vatRate);
                                Convert.roundUpMoney(total.noVatAll * vatRate);
                            } else {
                                multiplyByVatRate = 1;
                                totalVat1 += 0d * multiplyByVatRate;
                                totalVat2 += 0d * multiplyByVatRate;
                            }

                            Convert.roundUpMoney(total.noVatPromo * multiplyByVatRate);
                            Convert.roundUpMoney(total.noVatWithoutDiscount * multiplyByVatRate);
                        }
                        // Gross per form is net plus that form's VAT.
                        total1 = totalNoVat1 + totalVat1;
                        total2 = totalNoVat2 + totalVat2;
                        // roundSum holds the same net amounts as totalNoVat1 plus totalNoVat2,
                        // added up row by row.
                        totalAll = roundSum + totalVat1 + totalVat2;
                    }
                } catch (Exception e) {
                    // Errors are logged and swallowed, so the totals may hold partial sums; the
                    // cursor is still closed.
                    ErrorHandler.catchError("Exception in DocSale.calculateTotals()", e);
                } finally {
                    cs.close();
                }
            }
            // Counts rows with a positive quantity in either form. The cursor above uses <>0, so a
            // negative quantity adds to the sums but not to this count.
            totalItems = Db.getInstance().getDataLongValue("SELECT COUNT(*) FROM TempOrderItems " +
                    "WHERE OrdersI>0 or OrdersII>0 ", 0);
        }

        public Cursor getItemsCursor(SortOrderDialog.Sort sortSetting, String sortColumn, String sortOrder, String wherefield, ArrayList<String> brandFilter,
                                     ArrayList<String> subBrandFilter, boolean isNotZeroRest, char orderForm) {

            Log.d("aster", "\n" + "getItemsCursor() sort =" + sortSetting + " \n" + "sortColumn = " + sortColumn + " \n" + "sortOrder = " + sortOrder + " \n" + "whereSearch = " + wherefield + " \n" + "brandFilter = " + brandFilter + " \n" + "subBrandFilter = " + subBrandFilter + " \n" + "zeroRest = " + isNotZeroRest + " \n" + "docForm = " + orderForm);

            // The search text is uppercased, its quotes are doubled and it is wrapped in % for a
            // substring LIKE: "o'k" becomes "%O''K%". An empty string adds no condition.
            if (wherefield.length() > 0) {
                wherefield = "%" + wherefield.toUpperCase().replace("'", "''") + "%";
                wherefield = String.format("AND p.FindName LIKE '%s' ", wherefield);
            }

            boolean enableMatrixFilter = LocalSettings.isEnableAssortMatrixFilter();
            // When the matrix filter is on, this inner join keeps only products listed for this
            // point of sale in ProductForTtByChannel.
            String joinClause = enableMatrixFilter ? " join ProductForTtByChannel pchan ON pchan.ProductID = p.ProductId " +
                    "And pchan.posId = '" + mDocHeader.posId + "'  " : "";

            // Amount is the ifnull'd stock column selected below, so this keeps only rows with
            // positive stock.
            String nonZeroRestClause = isNotZeroRest ? " AND Amount >0  " : "";
            String docForm = (orderForm == 'W' ? "I" : "II");
            String additionalSortColumn = "";

            // получаем группы продуктов
            List<ProductGroups> allProductGroups = new ArrayList<ProductGroups>();
            RenbevioCursorWrapper ecw = null;
            try {
                // Groups are read first because each group becomes a column of the query. A read
                // failure is printed and leaves the list empty, so the query then has no group
                // columns.
                ecw = new RenbevioCursorWrapper("select * from ProductGroups");
                if (ecw.moveToFirst()) {
                    do {
                        allProductGroups.add(new ProductGroups(ecw));
                    }
                    while (ecw.moveToNext());
                }
                ecw.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (ecw != null && !ecw.isClosed()) ecw.close();
            }

            String sql = "SELECT DISTINCT i.ID as ID, p.FindName, i.Name as Name, i.ProductExtID as ExtID, p.ExtID as ExtBusID, i.ProductExtID as ProductExtID, i.OrdersI as OrdersI,\n" +
                    "i.PriceI as PriceI, i.DiscountI as DiscountI, ifnull(i.Amount,0) as Amount, i.RowSumI as RowSumI, i.OrdersII as OrdersII, p.ItemTax as ItemTax, \n" +
                    "i.PriceII as PriceII, i.DiscountII as DiscountII, p.CategoryName as CategoryName," +
                    "i.PricePromoI as PricePromoI, i.PricePromoII as PricePromoII, i.Remnants, i.RowSumII as RowSumII, i.EAN as EAN, p.PerCase as PerCase, p.UnitWeight as UnitWeight, tpaI.Name as PromoActionI, " +
                    "tpaII.Name as PromoActionII, " +
                    "p.IsNew as IsNew ";

            // сортировка
            Log.d("aster", "sort by sort.byRecOrder = " + sortSetting.byRecOrder + " sort.byRecOrder = " + sortSetting.byRecOrder + " sort.byProductGroup = " + sortSetting.byProductGroup);
            // The flags are checked in the order bySortId, byRecOrder, byProductGroup, and only
            // the first one set adds a "sort" column. With byRecOrder the rank is 20 for rows with
            // no promo that are not new, 31 for promo rows that are not new, 32 for promo rows
            // that are new, 40 for other new rows and 50 otherwise.
            if (sortSetting.bySortId) {
                sql += ", \n" +
                        "p.SortId as sort \n";
            } else if (sortSetting.byRecOrder) {
                sql += ", \n" +
                        "CASE WHEN (coalesce(i.PricePromoI, 0) + coalesce(i.PricePromoII, 0)) = 0 AND p.IsNew = 0 then 20 \n" +
                        "     WHEN (coalesce(i.PricePromoI, 0) + coalesce(i.PricePromoII, 0)) > 0 AND p.IsNew = 0 then 31 \n" +
                        "     WHEN (coalesce(i.PricePromoI, 0) + coalesce(i.PricePromoII, 0)) > 0 AND p.IsNew = 1 then 32 \n" +
                        "     WHEN p.IsNew = 1                                                                    then 40 \n" +
                        "ELSE                                                                                          50 \n" +
                        "END as sort \n";

            } else if (sortSetting.byProductGroup) {

                // Takes the smallest group sortId among groups that hold the product for all
                // outlets, for this outlet, or for this outlet's sales channel. It is 1000 when
                // there is none, so ungrouped products sort after grouped ones.
                sql += ", \n" +
                        "coalesce((select tpgs.sortId \n" +
                        "         from TempProductGroupSort tpgs \n" +
                        "         join ProductsInGroups pig on tpgs.groupId = pig.groupId \n" +
                        "                                    AND (\n" +
                        "                                    (pig.ttExtId IS NULL AND pig.channelId IS NULL) \n" +
                        "                                    OR pig.ttExtId = '" + mDocHeader.posId + "'\n" +
                        "                                    OR (pig.ttExtId IS NULL AND pig.channelId = pos.ChannelSaleID) )\n" +
                        "         where pig.productId = p.ProductId \n" +
                        "         order by tpgs.sortId limit 1), 1000) as sort \n";
            }

            // Each group adds a column named group_<id> holding that group's colour when the
            // product belongs to it under the same outlet and channel rules, and null otherwise.
            for (ProductGroups pg : allProductGroups) {
                sql += ", \n" +
                        "(SELECT pg.color \n" +
                        "    FROM ProductGroups pg \n" +
                        "    JOIN ProductsInGroups pig ON pg.id = pig.groupId \n" +
                        "         AND pig.productId = p.ProductId \n" +
                        "         AND (\n" +
                        "              (pig.ttExtId IS NULL AND pig.channelId IS NULL) \n" +
                        "              OR pig.ttExtId = '" + mDocHeader.posId + "'\n" +
                        "              OR (pig.ttExtId IS NULL AND pig.channelId = pos.ChannelSaleID) )\n" +
                        "         AND pg.id = '" + pg.getId() + "') AS [group_" + pg.getId() + "]\n";
            }

            // Products and PointsOfSale are joined without a product link; the product match is
            // made in the WHERE line below, and PointsOfSale is narrowed to the single outlet.
            sql += "\n" +
                    "FROM TempOrderItems i \n" +
                    "LEFT JOIN TradePromoActions tpaI ON i.PromoActionIdI = tpaI.id \n" +
                    "LEFT JOIN TradePromoActions tpaII ON i.PromoActionIdII = tpaII.id \n" +
                    "JOIN Products p \n" +
                    "" + joinClause + "join PointsOfSale pos ON pos.ExtID = '" + mDocHeader.posId + "' \n";

            sql += "WHERE i.ProductExtID = p.ProductID \n";
            // Brand and sub-brand filters are combined with OR inside one parenthesis, and an
            // empty list adds no condition.
            if (!brandFilter.isEmpty() || !subBrandFilter.isEmpty()) {

                sql += "    AND (";

                if (!brandFilter.isEmpty()) {
                    StringBuilder brandFilterCommon = new StringBuilder();
                    boolean brandFilterHasEmpty = false;
                    for (String s : brandFilter) {
                        // The BRAND_EMPTY_ID entry selects products with no brand. For example,
                        // ["b1", empty marker] yields "(p.BrandId in ('b1') OR p.BrandId IS
                        // NULL)".
                        if (!s.equals(ProductsFilterDialog.BRAND_EMPTY_ID)) {
                            brandFilterCommon.append("'");
                            brandFilterCommon.append(s);
                            brandFilterCommon.append("'");
                            brandFilterCommon.append(",");
                        } else {
                            brandFilterHasEmpty = true;
                        }
                    }
                    if (!brandFilterCommon.toString().isEmpty()) {
                        // Drops the trailing comma of the joined list.
                        brandFilterCommon.setLength(brandFilterCommon.length() - 1);
                    }

                    boolean hasBoth = !brandFilterCommon.toString().isEmpty() && brandFilterHasEmpty;
                    sql += hasBoth ? "(" : "";
                    if (!brandFilterCommon.toString().isEmpty()) {
                        sql += String.format("p.BrandId in (%s) \n", brandFilterCommon.toString());
                    }
                    if (brandFilterHasEmpty) {
                        sql += !brandFilterCommon.toString().isEmpty() ? "        OR " : "";
                        sql += " p.BrandId IS NULL ";
                    }
                    sql += hasBoth ? ")\n" : "";

                }

                sql += (!brandFilter.isEmpty() && !subBrandFilter.isEmpty()) ? "    OR " : "";

                if (!subBrandFilter.isEmpty()) {
                    StringBuilder subBrandFilterCommon = new StringBuilder();
                    StringBuilder subBrandFilterEmpty = new StringBuilder();

                    for (String s : subBrandFilter) {
                        // An entry containing SUBBRAND_EMPTY_ID carries a brand id before "@" plus
                        // the marker and selects that brand's products that have no sub-brand. For
                        // example, "b2@<marker>" yields "(p.BrandId in ('b2') AND p.SubBrandId IS
                        // NULL)". replaceAll treats its first argument as a regular expression.
                        if (!s.contains(ProductsFilterDialog.SUBBRAND_EMPTY_ID)) {
                            subBrandFilterCommon.append("'");
                            subBrandFilterCommon.append(s);
                            subBrandFilterCommon.append("'");
                            subBrandFilterCommon.append(",");
                        } else {
                            subBrandFilterEmpty.append("'");
                            subBrandFilterEmpty.append(s.replaceAll("@" + ProductsFilterDialog.SUBBRAND_EMPTY_ID, ""));
                            subBrandFilterEmpty.append("'");
                            subBrandFilterEmpty.append(",");
                        }
                    }
                    if (!subBrandFilterCommon.toString().isEmpty()) {
                        subBrandFilterCommon.setLength(subBrandFilterCommon.length() - 1);
                    }
                    if (!subBrandFilterEmpty.toString().isEmpty()) {
                        subBrandFilterEmpty.setLength(subBrandFilterEmpty.length() - 1);
                    }

                    boolean hasBoth = !subBrandFilterCommon.toString().isEmpty() && !subBrandFilterEmpty.toString().isEmpty();
                    sql += hasBoth ? "(" : "";
                    if (!subBrandFilterCommon.toString().isEmpty()) {
                        sql += String.format("p.SubBrandId in (%s) \n", subBrandFilterCommon.toString());
                    }
                    if (!subBrandFilterEmpty.toString().isEmpty()) {
                        sql += !subBrandFilterCommon.toString().isEmpty() ? "        OR " : "";
                        sql += String.format("(p.BrandId in (%s) AND p.SubBrandId IS NULL) \n", subBrandFilterEmpty);
                    }

                    sql += hasBoth ? ")\n" : "";

                }

                sql += " ) ";
            }
            // AND binds tighter than OR, so this keeps every row with no promo action in the
            // chosen form, plus rows whose promo action id is non-empty and whose quantity in that
            // form is positive. The search and stock conditions are then added at top level.
            sql += "   and ((i.PromoActionId" + docForm + " is null or i.PromoActionId" + docForm + " = '') or (ifnull(length(i.PromoActionId" + docForm + "), 0) > 0 ) " +
                    "and coalesce(i.Orders" + docForm + ", 0) > 0) " + wherefield + nonZeroRestClause + "\n";

            // сортировка
            if (sortSetting.bySortId) {
                // false sorts before true, so products with a null SortId come last, followed by
                // the sort column and then the requested column.
                sql += "ORDER BY p.SortId is null, sort ASC,";
            } else if (sortSetting.byRecOrder || sortSetting.byProductGroup) {
                // bySortId is always false in this branch, so additionalSortColumn follows sort.
                sql += "ORDER BY sort ASC, " + (sortSetting.bySortId ? "p.SortId is null, p.SortId, " : additionalSortColumn);
            } else {
                sql += "ORDER BY ";
            }
            // The column name is bracket-quoted as an identifier, and sortOrder is appended as
            // given (ASC or DESC).
            sql += " [" + sortColumn + "] " + sortOrder;
            Log.d("aster", "sort by sql request = " + sql);

            Cursor cs = Db.getInstance().selectSQL(sql);
            return cs;
        }
    }


    /**
     * Reference to a price list by id and name. The one-argument constructor looks up the name in
     * PriceHeaders and gets "" when no row matches. The fields are final strings, so the shallow
     * clone is enough.
     */
    public static class Price implements Cloneable {
        public final String name;
        public final String id;

        public Price() {
            name = "";
            id = "";
        }

        public Price(String priceID, String priceName) {
            name = priceName;
            id = priceID;
        }

        public Price(String priceID) {
            id = priceID;
            name = Db.getInstance().getDataStringValue("SELECT Name FROM PriceHeaders WHERE ID = '"
                    + priceID + "'", "");
        }

        public Price clone() throws CloneNotSupportedException {
            return (Price) super.clone();
        }

    }

    /**
     * Both parts are created once in the constructors, the header before the details.
     */
    public final DocSaleHeader mDocHeader;
    public final DocSaleDetails mDocDetails;


    /**
     * Loads a stored order. If no OrderHeaders row matches, docId stays empty, isEdit stays false
     * and most header fields stay null.
     */
    public DocSale(String orderHeaderID) {
        mDocHeader = new DocSaleHeader(orderHeaderID);
        mDocDetails = new DocSaleDetails();
    }

    /**
     * Starts a new document from the current or temporary visit context.
     */
    public DocSale(boolean isTemp) {
        this.isTemp = isTemp;
        mDocHeader = new DocSaleHeader(isTemp);
        mDocDetails = new DocSaleDetails();
    }

    /**
     * Non-static, so its constructors write the outer docId and isEdit.
     */
    public class DocSaleHeader implements Cloneable {

        public String ID;
        public String docType = "F407DEB1-8797-4DA4-AE2A-758A3FCB4643";
        public Calendar docUpload;
        public Long docSum;
        public String code;
        public Long taxSum;
        public Long totalSum;
        public Long preplSum;
        public char docState;
        public char payment;
        public char docRGB;
        /**
         * Field initialisers run before either constructor body, so the current user must be
         * available when a header is built.
         */
        final public String employeeID = RenbevioContext.getInstance().getUserRenbevio().getEmployeeID();
        public String comments = "";
        public Long totalPromoDiscount;
        public String comments2 = "";
        public String posId;

        public boolean isLicenseValid = true;
        public int contractAllowedForms = -1;
        public int formContractByDefault = -1;
        public String prevContactID;
        public String contactID = null;

        public String getContactID() {
            return contactID;
        }

        DocSaleHeader(String orderHeaderID) {
            RenbevioCursorWrapper ec = null;
            try {
                // Errors from the query or from parsing are printed and swallowed, leaving a
                // partly filled header.
                ec = new RenbevioCursorWrapper(String.format("select * from OrderHeaders where ID = \"%s\"", orderHeaderID));
                if (ec.moveToFirst()) {
                    docId = orderHeaderID;
                    visitID = ec.getString("VisitID");
                    twinID = ec.getString("TwinID");
                    // The outlet id is found through the Twins row for twinID and is "" when there
                    // is none.
                    posId = Db.getInstance().getDataStringValue("select TTExtID From Twins where id = '" + twinID + "'", "");
                    // Date and delivery time
                    docDate = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat(C.dateTimeFormat, Locale.US);
                    docDate.setTime(sdf.parse(ec.getString("DocDate")));
                    createDate = Calendar.getInstance();
                    createDate.setTime(sdf.parse(ec.getString("CreateDate")));
                    deliveryTimeFrom = new Time();
                    SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm", Locale.US);
                    // Only the hour is kept from the HH:mm text: "09:30" gives hour 9.
                    deliveryTimeFrom.hour = sdf_time.parse(ec.getString("DeliveryTimeFrom")).getHours();
                    deliveryTimeTo = new Time();
                    deliveryTimeTo.hour = sdf_time.parse(ec.getString("DeliveryTimeTo")).getHours();

                    price = new Price(ec.getString("PriceHeaderExtID"));
                    stockID = ec.getString("WarehouseExtID");
                    respite = ec.getInt("DelayLimit");
                    comments = ec.getString("Comments");
                    // Both comment fields are read from the same Comments column.
                    comments2 = ec.getString("Comments");
                    contactID = ec.getString("ContactExtID");
                    // charAt(0) throws on an empty RGB value; the catch below absorbs it.
                    docRGB = ec.getString("RGB").charAt(0);

                    docType = "F407DEB1-8797-4DA4-AE2A-758A3FCB4643";
                    isEdit = true;
                }
                ec.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (ec != null) ec.close();
            }
        }

        /**
         * New header: the visit, twin and outlet come from the temporary context when isTemp is
         * true, otherwise from the current visit and point of sale.
         */
        DocSaleHeader(boolean isTemp) {
            contactID = null;
            if (isTemp) {
                visitID = RenbevioContext.getInstance().getTemp_visit().getId();
                twinID = Twins.getDefaultTWIN(RenbevioContext.getInstance().getTemp_address().getExtID()).getID();
                posId = RenbevioContext.getInstance().getTemp_address().getExtID();
            } else {
                visitID = RenbevioContext.getInstance().getCurrentVisit().getId();
                twinID = Twins.getDefaultTWIN(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID()).getID();
                posId = RenbevioContext.getInstance().getCurrentPointOfSale().getExtID();
            }
            int deliveryDay = LocalSettings.getDeliveryDelay();

            Calendar dd = Calendar.getInstance();
            // Calendar rolls over month ends: a delay of 1 day on the 31st gives the 1st of the
            // next month.
            dd.add(Calendar.DAY_OF_MONTH, deliveryDay);
            docDate = dd;
            createDate = Calendar.getInstance();
            deliveryTimeFrom = new Time();
            // The default delivery window runs from hour 8 to hour 18, with an empty price.
            deliveryTimeFrom.hour = 8;
            deliveryTimeTo = new Time();
            deliveryTimeTo.hour = 18;
            price = new Price();
            docType = "F407DEB1-8797-4DA4-AE2A-758A3FCB4643";

        }

        /**
         * Copies the calendars and the price, but the Time objects are shared, so setting
         * deliveryTimeFrom.hour on the clone also changes the original.
         */
        public DocSaleHeader clone() throws CloneNotSupportedException {
            DocSaleHeader clone = (DocSaleHeader) super.clone();
            clone.docDate = (Calendar) this.docDate.clone();
            clone.createDate = (Calendar) this.createDate.clone();

            clone.price = this.price.clone();
            clone.deliveryTimeFrom = this.deliveryTimeFrom;
            clone.deliveryTimeTo = this.deliveryTimeTo;
            return clone;
        }

        /**
         * Loaded from DelayLimit for stored orders.
         */
        public int respite;

        public Calendar docDate;
        Calendar createDate;
        public Time deliveryTimeFrom, deliveryTimeTo;
        public Price price;
        public String stockID;
        public String visitID, twinID;


    }


    /**
     * Null until calculateTotals resets it to 0.
     */
    public Double totalPromoDiscountSum;
    /**
     * These totals are filled by calculateTotals: total1 and total2 are gross amounts per form and
     * totalAll covers both forms.
     */
    public double totalAll = 0;
    public double total1 = 0;
    public double total2 = 0;
    public double totalVat1 = 0;
    public double totalVat2 = 0;
    public double totalNoVat1 = 0;
    public double totalNoVat2 = 0;
    public double totalMSU = 0;
    public long totalItems = 0;
    public double totalPalettes = 0, totalCases = 0;
    public double totalOrders = 0;

}
