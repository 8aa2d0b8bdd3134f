package renbevio.app.com.renbevio.main.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.otaliastudios.cameraview.size.Size;

import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

/**
 * Zoomable photo on which the user marks the corners of the photographed object. Corners are
 * kept in picture pixels (x to y, as the preview's cornersList holds them) and drawn over the
 * picture wherever it is zoomed or moved.
 */
public class EditablePhotoView extends PhotoView {

    public interface OnAddNewPointListener {
        void onAddNewPoint(int x, int y);
    }

    private final HashMap<Integer, Integer> cornersList = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Size sizeBitmap;
    private OnAddNewPointListener onAddNewPointListener;

    public EditablePhotoView(Context context) {
        this(context, null);
    }

    public EditablePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setSizeBitmap(Size sizeBitmap) {
        this.sizeBitmap = sizeBitmap;
    }

    public void setCornersList(HashMap<Integer, Integer> corners) {
        cornersList.clear();
        if (corners != null) {
            cornersList.putAll(corners);
        }
        invalidate();
    }

    public void setOnAddNewPointListener(OnAddNewPointListener onAddNewPointListener) {
        this.onAddNewPointListener = onAddNewPointListener;
    }

    /**
     * x and y are fractions of the picture's width and height, as PhotoView reports a tap. At
     * most four corners are kept.
     */
    public void addCorner(float x, float y) {
        if (sizeBitmap == null || cornersList.size() >= 4) {
            return;
        }
        int px = Math.round(x * sizeBitmap.getWidth());
        int py = Math.round(y * sizeBitmap.getHeight());
        cornersList.put(px, py);
        if (onAddNewPointListener != null) {
            onAddNewPointListener.onAddNewPoint(px, py);
        }
        invalidate();
    }

    public void clearCornersList() {
        cornersList.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = getDisplayRect();
        if (sizeBitmap == null || rect == null || sizeBitmap.getWidth() == 0 || sizeBitmap.getHeight() == 0) {
            return;
        }
        float radius = Math.max(6f, rect.width() / 80f);
        for (Map.Entry<Integer, Integer> corner : cornersList.entrySet()) {
            float cx = rect.left + rect.width() * corner.getKey() / sizeBitmap.getWidth();
            float cy = rect.top + rect.height() * corner.getValue() / sizeBitmap.getHeight();
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
