/*
 * Holds the one-character document state and color codes and the document type codes, and maps a
 * type code or state code to the Android string resource that shows it to the user. Type codes mix
 * one-character strings with longer identifier strings. Both mappers fall back to an "unknown"
 * resource for any code their switch does not list.
 */
package renbevio.app.com.renbevio.main.businessLayer;

import renbevio.app.com.renbevio.R;

public class Document {

    public static final char DOC_STATE_UNKNOWN      = 'U';
    public static final char DOC_STATE_NEW			= 'N';
    public static final char DOC_STATE_FINISHED     = 'E';
    public static final char DOC_STATE_SENT			= 'S';
    public static final char DOC_STATE_CLOSED		= 'C';

    public static final char DOC_STATE_PREVIOUS		= 'O';
    public static final char DOC_STATE_DELETED		= 'D';
    public static final char DOC_STATE_IN_ERP		= 'R';

    public static final char DOC_COLOR_BLACK		= 'B';
    public static final char DOC_COLOR_WHITE		= 'W';

    public static final String PARAM_NAME_RETURN_TO_DEBTS = "returnToDebts";

    private static final String DOC_TYPE_UNKNOWN	= 	"U";
    private static final String DOC_TYPE_SALE		= 	"B";
    private static final String DOC_TYPE_PAYMENT	= 	"S";
    public static final String DOC_TYPE_RETURN 		= 	"2";
    public static final String DOC_TYPE_REMNANT 	= 	"D5146B1A-8D20-4301-89F1-8E974EE62DCF";
    public static final String DOC_CLAIM 			= 	"F407DEB1-8797-4DA4-AE2A-758A3FCB4643";
    public static final String DOC_PROMO_ORDER 		= 	"F407DEB1-8797-4DA4-AE2A-4DA43FCB4643";

    /**
     * A String switch throws NullPointerException for a null docType; DOC_PROMO_ORDER and
     * DOC_TYPE_UNKNOWN both get the unknown resource.
     */
    public static int getDocReadableTypeResId(String docType) {
        switch (docType) {
            case DOC_TYPE_SALE:
                return R.string.document_docType_sale;
            case DOC_TYPE_RETURN:
                return R.string.document_docType_returns;
            case DOC_TYPE_PAYMENT:
                return R.string.document_docType_payment;
            case DOC_CLAIM:
                return R.string.document_docType_claim;
            case DOC_TYPE_REMNANT:
                return R.string.document_docType_remnants;
            default:
                return R.string.document_docType_unknown;
        }
    }

    /**
     * DOC_STATE_IN_ERP and DOC_STATE_UNKNOWN both fall to the default, so 'R' resolves to
     * document_docState_unknown.
     */
    public static int getDocReadableStateResId(char docState) {
        switch (docState) {
            case DOC_STATE_NEW:
                return R.string.document_docState_new;
            case DOC_STATE_FINISHED:
                return R.string.document_docState_finished;
            case DOC_STATE_CLOSED:
                return R.string.document_docState_closed;
            case DOC_STATE_SENT:
                return R.string.document_docState_sent;
            case DOC_STATE_PREVIOUS:
                return R.string.document_docState_previous;
            case DOC_STATE_DELETED:
                return R.string.document_docState_deleted;
            default:
                return R.string.document_docState_unknown;
        }
    }

}
