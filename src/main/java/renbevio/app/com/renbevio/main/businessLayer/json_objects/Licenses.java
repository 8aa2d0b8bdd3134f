package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Licenses of a client, by sale point. The annotated field names are the columns of the Licenses
 * table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Licenses {

    @JsonProperty("id")
    public String id;

    @JsonProperty("extId")
    public String extId;

    @JsonProperty("clientExtId")
    public String clientExtId;

    @JsonProperty("salePointExtId")
    public String salePointExtId;

    @JsonProperty("descript")
    public String descript;

    @JsonProperty("validFrom")
    public String validFrom;

    @JsonProperty("validTill")
    public String validTill;

    /**
     * validFrom and validTill in milliseconds, filled where they are compared; not stored.
     */
    @JsonIgnore
    public long validFromT;

    @JsonIgnore
    public long validTillT;

    public static class LicensesList extends ArrayList<Licenses> {}
}
