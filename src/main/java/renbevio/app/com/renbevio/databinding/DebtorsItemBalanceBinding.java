/*
 * Binds the debtors_item_balance_ layout, whose root is a ConstraintLayout, to typed fields for
 * two ImageViews and seventeen TextViews. Most TextViews come in caption and value pairs, such as
 * tvOverdue and tvOverdueValue, plus a single tvContractName. inflate creates the view tree and
 * passes it to bind, which looks up all nineteen child ids in a fixed order and only then builds
 * the binding, so every field is non-null. A missing id stops bind with a NullPointerException
 * that names the id. No field refers to the root itself; it is reached only through getRoot.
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
 * Holds view references only: nothing here sets text, images or listeners, so all content and
 * click handling come from the layout and from code that uses these fields.
 */
public final class DebtorsItemBalanceBinding implements ViewBinding {
    /**
     * The ConstraintLayout root, returned as is by getRoot; the cast in bind decides its type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by id inside the root's subtree; the class itself attaches nothing to it.
     */
    @NonNull
    public final ImageView ivGoNext;

    @NonNull
    public final ImageView ivReceiveMoney;

    /**
     * Caption views are paired with a matching ...Value view; the binding treats the two alike,
     * and their roles come only from the layout.
     */
    @NonNull
    public final TextView tvBalanceDate;

    @NonNull
    public final TextView tvBalanceDateValue;

    @NonNull
    public final TextView tvContractDate;

    @NonNull
    public final TextView tvContractDateValue;

    /**
     * The one text field without a ...Value partner.
     */
    @NonNull
    public final TextView tvContractName;

    @NonNull
    public final TextView tvForm;

    @NonNull
    public final TextView tvFormValue;

    @NonNull
    public final TextView tvOverdue;

    @NonNull
    public final TextView tvOverdueValue;

    @NonNull
    public final TextView tvPayment;

    @NonNull
    public final TextView tvPaymentValue;

    @NonNull
    public final TextView tvPosName;

    @NonNull
    public final TextView tvPosNameValue;

    @NonNull
    public final TextView tvShippingPossibility;

    @NonNull
    public final TextView tvShippingPossibilityValue;

    @NonNull
    public final TextView tvTotalDebt;

    @NonNull
    public final TextView tvTotalDebtValue;

    /**
     * Reached only from bind, after all nineteen lookups returned non-null, so no field can be
     * null afterwards.
     */
    private DebtorsItemBalanceBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivGoNext, @NonNull ImageView ivReceiveMoney,
            @NonNull TextView tvBalanceDate, @NonNull TextView tvBalanceDateValue,
            @NonNull TextView tvContractDate, @NonNull TextView tvContractDateValue,
            @NonNull TextView tvContractName, @NonNull TextView tvForm,
            @NonNull TextView tvFormValue, @NonNull TextView tvOverdue,
            @NonNull TextView tvOverdueValue, @NonNull TextView tvPayment,
            @NonNull TextView tvPaymentValue, @NonNull TextView tvPosName,
            @NonNull TextView tvPosNameValue, @NonNull TextView tvShippingPossibility,
            @NonNull TextView tvShippingPossibilityValue, @NonNull TextView tvTotalDebt,
            @NonNull TextView tvTotalDebtValue) {
        this.rootView = rootView;
        this.ivGoNext = ivGoNext;
        this.ivReceiveMoney = ivReceiveMoney;
        this.tvBalanceDate = tvBalanceDate;
        this.tvBalanceDateValue = tvBalanceDateValue;
        this.tvContractDate = tvContractDate;
        this.tvContractDateValue = tvContractDateValue;
        this.tvContractName = tvContractName;
        this.tvForm = tvForm;
        this.tvFormValue = tvFormValue;
        this.tvOverdue = tvOverdue;
        this.tvOverdueValue = tvOverdueValue;
        this.tvPayment = tvPayment;
        this.tvPaymentValue = tvPaymentValue;
        this.tvPosName = tvPosName;
        this.tvPosNameValue = tvPosNameValue;
        this.tvShippingPossibility = tvShippingPossibility;
        this.tvShippingPossibilityValue = tvShippingPossibilityValue;
        this.tvTotalDebt = tvTotalDebt;
        this.tvTotalDebtValue = tvTotalDebtValue;
    }

    /**
     * Narrows the ViewBinding return type so callers get a ConstraintLayout without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attachment, so layout attributes on
     * the root element have no container to be built against.
     */
    @NonNull
    public static DebtorsItemBalanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, is still passed to LayoutInflater so the root gets layout parameters
     * that suit that container, even when attachToParent is false.
     */
    @NonNull
    public static DebtorsItemBalanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching is done below by hand, so the method
        // returns the inflated root itself rather than the parent.
        View root = inflater.inflate(R.layout.debtors_item_balance_, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // with no check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout that contains all the ids below; a root of another type
     * passes every lookup and then fails the cast in the return with ClassCastException.
     */
    @NonNull
    public static DebtorsItemBalanceBinding bind(@NonNull View rootView) {
        // Always holds the id of the most recent lookup, so after a break it identifies the view
        // that was not found.
        int id;
        // Each null result breaks out of this labeled block to the throw; falling through to the
        // return means every lookup succeeded.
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

            id = R.id.tvBalanceDate;
            TextView tvBalanceDate = rootView.findViewById(id);
            if (tvBalanceDate == null) {
                break missingId;
            }

            id = R.id.tvBalanceDateValue;
            TextView tvBalanceDateValue = rootView.findViewById(id);
            if (tvBalanceDateValue == null) {
                break missingId;
            }

            id = R.id.tvContractDate;
            TextView tvContractDate = rootView.findViewById(id);
            if (tvContractDate == null) {
                break missingId;
            }

            id = R.id.tvContractDateValue;
            TextView tvContractDateValue = rootView.findViewById(id);
            if (tvContractDateValue == null) {
                break missingId;
            }

            id = R.id.tvContractName;
            TextView tvContractName = rootView.findViewById(id);
            if (tvContractName == null) {
                break missingId;
            }

            id = R.id.tvForm;
            TextView tvForm = rootView.findViewById(id);
            if (tvForm == null) {
                break missingId;
            }

            id = R.id.tvFormValue;
            TextView tvFormValue = rootView.findViewById(id);
            if (tvFormValue == null) {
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

            id = R.id.tvPayment;
            TextView tvPayment = rootView.findViewById(id);
            if (tvPayment == null) {
                break missingId;
            }

            id = R.id.tvPaymentValue;
            TextView tvPaymentValue = rootView.findViewById(id);
            if (tvPaymentValue == null) {
                break missingId;
            }

            id = R.id.tvPosName;
            TextView tvPosName = rootView.findViewById(id);
            if (tvPosName == null) {
                break missingId;
            }

            id = R.id.tvPosNameValue;
            TextView tvPosNameValue = rootView.findViewById(id);
            if (tvPosNameValue == null) {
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

            // Arguments are passed in constructor order; the order of the lookups above only
            // decides which missing id is reported first.
            return new DebtorsItemBalanceBinding((ConstraintLayout) rootView, ivGoNext,
                    ivReceiveMoney, tvBalanceDate, tvBalanceDateValue, tvContractDate,
                    tvContractDateValue, tvContractName, tvForm, tvFormValue, tvOverdue,
                    tvOverdueValue, tvPayment, tvPaymentValue, tvPosName, tvPosNameValue,
                    tvShippingPossibility, tvShippingPossibilityValue, tvTotalDebt,
                    tvTotalDebtValue);
        }
        // Turns the numeric id into its package:type/entry name; for example, a layout without
        // tvPaymentValue produces a message ending in :id/tvPaymentValue.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning a partly bound object, so a layout that does not match the
        // ids fails at bind time rather than when a field is used later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
