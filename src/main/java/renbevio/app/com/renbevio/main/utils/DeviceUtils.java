/*
 * Reports storage size and free space for the internal data partition and for external storage,
 * using StatFs. Each figure is the block size multiplied by a block count. The external methods
 * first check that external storage is mounted and fall back to ERROR (-1) if it is not. Free
 * external space comes back as text built by formatSize.
 */
package renbevio.app.com.renbevio.main.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class DeviceUtils {

    static final int ERROR = -1;

    /**
     * Only the MEDIA_MOUNTED state counts as available; a read-only mount, for example, reports
     * false.
     */
    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Check the free space that is available in the internal storage from the volume of the device
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // The product of two longs gives the free bytes on the data partition; it is never
        // formatted.
        return availableBlocks * blockSize;
    }

    //Check the volume of the internal storage
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    //Check the amount of free space available on the SD card
    public static String getAvailableExternalMemorySize() {
        try {
            if (externalMemoryAvailable()) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                // Any exception, including one from StatFs, yields the string "-1" rather than
                // propagating.
                return formatSize(availableBlocks * blockSize);
            } else {
                return String.valueOf(ERROR);
            }
        } catch (Exception e) {
            return String.valueOf(ERROR);
        }

    }

    //Check the volume of the SD card
    public static long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            // This method has no try/catch, so a StatFs failure propagates to the caller, and only
            // an unmounted state returns -1.
            return ERROR;
        }
    }

    /**
     * Divides by 1024 at most twice, using integer division, then groups the digits in threes with
     * commas. For 5,000,000 bytes: 5,000,000/1024 = 4882, and 4882/1024 = 4, giving "4". For
     * 1,234,567 bytes: one division gives 1205, and a second gives 1.
     */
    private static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = "";
            size /= 1024;
            if (size >= 1024) {
                suffix = "";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Commas are inserted from the right-hand end leftwards, so earlier inserts do not shift
        // later positions. For example, 1234567 becomes "1,234,567".
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }
}
