package renbevio.app.com.renbevio.docs;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.ReturnsAdapter;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static renbevio.app.com.renbevio.docs.DocsHost.*;

/**
 * A quantity typed on the returns screen's calculator keyboard is saved. A class of its own, so
 * that no request left from another test reaches this test's new database before the login creates it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnsCalculatorTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    @Test
    public void quantityFromTheCalculatorIsSaved() {
        Activity main = dayStarted(backend);
        startVisit(main, "TT-001");
        Activity returns = openStep(main, StagesHelper.STEP_RETURNS);
        AlertDialog header = (AlertDialog) ShadowDialog.getLatestDialog();
        header.findViewById(R.id.etEditContect).performClick();
        pickFirstContact(returns);
        header.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView list = returns.findViewById(R.id.recyclerView);
        runUntil(() -> list.getAdapter().getItemCount() > 0);

        // First product, with the row's reason: 7 entered on the calculator and confirmed.
        tapRow(list, 0);
        String product = ((ReturnsAdapter) list.getAdapter()).getSelectedReturn().idProduct;
        returns.findViewById(R.id.buttonEdit).performClick();
        idle();
        androidx.appcompat.app.AlertDialog calc = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        calc.findViewById(R.id.Button7).performClick();
        calc.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // Done asks to save the value; it does not close the step as if nothing were entered.
        menu(returns, R.id.action_done);
        assertFalse(returns.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String visit = value("SELECT ID FROM Visits WHERE TTExtID = ?", "TT-001");
        String doc = value("SELECT id FROM ReturnDocuments WHERE VisitID = ?", visit);
        assertEquals("7.0", value("SELECT group_concat(Quantity) FROM ReturnDocumentsDetails "
                + "WHERE ReturnDocID = ? AND ProductId = ?", doc, product));
    }
}
