/*
 * A RecyclerView that also feeds its touch events to a gesture detector and turns a mostly
 * horizontal fling into a left or right swipe call on ReportingActivityGrid. Detection starts only
 * after setDetector supplies that activity, which serves as both the detector's context and the
 * swipe target. Every gesture callback here returns false, so each event still reaches the list's
 * own scrolling.
 */
package renbevio.app.com.renbevio.main.controlls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;

/**
 * @file RecyclerSwipe
 *      RecyclerView, передающий свайпы влево/вправо в ReportingActivityGrid
 */
public class RecyclerSwipe extends RecyclerView implements GestureDetector.OnGestureListener {

    /**
     * Fling thresholds in pixels and pixels per second: more than 120 px of horizontal travel, no
     * more than 250 px of vertical drift, and over 200 px/s horizontal speed.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    private GestureDetectorCompat mDetector;
    private ReportingActivityGrid reportingActivityGrid;

    public RecyclerSwipe(@NonNull Context context) {
        super(context);
     }

    /**
     * Must be called before swipes can be detected; until then mDetector is null and onTouchEvent
     * passes every event straight to RecyclerView.
     */
    public void setDetector(ReportingActivityGrid reportingActivityGridT){
        reportingActivityGrid = reportingActivityGridT;
        mDetector = new GestureDetectorCompat(reportingActivityGrid, this);
    }

    public RecyclerSwipe(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerSwipe(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDetector != null && mDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Example: down at x=400, up at x=250 with 30 px of vertical drift and velocityX=-900 gives
     * 150 > 120 and 900 > 200, so onLeftSwipe runs; the same move from 250 to 400 calls
     * onRightSwipe. A null start or end event is ignored.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        try {
            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                return false;
            }

            // right to left swipe
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                reportingActivityGrid.onLeftSwipe();
            }else  // left to right swipe
                if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                reportingActivityGrid.onRightSwipe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
