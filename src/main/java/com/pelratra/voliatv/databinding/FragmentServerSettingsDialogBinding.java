/*
 * Inflates the fragment_server_settings_dialog layout and binds its fourteen child views, plus the
 * root LinearLayout, to typed fields. inflate creates the tree, optionally attaches it, and
 * returns bind's result. bind resolves each view by ID in a fixed order and throws on the first
 * one missing. The bound views are close and save buttons, four EditText inputs, a Switch, five
 * text labels, a NestedScrollView and an inner LinearLayout form.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

/**
 * Instances hold direct references into one inflated tree, so a binding is tied to the views it
 * was built from.
 */
public final class FragmentServerSettingsDialogBinding implements ViewBinding {
  /**
   * getRoot returns this. bind casts the incoming view to LinearLayout, so another root class
   * fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etDeviceId;

  @NonNull
  public final EditText etDeviceName;

  @NonNull
  public final EditText etServerName;

  @NonNull
  public final EditText etServerPort;

  @NonNull
  public final NestedScrollView rlContentHolder;

  @NonNull
  public final LinearLayout serverConfigForm;

  @NonNull
  public final Switch switchAskForCredentials;

  @NonNull
  public final TextView tvPlaceholder1;

  @NonNull
  public final TextView tvPlaceholder2;

  @NonNull
  public final TextView tvPlaceholder3;

  @NonNull
  public final TextView tvPlaceholder4;

  @NonNull
  public final TextView tvRememberMe;

  /**
   * Private constructor; bind is the single way in, and it passes only views already checked to be
   * non-null.
   */
  private FragmentServerSettingsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnClose, @NonNull Button btnSave, @NonNull EditText etDeviceId,
      @NonNull EditText etDeviceName, @NonNull EditText etServerName, @NonNull EditText etServerPort,
      @NonNull NestedScrollView rlContentHolder, @NonNull LinearLayout serverConfigForm,
      @NonNull Switch switchAskForCredentials, @NonNull TextView tvPlaceholder1,
      @NonNull TextView tvPlaceholder2, @NonNull TextView tvPlaceholder3,
      @NonNull TextView tvPlaceholder4, @NonNull TextView tvRememberMe) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.etDeviceId = etDeviceId;
    this.etDeviceName = etDeviceName;
    this.etServerName = etServerName;
    this.etServerPort = etServerPort;
    this.rlContentHolder = rlContentHolder;
    this.serverConfigForm = serverConfigForm;
    this.switchAskForCredentials = switchAskForCredentials;
    this.tvPlaceholder1 = tvPlaceholder1;
    this.tvPlaceholder2 = tvPlaceholder2;
    this.tvPlaceholder3 = tvPlaceholder3;
    this.tvPlaceholder4 = tvPlaceholder4;
    this.tvRememberMe = tvRememberMe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServerSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to add the returned root
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServerSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the parent is used only for layout params. The
    // addView below attaches instead, and it throws a NullPointerException if attachToParent is
    // true while parent is null.
    View root = inflater.inflate(R.layout.fragment_server_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServerSettingsDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    // A break from inside this labelled block jumps past the return to the throw at the end, with
    // id set to the lookup that failed.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_device_id;
      EditText etDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceId == null) {
        break missingId;
      }

      id = R.id.et_device_name;
      EditText etDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = R.id.et_server_name;
      EditText etServerName = ViewBindings.findChildViewById(rootView, id);
      if (etServerName == null) {
        break missingId;
      }

      id = R.id.et_server_port;
      EditText etServerPort = ViewBindings.findChildViewById(rootView, id);
      if (etServerPort == null) {
        break missingId;
      }

      id = R.id.rl_content_holder;
      NestedScrollView rlContentHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlContentHolder == null) {
        break missingId;
      }

      id = R.id.server_config_form;
      LinearLayout serverConfigForm = ViewBindings.findChildViewById(rootView, id);
      if (serverConfigForm == null) {
        break missingId;
      }

      id = R.id.switch_ask_for_credentials;
      // The lookup result is cast to the local's type on assignment. If the view with this ID is
      // some other class, a ClassCastException is thrown here rather than the missing-view
      // exception.
      Switch switchAskForCredentials = ViewBindings.findChildViewById(rootView, id);
      if (switchAskForCredentials == null) {
        break missingId;
      }

      id = R.id.tv_placeholder_1;
      TextView tvPlaceholder1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder1 == null) {
        break missingId;
      }

      id = R.id.tv_placeholder_2;
      TextView tvPlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder2 == null) {
        break missingId;
      }

      id = R.id.tv_placeholder_3;
      TextView tvPlaceholder3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder3 == null) {
        break missingId;
      }

      id = R.id.tv_placeholder_4;
      TextView tvPlaceholder4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder4 == null) {
        break missingId;
      }

      id = R.id.tv_remember_me;
      TextView tvRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (tvRememberMe == null) {
        break missingId;
      }

      // All fourteen lookups succeeded. The only failure left is the LinearLayout cast of the
      // root.
      return new FragmentServerSettingsDialogBinding((LinearLayout) rootView, btnClose, btnSave,
          etDeviceId, etDeviceName, etServerName, etServerPort, rlContentHolder, serverConfigForm,
          switchAskForCredentials, tvPlaceholder1, tvPlaceholder2, tvPlaceholder3, tvPlaceholder4,
          tvRememberMe);
    }
    // Example: if et_server_port is missing, every earlier lookup has already passed. The message
    // then ends with a name of the form package:id/et_server_port, and the later views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
