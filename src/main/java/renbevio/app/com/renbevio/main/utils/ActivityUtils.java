/*
 * Static helpers that build and show the app's dialogs, toasts, snackbar and prompt overlay. They
 * cover themed AlertDialogs with a custom title view, a MaterialDialog for numeric input, and a
 * full-screen overlay that draws a snapshot of a view and then pops a bubble beside it. Most show
 * methods return early when the context is null, inflate their views from layout resources, show
 * the dialog, and only then look up and recolor the framework's message and button views. Those
 * views exist only after show. Results reach callers through the nested callback interfaces.
 */
package renbevio.app.com.renbevio.main.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.ui.widgets.ContractView;
import renbevio.app.com.renbevio.main.ui.widgets.bubblelayout.ArrowDirection;
import renbevio.app.com.renbevio.main.ui.widgets.bubblelayout.BubbleLayout;
import renbevio.app.com.renbevio.main.ui.widgets.bubblelayout.BubblePopupHelper;

public class ActivityUtils {
	
	/**
	 * Passed as typeEdit to showInputDecimalNegative. TYPE_INTEGER drops the decimal flag from the
	 * keyboard input type, while TYPE_DOUBLE or any other value keeps it.
	 */
	public static final int TYPE_DOUBLE = 1;
	public static final int TYPE_INTEGER = 2;
	
	/**
	 * Shows a one-button informational dialog and returns it, or returns null when context is null
	 * or message is null or empty. The title falls back to the attention string when empty. The
	 * title image is removed from layout when no drawable is given, leaving a text-only title row.
	 */
	public static AlertDialog showMessage(
      Context context,
      String title,
      Drawable imageTitle,
      String message
  ) {
		if (context == null)
			return null;
		
		if (message == null || message.isEmpty())
			return null;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(
			context,
			R.style.WhiteDialogTheme
		);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.dialog_title, null);
		
		final ImageView imgTitle = dialogView.findViewById(R.id.image_title);
		if (imageTitle != null) {
			imgTitle.setImageDrawable(imageTitle);
		}else {
			imgTitle.setVisibility(View.GONE);
		}
		
		final TextView txtTitle = dialogView.findViewById(R.id.text_title);
		txtTitle.setText(TextUtils.isEmpty(title) ? context.getString(R.string.attention) : title);
		
		builder.setCustomTitle(dialogView);
		
		builder.setMessage(message);
		
		// The single neutral button only dismisses; nothing is reported back to the caller.
		builder.setNeutralButton(
			context.getString(R.string.dialog_base_ok),
			(dialog, which) -> {
				dialog.dismiss();
			}
		);
		
		AlertDialog alert = builder.create();
		// Requested before show, because window features can only be requested before the dialog
		// installs its content.
		alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Any exception from show is swallowed, and the restyling below still runs afterwards.
		try {
			alert.show();
		}catch (Exception ignored){}
		
		// Framework ids are looked up only after show, because the dialog builds its views then.
		// The ids are message, button1 for positive, button2 for negative and button3 for neutral,
		// and each is recolored to the primary dark color.
		TextView messageText = alert.findViewById(android.R.id.message);
		messageText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		
		Button positiveButton = alert.findViewById(android.R.id.button1);
		positiveButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		
		Button negativeButton = alert.findViewById(android.R.id.button2);
		negativeButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		
		Button neutralButton = alert.findViewById(android.R.id.button3);
		neutralButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		
		return alert;
	}
	
	/**
	 * Works like showMessage, but its single positive button uses confirmText, or the default OK
	 * string when that is empty. Pressing it dismisses the dialog and then calls
	 * messageCallBack.onPressOk. The same null and empty checks on context and message end the
	 * method early. When no drawable is given, the title image keeps the layout's own visibility.
	 */
	public static void showMessageWihtCallBack(
      Context context,
      String title,
      Drawable imageTitle,
      String message,
      String confirmText,
      MessageCallBack messageCallBack
  ) {
		if (context == null)
			return;
		
		if (message == null || message.isEmpty())
			return;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(
			context,
			R.style.WhiteDialogTheme
		);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.dialog_title, null);
		
		final ImageView imgTitle = dialogView.findViewById(R.id.image_title);
		if (imageTitle != null) {
			imgTitle.setImageDrawable(imageTitle);
		}
		
		final TextView txtTitle = dialogView.findViewById(R.id.text_title);
		txtTitle.setText(TextUtils.isEmpty(title) ? context.getString(R.string.attention) : title);
		
		builder.setCustomTitle(dialogView);
		
		builder.setMessage(message);
		
		builder.setPositiveButton(
			TextUtils.isEmpty(confirmText) ? context.getString(R.string.dialog_base_ok) : confirmText,
			(dialog, which) -> {
				// The dialog is dismissed before the callback runs, so the callback may safely
				// open another dialog.
				dialog.dismiss();
				messageCallBack.onPressOk();
			}
		);
		
		AlertDialog alert = builder.create();
		alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			alert.show();
		}catch (Exception ignored){}
		
		TextView messageText = alert.findViewById(android.R.id.message);
		messageText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		
		Button positiveButton = alert.findViewById(android.R.id.button1);
		positiveButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		
		Button negativeButton = alert.findViewById(android.R.id.button2);
		negativeButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		
		Button neutralButton = alert.findViewById(android.R.id.button3);
		neutralButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
	}
	
	/**
	 * Returns without showing anything when context is null.
	 */
	public static void showShortToast(Context context, String message){
		if (context == null)
			return;
		
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Same as showShortToast but with the long toast duration.
	 */
	public static void showLongToast(Context context, String message){
		if (context == null)
			return;
		
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Shows a question dialog whose buttons do not close it on their own. After show, each
	 * button's click listener is replaced so it reports to answer, then dismisses only when the
	 * matching flag is set: white for positive, black for negative, yellow for neutral. Returns
	 * the dialog, or null when context is null, question is empty, or anything in the
	 * show-and-wire block throws.
	 */
	public static AlertDialog showQuestion(
      Context context,
      String title,
      Drawable imageTitle,
      String question,
      String positiveButtonText,
      String negativeButtonText,
      String neutralButtonText,
      boolean isCancelable,
      boolean isCloseWhiteOption,
      boolean isCloseBlackOption,
      boolean isCloseYellowOption,
      QuestionAnswer answer
  ) {
		if (context == null)
			return null;
		
		if (TextUtils.isEmpty(question))
			return null;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(
			context,
			R.style.WhiteDialogTheme
		);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.dialog_title, null);
		
		final ImageView imgTitle = dialogView.findViewById(R.id.image_title);
		
		if (imageTitle == null) {
         imgTitle.setVisibility(View.GONE);
		}else {
			imgTitle.setImageDrawable(imageTitle);
		}
		
		final TextView txtTitle = dialogView.findViewById(R.id.text_title);
		txtTitle.setText(TextUtils.isEmpty(title) ? context.getString(R.string.attention) : title);
		
		builder.setCustomTitle(dialogView);
		
		// The question goes into dialog_layout's question view instead of the builder message, and
		// the subtitle view is hidden.
		View dialogLayoutView = inflater.inflate(R.layout.dialog_layout, null);
		
		TextView titleMessage = dialogLayoutView.findViewById(R.id.titleMessage);
		titleMessage.setVisibility(View.GONE);
		
		TextView questionText = dialogLayoutView.findViewById(R.id.question);
		questionText.setVisibility(View.VISIBLE);
		questionText.setText(question);
		questionText.setGravity(Gravity.NO_GRAVITY);
		
		// The cast requires the question view's parent to be a ConstraintLayout. These margins and
		// the padding below are raw pixel values, not dp.
		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) questionText.getLayoutParams();
		layoutParams.setMargins(20, 10, 20, 0);
		questionText.setLayoutParams(layoutParams);
		
		questionText.setPadding(30, 0 , 10, 0);
		
		builder.setView(dialogLayoutView);
		
		// Each button is added only when its text is non-empty. It gets a null listener here, and
		// its real handler is attached after show.
		if (!(TextUtils.isEmpty(positiveButtonText))) {
			builder.setPositiveButton(TextUtils.isEmpty(positiveButtonText) ? context.getString(R.string.dialog_base_yes) : positiveButtonText, null);
		}

		if (!(TextUtils.isEmpty(negativeButtonText))) {
			builder.setNegativeButton(TextUtils.isEmpty(negativeButtonText) ? context.getString(R.string.dialog_base_no_caps) : negativeButtonText, null);
		}

		if(!TextUtils.isEmpty(neutralButtonText)){
			builder.setNeutralButton(neutralButtonText, null);
		}
		
		// Cancelling is reported as a negative answer. Outside touches are disabled just below, so
		// only a back press can cancel, and only when isCancelable is true.
		builder.setOnCancelListener(dialog -> answer.onNegativeAnswer());
		
		final AlertDialog alert = builder.create();

      alert.setCanceledOnTouchOutside(false);
      alert.setCancelable(isCancelable);

		try {
			// Setting the OnClickListener directly on the shown buttons replaces AlertDialog's own
			// handler, which would dismiss on every click. This is what lets the isClose flags
			// keep the dialog open.
			alert.show();
			
			TextView messageText = (TextView) alert.findViewById(android.R.id.message);
			messageText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
			
			Button positiveButton = (Button) alert.findViewById(android.R.id.button1);
			positiveButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
			// For example, with isCloseWhiteOption false, tapping positive calls onPositiveAnswer
			// and leaves the dialog up. The caller must then dismiss it through the returned
			// reference.
			positiveButton.setOnClickListener(v -> {
				answer.onPositiveAnswer();
				
				if (isCloseWhiteOption) {
					alert.dismiss();
				}
			});
			
			Button negativeButton = (Button) alert.findViewById(android.R.id.button2);
			negativeButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
			negativeButton.setOnClickListener(v -> {
				answer.onNegativeAnswer();
				
				if (isCloseBlackOption) {
					alert.dismiss();
				}
			});
			
			Button neutralButton = (Button) alert.findViewById(android.R.id.button3);
			neutralButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
			neutralButton.setOnClickListener(v -> {
				answer.onNeutralAnswer();
				
				if (isCloseYellowOption) {
					alert.dismiss();
				}
			});
			
			return alert;
		}catch (Exception e){
			return null;
		}
	}
	
	/**
	 * Shows a question dialog with an optional subtitle above the question. Positive and negative
	 * buttons are always present, labelled with the given text or the default yes and no strings,
	 * while a neutral button appears only with non-empty text. Every button dismisses first and
	 * then reports to answer. The dialog is made non-cancelable, so neither back nor an outside
	 * touch closes it.
	 */
	public static void showQuestion(
      final Context context,
      String title,
      Drawable imageTitle,
      String subtitleMessage,
      String question,
      String positiveButtonText,
      String negativeButtonText,
      String neutralButtonText,
      final QuestionAnswer answer
  ) {
		if (context == null)
			return;
		
		if (TextUtils.isEmpty(question))
			return;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(
			context,
			R.style.WhiteDialogTheme
		);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.dialog_title, null);
		
		final ImageView imgTitle = dialogView.findViewById(R.id.image_title);
		
		if (imageTitle == null) {
         imgTitle.setVisibility(View.GONE);
		}else {
			imgTitle.setImageDrawable(imageTitle);
		}
		
		final TextView txtTitle = dialogView.findViewById(R.id.text_title);
		txtTitle.setText(title == null || title.isEmpty() ? context.getString(R.string.attention) : title);
		
		builder.setCustomTitle(dialogView);
		
		View dialogLayoutView = inflater.inflate(R.layout.dialog_layout, null);
		
		TextView titleMessage = dialogLayoutView.findViewById(R.id.titleMessage);
		// The subtitle is shown only for non-empty text; otherwise it is removed from layout.
		if (!TextUtils.isEmpty(subtitleMessage)) {
			titleMessage.setVisibility(View.VISIBLE);
			titleMessage.setText(subtitleMessage);
		}else {
			titleMessage.setVisibility(View.GONE);
		}
		
		TextView questionText = dialogLayoutView.findViewById(R.id.question);
		questionText.setText(question);
		
		builder.setView(dialogLayoutView);
		
		builder.setPositiveButton(TextUtils.isEmpty(positiveButtonText) ? context.getString(R.string.dialog_base_yes) : positiveButtonText,
            (dialog, which) -> {
              dialog.dismiss();
              answer.onPositiveAnswer();
            }
		);
		
		builder.setNegativeButton(TextUtils.isEmpty(negativeButtonText) ? context.getString(R.string.dialog_base_no_caps) : negativeButtonText,
            (dialog, which) -> {
              dialog.dismiss();
              answer.onNegativeAnswer();
            }
		);

		if(!TextUtils.isEmpty(neutralButtonText)){
			builder.setNeutralButton(neutralButtonText, (dialog, which) -> {
            dialog.dismiss();
            answer.onNeutralAnswer();
          }
      );
		}

		builder.setOnCancelListener(dialog -> answer.onNegativeAnswer());
		
		final AlertDialog alert = builder.create();

      alert.setCanceledOnTouchOutside(false);
      alert.setCancelable(false);
	
		try {
			alert.show();
		}catch (Exception ignored){}
		
		TextView messageText = (TextView) alert.findViewById(android.R.id.message);
		messageText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		
		Button positiveButton = (Button) alert.findViewById(android.R.id.button1);
		positiveButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		
		Button negativeButton = (Button) alert.findViewById(android.R.id.button2);
		negativeButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		
		Button neutralButton = (Button) alert.findViewById(android.R.id.button3);
		neutralButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		
	}

	/**
	 * Covers the screen with a translucent full-screen dialog that draws a bitmap snapshot of view
	 * at (x, y), sized width by height, and runs the ContractView animation on it. When the
	 * animation ends, a bubble popup with message appears next to the snapshot. Tapping the
	 * snapshot, or the bubble's confirm button, dismisses the dialog and calls onPressView.
	 * Nothing happens when mContext or view is null.
	 */
	public static void showPrompt(
	      Context mContext,
			View view,
			float x,
			float y,
			int width,
			int height,
			String message,
         String confirmButton,
			int heightMessage,
			ShowPromptCallback showPromptCallback
	){
		if(mContext == null){
			return;
		}
		
		if(view == null){
			return;
		}
		
		// Deferred with post, so the snapshot is taken on a later UI-thread pass rather than
		// inside the caller. getBitmapFromView throws if view still has zero width or height at
		// that point.
		view.post(() -> {
			
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogView = inflater.inflate(R.layout.dialog_prompt, null);
			
			ImageView imgView = dialogView.findViewById(R.id.view);
			
			imgView.setImageBitmap(getBitmapFromView(view));
			
			// The snapshot is forced to width by height pixels and placed at absolute x and y
			// inside the full-screen layout. For the copy to cover the original, x and y must be
			// the view's position on that full-screen surface.
			ViewGroup.LayoutParams imgViewParams = imgView.getLayoutParams();
			imgViewParams.height = height;
			imgViewParams.width = width;
			imgView.setLayoutParams(imgViewParams);
			imgView.setX(x);
			imgView.setY(y);
			
			ContractView contractView = dialogView.findViewById(R.id.container);
			
			Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(dialogView);
			dialog.setCancelable(true);

			Window window = dialog.getWindow();
			WindowManager.LayoutParams wlp = window.getAttributes();
			wlp.gravity = Gravity.CENTER;
			wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
			window.setAttributes(wlp);
			
			// MATCH_PARENT on both axes makes the dialog fill the screen, and the absolute
			// snapshot position relies on this.
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			imgView.setOnClickListener(v -> {
				dialog.dismiss();
				showPromptCallback.onPressView();
			});
			
			contractView.setAnimationCallBack(new ContractView.AnimationCallBack() {
				@Override
				public void onStartAnimation() {

				}

				@Override
				public void onEndAnimation() {

					// The bubble is skipped when message is empty. The dialog and snapshot stay up
					// either way until the snapshot is tapped or back is pressed.
					if(!TextUtils.isEmpty(message)){
						BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_prompt_bubble, null);
						PopupWindow popupWindow = BubblePopupHelper.create(mContext, bubbleLayout);
						// Overrides the helper's outside-touchable setting, so touches outside the
						// bubble are not delivered to the popup and do not close it.
						popupWindow.setOutsideTouchable(false);

						TextView textView = bubbleLayout.findViewById(R.id.text);
						textView.setText(message);

						ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
						// heightMessage sets a fixed pixel height for the message text, whatever
						// its length.
						layoutParams.height = heightMessage;
						textView.setLayoutParams(layoutParams);

						TextView confirmButtonTV = bubbleLayout.findViewById(R.id.btn_confirm);
						if (!TextUtils.isEmpty(confirmButton)) {
							confirmButtonTV.setVisibility(View.VISIBLE);
							confirmButtonTV.setText(confirmButton);
							confirmButtonTV.setOnClickListener(view -> {
								if (dialog != null) {
									dialog.dismiss();
								}
								showPromptCallback.onPressView();
							});
						} else {
							confirmButtonTV.setVisibility(View.GONE);
						}

						// location receives the snapshot's top-left corner in window coordinates,
						// and point receives the display size. Together they decide which side of
						// the snapshot the bubble goes on.
						int[] location = new int[2];

						imgView.getLocationInWindow(location);

						Point point = new Point();
						((Activity) mContext).getWindowManager().getDefaultDisplay().getSize(point);

						// Show the bubble above the view when it sits in the lower half of the screen
						if(location[1] > (point.y/2)){
							// Example: on a display 2000 pixels tall, a snapshot whose top is at
							// y=1200 is past 1000. The arrow therefore points down and the bubble
							// is placed above the snapshot.
							bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM);

							// The bubble has not been shown yet, so it is measured here against
							// the display width with unbounded height; otherwise getMeasuredHeight
							// would be zero. That height lifts the bubble so its bottom sits 5
							// pixels above the snapshot's top.
							Point bubbleSize = new Point();
							WindowManager wm = (WindowManager) bubbleLayout.getContext()
									.getSystemService(Context.WINDOW_SERVICE);
							wm.getDefaultDisplay().getSize(bubbleSize);

							bubbleLayout.measure(
									View.MeasureSpec.makeMeasureSpec(bubbleSize.x, View.MeasureSpec.AT_MOST),
									View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
							);

							popupWindow.showAtLocation(imgView, Gravity.NO_GRAVITY, location[0],location[1] - bubbleLayout.getMeasuredHeight() - 5);
						} else {
							// In the upper half, the arrow points up and the bubble's top sits 5
							// pixels below the snapshot's bottom edge, so no measuring is needed.
							bubbleLayout.setArrowDirection(ArrowDirection.TOP);

							popupWindow.showAtLocation(imgView, Gravity.NO_GRAVITY, location[0], location[1] + imgView.getHeight() + 5);
						}
					}
				}
			});
			
			// The animation starts only after the dialog is shown. If show throws, the exception
			// is swallowed, and no animation or bubble follows.
			try {
				dialog.show();
					contractView.startAnim(imgView);
			} catch (Exception ignored) { }
		});
	}

	/**
	 * Shows an indefinite snackbar whose stock content is replaced by layout_snack_bar and returns
	 * it. backgroundRes is applied only when above zero. Tapping the message calls
	 * onCallBackMessage without closing the bar, and tapping close dismisses it and then calls
	 * onCallBackClose. callBack may be null.
	 */
	public static Snackbar showSnackBar(Context context, View view, int backgroundRes, String string, SnackBarCallBack callBack){
		LayoutInflater inflater = LayoutInflater.from(context);
		View show = inflater.inflate(R.layout.layout_snack_bar, null);

		// LENGTH_INDEFINITE keeps the bar up until close is tapped or the returned snackbar is
		// dismissed.
		Snackbar snackbar = Snackbar.make(view,"", Snackbar.LENGTH_INDEFINITE);
		// Padding is zeroed and the stock children are removed, so the inflated layout alone fills
		// the snackbar view.
		snackbar.getView().setPadding(0, 0, 0, 0);
		((ViewGroup) snackbar.getView()).removeAllViews();
		((ViewGroup) snackbar.getView()).addView(show);

		if (backgroundRes > 0) {
			RelativeLayout rLayout = show.findViewById(R.id.container);
			rLayout.setBackgroundResource(backgroundRes);
		}

		TextView message = (TextView)show.findViewById(R.id.message);
		message.setText(string);

		message.setOnClickListener(view1 -> {
			if(callBack != null){
				callBack.onCallBackMessage();
			}
		});

		TextView close = (TextView)show.findViewById(R.id.close);
		close.setOnClickListener(view1 -> {
			snackbar.dismiss();
			if(callBack != null){
				callBack.onCallBackClose();
			}
		});

		try{
			snackbar.show();
		}catch (Exception e){}

		return snackbar;
	}
	
	/**
	 * Renders view into a new ARGB_8888 bitmap at its current size. Its background drawable is
	 * drawn first, or plain white when it has none, and then view.draw paints the view on top.
	 * Bitmap.createBitmap throws when the view's width or height is zero.
	 */
	public static Bitmap getBitmapFromView(View view) {
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null) {
			bgDrawable.draw(canvas);
		} else {
			canvas.drawColor(Color.WHITE);
		}
		view.draw(canvas);
		return returnedBitmap;
	}

	/**
	 * Shows a non-cancelable MaterialDialog with one numeric field and returns it. The field
	 * accepts signed values, and decimals unless typeEdit is TYPE_INTEGER; it is limited to
	 * maxLength characters and prefilled with defaultValue. Because autoDismiss is off, OK and
	 * Enter only pass the dialog, field and text to callback.onPressOk, which decides whether to
	 * dismiss. Cancel calls onPressCancel and dismisses.
	 */
	public static MaterialDialog  showInputDecimalNegative(Context mContext, String title, String editHint, String defaultValue, int maxLength, int typeEdit, InputDecimalCallback callback){
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_input, null);

		final TextView titleTV = view.findViewById(R.id.title);
		titleTV.setText(title);
		titleTV.setTextColor(mContext.getResources().getColor(R.color.black_de));

		final EditText editText = view.findViewById(R.id.input);
		editText.setHint(editHint);
		if (typeEdit == TYPE_INTEGER) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		}else {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		editText.setTextColor(mContext.getResources().getColor(R.color.black_de));
		// The LengthFilter caps input at maxLength characters, and it also trims the defaultValue
		// that setText applies below.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });

		final TextView minMaxTV = view.findViewById(R.id.minMax);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Shows a live counter, for example 3/10 after typing three characters with
				// maxLength 10. The counter is hidden when maxLength is 0 or less.
				if (maxLength > 0) {
					minMaxTV.setVisibility(View.VISIBLE);
					minMaxTV.setText(String.valueOf(editable.length()) + "/" + maxLength);
				} else {
					minMaxTV.setVisibility(View.GONE);
				}
			}
		});

		// Set after the watcher is attached, so the counter already shows the default value's
		// length when the dialog opens.
		editText.setText(defaultValue);

		MaterialDialog dialog = new MaterialDialog.Builder(mContext)
				.customView(view, false)
				.cancelable(false)
				.autoDismiss(false)
				.negativeText(mContext.getString(R.string.cancel))
				.onNegative((dialogView, which) -> {
               callback.onPressCancel();
               dialogView.dismiss();
               // toggleSoftInput flips the keyboard's current state rather than only hiding it.
               InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
               imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
				)
				.positiveText(mContext.getString(R.string.ok))
				.onPositive((dialog12, which) -> {
					String value = editText.getText().toString();

					callback.onPressOk(dialog12, editText, value);

					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				})
				.show();

		// Enter on key down acts like OK: it reports the current text through onPressOk with the
		// same dialog and consumes the key. Other keys return false and get normal handling.
		editText.setOnKeyListener((v, keyCode, event) -> {
         if(event.getAction() == KeyEvent.ACTION_DOWN){
            switch (keyCode){
               case KeyEvent.KEYCODE_ENTER:
                  String value = editText.getText().toString();

                  callback.onPressOk(dialog, editText, value);

                  InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                  imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                  return true;
            }
         }
         return false;
      });

		// When the field gains focus, the dialog window is told to keep the soft keyboard visible.
		// The requestFocus call below fires this listener if the field was not already focused.
		editText.setOnFocusChangeListener((v, hasFocus) -> {
         if (hasFocus) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
         }
      });
		editText.requestFocus();

		return dialog;
	}
	
	/**
	 * Receives the confirm press from showMessageWihtCallBack, after the dialog has been
	 * dismissed.
	 */
	public interface MessageCallBack{
		void onPressOk();
	}
	
	/**
	 * Answers from both showQuestion methods, where a cancel is also reported as onNegativeAnswer.
	 */
	public interface QuestionAnswer{
		void onPositiveAnswer();
		void onNegativeAnswer();
		void onNeutralAnswer();
	}

	/**
	 * Used by showPrompt, where onPressView fires after the dialog is dismissed by a tap on the
	 * snapshot or the confirm button.
	 */
	public interface ShowPromptCallback{
		void onPressView();
		void onPresOutside();
	}

	/**
	 * Receives showSnackBar's taps; onCallBackClose comes after the snackbar is dismissed.
	 */
	public interface SnackBarCallBack{
		void onCallBackMessage();
		void onCallBackClose();
	}

	/**
	 * dialog12 is the input dialog, still open, because autoDismiss is off. Whoever receives it
	 * must dismiss it once value is accepted.
	 */
	public interface InputDecimalCallback{
		void onPressCancel();
		void onPressOk(MaterialDialog dialog12, EditText editText, String value);
	}
}
