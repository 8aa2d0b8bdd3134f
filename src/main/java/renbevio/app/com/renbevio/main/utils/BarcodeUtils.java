/*
 * Renders text as a barcode bitmap in the given ZXing format, drawing set modules in opaque black
 * and the rest in opaque white.
 */
package renbevio.app.com.renbevio.main.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class BarcodeUtils {
    public static Bitmap createImage(String text, BarcodeFormat format, int width, int height) throws WriterException {

        int WHITE = 0xFFFFFFFF;
        int BLACK = 0xFF000000;

        MultiFormatWriter writer = new MultiFormatWriter();

        BitMatrix matrix = writer.encode(text, format, width, height);

        // The bitmap takes the matrix's own size, which the writer may make different from the
        // requested width and height.
        int imageWidth = matrix.getWidth();
        int imageHeight = matrix.getHeight();
        int[] pixels = new int[imageWidth * imageHeight];

        for (int y = 0; y < imageHeight; y++) {
            for (int x = 0; x < imageWidth; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are stored row by row: in a matrix 10 pixels wide, x = 3, y = 2 lands
                    // at index 2 * 10 + 3 = 23, matching the stride passed to setPixels.
                    pixels[y * imageWidth + x] = BLACK;
                } else {
                    pixels[y * imageWidth + x] = WHITE;
                }
            }
        }

        Bitmap img = Bitmap.createBitmap(imageWidth, imageHeight,
                Bitmap.Config.ARGB_8888);
        img.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth,
                imageHeight);

        return img;
    }
}
