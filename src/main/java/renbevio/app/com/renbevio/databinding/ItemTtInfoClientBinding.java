/*
 * Binds the thirteen required views of the item_tt_info_client layout, whose root is a
 * LinearLayout, to public final fields: two AppCompatImageViews, five LinearLayouts and six
 * TextViews. Callers get an instance either by inflating through one of the two overloads, which
 * always finish in bind, or by calling bind on a tree they have already inflated. bind looks up
 * the children one by one under the root and builds the binding only after every lookup has
 * returned a view. The first failed lookup stops the search and raises an exception naming that
 * id. The instance does no work after construction and holds nothing but these references.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ItemTtInfoClientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivContragentArrow;

  @NonNull
  public final AppCompatImageView ivLicensesArrow;

  @NonNull
  public final LinearLayout lloContractsItems;

  @NonNull
  public final LinearLayout lloContractsTitle;

  @NonNull
  public final LinearLayout lloEDRPOU;

  @NonNull
  public final LinearLayout lloLicensesItems;

  @NonNull
  public final LinearLayout lloLicensesTitle;

  @NonNull
  public final TextView tvContragentAddress;

  @NonNull
  public final TextView tvContragentDeals;

  @NonNull
  public final TextView tvContragentTitle;

  @NonNull
  public final TextView tvEDRPOULabel;

  @NonNull
  public final TextView tvEDRPOUValue;

  @NonNull
  public final TextView tvLicenses;

  /**
   * Takes the root and the thirteen children in the same order bind resolves them. Because it is
   * private, it is reachable only after bind has rejected any null.
   */
  private ItemTtInfoClientBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivContragentArrow, @NonNull AppCompatImageView ivLicensesArrow,
      @NonNull LinearLayout lloContractsItems, @NonNull LinearLayout lloContractsTitle,
      @NonNull LinearLayout lloEDRPOU, @NonNull LinearLayout lloLicensesItems,
      @NonNull LinearLayout lloLicensesTitle, @NonNull TextView tvContragentAddress,
      @NonNull TextView tvContragentDeals, @NonNull TextView tvContragentTitle,
      @NonNull TextView tvEDRPOULabel, @NonNull TextView tvEDRPOUValue,
      @NonNull TextView tvLicenses) {
    this.rootView = rootView;
    this.ivContragentArrow = ivContragentArrow;
    this.ivLicensesArrow = ivLicensesArrow;
    this.lloContractsItems = lloContractsItems;
    this.lloContractsTitle = lloContractsTitle;
    this.lloEDRPOU = lloEDRPOU;
    this.lloLicensesItems = lloLicensesItems;
    this.lloLicensesTitle = lloLicensesTitle;
    this.tvContragentAddress = tvContragentAddress;
    this.tvContragentDeals = tvContragentDeals;
    this.tvContragentTitle = tvContragentTitle;
    this.tvEDRPOULabel = tvEDRPOULabel;
    this.tvEDRPOUValue = tvEDRPOUValue;
    this.tvLicenses = tvLicenses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outer LinearLayout; every child held in the fields lies inside it.
    return rootView;
  }

  @NonNull
  public static ItemTtInfoClientBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with a null parent and no attaching, for when the caller adds the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTtInfoClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the inflater's return value equal to the layout root. The
    // optional addView then attaches it, and fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_tt_info_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTtInfoClientBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // findViewById returns the first view with this id in its depth-first search of rootView, so
      // if an id is repeated in the layout, only its first occurrence is bound.
      id = R.id.ivContragentArrow;
      // The assignment casts to AppCompatImageView, so a view of another type under this id throws
      // ClassCastException instead of breaking out of the block.
      AppCompatImageView ivContragentArrow = rootView.findViewById(id);
      if (ivContragentArrow == null) {
        break missingId;
      }

      id = R.id.ivLicensesArrow;
      AppCompatImageView ivLicensesArrow = rootView.findViewById(id);
      if (ivLicensesArrow == null) {
        break missingId;
      }

      id = R.id.lloContractsItems;
      LinearLayout lloContractsItems = rootView.findViewById(id);
      if (lloContractsItems == null) {
        break missingId;
      }

      id = R.id.lloContractsTitle;
      LinearLayout lloContractsTitle = rootView.findViewById(id);
      if (lloContractsTitle == null) {
        break missingId;
      }

      id = R.id.lloEDRPOU;
      LinearLayout lloEDRPOU = rootView.findViewById(id);
      if (lloEDRPOU == null) {
        break missingId;
      }

      id = R.id.lloLicensesItems;
      LinearLayout lloLicensesItems = rootView.findViewById(id);
      if (lloLicensesItems == null) {
        break missingId;
      }

      id = R.id.lloLicensesTitle;
      LinearLayout lloLicensesTitle = rootView.findViewById(id);
      if (lloLicensesTitle == null) {
        break missingId;
      }

      id = R.id.tvContragentAddress;
      TextView tvContragentAddress = rootView.findViewById(id);
      if (tvContragentAddress == null) {
        break missingId;
      }

      id = R.id.tvContragentDeals;
      TextView tvContragentDeals = rootView.findViewById(id);
      if (tvContragentDeals == null) {
        break missingId;
      }

      id = R.id.tvContragentTitle;
      TextView tvContragentTitle = rootView.findViewById(id);
      if (tvContragentTitle == null) {
        break missingId;
      }

      id = R.id.tvEDRPOULabel;
      TextView tvEDRPOULabel = rootView.findViewById(id);
      if (tvEDRPOULabel == null) {
        break missingId;
      }

      id = R.id.tvEDRPOUValue;
      TextView tvEDRPOUValue = rootView.findViewById(id);
      if (tvEDRPOUValue == null) {
        break missingId;
      }

      id = R.id.tvLicenses;
      TextView tvLicenses = rootView.findViewById(id);
      if (tvLicenses == null) {
        break missingId;
      }

      // All thirteen lookups have succeeded by this point. The root itself is cast here and throws
      // ClassCastException if it is not a LinearLayout.
      return new ItemTtInfoClientBinding((LinearLayout) rootView, ivContragentArrow,
          ivLicensesArrow, lloContractsItems, lloContractsTitle, lloEDRPOU, lloLicensesItems,
          lloLicensesTitle, tvContragentAddress, tvContragentDeals, tvContragentTitle,
          tvEDRPOULabel, tvEDRPOUValue, tvLicenses);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
