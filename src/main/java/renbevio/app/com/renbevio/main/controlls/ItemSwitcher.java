package renbevio.app.com.renbevio.main.controlls;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps through the rows (id, name) of a query: a tap on the text view, or on the next view, shows
 * the next row and a tap on the previous view the one before, wrapping at the ends. The listener
 * hears each change; the first row shown is the default id, or the first row when it is missing.
 */
public class ItemSwitcher {

    public interface OnItemSwitch {
        void onItemSelected(ItemSwitcherElement itemSwitcherElement);
    }

    public static class ItemSwitcherElement {
        private final String id;
        private final String name;

        ItemSwitcherElement(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    private final List<ItemSwitcherElement> items = new ArrayList<>();
    private final TextView textView;
    private final OnItemSwitch listener;
    private int current = -1;

    public ItemSwitcher(Context context, String sql, String defaultId, View prevView, View nextView,
                        TextView textView, OnItemSwitch listener) {
        this.textView = textView;
        this.listener = listener;

        Cursor cursor = Db.getInstance().selectSQL(sql);
        if (cursor != null) {
            try {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    items.add(new ItemSwitcherElement(cursor.getString(0), cursor.getString(1)));
                    if (current < 0 && cursor.getString(0) != null && cursor.getString(0).equals(defaultId)) {
                        current = items.size() - 1;
                    }
                }
            } catch (Exception e) {
                ErrorHandler.catchError("ItemSwitcher", e);
            } finally {
                cursor.close();
            }
        }
        if (current < 0 && !items.isEmpty()) {
            current = 0;
        }
        if (textView != null && current >= 0) {
            textView.setText(items.get(current).getName());
        }

        if (textView != null) {
            textView.setOnClickListener(v -> move(1));
        }
        if (nextView != null) {
            nextView.setOnClickListener(v -> move(1));
        }
        if (prevView != null) {
            prevView.setOnClickListener(v -> move(-1));
        }
    }

    private void move(int step) {
        if (items.isEmpty()) {
            return;
        }
        current = (current + step + items.size()) % items.size();
        ItemSwitcherElement element = items.get(current);
        if (textView != null) {
            textView.setText(element.getName());
        }
        if (listener != null) {
            listener.onItemSelected(element);
        }
    }

    /**
     * Id of the row shown, or null when the query gave no rows.
     */
    public String getCurrentItemID() {
        return current >= 0 ? items.get(current).getId() : null;
    }
}
