/*
 * Turns raw touches on a view into a delayed click: a press that starts and ends inside the view's
 * bounds is confirmed 150 ms after release and passed to onClickConfirmed. The pressed flag, the
 * last touched view and a Handler-posted runnable are shared between onTouch and that runnable,
 * and a cancel or a touch outside the bounds before the delay ends drops the pending click.
 */
package renbevio.app.com.renbevio.main.controlls.google_maps_marker_Info;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {

    private View view;

    /**
     * Bound to the looper of the thread that creates the listener, so the confirmation runs on
     * that thread.
     */
    private final Handler handler = new Handler();

    private boolean pressed = false;

    private final Runnable confirmClickRunnable = new Runnable() {
        @Override
        public void run() {
            // Confirms only while a press is still open; an UP with no earlier DOWN inside the
            // view posts this runnable but confirms nothing.
            if (endPress()) {
                onClickConfirmed(view);
            }
        }
    };

    protected abstract void onClickConfirmed(View v);

    @Override
    public boolean onTouch(View vv, MotionEvent event) {
        this.view = vv;
        // Event coordinates are relative to the view, so this tests that the touch lies inside the
        // view's own rectangle.
        if (0 <= event.getX() && event.getX() <= view.getWidth() && 0 <= event.getY() && event.getY() <= view.getHeight()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startPress();
                    break;

                // Confirm the click after a short delay
                case MotionEvent.ACTION_UP:
                    handler.postDelayed(confirmClickRunnable, 150);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    endPress();
                    break;
                default:
                    break;
            }
        } else {
            endPress();
        }
        // The event is never consumed, so the view's own touch handling still runs.
        return false;
    }

    public void setMarker(Marker marker) {
    }

    private boolean startPress() {
        if (!pressed) {
            pressed = true;
            // Drops any click still waiting from an earlier release so a new press starts fresh.
            handler.removeCallbacks(confirmClickRunnable);
            return true;
        }
        return false;
    }

    private boolean endPress() {
        if (pressed) {
            this.pressed = false;
            handler.removeCallbacks(confirmClickRunnable);
            return true;
        }
        return false;
    }
}
