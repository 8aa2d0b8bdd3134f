/*
 * An image view that can paint a stroked outline over its image. drawBorder stores the width and
 * colour, sets equal padding on all four sides so the image is pushed inside the frame, and asks
 * for a redraw. onDraw paints the image first and then the outline on top, but only once a
 * positive width has been set.
 */
package renbevio.app.com.renbevio.main.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BorderImageView extends AppCompatImageView {

	private Paint mBorderPaint;
	private int mBorderWidth;

	public BorderImageView(Context context) {
		this(context, null);
		initBorderPaint();
	}


	public BorderImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initBorderPaint();
	}

	public BorderImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBorderPaint();
	}

	private void initBorderPaint() {
		mBorderPaint = new Paint();
		mBorderPaint.setAntiAlias(true);
		mBorderPaint.setStyle(Paint.Style.STROKE);
	}

	public void drawBorder(int border, int color) {
		this.mBorderWidth = border;
		mBorderPaint.setColor(color);
		mBorderPaint.setStrokeWidth(border);
		setPadding(border, border, border, border);
		invalidate();
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBorderWidth > 0) {
			// The stroke is centred on the rectangle's edges, so a 100 px wide view with border 4
			// gets edges at 4 and 96, and the stroke covers 2 to 6 and 94 to 98.
			canvas.drawRect(mBorderWidth, mBorderWidth, getWidth() - mBorderWidth, getHeight() - mBorderWidth, mBorderPaint);
		}
	}

}
