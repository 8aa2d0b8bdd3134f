/*
 * Keeps the on-device document folders under external storage in step with the file lists returned
 * by StorageFilesFromApi2 and StorageFiles, and builds path lists for browsing them. The three
 * compare methods share one rule: local files are keyed by parent-folder name plus file name,
 * server entries by folder name plus the last segment of their name, and an entry is queued when
 * it has no local match or its change time, shifted by three hours, is later than the local file's
 * modification time. getDocumentsListNew turns the root or one folder into a reversed, null-free
 * path array through clean. The delete helpers remove directory trees synchronously and single
 * files on a background thread.
 */
package renbevio.app.com.renbevio.main.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.ListView;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StorageFile;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StorageFiles;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StorageFilesFromApi2;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StorageFolders;
import renbevio.app.com.renbevio.main.communication.FilesDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class DocHelper {
    public static final String DOCUMENTS_MEFIA_DIRECTORY = "/.filese/MediaFiles/";
    /**
     * Resolved once when the class loads; the value ends with a separator, which
     * getDocumentsListNew relies on when it compares paths with equals.
     */
    public static final String DOCUMENTS_ROOT_DIRECTORY = Environment.getExternalStorageDirectory() + DOCUMENTS_MEFIA_DIRECTORY;
    public static final String DOCUMENTS_ASS_FILES =  Environment.getExternalStorageDirectory()+"/.filese/PAFiles/";
    public static final String DOCUMENTS_LAST_ANSWER_FILES =  Environment.getExternalStorageDirectory()+"/.filese/LAFiles/";
    public static final String DOCUMENTS_PHOTO_GOODS_FILES =  Environment.getExternalStorageDirectory()+"/.filese/goodsPhotos/";
    /**
     * Not final, so it can be reassigned at run time; it starts as the media root.
     */
    public static  String CURRENT_DOCUMENTS_DIRECTORY = DOCUMENTS_ROOT_DIRECTORY;

    /**
     * Deletes one file on a new thread and returns at once. The loop ends when the path no longer
     * exists or a delete call returns false, so a failed delete is not retried.
     */
    static void deleteFile(final File root) {
        Thread thr = new Thread() {
            public void run() {
                // Retries every 100 ms for as long as the path exists and delete succeeds, on its
                // own thread, so the caller returns before the file is gone.
                while(root.exists()) {
                    if (!root.delete()) {
                        break;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                this.interrupt();
            }
        };
        thr.start();
    }

    /**
     * Depth-first recursive delete: children go before their parent because File.delete only
     * removes an empty directory. Failures are ignored, so a directory with a child that cannot be
     * deleted stays.
     */
    public static void deleteDirectory(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                deleteDirectory(new File(fileOrDirectory, child));
            }
            fileOrDirectory.delete();
        } else {
            fileOrDirectory.delete();
        }
    }

    /**
     * Empties a directory but keeps the directory itself; a plain file or a missing path is left
     * untouched.
     */
    public static void deleteDocs(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                deleteDirectory(new File(fileOrDirectory, child));
            }
        }
    }

    /**
     * Compares the server files for the given ttsList with local copies and hands the ones that
     * are new or newer to a FilesDownloader.
     */
    public static void compareAndDownloadFilesForTT(final Context context, ArrayList<String> ttsList) {
        try {
            final File tempFiles = new File(DOCUMENTS_ROOT_DIRECTORY);

            // Creating the root first means a first run lists an empty local set and queues every
            // server file.
            if (!tempFiles.exists()) {
                tempFiles.mkdirs();
            }

            ArrayList<StorageFile> filesTosync = new ArrayList<>();
            List<File> fList = FilesDownloader.getListFiles(new File(DOCUMENTS_ROOT_DIRECTORY));
            Map<String,File> localFiles = new HashMap<String, File>();
            if(fList != null) {
                for(File f: fList){
                    // Key is parent folder name plus file name, e.g. .../MediaFiles/Reports/a.pdf
                    // gives Reports/a.pdf; deeper path parts are dropped, so two local files with
                    // the same parent name and file name share one key and one replaces the other.
                    localFiles.put(f.getParentFile().getName()+File.separator+f.getPath().substring(f.getPath().lastIndexOf("/")+1),f);
                }
            }
            ArrayList<StorageFile> allFiles = StorageFilesFromApi2.getAllFilesForAddTTs(ttsList);

            for (int i = 0; i < allFiles.size(); i++) {
                // Server key built the same way: folderName Reports and name docs/a.pdf give
                // Reports/a.pdf, matching the local key above.
                String path = allFiles.get(i).folderName+ File.separator+allFiles.get(i).name.substring(allFiles.get(i).name.lastIndexOf("/")+1);
                if (localFiles.containsKey(path)) {
                    File ff = localFiles.get(path);
                    // Adds 10,800,000 ms, three hours, to the server change time. Example: a
                    // server time of 12:00 is compared as 15:00, so a local file modified at 14:00
                    // is queued and one modified at 16:00 is not.
                    Date serverDate = new Date(Convert.getDateLong((allFiles.get(i)).getChangeDateTime()) + 10800000L);
                    // Defaults to now, so a mapped file that has vanished is queued only if the
                    // shifted server time lies in the future.
                    Date localDate = new Date();
                    if (ff != null && ff.exists()) {
                        localDate = new Date(ff.lastModified());
                    }
                    if (serverDate.after(localDate))
                        filesTosync.add(allFiles.get(i));
                } else
                    filesTosync.add(allFiles.get(i));
            }
            // Only the constructor is invoked, with no list view and both flags false; the
            // instance is not kept, and any exception on the way is printed and swallowed.
            FilesDownloader files = new FilesDownloader(filesTosync,context,null,false,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same comparison as compareAndDownloadFilesForTT but against the full list from getAllFiles;
     * returns the FilesDownloader built with the caller's view and flags, or null if any step
     * throws.
     */
    public static FilesDownloader compareAndDownloadFiles(final Context context, ListView listV,boolean isShowTO, boolean isShowDialog) {
        try {
            final File tempFiles = new File(DOCUMENTS_ROOT_DIRECTORY);

            if (!tempFiles.exists()) {
                tempFiles.mkdirs();
            }

            ArrayList<StorageFile> filesTosync = new ArrayList<>();
            List<File> fList = FilesDownloader.getListFiles(new File(DOCUMENTS_ROOT_DIRECTORY));
            Map<String,File> localFiles = new HashMap<String, File>();
            if(fList != null) {
                for(File f: fList){
                   localFiles.put(f.getParentFile().getName()+File.separator+f.getPath().substring(f.getPath().lastIndexOf("/")+1),f);
                }
            }
            ArrayList<StorageFile> allFiles = StorageFilesFromApi2.getAllFiles();

            for (int i = 0; i < allFiles.size(); i++) {
                String path = allFiles.get(i).folderName+File.separator+allFiles.get(i).name.substring(allFiles.get(i).name.lastIndexOf("/")+1);
                if (localFiles.containsKey(path)) {
                    File ff = localFiles.get(path);
                    Date serverDate = new Date(Convert.getDateLong((allFiles.get(i)).getChangeDateTime()) + 10800000L);
                    Date localDate = new Date();
                    if (ff != null && ff.exists()) {
                        localDate = new Date(ff.lastModified());
                    }
                    if (serverDate.after(localDate))
                        filesTosync.add(allFiles.get(i));
                } else
                    filesTosync.add(allFiles.get(i));
            }
            return new FilesDownloader(filesTosync,context,listV,isShowTO,isShowDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs the same comparison only to count the files that would be queued. Returns 0 when any
     * step throws, because size is set only after the loop ends.
     */
    public static int getNewFiles() {
        int size = 0;
        try {
            final File tempFiles = new File(DOCUMENTS_ROOT_DIRECTORY);

            if (!tempFiles.exists()) {
                tempFiles.mkdirs();
            }

            ArrayList<StorageFile> filesTosync = new ArrayList<>();
            List<File> fList = FilesDownloader.getListFiles(new File(DOCUMENTS_ROOT_DIRECTORY));
            Map<String,File> localFiles = new HashMap<String, File>();
            if(fList != null) {
                for(File f: fList){
                    localFiles.put(f.getParentFile().getName()+File.separator+f.getPath().substring(f.getPath().lastIndexOf("/")+1),f);
                }
            }
            ArrayList<StorageFile> allFiles = StorageFilesFromApi2.getAllFiles();

            for (int i = 0; i < allFiles.size(); i++) {
                String path = allFiles.get(i).folderName+File.separator+allFiles.get(i).getName().substring(allFiles.get(i).getName().lastIndexOf("/")+1);
                if (localFiles.containsKey(path)) {
                    File ff = localFiles.get(path);
                    Date serverDate = new Date(Convert.getDateLong((allFiles.get(i)).getChangeDateTime()) + 10800000L);
                    Date localDate = new Date();
                    if (ff != null && ff.exists()) {
                        localDate = new Date(ff.lastModified());
                    }
                    if (serverDate.after(localDate))
                        filesTosync.add(allFiles.get(i));
                } else
                    filesTosync.add(allFiles.get(i));
            }
            size = filesTosync.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String[] getDocumentsListNew(String dir, PointsOfSale pos,String ttId) {
        File root = new File(dir);
        // mkdir creates only the last level, and a folder that did not exist yields null rather
        // than an empty array.
        if (!root.exists()) {
            root.mkdir();
            return null;
        }
        // Taken before a separator is appended, so it is the last segment only when dir has no
        // trailing slash.
        String folder = dir.substring(dir.lastIndexOf("/") + 1);
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        String[] res;
        StorageFiles.StorageFilesList files;
        // equals is exact, so dir must match the root constant once the separator has been
        // appended.
        if (dir.equals(DOCUMENTS_ROOT_DIRECTORY)) {//ROOT
            StorageFolders.StorageFoldersList foldersList = StorageFolders.getFoldersWithFiles();
            // One slot per server folder; folders with no files for this point of sale and ttId
            // leave a null slot that clean removes.
            res = new String[foldersList.size()];
            for (int i = 0; i < foldersList.size(); i++) {
                files = StorageFiles.getAllFilesFindORByTT(pos,foldersList.get(i).FolderName,ttId);
                if(files.size() > 0) {
                    res[i] = dir+foldersList.get(i).FolderName;
                    File tfolder = new File(res[i]+"/");
                    if (!tfolder.exists()) {
                        tfolder.mkdirs();
                    }
                }
            }
        } else {//OPEN FOLDER
            files = StorageFiles.getAllFilesFindORByTT(pos, folder,ttId);
            // The extra last slot holds the parent directory. Example: files a and b give [dir/a,
            // dir/b, parent], which the reverse turns into [parent, dir/b, dir/a].
            res = new String[files.size() + 1];
            File f = new File(dir);
            res[files.size()] = f.getParent();
            for (int i = 0; i < files.size(); i++) {
                res[i] = dir+"/"+files.get(i).getFileName().substring(files.get(i).getFileName().lastIndexOf("/")+1);
            }
        }
        // Reverses in place, flipping the server order of both branches.
        ArrayUtils.reverse(res);
        return clean(res);
    }
    /**
     * Drops every null and keeps the order of the rest. The copy into an ArrayList is needed
     * because the list from Arrays.asList is fixed-size and removeAll on it would throw.
     */
    private static String[] clean(final String[] v) {
        List<String> list = new ArrayList<>(Arrays.asList(v));
        list.removeAll(Collections.singleton(null));
        return list.toArray(new String[list.size()]);
    }
    /**
     * Lists direct entries only, directories included, as absolute paths; a missing directory is
     * created with one mkdir and yields null.
     */
    public static String[] getPhotossList(String dir) {
        File root = new File(dir);
        if (!root.exists()) {
            root.mkdir();
            return null;
        }
            File src = new File(dir);
            File[] files = src.listFiles();
            String [] fileStrings = new String [files.length];
            for (int i = 0; i<files.length; i++){
                fileStrings[i] =files[i].getAbsoluteFile().toString();
            }
        return fileStrings;
    }


}
