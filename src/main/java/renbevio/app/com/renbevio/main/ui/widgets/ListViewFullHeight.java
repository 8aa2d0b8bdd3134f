/*
 * A ListView whose measured height grows to fit all of its rows instead of being capped by the
 * parent's height spec.
 */
package renbevio.app.com.renbevio.main.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewFullHeight extends ListView {
	public ListViewFullHeight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewFullHeight(Context context) {
		super(context);
	}

	public ListViewFullHeight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Measures with the largest possible height so every item is laid out
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift keeps the size inside the 30 bits MeasureSpec leaves below its mode bits, and
		// AT_MOST lets ListView sum its children's heights.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
