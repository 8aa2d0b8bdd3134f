// Stand-in for the FileLoader library (com.krishna.fileloader), which no registry here serves.
// Written from the app's calls (communication/FilesDownloader, activities/TaskCreateActivity): the
// entry point that hands out a MultiFileDownloader.
package com.krishna.fileloader;

import android.content.Context;

import com.krishna.fileloader.builder.MultiFileDownloader;

public final class FileLoader {

    private FileLoader() {
    }

    public static MultiFileDownloader multiFileDownload(Context context) {
        return new MultiFileDownloader(context);
    }
}
