/*
 * Gives typed access to an item layout with a LinearLayout root holding a plain View, three
 * LinearLayouts and four TextViews. inflate creates the tree and passes it to bind. bind finds all
 * eight children by ID, one after another, and builds the binding only if every one exists.
 * Otherwise it throws NullPointerException, naming the first ID that was not found.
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

public final class BalanceListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so the view at line_grey may be of any class without causing a cast failure.
   */
  @NonNull
  public final View lineGrey;

  @NonNull
  public final LinearLayout linearLayoutDogovor;

  @NonNull
  public final LinearLayout linearLayoutOtgr;

  @NonNull
  public final LinearLayout linearLayoutProsr;

  @NonNull
  public final TextView textViewDolg;

  @NonNull
  public final TextView textViewNumberContent;

  @NonNull
  public final TextView textViewOtgr;

  @NonNull
  public final TextView textViewProsr;

  /**
   * Private, so instances exist only after bind has found all eight children.
   */
  private BalanceListItemBinding(@NonNull LinearLayout rootView, @NonNull View lineGrey,
      @NonNull LinearLayout linearLayoutDogovor, @NonNull LinearLayout linearLayoutOtgr,
      @NonNull LinearLayout linearLayoutProsr, @NonNull TextView textViewDolg,
      @NonNull TextView textViewNumberContent, @NonNull TextView textViewOtgr,
      @NonNull TextView textViewProsr) {
    this.rootView = rootView;
    this.lineGrey = lineGrey;
    this.linearLayoutDogovor = linearLayoutDogovor;
    this.linearLayoutOtgr = linearLayoutOtgr;
    this.linearLayoutProsr = linearLayoutProsr;
    this.textViewDolg = textViewDolg;
    this.textViewNumberContent = textViewNumberContent;
    this.textViewOtgr = textViewOtgr;
    this.textViewProsr = textViewProsr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalanceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but no attach lets the inflater size the root for that parent. Adding
    // it is done below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.balance_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break out of this block leaves id at the failing lookup's ID. For example, if textViewOtgr
    // is missing, the four lookups before it succeed, and textViewProsr is never searched for.
    missingId: {
      id = R.id.line_grey;
      // findViewById checks the root and its descendants, so an ID set on the root itself would
      // also be found.
      View lineGrey = rootView.findViewById(id);
      if (lineGrey == null) {
        break missingId;
      }

      id = R.id.linearLayoutDogovor;
      LinearLayout linearLayoutDogovor = rootView.findViewById(id);
      if (linearLayoutDogovor == null) {
        break missingId;
      }

      id = R.id.linearLayoutOtgr;
      LinearLayout linearLayoutOtgr = rootView.findViewById(id);
      if (linearLayoutOtgr == null) {
        break missingId;
      }

      id = R.id.linearLayoutProsr;
      LinearLayout linearLayoutProsr = rootView.findViewById(id);
      if (linearLayoutProsr == null) {
        break missingId;
      }

      id = R.id.textViewDolg;
      TextView textViewDolg = rootView.findViewById(id);
      if (textViewDolg == null) {
        break missingId;
      }

      id = R.id.textViewNumberContent;
      TextView textViewNumberContent = rootView.findViewById(id);
      if (textViewNumberContent == null) {
        break missingId;
      }

      id = R.id.textViewOtgr;
      TextView textViewOtgr = rootView.findViewById(id);
      if (textViewOtgr == null) {
        break missingId;
      }

      id = R.id.textViewProsr;
      TextView textViewProsr = rootView.findViewById(id);
      if (textViewProsr == null) {
        break missingId;
      }

      // This cast fails with ClassCastException unless the root element is a LinearLayout.
      return new BalanceListItemBinding((LinearLayout) rootView, lineGrey, linearLayoutDogovor,
          linearLayoutOtgr, linearLayoutProsr, textViewDolg, textViewNumberContent, textViewOtgr,
          textViewProsr);
    }
    // The name comes in "package:id/entry" form, so the message shows the layout ID as written,
    // such as ":id/textViewOtgr".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
