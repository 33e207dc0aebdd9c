/*
 * Gives typed access to a single option row from the options_overlay_item layout: a RadioButton
 * and a title TextView inside a LinearLayout root. inflate builds the row, optionally adds it to a
 * parent, and passes the root to bind. bind finds both children, or else throws naming the one it
 * missed. Because each call inflates a new row, every option needs its own binding.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class OptionsOverlayItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbOption;

  @NonNull
  public final TextView tvTitle;

  private OptionsOverlayItemBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbOption,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rbOption = rbOption;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsOverlayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row carries no parent layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsOverlayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the row root, not the parent, reaches bind; a non-null parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.options_overlay_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsOverlayItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // rb_option is checked before tv_title, so when both are missing the message names rb_option.
    missingId: {
      id = R.id.rb_option;
      RadioButton rbOption = ViewBindings.findChildViewById(rootView, id);
      if (rbOption == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the row root to be a LinearLayout; another root type fails with a
      // ClassCastException at this cast.
      return new OptionsOverlayItemBinding((LinearLayout) rootView, rbOption, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
