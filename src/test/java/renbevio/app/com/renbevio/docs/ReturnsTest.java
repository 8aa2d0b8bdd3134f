package renbevio.app.com.renbevio.docs;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.ReturnsAdapter;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.main.enums.ReturnReasonTypes;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static renbevio.app.com.renbevio.docs.DocsHost.*;

/**
 * A return at the visit's point, with the client twin and contact in its header, quantities
 * per return reason typed on the calculator keyboard, saved and sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    @Test
    public void returnWithTwoReasonsIsSavedAndSent() {
        Activity main = dayStarted(backend);
        startVisit(main, "TT-001");
        Activity returns = openStep(main, StagesHelper.STEP_RETURNS);

        // Header: the point's client and a contact picked from the twin's contacts.
        AlertDialog header = (AlertDialog) ShadowDialog.getLatestDialog();
        header.findViewById(R.id.etEditContect).performClick();
        pickFirstContact(returns);
        assertEquals("Kadri Tamm", ((EditText) header.findViewById(R.id.etEditContect)).getText().toString());
        header.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        RecyclerView list = returns.findViewById(R.id.recyclerView);
        runUntil(() -> list.getAdapter().getItemCount() > 0);
        // The point's channel holds 8 products.
        assertEquals(8, list.getAdapter().getItemCount());

        // First product: reason "Expired", 12 typed on the keyboard.
        tapRow(list, 0);
        ReturnsAdapter adapter = (ReturnsAdapter) list.getAdapter();
        String product = adapter.getSelectedReturn().idProduct;
        select(returns.findViewById(R.id.sReturnReason), 1);
        returns.findViewById(R.id.buttonOne).performClick();
        returns.findViewById(R.id.buttonTwo).performClick();
        assertEquals("12", adapter.getSelectedReturn().returns);

        // The same product with a second reason; a quantity of 0 is refused first.
        returns.findViewById(R.id.ivAddProductReturnReason).performClick();
        idle();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.etCount)).setText("0");
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(returns.getString(R.string.return_min_value), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        ((EditText) add.findViewById(R.id.etCount)).setText("3");
        Spinner reasons = add.findViewById(R.id.spnReason);
        for (int i = 0; i < reasons.getCount(); i++) {
            if (((ReturnReasonTypes) reasons.getItemAtPosition(i)).id == 2) {
                reasons.setSelection(i);
            }
        }
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(9, list.getAdapter().getItemCount());

        menu(returns, R.id.action_done);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(returns.isFinishing());

        String visit = value("SELECT ID FROM Visits WHERE TTExtID = ?", "TT-001");
        String doc = value("SELECT id FROM ReturnDocuments WHERE VisitID = ?", visit);
        assertEquals("TW-001", value("SELECT TwinId FROM ReturnDocuments WHERE id = ?", doc));
        assertEquals("CT-01", value("SELECT Contact FROM ReturnDocuments WHERE id = ?", doc));
        assertEquals("1:12.0,2:3.0", value("SELECT group_concat(ReasonId || ':' || Quantity) FROM "
                + "(SELECT * FROM ReturnDocumentsDetails WHERE ReturnDocID = ? AND ProductId = ? ORDER BY ReasonId)", doc, product));

        // The visit's documents go out with the next upload.
        ObjectNode sent = upload(main, backend, "ReturnDocuments", "id", doc);
        assertEquals("CT-01", sent.path("contact").asText());
        assertEquals(2, sent.path("orderReturnItems").size());
        for (JsonNode item : sent.path("orderReturnItems")) {
            assertEquals(product, item.path("productId").asText());
        }
        // and are marked sent once the server has them.
        runUntil(() -> "1".equals(value("SELECT Sent FROM ReturnDocuments WHERE id = ?", doc)));
    }

    @Test
    public void lineDownOnASearchThatFindsNothingLeavesTheListUsable() {
        Activity main = dayStarted(backend);
        startVisit(main, "TT-001");
        Activity returns = openStep(main, StagesHelper.STEP_RETURNS);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView list = returns.findViewById(R.id.recyclerView);
        runUntil(() -> list.getAdapter().getItemCount() > 0);
        ReturnsAdapter adapter = (ReturnsAdapter) list.getAdapter();

        SearchView search = (SearchView) ((Toolbar) returns.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search_item).getActionView();
        search.setQuery("no such product", false);
        runUntil(() -> list.getAdapter().getItemCount() == 0);
        returns.findViewById(R.id.keyboardCalc).findViewById(R.id.buttonLineDown).performClick();
        assertNull(adapter.getSelectedReturn());

        search.setQuery("", false);
        runUntil(() -> list.getAdapter().getItemCount() == 8);
        returns.findViewById(R.id.keyboardCalc).findViewById(R.id.buttonLineDown).performClick();
        assertNotNull(adapter.getSelectedReturn());
    }
}
