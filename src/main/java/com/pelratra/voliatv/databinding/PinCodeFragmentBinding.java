/*
 * Gives typed access to the single PIN input of the pin_code_fragment layout, a PinEntryEditText
 * inside a LinearLayout root. inflate builds the layout and passes its root to bind, which either
 * finds txt_pin_entry1 and returns the holder or throws naming that id. Its PinEntryEditText type
 * is imported from a different package than the one the other PIN bindings use.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.pelratra.voliatv.R;

public final class PinCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared with the imported PinEntryEditText type, so a view of the other PinEntryEditText type
   * under this id would not match it.
   */
  @NonNull
  public final PinEntryEditText txtPinEntry1;

  private PinCodeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull PinEntryEditText txtPinEntry1) {
    this.rootView = rootView;
    this.txtPinEntry1 = txtPinEntry1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching, when asked for, is done by hand so bind receives
    // this layout's root.
    View root = inflater.inflate(R.layout.pin_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinCodeFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // With only one lookup, any break here means txt_pin_entry1 was not found.
    missingId: {
      id = R.id.txt_pin_entry1;
      PinEntryEditText txtPinEntry1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPinEntry1 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new PinCodeFragmentBinding((LinearLayout) rootView, txtPinEntry1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
