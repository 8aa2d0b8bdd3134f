package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Recommended quantity of a product for a twin, loaded by the sync into RecommendedOrders. Field
 * names are the table's columns.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendedOrders {

    @SuppressWarnings("serial")
    public static class RecommendedOrdersList extends ArrayList<RecommendedOrders> {}

    @JsonProperty("twinId")
    private String twinId;

    @JsonProperty("productId")
    private String productId;

    @JsonProperty("quantity")
    private Float quantity;
}
