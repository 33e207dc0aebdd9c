/*
 * Binds the views of the player settings screen layout to typed fields. The inflate overloads
 * inflate the layout and hand the root to bind. bind then resolves the click blocker, list,
 * background, close icon and label by id, using the root itself as the layout field. The first id
 * that cannot be found stops the lookups and is reported in a NullPointerException.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class PlayerSettingsScreenFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clickBlocker;

  /**
   * Same object as rootView: bind casts the root into this field instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout constraintSettingScreenLayout;

  @NonNull
  public final RecyclerView playerSettingsRecyclerScreenView;

  @NonNull
  public final TextView playerSettingsScreenBg;

  @NonNull
  public final ImageView playerSettingsScreenClose;

  @NonNull
  public final TextView playerSettingsScreenLabel;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private PlayerSettingsScreenFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View clickBlocker, @NonNull ConstraintLayout constraintSettingScreenLayout,
      @NonNull RecyclerView playerSettingsRecyclerScreenView,
      @NonNull TextView playerSettingsScreenBg, @NonNull ImageView playerSettingsScreenClose,
      @NonNull TextView playerSettingsScreenLabel) {
    this.rootView = rootView;
    this.clickBlocker = clickBlocker;
    this.constraintSettingScreenLayout = constraintSettingScreenLayout;
    this.playerSettingsRecyclerScreenView = playerSettingsRecyclerScreenView;
    this.playerSettingsScreenBg = playerSettingsScreenBg;
    this.playerSettingsScreenClose = playerSettingsScreenClose;
    this.playerSettingsScreenLabel = playerSettingsScreenLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSettingsScreenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerSettingsScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below so that bind always receives
    // the inflated root.
    View root = inflater.inflate(R.layout.player_settings_screen_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSettingsScreenFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup jumps past the return to the throw, with id still holding the failed
    // lookup.
    missingId: {
      // This id is taken from another package's R class.
      id = ua.lifecell.tv.R.id.clickBlocker;
      View clickBlocker = ViewBindings.findChildViewById(rootView, id);
      if (clickBlocker == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root of the wrong type throws ClassCastException
      // even when later ids would be missing.
      ConstraintLayout constraintSettingScreenLayout = (ConstraintLayout) rootView;

      id = R.id.player_settings_recycler_screen_view;
      RecyclerView playerSettingsRecyclerScreenView = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingsRecyclerScreenView == null) {
        break missingId;
      }

      id = R.id.player_settings_screen_bg;
      TextView playerSettingsScreenBg = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingsScreenBg == null) {
        break missingId;
      }

      id = R.id.player_settings_screen_close;
      ImageView playerSettingsScreenClose = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingsScreenClose == null) {
        break missingId;
      }

      id = R.id.player_settings_screen_label;
      TextView playerSettingsScreenLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingsScreenLabel == null) {
        break missingId;
      }

      // The root is cast a second time here for rootView, so both fields refer to the same view.
      return new PlayerSettingsScreenFragmentBinding((ConstraintLayout) rootView, clickBlocker,
          constraintSettingScreenLayout, playerSettingsRecyclerScreenView, playerSettingsScreenBg,
          playerSettingsScreenClose, playerSettingsScreenLabel);
    }
    // Turns the numeric id into its resource name so the message shows which view is missing, for
    // example one ending in :id/player_settings_screen_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
