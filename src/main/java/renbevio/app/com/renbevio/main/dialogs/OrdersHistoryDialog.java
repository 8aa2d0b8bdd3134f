/*
 * Lists the past orders for a twin id, newest first, and opens the product dialog for the order
 * that is tapped. prepareList reads the order headers into documents and documentsMap, converts
 * the form code, and shows either the empty label or the header row and divider lines.
 * OrdersAdapter stores each order's id in its row tag. The shared row click listener reads that id
 * and opens OrderHistoryDocumentDialog with this dialog's grid, cursor, column settings and
 * document. It registers this dialog as the parent, so confirming there closes both, while Cancel
 * here only dismisses this dialog.
 */
package renbevio.app.com.renbevio.main.dialogs;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.DocSale;
import renbevio.app.com.renbevio.main.controlls.DataGrid;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class OrdersHistoryDialog extends DialogFragment implements View.OnClickListener {
    private String twinId;
    private String posId;

    private TextView tvEmptyLabel;
    private View trHeader;
    private View vTopLine;
    private View vBottomLine;
    private RecyclerView rvDocuments;

    private ArrayList<Document> documents = new ArrayList<>();
    private HashMap<String, Document> documentsMap = new HashMap<>();

    /**
     * These values are handed unchanged to each OrderHistoryDocumentDialog opened from the list.
     */
    private int columnToSet;
    private int itemIdIdx;
    private Cursor mCursor;
    private DataGrid mGrid;
    private DocSale mDocSale;

    /**
     * twinId selects which orders prepareList loads; the other arguments are kept for the product
     * dialog.
     */
    public OrdersHistoryDialog(String twinId, String posId, int columnToSet, int itemIdIdx, Cursor cursor, DataGrid mGrid, DocSale mDocSale) {
        this.twinId = twinId;
        this.posId = posId;
        this.columnToSet = columnToSet;
        this.itemIdIdx = itemIdIdx;
        this.mCursor = cursor;
        this.mGrid = mGrid;
        this.mDocSale = mDocSale;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_orders_history, null);

        TextView tvTitle = v.findViewById(R.id.textDialogTitle);
        tvTitle.setText(getString(R.string.history));

        rvDocuments = v.findViewById(R.id.rvDocuments);

        tvEmptyLabel = v.findViewById(R.id.tvEmptyLabel);

        trHeader = v.findViewById(R.id.trHeader);
        vTopLine = v.findViewById(R.id.vTopLine);
        vBottomLine = v.findViewById(R.id.vBottomLine);

        v.findViewById(R.id.tvButtonCancel).setOnClickListener(this);

        prepareList();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The sizes are set in onResume, once the dialog window exists.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    // Doubles single quotes so the value stays inside an SQL string literal
    private static String sqlQuote(String value) {
        // A null twin id becomes the text null inside the literal; an embedded quote is doubled.
        return String.valueOf(value).replace("'", "''");
    }

    private void prepareList() {
        // Loads every header with the given twin id, newest CreateDate first, which is also the
        // order of the list.
        String sql = "select *\n" +
                "from OrderHeaders\n" +
                "where TwinId = '" + sqlQuote(twinId) + "' \n" +
                "ORDER BY CreateDate DESC";

        try {
            RenbevioCursorWrapper kursor = null;
            try {
                kursor = new RenbevioCursorWrapper(sql);
                if (kursor.moveToFirst()) {
                    do {

                        String id = kursor.getString("ID");
                        String date = kursor.getString("CreateDate");
                        // The form code is read from the RGB column.
                        String formType = kursor.getString("RGB");
                        float docSum = kursor.getFloat("TotalSum");

                        // Show the order form as a roman numeral
                        switch (formType == null ? "" : formType) {
                            case "W":
                                formType = "I";
                                break;
                            case "B":
                                formType = "II";
                                break;
                        }

                        // extId is passed as an empty string, so each row's Id column shows
                        // nothing.
                        Document document = new Document(id, "", date, formType, docSum);

                        documents.add(document);
                        documentsMap.put(id, document);
                    } while (kursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                if (kursor != null && !kursor.isClosed()) kursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        OrdersAdapter adapter = new OrdersAdapter();
        rvDocuments.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDocuments.setAdapter(adapter);

        // With orders, the empty label is hidden; with none, the header row and both divider lines
        // are hidden, so only the label shows.
        if (documents.size() > 0) tvEmptyLabel.setVisibility(View.GONE);
        else {
            trHeader.setVisibility(View.GONE);
            vTopLine.setVisibility(View.GONE);
            vBottomLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the Cancel button is registered with this listener, so any click that reaches it
        // closes the dialog.
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    public void show(FragmentManager manager) {
        super.show(manager, getClass().getSimpleName());
    }

    private class Document {
        String id;
        String extId;
        String date;
        String form;
        float docSum;

        public Document(String id, String extId, String date, String form, float docSum) {
            this.id = id;
            this.extId = extId;
            this.date = date;
            this.form = form;
            this.docSum = docSum;
        }
    }

    public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.DocViewHolder> {
        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @NonNull
        @Override
        public DocViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_order_in_last_orders, parent, false);

            view.setOnClickListener(clickListener);
            return new DocViewHolder(view);
        }

        /**
         * The row tag holds the order id set in onBindViewHolder. The twin and POS ids come from
         * mDocSale's header, not from this dialog's fields, and setParentDialog lets the product
         * dialog's OK close this list too.
         */
        private View.OnClickListener clickListener = v -> {
            OrderHistoryDocumentDialog lastRemarkDialog = new OrderHistoryDocumentDialog(
                    mDocSale.mDocHeader.twinID,
                    mDocSale.mDocHeader.posId,
                    v.getTag().toString(),
                    columnToSet,
                    itemIdIdx,
                    mCursor,
                    mGrid,
                    mDocSale);
            lastRemarkDialog.setParentDialog(OrdersHistoryDialog.this);
            lastRemarkDialog.show(OrdersHistoryDialog.this.getFragmentManager());
        };

        @Override
        public void onBindViewHolder(@NonNull DocViewHolder holder, int position) {
            Document document = documents.get(position);

            holder.tvId.setText(document.extId);
            holder.tvDate.setText(document.date);
            holder.tvForm.setText(document.form);
            // tvQuantity shows the order's TotalSum as written by String.valueOf, e.g. 12.5.
            holder.tvQuantity.setText(String.valueOf(document.docSum));
            // The click listener passes this tag to the product dialog as its docId.
            holder.itemView.setTag(document.id);
        }

        @Override
        public int getItemCount() {
            return documents.size();
        }

        class DocViewHolder extends RecyclerView.ViewHolder {
            final TextView tvId;
            final TextView tvDate;
            final TextView tvForm;
            final TextView tvQuantity;

            DocViewHolder(View view) {
                super(view);
                tvId = view.findViewById(R.id.tvId);
                tvDate = view.findViewById(R.id.tvDate);
                tvForm = view.findViewById(R.id.tvForm);
                tvQuantity = view.findViewById(R.id.tvQuantity);
            }
        }
    }
}
