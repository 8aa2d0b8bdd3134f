/*
 * Holds the ten views of the dialog_orders_history layout, plus its LinearLayout root: a
 * RecyclerView, a TableRow, six TextViews and two plain Views. inflate creates the tree and passes
 * it to bind, which can also wrap a tree inflated elsewhere. bind looks up each id in a fixed
 * order. It either builds the holder with all fields non-null or throws, naming the first id it
 * could not find.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DialogOrdersHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDocuments;

  @NonNull
  public final TextView textDialogTitle;

  @NonNull
  public final TableRow trHeader;

  @NonNull
  public final TextView tvButtonCancel;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEmptyLabel;

  @NonNull
  public final TextView tvForm;

  @NonNull
  public final TextView tvQuantity;

  /**
   * Typed as plain View, so a view of any type carrying the vBottomLine id satisfies the lookup.
   */
  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vTopLine;

  private DialogOrdersHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDocuments, @NonNull TextView textDialogTitle,
      @NonNull TableRow trHeader, @NonNull TextView tvButtonCancel, @NonNull TextView tvDate,
      @NonNull TextView tvEmptyLabel, @NonNull TextView tvForm, @NonNull TextView tvQuantity,
      @NonNull View vBottomLine, @NonNull View vTopLine) {
    this.rootView = rootView;
    this.rvDocuments = rvDocuments;
    this.textDialogTitle = textDialogTitle;
    this.trHeader = trHeader;
    this.tvButtonCancel = tvButtonCancel;
    this.tvDate = tvDate;
    this.tvEmptyLabel = tvEmptyLabel;
    this.tvForm = tvForm;
    this.tvQuantity = tvQuantity;
    this.vBottomLine = vBottomLine;
    this.vTopLine = vTopLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root's layout_ attributes from the XML get no LayoutParams,
    // and the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the root, not parent, while parent still
    // provides LayoutParams; attaching is done by addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_orders_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrdersHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out with id still naming that lookup, so when several views
    // are absent only the earliest in this order, starting at rvDocuments, is reported.
    missingId: {
      id = R.id.rvDocuments;
      // findViewById searches the root and its descendants; a view with this id that is not a
      // RecyclerView throws ClassCastException here instead of taking the missing-id path.
      RecyclerView rvDocuments = rootView.findViewById(id);
      if (rvDocuments == null) {
        break missingId;
      }

      id = R.id.textDialogTitle;
      TextView textDialogTitle = rootView.findViewById(id);
      if (textDialogTitle == null) {
        break missingId;
      }

      id = R.id.trHeader;
      TableRow trHeader = rootView.findViewById(id);
      if (trHeader == null) {
        break missingId;
      }

      id = R.id.tvButtonCancel;
      TextView tvButtonCancel = rootView.findViewById(id);
      if (tvButtonCancel == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvEmptyLabel;
      TextView tvEmptyLabel = rootView.findViewById(id);
      if (tvEmptyLabel == null) {
        break missingId;
      }

      id = R.id.tvForm;
      TextView tvForm = rootView.findViewById(id);
      if (tvForm == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = rootView.findViewById(id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.vBottomLine;
      View vBottomLine = rootView.findViewById(id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.vTopLine;
      View vTopLine = rootView.findViewById(id);
      if (vTopLine == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups pass, so a root that is not a LinearLayout
      // throws ClassCastException rather than a missing-id error.
      return new DialogOrdersHistoryBinding((LinearLayout) rootView, rvDocuments, textDialogTitle,
          trHeader, tvButtonCancel, tvDate, tvEmptyLabel, tvForm, tvQuantity, vBottomLine,
          vTopLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
