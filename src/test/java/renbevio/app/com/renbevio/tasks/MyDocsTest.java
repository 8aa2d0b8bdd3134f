package renbevio.app.com.renbevio.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.docs.DocsHost;
import renbevio.app.com.renbevio.main.activities.DocsProdDetailsActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.main.controlls.DataGrid;
import renbevio.app.com.renbevio.main.dialogs.ExecutedDocumentsFilterDialog;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My executed documents, their server status, the filter and a document's products. */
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

        View dialog = filter(docs);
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
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) AppStart.build(products).findViewById(R.id.order_list)).getAdapter().getItemCount());

        // Each other type alone: its document with its texts; a tap opens its products (a payment has none).
        int[] boxes = {R.id.cbDocTypePayment, R.id.cbDocTypeRemnants, R.id.cbDocTypeReturns};
        int[] names = {R.string.my_docs_payment, R.string.my_docs_remnant, R.string.my_docs_return};
        String[] ids = {"PM-PAST-1", "RD-PAST-1", "RT-PAST-1"};
        String[] comments = {"Part payment", null, "Two cases past date"};
        int[] lines = {0, 2, 1};
        for (int i = 0; i < boxes.length; i++) {
            dialog = filter(docs);
            for (int box : new int[]{R.id.cbDocTypeClaim, R.id.cbDocTypePayment, R.id.cbDocTypeRemnants, R.id.cbDocTypeReturns}) {
                ((CheckBox) dialog.findViewById(box)).setChecked(box == boxes[i]);
            }
            dialog.findViewById(R.id.tvButtonApply).performClick();
            TasksHost.runUntil(() -> true);
            assertEquals(1, grid.getRowCount());
            assertEquals(ids[i], grid.getCellValue(0, grid.getColumns().getColumnIndexByDbField("ID")));
            assertEquals(docs.getString(names[i]), grid.getCellValue(0, type));
            assertEquals(TasksHost.value("SELECT StreetAddress FROM PointsOfSale WHERE ExtID = 'TT-001'"),
                    grid.getCellValue(0, grid.getColumns().getColumnIndexByDbField("PosStreetAddress")));
            assertEquals(comments[i], grid.getCellValue(0, grid.getColumns().getColumnIndexByDbField("Comments")));
            AppStart.forgetStarted(docs);
            cell(grid, docs.getString(names[i])).performClick();
            Intent opened = shadowOf(docs).getNextStartedActivity();
            if (lines[i] == 0) {
                assertNull(opened);
            } else {
                assertEquals(ids[i], opened.getStringExtra(DocsProdDetailsActivity.PARAMS_DOC_ID));
                assertEquals(lines[i], ((androidx.recyclerview.widget.RecyclerView) AppStart.build(opened).findViewById(R.id.order_list)).getAdapter().getItemCount());
            }
        }

        // A stock count made today in a visit lists under Today, the period the screen starts with.
        DocsHost.startVisit(main, "TT-001");
        shadowOf(DocsHost.openStep(main, StagesHelper.STEP_REMNANTS)).clickMenuItem(R.id.action_done);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DataGrid today = TasksHost.drawer(main, R.id.nav_done_orders).findViewById(R.id.dataGridDocList);
        assertEquals(1, today.getRowCount());
        assertEquals(docs.getString(R.string.my_docs_remnant), today.getCellValue(0, type));
    }

    /** The filter dialog, opened from the menu. */
    private static View filter(Activity docs) {
        shadowOf(docs).clickMenuItem(R.id.action_filter_docs);
        TasksHost.runUntil(() -> true);
        View dialog = null;
        for (Fragment f : ((AppCompatActivity) docs).getSupportFragmentManager().getFragments()) {
            if (f instanceof ExecutedDocumentsFilterDialog) {
                dialog = f.getView();
            }
        }
        return dialog;
    }
}
