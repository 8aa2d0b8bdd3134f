package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A product of a product group, for every point, for a channel or for one point; received inside
 * ProductGroups.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductsInGroups {
    @JsonProperty("productId")
    private String productId;
    @JsonProperty("channelId")
    private String channelId;
    @JsonProperty("retailerId")
    private String retailerId;
    @JsonProperty("ttExtId")
    private String ttExtId;

    public String getProductId() {
        return productId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getRetailerId() {
        return retailerId;
    }

    public String getTtExtId() {
        return ttExtId;
    }
}
