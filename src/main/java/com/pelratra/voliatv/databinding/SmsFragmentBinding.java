/*
 * Gives typed access to the sms_fragment layout: a password field with an eye icon and an alert
 * text, title, message, enter and resend timer texts, four progress images and a preloader Group,
 * all under a ConstraintLayout root. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks up each required child by id in a fixed order and stops at the first missing
 * one, throwing a NullPointerException with that id's name. When all are found, it builds an
 * immutable holder, with smsRoot set to the root itself.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class SmsFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as smsRoot, since bind passes the one cast root for
   * both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView enterTv;

  @NonNull
  public final ImageView eyeIv;

  @NonNull
  public final TextView passwordAlertTv;

  @NonNull
  public final EditText passwordEt;

  /**
   * A ConstraintLayout Group; changing its visibility applies to every view it references, so its
   * member views are not looked up separately.
   */
  @NonNull
  public final Group preloaderGroup;

  @NonNull
  public final ImageView progress1;

  @NonNull
  public final ImageView progress2;

  @NonNull
  public final ImageView progress3;

  @NonNull
  public final ImageView progress4;

  @NonNull
  public final TextView resendTimerTv;

  @NonNull
  public final TextView smsMessageTv;

  /**
   * Not looked up by id: bind casts the root view, so this field can never be the cause of a
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout smsRoot;

  @NonNull
  public final TextView smsTitleTv;

  /**
   * Arguments follow the order of the lookups in bind, with the root first and smsRoot second to
   * last; swapping two of the same type would compile but bind the wrong views.
   */
  private SmsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView enterTv,
      @NonNull ImageView eyeIv, @NonNull TextView passwordAlertTv, @NonNull EditText passwordEt,
      @NonNull Group preloaderGroup, @NonNull ImageView progress1, @NonNull ImageView progress2,
      @NonNull ImageView progress3, @NonNull ImageView progress4, @NonNull TextView resendTimerTv,
      @NonNull TextView smsMessageTv, @NonNull ConstraintLayout smsRoot,
      @NonNull TextView smsTitleTv) {
    this.rootView = rootView;
    this.enterTv = enterTv;
    this.eyeIv = eyeIv;
    this.passwordAlertTv = passwordAlertTv;
    this.passwordEt = passwordEt;
    this.preloaderGroup = preloaderGroup;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    this.resendTimerTv = resendTimerTv;
    this.smsMessageTv = smsMessageTv;
    this.smsRoot = smsRoot;
    this.smsTitleTv = smsTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the layout root; with attachToParent true
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.sms_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets any failed lookup jump to the error path, with id still naming the
    // view that was not found.
    missingId: {
      // Lookups run enterTv, eyeIv, passwordAlertTv, passwordEt, preloaderGroup, progress1 to
      // progress4, resendTimerTv, smsMessageTv, then smsTitleTv; if eyeIv and progress3 are both
      // absent, only eyeIv is reported.
      id = ua.lifecell.tv.R.id.enterTv;
      TextView enterTv = ViewBindings.findChildViewById(rootView, id);
      if (enterTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.eyeIv;
      ImageView eyeIv = ViewBindings.findChildViewById(rootView, id);
      if (eyeIv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.passwordAlertTv;
      TextView passwordAlertTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordAlertTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.passwordEt;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.preloaderGroup;
      Group preloaderGroup = ViewBindings.findChildViewById(rootView, id);
      if (preloaderGroup == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.progress1;
      ImageView progress1 = ViewBindings.findChildViewById(rootView, id);
      if (progress1 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.progress2;
      ImageView progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.progress3;
      ImageView progress3 = ViewBindings.findChildViewById(rootView, id);
      if (progress3 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.progress4;
      ImageView progress4 = ViewBindings.findChildViewById(rootView, id);
      if (progress4 == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.resendTimerTv;
      TextView resendTimerTv = ViewBindings.findChildViewById(rootView, id);
      if (resendTimerTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.smsMessageTv;
      TextView smsMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (smsMessageTv == null) {
        break missingId;
      }

      // Casting here fails with ClassCastException for a non-ConstraintLayout root before the last
      // lookup runs, and id is not updated for it.
      ConstraintLayout smsRoot = (ConstraintLayout) rootView;

      id = R.id.smsTitleTv;
      TextView smsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (smsTitleTv == null) {
        break missingId;
      }

      return new SmsFragmentBinding((ConstraintLayout) rootView, enterTv, eyeIv, passwordAlertTv,
          passwordEt, preloaderGroup, progress1, progress2, progress3, progress4, resendTimerTv,
          smsMessageTv, smsRoot, smsTitleTv);
    }
    // Gets the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
