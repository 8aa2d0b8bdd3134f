package renbevio.app.com.renbevio.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.StartJobsTest;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.activities.load.LoadViewModel;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.communication.updateVersion.UpdateApkTask;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.model.LoadEventHandler;
import renbevio.app.com.renbevio.main.services.ForegroundService;
import renbevio.app.com.renbevio.main.services.ForegroundServiceLocation;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.SharedStorage;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login offline and by fingerprint, the language and the work day from the launcher on, against the stand-in. Each job
 * runs in a process of its own, as a user starts the app: one subclass per job, named after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DayFlowTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        AppStart.freshProcess();
        AppStart.wifi();
    }

    static Fragment body(Activity start) {
        return ((FragmentActivity) start).getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Whether the app has stopped a service of this class since the last look. */
    static boolean stopped(Class<?> service) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            if (service.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper, its clock moving on (animations, delays), until the condition holds. */
    static void runUntil(BooleanSupplier done) {
        AppStart.runUntil(done);
    }

    /** Runs the load screen an activity opened until its sync ends; returns the screen. */
    static Activity load(Activity from, List<LoadEventHandler> events) {
        Activity load = AppStart.next(from);
        assertTrue(load instanceof LoadActivity);
        new ViewModelProvider((ViewModelStoreOwner) load).get(LoadViewModel.class)
                .getResultSync().observeForever(events::add);
        runUntil(() -> events.stream().anyMatch(e -> java.util.Arrays.asList(3, 6, 7, 10, 12).contains(e.getTypeResult())));
        return load;
    }

    /** Logs in, downloads the day and returns the main screen the load screen restarts (the greeting). */
    StartActivity greeting() {
        Activity first = AppStart.start(backend);
        Activity load = load(first, new ArrayList<>());
        load.findViewById(R.id.btn_start_day).performClick();
        return (StartActivity) AppStart.next(first);
    }

    void offlineLoginTakesOnlyTheLastOnlineUser() {
        AppStart.start(backend).finish();
        Activity login = AppStart.launch();
        AppStart.offline();
        ((EditText) login.findViewById(R.id.input_login_la)).setText("agent");
        ((EditText) login.findViewById(R.id.input_password_la)).setText("Field-Pass-2023");
        login.findViewById(R.id.btn_login_la).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.login_error_offline),
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();
        Activity start = AppStart.logIn(login, "agent", "Field-Pass-2024");
        assertTrue(start instanceof StartActivity);
        assertEquals("Anna Petrova", RenbevioContext.getInstance().getUserRenbevio().getUserName());
    }

    void aSavedPasswordLetsTheFingerprintLogIn() {
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        Activity login = AppStart.launch();
        assertEquals(View.GONE, login.findViewById(R.id.imageViewFinger).getVisibility());
        ((CheckBox) login.findViewById(R.id.checkBoxSavePass)).setChecked(true);
        AppStart.logIn(login, "agent", "Field-Pass-2024").finish();

        Activity again = AppStart.launch();
        assertEquals("agent", ((TextView) again.findViewById(R.id.input_login_la)).getText().toString());
        assertEquals("Field-Pass-2024", ((TextView) again.findViewById(R.id.input_password_la)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.imageViewFinger).getVisibility());
        ((EditText) again.findViewById(R.id.input_password_la)).setText("");
        AppStart.forgetStarted(again);
        sensor.authenticationSucceeds();
        assertTrue(AppStart.next(again) instanceof StartActivity);
    }

    void theMainScreenLinksThePolicyAndAsksBeforeExit() {
        StartActivity start = (StartActivity) AppStart.start(backend);
        AppStart.forgetStarted(start);
        start.onNavigationItemSelected(start.getNavigationView().getMenu().findItem(R.id.nav_policy));
        Intent browser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://company.example/blog/privacy-policy/", browser.getDataString());
        start.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(start.isFinishing());
        start.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
    }

    void theChosenLanguageAppliesToTheNextScreen() {
        Activity start = AppStart.start(backend);
        ListPreference lang = (ListPreference) StartJobsTest.settings().findPreference("lang");
        assertTrue(lang.getOnPreferenceChangeListener().onPreferenceChange(lang, "ru"));
        lang.setValue("ru");
        assertEquals(start.getString(R.string.restart_app_on_lang),
                ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        Activity next = AppStart.build(new Intent(start.getIntent()));
        assertEquals("ru", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    void theFirstStartOfTheDayAsksForTheDownload() {
        Activity start = AppStart.start(backend);
        assertEquals(1, RenbevioContext.getInstance().getCodeOfSteps());
        Intent load = shadowOf(start).peekNextStartedActivity();
        assertEquals(LoadActivity.class.getName(), load.getComponent().getClassName());
        assertTrue(load.getBooleanExtra("load_activity_start_load_by_command", false));
    }

    void theGreetingStartsTheDayOnTheRoute() {
        StartActivity main = greeting();
        assertEquals("GreetingFragment", body(main).getClass().getSimpleName());
        main.findViewById(R.id.buttonStartDay).performClick();
        AppStart.idleUntil(() -> body(main).getClass().getSimpleName().equals("RouteFragment"));
        assertEquals(2, RenbevioContext.getInstance().getCodeOfSteps());
        assertTrue(Stages.stageIsInProgress(Constants.ROUTE));
    }

    void finishingTheRouteEndsTheDayOnTheDashboard() {
        StartActivity main = greeting();
        main.findViewById(R.id.buttonStartDay).performClick();
        AppStart.idleUntil(() -> body(main).getClass().getSimpleName().equals("RouteFragment"));
        // one of the two points visited, as a finished visit leaves it
        Db.getInstance().execSQL("UPDATE SalerRoutes SET Visited = 1 WHERE TTExtID = ?", new Object[]{"TT-001"});
        AppStart.forgetStarted(main);
        main.findViewById(R.id.finish_route).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertEquals(2, RenbevioContext.getInstance().getCodeOfSteps());
        main.findViewById(R.id.finish_route).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        load(main, new ArrayList<>());
        runUntil(() -> body(main).getClass().getSimpleName().equals("DashboardFragment"));
        assertEquals("1", ((TextView) main.findViewById(R.id.textInfoDa)).getText().toString());
        assertTrue(stopped(ForegroundServiceLocation.class));
        // the next start begins a new day: stage 1, and the download is asked for again
        assertTrue(Stages.stageIsInProgress(Constants.PREPARE_TO_ROUTE));
        assertFalse(SharedStorage.getBoolean(main, "sync_confirmed", true));
        main.findViewById(R.id.btn_exit).performClick();
        assertTrue(stopped(ForegroundService.class));
        assertTrue(main.isFinishing());
    }

    void theNextStartSendsTheUnsentDayAndItsExitOffersTheHeldUpdate() throws IOException {
        StartActivity main = greeting();
        main.findViewById(R.id.buttonStartDay).performClick();
        AppStart.idleUntil(() -> body(main).getClass().getSimpleName().equals("RouteFragment"));
        // a finished visit, as the visit screens leave it
        String visit = java.util.UUID.randomUUID().toString();
        Db.getInstance().execSQL("INSERT INTO Visits (ID, TTExtID, EmployeeExtID, BegDate, EndDate, Sent, Active) VALUES (?, ?, ?, ?, ?, 0, 0)",
                new Object[]{visit, "TT-001", "E-100", "2026-01-01 09:00:00", "2026-01-01 09:30:00"});
        // an update downloaded during the day and held back with "install after work"
        File apk = new File(UpdateApkTask.getFileUpdateName("2.98.4"));
        apk.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/server/data/files/apk-files/prod_app.apk"), apk.toPath());
        SharedStorage.setString(main, "ask_update_end_work", apk.getPath());
        main.findViewById(R.id.finish_route).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // the main screen's delayed work (rating, urgent tasks) runs; then the process ends before the
        // load screen opens, and the next start finds the day closed (stage 32)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        StartActivity next = (StartActivity) AppStart.start(backend);
        assertEquals(32, RenbevioContext.getInstance().getCodeOfSteps());
        List<LoadEventHandler> events = new ArrayList<>();
        load(next, events);
        assertEquals(LoadEventHandler.UPLOAD_FINISH, events.get(events.size() - 1).getTypeResult());
        assertTrue(backend.rows("Visits").stream().anyMatch(v -> visit.equals(v.path("id").asText())));
        assertEquals("1", DatabaseUtils.stringForQuery(Db.getInstance().getReadableDatabase(),
                "SELECT Sent FROM Visits WHERE ID = ?", new String[]{visit}));
        runUntil(() -> body(next).getClass().getSimpleName().equals("DashboardFragment"));
        // the exit offers the held update instead of ending the app
        AppStart.forgetStarted(next);
        next.findViewById(R.id.btn_exit).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(next.getString(R.string.av_new_v_install), ((TextView) offer.findViewById(R.id.question)).getText().toString());
        offer.findViewById(android.R.id.button1).performClick();
        assertFalse(next.isFinishing());
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadowOf(next).getNextStartedActivity().getAction());
    }
}
