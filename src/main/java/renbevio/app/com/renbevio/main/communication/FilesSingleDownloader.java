package renbevio.app.com.renbevio.main.communication;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.builder.MultiFileDownloader;
import com.krishna.fileloader.listener.MultiFileDownloadListener;
import com.krishna.fileloader.request.MultiFileLoadRequest;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.DocumentsAdapter;
import renbevio.app.com.renbevio.main.adapters.DocumentsAdapterForTT;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StorageFile;
import renbevio.app.com.renbevio.main.utils.DocHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads one storage file that is listed but missing on the device (tapped in the files
 * library or the point card) into its folder's media directory, with a progress dialog, then
 * refreshes the documents list in its current directory.
 */
public class FilesSingleDownloader {

    private final StorageFile storageFile;
    private final Context context;
    private final ListView lvFiles;
    private MultiFileDownloader multiFileDownloader;
    private MaterialDialog mProgressDialog;

    public FilesSingleDownloader(StorageFile storageFile, Context context, ListView lvFiles) {
        this.storageFile = storageFile;
        this.context = context;
        this.lvFiles = lvFiles;
        // getFileByName gives an empty object when the file is not in the storage table.
        if (storageFile == null || storageFile.getName() == null) {
            Toast.makeText(context, R.string.file_not_found, Toast.LENGTH_LONG).show();
            return;
        }
        displayProgressDialog();
        startDownloadFile();
    }

    private void startDownloadFile() {
        String linkFile;
        if (!storageFile.getName().contains("https://")) {
            linkFile = RestAddresses.FILES_DOWNLOAD_SERVER + storageFile.folderID + "/" + storageFile.getName();
        } else {
            linkFile = storageFile.getName();
        }
        List<MultiFileLoadRequest> listReq = new ArrayList<>();
        // The same folder FilesDownloader uses, so the file is found and kept there afterwards.
        listReq.add(new MultiFileLoadRequest(linkFile, "/.filese/MediaFiles/" + storageFile.folderName + File.separator, 4, true));

        multiFileDownloader = FileLoader.multiFileDownload(context);
        multiFileDownloader.fromDirectory(Environment.DIRECTORY_DOWNLOADS, 4)
                .progressListener(new MultiFileDownloadListener() {
                    @Override
                    public void onProgress(File downloadedFile, int progress, int totalFiles) {
                        publishProgress(100, downloadedFile.getName());
                        finishDownload(true);
                    }

                    @Override
                    public void onError(Exception e, int progress) {
                        e.printStackTrace();
                        finishDownload(false);
                        super.onError(e, progress);
                    }
                })
                .loadMultiple(listReq);
    }

    private void publishProgress(final int progress, final String currentFileName) {
        ((Activity) context).runOnUiThread(() -> {
            if (mProgressDialog != null) {
                View view = mProgressDialog.getCustomView();
                if (view != null) {
                    ((ProgressBar) view.findViewById(R.id.pb)).setProgress(progress);
                    ((TextView) view.findViewById(R.id.textPB)).setText(String.format("%s%%", String.valueOf(progress)));
                    ((TextView) view.findViewById(R.id.fileName)).setText(currentFileName);
                }
            }
        });
    }

    private void displayProgressDialog() {
        try {
            mProgressDialog = new MaterialDialog.Builder(context)
                    .cancelable(false)
                    .customView(R.layout.layout_dialog_sync_file_single, false)
                    .negativeText(R.string.cancelist)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            multiFileDownloader.cancelLoad();
                        }
                    })
                    .show();
            View view = mProgressDialog.getCustomView();
            if (view != null) {
                ((TextView) view.findViewById(R.id.fileName)).setText(storageFile.getName().substring(storageFile.getName().lastIndexOf("/") + 1));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void finishDownload(boolean ok) {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            String directory = DocHelper.CURRENT_DOCUMENTS_DIRECTORY;
            if (lvFiles != null && lvFiles.getAdapter() instanceof DocumentsAdapter) {
                ((DocumentsAdapter) lvFiles.getAdapter()).refreshDocumentsList(directory);
            }
            if (lvFiles != null && lvFiles.getAdapter() instanceof DocumentsAdapterForTT) {
                ((DocumentsAdapterForTT) lvFiles.getAdapter()).refreshDocumentsList(directory);
            }
            Toast.makeText(context, ok ? R.string.sync_done : R.string.file_not_found, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
