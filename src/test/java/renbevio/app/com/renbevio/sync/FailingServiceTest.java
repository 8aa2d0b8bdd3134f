package renbevio.app.com.renbevio.sync;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.activities.load.LoadViewModel;
import renbevio.app.com.renbevio.main.model.LoadEventHandler;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.SharedStorage;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renbevio.app.com.renbevio.sync.SyncHost.count;
import static renbevio.app.com.renbevio.sync.SyncHost.shown;
import static renbevio.app.com.renbevio.sync.SyncHost.text;

/**
 * Error path: when the server refuses the download, the load screen shows the error and offers
 * a retry; after three failed attempts it also offers to work without sync, which starts the day
 * on the data already on the device. Received data that cannot be stored fails the load alike.
 */
@RunWith(RobolectricTestRunner.class)
public class FailingServiceTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        SyncHost.freshProcess();
    }

    @Test
    public void threeFailedLoadsOfferWorkWithoutSync() {
        LoadScreenTest.downloadDay(backend, new ArrayList<>());
        Activity main = AppStart.build(new Intent(RenbevioContext.getInstance().getContext(), StartActivity.class)
                .putExtra("userRenbevio", RenbevioContext.getInstance().getUserRenbevio()));
        int points = count("SELECT count(*) FROM PointsOfSale");
        // The server no longer knows this device's user: its services answer 403.
        ObjectNode user = backend.rows("Users").get(0).deepCopy();
        user.put("userGuid", "00000000-0000-0000-0000-000000000000");
        backend.put("Users", user, "_login");

        Activity load = AppStart.build(new Intent(main, LoadActivity.class)
                .putExtra(LoadActivity.LOAD_ACTIVITY_START_HARD_LOAD, true));
        for (int attempt = 1; attempt <= 3; attempt++) {
            SyncHost.runUntil(() -> load.getString(R.string.retry_sync).equals(text(load, R.id.btn_cancel_load))
                    && shown(load, R.id.textLoadInfo));
            assertEquals(load.getString(R.string.sync_error_sent), text(load, R.id.textLoadInfo));
            assertTrue(text(load, R.id.textSyncInfo).startsWith(load.getString(R.string.sync_error)));
            assertEquals(attempt == 3, shown(load, R.id.btn_work_without_sync));
            if (attempt < 3) {
                load.findViewById(R.id.btn_cancel_load).performClick();
                assertFalse(shown(load, R.id.textLoadInfo));
            }
        }
        // The failure is logged with the refused service (each load clears the older rows); the
        // points of the last load stay.
        assertEquals(1, count("SELECT count(*) FROM SyncLog WHERE Result = ? AND SyncUrl LIKE ?", "fail", "https://%"));
        assertEquals(points, count("SELECT count(*) FROM PointsOfSale"));

        load.findViewById(R.id.btn_work_without_sync).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertFalse(SharedStorage.getBoolean(load, "enabled_work_without_sync", false));
        confirm.findViewById(android.R.id.button1).performClick();
        assertTrue(SharedStorage.getBoolean(load, "enabled_work_without_sync", false));
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void aPromoActionThatCannotBeStoredFailsTheLoad() {
        // One of the day's promo actions comes without its list of products to buy.
        ObjectNode promo = backend.rows("TradePromoActions").get(1).deepCopy();
        promo.putNull("promoNeedSet");
        backend.put("TradePromoActions", promo, "id");
        Activity load = AppStart.next(AppStart.start(backend));
        List<LoadEventHandler> events = new ArrayList<>();
        new ViewModelProvider((ViewModelStoreOwner) load).get(LoadViewModel.class)
                .getResultSync().observeForever(events::add);
        SyncHost.runUntil(() -> SyncHost.ended(events));
        assertEquals(load.getString(R.string.sync_error_sent), text(load, R.id.textLoadInfo));
        assertTrue(events.stream().anyMatch(e -> e.getTypeResult() == LoadEventHandler.LOAD_ERROR
                && e.getMessage().endsWith("TradePromoActions")));
    }
}
