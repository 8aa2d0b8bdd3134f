package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Client contracts with their price lists (sync service Contracts).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContractHeaders {

    @JsonProperty("id")
    private String id;

    @JsonProperty("clientExtId")
    private String clientExtId;

    @JsonProperty("name")
    private String name;

    @JsonProperty("code")
    private String code;

    @JsonProperty("contractDate")
    private String contractDate;

    @JsonProperty("validFrom")
    private String validFrom;

    @JsonProperty("validTo")
    private String validTo;

    @JsonProperty("form")
    private Integer form;

    @JsonProperty("paymentDelay")
    private Integer paymentDelay;

    @JsonProperty("creditLimit")
    private Double creditLimit;

    @JsonProperty("isDefault")
    private Integer isDefault;

    @JsonProperty("contractPrices")
    private ContractPrices.ContractPricesList contractPrices = new ContractPrices.ContractPricesList();

    public static class ContractHeadersList extends ArrayList<ContractHeaders> {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClientExtId() {
        return clientExtId;
    }

    public void setClientExtId(String clientExtId) {
        this.clientExtId = clientExtId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContractDate() {
        return contractDate;
    }

    public void setContractDate(String contractDate) {
        this.contractDate = contractDate;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    public Integer getForm() {
        return form;
    }

    public void setForm(Integer form) {
        this.form = form;
    }

    public Integer getPaymentDelay() {
        return paymentDelay;
    }

    public void setPaymentDelay(Integer paymentDelay) {
        this.paymentDelay = paymentDelay;
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(Double creditLimit) {
        this.creditLimit = creditLimit;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public ContractPrices.ContractPricesList getContractPrices() {
        return contractPrices;
    }
}
