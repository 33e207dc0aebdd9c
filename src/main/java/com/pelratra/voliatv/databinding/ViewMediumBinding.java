/*
 * Binds a layout that is inflated straight into a caller-supplied parent. The parent itself
 * becomes the binding's root, and the single title text view is found among its children.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

import java.util.Objects;

public final class ViewMediumBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView largeTitleTv;

  private ViewMediumBinding(@NonNull View rootView, @NonNull TextView largeTitleTv) {
    this.rootView = rootView;
    this.largeTitleTv = largeTitleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediumBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException whose message is "parent", because the layout's
    // views are added into parent and it also serves as the root.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent because parent is non-null. Its return value
    // goes unused because bind is then called on parent directly.
    inflater.inflate(R.layout.view_medium, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMediumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ua.lifecell.tv.R.id.largeTitleTv;
      TextView largeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (largeTitleTv == null) {
        break missingId;
      }

      return new ViewMediumBinding(rootView, largeTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
