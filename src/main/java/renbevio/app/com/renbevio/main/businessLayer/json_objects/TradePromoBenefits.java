/*
 * Describes one benefit of a promotion for a product: a discount, a gift price and a gift
 * quantity. It is built either from JSON or from a row of the benefits query in TradePromoActions.
 * It also serves as a SearchDialog item, whose id and name are the product id and the product name
 * from that query.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.dialogs.SearchDialog;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TradePromoBenefits implements SearchDialog.Item {

    /**
     * Quantity already ordered for this benefit, read from the optional Orders column; 0 when the
     * column is absent.
     */
    @JsonIgnore
    public int count;

    private String promoActionId;

    @JsonProperty("productId")
    private String productId;

    @JsonProperty("discount")
    private float discount;

    @JsonProperty("giftPrice")
    private float giftPrice;

    @JsonProperty("giftQnt")
    private float giftQnt;

    @JsonIgnore
    public String productName;

    public TradePromoBenefits() {
    }

    /**
     * The cursor must supply PromoActionId, ProductId, Discount, GiftPrice and GiftQnt; p_Name and
     * Orders are optional.
     */
    public TradePromoBenefits(RenbevioCursorWrapper cursorWrapper) {
        promoActionId = cursorWrapper.getString("PromoActionId");
        productId = cursorWrapper.getString("ProductId");
        discount = cursorWrapper.getFloat("Discount");
        giftPrice = cursorWrapper.getFloat("GiftPrice");
        giftQnt = cursorWrapper.getFloat("GiftQnt");

        // getColumnIndex returns -1 for a missing column, so cursors without the joined product
        // name or order count are still accepted.
        int productNameColIndex = cursorWrapper.getCursor().getColumnIndex("p_Name");
        if(productNameColIndex > -1)
            productName = cursorWrapper.getCursor().getString(productNameColIndex);
        int countColIndex = cursorWrapper.getCursor().getColumnIndex("Orders");
        // Read with getInt, so a fractional Orders total loses its fraction.
        if(countColIndex > -1)
            count = cursorWrapper.getCursor().getInt(countColIndex);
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

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public float getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(float giftPrice) {
        this.giftPrice = giftPrice;
    }

    public float getGiftQnt() {
        return giftQnt;
    }

    public void setGiftQnt(float giftQnt) {
        this.giftQnt = giftQnt;
    }

    @Override
    public String getId() {
        return this.productId;
    }

    @Override
    public String getName() {
        // Null when the cursor had no p_Name column or the object came from JSON.
        return this.productName;
    }

    public static class TradePromoBenefitList extends ArrayList<TradePromoBenefits> {}

}
