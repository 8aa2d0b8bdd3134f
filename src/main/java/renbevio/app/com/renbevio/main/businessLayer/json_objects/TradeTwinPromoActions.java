/*
 * Links a promotion id to a twin id, read only from JSON. The accessors use the names getActionId
 * and setActionId for the field bound to promoActionId.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TradeTwinPromoActions {

    @JsonProperty("promoActionId")
    private String promoActionId;

    @JsonProperty("twinId")
    private String twinId;

    public String getActionId() {
        return promoActionId;
    }

    public void setActionId(String promoActionId) {
        this.promoActionId = promoActionId;
    }

    public String getTwinId() {
        return twinId;
    }

    public void setTwinId(String twinId) {
        this.twinId = twinId;
    }

    @SuppressWarnings("unused")
    public static class TradeTwinPromoActionsList extends ArrayList<TradeTwinPromoActions> {}
}
