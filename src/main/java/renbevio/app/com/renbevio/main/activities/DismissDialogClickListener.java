/*
 * A click listener that dismisses the MaterialDialog it was built with; RreturnsActivity attaches
 * it to the OK button of the notice asking for a contact.
 */
package renbevio.app.com.renbevio.main.activities;

import android.view.View;

import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;

class DismissDialogClickListener implements View.OnClickListener {

    final RreturnsActivity activity;
    final MaterialDialog dialog;

    DismissDialogClickListener(RreturnsActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // An exception from dismiss is printed and not rethrown.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
