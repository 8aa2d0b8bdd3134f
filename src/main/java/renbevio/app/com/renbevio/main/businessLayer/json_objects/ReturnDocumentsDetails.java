/*
 * Models one line of a return document: product, quantity and an optional reason id. Lines are
 * only read here, from ReturnDocumentsDetails, selecting the unsent lines of one document for
 * sending as JSON. The document id and Sent flag are excluded from JSON, and the class is marked
 * to omit null properties.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.DatabaseUtils;

import com.fasterxml.jackson.annotation.JsonInclude;

import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Класс деталей документа о возврате
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReturnDocumentsDetails {

    @JsonIgnore
    private String returnDocID;

    @JsonProperty("productId")
    private String productId;

    @JsonProperty("quantity")
    private Double quantity;

    @JsonIgnore
    private int sent;

    /**
     * Boxed, so a line without a reason can hold null.
     */
    @JsonProperty("reasonId")
    private Integer reasonId;

    private ReturnDocumentsDetails() {
    }

    public String getReturnDocID() {
        return returnDocID;
    }

    public void setReturnDocID(String returnDocID) {
        this.returnDocID = returnDocID;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public int getSent() {
        return sent;
    }

    public void setSent(int sent) {
        this.sent = sent;
    }

    public static class ReturnDocumentsDetailsList extends ArrayList<ReturnDocumentsDetails>{}

    public static ReturnDocumentsDetails.ReturnDocumentsDetailsList getAllNewNotSendReturnDocumentDetailsForDocIdForSend(String docReturnID){
        ReturnDocumentsDetails.ReturnDocumentsDetailsList result = new ReturnDocumentsDetails.ReturnDocumentsDetailsList();
        // The document id is quoted and escaped into the SQL text.
        String querySql = String.format("select * from ReturnDocumentsDetails where ReturnDocID = %s and Sent = 0", DatabaseUtils.sqlEscapeString(String.valueOf(docReturnID)));
        RenbevioCursorWrapper wrapper = null;
        try {
            wrapper = new RenbevioCursorWrapper(querySql);
            if (wrapper.moveToFirst()) {
                do {
                    ReturnDocumentsDetails ret = new ReturnDocumentsDetails();
                    ret.productId = wrapper.getString("ProductId");
                    // Quantity is read as a double, whereas remnant lines use float.
                    ret.quantity = wrapper.getDouble("Quantity");
                    ret.reasonId = wrapper.getInt("ReasonId");
                    // A reason of 0 is turned into null, so 0 and no reason are treated alike.
                    // With the NON_NULL setting, the property can then be left out of the JSON.
                    ret.reasonId = ret.reasonId == 0 ? null : ret.reasonId;
                    result.add(ret);
                } while (wrapper.moveToNext());
            }
            wrapper.close();
        } catch (Exception e) {
            // Errors are logged, and the lines read so far are returned.
            e.printStackTrace();
        } finally {
            if(wrapper != null)
                wrapper.close();
        }

        return result;
    }

    public Integer getReasonId() {
        return reasonId;
    }

    public void setReasonId(Integer reasonId) {
        this.reasonId = reasonId;
    }
}
