/*
 * Gives typed access to the header row, card list and spinner of the content_products_cards
 * layout, so callers avoid repeated lookups. Both inflate methods build the view tree and pass its
 * root to bind. bind finds each required child by id and, if one is absent, throws with that
 * child's resource name. The constructor is private, so bind is the only way to get an instance,
 * and all fields are fixed once it returns.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentProductsCardsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cardHeaderLa;

  @NonNull
  public final RecyclerView productsCardsList;

  @NonNull
  public final Spinner spinnerCardChoicer;

  private ContentProductsCardsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cardHeaderLa, @NonNull RecyclerView productsCardsList,
      @NonNull Spinner spinnerCardChoicer) {
    this.rootView = rootView;
    this.cardHeaderLa = cardHeaderLa;
    this.productsCardsList = productsCardsList;
    this.spinnerCardChoicer = spinnerCardChoicer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProductsCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, so its layout width and
    // height attributes are not applied until something else sets them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProductsCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. The parent is still passed so the root's layout params
    // are built for that container, and attaching is done by hand below. If attachToParent is true
    // and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.content_products_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProductsCardsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_header_la;
      LinearLayout cardHeaderLa = rootView.findViewById(id);
      if (cardHeaderLa == null) {
        break missingId;
      }

      id = R.id.products_cards_list;
      RecyclerView productsCardsList = rootView.findViewById(id);
      if (productsCardsList == null) {
        break missingId;
      }

      id = R.id.spinner_card_choicer;
      Spinner spinnerCardChoicer = rootView.findViewById(id);
      if (spinnerCardChoicer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new ContentProductsCardsBinding((RelativeLayout) rootView, cardHeaderLa,
          productsCardsList, spinnerCardChoicer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
