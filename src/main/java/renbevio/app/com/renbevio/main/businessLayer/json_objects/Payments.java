package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Payment document (cash box or bank) of a client, balance, contract or invoice;
 * PaymentDocumentsH reads and writes it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Payments {

    @JsonProperty("id")
    private String id;

    @JsonProperty("visitId")
    private String visitId;

    @JsonProperty("clientId")
    private String clientId;

    @JsonProperty("ttExtId")
    private String ttExtId;

    @JsonProperty("docInvoiceId")
    private String docInvoiceId;

    /**
     * The contract ext id; its JSON key and column are contractHeaderId.
     */
    @JsonProperty("contractHeaderId")
    private String contractExtId;

    @JsonProperty("contactExtId")
    private String contactExtId;

    @JsonProperty("amount")
    private double amount;

    @JsonProperty("comment")
    private String comment;

    @JsonProperty("createDateTime")
    private String createDateTime;

    @JsonProperty("balanceId")
    private String balanceId;

    @JsonProperty("userGuid")
    public String userGuid;

    @JsonProperty("paymentType")
    private int paymentType;

    @JsonIgnore
    private int sent;

    public static class PaymentsList extends ArrayList<Payments> {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTtExtId() {
        return ttExtId;
    }

    public void setTtExtId(String ttExtId) {
        this.ttExtId = ttExtId;
    }

    public String getDocInvoiceId() {
        return docInvoiceId;
    }

    public void setDocInvoiceId(String docInvoiceId) {
        this.docInvoiceId = docInvoiceId;
    }

    public String getContractExtId() {
        return contractExtId;
    }

    public void setContractExtId(String contractExtId) {
        this.contractExtId = contractExtId;
    }

    public String getContactExtId() {
        return contactExtId;
    }

    public void setContactExtId(String contactExtId) {
        this.contactExtId = contactExtId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getBalanceId() {
        return balanceId;
    }

    public void setBalanceId(String balanceId) {
        this.balanceId = balanceId;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }
}
