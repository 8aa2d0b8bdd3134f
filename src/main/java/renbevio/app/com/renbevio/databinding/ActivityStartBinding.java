/*
 * Binds the activity_start layout, whose root must be a DrawerLayout and whose tree holds a
 * toolbar, a navigation view and content containers. inflate produces the view tree, and bind then
 * resolves fourteen fields, thirteen by ID lookup and one by casting the root, before the private
 * constructor stores them. If any lookup returns null, bind throws with the name of that ID rather
 * than returning a binding.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

import renbevio.app.com.renbevio.R;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout containerBody;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * The same object as the private root, not a separate child, so either reference reaches the
   * drawer.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView renbevioTextHeaderVisit2;

  @NonNull
  public final ConstraintLayout laytexUrgent;

  @NonNull
  public final TextView laytexUrgentButton;

  @NonNull
  public final TextView laytexUrgentTex;

  @NonNull
  public final TextView laytexUrgentTimeNameTex;

  @NonNull
  public final TextView laytexUrgentTimeTex;

  @NonNull
  public final LinearLayout laytextClock;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final View questIndicatorPhotoLine;

  @NonNull
  public final TextView textClock;

  @NonNull
  public final Toolbar toolbar;

  private ActivityStartBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout containerBody,
      @NonNull ConstraintLayout contentContainer, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView renbevioTextHeaderVisit2, @NonNull ConstraintLayout laytexUrgent,
      @NonNull TextView laytexUrgentButton, @NonNull TextView laytexUrgentTex,
      @NonNull TextView laytexUrgentTimeNameTex, @NonNull TextView laytexUrgentTimeTex,
      @NonNull LinearLayout laytextClock, @NonNull NavigationView navView,
      @NonNull View questIndicatorPhotoLine, @NonNull TextView textClock,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.containerBody = containerBody;
    this.contentContainer = contentContainer;
    this.drawerLayout = drawerLayout;
    this.renbevioTextHeaderVisit2 = renbevioTextHeaderVisit2;
    this.laytexUrgent = laytexUrgent;
    this.laytexUrgentButton = laytexUrgentButton;
    this.laytexUrgentTex = laytexUrgentTex;
    this.laytexUrgentTimeNameTex = laytexUrgentTimeNameTex;
    this.laytexUrgentTimeTex = laytexUrgentTimeTex;
    this.laytextClock = laytextClock;
    this.navView = navView;
    this.questIndicatorPhotoLine = questIndicatorPhotoLine;
    this.textClock = textClock;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the caller decides where the root view
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; false keeps the inflater from attaching, and
    // addView does so below when asked. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so the break that follows a null result leaves id
    // pointing at the view that was not found.
    missingId: {
      id = R.id.container_body;
      FrameLayout containerBody = rootView.findViewById(id);
      if (containerBody == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      // The cast sits between lookups. Once container_body and content_container are found, a root
      // that is not a DrawerLayout throws ClassCastException here, before the remaining IDs are
      // checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.renbevio_text_header_visit2;
      TextView renbevioTextHeaderVisit2 = rootView.findViewById(id);
      if (renbevioTextHeaderVisit2 == null) {
        break missingId;
      }

      id = R.id.laytexUrgent;
      ConstraintLayout laytexUrgent = rootView.findViewById(id);
      if (laytexUrgent == null) {
        break missingId;
      }

      id = R.id.laytexUrgentButton;
      TextView laytexUrgentButton = rootView.findViewById(id);
      if (laytexUrgentButton == null) {
        break missingId;
      }

      id = R.id.laytexUrgentTex;
      TextView laytexUrgentTex = rootView.findViewById(id);
      if (laytexUrgentTex == null) {
        break missingId;
      }

      id = R.id.laytexUrgentTimeNameTex;
      TextView laytexUrgentTimeNameTex = rootView.findViewById(id);
      if (laytexUrgentTimeNameTex == null) {
        break missingId;
      }

      id = R.id.laytexUrgentTimeTex;
      TextView laytexUrgentTimeTex = rootView.findViewById(id);
      if (laytexUrgentTimeTex == null) {
        break missingId;
      }

      id = R.id.laytextClock;
      LinearLayout laytextClock = rootView.findViewById(id);
      if (laytextClock == null) {
        break missingId;
      }

      id = R.id.nav_view;
      // The result is assigned to a Material NavigationView, so the view with this ID must be that
      // class or a subclass, or the assignment throws ClassCastException.
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.quest_indicatorPhotoLine;
      View questIndicatorPhotoLine = rootView.findViewById(id);
      if (questIndicatorPhotoLine == null) {
        break missingId;
      }

      id = R.id.textClock;
      TextView textClock = rootView.findViewById(id);
      if (textClock == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Toolbar here is the AndroidX appcompat class, so the view with this ID must be that class
      // or a subclass.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all thirteen lookups succeeded; the root is cast again to fill the
      // private root field.
      return new ActivityStartBinding((DrawerLayout) rootView, containerBody, contentContainer,
          drawerLayout, renbevioTextHeaderVisit2, laytexUrgent, laytexUrgentButton, laytexUrgentTex,
          laytexUrgentTimeNameTex, laytexUrgentTimeTex, laytextClock, navView,
          questIndicatorPhotoLine, textClock, toolbar);
    }
    // Gives the resource name of the ID that failed. For example, a layout that has every earlier
    // view but lacks textClock yields a message ending in id/textClock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
