/*
 * A plain view that paints an outline rectangle and a bitmap over whatever sits beneath it.
 * drawRect and drawBitmap store what to paint and request a redraw. onDraw draws the rectangle
 * first and then the bitmap, so the bitmap covers the outline where they overlap.
 */
package renbevio.app.com.renbevio.main.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class OpenCVFrameView extends View {
	private Rect rect;
	private Bitmap bitmap;
	Paint paint = new Paint();


	public OpenCVFrameView(Context context) {
		super(context);
		init();
	}

	public OpenCVFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OpenCVFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		paint.setStyle(Paint.Style.STROKE);
		// The 5 px stroke is centred on the rectangle's edges.
		paint.setStrokeWidth(5);
	}

	public void drawRect(Rect rect, int color) {
		paint.setColor(color);
		this.rect = rect;
		invalidate();
	}

	public void drawBitmap(Bitmap bmp) {
		this.bitmap = bmp;
		invalidate();
	}

	public void clear() {
		// Only the rectangle is removed, and a stored bitmap stays drawn.
		rect = null;
		invalidate();
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (rect != null) {
			canvas.drawRect(rect, paint);
		}
		if(bitmap != null){
			// The bitmap is drawn unscaled at the view's top-left corner.
			canvas.drawBitmap(bitmap, 0, 0, paint);
		}
	}

}
