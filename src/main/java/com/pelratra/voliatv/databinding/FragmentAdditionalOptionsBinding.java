/*
 * Wraps the additional options layout, whose RelativeLayout root holds nine required views: plain
 * image buttons, a LinearLayout holder for notifications, and the custom ParentalControlButton and
 * FavouritesButton widgets. inflate produces the view tree and delegates to bind. bind resolves
 * every view by id in a fixed order and throws a NullPointerException naming the first one not
 * found. The private constructor only stores references, so every binding handed out has all nine
 * fields set.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.views.widgets.FavouritesButton;
import com.pelratra.views.widgets.ParentalControlButton;
import com.pelratra.voliatv.R;

public final class FragmentAdditionalOptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnDevices;

  /**
   * Declared as ParentalControlButton, so the view under btn_locked must be of that class.
   * Assigning the generic lookup result casts it, and any other class fails with a
   * ClassCastException.
   */
  @NonNull
  public final ParentalControlButton btnLocked;

  @NonNull
  public final ImageButton btnNotifications;

  /**
   * Holder around the notifications button. It and btnNotifications are both required, so a layout
   * that drops either one cannot be bound.
   */
  @NonNull
  public final LinearLayout btnNotificationsHolder;

  @NonNull
  public final ImageButton btnRemoteControl;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final ImageButton btnShare;

  /**
   * Same typing rule as btnLocked: the view under btn_show_favourites must be a FavouritesButton.
   */
  @NonNull
  public final FavouritesButton btnShowFavourites;

  /**
   * Called only from bind, after every argument has passed its null check.
   */
  private FragmentAdditionalOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnClose, @NonNull ImageButton btnDevices,
      @NonNull ParentalControlButton btnLocked, @NonNull ImageButton btnNotifications,
      @NonNull LinearLayout btnNotificationsHolder, @NonNull ImageButton btnRemoteControl,
      @NonNull ImageButton btnSettings, @NonNull ImageButton btnShare,
      @NonNull FavouritesButton btnShowFavourites) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDevices = btnDevices;
    this.btnLocked = btnLocked;
    this.btnNotifications = btnNotifications;
    this.btnNotificationsHolder = btnNotificationsHolder;
    this.btnRemoteControl = btnRemoteControl;
    this.btnSettings = btnSettings;
    this.btnShare = btnShare;
    this.btnShowFavourites = btnShowFavourites;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdditionalOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The parent, if given, still shapes the layout
    // params. Manual attachment follows, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_additional_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdditionalOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id is set before each lookup so the failure path can report it. If btn_close and
    // btn_devices resolve but btn_locked does not, the six later lookups never run and btn_locked
    // is named.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_devices;
      ImageButton btnDevices = ViewBindings.findChildViewById(rootView, id);
      if (btnDevices == null) {
        break missingId;
      }

      id = R.id.btn_locked;
      ParentalControlButton btnLocked = ViewBindings.findChildViewById(rootView, id);
      if (btnLocked == null) {
        break missingId;
      }

      id = R.id.btn_notifications;
      ImageButton btnNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifications == null) {
        break missingId;
      }

      id = R.id.btn_notifications_holder;
      LinearLayout btnNotificationsHolder = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationsHolder == null) {
        break missingId;
      }

      id = R.id.btn_remote_control;
      ImageButton btnRemoteControl = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoteControl == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_show_favourites;
      FavouritesButton btnShowFavourites = ViewBindings.findChildViewById(rootView, id);
      if (btnShowFavourites == null) {
        break missingId;
      }

      // Reached only once all nine lookups succeed. The root must be a RelativeLayout for this
      // cast.
      return new FragmentAdditionalOptionsBinding((RelativeLayout) rootView, btnClose, btnDevices,
          btnLocked, btnNotifications, btnNotificationsHolder, btnRemoteControl, btnSettings,
          btnShare, btnShowFavourites);
    }
    // Converts the id recorded by the failed step into its package:type/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
