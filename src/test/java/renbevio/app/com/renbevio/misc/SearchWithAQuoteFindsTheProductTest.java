package renbevio.app.com.renbevio.misc;

import org.junit.Test;

/** One job of {@link CatalogueAndResultsTest} in a process of its own, as the app would start. */
public class SearchWithAQuoteFindsTheProductTest extends CatalogueAndResultsTest {

    @Test
    public void searchWithAQuoteFindsTheProduct() {
        super.searchWithAQuoteFindsTheProduct();
    }
}
