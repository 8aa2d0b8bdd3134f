package renbevio.app.com.renbevio.update;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.communication.updateVersion.LoadUpdateIntentService;
import renbevio.app.com.renbevio.main.communication.updateVersion.UpdateApkTask;
import renbevio.app.com.renbevio.main.utils.SharedStorage;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check after login offers the stand-in's newer version, downloads it and installs it. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalledThroughTheFileProvider() throws Exception {
        offer("prod_2.98.4");
        Activity main = AppStart.start(backend);
        Dialog offer = clickUpdate(main);

        runDownload();
        File apk = new File(UpdateApkTask.getFileUpdateName("2.98.4"));
        AppStart.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/apk-files/prod_app.apk")), Files.readAllBytes(apk.toPath()));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress != offer);
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals(Uri.parse("content://renbevio.app.com.renbevio.fileProv/external/RenbevioFiles/updateeffie_2.98.4.apk"), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertFalse(SharedStorage.getBoolean(main, "_update_service_start", true));
    }

    @Test
    public void failedDownloadIsReportedAndLeavesNoPackage() throws Exception {
        offer("prod_2.99.0");
        // a beta user's package (URL_APK_BLOB_BETA) is not on the stand-in's storage: HTTP 404
        backend.put("Users", new ObjectMapper().createObjectNode().put("_login", "agent").put("_prodUser", false), "_login");
        Activity main = AppStart.start(backend);
        AppStart.idleUntil(() -> !SharedStorage.getBoolean(main, "is_prod_user", true));
        clickUpdate(main);

        runDownload();
        AppStart.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Server returned HTTP 404"));

        assertFalse(new File(UpdateApkTask.getFileUpdateName("2.99.0")).exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private void offer(String version) {
        backend.put("AppVersions", new ObjectMapper().createObjectNode().put("platform", "android").put("version", version), "platform");
    }

    /** Waits for the new-version dialog and presses its foreground "update" button. */
    private Dialog clickUpdate(Activity main) {
        String title = main.getString(R.string.av_new_v);
        AppStart.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView t = d == null ? null : d.findViewById(android.R.id.message);
            return d != null && d.isShowing() && t != null && main.getString(R.string.rec_to_update).contentEquals(t.getText());
        });
        Dialog offer = ShadowDialog.getLatestDialog();
        for (int id : new int[]{android.R.id.button1, android.R.id.button2}) {
            Button b = offer.findViewById(id);
            if (b != null && b.getVisibility() == android.view.View.VISIBLE && main.getString(R.string.update).contentEquals(b.getText())) {
                b.performClick();
                AppStart.idleUntil(() -> true);
                return offer;
            }
        }
        throw new AssertionError("no update button on " + title);
    }

    /** Runs the download service the app started, as Android would. */
    private void runDownload() {
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        do {
            service = shadowOf(app).getNextStartedService();
        } while (service != null && !LoadUpdateIntentService.class.getName().equals(service.getComponent().getClassName()));
        assertTrue("the download service was not started", service != null);
        Robolectric.buildIntentService(LoadUpdateIntentService.class, service).create().handleIntent().destroy();
        AppStart.idleUntil(() -> true);
    }
}
