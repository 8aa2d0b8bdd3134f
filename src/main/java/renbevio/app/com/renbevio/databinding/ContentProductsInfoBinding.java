/*
 * Gives typed access to the content_products_info layout: a DataGrid, a header TableRow, an info
 * panel, a price header TextView and a RecyclerView. inflate builds the tree and always ends in
 * bind. bind resolves the five children by id in a fixed order and builds the instance only when
 * every one is present. Otherwise it throws NullPointerException naming the first absent id. The
 * list uses the id products_cards_list, which the cards layout also uses. This is harmless because
 * each bind searches only its own tree.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.controlls.DataGrid;

public final class ContentProductsInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DataGrid dataGridItems;

  @NonNull
  public final TableRow headerList;

  @NonNull
  public final LinearLayout infoPanelPlacement;

  @NonNull
  public final TextView priceHeader;

  @NonNull
  public final RecyclerView productsCardsList;

  private ContentProductsInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull DataGrid dataGridItems, @NonNull TableRow headerList,
      @NonNull LinearLayout infoPanelPlacement, @NonNull TextView priceHeader,
      @NonNull RecyclerView productsCardsList) {
    this.rootView = rootView;
    this.dataGridItems = dataGridItems;
    this.headerList = headerList;
    this.infoPanelPlacement = infoPanelPlacement;
    this.priceHeader = priceHeader;
    this.productsCardsList = productsCardsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProductsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from the layout are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProductsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so the instance is built the same way in both
    // cases. If attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.content_products_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProductsInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // findViewById searches rootView and all its descendants, so a matching id deeper in nested
    // layouts is still found. If several views are missing, the one checked first is reported.
    missingId: {
      id = R.id.dataGridItems;
      DataGrid dataGridItems = rootView.findViewById(id);
      if (dataGridItems == null) {
        break missingId;
      }

      id = R.id.header_list;
      TableRow headerList = rootView.findViewById(id);
      if (headerList == null) {
        break missingId;
      }

      id = R.id.infoPanelPlacement;
      LinearLayout infoPanelPlacement = rootView.findViewById(id);
      if (infoPanelPlacement == null) {
        break missingId;
      }

      id = R.id.price_header;
      TextView priceHeader = rootView.findViewById(id);
      if (priceHeader == null) {
        break missingId;
      }

      id = R.id.products_cards_list;
      RecyclerView productsCardsList = rootView.findViewById(id);
      if (productsCardsList == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order. The root must
      // be a RelativeLayout, or the cast throws ClassCastException.
      return new ContentProductsInfoBinding((RelativeLayout) rootView, dataGridItems, headerList,
          infoPanelPlacement, priceHeader, productsCardsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
