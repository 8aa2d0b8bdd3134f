/*
 * Gives typed access to the content_send_mail layout, whose root is a NestedScrollView. It holds
 * thirteen children: four EditText inputs, five LinearLayout containers, one AppCompatButton and
 * three TextView labels. inflate builds the tree from the layout resource and hands it to bind,
 * which looks up each child by id in field order. Only when all thirteen are found does bind call
 * the private constructor. Every public field is therefore non-null and fixed for the life of the
 * binding.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentSendMailBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, matching the cast in bind; a layout with another root class fails
   * there with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText inputCompany;

  @NonNull
  public final EditText inputPhoneSend;

  @NonNull
  public final EditText inputSendName;

  @NonNull
  public final EditText inputTextMess;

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

  /**
   * Declared as AppCompatButton, so the view under send_mail must be that class or a subclass. A
   * different view class raises ClassCastException in bind, not the missing-view exception.
   */
  @NonNull
  public final AppCompatButton sendMail;

  @NonNull
  public final TextView textIpPhone1;

  @NonNull
  public final TextView textIpPhone2;

  @NonNull
  public final TextView textIpPhone3;

  /**
   * Private; bind is the only caller, and it passes views that have already been checked for null.
   */
  private ContentSendMailBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText inputCompany, @NonNull EditText inputPhoneSend,
      @NonNull EditText inputSendName, @NonNull EditText inputTextMess,
      @NonNull LinearLayout ipPhone1, @NonNull LinearLayout ipPhone2,
      @NonNull LinearLayout ipPhone3, @NonNull LinearLayout ipTelegram,
      @NonNull LinearLayout ipViber, @NonNull AppCompatButton sendMail,
      @NonNull TextView textIpPhone1, @NonNull TextView textIpPhone2,
      @NonNull TextView textIpPhone3) {
    this.rootView = rootView;
    this.inputCompany = inputCompany;
    this.inputPhoneSend = inputPhoneSend;
    this.inputSendName = inputSendName;
    this.inputTextMess = inputTextMess;
    this.ipPhone1 = ipPhone1;
    this.ipPhone2 = ipPhone2;
    this.ipPhone3 = ipPhone3;
    this.ipTelegram = ipTelegram;
    this.ipViber = ipViber;
    this.sendMail = sendMail;
    this.textIpPhone1 = textIpPhone1;
    this.textIpPhone2 = textIpPhone2;
    this.textIpPhone3 = textIpPhone3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same view bind received, cast to NestedScrollView.
    return rootView;
  }

  @NonNull
  public static ContentSendMailBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached binding; the caller must place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSendMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the NestedScrollView root, not the parent.
    View root = inflater.inflate(R.layout.content_send_mail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSendMailBinding bind(@NonNull View rootView) {
    // The id of the first view not found is reported in the exception below.
    int id;
    // Each lookup sets id before searching, so a break always leaves the failing id behind. If
    // ip_telegram and send_mail are both absent, the search stops at ip_telegram, and neither
    // send_mail nor any of the three text_ip_phone ids is looked up.
    missingId: {
      id = R.id.input_company;
      EditText inputCompany = rootView.findViewById(id);
      if (inputCompany == null) {
        break missingId;
      }

      id = R.id.input_phone_send;
      EditText inputPhoneSend = rootView.findViewById(id);
      if (inputPhoneSend == null) {
        break missingId;
      }

      id = R.id.input_send_name;
      EditText inputSendName = rootView.findViewById(id);
      if (inputSendName == null) {
        break missingId;
      }

      id = R.id.input_text_mess;
      EditText inputTextMess = rootView.findViewById(id);
      if (inputTextMess == null) {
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

      id = R.id.send_mail;
      AppCompatButton sendMail = rootView.findViewById(id);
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

      // Reached only after all thirteen lookups returned views; the root cast is the last check
      // that can fail.
      return new ContentSendMailBinding((NestedScrollView) rootView, inputCompany, inputPhoneSend,
          inputSendName, inputTextMess, ipPhone1, ipPhone2, ipPhone3, ipTelegram, ipViber, sendMail,
          textIpPhone1, textIpPhone2, textIpPhone3);
    }
    // Resolves the failing numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
