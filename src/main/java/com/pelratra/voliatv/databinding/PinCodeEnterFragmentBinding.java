/*
 * Gives typed access to the views of the pin_code_enter_fragment layout under a LinearLayout root.
 * These are a close image, a PinEntryEditText, a recovery TextView, an error TextView and a title
 * TextView. Each inflate overload builds the layout and passes its root to bind. bind resolves the
 * five ids in order and returns a holder only when every view is found. Unlike the PIN change
 * binding it has a title and no submit button. All its view ids come from a different R class than
 * its layout.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.PinEntryEditText;
import com.pelratra.voliatv.R;

public final class PinCodeEnterFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final PinEntryEditText pinEntry;

  @NonNull
  public final TextView pinRecoveryTv;

  @NonNull
  public final TextView textError;

  /**
   * The title view is the one field this binding has and the PIN change binding lacks.
   */
  @NonNull
  public final TextView tvTitle;

  private PinCodeEnterFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose,
      @NonNull PinEntryEditText pinEntry, @NonNull TextView pinRecoveryTv,
      @NonNull TextView textError, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.pinEntry = pinEntry;
    this.pinRecoveryTv = pinRecoveryTv;
    this.textError = textError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinCodeEnterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinCodeEnterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only shapes layout params, and addView below
    // attaches when asked.
    View root = inflater.inflate(R.layout.pin_code_enter_fragment, parent, false);
    // A null parent with attachToParent true leads to a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinCodeEnterFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Lookups stop at the first missing id; if text_error is absent, tvTitle is never searched and
    // the message names text_error.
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

      id = ua.lifecell.tv.R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new PinCodeEnterFragmentBinding((LinearLayout) rootView, imgClose, pinEntry,
          pinRecoveryTv, textError, tvTitle);
    }
    // Reached only after a break; the resource name of the stored id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
