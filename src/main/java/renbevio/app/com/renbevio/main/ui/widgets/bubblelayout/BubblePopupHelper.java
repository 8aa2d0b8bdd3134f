/*
 * Builds a PopupWindow that shows a given BubbleLayout at its own wrapped size, lets outside
 * touches reach it, animates it with the platform dialog style and gives it a transparent
 * background drawable. The window is returned unshown, so the caller places it, as showPrompt does
 * with showAtLocation.
 */
package renbevio.app.com.renbevio.main.ui.widgets.bubblelayout;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import renbevio.app.com.renbevio.R;

public class BubblePopupHelper {

  public static PopupWindow create(Context context, BubbleLayout bubbleLayout) {
    PopupWindow popupWindow = new PopupWindow(context);
    popupWindow.setContentView(bubbleLayout);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
    popupWindow.setBackgroundDrawable(
      ContextCompat.getDrawable(context, R.drawable.popup_window_transparent)
    );
    return popupWindow;
  }
}
