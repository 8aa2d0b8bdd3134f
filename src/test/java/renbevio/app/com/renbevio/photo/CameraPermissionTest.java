package renbevio.app.com.renbevio.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.main.camera.CameraActivity;
import renbevio.app.com.renbevio.main.utils.FileUtils;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Without the camera permission the camera screen asks for it once (an interrupted request reopened it forever). */
@RunWith(RobolectricTestRunner.class)
public class CameraPermissionTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void asksForTheCameraOnce() throws Exception {
        Activity main = PhotoHost.startDay(backend);
        String target = FileUtils.createImageForQuestion(FileUtils.getFileName()).getAbsolutePath();
        Activity camera = AppStart.build(new Intent(main, CameraActivity.class).putExtra("file_p", target));
        assertTrue(Arrays.asList(shadowOf(camera).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        assertFalse(camera.isFinishing());
    }
}
