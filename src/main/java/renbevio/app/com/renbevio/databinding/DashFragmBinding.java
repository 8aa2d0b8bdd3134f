/*
 * Binds the dash_fragm layout, whose root is a ConstraintLayout, to twenty-one typed fields, so
 * callers reach its dashboard items, cards, text views, exit button and sync icon without their
 * own lookups. inflate builds the tree from the layout resource and passes the root to bind, which
 * resolves each child by ID in field order and throws naming the first ID it cannot find. One
 * field, container, is not looked up at all: it is the root itself, so container and getRoot
 * return the same object.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DashFragmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backgroundDashboardItem;

  @NonNull
  public final LinearLayout backgroundDashboardItem2;

  @NonNull
  public final LinearLayout backgroundDashboardItem3;

  @NonNull
  public final LinearLayout backgroundDashboardItem4;

  @NonNull
  public final AppCompatButton btnExit;

  /**
   * The same instance as rootView; changes made through either reference affect the one root view.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Guideline positions constraints inside the ConstraintLayout and draws nothing, but it is still
   * found and held like any other child view.
   */
  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final ImageView imageViewSyncIco;

  @NonNull
  public final LinearLayout resultContainer;

  @NonNull
  public final TextView textIn;

  @NonNull
  public final TextView textIn2;

  @NonNull
  public final TextView textIn3;

  @NonNull
  public final TextView textIn4;

  @NonNull
  public final TextView textInfoD2a;

  @NonNull
  public final TextView textInfoD2a4;

  @NonNull
  public final CardView textInfoD2aCard;

  @NonNull
  public final TextView textInfoDa;

  @NonNull
  public final TextView textInfoDa3;

  @NonNull
  public final CardView textInfoDaCard;

  @NonNull
  public final TextView textSyncInfo;

  @NonNull
  public final TextView textViewUserName;

  /**
   * Only bind calls this, with every argument non-null. Many parameters share a type, such as the
   * six TextView parameters from textIn to textInfoD2a4, so this order must match the call in
   * bind: swapping two of them would still compile but would wire the wrong view to a field.
   */
  private DashFragmBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backgroundDashboardItem, @NonNull LinearLayout backgroundDashboardItem2,
      @NonNull LinearLayout backgroundDashboardItem3,
      @NonNull LinearLayout backgroundDashboardItem4, @NonNull AppCompatButton btnExit,
      @NonNull ConstraintLayout container, @NonNull Guideline guidelineHorizontal,
      @NonNull ImageView imageViewSyncIco, @NonNull LinearLayout resultContainer,
      @NonNull TextView textIn, @NonNull TextView textIn2, @NonNull TextView textIn3,
      @NonNull TextView textIn4, @NonNull TextView textInfoD2a, @NonNull TextView textInfoD2a4,
      @NonNull CardView textInfoD2aCard, @NonNull TextView textInfoDa,
      @NonNull TextView textInfoDa3, @NonNull CardView textInfoDaCard,
      @NonNull TextView textSyncInfo, @NonNull TextView textViewUserName) {
    this.rootView = rootView;
    this.backgroundDashboardItem = backgroundDashboardItem;
    this.backgroundDashboardItem2 = backgroundDashboardItem2;
    this.backgroundDashboardItem3 = backgroundDashboardItem3;
    this.backgroundDashboardItem4 = backgroundDashboardItem4;
    this.btnExit = btnExit;
    this.container = container;
    this.guidelineHorizontal = guidelineHorizontal;
    this.imageViewSyncIco = imageViewSyncIco;
    this.resultContainer = resultContainer;
    this.textIn = textIn;
    this.textIn2 = textIn2;
    this.textIn3 = textIn3;
    this.textIn4 = textIn4;
    this.textInfoD2a = textInfoD2a;
    this.textInfoD2a4 = textInfoD2a4;
    this.textInfoD2aCard = textInfoD2aCard;
    this.textInfoDa = textInfoDa;
    this.textInfoDa3 = textInfoDa3;
    this.textInfoDaCard = textInfoDaCard;
    this.textSyncInfo = textSyncInfo;
    this.textViewUserName = textViewUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params are not derived from any container.
   */
  @NonNull
  public static DashFragmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashFragmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's root rather than parent; that root
    // is what bind needs. parent still supplies layout params.
    View root = inflater.inflate(R.layout.dash_fragm, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout and must contain every ID below. A missing ID throws
   * NullPointerException with its resource name, while a root of another class throws
   * ClassCastException at the container cast, before the lookups after it run.
   */
  @NonNull
  public static DashFragmBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // break missingId leaves this block for the throw below, with id holding the ID that failed.
    missingId: {
      id = R.id.background_dashboard_item;
      // findViewById searches rootView and its descendants and returns null when none carries this
      // ID.
      LinearLayout backgroundDashboardItem = rootView.findViewById(id);
      if (backgroundDashboardItem == null) {
        break missingId;
      }

      id = R.id.background_dashboard_item2;
      LinearLayout backgroundDashboardItem2 = rootView.findViewById(id);
      if (backgroundDashboardItem2 == null) {
        break missingId;
      }

      id = R.id.background_dashboard_item3;
      LinearLayout backgroundDashboardItem3 = rootView.findViewById(id);
      if (backgroundDashboardItem3 == null) {
        break missingId;
      }

      id = R.id.background_dashboard_item4;
      LinearLayout backgroundDashboardItem4 = rootView.findViewById(id);
      if (backgroundDashboardItem4 == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      AppCompatButton btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      // No lookup happens here, because the root doubles as container. id is left unchanged, and
      // the next statement overwrites it before any break can read it.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = rootView.findViewById(id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.imageViewSyncIco;
      ImageView imageViewSyncIco = rootView.findViewById(id);
      if (imageViewSyncIco == null) {
        break missingId;
      }

      id = R.id.result_container;
      LinearLayout resultContainer = rootView.findViewById(id);
      if (resultContainer == null) {
        break missingId;
      }

      id = R.id.textIn;
      TextView textIn = rootView.findViewById(id);
      if (textIn == null) {
        break missingId;
      }

      id = R.id.textIn2;
      TextView textIn2 = rootView.findViewById(id);
      if (textIn2 == null) {
        break missingId;
      }

      id = R.id.textIn3;
      TextView textIn3 = rootView.findViewById(id);
      if (textIn3 == null) {
        break missingId;
      }

      id = R.id.textIn4;
      TextView textIn4 = rootView.findViewById(id);
      if (textIn4 == null) {
        break missingId;
      }

      id = R.id.textInfoD2a;
      TextView textInfoD2a = rootView.findViewById(id);
      if (textInfoD2a == null) {
        break missingId;
      }

      id = R.id.textInfoD2a4;
      TextView textInfoD2a4 = rootView.findViewById(id);
      if (textInfoD2a4 == null) {
        break missingId;
      }

      id = R.id.textInfoD2aCard;
      // The layout must declare this ID on a CardView. A view of another class with the same ID
      // fails this assignment with ClassCastException, not with the missing-view error.
      CardView textInfoD2aCard = rootView.findViewById(id);
      if (textInfoD2aCard == null) {
        break missingId;
      }

      id = R.id.textInfoDa;
      TextView textInfoDa = rootView.findViewById(id);
      if (textInfoDa == null) {
        break missingId;
      }

      id = R.id.textInfoDa3;
      TextView textInfoDa3 = rootView.findViewById(id);
      if (textInfoDa3 == null) {
        break missingId;
      }

      id = R.id.textInfoDaCard;
      CardView textInfoDaCard = rootView.findViewById(id);
      if (textInfoDaCard == null) {
        break missingId;
      }

      id = R.id.textSyncInfo;
      TextView textSyncInfo = rootView.findViewById(id);
      if (textSyncInfo == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView textViewUserName = rootView.findViewById(id);
      if (textViewUserName == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The root goes in twice, once as rootView
      // and once as container, so both fields refer to one view.
      return new DashFragmBinding((ConstraintLayout) rootView, backgroundDashboardItem,
          backgroundDashboardItem2, backgroundDashboardItem3, backgroundDashboardItem4, btnExit,
          container, guidelineHorizontal, imageViewSyncIco, resultContainer, textIn, textIn2,
          textIn3, textIn4, textInfoD2a, textInfoD2a4, textInfoD2aCard, textInfoDa, textInfoDa3,
          textInfoDaCard, textSyncInfo, textViewUserName);
    }
    // getResourceName gives the package:type/entry form of the failing ID, for example a name
    // ending in id/textSyncInfo when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
