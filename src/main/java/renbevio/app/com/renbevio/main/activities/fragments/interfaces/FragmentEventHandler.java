package renbevio.app.com.renbevio.main.activities.fragments.interfaces;

import android.view.MotionEvent;

/**
 * Events the activity hands to the fragment it shows; true means the fragment handled it.
 */
public interface FragmentEventHandler {

    boolean onBackPressed();

    boolean dispatchTouchEvent(MotionEvent event);
}
