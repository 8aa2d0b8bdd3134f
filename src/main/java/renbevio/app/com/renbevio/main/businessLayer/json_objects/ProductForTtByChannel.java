package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The products of a point's assortment (by its sales channel); ProductForTtByChannelH stores one
 * row per point and product.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductForTtByChannel {
    @JsonProperty("ttId")
    private String tTId;
    @JsonProperty("products")
    private List<String> products = new ArrayList<>();

    public String gettTId() {
        return tTId;
    }

    public List<String> getProducts() {
        return products;
    }

    public static class ProductForTtByChannelList extends ArrayList<ProductForTtByChannel> {}
}
