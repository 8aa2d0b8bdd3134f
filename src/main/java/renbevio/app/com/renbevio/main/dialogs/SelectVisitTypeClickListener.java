/*
 * Forwards a click to SelectVisitTypeDialog.handleShowClick together with the views, list, flag
 * and checks array captured at construction, so one dialog method can serve many rows, each with
 * its own state.
 */
package renbevio.app.com.renbevio.main.dialogs;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import java.util.List;

public final class SelectVisitTypeClickListener implements View.OnClickListener
{
    public final SelectVisitTypeDialog dialog;
    public final CheckedTextView checkedTextView;
    public final List list;
    public final ListView listView;
    public final boolean flag;
    public final boolean[] checks;

    public SelectVisitTypeClickListener(SelectVisitTypeDialog dialog, CheckedTextView checkedTextView, List list, ListView listView, boolean flag, boolean[] checks)
    {
        this.dialog = dialog;
        this.checkedTextView = checkedTextView;
        this.list = list;
        this.listView = listView;
        this.flag = flag;
        this.checks = checks;
    }

    /**
     * The clicked view goes last, after the captured values, in the order that handleShowClick
     * takes them.
     */
    @Override
    public final void onClick(View view)
    {
        dialog.handleShowClick(checkedTextView, list, listView, flag, checks, view);
    }
}
