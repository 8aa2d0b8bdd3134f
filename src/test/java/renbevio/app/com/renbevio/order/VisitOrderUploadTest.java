package renbevio.app.com.renbevio.order;

import android.os.Looper;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static renbevio.app.com.renbevio.order.OrderHost.runUntil;
import static renbevio.app.com.renbevio.order.OrderHost.tap;
import static renbevio.app.com.renbevio.order.OrderHost.value;

/**
 * An order made in a visit reaches the server with the day-end upload, in REST mode
 * (CreateOrders) and in blob mode (inside the visit's document in sync-data). Each mode runs in a
 * process of its own: one subclass per case.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class VisitOrderUploadTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        OrderHost.freshProcess();
    }

    void theDayEndUploadSendsTheVisitOrder(boolean blob) {
        OrderHost.setting(backend, "enable_blob_synchronization", blob ? "1" : "0");
        // The visit has one step: the order.
        for (ObjectNode step : backend.rows("Steps")) {
            if (step.get("stageId").asInt() == 8 && !StagesHelper.STEP_ORDER.equals(step.get("stepId").asText())) {
                backend.put("Steps", step.deepCopy().put("stageId", 99), "stepId");
            }
        }
        StartActivity main = OrderHost.dayStarted(backend);
        // (the route list gets its adapter a moment after it shows)
        runUntil(() -> main.findViewById(R.id.route_today_list) != null
                && ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.route_today_list)).getAdapter() != null);
        OrderDocActivity order = (OrderDocActivity) OrderHost.visitStep(main, "TT-001", StagesHelper.STEP_ORDER);
        String visit = RenbevioContext.getInstance().getCurrentVisit().getId();
        OrderHost.header(order).getDialog().findViewById(R.id.tvButtonOk).performClick();
        tap(order, "Nordic Cola 0.5 l");
        order.findViewById(R.id.buttonTwo).performClick();
        order.findViewById(R.id.buttonFour).performClick();
        shadowOf(order).clickMenuItem(R.id.action_order_save);
        String id = value("SELECT ID FROM OrderHeaders WHERE VisitID = ?", visit);

        // The visit's finish row, then the route's finish: the day-end upload.
        ListView steps = main.findViewById(R.id.steps_view);
        steps.getAdapter().getView(1, null, steps).findViewById(R.id.step_button).performClick();
        runUntil(() -> main.findViewById(R.id.finish_route) != null);
        main.findViewById(R.id.finish_route).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        OrderHost.opened(main, LoadActivity.class);
        runUntil(() -> "1".equals(value("SELECT Sent FROM OrderHeaders WHERE ID = ?", id)));

        ObjectNode sent = backend.rows("OrderHeaders").stream().filter(r -> id.equals(r.path("ID").asText())).findFirst().get();
        assertEquals(visit, sent.path("VisitID").asText());
        assertEquals("P-001", sent.path("orderItems").get(0).path("ProductExtID").asText());
        assertEquals(24, sent.path("orderItems").get(0).path("Quantity").asInt());
        assertEquals(1, sent.path("orderItems").size());
    }
}
