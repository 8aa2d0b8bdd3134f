/*
 * Static OpenCV helpers that check photos for quality problems and compare photos with one
 * another. The blur and slanted-edge checks first force the bitmap to 720x1280 or 1280x720 with
 * changeSizeImage. They then convert it to an OpenCV Mat, filter it, and report a problem as a
 * CheckPhotoResult holding a resource message and, for the edge check, an annotated bitmap. They
 * return null both when nothing is found and when input is null or processing fails. The darkness
 * checks read Bitmap pixels directly and return a boolean, while the comparison methods build
 * histograms, keypoint matches or per-pixel masks and mostly write their verdict to the log.
 * Methods share only the constant fields and keep no state between calls.
 */
package renbevio.app.com.renbevio.main.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import renbevio.app.com.renbevio.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.DMatch;
import org.opencv.core.KeyPoint;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDMatch;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.features2d.DescriptorMatcher;
import org.opencv.features2d.FastFeatureDetector;
import org.opencv.features2d.ORB;
import org.opencv.imgproc.Imgproc;

public class PicturePreviewUtils
{
    static final Scalar RECT_COLOR = new Scalar(0, 255, 0, 255);
    static final Scalar LINE_COLOR = new Scalar(0, 0, 255, 255);
    /**
     * Tag for the Log.d calls in calcHis and compareImageByHistogram; other methods pass the same
     * text as a literal.
     */
    public static final String TAG_LOG = "RENBEVIO_openCV";


    /**
     * Taller-than-wide input becomes 720x1280 and anything else, including a square, becomes
     * 1280x720, without keeping the aspect ratio and with filtering off. Null in gives null out.
     */
    private static Bitmap changeSizeImage(Bitmap srcImage) {

        if (srcImage == null) {
            return null;
        }

        if (srcImage.getHeight() > srcImage.getWidth()) {
            srcImage = Bitmap.createScaledBitmap(srcImage, 720, 1280, false);
        } else {
            srcImage = Bitmap.createScaledBitmap(srcImage, 1280, 720, false);
        }

        return srcImage;
    }

    /**
     * Describes a failed check: a user-facing message from resources and, for some checks, an
     * annotated copy of the photo marking what was found. Check methods return null rather than an
     * instance when nothing is found.
     */
    public static class CheckPhotoResult {
        private String error;
        private Bitmap bitmapError;
        private Bitmap dublicate;

        public CheckPhotoResult(String error) {
            this.error = error;
        }

        public CheckPhotoResult(String error, Bitmap bitmapError) {
            this.error = error;
            this.bitmapError = bitmapError;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public Bitmap getBitmapError() {
            return bitmapError;
        }

        public void setBitmapError(Bitmap bitmapError) {
            this.bitmapError = bitmapError;
        }

        public Bitmap getDublicate() {
            return dublicate;
        }

        public void setDublicate(Bitmap dublicate) {
            this.dublicate = dublicate;
        }
    }

    /**
     * Passed as koef to checkBlurPhoto; the higher value demands a stronger edge response before
     * the photo passes (worked numbers at the comparison there).
     */
    public static final int KOEF_BLUR_CAMERA_1 = 2_000_000;
    public static final int KOEF_BLUR_CAMERA_2 = 4_000_000;

    /**
     * Measures sharpness as the strongest Laplacian response: the photo is resized, turned gray
     * and Laplacian-filtered, and the brightest resulting pixel is compared against koef. Returns
     * a result with the photo_is_incorrect message when the response is too weak. Returns null
     * when the photo passes, when the bitmap is null, or when conversion throws a
     * NullPointerException or runs out of memory.
     */
    public static CheckPhotoResult checkBlurPhoto(Context context, Bitmap originalImage, int koef) {

        originalImage = changeSizeImage(originalImage);
        if (originalImage == null) {
            return null;
        }
        if (originalImage != null) {
            try {
                int cvtFormat = CvType.CV_8UC1;
                int LAPLACIAN_DEPHT = CvType.CV_8UC1;
                int GOAL_KOEF = 6_118_750;

                Mat hsvmat = new Mat();
                Utils.bitmapToMat(originalImage, hsvmat);


                Mat convertMatHSV = new Mat();
                // Single-channel gray image that feeds the Laplacian below.
                Imgproc.cvtColor(hsvmat, convertMatHSV, Imgproc.COLOR_BGR2GRAY);


                Mat grayMat = new Mat();
                Utils.bitmapToMat(originalImage, grayMat);
                Mat destination = new Mat();
                grayMat.convertTo(destination, LAPLACIAN_DEPHT);
                // Depth 0 keeps the 8-bit depth of the gray input, so each response is saturated
                // into 0..255 and negative responses become 0.
                Imgproc.Laplacian(convertMatHSV, destination, 0);
                Mat stats = new Mat();
                destination.convertTo(stats, cvtFormat);
                System.gc();
                // matToBitmap turns a single-channel Mat into an opaque gray bitmap, so each pixel
                // int below is 0xFF000000 plus 65793 times the gray level, the level being copied
                // into red, green and blue.
                Bitmap editedBitmap = Bitmap.createBitmap(stats.cols(), stats.rows(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(stats, editedBitmap);
                int[] intPixels = new int[editedBitmap.getHeight() * editedBitmap.getWidth()];
                editedBitmap.getPixels(intPixels, 0, editedBitmap.getWidth(), 0, 0, editedBitmap.getWidth(), editedBitmap.getHeight());
                // Only the pixel array is needed from here on, so the bitmap's memory is released
                // right away.
                if (editedBitmap != null && !editedBitmap.isRecycled()) {
                    editedBitmap.recycle();
                }
                // Color.BLACK is the smallest opaque value, so the loop leaves maxVal as the pixel
                // of the brightest Laplacian level; comparing signed ints ranks them correctly
                // because every pixel shares the same alpha.
                int maxVal = Color.BLACK;
                for (int i = 0; i < intPixels.length; i++) {
                    if (intPixels[i] > maxVal) {
                        maxVal = intPixels[i];
                    }
                }
                // Worked numbers: a brightest level v gives maxVal = -16777216 + 65793 * v, and
                // adding 6118750 yields 0 at v = 162, so the sign test fails up to 162. Against
                // KOEF_BLUR_CAMERA_1 the photo passes only from v = 193 (giving 2,039,583).
                // Against KOEF_BLUR_CAMERA_2 it passes only from v = 223 (giving 4,013,373).
                maxVal = maxVal + GOAL_KOEF;
                if (maxVal <= 0 || maxVal < koef) {
                    return new CheckPhotoResult(context.getString(R.string.photo_is_incorrect));
                }
            } catch (NullPointerException empty) {
                return null;
            } catch (OutOfMemoryError runOutOfMemoryError) {
                return null;
            }
        }

        return null;
    }

    /**
     * Splits the Mat from bitmapToMat into planes and builds a 256-bin histogram over values
     * 0..255 for each of planes 0, 1 and 2. It then draws them as three polylines on a black
     * 512x400 canvas and returns that as a new bitmap. Any exception, including one from a null
     * srcImage, is logged and srcImage is returned instead.
     */
    public static Bitmap calcHis(Bitmap srcImage) {
        try {
            Mat hsvImg = new Mat(srcImage.getHeight(), srcImage.getWidth(), CvType.CV_8UC1, new Scalar(4));
            Utils.bitmapToMat(srcImage, hsvImg);
            List<Mat> bgr_planes = new ArrayList<>();
            Core.split(hsvImg, bgr_planes);
            MatOfInt histSize = new MatOfInt(256);
            final MatOfFloat histRange = new MatOfFloat(0f, 256f);
            boolean accumulate = false;
            Mat b_hist = new Mat();
            Mat g_hist = new Mat();
            Mat r_hist = new Mat();
            Imgproc.calcHist(bgr_planes, new MatOfInt(0), new Mat(), b_hist, histSize, histRange, accumulate);
            Imgproc.calcHist(bgr_planes, new MatOfInt(1), new Mat(), g_hist, histSize, histRange, accumulate);
            Imgproc.calcHist(bgr_planes, new MatOfInt(2), new Mat(), r_hist, histSize, histRange, accumulate);
            int hist_w = 512;
            int hist_h = 400;
            // Bin width in pixels is 512 / 256 = 2, so bin i is plotted at x = 2 * i (bin 128 at x
            // 256).
            double d = hist_w / histSize.get(0, 0)[0];
            long bin_w = Math.round(d);


            Mat histImage = new Mat(hist_h, hist_w, CvType.CV_8UC3, new Scalar(0, 0, 0));
            // Scales each histogram so its tallest bin equals 400, the chart height, and its
            // smallest becomes 0. Line y is then hist_h minus the value, which puts high counts
            // near the top.
            Core.normalize(b_hist, b_hist, 0, histImage.rows(), Core.NORM_MINMAX);
            Core.normalize(g_hist, g_hist, 0, histImage.rows(), Core.NORM_MINMAX);
            Core.normalize(r_hist, r_hist, 0, histImage.rows(), Core.NORM_MINMAX);


            // Copies the 256 normalized floats out of the native Mat so the drawing loop can index
            // them.
            float[] b_hist_data = new float[(int) (b_hist.total() * b_hist.channels())];
            b_hist.get(0, 0, b_hist_data);

            float[] g_hist_data = new float[(int) (g_hist.total() * g_hist.channels())];
            g_hist.get(0, 0, g_hist_data);

            float[] r_hist_data = new float[(int) (r_hist.total() * r_hist.channels())];
            r_hist.get(0, 0, r_hist_data);

            // Starts at 1 because each segment joins bin i-1 to bin i. Plane 0 is drawn first and
            // thicker, so the thinner lines of planes 1 and 2 lie on top of it.
            for (int i = 1; i < histSize.get(0, 0)[0]; i++) {
                Imgproc.line(histImage, new Point(bin_w * (i - 1), hist_h - Math.round(b_hist_data[i - 1])), new Point(bin_w * (i), hist_h - Math.round(b_hist_data[i])), new Scalar(255, 0, 0), 4);
                Imgproc.line(histImage, new Point(bin_w * (i - 1), hist_h - Math.round(g_hist_data[i - 1])), new Point(bin_w * (i), hist_h - Math.round(g_hist_data[i])), new Scalar(0, 255, 0), 2);
                Imgproc.line(histImage, new Point(bin_w * (i - 1), hist_h - Math.round(r_hist_data[i - 1])), new Point(bin_w * (i), hist_h - Math.round(r_hist_data[i])), new Scalar(0, 0, 255), 2);
            }
            Bitmap result = Bitmap.createBitmap(histImage.cols(), histImage.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(histImage, result);
            return result;
        } catch (Exception e) {
            Log.d(TAG_LOG, e.toString());
        }
        return srcImage;
    }


    /**
     * Looks for long slanted straight edges. Edges come from a median-blurred Canny image,
     * segments from the probabilistic Hough transform, and each segment is confirmed against
     * connected components of the same edges. Every confirmed segment is drawn with a padded box
     * on a copy of the photo; if any exists, the result carries the bad_photo_foreshortening
     * message and that copy, otherwise null. Null input, a NullPointerException or an
     * OutOfMemoryError also give null.
     */
    public static CheckPhotoResult checkRacursPhoto(Context context, Bitmap originalImage) {
        originalImage = changeSizeImage(originalImage);
        if (originalImage == null) {
            return null;
        }
        boolean isFailGood = false;
        int rectThickness = 3;
        try {
            //convert the image to Matrix format
            Mat image = new Mat();
            Utils.bitmapToMat(originalImage, image);
            Scalar lineColor = new Scalar(0, 0, 255, 255);
            Scalar squareColor = new Scalar(0, 255, 0, 255);
            // Hough settings used below: segments must be at least 300 px long, pieces up to 30 px
            // apart are joined, and 30 votes (propulsion) are needed.
            float optimalLineLength = 300;
            int gap = 30;
            int cannyLow = 80;
            int cannyHigh = 100;
            int imgChannel = 2;
            int structMatSize1 = 3;
            int structMatSize2 = 3;
            int propulsion = 30;
            int medianBlurKsize = 7;
            // swap the red and blue channels of the image
            Imgproc.cvtColor(image, image, Imgproc.COLOR_BGR2RGB);
            // Converting the image to gray scale
            Mat img_hsv = new Mat();
            Imgproc.cvtColor(image, img_hsv, Imgproc.COLOR_RGBA2GRAY);
            // A median blur with a 7-pixel kernel removes speckle before Canny runs with
            // thresholds 80 and 100.
            Imgproc.medianBlur(img_hsv, img_hsv, medianBlurKsize);
            Imgproc.Canny(img_hsv, img_hsv, cannyLow, cannyHigh);
            Mat lines = new Mat();

            // Segments come out as rows of (x1, y1, x2, y2) on a 1-pixel, 1-degree grid. This must
            // run before the edge Mat is overwritten by the labelling that follows.
            Imgproc.HoughLinesP(img_hsv, lines, 1, Math.PI / 180, propulsion, optimalLineLength, gap);
            // the edge image is replaced by its connected component labels
            Imgproc.connectedComponents(img_hsv, img_hsv, 8, imgChannel);


            // Labels use 8-connectivity, with 0 for background. The 3x3 dilation then takes each
            // pixel's largest neighbouring label, widening components by a pixel so samples along
            // a segment lying just beside its edge pixels still land on a label.
            Mat morphMat = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(structMatSize1, structMatSize2));
            Imgproc.dilate(img_hsv, img_hsv, morphMat);
            for (int x = 0; x < lines.rows(); x++) {
                double[] vec = lines.get(x, 0);
                double x1 = vec[0],
                        y1 = vec[1],
                        x2 = vec[2],
                        y2 = vec[3];


                // Skips near-vertical segments (|dx| <= 100 and |dy| > 10) and near-horizontal
                // ones (|dx| > 10 and |dy| <= 15). Since every Hough segment is at least 300 px
                // long, any kept segment has |dx| > 100 and |dy| > 15. For example,
                // (0,0)-(200,200) is kept, (0,0)-(50,300) is skipped as vertical, and
                // (0,0)-(300,10) as horizontal.
                if (!(Math.abs(x1 - x2) <= 100 && Math.abs(y1 - y2) > 10) && !(Math.abs(x1 - x2) > 10 && Math.abs(y1 - y2) <= 15)) {
                    // Samples the dilated label image at both endpoints, the two quarter points
                    // and the midpoint; get takes the row before the column, hence y before x.
                    double[] z1 = img_hsv.get((int) y1, (int) x1);
                    double[] z2 = img_hsv.get((int) y2, (int) x2);
                    double[] z3 = img_hsv.get((int) (y1 * 0.75 + y2 * 0.25), (int) (x1 * 0.75 + x2 * 0.25));
                    double[] z4 = img_hsv.get((int) (y1 * 0.25 + y2 * 0.75), (int) (x1 * 0.25 + x2 * 0.75));
                    double[] z = img_hsv.get((int) (y1 * 0.5 + y2 * 0.5), (int) (x1 * 0.5 + x2 * 0.5));

                    double[] zSort = {z1[0], z2[0], z3[0], z4[0], z[0]};
                    // After sorting, zSort[0]==zSort[2], zSort[1]==zSort[3] or zSort[2]==zSort[4]
                    // means at least three of the five samples share a label, and that label is
                    // the median zSort[2]. Example: labels 5,5,0,5,7 sort to 0,5,5,5,7, so
                    // zSort[1]==zSort[3] holds and the median 5 is non-zero, and the segment is
                    // flagged.
                    Arrays.sort(zSort);

                    // the sampled points mostly lie on one non-background component
                    if (((zSort[0] == zSort[2]) || (zSort[1] == zSort[3]) || (zSort[2] == zSort[4])) && zSort[2] != 0) {
                        // Draw the line
                        Imgproc.line(image, new Point(x1, y1), new Point(x2, y2), lineColor, rectThickness);


                        // Pads the box by 25 px by moving the first endpoint up-left and the
                        // second down-right: (100,100)-(400,300) gives the box (75,75)-(425,325).
                        double dec = 25;
                        x1 -= dec;
                        y1 -= dec;
                        x2 += dec;
                        y2 += dec;
                        Imgproc.rectangle(image, new Point(x1, y1), new Point(x2, y2), squareColor, rectThickness);
                        isFailGood = true;
                    }
                }
            }
            // Undoes the earlier red/blue swap. Because drawing happened on swapped channels, the
            // (0,0,255) lines appear red in the returned bitmap while the green boxes stay green.
            Imgproc.cvtColor(image, image, Imgproc.COLOR_BGR2RGB);
            Bitmap editedBitmap = Bitmap.createBitmap(image.cols(), image.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(image, editedBitmap);

            // A single flagged segment is enough to report the photo.
            if (isFailGood == true) {
                return new CheckPhotoResult(context.getString(R.string.bad_photo_foreshortening), editedBitmap);
            }
        } catch (NullPointerException nullEx) {
            return null;
        } catch (OutOfMemoryError ex) {
            return null;
        }
        return null;
    }


    /**
     * Counts pixels whose luma, 0.299 R + 0.587 G + 0.114 B, is under 150 and reports dark when
     * they make up at least 60% of the image; alpha is ignored and the bitmap must not be null.
     * Example: a 100x100 bitmap needs 6000 or more such pixels, and a pixel of (100,100,100) has
     * luma 100, so it counts.
     */
    public static boolean isDark(Bitmap bitmap) {
        int darkPixels = 0;
        double darkThreshold = 0.6;
        double r = 0.299;
        double g = 0.587;
        double b = 0.114;
        double luminance;
        float sizeTable = (bitmap.getWidth() * bitmap.getHeight()) * (float) darkThreshold;
        int MIN_LUMINANCE = 150;
        int[] intPixels = new int[(bitmap.getWidth() * bitmap.getHeight())];
        // Reads all pixels in one call, row by row with a stride equal to the width.
        bitmap.getPixels(intPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int anIntPixels : intPixels) {
            int red = Color.red(anIntPixels);
            int green = Color.green(anIntPixels);
            int blue = Color.blue(anIntPixels);
            luminance =
                    r * red + g * green + b * blue;
            if (luminance < MIN_LUMINANCE) {
                darkPixels++;
            }
        }
        return darkPixels >= sizeTable;
    }

    /**
     * Builds a 256-bin histogram of gray levels with weights 0.2126, 0.7152 and 0.0722. It reports
     * too dark when the count in bins 0..9, plus a starting value of 10, exceeds a quarter of all
     * pixels; null input returns false. Example: for 1000x1000 pixels the limit is 250000, so more
     * than 249990 pixels below level 10 are needed.
     */
    public static boolean checkIfImageIsTooDark(Bitmap bitmapOrg) {
        if (bitmapOrg == null) {
            return false;
        }
        boolean photoToDark = false;
        int[] histogramHue = new int[256];

        for (int y = 0; y < bitmapOrg.getHeight(); ++y) {
            for (int x = 0; x < bitmapOrg.getWidth(); ++x) {
                int pixelColor = bitmapOrg.getPixel(x, y);
                int pixelRed = Color.red(pixelColor);
                int pixelGreen = Color.green(pixelColor);
                int pixelBlue = Color.blue(pixelColor);
                // The weights sum to 1 and the cast truncates, so the index stays within 0..255
                // even for white.
                int pixelGray = (int) (0.2126 * pixelRed + 0.7152 * pixelGreen + 0.0722 * pixelBlue);
                histogramHue[(pixelGray)] = histogramHue[(pixelGray)] + 1;
            }
        }
        int number = bitmapOrg.getWidth() * bitmapOrg.getHeight();
        int lightNumber = 10;
        int b = 10;
        for (int luminosity = 0; luminosity < b; luminosity++) {
            lightNumber = lightNumber + histogramHue[luminosity];
        }
        if (lightNumber > number * 0.25) {
            photoToDark = true;
        }
        return photoToDark;
    }


    /**
     * Finds box-shaped regions in a blurred, adaptively thresholded gray copy of src and outlines
     * each in green on a clone, which is returned as a new bitmap; src itself is not drawn on. A
     * contour qualifies when its area exceeds 50 and its bounding box is 31..119 px tall and
     * 121..499 px wide. For example, a 200x60 box is outlined while a 600x60 one is not.
     */
    public static Bitmap checRectanglePhoto(Bitmap src) {

        Mat mat = new Mat();
        Utils.bitmapToMat(src, mat);
        Scalar color = new Scalar(0, 255, 0, 255); // green
        Scalar color1 = new Scalar(0, 0, 255, 255); // blue
        Mat origin = mat.clone();
        // to gray
        Mat gray = new Mat(origin.size(), CvType.CV_8UC4);
        Mat blur = new Mat(origin.size(), CvType.CV_8UC4);
        Mat mat2 = new Mat(origin.size(), CvType.CV_32F);
        Imgproc.cvtColor(origin, gray, Imgproc.COLOR_BGR2GRAY);
        Imgproc.GaussianBlur(gray, blur, new Size(5, 5), 0);
        // The local threshold is the mean of a 7x7 neighbourhood minus 5, giving a 0/255 image
        // whose white blobs become the contours below.
        Imgproc.adaptiveThreshold(blur, mat2, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C,
                Imgproc.THRESH_BINARY, 7, 5);

        List<MatOfPoint> contours = new ArrayList<>();
        // RETR_LIST returns every contour without nesting, so the inner and outer borders of one
        // shape can both qualify.
        Imgproc.findContours(mat2, contours, new Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);

        Vector mats = new Vector();
        for (int i = 0; i < contours.size(); i++) {
            if (Imgproc.contourArea(contours.get(i)) > 50) {
                Rect rect = Imgproc.boundingRect(contours.get(i));
                if (rect.height > 30 && rect.height < 120 && rect.width > 120 && rect.width < 500) {
                    Rect roi = new Rect(rect.x, rect.y, rect.width, rect.height);
                    // A Mat built from a Rect is a view sharing origin's pixels, not a copy, so
                    // the outlines drawn onto origin also show in these sub-images.
                    Mat mat3 = new Mat(origin, roi);
                    mats.add(mat3);
                    Imgproc.rectangle(origin, new Point(rect.x, rect.y), new Point(rect.x + rect.width, rect.y + rect.height), color);
                }
            }
        }

        Bitmap dstBmp = Bitmap.createBitmap(origin.cols(), origin.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(origin, dstBmp);

        return dstBmp;

    }


    /**
     * Returns the cosine of the angle at pt0 between the vectors to pt1 and pt2, computed as their
     * dot product over the product of their lengths; the 1e-10 keeps the division finite when a
     * vector has zero length. Example: pt0 (0,0), pt1 (1,0) and pt2 (0,1) give 0 for a right
     * angle, and two points in the same direction give 1.
     */
    private static double angle(Point pt1, Point pt2, Point pt0) {
        double dx1 = pt1.x - pt0.x;
        double dy1 = pt1.y - pt0.y;
        double dx2 = pt2.x - pt0.x;
        double dy2 = pt2.y - pt0.y;
        return (dx1 * dx2 + dy1 * dy2) / Math.sqrt((dx1 * dx1 + dy1 * dy1) * (dx2 * dx2 + dy2 * dy2) + 1e-10);
    }

    /**
     * Centres label inside the bounding box of contour. putText takes the bottom-left of the text,
     * so the point is offset by half the free width and by half of the box height plus the text
     * height. Example: a box at (100,100) sized 200x100 with text 150x60 puts the origin at
     * (125,180).
     */
    private static void setLabel(Mat im, String label, MatOfPoint contour) {
        int fontface = Imgproc.FONT_HERSHEY_SIMPLEX;
        double scale = 3;
        int thickness = 3;
        int[] baseline = new int[1];

        Size text = Imgproc.getTextSize(label, fontface, scale, thickness, baseline);
        Rect r = Imgproc.boundingRect(contour);

        Point pt = new Point(r.x + ((r.width - text.width) / 2), r.y + ((r.height + text.height) / 2));
        Imgproc.putText(im, label, pt, fontface, scale, new Scalar(255, 0, 0), thickness);
    }


    public static CheckPhotoResult compareImage(Context context, Bitmap firstImage, Bitmap secondImage) {
        return null;
    }

    /**
     * Decodes each path in order, skipping files BitmapFactory cannot decode, and calls
     * compareImage with the decoded file first and mainStatImage second. The first non-null result
     * ends the loop and is returned; an empty list, or no non-null result, returns null.
     */
    public static CheckPhotoResult checkPhotoDuplicate(Context context, Bitmap mainStatImage, ArrayList<String> dirImages) {
        Bitmap compareImage = null;
        CheckPhotoResult check = null;
        for (String pathName : dirImages) {
            compareImage = BitmapFactory.decodeFile(pathName);
            if (compareImage != null) {
                check = compareImage(context, compareImage, mainStatImage);
            } else {
                continue;
            }
            if (check != null) {
                break;
            }
        }
        return check;
    }

    /**
     * Builds a normalized 2-D hue/saturation histogram for each image and logs four OpenCV
     * comparison scores between them. The scores go only to the log and the method returns 0; the
     * two images may differ in size.
     */
    public static double compareImageByHistogram(Bitmap img1, Bitmap img2) {
        Mat first = new Mat();
        Mat second = new Mat();
        Mat img_hsv_stat = new Mat(img1.getHeight(), img1.getWidth(), CvType.CV_8UC2);
        Utils.bitmapToMat(img1, img_hsv_stat);
        Mat img_hsv_check = new Mat(img2.getHeight(), img2.getWidth(), CvType.CV_8UC2);
        Utils.bitmapToMat(img2, img_hsv_check);

        Imgproc.cvtColor(img_hsv_stat, first,
                Imgproc.COLOR_BGR2HSV);

        Imgproc.cvtColor(img_hsv_check, second,
                Imgproc.COLOR_BGR2HSV);
        // 50 hue bins over 0..179 and 60 saturation bins over 0..255: hue 90 falls in bin 25 and
        // saturation 128 in bin 30.
        int h_bins = 50, s_bins = 60;
        MatOfInt histSize = new MatOfInt(h_bins, s_bins);
        // hue varies from 0 to 179, saturation from 0 to 255
        MatOfFloat histRanges = new MatOfFloat(0.0f, 180.0f, 0.0f, 256.0f);

        // we compute the histogram from the 0-th and 1-st channels
        MatOfInt channels = new MatOfInt(0, 1);

        Mat firstHistogram = new Mat();
        Mat secondHistogram = new Mat();

        ArrayList<Mat> imglist = new ArrayList<Mat>();
        imglist.add(first);
        Imgproc.calcHist(imglist, channels, new Mat(), firstHistogram, histSize, histRanges, false);
        // Min-max scaling maps the largest bin to 1 and the smallest to 0, so the scores compare
        // histogram shape rather than raw pixel counts.
        Core.normalize(firstHistogram, firstHistogram, 0, 1, Core.NORM_MINMAX, -1, new Mat());

        // The list is reused, so it must be cleared first; otherwise channels 0 and 1 would still
        // refer to the first image's planes.
        imglist.clear();
        imglist.add(second);
        Imgproc.calcHist(imglist, channels, new Mat(), secondHistogram, histSize, histRanges, false);
        Core.normalize(secondHistogram, secondHistogram, 0, 1, Core.NORM_MINMAX, -1, new Mat());


        Log.d(TAG_LOG, "HIST COMPARE CV_COMP_CORREL " + Imgproc.compareHist(firstHistogram, secondHistogram, Imgproc.CV_COMP_CORREL));

        Log.d(TAG_LOG, "HIST COMPARE CV_COMP_CHISQR " + Imgproc.compareHist(firstHistogram, secondHistogram, Imgproc.CV_COMP_CHISQR));

        Log.d(TAG_LOG, "HIST COMPARE CV_COMP_INTERSECT " + Imgproc.compareHist(firstHistogram, secondHistogram, Imgproc.CV_COMP_INTERSECT));
        Log.d(TAG_LOG, "HIST COMPARE CV_COMP_BHATTACHARYYA " + Imgproc.compareHist(firstHistogram, secondHistogram, Imgproc.CV_COMP_BHATTACHARYYA));

        return 0;
    }

    /**
     * Resizes originalImage to duplicateImage's size, builds gray-level histograms of both and
     * logs a chi-square distance. A distance of 0 is logged as an exact duplicate, 0 to 1500 as a
     * possible duplicate, and anything else as not a duplicate. The verdict goes only to the log,
     * and null is returned in every case, including when either bitmap is null.
     */
    public static CheckPhotoResult compareImageByHistogram2(Context mContext, Bitmap originalImage, Bitmap duplicateImage) {
        final int HISTOGRAM_ERROR_MARGIN = 1500;
        // Check if we actually have 2 images.
        if (originalImage != null && duplicateImage != null) {
            // Resize the original image to the size of the duplicate image.
            Bitmap resizedOriginalImage = Bitmap.createScaledBitmap(originalImage, duplicateImage.getWidth(), duplicateImage.getHeight(), true);

            // Convert first image to Mat format, then convert to Gray Scale.
            Mat mat1 = new Mat();
            Utils.bitmapToMat(resizedOriginalImage, mat1);

            // Convert second image to Mat format, then convert to Gray Scale.
            Mat mat2 = new Mat();
            Utils.bitmapToMat(duplicateImage, mat2);

            Imgproc.cvtColor(mat1, mat1, Imgproc.COLOR_RGBA2GRAY);
            Imgproc.cvtColor(mat2, mat2, Imgproc.COLOR_RGBA2GRAY);

            mat1.convertTo(mat1, CvType.CV_32F);
            mat2.convertTo(mat2, CvType.CV_32F);

            Mat mat1Histogram = new Mat();
            Mat mat2Histogram = new Mat();

            // 180 bins over the range below give one bin per gray level 0..179; brighter levels
            // lie outside the range and are not counted.
            MatOfInt histSize = new MatOfInt(180);
            MatOfInt channels = new MatOfInt(0);

            Vector<Mat> bgr_planes1 = new Vector<>();
            Vector<Mat> bgr_planes2 = new Vector<>();
            Core.split(mat1, bgr_planes1);
            Core.split(mat2, bgr_planes2);

            float[] range = {0, 180}; //the upper boundary is exclusive
            MatOfFloat histRange = new MatOfFloat(range);

            Imgproc.calcHist(bgr_planes1, channels, new Mat(), mat1Histogram, histSize, histRange, false);
            // Scales bins so the largest equals the histogram's row count, 180, which sets the
            // scale of the chi-square score tested against 1500.
            Core.normalize(mat1Histogram, mat1Histogram, 0, mat1Histogram.rows(), Core.NORM_MINMAX, -1, new Mat());

            Imgproc.calcHist(bgr_planes2, channels, new Mat(), mat2Histogram, histSize, histRange, false);
            Core.normalize(mat2Histogram, mat2Histogram, 0, mat2Histogram.rows(), Core.NORM_MINMAX, -1, new Mat());

            mat1.convertTo(mat1, CvType.CV_32F);
            mat2.convertTo(mat2, CvType.CV_32F);
            mat1Histogram.convertTo(mat1Histogram, CvType.CV_32F);
            mat2Histogram.convertTo(mat2Histogram, CvType.CV_32F);

            double compare = Imgproc.compareHist(mat1Histogram, mat2Histogram, Imgproc.CV_COMP_CHISQR);
            Log.d("ImageComparator", "compare: " + compare);
            // Worked cases: a score of 800 logs a possible duplicate, 0 an exact duplicate, and
            // 2000 not a duplicate.
            if (compare > 0 && compare < HISTOGRAM_ERROR_MARGIN) {

                Log.d("RENBEVIO_openCV", "Images may be possible duplicates, verifying");
            } else if (compare == 0) {
                Log.d("RENBEVIO_openCV", "Images are exact duplicates");

            } else {
                Log.d("RENBEVIO_openCV", "Images are not duplicates");
            }

        } else {
            Log.d("RENBEVIO_openCV", "You haven't selected images.");
        }
        return null;
    }



    /*
     Compare two images by matching their key points; only logs the result.
    */

    public static Bitmap compareImage2(Bitmap original_image, Bitmap duplicate_image) {

        Mat img1_hsv_stat = new Mat(original_image.getHeight(), original_image.getWidth(), CvType.CV_8UC2);
        Utils.bitmapToMat(original_image, img1_hsv_stat);

        Mat img2_hsv_check = new Mat(duplicate_image.getHeight(), duplicate_image.getWidth(), CvType.CV_8UC2);
        Utils.bitmapToMat(duplicate_image, img2_hsv_check);

        if (!img1_hsv_stat.empty() && !img2_hsv_check.empty()) {
            // Detect keypoints in both images
            FastFeatureDetector fastFeatureDetector = FastFeatureDetector
                    .create();

            MatOfKeyPoint keypoints_stat = new MatOfKeyPoint();
            MatOfKeyPoint keypoints_check = new MatOfKeyPoint();

            fastFeatureDetector.detect(img1_hsv_stat, keypoints_stat);
            fastFeatureDetector.detect(img2_hsv_check, keypoints_check);

            Log.d("RENBEVIO_openCV", "Detected " + keypoints_stat.size() + " and " + keypoints_check + " blobs in the images");

            List<KeyPoint> k1 = keypoints_stat.toList();
            List<KeyPoint> k2 = keypoints_check.toList();
            Log.d("RENBEVIO_openCV", "First Image key points: " + k1);
            Log.d("RENBEVIO_openCV", "Second Image key points: " + k2);

            Mat stat_descriptors = new Mat();
            Mat check_descriptors = new Mat();
            ORB orb = ORB.create();
            // ORB computes binary descriptors for the FAST keypoints; compute may drop keypoints
            // too close to the border, so the descriptor rows follow the updated keypoint lists.
            orb.compute(img1_hsv_stat, keypoints_stat, stat_descriptors);
            orb.compute(img2_hsv_check, keypoints_check, check_descriptors);


            MatOfDMatch matches = new MatOfDMatch();
            DescriptorMatcher matcher = DescriptorMatcher.create(5);
            // match keeps, for every descriptor of the first image, only its single nearest
            // descriptor in the second, giving one match per first-image row.
            matcher.match(stat_descriptors, check_descriptors, matches);
            Log.d("RENBEVIO_openCV", "matches.size() : " + matches.size());
            Log.d("RENBEVIO_openCV", "matches : " + matches);


            MatOfDMatch matchesFiltered = new MatOfDMatch();
            List<DMatch> matchesList = matches.toList();
            List<DMatch> matchList = new ArrayList<DMatch>();
            //Find the best matching points
            Double min_dist = 100.0, max_dist = 0.0;
            // min_dist starts at 100 and ignores zero distances, so it stays 100 when no non-zero
            // distance is below 100; max_dist is the largest distance seen.
            for (int i = 0; i < matchesList.size(); i++) {
                Double dist = (double) matchesList.get(i).distance;
                if (dist > 0) {
                    Log.d("RENBEVIO_openCV", "dist : " + dist);
                }
                if (dist < min_dist && dist != 0) min_dist = dist;
                if (dist > max_dist) max_dist = dist;
            }

            Log.d("RENBEVIO_openCV", "max_dist : " + max_dist);
            Log.d("RENBEVIO_openCV", "min_dist : " + min_dist);

            // A best non-zero distance above 50 ends the comparison as no match; this also covers
            // the case of no matches at all, where min_dist is left at 100.
            if (min_dist > 50) {
                Log.d("RENBEVIO_openCV", "No match found, min_dist under minimum value");
                return null;
            }

            // Calculate the threshold of minimum distance that is acceptable - we should consider it to be a match
            double threshold = 3 * min_dist;

            // Threshold cases: min 30 gives 90, capped to 75; min 20 with max 35 gives 22 (1.1 *
            // min, since 2 * min >= max); min 20 with max 55 gives 56 (2.8 * min); min 20 with max
            // 100 keeps 60.
            if (threshold > 75) {
                threshold = 75;
            } else {
                if (2 * min_dist >= max_dist) {
                    threshold = 1.1 * min_dist;
                } else if (3 * min_dist >= max_dist) {
                    threshold = 2 * min_dist * 1.4;
                }
            }

            Log.d("RENBEVIO_openCV", "Threshold : " + threshold);

            // Go through all the matches and find those with the distance under threshold.
            for (int i = 0; i < matchesList.size(); i++) {
                // Zero distances, excluded from min_dist, are always under the positive threshold
                // and so are kept here.
                Double dist = (double) matchesList.get(i).distance;
                if (dist < threshold) {
                    matchList.add(matches.toList().get(i));
                    Log.d("RENBEVIO_openCV", String.format(i + " best match added : %s", dist));
                }
            }
            matchesFiltered.fromList(matchList);

            Log.d("RENBEVIO_openCV", "matchesFiltered.size() : " + matchesFiltered.size());
            // A single match under the threshold is enough to log a match.
            if (matchesFiltered.rows() >= 1) {
                Log.d("RENBEVIO_openCV", "match found");
            } else {
                Log.d("RENBEVIO_openCV", "match not found");
            }
        } else {
            Log.d("RENBEVIO_openCV", "Failed to load images");
        }
        return null;

    }


    /**
     * Compares the two images element by element: each channel of dest is 255 where the first
     * image's value is less than or equal to the second's and 0 elsewhere. dest is turned to gray,
     * its outer contours are found, and each contour's bounding box is drawn onto dest, which is
     * returned as a new bitmap. Both bitmaps must have the same size, since Core.compare needs
     * inputs of equal size and type.
     */
    public static Bitmap compareImage3(Bitmap original_image, Bitmap duplicate_image) {

        Mat img1_hsv_stat = new Mat(original_image.getHeight(), original_image.getWidth(), CvType.CV_8UC2);
        Utils.bitmapToMat(original_image, img1_hsv_stat);
        Mat img2_hsv_check = new Mat(duplicate_image.getHeight(), duplicate_image.getWidth(), CvType.CV_8UC2);
        Utils.bitmapToMat(duplicate_image, img2_hsv_check);

        Mat dest = new Mat(img2_hsv_check.size(), CvType.CV_8UC1);
        // Example: a pixel equal in both images gives 255 in every channel, so identical images
        // yield an all-white dest.
        Core.compare(img1_hsv_stat, img2_hsv_check, dest, Core.CMP_LE);


        Mat hierarchy = new Mat();
        List<MatOfPoint> Contours = new ArrayList<>();
        Mat dst2 = new Mat();
        Imgproc.cvtColor(dest, dst2, Imgproc.COLOR_BGR2GRAY);
        // Only outermost contours are kept, so a region nested inside another gets no box of its
        // own.
        Imgproc.findContours(dst2, Contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        for (int i = 0; i < Contours.size(); i++) {
            Rect roi = Imgproc.boundingRect(Contours.get(i));
            // Boxes are drawn on the comparison mask itself, not on either input image.
            Imgproc.rectangle(dest, new Point(roi.x, roi.y), new Point(roi.x + roi.width, roi.y + roi.height), new Scalar(0, 0, 255), 2);
        }

        Bitmap editedBitmap = Bitmap.createBitmap(dest.cols(), dest.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(dest, editedBitmap);
        return editedBitmap;

    }


}
