package renbevio.app.com.renbevio.docs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.RemnantsAdapter;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.order.OrderHost;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renbevio.app.com.renbevio.docs.DocsHost.*;

/**
 * The store stock count of the visit's point, typed per product on the calculator keyboard,
 * saved as the visit's remnant document for the point's twin, linked by the visit's order (the
 * remnant typed there added to it) and sent once.
 */
@RunWith(RobolectricTestRunner.class)
public class RemnantsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    @Test
    public void stockCountIsSavedReopenedAndSent() {
        Activity main = dayStarted(backend);
        startVisit(main, "TT-001");
        Activity remnants = openStep(main, StagesHelper.STEP_REMNANTS);
        RecyclerView list = remnants.findViewById(R.id.recyclerView);
        RemnantsAdapter adapter = (RemnantsAdapter) list.getAdapter();
        // The 8 products of the point's channel under their named category rows.
        List<View> rows = rows(list);
        int first = -1;
        int products = 0;
        List<String> categories = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).findViewById(R.id.value) != null) {
                products++;
                first = first < 0 ? i : first;
            } else {
                categories.add(text(rows.get(i), R.id.name));
            }
        }
        assertEquals(8, products);
        assertEquals(List.of("Drinks", "Snacks"), categories);

        // 42 on the first product, 7 on the next line; a count cleared on the third is not saved.
        tapRow(list, first);
        String p1 = adapter.getSelectedRemnant().idProduct;
        key(remnants, R.id.buttonFour);
        key(remnants, R.id.buttonTwo);
        key(remnants, R.id.buttonLineDown);
        key(remnants, R.id.buttonSeven);
        String p2 = adapter.getSelectedRemnant().idProduct;
        key(remnants, R.id.buttonLineDown);
        key(remnants, R.id.buttonFive);
        key(remnants, R.id.buttonClear);
        // Line up from the first product lands on its category row, where a digit counts nothing.
        tapRow(list, first);
        key(remnants, R.id.buttonLineUp);
        key(remnants, R.id.buttonFive);
        assertEquals("42", text(rows(list).get(first), R.id.value));
        assertEquals("0", text(rows(list).get(first + 2), R.id.value));

        menu(remnants, R.id.action_done);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(remnants.isFinishing());

        String visit = value("SELECT ID FROM Visits WHERE TTExtID = ?", "TT-001");
        String doc = value("SELECT id FROM RemnantDocuments WHERE VisitID = ?", visit);
        assertEquals("TW-001", value("SELECT TwinId FROM RemnantDocuments WHERE id = ?", doc));
        assertEquals("2", value("SELECT count(*) FROM RemnantDocumentsDetails WHERE RemnantDocID = ?", doc));

        // Opened again in the visit, the screen shows the stored counts.
        Activity again = openStep(main, StagesHelper.STEP_REMNANTS);
        List<View> shown = rows(again.findViewById(R.id.recyclerView));
        assertEquals("42", text(shown.get(first), R.id.value));
        assertEquals("7", text(shown.get(first + 1), R.id.value));
        assertEquals("0", text(shown.get(first + 2), R.id.value));

        // The order of the visit, a shelf remnant typed in it, links this count and adds the remnant.
        OrderDocActivity order = (OrderDocActivity) openStep(main, StagesHelper.STEP_ORDER);
        OrderHost.header(order).getDialog().findViewById(R.id.tvButtonOk).performClick();
        OrderHost.tapCell(order, "Nordic Cola 0.5 l", order.getString(R.string.header_ordersi));
        order.findViewById(R.id.buttonSix).performClick();
        OrderHost.tapCell(order, "Crunchy chips cheese 75 g", order.getString(R.string.header_remnants));
        order.findViewById(R.id.buttonThree).performClick();
        shadowOf(order).clickMenuItem(R.id.action_order_save);
        assertTrue(order.isFinishing());
        assertEquals("1", value("SELECT count(*) FROM RemnantDocuments WHERE VisitID = ?", visit));
        String ordered = value("SELECT ID FROM OrderHeaders WHERE VisitID = ? AND idPairedRemnantDocument = ?", visit, doc);
        assertEquals(ordered, value("SELECT idPairedOrderFirstForm FROM RemnantDocuments WHERE id = ?", doc));

        ObjectNode sent = upload(main, backend, "RemnantDocuments", "id", doc);
        assertEquals(1, backend.rows("RemnantDocuments").stream().filter(r -> visit.equalsIgnoreCase(r.path("visitId").asText())).count());
        assertEquals("TW-001", sent.path("twinId").asText());
        Map<String, Integer> items = new HashMap<>();
        for (JsonNode item : sent.path("orderRemnantItems")) {
            items.put(item.path("productId").asText(), item.path("quantity").asInt());
        }
        assertEquals(Map.of(p1, 42, p2, 7, "P-008", 3), items);
    }

    @Test
    public void lineDownOnASearchThatFindsNothingLeavesTheListUsable() {
        Activity main = dayStarted(backend);
        startVisit(main, "TT-001");
        Activity remnants = openStep(main, StagesHelper.STEP_REMNANTS);
        RecyclerView list = remnants.findViewById(R.id.recyclerView);
        RemnantsAdapter adapter = (RemnantsAdapter) list.getAdapter();
        int count = adapter.getItemCount();

        SearchView search = (SearchView) ((Toolbar) remnants.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search_item).getActionView();
        search.setQuery("no such product", false);
        assertEquals(0, adapter.getItemCount());
        key(remnants, R.id.buttonLineDown);
        assertNull(adapter.getSelectedRemnant());

        search.setQuery("", false);
        assertEquals(count, adapter.getItemCount());
        key(remnants, R.id.buttonLineDown);
        assertNotNull(adapter.getSelectedRemnant());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void key(Activity screen, int id) {
        screen.findViewById(R.id.keyboardCalc).findViewById(id).performClick();
    }
}
