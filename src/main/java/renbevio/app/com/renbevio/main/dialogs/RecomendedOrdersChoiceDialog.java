/*
 * Offers a choice between two sources of a recommended order and opens RecomendedOrderDialog for
 * the chosen source, handing it the same twin id, point id, column, item index, cursor, grid and
 * document this dialog was built with. Those values sit only in fields and are passed on
 * unchanged. A tap on either option row opens the next dialog, and any click closes this one.
 */
package renbevio.app.com.renbevio.main.dialogs;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.DocSale;
import renbevio.app.com.renbevio.main.controlls.DataGrid;

public class RecomendedOrdersChoiceDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Defaults left in place by the no-argument constructor; a dialog re-created that way has a
     * null grid and is closed in onCreate.
     */
    private String twinId = null;
    private String posId = null;
    private int columnToSet = 0;
    private int itemIdIdx;
    private Cursor mCursor;
    private DataGrid mGrid;
    private DocSale mDocSale;

    /**
     * Used by the framework to re-create the fragment after a configuration change.
     */
    public RecomendedOrdersChoiceDialog(){
        super();
    }

    /**
     * Nothing here is read or changed by this dialog; each value is forwarded as is to
     * RecomendedOrderDialog.
     */
    public RecomendedOrdersChoiceDialog(String twinId, String posid, int column, int itemIdIdx, Cursor mCursor, DataGrid mGrid, DocSale mDocSale){
        super();
        this.twinId = twinId;
        this.posId = posid;
        this.columnToSet = column;
        this.itemIdIdx = itemIdIdx;
        this.mCursor = mCursor;
        this.mGrid = mGrid;
        this.mDocSale = mDocSale;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cursor, grid and document cannot be restored, so a re-created dialog closes.
        if (savedInstanceState != null && mGrid == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the DialogFragment supplies the window the view is
        // placed in.
        View layout = inflater.inflate(R.layout.dialog_recomended_orders_choice, null);
        layout.findViewById(R.id.lloRecOrderFromBusiness).setOnClickListener(this);
        layout.findViewById(R.id.lloRecOrderFrom1_5).setOnClickListener(this);
        layout.findViewById(R.id.tvButtonCancel).setOnClickListener(this);
        layout.findViewById(R.id.tvButtonOk).setOnClickListener(this);
        return layout;
    }



    @Override
    public void onClick(View view) {

        // Only the two option rows have a case; Cancel and OK fall through the switch and just
        // reach the dismiss below.
        switch (view.getId()){
            case R.id.lloRecOrderFrom1_5:
                // The new dialog is shown before this one is dismissed, while this fragment still
                // has its fragment manager.
                new RecomendedOrderDialog(
                        RecomendedOrderDialog.RecomendedOrderType.FROM_RULES_1_5,
                        twinId,
                        posId,
                        columnToSet,
                        itemIdIdx,
                        mCursor,
                        mGrid,
                        mDocSale)
                        .show(getFragmentManager());
                break;
            case R.id.lloRecOrderFromBusiness:
                new RecomendedOrderDialog(
                        RecomendedOrderDialog.RecomendedOrderType.FROM_BUSSINES_SYSTEM,
                        twinId,
                        posId,
                        columnToSet,
                        itemIdIdx,
                        mCursor,
                        mGrid,
                        mDocSale)
                        .show(getFragmentManager());
        }

        // Runs for every click, so OK and Cancel both close the dialog without opening anything.
        this.dismiss();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Tags the fragment with the simple class name, so it can later be found in the manager under
     * that name.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }
}
