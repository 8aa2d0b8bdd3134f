/*
 * Data holder that Jackson 1.x fills from JSON, pairing a price header id and a twin id with an
 * integer default price. Keys other than the three annotated ones are ignored instead of failing
 * the parse.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceForTwins {

	@JsonProperty("PriceHeaderId")
    private String PriceHeaderID;
	@JsonProperty("TwinId")
	private String TwinID;
	@JsonProperty("DefaultPrice")
	private Integer DefaultPrice;



	public String getPriceHeaderID() {
		return PriceHeaderID;
	}

	public void setPriceHeaderID(String priceHeaderId) {
		PriceHeaderID = priceHeaderId;
	}

	public String getTwinID() {
		return TwinID;
	}

	public void setTwinID(String twinId) {
		TwinID = twinId;
	}

	public Integer getDefaultPrice() {
		return DefaultPrice;
	}

	public void setDefaultPrice(Integer defaultPrice) {
		DefaultPrice = defaultPrice;
	}

	/**
	 * A concrete subclass fixes the element type, so a whole JSON array can be read by passing
	 * this class to the mapper.
	 */
	public static class PriceForTwinsList extends ArrayList<PriceForTwins> {}

}
