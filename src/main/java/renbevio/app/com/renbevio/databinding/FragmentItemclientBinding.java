/*
 * Binds the fragment_itemclient layout: a LinearLayout root and seven TextViews whose IDs all
 * start with content. The inflate methods create the view and hand it to bind. bind looks up each
 * TextView once, in the order the fields are declared, and returns the binding or throws naming
 * the first ID it could not find.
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

public final class FragmentItemclientBinding implements ViewBinding {
  /**
   * This root is held privately and exposed only through getRoot. The seven TextViews are public
   * final fields set once in the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentBegDate;

  @NonNull
  public final TextView contentContractHeaderName;

  @NonNull
  public final TextView contentDelayLimit;

  @NonNull
  public final TextView contentEndDate;

  @NonNull
  public final TextView contentHeader;

  @NonNull
  public final TextView contentInfo;

  @NonNull
  public final TextView contentSerNumb;

  private FragmentItemclientBinding(@NonNull LinearLayout rootView, @NonNull TextView contentBegDate,
      @NonNull TextView contentContractHeaderName, @NonNull TextView contentDelayLimit,
      @NonNull TextView contentEndDate, @NonNull TextView contentHeader,
      @NonNull TextView contentInfo, @NonNull TextView contentSerNumb) {
    this.rootView = rootView;
    this.contentBegDate = contentBegDate;
    this.contentContractHeaderName = contentContractHeaderName;
    this.contentDelayLimit = contentDelayLimit;
    this.contentEndDate = contentEndDate;
    this.contentHeader = contentHeader;
    this.contentInfo = contentInfo;
    this.contentSerNumb = contentSerNumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemclientBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemclientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false to the inflater leaves the adding to this method. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_itemclient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemclientBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Example: for a layout missing only contentInfo, the first five lookups succeed and id is
    // R.id.contentInfo when the break runs. contentSerNumb is never searched, so the exception
    // mentions contentInfo only.
    missingId: {
      id = R.id.contentBegDate;
      TextView contentBegDate = rootView.findViewById(id);
      if (contentBegDate == null) {
        break missingId;
      }

      id = R.id.contentContractHeaderName;
      TextView contentContractHeaderName = rootView.findViewById(id);
      if (contentContractHeaderName == null) {
        break missingId;
      }

      id = R.id.contentDelayLimit;
      TextView contentDelayLimit = rootView.findViewById(id);
      if (contentDelayLimit == null) {
        break missingId;
      }

      id = R.id.contentEndDate;
      TextView contentEndDate = rootView.findViewById(id);
      if (contentEndDate == null) {
        break missingId;
      }

      id = R.id.contentHeader;
      TextView contentHeader = rootView.findViewById(id);
      if (contentHeader == null) {
        break missingId;
      }

      id = R.id.contentInfo;
      TextView contentInfo = rootView.findViewById(id);
      if (contentInfo == null) {
        break missingId;
      }

      id = R.id.contentSerNumb;
      // This is the last lookup; passing it is the only way to reach the constructor call.
      TextView contentSerNumb = rootView.findViewById(id);
      if (contentSerNumb == null) {
        break missingId;
      }

      // The root cast comes after the child checks, so a non-LinearLayout root whose children are
      // all present throws ClassCastException instead of the missing-view error.
      return new FragmentItemclientBinding((LinearLayout) rootView, contentBegDate,
          contentContractHeaderName, contentDelayLimit, contentEndDate, contentHeader, contentInfo,
          contentSerNumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
