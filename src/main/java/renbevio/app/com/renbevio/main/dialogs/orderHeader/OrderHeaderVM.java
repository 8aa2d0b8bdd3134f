/*
 * Supplies the order-header dialog with its lookup lists and its license and contract checks, all
 * read from the local database through Db. Loading is staged: loadPointOfSale must run before
 * loadClients, because the client query filters on currentPointsOfSale. The price, respite,
 * license, contract-form and contact loaders all key on tempDocHeader.twinID, and the license
 * check also uses stockID, price.id, posId and docDate, so these must be set in tempDocHeader
 * first. Each loader clears and refills a list that a picker reads by position, and a map that
 * turns a picked label back into an ID. Results such as isLicenseValid, contractAllowedForms and
 * formContractByDefault are written into tempDocHeader, a clone, not into docHeader.
 */
package renbevio.app.com.renbevio.main.dialogs.orderHeader;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.DocSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Contacts;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Licenses;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.C;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OrderHeaderVM extends AndroidViewModel {
    //<editor-fold desc="private variables">
    PointsOfSale currentPointsOfSale;
    boolean isTemp = false;
    DocSale.DocSaleHeader docHeader = null;
    /**
     * Working copy that the loaders read and write; it stays null if cloning throws
     * CloneNotSupportedException.
     */
    DocSale.DocSaleHeader tempDocHeader = null;
    /**
     * ID of an OrderHeaders row when an existing order is edited; when it is null or blank, the
     * point of sale comes from docHeader.posId instead.
     */
    private String idEditedDoc;

    /**
     * Keys are the display labels, which carry a numeric suffix when a name repeats, so every
     * entry in clientsList is a distinct key here.
     */
    final Map<String, String> clientsMap = new HashMap<>(); // map of client-("clientName", "twinID)
    final ArrayList<String> clientsList = new ArrayList<>(); // list of clients (clientName)

    final Map<String, String> warehousesMap = new HashMap<>(); // map of warehouses
    final ArrayList<String> warehousesList = new ArrayList<>(); // list of warehouses (name)

    /**
     * Keyed by price ID with the price name as value, while pricesIdsList and pricesNamesList stay
     * parallel by index.
     */
    final Map<String, String> pricesMap = new HashMap<>(); // map of prices
    final ArrayList<String> pricesNamesList = new ArrayList<>(); // list of prices (name)
    final ArrayList<String> pricesIdsList = new ArrayList<>(); // list of prices (id)

    /**
     * Index into the two price lists for the price to preselect.
     */
    Integer positionPriceByDefault = 0;
    /**
     * Largest paymentDelay among the selected client's contracts; 0 when there is none or the
     * value cannot be parsed.
     */
    int maxRespite = 0;

    // переменные для расчета лицензий
    boolean existsProductsWithLicenses = false; // a flag that there are products in the document that should be with a license
    ArrayList<Licenses> licenses = new ArrayList<>(); //store the licenses of the customer and points of sale in this document
    Licenses currentLic = null; // the currently valid license (if several are valid, the one valid until the latest date is selected)
    Licenses futureLic = null; // alternative license, checked when the current one ends
    /**
     * Both times are refreshed by loadLicenseState; deliveryTime then comes from
     * tempDocHeader.docDate.
     */
    long currentTime = Calendar.getInstance().getTimeInMillis();//current time
    long deliveryTime = Calendar.getInstance().getTimeInMillis();//current time

    // license variables for displaying in interface
    boolean licenseVisibility = false;
    /**
     * Text and colour are set by loadLicenseState; licenseVisibility tells whether they are shown
     * at all.
     */
    String licenseText = "";
    int licenseColor = Color.BLACK;

    // объекты для контактов
    final ArrayList<Contacts> contacts = new ArrayList<>();
    final HashMap<String, Contacts> contactMap = new HashMap<>();
    final ArrayList<String> contactsNamesList = new ArrayList<>();
    /**
     * ID of the "new contact" entry that loadContacts appends, so that entry can be found in
     * contactMap.
     */
    public static final String DEFAULT_CONTACT_ID = "-100";
    //</editor-fold>

    //<editor-fold desc="settings obligatory to select contact">
    boolean isContactFillObligatorySync() {
        return LocalSettings.isContactFillObligatory();
    }
    //</editor-fold>

    //<editor-fold desc="VIEW MODEL methods">
    public OrderHeaderVM(Application application, DocSale.DocSaleHeader docHeader, boolean isTmp, String idEditedDoc) {
        super(application);
        this.docHeader = docHeader;
        this.isTemp = isTmp;
        this.idEditedDoc = idEditedDoc;
        try {
            // The clone is the only object the loaders modify, so edits made in the dialog do not
            // reach docHeader directly.
            tempDocHeader = docHeader.clone(); // copy the document so the original one is not changed
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    void loadPointOfSale() {
        // An edited order's point of sale is resolved by joining OrderHeaders to Twins on TwinID
        // and Twins to PointsOfSale on ExtID; a new order takes posId from the header passed in.
        if (!Convert.isNullOrBlank(idEditedDoc)) {
            String query = String.format("select pos.ExtID\n" +
                    "from PointsOfSale pos\n" +
                    "join Twins t on pos.ExtID = t.TTExtID\n" +
                    "join OrderHeaders oh on oh.TwinID = t.ID\n" +
                    "where oh.ID = '%s'", idEditedDoc);

            currentPointsOfSale = new PointsOfSale(Db.getInstance().getDataStringValue(query, ""));
        } else {
            currentPointsOfSale = new PointsOfSale(docHeader.posId);
        }
    }

    void loadClients() {
        // Each Twins row pairs a point of sale with a client; this returns the twin ID and client
        // name for every twin of the current point of sale, sorted by name.
        String query = "SELECT t.ID, cl.Name FROM Twins t \n" +
                "                      JOIN Clients cl ON cl.ExtID = t.ClientExtID AND t.TTExtID = '" + currentPointsOfSale.getExtID() + "' ORDER BY NAME; ";

        // Clearing before the query means a null cursor or an empty result leaves empty lists
        // rather than stale ones.
        clientsList.clear();
        clientsMap.clear();
        Cursor cursor = Db.getInstance().selectSQL(query);
        if (null == cursor) return;

        try {
            // Returning here still runs the finally block, so the cursor is closed.
            if (cursor.getCount() <= 0) return;

            int id = cursor.getColumnIndex("ID");
            int name = cursor.getColumnIndex("Name");

            // The counter j is shared by all duplicates: names Acme, Acme, Acme, Beta, Beta become
            // Acme, Acme2, Acme3, Beta, Beta4.
            for (int i = 0, j = 2; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                String s = cursor.getString(name);

                if (clientsMap.containsKey(s)) {
                    s += j++;
                }
                clientsMap.put(s, cursor.getString(id));
                clientsList.add(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorHandler.catchError("Exception", e);
        } finally {
            cursor.close();
        }
    }

    void loadWarehouses() {
        warehousesList.clear();
        warehousesMap.clear();
        // Every warehouse is listed, labelled by name and mapped to its ExtID.
        Cursor cursor = Db.getInstance().selectSQL("SELECT ExtID, Name FROM Warehouses ORDER BY Name");
        if (null == cursor) return;

        try {
            if (cursor.getCount() <= 0) return;

            int id = cursor.getColumnIndex("ExtID");
            int name = cursor.getColumnIndex("Name");

            for (int i = 0, j = 2; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                String s = cursor.getString(name);

                // Duplicates are detected on the raw name and get the same shared numeric suffix
                // as client names.
                if (warehousesMap.containsKey(cursor.getString(name))) {
                    s += j++;
                }
                warehousesMap.put(s, cursor.getString(id));
                warehousesList.add(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorHandler.catchError("Exception", e);
        } finally {
            cursor.close();
        }
    }

    void loadPrices() {
        // Only price lists linked to the selected twin through PriceForTwins are returned; rows
        // with a higher DefaultPrice come first, then rows are ordered by name.
        String query = String.format("SELECT ph.Id, ph.Name, pft.DefaultPrice \n" +
                " FROM PriceHeaders ph \n" +
                "JOIN PriceForTwins pft ON ph.Id = pft.PriceHeaderID \n" +
                "WHERE pft.TwinID = '%s' \n" +
                "ORDER BY pft.DefaultPrice DESC, ph.Name", tempDocHeader.twinID);

        pricesNamesList.clear();
        pricesIdsList.clear();
        pricesMap.clear();
        Cursor cursor = Db.getInstance().selectSQL(query);
        if (null == cursor) return;

        try {
            if (cursor.getCount() <= 0) return;

            int id = cursor.getColumnIndex("Id");
            int name = cursor.getColumnIndex("Name");
            int defaultPrice = cursor.getColumnIndex("DefaultPrice");

            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);

                String n = cursor.getString(name);
                String priceId = cursor.getString(id);

                // The same index i is used for both lists, so position k in pricesNamesList names
                // the price whose ID is at position k in pricesIdsList.
                pricesMap.put(priceId, n);

                pricesIdsList.add(priceId);
                pricesNamesList.add(n);

                // The ORDER BY places default prices first, so when one exists it sits at index 0,
                // the value positionPriceByDefault starts with.
                if (positionPriceByDefault == null && cursor.getInt(defaultPrice) > 0) {
                    positionPriceByDefault = i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorHandler.catchError("Exception", e);
        } finally {
            cursor.close();
        }
    }

    void loadMaxRespite() {
        // Reset first, so an empty result or an exception leaves 0 instead of the previous
        // client's value.
        maxRespite = 0;
        try {
            String query = String.format(
                    "SELECT MAX(ch.paymentDelay) " +
                            "FROM ContractHeaders ch " +
                            "JOIN Twins t ON ch.clientExtId = t.ClientExtID " +
                            "WHERE t.ID = '%s'", tempDocHeader.twinID);
            String result = Db.getInstance().selectValue(query);
            // An empty result keeps 0; a non-numeric one throws NumberFormatException, which the
            // catch below absorbs.
            if (!TextUtils.isEmpty(result)) {
                maxRespite = Integer.parseInt(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean searchProductsWithLicense() {
        // Sums the License flag over products that have a Remains row for the chosen warehouse and
        // appear on the chosen price list; any positive sum means a licensed product can be
        // ordered.
        String qs = "SELECT sum(p.License)\n" +
                "FROM Products p \n" +
                "JOIN Remains r ON r.ProductID = p.ProductID AND r.WarehouseExtID = '" + tempDocHeader.stockID + "' \n" +
                "JOIN PriceItems pi ON pi.ProductID = p.ProductID AND pi.PriceHeaderID = '" + tempDocHeader.price.id + "' \n" +
                "where p.License == 1;";

        long count = Db.getInstance().getDataIntValue(qs, 0);
        return count > 0;
    }

    void loadLicenseState() {
        // The check runs in four steps: find out whether licensed products exist, load the
        // matching licenses, pick the one valid now, and then set the display state.
        existsProductsWithLicenses = searchProductsWithLicense();
        if (existsProductsWithLicenses) {
            // select licenses for sales point and customer

            String qs = "SELECT * \n" +
                    "FROM Licenses \n" +
                    "WHERE clientExtId = (SELECT ClientExtID \n" +
                    "                     FROM Twins \n" +
                    "                     WHERE ID = '" + tempDocHeader.twinID + "')\n" +
                    "      AND salePointExtId = '" + tempDocHeader.posId + "';";

            RenbevioCursorWrapper cursor = null;
            try {
                cursor = new RenbevioCursorWrapper(qs);
                if (cursor.moveToFirst()) {
                    // Both dates are parsed into epoch milliseconds; a parse failure jumps to the
                    // catch, which keeps the licenses already added and skips the remaining rows.
                    SimpleDateFormat sf = new SimpleDateFormat(C.dateTimeFormatWithT);
                    do {
                        Licenses currentLicense = new Licenses();
                        currentLicense.id = cursor.getString("id");
                        currentLicense.extId = cursor.getString("extId");
                        currentLicense.clientExtId = cursor.getString("clientExtId");
                        currentLicense.salePointExtId = cursor.getString("salePointExtId");
                        currentLicense.descript = cursor.getString("descript");
                        currentLicense.validFrom = cursor.getString("validFrom");
                        currentLicense.validTill = cursor.getString("validTill");
                        currentLicense.validFromT = sf.parse(currentLicense.validFrom).getTime();
                        currentLicense.validTillT = sf.parse(currentLicense.validTill).getTime();

                        licenses.add(currentLicense);

                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            currentLic = null;
            futureLic = null;

            // Validity is judged against the current moment, but expiry is judged against the
            // document date.
            currentTime = Calendar.getInstance().getTimeInMillis();//current time
            deliveryTime = tempDocHeader.docDate.getTimeInMillis(); // delivery time

            if (licenses.size() > 0) {
                for (Licenses currentLicense : licenses) {
                    long bgT = currentLicense.validFromT;
                    long endT = currentLicense.validTillT;
                    // Among the licenses whose period contains now, the one that ends latest wins;
                    // with validTillT values of 100 and 200 the second is kept, and on a tie the
                    // earlier row stays.
                    if (bgT <= currentTime && currentTime <= endT) {
                        if (currentLic != null) {
                            if (currentLic.validTillT < currentLicense.validTillT) {
                                currentLic = currentLicense;
                            }
                        } else {
                            currentLic = currentLicense;
                        }
                    } else if (bgT <= currentTime && currentTime <= endT) {
                        if (futureLic != null) {
                            if (futureLic.validTillT < currentLicense.validTillT) {
                                futureLic = currentLicense;
                            }
                        } else {
                            futureLic = currentLicense;
                        }
                    }
                }
            }
        }

        // Licensing is shown only when licensed products are possible; otherwise it is hidden and
        // the header is marked valid.
        if (existsProductsWithLicenses) {
            licenseVisibility = true;

            SimpleDateFormat df = new SimpleDateFormat(C.dateFormatFullYear);

            if (licenses.size() > 0) {
                if (currentLic != null) {
                    // Red when delivery falls after the end of the current license and, if one is
                    // set, of futureLic as well; such an order is marked invalid.
                    if (deliveryTime > currentLic.validTillT && (futureLic == null || deliveryTime > futureLic.validTillT)) { // license ended before deadline
                        licenseColor = Color.RED;
                        licenseText = getApplication().getString(R.string.license_will_end);
                        tempDocHeader.isLicenseValid = false;
                    } else if (currentTime + 14L * 24L * 60L * 60L * 1000L > currentLic.validTillT
                            && (futureLic == null || currentTime + 14L * 24L * 60L * 60L * 1000L > futureLic.validTillT)) { // less than 2 weeks before the license ends
                        // Reached when delivery is covered but now plus 14 days, which is
                        // 1,209,600,000 ms, passes the end of the current license and of any
                        // futureLic; this shows a warning colour with the end date.
                        licenseColor = ContextCompat.getColor(getApplication(), R.color.license_14_days);
                        licenseText = getApplication().getString(R.string.license_license_will_end_untill_date, df.format(new Date(currentLic.validTillT)));
                        tempDocHeader.isLicenseValid = true;
                    } else { // the license is in order - nothing threatens during the current time
                        // More than 14 days remain, so the text shows the end date in the default
                        // colour.
                        licenseColor = ContextCompat.getColor(getApplication(), R.color.defaultTextColor);
                        licenseText = getApplication().getString(R.string.license_valid_until, df.format(new Date(currentLic.validTillT)));
                        tempDocHeader.isLicenseValid = true;
                    }
                } else { // there is a license, but it already ended, you cannot buy licensed products
                    // Licenses exist, but none covers the current moment.
                    licenseColor = Color.RED;
                    licenseText = getApplication().getString(R.string.license_already_end);
                    tempDocHeader.isLicenseValid = false;
                }
            } else { // there is no license
                // No license rows were found; this case shows red text but leaves the header
                // marked valid.
                licenseColor = Color.RED;
                licenseText = getApplication().getString(R.string.license_unavailable);
                tempDocHeader.isLicenseValid = true;
            }
        } else { // there are no products that require a license
            licenseVisibility = false;
            tempDocHeader.isLicenseValid = true;
        }
    }

    void loadContractAllowedForms() {
        // Adds up the distinct form values of the client's contracts whose validFrom to validTo
        // range contains now; for example, two contracts of form 1 and one of form 2 give 3,
        // because DISTINCT counts form 1 only once.
        String query = "select sum(x.form) from (select distinct form \n" +
                "from ContractHeaders \n" +
                "where clientExtId = (select ClientExtID \n" +
                "                     from Twins \n" +
                "                     where ID = '" + tempDocHeader.twinID + "') \n" +
                "      and datetime('" + new SimpleDateFormat(C.dateTimeFormatWithT).format(new java.util.Date(Calendar.getInstance().getTimeInMillis()))+ "') BETWEEN datetime(validFrom) AND datetime(validTo)) as x ;";

        // -1 is the fallback passed to getDataIntValue.
        tempDocHeader.contractAllowedForms = Db.getInstance().getDataIntValue(query, -1);
    }

    void lookingFormForContractsByDefault() {
        // Uses the same sum as loadContractAllowedForms, restricted to contracts flagged isDefault
        // = 1.
        String query = "select sum(x.form) from (select distinct form \n" +
                "from ContractHeaders \n" +
                "where clientExtId = (select ClientExtID \n" +
                "                     from Twins \n" +
                "                     where ID = '" + tempDocHeader.twinID + "') \n" +
                "      and datetime('" + new SimpleDateFormat(C.dateTimeFormatWithT).format(new java.util.Date(Calendar.getInstance().getTimeInMillis()))+ "') BETWEEN datetime(validFrom) AND datetime(validTo)  " +
                "    and isDefault = 1) as x ;";

        tempDocHeader.formContractByDefault = Db.getInstance().getDataIntValue(query, -1);
    }

    boolean validateComment(String newComment) {
        // Accepts up to 255 characters inclusive; a null argument throws NullPointerException.
        return newComment.length() <= 255;
    }


    /**
     * The three collections are cleared together, so positions in contacts and contactsNamesList
     * match.
     */
    void loadContacts() {
        contacts.clear();
        contactMap.clear();
        contactsNamesList.clear();
        String query = String.format("SELECT ExtID, FIO, Position, Phone, Email, Comments  FROM Contacts  WHERE TwinID = '%s'", tempDocHeader.twinID);
        Cursor cursor = Db.getInstance().selectSQL(query);
        // With no cursor the lists stay empty, without even the hint and new-contact entries added
        // below.
        if (null == cursor) return;

        try {
            if (cursor.getCount() > 0) {
                int extID = cursor.getColumnIndex("ExtID");
                int fio = cursor.getColumnIndex("FIO");
                int phone = cursor.getColumnIndex("Phone");

                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    Contacts contact = new Contacts();
                    contact.extID(cursor.getString(extID));
                    contact.setFIO(cursor.getString(fio));
                    // The display text is the phone_dialog string, then the number, then a closing
                    // parenthesis.
                    contact.setPhone(getApplication().getString(R.string.phone_dialog) + cursor.getString(phone) + ")");

                    contacts.add(contact);
                    contactMap.put(contact.extID(), contact);
                    contactsNamesList.add(cursor.getString(fio));
                }
            }
            { // add Hint contact - for chose
                // The hint is inserted at index 0 with a null extID, so position 0 of the picker
                // is the prompt and contactMap.get(null) returns it, since HashMap accepts a null
                // key.
                Contacts contact = new Contacts();
                contact.extID(null);
                contact.setFIO(getApplication().getResources().getString(R.string.select_contact_hint));
                contact.setPhone("");
                contacts.add(0, contact);
                contactMap.put(contact.extID(), contact);
                contactsNamesList.add(0, contact.getFIO());
            }
            { // add new Contact "DEFAULT_CONTACT_ID"
                // Appended last, so two stored contacts give the order hint, contact one, contact
                // two, new contact.
                Contacts contact = new Contacts();
                contact.extID(DEFAULT_CONTACT_ID);
                contact.setFIO(getApplication().getResources().getString(R.string.doc_list_newContact));
                contact.setPhone("");
                contacts.add(contact);
                contactMap.put(contact.extID(), contact);
                contactsNamesList.add(contact.getFIO());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
    }
    //</editor-fold>
}
