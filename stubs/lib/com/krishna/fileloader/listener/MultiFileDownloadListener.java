// Stand-in for the FileLoader library (com.krishna.fileloader), which no registry here serves.
// Written from the app's calls (communication/FilesDownloader, activities/TaskCreateActivity):
// told on the main thread of each file done and of each failure, with the file's 1-based place.
package com.krishna.fileloader.listener;

import android.util.Log;

import java.io.File;

public abstract class MultiFileDownloadListener {

    public abstract void onProgress(File downloadedFile, int progress, int totalFiles);

    public void onError(Exception e, int progress) {
        Log.e("FileLoader", "file " + progress + " failed", e);
    }
}
