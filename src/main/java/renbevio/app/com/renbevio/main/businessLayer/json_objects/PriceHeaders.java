package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A price list, as received into the PriceHeaders table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceHeaders {
    @JsonProperty("Id")
    private String Id;
    @JsonProperty("Name")
    private String Name;

    public static class PriceHeadersList extends ArrayList<PriceHeaders> {}
}
