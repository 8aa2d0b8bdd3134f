/*
 * Downloads one file from Azure blob storage on a background thread and hands the resulting File,
 * or null, to a callback on the UI thread. If no FilesPersAssignment was passed in, one is looked
 * up by id and type and the first match is used. The blob is read with the SAS token held in
 * RenbevioContext, from the "persassign-photos" container, under the user's schema name plus the
 * last segment of the file path. It is written below external storage. Any exception clears that
 * token, starts AzureUtils.getAzureKeys to fetch new tokens, and delivers null.
 */
package renbevio.app.com.renbevio.main.communication;

import android.os.AsyncTask;
import android.os.Environment;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.StorageCredentialsSharedAccessSignature;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.FilesPersAssignment;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Asinhronus prihvata fajlove sa azure prema zadatim parametrima
 */
public class AzureFileDownloader extends AsyncTask<String, Void, File> {

    private final String id;
    private AsyncResponse delegate;
    private int type;
    private FilesPersAssignment getFilesUrlByIdPA;

    public AzureFileDownloader(FilesPersAssignment getFilesUrlByIdPA, int type, String id, AsyncResponse delegate) {
        this.id = id;
        this.delegate = delegate;
        this.type = type;
        this.getFilesUrlByIdPA = getFilesUrlByIdPA;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected File doInBackground(String... args) {
        File downloadFile = null;
        try {

            // An empty lookup result makes get(0) throw, and that lands in the catch below like
            // any other failure.
            if (this.getFilesUrlByIdPA == null)
                this.getFilesUrlByIdPA = FilesPersAssignment.getFilesUrlByIdPA(this.id, this.type).get(0);

            StorageCredentialsSharedAccessSignature sas = new StorageCredentialsSharedAccessSignature(RenbevioContext.getInstance().getTokenForAzureAssignForBlob());
            CloudStorageAccount account = new CloudStorageAccount(sas,true,"core.windows.net", RestAddresses.AZURE_Q);
            CloudBlobClient blobClient = account.createCloudBlobClient();
            // 280000 ms, that is 280 seconds, is the timeout for each request made through this
            // client.
            blobClient.getDefaultRequestOptions().setTimeoutIntervalInMs(280000);
            CloudBlobContainer container = blobClient.getContainerReference("persassign-photos");

            // Keeps only the text after the last slash, e.g. "dir/sub/photo.jpg" gives
            // "photo.jpg"; with no slash, lastIndexOf returns -1 and the whole path is kept.
            String fileName = getFilesUrlByIdPA.getFilePath().substring(getFilesUrlByIdPA.getFilePath().lastIndexOf("/") + 1);
            CloudBlockBlob blob = container.getBlockBlobReference(RenbevioContext.getInstance().getUserRenbevio().getSchemaName() + "/" + fileName);

            // When the blob does not exist, downloadFile stays null and the callback receives
            // null, but the token is not reset.
            if(blob.exists()){
                String file = Environment.getExternalStorageDirectory().getAbsolutePath() + FileUtils.getPathForPA() + fileName;
                downloadFile = new File(file);
                // Creates the target folder first so that FileOutputStream can open the file.
                downloadFile.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(downloadFile);
                try {
                    blob.download(out);
                } finally {
                    out.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            //reset SAS tokena i ponovno preuzimanje kljuceva
            RenbevioContext.getInstance().setTokenForAzureAssignForBlob(null);
            AzureUtils.getAzureKeys();
            // Clears any File already created, so a failed or partial download is reported as
            // null.
            downloadFile = null;
        }
        return downloadFile;
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        // The delegate is called unconditionally, so it must not be null.
        delegate.processFinish(file);
    }

    public interface AsyncResponse {
        void processFinish(File output);
    }
}
