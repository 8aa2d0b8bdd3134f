/*
 * Handles text typed into a MaterialDialog: it shows the text in the grid's comments view, passes
 * it to updateComments and then returns focus to that view.
 */
package renbevio.app.com.renbevio.main.activities.distributing;

import com.afollestad.materialdialogs.MaterialDialog;

class CommentsInputCallback implements MaterialDialog.InputCallback {

    final ReportingActivityGrid grid;
    CommentsInputCallback(ReportingActivityGrid grid)
    {
        this.grid = grid;
    }
    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        grid.commentsTextView.setText(input);
        grid.updateComments(input.toString());
        grid.commentsTextView.requestFocus();
    }
}
