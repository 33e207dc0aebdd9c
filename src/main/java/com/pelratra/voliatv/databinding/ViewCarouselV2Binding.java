/*
 * Binds the view_carousel_v2 layout, whose root must be a CarouselViewV2, to a title, a recycler,
 * a "more" group and its text and chevron. Both inflate overloads inflate the layout without
 * attaching it, add the root to the parent if asked, and then call bind(). bind() looks up the
 * five children in a fixed order and stops at the first missing one. That id's resource name
 * becomes the message of a NullPointerException; the root is cast only after every lookup has
 * succeeded.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.CarouselViewV2;
import com.pelratra.voliatv.R;

public final class ViewCarouselV2Binding implements ViewBinding {
  @NonNull
  private final CarouselViewV2 rootView;

  /**
   * A ConstraintLayout Group: changing its visibility applies to all the views the layout lists in
   * it, so callers can show or hide them together.
   */
  @NonNull
  public final Group groupMore;

  @NonNull
  public final RecyclerView largeCarouselRv;

  @NonNull
  public final TextView largeTitleTv;

  @NonNull
  public final TextView lvAllTv;

  @NonNull
  public final ImageView lvChevronIv;

  private ViewCarouselV2Binding(@NonNull CarouselViewV2 rootView, @NonNull Group groupMore,
      @NonNull RecyclerView largeCarouselRv, @NonNull TextView largeTitleTv,
      @NonNull TextView lvAllTv, @NonNull ImageView lvChevronIv) {
    this.rootView = rootView;
    this.groupMore = groupMore;
    this.largeCarouselRv = largeCarouselRv;
    this.largeTitleTv = largeTitleTv;
    this.lvAllTv = lvAllTv;
    this.lvChevronIv = lvChevronIv;
  }

  @Override
  @NonNull
  public CarouselViewV2 getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  @UiThread
  public static ViewCarouselV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params on the root element are not applied, and the caller must
    // attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  @UiThread
  public static ViewCarouselV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's top view. Asking to attach with
    // a null parent makes addView below throw.
    View root = inflater.inflate(R.layout.view_carousel_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static ViewCarouselV2Binding bind(@NonNull View rootView) {
    // Keeps the id of the most recent lookup, so the throw after the block names exactly the child
    // that was missing.
    int id;
    missingId: {
      // This id and the next three come from the other package's R class. Each must match an id
      // present in the inflated layout, or the lookup returns null.
      id = ua.lifecell.tv.R.id.groupMore;
      // findChildViewById returns an unchecked generic type, so a view with this id but of another
      // class throws ClassCastException here instead of reaching the null check.
      Group groupMore = ViewBindings.findChildViewById(rootView, id);
      if (groupMore == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.largeCarouselRv;
      RecyclerView largeCarouselRv = ViewBindings.findChildViewById(rootView, id);
      if (largeCarouselRv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.largeTitleTv;
      TextView largeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (largeTitleTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.lvAllTv;
      TextView lvAllTv = ViewBindings.findChildViewById(rootView, id);
      if (lvAllTv == null) {
        break missingId;
      }

      // This id, unlike the others in this method, comes from com.pelratra.voliatv.R. It must still
      // match an id present in the inflated layout.
      id = R.id.lvChevronIv;
      ImageView lvChevronIv = ViewBindings.findChildViewById(rootView, id);
      if (lvChevronIv == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a CarouselViewV2 throws
      // ClassCastException here.
      return new ViewCarouselV2Binding((CarouselViewV2) rootView, groupMore, largeCarouselRv,
          largeTitleTv, lvAllTv, lvChevronIv);
    }
    // getResourceName throws Resources.NotFoundException if the root's Resources do not know the
    // id, and that exception would replace the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
