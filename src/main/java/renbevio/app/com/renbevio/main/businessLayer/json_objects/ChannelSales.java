package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A sales channel with its time at a point, as received into the ChannelSales table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelSales {
    @JsonProperty("ID")
    private String ID;
    @JsonProperty("Name")
    private String Name;
    @JsonProperty("TimeInTT")
    private Integer TimeInTT;

    public static class ChannelSalesList extends ArrayList<ChannelSales> {}
}
