package renbevio.app.com.renbevio.tasks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.DocsProdDetailsActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.controlls.DataGrid;
import renbevio.app.com.renbevio.main.dialogs.ExecutedDocumentsFilterDialog;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J39: my executed documents, their server status, the filter and a document's products. */
@RunWith(RobolectricTestRunner.class)
public class MyDocsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        TasksHost.freshProcess();
    }

    private static TextView cell(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = cell(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsMadeDocumentsWithServerStatusFiltersAndOpensProducts() {
        // The office has delivered last week's order.
        ObjectNode order = backend.rows("OrderHeaders").get(0).deepCopy();
        order.put("_extStatus", "Delivered");
        backend.put("OrderHeaders", order, "ID");
        String orderId = order.get("ID").asText();

        StartActivity main = TasksHost.startDay(backend);
        Activity docs = TasksHost.drawer(main, R.id.nav_done_orders);
        DataGrid grid = docs.findViewById(R.id.dataGridDocList);
        TasksHost.runUntil(() -> "Delivered".equals(TasksHost.value("SELECT ExtStatus FROM OrderHeaders WHERE ID = ?", orderId)));
        // Today's documents only, at first: none were made today.
        assertEquals(0, grid.getRowCount());

        shadowOf(docs).clickMenuItem(R.id.action_filter_docs);
        TasksHost.runUntil(() -> true);
        DialogFragment filter = null;
        for (Fragment f : ((AppCompatActivity) docs).getSupportFragmentManager().getFragments()) {
            if (f instanceof ExecutedDocumentsFilterDialog) {
                filter = (DialogFragment) f;
            }
        }
        View dialog = filter.getView();
        dialog.findViewById(R.id.rbPeriodAll).performClick();
        ((CheckBox) dialog.findViewById(R.id.cbDocTypePayment)).setChecked(false);
        dialog.findViewById(R.id.tvButtonApply).performClick();
        TasksHost.runUntil(() -> true);

        // Orders, remnants and returns of every day, newest first; payments left out.
        assertEquals(3, grid.getRowCount());
        assertEquals(docs.getString(R.string.my_docs_order), grid.getCellValue(0, grid.getColumns().getColumnIndexByDbField("DocType")));
        // A tap on the sorted column's header turns the order round once.
        cell(grid, docs.getString(R.string.header_createdate) + " \u25BC").performClick();
        TasksHost.runUntil(() -> true);
        assertEquals(docs.getString(R.string.my_docs_remnant), grid.getCellValue(0, grid.getColumns().getColumnIndexByDbField("DocType")));
        assertNotNull(cell(grid, docs.getString(R.string.header_createdate) + " \u25B2"));
        int status = grid.getColumns().getColumnIndexByDbField("ExtStatus");
        int type = grid.getColumns().getColumnIndexByDbField("DocType");
        for (int row = 0; row < grid.getRowCount(); row++) {
            if (docs.getString(R.string.my_docs_order).equals(grid.getCellValue(row, type))) {
                assertEquals("Delivered", grid.getCellValue(row, status));
            }
        }

        cell(grid, docs.getString(R.string.my_docs_order)).performClick();
        Intent products = shadowOf(docs).getNextStartedActivity();
        assertEquals(DocsProdDetailsActivity.class.getName(), products.getComponent().getClassName());
        assertEquals(orderId, products.getStringExtra(DocsProdDetailsActivity.PARAMS_DOC_ID));
        assertEquals(1, products.getIntExtra(DocsProdDetailsActivity.PARAMS_DOC_TYPE, 0));
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) renbevio.app.com.renbevio.AppStart.build(products).findViewById(R.id.order_list)).getAdapter().getItemCount());
    }
}
