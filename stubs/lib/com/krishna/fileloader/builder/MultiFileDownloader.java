// Stand-in for the FileLoader library (com.krishna.fileloader), which no registry here serves.
// Written from the app's calls (communication/FilesDownloader, activities/TaskCreateActivity):
// fetches each request's URL over HttpURLConnection, one after another on a background thread,
// into its folder under the file's own name, and reports each file done or failed to the listener
// on the main looper. cancelLoad stops the transfer under way and drops the rest.
package com.krishna.fileloader.builder;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.krishna.fileloader.listener.MultiFileDownloadListener;
import com.krishna.fileloader.request.MultiFileLoadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MultiFileDownloader {

    // Directory types: the base folder that a request's folder name is taken from.
    private static final int DIR_INTERNAL = 1;
    private static final int DIR_CACHE = 2;
    private static final int DIR_EXTERNAL_PRIVATE = 3;
    private static final int DIR_EXTERNAL_PUBLIC = 4;

    private static final int TIMEOUT_MS = 30000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String directoryName = "";
    private int directoryType = DIR_INTERNAL;
    private MultiFileDownloadListener listener;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public MultiFileDownloader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The folder for requests that name none. */
    public MultiFileDownloader fromDirectory(String directoryName, int directoryType) {
        this.directoryName = directoryName;
        this.directoryType = directoryType;
        return this;
    }

    public MultiFileDownloader progressListener(MultiFileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void loadMultiple(List<MultiFileLoadRequest> requests) {
        final List<MultiFileLoadRequest> queue = new ArrayList<>(requests);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int total = queue.size();
                for (int i = 0; i < total && !cancelled; i++) {
                    final int place = i + 1;
                    try {
                        final File file = load(queue.get(i));
                        report(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(file, place, total);
                            }
                        });
                    } catch (final Exception e) {
                        report(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(e, place);
                            }
                        });
                    }
                }
            }
        }, "FileLoader").start();
    }

    public void cancelLoad() {
        cancelled = true;
        HttpURLConnection current = connection;
        if (current != null)
            current.disconnect();
    }

    private void report(final Runnable call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && listener != null)
                    call.run();
            }
        });
    }

    private File load(MultiFileLoadRequest request) throws IOException {
        String uri = request.getUri();
        boolean own = request.getDirectoryName() != null;
        File dir = new File(baseDirectory(own ? request.getDirectoryType() : directoryType),
                own ? request.getDirectoryName() : directoryName);
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new IOException("cannot make folder " + dir);
        String name = uri.substring(uri.lastIndexOf('/') + 1);
        if (name.isEmpty())
            throw new IOException("no file name in " + uri);
        File target = new File(dir, name);
        if (!request.isForceLoadFromNetwork() && target.isFile() && target.length() > 0)
            return target;

        File part = new File(dir, name + ".part");
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        connection = conn;
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int code = conn.getResponseCode();
            if (code / 100 != 2)
                throw new IOException("HTTP " + code + " for " + uri);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled)
                        throw new IOException("cancelled");
                    out.write(buffer, 0, n);
                }
            }
            if (target.exists() && !target.delete() || !part.renameTo(target))
                throw new IOException("cannot write " + target);
            return target;
        } finally {
            connection = null;
            conn.disconnect();
            if (part.exists())
                part.delete();
        }
    }

    private File baseDirectory(int type) {
        switch (type) {
            case DIR_CACHE:
                return context.getCacheDir();
            case DIR_EXTERNAL_PRIVATE:
                return context.getExternalFilesDir(null);
            case DIR_EXTERNAL_PUBLIC:
                return Environment.getExternalStorageDirectory();
            default:
                return context.getFilesDir();
        }
    }
}
