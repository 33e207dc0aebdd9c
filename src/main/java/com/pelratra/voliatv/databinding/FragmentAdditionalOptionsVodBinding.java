/*
 * Binds the VOD variant of the additional options layout. It uses the same nine ids and view types
 * as FragmentAdditionalOptionsBinding, but inflates its own layout resource. inflate creates the
 * tree and calls bind, which checks each id in a fixed order. bind returns a fully populated
 * binding or throws a NullPointerException naming the first missing view. Fields are final and the
 * constructor is private, so no binding exists with a missing view.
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

public final class FragmentAdditionalOptionsVodBinding implements ViewBinding {
  /**
   * The root is exposed through getRoot. bind casts it to RelativeLayout once every child is
   * found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnDevices;

  /**
   * The lookup result is cast to ParentalControlButton on assignment. A plain view under
   * btn_locked would raise a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ParentalControlButton btnLocked;

  @NonNull
  public final ImageButton btnNotifications;

  /**
   * A LinearLayout container for the notifications button. bind requires it as well as the button
   * inside it.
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
   * Must be a FavouritesButton, cast the same way as btnLocked.
   */
  @NonNull
  public final FavouritesButton btnShowFavourites;

  /**
   * Only bind calls this, and only with views it has already checked.
   */
  private FragmentAdditionalOptionsVodBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentAdditionalOptionsVodBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalOptionsVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attachment is
    // left to the addView call, which throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_additional_options_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdditionalOptionsVodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run btn_close first and btn_show_favourites last. If only btn_share is missing, the
    // first seven checks pass, btn_show_favourites is skipped, and btn_share is named in the
    // error.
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

      // Runs only when no lookup broke out of the block.
      return new FragmentAdditionalOptionsVodBinding((RelativeLayout) rootView, btnClose, btnDevices,
          btnLocked, btnNotifications, btnNotificationsHolder, btnRemoteControl, btnSettings,
          btnShare, btnShowFavourites);
    }
    // The numeric id left from the failed step is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
