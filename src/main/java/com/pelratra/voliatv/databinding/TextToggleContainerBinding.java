/*
 * Binds the text_toggle_container layout: a ConstraintLayout root with a CheckBox and a TextView,
 * both exposed as final fields. inflate builds the view tree and passes it to bind, which checks
 * the CheckBox first and then the TextView. Only when both are found does bind construct the
 * binding; a missing child makes it throw with that child's resource name.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class TextToggleContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbToggleButton;

  @NonNull
  public final TextView tvToggleText;

  private TextToggleContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbToggleButton, @NonNull TextView tvToggleText) {
    this.rootView = rootView;
    this.cbToggleButton = cbToggleButton;
    this.tvToggleText = tvToggleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextToggleContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextToggleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attach to false and calling addView below keeps layout params from parent; a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.text_toggle_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextToggleContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If neither child exists, only cbToggleButton is reported, because its lookup runs first and
    // breaks out at once.
    missingId: {
      id = ua.lifecell.tv.R.id.cbToggleButton;
      CheckBox cbToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (cbToggleButton == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.tvToggleText;
      TextView tvToggleText = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs after both lookups, so a wrong root type shows up as
      // ClassCastException, not as a missing view.
      return new TextToggleContainerBinding((ConstraintLayout) rootView, cbToggleButton,
          tvToggleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
