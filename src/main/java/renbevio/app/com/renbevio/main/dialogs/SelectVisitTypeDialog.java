/*
 * Lets the user pick one or more visit types, or report types when the type version is 2, and
 * returns them to the listener as a bitwise OR of their IDs. Candidates are either all visit types
 * or, when the filter is on, those QuestHeaders lists for the point of sale, sorted by ID, falling
 * back to all types if that list is empty. The checked array mirrors the selection and is read by
 * OK. With check set, the types already on the current visit start checked and are then locked. A
 * single candidate skips the dialog and is reported directly.
 */
package renbevio.app.com.renbevio.main.dialogs;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.VisitTypes;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectVisitTypeDialog {

	public void show(final Context context, final VisitTypeSelectListener listener, final boolean check, final PointsOfSale visitPos) {
		// A value of 2 switches the title, select-all caption and warning text to the report-type
		// wording.
		int res = LocalSettings.getTypeVersion();
		List<VisitTypes> visitTypes;

		//если доступны только некоторые типы визитов - выбираем
		if (LocalSettings.isEnableVisitTypeFilter()){
			visitTypes = new VisitTypes.VisitTypesList();
			ArrayList<Integer> visitTypesExists = QuestHeaders.getVisitTypesExists(visitPos);
			// Sorting the IDs makes the list order follow ID order.
			Collections.sort(visitTypesExists);
			//если список пуст... возвращаем все типы
			if (visitTypesExists.size() == 0){
				visitTypes = VisitTypes.getAllVisitTypes();
			}else{
				for (int i=0; i<visitTypesExists.size(); i++){
					VisitTypes point = VisitTypes.getVistTypeByID(visitTypesExists.get(i));
					visitTypes.add(point);
				}
			}
		}else{
			visitTypes = VisitTypes.getAllVisitTypes();
		}
		// With no candidates, the method returns without showing anything or calling the listener.
		if (visitTypes.size() == 0) {
			return;
		}

		final int size = visitTypes.size();
		final boolean[] checked = new boolean[size];
		final CharSequence names[] = new CharSequence[size];
		final int values[] = new int[size];
		int curValues = 0;

		// curValues is a bitmask of the current visit's types; it stays 0 unless check is set, so
		// then nothing is pre-checked or locked.
		if (check && RenbevioContext.getInstance().getCurrentVisit() != null) {
			curValues = RenbevioContext.getInstance().getCurrentVisit().getVisitTypeMS();
		}

		for (int i = 0; i < visitTypes.size(); i++) {
			values[i] = visitTypes.get(i).getID();
			names[i] = visitTypes.get(i).getName();
		}
		//если тип карточки просмотра всего один то не показываем хрень
		if (size == 1){
			if (listener != null){
				Toast.makeText(context, context.getString(R.string.only_one_type_visit), Toast.LENGTH_SHORT).show();
				listener.onVisitTypeSelected(values[0], false);
			}
			return;
		}

		final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, R.layout.dialog_singlechoice, names);
		final LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dlglay, null);
		ListView lvMain = (ListView) dialogLayout.findViewById(R.id.lvMain);

		final CheckedTextView checkAllCaption = (CheckedTextView) dialogLayout.findViewById(R.id.chekerss);
		if (res==2) {
			checkAllCaption.setText(context.getString(R.string.add_all_report_types));
		}
		// With check set, the caption becomes the report or visit wording depending on version;
		// otherwise only version 2 changes it.
		if (check)
			if (res==2)
				checkAllCaption.setText(context.getString(R.string.add_all_report_types));
			else
				checkAllCaption.setText(context.getString(R.string.add_all_vis_types));

		// Toggles the caption and applies its new state to every row. In check mode, rows disabled
		// as already on the visit are skipped, and the list's own checked state is used instead of
		// the row view.
		checkAllCaption.setOnClickListener(v -> {
			checkAllCaption.setChecked(!checkAllCaption.isChecked());
			for(int i=0;i<size;i++){
				try{
					CheckedTextView b = (CheckedTextView)getViewByPosition(i, lvMain);
					if (b != null) {
						if (!check) {
							b.setChecked(checkAllCaption.isChecked());
							checked[i] = checkAllCaption.isChecked();
						} else {
							if (b.isEnabled()) {
								lvMain.setItemChecked(i, checkAllCaption.isChecked());
								checked[i] = checkAllCaption.isChecked();
							}
						}
					}
				}
				catch (Exception ex){
					ex.printStackTrace();
				}
			}
		});

		AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
			if (listener != null) {
				// In multiple-choice mode the list has already toggled the row before this runs,
				// so its state is read back; in the other branch the row is toggled by hand.
				// Unchecking any row clears the select-all caption.
				if (check) {
					checked[position] = ((CheckedTextView)view).isChecked();
					checkAllCaption.setChecked(false);
				} else {
					CheckedTextView b = (CheckedTextView) view;
					if (!b.isChecked()) {
						b.setChecked(true);
						checked[position] = true;
					} else {
						b.setChecked(false);
						checked[position] = false;
						checkAllCaption.setChecked(false);
					}
				}
			}
		};
		lvMain.setOnItemClickListener(onItemClickListener);
		lvMain.setAdapter(adapter);

		if (check) {
			lvMain.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			for (int i = 0; i < visitTypes.size(); i++) {
				// Bit test against the current visit. For example, with curValues 5 and values 1,
				// 2 and 4, types 1 and 4 match, so rows 0 and 2 start checked.
				if ((curValues & values[i]) > 0) {
					try{
						lvMain.setItemChecked(i, true);
						checked[i] = true;
					}
					catch (Exception ex){
						ex.printStackTrace();
					}
				}
			}
		}
		// A one-element array lets the OK lambda set a flag that the dismiss listener reads.
		final boolean[] dismissedByOk = new boolean[1];

		final MaterialDialog dialog = new MaterialDialog(context)
			.setTitle(res == 2 ? R.string.report_select_report_type_title : R.string.visit_select_visit_type_title)
			.setContentView(dialogLayout);
		// Sizes the list to its rows, so all types show without the list scrolling.
		MaterialDialog.setListViewHeightBasedOnChildren(lvMain);
			
		dialog.setPositiveButton(context.getResources().getString(R.string.select), v -> {
			boolean isChecked = false;
			int selectedValues = 0;
			for (int i = 0; i < checked.length; i++) {
				if (checked[i]) {
					// For example, with the rows for IDs 1 and 4 checked, selectedValues becomes
					// 5. If nothing is checked, a warning shows and the dialog stays open.
					selectedValues |= values[i];
					isChecked = true;
				}
			}
			if (!isChecked){
				CustomDialog.show(context,
						context.getResources().getString(R.string.message_box_warning),
						context.getResources().getString(res == 2 ? R.string.visit_select_reason_type : R.string.visit_select_visit_type));
			}else {
				if (listener != null) {
					listener.onVisitTypeSelected(selectedValues, true);
				}
				// Set before dismiss so the dismiss listener does not report a cancel.
				dismissedByOk[0] = true;
				dialog.dismiss();
			}				
		});

		// Any close other than a valid OK is reported to the listener as onCancel.
		dialog.setOnDismissListener(dialog1 -> {
            if (!dismissedByOk[0] && listener != null)
                listener.onCancel();
        });
		dialog.show();
		lvMain.setDividerHeight(0);

		lvMain.setVerticalScrollBarEnabled(false);

		final int finalCurValues = curValues;
		// Runs 50 ms after show so the list has laid out its rows. It then disables the
		// pre-checked rows, which leaves them locked on and also makes select-all skip them.
		new Handler().postDelayed(() -> {
			if(check) {
                for (int i = 0; i < size; i++) {
                    if ((values[i] & finalCurValues) > 0) {
                        try {
                            CheckedTextView v = (CheckedTextView) getViewByPosition(i, lvMain);
                            if (v != null) {
                                v.setEnabled(false);
                                v.setClickable(false);
                                v.setOnClickListener(null);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }, 50);
	}

	/**
	 * Same lookup as in the visit end dialog: rows on screen come from the list's children, and
	 * others are built fresh by the adapter.
	 */
	private View getViewByPosition(int pos, ListView lv) {
		final int firstListItemPosition = lv.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + lv.getChildCount() - 1;

		if (pos < firstListItemPosition || pos > lastListItemPosition ) {
			return lv.getAdapter().getView(pos, null, lv);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return lv.getChildAt(childIndex);
		}
	}

	public interface VisitTypeSelectListener{
		/**
		 * id carries the OR of the chosen IDs, or the single type's ID when no dialog was shown;
		 * manualSelection is false only in that case.
		 */
		void onVisitTypeSelected(int id, boolean manualSelection);
		void onCancel();
	}
}
