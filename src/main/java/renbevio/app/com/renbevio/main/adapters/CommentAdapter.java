package renbevio.app.com.renbevio.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import renbevio.app.com.renbevio.R;

import java.util.List;

/**
 * Lists comment choices; the entry equal to the other_reas_comments string is shown in the accent
 * colour.
 */
public class CommentAdapter extends ArrayAdapter<String> {
    // declaring our List of items
    private final List<String> names;
    // the Context
    private final Context context;
    // the resource we will inflate
    private final int layoutResourceId;

    /**
     * @param context The current Context.
     * @param layoutResourceId The resource ID for a layout file containing a TextView to use when instantiating views.
     * @param names The objects to represent in the ListView.
     */
    public CommentAdapter(Context context, int layoutResourceId, List<String> names) {
        super(context, layoutResourceId, names);
        this.names = names;
        this.context = context;
        this.layoutResourceId = layoutResourceId;
    }
   //этот метод получает список хранимых объектов
    public List<String> getNames() {
        return names;
    }

   /*
   получает количество объектов в списке
    */
    @Override
    public int getCount() {
        return super.getCount();
    }

    /*
    заполняет view данными из массива
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        try {
            // A passed-in view is reused; a new one is inflated only when none is given.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    view = inflater.inflate(layoutResourceId, parent, false);
                }
            }
            if (view != null) {
                final TextView caption = view.findViewById(R.id.textComment);
                // Nothing is bound while the list is empty.
                if (names.size() != 0) {
                    caption.setText(names.get(position));
                    // Both branches set a colour because views are recycled; a reused row could
                    // otherwise keep the accent colour.
                    if (names.get(position).equals(context.getString(R.string.other_reas_comments))) {
                        caption.setTextColor(context.getResources().getColor(R.color.accent));
                    } else caption.setTextColor(context.getResources().getColor(R.color.black_de));
                }
            }

        } catch (NullPointerException e) {
        e.printStackTrace();
    } catch (Exception e) {
        e.printStackTrace();
    }

        return view;
    }



}
