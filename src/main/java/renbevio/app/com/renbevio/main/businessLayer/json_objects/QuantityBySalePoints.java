/*
 * Holds the equipment count for each sale point, filled from JSON by Jackson, and reads the stored
 * count for one sale point from the QuantityBySalePoints table.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Количество оборудования по торговым точкам
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuantityBySalePoints {

    @JsonProperty("salePointExtId")
    private String salePointExtId;
    @JsonProperty("equipmentQuantity")
    private int equipmentQuantity;

    /**
     * Jackson needs this no-argument constructor to create an instance before it sets the
     * annotated fields. The class annotation makes it skip unknown JSON keys.
     */
    public QuantityBySalePoints() {
    }


    public static class QuantityBySalePointsList extends ArrayList<QuantityBySalePoints> {
    }




    /**
     * Количество оборудования для торговой точки
     */
    public static int questCountEQbyTTid(String salePointExtId) {
        // Stays 0 when the sale point has no row, the cursor is null or the query throws.
        // Otherwise the first row's equipmentQuantity is returned.
        int count = 0;
        try {
            final String SQL = "SELECT equipmentQuantity FROM QuantityBySalePoints WHERE salePointExtId = ?";
            Cursor cursor = Db.getInstance().getWritableDatabase().rawQuery(SQL, new String[]{salePointExtId});
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            ErrorHandler.catchError(ex);
        }
        return count;
    }
}
