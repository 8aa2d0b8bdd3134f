/*
 * A basket row for a promotion that carries only its name. Passing false to the parent marks it as
 * a non-product row.
 */
package renbevio.app.com.renbevio.main.adapters.adaptersItems;

public class PromoActionElement extends BasketElement {

    public final String name;

    public PromoActionElement(String name) {
        super(false);
        this.name = name;
    }
}
