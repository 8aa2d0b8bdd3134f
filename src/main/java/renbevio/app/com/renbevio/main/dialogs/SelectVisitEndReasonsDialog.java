/*
 * Reads every row of VisitEndReasons and shows the names as a single-choice list in a
 * MaterialDialog that only its OK button can close. OK passes the ID of the chosen reason to the
 * listener. The chosen position is kept in a static field that is reset at each show. If the query
 * gives no cursor or no rows, nothing is shown and the listener is never called.
 */
package renbevio.app.com.renbevio.main.dialogs;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * диалог с причинами завершения визита
 */
public class SelectVisitEndReasonsDialog {

    /**
     * Index of the chosen row, shared by all calls; -1 means no choice yet.
     */
    private static int pos = -1;

    public static void show(final Context context, final VisitEndReasonSelectListener listener){
       //список пунктов диалога
        ArrayAdapter<String> values = new ArrayAdapter<>(context, R.layout.dialog_singlechoice);

        //получим список причин для завершения визита
        Cursor cursor = Db.getInstance().selectSQL("SELECT ID, Name FROM VisitEndReasons");
        // The cursor is closed before the early return when it exists but has no rows.
        if (cursor == null || cursor.getCount()==0){
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        AtomicReferenceArray<CharSequence> cnames = new AtomicReferenceArray<>(
                new CharSequence[cursor.getCount()]);
        // Parallel to the adapter positions, so list position i maps to the reason ID cvalues[i].
        final String[] cvalues = new String[cursor.getCount()];

        int nameIdx = cursor.getColumnIndex("Name");
        int idIdx = cursor.getColumnIndex("ID");
        for (int i=0; i < cursor.getCount(); i++){
            // Rows are read by absolute position, so the loop does not depend on where the cursor
            // starts.
            cursor.moveToPosition(i);
            cnames.set(i ,cursor.getString(nameIdx));
            cvalues[i] = cursor.getString(idIdx);
            values.add(cursor.getString(nameIdx));
        }
        cursor.close();

        //обнулим выбранную позицию
        pos = -1;

        //создаем лист для диалога
        final ListView lv = new ListView(context);
        //настройка листа
        lv.setOnItemClickListener((parent, view, position, id) -> {
            // Single choice is kept by hand: every row is unchecked, then the tapped row is
            // checked and its index stored.
            if (listener != null) {
                try{
                    for (int i = 0; i < lv.getCount(); i++) {
                        CheckedTextView v = (CheckedTextView) getViewByPosition(i, lv);
                        v.setChecked(false);
                    }
                    CheckedTextView b = (CheckedTextView) getViewByPosition(position, lv);
                    b.setChecked(true);
                    pos = position;
                }
                catch (Exception ex){
                    ex.printStackTrace();

                }
            }
        });

        //настраиваем лист под наш диалог (размеры, отступы)
        lv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 6dp to pixels with rounding; at a density of 2.625 this gives 15.75 + 0.5 =
        // 16.25, so 16 px.
        int dpAsPixels = (int) (6 * scale + 0.5f);
        lv.setPadding(0, dpAsPixels, 0, dpAsPixels);
        lv.setDividerHeight(0);
        lv.setAdapter(values);

        //инициализируем диалог
        final MaterialDialog dialog = new MaterialDialog(context)
                .setTitle(context.getResources().getString(R.string.visit_warning_no_docs))
                .setContentView(lv);

        dialog.setPositiveButton(context.getResources().getString(R.string.dialog_base_ok),
                v -> {
                    // OK with nothing chosen shows a warning and leaves the dialog open.
                    if (pos < 0){
                        CustomDialog.show(context,
                                context.getResources().getString(R.string.message_box_warning),
                                context.getResources().getString(R.string.visit_select_reason_type));
                    }else {
                        // Closed before the listener runs, so the listener works after the dialog
                        // is gone.
                        dialog.dismiss();
                        listener.onVisitEndReasonSelected(cvalues[pos]);
                    }

                });
        dialog.show();
        // Applied to the underlying alert dialog after show, so the back key and outside taps do
        // not close it.
        dialog.getmAlertDialog().setCancelable(false);

    }

    /**
     * Rows on screen are taken from the list's children; others are built fresh by the adapter.
     * For example, with first visible 3 and 5 children, rows 3 to 7 are on screen and row 5 is
     * child 2.
     */
    private static View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    public interface VisitEndReasonSelectListener{
        void onVisitEndReasonSelected(String id);
    }


}
