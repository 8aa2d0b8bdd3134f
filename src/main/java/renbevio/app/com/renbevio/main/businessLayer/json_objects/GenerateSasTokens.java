package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One SAS token from the GenerateSasTokens service, one per resource name asked for, in the
 * order asked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GenerateSasTokens {

    @JsonProperty("sasToken")
    private String sasToken;

    public String getSasToken() {
        return sasToken;
    }

    public static class GenerateSasTokensList extends ArrayList<GenerateSasTokens> {}
}
