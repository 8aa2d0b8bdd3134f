/*
 * A product row in the basket, holding its numeric values together with text fields for display.
 * The two constructors differ only in whether they set discount or prodID. prepare fills the text
 * fields suma and summary from price, discount and quantity, so it must run before those fields
 * are read.
 */
package renbevio.app.com.renbevio.main.adapters.adaptersItems;

import renbevio.app.com.renbevio.main.utils.Convert;

public class ProductElement extends BasketElement {

    public String name;
    public String suma;
    public String quantityS;
    public double quantity;
    public double price;
    public String EAN;
    /**
     * A percentage taken off the price; 0 leaves the price as it is.
     */
    public double discount;
    public String summary;
    public String prodID;
    public double tax;
    public String promoActionId;
    public Integer addReason;

    public ProductElement() {
    }

    public ProductElement(String name, double quantity, double price, String EAN, double discount,
                          double tax) {
        this.name = name;
        this.quantity = quantity;
        this.price = price;
        this.EAN = EAN;
        this.discount = discount;
        this.tax = tax;
    }

    public ProductElement(String name, double quantity, double price, String EAN, String prodID,
                          double tax) {
        this.name = name;
        this.quantity = quantity;
        this.price = price;
        this.EAN = EAN;
        this.prodID = prodID;
        this.tax = tax;
    }

    /**
     * suma is the unit price after the discount percentage, and summary is that price times
     * quantity. For example, price 200, discount 10 and quantity 3 give 180 and 540 before Convert
     * formats them.
     */
    public void prepare() {
        suma = Convert.moneyToStringDebitWithS(price*(100-discount)/100);
        summary = Convert.moneyToStringDebitWithS(price*(100-discount)/100*quantity);

    }
}
