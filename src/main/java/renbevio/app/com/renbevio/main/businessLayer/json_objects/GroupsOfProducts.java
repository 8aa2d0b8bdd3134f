package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A product group of the catalogue, as received into the GroupsOfProducts table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupsOfProducts {
    @JsonProperty("ID")
    private String ID;
    @JsonProperty("ExtID")
    private String ExtID;
    @JsonProperty("Name")
    private String Name;

    public static class GroupsOfProductsList extends ArrayList<GroupsOfProducts> {}
}
