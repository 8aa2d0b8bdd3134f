package renbevio.app.com.renbevio.main.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.DocSaleSelectColumnsBinding;
import renbevio.app.com.renbevio.databinding.DocSaleSelectColumnsListItemBinding;
import renbevio.app.com.renbevio.main.controlls.DataGrid;
import renbevio.app.com.renbevio.main.utils.Convert;

/**
 * Edits a copy of a grid's columns: shown or hidden, width, order. The caller's OK listener saves
 * the copy and hands it to the grid.
 */
public class DocSaleSelectColumnsDialog {

    private DialogInterface.OnClickListener okClickListener;
    private DialogInterface.OnClickListener cancelClickListener;
    private DocSaleSelectColumnsBinding binding;

    public void setOkClickListener(DialogInterface.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void setCancelClickListener(DialogInterface.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    /** One width for every column; empty leaves the widths as they are. */
    public EditText getText_edit_width() {
        return binding.setColumnsSize;
    }

    public Dialog onCreate(Activity activity, DataGrid grid, DataGrid.GridColumns columns) {
        binding = DocSaleSelectColumnsBinding.inflate(activity.getLayoutInflater());
        binding.setColumnsSize.setEnabled(false);
        binding.chkBoxColumnResizeEnable.setOnCheckedChangeListener((b, checked) -> {
            binding.setColumnsSize.setEnabled(checked);
            if (!checked) binding.setColumnsSize.setText("");
        });
        binding.columnList.setAdapter(new ColumnsAdapter(activity, columns));
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.doc_sale_columns_title)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.dialog_base_ok, (d, w) -> {
                    if (okClickListener != null) okClickListener.onClick(d, w);
                })
                .setNegativeButton(R.string.dialog_base_cancel, (d, w) -> {
                    if (cancelClickListener != null) cancelClickListener.onClick(d, w);
                })
                .create();
    }

    private static class ColumnsAdapter extends BaseAdapter {
        private final Activity activity;
        private final DataGrid.GridColumns columns;

        ColumnsAdapter(Activity activity, DataGrid.GridColumns columns) {
            this.activity = activity;
            this.columns = columns;
        }

        @Override
        public int getCount() {
            return columns.getLength();
        }

        @Override
        public Object getItem(int position) {
            return columns.getColumn(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private String text(String name) {
            if (name == null) return "";
            int id = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
            return id == 0 ? name : activity.getString(id);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DocSaleSelectColumnsListItemBinding item = DocSaleSelectColumnsListItemBinding.inflate(activity.getLayoutInflater(), parent, false);
            DataGrid.ColumnInfo column = columns.getColumn(position);
            item.text.setText(String.valueOf(position + 1));
            item.textColumnName.setText(text(column.getHeader()));
            item.textColumnDescription.setText(text(column.getDescription()));
            item.chkBoxColumnVisible.setChecked(column.isVisible());
            item.chkBoxColumnVisible.setOnCheckedChangeListener((b, checked) -> column.setVisible(checked));
            item.editColumnWidth.setText(String.valueOf(column.getWidth()));
            item.editColumnWidth.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    column.setWidth(Convert.toInt(s.toString(), column.getWidth()));
                }
            });
            item.buttonColumnUp.setOnClickListener(v -> {
                columns.moveColumn(position, position - 1);
                notifyDataSetChanged();
            });
            item.buttonColumnDown.setOnClickListener(v -> {
                columns.moveColumn(position, position + 1);
                notifyDataSetChanged();
            });
            return item.getRoot();
        }
    }
}
