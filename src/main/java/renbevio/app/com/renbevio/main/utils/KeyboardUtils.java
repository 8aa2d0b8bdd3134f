/*
 * Shows and hides the soft keyboard for an activity through InputMethodManager, and declares a
 * listener type for keyboard visibility changes.
 */
package renbevio.app.com.renbevio.main.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardUtils {

    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // visible hides it.
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }


    public static void hideKeyboard(Activity activity) {
        // The content view's window token identifies the window whose input should be hidden.
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public interface OnKeyboardVisibiltyListener {
        void onVisibilityChange(boolean isKeyboardVisible);
    }
}
