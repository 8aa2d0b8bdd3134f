/*
 * Holds direct references to the seven named child views of the fragment_debtors_items layout,
 * whose root is a LinearLayout. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated view straight to bind. bind finds
 * every child once, so later code reads the public fields instead of searching the hierarchy
 * again.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class FragmentDebtorsItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clientName;

  @NonNull
  public final LinearLayout debtorsListByClient;

  @NonNull
  public final LinearLayout linearLayoutOtgr;

  @NonNull
  public final ImageView nodeImage;

  @NonNull
  public final TextView textViewOtgrTesNO;

  @NonNull
  public final TextView totalBalances;

  @NonNull
  public final TextView totalOver;

  private FragmentDebtorsItemsBinding(@NonNull LinearLayout rootView, @NonNull TextView clientName,
      @NonNull LinearLayout debtorsListByClient, @NonNull LinearLayout linearLayoutOtgr,
      @NonNull ImageView nodeImage, @NonNull TextView textViewOtgrTesNO,
      @NonNull TextView totalBalances, @NonNull TextView totalOver) {
    this.rootView = rootView;
    this.clientName = clientName;
    this.debtorsListByClient = debtorsListByClient;
    this.linearLayoutOtgr = linearLayoutOtgr;
    this.nodeImage = nodeImage;
    this.textViewOtgrTesNO = textViewOtgrTesNO;
    this.totalBalances = totalBalances;
    this.totalOver = totalOver;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebtorsItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebtorsItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that suit
    // parent, while the add is left to the lines below. Because of that add, parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_debtors_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebtorsItemsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // id always holds the last ID tried, so a break leads to the lookup of that name. For example,
    // if clientName and debtors_list_by_client are found but linearLayoutOtgr is not, the message
    // names linearLayoutOtgr and no later view is searched.
    missingId: {
      id = R.id.clientName;
      TextView clientName = rootView.findViewById(id);
      if (clientName == null) {
        break missingId;
      }

      id = R.id.debtors_list_by_client;
      LinearLayout debtorsListByClient = rootView.findViewById(id);
      if (debtorsListByClient == null) {
        break missingId;
      }

      id = R.id.linearLayoutOtgr;
      LinearLayout linearLayoutOtgr = rootView.findViewById(id);
      if (linearLayoutOtgr == null) {
        break missingId;
      }

      id = R.id.node_image;
      ImageView nodeImage = rootView.findViewById(id);
      if (nodeImage == null) {
        break missingId;
      }

      id = R.id.textViewOtgrTesNO;
      TextView textViewOtgrTesNO = rootView.findViewById(id);
      if (textViewOtgrTesNO == null) {
        break missingId;
      }

      id = R.id.totalBalances;
      TextView totalBalances = rootView.findViewById(id);
      if (totalBalances == null) {
        break missingId;
      }

      id = R.id.totalOver;
      TextView totalOver = rootView.findViewById(id);
      if (totalOver == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view passed to bind is not a LinearLayout, even
      // when every child was found.
      return new FragmentDebtorsItemsBinding((LinearLayout) rootView, clientName,
          debtorsListByClient, linearLayoutOtgr, nodeImage, textViewOtgrTesNO, totalBalances,
          totalOver);
    }
    // getResourceName gives the full name in the form package:id/entry, so the exception text is
    // readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
