package renbevio.app.com.renbevio.main.controlls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner adapter over items that name themselves; the selected item is the Item itself.
 */
public class BaseSpinnerAdapter<T extends BaseSpinnerAdapter.Item> extends BaseAdapter {

    public enum ItemTypes {
        ITEM
    }

    public interface Item {
        ItemTypes getType();

        String getName();

        long getId();
    }

    private final Context context;
    private List<T> items = new ArrayList<>();
    private int dropDownLayout = android.R.layout.simple_spinner_dropdown_item;
    private int dropDownTextViewId = android.R.id.text1;

    public BaseSpinnerAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setDropDownViewResource(int layout, int textViewId) {
        dropDownLayout = layout;
        dropDownTextViewId = textViewId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item, android.R.id.text1);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, dropDownLayout, dropDownTextViewId);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout, int textViewId) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) view.findViewById(textViewId)).setText(items.get(position).getName());
        return view;
    }
}
