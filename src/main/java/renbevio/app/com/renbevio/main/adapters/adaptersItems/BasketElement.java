/*
 * Base type for basket rows. itIsProduct tells product rows (the default, true) apart from other
 * rows such as promotion headers, which pass false.
 */
package renbevio.app.com.renbevio.main.adapters.adaptersItems;

public class BasketElement {

    public boolean itIsProduct = true;

    public BasketElement() {
    }

    public BasketElement(boolean b) {
        this.itIsProduct = b;
    }

}
