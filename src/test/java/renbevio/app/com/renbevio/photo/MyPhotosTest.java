package renbevio.app.com.renbevio.photo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.utils.FileUtils;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** My photos: the grid, all copied to a chosen folder, the unsent ones uploaded. */
@RunWith(RobolectricTestRunner.class)
public class MyPhotosTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Two photos of a questionnaire answer as the camera leaves them; the first was sent by an earlier sync. */
    static File[] twoPhotos() throws Exception {
        Db.getInstance().execSQL("INSERT INTO QuestAnswers (ID, VisitID, QuestItemID, Answer) VALUES (?, ?, ?, ?)", new Object[]{"A-1", "V-1", "Q-1", "1"});
        File[] photos = new File[2];
        for (int i = 0; i < 2; i++) {
            photos[i] = PhotoHost.picture(FileUtils.createImageForQuestion("shelf-" + i), i == 0 ? Color.RED : Color.BLUE);
            new renbevio.app.com.renbevio.main.businessLayer.json_objects.Files("quest photo", photos[i].getAbsolutePath()).addNewFile("Q-1", "A-1", "md5", null);
        }
        Db.getInstance().execSQL("UPDATE Files SET Sent = 1, SentAzure = 1 WHERE FilePath = ?", new Object[]{photos[0].getAbsolutePath()});
        return photos;
    }

    private static int icon(GridView grid, int i) {
        return shadowOf(((ImageView) grid.getChildAt(i).findViewById(R.id.imageViewIsSend)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gridCopiesAllAndUploadsTheUnsent() throws Exception {
        StartActivity main = PhotoHost.startDay(backend);
        File[] photos = twoPhotos();
        File backup = new File(Environment.getExternalStorageDirectory(), "Backup");
        assertTrue(backup.mkdirs());
        Activity screen = PhotoHost.drawer(main, R.id.nav_my_photos);
        GridView grid = screen.findViewById(R.id.gridPhotos);
        PhotoHost.runUntil(() -> grid.getChildCount() == 2);
        assertEquals(new HashSet<>(Arrays.asList(R.drawable.ic_done_24dp, R.drawable.ic_not_interested_white_24dp)),
                new HashSet<>(Arrays.asList(icon(grid, 0), icon(grid, 1))));

        // copy all: the folder chooser starts at the storage root; the user opens Backup and picks it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(screen).clickMenuItem(R.id.action_photo_save);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListView folders = PhotoHost.find(chooser.getWindow().getDecorView(), ListView.class);
        assertEquals("Backup/", folders.getAdapter().getItem(1));
        folders.performItemClick(null, 1, 0);
        chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PhotoHost.runUntil(() -> backup.list().length == 2);

        // upload: only the unsent photo goes to the photos container, then both count as sent
        shadowOf(screen).clickMenuItem(R.id.action_photo_send);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PhotoHost.runUntil(() -> "0".equals(PhotoHost.value("SELECT COUNT(*) FROM Files WHERE Sent = 0")));
        try (InputStream in = new URL("https://appprodstorage.blob.core.windows.net/photos/shelf-1.jpg").openStream()) {
            assertArrayEquals(Files.readAllBytes(photos[1].toPath()), in.readAllBytes());
        }
        try (InputStream in = new URL("https://appprodstorage.blob.core.windows.net/photos/shelf-0.jpg").openStream()) {
            fail("the photo sent before was uploaded again");
        } catch (FileNotFoundException expected) {
            // 404
        }
    }
}
