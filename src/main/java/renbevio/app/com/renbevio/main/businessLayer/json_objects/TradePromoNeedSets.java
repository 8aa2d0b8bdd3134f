/*
 * Describes one requirement of a promotion, a product and the quantity of it to order. It is built
 * either from JSON or from a need-set row joined with Products, which supplies unit count and unit
 * type. The TradePromoActions grid loader instead uses the no-arg constructor and fills name,
 * done, inOrder and price directly.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.enums.UnitsType;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TradePromoNeedSets {

    @JsonIgnore
    public String name;

    private String promoActionId;

    @JsonProperty("productId")
    private String productId;

    @JsonProperty("needOrder")
    private double needOrder;

    /**
     * Quantity already ordered under the promotion; set only by the grid loader in
     * TradePromoActions.
     */
    @JsonIgnore
    public double done;

    /**
     * Quantity of the same product ordered outside any promotion; set only by the grid loader.
     */
    @JsonIgnore
    public double inOrder;

    @JsonIgnore
    public double unitCount;

    @JsonIgnore
    public UnitsType.UnitType unitType;

    @JsonIgnore
    public double price;

    /**
     * Конструктор
     */
    public TradePromoNeedSets(){
    }

    /**
     * Конструктор
     * @param cursorWrapper Курсор с данными
     */
    public TradePromoNeedSets(RenbevioCursorWrapper cursorWrapper){
        this.promoActionId = cursorWrapper.getString("PromoActionId");
        this.productId = cursorWrapper.getString("ProductId");
        // Rounded to three decimals, e.g. 1.23456 becomes 1234.56, rounds to 1235, then 1.235.
        this.needOrder = Math.round(cursorWrapper.getDouble("NeedOrder") * 1000D) / 1000D;
        this.unitCount = Math.round(cursorWrapper.getDouble("UnitCount") * 1000D) / 1000D;
        int unitTypeId = cursorWrapper.getInt("UnitType");
        // A unit id of 0 or below means no unit, and unitType stays null.
        if(unitTypeId > 0)
        {
            this.unitType = UnitsType.get().getById(unitTypeId);
        }
    }

    public String getPromoActionId() {
        return promoActionId;
    }

    public void setPromoActionId(String promoActionId) {
        this.promoActionId = promoActionId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public double getNeedOrder() {
        return needOrder;
    }

    public void setNeedOrder(double needOrder) {
        this.needOrder = needOrder;
    }

    public double getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(double unitCount) {
        this.unitCount = unitCount;
    }

    public UnitsType.UnitType getUnitType() {
        return unitType;
    }

    public void setUnitType(UnitsType.UnitType unitType) {
        this.unitType = unitType;
    }

    public static class TradePromoNeedSetList extends ArrayList<TradePromoNeedSets> {}
}
