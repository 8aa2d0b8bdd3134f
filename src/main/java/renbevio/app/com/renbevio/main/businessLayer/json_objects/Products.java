/*
 * Serves two roles: a Jackson-mapped product record, and a set of static queries over local
 * database tables that build display rows for order, remnant, return and temporary order
 * documents. Every query goes through the shared Db instance, walks the cursor by position and
 * converts each row. Most queries close the cursor in a finally block, hand failures to
 * ErrorHandler, and return whatever was built before the failure. Document ids go into SQL
 * literals with their single quotes doubled.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.adapters.adaptersItems.ProductElement;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Products {
	/**
	 * Each field is bound to the JSON key named in its annotation, and unknown keys are skipped
	 * because of the class annotation.
	 */
	@JsonProperty("productId")
	String productId;
	@JsonProperty("extId")
	String extId;
	@JsonProperty("productName")
	String productName;
	@JsonProperty("quantity")
	float quantity;
	@JsonProperty("unitId")
	float unitId;
	@JsonProperty("itemExt")
	String itemExt;
	@JsonProperty("unitFactor")
	float unitFactor;
	@JsonProperty("length")
	float length;
	@JsonProperty("width")
	float width;
	@JsonProperty("height")
	float height;
	@JsonProperty("vatRate")
	float vatRate;
	@JsonProperty("basePrice")
	float basePrice;
	@JsonProperty("license")
	String license;
	@JsonProperty("ean")
	String ean;
	@JsonProperty("isCompetitor")
	String isCompetitor;
	@JsonProperty("isNew")
	boolean isNew;
	@JsonProperty("typeId")
	int typeId;
	@JsonProperty("qntPerPack")
	int qntPerPack;
	@JsonProperty("qntPerCase")
	int qntPerCase;
	@JsonProperty("qntPerPall")
	int qntPerPall;
	@JsonProperty("groupId")
	String groupId;
	@JsonProperty("categoryId")
	String categoryId;
	@JsonProperty("sortId")
	Integer sortId;
	@JsonProperty("photoName")
	String photoName;
	@JsonProperty("photoChangeDateTime")
	String photoChangeDateTime;
	/**
	 * Excluded from JSON reading and writing, and no query here sets it.
	 */
	@JsonIgnore
	private String subBrandId;

	/**
	 * OrderID must not be null, since equals is called on it before any other check; an empty id
	 * returns an empty list without querying. Rows come from OrderItems joined to Products, so an
	 * item whose product is missing is dropped by the join.
	 */
	public static List<ProductElement> getProductsFromOrderByDocID (String OrderID) {
        List<ProductElement> products = new ArrayList<>();

        if (!OrderID.equals("")) {
            // "p.SortId is null" yields 0 for products that have a SortId, and 0 sorts before 1,
            // so products without one come last; the rest follow in ascending SortId.
            String SQL = "SELECT p.Name, p.EAN, op.Quantity " +
                    "FROM OrderItems op JOIN Products p ON p.ProductID = op.ProductExtID " +
                    "WHERE op.OrderHeaderID = '" + OrderID.replace("'", "''") + "' ORDER BY p.SortId is null, p.SortId ";
            Cursor cursor = Db.getInstance().selectSQL(SQL);
            if (cursor != null) {

                try {

                    int count = cursor.getCount();
                    if (count > 0) {

                        int colName = cursor.getColumnIndex("Name");
                        int colEAN = cursor.getColumnIndex("EAN");
                        int colQuantity = cursor.getColumnIndex("Quantity");

                        for (int i = 0; i < count; i++) {
                            cursor.moveToPosition(i);
                            String EAN = cursor.getString(colEAN);
                            String name = cursor.getString(colName);
                            float q = cursor.getFloat(colQuantity);
                            ProductElement pe = new ProductElement(name, q, 0, EAN, 0, 0);
                            // The quantity text is plain float concatenation, so 3 shows as "3.0"
                            // and 2.5 shows as "2.5".
                            pe.quantityS = "" + q;
                            products.add(pe);
                        }

                    }
                } catch (Exception e) {
                    ErrorHandler.catchError("Exception in tree)", e);
                } finally {
                    cursor.close();
                }
            }
         }

        return products;
    }

	/**
	 * Same steps as getProductsFromOrderByDocID, but it reads lines of RemnantDocumentsDetails for
	 * the given remnant document id; a null id throws and an empty id gives an empty list.
	 */
	public static List<ProductElement> getProductsFromRemnantByDocID (String OrderID) {
		List<ProductElement> products = new ArrayList<>();

		if (!OrderID.equals("")) {
			String SQL = "SELECT p.Name, p.EAN, r.Quantity " +
					"FROM RemnantDocumentsDetails r JOIN Products p ON p.ProductID = r.ProductId " +
					"WHERE r.RemnantDocID = '" + OrderID.replace("'", "''") + "' ORDER BY p.SortId is null, p.SortId ";
			Cursor cursor = Db.getInstance().selectSQL(SQL);
			if (cursor != null) {

				try {

					int count = cursor.getCount();
					if (count > 0) {

						int colName = cursor.getColumnIndex("Name");
						int colEAN = cursor.getColumnIndex("EAN");
						int colQuantity = cursor.getColumnIndex("Quantity");

						for (int i = 0; i < count; i++) {
							cursor.moveToPosition(i);
							String EAN = cursor.getString(colEAN);
							String name = cursor.getString(colName);
							float q = cursor.getFloat(colQuantity);
							ProductElement pe = new ProductElement(name, q, 0, EAN, 0, 0);
							pe.quantityS = "" + q;
							products.add(pe);
						}

					}
				} catch (Exception e) {
					ErrorHandler.catchError("Exception in tree)", e);
				} finally {
					cursor.close();
				}
			}
		}

		return products;
	}

	/**
	 * Reads return document lines like the other document queries, but keeps the quantity as a
	 * double and builds tidier text: at most three decimals, no trailing ".0", and empty text for
	 * zero or negative quantities.
	 */
	public static List<ProductElement> getProductsFromReturnByDocID (String docId) {
		List<ProductElement> products = new ArrayList<ProductElement>();

		if (!docId.equals("")) {
			String SQL = "SELECT p.Name, p.EAN, r.Quantity " +
							"FROM ReturnDocumentsDetails r JOIN Products p ON p.ProductID = r.ProductId " +
							"WHERE r.ReturnDocID = '" + docId.replace("'", "''") + "' ORDER BY p.SortId is null, p.SortId ";
			Cursor cursor = Db.getInstance().selectSQL (SQL);

			if (cursor != null) {

				try {
					int count = cursor.getCount();

					if (count > 0) {
						int colName = cursor.getColumnIndex("Name");
						int colEAN = cursor.getColumnIndex("EAN");
						int colQuantity = cursor.getColumnIndex("Quantity");
						DecimalFormat fixed2;
						// The pattern "#" prints no fraction digits; it is used only when the
						// rounded quantity has no fractional part, so 4.0 shows as "4".
						fixed2 = new DecimalFormat("#");

						for (int i = 0; i < count; i++) {
							cursor.moveToPosition(i);
							String EAN = cursor.getString(colEAN);
							String name = cursor.getString(colName);
							double q = cursor.getDouble(colQuantity);

							ProductElement pe = new ProductElement(name, q, 0, EAN, 0, 0);
							// Written as !(q > 0) so that NaN, as well as zero and negative
							// values, gives empty text.
							if(!(q > 0)){
								pe.quantityS = "";
							}else {
								// integer part and fractional part rounded to three digits
								long fp = 0;
								// Example: q = 1.23456 is first rounded to 1.235, so fp = 1 and
								// fp_p ≈ 0.235; 235 / 1000d = 0.235, the digits after "." are "235",
								// so the text is "1.235". 1.9996 rounds to 2.0 and shows "2".
								q = Math.round(q * 1000) / 1000d;
								fp = (long) q;
								double fp_p = q - fp;
								if (fp_p > 0) {
									// The fraction is rounded again because subtracting the
									// integer part can leave binary noise such as 0.23499999; the
									// digits after the point of that rounded fraction are appended
									// to the integer part.
									pe.quantityS = fp + "." + ((Math.round(fp_p * 1000)) / 1000d + "").substring(((Math.round(fp_p * 1000)) / 1000d + "").indexOf(".") + 1);
								} else
									pe.quantityS = fixed2.format(q);
							}
							products.add(pe);
						}

					}
				} catch (Exception e) {
					ErrorHandler.catchError("Exception in tree)", e);
				} finally {
					cursor.close();
				}
			}
		}
		return products;
	}

	public static List<ProductElement> getProductsByDocIDRGB(String orderId, String column) {
		String zipColumn = column.substring(column.indexOf("I"));
		List<ProductElement> products = new ArrayList<>();

		if (!orderId.equals("")) {
			String SQL =
					"SELECT op.*, p.* \n" +
					"FROM TempOrderItems op \n" +
					"JOIN Products p ON p.ProductId = op.ProductExtID \n" +
					"WHERE op.OrderHeaderID = '%s' AND op.%s > 0 \n" +
					"ORDER BY case when (op.PromoActionId%s is null OR op.PromoActionId%s = '') then 1 else 0 end ASC, op.TradePromoreason DESC, op.ID ASC";
			// The order id is escaped by doubling quotes, but column and its suffix are inserted
			// as they are, so they must be real TempOrderItems column names. Rows are limited to a
			// positive quantity in that column and sorted with promo rows first, then by
			// TradePromoreason descending, then by ID.
			SQL = String.format(SQL, orderId.replace("'", "''"), column, zipColumn, zipColumn);
			Cursor cursor = Db.getInstance().selectSQL(SQL);
			if (cursor != null) {

				try {

					int count = cursor.getCount();
					if (count > 0) {

						int colName = cursor.getColumnIndex("Name");
						int colEAN = cursor.getColumnIndex("EAN");
						int colPriceI = cursor.getColumnIndex("PricePromoI");
						int colPriceRegl = cursor.getColumnIndex("PriceI");
						int priceTaxColumnIndex = cursor.getColumnIndex("ItemTax");
						int promoActionIdColumnIndex = cursor.getColumnIndex("PromoActionId" + zipColumn);
						int colTradePromoReason = cursor.getColumnIndex("TradePromoReason");
						// Only the exact name "OrdersI" selects DiscountI; every other column
						// reads DiscountII.
						int colDiscount = column.equals("OrdersI") ? cursor.getColumnIndex("DiscountI") : cursor.getColumnIndex("DiscountII");
						int colQuantity = cursor.getColumnIndex(column);

						for (int i = 0; i < count; i++) {
							cursor.moveToPosition(i);
							ProductElement pe = new ProductElement();

							pe.name = cursor.getString(colName);
							pe.tax = cursor.getDouble(priceTaxColumnIndex);
							pe.price = cursor.getDouble(colPriceI);
							// A zero promo price falls back to the regular PriceI.
							if(pe.price == 0f){
								pe.price = cursor.getDouble(colPriceRegl);
							}
							// With VAT enabled, the price is grossed up by the item tax rate, e.g.
							// 100 with ItemTax 0.2 becomes 120; the tax itself is kept on the
							// element as read.
							if(LocalSettings.isEnableVAT()){
								pe.price = pe.price * (pe.tax + 1);
							}
							pe.EAN = cursor.getString(colEAN);
							pe.quantity = cursor.getFloat (colQuantity);
							pe.discount = cursor.getDouble (colDiscount);
							pe.promoActionId = cursor.getString(promoActionIdColumnIndex);
							pe.addReason = cursor.getInt(colTradePromoReason);
							// prepare runs last, after every field of the element has been filled.
							pe.prepare();
							products.add(pe);
						}
					}
				} catch (Exception e) {
					ErrorHandler.catchError("Exception in tree)", e);
				} finally {
					cursor.close();
				}
			}
		}

		return products;
	}

	/**
	 * Runs any caller-supplied query exactly as given, with no escaping. The result must expose
	 * the columns Name, Price, EAN, Amount, ProductId and ItemTax, and Amount becomes the
	 * quantity. A read that throws stops the loop, and the rows read so far are returned.
	 */
	public static List<ProductElement> getProductsBySQL(String SQL) {
		List<ProductElement> products = new ArrayList<>();

		Cursor cursor = Db.getInstance().selectSQL(SQL);
		if (cursor != null) {

			try {

				int count = cursor.getCount();
				if (count > 0) {

					int colName = cursor.getColumnIndex("Name");
					int colPrice = cursor.getColumnIndex("Price");
					int colEAN = cursor.getColumnIndex("EAN");
					int colQuantity = cursor.getColumnIndex("Amount");
					int colPID = cursor.getColumnIndex("ProductId");
					int colTax = cursor.getColumnIndex("ItemTax");

					for (int i = 0; i < count; i++) {
						cursor.moveToPosition(i);
						double price = cursor.getDouble(colPrice);
						String EAN = cursor.getString(colEAN);
						String name = cursor.getString(colName);
						float quantity = cursor.getFloat(colQuantity);
						String id = cursor.getString(colPID);

						ProductElement pe = new ProductElement(name, quantity, price, EAN, id, cursor.getDouble(colTax));
						products.add(pe);
					}

				}
			} catch (Exception e) {
				ErrorHandler.catchError("Exception", e);
			} finally {
				cursor.close();
			}
		}
		return products;
	}

	/**
	 * Returns one product's UnitFactor, or 1 when the cursor is null or the read fails.
	 * String.valueOf turns a null id into the text "null", so the id itself causes no exception.
	 */
	public static int getFieldFactor(String ProductID) {
		String SQL = "SELECT UnitFactor FROM Products WHERE ProductID = '" + String.valueOf(ProductID).replace("'", "''") + "'";
		Cursor cursor = Db.getInstance().selectSQL(SQL);

		if (cursor != null) {

			int Factor = 1;

			try {
				// With no matching row this move fails and the following getInt throws, so the
				// catch leaves Factor at 1.
				cursor.moveToPosition(0);
				int colPID = cursor.getColumnIndex("UnitFactor");
				Factor = cursor.getInt(colPID);

			} catch (Exception e) {
				ErrorHandler.catchError("Exception in tree)", e);
			} finally {
				cursor.close();
			}
			return Factor;
		}
		return 1;
	}

	/**
	 * Collects products that have a photo name, filling only id, photo name, photo change time and
	 * EAN; all other fields keep their defaults. Unlike the other queries there is no try block,
	 * so an exception passes to the caller.
	 */
	public static ProductsList getAllProductsPhotosURLs() {
		ProductsList products = new ProductsList();
		Cursor cursor = Db.getInstance().selectSQL("SELECT ProductId, PhotoName, EAN, PhotoChangeDateTime FROM Products WHERE PhotoName NOT NULL AND PhotoName <> ''");

		if (cursor != null)
			if (cursor.getCount() > 0)
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					Products p = new Products();
					p.setProductId(cursor.getString(cursor.getColumnIndex("ProductID")));
					p.setPhotoName(cursor.getString(cursor.getColumnIndex("PhotoName")));
					p.setPhotoChangeDateTime(cursor.getString(cursor.getColumnIndex("PhotoChangeDateTime")));
					p.setEan(cursor.getString(cursor.getColumnIndex("EAN")));

					// The query already excludes null and empty names; this check keeps null names
					// out of the list in any case.
					if(p.getPhotoName() != null)
						products.add(p);
				}

		if (cursor != null) cursor.close();
		return products;
	}

	/**
	 * Maps each ProductID to its name in upper case, using the default locale. A duplicate
	 * ProductID keeps the last row read, and a null name throws inside the loop, so later rows are
	 * not added.
	 */
	public static Map<String, String> createUperCaseNameField() {
		Cursor cursor = Db.getInstance().selectSQL("SELECT Name, ProductID FROM Products");
		Map<String, String> upperCaseName = new HashMap<>();
		if (cursor != null) {

			try {
				int count = cursor.getCount();
				if (count > 0) {
					int columnNameIndex = cursor.getColumnIndex("Name");
					int columnProductIDIndex = cursor.getColumnIndex("ProductID");

					for (int i = 0; i < cursor.getCount(); i++) {
						cursor.moveToPosition(i);
						upperCaseName.put(cursor.getString(columnProductIDIndex), cursor.getString(columnNameIndex).toUpperCase ());
					}
				}
			} catch (Exception e) {
				ErrorHandler.catchError("Exception in tree)", e);

			} finally {
				cursor.close();
			}
		}
		return upperCaseName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getExtId() {
		return extId;
	}

	public void setExtId(String extId) {
		this.extId = extId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public float getQuantity() {
		return quantity;
	}

	public void setQuantity(float quantity) {
		this.quantity = quantity;
	}

	public float getUnitId() {
		return unitId;
	}

	public void setUnitId(float unitId) {
		this.unitId = unitId;
	}

	public String getItemExt() {
		return itemExt;
	}

	public void setItemExt(String itemExt) {
		this.itemExt = itemExt;
	}

	public float getUnitFactor() {
		return unitFactor;
	}

	public void setUnitFactor(float unitFactor) {
		this.unitFactor = unitFactor;
	}

	public float getLength() {
		return length;
	}

	public void setLength(float length) {
		this.length = length;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getVatRate() {
		return vatRate;
	}

	public void setVatRate(float vatRate) {
		this.vatRate = vatRate;
	}

	public float getBasePrice() {
		return basePrice;
	}

	public void setBasePrice(float basePrice) {
		this.basePrice = basePrice;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public String getPhotoChangeDateTime() {
		return photoChangeDateTime;
	}

	public void setPhotoChangeDateTime(String photoChangeDateTime) {
		this.photoChangeDateTime = photoChangeDateTime;
	}

	public String getIsCompetitor() {
		return isCompetitor;
	}

	public void setIsCompetitor(String isCompetitor) {
		this.isCompetitor = isCompetitor;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean aNew) {
		isNew = aNew;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public int getQntPerPack() {
		return qntPerPack;
	}

	public void setQntPerPack(int qntPerPack) {
		this.qntPerPack = qntPerPack;
	}

	public int getQntPerCase() {
		return qntPerCase;
	}

	public void setQntPerCase(int qntPerCase) {
		this.qntPerCase = qntPerCase;
	}

	public int getQntPerPall() {
		return qntPerPall;
	}

	public void setQntPerPall(int qntPerPall) {
		this.qntPerPall = qntPerPall;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public Integer getSortId() {
		return sortId;
	}

	public void setSortId(Integer sortId) {
		this.sortId = sortId;
	}

	/**
	 * Concrete list type for Jackson, as with PriceForTwinsList; getAllProductsPhotosURLs also
	 * returns it.
	 */
	public static class ProductsList extends ArrayList<Products> {
	}
	
}
