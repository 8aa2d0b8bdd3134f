/*
 * Shows each StepsAdapter.ItemForDialog as a row with its name and its counters text. A ViewHolder
 * stored in the row's tag lets recycled rows skip the findViewById lookups.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import renbevio.app.com.renbevio.R;

import java.util.ArrayList;

public class FinishVisitAdapterHeaders extends BaseAdapter {

    private Context context;
    private ArrayList<StepsAdapter.ItemForDialog> stepList;

    /**
     * The list is held by reference, so getCount reflects its current size, and changes appear
     * only after the view is redrawn.
     */
    FinishVisitAdapterHeaders(Context context, ArrayList<StepsAdapter.ItemForDialog> stepList) {
        this.context = context;
        this.stepList = stepList;
    }

    public int getCount() {
        return stepList.size();
    }

    public Object getItem(int position) {
        return stepList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        View rowView = null;
        if (convertView == null) {
            h = new ViewHolder();
            LayoutInflater inflate = LayoutInflater.from(context);
            rowView = inflate.inflate(R.layout.findial_row, null);

            h.txtNameTextView = rowView.findViewById(R.id.textViewQH);
            h.step_textCouters = rowView.findViewById(R.id.textViCounter);

            // The tag pairs the row with its holder; the else branch relies on every recycled row
            // having been created here.
            rowView.setTag(h);
        } else {
            rowView = convertView;
            h = (ViewHolder) rowView.getTag();
        }

        // set text
        h.txtNameTextView.setText(((StepsAdapter.ItemForDialog) getItem(position)).name);
        h.step_textCouters.setText(((StepsAdapter.ItemForDialog) getItem(position)).namesCounters);

        return rowView;
    }

    class ViewHolder {
        TextView txtNameTextView;
        TextView step_textCouters;
    }
}
