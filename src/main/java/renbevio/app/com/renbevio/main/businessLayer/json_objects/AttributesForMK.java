/*
 * Builds route attribute data for a sale point from the AttributesForMK table. getAttribsByPointID
 * produces one display string of "localizedName: value" pairs separated by "; ". Point-specific
 * rows supply their own value, while general rows (empty salePointId) take it from the
 * PointsOfSale column named by originalName. getCustomAttributesForPointID returns only the
 * point-specific rows as objects, ordered by sortId and then localizedName.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;
import android.database.DatabaseUtils;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AttributesForMK {

	@JsonProperty("attributeId")
	private String attributeId;
	@JsonProperty("originalName")
	private String originalName;
	@JsonProperty("localizedName")
	private String localizedName;
	@JsonProperty("salePointId")
	private String salePointId;
	@JsonProperty("showInSalerRoutes")
	private int showInSalerRoutes;
	@JsonProperty("sortId")
	private int sortId;
	@JsonProperty("value")
	private String value;

	public static class AttributesForMKList extends ArrayList<AttributesForMK> {
	}

	public static String getAttribsByPointID(String pointID) {
		StringBuilder sb = new StringBuilder();
		// The filter keeps rows for this point plus general rows with an empty salePointId, only
		// those with showInSalerRoutes = 1, in sortId order.
		String sql = String
				.format("SELECT distinct attr.value,"
						+ " attr.originalName,"
						+ " attr.localizedName, "
						+ " attr.localizedName,"
						+ " attr.salePointId"
						+ " FROM AttributesForMK attr "
						+ " WHERE (attr.salePointId = %s OR salePointId = '') and showInSalerRoutes = 1 ORDER BY sortId;",
						DatabaseUtils.sqlEscapeString(pointID));
		Cursor cursor = null;
		try {
			cursor = Db.getInstance().selectSQL(sql);
			if (cursor != null && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					// An empty salePointId marks a general attribute whose value must be read from
					// the point record. If salePointId is null, the exception ends the loop
					// through the outer catch, and the string built so far is returned.
					if (!cursor.getString(cursor.getColumnIndex("salePointId"))
							.isEmpty()) {
						sb.append(cursor.getString(cursor
								.getColumnIndex("localizedName")));
						sb.append(": ");
						sb.append(cursor.getString(cursor
								.getColumnIndex("value")));
						// The separator is left out only after the last cursor row. For example,
						// three rows give "A: 1; B: 2; C: 3".
						if (i != cursor.getCount() - 1) {
							sb.append("; ");
						}
					} else {
						// общий атрибут: значение берётся из одноимённой колонки торговой точки
						try {
							// originalName serves as a column name of PointsOfSale, and the point
							// is matched on ExtID. If this lookup throws, the exception is caught
							// here, that attribute is left out, and the loop continues with the
							// next row.
							String attrValue = Db
									.getInstance()
									.selectValue(
											"Select "
													+ quoteIdentifier(cursor.getString(cursor
															.getColumnIndex("originalName")))
													+ " from PointsOfSale where ExtID = "
													+ DatabaseUtils.sqlEscapeString(pointID));

							sb.append(cursor.getString(cursor
									.getColumnIndex("localizedName")));
							sb.append(": ");
							sb.append(attrValue);
							if (i != cursor.getCount() - 1) {
								sb.append("; ");
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			if (cursor != null)
				cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public static List<AttributesForMK> getCustomAttributesForPointID(
			String pointID) {
		List<AttributesForMK> result = new AttributesForMKList();
		String sql = String
				.format("SELECT * \n"
						+ "FROM AttributesForMK attr \n"
						+ "WHERE attr.salePointId = %s ORDER BY sortId, localizedName;",
						DatabaseUtils.sqlEscapeString(pointID));
		Cursor cursor = null;
		try {
			cursor = Db.getInstance().selectSQL(sql);
			// moveToFirst returns false for an empty result, so the do-while body runs only when
			// at least one row exists. Column indexes are looked up once, before the loop.
			if (cursor != null && cursor.moveToFirst()) {
				int idxAtId = cursor.getColumnIndex("attributeId");
				int idxOrName = cursor.getColumnIndex("originalName");
				int idxLocname = cursor.getColumnIndex("localizedName");
				int idxSalePoint = cursor.getColumnIndex("salePointId");
				int idxShowInSalerRoutes = cursor.getColumnIndex("showInSalerRoutes");
				int idxSortId = cursor.getColumnIndex("sortId");
				int idxValue = cursor.getColumnIndex("value");
				do {
					AttributesForMK tmpMK = new AttributesForMK();
					tmpMK.attributeId = cursor.getString(idxAtId);
					tmpMK.originalName = cursor.getString(idxOrName);
					tmpMK.localizedName = cursor.getString(idxLocname);
					tmpMK.salePointId = cursor.getString(idxSalePoint);
					tmpMK.showInSalerRoutes = cursor.getInt(idxShowInSalerRoutes);
					tmpMK.sortId = cursor.getInt(idxSortId);
					tmpMK.value = cursor.getString(idxValue);
					result.add(tmpMK);
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Wraps a name in backticks and doubles any backtick inside it, so SQLite reads it as one
	 * identifier. For example, a`b becomes `a``b`.
	 */
	private static String quoteIdentifier(String name) {
		return "`" + name.replace("`", "``") + "`";
	}

	public String getAttributeId() {
		return attributeId;
	}

	public int getSortId() {
		return sortId;
	}

	public String getLocalizedName() {
		return localizedName;
	}

	public String getValue() {
		return value;
	}

	public String getSalePointId() {
		return salePointId;
	}

	public String getOriginalName() {
		return originalName;
	}

	public int getShowInSalerRoutes() {
		return showInSalerRoutes;
	}

}
