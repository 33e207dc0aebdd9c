/*
 * Binds the view_carousel layout differently from the neighbouring bindings. Its single inflate
 * method takes a required parent, inflates the layout straight into it, and binds the parent
 * itself as the root. As a result, getRoot() returns the caller's parent rather than a view
 * created by inflation, and bind() checks for the view pager and page indicator in that order.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.carousel.CarouselViewPager;
import com.pelratra.v2.ui.views.carousel.CirclePageIndicator;
import com.pelratra.voliatv.R;

public final class ViewCarouselBinding implements ViewBinding {
  /**
   * Plain View with no cast, so this binding accepts a root of any type, including the caller's
   * own parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CarouselViewPager containerViewPager;

  @NonNull
  public final CirclePageIndicator indicator;

  private ViewCarouselBinding(@NonNull View rootView,
      @NonNull CarouselViewPager containerViewPager, @NonNull CirclePageIndicator indicator) {
    this.rootView = rootView;
    this.containerViewPager = containerViewPager;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  @UiThread
  public static ViewCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without this check, a null parent would be passed on to the inflater and then to bind(),
    // which would fail during lookup with no message naming the problem.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated views to parent. Its return value is ignored
    // because the binding is rooted at parent.
    inflater.inflate(R.layout.view_carousel, parent);
    // Lookups start from parent, so a child with the same id that parent already held could be
    // found before the newly inflated one.
    return bind(parent);
  }

  @NonNull
  @CheckResult
  public static ViewCarouselBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.containerViewPager;
      CarouselViewPager containerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (containerViewPager == null) {
        break missingId;
      }

      id = R.id.indicator;
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // Unlike the other bindings, no cast is made here, so a found pair of children always yields
      // a binding.
      return new ViewCarouselBinding(rootView, containerViewPager, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
