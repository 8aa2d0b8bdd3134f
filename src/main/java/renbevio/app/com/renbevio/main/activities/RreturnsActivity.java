/*
 * Lets the user enter product return quantities, each with a return reason, for one point of sale,
 * either creating a document for the current visit or editing the one whose ID arrives as the
 * "EditDocID" extra. onCreate loads the header data and opens a header dialog for client twin,
 * contact and comment; confirming it with a different twin runs LoadData, which fills
 * returnsWithValue from the database and builds the list rows. The keypad, calculator dialog,
 * reason spinner, add-reason dialog and group-reason action all edit the selected rows and keep
 * returnsWithValue (product ID, then reason ID, to row) in step with returnsItems. The done action
 * saves returnsWithValue through ReturnDocumentsH or offers to delete an empty document, then
 * finishes.
 */
package renbevio.app.com.renbevio.main.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.ReturnsAdapter;
import renbevio.app.com.renbevio.main.businessLayer.Document;
import renbevio.app.com.renbevio.main.businessLayer.helpers.ReturnDocumentsH;
import renbevio.app.com.renbevio.main.controlls.KeyboardCalc;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.dialogs.DocSaleCalculatorDialog;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.dialogs.orderHeader.ContactListDialog;
import renbevio.app.com.renbevio.main.dialogs.orderHeader.ContactListViewModel;
import renbevio.app.com.renbevio.main.dialogs.orderHeader.ContactListViewModelFactory;
import renbevio.app.com.renbevio.main.enums.ReturnReasonTypes;
import renbevio.app.com.renbevio.main.enums.UnitTypes;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class RreturnsActivity extends RenbevioActivity implements SearchView.OnQueryTextListener, KeyboardCalc.OnKeyCalcListener, ReturnsAdapter.ItemClickListener {
    /**
     * Id of the managed calculator dialog, passed to showDialog by the CALC key and built in
     * onCreateDialog.
     */
    private final static int IDD_CALCULATOR = 0;

    private Toolbar toolbar;
    private View actionBarV;
    private TextView actionbarTitle;
    private TextView actionbarSubTitle;
    private KeyboardCalc keyboardCalc;
    private RecyclerView recyclerView;
    private Spinner sReturnReason;
    private ImageView ivAddProductReturnReason;
    private TextView tvPositionsLabel;

    /**
     * Views of the header dialog; createHeaderEditDialog inflates a new dialog view each time it
     * runs and points these fields at it, so they refer to the latest header dialog.
     */
    private Spinner dialogSpinner;
    private EditText dialogComment;
    private TextView tvError;
    private EditText etEditContact;
    /**
     * Progress dialog that LoadData shows in onPreExecute and dismisses in onPostExecute;
     * setCancelable(false) keeps the user off the list while it loads.
     */
    private ProgressDialog progressDialog;
    /**
     * Client names shown in the header spinner mapped to their Twins IDs, rebuilt by fillClients.
     * Being a HashMap, it gives the spinner the map's key order rather than the query's ORDER BY.
     */
    private final Map<String, String> mapTwins = new HashMap<>();

    /**
     * Document type code; it picks the title resource in updateDocTypeDisplay and is stored by
     * createNewOrReplaceDocument.
     */
    private String docType = "2";
    /**
     * Twin of the confirmed header: empty until the header dialog is first confirmed, and "0" for
     * a document without a twin, which the SQL builders turn into TwinId IS NULL and saving turns
     * into null.
     */
    private String twinId = "";
    /**
     * Twin chosen in the open header dialog but not yet confirmed; the comment and contact lookups
     * and the contact picker read it.
     */
    private String tempTwinId = "";
    /**
     * Confirmed comment, cut to at most 255 characters on confirm; null until the first header
     * dialog loads it from the database.
     */
    private String comment;
    /**
     * External ID of the contact picked through ContactListViewModel, written with the document on
     * save; null until a contact is picked.
     */
    private String contactID = null;

    /**
     * ID of the document being edited; a non-empty value switches the document queries and the
     * finish handling into edit mode.
     */
    private String idEditedDoc;
    private String idEditedTwinId;
    private String idEditedContactId;
    private String idEditedContactName;

    /**
     * Point of sale and visit of the document, from the edited document's row in edit mode or from
     * RenbevioContext for a new one.
     */
    private String currentPointOfSaleExtId = "";
    private String currentPointOfSaleName = "";
    private String currentPointOfSaleStreetAddress = "";
    private String currentVisitId = "";
    /**
     * Search text, used both by the LoadData SQL filter on FindName and by the in-memory name
     * filter in SearchData.
     */
    private String textFromSearch = "";
    /**
     * False means the next digit or dot key starts a new value for the selected row; true means
     * keys append to it. Moving the selection or clicking a row resets it.
     */
    private boolean startCellEdit = false;
    /**
     * Set while a SearchData task runs so updateSearch does not start a second one.
     */
    public volatile boolean isSearching = false;

    /**
     * Rows held by the activity and shown by the adapter; a product can have several rows, one per
     * reason. LoadData replaces the whole list.
     */
    private ArrayList<ReturnsAdapter.ReturnItem> returnsItems = new ArrayList<>();
    private ReturnsAdapter returnsAdapter;
    /**
     * Entered data keyed by product ID, then reason ID, holding the rows that carry a quantity or
     * a changed reason. Saving writes only this map, and its being non-empty decides whether the
     * done action offers to save.
     */
    private HashMap<String, HashMap<Integer, ReturnsAdapter.ReturnItem>> returnsWithValue = new HashMap<>();

    /**
     * True until the header dialog is first confirmed; while true, cancelling the header dialog
     * asks whether to leave the screen.
     */
    private boolean docHeaderOnStart = true;
    /**
     * Set when the close prompt is reached by cancelling the first header dialog; cancelling the
     * close prompt then reopens the header dialog instead of returning to the list.
     */
    private boolean exit = true;
    /**
     * When true the product list holds only products joined through ProductForTtByChannel to this
     * point of sale; the filter menu item toggles it.
     */
    private boolean connectToPointChannel = true;

    /**
     * Reasons in the spinner last set up by initReasonSpinner, in display order. The add-reason
     * and group dialogs index it by their spinner's selected position, so no other spinner may be
     * rebuilt between setting theirs up and reading it.
     */
    private Collection<ReturnReasonTypes> currentSpinnerValues = new ArrayList<>();

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    /**
     * List LoadData fills on its worker thread and hands to returnsItems in onPostExecute.
     */
    ArrayList<ReturnsAdapter.ReturnItem> newReturnItems = new ArrayList<>();

    /**
     * Filter menu item, kept from onCreateOptionsMenu so its icon can follow
     * connectToPointChannel.
     */
    MenuItem filterItem = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returns);

        // Reason types are initialised before initReasonSpinner and the adapters read
        // ReturnReasonTypes.values().
        ReturnReasonTypes.init(this);

        /*получаем переданный ид документа и определяем тип редактирования или создания*/
        Bundle intentExtra = getIntent().getExtras();
        // Without extras idEditedDoc stays null and the screen creates a new document.
        if (intentExtra != null) {
            idEditedDoc = intentExtra.getString("EditDocID");
        }

        // Edit mode reads the document row joined to its twin's point of sale and the contact
        // name; the ID is quoted with sqlEscapeString. If several rows come back the last one's
        // values remain; with no row or an error the header fields keep their defaults.
        if (!TextUtils.isEmpty(idEditedDoc)) { // Редактирование
            /*получаем данные из бд о контрагенте и прочих данных документа*/
            String query = "select rd.*, pos.*, c.FIO \n" +
                            "from ReturnDocuments rd\n" +
                            "left join Twins t ON rd.TwinId = t.ID\n" +
                            "left join PointsOfSale pos ON t.TTExtID = pos.ExtID\n" +
                            "left join Contacts c ON rd.Contact = c.ExtID\n" +
                            "where rd.id = " + DatabaseUtils.sqlEscapeString(idEditedDoc);

            RenbevioCursorWrapper cursor = null;
            try {
                cursor = new RenbevioCursorWrapper(query);
                if (cursor.moveToFirst()) {
                    do {
                        idEditedContactId = cursor.getString("Contact");
                        idEditedContactName = cursor.getString("FIO");
                        idEditedTwinId = cursor.getString("TwinId");
                        // A missing twin is stored as "0", the marker that
                        // getCommentForClientFromDb, getContactForClientFromDb and generateSql
                        // turn into TwinId IS NULL.
                        if (idEditedTwinId == null) idEditedTwinId = "0";
                        currentPointOfSaleExtId = cursor.getString("ExtID");
                        currentPointOfSaleName = cursor.getString("Name");
                        currentPointOfSaleStreetAddress = cursor.getString("StreetAddress");
                        currentVisitId = cursor.getString("VisitID");
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
            }

        } else { // Создание нового
            // A new document takes the point of sale and visit from RenbevioContext.
            currentPointOfSaleExtId = RenbevioContext.getInstance().getCurrentPointOfSale().getExtID();
            currentPointOfSaleName = RenbevioContext.getInstance().getCurrentPointOfSale().getName();
            currentPointOfSaleStreetAddress = RenbevioContext.getInstance().getCurrentPointOfSale().getStreetAddress();
            currentVisitId = RenbevioContext.getInstance().getCurrentVisit().getId();
        }

        // The order matters: createActionBar must set the title views before updateDocTypeDisplay
        // and setAction use them, findView must find the spinner and keypad before they are
        // configured, and setOption creates returnsAdapter, which the handlers installed by
        // setAction dereference.
        docHeaderOnStart = true;
        createActionBar();
        findView();
        initReasonSpinner(sReturnReason, null);
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        updateDocTypeDisplay();
        setOption();
        setAction();

        // The positions label names the active product filter; the filter menu item rewrites it
        // the same way.
        tvPositionsLabel.setText(getString(R.string.returns_positions) + " (" +
                getString(connectToPointChannel ? R.string.returns_filter_in_channel : R.string.returns_filter_all) + ")");

        // The header dialog opens at once; the list stays empty until it is confirmed, because
        // twinId is still empty and only a changed twin triggers loading.
        createHeaderEditDialog();
        // Done after createHeaderEditDialog because etEditContact is created by that dialog.
        if(!TextUtils.isEmpty(idEditedDoc)) {
            etEditContact.setText(idEditedContactName);
        }
    }

    /**
     * Fills sp with every reason type whose id is not in exclude (null excludes nothing) and
     * rewrites currentSpinnerValues to match. Example: with reasons 1, 2 and 3 and exclude [2],
     * the spinner shows 1 and 3, and position 1 maps to reason 3.
     */
    private void initReasonSpinner(Spinner sp, ArrayList<Integer> exclude) {
        currentSpinnerValues.clear();
        ArrayList<String> spinnerValues = new ArrayList<>();
        for (ReturnReasonTypes type : ReturnReasonTypes.values()) {
            if (exclude != null) {
                if (!exclude.contains(type.id)) {
                    currentSpinnerValues.add(type);
                }
            } else {
                currentSpinnerValues.add(type);
            }
        }

        ArrayAdapter<ReturnReasonTypes> spinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_left, currentSpinnerValues.toArray(new ReturnReasonTypes[currentSpinnerValues.size()]));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(spinnerAdapter);
    }

    /**
     * Looks up the position of reason in sp's adapter and selects that position on sReturnReason;
     * every caller passes sReturnReason as sp. If the id is not found, the selection is left as it
     * was.
     */
    private void setSelectedReasonSpinner(Spinner sp, int reason) {
        for (int i = 0; i < sp.getAdapter().getCount(); i++) {
            if (((ReturnReasonTypes) sp.getAdapter().getItem(i)).id == reason) {
                sReturnReason.setSelection(i);
                break;
            }
        }
    }


    /**
     * Title is the readable document type, a dash and the point name; the subtitle is the street
     * address.
     */
    private void updateDocTypeDisplay() {
        int headerTitle = Document.getDocReadableTypeResId(docType);
        String str = getResources().getString(headerTitle);
        actionbarTitle.setText(str + " - " + currentPointOfSaleName);
        actionbarSubTitle.setText(currentPointOfSaleStreetAddress);
    }


    /**
     * Replaces the toolbar title with a custom view; without a support action bar the title fields
     * and actionBarV stay null.
     */
    private void createActionBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayShowCustomEnabled(true);
            View customView = getLayoutInflater().inflate(R.layout.remnants_actionbar_title, null);
            actionBarV = customView.findViewById(R.id.actionBar);
            actionbarTitle = customView.findViewById(R.id.actionbarTitle);
            actionbarSubTitle = customView.findViewById(R.id.actionbarSubTitle);
            bar.setCustomView(customView);
        }
    }

    private void findView() {
        tvPositionsLabel = findViewById(R.id.tvPositionsLabel);
        keyboardCalc = findViewById(R.id.keyboardCalc);
        recyclerView = findViewById(R.id.recyclerView);
        sReturnReason = findViewById(R.id.sReturnReason);
        ivAddProductReturnReason = findViewById(R.id.ivAddProductReturnReason);
    }


    private void setAction() {
        keyboardCalc.setOnKeyCalcListener(this);
        // Tapping the title opens a fresh header dialog so twin, contact and comment can be
        // changed later.
        actionBarV.findViewById(R.id.actionbarTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createHeaderEditDialog();
            }
        });

        // Choosing a reason for the selected row moves its entry in returnsWithValue from the old
        // reason key to the new one. Example: product P stored as {1: row}, switched to 3, becomes
        // {3: row}. The newReason check skips events that select the row's current reason, such as
        // those from setSelectedReasonSpinner.
        sReturnReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (returnsAdapter.getSelectedReturn() != null) {
                    String idProduct = returnsAdapter.getSelectedReturn().idProduct;
                    int newReason = ((ReturnReasonTypes) parent.getItemAtPosition(position)).id;
                    int oldReason = returnsAdapter.getSelectedReturn().reason;
                    String returns = returnsAdapter.getSelectedReturn().returns;

                    if (newReason != oldReason) {
                        returnsAdapter.getSelectedReturn().reason = newReason;
                        returnsAdapter.notifyItemChanged(returnsAdapter.getSelectedPosition());

                        // The product entry is created even when the row has no quantity yet, so
                        // changing a reason alone makes the done action offer to save.
                        if (!returnsWithValue.containsKey(returnsAdapter.getSelectedReturn().idProduct)) {
                            returnsWithValue.put(returnsAdapter.getSelectedReturn().idProduct, new HashMap<Integer, ReturnsAdapter.ReturnItem>());
                        }

                        returnsWithValue.get(returnsAdapter.getSelectedReturn().idProduct).remove(oldReason);
                        returnsWithValue.get(returnsAdapter.getSelectedReturn().idProduct).put(newReason, returnsAdapter.getSelectedReturn());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Another reason can be added only for a selected row with a positive quantity, and only
        // while some reason is still unused by that product. Example: with three reason types and
        // a product already using all three, the excluded list has three ids and a toast is shown.
        ivAddProductReturnReason.setOnClickListener(v ->{
            if (returnsAdapter.getSelectedReturn() != null &&
                    !TextUtils.isEmpty(returnsAdapter.getSelectedReturn().returns) &&
                    Float.parseFloat(returnsAdapter.getSelectedReturn().returns) > 0) {

                ArrayList<Integer> getExcustedReasons =
                        getExcludedReasons(returnsAdapter.getSelectedReturn(), returnsAdapter.getSelectedReturn().reason);

                if (getExcustedReasons.size() < ReturnReasonTypes.values().size()) {
                    addProductReturnReasonDialog();
                } else
                    Toast.makeText(this, getString(R.string.can_not_add_more), Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(this, getString(R.string.fill_current_before), Toast.LENGTH_SHORT).show();
        });
    }


    /**
     * Builds and shows a new header dialog on each call. fillClients fills the twin spinner,
     * chooses tempTwinId and sets up the contact view model that the OK button needs.
     */
    private void createHeaderEditDialog() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        View vv = LayoutInflater.from(this).inflate(R.layout.dialog_title_returns, null);

        TextView tvAddress = vv.findViewById(R.id.textAddress);
        tvAddress.setText(String.format("%s\n%s", currentPointOfSaleName, currentPointOfSaleStreetAddress));
        dialogSpinner = vv.findViewById(R.id.spnClients);
        etEditContact = vv.findViewById(R.id.etEditContect);
        dialogComment = vv.findViewById(R.id.textEditComment);
        tvError = vv.findViewById(R.id.tvError);
        tempTwinId = twinId;
        fillClients(dialogSpinner);
        mMaterialDialog.setView(vv);

        // The stored comment is read only the first time; later dialogs show the confirmed
        // comment.
        if (comment == null) {
            comment = getCommentForClientFromDb();
        }

        // Opens the contact list for the twin currently chosen in the dialog; the pick comes back
        // through the observer set up in initViewModel.
        etEditContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactListDialog contactListDialog = ContactListDialog.getInstance(tempTwinId);
                contactListDialog.show(getSupportFragmentManager(), "");

            }
        });

        dialogComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // More than 255 characters only turns the hint red; typing is not blocked, and
                // confirming keeps the first 255 characters.
                if (dialogComment.getText().toString().length() > 255) {
                    tvError.setTextColor(Color.RED);

                } else {
                    tvError.setTextColor(Color.parseColor("#A0A0A0"));

                }
            }
        });

        // Set after the watcher is added so the hint colour reflects the loaded comment.
        dialogComment.setText(comment);

        mMaterialDialog.setNegativeButton(getResources().getString(R.string.dialog_base_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                // Only the first header dialog leads to the close prompt; later ones just close
                // and leave the list as it is.
                if (docHeaderOnStart) {
                    exit = true;
                    showCloseDialog();
                }
            }
        });

        mMaterialDialog.setPositiveButton(getResources().getString(R.string.dialog_base_ok), v -> {
            // Confirming needs a valid contact selection in the view model; otherwise a notice is
            // shown and the header dialog stays open.
            if (contactListViewModel.isSelectionValid()) {
                docHeaderOnStart = false;
                exit = false;
                comment = dialogComment.getText().toString();
                // Example: a 300-character comment keeps characters 0 to 254.
                comment = comment.substring(0, Math.min(comment.length(), 255));
                boolean isEqual = tempTwinId.equals(twinId);
                mMaterialDialog.dismiss();
                // A changed twin drops all unsaved entries and reloads from the database for the
                // new twin; the same twin keeps the list as it is.
                if (!isEqual) {
                    twinId = mapTwins.get(dialogSpinner.getSelectedItem());
                    returnsWithValue.clear();
                    getData(true);
                }
            } else {
                MaterialDialog materialDialog = new MaterialDialog(this);

                materialDialog.setTitle(getResources().getString(R.string.contact_need_add));
                materialDialog.setMessage(getResources().getString(R.string.contact_add));
                materialDialog.setPositiveButton(getResources().getString(R.string.dialog_base_ok), new DismissDialogClickListener(this, materialDialog));
                materialDialog.show();
            }

        });

        mMaterialDialog.show();
    }

    /**
     * Adds another row for the selected product with a different reason and its own quantity; the
     * dialog's spinner lists only reasons the product does not use yet.
     */
    private void addProductReturnReasonDialog() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        View vv = LayoutInflater.from(this).inflate(R.layout.dialog_returns_add_product, null);
        EditText etProductName = vv.findViewById(R.id.etProductName);
        EditText etCount = vv.findViewById(R.id.etCount);
        Spinner spnReason = vv.findViewById(R.id.spnReason);
        etProductName.setText(returnsAdapter.getSelectedReturn().name);

        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int countV) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etCount == null) return;
                String s1 = s.toString();
                if (s1.isEmpty()) return;
                // The watcher removes itself while it rewrites the text, so setText does not call
                // it again, and adds itself back afterwards.
                etCount.removeTextChangedListener(this);

                String cleanString = s.toString().replaceAll("[$]", "").replaceAll(",.", ".");

                // Typing is trimmed to three decimals, or to eight characters without a dot.
                // Example: "12.34567" becomes "12.345", and "123456789" becomes "12345678".
                if (cleanString.contains(".")) {
                    if (cleanString.length() - cleanString.indexOf(".") - 1 > 3) {
                        cleanString = cleanString.substring(0, cleanString.indexOf(".") + 4);
                    }

                } else {
                    if (cleanString.length() > 8) {
                        cleanString = cleanString.substring(0, 8);
                    }
                }

                etCount.setText(cleanString);
                etCount.setSelection(cleanString.length());
                etCount.addTextChangedListener(this);
            }
        });

        initReasonSpinner(spnReason, getExcludedReasons(returnsAdapter.getSelectedReturn(), returnsAdapter.getSelectedReturn().reason));
        mMaterialDialog.setView(vv);

        mMaterialDialog.setNegativeButton(getResources().getString(R.string.dialog_base_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });

        mMaterialDialog.setPositiveButton(getResources().getString(R.string.dialog_base_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String calcText = etCount.getText().toString();
                    boolean hasErr = false;

                    // Validation matches the calculator result check: at most three decimals, at
                    // most eight digits before the dot, a number above zero. Each failure shows a
                    // toast and keeps the dialog open.
                    if (calcText.contains(".")) {
                        if (calcText.length() - calcText.indexOf(".") - 1 > 3) {
                            Toast.makeText(RreturnsActivity.this, getString(R.string.return_max_value_precision), Toast.LENGTH_SHORT).show();
                            hasErr = true;
                        }

                        // Example: "123456789.5" has its dot at index 9, so more than eight digits
                        // precede it and it is rejected.
                        if (etCount.getText().toString().indexOf(".") > 8) {
                            Toast.makeText(RreturnsActivity.this, getString(R.string.return_max_value), Toast.LENGTH_SHORT).show();
                            hasErr = true;
                        }
                    } else {
                        if (calcText.length() > 8) {
                            Toast.makeText(RreturnsActivity.this, getString(R.string.return_max_value), Toast.LENGTH_SHORT).show();
                            hasErr = true;
                        }
                    }

                    try {
                        double result = Double.parseDouble(calcText);
                        if (result <= 0) {
                            Toast.makeText(RreturnsActivity.this, getString(R.string.return_min_value), Toast.LENGTH_SHORT).show();
                            hasErr = true;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(RreturnsActivity.this, getString(R.string.return_error_value), Toast.LENGTH_SHORT).show();
                        hasErr = true;
                    }


                    if (!hasErr) {
                        mMaterialDialog.dismiss();
                        // currentSpinnerValues still holds spnReason's list, because
                        // initReasonSpinner was last called for spnReason when this dialog was
                        // built.
                        int reason =
                                ((ArrayList<ReturnReasonTypes>) currentSpinnerValues).get(spnReason.getSelectedItemPosition()).id;

                        // The new row goes right after the last row whose idProduct is the same
                        // reference (==) as the selected row's; the selected row matches itself
                        // when it is in the list.
                        int pos = returnsItems.size() - 2;
                        for (int i = 0; i < returnsItems.size(); i++) {
                            if (returnsItems.get(i).idProduct == returnsAdapter.getSelectedReturn().idProduct) {
                                pos = i;
                            }
                        }

                        ReturnsAdapter.ReturnItem clickItem = returnsAdapter.getSelectedReturn();
                        // The row's first id is the product ID with the reason appended, e.g.
                        // product "105" and reason 2 give "1052".
                        ReturnsAdapter.ReturnItem returnItem = new ReturnsAdapter.ReturnItem(
                                returnsAdapter.getSelectedReturn().idProduct + reason,
                                clickItem.idProduct,
                                clickItem.name, false, clickItem.unitFactor, etCount.getText().toString(), reason
                        );
                        returnsItems.add(pos + 1, returnItem);

                        // Registering the row in returnsWithValue is what makes saving write it.
                        if (!returnsWithValue.containsKey(clickItem.idProduct)) {
                            returnsWithValue.put(clickItem.idProduct, new HashMap<Integer, ReturnsAdapter.ReturnItem>());
                        }

                        returnsWithValue.get(clickItem.idProduct).put(reason, returnItem);

                        returnsAdapter.notifyDataSetChanged();
                        // The listener is detached while the main spinner is rebuilt, so selection
                        // events from the new adapter cannot overwrite the selected row's reason;
                        // the rebuilt list leaves out the product's other reasons, now including
                        // the one just added.
                        AdapterView.OnItemSelectedListener onItemSelectedListener = sReturnReason.getOnItemSelectedListener();
                        sReturnReason.setOnItemSelectedListener(null);
                        initReasonSpinner(sReturnReason, getExcludedReasons(returnsAdapter.getSelectedReturn()));
                        setSelectedReasonSpinner(sReturnReason, returnsAdapter.getSelectedReturn().reason);
                        sReturnReason.setOnItemSelectedListener(onItemSelectedListener);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mMaterialDialog.show();
    }

    /**
     * Loads the point's twins into the header spinner, chooses tempTwinId and installs the spinner
     * listener. The point ExtID is placed inside quotes in the SQL as it is. A repeated client
     * name gets its row index appended, e.g. a second "Shop" in row 3 becomes "Shop3", so both
     * twins stay in the map.
     */
    private void fillClients(Spinner spDialog) {

        String queryTemplate = "SELECT t.ID, cl.Name FROM Twins t \n" +
                "JOIN Clients cl ON cl.ExtID = t.ClientExtID AND t.TTExtID = '%s' " +
                "ORDER BY NAME; ";

        Cursor cursor = Db.getInstance().selectSQL(String.format(queryTemplate, currentPointOfSaleExtId));

        if (cursor != null) {
            try {
                mapTwins.clear();
                if (cursor.getCount() > 0) {
                    int idIndex = cursor.getColumnIndex("ID");
                    int nameIndex = cursor.getColumnIndex("Name");
                    for (int j = 0; j < cursor.getCount(); j++) {
                        cursor.moveToPosition(j);
                        if (!mapTwins.containsKey(cursor.getString(nameIndex))) {
                            mapTwins.put(cursor.getString(nameIndex), cursor.getString(idIndex));
                        } else {
                            mapTwins.put(cursor.getString(nameIndex) + String.valueOf(j), cursor.getString(idIndex));
                        }
                    }
                }
            } catch (Exception e) {
                ErrorHandler.catchError("Exception", e);
            } finally {
                cursor.close();
            }
        }

        // Spinner items are the map's keys in HashMap order, so a position has to be mapped back
        // to its twin through mapTwins.
        Collection<String> spinnerListValues = mapTwins.keySet();
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item_grav_left, spinnerListValues.toArray(new String[spinnerListValues.size()]));
        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_grav_left);
        spDialog.setAdapter(spinnerAdapter);
        spDialog.setSelection(0);

        tempTwinId = "";

        // Twin to preselect: the confirmed twinId if any, else the edited document's twin, else
        // the first spinner item's twin, else empty when the point has no twins.
        if (TextUtils.isEmpty(twinId)) {
            if (!TextUtils.isEmpty(idEditedDoc)) {
                tempTwinId = idEditedTwinId;
            } else {
                tempTwinId = spinnerAdapter.getCount() > 0 ? mapTwins.get(spinnerAdapter.getItem(0)) : "";
            }
        } else {
            tempTwinId = twinId;
        }

        // Selects the item whose twin matches; with no match, such as "0" for a document without a
        // twin, position 0 stays selected.
        for (int j = 0; j < spinnerAdapter.getCount(); j++) {
            if (mapTwins.get(spinnerAdapter.getItem(j)).equals(tempTwinId)) {
                spDialog.setSelection(j);
                break;
            }
        }

        spDialog.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Switching to another twin shows that twin's stored comment; selecting the twin
                // already in tempTwinId shows the confirmed comment. The view model is told the
                // twin either way so the contact list follows it.
                if (!mapTwins.get(dialogSpinner.getSelectedItem()).equals(tempTwinId)) {
                    tempTwinId = mapTwins.get(dialogSpinner.getSelectedItem());
                    dialogComment.setText(getCommentForClientFromDb());
                } else {
                    dialogComment.setText(comment);
                }

                if (contactListViewModel != null) {
                    contactListViewModel.onTwinIdUpdated(tempTwinId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // ViewModelProvider returns the activity's existing ContactListViewModel after the first
        // call, so the factory's twin counts only at creation; later changes reach it through
        // onTwinIdUpdated.
        initViewModel(tempTwinId);

    }

    /**
     * Null until fillClients first runs; the header OK button calls isSelectionValid on it.
     */
    private ContactListViewModel contactListViewModel;

    /**
     * Asks whether to leave without saving; OK finishes the activity and nothing entered is
     * written.
     */
    private void showCloseDialog() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);

        mMaterialDialog.setTitle(getResources().getString(R.string.doc_sale_created_exit));
        mMaterialDialog.setMessage(getResources().getString(R.string.doc_sale_no_save));
        mMaterialDialog.setNegativeButton(getResources().getString(R.string.dialog_base_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                // Reopens the header dialog only when this prompt came from cancelling the first
                // header dialog.
                if (exit) {
                    exit = false;
                    createHeaderEditDialog();
                }
            }
        });
        mMaterialDialog.setPositiveButton(getResources().getString(R.string.dialog_base_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mMaterialDialog.dismiss();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mMaterialDialog.show();
    }


    /**
     * Returns the stored comment: for a new document from the row of the current visit and
     * tempTwinId ("0" matches TwinId IS NULL), for an edited one from that document whatever the
     * twin. Takes the first row; returns "" when there is none or the query fails.
     */
    private String getCommentForClientFromDb() {
        String commentT = "";
        String twinIdQuery = tempTwinId.equals("0") ? "IS NULL" : "= '" + tempTwinId + "'";

        String query = TextUtils.isEmpty(idEditedDoc) ?
                "select * from ReturnDocuments " +
                        "where VisitID = '" + currentVisitId + "' " +
                        "      AND TwinId " + twinIdQuery :
                "select * from ReturnDocuments where id = " + DatabaseUtils.sqlEscapeString(idEditedDoc);


        RenbevioCursorWrapper cursor = null;
        try {
            cursor = new RenbevioCursorWrapper(query);
            if (cursor.moveToFirst()) {
                commentT = cursor.getString("Comment");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return commentT;
    }

    /**
     * Same lookup as getCommentForClientFromDb but for the Contact column, read through
     * Db.getDataStringValue with null as its second argument.
     */
    private String getContactForClientFromDb() {
        String contactTemp = "";
        String twinIdQuery = tempTwinId.equals("0") ? "IS NULL" : "= '" + tempTwinId + "'";
        String visitIdQuery = "where VisitID = '" + currentVisitId + "'";

        String query = TextUtils.isEmpty(idEditedDoc) ?
                "select Contact from ReturnDocuments " +
                        visitIdQuery +
                        "       AND TwinId " + twinIdQuery :
                "select Contact from ReturnDocuments where id = " + DatabaseUtils.sqlEscapeString(idEditedDoc);
        contactTemp = Db.getInstance().getDataStringValue(query, null);
        return contactTemp;
    }

    /**
     * Enables the keypad dot and attaches the adapter; returnsAdapter exists from here on, and the
     * spinner, button and keypad handlers rely on it.
     */
    private void setOption() {
        keyboardCalc.hideDot(false);
        returnsAdapter = new ReturnsAdapter(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(returnsAdapter);
    }


    /**
     * A search request made while SearchData is running is dropped, not queued.
     */
    private void updateSearch() {
        if (!isSearching) {
            new SearchData().execute();
        }
    }

    /**
     * first = true rebuilds returnsWithValue from the database before building the list; false
     * builds the list from the entries already in memory, so unsaved input survives a filter
     * change.
     */
    private void getData(boolean first) {
        new LoadData(first).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_returns, menu);
        SearchView sv = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search_item));
        sv.setOnQueryTextListener(this);
        // Kept for the filter case, which swaps its icon.
        filterItem = menu.findItem(R.id.filter_item);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:

                // The save prompt appears when any product has an entry in returnsWithValue, even
                // one whose rows all have an empty quantity.
                boolean rA = returnsWithValue.size() > 0;

                if (rA) {
                    final MaterialDialog mMaterialDialog = new MaterialDialog(this);
                    mMaterialDialog.setTitle(getResources().getString(R.string.savvv));
                    mMaterialDialog.setMessage(getResources().getString(R.string.save_before_save_remnants));
                    mMaterialDialog.setNegativeButton(getResources().getString(R.string.dialog_base_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                        }
                    });
                    mMaterialDialog.setPositiveButton(getResources().getString(R.string.dialog_base_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Creates or replaces the document header (twin "0" saved as
                                // null), deletes all its details, then writes one detail per
                                // product and reason whose quantity parses to more than zero. A
                                // bad quantity is skipped by the inner catch; any other failure
                                // shows a toast and keeps the screen open.
                                String id = ReturnDocumentsH.createNewOrReplaceDocument(docType, idEditedDoc, twinId.equals("0") ? null : twinId, currentVisitId, comment, contactID);
                                ReturnDocumentsH.removeDocDetailById(id);
                                for (Map.Entry<String, HashMap<Integer, ReturnsAdapter.ReturnItem>> entry : returnsWithValue.entrySet()) {
                                    for (Map.Entry<Integer, ReturnsAdapter.ReturnItem> reason : entry.getValue().entrySet()) {
                                        try {
                                            if (!reason.getValue().returns.isEmpty() && Double.parseDouble(reason.getValue().returns) > 0) {
                                                ReturnDocumentsH.createNewOrReplaceDocumentDetail(id, reason.getValue().idProduct, Double.parseDouble(reason.getValue().returns), reason.getValue().reason);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                Toast.makeText(RreturnsActivity.this, getString(R.string.check_returns_done), Toast.LENGTH_SHORT).show();
                                // A new document marks the current visit step done; an edited one
                                // returns its ID to the caller with RESULT_OK.
                                if (TextUtils.isEmpty(idEditedDoc)) {
                                    RenbevioContext.getInstance().setCurrentStepDone();
                                } else {
                                    Intent doc = new Intent();
                                    doc.putExtra("EditDocID", idEditedDoc);
                                    setResult(RESULT_OK, doc);
                                }

                                finish();

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(RreturnsActivity.this, getString(R.string.cant_check_returns), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    mMaterialDialog.show();
                } else {
                    // With nothing entered, an existing stored document (the edited one, or one
                    // found for this visit and twin) is offered for deletion; without one the
                    // screen finishes at once.
                    String id = "";
                    if (TextUtils.isEmpty(idEditedDoc)) {
                        id = ReturnDocumentsH.findDocByVisitTwin(currentVisitId, twinId);
                    } else {
                        id = idEditedDoc;
                    }

                    if (!TextUtils.isEmpty(id)) {
                        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
                        mMaterialDialog.setTitle(getResources().getString(R.string.returns_dialog_remove_title));
                        mMaterialDialog.setMessage(getResources().getString(R.string.returns_delete_empty_doc));
                        mMaterialDialog.setNegativeButton(getResources().getString(R.string.dialog_base_cancel).toUpperCase(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                            }
                        });
                        String finalId = id;
                        mMaterialDialog.setPositiveButton(getResources().getString(R.string.delete).toUpperCase(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ReturnDocumentsH.removeDocById(finalId);
                                mMaterialDialog.dismiss();
                                if (TextUtils.isEmpty(idEditedDoc)) {
                                    RenbevioContext.getInstance().setCurrentStepDone();
                                } else {
                                    Intent doc = new Intent();
                                    doc.putExtra("EditDocID", idEditedDoc);
                                    setResult(RESULT_OK, doc);
                                }

                                finish();
                            }
                        });

                        mMaterialDialog.show();
                    } else {
                        if (TextUtils.isEmpty(idEditedDoc)) {
                            RenbevioContext.getInstance().setCurrentStepDone();
                        } else {
                            Intent doc = new Intent();
                            doc.putExtra("EditDocID", idEditedDoc);
                            setResult(RESULT_OK, doc);
                        }

                        finish();
                    }
                }

                return true;

            case R.id.filter_item:
                // The filter flips and the list is rebuilt from memory, so entered values are
                // kept.
                connectToPointChannel = !connectToPointChannel;
                filterItem.setIcon(connectToPointChannel ? R.drawable.ic_filter_white : R.drawable.ic_filter_gray);
                tvPositionsLabel.setText(getString(R.string.returns_positions) + " (" +
                        getString(connectToPointChannel ? R.string.returns_filter_in_channel : R.string.returns_filter_all) + ")");
                getData(false);
                return true;

            case R.id.filter_delete:
                final MaterialDialog mMaterialDialog = new MaterialDialog(this);
                mMaterialDialog.setTitle(getResources().getString(R.string.returns_dialog_remove_title));
                mMaterialDialog.setMessage(getResources().getString(R.string.returns_dialog_remove_description));
                mMaterialDialog.setNegativeButton(getResources().getString(R.string.dialog_base_cancel).toUpperCase(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
                mMaterialDialog.setPositiveButton(getResources().getString(R.string.dialog_base_yes).toUpperCase(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes the stored document if one exists and finishes as after saving;
                        // an exception shows a toast and the screen stays.
                        try {
                            String id = "";
                            if (TextUtils.isEmpty(idEditedDoc)) {
                                id = ReturnDocumentsH.findDocByVisitTwin(currentVisitId, twinId);
                            } else {
                                id = idEditedDoc;
                            }

                            if (!TextUtils.isEmpty(id)) {
                                ReturnDocumentsH.removeDocById(id);
                            }

                            Toast.makeText(RreturnsActivity.this, getString(R.string.returns_doc_was_deleted), Toast.LENGTH_SHORT).show();
                            if (TextUtils.isEmpty(idEditedDoc)) {
                                RenbevioContext.getInstance().setCurrentStepDone();
                            } else {
                                Intent doc = new Intent();
                                doc.putExtra("EditDocID", idEditedDoc);
                                setResult(RESULT_OK, doc);
                            }

                            finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(RreturnsActivity.this, getString(R.string.returns_doc_deleted_troubles), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                mMaterialDialog.show();
                return true;

            case R.id.action_group_reason:

                // Setting one reason for all rows is refused when a product has more than one row
                // with a quantity, since those rows would share one reason key in
                // returnsWithValue. Example: two filled rows for product P give the error toast.
                HashSet<String> unique = new HashSet<>();
                boolean group = false;

                for (ReturnsAdapter.ReturnItem returnItem : returnsItems) {
                    if (returnItem.returns.isEmpty())
                        continue;

                    String idProduct = returnItem.idProduct;

                    if (unique.contains(idProduct)) {
                        group = true;
                        break;
                    } else {
                        unique.add(idProduct);
                    }
                }

                if (!group) {
                    final MaterialDialog groupDialog = new MaterialDialog(this);
                    View vGroup = LayoutInflater.from(this).inflate(R.layout.dialog_returns_group_reason, null);
                    Spinner spnReason = vGroup.findViewById(R.id.spnReason);
                    initReasonSpinner(spnReason, null);

                    groupDialog.setView(vGroup);
                    groupDialog.setNegativeButton(getResources().getString(R.string.dialog_base_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            groupDialog.dismiss();
                        }
                    });

                    groupDialog.setPositiveButton(getResources().getString(R.string.dialog_base_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            groupDialog.dismiss();
                            // currentSpinnerValues mirrors spnReason here, set up by
                            // initReasonSpinner when this dialog was built.
                            int reason =
                                    ((ArrayList<ReturnReasonTypes>) currentSpinnerValues).get(spnReason.getSelectedItemPosition()).id;

                            // Every row with a quantity gets the chosen reason.
                            for (ReturnsAdapter.ReturnItem item : returnsItems) {
                                if (!item.returns.isEmpty()) {
                                    item.reason = reason;
                                }
                            }

                            // For each product with entries, the first entry found is given the
                            // new reason and moved to that key.
                            for (Map.Entry<String, HashMap<Integer, ReturnsAdapter.ReturnItem>> items : returnsWithValue.entrySet()) {
                                if (items.getValue().size() > 0) {
                                    ReturnsAdapter.ReturnItem item = null;
                                    int oldReason = 0;
                                    for (Map.Entry<Integer, ReturnsAdapter.ReturnItem> rItem : items.getValue().entrySet()) {
                                        item = rItem.getValue();
                                        oldReason = rItem.getKey();
                                        break;
                                    }

                                    item.reason = reason;
                                    items.getValue().remove(oldReason);
                                    items.getValue().put(reason, item);
                                }
                            }

                            returnsAdapter.notifyDataSetChanged();
                            // Rebuilds the main spinner; with no selected row getExcludedReasons
                            // returns an empty list, so all reasons are shown.
                            initReasonSpinner(sReturnReason, getExcludedReasons(returnsAdapter.getSelectedReturn()));
                            if (returnsAdapter.getSelectedReturn() != null)
                                setSelectedReasonSpinner(sReturnReason, returnsAdapter.getSelectedReturn().reason);
                        }
                    });
                    groupDialog.show();
                } else {
                    Toast.makeText(this, getString(R.string.returns_doc_group_reason_error), Toast.LENGTH_SHORT).show();
                }

                return true;

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed() {
        showCloseDialog();
    }


    @Override
    public boolean onQueryTextSubmit(String s) {
        textFromSearch = s;
        updateSearch();
        // Returning false leaves the SearchView's default handling in place; both callbacks run
        // the same in-memory filter.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        textFromSearch = s;
        updateSearch();
        return false;
    }


    @Override
    public void onCalcKeyClick(KeyboardCalc.CalcKey key, int keyCode) {
        switch (key) {

            // Moving the selection makes the next digit start a new value.
            case LINE_UP:
                returnsAdapter.selectUp();
                startCellEdit = false;
                break;

            case LINE_DOWN:
                returnsAdapter.selectDown();
                startCellEdit = false;
                break;

            // CLEAR empties the selected row's value and removes its reason from returnsWithValue,
            // dropping the product entry once no reasons remain. The row itself is removed only
            // when the product has another row, so each product keeps at least one row; then the
            // reason spinner is rebuilt for the current selection.
            case CLEAR:
                ReturnsAdapter.ReturnItem selected = returnsAdapter.getSelectedReturn();
                if (selected == null) return;
                returnsAdapter.getSelectedReturn().returns = "";
                int i = 0;

                // After a reload the map can hold a different object from the displayed row, so
                // its value is cleared as well.
                if (returnsWithValue.get(selected.idProduct) != null && returnsWithValue.get(selected.idProduct).get(selected.reason) != null) {
                    returnsWithValue.get(selected.idProduct).get(selected.reason).returns = "";
                }

                for (ReturnsAdapter.ReturnItem item : returnsItems) {
                    if (item.idProduct.equals(returnsAdapter.getSelectedReturn().idProduct)) {
                        i++;
                    }
                }

                if (i > 1) {
                    returnsItems.remove(selected);
                }

                if (returnsWithValue.get(selected.idProduct) != null) {
                    returnsWithValue.get(selected.idProduct).remove(selected.reason);
                    if (returnsWithValue.get(selected.idProduct).size() == 0)
                        returnsWithValue.remove(selected.idProduct);
                }

                returnsAdapter.notifyDataSetChanged();
                onItemClickListener(null, returnsAdapter.getSelectedPosition(), returnsAdapter.getSelectedReturn());
                break;

            case ZERO:
            case ONE:
            case TWO:
            case THREE:
            case FOUR:
            case FIVE:
            case SIX:
            case SEVEN:
            case EIGHT:
            case NINE:
            case DOT:
                ReturnsAdapter.ReturnItem item = returnsAdapter.getSelectedReturn();
                // Keys do nothing without a selected row.
                if (item == null) return;

                String returns = item.returns;
                int reason = item.reason;
                // The key's keyCode is appended as text; example: value "12", startCellEdit true
                // and keyCode 3 give "123".
                String addT = keyCode + "";

                // A dot is added only for FLOATS units, and becomes "0." on an empty value or as
                // the first key. For other units the key adds nothing.
                if (key == KeyboardCalc.CalcKey.DOT) {
                    if (item.unitFactor == UnitTypes.FLOATS.type) {
                        addT = (returns.isEmpty() || !startCellEdit) ? "0." : ".";
                    } else {
                        addT = "";
                    }
                }

                // The first key after a selection replaces the value; later keys append.
                String calcText = startCellEdit ? returns + addT : "" + addT;

                // Same trimming as the add-reason dialog: "1.23456" becomes "1.234", and
                // "123456789" becomes "12345678".
                if (calcText.contains(".")) {
                    if (calcText.length() - calcText.indexOf(".") - 1 > 3) {
                        calcText = calcText.substring(0, calcText.indexOf(".") + 4);
                    }

                } else {
                    if (calcText.length() > 8) {
                        calcText = calcText.substring(0, 8);
                    }
                }

                // The text is stored only if it parses as a number; "0." from a first dot parses
                // as 0, while "" from a dot on a non-FLOATS unit with no value fails and leaves
                // the row unchanged. A zero value is accepted here and skipped on save.
                try {
                    double res = Double.parseDouble(calcText);
                    item.returns = calcText;
                    if (!returnsWithValue.containsKey(item.idProduct)) {
                        returnsWithValue.put(item.idProduct, new HashMap<Integer, ReturnsAdapter.ReturnItem>());
                    }

                    returnsWithValue.get(item.idProduct).put(item.reason, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Even a rejected key switches to append mode.
                startCellEdit = true;
                returnsAdapter.notifyDataSetChanged();

                break;
            case CALC:
                // showDialog builds the calculator once through onCreateDialog; removeDialog in
                // its listeners discards it so the next opening reads the current row again.
                showDialog(IDD_CALCULATOR);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the calculator for the selected row, starting from its value or "0"; 4 is passed for
     * INTEGERS units and 8 otherwise.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog d = null;
        switch (id) {
            case IDD_CALCULATOR:
                try {
                    DocSaleCalculatorDialog calc = new DocSaleCalculatorDialog();
                    String title = getResources().getString(R.string.doc_sale_calc_title);

                    boolean integersOnly = returnsAdapter.getSelectedReturn().unitFactor == UnitTypes.INTEGERS.type;

                    d = calc.onCreate(this, title, 0,
                            returnsAdapter.getSelectedReturn().returns.length() == 0 ? "0" : returnsAdapter.getSelectedReturn().returns,
                            (integersOnly ? 4 : 8),
                            47,
                            false);
                    calc.setCancelClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removeDialog(IDD_CALCULATOR);
                        }
                    });
                    // A result passes the same checks as the add-reason dialog; on success it is
                    // stored on the selected row and registered in returnsWithValue, otherwise a
                    // toast is shown and the calculator stays open.
                    calc.setCalcResultListener(new DocSaleCalculatorDialog.OnCalcResultListener() {
                        @Override
                        public void onCalcResult(Object object, String result, final boolean running) {
                            try {
                                boolean hasErr = false;

                                if (result.contains(".")) {
                                    if (result.length() - result.indexOf(".") - 1 > 3) {
                                        Toast.makeText(RreturnsActivity.this, getString(R.string.return_max_value_precision), Toast.LENGTH_SHORT).show();
                                        hasErr = true;
                                    }

                                    // Example: "123456789.5" has its dot at index 9 and is
                                    // refused.
                                    if (result.indexOf(".") > 8) {
                                        Toast.makeText(RreturnsActivity.this, getString(R.string.return_max_value), Toast.LENGTH_SHORT).show();
                                        hasErr = true;
                                    }
                                } else {
                                    if (result.length() > 8) {
                                        Toast.makeText(RreturnsActivity.this, getString(R.string.return_max_value), Toast.LENGTH_SHORT).show();
                                        hasErr = true;
                                    }
                                }

                                try {
                                    double m = Double.parseDouble(result);
                                    if (m <= 0) {
                                        Toast.makeText(RreturnsActivity.this, getString(R.string.return_min_value), Toast.LENGTH_SHORT).show();
                                        hasErr = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(RreturnsActivity.this, getString(R.string.return_error_value), Toast.LENGTH_SHORT).show();
                                    hasErr = true;
                                }

                                if (!hasErr) {
                                    removeDialog(IDD_CALCULATOR);
                                    returnsAdapter.getSelectedReturn().returns = result;
                                    ReturnsAdapter.ReturnItem selected = returnsAdapter.getSelectedReturn();
                                    if (!returnsWithValue.containsKey(selected.idProduct)) {
                                        returnsWithValue.put(selected.idProduct, new HashMap<Integer, ReturnsAdapter.ReturnItem>());
                                    }
                                    returnsWithValue.get(selected.idProduct).put(selected.reason, selected);
                                    returnsAdapter.notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                CustomDialog.show(RreturnsActivity.this, getResources().getString(R.string.error), getResources().getString(R.string.doc_sale_exceptionInput));
                            }
                        }
                    });

                    return d;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
        }

        return d;
    }

    /**
     * Reasons to hide for a product row: the given varReasons plus every other reason that product
     * already has in returnsWithValue, leaving out the row's own reason unless passed in. Example:
     * product P holds reasons 1 and 3 and the row has 1; with no varargs the result is [3], with
     * varargs 1 it is [1, 3]. A null row gives just varReasons.
     */
    private ArrayList<Integer> getExcludedReasons(ReturnsAdapter.ReturnItem selectedItem, int... varReasons) {
        ArrayList<Integer> exclude = new ArrayList<>();
        for (int i = 0; i < varReasons.length; i++) {
            exclude.add(varReasons[i]);
        }

        if (selectedItem != null &&
                returnsWithValue.containsKey(selectedItem.idProduct)) {
            for (Map.Entry<Integer, ReturnsAdapter.ReturnItem> returnReason : returnsWithValue.get(selectedItem.idProduct).entrySet()) {
                if (selectedItem.idProduct != null) {
                    if (returnReason.getValue().reason != selectedItem.reason) {
                        exclude.add(returnReason.getValue().reason);
                    }
                }
            }
        }

        return exclude;
    }

    /**
     * A row click, or CLEAR with a null view, leaves append mode and rebuilds the main spinner
     * without the product's other reasons, then selects the row's reason.
     */
    @Override
    public void onItemClickListener(View view, int position, ReturnsAdapter.ReturnItem item) {
        startCellEdit = false;
        initReasonSpinner(sReturnReason, getExcludedReasons(item));
        setSelectedReasonSpinner(sReturnReason, item.reason);
    }

    /**
     * Builds a one-entry map through an anonymous HashMap subclass with an instance initializer.
     */
    private HashMap<Integer, String> addMap(Integer key, String value) {
        return new HashMap<Integer, String>() {
            {
                put(key, value);
            }
        };
    }

    /**
     * Background load of the product list. With callSource true it first rebuilds returnsWithValue
     * from the stored document; it then builds newReturnItems, which onPostExecute installs on the
     * main thread.
     */
    private class LoadData extends AsyncTask<Void, Void, Void> {
        /**
         * True on a twin change, false on a filter change.
         */
        private boolean callSource;
        public LoadData(boolean callSource) {
            this.callSource = callSource;
        }

        /**
         * A modal, non-cancelable progress dialog covers the screen while loading.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(RreturnsActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.doc_sale_progressMessage));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Builds the product query: all products, or only those linked to this point through
         * ProductForTtByChannel, left-joined to this document's details so products without
         * returns still appear with an empty Quantity and a null ReasonId.
         */
        private String generateSql(boolean connectToPointChannel, boolean groupByProduct) {
            String find = "";
            String group = "";

            // The search text is upper-cased and wrapped in % so FindName is matched as a
            // substring.
            if (textFromSearch.length() > 0) {
                // quotes are doubled so the search text stays inside the SQL literal
                find = String.format(" p.FindName LIKE '%s' ", "%" + textFromSearch.toUpperCase().replace("'", "''") + "%");
            }

            String query = "SELECT DISTINCT p.ProductID as ProductID , p.FindName, p.Name as Name, p.CategoryName as CategoryName, coalesce(rdd.Quantity, '') as Quantity, rdd.ReasonId as ReasonId, p.UnitFactor as UnitFactor \n" +
                    "FROM Products p \n" +
                    (connectToPointChannel ? "JOIN ProductForTtByChannel posc ON posc.ProductID = p.ProductID AND posc.PosId = '" + currentPointOfSaleExtId + "' \n" : "") +
                    "LEFT JOIN ReturnDocuments rd ON ";

            // A new document is found by visit and twin ("0" means TwinId IS NULL), an edited one
            // by its escaped ID.
            query += TextUtils.isEmpty(idEditedDoc) ?
                    ("rd.VisitID = '" + currentVisitId + "' AND rd.TwinId " + (twinId.equals("0") ? "IS NULL" : "= '" + twinId + "'") + " \n") :
                    ("rd.id = " + DatabaseUtils.sqlEscapeString(idEditedDoc) + " \n");

            // groupByProduct collapses the result to one row per product; the ungrouped form keeps
            // one row per stored reason, which the first pass needs.
            query += "LEFT JOIN ReturnDocumentsDetails rdd ON rdd.ReturnDocID = rd.id AND rdd.ProductId = p.ProductID \n" +
                    (find.length() > 0 ? "WHERE " + find + "\n" : "") +
                    (groupByProduct ? "GROUP BY p.ProductID \n" : group) +
                    "ORDER BY Name";

            return query;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // First pass: ungrouped and without the channel filter, so each stored reason of each
            // listed product lands in returnsWithValue; the search text still applies.
            if (callSource) {
                returnsWithValue.clear();

                String query = generateSql(false, false);

                Cursor cursor = Db.getInstance().selectSQL(query);

                if (cursor != null) {
                    try {
                        if (cursor.getCount() > 0) {
                            int productIDIndex = cursor.getColumnIndex("ProductID");
                            int nameIndex = cursor.getColumnIndex("Name");
                            int quantityIndex = cursor.getColumnIndex("Quantity");
                            int reasonIndex = cursor.getColumnIndex("ReasonId");
                            int unitFactorIndex = cursor.getColumnIndex("UnitFactor");
                            DecimalFormat df1 = new DecimalFormat("#");
                            DecimalFormat df2 = new DecimalFormat("#.000");

                            for (int i = 0; i < cursor.getCount(); i++) {
                                cursor.moveToPosition(i);

                                String productID = cursor.getString(productIDIndex);
                                String name = cursor.getString(nameIndex);
                                Double quantity = cursor.getDouble(quantityIndex);
                                String value;

                                // The fraction is rounded to three decimals. Example: 3.125 gives
                                // 125, then 0.125, then "3.125". A whole number such as 4.0 is
                                // formatted as "4", and so is 3.9996 after the rounding. Zero, or
                                // '' read as 0, gives an empty value.
                                quantity = Math.round(quantity * 1000) / 1000d;
                                if (quantity > 0) {
                                    if (quantity - (double) quantity.longValue() > 0) {
                                        long l = Math.round((quantity - quantity.longValue())* 1000.0);
                                        double d = l;
                                        d = d/1000.0;
                                        value = "" + d;
                                        value = value.substring(value.indexOf(".") + 1);
                                        value = quantity.longValue() + "." + value;
                                    } else {
                                        value = df1.format(cursor.getDouble(quantityIndex));
                                    }

                                } else {
                                    value = "";
                                }

                                // getInt on a NULL ReasonId gives 0, so a product without details
                                // reads as reason 0 with an empty value.
                                int reason = cursor.getInt(reasonIndex);
                                int unitFactor = cursor.getInt(unitFactorIndex);

                                // The row ID is the product ID with the reason appended, as in the
                                // add-reason dialog.
                                ReturnsAdapter.ReturnItem item = new ReturnsAdapter.ReturnItem(productID + reason, productID, name, false, unitFactor);

                                item.name = name;
                                item.reason = reason;
                                item.returns = "" + value;

                                // Only rows with a reason or a quantity become entries; a product
                                // without stored details stays out of the map.
                                if (reason != 0 || !value.isEmpty()) {
                                    if (!returnsWithValue.containsKey(productID)) {
                                        returnsWithValue.put(productID, new HashMap<Integer, ReturnsAdapter.ReturnItem>());
                                    }


                                    returnsWithValue.get(productID).put(reason, item);
                                }
                            }
                        }
                    } catch (Exception e) {
                        ErrorHandler.catchError("Exception", e);
                    } finally {
                        cursor.close();
                    }
                }
            }

            // Second pass: one grouped row per product, filtered by channel when the filter is on.
            newReturnItems = new ArrayList<>();
            String query = generateSql(connectToPointChannel, true);
            Cursor cursor = Db.getInstance().selectSQL(query);

            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        int productIndex = cursor.getColumnIndex("ProductID");
                        int nameIndex = cursor.getColumnIndex("Name");
                        int quantityIndex = cursor.getColumnIndex("Quantity");
                        int reasonIndex = cursor.getColumnIndex("ReasonId");
                        int unitFactorIndex = cursor.getColumnIndex("UnitFactor");

                        for (int i = 0; i < cursor.getCount(); i++) {
                            cursor.moveToPosition(i);
                            String productID = cursor.getString(productIndex);
                            String name = cursor.getString(nameIndex);
                            String value = cursor.getString(quantityIndex);
                            int reason = cursor.getInt(reasonIndex);
                            int unitFactor = cursor.getInt(unitFactorIndex);

                            // A product with entries gets one row per entry, carrying that entry's
                            // reason and quantity rather than the cursor's; any other product gets
                            // a single empty row.
                            if (returnsWithValue.containsKey(productID)) {
                                for (Map.Entry<Integer, ReturnsAdapter.ReturnItem> reasonItem : returnsWithValue.get(productID).entrySet()) {
                                    ReturnsAdapter.ReturnItem item = new ReturnsAdapter.ReturnItem(productID + reason, productID, name, false, unitFactor);
                                    item.name = name;
                                    item.reason = reasonItem.getKey();
                                    item.returns = reasonItem.getValue().returns;
                                    newReturnItems.add(item);
                                }
                            } else {
                                ReturnsAdapter.ReturnItem item = new ReturnsAdapter.ReturnItem(productID + reason, productID, name, false, unitFactor);
                                item.name = name;
                                newReturnItems.add(item);
                            }
                        }
                    }
                } catch (Exception e) {
                    ErrorHandler.catchError("Exception", e);
                } finally {
                    cursor.close();
                }
            }
            return null;
        }

        /**
         * Runs on the main thread, where the new list replaces returnsItems and the adapter's list
         * before the progress dialog closes.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            returnsItems = newReturnItems;
            returnsAdapter.setReturnItems(returnsItems);
            returnsAdapter.notifyDataSetChanged();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Filters returnsItems by name, case-insensitively, on a worker thread and shows the matches;
     * an empty text matches every row. returnsItems itself is left whole, so each search starts
     * from the full list, and the shown rows are the same objects, so edits in a filtered view
     * change them.
     */
    private class SearchData extends AsyncTask<Void, Void, Void> {
        private ArrayList<ReturnsAdapter.ReturnItem> tempItems = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isSearching = true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            for (ReturnsAdapter.ReturnItem item : returnsItems) {
                if (item.name.toLowerCase().contains(textFromSearch.toLowerCase())) {
                    tempItems.add(item);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            isSearching = false;
            returnsAdapter.setReturnItems(tempItems);
            returnsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each contact picked in the contact list sets the contact field's text and contactID.
     */
    private void initViewModel(String twinId) {
        ContactListViewModelFactory factory = new ContactListViewModelFactory(twinId);
        contactListViewModel = new ViewModelProvider(this, factory).get(ContactListViewModel.class);
        contactListViewModel.getSelectedContactsLiveData().observe(this, contact -> {
            etEditContact.setText(contact.getFIO());
            contactID = contact.extID();
        });
    }

}
