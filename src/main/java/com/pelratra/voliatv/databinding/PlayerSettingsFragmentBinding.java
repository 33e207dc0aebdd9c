/*
 * Holds typed references to the views of the player settings layout so callers reach them through
 * fields instead of repeated id lookups. A caller either inflates the layout through one of the
 * inflate overloads, which pass the new tree on to bind, or hands an already inflated tree
 * straight to bind. bind looks up twelve child views by id in a fixed order. If one is absent it
 * throws a NullPointerException naming the first id not found; otherwise it builds the holder,
 * whose final public fields are read directly.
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

public final class PlayerSettingsFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind stores the same object in
   * settingsScreenMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View clickBlocker;

  @NonNull
  public final TextView playerSettingsBg;

  @NonNull
  public final ImageView playerSettingsClose;

  @NonNull
  public final TextView playerSettingsLabel;

  @NonNull
  public final TextView playerSettingsLangLabel;

  @NonNull
  public final ImageView playerSettingsLangPict;

  @NonNull
  public final TextView playerSettingsLangValue;

  @NonNull
  public final TextView playerSettingsQualityLabel;

  @NonNull
  public final ImageView playerSettingsQualityPict;

  @NonNull
  public final TextView playerSettingsQualityValue;

  @NonNull
  public final RecyclerView playerSettingsRecyclerView;

  /**
   * A child ConstraintLayout found by id, distinct from settingsScreenMain, which is the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout settingsScreen;

  @NonNull
  public final ConstraintLayout settingsScreenMain;

  /**
   * Private, so bind is the only way to build an instance, and each argument has already passed a
   * null check or a cast there.
   */
  private PlayerSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View clickBlocker, @NonNull TextView playerSettingsBg,
      @NonNull ImageView playerSettingsClose, @NonNull TextView playerSettingsLabel,
      @NonNull TextView playerSettingsLangLabel, @NonNull ImageView playerSettingsLangPict,
      @NonNull TextView playerSettingsLangValue, @NonNull TextView playerSettingsQualityLabel,
      @NonNull ImageView playerSettingsQualityPict, @NonNull TextView playerSettingsQualityValue,
      @NonNull RecyclerView playerSettingsRecyclerView, @NonNull ConstraintLayout settingsScreen,
      @NonNull ConstraintLayout settingsScreenMain) {
    this.rootView = rootView;
    this.clickBlocker = clickBlocker;
    this.playerSettingsBg = playerSettingsBg;
    this.playerSettingsClose = playerSettingsClose;
    this.playerSettingsLabel = playerSettingsLabel;
    this.playerSettingsLangLabel = playerSettingsLangLabel;
    this.playerSettingsLangPict = playerSettingsLangPict;
    this.playerSettingsLangValue = playerSettingsLangValue;
    this.playerSettingsQualityLabel = playerSettingsQualityLabel;
    this.playerSettingsQualityPict = playerSettingsQualityPict;
    this.playerSettingsQualityValue = playerSettingsQualityValue;
    this.playerSettingsRecyclerView = playerSettingsRecyclerView;
    this.settingsScreen = settingsScreen;
    this.settingsScreenMain = settingsScreenMain;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is left unattached
   * for the caller to add.
   */
  @NonNull
  public static PlayerSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without attaching, so the returned view is the layout's own root and bind receives that root
    // rather than parent.
    View root = inflater.inflate(R.layout.player_settings_fragment, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSettingsFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that
    // failed.
    int id;
    // Any break leaves this block, skips the return and reaches the throw below, so only a full
    // set of views produces a binding.
    missingId: {
      // This id comes from another package's generated R class, not the one imported here.
      id = ua.lifecell.tv.R.id.clickBlocker;
      // findChildViewById searches below the root and returns null when no view has the id; the
      // target type is inferred from the assignment.
      View clickBlocker = ViewBindings.findChildViewById(rootView, id);
      if (clickBlocker == null) {
        break missingId;
      }

      id = R.id.player_settings_bg;
      TextView playerSettingsBg = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingsBg == null) {
        break missingId;
      }

      id = R.id.player_settings_close;
      ImageView playerSettingsClose = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingsClose == null) {
        break missingId;
      }

      id = R.id.player_settings_label;
      TextView playerSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingsLabel == null) {
        break missingId;
      }

      id = R.id.player_settings_lang_label;
      TextView playerSettingsLangLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingsLangLabel == null) {
        break missingId;
      }

      id = R.id.player_settings_lang_pict;
      ImageView playerSettingsLangPict = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingsLangPict == null) {
        break missingId;
      }

      id = R.id.player_settings_lang_value;
      TextView playerSettingsLangValue = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingsLangValue == null) {
        break missingId;
      }

      id = R.id.player_settings_quality_label;
      TextView playerSettingsQualityLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingsQualityLabel == null) {
        break missingId;
      }

      id = R.id.player_settings_quality_pict;
      ImageView playerSettingsQualityPict = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingsQualityPict == null) {
        break missingId;
      }

      id = R.id.player_settings_quality_value;
      TextView playerSettingsQualityValue = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingsQualityValue == null) {
        break missingId;
      }

      id = R.id.player_settings_recycler_view;
      RecyclerView playerSettingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (playerSettingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.settings_screen;
      ConstraintLayout settingsScreen = ViewBindings.findChildViewById(rootView, id);
      if (settingsScreen == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout fails here with
      // a ClassCastException instead of the missing id error.
      ConstraintLayout settingsScreenMain = (ConstraintLayout) rootView;

      return new PlayerSettingsFragmentBinding((ConstraintLayout) rootView, clickBlocker,
          playerSettingsBg, playerSettingsClose, playerSettingsLabel, playerSettingsLangLabel,
          playerSettingsLangPict, playerSettingsLangValue, playerSettingsQualityLabel,
          playerSettingsQualityPict, playerSettingsQualityValue, playerSettingsRecyclerView,
          settingsScreen, settingsScreenMain);
    }
    // getResourceName gives the package:type/entry form, so a missing player_settings_close yields
    // a message ending in :id/player_settings_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
