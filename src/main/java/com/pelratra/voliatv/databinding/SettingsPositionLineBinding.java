/*
 * Gives typed access to the settings_position_line layout: a ConstraintLayout root holding one
 * required text view. inflate builds the layout and calls bind, which returns the binding only
 * when that view is found and otherwise throws a NullPointerException naming its id.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class SettingsPositionLineBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so a root of any other type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView playerSettingsPosition;

  private SettingsPositionLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView playerSettingsPosition) {
    this.rootView = rootView;
    this.playerSettingsPosition = playerSettingsPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPositionLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPositionLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind sees the layout root; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.settings_position_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPositionLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    // With one lookup, the break only happens when player_settings_position is absent, and id then
    // names it.
    missingId: {
      id = R.id.player_settings_position;
      TextView playerSettingsPosition = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingsPosition == null) {
        break missingId;
      }

      return new SettingsPositionLineBinding((ConstraintLayout) rootView, playerSettingsPosition);
    }
    // Turns the id into a resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
