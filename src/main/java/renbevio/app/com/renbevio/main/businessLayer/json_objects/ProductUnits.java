package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A unit of measure, as received into the ProductUnits table (UnitsType reads it).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductUnits {
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("shortName")
    private String shortName;

    public static class ProductUnitsList extends ArrayList<ProductUnits> {}
}
