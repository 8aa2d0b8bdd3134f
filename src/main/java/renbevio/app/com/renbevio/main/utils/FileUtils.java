/*
 * Collects static file and image helpers around the app's hidden folders in external storage.
 * Photo paths under /.filese/encf/ come from createImageForQuestion and generateImagePath, are
 * checked by ifFileExist and are pruned after a day by deleteOldPhotos. Images are decoded with
 * downsampling, rotated by EXIF orientation, recompressed to JPEG and written out, or made mutable
 * through a memory-mapped temporary file. Deletion goes to DocHelper, which removes directories at
 * once and single files on a background thread. saveImageToByteArray keeps its last output in a
 * static field shared by all callers.
 */
package renbevio.app.com.renbevio.main.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileUtils {
    public static final int FILE_TYPE_ITEMS = 1;
    public static final int FILE_TYPE_QUESTIONNAIRES = 2;
    public static final int FILE_TYPE_TASKS = 3;
    /**
     * Binary units: each step is a factor of 1024.
     */
    private static final long KB = 1024;
    private static final long MB = 1024 * KB;
    private static final long GB = 1024 * MB;

    // Get size of file as a string
    public static String getFileSize(File f) {
        long size;

        // Directories are reported as the text DIR, not as a size.
        if (f.isDirectory())
            return "DIR";
        else
            size = f.length();

        float result;
        String suffix;
        // Integer division truncates before the float conversion: 1536 bytes gives 1536 / 1024 =
        // 1, printed as 1.0 KB, and exactly 1024 bytes stays in this first branch as 1024.0 B.
        if (size <= KB) {
            result = (float) size;
            suffix = "B";
        } else if (size < MB) {
            result = size / KB;
            suffix = "KB";
        } else if (size < GB) {
            result = size / MB;
            suffix = "MB";
        } else {
            result = size / GB;
            suffix = "GB";
        }
        return result + " " + suffix;
    }

    // Get file last modification date
    private static final String DATE_FORMAT = "dd/MM/yy hh:mm:ss";
    /**
     * The pattern uses hh, the 12-hour field with no AM/PM marker, so the same clock hour in the
     * morning and evening prints alike.
     */
    public static String getFileDate(File f) {
        return DateFormat.format(DATE_FORMAT, new Date(f.lastModified())).toString();
    }

    // Check if file exists
    public static boolean fileExists(String name, String fileName, Context context) {
        // Resolves fileName relative to the directory path given as name; only the file system is
        // consulted.
        File f = new File(name, fileName);
        return f.exists();
    }
    /* Copy content from FILE FROM to FILE INTO */
    public static void copyFile(File from, File into) throws IOException {
        // Copies in 1 KB chunks; the target is created or truncated by FileOutputStream.
        FileInputStream in = new FileInputStream(from);
        FileOutputStream out = new FileOutputStream(into);
        int read;
        byte[] buffer = new byte[1024];
        System.out.println("File copy from " + from.getAbsolutePath() + from.getName() + " to file " + into.getAbsolutePath() + into.getName());
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.flush();
        out.close();
    }

    /**
     * Static and shared by every call: holds the output of the last successful
     * saveImageToByteArray.
     */
    private static byte[] alteredImageData;
    /**
     * Decodes the image at full size, rotates it when the EXIF orientation asks for it, and
     * re-encodes it as JPEG at quality 90.
     */
    public static byte[] saveImageToByteArray(byte[] imageData, int exifOrientation) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opts);
            // Orientation 1 is normal, so only values of 2 and up go through rotateBitmap.
            if (exifOrientation > 1) bitmap = rotateBitmap(bitmap, exifOrientation);
            ByteArrayOutputStream oStreamBlob = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, oStreamBlob);
            oStreamBlob.flush();
            alteredImageData = oStreamBlob.toByteArray();
            oStreamBlob.close();
            // Closing a ByteArrayOutputStream has no effect, so its bytes can still be read after
            // close.
            return oStreamBlob.toByteArray();
        } catch (IOException e) {
            ErrorHandler.catchError("FileUtils.saveImageToByteArray", e);
            // On IOException the bytes from the last successful call are returned, or null if none
            // has succeeded yet.
            return alteredImageData;
        }
    }

    /**
     * Decodes the byte array and writes it as JPEG, quality 90, into a folder under external
     * storage root, creating the folder first.
     */
    public static String saveImageToSD(String distDirectoryName, byte[] inFileAbsolutePathOrData) {

        String dirPath = Environment.getExternalStorageDirectory().getPath();
        Log.i("FileUtils", "Sd card path is " + dirPath);
        File sdCard = new File(dirPath + "/" + distDirectoryName);
        sdCard.mkdirs();
        File file = null;
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // Names come from the current time in milliseconds, so two saves in the same millisecond
        // target the same file.
        String fileName = timeInMillis + ".jpg";
        file = new File(sdCard, fileName);

        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            FileOutputStream out = new FileOutputStream(file);
            Bitmap b = BitmapFactory.decodeByteArray(inFileAbsolutePathOrData, 0, inFileAbsolutePathOrData.length, opts);
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (FileNotFoundException e) {
            ErrorHandler.catchError("FileUtils.saveImage", e);
        }
        // The path is returned whether or not the write succeeded.
        return file.getAbsolutePath();
    }
    /**
     * path is joined to the public Downloads folder by plain string concatenation, so it needs a
     * leading separator: /docs and a.pdf give .../Download/docs/a.pdf.
     */
    private static File getFileForPath(String path, String fileName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + path);
        file.mkdirs();
        return new File(file, fileName);
    }
    /**
     * Writes the raw bytes unchanged into the Downloads subfolder; errors are reported to
     * ErrorHandler and the File is still returned.
     */
    public static File saveByteArrayToFile(String path, byte[] inFileAbsolutePathOrData, String name) {
        File file = getFileForPath(path, name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(inFileAbsolutePathOrData);
            out.close();
        } catch (IOException e) {
            ErrorHandler.catchError("FileUtils.saveToFileToSD", e);
        }
        return file;
    }

    //Удаление файла или папки
    public static void deleteFileorDir(String path) {
        File dir_delete = new File(path);
        if (dir_delete.isDirectory()) {
            DocHelper.deleteDirectory(dir_delete);
        } else {
            DocHelper.deleteFile(dir_delete);
        }
    }


    /**
     * Same dispatch as deleteFileorDir, for a File already built.
     */
    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            DocHelper.deleteDirectory(file);
        } else {
            DocHelper.deleteFile(file);
        }
    }

    /**
     * Makes the PAFiles folder and returns a File for prefix.jpg in it; nothing is written, and an
     * existing file of that name is returned as is.
     */
    public static File createImageForPersAssign(String prefix) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.filese/PAFiles/";
        File file = null;

        try {
            File dir = new File(path);
            dir.mkdirs();

            file = new File(dir, prefix + ".jpg");
        } catch (Exception e) {
            ErrorHandler.catchError("FileUtils.Cant create file for photo", e);
        }

        return file;
    }

    /**
     * Returns the absolute LAFiles path held by DocHelper.
     */
    public static String getPathForLastAnsvers() {
        return DocHelper.DOCUMENTS_LAST_ANSWER_FILES;
    }

    /**
     * Same as createImageForPersAssign but in the encf folder and with the .enc extension.
     */
    public static File createImageForQuestion(String prefix) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/.filese/encf/";
        File file = null;
        try {
            File dir = new File(path);
            dir.mkdirs();
            file = new File(dir, prefix + ".enc");
        } catch (Exception e) {
            ErrorHandler.catchError("FileUtils.Cant create file for photo", e);
        }
        return file;
    }

    /**
     * Creates the encf folder as a side effect of the check.
     */
    public static boolean ifFileExist(String prefix) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/.filese/encf/";
        boolean exist = false;
        try {
            File dir = new File(path);
            dir.mkdirs();
            exist = new File(dir, prefix + ".enc").exists();
        } catch (Exception e) {
            ErrorHandler.catchError("FileUtils.Cant create file for photo", e);
        }
        return exist;
    }
    /**
     * Removes plain files in encf that are more than one day old; subfolders are skipped.
     */
    public static void deleteOldPhotos() {
        Date fileDate;
        File sdCardFile = Environment.getExternalStorageDirectory();
        File sdDir = new File(sdCardFile, "/.filese/encf/");
        if(sdDir.listFiles() == null || sdDir.listFiles().length == 0)
            return;
        for (File f : sdDir.listFiles()) {
            if (f.isFile()) {
                // java.nio.file is only available from API 26, so older devices use lastModified
                // instead of creation time.
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    BasicFileAttributes attrs = null;
                    try {
                        attrs = Files.readAttributes(f.toPath(), BasicFileAttributes.class);
                        fileDate = new Date(attrs.creationTime().toMillis()); // creation time
                    } catch (IOException ex) {
                        fileDate = new Date(f.lastModified()); // attributes unreadable, use last modified time
                    }
                } else {
                    fileDate = new Date(f.lastModified());
                }
                Date before = new Date();
                // 24 * 1000 * 60 * 60 = 86,400,000 ms, one day; the product fits in an int.
                before.setTime(before.getTime() - (24 * 1000 * 60 * 60));
                // Deletes only files strictly older than the cutoff; a file exactly a day old
                // stays.
                if (before.compareTo(fileDate) > 0) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Deletes each path from QuestItems.getPhotoGoods that exists; missing paths are skipped.
     */
    public static void deletePhotoGood() {
        ArrayList<String> list = QuestItems.getPhotoGoods();
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            if (file.exists()) {
                FileUtils.deleteFile(file);
            }
        }
    }

    /**
     * Builds only a path string, prefix_<millis>.jpg in encf, creating the folder; returns null if
     * that throws.
     */
    public static String generateImagePath(String prefix) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/.filese/encf/";
        String fullPath = null;

        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            Calendar c = Calendar.getInstance();

            fullPath = path + prefix +"_"+ c.getTimeInMillis() + ".jpg";
        } catch (Exception e) {
            ErrorHandler.catchError("FileUtils.Cant create file for photo", e);
        }

        return fullPath;
    }

    /**
     * Decodes an image file downsampled by a power of two so that its longer side comes near 2048
     * pixels; returns null on any failure.
     */
    public static Bitmap decodeFileFromPath(String filePath, Context context)  {
        try {
            Uri selectedImage = Uri.fromFile(new File(filePath));

            //decode image size
            InputStream inputStream = context.getContentResolver().openInputStream(selectedImage);
            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            // First pass reads only the dimensions; it consumes the stream, so a second stream is
            // opened for the real decode.
            BitmapFactory.decodeStream(inputStream, null, onlyBoundsOptions);
            inputStream.close();

            int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;
            int MAX_SIZE = 2048;
            double ratio = 0;

            if (originalSize > MAX_SIZE) {
                ratio = (double) MAX_SIZE / originalSize;
            } else {
                ratio = 1;
            }

            // Decode bitmap with inSampleSize set
            int scale = 1;
            if (ratio < 1) {
                // scale is 2 to the rounded log2 of 1/ratio. Longest side 4096: ratio 0.5, scale
                // 2, 2048 px. Side 3000: ratio 0.683, log2 0.55 rounds to 1, scale 2, 1500 px.
                // Side 2500: log2 0.29 rounds to 0, scale 1, so 2500 px is kept.
                scale = (int) Math.pow(2, (int) Math.round(Math.log(ratio) / Math.log(0.5)));
            }
            System.err.println("scale = " + scale);

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = scale;
            inputStream = context.getContentResolver().openInputStream(selectedImage);
            Bitmap resizedBitmap = BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
            inputStream.close();

            return resizedBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps an EXIF orientation value to a matrix and returns a transformed copy; normal and
     * unknown values return the input unchanged.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int exifOrientation) {
        try {
            Matrix matrix = new Matrix();
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    return bitmap;
                // A 180-degree turn followed by a horizontal mirror equals a vertical flip.
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    // Transverse and transpose are a quarter turn, -90 or 90 degrees, followed by
                    // a horizontal mirror.
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(-90);
                    break;
                default:
                    return bitmap;
            }

            try {
                // filter true smooths the transform; on success the source bitmap is recycled and
                // cannot be drawn afterwards.
                Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
                return bmRotated;
            }
            catch(OutOfMemoryError e) {
                e.printStackTrace();
                Log.e("RENBEVIO_save_photo", "Error rotate: " + e.getMessage());
                // When memory runs out the source is returned unrotated and not recycled.
                return bitmap;
            }
        }

        catch (Exception e) {
            e.printStackTrace();
            Log.e("RENBEVIO_save_photo", "Error rotate: " + e.getMessage());
            return bitmap;
        }
    }

    /**
     * Returns a mutable copy of the bitmap by moving its pixels through a memory-mapped temp file,
     * so source and copy do not both have to sit in memory at once; if the file cannot be opened
     * the input is returned.
     */
    public static Bitmap convertToMutable(Bitmap map) {
        Bitmap resBitmap = map;
        try {
            //this is the file going to use temporally to save the bytes.
            // This file will not be a image, it will store the raw image data.
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.tmp");

            //Open an RandomAccessFile
            //Make sure you have added uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE"
            //into AndroidManifest.xml file
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");

            try {
                // get the width and height of the source bitmap.
                int width = map.getWidth();
                int height = map.getHeight();
                Bitmap.Config type = map.getConfig();

                //Copy the byte to the file
                //Assume source bitmap loaded using options.inPreferredConfig = Config.ARGB_8888;
                FileChannel channel = randomAccessFile.getChannel();
                // Maps exactly rowBytes times height bytes, the pixel buffer size: a 1000 by 800
                // ARGB_8888 bitmap has 4000 row bytes, so 3,200,000 bytes.
                MappedByteBuffer map1 = channel.map(FileChannel.MapMode.READ_WRITE, 0, map.getRowBytes()*height);
                map.copyPixelsToBuffer(map1);
                //recycle the source bitmap, this will be no longer used.
                map.recycle();
                System.gc();// try to force the bytes from the imgIn to be released

                //Create a new bitmap to load the bitmap again. Probably the memory will be available.
                resBitmap = Bitmap.createBitmap(width, height, type);
                // Rewinds to the start, because copyPixelsToBuffer left the position at the end of
                // the written pixels.
                map1.position(0);
                //load it back from temporary
                resBitmap.copyPixelsFromBuffer(map1);
                //close the temporary file and channel , then delete that also
                channel.close();
            } finally {
                // Runs even on error, so the temp file is closed and deleted either way.
                randomAccessFile.close();
                file.delete();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("RENBEVIO_save_photo", "Error set mutable: " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("RENBEVIO_save_photo", "Error set mutable: " + e.getMessage());
        }
        return resBitmap;
    }

    /**
     * Searches dir recursively and returns true at the first file whose name does not start with
     * an underscore; a missing or empty tree returns false.
     */
    private static boolean isExistsNotSendFiles (final String dir){
        File sdCardFile = new File(dir);
        if (!sdCardFile.exists()) return false;
        File[] newFiles = sdCardFile.listFiles();
        if (newFiles != null)
            for (File f : newFiles) {
                if ( f.isDirectory() ){
                    if (isExistsNotSendFiles(f.getAbsolutePath()))
                        return true;
                }
                else if (!f.getName().startsWith("_"))
                    return true;
            }
        return false;
    }
    /**
     * Builds {"files":[{"file":name},...]} from the direct entries of dir, subfolder names
     * included.
     */
    public static JSONObject getJsonByDirecoty(final String dir){
        JSONObject personJsonObject = new JSONObject();
        JSONArray messageAnswers = new JSONArray();
        try {
            File mesure = new File(dir);
            if (mesure.isDirectory()) {
                File[] measureFiles = mesure.listFiles();
                if (measureFiles != null)
                    for (File f : measureFiles) {
                        JSONObject fileJo = new JSONObject();
                        fileJo.put("file", f.getName());
                        messageAnswers.put(fileJo);
                    }
            }
            // The files key is always set; a path that is not a directory gives an empty array,
            // and on an exception the object is returned as built so far.
            personJsonObject.put("files", messageAnswers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return personJsonObject;
    }


    /**
     * A random UUID string, 36 characters, with no extension.
     */
    public static String getFileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * The same PAFiles folder as DOCUMENTS_ASS_FILES and createImageForPersAssign, relative to the
     * external storage root.
     */
    public static String getPathForPA() {
        return "/.filese/PAFiles/";
    }
}
