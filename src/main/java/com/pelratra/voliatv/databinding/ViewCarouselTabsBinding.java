/*
 * Binds the view_carousel_tabs layout, whose root must be a CarouselTabsView, to its single
 * RecyclerView child. Both inflate overloads end in bind(). bind() throws a NullPointerException
 * naming the id if carouselRv is absent, and a ClassCastException if the children are found but
 * the root has another type.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.CarouselTabsView;
import com.pelratra.voliatv.R;

public final class ViewCarouselTabsBinding implements ViewBinding {
  @NonNull
  private final CarouselTabsView rootView;

  @NonNull
  public final RecyclerView carouselRv;

  private ViewCarouselTabsBinding(@NonNull CarouselTabsView rootView,
      @NonNull RecyclerView carouselRv) {
    this.rootView = rootView;
    this.carouselRv = carouselRv;
  }

  @Override
  @NonNull
  public CarouselTabsView getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  @UiThread
  public static ViewCarouselTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no layout params are applied and the caller must attach
    // the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  @UiThread
  public static ViewCarouselTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the layout's top view. Asking to attach with a
    // null parent makes addView below throw.
    View root = inflater.inflate(R.layout.view_carousel_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static ViewCarouselTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id comes from the other package's R class and must match an id present in the inflated
      // layout, or bind() throws.
      id = ua.lifecell.tv.R.id.carouselRv;
      RecyclerView carouselRv = ViewBindings.findChildViewById(rootView, id);
      if (carouselRv == null) {
        break missingId;
      }

      // The root is cast only once the child is found, so a missing carouselRv is reported first.
      return new ViewCarouselTabsBinding((CarouselTabsView) rootView, carouselRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
