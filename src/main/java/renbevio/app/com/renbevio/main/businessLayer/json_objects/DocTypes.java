package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A document type, as received into the DocTypes table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocTypes {
    @JsonProperty("ID")
    private String ID;
    @JsonProperty("Name")
    private String Name;

    public static class DocTypesList extends ArrayList<DocTypes> {}
}
