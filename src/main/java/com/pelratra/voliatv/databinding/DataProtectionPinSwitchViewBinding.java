/*
 * Gives typed access to the two children of the data-protection PIN switch layout, a switch and
 * its text, whose root is a DataProtectionPinSwitchView. inflate builds that layout and passes its
 * root to bind, which finds both children or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.profile.personaldata.DataProtectionPinSwitchView;
import com.pelratra.voliatv.R;

public final class DataProtectionPinSwitchViewBinding implements ViewBinding {
  @NonNull
  private final DataProtectionPinSwitchView rootView;

  @NonNull
  public final SwitchCompat dataProtectionSwitch;

  @NonNull
  public final TextView dataProtectionText;

  private DataProtectionPinSwitchViewBinding(@NonNull DataProtectionPinSwitchView rootView,
      @NonNull SwitchCompat dataProtectionSwitch, @NonNull TextView dataProtectionText) {
    this.rootView = rootView;
    this.dataProtectionSwitch = dataProtectionSwitch;
    this.dataProtectionText = dataProtectionText;
  }

  @Override
  @NonNull
  public DataProtectionPinSwitchView getRoot() {
    return rootView;
  }

  @NonNull
  public static DataProtectionPinSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataProtectionPinSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind always receives the layout's own root; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.data_protection_pin_switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataProtectionPinSwitchViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The switch id comes from another package's R class; if it is absent, id keeps that value
      // and the text view is never looked up.
      id = ua.lifecell.tv.R.id.dataProtectionSwitch;
      SwitchCompat dataProtectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dataProtectionSwitch == null) {
        break missingId;
      }

      id = R.id.dataProtectionText;
      TextView dataProtectionText = ViewBindings.findChildViewById(rootView, id);
      if (dataProtectionText == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root of the wrong class fails
      // here with ClassCastException and never with the missing-view error.
      return new DataProtectionPinSwitchViewBinding((DataProtectionPinSwitchView) rootView,
          dataProtectionSwitch, dataProtectionText);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
