/*
 * Binds the content_share layout: a CheckBox, a LinearLayout, a ListView, two TextView labels and
 * a plain View under a RelativeLayout root. inflate creates the tree and passes it to bind, which
 * resolves the six ids one after another. The private constructor runs only when all of them were
 * found, so the binding never holds a null field.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBoxAb;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ListView listQ;

  @NonNull
  public final TextView textCheckQH;

  @NonNull
  public final TextView textLabelFind;

  /**
   * Declared as plain View, so any view class under the underline id is accepted; no
   * ClassCastException can come from this lookup.
   */
  @NonNull
  public final View underline;

  private ContentShareBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkBoxAb,
      @NonNull LinearLayout linearLayout, @NonNull ListView listQ, @NonNull TextView textCheckQH,
      @NonNull TextView textLabelFind, @NonNull View underline) {
    this.rootView = rootView;
    this.checkBoxAb = checkBoxAb;
    this.linearLayout = linearLayout;
    this.listQ = listQ;
    this.textCheckQH = textCheckQH;
    this.textLabelFind = textLabelFind;
    this.underline = underline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the result is the layout root. A true attachToParent requires a
    // non-null parent, which then receives the view through addView.
    View root = inflater.inflate(R.layout.content_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentShareBinding bind(@NonNull View rootView) {
    // The id of the first view not found is reported in the exception below.
    int id;
    // Stops at the first null lookup, leaving that id for the message. If list_q is missing,
    // textCheckQH, textLabelFind and underline are never searched.
    missingId: {
      id = R.id.checkBoxAb;
      CheckBox checkBoxAb = rootView.findViewById(id);
      if (checkBoxAb == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.list_q;
      ListView listQ = rootView.findViewById(id);
      if (listQ == null) {
        break missingId;
      }

      id = R.id.textCheckQH;
      TextView textCheckQH = rootView.findViewById(id);
      if (textCheckQH == null) {
        break missingId;
      }

      id = R.id.textLabelFind;
      TextView textLabelFind = rootView.findViewById(id);
      if (textLabelFind == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = rootView.findViewById(id);
      if (underline == null) {
        break missingId;
      }

      // All six children were found; the root must also be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new ContentShareBinding((RelativeLayout) rootView, checkBoxAb, linearLayout, listQ,
          textCheckQH, textLabelFind, underline);
    }
    // Only reached on a miss; the resource name of the failing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
