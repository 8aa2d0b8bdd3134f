/*
 * Shows every photo recorded in the Files table as a grid, and lets the user copy them all to a
 * chosen folder or send the unsent ones. On create it first deletes photo files in the
 * external-storage ".filese/encf/" folder that have no Files record, then builds the grid adapter
 * from Files.getAllFiles(). The save menu item opens a folder chooser, either at once when
 * read-storage permission is already granted or later from the permission callback. The chosen
 * path goes to LoadDataTask, which copies every file off the UI thread. The send item shows an
 * explanatory dialog while the current step code equals Constants.VISIT; otherwise, after the user
 * confirms, it starts a sync if Files reports unsent photos.
 */
package renbevio.app.com.renbevio.main.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obsez.android.lib.filechooser.ChooserDialog;

import dmax.dialog.SpotsDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.GridViewAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.communication.SynchronizeLogicTask;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.DocHelper;
import renbevio.app.com.renbevio.main.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.springframework.util.FileCopyUtils;

public class MyPhotosActivity extends RenbevioActivity {

    /**
     * The permission request in onOptionsItemSelected and the matching case in
     * onRequestPermissionsResult must both use this value, or the chooser never opens after the
     * user grants access.
     */
    private static final int READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 13;

    private GridView gridView;
    /**
     * This stays null until onCreate reaches the adapter line, and refreshSendedfiles treats null
     * as "grid not built yet".
     */
    private GridViewAdapter gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure during setup is sent to ErrorHandler and the activity stays open, possibly
        // without a toolbar or grid.
        try {
            super.onCreate(savedInstanceState);
            setUrgentContentView(R.layout.activity_my_photos);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);

            setTitle(getString(R.string.my_photos_title));

            // The cleanup does synchronous disk and table reads on the UI thread before the grid
            // appears.
            deleteNotInFilesTablePhotos();
            gridView = (GridView) findViewById(R.id.gridPhotos);
            gridAdapter = new GridViewAdapter(this, R.layout.grid_photo_item_layout, Files.getAllFiles());
            gridView.setAdapter(gridAdapter);

        } catch (Exception ex) {
            ErrorHandler.catchError(ex);
        }
    }

    /**
     * The grid is refreshed by building a new adapter over a fresh Files.getAllFiles() list rather
     * than by notifying the old one. Nothing happens if onCreate never created the adapter.
     */
    public void refreshSendedfiles() {
        if (gridAdapter != null) {
            gridAdapter = new GridViewAdapter(this, R.layout.grid_photo_item_layout, Files.getAllFiles());
            gridView.setAdapter(gridAdapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_photo_save:
                // When the permission is missing, this branch only asks for it, and the chooser
                // opens later from onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(MyPhotosActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MyPhotosActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
                } else {
                    addFileChooserFragment();
                }
                return true;
            case R.id.action_photo_send:

                // While the current step is a visit, only an informational dialog is shown and no
                // sync can start from here.
                if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.VISIT) {
                    final MaterialDialog dialog = new MaterialDialog(MyPhotosActivity.this);
                    dialog.setTitle(getString(R.string.cannot_send_data));
                    dialog.setMessage(getString(R.string.need_finish_visit));
                    dialog.setPositiveButton(getResources().getString(R.string.dialog_base_ok),
                            v -> {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                    dialog.show();
                } else {
                    final MaterialDialog dialog = new MaterialDialog(MyPhotosActivity.this);
                    dialog.setTitle(getString(R.string.my_photos_send));
                    dialog.setMessage(getString(R.string.my_photos));
                    dialog.setPositiveButton(getResources().getString(R.string.dialog_base_ok),
                            v -> {
                                // The unsent count is read when OK is tapped, not when the dialog
                                // is built, so it reflects the current table. With zero unsent
                                // photos the user only gets a toast. The dialog is dismissed in
                                // both cases.
                                if (Files.getCountOfNotSendFilesPhotos() > 0) {
                                    startFilesUpload();
                                } else {
                                    Toast.makeText(MyPhotosActivity.this, "All photos already sended", Toast.LENGTH_SHORT).show();
                                }
                                dialog.dismiss();
                            });
                    dialog.setNegativeButton(getString(R.string.dialog_base_cancel),
                            v -> {
                                dialog.dismiss();
                            });
                    dialog.show();
                }
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void startFilesUpload() {

        SynchronizeLogicTask synchronizeLogicTask = new SynchronizeLogicTask(MyPhotosActivity.this, true, false);
        try {
            // The two sync-type constants are added into a single value. Any exception while
            // starting the task is printed and swallowed, so the user sees no message.
            synchronizeLogicTask.StartAsyncSyncTask(SynchronizeLogicTask.SYNC_TYPE_MEDIA_SEND + SynchronizeLogicTask.SYNC_TYPE_FULL_SEND);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE:
                // An empty grantResults array, which happens when the request is interrupted, or a
                // denial leaves the chooser closed and shows no message.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    addFileChooserFragment();
                }

                return;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu;
        // this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_photos_menu, menu);
        return true;
    }

    private void addFileChooserFragment() {
        // The chooser starts at the external storage root, and the selected path becomes the
        // destination folder for the copy.
        new ChooserDialog(MyPhotosActivity.this)
                .withFilter(true, false, new String[]{})
                .enableOptions(true)
                .withOptionResources(R.string.create_folder, R.string.deleet, R.string.visit_start_visit_cancel, R.string.create)
                .withStartFile(Environment.getExternalStorageDirectory().getAbsolutePath())
                .withResources(R.string.save_photo, R.string.visit_start_visit_select, R.string.visit_start_visit_cancel)
                .withChosenListener((path, pathFile) -> {
                    Toast.makeText(MyPhotosActivity.this, "FOLDER: " + path, Toast.LENGTH_SHORT).show();
                    // A new task is created on each choice because an AsyncTask instance can
                    // execute only once.
                    new LoadDataTask().execute(path);
                })
                .build()
                .show();
    }

    // Deletes stored photo files that have no matching record in the Files table
    public static void deleteNotInFilesTablePhotos() {
        // Files on disk and records in the table are matched by bare file name only, ignoring the
        // directories.
        try {
            String pathF = Environment.getExternalStorageDirectory() + "/.filese/encf/";
            ArrayList<Files> filesArrayList = Files.getAllFiles();
            String[] listFiles = DocHelper.getPhotossList(pathF);
            Map<String, String> listFilesList = new HashMap<>();
            if (listFiles != null)
                for (String listFile : listFiles) {
                    // The key is the text after the last "/", so "/sdcard/.filese/encf/a1.jpg" is
                    // stored under "a1.jpg". Two paths with the same name collapse into one entry,
                    // and the later one is kept.
                    listFilesList.put(listFile.substring(listFile.lastIndexOf("/") + 1), listFile);
                }
            for (int i = 0; i < filesArrayList.size(); i++) {
                // Every record removes its file name from the map. A record whose file is not on
                // disk is simply ignored.
                String fileName = filesArrayList.get(i).getFilePath().substring(filesArrayList.get(i).getFilePath().lastIndexOf("/") + 1);
                if (listFilesList.containsKey(fileName))
                    listFilesList.remove(fileName);
            }

            // The entries left in the map are files on disk with no record, and each one is
            // deleted. If the folder listing was null, the map is empty and nothing is deleted. An
            // exception stops the cleanup partway through.
            for (Map.Entry entry : listFilesList.entrySet())
                FileUtils.deleteFileorDir((String) entry.getValue());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every Files record to the chosen folder. The progress dialog and the result toast run
     * on the UI thread around the background copy.
     */
    private class LoadDataTask extends AsyncTask<String, Void, String> {
        private SpotsDialog progressDialog;
        /**
         * This flag is set on the background thread and read in onPostExecute. AsyncTask makes the
         * write visible there.
         */
        private boolean copyFailed;

        LoadDataTask() {
        }

        @Override
        protected void onPreExecute() {
            // Create a progressdialog
            if (progressDialog == null) {
                // The dialog is made non-cancelable so it stays up until onPostExecute dismisses
                // it.
                progressDialog = new SpotsDialog(MyPhotosActivity.this, MyPhotosActivity.this.getResources().getString(R.string.copy_data));
                progressDialog.setCancelable(false);
                // show it
                progressDialog.show();
            }

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                ArrayList<Files> filesArrayList = Files.getAllFiles();
                String filePath;
                File file;
                // One timestamp is used for the whole batch, and the loop index keeps names
                // distinct. Record 2 becomes "<folder>/<date>[2].jpg". Every copy gets a .jpg
                // extension whatever the source type is.
                String currentDate = Convert.dateTimeToStringForP(Calendar.getInstance());
                for (int i = 0; i < filesArrayList.size(); i++) {
                    try {
                        filePath = params[0] + "/" + currentDate + "[" + i + "]" + ".jpg";
                        file = new File(filePath);
                        FileCopyUtils.copy(new File(filesArrayList.get(i).getFilePath()), file);
                    } catch (Exception ecc) {
                        // A failed copy sets the flag but the loop continues with the remaining
                        // records.
                        copyFailed = true;
                        ecc.printStackTrace();
                    }
                }

            } catch (Exception e) {
                copyFailed = true;
                e.printStackTrace();
            }


            // The folder path is returned whether or not the copies succeeded, so the toast can
            // name it.
            return params[0];
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // The flag selects the failure or success string, and the folder path is appended
                // after a space.
                Toast.makeText(MyPhotosActivity.this, MyPhotosActivity.this.getString(copyFailed ? R.string.files_copy_failed_to : R.string.files_copy_to) + " " + result,
                        Toast.LENGTH_LONG).show();

                super.onPostExecute(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        System.gc();
        super.onBackPressed();
    }
}
