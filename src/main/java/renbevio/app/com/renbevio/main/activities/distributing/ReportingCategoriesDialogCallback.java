/*
 * Forwards a button press on a category dialog to the reporting activity. The constructor captures
 * the activity, the category input field, the category list, an enabled flag, the dialog that
 * launched this one and a string array. onClick hands all six, followed by the pressed dialog and
 * its action, to onCategoriesDialogAction, so all handling stays in the activity.
 */
package renbevio.app.com.renbevio.main.activities.distributing;

import android.widget.AutoCompleteTextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestCategories;

public final class ReportingCategoriesDialogCallback implements MaterialDialog.SingleButtonCallback {
    public final ReportingActivityGrid activity;
    public final AutoCompleteTextView categoryInput;
    public final QuestCategories.QuestCategoriesList categories;
    public final boolean enabled;
    public final MaterialDialog parentDialog;
    public final String[] values;

    public ReportingCategoriesDialogCallback(ReportingActivityGrid reportingActivityGrid, AutoCompleteTextView autoCompleteTextView, QuestCategories.QuestCategoriesList questCategoriesList, boolean enabled, MaterialDialog materialDialog, String[] values) {
        this.activity = reportingActivityGrid;
        this.categoryInput = autoCompleteTextView;
        this.categories = questCategoriesList;
        this.enabled = enabled;
        this.parentDialog = materialDialog;
        this.values = values;
    }

    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The captured values are fixed for the life of this callback, so each press sees the same
        // state.
        this.activity.onCategoriesDialogAction(this.categoryInput, this.categories, this.enabled, this.parentDialog, this.values, materialDialog, dialogAction);
    }
}
