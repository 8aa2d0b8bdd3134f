/*
 * A frame layout that dims its own area and clears a hole that animates onto a target view, like a
 * spotlight. startAnim waits until the target has been laid out, then animates the hole's bounds
 * and corner radius over 500 ms and redraws on each frame. A square target gets a circular hole
 * centred on it, and any other target gets a rounded rectangle inset by 5 px. The callback hears
 * when each run starts and ends, and stopAnim cancels the current run.
 */
package renbevio.app.com.renbevio.main.ui.widgets;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

public class ContractView extends FrameLayout {
	private static final String PROPERTY_LEFT_TOP_X = "property_left_top_x";
	private static final String PROPERTY_LEFT_TOP_Y = "property_left_top_y";
	private static final String PROPERTY_LEFT_BOT_X = "property_left_bot_x";
	private static final String PROPERTY_LEFT_BOT_Y = "property_left_bot_y";
	private static final String PROPERTY_RADIUS = "property_radius";

	private float leftTopX = 0;
	private float leftTopY = 0;
	private float rightBotX = 0;
	private float rightBotY = 0;
	float radius;
	private float maxRadius = 0;
	private boolean drawCircle = false;
	private ValueAnimator animator;
	private int mTutorialColor;

	private Paint mBackgroundPaint;
	AnimationCallBack animationCallBack;


	public ContractView(Context context) {
		super(context);
		init();
	}

	public ContractView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ContractView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public ContractView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}


	public void startAnim(View view) {
		if (view == null) {
			return;
		}
		// Posting defers the work until the target has been laid out, so its size and position are
		// real rather than 0.
		view.post(() -> {
			// Cancelling ValueAnimator also fires onAnimationEnd, so the callback hears the end of
			// the old run before the new one starts.
			if (animator != null) {
				animator.cancel();
			}
			animator = new ValueAnimator();
			if (view.getWidth() == view.getHeight()) {
				drawCircle = true;
				// Half the larger side of this view is the start radius, so 1080 by 1920 starts at
				// 960. The division is integer division.
				maxRadius = (getWidth() > getHeight()) ? getWidth() / 2 : getHeight() / 2;
				// The centre stays fixed and only the radius animates, shrinking to the target's
				// full height, which is twice the radius needed to just touch its sides.
				animator.setValues(PropertyValuesHolder.ofFloat(PROPERTY_LEFT_TOP_X, view.getX() + view.getWidth() / 2f, view.getX() + view.getWidth() / 2f),
						PropertyValuesHolder.ofFloat(PROPERTY_LEFT_TOP_Y, view.getY() + view.getHeight() / 2f, view.getY() + view.getHeight() / 2f),
						PropertyValuesHolder.ofFloat(PROPERTY_LEFT_BOT_X, view.getX(), view.getX()),
						PropertyValuesHolder.ofFloat(PROPERTY_LEFT_BOT_Y, view.getY(), view.getY()),
						PropertyValuesHolder.ofFloat(PROPERTY_RADIUS, maxRadius, view.getHeight()));
			} else {
				// Each corner moves from this view's bounds to the target's bounds, inset by 5 px
				// when that side is non-zero, so a target at x 100 and 200 wide ends from 105 to
				// 295. The radius starts from maxRadius, which stays 0 until a circle run sets it.
				animator.setValues(PropertyValuesHolder.ofFloat(PROPERTY_LEFT_TOP_X, getX(), view.getX() + ((view.getWidth() > 0) ? 5 : 0)),
						PropertyValuesHolder.ofFloat(PROPERTY_LEFT_TOP_Y, getY(), view.getY() + ((view.getHeight() > 0) ? 5 : 0)),
						PropertyValuesHolder.ofFloat(PROPERTY_LEFT_BOT_X, getX() + getWidth(), view.getX() + view.getWidth() - ((view.getWidth() > 0) ? 5 : 0)),
						PropertyValuesHolder.ofFloat(PROPERTY_LEFT_BOT_Y, getY() + getHeight(), view.getY() + view.getHeight() - ((view.getHeight() > 0) ? 5 : 0)),
						PropertyValuesHolder.ofFloat(PROPERTY_RADIUS, maxRadius, view.getHeight() / 2));
			}
			animator.setDuration(500);
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			// Copies each frame's values into the fields that onDraw reads, then invalidates so
			// the frame is repainted.
			animator.addUpdateListener(animation -> {
				leftTopX = (float) animation.getAnimatedValue(PROPERTY_LEFT_TOP_X);
				leftTopY = (float) animation.getAnimatedValue(PROPERTY_LEFT_TOP_Y);
				rightBotX = (float) animation.getAnimatedValue(PROPERTY_LEFT_BOT_X);
				rightBotY = (float) animation.getAnimatedValue(PROPERTY_LEFT_BOT_Y);
				radius = (float) animation.getAnimatedValue(PROPERTY_RADIUS);
				invalidate();
			});
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
					if (animationCallBack != null) {
						animationCallBack.onStartAnimation();
					}
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					// This also runs when the animation is cancelled, through stopAnim or a new
					// startAnim.
					if (animationCallBack != null) {
						animationCallBack.onEndAnimation();
					}
				}

				@Override
				public void onAnimationCancel(Animator animator) {

				}

				@Override
				public void onAnimationRepeat(Animator animator) {

				}
			});
			animator.start();
		});
	}


	public void stopAnim() {
		if (animator != null) {
			animator.cancel();
		}
	}

	public void setAnimationCallBack(AnimationCallBack animationCallBack) {
		this.animationCallBack = animationCallBack;
	}

	private void init() {
		mTutorialColor = Color.parseColor("#C13C3C3C");
		// FrameLayout skips onDraw unless this flag is cleared.
		setWillNotDraw(false);
		// A hardware layer makes CLEAR erase pixels only within this view's own layer, so what
		// lies beneath shows through the hole.
		setLayerType(LAYER_TYPE_HARDWARE, null);
		mBackgroundPaint = new Paint();
		// CLEAR mode punches a transparent hole through the dimmed overlay
		mBackgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is dimmed until the first posted run has created an animator.
		if (animator != null) {
			canvas.drawColor(mTutorialColor);
		}
		if (drawCircle) {
			canvas.drawCircle(leftTopX, leftTopY, radius, mBackgroundPaint);
		} else {
			canvas.drawRoundRect(new RectF(leftTopX, leftTopY, rightBotX, rightBotY), radius, radius, mBackgroundPaint);
		}
	}

	public interface AnimationCallBack {
		public void onStartAnimation();

		public void onEndAnimation();
	}

}
