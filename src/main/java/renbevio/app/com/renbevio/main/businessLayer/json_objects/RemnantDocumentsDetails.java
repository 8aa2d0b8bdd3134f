/*
 * Models the product lines of a remnant document, stored in RemnantDocumentsDetails and linked to
 * the header by RemnantDocID. The document id and Sent flag are kept out of JSON, so only
 * productId and quantity are sent. Both writers insert lines with Sent = 0. The reader returns one
 * document's unsent lines, which RemnantDocuments attaches under "orderRemnantItems".
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.DatabaseUtils;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Класс, управляющий деталями документов остатков
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemnantDocumentsDetails {

    @JsonIgnore
    private String remnantDocID;

    @JsonProperty("productId")
    private String productId;

    @JsonProperty("quantity")
    private float quantity;

    @JsonIgnore
    private int sent;

    private RemnantDocumentsDetails() {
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

    public static class RemnantDocumentsDetailsList extends ArrayList<RemnantDocumentsDetails>{}

    /**
     * Takes a numeric document id, unlike the string ids that createNewOrReplaceDocument returns.
     * A plain INSERT raises on a uniqueness conflict, and the exception is not caught here.
     */
    public static void createNewDocumentDetail(long newDocID, String productId, float quantity) {
        String documentsDetailInsertSQL = "INSERT INTO RemnantDocumentsDetails ( RemnantDocID, ProductId, Quantity, Sent)"
                + " VALUES (?, ?, ?, 0)";
        Db.getInstance().getWritableDatabase().execSQL(documentsDetailInsertSQL, new Object[]{newDocID, String.valueOf(productId), quantity});
    }

    /**
     * OR REPLACE overwrites a conflicting line. String.valueOf turns a null document or product id
     * into the text "null".
     */
    public static void createNewOrReplaceDocumentDetail(String remnantDocId, String productId, float quantity) {
        String documentsDetailInsertSQL = "INSERT OR REPLACE INTO RemnantDocumentsDetails ( RemnantDocID, ProductId, Quantity, Sent)"
                + " VALUES (?, ?, ?, 0)";
        Db.getInstance().getWritableDatabase().execSQL(documentsDetailInsertSQL, new Object[]{String.valueOf(remnantDocId), String.valueOf(productId), quantity});
    }

    public static RemnantDocumentsDetails.RemnantDocumentsDetailsList getAllNewNotSendRemnantDocumentDetailsForDocIdForSend(String docId){
        RemnantDocumentsDetails.RemnantDocumentsDetailsList result = new RemnantDocumentsDetails.RemnantDocumentsDetailsList();
        // The document id is quoted and escaped into the SQL text. A null id becomes 'null' and
        // matches nothing unless such a row exists.
        String querySql = String.format("select * from RemnantDocumentsDetails where RemnantDocID = %s and Sent = 0", DatabaseUtils.sqlEscapeString(String.valueOf(docId)));
        RenbevioCursorWrapper wrapper = null;
        try {
            wrapper = new RenbevioCursorWrapper(querySql);
            if (wrapper.moveToFirst()) {
                do {
                    // Only productId and quantity are filled, so remnantDocID stays null and sent
                    // stays 0.
                    RemnantDocumentsDetails remnantDocument = new RemnantDocumentsDetails();
                    remnantDocument.productId = wrapper.getString("ProductId");
                    remnantDocument.quantity = wrapper.getFloat("Quantity");

                    result.add(remnantDocument);
                } while (wrapper.moveToNext());
            }
            wrapper.close();
        } catch (Exception e) {
            // On failure, the lines read before the error are still returned.
            e.printStackTrace();
        } finally {
            if(wrapper != null)
                wrapper.close();
        }

        return result;
    }
}
