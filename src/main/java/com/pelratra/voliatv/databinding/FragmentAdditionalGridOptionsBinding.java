/*
 * Gives typed access to the five image buttons of the additional grid options layout, which is
 * rooted in a LinearLayout. inflate builds the view tree and passes it to bind. bind looks up each
 * button by id in a fixed order and either returns a binding holding all five or throws a
 * NullPointerException naming the first id not found. The fields are final and set only through
 * the private constructor, so a returned binding never holds a null button.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class FragmentAdditionalGridOptionsBinding implements ViewBinding {
  /**
   * Reached only through getRoot. bind casts the root to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDevices;

  @NonNull
  public final ImageButton btnNotifications;

  @NonNull
  public final ImageButton btnRemoteControl;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final ImageButton btnShare;

  private FragmentAdditionalGridOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDevices, @NonNull ImageButton btnNotifications,
      @NonNull ImageButton btnRemoteControl, @NonNull ImageButton btnSettings,
      @NonNull ImageButton btnShare) {
    this.rootView = rootView;
    this.btnDevices = btnDevices;
    this.btnNotifications = btnNotifications;
    this.btnRemoteControl = btnRemoteControl;
    this.btnSettings = btnSettings;
    this.btnShare = btnShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdditionalGridOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalGridOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching happens through addView below, so a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_additional_grid_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdditionalGridOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from btn_devices to btn_share. If btn_settings is missing, for instance,
    // btn_share is never searched for and the error names btn_settings.
    missingId: {
      id = R.id.btn_devices;
      ImageButton btnDevices = ViewBindings.findChildViewById(rootView, id);
      if (btnDevices == null) {
        break missingId;
      }

      id = R.id.btn_notifications;
      ImageButton btnNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifications == null) {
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

      // Reached only after all five buttons were found.
      return new FragmentAdditionalGridOptionsBinding((LinearLayout) rootView, btnDevices,
          btnNotifications, btnRemoteControl, btnSettings, btnShare);
    }
    // Reached only after a break. The id left by the failed step becomes its full resource name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
