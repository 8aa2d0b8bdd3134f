/*
 * Reads the unsent line items of one remnant document from the local RemnantDocumentsDetails table
 * and wraps each row as an object for Gson serialization. The loader fills only productId and
 * quantity, so remnantDocID and sent keep their defaults unless a setter is called. remnantDocID
 * is marked @Expose but has no @SerializedName, so Gson uses the field name itself as its JSON
 * key. sent has no @Expose, so a Gson instance that writes only exposed fields leaves it out.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;

import java.util.ArrayList;

public class RemnantDocumentsDetailsBlob {

    @Expose
    private String remnantDocID;

    @Expose
    @SerializedName("productId")
    private String productId;

    @Expose
    @SerializedName("quantity")
    private float quantity;

    private int sent;

    /**
     * The constructor is private, so instances are created only by the static loader in this
     * class.
     */
    private RemnantDocumentsDetailsBlob() {
    }

    /**
     * Selects rows whose RemnantDocID matches and whose Sent is 0, and copies ProductId and
     * Quantity from each row in cursor order. If an exception is thrown, its trace is printed and
     * the rows gathered before it are still returned. Callers therefore get an empty or partial
     * list instead of an error.
     */
    public static RemnantDocumentsDetailsList getAllNewNotSendRemnantDocumentDetailsForDocIdForSend(String remnantDocID) {
        RemnantDocumentsDetailsList blobList = new RemnantDocumentsDetailsList();

        RenbevioCursorWrapper cursor = null;
        String sqlRemDoc = String.format("select * from RemnantDocumentsDetails where RemnantDocID = '%s' and Sent = 0",remnantDocID);
        try {
            cursor = new RenbevioCursorWrapper(sqlRemDoc);
            // moveToFirst returns false when no row matches, so no blob is built and an empty list
            // is returned.
            if (cursor.moveToFirst()) {
                do {
                    RemnantDocumentsDetailsBlob blob = new RemnantDocumentsDetailsBlob();
                    blob.productId = cursor.getString("ProductId");
                    blob.quantity = cursor.getFloat("Quantity");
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
     * Concrete list type used as the loader's return type.
     */
    public static class RemnantDocumentsDetailsList extends ArrayList<RemnantDocumentsDetailsBlob> {
    }

    public String getRemnantDocID() {
        return remnantDocID;
    }

    public void setRemnantDocID(String remnantDocID) {
        this.remnantDocID = remnantDocID;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public int getSent() {
        return sent;
    }

    public void setSent(int sent) {
        this.sent = sent;
    }

}
