/*
 * Lists invoices for the current point of sale in a DataGrid that belongs to the host
 * DebtorsActivity, reading them from the local database through a cursor. onCreateView hands the
 * grid view to the activity; fillDocListTab then sets columns, sorting and sizes from shared
 * preferences and runs the query. A header click re-runs the query with the grid's current sort
 * column and order. The fragment owns the cursor: each time it replaces the cursor or its view is
 * destroyed, it first detaches the cursor from the grid and then closes it.
 */
package renbevio.app.com.renbevio.main.activities.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.DebtorsActivity;
import renbevio.app.com.renbevio.main.controlls.DataGrid;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Convert;

public class InvoicesFragment extends Fragment {

    /**
     * Cursor currently bound to the grid, or null when none is bound.
     */
    private Cursor docListCursor;

    public InvoicesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invoices, container, false);
        // The host must be DebtorsActivity, and the grid must be registered here before
        // fillDocListTab reads docListGrid.
        if (getActivity() != null) {
            ((DebtorsActivity) getActivity()).setDocListGrid((DataGrid) rootView.findViewById(R.id.dataGridDocList));
        }
        fillDocListTab();
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // The grid is detached before the cursor is closed, so it never reads from a closed
        // cursor.
        if (docListCursor != null) {
            if (getActivity() != null) {
                ((DebtorsActivity) getActivity()).docListGrid.setCursor(null);
            }
            docListCursor.close();
            docListCursor = null;
        }
        super.onDestroyView();
    }


    private void fillDocListTab() {
        // Four columns, with column 0 set below as the identity column and invSum as the default
        // ascending sort.
        DataGrid.GridColumns gridColumns = new DataGrid.GridColumns(4);
        if (getActivity() != null) {
            ((DebtorsActivity) getActivity()).docListGrid.setColumns(gridColumns);
            ((DebtorsActivity) getActivity()).docListGrid.setCellListener(new InvoicesFragment.CellListener());
            ((DebtorsActivity) getActivity()).docListGrid.setDefaultSortColumnByDbField("invSum");
            ((DebtorsActivity) getActivity()).docListGrid.setSortOrder(DataGrid.SortOrder.ASCENDING);
            ((DebtorsActivity) getActivity()).docListGrid.setIdentityColumn(0);
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Grid sizes come from string preferences; a missing key yields the string defaults of
            // 40 for row height, 16 for both text sizes and 15 for fling velocity.
            int rowHeight = Convert.toInt(sharedPrefs.getString(getString(R.string.preferences_grid_row_height_key), "40"), 40);
            int valueFontSize = Convert.toInt(sharedPrefs.getString(getString(R.string.preferences_grid_value_text_size_key), "16"), 16);
            int headerTextSize = Convert.toInt(sharedPrefs.getString(getString(R.string.preferences_grid_text_size_key), "16"), 16);
            int flingVelocity = Convert.toInt(sharedPrefs.getString(getString(R.string.preferences_grid_fling_velocity_key), "15"), 15);
            ((DebtorsActivity) getActivity()).docListGrid.setRowAndHeaderHeight(rowHeight);
            ((DebtorsActivity) getActivity()).docListGrid.setTextSize(valueFontSize);
            ((DebtorsActivity) getActivity()).docListGrid.setHeaderTextSize(headerTextSize);
            ((DebtorsActivity) getActivity()).docListGrid.setFlingVelocity(flingVelocity);
            // Widths are set after setColumns, because setColumnSizeForGrids reads the column
            // count from the grid.
            setColumnSizeForGrids(((DebtorsActivity) getActivity()).docListGrid);
            fillDocListTabWithData();
        }
    }

    /**
     * Each column gets an equal integer share of the display width; for example, 1080 px across 4
     * columns gives 270 px each, and 1081 px also gives 270, leaving 1 px unassigned.
     */
    private void setColumnSizeForGrids(DataGrid dataGrid) {
        DataGrid.GridColumns gridColumns = dataGrid.getColumns();
        for (int columnIndex = 0; columnIndex < gridColumns.getLength(); columnIndex++) {
            dataGrid.setColumnWidth(columnIndex, getActivity().getWindowManager().getDefaultDisplay().getWidth() / gridColumns.getLength());
        }
    }


    private void fillDocListTabWithData() {
        if (getActivity() != null) {
            String dbFieldName;
            // The sort column is mapped to its database field, which is placed after the i. prefix
            // in ORDER BY, so every sortable column must map to an Invoices field.
            dbFieldName = ((DebtorsActivity) getActivity()).docListGrid.getDbFieldForColumn(((DebtorsActivity) getActivity()).docListGrid.getSortColumn());
            String order;
            if (((DebtorsActivity) getActivity()).docListGrid.getSortOrder() == DataGrid.SortOrder.ASCENDING) {
                order = "ASC";
            } else {
                order = "DESC";
            }
            // Selects distinct invoices of clients that Twins links to the current point of sale;
            // DISTINCT drops duplicate rows produced by the joins, and both dates are formatted as
            // day.month.year.
            String strSQL = "SELECT distinct i.extID, strftime('%d.%m.%Y',i.invDate) as invDate, strftime('%d.%m.%Y',i.invDelayDate) as invDelayDate ,i.invSum,i.invDebSum,i.clientName,i.employeeName  FROM Twins t " +
            " join Invoices i on i.clientExtID = cl.ExtID  " +
            "JOIN Clients cl ON cl.ExtID = t.ClientExtID AND t.TTExtID = '" + RenbevioContext.getInstance().getCurrentPointOfSale().getExtID() + "'" +
             " ORDER BY i." + dbFieldName + " " + order;

            // The previous cursor is detached from the grid and closed before the new query
            // replaces it.
            if (docListCursor != null) {
                ((DebtorsActivity) getActivity()).docListGrid.setCursor(null);
                docListCursor.close();
                docListCursor = null;
            }

            docListCursor = Db.getInstance().selectSQL(strSQL);
            if (docListCursor != null) {
                ((DebtorsActivity) getActivity()).docListGrid.setCursor(docListCursor);
            }

            // A toast appears only for an empty result; a null cursor shows nothing.
            if (docListCursor != null && docListCursor.getCount() == 0) {
                Toast.makeText(getActivity(), getString(R.string.no_docs_for_view), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Long presses are ignored; any header click re-reads the grid's sort column and order and
     * re-runs the query, and any failure goes to ErrorHandler.
     */
    private class CellListener extends DataGrid.BaseCellListener {

        @Override
        public void onCellLongPress(int row, int column) {

        }

        @Override
        public void onHeaderClicked(int column, boolean longPress, DataGrid.ClickType clickType) {
            try {
                fillDocListTabWithData();
            } catch (Exception e){
                ErrorHandler.catchError("Exception in onHeaderClicked", e);
            }
        }
    }
}
