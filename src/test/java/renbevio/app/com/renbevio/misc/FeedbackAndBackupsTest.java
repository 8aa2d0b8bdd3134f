package renbevio.app.com.renbevio.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import dmax.dialog.SpotsDialog;
import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.FeedbackActivity;
import renbevio.app.com.renbevio.main.activities.ResCopyActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.BackupRuntime;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runtime backups listed and sent to support through the feedback screen, a restore that
 * finds no backup file, and a report with its checks, from the main screen after logging in against
 * the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedbackAndBackupsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private StartActivity start;

    @Before
    public void setUp() {
        start = (StartActivity) AppStart.start(backend);
        shadowOf(start).clearNextStartedActivities();
    }

    private Activity openDrawerItem(int id) {
        NavigationView nav = start.findViewById(R.id.nav_view);
        start.onNavigationItemSelected(nav.getMenu().findItem(id));
        return AppStart.next(start);
    }

    private static File backupsOfUser() {
        return new File(BackupRuntime.BACKUPS_FOLDER + RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
    }

    private static int countFiles(File dir) {
        File[] files = dir.listFiles();
        return files == null ? 0 : files.length;
    }

    void todaysRuntimeBackupsAreListedAndSentToSupport() throws Exception {
        // BackupRuntime fixes its folder (on external storage) when first loaded, and FileProvider
        // keeps its roots; each Robolectric test has its own external storage, so both are lined
        // up with this test's.
        File external = new File(BackupRuntime.BACKUPS_FOLDER).getParentFile().getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(external.toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Two runtime backups, as two finished visits make them.
        new BackupRuntime().createBackup();
        AppStart.idleUntil(() -> countFiles(backupsOfUser()) == 1);
        Thread.sleep(5);
        new BackupRuntime().createBackup();
        AppStart.idleUntil(() -> countFiles(backupsOfUser()) == 2);
        for (File folder : backupsOfUser().listFiles()) {
            File bak = new File(folder, "_.bak");
            AppStart.idleUntil(() -> bak.length() > 0);
        }

        ResCopyActivity backups = (ResCopyActivity) openDrawerItem(R.id.nav_res_copy);
        backups.onOptionsItemSelected(new RoboMenuItem(R.id.action_show_runtime_backups));
        ListView list = backups.findViewById(R.id.backup_list);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(((String) list.getAdapter().getItem(0)).startsWith("AutoBackup_"));

        backups.onOptionsItemSelected(new RoboMenuItem(R.id.action_restore_today));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        FeedbackActivity feedback = (FeedbackActivity) AppStart.next(backups);

        RecyclerView attachments = feedback.findViewById(R.id.photo_listView);
        assertEquals(2, attachments.getAdapter().getItemCount());

        ((EditText) feedback.findViewById(R.id.input_title)).setText("Orders lost");
        ((EditText) feedback.findViewById(R.id.input_body_mail)).setText("Yesterday's orders are gone");
        feedback.findViewById(R.id.send_mail).performClick();

        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> streams = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals(2, streams.size());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Anna Petrova"));
    }

    void restoringABackupFolderWithoutItsFileKeepsTheLiveDatabase() {
        // A runtime backup folder whose file was never written, as when the app stops while packing.
        assertTrue(new File(backupsOfUser(), String.valueOf(System.currentTimeMillis())).mkdirs());
        File database = new File(BackupRuntime.CURRENT_DB_FILE);

        new BackupRuntime().restoreBackup(start);
        AppStart.idleUntil(() -> {
            AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
            return restart != null && restart.isShowing()
                    && start.getString(R.string.message_box_need_restart).contentEquals(shadowOf(restart).getMessage());
        });

        assertTrue(database.exists());
    }

    void restoringSuchAFolderFromTheBackupScreenKeepsTheLiveDatabase() throws Exception {
        assertTrue(new File(backupsOfUser(), String.valueOf(System.currentTimeMillis())).mkdirs());
        File database = new File(BackupRuntime.CURRENT_DB_FILE);
        ResCopyActivity backups = (ResCopyActivity) openDrawerItem(R.id.nav_res_copy);
        backups.onOptionsItemSelected(new RoboMenuItem(R.id.action_show_runtime_backups));
        restoreTheFirstListedBackup(backups);
        String[] shown = new String[1];
        AppStart.idleUntil(() -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            shown[0] = message == null ? null : message.getText().toString();
            return "Error on file operation!!!".equals(shown[0]) || start.getString(R.string.message_box_need_restart).equals(shown[0]);
        });

        assertEquals("Error on file operation!!!", shown[0]);
        assertTrue(database.exists());
    }

    void restoringABackupThatIsNoArchiveShowsTheError() throws Exception {
        // A backup file cut short, as when the app stops while writing it.
        File bak = new File(Environment.getExternalStorageDirectory(), ".filese/DataBase/1_renbevio_backup.bak");
        assertTrue(bak.getParentFile().mkdirs());
        Files.write(bak.toPath(), new byte[] { 'P', 'K' });
        restoreTheFirstListedBackup((ResCopyActivity) openDrawerItem(R.id.nav_res_copy));

        assertEquals("Error on file operation!!!", messageAfterTheTask());
    }

    /** Taps the first backup listed, confirms and gives the support password. */
    private static void restoreTheFirstListedBackup(ResCopyActivity backups) throws Exception {
        // The screen's support password can't be read here; the test gives it one.
        Field password = ResCopyActivity.class.getDeclaredField("decData");
        password.setAccessible(true);
        password.set(backups, "support");
        ListView list = backups.findViewById(R.id.backup_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.label).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.afollestad.materialdialogs.MaterialDialog ask = (com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog();
        ask.getInputEditText().setText("support");
        ask.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Runs the screen's background task to its end and returns the message of the dialog it leaves. */
    private static String messageAfterTheTask() {
        AppStart.idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof SpotsDialog) || !ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    void reportNeedsTitleAndTextAndCarriesTheGpsFix() {
        Intent intent = new Intent(start, FeedbackActivity.class).putExtra("fromGPS", true)
                .putExtra("latitude", 59.437).putExtra("longitude", 24.7536).putExtra("mode_app", 3);
        FeedbackActivity feedback = (FeedbackActivity) AppStart.build(intent);
        EditText body = feedback.findViewById(R.id.input_body_mail);

        feedback.findViewById(R.id.send_mail).performClick();
        assertNotNull(body.getError());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        body.setText("The point is on the other side of the street");
        feedback.findViewById(R.id.send_mail).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("GPS: 59.437, 24.7536"));
    }

    void fullBackupIsWrittenFromTheBackupScreen() {
        ResCopyActivity backups = (ResCopyActivity) openDrawerItem(R.id.nav_res_copy);
        backups.findViewById(R.id.btnBackUp).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ListView list = backups.findViewById(R.id.backup_list);
        AppStart.idleUntil(() -> list.getAdapter().getCount() == 1);

        assertEquals("1_renbevio_backup.bak", list.getAdapter().getItem(0));
    }

    void aBackupThatCannotBeWrittenShowsTheError() throws Exception {
        // A file where the backup folder should be, so the archive can't be created.
        File folder = new File(Environment.getExternalStorageDirectory(), ".filese/DataBase");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        ResCopyActivity backups = (ResCopyActivity) openDrawerItem(R.id.nav_res_copy);
        backups.findViewById(R.id.btnBackUp).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();

        assertEquals("Error on file operation!!!", messageAfterTheTask());
    }

    void withTenRuntimeBackupsShownABackupIsStillWrittenToItsOwnFile() throws Exception {
        for (int i = 0; i < 10; i++) {
            File bak = new File(backupsOfUser(), (System.currentTimeMillis() + i) + "/_.bak");
            assertTrue(bak.getParentFile().mkdirs());
            Files.write(bak.toPath(), new byte[] { 1 });
        }
        ResCopyActivity backups = (ResCopyActivity) openDrawerItem(R.id.nav_res_copy);
        backups.onOptionsItemSelected(new RoboMenuItem(R.id.action_show_runtime_backups));
        backups.findViewById(R.id.btnBackUp).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        messageAfterTheTask();

        ListView list = backups.findViewById(R.id.backup_list);
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("1_renbevio_backup.bak", list.getAdapter().getItem(0));
    }
}
