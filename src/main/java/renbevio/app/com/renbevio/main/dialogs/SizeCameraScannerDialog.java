/*
 * Edits the camera scanner size as a preference dialog whose fields load the stored width and
 * height and whose OK button saves them only when both are whole numbers no larger than the
 * current screen size. The OK listener is replaced once the dialog is shown, so a failing check
 * sets an error on the field and keeps the dialog open; only a passing check stores both values in
 * SharedStorage and dismisses it. onDialogClosed persists the positive or negative result as this
 * preference's own boolean.
 */
package renbevio.app.com.renbevio.main.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.widget.EditText;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.clean.App;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

public class SizeCameraScannerDialog extends DialogPreference {
    EditText etWidth, etHeight;
    /**
     * Default of 0 appears in the fields when nothing has been stored under the width or height
     * key.
     */
    public static final int def_value_scanner_width = 0;
    public static final int def_value_scanner_height = 0;

    public SizeCameraScannerDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.dialog_size_camera_scanner);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Only whether the dialog closed with a positive result is persisted here; the size itself
        // is kept under separate SharedStorage keys.
        persistBoolean(positiveResult);
    }

    @Override
    protected void showDialog(Bundle state) {
        super.showDialog(state);
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Display display = App.getCurrentActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                // Screen size in pixels bounds both inputs, e.g. on a 1080x1920 display a width of
                // 1200 fails and the width error text ends with 1080px.
                int height = size.y;
                // reject overly long input before parsing
                if (etWidth.getText().toString().length() > 6) {
                    etWidth.setError(getContext().getString(R.string.error_scanner_width_size) + " " + width + "px");
                    return;
                }
                if (etHeight.getText().toString().length() > 6) {
                    etHeight.setError(getContext().getString(R.string.error_scanner_height_size) + " " + height + "px");
                    return;
                }
                int width_size;
                try {
                    // Empty or non-numeric text throws here and is reported on the field instead
                    // of being stored.
                    width_size = Integer.valueOf(etWidth.getText().toString());
                } catch (Exception e) {
                    etWidth.setError(getContext().getString(R.string.error_scanner_width_size) + " " + width + "px");
                    return;
                }
                int height_size;
                try {
                    height_size = Integer.valueOf(etHeight.getText().toString());
                } catch (Exception e) {
                    etHeight.setError(getContext().getString(R.string.error_scanner_height_size) + " " + height + "px");
                    return;
                }
                if (width_size <= width && height_size <= height) {
                    SharedStorage.setInteger(getContext(), "size_camera_scanner_width", Integer.valueOf(etWidth.getText().toString()));
                    SharedStorage.setInteger(getContext(), "size_camera_scanner_height", Integer.valueOf(etHeight.getText().toString()));
                    getDialog().dismiss();
                } else {

                    if (width_size > width)
                        etWidth.setError(getContext().getString(R.string.error_scanner_width_size) + " " + width + "px");
                    if (height_size > height)
                        etHeight.setError(getContext().getString(R.string.error_scanner_height_size) + " " + height + "px");
                }
            }
        });
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // A null listener still gives an OK button, whose clicks are then handled by the listener
        // set in showDialog; the negative button is removed.
        builder.setPositiveButton(builder.getContext().getText(R.string.ok), null);
        builder.setNegativeButton(null, null);
        super.onPrepareDialogBuilder(builder);
    }

    @Override
    public void onBindDialogView(View view) {
        etWidth = view.findViewById(R.id.etWidth);
        etHeight = view.findViewById(R.id.etHeight);
        // Stored values, or the default 0, are written as text so the user edits the current size.
        etWidth.setText("" + SharedStorage.getInteger(view.getContext(), "size_camera_scanner_width", def_value_scanner_width));
        etHeight.setText("" + SharedStorage.getInteger(view.getContext(), "size_camera_scanner_height", def_value_scanner_height));
        super.onBindDialogView(view);
    }
}
