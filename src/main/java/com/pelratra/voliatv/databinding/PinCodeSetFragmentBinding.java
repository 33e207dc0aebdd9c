/*
 * Holds the views of the pin_code_set_fragment layout: a LinearLayout root with a close image, a
 * PinEntryEditText, a submit button and an error text view. Either inflate overload inflates the
 * layout and passes its root to bind. bind finds the four children by id in a fixed order and
 * throws on the first one that is absent, so a returned instance always has all four.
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

public final class PinCodeSetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final PinEntryEditText pinEntry;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView textError;

  private PinCodeSetFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose,
      @NonNull PinEntryEditText pinEntry, @NonNull Button submit, @NonNull TextView textError) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.pinEntry = pinEntry;
    this.submit = submit;
    this.textError = textError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinCodeSetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no container layout params for the root, and the root is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinCodeSetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because addView below does the
    // attaching; that path needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pin_code_set_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinCodeSetFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order img_close, pinEntry, submit, text_error and stop at the first one
    // missing; if both pinEntry and text_error are absent, the message names pinEntry only.
    missingId: {
      id = ua.lifecell.tv.R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.pinEntry;
      // findChildViewById is generic in its return type, so a view with this id that is not a
      // PinEntryEditText fails here with ClassCastException rather than taking the missing-view
      // path.
      PinEntryEditText pinEntry = ViewBindings.findChildViewById(rootView, id);
      if (pinEntry == null) {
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

      return new PinCodeSetFragmentBinding((LinearLayout) rootView, imgClose, pinEntry, submit,
          textError);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // says which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
