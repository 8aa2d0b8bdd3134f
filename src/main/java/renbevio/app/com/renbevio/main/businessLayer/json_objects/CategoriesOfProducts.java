package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A product category, as received into the CategoriesOfProducts table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoriesOfProducts {
    @JsonProperty("ID")
    private String ID;
    @JsonProperty("ExtID")
    private String ExtID;
    @JsonProperty("Name")
    private String Name;

    public static class CategoriesOfProductsList extends ArrayList<CategoriesOfProducts> {}
}
