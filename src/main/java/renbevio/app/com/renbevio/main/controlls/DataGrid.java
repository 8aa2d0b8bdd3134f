package renbevio.app.com.renbevio.main.controlls;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;

/**
 * Grid of cursor rows with columns described by a set of the GridColumns table: a header row and a
 * list of rows, one cell per shown column. Editable cells keep their edited values per row, keyed by
 * the identity column of the cursor.
 */
public class DataGrid extends LinearLayout {

    public enum SortOrder {ASCENDING, DESCENDING}

    public enum ClickType {CLICK, LONG_CLICK}

    /** GridColumns.DataType values that the grid formats. */
    private static final int TYPE_MONEY = 999;
    private static final int TYPE_COLOR = 16;

    /**
     * Empty handlers; a listener overrides what it needs.
     */
    public static class BaseCellListener {
        public void onCellClick(int row, int column) {
        }

        public void onCellLongPress(int row, int column) {
        }

        public void onHeaderClicked(int column, boolean longPress, ClickType clickType) {
        }
    }

    /**
     * One row of GridColumns. Flags: 1 hidden, 2 editable, 512 shown (512 wins over 1).
     */
    public static class ColumnInfo implements Cloneable {
        private static final int FLAG_HIDDEN = 1;
        private static final int FLAG_EDITABLE = 2;
        private static final int FLAG_SHOWN = 512;

        long id;
        String header;
        String dbField;
        String description;
        int dataType;
        int width;
        int flags;
        int linked;
        int editableIndex = -1;

        public boolean isEditable() {
            return (flags & FLAG_EDITABLE) != 0;
        }

        public boolean isVisible() {
            return (flags & FLAG_SHOWN) != 0 || (flags & FLAG_HIDDEN) == 0;
        }

        public void setVisible(boolean visible) {
            flags = visible ? (flags & ~FLAG_HIDDEN) | FLAG_SHOWN : (flags | FLAG_HIDDEN) & ~FLAG_SHOWN;
        }

        public String getDbField() {
            return dbField;
        }

        public String getHeader() {
            return header;
        }

        public String getDescription() {
            return description;
        }

        public int getEditableIndex() {
            return editableIndex;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /** 1 first form, 2 second form, -1 both. */
        public int getLinked() {
            return linked;
        }

        @Override
        protected ColumnInfo clone() throws CloneNotSupportedException {
            return (ColumnInfo) super.clone();
        }
    }

    /**
     * The columns of one SetID in Ordinal order; save writes order, width and flags back.
     */
    public static class GridColumns implements Cloneable {
        private ArrayList<ColumnInfo> columns = new ArrayList<>();

        public GridColumns(int setId) {
            Cursor c = Db.getInstance().getReadableDatabase().rawQuery(
                    "SELECT * FROM GridColumns WHERE SetID = ? AND coalesce(isDeleted, 0) = 0 ORDER BY Ordinal, ID",
                    new String[]{String.valueOf(setId)});
            try {
                while (c.moveToNext()) {
                    ColumnInfo ci = new ColumnInfo();
                    ci.id = c.getLong(c.getColumnIndex("ID"));
                    ci.header = c.getString(c.getColumnIndex("Header"));
                    ci.dbField = c.getString(c.getColumnIndex("DbField"));
                    ci.description = c.getString(c.getColumnIndex("Description"));
                    ci.dataType = c.getInt(c.getColumnIndex("DataType"));
                    ci.width = c.getInt(c.getColumnIndex("Width"));
                    ci.flags = c.getInt(c.getColumnIndex("Flags"));
                    ci.linked = c.isNull(c.getColumnIndex("Linked")) ? -1 : c.getInt(c.getColumnIndex("Linked"));
                    columns.add(ci);
                }
            } finally {
                c.close();
            }
            indexEditable();
        }

        private void indexEditable() {
            int n = 0;
            for (ColumnInfo ci : columns) {
                ci.editableIndex = ci.isEditable() ? n++ : -1;
            }
        }

        public int getLength() {
            return columns.size();
        }

        public ColumnInfo getColumn(int column) {
            return columns.get(column);
        }

        public ColumnInfo getColumnByDbField(String dbField) {
            for (ColumnInfo ci : columns) {
                if (ci.dbField != null && ci.dbField.equalsIgnoreCase(dbField)) return ci;
            }
            return null;
        }

        public int getColumnIndexByDbField(String dbField) {
            return columns.indexOf(getColumnByDbField(dbField));
        }

        public int getNumEditableColumns() {
            int n = 0;
            for (ColumnInfo ci : columns) if (ci.isEditable()) n++;
            return n;
        }

        public void setColumnWidth(int column, int width) {
            columns.get(column).width = width;
        }

        /** Moves a column one place; used by the column dialog's up and down buttons. */
        public void moveColumn(int from, int to) {
            if (to < 0 || to >= columns.size()) return;
            columns.add(to, columns.remove(from));
            indexEditable();
        }

        public void save() {
            for (int i = 0; i < columns.size(); i++) {
                ColumnInfo ci = columns.get(i);
                Db.getInstance().execSQL("UPDATE GridColumns SET Ordinal = ?, Width = ?, Flags = ?, Sent = 0 WHERE ID = ?",
                        new Object[]{i, ci.width, ci.flags, ci.id});
            }
        }

        @Override
        public GridColumns clone() {
            try {
                GridColumns clone = (GridColumns) super.clone();
                clone.columns = new ArrayList<>();
                for (ColumnInfo ci : columns) clone.columns.add(ci.clone());
                return clone;
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The Styles table (font and background colours by StyleID).
     */
    public static class CellStyleCollection {
        private final SparseArray<int[]> styles = new SparseArray<>();

        public void loadFromDatabase() {
            styles.clear();
            Cursor c = Db.getInstance().selectSQL("SELECT StyleID, FontColor, BackgroundColor FROM Styles");
            if (c == null) return;
            try {
                for (c.moveToPosition(-1); c.moveToNext(); ) {
                    styles.put(c.getInt(0), new int[]{c.getInt(1), c.getInt(2)});
                }
            } finally {
                c.close();
            }
        }
    }

    private GridColumns columns;
    private Cursor cursor;
    private final SparseArray<Object[]> editedValues = new SparseArray<>();
    private BaseCellListener cellListener;
    private int identityColumn = 0;
    private int sortColumn = -1;
    private SortOrder sortOrder = SortOrder.ASCENDING;
    private int activeLink = -1;
    private int selectedRow = -1;
    private int selectedColumn = -1;
    private int rowHeight = 40;
    private float textSize = 16;
    private float headerTextSize = 16;

    private final LinearLayout headerRow;
    private final ListView listView;
    private final RowAdapter adapter = new RowAdapter();

    public DataGrid(Context context) {
        this(context, null);
    }

    public DataGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerRow = new LinearLayout(context);
        headerRow.setOrientation(HORIZONTAL);
        headerRow.setBackgroundColor(Color.LTGRAY);
        addView(headerRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setColumns(GridColumns columns) {
        this.columns = columns;
        buildHeader();
        adapter.notifyDataSetChanged();
    }

    public GridColumns getColumns() {
        return columns;
    }

    public void replaceColumns(GridColumns columns) {
        if (this.columns != null && this.columns != columns) remapEditedValues(this.columns, columns);
        String sortField = getDbFieldForColumn(sortColumn);
        setColumns(columns);
        if (sortField != null) sortColumn = columns.getColumnIndexByDbField(sortField);
        buildHeader();
    }

    private void remapEditedValues(GridColumns oldColumns, GridColumns newColumns) {
        SparseArray<Object[]> remappedRows = new SparseArray<>();
        for (int row = 0; row < getRowCount(); row++) {
            int id = getRowId(row);
            Object[] edited = editedValues.get(id);
            if (edited == null || remappedRows.get(id) != null) continue;
            Object[] remapped = new Object[newColumns.getNumEditableColumns()];
            for (int i = 0; i < newColumns.getLength(); i++) {
                ColumnInfo ci = newColumns.getColumn(i);
                if (!ci.isEditable()) continue;
                ColumnInfo old = ci.dbField == null ? null : oldColumns.getColumnByDbField(ci.dbField);
                remapped[ci.getEditableIndex()] = old != null && old.isEditable()
                        ? edited[old.getEditableIndex()] : cursorValue(row, ci);
            }
            remappedRows.put(id, remapped);
        }
        editedValues.clear();
        for (int i = 0; i < remappedRows.size(); i++) editedValues.put(remappedRows.keyAt(i), remappedRows.valueAt(i));
    }

    /** Shows only columns linked to this form (1 or 2) and those of both forms; -1 shows all. */
    public void setActiveLink(int link) {
        this.activeLink = link;
        buildHeader();
        adapter.notifyDataSetChanged();
    }

    public void setCellListener(BaseCellListener cellListener) {
        this.cellListener = cellListener;
    }

    /** Index of the cursor column whose integer value keys the edited rows. */
    public void setIdentityColumn(int identityColumn) {
        this.identityColumn = identityColumn;
    }

    public void setDefaultSortColumnByDbField(String dbField) {
        setSortColumnByDbField(dbField);
    }

    public void setSortColumnByDbField(String dbField) {
        sortColumn = columns == null ? -1 : columns.getColumnIndexByDbField(dbField);
        buildHeader();
    }

    public int getSortColumn() {
        return sortColumn;
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
        buildHeader();
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public String getDbFieldForColumn(int column) {
        if (columns == null || column < 0 || column >= columns.getLength()) return null;
        return columns.getColumn(column).getDbField();
    }

    public void setRowAndHeaderHeight(int heightDp) {
        rowHeight = heightDp;
        buildHeader();
        adapter.notifyDataSetChanged();
    }

    public void setTextSize(int textSizeSp) {
        textSize = textSizeSp;
        adapter.notifyDataSetChanged();
    }

    public void setHeaderTextSize(int textSizeSp) {
        headerTextSize = textSizeSp;
        buildHeader();
    }

    /** 15 is the normal speed. */
    public void setFlingVelocity(int velocity) {
        listView.setVelocityScale(velocity / 15f);
    }

    public void setColumnWidth(int column, int width) {
        columns.setColumnWidth(column, width);
        buildHeader();
        adapter.notifyDataSetChanged();
    }

    /**
     * A new cursor drops the edited values: callers write edits to the database before requerying.
     * The old cursor is not closed here.
     */
    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
        editedValues.clear();
        if (cursor == null || selectedRow >= cursor.getCount()) selectedRow = -1;
        adapter.notifyDataSetChanged();
    }

    public Cursor getCursor() {
        return cursor;
    }

    public int getRowCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    public SparseArray<Object[]> getEditedValues() {
        return editedValues;
    }

    /** The identity value of a grid row, or -1. */
    public int getRowId(int row) {
        if (cursor == null || !cursor.moveToPosition(row)) return -1;
        return cursor.getInt(identityColumn);
    }

    public Object getCellValue(int row, int column) {
        ColumnInfo ci = columns.getColumn(column);
        if (ci.isEditable()) {
            Object[] edited = editedValues.get(getRowId(row));
            if (edited != null) return edited[ci.getEditableIndex()];
        }
        return cursorValue(row, ci);
    }

    /** Sets an editable cell; the row's other editable cells keep the cursor's values. */
    public void setCellValue(int row, int column, Object value) {
        ColumnInfo ci = columns.getColumn(column);
        if (!ci.isEditable()) return;
        int id = getRowId(row);
        Object[] edited = editedValues.get(id);
        if (edited == null) {
            edited = new Object[columns.getNumEditableColumns()];
            for (int i = 0; i < columns.getLength(); i++) {
                ColumnInfo c = columns.getColumn(i);
                if (c.isEditable()) edited[c.getEditableIndex()] = cursorValue(row, c);
            }
            editedValues.put(id, edited);
        }
        edited[ci.getEditableIndex()] = value;
        adapter.notifyDataSetChanged();
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    public int getSelectedColumn() {
        return selectedColumn;
    }

    public void setSelectedCell(int row, int column) {
        selectedRow = row;
        selectedColumn = column;
        adapter.notifyDataSetChanged();
        if (row >= 0) listView.setSelection(row);
    }

    private Object cursorValue(int row, ColumnInfo ci) {
        if (cursor == null || ci.dbField == null || !cursor.moveToPosition(row)) return null;
        int idx = cursor.getColumnIndex(ci.dbField);
        if (idx < 0 || cursor.isNull(idx)) return null;
        switch (cursor.getType(idx)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(idx);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(idx);
            default:
                return cursor.getString(idx);
        }
    }

    private String format(ColumnInfo ci, Object value) {
        if (value == null || ci.dataType == TYPE_COLOR) return "";
        if (ci.dataType == TYPE_MONEY) return Convert.moneyToString(Convert.toDouble(value, 0.0));
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d)) return String.valueOf((long) d);
        }
        return String.valueOf(value);
    }

    private boolean isShown(ColumnInfo ci) {
        return ci.isVisible() && (activeLink == -1 || ci.linked == -1 || ci.linked == activeLink);
    }

    private String headerText(ColumnInfo ci) {
        String text = ci.header == null ? "" : ci.header;
        int resId = getResources().getIdentifier(text, "string", getContext().getPackageName());
        if (resId != 0) text = getResources().getString(resId);
        return text;
    }

    private int px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void buildHeader() {
        headerRow.removeAllViews();
        if (columns == null) return;
        for (int i = 0; i < columns.getLength(); i++) {
            ColumnInfo ci = columns.getColumn(i);
            if (!isShown(ci)) continue;
            TextView tv = new TextView(getContext());
            String text = headerText(ci);
            if (i == sortColumn) text += sortOrder == SortOrder.ASCENDING ? " \u25B2" : " \u25BC";
            tv.setText(text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerTextSize);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            final int column = i;
            tv.setOnClickListener(v -> {
                if (column == sortColumn) {
                    sortOrder = sortOrder == SortOrder.ASCENDING ? SortOrder.DESCENDING : SortOrder.ASCENDING;
                } else {
                    sortColumn = column;
                    sortOrder = SortOrder.ASCENDING;
                }
                buildHeader();
                if (cellListener != null) cellListener.onHeaderClicked(column, false, ClickType.CLICK);
            });
            tv.setOnLongClickListener(v -> {
                if (cellListener != null) cellListener.onHeaderClicked(column, true, ClickType.LONG_CLICK);
                return true;
            });
            headerRow.addView(tv, new LayoutParams(ci.width, px(rowHeight)));
        }
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return getRowCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            if (columns == null) return row;
            for (int i = 0; i < columns.getLength(); i++) {
                ColumnInfo ci = columns.getColumn(i);
                if (!isShown(ci)) continue;
                TextView tv = new TextView(getContext());
                Object value = getCellValue(position, i);
                tv.setText(format(ci, value));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tv.setSingleLine(true);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                if (ci.dataType == TYPE_COLOR && value != null) {
                    try {
                        tv.setBackgroundColor(Color.parseColor(String.valueOf(value)));
                    } catch (IllegalArgumentException ignored) {
                    }
                } else if (position == selectedRow && i == selectedColumn) {
                    tv.setBackgroundColor(Color.YELLOW);
                } else if (position == selectedRow) {
                    tv.setBackgroundColor(Color.rgb(0xDD, 0xEE, 0xFF));
                }
                final int column = i;
                tv.setOnClickListener(v -> {
                    selectedRow = position;
                    selectedColumn = column;
                    notifyDataSetChanged();
                    if (cellListener != null) cellListener.onCellClick(position, column);
                });
                tv.setOnLongClickListener(v -> {
                    if (cellListener != null) cellListener.onCellLongPress(position, column);
                    return true;
                });
                row.addView(tv, new LayoutParams(ci.width, px(rowHeight)));
            }
            return row;
        }
    }
}
