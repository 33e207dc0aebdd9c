/*
 * Binds the top_banner layout, whose ConstraintLayout root is exposed both through getRoot and as
 * the topBanner field, together with one ImageView child. inflate builds the view tree and passes
 * it to bind. bind requires only top_banner_iv by id and throws if it is missing.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class TopBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind uses the root itself instead of a
   * looked-up child.
   */
  @NonNull
  public final ConstraintLayout topBanner;

  @NonNull
  public final ImageView topBannerIv;

  private TopBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout topBanner,
      @NonNull ImageView topBannerIv) {
    this.rootView = rootView;
    this.topBanner = topBanner;
    this.topBannerIv = topBannerIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.top_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // before top_banner_iv is checked.
      ConstraintLayout topBanner = (ConstraintLayout) rootView;

      id = R.id.top_banner_iv;
      ImageView topBannerIv = ViewBindings.findChildViewById(rootView, id);
      if (topBannerIv == null) {
        break missingId;
      }

      return new TopBannerBinding((ConstraintLayout) rootView, topBanner, topBannerIv);
    }
    // This line is reached only through the single break, so id always holds top_banner_iv here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
