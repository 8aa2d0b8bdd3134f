/*
 * Shows a non-cancellable single-choice dialog listing the visit end reasons read from the
 * VisitEndReasons table, then reports the chosen reason's ID to a listener. Names and IDs are
 * copied into parallel structures indexed by cursor position, so a selected item index maps
 * straight to its ID. The static pos holds the last selection and is reset each time the dialog is
 * shown.
 */
package renbevio.app.com.renbevio.main.controlls;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Обработчик для диалога выбора причины отмены визита
 * */

public class SelectVisitCancelReasonsDialog {

    /**
     * Static, so it is shared by every dialog this class opens; show resets it to -1 before a new
     * dialog appears.
     */
    private static int pos = -1;

    public interface SelectVisitCancelReasonsDialogListener {

        void onVisitEndReasonSelected(String visitEndReasonGUID);

    }

    public static void show(final Context context, final SelectVisitCancelReasonsDialogListener resultListener) {

        List<String> visitEndReasonsNameList = new ArrayList<>();
        Cursor cur = Db.getInstance().selectSQL("SELECT ID, Name FROM VisitEndReasons");

        // With no cursor or no rows, the user only sees a toast and no dialog opens; the cursor is
        // closed on this early path too.
        if (cur == null || cur.getCount() == 0) {
            Toast.makeText(context, R.string.no_visits_and_reasons_warning, Toast.LENGTH_SHORT).show();
            if (cur != null) cur.close();
            return;
        }

        AtomicReferenceArray<CharSequence> visitEndReasons = new AtomicReferenceArray<>(new CharSequence[cur.getCount()]);
        String[] visitEndReasonID = new String[cur.getCount()];

        int VisitEndReasonName = cur.getColumnIndex("Name");
        int VisitEndReasonGUID = cur.getColumnIndex("ID");

        // Row i fills index i everywhere, so dialog item i and visitEndReasonID[i] describe the
        // same reason.
        for (int i = 0; i < cur.getCount(); i++) {
            cur.moveToPosition(i);

            visitEndReasons.set(i ,cur.getString(VisitEndReasonName));
            visitEndReasonID[i] = cur.getString(VisitEndReasonGUID);
            visitEndReasonsNameList.add(cur.getString(VisitEndReasonName));
        }

        // Closed once copying ends, since the dialog works only from the copied values.
        cur.close();
        pos = -1;

        new MaterialDialog.Builder(context)
                .title(context.getResources().getString(R.string.visit_warning_reason))
                .items(visitEndReasonsNameList)
                .negativeText(context.getString(R.string.camcel_visPrea))
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Without a listener the selection is not recorded. A negative index shows
                        // a warning asking for a reason type instead of reporting; otherwise the
                        // ID at that index is reported, e.g. index 2 sends visitEndReasonID[2].
                        if (resultListener != null) {
                            pos = which;
                            if (SelectVisitCancelReasonsDialog.pos < 0){
                                CustomDialog.show(context, context.getResources().getString(R.string.message_box_warning),
                                        context.getResources().getString(R.string.visit_select_reason_type));
                            } else {
                                resultListener.onVisitEndReasonSelected(visitEndReasonID[pos]);
                            }
                        }
                        return true;
                    }
                }).cancelable(false).canceledOnTouchOutside(false)
                .positiveText(context.getString(R.string.accept_visit_reas))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                }).show();
    }
}
