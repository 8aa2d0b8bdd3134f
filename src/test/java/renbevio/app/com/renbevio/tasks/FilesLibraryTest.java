package renbevio.app.com.renbevio.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.utils.DocHelper;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The files library: folders, the server checked for new files, their download, a file opened. */
@RunWith(RobolectricTestRunner.class)
public class FilesLibraryTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        TasksHost.freshProcess();
    }

    private static void tap(ListView list, android.view.View row) {
        list.performItemClick(row, list.getPositionForView(row), 0);
        TasksHost.runUntil(() -> true);
    }

    @Test
    public void checksTheServerDownloadsNewFilesAndOpensOne() throws Exception {
        StartActivity main = TasksHost.startDay(backend);
        Activity files = TasksHost.drawer(main, R.id.nav_my_files);
        ListView list = files.findViewById(R.id.RAMSlist_list);
        TasksHost.runUntil(() -> list.getChildCount() == 2);
        assertNotNull(TasksHost.row(list, R.id.text, "Promotions"));
        assertNotNull(TasksHost.row(list, R.id.text, "Price lists"));

        shadowOf(files).clickMenuItem(R.id.action_check_server_files);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File price = new File(DocHelper.DOCUMENTS_ROOT_DIRECTORY + "Price lists/price-list.txt");
        File planogram = new File(DocHelper.DOCUMENTS_ROOT_DIRECTORY + "Promotions/kadriorg-planogram.txt");
        TasksHost.runUntil(() -> price.exists() && planogram.exists());
        // The download's progress dialog covers the screen until it has ended and listed the root again.
        TasksHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(new String(Files.readAllBytes(new File("stubs/server/data/files/docs-price/price-list.txt").toPath()), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(price.toPath()), StandardCharsets.UTF_8));

        tap(list, TasksHost.row(list, R.id.text, "Price lists"));
        TasksHost.runUntil(() -> TasksHost.row(list, R.id.text, "price-list.txt") != null);
        tap(list, TasksHost.row(list, R.id.text, "price-list.txt"));
        Intent open = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/msword", open.getType());
        assertTrue(open.getData().toString().endsWith("price-list.txt"));
    }
}
