/*
 * Binds the debtors_item_client layout, rooted at a ConstraintLayout, to eleven typed child views:
 * two ImageViews and caption and value TextViews for overdue, paid, shipping possibility and total
 * debt, plus a client name. inflate turns the layout into a view tree and passes it to bind, which
 * finds each child by id in a fixed order and builds the binding only when all of them exist. The
 * first missing id ends bind with a NullPointerException carrying that id's resource name.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

/**
 * Immutable once built; every public field is final and set exactly once in the private
 * constructor.
 */
public final class DebtorsItemClientBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivGoNext;

    @NonNull
    public final ImageView ivReceiveMoney;

    @NonNull
    public final TextView tvClientName;

    @NonNull
    public final TextView tvOverdue;

    @NonNull
    public final TextView tvOverdueValue;

    @NonNull
    public final TextView tvPaid;

    @NonNull
    public final TextView tvPaidValue;

    @NonNull
    public final TextView tvShippingPossibility;

    @NonNull
    public final TextView tvShippingPossibilityValue;

    @NonNull
    public final TextView tvTotalDebt;

    @NonNull
    public final TextView tvTotalDebtValue;

    /**
     * Called only from bind, after each argument was checked for null.
     */
    private DebtorsItemClientBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGoNext,
            @NonNull ImageView ivReceiveMoney, @NonNull TextView tvClientName,
            @NonNull TextView tvOverdue, @NonNull TextView tvOverdueValue,
            @NonNull TextView tvPaid, @NonNull TextView tvPaidValue,
            @NonNull TextView tvShippingPossibility,
            @NonNull TextView tvShippingPossibilityValue, @NonNull TextView tvTotalDebt,
            @NonNull TextView tvTotalDebtValue) {
        this.rootView = rootView;
        this.ivGoNext = ivGoNext;
        this.ivReceiveMoney = ivReceiveMoney;
        this.tvClientName = tvClientName;
        this.tvOverdue = tvOverdue;
        this.tvOverdueValue = tvOverdueValue;
        this.tvPaid = tvPaid;
        this.tvPaidValue = tvPaidValue;
        this.tvShippingPossibility = tvShippingPossibility;
        this.tvShippingPossibilityValue = tvShippingPossibilityValue;
        this.tvTotalDebt = tvTotalDebt;
        this.tvTotalDebtValue = tvTotalDebtValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and does not attach, so the root's layout_ attributes have no parent to be
     * measured against until the caller adds the view.
     */
    @NonNull
    public static DebtorsItemClientBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, since the view is added with parent.addView
     * directly.
     */
    @NonNull
    public static DebtorsItemClientBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the inflater returns the layout's own root, which
        // bind then needs, instead of returning the parent.
        View root = inflater.inflate(R.layout.debtors_item_client, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast in the return requires rootView to be a ConstraintLayout; each child only has to
     * appear somewhere in its subtree.
     */
    @NonNull
    public static DebtorsItemClientBinding bind(@NonNull View rootView) {
        // Set to each id before its lookup so the error path can name the view that was not found.
        int id;
        // A null lookup breaks straight to the throw; later ids are not checked, so with tvPaid
        // and tvTotalDebt both absent only tvPaid is reported.
        missingId: {
            id = R.id.ivGoNext;
            ImageView ivGoNext = rootView.findViewById(id);
            if (ivGoNext == null) {
                break missingId;
            }

            id = R.id.ivReceiveMoney;
            ImageView ivReceiveMoney = rootView.findViewById(id);
            if (ivReceiveMoney == null) {
                break missingId;
            }

            id = R.id.tvClientName;
            TextView tvClientName = rootView.findViewById(id);
            if (tvClientName == null) {
                break missingId;
            }

            id = R.id.tvOverdue;
            TextView tvOverdue = rootView.findViewById(id);
            if (tvOverdue == null) {
                break missingId;
            }

            id = R.id.tvOverdueValue;
            TextView tvOverdueValue = rootView.findViewById(id);
            if (tvOverdueValue == null) {
                break missingId;
            }

            id = R.id.tvPaid;
            TextView tvPaid = rootView.findViewById(id);
            if (tvPaid == null) {
                break missingId;
            }

            id = R.id.tvPaidValue;
            TextView tvPaidValue = rootView.findViewById(id);
            if (tvPaidValue == null) {
                break missingId;
            }

            id = R.id.tvShippingPossibility;
            TextView tvShippingPossibility = rootView.findViewById(id);
            if (tvShippingPossibility == null) {
                break missingId;
            }

            id = R.id.tvShippingPossibilityValue;
            TextView tvShippingPossibilityValue = rootView.findViewById(id);
            if (tvShippingPossibilityValue == null) {
                break missingId;
            }

            id = R.id.tvTotalDebt;
            TextView tvTotalDebt = rootView.findViewById(id);
            if (tvTotalDebt == null) {
                break missingId;
            }

            id = R.id.tvTotalDebtValue;
            TextView tvTotalDebtValue = rootView.findViewById(id);
            if (tvTotalDebtValue == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded.
            return new DebtorsItemClientBinding((ConstraintLayout) rootView, ivGoNext,
                    ivReceiveMoney, tvClientName, tvOverdue, tvOverdueValue, tvPaid, tvPaidValue,
                    tvShippingPossibility, tvShippingPossibilityValue, tvTotalDebt,
                    tvTotalDebtValue);
        }
        // For a missing tvClientName this gives a name ending in :id/tvClientName, which is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is a NullPointerException, not a returned binding with empty fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
