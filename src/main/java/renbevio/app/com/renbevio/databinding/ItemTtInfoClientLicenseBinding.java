/*
 * Binds one license item layout, R.layout.item_tt_info_client_license, to ten typed view fields
 * plus its LinearLayout root. The inflate overloads load the layout and delegate to bind. bind
 * checks each ID in order and builds the object only if all are found; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

/**
 * Constructed only through bind, so every field is non-null and belongs to one inflated tree.
 */
public final class ItemTtInfoClientLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three LinearLayout fields and seven TextView fields are each found by ID anywhere at or
   * below the root.
   */
  @NonNull
  public final LinearLayout lloBeginDate;

  @NonNull
  public final LinearLayout lloDescription;

  @NonNull
  public final LinearLayout lloEndDate;

  @NonNull
  public final TextView tvBeginDateLabel;

  @NonNull
  public final TextView tvBeginDateValue;

  @NonNull
  public final TextView tvContragentLicenseTitle;

  @NonNull
  public final TextView tvDescriptionLabel;

  @NonNull
  public final TextView tvDescriptionValue;

  @NonNull
  public final TextView tvEndDateLabel;

  @NonNull
  public final TextView tvEndDateValue;

  /**
   * Plain assignment, with no checks: validation is done by bind before this runs.
   */
  private ItemTtInfoClientLicenseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lloBeginDate, @NonNull LinearLayout lloDescription,
      @NonNull LinearLayout lloEndDate, @NonNull TextView tvBeginDateLabel,
      @NonNull TextView tvBeginDateValue, @NonNull TextView tvContragentLicenseTitle,
      @NonNull TextView tvDescriptionLabel, @NonNull TextView tvDescriptionValue,
      @NonNull TextView tvEndDateLabel, @NonNull TextView tvEndDateValue) {
    this.rootView = rootView;
    this.lloBeginDate = lloBeginDate;
    this.lloDescription = lloDescription;
    this.lloEndDate = lloEndDate;
    this.tvBeginDateLabel = tvBeginDateLabel;
    this.tvBeginDateValue = tvBeginDateValue;
    this.tvContragentLicenseTitle = tvContragentLicenseTitle;
    this.tvDescriptionLabel = tvDescriptionLabel;
    this.tvDescriptionValue = tvDescriptionValue;
    this.tvEndDateLabel = tvEndDateLabel;
    this.tvEndDateValue = tvEndDateValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach; the caller adds getRoot() where needed.
   */
  @NonNull
  public static ItemTtInfoClientLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTtInfoClientLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item's root rather than the parent; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_tt_info_client_license, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTtInfoClientLicenseBinding bind(@NonNull View rootView) {
    // Updated before each findViewById, so at a break it identifies the view that was absent.
    int id;
    missingId: {
      // Lookups run in field order. Example: if only tvDescriptionValue is absent, the first seven
      // lookups succeed, and the error names tvDescriptionValue.
      id = R.id.lloBeginDate;
      LinearLayout lloBeginDate = rootView.findViewById(id);
      if (lloBeginDate == null) {
        break missingId;
      }
      id = R.id.lloDescription;
      LinearLayout lloDescription = rootView.findViewById(id);
      if (lloDescription == null) {
        break missingId;
      }
      id = R.id.lloEndDate;
      LinearLayout lloEndDate = rootView.findViewById(id);
      if (lloEndDate == null) {
        break missingId;
      }
      id = R.id.tvBeginDateLabel;
      TextView tvBeginDateLabel = rootView.findViewById(id);
      if (tvBeginDateLabel == null) {
        break missingId;
      }
      id = R.id.tvBeginDateValue;
      TextView tvBeginDateValue = rootView.findViewById(id);
      if (tvBeginDateValue == null) {
        break missingId;
      }
      id = R.id.tvContragentLicenseTitle;
      TextView tvContragentLicenseTitle = rootView.findViewById(id);
      if (tvContragentLicenseTitle == null) {
        break missingId;
      }
      id = R.id.tvDescriptionLabel;
      TextView tvDescriptionLabel = rootView.findViewById(id);
      if (tvDescriptionLabel == null) {
        break missingId;
      }
      id = R.id.tvDescriptionValue;
      TextView tvDescriptionValue = rootView.findViewById(id);
      if (tvDescriptionValue == null) {
        break missingId;
      }
      id = R.id.tvEndDateLabel;
      TextView tvEndDateLabel = rootView.findViewById(id);
      if (tvEndDateLabel == null) {
        break missingId;
      }
      id = R.id.tvEndDateValue;
      TextView tvEndDateValue = rootView.findViewById(id);
      if (tvEndDateValue == null) {
        break missingId;
      }
      // The root cast happens only after all ten views are found.
      return new ItemTtInfoClientLicenseBinding((LinearLayout) rootView, lloBeginDate, lloDescription, lloEndDate, tvBeginDateLabel, tvBeginDateValue, tvContragentLicenseTitle, tvDescriptionLabel, tvDescriptionValue, tvEndDateLabel, tvEndDateValue);
    }
    // Reached only by a break; getResourceName turns the ID into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
