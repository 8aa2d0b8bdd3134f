/*
 * Binds the content_feedback layout, a scrolling form whose root is a NestedScrollView, to typed
 * fields: text inputs, buttons, a photo list, and several text and row views. Both inflate methods
 * build the view tree and hand it to bind, which looks up twenty-two child views by id in field
 * order and passes them to the private constructor. bind can also be called on a tree that already
 * exists. Every field is final and set to a non-null view once construction succeeds, so callers
 * need not check them.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentFeedbackBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This class only stores the buttons and other views; it sets no listeners, text or adapters on
   * any of them.
   */
  @NonNull
  public final ImageButton addBackupButton;

  @NonNull
  public final RelativeLayout addBackupContainer;

  @NonNull
  public final ImageButton addScrshotButton;

  @NonNull
  public final EditText inputBodyMail;

  @NonNull
  public final EditText inputTitle;

  @NonNull
  public final LinearLayout ipPhone1;

  @NonNull
  public final LinearLayout ipPhone2;

  @NonNull
  public final LinearLayout ipPhone3;

  @NonNull
  public final LinearLayout ipTelegram;

  @NonNull
  public final LinearLayout ipViber;

  @NonNull
  public final TextView myFIO;

  @NonNull
  public final TextView myFilial;

  @NonNull
  public final TextView myLogin;

  @NonNull
  public final TextView myOrgStruct;

  /**
   * myPhone is typed as an EditText, unlike the other my-prefixed views, which are TextViews; a
   * layout change that turns it into a plain TextView would break the cast in bind.
   */
  @NonNull
  public final EditText myPhone;

  @NonNull
  public final TextView myType;

  /**
   * photoListView is the only RecyclerView here and is returned with no adapter or layout manager
   * set by this class.
   */
  @NonNull
  public final RecyclerView photoListView;

  @NonNull
  public final Button sendMail;

  @NonNull
  public final TextView textIpPhone1;

  @NonNull
  public final TextView textIpPhone2;

  @NonNull
  public final TextView textIpPhone3;

  @NonNull
  public final TextView textViewInfoWork;

  /**
   * Arguments must arrive in field order. Many share a type (nine TextViews, five LinearLayouts,
   * three EditTexts, two ImageButtons), so swapping two of them still compiles but binds the wrong
   * view to a field.
   */
  private ContentFeedbackBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton addBackupButton, @NonNull RelativeLayout addBackupContainer,
      @NonNull ImageButton addScrshotButton, @NonNull EditText inputBodyMail,
      @NonNull EditText inputTitle, @NonNull LinearLayout ipPhone1, @NonNull LinearLayout ipPhone2,
      @NonNull LinearLayout ipPhone3, @NonNull LinearLayout ipTelegram,
      @NonNull LinearLayout ipViber, @NonNull TextView myFIO, @NonNull TextView myFilial,
      @NonNull TextView myLogin, @NonNull TextView myOrgStruct, @NonNull EditText myPhone,
      @NonNull TextView myType, @NonNull RecyclerView photoListView, @NonNull Button sendMail,
      @NonNull TextView textIpPhone1, @NonNull TextView textIpPhone2, @NonNull TextView textIpPhone3,
      @NonNull TextView textViewInfoWork) {
    this.rootView = rootView;
    this.addBackupButton = addBackupButton;
    this.addBackupContainer = addBackupContainer;
    this.addScrshotButton = addScrshotButton;
    this.inputBodyMail = inputBodyMail;
    this.inputTitle = inputTitle;
    this.ipPhone1 = ipPhone1;
    this.ipPhone2 = ipPhone2;
    this.ipPhone3 = ipPhone3;
    this.ipTelegram = ipTelegram;
    this.ipViber = ipViber;
    this.myFIO = myFIO;
    this.myFilial = myFilial;
    this.myLogin = myLogin;
    this.myOrgStruct = myOrgStruct;
    this.myPhone = myPhone;
    this.myType = myType;
    this.photoListView = photoListView;
    this.sendMail = sendMail;
    this.textIpPhone1 = textIpPhone1;
    this.textIpPhone2 = textIpPhone2;
    this.textIpPhone3 = textIpPhone3;
    this.textViewInfoWork = textViewInfoWork;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching happens by hand afterwards. So
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.content_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFeedbackBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress. When a lookup returns null, the break leaves the
    // block with id still set to that view, so the error names the first missing one. For example,
    // if add_scrshot_button is absent, the two earlier lookups succeed, id is
    // R.id.add_scrshot_button at the break, and none of the later lookups run.
    int id;
    missingId: {
      id = R.id.add_backup_button;
      ImageButton addBackupButton = rootView.findViewById(id);
      if (addBackupButton == null) {
        break missingId;
      }

      id = R.id.add_backup_container;
      RelativeLayout addBackupContainer = rootView.findViewById(id);
      if (addBackupContainer == null) {
        break missingId;
      }

      id = R.id.add_scrshot_button;
      ImageButton addScrshotButton = rootView.findViewById(id);
      if (addScrshotButton == null) {
        break missingId;
      }

      id = R.id.input_body_mail;
      EditText inputBodyMail = rootView.findViewById(id);
      if (inputBodyMail == null) {
        break missingId;
      }

      id = R.id.input_title;
      EditText inputTitle = rootView.findViewById(id);
      if (inputTitle == null) {
        break missingId;
      }

      id = R.id.ip_phone_1;
      LinearLayout ipPhone1 = rootView.findViewById(id);
      if (ipPhone1 == null) {
        break missingId;
      }

      id = R.id.ip_phone_2;
      LinearLayout ipPhone2 = rootView.findViewById(id);
      if (ipPhone2 == null) {
        break missingId;
      }

      id = R.id.ip_phone_3;
      LinearLayout ipPhone3 = rootView.findViewById(id);
      if (ipPhone3 == null) {
        break missingId;
      }

      id = R.id.ip_telegram;
      LinearLayout ipTelegram = rootView.findViewById(id);
      if (ipTelegram == null) {
        break missingId;
      }

      id = R.id.ip_viber;
      LinearLayout ipViber = rootView.findViewById(id);
      if (ipViber == null) {
        break missingId;
      }

      // The ids from here to myType are already camel case, so their fields carry the id names
      // unchanged, unlike the snake_case ids above.
      id = R.id.myFIO;
      TextView myFIO = rootView.findViewById(id);
      if (myFIO == null) {
        break missingId;
      }

      id = R.id.myFilial;
      TextView myFilial = rootView.findViewById(id);
      if (myFilial == null) {
        break missingId;
      }

      id = R.id.myLogin;
      TextView myLogin = rootView.findViewById(id);
      if (myLogin == null) {
        break missingId;
      }

      id = R.id.myOrgStruct;
      TextView myOrgStruct = rootView.findViewById(id);
      if (myOrgStruct == null) {
        break missingId;
      }

      id = R.id.myPhone;
      EditText myPhone = rootView.findViewById(id);
      if (myPhone == null) {
        break missingId;
      }

      id = R.id.myType;
      TextView myType = rootView.findViewById(id);
      if (myType == null) {
        break missingId;
      }

      id = R.id.photo_listView;
      RecyclerView photoListView = rootView.findViewById(id);
      if (photoListView == null) {
        break missingId;
      }

      id = R.id.send_mail;
      Button sendMail = rootView.findViewById(id);
      if (sendMail == null) {
        break missingId;
      }

      id = R.id.text_ip_phone_1;
      TextView textIpPhone1 = rootView.findViewById(id);
      if (textIpPhone1 == null) {
        break missingId;
      }

      id = R.id.text_ip_phone_2;
      TextView textIpPhone2 = rootView.findViewById(id);
      if (textIpPhone2 == null) {
        break missingId;
      }

      id = R.id.text_ip_phone_3;
      TextView textIpPhone3 = rootView.findViewById(id);
      if (textIpPhone3 == null) {
        break missingId;
      }

      id = R.id.textViewInfoWork;
      TextView textViewInfoWork = rootView.findViewById(id);
      if (textViewInfoWork == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a NestedScrollView. A tree with another root type
      // passes every lookup above and then fails here with a ClassCastException instead of the
      // missing-view error.
      return new ContentFeedbackBinding((NestedScrollView) rootView, addBackupButton,
          addBackupContainer, addScrshotButton, inputBodyMail, inputTitle, ipPhone1, ipPhone2,
          ipPhone3, ipTelegram, ipViber, myFIO, myFilial, myLogin, myOrgStruct, myPhone, myType,
          photoListView, sendMail, textIpPhone1, textIpPhone2, textIpPhone3, textViewInfoWork);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
