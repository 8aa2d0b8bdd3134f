package renbevio.app.com.renbevio.photo;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Android part of OpenCV's native library (libopencv_java4.so for Android ABIs,
 * which this JVM can't load): the bitmap bridge of org.opencv.android.Utils, done with the
 * bitmap's pixels and the Linux natives of org.openpnp:opencv for the Mat.
 */
@Implements(Utils.class)
public class OpenCvBitmaps {

    /** Mats that wrap a caller's native object: never finalized here, so never freed twice. */
    private static final List<Mat> WRAPPERS = new ArrayList<>();

    private static Mat wrap(long address) {
        Mat m = new Mat(address);
        WRAPPERS.add(m);
        return m;
    }

    @Implementation
    protected static void nBitmapToMat2(Bitmap b, long address, boolean unPremultiplyAlpha) {
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        byte[] rgba = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            rgba[4 * i] = (byte) (pixels[i] >> 16);
            rgba[4 * i + 1] = (byte) (pixels[i] >> 8);
            rgba[4 * i + 2] = (byte) pixels[i];
            rgba[4 * i + 3] = (byte) (pixels[i] >>> 24);
        }
        Mat m = wrap(address);
        m.create(b.getHeight(), b.getWidth(), CvType.CV_8UC4);
        m.put(0, 0, rgba);
    }

    @Implementation
    protected static void nMatToBitmap2(long address, Bitmap b, boolean premultiplyAlpha) {
        Mat m = wrap(address);
        Mat rgba = new Mat();
        if (m.channels() == 1) {
            Imgproc.cvtColor(m, rgba, Imgproc.COLOR_GRAY2RGBA);
        } else if (m.channels() == 3) {
            Imgproc.cvtColor(m, rgba, Imgproc.COLOR_RGB2RGBA);
        } else {
            rgba = m;
        }
        byte[] bytes = new byte[(int) rgba.total() * 4];
        rgba.get(0, 0, bytes);
        int[] pixels = new int[bytes.length / 4];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (bytes[4 * i + 3] & 0xff) << 24 | (bytes[4 * i] & 0xff) << 16 | (bytes[4 * i + 1] & 0xff) << 8 | (bytes[4 * i + 2] & 0xff);
        }
        b.setPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
    }
}
