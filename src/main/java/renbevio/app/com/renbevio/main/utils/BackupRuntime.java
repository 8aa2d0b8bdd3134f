/*
 * Keeps timestamped zip copies of the current database for each user under .filese/RuntimeBackups
 * on external storage, restores the newest one and prunes old ones. createBackup and restoreBackup
 * fill the instance fields src and dst and then start an AsyncTask that reads them, so those
 * fields must not change until that task has run. A backup lives at
 * <BACKUPS_FOLDER><userGuid>/<creation millis>/_.bak, and a restore picks the folder with the
 * largest number as its name. After a restore attempt the user is asked to restart, and the app
 * then relaunches StartActivity and exits.
 */
package renbevio.app.com.renbevio.main.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import dmax.dialog.SpotsDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.clean.App;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.dialogs.DialogsFactory;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class BackupRuntime {
    private Context context;
    private File src = null;
    private File dst = null;

    /**
     * These constants are computed when the class is first loaded; CURRENT_DB_FILE opens the
     * writable database through Db at that moment to read its path.
     */
    public static final String BACKUPS_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/.filese/RuntimeBackups/";
    public static final String CURRENT_DB_FILE = Db.getInstance().getWritableDatabase().getPath();
    public static final String BACKUP_FILE_TYPE = ".bak";
    public static final String BACKUP_FILE_NAME = "_";

    public void createBackup() {
        try {
            src = new File(CURRENT_DB_FILE);

            // Each backup gets its own folder named by the current time in milliseconds, which
            // restoreBackup and deleteOldBackups later parse back as a number.
            File backupsFolderForUser = new File(BACKUPS_FOLDER + RenbevioContext.getInstance().getUserRenbevio().getUserGuid() + File.separator + System.currentTimeMillis() + File.separator);
            if (!backupsFolderForUser.exists()) {
                backupsFolderForUser.mkdirs();
            }

            // The folder is created even when the database file is missing; in that case no task
            // runs, the folder stays empty, and checkExistBackup still counts it.
            if (src.exists()) {
                dst = new File(backupsFolderForUser.getAbsolutePath() + File.separator + BACKUP_FILE_NAME + BACKUP_FILE_TYPE);
                CreateBackup createBackup = new CreateBackup();
                createBackup.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the user's folder exists and holds at least one entry; an empty timestamp
     * folder also counts.
     */
    public boolean checkExistBackup() {
        File runtimeBackupsFolderForCurrentUser = new File(BACKUPS_FOLDER + RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
        return runtimeBackupsFolderForCurrentUser.exists() && runtimeBackupsFolderForCurrentUser.listFiles().length > 0;
    }

    /**
     * The context is kept for the progress and restart dialogs shown by RestoreBackup. Folder
     * names are compared as numbers, so of folders 1000 and 2000 the one named 2000 is chosen. A
     * name that does not parse, or a missing user folder, throws; the exception is caught below
     * and no restore task starts.
     */
    public void restoreBackup(Context context) {
        try {
            this.context = context;

            dst = new File(CURRENT_DB_FILE);
            src = null;

            File currentBackupFolder = null;
            File runtimeBackupsFolderForCurrentUser = new File(BACKUPS_FOLDER + RenbevioContext.getInstance().getUserRenbevio().getUserGuid());

            for (File file : runtimeBackupsFolderForCurrentUser.listFiles()) {
                if (currentBackupFolder == null) {
                    currentBackupFolder = file;
                } else {
                    if (Long.parseLong(file.getName()) > Long.parseLong(currentBackupFolder.getName())) {
                        currentBackupFolder = file;
                    }
                }
            }

            // With no backup folder found, src stays null.
            if (currentBackupFolder != null) {
                src = new File(currentBackupFolder.getAbsolutePath() + File.separator + BACKUP_FILE_NAME + BACKUP_FILE_TYPE);
            }

            RestoreBackup restoreBackup = new RestoreBackup();
            restoreBackup.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes backup folders whose creation day is more than three whole days away from today.
     * Both times are cut to midnight first, so the hour of creation does not matter. Example: a
     * backup made at any time four days ago gives daysBetween 4 and is deleted, while one from
     * three days ago gives 3 and stays. Names that do not parse as numbers throw inside the loop
     * and are skipped.
     */
    public static void deleteOldBackups() {
        try {
            File runtimeBackupsFolderForCurrentUser = new File(BACKUPS_FOLDER + RenbevioContext.getInstance().getUserRenbevio().getUserGuid() + File.separator);

            if (runtimeBackupsFolderForCurrentUser.exists() && runtimeBackupsFolderForCurrentUser.listFiles() != null) {
                Calendar today = Calendar.getInstance();
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);

                ArrayList<File> filesForDelete = new ArrayList<>();

                for (File file : runtimeBackupsFolderForCurrentUser.listFiles()) {
                    try {
                        Calendar backupDateCreated = Calendar.getInstance();
                        backupDateCreated.setTimeInMillis(Long.parseLong(file.getName()));
                        backupDateCreated.set(Calendar.HOUR_OF_DAY, 0);
                        backupDateCreated.set(Calendar.MINUTE, 0);
                        backupDateCreated.set(Calendar.SECOND, 0);
                        backupDateCreated.set(Calendar.MILLISECOND, 0);

                        // Math.abs makes a folder dated in the future count the same as one the
                        // same number of days in the past.
                        long daysBetween = Math.abs(backupDateCreated.getTimeInMillis() - today.getTimeInMillis()) / (24 * 60 * 60 * 1000);

                        if (daysBetween != 0 && daysBetween > 3) {
                            filesForDelete.add(file);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Deletion happens after the scan, so every folder is judged before any is
                // removed; a failed delete is printed and the rest go on.
                for (File fileForDelete : filesForDelete) {
                    try {
                        FileUtils.deleteFileorDir(fileForDelete.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class CreateBackup extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The zip runs between setting and resetting the backup mark. zipFile catches its
                // own exceptions and returns false, so the reset after it still runs when packing
                // fails, and that result is ignored.
                Files.setFilesMarkBackup();

                Archivator.zipFile(src.getAbsolutePath(), dst.getAbsolutePath(), false);

                Files.setFilesMarkBackupBack();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled while unpacking, then asks the user to
     * restart.
     */
    private class RestoreBackup extends AsyncTask<Void, Void, Void> {
        private SpotsDialog progressDialog;

        @Override
        protected void onPreExecute() {
            if (progressDialog == null) {
                progressDialog = new SpotsDialog(context, "Распаковка данных...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                try {
                    // The current database file is removed before unpacking. unZipAll then writes
                    // the "renbevio.db" entry to this path.
                    if (src == null || !src.exists()) {
                        throw new IOException("Backup file not found!");
                    }
                    if (dst.exists()) {
                        if (!dst.delete()) {
                            throw new IOException("Destination file already exists! Couldn't delete destination file!");
                        }
                    }

                    Archivator.unZipAll(src.getAbsolutePath(), dst.getAbsolutePath());
                } catch (IOException e) {
                    ErrorHandler.catchError("Error on file operation: ", e);
                    // A failure here is logged and shown, and the task still finishes normally, so
                    // onPostExecute runs in either case.
                    CustomDialog.show(App.getApp(), App.getApp().getString(R.string.dialog_base_attention), "Error on file operation!!!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * The restart prompt is shown whether or not the restore succeeded. Confirming it starts
         * StartActivity in a new task with the current user and isStepsNeed set, then stops the
         * shared SpiceManager and exits the app through DialogsFactory. Both casts need the
         * context held by RenbevioContext to be a StartActivity.
         */
        @Override
        protected void onPostExecute(Void s) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                final MaterialDialog dialogInfo = new MaterialDialog(context);
                dialogInfo.setTitle(context.getString(R.string.message_box_warning));
                dialogInfo.setMessage(context.getString(R.string.message_box_need_restart));
                dialogInfo.setPositiveButton(context.getResources().getString(R.string.dialog_base_ok),
                                v -> {
                                    try {
                                        dialogInfo.dismiss();

                                        Intent outIntent = new Intent(RenbevioContext.getInstance().getContext(), StartActivity.class);
                                        outIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        outIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        outIntent.putExtra("userRenbevio",  RenbevioContext.getInstance().getUserRenbevio());
                                        outIntent.putExtra("isStepsNeed", true);
                                        context.startActivity(outIntent);

                                        ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().shouldStop();
                                        DialogsFactory.onAppExit((StartActivity) RenbevioContext.getInstance().getContext());

                                    } catch (Exception esx) {
                                        esx.printStackTrace();
                                    }
                                });
                dialogInfo.show();



                super.onPostExecute(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
