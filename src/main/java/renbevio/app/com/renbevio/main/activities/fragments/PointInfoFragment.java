/*
 * Builds a read-only information screen for one point of sale and the clients linked to it.
 * `onCreateView` takes the point either from the address id in the arguments or from the current
 * visit held in `RenbevioContext`, and loads the clients by that point's identifier into the
 * `clients` and `pointOfSale` fields. `fillData` reads those fields to fill in the name and
 * address, the sales channel and the non-empty custom attributes. It then inflates one card per
 * client, each with contract and license rows that the user can collapse. A failure while loading
 * shows a dialog and goes to `ErrorHandler`; a failure while filling is only printed.
 */
package renbevio.app.com.renbevio.main.activities.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.FragmentInfoTtBinding;
import renbevio.app.com.renbevio.databinding.ItemTtInfoClientBinding;
import renbevio.app.com.renbevio.databinding.ItemTtInfoClientContractBinding;
import renbevio.app.com.renbevio.databinding.ItemTtInfoClientLicenseBinding;
import renbevio.app.com.renbevio.databinding.ItemTtInfoCustomFieldBinding;
import renbevio.app.com.renbevio.main.businessLayer.helpers.ContractH;
import renbevio.app.com.renbevio.main.businessLayer.helpers.LicenseH;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.AttributesForMK;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Clients;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.ContractHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Licenses;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.List;

public class PointInfoFragment extends Fragment {

    /**
     * Argument key for the point's address id. It is read only when `ARG_FROM_VISIT` is false, and
     * the same value both selects the clients and constructs the `PointsOfSale`.
     */
    private static final String ARG_ADDRESS = "addressID";
    /**
     * Boolean argument key. `getBoolean` returns false when the key is absent, so a bundle without
     * this flag takes the address-id path.
     */
    private static final String ARG_FROM_VISIT = "FromVisit";

    /**
     * Created in `onCreateView` and read by `fillData`, so `fillData` must run only after
     * inflation.
     */
    private FragmentInfoTtBinding binding;
    /**
     * Returned from `onCreateView`; if inflating the binding throws, it stays null and that null
     * is returned.
     */
    private View rootView = null;
    /**
     * Set together with `pointOfSale` in `onCreateView`, from the same point identifier, so the
     * client cards match the point shown above them.
     */
    private List<Clients> clients;
    private PointsOfSale pointOfSale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            binding = FragmentInfoTtBinding.inflate(inflater);
            rootView = binding.getRoot();

            // Both branches must assign `clients` and `pointOfSale` before `fillData` runs,
            // because `fillData` dereferences both.
            if (getArguments() != null) {
                if (!getArguments().getBoolean(ARG_FROM_VISIT)) {
                    //Выбранная точка
                    clients = Clients.getAllClientsByTTExt(getArguments().getString(ARG_ADDRESS));
                    // On this path the point object is built from the address id. The visit path
                    // instead reuses the context's object and looks clients up by its ExtID.
                    pointOfSale = new PointsOfSale(getArguments().getString(ARG_ADDRESS));
                } else {
                    //Текущее посещение
                    clients = Clients.getAllClientsByTTExt(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID());
                    pointOfSale = RenbevioContext.getInstance().getCurrentPointOfSale();
                }
            }

            // The inflater is passed on because `fillData` inflates child bindings for custom
            // fields, client cards, contracts and licenses.
            fillData(inflater);
        } catch (Exception e) {
            CustomDialog.show(getActivity(),
                    getResources().getString(R.string.title_client),
                    getResources().getString(R.string.client_addr_exceptionCreateForm));
            ErrorHandler.catchError("Exception in clientForm.onCreate", e);
        }

        return rootView;
    }

    /**
     * Fills the fixed fields, then rebuilds three dynamic lists. Each container is emptied with
     * `removeAllViews` before rows are added, so calling this again does not duplicate rows.
     */
    private void fillData(LayoutInflater inflater) {
        try {
            //Основные данные
            binding.tvTtName.setText(pointOfSale.getName());
            binding.tvTtAddress.setText(pointOfSale.getStreetAddress());

            //Канал продажи
            String channelName = Db.getInstance().getDataStringValue(String.format("select Name from ChannelSales where ID = '%s'",
                    pointOfSale.getChannelSaleID()), null);
            if (!TextUtils.isEmpty(channelName)) {
                binding.lloChannel.setVisibility(View.VISIBLE);
                binding.tvChannelValue.setText(channelName);
            } else {
                binding.lloChannel.setVisibility(View.GONE);
            }

            //Кастомные поля
            List<AttributesForMK> customAttributesForPointID = AttributesForMK.getCustomAttributesForPointID(pointOfSale.getExtID());
            binding.lloCustomFieldsList.removeAllViews();
            // The container's visibility follows the size of the attribute list; whether each
            // attribute produces a row is decided inside the loop.
            if (customAttributesForPointID.size() > 0) {
                binding.lloCustomFieldsList.setVisibility(View.VISIBLE);

                for (AttributesForMK customAttributesForMK : customAttributesForPointID) {
                    // Attributes with a null or empty value are skipped, so no label appears
                    // without a value.
                    if (TextUtils.isEmpty(customAttributesForMK.getValue())) continue;
                    ItemTtInfoCustomFieldBinding ttInfoCustomFieldBinding = ItemTtInfoCustomFieldBinding.inflate(inflater);
                    ttInfoCustomFieldBinding.tvCustomFieldLabel.setText(customAttributesForMK.getLocalizedName());
                    ttInfoCustomFieldBinding.tvCustomFieldValue.setText(customAttributesForMK.getValue());
                    binding.lloCustomFieldsList.addView(ttInfoCustomFieldBinding.getRoot());
                }
            } else {
                binding.lloCustomFieldsList.setVisibility(View.GONE);
            }


            //(Контрагенты, Лицензии, Контракты)
            binding.lloContragentsList.removeAllViews();
            // One card is built per client. When the list is empty, both the section title and its
            // container are hidden.
            if (clients.size() > 0) {
                binding.tvContragentsTitle.setVisibility(View.VISIBLE);
                binding.lloContragentsList.setVisibility(View.VISIBLE);

                for (Clients client : clients) {
                    ItemTtInfoClientBinding ttInfoClientBinding = ItemTtInfoClientBinding.inflate(inflater);

                    ttInfoClientBinding.tvContragentTitle.setText(client.getName());
                    if (!TextUtils.isEmpty(client.getStreetAddress())) {
                        ttInfoClientBinding.tvContragentAddress.setText(client.getStreetAddress());
                        ttInfoClientBinding.tvContragentAddress.setVisibility(View.VISIBLE);
                    } else {
                        ttInfoClientBinding.tvContragentAddress.setVisibility(View.GONE);
                    }
                    // The registration number is shown as returned, with no empty check, unlike
                    // the address above.
                    ttInfoClientBinding.tvEDRPOUValue.setText(client.getRegNumb());

                    // Contracts are fetched per client. The title and items are shown only when at
                    // least one contract exists; each field row below is hidden when its value is
                    // empty or null.
                    final List<ContractHeaders> contracts = ContractH.getContractsForClient(client);
                    if (contracts.size() > 0) {
                        ttInfoClientBinding.lloContractsTitle.setVisibility(View.VISIBLE);
                        ttInfoClientBinding.lloContractsItems.setVisibility(View.VISIBLE);
                    } else {
                        ttInfoClientBinding.lloContractsTitle.setVisibility(View.GONE);
                        ttInfoClientBinding.lloContractsItems.setVisibility(View.GONE);
                    }
                    ttInfoClientBinding.lloContractsItems.removeAllViews();
                    for (ContractHeaders contract : contracts) {
                        ItemTtInfoClientContractBinding ttInfoClientContractBinding = ItemTtInfoClientContractBinding.inflate(inflater);

                        // The card title joins the prefix string and the contract code with a
                        // space, even when the code row below is hidden.
                        ttInfoClientContractBinding.tvContragentContractTitle.setText(getString(R.string.contract_prefix) + " " + contract.getCode());
                        ttInfoClientContractBinding.lloName.setVisibility(TextUtils.isEmpty(contract.getName()) ? View.GONE : View.VISIBLE);
                        ttInfoClientContractBinding.tvNameValue.setText(contract.getName());
                        ttInfoClientContractBinding.lloCode.setVisibility(TextUtils.isEmpty(contract.getCode()) ? View.GONE : View.VISIBLE);
                        ttInfoClientContractBinding.tvCodeValue.setText(contract.getCode());
                        ttInfoClientContractBinding.lloBeginDate.setVisibility(TextUtils.isEmpty(contract.getValidFrom()) ? View.GONE : View.VISIBLE);
                        ttInfoClientContractBinding.tvBeginDateValue.setText(contract.getValidFrom());
                        ttInfoClientContractBinding.lloEndDate.setVisibility(TextUtils.isEmpty(contract.getValidTo()) ? View.GONE : View.VISIBLE);
                        ttInfoClientContractBinding.tvEndDateValue.setText(contract.getValidTo());
                        // The form row appears only for a non-null form. The text is `form_first`
                        // only when the form equals 1, and `form_second` for any other value; for
                        // example, a form of 2 shows `form_second`.
                        ttInfoClientContractBinding.lloForm.setVisibility((contract.getForm() != null) ? View.VISIBLE : View.GONE);
                        ttInfoClientContractBinding.tvFormValue.setText(
                                (contract.getForm() != null && contract.getForm() == 1 ? getString(R.string.form_first) : getString(R.string.form_second))
                        );
                        ttInfoClientContractBinding.lloPaymentDelay.setVisibility((contract.getPaymentDelay() != null) ? View.VISIBLE : View.GONE);
                        // String concatenation turns the Integer into text, for example a delay of
                        // 30 shows "30". For null it would read "null", but the row is hidden in
                        // that case.
                        ttInfoClientContractBinding.tvPaymentDelayValue.setText("" + contract.getPaymentDelay());
                        ttInfoClientContractBinding.lloCreditLimit.setVisibility((contract.getCreditLimit() != null) ? View.VISIBLE : View.GONE);
                        ttInfoClientContractBinding.tvCreditLimitValue.setText("" + contract.getCreditLimit());

                        ttInfoClientBinding.lloContractsItems.addView(ttInfoClientContractBinding.getRoot());
                    }

                    // Licenses depend on both the client and the point, so the same client can
                    // show different licenses at different points.
                    final List<Licenses> licenses = LicenseH.getLicensesForClient(client, pointOfSale);
                    if (licenses.size() > 0) {
                        ttInfoClientBinding.lloLicensesTitle.setVisibility(View.VISIBLE);
                        ttInfoClientBinding.lloLicensesItems.setVisibility(View.VISIBLE);
                    } else {
                        ttInfoClientBinding.lloLicensesTitle.setVisibility(View.GONE);
                        ttInfoClientBinding.lloLicensesItems.setVisibility(View.GONE);
                    }
                    ttInfoClientBinding.lloLicensesItems.removeAllViews();
                    for (Licenses license : licenses) {
                        ItemTtInfoClientLicenseBinding ttInfoClientLicenseBinding = ItemTtInfoClientLicenseBinding.inflate(inflater);

                        // License fields are read directly as fields rather than through getters;
                        // each detail row is hidden when its text is empty.
                        ttInfoClientLicenseBinding.tvContragentLicenseTitle.setText(getString(R.string.license_prefix) + " " + license.extId);
                        ttInfoClientLicenseBinding.lloDescription.setVisibility(TextUtils.isEmpty(license.descript) ? View.GONE : View.VISIBLE);
                        ttInfoClientLicenseBinding.tvDescriptionValue.setText(license.descript);
                        ttInfoClientLicenseBinding.lloBeginDate.setVisibility(TextUtils.isEmpty(license.validFrom) ? View.GONE : View.VISIBLE);
                        ttInfoClientLicenseBinding.tvBeginDateValue.setText(license.validFrom);
                        ttInfoClientLicenseBinding.lloEndDate.setVisibility(TextUtils.isEmpty(license.validTill) ? View.GONE : View.VISIBLE);
                        ttInfoClientLicenseBinding.tvEndDateValue.setText(license.validTill);

                        ttInfoClientBinding.lloLicensesItems.addView(ttInfoClientLicenseBinding.getRoot());
                    }

                    // Toggles the contracts list based on its current visibility: visible becomes
                    // hidden with the arrow at 0 degrees, otherwise it is shown with the arrow at
                    // 180. The lambda captures this iteration's binding, so each card toggles only
                    // itself.
                    ttInfoClientBinding.lloContractsTitle.setOnClickListener(view -> {
                        if (ttInfoClientBinding.lloContractsItems.getVisibility() == View.VISIBLE) {
                            ttInfoClientBinding.lloContractsItems.setVisibility(View.GONE);
                            ttInfoClientBinding.ivContragentArrow.setRotation(0);
                        } else {
                            ttInfoClientBinding.lloContractsItems.setVisibility(View.VISIBLE);
                            ttInfoClientBinding.ivContragentArrow.setRotation(180);
                        }
                    });
                    // The same toggle for licenses, using the licenses arrow.
                    ttInfoClientBinding.lloLicensesTitle.setOnClickListener(view -> {
                        if (ttInfoClientBinding.lloLicensesItems.getVisibility() == View.VISIBLE) {
                            ttInfoClientBinding.lloLicensesItems.setVisibility(View.GONE);
                            ttInfoClientBinding.ivLicensesArrow.setRotation(0);
                        } else {
                            ttInfoClientBinding.lloLicensesItems.setVisibility(View.VISIBLE);
                            ttInfoClientBinding.ivLicensesArrow.setRotation(180);
                        }
                    });

                    // Every card starts expanded: both item containers are visible and both arrows
                    // sit at 180, which matches the state the click handlers test for.
                    ttInfoClientBinding.lloContractsItems.setVisibility(View.VISIBLE);
                    ttInfoClientBinding.lloLicensesItems.setVisibility(View.VISIBLE);
                    ttInfoClientBinding.ivContragentArrow.setRotation(180);
                    ttInfoClientBinding.ivLicensesArrow.setRotation(180);

                    // The card is added only after all its rows and listeners are set up.
                    binding.lloContragentsList.addView(ttInfoClientBinding.getRoot());
                }
            } else {
                binding.tvContragentsTitle.setVisibility(View.GONE);
                binding.lloContragentsList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
