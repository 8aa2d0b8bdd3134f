/*
 * Shows a flat list of Element nodes as an indented tree in a ListView where at most one checkbox
 * ends up ticked. Each row is indented by its element's level and hides the disclosure icon for
 * leaves. Ticking a box clears the selection on every element and every visible row before marking
 * the tapped one. Rows are driven by elements, while elementsData is only stored and returned by
 * its getter.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.Element;

import java.util.ArrayList;

public class TreeViewAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<Element> elements;
	private final ArrayList<Element> elementsData;
    private final int indentionBase;

    public ArrayList<Element> getElements() {
        return elements;
    }

    public ArrayList<Element> getElementsData() {
        return elementsData;
    }

    public TreeViewAdapter(ArrayList<Element> elements, ArrayList<Element> elementsData, LayoutInflater inflater) {
		this.elements = elements;
		this.inflater = inflater;
		this.elementsData = elementsData;
        // Left padding per tree level, in pixels, since setPadding takes pixel values.
        indentionBase = 30;
	}

	@Override
	public int getCount() {
		return elements.size();
	}

	@Override
	public Object getItem(int position) {
		return elements.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Each position is its own view type, so the ListView only offers a row built for that
		// same position; positions must stay below this count.
		return 15000;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		TreeViewAdapter.ViewHolder holder = new TreeViewAdapter.ViewHolder();
		// The passed-in view is ignored and a new row is inflated on every call.
		view = inflater.inflate(R.layout.treeview_item, null);
		holder.contentText = (TextView) view.findViewById(R.id.contentText);
		holder.checkBox = (CheckBox) view.findViewById(R.id.filter_check);
        holder.disclosureImg = (ImageView) view.findViewById(R.id.disclosureImg);

		holder.checkBox.setChecked(elements.get(position).isSelected());
		holder.lay = (LinearLayout) view.findViewById(R.id.cat_name_lay);
		// The holder is stored as the tag so that the listener below can reach the checkboxes of
		// all visible rows through parent.
		view.setTag(holder);
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking other rows fires their own listeners in turn; the tapped box and its
				// element are set back to isChecked only after the loops, which leaves a single
				// selection.
				for (int i = 0; i < parent.getChildCount(); i++) {
					TreeViewAdapter.ViewHolder holder = (TreeViewAdapter.ViewHolder) parent.getChildAt(i).getTag();
					holder.checkBox.setChecked(false);
                    for (int j = 0; j < elements.size(); j++) {
                        elements.get(j).setSelected(false);
                    }

				}
                    buttonView.setChecked(isChecked);
                    elements.get(position).setSelected(isChecked);

			}
		});

        final Element element = elements.get(position);
        int levelPadding = element.getLevel() - 1;
        // The indent is the level times the base; for example, level 2 gives (1 + 1) * 30 = 60
        // pixels of left padding.
        int indention = (levelPadding + 1) * indentionBase;
        holder.lay.setPadding(indention, holder.lay.getPaddingTop(), holder.lay.getPaddingRight(), holder.lay.getPaddingBottom());

		holder.contentText.setText(element.getContentText());
        if (!element.isHasChildren()) {
            holder.disclosureImg.setVisibility(View.GONE);
        }

		return view;
	}

	static class ViewHolder {
		TextView contentText;
		CheckBox checkBox;
        ImageView disclosureImg;

		LinearLayout lay;
	}
}
