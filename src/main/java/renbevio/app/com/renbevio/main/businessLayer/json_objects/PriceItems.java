package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The price of one product in one price list, as received into the PriceItems table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceItems {
    @JsonProperty("Id")
    private String Id;
    @JsonProperty("PriceHeaderId")
    private String PriceHeaderId;
    @JsonProperty("PriceHeaderName")
    private String PriceHeaderName;
    @JsonProperty("ProductId")
    private String ProductId;
    @JsonProperty("ProductName")
    private String ProductName;
    @JsonProperty("Price")
    private Double Price;
    @JsonProperty("PricePromo")
    private Double PricePromo;

    public static class PriceItemsList extends ArrayList<PriceItems> {}
}
