/*
 * Reads the unsent line items of one return document from the ReturnDocumentsDetails table into
 * Gson-serializable objects that carry product, quantity and reason. ReturnDocumentsBlob calls
 * this loader to fill its orderReturnItems list. quantity and reasonId are boxed types, so
 * reasonId can be null, and Gson's default handling then leaves it out of the JSON.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;

import java.util.ArrayList;

public class ReturnDocumentsDetailsBlob {

    @Expose
    private String returnDocID;

    @Expose
    @SerializedName("productId")
    private String productId;

    @Expose
    @SerializedName("quantity")
    private Double quantity;

    @Expose
    @SerializedName("reasonId")
    private Integer reasonId;

    private int sent;

    /**
     * The constructor is private, so instances are created only by the static loader in this
     * class.
     */
    private ReturnDocumentsDetailsBlob() {
    }

    /**
     * Matches rows by ReturnDocID with Sent = 0 and copies ProductId, Quantity and ReasonId from
     * each row in cursor order; returnDocID and sent are left unset. If an exception is thrown,
     * its trace is printed and the rows read before it are returned.
     */
    public static ReturnDocumentsDetailsList getAllNewNotSendReturnDocumentDetailsForDocIdForSend(String returnDocID) {
        ReturnDocumentsDetailsList blobList = new ReturnDocumentsDetailsList();

        RenbevioCursorWrapper cursor = null;
        String sqlReturnDoc = String.format("select * from ReturnDocumentsDetails where ReturnDocID = '%s' and Sent = 0",returnDocID);
        try {
            cursor = new RenbevioCursorWrapper(sqlReturnDoc);
            if (cursor.moveToFirst()) {
                do {
                    ReturnDocumentsDetailsBlob blob = new ReturnDocumentsDetailsBlob();
                    blob.productId = cursor.getString("ProductId");
                    blob.quantity = cursor.getDouble("Quantity");
                    // getInt gives a primitive that is boxed here and then checked on the next
                    // line; for example, a stored 3 stays 3, while 0 leaves reasonId null.
                    blob.reasonId = cursor.getInt("ReasonId");
                    // a reason of 0 means no reason
                    blob.reasonId = (blob.reasonId == 0 ? null : blob.reasonId);
                    blobList.add(blob);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return blobList;
    }

    /**
     * Concrete list type returned by the loader and held by ReturnDocumentsBlob.
     */
    public static class ReturnDocumentsDetailsList extends ArrayList<ReturnDocumentsDetailsBlob> {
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

}
