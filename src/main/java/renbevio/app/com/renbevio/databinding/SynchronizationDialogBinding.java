/*
 * Binds the synchronization_dialog layout, a LinearLayout root with two LinearLayout sections, a
 * title TextView and two RadioButtons. bind looks up five child ids in order and stops at the
 * first absent one. The sixth field, synchronizationForm, is not looked up at all but is the root
 * itself, so it and getRoot() return the same view.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class SynchronizationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutFullRecive;

  @NonNull
  public final LinearLayout layoutSendAll;

  @NonNull
  public final TextView syncDialogTitle;

  @NonNull
  public final RadioButton syncReceiveFullOption;

  @NonNull
  public final RadioButton syncSendMediaFiles;

  /**
   * Same object as rootView; bind fills it from the cast root rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout synchronizationForm;

  private SynchronizationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutFullRecive, @NonNull LinearLayout layoutSendAll,
      @NonNull TextView syncDialogTitle, @NonNull RadioButton syncReceiveFullOption,
      @NonNull RadioButton syncSendMediaFiles, @NonNull LinearLayout synchronizationForm) {
    this.rootView = rootView;
    this.layoutFullRecive = layoutFullRecive;
    this.layoutSendAll = layoutSendAll;
    this.syncDialogTitle = syncDialogTitle;
    this.syncReceiveFullOption = syncReceiveFullOption;
    this.syncSendMediaFiles = syncSendMediaFiles;
    this.synchronizationForm = synchronizationForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SynchronizationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SynchronizationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the dialog's own root; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.synchronization_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SynchronizationDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Order is layout_full_recive, layout_sendAll, sync_dialog_title, sync_receive_full_option,
    // sync_send_media_files; the first absent id is the one reported.
    missingId: {
      id = R.id.layout_full_recive;
      LinearLayout layoutFullRecive = (LinearLayout) rootView.findViewById(id);
      if (layoutFullRecive == null) {
        break missingId;
      }

      id = R.id.layout_sendAll;
      LinearLayout layoutSendAll = (LinearLayout) rootView.findViewById(id);
      if (layoutSendAll == null) {
        break missingId;
      }

      id = R.id.sync_dialog_title;
      TextView syncDialogTitle = (TextView) rootView.findViewById(id);
      if (syncDialogTitle == null) {
        break missingId;
      }

      id = R.id.sync_receive_full_option;
      // The cast throws ClassCastException if the view under this id is another kind of button,
      // such as a CheckBox.
      RadioButton syncReceiveFullOption = (RadioButton) rootView.findViewById(id);
      if (syncReceiveFullOption == null) {
        break missingId;
      }

      id = R.id.sync_send_media_files;
      RadioButton syncSendMediaFiles = (RadioButton) rootView.findViewById(id);
      if (syncSendMediaFiles == null) {
        break missingId;
      }

      // No findViewById here: the root is used as synchronizationForm, so this field can never be
      // missing and no id is checked for it.
      LinearLayout synchronizationForm = (LinearLayout) rootView;

      return new SynchronizationDialogBinding((LinearLayout) rootView, layoutFullRecive,
          layoutSendAll, syncDialogTitle, syncReceiveFullOption, syncSendMediaFiles,
          synchronizationForm);
    }
    // Only reached through a break; id names the child that failed, turned into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
