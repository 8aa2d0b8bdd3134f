/*
 * Packs files into zip archives and unpacks them in three ways: only the first entry to one path,
 * every entry of a possibly encrypted archive sorted into a database path or two fixed folders
 * under external storage, or every entry under a destination folder with its relative path kept.
 * zipFile hands the packing to ZipFiles.packZip. The unpacking methods stream each entry through a
 * 4096-byte buffer into a FileOutputStream, deleting any existing target first. unZipAll2 checks
 * each resolved target with isInsideFolder before writing, and no state is kept between calls.
 */
package renbevio.app.com.renbevio.main.utils;

import android.os.Environment;

import renbevio.app.com.renbevio.main.activities.MyPhotosActivity;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class Archivator {

    /**
     * Returns true once packing finishes and false if any step throws, including the cleanup call
     * made first, so callers never get an exception. The archive holds inputPath and, when
     * includeEncf is set, also the .filese/encf folder on external storage.
     */
    public static boolean zipFile(String inputPath, String outputPath, boolean includeEncf) {
        try {
            // Runs before the list is built; if it throws, nothing is packed and false is
            // returned.
            MyPhotosActivity.deleteNotInFilesTablePhotos();

            List<File> filesToAdd = new ArrayList<>();
            filesToAdd.add(new File(inputPath));

            if (includeEncf) {
                File sdcard = Environment.getExternalStorageDirectory();
                filesToAdd.add(new File(sdcard.getAbsolutePath() + "/.filese/encf"));
            }

            File output = new File(outputPath);
            ZipFiles.packZip(output, filesToAdd);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorHandler.catchError("Error in Archivator::UnzipFile", e);
            return false;
        }
    }

    /**
     * Writes only the first entry, in the archive's order, to outputPath and returns outputPath;
     * an empty archive writes nothing and still returns the path. A failure while copying is
     * reported to ErrorHandler, closes the archive and is rethrown as an IOException wrapping the
     * cause.
     */
    public static String unZipFile(String inputPath, String outputPath) throws IOException {
        File zip = new File(inputPath);
        ZipFile zipFile = new ZipFile(zip);
        Enumeration<? extends ZipEntry> zipFileEntries = zipFile.entries();

        // Разархивируется только первый файл архива!
        if (zipFileEntries.hasMoreElements()) {
            FileOutputStream fileOutputStream = null;

            try {
                ZipEntry entry = zipFileEntries.nextElement();
                InputStream inputStream = zipFile.getInputStream(entry);

                File myExternal = new File(outputPath);

                // Deleting first matters because the stream below opens in append mode; without it
                // the entry's bytes would be added to the end of the old file.
                if (myExternal.exists()) {
                    myExternal.delete();
                }

                fileOutputStream = new FileOutputStream(outputPath, true);

                byte[] buffer = new byte[4096];
                int length;

                // read returns -1 at the end of the entry, and only the first length bytes of each
                // read are valid, so writing the whole buffer would copy stale bytes left from the
                // previous read.
                while ((length = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, length);
                }
            } catch (Exception e) {
                ErrorHandler.catchError("Error in Archivator::UnzipFile", e);
                zipFile.close();
                throw new IOException(e);
            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            }
        }

        zipFile.close();

        return outputPath;
    }

    /**
     * Extracts every file entry and drops its folder structure, sorting it by name: a name
     * containing "renbevio.db" goes to dbPath, one containing "encf" goes to .filese/encf, and the
     * rest go to .filese/PAFiles. An archive that cannot be opened, or whose encryption check
     * fails, raises IOException. A failure on one entry is reported to ErrorHandler and the loop
     * moves on to the next, and a ZipException from reading the headers is only printed.
     */
    public static void unZipAll(String inputPath, String dbPath) throws IOException {
        net.lingala.zip4j.core.ZipFile zipFile = null;

        try {
            zipFile = new net.lingala.zip4j.core.ZipFile(inputPath);
        } catch (ZipException e) {
            throw new IOException(e);
        }

        try {
            if (zipFile != null && zipFile.isEncrypted()) {
                // The password is applied only to archives reported as encrypted, before any entry
                // stream is opened below.
                zipFile.setPassword("ZIP_PASSWORD_PLACEHOLDER");
            }
        } catch (ZipException e) {
            throw new IOException(e);
        }

        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        File sdcard = Environment.getExternalStorageDirectory();

        // Папка .filese/encf будет использоваться для хранения файлов!
        File encfFolder = new File(sdcard.getAbsolutePath() + "/.filese/encf");
        // Both target folders are created even if the archive holds no entries for them.
        if (!encfFolder.exists()) {
            encfFolder.mkdirs();
        }

        // Папка .filese/PAFiles будет использоваться для хранения PAFiles!
        File paFilesFolder = new File(sdcard.getAbsolutePath() + "/.filese/PAFiles");
        if (!paFilesFolder.exists()) {
            paFilesFolder.mkdirs();
        }

        // An archive that could not be opened has already thrown an IOException above, before the
        // target folders were created, so zipFile is not null here.
        if (zipFile == null) {
            return;
        }

        try {
            // В этом цикле происходит разархивация всех файлов!
            for (Object header : zipFile.getFileHeaders()) {
                FileHeader zip = (FileHeader) header;

                if (!zip.isDirectory()) {
                    try {
                        inputStream = zipFile.getInputStream(zip);

                        String outputPath;

                        // The checks run in this order, so a name containing both "renbevio.db" and
                        // "encf" goes to dbPath. Only the last path segment is kept for the other
                        // two targets, so same-named files from different folders overwrite each
                        // other.
                        if (zip.getFileName().contains("renbevio.db")) {
                            outputPath = dbPath;
                        } else if (zip.getFileName().contains("encf")) {
                            // Example: an entry "data/encf/a.jpg" becomes <encf folder>/a.jpg,
                            // since the substring starts one past the last '/'. A name without '/'
                            // gives lastIndexOf -1, so the whole name is kept.
                            outputPath = encfFolder.getAbsolutePath() + "/" + zip.getFileName().substring(zip.getFileName().lastIndexOf("/") + 1);
                        } else {
                            outputPath = paFilesFolder.getAbsolutePath() + "/" + zip.getFileName().substring(zip.getFileName().lastIndexOf("/") + 1);
                        }

                        File myExternal = new File(outputPath);

                        if (myExternal.exists()) {
                            myExternal.delete();
                        }

                        fileOutputStream = new FileOutputStream(myExternal);

                        byte[] buffer = new byte[4096];
                        int length;

                        while ((length = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, length);
                        }
                    } catch (Exception e) {
                        ErrorHandler.catchError("Error in Archivator::unZipAll", e);
                    } finally {
                        // The stream is set back to null after closing so the next entry's finally
                        // block does not close it again.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            inputStream = null;
                        }

                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    }
                }
            }
        } catch (ZipException e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts every entry under destFolder, keeping each entry's relative path and creating
     * parent folders as needed. destFolder is joined to the name by plain concatenation, so it
     * must end with a separator: "/data/out/" + "a/b.txt" gives /data/out/a/b.txt, but "/data/out"
     * would give /data/outa/b.txt. Unlike unZipAll, any failure stops the whole extraction, is
     * reported to ErrorHandler and is rethrown as IOException, and files written before it stay on
     * disk.
     */
    public static void unZipAll2(String inputPath, String destFolder) throws IOException {
        ZipFile zipFile = null;
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;

        try {
            File zip = new File(inputPath);
            zipFile = new ZipFile(zip);
            Enumeration<? extends ZipEntry> zipFileEntries = zipFile.entries();

            // В этом цикле происходит разархивация всех файлов!
            while (zipFileEntries.hasMoreElements()) {
                ZipEntry entry = zipFileEntries.nextElement();
                inputStream = zipFile.getInputStream(entry);

                String outputPath = destFolder + entry.getName();

                // Names ending in '/' are folder entries; their folders are made only as parents
                // of the files below them.
                if (outputPath.endsWith("/")) {
                    continue;
                }

                File myExternal = new File(outputPath);

                // Entries whose resolved path lands outside destFolder, for example through ".."
                // segments, are skipped without an error.
                if (!isInsideFolder(destFolder, myExternal)) {
                    continue;
                }

                if (myExternal.exists()) {
                    myExternal.delete();
                }

                File parentFolder = new File(myExternal.getParent());
                parentFolder.mkdirs();

                fileOutputStream = new FileOutputStream(myExternal);

                byte[] buffer = new byte[4096];
                int length;

                while ((length = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, length);
                }

                // Closing and clearing the stream here keeps the finally block from closing it a
                // second time.
                fileOutputStream.close();
                fileOutputStream = null;
            }
        } catch (Exception e) {
            ErrorHandler.catchError("Error in Archivator::unZipAll", e);
            throw new IOException(e);
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }

            if (zipFile != null) {
                zipFile.close();
            }
        }
    }

    /**
     * Appending "x" and taking the parent yields destFolder itself when it ends with a separator
     * and its parent when it does not: "/data/out/" gives /data/out, and "/data/out" gives /data.
     * A name with no parent falls back to the working folder. Canonical paths resolve ".." and
     * links, so "/data/out/../etc/f" becomes /data/etc/f and fails the check. The trailing
     * separator on the prefix keeps /data/out2/f from matching /data/out.
     */
    private static boolean isInsideFolder(String destFolder, File target) throws IOException {
        File baseParent = new File(destFolder + "x").getParentFile();
        String base = (baseParent != null ? baseParent : new File(".")).getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }

    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }
}
