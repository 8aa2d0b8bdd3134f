package renbevio.app.com.renbevio.misc;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.communication.SendGpsBackgroundLog;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.forcedendwork.BroadcastEndWork;
import renbevio.app.com.renbevio.main.forcedendwork.SendDataBackground;
import renbevio.app.com.renbevio.main.forcedendwork.SendForegroundService;
import renbevio.app.com.renbevio.main.services.BootBroadReceiver;
import renbevio.app.com.renbevio.main.services.ForegroundService;
import renbevio.app.com.renbevio.main.services.ForegroundServiceLocation;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.RestartServiceBroadcast;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.MD5Checksum;
import renbevio.app.com.renbevio.main.utils.SharedStorage;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The clock and GPS track services, the boot receiver, the forced end of work and
 * crash reporting, as the main screen sets them up from the settings after logging in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackgroundJobsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;
    private StartActivity start;
    private long endOfWork;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StartActivity first = (StartActivity) AppStart.start(backend);
        // The settings a sync brings: time control, a GPS track every minute and the end of work
        // in 30 minutes. The main screen reads them when it is created again.
        endOfWork = System.currentTimeMillis() + 30 * 60 * 1000;
        Db db = Db.getInstance();
        for (String[] s : new String[][]{{"enable_timer", "1"}, {"gps_background_check_frequency", "1"},
                {"forced_end_of_work_time", new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(endOfWork))},
                {"end_of_work_mode", "0"}}) {
            db.getWritableDatabase().execSQL("DELETE FROM Settings WHERE Name = ?", new Object[]{s[0]});
            db.getWritableDatabase().execSQL("INSERT INTO Settings (Name, Value) VALUES (?, ?)", new Object[]{s[0], s[1]});
        }
        LocalSettings.set_isNeedReinit(true);
        shadowOf(app).clearStartedServices();
        start = Robolectric.buildActivity(StartActivity.class, first.getIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    void crashReportingIsRegistered() {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof net.hockeyapp.android.ExceptionHandler);
    }

    void clockServiceFlagsUncheckedTimeAndIsRestartedByItsAlarm() {
        backend.timeServerAnswers(false);
        assertTrue(startedServices().contains(ForegroundService.class.getName()));

        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The time server does not answer, so the time stays unchecked: a red "time sync" notification.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1011);
        assertEquals(app.getString(R.string.time_sync_header), n.extras.getString(Notification.EXTRA_TITLE));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        boolean restartAlarm = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            restartAlarm |= alarm.getIntervalMs() == 60_000;
        }
        assertTrue(restartAlarm);

        service.onDestroy();
        startedServices();
        new RestartServiceBroadcast().onReceive(app, new Intent());
        assertEquals(List.of(ForegroundService.class.getName()), startedServices());
    }

    void aRightDeviceClockTurnsTheClockGreen() {
        // The settings' time zone is the device's own, so the start screen compares the clocks.
        Db.getInstance().getWritableDatabase().execSQL("INSERT INTO Settings (Name, Value) VALUES (?, ?)",
                new Object[]{"TimeZone", java.util.TimeZone.getDefault().getID()});
        LocalSettings.set_isNeedReinit(true);
        // Until the time is checked the main screen holds the user in its waiting dialog.
        assertTrue(ForegroundService.dl.isShowing());
        int dialogs = ShadowDialog.getShownDialogs().size();

        assertTrue(startedServices().contains(ForegroundService.class.getName()));
        Robolectric.buildService(ForegroundService.class).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppStart.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return app.getString(R.string.time_sync).equals(shadowOf(nm).getNotification(1011).extras.getString(Notification.EXTRA_TITLE));
        });
        Notification n = shadowOf(nm).getNotification(1011);
        assertEquals(android.graphics.Color.GREEN, n.color);
        // It shows the time server's time, which is this machine's clock, in the settings' zone.
        String shown = n.extras.getString(Notification.EXTRA_TEXT);
        String prefix = app.getString(R.string.real_time) + " ";
        assertTrue(shown.startsWith(prefix));
        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                .parse(shown.substring(prefix.length(), prefix.length() + 19), new java.text.ParsePosition(0)).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - time) < 5000);
        assertTrue(ForegroundService.ISSUE_TIME_OK);
        assertEquals(null, ForegroundService.dl);

        // The network comes up: the main screen checks the device clock against the time server's.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        boolean[] checked = {false};
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                checked[0] = true;
            }
        }.execute();
        AppStart.idleUntil(() -> checked[0]);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    void wrongDeviceTimeIsFlaggedOnlyPastFiveMinutes() {
        long now = System.currentTimeMillis();
        assertFalse(BootBroadReceiver.printDifference(now - 4 * 60_000, now, start, "Europe/Tallinn"));
        assertTrue(BootBroadReceiver.printDifference(now - 65 * 60_000, now, start, "Europe/Tallinn"));
    }

    void gpsTrackIsLoggedDuringTheDayAndSent() {
        assertTrue(startedServices().contains(ForegroundServiceLocation.class.getName()));
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(ForegroundServiceLocation.class).create().startCommand(0, 1);

        // Before the route starts (stage 1) the track is not logged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        shadowOf(lm).simulateLocation(location(59.43, 24.75));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", Db.getInstance().selectValue("SELECT count(*) FROM GPSBackgroundLogs"));

        RenbevioContext.getInstance().setCodeOfSteps(Constants.ROUTE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        shadowOf(lm).simulateLocation(location(59.44, 24.76));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        shadowOf(lm).simulateLocation(location(59.45, 24.77));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", Db.getInstance().selectValue("SELECT count(*) FROM GPSBackgroundLogs WHERE stageId = 2"));

        new SendGpsBackgroundLog(null).execute();
        AppStart.idleUntil(() -> "2".equals(Db.getInstance().selectValue("SELECT count(*) FROM GPSBackgroundLogs WHERE sent = 1")));
        int sent = 0;
        for (ObjectNode row : backend.rows("GPSBackgroundLogs")) {
            sent += row.path("items").size() > 0 ? row.path("items").size() : 1;
        }
        assertTrue(sent >= 2);
    }

    private static Location location(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return l;
    }

    void bootRestartsTheServicesAndTheEndOfWork() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) if (a.operation != null) alarmManager.cancel(a.operation);
        startedServices();

        new BootBroadReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        List<String> services = startedServices();
        assertTrue(services.contains(ForegroundService.class.getName()));
        assertTrue(services.contains(ForegroundServiceLocation.class.getName()));
        assertTrue(hasAlarmAt(alarms, endOfWork));
    }

    private static boolean hasAlarmAt(ShadowAlarmManager alarms, long time) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (Math.abs(alarm.getTriggerAtMs() - time) < 1000) {
                return true;
            }
        }
        return false;
    }

    void forcedEndOfWorkWarnsClosesTheDayAndUploadsInTheBackground() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertTrue(hasAlarmAt(alarms, endOfWork));
        assertTrue(hasAlarmAt(alarms, endOfWork - 15 * 60 * 1000));

        // A visit of the day with an answer and its photo, and an assignment's photo, not sent yet.
        String visit = UUID.randomUUID().toString();
        String answer = UUID.randomUUID().toString();
        String item = UUID.randomUUID().toString();
        File photo = new File(app.getFilesDir(), UUID.randomUUID() + ".jpg");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 4, 5, 6, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), jpeg);
        Db db = Db.getInstance();
        db.execSQL("INSERT INTO Visits (ID, TTExtID, EmployeeExtID, BegDate, EndDate, Sent, Active) VALUES (?, ?, ?, ?, ?, 0, 0)",
                new Object[]{visit, "TT-001", "E-100", "2026-01-01 09:00:00", "2026-01-01 09:30:00"});
        db.execSQL("INSERT INTO QuestAnswers (ID, VisitID, QuestItemID, Answer, Comments, Sent, SentLastAnswer) VALUES (?, ?, ?, '3', '', 0, 0)",
                new Object[]{answer, visit, item});
        db.execSQL("INSERT INTO Files (ExtID, FilePath, FileDescr, QuestionAnswerID, Sent, SentAzure, TypeID, AddDate, VisitID, QuestionID, LastMod) VALUES (?, ?, ?, ?, 0, 0, 0, ?, ?, ?, 0)",
                new Object[]{UUID.randomUUID().toString(), photo.getPath(), MD5Checksum.getMD5Checksum(photo), answer, "2026-01-01T09:10:00", visit, item});
        File assignmentPhoto = new File(app.getFilesDir(), UUID.randomUUID() + ".jpg");
        Files.write(assignmentPhoto.toPath(), jpeg);
        db.execSQL("INSERT INTO FilesPA (extID, pAid, filePath, type) VALUES (?, ?, ?, 0)",
                new Object[]{UUID.randomUUID().toString(), UUID.randomUUID().toString(), assignmentPhoto.getPath()});

        // The alarm goes off with the screen off in a process started for it (no main screen):
        // the day is closed and the upload runs in the foreground service.
        RenbevioContext.reinit();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
        startedServices();
        new BroadcastEndWork().onReceive(app, new Intent().putExtra(BroadcastEndWork.ONLY_UPLOAD_DATA, false));

        assertEquals(32, RenbevioContext.getInstance().getCodeOfSteps());
        assertTrue(startedServices().contains(SendForegroundService.class.getName()));
        assertTrue(SharedStorage.getLong(app, "last_time_end_work", 0) > 0);

        Robolectric.buildService(SendForegroundService.class).create().startCommand(0, 1);
        AppStart.idleUntil(() -> "1".equals(Db.getInstance().selectValue("SELECT count(*) FROM Files WHERE SentAzure = 1"))
                && "1".equals(Db.getInstance().selectValue("SELECT count(*) FROM FilesPA WHERE sent = 1")));
        try (InputStream in = new URL("https://appprodstorage.blob.core.windows.net/photos/" + photo.getName()).openStream()) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
        try (InputStream in = new URL(Db.getInstance().selectValue("SELECT azurePath FROM FilesPA WHERE sent = 1")).openStream()) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
    }

    void forcedEndOfWorkLeavesWhatIsSavedWhileItSendsForTheNextSend() throws Exception {
        String[] visits = {UUID.randomUUID().toString(), UUID.randomUUID().toString()};
        String answer = UUID.randomUUID().toString();
        String insert = "INSERT INTO Visits (ID, TTExtID, EmployeeExtID, BegDate, EndDate, Sent, Active) VALUES (?, 'TT-001', 'E-100', ?, ?, 0, 0)";
        Db db = Db.getInstance();
        db.execSQL(insert, new Object[]{visits[0], "2026-01-01 09:00:00", "2026-01-01 09:30:00"});
        // the visit's answer with a photo; a second photo of it is saved once the first is in the container
        File photo = new File(app.getFilesDir(), UUID.randomUUID() + ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 4, 5, 6, (byte) 0xFF, (byte) 0xD9});
        db.execSQL("INSERT INTO QuestAnswers (ID, VisitID, QuestItemID, Answer, Comments, Sent, SentLastAnswer) VALUES (?, ?, 'QI-1', '3', '', 0, 0)",
                new Object[]{answer, visits[0]});
        String files = "INSERT INTO Files (ExtID, FilePath, FileDescr, QuestionAnswerID, Sent, SentAzure, TypeID, AddDate, VisitID, QuestionID, LastMod) ";
        db.execSQL(files + "VALUES (?, ?, ?, ?, 0, 0, 0, '2026-01-01T09:10:00', ?, 'QI-1', 0)",
                new Object[]{UUID.randomUUID().toString(), photo.getPath(), MD5Checksum.getMD5Checksum(photo), answer, visits[0]});
        db.execSQL("CREATE TRIGGER PhotoTakenDuringTheUpload AFTER UPDATE OF SentAzure ON Files BEGIN " + files
                + "VALUES ('LATER', NEW.FilePath || '.later.jpg', NEW.FileDescr, NEW.QuestionAnswerID, 0, 0, 0, NEW.AddDate, NEW.VisitID, NEW.QuestionID, 0); END");

        // The send runs over the open main screen; the server's replies wait for the main thread,
        // which stands still until the visits' post has arrived. Meanwhile the next visit is saved.
        boolean[] finished = {false};
        new SendDataBackground(start).startSend(new SendDataBackground.CallBackListener() {
            @Override public void onUploadStart() { }
            @Override public void onUploadFinish() { finished[0] = true; }
            @Override public void onUploadError(String info) { }
        });
        long end = System.currentTimeMillis() + 30000;
        while (backend.rows("Visits").stream().noneMatch(r -> visits[0].equalsIgnoreCase(r.path("id").asText()))) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        db.execSQL(insert, new Object[]{visits[1], "2026-01-01 10:00:00", "2026-01-01 10:30:00"});
        AppStart.idleUntil(() -> finished[0]);
        assertEquals("1", sent(visits[0]));
        assertEquals("0", sent(visits[1]));
        assertEquals("1", db.selectValue("SELECT count(*) FROM Files WHERE Sent = 1 AND SentAzure = 1"));
        assertEquals("1", db.selectValue("SELECT count(*) FROM Files WHERE Sent = 0 AND ExtID = 'LATER'"));
    }

    private static String sent(String visit) {
        return DatabaseUtils.stringForQuery(Db.getInstance().getReadableDatabase(), "SELECT Sent FROM Visits WHERE ID = ?", new String[]{visit});
    }

    void forcedEndOfWorkIsAnnouncedAQuarterOfAnHourAheadOnTheOpenScreen() throws Exception {
        // The end of work came with the settings while the app ran; its warning alarm goes off
        // over the main screen created again after them.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (Math.abs(alarm.getTriggerAtMs() - (endOfWork - 15 * 60 * 1000)) < 1000) {
                alarm.operation.send();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The warning is shown on the screen the user has open.
        boolean shown = false;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && c != start) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            shown |= c == start && d.isShowing() && d instanceof android.app.AlertDialog
                    && app.getString(R.string.finish_work).equals(shadowOf((android.app.AlertDialog) d).getTitle().toString());
        }
        assertTrue(shown);
    }

    void forcedEndOfWorkRetriesInAnHourWhenAnUploadFails() {
        Db.getInstance().execSQL("INSERT INTO Visits (ID, TTExtID, EmployeeExtID, BegDate, EndDate, Sent, Active) VALUES (?, ?, ?, ?, ?, 0, 0)",
                new Object[]{UUID.randomUUID().toString(), "TT-001", "E-100", "2026-01-01 09:00:00", "2026-01-01 09:30:00"});
        Db.getInstance().execSQL("UPDATE SyncServices SET Url = Url || ? WHERE Name = ?", new Object[]{"-gone", "CreateVisit"});

        // Without a main screen the visits post is refused: the service schedules its retry.
        RenbevioContext.reinit();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
        new BroadcastEndWork().onReceive(app, new Intent().putExtra(BroadcastEndWork.ONLY_UPLOAD_DATA, false));
        Robolectric.buildService(SendForegroundService.class).create().startCommand(0, 1);
        AppStart.idleUntil(() -> SharedStorage.getInteger(app, "trying_sync", 0) == 1);
    }
}
