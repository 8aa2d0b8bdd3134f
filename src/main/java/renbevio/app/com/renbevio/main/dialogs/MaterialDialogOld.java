package renbevio.app.com.renbevio.main.dialogs;

import android.content.Context;

/**
 * The dialog under its former name (used by the percent keyboard).
 */
public class MaterialDialogOld extends MaterialDialog {

    public MaterialDialogOld(Context context) {
        super(context);
    }
}
