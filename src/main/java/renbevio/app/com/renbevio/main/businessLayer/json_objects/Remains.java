/*
 * Holds one stock-remainder row as read from JSON, and replaces the stored remainders of one
 * warehouse in the local Remains table. Each field carries both Gson and Jackson annotations, so
 * either parser can fill it. update deletes the warehouse's rows and then inserts the given items,
 * all inside one transaction.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Класс, управляющий списками остатков
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class Remains {

    /**
     * Gson accepts either "Id" or "id"; Jackson reads only "Id". The same pattern holds for every
     * field below.
     */
    @SerializedName(value = "Id", alternate = "id")
    @JsonProperty("Id")
    private String id;

    @SerializedName(value = "WarehouseExtID", alternate = "warehouseExtID")
    @JsonProperty("WarehouseExtID")
    private String warehouseExtID;

    @SerializedName(value = "ProductId", alternate = "productId")
    @JsonProperty("ProductId")
    private String productId;

    /**
     * A boxed Float, so a missing amount stays null and is written as SQL NULL.
     */
    @SerializedName(value = "Amount", alternate = "amount")
    @JsonProperty("Amount")
    private Float amount;

    @SerializedName(value = "WarehouseName", alternate = "warehouseName")
    @JsonProperty("WarehouseName")
    private String warehouseName;

    @SerializedName(value = "ProductName", alternate = "productName")
    @JsonProperty("ProductName")
    private String productName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWarehouseExtID() {
        return warehouseExtID;
    }

    public void setWarehouseExtID(String warehouseExtID) {
        this.warehouseExtID = warehouseExtID;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * A non-generic name for a list of Remains, usable as a target type where ArrayList<Remains>
     * would lose its element type to erasure.
     */
    public static class RemainsList extends ArrayList<Remains> {}

    public static void update(String warehouseExtId, ArrayList<Remains> remains) {
        try {
            SQLiteDatabase db = Db.getInstance().getWritableDatabase();
            db.beginTransaction();
            try {
            // Clears only rows tagged with the warehouseExtId argument. Inserted rows use each
            // item's own WarehouseExtID, so an item from another warehouse does not replace that
            // warehouse's old rows.
            Db.getInstance().getWritableDatabase().execSQL("DELETE FROM Remains WHERE WarehouseExtID = ?", new Object[]{warehouseExtId});

            ArrayList<Object[]> sqlInserts = new ArrayList<>();

            for(Remains remain : remains){
                // Argument order must match the column list of the INSERT below.
                Object[] insertVisits = {remain.getId(), remain.getWarehouseExtID(), remain.getProductId(), remain.getAmount(), remain.getWarehouseName(), remain.getProductName()};
                sqlInserts.add(insertVisits);
            }

            for(Object[] o : sqlInserts) {
                // OR REPLACE overwrites a row that hits a uniqueness conflict instead of aborting
                // the whole batch.
                Db.getInstance().getWritableDatabase().execSQL("INSERT OR REPLACE INTO Remains (Id, WarehouseExtID, ProductId, Amount, WarehouseName, ProductName) VALUES ( ?, ?, ?, ?, ?, ?)", o);
            }

            // Reached only if every statement succeeded. Otherwise endTransaction rolls back and
            // the warehouse keeps its previous rows.
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            // Failures are only logged, so the caller cannot tell whether the update happened.
            e.printStackTrace();
        }
    }
}
