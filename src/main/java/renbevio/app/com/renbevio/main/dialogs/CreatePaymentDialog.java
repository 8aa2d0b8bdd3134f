/*
 * Shows a dialog fragment for creating, editing or deleting a client's payment within the current
 * visit. The constructor resolves the point of sale and twin, then looks for an existing payment
 * of the visit that matches the document keys; it loads that payment or builds a new one with a
 * fresh UUID. onCreateView fills the form from that payment. OK validates the amount, the contact,
 * the comment length and the ids, asks for confirmation, copies the form into the payment and
 * saves it through PaymentDocumentsH. The contact is chosen in a separate ContactListDialog and
 * reaches this dialog through an activity-scoped view model. Every dismissal notifies the optional
 * onClosed callback.
 */
package renbevio.app.com.renbevio.main.dialogs;

import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.DialogCreatePaymentBinding;
import renbevio.app.com.renbevio.main.businessLayer.helpers.PaymentDocumentsH;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Contacts;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Payments;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.controlls.BaseSpinnerAdapter;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dialogs.orderHeader.ContactListDialog;
import renbevio.app.com.renbevio.main.dialogs.orderHeader.ContactListViewModel;
import renbevio.app.com.renbevio.main.dialogs.orderHeader.ContactListViewModelFactory;
import renbevio.app.com.renbevio.main.enums.PaymentTypes;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CreatePaymentDialog extends DialogFragment implements View.OnClickListener {

    private DialogCreatePaymentBinding binding;
    private final Map<String, String> mapClients = new HashMap<>();
    /**
     * The payment being edited. It is filled from the form only when the user confirms saving,
     * except for the contact, which the view model observer writes at once.
     */
    private Payments payment;
    /**
     * True when no matching payment was found; it hides the delete button and picks the payment
     * type preselection.
     */
    private boolean isNew;
    private String posId;
    private String twinId;
    private String visitId;
    /**
     * Amount suggested in the amount field when the payment has no positive amount yet.
     */
    private double debtSum;
    public OnClosed onClosed;
    private ContactListViewModel contactListViewModel;

    /**
     * Used by the framework to re-create the fragment after a configuration change.
     */
    public CreatePaymentDialog() {
        super();
    }

    /**
     * Requires a current visit, because its id is read unconditionally. An empty or null posId
     * falls back to the visit's point of sale. The twin is the Twins row for this client and point
     * of sale.
     */
    public CreatePaymentDialog(int docSaleType, String clientId, String contractId, String balanceId, String invoiceId, double debtSum, String posId) {
        Visits visit = RenbevioContext.getInstance().getCurrentVisit();
        if (posId == null || posId.isEmpty()) {
            this.posId = visit.getTtExtId();
        } else {
            this.posId = posId;
        }
        this.visitId = visit.getId();
        this.twinId = Db.getInstance().getDataStringValue("select ID from Twins where ClientExtID = " + sqlLiteral(clientId) + " and TTExtID = " + sqlLiteral(this.posId) + " ", "");
        this.debtSum = debtSum;

        // Look for an existing payment of this visit matching the document
        String sql = "select id from Payments where clientId = " + sqlLiteral(clientId) + " and visitId = " + sqlLiteral(visitId) + " ";
        // Types 1 and 2 narrow the search by each non-empty balance, contract and invoice id. Type
        // 0 matches only payments without a contract. Any other type matches on client and visit
        // alone. For example, type 0 with client 'C1' searches "clientId = 'C1' and visitId = …
        // and contractHeaderId is null".
        switch (docSaleType) {
            case 1:
            case 2:
                sql += TextUtils.isEmpty(balanceId) ? "" : " and balanceId = " + sqlLiteral(balanceId) + " ";
                sql += TextUtils.isEmpty(contractId) ? "" : " and contractHeaderId = " + sqlLiteral(contractId) + " ";
                sql += TextUtils.isEmpty(invoiceId) ? "" : " and docInvoiceId = " + sqlLiteral(invoiceId) + " ";
                break;
            case 0:
                sql += " and contractHeaderId is null ";
                break;
        }
        String id = Db.getInstance().getDataStringValue(sql, "");

        if (!TextUtils.isEmpty(id)) {
            payment = PaymentDocumentsH.getById(id);
            this.isNew = false;
        } else {
            payment = new Payments();
            payment.setId(UUID.randomUUID().toString());
            payment.setVisitId(visitId);
            payment.setClientId(clientId);
            payment.setTtExtId(this.posId);
            payment.setContractExtId(contractId);
            payment.setDocInvoiceId(invoiceId);
            payment.setComment("");
            payment.setBalanceId(balanceId);
            this.isNew = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The payment and the caller's listener cannot be restored, so a re-created dialog closes.
        if (savedInstanceState != null && payment == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogCreatePaymentBinding.inflate(inflater);
        binding.textDialogTitle.setText(getString(R.string.dialog_create_payment_title));
        initViewModel(twinId);
        binding.etClients.setText(fillClient());
        // An existing contract is shown as "№" followed by its code from ContractHeaders. Without
        // a contract, the without-contract text is shown.
        if (!TextUtils.isEmpty(payment.getContractExtId())) {
            binding.etEditContract.setText("№" + Db.getInstance().getDataStringValue("select code from ContractHeaders where id = " + sqlLiteral(payment.getContractExtId()), getString(R.string.without_contract)));
        } else {
            binding.etEditContract.setText(getString(R.string.without_contract));
        }
        fillPaymentTypeSpinner();
        // A saved positive amount wins over the debt sum. Commas are replaced by points so the
        // text matches what the input filter and parseAmount expect.
        if (payment.getAmount() > 0) {
            binding.etAmount.setText(Convert.moneyToString(payment.getAmount()).replace(",", "."));
        } else if (debtSum > 0) {
            binding.etAmount.setText(Convert.moneyToString(debtSum).replace(",", "."));
        }
        binding.etComment.setText(payment.getComment());

        if (isNew) {
            binding.tvButtonDelete.setVisibility(View.GONE);
        } else {
            binding.tvButtonDelete.setVisibility(View.VISIBLE);
        }

        setAction();
        return binding.getRoot();
    }

    private String fillClient() {
        String query = "SELECT Name FROM Clients where ExtID = " + sqlLiteral(payment.getClientId()) + ";";
        return Db.getInstance().getDataStringValue(query, "");
    }

    /**
     * DatabaseUtils.sqlEscapeString wraps the value in single quotes and doubles any quote inside
     * it, so O'Neil becomes 'O''Neil'. A null value becomes the quoted text 'null', not SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private void fillPaymentTypeSpinner() {
        BaseSpinnerAdapter spinnerAdapter = new BaseSpinnerAdapter<>(getContext());
        // A new payment starts from the locally stored default payment type. An existing one
        // starts from its own saved type.
        spinnerAdapter.setItems(PaymentTypes.getAsList(isNew ? LocalSettings.getPaymentType() : PaymentTypes.getById(payment.getPaymentType())));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item, android.R.id.text1);
        binding.sPaymentType.setAdapter(spinnerAdapter);
    }

    private void setAction() {
        // Allows at most 8 digits before the decimal point and 2 after it.
        binding.etAmount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});
        binding.tvContacts.setOnClickListener((view) -> {
            ContactListDialog.getInstance(twinId).show(getActivity().getSupportFragmentManager(), "");
        });
        binding.tvButtonDelete.setOnClickListener(this);
        binding.tvButtonCancel.setOnClickListener(this);
        binding.tvButtonOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvButtonDelete: {
                MaterialDialog materialDialog = new MaterialDialog(getContext());
                materialDialog.setTitle(getResources().getString(R.string.delete));
                materialDialog.setMessage(getResources().getString(R.string.dialog_create_payment_delete_message));
                materialDialog.setNegativeButton(getResources().getString(R.string.dialog_base_cancel).toUpperCase(), view12 -> {
                    materialDialog.dismiss();
                });
                // Deletion runs only after the second confirmation. On failure both dialogs stay
                // open and an error toast is shown.
                materialDialog.setPositiveButton(getResources().getString(R.string.delete).toUpperCase(), view12 -> {
                    try {
                        PaymentDocumentsH.delete(payment);
                        materialDialog.dismiss();
                        dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                    }
                });
                materialDialog.show();
            }
            break;

            case R.id.tvButtonCancel:
                dismiss();
                break;

            case R.id.tvButtonOk:
                // The checks run in order, and the first failure shows its toast and stops. An
                // unparsable amount counts as 0, so "abc" gets the empty-amount message. Then come
                // a contact selection, a comment of at most 255 characters, and a non-null point
                // of sale or visit id.
                if (!TextUtils.isEmpty(binding.etAmount.getText().toString()) && !(parseAmount() <= 0)) {
                    if (!contactListViewModel.isSelectionValid()) {
                        Toast.makeText(getContext(), getString(R.string.dialog_create_payment_error_empty_contact), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (binding.etComment.getText().toString().length() > 255) {
                        Toast.makeText(RenbevioContext.getInstance().getContext(), getString(R.string.comment_max_length_255), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (isValidTTExtId()) {
                        MaterialDialog materialDialog = new MaterialDialog(getContext());
                        materialDialog.setTitle(getResources().getString(R.string.client_list_exitAppHeader));
                        materialDialog.setMessage(getResources().getString(R.string.dialog_create_payment_save_message, binding.etAmount.getText()));
                        materialDialog.setNegativeButton(getResources().getString(R.string.dialog_base_cancel).toUpperCase(), view12 -> {
                            materialDialog.dismiss();
                        });
                        materialDialog.setPositiveButton(getResources().getString(R.string.savvv).toUpperCase(), view12 -> {
                            try {
                                // The spinner, amount and comment are read when the user confirms,
                                // so edits made while the confirmation is open are still saved.
                                payment.setPaymentType(((PaymentTypes) binding.sPaymentType.getSelectedItem()).id);
                                payment.setAmount(parseAmount());
                                payment.setComment(binding.etComment.getText().toString());

                                // On an exception the trace is printed, an error message is shown
                                // and both dialogs stay open, because the dismiss calls come after
                                // save.
                                PaymentDocumentsH.save(payment);
                                materialDialog.dismiss();
                                dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                            }
                        });
                        materialDialog.show();
                    } else {
                        Toast.makeText(RenbevioContext.getInstance().getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), getString(R.string.dialog_create_payment_error_empty_amount), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private boolean isValidTTExtId() {
        // False only when both ids are null.
        return posId != null || visitId != null;
    }

    private double parseAmount() {
        try {
            // Accepts a comma as the decimal separator; "12,5" parses as 12.5. Any unparsable text
            // yields 0, which the OK check treats as no amount.
            return Double.parseDouble(binding.etAmount.getText().toString().replace(",", "."));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal, whether after save, delete, the cancel button or a framework
        // close.
        super.onDismiss(dialogInterface);
        if (onClosed != null) {
            onClosed.onClosed();
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
    }

    public void show(FragmentManager fm) {
        // Uses the class's simple name as the fragment tag.
        show(fm, getClass().getSimpleName());
    }


    public interface OnClosed {
        void onClosed();
    }

    public class DecimalDigitsInputFilter implements InputFilter {

        private int digitsBeforeZero;
        private int digitsAfterZero;
        private String result;
        private final String emptyString = "";

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            this.digitsBeforeZero = digitsBeforeZero;
            this.digitsAfterZero = digitsAfterZero;
        }

        /**
         * Returning null accepts the edit unchanged; returning the empty string rejects it.
         */
        @Override
        public CharSequence filter(CharSequence source,
                                   int start,
                                   int end,
                                   Spanned dest,
                                   int dstart,
                                   int dend) {

            // Deletions have an empty source and are always accepted.
            if (source.length() < 1) {
                return null;
            }

            // Build the text as it would be after the insertion and check digit counts
            result = dest.toString();
            // The check puts the whole inserted text in place of dstart..dend. A comma counts as a
            // point for counting only, and the typed character itself is kept.
            result = new StringBuilder(result).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
            result = result.replace(",", ".");
            int indexPoint = result.indexOf(".");
            // With a point, its index is the number of characters before it. "12345678." passes
            // with index 8, and "123456789." fails with index 9. With the text "12.5", typing "3"
            // gives two decimals and passes, and typing another digit then gives three and is
            // rejected.
            if (indexPoint != -1) {
                if(indexPoint > digitsBeforeZero) {
                    return emptyString;
                }
                int digitsAfterZero = result.length() - (indexPoint + 1);
                if (digitsAfterZero > this.digitsAfterZero) {
                    return emptyString;
                }
            } else if (result.length() > digitsBeforeZero) {
                return emptyString;
            }

            return null;
        }

        public String addChar(String str, char ch, int position) {
            StringBuilder sb = new StringBuilder(str);
            sb.insert(position, ch);
            return sb.toString();
        }
    }

    private void initViewModel(String twinId) {
        ContactListViewModelFactory factory = new ContactListViewModelFactory(twinId);
        // Scoped to the activity, so an existing instance is reused and the factory's twinId is
        // then ignored. The instance is moved to this twin, and a selection from an earlier dialog
        // in the same activity is delivered again only when it is a contact of this twin.
        contactListViewModel = new ViewModelProvider(requireActivity(), factory).get(ContactListViewModel.class);
        contactListViewModel.onTwinIdUpdated(twinId);
        Contacts chosen = contactListViewModel.getSelectedContactsLiveData().getValue();
        if (chosen != null && !twinId.equals(chosen.getTwinID())) contactListViewModel.getSelectedContactsLiveData().setValue(null);
        // Null values are ignored, so clearing the selection leaves the label and the payment's
        // contact id as they were.
        contactListViewModel.getSelectedContactsLiveData().observe(getViewLifecycleOwner(), contacts -> {
            if (contacts == null) return;
            binding.tvContacts.setText(contacts.getFIO());
            payment.setContactExtId(contacts.extID());
        });
    }
}
