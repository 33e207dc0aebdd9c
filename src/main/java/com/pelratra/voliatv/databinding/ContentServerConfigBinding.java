/*
 * Binds the server configuration form under a LinearLayout root. inflate builds
 * R.layout.content_server_config, and bind looks up nine required children, then passes them with
 * the root to the private constructor. Lookups run in a fixed order, btn_mail first and
 * tv_remember_me last, and the first absent child ends bind with a NullPointerException carrying
 * its full resource name. Every field is final and non-null, so a returned binding always holds
 * all nine views.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class ContentServerConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnMail;

  @NonNull
  public final EditText etDeviceId;

  @NonNull
  public final EditText etDeviceName;

  @NonNull
  public final EditText etServerName;

  @NonNull
  public final EditText etServerPort;

  @NonNull
  public final TextView lblUdid;

  @NonNull
  public final LinearLayout serverConfigForm;

  /**
   * A platform android.widget.Switch. The layout's view with this id must be that type or a
   * subclass, or the assignment from the generic lookup fails with ClassCastException.
   */
  @NonNull
  public final Switch switchAskForCredentials;

  @NonNull
  public final TextView tvRememberMe;

  private ContentServerConfigBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnMail,
      @NonNull EditText etDeviceId, @NonNull EditText etDeviceName, @NonNull EditText etServerName,
      @NonNull EditText etServerPort, @NonNull TextView lblUdid,
      @NonNull LinearLayout serverConfigForm, @NonNull Switch switchAskForCredentials,
      @NonNull TextView tvRememberMe) {
    this.rootView = rootView;
    this.btnMail = btnMail;
    this.etDeviceId = etDeviceId;
    this.etDeviceName = etDeviceName;
    this.etServerName = etServerName;
    this.etServerPort = etServerPort;
    this.lblUdid = lblUdid;
    this.serverConfigForm = serverConfigForm;
    this.switchAskForCredentials = switchAskForCredentials;
    this.tvRememberMe = tvRememberMe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentServerConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root is neither attached nor given
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentServerConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent is used only for layout params; attaching, if asked for, happens on the next
    // lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.content_server_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentServerConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_mail;
      ImageView btnMail = ViewBindings.findChildViewById(rootView, id);
      if (btnMail == null) {
        break missingId;
      }

      // Checked right after btn_mail, so if both the button and this field are absent, only
      // btn_mail is reported.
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

      id = R.id.lbl_udid;
      TextView lblUdid = ViewBindings.findChildViewById(rootView, id);
      if (lblUdid == null) {
        break missingId;
      }

      id = R.id.server_config_form;
      LinearLayout serverConfigForm = ViewBindings.findChildViewById(rootView, id);
      if (serverConfigForm == null) {
        break missingId;
      }

      id = R.id.switch_ask_for_credentials;
      Switch switchAskForCredentials = ViewBindings.findChildViewById(rootView, id);
      if (switchAskForCredentials == null) {
        break missingId;
      }

      id = R.id.tv_remember_me;
      TextView tvRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (tvRememberMe == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups succeed. A root that is not a
      // LinearLayout throws ClassCastException at this point.
      return new ContentServerConfigBinding((LinearLayout) rootView, btnMail, etDeviceId,
          etDeviceName, etServerName, etServerPort, lblUdid, serverConfigForm,
          switchAskForCredentials, tvRememberMe);
    }
    // id holds the last value assigned before the break, which is the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
