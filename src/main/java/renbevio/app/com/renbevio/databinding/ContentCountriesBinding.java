/*
 * Binds a layout whose root is a NestedScrollView containing a LinearLayout and seven TextViews.
 * Inflating builds the tree and calls bind, which finds each of the eight children by ID in
 * declared order. It throws a NullPointerException naming the first absent one, so only a fully
 * resolved set reaches the private constructor. getRoot() returns the NestedScrollView itself.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentCountriesBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so getRoot() returns it without a cast; bind casts the incoming
   * view to this type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textViewAz;

  @NonNull
  public final TextView textViewIRu;

  @NonNull
  public final TextView textViewInfoBy;

  @NonNull
  public final TextView textViewInfoKg;

  @NonNull
  public final TextView textViewInfoKz;

  @NonNull
  public final TextView textViewInfoMd;

  @NonNull
  public final TextView textViewUa;

  /**
   * Stores eight child references plus the root and adds no checks, because bind has already
   * rejected nulls.
   */
  private ContentCountriesBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout linearLayout, @NonNull TextView textViewAz,
      @NonNull TextView textViewIRu, @NonNull TextView textViewInfoBy,
      @NonNull TextView textViewInfoKg, @NonNull TextView textViewInfoKz,
      @NonNull TextView textViewInfoMd, @NonNull TextView textViewUa) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.textViewAz = textViewAz;
    this.textViewIRu = textViewIRu;
    this.textViewInfoBy = textViewInfoBy;
    this.textViewInfoKg = textViewInfoKg;
    this.textViewInfoKz = textViewInfoKz;
    this.textViewInfoMd = textViewInfoMd;
    this.textViewUa = textViewUa;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCountriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form of the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root because attachToParent is false here; a non-null parent still
    // supplies its layout parameters.
    View root = inflater.inflate(R.layout.content_countries, parent, false);
    if (attachToParent) {
      // Adds the root to parent only on request; with attachToParent true, a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCountriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before calling findViewById, so a break leaves id pointing at the failed
    // lookup; for example, if only textViewInfoKz is missing, five lookups succeed and the sixth
    // breaks with id equal to R.id.textViewInfoKz.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textViewAz;
      TextView textViewAz = rootView.findViewById(id);
      if (textViewAz == null) {
        break missingId;
      }

      id = R.id.textViewIRu;
      TextView textViewIRu = rootView.findViewById(id);
      if (textViewIRu == null) {
        break missingId;
      }

      id = R.id.textViewInfoBy;
      TextView textViewInfoBy = rootView.findViewById(id);
      if (textViewInfoBy == null) {
        break missingId;
      }

      id = R.id.textViewInfoKg;
      TextView textViewInfoKg = rootView.findViewById(id);
      if (textViewInfoKg == null) {
        break missingId;
      }

      id = R.id.textViewInfoKz;
      TextView textViewInfoKz = rootView.findViewById(id);
      if (textViewInfoKz == null) {
        break missingId;
      }

      id = R.id.textViewInfoMd;
      TextView textViewInfoMd = rootView.findViewById(id);
      if (textViewInfoMd == null) {
        break missingId;
      }

      id = R.id.textViewUa;
      TextView textViewUa = rootView.findViewById(id);
      if (textViewUa == null) {
        break missingId;
      }

      // A root of another type fails this cast with ClassCastException after all lookups have
      // passed.
      return new ContentCountriesBinding((NestedScrollView) rootView, linearLayout, textViewAz,
          textViewIRu, textViewInfoBy, textViewInfoKg, textViewInfoKz, textViewInfoMd, textViewUa);
    }
    // getResourceName resolves the stored ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
