/*
 * Prepares camera photos by applying the EXIF orientation to the pixels, capping the longer side
 * at 1024 px and re-encoding as JPEG at quality 90. The stamped variant also draws an optional
 * logo, a date string and the current point of sale onto the image and overwrites the source file,
 * while the temp variant writes the plain result to a second path. Both paths read bounds first,
 * decode, rescale through getResizedBitmap, then rotate with rotateBitmap or copy with
 * convertToMutable before encoding.
 */
package renbevio.app.com.renbevio.main.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class ImageUtils {


    /**
     * Вызов обработки изображения сохранение в исходном файле
     */
    public static void compressAndRotatePhoto(String path) {
        File file = new File(path);
        if (file.exists()) {
            // Stays 0 when the EXIF read fails, which later selects the no-rotation branch.
            int exifOrientation = ExifInterface.ORIENTATION_UNDEFINED;
            try {
                exifOrientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
            // Reads only the stored dimensions without allocating pixels; these are pre-rotation
            // values, so width and height may be swapped relative to the final image.
            factoryOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), factoryOptions);
            float ih = (float) factoryOptions.outHeight;
            float iw = (float) factoryOptions.outWidth;
            float INMIN = 1024.0f;
            Bitmap decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath());
            float increseSize = 1.0f;
            // Text scale comes from the original height: a 600 px tall photo gives (600+200)/1024
            // = 0.78125, so 35 px text becomes about 27.3 px; photos 1024 px or taller keep 1.0.
            if (ih < 1024.0f) {
                increseSize = (ih + 200.0f) / 1024.0f;
            }
            // Scale the longer side down to 1024 while keeping the aspect ratio
            if (ih >= 1024.0f || iw >= 1024.0f) {
                if (ih > iw) {
                    iw /= ih / INMIN;
                    ih = 1024.0f;
                } else {
                    ih /= iw / INMIN;
                    iw = 1024.0f;
                }
                decodeFile = getResizedBitmap(decodeFile, ih, iw);
            }
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                String tz = LocalSettings.getTimeZone();
                // The tz "0" setting with time enabled forces UTC, any other id with time enabled
                // uses that zone, and with time disabled the formatter keeps the device default
                // zone.
                if (tz.equals("0") && LocalSettings.isNeedTime()) {
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                if (LocalSettings.isNeedTime() && !tz.equals("0")) {
                    sdf.setTimeZone(TimeZone.getTimeZone(tz));
                }
                String dateText = sdf.format(Convert.getJavaDateWithSettingsTrueTimeFromCalendar());
                Bitmap finalBitmap = decodeFile;
                if (exifOrientation > 1) {
                    finalBitmap = rotateBitmap(decodeFile, exifOrientation);
                } else {
                    finalBitmap = convertToMutable(decodeFile);
                }
                // Canvas throws on an immutable bitmap, so a mutable ARGB_8888 copy is made when
                // neither rotation nor the mapped copy produced one; if the copy fails the
                // original is kept and any Canvas error is caught below.
                if (!finalBitmap.isMutable()) {
                    Bitmap mutableCopy = finalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    if (mutableCopy != null) {
                        finalBitmap = mutableCopy;
                    }
                }
                if (LocalSettings.isEnableMarkOnPhoto()) {
                    if (finalBitmap.isMutable()) {
                        Canvas canvas = new Canvas(finalBitmap);
                        Drawable marks = ContextCompat.getDrawable(RenbevioContext.getInstance().getContext(), R.drawable.ic_logoforphoto);
                        // Integer division by 100 first: a 1000 px wide image gives left 150 and
                        // rigth 30, so the logo spans x 30..330 and from 125 px above the bottom
                        // to 30 px above it.
                        int left = (finalBitmap.getWidth() / 100) * 15;
                        int rigth = (finalBitmap.getWidth() / 100) * 3;
                        if (marks != null) {
                            marks.setBounds(rigth, finalBitmap.getHeight() - ((int) Math.round(((double) left) / 1.2d)), left * 2 + rigth, finalBitmap.getHeight() - rigth);
                            marks.draw(canvas);
                        }
                    }
                }
                Canvas canvas = new Canvas(finalBitmap);
                Paint yellowPaint = new Paint();
                yellowPaint.setTextSize(35.0f * increseSize);
                yellowPaint.setColor(-1);
                yellowPaint.setStyle(Paint.Style.FILL);
                yellowPaint.setAntiAlias(true);
                yellowPaint.setTextSize(35.0f * increseSize);
                yellowPaint.setStrokeWidth(2.0f);
                yellowPaint.setShadowLayer(5.0f, 2.0f, 2.0f, -16777216);
                // Colour -1 is opaque white with an opaque black shadow; the baseline sits 10 px
                // above the bottom edge and the text ends 10 px from the right edge.
                canvas.drawText(dateText, (float) (finalBitmap.getWidth() - (((int) yellowPaint.measureText(dateText)) + 10)), (float) (finalBitmap.getHeight() - 10), yellowPaint);
                PointsOfSale pointofsale = RenbevioContext.getInstance().getCurrentPointOfSale();
                if (pointofsale != null) {

                    String street = pointofsale.getName() + " \n" + pointofsale.getStreetAddress();
                    TextPaint  streetPaint = new TextPaint();
                    streetPaint.setTextSize(35.0f * increseSize);
                    streetPaint.setColor(-1);
                    streetPaint.setAntiAlias(true);
                    streetPaint.setTextSize(35.0f * increseSize);
                    streetPaint.setStrokeWidth(2.0f);
                    streetPaint.setStyle(Paint.Style.FILL);
                    streetPaint.setShadowLayer(5.0f, 2.0f, 2.0f, -16777216);
                    StaticLayout staticLayout = new StaticLayout(street, streetPaint,
                            canvas.getWidth() - 10, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                    // The translation is applied after the date is drawn, so only the name and
                    // address block is offset to the top-left corner.
                    canvas.translate(10, 10);
                    staticLayout.draw(canvas);


                }
                // Replaces the source file; the new JPEG carries no orientation tag from the
                // original, which is why rotation is baked into the pixels above.
                FileOutputStream out = new FileOutputStream(file);
                try {
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same orientation and size handling as compressAndRotatePhoto, but with no logo or text,
     * writing to pathTemp and leaving the source file unchanged.
     */
    public static void compressAndRotatePhotoTemp(String path,String pathTemp) {
        File file = new File(path);
        if (file.exists()) {
            int exifOrientation = ExifInterface.ORIENTATION_UNDEFINED;
            try {
                exifOrientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
            factoryOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), factoryOptions);
            float ih = (float) factoryOptions.outHeight;
            float iw = (float) factoryOptions.outWidth;
            float INMIN = 1024.0f;
            Bitmap decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (ih >= 1024.0f || iw >= 1024.0f) {
                if (ih > iw) {
                    iw /= ih / INMIN;
                    ih = 1024.0f;
                } else {
                    ih /= iw / INMIN;
                    iw = 1024.0f;
                }
                decodeFile = getResizedBitmap(decodeFile, ih, iw);
            }
            try {
                FileOutputStream out = new FileOutputStream(pathTemp);
                try {
                    Bitmap finalBitmap = decodeFile;
                    if (exifOrientation > 1) {
                        finalBitmap = rotateBitmap(decodeFile, exifOrientation);
                    } else {
                        finalBitmap = convertToMutable(decodeFile);
                    }
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Produces a fresh bitmap of the same size and config by staging the pixels in a memory-mapped
     * temporary file on external storage, so the input can be recycled before the copy is
     * allocated.
     */
    private static Bitmap convertToMutable(Bitmap imgIn) {
        try {
            File outFile = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.tmp");
            RandomAccessFile file = new RandomAccessFile(outFile, "rw");
            try {
                int width = imgIn.getWidth();
                int height = imgIn.getHeight();
                Bitmap.Config type = imgIn.getConfig();
                FileChannel channel = file.getChannel();
                // The mapping size is rowBytes times height, exactly the bytes copyPixelsToBuffer
                // writes for this bitmap.
                MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_WRITE, 0, (long) (imgIn.getRowBytes() * height));
                imgIn.copyPixelsToBuffer(map);
                imgIn.recycle();
                System.gc();
                imgIn = Bitmap.createBitmap(width, height, type);
                // Rewinds the buffer, since copyPixelsToBuffer advanced its position to the end.
                map.position(0);
                imgIn.copyPixelsFromBuffer(map);
                channel.close();
            } finally {
                file.close();
                // The temporary file is closed and deleted even when mapping or copying fails.
                outFile.delete();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imgIn;
    }

    /**
     * Maps standard EXIF orientation codes 2 to 8 to a flip, rotation or both; on success the
     * source is recycled and only the new bitmap is valid, while on 1, unknown codes,
     * OutOfMemoryError or any exception the untouched source is returned.
     */
    private static Bitmap rotateBitmap(Bitmap source, int orientation) {
        try {
            Matrix matrix = new Matrix();
            switch (orientation) {
                case 2:
                    matrix.setScale(-1.0f, 1.0f);
                    break;
                case 3:
                    matrix.setRotate(180.0f);
                    break;
                case 4:
                    matrix.setRotate(180.0f);
                    // postScale applies the horizontal mirror after the rotation, giving the
                    // transposed orientations for codes 4, 5 and 7.
                    matrix.postScale(-1.0f, 1.0f);
                    break;
                case 5:
                    matrix.setRotate(90.0f);
                    matrix.postScale(-1.0f, 1.0f);
                    break;
                case 6:
                    matrix.setRotate(90.0f);
                    break;
                case 7:
                    matrix.setRotate(-90.0f);
                    matrix.postScale(-1.0f, 1.0f);
                    break;
                case 8:
                    matrix.setRotate(-90.0f);
                    break;
                default:
                    return source;
            }
            try {
                Bitmap resultBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                source.recycle();
                return resultBitmap;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return source;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return source;
    }

    /**
     * Scales so the longer side equals ui when the width is at least ui; a narrower image is
     * instead scaled up until its width equals ui. Example with ui 1024: 500 wide by 800 high
     * becomes 1024 by 1638.4, while 2048 wide by 1536 high becomes 1024 by 768.
     */
    public static android.graphics.Bitmap getResizeFile(android.graphics.Bitmap bitmap, float ui) {
        float ih = (float) bitmap.getHeight();
        float iw = (float) bitmap.getWidth();
        if (iw >= ui) {
            if (ih > iw) {
                iw /= ih / ui;
                ih = ui;
            } else {
                ih /= iw / ui;
                iw = ui;
            }
        } else {
            ih /= iw / ui;
            iw = ui;
        }
        return getResizedBitmap(bitmap, ih, iw);
    }

    /**
     * Looks up the file path stored in the media column "_data" for the first row;
     * getColumnIndexOrThrow throws IllegalArgumentException when the provider has no such column.
     */
    public static String getRealPathFromURI(Uri contentUri,Activity activity) {
        Cursor cursor = activity.managedQuery(contentUri, new String[]{"_data"}, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Takes height before width; non-positive targets return the input unchanged, otherwise the
     * scale factors are target over current size and filtering is off, so the result uses
     * nearest-neighbour sampling.
     */
    private static Bitmap getResizedBitmap(Bitmap bitmap, float newHeight, float newWidth) {
        if (newHeight > 0.0f && newWidth > 0.0f) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(newWidth / ((float) width), newHeight / ((float) height));
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        }
        return bitmap;
    }
}
