package renbevio.app.com.renbevio.order;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.main.adapters.StepsAdapter;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renbevio.app.com.renbevio.order.OrderHost.runUntil;
import static renbevio.app.com.renbevio.order.OrderHost.tap;
import static renbevio.app.com.renbevio.order.OrderHost.tapCell;
import static renbevio.app.com.renbevio.order.OrderHost.value;

/**
 * The order from a visit: the order step opens the order with its header dialog (a contact is required
 * by the setting, a comment typed); a discount or markup above its limit is refused; the basket shows the
 * order and the shelf remnants; the save writes the order and the remnant document for the visit
 * and marks the step done. A basket open when the screen is built again shows the same order.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitOrderTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        OrderHost.freshProcess();
    }

    @Test
    public void visitOrderStepSavesHeaderOrderAndRemnantsAndIsDone() {
        OrderHost.setting(backend, "contact_fill_obligatority", "1");
        StartActivity main = OrderHost.dayStarted(backend);
        OrderDocActivity order = (OrderDocActivity) OrderHost.visitStep(main, "TT-001", StagesHelper.STEP_ORDER);

        Dialog header = OrderHost.header(order).getDialog();
        assertEquals("Narva mnt 63, Tallinn", ((TextView) header.findViewById(R.id.tvAddr)).getText().toString());
        header.findViewById(R.id.tvButtonOk).performClick();
        assertEquals(order.getString(R.string.contact_add), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(0, order.mGrid.getRowCount());

        header.findViewById(R.id.tvContacts).performClick();
        OrderHost.runUntil(() -> order.getSupportFragmentManager().findFragmentByTag("") != null);
        RecyclerView contacts = ((DialogFragment) order.getSupportFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.rvContacts);
        runUntil(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() > 0);
        OrderHost.rows(contacts).get(0).performClick();
        runUntil(() -> "Kadri Tamm".contentEquals(((TextView) header.findViewById(R.id.tvContacts)).getText()));
        ((EditText) header.findViewById(R.id.etComment1)).setText("Ring at the back door");
        header.findViewById(R.id.tvButtonOk).performClick();
        assertTrue(order.mGrid.getRowCount() > 0);

        // the discount column is hidden at first: shown through the columns dialog (and kept)
        shadowOf(order).clickMenuItem(R.id.action_order_columns);
        AlertDialog columns = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = columns.findViewById(R.id.columnList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (order.getString(R.string.header_discounti).contentEquals(((TextView) item.findViewById(R.id.textColumnName)).getText())) {
                ((CheckBox) item.findViewById(R.id.chkBoxColumnVisible)).setChecked(true);
            }
        }
        columns.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runUntil(() -> !columns.isShowing());
        assertEquals("512", value("SELECT Flags & 513 FROM GridColumns WHERE SetID = 2 AND DbField = 'DiscountI'"));

        // discount 1, then 15 (above the 10 % limit) refused
        tapCell(order, "Nordic Cola 0.5 l", order.getString(R.string.header_discounti));
        order.findViewById(R.id.buttonOne).performClick();
        order.findViewById(R.id.buttonFive).performClick();
        assertEquals(order.getString(R.string.order_discount_too_big, "10"), ShadowToast.getTextOfLatestToast());
        // a markup (a negative discount, typed on the calculator) above 5 % is refused too
        order.findViewById(R.id.buttonEdit).performClick();
        AlertDialog calc = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.ButtonC, R.id.Button0, R.id.ButtonMinus, R.id.Button6}) calc.findViewById(id).performClick();
        calc.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runUntil(() -> !calc.isShowing());
        assertEquals(order.getString(R.string.order_markup_too_big, "5"), ShadowToast.getTextOfLatestToast());
        tap(order, "Nordic Cola 0.5 l");
        order.findViewById(R.id.buttonTwo).performClick();
        order.findViewById(R.id.buttonFour).performClick();
        tapCell(order, "Crunchy chips salt 150 g", order.getString(R.string.header_remnants));
        order.findViewById(R.id.buttonSeven).performClick();

        order.findViewById(R.id.recycler_bin).performClick();
        runUntil(() -> order.getSupportFragmentManager().findFragmentByTag("BasketDialog") != null);
        DialogFragment basket = (DialogFragment) order.getSupportFragmentManager().findFragmentByTag("BasketDialog");
        ViewPager pager = basket.getView().findViewById(R.id.vpContent);
        assertEquals(2, pager.getAdapter().getCount());
        Fragment ordered = basket.getChildFragmentManager().getFragments().get(0);
        assertEquals("1", ((TextView) ordered.getView().findViewById(R.id.textViewBaskLine2Info_1_form1)).getText().toString());
        pager.setCurrentItem(1);
        runUntil(() -> basket.getChildFragmentManager().getFragments().size() == 2);
        Fragment remnants = basket.getChildFragmentManager().getFragments().get(1);
        assertEquals("1", ((TextView) remnants.getView().findViewById(R.id.tvCountRemnants)).getText().toString());
        // the page's view built again for the same fragment, as the pager does, lists each remnant once
        basket.getChildFragmentManager().beginTransaction().detach(remnants).commitNow();
        basket.getChildFragmentManager().beginTransaction().attach(remnants).commitNow();
        assertEquals("1", ((TextView) remnants.getView().findViewById(R.id.tvCountRemnants)).getText().toString());
        basket.dismiss();

        shadowOf(order).clickMenuItem(R.id.action_order_save);
        assertTrue(order.isFinishing());
        String id = value("SELECT ID FROM OrderHeaders WHERE VisitID = ?", RenbevioContext.getInstance().getCurrentVisit().getId());
        assertEquals("CT-01", value("SELECT ContactExtID FROM OrderHeaders WHERE ID = ?", id));
        assertEquals("Ring at the back door", value("SELECT Comments FROM OrderHeaders WHERE ID = ?", id));
        assertEquals("24|1", value("SELECT cast(Quantity AS INT) || '|' || cast(Discount AS INT) FROM OrderItems WHERE OrderHeaderID = ?", id));
        assertEquals(1, Integer.parseInt(value("SELECT count(*) FROM RemnantDocuments WHERE idPairedOrderFirstForm = ?", id)));
        StepsAdapter steps = (StepsAdapter) ((ListView) main.findViewById(R.id.steps_view)).getAdapter();
        assertTrue(steps.getStepList().stream().anyMatch(s -> StagesHelper.STEP_ORDER.equals(s.getStepId()) && s.isDone()));
    }

    @Test
    public void theOpenBasketIsBuiltAgainWhenTheScreenIs() {
        StartActivity main = OrderHost.dayStarted(backend);
        OrderDocActivity order = (OrderDocActivity) OrderHost.visitStep(main, "TT-001", StagesHelper.STEP_ORDER);
        OrderHost.header(order).getDialog().findViewById(R.id.tvButtonOk).performClick();
        tap(order, "Nordic Cola 0.5 l");
        order.findViewById(R.id.buttonTwo).performClick();
        tapCell(order, "Crunchy chips salt 150 g", order.getString(R.string.header_remnants));
        order.findViewById(R.id.buttonSeven).performClick();
        order.findViewById(R.id.recycler_bin).performClick();
        runUntil(() -> order.getSupportFragmentManager().findFragmentByTag("BasketDialog") != null);

        OrderDocActivity again = AppStart.recreate(order);
        DialogFragment basket = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("BasketDialog");
        runUntil(() -> basket.getChildFragmentManager().getFragments().size() == 2);
        List<Fragment> pages = basket.getChildFragmentManager().getFragments();
        assertEquals("1", ((TextView) pages.get(0).getView().findViewById(R.id.textViewBaskLine2Info_1_form1)).getText().toString());
        assertEquals("1", ((TextView) pages.get(1).getView().findViewById(R.id.tvCountRemnants)).getText().toString());
    }
}
