/*
 * Gives typed access to the views of the pin_code_change_fragment layout under a LinearLayout
 * root. These are a close image, a PinEntryEditText, a recovery TextView, a submit Button and an
 * error TextView. Either inflate overload builds the layout and passes its root to bind, which
 * checks the five ids in order. bind returns a holder only when all are found and otherwise throws
 * naming the first missing one. The layout comes from this module's R, while every view id comes
 * from a different R class.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.PinEntryEditText;
import com.pelratra.voliatv.R;

public final class PinCodeChangeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are final and set once, so the holder always points at the views found by bind.
   */
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final PinEntryEditText pinEntry;

  @NonNull
  public final TextView pinRecoveryTv;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView textError;

  private PinCodeChangeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgClose, @NonNull PinEntryEditText pinEntry,
      @NonNull TextView pinRecoveryTv, @NonNull Button submit, @NonNull TextView textError) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.pinEntry = pinEntry;
    this.pinRecoveryTv = pinRecoveryTv;
    this.submit = submit;
    this.textError = textError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinCodeChangeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinCodeChangeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated root; a non-null parent only provides
    // layout params here.
    View root = inflater.inflate(R.layout.pin_code_change_fragment, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinCodeChangeFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // id is set before each search, so a break leaves it naming the first missing view; if
    // pinEntry is absent, the message names pinEntry and the later three ids are skipped.
    missingId: {
      id = ua.lifecell.tv.R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.pinEntry;
      PinEntryEditText pinEntry = ViewBindings.findChildViewById(rootView, id);
      if (pinEntry == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.pinRecoveryTv;
      TextView pinRecoveryTv = ViewBindings.findChildViewById(rootView, id);
      if (pinRecoveryTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new PinCodeChangeFragmentBinding((LinearLayout) rootView, imgClose, pinEntry,
          pinRecoveryTv, submit, textError);
    }
    // getResourceName maps the int id back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
