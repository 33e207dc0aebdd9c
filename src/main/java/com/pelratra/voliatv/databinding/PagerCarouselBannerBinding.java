/*
 * Gives typed access to one carousel page built from the pager_carousel_banner layout: a poster
 * image, top and bottom shadow images, and a TextView, all under a ConstraintLayout root. Each
 * inflate overload builds the page and passes its root to bind. bind resolves the four ids in
 * order and returns a holder only when all are present. The constructor is private, so a holder
 * can only be produced after that check succeeds.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class PagerCarouselBannerBinding implements ViewBinding {
  /**
   * The page root, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivShadowBottom;

  @NonNull
  public final ImageView ivShadowTop;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final TextView vbOrderTv;

  private PagerCarouselBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivShadowBottom, @NonNull ImageView ivShadowTop, @NonNull ImageView poster,
      @NonNull TextView vbOrderTv) {
    this.rootView = rootView;
    this.ivShadowBottom = ivShadowBottom;
    this.ivShadowTop = ivShadowTop;
    this.poster = poster;
    this.vbOrderTv = vbOrderTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerCarouselBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached page with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerCarouselBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent, when given, only supplies layout params here, and
    // the explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.pager_carousel_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerCarouselBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // id is set before each search, so a break leaves it on the first missing view; if ivShadowTop
    // is absent, the poster and vbOrderTv lookups never run.
    missingId: {
      id = R.id.ivShadowBottom;
      ImageView ivShadowBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivShadowBottom == null) {
        break missingId;
      }

      id = R.id.ivShadowTop;
      ImageView ivShadowTop = ViewBindings.findChildViewById(rootView, id);
      if (ivShadowTop == null) {
        break missingId;
      }

      // This id comes from a different R class than the other three, so it must match the poster's
      // id in the inflated layout for the lookup to succeed.
      id = ua.lifecell.tv.R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.vbOrderTv;
      TextView vbOrderTv = ViewBindings.findChildViewById(rootView, id);
      if (vbOrderTv == null) {
        break missingId;
      }

      // The cast requires the page root to be a ConstraintLayout.
      return new PagerCarouselBannerBinding((ConstraintLayout) rootView, ivShadowBottom, ivShadowTop,
          poster, vbOrderTv);
    }
    // Reached only after a break; the numeric id is turned into a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
