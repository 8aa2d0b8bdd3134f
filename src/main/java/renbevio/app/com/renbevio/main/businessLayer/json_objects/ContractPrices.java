package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A price list of a contract; it comes inside ContractHeaders.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContractPrices {

    @JsonProperty("id")
    private String id;

    @JsonProperty("priceHeaderId")
    private String priceHeaderId;

    @JsonProperty("validFrom")
    private String validFrom;

    @JsonProperty("validTo")
    private String validTo;

    public static class ContractPricesList extends ArrayList<ContractPrices> {}

    public String getId() {
        return id;
    }

    public String getPriceHeaderId() {
        return priceHeaderId;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }
}
