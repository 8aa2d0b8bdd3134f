package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A manufacturer with its brands, their sub-brands and the products under those; ManufacturersH
 * stores the whole tree.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Manufacturers {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("brands")
    private List<Brands> brands = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Brands> getBrands() {
        return brands;
    }

    public static class ManufacturersList extends ArrayList<Manufacturers> {}
}
