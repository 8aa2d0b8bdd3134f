/*
 * Downloads personal-assignment files from an Azure Blob Storage container on a background
 * AsyncTask, showing a horizontal progress dialog. The constructor shows the dialog and either
 * starts the task or, for an empty list, finishes at once. When the task ends, finishDowload
 * deletes local files under DOCUMENTS_ASS_FILES whose names are not among
 * FilesPersAssignment.getFiles(), dismisses the dialog, and shows a done or error dialog on
 * Api.getActivity(). The only state passed between the parts is the progress dialog and the task's
 * failure flag.
 */
package renbevio.app.com.renbevio.main.communication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.StorageCredentialsSharedAccessSignature;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.TasksActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FilesPersAssignment;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.DocHelper;
import renbevio.app.com.renbevio.main.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilesPersDownloader{
    private ArrayList<FilesPersAssignment> filesList;
    private Context context;
    private ProgressDialog mProgressDialog;

    /**
     * A null list is rejected, while an empty one skips the task and goes straight to
     * finishDowload.
     */
    public FilesPersDownloader(ArrayList<FilesPersAssignment> filesList, Context context) {
        if (filesList == null)
            throw new IllegalArgumentException("DownloadFilesFromServer::constructor - urlList cant be null");

        this.context = context;
        this.filesList = filesList;
        // The dialog is created before the download starts, so the task receives a non-null
        // reference.
        initDialog();
        startDownloadFiles();
    }

    private void startDownloadFiles(){
        if (filesList.size() > 0 ){
            // The task is given the list and the dialog, not this instance.
            new AzureFileDownloader(filesList, mProgressDialog).execute();
        } else{
            finishDowload(mProgressDialog, false);
        }
    }


    private void initDialog() {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(context.getString(R.string.cync_files));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(false);
        // The maximum of 100 matches the percentages the task publishes.
        mProgressDialog.setMax(100);
        // Cancel only dismisses the dialog; the task keeps running and finishDowload still runs
        // when it ends.
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mProgressDialog.dismiss();
            }
        });
        mProgressDialog.show();
    }

    /**
     * Static so the static nested AsyncTask can call it. The completion dialog uses
     * Api.getActivity(), not the constructor context. If that returns null, pruning and dismissal
     * still happen, but no dialog is shown and fragments are not refreshed. A failed download shows
     * the assignments' sync error in place of the done message.
     */
    private static void finishDowload(final ProgressDialog progressDialog, final boolean failed) {
        try {
            // Pruning runs even after a failed download, and before the dialog is dismissed.
            deleteUnusableFiles();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            final Activity act = Api.getActivity();
            if (act == null)
                return;
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Fragments are refreshed once when the dialog appears and again when OK is
                    // pressed.
                    TasksActivity.refreshFragments("");
                    new MaterialDialog.Builder(act)
                            .content(act.getString(failed ? R.string.error_assign : R.string.sync_done))
                            .positiveText(act.getString(R.string.dialog_base_ok))
                            .cancelable(false)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(final MaterialDialog dialog, DialogAction which) {
                                    TasksActivity.refreshFragments("");
                                }
                            }).show();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Recursive and depth-first; it returns only regular files and never the directories
     * themselves.
     */
    private static List<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                inFiles.addAll(getListFiles(file));
            } else {
                inFiles.add(file);
            }
        }
        return inFiles;
    }

    private static void deleteUnusableFiles() {
        try {
            // Creating the root first means listing it works even before any assignment file has
            // been saved.
            new File(DocHelper.DOCUMENTS_ASS_FILES).mkdirs();
            List<File> filesOnPhone = getListFiles(new File(DocHelper.DOCUMENTS_ASS_FILES));
            Map<String, File> filesByListFromLocalDB = new HashMap<>();
            if (filesOnPhone != null) {
                for (File file : filesOnPhone) {
                    // Keys are bare file names with no folder; for example ".../x/photo.jpg"
                    // becomes "photo.jpg", so equal names in different subfolders share one key.
                    filesByListFromLocalDB.put(file.getPath().substring(file.getPath().lastIndexOf("/") + 1), file);
                }
            }

            ArrayList<FilesPersAssignment> files = FilesPersAssignment.getFiles();
            for (int i = 0; i < files.size(); i++) {
                // The matching key is the part of getFilePath() after the last "/".
                String pathFileApi = files.get(i).getFilePath().substring(files.get(i).getFilePath().lastIndexOf("/") + 1);
                if (filesByListFromLocalDB.containsKey(pathFileApi)) {
                    //файл есть в сервисе - убираем его из списка на удаление
                    filesByListFromLocalDB.remove(pathFileApi);
                }
            }

            //всё что осталось, нет в сервисе, но было найдено на телефоне - удаляем
            for (Map.Entry<String, File> entry : filesByListFromLocalDB.entrySet()) {
                FileUtils.deleteFile(entry.getValue());
            }

            //удаляем пустые директории
            File assignFile = new File(DocHelper.DOCUMENTS_ASS_FILES);
            String[] filesInParentAssignFolder = assignFile.list();

            // Only direct subdirectories that are empty after the deletions are removed.
            for (String name : filesInParentAssignFolder) {
                File item = new File(assignFile, name);
                if (item.isDirectory() && item.list().length == 0) {
                    item.delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Being a static nested class, the task holds only the list and the dialog. failed is set in
     * the background and read in onPostExecute.
     */
    static class AzureFileDownloader extends AsyncTask<String,Integer, File>{
        ArrayList<FilesPersAssignment> filesList;
        private ProgressDialog mProgressDialog;
        private boolean failed;

        private AzureFileDownloader(ArrayList<FilesPersAssignment> filesList, ProgressDialog progressDialog) {
            this.filesList = filesList;
            this.mProgressDialog = progressDialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected File doInBackground(String... strings) {
            try {

                // Access uses a shared access signature taken from RenbevioContext, over HTTPS,
                // with the account name from RestAddresses.AZURE_Q.
                StorageCredentialsSharedAccessSignature storageCredentialsSharedAccessSignature = new StorageCredentialsSharedAccessSignature(RenbevioContext.getInstance().getTokenForAzureAssignForBlob());
                CloudStorageAccount cloudStorageAccount = new CloudStorageAccount(storageCredentialsSharedAccessSignature, true, "core.windows.net", RestAddresses.AZURE_Q);
                CloudBlobClient cloudBlobClient = cloudStorageAccount.createCloudBlobClient();
                // Sets the request timeout to 280000 ms, which is 280 seconds.
                cloudBlobClient.getDefaultRequestOptions().setTimeoutIntervalInMs(280000);
                CloudBlobContainer container = cloudBlobClient.getContainerReference("persassign-photos");
                File newfile = null;
                for (int i = 0; i <filesList.size(); i++ ){
                    String file_name =filesList.get(i).getFilePath().substring(filesList.get(i).getFilePath().lastIndexOf("/") + 1);
                    // Blobs are looked up as the user's schema name + "/" + file name.
                    CloudBlockBlob cloudBlockBlob = container.getBlockBlobReference(RenbevioContext.getInstance().getUserRenbevio().getSchemaName() + "/" + file_name);
                    // A missing blob is skipped without error and without a progress update.
                    if (cloudBlockBlob.exists()) {
                        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + FileUtils.getPathForPA() + file_name;
                        newfile = new File(fullPath);
                        newfile.getParentFile().mkdirs();
                        // The blob is written to a temporary file first. An existing file with the
                        // same name is replaced only after a complete download. The stream is closed
                        // even if the download throws.
                        File tmpFile = new File(fullPath + ".tmp");
                        FileOutputStream outputStream = new FileOutputStream(tmpFile);
                        try {
                            try {
                                cloudBlockBlob.download(outputStream);
                            } finally {
                                outputStream.close();
                            }
                        } catch (Exception e) {
                            tmpFile.delete();
                            throw e;
                        }
                        if (!tmpFile.renameTo(newfile)) {
                            tmpFile.delete();
                            throw new IOException("Cannot replace " + fullPath);
                        }
                        // The percentage uses i before the increment; with 4 files it reports 0,
                        // 25, 50 and 75, and the loop never reports 100.
                        publishProgress((int) ((i * 100.0f) / filesList.size()));
                    }
                }
                // This returns the last file written, or null. Any exception stops the remaining
                // files, and onPostExecute runs finishDowload with the failure.
                return newfile;
            } catch (Exception e) {
                // The flag makes finishDowload show the assignment error text in place of the done
                // message.
                failed = true;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.setProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            finishDowload(mProgressDialog, failed);
        }
    }


}
