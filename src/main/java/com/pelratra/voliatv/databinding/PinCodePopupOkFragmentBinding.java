/*
 * Holds the views of the pin_code_popup_ok_fragment layout: a LinearLayout root with a close image
 * and a submit button under it. Both inflate overloads inflate that layout and pass its root to
 * bind, which looks the two children up by id and returns an instance only when both are found.
 * bind can also be called directly on a root inflated elsewhere, and getRoot hands back that same
 * root for adding to a container.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class PinCodePopupOkFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final Button submit;

  /**
   * Private, so each instance comes from bind after both lookups succeeded, and neither field can
   * be null.
   */
  private PinCodePopupOkFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgClose, @NonNull Button submit) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinCodePopupOkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinCodePopupOkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pin_code_popup_ok_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinCodePopupOkFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the child that was not found, and the
    // code after the block names that child in the exception.
    missingId: {
      id = ua.lifecell.tv.R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      return new PinCodePopupOkFragmentBinding((LinearLayout) rootView, imgClose, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
