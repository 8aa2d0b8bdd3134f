/*
 * Binds the fragment_contacts_list layout: a RelativeLayout root containing a RecyclerView,
 * list_contacts, and a ProgressWheel from the materialishprogress library, progress_wheel. The
 * inflate methods inflate the layout and delegate to bind. bind looks up the list first and the
 * wheel second, and throws a NullPointerException naming whichever required id is missing first.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pnikosis.materialishprogress.ProgressWheel;

import renbevio.app.com.renbevio.R;

public final class FragmentContactsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listContacts;

  @NonNull
  public final ProgressWheel progressWheel;

  private FragmentContactsListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listContacts, @NonNull ProgressWheel progressWheel) {
    this.rootView = rootView;
    this.listContacts = listContacts;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflate call never attaches the root; addView does it when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static FragmentContactsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contacts_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsListBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here with id still naming that view, which the code after the block
    // turns into the exception message.
    missingId: {
      id = R.id.list_contacts;
      RecyclerView listContacts = (RecyclerView) rootView.findViewById(id);
      if (listContacts == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      // The view with id progress_wheel must be a ProgressWheel or a subclass of it, or this cast
      // throws ClassCastException.
      ProgressWheel progressWheel = (ProgressWheel) rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      // Runs only when both the list and the progress wheel were found; the root must then be a
      // RelativeLayout.
      return new FragmentContactsListBinding((RelativeLayout) rootView, listContacts,
          progressWheel);
    }
    // Converts the failing id into its resource name for the message, so it names either
    // list_contacts or progress_wheel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
