package renbevio.app.com.renbevio.main.ui.widgets.bubblelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A rounded speech bubble around its content, with an arrow on its top or bottom edge.
 */
public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrowHeight;
    private final float arrowWidth;
    private final float cornerRadius;
    private ArrowDirection arrowDirection = ArrowDirection.TOP;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arrowHeight = 8 * density;
        arrowWidth = 16 * density;
        cornerRadius = 8 * density;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        updatePadding();
    }

    public void setArrowDirection(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection;
        updatePadding();
        invalidate();
    }

    private void updatePadding() {
        int base = (int) cornerRadius;
        int arrow = (int) arrowHeight;
        setPadding(base, base + (arrowDirection == ArrowDirection.TOP ? arrow : 0),
                base, base + (arrowDirection == ArrowDirection.BOTTOM ? arrow : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float top = arrowDirection == ArrowDirection.TOP ? arrowHeight : 0;
        float bottom = arrowDirection == ArrowDirection.BOTTOM ? h - arrowHeight : h;
        float arrowLeft = cornerRadius * 2;
        path.reset();
        path.addRoundRect(new RectF(0, top, w, bottom), cornerRadius, cornerRadius, Path.Direction.CW);
        if (arrowDirection == ArrowDirection.TOP) {
            path.moveTo(arrowLeft, top);
            path.lineTo(arrowLeft + arrowWidth / 2, 0);
            path.lineTo(arrowLeft + arrowWidth, top);
        } else {
            path.moveTo(arrowLeft, bottom);
            path.lineTo(arrowLeft + arrowWidth / 2, h);
            path.lineTo(arrowLeft + arrowWidth, bottom);
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
