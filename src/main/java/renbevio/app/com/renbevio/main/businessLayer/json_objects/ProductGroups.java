package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A coloured product group shown as a column of the order grid; ProductGroupsH stores it with its
 * products.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductGroups {
    @JsonProperty("id")
    private String id;
    @JsonProperty("extId")
    private String extId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("color")
    private String color;
    @JsonProperty("sortId")
    private int sortId;
    @JsonProperty("description")
    private String description;
    @JsonProperty("productsInGroups")
    private List<ProductsInGroups> productsInGroups = new ArrayList<>();

    public ProductGroups() {
    }

    public ProductGroups(RenbevioCursorWrapper cursorWrapper) {
        id = cursorWrapper.getString("id");
        extId = cursorWrapper.getString("extId");
        name = cursorWrapper.getString("name");
        color = cursorWrapper.getString("color");
        sortId = cursorWrapper.getInt("sortId");
        description = cursorWrapper.getString("description");
    }

    public String getId() {
        return id;
    }

    public String getExtId() {
        return extId;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public int getSortId() {
        return sortId;
    }

    public String getDescription() {
        return description;
    }

    public List<ProductsInGroups> getProductsInGroups() {
        return productsInGroups;
    }

    public static class ProductGroupsList extends ArrayList<ProductGroups> {}
}
