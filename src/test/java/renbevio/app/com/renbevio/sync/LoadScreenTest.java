package renbevio.app.com.renbevio.sync;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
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
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.StepDrawerItem;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncServices;
import renbevio.app.com.renbevio.main.model.LoadEventHandler;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.SharedStorage;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renbevio.app.com.renbevio.sync.SyncHost.count;
import static renbevio.app.com.renbevio.sync.SyncHost.shown;
import static renbevio.app.com.renbevio.sync.SyncHost.text;
import static renbevio.app.com.renbevio.sync.SyncHost.value;

/**
 * The load screen downloads the day's data from the stand-in into SQLite, offers the new
 * documents, and restarts the main screen; the manual sync dialog starts a hard reload.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LoadScreenTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        SyncHost.freshProcess();
    }

    /** Logs in, lets the load screen download the day and start the day; returns the new main screen. */
    static Activity downloadDay(BackendRule backend, List<LoadEventHandler> events) {
        Activity start = AppStart.start(backend);
        Activity load = AppStart.next(start);
        assertTrue(load instanceof LoadActivity);
        new ViewModelProvider((ViewModelStoreOwner) load).get(LoadViewModel.class)
                .getResultSync().observeForever(events::add);
        // The stand-in has documents for the day's points: the screen offers them.
        SyncHost.runUntil(() -> SyncHost.ended(events));
        load.findViewById(R.id.btn_start_day).performClick();
        Intent restart = shadowOf(start).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("fromSync", false));
        return start;
    }

    void downloadsTheDayOffersDocumentsAndRestartsTheMainScreen() {
        List<LoadEventHandler> events = new ArrayList<>();
        Activity start = AppStart.start(backend);
        Activity load = AppStart.next(start);
        new ViewModelProvider((ViewModelStoreOwner) load).get(LoadViewModel.class)
                .getResultSync().observeForever(events::add);
        SyncHost.runUntil(() -> SyncHost.ended(events));

        assertEquals(load.getString(R.string.data_get_compl), text(load, R.id.textLoadInfo));
        assertEquals(load.getString(R.string.detect_new_files), text(load, R.id.textSyncInfo));
        // Every document the stand-in has for the route is new on this device.
        assertEquals(String.valueOf(count("SELECT count(*) FROM StorageFiles")), text(load, R.id.textCountFiles));
        assertTrue(count("SELECT count(*) FROM StorageFiles") >= 2);
        // Progress rose through the data services, then the documents and assignments phase ran.
        int top = 0;
        boolean secondPhase = false;
        for (LoadEventHandler e : events) {
            if (e.getTypeResult() == LoadEventHandler.LOAD_STARTED) {
                top = Math.max(top, e.getPercentage());
                secondPhase |= load.getString(R.string.getPA).equals(e.getTitle());
            }
        }
        assertTrue(top >= 90);
        assertTrue(secondPhase);

        assertEquals(backend.rows("TT").size(), count("SELECT count(*) FROM PointsOfSale"));
        assertEquals(backend.rows("SalerRoutes").size(), count("SELECT count(*) FROM SalerRoutes"));
        assertEquals(backend.rows("PriceItems").size(), count("SELECT count(*) FROM PriceItems"));
        assertEquals(backend.rows("DocTypes").size(), count("SELECT count(*) FROM DocTypes"));
        assertEquals(backend.rows("OrgStruct").size(), count("SELECT count(*) FROM OrgStruct"));
        assertEquals(backend.rows("ChannelSales").size(), count("SELECT count(*) FROM ChannelSales"));
        assertEquals(backend.rows("ProductUnits").size(), count("SELECT count(*) FROM ProductUnits"));
        assertEquals("Nordic Beverages", value("SELECT Name FROM Manufacturers WHERE id = ?", "M-1"));
        assertEquals("M-1", value("SELECT ManufacturerId FROM Products WHERE ProductId = ?", "P-001"));
        assertEquals("#2E7D32", value("SELECT color FROM ProductGroups WHERE id = ?", "PG-1"));
        assertEquals(8, count("SELECT count(*) FROM ProductForTtByChannel WHERE PosId = ?", "TT-001"));
        // Local and global settings both land in Settings.
        assertEquals("1", value("SELECT Value FROM Settings WHERE Name = ?", "product_version"));
        assertEquals("1", value("SELECT Value FROM Settings WHERE Name = ?", "IncludeVAT"));
        assertTrue(count("SELECT count(*) FROM SyncServices") > 0);
        assertFalse(SyncServices.isUrlsEmpty());

        load.findViewById(R.id.btn_start_day).performClick();
        Intent restart = shadowOf(start).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("fromSync", false));
        assertEquals(1, count("SELECT count(*) FROM SyncLog WHERE Result = ?", "ok"));
        assertTrue(SharedStorage.getBoolean(start, "sync_confirmed", false));
    }

    void manualSyncReceiveReloadsEverythingFromTheServer() {
        downloadDay(backend, new ArrayList<>());
        Activity main = AppStart.build(new Intent(RenbevioContext.getInstance().getContext(), StartActivity.class)
                .putExtra("userRenbevio", RenbevioContext.getInstance().getUserRenbevio()));
        // the stage's sync step within five minutes of the last sync asks first, saying when that was
        StepDrawerItem step = new StepDrawerItem();
        step.setStepId(StagesHelper.STEP_SYNC);
        step.setQuestHeaderID("");
        StagesHelper.startStepByID(step);
        String asked = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(asked, asked.matches("The last sync was \\d+ min \\d+ s ago\\. .+"));
        ShadowDialog.getLatestDialog().dismiss();

        ObjectNode point = backend.rows("TT").get(0).deepCopy();
        point.put("ExtID", "TT-NEW").put("Name", "Kiosk Telliskivi");
        backend.put("TT", point, "ExtID");

        MenuItem sync = ((StartActivity) main).getNavigationView().getMenu().findItem(R.id.nav_synchron);
        ((StartActivity) main).onNavigationItemSelected(sync);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.sync_receive_full_option).performClick();
        dialog.findViewById(android.R.id.button1).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(LoadActivity.LOAD_ACTIVITY_START_HARD_LOAD, false));
        Activity load = AppStart.build(started);
        List<LoadEventHandler> events = new ArrayList<>();
        new ViewModelProvider((ViewModelStoreOwner) load).get(LoadViewModel.class)
                .getResultSync().observeForever(events::add);
        SyncHost.runUntil(() -> SyncHost.ended(events));
        assertEquals("Kiosk Telliskivi", value("SELECT Name FROM PointsOfSale WHERE ExtID = ?", "TT-NEW"));
    }

    void aMistypedPasswordKeepsTheTokenForTheNextSync() {
        downloadDay(backend, new ArrayList<>());
        Activity login = AppStart.launch();
        ((EditText) login.findViewById(R.id.input_login_la)).setText("agent");
        ((EditText) login.findViewById(R.id.input_password_la)).setText("Field-Pass-2023");
        login.findViewById(R.id.btn_login_la).performClick();
        SyncHost.runUntil(() -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return message != null && login.getString(R.string.login_error_password).equals(message.getText().toString());
        });
        ShadowDialog.getLatestDialog().dismiss();
        // Offline the right password lets the last online user in; the sync runs once back online.
        SyncHost.offline();
        Activity main = AppStart.logIn(login, "agent", "Field-Pass-2024");
        AppStart.wifi();

        ObjectNode point = backend.rows("TT").get(0).deepCopy();
        point.put("ExtID", "TT-NEW").put("Name", "Kiosk Telliskivi");
        backend.put("TT", point, "ExtID");
        Activity load = AppStart.build(new Intent(main, LoadActivity.class)
                .putExtra(LoadActivity.LOAD_ACTIVITY_START_HARD_LOAD, true));
        List<LoadEventHandler> events = new ArrayList<>();
        new ViewModelProvider((ViewModelStoreOwner) load).get(LoadViewModel.class)
                .getResultSync().observeForever(events::add);
        SyncHost.runUntil(() -> SyncHost.ended(events));
        assertEquals("Kiosk Telliskivi", value("SELECT Name FROM PointsOfSale WHERE ExtID = ?", "TT-NEW"));
    }

    void offlineLoadShowsTheErrorAndOffersRetry() {
        downloadDay(backend, new ArrayList<>());
        Activity main = AppStart.build(new Intent(RenbevioContext.getInstance().getContext(), StartActivity.class)
                .putExtra("userRenbevio", RenbevioContext.getInstance().getUserRenbevio()));
        SyncHost.offline();

        Activity load = AppStart.build(new Intent(main, LoadActivity.class)
                .putExtra(LoadActivity.LOAD_ACTIVITY_START_HARD_LOAD, true));
        SyncHost.runUntil(() -> load.getString(R.string.retry_sync).equals(text(load, R.id.btn_cancel_load)));

        assertEquals(load.getString(R.string.sync_error_sent), text(load, R.id.textLoadInfo));
        assertEquals(load.getString(R.string.no_internet_connection), text(load, R.id.textSyncInfo));
        // The data of the last load stays.
        assertEquals(backend.rows("TT").size(), count("SELECT count(*) FROM PointsOfSale"));
    }
}
