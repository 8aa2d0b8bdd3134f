/*
 * Loads the contacts tied to one twin ID from the local database and lets the user pick one in a
 * single-choice dialog. Each load clears and refills both the ordered list, which supplies the
 * dialog rows, and the map by external ID, which getPerson reads. It then appends a "new contact"
 * entry with DEFAULT_CONTACT_ID. The twin ID given to the constructor or to refreshContactsByTwin
 * is kept so that refreshData can reload it. The chosen row index lives in itemChoiceIdx between
 * the dialog's item click and its positive button.
 */
package renbevio.app.com.renbevio.main.businessLayer;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Contacts;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dialogs.ContactAddDialog;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactSelector {

    /**
     * External ID given to the "new contact" entry that every successful load appends after the
     * database rows.
     */
    public static final String DEFAULT_CONTACT_ID = "-100";
    public static final String EMPTY_CONTACT_ID = "-101";

    private final ArrayList<Contacts> contacts = new ArrayList<Contacts>();
    private final HashMap<String, Contacts> contactMap = new HashMap<String, Contacts>();
    private final Context context;

    private int itemChoiceIdx;
    private String twinID;

    public ContactSelector(Context context, String ctrC) {
        this.context = context;
        this.twinID = ctrC;
        getContactsFromDb(ctrC);
    }

    public int getContactNum() {
        // The list is final and never null, so this is its size, and that size includes the
        // appended "new contact" entry.
        return contacts == null ? 0 : contacts.size();
    }

    public void refreshData() {
        getContactsFromDb(twinID);
    }

    public void refreshContactsByTwin(String cntrC) {
        this.twinID = cntrC;
        getContactsFromDb(cntrC);
    }

    public String getPerson(String contactExtId) {
        Contacts contact = contactMap.get(contactExtId);
        // An unknown ID, null included, gives an empty string.
        return contact == null ? "" : contact.getFIO();
    }

    public void displaySelectContact(final String preselectedContact, final ContactAddDialog.OnContactSubmitListener contactListener) {

        CustomDialog.CustomDialogButton[] buttons = new CustomDialog.CustomDialogButton[] {

            new CustomDialog.CustomDialogButton(DialogInterface.BUTTON_POSITIVE,
                    context.getResources().getString(R.string.visit_start_visit_select),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            if(contactListener != null) {
                                // Submits the last clicked row, or the preselected one if no row
                                // was clicked; choosing the final row passes the "new contact"
                                // entry.
                                contactListener.onContactSubmit(contacts.get(itemChoiceIdx));
                            }
                        }
                    }),

            new CustomDialog.CustomDialogButton(DialogInterface.BUTTON_NEGATIVE,
                    context.getResources().getString(R.string.visit_start_visit_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    })
        };

        CharSequence itemsList[] = new CharSequence[contacts.size()];

        // Falls back to the first row when no contact matches; if several rows match, the last one
        // wins.
        int preselectedItem = 0;
        for(int i = 0; i < contacts.size(); i++) {
            // The phone text already carries its prefix and closing ")" from loading, so a row
            // reads name, space, then that phone text.
            itemsList[i] = contacts.get(i).getFIO() + " " + contacts.get(i).getPhone();
            if(contacts.get(i).extID().equals(preselectedContact)) {
                preselectedItem = i;
            }
        }
        // Reset each time the dialog opens, so a pick left over from an earlier dialog is not
        // reused.
        itemChoiceIdx = preselectedItem;

        CustomDialog.show(context,
                context.getResources().getString(R.string.debtor_list_select_contact),
                context.getResources().getString(R.string.debtor_list_select_contact),
                buttons,
                null,
                itemsList,
                preselectedItem,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        itemChoiceIdx = which;
                    }
                });
    }

    private void getContactsFromDb(String ctrC) {
        contacts.clear();
        contactMap.clear();
        // escape quotes so the value cannot break out of the SQL literal
        String selectQuery = String.format("SELECT ExtID, FIO, Position, Phone, Email, Comments " +
                " FROM Contacts " +
                " WHERE TwinID = '%s'", String.valueOf(ctrC).replace("'", "''"));
        // A null cursor leaves both collections empty, without even the "new contact" entry.
        Cursor cursor = Db.getInstance().selectSQL(selectQuery);
        if(cursor != null) {
            try {
                if(cursor.getCount() > 0) {

                    int column_id = cursor.getColumnIndex("ExtID");
                    int column_fio = cursor.getColumnIndex("FIO");
                    int column_phone = cursor.getColumnIndex("Phone");
                    for(int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        Contacts contact = new Contacts();
                        contact.extID( cursor.getString(column_id));
                        contact.setFIO(cursor.getString(column_fio));
                        // For example a stored phone "123" becomes the phone_dialog string
                        // followed by "123)".
                        contact.setPhone(context.getString(R.string.phone_dialog) + cursor.getString(column_phone) + ")");
                        contacts.add(contact);
                        // If two rows share an external ID, the later one replaces the earlier in
                        // the map, but both stay in the list.
                        this.contactMap.put(contact.extID(), contact);
                    }
                }
                // default entry for adding a new contact
                Contacts contact = new Contacts();
                contact.extID(ContactSelector.DEFAULT_CONTACT_ID);
                contact.setFIO(context.getResources().getString(R.string.doc_list_newContact));
                contact.setPhone("");
                contacts.add(contact);
                this.contactMap.put(contact.extID(), contact);

            } catch(Exception e) {
                ErrorHandler.catchError("Exception in ContactSelector.getContacts()", e);
            } finally {
                // The cursor is closed on every path; an exception mid-loop leaves the collections
                // partly filled and without the "new contact" entry.
                cursor.close();
            }
        }
    }

}
