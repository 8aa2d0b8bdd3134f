package renbevio.app.com.renbevio.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Список с заголовками (ItemType == TYPE_HEADER), которые сворачивают и разворачивают строки,
 * идущие за ними до следующего заголовка. В режиме MODE_ACCORDION открыт только один заголовок.
 */
public abstract class ExpandableRecyclerAdapter<T extends ListItem> extends RecyclerView.Adapter<ExpandableRecyclerAdapter.ViewHolder> {
    public static final int TYPE_HEADER = 1000;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_ACCORDION = 1;

    protected final Context mContext;
    protected List<T> allItems = new ArrayList<>();
    protected List<T> visibleItems = new ArrayList<>();
    private final Set<T> collapsedHeaders = new HashSet<>();
    private int mode = MODE_NORMAL;

    public ExpandableRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<T> items) {
        allItems = items;
        collapsedHeaders.clear();
        updateVisible();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    protected View inflate(int resourceID, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(resourceID, parent, false);
    }

    private void updateVisible() {
        List<T> visible = new ArrayList<>();
        boolean hidden = false;
        for (T item : allItems) {
            if (item.ItemType == TYPE_HEADER) {
                hidden = collapsedHeaders.contains(item);
                visible.add(item);
            } else if (!hidden) {
                visible.add(item);
            }
        }
        visibleItems = visible;
        notifyDataSetChanged();
    }

    public boolean isExpanded(int position) {
        return !collapsedHeaders.contains(visibleItems.get(position));
    }

    public void toggleExpandedItems(int position) {
        T header = visibleItems.get(position);
        if (collapsedHeaders.contains(header)) {
            if (mode == MODE_ACCORDION) {
                for (T item : allItems)
                    if (item.ItemType == TYPE_HEADER) collapsedHeaders.add(item);
            }
            collapsedHeaders.remove(header);
        } else {
            collapsedHeaders.add(header);
        }
        updateVisible();
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).ItemType;
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    public class HeaderViewHolder extends ViewHolder {
        final ImageView arrow;

        public HeaderViewHolder(View view, ImageView arrow) {
            super(view);
            this.arrow = arrow;
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION)
                    toggleExpandedItems(position);
            });
        }

        public void bind(int position) {
            if (arrow != null)
                arrow.setRotation(isExpanded(position) ? 180 : 0);
        }
    }
}
