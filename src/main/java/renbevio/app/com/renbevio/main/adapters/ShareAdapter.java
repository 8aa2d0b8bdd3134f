/*
 * Binds a list of StepDrawerItem steps to ListView rows on the share screen: each row shows the
 * step name on a button, a checkbox, and a horizontal strip of photos found for the step's quest
 * header. The chosen steps live in the activity's getAddListSteps() list. That list is read when a
 * row is bound and changed when the row's checkbox toggles, and tapping the name button toggles
 * the checkbox too.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.ShareActivity;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.StepDrawerItem;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;

import java.util.ArrayList;
import java.util.LinkedList;

public class ShareAdapter extends BaseAdapter {
	private final ShareActivity shareActivity;
	private final LinkedList<StepDrawerItem> stepList;

	public ShareAdapter(ShareActivity shareActivity, LinkedList<StepDrawerItem> stepList) {
		super();
		this.shareActivity = shareActivity;
		this.stepList = stepList;
	}

	@Override
	public int getCount() {
		return stepList.size();
	}

	@Override
	public Object getItem(int position) {
		return stepList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from indexOf, which finds the first equal element, so if positions 0 and 3 hold
		// equal items, both rows report id 0.
		return stepList.indexOf(getItem(position));
	}

	@Override
	public int getViewTypeCount() {
		// Rows are never recycled, so ListView never hands back a row built for another position.
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		// IGNORE_ITEM_VIEW_TYPE tells the ListView not to keep this row for reuse, so getView
		// normally gets a null convertView and builds a fresh row.
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) shareActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (inflater != null) {
				rowView = inflater.inflate(R.layout.share_row, null);
			}
		}

		if (rowView != null) {
			try {
				final StepDrawerItem stepItem = stepList.get(position);

				final Button qheaderButton = (Button) rowView.findViewById(R.id.qh_button);
				qheaderButton.setText(stepItem.getStepName());

				final CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.q_check);
				// The checked state is set before the listener below is attached; attaching it
				// first would make this call add the item to the activity's list again on every
				// bind.
				checkBox.setChecked(shareActivity.getAddListSteps().contains(stepItem));

				final LinearLayoutManager layoutManager = new LinearLayoutManager(shareActivity, LinearLayoutManager.HORIZONTAL, false);
				RecyclerView recyclerView = (RecyclerView) rowView.findViewById(R.id.photo_listView);
				recyclerView.setLayoutManager(layoutManager);

				ArrayList<String> folderPhotos = Files.getFilesByQheader(stepItem.getQuestHeaderID());
				recyclerView.setAdapter(new ImageListAdapterQShare(shareActivity,folderPhotos));
				// The strip is made visible only when photos exist; with none it keeps whatever
				// visibility the share_row layout gives it.
				if(folderPhotos.size()>0)
					recyclerView.setVisibility(RecyclerView.VISIBLE);

				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            shareActivity.getAddListSteps().add(stepItem);
                        } else {
                        	shareActivity.getAddListSteps().remove(stepItem);
                        }
					}
				});

				qheaderButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Toggling the checkbox fires its listener, which updates the activity's
						// list, and then the new state is copied onto the item itself.
						checkBox.setChecked(!checkBox.isChecked());
						stepItem.setCheck(checkBox.isChecked());
					}
				});
			} catch (Exception e) {
				// A failure while binding is only logged, and the row is returned partly filled.
				e.printStackTrace();
			}
		}
		return rowView;
	}
}
