/*
 * Short-lived activity that either starts an APK install or shuts the app down. The operation
 * comes from the intent extras. OPERATION_INSTALL_APK passes FILE_UPDATE to
 * UpdateApkTask.installApk and finishes two seconds later. Any other value, a missing extra
 * included, stops ForegroundService, ends the database transaction, calls DbHelper.onAppExit and
 * finishes every activity in the task affinity.
 */
package renbevio.app.com.renbevio.main.forcedendwork;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.ActivityCompat;

import renbevio.app.com.renbevio.main.activities.SuperRenbevioActivity;
import renbevio.app.com.renbevio.main.communication.updateVersion.UpdateApkTask;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.DbHelper;
import renbevio.app.com.renbevio.main.services.ForegroundService;

//Выполняет функцию "заглушки": либо запускает установку APK, либо корректно завершает приложение.
public class FakeActivity extends SuperRenbevioActivity {

    public static final String FILE_UPDATE = "file_update";
    public static final String OPERATION = "fake_activity_operation";

    public static final int OPERATION_INSTALL_APK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Defaults of 0 and null select the shutdown branch when there are no extras, as when
        // BroadcastEndWork.onUploadFinished opens it.
        int operation = 0;
        String updateFile = null;

        if (intent != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                operation = bundle.getInt(OPERATION, 0);
                updateFile = bundle.getString(FILE_UPDATE);
            }
        }

        switch (operation) {
            case OPERATION_INSTALL_APK:
                try {
                    UpdateApkTask.installApk(this, updateFile);
                    // finish runs 2000 ms later through a Handler on the main looper, after the
                    // install request has been made.
                    new Handler().postDelayed(() -> finish(), 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                try {
                    stopService(new Intent(this, ForegroundService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The database steps run only when a Db instance exists. A failure in the
                    // service stop is caught on its own, so the app still closes.
                    if (Db.getInstance() != null) {
                        Db.getInstance().endTransaction();
                        DbHelper.onAppExit();
                    }
                    ActivityCompat.finishAffinity(this);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
