package renbevio.app.com.renbevio.docs;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import renbevio.app.com.renbevio.R;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static renbevio.app.com.renbevio.docs.DocsHost.*;

/**
 * J32 without balances, in a process of its own (an earlier test's day would leave its threads running
 * into this one's files): the client's invoices are grouped by contract; the filter keeps the point's own.
 */
@RunWith(RobolectricTestRunner.class)
public class DebtsByInvoicesTest {

    private static final String STEP_DEBS = "04E0E1C1-07B7-4E69-833B-F2348D0D0E87";

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    @Test
    public void invoicesGroupedByContractAndFilteredToThePoint() {
        // The client's balance is moved to another client, so its invoices are what the screen shows.
        ObjectNode balance = find(backend, "Balances", "clientExtId", "CL-01");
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
}
