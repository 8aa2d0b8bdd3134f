/*
 * Shows the about screen: the toolbar title and a version label both get the name from
 * Api.getVersionName(). On each open it asks for external-storage write permission on API 23 and
 * above. The update button starts a GetVersionCode check only when the device is online, and a
 * toast is shown otherwise. The static downApk lets other code start the same check in the
 * background for the "prod" and "demo" types.
 */
package renbevio.app.com.renbevio.main.activities;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.communication.updateVersion.GetVersionCode;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

public class AboutActivity extends RenbevioActivity{
    private static String APK_FILES_DIRECTORY = Environment.getExternalStorageDirectory() + "/RenbevioFiles";
    private static String APK_IN_DEVICE_DIRECTORY = Environment.getExternalStorageDirectory() +
            "/RenbevioFiles/" + "renbevio.apk";
    private static final int REQUEST_WRITE_PERMISSION = 786;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home/up arrow closes this screen with finish() instead of navigating to a parent
        // activity.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup runs inside one try block, so an exception at any step is passed to
        // ErrorHandler.catchError and the later steps are skipped, leaving the screen partly
        // built.
        try{
            super.onCreate(savedInstanceState);
            setUrgentContentView(R.layout.activity_about_con);
            Button button = findViewById(R.id.sync_btn_update_version_about);
            Toolbar toolbar = findViewById(R.id.toolbar_about);
            setSupportActionBar(toolbar);

            setTitle(getString(R.string.about_title)+" "+Api.getVersionName());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            TextView textView = findViewById(R.id.textViewAboutVersion);
            // Keeps the label text from the layout, adds a space, then appends the version name,
            // so the layout string works as a prefix.
            textView.setText(String.format("%s%s", textView.getText()+" ", Api.getVersionName()));
            // Requested on every open, and no result callback is handled here.
            requestPermission();
            if(button!=null)
                button.setOnClickListener(view -> {
                    // The online check uses the app-wide context held by RenbevioContext rather
                    // than this activity.
                    if (Api.isOnline(RenbevioContext.getInstance().getContext())){
                        new GetVersionCode(this, true, true, false).execute();
                    } else {
                        Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                });
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }

    }

    public static void downApk(String type_version, Context context){

        // Only "prod" and "demo" start a check, and any other type does nothing. A null
        // type_version throws NullPointerException, as a Java switch on a String does.
        switch (type_version){
            case "prod":
            case "demo":{
                if(Api.isOnline(context)){
                    new GetVersionCode(context, false, false, false).execute();
                }
                break;
            }
        }
    }

    private void requestPermission() {
        // Runtime permission requests only exist from API 23, so older devices skip this.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] PERMISSIONS = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            requestPermissions(PERMISSIONS, REQUEST_WRITE_PERMISSION);
        }
    }
}
