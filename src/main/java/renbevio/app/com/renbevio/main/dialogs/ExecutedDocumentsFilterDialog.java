/*
 * Shows a dialog for filtering executed documents by period (today or all) and by four
 * document-type flags, editing a Filter object supplied by the caller. The controls are seeded
 * from that Filter in onCreateView. Apply copies the control states back into the same Filter and
 * then calls OnAction.onApply. Cancel only calls OnAction.onCancel. Either button closes the
 * dialog. onStart sizes the window from the screen's shorter side.
 */
package renbevio.app.com.renbevio.main.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import renbevio.app.com.renbevio.R;

public class ExecutedDocumentsFilterDialog extends DialogFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * The caller's own Filter instance: Apply writes into this same object, so the caller reads
     * the chosen values from it after onApply, and Cancel leaves it unchanged.
     */
    private Filter filter;
    /**
     * period holds FILTER_TODAY or FILTER_ALL; all four flags default to true, so a fresh Filter
     * selects today's documents of every type.
     */
    public static class Filter {
        public static final int FILTER_TODAY   = 0;
        public static final int FILTER_ALL     = 1;

        public int period = FILTER_TODAY;
        public boolean docTypeOrder     = true;
        public boolean docTypePayment   = true;
        public boolean docTypeRemnants  = true;
        public boolean docTypeReturns   = true;
    }

    private CheckBox cbDocTypeClaim;
    private CheckBox cbDocTypePayment;
    private CheckBox cbDocTypeRemnants;
    private CheckBox cbDocTypeReturns;
    private RadioButton rbPeriodToday;
    private RadioButton rbPeriodAll;

    private OnAction onAction;
    private View rootView;

    public ExecutedDocumentsFilterDialog(OnAction onAction, Filter filter) {
        this.filter = filter;
        this.onAction = onAction;
    }

    /**
     * Used by the system when it re-creates the fragment. The caller's filter and callback are not
     * available then, so the re-created dialog closes itself in onCreate.
     */
    public ExecutedDocumentsFilterDialog() {
        this.filter = new Filter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the window's width is set explicitly in onStart rather
        // than taken from the layout's root params.
        rootView = inflater.inflate(R.layout.dialog_executed_documents_filter, null);
        ((TextView) rootView.findViewById(R.id.textDialogTitle)).setText(getString(R.string.documents_dialog_filter_title));

        rbPeriodToday           = (RadioButton) rootView.findViewById(R.id.rbPeriodToday);
        rbPeriodAll             = (RadioButton) rootView.findViewById(R.id.rbPeriodAll);

        cbDocTypeClaim          = (CheckBox) rootView.findViewById(R.id.cbDocTypeClaim);
        cbDocTypePayment        = (CheckBox) rootView.findViewById(R.id.cbDocTypePayment);
        cbDocTypeRemnants       = (CheckBox) rootView.findViewById(R.id.cbDocTypeRemnants);
        cbDocTypeReturns        = (CheckBox) rootView.findViewById(R.id.cbDocTypeReturns);


        rootView.findViewById(R.id.tvButtonCancel).setOnClickListener(this);
        rootView.findViewById(R.id.tvButtonApply).setOnClickListener(this);

        // A period value other than the two constants leaves both radio buttons unchecked.
        rbPeriodToday.setChecked(this.filter.period == Filter.FILTER_TODAY);
        rbPeriodAll.setChecked(this.filter.period == Filter.FILTER_ALL);
        // The Claim checkbox is bound to docTypeOrder, here and on Apply.
        cbDocTypeClaim.setChecked(this.filter.docTypeOrder);
        cbDocTypePayment.setChecked(this.filter.docTypePayment);
        cbDocTypeRemnants.setChecked(this.filter.docTypeRemnants);
        cbDocTypeReturns.setChecked(this.filter.docTypeReturns);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // For example, a 1080 x 1920 px display gives min 1080, times 0.9, which is 972 px;
            // the width is the same in portrait and landscape.
            int width = (int) (getMinWidthValue(getActivity()) * 0.9f);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Returns the shorter side of the activity's default display, in pixels.
     */
    public static int getMinWidthValue(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        return Math.min(metrics.heightPixels, metrics.widthPixels);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvButtonCancel:
                if (onAction != null)
                    onAction.onCancel();
                break;
            case R.id.tvButtonApply:
                // If neither radio button is checked, period keeps its previous value.
                if (rbPeriodToday.isChecked())
                    this.filter.period = Filter.FILTER_TODAY;
                else if (rbPeriodAll.isChecked())
                    this.filter.period = Filter.FILTER_ALL;
                this.filter.docTypeOrder = cbDocTypeClaim.isChecked();
                this.filter.docTypePayment = cbDocTypePayment.isChecked();
                this.filter.docTypeRemnants = cbDocTypeRemnants.isChecked();
                this.filter.docTypeReturns = cbDocTypeReturns.isChecked();
                // Called only after every field is written, so the callback sees the updated
                // filter.
                if (onAction != null)
                    onAction.onApply();
                break;
        }

        // Runs after either button; only these two views have this listener attached.
        dismiss();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    public void show(final FragmentManager fm) {
        show(fm, this.getClass().getSimpleName());
    }

    /**
     * onCancel fires only from the Cancel button and onApply only from Apply; closing the dialog
     * any other way calls neither.
     */
    public interface OnAction {

        void onCancel();

        void onApply();

    }

}
