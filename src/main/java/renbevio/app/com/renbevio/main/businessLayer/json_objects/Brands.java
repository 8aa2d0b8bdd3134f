package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A brand of a manufacturer, received inside Manufacturers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Brands {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("subBrands")
    private List<SubBrands> subBrands = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SubBrands> getSubBrands() {
        return subBrands;
    }
}
