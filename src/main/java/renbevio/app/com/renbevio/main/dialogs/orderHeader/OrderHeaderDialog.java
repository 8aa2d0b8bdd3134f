/*
 * Edits the header of a sales document in a dialog: client, warehouse, price list, delivery date
 * and time window, payment deferral (respite), two comments and a contact. Every widget reads from
 * and every listener writes to the view model's working copy, vm.tempDocHeader. Only the OK path
 * copies that copy onto vm.docHeader through saveEditedData and then reports to
 * orderHeaderOnAction. onCreateView wires the listeners first, then loads the lists and fills the
 * widgets. Picking a client reloads prices, contacts, contract forms and the maximum respite.
 * Picking a warehouse or a price refreshes the license state.
 */
package renbevio.app.com.renbevio.main.dialogs.orderHeader;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import java.util.Calendar;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.DialogOrderHeaderBinding;
import renbevio.app.com.renbevio.main.businessLayer.DocSale;
import renbevio.app.com.renbevio.main.dataLayer.createScripts.ClearInfoInDB;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Convert;

public class OrderHeaderDialog extends DialogFragment {
    /**
     * View binding created in onCreateView; the fill and listener methods dereference it, so none
     * of them may run before that.
     */
    private DialogOrderHeaderBinding binding;
    /**
     * Holds both the committed header (docHeader) and the working copy (tempDocHeader); it is
     * scoped to this fragment through the factory built in onCreateView.
     */
    OrderHeaderVM vm;
    /**
     * Caller-supplied callback that receives onOk with the price and warehouse change flags, or
     * onClosed on a confirmed cancel; it is used without a null check, so it must be set before
     * the dialog is shown.
     */
    public OrderHeaderOnAction orderHeaderOnAction;
    /**
     * Items are client display names; each name is the key into vm.clientsMap that yields the
     * client id.
     */
    private ArrayAdapter<String> clientsAdapter = null;
    private ArrayAdapter<String> warehouseAdapter = null;
    /**
     * Rebuilt by fillPrices each time a client is selected, because the price lists depend on the
     * client.
     */
    private ArrayAdapter<String> pricesAdapter = null;
    private ArrayAdapter<String> contactsAdapter = null;
    /**
     * Header handed in by the caller; it feeds the view model factory, its twinID seeds the
     * contact list view model, and the contact observer writes contactID into it directly.
     */
    private DocSale.DocSaleHeader docSaleHeader;
    boolean firstSet = true;            //флаг. который отслежевает событие, что клиент сменился впервые, чтобы не затирать количество отсрочки в контратке, если оно есть в докумнтте
    /**
     * True when the dialog is opened while a document is being created. It turns Cancel into a
     * confirm-and-discard step and skips the product-table warning on OK.
     */
    boolean showDocHeaderDialogOnStart;
    /**
     * isTmp and idEditedDoc are only passed on to the view model factory.
     */
    private boolean isTmp;
    private String idEditedDoc;

    /**
     * Used by the framework to re-create the fragment after a configuration change.
     */
    public OrderHeaderDialog() {
        super();
    }

    /**
     * These arguments are kept in plain fields, not in the fragment arguments bundle, so they are
     * lost when the system re-creates the fragment; onCreate relies on that null header to close
     * such a copy.
     */
    public OrderHeaderDialog(DocSale.DocSaleHeader docSaleHeader, boolean isTmp, String idEditedDoc, boolean showDocHeaderDialogOnStart) {
        this.docSaleHeader = docSaleHeader;
        this.isTmp = isTmp;
        this.idEditedDoc = idEditedDoc;
        this.showDocHeaderDialogOnStart = showDocHeaderDialogOnStart;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header and the caller's listener cannot be restored, so a re-created dialog closes.
        if (savedInstanceState != null && docSaleHeader == null) {
            dismiss();
        }
    }


    /**
     * Obtained with the activity as owner, so it outlives this dialog and the same instance is
     * returned to other fragments of the activity that ask for it with the same owner.
     */
    private ContactListViewModel contactListViewModel;


    /**
     * Returns the shorter screen side in pixels whatever the orientation. For example, a 1080x2340
     * display gives 1080, and onStart then sizes the dialog to 972 pixels wide.
     */
    public static int getMinWidthValue(Activity activity){
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return Math.min(outMetrics.heightPixels, outMetrics.widthPixels);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the DialogFragment places the root view into its own window.
        binding = DialogOrderHeaderBinding.inflate(inflater);
        vm = new ViewModelProvider(
                OrderHeaderDialog.this,
                new OrderHeaderVmFactory(getActivity().getApplication(), docSaleHeader, isTmp, idEditedDoc)
        ).get(OrderHeaderVM.class);

        //отслеживание изменения выбранного контакта
        contactListViewModel = new ViewModelProvider(
                requireActivity(),
                new ContactListViewModelFactory(docSaleHeader.twinID)
        ).get(ContactListViewModel.class);

        // Listeners are installed before any selection is made so that the spinner selections set
        // by fillClients and fillWarehouses reach them. The price spinner and the respite field
        // are never filled here; they are filled only when the client listener runs.
        setAction();
        // The loads fill the view model lists and maps that the fill methods below read, so they
        // must come first.
        vm.loadPointOfSale();
        vm.loadClients();
        vm.loadWarehouses();
        vm.loadLicenseState();

        fillAddress();
        fillClients();
        fillWarehouses();
        fillDeliveryDate();
        fillLicenses();
        fillDeliveryTimeFrom();
        fillDeliveryTimeTo();
        fillComment1();
        fillComment2();

        // Opens the contact picker for the currently selected client; the chosen contact comes
        // back through contactListViewModel's LiveData, which setAction observes.
        binding.tvContacts.setOnClickListener(v -> {
            ContactListDialog
                    .getInstance(vm.tempDocHeader.twinID)
                    .show(getActivity().getSupportFragmentManager(), "");
        });

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            // Width is 90% of the shorter screen side and height wraps the content. The dialog is
            // not cancelable, so back and outside touches do not close it and only the two buttons
            // can.
            dialog.getWindow().setLayout((int) (getMinWidthValue(getActivity()) * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(false);
        }
    }


    private void fillAddress() {
        binding.tvAddr.setText(vm.currentPointsOfSale.getStreetAddress());
    }

    /**
     * Selects index 0 first, then moves to the first entry whose id matches tempDocHeader.twinID;
     * with no match the first client stays selected. Every name in clientsList must map to a
     * non-null id in clientsMap, because equals is called on the looked-up value.
     */
    private void fillClients() {
        this.clientsAdapter = new ArrayAdapter<>(
                getContext(),
                R.layout.spinner_item_order_header,
                vm.clientsList.toArray(new String[vm.clientsList.size()])
        );
        this.clientsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.sClients.setAdapter(this.clientsAdapter);

        binding.sClients.setSelection(0);

        for (int i = 0; i < this.clientsAdapter.getCount(); i++) {
            if (vm.clientsMap.get(this.clientsAdapter.getItem(i)).equals(vm.tempDocHeader.twinID)) {
                binding.sClients.setSelection(i);
                break;
            }
        }
    }

    /**
     * Same selection scheme as fillClients, keyed by tempDocHeader.stockID through warehousesMap,
     * whose values must not be null for any listed name.
     */
    private void fillWarehouses() {
        this.warehouseAdapter = new ArrayAdapter<>(
                getContext(),
                R.layout.spinner_item_order_header,
                vm.warehousesList.toArray(new String[vm.warehousesList.size()])
        );
        this.warehouseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.sWarehouse.setAdapter(this.warehouseAdapter);

        binding.sWarehouse.setSelection(0);

        for (int i = 0; i < this.warehouseAdapter.getCount(); i++) {
            if (vm.warehousesMap.get(this.warehouseAdapter.getItem(i)).equals(vm.tempDocHeader.stockID)) {
                binding.sWarehouse.setSelection(i);
                break;
            }
        }
    }

    /**
     * pricesNamesList and pricesIdsList are parallel by index. The selection is settled in three
     * steps where a later step wins: index 0, then the view model's default position if any, then
     * the index whose id equals the header's current price id. For example, with ids [A, B, C],
     * default 1 and header price C, the spinner ends on 2. tempDocHeader.price must be non-null
     * here.
     */
    private void fillPrices() {
        this.pricesAdapter = new ArrayAdapter<>(
                getContext(),
                R.layout.spinner_item_order_header,
                vm.pricesNamesList.toArray(new String[vm.pricesNamesList.size()])
        );
        this.pricesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.sPrices.setAdapter(this.pricesAdapter);

        binding.sPrices.setSelection(0);

        if (vm.positionPriceByDefault != null) {
            binding.sPrices.setSelection(vm.positionPriceByDefault);
        }

        for (int i = 0; i < vm.pricesNamesList.size(); i++) {
            if (vm.pricesIdsList.get(i).equals(vm.tempDocHeader.price.id)) {
                binding.sPrices.setSelection(i);
                break;
            }
        }
    }

    /**
     * docDate is a Calendar and is shown as a date only.
     */
    private void fillDeliveryDate() {
        binding.tvDeliveryDate.setText(Convert.dateToString_WITHOUT_TrueTime(vm.tempDocHeader.docDate));
    }

    private void fillDeliveryTimeFrom() {
        binding.tvDeliveryTimeFrom.setText(Convert.timeToString(vm.tempDocHeader.deliveryTimeFrom));
    }

    private void fillDeliveryTimeTo() {
        binding.tvDeliveryTimeTo.setText(Convert.timeToString(vm.tempDocHeader.deliveryTimeTo));
    }

    /**
     * The int respite is turned into text by string concatenation; setting it fires the respite
     * TextWatcher, which clamps it to the current maximum.
     */
    private void fillRespite() {
        binding.etRespite.setText(vm.tempDocHeader.respite + "");
    }

    /**
     * The maximum respite is formatted into the string resource as its argument.
     */
    private void fillMaxRespite() {
        binding.tvMaxRespite.setText(getString(R.string.max_respite, vm.maxRespite));
    }

    /**
     * Visibility, text and colour all come from the values left by the last vm.loadLicenseState
     * call, so that call must come first.
     */
    private void fillLicenses() {
        binding.tvLicenseDate.setVisibility(vm.licenseVisibility ? View.VISIBLE : View.GONE);
        binding.tvLicenseDate.setText(vm.licenseText);
        binding.tvLicenseDate.setTextColor(vm.licenseColor);
    }

    /**
     * The comment watchers are added in setAction before this runs, so the status line under each
     * comment shows its length as soon as the text is set.
     */
    private void fillComment1() {
        binding.etComment1.setText(vm.tempDocHeader.comments);
    }

    private void fillComment2() {
        binding.etComment2.setText(vm.tempDocHeader.comments2);
    }


    /**
     * Installs every widget listener. Each one writes into vm.tempDocHeader and redraws only the
     * widgets its change affects.
     */
    private void setAction() {
        //Выбор клиента
        binding.sClients.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The spinner position gives the display name, and the name gives the client
                    // id through clientsMap.
                    vm.tempDocHeader.twinID = vm.clientsMap.get(clientsAdapter.getItem(position));

                    // fillPrices resets the price spinner selection, which in turn fires the price
                    // listener that sets tempDocHeader.price.
                    vm.loadPrices();
                    fillPrices();

                    // The shared contact view model is told about the new client so the contact
                    // picker lists that client's contacts.
                    vm.loadContacts();
                    contactListViewModel.onTwinIdUpdated(vm.tempDocHeader.twinID);

                    vm.loadContractAllowedForms();
                    vm.lookingFormForContractsByDefault();

                    // The maximum is loaded before fillRespite, because the respite watcher clamps
                    // against vm.maxRespite.
                    vm.loadMaxRespite();
                    fillMaxRespite();

                    // The first selection is the one made by fillClients, so a respite saved in
                    // the document is kept then; any later client change resets it to 0. A kept
                    // value is still clamped by the watcher, so a saved 30 with a maximum of 14
                    // shows as 14.
                    if (!firstSet) {
                        vm.tempDocHeader.respite = 0;
                    }
                    fillRespite();

                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorHandler.catchError("Exception in DocSaleHeaderDialog.spnClients.onItemSelected", e);
                }
                // Cleared even when a step above threw, so only the very first selection keeps the
                // saved respite.
                firstSet = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Выбор склада
        binding.sWarehouse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The warehouse choice affects the license state, so the license line is reloaded
                // and redrawn.
                vm.tempDocHeader.stockID = vm.warehousesMap.get(warehouseAdapter.getItem(position));
                vm.loadLicenseState();
                fillLicenses();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Выбор цены документа
        binding.sPrices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The price is rebuilt from the id at the same index as the chosen name; the
                    // license state is refreshed afterwards even if building the price failed.
                    vm.tempDocHeader.price = new DocSale.Price(vm.pricesIdsList.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorHandler.catchError("Exception in DocSaleHeaderDialog.spnPrices.onItemSelected", e);
                }
                vm.loadLicenseState();
                fillLicenses();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Выбор даты доствки
        binding.tvDeliveryDate.setOnClickListener(v -> {
            // The existing Calendar is changed in place; DatePickerDialog and Calendar both count
            // months from 0, so month is passed through unchanged.
            DatePickerDialog.OnDateSetListener deliveryDate = (view, year, month, dayOfMonth) -> {
                try {
                    vm.tempDocHeader.docDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    vm.tempDocHeader.docDate.set(Calendar.MONTH, month);
                    vm.tempDocHeader.docDate.set(Calendar.YEAR, year);
                    fillDeliveryDate();
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomDialog.show(getContext(), getResources().getString(R.string.title_docSale), getString(R.string.doc_sale_exceptionDisplay) + "\nDeliveryDate.onDateSet");

                }
            };
            // The picker opens on the date currently held in the working header.
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    getContext(),
                    deliveryDate,
                    vm.tempDocHeader.docDate.get(Calendar.YEAR),
                    vm.tempDocHeader.docDate.get(Calendar.MONTH),
                    vm.tempDocHeader.docDate.get(Calendar.DAY_OF_MONTH)
            );
            // The cancel button has no action of its own; the picker closes and the header keeps
            // its date.
            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancelist), (dialog, which) -> {
            });
            datePickerDialog.setCancelable(false);
            datePickerDialog.show();
        });

        binding.tvDeliveryTimeFrom.setOnClickListener(v -> {
            TimePickerDialog.OnTimeSetListener deliveryTime = (view, hourOfDay, minute) -> {
                try {
                    Time fromPart = Convert.getTimeFromPart(hourOfDay, minute);
                    vm.tempDocHeader.deliveryTimeFrom = fromPart;
                    fillDeliveryTimeFrom();
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomDialog.show(getContext(), getResources().getString(R.string.title_docSale), getString(R.string.doc_sale_exceptionDisplay) + "\nDeliveryDate.onDateSet");
                }
            };
            // With no time stored yet, the picker opens at the current time. That Time object is
            // only local, so the header changes only when the user confirms.
            Time deliveryTimeFrom = vm.tempDocHeader.deliveryTimeFrom;
            if (deliveryTimeFrom == null) {
                deliveryTimeFrom = new Time();
                deliveryTimeFrom.setToNow();
            }
            // The last argument selects a 24-hour picker.
            TimePickerDialog timePickerDialog = new TimePickerDialog(
                    getContext(),
                    deliveryTime,
                    deliveryTimeFrom.hour,
                    deliveryTimeFrom.minute,
                    true
            );

            timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> {
            });
            timePickerDialog.setCancelable(false);
            timePickerDialog.show();

        });

        binding.tvDeliveryTimeTo.setOnClickListener(v -> {
            TimePickerDialog.OnTimeSetListener deliveryTime = (view, hourOfDay, minute) -> {
                try {
                    Time toPart = Convert.getTimeFromPart(hourOfDay, minute);
                    vm.tempDocHeader.deliveryTimeTo = toPart;
                    fillDeliveryTimeTo();
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomDialog.show(getContext(), getResources().getString(R.string.title_docSale), getString(R.string.doc_sale_exceptionDisplay) + "\nDeliveryDate.onDateSet");
                }
            };
            // Same fallback as the from-time: the current time is used only to position the
            // picker.
            Time deliveryTimeTo = vm.tempDocHeader.deliveryTimeTo;
            if (deliveryTimeTo == null) {
                deliveryTimeTo = new Time();
                deliveryTimeTo.setToNow();
            }
            TimePickerDialog timePickerDialog = new TimePickerDialog(
                    getContext(),
                    deliveryTime,
                    deliveryTimeTo.hour,
                    deliveryTimeTo.minute,
                    true
            );

            timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> {
            });
            timePickerDialog.setCancelable(false);
            timePickerDialog.show();
        });

        // Keeps the respite field within 0 and vm.maxRespite and mirrors the accepted value into
        // tempDocHeader.respite.
        binding.etRespite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher removes itself because clear and append below would otherwise call
                // afterTextChanged again from inside itself; it is added back at the end.
                binding.etRespite.removeTextChangedListener(this);

                // With a maximum of 14, typing 20 becomes 14, typing -3 becomes 0 and 7 is kept.
                // Empty text, or text that does not parse as an int (such as an overflowing
                // number), leaves the stored respite unchanged.
                if (s.length() > 0) {
                    try {
                        int number = Integer.parseInt(s.toString());
                        if (number > vm.maxRespite) {
                            s.clear();
                            s.append("" + vm.maxRespite);
                            vm.tempDocHeader.respite = vm.maxRespite;
                        } else {
                            if (number < 0) {
                                s.clear();
                                s.append("0");
                                vm.tempDocHeader.respite = 0;
                            } else {
                                vm.tempDocHeader.respite = number;
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                binding.etRespite.addTextChangedListener(this);
            }
        });

        binding.etComment1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the limit of 255, which is the same limit the
                // OK button enforces; the colour is grey when vm.validateComment accepts the text
                // and red otherwise.
                binding.tvComment1Status.setText(getString(R.string.comment_length, s.length(), 255));
                binding.tvComment1Status.setTextColor(vm.validateComment(s.toString()) ? Color.parseColor("#A0A0A0") : ContextCompat.getColor(getContext(), R.color.red_error));
            }
        });

        binding.etComment2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same status logic as the first comment.
                binding.tvComment2Status.setText(getString(R.string.comment_length, s.length(), 255));
                binding.tvComment2Status.setTextColor(vm.validateComment(s.toString()) ? Color.parseColor("#A0A0A0") : ContextCompat.getColor(getContext(), R.color.red_error));
            }
        });

        // Bound to the view lifecycle, so updates stop when the view is destroyed. The contact id
        // is written both to the working header and straight to the caller's header, so the
        // caller's header gets it without saveEditedData.
        contactListViewModel.getSelectedContactsLiveData().observe(getViewLifecycleOwner(), selectedContact -> {
            binding.tvContacts.setText(selectedContact.getFIO());
            vm.tempDocHeader.contactID = selectedContact.extID();
            docSaleHeader.contactID = selectedContact.extID();
        });

        ///* КНОПКА ОТМЕНА *///
        binding.tvButtonCancel.setOnClickListener(l->{

            //При создании накладной проверяем на выходе из создания накладной
            if (showDocHeaderDialogOnStart) {
                MaterialDialog dialog = new MaterialDialog(getContext());
                dialog.setTitle(getResources().getString(R.string.doc_sale_created_exit));
                dialog.setMessage(getResources().getString(R.string.doc_sale_no_save));
                dialog.setNegativeButton(getResources().getString(R.string.dialog_base_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton(getResources().getString(R.string.dialog_base_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // For a non-temporary document, the current step in RenbevioContext is
                            // marked done. For a temporary one, the stored data of the temp visit,
                            // if there is one, is cleared. Then the caller is told through
                            // onClosed.
                            if (showDocHeaderDialogOnStart) {
                                if (!vm.isTemp) {
                                    RenbevioContext.getInstance().setCurrentStepDone();
                                } else {
                                    if (RenbevioContext.getInstance().getTemp_visit() != null) {
                                        ClearInfoInDB.clearAllInfoAboutVisit(RenbevioContext.getInstance().getTemp_visit().getId());
                                    }
                                }
                                orderHeaderOnAction.onClosed();
                            }
                            // Both the confirmation dialog and this dialog are closed.
                            dialog.dismiss();
                            dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
            }else{
                dismiss();
            }
        });

        ///* КНОПКА ОК *///
        binding.tvButtonOk.setOnClickListener(l->{
            // Checks run in order: both comments at most 255 characters, then a price with a
            // non-empty id, then a valid contact selection. Each failure shows a message and keeps
            // the header open.
            if (binding.etComment1.length() <= 255 && binding.etComment2.length() <= 255) {
                if (vm.tempDocHeader.price != null && vm.tempDocHeader.price.id.length() != 0) {
                    if(contactListViewModel.isSelectionValid()) {
                        try {
                                    // Compares the working copy against the committed header;
                                    // stockID holds a flag, true when the warehouse changed.
                                    boolean priceChanged = !vm.tempDocHeader.price.id.equals(vm.docHeader.price.id);
                                    boolean stockID = !vm.tempDocHeader.stockID.equals(vm.docHeader.stockID);

                                    // When editing an existing document, a price or warehouse
                                    // change needs confirmation first. During creation the change
                                    // is accepted straight away.
                                    if (!showDocHeaderDialogOnStart && (priceChanged || stockID)) {
                                        MaterialDialog dialog = new MaterialDialog(getContext());
                                        dialog.setTitle(getString(R.string.att));
                                        dialog.setMessage(getString(R.string.clear_prod_table));
                                        boolean finalPriceChanged = priceChanged;
                                        boolean finalStockID = stockID;
                                        // Saving happens only on confirmation, so declining leaves
                                        // docHeader and the header dialog as they were.
                                        dialog.setPositiveButton(getResources().getString(R.string.dialog_base_ok), v -> {
                                            dialog.dismiss();
                                            saveEditedData();
                                            dismiss();
                                            //вызов метода сброса продуктовой табличной части
                                            orderHeaderOnAction.onOk(finalPriceChanged, finalStockID);
                                        });
                                        dialog.setNegativeButton(getResources().getString(R.string.dialog_base_cancel), v -> {
                                            try {
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        });

                                        dialog.show();
                                    } else {
                                        //вызов метода сброса продуктовой табличной части
                                        saveEditedData();
                                        dismiss();
                                        orderHeaderOnAction.onOk(priceChanged, stockID);
                                    }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ErrorHandler.catchError("Exception in DocSaleHeaderDialog.OkClickListener", e);
                        }
                    } else {
                        // Shown when the contact view model reports the selection as not valid.
                        MaterialDialog dialog = new MaterialDialog(getContext());
                        dialog.setTitle(getResources().getString(R.string.contact_need_add));
                        dialog.setMessage(getResources().getString(R.string.contact_add));
                        dialog.setPositiveButton(getResources().getString(R.string.dialog_base_ok), v -> {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    // Shown when no price is chosen or the chosen price has an empty id.
                    MaterialDialog dialog = new MaterialDialog(getContext());
                    dialog.setTitle(getResources().getString(R.string.contact_need_add));
                    dialog.setMessage(getResources().getString(R.string.select_price));
                    dialog.setPositiveButton(getResources().getString(R.string.dialog_base_ok), v -> {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    dialog.show();
                }

            } else {
                // Shown when either comment is longer than 255 characters.
                MaterialDialog dialog = new MaterialDialog(getContext());
                dialog.setTitle(getResources().getString(R.string.error));
                dialog.setMessage(getResources().getString(R.string.order_header_error_comment_length));
                dialog.setPositiveButton(getResources().getString(R.string.dialog_base_ok), v -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Save edited data
     */
    private void saveEditedData() {
        // Copies the working fields onto the committed header. Calendar, Time and Price objects
        // are copied as references, so both headers then share them.
        vm.docHeader.docRGB = vm.tempDocHeader.docRGB;
        vm.docHeader.twinID = vm.tempDocHeader.twinID;
        vm.docHeader.docType = vm.tempDocHeader.docType;
        vm.docHeader.docDate = vm.tempDocHeader.docDate;
        vm.docHeader.respite = vm.tempDocHeader.respite;
        // Comments are read from the text fields because nothing writes typed comments into
        // tempDocHeader.
        vm.docHeader.comments = binding.etComment1.getText().toString();
        vm.docHeader.comments2 = binding.etComment2.getText().toString();
        vm.docHeader.deliveryTimeFrom = vm.tempDocHeader.deliveryTimeFrom;
        vm.docHeader.deliveryTimeTo = vm.tempDocHeader.deliveryTimeTo;
        vm.docHeader.isLicenseValid = vm.tempDocHeader.isLicenseValid;
        vm.docHeader.contractAllowedForms = vm.tempDocHeader.contractAllowedForms;
        vm.docHeader.formContractByDefault = vm.tempDocHeader.formContractByDefault;
        vm.docHeader.isLicenseValid = vm.tempDocHeader.isLicenseValid;
        vm.docHeader.price = vm.tempDocHeader.price;
        vm.docHeader.stockID = vm.tempDocHeader.stockID;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Uses the class's simple name as the fragment tag.
     */
    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
