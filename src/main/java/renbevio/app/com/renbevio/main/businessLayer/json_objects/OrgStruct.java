package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A unit of the organisation structure, as received into the OrgStruct table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgStruct {
    @JsonProperty("ExtID")
    private String ExtID;
    @JsonProperty("Name")
    private String Name;
    @JsonProperty("LegalAddress")
    private String LegalAddress;
    @JsonProperty("StreetAddress")
    private String StreetAddress;
    @JsonProperty("Phone")
    private String Phone;
    @JsonProperty("ParentExtID")
    private String ParentExtID;

    public static class OrgStructList extends ArrayList<OrgStruct> {}
}
