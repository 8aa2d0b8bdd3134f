package renbevio.app.com.renbevio.docs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.enums.PaymentTypes;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static renbevio.app.com.renbevio.docs.DocsHost.*;

/**
 * The visit's debts, from the point's clients to their contract balances or, without
 * balances, to the invoices grouped by contract; a bank payment with a contact taken on a balance,
 * edited, sent, deleted; a contact picked for one client not carried to the next client's
 * payment; a payment open when the screen is built again closed; the point filter.
 */
@RunWith(RobolectricTestRunner.class)
public class DebtsTest {

    private static final String STEP_DEBS = "04E0E1C1-07B7-4E69-833B-F2348D0D0E87";

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    @Test
    public void paymentOnABalanceIsTakenEditedSentAndDeleted() {
        // Cash is the default type, so the bank payment below is the user's pick.
        ObjectNode cash = find(backend, "LocalSettings", "Name", "default_payment_type");
        backend.put("LocalSettings", cash.put("Value", "0"), "Name");
        Activity main = dayStarted(backend);
        startVisit(main, "TT-001");
        Activity debts = openStep(main, STEP_DEBS);
        RecyclerView content = debts.findViewById(R.id.rcContent);

        // The point's client with its debt; it opens its contract balances, which open no further.
        List<View> clients = rows(content);
        assertEquals(1, clients.size());
        assertEquals("Kadri Foods OÜ", text(clients.get(0), R.id.tvClientName));
        assertTrue(text(clients.get(0), R.id.tvTotalDebtValue).startsWith("308"));
        tapRow(content, 0);
        List<View> balances = rows(content);
        assertEquals(1, balances.size());
        assertTrue(text(balances.get(0), R.id.tvContractName).endsWith("SC-2401"));
        tapRow(content, 0);
        assertEquals(debts.getString(R.string.can_not_open_balance_message), ShadowToast.getTextOfLatestToast());

        // A payment of 0 is refused; 50 by bank with the client's contact is saved.
        balances.get(0).findViewById(R.id.ivReceiveMoney).performClick();
        idle();
        DialogFragment pay = payment(debts);
        EditText amount = pay.getView().findViewById(R.id.etAmount);
        assertEquals("308.50", amount.getText().toString());
        amount.setText("0");
        pay.getView().findViewById(R.id.tvButtonOk).performClick();
        assertEquals(debts.getString(R.string.dialog_create_payment_error_empty_amount), ShadowToast.getTextOfLatestToast());
        amount.setText("50");
        Spinner type = pay.getView().findViewById(R.id.sPaymentType);
        for (int i = 0; i < type.getCount(); i++) {
            if (type.getItemAtPosition(i) == PaymentTypes.BANK) {
                type.setSelection(i);
            }
        }
        pay.getView().findViewById(R.id.tvContacts).performClick();
        pickFirstContact(debts);
        save(pay);
        String visit = value("SELECT ID FROM Visits WHERE TTExtID = ?", "TT-001");
        String id = value("SELECT id FROM Payments WHERE visitId = ?", visit);
        assertEquals("50.00", value("SELECT printf('%.2f', amount) FROM Payments WHERE id = ?", id));
        assertEquals(String.valueOf(PaymentTypes.BANK.id), value("SELECT paymentType FROM Payments WHERE id = ?", id));
        assertEquals("CT-01", value("SELECT contactExtId FROM Payments WHERE id = ?", id));
        assertEquals("CN-01", value("SELECT contractHeaderId FROM Payments WHERE id = ?", id));
        assertTrue(text(rows(content).get(0), R.id.tvPaymentValue).startsWith("50"));

        // The same balance opens the stored payment, by bank; it is changed to 60 and sent as bank.
        rows(content).get(0).findViewById(R.id.ivReceiveMoney).performClick();
        idle();
        pay = payment(debts);
        assertEquals(View.VISIBLE, pay.getView().findViewById(R.id.tvButtonDelete).getVisibility());
        assertEquals(PaymentTypes.BANK, ((Spinner) pay.getView().findViewById(R.id.sPaymentType)).getSelectedItem());
        ((EditText) pay.getView().findViewById(R.id.etAmount)).setText("60");
        save(pay);
        assertEquals("60.00", value("SELECT printf('%.2f', amount) FROM Payments WHERE id = ?", id));

        ObjectNode sent = upload(main, backend, "PaymentDocuments", "id", id);
        assertEquals(60.0, sent.path("amount").asDouble(), 0.001);
        assertEquals("CT-01", sent.path("contactExtId").asText());
        assertEquals(PaymentTypes.BANK.id, sent.path("paymentType").asInt());

        // Deleted, the balance shows no payment.
        rows(content).get(0).findViewById(R.id.ivReceiveMoney).performClick();
        idle();
        payment(debts).getView().findViewById(R.id.tvButtonDelete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(value("SELECT id FROM Payments WHERE id = ?", id));
        assertEquals(View.GONE, rows(content).get(0).findViewById(R.id.tvPaymentValue).getVisibility());
    }

    /** Without balances the client's invoices are grouped by contract; the filter keeps the point's own. */
    @Test
    public void invoicesGroupedByContractAndFilteredToThePoint() {
        // The client's balance is moved to another client, so its invoices are what the screen shows.
        ObjectNode balance = row(backend, "Balances", "clientExtId", "CL-01");
        balance.put("clientExtId", "CL-09");
        backend.put("Balances", balance, "contractHeaderExtId");
        try {
            Activity main = dayStarted(backend);
            startVisit(main, "TT-001");
            Activity debts = openStep(main, STEP_DEBS);
            RecyclerView content = debts.findViewById(R.id.rcContent);

            tapRow(content, 0);
            List<View> groups = rows(content);
            assertEquals(1, groups.size());
            assertTrue(text(groups.get(0), R.id.tvContractName).endsWith("SC-2401"));
            tapRow(content, 0);
            assertEquals(2, rows(content).size());

            menu(debts, R.id.filter_item);
            tapRow(content, 0);
            tapRow(content, 0);
            List<View> invoices = rows(content);
            assertEquals(1, invoices.size());
            assertTrue(text(invoices.get(0), R.id.tvDocumentNumber).endsWith("INV-101"));
        } finally {
            balance.put("clientExtId", "CL-01");
            backend.put("Balances", balance, "contractHeaderExtId");
        }
    }

    /** A debt of six whole digits is grouped by threes with nothing before it. */
    @Test
    public void aSixDigitDebtIsShownWithoutALeadingSpace() {
        ObjectNode balance = row(backend, "Balances", "clientExtId", "CL-01");
        backend.put("Balances", balance.put("balance", 123456.0), "contractHeaderExtId");
        Activity main = dayStarted(backend);
        startVisit(main, "TT-001");
        Activity debts = openStep(main, STEP_DEBS);
        String shown = text(rows(debts.findViewById(R.id.rcContent)).get(0), R.id.tvTotalDebtValue);
        assertTrue(shown, shown.startsWith("123 456"));
    }

    @Test
    public void anAmountTypedWithADecimalCommaIsSaved() {
        Activity main = dayStarted(backend);
        startVisit(main, "TT-001");
        Activity debts = openStep(main, STEP_DEBS);
        RecyclerView content = debts.findViewById(R.id.rcContent);
        tapRow(content, 0);
        rows(content).get(0).findViewById(R.id.ivReceiveMoney).performClick();
        idle();
        DialogFragment pay = payment(debts);
        ((EditText) pay.getView().findViewById(R.id.etAmount)).setText("12,5");
        pay.getView().findViewById(R.id.tvContacts).performClick();
        pickFirstContact(debts);
        save(pay);
        String visit = value("SELECT ID FROM Visits WHERE TTExtID = ?", "TT-001");
        assertEquals("12.50", value("SELECT printf('%.2f', amount) FROM Payments WHERE visitId = ?", visit));
    }

    /** A contact picked for one client's payment is not written to the next client's payment. */
    @Test
    public void aContactPickedForOneClientStaysWithThatClientsPayment() {
        backend.put("Twins", JsonNodeFactory.instance.objectNode().put("ID", "TW-005").put("ClientExtID", "CL-02").put("TTExtID", "TT-001"), "ID");
        Activity main = dayStarted(backend);
        startVisit(main, "TT-001");
        Activity debts = openStep(main, STEP_DEBS);
        RecyclerView content = debts.findViewById(R.id.rcContent);
        for (String client : new String[]{"Kadri Foods OÜ", "Kristiine Retail AS"}) {
            List<View> clients = rows(content);
            tapRow(content, client.equals(text(clients.get(0), R.id.tvClientName)) ? 0 : 1);
            rows(content).get(0).findViewById(R.id.ivReceiveMoney).performClick();
            idle();
            if (client.startsWith("Kadri")) {
                payment(debts).getView().findViewById(R.id.tvContacts).performClick();
                pickFirstContact(debts);
            }
            save(payment(debts));
            debts.onBackPressed();
        }
        assertEquals("CT-01", value("SELECT contactExtId FROM Payments WHERE clientId = 'CL-01'"));
        assertNull(value("SELECT contactExtId FROM Payments WHERE clientId = 'CL-02'"));
    }

    @Test
    public void aPaymentOpenWhenTheScreenIsBuiltAgainIsClosed() {
        Activity main = dayStarted(backend);
        startVisit(main, "TT-001");
        Activity debts = openStep(main, STEP_DEBS);
        tapRow(debts.findViewById(R.id.rcContent), 0);
        rows(debts.findViewById(R.id.rcContent)).get(0).findViewById(R.id.ivReceiveMoney).performClick();
        idle();
        assertNull(payment(AppStart.recreate(debts)));
    }

    private static void save(DialogFragment pay) {
        pay.getView().findViewById(R.id.tvButtonOk).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static ObjectNode row(BackendRule backend, String table, String field, String value) {
        return find(backend, table, field, value);
    }

    private static DialogFragment payment(Activity debts) {
        return (DialogFragment) ((FragmentActivity) debts).getSupportFragmentManager().findFragmentByTag("CreatePaymentDialog");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
