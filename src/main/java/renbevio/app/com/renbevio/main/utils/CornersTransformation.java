package renbevio.app.com.renbevio.main.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.squareup.picasso.Transformation;

import renbevio.app.com.renbevio.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picasso transformation that copies an image and marks corner points on the copy. Each point from
 * a coordinate string is drawn as an outer circle with a smaller, differently coloured circle on
 * top.
 */
public class CornersTransformation implements Transformation {

    private String pointsCoordinates;
    private Paint paint;
    private Paint paintCore;
    private Paint paintDarkZoneLeft;
    private Path path;
    private Path pathCore;


    /**
     * Colours are read from resources once, at construction, and reused on every transform.
     */
    public CornersTransformation(Context context, String pointsCoordinates) {
        this.pointsCoordinates = pointsCoordinates;
        path = new Path();
        pathCore = new Path();

        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.primary_dark));

        paintCore = new Paint();
        paintCore.setColor(context.getResources().getColor(R.color.task_red_boy));

        paintDarkZoneLeft = new Paint();
        paintDarkZoneLeft.setColor(context.getResources().getColor(R.color.transparent_dark));
    }


    @Override
    public Bitmap transform(Bitmap bitmap) {
        // Locks on the class rather than the instance, so transforms of all instances run one at a
        // time.
        synchronized (CornersTransformation.class) {

            // A null or empty coordinate string returns the input unchanged. In that case it must
            // not be recycled, and this return happens before the recycle call.
            if (TextUtils.isEmpty(pointsCoordinates)) {
                return bitmap;
            }

            // A mutable copy is needed because a Canvas can only draw onto a mutable bitmap.
            Bitmap result = bitmap.copy(bitmap.getConfig(), true);
            Canvas canvas = new Canvas(result);

            if (!TextUtils.isEmpty(pointsCoordinates)) {

                List<String> allPoints = new ArrayList<>(Arrays.asList(pointsCoordinates.split(",")));
                int bigSizeCorners;

                // The shorter side scales the circles. For an 800x600 image, bigSizeCorners is
                // 600, giving an outer radius of 600*20/1000 = 12 and a core radius of 9, using
                // integer division.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    bigSizeCorners = bitmap.getHeight();
                } else {
                    bigSizeCorners = bitmap.getWidth();
                }

                for (String point : allPoints) {
                    try {
                        // A point without a ";" or with non-numeric parts throws here. The catch
                        // skips just that point, and the remaining points are still drawn.
                        int x = Integer.valueOf(point.split(";")[0]);
                        int y = Integer.valueOf(point.split(";")[1]);
                        path.addCircle(x, y, bigSizeCorners * Constants.BIG_CORNERPOINT_SIZE / 1000, Path.Direction.CW);
                        pathCore.addCircle(x, y, bigSizeCorners * Constants.SMALL_CORNERPOINT_SIZE / 1000, Path.Direction.CW);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The outer circles are drawn before the core circles, so the cores stay visible
                // on top.
                canvas.drawPath(path, paint);
                canvas.drawPath(pathCore, paintCore);
            }

            // Picasso expects the input to be recycled whenever a different bitmap is returned.
            bitmap.recycle();
            return result;
        }
    }

    @Override
    public String key() {
        // Picasso uses this key for caching, and because it includes the coordinates, images with
        // different points are cached separately.
        return "PointsTransformation(points=" + pointsCoordinates + ")";
    }
}
