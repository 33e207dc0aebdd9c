/*
 * Wraps the root of the start_activity_lc layout, a FrameLayout with no child views bound. inflate
 * builds the layout and bind only checks and casts the root.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelratra.voliatv.R;

public final class StartActivityLcBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private StartActivityLcBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartActivityLcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartActivityLcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; with attachToParent true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.start_activity_lc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartActivityLcBinding bind(@NonNull View rootView) {
    // Casting null to FrameLayout would succeed in Java, so without this check a binding with a
    // null root could be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StartActivityLcBinding((FrameLayout) rootView);
  }
}
