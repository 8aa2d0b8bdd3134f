package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Finance info of the firm (a single object, not a list).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FinanceInfo {

    @JsonProperty("accountNumber")
    private String accountNumber;

    @JsonProperty("taxCode")
    private String taxCode;

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }
}
