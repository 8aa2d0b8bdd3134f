package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Return reasons. The field names are the columns of the ReturnReasons table (ID, Name).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReturnReasons {

    @JsonProperty("id")
    private int ID;

    @JsonProperty("name")
    private String Name;

    public static class ReturnReasonsList extends ArrayList<ReturnReasons> {}
}
